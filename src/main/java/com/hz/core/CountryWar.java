/*
 * Runs the country war battlefield stage. A CountryWar kept in GameCanvas.countryWar holds 12
 * building slots, both countries' names and power, the round and a countdown; fromMsg fills it
 * from the enter reply and init builds and shows UI 130. Refresh and round pushes from the server
 * update it through static handlers, while army, stratagem, report and quit actions send blocking
 * requests through MsgHandler.waitForRequest and read replies from getReceiveMsg. logic is meant
 * to run each frame to keep the UI, rewrite labels when the whole second changes and poll for a
 * refresh every REFRESH_TIME ms. leave() closes the UI, clears the global instance and returns to
 * the world check stage.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.image.ImageSet;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 国战战场(阶段50/51, 界面130): 12个建筑位置(0~5 攻方, 6~11 守方), 军队驻守/进攻, 计谋, 战况.
 * 协议: 进入15039, 刷新15040, 军队列表15041, 操作军队15042, 回合通知15043, 计谋列表15044, 使用计谋15045,
 * 出战军15052, 战报15053.
 */
public class CountryWar {

	public static final int			UI_TYPE			= 130;
	/**
	 * Positions below BUILD_NUM / 2 (0 to 5) belong to the attackers and 6 to 11 to the defenders.
	 */
	public static final int			BUILD_NUM		= 12;
	public static final int			IMAGE_SET_ID	= 10;			// 建筑图标
	public static final long		REFRESH_TIME	= 15000;

	// 操作军队(15042)的建筑位置特殊值
	public static final int			POS_RESERVE		= -1;			// 撤回预备军
	public static final int			POS_DELETE		= -2;			// 解散军队
	public static final int			POS_QUIT		= -3;			// 退出战场

	/**
	 * Indexed by pos % 6, so both sides share names: position 7 gives 左箭塔, or 守方左箭塔 with the side
	 * prefix.
	 */
	private static final String[]	BUILD_TYPE_NAME	= { "大营", "左箭塔", "右箭塔", "粮仓", "兵营", "城门" };

	public UIHandler				countryWarUI;
	public ImageSet					imageSet;
	/**
	 * Rectangles {x, y, width, height} per position; paint skips any entry whose width is not
	 * above 0, which is every entry until something fills them.
	 */
	public int[][]					buildXY			= new int[BUILD_NUM][4];
	public int[][]					drawXY			= new int[3][2];	// 0 战场信息, 1 攻方战力, 2 守方战力
	/**
	 * A null slot means no building there; getBuildIcon, paint and doUIOpeTouchBuild depend on
	 * that.
	 */
	public WarBuild[]				buildList		= new WarBuild[BUILD_NUM];
	public Vector					command1List;
	public Vector					command2List;
	public Vector					reportList;
	public Vector					viewArmyList;

	public boolean					isAttack;
	public int						attackCountryId;
	public String					attackCountryName	= "";
	public int						defendCountryId;
	public String					defendCountryName	= "";
	public int						round;
	public int						attackPower;
	public int						defendPower;
	private long					endTime;
	private long					nextRefreshTime;
	private int						lastShowSecond	= -1;
	/**
	 * Replaced on each doArmyList call, so it holds only the last fetched page.
	 */
	private Vector					armyList		= new Vector();
	private boolean					isUIInit;

	public CountryWar() {
	}

	/** 建筑名: 位置0~5攻方, 6~11守方. withSide为true时带攻守方 */
	public static String getBuildName(int pos, boolean withSide) {
		if (pos < 0 || pos >= BUILD_NUM) {
			return "";
		}
		String name = BUILD_TYPE_NAME[pos % BUILD_TYPE_NAME.length];
		if (withSide) {
			return (pos < BUILD_NUM / 2 ? "攻方" : "守方") + name;
		}
		return name;
	}

	public static boolean isOpeArmy(Player player) {
		if (player == null) {
			return false;
		}
		// Only country ranks 1 to 4 count; doUseCommand uses this as its permission check.
		byte rank = player.getCountryRank();
		return rank >= 1 && rank <= 4;
	}

	/** 建筑窗口焦点对应的建筑位置(控件事件号减一), 没有返回-1 */
	public static int getWindowBuildPos(GWindow buildWindow) {
		if (buildWindow == null || buildWindow.focusWidget == null) {
			return -1;
		}
		// Widget event types 1 to 12 map to positions 0 to 11: event 1 gives 0, while event 0 or
		// 13 gives -1.
		int pos = buildWindow.focusWidget.getEventType() - 1;
		return pos >= 0 && pos < BUILD_NUM ? pos : -1;
	}

	public WarBuild getBuildByPos(int pos) {
		if (pos < 0 || pos >= BUILD_NUM) {
			return null;
		}
		return buildList[pos];
	}

	public int getBuildIcon(int pos) {
		if (pos < 0 || pos >= BUILD_NUM) {
			return 0;
		}
		// Occupied slots use icon pos and empty slots pos + BUILD_NUM: an empty position 3 gives
		// icon 15.
		return buildList[pos] != null ? pos : pos + BUILD_NUM;
	}

	/** 是否为敌方建筑 */
	public boolean isEnemyBuildPos(int pos) {
		// The attacker's enemy slots are 6 to 11 and the defender's are 0 to 5; for example a
		// defender at position 2 gets true.
		boolean isAttackSide = pos < BUILD_NUM / 2;
		return isAttack ? !isAttackSide : isAttackSide;
	}

	public String getOpeBuildInfo(int pos) {
		if (pos < 0) {
			return "";
		}
		// Enemy slots are attacked and own slots garrisoned: for an attacker, position 8 gives
		// 进攻右箭塔.
		return (isEnemyBuildPos(pos) ? "进攻" : "驻守") + getBuildName(pos, false);
	}

	public WarArmy getArmyByList(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, armyList)) {
			return null;
		}
		return (WarArmy) armyList.elementAt(index);
	}

	public void clearWarStatusParam() {
		// Drops the cached army and report lists; a round notice creates a new report list if one
		// is needed.
		viewArmyList = null;
		reportList = null;
	}

	/** 建筑部分: b n, n×WarBuild.formBytesToList */
	private void fromBytesBuild(Message msg) {
		int n = msg.getByte();
		// A fresh array: positions the message leaves out stay null, so their buildings disappear,
		// and null or out-of-range entries are dropped.
		WarBuild[] list = new WarBuild[BUILD_NUM];
		for (int i = 0; i < n; i++) {
			WarBuild build = WarBuild.formBytesToList(msg, false);
			if (build != null && build.buildPos >= 0 && build.buildPos < BUILD_NUM) {
				list[build.buildPos] = build;
			}
		}
		buildList = list;
	}

	/** 状态部分: i leftTime(秒), s round, i attackPower, i defendPower */
	private void fromBytesStatus(Message msg) {
		// Remaining seconds become an absolute end time, and any status update pushes the next
		// automatic refresh REFRESH_TIME ms away.
		endTime = System.currentTimeMillis() + msg.getInt() * 1000L;
		round = msg.getShort();
		attackPower = msg.getInt();
		defendPower = msg.getInt();
		nextRefreshTime = System.currentTimeMillis() + REFRESH_TIME;
	}

	/**
	 * 15039 进入战场(结果字节之后): z isAttack, i attackCountryId, u attackName, i defendCountryId, u defendName,
	 * 状态部分, 建筑部分
	 */
	public boolean fromMsg(Message msg) {
		// Any exception while reading gives false; fields read before the failure keep their new
		// values.
		try {
			isAttack = msg.getBoolean();
			attackCountryId = msg.getInt();
			attackCountryName = msg.getString();
			defendCountryId = msg.getInt();
			defendCountryName = msg.getString();
			fromBytesStatus(msg);
			fromBytesBuild(msg);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 进入国战(15039, z isNotView: 参战为true), 回复由MsgHandler处理 */
	public static void doEnterWar(boolean isAttack) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		if (player.getCountryId() <= 0) {
			UIHandler.alertMessage("你还没有加入国家, 不能参加国战!");
			return;
		}
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), isAttack ? "确定进入战场攻打国家吗?" : "确定进入战场守护国家吗?") != 10) {
			return;
		}
		MsgHandler.waitForRequest(MsgHandler.createCountryWarEnter(true));
	}

	/** 进入阶段前: 战场界面 */
	public void init() {
		imageSet = GameView.getImageSet(IMAGE_SET_ID);
		countryWarUI = UIHandler.createUIFromXML(UI_TYPE);
		if (countryWarUI != null) {
			UIObject.getUIObj(countryWarUI).setCountryWar(this);
			countryWarUI.setDefaultListener();
			countryWarUI.show();
		}
		// Cleared so the next logic call does a full UI update.
		isUIInit = false;
	}

	/** 15040 刷新: 状态部分, 建筑部分 */
	public static void doRefresh(Message msg) {
		CountryWar cw = GameCanvas.countryWar;
		if (cw != null) {
			cw.fromBytesStatus(msg);
			cw.fromBytesBuild(msg);
			cw.updateUI(false);
		}
		MsgHandler.setMsgTag(15040, msg);
	}

	/** 15043 回合通知: s round, z isOver, u info */
	public static void doRoundNotice(Message msg) {
		int r = msg.getShort();
		boolean isOver = msg.getBoolean();
		String info = msg.getString();
		CountryWar cw = GameCanvas.countryWar;
		if (cw != null) {
			cw.round = r;
			if (cw.reportList == null) {
				cw.reportList = new Vector();
			}
			// The newest report goes to the front; the list is created on the first notice if
			// needed.
			cw.reportList.insertElementAt(info, 0);
		}
		// A final round leaves the stage and alerts the text; otherwise non-empty text becomes the
		// battle message.
		if (isOver) {
			leave();
			UIHandler.alertMessage(GameText.getText(15), info);
		} else if (!Tool.isNullText(info)) {
			GameCanvas.battleRewardMessage = info;
		}
	}

	private static void leave() {
		CountryWar cw = GameCanvas.countryWar;
		if (cw != null && cw.countryWarUI != null) {
			cw.countryWarUI.close();
		}
		GameCanvas.countryWar = null;
		GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
	}

	/** 退出战场(15042, 位置-3) */
	public static void doQuitCountryWar(CountryWar cw) {
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定要退出战场吗?") != 10) {
			return;
		}
		// Quitting is an army operation at POS_QUIT with army id 0, and leave runs only when that
		// request succeeded.
		if (MsgHandler.waitForRequest(MsgHandler.createCountryWarOperArmy(POS_QUIT, 0))) {
			leave();
		}
	}

	/**
	 * 军队列表一页(15041, 发: b buildPos(0~11 建筑, -1 预备军, -2 全部), b page, s size).
	 * 回: b r(<0: u err), s total, b n, n×WarArmy.fromBytes
	 * @return {Vector, Integer total}
	 */
	public static Object[] doArmyList(CountryWar cw, int buildPos, int size, int page) {
		if (cw == null) {
			return null;
		}
		// Reset before the request, so after a failed fetch the list is empty and getArmyByList
		// returns null.
		cw.armyList = new Vector();
		if (!MsgHandler.waitForRequest(MsgHandler.createCountryWarArmyList(buildPos, page, size))) {
			return null;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return null;
		}
		// total counts all armies for paging, while n counts only this page.
		int total = msg.getShort();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			cw.armyList.addElement(WarArmy.fromBytes(msg));
		}
		return new Object[] { cw.armyList, new Integer(total) };
	}

	/** 操作军队(15042, 发: b buildPos, i armyId; armyId 0 为自己的队伍) */
	private static boolean doOperArmy(UIHandler ui, int buildPos, int armyId) {
		if (!MsgHandler.waitForRequest(MsgHandler.createCountryWarOperArmy(buildPos, armyId))) {
			return false;
		}
		if (ui != null) {
			// UI 131 is told through notifyLayerAction(121) and the battlefield UI is refreshed;
			// other UI types are left as they are.
			if (ui.getType() == 131) {
				ui.notifyLayerAction(121);
			} else if (ui.getType() == UI_TYPE) {
				UIHandler.updateCountryWarUI(ui, false);
			}
		}
		return true;
	}

	/** 自己的队伍加入到建筑(驻守或进攻) */
	public static void doAddArmy(UIHandler ui, CountryWar cw, int buildPos) {
		if (cw == null) {
			return;
		}
		if (buildPos < 0 || buildPos >= BUILD_NUM) {
			UIHandler.alertMessage("请先选择建筑!");
			return;
		}
		Player player = GameWorld.myPlayer;
		// Team members are refused; a null player is not checked here and the request goes ahead.
		if (player != null && player.isMember()) {
			UIHandler.alertMessage("只有队长才能带领军队!");
			return;
		}
		if (doOperArmy(ui, buildPos, 0)) {
			// The text follows the slot's side: a defender sending troops to position 3 sees
			// 军队开始进攻攻方粮仓.
			UIHandler.alertMessage((cw.isEnemyBuildPos(buildPos) ? "军队开始进攻" : "军队开始驻守") + getBuildName(buildPos, true));
		}
	}

	/** 军队调往建筑 */
	public static void doInsertArmy(UIHandler ui, int buildPos, WarArmy army) {
		if (army == null) {
			return;
		}
		if (buildPos < 0 || buildPos >= BUILD_NUM) {
			UIHandler.alertMessage("请先选择建筑!");
			return;
		}
		doOperArmy(ui, buildPos, army.id);
	}

	/** 军队撤回预备军 */
	public static void doRemoveArmy(UIHandler ui, WarArmy army) {
		if (army != null) {
			doOperArmy(ui, POS_RESERVE, army.id);
		}
	}

	/** 解散军队 */
	public static void doDeleteArmy(UIHandler ui, WarArmy army) {
		// The safe-lock check comes before the confirmation; failing either stops the request.
		if (army == null || !SafeLock.doSafeLockVerify()) {
			return;
		}
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定要解散这支军队吗?") != 10) {
			return;
		}
		doOperArmy(ui, POS_DELETE, army.id);
	}

	/** 点中建筑: 显示建筑信息和操作 */
	public static void doUIOpeTouchBuild(UIHandler ui, CountryWar cw, int buildPos) {
		// Only slots that hold a building open the info view.
		if (cw == null || cw.getBuildByPos(buildPos) == null) {
			return;
		}
		UIHandler.createWarBuildInfo(ui, cw, buildPos);
	}

	/** 出战军(15052, 回: 结果字节之后 b n, n×WarArmy.fromBytes) */
	public static void doGetViewArmyList(CountryWar cw) {
		if (cw == null) {
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createWarBattleList())) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				Vector list = new Vector();
				int n = msg.getByte();
				for (int i = 0; i < n; i++) {
					list.addElement(WarArmy.fromBytes(msg));
				}
				// viewArmyList is replaced only when a reply arrived, so a failed request keeps
				// the previous list.
				cw.viewArmyList = list;
			}
		}
	}

	/** 战报(15053, 发: b 0 本方战报; 回: 结果字节之后 b n, n×u text) */
	public static void doGetReportList(CountryWar cw) {
		if (cw == null) {
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createWarTextInfo(0))) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				Vector list = new Vector();
				int n = msg.getByte();
				for (int i = 0; i < n; i++) {
					list.addElement(msg.getString());
				}
				cw.reportList = list;
			}
		}
	}

	/** 计谋列表(15044). 回: b r(<0: u err), b n1, n1×WarCommand.fromBytes, b n2, n2×WarCommand.fromBytes */
	public static boolean doCommandList(CountryWar cw) {
		if (cw == null) {
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createCountryWarCommandList())) {
			return false;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return false;
		}
		Vector list1 = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			list1.addElement(WarCommand.fromBytes(msg));
		}
		Vector list2 = new Vector();
		n = msg.getByte();
		for (int i = 0; i < n; i++) {
			list2.addElement(WarCommand.fromBytes(msg));
		}
		// Both lists are assigned together only after both have been read.
		cw.command1List = list1;
		cw.command2List = list2;
		return true;
	}

	/** 使用计谋(15045, 发: s commandId; 回: b r, u info) */
	public static void doUseCommand(WarCommand command) {
		if (command == null) {
			UIHandler.alertMessage("请先选择计谋!");
			return;
		}
		if (!isOpeArmy(GameWorld.myPlayer)) {
			UIHandler.alertMessage("只有国家官员才能使用计谋!");
			return;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createCountryWarUseCommand(command.id))) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		// The info text is shown on success and failure alike; only on success is the list fetched
		// again and UI 135 updated if it is open.
		UIHandler.alertMessage(msg.getString());
		if (r >= 0) {
			CountryWar cw = GameCanvas.countryWar;
			if (cw != null && doCommandList(cw)) {
				UIHandler ui = UIHandler.getUIByType(135);
				if (ui != null) {
					UIHandler.updateCountryWarCommandListUI(ui);
				}
			}
		}
	}

	private void updateUI(boolean isInit) {
		if (countryWarUI != null) {
			UIHandler.updateCountryWarUI(countryWarUI, isInit);
			lastShowSecond = -1;
		}
	}

	public void logic(int key) {
		if (countryWarUI == null) {
			return;
		}
		// Sampled before keepStageUI runs, so the quit confirmation below uses the state this
		// frame started with.
		boolean wasClosed = countryWarUI.isClosed();
		if (Arena.keepStageUI(countryWarUI) || !isUIInit) {
			isUIInit = true;
			updateUI(true);
		}
		if (wasClosed) {
			doQuitCountryWar(this);
			return;
		}
		long now = System.currentTimeMillis();
		int second = (int) ((endTime - now) / 1000);
		// Round, timer and both power labels are rewritten together when the whole second changes
		// or after updateUI resets lastShowSecond.
		if (second != lastShowSecond) {
			lastShowSecond = second;
			setLabel(13005, "第" + round + "回合 " + Arena.getTimeText(endTime));
			setLabel(13006, attackCountryName + " " + attackPower);
			setLabel(13007, defendCountryName + " " + defendPower);
		}
		// The refresh is sent without blocking and is put off while any other UI is open.
		if (now >= nextRefreshTime && !UIHandler.hasUI()) {
			nextRefreshTime = now + REFRESH_TIME;
			MsgHandler.sendRequest(MsgHandler.createCountryWarUpdate());
		}
	}

	private void setLabel(int event, String text) {
		GWidget gw = countryWarUI.getGWidgetByEventType(event);
		// instanceof skips both a missing widget (null) and a widget that is not a label.
		if (gw instanceof GLabel) {
			((GLabel) gw).setText(text);
		}
	}

	/** 战场背景: 攻守两半和建筑框, 界面由界面栈绘制 */
	public void paint(Graphics g) {
		int w = GameCanvas.SCREEN_WIDTH;
		int h = GameCanvas.SCREEN_HEIGHT;
		g.setColor(0x2A1A10);
		g.fillRect(0, 0, w, h / 2);
		g.setColor(0x10182A);
		// The lower half gets h - h / 2 rows so odd heights are fully covered: h = 321 gives 160
		// rows on top and 161 below.
		g.fillRect(0, h / 2, w, h - h / 2);
		for (int i = 0; i < BUILD_NUM; i++) {
			if (buildXY[i][2] > 0) {
				// Empty slots are grey, enemy buildings red and own buildings green, drawn one
				// pixel outside the stored rectangle.
				g.setColor(buildList[i] == null ? 0x404040 : (isEnemyBuildPos(i) ? 0xC03020 : 0x20A040));
				g.drawRect(buildXY[i][0] - 1, buildXY[i][1] - 1, buildXY[i][2] + 1, buildXY[i][3] + 1);
			}
		}
	}
}
