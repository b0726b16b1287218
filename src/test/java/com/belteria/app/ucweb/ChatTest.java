package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hz.actor.Player;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.GameServer;

/**
 * Chat (job 63): the world panel's 聊天 opens the chat window, 发言 the chat form; a line on 世界 comes back
 * into the window, an empty line is not sent, 国家 and 队伍 (in none) are refused, and a private line to 阿福
 * gets his answer. Chat settings (job 66): 世界 blocked in 设置 is kept by the server, which then sends no
 * world line, while 区域 still comes.
 */
@RunWith(HostRunner.class)
public class ChatTest {
	@Test
	public void channelsErrorsPrivateAndSettings() throws Exception {
		Play play = new Play();
		try {
			play.register("chat01", "pass123");
			play.pickFirstArea();
			play.create("话痨");
			Player me = GameWorld.myPlayer;

			// 聊天 → 发言 → 世界: the line comes back on its channel into the open window.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_CHAT_ROOM));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
			say(play, "世界", "大家好");
			play.expect("the line shown", () -> shown("[世界]话痨:大家好"), 10000);

			// An empty line is not sent: the form stays. 国家 and 队伍 (in none) get the server's refusal.
			play.tap(4);
			play.expect("the chat form", play::formShown, 5000);
			play.start.act("command", "发送");
			play.start.pump(500);
			assertTrue(play.formShown());
			play.start.act("command", "国家");
			play.form("发送", "国家的人在吗");
			play.expect("the country refused", () -> last(6).getText().startsWith("你还没有加入国家"), 10000);
			say(play, "队伍", "队友们好");
			play.expect("the team refused", () -> last(6).getText().startsWith("你还没有队伍"), 10000);

			// 关系 → 附近 → 阿福 → 私聊: he answers the price of the 玉戒指 on his stall.
			play.tap(998);
			play.inWorld(5000);
			relations(play, 11225);
			play.expect("阿福 nearby", () -> Play.topType() == 73
					&& Play.find(UIHandler.getTopUI().getFrameContainer(), "阿福的杂货摊") != null, 10000);
			play.tap(UIHandler.getUIByType(73).getGWindowByEventType(7302).getJavaChild(0));
			play.tapText("私聊");
			play.form("发送", "玉戒指多少钱");
			play.expect("阿福's answer", () -> last(5).getName().equals("阿福")
					&& last(5).getText().startsWith("玉戒指还有"), 10000);
			play.start.act("key", "-7");
			play.inWorld(5000);

			// 关系 → 聊天室: 设置 blocks 世界 (确定 sends 11006); 阿福's world line does not come, his area line does.
			relations(play, 11205);
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
			play.tap(3);
			play.expect("the chat settings", () -> Play.topType() == 66 && toggle(0).isFocus(), 5000);
			play.tap(toggle(0));
			play.expect("世界 blocked", () -> me.isSettingBit(8) && !toggle(0).isFocus(), 5000);
			play.tap(998);
			play.expect("the chat window again", () -> Play.topType() == 64, 5000);
			// A line of its own after the settings: its echo comes once the server has them.
			say(play, "区域", "只听区域");
			play.expect("the own area line", () -> shown("[区域]话痨:只听区域"), 10000);
			int lines = ChatMsg.allChatMsg.size();
			assertTrue(GameServer.residentSays(1, "世界广播"));
			assertTrue(GameServer.residentSays(2, "区域喊话"));
			play.expect("the area line", () -> shown("[区域]阿福:区域喊话"), 10000);
			assertEquals(lines + 1, ChatMsg.allChatMsg.size());
			assertFalse(shown("[世界]阿福:世界广播"));
		} finally {
			play.stop();
		}
	}

	/** 发言 in the chat window: the form, this channel, the line, 发送. */
	private static void say(Play play, String channel, String text) throws Exception {
		play.tap(4);
		play.expect("the chat form", play::formShown, 5000);
		play.start.act("command", channel);
		play.form("发送", text);
		play.expect("the chat window", () -> !play.formShown() && Play.topType() == 64, 5000);
	}

	/** The chat window's list shows this line (without its colours). */
	private static boolean shown(String line) {
		GWindow list = UIHandler.getUIByType(64).getGWindowByEventType(1);
		for (int i = 0; i < list.getChildNum(); i++) {
			ChatMsg m = (ChatMsg) list.getJavaChild(i).getObj();
			if (m != null && m.getFullText().equals(line)) {
				return true;
			}
		}
		return false;
	}

	/** The newest line of this channel. */
	private static ChatMsg last(int channel) {
		return (ChatMsg) ChatMsg.getChatMsgVector(channel).elementAt(0);
	}

	/** The 接收 mark of this row of the chat settings. */
	private static GLabel toggle(int row) {
		GWindow list = UIHandler.getUIByType(66).getGWindowByEventType(1);
		return (GLabel) ((GWindow) list.getJavaChild(row)).getJavaChildByEvent(4);
	}

	/** Hot menu, 关系, and this entry (11205 聊天室, 11225 附近). */
	private static void relations(Play play, int entry) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(3));
		play.expect("the relations menu", () -> Play.menuEntry(entry) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(entry));
	}
}
