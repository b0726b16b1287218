package com.hz.ui;

/**
 * Holds the shared numeric codes for UI errors, paging, answers, direct UI actions and event ids.
 * Everything here is a compile-time constant, so code that uses these values keeps its own copy;
 * changing a value means rebuilding every class that refers to it.
 */
public class UIHandler {

	/**
	 * Network and request error codes, numbered 1 to 5. Each name needs its own number so a
	 * receiver can tell the errors apart.
	 */
	public static final int ERROR_NET_HTTP = 1;
	public static final int ERROR_SOCKET_INPUT = 2;
	public static final int ERROR_SOCKET_OUTPUT = 3;
	public static final int ERROR_NET_TIME_OUT = 4;
	public static final int ERROR_SEND_REQUEST = 5;

	/**
	 * Paging and help codes are negative, which keeps them apart from the positive ASK_* and
	 * ACTION_UI_* bytes when they travel through the same byte value.
	 */
	public static final byte APPLY_UPPAGE = -11;
	public static final byte APPLY_DOWNPAGE = -12;
	public static final byte APPLY_HELP_ID = -10;

	/**
	 * Answer codes for a yes/no prompt. Only the two values are defined, so code that checks for
	 * one of them has to decide what any other byte means.
	 */
	public static final byte ASK_YES = 10;
	public static final byte ASK_NO = 20;

	/** 确定拖动的最小距离 */
	public static final int DRAG_MIN_DISTANCE = 30;
	
	//UI 直接执行的操作
	public static final byte ACTION_UI_TOURIST_ACTOR_BACK = 101; 
	public static final byte ACTION_UI_TOURIST_USER_BACK = 102;

	//成就
	public static final int EVENT_ACHIEVE_TITLE = 9101;
	public static final int EVENT_ACHIEVE_SELECT_TITLE = 9102;
	public static final int EVENT_ACHIEVE_TYPE_WINDOW = 9103;
	public static final int EVENT_ACHIEVE_POINT = 9104;
	public static final int EVENT_ACHIEVE_RANK = 9105;
	public static final int EVENT_ACHIEVE_COUNT = 9106;
	public static final int EVENT_ACHIEVE_LIB = 9107;
	public static final int EVENT_ACHIEVE_LIB_TYPE_TITLE = 9108;
	public static final int EVENT_ACHIEVE_LIB_TYPE_INFO = 9109;
	public static final int EVENT_ACHIEVE_LIB_TYPE_COUNT = 9110;
	public static final int EVENT_ACHIEVE_LIST_WINDOW = 9201;
	public static final int EVENT_ACHIEVE_GET_ALL_REWARD = 9202;
	public static final int EVENT_ACHIEVE_LIST_LIB = 9203;
	public static final int EVENT_ACHIEVE_LIST_LIB_TITLE = 9204;
	public static final int EVENT_ACHIEVE_LIST_LIB_INFO = 9205;
	public static final int EVENT_ACHIEVE_LIST_LIB_COUNT = 9206;
	public static final int EVENT_ACHIEVE_TAB_1 = 9207;
	public static final int EVENT_ACHIEVE_TAB_2 = 9208;
	public static final int EVENT_ACHIEVE_TAB_3 = 9209;

	//活动
	public static final int EVENT_ACTIVITY_TITLE = 8101;
	public static final int EVENT_ACTIVITY_LIST_WINDOW = 8102;
	public static final int EVENT_ACTIVITY_LIB = 8103;
	public static final int EVENT_ACTIVITY_LIB_CON1 = 8104;
	public static final int EVENT_ACTIVITY_LIB_CON2 = 8105;
	public static final int EVENT_ACTIVITY_TITLE1 = 8106;
	public static final int EVENT_ACTIVITY_TITLE2 = 8107;
	public static final int EVENT_ACTIVITY_LIB_CON3 = 8108;
	public static final int EVENT_ACTIVITY_FRAME = 8109;
	public static final int EVENT_ACTIVITY_PLAYER = 8110;

	//角色信息
	public static final int EVENT_ACTOR_EQUIP_INFO = 7201;
	public static final int EVENT_ACTOR_NAME = 7202;
	public static final int EVENT_ACTOR_LEVEL = 7203;
	public static final int EVENT_ACTOR_JOB = 7204;
	public static final int EVENT_ACTOR_FRIEND = 7205;
	public static final int EVENT_ACTOR_COUNTRY = 7207;
	public static final int EVENT_ACTOR_PK = 7208;
	public static final int EVENT_ACTOR_KILL = 7209;
	public static final int EVENT_ACTOR_MENU_WINDOW = 7210;
	public static final int EVENT_ACTOR_TITLE = 7211;
	public static final int EVENT_ACTOR_LEVEL_JOB = 7212;
	public static final int EVENT_ACTOR_LEVEL2 = 7213;
	public static final int EVENT_ACTOR_COMBAT = 7214;

	//角色购买
	public static final int EVENT_ACTOR_BUY_PLAYER = 11289;
	public static final int EVENT_ACTOR_BUY_INFO_PLAYER = 20401;
	public static final int EVENT_ACTOR_BUY_JOB_SELECT = 20402;
	public static final int EVENT_ACTOR_BUY_JOB_CON = 20403;
	public static final int EVENT_ACTOR_BUY_SEX_SELECT = 20404;
	public static final int EVENT_ACTOR_BUY_SEX_CON = 20405;
	public static final int EVENT_ACTOR_BUY_SORT_SELECT = 20406;
	public static final int EVENT_ACTOR_BUY_SORT_CON = 20407;
	public static final int EVENT_ACTOR_BUY_LIST_WINDOW = 20408;
	public static final int EVENT_ACTOR_BUY_LIB = 20409;
	public static final int EVENT_ACTOR_BUY_LIB_CON1 = 20410;
	public static final int EVENT_ACTOR_BUY_LIB_CON2 = 20411;
	public static final int EVENT_ACTOR_BUY_LIB_ICON = 20412;
	public static final int EVENT_ACTOR_BUY_SEARCH_PLAYER = 20413;
	public static final int EVENT_ACTOR_BUY_LIB_SELECT = 20414;

	//登录奖励
	public static final int EVENT_ACTOR_LOGIN_REWARD_FRAME = 11301;
	public static final int EVENT_ACTOR_LOGIN_REWARD_DAY = 11302;
	public static final int EVENT_ACTOR_LOGIN_REWARD_WINDOW = 11303;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB = 11304;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB_NAME = 11305;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB_DAY = 11306;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB_ICON = 11307;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB_LEVEL = 11308;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB_MONEY2 = 11309;
	public static final int EVENT_ACTOR_LOGIN_REWARD_LIB_MONEY3 = 11310;

	/**
	 * -1 is the back event. It is the only negative int event id, so it cannot clash with any
	 * positive id.
	 */
	public static final int EVENT_ALL_BACK = -1;
	/**
	 * EVENT_ALL_DOWNPAGE is an int event id; it is a separate value from the byte APPLY_DOWNPAGE
	 * (-12).
	 */
	public static final int EVENT_ALL_DOWNPAGE = 903;
	public static final int EVENT_ALL_MENU_CHAT = 11000;
	public static final int EVENT_ALL_MENU_FRIEND = 11001;
	public static final int EVENT_ALL_MENU_BLACK = 11002;

	public static final int EVENT_ALL_MENU_INVITE_COUNTRY = 11004; //招募成员
	public static final int EVENT_ALL_MENU_INVITE_TEAM = 11008; //招募队友
	public static final int EVENT_ALL_MENU_JOIN_TEAM = 11009; //申请组队
	public static final int EVENT_ALL_MENU_DEL_RELATION = 11011; //删除(拉黑，删好友)
	public static final int EVENT_ALL_DEL_TEAM = 11012; //解散
	public static final int EVENT_ALL_LEAVE_TEAM = 11013; //离队
	public static final int EVENT_ALL_KICK_TEAMER = 11014; //踢出队员
	public static final int EVENT_ALL_CHANGE_LEADER = 11015; //任命队长

	public static final int EVENT_ALL_ENTER_COUNTRY = 11016; //加入某国
	public static final int EVENT_ALL_APPLY_COUNTRY = 11017; //申请加入某国
	public static final int EVENT_ALL_LEAVE_COUNTRY = 11018; //脱离某国

	//卡片
	public static final int EVENT_ALL_CARD_VIEW = 11036;
	public static final int EVENT_ALL_CARD_MAKE = 11037;

	//邮件
	public static final int EVENT_ALL_MAIL_REPLY = 11080;
	public static final int EVENT_ALL_MAIL_REFUSE = 11081;
	public static final int EVENT_ALL_MAIL_REGAIN = 11082;
	public static final int EVENT_ALL_MAIL_PICK = 11083;
	public static final int EVENT_ALL_MAIL_DEL = 11084;
	public static final int EVENT_ALL_MAIL_SEND = 11085;

	public static final int EVENT_ALL_GOOD_OPE_BUY = 11086;
	public static final int EVENT_ALL_GOOD_OPE_SELL = 11087;
	public static final int EVENT_ALL_GOOD_SUPPLY_LIST = 11088;
	public static final int EVENT_ALL_GOOD_SUPPLY = 11089;
	public static final int EVENT_ALL_GOOD_ORDER_LIST = 11090;
	public static final int EVENT_ALL_GOOD_MY_ORDER = 11091;
	public static final int EVENT_ALL_GOOD_SELL = 11092;
	public static final int EVENT_ALL_GOOD_BACK_SELL = 11093;

	//开放式购物
	public static final int EVENT_ALL_GOOD_NEW_OPE_BUY = 11026; //开放式购买
	public static final int EVENT_ALL_GOOD_NEW_ORDER_LIST = 11027; //求购列表
	public static final int EVENT_ALL_GOOD_NEW_SUPPLY_LIST = 11028; //供货列表
	public static final int EVENT_ALL_GOOD_BUY = 11120; //购买
	public static final int EVENT_ALL_GOOD_PUBLISH_ORDER = 11121; //发布求购信息
	public static final int EVENT_ALL_GOOD_GET_ORDER = 11122; //获得求购信息
	public static final int EVENT_ALL_GOOD_CANCEL_ORDER = 11123; //取消求购信息
	public static final int EVENT_ALL_GOOD_SUPPLY_ORDER = 11124; //供应货物
	public static final int EVENT_ALL_GOOD_AUTO_SUPPLY_ORDER = 11125; //自动供应货物
	
	public static final int EVENT_ALL_COUNTRY_BOSS = 11324;
	public static final int EVENT_ALL_COUNTRY_BOSS_ACTIVATE = 11326;

	public static final int EVENT_ALL_ALL_VIEW_WORLD_SHOP = 11321;

	//军队
	public static final int EVENT_ALL_ARMY_VIEW_DECLARE_COUNTRY = 30100;
	public static final int EVENT_ALL_ARMY_AGREE_DECLARE_MONEY = 30101;
	public static final int EVENT_ALL_ARMY_REFUSE_DECLARE_MONEY = 30102;
	public static final int EVENT_ALL_ARMYBUILD_UPDATE_LEVEL = 30103;

	//城堡
	public static final int EVENT_ALL_CITY_CHANGE_NAME = 11140; //改变城市名字
	public static final int EVENT_ALL_CITY_CHANGE_SIGN = 11141; //改变城市宣言
	public static final int EVENT_ALL_CITY_GET_MONEY = 11142; //提取城市钱
	public static final int EVENT_ALL_CITY_INTO = 11143; //进入

	/** 物品操作类型 **/
	public static final int EVENT_ALL_ITEM_EQUIP = 11096; //装备
	public static final int EVENT_ALL_ITEM_BIND = 11097; //捆绑
	public static final int EVENT_ALL_ITEM_COMPARE = 11098; //对比
	public static final int EVENT_ALL_ITEM_IDENTIFY = 11099; //鉴定
	public static final int EVENT_ALL_ITEM_INLAY = 11100; //镶嵌
	public static final int EVENT_ALL_ITEM_DEL = 11101; //删除
	public static final int EVENT_ALL_ITEM_ALL_DEL = 11102; //删除所有
	public static final int EVENT_ALL_ITEM_UN_EQUIP = 11103; //脱下
	public static final int EVENT_ALL_ITEM_USE = 11104; //使用
	public static final int EVENT_ALL_ITEM_DETAIL = 11105; //详细
	public static final int EVENT_ALL_ITEM_SCENE = 11106; //场景sc
	public static final int EVENT_ALL_ITEM_UP_SHOP = 11107; //上架sc
	public static final int EVENT_ALL_ITEM_DOWN_SHOP = 11108; //下架sc
	public static final int EVENT_ALL_ITEM_CHANGE_PRICE = 11109; //改变价格
	public static final int EVENT_ALL_ITEM_UN_COMPARE = 11110; //取消对比
	public static final int EVENT_ALL_ITEM_PUT_STORAGE = 11111; //放入仓库
	public static final int EVENT_ALL_ITEM_GET_STORAGE = 11112; //从仓库取出
	public static final int EVENT_ALL_ITEM_PUT_COUNTRY_STORE = 11113; //放入国家仓库
	public static final int EVENT_ALL_ITEM_GET_COUNTRY_STORE = 11114; //从国家仓库取出
	public static final int EVENT_ALL_ITEM_DEL_COUNTRY_STORE = 11115; //删除国家仓库物品
	public static final int EVENT_ALL_ITEM_REFURSE = 11116; //放弃
	public static final int EVENT_ALL_ITEM_STALL_BUY = 11117; //摆摊
	public static final int EVENT_ALL_ITEM_STALL_PET_DETAIL = 11118; //摆摊宠物
	public static final int EVENT_ALL_ITEM_GOOD_PET_DETAIL = 11119; //求购宠物详细
	public static final int EVENT_ALL_BAG_OPERATE_MAIL_ITEM = 11150; //邮件中的物品
	public static final int EVENT_ALL_BAG_OPERATE_GOOD_ITEM = 11151; //发布求购信息中的物品
	
	public static final int EVENT_ALL_ITEM_PUT_VIP_STORAGE = 11192; //放入vip仓库
	public static final int EVENT_ALL_ITEM_GET_VIP_STORAGE = 11193; //从vip仓库取出
	public static final int EVENT_ALL_ITEM_REFRESH_VIP_STORAGE = 11194; //刷新vip仓库
	/**
	 * The VIP and integral ids are not in numeric order. Before adding one, check the whole
	 * 11180..11195 run for a free number rather than taking the next number after a neighbour.
	 */
	public static final int EVENT_ALL_ITEM_VIP_SELL = 11191; //vip仓库出售
	public static final int EVENT_ALL_ITEM_INTEGRAL_BUY = 11187; //积分购买
	public static final int EVENT_ALL_ITEM_INTEGRAL_CANCEL = 11180; //积分取消
	public static final int EVENT_ALL_ITEM_INTEGRAL_SURE = 11181; //积分使用
	public static final int EVENT_ALL_ITEM_INTEGRAL_EQUIP = 11182; //积分穿上
	//合并操作
	public static final int EVENT_ALL_ITEM_COMBIN_SURE = 11183; //确认
	public static final int EVENT_ALL_ITEM_COMBIN_DO = 11184; //确定合并
	public static final int EVENT_ALL_ITEM_COMBIN_CONTINUE = 11185; //继续合并
	public static final int EVENT_ALL_ITEM_COMBIN_REPLACE = 11186; //替换
	public static final int EVENT_ALL_ITEM_COMBIN_PET_DO = 11195; //宠物合并
	/**
	 * 11188 and 11189 fall between the integral ids (11187) and the VIP ids (11191); the combine
	 * group is spread over 11183..11189 and 11195.
	 */
	public static final int EVENT_ALL_ITEM_COMBIN_REPLACE_POWER = 11188;
	public static final int EVENT_ALL_ITEM_COMBIN_REPLACE_SKILL = 11189;
	public static final int EVENT_ALL_ITEM_STAR = 11190; //宠物星级

	/**
	 * Item display fields use the 9xx block. The three money icons (914..916) come in the same
	 * copper/silver/gold order as the money values (911..913), each exactly 3 higher.
	 */
	public static final int EVENT_ALL_ITEM_ICON = 917;
	public static final int EVENT_ALL_ITEM_ICON_MONEY1 = 914;
	public static final int EVENT_ALL_ITEM_ICON_MONEY2 = 915;
	public static final int EVENT_ALL_ITEM_ICON_MONEY3 = 916;
	public static final int EVENT_ALL_ITEM_ONE_MONEY_ICON = 962;

	public static final int EVENT_ALL_ITEM_MONEY1 = 911; //铜
	public static final int EVENT_ALL_ITEM_MONEY2 = 912; //银
	public static final int EVENT_ALL_ITEM_MONEY3 = 913; //金
	public static final int EVENT_ALL_ITEM_TIME = 919; //时间
	public static final int EVENT_ALL_ITEM_NAME = 918; //名称
	public static final int EVENT_ALL_ITEM_ORDER = 920; //序号

	/**
	 * Info-bar ids continue the 9xx block from 921. Some numbers, such as 954..956, are not used
	 * by any constant here.
	 */
	public static final int EVENT_ALL_INFO_PANEL = 921; //信息条区

	public static final int EVENT_ALL_INFO_PLAYER_ICON = 922; //玩家头像
	public static final int EVENT_ALL_INFO_PLAYER_LEVEL = 923; //等级信息区
	public static final int EVENT_ALL_INFO_PLAYER_HP = 924; //玩家血量
	public static final int EVENT_ALL_INFO_PLAYER_MP = 925;

	public static final int EVENT_ALL_INFO_PET_ICON = 926; //宠物头像
	public static final int EVENT_ALL_INFO_PET_LEVEL = 927; //等级信息区
	public static final int EVENT_ALL_INFO_PET_HP = 928; //宠物血量
	public static final int EVENT_ALL_INFO_PET_MP = 929;

	public static final int EVENT_ALL_INFO_PLAYER_PANEL = 930; //玩家面板
	public static final int EVENT_ALL_INFO_PET_PANEL = 931; //宠物面板

	public static final int EVENT_ALL_INFO_SKIP_ANIME = 932; //跳过
	public static final int EVENT_ALL_INFO_LEADER_FORCE = 933; //队长的力量
	public static final int EVENT_ALL_INFO_PET_ORDER_AUTO = 934; //宠物自动指令
	public static final int EVENT_ALL_INFO_NEW_POINT = 935; //新职业点
	public static final int EVENT_ALL_INFO_NEW_MAIL = 936; //新邮件
	public static final int EVENT_ALL_INFO_DUR_BROCKEN = 937; //耐久破碎
	public static final int EVENT_ALL_INFO_TEAM_ICON = 938; //队伍头像
	public static final int EVENT_ALL_INFO_SMALL_MAP = 939; //小地图 
	public static final int EVENT_ALL_INFO_PET_ORDER_HAND = 940;
	public static final int EVENT_ALL_INFO_NEW_EVENT = 941;
	public static final int EVENT_ALL_INFO_NEW_PRIVATE_CHAT = 942;
	public static final int EVENT_ALL_INFO_KEY_WORLD_MENU = 943;
	public static final int EVENT_ALL_INFO_PLAYER_INFO_HEAD = 944;
	public static final int EVENT_ALL_INFO_PLAYER_INFO_HPMP = 945;
	public static final int EVENT_ALL_INFO_PET_INFO_HEAD = 946;
	public static final int EVENT_ALL_INFO_PET_INFO_HPMP = 947;
	public static final int EVENT_ALL_INFO_CHAT_LOCATION = 948;
	public static final int EVENT_ALL_INFO_NOTICE_LOCATION = 949;
	public static final int EVENT_ALL_INFO_POINT_LOCATION = 950;
	public static final int EVENT_ALL_INFO_PROMPT_LOCATION = 951;
	public static final int EVENT_ALL_INFO_SET_EXPLAIN_1 = 952;
	public static final int EVENT_ALL_INFO_SET_EXPLAIN_2 = 953;
	public static final int EVENT_ALL_INFO_PLAYER_EXP = 957;
	public static final int EVENT_ALL_INFO_PET_EXP = 958;
	public static final int EVENT_ALL_INFO_PLAYER_LEVEL2 = 966;
	
	/**
	 * 960 and 963 are in the same 9xx block as the info ids, so new info ids must skip them.
	 */
	public static final int EVENT_ALL_INTEGRAL = 960; //积分
	public static final int EVENT_ALL_ARENA_POINT = 963; //jjc积分
	
	public static final int EVENT_ALL_MENU_KEY_RESOLVE = 11285; //钥匙分解

	public static final int EVENT_ALL_COUNTRY_WAR = 11215;

	//菜单
	public static final int EVENT_ALL_MENU_ACHIEVE = 11220; //活动比拼排行榜
	public static final int EVENT_ALL_MENU_ALBUMS_LIST = 11221; //w相册
	public static final int EVENT_ALL_MENU_ACTIVITY_LIST = 11216; //活动大厅

	public static final int EVENT_ALL_MENU_INFODATA_LIST = 11217; //资料库

	public static final int EVENT_ALL_MENU_LOGIN_ENTER = 11238;

	public static final int EVENT_ALL_MENU_CHAT_SAME_CHANNEL = 11241; //锁定同频道聊天

	
	public static final int EVENT_ALL_MENU_COUNTRY_HONOR = 11243; //国家荣誉人气

	public static final int EVENT_ALL_MENU_ENTER_CAMERA = 11245; //进入相机

	public static final int EVENT_ALL_MENU_GAME_CLOSE = 11247; //游戏关闭

	public static final int EVENT_ALL_MENU_COUNTRY_ADJUST_JOB = 11161;//国家调动职位
	public static final int EVENT_ALL_MENU_COUNTRY_BECOME_KING = 11162;//国家成为国王
	public static final int EVENT_ALL_MENU_COUNTRY_PUBLISH_TASK = 11163;//国家发布任务
	public static final int EVENT_ALL_MENU_COUNTRY_APPOINT_TASK = 11164;//国家指派任务
	
	public static final int EVENT_ALL_MENU_GAME_SETTING = 11260; //游戏设置
	public static final int EVENT_ALL_MENU_GAME_HELP = 11261; //游戏帮助

	public static final int EVENT_ALL_MENU_MAIN_SETTING = 11257;//主设置
	public static final int EVENT_ALL_MENU_BIND_PHONE = 11258; //绑定手机
	public static final int EVENT_ALL_MENU_FIND_PASSWORD = 11265; //找回密码
	public static final int EVENT_ALL_MENU_CANCEL_BIND = 11266; //解除绑定
	public static final int EVENT_ALL_MENU_LOCK_USER = 11267; //锁定人物

	public static final int EVENT_ALL_MENU_CHANGE_PASSWORD = 11270;//修改密码

	public static final int EVENT_ALL_MENU_MAIL_SEND_PLAYER = 11271;//发件
	public static final int EVENT_ALL_MENU_MAIL_SEND_GM = 11272;//向gm发送
	
	public static final int EVENT_ALL_MENU_MAIL_RECEIVE_PLAYER = 11273;//收件 
	public static final int EVENT_ALL_MENU_MAIL_RECEIVE_TASK = 11274;//收件 
	public static final int EVENT_ALL_MENU_MAIL_RECEIVE_PAY = 11275;//收件 
	public static final int EVENT_ALL_MENU_MAIL_RECEIVE_SYSTEM = 11276;//收件 
	public static final int EVENT_ALL_MENU_MAIL_RECEIVE_SEND = 11277;//收件 
	
	public static final int EVENT_ALL_MENU_MAIL_RECIEVE_BACK = 11278;//回复
	
	public static final int EVENT_ALL_MENU_CHAT_COUNTRY_SEE = 11286;//查看国家大厅

	public static final int EVENT_ALL_MENU_ADD_MASTER = 11252;
	public static final int EVENT_ALL_MENU_DEL_MASTER = 11253;
	
	public static final int EVENT_ALL_MENU_CHAT_MISSION_SEE = 11251;
	public static final int EVENT_ALL_MENU_CHAT_ITEM_SEE = 11250;
	public static final int EVENT_ALL_MENU_MODIFY_PLAYER = 11255;
	public static final int EVENT_ALL_MENU_MODIFY_ACTOR = 11254;

	public static final int EVENT_ALL_MENU_CHAT_SET = 11242; //设置

	
	/**
	 * 11306 and 11307 are also EVENT_ACTOR_LOGIN_REWARD_LIB_DAY and
	 * EVENT_ACTOR_LOGIN_REWARD_LIB_ICON.
	 */
	public static final int EVENT_ALL_MENU_LOTTERY_DRAW = 11306; //抽奖
	public static final int EVENT_ALL_MENU_LOTTERY_DRAW_PLAYER = 11307; //抽奖按钮
	
	public static final int EVENT_ALL_MENU_ACTOR_LOGIN_GET_REWARD = 11313;
	
	public static final int EVENT_ALL_MENU_MASTER_ACCEPT_APPRENTICE = 11304;
	public static final int EVENT_ALL_MENU_MASTER_LIST = 11305;

	/**
	 * 11309 and 11310 are also EVENT_ACTOR_LOGIN_REWARD_LIB_MONEY2 and
	 * EVENT_ACTOR_LOGIN_REWARD_LIB_MONEY3.
	 */
	public static final int EVENT_ALL_MENU_MIX_SERVER_ACTOR_JOIN = 11309;
	public static final int EVENT_ALL_MENU_MIX_SERVER_ACTOR_CAN = 11310;
	public static final int EVENT_ALL_MENU_MIX_SERVER_COUNTRY_JOIN = 11311;
	public static final int EVENT_ALL_MENU_MIX_SERVER_COUNTRY_CAN = 11312;

	/**
	 * 11301 is also EVENT_ACTOR_LOGIN_REWARD_FRAME.
	 */
	public static final int EVENT_ALL_MENU_BIND_MAIL = 11301;
	public static final int EVENT_ALL_MENU_CANTACT_SELLER = 11299; //联系卖家

	/**
	 * 11500 is above every 11xxx menu id shown, but below the 204xx buy ids and the 301xx army
	 * ids. It is therefore not an upper limit for all event ids.
	 */
	public static final int EVENT_ALL_MENU_END = 11500;
}
