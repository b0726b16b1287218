/*
 * Client side of enchanting, built on blocking exchanges. Each operation builds a Message, waits
 * with MsgHandler.waitForRequest, and reads the reply. A negative leading byte in the reply means
 * an error whose text is shown. Absorbing first collects equipment into the shared
 * GameWorld.tempEnChantList through doItemEnChantOnUI; doItemEnChant then sends it, removes the
 * items from the bag and clears the list. Enchanting runs doOpenEnchantUI, which fetches usable
 * materials into an Enchant and opens its UI, and then doEnchantItemUse, which updates the bag and
 * that UI's Enchant. The static isOpen flag gates the enchant UI.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 附魔: 给装备附魔(界面168), 吸收装备得到附魔值(装备界面"附魔"页), 附魔道具列表与购买, 摆摊类型(普通/附魔).
 * 作为附魔列表中的一项时, item 为附魔后的效果物品, enchantshopitem 为商店中出售的附魔道具.
 */
public class Enchant {

	// 附魔列表, 吸收装备, 可用附魔材料, 附魔 (协议自定)
	public static final int	MSG_LIST		= 11519;
	public static final int	MSG_ABSORB		= 11520;
	public static final int	MSG_MATERIAL	= 11521;
	public static final int	MSG_ENCHANT		= 11524;

	/**
	 * Size cap of the absorb list, checked before each add in doItemEnChantOnUI.
	 */
	public static final int	MAX_ABSORB		= 30;
	/**
	 * Bit passed to setStatusFlag; it is set only while the enchant stall type is chosen.
	 */
	public static final int	STATUS_FLAG		= 262144;				// 装备界面: 附魔摆摊
	public static final String[]	SHOP_TYPE_TEXT	= { "普通摆摊", "附魔摆摊" };

	/**
	 * While this is false, doOpenEnchantUI shows a not-open alert instead of contacting the
	 * server.
	 */
	public static boolean	isOpen;

	public Item				item;
	public Item				enchantshopitem;
	/**
	 * Bag materials the server accepted for item. Entries leave the list once their stack is used
	 * up.
	 */
	public Vector			vItemList;

	public static boolean isOepn() {
		return isOpen;
	}

	// ---------------- 附魔列表与购买 ----------------

	/**
	 * 附魔道具能附出的效果列表(11519). 发: z isShop, s shopId, s slotPos, i itemId.
	 * 回: b r(<0: u err), u title, b n, n×{Item.fromBytes 效果, z hasShopItem, [Item.fromBytes 商品, i money1, i money2, i money3]}
	 */
	public static void doEnchantGetLists(Item item, boolean isShop, UIHandler ui) {
		if (item == null) {
			return;
		}
		Message sender = new Message(MSG_LIST);
		sender.putBoolean(isShop);
		// Outside a shop the shop id is sent as -1.
		sender.putShort(isShop ? GameWorld.shopID : (short) -1);
		sender.putShort(item.slotPos);
		sender.putInt(item.id);
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		String title = msg.getString();
		// The count is a signed byte, so at most 127 entries are read; a negative count skips the
		// loop.
		int n = msg.getByte();
		Vector objList = new Vector();
		Vector menuList = new Vector();
		for (int i = 0; i < n; i++) {
			Enchant e = new Enchant();
			e.item = Item.fromBytes(msg);
			// Each entry may carry a purchasable shop item followed by its three prices.
			if (msg.getBoolean()) {
				ShopItem shopItem = new ShopItem();
				Item.fromBytes(shopItem, msg);
				shopItem.money1 = msg.getInt();
				shopItem.money2 = msg.getInt();
				shopItem.money3 = msg.getInt();
				e.enchantshopitem = shopItem;
			}
			objList.addElement(e);
			// Menu texts and objList stay index-aligned; an entry with no item gets an empty
			// label.
			menuList.addElement(e.item != null ? e.item.name : "");
		}
		if (objList.size() == 0) {
			UIHandler.alertMessage("没有可用的附魔");
			return;
		}
		// A trailing entry with a null object follows the real ones. The window uses subtype 63 so
		// UIAction routes the choice.
		menuList.addElement(GameText.getText(4));
		objList.addElement(null);
		UIHandler.createAreaMessageWin(title, Tool.getStringArrayByVector(menuList), objList, UIAction.getUIActionInstance(), (byte) 63, ui);
	}

	/** 购买附魔道具(商店购买 12005) */
	public static void doEnchantShopBuy(Enchant enchant, UIHandler ui) {
		// instanceof also rejects null, so entries without a shop item are refused.
		if (enchant == null || !(enchant.enchantshopitem instanceof ShopItem)) {
			UIHandler.alertMessage("该附魔不能在这里购买");
			return;
		}
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		// Passes the parent of ui. The world player info refreshes only when the purchase reports
		// success.
		if (ShopItem.doItemShopBuyMsg(player, (ShopItem) enchant.enchantshopitem, 1, ui != null ? ui.getParent() : null)) {
			UIHandler.updateWorldPlayerInfoUI();
		}
	}

	// ---------------- 摆摊类型 ----------------

	/** 摆摊类型选择菜单(选择菜单 subType 56) */
	public static void doChangeShopTypeMenu(UIHandler ui, GWidget actionGWidget) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		// The type cannot change while stalling; doChangeShopType repeats this check.
		if (player.isShopMode()) {
			UIHandler.alertMessage("摆摊中不能更换摆摊类型");
			return;
		}
		Vector objList = new Vector();
		for (int i = 0; i < SHOP_TYPE_TEXT.length; i++) {
			// Objects are the indexes 0 and 1, so doChangeShopType receives the chosen type as an
			// Integer.
			objList.addElement(new Integer(i));
		}
		UIHandler menu = UIHandler.createChoiceMenu(SHOP_TYPE_TEXT, objList, Utilities.getMenuWidth(SHOP_TYPE_TEXT) + 20, UIAction.getUIActionInstance(), (short) 56, ui);
		if (menu != null && actionGWidget != null) {
			GContainer frame = menu.getFrameContainer();
			if (frame != null) {
				// Places the menu just below the triggering widget, overlapping its bottom edge by
				// 5 pixels.
				frame.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
			}
		}
	}

	/** 选择摆摊类型: 0 普通摆摊, 1 附魔摆摊 */
	public static void doChangeShopType(UIHandler ui, Integer type) {
		Player player = GameWorld.myPlayer;
		if (ui == null || type == null || player == null || player.isShopMode()) {
			return;
		}
		int t = type.intValue();
		if (t < 0 || t >= SHOP_TYPE_TEXT.length) {
			return;
		}
		player.setShoptype((byte) t);
		// The status flag is on only for type 1, the enchant stall.
		ui.setStatusFlag(t == 1, STATUS_FLAG);
		GWidget gw = ui.getGWidgetByEventType(11357);
		if (gw instanceof GLabel) {
			((GLabel) gw).setText(SHOP_TYPE_TEXT[t]);
		}
	}

	// ---------------- 吸收装备 ----------------

	/** 放入(isUp)或取下吸收栏, 吸收栏最多30件 */
	public static void doItemEnChantOnUI(UIHandler parentUI, Item item, boolean isUp) {
		// Every change to the absorb list first requires passing the safe-lock check.
		if (item == null || !SafeLock.doSafeLockVerify()) {
			return;
		}
		// The list is created lazily here and reset to null after a successful absorb.
		if (GameWorld.tempEnChantList == null) {
			GameWorld.tempEnChantList = new Vector();
		}
		Vector list = GameWorld.tempEnChantList;
		if (isUp) {
			// Duplicates are ignored silently, before the size and equipment checks.
			if (list.contains(item)) {
				return;
			}
			if (list.size() >= MAX_ABSORB) {
				UIHandler.alertMessage(Utilities.manageString("吸收栏物品不能多于%U个！", String.valueOf(MAX_ABSORB)));
				return;
			}
			if (!item.isEquipClass()) {
				UIHandler.alertMessage("只有装备才能被吸收！");
				return;
			}
			list.addElement(item);
		} else {
			// Removing an item that is not in the list changes nothing, but the layer is still
			// notified.
			list.removeElement(item);
		}
		if (parentUI != null) {
			// Action 150 refreshes the layer after both add/remove and a successful absorb.
			parentUI.notifyLayerAction(150);
		}
	}

	/**
	 * 吸收吸收栏中的装备, 得到附魔值(11520). 发: b type, b n, n×{i id, s slotPos}.
	 * 回: b r(<0: u err), i enchantValue(吸收后的附魔值)
	 */
	public static void doItemEnChant(UIHandler ui, byte type) {
		Player player = GameWorld.myPlayer;
		if (player == null || player.bag == null || !SafeLock.doSafeLockVerify()) {
			return;
		}
		Vector list = GameWorld.tempEnChantList;
		if (list == null || list.isEmpty()) {
			UIHandler.alertMessage("请先将需要吸收的装备放入吸收栏！");
			return;
		}
		StringBuffer sb = new StringBuffer("/cFF0000注意装备吸收后无法复原！/p\n吸收装备列表如下:\n");
		for (int i = 0; i < list.size(); i++) {
			sb.append(((Item) list.elementAt(i)).getNameInfo()).append("\n");
		}
		// Only a result of 10 from the confirm dialog proceeds; any other answer cancels with no
		// request.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), sb.toString()) != 10) {
			return;
		}
		Message sender = new Message(MSG_ABSORB);
		sender.putByte(type);
		// The count is sent as a byte; the 30-item cap keeps it in range.
		sender.putByte((byte) list.size());
		for (int i = 0; i < list.size(); i++) {
			Item item = (Item) list.elementAt(i);
			sender.putInt(item.id);
			sender.putShort(item.slotPos);
		}
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		int value = msg.getInt();
		// The server returns the new total, so the gain is the difference. For example, 200 before
		// and 350 in the reply shows 150; a non-positive difference shows 0.
		int add = value - player.getEnchantValue();
		for (int i = 0; i < list.size(); i++) {
			Item item = (Item) list.elementAt(i);
			// Items are removed locally only after the server confirmed the absorb.
			player.bag.removeItem(item.slotPos);
		}
		// Clearing the shared list makes the next absorb start empty.
		GameWorld.tempEnChantList = null;
		player.setEnchantValue(value);
		UIHandler.alertMessage(Utilities.manageString("吸收成功，获得附魔值%U", String.valueOf(add > 0 ? add : 0)));
		if (ui != null) {
			ui.notifyLayerAction(150);
		}
	}

	// ---------------- 给装备附魔 ----------------

	/**
	 * 打开附魔界面: 读取背包中能给该装备附魔的材料(11521). 发: s slotPos, i itemId.
	 * 回: b r(<0: u err), s n, n×s 材料slotPos
	 */
	public static void doOpenEnchantUI(Item item) {
		Player player = GameWorld.myPlayer;
		if (item == null || player == null || player.bag == null) {
			return;
		}
		if (!isOpen) {
			UIHandler.alertMessage("附魔功能尚未开放");
			return;
		}
		Message sender = new Message(MSG_MATERIAL);
		sender.putShort(item.slotPos);
		sender.putInt(item.id);
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		Enchant enchant = new Enchant();
		enchant.item = item;
		enchant.vItemList = new Vector();
		// The server returns slot positions; slots not found in the local bag are skipped.
		int n = msg.getShort();
		for (int i = 0; i < n; i++) {
			Item m = player.bag.getBagItemBySlotPos(msg.getShort());
			if (m != null) {
				enchant.vItemList.addElement(m);
			}
		}
		// The UI opens only when at least one material was found locally.
		if (enchant.vItemList.size() == 0) {
			UIHandler.alertMessage("背包中没有可以给该装备附魔的材料");
			return;
		}
		UIHandler.createEnchantUI(enchant);
	}

	/**
	 * 用材料给装备附魔(11524). 发: s targetSlot, i targetId, s materialSlot, i materialId.
	 * 回: b r(<0: u err), u info, Item.fromBytes(附魔后的装备)
	 */
	public static void doEnchantItemUse(Item target, Item material, UIHandler ui) {
		Player player = GameWorld.myPlayer;
		if (target == null || material == null || player == null || player.bag == null) {
			return;
		}
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("确定使用%U给%U附魔吗?\n新的附魔会替换原有附魔。", new String[] { material.name, target.name })) != 10) {
			return;
		}
		Message sender = new Message(MSG_ENCHANT);
		sender.putShort(target.slotPos);
		sender.putInt(target.id);
		sender.putShort(material.slotPos);
		sender.putInt(material.id);
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		String info = msg.getString();
		Item newItem = Item.fromBytes(msg);
		// The enchanted equipment replaces its bag entry only if the reply carried one.
		if (newItem != null) {
			player.bag.setItem(newItem);
		}
		// One material is consumed locally. Re-reading the slot shows whether the stack is
		// exhausted.
		player.bag.removeBagItemByPos(material.slotPos, 1);
		Item still = player.bag.getBagItemBySlotPos(material.slotPos);
		boolean isUsedUp = still == null || still.quantity <= 0;
		UIHandler.alertMessage(info);
		if (ui == null) {
			return;
		}
		UIObject uiObj = ui.getUIObject();
		Enchant enchant = uiObj != null ? uiObj.getEnchant() : null;
		if (enchant != null) {
			if (newItem != null) {
				enchant.item = newItem;
			}
			// A material leaves the list only when its stack is gone; a partial stack stays
			// selectable.
			if (isUsedUp && enchant.vItemList != null) {
				enchant.vItemList.removeElement(material);
			}
			// When no material remains the enchant UI closes instead of refreshing.
			if (enchant.vItemList == null || enchant.vItemList.size() == 0) {
				ui.close();
				return;
			}
			// The page list is reset to the updated materials before the UI data is redrawn.
			uiObj.setPageObjList(enchant.vItemList);
			uiObj.doResetPageData();
		}
		UIHandler.updateDatatoEnchantUI(ui);
	}
}
