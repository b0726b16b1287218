package com.belteria.app.ucweb;

import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Activities and vitality (jobs 100 and 101): the hot menu's 公告 → 游戏活动 opens the activity list; the mission log's 活跃度 tab shows no points, a box's
 * content and the refusal to claim it early; its 活动 tab lists 城外巡逻, whose 前往 walks the character
 * outside the village; back in the log the patrol counts 20 points, the first box is claimed (its 小红药 into
 * the bag), and a second claim is refused.
 */
@RunWith(HostRunner.class)
public class ActivityTest {
	@Test
	public void activityJumpAndVitalityRewards() throws Exception {
		Play play = new Play();
		try {
			play.register("activ01", "pass123");
			play.pickFirstArea();
			play.create("巡逻兵");

			// The hot menu's 公告 (6) → 游戏活动 opens the activity list (layout 81).
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(6) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(6));
			play.expect("the notices menu", () -> Play.menuEntry(11216) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(11216));
			play.expect("the activity list", () -> Play.topType() == 81, 10000);
			play.back(() -> Play.topType() == 81, System.currentTimeMillis() + 5000);
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);

			openLog(play);
			play.tap(16);
			play.expect("no vitality yet", () -> "活跃度：0".equals(text(16906)), 10000);
			play.tap(box().getJavaChildByEvent(16904));
			play.expect("the box's content", () -> Play.alertText() != null && Play.alertText().contains("小活跃宝箱"), 5000);
			play.closeAlert();
			play.tap(16909);
			play.expect("too early", () -> "活跃度达到20才可以领取！".equals(Play.alertText()), 5000);
			play.closeAlert();

			// The 活动 tab: the patrol's 前往 walks outside the village to the guard.
			play.tap(13);
			play.expect("the activity list", () -> UIHandler.getTopUI().getGWindowByEventType(8102) != null
					&& UIHandler.getTopUI().getGWindowByEventType(8102).getChildNum() == 1, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(8102).getJavaChild(0));
			play.expect("the activity's detail", () -> Play.topType() == 15, 5000);
			play.tapText("前往");
			play.expect("the guard's talk outside the village", () -> GameWorld.getCurMapID() == 2
					&& GameCanvas.gStage == GameCanvas.STAGE_WORLD && Play.topType() == 46, 30000);
			for (int i = 0; i < 4 && UIHandler.hasUI(); i++) {
				play.back(() -> UIHandler.hasUI(), System.currentTimeMillis() + 5000);
			}
			play.expect("the world", () -> !UIHandler.hasUI(), 5000);

			// The patrol counted: the first box is claimed once.
			openLog(play);
			play.tap(16);
			play.expect("20 points", () -> "活跃度：20".equals(text(16906)), 10000);
			play.tap(box().getJavaChildByEvent(16904));
			play.closeAlert();
			int potions = Play.count(GameWorld.myPlayer, "小红药");
			play.tap(16909);
			play.expect("claimed: the box's 小红药×3 in the bag", () -> Play.alertText() != null && Play.alertText().contains("小红药")
					&& Play.count(GameWorld.myPlayer, "小红药") == potions + 3, 10000);
			play.closeAlert();
			// The list is rebuilt after the claim: the box is picked again.
			play.tap(box().getJavaChildByEvent(16904));
			play.closeAlert();
			play.tap(16909);
			play.expect("claimed already", () -> "该奖励已经领取过了！".equals(Play.alertText()), 5000);
			play.closeAlert();
		} finally {
			play.stop();
		}
	}

	private static void openLog(Play play) throws Exception {
		play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11207));
		play.expect("the mission log", () -> Play.topType() == 37, 10000);
	}

	private static String text(int event) {
		UIHandler top = UIHandler.getTopUI();
		GLabel l = top == null ? null : (GLabel) top.getGWidgetByEventType(event);
		return l == null ? null : l.getText();
	}

	/** The first reward box. */
	private static GLinePanel box() {
		return (GLinePanel) UIHandler.getTopUI().getGWindowByEventType(16902).getJavaChild(0);
	}
}
