package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GContainer;
import com.hz.main.GameCanvas;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The sky arena (job 138) and the team boss (job 139). 或龙阵守将 (6,12) offers 或龙阵 (12512, stage 59, window
 * 117): 进度 and 敌情 (12510), 挑战 (12513) the first floor's guardian, won with 攻击, back on the second floor as
 * the last winner; 退出 (12514). 军团长 (10,11) offers 大军团战 (10019, 14518, stage 53, window 200): 挑战 the first
 * boss (14520), won, one fewer of it left; a second challenge at once is refused (resting); 积分, 退出副本 (14522).
 */
@RunWith(HostRunner.class)
public class SkyArenaAndBossTest {
	@Test
	public void skyArenaThenTeamBoss() throws Exception {
		Play play = new Play();
		try {
			play.register("skyboss01", "pass123");
			play.pickFirstArea();
			play.create("登天客");

			talk(play, 6, 12, "或龙阵");
			inSky(play, 1);
			alert(play, 11711, "第1层，已击败守护者0名，剩余挑战次数3");
			alert(play, 11710, "守阵兵，等级1，生命70");
			play.tap(11709);
			play.tapText("确定");
			fight(play);
			inSky(play, 2);
			assertEquals("登天客", GameCanvas.skyarena.name);
			assertEquals(1, GameCanvas.skyarena.killNumber);
			assertEquals("守阵将", GameCanvas.skyarena.leadPlayer.getName());
			play.tap(11713);
			play.tapText("确定");
			play.inWorld(20000);
			assertEquals(null, GameCanvas.skyarena);

			talk(play, 10, 11, "大军团战");
			inBoss(play);
			assertEquals(2, GameCanvas.teamBoss.getBossByIndex(0).num);
			challenge(play);
			fight(play);
			inBoss(play);
			play.expect("one 先锋 fewer", () -> GameCanvas.teamBoss.getBossByIndex(0).num == 1, 5000);
			challenge(play);
			play.expect("refused", () -> Play.alertText() != null && Play.alertText().startsWith("休整中"), 10000);
			play.closeAlert();
			alert(play, 20002, "当前积分：60");
			play.tap(20003);
			play.tapText("确定");
			play.inWorld(20000);
			assertEquals(null, GameCanvas.teamBoss);
		} finally {
			play.stop();
		}
	}

	private static void talk(Play play, int gx, int gy, String function) throws Exception {
		play.tapCell(gx, gy);
		play.expect("the talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	private static void inSky(Play play, int floor) throws Exception {
		play.expect("floor " + floor, () -> GameCanvas.gStage == GameCanvas.STAGE_SKY_ARENA && Play.topType() == 117
				&& GameCanvas.skyarena != null && GameCanvas.skyarena.tier == floor, 30000);
	}

	private static void inBoss(Play play) throws Exception {
		play.expect("the team boss", () -> GameCanvas.gStage == GameCanvas.STAGE_TEAM_BOSS && Play.topType() == 200
				&& GameCanvas.teamBoss != null, 30000);
	}

	private static void alert(Play play, int eventId, String text) throws Exception {
		play.tap(eventId);
		play.expect(text, () -> Play.alertText() != null && Play.alertText().contains(text), 10000);
		play.closeAlert();
	}

	/** The first boss chosen, 挑战, then the area window's 挑战. */
	private static void challenge(Play play) throws Exception {
		play.tap(((GContainer) UIHandler.getTopUI().getGWidgetByEventType(20001)).getJavaChild(0));
		play.tap(20007);
		play.expect("the choice", () -> Play.topType() == 15, 5000);
		play.tapText("挑战");
	}

	/** As ArenaTest: 攻击 on the foe until the battle is won. */
	private static void fight(Play play) throws Exception {
		play.expect("the PK", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);
		int rowH = GameCanvas.SCREEN_HEIGHT * 5 / 8 / 5;
		String target = "70 " + (GameCanvas.SCREEN_HEIGHT / 8 + 2 * rowH + rowH / 2);
		for (int i = 0; i < 200 && GameCanvas.gStage == GameCanvas.STAGE_BATTLE && !GameCanvas.battle.isEnd(); i++) {
			if (GameCanvas.battle.isRemoteWaiting()) {
				play.start.pump(200);
				continue;
			}
			play.start.act("tap", (GameCanvas.SCREEN_WIDTH / 10) + " " + (GameCanvas.SCREEN_HEIGHT - 4));
			play.start.act("tap", target);
		}
		play.expect("won", () -> GameCanvas.battle.getBattleResult() == 1, 10000);
	}
}
