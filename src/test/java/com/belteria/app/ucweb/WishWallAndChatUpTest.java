package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hz.core.ChatUp;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.main.ChatMsg;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The wish wall (job 76): 月老's 许愿墙 lists 阿福's wish (layout 223); 祝福 blesses it once, a second time is
 * refused. Chat-up (job 68), in the same play: blessed, 阿福 chats the character up, the world panel's 搭讪 shows
 * and opens the list (layout 161), whose 搭讪 opens a private chat with him, which he answers. His answer brings
 * his invitation to his team (job 73, 10508): closed, it waits in 请求列表, where it is accepted.
 */
@RunWith(HostRunner.class)
public class WishWallAndChatUpTest {
	@Test
	public void wishWallAndChatUp() throws Exception {
		Play play = new Play();
		try {
			play.register("wish01", "pass123");
			play.pickFirstArea();
			play.create("许愿者");

			// 月老 (7,4): his 许愿墙 shows 阿福's wish.
			play.tapCell(7, 4);
			play.expect("月老's talk", () -> Play.topType() == 46, 15000);
			play.tapText("许愿墙");
			play.expect("the wish wall", () -> Play.topType() == 223 && text(0, 22302).equals("阿福 & 小翠"), 10000);
			assertEquals("祝福:0", text(0, 22304));
			assertEquals("1/1", ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(22308)).getText());

			// 祝福 the wish: one blessing; a second is refused.
			GWidget glint = WorldPanel.gameworldPanelUI.getGWidgetByEventType(11347);
			assertFalse(glint.isShow());
			play.tap(row(0));
			play.tap(22305);
			play.expect("blessed", () -> "祝福已送出!".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("one blessing", () -> text(0, 22304).equals("祝福:1"), 5000);
			play.tap(22305);
			play.expect("refused", () -> "你已经祝福过这个愿望了".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals("祝福:1", text(0, 22304));
			play.start.act("key", "-7");
			play.inWorld(5000);

			// Blessed, 阿福 has chatted the character up: 搭讪 shows on the world panel and opens the list with him.
			play.expect("搭讪 shown", glint::isShow, 10000);
			play.tap(glint);
			play.expect("the chat-up list", () -> Play.topType() == 161
					&& ((ChatUp) row(0).getObj()).player.getName().equals("阿福"), 5000);
			play.expect("搭讪 hidden", () -> !glint.isShow(), 5000);

			// His row's 搭讪: a private chat with him, which he answers from his stall, and invites the character
			// to his team (job 73).
			play.tap(((GContainer) row(0)).getJavaChildByEvent(16105));
			play.form("发送", "你好");
			play.expect("阿福's answer", () -> {
				ChatMsg m = (ChatMsg) ChatMsg.getChatMsgVector(5).elementAt(0);
				return m.getName().equals("阿福") && m.getText().startsWith("阿福的杂货摊有");
			}, 10000);
			play.expect("the invitation", () -> Play.topType() == 14, 10000);

			// Closed unanswered, it waits in 系统 → 请求列表, where it is accepted: in 阿福's team.
			play.start.act("key", "-7");
			play.back(UIHandler::hasUI, System.currentTimeMillis() + 5000);
			play.inWorld(5000);
			play.systemMenu(11202);
			play.expect("the system window", () -> Play.topType() == 87, 5000);
			play.tapText("请求列表");
			play.expect("the request listed", () -> Play.topType() == 104, 5000);
			play.tapText("[邀请]阿福邀请你加入队伍");
			play.expect("the invitation again", () -> Play.topType() == 14, 5000);
			play.tap(2);
			play.expect("in 阿福's team", () -> GameWorld.myPlayer.isMember()
					&& GameWorld.myPlayer.getLeaderID() == 10001, 10000);
		} finally {
			play.stop();
		}
	}

	/** Row i of the top window's list (22301 the wish wall, 16101 the chat-up list). */
	private static GWidget row(int i) {
		UIHandler top = UIHandler.getTopUI();
		return top.getGWindowByEventType(top.getType() == 223 ? 22301 : 16101).getJavaChild(i);
	}

	/** The text of the label with this event id in row i of the wish wall. */
	private static String text(int i, int ev) {
		return ((GLabel) ((GContainer) row(i)).getJavaChildByEvent(ev)).getText();
	}
}
