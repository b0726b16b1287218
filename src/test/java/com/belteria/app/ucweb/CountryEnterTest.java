package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GContainer;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Entering a country (15009): 国家列表's 进入 (8007) on 阿福国 (no entry tax) takes the character to 阿福国都城, whose
 * exit on the left leads back to 新手村 (10506); after 国务官 (3,12) creates 己国 and its screen activates it, its
 * king enters 己国都城 free.
 */
@RunWith(HostRunner.class)
public class CountryEnterTest {
	@Test
	public void enterAndLeave() throws Exception {
		Play play = new Play();
		try {
			play.register("enter01", "pass123");
			play.pickFirstArea();
			play.create("入境甲");

			enter(play, 0);
			play.expect("阿福国都城", () -> GameWorld.getCurMapID() == 101 && "阿福国都城".equals(GameWorld.gameMap.name), 15000);
			play.inWorld(10000);
			for (int i = 0; i < 20 && GameWorld.getCurMapID() != 1; i++) {
				play.start.act("key", "4");
			}
			play.expect("新手村", () -> GameWorld.getCurMapID() == 1, 10000);
			play.inWorld(10000);

			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "己国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);
			CountryTest.status(play);
			play.expect("己国", () -> UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			int gold = GameWorld.myPlayer.money1, copper = GameWorld.myPlayer.money3;
			enter(play, 1);
			play.expect("己国都城", () -> GameWorld.getCurMapID() == 100 + GameWorld.myPlayer.getCountryId()
					&& "己国都城".equals(GameWorld.gameMap.name), 15000);
			assertEquals(gold, GameWorld.myPlayer.money1);
			assertEquals(copper, GameWorld.myPlayer.money3);
		} finally {
			play.stop();
		}
	}

	/** 领地 → 国家 → 国家列表: this row's 进入. */
	private static void enter(Play play, int row) throws Exception {
		CountryTest.status(play);
		play.tap(7444);
		play.expect("the list", () -> UIHandler.getTopUI().getGWindowByEventType(8009) != null
				&& ((GContainer) UIHandler.getTopUI().getGWindowByEventType(8009).getJavaChild(row)).getJavaChildByEvent(8007).isShow(), 10000);
		play.tap(((GContainer) UIHandler.getTopUI().getGWindowByEventType(8009).getJavaChild(row)).getJavaChildByEvent(8007));
	}
}
