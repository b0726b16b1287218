package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.ListPlayer;
import com.hz.core.Achieve;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The monster book, achievements and titles (jobs 107, 109, 110), from the hot menu's 人物: 怪物图鉴 lists the wolf
 * not yet beaten (？？？), its 宠物 side the character's 旺财, whose details come with 13002; 成就 (11023) shows the
 * kinds, 成长成就 (11024) the new 小有所成 (level 10), claimed from its menu (11025: 铜币 and the title), claiming all
 * again is refused; 修改称号 (11026) picks 小有名气 (11027), which the window and the character then show.
 */
@RunWith(HostRunner.class)
public class AchieveTest {
	@Test
	public void monsterBookAchievementsAndTitle() throws Exception {
		Play play = new Play();
		try {
			play.register("achieve1", "pass123");
			play.pickFirstArea();
			play.create("成就者");

			// 怪物图鉴: the wolf, not beaten, shows as ？？？; 图鉴/宠物 switches to the pets, 旺财 counted.
			player(play, UIHandler.EVENT_ALL_MENU_MONSTER_LIST);
			play.expect("the book", () -> Play.topType() == 82 && "1.   ？？？".equals(text(82, 8201, 0, 8203)), 10000);
			assertEquals("0%", label(82, 8206));
			play.tap(8205);
			play.expect("the pets", () -> "1.   旺财".equals(text(82, 8201, 0, 8203)), 10000);
			assertEquals("100%", label(82, 8206));
			ListPlayer pet = (ListPlayer) row(82, 8201, 0).getObj();
			play.tap(row(82, 8201, 0));
			play.expect("its details", () -> pet.isHasMonsterBook() && "忠心的小狗。".equals(pet.getInfo()), 10000);
			play.back(() -> Play.topType() == 82, System.currentTimeMillis() + 5000);
			play.inWorld();

			// 成就: 成长成就 has one new; 小有所成 claimed from its row's menu pays 500 铜币 and the title.
			player(play, UIHandler.EVENT_ALL_MENU_ACHIEVE);
			play.expect("achievements", () -> Play.topType() == 91 && "1/2".equals(text(91, 9103, 1, 9109)), 10000);
			assertEquals("0", label(91, 9104));
			play.tap(row(91, 9103, 1));
			play.expect("成长成就's new", () -> Play.topType() == 92 && "小有所成".equals(text(92, 9201, 0, 9204)), 10000);
			int money = GameWorld.myPlayer.get(13);
			play.tap(row(92, 9201, 0));
			play.tapText("选择");
			play.expect("claimed", () -> Play.alertText() != null && Play.alertText().contains("小有名气"), 10000);
			play.closeAlert();
			assertEquals(money + 500, GameWorld.myPlayer.get(13));
			play.expect("marked claimed", () -> ((Achieve) row(92, 9201, 0).getObj()).isGetReward(), 5000);
			play.tap(9202);
			play.expect("refused", () -> "没有可以领取的成就奖励".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 92, System.currentTimeMillis() + 5000);
			play.expect("the points", () -> Play.topType() == 91 && "10".equals(label(91, 9104)), 10000);

			// 修改称号: the titles held; 小有名气 worn.
			play.tap(9102);
			play.tapText("小有名气");
			play.expect("worn", () -> "你当前的称号为: 小有名气".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("shown", () -> "小有名气".equals(label(91, 9101)), 5000);
			assertEquals("小有名气", GameWorld.myPlayer.getTitle());
		} finally {
			play.stop();
		}
	}

	/** The hot menu's 人物 and this entry. */
	private static void player(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(1) != null, 5000);
		play.tap(Play.menuEntry(1));
		play.expect("人物's menu", () -> Play.menuEntry(entry) != null, 5000);
		play.tap(Play.menuEntry(entry));
	}

	private static GContainer row(int type, int window, int i) {
		GWindow w = UIHandler.getUIByType(type).getGWindowByEventType(window);
		return (GContainer) w.getJavaChild(i);
	}

	private static String text(int type, int window, int i, int label) {
		UIHandler ui = UIHandler.getUIByType(type);
		return ui == null ? null : ((GLabel) row(type, window, i).getJavaChildByEvent(label)).getText();
	}

	private static String label(int type, int ev) {
		return ((GLabel) UIHandler.getUIByType(type).getGWidgetByEventType(ev)).getText();
	}
}
