/*
 * Keeps the "try your luck" draw state read from the server: status, cost, today's lucky number,
 * the player's own number and the reward. doLotteryDrawView loads this state when it is needed. It
 * then either refreshes UI 209 or opens a menu that offers 1 or 10 tries. Picking a count goes to
 * doLotteryDraw, which sends the request, stores the new number and money, and refreshes the
 * parent UI. Both player lists are read from the page that UI 209's UIObject currently holds, so
 * the two row getters share one lookup.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 元宝抽奖"试试手气"(UI 209，历史页 210)：今天的幸运号码、我的号码、奖品和奖金，
 * 今天参与的玩家列表(页签 20902)和往日中奖者列表(页签 20903)。
 * 两个列表由界面的 UIObject 分页取得(每行一个 ListPlayer)，这里按行号从当前页里取。
 */
public class LotteryDraw {

	private static final int MSG_LOTTERY_INFO = 11125;
	private static final int MSG_LOTTERY_DRAW = 11126;
	private static final int MSG_LOTTERY_HISTORY_REWARD = 11130;

	/**
	 * Only the value -3 is acted on in this class.
	 */
	public int openStatus;			// -3 未到抽奖时间
	public String strluckyNumber;	// 今天的幸运号码
	public String myResult;			// 我的号码
	public Item item;				// 奖品
	public int rewardMoney2;		// 奖金(元宝)
	public int rewardMoney3;		// 奖金(铜币)
	private int cost;				// 每次花费的元宝
	/**
	 * Stays false until the first successful load, which forces a fetch before the menu is shown
	 * for the first time.
	 */
	private boolean isLoad;

	public LotteryDraw() {
		strluckyNumber = "";
		myResult = "";
	}

	/** 今天参与玩家列表第 index 行 */
	public ListPlayer getLotteryDrawPlayer(int index) {
		return getPagePlayer(index);
	}

	/** 往日中奖者列表第 index 行 */
	public ListPlayer getLotteryDrawHistoryPlayer(int index) {
		return getPagePlayer(index);
	}

	private static ListPlayer getPagePlayer(int index) {
		// Gives null if UI 209 is not open, the row is outside the current page, or the element is
		// not a ListPlayer.
		UIHandler ui = UIHandler.getUIByType(209);
		if (ui == null || ui.getUIObject() == null) {
			return null;
		}
		Vector list = ui.getUIObject().getPageObjList();
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		Object obj = list.elementAt(index);
		return (obj instanceof ListPlayer) ? (ListPlayer) obj : null;
	}

	/**
	 * isInit 为真时取抽奖信息并刷新界面；否则弹出"试试手气"的确认菜单(subType 36)。
	 * 信息 C→ ∅；S← (RAW) b r; r<0: u err; 否则 b openStatus, i cost, u luckyNumber, u myResult, i rewardMoney2, i rewardMoney3, z hasItem, [Item]
	 */
	public void doLotteryDrawView(UIHandler uiHandler, boolean isInit) {
		// With isInit false, isLoad true and openStatus 0, no request is made and the menu uses
		// the cached cost and lucky number. A status of -3 is fetched again on every try, so the
		// menu appears once the draw time arrives.
		if (isInit || !isLoad || openStatus == -3) {
			if (!doLoadInfo()) {
				return;
			}
			// The init path only refreshes the screen and never opens the menu.
			if (isInit) {
				UIHandler.updateDataToLotteryDrawUI(uiHandler, false);
				return;
			}
			if (openStatus == -3) {
				UIHandler.alertMessage("未到达试试手气时间");
				return;
			}
		}
		Vector menuObj = new Vector();
		menuObj.addElement(new Integer(1));
		menuObj.addElement(new Integer(10));
		// These values pair with the menu entries; the null for cancel makes doLotteryDraw return
		// without a request.
		menuObj.addElement(null);
		String[] menu = new String[] { "试1次", "试10次", GameText.getText(4) };
		String info = "每次花费" + cost + "元宝，号码与幸运号码相同即可获得奖励。\n今天的幸运号码:" + strluckyNumber;
		UIHandler.createAreaMessageWin(info, menu, menuObj, UIAction.getUIActionInstance(), (byte) 36, uiHandler);
	}

	private boolean doLoadInfo() {
		Message msg = new Message(MSG_LOTTERY_INFO);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return false;
		}
		openStatus = rm.getByte();
		cost = rm.getInt();
		strluckyNumber = rm.getString();
		myResult = rm.getString();
		rewardMoney2 = rm.getInt();
		rewardMoney3 = rm.getInt();
		// The item is read only when the flag is true, so a missing reward item leaves null rather
		// than the previous one.
		item = rm.getBoolean() ? Item.fromBytes(rm) : null;
		isLoad = true;
		return true;
	}

	/**
	 * 确认菜单选了次数后抽奖。C→ b times；
	 * S← (RAW) b r; r<0: u err; 否则 u myResult, i money1, i money2, i money3
	 */
	public static void doLotteryDraw(UIHandler uiHandler, Integer times) {
		if (uiHandler == null) {
			return;
		}
		// The parent is taken before the menu is closed, because the LotteryDraw is found through
		// the parent's UIObject and the parent is refreshed at the end.
		UIHandler parentUI = uiHandler.getParent();
		uiHandler.close();
		if (times == null || parentUI == null || parentUI.getUIObject() == null) {
			return;
		}
		LotteryDraw lotteryDraw = parentUI.getUIObject().getLotteryDraw();
		Player player = GameWorld.myPlayer;
		if (lotteryDraw == null || player == null) {
			return;
		}
		Message msg = new Message(MSG_LOTTERY_DRAW);
		// The count goes out as one byte; the menu supplies 1 or 10.
		msg.putByte((byte) times.intValue());
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		byte r = rm.getByte();
		if (r < 0) {
			UIHandler.alertMessage(GameText.getText(14), rm.getString(), true);
			return;
		}
		lotteryDraw.myResult = rm.getString();
		StringBuffer sb = new StringBuffer();
		// Each call replaces one currency and appends its change text, which is shown under the
		// new number.
		player.setMoneyByType(11, rm.getInt(), sb);
		player.setMoneyByType(12, rm.getInt(), sb);
		player.setMoneyByType(13, rm.getInt(), sb);
		UIHandler.updateDataToLotteryDrawUI(parentUI, false);
		UIHandler.alertMessage("你的号码:" + lotteryDraw.myResult + "\n" + sb.toString());
	}

	/**
	 * 往日第 index 名的奖励说明。C→ b index；S← (RAW) b r; r<0: u err; 否则 u info
	 */
	public String doSeeHistoryReward(LotteryDraw lotteryDraw, int index) {
		Message msg = new Message(MSG_LOTTERY_HISTORY_REWARD);
		msg.putByte((byte) index);
		if (!MsgHandler.waitForRequest(msg)) {
			return "";
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return "";
		}
		byte r = rm.getByte();
		String info = rm.getString();
		// On failure the server's text is returned unchanged. On success the cached reward item's
		// description, if any, is added on a new line.
		return r < 0 ? info : (info + (lotteryDraw != null && lotteryDraw.item != null ? "\n" + lotteryDraw.item.getRewardDesc() : ""));
	}

	/** 查看今天参与列表中第 index 行玩家的信息 */
	public static void doSeeLotteryDrawNowPlayerInfo(UIHandler uiHandler, LotteryDraw lotteryDraw, int index) {
		if (lotteryDraw != null) {
			doSeePlayer(uiHandler, lotteryDraw.getLotteryDrawPlayer(index));
		}
	}

	/** 查看往日中奖列表中第 index 行玩家的信息 */
	public static void doSeeLotteryDrawHistoryPlayerInfo(UIHandler uiHandler, LotteryDraw lotteryDraw, int index) {
		if (lotteryDraw != null) {
			doSeePlayer(uiHandler, lotteryDraw.getLotteryDrawHistoryPlayer(index));
		}
	}

	private static void doSeePlayer(UIHandler uiHandler, ListPlayer player) {
		if (player == null) {
			return;
		}
		// The details are fetched into a new ListPlayer, and the view opens only if that request
		// succeeds, with its entry type taken from the current UI.
		ListPlayer p = new ListPlayer();
		if (ListPlayer.doSeePlayerMsg(player, p)) {
			UIHandler.createSeePlayerUI(p, ListPlayer.getUIIntoType(uiHandler));
		}
	}
}
