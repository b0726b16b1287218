package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.ShopItem;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * Stalls (摆摊): the own stall from the hot menu's 背包 → 摆摊 (list, delist, reprice, open, a sale to the
 * resident 阿福, the sales record, close), then 阿福's stall from the nearby players (查看摊位) and a
 * purchase from it; with the refusals of buying more than is left and of not enough money.
 */
@RunWith(HostRunner.class)
public class StallTest {
	@Test
	public void ownStallAndBuyingFromAnother() throws Exception {
		Play play = new Play();
		try {
			play.register("stall1", "pass123");
			play.pickFirstArea();
			play.create("摊主");
			Player me = GameWorld.myPlayer;

			// Hot menu, 背包, 摆摊: the equipment window on its 摆摊 tab, with an empty counter.
			hotMenu(play, 2, 11224);
			play.expect("the stall tab", () -> Play.topType() == 2
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "开始摆摊") != null, 5000);

			// Three items listed at a price in 黄金; one taken down again, one repriced.
			list(play, "青铜剑", "50");
			list(play, "布帽", "20");
			list(play, "皮甲", "30");
			assertEquals(3, GameWorld.shopList.size());
			assertTrue(Play.held(me, "布帽").isNotOperate());
			counter(play, "布帽", "下架");
			play.expect("布帽 taken down", () -> GameWorld.shopList.size() == 2 && !Play.held(me, "布帽").isNotOperate(), 5000);
			counter(play, "皮甲", "调整单价");
			play.form("确定", "40");
			play.expect("the new price", () -> ((ShopItem) GameWorld.shopList.lastElement()).money1 == 40, 5000);

			// 开始摆摊 with the offered name: the stall is open, its items can no longer be used.
			play.tapText("开始摆摊");
			play.form("确定");
			play.expect("the stall open", () -> me.isShopMode(), 10000);
			assertEquals("摊主的摊位", me.shopName);
			play.expect("the button", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "收摊") != null, 5000);

			// 阿福 buys the 青铜剑: one of the two leaves the bag and the counter, the 50 黄金 come in.
			int gold = me.get(11);
			assertTrue(GameServer.residentBuys("摊主"));
			play.expect("the sale told", () -> Play.count(me, "青铜剑") == 1, 10000);
			assertEquals(gold + 50, me.get(11));
			assertEquals(1, GameWorld.shopList.size());

			// 摆摊记录 names the sale; 收摊 closes the stall with the record.
			play.tapText("摆摊记录");
			play.expect("the record", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("阿福") && Play.alertText().contains("青铜剑 x 1"));
			play.closeAlert();
			play.tapText("收摊");
			play.expect("the stall closed", () -> Play.alertText() != null && !me.isShopMode(), 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("青铜剑 x 1"));
			play.closeAlert();
			assertFalse(Play.held(me, "皮甲").isNotOperate());
			play.start.act("key", "-7");
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);

			// Hot menu, 关系, 附近: 阿福 is listed by its stall's name; its menu offers 查看摊位.
			hotMenu(play, 3, 11225);
			play.expect("the nearby players", () -> Play.topType() == 73
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "阿福的杂货摊") != null, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(7302).getJavaChild(0));
			play.expect("the player's menu", () -> Play.topType() == 13, 5000);
			play.tapText("查看摊位");
			play.expect("阿福's stall", () -> Play.topType() == 42 && row("小红药") != null, 10000);

			// Two of the four 小红药 for 20 铜币 each: they come into the bag, the money is paid.
			int copper = me.get(13);
			int potions = Play.count(me, "小红药");
			buy(play, "小红药", "购买1个");
			play.form("确定", "2");
			play.expect("the purchase", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("成功买进摆摊物品"));
			play.closeAlert();
			assertEquals(copper - 40, me.get(13));
			assertEquals(potions + 2, Play.count(me, "小红药"));

			// More than is left: the stall refuses. The 玉戒指 for 300 黄金: not enough money.
			buy(play, "小红药", "购买1个");
			play.form("确定", "9");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("摊位上已经没有这么多该物品了", Play.alertText());
			play.closeAlert();
			assertEquals(potions + 2, Play.count(me, "小红药"));
			int rings = Play.count(me, "玉戒指");
			buy(play, "玉戒指", "购买");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("黄金不足,需要黄金300", Play.alertText());
			play.closeAlert();
			assertEquals(rings, Play.count(me, "玉戒指"));
		} finally {
			play.stop();
		}
	}

	/** Opens the hot menu (left soft key), an entry and an entry of its submenu. */
	private static void hotMenu(Play play, int entry, int subEntry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
		play.expect("the submenu", () -> Play.menuEntry(subEntry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(subEntry));
	}

	/** Lists the bag's item of this name (its pop-up's 上架) at this price in 黄金. */
	private static void list(Play play, String name, String price) throws Exception {
		int listed = GameWorld.shopList == null ? 0 : GameWorld.shopList.size();
		play.expect("the bag", () -> Play.topType() == 2 && icon(34, name) != null, 5000);
		play.tap(icon(34, name));
		play.expect("the item's pop-up", () -> Play.topType() == 4, 5000);
		play.tapText("上架");
		play.form("确定", price);
		play.expect(name + " listed", () -> Play.topType() == 2 && GameWorld.shopList != null
				&& GameWorld.shopList.size() == listed + 1 && icon(41, name) != null, 5000);
	}

	/** Taps the counter's item of this name and its pop-up's entry. */
	private static void counter(Play play, String name, String entry) throws Exception {
		play.tap(icon(41, name));
		play.expect("the item's pop-up", () -> Play.topType() == 4, 5000);
		play.tapText(entry);
	}

	/** Taps the stall's row of this item and the command (window 4225: the tab is 购买 too). */
	private static void buy(Play play, String name, String command) throws Exception {
		play.expect("the row", () -> Play.topType() == 42 && row(name) != null, 5000);
		play.tap(row(name));
		play.expect("its command", () -> Play.find(UIHandler.getTopUI().getGWindowByEventType(4225), command) != null
				&& ((Item) UIHandler.getTopUI().getGWindowByEventType(4212).focusWidget.getObj()).name.equals(name), 5000);
		play.tap(Play.find(UIHandler.getTopUI().getGWindowByEventType(4225), command));
	}

	private static GWidget icon(int window, String name) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(window);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			Object o = w.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	private static GWidget row(String name) {
		return icon(4212, name);
	}
}
