package com.belteria.app.ucweb;

import static org.junit.Assert.assertArrayEquals;

import com.hz.core.Mission;
import com.hz.gui.GWidget;
import com.hz.main.ChatMsg;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Mission links in chat (job 64): with 寻找商人 and 收集狼牙 taken from 信使, the chat form's 插入任务 opens the
 * mission list (layout 37) as a picker; a row puts its mission into the line, which comes back on 世界 with the
 * missions' names, the line carrying their ids; the line opens them (13535, area window subtype 14).
 */
@RunWith(HostRunner.class)
public class ChatMissionLinkTest {
	@Test
	public void insertMission() throws Exception {
		Play play = new Play();
		try {
			play.register("mlink01", "pass123");
			play.pickFirstArea();
			play.create("任务链");

			// 信使's mission, taken.
			play.tapCell(12, 13);
			play.expect("信使's talk", () -> Play.topType() == 46, 15000);
			play.tapText("寻找商人");
			play.tapText("接受");
			play.expect("the mission taken", () -> GameWorld.myPlayer.getMissionById(1) != null
					&& !UIHandler.hasUI(), 10000);
			play.tapCell(12, 13);
			play.tapText("收集狼牙");
			play.tapText("接受");
			play.expect("收集狼牙 taken", () -> GameWorld.myPlayer.getMissionById(3) != null && !UIHandler.hasUI(), 10000);

			// The chat form on 世界, 插入任务 twice: the mission list, a row picked each time.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_CHAT_ROOM));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
			play.tap(4);
			play.expect("the chat form", play::formShown, 5000);
			play.start.act("command", "世界");
			play.start.act("text", "同去");
			for (int n = 1; n <= 2; n++) {
				int i = n;
				String text = n == 1 ? "同去/m00001" : "同去/m00001/m00003";
				play.start.act("command", "插入任务");
				play.expect("the mission list", () -> Play.topType() == 37 && row(i) != null
						&& row(i).getObj() instanceof Mission, 10000);
				play.tap(row(i));
				play.expect("the mission inserted", () -> play.formShown() && text.equals(field(play)), 5000);
			}

			// 发送: the line comes back with the missions' names and their ids.
			play.start.act("command", "发送");
			play.expect("the line", () -> last().getText().equals("同去/c00ff00[寻找商人]/p/c00ff00[收集狼牙]/p"), 10000);
			assertArrayEquals(new short[] { 1, 3 }, last().missionIDList);

			// The line's links opened (13535): the area window (subtype 14) lists both as its sender holds them, the
			// first row shows 寻找商人's details, 取消 closes it.
			play.expect("the line listed", () -> Play.topType() == 64 && Play.chatLine(last()) != null, 5000);
			play.tap(Play.chatLine(last()));
			play.expect("the links opened", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 14
					&& Play.find(UIHandler.getTopUI().getGWindowByEventType(2), "收集狼牙") != null, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(2).getJavaChild(0));
			play.expect("its details", () -> Play.areaText().contains("信使托你给商人捎个口信"), 5000);
			play.tapText(GameText.getText(4));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
		} finally {
			play.stop();
		}
	}

	/** The list's row i (row 0 is the 主线任务 heading). */
	private static GWidget row(int i) {
		UIHandler ui = UIHandler.getTopUI();
		if (ui == null || ui.getGWindowByEventType(1) == null || ui.getGWindowByEventType(1).getChildNum() <= i) {
			return null;
		}
		return ui.getGWindowByEventType(1).getJavaChild(i);
	}

	private static String field(Play play) {
		return ((TextField) ((Form) play.start.activity.getMidpDisplay().getCurrent()).get(0)).getString();
	}

	/** The newest line on 世界. */
	private static ChatMsg last() {
		return (ChatMsg) ChatMsg.getChatMsgVector(1).elementAt(0);
	}
}
