/*
 * Represents one priced item across the NPC shop, player stalls, exchange sell listings and
 * purchase orders, the combine shop and the country store, and holds the static request handlers
 * for the shop, stall and exchange flows. Each fromXxxBytes reader parses an Item body and then
 * the fields that context adds. The do and open methods build a request through MsgHandler, block
 * on waitForRequest, read the reply from getReceiveMsg, and then update the player's money, the
 * bag or GameWorld.shopList. Prices live in three currency fields tied to types 11, 12 and 13, and
 * the first positive one in that order decides both the type and the price. doGoodMenuButton
 * routes exchange menu events to these handlers and refreshes the page.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 商品: NPC商店,摊位,交易所(寄售/求购),积分商店,合成商店,国家仓库中的物品.
 * money1黄金 money2金叶 money3铜币, 对应金钱类型 11/12/13.
 */
public class ShopItem extends Item {

	/** 进入NPC商店后出售页需要先拉一次智能出售列表 */
	public static boolean isEnterAutoSell;

	/**
	 * A value of 0 means there is no price in that currency. money3 is the fallback when the other
	 * two are both 0.
	 */
	public int money1;
	public int money2;
	public int money3;
	/** 1热卖 2新品 */
	public int hotTypeOrNewItem;

	// 积分商店
	public int integral;
	public int arenaPoint;
	public int skyarenaPoint;
	public short maxBuy;
	public short allCount;

	// 合成商店
	public Vector extraList;
	public int combinItemID;
	public byte combintype;
	public byte enchantType;
	public int enchantNeed;

	// 交易所: 寄售/求购条目ID, 已收购数量
	public long goodId;
	public int goodPurchaseCount;

	// 国家仓库
	public long uid;
	public int honor;

	/** 求购订单: expireTime 存的是剩余分钟 */
	private boolean isOrder;

	public ShopItem() {
	}

	// ======================== 价格 ========================

	public void setMoney(byte type, int value) {
		// Type codes other than 11, 12 and 13 are ignored.
		switch (type) {
		case 11:
			money1 = value;
			break;
		case 12:
			money2 = value;
			break;
		case 13:
			money3 = value;
			break;
		}
	}

	/** 金钱类型 11黄金 12金叶 13铜币 */
	public int getMoneyType() {
		// Priority is money1, then money2, then money3. For example, money1=0 and money2=5 gives
		// 12; all zero gives 13, and getPrice then returns 0.
		if (money1 > 0) {
			return 11;
		} else if (money2 > 0) {
			return 12;
		}
		return 13;
	}

	public int getPrice() {
		if (money1 > 0) {
			return money1;
		} else if (money2 > 0) {
			return money2;
		}
		return money3;
	}

	public int getMoneyIconIndex() {
		// Maps types 11, 12 and 13 to icon indexes 0, 1 and 2.
		return getMoneyType() - 11;
	}

	public String getMoneyString() {
		StringBuffer sb = new StringBuffer();
		// Lists every positive currency, separated by spaces; for example, money1=10 and
		// money3=200 gives two parts. When all three are 0, the copper part is still written, so
		// the string is never empty.
		if (money1 > 0) {
			sb.append(Model.getMoneyText(11)).append(money1);
		}
		if (money2 > 0) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(Model.getMoneyText(12)).append(money2);
		}
		if (money3 > 0 || sb.length() == 0) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(Model.getMoneyText(13)).append(money3);
		}
		return sb.toString();
	}

	boolean isShowTime() {
		return !isOrder;
	}

	String getPriceText() {
		return "价格: " + getMoneyString();
	}

	public boolean isStackable() {
		return stackNum > 1;
	}

	/** 合成后得到同一件物品(洗练) */
	public boolean isCombin_AtoA() {
		// True when the combine result has this item's own id.
		return combinItemID == id;
	}

	// ======================== 读取 ========================

	// ShopItem.fromBytesCountryStoreItem: l uid, i honor, <Item.fromBytes>
	public static ShopItem fromBytesCountryStoreItem(Message msg) {
		ShopItem item = new ShopItem();
		item.uid = msg.getLong();
		item.honor = msg.getInt();
		Item.fromBytes(item, msg);
		// Honor is appended to the name so that lists show it without an extra column.
		item.name = item.name + Utilities.manageString("(贡献度%U)", String.valueOf(item.honor));
		return item;
	}

	// NPC商店物品: <Item.fromBytesAtts2>, i money1, i money2, i money3, b hotTypeOrNewItem
	private static ShopItem fromShopBytes(Message msg) {
		ShopItem item = new ShopItem();
		Item.fromBytesAtts2(item, msg);
		// NPC shop items are shown at full durability.
		item.durability = item.durMax;
		item.money1 = msg.getInt();
		item.money2 = msg.getInt();
		item.money3 = msg.getInt();
		item.hotTypeOrNewItem = msg.getByte();
		return item;
	}

	// 交易所寄售物品: <Item.fromBytes>, l goodId, i money1, i money3
	private static ShopItem fromGoodsSellBytes(Message msg) {
		ShopItem item = new ShopItem();
		Item.fromBytes(item, msg);
		item.goodId = msg.getLong();
		item.money1 = msg.getInt();
		item.money3 = msg.getInt();
		return item;
	}

	// 交易所求购订单: <Item.fromBytesAtts2>, l goodId, i money1(单价), i money3(单价), s quantity, s goodPurchaseCount, i leftMinutes
	private static ShopItem fromGoodsPurchaseBytes(Message msg) {
		ShopItem item = new ShopItem();
		Item.fromBytesAtts2(item, msg);
		item.goodId = msg.getLong();
		item.money1 = msg.getInt();
		item.money3 = msg.getInt();
		item.quantity = msg.getShort();
		item.goodPurchaseCount = msg.getShort();
		// 求购条目的 expireTime 存剩余分钟
		item.expireTime = msg.getInt();
		item.isOrder = true;
		return item;
	}

	// ======================== 描述 ========================

	public String getItemDesc(Player player, int width) {
		return getDesc(player, width, false);
	}

	public String getCombinDesc(Player player, boolean isAtoA) {
		return getCombinDesc(player, isAtoA, false, 1);
	}

	public String getCombinDesc(Player player, boolean isAtoA, boolean isUpgrade) {
		return getCombinDesc(player, isAtoA, isUpgrade, 1);
	}

	/**
	 * 合成消耗说明: 材料(现有/需要), 费用
	 * @param num 合成数量
	 */
	public String getCombinDesc(Player player, boolean isAtoA, boolean isUpgrade, int num) {
		// A num below 1 is treated as 1.
		if (num < 1) {
			num = 1;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(isUpgrade ? "进阶消耗:" : "合成消耗:").append('\n');
		if (isAtoA) {
			sb.append(getNameInfo()).append(" x1(原装备)\n");
		}
		if (extraList != null) {
			for (int i = 0; i < extraList.size(); i++) {
				Item need = (Item) extraList.elementAt(i);
				if (need == null) {
					continue;
				}
				// The amount needed scales with num. For example, material quantity 2 with num 3
				// needs 6, while the amount held counts the bag by id. Green shows when the player
				// has enough, red otherwise.
				int needNum = need.quantity * num;
				int has = 0;
				if (player != null && player.bag != null) {
					has = player.bag.getItemNumByID(need.id);
				}
				sb.append(PowerString.makeColorString(need.name == null ? "" : need.name, Define.getGradeColor(need.grade)));
				sb.append(PowerString.makeColorString("(" + has + "/" + needNum + ")", has >= needNum ? 0x00ff00 : 0xff0000));
				sb.append('\n');
			}
		}
		// The price is also scaled by num, and a zero total leaves out the cost line.
		int price = getPrice() * num;
		if (price > 0) {
			sb.append("费用: ").append(Model.getMoneyText(getMoneyType())).append(price).append('\n');
		}
		return sb.toString();
	}

	// ======================== NPC商店 ========================

	// 12004 回复(状态字节之后): b n, n×{<Item.fromBytesAtts2>, i money1, i money2, i money3, b hotTypeOrNewItem}
	public static void openItemShop(short shopID) {
		Message msg = MsgHandler.createItemShopListMsg(shopID);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		Vector list = new Vector();
		// The reply starts at the item count byte and is followed by that many shop entries.
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			list.addElement(fromShopBytes(msg));
		}
		// Later buy and sell requests read GameWorld.shopID. isEnterAutoSell makes the sell page
		// fetch its auto-sell list once.
		GameWorld.shopID = shopID;
		isEnterAutoSell = true;
		UIHandler.createShopItemUI(list, null, 0);
	}

	// 12005 回复: b result, <0: u err; 否则 i money1, i money2, i money3 (余额), ADDITEMS
	public static boolean doItemShopBuyMsg(Player player, ShopItem shopItem, int count, UIHandler uiHandler) {
		if (player == null || shopItem == null || count <= 0) {
			return false;
		}
		// The safe-lock check runs before any money or bag check.
		if (!SafeLock.doSafeLockVerify()) {
			return false;
		}
		// The total is the unit price times count in the item's currency; for example, price 50,
		// type 12 and count 3 asks about 150. The converted array's three entries go to
		// checkEnoughMoney.
		int[] cost = GameWorld.getMoneyArrayValue(new int[] { shopItem.getMoneyType(), shopItem.getPrice() * count });
		if (cost != null && !Model.checkEnoughMoney(cost[0], cost[1], cost[2])) {
			return false;
		}
		// The purchase is refused only when there is no free slot and the bag holds none of this
		// id; holding one of this id lets the request go ahead.
		if (player.bag != null && player.bag.countFreePos() <= 0 && player.bag.getItemNumByID(shopItem.id) <= 0) {
			UIHandler.alertMessage("背包已满!");
			return false;
		}
		Message msg = MsgHandler.createItemShopBuy(GameWorld.shopID, shopItem, count);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return false;
		}
		byte result = msg.getByte();
		if (result < 0) {
			UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
			return false;
		}
		// The three balances are read in reply order and replace local money before the added
		// items are processed from the same message.
		Model.setPlayerMoney(msg.getInt(), msg.getInt(), msg.getInt(), null);
		String info = MsgHandler.processAddItemMsg(msg, -1);
		UIHandler.alertMessage(GameText.getText(15), "购买成功!\n" + info, true);
		return true;
	}

	/** 卖给NPC商店, 铜币余额由 processItemShopSell 设置 */
	public static boolean doItemshopSellMsg(Player player, Item item, int count) {
		if (player == null || player.bag == null || item == null || count <= 0) {
			return false;
		}
		if (item.isNotOperate()) {
			UIHandler.alertMessage("摆摊中的物品不能出售!");
			return false;
		}
		if (item.isEquited()) {
			UIHandler.alertMessage("已装备物品不能出售,请先卸下装备!");
			return false;
		}
		// The count is capped at the stack size before sending.
		if (count > item.quantity) {
			count = item.quantity;
		}
		Message msg = MsgHandler.createItemShopSell(GameWorld.shopID, item.id, item.slotPos, (byte) count);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		// The bag is updated locally once the request succeeds, without reading a reply.
		player.bag.removeBagItemByPos(item.slotPos, count);
		UIHandler.alertMessage("成功卖出" + item.getNameInfo() + GameText.getText(64) + count);
		return true;
	}

	// ======================== 摆摊 ========================

	/** 开始摆摊: 上架列表为 GameWorld.shopList, 成功后背包中对应物品标记为摆摊中 */
	public static boolean doPlayerShopStartMsg(String shopName, Player player, boolean isEnchantShop) {
		if (player == null || GameWorld.shopList == null || GameWorld.shopList.isEmpty()) {
			return false;
		}
		Message msg;
		if (isEnchantShop) {
			msg = MsgHandler.createPlayerEnchantShopStartMsg(shopName, GameWorld.shopList);
		} else {
			msg = MsgHandler.createPlayerShopStartMsg(shopName, GameWorld.shopList);
		}
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return false;
		}
		player.shopName = shopName;
		// Shop type 1 marks an enchant stall and 0 a normal one; openPlayerShop reads it back
		// through getShoptype to pick the list request.
		player.setShoptype((byte) (isEnchantShop ? 1 : 0));
		player.setShopMode(true);
		if (player.bag != null) {
			// Each listed item is found in the bag by its slotPos, and slots that are empty are
			// skipped.
			for (int i = 0; i < GameWorld.shopList.size(); i++) {
				Item shopItem = (Item) GameWorld.shopList.elementAt(i);
				Item bagItem = shopItem == null ? null : player.bag.getItem(shopItem.slotPos);
				if (bagItem != null) {
					bagItem.setStatusBit(true, STATUS_STALL);
				}
			}
		}
		UIHandler.updateWorldIconPoint();
		return true;
	}

	// 12010 (附魔摊位 11525) 回复: b r(<0: u err), b n, n×{<Item.fromBytes>(摊主背包位置与上架数量), i money1, i money3}
	/** 打开别人的摊位: 取它的上架物品, 在物品商店界面(摆摊子类型1)中列出 */
	public static void openPlayerShop(Model model) {
		if (model == null) {
			return;
		}
		// The returned message is the reply, or null when there is no reply.
		Message msg = Tool.waitForReply(model.getShoptype() == 1 ? MsgHandler.createPlayerEnchantShopItemListMsg(model.getId())
				: MsgHandler.createPlayerShopItemListMsg(model.getId()));
		if (msg == null) {
			return;
		}
		Vector list = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			ShopItem shopItem = new ShopItem();
			Item.fromBytes(shopItem, msg);
			shopItem.money1 = msg.getInt();
			shopItem.money3 = msg.getInt();
			list.addElement(shopItem);
		}
		// Subtype 1 marks a stall listing; openItemShop uses 0.
		UIHandler.createShopItemUI(list, model, 1);
	}

	// 12011 回复(余额之后): ADDITEMS
	public static boolean doPlayerShopBuyMsg(Model model, Item item, int number) {
		if (model == null || item == null || number <= 0) {
			return false;
		}
		// 数量字段取自物品, 用副本发送要买的数量
		Item buyItem = item.clone();
		buyItem.quantity = (short) number;
		Message msg = MsgHandler.createPlayerShopBuyMsg(model.getId(), buyItem);
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return false;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg != null) {
			MsgHandler.processAddItemMsg(msg);
		}
		return true;
	}

	// ======================== 交易所寄售 ========================

	public static boolean doGoodsSellSubmitMsg(Player player, Item item, byte num, int goldPrice, int couplePrice) {
		if (player == null || player.bag == null || item == null || num <= 0) {
			return false;
		}
		// Bound, stall-locked and equipped items are refused before any request is sent.
		if (item.isBinded()) {
			UIHandler.alertMessage("绑定物品不能挂售!");
			return false;
		}
		if (item.isNotOperate() || item.isEquited()) {
			UIHandler.alertMessage("该物品不能挂售!");
			return false;
		}
		// num is capped at the stack size.
		if (num > item.quantity) {
			num = (byte) item.quantity;
		}
		Message msg = MsgHandler.createGoodsSellSubmit(item, num, goldPrice, couplePrice);
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return false;
		}
		// The bag is updated locally once the request succeeds.
		player.bag.removeBagItemByPos(item.slotPos, num);
		UIHandler.alertMessage("挂售成功!");
		return true;
	}

	// 13520 回复: b n, n×{<Item.fromBytes>, l goodId, i money1, i money3}
	public static Vector doGoodsSellListMsg() {
		Message msg = MsgHandler.createGoodsSellList();
		if (!MsgHandler.waitForRequest(msg)) {
			return null;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		Vector list = new Vector();
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			list.addElement(fromGoodsSellBytes(msg));
		}
		return list;
	}

	/** 取回寄售物品, 物品由 processGoodsSellRetrieve 放回背包 */
	public static boolean doGoodsSellRetrieveMsg(ShopItem shopItem) {
		if (shopItem == null) {
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createGoodsSellRetrieve(shopItem.goodId))) {
			return false;
		}
		if (GameWorld.shopList != null) {
			// The retrieved entry is also dropped from GameWorld.shopList.
			GameWorld.shopList.removeElement(shopItem);
		}
		return true;
	}

	/** 购买寄售物品, 物品和余额由 processGoodsSellBuy 处理 */
	public static boolean doGoodsSellBuyMsg(ShopItem shopItem) {
		// Entries already marked STATUS_SOLD, which doGoodMenuButton sets after a successful buy,
		// are not sent again.
		if (shopItem == null || shopItem.isStatusBit(STATUS_SOLD)) {
			return false;
		}
		if (!Model.checkEnoughMoney(shopItem.money1, 0, shopItem.money3)) {
			return false;
		}
		int ask = UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("确定花费%U购买%U吗?",
				new String[] { shopItem.getMoneyString(), shopItem.getNameInfo() + GameText.getText(64) + shopItem.quantity }), 3);
		// A dialog answer of 20 ends the flow without a request; the other confirm dialogs in this
		// class are checked the same way.
		if (ask == 20) {
			return false;
		}
		return MsgHandler.waitForRequest(MsgHandler.createGoodsSellBuy(shopItem.goodId));
	}

	// ======================== 交易所求购 ========================

	// 13524 回复: b n, n×<求购订单>
	public static Vector doGoodsPurchaseMyListMsg() {
		Message msg = MsgHandler.createGoodsPurchaseMyList();
		if (!MsgHandler.waitForRequest(msg)) {
			return null;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		Vector list = new Vector();
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			list.addElement(fromGoodsPurchaseBytes(msg));
		}
		return list;
	}

	// 13528 回复: b n, n×<Item.fromBytesAtts2>; 返回 {Vector 可求购物品, Integer 类型}
	public static Object[] doGoodsPurchaseTypeListMsg(int type) {
		Vector list = new Vector();
		Message msg = MsgHandler.createGoodsPurchaseTypeList(type);
		if (MsgHandler.waitForRequest(msg)) {
			msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				int size = msg.getByte();
				for (int i = 0; i < size; i++) {
					ShopItem item = new ShopItem();
					Item.fromBytesAtts2(item, msg);
					list.addElement(item);
				}
			}
		}
		// The list is returned even when the request fails, in which case it is empty, and it is
		// paired with the requested type.
		return new Object[] { list, new Integer(type) };
	}

	/** 提取收购到的物品(由 processGoodsPurchaseGet 放入背包), 然后刷新我的订单 */
	public static boolean doGoodsPurchaseGetMsg(ShopItem shopItem) {
		if (shopItem == null) {
			return false;
		}
		// Refused when the order has collected nothing yet.
		if (shopItem.goodPurchaseCount <= 0) {
			UIHandler.alertMessage("该订单还没有收购到物品!");
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createGoodsPurchaseGet(shopItem.goodId))) {
			return false;
		}
		// The reloaded list replaces GameWorld.shopList only when the reload succeeds; menu event
		// 11122 then puts it on the page.
		Vector list = doGoodsPurchaseMyListMsg();
		if (list != null) {
			GameWorld.shopList = list;
		}
		return true;
	}

	// 13522 回复(状态字节之后): i money1, i money3 (退款后余额)
	public static boolean doGoodsPurchaseCancelMsg(ShopItem shopItem) {
		if (shopItem == null) {
			return false;
		}
		int ask = UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("确定取消%U的收购订单吗?", shopItem.getNameInfo()), 3);
		if (ask == 20) {
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createGoodsPurchaseCancel(shopItem.goodId))) {
			return false;
		}
		Message msg = MsgHandler.getReceiveMsg();
		Player player = GameWorld.myPlayer;
		if (msg != null && player != null) {
			// Refund balances are read as gold, then copper.
			player.setMoneyByType(11, msg.getInt());
			player.setMoneyByType(13, msg.getInt());
		}
		if (GameWorld.shopList != null) {
			GameWorld.shopList.removeElement(shopItem);
		}
		return true;
	}

	/**
	 * 发布求购订单, 单价和数量来自求购表单(GameForm.TYPE_GOODS_PURCHASE: i money1, i money3, i num).
	 * 13521 回复(状态字节之后): i money1, i money3 (预付后余额)
	 */
	public static void doGoodPublishOrder(Object obj, UIHandler uiHandler) {
		if (!(obj instanceof Item)) {
			UIHandler.alertMessage("没有选中物品");
			return;
		}
		Item item = (Item) obj;
		Message formMsg = GameForm.getInputMsg(GameForm.TYPE_GOODS_PURCHASE);
		if (formMsg == null) {
			return;
		}
		int gold = formMsg.getInt();
		int copper = formMsg.getInt();
		int num = formMsg.getInt();
		// Needs a positive quantity and at least one positive unit price.
		if (num <= 0 || (gold <= 0 && copper <= 0)) {
			UIHandler.alertMessage("请输入正确的单价和数量!");
			return;
		}
		// The prepayment is the unit price times the quantity; for example, gold 5 with num 10
		// checks for 50 gold.
		if (!Model.checkEnoughMoney(gold * num, 0, copper * num)) {
			return;
		}
		int ask = UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("收购%U x %U,需预付%U,是否确定?",
				new String[] { item.getNameInfo(), String.valueOf(num),
						(gold > 0 ? Model.getMoneyText(11) + gold * num + " " : "")
								+ (copper > 0 ? Model.getMoneyText(13) + copper * num : "") }), 3);
		if (ask == 20) {
			return;
		}
		Message msg = MsgHandler.createGoodsPurchaseSubmit(item.id, (short) num, gold, copper);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		msg = MsgHandler.getReceiveMsg();
		Player player = GameWorld.myPlayer;
		if (msg != null && player != null) {
			player.setMoneyByType(11, msg.getInt());
			player.setMoneyByType(13, msg.getInt());
		}
		UIHandler.alertMessage("收购订单发布成功!");
		if (uiHandler != null) {
			uiHandler.notifyLayerAction(113);
		}
	}

	/** 手动供应求购订单, num为0时用表单输入数量; 物品和收入由 processGoodsProvideMsg 处理 */
	public static void doGoodsProvideMsg(UIHandler uiHandler, ShopItem shopItem, int num) {
		if (shopItem == null || GameWorld.myPlayer == null || GameWorld.myPlayer.bag == null) {
			return;
		}
		int has = GameWorld.myPlayer.bag.getItemNumByID(shopItem.id);
		// For example, an order for 20 with 15 already collected and 8 in the bag gives need 5, so
		// max is 5.
		int need = shopItem.quantity - shopItem.goodPurchaseCount;
		int max = has < need ? has : need;
		if (max <= 0) {
			UIHandler.alertMessage(has <= 0 ? "背包中没有该物品!" : "该订单已收购完成!");
			return;
		}
		// When num is 0 or less, a form capped at max asks for the amount.
		if (num <= 0) {
			Message formMsg = GameForm.waitForGameForm(GameForm.createGoodsProvideForm(max, GameForm.TYPE_GOODS_PROVIDE, 3));
			if (formMsg == null) {
				return;
			}
			num = formMsg.getInt();
		}
		if (num <= 0) {
			return;
		}
		if (num > max) {
			num = max;
		}
		if (MsgHandler.waitForRequest(MsgHandler.createGoodsProvideMsg(shopItem.goodId, num))) {
			// The collected count is raised locally so that the next provide works out a smaller
			// need.
			shopItem.goodPurchaseCount += num;
			if (uiHandler != null) {
				uiHandler.notifyLayerAction(113);
			}
		}
	}

	/**
	 * 查询某物品当前最高收购价, 弹出供应窗口(子类型0, 对象 {item, int[]{黄金单价,铜币单价,可供应数量}}).
	 * 13525 回复(复位后): i reply, i total, b n, n×<求购订单>
	 */
	public static void getGoodsProvideInfo(UIHandler uiHandler, Item item) {
		if (item == null || GameWorld.myPlayer == null || GameWorld.myPlayer.bag == null) {
			return;
		}
		Message msg = MsgHandler.createGoodsPurchaseList((byte) 0, item.id, (byte) 1, (byte) 1, (short) 1, 0);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		// The reply code and total are skipped. Only the first order in the reply is read, and it
		// supplies the unit prices offered.
		msg.getInt();
		msg.getInt();
		int size = msg.getByte();
		if (size <= 0) {
			UIHandler.alertMessage("暂时没有该物品的收购订单!");
			return;
		}
		ShopItem order = fromGoodsPurchaseBytes(msg);
		int has = GameWorld.myPlayer.bag.getItemNumByID(item.id);
		int need = order.quantity - order.goodPurchaseCount;
		// amount is the smaller of the bag count and the order's remaining need. It travels with
		// the two unit prices to the four-argument overload.
		int amount = has < need ? has : need;
		StringBuffer sb = new StringBuffer();
		sb.append(item.getNameInfo()).append('\n');
		sb.append("最高收购单价: ").append(order.getMoneyString()).append('\n');
		sb.append(Utilities.manageString("求购数量: %U", String.valueOf(need))).append('\n');
		sb.append(Utilities.manageString("现有数量: %U", String.valueOf(has)));
		String[] menu = new String[] { GameText.getText(23), GameText.getText(125), GameText.getText(4) };
		Object[] obj = new Object[] { item, new int[] { order.money1, order.money3, amount } };
		UIHandler.createAreaMessageWin(sb.toString(), menu, obj, UIAction.getUIActionInstance(), (byte) 0, uiHandler);
	}

	/**
	 * 按最高价自动供应 amount 个.
	 * 13527 回复(复位后): b reply, b n, n×{s slotPos, b quantity, i itemId}, i proceedsGold, i proceedsCouple
	 */
	public static void getGoodsProvideInfo(UIHandler uiHandler, Item item, int amount, int[] price) {
		if (item == null || price == null || price.length < 2 || GameWorld.myPlayer == null
				|| GameWorld.myPlayer.bag == null) {
			return;
		}
		// amount comes from the first overload and is 0 when the bag or the order has none left.
		if (amount <= 0) {
			UIHandler.alertMessage("没有可供应的物品!");
			return;
		}
		Message formMsg = GameForm.waitForGameForm(GameForm.createGoodsProvideForm(amount, GameForm.TYPE_GOODS_AUTO_PROVIDE, 3));
		if (formMsg == null) {
			return;
		}
		int num = formMsg.getInt();
		if (num <= 0) {
			return;
		}
		if (num > amount) {
			num = amount;
		}
		Message msg = MsgHandler.createGoodsAutoProvide(item, num, price);
		if (msg == null || !MsgHandler.waitForRequest(msg)) {
			return;
		}
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		Player player = GameWorld.myPlayer;
		// The reply byte is skipped. Each entry names a bag slot and a count to remove; total sums
		// the counts, and the item id is ignored.
		msg.getByte();
		int total = 0;
		int size = msg.getByte();
		for (int i = 0; i < size; i++) {
			short pos = msg.getShort();
			byte count = msg.getByte();
			msg.getInt();
			total += count;
			player.bag.removeBagItemByPos(pos, count);
		}
		int gold = msg.getInt();
		int copper = msg.getInt();
		// Proceeds are added to the current balances, not set as new balances.
		player.addValue(11, gold);
		player.addValue(13, copper);
		UIHandler.alertMessage(Utilities.manageString("成功供应物品%U个,获得%U", new String[] { String.valueOf(total),
				(gold > 0 ? Model.getMoneyText(11) + gold + " " : "") + (copper > 0 ? Model.getMoneyText(13) + copper : "") }));
		if (uiHandler != null) {
			uiHandler.notifyLayerAction(113);
		}
	}

	/**
	 * 交易所查询条件: {Byte 金钱类型, Byte 物品类型, Byte 等级, Byte 品质, Byte 排序, String 名称},
	 * 顺序同 MsgHandler.createGoodsSellFind.
	 */
	public static Object[] getGoodsFindDataByUI(UIHandler uiHandler, boolean isNew) {
		// Defaults are grade 3 and 0 for the rest, with an empty name; moneyType and sortType are
		// never changed here.
		byte moneyType = 0;
		byte sortType = 0;
		byte grade = 3;
		byte level = 0;
		byte itemType = 0;
		String name = "";
		if (uiHandler != null) {
			if (uiHandler.getGWidgetByEventType(15003) != null) {
				// 按键查询界面: 行上是默认值与种类, 选中的品质/等级/名称同其它界面在 6804/6806/6802
				grade = getByteObj(uiHandler.getGWidgetByEventType(15003), grade);
				level = getByteObj(uiHandler.getGWidgetByEventType(15004), level);
				itemType = getByteObj(uiHandler.getGWidgetByEventType(15005), itemType);
			} else if (isNew) {
				itemType = getByteObj(uiHandler.getGWidgetByEventType(20701), itemType);
			} else {
				GWindow typeWindow = uiHandler.getGWindowByEventType(6801);
				if (typeWindow != null) {
					itemType = getByteObj(typeWindow.focusWidget, itemType);
				}
			}
			// These widgets override earlier values on whichever screen has them.
			grade = getByteObj(uiHandler.getGWidgetByEventType(6804), grade);
			level = getByteObj(uiHandler.getGWidgetByEventType(6806), level);
			name = getStringObj(uiHandler.getGWidgetByEventType(6802), name);
		}
		return new Object[] { new Byte(moneyType), new Byte(itemType), new Byte(level), new Byte(grade),
				new Byte(sortType), name };
	}

	private static byte getByteObj(GWidget gw, byte def) {
		// Falls back to def unless the widget's object is a Byte.
		if (gw != null && gw.getObj() instanceof Byte) {
			return ((Byte) gw.getObj()).byteValue();
		}
		return def;
	}

	private static String getStringObj(GWidget gw, String def) {
		if (gw == null) {
			return def;
		}
		// A String object is preferred, then the label text when it is not empty, then def.
		if (gw.getObj() instanceof String) {
			return (String) gw.getObj();
		}
		if (gw instanceof GLabel) {
			String s = ((GLabel) gw).getText();
			if (!Tool.isNullText(s)) {
				return s;
			}
		}
		return def;
	}

	// ======================== 交易所菜单 ========================

	/**
	 * 交易所物品菜单事件: 11092挂售 11093取消挂售 11120购买 11105宠物详情 11121发布订单
	 * 11122提取订单 11123取消订单 11124供应 902/903翻页
	 */
	public static void doGoodMenuButton(UIHandler parentUI, Item item, int menuEvent) {
		UIObject uiObj = parentUI == null ? null : parentUI.getUIObject();
		switch (menuEvent) {
		case 11092:
			if (item != null) {
				GameForm form = GameForm.createGoodsHandSellForm(item.quantity);
				if (form != null) {
					UIObject o = form.setUI(parentUI);
					if (o != null) {
						o.setItem(item);
					}
				}
			}
			break;
		case 11093:
			// After a successful retrieve, the entry leaves the page and layer action 108
			// refreshes it.
			if (item instanceof ShopItem && doGoodsSellRetrieveMsg((ShopItem) item) && uiObj != null) {
				uiObj.removePageObj(item);
				parentUI.notifyLayerAction(108);
			}
			break;
		case 11120:
			if (item instanceof ShopItem && doGoodsSellBuyMsg((ShopItem) item)) {
				// Marked sold so that a repeated buy is stopped by doGoodsSellBuyMsg.
				item.setStatusBit(true, STATUS_SOLD);
				if (parentUI != null) {
					parentUI.notifyLayerAction(113);
				}
			}
			break;
		case 11105:
			GameWorld.doGoodPetDetail(item, parentUI);
			break;
		case 11121:
			if (item != null && parentUI != null) {
				if (uiObj != null) {
					// The chosen item is stored on the UI object before the purchase form opens.
					uiObj.setOrderItem(item);
				}
				GameForm form = GameForm.createGoodsPurchaseForm();
				if (form != null) {
					form.setUI(parentUI);
				}
			}
			break;
		case 11122:
			if (item instanceof ShopItem && doGoodsPurchaseGetMsg((ShopItem) item) && uiObj != null) {
				// The fresh order list from doGoodsPurchaseGetMsg becomes the page data.
				uiObj.setPageObjList(GameWorld.shopList);
				uiObj.doResetPageData();
			}
			break;
		case 11123:
			if (item instanceof ShopItem && doGoodsPurchaseCancelMsg((ShopItem) item) && uiObj != null) {
				uiObj.removePageObj(item);
				UIHandler.updateDataToGoodsPurchase(parentUI, true);
			}
			break;
		case 11124:
			getGoodsProvideInfo(parentUI, item);
			break;
		case 902:
		case 903:
			if (uiObj != null) {
				// Events 902 and 903 are passed on to the UI object's paging.
				uiObj.doUpAndDownPageEvent(menuEvent);
			}
			break;
		}
	}
}
