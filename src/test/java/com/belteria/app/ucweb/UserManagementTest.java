package com.belteria.app.ucweb;

import static com.belteria.app.ucweb.BindingsTest.alert;
import static com.belteria.app.ucweb.BindingsTest.formNote;
import static com.belteria.app.ucweb.BindingsTest.systemEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Accounts;

/**
 * The login menu's 用户管理 (change, find and reset the password, unbind) and 锁定/解锁账号, which the
 * login server answers from what the world bound, against the stand-in.
 */
@RunWith(HostRunner.class)
public class UserManagementTest {
	@Test
	public void userManagementAndLockOnTheLoginMenu() throws Exception {
		Play play = new Play();
		try {
			play.register("acct14", "pass123");
			play.pickFirstArea();
			play.create("门客");
			systemEntry(play, "绑定手机");
			play.form("确定", "13800000014");
			alert(play);
			play.closeAlert();
			toLoginMenu(play);

			// 修改密码: an empty new password stays in the form, a wrong old one is refused.
			manage(play, "修改密码");
			play.form("确定", "acct14", "pass123", "");
			play.expect("the form's note", () -> "新密码不能为空".equals(formNote(play)), 5000);
			play.start.act("command", "取消");
			play.expect("the login menu", () -> !play.formShown() && Play.topType() == 215, 5000);
			manage(play, "修改密码");
			play.form("确定", "acct14", "wrong99", "newpass1");
			assertEquals("原账号或密码错误", alert(play));
			play.closeAlert();
			manage(play, "修改密码");
			play.form("确定", "acct14", "pass123", "newpass1");
			assertEquals("密码修改成功！", alert(play));
			play.closeAlert();

			// 寻回账号 by the bound phone: the account name goes there.
			manage(play, "寻回账号");
			play.form("确定", "13800000014");
			assertEquals("您的申请已提交，请耐心等待系统的短信通知。", alert(play));
			assertEquals("您的账号是acct14", Accounts.lastSent());
			play.closeAlert();

			// 锁定账号: the login is refused until 解锁账号.
			play.tap(11267);
			play.form("确定", "acct14", "13800000014");
			alert(play);
			play.closeAlert();
			logIn(play, "newpass1");
			assertEquals("该账号已被锁定", alert(play));
			play.closeAlert();
			play.tap(11268);
			play.form("确定", "acct14", "13800000014");
			alert(play);
			play.closeAlert();

			// 重置密码: a phone that is not bound is refused; the bound one gets a new password.
			manage(play, "重置密码");
			play.form("确定", "acct14", "13900000000");
			assertEquals("账号与绑定手机或邮箱不符", alert(play));
			play.closeAlert();
			manage(play, "重置密码");
			play.form("确定", "acct14", "13800000014");
			assertEquals("您的申请已提交，请耐心等待系统的短信通知。", alert(play));
			play.closeAlert();
			String sent = Accounts.lastSent();
			assertTrue(sent, sent.startsWith("账号acct14的新密码是"));
			String newPassword = sent.substring("账号acct14的新密码是".length());

			// 解除绑定: a wrong password is refused; the right one unbinds, and then reset has nothing to go to.
			manage(play, "解除绑定");
			play.form("确定", "acct14", "newpass1");
			assertEquals("账号或密码错误", alert(play));
			play.closeAlert();
			manage(play, "解除绑定");
			play.form("确定", "acct14", newPassword);
			assertEquals("您的申请已提交，请耐心等待系统的短信通知。", alert(play));
			play.closeAlert();
			manage(play, "重置密码");
			play.form("确定", "acct14", "13800000014");
			assertEquals("账号与绑定手机或邮箱不符", alert(play));
			play.closeAlert();

			// The new password logs in.
			logIn(play, newPassword);
			play.serverList();
		} finally {
			play.stop();
		}
	}

	/** From the world: the character list, the ad screen the world sent, the character list again, the login menu. */
	static void toLoginMenu(Play play) throws Exception {
		play.systemMenu(11228);
		play.expect("the character list", () -> Play.topType() == 216, 10000);
		play.tap(998);
		play.expect("the ad screen", () -> Play.topType() == 122, 10000);
		play.tap(5);
		play.expect("the character list", () -> Play.topType() == 216, 15000);
		play.tap(998);
		play.expect("the login menu", () -> Play.topType() == 215, 10000);
	}

	/** 用户管理 on the login menu, then its entry with this text. */
	static void manage(Play play, String entry) throws Exception {
		play.tap(11259);
		play.expect("the 用户管理 menu", () -> Play.topType() == 16, 5000);
		play.tapText(entry);
	}

	/** Logs in from the login menu with the password field and 选择服务器. */
	static void logIn(Play play, String password) throws Exception {
		play.tap(3);
		play.form("确定", "acct14", password);
		play.expect("the login menu", () -> !play.formShown() && Play.topType() == 215, 5000);
		play.tap(7);
	}
}
