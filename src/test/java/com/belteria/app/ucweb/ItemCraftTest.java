package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Identifying equipment with scrolls (again: 保存鉴定 or 取消), setting and swapping gems, and an item's suit and comparison (装备 → an item). */
@RunWith(HostRunner.class)
public class ItemCraftTest {
	@Test
	public void identifyThenSetAndSwapGemsThenSuitAndComparison() throws Exception {
		Play play = new Play();
		try {
			play.register("craft1", "pass123");
			play.pickFirstArea();
			play.create("工匠");
			Player me = GameWorld.myPlayer;
			// 商人's 杂货铺 (behind the folded side buttons): two more 鉴定卷轴.
			ShopsTest.generalShop(play, "鉴定卷轴");
			ShopsTest.choose(play, "鉴定卷轴");
			ShopsTest.buy(play, "购买1个");
			ShopsTest.buy(play, "购买1个");
			assertEquals(3, Play.count(me, "鉴定卷轴"));
			play.closeAll(5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment window", () -> Play.topType() == 2, 5000);
			Item sword = bagItem(me, "青铜剑"), armour = bagItem(me, "皮甲"), iron = bagItem(me, "铁剑");

			// The 鉴定卷轴's 使用: the equipment it can identify (12041); 青铜剑 gets its hidden powers, a scroll is used.
			play.tap(icon(bagItem(me, "鉴定卷轴")));
			play.tapText("使用");
			play.tapText("青铜剑(1级)");
			play.expect("the identify result", () -> Play.topType() == 15 && Play.find(top(), "重新鉴定") != null, 10000);
			assertEquals(7, sword.power2);
			assertEquals(8, sword.power3);
			assertEquals(2, Play.count(me, "鉴定卷轴"));
			// 重新鉴定 (a scroll each): new values beside the old, to confirm; the sword keeps its own until 保存鉴定 (12015).
			play.tapText("重新鉴定");
			play.expect("the new values", () -> Play.find(top(), "保存鉴定") != null && Play.count(me, "鉴定卷轴") == 1, 10000);
			assertEquals(4, sword.powerValue2);
			play.tapText("保存鉴定");
			play.expect("saved", () -> sword.powerValue2 == 2 && sword.powerValue3 == 6 && Play.find(top(), "保存鉴定") == null, 10000);
			// Once more, and 取消: the saved values stay (the server's too: 宝石替换 below sends the sword back).
			play.tapText("重新鉴定");
			play.expect("other values", () -> Play.find(top(), "保存鉴定") != null && bagItem(me, "鉴定卷轴") == null, 10000);
			play.tapText("取消");

			// 皮甲's 装备鉴定 → 传统鉴定 with no 鉴定卷轴: the server offers the 高级鉴定卷轴 (12040).
			play.tap(icon(armour));
			play.tapText("装备鉴定");
			play.tapText("传统鉴定");
			play.tapText("确定");
			// The item is identified before its result window shows: 取消 is that window's.
			play.expect("identified with the high scroll", () -> armour.power2 == 6 && Play.topType() == 15
					&& Play.find(top(), "重新鉴定") != null, 10000);
			assertNull(bagItem(me, "高级鉴定卷轴"));
			play.tapText("取消");
			// 铁剑 with no scroll at all.
			play.tap(icon(iron));
			play.tapText("装备鉴定");
			play.tapText("传统鉴定");
			play.expect("no scroll", () -> "没有鉴定卷轴".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(0, iron.power2);

			// 青铜剑's 宝石: two 蓝宝石 go in (12001), a third finds the holes full.
			play.tap(icon(sword));
			play.tapText("宝石");
			play.tapText("蓝宝石×3");
			play.expect("the first gem", () -> sword.attachDone == 1, 10000);
			play.tapText("蓝宝石×2");
			play.expect("the second gem", () -> sword.attachDone == 2 && sword.attachValue == 20, 10000);
			assertEquals(1, bagItem(me, "蓝宝石").quantity);
			play.tapText("蓝宝石×1");
			play.expect("holes full", () -> "宝石孔已满，不能再镶嵌".equals(Play.alertText()), 10000);
			play.closeAlert();
			// 宝石替换: 4 红宝石 needed, 3 held (11507); 4 绿宝石 replace the 体质 by 敏捷 (11508).
			play.tapText("宝石替换");
			play.tapText("红宝石×3");
			play.expect("too few", () -> "宝石数量不足，替换需要红宝石x4".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tapText("绿宝石×4");
			play.tapText("确定");
			play.expect("swapped", () -> Play.alertText() != null && Play.alertText().startsWith("宝石替换成功"), 10000);
			play.closeAlert();
			assertEquals(8, me.bag.getItem(sword.slotPos).attachPower);
			assertEquals(2, me.bag.getItem(sword.slotPos).powerValue2);
			assertNull(bagItem(me, "绿宝石"));

			// Item details: the sword equipped, the equipment window again asks for its suit (11501), shown in its
			// details; the 铁剑's 装备比较 sets it against the sword.
			play.tapText("装备");
			play.expect("equipped", () -> me.bag.getItem(0) != null, 10000);
			play.start.act("key", "-7");
			play.expect("back in the world", () -> UIHandler.getTopUI() == null || Play.topType() != 2, 5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the suit", () -> GameWorld.getSuit(1) != null, 10000);
			assertTrue(me.bag.getItem(0).getDesc(me).contains("2件: 力量+5"));
			play.tap(icon(iron));
			play.tapText("装备比较");
			play.expect("the comparison, its entry now 返回", () -> Play.find(top(), "返回") != null, 5000);
			assertTrue(Item.getEquipCompareDesc(iron, me.bag.getItem(0), (byte) 0).contains("对比"));
		} finally {
			play.stop();
		}
	}

	private static GContainer top() {
		return UIHandler.getTopUI().getFrameContainer();
	}

	/** The first item of this name in the bag, null when none. */
	private static Item bagItem(Player me, String name) {
		for (int i = 30; i < 90; i++) {
			Item it = me.bag.getItem(i);
			if (it != null && name.equals(it.name)) {
				return it;
			}
		}
		return null;
	}

	/** The bag cell showing this item in the equipment window. */
	private static GWidget icon(Item item) {
		GWidget cells = UIHandler.getUIByType(2).getGWidgetByEventType(34);
		return find(cells, item);
	}

	private static GWidget find(GWidget w, Item item) {
		if (w.getObj() == item) {
			return w;
		}
		if (w instanceof GContainer) {
			GContainer c = (GContainer) w;
			for (int i = 0; i < c.getChildNum(); i++) {
				GWidget found = find(c.getJavaChild(i), item);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
