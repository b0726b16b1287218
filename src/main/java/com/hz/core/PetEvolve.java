/*
 * Asks the server to evolve the pet item in a bag slot for a copper cost. On success it writes
 * back three currency amounts and the returned pet item, then closes the evolve screen. The
 * instance fields only carry the before-and-after pet display data and the slot and cost for that
 * screen. The static request method takes the slot and cost as arguments and does not read those
 * fields.
 */
package com.hz.core;

import com.hz.actor.Player;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 宠物进阶(UI 165)：进阶前(now*)和进阶后的宠物外观、名字、品质，以及所在背包格和花费的铜币。
 */
public class PetEvolve {

	private static final int MSG_PET_EVOLVE = 11103;

	public short petsoltpos;	// 宠物道具所在背包格
	public int costmoney;		// 花费铜币
	public int nowPeticon1;		// 当前外观
	public String nowName;
	public int nowGrade;
	public int peticon1;		// 进阶后外观
	public String petname;
	public int grade;

	/**
	 * 确认进阶。C→ s slotPos, i costMoney；
	 * S← (RAW) b r; r<0: u err; 否则 i money1, i money2, i money3, s slotPos, Item(进阶后的宠物道具)
	 */
	public static void doGetPetEvolveSure(UIHandler uiHandler, short petsoltpos, int costmoney) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		// The balance is checked against money3 before any message is built, so a short balance
		// never reaches the server.
		if (player.money3 < costmoney) {
			UIHandler.alertMessage("铜币不足，无法进阶!");
			return;
		}
		Message msg = new Message(MSG_PET_EVOLVE);
		msg.putShort(petsoltpos);
		msg.putInt(costmoney);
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
		// The reply lists the three amounts in a fixed order, so these reads must stay in this
		// order and come before the slot and item.
		player.setMoneyByType(11, rm.getInt());
		player.setMoneyByType(12, rm.getInt());
		player.setMoneyByType(13, rm.getInt());
		short slotPos = rm.getShort();
		// The evolved item replaces whatever the bag holds at the slot the server names, which is
		// read from the reply rather than taken from petsoltpos.
		Item item = Item.fromBytes(rm);
		if (item != null && player.bag != null) {
			player.bag.setItem(item, slotPos);
		}
		if (uiHandler != null) {
			uiHandler.close();
		}
		UIHandler.alertMessage("宠物进阶成功!");
		UIHandler.updateWorldPlayerInfoUI();
	}
}
