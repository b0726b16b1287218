package com.hz.core;

import java.util.Vector;

import com.hz.actor.MyPet;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 充值说明与首充/累计充值成就(UI 116)。根对象：已充值金额、展示的坐骑/宠物/时装、说明文字、
 * 待领的充值成就(achievementInfo，第一个为当前目标)和奖励列表(paydescribeList)。
 * 成就和奖励列表的每一项也是 PayDescribe(achieveID、category、gainValue、item、状态)。
 */
public class PayDescribe {

	private static final byte STATE_NONE = 0;
	private static final byte STATE_CAN_GET = 1;
	private static final byte STATE_HAS_GET = 2;

	public int chargeMoney;		// 已充值金额(元)
	public int achieveMoney;	// 下一档目标金额
	public int exp;				// 充值经验上限
	public int reqLevel;		// 领奖需要的等级
	public String topDesc;
	public String bottomDesc;
	public String count;		// 奖励份数说明
	public Item item1;			// 展示的坐骑
	public Item item2;			// 展示的时装
	public MyPet mypet;			// 展示的宠物
	public Vector achievementInfo = new Vector();	// 待领的充值成就
	public Vector paydescribeList = new Vector();	// 奖励列表

	// 成就/奖励项
	public int achieveID;
	public int category;
	public int gainValue;		// 需要的充值金额
	public Item item;
	private byte state;

	public boolean isCanGet() {
		return state == STATE_CAN_GET;
	}

	public boolean isHasGet() {
		return state == STATE_HAS_GET;
	}

	/**
	 * 取充值说明(11078)；界面已打开时刷新它，否则打开界面。
	 * S← (STD) b r, i chargeMoney, i achieveMoney, i exp, s reqLevel, u topDesc, u bottomDesc, u count,
	 * z hasItem1, [Item], z hasItem2, [Item], z hasPet, [MyPet.fromBytesDetail],
	 * b n, n×{s achieveID, b category, i gainValue}, b m, m×{s achieveID, b category, i gainValue, b state, z hasItem, [Item]}
	 */
	public static void doPayDesList(UIHandler uiHandler) {
		Message msg = MsgHandler.createPayDescribe();
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		PayDescribe pd = new PayDescribe();
		pd.chargeMoney = rm.getInt();
		pd.achieveMoney = rm.getInt();
		pd.exp = rm.getInt();
		pd.reqLevel = rm.getShort();
		pd.topDesc = rm.getString();
		pd.bottomDesc = rm.getString();
		pd.count = rm.getString();
		if (rm.getBoolean()) {
			pd.item1 = Item.fromBytes(rm);
		}
		if (rm.getBoolean()) {
			pd.item2 = Item.fromBytes(rm);
		}
		if (rm.getBoolean()) {
			pd.mypet = new MyPet(GameWorld.myPlayer);
			MyPet.fromBytesDetail(rm, pd.mypet);
		}
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			PayDescribe ach = new PayDescribe();
			ach.achieveID = rm.getShort();
			ach.category = rm.getByte();
			ach.gainValue = rm.getInt();
			pd.achievementInfo.addElement(ach);
		}
		int m = rm.getByte();
		for (int i = 0; i < m; i++) {
			PayDescribe rw = new PayDescribe();
			rw.achieveID = rm.getShort();
			rw.category = rm.getByte();
			rw.gainValue = rm.getInt();
			rw.state = rm.getByte();
			if (rm.getBoolean()) {
				rw.item = Item.fromBytes(rm);
			}
			pd.paydescribeList.addElement(rw);
		}
		if (uiHandler != null && uiHandler.getType() == 116) {
			UIObject uiObj = UIObject.getUIObj(uiHandler);
			uiObj.setPaydescribe(pd);
			UIHandler.updateDataToPayDescribe(uiHandler, 0, false);
		} else {
			UIHandler.createPayDescribeUI(pd);
		}
	}
}
