package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.Skill;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Special items used from the bag item's pop-up (装备 → an item → 使用): the rename card, skill books,
 * the monster card, a chest opened with the high key, the formation book and the change-job item; with
 * the refusals of a name taken, a skill already learned and a chest without a key.
 */
@RunWith(HostRunner.class)
public class SpecialItemsTest {
	@Test
	public void useSpecialItems() throws Exception {
		Play play = new Play();
		try {
			play.register("special1", "pass123");
			play.pickFirstArea();
			// The form opens with a random job: the race's first job (职业1, 4 or 7) makes 职业3 a change.
			play.expect("the create window", () -> Play.topType() == 300, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(3).getJavaChild(0));
			play.create("奇人");
			Player me = GameWorld.myPlayer;
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_EQUIP));
			play.expect("the equipment and bag window", () -> Play.topType() == 2, 5000);

			// The rename card: a name taken is refused and the card kept; a free name renames the character.
			use(play, "改名卡");
			play.form("确定", "阿福");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("该角色名已被使用", Play.alertText());
			play.closeAlert();
			play.start.act("key", "-7");
			use(play, "改名卡");
			play.form("确定", "新奇人");
			play.expect("the answer", () -> Play.alertText() != null, 10000);
			assertEquals("修改角色信息成功!", Play.alertText());
			play.closeAlert();
			assertEquals("新奇人", me.getName());
			assertNull(Play.held(me, "改名卡"));

			// Skill books: 重击 is known already; 旋风斩 is learned and the book is gone.
			use(play, "技能书·重击");
			play.tapText("确定");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("你已经学会了重击", Play.alertText());
			play.closeAlert();
			play.start.act("key", "-7");
			use(play, "技能书·旋风斩");
			play.tapText("确定");
			play.expect("the skill learned", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("旋风斩"));
			play.closeAlert();
			assertEquals("旋风斩", ((Skill) me.skillList.lastElement()).name);
			assertNull(Play.held(me, "技能书·旋风斩"));
			play.start.act("key", "-7");

			// The monster card: the character turns into its monster.
			use(play, "狼妖卡");
			play.tapText("确定");
			play.expect("the transformation", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("你变身为狼妖"));
			play.closeAlert();
			assertNotNull(me.playerTurnMonster);
			assertNull(Play.held(me, "狼妖卡"));

			// A chest without its key: the high key is offered and opens it; the next chest finds no key.
			int potions = Play.count(me, "小红药");
			use(play, "宝箱");
			play.expect("the high key offered", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 10000);
			play.tapText("确定");
			play.expect("the chest opened", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("小红药"));
			play.closeAlert();
			assertNull(Play.held(me, "万能钥匙"));
			assertEquals(1, Play.count(me, "宝箱"));
			assertEquals(potions + 2, Play.count(me, "小红药"));
			use(play, "宝箱");
			play.expect("the refusal", () -> Play.alertText() != null, 10000);
			assertEquals("需要铜钥匙才能开启宝箱", Play.alertText());
			play.closeAlert();
			assertEquals(1, Play.count(me, "宝箱"));
			play.start.act("key", "-7");

			// The formation book (formations open on entering the world, the book on the bag's second page):
			// 锋矢阵 is learned, the book is gone.
			play.tapText("第2页");
			use(play, "阵法图鉴·锋矢阵");
			play.expect("the formations known", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("锋矢阵"));
			play.closeAlert();
			assertNull(Play.held(me, "阵法图鉴·锋矢阵"));
			assertEquals(1, me.formationList.size());
			play.tapText("第1页");

			// The change-job item, confirmed with "ok": the new job, the points given back, no skills.
			use(play, "职业3");
			play.tapText("确定");
			play.form("确定", "ok");
			play.expect("the new job", () -> Play.alertText() != null, 10000);
			assertTrue(Play.alertText(), Play.alertText().contains("职业3"));
			play.closeAlert();
			assertEquals(3, me.getJob());
			assertEquals(45, me.cp);
			assertEquals(0, me.skillList.size());
		} finally {
			play.stop();
		}
	}

	/** Taps the bag's item of this name and the pop-up's 使用. */
	static void use(Play play, String name) throws Exception {
		play.expect("the bag", () -> Play.topType() == 2 && icon(name) != null, 5000);
		play.tap(icon(name));
		play.expect("the item's pop-up", () -> Play.topType() == 4, 5000);
		play.tapText("使用");
	}

	private static GWidget icon(String name) {
		GWindow bag = UIHandler.getTopUI().getGWindowByEventType(34);
		for (int i = 0; bag != null && i < bag.getChildNum(); i++) {
			Object o = bag.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return bag.getJavaChild(i);
			}
		}
		return null;
	}
}
