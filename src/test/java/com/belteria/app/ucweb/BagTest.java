package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The bag from the world panel: the starter bag and money, equipping and taking off from the item pop-up,
 * binding, using a potion and 一键回血 from 道具, tidying (整理), equipment above the character's level
 * refused, and 一键使用 (a VIP 8 character, made one by the test, Play.makeVip) of more than held refused.
 */
@RunWith(HostRunner.class)
public class BagTest {
	@Test
	public void equipBindUseAndTidyTheStarterBag() throws Exception {
		Play play = new Play();
		try {
			play.register("bag11", "pass123");
			play.pickFirstArea();
			play.create("背包客");
			Play.makeVip(GameWorld.getPlayerID(), 8);
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 3000);
			play.tapText("刷新");
			play.expect("VIP", () -> GameWorld.myPlayer.getVipLevel() == 8 && !UIHandler.hasUI(), 10000);
			play.inWorld();
			Player me = GameWorld.myPlayer;
			PlayerBag bag = me.bag;

			// 装备: the starter bag and money.
			openBag(play);
			Item sword = bag.getItem(30);
			assertEquals("青铜剑", sword.name);
			assertEquals(20000, me.get(13));

			// Equip from the pop-up: the sword goes to the weapon slot; take it off again.
			play.tap(bagCell(0));
			play.expect("the item pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("装备");
			play.expect("the sword equipped", () -> bag.getItem(0) == sword && bag.getItem(30) == null, 5000);
			play.expect("the pop-up closed", () -> Play.topType() == 2, 5000);
			play.tap(0);
			play.expect("the item pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("解除装备");
			play.expect("the sword back in the bag", () -> bag.getItem(30) == sword && bag.getItem(0) == null, 5000);

			// Bind, after the question.
			play.expect("the pop-up closed", () -> Play.topType() == 2, 5000);
			play.tap(bagCell(0));
			play.tapText("装备绑定");
			play.tapText("确定");
			play.expect("the bind answered", () -> Play.alertText() != null && Play.alertText().contains("已成功绑定"), 5000);
			play.closeAlert();
			assertTrue(sword.isBinded());

			// 道具: a 小红药 heals 50, then 一键回血 uses one more to full life.
			play.tap(998);
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11201));
			play.expect("the item list", () -> Play.topType() == 35, 5000);
			assertEquals(40, me.get(2));
			play.tapText("小红药×4");
			play.tapText("小红药×4");
			play.expect("a potion used", () -> me.get(2) == 90 && bag.getItemNumByID(3101) == 6, 5000);
			play.tapText("一键回血×6");
			play.tapText("一键回血×6");
			play.expect("life full", () -> me.get(2) == 100 && bag.getItemNumByID(3101) == 5, 5000);

			// 整理: the bag comes again from the server, tidied: the potions in one stack, the sword bound.
			play.tap(998);
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);
			openBag(play);
			play.tap(38);
			play.expect("the bag tidied", () -> PlayerBag.getBagItemByID(me, 3101).size() == 1
					&& ((Item) PlayerBag.getBagItemByID(me, 3101).elementAt(0)).quantity == 5, 5000);
			assertTrue(bag.getItem(30).isBinded());
			assertEquals("青铜剑", bag.getItem(30).name);

			// A level-20 helmet at level 10: refused, it stays in the bag.
			int at = 30;
			while (bag.getItem(at) == null || !"精钢头盔".equals(bag.getItem(at).name)) {
				at++;
			}
			Item helmet = bag.getItem(at);
			play.tap(bagCell(at - 30));
			play.expect("the item pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("装备");
			play.expect("the refusal", () -> "需要等级20!".equals(Play.alertText()), 5000);
			play.closeAlert();
			assertSame(helmet, bag.getItem(at));
			assertNull(bag.getItem(3));

			// 一键使用 (VIP 8) of 9 小蓝药 with 5 held: the stand-in refuses; none taken, no success told.
			if (Play.topType() == 4) {
				play.back(() -> Play.topType() == 4, System.currentTimeMillis() + 5000);
			}
			Item blue = Play.held(me, "小蓝药");
			play.tap(bagCell(blue.slotPos - 30));
			play.expect("the item pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("一键使用");
			play.form("确定", "9");
			play.expect("the refusal", () -> "物品数量不足".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("the pop-up, no success", () -> Play.topType() == 4, 5000);
			assertSame(blue, bag.getItem(blue.slotPos));
			assertEquals(5, blue.quantity);
		} finally {
			play.stop();
		}
	}

	/** 装备 on the world panel: the equipment and bag window. */
	static void openBag(Play play) throws Exception {
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11208));
		play.expect("the equipment and bag", () -> Play.topType() == 2, 5000);
	}

	/** The bag's cell at this index on its first page. */
	static GWidget bagCell(int i) {
		return UIHandler.getTopUI().getGWindowByEventType(34).getJavaChild(i);
	}
}
