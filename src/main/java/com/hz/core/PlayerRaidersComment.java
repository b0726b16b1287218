/*
 * Loads and posts comments on one guide player for UI 126. The instance held by the UI names the
 * player by actorid and actorjob. doLoadPageData requests a page (12035), keeps the GM note in
 * gmcomment and fills vComment with fresh instances that hold only publishname and conent.
 * doCommentPlayer collects text in an input form, posts it (12036) and asks the UI to reload the
 * page so the new comment appears.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.main.GameForm;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 玩家攻略的评论（界面126）：界面对象上的实例保存被评论的玩家和GM点评，
 * 列表项也是PlayerRaidersComment（发表人和内容）
 */
public class PlayerRaidersComment {
	/** 评论列表请求 */
	private static final int MSG_COMMENT_LIST = 12035;
	/** 发表评论 */
	private static final int MSG_COMMENT_PUBLISH = 12036;

	/** 被评论的玩家 */
	public int actorid;
	public byte actorjob;
	public String actorname = "";
	/** GM点评 */
	public String gmcomment = "";
	/** 列表项：发表人和内容 */
	public String publishname = "";
	public String conent = "";
	/** 当前页的评论 */
	public Vector vComment = new Vector();

	/** 当前页第index条，没有时返回null；本页数据由界面分页放在UIObject里时从界面126取 */
	public PlayerRaidersComment doGetRaidersCommentfromV(int index) {
		// When this instance holds no rows, reads the page list kept for UI 126 instead.
		Vector list = vComment;
		if (list.size() == 0) {
			list = Raiders.getPageList(126);
		}
		if (Tool.isArrayIndexOutOfBounds(index, list)) {
			return null;
		}
		Object obj = list.elementAt(index);
		return obj instanceof PlayerRaidersComment ? (PlayerRaidersComment) obj : null;
	}

	/**
	 * 请求一页评论(12035)，填入GM点评和vComment；返回总条数，失败返回-1。
	 * 由界面的分页读取（UIObject.getPageData）调用
	 */
	public int doLoadPageData(int pageNum, int pageSize) {
		Message msg = new Message(MSG_COMMENT_LIST);
		// Request body order: player id, job, page number, then page size as a short.
		msg.putInt(actorid);
		msg.putByte(actorjob);
		msg.putInt(pageNum);
		msg.putShort((short) pageSize);
		if (!MsgHandler.waitForRequest(msg)) {
			return -1;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return -1;
		}
		// 12035 回复: b 结果(<0 时 u 错误), u GM点评, i 总数, b 本页数, 本页数×{u 发表人, u 内容}
		byte result = rec.getByte();
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return -1;
		}
		// gmcomment is replaced on every successful page load.
		gmcomment = rec.getString();
		int total = rec.getInt();
		int size = rec.getByte();
		// Cleared before filling so vComment holds only this page's rows.
		vComment.removeAllElements();
		for (int i = 0; i < size; i++) {
			PlayerRaidersComment data = new PlayerRaidersComment();
			data.publishname = rec.getString();
			data.conent = rec.getString();
			vComment.addElement(data);
		}
		return total;
	}

	/** 发表评论(12036)，成功后重新读取当前页 */
	public void doCommentPlayer(UIHandler uiHandler) {
		GameForm form = GameForm.createInputForm(GameForm.TYPE_PHOTO_COMMENT, "发表评论",
				"评论" + (actorname == null ? "" : actorname), "", GameForm.MAX_PHOTO_COMMENT,
				javax.microedition.lcdui.TextField.ANY);
		Message formMsg = GameForm.waitForGameForm(form);
		// A dismissed form ends here, and text that Tool.isNullText rejects is never sent.
		if (formMsg == null) {
			return;
		}
		String content = formMsg.getString();
		if (Tool.isNullText(content)) {
			return;
		}
		Message msg = new Message(MSG_COMMENT_PUBLISH);
		msg.putInt(actorid);
		msg.putByte(actorjob);
		msg.putString(content);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return;
		}
		// 12036 回复: b 结果(<0 时 u 错误), u 提示
		byte result = rec.getByte();
		// The text is read before the result check because both outcomes display it.
		String info = rec.getString();
		if (result < 0) {
			UIHandler.errorMessage(info);
			return;
		}
		if (!Tool.isNullText(info)) {
			UIHandler.alertMessage(info);
		}
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				// The page is reloaded only after a non-negative result.
				uiObj.doRequestPageUpdate();
			}
		}
	}
}
