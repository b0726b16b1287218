/*
 * Runs the login prize draw: a server push sets static flags that decide whether the draw opens by
 * itself after login, appears in the system menu, or shows a world icon. doEnter fetches the prize
 * list into one object, which also holds each prize as a LoginLotteryDraw. It stores that object
 * in GameCanvas.loginLotteryDraw and switches stage. doPlay, or the paid-draw menu through
 * doPlayMenuSelect, calls doDraw, which gets the winning cell from the server and sets up a spin.
 * The per-frame logic then moves the highlight one cell per step, slowing near the end, and
 * records where it stopped. isRun blocks a second draw while the highlight is moving.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.WorldPanel;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 登录抽奖(翻牌)：登录时有免费次数就自动打开，16 个奖品格子轮流高亮后停在抽中的一格。
 * 界面 UI 160，独占 stage 66/67；GameCanvas.loginLotteryDraw 持有当前对象。
 * 一个对象既是整个抽奖(奖品列表、次数文字)，也用作单个奖品(item/isItem/type/desc2)。
 */
public class LoginLotteryDraw {

	private static final int MSG_LOTTERY_INFO = 11120;
	private static final int MSG_LOTTERY_PLAY = 11121;

	/** 活动是否开启(推送 11115、11116 类型 2) */
	public static boolean isOpen;
	/** 登录后需要检查是否自动打开 */
	public static boolean isNeedCheck;
	/** 本次登录已经打开过 */
	public static boolean isHasOpen;
	/** 正在转动 */
	public static boolean isRun;
	/** 当前停留的格子 */
	public static int index;

	/**
	 * Set only by the push and by a draw reply; it gates auto-opening and the world icon.
	 */
	private static int freeCount;	// 今天剩余免费次数

	// 单个奖品
	public boolean isItem;
	public Item item;
	public int type;		// 非物品奖品的种类，图标取 GameView.loginLottery 的 type-1 帧
	public String desc2;	// 非物品奖品的说明

	// 整个抽奖
	public String vipdesc;
	public String count;	// 今天已用次数
	public String allCount;	// 每天免费次数
	private Vector prizes = new Vector();

	// 转动
	private int runIndex;
	private int runSteps;
	private int runDelay;
	private int runWait;
	private String resultInfo;

	/** 推送 11115：z isOpen, b freeCount */
	public static void doPushIsOpen(Message msg) {
		isOpen = msg.getBoolean();
		freeCount = msg.getByte();
		// Recomputed on every push, so a push with no free draws left, or one after the draw was
		// already opened this login, cancels a pending auto-open.
		isNeedCheck = isOpen && freeCount > 0 && !isHasOpen;
		// If the event closes while the draw screen is up, UI 160 is closed, the held object is
		// dropped and the stage goes back to the world, so no screen is left pointing at a closed
		// event.
		if (!isOpen && GameCanvas.loginLotteryDraw != null) {
			UIHandler ui = UIHandler.getUIByType(160);
			if (ui != null) {
				ui.close();
			}
			GameCanvas.loginLotteryDraw = null;
			GameWorld.changeStage(GameCanvas.STAGE_WORLD);
		}
		// The icon depends on freeCount (see showInWorld), so it is refreshed on every push.
		UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
	}

	/** 登录后是否自动打开抽奖 */
	public static boolean LoginAlert() {
		// Differs from closeGameNotice only in also needing isNeedCheck, which a push sets.
		return isNeedCheck && isOpen && !isHasOpen && freeCount > 0 && GameCanvas.loginLotteryDraw == null;
	}

	/** 关闭游戏公告后是否接着打开抽奖 */
	public static boolean closeGameNotice() {
		return isOpen && !isHasOpen && freeCount > 0 && GameCanvas.loginLotteryDraw == null;
	}

	/** 系统菜单是否显示"登录抽奖" */
	public static boolean showInMenu() {
		return isOpen;
	}

	/** 世界界面是否显示抽奖图标(还有免费次数) */
	public static boolean showInWorld() {
		return isOpen && freeCount > 0;
	}

	public LoginLotteryDraw getLoginLotteryDraw(int i) {
		// Out-of-range indexes give null; doDraw relies on this when the server's winning index
		// lies outside the list.
		if (i < 0 || i >= prizes.size()) {
			return null;
		}
		return (LoginLotteryDraw) prizes.elementAt(i);
	}

	/**
	 * 取奖品并进入抽奖画面。C→ ∅；
	 * S← (RAW) b r; r<0: u err; 否则 u vipdesc, u count, u allCount, b n, n×{z isItem, isItem ? Item : (b type, u desc2)}
	 */
	public static void doEnter() {
		if (!isOpen) {
			UIHandler.alertMessage("登录抽奖活动未开启!");
			return;
		}
		Message msg = new Message(MSG_LOTTERY_INFO);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		byte r = rm.getByte();
		// A negative first byte means failure, and only an error string follows.
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		LoginLotteryDraw draw = new LoginLotteryDraw();
		draw.vipdesc = rm.getString();
		draw.count = rm.getString();
		draw.allCount = rm.getString();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			// Each prize fills either item or type/desc2, depending on isItem, following the reply
			// layout.
			LoginLotteryDraw prize = new LoginLotteryDraw();
			prize.isItem = rm.getBoolean();
			if (prize.isItem) {
				prize.item = Item.fromBytes(rm);
			} else {
				prize.type = rm.getByte();
				prize.desc2 = rm.getString();
			}
			draw.prizes.addElement(prize);
		}
		// The highlight restarts on the first cell each time the screen is entered.
		isRun = false;
		index = 0;
		GameCanvas.loginLotteryDraw = draw;
		GameWorld.changeStage(GameCanvas.STAGE_LOGIN_LOTTERYDRAW_START);
	}

	/** stage 66 进入时建立抽奖界面 */
	public void initUI() {
		UIHandler ui = UIHandler.createUIFromXML(160);
		UIObject uiObj = UIObject.getUIObj(ui);
		// The UI reaches the prize list through this object, so it must be attached before the
		// first data update.
		uiObj.object = this;
		ui.setDefaultListener();
		ui.show();
		UIHandler.updateDatatoLoginLotteryDraw(ui, index);
		UIHandler.addUI(ui);
	}

	/** 开始抽奖；免费次数用完时先确认是否花费元宝 */
	public static void doPlay(byte type) {
		LoginLotteryDraw draw = GameCanvas.loginLotteryDraw;
		if (draw == null || isRun) {
			return;
		}
		// Both counts are strings, and unparsable text reads as 0. For example, "3" used of "3"
		// gives 3 >= 3, so the paid-draw confirmation opens instead of a free draw. The values 1
		// and -1 pair with the two menu entries, and subType 78 routes the choice to
		// doPlayMenuSelect.
		if (Tool.parseInt(draw.count, 0) >= Tool.parseInt(draw.allCount, 0)) {
			String[] menu = new String[] { "抽奖", GameText.getText(4) };
			Vector obj = new Vector();
			obj.addElement(new Integer(1));
			obj.addElement(new Integer(-1));
			UIHandler.createAreaMessageWin("今天的免费次数已用完，是否花费元宝再抽一次?", menu, obj,
					UIAction.getUIActionInstance(), (byte) 78, UIHandler.getUIByType(160));
			return;
		}
		draw.doDraw(type);
	}

	/** 确认花费元宝抽奖的菜单(subType 78) */
	public static void doPlayMenuSelect(UIHandler uiHandler, String menuStr) {
		if (uiHandler != null) {
			// The confirmation window is closed whatever was picked; only the "抽奖" entry goes on
			// to a paid draw of type 1.
			uiHandler.close();
		}
		LoginLotteryDraw draw = GameCanvas.loginLotteryDraw;
		if (draw != null && !isRun && "抽奖".equals(menuStr)) {
			draw.doDraw((byte) 1);
		}
	}

	/**
	 * 抽一次。C→ b type(0 免费，1 元宝)；
	 * S← (RAW) b r; r<0: u err; 否则 b prizeIndex, u count, u allCount, b freeCount, i money1, i money2, i money3, ADDITEMS
	 */
	private void doDraw(byte type) {
		Message msg = new Message(MSG_LOTTERY_PLAY);
		msg.putByte(type);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		// The server's counts replace the local ones, so the next doPlay check uses the new used
		// count.
		int target = rm.getByte();
		count = rm.getString();
		allCount = rm.getString();
		freeCount = rm.getByte();
		StringBuffer sb = new StringBuffer();
		if (GameWorld.myPlayer != null) {
			// Each call replaces one currency and appends its change text to sb, which becomes the
			// result shown after the spin.
			GameWorld.myPlayer.setMoneyByType(11, rm.getInt(), sb);
			GameWorld.myPlayer.setMoneyByType(12, rm.getInt(), sb);
			GameWorld.myPlayer.setMoneyByType(13, rm.getInt(), sb);
		}
		sb.append(MsgHandler.processAddItemMsg(rm, -1));
		LoginLotteryDraw prize = getLoginLotteryDraw(target);
		// If the reply produced no money or item text, a non-item prize falls back to its own
		// description.
		if (sb.length() == 0 && prize != null && !prize.isItem) {
			sb.append(prize.desc2);
		}
		resultInfo = sb.toString();
		// 至少转两圈再停到抽中的格子
		int size = prizes.size() > 0 ? prizes.size() : 1;
		runIndex = index;
		// The double modulo keeps the offset non-negative, because Java's % keeps the sign. For
		// example, with size 16, index 5 and target 2: (2-5)%16 = -3, plus 16 gives 13, and %16
		// gives 13. So runSteps = 32 + 13 = 45, and 45 moves from cell 5 end on cell 2.
		runSteps = size * 2 + ((target - index) % size + size) % size;
		runDelay = 1;
		runWait = 0;
		isRun = true;
	}

	/** stage 67 每帧：转动高亮格子，越到最后越慢 */
	public void logic(int key) {
		if (!isRun) {
			return;
		}
		// runWait counts frames left before the next move.
		if (runWait > 0) {
			runWait--;
			return;
		}
		int size = prizes.size() > 0 ? prizes.size() : 1;
		runIndex = (runIndex + 1) % size;
		runSteps--;
		// runSteps is checked after it is decremented, so the last six moves (at runSteps 5 down
		// to 0) wait 3, 5, 7, 9, 11 and then 13 frames instead of 1.
		if (runSteps < 6) {
			runDelay += 2;
		}
		runWait = runDelay;
		UIHandler ui = UIHandler.getUIByType(160);
		if (ui != null) {
			UIHandler.updateDatatoLoginLotteryDraw(ui, runIndex);
		}
		if (runSteps <= 0) {
			isRun = false;
			// The landing cell is kept in index, so the next spin starts from where this one
			// stopped.
			index = runIndex;
			UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
			if (resultInfo != null && resultInfo.length() > 0) {
				UIHandler.alertMessage("恭喜获得", resultInfo);
			}
			// Cleared so the same reward text is not shown again.
			resultInfo = null;
		}
	}

	/** stage 67 画面：背景和转动中的提示，界面本身由 UIHandler 画 */
	public void paint(Graphics g) {
		// The clip and fill cover the whole screen, because the UI is drawn over this background.
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setColor(0x1a0f08);
		g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		if (isRun) {
			g.setColor(0xffff00);
			g.drawString("抽奖中...", GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HEIGHT - Utilities.FONT_HEIGHT - 4, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
