package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Pets and mercenaries (layout 61 and the details 52/62): the world panel's 宠物 lists the new character's
 * pet 旺财, fighting; 详细, 改名 (小白, 100 铜币), 说明, 道具 (none to use), 放生 refused while it fights, 休息, 出战, 休息 and
 * 放生. The 佣兵 tab: the starter 铁卫 resting; 出战, 详细 with its 休息 and 出战, 解雇. Then the soldier shop of 佣兵队长:
 * 详细 of 神射手, 龙骑将 refused for too little 黄金, 铁卫 hired for 2000 铜币 and refused when hired already.
 */
@RunWith(HostRunner.class)
public class PetsTest {
	@Test
	public void managePetsAndMercenariesThenHire() throws Exception {
		Play play = new Play();
		try {
			play.register("pets01", "pass123");
			play.pickFirstArea();
			play.create("驯兽师");
			Player me = GameWorld.myPlayer;
			assertEquals("旺财", me.getPet().getName());

			// 宠物: 旺财 fighting; 详细 (15502) opens layout 52.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11203));
			play.expect("the pet list", () -> Play.topType() == 61 && row() != null
					&& "出战中".equals(label(30025)), 10000);
			assertEquals("旺财", ((MyPet) row().getObj()).getName());
			play.tap(Play.find(row(), "详细"));
			play.expect("the pet's details", () -> Play.topType() == 52
					&& "旺财".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(1)).getText()), 10000);
			play.back(() -> Play.topType() == 52, System.currentTimeMillis() + 5000);
			play.expect("the pet list", () -> Play.topType() == 61, 5000);

			// 改名 (15511), 说明, 道具 with nothing for a pet, 放生 while fighting.
			play.tap(Play.find(row(), "改名"));
			play.form("确定", "小白");
			play.tapText("确定");
			alert(play, "改名成功");
			assertEquals("小白", me.getPet().getName());
			assertEquals(19900, me.get(13));
			play.tap(11263);
			play.expect("the explanation", () -> Play.alertText() != null && Play.alertText().contains("成长等级"), 5000);
			play.closeAlert();
			play.tap(11135);
			alert(play, "背包中没有可在世界中使用的道具！");
			play.tap(Play.find(row(), "放生"));
			alert(play, "出战宠物不能放生！");

			// 休息 and 出战 (12001 on the pet), 休息 again, then 放生 (asked first): the list is empty.
			play.tap(Play.find(row(), "休息"));
			play.expect("the pet resting", () -> me.getPet() == null && "休息中".equals(label(30025)), 10000);
			play.tap(Play.find(row(), "出战"));
			play.expect("the pet fighting", () -> me.getPet() != null && "出战中".equals(label(30025)), 10000);
			play.tap(Play.find(row(), "休息"));
			play.expect("the pet resting", () -> me.getPet() == null && "休息中".equals(label(30025)), 10000);
			play.tap(Play.find(row(), "放生"));
			play.tapText("确定");
			play.expect("the pet released", () -> row().getObj() == null, 10000);
			assertEquals(0, Play.count(me, "小白"));

			// 佣兵: 铁卫 resting; 出战 (15508), 详细 (15507, layout 62), 解雇 (15510).
			play.tapText("佣兵");
			play.expect("the mercenaries", () -> row().getObj() instanceof Mercenary && "休息中".equals(label(30025)), 10000);
			assertEquals("铁卫", ((Model) row().getObj()).getName());
			play.tap(Play.find(row(), "出战"));
			play.expect("铁卫 fighting", () -> me.getMercenaryById(1) != null && "出战中".equals(label(30025)), 10000);
			play.tap(Play.find(row(), "详细"));
			play.expect("铁卫's details", () -> Play.topType() == 62
					&& "铁卫".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(1)).getText()), 10000);
			// Its 休息 and 出战 there (15508 with 1 and 2).
			play.tapText("休息");
			play.expect("铁卫 resting", () -> me.getMercenaryById(1) == null, 10000);
			play.tapText("出战");
			play.expect("铁卫 fighting", () -> me.getMercenaryById(1) != null, 10000);
			play.back(() -> Play.topType() == 62, System.currentTimeMillis() + 5000);
			play.expect("the mercenaries", () -> Play.topType() == 61, 5000);
			play.tap(Play.find(row(), "解雇"));
			play.tapText("确定");
			play.expect("铁卫 dismissed", () -> row().getObj() == null, 10000);
			play.back(() -> Play.topType() == 61, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// 佣兵队长 (17,12) → 雇佣佣兵: the shop's three; 详细 of 神射手 (15504).
			talk(play);
			play.expect("the soldier shop", () -> Play.topType() == 61 && shopRow("龙骑将") != null, 10000);
			play.tap(Play.find(shopRow("神射手"), "详细"));
			play.expect("神射手's details", () -> Play.topType() == 62
					&& "神射手".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(1)).getText()), 10000);
			play.back(() -> Play.topType() == 62, System.currentTimeMillis() + 5000);
			play.expect("the soldier shop", () -> Play.topType() == 61, 5000);

			// 龙骑将 costs 500 黄金 (100 held); 铁卫 hired for 2000 铜币 (15505), and refused the second time.
			play.tap(Play.find(shopRow("龙骑将"), "雇佣"));
			alert(play, "黄金不足,需要黄金500");
			hire(play, "铁卫");
			assertTrue(Play.alertText(), Play.alertText().startsWith("成功雇佣铁卫"));
			play.closeAlert();
			assertEquals(17900, me.get(13));
			play.expect("the shop again", () -> shopRow("铁卫") != null, 10000);
			hire(play, "铁卫");
			assertEquals("你已经雇佣了铁卫", Play.alertText());
			play.closeAlert();
			assertEquals(17900, me.get(13));
			play.back(() -> Play.topType() == 61, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// The hired 铁卫 is on the 佣兵 tab.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11203));
			play.expect("the pet list", () -> Play.topType() == 61, 10000);
			play.tapText("佣兵");
			play.expect("the mercenaries", () -> row().getObj() instanceof Mercenary, 10000);
			assertEquals("铁卫", ((Model) row().getObj()).getName());
			assertNull(((GContainer) UIHandler.getTopUI().getGWindowByEventType(6101).getJavaChild(1)).getObj());
		} finally {
			play.stop();
		}
	}

	private static void alert(Play play, String text) throws Exception {
		play.expect(text, () -> text.equals(Play.alertText()), 10000);
		play.closeAlert();
	}

	/** 雇佣 on the row, the question's 确定, and the answer. */
	private static void hire(Play play, String name) throws Exception {
		play.tap(Play.find(shopRow(name), "雇佣"));
		play.tapText("确定");
		play.expect("the answer", () -> Play.alertText() != null, 10000);
	}

	/** The first row of the list of layout 61. */
	private static GContainer row() {
		UIHandler ui = UIHandler.getUIByType(61);
		return ui == null ? null : (GContainer) ui.getGWindowByEventType(6101).getJavaChild(0);
	}

	private static String label(int ev) {
		return ((GLabel) row().getJavaChildByEvent(ev)).getText();
	}

	private static GWidget shopRow(String name) {
		UIHandler ui = UIHandler.getUIByType(61);
		for (int i = 0; ui != null && i < ui.getGWindowByEventType(6101).getChildNum(); i++) {
			GWidget w = ui.getGWindowByEventType(6101).getJavaChild(i);
			if (w.getObj() instanceof Mercenary && name.equals(((Model) w.getObj()).getName())) {
				return w;
			}
		}
		return null;
	}

	/** Walks near 佣兵队长 at (17,12) (behind the folded side buttons) and taps his 雇佣佣兵. */
	private static void talk(Play play) throws Exception {
		GWidget fold = WorldPanel.gameworldPanelUI.getGWidgetByEventType(18);
		if (fold != null && fold.isShow()) {
			play.tap(fold);
		}
		Player me = GameWorld.myPlayer;
		play.tapCell(15, 12);
		play.expect("a walk near him", () -> me.getGx() == 15 && me.getGy() == 12, 15000);
		play.tapCell(17, 12);
		play.expect("the talk of 佣兵队长", () -> Play.topType() == 46, 15000);
		play.tapText("雇佣佣兵");
	}

}
