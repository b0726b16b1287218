/*
 * Provides the data behind two info screens. The help guide is a tree: doBrowseGameHelpList
 * fetches one directory level, and doViewGameHelp on an entry either descends into it or shows a
 * leaf article. The ranking board starts from doGetRankList, which builds a container of type
 * names, sub-type names and per-type column titles. The UI then sets typeIndex/subTypeIndex
 * (setTypeIndex resets the sub type) and pages through doRankPageList, which fills the container's
 * rankList with one InfoData per player. Selection menus, my-rank lookup and the player view all
 * read the container's current indices.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 资料: 攻略指南(树形帮助, 16012/16013)和排行榜(界面202: 类别16014, 排行一页16015, 我的排名16016).
 * 排行榜容器持有类别和当前页, 页中每项也是 InfoData(一名玩家); 帮助列表中每项也是 InfoData(一个条目).
 */
public class InfoData {

	// 帮助列表, 帮助内容, 排行类别, 排行列表, 我的排名 (协议自定)
	public static final int	MSG_HELP_LIST	= 16012;
	public static final int	MSG_HELP_VIEW	= 16013;
	public static final int	MSG_RANK_TYPE	= 16014;
	public static final int	MSG_RANK_LIST	= 16015;
	public static final int	MSG_MY_RANK		= 16016;

	// ---- 帮助条目 ----
	public int				id;
	public String			menu			= "";
	/**
	 * Decides what doViewGameHelp does: false means directory, so browse its children; true means
	 * article, so fetch its text.
	 */
	private boolean			isLeaf;

	// ---- 排行榜容器 ----
	public byte				typeIndex;
	public byte				subTypeIndex;
	private String[]		typeName		= new String[0];
	private String[][]		subTypeName		= new String[0][];
	private String[][]		subTitle		= new String[0][];
	private Vector			rankList		= new Vector();

	// ---- 排行中的一名玩家 ----
	public int				playerId;
	public int				isTeacherGM;							// 1 管理员 2 教员
	public byte				vipLevel2;
	private boolean			hasPhoto;
	private String[]		rankStr			= new String[] { "", "" };

	// ================= 攻略指南 =================

	private static boolean readResult(Message msg) {
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return false;
		}
		return true;
	}

	/**
	 * 帮助目录(16012, 发: i nodeId, 0 为根目录).
	 * 回: b r(<0: u err), i parentId(-1 为根), u title, b n, n×{i id, u name, z isLeaf}
	 * @return {Vector 条目, Integer parentId, String title}
	 */
	public static Object[] doBrowseGameHelpList(int nodeId) {
		Vector list = new Vector();
		// The defaults (empty list, parent -1, empty title) mean the caller always gets a
		// three-element array, even when the request or the result check fails.
		Object[] result = new Object[] { list, new Integer(-1), "" };
		Message sender = new Message(MSG_HELP_LIST);
		// A negative node id is sent as 0, the root.
		sender.putInt(nodeId < 0 ? 0 : nodeId);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null && readResult(msg)) {
				result[1] = new Integer(msg.getInt());
				result[2] = msg.getString();
				int n = msg.getByte();
				for (int i = 0; i < n; i++) {
					InfoData d = new InfoData();
					d.id = msg.getInt();
					d.menu = msg.getString();
					d.isLeaf = msg.getBoolean();
					list.addElement(d);
				}
			}
		}
		return result;
	}

	/** 查看条目: 目录返回其子目录, 文章(16013, 发: i id; 回: b r, u title, u content)弹出内容并返回null */
	public Object[] doViewGameHelp() {
		if (!isLeaf) {
			// A directory reuses the list request with its own id as the node, so the result has
			// the same shape as browsing.
			return doBrowseGameHelpList(id);
		}
		Message sender = new Message(MSG_HELP_VIEW);
		sender.putInt(id);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null && readResult(msg)) {
				String title = msg.getString();
				// The title and content strings are read in wire order; passing the title as an
				// argument evaluated before the content keeps that order explicit.
				UIHandler.alertMessage(title, msg.getString(), 20, true);
			}
		}
		return null;
	}

	// ================= 排行榜 =================

	/** 排行类别(16014). 回: b r(<0: u err), b n, n×{u typeName, u title0, u title1, b m, m×u subTypeName}. 失败返回null */
	public static InfoData doGetRankList() {
		if (!MsgHandler.waitForRequest(new Message(MSG_RANK_TYPE))) {
			return null;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null || !readResult(msg)) {
			return null;
		}
		InfoData data = new InfoData();
		int n = msg.getByte();
		// A list with no types returns null after the notice, so callers do not need to handle a
		// container with zero types.
		if (n <= 0) {
			UIHandler.alertMessage("暂时没有排行榜");
			return null;
		}
		data.typeName = new String[n];
		// Each type always gets two column titles, which matches the 0/1 column bound in
		// getSubTitle.
		data.subTitle = new String[n][2];
		data.subTypeName = new String[n][];
		for (int i = 0; i < n; i++) {
			data.typeName[i] = msg.getString();
			data.subTitle[i][0] = msg.getString();
			data.subTitle[i][1] = msg.getString();
			int m = msg.getByte();
			// A negative sub-type count becomes an empty array, so later lookups see length 0
			// instead of failing on array creation.
			if (m < 0) {
				m = 0;
			}
			data.subTypeName[i] = new String[m];
			for (int j = 0; j < m; j++) {
				data.subTypeName[i][j] = msg.getString();
			}
		}
		return data;
	}

	/**
	 * 排行一页(16015, 发: b type, b subType, i page, s size).
	 * 回: b r(<0: u err), i total, b n, n×{i playerId, u name, u value, b vipLevel2, b teacherGM, z hasPhoto}
	 * @return {Vector, Integer total}
	 */
	public static Object[] doRankPageList(InfoData data, int size, int page) {
		if (data == null) {
			return null;
		}
		// rankList is replaced before the request, so a failed fetch leaves the container with an
		// empty page rather than the previous one.
		data.rankList = new Vector();
		Message sender = new Message(MSG_RANK_LIST);
		sender.putByte(data.typeIndex);
		sender.putByte(data.subTypeIndex);
		sender.putInt(page);
		// The page size goes out as a short and is narrowed by the cast.
		sender.putShort((short) size);
		if (!MsgHandler.waitForRequest(sender)) {
			return null;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null || !readResult(msg)) {
			return null;
		}
		int total = msg.getInt();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			InfoData d = new InfoData();
			d.playerId = msg.getInt();
			// The two strings are the name column and the value column, which getRankStr(0) and
			// getRankStr(1) read back.
			d.rankStr = new String[] { msg.getString(), msg.getString() };
			d.vipLevel2 = msg.getByte();
			d.isTeacherGM = msg.getByte();
			d.hasPhoto = msg.getBoolean();
			data.rankList.addElement(d);
		}
		// total is the server's count across all pages, while the vector holds only this page.
		return new Object[] { data.rankList, new Integer(total) };
	}

	public void setTypeIndex(byte index) {
		typeIndex = index;
		// Sub types are listed per type, so any previous sub index is reset to 0 when the type
		// changes.
		subTypeIndex = 0;
	}

	public String getRankTypeStr(byte index) {
		if (index < 0 || index >= typeName.length) {
			return "";
		}
		return typeName[index];
	}

	public String getRankSubTypeStr(byte index) {
		// Guards both indices, so an out-of-range type or sub type returns an empty string instead
		// of throwing.
		if (typeIndex < 0 || typeIndex >= subTypeName.length || index < 0 || index >= subTypeName[typeIndex].length) {
			return "";
		}
		return subTypeName[typeIndex][index];
	}

	/** 列标题(0 名称列, 1 数值列) */
	public String getSubTitle(int col) {
		if (typeIndex < 0 || typeIndex >= subTitle.length || col < 0 || col > 1) {
			return "";
		}
		return subTitle[typeIndex][col];
	}

	public InfoData getRankListInfoData(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, rankList)) {
			return null;
		}
		return (InfoData) rankList.elementAt(index);
	}

	public String getRankStr(int col) {
		// Returns an empty string for a null or out-of-range column, so list rendering never sees
		// null.
		if (col < 0 || col >= rankStr.length || rankStr[col] == null) {
			return "";
		}
		return rankStr[col];
	}

	public boolean isHasPhoto() {
		return hasPhoto;
	}

	private static void showSelectMenu(UIHandler ui, String[] menu, short subType, GWidget actionGWidget) {
		if (menu == null || menu.length == 0) {
			return;
		}
		Vector objList = new Vector();
		// Each menu entry is paired with its own index as an Integer, so the handler for the
		// subType receives the position chosen.
		for (int i = 0; i < menu.length; i++) {
			objList.addElement(new Integer(i));
		}
		// The menu is 20 pixels wider than its widest entry.
		UIHandler choice = UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 20, UIAction.getUIActionInstance(), subType, ui);
		if (choice != null && actionGWidget != null) {
			GContainer frame = choice.getFrameContainer();
			if (frame != null) {
				// Places the menu just below the widget that opened it, overlapping that widget's
				// bottom edge by 5 pixels.
				frame.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
			}
		}
	}

	/** 选择排行类别(选择菜单 subType 35) */
	public static void doRankSelectType(UIHandler ui, InfoData data, GWidget actionGWidget) {
		if (data != null) {
			showSelectMenu(ui, data.typeName, (short) 35, actionGWidget);
		}
	}

	/** 选择排行子类别(选择菜单 subType 36) */
	public static void doRankSelectSubType(UIHandler ui, InfoData data, GWidget actionGWidget) {
		// The sub-type menu needs a valid current type, because its entries come from
		// subTypeName[typeIndex].
		if (data == null || data.typeIndex < 0 || data.typeIndex >= data.subTypeName.length) {
			return;
		}
		showSelectMenu(ui, data.subTypeName[data.typeIndex], (short) 36, actionGWidget);
	}

	/** 我的排名(16016, 发: b type, b subType; 回: b r(<0: u err), u info) */
	public static void doSeeMyRank(InfoData data) {
		if (data == null) {
			return;
		}
		Message sender = new Message(MSG_MY_RANK);
		sender.putByte(data.typeIndex);
		sender.putByte(data.subTypeIndex);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null && readResult(msg)) {
				// The alert title is the name of the current type.
				UIHandler.alertMessage(data.getRankTypeStr(data.typeIndex), msg.getString());
			}
		}
	}

	/** 查看排行榜上的玩家 */
	public static void doSeeRankPlayer(UIHandler ui, InfoData data, int index) {
		if (data == null) {
			return;
		}
		InfoData d = data.getRankListInfoData(index);
		// Rows without a positive player id are not opened.
		if (d == null || d.playerId <= 0) {
			return;
		}
		ListPlayer m = new ListPlayer();
		m.setId(d.playerId);
		// Column 0 of the row is the player's name, so the lookup gets both the id and the name; p
		// is filled in by doSeePlayerMsg and shown only when that returns true.
		m.setName(d.getRankStr(0));
		ListPlayer p = new ListPlayer();
		if (ListPlayer.doSeePlayerMsg(m, p)) {
			UIHandler.createSeePlayerUI(p, ListPlayer.getUIIntoType(ui));
		}
	}
}
