package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.core.CountryWar;
import com.hz.core.WarArmy;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The country war's battlefield (jobs 129-131, 134). 国战使者 (8,2): 守护国家 with a country not yet at war is refused
 * (15039); once activated, 阿福国 has declared war on it: 守护国家 enters the field (stage 51, window 130). 守方大营 tapped,
 * 驻守大营 (15042): round 1 beats 阿福国's army there. 战场功能 → 军事谋略 (135, 15044): 鼓舞士气 used (15045). 战场排行 (140) counts
 * round 1's kill; 国家信息 (74). 视察战况 (143): 出战军 (15052), 战报 (15053), 观战 (12508): the army's
 * battle with 阿福 replayed, then back on the field (11004 → 15039). 战场军队 (131,
 * 15041): the army 移出 to the reserve, then 加入 (出战) at 守方城门 (132): round 2 beats the last attacker, the war is over
 * (15043) and won. 胜利行动 (15060): 执行惩罚 (15061), then none is left to punish.
 */
@RunWith(HostRunner.class)
public class WarFieldTest {
	@Test
	public void defendAndPunish() throws Exception {
		Play play = new Play();
		try {
			play.register("warfield01", "pass123");
			play.pickFirstArea();
			play.create("守城者");
			play.tapCell(3, 12);
			play.expect("国务官's talk", () -> Play.topType() == 46, 15000);
			play.tapText("创建国家");
			play.form("确定", "守国");
			play.expect("created", () -> GameWorld.myPlayer.getCountryId() > 0, 10000);

			// Not active yet: no war declared on it.
			talk(play, "守护国家");
			play.tapText("确定");
			play.expect("no war", () -> "你的国家现在没有国战".equals(Play.alertText()), 10000);
			play.closeAlert();

			CountryTest.status(play);
			play.expect("守国", () -> UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.tap(7432);
			play.tapText("确定");
			play.expect("activated", () -> !UIHandler.getTopUI().getGWidgetByEventType(7432).isShow(), 10000);
			play.closeAll(5000);

			talk(play, "守护国家");
			play.tapText("确定");
			play.expect("the battlefield", () -> GameCanvas.gStage == GameCanvas.STAGE_COUNTRY_WAR && Play.topType() == 130, 30000);
			CountryWar cw = GameCanvas.countryWar;
			assertEquals("阿福国", cw.attackCountryName);
			assertEquals(160, cw.attackPower);

			// 守方大营 (event 7): 驻守大营, round 1.
			play.tap(7);
			play.tapText("驻守大营");
			play.expect("garrisoned", () -> "军队开始驻守守方大营".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("round 2", () -> cw.round == 2 && cw.attackPower == 80 && cw.defendPower == 210, 10000);

			// 军事谋略: 鼓舞士气.
			menu(play, "军事谋略");
			play.expect("the commands", () -> Play.topType() == 135 && UIHandler.getTopUI().getGWindowByEventType(13501).getChildNum() == 5, 10000);
			GWindow commands = UIHandler.getTopUI().getGWindowByEventType(13501);
			play.tap(commands.getJavaChild(1));
			play.tap(30066);
			play.expect("used", () -> Play.alertText() != null && Play.alertText().contains("使用了计谋鼓舞士气"), 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 135, System.currentTimeMillis() + 5000);

			// 战场排行 (140): 守城者 third, with round 1's kill; 国家信息: 守国's info (74).
			menu(play, "战场排行");
			play.expect("the ranking", () -> Play.topType() == 140 && ranked(2, 14009).startsWith("守城者(") && "0 / 1".equals(ranked(2, 14010)), 10000);
			play.back(() -> Play.topType() == 140, System.currentTimeMillis() + 5000);
			menu(play, "国家信息");
			play.expect("守国's info", () -> Play.topType() == 74, 10000);
			play.back(() -> Play.topType() == 74, System.currentTimeMillis() + 5000);

			// 视察战况: 出战军, 战报, 观战.
			menu(play, "视察战况");
			play.expect("the status", () -> Play.topType() == 143, 10000);
			play.tap(14316);
			play.expect("reports", () -> cw.reportList != null && cw.reportList.size() == 2
					&& ((String) cw.reportList.elementAt(1)).contains("守城者的军队在守方大营击败了阿福的军队"), 10000);
			play.tap(14307);
			play.expect("armies", () -> cw.viewArmyList != null && cw.viewArmyList.size() == 2, 10000);
			// 观战 of the character's army: its battle with 阿福 replayed, then back on the battlefield.
			GWindow rows = UIHandler.getTopUI().getGWindowByEventType(14304);
			for (int i = 0; i < rows.getChildNum(); i++) {
				if (((WarArmy) rows.getJavaChild(i).getObj()).isMyArmy()) {
					play.tap(rows.getJavaChild(i));
				}
			}
			play.tap(14315);
			play.expect("watching", () -> GameCanvas.gStage == GameCanvas.STAGE_BATTLE && GameCanvas.battle != null
					&& GameCanvas.battle.getPlayerByPos((byte) 24) != null && "阿福".equals(GameCanvas.battle.getPlayerByPos((byte) 24).getName()), 15000);
			play.expect("back on the battlefield", () -> GameCanvas.gStage == GameCanvas.STAGE_COUNTRY_WAR && Play.topType() == 130, 60000);
			CountryWar back = GameCanvas.countryWar;

			// 战场军队: 移出 to the reserve, then 加入 at 守方城门.
			menu(play, "战场军队");
			play.expect("the armies", () -> Play.topType() == 131 && "移出".equals(((GLabel) row(13108)).getText()), 10000);
			assertTrue(((WarArmy) UIHandler.getTopUI().getGWindowByEventType(13104).getJavaChild(0).getObj()).isMyArmy());
			play.tap(row(13108));
			play.expect("none at a building", () -> !row(13106).isShow(), 10000);
			play.tap(13112);
			play.expect("in the reserve", () -> "加入".equals(((GLabel) row(13108)).getText()), 10000);
			play.tap(row(13108));
			play.expect("the buildings", () -> Play.topType() == 132, 10000);
			play.tapText("守方城门");
			// The war over (15043 isOver): the client leaves the field for the world.
			play.expect("over", () -> GameCanvas.countryWar == null && ((String) back.reportList.elementAt(0)).endsWith("国战结束, 守国获胜!"), 15000);
			play.inWorld(20000);

			// 胜利行动: 执行惩罚, then nothing left to punish.
			talk(play, "胜利行动");
			play.tapText("执行惩罚");
			play.form("确定");
			play.expect("punished", () -> "执行惩罚成功！".equals(Play.alertText()), 10000);
			play.closeAlert();
			talk(play, "胜利行动");
			play.expect("none left", () -> "你的国家没有可以执行惩罚的战败国".equals(Play.alertText()), 10000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	/**
	 * 国战使者 (8,2), this function. Its cell lies under the world panel's 助手/消息 unless the camera is at the
	 * map's left edge: the character first goes to (4,4), where it is.
	 */
	private static void talk(Play play, String function) throws Exception {
		play.closeAll(5000);
		if (GameWorld.myPlayer.getGx() != 4 || GameWorld.myPlayer.getGy() != 4) {
			play.tapCell(4, 4);
			play.expect("at (4,4)", () -> GameWorld.myPlayer.getGx() == 4 && GameWorld.myPlayer.getGy() == 4
					&& GameWorld.gameMap.cameraX == 0, 15000);
		}
		play.tapCell(8, 2);
		play.expect("国战使者's talk", () -> Play.topType() == 46, 15000);
		play.tapText(function);
	}

	/** 战场功能 (30056), this entry. */
	private static void menu(Play play, String entry) throws Exception {
		play.expect("the battlefield on top", () -> Play.topType() == 130, 5000);
		play.tap(30056);
		play.tapText(entry);
	}

	/** Row i of the ranking (layout 140): its label with this event id. */
	private static String ranked(int i, int ev) {
		return ((GLabel) ((GContainer) UIHandler.getTopUI().getGWindowByEventType(14007).getJavaChild(i)).getJavaChildByEvent(ev)).getText();
	}

	/** The first army row of the list (layout 131): its widget with this event id. */
	private static com.hz.gui.GWidget row(int ev) {
		return ((GContainer) UIHandler.getTopUI().getGWindowByEventType(13104).getJavaChild(0)).getJavaChildByEvent(ev);
	}
}
