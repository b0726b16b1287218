package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.core.GuessGame;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Furnace crafting and the puzzle game (jobs 146, 147): the village's 炉匠 (3,8) offers 熔炉 (shop 9601,
 * Furnace.doOpenFurnaceShop, layout 128) and 拼装游戏 (shop 9851, GuessGame.doGetSimpleGameInfo, stage 72,
 * layout 183). The furnace shows its materials (layout 129), refines twice, hands the forged item into the
 * bag, refuses the next level for want of materials, and opens a craftsman; the puzzle is played once with
 * wrong picks (refused, no reward) and once solved (rewarded).
 */
@RunWith(HostRunner.class)
public class MiniGamesTest {
	@Test
	public void furnaceAndPuzzle() throws Exception {
		Play play = new Play();
		try {
			play.register("mg01", "pass123");
			play.pickFirstArea();
			play.create("炼炉人");

			open(play, "熔炉");
			play.expect("the furnace", () -> Play.topType() == 128 && "1".equals(label(12806)), 10000);
			play.tap(12808);
			play.expect("the materials", () -> Play.topType() == 129
					&& UIHandler.getTopUI().getGWindowByEventType(12901).getChildNum() == 2, 10000);
			play.tap(((GLinePanel) UIHandler.getTopUI().getGWindowByEventType(12901).getJavaChild(0)).getJavaChildByEvent(12904));
			play.expect("a material", () -> Play.alertText() != null && Play.alertText().contains("绿宝石"), 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 129, System.currentTimeMillis() + 5000);

			refine(play, "炼制成功（1/2）");
			refine(play, "炼制成功（2/2）");
			refine(play, "领取了锻造物品熔炼精铁，熔炉升到2档");
			assertEquals(1, Play.count(GameWorld.myPlayer, "熔炼精铁"));
			refine(play, "材料不足，本档需要蓝宝石×4");

			play.tap(UIHandler.getTopUI().getGWindowByEventType(12812).getJavaChild(0));
			play.tapText("开启铁匠");
			play.tapText("确定");
			play.expect("the craftsman opened", () -> "铁匠已开启，熔炉品质提升".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("a better furnace", () -> "20".equals(label(12805)), 5000);

			// Wrong picks: the client tells each round wrong, the stand-in refuses the reward.
			puzzle(play, false, "拼装有错误，没有奖励");
			int potions = Play.count(GameWorld.myPlayer, "小红药");
			puzzle(play, true, "全部拼装正确，获得奖励");
			assertEquals(potions + 2, Play.count(GameWorld.myPlayer, "小红药"));
		} finally {
			play.stop();
		}
	}

	private static String label(int event) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(event)).getText();
	}

	/** Back to the world, talks to 炉匠 and picks the function. */
	private static void open(Play play, String function) throws Exception {
		play.closeAll(10000);
		play.tapCell(3, 8);
		play.expect("炉匠's talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	/** 炼制 (the first money row, 铜币), and the answer's alert. */
	private static void refine(Play play, String answer) throws Exception {
		play.tap(12807);
		play.expect(answer, () -> Play.alertText() != null && Play.alertText().startsWith(answer), 10000);
		play.closeAlert();
	}

	/** Plays both rounds, picking each cell right or wrong, and reads the stand-in's answer at the end. */
	private static void puzzle(Play play, boolean right, String answer) throws Exception {
		open(play, "拼装游戏");
		play.expect("the puzzle", () -> GameCanvas.gStage == GameCanvas.STAGE_GUESS_GAME && Play.topType() == 183, 10000);
		GuessGame game = GameCanvas.guessGame;
		for (int r = 0; r < game.vGuessGameView.size(); r++) {
			int round = r;
			play.expect("round " + r + " hidden", () -> game.nowindex == round && !game.isshowwindow && Play.topType() == 183, 10000);
			GuessGame cells = game.getGuessFromViewByIndex(r);
			for (int i = 0; i < cells.vGuessGame.size(); i++) {
				GuessGame cell = (GuessGame) cells.vGuessGame.elementAt(i);
				GWindow choices = UIHandler.getTopUI().getGWindowByEventType(18304);
				for (int k = 0; k < choices.getChildNum(); k++) {
					GWidget w = choices.getJavaChild(k);
					GuessGame c = (GuessGame) w.getObj();
					if ((c.iconindex == cell.iconindex && c.iconcolorindex == cell.iconcolorindex) == right) {
						play.tap(w);
						break;
					}
				}
				play.expect("cell " + i + " picked", () -> !cell.isSelectNull(), 5000);
			}
			play.tap(18308);
			String told = right ? "恭喜你, 拼装正确!" : "很遗憾, 拼装错误!";
			play.expect(told, () -> told.equals(Play.alertText()), 10000);
			play.back(() -> told.equals(Play.alertText()), System.currentTimeMillis() + 5000);
		}
		play.expect(answer, () -> Play.alertText() != null && Play.alertText().startsWith(answer), 10000);
		play.closeAlert();
		play.inWorld(15000);
	}
}
