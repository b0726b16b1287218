/*
 * Keeps four kinds of world-screen messages and draws them in two layers. The add methods, which
 * may be called from the network thread, append under one lock. Once per frame, logic drops chat
 * and point entries whose deadline has passed, moves the prompt queue forward every 3 seconds, and
 * takes the next notice to scroll. paintBottomUIMsg and paintUpUIMsg read the same lists under
 * that lock and place them by rectangles that getInstance sets to defaults and
 * initWorldShowLocation may replace with panel widgets.
 */
package com.hz.main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.hz.common.Utilities;
import com.hz.gui.GWidget;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

/**
 * 世界画面上的消息: 聊天区的系统/聊天行(几秒后消失), 顶部滚动的公告, 屏幕中间的提示,
 * 以及战斗结果等点示消息. 位置取世界面板中的948~951定位组件, 没有时用默认位置.
 * 网络线程也会加入消息, 所以列表操作都加锁.
 */
public class WorldMessage {
	/** 聊天区最多行数 */
	private static final int CHAT_LINES = 3;
	/** 聊天行显示时间(毫秒) */
	private static final int CHAT_TIME = 6000;
	/** 提示显示时间 */
	private static final int PROMPT_TIME = 3000;
	/** 点示消息显示时间 */
	private static final int POINT_TIME = 4000;
	/** 公告每帧滚动像素 */
	private static final int NOTICE_SPEED = 3;

	/**
	 * Until getInstance runs, both paint methods return at once and the rectangles are still null.
	 */
	private static boolean isInit = false;
	private static final Object lock = new Object();

	/** 聊天区: Object[]{PowerString, Long 消失时间} */
	private static Vector chatList = new Vector();
	/** 公告队列: String */
	private static Vector noticeList = new Vector();
	private static PowerString curNotice = null;
	private static int noticeOffset = 0;
	/** 提示队列: String; 第一条正在显示 */
	private static Vector promptList = new Vector();
	private static long promptEndTime = 0;
	/** 点示消息: Object[]{PowerString, Long 消失时间} */
	private static Vector pointList = new Vector();

	private static int[] chatRect;
	private static int[] noticeRect;
	private static int[] pointRect;
	private static int[] promptRect;

	/** 初始化(只做一次): 默认显示位置 */
	public static void getInstance() {
		if (isInit) {
			return;
		}
		isInit = true;
		setDefaultLocation();
	}

	private static void setDefaultLocation() {
		int w = GameCanvas.SCREEN_WIDTH;
		int h = GameCanvas.SCREEN_HEIGHT;
		int fh = Utilities.FONT_HEIGHT;
		// Example: on a 240x320 screen with 16-pixel text, chat starts at y 224 and is 48 pixels
		// high (three lines), leaving 48 pixels below it.
		chatRect = new int[] { 2, h - fh * (CHAT_LINES + 3), w - 4, fh * CHAT_LINES };
		noticeRect = new int[] { 0, fh + 4, w, fh + 2 };
		pointRect = new int[] { w / 6, h / 3, w * 2 / 3, h / 3 };
		promptRect = new int[] { w / 8, h / 2 - fh, w * 3 / 4, fh * 2 };
	}

	/** 按界面中的定位组件(948聊天, 949公告, 950点示, 951提示)设置显示位置 */
	public static void initWorldShowLocation(UIHandler ui, boolean isInit) {
		getInstance();
		// The parameter, not the field, is checked here. When it is true, the defaults come back
		// first, so widgets missing from the new panel do not keep the old panel's positions.
		if (isInit) {
			setDefaultLocation();
		}
		if (ui == null) {
			return;
		}
		int[] r = getRect(ui, UIHandler.EVENT_ALL_INFO_CHAT_LOCATION);
		if (r != null) {
			chatRect = r;
		}
		r = getRect(ui, UIHandler.EVENT_ALL_INFO_NOTICE_LOCATION);
		if (r != null) {
			noticeRect = r;
		}
		r = getRect(ui, UIHandler.EVENT_ALL_INFO_POINT_LOCATION);
		if (r != null) {
			pointRect = r;
		}
		r = getRect(ui, UIHandler.EVENT_ALL_INFO_PROMPT_LOCATION);
		if (r != null) {
			promptRect = r;
		}
	}

	private static int[] getRect(UIHandler ui, int event) {
		GWidget w = ui.getGWidgetByEventType(event);
		// A missing or zero-width widget keeps the current rectangle.
		if (w == null || w.getW() <= 0) {
			return null;
		}
		return new int[] { w.getAbsX(), w.getAbsY(), w.getW(), w.getH() };
	}

	/** 聊天区显示一行系统消息 */
	public static void addSystemChat(String text) {
		addChatLine(PowerString.makeColorString(text, 0xffff00));
	}

	/** 聊天区显示一行(聊天消息也走这里) */
	static void addChatLine(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		getInstance();
		synchronized (lock) {
			chatList.addElement(new Object[] { PowerString.createPowerString(text, Utilities.FONT),
					new Long(System.currentTimeMillis() + CHAT_TIME) });
			// Only the newest three lines are kept, and the oldest is dropped first.
			while (chatList.size() > CHAT_LINES) {
				chatList.removeElementAt(0);
			}
		}
	}

	/** 顶部滚动公告 */
	public static void addNoticeMsg(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		synchronized (lock) {
			noticeList.addElement(text);
		}
	}

	/** 屏幕中间的提示 */
	public static void addPromptMsg(String text) {
		if (text == null || text.length() == 0) {
			return;
		}
		synchronized (lock) {
			// The deadline starts only when the queue was empty, because a non-empty queue is
			// already timing the prompt at its head.
			if (promptList.isEmpty()) {
				promptEndTime = System.currentTimeMillis() + PROMPT_TIME;
			}
			promptList.addElement(text);
		}
	}

	/** 去掉正在显示的提示 */
	public static void delPromptMsg() {
		synchronized (lock) {
			if (!promptList.isEmpty()) {
				// After removal, the next prompt gets a full 3 seconds.
				promptList.removeElementAt(0);
				promptEndTime = System.currentTimeMillis() + PROMPT_TIME;
			}
		}
	}

	public static boolean isPromptEmtry() {
		synchronized (lock) {
			return promptList.isEmpty();
		}
	}

	/** 点示消息(如战斗奖励); type 1为警告色, 其它为普通 */
	public static void addPointMsg(String text, int type) {
		// Whitespace-only text is rejected too, while the other add methods reject only empty
		// text.
		if (text == null || text.trim().length() == 0) {
			return;
		}
		String s = type == 1 ? PowerString.makeColorString(text, 0xff4040) : text;
		synchronized (lock) {
			pointList.addElement(new Object[] { PowerString.createPowerString(s, Utilities.FONT),
					new Long(System.currentTimeMillis() + POINT_TIME) });
		}
	}

	/** 每帧: 滚动公告, 去掉过期的消息 */
	public static void logic() {
		long now = System.currentTimeMillis();
		synchronized (lock) {
			removeExpired(chatList, now);
			removeExpired(pointList, now);
			// At most one prompt is retired per frame.
			if (!promptList.isEmpty() && now >= promptEndTime) {
				promptList.removeElementAt(0);
				promptEndTime = now + PROMPT_TIME;
			}
			// Notices scroll one at a time; the next one is taken only after the current one is
			// gone.
			if (curNotice == null && !noticeList.isEmpty()) {
				curNotice = PowerString.createPowerString((String) noticeList.elementAt(0), Utilities.FONT);
				noticeList.removeElementAt(0);
				noticeOffset = 0;
			}
			if (curNotice != null) {
				noticeOffset += NOTICE_SPEED;
				int width = noticeRect != null ? noticeRect[2] : GameCanvas.SCREEN_WIDTH;
				// Example: in a 240-pixel-wide strip, a 100-pixel notice enters at the right edge
				// and moves 3 pixels per frame. It is dropped once the offset passes 340 (after
				// 114 frames), when its right end has gone past the left edge.
				if (noticeOffset > width + curNotice.getWidth()) {
					curNotice = null;
				}
			}
		}
	}

	private static void removeExpired(Vector list, long now) {
		// Walks backwards so that removing an element does not skip the next one.
		for (int i = list.size() - 1; i >= 0; i--) {
			Object[] o = (Object[]) list.elementAt(i);
			if (((Long) o[1]).longValue() <= now) {
				list.removeElementAt(i);
			}
		}
	}

	private static boolean isWorldStage() {
		return GameWorld.myPlayer != null && GameCanvas.gStage >= GameCanvas.STAGE_WORLD;
	}

	/** UI下面一层: 点示消息和聊天区 */
	public static void paintBottomUIMsg(Graphics g) {
		if (!isInit) {
			return;
		}
		int sw = GameCanvas.SCREEN_WIDTH;
		int sh = GameCanvas.SCREEN_HEIGHT;
		synchronized (lock) {
			// Point messages are drawn only in the world stage, but they still expire in other
			// stages.
			if (!pointList.isEmpty() && isWorldStage()) {
				int y = pointRect[1];
				for (int i = 0; i < pointList.size(); i++) {
					PowerString ps = (PowerString) ((Object[]) pointList.elementAt(i))[0];
					// Entries stack downward from the rectangle's top, each centred on a black box
					// 4 pixels wider on each side, with 6 pixels between entries.
					int x = pointRect[0] + pointRect[2] / 2;
					g.setClip(0, 0, sw, sh);
					g.setColor(0x000000);
					g.fillRect(x - ps.getWidth() / 2 - 4, y - 2, ps.getWidth() + 8, ps.getHeight() + 4);
					g.setColor(0xffffff);
					ps.draw(g, x, y, Graphics.HCENTER | Graphics.TOP);
					y += ps.getHeight() + 6;
				}
			}
			if (!chatList.isEmpty()) {
				// Draws the newest line at the bottom and works upward. The clip keeps the text
				// inside the rectangle, and the loop stops once y reaches the top.
				int y = chatRect[1] + chatRect[3];
				g.setClip(chatRect[0], chatRect[1], chatRect[2], chatRect[3]);
				for (int i = chatList.size() - 1; i >= 0 && y > chatRect[1]; i--) {
					PowerString ps = (PowerString) ((Object[]) chatList.elementAt(i))[0];
					g.setColor(0xffffff);
					ps.draw(g, chatRect[0], y, Graphics.LEFT | Graphics.BOTTOM);
					y -= ps.getHeight();
				}
				g.setClip(0, 0, sw, sh);
			}
		}
	}

	/** UI上面一层: 公告和提示 */
	public static void paintUpUIMsg(Graphics g) {
		if (!isInit) {
			return;
		}
		int sw = GameCanvas.SCREEN_WIDTH;
		int sh = GameCanvas.SCREEN_HEIGHT;
		synchronized (lock) {
			if (curNotice != null && isWorldStage()) {
				g.setClip(noticeRect[0], noticeRect[1], noticeRect[2], noticeRect[3]);
				g.setColor(0x202020);
				g.fillRect(noticeRect[0], noticeRect[1], noticeRect[2], noticeRect[3]);
				g.setColor(0xffff80);
				curNotice.draw(g, noticeRect[0] + noticeRect[2] - noticeOffset, noticeRect[1] + 1, Graphics.LEFT | Graphics.TOP);
				g.setClip(0, 0, sw, sh);
			}
			if (!promptList.isEmpty()) {
				// The styled string is rebuilt every frame from the stored text.
				PowerString ps = PowerString.createPowerString((String) promptList.elementAt(0), Utilities.FONT);
				int x = promptRect[0] + promptRect[2] / 2;
				int y = promptRect[1] + promptRect[3] / 2;
				g.setClip(0, 0, sw, sh);
				g.setColor(0x000000);
				g.fillRect(x - ps.getWidth() / 2 - 6, y - ps.getHeight() / 2 - 3, ps.getWidth() + 12, ps.getHeight() + 6);
				g.setColor(0xffffff);
				// drawRect covers width+1 by height+1 pixels, so the smaller sizes make the border
				// line up with the filled box.
				g.drawRect(x - ps.getWidth() / 2 - 6, y - ps.getHeight() / 2 - 3, ps.getWidth() + 11, ps.getHeight() + 5);
				ps.draw(g, x, y, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
