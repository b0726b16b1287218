package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Model;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Friends (关系 → 好友, layout 60): a name that does not exist refused, 阿福 added by name (he accepts, so he is
 * also a 密友) and refused as added already, viewed (layout 72), deleted from his menu, added by id and deleted
 * again; then added from the nearby list's 加为好友.
 */
@RunWith(HostRunner.class)
public class FriendsTest {
	@Test
	public void addViewDeleteAndAddFromNearby() throws Exception {
		Play play = new Play();
		try {
			play.register("friends01", "pass123");
			play.pickFirstArea();
			play.create("交友者");

			// 关系 → 好友: no friend yet; 加好友 with a name nobody has is refused.
			relations(play, 11219);
			play.expect("the friend list", () -> Play.topType() == 60 && UIHandler.getTopUI().getUIObject().getCurObjList() != null, 10000);
			assertTrue(UIHandler.getTopUI().getGWidgetByEventType(6005).isShow());
			assertEquals(null, row().getObj());
			add(play, "无此人", "该玩家不存在");

			// 阿福 by name: listed; a second time refused.
			add(play, "阿福", "添加好友成功");
			assertEquals("阿福", ((Model) row().getObj()).getName());
			add(play, "阿福", "阿福已经是你的好友了");

			// 查看 on his row: layout 72 shows him.
			play.tap(((GContainer) row()).getJavaChildByEvent(6003));
			play.expect("阿福 viewed", () -> Play.topType() == 72
					&& ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(7202)).getText().startsWith("阿福"), 10000);
			play.back(() -> Play.topType() == 72, System.currentTimeMillis() + 5000);
			play.expect("back to the list", () -> Play.topType() == 60, 5000);

			// 密友: he added back, so he is there; 906 moves on to 导师, empty; back to 好友.
			play.tapText("密友");
			play.expect("the 密友 tab", () -> tab().equals("密友") && row().getObj() != null
					&& UIHandler.getTopUI().getGWidgetByEventType(6008).isShow(), 10000);
			play.tap(906);
			play.expect("the 导师 tab", () -> tab().equals("导师") && row().getObj() == null, 10000);
			play.tapText("好友");
			play.expect("the 好友 tab", () -> tab().equals("好友") && row().getObj() != null, 10000);

			// His menu → 删除好友: the row empties.
			delete(play);

			// 加好友 by id (10001): listed again, and deleted again.
			play.tap(6005);
			play.expect("a form", play::formShown, 5000);
			play.start.act("text", "10001");
			play.start.act("command", "ID");
			play.start.act("command", "确定");
			play.expect("added and listed", () -> "添加好友成功".equals(Play.alertText()) && row().getObj() != null, 10000);
			play.closeAlert();
			delete(play);
			play.start.act("key", "-7");
			play.inWorld(5000);

			// 关系 → 附近 → 阿福 → 加为好友: he is on the friend list again.
			relations(play, 11225);
			play.expect("阿福 nearby", () -> Play.topType() == 73
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "阿福的杂货摊") != null, 10000);
			play.tap(UIHandler.getUIByType(73).getGWindowByEventType(7302).getJavaChild(0));
			play.tapText("加为好友");
			play.expect("added", () -> "添加好友成功".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.start.act("key", "-7");
			play.inWorld(5000);
			relations(play, 11219);
			play.expect("阿福 listed", () -> Play.topType() == 60 && row().getObj() != null, 10000);
		} finally {
			play.stop();
		}
	}

	/** Hot menu, 关系, and this entry (11219 好友, 11225 附近). */
	private static void relations(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(3));
		play.expect("the relations menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
	}

	/** 加好友 by name: the answer's alert (once added, the list shows the friend), read and closed. */
	private static void add(Play play, String name, String answer) throws Exception {
		play.tap(6005);
		play.form("确定", name);
		play.expect(answer, () -> answer.equals(Play.alertText())
				&& (!answer.equals("添加好友成功") || row().getObj() != null), 10000);
		play.closeAlert();
	}

	/** The first row's menu → 删除好友: the row empties. */
	private static void delete(Play play) throws Exception {
		play.tap(row());
		play.tapText("删除好友");
		play.expect("阿福 deleted", () -> Play.topType() == 60 && row().getObj() == null, 10000);
	}

	private static GWidget row() {
		return UIHandler.getUIByType(60).getGWindowByEventType(6001).getJavaChild(0);
	}

	private static String tab() {
		return ((GLabel) UIHandler.getUIByType(60).getGWindowByEventType(240).focusWidget).getText();
	}
}
