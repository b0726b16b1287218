/*
 * Lays out and paints a floating box on GameCanvas.g, either a blinking guide bubble with an arrow
 * or an info box holding text, an image or a sprite. Each doUpdate variant sets the anchor point,
 * splits the text into PowerString lines with makeLines, then lets layout compute position and
 * size into the attr array. draw reads only attr and the stored lines. ATTR_DRAW_COUNT decides
 * visibility: a positive value counts down once per draw, 0 hides the box, and a negative value
 * keeps it shown. doClear sets the width to 0 so draw skips the box until the next update.
 */
package com.hz.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.common.Utilities;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;

/**
 * 浮动提示框。两种：
 * 类型 1 新手指引气泡：带箭头指向一个点，闪烁，一直显示到被替换；
 * 类型 2 说明框：贴着某个控件显示一段(可带颜色标记的)文字，可附一张图，显示 drawCount 帧后自动隐藏。
 * 画在 GameCanvas.g 上，由界面的顶层绘制(GContainer.addTopDraw)或 GameCanvas.paint(指引)调用 draw()。
 */
public class MessageFrame {

	/**
	 * A guide bubble always gets an arrow and blinks; an info box gets an arrow only when
	 * isPointer is set.
	 */
	private static final int TYPE_GUIDE = 1;
	private static final int TYPE_INFO = 2;

	// getAttribute 的下标
	private static final int ATTR_X = 0;
	private static final int ATTR_Y = 1;
	private static final int ATTR_W = 2;
	private static final int ATTR_H = 3;
	private static final int ATTR_TYPE = 4;
	/**
	 * Gap between the anchor and the box: the caller's space for info boxes, ARROW for guides;
	 * drawArrow reuses it as the triangle size.
	 */
	private static final int ATTR_DIR = 5;
	private static final int ATTR_MAX_W = 6;
	/**
	 * Positive values are frames left, 0 means hidden, negative means shown with no limit.
	 */
	private static final int ATTR_DRAW_COUNT = 7;
	private static final int ATTR_TEXT_W = 8;	// 文字可用宽度，供 getDesc 换行
	/**
	 * Image width plus PAD. It is taken off the text width in makeLines and added to the box width
	 * in layout.
	 */
	private static final int ATTR_IMAGE_W = 9;
	/**
	 * Array length; getAttribute returns 0 for any index outside 0..9.
	 */
	private static final int ATTR_NUM = 10;

	private static final int PAD = 4;		// 边框内边距
	private static final int ARROW = 6;		// 指引箭头高度
	// 边框颜色表：[0] 底色，其后由外到内的边线
	private static final int[] FRAME_COLOR = { 0x2b1a0c, 0xc8a064, 0x553422 };
	/**
	 * Colors[1] of the chosen table also colors the arrow.
	 */
	private static final int[] GUIDE_COLOR = { 0xfff2c8, 0x553422 };
	private static final int FRAME_TEXT_COLOR = 0xffffff;
	private static final int GUIDE_TEXT_COLOR = 0x553422;

	/** 说明框的最大宽度 */
	public static int WIDTH_MAX = GameCanvas.SCREEN_WIDTH * 4 / 5;

	private int[] attr = new int[ATTR_NUM];
	private boolean isPointer;		// 说明框是否画指向控件的小三角
	private Vector lines = new Vector();	// PowerString，每行一个
	/**
	 * Kept so setImageSprite can re-split the same text once the image narrows the text area.
	 */
	private String text;			// 当前文字，附图后重新拆行用
	private Image image;
	private int imagePos;			// 0 图片靠上，1 靠下
	/**
	 * When set, doUpdateKeyShopView has already cleared the lines, and draw shows the sprite
	 * without an arrow.
	 */
	private GameSprite sprite;		// 快速比较的外观
	private int anchorX;
	private int anchorY;
	private boolean isDown;
	/**
	 * Advances on each draw that passes the visibility checks and drives the guide blink.
	 */
	private int tick;

	/** 指引气泡(type 1) */
	public MessageFrame(int type) {
		this(GameCanvas.SCREEN_WIDTH * 2 / 3, type, true);
	}

	/** maxW 框的最大宽度；type 1 指引，2 说明；isPointer 是否画指向小三角 */
	public MessageFrame(int maxW, int type, boolean isPointer) {
		// A non-positive maxW falls back to WIDTH_MAX, or to two thirds of the screen if WIDTH_MAX
		// is not positive.
		if (maxW <= 0) {
			maxW = WIDTH_MAX > 0 ? WIDTH_MAX : GameCanvas.SCREEN_WIDTH * 2 / 3;
		}
		attr[ATTR_MAX_W] = maxW;
		attr[ATTR_TYPE] = type;
		// Padding comes off both sides: maxW 200 leaves 192 for text.
		attr[ATTR_TEXT_W] = maxW - PAD * 2;
		this.isPointer = isPointer;
	}

	public int getAttribute(int index) {
		if (index < 0 || index >= ATTR_NUM) {
			return 0;
		}
		return attr[index];
	}

	/** 文字可用宽度 */
	public int getMaxW() {
		return attr[ATTR_TEXT_W];
	}

	public void setDrawCount(int count) {
		attr[ATTR_DRAW_COUNT] = count;
	}

	/** 按文字长短给出显示帧数：空文字 0，否则 60 帧起，每字加 2 帧，最多 400 */
	public static int getTimeByStr(String str) {
		if (str == null || str.length() == 0) {
			return 0;
		}
		// "abc" gives 60 + 6 = 66 frames; 200 characters would give 460, capped to 400.
		int time = 60 + str.length() * 2;
		return time > 400 ? 400 : time;
	}

	/** 清除一个容器顶层的所有提示框 */
	public static void clearUIMsgFrame(GContainer container) {
		if (container == null) {
			return;
		}
		// Scans at most 16 top-draw slots and stops at the first null or failing slot; entries
		// that are not MessageFrame are skipped.
		for (int i = 0; i < 16; i++) {
			Object obj;
			try {
				obj = container.getJavaTopDraw(i);
			} catch (Exception e) {
				break;
			}
			if (obj == null) {
				break;
			}
			if (obj instanceof MessageFrame) {
				((MessageFrame) obj).doClear();
			}
		}
	}

	/**
	 * Anchor and type are kept, so the next doUpdate only needs new text.
	 */
	public void doClear() {
		lines.removeAllElements();
		image = null;
		sprite = null;
		attr[ATTR_IMAGE_W] = 0;
		attr[ATTR_W] = 0;
		attr[ATTR_H] = 0;
		attr[ATTR_DRAW_COUNT] = 0;
	}

	/** 贴着控件显示：isDown 为真时显示在控件下方，否则上方；space 为与控件的间距 */
	public void doUpdate(String msg, GWidget gwidget, boolean isDown, int space) {
		if (gwidget == null) {
			// With no widget the box is anchored at the screen center.
			doUpdate(msg, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT, isDown, space);
			return;
		}
		// Anchors at the widget's horizontal center, on its bottom edge when below and its top
		// edge when above.
		int x = gwidget.getAbsX() + gwidget.getW() / 2;
		int y = isDown ? gwidget.getAbsY() + gwidget.getH() : gwidget.getAbsY();
		doUpdate(msg, x, y, isDown, space);
	}

	/** 以 (x, y) 为锚点显示文字；isDown 为真时框在锚点下方 */
	public void doUpdate(String msg, int x, int y, boolean isDown, int space) {
		// Each text update drops the image, so setImageSprite has to come after doUpdate.
		image = null;
		sprite = null;
		attr[ATTR_IMAGE_W] = 0;
		// Empty text hides the box rather than drawing an empty frame.
		if (msg == null || msg.length() == 0) {
			doClear();
			return;
		}
		anchorX = x;
		anchorY = y;
		this.isDown = isDown;
		attr[ATTR_DIR] = space;
		makeLines(msg);
		layout();
	}

	/** 指引气泡：dir 3 气泡在点的下方(箭头朝上)，4 在上方(箭头朝下) */
	public void doUpdateGuide(String msg, int x, int y, int dir) {
		attr[ATTR_TYPE] = TYPE_GUIDE;
		anchorX = x;
		anchorY = y;
		// Any dir other than 3 puts the bubble above the point.
		isDown = (dir == 3);
		attr[ATTR_DIR] = ARROW;
		makeLines(msg);
		layout();
		// Set after layout so guides never time out.
		attr[ATTR_DRAW_COUNT] = -1;
	}

	/** 快速比较：在 (x, y) 显示一个外观框；x 超出屏幕右边时框贴右边 */
	public void doUpdateKeyShopView(int x, int y, GameSprite sp) {
		// Leaves the box hidden if sp is null.
		doClear();
		if (sp == null) {
			return;
		}
		sprite = sp;
		int w = sp.getWidth() + PAD * 2;
		int h = sp.getHeight() + PAD * 2;
		// Clamps to the right edge: with a 240-wide screen, x 200 and w 60 become x 180.
		if (x + w > GameCanvas.SCREEN_WIDTH) {
			x = GameCanvas.SCREEN_WIDTH - w;
		}
		if (x < 0) {
			x = 0;
		}
		if (y + h > GameCanvas.SCREEN_HEIGHT) {
			y = GameCanvas.SCREEN_HEIGHT - h;
		}
		attr[ATTR_X] = x;
		attr[ATTR_Y] = y;
		attr[ATTR_W] = w;
		attr[ATTR_H] = h;
		attr[ATTR_DRAW_COUNT] = -1;
	}

	/** 附一张图(Image)，pos 0 图片靠上，1 靠下 */
	public void setImageSprite(Object img, int pos) {
		// Any non-Image object clears the image and its reserved width.
		image = (img instanceof Image) ? (Image) img : null;
		imagePos = pos;
		attr[ATTR_IMAGE_W] = image != null ? image.getWidth() + PAD : 0;
		// Re-splits only when text is already shown, using the stored text.
		if (!lines.isEmpty()) {
			makeLines(text);
			layout();
		}
	}

	/** 调整框的组成部分：part 0 文字宽度，part 1 图片占用宽度 */
	public void updateFrc(int part, int value) {
		if (part == 0) {
			attr[ATTR_TEXT_W] = value;
		} else if (part == 1) {
			// A value of zero or less removes the image space entirely.
			attr[ATTR_IMAGE_W] = value > 0 ? value + PAD : 0;
		}
		if (!lines.isEmpty()) {
			layout();
		}
	}

	// 按文字宽度拆行，跨行的颜色标记带到下一行开头
	private void makeLines(String msg) {
		text = msg;
		lines.removeAllElements();
		if (msg == null) {
			return;
		}
		// Text gets the width left after the image, but never less than two font widths.
		int textW = attr[ATTR_TEXT_W] - attr[ATTR_IMAGE_W];
		if (textW < Utilities.FONT_WIDTH * 2) {
			textW = Utilities.FONT_WIDTH * 2;
		}
		String color = null;
		int start = 0;
		// The <= lets the segment after the last newline be handled: "a\n" yields the lines "a"
		// and "".
		while (start <= msg.length()) {
			int end = msg.indexOf('\n', start);
			if (end < 0) {
				end = msg.length();
			}
			String para = msg.substring(start, end);
			String[] parts = Utilities.splitString(para, Utilities.FONT, textW);
			// If splitting yields nothing, the paragraph is kept as one line.
			if (parts == null || parts.length == 0) {
				parts = new String[] { para };
			}
			for (int i = 0; i < parts.length; i++) {
				String line = parts[i] == null ? "" : parts[i];
				// A color opened on an earlier line, even in an earlier paragraph, is carried into
				// this one.
				if (color != null) {
					line = color + line;
				}
				int c = line.lastIndexOf("/c");
				int p = line.lastIndexOf("/p");
				// A color carries on only if the last "/c" comes after the last "/p" and has all
				// six characters after it (8 in total).
				color = (c >= 0 && c > p && c + 8 <= line.length()) ? line.substring(c, c + 8) : null;
				lines.addElement(PowerString.createPowerString(line, Utilities.FONT));
			}
			start = end + 1;
		}
	}

	private void layout() {
		int textW = 0;
		int textH = 0;
		// Width is the widest line; height is the sum of line heights, each at least FONT_HEIGHT.
		for (int i = 0; i < lines.size(); i++) {
			PowerString ps = (PowerString) lines.elementAt(i);
			if (ps == null) {
				continue;
			}
			if (ps.getWidth() > textW) {
				textW = ps.getWidth();
			}
			textH += lineHeight(ps);
		}
		int contentW = textW + attr[ATTR_IMAGE_W];
		int contentH = textH;
		// A taller image sets the content height instead of the text.
		if (image != null && image.getHeight() > contentH) {
			contentH = image.getHeight();
		}
		int w = contentW + PAD * 2;
		int h = contentH + PAD * 2;
		// Centered on the anchor and kept 2 pixels inside both screen sides; the left clamp runs
		// last, so it wins when the box is wider than the screen.
		int x = anchorX - w / 2;
		if (x + w > GameCanvas.SCREEN_WIDTH - 2) {
			x = GameCanvas.SCREEN_WIDTH - 2 - w;
		}
		if (x < 2) {
			x = 2;
		}
		// Above the anchor the top is anchorY - gap - h: anchorY 100, gap 6 and h 40 give y 54.
		int y = isDown ? anchorY + attr[ATTR_DIR] : anchorY - attr[ATTR_DIR] - h;
		if (y + h > GameCanvas.SCREEN_HEIGHT) {
			y = GameCanvas.SCREEN_HEIGHT - h;
		}
		if (y < 0) {
			y = 0;
		}
		attr[ATTR_X] = x;
		attr[ATTR_Y] = y;
		attr[ATTR_W] = w;
		attr[ATTR_H] = h;
	}

	private static int lineHeight(PowerString ps) {
		int h = ps.getHeight();
		return h > Utilities.FONT_HEIGHT ? h : Utilities.FONT_HEIGHT;
	}

	/** 画到 GameCanvas.g；说明框的显示帧数用完后不再画 */
	public void draw() {
		Graphics g = GameCanvas.g;
		// Nothing is drawn without a Graphics, after doClear (width 0), or once the count reaches
		// 0.
		if (g == null || attr[ATTR_W] <= 0 || attr[ATTR_DRAW_COUNT] == 0) {
			return;
		}
		// The count drops before painting, so a count of 60 gives exactly 60 painted frames.
		if (attr[ATTR_DRAW_COUNT] > 0) {
			attr[ATTR_DRAW_COUNT]--;
		}
		tick++;
		boolean isGuide = attr[ATTR_TYPE] == TYPE_GUIDE;
		// 指引气泡闪烁：每 12 帧中有 4 帧不画
		if (isGuide && tick % 12 >= 8) {
			return;
		}
		int x = attr[ATTR_X];
		int y = attr[ATTR_Y];
		int w = attr[ATTR_W];
		int h = attr[ATTR_H];
		// Resets the clip to the whole screen so the box can extend beyond the widget that
		// triggered it.
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
		int[] colors = isGuide ? GUIDE_COLOR : FRAME_COLOR;
		GameView.drawFrameBox(g, x, y, w, h, colors, null, null, null, -1, -1);
		if ((isGuide || isPointer) && sprite == null) {
			drawArrow(g, colors[1], x, y, w, h);
		}
		int tx = x + PAD;
		int ty = y + PAD;
		if (sprite != null) {
			int[] b = sprite.getBounds();
			// Shifted by the sprite's bounds so the sprite's own box starts at the padded corner.
			sprite.draw(g, tx - b[0], ty - b[1]);
		}
		if (image != null) {
			// The image sits at the top or bottom of the box, and the text moves right by the
			// reserved image width.
			int iy = imagePos == 0 ? ty : y + h - PAD - image.getHeight();
			g.drawImage(image, tx, iy, Graphics.TOP | Graphics.LEFT);
			tx += attr[ATTR_IMAGE_W];
		}
		for (int i = 0; i < lines.size(); i++) {
			PowerString ps = (PowerString) lines.elementAt(i);
			if (ps == null) {
				continue;
			}
			// 没有颜色标记的文字用当前颜色
			g.setColor(isGuide ? GUIDE_TEXT_COLOR : FRAME_TEXT_COLOR);
			ps.draw(g, tx, ty, Graphics.TOP | Graphics.LEFT);
			ty += lineHeight(ps);
		}
	}

	// 指向锚点的小三角，画在框靠锚点的一边
	private void drawArrow(Graphics g, int color, int x, int y, int w, int h) {
		int ax = anchorX;
		// Keeps the tip at least ARROW pixels inside the box's left and right edges.
		if (ax < x + ARROW) {
			ax = x + ARROW;
		}
		if (ax > x + w - ARROW) {
			ax = x + w - ARROW;
		}
		// An info box with space 0 falls back to ARROW for the size.
		int size = attr[ATTR_DIR] > 0 ? attr[ATTR_DIR] : ARROW;
		g.setColor(color);
		// A box below the anchor grows the triangle up from its top edge; otherwise it grows down
		// from the bottom edge.
		if (isDown) {
			g.fillTriangle(ax - size, y, ax + size, y, ax, y - size);
		} else {
			g.fillTriangle(ax - size, y + h, ax + size, y + h, ax, y + h + size);
		}
	}
}
