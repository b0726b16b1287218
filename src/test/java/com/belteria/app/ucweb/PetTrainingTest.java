package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.Skill;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Training and sealing pets (layout 61's 重生石/洗髓石/潜能石/封印): 封印 of 旺财 without extra skills refused; 洗髓石
 * with none asks to enter the shop (取消); 驯兽师 sells the stones and the pet 小黄; 重生石 refused for a
 * level-1 pet; 洗髓石 twice (window 48); 潜能石: the first skills at once (window 46), the second roll taken with
 * 确认替换 (window 45, 12022); 旺财 sealed into a seal book (window 73, 14539/14549): it leaves the list, and 小黄
 * learns from the book (道具).
 */
@RunWith(HostRunner.class)
public class PetTrainingTest {
	@Test
	public void trainSealAndLearnFromTheSeal() throws Exception {
		Play play = new Play();
		try {
			play.register("ptrain1", "pass123");
			play.pickFirstArea();
			play.create("训宠师");
			Player me = GameWorld.myPlayer;
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11203));
			play.expect("the pet list", () -> Play.topType() == 61 && petRow("旺财") != null, 10000);

			// 封印 while 旺财 has no extra skill: refused (14539).
			play.tap(Play.find(petRow("旺财"), "封印"));
			alert(play, "宠物没有可以封印的技能");

			// 洗髓石 with none in the bag: asked whether to enter the shop; 取消.
			play.tap(11138);
			play.tapText("取消");
			play.expect("the pet list", () -> Play.topType() == 61, 5000);
			play.back(() -> Play.topType() == 61, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// 驯兽师 (7,13) → 宠物用品: the stones and 小黄 bought.
			GWidget fold = WorldPanel.gameworldPanelUI.getGWidgetByEventType(18);
			if (fold != null && fold.isShow()) {
				play.tap(fold);
			}
			play.tapCell(7, 13);
			play.expect("the talk of 驯兽师", () -> Play.topType() == 46, 15000);
			play.tapText("宠物用品");
			play.expect("the shop", () -> Play.topType() == 42 && shopRow("宠物洗髓石") != null, 10000);
			for (String name : new String[] { "宠物洗髓石", "宠物洗髓石", "宠物重生石", "宠物潜能石", "宠物潜能石", "小黄" }) {
				buy(play, name);
			}
			assertEquals(2, Play.count(me, "宠物潜能石"));
			play.back(() -> Play.topType() == 42, System.currentTimeMillis() + 5000);
			play.inWorld(5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11203));
			play.expect("小黄 listed", () -> Play.topType() == 61 && petRow("小黄") != null, 10000);

			// 重生石 on the level-1 旺财: refused, the stone kept.
			play.tap(11137);
			use(play, "宠物重生石");
			alert(play, "宠物已是1级，不需要重生");
			assertEquals(1, Play.count(me, "宠物重生石"));
			play.tap(998);

			// 洗髓石: growth and comprehension rolled again (window 48), then 继续使用洗髓石 with the last one.
			play.expect("the pet list", () -> Play.topType() == 61, 5000);
			play.tap(11138);
			use(play, "宠物洗髓石");
			play.expect("the reset's result", () -> areaText(48).contains("剩余宠物洗髓石1个"), 10000);
			assertTrue(areaText(48).contains("成长率"));
			assertTrue(((MyPet) me.getPet()).grow < 700);
			play.tapText("继续使用洗髓石");
			play.expect("the second result", () -> Play.alertText() != null || areaText(48).contains("剩余宠物洗髓石0个"), 10000);
			if (Play.alertText() != null) {
				play.closeAlert();
			}
			play.expect("the second result", () -> areaText(48).contains("剩余宠物洗髓石0个"), 10000);
			assertNull(Play.find(UIHandler.getTopUI().getFrameContainer(), "继续使用洗髓石"));
			play.tapText(GameText.getText(4));

			// 潜能石: the first two skills at once (window 46); 继续: a second roll, taken with 确认替换 (window 45, 12022).
			play.expect("the pet list", () -> Play.topType() == 61, 5000);
			play.tap(11139);
			use(play, "宠物潜能石");
			play.expect("the new skills", () -> areaText(46).contains("剩余宠物潜能石1个"), 10000);
			assertEquals(2, ((MyPet) me.getPet()).skillList.size());
			play.tapText("继续使用潜能石");
			play.expect("the comparison", () -> Play.alertText() != null || !areaText(45).isEmpty(), 10000);
			if (Play.alertText() != null) {
				play.closeAlert();
			}
			play.expect("the comparison", () -> areaText(45).contains("确认要替换技能吗"), 10000);
			play.tapText("确认替换");
			play.expect("the skills replaced", () -> areaText(46).contains("剩余宠物潜能石0个"), 10000);
			assertEquals(2, ((MyPet) me.getPet()).skillList.size());
			Skill sealed = (Skill) ((MyPet) me.getPet()).skillList.elementAt(0);
			String skill = sealed.name;
			play.tapText(GameText.getText(4));

			// 封印 of 旺财 (window 73): 旺财 gone, its seal book in the bag.
			play.expect("the pet list", () -> Play.topType() == 61, 5000);
			play.tap(11203);
			play.expect("the pet list again", () -> petRow("旺财") != null, 10000);
			play.tap(Play.find(petRow("旺财"), "封印"));
			play.tapText("封印" + sealed.getName());
			play.tapText("确定");
			play.expect("the seal", () -> Play.alertText() != null && Play.alertText().contains("旺财已被封印"), 10000);
			play.closeAlert();
			assertNull(me.getPet());
			assertEquals(1, Play.count(me, "封印书·" + skill));

			// 旺财 leaves the list and the world panel's pet block; 小黄, now in the focused row, learns from the
			// seal book (道具, Skill.doUsePetSealItemLearnSkill).
			play.expect("旺财 gone", () -> petRow("旺财") == null && list().focusWidget == petRow("小黄")
					&& !WorldPanel.gameworldPanelUI.getGWidgetByEventType(931).isShow(), 10000);
			MyPet yellow = (MyPet) petRow("小黄").getObj();
			play.tap(11135);
			use(play, "封印书·" + skill);
			play.tapText("确定");
			play.expect("the skill learnt", () -> Play.alertText() != null && Play.alertText().contains(skill), 10000);
			play.closeAlert();
			assertEquals(0, Play.count(me, "封印书·" + skill));
			assertNotNull(find(yellow, skill));
		} finally {
			play.stop();
		}
	}


	private static void alert(Play play, String text) throws Exception {
		play.expect(text, () -> Play.alertText() != null && Play.alertText().contains(text), 10000);
		play.closeAlert();
	}

	private static Skill find(MyPet pet, String name) {
		for (int i = 0; pet.skillList != null && i < pet.skillList.size(); i++) {
			if (name.equals(((Skill) pet.skillList.elementAt(i)).name)) {
				return (Skill) pet.skillList.elementAt(i);
			}
		}
		return null;
	}

	/** Buys one in the shop (layout 42): its row (paging on), then 4211 (购买1个, or 购买 for a single). */
	private static void buy(Play play, String name) throws Exception {
		while (shopRow(name) == null) {
			Object first = UIHandler.getTopUI().getGWindowByEventType(4212).getJavaChild(0).getObj();
			play.tap(903);
			play.expect("the next page", () -> UIHandler.getTopUI().getGWindowByEventType(4212).getJavaChild(0).getObj() != first, 5000);
		}
		play.tap(shopRow(name));
		play.expect(name + " chosen", () -> name.equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(4209)).getText()), 5000);
		play.tap(4211);
		play.expect("the purchase", () -> Play.alertText() != null, 10000);
		assertTrue(Play.alertText(), Play.alertText().startsWith("购买成功"));
		play.closeAlert();
	}

	private static GWidget shopRow(String name) {
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(4212);
		for (int i = 0; list != null && i < list.getChildNum(); i++) {
			Object o = list.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

	/** In the item list (layout 35): the row of this item tapped twice (chosen, then used). */
	private static void use(Play play, String name) throws Exception {
		play.expect("the item list", () -> Play.topType() == 35 && itemRow(name) != null, 5000);
		play.tap(itemRow(name));
		play.tap(itemRow(name));
	}

	private static GWidget itemRow(String name) {
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(5);
		for (int i = 0; list != null && i < list.getChildNum(); i++) {
			Object o = list.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

	private static GWindow list() {
		return UIHandler.getUIByType(61).getGWindowByEventType(6101);
	}

	private static GContainer petRow(String name) {
		UIHandler ui = UIHandler.getUIByType(61);
		for (int i = 0; ui != null && i < list().getChildNum(); i++) {
			GWidget w = list().getJavaChild(i);
			if (w.getObj() instanceof MyPet && name.equals(((MyPet) w.getObj()).getName())) {
				return (GContainer) w;
			}
		}
		return null;
	}

	/** The text of the area window (layout 15) of this subtype on top, "" when it is not on top. */
	private static String areaText(int subType) {
		UIHandler top = UIHandler.getTopUI();
		if (top == null || top.getType() != 15 || top.getSubType() != subType) {
			return "";
		}
		GTextArea area = (GTextArea) top.getGWidgetByEventType(1);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < area.getChildNum(); i++) {
			if (area.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) area.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}
}
