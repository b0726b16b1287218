package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * Trading market purchase orders (交易所管理员's 交易所 → the goods main menu): an order published (发布订单,
 * paid up front), supplied by the resident 阿福, taken (提取订单) and cancelled (取消订单, the rest paid
 * back) from 我的订单; 阿福's order supplied from the bag (我要供应); with the refusals of an item nobody
 * orders, of taking from an order nothing was supplied to, and of not enough 黄金 to pay an order.
 */
@RunWith(HostRunner.class)
public class OrdersTest {
	private static final int MONEY1 = 11, MONEY3 = 13;

	@Test
	public void publishSupplyTakeAndCancel() throws Exception {
		Play play = new Play();
		try {
			play.register("order1", "pass123");
			play.pickFirstArea();
			play.create("订货人");
			Player me = GameWorld.myPlayer;

			// Walk left until 交易所管理员 (2,12) is in view, and talk to him: 交易所 opens the main menu.
			play.tapCell(3, 6);
			play.expect("the walk", () -> GameWorld.gameMap.cameraX == 0, 15000);
			play.tapCell(2, 12);
			play.expect("his talk", () -> Play.topType() == 46, 15000);
			play.tapText("交易所");
			play.expect("the main menu", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "我的订单") != null, 5000);

			// 发布订单 → 道具 → 小红药: 3 at 20 铜币, the 60 铜币 paid up front.
			int copper = me.get(MONEY3);
			play.tapText("发布订单");
			play.tapText("道具");
			play.expect("the goods", () -> Play.topType() == 153 && row(15301, "小红药") != null, 10000);
			play.tap(row(15301, "小红药"));
			play.tapText("发布订单");
			play.form("确定", "0", "20", "3");
			play.tapText("确定");
			play.expect("the order", () -> Play.alertText() != null, 10000);
			assertEquals("收购订单发布成功!", Play.alertText());
			play.closeAlert();
			assertEquals(copper - 60, me.get(MONEY3));

			// 阿福 supplies 2; 我的订单 shows 2 of 3, 提取订单 puts them into the bag.
			assertTrue(GameServer.residentSupplies("订货人", 2));
			play.tap(998);
			int potions = Play.count(me, "小红药");
			play.tapText("我的订单");
			play.expect("my orders", () -> Play.topType() == 152 && row(6825, "小红药") != null
					&& "2/3".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(6821)).getText()), 10000);
			play.tap(row(6825, "小红药"));
			play.tapText("提取订单");
			play.expect("the items taken", () -> Play.alertText() != null, 10000);
			assertEquals("成功提取收购到的物品2个", Play.alertText());
			play.closeAlert();
			assertEquals(potions + 2, Play.count(me, "小红药"));

			// Opened again: 1 still wanted, nothing left to take; 取消订单 pays back the one not supplied.
			play.tap(998);
			play.tapText("我的订单");
			play.expect("my orders", () -> Play.topType() == 152 && row(6825, "小红药") != null
					&& "0/1".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(6821)).getText()), 10000);
			play.tap(row(6825, "小红药"));
			play.tapText("提取订单");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("该订单还没有收购到物品!", Play.alertText());
			play.closeAlert();
			play.tap(row(6825, "小红药"));
			play.tapText("取消订单");
			play.tapText("确定");
			play.expect("the refund", () -> me.get(MONEY3) == copper - 40, 10000);
			// the list shows it gone at once
			play.expect("the order gone", () -> Play.topType() == 152 && row(6825, "小红药") == null, 5000);
			play.tap(998);

			// 我要供应: 青铜剑 nobody orders; 2 小蓝药 to 阿福's order (5 at 30 铜币): they leave, 60 铜币 come.
			play.tapText("我要供应");
			play.expect("the bag", () -> Play.topType() == 96 && row(34, "小蓝药") != null, 10000);
			play.tap(row(34, "青铜剑"));
			play.tap(11151);
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("暂时没有该物品的收购订单!", Play.alertText());
			play.closeAlert();
			int blue = Play.count(me, "小蓝药");
			play.tap(row(34, "小蓝药"));
			play.tap(11151);
			play.expect("the best price", () -> Play.topType() == 15
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 10000);
			play.tapText("确定");
			play.form("确定", "2");
			play.expect("the supply", () -> Play.alertText() != null, 10000);
			assertEquals("成功供应物品2个,获得铜币60", Play.alertText());
			play.closeAlert();
			assertEquals(blue - 2, Play.count(me, "小蓝药"));
			assertEquals(copper + 20, me.get(MONEY3));
			play.tap(998);

			// An order for 玉戒指 at 200 黄金: the character holds 100.
			int gold = me.get(MONEY1);
			play.tapText("发布订单");
			play.tapText("装备");
			play.expect("the goods", () -> Play.topType() == 153 && row(15301, "玉戒指") != null, 10000);
			play.tap(row(15301, "玉戒指"));
			play.tapText("发布订单");
			play.form("确定", "200", "0", "1");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("黄金不足,需要黄金200", Play.alertText());
			play.closeAlert();
			assertEquals(gold, me.get(MONEY1));
		} finally {
			play.stop();
		}
	}


	/** The row (or bag cell) of the top window's list window holding the item of this name. */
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
}
