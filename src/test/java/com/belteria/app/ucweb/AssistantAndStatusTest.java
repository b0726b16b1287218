package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The assistant (助手) of a level-10 character, and the character's status (状态) with its buffs. */
@RunWith(HostRunner.class)
public class AssistantAndStatusTest {
	@Test
	public void theAssistantOpensTheStatusWhereTheTransformationIsCancelled() throws Exception {
		Play play = new Play();
		try {
			play.register("hero29", "pass123");
			play.pickFirstArea();
			play.create("小助");

			// The assistant on the world panel opens its menu: functions, with what waits in them.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11318));
			play.expect("the assistant's menu", () -> Play.topType() == 46 && UIHandler.getTopUI().getSubType() == 15, 5000);
			GWindow menu = UIHandler.getTopUI().getGWindowByEventType(6);
			assertEquals("新消息(1)", ((GLabel) menu.getJavaChild(1)).getText());

			// Its 状态: the buff and the transformation, which can be cancelled.
			play.tapText("状态");
			play.expect("the status with the transformation", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 71, 5000);
			String status = text((GTextArea) UIHandler.getTopUI().getGWidgetByEventType(1));
			assertTrue(status, status.contains("力量+20") && status.contains("变身为狼妖"));
			play.tapText("取消变身卡效果");
			play.expect("the cancel answer", () -> Play.alertText() != null, 10000);
			assertEquals("已取消变身卡效果", Play.alertText());
			assertEquals(null, GameWorld.myPlayer.playerTurnMonster);
			play.closeAlert();

			// The hot menu's 状态, its last entry: now only the buff.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(11284) != null, 3000);
			play.start.pump(300);
			play.start.act("key", "-1");
			play.expect("状态 in focus", () -> UIHandler.getTopUI().getGWindowByEventType(2).focusWidget == Play.menuEntry(11284), 3000);
			play.start.act("key", "-5");
			play.expect("the status", () -> Play.alertText() != null, 5000);
			assertEquals("/c00ff00力量+20/p", Play.alertText());
		} finally {
			play.stop();
		}
	}

	private static String text(GTextArea area) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < area.getChildNum(); i++) {
			if (area.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) area.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}
}
