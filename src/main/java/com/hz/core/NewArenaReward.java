/*
 * Loads the arena score-reward tiers into a root object whose allList holds one NewArenaReward per
 * tier. It then refreshes the open UI 176 or creates it. A tier object claims itself through
 * doGetScoreReward. A claim is sent only when rwState is 3. The reply's three currency amounts and
 * added items go to the player, the tier is marked as claimed, and the list is rebuilt with the
 * focus kept on the same row.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 竞技场积分奖励(UI 176)：每档积分一行，奖励为物品或三种货币，状态 1 未达成、2 已领取、3 可领取。
 * 根对象的 allList 保存各档(NewArenaReward)。
 */
public class NewArenaReward {

	private static final int MSG_SCORE_REWARD_LIST = 12529;
	private static final int MSG_SCORE_REWARD_GET = 12530;

	public Vector allList;		// 各档奖励
	public int rwTotalScore;	// 需要的积分
	public int rwState;			// 1 未达成，2 已领取，3 可领取
	public int rwMoney1;
	public int rwMoney2;
	public int rwMoney3;
	public Vector rwItemList;	// 奖励物品(Item)

	/**
	 * 取积分奖励并打开界面。C→ ∅；
	 * S← (RAW) b r; r<0: u err; 否则 b n, n×{i score, b state, i money1, i money2, i money3, b k, k×Item}
	 */
	public static void checkScoreReward(UIHandler uiHandler) {
		Message rm = Tool.waitForReply(new Message(MSG_SCORE_REWARD_LIST));
		if (rm == null) {
			return;
		}
		NewArenaReward root = new NewArenaReward();
		root.allList = new Vector();
		// Tier count and item count are signed bytes read straight from the reply; a value of zero
		// or less gives an empty list.
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			NewArenaReward rw = new NewArenaReward();
			rw.rwTotalScore = rm.getInt();
			rw.rwState = rm.getByte();
			rw.rwMoney1 = rm.getInt();
			rw.rwMoney2 = rm.getInt();
			rw.rwMoney3 = rm.getInt();
			rw.rwItemList = new Vector();
			int k = rm.getByte();
			for (int j = 0; j < k; j++) {
				// Items that fail to parse are not added, so rwItemList can hold fewer than k
				// entries.
				Item item = Item.fromBytes(rm);
				if (item != null) {
					rw.rwItemList.addElement(item);
				}
			}
			root.allList.addElement(rw);
		}
		// An open reward screen is reused by swapping in the new root, so its window is not
		// recreated.
		UIHandler ui = UIHandler.getUIByType(176);
		if (ui != null) {
			ui.getUIObject().object = root;
			UIHandler.updateNewArenaRewardUI(ui);
		} else {
			UIHandler.createNewArenaRewardUI(root);
		}
	}

	/**
	 * 领取这一档奖励。C→ i score；S← (RAW) b r; r<0: u err; 否则 i money1, i money2, i money3, ADDITEMS
	 */
	public void doGetScoreReward(UIHandler uiHandler, GWidget focusWidget) {
		// The state is checked locally and no request is sent unless the tier is claimable. For
		// example, rwState 1 shows the not-enough-score message and rwState 2 shows the
		// already-claimed message.
		if (rwState != 3) {
			UIHandler.alertMessage(rwState == 2 ? "奖励已经领取过了!" : "积分不足，还不能领取!");
			return;
		}
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		Message msg = new Message(MSG_SCORE_REWARD_GET);
		// The required score is the key the server uses to identify this tier.
		msg.putInt(rwTotalScore);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// The three amounts map in order to money types 11, 12 and 13, and each call appends its
		// change text to sb.
		player.setMoneyByType(11, rm.getInt(), sb);
		player.setMoneyByType(12, rm.getInt(), sb);
		player.setMoneyByType(13, rm.getInt(), sb);
		sb.append(MsgHandler.processAddItemMsg(rm, -1));
		// Marking the tier locally makes the rebuilt row show it as claimed, and a second press
		// hits the already-claimed branch without a request.
		rwState = 2;
		// 重建列表后把焦点放回原来那一行
		int focusIndex = -1;
		// The focus index must be captured before updateNewArenaRewardUI rebuilds the widgets.
		if (focusWidget != null) {
			GContainer parent = focusWidget.getParent();
			if (parent instanceof GWindow) {
				focusIndex = ((GWindow) parent).focusIndex;
			}
		}
		UIHandler.updateNewArenaRewardUI(uiHandler);
		if (uiHandler != null && focusIndex >= 0) {
			GWindow listWindow = uiHandler.getGWindowByEventType(17602);
			// The rebuilt list may have fewer rows, so the old index is applied only if it still
			// fits.
			if (listWindow != null && focusIndex < listWindow.getChildNum()) {
				listWindow.setFocus(focusIndex);
			}
		}
		UIHandler.alertMessage(sb.length() > 0 ? sb.toString() : "领取成功!");
	}
}
