package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * The enchant stall (附魔摆摊): the equipment window's 摆摊 tab switches its type to 附魔摆摊; the hot menu's
 * 背包 → 附魔摆摊 opens the stall window, which lists only 附魔图鉴, each needing enchant value (more than held
 * refused); the stall opened (11522), a sale to the resident 阿福 taking the book's enchant value (12013),
 * the record (11526) and closing (11523) naming the value used.
 */
@RunWith(HostRunner.class)
public class EnchantStallTest {
	@Test
	public void enchantStall() throws Exception {
		Play play = new Play();
		try {
			play.register("estall1", "pass123");
			play.pickFirstArea();
			play.create("附魔摊主");
			Player me = GameWorld.myPlayer;

			// Hot menu, 背包, 附魔: 布帽 absorbed for 10 enchant value.
			bagMenu(play, 11354);
			play.expect("the 附魔 tab", () -> Play.topType() == 2 && Play.find(UIHandler.getTopUI().getFrameContainer(), "吸收装备") != null, 5000);
			popUp(play, "布帽");
			play.tapText("放入吸收");
			play.tapText("吸收装备");
			play.tapText("确定");
			play.expect("the answer", () -> "吸收成功，获得附魔值10".equals(Play.alertText()), 10000);
			play.start.pump(1000);
			play.closeAlert();

			// The 摆摊 tab: its stall type 普通摆摊 switched to 附魔摆摊.
			play.tapText("摆摊");
			play.expect("the stall type", () -> UIHandler.getTopUI().getGWidgetByEventType(11356).isShow()
					&& "普通摆摊".equals(typeLabel().getText()), 5000);
			play.tap(11356);
			play.tapText("附魔摆摊");
			play.expect("an enchant stall", () -> Play.topType() == 2 && "附魔摆摊".equals(typeLabel().getText()), 5000);
			play.tap(998);

			// Hot menu, 背包, 附魔摆摊: the stall window (layout 67), where only 附魔图鉴 can be listed; three
			// need 15 enchant value, two the 10 held.
			play.inWorld(5000);
			bagMenu(play, 11356);
			play.expect("the stall window", () -> Play.topType() == 67
					&& "附魔摆摊".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(6702)).getText()), 5000);
			popUp(play, "青铜剑");
			assertNull(Play.find(UIHandler.getTopUI().getFrameContainer(), "上架"));
			play.start.act("key", "-7");
			play.expect("back at the bag", () -> Play.topType() == 67, 5000);
			popUp(play, "附魔图鉴");
			play.tapText("上架");
			play.form("确定", "20", "3");
			play.expect("the refusal", () -> "上架失败！身上附魔值不够。".equals(Play.alertText()), 5000);
			play.closeAlert();
			assertNull(GameWorld.shopList);
			play.tapText("上架");
			play.form("确定", "20", "2");
			play.expect("two listed", () -> Play.topType() == 67 && GameWorld.shopList != null && GameWorld.shopList.size() == 1
					&& UIHandler.getTopUI().getGWindowByEventType(41).getJavaChild(0).getObj() != null, 5000);
			ShopItem listed = (ShopItem) GameWorld.shopList.firstElement();
			assertEquals(2, listed.quantity);
			assertEquals(20, listed.money1);

			// 摆摊 with the offered name: an enchant stall (shop type 1); the button becomes 菜单.
			play.tapText("摆摊");
			play.form("确定");
			play.expect("the stall open", () -> me.isShopMode() && Play.find(UIHandler.getTopUI().getFrameContainer(), "菜单") != null, 10000);
			assertEquals(1, me.getShoptype());

			// 阿福 buys a book: it leaves the bag, 20 黄金 come in, 5 enchant value go.
			int gold = me.get(11);
			assertTrue(GameServer.residentBuys("附魔摊主"));
			play.expect("the sale told", () -> Play.count(me, "附魔图鉴") == 2, 10000);
			assertEquals(gold + 20, me.get(11));
			assertEquals(5, me.getEnchantValue());

			// 菜单's 销售记录 and 结束摆摊 name the sale and the enchant value used.
			play.tapText("菜单");
			play.tapText("销售记录");
			play.expect("the record", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("阿福") && Play.alertText().contains("附魔图鉴 x 1")
					&& Play.alertText().contains("消耗附魔值: 5"));
			play.closeAlert();
			play.tapText("菜单");
			play.tapText("结束摆摊");
			play.expect("the stall closed", () -> Play.alertText() != null && !me.isShopMode(), 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("附魔图鉴 x 1") && Play.alertText().contains("消耗附魔值: 5"));
			play.closeAlert();

			// 领地 → 国家 → 国家列表: 阿福国's 进入 leads to 阿福国都城, where 阿禄 keeps an enchant stall: 关系, 附近
			// lists it by its name; 查看摊位 lists its books (11525); one bought for 30 铜币 comes into the bag.
			CountryTest.status(play);
			play.tap(7444);
			play.expect("the list", () -> UIHandler.getTopUI().getGWindowByEventType(8009) != null
					&& ((GContainer) UIHandler.getTopUI().getGWindowByEventType(8009).getJavaChild(0)).getJavaChildByEvent(8007).isShow(), 10000);
			play.tap(((GContainer) UIHandler.getTopUI().getGWindowByEventType(8009).getJavaChild(0)).getJavaChildByEvent(8007));
			play.expect("阿福国都城", () -> GameWorld.getCurMapID() == 101, 15000);
			play.inWorld(10000);
			play.nearby("阿禄的附魔摊");
			play.tap(UIHandler.getTopUI().getGWindowByEventType(7302).getJavaChild(0));
			play.expect("the player's menu", () -> Play.topType() == 13, 5000);
			play.tapText("查看摊位");
			play.expect("阿禄's stall", () -> Play.topType() == 42 && stallRow("附魔图鉴") != null, 10000);
			int copper = me.get(13);
			play.tap(stallRow("附魔图鉴"));
			play.expect("its command", () -> Play.find(UIHandler.getTopUI().getGWindowByEventType(4225), "购买1个") != null, 5000);
			play.tap(Play.find(UIHandler.getTopUI().getGWindowByEventType(4225), "购买1个"));
			play.form("确定", "1");
			play.expect("the purchase", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("成功买进摆摊物品"));
			play.closeAlert();
			assertEquals(copper - 30, me.get(13));
			assertEquals(3, Play.count(me, "附魔图鉴"));
		} finally {
			play.stop();
		}
	}

	/** Taps the hot menu's 背包 and this entry of its menu. */
	private static void bagMenu(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(2) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(2));
		play.expect("the bag's menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
	}

	/** The stall type's label (11357) in its panel (11356) on the equipment window. */
	private static GLabel typeLabel() {
		return (GLabel) UIHandler.getTopUI().getGWidgetByEventType(11357);
	}

	/** Taps the bag's icon of the item with this name: its pop-up (layout 4). */
	private static void popUp(Play play, String name) throws Exception {
		play.expect(name + " in the bag", () -> icon(name) != null, 5000);
		play.tap(icon(name));
		play.expect("the pop-up of " + name, () -> Play.topType() == 4, 5000);
	}

	private static GWidget icon(String name) {
		return icon(34, name);
	}

	/** The other's stall's row (window 4212) of the item with this name. */
	private static GWidget stallRow(String name) {
		return icon(4212, name);
	}

	private static GWidget icon(int window, String name) {
		GWindow bag = UIHandler.getTopUI().getGWindowByEventType(window);
		for (int i = 0; bag != null && i < bag.getChildNum(); i++) {
			Object o = bag.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return bag.getJavaChild(i);
			}
		}
		return null;
	}
}
