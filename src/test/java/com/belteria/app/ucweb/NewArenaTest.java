/*
 * Drives one new character through the ranked arena, from the village NPC to the ladder and back,
 * checking GameCanvas.newArena and the player's money after each step. Order matters: the won
 * challenge starts the cooldown that refuses the second one, and clearing that cooldown and buying
 * a try are read against one gold baseline. inArena waits for the arena screen before each row is
 * read, and row reads window 173's list by index.
 */
package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The ranked arena (job 137): 争霸使者 (8,13) offers 王者争霸 (11368, 12517 → stage 69, window 173). The new
 * character, last (5th), challenges 小石头 (12519): the replay (stage 70) ends in a win, the places swap (4th) and
 * 10 points; a second challenge is refused during the cooldown; 清除冷却 (12520) and 购买次数 (12521) cost 黄金;
 * 调整 (12522); 排行榜 (12525, 16012 → 175) lists the ladder, 我的排名 (12528); 领取奖励 (12529 → 176) claims the
 * 10-point tier (12530); 退出 (12524) leads back to the village.
 */
@RunWith(HostRunner.class)
public class NewArenaTest {
	@Test
	public void challengeCooldownTriesAdjustRankReward() throws Exception {
		Play play = new Play();
		try {
			play.register("newarena01", "pass123");
			play.pickFirstArea();
			play.create("争霸客");
			Player me = GameWorld.myPlayer;

			play.tapCell(8, 13);
			play.expect("争霸使者's talk", () -> Play.topType() == 46, 15000);
			play.tapText("王者争霸");
			inArena(play);
			assertEquals("5", GameCanvas.newArena.rank);
			// Splitting the row's label on two spaces leaves the name as element 1.
			assertEquals("小石头", ((GLabel) ((GContainer) row(2).getJavaChildByEvent(17308)).getJavaChildByEvent(17313)).getText().split("  ")[1]);

			play.tap(row(2).getJavaChildByEvent(17314));
			play.expect("the replay", () -> GameCanvas.gStage == GameCanvas.STAGE_ARENA_NEW_BATTLE, 15000);
			play.expect("the result", () -> Play.alertText() != null && Play.alertText().contains("战胜了小石头"), 40000);
			play.closeAlert();
			inArena(play);
			assertEquals("4", GameCanvas.newArena.rank);
			assertEquals("10", GameCanvas.newArena.score);

			// Row 0 is challenged right after the win, while the cooldown still runs, so the
			// refusal alert is expected.
			play.tap(row(0).getJavaChildByEvent(17314));
			play.expect("refused", () -> "冷却中,无法进行挑战操作!".equals(Play.alertText()), 5000);
			play.closeAlert();

			// Gold is read once: clearing the cooldown takes 10 and buying a try another 10, so
			// 100 becomes 90 and then 80.
			int gold = me.money1;
			play.tap(17302);
			play.tapText("确定");
			play.expect("cleared", () -> !GameCanvas.newArena.isInCool() && me.money1 == gold - 10, 5000);
			play.tap(17317);
			play.tapText("确定");
			play.expect("a try bought", () -> me.money1 == gold - 20, 5000);

			play.tap(17305);
			play.expect("kept", () -> Play.alertText() != null && Play.alertText().startsWith("竞技场阵容已保存：争霸客"), 5000);
			play.closeAlert();

			play.tap(17306);
			play.expect("the ranking", () -> Play.topType() == 175, 5000);
			GWindow list = UIHandler.getTopUI().getGWindowByEventType(17502);
			// The ladder list counts from 0, so child 3 is the 4th place, the rank won above.
			play.expect("the ladder", () -> ((GLabel) ((GContainer) list.getJavaChild(3)).getJavaChildByEvent(17504))
					.getText().equals("第4名  争霸客"), 5000);
			play.tap(17507);
			play.expect("my place", () -> "你的竞技排名：第4名".equals(Play.alertText()), 5000);
			play.closeAlert();

			play.tap(17508);
			play.expect("the rewards", () -> Play.topType() == 176
					&& UIHandler.getTopUI().getGWindowByEventType(17602).getChildNum() == 3, 5000);
			GWindow tiers = UIHandler.getTopUI().getGWindowByEventType(17602);
			// Only the first tier's claim button is shown; with 10 points the second tier's stays
			// hidden.
			assertFalse(((GContainer) tiers.getJavaChild(1)).getJavaChildByEvent(17606).isShow());
			int copper = me.get(13);
			play.tap(((GContainer) tiers.getJavaChild(0)).getJavaChildByEvent(17606));
			// Claiming tier 0 adds 1000 to value 13, the copper read just before.
			play.expect("claimed", () -> me.get(13) == copper + 1000 && Play.alertText() != null, 5000);
			play.closeAlert();
			// Once claimed, widget 17612 appears on that tier's row.
			assertTrue(((GContainer) tiers.getJavaChild(0)).getJavaChildByEvent(17612).isShow());

			// Two backs close the rewards (176) and then the ranking (175), leaving window 173,
			// where 17316 leaves the arena.
			play.back(() -> Play.topType() == 176, System.currentTimeMillis() + 5000);
			play.back(() -> Play.topType() == 175, System.currentTimeMillis() + 5000);
			play.tap(17316);
			play.inWorld(20000);
			// Leaving the arena sets newArena to null.
			assertEquals(null, GameCanvas.newArena);
		} finally {
			play.stop();
		}
	}

	/**
	 * Waits up to 30 s for the stage, window 173 and the arena state, then until row 0's challenge
	 * button shows, so row taps find it.
	 */
	private static void inArena(Play play) throws Exception {
		play.expect("the arena", () -> GameCanvas.gStage == GameCanvas.STAGE_ARENA_NEW && Play.topType() == 173
				&& GameCanvas.newArena != null, 30000);
		play.expect("the list", () -> row(0).getJavaChildByEvent(17314).isShow(), 5000);
	}

	/**
	 * Reads window 173 by type, not whatever is on top.
	 */
	private static GContainer row(int i) {
		GWindow list = UIHandler.getUIByType(173).getGWindowByEventType(17307);
		return (GContainer) list.getJavaChild(i);
	}
}
