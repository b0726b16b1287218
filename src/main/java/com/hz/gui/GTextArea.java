/*
 * Turns a string into one label child per wrapped line and pages through them by moving the
 * content offset. setText, setAlertText, setAnchor and a width change all go through rebuild,
 * which wraps the text and then calls paginate. paginate fixes the height, the page count and the
 * line positions. Paging, key handling and drag keep curPage in step with the offset.
 * cycleContainer counts the alert down and rebuilds the main text when it ends.
 */
package com.hz.gui;

import com.hz.common.Utilities;

import java.util.Vector;

/**
 * 多行文字区. 文字先按换行符分段, 再按内容宽度折行, 每行是一个 GLabel 子控件(同时设普通文字与
 * 富文本, 富文本可用时按富文本画). 高度随行数限在最小与最大高度之间; 放不下时分页, 一页是可见
 * 高度能放下的整行数, 翻页把内容偏移到该页第一行(curPage 从 0 起).
 * vmData[23] 文字颜色, [24] 对齐(0x1 水平居中, 0x8 靠右, 0x2 只有一页时竖直居中), [25] 行距.
 * 提示文字(setAlertText)显示 setAlertCount 给出的帧数后换回正文.
 */
public class GTextArea extends GContainer {
	public int curPage;
	public boolean needScrollBar;
	public int totalPage = 1;
	String text;
	/**
	 * Holds whichever string is currently built, either the main text or the alert.
	 */
	String shownText;
	String alertText;
	int alertCount;
	int linesPerPage = 1;
	/**
	 * The width the lines were wrapped to; -1 means nothing is built yet.
	 */
	int builtWidth = -1;

	public GTextArea(int[] _vmd) {
		super(_vmd);
		setType(5);
		layoutData[0] = LAYOUT_V;
	}

	public void setText(String str) {
		text = str;
		// New main text cancels any pending alert countdown.
		alertCount = 0;
		curPage = 0;
		rebuild(str);
	}

	public void setAlertText(String str) {
		alertText = str;
		curPage = 0;
		rebuild(str);
	}

	/** 提示文字还要显示的帧数; 小于等于 0 时立即换回正文 */
	public void setAlertCount(int count) {
		alertCount = count;
		// The strings are compared by reference, so the main text is rebuilt only when a different
		// string object is on show.
		if (count <= 0 && shownText != text) {
			curPage = 0;
			rebuild(text);
		}
	}

	public void setAnchor(int anchor) {
		vmData[VALUE_A] = anchor;
		rebuild(shownText);
	}

	int lineHeight() {
		return font.getHeight() + vmData[VALUE_B];
	}

	/** 文字可用宽度: 去掉内边距, 带滚动条时再去掉滚动条宽 */
	int textWidth() {
		int w = vmData[W] > 0 ? vmData[W] : prefW();
		w -= vmData[INS_L] + vmData[INS_R];
		if (scrollBar != null) {
			w -= vmData[SB_W];
		}
		// At least 1 so the wrapping width stays positive.
		return w > 0 ? w : 1;
	}

	String[] splitLines(String str, int width) {
		Vector v = new Vector();
		if (str != null) {
			int start = 0;
			// Using <= keeps a trailing empty paragraph. "a\n" gives "a" and "", an empty string
			// gives one empty line, and null gives none.
			while (start <= str.length()) {
				int end = str.indexOf('\n', start);
				if (end < 0) {
					end = str.length();
				}
				String para = str.substring(start, end);
				String[] parts = para.length() > 0 ? Utilities.splitString(para, font, width) : null;
				// An empty paragraph still becomes a line, so blank lines keep their height.
				if (parts == null || parts.length == 0) {
					v.addElement(para);
				} else {
					for (int i = 0; i < parts.length; i++) {
						v.addElement(parts[i]);
					}
				}
				start = end + 1;
			}
		}
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}

	/** 行标签的锚点: 水平取 vmData[24] 的居中/靠右(否则靠左), 竖直在行内居中 */
	int lineAnchor() {
		int a = vmData[VALUE_A];
		// The bits follow the Graphics anchors. HCENTER wins over RIGHT, LEFT is the fallback, and
		// VCENTER is always added.
		int h = (a & 0x1) != 0 ? 0x1 : ((a & 0x8) != 0 ? 0x8 : 0x4);
		return h | 0x2;
	}

	/**
	 * 按当前宽度重建所有行并重新分页.
	 */
	void rebuild(String str) {
		shownText = str;
		removeAllChildren();
		// The width is recorded before paginate, which calls the base setBounds, so no second
		// rebuild is triggered.
		builtWidth = vmData[W];
		int tw = textWidth();
		int lh = lineHeight();
		String[] lines = splitLines(str, tw);
		for (int i = 0; i < lines.length; i++) {
			int[] vmd = new int[VM_SIZE];
			// Each line label is fixed to the text width and one line height, so the layout cannot
			// stretch it.
			vmd[MIN_W] = tw;
			vmd[W] = tw;
			vmd[MAX_W] = tw;
			vmd[MIN_H] = lh;
			vmd[H] = lh;
			vmd[MAX_H] = lh;
			vmd[EVENT] = -1;
			vmd[SETTING] = SHOW;
			GLabel lab = new GLabel(vmd);
			lab.setFont(font);
			lab.setData(lines[i], vmData[COLOR_C], -1, lineAnchor());
			lab.setPowerText(lines[i]);
			add(lab);
		}
		paginate();
	}

	/**
	 * 定高度, 每页行数, 总页数, 并把各行排好. 例: 可见高 100, 行高 18 时一页 5 行, 12 行共 3 页.
	 */
	void paginate() {
		int lh = lineHeight();
		int n = children.size();
		int ins = vmData[INS_T] + vmData[INS_B];
		int h = clamp(n * lh + ins, vmData[MIN_H], vmData[MAX_H]);
		int view = h - ins;
		// A view shorter than one line still counts one line per page.
		linesPerPage = view / lh > 0 ? view / lh : 1;
		totalPage = n == 0 ? 1 : (n + linesPerPage - 1) / linesPerPage;
		needScrollBar = totalPage > 1;
		// A shorter new text can leave curPage beyond the last page, so it is pulled back into
		// range.
		if (curPage >= totalPage) {
			curPage = totalPage - 1;
		}
		if (curPage < 0) {
			curPage = 0;
		}
		int top = vmData[INS_T];
		// Vertical centring applies only when every line fits on one page with room to spare.
		if (totalPage == 1 && (vmData[VALUE_A] & 0x2) != 0 && view > n * lh) {
			top += (view - n * lh) / 2;
		}
		for (int i = 0; i < n; i++) {
			GWidget c = (GWidget) children.elementAt(i);
			c.setBounds(vmData[INS_L], top + i * lh, c.vmData[W], lh);
		}
		// Calling the base setBounds skips the width check in the override below.
		super.setBounds(vmData[X], vmData[Y], vmData[W] > 0 ? vmData[W] : prefW(), h);
		dirty = false;
		updatePageGWidgetY();
	}

	/** 宽度变了要重新折行 */
	public void setBounds(int l, int t, int width, int height) {
		super.setBounds(l, t, width, height);
		// Rewrapping happens only when the width actually changes.
		if (width != builtWidth && shownText != null) {
			rebuild(shownText);
		}
	}

	void measure() {
		setBounds(vmData[X], vmData[Y], vmData[W] > 0 ? vmData[W] : prefW(), vmData[H]);
		paginate();
	}

	void fitSize(int w, int h) {
		setBounds(vmData[X], vmData[Y], w, vmData[H]);
		paginate();
	}

	int getMaxScroll() {
		// This equals the offset of the last page's first line. For example, 3 pages of 5 lines at
		// 18 pixels gives 180.
		return (totalPage - 1) * linesPerPage * lineHeight();
	}

	/** 内容偏移到当前页的第一行 */
	public void updatePageGWidgetY() {
		setContentOffset(0, -curPage * linesPerPage * lineHeight());
	}

	public void moveDownPage() {
		if (curPage < totalPage - 1) {
			curPage++;
			updatePageGWidgetY();
		}
	}

	public void moveUpPage() {
		if (curPage > 0) {
			curPage--;
			updatePageGWidgetY();
		}
	}

	/** 内容上移即下一页 */
	public void moveUp() {
		moveDownPage();
	}

	public void moveDown() {
		moveUpPage();
	}

	public void keyPressLeft() {
		moveUpPage();
	}

	public void keyPressRight() {
		moveDownPage();
	}

	/** 拖动后页码取离当前位置最近的一页 */
	public void pointerDrag(int dx, int dy) {
		super.pointerDrag(dx, dy);
		int ph = linesPerPage * lineHeight();
		// The result is rounded to the nearest page. With 90-pixel pages and an offset of -130,
		// (130 + 45) / 90 gives page 1.
		curPage = (-vmData[OFF_Y] + ph / 2) / ph;
	}

	public void setH(int h) {
		vmData[MIN_H] = h;
		// Max is raised so it never falls below the new min, and setMaxHeight keeps the same rule
		// the other way round.
		if (vmData[MAX_H] < h) {
			vmData[MAX_H] = h;
		}
		paginate();
	}

	public void setMaxHeight(int h) {
		vmData[MAX_H] = h;
		if (vmData[MIN_H] > h) {
			vmData[MIN_H] = h;
		}
		paginate();
	}

	public void cycleContainer() {
		super.cycleContainer();
		if (alertCount > 0) {
			alertCount--;
			// When the countdown reaches zero, the view goes back to the main text on page 0.
			if (alertCount == 0) {
				curPage = 0;
				rebuild(text);
			}
		}
	}

	/** 行由正文重新生成, 不复制行控件 */
	public GWidget getClone() {
		GTextArea com = new GTextArea(getVMDataCopy());
		setCloneData(com);
		System.arraycopy(layoutData, 0, com.layoutData, 0, layoutData.length);
		// The offsets are zeroed so the clone starts on page 0. setText then builds lines for the
		// clone's own width.
		com.vmData[OFF_X] = 0;
		com.vmData[OFF_Y] = 0;
		com.setText(text);
		return com;
	}
}
