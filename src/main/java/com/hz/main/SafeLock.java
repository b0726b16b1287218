/*
 * Runs the safety-lock flows: checking the code before protected actions, the set/modify/remove
 * menu, and setting up security questions or answering them to reset the lock. Each flow blocks on
 * a GameForm for input and sends one message through Tool.waitForReply. On a non-null reply it
 * updates the IS_LOCK_SET and IS_LOCK_OPEN login bits in GameWorld and shows an alert. The
 * question flows build a tree of SafeLock objects in doGetQuestionList, leave the UI to fill
 * selectindex and stranswer, and read those fields back in sendAnswers.
 */
package com.hz.main;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 安全锁: 账号设了安全锁(登录设置位IS_LOCK_SET)且锁开着(IS_LOCK_OPEN)时, 重要操作前要输入安全码,
 * 输对后关掉IS_LOCK_OPEN不再询问; 每回到角色列表(GameCanvas.doCharList)锁又开上. 两位由登录(5002)与
 * 进入游戏(2)的回复带来. 还有安全问题: 设置问题答案, 忘记安全码时回答问题重置安全锁.
 * 安全问题界面(布局177)的对象是一个SafeLock: vSafeLock为各题(SafeLock), 每题的vSafeLock为
 * 可选的问题(SafeLock, strquestion), selectindex为所选问题, stranswer为答案.
 *
 * 消息(回复都按原样交给调用处):
 * 16008 安全锁操作 C: b op(1设置 2修改 3解除), u 安全码[, u 新安全码(修改时)]; S: b r, r<0时 u 错误
 * 16009 安全问题列表 C: b type(0设置 1重置); S: b r, r<0时 u 错误, 否则 b 题数, 每题{b 可选数, 每个{s 问题id, u 问题}}
 * 16010 验证安全码 C: u 安全码; S: b r, r<0时 u 错误
 * 16011 提交问题答案 C: b type(0设置 1重置), b 题数, 每题{s 问题id, u 答案}; S: b r, r<0时 u 错误
 */
public class SafeLock {
	/** 安全锁菜单事件 */
	private static final int MENU_SET = 1;
	private static final int MENU_MODIFY = 2;
	private static final int MENU_REMOVE = 3;
	private static final int MENU_QUESTION_SET = 4;
	private static final int MENU_QUESTION_RESET = 5;

	private static final int MSG_LOCK = 16008;
	private static final int MSG_QUESTION_LIST = 16009;
	private static final int MSG_VERIFY = 16010;
	private static final int MSG_QUESTION_ANSWER = 16011;

	/** 子项(题或可选问题) */
	public Vector vSafeLock = null;
	/** 所选的子项 */
	public int selectindex = 0;
	/** 界面列表的焦点行 */
	public int focusindex = 0;
	public String strquestion = "";
	public String stranswer = "";
	/** 问题id */
	private short questionID = -1;

	/** 验证安全锁: 没设或锁没开着返回true, 否则要求输入安全码 */
	public static boolean doSafeLockVerify() {
		// Either bit being clear means no prompt.
		if (!GameWorld.isLoginSetting(GameWorld.IS_LOCK_SET) || !GameWorld.isLoginSetting(GameWorld.IS_LOCK_OPEN)) {
			return true;
		}
		GameForm form = GameForm.createSafeLockVerifyForm();
		if (form == null) {
			return false;
		}
		// A null result from the form ends the check with false and sends nothing.
		Message input = GameForm.waitForGameForm(form);
		if (input == null) {
			return false;
		}
		String pwd = input.getString();
		Message msg = new Message(MSG_VERIFY);
		msg.putString(pwd);
		if (sendAndCheck(msg)) {
			// Once IS_LOCK_OPEN is cleared, later checks return true at once until the bit is set
			// again.
			GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_OPEN);
			return true;
		}
		return false;
	}

	/** 恢复血或法力的物品不受安全锁限制 */
	public static boolean isAbleToAddHPMP(Item item) {
		if (item == null) {
			return false;
		}
		// Either power field equal to 2 or 3 qualifies; a null item does not.
		return item.power1 == 2 || item.power1 == 3 || item.power2 == 2 || item.power2 == 3;
	}

	/** 安全锁菜单(选择后由handlerLockMenuAction处理) */
	public static void doSafeLockSetting() {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		// Without a lock only the set option appears; with a lock the four other options appear,
		// each paired with its event id.
		if (!GameWorld.isLoginSetting(GameWorld.IS_LOCK_SET)) {
			Tool.addChoiceMenu(menuList, "设置安全锁", eventList, MENU_SET);
		} else {
			Tool.addChoiceMenu(menuList, "修改安全锁", eventList, MENU_MODIFY);
			Tool.addChoiceMenu(menuList, "解除安全锁", eventList, MENU_REMOVE);
			Tool.addChoiceMenu(menuList, "设置安全问题", eventList, MENU_QUESTION_SET);
			Tool.addChoiceMenu(menuList, "忘记安全码", eventList, MENU_QUESTION_RESET);
		}
		String[] menu = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menu, eventList, Utilities.getMenuWidth(menu) + 40,
				UIAction.getUIActionInstance(), (short) 37, null);
	}

	/** 安全锁菜单的选择 */
	public static void handlerLockMenuAction(int event) {
		UIHandler.closeUIByType(16);
		switch (event) {
		case MENU_SET: {
			Message input = GameForm.waitForGameForm(GameForm.createSafeLockSetForm(GameWorld.isQQVip));
			if (input == null) {
				return;
			}
			String pwd = input.getString();
			// isValidPassword shows its own alert, and nothing is sent.
			if (!isValidPassword(pwd)) {
				return;
			}
			Message msg = new Message(MSG_LOCK);
			msg.putByte((byte) 1);
			msg.putString(pwd);
			if (sendAndCheck(msg)) {
				// After setting, the lock counts as set but not open, so no code is asked for
				// until the bit is set again.
				GameWorld.setLoginSetting(true, GameWorld.IS_LOCK_SET);
				GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_OPEN);
				UIHandler.alertMessage("安全锁设置成功！");
			}
			break;
		}
		case MENU_MODIFY: {
			Message input = GameForm.waitForGameForm(GameForm.createSafeLockModifForm());
			if (input == null) {
				return;
			}
			// The form gives the old code first, then the new one; only the new code is checked
			// for format.
			String oldPwd = input.getString();
			String newPwd = input.getString();
			if (!isValidPassword(newPwd)) {
				return;
			}
			Message msg = new Message(MSG_LOCK);
			msg.putByte((byte) 2);
			msg.putString(oldPwd);
			msg.putString(newPwd);
			if (sendAndCheck(msg)) {
				GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_OPEN);
				UIHandler.alertMessage("安全锁修改成功！");
			}
			break;
		}
		case MENU_REMOVE: {
			Message input = GameForm.waitForGameForm(GameForm.createSafeLockRemoveForm());
			if (input == null) {
				return;
			}
			Message msg = new Message(MSG_LOCK);
			msg.putByte((byte) 3);
			msg.putString(input.getString());
			if (sendAndCheck(msg)) {
				// Both bits are cleared, so doSafeLockVerify returns true without prompting.
				GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_SET);
				GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_OPEN);
				UIHandler.alertMessage("安全锁已解除！");
			}
			break;
		}
		case MENU_QUESTION_SET:
		case MENU_QUESTION_RESET: {
			// 设置问题要先输入安全码; 忘记安全码时回答问题不用
			if (event == MENU_QUESTION_SET && !doSafeLockVerify()) {
				return;
			}
			// Type 0 sets answers and type 1 resets the lock, the same values sent in messages
			// 16009 and 16011.
			byte type = (byte) (event == MENU_QUESTION_SET ? 0 : 1);
			SafeLock safeLock = doGetQuestionList(type);
			if (safeLock != null) {
				UIHandler.createQQSaFeLoceQuestionUI(safeLock, type);
			}
			break;
		}
		}
	}

	/** 安全码4~6位数字 */
	private static boolean isValidPassword(String pwd) {
		// "0123" passes, "123" is too short and "12a4" fails the digit check.
		if (pwd == null || pwd.length() < 4 || pwd.length() > 6 || !Tool.isNumberString(pwd)) {
			UIHandler.alertMessage("安全码必须为4~6位数字！");
			return false;
		}
		return true;
	}

	/** 发送并等待回复, 回复 b r: r<0时 u 错误(见Tool.waitForReply) */
	private static boolean sendAndCheck(Message msg) {
		// Returns true exactly when waitForReply gives back a message; the reply body is not read.
		return Tool.waitForReply(msg) != null;
	}

	/** 取安全问题列表: b r(r<0 u 错误), b 题数, 每题{b 可选数, 每个{s 问题id, u 问题}} */
	private static SafeLock doGetQuestionList(byte type) {
		Message msg = new Message(MSG_QUESTION_LIST);
		msg.putByte(type);
		Message reply = Tool.waitForReply(msg);
		if (reply == null) {
			return null;
		}
		SafeLock root = new SafeLock();
		root.vSafeLock = new Vector();
		byte n = reply.getByte();
		for (int i = 0; i < n; i++) {
			SafeLock entry = new SafeLock();
			entry.vSafeLock = new Vector();
			byte m = reply.getByte();
			for (int j = 0; j < m; j++) {
				SafeLock q = new SafeLock();
				q.questionID = reply.getShort();
				q.strquestion = reply.getString();
				entry.vSafeLock.addElement(q);
			}
			if (entry.vSafeLock.size() > 0) {
				// The entry's label starts as its first option, matching selectindex's starting
				// value of 0.
				entry.strquestion = ((SafeLock) entry.vSafeLock.elementAt(0)).strquestion;
			}
			root.vSafeLock.addElement(entry);
		}
		return root;
	}

	/** 某题可选问题的菜单(选择后由UIAction子类型61处理) */
	public static void doCreateQQSafeLockQuestionMenu(SafeLock entry, UIHandler uiHandler) {
		if (entry == null || entry.vSafeLock == null || entry.vSafeLock.size() == 0) {
			return;
		}
		// The event list holds option indices 0..n-1, in the same order as the labels.
		String[] menu = new String[entry.vSafeLock.size()];
		Vector indexList = new Vector();
		for (int i = 0; i < menu.length; i++) {
			menu[i] = ((SafeLock) entry.vSafeLock.elementAt(i)).strquestion;
			indexList.addElement(new Integer(i));
		}
		UIHandler.createChoiceMenu(menu, indexList, Utilities.getMenuWidth(menu) + 40,
				UIAction.getUIActionInstance(), (short) 61, uiHandler);
	}

	/** 提交设置的问题答案 */
	public static void doQQSafeLockQuestionAnswer(SafeLock safeLock, UIHandler uiHandler) {
		if (sendAnswers(safeLock, (byte) 0)) {
			if (uiHandler != null) {
				uiHandler.close();
			}
			UIHandler.alertMessage("安全问题设置成功！");
		}
	}

	/** 回答问题重置安全锁 */
	public static void doQQSafeLockResetQuestionAnswer(SafeLock safeLock, UIHandler uiHandler) {
		if (sendAnswers(safeLock, (byte) 1)) {
			GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_SET);
			GameWorld.setLoginSetting(false, GameWorld.IS_LOCK_OPEN);
			if (uiHandler != null) {
				uiHandler.close();
			}
			UIHandler.alertMessage("安全锁已重置！");
		}
	}

	private static boolean sendAnswers(SafeLock safeLock, byte type) {
		if (safeLock == null || safeLock.vSafeLock == null) {
			return false;
		}
		Message msg = new Message(MSG_QUESTION_ANSWER);
		msg.putByte(type);
		// The count goes into the message first, but a missing answer returns false before
		// anything is sent.
		msg.putByte((byte) safeLock.vSafeLock.size());
		for (int i = 0; i < safeLock.vSafeLock.size(); i++) {
			SafeLock entry = (SafeLock) safeLock.vSafeLock.elementAt(i);
			if (entry == null || Tool.isNullText(entry.stranswer)) {
				UIHandler.alertMessage("请回答问题" + (i + 1) + "！");
				return false;
			}
			// -1 is sent when the entry has no options or selectindex is out of range.
			short id = -1;
			if (entry.vSafeLock != null && entry.selectindex >= 0 && entry.selectindex < entry.vSafeLock.size()) {
				id = ((SafeLock) entry.vSafeLock.elementAt(entry.selectindex)).questionID;
			}
			msg.putShort(id);
			msg.putString(entry.stranswer);
		}
		return sendAndCheck(msg);
	}
}
