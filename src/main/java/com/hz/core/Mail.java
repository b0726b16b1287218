/*
 * Models mail: one Mail object serves as the mailbox counter, as a draft being written, or as one
 * received letter. List rows come from fromListBytes, and doMailDetailMsg fills in the rest of a
 * letter and opens the matching read screen. getMailOperateMenu builds the actions for a letter,
 * and doMenuButton carries them out: claim, take back, delete, send, report, evaluate or reply.
 * While a draft is written, bag items chosen as attachments are marked with setMailSelect, and the
 * mark is removed when they are replaced or cleared. Most actions end by calling refreshMailList
 * so the open list UI reloads its page.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 邮件。一个对象有三种用法：
 * 邮箱(UI 43)：newMailNum 各信箱的新邮件数；
 * 写信(UI 54)：收件人、内容、赠送/索取的金钱和最多 4 个附件；
 * 收到的一封信(UI 55，客服回复 UI 114)：类型位、状态、对方名字、内容和附件。
 * 类型位：1 已发送，2 客服回复，4 充值，8 任务奖励，16 系统，32 玩家，64 退回，128 回执。
 */
public class Mail {

	/**
	 * Fixed size of a draft's attachment array; a received letter's array can be larger.
	 */
	private static final int MAX_ATTACH = 4;

	private static final int MSG_MAIL_REPORT = 11105;
	private static final int MSG_MAIL_EVALUATE = 11092;

	// 状态位
	private static final int STATUS_READ = 1;
	/**
	 * The read bit is set locally as soon as a letter is opened, and the taken bit is set locally
	 * after a claim, so menus stop offering the claim without a reload.
	 */
	private static final int STATUS_ATTACH_TAKEN = 2;

	// 信箱类型，与 newMailNum 的下标对应
	private static final int[] BOX_TYPE = { 32, 8, 4, 18, 192 };

	/**
	 * Entry i counts new mail for BOX_TYPE[i]. 18 is 2|16 (service and system) and 192 is 64|128
	 * (returned and receipt).
	 */
	public int[] newMailNum = new int[BOX_TYPE.length];

	public long id;
	public String title;
	public String sendcontent;		// 客服回复：玩家当初发送的内容
	/**
	 * -1 means not chosen yet; doSend sends by name for any value other than 1 or 3.
	 */
	public int sendType = -1;		// 1 按ID，2 按名字，3 按UID
	public int money1;
	public int money2;
	public int money3;
	public int reqMoney1;
	public int reqMoney2;
	public int reqMoney3;
	public Item[] attachItem;

	private int type;
	private int status;
	private String toName;
	private String content;

	public Mail() {
		attachItem = new Item[MAX_ATTACH];
		title = "";
	}

	/** 列表中的一封信(11007): l id, u title, i type, b status, i money1, i money2, i money3, b n, n×Item */
	public static Mail fromListBytes(Message rm) {
		Mail mail = new Mail();
		mail.id = rm.getLong();
		mail.title = rm.getString();
		mail.type = rm.getInt();
		mail.status = rm.getByte();
		mail.money1 = rm.getInt();
		mail.money2 = rm.getInt();
		mail.money3 = rm.getInt();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			Item item = Item.fromBytes(rm);
			// Items past the fourth are still parsed so the stream stays in step, but they are
			// dropped.
			if (i < MAX_ATTACH) {
				mail.attachItem[i] = item;
			}
		}
		return mail;
	}

	public boolean isTypeBit(int bit) {
		return (type & bit) != 0;
	}

	private boolean isStatus(int bit) {
		return (status & bit) != 0;
	}

	/** 邮件列表中状态列的文字 */
	public String getStatusDesc() {
		// For example, status 1 with money1 5 and no taken bit gives "已读(附件)".
		StringBuffer sb = new StringBuffer(isStatus(STATUS_READ) ? "已读" : "未读");
		if (hasAttach() && !isStatus(STATUS_ATTACH_TAKEN)) {
			sb.append("(附件)");
		}
		return sb.toString();
	}

	private boolean hasAttach() {
		// Attached money counts as an attachment; requested money does not.
		if (money1 > 0 || money2 > 0 || money3 > 0) {
			return true;
		}
		for (int i = 0; attachItem != null && i < attachItem.length; i++) {
			if (attachItem[i] != null) {
				return true;
			}
		}
		return false;
	}

	public String getContent() {
		return content != null ? content : "";
	}

	/** isShowTip 为真时内容为空给出提示文字 */
	public String getContent(boolean isShowTip) {
		if (isShowTip && Tool.isNullText(content)) {
			return "<点击输入邮件内容>";
		}
		return getContent();
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToName() {
		return toName != null ? toName : "";
	}

	/** isShowTip 为真时(写信界面)收件人为空给出提示，按 ID 发送时带上"ID:" */
	public String getToName(boolean isShowTip) {
		if (isShowTip && Tool.isNullText(toName)) {
			return "<点击选择收件人>";
		}
		// For example, sendType 3 with toName "123" shows "ID:123".
		if (isShowTip && (sendType == 1 || sendType == 3)) {
			return "ID:" + getToName();
		}
		return getToName();
	}

	public void setToName(String name) {
		toName = name;
	}

	/** 已附上同一件背包物品时返回它的位置，否则 -1 */
	public int isSameAttachItem(Item item) {
		if (item == null || attachItem == null) {
			return -1;
		}
		for (int i = 0; i < attachItem.length; i++) {
			Item a = attachItem[i];
			// "Same" means the same bag slot and id; quantity is ignored.
			if (a != null && a.slotPos == item.slotPos && a.id == item.id) {
				return i;
			}
		}
		return -1;
	}

	/** 放到第一个空位 */
	public boolean addAttachItem(Item item) {
		if (item == null) {
			return false;
		}
		for (int i = 0; i < attachItem.length; i++) {
			if (attachItem[i] == null) {
				// Uses the first empty slot; if all four are full, an alert is shown and nothing
				// is added.
				return setAttachItem(item, i);
			}
		}
		UIHandler.alertMessage("最多只能添加" + MAX_ATTACH + "个附件!");
		return false;
	}

	/** 放到第 index 个附件位；item 为 null 时清空该位。可叠加的物品先输入数量 */
	public boolean setAttachItem(Item item, int index) {
		if (attachItem == null || index < 0 || index >= attachItem.length) {
			return false;
		}
		Item old = attachItem[index];
		if (item == null) {
			// Clearing a slot also removes the bag item's mail mark.
			if (old != null) {
				Item bagItem = getBagItem(old);
				if (bagItem != null) {
					bagItem.setMailSelect(false);
				}
			}
			attachItem[index] = null;
			return true;
		}
		if (item.isBinded()) {
			UIHandler.alertMessage("绑定的物品不能邮寄!");
			return false;
		}
		Item bagItem = getBagItem(item);
		// The quantity cap comes from the bag copy when there is one, and the player is asked for
		// a number only when more than one is available.
		int max = bagItem != null ? bagItem.quantity : item.quantity;
		int num = 1;
		if (max > 1) {
			Message formMsg = GameForm.waitForGameForm(GameForm.createMailAttachItem(max));
			if (formMsg == null) {
				return false;
			}
			num = formMsg.getInt();
			if (num <= 0) {
				return false;
			}
			// For example, max 5 and an input of 8 attaches 5.
			if (num > max) {
				num = max;
			}
		}
		// Replacing a slot with a different item unmarks the old bag item; re-picking the same
		// item keeps its mark.
		if (old != null && (old.slotPos != item.slotPos || old.id != item.id)) {
			Item oldBag = getBagItem(old);
			if (oldBag != null) {
				oldBag.setMailSelect(false);
			}
		}
		// The slot holds item.clone() with quantity set to num, not the passed item itself.
		Item attach = item.clone();
		attach.quantity = (short) num;
		attachItem[index] = attach;
		if (bagItem != null) {
			bagItem.setMailSelect(true);
		}
		return true;
	}

	private static Item getBagItem(Item item) {
		Player player = GameWorld.myPlayer;
		if (player == null || player.bag == null || item == null) {
			return null;
		}
		// The bag is looked up by slotPos only.
		return player.bag.getItem(item.slotPos);
	}

	/** 打开信箱的列表时该信箱的新邮件数减一 */
	public void removeNewMailNum(int opeType) {
		// BOX_TYPE values are distinct, so at most one counter drops by one, and never below zero.
		for (int i = 0; i < BOX_TYPE.length; i++) {
			if (BOX_TYPE[i] == opeType && newMailNum[i] > 0) {
				newMailNum[i]--;
			}
		}
	}

	/**
	 * 取各信箱的新邮件数(11031)。S← (STD) b r, b n, n×s count(顺序:玩家、任务奖励、充值、客服/系统、退回/回执)
	 */
	public void newMailNoticeAction() {
		Message msg = MsgHandler.createMailNewNotice();
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		int n = rm.getByte();
		// Extra counts are read but ignored; if fewer are sent, the remaining counters keep their
		// old values.
		for (int i = 0; i < n; i++) {
			short count = rm.getShort();
			if (i < newMailNum.length) {
				newMailNum[i] = count;
			}
		}
	}

	/** 该信箱的列表可以"一键领取附件"(任务奖励、充值) */
	public static boolean isAllAttach(int opeType) {
		return opeType == 8 || opeType == 4;
	}

	/** 客服/系统信箱 */
	public static boolean isServiceEmail(int opeType) {
		// Tests bit 2, so the combined box 18 counts as a service box.
		return (opeType & 2) != 0;
	}

	/**
	 * 读一封信并打开阅读界面(11008)。返回这封信原来是否未读。
	 * S← (STD) b r, i type, b status, u toName, u title, u content, u sendcontent,
	 * i money1, i money2, i money3, i reqMoney1, i reqMoney2, i reqMoney3, b n, n×Item
	 */
	public static boolean doMailDetailMsg(Mail mail) {
		if (mail == null) {
			return false;
		}
		// Taken before the request, because the status is overwritten from the reply.
		boolean wasNew = !mail.isStatus(STATUS_READ);
		Message msg = MsgHandler.createMailDetailMsg(mail.id);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		mail.type = rm.getInt();
		// The server's status is ORed with the read bit, so the letter shows as read at once.
		mail.status = rm.getByte() | STATUS_READ;
		mail.toName = rm.getString();
		mail.title = rm.getString();
		mail.content = rm.getString();
		mail.sendcontent = rm.getString();
		mail.money1 = rm.getInt();
		mail.money2 = rm.getInt();
		mail.money3 = rm.getInt();
		mail.reqMoney1 = rm.getInt();
		mail.reqMoney2 = rm.getInt();
		mail.reqMoney3 = rm.getInt();
		int n = rm.getByte();
		// At least four slots are kept for the claim loops. For example, n = 2 gives length 4 with
		// slots 2 and 3 null, and n = 6 gives length 6.
		mail.attachItem = new Item[n > MAX_ATTACH ? n : MAX_ATTACH];
		for (int i = 0; i < n; i++) {
			mail.attachItem[i] = Item.fromBytes(rm);
		}
		// Type bit 2 (service reply) opens UI 114; all other letters open UI 55.
		if (mail.isTypeBit(2)) {
			UIHandler.createServiceMailReceUI(mail);
		} else {
			UIHandler.createMailReceUI(mail);
		}
		refreshMailList();
		return wasNew;
	}

	// 通知打开着的邮件列表重取当前页
	private static void refreshMailList() {
		UIHandler listUI = UIHandler.getUIByType(44);
		if (listUI != null) {
			listUI.notifyLayerAction(111);
		}
	}

	/** 联系客服：填写问题后发送(11010) */
	public static void doMailSendGM() {
		Message formMsg = GameForm.waitForGameForm(GameForm.createSendGMMail());
		if (formMsg == null) {
			return;
		}
		// The form yields the tab first and then the text, and they must be read in that order.
		int tab = formMsg.getInt();
		String text = formMsg.getString();
		if (MsgHandler.waitForRequest(MsgHandler.createMailSendGMMsg(tab, text))) {
			UIHandler.alertMessage("您的问题已发送给客服，请留意客服邮件的回复。");
		}
	}

	/** 一键领取当前页所有邮件的附件 */
	public static void doAllAttach(Object curObjList, int opeType) {
		if (!(curObjList instanceof Vector) || !isAllAttach(opeType)) {
			return;
		}
		Vector list = (Vector) curObjList;
		StringBuffer sb = new StringBuffer();
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			Object obj = list.elementAt(i);
			if (!(obj instanceof Mail)) {
				continue;
			}
			Mail mail = (Mail) obj;
			// Letters with nothing left to claim are skipped. A failed request stops the loop, and
			// letters claimed before it stay cleared.
			if (!mail.hasAttach() || mail.isStatus(STATUS_ATTACH_TAKEN)) {
				continue;
			}
			Message msg = MsgHandler.createMailAttachMsg(mail, -1);
			if (!MsgHandler.waitForRequest(msg)) {
				break;
			}
			Message rm = MsgHandler.getReceiveMsg();
			if (rm != null) {
				sb.append(rm.getMsgInfo());
			}
			mail.clearAttach();
			count++;
		}
		// When nothing was claimed, the alert says there was nothing to claim.
		if (count > 0) {
			refreshMailList();
			UIHandler.alertMessage("领取附件", sb.length() > 0 ? sb.toString() : "附件已领取!");
		} else if (sb.length() == 0) {
			UIHandler.alertMessage("没有可以领取的附件!");
		}
	}

	private void clearAttach() {
		for (int i = 0; attachItem != null && i < attachItem.length; i++) {
			attachItem[i] = null;
		}
		money1 = 0;
		money2 = 0;
		money3 = 0;
		// Requested money is zeroed too, so hasAttach turns false and no payment prompt appears
		// again.
		reqMoney1 = 0;
		reqMoney2 = 0;
		reqMoney3 = 0;
		status |= STATUS_ATTACH_TAKEN;
	}

	/** 一封信可做的操作(文字和事件号依次加入两个列表) */
	public static void getMailOperateMenu(Mail mail, Vector menuList, Vector eventList) {
		if (mail == null || menuList == null || eventList == null) {
			return;
		}
		// A sent letter offers only take-back and delete. A received letter offers claim when
		// attachments are pending, and reply and report for player mail (bit 32). Delete is added
		// last in every case.
		if (mail.isTypeBit(1)) {
			Tool.addChoiceMenu(menuList, "取回邮件", eventList, UIHandler.EVENT_ALL_MAIL_REGAIN);
		} else {
			if (mail.hasAttach() && !mail.isStatus(STATUS_ATTACH_TAKEN)) {
				Tool.addChoiceMenu(menuList, "收取附件", eventList, UIHandler.EVENT_ALL_MAIL_PICK);
			}
			if (mail.isTypeBit(32)) {
				Tool.addChoiceMenu(menuList, "回复", eventList, 11271);
				Tool.addChoiceMenu(menuList, "举报", eventList, UIHandler.EVENT_ALL_MENU_RECMAIL_REPORT);
			}
		}
		Tool.addChoiceMenu(menuList, GameText.getText(52), eventList, UIHandler.EVENT_ALL_MAIL_DEL);
	}

	public static void doMenuButton(UIHandler uiHandler, Mail mail, int eventType) {
		doMenuButton(uiHandler, mail, null, eventType);
	}

	/** 邮件的各种操作；item 为选中的附件(查看附件、只领取这一件) */
	public static void doMenuButton(UIHandler uiHandler, Mail mail, Item item, int eventType) {
		if (mail == null) {
			return;
		}
		switch (eventType) {
		case UIHandler.EVENT_NOTE:
			doSeeAttachItem(mail, item);
			break;
		case UIHandler.EVENT_ALL_MAIL_PICK:
			doAttach(uiHandler, mail, item);
			break;
		case UIHandler.EVENT_ALL_MAIL_REGAIN:
			if (MsgHandler.waitForRequest(MsgHandler.createMailBackMsg(mail.id))) {
				UIHandler.alertMessage("邮件已取回!");
				closeMailUI(uiHandler);
			}
			break;
		case UIHandler.EVENT_ALL_MAIL_DEL:
			// Deleting a received letter with unclaimed attachments needs confirmation; any result
			// other than 10 cancels.
			if (mail.hasAttach() && !mail.isStatus(STATUS_ATTACH_TAKEN) && !mail.isTypeBit(1)
					&& UIHandler.waitForTwiceSureUI(GameText.getText(15), "邮件中还有附件未领取，确定删除吗?") != 10) {
				break;
			}
			if (MsgHandler.waitForRequest(MsgHandler.createMailDeleteMsg(mail.id))) {
				UIHandler.alertMessage("邮件已删除!");
				closeMailUI(uiHandler);
			}
			break;
		case UIHandler.EVENT_ALL_MAIL_SEND:
			doSend(uiHandler, mail);
			break;
		case UIHandler.EVENT_ALL_MENU_RECMAIL_REPORT: {
			// C→ l mailId；S← (STD) b r
			Message msg = new Message(MSG_MAIL_REPORT);
			msg.putLong(mail.id);
			if (MsgHandler.waitForRequest(msg)) {
				UIHandler.alertMessage("举报已提交，感谢您的反馈!");
			}
			break;
		}
		case UIHandler.EVENT_SERVICER_EMAIL_EVALUATE: {
			// C→ l mailId, z isSatisfied；S← (STD) b r
			short rs = UIHandler.waitForTwiceSureUI("评价", "您对客服的回复是否满意?", "满意", "不满意", 3);
			Message msg = new Message(MSG_MAIL_EVALUATE);
			msg.putLong(mail.id);
			// Only a result of 10 is sent as satisfied; any other result is sent as not satisfied.
			msg.putBoolean(rs == 10);
			if (MsgHandler.waitForRequest(msg)) {
				UIHandler.alertMessage("感谢您的评价!");
			}
			break;
		}
		// This is the reply event added by getMailOperateMenu; it opens a draft addressed to this
		// letter's sender.
		case 11271:
			UIHandler.createMailSendUI(mail.getToName(), (byte) 2);
			break;
		default:
			break;
		}
	}

	// 关闭阅读界面(及其上的菜单)并刷新列表
	private static void closeMailUI(UIHandler uiHandler) {
		// The type is read before UI 55 and UI 114 are closed, because uiHandler may be one of
		// them. It is closed on its own only when it is some other window, neither the list (44)
		// nor the mailbox (43).
		int uiType = uiHandler != null ? uiHandler.getType() : -1;
		UIHandler.closeUIByType(55);
		UIHandler.closeUIByType(114);
		if (uiType != -1 && uiType != 55 && uiType != 114 && uiType != 44 && uiType != 43) {
			uiHandler.close();
		}
		refreshMailList();
	}

	/** 查看附件(11034)。S← (STD) b r, Item */
	private static void doSeeAttachItem(Mail mail, Item item) {
		if (item == null) {
			return;
		}
		int slot = -1;
		// The slot is found by identity, not by id.
		for (int i = 0; mail.attachItem != null && i < mail.attachItem.length; i++) {
			if (mail.attachItem[i] == item) {
				slot = i;
			}
		}
		// If the slot is not found or the fetch fails, the item from the list is shown as it is.
		if (slot >= 0 && MsgHandler.waitForRequest(MsgHandler.createMailSeeItem(mail.id, (byte) slot))) {
			Message rm = MsgHandler.getReceiveMsg();
			Item detail = rm != null ? Item.fromBytes(rm) : null;
			if (detail != null) {
				mail.attachItem[slot] = detail;
				item = detail;
			}
		}
		item.doViewItem();
	}

	/** 领取附件(11011)；付费邮件先确认付款 */
	private static void doAttach(UIHandler uiHandler, Mail mail, Item item) {
		if (!mail.hasAttach() || mail.isStatus(STATUS_ATTACH_TAKEN)) {
			UIHandler.alertMessage("没有可以领取的附件!");
			return;
		}
		// A paid letter needs safe-lock verification, then a confirmation listing each required
		// currency, for example "50" followed by the name for type 12.
		if (mail.reqMoney1 > 0 || mail.reqMoney2 > 0 || mail.reqMoney3 > 0) {
			if (!SafeLock.doSafeLockVerify()) {
				return;
			}
			StringBuffer cost = new StringBuffer();
			if (mail.reqMoney1 > 0) {
				cost.append(mail.reqMoney1).append(com.hz.actor.Model.getMoneyText(11)).append(" ");
			}
			if (mail.reqMoney2 > 0) {
				cost.append(mail.reqMoney2).append(com.hz.actor.Model.getMoneyText(12)).append(" ");
			}
			if (mail.reqMoney3 > 0) {
				cost.append(mail.reqMoney3).append(com.hz.actor.Model.getMoneyText(13));
			}
			if (UIHandler.waitForTwiceSureUI(GameText.getText(15), "这是付费邮件，领取附件需要支付" + cost.toString() + "，是否领取?") != 10) {
				return;
			}
		}
		// Sends the chosen item's id for a single claim, or -1 to claim everything.
		Message msg = MsgHandler.createMailAttachMsg(mail, item != null ? item.id : -1);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		String info = rm != null ? rm.getMsgInfo() : null;
		if (item != null) {
			// A single claim clears only that slot. The taken bit is set only when no item or
			// money remains.
			for (int i = 0; i < mail.attachItem.length; i++) {
				if (mail.attachItem[i] == item) {
					mail.attachItem[i] = null;
				}
			}
			if (!mail.hasAttach()) {
				mail.status |= STATUS_ATTACH_TAKEN;
			}
		} else {
			mail.clearAttach();
		}
		UIHandler rece = UIHandler.getUIByType(55);
		// Refreshes the read screen only if it is open.
		if (rece != null) {
			UIHandler.updateDataToMailReceUI(rece, mail);
		}
		refreshMailList();
		UIHandler.alertMessage("领取附件", info != null && info.length() > 0 ? info : "附件已领取!");
	}

	/**
	 * 发送(11009)。S← (STD) b r, i money1, i money2, i money3(发送后的金钱)
	 */
	private static void doSend(UIHandler uiHandler, Mail mail) {
		if (Tool.isNullText(mail.toName)) {
			UIHandler.alertMessage("请选择收件人!");
			return;
		}
		// Content may be empty when something is attached.
		if (Tool.isNullText(mail.content) && !mail.hasAttach()) {
			UIHandler.alertMessage("邮件内容不能为空!");
			return;
		}
		Message msg;
		switch (mail.sendType) {
		case 1:
			// Parses the name as a number, giving -1 when it is not numeric.
			msg = MsgHandler.createMailSendByID(mail, Tool.parseInt(mail.toName, -1));
			break;
		case 3:
			msg = MsgHandler.createMailSendByUID(mail, mail.toName);
			break;
		default:
			msg = MsgHandler.createMailSendByName(mail, mail.toName);
			break;
		}
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Player player = GameWorld.myPlayer;
		Message rm = MsgHandler.getReceiveMsg();
		if (player != null && rm != null) {
			// The server's totals replace the local money here without change text.
			player.setMoneyByType(11, rm.getInt());
			player.setMoneyByType(12, rm.getInt());
			player.setMoneyByType(13, rm.getInt());
			// After a successful send, each attached quantity is removed from its bag slot, and
			// then bag item status 1 is reset.
			for (int i = 0; i < mail.attachItem.length; i++) {
				Item a = mail.attachItem[i];
				if (a != null && player.bag != null) {
					player.bag.removeBagItemByPos(a.slotPos, a.quantity);
				}
			}
			PlayerBag.clearBagAllItemStatus(player, 1);
		}
		// The success message is shown even when the reply could not be read.
		UIHandler.alertMessage("邮件发送成功!");
		if (uiHandler != null) {
			uiHandler.close();
		}
	}
}
