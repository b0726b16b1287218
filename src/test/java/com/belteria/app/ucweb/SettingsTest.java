package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.main.GameCanvas;
import com.hz.main.GameStore;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/** 游戏设置: a change the player confirms is kept by the server and on the device, across a restart of the app. */
@RunWith(HostRunner.class)
public class SettingsTest {
	/** 宠物战斗指令 off (10060, bit 10), 小地图 off (10069, bit 19), 玩家数量 20 (10080, bit 30). */
	static final int CHANGED = 1 << 10 | 1 << 19 | 1 << 30;

	@Test
	public void aConfirmedChangeIsSavedAndReadBackAfterARestart() throws Exception {
		Play play = new Play();
		try {
			play.register("set01", "pass123");
			play.pickFirstArea();
			play.create("行者");

			// A change the player does not confirm is dropped.
			openSettings(play);
			play.tap(10060);
			play.tap(998);
			play.expect("the question", () -> Play.topType() == 14, 5000);
			play.tap(3);
			play.expect("the window closed", () -> !UIHandler.hasUI(), 5000);
			assertEquals(0, GameWorld.myPlayer.getSetting());

			// The character's page and the display page, then 确定 and yes.
			openSettings(play);
			play.tap(10060);
			play.tap(8807);
			play.expect("the display page", () -> UIHandler.getTopUI().getGWidgetByEventType(8809).getParent() != null, 3000);
			play.tap(10069);
			play.tap(10080);
			play.tap(998);
			play.expect("the question", () -> Play.topType() == 14, 5000);
			play.tap(2);
			play.expect("the window closed", () -> !UIHandler.hasUI(), 10000);
			assertEquals(CHANGED, GameWorld.myPlayer.getSetting());

			// A restart: a new process starts at the logo with no setting in memory, and reads it from
			// the device.
			play.stop();
			GameCanvas.gStage = GameCanvas.STAGE_LOGO;
			GameStore.setGameSetting(0);
			play.app = GameHost.start();
			play.start.activity = play.app.get();
			play.expect("the title", () -> GameCanvas.gStage == GameCanvas.STAGE_TITLE_MOVIE, 20000);
			assertEquals(CHANGED, GameStore.getGameSetting());

			// In again through the login ads' quick entry: the server sends the setting back.
			play.start.pump(300);
			play.start.act("key", "5");
			play.expect("the ad screen", () -> Play.topType() == 122, 5000);
			play.tap(5);
			play.expect("the character list", () -> Play.topType() == 216, 15000);
			play.tap(3);
			play.inWorld();
			assertEquals(CHANGED, GameWorld.myPlayer.getSetting());
			openSettings(play);
			assertFalse(UIHandler.getTopUI().getGWidgetByEventType(10060).isFocus());
			play.tap(8807);
			play.expect("the display page", () -> UIHandler.getTopUI().getGWidgetByEventType(8809).getParent() != null, 3000);
			assertTrue(UIHandler.getTopUI().getGWidgetByEventType(10069).isFocus());
			assertTrue(UIHandler.getTopUI().getGWidgetByEventType(10080).isFocus());
		} finally {
			play.stop();
		}
	}

	private static void openSettings(Play play) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 3000);
		play.tapText("游戏设置");
		play.expect("the settings window", () -> Play.topType() == 88, 5000);
	}
}
