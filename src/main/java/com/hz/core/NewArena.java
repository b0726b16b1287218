package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.actor.Player;
import com.hz.battle.Battle;
import com.hz.common.Utilities;
import com.hz.main.Control;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 王者争霸竞技场(stage 68/69，界面 UI 173；战斗回放 stage 70)。同一个类用于三处：
 * 自己的竞技场状态(GameCanvas.newArena)、可挑战的对手行、战斗回放的一回合(GameCanvas.vNewAreanbattle)及其中一个单位。
 * ARENAINFO = u fightValue, u rank, u score, i firstCost, i coolSeconds, i clearCost, b surplus, i addCost, b n, n×ROW；
 * ROW = i id, u name, b job, s level, s leve2, i icon1, u rank, u fightValue, z isLead
 */
public class NewArena {

	private static final int MSG_ENTER = 12517;
	private static final int MSG_REFRESH = 12518;
	private static final int MSG_CHALLENGE = 12519;
	private static final int MSG_CLEAR_INTERVAL = 12520;
	private static final int MSG_ADD_SURPLUS = 12521;
	private static final int MSG_SAVE_ADJUST = 12522;
	private static final int MSG_SEE_STATE = 12523;
	private static final int MSG_EXIT = 12524;

	// 自己的状态
	public UIHandler newArenaUI;
	public int[][] drawXY = new int[2][2];	// [0] 冷却时间、[1] 剩余次数的画点
	public String fightValue = "";
	public String rank = "";
	public String score = "";
	public int firstCost;			// 挑战花费
	public boolean isAlert;			// 战斗回放结束回来后提示结果
	private long coolEndTime;		// 冷却结束时刻
	private int clearCost;			// 清除冷却花费
	private int surplus;			// 剩余挑战次数
	private int addCost;			// 购买一次挑战花费
	private Vector vArenaList = new Vector();	// 对手(NewArena)
	private static String battleInfo;	// 上一场战斗的结果说明

	// 对手行
	private int id;
	public String name;
	public int job;
	public int level;
	public int leve2;				// 坐骑等级
	public int icon1;
	public boolean isLead;			// 可超前挑战

	// 战斗回放的一回合
	public int result;
	public byte round;
	public long planTime;
	public int waitStatus;
	public Vector vplayer;				// 单位状态(NewArena)
	public Vector vresultControlList;	// 动画控制(Control)

	// 回合中的一个单位
	public byte pos;
	public int hp;
	public int mp;
	public int bstatus;

	// ARENAINFO
	private void fromInfoBytes(Message msg) {
		fightValue = msg.getString();
		rank = msg.getString();
		score = msg.getString();
		firstCost = msg.getInt();
		int coolSeconds = msg.getInt();
		coolEndTime = coolSeconds > 0 ? System.currentTimeMillis() + coolSeconds * 1000L : 0;
		clearCost = msg.getInt();
		surplus = msg.getByte();
		addCost = msg.getInt();
		vArenaList = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			NewArena row = new NewArena();
			row.id = msg.getInt();
			row.name = msg.getString();
			row.job = msg.getByte();
			row.level = msg.getShort();
			row.leve2 = msg.getShort();
			row.icon1 = msg.getInt();
			row.rank = msg.getString();
			row.fightValue = msg.getString();
			row.isLead = msg.getBoolean();
			vArenaList.addElement(row);
		}
	}

	private static Message doRequest(Message msg) {
		if (!MsgHandler.waitForRequest(msg)) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return null;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return null;
		}
		return rm;
	}

	private static void updateUI() {
		NewArena arena = GameCanvas.newArena;
		if (arena != null && arena.newArenaUI != null) {
			UIHandler.updateDatatoNewArena(arena.newArenaUI, arena.vArenaList);
		}
	}

	// 三种货币的最新值
	private static String readMoney(Message rm) {
		StringBuffer sb = new StringBuffer();
		Player player = GameWorld.myPlayer;
		int m1 = rm.getInt();
		int m2 = rm.getInt();
		int m3 = rm.getInt();
		if (player != null) {
			player.setMoneyByType(11, m1, sb);
			player.setMoneyByType(12, m2, sb);
			player.setMoneyByType(13, m3, sb);
		}
		return sb.toString();
	}

	public boolean isInCool() {
		return coolEndTime > System.currentTimeMillis();
	}

	/**
	 * 进入竞技场；isReturn 为真时是战斗回放后回来，只刷新数据。C→ ∅；S← (RAW) b r; r<0: u err; 否则 ARENAINFO
	 */
	public static void doEnter(boolean isReturn) {
		Message rm = doRequest(new Message(MSG_ENTER));
		if (rm == null) {
			if (!isReturn) {
				return;
			}
			GameCanvas.newArena = null;
			GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
			return;
		}
		NewArena arena = GameCanvas.newArena;
		if (arena == null || !isReturn) {
			arena = new NewArena();
			GameCanvas.newArena = arena;
		}
		arena.fromInfoBytes(rm);
		if (isReturn) {
			// 回放期间界面已关闭，回到 stage 69 后由 logic 重建
			arena.newArenaUI = null;
		} else {
			GameCanvas.vNewAreanbattle = null;
			GameWorld.changeStage(GameCanvas.STAGE_ARENA_NEW_START);
		}
	}

	/** 推送 12531：ARENAINFO(例如被别人挑战后名次变化) */
	public static void doPushRefresh(Message msg) {
		NewArena arena = GameCanvas.newArena;
		if (arena != null) {
			arena.fromInfoBytes(msg);
			updateUI();
		}
	}

	/** 刷新对手列表。C→ ∅；S← (RAW) b r; r<0: u err; 否则 ARENAINFO */
	public static void doRefresh(UIHandler uiHandler) {
		NewArena arena = GameCanvas.newArena;
		if (arena == null) {
			return;
		}
		Message rm = doRequest(new Message(MSG_REFRESH));
		if (rm != null) {
			arena.fromInfoBytes(rm);
			UIHandler.updateDatatoNewArena(uiHandler, arena.vArenaList);
		}
	}

	/** 清除冷却时间。C→ ∅；S← (RAW) b r; r<0: u err; 否则 i money1, i money2, i money3 */
	public static void doClearInterval(UIHandler uiHandler) {
		NewArena arena = GameCanvas.newArena;
		if (arena == null) {
			return;
		}
		if (!arena.isInCool()) {
			UIHandler.alertMessage("当前没有冷却时间!");
			return;
		}
		if (arena.clearCost > 0 && UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("清除冷却时间需要花费%U元宝，是否清除?", String.valueOf(arena.clearCost))) != 10) {
			return;
		}
		Message rm = doRequest(new Message(MSG_CLEAR_INTERVAL));
		if (rm != null) {
			readMoney(rm);
			arena.coolEndTime = 0;
			UIHandler.updateDatatoNewArena(uiHandler, arena.vArenaList);
		}
	}

	/** 购买一次挑战。C→ ∅；S← (RAW) b r; r<0: u err; 否则 b surplus, i addCost, i money1, i money2, i money3 */
	public static void doAddSurplus(UIHandler uiHandler) {
		NewArena arena = GameCanvas.newArena;
		if (arena == null) {
			return;
		}
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("购买一次挑战机会需要花费%U元宝，是否购买?", String.valueOf(arena.addCost))) != 10) {
			return;
		}
		Message rm = doRequest(new Message(MSG_ADD_SURPLUS));
		if (rm != null) {
			arena.surplus = rm.getByte();
			arena.addCost = rm.getInt();
			readMoney(rm);
			UIHandler.updateDatatoNewArena(uiHandler, arena.vArenaList);
		}
	}

	/** 把当前的出战设置保存为竞技场阵容。C→ ∅；S← (RAW) b r; r<0: u err; 否则 u info */
	public static void doSaveAdjust() {
		Message rm = doRequest(new Message(MSG_SAVE_ADJUST));
		if (rm != null) {
			UIHandler.alertMessage(rm.getString());
		}
	}

	/** 查看竞技场赛季状态。C→ ∅；S← (RAW) b r; r<0: u err; 否则 u info */
	public static void doSeeState() {
		Message rm = doRequest(new Message(MSG_SEE_STATE));
		if (rm != null) {
			UIHandler.alertMessage(rm.getString());
		}
	}

	/** 退出竞技场回到世界。C→ ∅；S← (RAW) b r; r<0: u err */
	public static void doExit() {
		Message rm = doRequest(new Message(MSG_EXIT));
		if (rm == null && GameCanvas.newArena != null) {
			return;
		}
		GameCanvas.newArena = null;
		GameCanvas.vNewAreanbattle = null;
		GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
	}

	/**
	 * 挑战一个对手，服务器算完整场战斗后返回回放。C→ i targetId, z isLead；
	 * S← (RAW) b r; r<0: u err; 否则 b battleType, b n, n×BMODEL, b rounds, rounds×ROUND, u info；
	 * ROUND = b result, b round, i planTime, i waitStatus, b k, k×{b pos, i hp, i mp, i bstatus}, b c, c×B control
	 */
	public static void doChallenge(NewArena target, int cost) {
		NewArena arena = GameCanvas.newArena;
		if (arena == null) {
			return;
		}
		if (target == null) {
			UIHandler.alertMessage("请选择挑战对象!");
			return;
		}
		if (arena.surplus <= 0) {
			UIHandler.alertMessage("今天的挑战次数已用完，可以购买挑战次数!");
			return;
		}
		if (cost > 0 && UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("挑战需要花费%U，是否挑战?", String.valueOf(cost))) != 10) {
			return;
		}
		Message msg = new Message(MSG_CHALLENGE);
		msg.putInt(target.id);
		msg.putBoolean(target.isLead);
		Message rm = doRequest(msg);
		if (rm == null) {
			return;
		}
		byte type = rm.getByte();
		Player[] playerList = new Player[34];
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			Player p = MsgHandler.parseBattleModel(rm);
			if (p != null && p.position >= 0 && p.position < playerList.length) {
				playerList[p.position] = p;
			}
		}
		Vector rounds = new Vector();
		int roundNum = rm.getByte();
		for (int i = 0; i < roundNum; i++) {
			NewArena r = new NewArena();
			r.result = rm.getByte();
			r.round = rm.getByte();
			r.planTime = System.currentTimeMillis() + rm.getInt();
			r.waitStatus = rm.getInt();
			r.vplayer = new Vector();
			int k = rm.getByte();
			for (int j = 0; j < k; j++) {
				NewArena unit = new NewArena();
				unit.pos = rm.getByte();
				unit.hp = rm.getInt();
				unit.mp = rm.getInt();
				unit.bstatus = rm.getInt();
				r.vplayer.addElement(unit);
			}
			r.vresultControlList = new Vector();
			int c = rm.getByte();
			for (int j = 0; j < c; j++) {
				Control control = Control.fromBytes(rm.getBytes());
				if (control != null) {
					r.vresultControlList.addElement(control);
				}
			}
			rounds.addElement(r);
		}
		battleInfo = rm.getString();
		Battle battle = Battle.createRemoteBattle(0L, playerList, null);
		if (battle == null) {
			return;
		}
		battle.setType(type);
		battle.setBattleResult(0);
		battle.round = 0;
		battle.roundEndTime = System.currentTimeMillis();
		battle.setRemoteWaiting(false);
		arena.surplus--;
		GameCanvas.battle = battle;
		GameCanvas.vNewAreanbattle = rounds;
		UIHandler.closeAllUI();
		arena.newArenaUI = null;
		GameWorld.changeStage(GameCanvas.STAGE_ARENA_NEW_BATTLE);
	}

	/** stage 69 每帧：界面不在时建立(进入或回放后)，回来后提示战斗结果 */
	public void logic(int key) {
		if (newArenaUI == null) {
			UIHandler ui = UIHandler.createUIFromXML(173);
			UIObject uiObj = UIObject.getUIObj(ui);
			uiObj.object = this;
			ui.setDefaultListener();
			ui.show();
			newArenaUI = ui;
			UIHandler.updateDatatoNewArena(ui, vArenaList);
			UIHandler.addUI(ui);
			UIHandler.updateWorldPlayerInfoUI(ui, (byte) 0, true);
		}
		if (isAlert) {
			isAlert = false;
			if (battleInfo != null && battleInfo.length() > 0) {
				UIHandler.alertMessage("战斗结果", battleInfo);
			}
			battleInfo = null;
		}
	}

	/** stage 69 画面：背景，冷却倒计时和剩余次数画在界面记下的位置 */
	public void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setColor(0x1a0f08);
		g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setColor(0xffff00);
		if (isInCool()) {
			int sec = (int) ((coolEndTime - System.currentTimeMillis() + 999) / 1000);
			String str = "冷却:" + (sec / 60) + ":" + (sec % 60 < 10 ? "0" : "") + (sec % 60);
			g.drawString(str, drawXY[0][0], drawXY[0][1] - Utilities.FONT_HEIGHT, Graphics.LEFT | Graphics.TOP);
		}
		g.drawString("剩余挑战:" + surplus, drawXY[1][0], drawXY[1][1] - Utilities.FONT_HEIGHT, Graphics.LEFT | Graphics.TOP);
	}
}
