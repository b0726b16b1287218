package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/** In the world: its panel and menus, refreshing, the server going away, and coming back in. */
@RunWith(HostRunner.class)
public class WorldTest {
	@Test
	public void panelMenusRefreshAndTheServerGoingAwayAndBack() throws Exception {
		Play play = new Play();
		try {
			play.register("hero03", "pass123");
			play.pickFirstArea();
			play.create("行者");

			// The world panel folds its button bar away and back.
			UIHandler panel = WorldPanel.gameworldPanelUI;
			play.tap(panel.getGWidgetByEventType(8));
			play.expect("the bar folded", () -> panel.getGWidgetByEventType(3).getParent() == null
					&& panel.getGWidgetByEventType(9).getParent() != null, 3000);
			play.start.pump(300);
			play.tap(panel.getGWidgetByEventType(9));
			play.expect("the bar back", () -> panel.getGWidgetByEventType(3).getParent() != null, 3000);

			// The left soft key opens the hot menu; the back key closes it.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> UIHandler.hasUI(), 3000);
			play.start.act("key", "-7");
			play.expect("the hot menu closed", () -> !UIHandler.hasUI(), 3000);

			// System, then refresh: the world data comes again.
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 3000);
			GWindow list = UIHandler.getTopUI().getGWindowByEventType(8702);
			GWidget refresh = null;
			for (int i = 0; i < list.getChildNum(); i++) {
				if ("刷新".equals(((GLabel) list.getJavaChild(i)).getText())) {
					refresh = list.getJavaChild(i);
				}
			}
			play.tap(refresh);
			play.expect("the refreshed world", () -> MsgHandler.worldReflashType == MsgHandler.WORLD_REFLASH_NONE
					&& !UIHandler.hasUI() && GameCanvas.gStage == GameCanvas.STAGE_WORLD, 5000);

			// The server goes away: the next heartbeat fails and the error screen says so.
			GameServer.stop();
			play.expect("the error screen", () -> GameCanvas.gStage == GameCanvas.STAGE_ERROR && Play.alertText() != null, 30000);
			assertEquals("网络连接错误，请检查网络后重新登录", Play.alertText());

			// It comes back: the quick entry of the login menu (or of the ad screen shown in front of it
			// once the world has sent ads) goes to the last server's character list.
			GameServer.startIfNotRunning();
			play.start.act("key", "-7");
			play.expect("the login menu or its ad screen", () -> Play.topType() == 215 || Play.topType() == 122, 5000);
			play.tap(5);
			play.expect("the character list", () -> Play.topType() == 216, 15000);
			play.tap(3);
			play.inWorld();
			assertEquals("行者", GameWorld.myPlayer.getName());
		} finally {
			play.stop();
		}
	}
}
