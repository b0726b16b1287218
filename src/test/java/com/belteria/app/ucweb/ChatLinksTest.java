package com.belteria.app.ucweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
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
 * Chat links (job 64): in the chat form 插入表情 (layout 106) and 插入背包物品 (layout 96) put a face and a bag
 * item into the line; on 世界 the item comes back as its name, the line carrying its slot, and the line opens the
 * item (13534, area window subtype 13). Red packets (job
 * 67): 插入红包 sends one (13558), its 黄金 taken and the channel told; a second is refused for want of 黄金.
 */
@RunWith(HostRunner.class)
public class ChatLinksTest {
	@Test
	public void faceItemAndRedPacket() throws Exception {
		Play play = new Play();
		try {
			play.register("links01", "pass123");
			play.pickFirstArea();
			play.create("链客");
			Player me = GameWorld.myPlayer;
			Item sword = Play.held(me, "青铜剑");

			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_CHAT_ROOM));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
			play.tap(4);
			play.expect("the chat form", play::formShown, 5000);
			play.start.act("command", "世界");
			play.start.act("text", "看我");

			// 插入表情: the third face.
			play.start.act("command", "插入表情");
			play.expect("the faces", () -> Play.topType() == 106, 5000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(10601).getJavaChild(2));
			play.expect("the face inserted", () -> play.formShown() && "看我/f02".equals(field(play)), 5000);

			// 插入背包物品: 青铜剑, picked in the bag and taken with 插入.
			play.start.act("command", "插入背包物品");
			play.expect("the bag", () -> Play.topType() == 96 && row("青铜剑") != null, 10000);
			play.tap(row("青铜剑"));
			play.tapText("插入");
			play.expect("the item inserted", () -> play.formShown()
					&& ("看我/f02/b0" + sword.slotPos).equals(field(play)), 5000);

			// 发送: the line comes back with the item's name and its slot.
			play.start.act("command", "发送");
			play.expect("the line", () -> last(1).getText().equals("看我/f02/c00ff00[青铜剑]/p"), 10000);
			assertArrayEquals(new short[] { sword.slotPos }, last(1).itemIDList);

			// The line's link opened (13534): the area window (subtype 13) lists 青铜剑 as its sender holds it, its
			// row shows the details, 取消 closes it.
			play.expect("the line listed", () -> Play.topType() == 64 && Play.chatLine(last(1)) != null, 5000);
			play.tap(Play.chatLine(last(1)));
			play.expect("the link opened", () -> Play.topType() == 15 && UIHandler.getTopUI().getSubType() == 13, 10000);
			play.tap(UIHandler.getTopUI().getGWindowByEventType(2).getJavaChild(0));
			play.expect("its details", () -> Play.areaText().contains("青铜打造的单手剑"), 5000);
			play.tapText(GameText.getText(4));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);

			// 插入红包: 60 黄金 in 3 packets on 世界 (拼运气): taken from the 100 held, the channel told.
			redPacket(play, "60", "3");
			play.expect("the packet sent", () -> me.money1 == 40 && last(1).luckMoneyID != 0
					&& last(1).getText().startsWith("派发了3个红包，共60黄金"), 10000);

			// Another 60 with 40 left: refused.
			redPacket(play, "60", "3");
			play.expect("the refusal", () -> "黄金不足，不能派发红包".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(40, me.money1);
		} finally {
			play.stop();
		}
	}

	/** The chat window's 发言 (the window opened again: the packet form closes it), 插入红包, this amount and count, 确定. */
	private static void redPacket(Play play, String money, String count) throws Exception {
		if (Play.topType() != 64) {
			play.inWorld(5000);
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(UIHandler.EVENT_ALL_MENU_WORLD_CHAT_ROOM));
			play.expect("the chat window", () -> Play.topType() == 64, 5000);
		}
		play.tap(4);
		play.expect("the chat form", play::formShown, 5000);
		play.start.act("command", "世界");
		play.start.act("command", "插入红包");
		play.expect("the red packet form", () -> play.formShown()
				&& "派发红包".equals(((Form) play.start.activity.getMidpDisplay().getCurrent()).getTitle()), 5000);
		play.form("确定", money, count);
	}

	private static String field(Play play) {
		return ((TextField) ((Form) play.start.activity.getMidpDisplay().getCurrent()).get(0)).getString();
	}

	/** The bag slot of this item in the bag window (34). */
	private static GWidget row(String name) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(34);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			Object o = w.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	/** The newest line of this channel. */
	private static ChatMsg last(int channel) {
		return (ChatMsg) ChatMsg.getChatMsgVector(channel).elementAt(0);
	}
}
