/*
 * Loads and shows the vitality page of UI 37: doEnter requests message 14553 and returns a parsed
 * Vitality, doGetPush parses pushed 14555 data and swaps it into the open page, and doGetReward
 * claims a box with 14554. One Vitality object fills three roles: the page root holding allvalue
 * and the two lists, a reward box row using rewardid, status and rewardInfo, and a source row
 * using content, progress, activeCount, activeValue and conInfo. fromBytes is the single parser
 * for both the reply and the push, so both must keep the same field order. The menu built by
 * doSeeInfoMenu reaches doSeeInfoSelect through UIAction with the Integer values it stored.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.ChatMsg;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 活跃度（任务界面37的第16页）：活跃度奖励箱和活跃度来源。
 * 界面对象上的实例保存总活跃度和两个列表，列表项也是Vitality
 */
public class Vitality {
	/** 进入活跃度页面 */
	private static final int MSG_ENTER = 14553;
	/** 领取活跃度奖励 */
	private static final int MSG_GET_REWARD = 14554;

	/** 总活跃度 */
	public int allvalue;
	/** 奖励箱 */
	public Vector vItemVitality;
	/** 活跃度来源 */
	public Vector vConVitality;

	// 奖励箱：rewardid是需要的活跃度，status 0未达到 1可领取 2已领取
	public int rewardid;
	public int status;
	String rewardInfo = "";

	// 活跃度来源：content名称，progress已完成次数，activeCount需要次数，activeValue可得活跃度
	public String content = "";
	public int progress;
	public int activeCount;
	public int activeValue;
	String conInfo = "";

	/** 读取活跃度数据（14553回复和14555推送共用） */
	private void fromBytes(Message msg) {
		// 顺序: i 总活跃度, b 奖励箱数, 奖励箱数×{i 需要活跃度, b 状态, u 奖励说明}, b 来源数, 来源数×{u 名称, i 已完成, i 需要次数, i 活跃度, u 说明}
		allvalue = msg.getInt();
		vItemVitality = new Vector();
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			Vitality item = new Vitality();
			item.rewardid = msg.getInt();
			item.status = msg.getByte();
			item.rewardInfo = msg.getString();
			vItemVitality.addElement(item);
		}
		vConVitality = new Vector();
		size = msg.getByte();
		for (int i = 0; i < size; i++) {
			Vitality con = new Vitality();
			con.content = msg.getString();
			con.progress = msg.getInt();
			con.activeCount = msg.getInt();
			con.activeValue = msg.getInt();
			con.conInfo = msg.getString();
			vConVitality.addElement(con);
		}
	}

	/** 进入活跃度页面时请求数据(14553)，失败返回null */
	public static Object doEnter() {
		Message msg = new Message(MSG_ENTER);
		if (!MsgHandler.waitForRequest(msg)) {
			return null;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return null;
		}
		// 14553 回复: b 结果(<0 时 u 错误), 活跃度数据
		byte result = rec.getByte();
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return null;
		}
		Vitality vitality = new Vitality();
		vitality.fromBytes(rec);
		return vitality;
	}

	/** 活跃度变化推送(14555)：提示后刷新打开着的活跃度页面 */
	public static void doGetPush(Message msg) {
		// 14555 推送: u 提示, 活跃度数据
		String info = msg.getString();
		// The push is parsed in full before any UI check, so its fields are consumed in order even
		// when no page is open.
		Vitality vitality = new Vitality();
		vitality.fromBytes(msg);
		if (!Tool.isNullText(info)) {
			ChatMsg.addChatSystemMsg(info);
		}
		// The new data is installed only when UI 37 exists and already holds vitality data, which
		// means the page was entered; otherwise the push only adds its chat text.
		UIHandler ui = UIHandler.getUIByType(37);
		if (ui != null) {
			UIObject uiObj = ui.getUIObject();
			if (uiObj != null && uiObj.getVitality() != null) {
				uiObj.setVitality(vitality);
				UIHandler.updteDataToVitality(ui);
			}
		}
	}

	/** 领取奖励箱(14554)，index是箱子在列表里的位置 */
	public static void doGetReward(Vitality vitality, UIHandler uiHandler, int index) {
		if (vitality == null) {
			return;
		}
		// Status 0 means the threshold is not reached, and the alert names rewardid as the
		// vitality needed, e.g. rewardid 60 tells the player 60 is required.
		if (vitality.status == 0) {
			UIHandler.alertMessage(Utilities.manageString("活跃度达到%U才可以领取！", String.valueOf(vitality.rewardid)));
			return;
		}
		if (vitality.status == 2) {
			UIHandler.alertMessage("该奖励已经领取过了！");
			return;
		}
		// Any status other than 0 or 2 is sent on; the request carries the list position as one
		// byte and then the threshold value.
		Message msg = new Message(MSG_GET_REWARD);
		msg.putByte((byte) index);
		msg.putInt(vitality.rewardid);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return;
		}
		// 14554 回复: b 结果(<0 时 u 错误), 获得物品(MsgHandler.processAddItemMsg)
		byte result = rec.getByte();
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return;
		}
		// processAddItemMsg reads the granted items from the rest of the reply and yields a text;
		// an empty text falls back to the default success alert below.
		String info = MsgHandler.processAddItemMsg(rec, 2);
		// The box is marked claimed locally before the refresh, so the page shows the new state
		// without another round trip.
		vitality.status = 2;
		UIHandler.updteDataToVitality(uiHandler);
		UIHandler.alertMessage(Tool.isNullText(info) ? "领取成功！" : info);
	}

	/** 查看奖励箱内容 */
	public static void doSeeReward(Vitality vitality, UIHandler uiHandler) {
		if (vitality == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(Utilities.manageString("活跃度达到%U可领取：", String.valueOf(vitality.rewardid)));
		sb.append("\n").append(vitality.rewardInfo);
		UIHandler.alertMessage(sb.toString());
	}

	/** 查看活跃度来源说明 */
	public static void doSeeCon(Vitality vitality, UIHandler uiHandler) {
		if (vitality == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(vitality.content);
		// The progress line shows done over required, e.g. progress 2 and activeCount 5 give 2/5.
		sb.append("\n").append(Utilities.manageString("完成次数：%U/%U", new String[] { String.valueOf(vitality.progress), String.valueOf(vitality.activeCount) }));
		sb.append("\n").append(Utilities.manageString("可得活跃度：%U", String.valueOf(vitality.activeValue)));
		if (!Tool.isNullText(vitality.conInfo)) {
			sb.append("\n").append(vitality.conInfo);
		}
		UIHandler.alertMessage(sb.toString());
	}

	/** 活跃度说明菜单（UIAction 区域窗口子类型66） */
	public static void doSeeInfoMenu(UIHandler uiHandler) {
		String[] menu = new String[] { "活跃度说明", "VIP加成说明", GameText.getText(4) };
		Vector menuObj = new Vector();
		// These Integers are the choice values passed to doSeeInfoSelect: 0 and 1 match its cases,
		// and -1 on the cancel entry falls into the default branch and does nothing.
		menuObj.addElement(new Integer(0));
		menuObj.addElement(new Integer(1));
		menuObj.addElement(new Integer(-1));
		UIHandler.createAreaMessageWin("请选择要查看的说明", menu, menuObj, UIAction.getUIActionInstance(), (byte) 66, uiHandler);
	}

	/** 说明菜单的选择 */
	public static void doSeeInfoSelect(Integer select, UIHandler uiHandler) {
		if (select == null) {
			return;
		}
		switch (select.intValue()) {
			case 0:
				UIHandler.alertMessage("活跃度说明", "每天完成活跃度列表中的活动可以获得活跃度，活跃度达到要求后可以领取对应的奖励箱。活跃度每天零点清空。");
				break;
			case 1:
				UIHandler.alertMessage("VIP加成说明", "VIP玩家每天额外获得100点活跃度。");
				break;
			default:
				break;
		}
	}
}
