package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * QQ pay (job 156) and the trading platform (job 160), with -Dstandin.qqpay=true and -Dstandin.tradeplat=true:
 * entering pushes QQ pay's offer (11152), the game turns to QQ pay (stage 38, layout 187), whose 购买 orders it
 * (11032) and asks the host for the Tencent app, which is not installed: its install question shows, nothing is
 * paid, and the game goes back to the world. Entering also sets loginSetting bit 64: the system window lists
 * 交易平台, which asks for the sign-on link (16017) and opens it on the host.
 */
@RunWith(HostRunner.class)
public class PayRewardsTest {
	@Test
	public void qqPayAndTradingPlatform() throws Exception {
		System.setProperty("standin.qqpay", "true");
		System.setProperty("standin.tradeplat", "true");
		Play play = new Play();
		try {
			play.register("tplat01", "pass123");
			play.pickFirstArea();
			play.expect("the create window", () -> Play.topType() == 300, 10000);
			play.tap(6);
			play.form("确定", "交易客");

			// QQ pay's offer, 购买: the Tencent app is asked for; not installed, its install question shows.
			play.expect("QQ pay's offer", () -> GameCanvas.gStage == GameCanvas.STAGE_QQ_PAYINFO && Play.topType() == 187
					&& text(18701).contains("QQ黄钻 1个月 10元"), 20000);
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			play.tap(18702);
			play.expect("the install question", () -> ShadowAlertDialog.getLatestAlertDialog() != before
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("需要安装腾讯网游账户管理器，是否立即下载?", ((TextView) shadowOf(ask).getView()).getText().toString());
			ask.dismiss();
			play.inWorld();
			assertEquals(20000, GameWorld.myPlayer.get(13));
			assertTrue((GameWorld.loginSetting & 64) != 0);

			systemEntry(play, "交易平台");
			Intent[] seen = new Intent[1];
			play.expect("the platform's link opened", () -> {
				Intent i = shadowOf(play.start.activity).getNextStartedActivity();
				seen[0] = i != null ? i : seen[0];
				return seen[0] != null;
			}, 10000);
			assertEquals(Intent.ACTION_VIEW, seen[0].getAction());
			assertTrue(seen[0].getDataString().startsWith("http://127.0.0.1:8081/trade?S="));
		} finally {
			System.clearProperty("standin.qqpay");
			System.clearProperty("standin.tradeplat");
			play.stop();
		}
	}

	private static String text(int ev) {
		GTextArea area = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(ev);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < area.getChildNum(); i++) {
			sb.append(area.getJavaChild(i) instanceof GLabel ? ((GLabel) area.getJavaChild(i)).getText() : "");
		}
		return sb.toString();
	}

	/** The system window's entry with this text, reached with the down key and chosen with the fire key. */
	private static void systemEntry(Play play, String text) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 5000);
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(8702);
		int index = -1;
		for (int i = 0; i < list.getChildNum(); i++) {
			index = text.equals(((GLabel) list.getJavaChild(i)).getText()) ? i : index;
		}
		assertTrue("no entry " + text, index >= 0);
		play.start.pump(300);
		for (int i = 1; i <= index; i++) {
			final int at = i;
			play.start.act("key", "8");
			play.expect("the focus on " + text, () -> list.focusIndex == at, 3000);
		}
		play.start.act("key", "5");
	}
}
