package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.core.Escort;
import com.hz.core.NewEscort;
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
 * Escorts (jobs 105 and 106): 镖头 (13,13) asks whether to take a cart (押镖任务); taken, the escort's grid (layout
 * 90) refuses a station out of reach, moves one on, meets the bandits (硬闯过去), 视察 finds no team, and the last
 * station pays 200 铜币. Taken again and given up (放弃). 押运官 (11,13) gives a 押运 (layout 111): 视察, given up; its
 * rob list (押运劫镖) finds no cart. 镖头's 劫镖 lists 阿福's cart (layout 89), its team (93),
 * and robbing it starts the fight with 阿福; robbing it again is refused.
 */
@RunWith(HostRunner.class)
public class EscortTest {
	@Test
	public void takeMoveEventInspectArriveQuitAndRob() throws Exception {
		Play play = new Play();
		try {
			play.register("escort01", "pass123");
			play.pickFirstArea();
			play.create("镖师");
			int money = GameWorld.myPlayer.get(13);

			take(play, 13, 13);
			Escort escort = GameCanvas.getEscort();
			GWindow grid = GameWorld.getEscortUI().getGWindowByEventType(9001);
			play.tap(grid.getJavaChild(7));
			play.expect("out of reach", () -> "镖车走不到那里".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(grid.getJavaChild(5));
			play.expect("moved", () -> escort.getIndexNow(escort.getEscortModel()) == 5, 10000);
			play.tap(grid.getJavaChild(6));
			play.expect("the bandits", () -> Play.topType() == 15, 10000);
			play.tapText("硬闯过去");
			play.expect("past them", () -> !UIHandler.hasUI() && escort.getIndexNow(escort.getEscortModel()) == 6, 10000);
			play.tap(GameWorld.getEscortUI().getGWidgetByEventType(9005));
			play.expect("no team", () -> "押镖队伍中没有其他成员".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(grid.getJavaChild(7));
			play.expect("arrived", () -> GameCanvas.getEscort() == null && "镖车送到了城外镖局，得到200铜币".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(money + 200, GameWorld.myPlayer.get(13));

			take(play, 13, 13);
			play.tap(GameWorld.getEscortUI().getGWidgetByEventType(9003));
			play.tapText("确定");
			play.expect("given up", () -> GameCanvas.getEscort() == null && "你放弃了押镖".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 押运: 押运官 (11,13) asks; the cart (layout 111) goes on by itself; 视察 shows how far; given up. Nobody
			// else hauls: 押运劫镖 (11314, 14535) finds no cart.
			take(play, 11, 13);
			assertTrue(GameCanvas.getEscort() instanceof NewEscort);
			play.tap(GameWorld.getEscortUI().getGWidgetByEventType(9005));
			play.expect("how far", () -> Play.alertText() != null && Play.alertText().startsWith("押运进度"), 10000);
			play.closeAlert();
			play.tap(GameWorld.getEscortUI().getGWidgetByEventType(9003));
			play.tapText("确定");
			play.expect("given up", () -> GameCanvas.getEscort() == null && "你放弃了押镖".equals(Play.alertText()), 10000);
			play.closeAlert();
			talk(play, 11, 13);
			play.tapText("押运劫镖");
			play.expect("no cart", () -> "没有队伍正在执行任务!".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 劫镖: 阿福's cart, its team, then robbed: the fight with 阿福.
			robList(play);
			play.tap(row());
			play.tapText("任务队伍");
			play.expect("its team", () -> Play.topType() == 93 && Play.find(UIHandler.getTopUI().getFrameContainer(), "阿福") != null, 5000);
			play.back(() -> Play.topType() == 93, System.currentTimeMillis() + 5000);
			rob(play);
			play.expect("the fight", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE, 15000);
			for (int i = 0; i < 200 && GameCanvas.gStage == GameCanvas.STAGE_BATTLE && !GameCanvas.battle.isEnd(); i++) {
				if (!GameCanvas.battle.isRemoteWaiting()) {
					play.start.act("tap", (GameCanvas.SCREEN_WIDTH / 10) + " " + (GameCanvas.SCREEN_HEIGHT - 4));
					int rowH = GameCanvas.SCREEN_HEIGHT * 5 / 8 / 5;
					play.start.act("tap", "70 " + (GameCanvas.SCREEN_HEIGHT / 8 + 2 * rowH + rowH / 2));
				}
				play.start.pump(200);
			}
			play.expect("back in the world", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD, 30000);

			robList(play);
			rob(play);
			play.expect("refused", () -> "这车镖已经被镖师劫过了".equals(Play.alertText()), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/** Talks to 镖头 (or 押运官), the talk left on top (a question of a cart answered 不接). */
	private static void talk(Play play, int gx, int gy) throws Exception {
		talk(play, gx, gy, 46);
	}

	/** Talks to 镖头 (or 押运官) and leaves the talk (46) or, without a cart, the question (14) on top. */
	private static void talk(Play play, int gx, int gy, int top) throws Exception {
		play.closeAll(5000);
		play.tapCell(gx, gy);
		// Without a cart the question 押镖任务 comes with the talk, over or under it: both are waited for.
		play.expect("the talk", () -> UIHandler.getUIByType(46, -1) != null
				&& (GameCanvas.getEscort() != null || UIHandler.getUIByType(14, 3) != null), 15000);
		if (Play.topType() != top) {
			int other = Play.topType();
			play.back(() -> Play.topType() == other, System.currentTimeMillis() + 5000);
		}
	}

	/** The question, 接镖: the escort's grid. */
	private static void take(Play play, int gx, int gy) throws Exception {
		talk(play, gx, gy, 14);
		play.tapText("接镖");
		play.expect("the escort", () -> GameCanvas.getEscort() != null && GameWorld.getEscortUI() != null, 10000);
		// The grid is laid out on the game thread: let it settle before a station is tapped.
		play.start.pump(500);
	}

	private static void robList(Play play) throws Exception {
		talk(play, 13, 13);
		play.tapText("劫镖");
		play.expect("阿福's cart", () -> Play.topType() == 89
				&& ((GLabel) ((GContainer) row()).getJavaChildByEvent(8903)).getText().startsWith("阿福的镖车"), 10000);
	}

	/** The row's 劫镖, asked first. */
	private static void rob(Play play) throws Exception {
		play.tap(((GContainer) row()).getJavaChildByEvent(8904));
		play.tapText("确定");
	}

	private static GWidget row() {
		return UIHandler.getTopUI().getGWindowByEventType(8901).getJavaChild(0);
	}
}
