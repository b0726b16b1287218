/*
 * Lists the pets a guide book can grant, then claims one. doPetGuideList sends the book's slot and
 * id and builds a PetGuide holding those two values and the decoded pets. It opens the guide
 * screen only when at least one pet came back. The stored slot and id, plus the chosen pet's id,
 * are what doPetGuideSelect expects. Both requests block on MsgHandler.waitForRequest and stop
 * without a message when it fails or no reply is available.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 宠物图鉴(伙伴指导，UI 163)：使用图鉴书(power1 179)后列出可领取的宠物，选中一只领取。
 */
public class PetGuide {

	private static final int MSG_PET_GUIDE_LIST = 11160;
	private static final int MSG_PET_GUIDE_SELECT = 11161;

	public short itemslotPos;	// 图鉴书所在背包格
	public int itemid;			// 图鉴书道具ID
	private Vector petList = new Vector();	// 可选宠物(MyPet)

	/**
	 * Returns null instead of throwing for an index outside the list, so a stale index from the
	 * screen causes no exception.
	 */
	public MyPet getPetByIndex(int index) {
		if (index < 0 || index >= petList.size()) {
			return null;
		}
		return (MyPet) petList.elementAt(index);
	}

	/**
	 * 取图鉴书可领取的宠物并打开界面。C→ s slotPos, i itemId；
	 * S← (RAW) b r; r<0: u err; 否则 b n, n×<MyPet.fromBytesDetail>
	 */
	public static void doPetGuideList(Item item) {
		Player player = GameWorld.myPlayer;
		if (item == null || player == null) {
			return;
		}
		Message msg = new Message(MSG_PET_GUIDE_LIST);
		msg.putShort(item.slotPos);
		msg.putInt(item.id);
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
		// The guide object is created only after a non-negative result, so a failed lookup opens
		// nothing.
		PetGuide guide = new PetGuide();
		guide.itemslotPos = item.slotPos;
		guide.itemid = item.id;
		// The count is one byte read as signed. Each pet is decoded in place into a new MyPet
		// owned by the current player.
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			MyPet pet = new MyPet(player);
			MyPet.fromBytesDetail(rm, pet);
			guide.petList.addElement(pet);
		}
		if (guide.petList.isEmpty()) {
			UIHandler.alertMessage("没有可以领取的宠物!");
			return;
		}
		UIHandler.createPetGuideUI(guide);
	}

	/**
	 * 领取选中的宠物。C→ s slotPos, i itemId, i petId；
	 * S← (RAW) b r; r<0: u err; 否则 ADDITEMS(得到的宠物道具)，图鉴书扣 1 个
	 */
	public static void doPetGuideSelect(short itemslotPos, int itemid, int petId) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		Message msg = new Message(MSG_PET_GUIDE_SELECT);
		msg.putShort(itemslotPos);
		msg.putInt(itemid);
		msg.putInt(petId);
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
		// One guide book is taken from the bag on the client before the added items are processed.
		// removeBagItemByPos returns -1 and changes nothing if the slot is already empty.
		if (player.bag != null) {
			player.bag.removeBagItemByPos(itemslotPos, 1);
		}
		String info = MsgHandler.processAddItemMsg(rm, 2);
		// The guide flag is cleared only after a successful claim; error replies return before
		// this and leave it as it was.
		GuideManager.isPetGuide = false;
		// Falls back to a fixed message when the add-item processing yields null or empty text.
		UIHandler.alertMessage(info != null && info.length() > 0 ? info : "领取成功!");
	}
}
