/*
 * Holds the client-side state of a team boss instance on its stage. The single instance lives in
 * GameCanvas.teamBoss: processTeamBoss creates it from 14518, and clearTeamBoss drops it after
 * quitting or the end notice. fromBytes is shared with the 14519 refresh, which logic requests
 * every REFRESH_TIME milliseconds while keeping UI type 200 open. paint draws a countdown from
 * endTime, and the challenge goes through a confirmation window (doFight_1) before the request is
 * sent (doFight_2).
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.image.ImageSet;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 组队BOSS（大军团战，画面52/53，界面200）：进入(14518)、刷新(14519)、挑战(14520)、
 * 撤离战斗(14524)、退出(14522)、结束通知(14523)
 */
public class TeamBoss {
	/** 界面类型 */
	private static final int UI_TYPE = 200;
	/** 自动刷新间隔(毫秒) */
	private static final long REFRESH_TIME = 10000;
	/** 已被击败的BOSS用的图片 */
	private static final int IMG_DEAD = 4;

	/**
	 * Null until the first logic call creates the UI.
	 */
	public UIHandler teamBossUI;
	/** 各BOSS图标的位置和大小，由界面初始化时填写 */
	public int[][] bossXY;
	/** 剩余时间、BOSS数、积分的绘制位置，由界面初始化时填写 */
	public int[][] drawXY = new int[3][2];
	/** BOSS图标 */
	public ImageSet imageSet;

	/**
	 * Boss entries in wire order; fromBytes updates them in place so icons that hold a Boss keep
	 * seeing current counts.
	 */
	Vector bossList = new Vector();
	/**
	 * Absolute end time in milliseconds, derived from the seconds left in the last message.
	 */
	long endTime;
	int monsterNum;
	int integral;
	String integralInfo = "";
	long nextRefreshTime;
	long lastLogicTime;

	/** 读取组队BOSS数据（14518、14519共用） */
	private void fromBytes(Message msg) {
		// 顺序: s 图片组id, i 剩余秒数, i 剩余BOSS数, i 积分, u 积分说明, b BOSS数, BOSS数×{i 图片序号, i 剩余数量}
		short imageSetID = msg.getShort();
		// Only the first image set ID is used; later messages read the ID but keep the loaded set.
		if (imageSet == null) {
			imageSet = GameView.getImageSet(imageSetID);
		}
		int leftTime = msg.getInt();
		// Example: 90 seconds left gives now + 90000 ms; the 1000L keeps the multiplication in
		// long arithmetic.
		endTime = System.currentTimeMillis() + leftTime * 1000L;
		monsterNum = msg.getInt();
		integral = msg.getInt();
		integralInfo = msg.getString();
		// Signed byte count; a count of 0 or below empties the list through the trim below.
		int size = msg.getByte();
		// 已有的BOSS对象原地更新，界面图标上保存的还是同一个对象
		for (int i = 0; i < size; i++) {
			// Existing entries are reused by index and new ones are appended when the count grows.
			Boss boss = getBossByIndex(i);
			if (boss == null) {
				boss = new Boss();
				bossList.addElement(boss);
			}
			boss.icon = msg.getInt();
			boss.num = msg.getInt();
		}
		// Drops trailing entries when the new message lists fewer bosses.
		while (bossList.size() > size) {
			bossList.removeElementAt(bossList.size() - 1);
		}
	}

	/** NPC进入组队BOSS：请求开始(14518)，回复由processTeamBoss处理 */
	public static void doEnterTeamBoss() {
		// The result is ignored here; the 14518 reply goes through processTeamBoss.
		MsgHandler.waitForRequest(MsgHandler.createTeamBossStart());
	}

	/** 开始组队BOSS(14518，请求回复或队长开始时推送)：新建并转到组队BOSS画面 */
	public static void processTeamBoss(Message msg) {
		// 14518: b 结果(<0 时 u 错误), 组队BOSS数据
		byte result = msg.getByte();
		if (result < 0) {
			UIHandler.errorMessage(msg.getString());
			return;
		}
		// Every start builds a new instance, replacing any previous one.
		TeamBoss teamBoss = new TeamBoss();
		teamBoss.fromBytes(msg);
		GameCanvas.teamBoss = teamBoss;
		GameWorld.changeStage(GameCanvas.STAGE_TEAM_BOSS_START);
		// Tags the message so a caller waiting on 14518 is released.
		MsgHandler.setMsgTag(msg.getType(), msg);
	}

	/** 刷新(14519) */
	public static void doRefresh(Message msg) {
		// 14519: b 结果(<0 时 u 错误), 组队BOSS数据
		byte result = msg.getByte();
		if (result < 0) {
			UIHandler.errorMessage(msg.getString());
			return;
		}
		// A refresh that arrives after leaving finds no instance and is ignored.
		TeamBoss teamBoss = GameCanvas.teamBoss;
		if (teamBoss == null) {
			return;
		}
		teamBoss.fromBytes(msg);
		UIHandler.updateTeamBossUI(teamBoss.teamBossUI, false);
	}

	/** 结束通知(14523)：提示结果后回到世界 */
	public static void doOverNotice(Message msg) {
		// 14523: u 结果说明
		String info = msg.getString();
		// State is cleared first; the result also goes to chat because returning to the world
		// clears open UIs.
		clearTeamBoss();
		if (!Tool.isNullText(info)) {
			// 回到世界时界面会被清掉，结果同时写进聊天
			ChatMsg.addChatSystemMsg(info);
			UIHandler.alertMessage(info);
		}
	}

	/** 选中BOSS后确认挑战（区域窗口子类型30） */
	public static void doFight_1(UIHandler uiHandler, Boss boss) {
		if (boss == null) {
			UIHandler.alertMessage("请先选择要挑战的BOSS");
			return;
		}
		// A boss with no remaining count cannot be challenged; the same check is repeated in
		// doFight_2.
		if (boss.num <= 0) {
			UIHandler.alertMessage("该BOSS已被击败");
			return;
		}
		String[] menu = new String[] { "挑战", "撤离战斗", GameText.getText(4) };
		Vector menuObj = new Vector();
		// Menu objects match the menu labels by index; the cancel entry has no action.
		menuObj.addElement(new Integer(30201));
		menuObj.addElement(new Integer(30203));
		menuObj.addElement(null);
		UIHandler.createAreaMessageWin(Utilities.manageString("确定要挑战该BOSS吗？剩余数量：%U", String.valueOf(boss.num)), menu, menuObj,
				UIAction.getUIActionInstance(), (byte) 30, uiHandler);
	}

	/** 挑战(14520)，发送的是选中BOSS的图片序号(即挑战类型) */
	public static void doFight_2(TeamBoss teamBoss, Boss boss) {
		if (teamBoss == null || boss == null) {
			return;
		}
		if (boss.num <= 0) {
			UIHandler.alertMessage("该BOSS已被击败");
			return;
		}
		// The boss icon index is sent as the challenge type.
		MsgHandler.waitForRequest(MsgHandler.createTeamBossFight(boss.icon));
	}

	/** 撤离战斗(14524) */
	public static void doQuitFight() {
		if (MsgHandler.waitForRequest(MsgHandler.createTeamBossNotFight())) {
			UIHandler.alertMessage("你已撤离战斗");
		}
	}

	/** 退出组队BOSS(14522) */
	public static void doTeamBossQuit() {
		if (UIHandler.waitForTwiceSureUI("退出副本", "确定要退出组队副本吗？") != 10) {
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createTeamBossQuit())) {
			clearTeamBoss();
		}
	}

	private static void clearTeamBoss() {
		TeamBoss teamBoss = GameCanvas.teamBoss;
		if (teamBoss != null && teamBoss.teamBossUI != null) {
			teamBoss.teamBossUI.close();
		}
		GameCanvas.teamBoss = null;
		if (GameCanvas.gStage == GameCanvas.STAGE_TEAM_BOSS || GameCanvas.gStage == GameCanvas.STAGE_TEAM_BOSS_START) {
			GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
		}
	}

	public Boss getBossByIndex(int index) {
		// Returns null for an index outside the list instead of throwing.
		if (Tool.isArrayIndexOutOfBounds(index, bossList)) {
			return null;
		}
		return (Boss) bossList.elementAt(index);
	}

	/** BOSS图标的图片序号，已被击败的用IMG_DEAD */
	public static int getImgByBoss(Boss boss) {
		// A null or defeated boss always shows IMG_DEAD, whatever its own icon.
		if (boss == null || boss.num <= 0) {
			return IMG_DEAD;
		}
		return boss.icon;
	}

	/** 积分说明 */
	public String getIntegralInfo() {
		if (!Tool.isNullText(integralInfo)) {
			// The integral line always comes first; the description is added on a second line only
			// when present.
			return Utilities.manageString("当前积分：%U", String.valueOf(integral)) + "\n" + integralInfo;
		}
		return Utilities.manageString("当前积分：%U", String.valueOf(integral));
	}

	/** 组队BOSS画面逻辑：保持界面打开，定时刷新 */
	public void logic(int key) {
		long now = System.currentTimeMillis();
		if (teamBossUI == null || UIHandler.getUIByType(UI_TYPE) == null) {
			// 玩家在画面里关闭了界面（两帧之间）时，重开界面并弹出副本菜单
			boolean isUserClose = teamBossUI != null && now - lastLogicTime < 2000;
			createUI();
			if (isUserClose) {
				KeyUIAction.gotoTeamBossMenu(teamBossUI);
			}
		}
		if (now >= nextRefreshTime) {
			nextRefreshTime = now + REFRESH_TIME;
			MsgHandler.sendRequest(MsgHandler.createTeamBossRefresh());
		}
		lastLogicTime = now;
	}

	/** 在界面标签的位置画剩余时间、剩余BOSS数、积分 */
	public void paint(Graphics g) {
		// Remaining seconds are clamped at 0 once the end time has passed.
		int left = (int) ((endTime - System.currentTimeMillis()) / 1000);
		if (left < 0) {
			left = 0;
		}
		// Example: 125 seconds gives "2:05"; seconds below 10 are zero-padded.
		String time = (left / 60) + ":" + (left % 60 < 10 ? "0" : "") + (left % 60);
		GameView.drawBorderString(g, 0, 0xffffff, time, drawXY[0][0], drawXY[0][1], Graphics.TOP | Graphics.LEFT);
		GameView.drawBorderString(g, 0, 0xffffff, String.valueOf(monsterNum), drawXY[1][0], drawXY[1][1], Graphics.TOP | Graphics.LEFT);
		GameView.drawBorderString(g, 0, 0xffffff, String.valueOf(integral), drawXY[2][0], drawXY[2][1], Graphics.TOP | Graphics.LEFT);
	}

	private void createUI() {
		UIHandler ui = UIHandler.createUIFromXML(UI_TYPE);
		// The UI object is linked back to this instance so its handlers can reach the team boss;
		// the boss data is filled in before the UI is added.
		UIObject uiObj = UIObject.getUIObj(ui);
		uiObj.object = this;
		ui.setDefaultListener();
		ui.show();
		teamBossUI = ui;
		UIHandler.updateTeamBossUI(ui, true);
		UIHandler.updateWorldPlayerInfoUI(ui, (byte) 0, true);
		UIHandler.addUI(ui);
	}
}
