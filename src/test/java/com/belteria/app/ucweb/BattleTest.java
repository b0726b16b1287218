package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The turn-based battle: walking into a wolf outside the village starts it (the stand-in fights it, 12503);
 * 逃跑 gets away from the first; at the second the user taps 攻击 and the wolf each round (12505, 12506) until
 * it falls; the win brings experience, 铜币 and a 狼牙, and the hp lost and the worn sword's durability stay
 * so back in the world.
 */
@RunWith(HostRunner.class)
public class BattleTest {
	@Test
	public void walkIntoTheWolfAttackUntilWonAndKeepTheRewards() throws Exception {
		Play play = new Play();
		try {
			play.register("fighter1", "pass123");
			play.pickFirstArea();
			play.create("斗士");
			Player me = GameWorld.myPlayer;
			// The bronze sword worn (装备 on the world panel, the item's pop-up), whose durability a battle wears.
			BagTest.openBag(play);
			Item sword = me.bag.getItem(30);
			play.tap(BagTest.bagCell(0));
			play.expect("the item pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("装备");
			play.expect("the sword worn", () -> me.bag.getItem(0) == sword && Play.topType() == 2, 5000);
			play.back(() -> Play.topType() == 2, System.currentTimeMillis() + 5000);
			play.inWorld();
			int exp = me.get(0), money = me.get(13), hp = me.hp, durability = sword.durability;

			// Out of the village by its exit, then right along row 7 and down to the wolf at (15,11).
			for (int i = 0; i < 40 && GameWorld.getCurMapID() != 2; i++) {
				play.start.act("key", "6");
			}
			play.inWorld();
			assertEquals("城外", GameWorld.gameMap.name);
			for (int i = 0; i < 60 && me.getGx() < 15; i++) {
				play.start.act("key", "6");
			}
			assertEquals(15, me.getGx());
			walkIntoAWolf(play, "8", 10);
			// 逃跑 (the fourth entry of the bottom bar): a level-10 character gets away from the level-1 wolf.
			order(play, 7, null);
			play.expect("got away", () -> GameCanvas.battle.getBattleResult() == 3, 10000);
			play.expect("back in the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD, 30000);

			// Up to the other wolf at (15,3): each round 攻击 (the first entry) and the wolf, until it falls.
			walkIntoAWolf(play, "2", 4);
			// The wolf stands at position 24: the left column's second from left, third row (BattleAniEngine.getPosXY).
			int rowH = h() * 5 / 8 / 5;
			order(play, 1, "70 " + (h() / 8 + 2 * rowH + rowH / 2));
			play.expect("won", () -> GameCanvas.battle.getBattleResult() == 1, 10000);
			play.expect("back in the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD, 30000);

			assertEquals(exp + 30, me.get(0));
			assertEquals(money + 25, me.get(13));
			assertTrue("the wolf's fang", hasItem(me, 3701));
			assertTrue("hp lost", me.hp < hp && me.hp > 0);
			assertTrue("the sword worn down", sword.durability < durability);
		} finally {
			play.stop();
		}
	}

	private static int h() {
		return GameCanvas.SCREEN_HEIGHT;
	}

	/** Walks by this key to the row next to a wolf, where a battle starts. */
	private static void walkIntoAWolf(Play play, String key, int gy) throws Exception {
		for (int i = 0; i < 30 && GameCanvas.gStage == GameCanvas.STAGE_WORLD && GameWorld.myPlayer.getGy() != gy; i++) {
			play.start.act("key", key);
		}
		play.expect("the battle", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);
	}

	/**
	 * Taps the bottom bar's entry at x / 10 of the width (then the target) each round until the battle ends. A
	 * tap while the last round still plays is not taken, so it is tapped again until the order goes out.
	 */
	private static void order(Play play, int x, String target) throws Exception {
		for (int i = 0; i < 200 && GameCanvas.gStage == GameCanvas.STAGE_BATTLE && !GameCanvas.battle.isEnd(); i++) {
			if (GameCanvas.battle.isRemoteWaiting()) {
				play.start.pump(200);
				continue;
			}
			play.start.act("tap", (GameCanvas.SCREEN_WIDTH * x / 10) + " " + (h() - 4));
			if (target != null) {
				play.start.act("tap", target);
			}
		}
	}

	private static boolean hasItem(Player me, int id) {
		for (int i = 30; i < 90; i++) {
			Item it = me.bag.getItem(i);
			if (it != null && it.id == id) {
				return true;
			}
		}
		return false;
	}
}
