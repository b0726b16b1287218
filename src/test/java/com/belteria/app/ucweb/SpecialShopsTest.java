package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 奇货商's special shops (layout 201 subtypes 4-6): a pet bought and one made from it, refused once that
 * pet is gone; an enchant item composed, one refused for want of enchant points; a piece of equipment
 * advanced, refused the second time.
 */
@RunWith(HostRunner.class)
public class SpecialShopsTest {
	private static final int MONEY2 = 12, MONEY3 = 13;

	@Test
	public void petEnchantAndAdvancedShops() throws Exception {
		Play play = new Play();
		try {
			play.register("spshop1", "pass123");
			play.pickFirstArea();
			play.create("奇货买家");
			Player me = GameWorld.myPlayer;
			PlayerBag bag = me.bag;

			// Fold the side buttons, walk up the village to the right, and talk to 奇货商 at (16,3).
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(18));
			play.tapCell(13, 3);
			play.expect("the walk", () -> me.getGx() == 13 && me.getGy() == 3, 10000);
			openShop(play, "宠物合成商店");

			// 小狼 for 800 铜币; 灰狼 from it and 50 金叶; again without a 小狼: refused.
			int copper = me.get(MONEY3), leaf = me.get(MONEY2);
			make(play, 0);
			play.expect("the pet", () -> Play.alertText() != null && Play.alertText().contains("新宠物"), 10000);
			play.closeAlert();
			assertEquals(1, bag.getItemNumByID(1211));
			assertEquals(copper - 800, me.get(MONEY3));
			make(play, 1);
			play.expect("the pet made", () -> Play.alertText() != null && Play.alertText().contains("新宠物"), 10000);
			play.closeAlert();
			assertEquals(0, bag.getItemNumByID(1211));
			assertEquals(1, bag.getItemNumByID(1212));
			assertEquals(leaf - 50, me.get(MONEY2));
			make(play, 1);
			play.expect("the refusal", () -> "背包里没有合成所需的小狼".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(1, bag.getItemNumByID(1212));
			assertEquals(leaf - 50, me.get(MONEY2));

			// 附魔石 for 300 铜币; 强化附魔石 needs 10 enchant points, which a new character has not.
			play.tap(998);
			openShop(play, "附魔道具商店");
			int stones = bag.getItemNumByID(4001);
			copper = me.get(MONEY3);
			compose(play, "确定合成");
			play.expect("the stone", () -> Play.alertText() != null && Play.alertText().contains("附魔石"), 10000);
			play.closeAlert();
			assertEquals(stones + 1, bag.getItemNumByID(4001));
			assertEquals(copper - 300, me.get(MONEY3));
			chooseRow(play, 1);
			compose(play, "确定合成");
			play.expect("the refusal", () -> "附魔点不足，需要10点附魔点".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(stones + 1, bag.getItemNumByID(4001));
			assertEquals(0, bag.getItemNumByID(1201));

			// 皮甲 advanced for 3 红宝石 and 20 金叶; a second time: refused.
			play.tap(998);
			openShop(play, "进阶商店");
			leaf = me.get(MONEY2);
			compose(play, "确认进阶");
			play.expect("the advance", () -> Play.alertText() != null && Play.alertText().startsWith("进阶获得"), 10000);
			play.closeAlert();
			Item armour = (Item) PlayerBag.getBagItemByID(me, 1003).elementAt(0);
			assertTrue(armour.isUpgradeItem);
			assertEquals(8, armour.powerValue4);
			assertEquals(0, bag.getItemNumByID(2001));
			assertEquals(leaf - 20, me.get(MONEY2));
			compose(play, "确认进阶");
			play.expect("the refusal", () -> "这件装备已经进阶".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(leaf - 20, me.get(MONEY2));
		} finally {
			play.stop();
		}
	}

	/** Talks to 奇货商 and opens one of his shops, its list filled. */
	private static void openShop(Play play, String name) throws Exception {
		play.tapCell(16, 3);
		play.expect("the talk of 奇货商", () -> Play.topType() == 46, 15000);
		play.tapText(name);
		play.expect(name, () -> Play.topType() == 201 && list().getJavaChild(0).getObj() != null, 10000);
	}

	/** The pet shop: this row, 合成, and 合成 in its menu. */
	private static void make(Play play, int row) throws Exception {
		play.tap(list().getJavaChild(row));
		play.expect("the row chosen", () -> list().focusIndex == row, 5000);
		play.tap(20105);
		play.expect("the pet's menu", () -> Play.topType() == 15, 5000);
		play.tapText("合成");
	}

	/** A compose-like shop: taps this row and closes the description it shows. */
	private static void chooseRow(Play play, int row) throws Exception {
		play.tap(list().getJavaChild(row));
		play.expect("the description", () -> Play.alertText() != null, 5000);
		play.closeAlert();
	}

	/** A compose-like shop: the button on the focused row, then this entry, then 确定. */
	private static void compose(Play play, String entry) throws Exception {
		play.tap(20105);
		play.tapText(entry);
		play.expect("the confirmation", () -> Play.topType() == 14, 5000);
		play.tapText("确定");
	}

	private static GWindow list() {
		return UIHandler.getTopUI().getGWindowByEventType(20102);
	}

}
