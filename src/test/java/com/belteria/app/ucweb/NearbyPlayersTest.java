package com.belteria.app.ucweb;

import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The nearby players' window, the menu on one of them and the view of that player. */
@RunWith(HostRunner.class)
public class NearbyPlayersTest {
	@Test
	public void nearbyPlayersAndTheirMenu() throws Exception {
		Play play = new Play();
		try {
			play.register("hero12", "pass123");
			play.pickFirstArea();
			play.create("行商");

			// Hot menu, 关系, 附近: the resident stands near the village's start cell.
			play.nearby("阿福的杂货摊");
			GWindow list = UIHandler.getTopUI().getGWindowByEventType(7302);

			// A row opens the menu on that player; 查看信息 shows the player.
			play.tap(list.getJavaChild(0));
			play.expect("the player's menu", () -> Play.topType() == 13, 5000);
			play.tapText("查看信息");
			play.expect("the player's view", () -> Play.topType() == 72, 10000);
			play.start.act("key", "-7");
			play.expect("back at the list", () -> Play.topType() == 73, 5000);
		} finally {
			play.stop();
		}
	}
}
