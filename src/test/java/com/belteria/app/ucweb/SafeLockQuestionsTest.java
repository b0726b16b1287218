package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.hz.gui.GContainer;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.ui.UIHandler;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The safe lock's security questions (系统 → 安全锁, layout 177): chosen and answered, they reset a forgotten code. */
@RunWith(HostRunner.class)
public class SafeLockQuestionsTest {
	@Test
	public void securityQuestionsResetAForgottenCode() throws Exception {
		Play play = new Play();
		try {
			play.register("lock12", "pass123");
			play.pickFirstArea();
			play.create("守卫");
			SafeLockTest.lockMenu(play, "设置安全锁");
			play.form("确定", "2468");
			SafeLockTest.answer(play, "安全锁设置成功！");

			// Choose the questions: 选择 on the first offers its list; every question needs an answer.
			SafeLockTest.lockMenu(play, "设置安全问题");
			listed(play);
			play.tap(row(0).getJavaChildByEvent(17707));
			play.tapText("您母亲的名字是？");
			play.expect("the question chosen", () -> "您母亲的名字是？".equals(question(0)), 5000);
			play.tap(17711);
			SafeLockTest.answer(play, "请回答问题1！");
			play.tap(row(1).getJavaChildByEvent(17710));
			play.form("确定");
			play.expect("the empty answer refused", () -> play.formShown() && formSays(play, "输入内容不能为空"), 5000);
			play.form("确定", "王芳");
			listed(play);
			play.tap(row(3).getJavaChildByEvent(17710));
			play.form("确定", "红色");
			listed(play);
			play.tap(17711);
			SafeLockTest.answer(play, "安全问题设置成功！");

			// Forgot the code: the questions chosen come back to answer; a wrong answer is refused.
			SafeLockTest.lockMenu(play, "忘记安全码");
			listed(play);
			assertEquals("您母亲的名字是？", question(0));
			assertEquals("您最喜欢的颜色是？", question(2));
			play.tap(row(1).getJavaChildByEvent(17710));
			play.form("确定", "张三");
			listed(play);
			play.tap(row(3).getJavaChildByEvent(17710));
			play.form("确定", "红色");
			listed(play);
			play.tap(17711);
			SafeLockTest.answer(play, "安全问题答案错误");
			play.tap(row(1).getJavaChildByEvent(17710));
			play.form("确定", "王芳");
			listed(play);
			play.tap(17711);
			SafeLockTest.answer(play, "安全锁已重置！");
			assertFalse(GameWorld.isLoginSetting(GameWorld.IS_LOCK_SET));
			SafeLockTest.lockMenu(play, "设置安全锁");
			play.start.act("command", "取消");
		} finally {
			play.stop();
		}
	}

	/** The questions' window on top, its list rebuilt (on the game thread) with both questions' rows. */
	private static void listed(Play play) throws Exception {
		play.expect("the questions", () -> !play.formShown() && Play.topType() == 177
				&& UIHandler.getUIByType(177).getGWindowByEventType(17702).getChildNum() == 4, 5000);
	}

	/** Row i of the questions' list: a question row, then its answer row, for each question. */
	private static GContainer row(int i) {
		GWindow list = UIHandler.getUIByType(177).getGWindowByEventType(17702);
		assertNotNull(list);
		return (GContainer) list.getJavaChild(i);
	}

	private static String question(int i) {
		return ((GLabel) row(i).getJavaChildByEvent(17708)).getText();
	}

	private static boolean formSays(Play play, String text) {
		Form form = (Form) play.start.activity.getMidpDisplay().getCurrent();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i) instanceof StringItem && text.equals(((StringItem) form.get(i)).getText())) {
				return true;
			}
		}
		return false;
	}
}
