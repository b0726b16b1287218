/*
 * Fetches the arena ranking types from the server, builds a root object that holds them, and opens
 * the ranking screen. The menu for switching types is also built here. The root's searchList is
 * filled only by doGetRankSearchType, and searchIndex picks one entry from it. getSearchName has a
 * side effect: it copies the selected type's valueName onto the root, so the column header follows
 * the selected type. doSeeMyRank does not use the root; it takes the rank type from intValue1 of
 * the open UI 175 object.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 王者争霸竞技场排行榜(UI 175)。根对象保存可选的排行类型(每种一个 NewArenaRank：ranktype、名字、数值列名)
 * 和当前选择 searchIndex；榜单各行(rank、actorname、vipLv、actorValue)由界面的 UIObject 按 intValue1(ranktype)分页取得。
 */
public class NewArenaRank {

	private static final int MSG_RANK_TYPES = 12525;
	private static final int MSG_RANK_MY = 12528;

	// 根
	public int searchIndex;		// 当前排行类型下标
	private Vector searchList = new Vector();

	// 排行类型
	public int ranktype;
	public String valueName;	// 数值列名
	private String searchName;

	// 榜单行
	public String rank;
	public String actorname;
	public byte vipLv;
	public String actorValue;
	public Vector actorList;	// 榜单当前页(UIObject 取页时放入)

	/**
	 * Any index outside the list returns null rather than throwing, so a stale searchIndex is
	 * tolerated.
	 */
	public NewArenaRank getNewArenaSearchByIndex(int index) {
		if (index < 0 || index >= searchList.size()) {
			return null;
		}
		return (NewArenaRank) searchList.elementAt(index);
	}

	/** 当前排行类型的名字；同时把数值列名换成这个类型的 */
	public String getSearchName() {
		NewArenaRank type = getNewArenaSearchByIndex(searchIndex);
		if (type == null) {
			// A type entry has no searchList of its own, so calling this on a type returns its own
			// name. A root with no types returns an empty string.
			return searchName != null ? searchName : "";
		}
		valueName = type.valueName;
		return type.searchName;
	}

	/** 榜单当前页第 index 行 */
	public NewArenaRank getNewArenaActorByIndex(int index) {
		if (actorList == null || index < 0 || index >= actorList.size()) {
			return null;
		}
		Object obj = actorList.elementAt(index);
		// Elements that are not NewArenaRank rows are reported as null, the same as an index out
		// of range.
		return (obj instanceof NewArenaRank) ? (NewArenaRank) obj : null;
	}

	// 发送并等待，返回越过结果字节的回复

	/**
	 * 取排行类型并打开排行榜。C→ ∅；S← (RAW) b r; r<0: u err; 否则 b n, n×{b ranktype, u searchName, u valueName}
	 */
	public static void doGetRankSearchType() {
		Message rm = Tool.waitForReply(new Message(MSG_RANK_TYPES));
		if (rm == null) {
			return;
		}
		NewArenaRank root = new NewArenaRank();
		// The count is read as a signed byte, so a negative value runs no iterations and leaves an
		// empty type list.
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			NewArenaRank type = new NewArenaRank();
			type.ranktype = rm.getByte();
			type.searchName = rm.getString();
			type.valueName = rm.getString();
			root.searchList.addElement(type);
		}
		// Selecting type 0 and calling getSearchName fills root.valueName before the UI reads it;
		// with zero types it stays null.
		root.searchIndex = 0;
		root.getSearchName();
		UIHandler.createNewArenaRankUI(root);
	}

	/**
	 * 查看自己在当前排行类型中的名次。C→ b ranktype；S← (RAW) b r; r<0: u err; 否则 u info
	 */
	public static void doSeeMyRank() {
		// If UI 175 is not open, rank type 0 is sent.
		int type = 0;
		UIHandler ui = UIHandler.getUIByType(175);
		if (ui != null && ui.getUIObject() != null) {
			type = ui.getUIObject().intValue1;
		}
		Message msg = new Message(MSG_RANK_MY);
		msg.putByte((byte) type);
		Message rm = Tool.waitForReply(msg);
		if (rm != null) {
			UIHandler.alertMessage(rm.getString());
		}
	}

	/** 在按钮下方弹出排行类型菜单，选中后由 subType 57 改 searchIndex 和 ranktype 并重取分页 */
	public static void doNewArenaSelectType(UIHandler uiHandler, NewArenaRank newArenaRank, GWidget gwidget) {
		// With no types there is nothing to choose, so no menu appears.
		if (uiHandler == null || newArenaRank == null || newArenaRank.searchList.isEmpty()) {
			return;
		}
		int n = newArenaRank.searchList.size();
		String[] menu = new String[n];
		int[] events = new int[n];
		int[] hotKeys = new int[n];
		Vector objList = new Vector();
		for (int i = 0; i < n; i++) {
			NewArenaRank type = (NewArenaRank) newArenaRank.searchList.elementAt(i);
			menu[i] = type.searchName;
			// The event is the position in searchList, and objList carries the ranktype at the
			// same position, so the subType 57 handler can map a choice to both.
			events[i] = i;
			hotKeys[i] = -1;
			objList.addElement(new Integer(type.ranktype));
		}
		// Without a widget the menu sits at x 0, halfway down the screen; otherwise it sits just
		// below the widget's bottom edge.
		int x = 0;
		int y = GameCanvas.SCREEN_HALF_HEIGHT;
		if (gwidget != null) {
			x = gwidget.getAbsX();
			y = gwidget.getAbsY() + gwidget.getH();
		}
		UIHandler.createHotChoiceMenu(menu, events, hotKeys, x, y, (byte) 57, uiHandler,
				UIAction.getUIActionInstance(), objList);
	}
}
