/*
 * Tracks the current online reward tier in a static field, which is replaced both by the 11108
 * push and by the reply to a claim. Each tier stores an absolute local time at which it becomes
 * claimable. doUpdateTime runs every frame but acts at most once per second: it refreshes the open
 * UI 162 and, once only, the world icon when the time is reached. A claim is allowed only after
 * that time. It applies the added items and then reads the next tier, closing the screen when none
 * is left.
 */
package com.hz.core;

import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.main.WorldPanel;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 在线奖励(UI 162)：在线满一段时间可领取一件物品，领取后服务器给出下一档。
 * 服务器推送 11108 告知当前这一档；领取用 11109。
 */
public class OnLineReWard {

	private static final int MSG_ONLINE_REWARD_GET = 11109;

	/** 世界界面是否显示在线奖励图标(11116 类型 1) */
	public static boolean isShowIcon;
	/** 当前这一档奖励，没有可领的奖励时为 null */
	public static OnLineReWard onLineReWardInit;

	public Item item;	// 奖励物品
	public long time;	// 可领取的时刻(本地毫秒)

	private long lastUpdate;		// 上次刷新倒计时的时刻
	private boolean isPrompted;		// 到点后是否已刷新过世界图标

	/** 推送 11108：z hasReward, [i secondsLeft, Item] */
	public static void doPushOnLineReWardInfo(Message msg) {
		// Replaces the static tier first, so the UI below shows the new tier or closes if there is
		// none.
		fromBytes(msg);
		UIHandler ui = UIHandler.getUIByType(162);
		if (ui != null) {
			if (onLineReWardInit == null) {
				ui.close();
			} else {
				ui.getUIObject().object = onLineReWardInit;
				UIHandler.updateDatatoOnLineRewardUI(ui);
			}
		}
		UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
	}

	// z hasReward, [i secondsLeft, Item]
	private static void fromBytes(Message msg) {
		boolean hasReward = msg.getBoolean();
		if (!hasReward) {
			onLineReWardInit = null;
			return;
		}
		OnLineReWard reward = new OnLineReWard();
		int seconds = msg.getInt();
		// Seconds left are turned into an absolute local time, computed in long milliseconds to
		// avoid int overflow.
		reward.time = System.currentTimeMillis() + seconds * 1000L;
		reward.item = Item.fromBytes(msg);
		onLineReWardInit = reward;
	}

	/** 每帧调用：每秒刷新一次打开着的界面，到点时刷新世界图标 */
	public void doUpdateTime() {
		long now = System.currentTimeMillis();
		// lastUpdate starts at 0, so the first call always refreshes.
		if (now - lastUpdate < 1000) {
			return;
		}
		lastUpdate = now;
		UIHandler ui = UIHandler.getUIByType(162);
		if (ui != null) {
			UIHandler.updateDatatoOnLineRewardUI(ui);
		}
		// isPrompted belongs to the instance, and each push or claim creates a new one, so the
		// icon prompt fires again for every tier.
		if (!isPrompted && doShowPrompt()) {
			isPrompted = true;
			UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
		}
	}

	/** 奖励已到时间可以领取 */
	public boolean doShowPrompt() {
		// A tier without an item is never claimable.
		return item != null && time - System.currentTimeMillis() <= 0;
	}

	/** 剩余时间 时:分:秒 */
	public String getTime() {
		long left = time - System.currentTimeMillis();
		if (left <= 0) {
			return "00:00:00";
		}
		// Seconds are rounded up so the display never shows zero early. For example, 1500 ms shows
		// 00:00:02, and 3725000 ms becomes 3725 s, shown as 01:02:05; hours are not capped.
		int sec = (int) ((left + 999) / 1000);
		int h = sec / 3600;
		int m = sec % 3600 / 60;
		int s = sec % 60;
		return two(h) + ":" + two(m) + ":" + two(s);
	}

	private static String two(int v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	/**
	 * 领取奖励。C→ ∅；S← (RAW) b r; r<0: u err; 否则 ADDITEMS, z hasNext, [i secondsLeft, Item]
	 */
	public void doGetReward() {
		// The time is checked locally, so no request is sent before the reward is due.
		if (!doShowPrompt()) {
			UIHandler.alertMessage("在线时间未到，请稍后再来领取!");
			return;
		}
		Message msg = new Message(MSG_ONLINE_REWARD_GET);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		// This path uses waitForRequest directly, so the result byte is read here; a negative
		// value is followed by an error string.
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		// The added items come before the next-tier data on the wire, so they must be parsed
		// first.
		String info = MsgHandler.processAddItemMsg(rm, -1);
		fromBytes(rm);
		UIHandler ui = UIHandler.getUIByType(162);
		if (ui != null) {
			if (onLineReWardInit == null) {
				ui.close();
			} else {
				ui.getUIObject().object = onLineReWardInit;
				UIHandler.updateDatatoOnLineRewardUI(ui);
			}
		}
		UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
		UIHandler.alertMessage(info != null && info.length() > 0 ? info : "领取成功!");
	}
}
