/*
 * Applies and removes a temporary monster form on the local player. doChangeTurnMonsterPush parses
 * the form block, which comes as a push or inside the card-use reply. setTurn stores the form in
 * Player.playerTurnMonster, swaps the shown icon and refreshes the sprite and info UI.
 * doUseTurnMonsterCard asks for confirmation, sends the bag-use request and passes the reply to
 * the same parser. doCancelTurnMonsterCard asks the server first and then clears the form locally.
 * Time left is kept as a local end time, so it counts down with no further messages.
 */
package com.hz.core;

import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

/**
 * 兽魂卡变身: 主角变成怪物形象并得到一项属性加成, 到时间或取消后恢复.
 * 当前变身记在 Player.playerTurnMonster, 没有变身时为空.
 */
public class PlayerTurnMonster {
	/** 使用兽魂卡时 12001 的等待类型, 服务器原样返回在回复首字节 */
	private static final byte WAIT_TURN_MONSTER = 31;
	/** 取消变身 */
	private static final short MSG_CANCEL = 14538;

	private short icon;
	private String monsterName;
	/** 变身结束时刻(本地毫秒) */
	private long endTime;
	private short powerID;
	private short powerValue;

	private PlayerTurnMonster() {
	}

	// 变身数据(11142 推送, BLOCKS 4194304, 兽魂卡回复): s icon(<=0 变身结束, 后面没有数据), u monsterName, i leftSeconds, s powerID, s powerValue
	public static void doChangeTurnMonsterPush(Message msg) {
		short icon = msg.getShort();
		PlayerTurnMonster turn = null;
		// An icon of 0 or below ends the form, and nothing more is read.
		if (icon > 0) {
			turn = new PlayerTurnMonster();
			turn.icon = icon;
			turn.monsterName = msg.getString();
			int leftSeconds = msg.getInt();
			// Stored as a local end time; multiplying by 1000L keeps long seconds from overflowing
			// int, e.g. 3600 seconds gives now plus 3,600,000 ms.
			turn.endTime = System.currentTimeMillis() + leftSeconds * 1000L;
			turn.powerID = msg.getShort();
			turn.powerValue = msg.getShort();
		}
		setTurn(GameWorld.myPlayer, turn);
	}

	private static void setTurn(Player player, PlayerTurnMonster turn) {
		if (player == null) {
			return;
		}
		player.playerTurnMonster = turn;
		// Icon 0 restores the normal look when the form is cleared.
		player.setIconpet1(turn != null ? turn.icon : (short) 0);
		player.refreshWorldSprite();
		UIHandler.updateWorldPlayerInfoUI();
	}

	/** 使用兽魂卡: 12001(类型3) 回复 b 31, <变身数据> */
	public static void doUseTurnMonsterCard(Item item) {
		Player player = GameWorld.myPlayer;
		if (item == null || player == null || player.bag == null) {
			return;
		}
		String info = Utilities.manageString("使用%U后将变身为怪物形象并获得属性加成", PowerString.makeColorString(item.name, 0xffff00));
		// Warns that a form already active will be replaced.
		if (player.playerTurnMonster != null) {
			info += "\n(将替换当前的变身效果)";
		}
		if (UIHandler.waitForTwiceSureUI("兽魂卡", info + "\n确定使用吗?") != 10) {
			return;
		}
		Message msg = MsgHandler.createPlayerBagMessage(WAIT_TURN_MONSTER, (byte) 3, item, (short) -1);
		if (!MsgHandler.waitForRequest(msg)) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		// Skips the echoed wait-type byte so the form block starts at the next read.
		rm.getByte();
		// The used card leaves the local bag only after a reply arrives.
		player.bag.removeBagItemByPos(item.slotPos, 1);
		doChangeTurnMonsterPush(rm);
		PlayerTurnMonster turn = player.playerTurnMonster;
		if (turn != null) {
			UIHandler.alertMessage("兽魂卡", Utilities.manageString("你变身为%U\n%U\n持续%U", new String[] {
					turn.monsterName, Define.getPowerDesc(turn.powerID, turn.powerValue), turn.getLeftTimeText() }));
		}
	}

	// 14538 取消变身: C→ ∅; S← b r(<0: u err)
	public static void doCancelTurnMonsterCard() {
		Player player = GameWorld.myPlayer;
		if (player == null || player.playerTurnMonster == null) {
			return;
		}
		if (!MsgHandler.waitForRequest(new Message(MSG_CANCEL))) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		// Only a negative result keeps the form and shows the error; a missing reply still clears
		// the form locally.
		if (rm != null && rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return;
		}
		setTurn(player, null);
		UIHandler.alertMessage("已取消变身卡效果");
	}

	/** 状态里的变身说明 */
	public String getDesc() {
		return Utilities.manageString("变身为%U: %U, 剩余%U", new String[] { monsterName, Define.getPowerDesc(powerID, powerValue), getLeftTimeText() });
	}

	private String getLeftTimeText() {
		long left = endTime - System.currentTimeMillis();
		// Rounds up to whole minutes so any time left shows at least 1, e.g. 90,000 ms gives 1 + 1
		// = 2 minutes; an expired form gives 0.
		return Utilities.getTimeStrByMin(left > 0 ? (int) (left / 60000) + 1 : 0, true);
	}
}
