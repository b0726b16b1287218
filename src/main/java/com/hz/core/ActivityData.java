/*
 * Daily activities: doBrowseActivityList parses the 11043 reply into ActivityData entries.
 * doJumpMap either requests auto-movement to the activity's map and NPC or opens its shop.
 * doPollList and doSelectPollList pass a chosen poll type to ListPlayer.doOpenQuestion.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.common.Tool;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 每日活动列表: 活动说明, 进入活动地图(自动寻路)或活动商店, 活动中的问卷/投票/问答.
 */
public class ActivityData {

	// 活动列表 (协议自定)
	public static final int			MSG_ACTIVITY_LIST	= 11043;

	// 问卷类型 -> ListPlayer.doOpenQuestion
	public static final byte		POLL_SURVEY			= 0;						// 问卷调查
	public static final byte		POLL_VOTE			= 1;						// 投票
	public static final byte		POLL_QUIZ			= 2;						// 知识问答
	public static final String[]	POLL_TEXT			= { "问卷调查", "投票", "知识问答" };

	public String					title				= "";
	public String					dateInfo			= "";
	public String					detailInfo			= "";
	/**
	 * A mapId or shopId of zero or less means the activity has no map or no shop.
	 */
	public short					mapId;
	public byte						npcId;
	public short					shopId;
	public byte[]					pollIDList			= new byte[0];

	public boolean isHasMap() {
		return mapId > 0;
	}

	public boolean isHasShop() {
		return shopId > 0;
	}

	/** 活动: u title, u dateInfo, u detailInfo, s mapId, b npcId, s shopId, b n, n×b pollType */
	public static ActivityData fromBytes(Message msg) {
		ActivityData ad = new ActivityData();
		ad.title = msg.getString();
		ad.dateInfo = msg.getString();
		ad.detailInfo = msg.getString();
		ad.mapId = msg.getShort();
		ad.npcId = msg.getByte();
		ad.shopId = msg.getShort();
		int n = msg.getByte();
		// A negative count gives an empty poll list.
		if (n < 0) {
			n = 0;
		}
		ad.pollIDList = new byte[n];
		for (int i = 0; i < n; i++) {
			ad.pollIDList[i] = msg.getByte();
		}
		return ad;
	}

	/** 读取活动列表(11043). 发: 空. 回: b n(<0: u err), n×活动 */
	public static Vector doBrowseActivityList() {
		// Always returns a Vector, which is empty after a failed request or an error reply.
		Vector list = new Vector();
		Message sender = new Message(MSG_ACTIVITY_LIST);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				int n = msg.getByte();
				if (n < 0) {
					UIHandler.alertMessage(msg.getString());
				} else {
					for (int i = 0; i < n; i++) {
						list.addElement(fromBytes(msg));
					}
				}
			}
		}
		return list;
	}

	/** 进入活动: 有地图时自动寻路到活动NPC(10518, 回: b r, r<0: u err), 否则打开活动商店 */
	public void doJumpMap() {
		if (GameWorld.myPlayer == null) {
			return;
		}
		// The map takes priority over the shop; with neither, nothing happens.
		if (isHasMap()) {
			Message sender = MsgHandler.createAutoMoveMsg(mapId, npcId);
			if (MsgHandler.waitForRequest(sender)) {
				Message msg = MsgHandler.getReceiveMsg();
				if (msg != null) {
					byte r = msg.getByte();
					if (r < 0) {
						UIHandler.alertMessage(msg.getString());
					} else {
						// On a non-negative result every open window is closed.
						UIHandler.closeAllUI();
					}
				}
			}
		} else if (isHasShop()) {
			GameWorld.doBrowseShop(shopId, null);
		}
	}

	/** 活动中的问卷列表, 只有一项时直接进入 */
	public static void doPollList(ActivityData activity, UIHandler uiHandler) {
		if (activity == null || activity.pollIDList.length == 0) {
			return;
		}
		// A single poll opens directly, without a menu.
		if (activity.pollIDList.length == 1) {
			doSelectPoll(activity.pollIDList[0]);
			return;
		}
		Vector menuList = new Vector();
		Vector objList = new Vector();
		for (int i = 0; i < activity.pollIDList.length; i++) {
			byte type = activity.pollIDList[i];
			// Unknown types get the survey label, but the stored Integer keeps the original type.
			menuList.addElement(type >= 0 && type < POLL_TEXT.length ? POLL_TEXT[type] : POLL_TEXT[0]);
			objList.addElement(new Integer(type));
		}
		// The final cancel entry maps to null, which doSelectPollList ignores.
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		UIHandler.createAreaMessageWin(activity.title, Tool.getStringArrayByVector(menuList), objList, UIAction.getUIActionInstance(), (byte) 41, uiHandler);
	}

	/** 问卷选择框的选择 */
	public static void doSelectPollList(UIHandler parentUI, Integer pollType) {
		if (pollType != null) {
			doSelectPoll(pollType.intValue());
		}
	}

	private static void doSelectPoll(int pollType) {
		// Vote gives (true, false), quiz gives (false, true), and any other type, survey included,
		// gives (false, false).
		ListPlayer.doOpenQuestion(pollType == POLL_VOTE, pollType == POLL_QUIZ);
	}
}
