package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.main.GameCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/** The server going away and coming back, a wrong password, and quitting from the login menu. */
@RunWith(HostRunner.class)
public class LoginErrorsTest {
	@Test
	public void serverDownThenBackThenAWrongPasswordThenQuit() throws Exception {
		GameServer.stop();
		Play play = new Play(false);
		try {
			play.tap(11238);
			play.form("确定", "hero02", "pass123");
			play.expect("the connection failure", () -> Play.alertText() != null, 30000);
			assertTrue(Play.alertText().indexOf("连接失败") >= 0);
			play.start.act("key", "-7");
			play.expect("the alert closed", () -> Play.alertText() == null, 5000);

			// The server is back: an account can be registered, and the game logs in with it.
			GameServer.startIfNotRunning();
			play.register("hero02", "pass123");
			play.tap(998);
			play.expect("the login menu", () -> Play.topType() == 215, 5000);

			// A wrong password gets the server's answer.
			play.tap(3);
			play.form("确定", "hero02", "wrong99");
			play.expect("the login menu", () -> !play.formShown() && Play.topType() == 215, 5000);
			play.tap(7);
			play.expect("the wrong password answer", () -> Play.alertText() != null, 10000);
			assertEquals("密码错误", Play.alertText());
			play.start.act("key", "-7");
			play.expect("the alert closed", () -> Play.alertText() == null, 5000);

			// The back key on the login menu asks whether to quit; yes ends the game.
			play.start.act("key", "-7");
			play.expect("the quit question", () -> Play.topType() == 14, 5000);
			play.tap(2);
			play.expect("the game ends", () -> GameCanvas.gStage == GameCanvas.STAGE_QUIT, 5000);
		} finally {
			play.stop();
		}
	}
}
