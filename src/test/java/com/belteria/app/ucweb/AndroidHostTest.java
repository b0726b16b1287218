package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.hz.main.GameCanvas;
import com.hz.main.GameStore;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.GameServer;

/**
 * The Android host from the running game (jobs 165, 167–172): the phone reported on entering the
 * world (2); the sprites kept under the app's files (sjolani); the card's 截图 (11308) saves the screen and its
 * share menu (layout 16, subtype 47) hands the picture to the share SDK's stand-in (the share sheet); the host's
 * back key closes the window on top, and with none open is Android's own (the activity finishes). A first
 * install reports the model and device id (5017); the login ads come back from SQLite after the restart and 跳转
 * opens the ad's link on the host; on the login menu the back key asks whether to quit. With no network reported,
 * the logo shows 请检查网络连接, and closing it quits.
 */
@RunWith(HostRunner.class)
public class AndroidHostTest {
	private static final String PHONE = "13800000000", DEVICE = "860000000000001";

	@Test
	public void shareBackKeyDeviceAdLinkAndNoNetwork() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Play play = new Play();
		try {
			phone(play.start.activity);
			play.register("host01", "pass123");
			play.pickFirstArea();
			play.create("安卓客");
			assertEquals(PHONE, GameServer.reportedDevice()[1]);
			File ani = new File(play.start.activity.getFilesDir(), "sjolani");
			play.expect("the sprites kept", () -> ani.list() != null && ani.list().length > 0, 10000);

			// 人物 → 名片 → 名片设置 → 生成名片 → 截图: the share menu; 分享到微博(带图) opens the share sheet with the shot.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(1) != null, 5000);
			play.tap(Play.menuEntry(1));
			play.expect("人物's menu", () -> Play.menuEntry(UIHandler.EVENT_ALL_MENU_MY_CARD) != null, 5000);
			play.tap(Play.menuEntry(UIHandler.EVENT_ALL_MENU_MY_CARD));
			play.expect("my card", () -> Play.topType() == 155, 10000);
			play.tapText("名片设置");
			play.tapText("生成名片");
			play.expect("the card made", () -> Play.topType() == 94, 10000);
			UIHandler card = UIHandler.getTopUI();
			play.tap(11308);
			play.expect("the share menu", () -> Play.topType() == 16, 5000);
			String shot = UIObject.getUIObj(card).strValue;
			play.expect("the shot saved", () -> new File(shot).length() > 0, 5000);
			play.tapText("分享到微博(带图)");
			Intent send = started(play, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(shot, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

			// The host's back key: the card made and my card close; with none open, the activity finishes.
			play.expect("the menu closed", () -> UIHandler.getTopUI() == card, 5000);
			hostBack(play, () -> Play.topType() == 155);
			hostBack(play, () -> !UIHandler.hasUI());
			hostBack(play, play.start.activity::isFinishing);
			play.stop();

			// A first install: the model and device id reported (5017); the login ads from SQLite; 跳转 opens the link.
			GameCanvas.gStage = GameCanvas.STAGE_LOGO;
			GameStore.isFirstInstance = false;
			GameStore.saveSystem();
			play.app = Robolectric.buildActivity(PipActivity.class);
			phone(play.app.get());
			play.start.activity = play.app.setup().get();
			play.expect("the first-install report", () -> (Build.MODEL + " " + DEVICE).equals(GameServer.reportedDevice()[0]), 10000);
			play.expect("the title", () -> GameCanvas.gStage == GameCanvas.STAGE_TITLE_MOVIE, 20000);
			play.start.pump(300);
			play.start.act("key", "5");
			play.expect("the ad screen", () -> Play.topType() == 122, 5000);
			play.tap(12203);
			assertTrue(started(play, Intent.ACTION_VIEW).getDataString().matches("http://.*/ad/[12]"));

			// The login menu (进入游戏, 返回): the host's back key asks whether to quit, and again closes the question.
			play.tap(5);
			play.expect("the character list", () -> Play.topType() == 216, 15000);
			play.tap(998);
			play.expect("the login menu", () -> Play.topType() == 215, 5000);
			hostBack(play, () -> Play.topType() == 14);
			hostBack(play, () -> Play.topType() == 215);
			play.stop();

			// No network: the logo's alert; closing it by the host's back key quits.
			GameCanvas.gStage = GameCanvas.STAGE_LOGO;
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
			play.app = GameHost.start();
			play.start.activity = play.app.get();
			play.expect("the no-network alert", () -> "请检查网络连接".equals(Play.alertText()), 10000);
			hostBack(play, () -> GameCanvas.gStage == GameCanvas.STAGE_QUIT);
		} finally {
			play.stop();
		}
	}

	/** The phone's number and device id, as its telephony service reports them to this activity. */
	private static void phone(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number(PHONE);
		shadowOf(tm).setDeviceId(DEVICE);
	}

	/** The host's back key (through the activity, as Android gives it), until this holds. */
	private static void hostBack(Play play, Callable<Boolean> done) throws Exception {
		play.start.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		play.start.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		play.expect("after the back key", done, 5000);
	}

	/** The next activity the host started with this action. */
	private static Intent started(Play play, String action) throws Exception {
		Intent[] got = new Intent[1];
		play.expect(action, () -> {
			Intent i = shadowOf(play.start.activity).getNextStartedActivity();
			got[0] = i != null && action.equals(i.getAction()) ? i : got[0];
			return got[0] != null;
		}, 5000);
		return got[0];
	}
}
