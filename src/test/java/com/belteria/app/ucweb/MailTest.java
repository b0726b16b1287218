package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;

import com.hz.actor.Player;
import com.hz.core.Mail;
import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Mail (jobs 79-82), from 关系 → 邮箱 (layout 43): 阿福's welcome mail in 玩家邮件 (list, layout 44) read
 * (layout 55), its attachments taken (铜币 and 小红药 into the bag), deleted; a mail written (layout 54) to a
 * name nobody has, refused, then to 阿福 with text and 铜币, taken back from 已发邮件 (取回) and its 铜币 taken
 * again from the returned mail; customer service asked (联系客服) and its reply read (layout 114).
 */
@RunWith(HostRunner.class)
public class MailTest {
	@Test
	public void readSendTakeBackAndAskService() throws Exception {
		Play play = new Play();
		try {
			play.register("mail01", "pass123");
			play.pickFirstArea();
			play.create("收信人");
			Player me = GameWorld.myPlayer;

			// 邮箱 → 玩家邮件: 阿福's welcome mail, unread, with attachments; read: from 阿福, 小红药 attached.
			openBox(play, 11273);
			assertEquals("未读(附件)", rowText(0, 7));
			read(play, "新手礼物");
			assertEquals("阿福", ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(5503)).getText());
			assertEquals("小红药", UIHandler.getTopUI().getUIObject().getMail().attachItem[0].name);

			// 收取附件: 500 铜币 and two 小红药 in the bag.
			int money = me.money3, potions = Play.count(me, "小红药");
			play.tap(5502);
			play.expect("taken", () -> Play.alertText() != null && me.money3 == money + 500
					&& Play.count(me, "小红药") == potions + 2, 10000);
			play.closeAlert();

			// 删除: gone from the list.
			play.tap(operation("删除"));
			play.expect("deleted", () -> "邮件已删除!".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("the empty list", () -> Play.topType() == 44 && row(0).getObj() == null, 5000);
			play.back(() -> Play.topType() == 44, System.currentTimeMillis() + 5000);

			// 写给玩家 (layout 54): a name nobody has is refused.
			play.expect("the mailbox", () -> Play.topType() == 43, 5000);
			play.tap(entry(11271));
			play.expect("the send form", () -> Play.topType() == 54, 5000);
			fill(play, 5, "无此人");
			fill(play, 9, "阿福你好，送你一点铜币。");
			play.tap(7);
			play.form("确定", "0", "100");
			play.expect("100 铜币", () -> "100".equals(((GLabel) UIHandler.getTopUI().getGWidgetByEventType(8)).getText()), 5000);
			play.tap(10);
			play.expect("refused", () -> "收件人不存在".equals(Play.alertText()), 10000);
			play.closeAlert();
			assertEquals(money + 500, me.money3);

			// To 阿福: sent, the 铜币 paid.
			fill(play, 5, "阿福");
			play.tap(10);
			play.expect("sent", () -> "邮件发送成功!".equals(Play.alertText()) && me.money3 == money + 400, 10000);
			play.closeAlert();

			// 已发邮件: read it and take it back (取回) while 阿福 has not read it.
			play.expect("the mailbox", () -> Play.topType() == 43, 5000);
			openBox(play, 11277);
			read(play, "给阿福的邮件");
			assertEquals("收件人:", ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(5510)).getText());
			play.tap(5502);
			play.expect("taken back", () -> "邮件已取回!".equals(Play.alertText()), 10000);
			play.closeAlert();
			play.expect("the empty list", () -> Play.topType() == 44 && row(0).getObj() == null, 5000);
			play.back(() -> Play.topType() == 44, System.currentTimeMillis() + 5000);

			// 回复邮件 (退回/回执) holds it returned: its 铜币 taken again.
			openBox(play, 11278);
			read(play, "退回:给阿福的邮件");
			play.tap(5502);
			play.expect("铜币 back", () -> Play.alertText() != null && me.money3 == money + 500, 10000);
			play.closeAlert();
			play.back(() -> Play.topType() == 55, System.currentTimeMillis() + 5000);
			play.back(() -> Play.topType() == 44, System.currentTimeMillis() + 5000);

			// 联系客服: the question sent; 系统邮件 holds the reply, which shows it (layout 114).
			play.expect("the mailbox", () -> Play.topType() == 43, 5000);
			play.tap(entry(11272));
			play.form("确定", "我的宠物不见了");
			play.expect("sent to service", () -> Play.alertText() != null && Play.alertText().startsWith("您的问题已发送给客服"), 10000);
			play.closeAlert();
			openBox(play, 11276);
			read(play, "客服回复:咨询");
			play.expect("the reply", () -> Play.topType() == 114 && UIHandler.getTopUI().getUIObject().getMail()
					.sendcontent.equals("我的宠物不见了"), 5000);
		} finally {
			play.stop();
		}
	}

	/** Hot menu → 关系 → 邮箱: the mailbox (layout 43). */
	static void relations(Play play) throws Exception {
		play.start.act("key", "-6");
		play.expect("the hot menu", () -> Play.menuEntry(3) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(3));
		play.expect("the relations menu", () -> Play.menuEntry(11204) != null, 5000);
		play.start.pump(300);
		play.tap(Play.menuEntry(11204));
		play.expect("the mailbox", () -> Play.topType() == 43 && entry(11273) != null, 10000);
	}

	/** The mailbox's box with this event (from the world when it is not open): its list with a mail. */
	private static void openBox(Play play, int ev) throws Exception {
		if (Play.topType() != 43) {
			relations(play);
		}
		play.tap(entry(ev));
		play.expect("the box's list", () -> Play.topType() == 44 && row(0).getObj() != null, 10000);
	}

	/** The mailbox's row with this event. */
	private static GWidget entry(int ev) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(1);
		for (int i = 0; w != null && i < w.getChildNum(); i++) {
			if (w.getJavaChild(i).getEventType() == ev) {
				return w.getJavaChild(i);
			}
		}
		return null;
	}

	/** Reads the first mail of the list, titled so (layout 55, or 114 for a service reply). */
	private static void read(Play play, String title) throws Exception {
		assertEquals(title, ((Mail) row(0).getObj()).title);
		play.tap(row(0));
		play.expect("the mail", () -> (Play.topType() == 55 || Play.topType() == 114)
				&& UIHandler.getTopUI().getUIObject().getMail().getContent().length() > 0, 10000);
	}

	/** Taps a field of the send form and fills its form (5 the recipient by name, 9 the text). */
	private static void fill(Play play, int ev, String text) throws Exception {
		play.tap(ev);
		play.form("确定", text);
		play.expect(text, () -> Play.topType() == 54 && ((ev == 5 ? ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(5)).getText()
				: UIHandler.getTopUI().getUIObject().getMail().getContent()).equals(text)), 5000);
	}

	/** The shown operation of the mail read (window 5511) with this text. */
	private static GWidget operation(String text) {
		GWindow w = UIHandler.getTopUI().getGWindowByEventType(5511);
		for (int i = 0; i < w.getChildNum(); i++) {
			GWidget c = w.getJavaChild(i);
			if (c.isShow() && text.equals(((GLabel) c).getText())) {
				return c;
			}
		}
		return null;
	}

	private static GWidget row(int i) {
		return UIHandler.getUIByType(44).getGWindowByEventType(2).getJavaChild(i);
	}

	private static String rowText(int i, int ev) {
		return ((GLabel) ((GContainer) row(i)).getJavaChildByEvent(ev)).getText();
	}
}
