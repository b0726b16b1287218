/*
 * Drives the client through the war-rankings window and checks what its list shows before and
 * after the character founds a country. Each check reads the top window's list (event 14007)
 * through row, which takes a row index and a label's event id, and name, which reads that row's
 * name label. The open helper is called twice because creating the country closes the rankings,
 * and it has to be reopened from the world panel before the new member shows.
 */
package com.belteria.app.ucweb;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * War rankings (job 135): 功能 (11200) → 战盟排名 (11282) opens layout 140. 个人 (15071) ranks 阿福 (3 / 12) above
 * 阿强 (7 / 5); 本国 (15073) is refused with no country; 国家 (15072) lists 阿福国, whose row's 查看国家 (14090)
 * opens its info. After 国务官 (3,12) creates 丁国, 本国 lists the user (0 / 0).
 */
@RunWith(HostRunner.class)
public class WarTopTest {
	@Test
	public void rankings() throws Exception {
		Play play = new Play();
		try {
			play.register("wartop01", "pass123");
			play.pickFirstArea();
			play.create("战将甲");

			open(play);
			// An empty name in row 2 means that row is present but blank, so only 阿福 and 阿强 are
			// ranked at this point.
			play.expect("the players", () -> name(0).startsWith("阿福(") && "3 / 12".equals(row(0, 14010))
					&& name(1).startsWith("阿强(") && "7 / 5".equals(row(1, 14010)) && "".equals(name(2)), 10000);
			// Tapping 14003 is the 本国 tab; a character with no country is answered with an alert
			// instead of a list.
			play.tap(14003);
			play.expect("no country", () -> "你还没有加入国家".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(14004);
			play.expect("the countries", () -> "0 / 0".equals(row(0, 14010)) && name(0).startsWith("阿福国(")
					&& UIHandler.getTopUI().getGWidgetByEventType(14006) != null, 10000);
			play.tap(((GContainer) UIHandler.getTopUI().getGWindowByEventType(14007)).getJavaChild(0));
			play.tapText("查看国家");
			play.expect("阿福国's info", () -> Play.topType() == 74, 10000);

			// 丁国: 本国 lists its king.
			play.closeAll(5000);
			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "丁国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);
			open(play);
			// Once 丁国 exists, the character joins the player ranking in the third row, after the
			// two already there.
			play.expect("the players", () -> name(2).startsWith("战将甲("), 10000);
			play.tap(14003);
			play.expect("its members", () -> name(0).startsWith("战将甲(") && "0 / 0".equals(row(0, 14010)) && "".equals(name(1)), 10000);
		} finally {
			play.stop();
		}
	}

	/** 功能 → 战盟排名: layout 140 on its first tab. */
	private static void open(Play play) throws Exception {
		// The tap goes to a widget of the world panel, so any open window is closed first.
		play.closeAll(5000);
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11200));
		play.expect("the function menu", () -> Play.topType() == 212, 5000);
		play.tap(11282);
		play.expect("the rankings", () -> Play.topType() == 140, 10000);
	}

	private static String name(int i) {
		return row(i, 14009);
	}

	private static String row(int i, int ev) {
		GWidget w = ((GContainer) UIHandler.getTopUI().getGWindowByEventType(14007).getJavaChild(i)).getJavaChildByEvent(ev);
		return ((GLabel) w).getText();
	}
}
