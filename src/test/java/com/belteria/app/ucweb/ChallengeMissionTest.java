package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.Player;
import com.hz.core.Mission;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Challenge missions (job 98, 14536/14537) from level 30: the log lists 挑战任务(0/2) with 接受; accepted, its row shows
 * the wolves to beat; two beaten outside, its 提交 delivers it; the row then cools and the log's 寻路 on it is refused;
 * the cooling over, the second is accepted and abandoned, and the day's are all done.
 */
@RunWith(HostRunner.class)
public class ChallengeMissionTest {
	@Test
	public void challengeMissionsFromLevel30() throws Exception {
		Play play = new Play();
		try {
			play.register("quest30", "pass123");
			play.pickFirstArea();
			play.create("挑战者", 30);
			Player me = GameWorld.myPlayer;

			MissionStepsTest.openLog(play);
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
			MissionStepsTest.openLog(play);
			play.expect("done", () -> "提交".equals(((GLabel) status()).getText()), 10000);
			int money = me.get(13);
			play.tap(status());
			play.tapText("提交");
			play.expect("delivered", () -> String.valueOf(Play.alertText()).contains("完成任务"), 10000);
			play.closeAlert();
			assertEquals(money + 300, me.get(13));

			// Cooling: the log's 寻路 on the row is refused.
			play.closeAll(5000);
			MissionStepsTest.openLog(play);
			play.expect("cooling", () -> "挑战任务(1/2)".equals(text(0)) && "挑战任务(冷却中)".equals(text(1)), 10000);
			play.tap(row(1));
			play.tap(11023);
			play.expect("refused", () -> String.valueOf(Play.alertText()).startsWith("挑战任务冷却中"), 10000);
			play.closeAlert();

			// The cooling over (test code as time passing): the second accepted, abandoned; the day's are all done.
			Play.challengeCooled(me.getId());
			play.closeAll(5000);
			MissionStepsTest.openLog(play);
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
