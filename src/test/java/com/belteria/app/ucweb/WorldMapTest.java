package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The world map from the hot menu: the maps the server lists, travel, VIP travel refused to a non-VIP and taken by a
 * VIP (made one by the test, Play.makeVip: VIP travel is a VIP's own, not about buying VIP), refused once its time has
 * run out (test code).
 */
@RunWith(HostRunner.class)
public class WorldMapTest {
	@Test
	public void listTravelAndVipTravel() throws Exception {
		Play play = new Play();
		try {
			play.register("mapper1", "pass123");
			play.pickFirstArea();
			play.create("行路人");
			openWorldMap(play);
			GWindow list = UIHandler.getTopUI().getGWindowByEventType(UIHandler.EVENT_WORLD_MAP_WINDOW);
			assertEquals(2, list.getChildNum());
			assertEquals("新手村(当前)", ((GLabel) list.getJavaChild(0)).getText());
			assertEquals("城外", ((GLabel) list.getJavaChild(1)).getText());

			// Picking 城外 shows its exits and the travel menu. VIP travel is refused to a non-VIP.
			pick(play, "城外");
			assertEquals("出口：新手村", info());
			play.tapText("VIP传送");
			play.expect("the VIP refusal", () -> "只有VIP玩家才能使用VIP传送".equals(Play.alertText()), 10000);
			play.closeAlert();

			// No travel to the map the character is on.
			pick(play, "新手村(当前)");
			play.tapText("前往");
			play.expect("the refusal", () -> "你已在新手村".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(GameCanvas.STAGE_WORLD_MAP, GameCanvas.gStage);

			// 前往 城外 lands there like a map change.
			pick(play, "城外");
			play.tapText("前往");
			play.inWorld();
			assertEquals(2, GameWorld.getCurMapID());
			assertEquals("城外", GameWorld.gameMap.name);

			// A VIP's VIP传送 back to 新手村 lands there too.
			Play.makeVip(GameWorld.getPlayerID(), 1);
			openWorldMap(play);
			pick(play, "新手村");
			play.tapText("VIP传送");
			play.expect("新手村", () -> GameWorld.getCurMapID() == 1, 10000);
			play.inWorld();
			assertEquals("新手村", GameWorld.gameMap.name);

			// Its VIP time run out (test code), VIP传送 is refused again.
			Play.vipEnds(GameWorld.getPlayerID(), System.currentTimeMillis());
			openWorldMap(play);
			pick(play, "城外");
			play.tapText("VIP传送");
			play.expect("the VIP refusal", () -> "只有VIP玩家才能使用VIP传送".equals(Play.alertText()), 10000);
		} finally {
			play.stop();
		}
	}

	/** The hot menu (left soft key) and its 地图. */
	private static void openWorldMap(Play play) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(UIHandler.EVENT_ALL_MENU_WORLD_MAP) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(UIHandler.EVENT_ALL_MENU_WORLD_MAP));
		play.expect("the world map", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD_MAP
				&& Play.topType() == UIHandler.TYPE_WORLD_MAP_PANEL, 10000);
	}

	/** Taps a map of the list: its information and the travel menu come. */
	private static void pick(Play play, String map) throws Exception {
		play.tapText(map);
		play.expect("the travel menu", () -> Play.topType() == 16, 10000);
	}

	private static String info() {
		GTextArea text = (GTextArea) UIHandler.getUIByType(UIHandler.TYPE_WORLD_MAP_PANEL)
				.getGWidgetByEventType(UIHandler.EVENT_WORLD_MAP_INFO);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.getChildNum(); i++) {
			sb.append(((GLabel) text.getJavaChild(i)).getText());
		}
		return sb.toString();
	}
}
