/*
 * Holds one chat line, plus static shared chat state: the capped history allChatMsg and the recent
 * private-chat partners. addChatMsg stores each message newest-first under a lock, optionally
 * echoes its formatted text to the world chat area, and refreshes the open chat UI for its current
 * tab. The formatting methods wrap the channel, server and sender in PowerString color or icon
 * markup. The private-chat helpers build the choice list, find the selected index and map a chosen
 * label back to a Model, while doSeeLink and doPetSee fetch linked item, mission or pet details
 * from the server and open a UI for them.
 */
package com.hz.main;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.core.Item;
import com.hz.core.Mission;
import com.hz.gui.GWindow;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 一条聊天消息及聊天记录. 频道: 1世界 2区域 3国家 4队伍 5私聊 6系统 7盟国 8跨服 11喇叭;
 * 聊天界面(布局64)的页签10显示全部. 记录按新到旧保存, 最多MAX_MSG条.
 * 私聊过的对象(Model)保存在tempTalkMsgList.
 */
public class ChatMsg {
	/** 聊天记录上限 */
	private static final int MAX_MSG = 100;
	/** 临时私聊对象上限 */
	private static final int MAX_TALK_MODEL = 10;
	/** 全部页签 */
	private static final int TAB_ALL = 10;
	/** 系统频道 */
	private static final int CHANNEL_SYSTEM = 6;

	/** 页签(频道)顺序 */
	private static final int[] TAB_CHANNEL = { TAB_ALL, 1, 2, 3, 4, 5, CHANNEL_SYSTEM, 7, 8 };

	/** 全部聊天记录(新的在前) */
	public static Vector allChatMsg = new Vector();
	/** 临时私聊对象(Model, 最近的在前) */
	public static Vector tempTalkMsgList = new Vector();

	public int channel;
	private int senderId;
	private String name;
	private String text;
	private byte vipLevel;
	/** 语音地址(语音消息) */
	private String recordUrl;
	private String remark = "";

	public short flag;
	public byte VIPLevel2;
	/** 1为语音消息 */
	public int isRecord = 0;
	public short[] itemIDList;
	public short[] missionIDList;
	public long luckMoneyID;
	public int countryID;
	/** 跨服聊天的服务器名 */
	public String serverName;

	public ChatMsg(int _channel, int _senderId, String _name, String _text, byte _vipLevel) {
		channel = _channel;
		senderId = _senderId;
		// Null name and text become "", so later length() calls need no null checks.
		name = _name == null ? "" : _name;
		text = _text == null ? "" : _text;
		vipLevel = _vipLevel;
	}

	/** 语音消息: text为显示文字, url为语音地址 */
	public ChatMsg(int _channel, int _senderId, String _name, String _text, byte _vipLevel, String url) {
		this(_channel, _senderId, _name, _text, _vipLevel);
		recordUrl = url;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	/** 语音地址, 非语音消息为null */
	public String getRecordUrl() {
		return recordUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		remark = _remark == null ? "" : _remark;
	}

	public static String getChannelName(int channel) {
		switch (channel) {
		case 1:
			return "世界";
		case 2:
			return "区域";
		case 3:
			return "国家";
		case 4:
			return "队伍";
		case 5:
			return "私聊";
		case 6:
			return "系统";
		case 7:
			return "盟国";
		case 8:
			return "跨服";
		case 10:
			return "全部";
		case 11:
			return "喇叭";
		}
		// Any channel number not listed falls back to this generic label.
		return "聊天";
	}

	private static int getChannelColor(int channel) {
		switch (channel) {
		case 1:
			return 0xffcc00;
		case 2:
			return 0x00ff00;
		case 3:
			return 0x00ccff;
		case 4:
			return 0x66ff99;
		case 5:
			return 0xff66ff;
		case 6:
			return 0xff3333;
		case 7:
			return 0xff9900;
		case 8:
			return 0x9999ff;
		}
		return 0xff6600;
	}

	/** 名字颜色: 男蓝女粉 */
	public static int getSexColor(byte sex) {
		// Only sex 1 gets the first color. Every other value gets the second.
		return sex == 1 ? 0xff66cc : 0x33aaff;
	}

	/** 显示的发送者名(有备注时为 备注(名字)) */
	private String getShowName() {
		if (remark != null && remark.length() > 0) {
			// Example: remark "A" and name "B" give "A(B)".
			return remark + "(" + name + ")";
		}
		return name;
	}

	/** 聊天界面中的一行: [频道][服务器]VIP图标 名字: 内容 */
	public String getChatMsgUIText() {
		StringBuffer sb = new StringBuffer();
		sb.append(PowerString.makeColorString("[" + getChannelName(channel) + "]", getChannelColor(channel)));
		if (serverName != null && serverName.length() > 0) {
			sb.append(PowerString.makeColorString("[" + serverName + "]", 0x9999ff));
		}
		// System lines have an empty name, so they show no VIP icon, sender or colon.
		if (name.length() > 0) {
			if (vipLevel > 0) {
				sb.append(PowerString.makeIconString(4, vipLevel));
			}
			sb.append(PowerString.makeColorString(getShowName(), 0x66ccff));
			sb.append(":");
		}
		sb.append(text);
		return sb.toString();
	}

	/** 公告和提示用的全文: [频道]名字: 内容 */
	public String getFullText() {
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(getChannelName(channel)).append("]");
		if (name.length() > 0) {
			sb.append(getShowName()).append(":");
		}
		sb.append(text);
		return sb.toString();
	}

	public static void addChatMsg(ChatMsg msg) {
		addChatMsg(msg, true);
	}

	/** 加入聊天记录, isShowWorld为真时也显示在世界画面的聊天区; 打开的聊天界面随之刷新 */
	public static void addChatMsg(ChatMsg msg, boolean isShowWorld) {
		if (msg == null) {
			return;
		}
		// Uses the same lock as getChatMsgVector. Inserting at 0 keeps the newest first, and
		// trimming from the end drops the oldest: the 101st message removes the last entry.
		synchronized (allChatMsg) {
			allChatMsg.insertElementAt(msg, 0);
			while (allChatMsg.size() > MAX_MSG) {
				allChatMsg.removeElementAt(allChatMsg.size() - 1);
			}
		}
		if (isShowWorld) {
			WorldMessage.addChatLine(msg.getChatMsgUIText());
		}
		UIHandler chatUI = UIHandler.getUIByType(64);
		if (chatUI != null) {
			int tab = -1;
			// The tab is read as an Integer from this window's obj. It stays -1 when the window or
			// a valid value is missing.
			GWindow tabWindow = chatUI.getGWindowByEventType(5);
			if (tabWindow != null && tabWindow.getObj() instanceof Integer) {
				tab = ((Integer) tabWindow.getObj()).intValue();
			}
			UIHandler.updateDataToChatMsgUI(chatUI, msg, tab);
		}
	}

	public static void addChatSystemMsg(String text) {
		addChatSystemMsg(text, false);
	}

	/** 系统频道消息; isPrompt为真时同时在屏幕中间提示 */
	public static void addChatSystemMsg(String text, boolean isPrompt) {
		// Null or empty text is ignored.
		if (text == null || text.length() == 0) {
			return;
		}
		// Sender id -1, an empty name and VIP 0 mark it as a system line, and it is always echoed
		// to the world area.
		addChatMsg(new ChatMsg(CHANNEL_SYSTEM, -1, "", text, (byte) 0), true);
		if (isPrompt) {
			WorldMessage.addPromptMsg(text);
		}
	}

	/** 聊天记录(新的在前), 由界面按页签过滤 */
	public static Vector getChatMsgVector(int tab) {
		// Builds a new Vector under the lock, so callers can iterate it without holding the lock.
		synchronized (allChatMsg) {
			Vector v = new Vector();
			for (int i = 0; i < allChatMsg.size(); i++) {
				ChatMsg m = (ChatMsg) allChatMsg.elementAt(i);
				// Tab 10 or any negative tab returns every message.
				if (tab == TAB_ALL || tab < 0 || m.channel == tab) {
					v.addElement(m);
				}
			}
			return v;
		}
	}

	/** 聊天界面的页签名和页签值(Integer频道) */
	public static void getChatStr(Vector tabName, Vector tabEvent) {
		// Appends to the caller's vectors in parallel order, with the all tab first.
		for (int i = 0; i < TAB_CHANNEL.length; i++) {
			tabName.addElement(getChannelName(TAB_CHANNEL[i]));
			tabEvent.addElement(new Integer(TAB_CHANNEL[i]));
		}
	}

	/** 记下私聊对象(已有的移到最前) */
	public static void addTempTalkModel(Model model) {
		// The player's own model is never recorded.
		if (model == null || model.getId() == GameWorld.getPlayerID()) {
			return;
		}
		// Iterates backwards so removals don't skip entries. Null entries are dropped as well.
		for (int i = tempTalkMsgList.size() - 1; i >= 0; i--) {
			Model m = (Model) tempTalkMsgList.elementAt(i);
			if (m == null || m.getId() == model.getId()) {
				tempTalkMsgList.removeElementAt(i);
			}
		}
		tempTalkMsgList.insertElementAt(model, 0);
		// Trimming keeps only the MAX_TALK_MODEL most recent partners.
		while (tempTalkMsgList.size() > MAX_TALK_MODEL) {
			tempTalkMsgList.removeElementAt(tempTalkMsgList.size() - 1);
		}
	}

	/** 私聊对象选择列表: 当前对象在前, 然后是其它临时私聊对象 */
	public static Vector chatPrivateList(Model privateModel) {
		Vector v = new Vector();
		if (privateModel != null) {
			v.addElement(privateModel);
		}
		for (int i = 0; i < tempTalkMsgList.size(); i++) {
			Model m = (Model) tempTalkMsgList.elementAt(i);
			// Skips the current target by id so it appears only once, at the front.
			if (m != null && (privateModel == null || m.getId() != privateModel.getId())) {
				v.addElement(m);
			}
		}
		return v;
	}

	/** 当前对象在列表中的位置 */
	public static int chatPrivateSelect(Model privateModel, Vector list) {
		// Returns 0 both when there is nothing to look up and when no id matches.
		if (privateModel == null || list == null) {
			return 0;
		}
		for (int i = 0; i < list.size(); i++) {
			Model m = (Model) list.elementAt(i);
			if (m != null && m.getId() == privateModel.getId()) {
				return i;
			}
		}
		return 0;
	}

	/** 按选择项文字(备注(名字)或名字)找私聊对象 */
	public static Model chatPrivateModel(Model privateModel, String choiceText) {
		Vector list = chatPrivateList(privateModel);
		for (int i = 0; i < list.size(); i++) {
			Model m = (Model) list.elementAt(i);
			String s = m.getName();
			String r = m.getRemark();
			if (r != null && r.length() > 0) {
				// Builds the same label format as getShowName, so it matches the text shown in the
				// list.
				s = r + "(" + m.getName() + ")";
			}
			if (s != null && s.equals(choiceText)) {
				return m;
			}
		}
		// Falls back to the current target when no label matches.
		return privateModel;
	}

	/**
	 * 打开一行聊天中链接的物品(13534, 发送者的背包位置)或任务(13535, 任务id). 回复: b r(<0: u err), b n,
	 * n×{物品: <Item.fromBytes>; 任务: B <Mission.fromBytes>}; 列在区域消息窗(子类型13物品, 14任务), 选项显示详细.
	 * 这一行没有物品或任务链接时返回false.
	 */
	public static boolean doSeeLink(ChatMsg chatMsg, UIHandler parentUI) {
		// When both lists are present, the item link takes priority.
		boolean isItem = chatMsg.itemIDList != null;
		if (!isItem && chatMsg.missionIDList == null) {
			return false;
		}
		Message msg = isItem ? MsgHandler.createChatSeeItem(chatMsg.senderId, chatMsg.itemIDList)
				: MsgHandler.createChatSeeMission(chatMsg.senderId, chatMsg.missionIDList);
		// The reply is parsed only on success. Either way the method returns true because a link
		// existed.
		if (MsgHandler.waitForRequest(msg)) {
			Message rm = MsgHandler.getReceiveMsg();
			int n = rm.getByte();
			Vector objList = new Vector();
			// One menu entry per object plus a final GameText entry, paired with a null in objList
			// so the menu and object indexes stay aligned.
			String[] menu = new String[n + 1];
			for (int i = 0; i < n; i++) {
				if (isItem) {
					Item item = Item.fromBytes(rm);
					objList.addElement(item);
					menu[i] = item.name;
				} else {
					Mission mission = Mission.fromBytes(rm.getBytes());
					objList.addElement(mission);
					menu[i] = mission.name;
				}
			}
			menu[n] = GameText.getText(4);
			objList.addElement(null);
			UIHandler ui = UIHandler.createAreaMessageWin(chatMsg.getText(), menu, objList,
					UIAction.getUIActionInstance(), (byte) (isItem ? 13 : 14), parentUI);
			if (ui != null) {
				// Stores the sender id on the UI object for later detail requests.
				UIObject.getUIObj(ui).intValue1 = chatMsg.senderId;
			}
		}
		return true;
	}

	/** 查看聊天中链接的宠物(ownerID为发送者) */
	public static void doPetSee(Item item, int ownerID) {
		if (item == null || !item.isPetType()) {
			return;
		}
		MyPet pet = new MyPet(null);
		pet.petItem = item;
		// The request parameters are the owner id and the item's slot position.
		Object[] parm = new Object[] { new Integer(ownerID), new Short(item.slotPos) };
		// The pet UI opens only when the info request succeeds.
		if (MyPet.doPetInfoMsg(pet, 1, parm)) {
			UIHandler.createPetInfoUI(pet, null);
		}
	}
}
