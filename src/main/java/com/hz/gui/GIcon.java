/*
 * Paints an item slot from state set by the setters. This state is the frame in an ImageSet, the
 * grade, the set colour index, the mask, star and attach counts, the quantity and a caption.
 * Layers are drawn in a fixed order: frame box, icon, grade border, set border, mask, then the
 * small-font overlays. Later layers cover earlier ones. The anchor lives in vmData rather than a
 * field, so it is copied along with vmData.
 */
package com.hz.gui;

import com.hz.core.Define;
import com.hz.image.ImageSet;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 图标格: 从图片集 iconRes 画第 iconIndex 帧(-1 为空格), 品质大于 0 时画品质色边框, 套装色框,
 * 遮罩(不可用), 星级/附加值, 右下角数量, 底部文字.
 * vmData[23] 数字颜色, [24] 图标锚点(3 为居中).
 * isClear 为 true 时, 控件被隐藏就清掉图标数据, 再显示时不会露出旧内容.
 */
public class GIcon extends GWidget implements IGPaint {
	/** 套装颜色(按 setItemSetColorIndex 的序号循环取) */
	private static final int[] SET_COLORS = { 0x00ff00, 0x00c0ff, 0xff80ff, 0xffc000, 0xff4040 };

	public boolean isClear;
	ImageSet iconRes;
	/**
	 * An index of -1 means the slot is empty, and the grade border is then skipped as well.
	 */
	int iconIndex = -1;
	int grade = -1;
	int number;
	int starNum;
	int attachNum;
	int setColorIndex = -1;
	boolean isMask;
	String text;

	public GIcon(int[] _vmd) {
		super(_vmd);
		setType(6);
	}

	/**
	 * 换图片集并显示其中一帧. grade 大于 0 时画品质边框, anchor 为图标在格内的锚点(3 居中).
	 */
	public void setIconData(ImageSet res, int index, int _grade, int anchor) {
		iconRes = res;
		iconIndex = index;
		grade = _grade;
		// The anchor also decides which point of the cell is passed to drawFrame in paint.
		vmData[VALUE_A] = anchor;
	}

	public void setIconIndex(int index) {
		iconIndex = index;
	}

	public void setIconIndex(int index, int _grade) {
		iconIndex = index;
		grade = _grade;
	}

	/** type 1 为星级, 0 为附加(附宝)数 */
	public void setIconStarNum(byte num, int type) {
		if (type == 1) {
			starNum = num;
		} else {
			attachNum = num;
		}
	}

	public void clearsetIconStarNum() {
		starNum = 0;
		attachNum = 0;
	}

	/** -1 无套装 */
	public void setItemSetColorIndex(int index) {
		setColorIndex = index;
	}

	public void setMask(boolean v) {
		isMask = v;
	}

	/** 大于 0 时显示数量 */
	public void setNumber(int num) {
		number = num;
	}

	public void setText(String str) {
		text = str;
	}

	public void setShow(boolean v) {
		super.setShow(v);
		if (!v && isClear) {
			// These are the same empty values the fields start with.
			iconIndex = -1;
			grade = -1;
			number = 0;
			starNum = 0;
			attachNum = 0;
			setColorIndex = -1;
			isMask = false;
			text = null;
		}
	}

	public void paint() {
		Graphics g = GameCanvas.g;
		if (g == null) {
			return;
		}
		int[] clip = getIntersect();
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
		int x = vmData[ABS_X];
		int y = vmData[ABS_Y];
		int w = vmData[W];
		int h = vmData[H];
		if (isFocus() && focusColorTable != null) {
			GameView.drawFrameBox(g, x, y, w, h, focusColorTable, focusShadeColorTable,
					focusFragmentTable, null, 0, 0);
		} else if (colorTable != null) {
			GameView.drawFrameBox(g, x, y, w, h, colorTable, shadeColorTable, fragmentTable, null, 0, 0);
		}
		if (iconRes != null && iconIndex >= 0) {
			int anchor = vmData[VALUE_A];
			int ax = x;
			int ay = y;
			// The anchor bits pick the reference point: HCENTER uses the middle, RIGHT the right
			// edge, and otherwise the left edge, with the same pattern vertically. For example,
			// anchor 3 on a 40x40 cell at (10,10) gives (30,30).
			if ((anchor & Graphics.HCENTER) != 0) {
				ax += w / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				ax += w;
			}
			if ((anchor & Graphics.VCENTER) != 0) {
				ay += h / 2;
			} else if ((anchor & Graphics.BOTTOM) != 0) {
				ay += h;
			}
			iconRes.drawFrame(g, iconIndex, ax, ay, 0, anchor);
		}
		if (iconIndex >= 0 && grade > 0) {
			g.setColor(Define.getGradeColor(grade));
			// drawRect covers width + 1 pixels, so this border lies one pixel inside the cell on
			// every side.
			g.drawRect(x + 1, y + 1, w - 3, h - 3);
		}
		if (setColorIndex >= 0) {
			// The index is at least 0, so the modulo is never negative and wraps past the table.
			// For example, index 7 uses entry 2.
			g.setColor(SET_COLORS[setColorIndex % SET_COLORS.length]);
			// The set border sits one pixel inside the grade border, so both can show at once.
			g.drawRect(x + 2, y + 2, w - 5, h - 5);
		}
		if (isMask) {
			// 没有半透明, 用隔行斜线压暗
			g.setColor(0x202020);
			// Each line slopes down to the left. Letting i run to w + h makes lines that start
			// right of the cell still cross its lower part, and the clip trims the overhang.
			for (int i = 0; i < w + h; i += 3) {
				g.drawLine(x + i, y, x + i - h, y + h);
			}
		}
		// Overlay numbers use the small system font, and the widget's own font is restored
		// afterwards.
		Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(small);
		if (starNum > 0) {
			g.setColor(0xffff00);
			g.drawString("★" + starNum, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
		}
		if (attachNum > 0) {
			g.setColor(0x00ff00);
			g.drawString("+" + attachNum, x + w - 1, y + 1, Graphics.TOP | Graphics.RIGHT);
		}
		if (number > 0) {
			g.setColor(vmData[COLOR_C]);
			// The quantity and the caption both use COLOR_C on the bottom edge, right-aligned and
			// centred respectively, so they can overlap.
			g.drawString(String.valueOf(number), x + w - 2, y + h - 1, Graphics.BOTTOM | Graphics.RIGHT);
		}
		if (text != null) {
			g.setColor(vmData[COLOR_C]);
			g.drawString(text, x + w / 2, y + h - 1, Graphics.BOTTOM | Graphics.HCENTER);
		}
		g.setFont(font);
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	public GWidget getClone() {
		GIcon com = new GIcon(getVMDataCopy());
		setCloneData(com);
		com.isClear = isClear;
		com.iconRes = iconRes;
		com.iconIndex = iconIndex;
		com.grade = grade;
		com.number = number;
		com.starNum = starNum;
		com.attachNum = attachNum;
		com.setColorIndex = setColorIndex;
		com.isMask = isMask;
		com.text = text;
		return com;
	}
}
