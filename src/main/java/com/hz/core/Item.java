/*
 * Holds one item's data as decoded from server messages and turns it into classification answers,
 * use effects and display text. The fromBytes family reads fields in a fixed wire order from a
 * Message: the full item, a shop template, or partial power updates after identify, combine or
 * upgrade. The three setXxxDataTo methods copy separate field groups so that clone can rebuild a
 * whole item from them. Predicates such as getItemClass, isFunction and the status-bit helpers
 * decide what may be done with an item. The description builders apply star bonuses through
 * getpowerValueAdd only when producing text and never write the scaled values back into the
 * fields.
 */
package com.hz.core;

import java.util.Hashtable;
import java.util.Vector;

import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.string.PowerString;
import com.hz.ui.UIHandler;

/**
 * 道具: 背包/仓库/装备栏中的一个物品,也是商店物品(ShopItem)的父类.
 * 数据分三组: 基本数据(setItemDataTo), 变量数据(setVarItemDataTo), 属性数据(setItemPowerDataTo).
 */
public class Item {

	// ---- 物品类型 type ----
	// 1-5 单手武器, 6-10 双手武器, 24 副手
	static final byte TYPE_ONE_HAND_MIN = 1;
	static final byte TYPE_ONE_HAND_MAX = 5;
	static final byte TYPE_TWO_HAND_MIN = 6;
	static final byte TYPE_TWO_HAND_MAX = 10;
	static final byte TYPE_HEAD = 11;
	static final byte TYPE_BODY = 12;
	static final byte TYPE_BELT = 13;
	static final byte TYPE_LEG = 14;
	static final byte TYPE_SHOES = 15;
	static final byte TYPE_HAND = 16;
	static final byte TYPE_NECKLACE = 17;
	static final byte TYPE_RING = 18;
	static final byte TYPE_AMULET = 19;
	static final byte TYPE_FASHION = 20;
	static final byte TYPE_MOUNT = 21;
	static final byte TYPE_WING = 22;
	static final byte TYPE_VIP_CARD = 23;
	static final byte TYPE_OFF_HAND = 24;
	static final byte TYPE_USE = 30;
	static final byte TYPE_SKILL_BOOK = 31;
	static final byte TYPE_PET = 32;
	static final byte TYPE_GEM = 33;
	static final byte TYPE_MATERIAL = 34;
	static final byte TYPE_TASK = 35;

	/**
	 * Indexed directly by the type code, so the array position must equal the constant (index 24
	 * is the off-hand name). Codes 25 to 29 map to empty strings, and getDesc then omits the type
	 * line for them.
	 */
	static final String[] TYPE_NAME = { "", "单手剑", "单手刀", "单手斧", "匕首", "魔杖", "双手剑", "双手斧", "长枪", "弓",
			"法杖", "头盔", "铠甲", "腰带", "护腿", "靴子", "护手", "项链", "戒指", "护符", "时装", "坐骑", "翅膀", "VIP卡",
			"副手", "", "", "", "", "", "道具", "技能书", "宠物", "宝石", "材料", "任务物品" };

	// ---- 属性(power)编号: 小于98的为人物属性,可随升星成长; 150以上为道具功能 ----
	static final short POWER_HP = 2;
	static final short POWER_MP = 3;
	/**
	 * Upper bound of character attributes. isAscension, isReplaceInlayGem and isCanUseByOneKeyItem
	 * all use it as an inclusive limit.
	 */
	static final short POWER_ATTR_MAX = 97;
	static final short POWER_SPEED = 111;
	static final short POWER_PET_EGG = 150;
	static final short POWER_CHEST = 151;
	static final short POWER_COUNTRY_BOOK = 152;
	static final short POWER_OPEN_STORE = 153;
	static final short POWER_PET_ADD_SKILL = 154;
	static final short POWER_PET_AGE = 155;
	static final short POWER_PET_RESET1 = 156;
	static final short POWER_PET_RESET2 = 157;
	static final short POWER_PET_EXP = 158;
	static final short POWER_PLAYER_EXP = 159;
	static final short POWER_REPAIR = 160;
	static final short POWER_TITLE = 161;
	static final short POWER_CHANGE_SEX = 162;
	static final short POWER_CP_ADD = 163;
	static final short POWER_SP_ADD = 164;
	static final short POWER_PROSPERITY = 165;
	static final short POWER_SKILL_PLAYER = 166;
	static final short POWER_SKILL_PET = 167;
	static final short POWER_CHANGE_NAME = 168;
	static final short POWER_IDENTIFY = 169;
	static final short POWER_HIGH_IDENTIFY = 170;
	static final short POWER_UPGRADE_IDENTIFY = 171;
	static final short POWER_UPGRADE_INTENSIFY = 172;
	static final short POWER_PET_EXP_BOOK = 173;
	static final short POWER_COLOR_BOX = 174;
	static final short POWER_VIP_SIGN = 175;
	static final short POWER_PET_SKILL_BOOK = 176;
	static final short POWER_PET_SEAL_BOOK = 177;
	/**
	 * Any power code at or above this is treated as an item function rather than a stat.
	 * applyPower, appendUsePower, appendPowerLine and addPower all skip such codes.
	 */
	static final short POWER_FUNCTION_MIN = 150;

	// ---- 状态位 status: 低8位来自服务器, 其余为客户端标记 ----
	static final int STATUS_BIND = 1;
	static final int STATUS_ATTACH_BROKEN = 2;
	static final int STATUS_CAN_ATTACH = 4;
	static final int STATUS_CAN_IDENTIFY = 8;
	static final int STATUS_SELLING = 16; // 摆摊上架(未开始), clearBagAllItemStatus 类型0
	static final int STATUS_MAIL = 32; // 邮件选中, 类型1
	static final int STATUS_STALL = 64; // 摆摊中, 类型2
	static final int STATUS_INTEGRAL = 128; // 放入分解栏, 类型3
	/**
	 * This is the only status constant above the low byte, so it is the only flag here that
	 * survives the low-byte replacement in fromBytes.
	 */
	static final int STATUS_SOLD = 512; // 已被买走

	// 使用场合 useType
	static final int USE_WORLD = 1;
	/**
	 * Bit flags tested with useType & where, so a useType of 3 means usable both in the world and
	 * in battle.
	 */
	static final int USE_BATTLE = 2;

	/** 进阶功能是否开放 */
	public static boolean isUpgradeItemOpen;

	/**
	 * The one-key helpers below use negative ids (-10000 to -10002) for items that exist only on
	 * the client.
	 */
	public int id;
	public String name;
	public byte type;
	public int grade;
	public int bagIcon;
	public int icon;
	/**
	 * Defaults to -1, and fromBytesAtts2 sets -1 again for shop templates. isEquited and
	 * isPetEquip interpret the value.
	 */
	public short slotPos = -1;
	public short quantity;
	public int stackNum;
	public int price;
	public int reqLv;
	/**
	 * Bit set combining the server's low byte with the STATUS_* flags set through setStatusBit.
	 */
	public int status;
	public short durability;
	public short durMax;
	public boolean isUpgradeItem;

	public short atkMin;
	public short atkMax;
	public short def_str;
	public short def_agi;
	public short def_mag;

	public short power1;
	public short powerValue1;
	public short power2;
	public short powerValue2;
	public short power3;
	public short powerValue3;
	/**
	 * Extra amount added to powerValue3 before star scaling in appendBasePowers and collectPowers.
	 * It is read only when the message carries it.
	 */
	public short powerValue3add;
	public short bindPower1;
	public short bindPowerValue1;
	public short bindPower2;
	public short bindPowerValue2;
	public short power4;
	public short powerValue4;
	public short power5;
	public short powerValue5;
	public short power6;
	public short powerValue6;
	public short power7;
	public short powerValue7;

	/**
	 * star and ascensionStar feed getpowerValueAdd for base and bind powers. The bonus uses the
	 * smaller of the two, so a star above ascensionStar adds nothing.
	 */
	public byte star;
	public byte ascensionStar;
	/**
	 * Upgrade stars scale only power4 to power7, in addUpgradeLine and in compare type 0 or 3.
	 */
	public byte upgradeStar;
	public byte upgradeAscensionStar;

	/**
	 * Number of gems inlaid. A gem stat is shown or compared only while this is above 0 and
	 * attachPower is set.
	 */
	public byte attachDone;
	public short attachPower;
	public short attachValue;

	/** 拥有时限(分钟), 0为永久 */
	public int ownTime;
	/** 到期时间(毫秒); 交易所求购条目中存放剩余分钟 */
	public long expireTime;
	/**
	 * A non-empty value makes isNeedWaitForSkill true for equipment and adds a skill line to
	 * descriptions.
	 */
	public String skillDesc;

	private byte reqJob;
	private byte useType;
	/**
	 * Read from an unsigned byte, so the value is 0 to 255. Zero or less means there is no set,
	 * and appendSetDesc stops early.
	 */
	private int setId;
	private short enchantPower;
	private short enchantValue;
	private String desc;

	public Item() {
	}

	// ======================== 数据读取 ========================

	public static Item fromBytes(Message msg) {
		// Decodes into a fresh instance, so every field starts from its default before the reads
		// and the status low-byte merge keeps only zeros.
		Item item = new Item();
		fromBytes(item, msg);
		return item;
	}

	// Item.fromBytes: i id, u name, b type, b grade, s bagIcon, s icon, s slotPos, s quantity, s stackNum, i price, s reqLv, b reqJob, b useType, i status, s durability, s durMax, b setId, z isUpgradeItem, s atkMin, s atkMax, s def_str, s def_agi, s def_mag, s power1, s powerValue1, s power2, s powerValue2, s power3, s powerValue3, s powerValue3add, s bindPower1, s bindPowerValue1, s bindPower2, s bindPowerValue2, s power4, s powerValue4, s power5, s powerValue5, s power6, s powerValue6, s power7, s powerValue7, b star, b ascensionStar, b upgradeStar, b upgradeAscensionStar, b attachDone, b attachPower, s attachValue, s enchantPower, s enchantValue, i ownTime(min), i leftTime(min,0=none), u skillDesc, u desc
	public static void fromBytes(Item item, Message msg) {
		// A null item or message leaves everything untouched and consumes nothing from the
		// message.
		if (item == null || msg == null) {
			return;
		}
		// Each get call advances the message cursor, so these assignments must stay in exactly the
		// wire order listed above. Moving or dropping one read shifts every later field.
		item.id = msg.getInt();
		item.name = msg.getString();
		item.type = msg.getByte();
		item.grade = msg.getByte();
		item.bagIcon = msg.getShort();
		item.icon = msg.getShort();
		item.slotPos = msg.getShort();
		item.quantity = msg.getShort();
		item.stackNum = msg.getShort();
		item.price = msg.getInt();
		item.reqLv = msg.getShort();
		item.reqJob = msg.getByte();
		item.useType = msg.getByte();
		// 客户端标记位保留
		item.status = (item.status & ~0xff) | (msg.getInt() & 0xff);
		item.durability = msg.getShort();
		item.durMax = msg.getShort();
		// The & 0xff turns a signed byte into 0 to 255, so a wire byte of -1 becomes set 255
		// rather than a negative id.
		item.setId = msg.getByte() & 0xff;
		item.isUpgradeItem = msg.getBoolean();
		item.atkMin = msg.getShort();
		item.atkMax = msg.getShort();
		item.def_str = msg.getShort();
		item.def_agi = msg.getShort();
		item.def_mag = msg.getShort();
		item.power1 = msg.getShort();
		item.powerValue1 = msg.getShort();
		item.power2 = msg.getShort();
		item.powerValue2 = msg.getShort();
		item.power3 = msg.getShort();
		item.powerValue3 = msg.getShort();
		item.powerValue3add = msg.getShort();
		item.bindPower1 = msg.getShort();
		item.bindPowerValue1 = msg.getShort();
		item.bindPower2 = msg.getShort();
		item.bindPowerValue2 = msg.getShort();
		// Power4 to power7 sit between the bind powers and the star bytes in the stream, so this
		// shared reader is called at exactly this point.
		readUpgradePowers(item, msg);
		item.star = msg.getByte();
		item.ascensionStar = msg.getByte();
		item.upgradeStar = msg.getByte();
		item.upgradeAscensionStar = msg.getByte();
		item.attachDone = msg.getByte();
		// Masked to unsigned like setId, so gem power codes 128 to 255 stay positive and pass the
		// attachPower > 0 checks.
		item.attachPower = (short) (msg.getByte() & 0xff);
		item.attachValue = msg.getShort();
		item.enchantPower = msg.getShort();
		item.enchantValue = msg.getShort();
		item.ownTime = msg.getInt();
		// The wire carries remaining minutes, which setExpireTime turns into an absolute
		// millisecond time measured against the local clock at decode time.
		item.setExpireTime(msg.getInt());
		item.skillDesc = msg.getString();
		item.desc = msg.getString();
	}

	// Item.fromBytesAtts2 (商店模板): i id, u name, b type, b grade, s bagIcon, s icon, s stackNum, i price, s reqLv, b reqJob, b useType, i status, s durMax, b setId, s atkMin, s atkMax, s def_str, s def_agi, s def_mag, s power1, s powerValue1, s power2, s powerValue2, s power3, s powerValue3, i ownTime(min), u desc
	public static void fromBytesAtts2(Item item, Message msg) {
		if (item == null || msg == null) {
			return;
		}
		item.id = msg.getInt();
		item.name = msg.getString();
		item.type = msg.getByte();
		item.grade = msg.getByte();
		item.bagIcon = msg.getShort();
		item.icon = msg.getShort();
		item.stackNum = msg.getShort();
		item.price = msg.getInt();
		item.reqLv = msg.getShort();
		item.reqJob = msg.getByte();
		item.useType = msg.getByte();
		// Unlike fromBytes, this replaces the whole status with the server's low byte, so no
		// client flags survive on a template.
		item.status = msg.getInt() & 0xff;
		item.durMax = msg.getShort();
		item.setId = msg.getByte() & 0xff;
		item.atkMin = msg.getShort();
		item.atkMax = msg.getShort();
		item.def_str = msg.getShort();
		item.def_agi = msg.getShort();
		item.def_mag = msg.getShort();
		item.power1 = msg.getShort();
		item.powerValue1 = msg.getShort();
		item.power2 = msg.getShort();
		item.powerValue2 = msg.getShort();
		item.power3 = msg.getShort();
		item.powerValue3 = msg.getShort();
		item.ownTime = msg.getInt();
		item.desc = msg.getString();
		// Template messages carry no slot or count, so these are fixed afterwards to mark a single
		// item that is not placed anywhere.
		item.slotPos = -1;
		item.quantity = 1;
	}

	// fromIdentify1PowerBytes: s power1, s powerValue1, s power2, s powerValue2, s power3, s powerValue3, s powerValue3add
	public static void fromIdentify1PowerBytes(Item item, Message msg) {
		// Always reads the powerValue3add short, unlike the identify-2 and identify-3 variants
		// where the caller decides.
		readBasePowers(item, msg, true);
	}

	// fromIdentify2PowerBytes1: s power1, s powerValue1, s power2, s powerValue2, s power3, s powerValue3, [hasAdd: s powerValue3add]
	public static void fromIdentify2PowerBytes1(Item item, Message msg, boolean isHasAddPower) {
		// When isHasAddPower is false, powerValue3add keeps whatever value it had before this
		// call.
		readBasePowers(item, msg, isHasAddPower);
	}

	// fromIdentify2PowerBytes2: s power3, s powerValue3, s powerValue3add
	public static void fromIdentify2PowerBytes2(Item item, Message msg) {
		// Replaces only the third power and its add value, leaving powers 1 and 2 as they were.
		readThirdPower(item, msg);
	}

	// fromIdentify3PowerBytes1: s power1, s powerValue1, s power2, s powerValue2, s power3, s powerValue3, [hasAdd: s powerValue3add]
	public static void fromIdentify3PowerBytes1(Item item, Message msg, boolean isHasAddPower) {
		readBasePowers(item, msg, isHasAddPower);
	}

	// fromIdentify3PowerBytes2: s power3, s powerValue3, s powerValue3add
	public static void fromIdentify3PowerBytes2(Item item, Message msg) {
		readThirdPower(item, msg);
	}

	// fromIdentifyUpgradePowerBytes: s power4, s powerValue4, s power5, s powerValue5, s power6, s powerValue6, s power7, s powerValue7
	public static void fromIdentifyUpgradePowerBytes(Item item, Message msg) {
		readUpgradePowers(item, msg);
	}

	// oldFromIdentifyUpgradePowerBytes: s power4, s powerValue4, s power5, s powerValue5, s power6, s powerValue6, s power7, s powerValue7
	public static void oldFromIdentifyUpgradePowerBytes(Item item, Message msg) {
		readUpgradePowers(item, msg);
	}

	// newFromIdentifyUpgradePowerBytes: s power4, s powerValue4, s power5, s powerValue5, s power6, s powerValue6, s power7, s powerValue7
	public static void newFromIdentifyUpgradePowerBytes(Item item, Message msg) {
		readUpgradePowers(item, msg);
	}

	// newFromIdentify2PowerBytes2: s power4, s powerValue4, s power5, s powerValue5, s power6, s powerValue6, s power7, s powerValue7
	public static void newFromIdentify2PowerBytes2(Item item, Message msg) {
		readUpgradePowers(item, msg);
	}

	// fromItemAscensionUpgradeStarInfo: b upgradeStar, b upgradeAscensionStar, s powerValue4, s powerValue5, s powerValue6, s powerValue7
	public static void fromItemAscensionUpgradeStarInfo(Item item, Message msg) {
		if (item == null || msg == null) {
			return;
		}
		item.upgradeStar = msg.getByte();
		item.upgradeAscensionStar = msg.getByte();
		item.powerValue4 = msg.getShort();
		item.powerValue5 = msg.getShort();
		item.powerValue6 = msg.getShort();
		item.powerValue7 = msg.getShort();
	}

	// setCombinAttribute (合成新属性): s power1, s powerValue1, s power2, s powerValue2, s power3, s powerValue3, [hasAdd: s powerValue3add]
	public void setCombinAttribute(Message msg, boolean isHasAddPower) {
		readBasePowers(this, msg, isHasAddPower);
	}

	// setCombinAttribute2 (旧物品保留的第三属性): s power3, s powerValue3, [hasAdd: s powerValue3add]
	public void setCombinAttribute2(Message msg, boolean isHasAddPower) {
		// Touches only the third power. It is used when the old item's third attribute is carried
		// over into the combined result.
		if (msg == null) {
			return;
		}
		power3 = msg.getShort();
		powerValue3 = msg.getShort();
		if (isHasAddPower) {
			powerValue3add = msg.getShort();
		}
	}

	/**
	 * Shared by the identify and combine readers. The optional seventh short is read only when the
	 * flag is set, so the flag must match what the server sent or later reads will shift.
	 */
	private static void readBasePowers(Item item, Message msg, boolean isHasAddPower) {
		if (item == null || msg == null) {
			return;
		}
		item.power1 = msg.getShort();
		item.powerValue1 = msg.getShort();
		item.power2 = msg.getShort();
		item.powerValue2 = msg.getShort();
		item.power3 = msg.getShort();
		item.powerValue3 = msg.getShort();
		if (isHasAddPower) {
			item.powerValue3add = msg.getShort();
		}
	}

	private static void readThirdPower(Item item, Message msg) {
		if (item == null || msg == null) {
			return;
		}
		item.power3 = msg.getShort();
		item.powerValue3 = msg.getShort();
		item.powerValue3add = msg.getShort();
	}

	private static void readUpgradePowers(Item item, Message msg) {
		if (item == null || msg == null) {
			return;
		}
		item.power4 = msg.getShort();
		item.powerValue4 = msg.getShort();
		item.power5 = msg.getShort();
		item.powerValue5 = msg.getShort();
		item.power6 = msg.getShort();
		item.powerValue6 = msg.getShort();
		item.power7 = msg.getShort();
		item.powerValue7 = msg.getShort();
	}

	// ======================== 复制 ========================

	/** 完整复制(基本+变量+属性), 返回普通物品 */
	public Item clone() {
		// Builds a new base Item rather than calling super.clone, so a subclass instance clones
		// into a plain Item. Base data, which includes the powers, and variable data are copied in
		// turn.
		Item item = new Item();
		setItemDataTo(item);
		setVarItemDataTo(item);
		return item;
	}

	/** 基本数据: 模板信息,星级,攻防,属性 */
	public void setItemDataTo(Item item) {
		if (item == null) {
			return;
		}
		item.id = id;
		item.name = name;
		item.type = type;
		item.grade = grade;
		item.bagIcon = bagIcon;
		item.icon = icon;
		item.stackNum = stackNum;
		item.price = price;
		item.reqLv = reqLv;
		item.reqJob = reqJob;
		item.useType = useType;
		item.setId = setId;
		item.isUpgradeItem = isUpgradeItem;
		item.durMax = durMax;
		item.atkMin = atkMin;
		item.atkMax = atkMax;
		item.def_str = def_str;
		item.def_agi = def_agi;
		item.def_mag = def_mag;
		item.star = star;
		item.ascensionStar = ascensionStar;
		item.upgradeStar = upgradeStar;
		item.upgradeAscensionStar = upgradeAscensionStar;
		item.ownTime = ownTime;
		item.skillDesc = skillDesc;
		item.desc = desc;
		setItemPowerDataTo(item);
	}

	/** 变量数据: 位置,数量,状态,耐久,时限,宝石,附魔 */
	public void setVarItemDataTo(Item item) {
		if (item == null) {
			return;
		}
		item.slotPos = slotPos;
		item.quantity = quantity;
		item.status = status;
		item.durability = durability;
		item.expireTime = expireTime;
		item.attachDone = attachDone;
		item.attachPower = attachPower;
		item.attachValue = attachValue;
		item.enchantPower = enchantPower;
		item.enchantValue = enchantValue;
	}

	/** 属性数据: 基础/绑定/进阶属性 */
	public void setItemPowerDataTo(Item item) {
		if (item == null) {
			return;
		}
		item.power1 = power1;
		item.powerValue1 = powerValue1;
		item.power2 = power2;
		item.powerValue2 = powerValue2;
		item.power3 = power3;
		item.powerValue3 = powerValue3;
		item.powerValue3add = powerValue3add;
		item.bindPower1 = bindPower1;
		item.bindPowerValue1 = bindPowerValue1;
		item.bindPower2 = bindPower2;
		item.bindPowerValue2 = bindPowerValue2;
		item.power4 = power4;
		item.powerValue4 = powerValue4;
		item.power5 = power5;
		item.powerValue5 = powerValue5;
		item.power6 = power6;
		item.powerValue6 = powerValue6;
		item.power7 = power7;
		item.powerValue7 = powerValue7;
	}

	/** 时限(分钟)换算成到期时间, 0为不限时 */
	public void setExpireTime(long minutes) {
		// Example: 30 minutes gives now + 1,800,000 ms. Zero or a negative count stores 0, which
		// isTimeItemTimeOut and getDesc read as no expiry.
		if (minutes > 0) {
			expireTime = System.currentTimeMillis() + minutes * 60000L;
		} else {
			expireTime = 0;
		}
	}

	// ======================== 状态 ========================

	public boolean isStatusBit(int bit) {
		// Passing a mask with several bits returns true if any one of them is set, which
		// isNotOperate relies on.
		return (status & bit) != 0;
	}

	public void setStatusBit(boolean isSet, int bit) {
		if (isSet) {
			status |= bit;
		} else {
			status &= ~bit;
		}
	}

	public boolean isBinded() {
		return isStatusBit(STATUS_BIND);
	}

	public void setBinded() {
		setStatusBit(true, STATUS_BIND);
	}

	public boolean isAttackBroken() {
		return isStatusBit(STATUS_ATTACH_BROKEN);
	}

	public void setAttackBroken(boolean isBroken) {
		setStatusBit(isBroken, STATUS_ATTACH_BROKEN);
	}

	public void setSelling(boolean isSelling) {
		setStatusBit(isSelling, STATUS_SELLING);
	}

	public boolean isMailSelect() {
		return isStatusBit(STATUS_MAIL);
	}

	public void setMailSelect(boolean isSelect) {
		setStatusBit(isSelect, STATUS_MAIL);
	}

	public boolean isIntegral() {
		return isStatusBit(STATUS_INTEGRAL);
	}

	public void setIntegral(boolean isIntegral) {
		setStatusBit(isIntegral, STATUS_INTEGRAL);
	}

	/** 摆摊中(已上架)的物品不能操作 */
	public boolean isNotOperate() {
		// Combined mask, so an item that is either listed for a stall or already in a stall counts
		// as not operable.
		return isStatusBit(STATUS_SELLING | STATUS_STALL);
	}

	/** 是否放在附魔吸收栏中 */
	public boolean isEnchant() {
		// Item defines no equals, so contains here matches only this exact instance, not another
		// item with the same id.
		Vector list = GameWorld.tempEnChantList;
		return list != null && list.contains(this);
	}

	public boolean isEquited() {
		return PlayerBag.isValidEquipPos(slotPos);
	}

	public boolean isTimeItem() {
		// An item counts as timed if it has a duration template or a running expiry.
		return ownTime > 0 || expireTime > 0;
	}

	public boolean isTimeItemTimeOut() {
		// An expiry of 0 means permanent and is never timed out. Otherwise the item times out once
		// the local clock reaches expireTime.
		return expireTime > 0 && expireTime <= System.currentTimeMillis();
	}

	public boolean isVipItem() {
		return type == TYPE_VIP_CARD;
	}

	// ======================== 分类 ========================

	static boolean isOneHandWeapon(byte t) {
		return t >= TYPE_ONE_HAND_MIN && t <= TYPE_ONE_HAND_MAX;
	}

	static boolean isTwoHandWeapon(byte t) {
		return t >= TYPE_TWO_HAND_MIN && t <= TYPE_TWO_HAND_MAX;
	}

	/** 1武器 2防具饰品 3宠物 4可使用 5其他 */
	public int getItemClass() {
		// Weapons are types 1 to 10 plus the off-hand type 24. The second range 11 to 23 includes
		// fashion, mount, wing and the VIP card. Example: type 33 (gem) falls through every test
		// and returns 5.
		if (isOneHandWeapon(type) || isTwoHandWeapon(type) || type == TYPE_OFF_HAND) {
			return 1;
		} else if (type >= TYPE_HEAD && type <= TYPE_VIP_CARD) {
			return 2;
		} else if (type == TYPE_PET) {
			return 3;
		} else if (type == TYPE_USE || type == TYPE_SKILL_BOOK) {
			return 4;
		}
		return 5;
	}

	public boolean isEquipClass() {
		int c = getItemClass();
		// Classes 1 and 2 minus the VIP card, which sits inside the armour range but is not
		// treated as equipment for descriptions, identify or inlay.
		return (c == 1 || c == 2) && type != TYPE_VIP_CARD;
	}

	public boolean isCanEquip() {
		int c = getItemClass();
		// Unlike isEquipClass, this includes pets (class 3) and the VIP card.
		return c == 1 || c == 2 || c == 3;
	}

	public boolean isPetType() {
		return type == TYPE_PET;
	}

	/** 出战中的宠物 */
	public boolean isPetEquip() {
		// A pet item counts as fighting only when it occupies slot 1.
		return isPetType() && slotPos == 1;
	}

	public boolean isCanAttach() {
		// Both the equipment class and the server-sent can-attach bit are required.
		return isEquipClass() && isStatusBit(STATUS_CAN_ATTACH);
	}

	public boolean isIdentifyItem() {
		return isEquipClass() && isStatusBit(STATUS_CAN_IDENTIFY);
	}

	public int getItemSetID() {
		return setId;
	}

	/** 带技能加成的装备, 装备时要等技能数据 */
	public boolean isNeedWaitForSkill() {
		return isEquipClass() && !Tool.isNullText(skillDesc);
	}

	public boolean isHasPower() {
		// A slot counts only when both its code and its value are non-zero. Bind and upgrade
		// powers are not considered.
		return (power1 != 0 && powerValue1 != 0) || (power2 != 0 && powerValue2 != 0)
				|| (power3 != 0 && powerValue3 != 0);
	}

	/** where: 1世界 2战斗 */
	public boolean isCanUse(int where) {
		// Only class 4 (type 30 or 31) items can be used at all. where is masked against useType.
		// Example: useType 2 with where 1 gives false.
		return getItemClass() == 4 && (useType & where) != 0;
	}

	public boolean isCanUseByOneKeyItem() {
		// Pet-targeted items are excluded first, because their power1 codes could otherwise match
		// the range check.
		if (!isCanUse(USE_WORLD) || isPetCanUseItem()) {
			return false;
		}
		// Accepts plain attribute items (power1 from 1 to 97), player-exp items (159) and country
		// books (152).
		return (power1 > 0 && power1 <= POWER_ATTR_MAX) || power1 == POWER_PLAYER_EXP
				|| power1 == POWER_COUNTRY_BOOK;
	}

	private boolean isFunction(short power) {
		// The parameter is compared with power1 only, so each isXxx function test below depends
		// solely on the first power slot of a usable item.
		return getItemClass() == 4 && power1 == power;
	}

	public boolean isPetEgg() {
		return isFunction(POWER_PET_EGG);
	}

	public boolean isChestItem() {
		return isFunction(POWER_CHEST);
	}

	public boolean isCountryBook() {
		return isFunction(POWER_COUNTRY_BOOK);
	}

	public boolean isOpenStoreItem() {
		return isFunction(POWER_OPEN_STORE);
	}

	public boolean isPetAddSkill() {
		return isFunction(POWER_PET_ADD_SKILL);
	}

	public boolean isPetAgeItem() {
		return isFunction(POWER_PET_AGE);
	}

	public boolean isPetResetItem() {
		// Two distinct codes, 156 and 157, both count as a pet reset.
		return isFunction(POWER_PET_RESET1) || isFunction(POWER_PET_RESET2);
	}

	public boolean isPetExpItem() {
		// The exp-book code 173 is included, so isPetExpBook items also answer true here.
		return isFunction(POWER_PET_EXP) || isFunction(POWER_PET_EXP_BOOK);
	}

	public boolean isPetExpBook() {
		return isFunction(POWER_PET_EXP_BOOK);
	}

	public boolean isPlayerExpItem() {
		return isFunction(POWER_PLAYER_EXP);
	}

	public boolean isRepairItem() {
		return isFunction(POWER_REPAIR);
	}

	public boolean isTitleItem() {
		return isFunction(POWER_TITLE);
	}

	public boolean isChangeSexItem() {
		return isFunction(POWER_CHANGE_SEX);
	}

	public boolean isCpPointAddItem() {
		return isFunction(POWER_CP_ADD);
	}

	public boolean isSpPointAddItem() {
		return isFunction(POWER_SP_ADD);
	}

	public boolean isProsperityDegreePointAddItem() {
		return isFunction(POWER_PROSPERITY);
	}

	public boolean isSkillPlayerItem() {
		return isFunction(POWER_SKILL_PLAYER);
	}

	public boolean isSkillPetItem() {
		return isFunction(POWER_SKILL_PET);
	}

	public boolean isChangeNameItem() {
		return isFunction(POWER_CHANGE_NAME);
	}

	public boolean isIdentifyScrollItem() {
		return isFunction(POWER_IDENTIFY);
	}

	public boolean isHighIdentifyScrollItem() {
		return isFunction(POWER_HIGH_IDENTIFY);
	}

	public boolean isUpgradeIdentifyScrollItem() {
		return isFunction(POWER_UPGRADE_IDENTIFY);
	}

	public boolean isUpgradeIntensifyScroll() {
		return isFunction(POWER_UPGRADE_INTENSIFY);
	}

	public boolean isColorBox() {
		return isFunction(POWER_COLOR_BOX);
	}

	public boolean isVipSignItem() {
		return isFunction(POWER_VIP_SIGN);
	}

	/** 人物技能书(type 31), 技能ID在 powerValue1 */
	public boolean isSkillBook() {
		// Checks the type directly rather than the class, and excludes the two pet book codes so
		// that pet skill and seal books are not taken for player skill books.
		return type == TYPE_SKILL_BOOK && power1 != POWER_PET_SKILL_BOOK && power1 != POWER_PET_SEAL_BOOK;
	}

	public boolean isPetSkillBook() {
		return power1 == POWER_PET_SKILL_BOOK && getItemClass() == 4;
	}

	public boolean isPetSealSkillBook() {
		return power1 == POWER_PET_SEAL_BOOK && getItemClass() == 4;
	}

	/** 对宠物使用的道具 */
	public boolean isPetCanUseItem() {
		// Used by isCanUseByOneKeyItem to keep all of these out of one-key use.
		return isPetAddSkill() || isPetAgeItem() || isPetResetItem() || isPetExpItem() || isPetSkillBook()
				|| isPetSealSkillBook() || isSkillPetItem();
	}

	/** 属性随升星成长: 人物属性(不含金钱11-13) */
	public boolean isAscension(int power) {
		// Example: 5 gives true, 12 gives false (11 to 13 are excluded), and 0 or 111 give false,
		// so speed never grows with stars.
		return power > 0 && power <= POWER_ATTR_MAX && (power < 11 || power > 13);
	}

	/** 可被替换的宝石属性 */
	public static boolean isReplaceInlayGem(short power) {
		// Narrower than isAscension: it starts above POWER_MP, so codes 1, 2 and 3 are not
		// replaceable either.
		return power > POWER_MP && power <= POWER_ATTR_MAX && (power < 11 || power > 13);
	}

	static boolean isFunctionPower(int power) {
		// Codes from 150 up are item functions, so these are left out of stat text and effects.
		return power >= POWER_FUNCTION_MIN;
	}

	/** 属性值加上升星加成: 每星加10%, 绑定后每星加12% */
	public static short getpowerValueAdd(short value, byte ascensionStar, byte star, boolean isBinded,
			boolean isAscension) {
		// Any of these conditions returns the value unchanged: a non-growing power, no ascension
		// cap, no stars, or a zero value.
		if (!isAscension || ascensionStar <= 0 || star <= 0 || value == 0) {
			return value;
		}
		// The star count is capped at ascensionStar. Example: value 50, star 3, ascensionStar 5,
		// not bound gives 50 + 50*3*10/100 = 65, and bound gives 50 + 18 = 68.
		int s = star > ascensionStar ? ascensionStar : star;
		int rate = isBinded ? 12 : 10;
		// Integer division truncates toward zero, so small values may gain nothing. Example: 7 at
		// 1 star gives 7 + 0. The result is cast back to short.
		return (short) (value + value * s * rate / 100);
	}

	/** 基础属性1和2中为指定属性的值之和(例如坐骑速度111) */
	public int getPower1AndPower2(int power) {
		// Each slot is scaled separately before summing. Example: power1 = power2 = 111 with
		// values 10 and 5 and no stars gives 15.
		int value = 0;
		if (power1 == power) {
			value += getpowerValueAdd(powerValue1, ascensionStar, star, isBinded(), isAscension(power1));
		}
		if (power2 == power) {
			value += getpowerValueAdd(powerValue2, ascensionStar, star, isBinded(), isAscension(power2));
		}
		return value;
	}

	public static boolean isValidEquipRequire(Player player, Item item, StringBuffer sb) {
		if (player == null || item == null) {
			return false;
		}
		// Every check runs even after a failure, so sb collects all failing reasons at once. A
		// null sb still gives the boolean result.
		boolean isOk = true;
		// VIP cards are exempt from the expiry check. Other timed-out items fail.
		if (item.isTimeItemTimeOut() && !item.isVipItem()) {
			isOk = false;
			appendLine(sb, "该物品已过期!");
		}
		if (item.reqLv > 0 && player.getLevel() < item.reqLv) {
			isOk = false;
			appendLine(sb, Utilities.manageString("需要等级%U!", String.valueOf(item.reqLv)));
		}
		// The job requirement is enforced only for equippable non-pet items, and a reqJob of 0 or
		// less means any job.
		if (item.reqJob > 0 && item.isCanEquip() && !item.isPetType() && player.getJob() != item.reqJob) {
			isOk = false;
			appendLine(sb, Utilities.manageString("需要职业%U!", Define.getJobString(item.reqJob)));
		}
		return isOk;
	}

	/**
	 * Inserts a newline only between entries, so a single reason has no trailing break.
	 */
	private static void appendLine(StringBuffer sb, String s) {
		if (sb != null) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(s);
		}
	}

	/** 使用后把道具效果作用到玩家: 血魔等直接生效, 其余属性成为BUFF */
	public void usePower(Player player) {
		// Only usable items (class 4) have effects. For other classes this does nothing, and
		// checkHPMP is not called either.
		if (player == null || getItemClass() != 4) {
			return;
		}
		applyPower(player, power1, powerValue1);
		applyPower(player, power2, powerValue2);
		applyPower(player, power3, powerValue3);
		// Called once after all three slots are applied, so HP and MP are checked against the
		// final state.
		player.checkHPMP();
	}

	private static void applyPower(Player player, short power, short value) {
		// Empty slots and function codes (150 and above) are skipped, so function items such as
		// chests do nothing here.
		if (power <= 0 || value == 0 || isFunctionPower(power)) {
			return;
		}
		// Define.processWorldPower handles the powers it recognises, and anything it reports as
		// unhandled becomes a fight-power buff on the player.
		if (!Define.processWorldPower(player, power, value)) {
			player.addFightPower(power, value);
		}
	}

	// ======================== 价格 ========================

	public int getPrice() {
		return price;
	}

	/** 金钱图标: 0黄金 1金叶 2铜币 */
	public int getMoneyIconIndex() {
		// This class always returns 2. The method is not final, so a subclass can return another
		// index.
		return 2;
	}

	/** 说明中是否显示剩余时间 */
	boolean isShowTime() {
		// Always true here. getDesc checks it before printing the remaining time, so a subclass
		// can override it to hide that line.
		return true;
	}

	/** 物品信息中的价格行 */
	String getPriceText() {
		// A price of 0 or less gives an empty string, and getItemInfo then omits the price line.
		if (price <= 0) {
			return "";
		}
		return "售价: " + PowerString.makeIconString(2, getMoneyIconIndex()) + price;
	}

	// ======================== 描述 ========================

	String getTypeName() {
		// The bounds check covers negative byte values and codes past the table, such as none
		// above 35.
		if (type >= 0 && type < TYPE_NAME.length) {
			return TYPE_NAME[type];
		}
		return "";
	}

	public String getNameInfo() {
		// A null name renders as empty text rather than the string "null". The upgrade suffix is
		// added before coloring, so it shares the grade color.
		String s = (name == null ? "" : name);
		if (isUpgradeItem) {
			s += "(进阶)";
		}
		return PowerString.makeColorString(s, Define.getGradeColor(grade));
	}

	/** 小屏幕不带图标 */
	public String getNameInfo(boolean isHasIcon) {
		if (isHasIcon) {
			// Icon kind 1 with bagIcon is placed ahead of the colored name.
			return PowerString.makeIconString(1, bagIcon) + getNameInfo();
		}
		return getNameInfo();
	}

	/** 奖励显示: 名称(品质色) x 数量 */
	public String getRewardDesc() {
		String s = PowerString.makeColorString(name == null ? "" : name, Define.getGradeColor(grade));
		// The count is shown only for stacks above 1.
		if (quantity > 1) {
			s += " x" + quantity;
		}
		return s;
	}

	/** 物品说明文字 */
	public String getInfo() {
		return desc == null ? "" : desc;
	}

	/** 使用效果说明 */
	public String getPowerDesc() {
		// Lists effects of usable items from the three base slots, one per line with no trailing
		// newline, skipping function codes.
		StringBuffer sb = new StringBuffer();
		appendUsePower(sb, power1, powerValue1);
		appendUsePower(sb, power2, powerValue2);
		appendUsePower(sb, power3, powerValue3);
		return sb.toString();
	}

	private static void appendUsePower(StringBuffer sb, short power, short value) {
		if (power <= 0 || value == 0 || isFunctionPower(power)) {
			return;
		}
		String s = Define.getPowerDesc(power, value);
		// Define may return empty text for a power, and such entries add no blank line.
		if (!Tool.isNullText(s)) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(s);
		}
	}

	/** 装备全部属性(基础+绑定+进阶+宝石) */
	public String getAllPowerDesc() {
		StringBuffer sb = new StringBuffer();
		appendBasePowers(sb);
		appendBindPowers(sb);
		// Upgrade lines appear whenever the item is an upgrade item. Unlike getDesc,
		// isUpgradeItemOpen is not checked here.
		if (isUpgradeItem) {
			Vector v = new Vector();
			itemUpgradeDesc(v);
			for (int i = 0; i < v.size(); i++) {
				sb.append(v.elementAt(i)).append('\n');
			}
		}
		// The gem line includes the count. Each line keeps its trailing newline, so the result
		// ends with one when it is not empty.
		if (attachDone > 0 && attachPower > 0) {
			sb.append(getAttackPowerDesc(true)).append('\n');
		}
		return sb.toString();
	}

	/** 附魔属性 */
	public String getEnchantInfo() {
		// A code of 0 or less, or a zero value, means no enchant.
		if (enchantPower <= 0 || enchantValue == 0) {
			return "";
		}
		return PowerString.makeColorString("附魔: " + Define.getPowerDesc(enchantPower, enchantValue), 0xff00ff);
	}

	/** 进阶属性每条一行加入列表 */
	public void itemUpgradeDesc(Vector strList) {
		if (strList == null) {
			return;
		}
		// The star line is added only when an upgrade cap exists. The four upgrade lines follow
		// regardless of it.
		if (upgradeAscensionStar > 0) {
			strList.addElement("进阶星级: " + GameWorld.getUpgradeStarInfo(upgradeStar, upgradeAscensionStar));
		}
		addUpgradeLine(strList, power4, powerValue4);
		addUpgradeLine(strList, power5, powerValue5);
		addUpgradeLine(strList, power6, powerValue6);
		addUpgradeLine(strList, power7, powerValue7);
	}

	private void addUpgradeLine(Vector strList, short power, short value) {
		if (power <= 0 || value == 0) {
			return;
		}
		// Upgrade powers scale with the upgrade star pair, not with the base stars.
		short v = getpowerValueAdd(value, upgradeAscensionStar, upgradeStar, isBinded(), isAscension(power));
		strList.addElement(PowerString.makeColorString("进阶: " + Define.getPowerDesc(power, v), 4177151));
	}

	private void appendBasePowers(StringBuffer sb) {
		appendPowerLine(sb, power1, powerValue1, 0x00ff00, ascensionStar, star);
		appendPowerLine(sb, power2, powerValue2, 0x00ff00, ascensionStar, star);
		// The add value is summed before scaling. Example: 20 + 5 = 25 at star 2 with
		// ascensionStar 2, not bound, gives 25 + 5 = 30.
		appendPowerLine(sb, power3, (short) (powerValue3 + powerValue3add), 0x00ff00, ascensionStar, star);
	}

	private void appendBindPowers(StringBuffer sb) {
		// Bind powers are listed even on unbound items, in grey. Their star bonus then uses the 10
		// percent rate, because isBinded is false.
		int color = isBinded() ? 0x00ff00 : 0x808080;
		if (bindPower1 > 0 && bindPowerValue1 != 0) {
			sb.append(PowerString.makeColorString("绑定: " + Define.getPowerDesc(bindPower1,
					getpowerValueAdd(bindPowerValue1, ascensionStar, star, isBinded(), isAscension(bindPower1))), color))
					.append('\n');
		}
		if (bindPower2 > 0 && bindPowerValue2 != 0) {
			sb.append(PowerString.makeColorString("绑定: " + Define.getPowerDesc(bindPower2,
					getpowerValueAdd(bindPowerValue2, ascensionStar, star, isBinded(), isAscension(bindPower2))), color))
					.append('\n');
		}
	}

	private void appendPowerLine(StringBuffer sb, short power, short value, int color, byte aStar, byte curStar) {
		// Skips empty and function slots, so the third slot does not print when the sum of
		// powerValue3 and powerValue3add is 0.
		if (power <= 0 || value == 0 || isFunctionPower(power)) {
			return;
		}
		short v = getpowerValueAdd(value, aStar, curStar, isBinded(), isAscension(power));
		sb.append(PowerString.makeColorString(Define.getPowerDesc(power, v), color)).append('\n');
	}

	/** 宝石镶嵌信息 */
	public String getAttackInfo(boolean isFirst) {
		StringBuffer sb = new StringBuffer();
		sb.append(getNameInfo()).append('\n');
		// The inlaid count is printed even when it is 0. The gem stat line follows only when there
		// is one.
		sb.append(Utilities.manageString("已镶嵌宝石: %U颗", String.valueOf(attachDone)));
		if (attachDone > 0 && attachPower > 0) {
			sb.append('\n').append(getAttackPowerDesc(false));
		}
		if (isAttackBroken()) {
			sb.append('\n').append(PowerString.makeColorString("上次镶嵌失败,再次镶嵌将从第1颗开始", 0xff0000));
		}
		if (isFirst) {
			sb.append('\n').append("请选择要镶嵌的宝石:");
			// getAttachRateDesc supplies its own leading newline.
			sb.append(getAttachRateDesc(isFirst));
		}
		return sb.toString();
	}

	/** 下一颗宝石成功率: 每颗递减10%, 最低10% */
	public String getAttachRateDesc(boolean isFirst) {
		// After a failed inlay the next gem counts from the first again, so the rate returns to
		// 100. Example: 3 gems and not broken gives 70; 9 or more gems gives the 10 floor.
		int done = isAttackBroken() ? 0 : attachDone;
		int rate = 100 - done * 10;
		if (rate < 10) {
			rate = 10;
		}
		return "\n" + Utilities.manageString("下一颗宝石镶嵌成功率: /cFFFF00%U%/p", String.valueOf(rate));
	}

	public String getAttackPowerDesc(boolean isHasCount) {
		// Used both with and without the count suffix: getAttackInfo omits it, and the item
		// descriptions include it.
		String s = "宝石属性: " + Define.getPowerDesc(attachPower, attachValue);
		if (isHasCount) {
			s += Utilities.manageString("(%U颗)", String.valueOf(attachDone));
		}
		return s;
	}

	public String getAttackTwoSureInfo() {
		// With no gem stat the placeholder is formatted from an empty colored string.
		String old = attachPower > 0 ? Define.getPowerDesc(attachPower, attachValue) : "";
		return Utilities.manageString("上次镶嵌失败,本次镶嵌将从第1颗宝石重新开始,原有宝石属性%U将被替换。\n是否继续镶嵌?",
				PowerString.makeColorString(old, 0xff0000));
	}

	/** VIP(true) 或 QQ会员(false) 签到物品说明, powerValue1 为签到天数 */
	public String getVipSignItemInfo(boolean isVip) {
		StringBuffer sb = new StringBuffer();
		sb.append(getNameInfo()).append('\n');
		sb.append(isVip ? "VIP" : "QQ会员").append("签到奖励");
		// A non-positive day count leaves out the accumulated-days clause.
		if (powerValue1 > 0) {
			sb.append(Utilities.manageString(",累计签到%U天可领取", String.valueOf(powerValue1)));
		}
		sb.append('\n').append(getInfo());
		return sb.toString();
	}

	/** 查看物品 */
	public void doViewItem() {
		// Uses the default width of 0, so the description has no separator line.
		UIHandler.alertMessage(getNameInfo(), getDesc(GameWorld.myPlayer));
	}

	/** 交易/商店中的物品信息: 名称,数量,价格,说明 */
	public String getItemInfo(int width) {
		StringBuffer sb = new StringBuffer();
		sb.append(getNameInfo());
		if (quantity > 1) {
			sb.append(" x").append(quantity);
		}
		String p = getPriceText();
		if (!Tool.isNullText(p)) {
			sb.append('\n').append(p);
		}
		// Uses the name-less description, because the name line was already appended above.
		sb.append('\n').append(getDesc(GameWorld.myPlayer, width, false));
		return sb.toString();
	}

	public String getDesc(Player player) {
		return getDesc(player, 0, false);
	}

	public String getDesc(Player player, int width) {
		return getDesc(player, width, false);
	}

	public String getDesc(Player player, Object width) {
		return getDesc(player, toWidth(width), false);
	}

	public String getDesc(Player player, Object width, boolean isHasName) {
		return getDesc(player, toWidth(width), isHasName);
	}

	private static int toWidth(Object width) {
		// Only an Integer is accepted. Anything else, including null, becomes width 0, which turns
		// off the separator line.
		if (width instanceof Integer) {
			return ((Integer) width).intValue();
		}
		return 0;
	}

	/** 分隔线, 按宽度铺满 */
	static String getLine(int width) {
		// One dash per half font width. Example: if FONT_WIDTH were 12, a width of 120 would give
		// 20 dashes. A non-positive width or half width gives an empty string.
		int w = Utilities.FONT_WIDTH / 2;
		if (width <= 0 || w <= 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = width / w; i > 0; i--) {
			sb.append('-');
		}
		return sb.toString();
	}

	/**
	 * 物品详细说明
	 * @param width 显示宽度, 用于分隔线
	 * @param isHasName 是否带名称行
	 */
	public String getDesc(Player player, int width, boolean isHasName) {
		StringBuffer sb = new StringBuffer();
		if (isHasName) {
			sb.append(getNameInfo()).append('\n');
		}
		String typeName = getTypeName();
		if (!Tool.isNullText(typeName)) {
			sb.append(typeName);
			if (isEquipClass()) {
				sb.append("  ").append(Define.getGradeString(grade, false));
			}
			sb.append('\n');
		}
		if (isBinded()) {
			sb.append(PowerString.makeColorString("已绑定", 0xffff00)).append('\n');
		}
		if (reqLv > 0) {
			// A null player counts as meeting the requirement, so text shown without a player is
			// never red.
			boolean isOk = player == null || player.getLevel() >= reqLv;
			sb.append(PowerString.makeColorString(Utilities.manageString("需要等级: %U", String.valueOf(reqLv)),
					isOk ? 0xffffff : 0xff0000)).append('\n');
		}
		// The job line is shown only for equipment, and in red when the player's job differs.
		if (reqJob > 0 && isEquipClass()) {
			boolean isOk = player == null || player.getJob() == reqJob;
			sb.append(PowerString.makeColorString("需要职业: " + Define.getJobString(reqJob), isOk ? 0xffffff : 0xff0000))
					.append('\n');
		}
		// Equipment shows stats, stars, powers, gems, enchant, durability, set and skill. Every
		// other item shows only its use effects in the else branch.
		if (isEquipClass()) {
			if (atkMax > 0) {
				sb.append("攻击: ").append(atkMin).append('~').append(atkMax).append('\n');
			}
			if (def_str > 0) {
				sb.append("劈砍护甲: ").append(def_str).append('\n');
			}
			if (def_agi > 0) {
				sb.append("穿刺护甲: ").append(def_agi).append('\n');
			}
			if (def_mag > 0) {
				sb.append("魔法护甲: ").append(def_mag).append('\n');
			}
			if (ascensionStar > 0) {
				sb.append("星级: ").append(GameWorld.getStarInfo(star, ascensionStar)).append('\n');
			}
			appendBasePowers(sb);
			appendBindPowers(sb);
			// Upgrade lines need both the item flag and the global isUpgradeItemOpen switch.
			if (isUpgradeItem && isUpgradeItemOpen) {
				Vector v = new Vector();
				itemUpgradeDesc(v);
				for (int i = 0; i < v.size(); i++) {
					sb.append(v.elementAt(i)).append('\n');
				}
			}
			if (attachDone > 0 && attachPower > 0) {
				sb.append(PowerString.makeColorString(getAttackPowerDesc(true), 0x00ffff)).append('\n');
			}
			String enchant = getEnchantInfo();
			if (!Tool.isNullText(enchant)) {
				sb.append(enchant).append('\n');
			}
			if (durMax > 0) {
				// Durability is printed in red once it is 0 or below.
				sb.append(PowerString.makeColorString("耐久: " + durability + "/" + durMax,
						durability <= 0 ? 0xff0000 : 0xffffff)).append('\n');
			}
			appendSetDesc(sb, player);
			if (!Tool.isNullText(skillDesc)) {
				sb.append(PowerString.makeColorString("技能: " + skillDesc, 0xffff00)).append('\n');
			}
		} else {
			String p = getPowerDesc();
			if (!Tool.isNullText(p)) {
				sb.append(PowerString.makeColorString(p, 0x00ff00)).append('\n');
			}
		}
		if (expireTime > 0 && isShowTime()) {
			// Minutes are truncated by integer division, so anything under a full minute left
			// already shows as expired. Example: 90 seconds gives 1, and 59 seconds gives 0.
			long left = (expireTime - System.currentTimeMillis()) / 60000L;
			if (left <= 0) {
				sb.append(PowerString.makeColorString("已过期", 0xff0000)).append('\n');
			} else {
				sb.append("剩余时间: ").append(Utilities.getTimeStrByMin((int) left, true)).append('\n');
			}
		} else if (ownTime > 0) {
			sb.append("使用时限: ").append(Utilities.getTimeStrByMin(ownTime, true)).append('\n');
		}
		String line = getLine(width);
		// The separator is placed only before a non-empty description.
		if (!Tool.isNullText(desc)) {
			if (line.length() > 0) {
				sb.append(line).append('\n');
			}
			sb.append(desc);
		}
		String s = sb.toString();
		// Every builder above ends its lines with a newline, so one trailing break is trimmed
		// here.
		if (s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	/** 套装说明: suitInfo 每5个值一组, [0]件数 [1]属性 [2]属性值 */
	private void appendSetDesc(StringBuffer sb, Player player) {
		if (setId <= 0) {
			return;
		}
		// getSuit supplies the set table. A null table writes nothing, not even the header.
		short[] suit = GameWorld.getSuit(setId);
		if (suit == null) {
			return;
		}
		int num = 0;
		// Without a player or bag the equipped count is 0, so every bonus line is grey.
		if (player != null && player.bag != null) {
			num = player.bag.getEquipItemSetNum(setId);
		}
		sb.append(PowerString.makeColorString(Utilities.manageString("套装(已装备%U件)", String.valueOf(num)), 0xffff00))
				.append('\n');
		// Only the first three values of each five-value group are read. The i + 2 guard stops
		// before a partial group. Example: a length of 10 prints groups at 0 and 5.
		for (int i = 0; i + 2 < suit.length; i += 5) {
			boolean isOk = num >= suit[i];
			sb.append(PowerString.makeColorString(
					Utilities.manageString("%U件: ", String.valueOf(suit[i])) + Define.getPowerDesc(suit[i + 1], suit[i + 2]),
					isOk ? 0x00ff00 : 0x808080)).append('\n');
		}
	}

	// ======================== 比较 ========================

	/**
	 * 装备比较说明
	 * @param type 0装备比较 1鉴定 2合成 3进阶鉴定
	 */
	public static String getEquipCompareDesc(Item newItem, Item oldItem, byte type) {
		if (newItem == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		// Only the plain compare (type 0) writes the name header and the attack and defence rows.
		// A missing old item is compared against zeros.
		if (type == 0) {
			sb.append(newItem.getNameInfo()).append('\n');
			if (oldItem == null) {
				sb.append("(当前没有装备同类物品)\n");
			} else {
				sb.append("对比: ").append(oldItem.getNameInfo()).append('\n');
			}
			compareValue(sb, "攻击上限", oldItem == null ? 0 : oldItem.atkMax, newItem.atkMax);
			compareValue(sb, "攻击下限", oldItem == null ? 0 : oldItem.atkMin, newItem.atkMin);
			compareValue(sb, "劈砍护甲", oldItem == null ? 0 : oldItem.def_str, newItem.def_str);
			compareValue(sb, "穿刺护甲", oldItem == null ? 0 : oldItem.def_agi, newItem.def_agi);
			compareValue(sb, "魔法护甲", oldItem == null ? 0 : oldItem.def_mag, newItem.def_mag);
		}
		Hashtable oldTable = new Hashtable();
		Hashtable newTable = new Hashtable();
		// Keeps power codes in first-seen order, old item first, so each row appears once even
		// when both items share a code.
		Vector order = new Vector();
		if (oldItem != null) {
			oldItem.collectPowers(oldTable, order, type);
		}
		newItem.collectPowers(newTable, order, type);
		for (int i = 0; i < order.size(); i++) {
			Integer key = (Integer) order.elementAt(i);
			int o = getTableValue(oldTable, key);
			int n = getTableValue(newTable, key);
			short p = (short) key.intValue();
			// A zero on either side is shown as a dash. getItemStarFontColor picks the color from
			// the old and new values.
			String oldStr = o != 0 ? Define.getPowerDesc(p, (short) o) : "-";
			String newStr = n != 0 ? Define.getPowerDesc(p, (short) n) : "-";
			sb.append(oldStr).append(" -> ")
					.append(PowerString.makeColorString(newStr, GameWorld.getItemStarFontColor(o, n))).append('\n');
		}
		// Skill text is compared only for combine (type 2), and only when the new item has a
		// skill.
		if (type == 2 && !Tool.isNullText(newItem.skillDesc)) {
			sb.append("技能: ").append(oldItem != null && !Tool.isNullText(oldItem.skillDesc) ? oldItem.skillDesc : "-")
					.append(" -> ").append(PowerString.makeColorString(newItem.skillDesc, 0x00ff00)).append('\n');
		}
		// Type 0 always writes the name line, so this fallback can appear only for types 1 to 3
		// with nothing collected.
		if (order.size() == 0 && sb.length() == 0) {
			sb.append("属性没有变化");
		}
		String s = sb.toString();
		if (s.endsWith("\n")) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	private static void compareValue(StringBuffer sb, String title, int oldValue, int newValue) {
		// Rows where both sides are zero are left out.
		if (oldValue == 0 && newValue == 0) {
			return;
		}
		sb.append(title).append(": ").append(oldValue).append(" -> ")
				.append(PowerString.makeColorString(String.valueOf(newValue), GameWorld.getItemStarFontColor(oldValue, newValue)))
				.append('\n');
	}

	private static int getTableValue(Hashtable table, Integer key) {
		Integer v = (Integer) table.get(key);
		return v == null ? 0 : v.intValue();
	}

	/** 按比较类型收集 属性->值 */
	private void collectPowers(Hashtable table, Vector order, byte type) {
		boolean bind = isBinded();
		// Base powers are collected for every type except upgrade identify (3), which compares
		// only power4 to power7.
		if (type != 3) {
			addPower(table, order, power1, getpowerValueAdd(powerValue1, ascensionStar, star, bind, isAscension(power1)));
			addPower(table, order, power2, getpowerValueAdd(powerValue2, ascensionStar, star, bind, isAscension(power2)));
			addPower(table, order, power3, getpowerValueAdd((short) (powerValue3 + powerValue3add), ascensionStar, star,
					bind, isAscension(power3)));
		}
		if (type == 0) {
			// Bind powers count only while the item is bound. A 0 passed to addPower is dropped.
			addPower(table, order, bindPower1, bind ? bindPowerValue1 : 0);
			addPower(table, order, bindPower2, bind ? bindPowerValue2 : 0);
			if (attachDone > 0) {
				addPower(table, order, attachPower, attachValue);
			}
		}
		// Upgrade powers enter the plain compare and the upgrade-identify compare, scaled by the
		// upgrade stars.
		if (type == 0 || type == 3) {
			addPower(table, order, power4, getpowerValueAdd(powerValue4, upgradeAscensionStar, upgradeStar, bind, isAscension(power4)));
			addPower(table, order, power5, getpowerValueAdd(powerValue5, upgradeAscensionStar, upgradeStar, bind, isAscension(power5)));
			addPower(table, order, power6, getpowerValueAdd(powerValue6, upgradeAscensionStar, upgradeStar, bind, isAscension(power6)));
			addPower(table, order, power7, getpowerValueAdd(powerValue7, upgradeAscensionStar, upgradeStar, bind, isAscension(power7)));
		}
	}

	private static void addPower(Hashtable table, Vector order, short power, int value) {
		// Empty, zero and function entries never reach the table or the order list.
		if (power <= 0 || value == 0 || isFunctionPower(power)) {
			return;
		}
		Integer key = new Integer(power);
		int old = getTableValue(table, key);
		// Values with the same code from different slots are summed. Example: power1 = 5 with
		// value 10 and bound bindPower1 = 5 with value 4 gives 14 before star scaling.
		table.put(key, new Integer(old + value));
		if (!order.contains(key)) {
			order.addElement(key);
		}
	}

	// ======================== 一键快捷项 ========================

	/** 一键回血, 数量为背包中回血物品的总数 */
	public static Item getOneKeyQuickHP() {
		// Gets a client-only id and a quantity of 0. The count stays 0 when the bag list is null.
		Item item = createOneKeyItem(-10000, "一键回血", "自动使用背包中的回血物品,直到生命值回满。");
		Vector list = PlayerBag.getQuickHPItemVector(GameWorld.myPlayer);
		if (list != null) {
			int num = 0;
			for (int i = 0; i < list.size(); i++) {
				// The quantities of all listed HP items are summed, and the first item in the list
				// provides the icon. The sum is cast to short.
				Item hp = (Item) list.elementAt(i);
				num += hp.quantity;
				if (i == 0) {
					item.bagIcon = hp.bagIcon;
				}
			}
			item.quantity = (short) num;
		}
		return item;
	}

	public static Item getOneKeySpriteGuide() {
		return createOneKeyItem(-10001, "精灵指引", "打开精灵指引。");
	}

	public static Item getOneKeyWorldShop() {
		return createOneKeyItem(-10002, "世界商城", "打开世界商城。");
	}

	private static Item createOneKeyItem(int id, String name, String desc) {
		Item item = new Item();
		item.id = id;
		item.name = name;
		// Type 30 with world use gives class 4, so isCanUse(USE_WORLD) is true for these
		// pseudo-items.
		item.type = TYPE_USE;
		item.useType = USE_WORLD;
		item.desc = desc;
		item.quantity = 0;
		return item;
	}

	/** 宠物道具对应的宠物(出战宠物) */
	static MyPet getFightPet(Player player) {
		// instanceof is false for null, so a missing pet and a pet of another class both give
		// null.
		if (player == null || !(player.getPet() instanceof MyPet)) {
			return null;
		}
		return (MyPet) player.getPet();
	}
}
