package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The trading platform (job 160), with -Dstandin.tradeplat=true: entering sets loginSetting bit 64, the system
 * window lists 交易平台, which asks for the sign-on link (16017) and opens it on the host.
 */
@RunWith(HostRunner.class)
public class PayRewardsTest {
	@Test
	public void tradingPlatform() throws Exception {
		System.setProperty("standin.tradeplat", "true");
		Play play = new Play();
		try {
			play.register("tplat01", "pass123");
			play.pickFirstArea();
			play.create("交易客");
			assertTrue((GameWorld.loginSetting & 64) != 0);

			systemEntry(play, "交易平台");
			Intent[] seen = new Intent[1];
			play.expect("the platform's link opened", () -> {
				Intent i = shadowOf(play.start.activity).getNextStartedActivity();
				seen[0] = i != null ? i : seen[0];
				return seen[0] != null;
			}, 10000);
			assertEquals(Intent.ACTION_VIEW, seen[0].getAction());
			assertTrue(seen[0].getDataString().startsWith("http://127.0.0.1:8081/trade?S="));
		} finally {
			System.clearProperty("standin.tradeplat");
			play.stop();
		}
	}

	/** The system window's entry with this text, reached with the down key and chosen with the fire key. */
	private static void systemEntry(Play play, String text) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 5000);
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(8702);
		int index = -1;
		for (int i = 0; i < list.getChildNum(); i++) {
			index = text.equals(((GLabel) list.getJavaChild(i)).getText()) ? i : index;
		}
		assertTrue("no entry " + text, index >= 0);
		play.start.pump(300);
		for (int i = 1; i <= index; i++) {
			final int at = i;
			play.start.act("key", "8");
			play.expect("the focus on " + text, () -> list.focusIndex == at, 3000);
		}
		play.start.act("key", "5");
	}
}
