/*
 * Holds child widgets in a tree and handles layout, scrolling, key and touch lookup, painting and
 * cloning for its subtree. Adding or removing children marks every ancestor dirty, and layout runs
 * measure, which sizes the children and then arranges them, followed by updateAbs to turn relative
 * positions into absolute ones. Scrolling changes only OFF_X and OFF_Y, through setContentOffset,
 * which clamps them against getMaxScroll and refreshes absolute positions. Key and touch lookups
 * walk the same tree and skip hidden containers, and paintContainer draws only children that
 * overlap the visible area.
 */
package com.hz.gui;

import com.hz.core.MessageFrame;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.ui.UISelectRect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 容器: 排列子控件, 算出它们的绝对坐标, 绘制, 按键/触屏查找, 内容滚动.
 * 子控件位置相对容器外框(含内边距); 绝对坐标再加上内容偏移 vmData[17]/[18](滚动).
 * layoutData: [0] 排列方式 0 绝对(用子控件自己的 x/y) 1 纵向 2 横向 3 网格(横排, 超宽换行),
 * [1] 子控件间距, [2] 交叉方向对齐 0 起始 1 居中 2 末端.
 * 容器尺寸 = 内容尺寸加内边距, 限在最小与最大尺寸之间; 内容超出最大高度时可滚动.
 */
public class GContainer extends GWidget implements IGPaint, IGCycle {
	public static final int LAYOUT_ABS = 0;
	public static final int LAYOUT_V = 1;
	public static final int LAYOUT_H = 2;
	public static final int LAYOUT_GRID = 3;

	/**
	 * Child order is paint order, and reversed it is touch priority: later children draw on top
	 * and are hit first.
	 */
	public Vector children = new Vector();
	public int[] layoutData = new int[3];
	int systemType;
	GScrollBar scrollBar;
	Vector topDraws;
	/** 子控件增删后需要重新排列 */
	boolean dirty;

	/**
	 * vmData[20] 大于 0 时带一根该宽度的滚动条(内容超出时才显示).
	 */
	public GContainer(int[] _vmd) {
		super(_vmd);
		setType(1);
		if (vmData[SB_W] > 0) {
			scrollBar = new GScrollBar(this);
		}
	}

	// ---------------------------------------------------------------- 子控件

	private void markDirty() {
		// The whole chain up to the root is marked, so setAbs on any ancestor, including the root,
		// knows it must relayout.
		for (GContainer c = this; c != null; c = c.parent) {
			c.dirty = true;
		}
	}

	/**
	 * 加到末尾. 已在别的容器里的控件先从那里移走; 已在本容器里的移到末尾, 不会重复.
	 */
	public void add(GWidget w) {
		insert(w, children.size());
	}

	public void insert(GWidget w, int index) {
		if (w == null) {
			return;
		}
		// Detaching first keeps a widget in one parent only; when it is already in this container
		// the list shrinks by one, and the clamp below moves an index past the end back to the
		// end.
		if (w.parent != null) {
			w.parent.detach(w);
		}
		if (index < 0) {
			index = 0;
		}
		if (index > children.size()) {
			index = children.size();
		}
		children.insertElementAt(w, index);
		w.parent = this;
		markDirty();
	}

	/**
	 * 从本容器的子树中移走 w(可以是更深一层的后代). isLayout 为 true 时立即重新布局整棵界面树.
	 */
	public void remove(GWidget w, boolean isLayout) {
		// isAncestorOf walks the widget's parent chain, so a widget outside this subtree is
		// ignored, and a direct child or a deeper descendant is removed from its own parent.
		if (w != null && isAncestorOf(w)) {
			w.parent.detach(w);
			if (isLayout) {
				show();
			}
		}
	}

	boolean isAncestorOf(GWidget w) {
		for (GContainer p = w.parent; p != null; p = p.parent) {
			if (p == this) {
				return true;
			}
		}
		return false;
	}

	/** 从子控件表中摘除, 窗口在此同时修正焦点 */
	void detach(GWidget w) {
		children.removeElement(w);
		w.parent = null;
		markDirty();
	}

	void removeAllChildren() {
		for (int i = 0; i < children.size(); i++) {
			((GWidget) children.elementAt(i)).parent = null;
		}
		children.removeAllElements();
		vmData[OFF_X] = 0;
		vmData[OFF_Y] = 0;
		markDirty();
	}

	public int getChildNum() {
		return children.size();
	}

	public GWidget getJavaChild(int index) {
		return index >= 0 && index < children.size() ? (GWidget) children.elementAt(index) : null;
	}

	/**
	 * 在所有后代中按先序查找第一个事件号相符的控件(不含自己).
	 */
	public GWidget getJavaChildByEvent(int event) {
		for (int i = 0; i < children.size(); i++) {
			GWidget w = (GWidget) children.elementAt(i);
			if (w.getEventType() == event) {
				return w;
			}
			if (w instanceof GContainer) {
				GWidget r = ((GContainer) w).getJavaChildByEvent(event);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * 顶层绘制物(MessageFrame 或 UISelectRect), 在子控件之后绘制.
	 */
	public void addTopDraw(Object draw) {
		if (draw != null) {
			if (topDraws == null) {
				topDraws = new Vector();
			}
			topDraws.addElement(draw);
		}
	}

	public Object getJavaTopDraw(int index) {
		return topDraws != null && index >= 0 && index < topDraws.size() ? topDraws.elementAt(index) : null;
	}

	public GScrollBar getScrollBar() {
		return scrollBar;
	}

	/** 1 全屏, 3 遮住下层的非全屏, 其他为叠加层 */
	public int getSystemType() {
		return systemType;
	}

	public void setSystemType(int type) {
		systemType = type;
	}

	// ---------------------------------------------------------------- 布局

	/**
	 * 排列整棵子树并更新绝对坐标. 位置不变, 尺寸按内容重新计算.
	 */
	public void layout() {
		measure();
		updateAbs();
	}

	/**
	 * 子控件有增删时重新排列, 否则只重算绝对坐标.
	 */
	public void setAbs() {
		// dirty is cleared only by measure, so any number of changes costs one relayout.
		if (dirty) {
			layout();
		} else {
			updateAbs();
		}
	}

	/**
	 * 子控件变化后刷新: 从最外层容器起重新布局(最外层位置不变).
	 */
	public void show() {
		GContainer root = this;
		// Layout starts at the root because a child's size change can change the size of every
		// ancestor.
		while (root.parent != null) {
			root = root.parent;
		}
		root.layout();
	}

	void measure() {
		for (int i = 0; i < children.size(); i++) {
			((GWidget) children.elementAt(i)).measure();
		}
		// Children are measured first because arrange reads their W and H; -1 lets the width
		// follow the content.
		arrange(-1);
		dirty = false;
	}

	/**
	 * 按 layoutData 摆放已定好尺寸的子控件, 再定自己的尺寸. forceW 大于等于 0 时宽度固定为它.
	 */
	void arrange(int forceW) {
		int mode = layoutData[0];
		int gap = layoutData[1];
		int align = layoutData[2];
		int il = vmData[INS_L];
		int it = vmData[INS_T];
		int ir = vmData[INS_R];
		int ib = vmData[INS_B];
		int n = children.size();
		int needW = 0;
		int needH = 0;
		int pos = 0;
		// Vertical example: with top inset 4, gap 2 and child heights 10 and 20, the children go
		// to Y 4 and 16, pos ends at 38, and the needed height is 36 plus the bottom inset.
		if (mode == LAYOUT_V) {
			pos = it;
			for (int i = 0; i < n; i++) {
				GWidget c = (GWidget) children.elementAt(i);
				c.vmData[X] = il;
				c.vmData[Y] = pos;
				pos += c.vmData[H] + gap;
				needW = Math.max(needW, c.vmData[W]);
			}
			needW += il + ir;
			needH = (n > 0 ? pos - gap : pos) + ib;
		} else if (mode == LAYOUT_H) {
			pos = il;
			for (int i = 0; i < n; i++) {
				GWidget c = (GWidget) children.elementAt(i);
				c.vmData[X] = pos;
				c.vmData[Y] = it;
				pos += c.vmData[W] + gap;
				needH = Math.max(needH, c.vmData[H]);
			}
			needW = (n > 0 ? pos - gap : pos) + ir;
			needH += it + ib;
		} else if (mode == LAYOUT_GRID) {
			// The grid wraps against the forced width if given, else the maximum width, minus the
			// side insets; the first widget in a row is placed even when it alone is wider than
			// that limit.
			int limit = (forceW >= 0 ? forceW : vmData[MAX_W]) - il - ir;
			int x = 0;
			int y = 0;
			int rowH = 0;
			for (int i = 0; i < n; i++) {
				GWidget c = (GWidget) children.elementAt(i);
				if (x > 0 && x + c.vmData[W] > limit) {
					x = 0;
					y += rowH + gap;
					rowH = 0;
				}
				c.vmData[X] = il + x;
				c.vmData[Y] = it + y;
				x += c.vmData[W] + gap;
				rowH = Math.max(rowH, c.vmData[H]);
				needW = Math.max(needW, x - gap);
			}
			needW += il + ir;
			needH = it + y + rowH + ib;
		} else {
			// Absolute mode keeps each child's own X and Y, which already include the left and top
			// insets, so only the right and bottom insets are added.
			for (int i = 0; i < n; i++) {
				GWidget c = (GWidget) children.elementAt(i);
				needW = Math.max(needW, c.vmData[X] + c.vmData[W]);
				needH = Math.max(needH, c.vmData[Y] + c.vmData[H]);
			}
			needW += ir;
			needH += ib;
		}
		// clamp applies the maximum first and then the minimum, so when the minimum exceeds the
		// maximum the minimum wins.
		int w = forceW >= 0 ? forceW : clamp(needW, vmData[MIN_W], vmData[MAX_W]);
		int h = clamp(needH, vmData[MIN_H], vmData[MAX_H]);
		setBounds(vmData[X], vmData[Y], w, h);

		// 铺满与交叉方向对齐要等自身尺寸确定之后
		int innerW = w - il - ir;
		int innerH = h - it - ib;
		for (int i = 0; i < n; i++) {
			GWidget c = (GWidget) children.elementAt(i);
			if (mode == LAYOUT_V) {
				// Fill children take the full inner width in vertical mode or inner height in
				// horizontal mode and are not aligned; otherwise align 1 centers and 2 goes to the
				// far edge, e.g. innerW 100 and a child of width 40 give X il+30 or il+60.
				if (c.isWidgetSetting(FILL)) {
					c.fitSize(innerW, c.vmData[H]);
				} else if (align > 0) {
					c.vmData[X] = il + (innerW - c.vmData[W]) * align / 2;
				}
			} else if (mode == LAYOUT_H) {
				if (c.isWidgetSetting(FILL)) {
					c.fitSize(c.vmData[W], innerH);
				} else if (align > 0) {
					c.vmData[Y] = it + (innerH - c.vmData[H]) * align / 2;
				}
			}
		}
		// Re-applying the current offset clamps it to the new size, so a container that shrank
		// does not stay scrolled past its content.
		setContentOffset(vmData[OFF_X], vmData[OFF_Y]);
	}

	/** 铺满时由父容器给定尺寸, 容器按新宽度重新排列 */
	void fitSize(int w, int h) {
		arrange(w);
		// The height is the larger of the given height and the one arrange just computed, so
		// filling never cuts content.
		vmData[H] = h > vmData[H] ? h : vmData[H];
	}

	static int clamp(int v, int min, int max) {
		if (v > max) {
			v = max;
		}
		if (v < min) {
			v = min;
		}
		return v;
	}

	void updateAbs() {
		super.updateAbs();
		for (int i = 0; i < children.size(); i++) {
			((GWidget) children.elementAt(i)).updateAbs();
		}
		if (scrollBar != null) {
			scrollBar.updateAbs();
		}
	}

	// ---------------------------------------------------------------- 滚动

	/**
	 * 可滚动的最大距离: 子控件最低点加下内边距超出自身高度的部分.
	 */
	int getMaxScroll() {
		int bottom = 0;
		for (int i = 0; i < children.size(); i++) {
			GWidget c = (GWidget) children.elementAt(i);
			bottom = Math.max(bottom, c.vmData[Y] + c.vmData[H]);
		}
		// Example: children reaching Y 150 with bottom inset 5 and height 100 allow scrolling by
		// 55.
		int m = bottom + vmData[INS_B] - vmData[H];
		return m > 0 ? m : 0;
	}

	boolean isNeedScroll() {
		return getMaxScroll() > 0 || vmData[OFF_Y] != 0 || vmData[OFF_X] != 0;
	}

	/**
	 * 设置子控件偏移(滚动). y 限在 [-最大滚动距离, 0], x 不大于 0.
	 */
	void setContentOffset(int x, int y) {
		int max = getMaxScroll();
		if (y < -max) {
			y = -max;
		}
		if (y > 0) {
			y = 0;
		}
		vmData[OFF_X] = x > 0 ? 0 : x;
		vmData[OFF_Y] = y;
		updateAbs();
	}

	/** 一次滚动的步长: 第一个子控件的高度加间距, 至少 16 */
	int scrollStep() {
		int step = 16;
		if (children.size() > 0) {
			// Example: a first child of height 30 with gap 4 gives a step of 34; with no children,
			// or a smaller result, the step stays 16.
			step = Math.max(step, ((GWidget) children.elementAt(0)).vmData[H] + layoutData[1]);
		}
		return step;
	}

	/** 内容上移一步(看后面的内容) */
	public void moveUp() {
		setContentOffset(vmData[OFF_X], vmData[OFF_Y] - scrollStep());
	}

	/** 内容下移一步(看前面的内容) */
	public void moveDown() {
		setContentOffset(vmData[OFF_X], vmData[OFF_Y] + scrollStep());
	}

	/** 拖动: 内容跟手指竖直移动 dy */
	public void pointerDrag(int dx, int dy) {
		setContentOffset(vmData[OFF_X], vmData[OFF_Y] + dy);
	}

	/**
	 * 滚动到子控件完全可见.
	 */
	void ensureVisible(GWidget w) {
		if (w == null || w.parent != this) {
			return;
		}
		// The visible band is expressed in the container's own coordinates by undoing the offset,
		// e.g. INS_T 4 and OFF_Y -40 make it start at 44.
		int top = vmData[INS_T] - vmData[OFF_Y];
		int bottom = vmData[H] - vmData[INS_B] - vmData[OFF_Y];
		if (w.vmData[Y] < top) {
			setContentOffset(vmData[OFF_X], vmData[INS_T] - w.vmData[Y]);
		} else if (w.vmData[Y] + w.vmData[H] > bottom) {
			setContentOffset(vmData[OFF_X], vmData[H] - vmData[INS_B] - w.vmData[Y] - w.vmData[H]);
		}
	}

	// ---------------------------------------------------------------- 按键

	/**
	 * 先序查找接收按键的容器: hotKey 为 true 时找接收热键的, 否则找接收按键且方向位 mask 打开的.
	 * 隐藏的容器及其子树不参与.
	 */
	public GContainer getCatchKeyContainer(boolean hotKey, int mask) {
		if (!isShow()) {
			return null;
		}
		// Hot-key lookup needs CATCH_HOT_KEY; normal lookup needs CATCH_KEY plus one of the mask
		// bits in the SETTING word; the first match in pre-order wins, so a parent is chosen
		// before its children.
		if (hotKey ? isWidgetSetting(CATCH_HOT_KEY)
				: (isWidgetSetting(CATCH_KEY) && (vmData[SETTING] & mask) != 0)) {
			return this;
		}
		for (int i = 0; i < children.size(); i++) {
			Object c = children.elementAt(i);
			if (c instanceof GContainer) {
				GContainer r = ((GContainer) c).getCatchKeyContainer(hotKey, mask);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/**
	 * 把焦点交给热键相符的可见子控件(窗口内由窗口管理焦点).
	 */
	public void hotKeyPress(int key) {
		for (int i = 0; i < children.size(); i++) {
			GWidget c = (GWidget) children.elementAt(i);
			if (c.isShow() && c.isEnableFocus() && c.vmData[HOT_KEY] == key) {
				focusChild(c);
				return;
			}
		}
	}

	void focusChild(GWidget c) {
		c.setFocus(true);
	}

	public void keyPressUp() {
		// Pressing up should reveal earlier content, which raises the offset, so up maps to
		// moveDown and down to moveUp.
		moveDown();
	}

	public void keyPressDown() {
		moveUp();
	}

	/** 左右键整页滚动 */
	public void keyPressLeft() {
		// A page is the height inside the insets, at least 1, so left goes back one page and right
		// forward one page.
		setContentOffset(vmData[OFF_X], vmData[OFF_Y] + viewHeight());
	}

	public void keyPressRight() {
		setContentOffset(vmData[OFF_X], vmData[OFF_Y] - viewHeight());
	}

	int viewHeight() {
		int h = vmData[H] - vmData[INS_T] - vmData[INS_B];
		return h > 0 ? h : 1;
	}

	// ---------------------------------------------------------------- 触屏

	/**
	 * 点在自己身上且(需要滚动时)在内容区内.
	 */
	boolean inView(int x, int y) {
		if (!contains(x, y)) {
			return false;
		}
		// When scrollable, touches on the padding are rejected, so children scrolled under the
		// insets cannot be hit.
		if (isNeedScroll()) {
			int ax = vmData[ABS_X] + vmData[INS_L];
			int ay = vmData[ABS_Y] + vmData[INS_T];
			return x >= ax && y >= ay && x < ax + vmData[W] - vmData[INS_L] - vmData[INS_R]
					&& y < ay + vmData[H] - vmData[INS_T] - vmData[INS_B];
		}
		return true;
	}

	/**
	 * 点中的最深一层可操作控件(可见, 可获得焦点); 显示中的滚动条优先. 不返回自己.
	 */
	public GWidget searchPressGWidget(int x, int y) {
		return search(x, y, false);
	}

	/**
	 * 同 searchPressGWidget, 但只返回设置了按住连发(REPEAT)的控件.
	 */
	public GWidget searchRepeatedGWidget(int x, int y) {
		return search(x, y, true);
	}

	GWidget search(int x, int y, boolean repeat) {
		if (!isShow()) {
			return null;
		}
		// The scroll bar is tested before the content area because it may lie over the padding;
		// repeat searches never return it.
		if (!repeat && scrollBar != null && scrollBar.isShowing() && scrollBar.contains(x, y)) {
			return scrollBar;
		}
		if (!inView(x, y)) {
			return null;
		}
		// Children are scanned last to first so the widget drawn on top is hit first; a container
		// child is returned itself only when nothing deeper matched and it can take focus.
		for (int i = children.size() - 1; i >= 0; i--) {
			GWidget c = (GWidget) children.elementAt(i);
			if (!c.isShow() || !c.contains(x, y)) {
				continue;
			}
			if (c instanceof GContainer) {
				GWidget r = ((GContainer) c).search(x, y, repeat);
				if (r != null) {
					return r;
				}
			}
			if (c.isEnableFocus() && (!repeat || c.isWidgetSetting(REPEAT))) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 拖动目标: 点中的滚动条, 或点下处最深一层内容可滚动的容器(可以是自己).
	 */
	public GWidget searchDragGWidget(int x, int y) {
		if (!isShow() || !contains(x, y)) {
			return null;
		}
		if (scrollBar != null && scrollBar.isShowing() && scrollBar.contains(x, y)) {
			return scrollBar;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			Object c = children.elementAt(i);
			if (c instanceof GContainer) {
				GWidget r = ((GContainer) c).searchDragGWidget(x, y);
				if (r != null) {
					return r;
				}
			}
		}
		// A container that cannot scroll returns null, so the caller falls back to its own scroll
		// check.
		return getMaxScroll() > 0 ? this : null;
	}

	// ---------------------------------------------------------------- 绘制与逻辑

	public void paint() {
		paintContainer();
	}

	public void cycle() {
		cycleContainer();
	}

	/**
	 * 底框, 可见区内的子控件, 滚动条, 最后是顶层绘制物.
	 */
	public void paintContainer() {
		Graphics g = GameCanvas.g;
		if (!isShow() || g == null) {
			return;
		}
		int[] clip = getIntersect();
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
		paintBack(g);
		// For culling, a scrollable container uses its inner area intersected with the clip, while
		// the clip set on the graphics stays the outer one.
		int[] view = isNeedScroll() ? intersect(clip, vmData[ABS_X] + vmData[INS_L], vmData[ABS_Y] + vmData[INS_T],
				vmData[W] - vmData[INS_L] - vmData[INS_R], vmData[H] - vmData[INS_T] - vmData[INS_B]) : clip;
		for (int i = 0; i < children.size(); i++) {
			GWidget c = (GWidget) children.elementAt(i);
			if (c.isShow() && c instanceof IGPaint
					&& c.vmData[ABS_Y] < view[1] + view[3] && c.vmData[ABS_Y] + c.vmData[H] > view[1]
					&& c.vmData[ABS_X] < view[0] + view[2] && c.vmData[ABS_X] + c.vmData[W] > view[0]) {
				((IGPaint) c).paint();
			}
		}
		if (scrollBar != null) {
			scrollBar.paint();
		}
		if (topDraws != null) {
			// Top draws use the full-screen clip, so popups may reach beyond the container.
			g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
			for (int i = 0; i < topDraws.size(); i++) {
				Object o = topDraws.elementAt(i);
				if (o instanceof MessageFrame) {
					((MessageFrame) o).draw();
				} else if (o instanceof UISelectRect) {
					((UISelectRect) o).paint(g);
				}
			}
		}
		g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
	}

	/**
	 * 有焦点且有焦点色表时画焦点框, 否则有色表时画普通框.
	 */
	void paintBack(Graphics g) {
		// The focused look needs its own color table; without it a focused container draws the
		// normal frame, and with no tables no frame is drawn.
		if (isFocus() && focusColorTable != null) {
			GameView.drawFrameBox(g, vmData[ABS_X], vmData[ABS_Y], vmData[W], vmData[H],
					focusColorTable, focusShadeColorTable, focusFragmentTable, null, 0, 0);
		} else if (colorTable != null) {
			GameView.drawFrameBox(g, vmData[ABS_X], vmData[ABS_Y], vmData[W], vmData[H],
					colorTable, shadeColorTable, fragmentTable, null, 0, 0);
		}
	}

	public void cycleContainer() {
		for (int i = 0; i < children.size(); i++) {
			GWidget c = (GWidget) children.elementAt(i);
			if (c.isShow() && c instanceof IGCycle) {
				((IGCycle) c).cycle();
			}
		}
	}

	// ---------------------------------------------------------------- 克隆

	public GWidget getClone() {
		GContainer com = new GContainer(getVMDataCopy());
		setContainerCloneData(com);
		return com;
	}

	/**
	 * 子控件逐个克隆; 滚动位置归零; 顶层绘制物不复制.
	 */
	void setContainerCloneData(GContainer com) {
		setCloneData(com);
		com.layoutData = new int[layoutData.length];
		System.arraycopy(layoutData, 0, com.layoutData, 0, layoutData.length);
		com.systemType = systemType;
		// The clone starts unscrolled, and its children are added through add, which marks it
		// dirty so its first setAbs relayouts.
		com.vmData[OFF_X] = 0;
		com.vmData[OFF_Y] = 0;
		for (int i = 0; i < children.size(); i++) {
			com.add(((GWidget) children.elementAt(i)).getClone());
		}
	}
}
