package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The army camp and declaring war (jobs 132, 128): 先王 makes 先国; 营王 (a second character) makes 营国, and 阿福国
 * declares war on it. 军营统领 (2,9): 国家宣战 (10012, 15051) shows the declaration; agreeing is refused (the treasury
 * lacks the 10000 铜币), refusing answers it (15048). 军团雇佣 (10014, layout 136, 15057): 营王 applies (15054),
 * is approved (layout 138, 15055/15056); his row's menu views his city (11005, 10511) and removes him (15059); 军营
 * upgraded (layout 139, 15049/15050). 宣战 (13629, 15046) is refused without 军力; with the 军力 command the list
 * shows 阿福国 (already at war: refused) and 先国, declared on with stakes (15047). 国战使者 (8,2): 攻打国家 (10011,
 * 15039) enters that war, attacking (job 129).
 */
@RunWith(HostRunner.class)
public class WarCampTest {
	@Test
	public void campAndDeclare() throws Exception {
		Play play = new Play();
		try {
			play.register("warcamp01", "pass123");
			play.pickFirstArea();
			play.create("先王");
			country(play, "先国");
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(1));
			play.create("营王");
			country(play, "营国");

			// 国家宣战: 阿福国's declaration; paying is refused, refusing answered.
			npc(play, "国家宣战");
			play.expect("the declaration", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "拒绝支付资金") != null, 10000);
			play.tapText("同意支付资金");
			alert(play, "国库资金不足，无法支付国战资金");
			npc(play, "国家宣战");
			play.tapText("拒绝支付资金");
			alert(play, "成功拒绝支付国战资金");

			// 军团雇佣: the camp; 营王 applies, is approved and removed.
			npc(play, "军团雇佣");
			play.expect("the camp", () -> Play.topType() == 136 && "营国".equals(label(13601)), 10000);
			play.tap(13628);
			alert(play, "申请成为士兵成功，请耐心等待处理结果！");
			play.tap(13624);
			play.expect("the soldiers tab", () -> UIHandler.getTopUI().getGWindowByEventType(13813) != null, 10000);
			play.tap(13811);
			play.expect("营王 applied", () -> "营王".equals(name()), 10000);
			play.tap(row(30035));
			alert(play, "成功同意营王申请！");
			play.tap(13810);
			play.expect("营王 a soldier", () -> "营王".equals(name()), 10000);
			// The row's menu is the camp's (KeyUIAction.gotoArmyUISoldierMenu): 查看城市 (11005) shows 营王's city,
			// 移除 (30104) removes him.
			play.tap(row(30001).getParent());
			play.tapText("查看城市");
			play.expect("营王's city", () -> Play.topType() == 63 && "营国都城".equals(label(1)), 10000);
			play.start.act("key", "-7");
			play.expect("the camp again", () -> Play.topType() == 136, 5000);
			play.tap(row(30001).getParent());
			play.tapText("移除");
			play.tapText("确定");
			alert(play, "成功把玩家踢出军队！");

			// 建筑: 军营 to level 2 from the treasury.
			play.tap(13625);
			play.expect("the buildings", () -> "军营(1级)".equals(build(0, 13903)), 10000);
			play.tap(upgrade(0));
			play.expect("the upgrade asked", () -> Play.topType() != 136, 5000);
			play.tap(entry(30103));
			alert(play, "军营升级成功！");
			play.expect("军营 level 2", () -> "军营(2级)".equals(build(0, 13903)), 5000);

			// 宣战 without 军力: refused; the 军力 command (15022 sub 6) gives 50.
			play.tap(13623);
			play.tap(13629);
			alert(play, "国家军力不足50，不能宣战");
			CountryTest.status(play);
			play.tap(7443);
			play.expect("营国's screen", () -> label(7408).startsWith("营国"), 10000);
			play.tap(11214);
			play.expect("营国's info", () -> Play.topType() == 74, 10000);
			play.tap(7407);
			play.expect("the commands", () -> command(5) != null, 10000);
			play.tap(command(5));
			play.tapText("确定");
			alert(play, "使用指令书成功!");

			// 宣战: 阿福国 is already at war with 营国; 先国 declared on with 10 黄金 and 100 铜币.
			npc(play, "军团雇佣");
			play.expect("the camp", () -> Play.topType() == 136, 10000);
			play.tap(13629);
			play.expect("the countries", () -> Play.topType() == 79 && "阿福国".equals(((GLabel) list(0, 8004)).getText())
					&& "先国".equals(((GLabel) list(1, 8004)).getText()), 10000);
			declare(play, 0);
			play.form("确定", "10", "100");
			alert(play, "你的国家已经和阿福国处于战争状态");
			declare(play, 1);
			play.form("确定", "10", "100");
			alert(play, "正式宣战成功");
			assertEquals("营国", GameWorld.myPlayer.getCountryName());

			// 国战使者 (8,2, reached from (4,4)): 攻打国家 takes 营国's own war, on 先国.
			play.closeAll(5000);
			play.tapCell(4, 4);
			play.expect("at (4,4)", () -> GameWorld.myPlayer.getGx() == 4 && GameWorld.myPlayer.getGy() == 4 && GameWorld.gameMap.cameraX == 0, 15000);
			play.tapCell(8, 2);
			play.expect("国战使者's talk", () -> Play.topType() == 46, 15000);
			play.tapText("攻打国家");
			play.tapText("确定");
			play.expect("attacking 先国", () -> GameCanvas.countryWar != null && GameCanvas.countryWar.isAttack
					&& "先国".equals(GameCanvas.countryWar.defendCountryName), 30000);
		} finally {
			play.stop();
		}
	}

	/** 国务官 (3,12) creates the country; its screen activates it. */
	private static void country(Play play, String name) throws Exception {
		play.tapCell(3, 12);
		play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
		play.tapText("创建国家");
		play.form("确定", name);
		play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);
		CountryTest.status(play);
		play.expect(name, () -> UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
		play.tap(7432);
		play.tapText("确定");
		play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
		play.closeAll(5000);
	}

	/** 军营统领 (2,9), the function. */
	private static void npc(Play play, String function) throws Exception {
		play.closeAll(5000);
		play.tapCell(2, 9);
		play.expect("军营统领's talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	/** Row i of the country list: 宣战 (8010), then 正式宣战 (30111) and its confirmation. */
	private static void declare(Play play, int i) throws Exception {
		play.tap(list(i, 8010));
		play.expect("the declaration menu", () -> Play.topType() == 16, 5000);
		play.start.pump(300);
		play.tap(entry(30111));
		play.tapText("确定");
	}

	private static void alert(Play play, String text) throws Exception {
		play.expect(text, () -> text.equals(Play.alertText()), 10000);
		play.closeAlert();
	}

	/** The entry of the menu (window 2, its events in its obj) on top with this event. */
	private static GWidget entry(int ev) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(2);
		return w.getJavaChild(((java.util.Vector<?>) w.getObj()).indexOf(Integer.valueOf(ev)));
	}

	private static String label(int ev) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(ev)).getText();
	}

	private static GWidget row(int ev) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(13801).getJavaChild(0)).getJavaChildByEvent(ev);
	}

	private static String name() {
		GWidget w = row(30001);
		return w == null || !w.isShow() ? null : ((GLabel) w).getText();
	}

	private static String build(int i, int ev) {
		return ((GLabel) upgrade(i).getParent().getJavaChildByEvent(ev)).getText();
	}

	/** Row i's 升级 (13905) of the buildings (13901). */
	private static GWidget upgrade(int i) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(13901).getJavaChild(i)).getJavaChildByEvent(13905);
	}

	private static GWidget list(int i, int ev) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(8009).getJavaChild(i)).getJavaChildByEvent(ev);
	}

	private static GWidget command(int i) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(7907);
		return w == null || w.getChildNum() <= i ? null : ((GContainer) w.getJavaChild(i)).getJavaChildByEvent(7910);
	}
}
