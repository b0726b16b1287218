package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hz.actor.Player;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Writing a mail (job 80) with what the send form (layout 54) picks: the recipient from the friend list
 * (layout 60, 阿福 added there first), a bound 青铜剑 from the bag picker (layout 96) refused, a 玉戒指
 * attached instead, 50 铜币 asked for (索取); sent, the ring leaves the bag and goes with the mail.
 */
@RunWith(HostRunner.class)
public class MailAttachTest {
	@Test
	public void attachFromTheBagToAFriend() throws Exception {
		Play play = new Play();
		try {
			play.register("mailatt01", "pass123");
			play.pickFirstArea();
			play.create("寄物人");
			Player me = GameWorld.myPlayer;

			// The bag: 青铜剑 bound.
			play.tap(WorldPanel.gameworldPanelUI.getGWidgetByEventType(11208));
			play.expect("the bag", () -> Play.topType() == 2 && cell("青铜剑") != null, 5000);
			play.tap(cell("青铜剑"));
			play.tapText("装备绑定");
			play.tapText("确定");
			play.expect("bound", () -> Play.alertText() != null && Play.alertText().contains("已成功绑定"), 10000);
			play.closeAlert();
			play.tap(998);
			play.inWorld(5000);

			// 邮箱 → 写给玩家; 好友: 阿福 added from the picker's list, then picked: the form sends to his id.
			play.start.act("key", "-6");
			play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(3));
			play.expect("the relations menu", () -> Play.menuEntry(11204) != null, 5000);
			play.start.pump(300);
			play.tap(Play.menuEntry(11204));
			play.expect("the mailbox", () -> Play.topType() == 43 && Play.find(UIHandler.getTopUI().getFrameContainer(), "写给玩家") != null, 10000);
			play.tapText("写给玩家");
			play.expect("the send form", () -> Play.topType() == 54, 5000);
			play.tap(4);
			play.expect("the friend list", () -> Play.topType() == 60 && UIHandler.getTopUI().getUIObject().getCurObjList() != null, 10000);
			play.tap(6005);
			play.form("确定", "阿福");
			play.expect("阿福 added", () -> "添加好友成功".equals(Play.alertText()) && friend().getObj() != null, 10000);
			play.closeAlert();
			play.tap(friend());
			play.expect("阿福 picked", () -> Play.topType() == 54 && "ID:10001".equals(label(5)), 5000);

			// An attachment slot → the bag picker: the bound 青铜剑 is refused.
			pick(play, "青铜剑");
			play.expect("refused", () -> "绑定的物品不能邮寄!".equals(Play.alertText()), 5000);
			play.closeAlert();
			play.expect("the send form", () -> Play.topType() == 54, 5000);
			assertNull(mail().attachItem[0]);

			// 玉戒指 instead: in the first slot.
			int rings = Play.count(me, "玉戒指");
			pick(play, "玉戒指");
			play.expect("attached", () -> Play.topType() == 54 && mail().attachItem[0] != null
					&& "玉戒指".equals(mail().attachItem[0].name) && slot().getObj() == mail().attachItem[0], 5000);

			// 索取 50 铜币, a text, 发送: the ring leaves the bag.
			play.tap(3);
			play.form("确定", "0", "50");
			play.expect("50 asked", () -> "50".equals(label(3)), 5000);
			play.tap(9);
			play.form("确定", "送你一枚玉戒指。");
			play.expect("the text", () -> "送你一枚玉戒指。".equals(mail().getContent()), 5000);
			play.tap(10);
			play.expect("sent", () -> "邮件发送成功!".equals(Play.alertText()) && Play.count(me, "玉戒指") == rings - 1, 10000);
			play.closeAlert();

			// 已发邮件 lists it with the ring.
			play.expect("the mailbox", () -> Play.topType() == 43, 5000);
			play.tapText("已发邮件");
			play.expect("the sent mail", () -> Play.topType() == 44 && sent() != null, 10000);
			assertEquals("玉戒指", sent().attachItem[0].name);
		} finally {
			play.stop();
		}
	}

	/** The send form's first attachment slot → the picker (layout 96): this item, 插入. */
	private static void pick(Play play, String name) throws Exception {
		play.tap(slot());
		play.expect("the bag picker", () -> Play.topType() == 96 && cell(name) != null, 10000);
		play.tap(cell(name));
		play.tapText("插入");
	}

	/** The top window's bag cell holding this item. */
	private static GWidget cell(String name) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(34);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			Object o = w.getJavaChild(i).getObj();
			if (o instanceof Item && name.equals(((Item) o).name)) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	private static GWidget slot() {
		return UIHandler.getUIByType(54).getGWindowByEventType(1).getJavaChild(0);
	}

	private static GWidget friend() {
		return UIHandler.getUIByType(60).getGWindowByEventType(6001).getJavaChild(0);
	}

	private static Mail mail() {
		return UIHandler.getUIByType(54).getUIObject().getMail();
	}

	private static String label(int ev) {
		return ((GLabel) UIHandler.getUIByType(54).getGWidgetByEventType(ev)).getText();
	}

	/** The first mail of the open list (已发邮件). */
	private static Mail sent() {
		return (Mail) UIHandler.getTopUI().getGWindowByEventType(2).getJavaChild(0).getObj();
	}
}
