/*
 * Keeps a static list of players who greeted this player, newest first. A single greeting (11110)
 * replaces any older entry from the same player, goes to the front and turns on the glint. A full
 * list (11112) replaces everything without turning on the glint. Opening the list shows UI 161,
 * stops the glint and clears the new marks.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 搭讪(界面161): 附近陌生人向自己打招呼的列表, 有新的搭讪时小精灵闪光提示.
 */
public class ChatUp {

	public static final int		MSG_CHAT_UP			= 11110;	// 推送: 一条新的搭讪
	public static final int		MSG_CHAT_UP_LIST	= 11112;	// 推送: 整个搭讪列表
	public static final int		MAX_NUM				= 20;

	public static boolean		isShowGlint;
	public static Vector		vChatUp				= new Vector();

	public Model				player;
	public boolean				isNew;

	/** 搭讪的玩家: i id, u name, b sex, b level, b job, i icon1 */
	public static ChatUp fromBytes(Message msg) {
		ChatUp c = new ChatUp();
		ListPlayer p = new ListPlayer();
		p.setId(msg.getInt());
		p.setName(msg.getString());
		p.setSex(msg.getByte());
		p.setLevel(msg.getByte());
		p.setJob(msg.getByte());
		p.setIcon1(msg.getInt());
		c.player = p;
		return c;
	}

	/** 11110: 一条搭讪; 11112: b n, n×搭讪的玩家 (替换列表) */
	public static void doChatUpRefresh(Message msg) {
		if (msg.getType() == MSG_CHAT_UP_LIST) {
			Vector list = new Vector();
			int n = msg.getByte();
			for (int i = 0; i < n; i++) {
				list.addElement(fromBytes(msg));
			}
			vChatUp = list;
		} else {
			ChatUp c = fromBytes(msg);
			c.isNew = true;
			// 同一玩家只保留最新的一条
			for (int i = vChatUp.size() - 1; i >= 0; i--) {
				ChatUp old = (ChatUp) vChatUp.elementAt(i);
				if (old.player != null && old.player.getId() == c.player.getId()) {
					vChatUp.removeElementAt(i);
				}
			}
			vChatUp.insertElementAt(c, 0);
			// Caps the list at 20 by dropping the oldest entries from the end.
			while (vChatUp.size() > MAX_NUM) {
				vChatUp.removeElementAt(vChatUp.size() - 1);
			}
			isShowGlint = true;
			UIHandler.updateWorldIconPoint();
		}
		// An open list UI is rebuilt, so the change shows at once.
		if (UIHandler.getUIByType(161) != null) {
			UIHandler.createChatUpListUI(vChatUp);
		}
	}

	/** 打开搭讪列表, 打开后不再闪光, 新标记在下次打开时清除 */
	public static void doOpenChatUpList() {
		if (vChatUp.size() == 0) {
			UIHandler.alertMessage("还没有人和你搭讪");
			isShowGlint = false;
			UIHandler.updateWorldIconPoint();
			return;
		}
		UIHandler.createChatUpListUI(vChatUp);
		isShowGlint = false;
		UIHandler.updateWorldIconPoint();
		// New marks are cleared after the UI is created, so this opening still shows them.
		for (int i = 0; i < vChatUp.size(); i++) {
			((ChatUp) vChatUp.elementAt(i)).isNew = false;
		}
	}
}
