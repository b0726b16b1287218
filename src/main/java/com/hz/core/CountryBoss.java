/*
 * Runs the country boss stage. processCountryBoss creates an instance from the enter reply, stores
 * it in GameCanvas.countryBoss and switches stage, and leave() later clears it. Server pushes for
 * refresh, score and end are routed to static handlers that parse into the current instance and
 * update its UI, while quit, challenge and withdraw send blocking requests. logic is meant to run
 * each frame: it keeps the UI, redraws the countdown when the whole second changes and sends a
 * refresh request every REFRESH_TIME ms while no other UI is open. paint draws only the background
 * and the boss frames under the UI.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GLabel;
import com.hz.image.ImageSet;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 国家BOSS(阶段61/62, 界面120): 进入(14541, 回复14547), 刷新(14542), 挑战(14543), 撤离战斗(14546),
 * 退出(14544), 战斗得分(14548), 结束(14545). 国家为打BOSS提供资源(铁、石、木、金).
 */
public class CountryBoss {

	public static final int		MSG_ENTER		= 14541;		// 进入国家BOSS (协议自定)
	public static final int		UI_TYPE			= 120;
	public static final int		IMAGE_SET_ID	= 9;			// BOSS图标
	/**
	 * Milliseconds between the automatic refresh requests sent by logic.
	 */
	public static final long	REFRESH_TIME	= 15000;
	/**
	 * addLog keeps at most this many entries and drops the oldest first.
	 */
	public static final int		MAX_LOG			= 20;

	public UIHandler			countryBossUI;
	public ImageSet				imageSet;
	/**
	 * Per-boss rectangles {x, y, width, height} used by paint, which draws no frames while this is
	 * null.
	 */
	public int[][]				bossXY;
	public int[][]				drawXY			= new int[1][2];	// 0 剩余时间

	public int					countryIron;
	public int					countryallIron;
	public int					countryRock;
	public int					countryallRock;
	public int					countryWood;
	public int					countryallWood;
	public int					countrymoney1;
	public int					countryallmoney1;

	public boolean				isFighting;
	public int					score;
	/**
	 * Absolute end time in ms, derived from the remaining seconds the server sends.
	 */
	private long				endTime;
	private long				nextRefreshTime;
	/**
	 * -1 matches no real second, so the next logic call always rewrites the timer label.
	 */
	private int					lastShowSecond	= -1;
	private Vector				bossList		= new Vector();
	private Vector				battleLog		= new Vector();
	private boolean				isUIInit;

	/**
	 * Builds UI 120 from XML, points its UIObject back at this instance and shows it; if the UI
	 * cannot be built, logic does nothing.
	 */
	public CountryBoss() {
		imageSet = GameView.getImageSet(IMAGE_SET_ID);
		countryBossUI = UIHandler.createUIFromXML(UI_TYPE);
		if (countryBossUI != null) {
			UIObject.getUIObj(countryBossUI).object = this;
			countryBossUI.setDefaultListener();
			countryBossUI.show();
		}
	}

	public Boss getBossByIndex(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, bossList)) {
			return null;
		}
		return (Boss) bossList.elementAt(index);
	}

	/**
	 * BOSS数据: i leftTime(秒), z isFighting, i iron, i allIron, i rock, i allRock, i wood, i allWood,
	 * i money1, i allMoney1, b n, n×{b icon, s num}
	 */
	private void fromBytes(Message msg) {
		// Seconds are turned into an absolute time so logic can count down without more messages:
		// 90 s received at time T gives T + 90000.
		endTime = System.currentTimeMillis() + msg.getInt() * 1000L;
		isFighting = msg.getBoolean();
		countryIron = msg.getInt();
		countryallIron = msg.getInt();
		countryRock = msg.getInt();
		countryallRock = msg.getInt();
		countryWood = msg.getInt();
		countryallWood = msg.getInt();
		countrymoney1 = msg.getInt();
		countryallmoney1 = msg.getInt();
		int n = msg.getByte();
		// The bosses go into a new Vector that replaces bossList as a whole, not an edit of the
		// old list.
		Vector list = new Vector();
		for (int i = 0; i < n; i++) {
			Boss b = new Boss();
			b.icon = msg.getByte();
			b.num = msg.getShort();
			// uiPos is the arrival order, which equals the boss's index in bossList.
			b.uiPos = (byte) i;
			list.addElement(b);
		}
		bossList = list;
		// Any parsed data, from the enter reply or a refresh, pushes the next automatic refresh
		// REFRESH_TIME ms away.
		nextRefreshTime = System.currentTimeMillis() + REFRESH_TIME;
	}

	/** 进入国家BOSS(14541, 发: 空; 回复为14547) */
	public static void doEnterCountryBoss() {
		if (GameWorld.myPlayer == null) {
			return;
		}
		MsgHandler.waitForRequest(new Message(MSG_ENTER));
	}

	/**
	 * 14547 进入: b r(<0: u err), BOSS数据. isRefresh为true时只刷新已在的BOSS, 不切换阶段.
	 */
	public static void processCountryBoss(boolean isRefresh, Message msg) {
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		CountryBoss cb = GameCanvas.countryBoss;
		// A refresh with a live instance updates it in place; anything else, including a refresh
		// with no instance, builds a new instance and UI and changes stage.
		if (isRefresh && cb != null) {
			cb.fromBytes(msg);
			cb.updateUI(false);
		} else {
			cb = new CountryBoss();
			cb.fromBytes(msg);
			GameCanvas.countryBoss = cb;
			GameWorld.changeStage(GameCanvas.STAGE_COUNTRY_BOSS_START);
		}
		MsgHandler.setMsgTag(MSG_ENTER, msg);
	}

	/** 14542 刷新: BOSS数据 */
	public static void doRefresh(Message msg) {
		CountryBoss cb = GameCanvas.countryBoss;
		if (cb != null) {
			cb.fromBytes(msg);
			cb.updateUI(false);
		}
		MsgHandler.setMsgTag(14542, msg);
	}

	/** 14548 战斗得分: i score(本次), i totalScore, u info */
	public static void doCountryBossGetScore(Message msg) {
		int add = msg.getInt();
		int total = msg.getInt();
		String info = msg.getString();
		CountryBoss cb = GameCanvas.countryBoss;
		if (cb != null) {
			// The server total replaces the local score, and clearing isFighting removes the
			// withdraw entry from doFightAsk's menu.
			cb.score = total;
			cb.addLog(info);
			cb.isFighting = false;
		}
		// Only a positive gain is written to battleRewardMessage.
		if (add > 0) {
			GameCanvas.battleRewardMessage = Utilities.manageString("获得积分%U", String.valueOf(add));
		}
	}

	/** 14545 结束: u info */
	public static void doCountryBossEnd(Message msg) {
		String info = msg.getString();
		leave();
		UIHandler.alertMessage(GameText.getText(15), info);
	}

	/**
	 * Shared by the end notice and a confirmed quit: closes the UI, drops the global instance so
	 * later handlers skip it, and returns to the world check stage.
	 */
	private static void leave() {
		CountryBoss cb = GameCanvas.countryBoss;
		if (cb != null && cb.countryBossUI != null) {
			cb.countryBossUI.close();
		}
		GameCanvas.countryBoss = null;
		GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
	}

	private void addLog(String info) {
		if (Tool.isNullText(info)) {
			return;
		}
		battleLog.addElement(info);
		// A loop rather than a single removal, so the log ends at MAX_LOG entries whatever its
		// size before.
		while (battleLog.size() > MAX_LOG) {
			battleLog.removeElementAt(0);
		}
	}

	public String getBattleLog() {
		if (battleLog.size() == 0) {
			return "暂无战斗记录";
		}
		StringBuffer sb = new StringBuffer();
		// Walks backwards so the newest entry comes first in the text.
		for (int i = battleLog.size() - 1; i >= 0; i--) {
			sb.append(battleLog.elementAt(i)).append("\n");
		}
		return sb.toString();
	}

	public String getBattleResource() {
		StringBuffer sb = new StringBuffer();
		sb.append("国家为本次战斗提供的资源:\n");
		sb.append("铁矿: ").append(countryIron).append("/").append(countryallIron).append("\n");
		sb.append("石料: ").append(countryRock).append("/").append(countryallRock).append("\n");
		sb.append("木材: ").append(countryWood).append("/").append(countryallWood).append("\n");
		sb.append("黄金: ").append(countrymoney1).append("/").append(countryallmoney1).append("\n");
		sb.append("我的积分: ").append(score);
		return sb.toString();
	}

	/** 退出国家BOSS(14544) */
	public static void doCountryBossQuit() {
		// Only a dialog result of 10 goes on; any other result cancels the quit.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定要退出副本吗?") != 10) {
			return;
		}
		// leave runs only when the request succeeded, so a failed quit keeps the player in the
		// stage.
		if (MsgHandler.waitForRequest(MsgHandler.createCountryBossQuit())) {
			leave();
		}
	}

	/** 挑战确认菜单(事件30201挑战, 30203撤离战斗) */
	public static void doFightAsk(UIHandler ui, Boss boss) {
		if (boss == null) {
			UIHandler.alertMessage("请先选择要挑战的BOSS");
			return;
		}
		if (boss.num <= 0) {
			UIHandler.alertMessage("该BOSS已被击败");
			return;
		}
		CountryBoss cb = GameCanvas.countryBoss;
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "挑战", eventList, 30201);
		// Withdraw is offered only while a fight is running; the last entry, with event -1, closes
		// the menu.
		if (cb != null && cb.isFighting) {
			Tool.addChoiceMenu(menuList, "撤离战斗", eventList, 30203);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, eventList, Utilities.getMenuWidth(menu) + 40, KeyUIAction.getUIActionInstance(), (short) 119, ui);
	}

	/** 挑战(14543, b buffType: 1 鼓舞后挑战, 0 直接挑战) */
	public static void doFight(CountryBoss cb, Boss boss) {
		if (cb == null || boss == null) {
			return;
		}
		if (boss.num <= 0) {
			UIHandler.alertMessage("该BOSS已被击败");
			return;
		}
		// A result of 10 sends buffType 1 and any other result sends 0, so the challenge is sent
		// in both cases.
		int buffType = UIHandler.waitForTwiceSureUI("挑战", "是否使用国家资源鼓舞士气后再挑战?", "鼓舞挑战", "直接挑战", 3) == 10 ? 1 : 0;
		if (MsgHandler.waitForRequest(MsgHandler.createCountryBossFight(buffType))) {
			// Set only on a successful request; the score message or a withdraw clears it again.
			cb.isFighting = true;
		}
	}

	/** 撤离战斗(14546) */
	public static void doQuitFight() {
		CountryBoss cb = GameCanvas.countryBoss;
		// The request is sent even without an instance; the flag is cleared only when both the
		// request succeeded and an instance exists.
		if (MsgHandler.waitForRequest(MsgHandler.createCountryBossNotFight()) && cb != null) {
			cb.isFighting = false;
		}
	}

	private void updateUI(boolean isInit) {
		if (countryBossUI != null) {
			UIHandler.updateCountryBossUI(countryBossUI, isInit);
			// Resetting the shown second makes the next logic call redraw the timer label.
			lastShowSecond = -1;
		}
	}

	public void logic(int key) {
		if (countryBossUI == null) {
			return;
		}
		// The closed state is sampled before keepStageUI runs, so the quit check below uses the
		// state this frame started with.
		boolean wasClosed = countryBossUI.isClosed();
		// Full UI update on the first logic call and whenever keepStageUI returns true.
		if (Arena.keepStageUI(countryBossUI) || !isUIInit) {
			isUIInit = true;
			updateUI(true);
		}
		if (wasClosed) {
			doCountryBossQuit();
			return;
		}
		long now = System.currentTimeMillis();
		// Whole seconds left, which go negative after the end; the label changes only when this
		// value changes.
		int second = (int) ((endTime - now) / 1000);
		if (second != lastShowSecond) {
			lastShowSecond = second;
			GLabel label = (GLabel) countryBossUI.getGWidgetByEventType(12004);
			if (label != null) {
				label.setText(Arena.getTimeText(endTime));
			}
		}
		// The refresh is sent without blocking and is put off while any other UI is open.
		if (now >= nextRefreshTime && !UIHandler.hasUI()) {
			nextRefreshTime = now + REFRESH_TIME;
			MsgHandler.sendRequest(MsgHandler.createCountryBossRefresh());
		}
	}

	/** 背景和BOSS选中框, 界面由界面栈绘制 */
	public void paint(Graphics g) {
		g.setColor(0x101820);
		g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		if (bossXY != null) {
			for (int i = 0; i < bossXY.length; i++) {
				Boss b = getBossByIndex(i);
				if (b != null) {
					// Bosses with num above 0 get a red frame, defeated ones grey, drawn 2 pixels
					// outside the stored rectangle.
					g.setColor(b.num > 0 ? 0xC03020 : 0x505050);
					g.drawRect(bossXY[i][0] - 2, bossXY[i][1] - 2, bossXY[i][2] + 3, bossXY[i][3] + 3);
				}
			}
		}
	}
}
