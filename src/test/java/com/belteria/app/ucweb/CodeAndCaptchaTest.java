package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/** A server that asks for a verification code, and the picture check after wrong passwords. */
@RunWith(HostRunner.class)
public class CodeAndCaptchaTest {
	@Test
	public void verificationCodeThenPictureCheckOnTheWayIn() throws Exception {
		Play play = new Play();
		try {
			play.register("hero05", "pass123");

			// The second area needs a code: a wrong one is refused, the right one lets the player in.
			GWindow areas = UIHandler.getTopUI().getGWindowByEventType(21402);
			play.tap(areas.getJavaChild(1));
			play.form("确定", "1234");
			play.expect("the wrong code answer", () -> Play.alertText() != null, 10000);
			assertEquals("验证码错误", Play.alertText());
			play.closeAlert();
			play.tap(UIHandler.getTopUI().getGWindowByEventType(21402).getJavaChild(1));
			play.form("确定", "8888");
			play.expect("the create window", () -> Play.topType() == 300, 10000);

			// Two wrong passwords: entering the game then asks for the digits of a picture.
			play.tap(998);
			play.expect("the character list", () -> Play.topType() == 216, 5000);
			play.tap(998);
			play.expect("the login menu", () -> Play.topType() == 215, 5000);
			for (int i = 0; i < 2; i++) {
				play.tap(3);
				play.form("确定", "hero05", "wrong99");
				play.expect("the login menu", () -> !play.formShown() && Play.topType() == 215, 5000);
				play.tap(7);
				play.expect("the wrong password answer", () -> Play.alertText() != null, 10000);
				play.closeAlert();
			}
			play.tap(3);
			play.form("确定", "hero05", "pass123");
			play.expect("the login menu", () -> !play.formShown() && Play.topType() == 215, 5000);
			play.tap(7);
			play.serverList();
			play.pickFirstArea();
			play.expect("the create window", () -> Play.topType() == 300, 10000);
			play.tap(6);
			play.form("确定", "游侠");
			play.expect("the picture check", () -> GameCanvas.gStage == GameCanvas.STAGE_IMG_CHECK && play.formShown(), 10000);
			Object first = play.start.activity.getMidpDisplay().getCurrent();
			play.form("确定", "0000".equals(GameServer.lastCaptcha()) ? "1111" : "0000");
			play.expect("a new picture", () -> play.formShown() && play.start.activity.getMidpDisplay().getCurrent() != first, 10000);
			play.form("确定", GameServer.lastCaptcha());
			play.inWorld();
		} finally {
			play.stop();
		}
	}
}
