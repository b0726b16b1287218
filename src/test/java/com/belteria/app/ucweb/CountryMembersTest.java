package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Country members (jobs 118, 119, 123): 国务官 (3,12) creates 丙国, and the resident 阿强 applies to it. 国家信息's
 * 成员 tab (layout 77): 申请者 (15012) lists 阿强, 同意 takes him in (15013); 所有 (15016) shows him as 国民; his row's
 * 任免 makes him 官员 and then 罢免s him (15018). 捐赠物资 (7447, layout 103): 10 黄金 given (15023), 50000 铜币
 * refused for lack of money (the client's alert); the 权力 tab's 资源兑换 (15038, 15022 sub 3) trades 1 of the
 * country's 黄金 for 10 木材. Back on the 成员 tab, 踢除成员 puts 阿强 out (15014).
 */
@RunWith(HostRunner.class)
public class CountryMembersTest {
	@Test
	public void approveAppointDonateKick() throws Exception {
		Play play = new Play();
		try {
			play.register("ctrymem01", "pass123");
			play.pickFirstArea();
			play.create("国王丙");

			// 国务官: 丙国 (10000 铜币); 领地 → 国家 → 国家信息.
			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "丙国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);
			CountryTest.status(play);
			play.tap(11214);
			play.expect("丙国's info", () -> Play.topType() == 74, 10000);

			// 成员 → 申请者: 阿强; 同意.
			play.tap(7405);
			play.expect("the members", () -> row("国王丙") != null, 10000);
			// 申请者 reloads the list; its rows (7704, with 同意) come when the tab is shown again.
			play.tap(7721);
			play.expect("the applicants", () -> row("阿强") != null, 10000);
			reshow(play, "阿强 applies", () -> row("阿强") != null && row("阿强").getJavaChildByEvent(30035).isShow());
			play.tap(row("阿强").getJavaChildByEvent(30035));
			play.expect("approved", () -> String.valueOf(Play.alertText()).contains("同意玩家阿强"), 10000);
			play.closeAlert();
			play.tap(7718);
			play.expect("all members", () -> row("国王丙") != null, 10000);
			reshow(play, "阿强, 国民", () -> row("阿强") != null && "国民".equals(rank("阿强")));

			// 任免: 官员, then 罢免.
			adjust(play, "官员");
			play.expect("appointed", () -> "官员".equals(rank("阿强")), 10000);
			adjust(play, "罢免");
			play.expect("dismissed", () -> "国民".equals(rank("阿强")), 10000);

			// 基本 tab, 捐赠物资: 10 黄金; 50000 铜币 is more than the user has.
			play.tap(7403);
			play.tapText("捐赠物资");
			play.expect("the donation", () -> Play.topType() == 103, 10000);
			int gold = GameWorld.myPlayer.money1;
			play.tap(10302);
			play.expect("黄金", () -> "捐献黄金10".equals(donation(0)), 10000);
			play.tap(((GWindow) UIHandler.getTopUI().getGWidgetByEventType(10307)).getJavaChild(0));
			play.tap(10306);
			play.expect("given", () -> String.valueOf(Play.alertText()).contains("当前贡献度为10"), 10000);
			play.closeAlert();
			assertEquals(gold - 10, GameWorld.myPlayer.money1);
			play.tap(10301);
			play.expect("铜币", () -> "捐献铜币50000".equals(donation(1)), 10000);
			play.tap(((GWindow) UIHandler.getTopUI().getGWidgetByEventType(10307)).getJavaChild(1));
			play.tap(10306);
			play.expect("refused", () -> String.valueOf(Play.alertText()).contains("捐赠的数量不够"), 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 103, System.currentTimeMillis() + 5000);

			// 权力 tab, 资源兑换 (the third command, 15038): 1 of the country's 黄金 for 10 木材 (15022 sub 3), to its first 50.
			play.expect("丙国's info", () -> Play.topType() == 74, 5000);
			play.tap(7407);
			play.expect("the commands", () -> UIHandler.getTopUI().getGWindowByEventType(7907).getChildNum() > 2, 10000);
			play.tap(((GContainer) UIHandler.getTopUI().getGWindowByEventType(7907).getJavaChild(2)).getJavaChildByEvent(7910));
			play.expect("the trades", () -> Play.topType() == 103, 10000);
			play.tap(10303);
			play.expect("木材", () -> "黄金1".equals(donation(1)), 10000);
			play.tap(((GWindow) UIHandler.getTopUI().getGWidgetByEventType(10307)).getJavaChild(1));
			play.tap(10306);
			play.expect("traded", () -> "恭喜您兑换资源成功!".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("the country's 木材", () -> "60".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(10313)).getText()), 5000);
			play.back(() -> Play.topType() == 103, System.currentTimeMillis() + 5000);

			// 成员: 踢除成员 阿强.
			play.expect("丙国's info", () -> Play.topType() == 74, 5000);
			play.tap(7405);
			play.expect("阿强 listed", () -> row("阿强") != null, 10000);
			play.tap(row("阿强"));
			play.tapText("踢除成员");
			play.tapText("确定");
			play.expect("kicked", () -> String.valueOf(Play.alertText()).contains("踢出国家"), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/** The 成员 tab shown again (申请者/所有 choose its row template only then), until this shows. */
	static void reshow(Play play, String what, java.util.concurrent.Callable<Boolean> shown) throws Exception {
		play.tap(7403);
		play.expect("the base tab", () -> tab() == 7403, 10000);
		play.tap(7405);
		play.expect(what, shown, 10000);
	}

	/** 阿强's row, 任免, the rank (or 罢免), 确定. */
	private static void adjust(Play play, String rank) throws Exception {
		play.tap(row("阿强"));
		play.tapText("任免");
		play.tapText(rank);
		play.tapText("确定");
	}

	/** The row of the member list (window 7702) that names this player, or null. */
	static GContainer row(String name) {
		GWindow w = UIHandler.getTopUI() == null ? null : UIHandler.getTopUI().getGWindowByEventType(7702);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			GContainer c = (GContainer) w.getJavaChild(i);
			GWidget n = c.getJavaChildByEvent(30001);
			if (c.getObj() != null && n instanceof GLabel && name.equals(((GLabel) n).getText())) {
				return c;
			}
		}
		return null;
	}

	private static int tab() {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(7402);
		return w == null || w.focusWidget == null ? -1 : w.focusWidget.getEventType();
	}

	private static String rank(String name) {
		GContainer c = row(name);
		return c == null ? null : ((GLabel) c.getJavaChildByEvent(30031)).getText();
	}

	private static String donation(int i) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(10307);
		return w.getChildNum() <= i ? null : ((GLabel) ((GContainer) w.getJavaChild(i)).getJavaChildByEvent(10309)).getText();
	}
}
