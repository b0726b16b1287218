/*
 * Checks how TxNetGameManager hands login and pay to the external app named by PACKAGE. Without
 * that package installed, Login shows a dialog and starts no activity. Once the package is
 * registered with the shadow package manager, Login and QBPay start named activities inside it for
 * a result, with the caller's request code and the ids carried as string extras. Each test gets a
 * fresh activity from GameHost.
 */
package com.belteria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.belteria.app.ucweb.GameHost;
import com.belteria.app.ucweb.HostRunner;
import com.belteria.app.ucweb.PipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(HostRunner.class)
public class TxNetGameManagerTest {
	/**
	 * Component class names are built from this package name plus an activity name.
	 */
	private static final String PACKAGE = "com.tencent.wapgame.netgame.android";
	private ActivityController<PipActivity> app;
	private PipActivity activity;

	@After
	public void tearDown() throws Exception {
		GameHost.stop(app);
	}

	@Before
	public void setUp() {
		app = GameHost.start();
		activity = app.get();
	}

	@Test
	public void withoutTheTencentAppItOffersTheInstall() {
		// The argument values are not checked; only the shown dialog and the absence of a started
		// activity are.
		new TxNetGameManager(activity).Login("1", "2", Tool.QQ_LOGIN_RESULT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void withTheTencentAppLoginAndPayCarryTheirExtras() {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		// The package is registered before the manager is built, so the manager sees the app as
		// installed.
		shadowOf(activity.getPackageManager()).installPackage(info);
		TxNetGameManager manager = new TxNetGameManager(activity);

		manager.Login("cp", "game", Tool.QQ_LOGIN_RESULT);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Tool.QQ_LOGIN_RESULT, login.requestCode);
		assertEquals(PACKAGE + ".EnterActivity", login.intent.getComponent().getClassName());
		assertEquals("tx_netgame_login", login.intent.getAction());
		assertEquals("game", login.intent.getExtras().getString("gameid"));

		// The pay arguments arrive as the cpid, goodsid, goodcount and linkid extras.
		manager.QBPay("cp", "game", "g1", "3", "l1", Tool.QQ_PAY_QB);
		ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Tool.QQ_PAY_QB, pay.requestCode);
		Bundle extras = pay.intent.getExtras();
		assertEquals("cp", extras.getString("cpid"));
		assertEquals("g1", extras.getString("goodsid"));
		assertEquals("3", extras.getString("goodcount"));
		assertEquals("l1", extras.getString("linkid"));
		assertEquals(PACKAGE + ".QBPayActivity", pay.intent.getComponent().getClassName());
	}
}
