package com.hz.ui;

/**
 * Holds only constants: numeric ids for UI events, sub-menu modes, slot positions and bit flags;
 * it has no state or methods.
 */
public class UIHandler {
	/**
	 * Top-level view ids sit in the hundreds while control ids within a view restart at small
	 * numbers, so a control id is only unique inside the view it belongs to.
	 */
	public static final int EVENT_TASK_LIST_VIEW = 508;
	public static final int EVENT_TASKLIST_TASK_PANEL = 6;
	public static final int EVENT_TASKLIST_TASK_INFO = 3;
	public static final int EVENT_TASKLIST_TASK_NAME = 2;
	public static final int EVENT_TASKLIST_TASK_QUIT = 4;
	public static final int EVENT_TASKLIST_TASK_PATH = 5;
	public static final int EVENT_TASKLIST_TASK_CON1 = 7;
	public static final int EVENT_TASKLIST_TASK_CON2 = 8;
	public static final int EVENT_TASKLIST_TASK_CON3 = 9;

	public static final int EVENT_TASKLIST_TASK_MENU = 10;
	/**
	 * Task list control ids run 1 to 18, and several equal the task info and task submit ids
	 * below; only the view decides which one is meant.
	 */
	public static final int EVENT_TASKLIST_LIST_WINDOW = 1;
	public static final int EVENT_TASKLIST_TAB_WINDOW = 11;
	public static final int EVENT_TASKLIST_TAB_TASK = 12;
	public static final int EVENT_TASKLIST_TAB_ACTIVITY = 13;
	public static final int EVENT_TASKLIST_FRAME = 14;
	public static final int EVENT_TASKLIST_TITLE = 15;
	public static final int EVENT_TASKLIST_TAB_ACTOR_LOGIN_REWARD = 16;
	public static final int EVENT_TASKLIST_TAB_COPY = 17;
	public static final int EVENT_TASKLIST_TAB_UPGRADE = 18;

	// 任务信息界面
	public static final int EVENT_TASKINFO_NAME = 1;
	public static final int EVENT_TASKINFO_REWARD = 2;
	public static final int EVENT_TASKINFO_MENU = 3;
	public static final int EVENT_TASKINFO_GAMEICON = 4;
	public static final int EVENT_TASKINFO_CONTENT = 5;
	public static final int EVENT_TASKINFO_GOAL = 6;

	public static final int EVENT_TIPS_INFO_VIEW = 505;
	/**
	 * Tips info controls reuse 1 to 9, so they are told apart from other views only by the 505
	 * view id.
	 */
	public static final int EVENT_TIPS_INFO_TITLE = 1;
	public static final int EVENT_TIPS_INFO_PAGE_PANEL = 2;
	// 这个属于subMenu
	public static final int EVENT_TIPS_INFO_TEXTAREA = 3;
	public static final int EVENT_TIPS_INFO_PAGE_WIN = 4;
	public static final int EVENT_TIPS_INFO_PAGE_LEFT = 5;
	public static final int EVENT_TIPS_INFO_PAGE_RIGHT = 6;
	public static final int EVENT_TIPS_INFO_PAGE_NUM = 7;
	public static final int EVENT_TIPS_INFO_BOTTOM = 8;
	public static final int EVENT_TIPS_INFO_TITLE_WIN = 9;

	/**
	 * This name keeps its spelling as it stands; renaming it changes every reference to it.
	 */
	public static final int EVNET_ALL_ITEM_ONE_MONEY = 961;
	public static final int EVENT_TEXT_AREA_PAGE = 997;

	public static final int EVENT_SPRITE_ICON = 33;

	/**
	 * Task submit ids are declared out of numeric order; together they cover 1 to 8 with no gaps.
	 */
	public static final int EVENT_TASKSUMBIT_NPCICON = 6;
	public static final int EVENT_TASKSUMBIT_CONTENT = 5;
	public static final int EVENT_TASKSUMBIT_NAME = 1;
	public static final int EVENT_TASKSUMBIT_REWARD = 2;
	public static final int EVENT_TASKSUMBIT_MENU = 3;
	public static final int EVENT_TASKSUMBIT_SELECT_WINDOW = 4;
	public static final int EVENT_TASKSUMBIT_ITEMICON = 7;
	public static final int EVENT_TASKSUMBIT_ITEMNAME = 8;

	// 一阶段的基本事件
	public static final int EVENT_WORLD_BOTTOM_PANEL = 50;
	public static final int EVENT_WORLD_MENU_GRID = 1;
	public static final int EVENT_WORLD_MENU_ONE_FRAME = 3;
	public static final int EVENT_WORLD_MENU_ITEM = 4;
	public static final int EVENT_WORLD_MENU_SETTING = 5;
	public static final int EVENT_WORLD_MENU_PET = 6;
	public static final int EVENT_WORLD_MENU_EMAIL = 7;
	public static final int EVENT_WORLD_MENU_ONE_RIGHT = 8;
	public static final int EVENT_WORLD_MENU_ONE_LEFT = 9;
	public static final int EVENT_WORLD_MENU_TWO_FRAME = 10;
	public static final int EVENT_WORLD_MENU_CHAT_ROOM = 11;
	public static final int EVENT_WORLD_MENU_CHAT_INPUT = 12;
	public static final int EVENT_WORLD_MENU_MISSION = 13;
	public static final int EVENT_WORLD_MENU_EQUIP = 14;
	public static final int EVENT_WORLD_MENU_PLAYER = 15;
	public static final int EVENT_WORLD_MENU_FRIEND = 16;
	public static final int EVENT_WORLD_MENU_CONNTRY = 17;
	public static final int EVENT_WORLD_MENU_TWO_RIGHT = 18;
	public static final int EVENT_WORLD_MENU_TWO_LEFT = 19;

	/**
	 * Item ids 1 to 6 overlap the world menu ids above, so they only make sense inside the item
	 * view.
	 */
	public static final int EVENT_WORLD_ITEM_ICON = 1;
	public static final int EVENT_WORLD_ITEM_INFO = 2;
	public static final int EVENT_WORLD_ITEM_USE = 3;
	public static final int EVENT_WORLD_ITEM_SELECT = 4;
	public static final int EVENT_WORLD_ITEM_LIST_WINDOW = 5;
	public static final int EVENT_WORLD_ITEM_NAME = 6;
	public static final int EVENT_STORAGE_UI = 513;
	/**
	 * Storage controls use ids in the 9501 to 9504 range, kept separate from the 513 storage view
	 * id.
	 */
	public static final int EVENT_STORAGE_WINDOW_PANEL = 9501;
	public static final int EVENT_STORAGE_ITEM_WINDOW = 9502;
	public static final int EVENT_STORAGE_LIB = 9503;
	public static final int EVENT_STORAGE_TITLE = 9504;

	// 军队
	public static final int EVENT_WAR_ARMY_TITLE = 13101;
	public static final int EVENT_WAR_ARMY_INFO = 13102;
	public static final int EVENT_WAR_ARMY_BUTTON1 = 13103;
	public static final int EVENT_WAR_ARMY_LIST_WINDOW = 13104;
	public static final int EVENT_WAR_ARMY_LIB = 13105;
	public static final int EVENT_WAR_ARMY_LIB_LABEL1 = 13106;
	public static final int EVENT_WAR_ARMY_LIB_BUTTON1 = 13107;
	public static final int EVENT_WAR_ARMY_LIB_BUTTON2 = 13108;
	public static final int EVENT_WAR_ARMY_BUTTON2 = 13109;
	public static final int EVENT_WAR_ARMY_TAB_WINDOW = 13110;
	public static final int EVENT_WAR_ARMY_TAB_FIGHT = 13111;
	public static final int EVENT_WAR_ARMY_TAB_READY = 13112;

	// 建筑
	public static final int EVENT_WARBUILD_LIST_WINDOW = 13201;

	// 部队
	public static final int EVENT_WARTEAM_LIST_WINDOW = 13301;

	// 战斗排序
	public static final int EVENT_WARSORT_LIST_WINDOW = 13401;
	/**
	 * Sort ids continue from the 13401 list window through 13406.
	 */
	public static final int EVENT_WARSORT_SELECT = 13402;
	public static final int EVENT_WARSORT_LIB = 13403;
	public static final int EVENT_WARSORT_LIB_CON1 = 13404;
	public static final int EVENT_WARSORT_LIB_CON2 = 13405;
	public static final int EVENT_WARSORT_LIB_CON3 = 13406;

	// 战斗buff
	public static final int EVENT_WARBUFF_LIST_WINDOW = 13501;
	public static final int EVENT_WARBUFF_LIB = 13502;
	public static final int EVENT_WARBUFF_LIB_CON1 = 13503;
	public static final int EVENT_WARBUFF_LIB_USE_BUTTON = 13504;
	public static final int EVENT_WARBUFF_LIB_SEE_BUTTON = 13505;
	public static final int EVENT_WARBUFF_LIB2 = 13506;

	// 战场排行
	public static final int EVENT_WARTOP_LIST_WINDOW = 14007;
	public static final int EVENT_WARTOP_TAB_WINDOW = 14001;
	public static final int EVENT_WARTOP_TAB_PLAYER = 14002;
	public static final int EVENT_WARTOP_TAB_COUNTRYPLAYER = 14003;
	public static final int EVENT_WARTOP_TAB_COUNTRY = 14004;
	public static final int EVENT_WARTOP_TITLE_PANEL_PLAYER = 14005;
	public static final int EVENT_WARTOP_TITLE_PANEL_COUNTRY = 14006;
	public static final int EVENT_WARTOP_LIB = 14008;
	public static final int EVENT_WARTOP_LIB_NAME = 14009;
	public static final int EVENT_WARTOP_LIB_INFO = 14010;
	/**
	 * This id sits at 14090, away from the 140xx run, so it does not clash with later ranking ids.
	 */
	public static final int EVENT_WARTOP_LIB_VIEW_COUNTRY = 14090;

	// 公会
	public static final int EVENT_UNIONLIB_MYUNION_FRAME = 14201;
	public static final int EVENT_UNIONLIB_MYUNION_LIST_WINDOW = 14202;
	public static final int EVENT_UNIONLIB_MYUNION_NAME = 14203;
	public static final int EVENT_UNIONLIB_MYUNION_LEAVE = 14204;
	public static final int EVENT_UNIONLIB_WAR_LIST_WINDOW = 14205;
	public static final int EVENT_UNIONLIB_UNION_LIST_WINDOW = 14206;
	public static final int EVENT_UNIONLIB_CREATE_FRAME = 14207;
	public static final int EVENT_UNIONLIB_CREATE_INFO = 14208;
	public static final int EVENT_UNIONLIB_CREATE_BUTTON = 14209;
	public static final int EVENT_UNIONLIB_WAR_LIB = 14210;
	public static final int EVENT_UNIONLIB_WAR_LIB_COUNTRY1 = 14211;
	/**
	 * 14212 is skipped between the two country ids; the run then goes on with 14214.
	 */
	public static final int EVENT_UNIONLIB_WAR_LIB_COUNTRY2 = 14213;
	public static final int EVENT_UNIONLIB_WAR_LIB_TIME = 14214;
	public static final int EVENT_UNIONLIB_MYUNION_LIB = 14215;
	public static final int EVENT_UNIONLIB_MYUNION_LIB_NAME = 14216;
	public static final int EVENT_UNIONLIB_MYUNION_LIB_STATE = 14217;
	public static final int EVENT_UNIONLIB_MYUNION_LIB_YES = 14218;
	public static final int EVENT_UNIONLIB_MYUNION_LIB_NO = 14219;
	public static final int EVENT_UNIONLIB_MYUNION_LIB_VIEW = 14220;
	/**
	 * This id sits at 14290, outside the 142xx run used by the rest of this group.
	 */
	public static final int EVENT_UNIONLIB_MYUNION_LIB_VIEW_FIGHT = 14290;
	/**
	 * Union ids go on at 14221 after the 14290 gap entry and end at 14224.
	 */
	public static final int EVENT_UNIONLIB_UNION_LIB = 14221;
	public static final int EVENT_UNIONLIB_UNION_LIB_NAME = 14222;
	public static final int EVENT_UNIONLIB_UNION_LIB_VIEW = 14223;
	public static final int EVENT_UNIONLIB_UNION_LIB_ADD = 14224;

	// 战场状态
	public static final int EVENT_WARSTATUS_LIST_WINDOW = 14304;
	public static final int EVENT_WARSTATUS_TITLE1 = 14301;
	public static final int EVENT_WARSTATUS_TITLE2 = 14302;
	public static final int EVENT_WARSTATUS_TITLE3 = 14303;
	public static final int EVENT_WARSTATUS_TAB_WINDOW = 14305;
	public static final int EVENT_WARSTATUS_TAB_STATUS = 14306;
	public static final int EVENT_WARSTATUS_TAB_VIEW_FIGHT = 14307;
	public static final int EVENT_WARSTATUS_STATUS_LIB = 14308;
	public static final int EVENT_WARSTATUS_STATUS_LIB_POS = 14309;
	public static final int EVENT_WARSTATUS_STATUS_LIB_HP = 14310;
	public static final int EVENT_WARSTATUS_STATUS_LIB_NUM = 14311;
	public static final int EVENT_WARSTATUS_VIEW_LIB = 14312;
	public static final int EVENT_WARSTATUS_VIEW_LIB_POS = 14313;
	/**
	 * The report tab is 14316 and the view button is 14315, declared in reverse order; 14314 is
	 * not used.
	 */
	public static final int EVENT_WARSTATUS_TAB_REPORT = 14316;
	public static final int EVENT_WARSTATUS_VIEW_LIB_BUTTON = 14315;
	public static final int EVENT_WARSTATUS_REPORT_LIB = 14317;

	// 世界地图
	public static final int EVENT_WORLD_MAP_FRAME = 10901;
	public static final int EVENT_WORLD_MAP_WINDOW = 10902;
	public static final int EVENT_WORLD_MAP_LIB = 10903;
	public static final int EVENT_WORLD_MAP_INFO = 10904;
	public static final int EVENT_WORLD_MAP_NAME = 10905;
	public static final int EVENT_WORLD_MAP_TITLE = 10906;

	// 旅行官相关，旅行官主界面
	public static final int EVENT_TOURIST_LIST_WINDOW = 10701;
	public static final int EVENT_TOURIST_LIB = 10702;
	public static final int EVENT_TOURIST_LIB_GICON = 10703;
	public static final int EVENT_TOURIST_LIB_NAME = 10704;
	public static final int EVENT_TOURIST_ENTER = 10705;

	// TeamBoss相关的主界面事件
	public static final int EVENT_TEAMBOSS_LIST_WINDOW = 20001;
	public static final int EVENT_TEAMBOSS_SCORE = 20002;
	public static final int EVENT_TEAMBOSS_QUIT = 20003;
	public static final int EVENT_TEAMBOSS_TIME = 20004;
	public static final int EVENT_TEAMBOSS_MONSTER_NUM = 20005;
	public static final int EVENT_TEAMBOSS_INTEGRAL = 20006;
	public static final int EVENT_TEAMBOSS_LIB = 20007;

	// 商店
	public static final int EVENT_SPECIAL_SHOP_TITLE = 20101;// 特殊商店标题框
	public static final int EVENT_SPECIAL_SHOP_LIST_WINDOW = 20102;// 特殊商店商品列表
	public static final int EVENT_SPECIAL_SHOP_MONEY_PANEL = 20103;
	public static final int EVENT_SPECIAL_SHOP_INTEGRAL_PANEL = 20104;// 极限积分panel
	public static final int EVENT_SPECIAL_SHOP_MENU1 = 20105;// toggle group
	public static final int EVENT_SPECIAL_SHOP_MENU2 = 20106;
	public static final int EVENT_SPECIAL_SHOP_ITEM_PANEL = 20107;// 横版界面
	public static final int EVENT_SPECIAL_SHOP_LIB = 20108;
	public static final int EVENT_SPECIAL_SHOP_ARENA_PANEL = 20109;
	public static final int EVENT_SPECIAL_SHOP_SKYARENA_PANEL = 20110;
	public static final int EVENT_SPECIAL_SHOP_SPRITE = 20111;// 神将商店

	/** 世界中的小菜单 */
	public static final byte SUB_SET_CHAT = 0;

	// UIfriend中的小菜单
	public static final byte SUB_ACTIVITY_LIST = 0;

	public static final int EVENT_TAB_WINDOW_LEFT = 905;
	public static final int EVENT_TAB_WINDOW_RIGHT = 906;

	// 世界界面里道具主菜单
	public static final byte SUB_BAG_OPERATE_MAIL = 0;
	public static final byte SUB_BAG_OPERATE_GOOD_SUPPLY = 1;
	public static final byte SUB_BAG_OPERATE_CHAT = 2;

	// 世界界面里佣兵列表的子菜单
	public static final byte SUB_MERCENARY_LIST_SHOP = 0;
	public static final byte SUB_MERCENARY_LIST_MY = 1;
	public static final byte SUB_MERCENARY_LIST_MY_PET = 2;
	public static final byte SUB_MERCENARY_LIST_ESCORT = 3;
	public static final byte SUB_MERCENARY_LIST_OTHER_PET = 4;

	// 世界界面里宠物主菜单
	public static final byte SUB_PET_INFO_DEFAULT = 0;
	public static final byte SUB_PET_INFO_SEE_PLAYER = 1;
	public static final byte SUB_PET_INFO_CHAT = 2;
	public static final byte SUB_PET_INFO_SELL = 3;
	public static final byte SUB_PET_INFO_PETCOMPOSITE = 4;

	// 宠物道具的子菜单
	public static final byte SUB_PET_ITEM_LIST = 1;
	public static final byte SUB_PET_ITEM_RESET2 = 2;
	public static final byte SUB_PET_ITEM_RESET = 3;
	public static final byte SUB_PET_ITEM_ADD_SKILL = 4;
	public static final byte SUB_PET_ITEM_AGE = 5;

	// 世界界面里主界面，信息主菜单
	public static final byte SUB_INFO_DATA_LIST = 1;

	// 世界界面里任务子菜单
	public static final byte SUB_MISSION_LIST_PLAYER = 0;
	/**
	 * The chat entry and the NPC menu entry both equal 1, so a switch on this byte cannot have
	 * both as cases.
	 */
	public static final byte SUB_MISSION_LIST_CHAT = 1;
	public static final byte SUB_MISSION_NPC_MENU = 1;
	public static final byte SUB_MISSION_OFFLINE_LIST = 2;
	public static final byte SUB_MISSION_OFFLINE_INFO = 3;
	public static final byte SUB_MISSION_ESCORT_INFO = 4;
	public static final byte SUB_MISSION_DIRECT_STEP1 = 5;
	public static final byte SUB_MISSION_DIRECT_STEP2 = 6;
	public static final byte SUB_MISSION_ACCEPT = 7;
	public static final byte SUB_MISSION_DOING = 8;
	public static final byte SUB_MISSION_VIEW = 9;
	public static final byte SUB_MISSION_SUBMIT_NORMAL = 10;
	public static final byte SUB_MISSION_MAIL = 11;
	public static final byte SUB_MISSION_ONE_ACCEPT = 12;
	public static final byte SUB_MISSION_ONE_SUBMIT = 13;
	public static final byte SUB_RANDOM_MISSION_CHANGE = 14;
	public static final byte SUB_SPRITE_GUIDE = 15;

	// 世界界面里仓库子菜单
	public static final byte SUB_STORAGE_PLAYER = 0;
	public static final byte SUB_STORAGE_COUNTRY = 1;
	public static final byte SUB_STORAGE_COUNTRY_SYSTEM = 2;
	public static final byte SUB_STORAGE_OTHER_PLAYER = 3;
	public static final byte SUB_STORAGE_PLAYER_VIP = 4;
	public static final byte SUB_STORAGE_OTHER_PLAYER_VIP = 5;

	// 世界界面里商店的子菜单
	public static final byte SUB_SHOPITEM_SHOP = 0;
	public static final byte SUB_SHOPITEM_PLAYER_SHOP = 1;
	public static final byte SUB_SHOPITEM_GOOD_SELL = 2;

	// 世界界面里抽奖的子菜单
	public static final byte SUB_LOTTERY_DRAW_NOW = 0;
	public static final byte SUB_LOTTERY_DRAW_HISTORY = 1;

	// 世界界面里国家任务的子菜单
	public static final byte SUB_COUNTRY_MISSION_PUBLISH = 0;
	public static final byte SUB_COUNTRY_MISSION_ASSIGN = 1;
	public static final byte SUB_COUNTRY_MISSION_OPERATE = 2;
	public static final byte SUB_COUNTRY_MISSION_TODAY = 0;
	public static final byte SUB_COUNTRY_MISSION_TOMORROW = 1;

	// 世界界面里人气商店的子菜单
	public static final byte SUB_PEOPLE_DONATE = 0;
	public static final byte SUB_RESOURSE_EXCHANGE = 1;

    /**
     * key 主菜单 当有了新东东
     */
    public static final byte SUB_KEY_BAG_STALL = 1;
    public static final byte SUB_KEY_BAG_RESOLVE = 2;

	// 世界界面里商店的子菜单
	public static final byte SUB_SHOP_COMBIN = 0;
	public static final byte SUB_SHOP_INTEGRAL = 1;
	public static final byte SUB_SHOP_ARENA = 2;
	public static final byte SUB_SHOP_SKYARENA = 3;
	public static final byte SUB_SHOP_PETCOMPOSITE = 4;// 宠物合体子菜单标识符

	/**
	 * 土地相关
	 */
	public static final int SLOTPOS_ATTACK_PALACE = 1;
	public static final int SLOTPOS_ATTACK_UP_WALL = 2;
	public static final int SLOTPOS_ATTACK_DOWN_WALL = 3;
	public static final int SLOTPOS_ATTACK_UP_TOWER = 4;
	public static final int SLOTPOS_ATTACK_MIDDLE_TOWER = 5;
	public static final int SLOTPOS_ATTACK_DOWN_TOWER = 6;
	public static final int SLOTPOS_DEFEND_PALACE = 7;
	public static final int SLOTPOS_DEFEND_UP_WALL = 8;
	public static final int SLOTPOS_DEFEND_DOWN_WALL = 9;
	public static final int SLOTPOS_DEFEND_UP_TOWER = 10;
	public static final int SLOTPOS_DEFEND_MIDDLE_TOWER = 11;
	public static final int SLOTPOS_DEFEND_DOWN_TOWER = 12;

	// 世界界面里玩家装备的子菜单
	public static final int PLAYER_EQUIP_EQUIP = 0;
	public static final int PLAYER_EQUIP_STALL = 1;
	public static final int PLAYER_EQUIP_RESOLVE = 2;

	public static final byte PLAYER_INFO_WORLD = 0;
	public static final byte PLAYER_INFO_BATTLE_INIT = 1;
	public static final byte PLAYER_INFO_BATTLE_ANIME = 2;

	/**
	 * This is a fixed border width shared by frame drawing code; changing it moves every framed
	 * layout.
	 */
	public static final int FRAME_BORDER = 7; // 边框常量

	//近身战选择视图
	public static final int NEAR_TAB_PLAYER = 0;
	public static final int NEAR_TAB_TEAM = 1;

	public static final int EVENT_SKYARENA_PROGRESS_MENU = 11711;

	public static final int EVENT_SKYARENA_NOW_LAYER = 11712;

	public static final int EVENT_SKYARENA_QUIT = 11713;

	/**
	 * Flag bits 0 to 6 fit in a signed byte; bit 7 would give a negative byte, so flags from bit 7
	 * up are declared as int.
	 */
	private static final byte FLAG_IS_PRESSS_CROLLBAR = 0x1 << 2;

	private static final byte FLAG_IS_DRAW_INNER_UI = 0x1 << 6;        //绘制内部UI
	private static final byte FLAG_IS_DRAG_RELEASE = 0x1 << 3;

	/**
	 * Bit 0. Every flag takes its own bit, so flags can be set, cleared and tested one at a time
	 * with OR, AND and NOT on a single mask.
	 */
	private static final byte FLAG_CATCH_INPUT = 0x1 << 0;    //捕获消息


	//窗口除去移动的外的标志
	private static final byte FLAG_IS_COLSE = 0x1 << 1;    //不显示

	/**
	 * Bit 4, and the only one of the byte flags that is public.
	 */
	public static final byte FLAG_IS_OUT_CLOSE = 0x1 << 4;    //按键是否消息脚景关闭
	private static final byte FLAG_IS_MOUSE_REPEATED = 0x1 << 5;//是否响应鼠标不断被按住


	/**
	 * Bit 8 is 256, which does not fit in a byte, which is why this and all later flags are int.
	 */
	public static final int FLAG_IS_ADD_POINT_SURE = 0x1 << 8;//只成功的那次可以加点


	/**
	 * Bit 7 is 128, beyond the top of a signed byte, so it is declared as int.
	 */
	protected static final int FLAG_IS_ADD_POINT_GUIDE = 0x1 << 7;//是否进行加点引导


	/**
	 * Bits 7 to 15 are all used by these int flags, so a new flag must start at bit 16.
	 */
	public static final int FLAG_IS_VIP_SHOW_MES_SHOW = 0x1 << 12;//vip是否显示活动消息推送


	public static final int FLAG_IS_SHOW_STAR = 0x1 << 13;//是否显示spirit的星级


	public static final int FLAG_IS_SHOW_SPRITE_GUIDE = 0x1 << 14;//sprite的引导


	public static final int FLAG_IS_SUPERQQ_SHOW_MES = 0x1 << 15;//superQQ的礼包显示推送

	/**
	 * Bit 11, declared out of order between bits 15 and 9.
	 */
	public static final int FLAG_IS_DELETE_PHOTO_SAY = 0x1 << 11;


	public static final int FLAG_IS_EVENTMSG_VERIFY = 0x1 << 9;//是否开启短信验证码


	public static final int FLAG_IS_NEW_TRADE = 0x1 << 10;//是否显示新的玩家交易界面


	/**
	 * Model ids run 0 to 6 and pick which list of units or actors a shared UI shows.
	 */
	public static final int MODEL_UI_ESCORT_TEAM = 0;//护送队伍
	public static final int MODEL_UI_MY_TEAM = 1;//我的队伍
	public static final int MODEL_UI_MY_PET = 2;//我的宠物
	public static final int MODEL_UI_MY_MERCENARY = 3;//云佣兵
	public static final int MODEL_UI_SHOP_MERCENARY = 4;//商城雇佣兵
	public static final int MODEL_UI_MY_ARMY = 5;//军队
	public static final int MODEL_UI_MY_ACTOR_SELL = 6;

}
