/*
 * Drives the furnace screen. doOpenFurnaceShop asks the server for a shop's furnace state, decodes
 * it with fromBytes into a new Furnace and hands that object to the furnace UI. Later actions
 * (refining or claiming, opening a craftsman) get the same object back from the UI, send its
 * stored shopId, and on success decode the fresh state into it in place before refreshing the UI.
 * The class also serves as two lighter records: a money option holding moneytype/moneyvalue, and
 * one material level holding furnaceLevel/vItem. Each of the four replies starts with a result
 * byte that readResult checks before any other field is read.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 熔炉(界面128/129): 花钱炼制(11083), 炼满后领取锻造物品, 各档所需材料(11509), 开启铁匠(12042).
 * 熔炉数据由熔炉商店打开(11080). 界面上的金钱选项也是 Furnace 对象(moneytype/moneyvalue),
 * 材料列表中的每一档也是 Furnace 对象(furnaceLevel/vItem).
 */
public class Furnace {

	// 熔炉数据, 炼制, 材料列表, 开启铁匠 (协议自定)
	public static final int	MSG_DATA		= 11080;
	public static final int	MSG_OPERATE		= 11083;
	public static final int	MSG_ITEM_LIST	= 11509;
	public static final int	MSG_CRAFTSMAN	= 12042;

	public static final int	UI_TYPE			= 128;

	/**
	 * Set only by doOpenFurnaceShop, then sent again in every refine, material-list and craftsman
	 * request made from this furnace.
	 */
	private short			shopId;

	public int				refineNum;
	public int				maxRefineNum;
	public int				todayRefineNum;
	public int				maxTodayRefineNum;
	public int				furnaceQuality;
	public int				furnaceLevel;
	public String			tips			= "";
	public Item				item;									// 锻造物品
	public int				costMoney1;
	public int				costMoney2;
	public int				costMoney3;
	/**
	 * vCraftsman and vCraftsmanDesc are parallel: description i belongs to craftsman i, and
	 * fromBytes rebuilds both in the same loop.
	 */
	public Vector			vCraftsman		= new Vector();
	private Vector			vCraftsmanDesc	= new Vector();

	// 金钱选项: 0 黄金, 1 金叶, 2 铜币
	public int				moneytype;
	public int				moneyvalue;

	// 材料列表中的一档
	public Vector			vItem;

	public Furnace() {
	}

	/**
	 * Returns null for an index outside vItem instead of throwing, so UI code can probe past the
	 * end of a level's material list.
	 */
	public Item doGetFurnaceItemFromV(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, vItem)) {
			return null;
		}
		return (Item) vItem.elementAt(index);
	}

	/**
	 * 熔炉数据: i refineNum, i maxRefineNum, i todayRefineNum, i maxTodayRefineNum, i quality, b level, u tips,
	 * i cost1, i cost2, i cost3, z hasItem, [Item.fromBytes], b n, n×{b craftsmanId, z isOpen, u desc}
	 */
	private void fromBytes(Message msg) {
		refineNum = msg.getInt();
		maxRefineNum = msg.getInt();
		todayRefineNum = msg.getInt();
		maxTodayRefineNum = msg.getInt();
		furnaceQuality = msg.getInt();
		furnaceLevel = msg.getByte();
		tips = msg.getString();
		costMoney1 = msg.getInt();
		costMoney2 = msg.getInt();
		costMoney3 = msg.getInt();
		// The item is only present on the wire when the flag is true; otherwise the field is reset
		// to null so an older item does not linger after a re-decode.
		item = msg.getBoolean() ? Item.fromBytes(msg) : null;
		// Both vectors are replaced rather than appended to, so decoding a later reply into the
		// same object never mixes old and new craftsmen.
		vCraftsman = new Vector();
		vCraftsmanDesc = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			Craftsman c = new Craftsman();
			c.id = msg.getByte();
			c.isOpen = msg.getBoolean();
			vCraftsman.addElement(c);
			vCraftsmanDesc.addElement(msg.getString());
		}
	}

	/**
	 * Finds c's position in vCraftsman with indexOf and returns the description at that position,
	 * or an empty string when c is not in the current list.
	 */
	private String getCraftsmanDesc(Craftsman c) {
		int i = vCraftsman.indexOf(c);
		return i >= 0 ? (String) vCraftsmanDesc.elementAt(i) : "";
	}

	/**
	 * Consumes the leading result byte. A negative value means the next field is an error string,
	 * which is shown, and false tells the caller to stop reading the reply.
	 */
	private static boolean readResult(Message msg) {
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return false;
		}
		return true;
	}

	/** 打开熔炉(11080, 发: s shopId; 回: b r(<0: u err), 熔炉数据) */
	public static void doOpenFurnaceShop(short shopId) {
		if (!MsgHandler.waitForRequest(createMsg(MSG_DATA, shopId))) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null || !readResult(msg)) {
			return;
		}
		Furnace f = new Furnace();
		f.shopId = shopId;
		f.fromBytes(msg);
		UIHandler.createFurNaceUI(f);
	}

	private static Message createMsg(int type, short shopId) {
		Message msg = new Message(type);
		msg.putShort(shopId);
		return msg;
	}

	private static Furnace getFurnace(UIHandler ui) {
		UIObject uiObj = ui != null ? ui.getUIObject() : null;
		return uiObj != null ? uiObj.getFurnace() : null;
	}

	/**
	 * 炼制或领取锻造物品(11083). 发: s shopId, b moneyType (-1 领取锻造物品).
	 * 回: b r(<0: u err), u info, i money1, i money2, i money3(余额), ADDITEMS, 熔炉数据
	 */
	public static void doOperateFurnace(UIHandler ui, Furnace money) {
		Furnace f = getFurnace(ui);
		Player player = GameWorld.myPlayer;
		if (f == null || player == null) {
			return;
		}
		// Claim mode: once a positive maximum is reached, e.g. refineNum 10 with maxRefineNum 10,
		// the request claims the forged item, and money may be null. A maxRefineNum of 0 never
		// enters claim mode.
		boolean isGet = f.maxRefineNum > 0 && f.refineNum >= f.maxRefineNum;
		if (!isGet) {
			if (money == null) {
				UIHandler.alertMessage("请先选择炼制花费");
				return;
			}
			// A daily limit of 0 is treated as no limit here; the server's result byte still
			// decides.
			if (f.maxTodayRefineNum > 0 && f.todayRefineNum >= f.maxTodayRefineNum) {
				UIHandler.alertMessage("今天的炼制次数已经用完了");
				return;
			}
		}
		Message sender = createMsg(MSG_OPERATE, f.shopId);
		// -1 asks the server to hand over the forged item; any other value is the chosen option's
		// money type (0 gold, 1 gold leaf, 2 copper).
		sender.putByte((byte) (isGet ? -1 : money.moneytype));
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null || !readResult(msg)) {
			return;
		}
		String info = msg.getString();
		// The three balances arrive in a fixed order and are stored under the player's money types
		// 11, 12 and 13 in that order.
		player.setMoneyByType(11, msg.getInt());
		player.setMoneyByType(12, msg.getInt());
		player.setMoneyByType(13, msg.getInt());
		// The added-items block comes before the furnace data in the reply, so it must be consumed
		// first or fromBytes would read the wrong bytes.
		String items = MsgHandler.processAddItemMsg(msg, -1);
		f.fromBytes(msg);
		// The item summary goes on a new line only when it is non-empty; otherwise just the
		// server's info text is shown.
		UIHandler.alertMessage(GameText.getText(15), info + (Tool.isNullText(items) ? "" : "\n" + items));
		UIHandler.updateDatatoFurNaceUI(ui, true);
		UIHandler.updateWorldPlayerInfoUI();
	}

	/** 各档所需材料(11509, 发: s shopId; 回: b r(<0: u err), b n, n×{b level, b k, k×Item.fromBytes}) */
	public static void doSeeFurnaceItemLists() {
		UIHandler ui = UIHandler.getUIByType(UI_TYPE);
		Furnace f = getFurnace(ui);
		// When no furnace UI is open there is no stored shopId, so the world's current shop id is
		// used instead.
		short shopId = f != null ? f.shopId : GameWorld.shopID;
		if (!MsgHandler.waitForRequest(createMsg(MSG_ITEM_LIST, shopId))) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null || !readResult(msg)) {
			return;
		}
		Vector list = new Vector();
		// Each level is built as its own Furnace carrying only furnaceLevel and the materials in
		// vItem.
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			Furnace level = new Furnace();
			level.furnaceLevel = msg.getByte();
			level.vItem = new Vector();
			int k = msg.getByte();
			for (int j = 0; j < k; j++) {
				level.vItem.addElement(Item.fromBytes(msg));
			}
			list.addElement(level);
		}
		// A reply with zero levels shows a notice instead of opening an empty list window.
		if (list.size() == 0) {
			UIHandler.alertMessage("没有炼制材料信息");
			return;
		}
		UIHandler.createFurNaceItemListUI(list);
	}

	/** 铁匠详情(区域消息框 subType 59), 未开启时可以开启 */
	public static void doOpenCraftsmanMenu(UIHandler ui, Craftsman craftsman) {
		Furnace f = getFurnace(ui);
		if (f == null || craftsman == null) {
			return;
		}
		String info = f.getCraftsmanDesc(craftsman);
		Vector menu = new Vector();
		Vector objList = new Vector();
		// The open entry is offered only for a closed craftsman. Every entry carries the same
		// craftsman object, so the subType 59 handler receives it whichever line is picked.
		if (!craftsman.isOpen) {
			menu.addElement("开启铁匠");
			objList.addElement(craftsman);
		}
		menu.addElement(GameText.getText(4));
		objList.addElement(craftsman);
		UIHandler.createAreaMessageWin(info + (craftsman.isOpen ? "\n(已开启)" : ""), Tool.getStringArrayByVector(menu), objList, UIAction.getUIActionInstance(), (byte) 59, ui);
	}

	/** 开启铁匠(12042, 发: s shopId, b craftsmanId; 回: b r(<0: u err), u info, 熔炉数据) */
	public static void doOpenCraftsman(UIHandler ui, Craftsman craftsman) {
		Furnace f = getFurnace(ui);
		if (f == null || craftsman == null) {
			return;
		}
		if (craftsman.isOpen) {
			UIHandler.alertMessage("该铁匠已经开启");
			return;
		}
		// Only the confirm result 10 continues; any other answer aborts before a request is sent.
		if (UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("确定开启铁匠吗?\n%U", f.getCraftsmanDesc(craftsman))) != 10) {
			return;
		}
		Message sender = createMsg(MSG_CRAFTSMAN, f.shopId);
		// The craftsman id is sent as a byte, matching the byte it was decoded from in fromBytes.
		sender.putByte((byte) craftsman.id);
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null || !readResult(msg)) {
			return;
		}
		String info = msg.getString();
		// The reply carries the full furnace state, so the craftsman's new open flag arrives as a
		// fresh Craftsman list.
		f.fromBytes(msg);
		UIHandler.alertMessage(info);
		UIHandler.updateDatatoFurNaceUI(ui, false);
		UIHandler.updateWorldPlayerInfoUI();
	}
}
