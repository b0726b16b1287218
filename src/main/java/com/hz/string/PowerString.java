/*
 * Parses a marked-up string into lines of text runs and icons, measures them once, and draws them
 * with per-line alignment. parse walks the string and turns the pending text into a run whenever
 * it meets a recognised tag or a newline. Each item stores its measured width, so draw only adds
 * widths. The make* helpers build tags in the fixed-width digit format that parse expects. A
 * line's height is the larger of the font height and its tallest icon.
 */
package com.hz.string;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.hz.common.Utilities;
import com.hz.image.ImageSet;
import com.hz.main.GameView;
import com.hz.main.GameWorld;

/**
 * 富文本。标记：
 * /cRRGGBB 之后的文字用该颜色，/p 恢复默认颜色；/iTTNNN 图标(TT 图片集类型：1 iconSet,2 moneySet,3 signSet,
 * 4 vipLevelSet,5 gmSet；NNN 帧号)；/fNN 表情；换行符分行。
 * 聊天插入用的 /bNNN(背包格)、/mNNNNN(任务)、/nNNNNN(国家) 由服务器解释，这里按普通文字显示。
 */
public class PowerString {
	/** 表情图片集编号 */
	private static final int FACE_SET_ID = 14;
	/**
	 * Values for item[0], which tells draw whether item[1] is a String or an ImageSet.
	 */
	private static final int ITEM_TEXT = 0;
	private static final int ITEM_ICON = 1;

	private Font font;
	/** 每行一个Vector，元素为 Object[]{类型, 文字或图片集, 颜色或帧号, 宽度} */
	private Vector lines = new Vector();
	/**
	 * One entry per element of lines, filled in parse and read by index in draw.
	 */
	private int[] lineHeights;
	private int width;
	private int height;

	public static String makeColorString(String str, int color) {
		// For example, makeColorString("hi", 0xFF0000) gives "/cff0000hi/p".
		return "/c" + hex6(color) + str + "/p";
	}

	/** 图标标记，type为图片集类型，index为帧号 */
	public static String makeIconString(int type, int index) {
		// For example, type 1 and index 7 give "/i01007".
		return "/i" + pad(type, 2) + pad(index, 3);
	}

	public static String makeFaceString(int id) {
		return "/f" + pad(id, 2);
	}

	/** 背包物品标记(背包格位置) */
	public static String makeBagString(short slotPos) {
		return "/b" + pad(slotPos, 3);
	}

	public static String makeMissionString(int missionId) {
		return "/m" + pad(missionId, 5);
	}

	/** 本国标记(自己的国家编号) */
	public static String makeCountryString() {
		int id = GameWorld.myPlayer == null ? 0 : GameWorld.myPlayer.getCountryId();
		return "/n" + pad(id, 5);
	}

	private static String hex6(int color) {
		String s = Integer.toHexString(color & 0xFFFFFF);
		while (s.length() < 6) {
			s = "0" + s;
		}
		return s;
	}

	private static String pad(int value, int len) {
		// The sign is dropped, and values wider than len are kept whole: pad(123456, 5) gives
		// "123456".
		String s = String.valueOf(Math.abs(value));
		while (s.length() < len) {
			s = "0" + s;
		}
		return s;
	}

	/** 解析富文本并按字体排版 */
	public static PowerString createPowerString(String str, Font font) {
		PowerString ps = new PowerString();
		ps.font = font == null ? Utilities.FONT : font;
		ps.parse(str == null ? "" : str);
		return ps;
	}

	private static boolean isDigits(String s, int from, int len, int radix) {
		// Also false when the string ends before len characters, so a cut-off tag is kept as plain
		// text.
		if (from + len > s.length()) {
			return false;
		}
		for (int i = from; i < from + len; i++) {
			if (Character.digit(s.charAt(i), radix) < 0) {
				return false;
			}
		}
		return true;
	}

	private static ImageSet getIconSet(int type) {
		switch (type) {
		case 1:
			return GameView.iconSet;
		case 2:
			return GameView.moneySet;
		case 3:
			return GameView.signSet;
		case 4:
			return GameView.vipLevelSet;
		case 5:
			return GameView.gmSet;
		}
		return null;
	}

	private void parse(String s) {
		Vector line = new Vector();
		lines.addElement(line);
		StringBuffer text = new StringBuffer();
		// -1 means no colour tag; draw then uses the Graphics colour. A parsed six-digit value is
		// at most 0xFFFFFF, so it cannot be -1.
		int color = -1;
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '\n') {
				addText(line, text, color);
				line = new Vector();
				lines.addElement(line);
				i++;
				continue;
			}
			// A '/' that does not start a well-formed tag, such as "/x", "/c12" or a trailing '/',
			// falls through and is kept as text.
			if (c == '/' && i + 1 < s.length()) {
				char m = s.charAt(i + 1);
				if (m == 'c' && isDigits(s, i + 2, 6, 16)) {
					addText(line, text, color);
					color = Integer.parseInt(s.substring(i + 2, i + 8), 16);
					// Skips '/', 'c' and the six hex digits.
					i += 8;
					continue;
				}
				if (m == 'p') {
					addText(line, text, color);
					color = -1;
					i += 2;
					continue;
				}
				if (m == 'i' && isDigits(s, i + 2, 5, 10)) {
					addText(line, text, color);
					// For example, "/i01007" gives type 1 and index 7; an unknown type gives a
					// null set, so addIcon drops the icon but the tag is still consumed.
					int type = Integer.parseInt(s.substring(i + 2, i + 4));
					int index = Integer.parseInt(s.substring(i + 4, i + 7));
					addIcon(line, getIconSet(type), index);
					i += 7;
					continue;
				}
				if (m == 'f' && isDigits(s, i + 2, 2, 10)) {
					addText(line, text, color);
					addIcon(line, GameView.getImageSet(FACE_SET_ID), Integer.parseInt(s.substring(i + 2, i + 4)));
					i += 4;
					continue;
				}
			}
			text.append(c);
			i++;
		}
		// Flushes the last run. Empty input leaves one empty line whose height is the font height,
		// with a width of 0.
		addText(line, text, color);
		// 排版
		lineHeights = new int[lines.size()];
		width = 0;
		height = 0;
		for (int l = 0; l < lines.size(); l++) {
			Vector items = (Vector) lines.elementAt(l);
			int w = 0;
			int h = font.getHeight();
			for (int k = 0; k < items.size(); k++) {
				Object[] item = (Object[]) items.elementAt(k);
				w += ((Integer) item[3]).intValue();
				if (((Integer) item[0]).intValue() == ITEM_ICON) {
					ImageSet set = (ImageSet) item[1];
					h = Math.max(h, set.getFrameHeight(((Integer) item[2]).intValue()));
				}
			}
			lineHeights[l] = h;
			width = Math.max(width, w);
			height += h;
		}
	}

	private void addText(Vector line, StringBuffer text, int color) {
		if (text.length() == 0) {
			return;
		}
		String t = text.toString();
		// Measured with this object's font, which draw also sets before drawing.
		line.addElement(new Object[] { new Integer(ITEM_TEXT), t, new Integer(color), new Integer(font.stringWidth(t)) });
		text.setLength(0);
	}

	private void addIcon(Vector line, ImageSet set, int index) {
		if (set == null) {
			return;
		}
		line.addElement(new Object[] { new Integer(ITEM_ICON), set, new Integer(index), new Integer(set.getFrameWidth(index)) });
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * 画在(x,y)：水平方向按anchor的LEFT/HCENTER/RIGHT逐行对齐，竖直方向TOP(默认)/VCENTER/BOTTOM对齐整段。
	 * 没有颜色标记的文字用Graphics当前颜色。
	 */
	public void draw(Graphics g, int x, int y, int anchor) {
		// Colour and font are saved so both can be restored after drawing.
		int defColor = g.getColor();
		Font oldFont = g.getFont();
		g.setFont(font);
		int top = y;
		// The vertical anchor moves the whole block: a height of 40 with VCENTER at y 100 starts
		// at 80.
		if ((anchor & Graphics.BOTTOM) != 0) {
			top = y - height;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			top = y - height / 2;
		}
		for (int l = 0; l < lines.size(); l++) {
			Vector items = (Vector) lines.elementAt(l);
			int lineW = 0;
			for (int k = 0; k < items.size(); k++) {
				lineW += ((Integer) ((Object[]) items.elementAt(k))[3]).intValue();
			}
			int cx = x;
			if ((anchor & Graphics.HCENTER) != 0) {
				// The horizontal anchor is applied per line: a 50-wide line with HCENTER at x 100
				// starts at 75.
				cx = x - lineW / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				cx = x - lineW;
			}
			int lineH = lineHeights[l];
			for (int k = 0; k < items.size(); k++) {
				Object[] item = (Object[]) items.elementAt(k);
				int w = ((Integer) item[3]).intValue();
				if (((Integer) item[0]).intValue() == ITEM_TEXT) {
					int color = ((Integer) item[2]).intValue();
					g.setColor(color == -1 ? defColor : color);
					// Text is centred vertically in its line: a 24-high line with a 16-high font
					// puts the text 4 pixels down.
					g.drawString((String) item[1], cx, top + (lineH - font.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
				} else {
					((ImageSet) item[1]).drawFrame(g, ((Integer) item[2]).intValue(), cx, top + lineH / 2, 0,
							Graphics.LEFT | Graphics.VCENTER);
				}
				cx += w;
			}
			top += lineH;
		}
		g.setColor(defColor);
		g.setFont(oldFont);
	}
}
