package com.hz.ui;

/**
 * Holds only int constants used as UI event and control IDs; nothing else in the class. Many
 * groups reuse small values (1, 2, 3...), so an ID is only unique within the panel or window it is
 * looked up in, not across the whole class.
 */
public class UIHandler {
	/**
	 * Base for the country window group. Values derived from it: info tab 7403, name 7408, union
	 * 7411, population 7416, tax rate 7420, money1 7423, rank 7434, status panel 7436, member
	 * window 7702, power tax rate 7912. Changing this base moves every one of them together.
	 */
	public static final int EVENT_COUNTRY_TAB_WINDOW = 7402;
	/**
	 * Resolves to 7402 + 510 = 7912, above the fixed EVENT_COUNTRY_POWER_FRAME value of 7901;
	 * enterMoney1 and enterMoney3 follow it as 7913 and 7914, so the three must stay consecutive.
	 */
	public static final int EVENT_COUNTRY_POWER_TaxRate = EVENT_COUNTRY_TAB_WINDOW + 510;
	public static final int EVENT_COUNTRY_POWER_enterMoney1 = EVENT_COUNTRY_POWER_TaxRate + 1;
	public static final int EVENT_COUNTRY_POWER_enterMoney3 = EVENT_COUNTRY_POWER_enterMoney1 + 1;
	/**
	 * Money fields are not evenly spaced: MONEY1 is 7423, MONEY3 is MONEY1 + 1 = 7424, and MONEY2
	 * sits apart at 7448.
	 */
	public static final int EVENT_COUNTRY_MONEY1 = EVENT_COUNTRY_TAB_WINDOW + 21;
	public static final int EVENT_COUNTRY_MONEY2 = EVENT_COUNTRY_TAB_WINDOW + 46;
	public static final int EVENT_COUNTRY_MONEY3 = EVENT_COUNTRY_MONEY1 + 1;
	/**
	 * PEOPLE_NUM is defined as POPU_NUM + 1 (7417), so moving POPU_NUM also moves PEOPLE_NUM.
	 */
	public static final int EVENT_COUNTRY_POPU_NUM = EVENT_COUNTRY_TAB_WINDOW + 14;
	public static final int EVENT_COUNTRY_TAX_RATE = EVENT_COUNTRY_TAB_WINDOW + 18;
	public static final int EVENT_COUNTRY_PEOPLE_NUM = EVENT_COUNTRY_POPU_NUM + 1;
	public static final int EVENT_COUNTRY_STATUS_PANEL = EVENT_COUNTRY_TAB_WINDOW + 34;
	public static final int EVENT_COUNTRY_RANK  = EVENT_COUNTRY_TAB_WINDOW + 32;
	public static final int EVENT_COUNTRY_UNION = EVENT_COUNTRY_TAB_WINDOW + 9;
	public static final int EVENT_COUNTRY_TAB_INFO = EVENT_COUNTRY_TAB_WINDOW + 1;
	public static final int EVENT_COUNTRY_TAB_BUILDING = EVENT_COUNTRY_TAB_WINDOW + 2;
	public static final int EVENT_COUNTRY_TAB_MEMBER = EVENT_COUNTRY_TAB_WINDOW + 3;
	public static final int EVENT_COUNTRY_TAB_MISSION = EVENT_COUNTRY_TAB_WINDOW + 4;
	public static final int EVENT_COUNTRY_TAB_POWER = EVENT_COUNTRY_TAB_WINDOW + 5;
	public static final int EVENT_COUNTRY_NAME = EVENT_COUNTRY_TAB_WINDOW + 6;
	public static final int EVENT_COUNTRY_NAME_MODIFY = EVENT_COUNTRY_TAB_WINDOW + 44;
	public static final int EVENT_COUNTRY_TAB_STATUS = EVENT_COUNTRY_TAB_WINDOW + 41;
	public static final int EVENT_COUNTRY_TAB_LIST = EVENT_COUNTRY_TAB_WINDOW + 42;
	public static final int EVENT_COUNTRY_STATUS_MENU_WINDOW = EVENT_COUNTRY_TAB_WINDOW + 37;
	public static final int EVENT_COUNTRY_STATUS_TAB_WINDOW = EVENT_COUNTRY_TAB_WINDOW + 40;
	public static final int EVENT_COUNTRY_STATUS_FRAME = EVENT_COUNTRY_TAB_WINDOW + 43;
	/**
	 * A literal rather than an offset from EVENT_COUNTRY_TAB_WINDOW; it stays 7901 if the base
	 * changes, while the POWER_ IDs derived from the base would move.
	 */
	public static final int EVENT_COUNTRY_POWER_FRAME = 7901;
	public static final int EVENT_COUNTRY_WOOD = EVENT_COUNTRY_TAB_WINDOW + 23;
	public static final int EVENT_COUNTRY_STONE = EVENT_COUNTRY_TAB_WINDOW + 24;
	public static final int EVENT_COUNTRY_TAB_CITY = EVENT_COUNTRY_TAB_WINDOW + 47;
	
	/**
	 * Second-level base at 7402 + 300 = 7702; the member IDs below are offsets from it, e.g. name
	 * 7705, online 7710, number 7713, search window 7724.
	 */
	public static final int EVENT_COUNTRY_MEMBER_WINDOW = EVENT_COUNTRY_TAB_WINDOW + 300;
	public static final int EVENT_COUNTRY_MEMBER_NAME = EVENT_COUNTRY_MEMBER_WINDOW + 3;
	public static final int EVENT_COUNTRY_MEMBER_RANK = EVENT_COUNTRY_MEMBER_WINDOW + 4;
	public static final int EVENT_COUNTRY_MEMBER_NUM = EVENT_COUNTRY_MEMBER_WINDOW + 11;
	public static final int EVENT_COUNTRY_MEMBER_STATUS_FILTER = EVENT_COUNTRY_MEMBER_WINDOW + 12;
	public static final int EVENT_COUNTRY_MEMBER_RANK_FILTER = EVENT_COUNTRY_MEMBER_WINDOW + 13; 
	public static final int EVENT_COUNTRY_MEMBER_ONLINE = EVENT_COUNTRY_MEMBER_WINDOW + 8;
	public static final int EVENT_COUNTRY_MEMBER_TITLE_PANEL = EVENT_COUNTRY_MEMBER_WINDOW + 14;

	/**
	 * Offsets 14, 15, 17, 18 and 22 leave gaps; the values in between are not defined here.
	 */
	public static final int EVENT_COUNTRY_MEMBER_TITLE_APPLY_PANEL = EVENT_COUNTRY_MEMBER_WINDOW + 15;
	public static final int EVENT_COUNTRY_MEMBER_LIST_ONLINE = EVENT_COUNTRY_MEMBER_WINDOW + 17;
	public static final int EVENT_COUNTRY_MEMBER_LIST_OFF_ONLINE = EVENT_COUNTRY_MEMBER_WINDOW + 18;
	public static final int EVENT_COUNTRY_SEARCH_MEMBER_WINDOW = EVENT_COUNTRY_MEMBER_WINDOW + 22;

	
	
	//战斗
	public static final int EVENT_GAMEWORLD_PANEL = 900;
	/**
	 * Create-player panel, login, mission and mail groups below use small IDs starting at 1 that
	 * overlap one another, so each must only be resolved inside its own parent UI.
	 */
	public static final int EVENT_MISSION_FIGHT = 1000;
	
	public static final int EVENT_CREATE_PLAYER_PANEL = 510;
	
	/**
	 * These IDs (1 to 8) are the same numbers as the login IDs (1 to 9), so a lookup has to be
	 * scoped to EVENT_CREATE_PLAYER_PANEL.
	 */
	public static final int EVENT_CREATE_PLAYER_GAMEICON = 1;
	public static final int EVENT_CREATE_PLAYER_SEX = 2;
	public static final int EVENT_CREATE_PLAYER_RACE = 3;
	public static final int EVENT_CREATE_PLAYER_JOB = 4;
	public static final int EVENT_CREATE_PLAYER_MODEL = 5;
	public static final int EVENT_CREATE_PLAYER_BUTTON = 6;
	public static final int EVENT_CREATE_PLAYER_INFO = 7;
	public static final int EVENT_CREATE_PLAYER_WINDOW = 8;
	
	//登陆
	public static final int EVENT_LOGIN_UI = 516;
	public static final int EVENT_LOGIN_NAME = 1;
	public static final int EVENT_LOGIN_SAVE = 2;
	public static final int EVENT_LOGIN_PWD = 3;
	public static final int EVENT_LOGIN_MENU_WINDOW = 4;
	public static final int EVENT_LOGIN_ENTERGAME = 5;
	public static final int EVENT_LOGIN_SERVERNAME = 6;
	public static final int EVENT_LOGIN_CHANGESERVER = 7;
	public static final int EVENT_LOGIN_WINDOW = 8;
	public static final int EVENT_LOGIN_PLATFORM_CENTRE = 9;
	
	
	
	/**
	 * These three repeat values 1 to 3 that the login IDs above already use.
	 */
	public static final int EVENT_LOGIN_WAIT_TIP = 1;
	public static final int EVENT_LOGIN_WAIT_SPRITE = 2;
	public static final int EVENT_LOGIN_WAIT_READ = 3;
	
	
	//任务界面
	public static final int EVENT_MISSION_LIST = 1;
	/**
	 * Several mission IDs share a value: NAME and LIST are 1, SPRITE and ICON are 2, LABEL and
	 * FRAME_PANEL are 3, TITLE_PANEL and WINDOWS are 4. A switch over these names cannot have a
	 * case for each member of a pair.
	 */
	public static final int EVENT_MISSION_NAME = 1;
	public static final int EVENT_MISSION_SPRITE = 2;
	public static final int EVENT_MISSION_ICON = 2;
	
	public static final int EVENT_MISSION_LABEL = 3;
	public static final int EVENT_MISSION_FRAME_PANEL = 3;
	public static final int EVENT_MISSION_TITLE_PANEL = 4;
	public static final int EVENT_MISSION_WINDOWS = 4;
	public static final int EVENT_MISSION_TEXTAREA = 5;
	public static final int EVENT_MISSION_MENU_WINDOW = 6;
	public static final int EVENT_MISSION_ITEM_WINDOW = 7;
	public static final int EVENT_MISSION_MENU_LIB = 8;
	public static final int EVENT_MISSION_ITEM_Lib = 9;
	public static final int EVENT_MISSION_ITEM_ICON = 10;
	public static final int EVENT_MISSION_ITEM_NAME = 11;
	public static final int EVENT_MISSION_AREA_PANEL = 12;
	
	
	//信息界面
	public static final int EVENT_INFO_MENU_TEXT_AREA = 1;
	/**
	 * Listed out of numeric order: TEXT_AREA 1, WINDOW 2, LABEL_LIB 3, PAGE 4.
	 */
	public static final int EVENT_INFO_MENU_LABEL_LIB = 3;
	public static final int EVENT_INFO_MENU_WINDOW = 2;
	public static final int EVENT_INFO_MENU_PAGE = 4;
	public static final int EVENT_INFO_MENU_UI = 504;
	
	//商店界面
	public static final int EVENT_EQUIP_UI_1 = 500;
	public static final int EVENT_EQUIP_POP_VIEW = 501;
	public static final int EVENT_EQUIP_PANEL = 30;
	public final static int EVENT_EQUIP_POS_FRAME_PANEL = 6;
	public final static int EVENT_EQUIP_UI_REFRESH = 38;
	
	public final static int EVENT_EQUIP_SHOP_LIB = 39;
	
	public final static int EVENT_EQUIP_POP_MENU = 4;
	
	
	
	
	public final static int EVENT_EQUIP_COMPARE = 7;
	/**
	 * Derived from EVENT_EQUIP_COMPARE: OLD is 8 and NEW is 9.
	 */
	public final static int EVENT_EQUIP_COMPARE_OLD = EVENT_EQUIP_COMPARE + 1;
	public final static int EVENT_EQUIP_COMPARE_NEW = EVENT_EQUIP_COMPARE + 2;
	
	public final static int EVENT_ITEM_INFO = 1;
	/**
	 * EVENT_ITEM_DESC is 2.
	 */
	public final static int EVENT_ITEM_DESC = EVENT_ITEM_INFO + 1;
	public final static int EVENT_EQUIP_ABOVE_PANEL = 42;
	/**
	 * Defined by subtraction: 42 - 1 = 41, one below EVENT_EQUIP_ABOVE_PANEL.
	 */
	public final static int EVENT_EQUIP_SHOP_BAG_WINDOW = EVENT_EQUIP_ABOVE_PANEL - 1;
	
	
	public final static int EVENT_EQUIP_SHOP_BUTTON = 43;
	public final static int EVENT_EQUIP_BAG_BIG_PANEL = 44;
	public final static int EVENT_EQUIP_BAG_MONEY_PANEL = 45;
	public final static int EVENT_MER_KEY_WINDOW = 76;
	
	public final static int EVENT_ITEM_NAME = 31;
	
	public final static int EVENT_GOODS = 509;
	public final static int EVENT_KEY_SHOP = 512;
	//拍卖
	public final static int EVENT_KEY_SHOP_TITLE = EVENT_KEY_SHOP + 3589;
	public final static int EVENT_KEY_SHOP_UP_WINDOW = EVENT_KEY_SHOP + 3590;
	
	//收购
	public final static int EVENT_GOODS_BUY_LIST_WINDOW = 6801;
	public final static int EVENT_GOODS_BUY_FIND_NAME = 6802;
	public final static int EVENT_GOODS_BUY_FIND = 6803;
	
	public final static int EVENT_GOODS_BUY_GRADE = 6804;
	public final static int EVENT_GOODS_BUY_FIND_GRADE = 6805;
	public final static int EVENT_GOODS_BUY_LEVEL = 6806;
	
	public final static int EVENT_GOODS_BUY_FIND_LEVEL = 6807;
	public final static int EVENT_GOODS_BUY_LIB_ITEM_NAME = 6809;
	
	public final static int EVENT_GOODS_BUY_LIB_ITEM_ICON = 6810;
	public final static int EVENT_GOODS_BUY_TAB = 6811;
	public final static int EVENT_GOODS_BUY_LIST = 6812;
	public final static int EVENT_GOODS_BUY_LIST_ONEHAND = 6813;
	public final static int EVENT_GOODS_BUY_LIST_TWOHAND = 6814;
	public final static int EVENT_GOODS_BUY_LIST_BACK = 6815;
	
	public final static int EVENT_GOODS_BUY_LIST_BUY = 6816;
	
	public final static int EVENT_GOODS_PURCHASE_TYPE_PANEL = 6817;
	public final static int EVENT_GOODS_PURCHASE_TYPE_WINDOW = 6818;
	public final static int EVENT_GOODS_PURCHASE_TYPE_INFO = 6819;
	
	//收购
	public final static int EVENT_GOODS_PURCHASE_MYLIST_PANEL = 6820;
	public final static int EVENT_GOODS_PURCHASE_MYLIST_ITEMCOUNT = 6821;
	public final static int EVENT_GOODS_PURCHASE_MYLIST_ITEMTIME = 6822;
	public final static int EVENT_GOODS_PURCHASE_MYLIST_ITEMMONEY1 = 6823;
	
	public final static int EVENT_GOODS_PURCHASE_MYLIST_ITEMMONEY3 = 6824;
	public final static int EVENT_GOODS_PURCHASE_MYLIST_WINDOW = 6825;
	public final static int EVENT_GOODS_PURCHASE_MYLIST_MENU_WINDOW = 6826;
	
	public final static int EVENT_GOODS_PURCHASE_LIST_BIG_PANEL = 6827;
	public final static int EVENT_GOODS_BUY_LIST_DETAIL = 6828;
	

	//物品
	public static final int EVENT_KEY_STALL_UI = 514;
	/**
	 * 514 + 6187 = 6701, and the title that follows is 6702; both move with EVENT_KEY_STALL_UI.
	 */
	public static final int EVENT_KEY_STALL_LEFT_SOFT = EVENT_KEY_STALL_UI + 6187;
	public static final int EVENT_KEY_STALL_TITLE = EVENT_KEY_STALL_LEFT_SOFT + 1;

	
	public static final int EVENT_MAIN_MENU_WINDOW = 21301;
	//主菜单
	public static final int EVENT_MAINMENU_UI = 901;

	public static final int EVENT_NOTE = 910;
	public static final int EVENT_OK = 999;

	//邮件界面
	public static final int EVENT_MAIL_WINDOW = 1;	
	public static final int EVENT_MAIL_TAB_TITLE = 2;
	public static final int EVENT_MAIL_OPERATE_MENU = 3;
	public static final int EVENT_MAIL_OPERATE_TITLE = 4;
	public static final int EVENT_MAIL_OPERATE_INFO = 5;
	public static final int EVENT_MAIL_TITLE = 6;
	public static final int EVENT_MAIL_NEW_NOTICE = 7;
	
	//邮件列表
	public static final int EVENT_MAIL_LIST_WINDOW = 2; 
	public static final int EVENT_MAIL_LIST_TITLE = 1; 
	public static final int EVENT_MAIL_LIST_UPPAGE = 3; 
	public static final int EVENT_MAIL_LIST_DOWNPAGE = 4; 
	public static final int EVENT_MAIL_LIST_PAGE = 5; 
	public static final int EVENT_MAIL_LIST_MAIL_TITLE = 6; 
	public static final int EVENT_MAIL_LIST_MAIL_STATUS = 7; 
	public static final int EVENT_MAIL_LIST_OPERATE_TITLE = 8; 
	public static final int EVENT_MAIL_LIST_OPERATE_INFO = 9; 
	public static final int EVENT_MAIL_LIST_LIB_MAIL = 10;
	public static final int EVENT_MAIL_LIST_FRIEND_NAME = 12;
	public static final int EVENT_MAIL_LIST_FRIEND_INFO = 13;
	public static final int EVENT_MAIL_LIST_FRIEND_CHAT = 14;
	public static final int EVENT_MAIL_LIST_ALL_ATTACH = 15;
	public static final int EVENT_MAIL_LIST_CONTACT_SERVICE = 16;	
	
	//队伍面板
	public static final int EVENT_MER_DETAIL_INFO_PANEL_STAT_LEVEL = 74;
	public static final int EVENT_MER_DETAIL_INFO_MONSTER_TYPE = 70;
	public static final int EVENT_MER_DETAIL_INFO = 71;
	public static final int EVENT_MER_PLAYER_INFO_ICON2 = 73;
	public static final int EVENT_MER_TAB_TEAM = 75;
	
	
	
	//动物信息
	public static final int EVENT_MERCENARY_LIST_WONDOW = 6101;
	public static final int EVENT_MERCENARY_PANEL = 6102;
	public static final int EVENT_MERCENARY_PET_PANEL = 6103;
	public static final int EVENT_MERCENARY_TITLE = 6104;	
	public static final int EVENT_MERCENARY_LIST_TITLE1 = 6105;
	public static final int EVENT_MERCENARY_LIST_TITLE2 = 6106;
	
	public static final int EVENT_MER_PET_INNER_PET_LIB = 6501;
	public static final int EVENT_MER_PET_INNER_MER_LIB = 6502;
	public static final int EVENT_MER_PET_INNER_SHOP_MER_LIB = 6503;

	//组队
	public static final int EVENT_NEAR_LIST_WINDOW = 7302;
	public static final int EVENT_NEAR_SELECT_TYPE = 7301;
	public static final int EVENT_NEAR_NAME = 7303;
	public static final int EVENT_NEAR_SEE_INFO = 7304;
	public static final int EVENT_NEAR_STATUS = 7305;	
	
	public static final int EVENT_NEAR_TEAM_GICON = 7308;
	public static final int EVENT_NEAR_TEAM_LEAVE = 7309;
	public static final int EVENT_NEAR_PLAYER_LIB = 7306;
	public static final int EVENT_NEAR_TEAM_LIB = 7307;
	public static final int EVENT_NEAR_TEAM_MENU = 7310;
	public static final int EVENT_NEAR_TEAM_NAME = 7311;
	public static final int EVENT_NEAR_TEAM_TYPE = 7312;
	public static final int EVENT_NEAR_SPRITE = 7313;
	
	//怪物
	public static final int EVENT_MONSTER_LIST_WINDOW = 8201;
	public static final int EVENT_MONSTER_LIB = 8202;
	public static final int EVENT_MONSTER_LIB_CON1 = 8203;
	public static final int EVENT_MONSTER_LIB_CON2 = 8204;
	
	public static final int EVENT_MONSTER_BUTTON = 8205;
	public static final int EVENT_MONSTER_BOOK_RATE = 8206;
	public static final int EVENT_MONSTER_TITLE = 8207;
	
	//设置面板
	public static final int EVENT_KEY_SETTING_CON1 = 8706;
	public static final int EVENT_KEY_SETTING_CON2 = 8707;
	
	/**
	 * Debug windows sit at the top of the four-digit range, 9999 and 9998.
	 */
	final public static int EVENT_DEBUG_WORLD_WIDNOW = 9999;
	final public static int EVENT_DEBUG_LIST_WINDOW = 9998;
	
	final public static int EVENT_ESCORT_LIST_WINDOW = 9001;
	final public static int EVENT_ESCORT_LIB = 9002;
	final public static int EVENT_ESCORT_QUIT = 9003;
	final public static int EVENT_ESCORT_TIME = 9004;
	final public static int EVENT_ESCORT_VIEW = 9005;
	
	final public static int EVENT_ESCORT_ROB_LIST_WINDOW = 8901;
	final public static int EVENT_ESCORT_ROB_LIB = 8902;
	final public static int EVENT_ESCORT_ROB_INFO = 8903;
	final public static int EVENT_ESCORT_ROB_ENTER = 8904;
	
	final public static int EVENT_ESCORT_TEAM_WINDOW = 9301;
	final public static int EVENT_ESCORT_TEAM_LIB = 9302;
	final public static int EVENT_ESCORT_TITLE = 9303;
	
	final public static int EVENT_NEW_ESCORT_ROB_LIST_WINDOW = 11201;
	final public static int EVENT_NEW_ESCORT_ROB_LIB = 11202;
	final public static int EVENT_NEW_ESCORT_ROB_INFO = 11203;
	final public static int EVENT_NEW_ESCORT_ROB_ENTER = 11204;
	
	final public static int EVENT_FACE_WINDOW = 10601;
	final public static int EVENT_FACE_CHOICE_LIB = 10602;
	
	public static final int EVENT_KEY_TEAM_LIST_WINDOW = 15401;
	/**
	 * Derived from the list window: library 15402 and info panel 15403.
	 */
	public static final int EVENT_KEY_TEAM_LIB = EVENT_KEY_TEAM_LIST_WINDOW + 1;
	public static final int EVENT_KEY_TEAM_INFO_PANEL = EVENT_KEY_TEAM_LIST_WINDOW + 2;
	
	public static final int EVENT_KEY_GOOD_LIST_WINDOW = 15101;
	/**
	 * Derived: library 15102, title 15103, price title 15104.
	 */
	public static final int EVENT_KEY_GOOD_LIB = EVENT_KEY_GOOD_LIST_WINDOW + 1;
	public static final int EVENT_KEY_GOOD_TITLE = EVENT_KEY_GOOD_LIST_WINDOW + 2;
	public static final int EVENT_KEY_GOOD_PRICE_TITLE = EVENT_KEY_GOOD_LIST_WINDOW + 3;
	
	public static final int EVENT_KEY_GOOD_TYPE_LIST_WINDOW = 15301;
	/**
	 * Derived: library 15302, title 15303.
	 */
	public static final int EVENT_KEY_GOOD_TYPE_LIB = EVENT_KEY_GOOD_TYPE_LIST_WINDOW + 1;
	public static final int EVENT_KEY_GOOD_TYPE_TITLE = EVENT_KEY_GOOD_TYPE_LIST_WINDOW + 2;
	
	
	
	public static final int EVENT_GOOD_SEARCH_LIST_WINDOW = 15001;
	/**
	 * Derived from 15001: OK 15002, grade 15003, level 15004, type 15005, name 15006.
	 */
	public static final int EVENT_GOOD_SEARCH_OK = EVENT_GOOD_SEARCH_LIST_WINDOW + 1;
	public static final int EVENT_GOOD_SEARCH_GRADE = EVENT_GOOD_SEARCH_LIST_WINDOW + 2;
	public static final int EVENT_GOOD_SEARCH_LEVEL = EVENT_GOOD_SEARCH_LIST_WINDOW + 3;
	public static final int EVENT_GOOD_SEARCH_TYPE = EVENT_GOOD_SEARCH_LIST_WINDOW + 4;
	public static final int EVENT_GOOD_SEARCH_NAME = EVENT_GOOD_SEARCH_LIST_WINDOW + 5;
	
	
	/********************任务***********************/
	public static final int EVENT_MASTER_LIST_JOB = 20801;
	public static final int EVENT_MASTER_LIST_SELECT_JOB = 20802;
	public static final int EVENT_MASTER_LIST_STATUS = 20803;
	public static final int EVENT_MASTER_LIST_SELECT_STATUS = 20804;
	public static final int EVENT_MASTER_LIST_LIB = 20805;
	public static final int EVENT_MASTER_LIST_LIB_CON1 = 20806;
	public static final int EVENT_MASTER_LIST_LIB_CON2 = 20807;
	public static final int EVENT_MASTER_LIST_LIB_CON3 = 20808;
	public static final int EVENT_MASTER_LIST_WINDOW = 20809;
	
	/********************新商店***********************/
	public static final int EVENT_GOODS_NEW_BUY_TYPE = 20701;
	public static final int EVENT_GOODS_NEW_PURCHASE_TYPE = 20702;
	public static final int EVENT_GOODS_NEW_PUBLISH_TYPE = 20703;
	public static final int EVENT_NEW_SHOPITEM_SHOW_ITEM_PANEL = 20704;
	
	public static final int EVENT_NEW_SHOPITEM_PLAYER_GAMEICON = 20705;
	public static final int EVENT_NEW_SHOPITEM_SEARCH_NAME = 20706;
	
	/********************收购***********************/
	public static final int EVENT_GOODS_NEW_BUY_LIST_DETAIL = 20707;
	public static final int EVENT_GOODS_NEW_BUY_LIST_BUY = 20708;
	
	/********************我的小摊***********************/
	public static final int EVENT_GOODS_NEW_PLANEL_MONEY_BUY = 20709;
	public static final int EVENT_GOODS_NEW_PLANEL_MONEY_SUPPLY = 20710;
	public static final int EVENT_GOODS_NEW_PLANEL_MONEY_PURCHASE = 20711;
	
	/********************抽奖***********************/
	public static final int EVENT_LOTTERY_DRAW_LIST_TAB_WINDOW = 20901;
	public static final int EVENT_LOTTERY_DRAW_LIST_TAB_NOW = 20902;
	public static final int EVENT_LOTTERY_DRAW_LIST_TAB_HISTORY = 20903;
	public static final int EVENT_LOTTERY_DRAW_LIST_MY_NUM = 20904;
	public static final int EVENT_LOTTERY_DRAW_LIST_ITEM = 20905;
	public static final int EVENT_LOTTERY_DRAW_LIST_MONEY2 = 20906;
	public static final int EVENT_LOTTERY_DRAW_LIST_MONEY3 = 20907;
	public static final int EVENT_LOTTERY_DRAW_LIST_LIB = 20908;
	public static final int EVENT_LOTTERY_DRAW_LIST_LIB_CON1 = 20909;
	public static final int EVENT_LOTTERY_DRAW_LIST_LIB_CON2 = 20910;
	public static final int EVENT_LOTTERY_DRAW_LIST_WINDOW = 20911;
	public static final int EVENT_LOTTERY_DRAW_LIST_FRAME = 20912;
	public static final int EVENT_LOTTERY_DRAW_LUCKY_CON = 20913;
	
	public static final int EVENT_LOTTERY_DRAW_HISTORY_FRAME = 21001;
	public static final int EVENT_LOTTERY_DRAW_HISTORY_LIB = 21002;
	public static final int EVENT_LOTTERY_DRAW_HISTORY_LIB_CON1 = 21003;
	public static final int EVENT_LOTTERY_DRAW_HISTORY_LIB_CON2 = 21004;
	public static final int EVENT_LOTTERY_DRAW_HISTORY_WINDOW = 21005;
	
	
	/********************任务***********************/
	
	public static final int EVENT_PAY_ACHIEVE_LIB_ITEM_NAME = 11505;
	public static final int EVENT_PAY_ACHIEVE_LIB_ACHIEVE = 11504;
	public static final int EVENT_PAY_ACHIEVE_LIB = 11502;
	public static final int EVENT_PAY_ACHIEVE_LIB_EXP = 11508;
	public static final int EVENT_PAY_ACHIEVE_LIB_ITEM = 11507;
	public static final int EVENT_PAY_ACHIEVE_LIB_ICON2 = 11509;
	public static final int EVENT_PAY_ACHIEVE_LIB_ICON3 = 11511;
	public static final int EVENT_PAY_ACHIEVE_LIB_MONEY2 = 11510;
	public static final int EVENT_PAY_ACHIEVE_LIB_ITEM_BACKGROUND = 11513;
	public static final int EVENT_PAY_ACHIEVE_LIB_LINE = 11514;
	
}
