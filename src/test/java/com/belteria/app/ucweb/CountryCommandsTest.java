package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.core.Country;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Country commands (job 122): a king's 甲国 (created and activated as in CountryTest) starts with 20 指令书; on the
 * 权力 tab's command list (7907) 繁荣增幅 (15022 sub 9) with 50 books is refused, with 10 it is used and cools;
 * 增加繁荣度 (sub 2) uses one book and raises the prosperity to its cap; 使用指令书 (sub 8) uses one book. A command
 * cools 60 minutes from its kept time of use (reached by test code), then is free again. 增加军力值 (sub 6) gives 50
 * 军力: the city (job 127: 10511, and the block 32768 on its map) shows its country's 繁荣度 and 军力. The 国家指令书
 * item, bought at 商人's 杂货铺, is refused in no country and adds a book and 100 贡献度 in one.
 */
@RunWith(HostRunner.class)
public class CountryCommandsTest {
	@Test
	public void kingCommandAndBook() throws Exception {
		Play play = new Play();
		try {
			play.register("ccmd01", "pass123");
			play.pickFirstArea();
			play.create("令王");

			// 商人's 杂货铺 (behind the folded side buttons): a 国家指令书, refused in no country and kept.
			ShopsTest.generalShop(play, "国家指令书");
			ShopsTest.choose(play, "国家指令书");
			play.tapText("购买1个");
			play.expect("bought", () -> Play.count(GameWorld.myPlayer, "国家指令书") == 1, 10000);
			useBook(play);
			play.expect("no country", () -> "你还没有加入国家".equals(Play.alertText()), 10000);
			play.closeAll(5000);
			assertEquals(1, Play.count(GameWorld.myPlayer, "国家指令书"));
			// 国务官 (3,12), the camera following by (7,9).
			play.tapCell(7, 9);
			play.expect("at (7,9)", () -> GameWorld.myPlayer.getGx() == 7 && GameWorld.myPlayer.getGy() == 9, 15000);
			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "令国");
			play.expect("created", () -> com.hz.main.GameWorld.myPlayer.getCountryId() > 0, 10000);
			CountryTest.status(play);
			play.expect("令国", () -> UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(11214);
			play.expect("令国's info", () -> Play.topType() == 74, 10000);
			play.tap(7407);
			play.expect("the commands", () -> "繁荣增幅".equals(((GLabel) cell(8, 7909)).getText()), 10000);

			// 繁荣增幅 with 50 books: the country has 20; with 10 it is used (20%) and cools.
			play.tap(cell(8, 7910));
			play.form("确定", "50");
			play.expect("too few books", () -> "国家指令书不足，还差30本".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(cell(8, 7910));
			play.form("确定", "10");
			play.expect("繁荣增幅 used", () -> Play.alertText() != null && Play.alertText().contains("20%"), 10000);
			play.closeAlert();
			play.expect("cooling", () -> "冷却中".equals(((GLabel) cell(8, 7910)).getText()) && country().bookNum == 10, 10000);

			// 增加繁荣度: one book, the prosperity to 1000.
			play.tap(cell(1, 7910));
			play.tapText("确定");
			play.expect("book used", () -> "使用指令书成功!".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("prosperity", () -> country().prosperity == 1000 && country().bookNum == 9, 10000);

			// 使用指令书 (sub 8): one book, and it cools.
			play.tap(cell(7, 7910));
			play.tapText("确定");
			play.expect("使用指令书", () -> "使用指令书成功!".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("used", () -> "冷却中".equals(((GLabel) cell(7, 7910)).getText()) && country().bookNum == 8, 10000);
			assertEquals(8, country().bookNum);

			// 30 minutes on, the tab again (15002) tells the minutes left; 60 on, the command is free and used again.
			Play.pass(GameWorld.myPlayer.getCountryId(), 30);
			play.tap(7403);
			play.tap(7407);
			play.expect("29 minutes left", () -> "剩余29分钟".equals(((GLabel) cell(7, 7911)).getText()), 10000);
			Play.pass(GameWorld.myPlayer.getCountryId(), 30);
			play.tap(7403);
			play.tap(7407);
			play.expect("free again", () -> "执行".equals(((GLabel) cell(7, 7910)).getText()), 10000);
			play.tap(cell(7, 7910));
			play.tapText("确定");
			play.expect("使用指令书 again", () -> "使用指令书成功!".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 增加军力值 (sub 6): 军力 50; the city shows 繁荣度 1000 and 兵力 50, and so does its map's block.
			play.tap(cell(5, 7910));
			play.tapText("确定");
			play.expect("军力", () -> "使用指令书成功!".equals(Play.alertText()), 10000);
			play.closeAlert();
			CityTest.territory(play, 11212);
			play.expect("the city", () -> Play.topType() == 63 && "1000".equals(CountryTest.label(5)) && "50".equals(CountryTest.label(6)), 10000);
			play.tap(11143);
			play.expect("on its map", () -> GameWorld.getCurMapID() == 100 + GameWorld.myPlayer.getCountryId()
					&& GameWorld.cityDegree == 1000 && GameWorld.cityArmy == 50, 15000);

			// The 国家指令书 in the country: a book and 100 贡献度, on the country's screen (its 国家 tab, 15002).
			useBook(play);
			play.expect("the book used", () -> "您的国家指令书 +1。个人贡献度 +100".equals(Play.alertText()), 10000);
			CountryTest.status(play);
			play.tap(7443);
			play.expect("its books", () -> "7".equals(CountryTest.label(7435)) && "100".equals(CountryTest.label(7433)), 10000);
			assertEquals(0, Play.count(GameWorld.myPlayer, "国家指令书"));
		} finally {
			play.stop();
		}
	}

	/** 装备, the bag's second page: 国家指令书 → 使用. */
	private static void useBook(Play play) throws Exception {
		play.closeAll(5000);
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
		play.expect("the bag", () -> Play.topType() == 2, 5000);
		play.tapText("第2页");
		SpecialItemsTest.use(play, "国家指令书");
	}

	/** Row i of the command list (7907): its widget with this event id. */
	private static GWidget cell(int i, int ev) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(7907).getJavaChild(i)).getJavaChildByEvent(ev);
	}

	private static Country country() {
		return UIHandler.getTopUI().getUIObject().getCountry();
	}
}
