package com.belteria.app.ucweb;

import static com.belteria.app.ucweb.BindingsTest.alert;
import static com.belteria.app.ucweb.BindingsTest.formNote;
import static com.belteria.app.ucweb.BindingsTest.systemEntry;
import static org.junit.Assert.assertEquals;

import com.hz.gui.GLabel;
import com.hz.ui.UIHandler;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Real-name authentication: the system window's 身份验证, which the server opens on entering the
 * world, the identify window (type, number, date, a photo from the camera stand-in), the upload and
 * the status, and the modify flow, against the stand-in.
 */
@RunWith(HostRunner.class)
public class IdentifyTest {
	@Test
	public void uploadThenModifyTheRealNameDetails() throws Exception {
		Play play = new Play();
		try {
			play.register("acct16", "pass123");
			play.pickFirstArea();
			play.create("侠士");

			// 上传身份验证: a photo before the details is refused by the client.
			identifyMenu(play, "上传身份验证");
			play.expect("the identify window", () -> Play.topType() == 174, 5000);
			photo(play);
			assertEquals("请先填写证件号码和有效期!", alert(play));
			play.closeAlert();

			// 护照, then the details: an empty date stays in the form.
			chooseType(play, 1);
			play.tap(17403);
			play.form("确定", "E12345678", "");
			play.expect("the form's note", () -> "输入内容不能为空".equals(formNote(play)), 5000);
			play.start.act("command", "取消");
			play.expect("the identify window", () -> !play.formShown() && Play.topType() == 174, 5000);
			details(play, "E12345678", "2035-12-31");
			photo(play);
			assertEquals("证件资料已提交，审核通过。", alert(play));
			play.closeAlert();
			play.expect("the window closed", () -> UIHandler.getUIByType(174) == null, 5000);

			// The server keeps the status.
			identifyMenu(play, "查看验证状态");
			assertEquals("当前状态: 已通过证件: E12345678 (有效期至2035-12-31)", alert(play));
			play.closeAlert();

			// 修改身份验证: wrong passed details are refused; the right ones, then new ones that have
			// expired are refused, then good ones pass.
			identifyMenu(play, "修改身份验证");
			play.expect("the identify window", () -> Play.topType() == 174, 5000);
			chooseType(play, 1);
			details(play, "E00000000", "2035-12-31");
			photo(play);
			assertEquals("与已通过验证的证件资料不符", alert(play));
			play.closeAlert();
			details(play, "E12345678", "2035-12-31");
			photo(play);
			assertEquals("核对通过，请填写新的证件资料并拍照上传。", alert(play));
			play.closeAlert();
			assertEquals("上传新的身份验证", ((GLabel) UIHandler.getTopUI().getGWidgetByEventType(17402)).getText());
			details(play, "E87654321", "2020-01-01");
			photo(play);
			assertEquals("证件已过有效期", alert(play));
			play.closeAlert();
			details(play, "E87654321", "2036-06-30");
			photo(play);
			assertEquals("证件资料已提交，审核通过。", alert(play));
			play.closeAlert();
			identifyMenu(play, "查看验证状态");
			assertEquals("当前状态: 已通过证件: E87654321 (有效期至2036-06-30)", alert(play));
		} finally {
			play.stop();
		}
	}

	/** 身份验证 in the system window, then its menu's entry with this text. */
	static void identifyMenu(Play play, String entry) throws Exception {
		systemEntry(play, "身份验证");
		play.expect("the 身份验证 menu", () -> Play.topType() == 16, 10000);
		play.tapText(entry);
	}

	/** 选择 and the ID type with this index (0 身份证, 1 护照...). */
	static void chooseType(Play play, int index) throws Exception {
		play.tap(17407);
		play.expect("the types", () -> Play.topType() == 16, 5000);
		play.start.pump(300);
		play.tap(UIHandler.getTopUI().getGWindowByEventType(2).getJavaChild(index));
		play.expect("the identify window", () -> Play.topType() == 174, 5000);
	}

	static void details(Play play, String number, String date) throws Exception {
		play.tap(17403);
		play.form("确定", number, date);
		play.expect("the identify window", () -> !play.formShown() && Play.topType() == 174, 5000);
	}

	/** 拍照上传: the camera stand-in answers, and the preview's 上传 sends the picture. */
	static void photo(Play play) throws Exception {
		play.tap(3304);
		play.form("上传");
	}
}
