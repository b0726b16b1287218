package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * Countries (jobs 114-117, 120): 领地 → 国家 (layout 79) with no country lists the active ones (tab 7444, layout
 * 80, 15004), searched by name and filtered by 民居; 阿福国 viewed (layout 74) and applied to (15011), a second
 * time refused; 国务官 (3,12) creates a country (function 10002, 15001): 阿福国's name refused, 甲国 created
 * (10000 铜币); its screen activates it (7432, 15003, 10 黄金) and refuses the king to leave (15015); its info
 * (11214): notice (15034), the members (layout 77, 15016) and, on the 权力 tab (layout 78), the marks 开放招募 and
 * 上线通知 (15005/15006, 15077) and the tax (15007), which the base tab then shows. The screen shows the country's 指令书.
 * 招募入国 (job 118, 15010): 阿福 invites the user before it founds 甲国 (accepted, then left); its king takes in the
 * applicant 阿强 by his row's 招募入国, and is refused 阿福, who is in a country.
 */
@RunWith(HostRunner.class)
public class CountryTest {
	@Test
	public void browseApplyCreateAndSet() throws Exception {
		Play play = new Play();
		try {
			play.register("country01", "pass123");
			play.pickFirstArea();
			play.create("国王甲");

			// No country: the screen to create one; the list tab shows 阿福国.
			status(play);
			play.expect("no country", () -> UIHandler.getTopUI().getGWidgetByEventType(7438).isShow(), 5000);
			play.tap(7444);
			play.expect("阿福国 listed", () -> "阿福国".equals(((GLabel) row(8004)).getText()), 10000);

			// Search by a name nobody has, then by 阿福; filter by 民居 (阿福国's is at level 2).
			search(play, "无此国");
			play.expect("nothing found", () -> !row(8006).isShow(), 10000);
			search(play, "阿福");
			play.expect("阿福国 found", () -> row(8006).isShow()
					&& "阿福国".equals(((GLabel) row(8004)).getText()), 10000);
			play.tap(8002);
			play.tapText("民居");
			play.expect("filtered", () -> Play.topType() == 79 && "民居".equals(label(8003)) && ((GLabel) row(8005)).getText().contains("2"), 10000);

			// 查看: 阿福国's info; apply, and once more (refused).
			play.tap(row(8006));
			play.expect("阿福国's info", () -> Play.topType() == 74 && "阿福国".equals(label(7408)) && "阿福".equals(label(7410)), 10000);
			play.tap(7431);
			play.expect("applied", () -> "申请入国发送成功，请等待国王确认！".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(7431);
			play.expect("refused", () -> "你已经申请过了，请等待国王确认".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 阿福, 阿福国's king, invites the user (15010, by test code): a player request (10508) whose 接受 makes it a
			// 国民 of 阿福国, among its members; a 国民 may leave (15015).
			assertTrue(GameServer.residentInvites("国王甲"));
			play.expect("the invitation", () -> Play.topType() == 14, 10000);
			play.tapText("接受");
			play.expect("joined", () -> GameWorld.myPlayer.getCountryId() == 1 && Play.topType() == 74, 10000);
			play.tap(7405);
			play.expect("a member", () -> CountryMembersTest.row("国王甲") != null, 10000);
			status(play);
			play.tap(11018);
			play.tapText("确定");
			play.expect("left", () -> String.valueOf(Play.alertText()).startsWith("您成功离开了国家"), 10000);
			play.closeAlert();

			// 国务官: 阿福国's name is taken; 甲国 is created for 10000 铜币.
			create(play, "阿福国");
			play.expect("name taken", () -> "国家名称已经存在".equals(Play.alertText()), 10000);
			play.closeAlert();
			int copper = GameWorld.myPlayer.money3;
			create(play, "甲国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0 && GameWorld.myPlayer.money3 == copper - 10000, 10000);

			// Its screen: not active yet; 激活国家 takes 10 黄金.
			status(play);
			play.expect("甲国", () -> label(7408).startsWith("甲国") && UIHandler.getTopUI().getGWidgetByEventType(7432).isShow()
					&& "20".equals(label(7435)), 10000);
			int gold = GameWorld.myPlayer.money1;
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> Play.topType() == 79 && !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow()
					&& GameWorld.myPlayer.money1 == gold - 10, 10000);

			// 离开国家: refused to the king.
			play.tap(11018);
			play.tapText("确定");
			play.expect("the king stays", () -> "国王不能离开国家".equals(Play.alertText()), 10000);
			play.closeAlert();

			// 国家信息: the user is king; a notice, and the tax on the 权力 tab, shown on the base tab too.
			play.tap(11214);
			play.expect("甲国's info", () -> Play.topType() == 74 && "国王甲".equals(label(7410)), 10000);
			play.tap(7429);
			play.form("确定", "欢迎来到甲国");
			play.expect("the notice", () -> text(7428).equals("欢迎来到甲国"), 10000);
			play.tap(7405);
			play.expect("the members", () -> "国王甲".equals(((GLabel) ((GContainer) UIHandler.getTopUI().getGWindowByEventType(7702)
					.getJavaChild(0)).getJavaChildByEvent(30001)).getText()), 10000);
			// 申请者 (its rows come when the tab is shown again): 阿强's 招募入国 (15010) takes him in at once, listed by 所有.
			play.tap(7721);
			play.expect("the applicants", () -> CountryMembersTest.row("阿强") != null, 10000);
			CountryMembersTest.reshow(play, "阿强's row", () -> CountryMembersTest.row("阿强") != null
					&& CountryMembersTest.row("阿强").getJavaChildByEvent(30035) != null);
			play.tap(CountryMembersTest.row("阿强"));
			play.tapText("招募入国");
			play.tap(7718);
			play.expect("all members", () -> CountryMembersTest.row("国王甲") != null, 10000);
			CountryMembersTest.reshow(play, "阿强, 国民", () -> CountryMembersTest.row("阿强") != null
					&& CountryMembersTest.row("阿强").getJavaChildByEvent(30035) == null);
			play.tap(7407);
			play.expect("the 权力 tab", () -> "0%".equals(label(7912)) && !mark(7903) && !mark(8012), 10000);
			// 开放招募 and 上线通知: each mark shows the setting kept (15005/15006, 15077).
			play.tap(7903);
			play.expect("recruiting", () -> mark(7903) && !mark(8012), 10000);
			play.tap(8012);
			play.expect("the online alert", () -> mark(7903) && mark(8012), 10000);
			play.tap(7903);
			play.expect("not recruiting", () -> !mark(7903) && mark(8012), 10000);
			play.tap(7905);
			play.form("确定", "15");
			play.expect("the tax", () -> "15%".equals(label(7912)), 10000);
			play.tap(7403);
			play.expect("the base tab", () -> "15%".equals(label(7420)) && text(7428).equals("欢迎来到甲国"), 10000);
			assertTrue(GameWorld.myPlayer.getCountryRank() == 1);
			assertEquals("甲国", GameWorld.myPlayer.getCountryName());

			// 阿福 among the nearby players (the list tells no country): his 招募入国 is refused, he is in 阿福国.
			play.closeAll(5000);
			play.nearby("阿福的杂货摊");
			play.tap(PkTest.row());
			play.tapText("招募入国");
			play.expect("refused", () -> PkTest.said("阿福已经加入阿福国"), 10000);
		} finally {
			play.stop();
		}
	}

	/** Hot menu, 领地, 国家: the country screen (layout 79). */
	static void status(Play play) throws Exception {
		play.closeAll(5000);
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(5) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(5));
		play.expect("the 领地 menu", () -> Play.menuEntry(11211) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(11211));
		play.expect("the country screen", () -> Play.topType() == 79, 10000);
	}

	private static void search(Play play, String name) throws Exception {
		play.tap(8013);
		play.form("确定", name);
	}

	/** 国务官 (3,12), 创建国家, the name. */
	private static void create(Play play, String name) throws Exception {
		play.closeAll(5000);
		play.tapCell(3, 12);
		play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
		play.tapText("创建国家");
		play.form("确定", name);
	}

	/** The first row of the country list (layout 80): its widget with this event id. */
	private static GWidget row(int ev) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(8009).getJavaChild(0)).getJavaChildByEvent(ev);
	}

	/** A mark of the 权力 tab (layout 78): on when it shows its focus colours. */
	private static boolean mark(int ev) {
		return UIHandler.getTopUI().getGWidgetByEventType(ev).isFocus();
	}

	static String label(int ev) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(ev)).getText();
	}

	private static String text(int ev) {
		GTextArea t = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(ev);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.getChildNum(); i++) {
			GWidget w = t.getJavaChild(i);
			if (w instanceof GLabel) {
				sb.append(((GLabel) w).getText());
			}
		}
		return sb.toString();
	}
}
