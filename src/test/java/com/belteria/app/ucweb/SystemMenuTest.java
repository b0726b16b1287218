package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.core.InfoData;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/** The system window at level 10: each of its entries opens its window with what the server sends. */
@RunWith(HostRunner.class)
public class SystemMenuTest {
	static final String NOTICE = "本周六 8:00-10:00 停机维护";

	@Test
	public void eachEntryOpensItsWindow() throws Exception {
		Play play = new Play();
		try {
			play.register("sys01", "pass123");
			play.pickFirstArea();
			play.create("行者");

			// A notice posted while in the world comes with the next world data (刷新) and shows.
			GameServer.postNotice(NOTICE);
			open(play, "刷新", 7);
			assertEquals(NOTICE, Play.alertText());
			play.closeAlert();

			open(play, "充值", 102);
			GWindow channels = UIHandler.getTopUI().getGWindowByEventType(10201);
			assertEquals(2, channels.getChildNum());
			assertEquals("充值卡", text(channels, 0, 10203));
			close(play);

			open(play, "游戏设置", 88);
			close(play);

			open(play, "游戏公告", 7);
			assertEquals("游戏公告", ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(1)).getText());
			assertEquals(NOTICE, Play.alertText());
			close(play);

			open(play, "游戏活动", 81);
			assertEquals(1, UIHandler.getTopUI().getGWindowByEventType(8102).getChildNum());
			close(play);

			// The help's root: its two entries and the row that leaves.
			open(play, "游戏攻略", 81);
			GWindow help = UIHandler.getTopUI().getGWindowByEventType(8102);
			assertEquals(3, help.getChildNum());
			assertEquals("新手入门", ((InfoData) help.getJavaChild(0).getObj()).menu);
			close(play);

			open(play, "排行榜", 202);
			// Higher level first: the stand-in's residents 阿德 (level 45) and 阿福 (level 12), then this character (level 10).
			assertEquals("阿德", text(UIHandler.getTopUI().getGWindowByEventType(20209), 0, 20211));
			assertEquals("阿福", text(UIHandler.getTopUI().getGWindowByEventType(20209), 1, 20211));
			assertEquals("行者", text(UIHandler.getTopUI().getGWindowByEventType(20209), 2, 20211));
			close(play);

			open(play, "请求列表", 104);
			close(play);
		} finally {
			GameServer.postNotice(null);
			play.stop();
		}
	}

	private static void open(Play play, String entry, int layout) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 3000);
		play.tapText(entry);
		play.expect("the window of " + entry, () -> Play.topType() == layout, 10000);
	}

	private static void close(Play play) throws Exception {
		play.start.act("key", "-7");
		play.expect("the window closed", () -> !UIHandler.hasUI(), 5000);
	}

	/** The text of the label with this event id in row i of the window. */
	private static String text(GWindow list, int i, int eventId) {
		return ((GLabel) ((GContainer) list.getJavaChild(i)).getJavaChildByEvent(eventId)).getText();
	}
}
