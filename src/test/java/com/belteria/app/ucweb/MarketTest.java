package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * Trading market consigned goods: on 装备's 托售 tab a character consigns 布帽 (13518), takes it back (取消托售,
 * 13519) and consigns it again; 交易所管理员's 交易所 → 挂售操作 lists it. A second character: 挂售操作 lists none;
 * 购买操作 searches the goods (the resident 阿福's 皮甲, 铁剑 and 狼妖卡, and 布帽), refuses 狼妖卡 for want of
 * 黄金, buys 铁剑 (the 黄金 paid, the sword in the bag), narrows the search by 种类 装备, and is refused 皮甲 once
 * 阿福 has taken it back.
 */
@RunWith(HostRunner.class)
public class MarketTest {
	private static final int MONEY1 = 11;

	@Test
	public void searchBuyAndRefusals() throws Exception {
		Play play = new Play();
		try {
			play.register("market1", "pass123");
			play.pickFirstArea();
			play.create("寄售人");

			// 装备, its 托售 tab: 布帽 (chosen in the bag) consigned for 30 黄金 (托售, the total-price form):
			// it leaves the bag for the counter; 取消托售 takes it back; consigned again.
			BagTest.openBag(play);
			play.tapText("托售");
			play.expect("the 托售 tab", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "取消托售") != null, 5000);
			consign(play, "30");
			play.tap(row(41, "布帽"));
			play.back(() -> Play.topType() != 2, System.currentTimeMillis() + 5000);
			play.tapText("取消托售");
			play.expect("布帽 back", () -> Play.topType() == 2 && row(41, "布帽") == null && row(34, "布帽") != null, 10000);
			consign(play, "30");
			play.tap(998);

			// 交易所's 挂售操作 lists it (13520); another character's 购买操作 finds it.
			exchange(play);
			play.tapText("挂售操作");
			play.expect("the own goods", () -> Play.topType() == 42 && row(4212, "布帽") != null, 10000);
			play.closeAll(5000);
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(1));
			play.create("赶集人");
			Player me = GameWorld.myPlayer;

			// 交易所管理员 (2,12): 交易所 opens the main menu.
			exchange(play);

			// 挂售操作: the character's own goods (13520), none.
			play.tapText("挂售操作");
			play.expect("the own goods", () -> Play.topType() == 42, 10000);
			assertNull(row(4212, "铁剑"));
			play.tap(998);

			// 购买操作 → 确认: 阿福's goods, cheapest first.
			play.tapText("购买操作");
			play.expect("the search", () -> Play.topType() == 150, 10000);
			play.tapText("确认");
			play.expect("the goods", () -> Play.topType() == 151 && row(15101, "狼妖卡") != null, 10000);
			assertNotNull(row(15101, "皮甲"));
			assertNotNull(row(15101, "铁剑"));
			assertNotNull(row(15101, "布帽"));

			// 狼妖卡 for 200 黄金: the character holds 100.
			play.tap(row(15101, "狼妖卡"));
			play.tapText("购买");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("黄金不足,需要黄金200", Play.alertText());
			play.closeAlert();
			play.expect("the goods", () -> Play.topType() == 151, 5000);

			// 返回; 名称匹配 铁: 铁剑 only. 铁剑 for 50 黄金: asked, paid, in the bag.
			play.tap(998);
			play.expect("the search", () -> Play.topType() == 150, 5000);
			play.tapText("名称匹配");
			play.form("确定", "铁");
			play.expect("the name", () -> "铁".equals(UIHandler.getTopUI().getGWidgetByEventType(6802).getObj()), 5000);
			play.tapText("确认");
			play.expect("the goods", () -> Play.topType() == 151 && row(15101, "铁剑") != null, 10000);
			assertNull(row(15101, "皮甲"));
			int gold = me.get(MONEY1), swords = Play.count(me, "铁剑");
			play.tap(row(15101, "铁剑"));
			play.tapText("购买");
			play.tapText("确定");
			play.expect("the sword", () -> Play.count(me, "铁剑") == swords + 1 && Play.topType() == 151, 10000);
			assertEquals(gold - 50, me.get(MONEY1));

			// 返回; no name, 种类 装备: 皮甲 (and 布帽; 铁剑 sold, 狼妖卡 no equipment).
			play.tap(998);
			play.expect("the search", () -> Play.topType() == 150, 5000);
			play.tapText("名称匹配");
			play.form("确定", "");
			play.expect("no name", () -> "".equals(UIHandler.getTopUI().getGWidgetByEventType(6802).getObj()), 5000);
			play.tapText("种类");
			play.tapText("装备");
			play.expect("the kind", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "装备") != null
					&& Play.topType() == 150, 5000);
			play.tapText("确认");
			play.expect("the goods", () -> Play.topType() == 151 && row(15101, "皮甲") != null, 10000);
			assertNull(row(15101, "铁剑"));
			assertNull(row(15101, "狼妖卡"));

			// 阿福 takes his goods back: buying 皮甲 is refused by the server.
			assertTrue(GameServer.residentRetrievesGoods());
			play.tap(row(15101, "皮甲"));
			play.tapText("购买");
			play.tapText("确定");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("该物品已经被买走或取回了", Play.alertText());
			play.closeAlert();
		} finally {
			play.stop();
		}
	}


	/** Chooses 布帽 in the bag (its pop-up closed) and consigns it for this total in 黄金 (托售). */
	private static void consign(Play play, String gold) throws Exception {
		play.tap(row(34, "布帽"));
		play.back(() -> Play.topType() != 2, System.currentTimeMillis() + 5000);
		play.expect("the bag", () -> Play.topType() == 2, 5000);
		play.tap(38);
		play.form("确定", gold, "0");
		play.expect("the answer", () -> Play.alertText() != null, 10000);
		assertEquals("挂售成功!", Play.alertText());
		play.closeAlert();
		play.expect("布帽 consigned", () -> Play.topType() == 2 && row(41, "布帽") != null && row(34, "布帽") == null, 10000);
	}

	/** The row of the top window's list window holding the item of this name. */
	private static GWidget row(int window, String name) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(window);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			Object o = w.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	/** Walk left until 交易所管理员 (2,12) is in view, and talk to him: 交易所 opens the main menu. */
	private static void exchange(Play play) throws Exception {
		play.tapCell(3, 6);
		play.expect("the walk", () -> GameWorld.gameMap.cameraX == 0, 15000);
		play.tapCell(2, 12);
		play.expect("his talk", () -> Play.topType() == 46, 15000);
		play.tapText("交易所");
		play.expect("the main menu", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "挂售操作") != null, 5000);
	}
}
