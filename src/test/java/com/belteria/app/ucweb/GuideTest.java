package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.NPC;
import com.hz.main.GameWorld;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The new-player guide: a new player's first entry into the world. */
@RunWith(HostRunner.class)
public class GuideTest {
	@Test
	public void aNewPlayersFirstEntryIsGuidedToTheVillageChief() throws Exception {
		Play play = new Play();
		try {
			play.tap(11240);
			play.expect("the tourist window", () -> Play.topType() == 107, 5000);
			play.tap(10705);
			play.inWorldPastTheGuide(15000);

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
