/*
 * Owned by a container, this bar reads and writes the container's vertical content offset instead
 * of holding its own position. It takes its size and colours from the owner and computes them
 * again on every paint. The thumb length follows the visible share of the content, and the thumb
 * position follows the scroll ratio.
 */
package com.hz.gui;

import com.hz.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * 容器自带的竖直滚动条, 位于容器右内边距之内, 只在内容超出时显示. 不是容器的子控件,
 * 但 getParent() 返回所属容器. 颜色取自容器 vmData[21](滑块)/[22](槽).
 * 滚动位置 = 容器内容偏移 y 取负; 总距离 = 容器可滚动的最大距离.
 */
public class GScrollBar extends GWidget implements IGPaint {
	private static final int MIN_THUMB = 8;

	public GScrollBar(GContainer owner) {
		// A null array gives a zero-filled vmData, and the SETTING word is then set to just SHOW.
		super(null);
		setType(11);
		parent = owner;
		vmData[SETTING] = SHOW;
	}

	boolean isShowing() {
		return isShow() && parent.isShow() && parent.getMaxScroll() > 0;
	}

	public int getScrollPos() {
		return -parent.vmData[OFF_Y];
	}

	public int getTotalDis() {
		return parent.getMaxScroll();
	}

	public void setScrollPos(int pos) {
		// The horizontal offset is passed back unchanged, so only vertical scrolling changes.
		parent.setContentOffset(parent.vmData[OFF_X], -pos);
	}

	/**
	 * 位置与大小跟随所属容器, 不随内容滚动.
	 */
	void updateAbs() {
		int[] o = parent.vmData;
		vmData[W] = o[SB_W];
		vmData[X] = o[W] - o[INS_R] - o[SB_W];
		vmData[Y] = o[INS_T];
		vmData[H] = o[H] - o[INS_T] - o[INS_B];
		vmData[ABS_X] = o[ABS_X] + vmData[X];
		vmData[ABS_Y] = o[ABS_Y] + vmData[Y];
	}

	int thumbH() {
		int view = parent.viewHeight();
		// The thumb takes the visible share of the track. For example, a 100-pixel track with view
		// 100 and 300 scrollable gives 25.
		int th = vmData[H] * view / (view + getTotalDis());
		// The minimum of 8 is itself capped at the track height, so a short track is never
		// overrun.
		return th < MIN_THUMB ? Math.min(MIN_THUMB, vmData[H]) : th;
	}

	int thumbY() {
		int total = getTotalDis();
		// Continuing the example, position 150 of 300 places the thumb (100 - 25) * 150 / 300 = 37
		// pixels down the track.
		return vmData[ABS_Y] + (total > 0 ? (vmData[H] - thumbH()) * getScrollPos() / total : 0);
	}

	/**
	 * 点在滑块中线以上(应向前滚动).
	 */
	public boolean isRectInTop(int x, int y) {
		return y < thumbY() + thumbH() / 2;
	}

	public void paint() {
		Graphics g = GameCanvas.g;
		if (g == null || !isShowing()) {
			return;
		}
		// Position is recomputed just before drawing because the owner may have moved or resized
		// since the last frame.
		updateAbs();
		int[] clip = getIntersect();
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
		g.setColor(parent.vmData[COLOR_B]);
		g.fillRect(vmData[ABS_X], vmData[ABS_Y], vmData[W], vmData[H]);
		g.setColor(parent.vmData[COLOR_A]);
		g.fillRect(vmData[ABS_X], thumbY(), vmData[W], thumbH());
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}
}
