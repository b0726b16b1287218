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
 * The turn-based battle: walking into the wolf outside the village starts it (the stand-in fights it,
 * 12503), each round the user taps 攻击 and the wolf (12505, 12506) until it falls; the win brings
 * experience, 铜币 and a 狼牙, and the hp lost stays lost back in the world.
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
			int exp = me.get(0), money = me.get(13), hp = me.hp;

			// Out of the village by its exit, then right along row 7 and down towards the wolf at (15,11).
			for (int i = 0; i < 40 && GameWorld.getCurMapID() != 2; i++) {
				play.start.act("key", "6");
			}
			play.inWorld();
			assertEquals("城外", GameWorld.gameMap.name);
			for (int i = 0; i < 60 && me.getGx() < 15; i++) {
				play.start.act("key", "6");
			}
			assertEquals(15, me.getGx());
			for (int i = 0; i < 10 && GameCanvas.gStage == GameCanvas.STAGE_WORLD; i++) {
				play.start.act("key", "8");
			}
			play.expect("the battle", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);

			// Each round: 攻击 (the first entry of the bottom bar), then the wolf, until the battle is won. A tap
			// while the last round still plays is not taken, so the pair is tapped until the order goes out.
			int w = GameCanvas.SCREEN_WIDTH, h = GameCanvas.SCREEN_HEIGHT, rowH = h * 5 / 8 / 5;
			for (int i = 0; i < 200 && GameCanvas.gStage == GameCanvas.STAGE_BATTLE && !GameCanvas.battle.isEnd(); i++) {
				if (GameCanvas.battle.isRemoteWaiting()) {
					play.start.pump(200);
					continue;
				}
				play.start.act("tap", (w / 10) + " " + (h - 4));
				play.start.act("tap", "70 " + (h / 8 + 2 * rowH + rowH / 2));
			}
			play.expect("back in the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD, 30000);

			assertEquals(exp + 30, me.get(0));
			assertEquals(money + 25, me.get(13));
			assertTrue("the wolf's fang", hasItem(me, 3701));
			assertTrue("hp lost", me.hp < hp && me.hp > 0);
		} finally {
			play.stop();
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
