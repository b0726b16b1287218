package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Mission;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Missions with steps (job 97) and the activities' poll choice (job 108): 信使 (12,13) offers 清剿野狼 (beat two
 * 野狼, delivered where the character is once done), whose 接受 also delivers at once and is refused as not
 * finished, and 收集狼牙 (bring two to 商人). Two wolves beaten outside: the log shows 1/2, then the mission done,
 * delivered from its row's view; the log's 寻路 leads to 商人, who takes the two 狼牙. Then the survey filled, the
 * log's 活动 tab lists 有奖问答, whose poll choice (area subtype 41) opens the vote.
 */
@RunWith(HostRunner.class)
public class MissionStepsTest {
	@Test
	public void killMissionEarlyRefusedThenItemMissionAndPoll() throws Exception {
		Play play = new Play();
		try {
			play.register("steps01", "pass123");
			play.pickFirstArea();
			play.create("猎狼人");
			Player me = GameWorld.myPlayer;

			talk(play, 12, 13, "信使");
			play.tapText("清剿野狼");
			play.tapText("接受");
			play.expect("delivered too early", () -> Play.alertText() != null && Play.alertText().contains("任务还没有完成"), 10000);
			play.closeAlert();
			assertTrue(me.getMissionById(2) != null);
			play.inWorld(5000);
			talk(play, 12, 13, "信使");
			play.tapText("收集狼牙");
			play.tapText("接受");
			play.expect("收集狼牙 taken", () -> me.getMissionById(3) != null && !UIHandler.hasUI(), 10000);

			// Along the bottom row, up to the exit's row, out of the village and to the wolf at (15,11): a win
			// counts 1/2 in the log.
			walk(play, "8", () -> me.getGy() < 13);
			walk(play, "6", () -> me.getGx() < 18);
			walk(play, "2", () -> me.getGy() > 7);
			walk(play, "6", () -> GameWorld.getCurMapID() != 2);
			play.inWorld();
			for (int i = 0; i < 60 && me.getGx() < 15; i++) {
				play.start.act("key", "6");
			}
			fight(play, "8", 10);
			openLog(play);
			play.tap(row(2));
			play.expect("1 of 2", () -> ((Mission) row(2).getObj()).getDoingDesc(true).contains("击败野狼 1/2"), 5000);
			play.back(() -> Play.topType() == 37, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// The other wolf at (15,3): done; its row's view offers 提交.
			fight(play, "2", 4);
			openLog(play);
			play.expect("done", () -> ((Mission) row(2).getObj()).getNameInfo().contains("(完成)"), 5000);
			int money = me.get(13);
			play.tap(row(2).getJavaChildByEvent(9));
			play.tapText("提交");
			play.expect("清剿野狼 delivered", () -> Play.alertText() != null && Play.alertText().contains("完成任务"), 10000);
			play.closeAlert();
			assertEquals(money + 150, me.get(13));

			// 收集狼牙: the log's 寻路 leads back to 商人, who takes the two 狼牙.
			play.expect("the log", () -> Play.topType() == 37 && row(3) != null, 5000);
			assertEquals(2, me.bag.getItemNumByID(3701));
			play.tap(row(3));
			play.tap(11023);
			play.expect("商人's talk", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD && GameWorld.getCurMapID() == 1
					&& Play.topType() == 46 && Play.find(UIHandler.getTopUI().getFrameContainer(), "杂货铺") != null, 30000);
			play.tapText("收集狼牙");
			play.tapText("提交");
			play.expect("收集狼牙 delivered", () -> Play.alertText() != null && Play.alertText().contains("完成任务"), 10000);
			play.closeAlert();
			assertEquals(0, me.bag.getItemNumByID(3701));
			play.closeAll(5000);

			// The survey filled, the log's 活动 tab lists 有奖问答: its poll choice opens the vote.
			talk(play, 12, 6, "调查员");
			play.tapText("问卷调查");
			play.tapText("晚上");
			play.expect("the survey filled", () -> "感谢你填写问卷！".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.closeAll(5000);
			openLog(play);
			play.tap(13);
			play.expect("two activities", () -> list() != null && list().getChildNum() == 2, 10000);
			play.tap(list().getJavaChild(1));
			play.tapText("投票");
			play.tapText("钓鱼比赛");
			play.expect("the vote counted", () -> "投票成功，「钓鱼比赛」现有1票".equals(Play.alertText()), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/** Taps an NPC's cell and waits for its talk. */
	private static void talk(Play play, int gx, int gy, String who) throws Exception {
		play.start.pump(200);
		play.tapCell(gx, gy);
		play.expect(who + "'s talk", () -> Play.topType() == 46, 15000);
	}

	static void walk(Play play, String key, java.util.concurrent.Callable<Boolean> until) throws Exception {
		for (int i = 0; i < 40 && until.call(); i++) {
			play.start.act("key", key);
		}
	}

	/** Walks by this key into a wolf and taps 攻击 and the wolf each round until the battle is won. */
	static void fight(Play play, String key, int gy) throws Exception {
		for (int i = 0; i < 30 && GameCanvas.gStage == GameCanvas.STAGE_WORLD && GameWorld.myPlayer.getGy() != gy; i++) {
			play.start.act("key", key);
		}
		play.expect("the battle", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);
		int h = GameCanvas.SCREEN_HEIGHT, rowH = h * 5 / 8 / 5;
		for (int i = 0; i < 200 && GameCanvas.gStage == GameCanvas.STAGE_BATTLE && !GameCanvas.battle.isEnd(); i++) {
			if (GameCanvas.battle.isRemoteWaiting()) {
				play.start.pump(200);
				continue;
			}
			play.start.act("tap", (GameCanvas.SCREEN_WIDTH / 10) + " " + (h - 4));
			play.start.act("tap", "70 " + (h / 8 + 2 * rowH + rowH / 2));
		}
		play.expect("won", () -> GameCanvas.battle.getBattleResult() == 1, 10000);
		play.inWorld(30000);
	}

	static void openLog(Play play) throws Exception {
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11207));
		play.expect("the mission log", () -> Play.topType() == 37, 10000);
	}

	/** The log's row of this mission, null when none. */
	private static GLinePanel row(int id) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(1);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			Object o = w.getJavaChild(i).getObj();
			if (o instanceof Mission && ((Mission) o).getId() == id) {
				return (GLinePanel) w.getJavaChild(i);
			}
		}
		return null;
	}

	/** The 活动 tab's list (layout 81). */
	private static GWindow list() {
		return UIHandler.getTopUI().getGWindowByEventType(8102);
	}

}
