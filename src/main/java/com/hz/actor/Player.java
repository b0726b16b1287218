/*
 * Holds the client-side data of a player character and its subclasses: identity, stats, money,
 * bag, skills, missions, setting bits and auto-pathing state. fromBytes fills the fields in the
 * fixed server order, then readValues routes extra numbered attributes through setValue, which
 * either writes a named field or defers to Model. The get and setValue switches must list the same
 * attribute types, or a value written through one would be read back from another place.
 * Auto-pathing runs in three steps: fromBytesByAutoMove builds the step list, logicPlayer consumes
 * one step per interval, and arriveAutoMove fires when the list empties.
 */
package com.hz.actor;

import java.util.Enumeration;
import java.util.Vector;

import com.hz.core.Item;
import com.hz.core.Mission;
import com.hz.core.PlayerBag;
import com.hz.core.PlayerTurnMonster;
import com.hz.core.Skill;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;

/**
 * 角色数据: 主角(也是宠物, 佣兵, 怪物, 列表玩家的父类). 血魔、属性点、金钱等有字段的属性
 * 经 get/addValue 按编号读写; 背包, 技能, 任务, 设置位, 自动寻路.
 */
public class Player extends Model {
	/** 任务最多个数 */
	static final int MISSION_MAX = 10;
	/** 设置位: 其他玩家简单显示(不加载形象) */
	static final int SETTING_SIMPLE_PLAYER = 268435456;
	/** 已从服务器取过的列表 */
	static final int LOAD_MERCENARY = 1;

	public int Pklosecount;
	public int Pkwincount;
	public short agi;
	public int arenaPoint;
	public int arenaStutas;
	/** 战斗状态位 */
	public int bStatus;
	public PlayerBag bag;
	public GameSprite battleSprite;
	public int combatPoint;
	public short con;
	public int countryHonor;
	/** 国家祝福值, 大于0时有国家BUFF */
	public int countrypowerValue;
	/** 属性点 */
	public short cp;
	public Vector formationList;
	public Skill formationSkill;
	public int hp;
	public int hpMax;
	public int mp;
	public int mpMax;
	public short ilt;
	public int integral;
	public int keepout_atk_time;
	public Mission[] missionList;
	/** 任务完成标记, 第 id 位为1表示任务 id 已完成 */
	public byte[] missionStatus;
	public int money1;
	public int money2;
	public int money3;
	/** 仓库开放格数 */
	public byte numStroe;
	public int partnerId = -1;
	public String partnerName;
	public PlayerTurnMonster playerTurnMonster;
	/** 战斗站位 */
	public byte position;
	/** 当前BUFF属性编号, 小于等于0为没有 */
	public short power = -1;
	public short powerValue;
	public Vector skillList;
	/** 技能点 */
	public int sp;
	public short str;
	public short wis;

	/** 战斗中的整数值(如护盾) */
	protected int battleIntValue;
	protected int setting;
	protected byte superQqLevel;
	/** 不穿时装时的身体形象 */
	protected int styleIcon;
	/** 自动寻路的方向(Byte: 0左 1右 2上 3下) */
	private Vector autoMoveList;
	/** 自动寻路到达后对话的NPC编号, -1为没有 */
	private int autoMoveNpcID = -1;
	/**
	 * Frames still to wait before logicPlayer takes the next step; it is reset to 0 whenever the
	 * path is cleared.
	 */
	private int autoMoveCounter;
	/** 已取过的列表(LOAD_*) */
	int loadFlag;
	/** 自己的佣兵(出战和休息的) */
	Vector myMercenaryList;

	public Player() {
		type = TYPE_PLAYER;
	}

	// ======================== 数据读取 ========================

	// Player.fromBytes(主角详细): i id, u name, b sex, b race, b job, s level, b level2, b vipLevel, b vipLevel2, i icon1, i icon2, i icon3, i styleIcon, s iconPet1, i status, i setting, u title, i countryId, u countryName, b countryRank, i countryHonor, i exp, i expMax, i exp2, i exp2Max, i hp, i hpMax, i mp, i mpMax, s cp, i sp, s str, s con, s agi, s ilt, s wis, i money1, i money2, i money3, i integral, i arenaPoint, i skyarenaPoint, i combatPoint, i enchantValue, i partnerId, u partnerName, b numStroe, s power, s powerValue, i countrypowerValue, b n, n×{s attType, i value}
	public static void fromBytes(Message msg, Model model) {
		// A null message or a non-Player model falls back to the Model layout, so subclasses with
		// their own data can still be read through this entry point.
		if (msg == null || !(model instanceof Player)) {
			Model.fromBytes(msg, model);
			return;
		}
		Player p = (Player) model;
		// The read order must match the server layout listed above field by field; skipping or
		// reordering a single read shifts every later value.
		p.id = msg.getInt();
		p.name = msg.getString();
		p.sex = msg.getByte();
		p.race = msg.getByte();
		p.job = msg.getByte();
		p.level = msg.getShort();
		// The legend level has no field of its own and lives in values[ATTR_LEVEL2]; getLevel2
		// reads it back from there.
		p.values[ATTR_LEVEL2] = msg.getByte();
		p.vipLevel = msg.getByte();
		p.vipLevel2 = msg.getByte();
		p.icon1 = msg.getInt();
		p.icon2 = msg.getInt();
		p.icon3 = msg.getInt();
		p.styleIcon = msg.getInt();
		p.iconPet1 = msg.getShort();
		p.status = msg.getInt();
		p.setting = msg.getInt();
		p.title = msg.getString();
		p.countryId = msg.getInt();
		p.countryName = msg.getString();
		p.countryRank = msg.getByte();
		p.countryHonor = msg.getInt();
		p.values[ATTR_EXP] = msg.getInt();
		p.values[ATTR_EXP_MAX] = msg.getInt();
		p.values[ATTR_EXP2] = msg.getInt();
		p.values[ATTR_EXP2_MAX] = msg.getInt();
		p.hp = msg.getInt();
		p.hpMax = msg.getInt();
		p.mp = msg.getInt();
		p.mpMax = msg.getInt();
		p.cp = msg.getShort();
		p.sp = msg.getInt();
		p.str = msg.getShort();
		p.con = msg.getShort();
		p.agi = msg.getShort();
		p.ilt = msg.getShort();
		p.wis = msg.getShort();
		p.money1 = msg.getInt();
		p.money2 = msg.getInt();
		p.money3 = msg.getInt();
		p.integral = msg.getInt();
		p.arenaPoint = msg.getInt();
		p.skyarenaPoint = msg.getInt();
		p.combatPoint = msg.getInt();
		p.enchantValue = msg.getInt();
		p.partnerId = msg.getInt();
		p.partnerName = msg.getString();
		p.numStroe = msg.getByte();
		p.power = msg.getShort();
		p.powerValue = msg.getShort();
		p.countrypowerValue = msg.getInt();
		// Runs last, so any attribute it sets overrides a field read earlier in this method.
		readValues(msg, p);
	}

	/** b n, n×{s attType, i value}: 直接设置的属性 */
	static void readValues(Message msg, Player p) {
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			short attType = msg.getShort();
			int value = msg.getInt();
			// setValue writes the named fields it knows; every other type goes to Model.setValue.
			p.setValue(attType, value);
		}
	}

	/** 重新读主角数据前清掉旧数据(背包、任务、技能另有数据块) */
	public void clearData() {
		pet = null;
		mercenaryList = null;
		myMercenaryList = null;
		loadFlag = 0;
		// A fresh array drops every numbered attribute, including level2 and exp, until the next
		// fromBytes refills it. The bag, missions and skills are left untouched.
		values = new int[ATTR_NUM];
		power = -1;
		powerValue = 0;
		countrypowerValue = 0;
		playerTurnMonster = null;
		partnerId = -1;
		partnerName = null;
		tabStatus = 0;
	}

	// 12027/12001 套装数据: b n, n×{s attType, i value}(直接设置的属性)
	public void fromItemSetData(Message msg) {
		readValues(msg, this);
		// Set bonuses can lower hpMax or mpMax, so current HP and MP are clamped again afterwards.
		checkHPMP();
	}

	// 装备附加技能等级: b n, n×{i skillID, b addLevel}
	public void fromSkillData(Message msg) {
		readSkillAddLevel(msg, false);
	}

	// 自动换装后的附加技能等级: b n, n×{i skillID, b addLevel}, 不在列表中的技能附加等级清零
	public void fromAutoEquipSkillData(Message msg) {
		readSkillAddLevel(msg, true);
	}

	private void readSkillAddLevel(Message msg, boolean isResetAll) {
		// When resetting, every bonus is zeroed first so that skills missing from the message end
		// up at 0; the plain update leaves them as they were.
		if (isResetAll && skillList != null) {
			for (int i = 0; i < skillList.size(); i++) {
				((Skill) skillList.elementAt(i)).addLevel = 0;
			}
		}
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			int skillID = msg.getInt();
			byte addLevel = msg.getByte();
			Skill skill = getSkillByIdInList(skillID);
			// IDs the player has not learned are ignored.
			if (skill != null) {
				skill.addLevel = addLevel;
			}
		}
	}

	// 10527 自动寻路: b targetGx, b targetGy, b npcID(-1为没有)
	public void fromBytesByAutoMove(Message msg) {
		int tgx = msg.getByte();
		int tgy = msg.getByte();
		autoMoveNpcID = msg.getByte();
		// Keeps the autoMoveNpcID just read, whereas clearAutoMoveList would reset it to -1.
		clearAutoMoveListOnly();
		Vector path = GameWorld.searchPath(gx, gy, tgx, tgy, true);
		if (path.size() == 0 && autoMoveNpcID >= 0) {
			// NPC所在格不能走时走到旁边
			int[][] around = { { tgx, tgy + 1 }, { tgx - 1, tgy }, { tgx + 1, tgy }, { tgx, tgy - 1 } };
			for (int i = 0; i < around.length && path.size() == 0; i++) {
				path = GameWorld.searchPath(gx, gy, around[i][0], around[i][1], true);
			}
		}
		autoMoveList = path;
		// If no path exists, arrival runs at once, so the NPC dialog can open without the player
		// moving.
		if (path.size() == 0) {
			arriveAutoMove();
		}
	}

	// ======================== 属性 ========================

	public int get(int attType) {
		switch (attType) {
		// The battle and world HP/MP types share one field each.
		case ATTR_HP:
		case ATTR_BATTLE_HP:
			return hp;
		case ATTR_MP:
		case ATTR_BATTLE_MP:
			return mp;
		case ATTR_HP_MAX:
			return hpMax;
		case ATTR_MP_MAX:
			return mpMax;
		case ATTR_CP:
			return cp;
		case ATTR_SP:
			return sp;
		case ATTR_STR:
			return str;
		case ATTR_CON:
			return con;
		case ATTR_AGI:
			return agi;
		case ATTR_ILT:
			return ilt;
		case ATTR_WIS:
			return wis;
		case ATTR_MONEY1:
			return money1;
		case ATTR_MONEY2:
			return money2;
		case ATTR_MONEY3:
			return money3;
		case ATTR_ARENA_POINT:
			return arenaPoint;
		case ATTR_LEFT_WEAPON:
			// Weapons are reported as the item type in bag slots 0 and 2, with 0 when the slot is
			// empty.
			return getEquipType(0);
		case ATTR_RIGHT_WEAPON:
			return getEquipType(2);
		}
		return super.get(attType);
	}

	protected void setValue(int attType, int value) {
		switch (attType) {
		case ATTR_HP:
		case ATTR_BATTLE_HP:
			hp = value;
			break;
		case ATTR_MP:
		case ATTR_BATTLE_MP:
			mp = value;
			break;
		case ATTR_HP_MAX:
			hpMax = value;
			break;
		case ATTR_MP_MAX:
			mpMax = value;
			break;
		case ATTR_CP:
			// The short fields keep only the low 16 bits, so for example 40000 is stored as
			// -25536.
			cp = (short) value;
			break;
		case ATTR_SP:
			sp = value;
			break;
		case ATTR_STR:
			str = (short) value;
			break;
		case ATTR_CON:
			con = (short) value;
			break;
		case ATTR_AGI:
			agi = (short) value;
			break;
		case ATTR_ILT:
			ilt = (short) value;
			break;
		case ATTR_WIS:
			wis = (short) value;
			break;
		case ATTR_MONEY1:
			money1 = value;
			break;
		case ATTR_MONEY2:
			money2 = value;
			break;
		case ATTR_MONEY3:
			money3 = value;
			break;
		case ATTR_ARENA_POINT:
			arenaPoint = value;
			break;
		default:
			super.setValue(attType, value);
			break;
		}
	}

	/** 11037 文字属性: 1 名字 2 称号 3 国家名 4 伴侣名 5 备注 6 摊位名 */
	public void addValue(short attType, String value) {
		switch (attType) {
		case 1:
			// The sprite is rebuilt because the displayed name is part of it; codes not listed
			// here are ignored.
			setName(value);
			refreshWorldSprite();
			break;
		case 2:
			title = value;
			break;
		case 3:
			setCountryName(value);
			break;
		case 4:
			partnerName = value;
			break;
		case 5:
			remark = value;
			break;
		case 6:
			shopName = value;
			break;
		}
	}

	/** 装备栏某格的物品类型, 没有为0 */
	private int getEquipType(int pos) {
		if (bag == null) {
			return 0;
		}
		Item item = bag.getItem(pos);
		return item != null ? item.type : 0;
	}

	/** 设置某种金钱的余额 */
	public void setMoneyByType(int moneyType, int value) {
		setMoneyByType(moneyType, value, null);
	}

	/** 设置某种金钱的余额, sb 不为空时记下增减 */
	public void setMoneyByType(int moneyType, int value, StringBuffer sb) {
		// Types outside the numeric range ATTR_MONEY1..ATTR_MONEY3 change nothing.
		if (moneyType < ATTR_MONEY1 || moneyType > ATTR_MONEY3) {
			return;
		}
		int old = get(moneyType);
		setValue(moneyType, value);
		if (sb != null && value != old) {
			// The line is "+50" when 100 becomes 150. When 100 becomes 80 it is "-20", because a
			// negative difference carries its own sign.
			sb.append(getMoneyText(moneyType)).append(value > old ? "+" : "").append(value - old).append("\n");
		}
	}

	/** 血魔不超过上限, 不小于0 */
	public void checkHPMP() {
		// A max of 0 or less counts as not yet known, so no upper cap is applied; the lower bound
		// of 0 always applies.
		if (hpMax > 0 && hp > hpMax) {
			hp = hpMax;
		}
		if (mpMax > 0 && mp > mpMax) {
			mp = mpMax;
		}
		if (hp < 0) {
			hp = 0;
		}
		if (mp < 0) {
			mp = 0;
		}
	}

	/** 升级等: 血魔回满 */
	public void resumeHPMP() {
		hp = hpMax;
		mp = mpMax;
	}

	public boolean isDead() {
		return hp <= 0;
	}

	public boolean isBattleStatus(int bit) {
		return (bStatus & bit) != 0;
	}

	public void setBattleIntValue(int value) {
		battleIntValue = value;
	}

	/** 离开战斗: 清战斗状态和站位, 血魔回到合法范围 */
	public void resetBattleBuffer() {
		bStatus = 0;
		battleIntValue = 0;
		keepout_atk_time = 0;
		position = 0;
		checkHPMP();
		if (battleSprite != null) {
			// The battle sprite may have been hidden during the fight, so it is shown again here.
			battleSprite.setSpriteVisible(true);
		}
	}

	// ======================== BUFF ========================

	/** 获得一个战斗BUFF(只保留最新的一个) */
	public void addFightPower(short powerID, short value) {
		// Overwrites any previous BUFF, which is why only one can be active at a time.
		power = powerID;
		powerValue = value;
	}

	/** 押镖结束等: 去掉BUFF */
	public void clearFightPower() {
		power = -1;
		powerValue = 0;
	}

	public boolean isPower() {
		return power > 0;
	}

	public boolean isHasCountrypower() {
		return countrypowerValue > 0;
	}

	// ======================== 基本数据 ========================

	public void setId(int _id) {
		id = _id;
	}

	public void setName(String _name) {
		name = _name;
	}

	public void setSex(byte _sex) {
		sex = _sex;
	}

	public void setCountryId(int _countryId) {
		countryId = _countryId;
	}

	public void setCountryName(String _countryName) {
		countryName = _countryName;
	}

	/** 离开国家 */
	public void clearCountry() {
		countryId = 0;
		countryName = null;
		countryRank = 0;
		countryHonor = 0;
		countrypowerValue = 0;
	}

	public String getCountryRankStr() {
		// A countryId of 0 or less means the player has no country, which is also what
		// clearCountry sets.
		if (countryId <= 0) {
			return "无";
		}
		return com.hz.core.Define.getRankString(countryRank);
	}

	public int getIcon2() {
		return icon2;
	}

	public int getIcon3() {
		return icon3;
	}

	/** 传奇等级 */
	public byte getLevel2() {
		return (byte) values[ATTR_LEVEL2];
	}

	public int getEnchantValue() {
		return enchantValue;
	}

	public int getSuperQqLevel() {
		return superQqLevel;
	}

	public void setStatusBit(int bit) {
		status |= bit;
	}

	public void clearStatusBit(int bit) {
		status &= ~bit;
	}

	/** 游客角色(名字或账号还是游客的) */
	public boolean isTourist() {
		// The character counts as a tourist if either the actor name or the logged-in account name
		// matches.
		return GameWorld.isTouristActorName(name) || GameWorld.isTouristPlayerName(GameWorld.username);
	}

	// ======================== 设置 ========================

	public int getSetting() {
		return setting;
	}

	public void setSetting(int _setting) {
		setting = _setting;
	}

	public boolean isSettingBit(int bit) {
		return (setting & bit) != 0;
	}

	public void setSettingBit(int bit) {
		setting |= bit;
	}

	public void clearSettingBit(int bit) {
		setting &= ~bit;
	}

	// ======================== 队伍 ========================

	public boolean isInTeam() {
		return isPlayerTeam();
	}

	public Vector getMembers() {
		return members;
	}

	/** 队伍中有玩家队员(不只是佣兵) */
	public boolean isHasPlayerMember() {
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				Model m = (Model) members.elementAt(i);
				// Null entries and non-player types such as mercenaries are skipped.
				if (m != null && m.getType() == TYPE_PLAYER) {
					return true;
				}
			}
		}
		return false;
	}

	/** 出战的佣兵 */
	public Model[] getMerList() {
		if (mercenaryList == null) {
			return null;
		}
		// The result is a copied array, so changes to it leave mercenaryList alone. The method
		// returns null, not an empty array, when there is no list.
		Model[] list = new Model[mercenaryList.size()];
		mercenaryList.copyInto(list);
		return list;
	}

	// ======================== 背包 ========================

	public void setBag(PlayerBag _bag) {
		bag = _bag;
	}

	/** 身上的装备(装备栏 0-29) */
	public Vector getBagAllEquip() {
		Vector list = new Vector();
		if (bag != null) {
			// Equipment slots are 0-29 of the bag; empty slots are left out, and every call
			// returns a new Vector.
			for (int i = 0; i < 30; i++) {
				Item item = bag.getItem(i);
				if (item != null) {
					list.addElement(item);
				}
			}
		}
		return list;
	}

	/** 身上装备某种属性(power)的数值总和 */
	public int getBagEquipPowerValue(int powerID) {
		int sum = 0;
		Vector list = getBagAllEquip();
		for (int i = 0; i < list.size(); i++) {
			Item item = (Item) list.elementAt(i);
			// Each worn item contributes its two power slots for this ID.
			sum += item.getPower1AndPower2(powerID);
		}
		return sum;
	}

	// ======================== 形象 ========================

	/** 按装备重新算形象: 时装或身体, 武器, 坐骑 */
	public void updateIcon() {
		if (bag == null) {
			return;
		}
		Item fashion = bag.getItem(13);
		// The fashion icon wins when positive, then styleIcon; if neither is positive, icon1 keeps
		// its old value.
		if (fashion != null && fashion.icon > 0) {
			icon1 = fashion.icon;
		} else if (styleIcon > 0) {
			icon1 = styleIcon;
		}
		Item weapon = bag.getItem(0);
		// Weapon slot 0 drives icon2 and mount slot 15 drives icon3, each becoming 0 when the slot
		// is empty.
		icon2 = weapon != null ? weapon.icon : 0;
		Item mount = bag.getItem(15);
		icon3 = mount != null ? mount.icon : 0;
	}

	public void updateAndRefreshIcon() {
		updateIcon();
		refreshWorldSprite();
	}

	/** 地图形象, 同时重建战斗形象 */
	public void refreshWorldSprite() {
		super.refreshWorldSprite();
		// The battle sprite is rebuilt along with the world one, so both always reflect the same
		// icons.
		battleSprite = createSprite(false);
	}

	/** 重建自己、宠物、佣兵以及地图上其他玩家的形象 */
	public void refreshPlayerAllSprite() {
		refreshWorldSprite();
		if (pet != null) {
			pet.refreshWorldSprite();
		}
		if (mercenaryList != null) {
			for (int i = 0; i < mercenaryList.size(); i++) {
				((Model) mercenaryList.elementAt(i)).refreshWorldSprite();
			}
		}
		// Other players are redrawn only when this is the local player, for example after a change
		// to the simple-display setting.
		if (this == GameWorld.myPlayer && GameWorld.otherModels != null) {
			Enumeration en = GameWorld.otherModels.elements();
			while (en.hasMoreElements()) {
				Model m = (Model) en.nextElement();
				if (m != null) {
					m.refreshWorldSprite();
				}
			}
		}
	}

	/** 穿上 item 后的样子(预览用) */
	public static GameSprite getCompareSprite(Player player, Item item) {
		if (item == null) {
			return player != null ? player.createSprite(false) : null;
		}
		// A throwaway Player carries only the three icons, so createSprite draws the preview
		// without touching the real character.
		Player p = new Player();
		if (player != null) {
			p.icon1 = player.icon1;
			p.icon2 = player.icon2;
			p.icon3 = player.icon3;
		}
		int t = item.type;
		if (t == 21 || t == 22) {
			// 坐骑, 翅膀: 直接显示物品形象
			p.icon1 = item.icon;
		} else if ((t >= 1 && t <= 10) || t == 24) {
			// Types 1-10 and 24 replace icon2; any other type with a positive icon replaces icon1.
			p.icon2 = item.icon;
		} else if (item.icon > 0) {
			p.icon1 = item.icon;
		}
		return p.createSprite(false);
	}

	// ======================== 技能 ========================

	private Skill getSkillByIdInList(int skillID) {
		if (skillList != null) {
			for (int i = 0; i < skillList.size(); i++) {
				Skill s = (Skill) skillList.elementAt(i);
				if (s != null && s.id == skillID) {
					return s;
				}
			}
		}
		return null;
	}

	/** 已学技能的等级, 没学为0 */
	public int getSkillLevelByID(int skillID) {
		Skill s = getSkillByIdInList(skillID);
		return s != null ? s.level : 0;
	}

	/** 学会(或升级)技能 */
	public void learnSkill(Skill skill) {
		if (skill == null) {
			return;
		}
		if (skillList == null) {
			skillList = new Vector();
		}
		Skill old = getSkillByIdInList(skill.id);
		if (old != null) {
			// The equipment bonus level from the old entry carries over, and the new skill takes
			// the old one's list position.
			skill.addLevel = old.addLevel;
			skillList.setElementAt(skill, skillList.indexOf(old));
		} else {
			skillList.addElement(skill);
		}
	}

	/**
	 * 技能商店分组: 3 主动, 1 被动, 2 自动(装备附加), 4 遗忘(已学会的).
	 * 技能类型取自技能说明的第二行(Skill 不提供类型).
	 */
	public static Vector getSkillListByType(Vector list, byte skillType) {
		Vector result = new Vector();
		if (list == null) {
			return result;
		}
		Player my = GameWorld.myPlayer;
		for (int i = 0; i < list.size(); i++) {
			Skill s = (Skill) list.elementAt(i);
			if (s == null) {
				continue;
			}
			boolean add;
			if (skillType == 4) {
				// Group 4 shows only skills the local player has already learned, at level greater
				// than 0.
				add = my != null && my.getSkillLevelByID(s.id) > 0;
			} else {
				String desc = s.getDesc(false, 0);
				// Classification is first match wins: an add skill gives 2, description text
				// containing "\n被动技能" gives 1, "\n阵法" gives 0, and anything else gives 3.
				int t = 3;
				if (s.isAddSkill()) {
					t = 2;
				} else if (desc != null && desc.indexOf("\n被动技能") >= 0) {
					t = 1;
				} else if (desc != null && desc.indexOf("\n阵法") >= 0) {
					t = 0;
				}
				add = t == skillType;
			}
			if (add) {
				result.addElement(s);
			}
		}
		return result;
	}

	// ======================== 任务 ========================

	public void addMission(Mission mission) {
		if (mission == null) {
			return;
		}
		if (missionList == null) {
			missionList = new Mission[MISSION_MAX];
		}
		int free = -1;
		// The loop does not stop at the first free slot, so a mission with the same ID further
		// along is replaced in place instead of being added twice.
		for (int i = 0; i < missionList.length; i++) {
			if (missionList[i] == null) {
				if (free < 0) {
					free = i;
				}
			} else if (missionList[i].getId() == mission.getId()) {
				missionList[i] = mission;
				return;
			}
		}
		// When all MISSION_MAX slots are taken, the mission is not stored.
		if (free >= 0) {
			missionList[free] = mission;
		}
	}

	public void deleteMission(Mission mission) {
		if (mission == null || missionList == null) {
			return;
		}
		for (int i = 0; i < missionList.length; i++) {
			// Matches by identity or by ID, and clears every matching slot.
			if (missionList[i] == mission
					|| (missionList[i] != null && missionList[i].getId() == mission.getId())) {
				missionList[i] = null;
			}
		}
	}

	public Mission getMissionById(int missionID) {
		if (missionList != null) {
			for (int i = 0; i < missionList.length; i++) {
				if (missionList[i] != null && missionList[i].getId() == missionID) {
					return missionList[i];
				}
			}
		}
		return null;
	}

	/** 打怪后更新所有杀怪任务的进度, 进度文字加到 sb */
	public void updateAllKillMission(int[] monsterIDs, int[] nums, StringBuffer sb) {
		if (missionList == null || monsterIDs == null || nums == null) {
			return;
		}
		for (int i = 0; i < missionList.length; i++) {
			Mission m = missionList[i];
			if (m == null) {
				continue;
			}
			// monsterIDs[k] is paired with nums[k], and the loop stops at the shorter of the two
			// arrays.
			for (int k = 0; k < monsterIDs.length && k < nums.length; k++) {
				String desc = m.addKillCount(monsterIDs[k], nums[k]);
				if (desc != null && sb != null) {
					// Each progress line is wrapped in yellow.
					sb.append(PowerString.makeColorString(desc, 0xffff00)).append("\n");
				}
			}
		}
	}

	/** 获得物品后, 需要该物品的任务的收集进度加到 sb */
	public void getMissionHaveItemDesc(int itemID, StringBuffer sb) {
		if (missionList == null || sb == null) {
			return;
		}
		for (int i = 0; i < missionList.length; i++) {
			Mission m = missionList[i];
			if (m != null) {
				String desc = m.getItemProgress(this, itemID);
				if (desc != null) {
					sb.append("\n").append(PowerString.makeColorString(desc, 0xffff00));
				}
			}
		}
	}

	// ======================== 自动寻路 ========================

	public boolean isAutoMove() {
		return autoMoveList != null && autoMoveList.size() > 0;
	}

	public void clearAutoMoveList() {
		clearAutoMoveListOnly();
		autoMoveNpcID = -1;
	}

	private void clearAutoMoveListOnly() {
		if (autoMoveList != null) {
			autoMoveList.removeAllElements();
		}
		autoMoveCounter = 0;
	}

	/** 每帧: 自动寻路时按速度一格一格走 */
	public void logicPlayer() {
		super.logicPlayer();
		// Only the local player follows a path, and not while no map is loaded.
		if (!isAutoMove() || this != GameWorld.myPlayer || GameWorld.gameMap == null) {
			return;
		}
		int speed = GameWorld.getSpeed(this);
		// The result is the number of frames per tile step. If TILE / speed is 4, the counter is
		// set to 3, so one step is taken on every fourth call.
		int frames = speed > 0 ? TILE / speed : 1;
		if (autoMoveCounter > 0) {
			autoMoveCounter--;
			return;
		}
		autoMoveCounter = frames > 1 ? frames - 1 : 0;
		byte d = ((Byte) autoMoveList.elementAt(0)).byteValue();
		autoMoveList.removeElementAt(0);
		int ngx = gx;
		int ngy = gy;
		switch (d) {
		case 0:
			ngx--;
			break;
		case 1:
			ngx++;
			break;
		case 2:
			ngy--;
			break;
		// Direction codes other than 0, 1 and 2 all step downward.
		default:
			ngy++;
			break;
		}
		if (!GameWorld.gameMap.isCanPass(ngx, ngy)) {
			// A blocked tile cancels the rest of the path and the NPC target without arriving.
			clearAutoMoveList();
			return;
		}
		setPosition(ngx, ngy);
		if (autoMoveList.size() == 0) {
			arriveAutoMove();
		}
	}

	/** 寻路到达: 有目标NPC时和它对话 */
	private void arriveAutoMove() {
		int npcID = autoMoveNpcID;
		// The target is cleared before doNpc runs, so a path started during the dialog keeps its
		// own NPC.
		autoMoveNpcID = -1;
		if (npcID >= 0) {
			NPC npc = GameWorld.getNpcByID(npcID, true);
			if (npc != null) {
				NPC.doNpc(npc);
			}
		}
		// This runs on every arrival, whether or not there was an NPC.
		GameWorld.checkOneKeyMissionFinish(true);
	}
}
