/*
 * Base for every named, positioned character on the map: the main player, other players, pets,
 * mercenaries and monsters. Numbered attributes live in a values array and are read through get.
 * They are changed through addValue, which either adds or sets depending on the code range, and
 * through setValue, which subclasses can redirect to fields. The grid position (gx, gy) is
 * authoritative. setPosition decides whether the pixel position snaps or slides, and logicPlayer
 * moves px/py toward the cell each frame while driving the queued Control objects and sprites. A
 * leader's members list and the leaderID fields tie a team together; with the two-person mount
 * icon, members are hidden and the leader draws a shared sprite.
 */
package com.hz.actor;

import java.util.Vector;

import com.hz.common.Tool;
import com.hz.main.Control;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.UIHandler;

/**
 * 地图上有名字、编号、位置的一切角色的基类(其他玩家, 主角, 宠物, 佣兵, 怪物).
 * 属性按编号存取(get/addValue), 另有状态位(status, 服务器下发)和标记位(tabStatus, 客户端).
 * 位置: gx,gy 为格子坐标, px,py 为像素坐标(格子左上角, 走动时向目标格滑动).
 */
public class Model {
	/** 格子大小(像素) */
	static final int TILE = 24;

	// ---- 模型类型 type ----
	static final byte TYPE_MONSTER = 1;
	/**
	 * Type codes stored in type and returned by getType.
	 */
	static final byte TYPE_NPC = 2;
	static final byte TYPE_PLAYER = 3;
	static final byte TYPE_PET = 4;
	static final byte TYPE_MERCENARY = 5;

	// ---- 属性编号(get/addValue) ----
	static final int ATTR_EXP = 0;
	/**
	 * Attribute numbers below ATTR_NUM index values directly; ATTR_LEVEL, ATTR_BATTLE_HP and
	 * ATTR_BATTLE_MP are redirected in get and addValue.
	 */
	static final int ATTR_EXP_MAX = 1;
	static final int ATTR_HP = 2;
	static final int ATTR_MP = 3;
	static final int ATTR_CP = 4;
	static final int ATTR_SP = 5;
	static final int ATTR_STR = 6;
	static final int ATTR_CON = 7;
	static final int ATTR_AGI = 8;
	static final int ATTR_ILT = 9;
	static final int ATTR_WIS = 10;
	static final int ATTR_MONEY1 = 11;
	static final int ATTR_MONEY2 = 12;
	static final int ATTR_MONEY3 = 13;
	static final int ATTR_KILL_MONSTER = 18;
	static final int ATTR_HP_MAX = 29;
	static final int ATTR_MP_MAX = 30;
	static final int ATTR_ARENA_POINT = 68;
	static final int ATTR_LEFT_WEAPON = 71;
	static final int ATTR_RIGHT_WEAPON = 72;
	static final int ATTR_GROW_LEVEL = 83;
	static final int ATTR_BATTLE_HP = 91;
	static final int ATTR_BATTLE_MP = 92;
	static final int ATTR_LEVEL = 106;
	static final int ATTR_LEVEL2 = 118;
	static final int ATTR_EXP2 = 119;
	static final int ATTR_EXP2_MAX = 120;
	/** 属性表大小, 编号小于此值的属性都存在 values 里 */
	static final int ATTR_NUM = 128;
	/** 直接设置(不是加): 经验, 经验上限, 传奇经验, 传奇经验上限 */
	static final int SET_EXP = 5001;
	/**
	 * Codes 5001 to 5004 set the experience attributes outright instead of adding to them.
	 */
	static final int SET_EXP_MAX = 5002;
	static final int SET_EXP2 = 5003;
	static final int SET_EXP2_MAX = 5004;
	/** 10000+编号: 直接设置该属性 */
	static final int SET_BASE = 10000;

	// ---- 状态位 status(服务器) ----
	static final int STATUS_ONLINE = 1;
	/**
	 * Bits of status, which is read from the server in fromBytes and tested with isStatusBit.
	 */
	static final int STATUS_HAS_PHOTO = 2;
	static final int STATUS_DELETE = 4;
	static final int STATUS_ROBOT = 8;
	static final int STATUS_SELL = 16;
	static final int STATUS_OFFLINE_MISSION = 512;
	static final int STATUS_VIP = 1024;
	static final int STATUS_SUPREME_NAME = 65536;
	static final int STATUS_MONTH_CARD = 262144;
	static final int STATUS_SUPER_QQ = 524288;

	// ---- 标记位 tabStatus(客户端) ----
	static final int TAB_REMOVED = 64;
	/**
	 * Client-side bits kept in tabStatus and changed through setTabStatus.
	 */
	static final int TAB_NEW_MAIL = 8192;
	static final int TAB_NEW_ATTR = 16384;
	static final int TAB_NEW_CHAT = 32768;

	/** 模式 */
	static final byte MODE_NORMAL = 0;
	/**
	 * mode is read in fromBytes; isBattleMode compares against MODE_BATTLE.
	 */
	static final byte MODE_BATTLE = 1;

	/** 双人坐骑(房屋)的形象编号: 队长有队员同乘时整体显示为此精灵 */
	static final int TWO_PEOPLE_HOUSE_ICON = 790;

	/** 玩家编号 = 区号 × AREA_ID_BASE + 区内编号 */
	private static final int AREA_ID_BASE = 1000000;
	/** 一支队伍最多人数(含队长) */
	private static final int TEAM_MAX = 5;

	/** 主角头像 */
	public static GameSprite myHeadSprite;

	/**
	 * Extra display strings; shopName is filled by fromBytes only when the shop flag is set.
	 */
	public String petraidersinfo;
	public String shopName;
	public int skyarenaPoint;

	/**
	 * Defaults to a player; subclasses or the byte constructor change it.
	 */
	protected byte type = TYPE_PLAYER;
	protected int id;
	protected String name = "";
	protected byte sex;
	protected byte race;
	protected byte job;
	protected int level;
	protected byte vipLevel;
	protected byte vipLevel2;
	protected int icon1;
	protected int icon2;
	protected int icon3;
	protected short iconPet1;
	/**
	 * Grid coordinates; px/py are pixels and equal gx*TILE, gy*TILE once any slide has finished.
	 * For example, gx 3 gives px 72.
	 */
	protected int gx;
	protected int gy;
	protected int px;
	protected int py;
	/** 朝向 0左 1右 2上 3下 */
	protected byte dir = 3;
	protected byte mode;
	/**
	 * status holds server bits and tabStatus holds client bits; the two are never mixed.
	 */
	protected int status;
	protected int tabStatus;
	protected String title;
	protected String remark;
	protected String info;
	protected int countryId;
	protected String countryName;
	protected byte countryRank;
	/**
	 * 0 means not in a team; equal to id means this model leads.
	 */
	protected int leaderID;
	protected Vector members;
	protected Model pet;
	/**
	 * The fighting mercenaries, keyed by groupId, with at most one per group as kept by
	 * addMercenary.
	 */
	protected Vector mercenaryList;
	protected GameSprite sprite;
	/**
	 * A queue of movement commands consumed from its head by logicPlayer.
	 */
	protected Vector controlList;
	protected boolean isShopMode;
	protected byte shopType;
	protected int enchantValue;
	/** 按编号存放的属性 */
	protected int[] values = new int[ATTR_NUM];
	/** 同乘双人坐骑而隐藏 */
	protected boolean isHideInHouse;

	public Model() {
	}

	public Model(byte _type) {
		type = _type;
	}

	/** 聊天等处临时用的模型, 只有编号和名字 */
	public Model(int _id, String _name) {
		id = _id;
		name = _name;
	}

	// ======================== 数据读取 ========================

	// Model.fromBytes: i id, u name, b sex, b race, b job, s level, b vipLevel, b vipLevel2, i icon1, i icon2, i icon3, b gx, b gy, b mode, i status, u title, i countryId, u countryName, b countryRank, i hp, i hpMax, z isShop, [b shopType, u shopName]
	public static void fromBytes(Message msg, Model model) {
		// Null input is ignored. Otherwise fields are read in wire order, and the position goes
		// through setPosition so the facing and slide rules apply.
		if (msg == null || model == null) {
			return;
		}
		model.id = msg.getInt();
		model.name = msg.getString();
		model.sex = msg.getByte();
		model.race = msg.getByte();
		model.job = msg.getByte();
		model.level = msg.getShort();
		model.vipLevel = msg.getByte();
		model.vipLevel2 = msg.getByte();
		model.icon1 = msg.getInt();
		model.icon2 = msg.getInt();
		model.icon3 = msg.getInt();
		model.setPosition(msg.getByte(), msg.getByte());
		model.mode = msg.getByte();
		model.status = msg.getInt();
		model.title = msg.getString();
		model.countryId = msg.getInt();
		model.countryName = msg.getString();
		model.countryRank = msg.getByte();
		// HP uses SET_BASE so the values are assigned rather than added to the old ones.
		model.addValue(SET_BASE + ATTR_HP, msg.getInt());
		model.addValue(SET_BASE + ATTR_HP_MAX, msg.getInt());
		model.isShopMode = msg.getBoolean();
		if (model.isShopMode) {
			model.shopType = msg.getByte();
			model.shopName = msg.getString();
		}
	}

	// ======================== 属性 ========================

	/** 按编号取属性 */
	public int get(int attType) {
		// Level comes from its field, and the battle hp/mp codes read the normal hp/mp slots; any
		// code outside 0..127 gives 0.
		switch (attType) {
		case ATTR_LEVEL:
			return level;
		case ATTR_BATTLE_HP:
			return values[ATTR_HP];
		case ATTR_BATTLE_MP:
			return values[ATTR_MP];
		}
		if (attType >= 0 && attType < ATTR_NUM) {
			return values[attType];
		}
		return 0;
	}

	/**
	 * 改变属性: 编号小于 ATTR_NUM 的是加上 value, SET_EXP..SET_EXP2_MAX 和 SET_BASE+编号 是直接设置.
	 */
	public void addValue(int attType, int value) {
		// For example, with hp 100, addValue(ATTR_HP, -30) leaves 70, while addValue(SET_BASE +
		// ATTR_HP, 50) leaves 50. Codes in neither range do nothing.
		int setType = -1;
		switch (attType) {
		case SET_EXP:
			setType = ATTR_EXP;
			break;
		case SET_EXP_MAX:
			setType = ATTR_EXP_MAX;
			break;
		case SET_EXP2:
			setType = ATTR_EXP2;
			break;
		case SET_EXP2_MAX:
			setType = ATTR_EXP2_MAX;
			break;
		default:
			if (attType >= SET_BASE && attType < SET_BASE + ATTR_NUM) {
				setType = attType - SET_BASE;
			}
			break;
		}
		if (setType >= 0) {
			setValue(setType, value);
		} else if (attType >= 0 && attType < ATTR_NUM) {
			// Adding to a battle hp/mp code writes into the normal slot, so ATTR_BATTLE_HP (91)
			// changes values[ATTR_HP].
			int target = attType == ATTR_BATTLE_HP ? ATTR_HP : (attType == ATTR_BATTLE_MP ? ATTR_MP : attType);
			setValue(target, get(attType) + value);
		}
	}

	/** 直接设置属性, 子类把有字段的属性存进字段 */
	protected void setValue(int attType, int value) {
		// Level goes to its field, so get(ATTR_LEVEL) sees the change; values in the array outside
		// the range are ignored.
		if (attType == ATTR_LEVEL) {
			level = value;
		} else if (attType >= 0 && attType < ATTR_NUM) {
			values[attType] = value;
		}
	}

	/** 金钱名称: 11 黄金 12 金叶 13 铜币 */
	public static String getMoneyText(int moneyType) {
		switch (moneyType) {
		case ATTR_MONEY1:
			return "黄金";
		case ATTR_MONEY2:
			return "金叶";
		case ATTR_MONEY3:
			return "铜币";
		case ATTR_ARENA_POINT:
			return "竞技积分";
		}
		// Any other money code gives an empty name.
		return "";
	}

	/** 主角的钱够不够, 不够时提示 */
	public static boolean checkEnoughMoney(int money1, int money2, int money3) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return false;
		}
		// Zero or negative needs are skipped; checking stops at the first shortfall, so only one
		// alert is shown.
		int[] need = { money1, money2, money3 };
		for (int i = 0; i < need.length; i++) {
			if (need[i] > 0 && player.get(ATTR_MONEY1 + i) < need[i]) {
				UIHandler.alertMessage(getMoneyText(ATTR_MONEY1 + i) + "不足,需要" + getMoneyText(ATTR_MONEY1 + i) + need[i]);
				return false;
			}
		}
		return true;
	}

	/** 设置主角的三种金钱余额, sb 不为空时记下变化 */
	public static void setPlayerMoney(int money1, int money2, int money3, StringBuffer sb) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		// Each balance is replaced rather than added; setMoneyByType receives sb for recording the
		// change.
		player.setMoneyByType(ATTR_MONEY1, money1, sb);
		player.setMoneyByType(ATTR_MONEY2, money2, sb);
		player.setMoneyByType(ATTR_MONEY3, money3, sb);
		UIHandler.updateWorldPlayerInfoUI();
	}

	/** 清掉玩家已从服务器取过的列表(佣兵/宠物), 打开界面时重新取 */
	public static void cleanDelType(Player player) {
		if (player != null) {
			// Clears every loaded bit, not just the mercenary one, so any list guarded by loadFlag
			// is fetched again.
			player.loadFlag = 0;
			player.myMercenaryList = null;
		}
	}

	// ======================== 基本数据 ========================

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public byte getSex() {
		return sex;
	}

	public byte getRace() {
		return race;
	}

	public byte getJob() {
		return job;
	}

	public int getLevel() {
		return level;
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(byte v) {
		vipLevel = v;
	}

	public byte getVipLevel2() {
		return vipLevel2;
	}

	public void setVipLevel2(byte v) {
		vipLevel2 = v;
	}

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String _remark) {
		remark = _remark;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String _info) {
		info = _info;
	}

	/** 玩家看到的编号(区内编号); isShow 时带括号 */
	public String getClientUid(boolean isShow) {
		// For example, id 12,034,567 gives 34567, shown as "(ID:34567)".
		String uid = String.valueOf(id % AREA_ID_BASE);
		return isShow ? "(ID:" + uid + ")" : uid;
	}

	public int getCountryId() {
		return countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public byte getCountryRank() {
		return countryRank;
	}

	public void setCountryRank(byte rank) {
		countryRank = rank;
	}

	public int getIcon1() {
		return icon1;
	}

	public void setIcon1(int icon) {
		icon1 = icon;
	}

	public void setIcon2(int icon) {
		icon2 = icon;
	}

	public void setIcon3(int icon) {
		icon3 = icon;
	}

	/** 宠物皮肤, 玩家变身后的形象; 大于0时代替原形象 */
	public void setIconpet1(short icon) {
		iconPet1 = icon;
	}

	public void setEnchantValue(int value) {
		enchantValue = value;
	}

	public void setMode(byte _mode) {
		mode = _mode;
	}

	public boolean isBattleMode() {
		return mode == MODE_BATTLE;
	}

	public boolean isStatusBit(int bit) {
		return (status & bit) != 0;
	}

	public boolean isHasPhoto() {
		return isStatusBit(STATUS_HAS_PHOTO);
	}

	public boolean isRobot() {
		return isStatusBit(STATUS_ROBOT);
	}

	public boolean isTabStatus(int bit) {
		return (tabStatus & bit) != 0;
	}

	public void setTabStatus(boolean isSet, int bit) {
		tabStatus = Tool.setBit(isSet, bit, tabStatus);
	}

	// ======================== 摆摊 ========================

	public boolean isShopMode() {
		return isShopMode;
	}

	public void setShopMode(boolean shop) {
		// Leaving shop mode also drops the stall name.
		isShopMode = shop;
		if (!shop) {
			shopName = null;
		}
	}

	/** 摊位类型: 0 物品摊 1 附魔摊 */
	public int getShoptype() {
		return shopType;
	}

	public void setShoptype(byte _shopType) {
		shopType = _shopType;
	}

	/** 附近玩家列表中的状态文字 */
	public String getModelString() {
		if (isShopMode) {
			return shopType == 0 ? "摆摊" : "附魔";
		} else if (isBattleMode()) {
			return "战斗";
		} else if (isPlayerTeam()) {
			return isLeader() ? "队长" : "队伍";
		}
		return "空闲";
	}

	// ======================== 位置 ========================

	public int getGx() {
		return gx;
	}

	public int getGy() {
		return gy;
	}

	/** 像素坐标(格子左上角) */
	public int getPx() {
		return px;
	}

	public int getPy() {
		return py;
	}

	/** 放到格子(gx,gy): 相邻一格时滑过去, 更远时直接到达 */
	public void setPosition(int _gx, int _gy) {
		// For example, standing at (3,4) with px 72 and moving to (4,4) gives dx 1, so the model
		// faces right and px stays 72 for logicPlayer to slide. A jump to (6,4) snaps px to 144.
		// The same cell leaves dir unchanged.
		int dx = _gx - gx;
		int dy = _gy - gy;
		// 只有从所在格走到相邻格时才滑动
		boolean isStep = Math.abs(dx) + Math.abs(dy) == 1 && Math.abs(px - gx * TILE) < TILE
				&& Math.abs(py - gy * TILE) < TILE;
		if (dx < 0) {
			dir = 0;
		} else if (dx > 0) {
			dir = 1;
		} else if (dy < 0) {
			dir = 2;
		} else if (dy > 0) {
			dir = 3;
		}
		gx = _gx;
		gy = _gy;
		// This also snaps when the pixel position is still a tile or more from the old cell, so
		// lagging sprites catch up instead of sliding further.
		if (!isStep) {
			px = gx * TILE;
			py = gy * TILE;
		}
		setSpriteRotateByDir();
	}

	/** 精灵按朝向翻转: 向右时镜像 */
	public void setSpriteRotateByDir() {
		// Up and down leave the sprite's current flip alone.
		if (sprite != null && (dir == 0 || dir == 1)) {
			sprite.setRotate(dir == 1);
		}
	}

	public void addControl(Control control) {
		if (control == null) {
			return;
		}
		if (controlList == null) {
			controlList = new Vector();
		}
		controlList.addElement(control);
	}

	/** 每帧: 执行移动指令, 向目标格滑动, 播放精灵 */
	public void logicPlayer() {
		// Only the head command runs each frame; it leaves the queue once it reports status 2.
		if (controlList != null && controlList.size() > 0) {
			Control c = (Control) controlList.elementAt(0);
			c.execute();
			if (c.isStatus(2)) {
				controlList.removeElement(c);
			}
		}
		int speed = GameWorld.getSpeed(this);
		if (speed <= 0) {
			// The fallback speed is 6 px per frame, so a 24 px step takes 4 frames.
			speed = 6;
		}
		px = stepTo(px, gx * TILE, speed);
		py = stepTo(py, gy * TILE, speed);
		if (sprite != null) {
			sprite.action();
		}
		if (pet != null && pet.sprite != null) {
			pet.sprite.action();
		}
	}

	/**
	 * Moves toward the target by at most speed without overshooting; an equal value is returned
	 * unchanged.
	 */
	private static int stepTo(int cur, int target, int speed) {
		if (cur < target) {
			return Math.min(cur + speed, target);
		} else if (cur > target) {
			return Math.max(cur - speed, target);
		}
		return cur;
	}

	// ======================== 队伍 ========================

	/** 所在队伍的队长编号, 不在队伍为0 */
	public int getLeaderID() {
		return leaderID;
	}

	public boolean isPlayerTeam() {
		return leaderID > 0;
	}

	public boolean isLeader() {
		return leaderID > 0 && leaderID == id;
	}

	public boolean isMember() {
		return leaderID > 0 && leaderID != id;
	}

	/** 队长加入队员, 队伍满或队员为空时返回false */
	public boolean addMember(Model member) {
		// The limit includes the leader, so at most 4 members are accepted. A member already
		// present skips the size check, re-links to this leader and returns true.
		if (member == null || member == this) {
			return false;
		}
		if (members == null) {
			members = new Vector();
		}
		if (!members.contains(member)) {
			if (members.size() + 1 >= TEAM_MAX) {
				return false;
			}
			members.addElement(member);
		}
		leaderID = id;
		member.leaderID = id;
		// With the two-person mount, the new member's own sprite is hidden and the leader's sprite
		// is rebuilt to show the shared icon.
		if (isTwoPeopleHouse()) {
			member.isHideInHouse = true;
			member.updateSpriteVisible();
			refreshWorldSprite();
		}
		return true;
	}

	public void removeMember(int memberID) {
		if (members == null) {
			return;
		}
		// The backward loop removes every entry with that id. Each removed member leaves the team
		// and becomes visible again.
		for (int i = members.size() - 1; i >= 0; i--) {
			Model m = (Model) members.elementAt(i);
			if (m != null && m.getId() == memberID) {
				members.removeElementAt(i);
				m.leaderID = 0;
				m.isHideInHouse = false;
				m.updateSpriteVisible();
			}
		}
		// The leader drops its own team status once no members remain.
		if (members.size() <= 0 && leaderID == id) {
			leaderID = 0;
		}
		if (isTwoPeopleHouse()) {
			refreshWorldSprite();
		}
	}

	/** 解散队伍: 队员和自己都不再在队伍中 */
	public void clearMember() {
		// Members are made visible first; only those still linked to this leader have leaderID
		// cleared.
		clearMemberHideStatus();
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				Model m = (Model) members.elementAt(i);
				if (m != null && m.leaderID == id) {
					m.leaderID = 0;
				}
			}
			members.removeAllElements();
		}
		leaderID = 0;
	}

	/** 双人坐骑里隐藏的队员重新显示 */
	public void clearMemberHideStatus() {
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				Model m = (Model) members.elementAt(i);
				if (m != null) {
					m.isHideInHouse = false;
					m.updateSpriteVisible();
				}
			}
		}
	}

	public static boolean isSameTeam(Player player, Model model) {
		// The player must be in a team; then the two leaderIDs must match.
		if (player == null || model == null || !player.isPlayerTeam()) {
			return false;
		}
		return player.getLeaderID() == model.getLeaderID();
	}

	/** 骑着双人坐骑 */
	public boolean isTwoPeopleHouse() {
		return icon3 == TWO_PEOPLE_HOUSE_ICON;
	}

	// ======================== 宠物, 佣兵 ========================

	public Model getPet() {
		return pet;
	}

	public void setPet(Model _pet) {
		pet = _pet;
		if (pet != null) {
			// The pet is placed at the owner's grid cell.
			pet.setPosition(gx, gy);
		}
	}

	public void addMercenary(Mercenary mer) {
		if (mer == null) {
			return;
		}
		if (mercenaryList == null) {
			mercenaryList = new Vector();
		}
		// Replaces any entry with the same groupId, so a group appears at most once.
		Model old = getMercenaryById(mer.groupId);
		if (old != null) {
			mercenaryList.removeElement(old);
		}
		mercenaryList.addElement(mer);
	}

	public void removeMercenary(Model mer) {
		if (mer != null && mercenaryList != null) {
			mercenaryList.removeElement(mer);
		}
	}

	/** 按佣兵组编号找出战的佣兵 */
	public Mercenary getMercenaryById(int groupId) {
		if (mercenaryList != null) {
			for (int i = 0; i < mercenaryList.size(); i++) {
				// Each entry is cast to Mercenary, and the first match wins.
				Mercenary mer = (Mercenary) mercenaryList.elementAt(i);
				if (mer != null && mer.groupId == groupId) {
					return mer;
				}
			}
		}
		return null;
	}

	// ======================== 精灵 ========================

	public GameSprite getPlayerSprite() {
		return sprite;
	}

	public void setPlayerSprite(GameSprite s) {
		// Applies the current facing and the hidden state to the new sprite right away.
		sprite = s;
		setSpriteRotateByDir();
		updateSpriteVisible();
	}

	/** 显示用的形象编号: 变身/皮肤优先, 否则身体形象 */
	protected int getShowIcon() {
		if (iconPet1 > 0) {
			return iconPet1;
		}
		return icon1;
	}

	/** 按当前形象新建一个精灵 */
	public GameSprite createSprite(boolean isRotate) {
		int icon = getShowIcon();
		// The shared mount icon is shown only while this model has at least one member.
		if (isTwoPeopleHouse() && members != null && members.size() > 0) {
			icon = TWO_PEOPLE_HOUSE_ICON;
		}
		return GameSprite.createPetSpriteByIcon(icon, isRotate);
	}

	/** 按当前形象重建地图上的精灵; 主角设置了简单显示时地图上的其他玩家不加载形象 */
	public void refreshWorldSprite() {
		Player my = GameWorld.myPlayer;
		// When the main player's simple display setting is on, other players registered in
		// otherModels get no sprite at all.
		if (my != null && this != my && my.isSettingBit(Player.SETTING_SIMPLE_PLAYER) && GameWorld.otherModels != null
				&& GameWorld.otherModels.get(new Integer(id)) == this) {
			setPlayerSprite(null);
			return;
		}
		setPlayerSprite(createSprite(dir == 1));
		// Re-hides the members, because the rebuilt leader sprite stands for them.
		if (isTwoPeopleHouse() && members != null) {
			for (int i = 0; i < members.size(); i++) {
				Model m = (Model) members.elementAt(i);
				if (m != null) {
					m.isHideInHouse = true;
					m.updateSpriteVisible();
				}
			}
		}
		// Only the main player refreshes the head icon, and it uses the skin icon when one is set.
		if (this == GameWorld.myPlayer) {
			myHeadSprite = GameSprite.createOtherHeadSpriteByIcon(getShowIcon());
		}
	}

	private void updateSpriteVisible() {
		if (sprite != null) {
			// Visibility follows isHideInHouse only; a null sprite is skipped.
			sprite.setSpriteVisible(!isHideInHouse);
		}
	}
}
