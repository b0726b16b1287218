/*
 * Client model and actions for an escort run. The cart moves on a grid of lines with COLS stations
 * each, and every cell holds an event id from the server. fromBytes builds the running escort with
 * its robber part and members. logic sends a refresh every REFRESH_TIME while no UI is open, and
 * readRefresh or readPos apply the server's position and time. doMove sends a move, updates
 * position and time, and then either finishes the run or redraws, opening an event choice window
 * when the server reports an event. The same class also serves as a rob-list entry holding only
 * leader, members and remaining time. paint draws the UI, the cart and robber outlines, the timer
 * and a timed battle message.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.image.ImageSet;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 押镖(类型0, 界面90): 镖车在线路×站点的事件格子上前进(14510), 遇到事件时选择处理方式(14514), 定时刷新(14511),
 * 放弃(14509); 劫镖列表(14515)和劫镖(14516); 押镖队伍(14517).
 * 作为劫镖列表中的一项时只有队长、队员和剩余时间.
 */
public class Escort {

	public static final int		COLS			= 4;			// 每条线路的站点数(界面每行4格)
	public static final int		IMAGE_SET_ID	= 11;			// 事件图标
	/**
	 * Milliseconds between automatic refresh requests sent by logic.
	 */
	public static final long	REFRESH_TIME	= 10000;
	/**
	 * Milliseconds that a message from setBattleMsg stays on screen.
	 */
	public static final long	BATTLE_MSG_TIME	= 4000;

	// 界面事件
	public static final int		EVENT_GRID		= 9001;			// 事件格子窗口
	public static final int		EVENT_CELL		= 9002;			// 事件格子
	public static final int		EVENT_QUIT		= 9003;
	public static final int		EVENT_VIEW		= 9005;
	public static final int		EVENT_MENU		= 9006;
	public static final int		EVENT_ROB_TEAM	= 8902;
	public static final int		EVENT_ROB		= 8904;

	// 移动结果
	public static final byte	MOVE_OK			= 0;
	public static final byte	MOVE_EVENT		= 1;
	/**
	 * doMove acts specially only on MOVE_EVENT and MOVE_FINISH; any other flag just takes the
	 * redraw path after the position update.
	 */
	public static final byte	MOVE_FINISH		= 2;

	public static byte			escortType;

	public int					leaderId;
	public String				leaderName		= "";
	/**
	 * Absolute end time in milliseconds; setLeftTime converts the server's seconds left.
	 */
	protected long				endTime;
	/**
	 * Counter sent with each refresh request; readRefresh overwrites it with the server's value.
	 */
	protected int				round;
	protected long				nextRefreshTime;
	protected Model[]			members			= new Model[0];
	protected ImageSet			imageSet;
	protected int				timeX;
	protected int				timeY;
	protected String			battleMsg;
	protected long				battleMsgEndTime;

	/**
	 * Rows are lines and columns are stations; a negative byte marks a cell that cannot be
	 * entered.
	 */
	private byte[][]			eventList		= new byte[0][COLS];
	private ListPlayer			escortModel;
	private ListPlayer			escortRobModel;
	private int					myLine;
	private int					myStation;
	private int					robLine;
	private int					robStation;
	/**
	 * Screen rectangles {x, y, w, h} set by setAbsByGWidget; paintModel draws nothing while they
	 * are null.
	 */
	private int[]				escortRect;
	private int[]				robRect;

	public Escort() {
		// Every instance loads the event icon set, including rob-list entries.
		imageSet = GameView.getImageSet(IMAGE_SET_ID);
	}

	// ---------------- 数据 ----------------

	/** 队员: i id, u name, b level, b job, i icon1 */
	protected static Model fromBytesMember(Message msg) {
		ListPlayer p = new ListPlayer();
		p.setId(msg.getInt());
		p.setName(msg.getString());
		p.setLevel(msg.getByte());
		p.setJob(msg.getByte());
		p.setIcon1(msg.getInt());
		return p;
	}

	protected static Model[] fromBytesMembers(Message msg) {
		int n = msg.getByte();
		// A negative count is clamped to zero so the array allocation cannot fail.
		if (n < 0) {
			n = 0;
		}
		Model[] list = new Model[n];
		for (int i = 0; i < n; i++) {
			list[i] = fromBytesMember(msg);
		}
		return list;
	}

	protected void setLeftTime(int second) {
		// 1000L makes the multiplication long, so a large seconds value cannot overflow int.
		endTime = System.currentTimeMillis() + second * 1000L;
	}

	/** 劫匪部分: z hasRob, [b robLine, b robStation, u robName, i robIcon1] */
	private void fromBytesRob(Message msg) {
		if (msg.getBoolean()) {
			robLine = msg.getByte();
			robStation = msg.getByte();
			// The robber model is reused across refreshes and only its name, icon and sprite are
			// replaced.
			if (escortRobModel == null) {
				escortRobModel = new ListPlayer();
			}
			escortRobModel.setName(msg.getString());
			int icon = msg.getInt();
			escortRobModel.setIcon1(icon);
			escortRobModel.setPlayerSprite(GameSprite.createOtherHeadSpriteByIcon(icon));
		} else {
			// Without a robber both the model and its rect are dropped, so paint stops drawing the
			// red outline.
			escortRobModel = null;
			robRect = null;
		}
	}

	/**
	 * 14508 押镖开始(类型0): i leaderId, u leaderName, i leftTime, b lines, lines×4×b eventId(<0 不可走),
	 * b line, b station, 劫匪部分, b n, n×队员
	 */
	public static Escort fromBytes(Message msg, GameSprite leaderSprite) {
		Escort e = new Escort();
		e.leaderId = msg.getInt();
		e.leaderName = msg.getString();
		e.setLeftTime(msg.getInt());
		int lines = msg.getByte();
		if (lines < 0) {
			lines = 0;
		}
		// The message must hold exactly lines×4 bytes here, read row by row, before the position
		// fields.
		e.eventList = new byte[lines][COLS];
		for (int i = 0; i < lines; i++) {
			for (int j = 0; j < COLS; j++) {
				e.eventList[i][j] = msg.getByte();
			}
		}
		e.myLine = msg.getByte();
		e.myStation = msg.getByte();
		e.fromBytesRob(msg);
		e.members = fromBytesMembers(msg);
		e.escortModel = new ListPlayer();
		e.escortModel.setId(e.leaderId);
		e.escortModel.setName(e.leaderName);
		// The cart model uses the leader sprite supplied by the caller.
		e.escortModel.setPlayerSprite(leaderSprite);
		// The first automatic refresh is scheduled one interval after the start.
		e.nextRefreshTime = System.currentTimeMillis() + REFRESH_TIME;
		return e;
	}

	/** 刷新(14511): s round, b line, b station, i leftTime, 劫匪部分 */
	protected void readRefresh(Message msg) {
		round = msg.getShort();
		myLine = msg.getByte();
		myStation = msg.getByte();
		setLeftTime(msg.getInt());
		fromBytesRob(msg);
		UIHandler.updateDataToEscortUI(true);
	}

	/** 位置部分(战斗奖励中): b line, b station, i leftTime */
	protected void readPos(Message msg) {
		myLine = msg.getByte();
		myStation = msg.getByte();
		setLeftTime(msg.getInt());
		UIHandler.updateDataToEscortUI(true);
	}

	public static void processEscortRefreshMsg(Message msg, Escort escort) {
		if (escort != null) {
			escort.readRefresh(msg);
		}
	}

	public static void processEscrotRefreshPosMsg(Message msg, Escort escort) {
		if (escort != null) {
			escort.readPos(msg);
		}
	}

	/** 劫镖列表中的一项: i leaderId, u leaderName, i leftTime, b line, b station, b n, n×队员 */
	public static Escort fromBytesRobList(Message msg) {
		Escort e = new Escort();
		e.leaderId = msg.getInt();
		e.leaderName = msg.getString();
		e.setLeftTime(msg.getInt());
		e.myLine = msg.getByte();
		e.myStation = msg.getByte();
		e.members = fromBytesMembers(msg);
		return e;
	}

	/**
	 * 劫镖列表一页(14515, 发: b size, s page; 回: s total, b n, n×劫镖列表项)
	 * @return {Vector, Integer total}
	 */
	public static Object[] doEscortRobListMsg(int size, int page) {
		if (!MsgHandler.waitForRequest(MsgHandler.createEscortRobList(size, page))) {
			return null;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		int total = msg.getShort();
		Vector list = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			list.addElement(fromBytesRobList(msg));
		}
		return new Object[] { list, new Integer(total) };
	}

	// ---------------- 界面数据 ----------------

	public String getSimpleDesc() {
		// The remaining-time text comes from Arena.getTimeText applied to the absolute end time.
		return Utilities.manageString("%U的镖车(%U人) 剩余%U", new String[] { leaderName, String.valueOf(members.length), Arena.getTimeText(endTime) });
	}

	public byte[][] getEventList() {
		return eventList;
	}

	public ListPlayer getEscortModel() {
		return escortModel;
	}

	public ListPlayer getEscortRobModel() {
		return escortRobModel;
	}

	/** 模型所在格子的序号(线路×4+站点) */
	public int getIndexNow(ListPlayer model) {
		// Identity comparison: only the exact robber model gets the robber's cell; anything else,
		// including null, gets the cart's.
		if (model != null && model == escortRobModel) {
			return robLine * COLS + robStation;
		}
		return myLine * COLS + myStation;
	}

	public void setAbsByGWidget(int x, int y, int w, int h, ListPlayer model) {
		int[] rect = new int[] { x, y, w, h };
		if (model != null && model == escortRobModel) {
			robRect = rect;
		} else {
			escortRect = rect;
		}
	}

	public void setTimeXY(int x, int y) {
		timeX = x;
		timeY = y;
	}

	public ImageSet getImageSet() {
		return imageSet;
	}

	/** 事件格子图标: 0 不可走, 其余为事件编号+1 */
	public int getEventImage(int index) {
		int line = index / COLS;
		int station = index % COLS;
		// Lines outside the grid report image 0, the same as a blocked cell.
		if (line < 0 || line >= eventList.length) {
			return 0;
		}
		int event = eventList[line][station];
		// Event 0 maps to image 1, so image 0 stays reserved for blocked cells.
		return event < 0 ? 0 : event + 1;
	}

	public void setBattleMsg(String msg) {
		battleMsg = msg;
		battleMsgEndTime = System.currentTimeMillis() + BATTLE_MSG_TIME;
	}

	// ---------------- 操作 ----------------

	/** 结束押镖, 回到世界 */
	protected static void finishEscort(String info) {
		// Clears the escort and returns the world refresh type to base before any message is
		// shown.
		GameCanvas.clearEscort();
		MsgHandler.worldReflashType = MsgHandler.WORLD_REFLASH_BASE;
		if (!Tool.isNullText(info)) {
			UIHandler.alertMessage(GameText.getText(15), info);
		}
	}

	/** 放弃押镖(14509) */
	protected static void doQuit() {
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "放弃押镖将得不到任何奖励, 确定要放弃吗?") != 10) {
			return;
		}
		// The quit request is sent only after the confirmation returns 10; the escort is cleared
		// only if the request succeeds.
		if (MsgHandler.waitForRequest(MsgHandler.createEscortPostQuit())) {
			finishEscort("你放弃了押镖");
		}
	}

	/** 押镖队伍(14517, 回: b flag, b n, n×队员) */
	protected static void doEscortListPlayer() {
		if (!MsgHandler.waitForRequest(MsgHandler.createEscortListPlayer())) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		// The leading flag byte is read and ignored to reach the member list.
		msg.getByte();
		Model[] list = fromBytesMembers(msg);
		if (list.length == 0) {
			UIHandler.alertMessage("押镖队伍中没有其他成员");
			return;
		}
		UIHandler.createEscortTeamUI(list, (byte) 0);
	}

	/**
	 * 移动到格子(14510, 发: b line, b station).
	 * 回: b flag(<0 错误), b line, b station, i leftTime, [flag 1: u desc, b n, n×{s optionId, u text}], [flag 2: u info]
	 */
	protected void doMove(int index) {
		int line = index / COLS;
		int station = index % COLS;
		// Blocked or out-of-range cells are rejected locally without sending a request.
		if (line < 0 || line >= eventList.length || eventList[line][station] < 0) {
			UIHandler.alertMessage("这里不能通行");
			return;
		}
		// Choosing the current cell sends nothing.
		if (line == myLine && station == myStation) {
			return;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createEscortMoveMsg(line, station))) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte flag = msg.getByte();
		// Position and time are taken from the reply before the flag is examined, so every reply
		// reaching here moves the cart.
		myLine = msg.getByte();
		myStation = msg.getByte();
		setLeftTime(msg.getInt());
		if (flag == MOVE_FINISH) {
			// On finish the reply's info text is shown and the escort is cleared; the escort UI is
			// not redrawn.
			finishEscort(msg.getString());
			return;
		}
		// The grid is redrawn before the event window, so the window opens over the updated
		// position.
		UIHandler.updateDataToEscortUI(true);
		if (flag == MOVE_EVENT) {
			showEvent(msg);
		}
	}

	/** 事件选择框(区域消息框 subType 10): u desc, b n, n×{s optionId, u text} */
	protected static void showEvent(Message msg) {
		String desc = msg.getString();
		int n = msg.getByte();
		Vector menu = new Vector();
		Vector objList = new Vector();
		for (int i = 0; i < n; i++) {
			// Option ids are kept in objList, index-aligned with the menu texts, and the window's
			// parent is the escort UI.
			objList.addElement(new Integer(msg.getShort()));
			menu.addElement(msg.getString());
		}
		UIHandler.createAreaMessageWin(desc, Tool.getStringArrayByVector(menu), objList, UIAction.getUIActionInstance(), (byte) 10, GameWorld.getEscortUI());
	}

	/** 处理事件的选择(14514, 发: s optionId; 回: b r, u info). 成功返回true */
	public static boolean doEscortEventMsg(Escort escort, int optionId) {
		if (escort == null) {
			// Returns true without sending anything when escort is null.
			return true;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createEscortEventMsg(optionId))) {
			return false;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg != null) {
			String info = msg.getString();
			// A non-empty info string becomes the timed battle message drawn by paintCommon.
			if (!Tool.isNullText(info)) {
				escort.setBattleMsg(info);
			}
		}
		return true;
	}

	/** 劫镖列表及其菜单的事件 */
	public static void doEventEscortRobList(int event, Escort escort) {
		if (escort == null) {
			return;
		}
		switch (event) {
		case EVENT_ROB_TEAM:
			if (escort.members.length > 0) {
				UIHandler.createEscortTeamUI(escort.members, (byte) 0);
			} else {
				UIHandler.alertMessage("该镖车没有护送队员");
			}
			break;
		case EVENT_ROB:
			doRob(escort);
			break;
		default:
			// Any other event opens the rob-list menu for this entry.
			KeyUIAction.gotoEscortRobListMenu(escort);
			break;
		}
	}

	public static void doEventEscortRobList(Integer event, Escort escort) {
		// Integer overload; a null event does nothing.
		if (event != null) {
			doEventEscortRobList(event.intValue(), escort);
		}
	}

	/** 劫镖(14516, 发: i leaderId), 成功后服务器开始战斗 */
	protected static void doRob(Escort escort) {
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("确定要攻击%U的镖车吗?", escort.leaderName)) != 10) {
			return;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createEscortRob(escort.leaderId))) {
			// After the rob request succeeds, every UI is closed.
			UIHandler.closeAllUI();
		}
	}

	/** 押镖界面和快捷菜单的事件, num 为界面格子焦点(菜单中为-1) */
	public static void doEventEscort(int event, Escort escort, int num) {
		if (escort == null) {
			return;
		}
		switch (event) {
		case EVENT_GRID:
		case EVENT_CELL:
			// A negative num, as passed from the menu, skips the move.
			if (num >= 0) {
				escort.doMove(num);
			}
			break;
		case EVENT_QUIT:
			doQuit();
			break;
		case EVENT_VIEW:
			doEscortListPlayer();
			break;
		case EVENT_MENU:
			KeyUIAction.gotoEscortMenu(escort);
			break;
		default:
			// Unhandled events go to the generic menu button handler.
			UIAction.doMenuButton(event);
			break;
		}
	}

	public static void doEventEscort(Integer event, Escort escort, int num) {
		// Integer overload; a null event does nothing.
		if (event != null) {
			doEventEscort(event.intValue(), escort, num);
		}
	}

	// ---------------- 逻辑与绘制 ----------------

	/** 押镖中每帧: 定时刷新 */
	public void logic() {
		long now = System.currentTimeMillis();
		// Refreshing pauses while any UI is open, and the timer resets only when a request is
		// actually sent.
		if (now >= nextRefreshTime && !UIHandler.hasUI()) {
			nextRefreshTime = now + REFRESH_TIME;
			round++;
			// Sent with sendRequest rather than waitForRequest, so no reply is read in this frame.
			MsgHandler.sendRequest(MsgHandler.createEscortRefreshMsg(round));
		}
	}

	protected void paintCommon(Graphics g) {
		UIHandler ui = GameWorld.getEscortUI();
		if (ui != null) {
			ui.draw(g);
		}
		g.setColor(0xFFFF00);
		// The remaining time is drawn at the position set by setTimeXY.
		g.drawString(Arena.getTimeText(endTime), timeX, timeY, Graphics.LEFT | Graphics.TOP);
		// The message is never cleared; it simply stops drawing once battleMsgEndTime passes.
		if (battleMsg != null && System.currentTimeMillis() < battleMsgEndTime) {
			int y = GameCanvas.SCREEN_HALF_HEIGHT;
			g.setColor(0x000000);
			// A black band spans the screen width with 2 pixels of padding above and below the
			// text line.
			g.fillRect(0, y - 2, GameCanvas.SCREEN_WIDTH, Utilities.FONT_HEIGHT + 4);
			g.setColor(0xFFFFFF);
			g.drawString(battleMsg, GameCanvas.SCREEN_HALF_WIDTH, y, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private void paintModel(Graphics g, int[] rect, ListPlayer model, int color) {
		if (rect == null || model == null) {
			return;
		}
		g.setColor(color);
		// Width and height are reduced by one so the outline stays inside the cell rectangle.
		g.drawRect(rect[0], rect[1], rect[2] - 1, rect[3] - 1);
		// The name is drawn centred just below the rectangle.
		g.drawString(model.getName(), rect[0] + rect[2] / 2, rect[1] + rect[3], Graphics.HCENTER | Graphics.TOP);
	}

	/** 押镖画面: 押镖界面、镖车和劫匪的位置、剩余时间、战斗消息 */
	public void paint(Graphics g) {
		paintCommon(g);
		// The cart is outlined in green and the robber in red, both after the UI so they appear on
		// top.
		paintModel(g, escortRect, escortModel, 0x00FF00);
		paintModel(g, robRect, escortRobModel, 0xFF0000);
	}
}
