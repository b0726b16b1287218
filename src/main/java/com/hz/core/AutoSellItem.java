/*
 * Collects the bag's equipment that is unbound, priced and of grade 1 or lower, adds up the prices
 * and opens UI 166. On confirmation, doSellItem sends one sell request per item to the current
 * shop, waiting for each reply, and removes each sold item from the bag.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 智能出售(界面166): 从背包中挑出低品质的装备, 确认后逐件卖给当前商店(12006).
 */
public class AutoSellItem {

	public static final int	MAX_SELL_GRADE	= 1;		// 出售的最高品质

	public Vector			vItemLists		= new Vector();
	public int				allpices;

	/** 是否为可自动出售的物品: 未绑定的低品质装备, 且有售价 */
	public static boolean isAutoSellItem(Item item) {
		return item != null && item.isEquipClass() && item.grade <= MAX_SELL_GRADE && item.price > 0 && !item.isBinded();
	}

	/** 挑出背包中的可出售物品并打开出售界面 */
	public static void doGetItemLists() {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		AutoSellItem autoSell = new AutoSellItem();
		Vector bagList = PlayerBag.getPagItemVector(player);
		if (bagList != null) {
			for (int i = 0; i < bagList.size(); i++) {
				Item item = (Item) bagList.elementAt(i);
				if (isAutoSellItem(item)) {
					autoSell.vItemLists.addElement(item);
					// allpices adds the price field once per item, without multiplying by
					// quantity.
					autoSell.allpices += item.price;
				}
			}
		}
		if (autoSell.vItemLists.size() == 0) {
			UIHandler.alertMessage("背包中没有可以智能出售的物品");
			return;
		}
		UIHandler.createAutoSellUI(autoSell);
	}

	/** 逐件出售(12006), 卖出的物品从背包移除 */
	public void doSellItem() {
		Player player = GameWorld.myPlayer;
		if (player == null || vItemLists == null) {
			return;
		}
		int count = 0;
		for (int i = 0; i < vItemLists.size(); i++) {
			Item item = (Item) vItemLists.elementAt(i);
			if (item == null) {
				continue;
			}
			Message sender = MsgHandler.createItemShopSell(GameWorld.shopID, item.id, item.slotPos, (byte) item.quantity);
			// Stops at the first failed request. Items sold before it stay removed, and the whole
			// list is cleared below in either case.
			if (!MsgHandler.waitForRequest(sender)) {
				break;
			}
			if (player.bag != null) {
				player.bag.removeBagItemByPos(item.slotPos, item.quantity);
			}
			count++;
		}
		vItemLists.removeAllElements();
		allpices = 0;
		if (count > 0) {
			UIHandler.alertMessage(Utilities.manageString("成功出售了%U件物品", String.valueOf(count)));
			UIHandler.updateWorldPlayerInfoUI();
		}
	}
}
