/*
 * A base widget whose geometry, flags and colours all live in one int array, so that copying the
 * array copies the widget's numbers. The setting bits combine in one word through isWidgetSetting
 * and setWidgetSetting. Layout sets the relative bounds, and updateAbs turns them into screen
 * coordinates by adding the parent's absolute position and content offset. getXX and getYY compute
 * the same sum again from the parent chain. getIntersect intersects the widget's rectangle with
 * each ancestor and the screen, and the painters use the result as their clip.
 */
package com.hz.gui;

import com.hz.common.Utilities;
import com.hz.main.GameCanvas;

import javax.microedition.lcdui.Font;

/**
 * 控件基类. 所有数值放在 vmData 中(克隆时整体复制):
 * [0]/[1] 相对父控件的 x/y, [2]/[3] 最小宽高, [4]/[5] 当前宽高, [6]/[7] 屏幕绝对 x/y,
 * [8..11] 内边距 左/上/右/下, [12]/[13] 最大宽高, [14] 事件号(-1 无), [15] 设置位(见 SHOW 等),
 * [16] 控件类型, [17]/[18] 内容偏移 x/y(标签文字偏移, 容器子控件滚动偏移), [19] 热键,
 * [20] 滚动条宽(容器, 0 无), [21]/[22]/[23] 颜色 A/B/C, [24]..[27] 数值 A..D (各子类自用).
 */
public class GWidget {
	/**
	 * This is the length every vmData array has after construction.
	 */
	public static final int VM_SIZE = 28;

	public static final int X = 0;
	public static final int Y = 1;
	public static final int MIN_W = 2;
	public static final int MIN_H = 3;
	public static final int W = 4;
	public static final int H = 5;
	public static final int ABS_X = 6;
	public static final int ABS_Y = 7;
	public static final int INS_L = 8;
	public static final int INS_T = 9;
	public static final int INS_R = 10;
	public static final int INS_B = 11;
	public static final int MAX_W = 12;
	public static final int MAX_H = 13;
	public static final int EVENT = 14;
	public static final int SETTING = 15;
	public static final int TYPE = 16;
	public static final int OFF_X = 17;
	public static final int OFF_Y = 18;
	public static final int HOT_KEY = 19;
	public static final int SB_W = 20;
	public static final int COLOR_A = 21;
	public static final int COLOR_B = 22;
	public static final int COLOR_C = 23;
	public static final int VALUE_A = 24;
	public static final int VALUE_B = 25;
	public static final int VALUE_C = 26;
	public static final int VALUE_D = 27;

	// 设置位 vmData[15]
	public static final int SHOW = 1;
	public static final int ENABLE_FOCUS = 2;
	public static final int FOCUS = 4;
	public static final int UNOPERATE = 8;
	public static final int REPEAT = 16;
	public static final int FILL = 32;
	public static final int CATCH_KEY = 64;
	public static final int CATCH_HOT_KEY = 128;
	public static final int KEY_UP = 256;
	public static final int KEY_DOWN = 512;
	public static final int KEY_LEFT = 1024;
	public static final int KEY_RIGHT = 2048;
	public static final int XY_MOVE = 4096;
	public static final int LR_MOVE = 8192;

	/** 未给最大尺寸时的上限 */
	public static final int UNBOUNDED = 4096;

	public int[] vmData;
	public int[] colorTable;
	int[] shadeColorTable;
	int[] fragmentTable;
	int[] focusColorTable;
	int[] focusShadeColorTable;
	int[] focusFragmentTable;
	public Font font;
	GContainer parent;
	Object obj;

	/**
	 * 数组不足 VM_SIZE 时补齐(多出的位为 0).
	 */
	public GWidget(int[] _vmd) {
		// A long enough array is kept as it is, not copied, so later writes by its owner show up
		// in the widget.
		if (_vmd == null || _vmd.length < VM_SIZE) {
			vmData = new int[VM_SIZE];
			if (_vmd != null) {
				System.arraycopy(_vmd, 0, vmData, 0, _vmd.length);
			}
		} else {
			vmData = _vmd;
		}
		// The shared utility font is used when set, otherwise the platform default.
		font = Utilities.FONT != null ? Utilities.FONT : Font.getDefaultFont();
	}

	public int[] getVMDataCopy() {
		int[] copy = new int[vmData.length];
		System.arraycopy(vmData, 0, copy, 0, vmData.length);
		return copy;
	}

	/**
	 * 复制 vmData 以外的公共数据. 颜色表与字体共享, 父控件不复制.
	 */
	public void setCloneData(GWidget com) {
		// Only the references are copied, so the clone and the original share the same tables and
		// font.
		com.colorTable = colorTable;
		com.shadeColorTable = shadeColorTable;
		com.fragmentTable = fragmentTable;
		com.focusColorTable = focusColorTable;
		com.focusShadeColorTable = focusShadeColorTable;
		com.focusFragmentTable = focusFragmentTable;
		com.font = font;
		com.obj = obj;
	}

	public GWidget getClone() {
		GWidget com = new GWidget(getVMDataCopy());
		setCloneData(com);
		return com;
	}

	/**
	 * 底框的明暗色表与碎片表, 以及焦点时使用的三张表(colorTable 直接赋值).
	 */
	public void setBackTables(int[] shade, int[] fragment, int[] focusColor,
			int[] focusShade, int[] focusFragment) {
		shadeColorTable = shade;
		fragmentTable = fragment;
		focusColorTable = focusColor;
		focusShadeColorTable = focusShade;
		focusFragmentTable = focusFragment;
	}

	public int[] getShadeColorTable() {
		return shadeColorTable;
	}

	public int[] getFragmentTable() {
		return fragmentTable;
	}

	public int[] getFocusColorTable() {
		return focusColorTable;
	}

	public int[] getFocusShadeColorTable() {
		return focusShadeColorTable;
	}

	public int[] getFocusFragmentTable() {
		return focusFragmentTable;
	}

	public void setType(int type) {
		vmData[TYPE] = type;
	}

	public int getEventType() {
		return vmData[EVENT];
	}

	public void setEventType(int event) {
		vmData[EVENT] = event;
	}

	boolean isWidgetSetting(int key) {
		return (vmData[SETTING] & key) != 0;
	}

	void setWidgetSetting(int key, boolean v) {
		if (v) {
			// OR sets a bit and AND with the complement clears it, leaving the other flags
			// unchanged.
			vmData[SETTING] |= key;
		} else {
			vmData[SETTING] &= ~key;
		}
	}

	public boolean isShow() {
		return isWidgetSetting(SHOW);
	}

	public void setShow(boolean v) {
		setWidgetSetting(SHOW, v);
	}

	/**
	 * 可获得焦点的控件才能被按键选中或点中; 禁用后的控件(setUnOperate)永远不行.
	 */
	public boolean isEnableFocus() {
		return isWidgetSetting(ENABLE_FOCUS) && !isWidgetSetting(UNOPERATE);
	}

	/** 0 禁止焦点, 其他值允许 */
	public void setEnableFocus(int v) {
		setWidgetSetting(ENABLE_FOCUS, v != 0);
		if (v == 0) {
			// Disabling focus also removes any focus the widget currently holds.
			setFocus(false);
		}
	}

	/**
	 * 控件不再响应: 失去焦点, 不能被选中或点中.
	 */
	public void setUnOperate() {
		setWidgetSetting(UNOPERATE, true);
		setFocus(false);
	}

	public boolean isFocus() {
		return isWidgetSetting(FOCUS);
	}

	public void setFocus(boolean v) {
		setWidgetSetting(FOCUS, v);
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object _obj) {
		obj = _obj;
	}

	public GContainer getParent() {
		return parent;
	}

	/** 最近的 GWindow 祖先, 没有时为 null */
	public GWindow getParentWindow() {
		GContainer p = parent;
		while (p != null && !(p instanceof GWindow)) {
			p = p.parent;
		}
		return (GWindow) p;
	}

	public void setFont(Font ft) {
		// A null font is ignored and the current font is kept.
		if (ft != null) {
			font = ft;
		}
	}

	/** 相对父控件的位置 */
	public int getX() {
		return vmData[X];
	}

	public int getY() {
		return vmData[Y];
	}

	public int getW() {
		return vmData[W];
	}

	public int getH() {
		return vmData[H];
	}

	public int getMinW() {
		return vmData[MIN_W];
	}

	public int getMinH() {
		return vmData[MIN_H];
	}

	public int getMaxW() {
		return vmData[MAX_W];
	}

	public int getMaxH() {
		return vmData[MAX_H];
	}

	public void setMinWidth(int w) {
		vmData[MIN_W] = w;
	}

	public void setMinHeight(int h) {
		vmData[MIN_H] = h;
	}

	/** 屏幕绝对坐标(布局时算好) */
	public int getAbsX() {
		return vmData[ABS_X];
	}

	public int getAbsY() {
		return vmData[ABS_Y];
	}

	/**
	 * 沿父链重新算出的屏幕坐标, 不依赖上次布局. 点击判断用它.
	 */
	public int getXX() {
		// The sum includes each ancestor's content offset, and the root adds only its own x.
		return parent == null ? vmData[X] : parent.getXX() + parent.vmData[OFF_X] + vmData[X];
	}

	public int getYY() {
		return parent == null ? vmData[Y] : parent.getYY() + parent.vmData[OFF_Y] + vmData[Y];
	}

	/**
	 * 移动控件(相对父控件), 自己和子控件的绝对坐标随即更新.
	 */
	public void setPos(int x, int y) {
		vmData[X] = x;
		vmData[Y] = y;
		// In this class only this widget's absolute position is updated.
		updateAbs();
	}

	public void setBounds(int l, int t, int width, int height) {
		vmData[X] = l;
		vmData[Y] = t;
		vmData[W] = width;
		// Absolute coordinates are not updated here; setPos or updateAbs must follow.
		vmData[H] = height;
	}

	/**
	 * 绝对坐标 = 父控件绝对坐标 + 父控件内容偏移 + 相对坐标. 容器覆盖它以更新子控件.
	 */
	void updateAbs() {
		if (parent == null) {
			vmData[ABS_X] = vmData[X];
			vmData[ABS_Y] = vmData[Y];
		} else {
			// For example, a parent at absolute y 100 scrolled to offset -30 puts a child at y 10
			// on screen row 80.
			vmData[ABS_X] = parent.vmData[ABS_X] + parent.vmData[OFF_X] + vmData[X];
			vmData[ABS_Y] = parent.vmData[ABS_Y] + parent.vmData[OFF_Y] + vmData[Y];
		}
	}

	/** 布局时叶子控件的宽: 最小宽, 但不超过最大宽 */
	int prefW() {
		int w = vmData[MIN_W];
		// Max wins over min, and a negative result becomes 0. For example, min 50 with max 40
		// gives 40.
		if (w > vmData[MAX_W]) {
			w = vmData[MAX_W];
		}
		return w < 0 ? 0 : w;
	}

	int prefH() {
		int h = vmData[MIN_H];
		if (h > vmData[MAX_H]) {
			h = vmData[MAX_H];
		}
		return h < 0 ? 0 : h;
	}

	/** 叶子控件没有子控件可排, 容器覆盖 */
	void measure() {
		setBounds(vmData[X], vmData[Y], prefW(), prefH());
	}

	/** 父容器要求铺满时给定尺寸 */
	void fitSize(int w, int h) {
		setBounds(vmData[X], vmData[Y], w, h);
	}

	boolean contains(int x, int y) {
		// Right and bottom edges are excluded, so neighbouring widgets never both claim a point.
		return x >= vmData[ABS_X] && y >= vmData[ABS_Y]
				&& x < vmData[ABS_X] + vmData[W] && y < vmData[ABS_Y] + vmData[H];
	}

	/**
	 * 某个祖先容器的内容超出可视区或已滚动时, 绘制需要按祖先裁剪.
	 */
	public boolean parentNeedScroll() {
		for (GContainer p = parent; p != null; p = p.parent) {
			if (p.isNeedScroll()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 控件在屏幕上真正可见的矩形 {x, y, w, h}: 自身矩形与各祖先可视区的交集.
	 * 需要滚动的祖先按内边距内的内容区裁剪, 其他祖先按整个矩形.
	 */
	public int[] getIntersect() {
		int[] r = new int[] { vmData[ABS_X], vmData[ABS_Y], vmData[W], vmData[H] };
		for (GContainer p = parent; p != null; p = p.parent) {
			int[] v = p.vmData;
			if (p.isNeedScroll()) {
				// A scrolling ancestor clips to its inner area, so content moved under its insets
				// is hidden.
				r = intersect(r, v[ABS_X] + v[INS_L], v[ABS_Y] + v[INS_T], v[W] - v[INS_L] - v[INS_R],
						v[H] - v[INS_T] - v[INS_B]);
			} else {
				r = intersect(r, v[ABS_X], v[ABS_Y], v[W], v[H]);
			}
		}
		return intersect(r, 0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	static int[] intersect(int[] r, int x, int y, int w, int h) {
		int l = Math.max(r[0], x);
		int t = Math.max(r[1], y);
		int rr = Math.min(r[0] + r[2], x + w);
		int b = Math.min(r[1] + r[3], y + h);
		// With no overlap the width or height is 0. For example, {0,0,10,10} with (5,5,10,10)
		// gives {5,5,5,5}.
		return new int[] { l, t, rr > l ? rr - l : 0, b > t ? b - t : 0 };
	}
}
