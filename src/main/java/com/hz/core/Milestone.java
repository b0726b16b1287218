package com.hz.core;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 里程碑(任务界面页签 19)：按章列出，每章若干节任务；章节开启后可查看各节详细并前往，
 * 完成一章可领取奖励。同一个类用于三层：根(章节列表)、章、节。
 */
public class Milestone {

	private static final int MSG_MILESTONE_ENTER = 11146;
	private static final int MSG_MILESTONE_CHAPTER = 11147;
	private static final int MSG_MILESTONE_REWARD = 11148;
	private static final int MSG_MILESTONE_PART = 11149;

	// 根
	public Vector vChapterMilestone;	// 章(Milestone)
	public int defaultchapterId;		// 展开的章

	// 章
	public int chapterId;			// 章号(节也记录所属章号)
	public String chapterCon;		// 章名
	public boolean chapterOpen;		// 已开启
	public boolean hasgetreward;	// 奖励已领取
	public int rTime;				// 可领奖励数，>0 表示有奖励
	public int level;				// 开启等级
	public Vector vPart;			// 节(Milestone)
	private String rewardDesc;		// 奖励说明

	// 节
	public int partId;
	public String partName;
	public int misState;			// 0 未开启，1 进行中，2 已完成
	public boolean isCanGetdate;	// 界面标记：这一行可以操作
	private int missionId;			// 节对应的任务

	/**
	 * 进入里程碑。C→ ∅；S← (RAW) b r; r<0: u err; 否则 b defaultChapter, b n, n×CHAPTER；
	 * CHAPTER = b chapterId, u chapterCon, z chapterOpen, z hasgetreward, i rTime, s level, u rewardDesc, b k, k×PART；
	 * PART = b partId, u partName, b misState
	 */
	public static Milestone doMilestoneEnter() {
		Message rm = Tool.waitForReply(new Message(MSG_MILESTONE_ENTER));
		if (rm == null) {
			return null;
		}
		Milestone root = new Milestone();
		root.defaultchapterId = rm.getByte();
		root.vChapterMilestone = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			Milestone chapter = new Milestone();
			chapter.chapterId = rm.getByte();
			chapter.chapterCon = rm.getString();
			chapter.chapterOpen = rm.getBoolean();
			chapter.hasgetreward = rm.getBoolean();
			chapter.rTime = rm.getInt();
			chapter.level = rm.getShort();
			chapter.rewardDesc = rm.getString();
			chapter.vPart = fromPartBytes(rm, chapter.chapterId);
			root.vChapterMilestone.addElement(chapter);
		}
		return root;
	}

	// b k, k×{b partId, u partName, b misState}
	private static Vector fromPartBytes(Message rm, int chapterId) {
		Vector parts = new Vector();
		int k = rm.getByte();
		for (int j = 0; j < k; j++) {
			Milestone part = new Milestone();
			part.chapterId = chapterId;
			part.partId = rm.getByte();
			part.partName = rm.getString();
			part.misState = rm.getByte();
			parts.addElement(part);
		}
		return parts;
	}

	private static Milestone getRoot(UIHandler uiHandler) {
		if (uiHandler == null || uiHandler.getUIObject() == null) {
			return null;
		}
		return uiHandler.getUIObject().getMilestone();
	}

	/**
	 * 展开一章。节还没取过时向服务器取：C→ b chapterId；S← (RAW) b r; r<0: u err; 否则 PART 列表(b k, k×PART)
	 */
	public static void doSeeChapter(int chapterId, UIHandler uiHandler) {
		Milestone root = getRoot(uiHandler);
		if (root == null || root.vChapterMilestone == null) {
			return;
		}
		for (int i = 0; i < root.vChapterMilestone.size(); i++) {
			Milestone chapter = (Milestone) root.vChapterMilestone.elementAt(i);
			if (chapter == null || chapter.chapterId != chapterId) {
				continue;
			}
			if (chapter.vPart == null || chapter.vPart.isEmpty()) {
				Message msg = new Message(MSG_MILESTONE_CHAPTER);
				msg.putByte((byte) chapterId);
				Message rm = Tool.waitForReply(msg);
				if (rm == null) {
					return;
				}
				chapter.vPart = fromPartBytes(rm, chapterId);
			}
			break;
		}
		// 再点已展开的章则收起
		root.defaultchapterId = (root.defaultchapterId == chapterId) ? -1 : chapterId;
		UIHandler.updteDataToMilestone(uiHandler);
	}

	/**
	 * 一节的详细说明，可前往(subType 69)。C→ b chapterId, b partId；S← (RAW) b r; r<0: u err; 否则 u desc, s missionId
	 */
	public static void doSeePartDetailsMenu(Milestone milestone, UIHandler uiHandler) {
		if (milestone == null) {
			return;
		}
		if (!milestone.isCanGetdate) {
			UIHandler.alertMessage(Utilities.manageString("第%U章尚未开启", Utilities.getChangeChnChar(new Integer(milestone.chapterId))));
			return;
		}
		Message msg = new Message(MSG_MILESTONE_PART);
		msg.putByte((byte) milestone.chapterId);
		msg.putByte((byte) milestone.partId);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String desc = rm.getString();
		milestone.missionId = rm.getShort();
		Vector menuObj = new Vector();
		String[] menu;
		if (milestone.misState == 1 && milestone.missionId > 0) {
			menu = new String[] { "前往", GameText.getText(4) };
			menuObj.addElement(milestone);
		} else {
			menu = new String[] { GameText.getText(4) };
		}
		menuObj.addElement(null);
		UIHandler.createAreaMessageWin(desc, menu, menuObj, UIAction.getUIActionInstance(), (byte) 69, uiHandler);
	}

	/**
	 * 前往一节的任务：自动寻路(10518，b 2, s missionId)。S← (RAW) b r; r<0: u err
	 */
	public static void doSeePartDetailsMenuSelect(Milestone milestone, UIHandler uiHandler) {
		if (milestone == null || milestone.missionId <= 0) {
			return;
		}
		Message rm = Tool.waitForReply(MsgHandler.createAutoMoveMsg(milestone.missionId));
		if (rm != null) {
			UIHandler.closeAllUI();
		}
	}

	/** 一章的奖励说明，可领取时给出"领取奖励"(subType 70) */
	public static void doSeeRewardMenu(Milestone milestone, UIHandler uiHandler) {
		if (milestone == null) {
			return;
		}
		String title = Utilities.manageString("第%U章奖励", Utilities.getChangeChnChar(new Integer(milestone.chapterId)));
		String info = title + "\n" + (milestone.rewardDesc != null ? milestone.rewardDesc : "");
		Vector menuObj = new Vector();
		String[] menu;
		if (milestone.chapterOpen && milestone.rTime > 0 && !milestone.hasgetreward) {
			menu = new String[] { "领取奖励", GameText.getText(4) };
			menuObj.addElement(milestone);
		} else {
			if (milestone.hasgetreward) {
				info += "\n(已领取)";
			} else if (!milestone.chapterOpen) {
				info += Utilities.manageString("\n%U级开启", String.valueOf(milestone.level));
			}
			menu = new String[] { GameText.getText(4) };
		}
		menuObj.addElement(null);
		UIHandler.createAreaMessageWin(info, menu, menuObj, UIAction.getUIActionInstance(), (byte) 70, uiHandler);
	}

	/**
	 * 领取一章的奖励。C→ b chapterId；S← (RAW) b r; r<0: u err; 否则 ADDITEMS
	 */
	public static void doGetReWard(Milestone milestone, UIHandler uiHandler) {
		if (milestone == null || milestone.hasgetreward) {
			return;
		}
		Message msg = new Message(MSG_MILESTONE_REWARD);
		msg.putByte((byte) milestone.chapterId);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String info = MsgHandler.processAddItemMsg(rm, -1);
		milestone.hasgetreward = true;
		UIHandler.updteDataToMilestone(uiHandler);
		UIHandler.alertMessage(info != null && info.length() > 0 ? info : "领取成功!");
	}
}
