package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * One play (a second Play in one class does not reach the title): master and apprentice (job 74): 掌门's 师徒
 * (layout 208) lists the resident 阿德 (level 45); 我要拜师 → 拜师 makes the level-10 character his apprentice
 * (13536); 查看 shows the master; 解除师徒 ends it (13537). Partners (job 75) and flying (job 71): with 阿福 in a
 * two-member team, 红娘's 伴侣申请 → 精致式婚礼 (13557) and its 结婚 question apply (13539); his friend-list
 * menu's 快捷飞行 flies to him as the partner (13538); 伴侣解除 dissolves (13540); then 快捷飞行 to him as a 密友
 * (13533) is refused for want of a 传送石.
 */
@RunWith(HostRunner.class)
public class MasterAndPartnerTest {
	@Test
	public void masterPartnerAndFly() throws Exception {
		Play play = new Play();
		try {
			play.register("master01", "pass123");
			play.pickFirstArea();
			play.create("小徒弟");

			// 掌门 (5,5) → 师徒: the master list shows the resident 阿德 (offline, level 45).
			talk(play, 5, 5, "师徒");
			play.expect("the master list", () -> Play.topType() == 208 && row().getObj() != null
					&& ((ListPlayer) row().getObj()).getName().equals("阿德"), 10000);
			assertEquals("我要拜师", label(11304));

			// 我要拜师 → 拜师, asked: 阿德's apprentice.
			play.tap(row());
			ask(play, "拜师", "拜师申请已发出");

			// 查看: 阿德 shown (layout 72).
			play.tap(20805);
			play.expect("the master viewed", () -> Play.topType() == 72
					&& ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(7202)).getText().startsWith("阿德"), 10000);
			play.back(() -> Play.topType() == 72, System.currentTimeMillis() + 5000);
			play.expect("back to the list", () -> Play.topType() == 208, 5000);

			// 解除师徒, asked: the bond ends.
			ask(play, "解除师徒", "已解除师徒关系");
			play.back(UIHandler::hasUI, System.currentTimeMillis() + 5000);
			play.inWorld(5000);
			Player me = GameWorld.myPlayer;

			// 阿福 as a friend (密友: he adds back) and in a team of two.
			relations(play, 11219);
			play.expect("the friend list", () -> Play.topType() == 60, 10000);
			play.tap(6005);
			play.form("确定", "阿福");
			play.expect("added", () -> "添加好友成功".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.back(UIHandler::hasUI, System.currentTimeMillis() + 5000);
			play.inWorld(5000);
			relations(play, 11225);
			play.expect("阿福 nearby", () -> Play.topType() == 73
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "阿福的杂货摊") != null, 10000);
			play.tap(UIHandler.getUIByType(73).getGWindowByEventType(7302).getJavaChild(0));
			play.tapText("邀请组队");
			play.expect("阿福 in the team", me::isLeader, 10000);
			play.back(UIHandler::hasUI, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// 红娘 (6,8) → 伴侣申请 → 精致式婚礼: 30 黄金 asked, applied; 阿福 is the partner.
			int gold = me.get(11);
			talk(play, 6, 8, "伴侣申请");
			play.tapText("精致式婚礼");
			play.tapText("确定");
			play.expect("applied", () -> "申请结婚成功，请耐心等待对方回应！".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("阿福 the partner", () -> me.partnerId == 10001 && me.get(11) == gold - 30, 10000);
			assertEquals("阿福", me.partnerName);
			play.inWorld(5000);

			// 好友 → 阿福 → 快捷飞行: onto the partner's cell (11,8).
			fly(play);
			play.expect("by 阿福", () -> me.getGx() == 11 && me.getGy() == 8, 10000);
			play.back(UIHandler::hasUI, System.currentTimeMillis() + 5000);
			play.inWorld(5000);

			// 伴侣解除, asked: dissolved.
			talk(play, 6, 8, "伴侣解除");
			play.tapText("确定");
			play.expect("dissolved", () -> "离婚成功！".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("no partner", () -> me.partnerId == -1, 10000);
			play.inWorld(5000);

			// 快捷飞行 to 阿福 as a 密友: no 传送石.
			fly(play);
			play.expect("refused", () -> "没有传送石".equals(Play.alertText()), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/** Taps the NPC at this cell and, in its talk, this function. */
	private static void talk(Play play, int gx, int gy, String function) throws Exception {
		play.tapCell(gx, gy);
		play.expect("the talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	/** 我要拜师 → this entry → 确定: the answer's alert, read and closed. */
	private static void ask(Play play, String entry, String answer) throws Exception {
		play.tap(11304);
		play.tapText(entry);
		play.tapText("确定");
		play.expect(answer, () -> answer.equals(Play.alertText()), 10000);
		play.closeAlert();
		play.expect("the list", () -> Play.topType() == 208, 5000);
	}

	/** 关系 → 好友 → 阿福's menu → 快捷飞行. */
	private static void fly(Play play) throws Exception {
		relations(play, 11219);
		GWidget[] row = new GWidget[1];
		play.expect("阿福 listed", () -> Play.topType() == 60
				&& (row[0] = UIHandler.getTopUI().getGWindowByEventType(6001).getJavaChild(0)).getObj() != null, 10000);
		play.tap(row[0]);
		play.tapText("快捷飞行");
	}

	/** Hot menu, 关系, and this entry (11219 好友, 11225 附近). */
	private static void relations(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(3));
		play.expect("the relations menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
	}

	private static GWidget row() {
		return UIHandler.getUIByType(208).getGWindowByEventType(20809).getJavaChild(0);
	}

	private static String label(int ev) {
		return ((GLabel) UIHandler.getUIByType(208).getGWidgetByEventType(ev)).getText();
	}
}
