package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.ShopItem;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * NPC shops: the merchant's general shop (buy 1, 30 and 99, sell one and a whole stack), the point
 * shops at 兑换官 (a character without points is refused), and the refusals of too little money and a
 * full bag.
 */
@RunWith(HostRunner.class)
public class ShopsTest {
	private static final int MONEY1 = 11, MONEY3 = 13;

	@Test
	public void buySellPointShopAndRefusals() throws Exception {
		Play play = new Play();
		try {
			play.register("shops1", "pass123");
			play.pickFirstArea();
			play.create("掌柜");
			Player me = GameWorld.myPlayer;

			// The merchant (behind the folded side buttons) offers his general shop.
			generalShop(play, "小红药");

			// Buy 1, 30 and 99 小红药 (10 铜币 each): in the bag, and the price taken.
			int potions = Play.count(me, "小红药"), copper = me.get(MONEY3);
			buy(play, "购买1个");
			buy(play, "购买30个");
			buy(play, "购买99个");
			assertEquals(potions + 130, Play.count(me, "小红药"));
			assertEquals(copper - 1300, me.get(MONEY3));

			// Sell one 小红药 and all 5 小蓝药 (10 铜币 a piece): gone from the bag, and paid.
			play.tapText("出售");
			// The first time, 智能出售 (auto-sell, layout 166) comes first with the low-quality equipment; 返回.
			play.expect("the auto-sell window", () -> Play.topType() == 166, 5000);
			play.tap(998);
			play.expect("the bag's items", () -> Play.topType() == 42 && !(row(0) instanceof ShopItem), 5000);
			copper = me.get(MONEY3);
			sell(play, "小红药", "出售1个");
			sell(play, "小蓝药", "全部出售");
			assertEquals(potions + 129, Play.count(me, "小红药"));
			assertEquals(0, Play.count(me, "小蓝药"));
			assertEquals(copper + 60, me.get(MONEY3));

			// Too little money: 玉戒指 costs 200 黄金, the character holds 100.
			play.tapText("购买");
			play.expect("the shop's goods", () -> row(0) instanceof ShopItem, 5000);
			choose(play, "玉戒指");
			play.tap(4211);
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("黄金不足,需要黄金200", Play.alertText());
			play.closeAlert();
			assertEquals(100, me.get(MONEY1));

			// A full bag: 99 小红药 at a time until the stand-in finds no room.
			choose(play, "小红药");
			String answer = null;
			for (int i = 0; i < 12 && answer == null; i++) {
				play.tapText("购买99个");
				play.expect("the answer", () -> Play.alertText() != null, 10000);
				answer = Play.alertText().startsWith("购买成功") ? null : Play.alertText();
				play.closeAlert();
			}
			assertEquals("背包已满", answer);
			copper = me.get(MONEY3);
			play.start.act("key", "-7");
			play.inWorld(5000);

			// 兑换官's 积分商店: a character without 荣誉积分 is refused, and nothing is given.
			int scrolls = Play.count(me, "升星卷轴");
			play.tapCell(12, 12);
			play.expect("the talk of 兑换官", () -> Play.topType() == 46, 15000);
			play.tapText("积分商店");
			play.expect("the point shop", () -> Play.topType() == 201, 10000);
			play.tapText("兑换");
			play.form("确定", "2");
			play.expect("the question", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 5000);
			play.tapText("确定");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("荣誉积分不足，需要200", Play.alertText());
			play.closeAlert();
			assertEquals(scrolls, Play.count(me, "升星卷轴"));
			assertEquals(copper, me.get(MONEY3));
		} finally {
			play.stop();
		}
	}

	/** The merchant (behind the folded side buttons, at (14,8)): his 杂货铺, once this item's row shows. */
	static void generalShop(Play play, String item) throws Exception {
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(18));
		play.tapCell(14, 8);
		play.expect("the merchant's talk", () -> Play.topType() == 46, 15000);
		play.tapText("杂货铺");
		play.expect("the shop", () -> Play.topType() == 42 && row(item) != null, 10000);
	}

	static void buy(Play play, String command) throws Exception {
		play.tapText(command);
		play.expect("the purchase", () -> Play.alertText() != null, 10000);
		assertTrue(Play.alertText(), Play.alertText().startsWith("购买成功"));
		play.closeAlert();
	}

	private static void sell(Play play, String name, String command) throws Exception {
		while (row(name) == null) {
			Object first = row(0);
			play.tap(903);
			play.expect("the next page", () -> row(0) != first, 5000);
		}
		choose(play, name);
		play.tapText(command);
		play.expect("the sale", () -> Play.alertText() != null, 10000);
		assertTrue(Play.alertText(), Play.alertText().startsWith("成功卖出"));
		play.closeAlert();
	}

	/** Taps the item's row and waits for the item shown below the list and its buttons. */
	static void choose(Play play, String name) throws Exception {
		play.tap(row(name));
		play.expect(name + " chosen", () -> name.equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(4209)).getText()), 5000);
	}

	/** The item in this row of the list's page. */
	private static Object row(int i) {
		return UIHandler.getTopUI().getGWindowByEventType(4212).getJavaChild(i).getObj();
	}

	/** The row of the shop's list showing this item, null when the page has none. */
	static GWidget row(String name) {
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(4212);
		for (int i = 0; list != null && i < list.getChildNum(); i++) {
			Object o = list.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

}
