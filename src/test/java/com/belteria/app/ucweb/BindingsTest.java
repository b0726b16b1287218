package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.ui.UIHandler;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Binding a phone, an e-mail and an ID card from the system window, against the stand-in, which keeps
 * them: a bound phone is reported instead of a new form, an ID card cannot change.
 */
@RunWith(HostRunner.class)
public class BindingsTest {
	@Test
	public void bindPhoneMailAndIdCardFromTheSystemWindow() throws Exception {
		Play play = new Play();
		try {
			play.register("acct15", "pass123");
			play.pickFirstArea();
			play.create("守卫");

			systemEntry(play, "绑定手机");
			play.form("确定", "13800000015");
			assertTrue(alert(play).contains("您绑定的手机号码是13800000015"));
			play.closeAlert();
			// The server keeps it: the entry now says so instead of asking again.
			systemEntry(play, "绑定手机");
			assertEquals("您已绑定手机13800000015，如需更换请先解除绑定。", alert(play));
			play.closeAlert();

			systemEntry(play, "绑定邮箱");
			play.form("确定", "nomail");
			assertEquals("请输入正确的邮箱地址", alert(play));
			play.closeAlert();
			systemEntry(play, "绑定邮箱");
			play.form("确定", "acct15@mail.example");
			assertTrue(alert(play).contains("您绑定的邮箱是acct15@mail.example"));
			play.closeAlert();

			// An empty name stays in the form; a short number is refused; the right one binds for good.
			systemEntry(play, "绑定身份证");
			play.form("确定", "", "110101199001011234");
			play.expect("the form's note", () -> "输入内容不能为空".equals(formNote(play)), 5000);
			play.start.act("command", "取消");
			play.expect("the world", () -> !play.formShown(), 5000);
			bindIdCard(play, "12345");
			assertEquals("请输入真实姓名和18位身份证号", alert(play));
			play.closeAlert();
			bindIdCard(play, "110101199001011234");
			assertEquals("绑定成功！您绑定的身份证：110101199001011234。", alert(play));
			play.closeAlert();
			bindIdCard(play, "110101199001011235");
			assertEquals("该账号已绑定身份证，无法更改", alert(play));
		} finally {
			play.stop();
		}
	}

	/** Opens the system window and its entry with this text, moving the focus to it by keys. */
	static void systemEntry(Play play, String text) throws Exception {
		play.systemMenu(11202);
		play.expect("the system window", () -> Play.topType() == 87, 5000);
		GWindow list = UIHandler.getTopUI().getGWindowByEventType(8702);
		int index = -1;
		for (int i = 0; i < list.getChildNum(); i++) {
			if (text.equals(((GLabel) list.getJavaChild(i)).getText())) {
				index = i;
			}
		}
		assertTrue("no entry " + text, index >= 0);
		play.start.pump(300);
		// A key is read once a frame: the next is pressed when the focus has moved.
		for (int i = 1; i <= index; i++) {
			final int at = i;
			play.start.act("key", "8");
			play.expect("the focus on " + text, () -> list.focusIndex == at, 3000);
		}
		play.start.act("key", "5");
	}

	static void bindIdCard(Play play, String idCard) throws Exception {
		systemEntry(play, "绑定身份证");
		play.form("确定", "张三", idCard);
		// the question: binding cannot be undone
		play.expect("the question", () -> Play.topType() == 14, 5000);
		play.tap(2);
	}

	/** The alert shown next. */
	static String alert(Play play) throws Exception {
		play.expect("an alert", () -> Play.alertText() != null, 15000);
		return Play.alertText();
	}

	/** The note that the game put in the form shown (Utilities.alertForm), null when none. */
	static String formNote(Play play) {
		Object d = play.start.activity.getMidpDisplay().getCurrent();
		if (d instanceof Form) {
			Form f = (Form) d;
			for (int i = 0; i < f.size(); i++) {
				if (f.get(i) instanceof StringItem && "提示:".equals(f.get(i).getLabel())) {
					return ((StringItem) f.get(i)).getText();
				}
			}
		}
		return null;
	}
}
