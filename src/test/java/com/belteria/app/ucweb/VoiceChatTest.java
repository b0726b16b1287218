package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Voice messages in chat (job 65): a VIP character (made one by the test, Play.makeVip; voice chat is a VIP's
 * own, not about buying VIP, which PayAndVipTest plays; the client learns it on 刷新) opens the chat window, picks
 * 世界, and its 语音 button records through the voice-chat SDK's stand-in; 发送 stops it, the clip's link goes out
 * as 13509 and comes back as a 语音 line on 世界; 取消 sends nothing.
 */
@RunWith(HostRunner.class)
public class VoiceChatTest {
	@Test
	public void recordSendAndCancel() throws Exception {
		Play play = new Play();
		try {
			play.register("voice01", "pass123");
			play.pickFirstArea();
			play.create("录音员");
			Play.makeVip(GameWorld.getPlayerID(), 1);
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 3000);
			play.tapText("刷新");
			play.expect("VIP", () -> GameWorld.myPlayer.getVipLevel() == 1 && !UIHandler.hasUI(), 10000);
			play.inWorld();

			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_CHAT_ROOM));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
			GWindow tabs = UIHandler.getTopUI().getGWindowByEventType(5);
			play.tap(Play.find(tabs, "世界"));
			play.expect("the 世界 tab", () -> "世界".equals(((GLabel) tabs.focusWidget).getText()), 5000);

			// 语音 → 发送: the clip goes out on 世界 and comes back as a 语音 line.
			record(play, 11);
			play.expect("the voice line", () -> voiceLines() == 1, 10000);
			ChatMsg line = (ChatMsg) ChatMsg.getChatMsgVector(1).elementAt(0);
			assertEquals("录音员", line.getName());
			assertTrue(line.getText().endsWith("语音"));

			// 语音 → 取消 sends nothing: after another recording sent, there are two lines.
			record(play, 12);
			record(play, 11);
			play.expect("the second voice line", () -> voiceLines() == 2, 10000);
			play.start.pump(500);
			assertEquals(2, voiceLines());
		} finally {
			play.stop();
		}
	}

	/** 语音 (the recording panel shows), then 发送 (11) or 取消 (12). */
	private static void record(Play play, int end) throws Exception {
		UIHandler ui = UIHandler.getTopUI();
		play.tap(10);
		play.expect("recording", () -> ui.getGWidgetByEventType(16).isShow(), 5000);
		play.tap(end);
		play.expect("recording ended", () -> !ui.getGWidgetByEventType(16).isShow()
				&& ui.getGWidgetByEventType(10).isShow(), 5000);
	}

	/** The own 语音 lines on 世界. */
	private static int voiceLines() {
		Vector lines = ChatMsg.getChatMsgVector(1);
		int n = 0;
		for (int i = 0; i < lines.size(); i++) {
			ChatMsg m = (ChatMsg) lines.elementAt(i);
			if (m.isRecord == 1 && m.getSenderId() == GameWorld.getPlayerID()) {
				n++;
			}
		}
		return n;
	}
}
