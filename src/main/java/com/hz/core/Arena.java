/*
 * Drives the arena stage. The reply to entering (14540) builds an Arena, stores it in
 * GameCanvas.arena and switches stage, after which logic and paint run every frame. The arena
 * keeps the full player list from the latest list reply and shows it page by page, filtered by the
 * status held in the UI object. It refreshes that list every 20 seconds or on demand. A challenge
 * sends the target's position in the full list, and watching picks a random fighting player. Exit,
 * or the server's end notice, closes UI 205, clears GameCanvas.arena and returns to the world
 * connection check.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.gui.GLabel;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 竞技场(阶段54/55, 界面205): 进入(14525/14540), 刷新列表(14526), 挑战(14527), 观战, 退出(14528), 结束通知(14529).
 */
public class Arena {

	public static final int		STATUS_NONE		= 0;		// 空闲, 可挑战
	public static final int		STATUS_PK		= 1;		// 战斗中, 可观战

	public static final int		UI_TYPE			= 205;
	public static final long	REFRESH_TIME	= 20000;	// 自动刷新间隔

	public UIHandler			arenaUI;
	public int[][]				drawXY			= new int[2][2];	// 0 剩余时间, 1 剩余挑战次数

	public byte					modelNum;
	public int					arenaPoint;
	public int					winCount;
	public int					loseCount;
	public int					fightNum;
	/**
	 * Absolute end time in milliseconds, computed from the server's remaining seconds. getTimeText
	 * counts down to it.
	 */
	private long				endTime;
	private long				nextRefreshTime;
	/**
	 * Last whole second written to the labels. A value of -1 forces the next logic call to rewrite
	 * them.
	 */
	private int					lastShowSecond	= -1;
	/**
	 * Full list from the latest list reply. Challenge grid ids are positions in this list, not
	 * positions in a page.
	 */
	private Vector				playerList		= new Vector();
	/**
	 * Current page built by doArenaPageList. It is reset to null whenever a new list arrives, so
	 * getPlayerfromIndex then filters the full list instead.
	 */
	private Vector				pageList;
	private boolean				isUIInit;

	public Arena() {
		arenaUI = UIHandler.createUIFromXML(UI_TYPE);
		if (arenaUI != null) {
			UIObject uiObj = UIObject.getUIObj(arenaUI);
			// The status filter starts at STATUS_NONE, and the page size equals the number of
			// child widgets in window 20501.
			uiObj.intValue1 = STATUS_NONE;
			uiObj.object = this;
			uiObj.setPageDisplayNum(arenaUI.getGWindowByEventType(20501).getChildNum());
			arenaUI.setDefaultListener();
			arenaUI.show();
		}
	}

	/** 竞技场玩家: i id, u name, b job, b level, i icon1, i arenaPoint, b winRate, b status */
	public static Player fromBytesPlayer(Message msg) {
		ListPlayer p = new ListPlayer();
		p.setId(msg.getInt());
		p.setName(msg.getString());
		p.setJob(msg.getByte());
		p.setLevel(msg.getByte());
		p.setIcon1(msg.getInt());
		p.arenaPoint = msg.getInt();
		p.Pkwincount = msg.getByte();
		p.arenaStutas = msg.getByte();
		return p;
	}

	/** 列表部分: i leftTime(秒), b fightNum, s n, n×竞技场玩家 */
	private void fromBytesList(Message msg) {
		int leftTime = msg.getInt();
		// The long multiplier avoids int overflow: for example, 3,000,000 seconds times 1000 is
		// beyond the int range.
		endTime = System.currentTimeMillis() + leftTime * 1000L;
		fightNum = msg.getByte();
		int n = msg.getShort();
		Vector list = new Vector();
		for (int i = 0; i < n; i++) {
			list.addElement(fromBytesPlayer(msg));
		}
		playerList = list;
		pageList = null;
		// Any list reply, from the timer or from a manual refresh, restarts the auto-refresh
		// countdown.
		nextRefreshTime = System.currentTimeMillis() + REFRESH_TIME;
	}

	/** 14540 进入竞技场: b r(<0: u err), b modelNum, i arenaPoint, i winCount, i loseCount, 列表部分 */
	public static void doprocessEnteryArena(Message msg) {
		byte r = msg.getByte();
		// A negative result byte is followed only by an error text, and nothing else is read.
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		Arena arena = new Arena();
		arena.modelNum = msg.getByte();
		arena.arenaPoint = msg.getInt();
		arena.winCount = msg.getInt();
		arena.loseCount = msg.getInt();
		arena.fromBytesList(msg);
		GameCanvas.arena = arena;
		GameWorld.changeStage(GameCanvas.STAGE_ARENA_START);
		// The reply is passed to MsgHandler.setMsgTag under 14525, the request code it answers.
		MsgHandler.setMsgTag(14525, msg);
	}

	/** 14526 刷新: b r(<0: u err), i arenaPoint, 列表部分 */
	public static void doArenaRefresh(Message msg) {
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		Arena arena = GameCanvas.arena;
		if (arena != null) {
			arena.arenaPoint = msg.getInt();
			arena.fromBytesList(msg);
			arena.updateUI(false);
		}
		MsgHandler.setMsgTag(14526, msg);
	}

	/** 14529 竞技场结束: u info */
	public static void doOverNotice(Message msg) {
		String info = msg.getString();
		// Leaving first means the alert appears after the arena UI is closed and the stage has
		// changed.
		leaveArena();
		UIHandler.alertMessage(GameText.getText(15), info);
	}

	private static void leaveArena() {
		Arena arena = GameCanvas.arena;
		if (arena != null && arena.arenaUI != null) {
			arena.arenaUI.close();
		}
		GameCanvas.arena = null;
		GameWorld.changeStage(GameCanvas.STAGE_CONN_WORLD_CHECK);
	}

	/** NPC进入竞技场(14525, 回复为14540) */
	public static void doEnterArena(byte modelNum, boolean isNpc) {
		if (GameWorld.myPlayer == null) {
			return;
		}
		// Only an NPC entry checks the team: a team member who is not the leader is refused.
		if (isNpc && GameWorld.myPlayer.isInTeam() && !GameWorld.myPlayer.isLeader()) {
			UIHandler.alertMessage("只有队长才能带领队伍进入竞技场!");
			return;
		}
		MsgHandler.waitForRequest(MsgHandler.createArenaEnter(modelNum));
	}

	public static void doUpdateArenaNearActorList() {
		if (GameCanvas.arena != null) {
			MsgHandler.waitForRequest(MsgHandler.createArenaRefresh());
		}
	}

	/** 退出竞技场(14528) */
	public static void doArenaExit() {
		// Any result other than 10 from the confirm dialog leaves the arena open.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定要退出竞技场吗?") != 10) {
			return;
		}
		// The UI is closed and the stage left only when the exit request succeeds.
		if (MsgHandler.waitForRequest(MsgHandler.createArenaExit())) {
			leaveArena();
		}
	}

	/** 挑战(14527, b gridID: 列表位置, -1 为随机挑战; 回: b r, r<0: u err, 之后服务器发起战斗) */
	public static void doArenaPK(Player target, int targetId) {
		Arena arena = GameCanvas.arena;
		if (arena == null) {
			return;
		}
		// Checked locally before sending. fightNum comes from the latest list reply and drops by
		// one after each accepted challenge.
		if (arena.fightNum <= 0) {
			UIHandler.alertMessage("今天的挑战次数已经用完了!");
			return;
		}
		// -1 asks for a random opponent when no target is given.
		int gridID = -1;
		if (target != null) {
			// indexOf matches by equals. If the target object is not in the current list, for
			// instance because a refresh replaced the list, the id search finds its new position.
			gridID = arena.playerList.indexOf(target);
			if (gridID < 0) {
				for (int i = 0; i < arena.playerList.size(); i++) {
					if (((Player) arena.playerList.elementAt(i)).getId() == targetId) {
						gridID = i;
						break;
					}
				}
			}
			if (gridID < 0) {
				UIHandler.alertMessage("该玩家已经离开竞技场!");
				return;
			}
		}
		if (MsgHandler.waitForRequest(MsgHandler.createArenaFight(gridID))) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				// After an error, the list is refreshed so the player sees the current statuses.
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
					doUpdateArenaNearActorList();
				} else {
					arena.fightNum--;
				}
			}
		}
	}

	/** 随机观看一场战斗 */
	public static void doArenaWatch() {
		Arena arena = GameCanvas.arena;
		if (arena == null) {
			return;
		}
		Vector pk = arena.getListByStatus(STATUS_PK);
		if (pk.size() == 0) {
			UIHandler.alertMessage("现在没有正在进行的战斗!");
			return;
		}
		// The current time modulo the count serves as the index, which always falls in 0 to
		// size-1.
		Player p = (Player) pk.elementAt((int) (System.currentTimeMillis() % pk.size()));
		GameWorld.doBattleSeeInter(p.getId());
	}

	/** 详细积分 */
	public static void doPointMenu(Arena arena) {
		if (arena == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("竞技场积分: ").append(arena.arenaPoint).append("\n");
		sb.append("胜利: ").append(arena.winCount).append("场\n");
		sb.append("失败: ").append(arena.loseCount).append("场\n");
		int all = arena.winCount + arena.loseCount;
		// Integer win rate, guarded against zero games: 7 wins and 3 losses give 7 * 100 / 10 =
		// 70.
		sb.append("胜率: ").append(all > 0 ? arena.winCount * 100 / all : 0).append("%\n");
		sb.append("剩余挑战次数: ").append(arena.fightNum);
		UIHandler.alertMessage("详细积分", sb.toString());
	}

	private Vector getListByStatus(int status) {
		Vector v = new Vector();
		for (int i = 0; i < playerList.size(); i++) {
			Player p = (Player) playerList.elementAt(i);
			if (p.arenaStutas == status) {
				v.addElement(p);
			}
		}
		return v;
	}

	/**
	 * 界面分页: 按状态(uiObject.intValue1)筛选后的一页
	 * @return {Vector, Integer total}
	 */
	public static Object[] doArenaPageList(Arena arena, int status, int size, int page) {
		if (arena == null) {
			return null;
		}
		Vector all = arena.getListByStatus(status);
		Vector list = new Vector();
		// Pages are zero-based: page 2 with size 5 takes filtered entries 10 to 14, fewer on the
		// last page, and none past the end.
		for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
			list.addElement(all.elementAt(i));
		}
		// The page is kept so that getPlayerfromIndex maps a row on screen to the right player.
		arena.pageList = list;
		// Returns the page together with the filtered total, from which the caller can work out
		// the page count.
		return new Object[] { list, new Integer(all.size()) };
	}

	public Player getPlayerfromIndex(int index) {
		Vector list = pageList;
		// Before any page exists, falls back to the full list filtered by the UI object's status,
		// or by STATUS_NONE when there is no UI object.
		if (list == null) {
			int status = STATUS_NONE;
			if (arenaUI != null && arenaUI.getUIObject() != null) {
				status = arenaUI.getUIObject().intValue1;
			}
			list = getListByStatus(status);
		}
		if (Tool.isArrayIndexOutOfBounds(index, list)) {
			return null;
		}
		return (Player) list.elementAt(index);
	}

	private void updateUI(boolean isInit) {
		if (arenaUI != null) {
			UIHandler.updateArenaUI(arenaUI, isInit);
			// Forces the next logic call to redraw the time and count labels.
			lastShowSecond = -1;
		}
	}

	/** 保持阶段界面在界面栈中; 返回键关闭时询问退出 */
	static boolean keepStageUI(UIHandler ui) {
		if (ui == null) {
			return false;
		}
		boolean isAdd = false;
		// A closed UI is reopened by clearing status flag 2, and counts as added.
		if (ui.isClosed()) {
			ui.setStatusFlag(false, 2);
			isAdd = true;
		}
		boolean isOpen = isAdd;
		// The UI is pushed back onto the stack when it is missing and was either just reopened or
		// the stack is empty.
		if (UIHandler.getUIByType(ui.getType()) == null && (isOpen || !UIHandler.hasUI())) {
			UIHandler.addUI(ui);
			isAdd = true;
		}
		// True whenever the UI was reopened or re-added; logic then rebuilds its content.
		return isAdd;
	}

	/** 剩余时间文字 mm:ss */
	static String getTimeText(long endTime) {
		// Clamped at zero, so an expired time shows 00:00. With 125 seconds left, m = 2 and s = 5,
		// giving 02:05.
		long left = (endTime - System.currentTimeMillis()) / 1000;
		if (left < 0) {
			left = 0;
		}
		long m = left / 60;
		long s = left % 60;
		return (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}

	public void logic(int key) {
		if (arenaUI == null) {
			return;
		}
		// Read before keepStageUI, which reopens a closed UI, so that a close is then handled as
		// an exit request.
		boolean wasClosed = arenaUI.isClosed();
		if (keepStageUI(arenaUI) || !isUIInit) {
			isUIInit = true;
			updateUI(true);
		}
		if (wasClosed) {
			// If the player declines to exit, the UI has already been reopened and the arena
			// carries on.
			doArenaExit();
			return;
		}
		long now = System.currentTimeMillis();
		int second = (int) ((endTime - now) / 1000);
		// The labels are rewritten only when the whole second changes, not on every frame.
		if (second != lastShowSecond) {
			lastShowSecond = second;
			GLabel label = (GLabel) arenaUI.getGWidgetByEventType(20504);
			if (label != null) {
				label.setText(getTimeText(endTime));
			}
			label = (GLabel) arenaUI.getGWidgetByEventType(20505);
			if (label != null) {
				label.setText(String.valueOf(fightNum));
			}
		}
		// The refresh is sent without waiting, and only while UIHandler.hasUI() is false.
		// nextRefreshTime is not moved otherwise, so the refresh is retried on later frames.
		if (now >= nextRefreshTime && !UIHandler.hasUI()) {
			nextRefreshTime = now + REFRESH_TIME;
			MsgHandler.sendRequest(MsgHandler.createArenaRefresh());
		}
	}

	/** 竞技场背景, 界面由界面栈绘制 */
	public void paint(Graphics g) {
		g.setColor(0x1A1208);
		g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		g.setColor(0x5A3E1C);
		int cx = GameCanvas.SCREEN_HALF_WIDTH;
		int cy = GameCanvas.SCREEN_HALF_HEIGHT;
		// Decorative ring whose radius is a third of the shorter screen side.
		int r = Math.min(GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT) / 3;
		g.drawArc(cx - r, cy - r, r * 2, r * 2, 0, 360);
	}
}
