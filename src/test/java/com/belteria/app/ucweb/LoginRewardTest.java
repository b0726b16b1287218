package com.belteria.app.ucweb;

import static org.junit.Assert.assertTrue;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Daily login rewards (job 104): a new character that enters the world with -Dstandin.loginreward set gets
 * the 11075 push; the world asks 是否现在领取 with day 1's reward (GameWorld.doLoginRewardAsk, layout 14,
 * subtype 7); 取消 closes it; entering again the same day asks again, the days in a row still 1 (counted from
 * the kept login dates). 确定 opens the mission window on tab 16 (活跃度, job 101), which lists the rewards (11050,
 * window 11303); 领取 (11313) claims day 1's (11053): its 金叶 and 铜币 arrive, the row shows it claimed, and 领取
 * again is refused.
 */
@RunWith(HostRunner.class)
public class LoginRewardTest {
	@Test
	public void askOnEntry() throws Exception {
		Play play = new Play();
		System.setProperty("standin.loginreward", "true");
		try {
			play.register("lrw01", "pass123");
			play.pickFirstArea();
			play.expect("the create window", () -> Play.topType() == 300, 10000);
			play.tap(6);
			play.form("确定", "签到者");
			play.expect("the login reward ask", () -> Play.topType() == 14 && UIHandler.getTopUI().getSubType() == 7, 15000);
			String text = askText();
			assertTrue(text, text.contains("连续登录1天") && text.contains("是否现在领取") && text.contains("1000"));
			// 取消 (3) closes it; 确定 (2) would open the mission window's tab 16 (活跃度, job 101).
			play.tap(3);
			play.inWorld(5000);

			// In again the same day: the day is kept once, still 1 in a row, and the unclaimed reward is asked again.
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(3);
			play.expect("the ask again", () -> Play.topType() == 14 && UIHandler.getTopUI().getSubType() == 7, 15000);
			String again = askText();
			assertTrue(again, again.contains("连续登录1天"));

			// 确定: tab 16 lists day 1's and day 3's rewards, day 1's chosen; 领取 claims it.
			play.tap(2);
			play.expect("the login rewards", () -> Play.topType() == 37 && rows() != null && rows().getChildNum() == 2, 10000);
			int leaves = GameWorld.myPlayer.money2, copper = GameWorld.myPlayer.money3;
			play.tap(11313);
			play.expect("claimed", () -> Play.alertText() != null && Play.alertText().contains("1000铜币")
					&& GameWorld.myPlayer.money2 == leaves + 20 && GameWorld.myPlayer.money3 == copper + 1000, 10000);
			play.closeAlert();
			assertTrue(((GContainer) rows().getJavaChild(0)).getJavaChildByEvent(11313).isShow());
			play.tap(11313);
			play.expect("claimed already", () -> "该奖励已经领取过了!".equals(Play.alertText()), 5000);
		} finally {
			System.clearProperty("standin.loginreward");
			play.stop();
		}
	}

	/** The login reward list (window 11303) of the window on top. */
	private static GWindow rows() {
		return UIHandler.getTopUI().getGWindowByEventType(11303);
	}

	/** The text of the ask on top (text area 1 of layout 14). */
	private static String askText() {
		GTextArea area = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < area.getChildNum(); i++) {
			if (area.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) area.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}
}
