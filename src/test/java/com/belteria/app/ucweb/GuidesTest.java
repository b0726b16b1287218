package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Model;
import com.hz.core.InfoData;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Help and leaderboards (jobs 111, 112) beyond SystemMenuTest: the hot menu's 公告 → 游戏攻略 (key 6), into the
 * folder 新手入门 and its article 移动 (16012/16013); 排行榜: a row shows that player (13532), 下页 on the only page
 * is refused, 排行 switches to 财富排行, 选项 to 同职业 (16014/16015, the other job gone), 我的排行 (16016).
 */
@RunWith(HostRunner.class)
public class GuidesTest {
	@Test
	public void helpAndLeaderboards() throws Exception {
		Play play = new Play();
		try {
			play.register("guides1", "pass123");
			play.pickFirstArea();
			play.create("排行者");

			// The hot menu's 公告 (6) → 游戏攻略: the folder 新手入门 lists 移动, whose article shows.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(6) != null, 5000);
			play.tap(Play.menuEntry(6));
			play.expect("公告's menu", () -> Play.menuEntry(11217) != null, 5000);
			play.tap(Play.menuEntry(11217));
			play.expect("the help", () -> Play.topType() == 81 && "新手入门".equals(help(0)), 10000);
			play.tap(row(81, 8102, 0));
			play.expect("the folder", () -> "移动".equals(help(0)) && "组队".equals(help(1)), 10000);
			assertEquals("新手入门", label(81, 8101));
			play.tap(row(81, 8102, 0));
			play.expect("the article", () -> "点地面行走，或用方向键移动。".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 81, System.currentTimeMillis() + 5000);
			play.inWorld();

			// 排行榜: 等级排行/全部, the resident 阿德 (level 45) first; his row shows him.
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 3000);
			play.tapText("排行榜");
			play.expect("the ranking", () -> Play.topType() == 202 && "阿德".equals(text(0)), 10000);
			play.tap(row(202, 20209, 0));
			play.expect("阿德 shown", () -> Play.topType() == 72
					&& "阿德".equals(((Model) UIHandler.getTopUI().getObj()).getName()), 10000);
			play.back(() -> Play.topType() == 72, System.currentTimeMillis() + 5000);
			play.expect("the ranking again", () -> Play.topType() == 202, 5000);
			play.tap(903);
			play.expect("no next page", () -> "已到尾页！".equals(Play.alertText()), 5000);
			play.closeAlert();

			// 排行 → 财富排行, 选项 → 同职业: fewer listed (the residents of the other job gone), this character with its 铜币.
			play.tap(20202);
			play.tapText("财富排行");
			play.expect("财富排行", () -> "财富排行".equals(label(202, 20203)) && "铜币".equals(label(202, 20208)), 10000);
			int all = listed("");
			play.tap(20204);
			play.tapText("同职业");
			play.expect("同职业", () -> "同职业".equals(label(202, 20205)) && listed("排行者") >= 0, 10000);
			assertTrue(listed("") < all);
			String money = String.valueOf(GameWorld.myPlayer.get(13));
			assertEquals(money, ((GLabel) row(202, 20209, listed("排行者")).getJavaChildByEvent(20212)).getText());
			play.tap(20206);
			play.expect("my place", () -> Play.alertText() != null && Play.alertText().startsWith("同职业第")
					&& Play.alertText().endsWith("铜币 " + money), 10000);
			play.closeAlert();
			assertTrue(Play.topType() == 202);
		} finally {
			play.stop();
		}
	}

	private static GContainer row(int type, int window, int i) {
		GWindow w = UIHandler.getUIByType(type).getGWindowByEventType(window);
		return (GContainer) w.getJavaChild(i);
	}

	private static String label(int type, int ev) {
		return ((GLabel) UIHandler.getUIByType(type).getGWidgetByEventType(ev)).getText();
	}

	/** The help entry of row i. */
	private static String help(int i) {
		return ((InfoData) row(81, 8102, i).getObj()).menu;
	}

	/** The name in row i of the ranking. */
	private static String text(int i) {
		return ((GLabel) row(202, 20209, i).getJavaChildByEvent(20211)).getText();
	}

	/** The ranking's row with this name, -1 when none; with "", the rows filled. */
	private static int listed(String name) {
		for (int i = 0; i < UIHandler.getUIByType(202).getGWindowByEventType(20209).getChildNum(); i++) {
			if (name.equals(text(i))) {
				return i;
			}
		}
		return name.isEmpty() ? UIHandler.getUIByType(202).getGWindowByEventType(20209).getChildNum() : -1;
	}
}
