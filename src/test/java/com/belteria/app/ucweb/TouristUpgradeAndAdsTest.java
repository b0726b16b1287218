package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.main.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A tourist becomes a player with a name and an account; the ads the world sent greet the next login. */
@RunWith(HostRunner.class)
public class TouristUpgradeAndAdsTest {
	@Test
	public void aTouristTakesANameAndAnAccountAndTheLoginMenuShowsTheAds() throws Exception {
		Play play = new Play();
		try {
			play.tap(11240);
			play.expect("the tourist window", () -> Play.topType() == 107, 5000);
			play.tap(10705);
			play.inWorldPastTheGuide(15000);

			// What a tourist may not do (a recharge) offers the upgrade: a name, then an account.
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 3000);
			play.tapText("充值");
			play.expect("the question", () -> Play.topType() == 14, 5000);
			play.tap(2);
			play.tapText("修改角色信息");
			play.form("确定", "旅人");
			play.expect("the new name", () -> Play.alertText() != null, 10000);
			assertEquals("修改角色信息成功!", Play.alertText());
			assertEquals("旅人", GameWorld.myPlayer.getName());
			play.closeAlert();
			play.tapText("修改账号信息");
			play.form("确定", "walker1", "pass123");
			play.expect("the new account", () -> Play.alertText() != null, 10000);
			assertEquals("修改账号信息成功!", Play.alertText());
			play.closeAlert();

			// Back to the login menu: the ads the world sent come first, then the login.
			play.systemMenu(11228);
			play.expect("the character list", () -> Play.topType() == 216, 10000);
			play.tap(998);
			play.expect("the ad screen", () -> Play.topType() == 122, 5000);
		} finally {
			play.stop();
		}
	}
}
