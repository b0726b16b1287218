package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Dropping a bag item from the storekeeper's storage window (cancelled, then confirmed), and the
 * merchant's 智能出售: the low-quality equipment listed with its total, one piece kept back, the rest
 * sold for 铜币.
 */
@RunWith(HostRunner.class)
public class DropAndAutoSellTest {
	private static final int MONEY3 = 13;

	@Test
	public void dropThenAutoSell() throws Exception {
		Play play = new Play();
		try {
			play.register("dropsell1", "pass123");
			play.pickFirstArea();
			play.create("丢卖");
			Player me = GameWorld.myPlayer;

			// 仓库管理员's 个人仓库: the bag's 彩盒, 丢弃; 取消 keeps it, 确定 drops it.
			play.tapCell(10, 4);
			play.expect("the storekeeper's talk", () -> Play.topType() == 46, 15000);
			play.tapText("个人仓库");
			play.expect("the storage", () -> Play.topType() == 95, 10000);
			int box = slotOf(me, "彩盒");
			drop(play, box);
			play.tapText("取消");
			play.expect("the question closed", () -> Play.topType() != 14, 5000);
			assertEquals("彩盒", name(me, box));
			if (Play.topType() == 4) {
				play.tap(998);
			}
			drop(play, box);
			play.tapText("确定");
			play.expect("the box dropped", () -> me.bag.getItem(box) == null && Play.topType() == 95, 10000);
			play.tap(998);
			play.inWorld(5000);

			// The merchant's 杂货铺, 出售: 智能出售 lists the two 青铜剑 and the 布帽, 280 铜币 in all.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(18));
			play.tapCell(14, 8);
			play.expect("the merchant's talk", () -> Play.topType() == 46, 15000);
			play.tapText("杂货铺");
			play.expect("the shop", () -> Play.topType() == 42, 10000);
			play.tapText("出售");
			play.expect("the auto-sell window", () -> Play.topType() == 166, 5000);
			assertEquals("[青铜剑, 布帽, 青铜剑]", rows().toString());
			assertEquals("总价：280铜币", total());

			// The 布帽 is kept back (16604): 240 left; 确定出售 sells both swords.
			int copper = me.get(MONEY3), swords = Play.count(me, "青铜剑");
			GWindow list = UIHandler.getTopUI().getGWindowByEventType(16601);
			play.tap(((com.hz.gui.GContainer) list.getJavaChild(1)).getJavaChildByEvent(16604));
			play.expect("the hat kept", () -> rows().size() == 2, 5000);
			assertEquals("[青铜剑, 青铜剑]", rows().toString());
			assertEquals("总价：240铜币", total());
			play.tap(16606);
			play.expect("the sale", () -> "成功出售了2件物品".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(swords - 2, Play.count(me, "青铜剑"));
			assertEquals(1, Play.count(me, "布帽"));
			assertEquals(copper + 240, me.get(MONEY3));
		} finally {
			play.stop();
		}
	}

	/** Taps the bag item in this slot of the storage window, then 丢弃: the question is asked. */
	private static void drop(Play play, int slot) throws Exception {
		play.tap(UIHandler.getTopUI().getGWindowByEventType(34).getJavaChild(slot - 30));
		play.expect("the item's menu", () -> Play.topType() == 4, 5000);
		play.tapText("丢弃");
		play.expect("the question", () -> Play.topType() == 14, 5000);
	}

	/** The names of the items the auto-sell window lists. */
	private static java.util.List<String> rows() {
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(16601);
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; list != null && i < list.getChildNum(); i++) {
			names.add(((Item) list.getJavaChild(i).getObj()).name);
		}
		return names;
	}

	private static String total() {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(16605)).getText();
	}

	private static int slotOf(Player me, String name) {
		int slot = 30;
		while (!name.equals(name(me, slot))) {
			slot++;
		}
		return slot;
	}

	private static String name(Player me, int slot) {
		Item item = me.bag.getItem(slot);
		return item == null ? "" : item.name;
	}

}
