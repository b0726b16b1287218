package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GContainer;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The country boss (job 140). 国家护卫 (7,11) offers 国家BOSS (11324 → 14541): refused in no country; with a
 * country made at 国务官 (3,12) it enters (14547, stage 62, window 120). 挑战 (12013) the first boss, 直接挑战
 * (14543), won with 攻击: back in, one fewer left, the damage as score (14548) in 战斗记录 and 奖励信息; a second
 * challenge at once is refused (resting); 退出副本 (14544).
 */
@RunWith(HostRunner.class)
public class CountryBossTest {
	@Test
	public void countryBoss() throws Exception {
		Play play = new Play();
		try {
			play.register("ctryboss01", "pass123");
			play.pickFirstArea();
			play.create("护国者");

			talk(play, 7, 11, "国家BOSS");
			play.expect("refused", () -> "你还没有加入国家，不能参加国家BOSS".equals(Play.alertText()), 10000);
			play.closeAlert();

			talk(play, 3, 12, "创建国家");
			play.form("确定", "乙国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);

			talk(play, 7, 11, "国家BOSS");
			inBoss(play);
			assertEquals(2, GameCanvas.countryBoss.getBossByIndex(0).num);
			challenge(play);
			fight(play);
			inBoss(play);
			play.expect("one 敌国先锋 fewer", () -> GameCanvas.countryBoss.getBossByIndex(0).num == 1, 5000);
			alert(play, 12002, "击败了敌国先锋，造成60点伤害");
			alert(play, 12014, "我的积分: 60");
			challenge(play);
			play.expect("resting", () -> Play.alertText() != null && Play.alertText().startsWith("休整中"), 10000);
			play.closeAlert();
			play.tap(12003);
			play.tapText("确定");
			play.inWorld(20000);
			assertEquals(null, GameCanvas.countryBoss);
		} finally {
			play.stop();
		}
	}

	private static void talk(Play play, int gx, int gy, String function) throws Exception {
		play.tapCell(gx, gy);
		play.expect("the talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	private static void inBoss(Play play) throws Exception {
		play.expect("the country boss", () -> GameCanvas.gStage == GameCanvas.STAGE_COUNTRY_BOSS && Play.topType() == 120
				&& GameCanvas.countryBoss != null, 30000);
	}

	private static void alert(Play play, int eventId, String text) throws Exception {
		play.tap(eventId);
		play.expect(text, () -> Play.alertText() != null && Play.alertText().contains(text), 10000);
		play.closeAlert();
	}

	/** The first boss chosen, 挑战, the menu's 挑战, then 直接挑战. */
	private static void challenge(Play play) throws Exception {
		play.tap(((GContainer) UIHandler.getTopUI().getGWidgetByEventType(12001)).getJavaChild(0));
		play.tap(12013);
		play.expect("the choice", () -> Play.topType() == 16, 5000);
		play.tapText("挑战");
		play.tapText("直接挑战");
	}

	/** As SkyArenaAndBossTest: 攻击 on the foe until the battle is won. */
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
