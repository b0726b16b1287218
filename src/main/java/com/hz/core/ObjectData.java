package com.hz.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.hz.actor.Model;
import com.hz.common.Utilities;
import com.hz.net.Message;

/**
 * 通用数据对象。两种用法：
 * 玩家事件(请求列表)：int0 事件ID，int1 发送者ID，byte0 事件类型，long0 过期时间，str0..str3 标题、内容、左右按钮文字；
 * 国家任务：byte0 需要的任务点，int0 可接次数(-1 无上限)，int1 人数上限(-1 无上限)，任务本身和指派成员另存。
 */
public class ObjectData {

	public int int0;
	public int int1;
	public byte byte0;
	public long long0;
	public String str0;
	public String str1;
	public String str2;
	public String str3;

	private Mission mission;		// 国家任务
	private Vector assignIds;		// 指派的成员ID(Integer)
	private int status;				// 状态位，1 = 选中

	/** 玩家事件：参数按 MsgHandler 读出的顺序直接存入 */
	public static ObjectData fromPlayerEventBytes(int eventId, int senderId, byte type, long time, String title, String info, String leftStr, String rightStr) {
		ObjectData od = new ObjectData();
		od.int0 = eventId;
		od.int1 = senderId;
		od.byte0 = type;
		od.long0 = time;
		od.str0 = title;
		od.str1 = info;
		od.str2 = leftStr;
		od.str3 = rightStr;
		return od;
	}

	// 国家任务基本数据: B mission, b needPoint, i rightNum, i upperNum
	private static ObjectData fromCountryMissionBytes(Message msg) {
		ObjectData od = new ObjectData();
		od.mission = Mission.fromBytes(msg.getBytes());
		od.byte0 = msg.getByte();
		od.int0 = msg.getInt();
		od.int1 = msg.getInt();
		return od;
	}

	// 成员ID列表: b n, n×i playerId
	private static Vector fromAssignIdsBytes(Message msg) {
		Vector ids = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			ids.addElement(new Integer(msg.getInt()));
		}
		return ids;
	}

	/** 已发布的国家任务(15002 任务页、15033): B mission, b needPoint, i rightNum, i upperNum, b n, n×i assignedId */
	public static ObjectData fromCountryValidListBytes(Message msg) {
		ObjectData od = fromCountryMissionBytes(msg);
		od.assignIds = fromAssignIdsBytes(msg);
		return od;
	}

	/** 待发布的国家任务(15028): B mission, b needPoint, i rightNum, i upperNum, z isSelect */
	public static ObjectData fromCountryNotValidListBytes(Message msg) {
		ObjectData od = fromCountryMissionBytes(msg);
		od.setStatus(msg.getBoolean(), 1);
		return od;
	}

	/** 可指派的国家任务(15030): B mission, b needPoint, i rightNum, i upperNum, b n, n×i assignedId */
	public static ObjectData fromCountryAppointListBytes(Message msg) {
		ObjectData od = fromCountryMissionBytes(msg);
		od.assignIds = fromAssignIdsBytes(msg);
		return od;
	}

	/** 全部国家任务(15036): B mission, b needPoint, i rightNum, i upperNum, b n, n×i assignedId */
	public static ObjectData fromCountryAllMissionBytes(Message msg) {
		ObjectData od = fromCountryMissionBytes(msg);
		od.assignIds = fromAssignIdsBytes(msg);
		return od;
	}

	public Mission getCountryMission() {
		return mission;
	}

	/** 指派到此任务的成员ID */
	public Vector getCountryAssignIds() {
		if (assignIds == null) {
			assignIds = new Vector();
		}
		return assignIds;
	}

	/** 用国家当前选中的成员表(ID -> Model)替换指派的成员 */
	public void setCountryAssignInfo(Hashtable assignModelList) {
		Vector ids = new Vector();
		if (assignModelList != null) {
			for (Enumeration en = assignModelList.keys(); en.hasMoreElements();) {
				Object key = en.nextElement();
				Model model = (Model) assignModelList.get(key);
				if (model != null) {
					ids.addElement(new Integer(model.getId()));
				}
			}
		}
		assignIds = ids;
	}

	public String getCountryMissionDesc() {
		StringBuffer sb = new StringBuffer();
		if (mission != null) {
			sb.append(mission.name).append("\n");
			String details = mission.getDetails(true);
			if (details != null) {
				sb.append(details).append("\n");
			}
		}
		sb.append("需要任务点:").append(byte0).append("\n");
		sb.append("可接次数:").append(int0 == -1 ? "无上限" : String.valueOf(int0)).append("\n");
		sb.append(getUpperBoundDesc());
		return sb.toString();
	}

	public int getCountryRightNum() {
		return int0;
	}

	public String getUpperBoundDesc() {
		if (int1 < 0) {
			return "人数:无上限";
		}
		return Utilities.manageString("人数上限:%U", String.valueOf(int1));
	}

	public boolean isStatus(int bit) {
		return (status & bit) != 0;
	}

	public void setStatus(boolean isSet, int bit) {
		if (isSet) {
			status |= bit;
		} else {
			status &= ~bit;
		}
	}
}
