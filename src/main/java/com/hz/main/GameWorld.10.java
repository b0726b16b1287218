package com.hz.main;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;
import java.util.Vector;

public class GameWorld {

	public static Vector tempList;
	public static short shopID = -1;
	public static Player myPlayer = null;
	private static byte myMoveSpeed = 6;

	/**
	 * Auto-equips a pet only when slot 1 is empty and exactly one item of type 32 lies in the bag
	 * from slot 30 through bagEnd; with zero or several candidates nothing is equipped and false
	 * is returned.
	 */
	public static boolean doQuickEquipPet(Player player) {
		boolean result = false;
		if (player == null) {
			return result;
		}
		PlayerBag bag = player.bag;
		if (bag == null) {
			return result;
		}
		Item petItem = bag.getItem(1);
		if (petItem != null) {
			return result;
		}
		// equip the pet only when exactly one pet item is in the bag
		Item item = null;
		int count = 0;
		for (int pos = 30; pos <= bag.bagEnd; pos++) {
			item = bag.getItem(pos);
			if (item != null && item.type == 32) {
				petItem = item;
				count++;
			}
		}
		// With two or more candidates petItem holds the last one found, so the count check stops
		// an arbitrary pick.
		if (count == 1) {
			doEquipAction(player, petItem);
			result = true;
		}
		return result;
	}

	/**
	 * Only the local player uses the equipment-based speed; every other model moves at the default
	 * of 6.
	 */
	public static byte getSpeed(Model model) {
		if (model == myPlayer) {
			return myMoveSpeed;
		}
		return 6;
	}

	/**
	 * Resets the speed to 6 before reading slot 15, so removing that item restores the default.
	 */
	public static void updateMyMoveSpeed() {
		if (myPlayer == null) {
			return;
		}
		PlayerBag bag = myPlayer.bag;
		if (bag == null) {
			return;
		}
		myMoveSpeed = 6;
		// speed comes from the item in equip slot 15, capped at 24
		Item equip = bag.getItem(15);
		if (equip != null) {
			int powerValue = equip.getPower1AndPower2(111);
			// A value of 30 is clamped to 24; a value of 0 or below leaves the default 6 in place.
			if (powerValue >= 24) {
				powerValue = 24;
			}
			if (powerValue > 0) {
				myMoveSpeed = (byte) powerValue;
			}
		}
	}

	/**
	 * Handles a failed shop-jump reply; the error text is always read first, so any extra field
	 * (shop ID, slot position) follows it in the message.
	 */
	public static void doErrorJumpShop(final Message msg, final int result) {
		if (msg == null) {
			return;
		}
		final String errorString = msg.getString();
		switch (result) {
			// Code -100 carries a shop ID after the text; it is read before the dialog so it is
			// still at hand if the user agrees to open the shop.
			case -100 : {
				final short shopID = msg.getShort();
				final int askResult = UIHandler.waitForTwiceSureUI("系统", Utilities.manageString("%U是否进入商店购买?", new StringBuilder(String
						.valueOf(errorString)).append("\n").toString()), 3);
				// A dialog result of 10 means the user confirmed; any other value just closes the
				// prompt.
				if (askResult == 10) {
					UIHandler.closeAllUI();
					doBrowseShop(shopID, null);
					break;
				}
				break;
			}
			// Codes -48 and -47 both offer the same chest action, so they share one follow-up.
			case -48 : {
				final int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), errorString, 3);
				if (askResult == 10) {
					doChestUseHighKey();
				}
				break;
			}
			case -47 : {
				final int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), errorString, 3);
				if (askResult == 10) {
					doChestUseHighKey();
				}
				break;
			}
			case -49 : {
				final int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), errorString, 3);
				if (askResult == 10) {
					// The slot position is read only after the user confirms, so on a refusal the
					// rest of the message is left unread.
					final short tempitemslotpos = msg.getShort();
					doIdentifyUseHighKey(tempitemslotpos);
				}
				break;
			}
			default : {
				UIHandler.alertMessage(GameText.getText(14), errorString, true);
				break;
			}
		}
	}

	/**
	 * Type 1 matches only rank 1, type 2 matches ranks 1 to 4, and any other type returns false.
	 */
	public static boolean isMyPlayerRank(byte type) {
		boolean result = false;
		if (myPlayer == null) {
			return result;
		}
		byte rank = myPlayer.getCountryRank();
		switch (type) {
			case 1 : {
				if (rank == 1) {
					result = true;
				}
				break;
			}
			case 2 : {
				if (rank == 1 || rank == 2 || rank == 3 || rank == 4) {
					result = true;
				}
				break;
			}
		}
		return result;
	}

	public static String doViewMyPlayerBuffInfo() {
		String info = "";
		if (myPlayer == null) {
			return info;
		}
		if (!myPlayer.isPower() && !myPlayer.isHasCountrypower()) {
			return info;
		}
		if (myPlayer.isHasCountrypower()) {
			info = info + "/c00FF00国家祝福 (+5%所有基础属性)/p\n";
		}
		if (myPlayer.isPower()) {
			short powerID = myPlayer.power;
			short powerValue = myPlayer.powerValue;
			info = info + Define.getPowerDesc(powerID, powerValue);
			// If the power description is empty, info is reset to empty, which also drops the
			// country blessing line added above.
			if (Tool.isNullText(info)) {
				info = "";
			} else {
				// Positive power values are shown in green and zero or negative ones in red.
				info = PowerString.makeColorString(info, (powerValue > 0 ? 0x00FF00 : 0xFF0000));
			}
		}
		return info;
	}

	public static void doAddFriend(final UIHandler uiHandler) {
		if (!SafeLock.doSafeLockVerify()) {
			return;
		}
		try {
			final GameForm gameForm = GameForm.createAddFriend();
			final Message msgForm = GameForm.waitForGameForm(gameForm);
			if (msgForm == null) {
				return;
			}
			final byte sendType = msgForm.getByte();
			final String name = msgForm.getString();
			Message msg = null;
			switch (sendType) {
				case 1 : {
					// Send type 1 treats the typed text as an ID resolved against the player's
					// area; a parse failure lands in the catch below and shows the input-format
					// alert.
					final int id = Define.getIdByAreaID(name, getPlayerID());
					msg = MsgHandler.createRelationAddById((byte) 0, id);
					break;
				}
				case 2 : {
					msg = MsgHandler.createRelationAddByName((byte) 0, name);
					break;
				}
			}
			// A send type other than 1 or 2 leaves msg null, and it is still passed to
			// waitForRequest.
			if (MsgHandler.waitForRequest(msg)) {
				UIHandler.alertMessage("添加好友成功");
				if (uiHandler != null) {
					uiHandler.notifyLayerAction(141);
				}
			}
		} catch (final Exception e) {
			UIHandler.alertMessage("输入出错,规格不符");
		}
	}

	/**
	 * Moves an item into or out of the shared dismantle list; adding is refused once 30 items are
	 * listed, but removing is always allowed.
	 */
	public static boolean doItemIntegralOnUI(final UIHandler parentUI, final Item item, final boolean isUp) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (item == null) {
			return result;
		}
		if (tempList == null) {
			tempList = new Vector();
		}
		if (isUp) {
			if (tempList.size() >= 30) {
				UIHandler.alertMessage("分解栏物品不能多于30个！");
				return result;
			}
			tempList.addElement(item);
		} else {
			tempList.removeElement(item);
		}
		// The item's flag is updated only after the list change succeeds, so a refused add leaves
		// the flag untouched.
		item.setIntegral(isUp);
		if (parentUI != null) {
			parentUI.notifyLayerAction(150);
		}
		result = true;
		return result;
	}

	/**
	 * Builds the confirmation window for dismantling; the fee shown is half the summed item
	 * prices, with integer division, so prices of 3 and 4 give 7 / 2 = 3.
	 */
	public static boolean doItemIntegral_1(final UIHandler parentUI) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (tempList == null || tempList.isEmpty()) {
			UIHandler.alertMessage("请先将需要分解的装备放入分解栏！");
			return result;
		}
		String info = "";
		Item item = null;
		int money = 0;
		for (int i = 0; i < tempList.size(); i++) {
			item = (Item) tempList.elementAt(i);
			if (item != null) {
				info = info + item.getNameInfo() + "\n";
				money += item.price;
			}
		}
		// The list may hold only null entries, which yields empty text and is treated the same as
		// an empty list.
		if (Tool.isNullText(info)) {
			UIHandler.alertMessage("请先将需要分解的装备放入分解栏！");
			return result;
		}
		// the fee is half of the summed item prices
		money = money / 2;
		info = Utilities.manageString("/cFF0000注意装备分解后无法复原！/p\n需要收费：/cc45712%U/p分解装备列表如下:%U", new String[] {
				"铜币" + money + "\n", "\n" + info });
		final Vector menuList = new Vector();
		final Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "全部分解", eventList, 11182);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, UIAction.getUIActionInstance(),
				(byte) 25, parentUI);
		result = true;
		return result;
	}

	/**
	 * Sends the dismantle request; the whole request is abandoned if any entry is null or is not
	 * of item class 1 or 2.
	 */
	public static boolean doItemIntegral_2(final UIHandler parentUI) {
		boolean result = false;
		if (myPlayer != null) {
			final PlayerBag bag = myPlayer.bag;
			if (bag != null) {
				if (tempList == null || tempList.isEmpty()) {
					UIHandler.alertMessage("请先将需要分解的装备放入分解栏！");
				} else {
					// The count is sent as a byte, so more than 127 items would wrap; the 30-item
					// cap in doItemIntegralOnUI keeps it in range.
					final byte size = (byte) tempList.size();
					Item item = null;
					Message msg = new Message(11502);
					msg.putByte(size);
					for (int i = 0; i < size; i++) {
						item = (Item) tempList.elementAt(i);
						if (item == null) {
							UIHandler.alertMessage("分解栏物品数据出错！");
							return result;
						} else {
							int itemClass = item.getItemClass();
							if (itemClass != 1 && itemClass != 2) {
								UIHandler.alertMessage("分解栏中不能有非装备的物品！");
								return result;
							} else {
								msg.putInt(item.id);
								msg.putShort(item.slotPos);
							}
						}
					}
					if (MsgHandler.waitForRequest(msg)) {
						msg = MsgHandler.getReceiveMsg();
						if (msg != null) {
							int money = 0;
							// Items are removed from the bag and the fee is charged locally only
							// after the server confirms; the fee repeats the half-price rule shown
							// in the prompt.
							for (int i = 0; i < size; i++) {
								item = (Item) tempList.elementAt(i);
								if (item != null) {
									bag.removeItem(item.slotPos);
									money += item.price;
								}
							}
							// Clears the list so the next dismantle starts empty.
							tempList = null;
							if (money > 0) {
								money = money / 2;
								myPlayer.addValue(13, -money);
							}
							MsgHandler.processAddItemMsg(msg);
							UIHandler.alertMessage(GameText.getText(15), Utilities.manageString("分解成功，已放入背包。\n获得以下材料：\n%U",
									msg.getMsgInfo()), 6, true);
							if (parentUI != null) {
								parentUI.notifyLayerAction(150);
							}
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Reads the combine shop list for the current shopID; the enchant and advanced fields are
	 * present only for those shop kinds, so the reads must follow the same checks.
	 */
	public static Vector doEnterCombinShop() {
		Vector itemList = null;
		final short id = shopID;
		Message msg = MsgHandler.createCombinShop(id);
		if (MsgHandler.waitForRequest(msg)) {
			msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				final byte size = msg.getByte();
				if (size == 0) {
					UIHandler.alertMessage("合成商店数据有误！");
					return itemList;
				}
				itemList = new Vector();
				try {
					for (int i = 0; i < size; i++) {
						final ShopItem item = new ShopItem();
						Item.fromBytesAtts2(item, msg);
						item.durability = item.durMax;
						byte type = msg.getByte();
						int value = msg.getInt();
						item.setMoney(type, value);
						item.extraList = new Vector();
						byte size2 = msg.getByte();
						Item extraItem = null;
						for (int j = 0; j < size2; j++) {
							extraItem = new Item();
							extraItem.name = msg.getString();
							extraItem.grade = msg.getByte();
							extraItem.quantity = (short) msg.getInt();
							extraItem.id = msg.getInt();
							item.extraList.addElement(extraItem);
						}
						item.combinItemID = msg.getInt();
						if (Define.isEnchantShop(shopID) || Define.isEnchantCountryShop(shopID)) {
							item.enchantType = msg.getByte();
							item.enchantNeed = msg.getInt();
						}
						item.combintype = msg.getByte();
						if (Define.isAdvancedShop(shopID)) {
							item.isUpgradeItem = msg.getBoolean();
							item.power4 = msg.getShort();
							item.powerValue4 = msg.getShort();
							item.power5 = msg.getShort();
							item.powerValue5 = msg.getShort();
							item.power6 = msg.getShort();
							item.powerValue6 = msg.getShort();
							item.power7 = msg.getShort();
							item.powerValue7 = msg.getShort();
						}
						itemList.addElement(item);
					}
				} catch (final Exception e) {
					// keep the items read so far
				}
			}
		}
		return itemList;
	}

	public static boolean doItemCombin_1(final UIHandler parentUI, final ShopItem item) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (item == null) {
			return result;
		}
		String info = null;
		Vector menuList = new Vector();
		final Vector eventList = new Vector();
		String strcombinsure = "确定合成";
		boolean isUpgradeItem = false;
		// UI sub type 6 marks an upgrade (advance) screen instead of a plain combine.
		if (parentUI.getSubType() == 6) {
			isUpgradeItem = true;
		}
		if (isUpgradeItem) {
			strcombinsure = "确认进阶";
		}
		Tool.addChoiceMenu(menuList, strcombinsure, eventList, 11184);
		// The one-key combine option is offered only to VIP players whose second VIP level is
		// above 7.
		if ((myPlayer.getVipLevel2() > 7) && isVip(myPlayer)) {
			Tool.addChoiceMenu(menuList, "一键合成", eventList, 11517);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		// temporary window, only used to measure the text width
		UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, UIAction.getUIActionInstance(),
				(byte) 26, parentUI);
		if (item.isCombin_AtoA()) {
			info = item.getCombinDesc(myPlayer, true, isUpgradeItem);
		} else {
			info = item.getCombinDesc(myPlayer, false, isUpgradeItem);
			if (121 == item.enchantType) {
				info = info + Utilities.manageString("/cFFFF00附魔点：%U【合成不会消耗附魔点】/p", (new StringBuilder("" + item.enchantNeed)
						.toString()));
			}
			info = info + Utilities.manageString("\n合成可获得：%U", "\n" + item.getNameInfo() + "\n");
			// The item text is wrapped to the temporary window's frame width minus 14.
			info = info + item.getItemDesc(myPlayer, (infoUI.getFrameContainer().getW() - 14));
		}
		if ((121 != item.enchantType)) {
			if (isUpgradeItem) {
				info = info + "\n/cff0000进阶装备保留宝石、升星和附魔属性。/p";
			} else {
				info = info + "\n/cff0000强化装备保留宝石、升星和附魔属性。/p";
			}
		}
		// The measuring window is removed before the real one is opened with the finished text.
		UIHandler.deleteUI(infoUI);
		UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, UIAction.getUIActionInstance(),
				(byte) 26, parentUI);
		result = true;
		return result;
	}

	public static void doItemCombinByOneKey_2(final UIHandler parentUI, final ShopItem item, final int num) {
		if (parentUI == null || item == null) {
			return;
		}
		doItemCombinByOneKey_2_2(parentUI, item, null, num);
	}

	public static void doItemCombinByOneKey_2_2(final UIHandler parentUI, final ShopItem item, final Item bagItem, final int num) {
		if (parentUI == null || item == null) {
			return;
		}
		final UIObject uiObj = parentUI.getUIObject();
		if (uiObj == null) {
			return;
		}
		uiObj.setShopItem(item);
		uiObj.setItem(bagItem);
		doItemCombinByOneKey_3(parentUI, null, num);
	}

	public static boolean doItemCombinByOneKey_3(final UIHandler parentUI, final UIHandler updateUI, final int quantity) {
		boolean result = false;
		if (myPlayer == null) {
			return result;
		}
		final PlayerBag bag = myPlayer.bag;
		if (bag == null) {
			return result;
		}

		if (parentUI == null) {
			return result;
		}
		final UIObject parentUIObj = parentUI.getUIObject();
		if (parentUIObj == null) {
			return result;
		}
		final ShopItem item = parentUIObj.getShopItem();
		if (item == null) {
			return result;
		}
		String strasktitle = "合成装备";
		String straskinfo = "即将合成 %U ！\n%U\n是否确认合成？";
		final int askResult = UIHandler.waitForTwiceSureUI(strasktitle, Utilities.manageString(straskinfo, new String[] {
				item.getNameInfo() + "X" + quantity, item.getCombinDesc(myPlayer, false, false, quantity) }), 6);
		// A dialog result of 20 means the user cancelled.
		if (askResult == 20) {
			return result;
		}
		final int[] moneyArray = getMoneyArrayValue(new int[] { item.getMoneyType(), item.getPrice() });
		if (!Model.checkEnoughMoney(moneyArray[0], moneyArray[1], moneyArray[2])) {
			return result;
		}
		// With no bag item chosen, -1 is sent for both the slot and the ID.
		short bagSlotPos = -1;
		int bagItemID = -1;
		final Item bagItem = parentUIObj.getItem();
		if (bagItem != null) {
			bagSlotPos = bagItem.slotPos;
			bagItemID = bagItem.id;
		}

		Message msg = new Message(11529);
		msg.putShort(shopID);
		msg.putInt(item.id);
		msg.putShort(bagSlotPos);
		msg.putInt(bagItemID);
		msg.putInt(quantity);
		int money = item.getPrice();
		int moneyType = item.getMoneyType();
		msg.putByte((byte) moneyType);
		msg.putInt(money);
		// The do/while(false) loop only gives break an exit; the request is sent once and never
		// retried.
		do {
			if (MsgHandler.waitForRequest(msg)) {
				msg = MsgHandler.getReceiveMsg();
				if (msg == null) {
					return result;
				}
				byte resultCode = msg.getByte();
				// A negative result code means failure and is followed by an error string instead
				// of the money and item data.
				if (resultCode >= 0) {
					Model.setPlayerMoney(msg.getInt(), msg.getInt(), msg.getInt(), null);
					byte size = msg.getByte();
					int i = 0;
					for (i = 0; i < size; i++) {
						int itemNeedID = msg.getInt();
						short slotPos = msg.getShort();
						byte num = msg.getByte();
						bag.removeBagItemByPos(slotPos, num);
					}
					byte itemClass = msg.getByte();
					size = msg.getByte();
					Item newItem = Item.fromBytes(msg);
					// The same decoded item is passed to setItem size times, once per item
					// received.
					for (i = 0; i < size; i++) {
						bag.setItem(newItem);
					}
					UIHandler.alertMessage(GameText.getText(15), Utilities.manageString("获得新物品%U",
							(newItem.getNameInfo() + "X" + size + "\n" + newItem.getDesc(myPlayer))), 6, true);
					if (parentUI != null) {
						parentUI.notifyLayerAction(151);
					}
					result = true;
					break;
				}
				UIHandler.errorMessage(msg.getString());
			} else {
				break;
			}
		} while (false);
		return result;
	}

	/**
	 * Looks up matching bag items; an upgrade needs the shop item's own ID, while a plain combine
	 * needs combinItemID.
	 */
	public static void doItemCombin_2(final UIHandler parentUI, final ShopItem item) {
		if (parentUI == null || item == null) {
			return;
		}
		boolean isUpgradeItem = false;
		if (parentUI.getSubType() == 6) {
			isUpgradeItem = true;
		}
		int tempitemId = item.combinItemID;
		if (isUpgradeItem) {
			tempitemId = item.id;
		}
		final Vector itemList = PlayerBag.getBagItemByID(myPlayer, tempitemId);
		// A plain combine may proceed with no bag item, but an upgrade cannot.
		if (itemList == null || itemList.isEmpty()) {
			if (isUpgradeItem) {
				UIHandler.alertMessage("您没有足够的物品进行进阶！");
			} else {
				doItemCombin_2_2(parentUI, item, null);
			}
			return;
		}
		if (itemList.size() != 1) {
			final Vector menuList = new Vector();
			final Vector eventList = new Vector();
			String stritemupgrade = "";
			Item bagItem = null;
			String upgradeStar = "";
			for (int i = 0; i < itemList.size(); i++) {
				bagItem = (Item) itemList.elementAt(i);
				if (bagItem != null) {
					stritemupgrade = "";
					if (bagItem.isUpgradeItem) {
						stritemupgrade = "(进阶)";
					}
					upgradeStar = getUpgradeStarInfo(bagItem.upgradeStar, bagItem.upgradeAscensionStar);
					menuList.addElement(stritemupgrade + bagItem.name + "(" + getStarInfo(bagItem.star, bagItem.ascensionStar)
							+ upgradeStar + ")");
					eventList.addElement(bagItem);
				}
			}
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			final UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, UIAction
					.getUIActionInstance(), (byte) 27, parentUI);
			final UIObject uiobj = UIObject.getUIObj(infoUI);
			uiobj.setShopItem(item);
			// The first entry is shown as the initial selection; the list has at least two entries
			// here, since the single-item case goes straight to doItemCombin_2_2.
			bagItem = (Item) eventList.elementAt(0);
			UIHandler.updateAreaMessageTextAreaInfo(infoUI, getItemCombinSelectItemInfo(bagItem, isUpgradeItem));
		} else {
			doItemCombin_2_2(parentUI, item, (Item) itemList.elementAt(0));
		}
	}
}
