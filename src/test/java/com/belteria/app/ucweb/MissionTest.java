package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Mission;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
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

	/**
	 * Challenge missions (job 98, 14536/14537) from level 30: the log lists 挑战任务(0/2) with 接受; accepted, its row shows
	 * the wolves to beat; two beaten outside, its 提交 delivers it; the row then cools and the log's 寻路 on it is refused;
	 * the cooling over, the second is accepted and abandoned, and the day's are all done.
	 */
	@Test
	public void challengeMissionsFromLevel30() throws Exception {
		Play play = new Play();
		try {
			play.register("quest30", "pass123");
			play.pickFirstArea();
			play.create("挑战者", 30);
			Player me = GameWorld.myPlayer;

			openLog(play);
			play.expect("one to accept", () -> "挑战任务(0/2)".equals(text(0)) && "挑战任务(可接)".equals(text(1)), 10000);
			play.tap(status());
			play.expect("accepted", () -> me.getMissionById(4) != null && Play.topType() == 46, 10000);
			play.back(() -> Play.topType() == 46, System.currentTimeMillis() + 5000);
			play.expect("its wolves", () -> ((Mission) row(1).getObj()).getDoingDesc(true).contains("击败野狼 0/2"), 5000);
			play.closeAll(5000);

			// Along row 7 out of the village, to the wolves at (15,11) and (15,3): done, its 提交 delivers it.
			MissionStepsTest.walk(play, "6", () -> GameWorld.getCurMapID() != 2);
			play.inWorld();
			for (int i = 0; i < 60 && me.getGx() < 15; i++) {
				play.start.act("key", "6");
			}
			MissionStepsTest.fight(play, "8", 10);
			MissionStepsTest.fight(play, "2", 4);
			openLog(play);
			play.expect("done", () -> "提交".equals(((GLabel) status()).getText()), 10000);
			int money = me.get(13);
			play.tap(status());
			play.tapText("提交");
			play.expect("delivered", () -> String.valueOf(Play.alertText()).contains("完成任务"), 10000);
			play.closeAlert();
			assertEquals(money + 300, me.get(13));

			// Cooling: the log's 寻路 on the row is refused.
			play.closeAll(5000);
			openLog(play);
			play.expect("cooling", () -> "挑战任务(1/2)".equals(text(0)) && "挑战任务(冷却中)".equals(text(1)), 10000);
			play.tap(row(1));
			play.tap(11023);
			play.expect("refused", () -> String.valueOf(Play.alertText()).startsWith("挑战任务冷却中"), 10000);
			play.closeAlert();

			// The cooling over (test code as time passing): the second accepted, abandoned; the day's are all done.
			Play.challengeCooled(me.getId());
			play.closeAll(5000);
			openLog(play);
			play.expect("one more", () -> "挑战任务(可接)".equals(text(1)), 10000);
			play.tap(status());
			play.expect("accepted again", () -> me.getMissionById(4) != null && Play.topType() == 46, 10000);
			play.back(() -> Play.topType() == 46, System.currentTimeMillis() + 5000);
			play.tap(row(1));
			play.tap(11026);
			play.tapText("确定");
			play.expect("all done", () -> me.getMissionById(4) == null && "挑战任务(2/2)".equals(text(0))
					&& "全部完成".equals(text(1)), 10000);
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
		return row(1);
	}

	/** The log's row at this index (the 挑战任务 heading first from level 30). */
	private static GContainer row(int i) {
		return (GContainer) UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(i);
	}

	/** The text of the log's row at this index: a heading's, or a mission row's name. */
	private static String text(int i) {
		GWidget w = UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(i);
		return ((GLabel) (w instanceof GLabel ? w : ((GContainer) w).getJavaChildByEvent(7))).getText();
	}

	/** The 挑战任务 row's status button (接受, 提交, ...: its event changes with the state). */
	private static GWidget status() {
		return row(1).getJavaChild(1);
	}
}
