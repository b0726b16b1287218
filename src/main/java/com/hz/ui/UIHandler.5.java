package com.hz.ui;

/**
 * Holds int identifiers that tie UI elements to their events. Values repeat between groups:
 * EVENT_PLAYER_LIST_ENTER, EVENT_PLAYER_INFO_MSG_PANEL, EVENT_POP_SPRITE_ICON and
 * EVENT_SENDMAIL_REQ_MONEY2 are all 3. A number therefore picks out an element only together with
 * the window it belongs to. Check any new value against its own group, not against the whole
 * class.
 */
public class UIHandler {
	/**
	 * The ranking group uses the 202xx block, numbered 01 to 12 in order of declaration. The next
	 * free value here is 20213.
	 */
	public static final int EVENT_RANK_TITLE = 20201;
	public static final int EVENT_RANK_SELECT_TYPE1 = 20202;
	public static final int EVENT_RANK_CONTENT_TYPE1 = 20203;
	public static final int EVENT_RANK_SELECT_TYPE2 = 20204;
	public static final int EVENT_RANK_CONTENT_TYPE2 = 20205;
	public static final int EVENT_RANK_MY = 20206;
	public static final int EVENT_RANK_SUB_TITLE1 = 20207;
	public static final int EVENT_RANK_SUB_TITLE2 = 20208;
	public static final int EVENT_RANK_LIST_WINDOW = 20209;
	public static final int EVENT_RANK_LIB = 20210;
	public static final int EVENT_RANK_LIB_CON1 = 20211;
	public static final int EVENT_RANK_LIB_CON2 = 20212;
	
	/**
	 * The role-sell group uses the 203xx block.
	 */
	public static final int EVENT_ROLE_SELL_WINDOW = 20301;
	public static final int EVENT_ROLE_SELL_LIB = 20302;
	
	/**
	 * The achievement-view group uses the 206xx block, from 01 to 10.
	 */
	public static final int EVENT_SEE_ACHIEVE_TITLE = 20601;
	public static final int EVENT_SEE_ACHIEVE_ALL_PLAYER = 20602;
	public static final int EVENT_SEE_ACHIEVE_COMP_PLAYER = 20603;
	public static final int EVENT_SEE_ACHIEVE_SELECT_CON = 20604;
	public static final int EVENT_SEE_ACHIEVE_EXPLAIN_PLAYER = 20605;
	public static final int EVENT_SEE_ACHIEVE_LIST_WINDOW = 20606;
	public static final int EVENT_SEE_ACHIEVE_LIB = 20607;
	public static final int EVENT_SEE_ACHIEVE_LIB_CON1 = 20608;
	public static final int EVENT_SEE_ACHIEVE_LIB_CON2 = 20609;
	public static final int EVENT_SEE_ACHIEVE_PLAYER_WINDOW = 20610;
	
	//人物列表事件
	/** 玩家列表窗口 */
	public static final int EVENT_PLAYER_LIST_WINDOW = 1;
	/** 玩家列表箭头 */
	public static final int EVENT_PLAYER_LIST_ARROWS = 2;
	/** 进入游戏 */
	public static final int EVENT_PLAYER_LIST_ENTER  = 3;
	/** 删除人物 */
	public static final int EVENT_PLAYER_LIST_DEL    = 4;
	/** 玩家信息 */
	public static final int EVENT_PLAYER_LIST_INFO   = 5;
	/** 菜单窗口 */
	public static final int EVENT_PLAYER_LIST_MENU_WINDOW = 6;
	/** 返回按钮 */
	public static final int EVENT_PLAYER_LIST_BACK   = 7;
	/** 角色列表展示窗口 */
	public static final int EVENT_PLAYER_LIST_PANEL  = 511;
	
	/**
	 * This has the same value as EVENT_PLAYER_LIST_ENTER and EVENT_PLAYER_INFO_MSG_PANEL. It can
	 * only be told apart by the window that raises it.
	 */
	public static final int EVENT_POP_SPRITE_ICON    = 3;
	//复制角色参数
	/** 查看角色复制状态窗口 */
	public static final int EVENT_PLAYER_EVENT_LIST_WINDOW 	 = 10401;
	/** 角色事件提示框 */
	public static final int EVENT_PLAYER_EVENT_LIB			 = 10402;
	/** 角色事件内容 */
	public static final int EVENT_PLAYER_EVENT_LIB_NAME 	 = 10403;
	
	/** 人物信息查看窗口 */
	public static final int EVENT_PLAYER_INFO_VIEW       = 502;
	/** 人物信息标题 */
	public static final int EVENT_PLAYER_INFO_TITLE      = 1;
	/** 选项卡窗口 */
	public static final int EVENT_PLAYER_INFO_TAB_WINDOW = 2;
	/** 选项卡中的消息panel */
	public static final int EVENT_PLAYER_INFO_MSG_PANEL  = 3;
	/** 选项卡中的属性点panel */
	public static final int EVENT_PLAYER_INFO_POINT_PANEL = 5;
	/** 属性点 */
	public static final int EVENT_PLAYER_INFO_POINT = 6;
	/** 选项卡中的精灵panel */
	public static final int EVENT_PLAYER_INFO_SPRITE     = 7;
	/**
	 * The HP, MP and EXP values go in pairs, with the bar first and then its value (8/9, 10/11,
	 * 12/13). Keep each value right after its bar.
	 */
	public static final int EVENT_PLAYER_INFO_HP_BAR       = 8;
	public static final int EVENT_PLAYER_INFO_HP_VALUE     = 9;
	public static final int EVENT_PLAYER_INFO_MP_BAR       = 10;
	public static final int EVENT_PLAYER_INFO_MP_VALUE     = 11;
	public static final int EVENT_PLAYER_INFO_EXP_BAR      = 12;
	public static final int EVENT_PLAYER_INFO_EXP_VALUE    = 13;
	public static final int EVENT_PLAYER_INFO_RACE         = 14;
	public static final int EVENT_PLAYER_INFO_JOB          = 15;
	/**
	 * The country name is 17 and the rank is 16, so the declaration order does not follow the
	 * numbers. 20, 22 and 23 are not used between here and the attribute ids.
	 */
	public static final int EVENT_PLAYER_INFO_COUNTRY_NAME = 17;
	public static final int EVENT_PLAYER_INFO_RANK         = 16;
	
	/** 
	 * 增加属性 
	 */
	public static final int EVENT_PLAYER_INFO_ADD          = 18;
	/** 
	 * 减少属性
	 */
	public static final int EVENT_PLAYER_INFO_REDUCE       = 19;
	/** 
	 * 获得属性点
	 */
	public static final int EVENT_PLAYER_INFO_SP           = 21;
	/**
	 * 力量
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_STR     = 24;
	/**
	 * 体魄
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_CON     = 25;
	/**
	 * 敏捷
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_AGI     = 26;
	/**
	 * 智力
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_ILT     = 27;
	/**
	 * 智慧
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_WIS     = 28;
	
	/**
	 * 属性窗口 
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_WINDOW  = 4;
	/**
	 * The base, attribute and skill tabs are 29 to 31. Society, title and photo go on from 32 to
	 * 34. Together the six tabs make one run of numbers.
	 */
	public static final int EVENT_PLAYER_INFO_TAB_BASE     = 29;
	public static final int EVENT_PLAYER_INFO_TAB_ATTR     = 30;
	public static final int EVENT_PLAYER_INFO_TAB_SKILL    = 31;
	/**
	 * 社会关系
	 * */
	public static final int EVENT_PLAYER_INFO_TAB_SOCIETY  = 32;
	/** 称号 */
	public static final int EVENT_PLAYER_INFO_TAB_TITLE    = 33;
	/**
	 * 相片
	 * */
	public static final int EVENT_PLAYER_INFO_TAB_PHOTO    = 34;
	/** 技能列表窗口 */
	public static final int EVENT_PLAYER_INFO_SKILL_LIST_WINDOW = 38;
	/** 玩家属性列表*/
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_WINDOW  = 35;
	/**
	 * 36 lies between the attribute list window (35) and the skill list panel (37). The skill list
	 * window itself is 38, so the skill ids are not one straight run.
	 */
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_CHOICE  = 36;
	/** 玩家属性列表项：图标、名称、数值、查看、删除 */
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_ICON    = 3101;
	/**
	 * The attribute list row ids are 3101 to 3105, in the order icon, name, value, view, delete.
	 * That order is the one given in the comment on the group.
	 */
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_NAME    = 3102;
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_VALUE   = 3103;
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_VIEW    = 3104;
	public static final int EVENT_PLAYER_INFO_ATTR_LIST_DELETE  = 3105;
	/** 技能列表panel*/
	public static final int EVENT_PLAYER_INFO_SKILL_LIST_PANEL  = 37;
	/**
	 * 39 and 40 follow the skill list window (38), not the skill list panel (37).
	 */
	public static final int EVENT_PLAYER_INFO_SKILL_LIST_CHOICE = 39;
	public static final int EVENT_PLAYER_INFO_SKILL_LIST_TITLE  = 40;
	
	/**
	 * 属性列表value
	 * */
	public static final int EVENT_PLAYER_INFO_ATTR_VALUE1 = 41;
	/**
	 * 41 to 43 are the value, second value and name cells of one attribute row.
	 */
	public static final int EVENT_PLAYER_INFO_ATTR_VALUE2 = 42;
	public static final int EVENT_PLAYER_INFO_ATTR_NAME = 43;
	
	/**
	 * 点击加号，确认框对应tip
	 * */
	public static final int EVENT_PLAYER_INFO_POINT_ADD_CONFIRM = 44;
	/**
	 * 点击加号，确认框确定按钮
	 * */
	public static final int EVENT_PLAYER_INFO_NO_USE3 = 45;
	/**
	 * 46 to 49 are not used between the confirm ids and the level, id and name fields.
	 */
	public static final int EVENT_PLAYER_INFO_LEVEL = 50;
	public static final int EVENT_PLAYER_INFO_ID = 51;
	public static final int EVENT_PLAYER_INFO_NAME  = 52;
	// 记录框(橙色边框_人物信息_技能)
	public static final int EVENT_PLAYER_INFO_SKILL_LIST_FRAME = 53;
	//窗口框(橙色边框)
	public static final int EVENT_PLAYER_INFO_FRAME = 54;
	/** 消息界面  */
	public static final int EVENT_PET_MER_INFO_MSG_PANEL = 55;
	/**
	 * The pet and mercenary message panel is 55, with its sprite shadow and sprite panel after it
	 * at 56 and 57.
	 */
	public static final int EVENT_PET_MER_INFO_SPRITE_SHADOW = 56;
	public static final int EVENT_PET_MER_INFO_SPRITE_PANEL = 57;
	
	/** 宠物佣兵信息查看窗口 */
	public static final int EVENT_PET_MER_INFO_VIEW      = 507;
	/**
	 * The pet and mercenary ids start at 58, right after the player info range. They share numbers
	 * with the player info view, which is set apart by its own view id, 507.
	 */
	public static final int EVENT_PET_MER_ATTR_PANEL     = 58;
	public static final int EVENT_PET_MER_OPER_WINDOW       = 59;
	public static final int EVENT_PET_MER_INFO_TAB_BASE     = 60;
	public static final int EVENT_PET_MER_INFO_TAB_MIX      = 61;
	public static final int EVENT_PET_MER_INFO_GROW_LEVEL    = 62;
	
	/**
	 * 63 is not used. The numbers jump from 68 to 80 before the rate fields.
	 */
	public static final int EVENT_PET_MER_INFO_ATTR_GRADE      = 64;
	public static final int EVENT_PET_MER_INFO_ATTR_ATKTYPE     = 65;
	public static final int EVENT_PET_MER_INFO_ATTR_AGE         = 66;
	public static final int EVENT_PET_MER_INFO_PET_LIST_WINDOW  = 67;
	public static final int EVENT_PET_MER_INFO_PET_LIST_CHOICE  = 68;
	public static final int EVENT_PET_MER_INFO_GROW_RATE              = 80;
	public static final int EVENT_PET_MER_INFO_COMPRE_RATE              = 81;
	public static final int EVENT_PET_MER_INFO_VIP              = 82;
	/**
	 * The random growth and comprehension rates (83, 84) come in the same order as the fixed rates
	 * at 80 and 81.
	 */
	public static final int EVENT_PET_MER_INFO_GROW_RATE_RAMDOM = 83;
	public static final int EVENT_PET_MER_INFO_COMPRE_RATE_RAMDOM = 84;
	
	/**
	 * The photo tab elements of the player info view use 3301 to 3311, so they stay apart from the
	 * small ids in the rest of that view.
	 */
	public static final int EVENT_PLAYER_INFO_PHOTO_PANEL    = 3301;
	public static final int EVENT_PLAYER_INFO_PHOTO_LIST_WINDOW    = 3302;
	public static final int EVENT_PLAYER_INFO_PHOTO_LIB_PHOTO_INFO    = 3303;
	public static final int EVENT_PLAYER_INFO_PHOTO_LABEL_TAKE    = 3304;
	public static final int EVENT_PLAYER_INFO_PHOTO_LABEL_NAME    = 3305;
	public static final int EVENT_PLAYER_INFO_PHOTO_TITLE_NAME    = 3306;
	public static final int EVENT_PLAYER_INFO_PHOTO_TITLE_BUTTON    = 3307;
	public static final int EVENT_PLAYER_INFO_PHOTO_BG_NAME    = 3308;
	public static final int EVENT_PLAYER_INFO_PHOTO_BG_BUTTON    = 3309;
	public static final int EVENT_PLAYER_INFO_PHOTO_CARD_SIGN    = 3310;
	public static final int EVENT_PLAYER_INFO_PHOTO_CARD_STYLE_WINDOW    = 3311;
	
	
	/**
	 * 91 and 92 stand apart from the other small player info ids.
	 */
	public static final int EVENT_PLAYER_INFO_LEVEL_JOB   = 91;
	public static final int EVENT_PLAYER_INFO_LEVEL2      = 92;
	
	/**********************寄卖行****start************************/
	/** 寄卖行查看窗口 */
	public static final int EVENT_SHOPITEM_VIEW_WINDOW    = 506;
	/** 商品查看窗口上翻页 */
	public static final int EVENT_SHOPITEM_UPPAGE         = 4201;
	/** 商品查看窗口下翻页 */
	public static final int EVENT_SHOPITEM_DOWNPAGE       = 4202;
	/** 商品查看窗口显示页数 */
	public static final int EVENT_SHOPITEM_PAGE           = 4203;
	
	/**寄卖行商品展示窗口中商品显示界面，keys：选择物品信息*/
		/** 显示界面左边的物品信息界面  */
		public static final int EVENT_SHOPITEM_ITEM_PANEL     = 4216;
		/** 显示界面的物品价格  */
		public static final int EVENT_SHOPITEM_OPERATE_PRICE  = 4206;
		/** 显示界面的物品信息界面  */
		public static final int EVENT_SHOPITEM_OPERATE_PANEL  = 4205;
	
	/** 商品查看窗口matin,上部为货币信息显示*/
		/** 绑定材料 */
		public static final int EVENT_SHOPITEM_MONEY1         = 4213;
		/** 元宝 */
		public static final int EVENT_SHOPITEM_MONEY2         = 4214;
		/** 金币 */
		public static final int EVENT_SHOPITEM_MONEY3         = 4215;
		
	/** 记录框物品显示界面  */
	public static final int EVENT_SHOPITEM_SHOW_ITEM_PANEL  = 4212;
		/** 物品图标  */
		public static final int EVENT_SHOPITEM_SHOW_ITEMICON= 4219;
		/** 物品名称 */
		public static final int EVENT_SHOPITEM_SHOW_ITEMNAME= 4218;
		/** 商品价格 */
		public static final int EVENT_SHOPITEM_ITEM_PRICE   = 4217;
		/** 商品价格-金币使用 */
		public static final int EVENT_SHOPITEM_SHOW_ITEMMONEY = 4224;
		/** 商品价格-材料使用 */
		public static final int EVENT_SHOPITEM_SHOW_ITEMMONEY3= 4226;
		/** 商品价格-材料图标 */
		public static final int EVENT_SHOPITEM_SHOW_ICONMONEY3= 4227;
		
	/** 出售购买选项卡  */
	public static final int EVENT_SHOPITEM_TAB_BUY = 4220;
	/**
	 * Buy and sell tabs take one pair of numbers, 4220 and 4221.
	 */
	public static final int EVENT_SHOPITEM_TAB_SELL= 4221;
	
	/** 出售购买选项卡_auto操作panel */
	public static final int EVENT_SHOPITEM_OPERATE_MENU   = 4225;
		/** 物品图标  */
		public static final int EVENT_SHOPITEM_OPERATE_ITEMICON = 4207;
		/** 物品名称 */
		public static final int EVENT_SHOPITEM_OPERATE_ITEMNAME = 4209;
		/** 物品所有面板 */
		public static final int EVENT_SHOPITEM_ITEM_ALL_PANEL= 4222;
		/** 商品详细说明  */
		public static final int EVENT_SHOPITEM_OPERATE_ITEM_DETAIL= 4229;
		/** 商品价格-金币使用 */
		public static final int EVENT_SHOPITEM_OPERATE_ITEMMONEY =4223;
		
	/** 竞拍价格的按钮  */
	public static final int EVENT_SHOPITEM_OPERATE_NINETY_NINE = 4208;
	/**
	 * The three auction price buttons are 4208, 4210 and 4211. 4209 between them is the operate
	 * item name.
	 */
	public static final int EVENT_SHOPITEM_OPERATE_THIRTY      = 4210;
	public static final int EVENT_SHOPITEM_OPERATE_ONE         = 4211;
	/** 出售状态下玩家头像icon界面 */
	public static final int EVENT_SHOPITEM_PLAYER_GAMEICON  = 4228;
	/**********************寄卖行  end*****************************/
	
	/** 技能商店窗口**/
	public static final int EVENT_SKILL_SHOP_LIST_WINDOW = 3601;
	/** 技能商店窗口玩家cp名称**/
	public static final int EVENT_SKILL_SHOP_PLAYER_CP   = 3602;
	/** 技能商店窗口title lib**/
	public static final int EVENT_SKILL_SHOP_TITLE_LIB   = 3603;
	/** 技能商店窗口技能名称**/
	public static final int EVENT_SKILL_SHOP_TITLE       = 3604;
	/** 技能商店窗口技能内容**/
	public static final int EVENT_SKILL_SHOP_LIB         = 3605;
	/** 技能商店窗口名称**/
	public static final int EVENT_SKILL_SHOP_NAME        = 3606;
	/** 技能商店窗口cp**/
	public static final int EVENT_SKILL_SHOP_CP          = 3607;
	/** 技能商店窗口金钱**/
	public static final int EVENT_SKILL_SHOP_MONEY       = 3608;
	/** 技能商店窗口金钱图标**/
	public static final int EVENT_SKILL_SHOP_MONEY_ICON  = 3609;
	/** 技能商店窗口button**/
	public static final int EVENT_SKILL_SHOP_BUTTON1     = 3610;
	/** 技能商店窗口级别**/
	public static final int EVENT_SKILL_SHOP_LEVEL       = 3611;
	/** 技能商店窗口button2**/
	public static final int EVENT_SKILL_SHOP_BUTTON2     = 3612;
	/** 技能商店窗口cp标题**/
	public static final int EVENT_SKILL_SHOP_CP_TITLE    = 3613;
	/** 技能商店窗口技能信息**/
	public static final int EVENT_SKILL_SHOP_SKILL_INFO  = 3614;
	/** 技能商店窗口添加技能成功提示**/
	public static final int EVENT_SKILL_SHOP_SUCCESS_LIB = 3615;
	
	/**
	 * The photo view ids, 8601 to 8608, are declared in order.
	 */
	public static final int EVENT_PHOTO_TITLE    = 8601;
	public static final int EVENT_PHOTO_LIST_WINDOW    = 8602;
	public static final int EVENT_PHOTO_TOP    = 8603;
	public static final int EVENT_PHOTO_STEP    = 8604;
	public static final int EVENT_PHOTO_LOVE   = 8605;
	public static final int EVENT_PHOTO_SAY    = 8606;
	public static final int EVENT_PHOTO_COMMENT_LIST    = 8607;
	public static final int EVENT_PHOTO_VIEW_IMAGE    = 8608;
	
	/**
	 * The photo gallery ids, 8401 to 8411, are declared out of numeric order. Check all of them
	 * before taking a new value.
	 */
	public static final int EVENT_PHOTO_TAB_WINDOW    = 8410;
	
	public static final int EVENT_PHOTO_TAB_LABEL    = 8411;
	public static final int EVENT_PHOTO_ALBUMS_ENTER    = 8405;
	
	public static final int EVENT_PHOTO_ALBUMS_WINDOW = 8403;
	
	public static final int EVENT_PHOTO_ALBUMS_TITLE	    = 8401;
	
	public static final int EVENT_PHOTO_ALBUMS_NAME	    = 8404;
	public static final int EVENT_PHOTO_TAB_NEWEST = 8409;
	
	public static final int EVENT_PHOTO_ALBUMS_LIB = 8402;
	
	public static final int EVENT_PHOTO_TAB_CURRENT = 8408;
	
	public static final int EVENT_PHOTO_TAB_POPULARITY = 8407;
	public static final int EVENT_PHOTO_ALBUMS_SEARCH  = 8406;
	/**
	 * The photo menu and image use 85xx together with EVENT_PHOTO_INFO (8503).
	 */
	public static final int EVENT_PHOTO_MENU_WINDOW   	= 8502;
	public static final int EVENT_PHOTO_IMAGE    = 8501;
	
	/**
	 * The photo comment ids are 8301 to 8303.
	 */
	public static final int EVENT_PHOTO_COMMENT_TITLE    = 8301;
	public static final int EVENT_PHOTO_COMMENT_LIB    = 8302;
	public static final int EVENT_PHOTO_COMMENT_WINDOW    = 8303;
	
	public static final int EVENT_PHOTO_INFO = 8503;
	
	
	// 设置
	/**
	 * 系统面板
	 */
	public static final int EVENT_SETTING_SYSTEM_PANEL = 8701;
	/** 
	 * 系统面板List
	 */
	public static final int EVENT_SETTING_SYSTEM_LIST_WINDOW = 8702;
	/**
	 * 系统面板List Cell 点击
	 */
	public static final int EVENT_SETTING_SYSTEM_LIB =  8703;
	/**
	 * 系统面板Tab window
	 */
	public static final int EVENT_SETTING_SYSTEM_TAB = 8704;
	
	/**
	 * 设置Tab Window
	 */
	public static final int EVENT_SETTING_SET_TAB  = 8705;
	/**
	 * 设置List Cell 点击
	 */
	public static final int EVENT_SETTING_SET_LIB =  8803;
	

	/**
	 * 设置面板
	 */
	public static final int EVENT_SETTING_SET_PANEL = 8801;
	/** 
	 * 设置面板List
	 */
	public static final int EVENT_SETTING_SET_LIST_WINDOW = 8802;
	/**
	 * 设置面板List Cell
	 */
	public static final int EVENT_SETTING_SET_LIB_CON1 =  8804;
	/**
	 * 设置面板List Cell 的开关控制按钮
	 */
	public static final int EVENT_SETTING_SET_LIB_CON2 =  8805;
	
	/**
	 * 声音面板
	 */
	public static final int EVENT_SETTING_MUSIC_PANEL = 8811;
	/**
	 * 声音面板title
	 */
	public static final int EVENT_SETTING_MUSIC_TITLE = 8810;
	
	/**
	 * 声音面板list操作按钮控制
	 */
	public static final int EVENT_SETTING_TAB_SET1 =  8806;
	/**
	 * Each sound tab control is followed by its own list id two places on: 8806 goes with 8808,
	 * and 8807 goes with 8809.
	 */
	public static final int EVENT_SETTING_TAB_SET1_LIB =  8808;
	public static final int EVENT_SETTING_TAB_SET2 =  8807;
	public static final int EVENT_SETTING_TAB_SET2_LIB =  8809;
	
	/**
	 * 同屏人数设置--名字
	 */
	public static final int EVENT_SETTING_SET_NAME_SIMPLE =  10030;
	/**
	 * 同屏人数设置--地图
	 */
	public static final int EVENT_SETTING_SET_MAP_SIMPLE =  10031;
	/**
	 * 同屏人数设置--角色
	 */
	public static final int EVENT_SETTING_SET_PLAYER_SIMPLE =  10032;
	/**
	 * 同屏人数设置--组队
	 */
	public static final int EVENT_SETTING_SET_JOIN =  10033;
	/**
	 * 同屏人数设置--邀请
	 */
	public static final int EVENT_SETTING_SET_INVITE =  10034;
	/**
	 * 同屏人数设置--聊天
	 */
	public static final int EVENT_SETTING_SET_CHAT =  10035;
	
	/**
	 * 同屏人数设置--师门接收
	 */
	public static final int EVENT_SETTING_MASTER_ACCEPT =  10036;
	/**
	 * 同屏人数设置--地图默认设置按钮
	 */
	public static final int EVENT_SETTING_MAP_IMG_DEFAULT =  10037;
	/**
	 * 同屏人数设置-- 精灵默认设置按钮
	 */
	public static final int EVENT_SETTING_SPRITE_DEFAULT =  10038;
	/**
	 * 同屏人数设置-- 玩家默认设置按钮
	 */
	public static final int EVENT_SETTING_PLAYER_DEFAULT =  10039;
	/**
	 * 同屏人数设置-- 玩家全开
	 */
	public static final int EVENT_SETTING_PLAYER_NUM_ALL =  10040;
	
	
	/** 发送邮件 */
	public static final int EVENT_SERVICER_EMAIL_SEND	=11401;
	/** 邮件收件箱 */
	public static final int EVENT_SERVICER_EMAIL_RECEIVE=11402;
	/** 评价页面 */
	public static final int EVENT_SERVICER_EMAIL_EVALUATE=11403;
	/** 删除邮件 */
	public static final int EVENT_SERVICER_EMAIL_DEL=11404;
	
	/** 选择服务器开区和当前推荐 */
	public static final int EVENT_SERVER_INTER=21410;
	/**
	 * The last-login entry is 21401. It shares the 214xx block with the server entry (21410) and
	 * the recommendation window (21411).
	 */
	public static final int EVENT_SERVER_LAST_LOGIN=21401;
	public static final int EVENT_RECOMMEND_SERVER_WINDOW=21411;
	
	
	/** 天空竞技场挑战者 */
	public static final int EVENT_SKYARENA_DEFIER_NAME	=11701;
	/**
	 * The challenger fields run 11701 to 11704, and the challenger menu is 11709. The guardian
	 * fields fill 11705 to 11708 in between.
	 */
	public static final int EVENT_SKYARENA_DEFIER_JOB	=11702;
	public static final int EVENT_SKYARENA_DEFIER_POINT	=11703;
	public static final int EVENT_SKYARENA_DEFIER_SPRITE	=11704;
	public static final int EVENT_SKYARENA_DEFIER_MENU	=11709;
	/** 天空竞技场守护者 */
	public static final int EVENT_SKYARENA_GUARDIAN_NAME	=11705;
	/**
	 * The guardian info at 11710 comes after the challenger menu (11709).
	 */
	public static final int EVENT_SKYARENA_GUARDIAN_JOB	=11706;
	public static final int EVENT_SKYARENA_GUARDIAN_KILL_NUM=11707;
	public static final int EVENT_SKYARENA_GUARDIAN_SPRITE=11708;
	public static final int EVENT_SKYARENA_GUARDIAN_INFO=11710;
	
	
	/** 充值领取成就 */
	
	/**充值成就窗口*/
	public static final int EVENT_PAY_ACHIEVE_WINDOW=11501;
	/**充值成就-成就完成Title*/
	public static final int EVENT_PAY_ACHIEVE_LIB_TITLE=11503;
	/**充值成就-灵兽*/
	public static final int EVENT_PAY_ACHIEVE_LIB_SPRITE=11506;
	/**充值成就-充值元宝*/
	public static final int EVENT_PAY_ACHIEVE_LIB_MONEY3=11512;
	
	
	/** 领取邮件 */
	/** 邮件界面窗口 */
	public static final int EVENT_RECMAIL_ITEM_WINDOW=5501;
	/** 拾取物品 */
	public static final int EVENT_RECMAIL_PICK_ITEM=5502;
	/** 邮件名称 */
	public static final int EVENT_RECMAIL_NAME=5503;
	/** 邮件内容 */
	public static final int EVENT_RECMAIL_CONTENT=5504;
	/** 拾取key部分 */
	public static final int EVENT_RECMAIL_ITEM_PANEL=5505;
	/** 拾取key部分-1 */
	public static final int EVENT_RECMAIL_ITEM_ICON=5506;
	/** 拾取key部分-2 */
	public static final int EVENT_RECMAIL_ITEM_NAME=5507;
	/** 拾取key部分-3 */
	public static final int EVENT_RECMAIL_ITEM_INFO=5508;
	
	/** 左边title */
	public static final int EVENT_RECMAIL_TITLE=5509;
	/** 右边菜单 */
	public static final int EVENT_RECMAIL_TONAME_TITLE=5510;
	/** 右边菜单内容*/
	public static final int EVENT_RECMAIL_MENU_WINDOW=5511;
	/** 邮件数量和金币开支控件*/
	public static final int EVENT_RECMAIL_PUT_MONEY_PANEL=5512;
	/**
	 * The money panels for putting in (5512) and getting out (5513) are a pair.
	 */
	public static final int EVENT_RECMAIL_GET_MONEY_PANEL=5513;
	
	/** 查看玩家关系 */
	
	/** 关系界面窗口 */
	public static final int EVENT_RELATION_LIST_WINDOW=6001;
	/** 关系lib */
	public static final int EVENT_RELATION_LIB_NAME=6002;
	/**
	 * The offline name entry takes 6006, after add-friend (6005), and not a number next to the
	 * online name (6002).
	 */
	public static final int EVENT_RELATION_LIB_NAME_UNONLINE=6006;
	/** 关系-查看好友信息 */
	public static final int EVENT_RELATION_LIB_SEE=6003;
	/** 关系-聊天 */
	public static final int EVENT_RELATION_LIB_CHAT=6004;
	/** 关系-添加好友 */
	public static final int EVENT_RELATION_ADD_FRIEND=6005;
	
	
	/** 发送邮件 */

	/** 发送邮件窗口 */
	public static final int EVENT_SENDMAIL_ITEM_WINDOW=1;
	/** 发送邮件-申请金钱1 */
	public static final int EVENT_SENDMAIL_REQ_MONEY1=2;
	/** 发送邮件-申请金钱2 */
	public static final int EVENT_SENDMAIL_REQ_MONEY2=3;
	/** 发送邮件-好友列表 */
	public static final int EVENT_SENDMAIL_FRIEND=4;
	/** 发送邮件-好友显示 */
	public static final int EVENT_SENDMAIL_FRIEND_NAME=5;
	
	/** 删除好友 */
	public static final int EVENT_SENDMAIL_FRIEND_DELETE=6;
	
	/** 发送物品：主背包金币 */
	public static final int EVENT_SENDMAIL_MONEY1=7;
	/** 发送物品：银币 */
	public static final int EVENT_SENDMAIL_MONEY2=8;
	/** 邮件正文 */
	public static final int EVENT_SENDMAIL_CONTETN=9;
	/** 发送按钮 */
	public static final int EVENT_SENDMAIL_SEND_BUTTON=10;
	/** 上半部分物品展示区 */
	public static final int EVENT_SENDMAIL_LIB_ITEM_PANEL=11;
	/** 上半部分物品展示区-1 */
	public static final int EVENT_SENDMAIL_LIB_ITEM_ICOND=12;
	/** 上半部分物品展示区-2 */
	public static final int EVENT_SENDMAIL_LIB_ITEM_NAME=13;
	/** 上半部分物品展示区-3 */
	public static final int EVENT_SENDMAIL_LIB_ITEM_DEL=14;
	/** 发送物品-1 */
	public static final int EVENT_SENDMAIL_LIB_ITEM_ADD=15;
	
	/** 发送邮件，推图item1 */
	public static final int EVENT_SENDMAIL_ITEM1=16;
	/** 发送邮件，推图item2 */
	public static final int EVENT_SENDMAIL_ITEM2=17;
	/** 发送邮件，推图item3 */
	public static final int EVENT_SENDMAIL_ITEM3=18;
	
}
