/*
 * Models the daily challenge mission, a Mission whose state is fetched fresh from the server.
 * doRandomMissionInfo sends 14536 and builds an instance holding the status, the used and maximum
 * counts, and a cooldown end converted to local time, and it reads any embedded mission body
 * through readData. doAccept sends 14537 only when the status is R_CAN_ACCEPT. It then switches
 * the status to R_DOING, raises the used count and adds the mission to the local player.
 * getRandomMissionDoingDesc turns the status into the text shown in the mission list.
 */
package com.hz.core;

import com.hz.actor.Player;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 挑战任务(随机任务): 每天可做若干次, 做完一个有冷却时间. 数据每次打开任务列表时向服务器取.
 */
public class RandomMission extends Mission {
	/** 进行中 */
	static final byte R_DOING = 0;
	/** 已完成, 可提交 */
	static final byte R_COMPLETE = 1;
	/** 冷却中 */
	static final byte R_COOLING = 2;
	/** 可接 */
	static final byte R_CAN_ACCEPT = 3;
	/** 今天全部完成 */
	static final byte R_ALL_DONE = 4;

	private static final short MSG_INFO = 14536;
	private static final short MSG_ACCEPT = 14537;

	/** 状态 R_* */
	public byte rmissionStatus;

	private int count;
	private int countMax;
	/** 冷却结束时刻(本地毫秒) */
	private long coolEndTime;

	// 14536 挑战任务信息: C→ ∅; S← b r(<0: u err), b status, b count, b countMax, i coolSeconds, z hasMission, [B mission]
	public static RandomMission doRandomMissionInfo() {
		if (!MsgHandler.waitForRequest(new Message(MSG_INFO))) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		// The result byte is consumed in this check, so the next read is the status. A negative
		// result returns null without reading the error string.
		if (rm == null || rm.getByte() < 0) {
			return null;
		}
		RandomMission r = new RandomMission();
		r.rmissionStatus = rm.getByte();
		r.count = rm.getByte();
		r.countMax = rm.getByte();
		int coolSeconds = rm.getInt();
		// The cooldown arrives as seconds remaining. For example, 90 at local time T stores T +
		// 90000 ms; 0 or a negative value stores 0.
		r.coolEndTime = coolSeconds > 0 ? System.currentTimeMillis() + coolSeconds * 1000L : 0;
		if (rm.getBoolean()) {
			byte[] data = rm.getBytes();
			if (data != null && data.length > 0) {
				// The body bytes are wrapped in a type-0 Message so readData can parse them; this
				// is skipped when the body is absent or empty.
				r.readData(new Message((short) 0, data));
			}
		}
		// Default name for when no body was read or the body set no name.
		if (r.name == null) {
			r.name = "挑战任务";
		}
		return r;
	}

	// 14537 接受挑战任务: C→ ∅; S← b r(<0: u err), B mission
	static boolean doAccept(RandomMission r) {
		// For any other status, the text for the current status is shown and no request is sent.
		if (r.rmissionStatus != R_CAN_ACCEPT) {
			UIHandler.alertMessage(getRandomMissionDoingDesc(r));
			return false;
		}
		if (!MsgHandler.waitForRequest(new Message(MSG_ACCEPT))) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		if (rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return false;
		}
		byte[] data = rm.getBytes();
		if (data != null && data.length > 0) {
			r.readData(new Message((short) 0, data));
		}
		r.rmissionStatus = R_DOING;
		// The used count is raised locally so that "(count/countMax)" stays current without
		// fetching again.
		r.count++;
		Player player = GameWorld.myPlayer;
		if (player != null) {
			player.addMission(r);
		}
		return true;
	}

	/** 次数, 如 "(3/10)" */
	public String getRandomMissionCount() {
		return "(" + count + "/" + countMax + ")";
	}

	/** 任务列表中的说明 */
	public static String getRandomMissionDoingDesc(RandomMission r) {
		if (r == null) {
			return null;
		}
		switch (r.rmissionStatus) {
		case R_DOING:
		case R_COMPLETE:
			return r.getDoingDesc(true);
		case R_COOLING: {
			long left = r.coolEndTime - System.currentTimeMillis();
			// Whole minutes are taken and then one is added. For example, 61000 ms gives 2, and
			// exactly 60000 ms also gives 2. A cooldown that has passed gives 0.
			int minutes = left > 0 ? (int) (left / 60000) + 1 : 0;
			return "挑战任务冷却中,还需" + com.hz.common.Utilities.getTimeStrByMin(minutes, true);
		}
		case R_CAN_ACCEPT:
			return "可以接受新的挑战任务" + r.getRandomMissionCount();
		// R_ALL_DONE and any unknown status end up here.
		default:
			return "今天的挑战任务已全部完成";
		}
	}
}
