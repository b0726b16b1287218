/*
 * Loads the charge activity with request 11063 into a container object whose list holds one
 * ChargeActivity per tier, then opens UI 167. The same class plays both roles: the container uses
 * chargeTotal, maxChargeTotal, desc and list, while each tier uses demand, status and item. A
 * claim request (11064) is sent only when that tier is marked claimable. On success, the tier is
 * marked claimed and the UI refreshed.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 充值活动(界面167): 累计充值达到各档金额后领取奖励物品.
 * 容器对象持有累计金额和各档列表, 列表中每项是一档.
 */
public class ChargeActivity {

	// 充值活动数据, 领取奖励 (协议自定)
	public static final int		MSG_LIST				= 11063;
	public static final int		MSG_GET					= 11064;

	public static final byte	STATUS_NONE				= 0;		// 未达成
	public static final byte	STATUS_CAN_GET			= 1;		// 可领取
	public static final byte	STATUS_GOT				= 2;		// 已领取

	public static boolean		isChargeActivityOpen;

	// 容器
	public int					chargeTotal;
	public int					maxChargeTotal;
	public String				desc					= "";
	private Vector				list					= new Vector();

	// 一档
	public int					demand;										// 需要累计充值(元)
	public byte					status;
	public Item					item;

	public ChargeActivity getChargeActivity(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, list)) {
			return null;
		}
		return (ChargeActivity) list.elementAt(index);
	}

	public String getStatusText() {
		switch (status) {
		case STATUS_CAN_GET:
			return "可领取";
		case STATUS_GOT:
			return "已领取";
		}
		return "未达成";
	}

	/**
	 * 读取充值活动(11063). 发: 空.
	 * 回: b r(<0: u err), i chargeTotal, i maxChargeTotal, u desc, b n, n×{i demand, b status, z hasItem, [Item.fromBytes]}
	 */
	public static ChargeActivity doGetChargeActivity() {
		if (MsgHandler.waitForRequest(new Message(MSG_LIST))) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
					return null;
				}
				ChargeActivity ca = new ChargeActivity();
				ca.chargeTotal = msg.getInt();
				ca.maxChargeTotal = msg.getInt();
				ca.desc = msg.getString();
				int n = msg.getByte();
				for (int i = 0; i < n; i++) {
					ChargeActivity d = new ChargeActivity();
					d.demand = msg.getInt();
					d.status = msg.getByte();
					// The item follows only when this boolean is true; otherwise the tier has no
					// item.
					if (msg.getBoolean()) {
						d.item = Item.fromBytes(msg);
					}
					ca.list.addElement(d);
				}
				return ca;
			}
		}
		return null;
	}

	/** 打开充值活动界面 */
	public static void doOpenChargeActivity() {
		ChargeActivity ca = doGetChargeActivity();
		if (ca != null) {
			UIHandler.createChargeActivityUI(ca);
		}
	}

	/** 领取一档奖励(11064). 发: i itemId, b index. 回: b r(<0: u err), ADDITEMS */
	public void doGetChargeActivityItem(UIHandler ui, int itemId, byte index) {
		ChargeActivity d = getChargeActivity(index);
		// index selects the tier in the container's list. An out-of-range index, or a tier that is
		// not claimable, sends nothing.
		if (d == null || d.status != STATUS_CAN_GET) {
			return;
		}
		Message sender = new Message(MSG_GET);
		sender.putInt(itemId);
		sender.putByte(index);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
					return;
				}
				// The tier is marked claimed locally, and the reply's added items become the alert
				// text.
				d.status = STATUS_GOT;
				UIHandler.alertMessage("领取成功", MsgHandler.processAddItemMsg(msg, -1));
				UIHandler.updateDatatoChargeActivityUI(ui);
			}
		}
	}
}
