package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.NPC;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The new-player guide: a new player's first entry into the world; its hint's task sign wrapped whole. */
@RunWith(HostRunner.class)
public class GuideTest {
	@Test
	public void aNewPlayersFirstEntryIsGuidedToTheVillageChief() throws Exception {
		Play play = new Play();
		try {
			play.tap(11240);
			play.expect("the tourist window", () -> Play.topType() == 107, 5000);
			play.tap(10705);
			play.expect("the guide's welcome", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD && Play.alertText() != null
					&& Play.alertText().contains("欢迎来到世界OL"), 15000);
			play.start.act("key", "-7");
			play.expect("the guide's hint", () -> Play.alertText() != null && Play.alertText().contains("试下碰一下旁边的"), 5000);
			// Its task sign (/i03020) is wrapped whole: one line holds the icon code.
			GWidget text = UIHandler.getTopUI().getGWidgetByEventType(3);
			boolean whole = false;
			for (int i = 0; i < ((GContainer) text).getChildNum(); i++) {
				whole |= ((GLabel) ((GContainer) text).getJavaChild(i)).getText().contains("/i03020");
			}
			assertTrue(whole);
			play.start.act("key", "-7");
			play.inWorld(5000);

			// The guide's arrows lead from the player to 村长, the NPC the guide pushed.
			NPC chief = GameWorld.getNpcByID(1);
			assertEquals("村长", chief.getName());
			assertTrue(chief.isGuide());
			Vector arrows = GameWorld.gameMap.arrowGuideList;
			assertNotNull(arrows);
			int[] last = (int[]) arrows.lastElement();
			assertEquals(chief.getGx(), last[0]);
			assertEquals(chief.getGy(), last[1]);
		} finally {
			play.stop();
		}
	}
}
