/*
 * Holds one hireable companion and the static request handlers that manage the main player's
 * mercenaries. Payloads are read field by field from a Message; remaining hire minutes and
 * cooldown seconds become absolute local deadlines at read time. Each handler sends a request
 * through MsgHandler.waitForRequest, then reads MsgHandler.getReceiveMsg. On success it updates
 * GameWorld.myPlayer in two places: the fighting list, through addMercenary/removeMercenary, and
 * the cached myMercenaryList, which is guarded by the LOAD_MERCENARY bit of loadFlag.
 */
package com.hz.actor;

import java.util.Vector;

import com.hz.common.Utilities;
import com.hz.core.Skill;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.WorldMessage;
import com.hz.net.Message;
import com.hz.ui.UIHandler;

/**
 * 佣兵: 按佣兵组(groupId)雇佣, 出战时跟随主角参战. 佣兵商店列表, 自己的佣兵列表, 别人的出战佣兵.
 */
public class Mercenary extends Player {
	/** 出战 */
	static final byte STATUS_FIGHT = 2;
	/** 休息 */
	static final byte STATUS_REST = 1;

	/**
	 * Key for matching a mercenary across lists, used by getMercenaryById; readFull copies it onto
	 * a nested pet.
	 */
	public short groupId;
	/** 佣兵类型(Define.getMercenaryFightString) */
	public int monstertype;
	/** 体力(0~100) */
	public int strength;
	/** 战斗中复制品对应的地图上的佣兵 */
	public Mercenary worldMer;

	/** 雇佣剩余时间到期时刻(本地毫秒), 0为未雇佣 */
	private long hireEndTime;
	/** 商店中的雇佣时长(分钟) */
	private int hireMinutes;
	/** 冷却结束时刻(本地毫秒) */
	private long coolEndTime;

	/**
	 * Model defaults type to TYPE_PLAYER, so the type is overwritten here with TYPE_MERCENARY (5).
	 */
	public Mercenary() {
		type = TYPE_MERCENARY;
	}

	// ======================== 数据读取 ========================

	// Mercenary.fromBytesFull: s groupId, <Mercenary.fromBytesSimpleData>, i hp, i hpMax, i mp, i mpMax, i leftMinutes(雇佣剩余), i coolSeconds, s n, n×{<Skill.fromBytes>, b addLevel}, z hasPet, [<Mercenary.fromBytesFull>]
	public static Mercenary fromBytesFull(Message msg) {
		Mercenary mer = new Mercenary();
		readFull(msg, mer);
		return mer;
	}

	/**
	 * Fills an existing object, so doMercenaryInfoMsg can refresh a listed mercenary in place; the
	 * read order must match the wire layout exactly.
	 */
	private static void readFull(Message msg, Mercenary mer) {
		mer.groupId = msg.getShort();
		fromBytesSimpleData(msg, mer);
		mer.hp = msg.getInt();
		mer.hpMax = msg.getInt();
		mer.mp = msg.getInt();
		mer.mpMax = msg.getInt();
		int leftMinutes = msg.getInt();
		// For example, leftMinutes 90 gives now + 5,400,000 ms; zero or negative stores 0, meaning
		// not hired. The long literal keeps values above about 35,791 minutes from overflowing
		// int.
		mer.hireEndTime = leftMinutes > 0 ? System.currentTimeMillis() + leftMinutes * 60000L : 0;
		int coolSeconds = msg.getInt();
		// Same conversion in seconds, so coolSeconds 30 gives now + 30,000 ms; 0 means no
		// cooldown.
		mer.coolEndTime = coolSeconds > 0 ? System.currentTimeMillis() + coolSeconds * 1000L : 0;
		short n = msg.getShort();
		Vector skills = new Vector();
		for (int i = 0; i < n; i++) {
			Skill skill = Skill.fromBytes(msg);
			skill.addLevel = msg.getByte();
			skills.addElement(skill);
		}
		mer.skillList = skills;
		// The pet block is a full record read recursively; setPet also moves the pet to this
		// mercenary's grid cell.
		if (msg.getBoolean()) {
			Mercenary pet = fromBytesFull(msg);
			pet.groupId = mer.groupId;
			mer.setPet(pet);
		} else {
			mer.setPet(null);
		}
	}

	// Mercenary.fromBytesSimple: s groupId, <Mercenary.fromBytesSimpleData>
	public static Mercenary fromBytesSimple(Message msg) {
		Mercenary mer = new Mercenary();
		// Stops after the simple block, so hp, deadlines, skills and pet keep their default
		// values.
		mer.groupId = msg.getShort();
		fromBytesSimpleData(msg, mer);
		return mer;
	}

	// Mercenary.fromBytesSimpleData: i id, u name, b monstertype, s level, b job, i icon1, s iconPet1, i money1, i money2, i money3, i strength, i hireMinutes
	public static void fromBytesSimpleData(Message msg, Mercenary mer) {
		mer.id = msg.getInt();
		mer.name = msg.getString();
		mer.monstertype = msg.getByte();
		mer.level = msg.getShort();
		mer.job = msg.getByte();
		mer.icon1 = msg.getInt();
		mer.iconPet1 = msg.getShort();
		mer.money1 = msg.getInt();
		mer.money2 = msg.getInt();
		mer.money3 = msg.getInt();
		mer.strength = msg.getInt();
		// A shop duration, shown only by getCoolDownTime(true); it is separate from hireEndTime.
		mer.hireMinutes = msg.getInt();
	}

	/** 战斗用的复制品 */
	public Mercenary getClone() {
		// The clone shares the skillList, pet, battleSprite and values references, so writing
		// values through the clone also changes the original. The deadlines and hireMinutes stay
		// zero in the clone.
		Mercenary m = new Mercenary();
		m.groupId = groupId;
		m.id = id;
		m.name = name;
		m.type = type;
		m.monstertype = monstertype;
		m.level = level;
		m.job = job;
		m.icon1 = icon1;
		m.iconPet1 = iconPet1;
		m.hp = hp;
		m.hpMax = hpMax;
		m.mp = mp;
		m.mpMax = mpMax;
		m.strength = strength;
		m.skillList = skillList;
		m.formationSkill = formationSkill;
		m.pet = pet;
		m.battleSprite = battleSprite;
		m.values = values;
		return m;
	}

	/** 冷却或雇佣时间; isShop 时为商店中的雇佣时长 */
	public String getCoolDownTime(boolean isShop) {
		if (isShop) {
			return hireMinutes > 0 ? "雇佣" + Utilities.getTimeStrByMin(hireMinutes, true) : "";
		}
		long now = System.currentTimeMillis();
		if (coolEndTime > now) {
			// Cooldown wins over hire time and rounds up. For example, 90,001 ms left gives 1 + 1
			// = 2 minutes, so under a minute still shows 1.
			return "冷却" + Utilities.getTimeStrByMin((int) ((coolEndTime - now) / 60000) + 1, true);
		}
		if (hireEndTime > now) {
			// Hire time rounds down, so 59,999 ms left shows 0 minutes.
			return "剩余" + Utilities.getTimeStrByMin((int) ((hireEndTime - now) / 60000), true);
		}
		return "";
	}

	// ======================== 操作 ========================

	// 15513 佣兵到期(推送): b n, n×{s groupId, u name}
	public static void doClearMyActivityMercenary(Message msg) {
		Player player = GameWorld.myPlayer;
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			short groupId = msg.getShort();
			String merName = msg.getString();
			// Both fields of the entry are read before this check, so the message stays aligned
			// even when there is no player.
			if (player == null) {
				continue;
			}
			Mercenary mer = player.getMercenaryById(groupId);
			if (mer != null) {
				player.removeMercenary(mer);
				WorldMessage.addSystemChat(Utilities.manageString("您的佣兵<%U>已离开队伍", merName));
			}
			// Also purges the cached list; the backward loop keeps removeElementAt from skipping
			// the next entry.
			if (player.myMercenaryList != null) {
				for (int k = player.myMercenaryList.size() - 1; k >= 0; k--) {
					if (((Mercenary) player.myMercenaryList.elementAt(k)).groupId == groupId) {
						player.myMercenaryList.removeElementAt(k);
					}
				}
			}
		}
		UIHandler.updateWorldPlayerInfoUI();
	}

	// 15506 自己的佣兵: 回复 MERCCHK(到期的), b n, n×<Mercenary.fromBytesFull>(所有雇佣中的)
	public static Vector doMercenaryMyListMsg(Player player) {
		if (player == null) {
			return null;
		}
		// Serves the cache while the loaded bit is set and the list exists; cleanDelType clears
		// both, which forces a new request.
		if ((player.loadFlag & LOAD_MERCENARY) != 0 && player.myMercenaryList != null) {
			return player.myMercenaryList;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createMercenaryMyListMsg())) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return null;
		}
		int n = rm.getByte();
		Vector list = new Vector();
		for (int i = 0; i < n; i++) {
			Mercenary mer = fromBytesFull(rm);
			// Reuses the fighting object so both lists hold the same instance and sprite; only the
			// deadlines and strength are refreshed from the reply.
			Mercenary fight = player.getMercenaryById(mer.groupId);
			if (fight != null) {
				// 出战的用身上的对象, 更新数据
				fight.hireEndTime = mer.hireEndTime;
				fight.coolEndTime = mer.coolEndTime;
				fight.strength = mer.strength;
				mer = fight;
			}
			if (mer.getPlayerSprite() == null) {
				mer.refreshWorldSprite();
			}
			list.addElement(mer);
		}
		player.myMercenaryList = list;
		player.loadFlag |= LOAD_MERCENARY;
		return list;
	}

	/** 商店或自己的佣兵详细: 15504(商店, 回复 i r, <fromBytesFull>) 或 15507(回复 b r, <fromBytesFull>) */
	public static boolean doMercenaryInfoMsg(Mercenary mer, int playerID, boolean isShop) {
		if (mer == null) {
			return false;
		}
		Message msg = isShop ? MsgHandler.createMercenaryInfoMsg(mer.groupId)
				: MsgHandler.createMercenaryMyInfoMsg(playerID, mer.groupId);
		if (!MsgHandler.waitForRequest(msg)) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		if (isShop) {
			// A shop reply carries an extra int before the record; it is read and discarded to
			// keep the stream aligned.
			rm.getInt();
		}
		// readFull overwrites groupId from the reply, so the caller's group key is restored
		// afterwards.
		short oldGroup = mer.groupId;
		readFull(rm, mer);
		mer.groupId = oldGroup;
		mer.refreshWorldSprite();
		return true;
	}

	// 15505 雇佣: 回复 b r(<0: u err), i money1, i money2, i money3, u info
	public static boolean doMercenaryBuyMsg(Mercenary mer, UIHandler uiHandler) {
		Player player = GameWorld.myPlayer;
		if (mer == null || player == null) {
			return false;
		}
		// Funds are checked before the confirmation dialog, so a shortfall only shows the alert.
		if (!checkEnoughMoney(mer.money1, mer.money2, mer.money3)) {
			return false;
		}
		StringBuffer cost = new StringBuffer();
		for (int i = 0; i < 3; i++) {
			int m = mer.get(ATTR_MONEY1 + i);
			if (m > 0) {
				// Adds one entry per positive price, as name, then amount, then a space.
				cost.append(getMoneyText(ATTR_MONEY1 + i)).append(m).append(' ');
			}
		}
		int ret = UIHandler.waitForTwiceSureUI("雇佣佣兵", Utilities.manageString("雇佣%U需要%U,确定吗?",
				new String[] { mer.name, cost.toString() }));
		if (ret != 10) {
			return false;
		}
		boolean isNeed = player.getMerList() == null || player.getMerList().length == 0;
		if (!MsgHandler.waitForRequest(MsgHandler.createMercenaryBuyMsg(GameWorld.shopID, mer, isNeed))) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		// A negative result byte means failure, and an error string follows in place of the
		// balances.
		if (rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return false;
		}
		// The server returns new balances, which are set directly; a null buffer means no change
		// text.
		setPlayerMoney(rm.getInt(), rm.getInt(), rm.getInt(), null);
		String info = rm.getString();
		// Drops the cached lists so the next open requests the list again and includes the new
		// hire.
		cleanDelType(player);
		UIHandler.alertMessage(info);
		return true;
	}

	/** 解雇(15510) */
	public static boolean doMercenaryDelMsg(Mercenary mer) {
		Player player = GameWorld.myPlayer;
		if (mer == null || player == null) {
			return false;
		}
		int ret = UIHandler.waitForTwiceSureUI("解雇佣兵", Utilities.manageString("确定解雇%U吗?", mer.name));
		if (ret != 10) {
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createMercenaryDelMsg(mer.groupId))) {
			return false;
		}
		// getMercenaryById may return null here, and removeMercenary ignores that.
		player.removeMercenary(player.getMercenaryById(mer.groupId));
		if (player.myMercenaryList != null) {
			player.myMercenaryList.removeElement(mer);
		}
		UIHandler.updateWorldPlayerInfoUI();
		return true;
	}

	/** 出战(2)或休息(1), 15508 */
	public static boolean doMercenarySetStatus(Mercenary mer, byte status) {
		Player player = GameWorld.myPlayer;
		if (mer == null || player == null) {
			return false;
		}
		// A strength check applies only to a hired mercenary, that is, one whose hireEndTime is
		// above zero.
		if (status == STATUS_FIGHT && mer.strength <= 0 && mer.hireEndTime > 0) {
			UIHandler.alertMessage("佣兵体力不足,不能出战");
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createMercenarySetStatusMsg(mer.groupId, true, status))) {
			return false;
		}
		// Local lists change only after the server has accepted the status request.
		if (status == STATUS_FIGHT) {
			if (mer.getPlayerSprite() == null) {
				mer.refreshWorldSprite();
			}
			player.addMercenary(mer);
		} else {
			player.removeMercenary(player.getMercenaryById(mer.groupId));
		}
		UIHandler.updateWorldPlayerInfoUI();
		return true;
	}
}
