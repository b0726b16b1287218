/*
 * Keeps track of which child widget holds focus in a list, grid or tab-strip container, and moves
 * that focus when arrow keys are pressed. Each key handler picks a mode from the widget setting
 * bits. LR_MOVE pages a fixed row of tab slots through lrContent, XY_MOVE picks the nearest child
 * by geometry, and otherwise focus steps through the children in order and wraps at the ends. Most
 * focus changes go through setFocus(int), which unfocuses the old widget, records oldFocusIndex
 * and scrolls the new one into view; key-driven moves then overwrite oldFocusIndex so the two
 * indexes match. detach, takeAway and the fill methods keep focusIndex consistent with the
 * children list.
 */
package com.hz.gui;

import com.hz.ui.UIHandler;

import java.util.Vector;

/**
 * 带焦点的容器(列表, 网格, 标签页). focusIndex/focusWidget 是当前焦点子控件, oldFocusIndex 是上一次
 * setFocus 之前的焦点(点中已有焦点的一项时两者相等). 按键移动焦点后两者相同.
 * 横向标签页(LR): 子控件是固定数量的标签格, lrContent 是全部标签文字, lrStart 是第一格显示的序号.
 */
public class GWindow extends GContainer {
	/**
	 * -1 means no focus. setFocus and detach keep this in step with focusWidget.
	 */
	public int focusIndex = -1;
	public GWidget focusWidget;
	public int oldFocusIndex = -1;
	String[] lrContent;
	/**
	 * Indexed in parallel with lrContent: fillLR puts element lrStart+i into the obj of slot i.
	 */
	Vector lrEvents;
	int lrStart;

	public GWindow(int[] _vmd) {
		super(_vmd);
		setType(2);
	}

	public int getFocusIndex() {
		return focusIndex;
	}

	// ---------------------------------------------------------------- 按键设置

	public boolean canCatchKey() {
		return isWidgetSetting(CATCH_KEY);
	}

	public void setCatchKey(boolean v) {
		setWidgetSetting(CATCH_KEY, v);
	}

	public void setCatchHotKey(boolean v) {
		setWidgetSetting(CATCH_HOT_KEY, v);
	}

	/** 上下键 */
	public void setKeyValue(boolean v) {
		// Both bits are set or cleared together in one call.
		setWidgetSetting(KEY_UP | KEY_DOWN, v);
	}

	/** 网格移动: 同时接收左右键, 方向键按位置找最近的一项 */
	public void setXYMove(boolean v) {
		setWidgetSetting(XY_MOVE | KEY_LEFT | KEY_RIGHT, v);
	}

	/** 设置位见 GWidget.SHOW 等, 如 256 上 512 下 1024 左 2048 右 */
	public void setGWidgetSetting(int key, boolean v) {
		setWidgetSetting(key, v);
	}

	// ---------------------------------------------------------------- 焦点

	/**
	 * 焦点给第 index 个子控件并滚动到可见; 下标无效时清除焦点. 之前的焦点记入 oldFocusIndex.
	 */
	public void setFocus(int index) {
		// Recorded first, so even the invalid-index path below leaves the previous focus in
		// oldFocusIndex.
		oldFocusIndex = focusIndex;
		if (focusWidget != null) {
			focusWidget.setFocus(false);
		}
		// A null here, from an out-of-range index including -1, is the path that clears focus.
		GWidget w = getJavaChild(index);
		if (w == null) {
			focusWidget = null;
			focusIndex = -1;
			return;
		}
		focusIndex = index;
		focusWidget = w;
		w.setFocus(true);
		ensureVisible(w);
	}

	/** null 或不是子控件时清除焦点 */
	public void setFocus(GWidget w) {
		// indexOf gives -1 for a widget that is not a child, and setFocus(int) treats -1 as
		// clearing focus.
		setFocus(w == null ? -1 : children.indexOf(w));
	}

	void focusChild(GWidget c) {
		setFocus(c);
	}

	public void setFirstFocus() {
		// Searches forward from -1 without wrapping, so it finds the first visible focusable
		// child, or clears focus when there is none.
		setFocus(nextFocusable(-1, 1, false));
	}

	/**
	 * 恢复刷新前的焦点: 超出现有项时落在最后一项, 负数落在第一项.
	 */
	public void setPrevFocus(int index) {
		// Example: with 5 children, 7 becomes 4 and -3 becomes 0. With no children, n-1 is -1 and
		// focus is cleared.
		int n = children.size();
		if (index >= n) {
			index = n - 1;
		}
		if (index < 0 && n > 0) {
			index = 0;
		}
		setFocus(index);
	}

	/** 滚动到该控件可见 */
	public void setScrollBar(GWidget w) {
		ensureVisible(w);
	}

	public void setChildrenOffset(int x, int y) {
		setContentOffset(x, y);
	}

	/**
	 * 从 from 起沿 dir 找下一个可见且可获得焦点的子控件, wrap 时首尾相接. 没有时为 -1.
	 */
	int nextFocusable(int from, int dir, boolean wrap) {
		int n = children.size();
		// k runs from 1 to n, so each child is examined at most once; when wrapping, from itself
		// is checked last.
		for (int k = 1; k <= n; k++) {
			int i = from + dir * k;
			if (wrap) {
				// The double modulo keeps the index non-negative: with n=4, from=0, dir=-1 and
				// k=1, i=-1 becomes ((-1%4)+4)%4 = 3.
				i = ((i % n) + n) % n;
			} else if (i < 0 || i >= n) {
				// Without wrapping, running off either end stops the search at once.
				return -1;
			}
			GWidget c = (GWidget) children.elementAt(i);
			if (c.isShow() && c.isEnableFocus()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 顺序移动焦点(循环); 没有可选项时改为滚动内容. 按键移动后 oldFocusIndex 与 focusIndex 相同.
	 */
	void moveFocus(int dir) {
		// With no focus, the first focusable child is taken whatever dir is. Otherwise the search
		// wraps from the current item, and if that item is the only focusable one it is returned
		// again.
		int i = focusIndex < 0 ? nextFocusable(-1, 1, false) : nextFocusable(focusIndex, dir, true);
		if (i < 0) {
			if (dir < 0) {
				moveDown();
			} else {
				moveUp();
			}
			return;
		}
		setFocus(i);
		// Key moves leave oldFocusIndex equal to focusIndex, unlike a click handled by setFocus
		// alone.
		oldFocusIndex = focusIndex;
	}

	/**
	 * 网格移动: 在 (dx, dy) 方向上找一项. 方向距离按中心算, 偏离距离按矩形间隙算(两者在另一方向上
	 * 有重叠时为 0); 只考虑偏离不大于方向距离的项, 评分 = 方向距离 * 2 + 偏离距离, 取最小. 找不到时不动.
	 */
	void moveFocusXY(int dx, int dy) {
		// With nothing focused, the first press only lands on the first focusable child.
		if (focusWidget == null) {
			setFirstFocus();
			oldFocusIndex = focusIndex;
			return;
		}
		int[] f = focusWidget.vmData;
		int best = -1;
		int bestScore = Integer.MAX_VALUE;
		for (int i = 0; i < children.size(); i++) {
			GWidget c = (GWidget) children.elementAt(i);
			if (i == focusIndex || !c.isShow() || !c.isEnableFocus()) {
				continue;
			}
			int[] v = c.vmData;
			int main;
			int side;
			if (dx != 0) {
				// Centre-to-centre offset along the pressed axis, multiplied by the direction so
				// items on the pressed side are positive. Example: moving right from f at X=0,
				// W=20 to v at X=40, W=20 gives (40+10-0-10)*1 = 40.
				main = (v[X] + v[W] / 2 - f[X] - f[W] / 2) * dx;
				// Vertical gap between the two rectangles: positive when v lies wholly above or
				// below f, and 0 when their Y ranges overlap.
				side = Math.max(0, Math.max(v[Y] - f[Y] - f[H], f[Y] - v[Y] - v[H]));
			} else {
				main = (v[Y] + v[H] / 2 - f[Y] - f[H] / 2) * dy;
				side = Math.max(0, Math.max(v[X] - f[X] - f[W], f[X] - v[X] - v[W]));
			}
			// Drops items that are behind or level with the current one, and items that lie
			// further off to the side than ahead.
			if (main <= 0 || side > main) {
				continue;
			}
			// Example: main 40 and side 0 score 80, while main 30 and side 25 score 85, so the
			// aligned item wins even though it is farther away.
			int score = main * 2 + side;
			if (score < bestScore) {
				bestScore = score;
				best = i;
			}
		}
		if (best >= 0) {
			setFocus(best);
			oldFocusIndex = focusIndex;
		}
	}

	public void keyPressUp() {
		if (isWidgetSetting(XY_MOVE)) {
			moveFocusXY(0, -1);
		} else {
			moveFocus(-1);
		}
	}

	public void keyPressDown() {
		if (isWidgetSetting(XY_MOVE)) {
			moveFocusXY(0, 1);
		} else {
			moveFocus(1);
		}
	}

	public void keyPressLeft() {
		// LR_MOVE takes precedence over XY_MOVE for left and right. Up and down never check it.
		if (isWidgetSetting(LR_MOVE)) {
			doLRLeft(true);
		} else if (isWidgetSetting(XY_MOVE)) {
			moveFocusXY(-1, 0);
		} else {
			moveFocus(-1);
		}
	}

	public void keyPressRight() {
		if (isWidgetSetting(LR_MOVE)) {
			doLRRight(true);
		} else if (isWidgetSetting(XY_MOVE)) {
			moveFocusXY(1, 0);
		} else {
			moveFocus(1);
		}
	}

	void detach(GWidget w) {
		super.detach(w);
		// Focus is cleared directly rather than through setFocus, so oldFocusIndex keeps its
		// value.
		if (w == focusWidget) {
			w.setFocus(false);
			focusWidget = null;
			focusIndex = -1;
		} else if (focusWidget != null) {
			// Removing an earlier child shifts the indexes, so after super.detach the index is
			// looked up again from the widget.
			focusIndex = children.indexOf(focusWidget);
		}
	}

	// ---------------------------------------------------------------- 子控件

	/**
	 * 清空子控件并回到顶部; 焦点序号与 focusWidget 保留, 供刷新后 setPrevFocus 使用.
	 */
	public void clear() {
		removeAllChildren();
	}

	/**
	 * 清空子控件, 焦点与滚动一并清除.
	 */
	public void takeAway() {
		// Unlike clear, this resets all three focus fields before the children go.
		if (focusWidget != null) {
			focusWidget.setFocus(false);
		}
		focusWidget = null;
		focusIndex = -1;
		oldFocusIndex = -1;
		removeAllChildren();
	}

	/**
	 * 用模板 lib 的克隆填满窗口: 按窗口最大尺寸(没有上限时用当前尺寸)能放下的行数(网格再乘列数)生成,
	 * 至少一个, 随后重新布局. lib 为空时现有的行不动(国家成员页签翻页时这样刷新).
	 */
	public void updateJavaChild(GWidget lib) {
		if (lib == null) {
			return;
		}
		// Runs only after the null check, so a null lib leaves both the rows and the focus alone.
		takeAway();
		// Measured first so lib.vmData[W] and [H] are current for the count below.
		lib.measure();
		int gap = layoutData[1];
		int availW = (vmData[MAX_W] < UNBOUNDED ? vmData[MAX_W] : vmData[W]) - vmData[INS_L] - vmData[INS_R];
		int availH = (vmData[MAX_H] < UNBOUNDED ? vmData[MAX_H] : vmData[H]) - vmData[INS_T] - vmData[INS_B];
		// The gap is added to the available space because n cells need only n-1 gaps. Example:
		// availW 100, gap 4, cell width 20 gives (104)/(24) = 4 columns. The max(1, …) guards a
		// zero-size template and ensures at least one cell.
		int cols = Math.max(1, (availW + gap) / Math.max(1, lib.vmData[W] + gap));
		int rows = Math.max(1, (availH + gap) / Math.max(1, lib.vmData[H] + gap));
		int n;
		// Grid layout uses cols*rows, LAYOUT_H uses cols, and any other layout uses rows.
		if (layoutData[0] == LAYOUT_GRID) {
			n = cols * rows;
		} else if (layoutData[0] == LAYOUT_H) {
			n = cols;
		} else {
			n = rows;
		}
		for (int i = 0; i < n; i++) {
			GWidget c = lib.getClone();
			c.setShow(true);
			add(c);
		}
		show();
	}

	/**
	 * 选择菜单: 以 lib 为模板, 每项克隆一个标签. events/hotKeys 给出各项事件号与热键(可为 null),
	 * w 大于 0 时各项宽度固定为 w. 原有子控件先清除, 焦点落在第一项.
	 */
	public void addChoiceMenu(GLabel lib, String[] menu, int[] events, int[] hotKeys, int w) {
		// Runs before the null check, so a null lib or menu still leaves the window empty.
		takeAway();
		if (lib == null || menu == null) {
			return;
		}
		for (int i = 0; i < menu.length; i++) {
			GLabel lab = (GLabel) lib.getClone();
			lab.setShow(true);
			lab.setFocus(false);
			// If events or hotKeys is shorter than menu, the remaining items keep the template's
			// values.
			if (events != null && i < events.length) {
				lab.setEventType(events[i]);
			}
			if (hotKeys != null && i < hotKeys.length) {
				lab.vmData[HOT_KEY] = hotKeys[i];
			}
			if (w > 0) {
				// Pinning minimum, maximum and current width to w fixes the width whatever the
				// text length.
				lab.vmData[MIN_W] = w;
				lab.vmData[MAX_W] = w;
				lab.vmData[W] = w;
			}
			lab.setText(menu[i]);
			add(lab);
		}
		setFirstFocus();
		// 菜单的尺寸马上随内容变化(调用者接着用它摆放菜单): 从最外层容器重新排列
		show();
	}

	public void addChoiceMenu(GLabel lib, String[] menu, int w) {
		addChoiceMenu(lib, menu, null, null, w);
	}

	// ---------------------------------------------------------------- 尺寸

	/** 固定高度(最小高度随之, 最大高度不小于它) */
	public void setH(int h) {
		vmData[H] = h;
		vmData[MIN_H] = h;
		// MAX_H is only ever raised here, so a larger existing maximum survives.
		if (vmData[MAX_H] < h) {
			vmData[MAX_H] = h;
		}
	}

	public void setMaxHeight(int h) {
		vmData[MAX_H] = h;
		// Lowers MIN_H to keep MIN_H <= MAX_H. H itself is left unchanged.
		if (vmData[MIN_H] > h) {
			vmData[MIN_H] = h;
		}
	}

	// ---------------------------------------------------------------- 左右标签页

	/** 左右键改为切换标签(doLRLeft/doLRRight) */
	public void setLRMove() {
		setWidgetSetting(LR_MOVE | KEY_LEFT | KEY_RIGHT, true);
	}

	public void setLRContent(String[] content) {
		setLRContent(content, null, -1);
	}

	/**
	 * 设置全部标签文字(events 为各标签的 Integer 事件, 放入各格的 obj). showTab 大于等于 0 时
	 * 把该事件的标签移入可见格并给它焦点, 否则保持当前位置与焦点.
	 */
	public void setLRContent(String[] content, Vector events, int showTab) {
		lrContent = content;
		lrEvents = events;
		// The slot children must already exist, because their count decides how many tabs are
		// visible at once.
		int slots = children.size();
		int n = content == null ? 0 : content.length;
		if (showTab >= 0 && events != null) {
			// showTab is an event value, not an index. It is matched by Integer equality against
			// events.
			int k = events.indexOf(new Integer(showTab));
			if (k >= 0) {
				// Example: slots 4, lrStart 0, k 6 gives lrStart 3, so tabs 3..6 are shown and
				// focus goes to slot 3.
				if (k < lrStart) {
					lrStart = k;
				} else if (k >= lrStart + slots) {
					lrStart = k - slots + 1;
				}
				fillLR();
				setFocus(k - lrStart);
				return;
			}
		}
		// Keeps the row from starting past the last full window: n=6 and slots=4 allow at most 2.
		// With fewer tabs than slots the result is negative, and the next check resets it to 0.
		if (lrStart > n - slots) {
			lrStart = n - slots;
		}
		if (lrStart < 0) {
			lrStart = 0;
		}
		fillLR();
	}

	/** 各格显示 lrStart 起的标签, 没有内容的格隐藏 */
	void fillLR() {
		int n = lrContent == null ? 0 : lrContent.length;
		for (int i = 0; i < children.size(); i++) {
			GWidget c = (GWidget) children.elementAt(i);
			int k = lrStart + i;
			if (c instanceof GLabel) {
				((GLabel) c).setText(k < n ? lrContent[k] : "");
			}
			// Slots past the end of the events list get null, so no stale event is left behind.
			c.setObj(lrEvents != null && k < lrEvents.size() ? lrEvents.elementAt(k) : null);
			// Slots past the content are hidden, which also makes nextFocusable skip them.
			c.setShow(k < n);
		}
	}

	/** 标签总数: 有内容时为内容数, 否则为格数 */
	int lrCount() {
		// With no content, each slot counts as one tab.
		return lrContent != null ? lrContent.length : children.size();
	}

	/**
	 * 焦点左移一格; 已在第一格时整排左移; 已到最左且 wrap 时转到最后一个标签.
	 */
	public void doLRLeft(boolean wrap) {
		int n = lrCount();
		int slots = children.size();
		if (n <= 0 || slots <= 0) {
			return;
		}
		// With no focus, the first press only focuses the first visible slot.
		if (focusIndex < 0) {
			setFirstFocus();
		} else if (focusIndex > 0) {
			setFocus(focusIndex - 1);
		} else if (lrStart > 0) {
			lrStart--;
			fillLR();
			setFocus(0);
		} else if (wrap) {
			// Example: n=6, slots=4 gives lrStart 2 and focus on slot 3, which is tab 5. With n=2,
			// lrStart is 0 and focus goes to slot 1.
			lrStart = Math.max(0, n - slots);
			fillLR();
			setFocus(Math.min(slots, n) - 1);
		}
		// Like the other key moves, this leaves oldFocusIndex equal to focusIndex.
		oldFocusIndex = focusIndex;
	}

	/**
	 * 焦点右移一格; 已在最后一格时整排右移; 已到最右且 wrap 时回到第一个标签.
	 */
	public void doLRRight(boolean wrap) {
		int n = lrCount();
		int slots = children.size();
		if (n <= 0 || slots <= 0) {
			return;
		}
		// Index of the last filled slot: n=6, slots=4, lrStart=3 gives min(4,3)-1 = 2.
		int last = Math.min(slots, n - lrStart) - 1;
		if (focusIndex < 0) {
			setFirstFocus();
		} else if (focusIndex < last) {
			setFocus(focusIndex + 1);
		} else if (lrStart + slots < n) {
			lrStart++;
			fillLR();
			setFocus(slots - 1);
		} else if (wrap) {
			lrStart = 0;
			fillLR();
			setFocus(0);
		}
		oldFocusIndex = focusIndex;
	}

	/**
	 * 左右箭头(事件 905/906)只在该侧还有未显示的标签时显示.
	 */
	public void setLRShowArrow(UIHandler ui) {
		if (ui == null) {
			return;
		}
		GWidget left = ui.getGWidgetByEventType(905);
		GWidget right = ui.getGWidgetByEventType(906);
		if (left != null) {
			left.setShow(lrStart > 0);
		}
		if (right != null) {
			// Shown only while some tab lies beyond the last slot.
			right.setShow(lrStart + children.size() < lrCount());
		}
	}

	// ---------------------------------------------------------------- 克隆

	public GWidget getClone() {
		// The constructor gives the clone default focus fields, and every child it ends up with is
		// unfocused below, so the clone starts with no focus.
		GWindow com = new GWindow(getVMDataCopy());
		setContainerCloneData(com);
		for (int i = 0; i < com.children.size(); i++) {
			((GWidget) com.children.elementAt(i)).setFocus(false);
		}
		// Only the references are copied, so the clone shares the same content array and event
		// Vector.
		com.lrContent = lrContent;
		com.lrEvents = lrEvents;
		com.lrStart = lrStart;
		return com;
	}
}
