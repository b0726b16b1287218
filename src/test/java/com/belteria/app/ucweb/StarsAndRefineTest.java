package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Raising a bound piece's star level (item pop-up 升星 → 传统升星, 11506) until its cap and without a
 * scroll, an advanced piece's advanced star (升星 → 进阶升星, 11528) for its scroll, without one (its
 * shop offered, a scroll bought there) and up to its cap, also from a 升星卷轴's 使用, and decomposing equipment (hot menu 背包 → 分解, 放入分解, 开始分解 → 全部分解, 11502).
 */
@RunWith(HostRunner.class)
public class StarsAndRefineTest {
	@Test
	public void starUpAndAdvancedStarToTheCapAndWithoutScrollThenDecompose() throws Exception {
		Play play = new Play();
		try {
			play.register("stars1", "pass123");
			play.pickFirstArea();
			// 分解 opens at level 20.
			play.create("星匠", 20);
			Player me = GameWorld.myPlayer;

			// The bag (装备), 皮甲 (star cap 3) bound, then 升星: its description, then 传统升星: the next star.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the bag", () -> Play.topType() == 2, 5000);
			Item armour = bagItem(me, 1003);
			bind(play, armour);
			openStar(play, armour);
			play.tapText("传统升星");
			play.expect("the next star", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 75, 10000);
			assertEquals(3, me.bag.getItemNumByID(40021));

			// Three stars: each takes a scroll and raises the armour; after the third the cap is reached.
			int def = armour.def_str;
			for (int star = 1; star <= 3; star++) {
				final int n = star;
				play.tapText("传统升星");
				if (star < 3) {
					play.expect("star " + star, () -> armour.star == n && Play.topType() == 15
							&& UIHandler.getTopUI().getSubType() == 75, 10000);
				}
			}
			play.expect("the cap", () -> "该装备已达到最高星级".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(3, armour.star);
			assertTrue(armour.def_str > def);
			assertEquals(0, me.bag.getItemNumByID(40021));
			closeTo(play, 2);

			// 青铜剑 bound and starred without a scroll left: refused.
			Item sword = bagItem(me, 1001);
			bind(play, sword);
			openStar(play, sword);
			play.tapText("传统升星");
			play.expect("the next star", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 75, 10000);
			play.tapText("传统升星");
			play.expect("no scroll", () -> "没有装备升星卷轴".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(0, sword.star);
			closeTo(play, -1);

			// The advanced piece 疾风靴 (advanced cap 2) bound; 升星 → 进阶升星: the next advanced star.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the bag", () -> Play.topType() == 2, 5000);
			Item boots = bagItem(me, 1101);
			assertTrue(boots.isUpgradeItem);
			bind(play, boots);
			// The 升星卷轴's 使用: the advanced pieces it can raise (12041); 疾风靴 chosen: the next advanced star.
			play.tap(icon(34, bagItem(me, 3002)));
			play.tapText("使用");
			play.tapText("疾风靴(1级)");
			play.expect("the scroll's advanced star", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 74, 10000);
			closeTo(play, 2);
			openStar(play, boots);
			play.tapText("进阶升星");
			play.expect("the next advanced star", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 74, 10000);
			assertEquals(1, me.bag.getItemNumByID(40026));

			// One advanced star for the one scroll; the next one has none: the server offers its shop.
			play.tapText("进阶升星");
			play.expect("one advanced star", () -> boots.upgradeStar == 1 && Play.topType() == 15
					&& UIHandler.getTopUI().getSubType() == 74, 10000);
			assertEquals(0, me.bag.getItemNumByID(40026));
			play.tapText("进阶升星");
			play.expect("the shop offered", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "进阶升星卷轴") != null, 10000);
			play.tapText("确定");
			play.expect("the shop", () -> Play.topType() == 42, 10000);
			int copper = me.money3;
			play.tapText("购买1个");
			play.expect("bought", () -> Play.alertText() != null && Play.alertText().startsWith("购买成功"), 10000);
			play.closeAlert();
			assertEquals(copper - 500, me.money3);
			assertEquals(1, me.bag.getItemNumByID(40026));
			closeTo(play, -1);

			// The second advanced star reaches the cap: the server says so; the details show it.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the bag", () -> Play.topType() == 2, 5000);
			openStar(play, boots);
			play.tapText("进阶升星");
			play.expect("the next advanced star", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 74, 10000);
			play.tapText("进阶升星");
			play.expect("the cap", () -> "该装备已达到最高进阶星级".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(2, boots.upgradeStar);
			assertEquals(0, me.bag.getItemNumByID(40026));
			assertTrue(boots.getDesc(me).contains("力量+24"));
			closeTo(play, -1);

			// The hot menu's 背包 → 分解: 玉戒指 (500) and 布帽 (40) into the list, 开始分解, 全部分解.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(2) != null, 5000);
			play.tap(Play.menuEntry(2));
			play.expect("背包's menu", () -> Play.menuEntry(UIHandler.EVENT_ALL_MENU_KEY_RESOLVE) != null, 5000);
			play.tap(Play.menuEntry(UIHandler.EVENT_ALL_MENU_KEY_RESOLVE));
			play.expect("the 分解 tab", () -> Play.topType() == 2 && Play.find(UIHandler.getTopUI().getFrameContainer(), "开始分解") != null, 5000);
			int money = me.money3;
			for (int id : new int[] { 1004, 1002 }) {
				play.tap(icon(34, bagItem(me, id)));
				play.tapText("放入分解");
				play.expect("in the list", () -> icon(41, bagItem(me, id)) != null, 5000);
			}
			play.tapText("开始分解");
			play.tapText("全部分解");
			play.expect("decomposed", () -> Play.alertText() != null && Play.alertText().startsWith("分解成功"), 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("炼化精华"));
			play.closeAlert();
			assertNull(bagItem(me, 1004));
			assertNull(bagItem(me, 1002));
			assertEquals(money - 270, me.money3);
			assertEquals(5, me.bag.getItemNumByID(4101));
		} finally {
			play.stop();
		}
	}

	/** The bag item of this template id, null when none. */
	private static Item bagItem(Player me, int id) {
		for (int slot = 30; slot < 90; slot++) {
			Item it = me.bag.getItem(slot);
			if (it != null && it.id == id) {
				return it;
			}
		}
		return null;
	}

	/** The icon of window ev in the top window that shows this item, null when none. */
	private static GWidget icon(int ev, Item item) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(ev);
		for (int i = 0; w != null && item != null && i < w.getChildNum(); i++) {
			if (w.getJavaChild(i).getObj() == item) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	/** Its pop-up's 装备绑定, confirmed: the server binds it. */
	private static void bind(Play play, Item item) throws Exception {
		play.tap(icon(34, item));
		play.tapText("装备绑定");
		play.tapText("确定");
		play.expect("bound", () -> Play.alertText() != null && Play.alertText().contains("已成功绑定"), 10000);
		play.closeAlert();
	}

	/** Its pop-up's 升星: the star window with the item's description. */
	private static void openStar(Play play, Item item) throws Exception {
		play.tap(icon(34, item));
		play.tapText("升星");
		play.expect("the star window", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 49, 5000);
	}

	/** Back keys until the window of this type (-1: none) is on top. */
	private static void closeTo(Play play, int type) throws Exception {
		for (int i = 0; i < 5 && Play.topType() != type; i++) {
			play.start.act("key", "-7");
			play.start.pump(500);
		}
		assertEquals(type, Play.topType());
	}
}
