package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.actor.ListPlayer;
import com.hz.main.GameCanvas;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The safe lock from the system window (系统 → 安全锁): setting, changing and removing the code, and the
 * code asked before deleting a character.
 */
@RunWith(HostRunner.class)
public class SafeLockTest {
	@Test
	public void setChangeAndRemoveTheCodeThatGuardsDeletingACharacter() throws Exception {
		Play play = new Play();
		try {
			play.register("lock11", "pass123");
			play.pickFirstArea();
			play.create("锁匠");

			// Set: an empty code keeps the form open.
			lockMenu(play, "设置安全锁");
			play.form("确定");
			play.start.pump(500);
			assertTrue(play.formShown());
			play.form("确定", "123456");
			answer(play, "安全锁设置成功！");

			// Change: a wrong old code is refused.
			lockMenu(play, "修改安全锁");
			play.form("确定", "111111", "654321");
			answer(play, "原安全码错误");
			lockMenu(play, "修改安全锁");
			play.form("确定", "123456", "654321");
			answer(play, "安全锁修改成功！");

			// Log in again: deleting a character asks for the code, a wrong one is refused.
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(998);
			play.expect("the login menu or its ad screen", () -> Play.topType() == 215 || Play.topType() == 122, 5000);
			if (Play.topType() == 122) {
				play.tap(12206);
			} else {
				play.tap(3);
				play.form("确定", "lock11", "pass123");
				play.expect("the login menu", () -> !play.formShown() && Play.topType() == 215, 5000);
				play.tap(7);
			}
			play.serverList();
			play.pickFirstArea();
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(1).getJavaChild(0));
			ListPlayer hero = GameCanvas.getCharListPlayer(0);
			play.tap(4);
			play.form("确定", "1111");
			answer(play, "安全码错误");
			assertFalse(hero.isStatusBit(4));
			play.tap(4);
			play.form("确定", "654321");
			play.expect("the character marked deleted", () -> hero.isStatusBit(4), 5000);
			play.tap(4);
			play.expect("the deletion taken back", () -> !hero.isStatusBit(4), 5000);
			play.tap(3);
			play.inWorld();

			// Remove: only with the code.
			lockMenu(play, "解除安全锁");
			play.form("确定", "123456");
			answer(play, "安全码错误");
			lockMenu(play, "解除安全锁");
			play.form("确定", "654321");
			answer(play, "安全锁已解除！");
			lockMenu(play, "设置安全锁");
			play.start.act("command", "取消");
		} finally {
			play.stop();
		}
	}

	/** Opens 系统 from the system menu, then 安全锁, and taps this entry of the lock menu. */
	static void lockMenu(Play play, String entry) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 5000);
		play.tapText("安全锁");
		play.tapText(entry);
	}

	/** The alert that answers, closed. */
	static void answer(Play play, String text) throws Exception {
		play.expect(text, () -> !play.formShown() && Play.alertText() != null, 10000);
		assertEquals(text, Play.alertText());
		play.closeAlert();
	}
}
