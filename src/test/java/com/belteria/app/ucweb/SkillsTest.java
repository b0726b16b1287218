package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.Player;
import com.hz.core.Skill;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Skills: 技能导师's 技能商店 (layout 36) teaches 重击 level 2 and 旋风斩 for points and 铜币, and refuses 战意 for
 * want of 黄金 and 破军 for want of points (job 91); 人物's 技能 tab lowers 重击 a level and forgets 旋风斩, each
 * asked first and paid in 铜币, the points given back (job 92), and sets and cancels 重击 as the auto-battle skill,
 * each refused a second time (job 93).
 */
@RunWith(HostRunner.class)
public class SkillsTest {
	@Test
	public void learnForgetAndAuto() throws Exception {
		Play play = new Play();
		try {
			play.register("skills01", "pass123");
			play.pickFirstArea();
			play.create("学技者");
			Player me = GameWorld.myPlayer;
			assertEquals(5, me.sp);
			assertEquals(1, me.getSkillLevelByID(1));

			// 技能导师 (4,6): his 技能商店.
			play.tapCell(4, 6);
			play.expect("技能导师's talk", () -> Play.topType() == 46, 15000);
			play.tapText("技能商店");
			play.expect("the skill shop", () -> Play.topType() == 36 && row("破军") != null, 10000);

			// 重击 level 2: 2 points and 500 铜币.
			learn(play, "重击", "学习2级");
			play.expect("重击 level 2", () -> me.getSkillLevelByID(1) == 2 && me.sp == 3 && me.get(13) == 19500
					&& "3点".equals(((GLabel) UIHandler.getUIByType(36).getGWidgetByEventType(3602)).getText()), 10000);
			close(play);
			// 战意 asks 200 黄金: refused.
			refused(play, "战意", "开始学习", "黄金不足,需要黄金200");
			// 旋风斩: 3 points and 800 铜币.
			learn(play, "旋风斩", "开始学习");
			play.expect("旋风斩 learned", () -> me.getSkillLevelByID(2) == 1 && me.sp == 0 && me.get(13) == 18700, 10000);
			close(play);
			// 破军 asks 8 points: refused.
			refused(play, "破军", "开始学习", "技能点不足!");
			play.back(() -> Play.topType() == 36, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// 人物 → 技能 (job 92): 重击 one level down, asked first (1000 铜币), 2 points back.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11209));
			play.expect("the attributes window", () -> Play.topType() == 3, 5000);
			play.tap(204);
			play.expect("the skill tab", () -> skill("旋风斩(1级)") != null, 5000);
			menu(play, "重击(2级)", "丢弃技能");
			play.tapText("降低一级");
			play.tapText("确定");
			play.expect("one level down", () -> "技能已降低一级!".equals(Play.alertText()) && me.sp == 2, 10000);
			play.closeAlert();
			play.expect("重击 level 1", () -> skill("重击(1级)") != null && me.get(13) == 17700, 5000);
			// 旋风斩 forgotten: 3 points back.
			menu(play, "旋风斩(1级)", "丢弃技能");
			play.tapText("遗忘技能");
			play.tapText("确定");
			play.expect("forgotten", () -> "技能已遗忘!".equals(Play.alertText()) && me.sp == 5, 10000);
			play.closeAlert();
			play.expect("旋风斩 gone", () -> skill("重击(1级)") != null && skill("旋风斩(1级)") == null
					&& me.getSkillLevelByID(2) == 0 && me.get(13) == 16700, 5000);

			// 重击 as the auto-battle skill (job 93): set, refused a second time, cancelled, refused again.
			auto(play, "自动设置", "重击(1级)已设为自动技能");
			auto(play, "自动设置", "已经是自动技能了");
			auto(play, "取消自动", "重击(1级)不再是自动技能");
			auto(play, "取消自动", "这不是自动技能");
		} finally {
			play.stop();
		}
	}

	/** The skill tab's row of this skill (name and level), null when none. */
	private static GWidget skill(String name) {
		GWindow list = UIHandler.getUIByType(3).getGWindowByEventType(38);
		for (int i = 0; i < list.getChildNum(); i++) {
			if (name.equals(((GLabel) list.getJavaChild(i)).getText())) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

	/** The skill's menu (a tap on its row) and this entry. */
	private static void menu(Play play, String name, String entry) throws Exception {
		play.tap(skill(name));
		play.expect("the menu of " + name, () -> Play.topType() == 16, 5000);
		play.tapText(entry);
	}

	private static void auto(Play play, String entry, String alert) throws Exception {
		menu(play, "重击(1级)", entry);
		play.expect(alert, () -> alert.equals(Play.alertText()), 10000);
		play.closeAlert();
		play.expect("the skill tab", () -> Play.topType() == 3, 5000);
	}

	/** The skill shop's row of this skill, null when none. */
	private static GWidget row(String name) {
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(3601);
		for (int i = 0; i < list.getChildNum(); i++) {
			Object o = list.getJavaChild(i).getObj();
			if (o instanceof Skill && ((Skill) o).name.equals(name)) {
				return list.getJavaChild(i);
			}
		}
		return null;
	}

	/** The row's button opens its menu (layout 15), whose entry learns; a refusal closes the menu. */
	private static void learn(Play play, String name, String entry) throws Exception {
		play.tap(((GContainer) row(name)).getJavaChildByEvent(3610));
		play.expect("the menu of " + name, () -> Play.topType() == 15, 5000);
		play.tapText(entry);
	}

	private static void refused(Play play, String name, String entry, String alert) throws Exception {
		learn(play, name, entry);
		play.expect(alert, () -> alert.equals(Play.alertText()), 10000);
		play.closeAlert();
		play.expect("the skill shop", () -> Play.topType() == 36, 5000);
	}

	/** The menu closed by the back key, back to the shop. */
	private static void close(Play play) throws Exception {
		play.back(() -> Play.topType() == 15, System.currentTimeMillis() + 5000);
		play.expect("the skill shop", () -> Play.topType() == 36, 5000);
	}
}
