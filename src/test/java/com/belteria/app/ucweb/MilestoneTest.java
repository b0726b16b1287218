package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hz.core.Milestone;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.map.GameMap;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Milestones and the levelling guide (jobs 102 and 103): the mission log's 里程碑 tab shows chapter 1 with 寻找商人
 * under way (taken from 信使); its detail's 前往 walks to 商人, who takes it; the chapter's reward is claimed (中红药);
 * chapter 2 is closed until level 20. The 练级 tab lists the guides (新手村历练 done, 荒野历练 locked); the 副本 tab's
 * 野狼谷 wants a 传送石 (refused); 城外练级's 进入 jumps to 城外.
 */
@RunWith(HostRunner.class)
public class MilestoneTest {
	@Test
	public void milestonesAndLevellingGuide() throws Exception {
		Play play = new Play();
		try {
			play.register("miles01", "pass123");
			play.pickFirstArea();
			play.create("里程人");
			accept(play);

			// 里程碑: chapter 1 open with its two parts, chapter 2 folded.
			openLog(play);
			play.tap(19);
			play.expect("chapter 1's parts", () -> list(17002).getChildNum() == 4
					&& "寻找商人".equals(row(1).partName) && row(1).misState == 1 && row(2).misState == 2, 10000);
			play.tap(list(17002).getJavaChild(1));
			play.tapText("前往");
			play.expect("商人's talk", () -> GameCanvas.gStage == GameCanvas.STAGE_WORLD && Play.topType() == 46
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "杂货铺") != null, 30000);
			play.tapText("寻找商人");
			play.tapText("提交");
			play.expect("the mission done", () -> Play.alertText() != null && Play.alertText().contains("完成任务"), 10000);
			play.closeAlert();
			for (int i = 0; i < 4 && UIHandler.hasUI(); i++) {
				play.back(() -> UIHandler.hasUI(), System.currentTimeMillis() + 5000);
			}
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);

			// Chapter 1 done: one row to claim its reward, claimed once.
			openLog(play);
			play.tap(19);
			play.expect("the reward row", () -> list(17002).getChildNum() == 3 && row(1).chapterId == 1 && row(1).rTime > 0, 10000);
			play.tap(list(17002).getJavaChild(1));
			play.tapText("领取奖励");
			play.expect("the reward", () -> Play.alertText() != null && Play.alertText().contains("中红药"), 10000);
			// The icon code /iTTNNN carries three digits: no digit of the item's icon is left over as text.
			assertFalse(Play.alertText(), Play.alertText().matches("(?s).*/i\\d{6}.*"));
			play.closeAlert();
			assertEquals(2, Play.count(GameWorld.myPlayer, "中红药"));
			play.expect("the parts again", () -> list(17002).getChildNum() == 4, 5000);
			// Chapter 2 (11147): closed until level 20, its reward told.
			play.tap(list(17002).getJavaChild(3));
			play.expect("chapter 2", () -> list(17002).getChildNum() == 3 && row(2).chapterId == 2 && !row(2).chapterOpen, 10000);
			play.tap(list(17002).getJavaChild(2));
			play.expect("its reward", () -> Play.topType() == 15 && area().contains("大红药") && area().contains("20级开启"), 5000);
			play.back(() -> Play.topType() == 15, System.currentTimeMillis() + 5000);

			// 练级: the first guide is done, the third locked.
			play.tap(17);
			play.expect("the guides", () -> list(11901).getChildNum() == 3 && "【新手村历练】".equals(text(11908)), 10000);
			play.tap(list(11901).getJavaChild(2));
			play.expect("locked", () -> "解锁等级20级".equals(text(11909)), 5000);
			// 副本: 野狼谷 wants a 传送石.
			play.tap(18);
			play.expect("the instances", () -> list(11901).getChildNum() == 1 && "【野狼谷】".equals(text(11908)), 10000);
			play.tap(11912);
			play.tapText("确定");
			play.expect("refused", () -> "传送石不足，需要1个传送石".equals(Play.alertText()), 10000);
			play.closeAlert();
			// 城外练级's 详情 → 进入 jumps to 城外.
			play.tap(17);
			play.expect("the guides", () -> list(11901).getChildNum() == 3, 10000);
			play.tap(list(11901).getJavaChild(1));
			play.expect("城外练级", () -> "【城外练级】".equals(text(11908)), 5000);
			play.tap(11903);
			play.tapText("进入");
			play.expect("城外", () -> GameWorld.getCurMapID() == 2 && GameCanvas.gStage == GameCanvas.STAGE_WORLD
					&& !UIHandler.hasUI(), 30000);
		} finally {
			play.stop();
		}
	}

	/** Talks to 信使 (12,13) and accepts 寻找商人. */
	private static void accept(Play play) throws Exception {
		GameMap map = GameWorld.gameMap;
		play.start.pump(200);
		play.start.act("tap", (12 * map.tileWidth + map.tileWidth / 2 - map.cameraX) + " "
				+ (13 * map.tileHeight + map.tileHeight / 2 - map.cameraY));
		play.expect("信使's talk", () -> Play.topType() == 46, 15000);
		play.tapText("寻找商人");
		play.tapText("接受");
		play.expect("the mission taken", () -> GameWorld.myPlayer.getMissionById(1) != null && !UIHandler.hasUI(), 10000);
	}

	private static void openLog(Play play) throws Exception {
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11207));
		play.expect("the mission log", () -> Play.topType() == 37, 10000);
	}

	private static GWindow list(int event) {
		return UIHandler.getTopUI().getGWindowByEventType(event);
	}

	/** What the row at this index of the milestone list shows: a part, or its chapter on a reward or level row. */
	private static Milestone row(int index) {
		return (Milestone) list(17002).getJavaChild(index).getObj();
	}

	private static String text(int event) {
		return ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(event)).getText();
	}

	/** The text of the dialog on top (layout 15). */
	private static String area() {
		GTextArea t = (GTextArea) UIHandler.getTopUI().getGWidgetByEventType(1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.getChildNum(); i++) {
			GWidget w = t.getJavaChild(i);
			sb.append(w instanceof GLabel ? ((GLabel) w).getText() : "");
		}
		return sb.toString();
	}
}
