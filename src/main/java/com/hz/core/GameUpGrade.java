package com.hz.core;

import java.util.Vector;

import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 练级指南(类型1)与副本(类型2): 列表(11077)和传送到对应地图(11151, 可能消耗传送石).
 * 容器对象持有 gameUpGradeList, 列表中每项是一条指南.
 */
public class GameUpGrade {

	// 指南列表, 传送 (协议自定)
	public static final int	MSG_LIST		= 11077;
	public static final int	MSG_JUMP		= 11151;

	public static final int	STATUS_OPEN		= 0;		// 可传送
	public static final int	STATUS_LOCK		= 1;		// 未解锁
	public static final int	STATUS_DONE		= 2;		// 已完成

	// 容器
	public Vector			gameUpGradeList	= new Vector();

	// 一条指南
	public int				id;
	public String			title			= "";
	public String			desc			= "";
	public int				mapid;
	public int				status;
	public int				level;						// 解锁等级
	public int				stonenum;					// 传送消耗的传送石
	private int				icon;

	public int doGetIconIndex() {
		// 图标集: 0 为完成标记, 指南图标从1开始
		return icon + 1;
	}

	/** 一条指南: i id, u title, u desc, i mapId, b status, s level, s stonenum, b icon */
	public static GameUpGrade fromBytes(Message msg) {
		GameUpGrade g = new GameUpGrade();
		g.id = msg.getInt();
		g.title = msg.getString();
		g.desc = msg.getString();
		g.mapid = msg.getInt();
		g.status = msg.getByte();
		g.level = msg.getShort();
		g.stonenum = msg.getShort();
		g.icon = msg.getByte();
		return g;
	}

	/** 读取指南列表(11077, 发: b type; 回: b r(<0: u err), b n, n×一条指南), 失败返回null */
	public static GameUpGrade doGameUpgradeGetData(byte type) {
		Message sender = new Message(MSG_LIST);
		sender.putByte(type);
		if (!MsgHandler.waitForRequest(sender)) {
			return null;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return null;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return null;
		}
		GameUpGrade data = new GameUpGrade();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			data.gameUpGradeList.addElement(fromBytes(msg));
		}
		return data;
	}

	/** 传送到指南地图(11151, 发: i id; 回: b r(<0: u err), BLOCKS) */
	public static void doGameUpgradeJumpMap(int id, int stonenum) {
		if (GameWorld.myPlayer == null) {
			return;
		}
		if (GameWorld.myPlayer.isMember()) {
			UIHandler.alertMessage("组队中只有队长才能传送!");
			return;
		}
		if (stonenum > 0 && UIHandler.waitForTwiceSureUI(GameText.getText(15),
				Utilities.manageString("传送需要消耗%U个传送石, 确定传送吗?", String.valueOf(stonenum))) != 10) {
			return;
		}
		Message sender = new Message(MSG_JUMP);
		sender.putInt(id);
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		byte r = msg.getByte();
		if (r < 0) {
			UIHandler.alertMessage(msg.getString());
			return;
		}
		UIHandler.closeAllUI();
		MsgHandler.processDataBlockFlagMsg(msg);
	}
}
