/*
 * Shows the partner wish wall: it fetches one page of wishes from the server, keeps that page as
 * the list on UI 223's UIObject, and fills the row widgets from it. createWishListUI fetches page
 * 0 before it builds any window, so a failed or empty fetch opens nothing. Page turns and
 * blessings arrive through doEventMarrayWishList, which always re-reads the list from the open UI.
 * The static pageNum and totalNum are shared by every call, and updateWishListUI uses them to draw
 * the page label.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 伴侣许愿墙(NPC 商店 12000，UI 223)：分页列出伴侣的愿望，可为选中的愿望送上祝福。
 * 列表窗口 22301，每行 22302 名字、22303 愿望、22304 祝福数；22305 祝福，22306/22307 上/下一页，22308 页码。
 */
public class MarryWish {

	/**
	 * Sent as the page size and used to count pages: 13 wishes give (13 + 5) / 6 = 3 pages.
	 */
	private static final int PAGE_SIZE = 6;

	/**
	 * Sent back by doBless to name the wish being blessed.
	 */
	private int wishId;
	private String name;
	private String partnerName;
	private String wish;
	/**
	 * Replaced by the value the server returns after a blessing.
	 */
	private int blessCount;

	/**
	 * Static, so only one wall's paging state exists at a time; totalNum is rewritten by every
	 * successful fetch.
	 */
	private static int pageNum;		// 当前页(从 0 开始)
	private static int totalNum;	// 愿望总数

	public static void createWishListUI() {
		// Reset before the fetch so a reopened wall starts at label 1.
		pageNum = 0;
		Vector list = doGetWishList(0);
		// null means the request failed or the server's error was already shown, so no window is
		// opened.
		if (list == null) {
			return;
		}
		if (list.isEmpty()) {
			UIHandler.alertMessage("许愿墙上还没有愿望!");
			return;
		}
		UIHandler ui = UIHandler.createUIFromXML(223);
		UIObject uiObj = UIObject.getUIObj(ui);
		// updateWishListUI reads the list back from here, and doTurnPage replaces it.
		uiObj.object = list;
		ui.setDefaultListener();
		ui.show();
		updateWishListUI(ui);
		UIHandler.addUI(ui);
	}

	/**
	 * 取一页愿望。C→ b pageSize, s pageNum(13555)；
	 * S← (RAW) b r; r<0: u err; 否则 s total, b n, n×{i wishId, u name, u partnerName, u wish, i blessCount}
	 */
	private static Vector doGetWishList(int page) {
		Message msg = MsgHandler.createMarryWishList(PAGE_SIZE, page);
		if (!MsgHandler.waitForRequest(msg)) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return null;
		}
		// A negative result byte is followed only by an error string.
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return null;
		}
		totalNum = rm.getShort();
		Vector list = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			MarryWish mw = new MarryWish();
			mw.wishId = rm.getInt();
			mw.name = rm.getString();
			mw.partnerName = rm.getString();
			mw.wish = rm.getString();
			mw.blessCount = rm.getInt();
			list.addElement(mw);
		}
		return list;
	}

	private static void updateWishListUI(UIHandler ui) {
		if (ui == null) {
			return;
		}
		try {
			UIObject uiObj = ui.getUIObject();
			Vector list = uiObj != null ? (Vector) uiObj.object : null;
			GWindow listWindow = ui.getGWindowByEventType(22301);
			if (listWindow != null) {
				// Each child of the list window is one row; rows past the list's end get null and
				// blank labels, so 4 wishes on 6 rows leave the last 2 empty.
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					MarryWish mw = null;
					if (!Tool.isArrayIndexOutOfBounds(i, list)) {
						mw = (MarryWish) list.elementAt(i);
					}
					GContainer con = (GContainer) listWindow.getJavaChild(i);
					if (con == null) {
						continue;
					}
					// Empty rows hold null, which the bless branch ignores.
					con.setObj(mw);
					GLabel label = (GLabel) con.getJavaChildByEvent(22302);
					if (label != null) {
						label.setText(mw != null ? mw.name + " & " + mw.partnerName : "");
					}
					label = (GLabel) con.getJavaChildByEvent(22303);
					if (label != null) {
						label.setText(mw != null ? mw.wish : "");
					}
					label = (GLabel) con.getJavaChildByEvent(22304);
					if (label != null) {
						label.setText(mw != null ? "祝福:" + mw.blessCount : "");
					}
				}
				// Focus is set only when none exists, so a refresh keeps the current row focused.
				if (listWindow.focusWidget == null) {
					listWindow.setFirstFocus();
				}
			}
			GLabel page = (GLabel) ui.getGWidgetByEventType(22308);
			if (page != null) {
				// Ceiling division, floored at 1 so an empty wall reads "1/1".
				int pageCount = (totalNum + PAGE_SIZE - 1) / PAGE_SIZE;
				if (pageCount < 1) {
					pageCount = 1;
				}
				page.setText((pageNum + 1) + "/" + pageCount);
			}
		} catch (Exception e) {
		}
	}

	/** 许愿墙的按钮：祝福选中的愿望、翻页 */
	public static void doEventMarrayWishList(int eventType, MarryWish marryWish) {
		UIHandler ui = UIHandler.getUIByType(223);
		if (ui == null) {
			return;
		}
		switch (eventType) {
		case 22305:
			if (marryWish != null) {
				doBless(marryWish);
				// Redraws so the row shows the blessCount the server just returned.
				updateWishListUI(ui);
			}
			break;
		case 22306:
			if (pageNum > 0) {
				doTurnPage(ui, pageNum - 1);
			}
			break;
		case 22307:
			// Moves on only if wishes remain past this page: on page index 1 with 13 wishes, 12 <
			// 13 allows page 2; with 12 wishes it does not.
			if ((pageNum + 1) * PAGE_SIZE < totalNum) {
				doTurnPage(ui, pageNum + 1);
			}
			break;
		default:
			break;
		}
	}

	private static void doTurnPage(UIHandler ui, int page) {
		Vector list = doGetWishList(page);
		if (list != null) {
			// pageNum changes only after a successful fetch, so a failed turn keeps the old page
			// and list.
			pageNum = page;
			ui.getUIObject().object = list;
			updateWishListUI(ui);
		}
	}

	/**
	 * 祝福一个愿望。C→ i wishId(13556)；S← (RAW) b r; r<0: u err; 否则 i blessCount
	 */
	private static void doBless(MarryWish marryWish) {
		Message msg = new Message(13556);
		msg.putInt(marryWish.wishId);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		// Takes the server's count instead of adding one locally.
		marryWish.blessCount = rm.getInt();
		UIHandler.alertMessage("祝福已送出!");
	}
}
