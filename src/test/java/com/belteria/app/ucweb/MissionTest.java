package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.core.Mission;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Missions (jobs 97 and 98): 信使 (12,13) offers 寻找商人, which is accepted; the world panel's 任务 opens
 * the mission log (layout 37) listing it, 详情 shows it with its reward, 放弃 abandons it; accepted again,
 * the log's 寻路 walks the character to 商人, whose talk lists it and 提交 pays 铜币 and experience.
 */
@RunWith(HostRunner.class)
public class MissionTest {
	@Test
	public void acceptAbandonLogAutoPathAndDeliver() throws Exception {
		Play play = new Play();
		try {
			play.register("quest01", "pass123");
			play.pickFirstArea();
			play.create("跑腿人");

			accept(play);

			// The mission log: the mission's row, its details with the reward, then 放弃 (asked first).
			openLog(play);
			assertEquals("寻找商人", ((Mission) row().getObj()).name);
			play.tap(row());
			play.tap(11029);
			play.expect("the details", () -> Play.topType() == 46, 5000);
			play.back(() -> Play.topType() == 46, System.currentTimeMillis() + 5000);
			play.expect("the log again", () -> Play.topType() == 37, 5000);
			play.tap(11026);
			play.tapText("确定");
			play.expect("the mission abandoned", () -> GameWorld.myPlayer.getMissionById(1) == null
					&& Play.topType() == 37, 10000);
			play.back(() -> Play.topType() == 37, System.currentTimeMillis() + 5000);
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);

			// Taken again: 寻路 from the log walks to 商人, whose talk opens with the mission to deliver.
			accept(play);
			openLog(play);
			play.tap(row());
			play.tap(11023);
			// The log's 寻路 also opens the mission's view (mode 9); 商人's talk opens over it on arrival.
			play.expect("商人's talk", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD && Play.topType() == 46
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "杂货铺") != null, 30000);
			int money = GameWorld.myPlayer.get(13);
			play.tapText("寻找商人");
			play.tapText("提交");
			play.expect("the mission done", () -> Play.alertText() != null && Play.alertText().contains("完成任务"), 10000);
			play.closeAlert();
			assertEquals(money + 100, GameWorld.myPlayer.get(13));
			assertTrue(GameWorld.myPlayer.getMissionById(1) == null);
		} finally {
			play.stop();
		}
	}

	/** Talks to 信使 and accepts 寻找商人. */
	private static void accept(Play play) throws Exception {
		play.tapCell(12, 13);
		play.expect("信使's talk", () -> Play.topType() == 46, 15000);
		play.tapText("寻找商人");
		play.tapText("接受");
		play.expect("the mission taken", () -> GameWorld.myPlayer.getMissionById(1) != null && !UIHandler.hasUI(), 10000);
	}

	private static void openLog(Play play) throws Exception {
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11207));
		play.expect("the mission log", () -> Play.topType() == 37, 10000);
	}

	/** The mission's row (after the 主线任务 heading). */
	private static GWidget row() {
		return UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(1);
	}
}
