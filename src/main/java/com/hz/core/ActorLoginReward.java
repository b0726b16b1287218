/*
 * Login rewards: doActorLoginRewardList fetches 11050 into a container whose actorLoginRewardList
 * holds one ActorLoginReward per tier. Each tier carries a copy of sumDay. Picking a tier shows
 * getRewardInfo and, after confirmation, doActorLoginRewardGet checks claimed, day and level
 * locally before sending 11053. It then credits currency to the player, appends item text from
 * MsgHandler.processAddItemMsg, and marks the tier claimed.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 登录送好礼: 连续登录天数和各档奖励, 领取奖励.
 * 容器对象持有 sumDay 和 actorLoginRewardList, 列表中每项是一档奖励.
 */
public class ActorLoginReward {

	// 奖励列表, 领取奖励 (协议自定)
	public static final int	MSG_LOGIN_REWARD_LIST	= 11050;
	public static final int	MSG_LOGIN_REWARD_GET	= 11053;

	// 容器
	public int				sumDay;									// 已连续登录天数
	/**
	 * Filled only on the container object; tier objects leave it empty.
	 */
	public Vector			actorLoginRewardList	= new Vector();

	// 一档奖励
	public int				reqDay;
	public int				reqLevel;
	public boolean			isGet;
	public int				rewardmoney2;
	public int				rewardmoney3;
	public int				rewItemSize;
	public Vector			itemList				= new Vector();

	/** 一档奖励: i reqDay, i reqLevel, z isGet, i money2, i money3, b n, n×Item.fromBytes */
	public static ActorLoginReward fromBytes(Message msg, int sumDay) {
		ActorLoginReward r = new ActorLoginReward();
		// sumDay is copied into each tier so a tier can be checked on its own in
		// doActorLoginRewardGet.
		r.sumDay = sumDay;
		r.reqDay = msg.getInt();
		r.reqLevel = msg.getInt();
		r.isGet = msg.getBoolean();
		r.rewardmoney2 = msg.getInt();
		r.rewardmoney3 = msg.getInt();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			r.itemList.addElement(Item.fromBytes(msg));
		}
		// Always equals the number of items parsed above.
		r.rewItemSize = r.itemList.size();
		return r;
	}

	/** 读取登录奖励(11050). 发: 空. 回: b r(<0: u err), i sumDay, b n, n×一档奖励. 失败返回null */
	public static ActorLoginReward doActorLoginRewardList() {
		Message sender = new Message(MSG_LOGIN_REWARD_LIST);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
				} else {
					ActorLoginReward reward = new ActorLoginReward();
					reward.sumDay = msg.getInt();
					int n = msg.getByte();
					for (int i = 0; i < n; i++) {
						reward.actorLoginRewardList.addElement(fromBytes(msg, reward.sumDay));
					}
					return reward;
				}
			}
		}
		return null;
	}

	/** 奖励说明 */
	public String getRewardInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(Utilities.manageString("连续登录%U天", String.valueOf(reqDay))).append("\n");
		sb.append(Utilities.manageString("等级达到%U级", String.valueOf(reqLevel))).append("\n");
		sb.append("奖励:\n");
		for (int i = 0; i < itemList.size(); i++) {
			Item item = (Item) itemList.elementAt(i);
			sb.append(item.getRewardDesc()).append("\n");
		}
		if (rewardmoney2 > 0) {
			sb.append(rewardmoney2).append(Model.getMoneyText(12)).append("\n");
		}
		if (rewardmoney3 > 0) {
			sb.append(rewardmoney3).append(Model.getMoneyText(13)).append("\n");
		}
		if (isGet) {
			sb.append("(已领取)");
		}
		return sb.toString();
	}

	/** 点击一档奖励: 显示说明, 可领取时询问是否领取 */
	public static void doActorLoginRewardMenu(ActorLoginReward reward, UIHandler ui) {
		if (reward == null) {
			return;
		}
		if (reward.isGet) {
			UIHandler.alertMessage("登录奖励", reward.getRewardInfo());
			return;
		}
		// Only a returned state of 10 goes on to claim; any other value does nothing.
		short state = UIHandler.waitForTwiceSureUI("登录奖励", reward.getRewardInfo(), "领取", GameText.getText(4), 3);
		if (state == 10) {
			doActorLoginRewardGet(ui, reward);
		}
	}

	/** 领取一档奖励(11053). 发: i reqDay. 回: b r(<0: u err), i money2, i money3, ADDITEMS */
	public static void doActorLoginRewardGet(UIHandler ui, ActorLoginReward reward) {
		Player player = GameWorld.myPlayer;
		if (reward == null || player == null) {
			return;
		}
		if (reward.isGet) {
			UIHandler.alertMessage("该奖励已经领取过了!");
			return;
		}
		// Local checks run before any request: with sumDay 3 and reqDay 5, the player is told five
		// consecutive days are needed.
		if (reward.sumDay < reward.reqDay) {
			UIHandler.alertMessage(Utilities.manageString("需要连续登录%U天才能领取", String.valueOf(reward.reqDay)));
			return;
		}
		if (player.getLevel() < reward.reqLevel) {
			UIHandler.alertMessage(Utilities.manageString("领取奖励需要达到%U级", String.valueOf(reward.reqLevel)));
			return;
		}
		Message sender = new Message(MSG_LOGIN_REWARD_GET);
		sender.putInt(reward.reqDay);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
					return;
				}
				StringBuffer sb = new StringBuffer();
				int money2 = msg.getInt();
				int money3 = msg.getInt();
				if (money2 > 0) {
					// The amounts credited come from the reply, not from the tier's rewardmoney
					// fields.
					player.addValue(12, money2);
					sb.append(money2).append(Model.getMoneyText(12)).append("\n");
				}
				if (money3 > 0) {
					player.addValue(13, money3);
					sb.append(money3).append(Model.getMoneyText(13)).append("\n");
				}
				// Item data comes last in the reply and is read by processAddItemMsg, whose text
				// is appended.
				sb.append(MsgHandler.processAddItemMsg(msg, -1));
				// The tier is marked claimed only after the whole reply has been read, before the
				// alert and UI refresh.
				reward.isGet = true;
				UIHandler.alertMessage("领取成功", sb.toString());
				UIHandler.updateWorldPlayerInfoUI();
				if (ui != null) {
					UIHandler.updteDataToActorLoginReward(ui);
				}
			}
		}
	}
}
