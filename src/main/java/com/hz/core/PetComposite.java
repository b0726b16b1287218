/*
 * Pet compositing has two entry points. Both send a request and feed the reply to a shared result
 * handler that updates currency, removes consumed pets and adds the result. The shop path sends a
 * target petid and pettype, and the server picks the materials. The session path first loads the
 * needed count, cost and selectable bag pets. The UI then toggles ischoice on rows, with
 * updateVcompositeList enforcing the limit. The chosen slots and item ids are collected in list
 * order and sent by doPetCompositeEnSure. doPetCompositeImmediately instead sends one pet after a
 * confirm dialog and closes the screen on success.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 宠物合成。三种用法：
 * 合成商店(商店 subType 4)的一项：petid/pettype 目标，petbackicon 图标，petcompositepet 合成出的宠物；
 * 合成出的宠物：名字、品质 grade、外观、说明；
 * 合成会话(UI 121)：目标 pettype/petgrade/petid、需要的宠物数 petneednum 和费用，vcompositeList 为背包里可选的宠物，
 * 每项带 petslotpos、petid(道具ID)、petname、petlevel、petgrade、ischoice。
 */
public class PetComposite {

	private static final int MSG_SHOP_DATA = 11097;
	private static final int MSG_SELECT_PET_DATA = 11102;
	private static final int MSG_ENSURE = 11106;
	private static final int MSG_IMMEDIATELY = 11107;
	private static final int MSG_SHOP_SELECT = 11150;

	// 商店项
	public int petbackicon;
	public PetComposite petcompositepet;

	// 合成出的宠物
	public int grade;
	private int icon1;
	private String desc;

	// 合成会话
	public int pettype;
	public int petgrade;
	public int petid;
	public int petneednum;
	public int petneedmoney1;
	public int petneedmoney2;
	public int petneedmoney3;
	public Vector vcompositeList;

	// 可选宠物
	public short petslotpos;
	public String petname;
	public int petlevel;
	public boolean ischoice;

	public int getIcon1() {
		return icon1;
	}

	public String getName() {
		return petname != null ? petname : "";
	}

	public String getPetCompositeDesc() {
		return desc != null ? desc : "";
	}

	/**
	 * 合成商店的货架。C→ ∅；S← (RAW) b r; r<0: u err; 否则 b n, n×{i petid, i pettype, i petbackicon, u name, b grade, i icon1, u desc}
	 */
	public static Vector doGetPetCompositeShopData() {
		// No reply gives null; a reply with zero entries gives an empty Vector.
		Message rm = Tool.waitForReply(new Message(MSG_SHOP_DATA));
		if (rm == null) {
			return null;
		}
		Vector list = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			PetComposite pc = new PetComposite();
			pc.petid = rm.getInt();
			pc.pettype = rm.getInt();
			pc.petbackicon = rm.getInt();
			// A nested object holds the display data of the pet the entry produces: name, grade,
			// icon and description.
			PetComposite pet = new PetComposite();
			pet.petname = rm.getString();
			pet.grade = rm.getByte();
			pet.icon1 = rm.getInt();
			pet.desc = rm.getString();
			pc.petcompositepet = pet;
			list.addElement(pc);
		}
		return list;
	}

	/** 商店里选中一项后的确认菜单(subType 55) */
	public static void doPetCompositeSelectMenu(UIHandler uiHandler, PetComposite petComposite) {
		if (petComposite == null) {
			return;
		}
		// The name is coloured by the result pet's grade; with no result pet the dialog text is
		// empty.
		String info = petComposite.petcompositepet != null
				? PowerString.makeColorString(petComposite.petcompositepet.getName(), Define.getGradeColor(petComposite.petcompositepet.grade))
						+ "\n" + petComposite.petcompositepet.getPetCompositeDesc()
				: "";
		Vector menuObj = new Vector();
		// Entries line up with the buttons: the first button carries this shop item and the second
		// carries null.
		menuObj.addElement(petComposite);
		menuObj.addElement(null);
		UIHandler.createAreaMessageWin(info, new String[] { "合成", GameText.getText(4) }, menuObj,
				UIAction.getUIActionInstance(), (byte) 55, uiHandler);
	}

	/**
	 * 从合成商店合成，材料由服务器从背包中选取。C→ i petid, i pettype；
	 * S← (RAW) b r; r<0: u err; 否则 COMPOSITE_RESULT = i money1, i money2, i money3, b k, k×s usedSlotPos, ADDITEMS
	 */
	public static void doPetCompositeSelect(UIHandler uiHandler, PetComposite petComposite) {
		if (petComposite == null) {
			return;
		}
		Message msg = new Message(MSG_SHOP_SELECT);
		// The target petid and pettype identify the shop entry; the server chooses the material
		// pets.
		msg.putInt(petComposite.petid);
		msg.putInt(petComposite.pettype);
		Message rm = Tool.waitForReply(msg);
		if (rm != null) {
			// The result is applied before the money display is refreshed, so the new balances are
			// shown.
			doCompositeResult(rm);
			UIHandler.updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
		}
	}

	// COMPOSITE_RESULT：更新货币，去掉用掉的宠物，加入合成出的宠物
	private static void doCompositeResult(Message rm) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// The three amounts map to money types 11, 12 and 13 in order, with change text collected
		// in sb.
		player.setMoneyByType(11, rm.getInt(), sb);
		player.setMoneyByType(12, rm.getInt(), sb);
		player.setMoneyByType(13, rm.getInt(), sb);
		// Each listed slot loses one item. Slots are still read when there is no bag, so the reply
		// stays aligned for the item section.
		int k = rm.getByte();
		for (int i = 0; i < k; i++) {
			short slot = rm.getShort();
			if (player.bag != null) {
				player.bag.removeBagItemByPos(slot, 1);
			}
		}
		String info = MsgHandler.processAddItemMsg(rm, 2);
		UIHandler.alertMessage("合成成功", info != null && info.length() > 0 ? info : "宠物合成成功!");
	}

	/**
	 * 用这只宠物直接合成。C→ s slotPos, i petItemId；S← (RAW) b r; r<0: u err; 否则 COMPOSITE_RESULT
	 */
	public static void doPetCompositeImmediately(UIHandler uiHandler, MyPet pet) {
		if (pet == null || pet.petItem == null) {
			return;
		}
		// Only a dialog result of 10 continues; any other value aborts without a request.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "确定用这只宠物进行合成吗?") != 10) {
			return;
		}
		Message msg = new Message(MSG_IMMEDIATELY);
		msg.putShort(pet.petItem.slotPos);
		msg.putInt(pet.petItem.id);
		Message rm = Tool.waitForReply(msg);
		if (rm != null) {
			doCompositeResult(rm);
			if (uiHandler != null) {
				// The screen is closed after a successful composite.
				uiHandler.close();
			}
		}
	}

	/**
	 * 以这只宠物为主宠开始合成，取可选的材料宠物。C→ s slotPos, i petItemId；
	 * S← (RAW) b r; r<0: u err; 否则 i pettype, b petgrade, i petid, b petneednum, i money1, i money2, i money3,
	 * b n, n×{s slotPos, i itemId, u name, s level, b grade}
	 */
	public static PetComposite doPetCompositeSelectPetData(MyPet pet) {
		if (pet == null || pet.petItem == null) {
			return null;
		}
		Message msg = new Message(MSG_SELECT_PET_DATA);
		msg.putShort(pet.petItem.slotPos);
		msg.putInt(pet.petItem.id);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return null;
		}
		PetComposite pc = new PetComposite();
		pc.pettype = rm.getInt();
		pc.petgrade = rm.getByte();
		pc.petid = rm.getInt();
		pc.petneednum = rm.getByte();
		pc.petneedmoney1 = rm.getInt();
		pc.petneedmoney2 = rm.getInt();
		pc.petneedmoney3 = rm.getInt();
		pc.vcompositeList = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			PetComposite row = new PetComposite();
			row.petslotpos = rm.getShort();
			// In session rows petid holds the pet's item id, not a shop target id.
			row.petid = rm.getInt();
			row.petname = rm.getString();
			row.petlevel = rm.getShort();
			row.petgrade = rm.getByte();
			pc.vcompositeList.addElement(row);
		}
		// An empty candidate list is reported and turned into null, so the caller gets null, as it
		// does on a failed request.
		if (pc.vcompositeList.isEmpty()) {
			UIHandler.alertMessage("背包中没有可用于合成的宠物!");
			return null;
		}
		return pc;
	}

	private int getChoiceNum() {
		int num = 0;
		// A missing list counts as zero chosen pets.
		for (int i = 0; vcompositeList != null && i < vcompositeList.size(); i++) {
			PetComposite row = (PetComposite) vcompositeList.elementAt(i);
			if (row != null && row.ischoice) {
				num++;
			}
		}
		return num;
	}

	/** 选中的宠物数正好够合成 */
	public boolean isFullFit() {
		// A session with petneednum 0 is never a full fit.
		return petneednum > 0 && getChoiceNum() == petneednum;
	}

	public String getSelectInfo() {
		int num = getChoiceNum();
		String str = "已选择宠物:" + num + "/" + petneednum;
		// Green means the exact number is chosen, yellow anything else; for example "2/3" is
		// yellow.
		return PowerString.makeColorString(str, num == petneednum ? 0x00ff00 : 0xffff00);
	}

	/** 某一行的选择改变后：超过需要的数量时撤销这次选择 */
	public void updateVcompositeList(PetComposite row) {
		if (row == null || vcompositeList == null) {
			return;
		}
		// The new choice is undone if it exceeds the limit. For example, with petneednum 2,
		// choosing a third row makes the count 3 > 2, so that row is reverted and an alert is
		// shown.
		if (row.ischoice && getChoiceNum() > petneednum) {
			row.ischoice = false;
			UIHandler.alertMessage("最多只能选择" + petneednum + "只宠物!");
		}
		int index = vcompositeList.indexOf(row);
		if (index >= 0) {
			vcompositeList.setElementAt(row, index);
		}
	}

	/** 选中宠物的背包格 */
	public short[] getSelectslotposArray() {
		// This walks the list in the same order as getEnSureSelectInfo, so slots[i] and ids[i]
		// describe the same pet; doPetCompositeEnSure relies on that pairing.
		short[] slots = new short[getChoiceNum()];
		int j = 0;
		for (int i = 0; vcompositeList != null && i < vcompositeList.size(); i++) {
			PetComposite row = (PetComposite) vcompositeList.elementAt(i);
			if (row != null && row.ischoice) {
				slots[j++] = row.petslotpos;
			}
		}
		return slots;
	}

	/** 选中宠物的道具ID */
	public int[] getEnSureSelectInfo() {
		int[] ids = new int[getChoiceNum()];
		int j = 0;
		for (int i = 0; vcompositeList != null && i < vcompositeList.size(); i++) {
			PetComposite row = (PetComposite) vcompositeList.elementAt(i);
			if (row != null && row.ischoice) {
				ids[j++] = row.petid;
			}
		}
		return ids;
	}

	/**
	 * 确认合成。C→ i pettype, b petgrade, i petid, b n, n×{s slotPos, i itemId}；S← (RAW) b r; r<0: u err; 否则 COMPOSITE_RESULT
	 */
	public static boolean doPetCompositeEnSure(int pettype, int petgrade, short[] slots, int[] ids,
			int money1, int money2, int money3, int petid) {
		// Nothing is sent unless there is at least one pet and the two arrays pair up one to one.
		if (slots == null || ids == null || slots.length == 0 || slots.length != ids.length) {
			UIHandler.alertMessage("请先选择用于合成的宠物!");
			return false;
		}
		// Local money check before confirmation; the server applies the actual deduction through
		// the result.
		if (!Model.checkEnoughMoney(money1, money2, money3)) {
			UIHandler.alertMessage("金钱不足，无法合成!");
			return false;
		}
		// Only positive costs are listed; if all three are zero the prompt has no cost text.
		StringBuffer cost = new StringBuffer();
		if (money1 > 0) {
			cost.append(money1).append(Model.getMoneyText(11)).append(" ");
		}
		if (money2 > 0) {
			cost.append(money2).append(Model.getMoneyText(12)).append(" ");
		}
		if (money3 > 0) {
			cost.append(money3).append(Model.getMoneyText(13));
		}
		String info = cost.length() > 0 ? "合成需要花费" + cost.toString() + "，是否合成?" : "是否合成?";
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), info) != 10) {
			return false;
		}
		Message msg = new Message(MSG_ENSURE);
		msg.putInt(pettype);
		msg.putByte((byte) petgrade);
		msg.putInt(petid);
		// The pet count is sent as a byte, followed by interleaved slot and item-id pairs in
		// selection order.
		msg.putByte((byte) slots.length);
		for (int i = 0; i < slots.length; i++) {
			msg.putShort(slots[i]);
			msg.putInt(ids[i]);
		}
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return false;
		}
		// Returns true only after the result is applied, so the caller can refresh or close the
		// session.
		doCompositeResult(rm);
		return true;
	}
}
