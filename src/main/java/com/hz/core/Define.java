/*
 * Static lookup tables and helpers that turn numeric ids from game data into display text, colours
 * and categories. A shop's kind is decided purely by which inclusive id range it falls into
 * through inRange. Map, item, skill and battle-group ids are classified by fixed thresholds in the
 * same way. Most text lookups guard the index with Tool.isArrayIndexOutOfBounds and fall back to
 * an empty string or a generic label. Full player ids combine an area number with a local number.
 * processWorldPower applies HP/MP gains capped at the matching maximum through addValuePlayer.
 */
package com.hz.core;

import com.hz.actor.Player;
import com.hz.common.Tool;

/**
 * 常量与编号->文字/颜色/类别的对照表。
 * 商店类别按商店编号区间划分(服务器端按同样区间配置)，特殊功能商店 10001 起另由 GameWorld.doSpecialShop 处理：
 * 物品商店(国家) 8000-8099，技能商店 7000-7999(7000-7499 人物，7500-7899 宠物，7900-7999 国家人物技能)，
 * 佣兵 9000-9099(9050-9099 国家佣兵)，合成 9100-9199，积分 9200-9299，竞技场 9300-9399，天空竞技场 9400-9499，
 * 宠物 9500-9599，锻造 9600-9699，附魔 9700-9749，国家附魔 9750-9799，进阶 9800-9849，竞猜 9850-9899，
 * VIP物品商店 8100-8149，超级QQ物品商店 8150-8199。
 * 玩家编号 = 区号 × AREA_ID_BASE + 区内编号(玩家可见的ID)。
 */
public class Define {
	/** 玩家编号中区号的基数 */
	private static final int AREA_ID_BASE = 1000000;

	/* 属性编号(Player.get/addValue) */
	private static final int ATTR_HP = 2;
	private static final int ATTR_MP = 3;
	/**
	 * These maximum ids are paired with ATTR_HP and ATTR_MP in processWorldPower to cap the added
	 * value.
	 */
	private static final int ATTR_HP_MAX = 29;
	private static final int ATTR_MP_MAX = 30;

	/** 国家捐献：每行 {捐献, 国家获得}，与 *_VALUE 的行 {类型, 数量} 对应；类型 1 铜币 2 黄金 3 木材 4 石材 5 铁矿 */
	public static final String[][] DONATE_MONEY3 = { { "捐献铜币10000", "国家铜币+10000" }, { "捐献铜币50000", "国家铜币+50000" },
			{ "捐献铜币100000", "国家铜币+100000" } };
	/**
	 * Row i here backs the text row i in DONATE_MONEY3, so both arrays must keep the same length
	 * and order.
	 */
	public static final int[][] DONATE_MONEY3_VALUE = { { 1, 10000 }, { 1, 50000 }, { 1, 100000 } };
	public static final String[][] DONATE_MONEY1 = { { "捐献黄金10", "国家黄金+10" }, { "捐献黄金50", "国家黄金+50" }, { "捐献黄金100", "国家黄金+100" } };
	/**
	 * The gold, wood, stone and iron pairs follow the same layout. The first number in each row is
	 * the resource type that getResourseText also names.
	 */
	public static final int[][] DONATE_MONEY1_VALUE = { { 2, 10 }, { 2, 50 }, { 2, 100 } };
	public static final String[][] DONATE_WOOD = { { "捐献木材10", "国家木材+10" }, { "捐献木材50", "国家木材+50" }, { "捐献木材100", "国家木材+100" } };
	public static final int[][] DONATE_WOOD_VALUE = { { 3, 10 }, { 3, 50 }, { 3, 100 } };
	public static final String[][] DONATE_STONE = { { "捐献石材10", "国家石材+10" }, { "捐献石材50", "国家石材+50" }, { "捐献石材100", "国家石材+100" } };
	public static final int[][] DONATE_STONE_VALUE = { { 4, 10 }, { 4, 50 }, { 4, 100 } };
	public static final String[][] DONATE_IRON = { { "捐献铁矿10", "国家铁矿+10" }, { "捐献铁矿50", "国家铁矿+50" }, { "捐献铁矿100", "国家铁矿+100" } };
	public static final int[][] DONATE_IRON_VALUE = { { 5, 10 }, { 5, 50 }, { 5, 100 } };

	/** 附近玩家筛选(GameWorld.getTypeModel 的类型)，0为所有 */
	public static final String[] NEARSTR = { "所有", "摆摊", "求购", "队伍", "战斗", "照片", "空闲" };

	/** 国家建筑(下标即建筑编号)；0 表示不按建筑筛选，只看国家规模 */
	public static final String[] buildingText = { "国家", "建筑1", "建筑2", "民居", "建筑4", "建筑5" };

	/** 商品等级筛选，下标即等级值 */
	public static final String[] goodsLevelText = { "全部等级", "1-20级", "21-40级", "41-60级", "61-80级", "81级以上" };
	/** 商品类别筛选，下标即类别值 */
	public static final String[] goodsTypeText = { "全部类别", "装备", "道具", "宠物", "材料", "其他" };
	/** 商品品质筛选可选的品质 */
	public static final byte[] gradeGoods = { 0, 1, 2, 3, 4, 5 };
	/** 求购类别(下标1-4可选)，值即类别 */
	public static final byte[] purchaseType = { 0, 1, 2, 3, 4 };
	/**
	 * Indexed by the type value itself, matching the values stored in purchaseType.
	 */
	private static final String[] purchaseTypeText = { "全部", "装备", "道具", "宠物", "其他" };

	/** 国家官阶，下标即官阶编号 */
	public static final String[] rankText = { "无", "国王", "宰相", "官员", "将军", "国民", "官阶6", "官阶7", "官阶8", "官阶9", "官阶10", "官阶11" };
	/** 国家成员筛选：0 所有，3 申请者(只在本国显示) */
	public static final String[] searchMemText = { "所有", "类别1", "类别2", "申请者" };

	/** 指令书类型(1-10)的名称 */
	private static final String[] countryBookText = { "", "修改国名", "增加繁荣度", "资源兑换", "增加民众数", "增加空余土地", "增加军力值",
			"增加军力（消耗土地）", "使用指令书", "繁荣增幅", "国战指令" };

	/** 品质颜色：白、绿、蓝、紫、橙、红 */
	private static final int[] gradeColor = { 0xFFFFFF, 0x00FF00, 0x0099FF, 0xCC00FF, 0xFF9900, 0xFF0000 };

	/** 能力(属性)编号对应名称 */
	private static final int[] POWER_ID = { 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 29, 30 };
	/**
	 * POWER_TEXT[i] names POWER_ID[i]. getPowerDesc indexes both arrays with the same i, so they
	 * must stay equal in length and order.
	 */
	private static final String[] POWER_TEXT = { "经验", "生命", "法力", "属性点", "技能点", "力量", "体质", "敏捷", "智力", "精神", "黄金", "金叶",
			"铜币", "生命上限", "法力上限" };

	/** 每个种族的职业数 */
	private static final int JOB_PER_RACE = 3;

	/** 按类型给玩家加值；isLimit时不超过maxType对应的上限 */
	public static void addValuePlayer(Player player, int type, int value, boolean isLimit, int maxType) {
		if (player == null) {
			return;
		}
		player.addValue(type, value);
		// Without isLimit the sum is left uncapped; a negative value is never clamped at zero
		// here.
		if (isLimit) {
			int max = player.get(maxType);
			int now = player.get(type);
			// The value is added first and the excess is then subtracted. For example, HP 90 with
			// max 100 and +30 reaches 120, then adds 100-120 = -20, ending at 100.
			if (now > max) {
				player.addValue(type, max - now);
			}
		}
	}

	/** 玩家ID(区内编号)是否合法：1-6位数字 */
	public static boolean checkID(String id) {
		if (id == null) {
			return false;
		}
		// Trimmed first, so surrounding spaces are accepted; an empty string or more than six
		// characters fails.
		id = id.trim();
		return id.length() > 0 && id.length() <= 6 && Tool.isNumberString(id);
	}

	/** 区内编号换成完整玩家编号(取myID的区号)；不是数字时抛出NumberFormatException */
	public static int getIdByAreaID(String uid, int myID) {
		int local = Integer.parseInt(uid.trim());
		// Integer division drops myID's local part. For example, myID 3001234 with uid "56" gives
		// 3*1000000+56 = 3000056.
		return (myID / AREA_ID_BASE) * AREA_ID_BASE + local;
	}

	public static String getBuildingText(int id) {
		return Tool.isArrayIndexOutOfBounds(id, buildingText) ? "" : buildingText[id];
	}

	/** 任务、军队中的建筑名：0 为无 */
	public static String getBuildingText2(int id) {
		// Ids 0 and below read as "none" rather than the table's entry 0, which names the country.
		return id <= 0 ? "无" : getBuildingText(id);
	}

	public static String getCountryBookText(byte type) {
		return Tool.isArrayIndexOutOfBounds(type, countryBookText) ? "" : countryBookText[type];
	}

	/** 商品类别图标：类别 index+1 用背包图标 index */
	public static int getGoodsIcon(int index) {
		return index;
	}

	public static String getGoodsLevelText(Byte level) {
		// A null level is treated as the all-levels entry.
		if (level == null) {
			return goodsLevelText[0];
		}
		int i = level.byteValue();
		return Tool.isArrayIndexOutOfBounds(i, goodsLevelText) ? "" : goodsLevelText[i];
	}

	public static String getGoodsTypeText(int type) {
		return Tool.isArrayIndexOutOfBounds(type, goodsTypeText) ? "" : goodsTypeText[type];
	}

	public static int getGradeColor(int grade) {
		// Negative grades use the first colour and grades past the table end use the last, so
		// grade 9 gives the red entry.
		if (grade < 0) {
			return gradeColor[0];
		}
		return gradeColor[Math.min(grade, gradeColor.length - 1)];
	}

	/** 品质文字；isPet时为宠物阶数 */
	public static String getGradeString(int grade, boolean isPet) {
		return isPet ? grade + "阶" : "品质" + grade;
	}

	public static byte getJobByRace(int race, int index) {
		// Jobs start at 1, three per race. For example, race 2 with index 1 gives 2*3+1+1 = 8.
		return (byte) (race * JOB_PER_RACE + index + 1);
	}

	public static String getJobString(byte job) {
		return job <= 0 ? "无" : "职业" + job;
	}

	public static String getJobInfoString(byte job) {
		// Recovers the race from the job: job 8 gives (8-1)/3 = 2, which getRaceString displays as
		// race 3.
		return getJobString(job) + "\n种族：" + getRaceString((byte) ((job - 1) / JOB_PER_RACE));
	}

	public static String getRaceString(byte race) {
		return "种族" + (race + 1);
	}

	/** 佣兵类型文字 */
	public static String getMercenaryFightString(int type) {
		return "类型" + type;
	}

	public static String getNearStr(int index) {
		return Tool.isArrayIndexOutOfBounds(index, NEARSTR) ? "" : NEARSTR[index];
	}

	/** 能力描述，如 "生命+100" */
	public static String getPowerDesc(int powerID, short value) {
		String name = "属性" + powerID;
		// Linear search; an id missing from POWER_ID keeps the generic label with its number.
		for (int i = 0; i < POWER_ID.length; i++) {
			if (POWER_ID[i] == powerID) {
				name = POWER_TEXT[i];
				break;
			}
		}
		// Non-negative values get an explicit plus sign and negatives print their own minus. For
		// example, power 2 with 100 gives the HP name followed by +100.
		return name + (value >= 0 ? "+" : "") + value;
	}

	/** 求购类别图标 */
	public static int getPurchaseIcon(int index) {
		return index;
	}

	public static byte getPurchaseType(int index) {
		// An out-of-range index falls back to type 0.
		return Tool.isArrayIndexOutOfBounds(index, purchaseType) ? 0 : purchaseType[index];
	}

	public static String getPurchaseTypeText(int type) {
		return Tool.isArrayIndexOutOfBounds(type, purchaseTypeText) ? "" : purchaseTypeText[type];
	}

	public static String getRankString(byte rank) {
		return Tool.isArrayIndexOutOfBounds(rank, rankText) ? "" : rankText[rank];
	}

	/** 资源文字：类型(1 铜币 2 黄金 3 木材 4 石材 5 铁矿)与数量 */
	public static String getResourseText(int type, int value) {
		String[] names = { "", "铜币", "黄金", "木材", "石材", "铁矿" };
		// Type 0 maps to an empty name and unknown types to a generic label. The amount is
		// appended with no separator.
		String name = Tool.isArrayIndexOutOfBounds(type, names) ? "资源" : names[type];
		return name + value;
	}

	/** 技能商店类型：1 宠物技能，0 人物技能 */
	public static byte getTypeBySkillShopID(int shopID) {
		// Only 7500-7899 counts as a pet skill shop; the country range 7900-7999 returns 0 like a
		// character shop.
		return (byte) (shopID >= 7500 && shopID < 7900 ? 1 : 0);
	}

	private static boolean inRange(int id, int min, int max) {
		// Both bounds are inclusive.
		return id >= min && id <= max;
	}

	public static boolean isAdvancedShop(short shopID) {
		return inRange(shopID, 9800, 9849);
	}

	/** 镜像地图(副本)编号 20000 起，数据中另带原地图编号 */
	public static boolean isAllocateMirrorMap(int mapID) {
		// There is no upper bound: any id from 20000 upward counts.
		return mapID >= 20000;
	}

	public static boolean isArenaShop(short shopID) {
		return inRange(shopID, 9300, 9399);
	}

	/** 转职道具编号 5000-5009 */
	public static boolean isChangeJobItem(int itemID) {
		return inRange(itemID, 5000, 5009);
	}

	public static boolean isComposeShop(short shopID) {
		return inRange(shopID, 9100, 9199);
	}

	public static boolean isCountryShop(short shopID) {
		return inRange(shopID, 8000, 8099);
	}

	public static boolean isCountrySkillShop(short shopID) {
		return inRange(shopID, 7900, 7999);
	}

	public static boolean isCountrySoldierShop(short shopID) {
		return inRange(shopID, 9050, 9099);
	}

	public static boolean isEnchantCountryShop(short shopID) {
		return inRange(shopID, 9750, 9799);
	}

	public static boolean isEnchantShop(short shopID) {
		return inRange(shopID, 9700, 9749);
	}

	/** 押镖地图编号 15000-15099 */
	public static boolean isEscortMap(int mapID) {
		return inRange(mapID, 15000, 15099);
	}

	public static boolean isFurnaceShop(short shopID) {
		return inRange(shopID, 9600, 9699);
	}

	public static boolean isGuessGameShop(short shopID) {
		return inRange(shopID, 9850, 9899);
	}

	public static boolean isIntegralShop(short shopID) {
		return inRange(shopID, 9200, 9299);
	}

	/** 需要密保验证的玩家事件类型 */
	public static boolean isNeedLockVerify(byte eventType) {
		return eventType == 6 || eventType == 7;
	}

	/** 怪物组编号 10000 起为服务器战斗(联网战斗) */
	public static boolean isNetBattleID(int groupID) {
		// There is no upper bound: every group id from 10000 up counts as a server battle.
		return groupID >= 10000;
	}

	public static boolean isPetShop(short shopID) {
		return inRange(shopID, 9500, 9599);
	}

	/** 宠物天赋技能编号 9000-9999 */
	public static boolean isPetTalentSkill(short skillID) {
		return inRange(skillID, 9000, 9999);
	}

	public static boolean isSkyArenaShop(short shopID) {
		return inRange(shopID, 9400, 9499);
	}

	public static boolean isSoldierShop(short shopID) {
		// The range 9000-9099 contains the country range 9050-9099, so a country soldier shop also
		// passes this check.
		return inRange(shopID, 9000, 9099);
	}

	public static boolean isSuperQQShop(short shopID) {
		return inRange(shopID, 8150, 8199);
	}

	public static boolean isVipShop(short shopID) {
		return inRange(shopID, 8100, 8149);
	}

	/** 地图上使用的能力：生命、法力直接加到玩家(不超过上限)并返回true，其他返回false */
	public static boolean processWorldPower(Player player, short powerID, short value) {
		// Only HP and MP are handled here. A false result leaves every other power to the caller.
		if (powerID == ATTR_HP) {
			addValuePlayer(player, ATTR_HP, value, true, ATTR_HP_MAX);
			return true;
		}
		if (powerID == ATTR_MP) {
			addValuePlayer(player, ATTR_MP, value, true, ATTR_MP_MAX);
			return true;
		}
		return false;
	}
}
