/*
 * Each MountRaiders is one row of the mount guide UI 124: a level band index, a mount item and its
 * description. Rows are read from the UI object's current page, so this class keeps no list of its
 * own. A level menu is built with subType 51, which the UI action handles to change the band and
 * reload the page.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 坐骑攻略(UI 124)：按等级段分页列出坐骑(每行一个 MountRaiders，带坐骑道具和说明)。
 * 分页由界面的 UIObject 按 mountIndex(等级段)取数；这里从当前页取行，并提供等级段选择菜单(subType 51)。
 */
public class MountRaiders {

	/** 等级段，下标即 mountIndex */
	private static final String[] LEVEL_TEXT = { "全部等级", "1-30级", "31-60级", "61-90级", "91级以上" };

	public byte mountIndex;		// 当前选择的等级段
	public Item item;			// 坐骑道具
	public String strInfo;		// 坐骑说明

	public MountRaiders() {
	}

	/** 当前页第 index 行 */
	public MountRaiders doGetMountRaidersfromV(int index) {
		// Reads the open UI 124 rather than this object's fields, and returns null when that UI or
		// its page is absent.
		UIHandler ui = UIHandler.getUIByType(124);
		if (ui == null || ui.getUIObject() == null) {
			return null;
		}
		Vector list = ui.getUIObject().getPageObjList();
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		Object obj = list.elementAt(index);
		return (obj instanceof MountRaiders) ? (MountRaiders) obj : null;
	}

	/** 当前等级段的文字 */
	public String getpetLevelEvent() {
		int i = mountIndex;
		// An index outside LEVEL_TEXT falls back to entry 0, the all-levels band.
		if (i < 0 || i >= LEVEL_TEXT.length) {
			i = 0;
		}
		return "等级段:" + LEVEL_TEXT[i];
	}

	/** 在按钮下方弹出等级段选择菜单，选中后由 subType 51 改 mountIndex 并重取分页 */
	public static void doMountRaidersSelectLevel(UIHandler uiHandler, MountRaiders mountraiders, GWidget gwidget) {
		if (uiHandler == null || mountraiders == null) {
			return;
		}
		Vector objList = new Vector();
		int[] events = new int[LEVEL_TEXT.length];
		int[] hotKeys = new int[LEVEL_TEXT.length];
		// Each menu entry's event and attached object equal its band index, and no hot key is set.
		for (int i = 0; i < LEVEL_TEXT.length; i++) {
			objList.addElement(new Integer(i));
			events[i] = i;
			hotKeys[i] = -1;
		}
		// Without a widget the menu appears at x 0, half screen height; otherwise it sits just
		// below the widget's bottom edge.
		int x = 0;
		int y = GameCanvas.SCREEN_HALF_HEIGHT;
		if (gwidget != null) {
			x = gwidget.getAbsX();
			y = gwidget.getAbsY() + gwidget.getH();
		}
		UIHandler.createHotChoiceMenu(LEVEL_TEXT, events, hotKeys, x, y, (byte) 51, uiHandler,
				UIAction.getUIActionInstance(), objList);
	}
}
