package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * NPCs: talking to one and using its functions, the rebirth point, the auto-path to an activity's
 * NPC, getting unstuck; and the nearby players' window when nobody is near.
 */
@RunWith(HostRunner.class)
public class NpcTest {
	@Test
	public void talkRebirthPointAutoPathAndUnstuck() throws Exception {
		Play play = new Play();
		try {
			play.register("hero11", "pass123");
			play.pickFirstArea();
			play.create("游侠");

			// Tapping the village head walks up to him and opens his talk with his functions.
			play.tapCell(6, 6);
			play.expect("the village head's talk", () -> Play.topType() == 46, 15000);
			play.tapText("设置重生点");
			// The rebirth point is already the village: the stand-in refuses and the client says why.
			play.expect("the refusal", () -> "重生点已经在这里了".equals(Play.alertText()), 10000);
			play.closeAlert();

			// The world panel's 活动: the patrol's 前往 walks the character to the guard outside the
			// village, whose talk opens on arrival.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11216));
			play.expect("the activity list", () -> Play.topType() == 81, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(8102).getJavaChild(0));
			play.expect("the activity's detail", () -> Play.topType() == 15, 5000);
			play.tapText("前往");
			play.expect("the guard's talk outside the village", () -> GameWorld.getCurMapID() == 2
					&& GameCanvas.gStage == GameCanvas.STAGE_WORLD && Play.topType() == 46, 30000);
			play.tapText("设置重生点");
			play.expect("the rebirth point set", () -> "重生点已设在城外".equals(Play.alertText()), 10000);
			play.closeAlert();

			// Alone outside the village: nobody nearby.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(3));
			play.expect("the relations menu", () -> Play.menuEntry(11225) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(11225));
			play.expect("nobody nearby", () -> "附近没有其他玩家！".equals(Play.alertText()), 5000);
			play.closeAlert();

			// Back into the village by its exit, then 脱离卡死 takes the character to the rebirth point.
			play.tapCell(0, 7);
			play.expect("the village", () -> GameWorld.getCurMapID() == 1 && GameCanvas.gStage == GameCanvas.STAGE_WORLD
					&& !UIHandler.hasUI(), 20000);
			play.systemMenu(11230);
			play.expect("the rebirth point outside", () -> GameWorld.getCurMapID() == 2
					&& GameCanvas.gStage == GameCanvas.STAGE_WORLD, 20000);
			assertEquals(1, GameWorld.myPlayer.getGx());
			assertEquals(7, GameWorld.myPlayer.getGy());
		} finally {
			play.stop();
		}
	}

}
