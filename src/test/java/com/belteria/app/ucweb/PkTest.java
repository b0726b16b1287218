package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The PK (切磋 in 阿福's menu on the 附近 tab, 12507): 阿福 accepts and the stand-in fights him (12504, then
 * 12505/12506 as against the wolf). 攻击 round after round wins it; the next, 防御 round after round, is lost:
 * the character falls and gets up with 1 hp (GameWorld.hpRecover at level 10); with so little life a third
 * challenge is refused in the chat.
 */
@RunWith(HostRunner.class)
public class PkTest {
	@Test
	public void challengeTheResidentWinThenFallThenRefused() throws Exception {
		Play play = new Play();
		try {
			play.register("duelist1", "pass123");
			play.pickFirstArea();
			play.create("比武");
			Player me = GameWorld.myPlayer;
			int hp = me.hp;

			// 攻击 and 阿福 (position 24, as the wolf) each round until he falls: the first PK won.
			challenge(play);
			int rowH = h() * 5 / 8 / 5;
			order(play, 1, "70 " + (h() / 8 + 2 * rowH + rowH / 2));
			play.expect("won", () -> GameCanvas.battle.getBattleResult() == 1, 10000);
			play.expect("back in the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD, 30000);
			assertEquals(1, me.Pkwincount);
			assertTrue("hp lost", me.hp < hp && me.hp > 0);

			// 防御 (the third entry) each round: the character falls, the PK is lost, it gets up with 1 hp.
			challenge(play);
			order(play, 5, null);
			play.expect("lost", () -> GameCanvas.battle.getBattleResult() == 2, 10000);
			play.expect("back in the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD, 30000);
			assertEquals(1, me.Pklosecount);
			assertEquals(1, me.hp);

			// A third challenge with 1 hp: refused, the reason in the chat.
			play.nearby("阿福的杂货摊");
			play.tap(row());
			play.tapText("切磋");
			play.expect("refused", () -> said("你的生命太低，不能切磋"), 10000);
			assertEquals(GameCanvas.STAGE_WORLD, GameCanvas.gStage);
		} finally {
			play.stop();
		}
	}

	private static int h() {
		return GameCanvas.SCREEN_HEIGHT;
	}

	/** Hot menu, 关系, 附近, 阿福's row, 切磋: the battle stage. */
	private static void challenge(Play play) throws Exception {
		play.nearby("阿福的杂货摊");
		play.tap(row());
		play.tapText("切磋");
		play.expect("the PK", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);
	}


	static GWidget row() {
		GWindow list = UIHandler.getUIByType(73).getGWindowByEventType(7302);
		return list.getJavaChild(0);
	}

	/** As BattleTest: the bottom bar's entry at x / 10 of the width (then the target) until the battle ends. */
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

	static boolean said(String text) {
		for (int i = 0; i < ChatMsg.allChatMsg.size(); i++) {
			if (((ChatMsg) ChatMsg.allChatMsg.elementAt(i)).getFullText().contains(text)) {
				return true;
			}
		}
		return false;
	}
}
