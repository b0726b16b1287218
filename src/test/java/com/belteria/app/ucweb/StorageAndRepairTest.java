package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * The storekeeper's personal storage (put in, take out, arrange, full) and VIP storage (a character that
 * is not a VIP is offered VIP, buys it there and then puts in and takes out; its time run out, offered VIP续期), and the smith's repair of the equipment worn (short of money, paid by
 * the damage, nothing to repair).
 */
@RunWith(HostRunner.class)
public class StorageAndRepairTest {
	@Test
	public void storeTakeOutArrangeFullVipThenRepair() throws Exception {
		Play play = new Play();
		try {
			play.register("store2", "pass123");
			play.pickFirstArea();
			play.create("仓管");
			Player me = GameWorld.myPlayer;

			// 仓库管理员's 个人仓库: 6 slots open, nothing in them; the bag below.
			openStorage(play);
			assertTrue(me.bag.isValidStoragePos(95));
			assertTrue(!me.bag.isValidStoragePos(96));

			// The bag's 青铜剑 goes in; both stacks of 小红药 (4 and 3) make one of 7.
			store(play, 30, "放入仓库");
			play.expect("the sword stored", () -> me.bag.getItem(30) == null && name(me, 90).equals("青铜剑"), 10000);
			store(play, slotOf(me, "小红药"), "放入仓库");
			store(play, slotOf(me, "小红药"), "放入仓库");
			play.expect("the potions stored", () -> me.bag.getItemNumByID(3101) == 0 && me.bag.getItem(91) != null
					&& me.bag.getItem(91).quantity == 7, 10000);

			// The sword comes back out into the bag.
			store(play, 90, "取出");
			play.expect("the sword back in the bag", () -> me.bag.getItem(90) == null && name(me, 30).equals("青铜剑"), 10000);

			// 红宝石, the two scrolls, 小蓝药 and 改名卡 fill the storage; 彩盒 is refused and stays.
			for (String item : new String[] { "红宝石", "鉴定卷轴", "升星卷轴", "小蓝药", "改名卡" }) {
				int slot = slotOf(me, item);
				store(play, slot, "放入仓库");
				play.expect("stored from " + slot, () -> me.bag.getItem(slot) == null, 10000);
			}
			int box = slotOf(me, "彩盒");
			store(play, box, "放入仓库");
			play.expect("the refusal", () -> "仓库已满".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals("彩盒", name(me, box));

			// 整理 → 整理仓库: the storage laid out by kind (the usable items by id, then the gem).
			play.tap(38);
			play.tapText("整理仓库");
			play.expect("the storage arranged", () -> "鉴定卷轴".equals(name(me, 90)), 10000);

			// Closed and opened again, the storage lists what the server keeps.
			play.tap(998);
			openStorage(play);
			String[] kept = { "鉴定卷轴", "升星卷轴", "小红药", "小蓝药", "改名卡", "红宝石" };
			for (int i = 0; i < kept.length; i++) {
				assertEquals(kept[i], name(me, 90 + i));
			}
			assertEquals(7, me.bag.getItem(92).quantity);
			play.tap(998);

			// VIP仓库: the character is not a VIP, so it is offered VIP instead; 确定: one month for 10000 铜币.
			play.expect("the storage closed", () -> Play.topType() == -1, 5000);
			play.start.act("key", "5");
			play.tapText("VIP仓库");
			play.expect("the VIP offer", () -> sureText().startsWith("您还不是VIP，无法打开VIP仓库"), 10000);
			play.tapText("确定");
			play.tapText("1个月(铜币10000)");
			play.tapText("确定");
			play.expect("VIP bought", () -> "VIP已开通1个月".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(10000, me.money3);
			assertTrue(GameWorld.isVip(me));

			// VIP仓库 opens now: the sword goes in and comes back out.
			play.inWorld(5000);
			play.start.act("key", "5");
			play.tapText("VIP仓库");
			play.expect("the VIP storage", () -> Play.topType() == 95, 10000);
			store(play, 30, "放入仓库");
			play.expect("the sword in the VIP storage", () -> me.bag.getItem(30) == null && name(me, 150).equals("青铜剑"), 10000);
			store(play, 150, "取出");
			play.expect("the sword back in the bag", () -> me.bag.getItem(150) == null && name(me, 30).equals("青铜剑"), 10000);
			play.tap(998);
			play.inWorld(5000);

			// Its VIP time run out (test code), 刷新: VIP仓库 offers VIP续期 instead.
			Play.vipEnds(me.getId(), System.currentTimeMillis());
			play.refresh(() -> GameWorld.isVipOverDue(me));
			play.start.act("key", "5");
			play.tapText("VIP仓库");
			play.expect("the renewal offer", () -> sureText().startsWith("您的VIP特权已过期"), 10000);
			play.tapText("取消");
			play.inWorld(5000);

			// 装备: put on the worn 青铜剑 (70/100) and 皮甲 (50/80).
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment window", () -> Play.topType() == 2, 5000);
			equip(play, me, 30, "装备");
			equip(play, me, 32, "装备");
			assertEquals(70, me.bag.getItem(0).durability);
			assertEquals(50, me.bag.getItem(4).durability);

			// 铁匠's 修理装备 with 50 铜币: 60 are needed, 1 a point; refused.
			play.tap(998);
			GameServer.setMoney3(me.getId(), 50);
			repair(play, "修理所有身上装备需要60铜币,确认要修理吗？");
			play.expect("the refusal", () -> "铜币不足，修理需要60铜币".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(70, me.bag.getItem(0).durability);

			// 皮甲 taken off, the sword alone costs 30: repaired, 20 铜币 left.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment window", () -> Play.topType() == 2, 5000);
			equip(play, me, 4, "解除装备");
			play.tap(998);
			repair(play, "修理所有身上装备需要30铜币,确认要修理吗？");
			play.expect("repaired", () -> "身上装备全部修理成功!".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(100, me.bag.getItem(0).durability);
			assertEquals(20, me.money3);

			// Nothing worn is damaged now.
			repair(play, "修理所有身上装备需要0铜币,确认要修理吗？");
			play.expect("the refusal", () -> "没有需要修理的装备".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(20, me.money3);
		} finally {
			play.stop();
		}
	}

	/** Walks to 仓库管理员 (beside the warehouse) and opens his 个人仓库. */
	private static void openStorage(Play play) throws Exception {
		play.tapCell(10, 4);
		play.expect("the storekeeper's talk", () -> Play.topType() == 46, 15000);
		play.tapText("个人仓库");
		play.expect("the storage", () -> Play.topType() == 95, 10000);
	}

	/** Taps the item in this slot of the storage window (bag or storage) and its menu entry. */
	private static void store(Play play, int slot, String entry) throws Exception {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(slot >= 90 ? 9502 : 34);
		play.tap(w.getJavaChild(slot >= 150 ? slot - 150 : slot >= 90 ? slot - 90 : slot - 30));
		play.expect("the item's menu", () -> Play.topType() == 4, 5000);
		play.tapText(entry);
		play.expect("the menu closed", () -> Play.topType() != 4, 10000);
	}

	/** Taps the item in this slot of the equipment window and its menu entry; it moves elsewhere. */
	private static void equip(Play play, Player me, int slot, String entry) throws Exception {
		Item item = me.bag.getItem(slot);
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(slot >= 30 ? 34 : 30);
		play.tap(slot >= 30 ? w.getJavaChild(slot - 30) : w.getJavaChildByEvent(slot));
		play.expect("the item's menu", () -> Play.topType() == 4, 5000);
		play.tapText(entry);
		play.expect("moved", () -> Play.topType() == 2 && me.bag.getItem(slot) != item, 10000);
	}

	/** Walks to 铁匠 and asks for 修理装备: the confirmation names the cost; 确定. */
	private static void repair(Play play, String ask) throws Exception {
		play.inWorld(5000);
		play.tapCell(4, 10);
		play.expect("the smith's talk", () -> Play.topType() == 46, 15000);
		play.tapText("修理装备");
		play.expect("the cost", () -> ask.equals(sureText()), 5000);
		play.tapText("确定");
	}

	/** The text of the confirmation on top (layout 14) without its colour marks, "" when none is shown. */
	private static String sureText() {
		UIHandler top = UIHandler.getTopUI();
		GTextArea text = top == null || top.getType() != 14 ? null : (GTextArea) top.getGWidgetByEventType(1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; text != null && i < text.getChildNum(); i++) {
			if (text.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) text.getJavaChild(i)).getText());
			}
		}
		return sb.toString().replaceAll("/c[0-9A-Fa-f]{6}|/p", "");
	}

	/** The first bag slot holding an item of this name. */
	private static int slotOf(Player me, String name) {
		int slot = 30;
		while (!name.equals(name(me, slot))) {
			slot++;
		}
		return slot;
	}

	private static String name(Player me, int slot) {
		Item item = me.bag.getItem(slot);
		return item == null ? "" : item.name;
	}

}
