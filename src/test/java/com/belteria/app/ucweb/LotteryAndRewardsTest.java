package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;


import com.hz.core.ChargeActivity;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Lottery and rewards (jobs 141, 143-145), with -Dstandin.rewards=true: the world panel's 在线 opens the online
 * reward (layout 162), claimable after 5 s online (11109), then the next one counts down; 充值 lists the
 * recharge tiers (167), none reached with nothing paid; with billing set paid by this test alone a card pays 30元
 * and the 10元 tier is claimed (11064); 彩票员 (5,12)'s 试试手气 (209) draws ten numbers for 100 黄金 (11126), a
 * further try is refused, and today's list names the character; the left soft key's 消费累积 (184) counts the
 * 100 黄金 spent, and its first tier is claimed (11073).
 */
@RunWith(HostRunner.class)
public class LotteryAndRewardsTest {
	@Test
	public void lotteryAndRewards() throws Exception {
		System.setProperty("standin.rewards", "true");
		Play play = new Play();
		try {
			play.register("lot01", "pass123");
			play.pickFirstArea();
			play.create("试手气");

			// 在线奖励: counting down, then claimed into the bag; the next one counts down.
			GWidget onlineIcon = WorldPanel.gameworldPanelUI.getGWidgetByEventType(11348);
			play.expect("在线 shown", onlineIcon::isShow, 10000);
			int potions = Play.count(GameWorld.myPlayer, "小红药");
			play.tap(onlineIcon);
			play.expect("the online reward", () -> Play.topType() == 162 && text(16202).equals("小红药"), 5000);
			play.expect("claimable", () -> shown(16205) && !shown(16204), 10000);
			play.tap(16205);
			play.expect("claimed", () -> Play.alertText() != null && Play.count(GameWorld.myPlayer, "小红药") == potions + 2, 10000);
			play.closeAlert();
			play.expect("the next one", () -> text(16202).equals("小蓝药") && shown(16204) && !shown(16205), 5000);
			play.closeAll(5000);

			// 充值活动: nothing paid (billing answers unpaid), no tier reached.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11353));
			play.expect("the recharge tiers", () -> Play.topType() == 167 && rowText(16701, 0, 16705).equals("10元"), 10000);
			assertEquals(0, ((ChargeActivity) UIObject.getUIObj(UIHandler.getTopUI()).object).chargeTotal);
			assertEquals("未达成", rowText(16701, 0, 16704));

			// Paid, set by this test alone (as in PayAchieveTest): its 充值's card pays 30元, counted here; the 10元
			// tier is claimed (小红药×5), the 50元 one not reached.
			Play.paid(true);
			play.tap(16708);
			play.payCard30();
			play.closeAll(5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11353));
			play.expect("30元 paid", () -> Play.topType() == 167
					&& ((ChargeActivity) UIObject.getUIObj(UIHandler.getTopUI()).object).chargeTotal == 30, 10000);
			assertEquals("可领取", rowText(16701, 0, 16704));
			assertEquals("未达成", rowText(16701, 1, 16704));
			int reds = Play.count(GameWorld.myPlayer, "小红药");
			play.tap(row(16701, 0).getJavaChildByEvent(16704));
			play.expect("claimed", () -> Play.alertText() != null && Play.count(GameWorld.myPlayer, "小红药") == reds + 5, 10000);
			play.closeAlert();
			play.expect("shown claimed", () -> "已领取".equals(rowText(16701, 0, 16704)), 5000);
			play.closeAll(5000);

			// 试试手气: ten numbers for 100 黄金, then refused for want of 黄金.
			play.tapCell(5, 12);
			play.expect("彩票员's talk", () -> Play.topType() == 46, 15000);
			play.tapText("试试手气");
			play.expect("the lottery", () -> Play.topType() == 209, 10000);
			int gold = GameWorld.myPlayer.get(11);
			play.tap(11307);
			play.tapText("试10次");
			play.expect("drawn", () -> Play.alertText() != null && Play.alertText().startsWith("你的号码:"), 10000);
			assertEquals(gold - 100, GameWorld.myPlayer.get(11));
			play.closeAlert();
			play.expect("my numbers", () -> text(20904).split(",").length == 10, 5000);
			play.tap(11307);
			play.tapText("试1次");
			play.expect("refused", () -> "黄金不足，每次需要10黄金".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.tap(20902);
			play.expect("today's players", () -> rowText(20911, 0, 20909).equals("试手气"), 10000);
			play.closeAll(5000);

			// 消费累积: the 100 黄金 the draw took reach the first tier (黄金 100: 小蓝药×5), claimed; the second (铜币
			// 5000) is not reached.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(184) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(184));
			play.expect("the spending tiers", () -> Play.topType() == 184
					&& UIHandler.getTopUI().getGWindowByEventType(18404).getChildNum() == 2, 10000);
			assertEquals("可领取", rowText(18404, 0, 18410));
			assertEquals("未达到", rowText(18404, 1, 18410));
			int blues = Play.count(GameWorld.myPlayer, "小蓝药");
			play.tap(row(18404, 0).getJavaChildByEvent(18410));
			play.expect("claimed", () -> Play.alertText() != null && Play.count(GameWorld.myPlayer, "小蓝药") == blues + 5, 10000);
			play.closeAlert();
			play.expect("its type claimed", () -> "不可领".equals(rowText(18404, 0, 18410)), 5000);
		} finally {
			Play.paid(false);
			System.clearProperty("standin.rewards");
			play.stop();
		}
	}

	/** The billing stand-in's switch (Systems.paid), set only by tests. */
	private static GLabel label(int ev) {
		return (GLabel) UIHandler.getTopUI().getGWidgetByEventType(ev);
	}

	private static String text(int ev) {
		return label(ev).getText();
	}

	private static boolean shown(int ev) {
		return label(ev).isShow();
	}

	/** Row i of the top window's list. */
	private static GContainer row(int list, int i) {
		return (GContainer) UIHandler.getTopUI().getGWindowByEventType(list).getJavaChild(i);
	}

	/** The text of the label ev in row i of the top window's list. */
	private static String rowText(int list, int i, int ev) {
		return ((GLabel) row(list, i).getJavaChildByEvent(ev)).getText();
	}
}
