package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.hz.actor.Player;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The character's attributes window (人物 → 属性), allocating free points, and the equipment window (装备). */
@RunWith(HostRunner.class)
public class AttributesTest {
	@Test
	public void allocatePointsThenRunOutAndAskForMoreThanHeld() throws Exception {
		Play play = new Play();
		try {
			play.register("attrs1", "pass123");
			play.pickFirstArea();
			play.create("力士");
			Player me = GameWorld.myPlayer;

			// The hot menu's 人物, its 属性: a new level-10 character holds 45 free points, each attribute 5.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(1) != null, 5000);
			play.tap(Play.menuEntry(1));
			play.expect("人物's menu", () -> Play.menuEntry(UIHandler.EVENT_ALL_MENU_WORLD_PLAYER) != null, 5000);
			play.tap(Play.menuEntry(UIHandler.EVENT_ALL_MENU_WORLD_PLAYER));
			play.expect("the attributes window", () -> Play.topType() == 3, 5000);
			assertEquals("属性点: 45", text(8));
			assertEquals(100, me.hpMax);

			// 体质 +2 and 力量 +1, confirmed: the server raises them, takes the points and raises the life.
			play.tap(92);
			play.tap(10);
			play.tap(10);
			play.tap(91);
			play.tap(10);
			play.expect("3 points added", () -> "属性点: 42".equals(text(8)), 3000);
			play.tap(12);
			play.expect("the answer", () -> Play.alertText() != null, 10000);
			assertEquals("加点成功！", Play.alertText());
			play.closeAlert();
			assertEquals(7, me.con);
			assertEquals(6, me.str);
			assertEquals(42, me.cp);
			play.expect("the new maximum life", () -> me.hpMax == 120, 5000);
			// The life and mana themselves stay as they were (a new character starts below full).
			assertEquals(40, me.hp);
			assertEquals(25, me.mp);

			// Nothing added: the confirmation asks for points first.
			play.tap(12);
			play.expect("the refusal", () -> "请先分配属性点！".equals(Play.alertText()), 5000);
			play.closeAlert();

			// All 42 on 敏捷, then one more: none left.
			play.tap(93);
			GWidget add = UIHandler.getTopUI().getGWidgetByEventType(10);
			for (int i = 0; i < 60 && !"属性点: 0".equals(text(8)); i++) { // a tap a slow machine loses is tapped again
				play.start.act("tap", (add.getAbsX() + 20) + " " + (add.getAbsY() + 10));
				play.start.pump(60);
			}
			play.expect("all added", () -> "属性点: 0".equals(text(8)), 5000);
			play.tap(10);
			play.expect("none left", () -> "没有可分配的属性点！".equals(Play.alertText()), 5000);
			play.closeAlert();

			// A client that believes it holds one point more than it does asks for 43: the server refuses.
			me.cp++;
			play.tap(10);
			play.tap(12);
			play.expect("the server's refusal", () -> Play.alertText() != null, 10000);
			assertEquals("属性点不足，只有42点", Play.alertText());
			play.closeAlert();
			assertEquals(5, me.agi);

			// The world panel's 装备: the equipment window shows what the character has equipped.
			play.start.act("key", "-7");
			play.expect("back in the world", () -> Play.topType() != 3, 5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment window", () -> Play.topType() == 2, 5000);
			GWindow slots = UIHandler.getTopUI().getGWindowByEventType(30);
			for (int i = 0; i < slots.getChildNum(); i++) {
				GIcon slot = (GIcon) slots.getJavaChild(i);
				assertSame(me.bag.getItem(slot.getEventType()), slot.getObj());
			}
		} finally {
			play.stop();
		}
	}

	private static String text(int eventId) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(eventId)).getText();
	}
}
