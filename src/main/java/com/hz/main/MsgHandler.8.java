package com.hz.main;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

public class MsgHandler {

	// ==以下区域处理竞拍行为

	// --摊位物品列表
	public static Message createPlayerShopItemListMsg(int id) {
		Message msg = new Message(12010);
		msg.putInt(id);
		return msg;
	}

	public static final void processPlayerShopItemListMsg(Message msg) {
		setMsgTag(12010, msg);
	}

	// --购买物品
	public static Message createPlayerShopBuyMsg(int id, Item item) {
		// A null item yields no message, so callers must check for null before sending.
		if (item == null)
			return null;
		Message msg = new Message(12011);
		msg.putInt(id);
		msg.putShort(item.slotPos);
		// Quantity is narrowed to one byte, so stacks above 127 wrap to negative values on the
		// wire.
		msg.putByte((byte) item.quantity);
		msg.putInt(item.id);
		return msg;
	}

	public static final void processPlayerShopBuyMsg(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0)
			UIHandler.errorMessage(msg.getString());
		else {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				// Type 11 is gold and 13 is copper in every money call in this file; these are
				// absolute balances, not deltas.
				player.setMoneyByType(11, msg.getInt());
				player.setMoneyByType(13, msg.getInt());
				setMsgTag(12011, msg);
			}
		}
	}

	// --购买物品通知
	public static final void processPlayerShopNotifyMsg(Message msg) {
		// 有储物位物品被卖出，发来更新信息
		short itemSlotPos = msg.getShort();
		// 物品id，不使用
		msg.getInt();
		byte itemQuantity = msg.getByte();
		int proceedsGold = msg.getInt();
		int proceedsCouple = msg.getInt();
		boolean hasEnchant = msg.getBoolean();
		// Stays 0 when the server sends no enchant field, so the enchant value is only adjusted
		// when the flag was set.
		int itemEnchantCost = 0;
		if (hasEnchant) {
			itemEnchantCost = msg.getInt();
		}
		Player player = GameWorld.myPlayer;
		if (player != null) {
			PlayerBag bag = player.bag;
			if (bag != null) {
				// The bag and the shop listing are both reduced by the same slot and quantity so
				// the stall view matches the bag after a sale.
				bag.removeBagItemByPos(itemSlotPos, itemQuantity);
				GameWorld
						.removeShopListItem(GameWorld.shopList, itemSlotPos, itemQuantity);
				// Here the proceeds are deltas added to the current balance, unlike the absolute
				// values set after a purchase.
				player.addValue(11, proceedsGold);
				player.addValue(13, proceedsCouple);
				if (hasEnchant) {
					player.setEnchantValue(player.getEnchantValue()
							- itemEnchantCost);
				}
				// The notice is added only when both the player and the bag exist; otherwise the
				// payload is read and dropped.
				WorldMessage.addSystemChat("摊位物品被购买!");
			}
		}
	}

	// 竞拍交易记录
	public static Message createPlayerShopRecordMsg() {
		Message msg = new Message(12012);
		return msg;
	}

	public static final void processPlayerShopRecordMsg(Message msg) {
		setMsgTag(12012, msg);
	}

	public static String showPlayerShopRecordMsg(Message msg) {
		// Each record is name, count, gold, copper, time and buyer in that order; reading out of
		// order corrupts every later record.
		short size = msg.getShort();
		StringBuffer sb = new StringBuffer();
		int tempGold = 0;
		int tempMoney = 0;
		for (int i = 0; i < size; i++) {
			String name = msg.getString();
			byte number = msg.getByte();
			int spendGold = msg.getInt();
			// Sums are ints; a very long history with large prices could exceed int range.
			tempGold += spendGold;
			int spendMoney = msg.getInt();
			tempMoney += spendMoney;
			String timeStr = msg.getString();
			String buyName = msg.getString();
			sb.append(Utilities.manageString("[%U] %U共花费%U买走你的%U\n",
					new String[] {
							"" + timeStr,
							buyName,
							(spendGold > 0 ? PowerString.makeColorString(
									"黄金" + spendGold, 16776960)
									: "")
									+ (spendMoney > 0 ? PowerString
											.makeColorString("铜币"
													+ spendMoney,
													12867346)
											: ""),
							name + " x " + number }));
		}
		// The total line is skipped when nothing was earned, so an empty record returns an empty
		// string.
		if (tempGold > 0 || tempMoney > 0) {
			sb.append(Utilities.manageString("总计:%U",
					(tempGold > 0 ? PowerString.makeColorString(
							"黄金" + tempGold,
							16776960)
							+ " "
							: "")
							+ (tempMoney > 0 ? PowerString.makeColorString(
									"铜币" + tempMoney, 12867346)
									+ " " : "")));
		}
		return sb.toString();
	}

	// 竞拍摊位提示

	public static final void processPlayerShopHasNotifyMsg(Message msg) {
		int playerId = msg.getInt();
		String shopName = msg.getString();
		byte shoptype = msg.getByte();
		Model model = GameWorld.getModel(playerId);
		if (model != null) {
			model.shopName = shopName;
			model.setShoptype(shoptype);
			model.setShopMode(true);
		}
	}

	// ---==------鬼市行为-----==-------

	public static Message createGoodsSellSubmit(Item item, byte num,
			int goldPrice, int couplePrice) {
		if (item == null)
			return null;
		Message msg = new Message(13518);
		msg.putShort(item.slotPos);
		msg.putByte(num);
		msg.putInt(item.id);
		msg.putInt(goldPrice);
		msg.putInt(couplePrice);
		return msg;
	}

	public static final void processGoodsSellSubmit(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.alertMessage(msg.getString());
		} else {
			setMsgTag(13518, msg);
		}
	}

	public static Message createGoodsSellRetrieve(long sellsid) {
		Message msg = new Message(13519);
		msg.putLong(sellsid);
		return msg;
	}

	public static final void processGoodsSellRetrieve(Message msg) {
		// 从拍卖回收
		byte reply = msg.getByte();
		if (reply < 0)
			UIHandler.alertMessage(msg.getString());
		else {
			// The added item is read before the tag is set, so the listener sees the message
			// positioned after the item data.
			processAddItemMsg(msg);
			setMsgTag(13519, msg);
		}
	}

	public static Message createGoodsSellList() {
		Message msg = new Message(13520);
		return msg;
	}

	public static final void processGoodsSellList(Message msg) {
		setMsgTag(13520, msg);
	}

	public static Message createGoodsSellFind(byte moneytype, byte itemType,
			byte level, byte quality, byte sortType, String itemName,
			short pageSize, int pageNumber) {
		Message msg = new Message(13516);
		msg.putByte(moneytype);
		msg.putByte(itemType);
		msg.putByte(level);
		msg.putByte(quality);
		msg.putByte(sortType);
		msg.putString(itemName);
		msg.putShort(pageSize);
		msg.putInt(pageNumber);
		return msg;
	}

	public static final void processGoodsSellFind(Message msg) {
		int reply = msg.getInt();
		if (reply < 0) {
			UIHandler.alertMessage(msg.getString());
		} else {
			// The status int was read only to detect failure; rewinding lets the listener parse
			// the reply from its first field, status included.
			msg.reset();
			setMsgTag(13516, msg);
		}
	}

	public static Message createGoodsSellBuy(long sellsid) {
		Message msg = new Message(13517);
		msg.putLong(sellsid);
		return msg;
	}

	public static final void processGoodsSellBuy(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.alertMessage(msg.getString());
		} else {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				// Read order is fixed by the reply layout: item data first, then gold and copper
				// balances.
				processAddItemMsg(msg);
				player.setMoneyByType(11, msg.getInt());
				player.setMoneyByType(13, msg.getInt());
				setMsgTag(13517, msg);
			}
		}
	}

	// 自动供应
	public static Message createGoodsAutoProvide(Item item, int amount,
			int[] provideprice) {
		if (item == null || provideprice == null)
			return null;
		Message msg = new Message(13527);
		msg.putShort(item.slotPos);
		// The amount is narrowed to a byte the same way; provideprice must hold at least a gold
		// and a copper entry.
		msg.putByte((byte) amount);
		msg.putInt(item.id);
		msg.putInt(provideprice[0]);
		msg.putInt(provideprice[1]);
		return msg;
	}

	public static final void processGoodsAutoProvide(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			// Unlike the shop buy reply, the listener receives the whole payload again from the
			// start, status byte included.
			msg.reset();
			setMsgTag(13527, msg);
		}
	}

	// 手动供应求购
	public static Message createGoodsProvideMsg(long goodid, int provideamount) {
		Message msg = new Message(13526);
		msg.putLong(goodid);
		// The supply amount is truncated to a short.
		msg.putShort((short) provideamount);
		return msg;
	}

	public static final void processGoodsProvideMsg(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				PlayerBag bag = player.bag;
				if (bag != null) {
					// The per-slot quantity bytes are summed into a short for the confirmation
					// text, e.g. slots of 20 and 15 give 35.
					short totalNum = 0;
					byte size = msg.getByte();
					for (int i = 0; i < size; i++) {
						short itemSlotPos = msg.getShort();
						byte itemQuantity = msg.getByte();
						int itemId = msg.getInt();
						// itemId is overwritten from the bag when the slot is found, but it is not
						// used after this point.
						Item item = bag.getItem(itemSlotPos);
						if (item != null) {
							itemId = item.id;
						}
						totalNum += itemQuantity;
						// Slots are removed as they are read; the proceeds fields follow only
						// after the whole slot list.
						bag.removeBagItemByPos(itemSlotPos, itemQuantity);
					}
					int proceedsGold = msg.getInt();
					int proceedsCouple = msg.getInt();
					player.addValue(11, proceedsGold);
					player.addValue(13, proceedsCouple);
					UIHandler
							.alertMessage(Utilities
									.manageString(
											"成功供应物品%U个,获得%U",
											new String[] {
													totalNum + "",
													(proceedsGold > 0 ? Model
															.getMoneyText(11)
															+ proceedsGold
															+ " "
															: "")
															+ (proceedsCouple > 0 ? Model
																	.getMoneyText(13)
																	+ proceedsCouple
																	+ " "
																	: "") }));
					setMsgTag(13526, msg);
				}
			}
		}
	}

	// 请求竞拍列表(收购)
	public static Message createGoodsPurchaseList(byte _type, int _itemid,
			byte _sortObj, byte _sortType, short pageSize, int pageNumber) {
		Message msg = new Message(13525);
		msg.putByte(_type);
		msg.putInt(_itemid);
		msg.putByte(_sortObj);
		msg.putByte(_sortType);
		msg.putShort(pageSize);
		msg.putInt(pageNumber);
		return msg;
	}

	public static final void processGoodsPurchaseList(Message msg) {
		int reply = msg.getInt();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			// The int status is re-read by the listener after the rewind, so the listener must
			// expect it as the first field.
			msg.reset();
			setMsgTag(13525, msg);
		}
	}

	// 请求自己的竞拍列表
	public static Message createGoodsPurchaseMyList() {
		Message msg = new Message(13524);
		return msg;
	}

	public static final void processGoodsPurchaseMyList(Message msg) {
		setMsgTag(13524, msg);
	}

	// 收购物品回收

	public static Message createGoodsPurchaseGet(long entrysid) {
		Message msg = new Message(13523);
		msg.putLong(entrysid);
		return msg;
	}

	public static final void processGoodsPurchaseGet(Message msg) {
		// The count doubles as the status: a negative value means an error string follows instead
		// of item data.
		short number = msg.getShort();
		if (number < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			processAddItemMsg(msg);
			UIHandler
					.alertMessage(Utilities.manageString(
							"成功提取收购到的物品%U个", "" + number));
			setMsgTag(13523, msg);
		}
	}

	// /发布收购

	public static Message createGoodsPurchaseSubmit(int itemid, short quantity,
			int goldprice, int coupleprice) {
		Message msg = new Message(13521);
		msg.putInt(itemid);
		msg.putShort(quantity);
		msg.putInt(goldprice);
		msg.putInt(coupleprice);
		return msg;
	}

	public static final void processGoodsPurchaseSubmit(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13521, msg);
		}
	}

	// 取消 求购
	public static Message createGoodsPurchaseCancel(long entrysid) {
		Message msg = new Message(13522);
		msg.putLong(entrysid);
		return msg;
	}

	public static final void processGoodsPurchaseCancel(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13522, msg);
		}
	}

	// 供应求购类型
	public static Message createGoodsPurchaseTypeList(int selectedType) {
		Message msg = new Message(13528);
		msg.putByte((byte) selectedType);
		return msg;
	}

	public static final void processGoodsPurchaseTypeList(Message msg) {
		setMsgTag(13528, msg);
	}
	
	

	// ----=======以下是关系处理行为=====-----------------//
	// 请求关系列表

	public static Message createRelationList(byte relationtype,
			byte pageSize, short pageNum) {
		Message msg = new Message(13529);
		msg.putByte(relationtype);
		msg.putByte(pageSize);
		msg.putShort(pageNum);
		return msg;
	}
	
	

	public static Message createRelationTutorList() {
		Message msg = new Message(11163);
		return msg;
	}

	public static final void processRelationList(Message msg) {
		setMsgTag(13529, msg);
	}
	
	public static final void processRelationTutorList(Message msg){
		setMsgTag(11163, msg);
	}

	// 增加人

	public static Message createRelationAddById(byte relationtype, int id) {
		// Name and uid are null here since only the id field is written for add type 1.
		return createRelationAdd(relationtype, (byte) 1, id,
				null, null);
	}

	public static Message createRelationAddByName(byte relationtype,
			String name) {
		return createRelationAdd(relationtype, (byte) 2, -1,
				name, null);
	}

	public static Message createRelationAddByUid(byte relationtype, String uid) {
		return createRelationAdd(relationtype, (byte) 3, -1,
				null, uid);
	}

	// addtype: 1 按id，2 按名字，3 按uid
	public static Message createRelationAdd(byte relationtype, byte addtype,
			int id, String name, String memberUid) {
		Message msg = new Message(13530);
		msg.putByte(relationtype);
		msg.putByte(addtype);
		// Only add types 1 to 3 write a body field; any other value sends just the two header
		// bytes.
		switch (addtype) {
		case 1:
			msg.putInt(id);
			break;
		case 2:
			msg.putString(name);
			break;
		case 3:
			msg.putString(memberUid);
			break;
		}
		return msg;
	}

	public static final void processRelationAdd(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13530, msg);
		}
	}

	public static Message createRelationDel(byte relationtype, int id) {
		Message msg = new Message(13531);
		msg.putByte(relationtype);
		msg.putInt(id);
		return msg;
	}

	public static final void processRelationDel(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13531, msg);
		}
	}

	// 查看信息
	public static Message createPlayerSee(int id) {
		Message msg = new Message(13532);
		msg.putInt(id);
		return msg;
	}

	public static final void processPlayerSee(Message msg) {
		setMsgTag(13532, msg);
	}

	// ----------==============以下处理国家显示相关===============-----------

	public static Message createJumpCountryMessage(int countryId, int blockFlag,
			int gold, int couple) {
		Message msg = new Message(15009);
		msg.putInt(countryId);
		msg.putInt(blockFlag);
		msg.putInt(gold);
		msg.putInt(couple);
		return msg;
	}

	// 离开国家
	public static Message createCountryLeaveMsg() {
		Message msg = new Message(15015);
		return msg;
	}

	// 注册新国家
	public static Message createCountryCreateMsg(String countryName) {
		Message msg = new Message(15001);
		msg.putString(countryName);
		return msg;
	}

	public static Message createCountryActiveMsg(int countryId) {
		Message msg = new Message(15003);
		msg.putInt(countryId);
		return msg;
	}

	// 申请
	public static Message createCountryApply(int countryId) {
		Message msg = new Message(15011);
		msg.putInt(countryId);
		return msg;
	}

	// 设置招募状态
	public static Message createCountryRecruitMsg(int countryId, boolean isopen) {
		Message msg = new Message(15006);
		if (isopen) {
			// One builder serves both recruit states: 15006 is sent when isopen is false, 15005
			// when it is true, with the same country id body.
			msg.setType((short) 15005);
		}
		msg.putInt(countryId);
		return msg;
	}
	
	

	public static Message createCountrySetOnlineNotify(int countryId,boolean openNotify) {
		// 上线通知
		Message msg = new Message(15077);
		// countryId is not written; the body holds only the notify flag.
		msg.putBoolean(openNotify);
		return msg;
	}

	// 设置税率money
	public static Message createCountryTaxRate(int countryId, short taxRate) {
		Message msg = new Message(15007);
		msg.putInt(countryId);
		msg.putShort(taxRate);
		return msg;
	}

	// 入国费money
	public static Message createCountryEnterRate(int countryId, int gold,
			int couple) {
		Message msg = new Message(15008);
		msg.putInt(countryId);
		msg.putInt(gold);
		msg.putInt(couple);
		return msg;
	}

	public static Message createCountryInvite(int targetID) {
		Message msg = new Message(15010);
		msg.putInt(targetID);
		return msg;
	}

	public static Message createBrowseCountryInfoMsg(int oprICountry,
			byte countryBuildingCategory) {
		Message msg = new Message(15002);
		msg.putInt(oprICountry);
		msg.putByte(countryBuildingCategory);
		return msg;
	}

	public static Message createCountryAfficheModifyMsg(String affiche) {
		Message msg = new Message(15034);
		msg.putString(affiche);
		return msg;
	}

	public static Message createCountryBuildingUpgradeMsg(int typeOfBuilding) {
		Message msg = new Message(15020);
		msg.putByte((byte) typeOfBuilding);
		return msg;
	}

	public static Message createCountryBuildingRemoveMsg(int typeOfBuilding) {
		Message msg = new Message(15021);
		msg.putByte((byte) typeOfBuilding);
		return msg;
	}

	public static Message createCountryMemberListMsg(int oprICountry,
			byte _rank, short _curPage, int _pageNum, byte searchType) {
		Message msg = new Message(15016);
		msg.putInt(oprICountry);
		msg.putByte(_rank);
		msg.putShort(_curPage);
		msg.putInt(_pageNum);
		msg.putByte(searchType);
		return msg;
	}

	public static Message createCountryMemberAppleListMsg(short pageSize,
			int pageNum) {
		Message msg = new Message(15012);
		msg.putShort(pageSize);
		msg.putInt(pageNum);
		return msg;
	}

	public static Message createCountryApplyDealMsg(int targetId, boolean reply) {
		Message msg = new Message(15013);
		msg.putInt(targetId);
		msg.putBoolean(reply);
		return msg;
	}

	public static Message createCountryDelMemMsg(int targetId) {
		Message msg = new Message(15014);
		msg.putInt(targetId);
		return msg;
	}

	// 操作通知
	public static final void processCountryNotify(Message msg) {
		// 入国或被踢出国家通知
		int countryID = msg.getInt();
		String countryName = msg.getString();
		byte rank = msg.getByte();
		Player player = GameWorld.myPlayer;
		// No null check on the player here, unlike the shop handlers; this notice is assumed to
		// arrive only after the player exists.
		player.setCountryId(countryID);
		player.setCountryName(countryName);
		player.setCountryRank(rank);
		String msgStr;
		// A positive id means the player joined; zero or below is shown as being removed from the
		// country.
		if (countryID > 0) {
			msgStr = PowerString.makeColorString(Utilities.manageString(
					"你成功加入国家%U！", countryName), 65280);
		} else {
			msgStr = PowerString.makeColorString("你已经被踢出国家！",
					16711680);
		}
		ChatMsg.addChatSystemMsg(msgStr, true);
	}

	

	// 国家列
	public static Message createCountryListMsg(byte countryBuildingCategory,
			short _curPage, int _pageNum, String _iCountRange) {
		Message msg = new Message(15004);
		msg.putByte(countryBuildingCategory);
		msg.putShort(_curPage);
		msg.putInt(_pageNum);
		msg.putString(_iCountRange);
		return msg;
	}

	public static Message createCountryChangeName(String newName) {
		// Rename, king command, war declaration and resource change all share type 15022; the
		// first byte selects the sub-command and the fields after it differ per sub-command.
		Message msg = createCountryBookMsg((byte) 1);
		msg.putString(newName);
		return msg;
	}

	public static Message createCountryKingCommand(byte type) {
		Message msg = createCountryBookMsg((byte) 9);
		msg.putByte(type);
		return msg;
	}

	public static Message createCountryCreateWarCommand(int targetid,
			int spendGold, int spendCouple, boolean force) {
		Message msg = createCountryBookMsg((byte) 10);
		msg.putInt(targetid);
		msg.putInt(spendGold);
		msg.putInt(spendCouple);
		msg.putBoolean(force);
		return msg;
	}

    public static Message createCountryChangeResource(int oprICountry,int countryId,int changeNum){
        Message msg=createCountryBookMsg((byte) 3);
        msg.putInt(oprICountry);
        msg.putInt(countryId);
        msg.putShort((short)changeNum);
        return msg;
    }

	public static Message createCountryBookMsg(byte msgid) {
		Message msg = new Message(15022);
		msg.putByte(msgid);
		return msg;
	}

	public static Message createCountryBookMsg(byte msgid, int coutryId) {
		Message msg = new Message(15022);
		msg.putByte(msgid);
		// The country id is narrowed to one byte, so ids above 127 wrap; a caller passing 300
		// sends 44.
		msg.putByte((byte) coutryId);
		return msg;
	}

	public static final void processCountryHandler(Message msg) {
		int reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			// Country replies are dispatched under their own message type, so one handler serves
			// every country request that answers with a byte status.
			setMsgTag(msg.getType(), msg);
		}
	}

	public static final void processCountryListHandler(Message msg) {
		// List replies carry an int status instead of a byte, so they need this separate handler;
		// reading a byte here would misalign the rest of the payload.
		int reply = msg.getInt();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(msg.getType(), msg);
		}
	}

	// ------以下宠物行为-----------------//
	// 修改宠物名字
	public static Message createPetChangeName(short slotPos, String petName) {
		Message msg = new Message(15511);
		msg.putShort(slotPos);
		msg.putString(petName);
		return msg;
	}

	public static final void processPetChangeName(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(15511, msg);
		}
	}

	// 获取宠物信息
	public static Message createPetInfoMsg(int getType, Object[] paramList) {
		if (paramList == null)
			return null;
		Message msg = new Message(15512);
		msg.putByte((byte) getType);
		int petModelId;
		short slotIndex;
		long petUid;
		// The param array layout depends on getType: 1 and 5 take an Integer model id then a Short
		// slot, 2 a Long uid, 3 a Long uid then a Short slot, 4 an Integer model id. Wrong boxed
		// types throw ClassCastException; other types send only the type byte.
		switch (getType) {
		case 1:
		case 5:
			petModelId = (Integer) paramList[0];
			msg.putInt(petModelId);
			slotIndex = (Short) paramList[1];
			msg.putShort(slotIndex);
			break;
		case 2:
			petUid = (Long) paramList[0];
			msg.putLong(petUid);
			break;
		case 3:
			petUid = (Long) paramList[0];
			msg.putLong(petUid);
			slotIndex = (Short) paramList[1];
			msg.putShort(slotIndex);
			break;
		case 4:
			petModelId = (Integer) paramList[0];
			msg.putInt(petModelId);
			break;
		}
		return msg;
	}

	public static final void processPetInfoMsg(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(15512, msg);
		}
	}

	public static final void processLoginRewardMsg(Message msg) {
		boolean ishasLoginRewards = msg.getBoolean();
		if (ishasLoginRewards) {
			// The reward header and detail text are joined with a newline, then a fixed prompt is
			// appended for the dialog.
			String strloginrewards = msg.getString() + "\n";
			strloginrewards += getLoginRewardInfo(msg);
			GameCanvas
					.setWorldShowLoginRewardMsg(strloginrewards
							+ "\n是否现在领取？\n（通过任务菜单可随时领取奖励）");
		}
	}
}
