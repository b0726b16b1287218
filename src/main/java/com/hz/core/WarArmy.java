/*
 * Holds one army of the country war as parsed from the 15041 list: id, leader, a status bit field,
 * the building slot it guards and its members as ListPlayer models. fromBytes builds it from a
 * message, getMenuAndEvent fills parallel menu and event vectors for the two army tabs, and the
 * two info methods format rows for the list and the battle report. isMyArmy compares the logged-in
 * player id with the leader and each member, and together with CountryWar it decides which actions
 * appear.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.net.Message;

/**
 * 国战里的一支军队：队长和队员，驻守的建筑位置
 */
public class WarArmy {
	/** 军队编号，操作军队时发送(15042) */
	public int id;
	int leaderID;
	String leaderName = "";
	int status;
	/** 驻守建筑位置0~11，-1表示预备军 */
	public byte buildPos = -1;
	String buildName = "";
	int soldierNum;
	Model[] members;

	/**
	 * 读取一支军队（CountryWar读取15041军队列表时调用）
	 */
	public static WarArmy fromBytes(Message msg) {
		// 顺序: i 编号, i 队长id, u 队长名, i 状态位, b 建筑位置, u 建筑名, i 士兵数, b 人数, 人数×{i id, u 名字, b 性别, b 职业, b 等级, i icon1, i icon2, i icon3}
		WarArmy army = new WarArmy();
		army.id = msg.getInt();
		army.leaderID = msg.getInt();
		army.leaderName = msg.getString();
		army.status = msg.getInt();
		army.buildPos = msg.getByte();
		army.buildName = msg.getString();
		army.soldierNum = msg.getInt();
		int size = msg.getByte();
		// A negative count byte would make the array allocation below throw, so it is treated as
		// no members.
		if (size < 0) {
			size = 0;
		}
		army.members = new Model[size];
		for (int i = 0; i < size; i++) {
			ListPlayer player = new ListPlayer();
			player.setId(msg.getInt());
			player.setName(msg.getString());
			player.setSex(msg.getByte());
			player.setJob(msg.getByte());
			player.setLevel(msg.getByte());
			player.setIcon1(msg.getInt());
			player.setIcon2(msg.getInt());
			player.setIcon3(msg.getInt());
			army.members[i] = player;
		}
		return army;
	}

	/**
	 * 按页签生成军队的菜单：13111出战军可查看、撤出，13112预备军可查看、出战、解散。
	 * 列表行用前两项做按钮文字，弹出菜单时全部加入
	 */
	public static void getMenuAndEvent(WarArmy army, Vector menu, Vector event, int tabEvent, boolean isPopup) {
		if (army == null || menu == null || event == null) {
			return;
		}
		// isOpe gates every action except viewing: the view entry with event 30051 is added for
		// every army, while withdraw, deploy and disband need isOpe.
		boolean isOpe = army.isMyArmy() || CountryWar.isOpeArmy(GameWorld.myPlayer);
		Tool.addChoiceMenu(menu, GameText.getText(79), event, 30051);
		if (tabEvent == 13111) {
			if (isOpe) {
				Tool.addChoiceMenu(menu, GameText.getText(154), event, 30062);
			}
		} else if (tabEvent == 13112) {
			if (isOpe) {
				Tool.addChoiceMenu(menu, GameText.getText(155), event, 30063);
				// Disband (30064) is added only in the popup menu, so a list row for a reserve
				// army shows view and deploy.
				if (isPopup) {
					Tool.addChoiceMenu(menu, GameText.getText(156), event, 30064);
				}
			}
		}
	}

	/** 列表里的信息：队长、人数、士兵 */
	public String getArmyInfo1() {
		int num = members != null ? members.length : 0;
		return Utilities.manageString("%U的军队 %U人 士兵%U", new String[] { leaderName, String.valueOf(num), String.valueOf(soldierNum) });
	}

	/** 战况里的信息：驻守位置和队长 */
	public String getArmyInfo2() {
		// A negative buildPos marks the reserve, so the reserve label replaces the building name;
		// e.g. buildPos 3 shows buildName.
		String pos = buildPos >= 0 ? buildName : "预备";
		return Utilities.manageString("%U：%U的军队(士兵%U)", new String[] { pos, leaderName, String.valueOf(soldierNum) });
	}

	public int getLeaderID() {
		return leaderID;
	}

	public Model[] getModelArray() {
		return members;
	}

	/** 自己是队长或队员 */
	public boolean isMyArmy() {
		int myID = GameWorld.getPlayerID();
		if (leaderID == myID) {
			return true;
		}
		if (members != null) {
			for (int i = 0; i < members.length; i++) {
				if (members[i] != null && members[i].getId() == myID) {
					return true;
				}
			}
		}
		return false;
	}

	/** 状态位判断 */
	public boolean isStatus(int flag) {
		// Tests whether any bit of flag is set in status, e.g. status 6 with flag 4 gives true and
		// with flag 1 gives false.
		return (status & flag) != 0;
	}

	/** 重新生成队员形象，用于查看军队 */
	public void refreshSprite() {
		if (members == null) {
			return;
		}
		for (int i = 0; i < members.length; i++) {
			if (members[i] != null) {
				// Each non-null member gets a freshly created sprite; null entries are skipped.
				members[i].setPlayerSprite(members[i].createSprite(false));
			}
		}
	}
}
