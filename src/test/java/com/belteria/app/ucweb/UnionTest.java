package com.belteria.app.ucweb;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Alliances (job 133): a king (the country screen creates 丙国, activated: 阿福国 declares war on it) at 联盟使者 (11,2),
 * 国家联盟 (10015, layouts 141/142): no alliance; 创建势力 甲联盟 (15062), 阿福国 applies (15064), approved (15067);
 * 丙国 at war asks for help (15058); 本势力国战 lists 阿福国 vs 丙国 (15066); 阿福国 kicked (15068); the leader
 * alone quits (15069, the alliance ends). 甲联盟 again: 阿福国 approved and made leader (15070), the army camp names it (15057)
 * and its 联盟 tab (13626) opens the alliance window; 丙国 quits;
 * creating 甲联盟 is refused (the name taken); 其它势力 lists 甲联盟 (15063) and 丙国 applies to it (15065).
 */
@RunWith(HostRunner.class)
public class UnionTest {
	@Test
	public void alliances() throws Exception {
		Play play = new Play();
		try {
			play.register("union01", "pass123");
			play.pickFirstArea();
			play.create("盟主甲");
			CountryTest.status(play);
			play.tap(7446);
			play.form("确定", "丙国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0 && UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);

			play.closeAll(5000);
			play.tapCell(11, 2);
			play.expect("联盟使者's talk", () -> Play.topType() == 46, 15000);
			play.tapText("国家联盟");
			play.expect("no alliance", () -> Play.topType() == 141 && UIHandler.getTopUI().getGWidgetByEventType(14207).isShow(), 10000);

			create(play, "甲联盟", "创建势力成功！");
			approve(play);
			play.tap(row(0, 14216));
			play.tapText("申请援军");
			alert(play, "申请援军成功，请耐心等候对方处理结果！");
			play.tap(14103);
			play.expect("the war", () -> "阿福国".equals(text(14205, 14211)) && "丙国".equals(text(14205, 14213)), 10000);
			play.tap(14102);
			play.expect("two members", () -> rows() == 2, 10000);
			play.tap(row(1, 14216));
			play.tapText("踢出势力");
			play.tapText("确定");
			alert(play, "踢出势力成功！");
			quit(play);

			create(play, "甲联盟", "创建势力成功！");
			approve(play);
			play.tap(row(1, 14216));
			play.tapText("转让盟主");
			alert(play, "成功转让势力！");
			// The army camp (军营统领 (2,9), 15057) names the alliance; the walks move the camera to show each NPC.
			play.closeAll(5000);
			go(play, 9, 7);
			go(play, 4, 4);
			play.tapCell(2, 9);
			play.expect("军营统领's talk", () -> Play.topType() == 46, 15000);
			play.tapText("军团雇佣");
			play.expect("the camp", () -> Play.topType() == 136
					&& "甲联盟".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(13604)).getText()), 10000);
			// The camp's 联盟 tab (13626) opens the alliance window.
			play.tap(13626);
			play.expect("its alliance", () -> Play.topType() == 141 && rows() == 2, 10000);
			quit(play);
			create(play, "甲联盟", "势力名称已经存在");
			play.tap(14105);
			play.expect("甲联盟 listed", () -> "【1】甲联盟".equals(text(14206, 14222)), 10000);
			play.tap(cell(14206, 0, 14224));
			play.tapText("确定");
			alert(play, "申请加入势力成功，请耐心等候对方处理申请！");
		} finally {
			play.stop();
		}
	}

	private static void create(Play play, String name, String answer) throws Exception {
		play.tap(14209);
		play.form("确定", name);
		alert(play, answer);
	}

	/** 我的势力 again: 阿福国 applied; 同意. */
	private static void approve(Play play) throws Exception {
		play.tap(14102);
		play.expect("阿福国 applied", () -> rows() == 2 && row(1, 14218).isShow(), 10000);
		play.tap(row(1, 14218));
		alert(play, "成功同意申请！");
	}

	/** The character walks to this cell, and the camera follows it. */
	private static void go(Play play, int gx, int gy) throws Exception {
		play.tapCell(gx, gy);
		play.expect("at " + gx + "," + gy, () -> GameWorld.myPlayer.getGx() == gx && GameWorld.myPlayer.getGy() == gy, 15000);
		play.start.pump(500);
	}

	private static void quit(Play play) throws Exception {
		play.tap(14204);
		play.tapText("确定");
		alert(play, "成功退出势力");
		play.expect("no alliance", () -> UIHandler.getTopUI().getGWidgetByEventType(14207).isShow(), 10000);
	}

	private static void alert(Play play, String text) throws Exception {
		play.expect(text, () -> text.equals(Play.alertText()), 10000);
		play.closeAlert();
	}

	private static int rows() {
		return UIHandler.getTopUI().getGWindowByEventType(14202).getChildNum();
	}

	/** The member list's row i: its widget with this event id. */
	private static GWidget row(int i, int ev) {
		return cell(14202, i, ev);
	}

	/** Row i of the list window: its widget with this event id. */
	private static GWidget cell(int window, int i, int ev) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(window).getJavaChild(i)).getJavaChildByEvent(ev);
	}

	/** The first row's label with this event id. */
	private static String text(int window, int ev) {
		return ((GLabel) cell(window, 0, ev)).getText();
	}
}
