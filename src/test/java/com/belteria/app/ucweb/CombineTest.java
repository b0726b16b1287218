package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.core.Item;
import com.hz.core.PlayerBag;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The compose shop (合成商店) of the village's 合成师: composing a gem from the starter gems, refused when
 * they are gone; 洗练 of one of two swords, its rolled attributes and skill taken; refused by the client
 * without enough 黄金.
 */
@RunWith(HostRunner.class)
public class CombineTest {
	@Test
	public void composeThenLackIngredientsRefineReplaceThenLackGold() throws Exception {
		Play play = new Play();
		try {
			play.register("comb2", "pass123");
			play.pickFirstArea();
			play.create("锻造师");

			// 合成师's talk offers 合成商店: its list holds 精炼红宝石 and 青铜剑.
			play.tapCell(8, 10);
			play.expect("the smith's talk", () -> Play.topType() == 46, 15000);
			play.tapText("合成商店");
			play.expect("the compose shop", () -> Play.topType() == 201, 10000);
			UIHandler shop = UIHandler.getTopUI();
			GWindow list = shop.getGWindowByEventType(20102);
			play.expect("its recipes", () -> list.getJavaChild(1).getObj() != null, 5000);

			// 精炼红宝石 from the three 红宝石 and 铜币 1000.
			compose(play);
			play.expect("the product", () -> Play.alertText() != null && Play.alertText().contains("精炼红宝石"), 10000);
			play.closeAlert();
			assertEquals(1, GameWorld.myPlayer.bag.getItemNumByID(2011));
			assertEquals(0, GameWorld.myPlayer.bag.getItemNumByID(2001));
			assertEquals(19000, GameWorld.myPlayer.get(13));

			// Again without 红宝石: the stand-in refuses.
			compose(play);
			play.expect("the refusal", () -> "合成材料不足".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 洗练 of 青铜剑: two are held, the first is chosen (a second tap on it); the rolled attributes
			// and skill come to compare, and 替换属性与技能 gives them to that sword.
			play.tap(list.getJavaChild(1));
			play.expect("the sword's description", () -> Play.alertText() != null, 5000);
			play.closeAlert();
			play.tap(20105);
			play.tapText("确定合成");
			play.expect("which sword", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 27, 5000);
			GWidget first = UIHandler.getTopUI().getGWindowByEventType(2).getJavaChild(0);
			play.tap(first);
			play.tap(first);
			play.expect("the confirmation", () -> Play.topType() == 14, 5000);
			play.tapText("确定");
			play.expect("the comparison", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 28, 10000);
			Item sword = (Item) PlayerBag.getBagItemByID(GameWorld.myPlayer, 1001).elementAt(0);
			play.tapText("替换属性与技能");
			play.expect("the sword refined", () -> ((Item) PlayerBag.getBagItemByID(GameWorld.myPlayer, 1001).elementAt(0))
					.skillDesc.startsWith("重击"), 10000);
			Item refined = (Item) PlayerBag.getBagItemByID(GameWorld.myPlayer, 1001).elementAt(0);
			assertEquals(sword.slotPos, refined.slotPos);
			assertEquals(6, refined.powerValue1);
			assertEquals(0, GameWorld.myPlayer.bag.getItemNumByID(3601));
			assertEquals(40, GameWorld.myPlayer.get(11));

			// 继续合成: 黄金 40 is less than the 60 it costs.
			play.tapText("继续合成");
			play.expect("the confirmation", () -> Play.topType() == 14, 5000);
			play.tapText("确定");
			play.expect("not enough gold", () -> "黄金不足,需要黄金60".equals(Play.alertText()), 5000);
		} finally {
			play.stop();
		}
	}

	/** 合成 on the shop's focused row, 确定合成, and 确定 in the confirmation. */
	private static void compose(Play play) throws Exception {
		play.tap(20105);
		play.tapText("确定合成");
		play.expect("the confirmation", () -> Play.topType() == 14, 5000);
		play.tapText("确定");
	}

}
