package com.hz.ui;

/**
 * Holds only int id constants for UI events and widgets. They are compile-time constants, so Java
 * copies their values into every class that uses them. Changing a value means recompiling all
 * users, or those users keep the old number. Ids fall into ranges: 9xx for shared page and money
 * widgets, 100xx for setting options, 110xx–113xx for menu and feature actions, 136xx–139xx for
 * army camp and barracks, 214xx for the server list, and 300xx–302xx for menu model parts and war
 * actions.
 */
public class UIHandler{
	/**
	 * Sits in the 112xx menu-jump range but is declared here, apart from the rest of that block.
	 */
	public static final int EVENT_ALL_MENU_PAY_INFO = 11244;
	/**
	 * Belongs to the 9xx shared range with the money and page ids that follow.
	 */
	public static final int EVENT_ALL_QUIT_BATTLE_SEE = 959;
	/** vip激活 */
	public static final int EVENT_ALL_MENU_VIP_ACTIVATE = 11302;
	/** vip特权 */
	public static final int EVENT_ALL_MENU_VIP_PRIVILEGE = 11303;
	/** 天空之城排名 */
	public static final int EVENT_ALL_SKYARENA_POINT = 965;
	/**
	 * 元宝
	 */
	public static final int EVENT_ALL_MONEY1 = 907;
	/**
	 * 绑定元宝
	 */
	public static final int EVENT_ALL_MONEY2 = 908;
	/**
	 * 活力
	 */
	public static final int EVENT_ALL_MONEY3 = 909;
	/**
	 * 末页
	 */
	public static final int EVENT_ALL_PAGEINFO = 904;

	/**
	 * Lies in the same 9xx range as 904 but is not next to it, so the two page-info ids cannot be
	 * told apart by adjacency.
	 */
	public static final int EVENT_ALL_PAGEINFO_NEW = 964;
	/**
	 * 上页
	 */
	public static final int EVENT_ALL_UPPAGE = 902;
	
	/**
	 * 备注第一种货币
	 */
	public static final int EVENT_ALL_REMARK1_MONEY1 = 954;
	/**
	 * 备注第二种货币
	 */
	public static final int EVENT_ALL_REMARK1_MONEY2 = 955;
	/**
	 * 备注第三种货币
	 */
	public static final int EVENT_ALL_REMARK1_MONEY3 = 956;

	/**
	 * 上方菜单模块游戏精灵
	 */
	public static final int EVENT_ALL_MODEL_GAMESPRITE = 30000;
	/**
	 * 上方菜单模块姓名
	 */
	public static final int EVENT_ALL_MODEL_NAME = 30001;
	/**
	 * 上方菜单模块等级
	 */
	public static final int EVENT_ALL_MODEL_LEVEL = 30002;
	/**
	 * 上方菜单模块职业图标
	 */
	public static final int EVENT_ALL_MODEL_JOB = 30003;
	/**
	 * 上方菜单模块等级职业
	 */
	public static final int EVENT_ALL_MODEL_LV_JOB = 30004;
	/**
	 * 上方菜单模块队伍
	 */
	public static final int EVENT_ALL_MODEL_TEAM = 30005;
	/**
	 * 上方菜单模块生命值条
	 */
	public static final int EVENT_ALL_MODEL_HP_BAR = 30006;
	/**
	 * 上方菜单模块生命值数值
	 */
	public static final int EVENT_ALL_MODEL_HP_VALUE = 30007;
	/**
	 * 下方菜单大窗体
	 */
	public static final int EVENT_ALL_MODEL_MENU_WINDOW = 30008;
	/**
	 * 下方菜单第一个小窗体
	 */
	public static final int EVENT_ALL_MODEL_MENU_1 = 30009;
	/**
	 * 下方菜单第二个小窗体
	 */
	public static final int EVENT_ALL_MODEL_MENU_2 = 30010;
	/**
	 * 下方菜单第三个小窗体
	 */
	public static final int EVENT_ALL_MODEL_MENU_3 = 30011;
	/**
	 * 下方菜单第一个按钮
	 */
	public static final int EVENT_ALL_MODEL_MENU_BUTTON1 = 30012;
	/**
	 * 下方菜单第二个按钮
	 */
	public static final int EVENT_ALL_MODEL_MENU_BUTTON2 = 30013;
	/**
	 * 上方菜单战斗显示
	 */
	public static final int EVENT_ALL_MODEL_FIGHT = 30014;
	/**
	 * 上方菜单金钱显示
	 */
	public static final int EVENT_ALL_MODEL_MONEY_PANEL = 30015;
	/**
	 * 上方菜单金钱1显示
	 */
	public static final int EVENT_ALL_MODEL_MONEY1 = 30016;
	/**
	 * 上方菜单金钱2显示
	 */
	public static final int EVENT_ALL_MODEL_MONEY2 = 30017;
	/**
	 * 上方菜单金钱3显示
	 */
	public static final int EVENT_ALL_MODEL_MONEY3 = 30018;
	
	/**
	 * 上方菜单金钱1显示-图标
	 */
	public static final int EVENT_ALL_MODEL_MONEY1_ICON = 30019;
	/**
	 * 上方菜单金钱2显示-图标
	 */
	public static final int EVENT_ALL_MODEL_MONEY2_ICON = 30020;
	/**
	 * 上方菜单金钱3显示-图标
	 */
	public static final int EVENT_ALL_MODEL_MONEY3_ICON = 30021;
	
	/**
	 * 上方菜单时间显示
	 */
	public static final int EVENT_ALL_MODEL_TIME = 30022;
	/**
	 * 上方菜单类型显示
	 */
	public static final int EVENT_ALL_MODEL_TYPE = 30023;
	/**
	 * 上方菜单经验条显示
	 */
	public static final int EVENT_ALL_MODEL_LEVEL_BAR = 30024;
	/**
	 * 上方菜单战斗显示-战斗
	 */
	public static final int EVENT_ALL_MODEL_FIGHT_TEXT = 30025;
	/**
	 * 菜单按钮组
	 */
	public static final int EVENT_ALL_MODEL_MENU_BUTTON_PANEL = 30026;
	/**
	 * 称号
	 */
	public static final int EVENT_ALL_MODEL_TITLE = 30027;
	/**
	 * id
	 */
	public static final int EVENT_ALL_MODEL_ID=30028;
	/**
	 * 职业
	 */
	public static final int EVENT_ALL_MODEL_RACE=30029;

	// --------------新排名部分----------------
	// //////名字
	public static final int EVENT_ALL_MODEL_COUNTRY_NAME = 30030;
	// //////排名
	public static final int EVENT_ALL_MODEL_COUNTRY_RANK = 30031;
	// //////荣誉
	public static final int EVENT_ALL_MODEL_COUNTRY_HONOR = 30032;
	// //////本币
	public static final int EVENT_ALL_MODEL_COUNTRY_BOOK = 30033;
	// //////人数
	public static final int EVENT_ALL_MODEL_ONLINE = 30034;
	/**
	 * This id and the next form a yes/no pair, 30035 and 30036, continuing the new ranking block
	 * after 30034.
	 */
	public static final int EVENT_ALL_MODEL_COUNTRY_APPLY_YES = 30035;
	public static final int EVENT_ALL_MODEL_COUNTRY_APPLY_NO = 30036;

	/**
	 * The war kill-info and identity ids, 30037 and 30038, close the 300xx model block. War
	 * actions then restart lower, at 30050.
	 */
	public static final int EVENT_ALL_MODEL_WAR_KILL_INFO = 30037;
	public static final int EVENT_ALL_MODEL_WAR_SHENFEN = 30038;
	// --------------新排名部分----------------
	// ///////////////军团 start///////////////
	public static final int EVENT_ARMYCAMP_COUNTRY_KING = 13602;
	/**
	 * Army camp ids are not contiguous: 13602, 13603, 13606, 13617–13619, 13622, 13628, 13629 and
	 * 13632. Values in the gaps are not declared here.
	 */
	public static final int EVENT_ARMYCAMP_CAMP_LEVEL = 13603;
	public static final int EVENT_ARMYCAMP_ARMY_VALUE = 13606;
	/**
	 * These three money ids, 13617–13619, are consecutive, in the same order as the money1–money3
	 * ids elsewhere in this class.
	 */
	public static final int EVENT_ARMYCAMP_COUNTRY_MONEY1 = 13617;
	public static final int EVENT_ARMYCAMP_COUNTRY_MONEY2 = 13618;
	public static final int EVENT_ARMYCAMP_COUNTRY_MONEY3 = 13619;
	public static final int EVENT_ARMYCAMP_COUNTRY_IRON = 13622;
	public static final int EVENT_ARMYCAMP_APPLY_WAR = 13628;
	/**
	 * The name is spelled ARMPCAMP. Callers must use this exact spelling, and renaming it changes
	 * every reference.
	 */
	public static final int EVENT_ARMPCAMP_DECLARE_WAR = 13629;
	public static final int EVENT_ARMYCAMP_BOOKNUM = 13632;
	// ///////////////军团 end///////////////
	// ///////////////军团兵营 start///////////////
	public static final int EVENT_ARMYBUILD_LIST_WINDOW = 13901;
	/**
	 * The barracks list entry and its name, view button and update button follow the list window
	 * in order, 13902–13905.
	 */
	public static final int EVENT_ARMYBUILD_LIB = 13902;
	public static final int EVENT_ARMYBUILD_LIB_NAME = 13903;
	public static final int EVENT_ARMYBUILD_LIB_BUTTON_SEE = 13904;
	public static final int EVENT_ARMYBUILD_LIB_BUTTON_UPDATE = 13905;
	// ///////////////军团兵营 end///////////////

	// ///////////////设置选项 start///////////////
	public static final int EVENT_ALL_SETTING_INVITE_REJECT = 10050;
	/**
	 * Setting ids run consecutively from 10050 to 10065, then skip 10066 and 10067 and resume at
	 * 10068.
	 */
	public static final int EVENT_ALL_SETTING_JOIN_ACCEPT = 10051;
	public static final int EVENT_ALL_SETTING_JOIN_REJECT = 10052;
	public static final int EVENT_ALL_SETTING_CHAT_WORLD_OFF = 10053;
	public static final int EVENT_ALL_SETTING_CHAT_MAP_OFF = 10054;
	public static final int EVENT_ALL_SETTING_CHAT_COUNTRY_OFF = 10055;
	public static final int EVENT_ALL_SETTING_CHAT_TEAM_OFF = 10056;
	public static final int EVENT_ALL_SETTING_CHAT_PRIVATE_OFF = 10057;
	public static final int EVENT_ALL_SETTING_SHOW_TRANSPORT_OFF = 10058;
	public static final int EVENT_ALL_SETTING_SHOW_PET_OFF = 10059;
	public static final int EVENT_ALL_SETTING_PET_PLAN_OFF = 10060;
	/**
	 * These three chat-display ids, 10061–10063, read as alternatives for one setting, like the
	 * name and player options below.
	 */
	public static final int EVENT_ALL_SETTING_SHOW_CHAT_ALL = 10061;
	public static final int EVENT_ALL_SETTING_SHOW_CHAT_MORE = 10062;
	public static final int EVENT_ALL_SETTING_SHOW_CHAT_OFF = 10063;
	public static final int EVENT_ALL_SETTING_MASTER_REJECT = 10064;
	public static final int EVENT_ALL_SETTING_SPRITE_GUIDE_OFF = 10065;
	/**
	 * The two mini-map ids resume the sequence after the gap at 10066–10067.
	 */
	public static final int EVENT_ALL_SETTING_MINI_MAP_ALL = 10068;
	public static final int EVENT_ALL_SETTING_MINI_MAP_OFF = 10069;
	public static final int EVENT_ALL_SETTING_SHOW_NAME_ALL = 10070;
	public static final int EVENT_ALL_SETTING_SHOW_NAME_OFF = 10071;
	/**
	 * This id and the next two, 10072–10074, are the all/far/off alternatives for showing players.
	 */
	public static final int EVENT_ALL_SETTING_SHOW_PLAYER_ALL = 10072;
	public static final int EVENT_ALL_SETTING_SHOW_PLAYER_FAR = 10073;
	public static final int EVENT_ALL_SETTING_SHOW_PLAYER_OFF = 10074;
	public static final int EVENT_ALL_SETTING_MAP_IMG_MINI = 10075;
	public static final int EVENT_ALL_SETTING_MAP_IMG_OFF = 10076;
	public static final int EVENT_ALL_SETTING_SPRITE_MINI = 10077;
	public static final int EVENT_ALL_SETTING_PLAYER_MINI = 10078;
	/**
	 * The 50 and 20 in these names are part of the identifiers. The constant values are 10079 and
	 * 10080, not counts.
	 */
	public static final int EVENT_ALL_SETTING_PLAYER_NUM_50 = 10079;
	public static final int EVENT_ALL_SETTING_PLAYER_NUM_20 = 10080;
	/**
	 * The background music and sound effect ids, 10081 and 10082, are the last ones in the
	 * settings range.
	 */
	public static final int EVENT_ALL_SETTING_MUSIC_BACKGROUND_OFF = 10081;
	public static final int EVENT_ALL_SETTING_MUSIC_EFFECT_OFF = 10082;
	// ///////////////设置选项 end///////////////

	/**
	 * 全部跳转到世界角色菜单
	 */
	public static final int EVENT_ALL_MENU_PK = 11003;
	/**
	 * 全部跳转到世界查看地图
	 */
	public static final int EVENT_ALL_MENU_SEE_CITY = 11005;
	/**
	 * 全部跳转到世界发私信
	 */
	public static final int EVENT_ALL_MENU_SEND_MAIL = 11006;
	/**
	 * 查看商店
	 */
	public static final int EVENT_ALL_MENU_SEE_SHOP = 11007;
	/**
	 * 查看玩家信息
	 */
	public static final int EVENT_ALL_MENU_SEE_INFO = 11010;
	/**
	 * 全部跳转到世界二级菜单找下一个点
	 */
	public static final int EVENT_ALL_MENU_WORLD_GRID = 11200;
	/**
	 * 全部跳转到世界二级菜单道具
	 */
	public static final int EVENT_ALL_MENU_WORLD_ITEM = 11201;
	/**
	 * 全部跳转到世界二级菜单设置
	 */
	public static final int EVENT_ALL_MENU_WORLD_SETTING = 11202;
	/**
	 * 全部跳转到世界二级菜单宠物
	 */
	public static final int EVENT_ALL_MENU_WORLD_PET = 11203;
	/**
	 * 全部跳转到世界二级菜单信件
	 */
	public static final int EVENT_ALL_MENU_WORLD_MAIL = 11204;
	/**
	 * 全部跳转到世界二级菜单聊天室
	 */
	public static final int EVENT_ALL_MENU_WORLD_CHAT_ROOM = 11205;
	/**
	 * 全部跳转到世界二级菜单频道
	 */
	public static final int EVENT_ALL_MENU_WORLD_CHAT_INPUT = 11206;
	/**
	 * 全部跳转到世界二级菜单任务
	 */
	public static final int EVENT_ALL_MENU_WORLD_MISSION = 11207;
	/**
	 * 全部跳转到世界二级菜单装备
	 */
	public static final int EVENT_ALL_MENU_WORLD_EQUIP = 11208;
	/**
	 * 全部跳转到世界二级菜单玩家
	 */
	public static final int EVENT_ALL_MENU_WORLD_PLAYER = 11209;
	/**
	 * 全部跳转到世界二级菜单附近
	 */
	public static final int EVENT_ALL_MENU_WORLD_NEAR = 11210;
	/**
	 * 全部跳转到世界二级菜单国家
	 */
	public static final int EVENT_ALL_MENU_WORLD_COUNTRY = 11211;
	/**
	 * 全部跳转到世界二级菜单城市
	 */
	public static final int EVENT_ALL_MENU_WORLD_CITY = 11212;
	/**
	 * 全部跳转到世界二级菜单佣兵
	 */
	public static final int EVENT_ALL_MENU_WORLD_MERCENARY = 11213;
	/**
	 * 全部跳转到世界二级菜单我的国家
	 */
	public static final int EVENT_ALL_MY_COUNTRY = 11214;
	/**
	 * 全部跳转到世界二级菜单怪物图鉴
	 */
	public static final int EVENT_ALL_MENU_MONSTER_LIST = 11218;
	/**
	 * 全部跳转到世界二级菜单战盟
	 */
	public static final int EVENT_ALL_MENU_RELATION = 11219;
	/**
	 * 查看世界图鉴
	 */
	public static final int EVENT_ALL_MENU_SEE_ACHIEVE = 11290;
	/**
	 * 查看图鉴商店
	 */
	public static final int EVENT_ALL_MENU_SEE_ACHIEVE_SHOP = 11291;
	/**
	 * 全部跳转到世界二级菜单自己的相册
	 */
	public static final int EVENT_ALL_MENU_MY_ALBUMS = 11222;
	/**
	 * 全部跳转到世界二级菜单自己的名片
	 */
	public static final int EVENT_ALL_MENU_MY_CARD = 11223;
	/**
	 * 全部跳转到世界二级菜单商店
	 */
	public static final int EVENT_ALL_MENU_SHOPING = 11224;
	/**
	 * 全部跳转到世界二级菜单附近
	 */
	public static final int EVENT_ALL_MENU_NEAR = 11225;
	/**
	 * 全部跳转到世界二级菜单队伍
	 */
	public static final int EVENT_ALL_MENU_TEAM = 11226;
	/**
	 * 全部跳转到世界二级菜单公告
	 */
	public static final int EVENT_ALL_MENU_NOTICE = 11227;
	/**
	 * 全部跳转到世界二级菜单玩家列表
	 */
	public static final int EVENT_ALL_MENU_SYSTEM_PLAYER_LIST = 11228;
	/**
	 * 全部跳转到世界二级菜单聊天设置
	 */
	public static final int EVENT_ALL_MENU_SYSTEM_CHAT_SET = 11229;
	/**
	 * 全部跳转到世界二级菜单传送
	 */
	public static final int EVENT_ALL_MENU_SYSTEM_MOVE = 11230;
	/**
	 * 全部跳转到世界二级菜单退出游戏
	 */
	public static final int EVENT_ALL_MENU_SYSTEM_QUIT = 11231;
	/**
	 * 全部跳转到世界二级菜单刷新
	 */
	public static final int EVENT_ALL_MENU_SYSTEM_REFLASH = 11232;
	/**
	 * 全部跳转到世界二级菜单调试仪
	 */
	public static final int EVENT_ALL_MENU_SYSTEM_DEBUG_MENU = 11233;
	/**
	 * 全部跳转到世界二级菜单摆摊
	 */
	public static final int EVENT_ALL_MENU_STALL_START = 11234;
	/**
	 * 全部跳转到世界二级菜单停止摆摊
	 */
	public static final int EVENT_ALL_MENU_STALL_END = 11235;
	/**
	 * 全部跳转到世界二级菜单摆摊记录
	 */
	public static final int EVENT_ALL_MENU_STALL_RECORD = 11236;
	/**
	 * 全部跳转到世界二级菜单技能选项
	 */
	public static final int EVENT_ALL_MENU_SKILL_TAB = 11237;
	/**
	 * 全部跳转到世界二级菜单注册
	 */
	public static final int EVENT_ALL_MENU_REGISTER = 11239;
	/**
	 * 全部跳转到世界二级菜单换角色
	 */
	public static final int EVENT_ALL_MENU_PLAYER_TRY_PLAYER = 11240;
	/**
	 * 按玩家id发私信
	 */
	public static final int EVENT_ALL_MENU_SEND_MAIL_BY_ID = 11246;

	/**
	 * 全部跳转到世界二级菜单快捷飞行
	 */
	public static final int EVENT_ALL_MENU_RELATION_FLY = 11248;
	/**
	 * 全部跳转到世界二级菜单角色活动
	 */
	public static final int EVENT_ALL_MENU_PLAYER_EVENT = 11249;
	/**
	 * 全部跳转到世界二级菜单用户管理
	 */
	public static final int EVENT_ALL_MENU_USER_MANAGE = 11259;
	/**
	 * 全部跳转到世界二级菜单版本更新
	 */
	public static final int EVENT_ALL_MENU_VERSION_UPDATE = 11262;
	/**
	 * 全部跳转到世界二级菜单宠物说明
	 */
	public static final int EVENT_ALL_MENU_PET_EXPLAIN = 11263;
	/**
	 * 全部跳转到世界二级菜单重置密码
	 */
	public static final int EVENT_ALL_MENU_RESET_PASSWORD = 11264;
	/**
	 * 全部跳转到世界二级菜单玩家设置
	 */
	public static final int EVENT_ALL_MENU_PLAYER_SETTING = 11256;
	/**
	 * 全部跳转到世界二级菜单解锁用户
	 */
	public static final int EVENT_ALL_MENU_UNLOCK_USER = 11268;
	/**
	 * 全部跳转到世界二级菜单用户申诉
	 */
	public static final int EVENT_ALL_MENU_USER_APPEAL = 11269;
	
	/**
	 * 全部跳转到世界二级菜单平台中心
	 */
	public static final int EVENT_ALL_MENU_PLATFORM_CENTER=11279;
	
	/**
	 * 全部跳转到世界二级菜单战报
	 */
	public static final int EVENT_ALL_MENU_VIEW_BATTLE=11280;
	/**
	 * 全部跳转到世界二级菜单世界地图
	 */
	public static final int EVENT_ALL_MENU_WORLD_MAP=11281;
	/**
	 * 全部跳转到世界二级菜单排名
	 */
	public static final int EVENT_ALL_MENU_RANK=11287;
	/**
	 * 全部跳转到世界二级菜单安全锁
	 */
	public static final int EVENT_ALL_MENU_SAFELOCK=11288;
	/**
	 * 战盟排名
	 */
	public static final int EVENT_ALL_MENU_WAR_RANKLIST=11282;
	/**
	 * 战盟宣战，未宣战队伍
	 */
	public static final int EVENT_ALL_MENU_WAR_DECLARE=11283;
	
	/**
	 * 查看世界增益
	 */
	public static final int EVENT_ALL_VIEW_WORLD_BUFF=11284;
	/**
	 * It is declared ahead of 11318. The file does not keep these constants in numeric order, so
	 * find a free id by searching values rather than by reading down the list.
	 */
	public static final int EVENT_ALL_VIEW_WORLD_DEL_AUTO_FIRE=11319;
	/**
	 * 孵化引导
	 */
	public static final int EVENT_ALL_VIEW_WORLD_SPRITE_GUIDE=11318;
	/**
	 * 孵蛋
	 */
	public static final int EVENT_ALL_MENU_SHOW_STAR=11316;
	/**
	 * 全部跳转到世界二级菜单玩家信息
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_INFO=11292;
	/**
	 * 全部跳转到世界二级菜单玩家包裹
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_BAG=11293;
	/**
	 * 全部跳转到世界二级菜单玩家宠物列表
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_PETLIST=11294;
	/**
	 * 全部跳转到世界二级菜单玩家商店
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_STORE=11295;
	/**
	 * 全部跳转到世界二级菜单玩家vip商店
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_STORE_VIP=11315;
	/**
	 * 全部跳转到世界二级菜单玩家城市
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_CITY=11296;
	/**
	 * 全部跳转到世界二级菜单国家信息
	 */
	public static final int EVENT_ALL_MENU_SHOPPLAYER_COUNTRY=11297;
	/**
	 * 全部跳转到世界二级菜单战报回复
	 */
	public static final int EVENT_ALL_MENU_RECMAIL_REPORT=11298;
	/**
	 * 删除照片评论
	 */
	public static final int EVENT_ALL_MENU_PHOTO_COMMENT_DELETE=11300;
	/**
	 * 名片跳转到相册
	 */
	public static final int EVENT_ALL_MENU_PLAYERCARD_TO_PHOTO=11308;
	/**
	 * 全部跳转到世界二级菜单新护送列表
	 */
	public static final int EVENT_ALL_MENU_NEW_ESCORT_LIST=11314;

	/**
	 * 世界菜单-修改称号
	 */
	public static final int EVENT_ALL_MENU_TITLE_DOING=11317;



	/**
	 * 显示vip等级
	 */
	public static final int EVENT_ALL_PAY_ACHIEVE=11320;
	/**
	 * 显示天空之城菜单图标
	 */
	public static final int EVENT_ALL_SKY_ARENA_MENU=11322;
	/**
	 * 显示玩家等级图标
	 */
	public static final int EVENT_ALL_PLAYER_LEVEL2_ICON=11323;
	/**
	 * 显示九转丹图标
	 */
	public static final int EVENT_ALL_NINE_ONE_ICON=11325;
	/**
	 * 宠物融合-仙宠附灵
	 */
	public static final int EVENT_ALL_PETCOMPOSITE_IMMEDIATELY=11327;
	/**
	 * 宠物融合-选择融合宠物
	 */
	public static final int EVENT_ALL_PETCOMPOSITE_SELECT_DATA=11328;
	/**
	 * 直接前往
	 */
	public static final int EVENT_ALL_TASK_DIRECT_STEP2 = 11095;

	/**
	 * 任务寻路
	 */
	public static final int EVENT_ALL_TASK_PATH = 11024;
	/**
	 * 查看技能
	 */
	public static final int EVENT_ALL_SKILL_VIEW = 11019;
	/**
	 * 丢弃技能
	 */
	public static final int EVENT_ALL_SKILL_DROP = 11020;
	/**
	 * 立刻学习
	 */
	public static final int EVENT_ALL_SKILL_LEARN = 11021;
	/**
	 * 自动设置
	 */
	public static final int EVENT_ALL_SKILL_AUTO_SET = 11022;
	/**
	 * 自动主动
	 */
	public static final int EVENT_ALL_SKILL_AUTO_INITIATIVE = 11039;
	/**
	 * 接受任务
	 */
	public static final int EVENT_ALL_TASK_ACCEPT = 11023;
	/**
	 * 放弃任务
	 */
	public static final int EVENT_ALL_TASK_DEL = 11025;
	/**
	 * 前往提交点
	 */
	public static final int EVENT_ALL_TASK_SUBMIT = 11026;
	/**
	 * 查看奖励
	 */
	public static final int EVENT_ALL_TASK_ITEM_SEE = 11027;
	/**
	 * 开启离线任务
	 */
	public static final int EVENT_ALL_TASK_OFF_ACTIVATE = 11094;
	/**
	 * 随机任务菜单
	 */
	public static final int EVENT_ALL_RANDOM_MISSION_MENU = 11029;
	/**
	 * 随机任务刷新
	 */
	public static final int EVENT_ALL_RANDOM_MISSION_REFLASH = 11030;

	/**
	 * 照片上传(n)
	 */
	public static final int EVENT_ALL_PHOTO_UPLOAD = 11028;
	/**
	 * 照片删除(n)
	 */
	public static final int EVENT_ALL_PHOTO_DELETE = 11029;
	/**
	 * 照片查看(n)
	 */
	public static final int EVENT_ALL_PHOTO_VIEW = 11030;
	/**
	 * 置顶(n)
	 */
	public static final int EVENT_ALL_PHOTO_TOP = 11031;
	/**
	 * 推荐(n)
	 */
	public static final int EVENT_ALL_PHOTO_STEP = 11032;
	/**
	 * 喜欢(n)
	 */
	public static final int EVENT_ALL_PHOTO_LOVE = 11033;
	/**
	 * 评论(n)
	 */
	public static final int EVENT_ALL_PHOTO_SAY = 11034;
	/**
	 * 评论更多(n)
	 */
	public static final int EVENT_ALL_PHOTO_MORE_SAY = 11035;
	/**
	 * 别人的相册详细(n)
	 */
	public static final int EVENT_ALL_PHOTO_OTHER_VIEW = 11038;

	/**
	 * 名片点击称号列表更换称号
	 */
	public static final int EVENT_ALL_PLAYERCARD_TITLE = 11170;
	/**
	 * 名片点击背景更换背景
	 */
	public static final int EVENT_ALL_PLAYERCARD_BACKGROUND = 11171;
	/**
	 * 名片点击头像框更换头像框
	 */
	public static final int EVENT_ALL_PLAYERCARD_STYLE = 11172;
	/**
	 * 名片点击左侧重新编辑信息
	 */
	public static final int EVENT_ALL_PLAYERCARD_INFO = 11173;
	/**
	 * 出售按钮
	 */
	public static final int EVENT_ALL_PLAYERSELL_SELL = 11190;
	/** 取消按钮 */
	public static final int EVENT_ALL_PLAYERSELL_CANCEL = 11191;

	// 状态信息,正在销售中 ，已售出，已过期， 已取消
	public static final int EVENT_ALL_PLAYERSELL_STATUS = 11192;
	/** 出售价格 */
	public static final int EVENT_ALL_PLAYERSELL_PRICE = 11193;

	/** 服务器整体窗口 */
	public static final int EVENT_ALL_SERVER_WINDOW = 21412;
	/** 服务器名称 */
	public static final int EVENT_ALL_SERVER_AREA_NAME = 21404;
	/** 服务器区列表项 */
	public static final int EVENT_ALL_SERVER_AREA_LIB = 21403;
	/** 服务器角色数 */
	public static final int EVENT_ALL_SERVER_AREA_ACTOR_NUM = 21405;
	/** 服务器状态 */
	public static final int EVENT_ALL_SERVER_AREA_STATUS = 21406;
	/** 线路列表项 */
	public static final int EVENT_ALL_SERVER_LINE_LIB = 21407;
	/** 线路名称 */
	public static final int EVENT_ALL_SERVER_LINE_NAME = 21408;
	/** 线路状态 */
	public static final int EVENT_ALL_SERVER_LINE_STATUS = 21409;
	/** 服务器列表窗口 */
	public static final int EVENT_ALL_SERVER_LIST_WINDOW = 21402;

	/**
	 * 服务器灯-维护
	 */
	public static final int EVENT_ALL_SERVER_LIB_MAINTAIN = 21413;
	/**
	 * 服务器灯-爆满
	 */
	public static final int EVENT_ALL_SERVER_LIB_FULL = 21414;
	/**
	 * 服务器灯-拥挤
	 */
	public static final int EVENT_ALL_SERVER_LIB_EXPLODE = 21415;
	/**
	 * 服务器灯-良好
	 */
	public static final int EVENT_ALL_SERVER_LIB_COMMON = 21416;

	/** 移除士兵 */
	public static final int EVENT_ALL_SOLDIER_REMOVE = 30104;
	/** 删除玩家 */
	public static final int EVENT_ALL_UNION_DEL_MENBER = 30107;
	/** 更换队伍 */
	public static final int EVENT_ALL_UNION_CHANGE = 30108;
	/** 国家信息按钮 */
	public static final int EVENT_ALL_UNIONLIST_COUNTRY_VIEW = 30109;
	/** 求帮助 */
	public static final int EVENT_ALL_UNION_APPLY_HELP = 30110;
	/** 战盟宣战 */
	public static final int EVENT_ALL_WAR_DECLARE_NORMAL = 30111;
	/** 战盟宣战，测试 */
	public static final int EVENT_ALL_WAR_DECLARE_TEST= 30112;

	// /////////////////军团战 start///////////////////
	/** 加入战斗* */
	public static final int EVENT_ALL_TEAMBOSS_ENTER_FIGHT = 30201;
	/** 继续战斗* */
	public static final int EVENT_ALL_TEAMBOSS_CONTINUE_FIGHT = 30202;
	/** 退出战斗* */
	public static final int EVENT_ALL_TEAMBOSS_QUIT_FIGHT = 30203;
	/** 军团宣战 */
	public static final int EVENT_ALL_WAR_ADD_ARMY = 30050;
	/** 军团宣战军团详细信息 */
	public static final int EVENT_ALL_WAR_ARMY_DETAIL = 30051;
	/** 我的军团 */
	public static final int EVENT_ALL_WAR_MY_ARMY = 30052;
	/** 军团列表 */
	public static final int EVENT_ALL_WAR_ARMY_LIST = 30053;
	/** 返回兵营指挥部 */
	public static final int EVENT_ALL_WAR_SOLDIER_ARRAY = 30054;
	/** 军团操作 */
	public static final int EVENT_ALL_WAR_ARMY_MENU = 30055;
	/** 势力分布菜单 */
	public static final int EVENT_ALL_WAR_POWER_MENU = 30056;
	/** 退出菜单 */
	public static final int EVENT_ALL_WAR_QUIT_MENU = 30057;
	/** 选择军团 */
	public static final int EVENT_ALL_WAR_ARMY_SELECT = 30058;
	/** 编辑防守组 */
	public static final int EVENT_ALL_WAR_EMBATTLE = 30059;
	/** 准备兵备战 */
	public static final int EVENT_ALL_WAR_READY_ARMY_LIST = 30060;
	/** wap 跳转 */
	public static final int EVENT_ALL_WAP_SCHEME = 30061;
	/** 军团删除 */
	public static final int EVENT_ALL_WAR_ARMY_REMOVE = 30062;
	/** 军团插入 */
	public static final int EVENT_ALL_WAR_ARMY_INSERT = 30063;
	/** 删除一条记录 */
	public static final int EVENT_ALL_WAR_ARMY_DELETE = 30064;
	/** 佣兵插入 */
	public static final int EVENT_ALL_WAR_READY_ARMY_INSERT = 30065;
	/** 使用指挥 */
	public static final int EVENT_ALL_WAR_COMMAND_USE = 30066;
	/** 查看指挥 */
	public static final int EVENT_ALL_WAR_COMMAND_SEE = 30067;
	/** 军团菜单 */
	public static final int EVENT_ALL_WAR_ARMY_LIST_MENU = 30068;
	/** 建造菜单 */
	public static final int EVENT_ALL_WAR_ARMY_BUILD_LIST = 30069;
	/** 势力分布国家 */
	public static final int EVENT_ALL_WAR_VIEW_COUNTRY = 30070;
	/** 下属建筑被攻击 */
	public static final int EVENT_ALL_WAR_WIN_DO_WARN = 30105;
	/** 建筑宣战 */
	public static final int EVENT_ALL_WAR_WIN_DO_DESTORY = 30106;

	// /////////////////军团战 end///////////////////

	// ###############佣兵宠物###################
	/** 更改名字 */
	public static final int EVENT_ALL_MER_PET_CHANGE_NAME = 11130;
	/** 宠物出战 */
	public static final int EVENT_ALL_MER_PET_FIGHT = 11131;
	/** 宠物休息 */
	public static final int EVENT_ALL_MER_PET_NOT_FIGHT = 11132;
	/** 查看宠物属性 */
	public static final int EVENT_ALL_MER_PET_DETAIL = 11133;
	/** 放生宠物 */
	public static final int EVENT_ALL_MER_PET_DROP = 11134;
	/** 宠物使用道具 */
	public static final int EVENT_ALL_MER_PET_ITEM = 11135;
	/** 购买佣兵 */
	public static final int EVENT_ALL_MER_PET_BUY = 11136;
	/** 选择佣兵加点 */
	public static final int EVENT_ALL_MER_PET_ITEM_RESET2 = 11137;
	/** 佣兵重生 加点 */
	public static final int EVENT_ALL_MER_PET_ITEM_RESET = 11138;
	/** 宠物使用技能学习道具 */
	public static final int EVENT_ALL_MER_PET_ADD_SKILL = 11139;

}
