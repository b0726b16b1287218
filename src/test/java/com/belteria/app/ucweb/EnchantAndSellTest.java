package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.ColorBox;
import com.hz.core.Item;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Enchanting (the bag's 附魔 tab: absorbing equipment; an equipment's 附魔: the enchant window 168), selling
 * an item to the system (出售; 任意出售 is VIP's) and the colour box (171), from a new character's starter bag.
 */
@RunWith(HostRunner.class)
public class EnchantAndSellTest {
	@Test
	public void enchantAbsorbSellAndOpenTheColourBox() throws Exception {
		Play play = new Play();
		try {
			play.register("ench1", "pass123");
			play.pickFirstArea();
			play.create("附魔师");
			Player me = GameWorld.myPlayer;
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment window", () -> Play.topType() == 2, 5000);

			// An equipment's 附魔: the enchant window lists the bag's 附魔石; with no enchant value the server refuses.
			popUp(play, "青铜剑");
			assertNull("任意出售 is a VIP's", Play.menuEntry(11518));
			play.tap(entry(11198));
			play.expect("the enchant window", () -> Play.topType() == 168, 10000);
			play.tap(20105);
			play.tapText("确定");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("附魔值不足，附魔需要10点，当前0点", Play.alertText());
			play.closeAlert();
			play.back(() -> Play.topType() == 168, System.currentTimeMillis() + 5000);
			play.expect("back at the bag", () -> Play.topType() == 2, 5000);
			play.start.act("key", "-7");
			play.inWorld(5000);

			// The hot menu's 背包 → 附魔: the bag on its 附魔 tab; 布帽 goes into the absorb row and is absorbed.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(2) != null, 5000);
			play.tap(Play.menuEntry(2));
			play.expect("the bag's menu", () -> Play.menuEntry(11354) != null, 5000);
			play.tap(Play.menuEntry(11354));
			play.expect("the 附魔 tab", () -> Play.topType() == 2 && Play.find(UIHandler.getTopUI().getFrameContainer(), "吸收装备") != null, 5000);
			popUp(play, "布帽");
			play.tap(entry(11196));
			play.expect("布帽 in the absorb row", () -> GameWorld.tempEnChantList != null && GameWorld.tempEnChantList.size() == 1, 5000);
			play.tapText("吸收装备");
			play.tapText("确定");
			play.expect("the answer", () -> Play.alertText() != null, 10000);
			assertEquals("吸收成功，获得附魔值10", Play.alertText());
			play.start.pump(1000); // the bag window is refreshed after the alert (notifyLayerAction 150)
			play.closeAlert();
			assertEquals(10, me.getEnchantValue());
			assertNull(held(me, "布帽"));

			// Back on the 装备 tab: 青铜剑 enchanted with one 附魔石, which takes the enchant value.
			play.tapText("装备");
			play.expect("the 装备 tab", () -> UIHandler.getTopUI().getGWindowByEventType(240).focusIndex == 0, 5000);
			play.start.pump(500);
			popUp(play, "青铜剑");
			play.tap(entry(11198));
			play.expect("the enchant window", () -> Play.topType() == 168, 10000);
			play.tap(20105);
			play.tapText("确定");
			play.expect("the answer", () -> Play.alertText() != null, 10000);
			assertEquals("青铜剑附魔成功！消耗附魔值10点，剩余0点", Play.alertText());
			play.closeAlert();
			assertTrue(held(me, "青铜剑").getDesc(me).contains("附魔: "));
			assertEquals(1, held(me, "附魔石").quantity);
			play.back(() -> Play.topType() == 168, System.currentTimeMillis() + 5000);
			play.expect("back at the bag", () -> Play.topType() == 2, 5000);

			// 出售: 玉戒指 leaves the bag and its price (500 铜币) is paid.
			int money = me.money3;
			popUp(play, "玉戒指");
			play.tap(entry(11191));
			play.tapText("确定");
			play.expect("the sale", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().startsWith("成功卖出"));
			play.closeAlert();
			assertEquals(money + 500, me.money3);
			assertNull(held(me, "玉戒指"));

			// The colour box: its day rewards on day 1 of 3 (the first date it is opened on), and again the same
			// day still day 1; 开启宝箱 asks first, then gives day 1's 小红药×5.
			int potions = Play.count(me, "小红药");
			play.tap(icon(play, "彩盒"));
			play.expect("the colour box", () -> Play.topType() == 171, 10000);
			assertEquals(1, ((ColorBox) UIObject.getUIObj(UIHandler.getTopUI()).object).thatDay);
			play.back(() -> Play.topType() == 171, System.currentTimeMillis() + 5000);
			play.tap(icon(play, "彩盒"));
			play.expect("the colour box again", () -> Play.topType() == 171, 10000);
			assertEquals(1, ((ColorBox) UIObject.getUIObj(UIHandler.getTopUI()).object).thatDay);
			play.tapText("开启宝箱");
			play.tapText("确定");
			play.expect("the reward", () -> "打开彩盒，获得小红药×5".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("the bag sent back", () -> Play.count(me, "小红药") == potions + 5, 5000);
			assertNull(held(me, "彩盒"));
		} finally {
			play.stop();
		}
	}

	/** Taps the bag's icon of the item with this name: its pop-up (layout 4). */
	private static void popUp(Play play, String name) throws Exception {
		play.tap(icon(play, name));
		play.expect("the pop-up of " + name, () -> Play.topType() == 4, 5000);
	}

	private static GWidget icon(Play play, String name) throws Exception {
		play.expect(name + " in the bag", () -> find(name) != null, 5000);
		return find(name);
	}

	private static GWidget find(String name) {
		GWindow bag = UIHandler.getTopUI().getGWindowByEventType(34);
		for (int i = 0; bag != null && i < bag.getChildNum(); i++) {
			Object o = bag.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return bag.getJavaChild(i);
			}
		}
		return null;
	}

	/** The pop-up's menu entry with this event id. */
	private static GWidget entry(int eventId) {
		GWindow menu = UIHandler.getTopUI().getGWindowByEventType(4);
		for (int i = 0; i < menu.getChildNum(); i++) {
			if (menu.getJavaChild(i).getEventType() == eventId && menu.getJavaChild(i).isShow()) {
				return menu.getJavaChild(i);
			}
		}
		throw new AssertionError("no entry " + eventId);
	}

	private static Item held(Player me, String name) {
		for (int slot = 0; slot < 90; slot++) {
			Item it = me.bag.getItem(slot);
			if (it != null && name.equals(it.name)) {
				return it;
			}
		}
		return null;
	}
}
