/*
 * Fetches the spend-rebate activity, turns it into one container CostReward with a list of
 * per-tier CostReward objects, and claims single tiers. getCostRewardLists calls doGetCostReward,
 * then either hands the result to the open UI of type 184 or creates that UI; doGetReward is then
 * called with one tier from vCostReward. Both requests block in MsgHandler.waitForRequest, read
 * the reply from MsgHandler.getReceiveMsg and stop with an alert when the first result byte is
 * negative. The same class serves as container and as tier, so each instance uses only its own
 * group of fields.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 消费返利(界面184): 活动期间在指定商店累计消费达到各档金额后领取奖励.
 * 容器对象持有活动时间、累计消费和各档列表 vCostReward, 列表中每项是一档.
 * 金钱类型: -1 黄金, -2 金叶, -3 铜币.
 */
public class CostReward {

	// 消费返利列表, 领取奖励 (协议自定)
	public static final int	MSG_LIST			= 11071;
	public static final int	MSG_GET				= 11073;

	public static final int	UI_TYPE				= 184;

	public static boolean	isCostRewardOPen;

	// 容器
	public String			starttime			= "";
	public String			endtime				= "";
	public Vector			vCostReward			= new Vector();
	private byte[]			gotTypeList			= new byte[0];	// 已领过奖励的类型(同类型只能领一次)

	// 一档(也带着累计消费, 界面按档判断)
	public int				totalmoney1;
	public int				totalmoney2;
	public int				totalmoney3;
	public int				rewardtypeid;
	public int				status;									// 0 不可领 1 可领取
	public int				needmoneytype;
	public int				needmoney;
	public int				rewardtype;								// >0 物品, 否则金钱类型
	public int				count;
	public Item				rewarItem;

	public CostReward getVCostRewardByIndex(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, vCostReward)) {
			return null;
		}
		return (CostReward) vCostReward.elementAt(index);
	}

	/** 该类型的奖励是否已经领过(领过则同类型其他档不能再领) */
	public boolean getFromTypeArrayIsCanGet(byte typeId) {
		for (int i = 0; i < gotTypeList.length; i++) {
			if (gotTypeList[i] == typeId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 消费返利数据(11071). 发: 空.
	 * 回: b r(<0: u err), u starttime, u endtime, i total1, i total2, i total3,
	 * b n, n×{b rewardtypeid, b status, b needmoneytype, i needmoney, b rewardtype, i count, [rewardtype>0: Item.fromBytes]},
	 * b k, k×b gotTypeId
	 */
	public static CostReward doGetCostReward() {
		if (!MsgHandler.waitForRequest(new Message(MSG_LIST))) {
			return null;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return null;
		}
		CostReward cr = new CostReward();
		cr.starttime = msg.getString();
		cr.endtime = msg.getString();
		cr.totalmoney1 = msg.getInt();
		cr.totalmoney2 = msg.getInt();
		cr.totalmoney3 = msg.getInt();
		// The count is a signed byte, so a negative value skips the loop and leaves vCostReward
		// empty.
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			CostReward d = new CostReward();
			// Each tier gets its own copy of the three totals, so the UI can judge a tier without
			// the container.
			d.totalmoney1 = cr.totalmoney1;
			d.totalmoney2 = cr.totalmoney2;
			d.totalmoney3 = cr.totalmoney3;
			d.rewardtypeid = msg.getByte();
			d.status = msg.getByte();
			d.needmoneytype = msg.getByte();
			d.needmoney = msg.getInt();
			d.rewardtype = msg.getByte();
			d.count = msg.getInt();
			// Only item rewards carry an Item block; for money types the next bytes belong to the
			// next tier, so this check keeps the stream aligned.
			if (d.rewardtype > 0) {
				d.rewarItem = Item.fromBytes(msg);
			}
			cr.vCostReward.addElement(d);
		}
		int k = msg.getByte();
		// A negative count is clamped to 0, so the array allocation below cannot throw.
		if (k < 0) {
			k = 0;
		}
		cr.gotTypeList = new byte[k];
		for (int i = 0; i < k; i++) {
			cr.gotTypeList[i] = msg.getByte();
		}
		return cr;
	}

	/** 读取消费返利并打开界面, 界面已打开时刷新 */
	public static void getCostRewardLists() {
		CostReward cr = doGetCostReward();
		if (cr == null) {
			return;
		}
		// If UI 184 is already open, its UIObject gets the new container and is refreshed in
		// place; otherwise a new UI is built.
		UIHandler ui = UIHandler.getUIByType(UI_TYPE);
		if (ui != null) {
			UIObject obj = ui.getUIObject();
			if (obj != null) {
				obj.setCostReward(cr);
				UIHandler.updateDataToCostReward(ui);
			}
		} else {
			UIHandler.createCostRewardUI(cr);
		}
	}

	/**
	 * 领取一档奖励(11073). 发: b rewardtypeid, b needmoneytype, i needmoney.
	 * 回: b r(<0: u err), i money1, i money2, i money3, ADDITEMS
	 */
	public boolean doGetReward(CostReward data) {
		Player player = GameWorld.myPlayer;
		if (data == null || player == null) {
			return false;
		}
		Message sender = new Message(MSG_GET);
		sender.putByte((byte) data.rewardtypeid);
		sender.putByte((byte) data.needmoneytype);
		sender.putInt(data.needmoney);
		if (!MsgHandler.waitForRequest(sender)) {
			return false;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return false;
		}
		StringBuffer sb = new StringBuffer();
		// Three money ints are always read in order, and index i maps to player value 11 + i. For
		// example, a second int of 500 adds 500 to value 12 and appends one text line, while zero
		// or negative amounts are consumed but skipped.
		for (int i = 0; i < 3; i++) {
			int money = msg.getInt();
			if (money > 0) {
				player.addValue(11 + i, money);
				sb.append(money).append(Model.getMoneyText(11 + i)).append("\n");
			}
		}
		// The item part of the reply follows the money, and its text is appended after the money
		// lines.
		sb.append(MsgHandler.processAddItemMsg(msg, -1));
		// Only the local tier is set back to 0 (not claimable), so the UI stops offering it
		// without fetching the list again.
		data.status = 0;
		UIHandler.alertMessage("领取成功", sb.toString());
		UIHandler.updateWorldPlayerInfoUI();
		return true;
	}
}
