package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.core.Arena;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The classic arena (job 136) and watching a battle (job 96): 竞技场管理员 (10,13) offers 单人竞技 (10033, 14525 →
 * 14540, stage 55, window 205). 阿福's 挑战 (14527) is won with 攻击 (+10 points) and then lost with 防御 (-5);
 * each time the character is back in the arena. With 1 hp left a third challenge is refused. 切换观战 lists
 * 小虎 and 小龙's bout: 观战 (12508) shows its rounds, the back key stops watching (12509); 退出 (14528) leads
 * back to the village.
 */
@RunWith(HostRunner.class)
public class ArenaTest {
	@Test
	public void challengeWinLoseRefusedWatchLeave() throws Exception {
		Play play = new Play();
		try {
			play.register("arena01", "pass123");
			play.pickFirstArea();
			play.create("擂台客");

			play.tapCell(10, 13);
			play.expect("竞技场管理员's talk", () -> Play.topType() == 46, 15000);
			play.tapText("单人竞技");
			inArena(play);
			assertEquals(0, GameCanvas.arena.arenaPoint);

			challenge(play);
			int rowH = GameCanvas.SCREEN_HEIGHT * 5 / 8 / 5;
			order(play, 1, "70 " + (GameCanvas.SCREEN_HEIGHT / 8 + 2 * rowH + rowH / 2));
			play.expect("won", () -> GameCanvas.battle.getBattleResult() == 1, 10000);
			inArena(play);
			assertEquals(10, GameCanvas.arena.arenaPoint);
			assertEquals(1, GameCanvas.arena.winCount);

			challenge(play);
			order(play, 5, null);
			play.expect("lost", () -> GameCanvas.battle.getBattleResult() == 2, 10000);
			inArena(play);
			assertEquals(5, GameCanvas.arena.arenaPoint);
			assertEquals(1, GameCanvas.arena.loseCount);
			assertEquals(1, GameWorld.myPlayer.hp);

			play.tap(button(0));
			play.expect("refused", () -> "你的生命太低，不能挑战".equals(Play.alertText()), 10000);
			play.closeAlert();

			play.tap(20518);
			play.expect("the bout listed", () -> "观战".equals(((GLabel) button(0)).getText()), 5000);
			play.tap(button(0));
			play.expect("watching", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE
					&& GameCanvas.battle != null && GameCanvas.battle.round >= 3, 20000);
			play.start.act("key", "-7");
			inArena(play);

			play.tap(20503);
			play.tapText("确定");
			play.inWorld(20000);
			assertEquals(null, GameCanvas.arena);
		} finally {
			play.stop();
		}
	}

	private static void inArena(Play play) throws Exception {
		play.expect("the arena", () -> GameCanvas.gStage == GameCanvas.STAGE_ARENA && Play.topType() == Arena.UI_TYPE
				&& GameCanvas.arena != null, 30000);
		play.expect("the list", () -> button(0).isShow(), 5000);
	}

	/** The first row's 挑战/观战. */
	private static GWidget button(int row) {
		GWindow list = UIHandler.getUIByType(Arena.UI_TYPE).getGWindowByEventType(20501);
		return ((GContainer) list.getJavaChild(row)).getJavaChildByEvent(20513);
	}

	private static void challenge(Play play) throws Exception {
		play.tap(button(0));
		play.expect("the PK", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);
	}

	/** As PkTest: the bottom bar's entry at x / 10 of the width (then the target) until the battle ends. */
	private static void order(Play play, int x, String target) throws Exception {
		for (int i = 0; i < 200 && GameCanvas.gStage == GameCanvas.STAGE_BATTLE && !GameCanvas.battle.isEnd(); i++) {
			if (GameCanvas.battle.isRemoteWaiting()) {
				play.start.pump(200);
				continue;
			}
			play.start.act("tap", (GameCanvas.SCREEN_WIDTH * x / 10) + " " + (GameCanvas.SCREEN_HEIGHT - 4));
			if (target != null) {
				play.start.act("tap", target);
			}
		}
	}
}
