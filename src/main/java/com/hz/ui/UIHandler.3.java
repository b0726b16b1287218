package com.hz.ui;

/**
 * Holds only integer event IDs as public static final constants, so Java inlines each value into
 * every class that reads it. After changing a value here, recompile every user, or old copies of
 * the number stay in their bytecode.
 */
public class UIHandler {

	/**
	 * The battle screen ID sits apart from the small per-component IDs below it. The pop-up IDs 20
	 * to 24 still overlap the city range 1 to 19 at 19's neighbours, so new battle pop-up IDs
	 * should not take values a city handler also checks.
	 */
	public final static int EVENT_BATTLE_UI = 503;
	public final static int EVENT_BATTLE_POP_WINDOW = 20;
	public final static int EVENT_BATTLE_POP_LIB = 21;
	public final static int EVENT_BATTLE_POP_HOT_KEY = 22;
	public final static int EVENT_BATTLE_POP_ICON = 23;
	public final static int EVENT_BATTLE_POP_LABEL = 24;
	
	/**
	 * Battle order IDs run 1 to 13 with no gaps. Handlers that match them one by one would each
	 * need a branch for any new value added at 14 or above.
	 */
	public final static int EVENT_BATTLE_ORDER_MENU = 1;
	public final static int EVENT_BATTLE_ORDER_ATTACK = 2;
	public final static int EVENT_BATTLE_ORDER_SKILL = 3;
	public final static int EVENT_BATTLE_ORDER_ITEM = 4;
	public final static int EVENT_BATTLE_ORDER_CATCH = 5;
	public final static int EVENT_BATTLE_ORDER_AUTO = 6;
	public final static int EVENT_BATTLE_ORDER_ESCAPE = 7;
	public final static int EVENT_BATTLE_ORDER_CHAT_ROOM = 8;
	public final static int EVENT_BATTLE_ORDER_CHAT_INPUT = 9;
	public final static int EVENT_BATTLE_ORDER_CHAT_INFO = 10;
	public final static int EVENT_BATTLE_ORDER_CHAT_MSG = 11;
	public final static int EVENT_BATTLE_ORDER_CHAT_BACK = 12;
	/**
	 * Uses 13, the same value as EVENT_CITY_COUNTRY_NAME. This only works while battle and city
	 * events are never sent to the same handler.
	 */
	public final static int EVENT_BATTLE_ORDER_MENU_POP = 13;
	
	
	/**找人频道*/
	public final static int EVENT_CHATMSG_TAB_LIB = 9;
	/**
	 * Equals EVENT_CHATMSG_CHANNEL_LIB_OPEN and EVENT_CHOICE_MENU_PLAYER_ID, both 4.
	 * EVENT_CHATMSG_TAB_LIB (9) equals EVENT_BATTLE_ORDER_CHAT_INPUT. Chat IDs only stay distinct
	 * from the other small-number groups because they are dispatched separately.
	 */
	public final static int EVENT_CHATMSG_INPUT_MSG = 4;
	/**大tab选择*/
	public final static int EVENT_BIG_TAB_WINDOW = 240;
	/** 调用道具操作界面 */
	public final static int EVENT_BAG_OPERATE_UI = 515;
	/**
	 * 998 lies outside every numbered block in this class, so it does not clash with any group
	 * here. Keep other IDs away from it so it stays a shared back action.
	 */
	public final static int EVENT_BACK = 998;
	
	/** 背包 */
	public final static int EVENT_BAG_TAB = 32;
	/**
	 * The bag IDs skip 33. The gap is not taken by anything else in this class.
	 */
	public final static int EVENT_BAG_GRID_PANEL = 34;
	
	
	/** 聊天消息 主界面事件ID*/
	public final static int EVENT_CHATMSG_LIST_WINDOW = 1;
	/**查看关系*/
	public final static int EVENT_CHATMSG_RELATION = 2;
	/** 聊天消息 频道ID */
	public final static int EVENT_CHATMSG_SELECT_CHANNEL = 3;
	/**
	 * Chat message IDs here are 1, 2, 3, 5 and 8, with 4 and 9 defined above. The values are not
	 * in order of use, so read the constant names rather than guess from the numbers.
	 */
	public final static int EVENT_CHATMSG_TAB_WINDOW = 5;
	public final static int EVENT_CHATMSG_LIB_MSG = 8;
	
	/** 聊天频道列表 */
	public final static int EVENT_CHATMSG_CHANNEL_LIST_WINDOW = 1;
	/**
	 * Channel list IDs restart at 1. They overlap the chat message IDs, so one switch cannot mix
	 * the two groups.
	 */
	public final static int EVENT_CHATMSG_CHANNEL_LIB_WINDOW = 2;
	public final static int EVENT_CHATMSG_CHANNEL_LIB_NAME = 3;
	public final static int EVENT_CHATMSG_CHANNEL_LIB_OPEN = 4;
	
	/** 选择菜单 */
	public final static int EVENT_CHOICE_MENU_LABEL = 1;
	/**
	 * Choice menu IDs 1 to 6 collide with the confirm, city and battle groups. A handler must know
	 * which dialog is open before it reads the ID.
	 */
	public final static int EVENT_CHOICE_MENU_WINDOW = 2;
	public final static int EVENT_CHOICE_MENU_PLAYER_NAME = 3;
	public final static int EVENT_CHOICE_MENU_PLAYER_ID = 4;
	public final static int EVENT_CHOICE_MENU_TEXTAREA = 5;
	public final static int EVENT_CHOICE_MENU_FRAME_PANEL = 6;
	
	/** 确认框 */
	public final static int EVENT_CONFIRM_TEXT_AREA = 1;
	/**
	 * Left and right commands are 2 and 3. The title was given 4 after the text area, so the order
	 * of the numbers does not follow the layout.
	 */
	public final static int EVENT_CONFIRM_COMMAND_LEFT = 2;
	public final static int EVENT_CONFIRM_COMMAND_RIGHT = 3;
	public final static int EVENT_CONFIRM_TITLE = 4;
	
	/** 城市 */
	public final static int EVENT_CITY_NAME = 1;
	public final static int EVENT_CITY_NAME_MODIFY = 2;
	public final static int EVENT_CITY_SCALE = 3;
	public final static int EVENT_CITY_STATUS = 4;
	public final static int EVENT_CITY_DEGREE = 5;
	public final static int EVENT_CITY_ARMY = 6;
	public final static int EVENT_CITY_MASTER_NAME = 7;
	public final static int EVENT_CITY_MASTER_LEVEL = 8;
	public final static int EVENT_CITY_MASTER_SPRITE = 9;
	public final static int EVENT_CITY_SIGN = 10;
	public final static int EVENT_CITY_SIGN_MODIFY = 11;
	public final static int EVENT_CITY_ENTER_MENU = 12;
	public final static int EVENT_CITY_COUNTRY_NAME = 13;
	public final static int EVENT_CITY_UNION_NAME = 14;
	public final static int EVENT_CITY_MONEY1 = 15;
	public final static int EVENT_CITY_MONEY2 = 16;
	public final static int EVENT_CITY_MONEY3 = 17;
	public final static int EVENT_CITY_MONEY_GET_MENU = 18;
	public final static int EVENT_CITY_FRAME_CONTAINER = 19;
	
	/** 大面板 */
	public final static int EVENT_BAG_OPERATE_TITLE = 9601;
	/** 物品基本信息 */
	public final static int EVENT_BAG_OPERATE_ITEM_INFO = 9602;
	
	/** 名片*/
	public final static int EVENT_CARD_FRAME_PANEL = 9401;
	/**名片名称*/
	public final static int EVENT_CARD_NAME = 9402;
	/**精灵*/
	public final static int EVENT_CARD_PLAYER_SPRITE = 9403;
	/**宠物精灵*/
	public final static int EVENT_CARD_PET_SPRITE = 9404;
	/**角色名字*/
	public final static int EVENT_CARD_PLAYER_NAME = 9405;
	/**角色等级职业*/
	public final static int EVENT_CARD_PLAYER_LEVEL_AND_JOB = 9406;
	/**帮会*/
	public final static int EVENT_CARD_COUNTRY_NAME = 9407;
	/**角色等级*/
	public final static int EVENT_CARD_PLAYER_LEVEL = 9408;
	/**做官*/
	public final static int EVENT_CARD_PLAYER_JOB = 9409;
	/**性别*/
	public final static int EVENT_CARD_PLAYER_SEX = 9410;
	/**自由签名*/
	public final static int EVENT_CARD_SIGN = 9411;
	/**封号*/
	public final static int EVENT_CARD_TITLE = 9412;
	/**详细资料*/
	public final static int EVENT_CARD_INFO = 9413;
	/**勋章*/
	public final static int EVENT_CARD_ACHIEVEMENT_NAME = 9415;
	/**招牌武器*/
	public final static int EVENT_CARD_WEAPONINFO_NAME = 9414;
	
	/** 账单 */
	public final static int EVENT_BILL_LIST_WINDOW = 10201;
	/**
	 * The bill group uses the 102xx block. Other large IDs in this class also follow a
	 * screen-number-plus-two-digit pattern, for example 96xx for bag operate, 94xx for card and
	 * 205xx for athletics. Keep new entries inside their group's block.
	 */
	public final static int EVENT_BILL_LIB = 10202;
	public final static int EVENT_BILL_LIB_TITLE = 10203;
	public final static int EVENT_BILL_LIB_INFO = 10204;
	
	/** 竞技 */
	public final static int EVENT_ATHLETICS_LIST_WINDOW = 20501;
	/**
	 * Athletics IDs run from 20501 to 20518 with no gaps. The next free value in this block is
	 * 20519.
	 */
	public final static int EVENT_ATHLETICS_SCORE = 20502;
	public final static int EVENT_ATHLETICS_QUIT = 20503;
	public final static int EVENT_ATHLETICS_TIME = 20504;
	public final static int EVENT_ATHLETICS_INTEGRAL = 20505;
	public final static int EVENT_ATHLETICS_LIB = 20506;
	public final static int EVENT_ATHLETICS_LIB_CON = 20507;
	public final static int EVENT_ATHLETICS_LIB_SPRITE = 20508;
	public final static int EVENT_ATHLETICS_LIB_LEVEL = 20509;
	public final static int EVENT_ATHLETICS_LIB_JOB = 20510;
	public final static int EVENT_ATHLETICS_LIB_INTEGRAL = 20511;
	public final static int EVENT_ATHLETICS_LIB_WIN_RATE = 20512;
	public final static int EVENT_ATHLETICS_LIB_PLAY = 20513;
	public final static int EVENT_ATHLETICS_LIB_LEVEL2 = 20514;
	public final static int EVENT_ATHLETICS_UPDATE_LIST = 20515;
	public final static int EVENT_ATHLETICS_QUICK_PK = 20516;
	public final static int EVENT_ATHLETICS_RANDOM_WATCH = 20517;
	public final static int EVENT_ATHLETICS_SHOW_ALL = 20518;
	
	/** 国家名称*/
	public final static int EVENT_ARMYCAMP_COUNTRY_NAME = 13601;
	/** 军团名称*/
	public final static int EVENT_ARMYCAMP_LEAGUE_NAME = 13604;
	/** 领土数量*/
	public final static int EVENT_ARMYCAMP_LEAGUE_NUM = 13605;
	/** 兵力值*/
	public final static int EVENT_ARMYCAMP_SOLDIER_VALUE = 13607;
	/** 出兵数量*/
	public final static int EVENT_ARMYCAMP_SOLDIER_NUM = 13608;
	/** 协作军团*/
	public final static int EVENT_ARMYCAMP_HELP_NUM = 13609;
	/** 开战号tab*/
	public final static int EVENT_ARMYCAMP_WAR_NUM = 13610;
	/** 获胜率*/
	public final static int EVENT_ARMYCAMP_WAR_RATE = 13611;
	/** 敌对国家*/
	public final static int EVENT_ARMYCAMP_WAR_ENEMY = 13612;
	/** 距离开战时间*/
	public final static int EVENT_ARMYCAMP_WAR_TIME = 13613;
	/** 投标金额1*/
	public final static int EVENT_ARMYCAMP_WAR_BET_MONEY1 = 13614;
	/** 投标金额3*/
	public final static int EVENT_ARMYCAMP_WAR_BET_MONEY3 = 13615;
	
	/** 木头*/
	public final static int EVENT_ARMYCAMP_COUNTRY_WOOD = 13620;
	/** 石头*/
	public final static int EVENT_ARMYCAMP_COUNTRY_STONE = 13621;
	
	/** tab标签 榜*/
	public final static int EVENT_ARMYUI_TAB_CMPA = 13623;
	/** tab标签 兵*/
	public final static int EVENT_ARMYUI_TAB_SOLDIER = 13624;
	/** tab标签 竞投*/
	public final static int EVENT_ARMYUI_TAB_WAR_PLACE = 13625;
	/** tab标签 出战表*/
	public final static int EVENT_ARMYUI_TAB_WAR_FIGHT = 13626;
	/** tab标签 排序点击*/
	public final static int EVENT_ARMYUI_TAB_SORT = 13627;
	/** 父窗体 */
	public final static int EVENT_ARMYUI_TAB_WINDOW = 13630;
	/** 面板管理*/
	public final static int EVENT_ARMYUI_CAMP_FRAME = 13631;
	
	/** 兵种框 */
	public final static int EVENT_ARMYSOLDIER_APPLY_LIB = 13808;
	/** 兵*/
	public final static int EVENT_ARMYSOLDIER_SOLDIER_LIB = 13807;
	/** 申请全否决*/
	public final static int EVENT_ARMYSOLDIER_APPLY_MENU_ALL_NO = 13806;
	/** 申请全接受*/
	public final static int EVENT_ARMYSOLDIER_APPLY_MENU_ALL_YES = 13805;
	/** 申请相关Tab区 */
	public final static int EVENT_ARMYSOLDIER_APPLY_MENU_PANEL = 13804;
	/** tab标签面板点击*/
	public final static int EVENT_ARMYSOLDIER_SOLDIER_MENU_SELECT = 13803;
	/** tab标签面板*/
	public final static int EVENT_ARMYSOLDIER_SOLDIER_MENU_PANEL = 13802;
	/** 列表父窗体 */
	public final static int EVENT_ARMYSOLDIER_LIST_WINDOW = 13801;
	/**板块管理 */
	public final static int EVENT_ARMYUI_SOLDIER_FRAME = 13809;
	/** 我赠送的兵记录*/
	public final static int EVENT_ARMYSOLDIER_TYPE_MY_APPLY = 13811;
	/** 申请兵记录*/
	public final static int EVENT_ARMYSOLDIER_TYPE_HELP_APPLY = 13812;
    /** 父窗体 */
	public final static int EVENT_ARMYSOLDIER_TYPE_WINDOW = 13813;
	/** 兵种类型 */
	public final static int EVENT_ARMYSOLDIER_TYPE_FIGHT_SOLDIER = 13810;
	
	/** 父窗体 */
	public final static int EVENT_ARMYUNION_TAB_WINDOW = 14101;
	/** 我的军团标签 */
	public final static int EVENT_ARMYUNION_TAB_MYUNION = 14102;
	/** 领土战标签  */
	public final static int EVENT_ARMYUNION_TAB_COUNTRYWAR = 14103;
	/** 他国攻城标签 */
	public final static int EVENT_ARMYUNION_TAB_OTHERWAR = 14104;
	/** 军团排行标签 */
	public final static int EVENT_ARMYUNION_TAB_UNIONLIST = 14105;
	/** 分页栏 */
	public final static int EVENT_ARMYUNION_PAGE_PANEL = 14106;

	
	/** 建设界面*/
	public final static int EVENT_ARMYUI_BUILD_FRAME = 13906;
	
	/** 领土战建设界面*/
	public final static int EVENT_COUNTRYWAR_BUILD_WINDOW = 13001;
	/** 领土战信息*/
	public final static int EVENT_COUNTRYWAR_INFO = 13005;
	/** 领土战士兵表*/
	public final static int EVENT_COUNTRYWAR_SOLDIER_ATTACK = 13006;
	/** 领土战士兵表*/
	public final static int EVENT_COUNTRYWAR_SOLDIER_DEFEND = 13007;
	/** 领土战精灵picture*/
	public final static int EVENT_COUNTRYWAR_MY_SPRITE = 13008;
	/** 累计攻击值*/
	public final static int EVENT_COUNTRYWAR_BUILD_ATTACK = 13009;
	/** 累计防御值*/
	public final static int EVENT_COUNTRYWAR_BUILD_DEFEND = 13010;
	
	/** 悬赏菜单　list*/
	public final static int EVENT_COUNTRY_76_LIST_WINDOW = 7602;
	/**
	 * The panel is 7601 and the list window is 7602, so the numbers run in the reverse order of
	 * their comments. Both belong to the 76xx reward block.
	 */
	public final static int EVENT_COUNTRY_76_PANEL = 7601;
	/** 图片库*/
	public final static int EVENT_COUNTRY_76_COMMON_LIB = 7603;
	/** 条目库*/
	public final static int EVENT_COUNTRY_76_APPOINT_LIB = 7604;
	/** 悬赏标题库*/
	public final static int EVENT_COUNTRY_76_MISSION_LIB = 7605;
	/** 悬赏人姓名*/
	public final static int EVENT_COUNTRY_76_MISSION_NAME = 7606;
	/**悬赏额度*/
	public final static int EVENT_COUNTRY_76_MISSION_UPPER_BOUND = 7607;
	/**具体内容*/
	public final static int EVENT_COUNTRY_76_MISSION_DETAIL = 7608;
	/** 悬赏菜单分类*/
	public final static int EVENT_COUNTRY_76_TITLE = 7609;
	
	
	/**国家*/
	/** picList【背景条】*/
	public final static int EVENT_COUNTRY_INFO_PANEL = 7401;
	/**玩家国家名*/
	public final static int EVENT_COUNTRY_ARMY = 7412;
	/**玩家国家称号*/
	public final static int EVENT_COUNTRY_DEGREE = 7413;
	/**征战次数*/
	public final static int EVENT_COUNTRY_FIGHT_COUNT = 7414;
	/**胜率*/
	public final static int EVENT_COUNTRY_FIGHT_RATE = 7415;
	/**空闲土地*/
	public final static int EVENT_COUNTRY_FREE_LAND = 7418;
	/**空闲建筑*/
	public final static int EVENT_COUNTRY_FREE_BUILDING = 7419;
	
	/*** 申请入住国家的材料输入*/
	public final static int EVENT_COUNTRY_ENTER_MENU = 7430;
	/**
	 * The money IDs 7421 and 7422 are lower than the enter menu's 7430. The 74xx country block is
	 * filled out of order, so check for a value already in use before adding one here.
	 */
	public final static int EVENT_COUNTRY_ENTER_MONEY1 = 7421;
	/**
	 * There is no MONEY2 here. The country enter, donate and city groups all skip from money 1 to
	 * money 3, apart from EVENT_CITY_MONEY2.
	 */
	public final static int EVENT_COUNTRY_ENTER_MONEY3 = 7422;
	/**注册荣誉*/
	public final static int EVENT_COUNTRY_HONOR = 7433;
	/**国王*/
	public final static int EVENT_COUNTRY_KING = 7410;
	/**国家等级*/
	public final static int EVENT_COUNTRY_LEVEL = 7409;
	/**帮会的公告*/
	public final static int EVENT_COUNTRY_AFFICHE = 7428;
    /*** 修改公告(菜单→编辑框→按钮)*/
    public final static int EVENT_COUNTRY_AFFICHE_MODIFY = 7429;
    /** 公告和公会树状结构*/
    public final static int EVENT_COUNTRY_AFFICHE_PANEL = 7437;
	/**目前军队总数*/
	public final static int EVENT_COUNTRY_BOOK_NUM = 7435;
	/**铁*/
	public final static int EVENT_COUNTRY_IRON = 7427;
	/**创建菜单*/
	public final static int EVENT_COUNTRY_CREATE_MENU = 7441;
	/**复选弹出框*/
	public final static int EVENT_COUNTRY_ACTIVE_MENU = 7432;
	/**捐赠菜单*/
	public final static int EVENT_COUNTRY_DONATE_MENU = 7447;
	/**申请菜单*/
	public final static int EVENT_COUNTRY_APPLY_MENU = 7431;
	/**创建一个国家起点*/
	public final static int EVENT_COUNTRY_CREATE_PANEL = 7438;
	/**创建中国家名字*/
	public final static int EVENT_COUNTRY_CREATE_TEXTAREA = 7440;
	/**申请人数*/
	public final static int EVENT_COUNTRY_APPLY_NUM = 7450;
	
	
	/**军队-国家成员*/
	/**文本库*/
	public final static int EVENT_COUNTRY_MEMBER_APPLY_LIB = 7704;
	/**picList国家成员*/
	public final static int EVENT_COUNTRY_MEMBER_FRAME = 7701;
	/**选择地框*/
	public final static int EVENT_COUNTRY_MEMBER_CHOICE_LIB = 7703;
	/**成员晋升官职，等级*/
	public final static int EVENT_COUNTRY_MEMBER_JOB_AND_LEVEL = 7707;
	/**国家荣誉*/
	public final static int EVENT_COUNTRY_MEMBER_HONOR = 7708;
	/**
	 * This has no label, unlike its neighbours. The 77xx member block has gaps, for example 7710
	 * and 7713 to 7717, which are not used in this class.
	 */
	public final static int EVENT_COUNTRY_MEMBER_BOOK = 7709;
	/**全部成员列表*/
	public final static int EVENT_COUNTRY_MEMBER_LIST_ALL = 7718;
	/**接受别的玩家请求*/
	public final static int EVENT_COUNTRY_MEMBER_APPLY_YES = 7711;
	/**拒绝别的玩家请求*/
	public final static int EVENT_COUNTRY_MEMBER_APPLY_NO = 7712;
	/**申请列表*/
	public final static int EVENT_COUNTRY_MEMBER_LIST_APPLY = 7721;
	/**全部接受别的玩家请求*/
	public final static int EVENT_COUNTRY_MEMBER_APPLY_ALL_YES = 7722;
	/**全部拒绝别的玩家请求*/
	public final static int EVENT_COUNTRY_MEMBER_APPLY_ALL_NO = 7723;
	
	
	/**列表*/
	/**主界面框*/
	public final static int EVENT_COUNTRY_LIST_FRAME = 8001;
	/**筛选选择*/
	public final static int EVENT_COUNTRY_LIST_FILTER = 8002;
	/**筛选项菜单*/
	public final static int EVENT_COUNTRY_LIST_TITLE_NAME = 8003;
	/**国家名字*/
	public final static int EVENT_COUNTRY_LIST_COUNTRY_NAME = 8004;
	/**国家等级*/
	public final static int EVENT_COUNTRY_LIST_LEVEL = 8005;
	/**查看*/
	public final static int EVENT_COUNTRY_LIST_BUTTON_VIEW = 8006;
	/**加入*/
	public final static int EVENT_COUNTRY_LIST_BUTTON_ENTER = 8007;
	/**复选面板*/
	public final static int EVENT_COUNTRY_LIST_CHOICE_LIB = 8008;
	/**申请框*/
	public final static int EVENT_COUNTRY_LIST_CHOICE_WINDOW = 8009;
	/**国家宣战*/
	public final static int EVENT_COUNTRY_LIST_WAR_DECLARE = 8010;

	
	/**国王面板*/
	/**太阳门*/
	public final static int EVENT_COUNTRY_BUTTON_KING_PASS = 7904;
	/**打开招募*/
	public final static int EVENT_COUNTRY_BUTTON_OpenRecruit = 7903;
	/**下个国家入驻费率*/
	public final static int EVENT_COUNTRY_BUTTON_EnterRate = 7906;
	/**下个国家税率*/
	public final static int EVENT_COUNTRY_BUTTON_TaxRate = 7905;
	/**太阳门时间*/
	public final static int EVENT_COUNTRY_KING_PASS_TIME = 7902;
	/**国王命令界面*/
	public final static int EVENT_COUNTRY_COMMAND_WINDOW = 7907;
	/**国王命令存档列表*/
	public final static int EVENT_COUNTRY_COMMAND_LIB_PANEL = 7908;
	/**国王命令名字*/
	public final static int EVENT_COUNTRY_COMMAND_NAME_LABEL = 7909;
	/**国王命令button*/
	public final static int EVENT_COUNTRY_COMMAND_BUTTON = 7910;
	/**命令过期时间*/
	public final static int EVENT_COUNTRY_COMMAND_TIME = 7911;

	/**建设点击-建筑窗口*/
	/**建筑窗口共有的*/
	public final static int EVENT_COUNTRY_BUILDING_FRAME = 7501;
	/**剩余的*/
	public final static int EVENT_COUNTRY_BUILDING_FREE_LAND = 7502;
	/**建筑自由点数*/
	public final static int EVENT_COUNTRY_BUILDING_NUM = 7503;
	/**空闲建筑列表*/
	public final static int EVENT_COUNTRY_BUILDING_WINDOW = 7504;
	/**空闲建筑列表*/
	public final static int EVENT_COUNTRY_BUILDING_LIB_PANEL = 7505;
	/**建筑名称*/
	public final static int EVENT_COUNTRY_BUILDING_NAME_LABEL = 7506;
	/**拆除*/
	public final static int EVENT_COUNTRY_BUILDING_DEL = 7507;
	/**建设*/
	public final static int EVENT_COUNTRY_BUILDING_BUILD = 7508;
	/**查看*/
	public final static int EVENT_COUNTRY_BUILDING_VIEW = 7509;
	
	
	/** 捐赠初始点 */
	public final static int EVENT_COUNTRY_DONATE_LIST_WINDOW = 10307;
	/**捐赠主tab标签*/
	public final static int EVENT_COUNTRY_DONATE_TAB_MONEY1 = 10301;
	/**
	 * Donate tabs 10301 to 10305 come before the list window at 10307, with the button at 10306
	 * between them. The five tabs and the five COUNTRY_* amounts below are in the same resource
	 * order.
	 */
	public final static int EVENT_COUNTRY_DONATE_TAB_MONEY3 = 10302;
	public final static int EVENT_COUNTRY_DONATE_TAB_WOOD = 10303;
	public final static int EVENT_COUNTRY_DONATE_TAB_STONE = 10304;
	public final static int EVENT_COUNTRY_DONATE_TAB_IRON = 10305;
	/**捐赠确认按钮*/
	public final static int EVENT_COUNTRY_DONATE_BUTTON = 10306;
	/**捐赠显示窗口*/
	public final static int EVENT_COUNTRY_DONATE_LIB = 10308;
	/**国家捐赠金钱*/
	public final static int EVENT_COUNTRY_DONATE_LIB_CON1 = 10309;
	/**
	 * CON1 and CON2 are two content slots of the donate lib. The country amounts after them are
	 * given in the same order as the tabs: money1, money3, wood, stone, iron.
	 */
	public final static int EVENT_COUNTRY_DONATE_LIB_CON2 = 10310;
	public final static int EVENT_COUNTRY_DONATE_COUNTRY_MONEY1 = 10311;
	public final static int EVENT_COUNTRY_DONATE_COUNTRY_MONEY3 = 10312;
	public final static int EVENT_COUNTRY_DONATE_COUNTRY_WOOD = 10313;
	public final static int EVENT_COUNTRY_DONATE_COUNTRY_STONE = 10314;
	public final static int EVENT_COUNTRY_DONATE_COUNTRY_IRON = 10315;
	
	/** 国家施承菜单 */
	/*** 选择面板 */
	public final static int EVENT_COUNTRY_MAIN_MENU_LIST_WINDOW = 10504;
	/** 教令与存档选择 */
	public final static int EVENT_COUNTRY_MAIN_MENU_ASSIGN = 10503;
	/**国家心情与宣战*/
	public final static int EVENT_COUNTRY_MAIN_MENU_TODAY = 10501;
	/**
	 * Today and tomorrow share one comment and are numbered one after the other, 10501 and 10502,
	 * below the menu window's 10504.
	 */
	public final static int EVENT_COUNTRY_MAIN_MENU_TOMORROW = 10502;

	/**简易animlist的名字选择*/
	public final static int EVENT_COUNTRY_MAIN_MENU_LIB = 10505;
	/**简易animlist的点击点*/
	public final static int EVENT_COUNTRY_MAIN_MENU_POINT = 10506;
	/**简易animlist的名字lable*/
	public final static int EVENT_COUNTRY_MAIN_MENU_LIB_NAME = 10507;
	/**简易animlist的按钮*/
	public final static int EVENT_COUNTRY_MAIN_MENU_LIB_BUTTON = 10508;
	/**简易animlist的背景*/
	public final static int EVENT_COUNTRY_MAIN_MENU_PANEL = 10509;
	
	/**军备竞赛申请菜单*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_SELECT_INFO = 9801; 
	/**军备竞赛申请菜单确认*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_SUBMIT = 9802; 
	/**军备竞赛申请菜单人名*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_CHOOSE_MEM = 9803; 
	/**军备竞赛申请菜单身份*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_CHOOSE_RANK = 9804; 
	/**军备竞赛窗口*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_LIST_WINDOW = 9805; 
	/**军备竞赛列表*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_LIB = 9806; 
	/**军备竞赛列表按钮点击*/
	public final static int EVENT_COUNTRY_ISSIGN_MEM_LIB_SELECT = 9807; 
	
	

	/**国家97 的UI框*/
	/** 悬赏国家政务的主框 */
	public final static int EVENT_COUNTRY_97_LIST_WINDOW = 9701;
	/** 悬赏国家政务 的tab列表*/
	public final static int EVENT_COUNTRY_97_LOW_TAB = 9702;
	/**
	 * Tab IDs 9702 to 9705 run low, middle, high, then appoint. 9707 and 9708 are not used in this
	 * class.
	 */
	public final static int EVENT_COUNTRY_97_MIDDLE_TAB = 9703;
	public final static int EVENT_COUNTRY_97_HIGH_TAB = 9704;
	public final static int EVENT_COUNTRY_97_APPOINT_TAB = 9705;
	/**tab标题菜单*/
	public final static int EVENT_COUNTRY_97_TITLE_INFO = 9706;
	/**发布 button*/
	public final static int EVENT_COUNTRY_97_PUBLISH = 9709;
	/**悬赏图库*/
	public final static int EVENT_COUNTRY_97_COMMON_LIB = 9710;
	/**悬赏条目库*/
	public final static int EVENT_COUNTRY_97_APPOINT_LIB = 9711;
	/**悬赏名称*/
	public final static int EVENT_COUNTRY_97_MISSION_NAME = 9712;
 	/**悬赏额度*/
	public final static int EVENT_COUNTRY_97_MISSION_BOUND = 9713;
	/**悬赏内容*/
	public final static int EVENT_COUNTRY_97_MISSION_DETAIL = 9714;
	/**悬赏图标选择*/
	public final static int EVENT_COUNTRY_97_MISSION_SELECT = 9715;
	/**悬赏条目面板*/
	public final static int EVENT_COUNTRY_97_MISSION_APPOINT = 9716;
 	/**悬赏重大标题*/
	public final static int EVENT_COUNTRY_97_MISSION_UPPER_ROUND = 9717;
	/** 国家菜单标题框  */
	public final static int EVENT_COUNTRY_97_TITLE = 9718;
	
}
