package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hz.actor.Player;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Recharge and VIP (jobs 152, 153, 155), billing unpaid: 系统 → 充值 lists the channels, a channel its offers;
 * the card form is sent and refused, its 取消 offers the MO9 quick pay whose link opens on the host, Alipay's
 * SDK stand-in answers unpaid and 银联 opens its link; the VIP slot's badge, its time run out, offers VIP激活:
 * one month bought for 铜币 (the equipment window shows the 铜币 left), the badge stays with its month left and
 * offers VIP续期; VIP特权 shows the privileges, 升级VIP goes to VIP2 for 铜币, VIP续期 is refused for want of 黄金
 * and of 铜币; the month run out (test code), the badge is greyed and 升级VIP no longer offered.
 */
@RunWith(HostRunner.class)
public class PayAndVipTest {
	@Test
	public void rechargeUnpaidAndVip() throws Exception {
		Play play = new Play();
		try {
			play.register("pay01", "pass123");
			play.pickFirstArea();
			play.create("充值客");
			Player me = GameWorld.myPlayer;

			// 充值: the channels, then 充值卡's offers.
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 3000);
			play.tapText("充值");
			play.expect("the channels", () -> Play.topType() == 102 && rows() == 2, 10000);
			UIHandler channels = UIHandler.getTopUI();
			play.tapText("充值卡");
			play.expect("the card's offers", () -> UIHandler.getTopUI() != channels && rows() == 2, 5000);
			assertEquals("短信充值 10元", title(1));

			// The card form sent: refused, nothing credited.
			play.tapText("充值卡 30元");
			play.form("确定", "1234567890", "888888");
			play.expect("the card refused", () -> "充值卡1234567890未能支付，没有到账".equals(Play.alertText()), 5000);
			play.closeAlert();

			// The form's 取消 offers the MO9 quick pay: its page opens on the host.
			play.tapText("充值卡 30元");
			play.form("取消");
			play.expect("the MO9 question", () -> Play.find(UIHandler.getTopUI().getFrameContainer(), "确定") != null, 5000);
			play.tapText("确定");
			opened(play, "MO9's page");

			// 支付宝's offers: the SDK's stand-in answers unpaid; 银联 opens its page.
			play.back(() -> Play.topType() == 102 && UIHandler.getTopUI() != channels, System.currentTimeMillis() + 5000);
			play.expect("the channels again", () -> UIHandler.getTopUI() == channels, 5000);
			play.tapText("支付宝");
			play.expect("Alipay's offers", () -> UIHandler.getTopUI() != channels && rows() == 3, 5000);
			play.tapText("支付宝 30元");
			play.expect("Alipay unpaid", () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
					.contains("订单未支付"), 5000);
			play.tapText("银联支付 30元");
			opened(play, "UnionPay's page");
			assertEquals(20000, me.get(13));
			play.back(() -> UIHandler.hasUI(), System.currentTimeMillis() + 8000);

			// The VIP slot holds the badge, its time run out: VIP激活 buys one month for 10000 铜币.
			BagTest.openBag(play);
			assertEquals(0, me.getVipLevel());
			assertTrue(GameWorld.isVipOverDue(me));
			vipMenu(play, "VIP激活");
			play.tapText("1个月(铜币10000)");
			play.tapText("确定");
			play.expect("opened", () -> "VIP已开通1个月".equals(Play.alertText()), 5000);
			play.closeAlert();
			assertEquals(1, me.getVipLevel());
			assertEquals(10000, me.get(13));
			assertEquals("10000", copper());
			assertTrue(GameWorld.isVip(me));

			// The badge stays: its pop-up offers VIP续期 and shows the month left.
			play.back(() -> Play.topType() == 4, System.currentTimeMillis() + 5000);
			vipMenu(play, null);
			assertTrue(text(UIHandler.getTopUI(), 2).contains("剩余时间: 29天23小时"));
			play.tapText("VIP特权");
			play.expect("the privileges", () -> Play.topType() == 118, 5000);
			UIHandler vip = UIHandler.getTopUI();
			assertEquals("VIP1", ((GLabel) vip.getGWidgetByEventType(11812)).getText());
			play.tap(11809);
			play.expect("VIP4-6's privileges", () -> text(vip, 11815).contains("VIP6特权"), 5000);
			play.back(() -> Play.topType() == 118, System.currentTimeMillis() + 5000);

			// 升级VIP: VIP2 for 4000 铜币.
			vipMenu(play, "升级VIP");
			play.tapText("VIP2(铜币4000)");
			play.tapText("确定");
			play.expect("upgraded", () -> "VIP已升级到VIP2".equals(Play.alertText()), 5000);
			play.closeAlert();
			assertEquals(2, me.getVipLevel2());
			assertEquals(6000, me.get(13));
			assertEquals("6000", copper());

			// VIP续期: three months want 1000 黄金 (100 held), one month 10000 铜币 (6000 left): refused.
			play.expect("the pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("VIP续期");
			play.tapText("3个月(黄金1000)");
			play.expect("too little 黄金", () -> "黄金不足,需要黄金1000".equals(Play.alertText()), 5000);
			play.closeAlert();
			play.expect("the pop-up", () -> Play.topType() == 4, 5000);
			play.tapText("VIP续期");
			play.tapText("1个月(铜币10000)");
			play.expect("too little 铜币", () -> "铜币不足,需要铜币10000".equals(Play.alertText()), 5000);
			play.closeAlert();
			assertEquals(6000, me.get(13));

			// The month has run out (test code): 刷新 sends the badge with no time left, greyed, and offers VIP续期 alone.
			Play.vipEnds(me.getId(), System.currentTimeMillis());
			play.closeAll(5000);
			play.refresh(() -> GameWorld.isVipOverDue(me));
			assertEquals(1, me.getVipLevel());
			BagTest.openBag(play);
			vipMenu(play, null);
			assertTrue(Play.find(UIHandler.getTopUI().getFrameContainer(), "VIP续期") != null);
			assertTrue(Play.find(UIHandler.getTopUI().getFrameContainer(), "升级VIP") == null);
		} finally {
			play.stop();
		}
	}

	/** The equipment window's VIP slot (17), then this entry of its pop-up (none for null). */
	private static void vipMenu(Play play, String entry) throws Exception {
		play.tap(UIHandler.getTopUI().getGWindowByEventType(30).getJavaChildByEvent(17));
		play.expect("the VIP slot's pop-up", () -> Play.topType() == 4, 5000);
		if (entry != null) {
			play.tapText(entry);
		}
	}

	/** The 铜币 the equipment window shows. */
	private static String copper() {
		return ((GLabel) UIHandler.getUIByType(2).getGWidgetByEventType(909)).getText();
	}

	/** A link opened on the host: the view intent for the stand-in's pay page. */
	private static void opened(Play play, String what) throws Exception {
		Intent[] seen = new Intent[1];
		play.expect(what, () -> {
			Intent i = shadowOf(play.start.activity).getNextStartedActivity();
			seen[0] = i != null ? i : seen[0];
			return seen[0] != null;
		}, 5000);
		assertEquals(Intent.ACTION_VIEW, seen[0].getAction());
		assertTrue(seen[0].getDataString().startsWith("http://127.0.0.1:8081/pay?order="));
	}

	private static int rows() {
		return UIHandler.getTopUI().getGWindowByEventType(10201).getChildNum();
	}

	private static String title(int i) {
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(10201);
		return ((GLabel) ((GContainer) list.getJavaChild(i)).getJavaChildByEvent(10203)).getText();
	}

	private static String text(UIHandler ui, int eventId) {
		GTextArea area = (GTextArea) ui.getGWidgetByEventType(eventId);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < area.getChildNum(); i++) {
			if (area.getJavaChild(i) instanceof GLabel) {
				sb.append(((GLabel) area.getJavaChild(i)).getText());
			}
		}
		return sb.toString();
	}
}
