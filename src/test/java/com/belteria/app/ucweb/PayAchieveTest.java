package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.hz.actor.Player;
import com.hz.core.Achieve;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The pay achievements (job 154): 充值使者 (9,11) offers 充值成就 (11320, layout 115, 11042). Unpaid, each tier is
 * not reached: a row's menu offers 进行充值 (the channel list), not 选择 (the claim). Then this test alone sets the
 * billing stand-in to paid: 进行充值's card pays 30元, and the first tier (首充奖励) is claimed (11025): 1000 铜币.
 */
@RunWith(HostRunner.class)
public class PayAchieveTest {
	@Test
	public void payAchievementsUnpaidThenPaidByTheTest() throws Exception {
		Play play = new Play();
		try {
			play.register("payach01", "pass123");
			play.pickFirstArea();
			play.create("充值者");
			Player me = GameWorld.myPlayer;

			// Unpaid: both tiers not reached; the first's menu offers 进行充值 and no claim.
			open(play);
			assertTrue(row(0).contains("首充奖励(未达成)") && row(1).contains("充值达人(未达成)"));
			play.tap(list().getJavaChild(0));
			play.expect("the tier's menu", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "进行充值") != null, 5000);
			assertNull(Play.find(UIHandler.getTopUI().getFrameContainer(), "选择"));

			// Paid, set by this test alone: 进行充值 → 充值卡 → 充值卡 30元 is credited.
			Play.paid(true);
			play.tapText("进行充值");
			play.payCard30();
			play.back(() -> UIHandler.hasUI(), System.currentTimeMillis() + 8000);

			// The first tier can be claimed: 选择 pays 1000 铜币 into the purse; the row shows it claimed.
			open(play);
			assertTrue(row(0).contains("首充奖励(可领取)") && row(1).contains("充值达人(未达成)"));
			play.tap(list().getJavaChild(0));
			play.tapText("选择");
			play.expect("the reward", () -> Play.alertText() != null && Play.alertText().contains("1000"), 5000);
			play.closeAlert();
			assertEquals(21000, me.get(13));
			play.expect("claimed", () -> Play.topType() == 115 && row(0).contains("首充奖励(已领取)"), 5000);
		} finally {
			Play.paid(false);
			play.stop();
		}
	}

	/** The billing stand-in's switch (Systems.paid), set only here. */
	/** 充值使者 (9,11): 充值成就. */
	private static void open(Play play) throws Exception {
		play.tapCell(9, 11);
		play.expect("the talk", () -> Play.topType() == 46, 15000);
		play.tapText("充值成就");
		play.expect("the pay achievements", () -> Play.topType() == 115 && !row(0).isEmpty(), 10000);
	}

	private static GWindow list() {
		return UIHandler.getTopUI().getGWindowByEventType(11501);
	}

	/** The tier a row shows (its label is drawn from this: name and state). */
	private static String row(int i) {
		Achieve a = (Achieve) list().getJavaChild(i).getObj();
		return a == null ? "" : a.getName() + a.strGet;
	}
}
