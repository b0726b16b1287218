package com.hz.ui;

/**
 * Constants shared by the UI code: SUB_TYPE_* values are byte sub-commands, TYPE_* values are int
 * window types. Values are not unique across the class, so a sub type is only meaningful together
 * with the window or command it is paired with.
 */
public class UIHandler {
    /**
     * Equals SUB_TYPE_GOOD_LIST_SUPPLY, SUB_TYPE_ATTACH and several other sub types, so a switch
     * that mixes these groups would hit a duplicate case label and fail to compile.
     */
    final static public byte SUB_TYPE_WAIT_FOR_ASK = 1;
    final static public byte SUB_TYPE_GOOD_LIST_BUY = 0;
    final static public byte SUB_TYPE_GOOD_LIST_SUPPLY = 1;
    
    final static public byte SUB_TYPE_MAIL_MAIL = 0;
    /**
     * Same value as SUB_TYPE_MAIL_MAIL; code that reads a zero cannot tell mail from mail list by
     * the value alone.
     */
    final static public byte SUB_TYPE_MAIL_LIST_MAIL = 0;
    
    final static public byte SUB_TYPE_GOOD_OPE_SELL = 8;
    
    final static public byte SUB_TYPE_ARMY_TEAM = 1;
    /**
     * Zero is reused by many groups here (escort team, world item list, goods provide, country
     * info normal), so zero alone never identifies one screen.
     */
    final static public byte SUB_TYPE_ESCORT_TEAM = 0;

    final static public byte SUB_WORLD_ITEM_LIST = 0;
    final static public byte SUB_TYPE_CHOICE_WORLD_MENU = 1;
    
    final static public byte SUB_TYPE_ATTACH = 1;
    
    final static public byte SUB_TYPE_RELATION_LIST_CHAT = 0;
    final static public byte SUB_TYPE_RELATION_LIST_MAIL = 1;

    final static public byte SUB_TYPE_CHOICE_EQUIP_ITEM_MENU = 3;
    final static public byte SUB_TYPE_CHOICE_IDENTIFY_ITEM_MENU = 4;
    /**
     * Sub types from 17 upward share the numbering space with later groups; check for an existing
     * value before adding one, since 22 to 40 are each taken more than once.
     */
    final static public byte SUB_TYPE_IDENTIFY = 17;
    final static public byte SUB_TYPE_SET_EXPLAIN = 18;
    final static public byte SUB_TYPE_BUILD_INFO = 19;
    final static public byte SUB_TYPE_DECLARE_INFO = 20;
    final static public byte SUB_TYPE_ARMY_POP_MENU = 21;
    final static public byte SUB_TYPE_WAR_WIN_INFO = 22;
    final static public byte SUB_TYPE_MY_UNION_MENU = 23;
    final static public byte SUB_TYPE_CHOICE_WAR_LIST = 24;
    //积分
    final static public byte SUB_TYPE_INTEGRAL = 25;
    final static public byte SUB_TYPE_CHOICE_ARMY_POWER_MENU = 26;
    final static public byte SUB_TYPE_CHOICE_ARMY_DETAIL = 27;
    /**
     * Same value 29 as SUB_TYPE_CHOICE_SOLDIER_SELECT.
     */
    final static public byte SUB_TYPE_PARTNER_APPLY = 29;
    
    final static public byte SUB_TYPE_TIPS_NO_CHANGE = 0;
    
    //主界面tips 子命令
    final static public byte SUB_TYPE_TIPS_MAIN_MENU = 5;
    
    /**
     * 玩家事件 sub type
     */
    final static public byte SUB_TYPE_PLAYER_EVENT = 2;
    /**
     * 押运货物
     */
    final static public byte SUB_TYPE_PLAYER_EVENT_ESCORT = 3;
    /**
     * 玩家婚姻事件
     */
    final static public byte SUB_TYPE_PLAYER_EVENT_MARRY = 4;
    /**
     * 结拜师傅
     */
    final static public byte SUB_TYPE_PLAYER_EVENT_MASTER = 5;
    
    /**
     * 国家事件
     */
    final static public byte SUB_TYPE_PLAYER_EVENT_JOINCOUNTRYHANDLE = 06;
    
    /**
     * 登陆礼品
     */
    final static public byte SUB_TYPE_PLAYER_EVENT_LONGIN_REWARD = 07;
    
    /**
     * Same value 12 is not used elsewhere in this class, unlike most neighbours.
     */
    final static public byte SUB_TYPE_KEY_GOOD_BUY = 12;
    
    /**
     * The combine select, sure and continue values (27, 26, 28) collide with the army detail, army
     * power menu and build select choices.
     */
    final static public byte SUB_TYPE_COMBIN_SELECT = 27;
    final static public byte SUB_TYPE_COMBIN_SURE = 26;
    final static public byte SUB_TYPE_COMBIN_CONTINUE = 28;
    
    /**
     * SHOP
     */
    final static public byte SUB_TYPE_SHOP = 4;
    /**
     * SHOP_SKILL
     */
    final static public byte SUB_TYPE_SHOP_SKILL = 5;
    /**
     * SKILL_MENU
     */
    final static public byte SUB_TYPE_SKILL_MENU = 6;
    
    /**
     * Values 38 to 40 are the three actor creation choices; 40 is also
     * SUB_TYPE_UC_ANDROID_PAY_INFO.
     */
    final static public byte SUB_TYPE_CHOICE_ACTOR_SELECT_JOB = 38;
    final static public byte SUB_TYPE_CHOICE_ACTOR_SELECT_SEX = 39;
    final static public byte SUB_TYPE_CHOICE_ACTOR_SELECT_SORT = 40;
    
    final static public byte SUB_TYPE_CHOICE_SOLDIER_SELECT = 29;
    
    final static public byte SUB_TYPE_CHOICE_BUILD_SELECT = 28;
    final static public byte SUB_TYPE_CHOICE_BUILD_DESTORY = 30;
    
    final static public byte SUB_TYPE_CHOICE_UNION_LIST = 31;
    
    /**
     * Boss fight 30 and ask 31 equal SUB_TYPE_CHOICE_BUILD_DESTORY and SUB_TYPE_CHOICE_UNION_LIST.
     */
    public static final byte SUB_TYPE_TEAMBOSS_ENTER_FIGHT = 30;
    public static final byte SUB_TYPE_TEAMBOSS_ASK_CONTINUE = 31;
    public static final byte SUB_TYPE_TEAMBOSS_MENU = 98;
    final static public byte SUB_TYPE_ARENA_ENTER_FIGHT = 32;
    /**
     * Menu sub types use values from 85 up to 121; every value here stays within the byte range of
     * -128 to 127, so adding one above 127 would need a cast and would read back as negative.
     */
    public static final byte SUB_TYPE_ARENA_MENU = 103;
    public static final byte SUB_TYPE_ARENA_SEE_MENU = 113;
    public static final byte SUB_TYPE_ARENA_SHORT_CUT_MENU = 114;
    public static final byte SUB_TYPE_SKYARENA_MENU = 116;
    public static final byte SUB_TYPE_SKYARENA_SHORT_CUT_MENU = 117;
    
    final static public byte SUB_TYPE_VIP_LIST = 33;
    public static final byte SUB_TYPE_OPEN_VIP_MENU = 118;

    /**
     * 36 is also SUB_TYPE_LOTTERY_DRAW, and 35 is also SUB_TYPE_MASTER_ACCEPT.
     */
    final static public byte SUB_TYPE_CHOICE_RANK_SELECT_SUBTYPE = 36;
    final static public byte SUB_TYPE_CHOICE_RANK_SELECT_TYPE = 35;
    public static final byte SUB_TYPE_RANK_ONE_MENU = 99;
    /**
     * 抽奖
     */
    public static final byte SUB_TYPE_LOTTERY_DRAW = 36;
    /**
     * 抽奖查看
     */
    public static final byte SUB_TYPE_LOTTERY_DRAW_HDOSEE = 37;
    public static final byte SUB_TYPE_LOTTERY_DRAW_MENU = 110;
    
    /**
     * 37 is also SUB_TYPE_LOTTERY_DRAW_HDOSEE.
     */
    final static public byte SUB_TYPE_CHOICE_SAFELOCK_MENU = 37;
    
    // 国战
    public static final byte SUB_TYPE_COUNTRYWAR_ALL_ARMY = 1;
    public static final byte SUB_TYPE_COUNTRYWAR_BUILD_TEAM = 0;
    // 结拜子类型
    public static final byte SUB_TYPE_MASTER_ACCEPT = 35;
    public static final byte SUB_TYPE_MASTER_MENU = 109;
    public static final byte SUB_TYPE_MASTER_SELECT_JBO = 44;
    public static final byte SUB_TYPE_MASTER_SELECT_STATUS = 45;
    
    final static public byte SUB_TYPE_CHOICE_PLAYER_MANAGE = 25;
    final static public byte SUB_TYPE_CHOICE_CARD_STYLE_LIST = 24;
    final static public byte SUB_TYPE_CHOICE_CARD_BG_LIST = 22;
    final static public byte SUB_TYPE_CHOICE_COUNTRY_GRADE = 23;
    
    // 活动
    public static final byte SUB_TYPE_ACTIVITY_LIST = 07;
    
    /**
     * Hexadecimal 0x12, 0x13 and 0x14 are 18, 19 and 20, the same as SUB_TYPE_SET_EXPLAIN,
     * SUB_TYPE_BUILD_INFO and SUB_TYPE_DECLARE_INFO.
     */
    public static final byte SUB_TYPE_CHOICE_COUNTRY_LIST 		= 0x12;
    public static final byte SUB_TYPE_CHOICE_COUNTRY_MENBER		= 0x13;
    public static final byte SUB_TYPE_CHOICE_COUNTRY_RANK		= 0x14;
    
    /**
     * 0x22 is 34, the same as SUB_TYPE_QUESTION_ANSWER.
     */
    public static final byte SUB_TYPE_CHOICE_WARTOP_COUNTRY 	= 0x22;
    
    public static final byte SUB_WARTOP_ARMY = 0;
    public static final byte SUB_WARTOP_WAR = 1;
    /**
     * 运镖事件
     */
    public static final byte SUB_TYPE_ESCORT_EVENT = 0x0A;
    public static final byte SUB_TYPE_ESCORT_MENU = 57;
    public static final byte SUB_TYPE_ESCORT_ROB_LIST_MENU = 58;
    
    /**
     * 0x0D and 0x0E are 13 and 14, the same as the chat item and mission view sub types.
     */
    public static final byte SUB_TYPE_CHOICE_GOODS_GRADE = 0x0D;
    public static final byte SUB_TYPE_CHOICE_GOODS_LEVEL = 0x0E;
    /** 要求改名字 subtype */
    public static final byte SUB_TYPE_MODIFY_ACTOR = 0x0F;
    /** 改变主角 subtype */
    public static final byte SUB_TYPE_MODIFY_PLAYER = 0x10;

    /**
     * 0x0f is 15, the same as SUB_TYPE_MODIFY_ACTOR.
     */
    public static final byte SUB_TYPE_CHOICE_NEAR_SELECT = 0x0f;
    
    /**
     * 主界面信息栏一个信息点事件
     */
    final static public byte SUB_TYPE_CHAT_ITEM_VIEW = 13;
    /**
     * 跑环任务显示
     */
    final static public byte SUB_TYPE_CHAT_MISSION_VIEW = 14;
    /**
     * 0x21 is 33, the same as SUB_TYPE_VIP_LIST.
     */
    public static final byte SUB_TYPE_CHOICE_WAR_DECALRE = 0x21;
    /**
     * 奇遇答案
     */
    final static public byte SUB_TYPE_QUESTION_ANSWER = 0x22;
    
    /**
     *  供货
     */
    public static final byte SUB_TYPE_GOODS_PROVIDE = 0;
    
    /**
     * 摆摊购买
     */
    public static final byte SUB_TYPE_STALL_BUY_MENU = 11;
    public static final byte SUB_TYPE_STALL_END_MENU = 65;
    public static final byte SUB_TYPE_TEAM_MENU = 64;
    /**
     * 跑商
     */
    public static final byte SUB_TYPE_GOOD_MY_MENU = 63;
    public static final byte SUB_TYPE_GOOD_ORDER_MENU = 62;
    public static final byte SUB_TYPE_GOOD_SUPPLY_MENU = 61;
    public static final byte SUB_TYPE_GOOD_PURCHASE_MENU = 60;
    /** 跑商搜索类型 */
    public static final byte SUB_TYPE_GOOD_SEARCH_TYPE = 56;
    
    public static final byte SUB_TYPE_GOOD_MAIN_MENU = 55;
    /**邮件 */
    public static final byte SUB_TYPE_MAIL_RECE_MENU = 54;
    public static final byte SUB_TYPE_COUNTRYBOSS_FIGHT = 53;
    /** 升级 */
    public static final byte SUB_TYPE_GAMEUPGRADE_LIST = 52;
    /** 充值 */
    public static final byte SUB_TYPE_UC_ANDROID_PAY_INFO = 40;
    public static final byte SUB_TYPE_GOOD_SEARCH_TYPE_NEW = 41;
    public static final byte SUB_TYPE_GOOD_NEW_ORDER_LIST = 42;
    public static final byte SUB_TYPE_GOOD_NEW_PUBLISH_LIST = 43;
    public static final byte SUB_TYPE_ACTOR_SELL_MENU = 100;
    public static final byte SUB_TYPE_ACTOR_BUY_MENU = 101;
    public static final byte SUB_TYPE_GOOD_NEW_MAIN_MENU = 105;
    public static final byte SUB_TYPE_GOOD_NEW_PURCHASE_MENU = 106;
    public static final byte SUB_TYPE_GOOD_NEW_SUPPLY_MENU = 107;
    
    /**
     * 54 is also SUB_TYPE_MAIL_RECE_MENU.
     */
    public static final byte SUB_TYPE_COUNTRYBOSS_ASK = 54;
    public static final byte SUB_TYPE_COUNTRY_BOSS_MENU = 119;
    
    public static final byte SUB_TYPE_PLAYER_SKILL_DROP = 44;
    public static final byte SUB_TYPE_PLAYER_CARD_MENU = 43;
    public static final byte SUB_TYPE_CREATE_CARD_MENU = 89;
    
    /**
     * Pairs in this block share values: 48, 50 and 51 each name two sub types.
     */
    public static final byte SUB_TYPE_PET_RESET_ITEM_MENU = 48;
    public static final byte SUB_TYPE_STORAGE_REFRESH = 48;
    public static final byte SUB_TYPE_SERVERLIST_LINE = 49;
    public static final byte SUB_TYPE_PET_RAIDERS_MENU = 50;
    public static final byte SUB_TYPE_ATTACH_CHANGE_GEM = 50;
    /** 宠物成就 */
    public static final byte SUB_TYPE_PAT_ACHIEVE_MENU = 51;
    public static final byte SUB_TYPE_CHOICE_MERCENARY_POP_MENU = 51;
    public static final byte SUB_TYPE_SYSTEM_SET_MENU = 53;
    public static final byte SUB_TYPE_PETCOMPOSITE_GRADE = 55;
    public static final byte SUB_TYPE_CHOICE_PETCOMPOSITE_MENU = 120;
    public static final byte SUB_TYPE_PETCOMPOSITEDATA_MENU = 121;

    /** 漂浮框类型 */
    public static final  int TYPE_DEFAULT = 0;//默认
    /**
     * TYPE_* values are int, not byte, so they may exceed 127, as TYPE_DEBUG_LIST_MENU at 900 and
     * the 200 range do.
     */
    public static final  int TYPE_DEBUG_WORLD_MENU_1 = 1;//DEBUG GM菜单
    public static final  int TYPE_EQUIP_POP = 4;
    public static final  int TYPE_FACE = 106;
    public static final  int TYPE_CONFIRM_WIN = 14;// 二次确认框
    public static final  int TYPE_CHOICE_MENU = 16;// 选择菜单
    public static final  int TYPE_CREATE_PLAYER = 18;
    
    public static final  int TYPE_CHATMSG = 64;//聊天框入口
    public static final  int TYPE_EQUIP_SHOP = 67;//装备商店
    public static final  int TYPE_CITY_INFO = 63;//城市中的信息框
    public static final  int TYPE_CHATMSG_CHANNEL = 66;// 选择频道
    
    /** 押运 */
    public static final int TYPE_ESCORT = 90;
    /** 押运打劫列表 */
    public static final int TYPE_ESCORT_ROB_LIST = 89;
    /** 成就 */
    public static final int TYPE_ACHIEVE_MANAGE = 91;
    /** 成就列表*/
    public static final int TYPE_ACHIEVE_LIST = 92;
    public static final int TYPE_ESCORT_TEAM = 93;

    public static final int TYPE_ALBUMS_COMMENT_LIST = 83;
    
    /** 活动 */
    public static final int TYPE_ACTIVITY_LIST = 81;
    
    // 背包操作
    public static final int TYPE_BAG_OPERATE = 96;
    
    /** 战斗UI */
    public static final int TYPE_BATTLE_PANEL = 100;
    /** 选择 */
    public static final int TYPE_BATTLE_POP = 101;
    
    /** 账单 ui*/
    public static final int TYPE_BILL_LIST = 102;
    
    /** DEBUG GM菜单 */
    public static final int TYPE_DEBUG_LIST_MENU = 900;
    /**
     * Byte sub types are mixed in among the int window types below; keep the declared type when
     * moving them.
     */
    public static final byte SUB_TYPE_COUNTRY_MISSION_MENU = 85;
    public static final byte SUB_TYPE_ACHIEVE_LIST_MENU = 59;
    public static final byte SUB_TYPE_CHOICE_PHOTO_LIST_MENU = 52;
    public static final byte SUB_TYPE_SEE_ACHIEVE_MENU = 102;
    /**
     * Window types at 203 and above fit only because TYPE_* is int.
     */
    public static final int TYPE_ACTOR_SELL_LIST = 203;
    
    //devil升星相关
    public static final byte SUB_TYPE_ITEM_STAR = 49;
    public static final byte SUB_TYPE_PHOTO_SAY_MENU = 42;
    public static final byte SUB_TYPE_DELETE_PHOTO_SAY = 108;
    public static final byte SUB_TYPE_PHOTO_COMMENT_MENU = 88;
    public static final byte SUB_TYPE_PHOTO_ALBUMS_MENU = 90;
    public static final int TYPE_ARENA = 205;
    public static final byte SUB_TYPE_PET_ADD_SKILL_MENU = 45;
    public static final byte SUB_TYPE_PET_ADD_SKILL_MENU2 = 46;
    public static final byte SUB_TYPE_POLL_LIST = 41;
    public static final byte SUB_TYPE_MICROBLOG_MENU = 47;
    
    /**
     * Same value 47 as SUB_TYPE_MICROBLOG_MENU.
     */
    public static final byte SUB_TYPE_ACTOR_LOGIN_REWARD = 47;
    
    public static final byte SUB_TYPE_SEARCH_ALBUMS_LIST = 46;
    public static final byte SUB_TYPE_PHOTOALBUM_MENU = 104;
    
    /**
     * 0x70 is 112.
     */
    public static final byte SUB_TYPE_PAY_DESCRIBE = 0x70;
    public static final byte SUB_TYPE_SERVICE_EMAIL = 111;
    public static final byte SUB_TYPE_SERVICE_EMAIL_KEY_MENU = 115;
    /**
     * The country info sub types 0 and 1 select a mode, while 0x50 to 0x54 (80 to 84) select a
     * page.
     */
    public static final byte SUB_TYPE_COUNTRY_INFO_NORMAL = 0;
    public static final byte SUB_TYPE_COUNTRY_INFO_WAR = 1;
    public static final byte SUB_TYPE_COUNTRY_INFO_BASE = 0x50;
    public static final byte SUB_TYPE_COUNTRY_INFO_BULID = 0x51;
    public static final byte SUB_TYPE_COUNTRY_INFO_MEMBER = 0x52;
    public static final byte SUB_TYPE_COUNTRY_INFO_MISSION = 0x53;
    public static final byte SUB_TYPE_COUNTRY_INFO_POWER = 0x54;//战力
    public static final int TYPE_COUNTRY_DONATE = 103;
    public static final int TYPE_COUNTRY_MAIN_MENU = 105;
    /**
     * The casts change nothing since 86 to 96 already fit in a byte.
     */
    public static final byte SUB_TYPE_COUNTRY_WAR_MENU = (byte) 91;
    public static final byte SUB_TYPE_ARMYUI_CAMP_MENU = (byte) 94;
    public static final byte SUB_TYPE_ARMYUI_SOLDIER_MENU = (byte) 95;
    public static final byte SUB_TYPE_COUNTRY_WAR_ARMY_MENU = (byte) 92;
    public static final byte SUB_TYPE_COUNTRY_WAR_COMMAND_MENU = (byte) 93;

    public static final byte SUB_TYPE_ARMYUI_BUILD_MENU = (byte) 96;
    public static final byte SUB_TYPE_COUNTRY_ASSIGN_MENU = (byte) 86;
    public static final byte SUB_TYPE_UNION_LIST_MENU = 97;
    
    public static final byte SUB_TYPE_NEAR_MENU = (byte) 87;
    
    public static final int TYPE_COUNTRY_LIST = 80;
    public static final int TYPE_COUNTRY_INFO = 74;
    public static final int TYPE_COUNTRY_BUILDING = 75;
    public static final int TYPE_COUNTRY_TASK = 76;
    public static final int TYPE_COUNTRY_MEMBER = 77;
    public static final int TYPE_COUNTRY_POWER = 78;
    public static final int TYPE_COUNTRY_STATUS = 79;
    
    public static final int TYPE_COUNTRY_ASSIGN_MEM = 98;
    /** 国家任务 */
    public static final int TYPE_COUNTRY_MISSION = 97;
    public static final int TYPE_COUNTRY_WAR = 130;
    public static final int TYPE_COUNTRY_WAR_ARMY_LIST = 131;
    public static final int TYPE_COUNTRY_WAR_BUILD = 132;
    public static final int TYPE_COUNTRY_WAR_TEAM = 133;
    public static final int TYPE_COUNTRY_WAR_BUFF_LIST = 135;
    public static final int TYPE_ARMY_CAMP = 136;
    public static final int TYPE_ARMY_SOLDIER = 138;
    public static final int TYPE_ARMY_WAR = 139;
    public static final int TYPE_ARMY_SORT = 140;
    public static final int TYPE_ARMY_UNION = 141;
    public static final int TYPE_ARMY_UNION_LIB = 142;
    public static final int TYPE_COUNTRY_WAR_STATUS = 143;
    
    public static final int TYPE_ACTOR_BUY_LIST = 204;
    
    public static final int TYPE_ACTOR_LOGIC_REWARD = 113;
    
    public static final byte SUB_TYPE_CHOICE_ACHIEVE_TITLE_LIST = 21;
    
    public static final byte SUB_TYPE_SEE_PLAYER = 3;
    
    public static final byte SUB_TYPE_CITY_INFO_MENU = 66;
    public static final byte SUB_TYPE_PLAYER_LIST_MENU = 67;
    public static final byte SUB_TYPE_COUNTRY_STATUS_MENU = 69;
    public static final byte SUB_TYPE_COUNTRY_STATUS_LIST = 70;
    /**
     * Values 0 to 2 are a separate status mode set, distinct from the menu ids 68 to 70 around
     * them.
     */
    public static final byte SUB_TYPE_COUNTRY_STATUS_NORMAL = 0;
    public static final byte SUB_TYPE_COUNTRY_STATUS_WAR_DECLARE = 1;
    public static final byte SUB_TYPE_COUNTRY_STATUS_OTHER_PLAYER = 2;
    
    public static final byte SUB_TYPE_COUNTRY_STATUS_TEMP_MENU = 68;
    
    /** 宠物战斗指令说明 */
    static final String TAB_EXPLAIN_1 = "/cffff00宠物战斗指令/p\n"+
    								    "开启: 手动下达宠物指令\n"+
    								    "关闭: 宠物自动攻击";
    /** 显示设置说明 */
    static final String TAB_EXPLAIN_2 = "/cffff00人名显示/p\n"+
    								    "简单: 玩家名字默认显示\n"+
    								    "详细: 玩家名字高亮显示/cff0000(影响流畅)/p\n"+
    								    "关: 不显示玩家名字/c00ff00(流畅)/p\n"+
    								    "/cffff00小地图/p\n"+
    								    "简单: 不显示怪物\n"+
    								    "关: 不显示小地图/c00ff00(流畅)/p\n"+
    								    "/cffff00玩家显示/p\n"+
    								    "简单: 只显示自己周围的玩家\n"+
    								    "详细: 显示全部玩家/cff0000(影响流畅)/p\n"+
    								    " 关: 不显示其它玩家/c00ff00(流畅)/p\n"+
    								    "/cffff00地图资源/p\n"+
    								    "默认: 豪华的地图表现\n"+
    								    "简单: 简单的地图元素/c00ff00(省流量,流畅)/p\n"+
    								    " 关: 不显示地图元素/c00ff00(省流量,流畅)/p\n"+
    								    "/cffff00动画资源/p\n"+
    								    "默认: 丰富的NPC,怪物动画\n"+
    								    "简单: 节省版的动画/c00ff00(省流量,流畅)/p\n"+
    								    "/cffff0角色形象/p\n"+
    								    "默认: 丰富换装的形象\n"+
    								    "简单: 小比例,简单动作的形象/c00ff00(省内存,流畅)/p\n"+
    								    "/cffff00玩家数量/p\n"+
    								    "全部: 地图玩家全加载\n"+
    								    "50或20人: 加载地图不超过50或20个玩家(/c00ff00省流量/p,/cff0000但影响交互/p)\n"+
    								    "人多并需要交互时,可以设置<全部>,其它时候推荐设置<50/20>人";
}
