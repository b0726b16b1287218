/*
 * Loads and shows the player-guide lists for UI 125. The instance held by the UI keeps the
 * selected job in pjobindex. doLoadPageData, driven by the UI paging, requests a page for that job
 * (12034), stores the featured expert in playerraiders and puts the rows in vPlayerRaiders;
 * fromBytes parses each row into a fresh instance. The static menu methods build choice menus
 * handled by UIAction subtypes 52 and 53, and doSeePlayerInfo fetches one player's details (12037)
 * to open the info UI.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GWidget;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 玩家攻略（界面125）：按职业分页列出高手玩家，另有一位推荐高手(playerraiders)。
 * 界面对象上的PlayerRaiders保存职业和当前页，列表项也是PlayerRaiders
 */
public class PlayerRaiders {
	/** 玩家攻略列表请求 */
	private static final int MSG_PLAYER_RAIDERS_LIST = 12034;
	/** 查看攻略玩家详细信息 */
	private static final int MSG_SEE_PLAYER = 12037;
	/** 职业选择菜单里的职业数 */
	private static final int JOB_NUM = 6;

	/**
	 * Row fields are filled only by fromBytes; on the UI's holder instance they stay at their
	 * defaults.
	 */
	public int pid;
	public String pname = "";
	public byte pjob;
	public int plevel;
	public byte plevel2;
	public int picon1;
	public String pdesc = "";
	public int pcommentcount;
	/** 选中的职业 */
	public byte pjobindex;
	/** 推荐高手，没有时为null */
	public PlayerRaiders playerraiders;
	/** 当前页的列表项 */
	public Vector vPlayerRaiders = new Vector();

	/** 当前页第index项，没有时返回null；本页数据由界面分页放在UIObject里时从界面125取 */
	public PlayerRaiders doGetMountRaidersfromV(int index) {
		// When this instance holds no rows, reads the page list kept for UI 125 instead.
		Vector list = vPlayerRaiders;
		if (list.size() == 0) {
			list = Raiders.getPageList(125);
		}
		if (Tool.isArrayIndexOutOfBounds(index, list)) {
			return null;
		}
		Object obj = list.elementAt(index);
		// An entry of another type yields null instead of a cast error.
		return obj instanceof PlayerRaiders ? (PlayerRaiders) obj : null;
	}

	/**
	 * 请求一页玩家攻略(12034)，填入推荐高手和vPlayerRaiders；返回总条数，失败返回-1。
	 * 由界面的分页读取（UIObject.getPageData）调用
	 */
	public int doLoadPageData(int pageNum, int pageSize) {
		Message msg = new Message(MSG_PLAYER_RAIDERS_LIST);
		// Request body order: job, page number, then page size as a short.
		msg.putByte(pjobindex);
		msg.putInt(pageNum);
		msg.putShort((short) pageSize);
		if (!MsgHandler.waitForRequest(msg)) {
			return -1;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return -1;
		}
		// 12034 回复: b 结果(<0 时 u 错误), z 有推荐, [有推荐: 攻略项], i 总数, b 本页数, 本页数×攻略项
		byte result = rec.getByte();
		// A negative result carries an error text that is shown to the user; the previous page's
		// data stays untouched.
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return -1;
		}
		// Reset before reading so a page without a featured expert does not keep the previous one.
		playerraiders = null;
		if (rec.getBoolean()) {
			playerraiders = fromBytes(rec);
		}
		int total = rec.getInt();
		// The row count is a signed byte, so one page holds at most 127 rows.
		int size = rec.getByte();
		vPlayerRaiders.removeAllElements();
		for (int i = 0; i < size; i++) {
			vPlayerRaiders.addElement(fromBytes(rec));
		}
		// Returns the total across all pages, not this page's row count.
		return total;
	}

	/** 读取一个攻略项 */
	static PlayerRaiders fromBytes(Message msg) {
		// 顺序: i 玩家id, u 名字, b 职业, i 等级, b 转生等级, i icon1, u 攻略说明, i 评论数
		PlayerRaiders data = new PlayerRaiders();
		// One reader serves both the featured expert and every row, so the field order must match
		// the item layout in the reply.
		data.pid = msg.getInt();
		data.pname = msg.getString();
		data.pjob = msg.getByte();
		data.plevel = msg.getInt();
		data.plevel2 = msg.getByte();
		data.picon1 = msg.getInt();
		data.pdesc = msg.getString();
		data.pcommentcount = msg.getInt();
		return data;
	}

	/** 按键菜单（UIAction 子类型53）：评论、查看选中的玩家和推荐高手，选择职业 */
	public static void doPlayerraidersKeyMenu(UIHandler uiHandler, PlayerRaiders playerraiders, GWidget gwidget) {
		if (uiHandler == null) {
			return;
		}
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		// Commenting on or viewing a selected player is offered only when the window reports a
		// selected row.
		if (UIAction.getPlayerRaidersByWindow(uiHandler) != null) {
			Tool.addChoiceMenu(menuList, "评论玩家", eventList, 12509);
			Tool.addChoiceMenu(menuList, GameText.getText(79), eventList, 12510);
		}
		// Featured-expert entries appear only when the last loaded page included one.
		if (playerraiders != null && playerraiders.playerraiders != null) {
			Tool.addChoiceMenu(menuList, "评论推荐高手", eventList, 12523);
			Tool.addChoiceMenu(menuList, "查看推荐高手", eventList, 12524);
		}
		// Choosing a job is always offered.
		Tool.addChoiceMenu(menuList, "选择职业", eventList, 12525);
		// 取消项的对象为null，选中时菜单直接关闭
		menuList.addElement(GameText.getText(4));
		eventList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, eventList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 53, uiHandler);
	}

	/** 选择职业菜单（UIAction 子类型52，选中序号即职业） */
	public static void doPlayerraidersSelectJob(UIHandler uiHandler, PlayerRaiders playerraiders, GWidget gwidget) {
		if (uiHandler == null || playerraiders == null) {
			return;
		}
		int num = JOB_NUM;
		// Extends the menu so the current job is always listed, e.g. a pjobindex of 7 gives 8
		// entries, 0 to 7.
		if (playerraiders.pjobindex >= num) {
			num = playerraiders.pjobindex + 1;
		}
		Vector menuList = new Vector();
		Vector objList = new Vector();
		for (int i = 0; i < num; i++) {
			menuList.addElement(Define.getJobString((byte) i));
			objList.addElement(new Integer(i));
		}
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 52, uiHandler);
	}

	/** 查看攻略玩家的详细信息(12037) */
	public static void doSeePlayerInfo(byte job, int playerID) {
		// Request body order: player id, then job.
		Message msg = new Message(MSG_SEE_PLAYER);
		msg.putInt(playerID);
		msg.putByte(job);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return;
		}
		// 12037 回复: b 结果(<0 时 u 错误), 玩家详细数据(同 MsgHandler.processDataPlayerDetail)
		byte result = rec.getByte();
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return;
		}
		// A fresh Player filled from the reply is used only for the guide info UI.
		Player player = new Player();
		MsgHandler.processDataPlayerDetail(rec, player);
		UIHandler.createRaidersPlayerInfoUI(player, 0);
	}

	/** 查看攻略玩家的宠物 */
	public static void doSeePlayerRaidersPet(Player player, UIHandler uiHandler) {
		if (player == null) {
			return;
		}
		Model pet = player.getPet();
		// Only a MyPet can be shown; any other pet, or none, gives the alert.
		if (pet instanceof MyPet) {
			UIHandler.createPetInfoUI((MyPet) pet, uiHandler, (byte) 5);
		} else {
			UIHandler.alertMessage("该玩家没有出战宠物");
		}
	}

	/** 标题：当前职业 */
	public String getJobStr() {
		return Utilities.manageString("%U攻略", Define.getJobString(pjobindex));
	}
}
