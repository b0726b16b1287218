/*
 * Handles a type-1 escort: a cart that advances along a route from 0 to 100 and may be robbed on
 * the way. Server messages (start, refresh, position) set a progress anchor through setProgress.
 * Each frame, logic interpolates progress from that anchor toward 100 over the remaining time and
 * turns it into a cart position in drawXY, which paint then draws relative to the escort UI frame.
 * A separate pager reads robbery-list entries, which are NewEscort objects without the robbed
 * flag.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Utilities;
import com.hz.gui.GContainer;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 押运(类型1, 界面111): 镖车沿路线自动前进, 进度0~100, 途中可能被劫. 劫镖列表为14535.
 */
public class NewEscort extends Escort {

	public static final int	MAX_PROGRESS	= 100;

	/**
	 * Row 0 is the computed cart offset. Rows 1 and 2 are set elsewhere, and logic reads them to
	 * place the cart.
	 */
	public int[][]			drawXY			= new int[3][2];	// 0 镖车位置, 1 镖车图标宽高, 2 界面宽高
	public int				progress;
	public boolean			isRobbed;
	private int				startProgress;
	private long			startTime;
	private long			totalTime;

	public NewEscort() {
	}

	/**
	 * This re-anchors interpolation: startProgress and startTime mark the point from which logic
	 * extrapolates, and totalTime is the remaining time in milliseconds.
	 */
	private void setProgress(int p, int leftSecond) {
		progress = p;
		startProgress = p;
		startTime = System.currentTimeMillis();
		totalTime = leftSecond * 1000L;
		setLeftTime(leftSecond);
	}

	/** 14508 押运开始(类型1): i leaderId, u leaderName, i leftTime, b progress, z isRobbed, b n, n×队员 */
	public static NewEscort fromBytes(Message msg, GameSprite leaderSprite) {
		NewEscort e = new NewEscort();
		e.leaderId = msg.getInt();
		e.leaderName = msg.getString();
		int left = msg.getInt();
		// The wire order is leftTime then progress, so leftTime is read into a local first and
		// both are passed to setProgress together.
		e.setProgress(msg.getByte(), left);
		e.isRobbed = msg.getBoolean();
		e.members = fromBytesMembers(msg);
		// Schedules the first periodic refresh REFRESH_TIME milliseconds ahead.
		e.nextRefreshTime = System.currentTimeMillis() + REFRESH_TIME;
		return e;
	}

	/** 刷新(14511): s round, b progress, i leftTime, z isRobbed */
	protected void readRefresh(Message msg) {
		round = msg.getShort();
		int p = msg.getByte();
		int left = msg.getInt();
		setProgress(p, left);
		isRobbed = msg.getBoolean();
		// The server reporting 100 ends the escort; otherwise only the UI is refreshed.
		if (progress >= MAX_PROGRESS) {
			finishEscort("押运完成");
		} else {
			UIHandler.updateDataToNewEscortUI(false);
		}
	}

	/** 位置部分(战斗奖励中): b progress, i leftTime */
	protected void readPos(Message msg) {
		int p = msg.getByte();
		// Arguments are evaluated left to right, so progress is read before leftTime, matching the
		// wire order.
		setProgress(p, msg.getInt());
		UIHandler.updateDataToNewEscortUI(false);
	}

	/**
	 * With no escort the message is left unread.
	 */
	public static void processEscrotRefreshPosMsg(Message msg, NewEscort escort) {
		if (escort != null) {
			escort.readPos(msg);
		}
	}

	/** 劫镖列表中的一项: i leaderId, u leaderName, i leftTime, b progress, b n, n×队员 */
	public static NewEscort fromBytesRobList(Message msg) {
		// Robbery-list entries carry no robbed flag, so isRobbed stays false.
		NewEscort e = new NewEscort();
		e.leaderId = msg.getInt();
		e.leaderName = msg.getString();
		int left = msg.getInt();
		e.setProgress(msg.getByte(), left);
		e.members = fromBytesMembers(msg);
		return e;
	}

	/**
	 * 押运劫镖列表一页(14535, 发: b size, s page; 回: s total, b n, n×劫镖列表项)
	 * @return {Vector, Integer total}
	 */
	public static Object[] doNewEscortRobListMsg(int size, int page) {
		// Returns null if the request fails or no reply arrives; otherwise it returns the total
		// count and the entries of this page.
		if (!MsgHandler.waitForRequest(MsgHandler.createNewEscortRobList(size, page))) {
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

	public String getSimpleDesc() {
		return Utilities.manageString("%U的镖车(%U人) 进度%U%", new String[] { leaderName, String.valueOf(members.length), String.valueOf(progress) });
	}

	public static void doEventEscortRobList(int event, NewEscort escort) {
		Escort.doEventEscortRobList(event, escort);
	}

	/** 押运界面事件; obj 未使用的附加对象 */
	public static void doEventNewEscort(int event, NewEscort escort, Object obj) {
		if (escort == null) {
			return;
		}
		// Events this screen does not handle fall through to the generic menu-button handling.
		switch (event) {
		case EVENT_QUIT:
			doQuit();
			break;
		case EVENT_VIEW:
		case EVENT_CELL:
			UIHandler.alertMessage("押运", Utilities.manageString("押运进度: %U%\n剩余时间: %U\n%U", new String[] { String.valueOf(escort.progress),
					Arena.getTimeText(escort.endTime), escort.isRobbed ? "镖车被劫过, 奖励减少" : "镖车完好" }));
			break;
		case EVENT_MENU:
			KeyUIAction.gotoEscortMenu(escort);
			break;
		default:
			UIAction.doMenuButton(event);
			break;
		}
	}

	/** 押运中每帧: 按时间推算进度, 定时刷新 */
	public void logic() {
		// With no remaining time, progress stays at the server value. Otherwise it moves linearly:
		// for example, startProgress 40, totalTime 60000 and 30000 ms used give 40 +
		// 60*30000/60000 = 70.
		if (totalTime > 0) {
			long used = System.currentTimeMillis() - startTime;
			// The product is computed in long because used is long, so long escorts do not
			// overflow before the division.
			int p = startProgress + (int) ((MAX_PROGRESS - startProgress) * used / totalTime);
			progress = p > MAX_PROGRESS ? MAX_PROGRESS : p;
		}
		int w = drawXY[2][0] - drawXY[1][0];
		// The track width is the UI width minus the cart width. For example, 200 - 16 = 184, and
		// at 50% progress the cart sits at x 92; the cart is vertically centred.
		drawXY[0][0] = w > 0 ? w * progress / MAX_PROGRESS : 0;
		drawXY[0][1] = (drawXY[2][1] - drawXY[1][1]) / 2;
		// Positions are updated before the base logic runs its own per-frame work.
		super.logic();
	}

	/** 押运画面: 界面、沿路线前进的镖车、剩余时间、战斗消息 */
	public void paint(Graphics g) {
		// The common escort drawing happens even when no escort UI frame exists; only the cart
		// needs the frame.
		paintCommon(g);
		UIHandler ui = GameWorld.getEscortUI();
		GContainer frame = ui != null ? ui.getFrameContainer() : null;
		if (frame == null) {
			return;
		}
		int x = frame.getAbsX() + drawXY[0][0];
		int y = frame.getAbsY() + drawXY[0][1];
		// The cart falls back to 16×16 when no icon size has been set. Orange marks a robbed cart,
		// green an intact one.
		int w = drawXY[1][0] > 0 ? drawXY[1][0] : 16;
		int h = drawXY[1][1] > 0 ? drawXY[1][1] : 16;
		g.setColor(isRobbed ? 0xFF8000 : 0x00FF00);
		g.fillRect(x, y, w, h);
		g.setColor(0xFFFFFF);
		g.drawString(progress + "%", x + w / 2, y + h, Graphics.HCENTER | Graphics.TOP);
	}
}
