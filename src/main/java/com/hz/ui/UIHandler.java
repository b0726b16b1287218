package com.hz.ui;

import com.hz.common.Tool;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.PlayerBag;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.WorldPanel;
import com.hz.core.Milestone;
import com.hz.core.Skill;
import com.hz.core.Vitality;
import com.hz.gui.GIcon;
import com.hz.string.PowerString;
import com.hz.core.ActivityData;
import com.hz.core.ActorLoginReward;
import com.hz.core.GameUpGrade;
import com.hz.core.Mission;
import com.hz.core.RandomMission;
import com.hz.main.GameView;
import com.hz.core.PlayerCard;
import com.hz.core.ShopItem;
import com.hz.actor.ListPlayer;
import com.hz.core.Advertisement;
import com.hz.core.Country;
import com.hz.core.ObjectData;
import com.hz.core.PayInfo;
import com.hz.gui.GGameIcon;
import com.hz.main.SafeLock;
import com.hz.sprite.GameSprite;
import com.belteria.common.AndAdvertisement;
import com.hz.core.Achieve;
import com.hz.core.Escort;
import com.hz.gui.GImageNumer;
import com.hz.main.ServerInfo;
import com.hz.actor.Mercenary;
import com.hz.actor.MyPet;
import com.hz.gui.GGameBar;
import com.hz.core.LotteryDraw;
import com.hz.core.NewEscort;
import com.hz.main.GameStore;
import com.hz.main.ChatMsg;
import com.hz.core.Authentication;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.InfoData;
import com.hz.core.Photo;
import javax.microedition.lcdui.Image;
import com.belteria.common.YouMiManager;
import com.hz.core.PetComposite;
import com.hz.core.AutoSellItem;
import com.hz.gui.GPixelLabel;
import com.hz.actor.NPC;
import com.hz.core.Enchant;
import com.hz.core.SpriteGuide;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import com.hz.gui.GScrollBar;
import com.hz.string.PixelFont;
import javax.microedition.lcdui.Graphics;
import com.hz.core.Mail;
import com.hz.core.City;
import com.hz.core.CostReward;
import com.hz.core.Arena;
import com.hz.core.Boss;
import com.hz.core.CountryBoss;
import com.hz.core.CountryWar;
import com.hz.core.TeamBoss;
import com.hz.core.WarArmy;
import com.hz.core.WarBuild;
import com.hz.core.WarCommand;
import com.hz.core.PayDescribe;
import com.hz.core.OpenVip;
import com.hz.core.Raiders;
import com.hz.core.SkyArena;
import com.hz.core.Furnace;
import com.hz.core.MountRaiders;
import com.hz.core.PlayerRaiders;
import com.hz.core.PlayerRaidersComment;
import com.hz.core.ChatUp;
import com.hz.core.Craftsman;
import com.hz.core.OnLineReWard;
import com.hz.core.PetGuide;
import com.hz.core.ChargeActivity;
import com.hz.core.ColorBox;
import com.hz.core.MountGuide;
import com.hz.core.PetEvolve;
import com.hz.core.NewArena;
import com.hz.core.NewArenaRank;
import com.hz.core.NewArenaReward;
import com.hz.core.GuessGame;
import com.hz.core.QQPayInfo;
import com.hz.core.WaterPipeGame;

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

/**
 * Holds only int id constants for UI events and widgets. They are compile-time constants, so Java
 * copies their values into every class that uses them. Changing a value means recompiling all
 * users, or those users keep the old number. Ids fall into ranges: 9xx for shared page and money
 * widgets, 100xx for setting options, 110xx–113xx for menu and feature actions, 136xx–139xx for
 * army camp and barracks, 214xx for the server list, and 300xx–302xx for menu model parts and war
 * actions.
 */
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


/**
 * Holds only integer event IDs as public static final constants, so Java inlines each value into
 * every class that reads it. After changing a value here, recompile every user, or old copies of
 * the number stay in their bytecode.
 */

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
	

/**
 * Holds only int constants used as UI event and control IDs; nothing else in the class. Many
 * groups reuse small values (1, 2, 3...), so an ID is only unique within the panel or window it is
 * looked up in, not across the whole class.
 */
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
	

/**
 * Holds int identifiers that tie UI elements to their events. Values repeat between groups:
 * EVENT_PLAYER_LIST_ENTER, EVENT_PLAYER_INFO_MSG_PANEL, EVENT_POP_SPRITE_ICON and
 * EVENT_SENDMAIL_REQ_MONEY2 are all 3. A number therefore picks out an element only together with
 * the window it belongs to. Check any new value against its own group, not against the whole
 * class.
 */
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
	

/**
 * Holds only constants: numeric ids for UI events, sub-menu modes, slot positions and bit flags;
 * it has no state or methods.
 */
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


/**
 * Constants shared by the UI code: SUB_TYPE_* values are byte sub-commands, TYPE_* values are int
 * window types. Values are not unique across the class, so a sub type is only meaningful together
 * with the window or command it is paired with.
 */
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

	
	public static final boolean isKey = false;



	public static final int TYPE_TIPS_INFO = 7;
	/** 称号选择菜单 */
	public static final int TYPE_TITLE_CHOICE_MENU = 13;
	/** 信息菜单 */
	public static final int TYPE_INFO_MENU = 15;
	/** 玩家装备界面 */
	public static final int TYPE_PLAYER_EQUIP = 2;
	/** 玩家属性界面 */
	public static final int TYPE_PLAYER_INFO = 3;
	/** 按键 确认弹窗 */
	public static final int TYPE_KEY_CONFIRM_WIN = 21;
	/** 玩家属性 界面 => 玩家属性标签 */
	public static final int TYPE_PLAYER_INFO_TAB_ATTR_LIST = 31;
	/** 玩家属性 界面 => 技能标签 */
	public static final int TYPE_PLAYER_INFO_TAB_SKILL_LIST = 32;
	/** 玩家属性 界面 => 外形标签 */
	public static final int TYPE_PLAYER_INFO_TAB_PHOTO_LIST = 33;
	public static final int TYPE_INFO_MENU_HIGH = 40;
	/** 商店(二级菜单) */
	public static final int TYPE_KEY_SHOP = 41;
	/** 商品界面 */
	public static final int TYPE_SHOPITEM = 42;
	/** 邮箱用户界面  */
	public static final int TYPE_MAIL = 43;
	/** 邮件列表 */
	public static final int TYPE_MAIL_LIST = 44;
	/** 任务列表菜单 */
	public static final int TYPE_MISSION = 46;
	public static final int TYPE_SKILL_SHOP = 36;
	/** 系统任务列表 */
	public static final int TYPE_TASK_LIST = 37;
	/** 地图所有怪物列表 */
	public static final int TYPE_MONSTER_LIST = 82;
	/** 界面中所有Item列表 */
	public static final int TYPE_WORLD_ITEM_LIST = 35;
	/**  宠物、佣兵信息菜单 */
	public static final int TYPE_PET_MER_NFO = 52;
	/** 发送邮件 */
	public static final int TYPE_SEND_MAIL = 54;
	/** 接收邮件 */
	public static final int TYPE_RECE_MAIL = 55;
	public static final int TYPE_RELATION_LIST = 60;
	/** 佣兵列表 */
	public static final int TYPE_MERCENARY_LIST = 61;
	/** 佣兵信息 */
	public static final int TYPE_MERCENARY_INFO = 62;
	/** 宠物内部信息 */
	public static final int TYPE_MER_PET_INNER = 65;

	/** 二级菜单界面:快速购买 */
	public static final int TYPE_GOODS = 68;
	/** 二级购买列表 界面: 购买列表 */
	public static final int TYPE_GOODS_BUY_LIST = 69;
	/** 清单购买界面: 物品购买 */
	public static final int TYPE_GOODS_PURCHASE = 70;
	/** 清单确认界面: 购买列表 */
	public static final int TYPE_GOODS_PURCHASE_LIST = 71;
	/** 查看周围的人物 */
	public static final int TYPE_NEAR_PLAYER = 73;
	/** 场景中:查看周围各种活动玩家 */
	public static final int TYPE_SEE_ACTOR = 72;
	
	/** 相册列表 */
	public static final int TYPE_PHOTO_ALBUMS_LIST = 84;
	/** 相片观摩 */
	public static final int TYPE_PHOTO_VIEW = 85;
	/** 相片列表 */
	public static final int TYPE_PHOTO_LIST = 86;
	
	/** 设定系统 */
	public static final int TYPE_SETTING_SYSTEM = 87;
	/** 设定菜单 */
	public static final int TYPE_SETTING_SET = 88;
	public static final int TYPE_PLAYER_EVENT = 104;
	public static final int TYPE_TOURIST= 107;
	/** 设定系统 */
	public static final int TYPE_SETTING_2 = 108;
	/** 世界地图列表 */
	public static final int TYPE_WORLD_MAP_LIST = 109;
	/** 世界地图界面 */
	public static final int TYPE_WORLD_MAP_PANEL = 110;
	/** 开始护送时的相关界面 */
	public static final int TYPE_NEW_ESCORT = 111;
	public static final int TYPE_NEW_ESCORT_ROB_LIST = 112;
	/** 充值成就 */
	public static final int TYPE_PAY_ACHIEVE = 115;
	public static final int TYPE_PAY_DESCEIBE = 116;
	/** 天空竞技场界面 */
	public static final int TYPE_SKY_ARENA = 117;

	/** 特殊商店 */
	public static final int TYPE_SPECIAL_SHOP = 201;
	/** 副本挂机信息 */
	public static final int TYPE_GRID_ECTYPE = 200;
	/** 排行榜 */
	public static final int TYPE_RANK = 202;
	public static final int TYPE_GOODS_NEW = 207;
	
	/** 查看成就 */
	public static final int TYPE_SEE_ACHIEVE_LIST = 206;
	/** 服务器邮件 */
	public static final int TYPE_SERVICE_EMAIL = 114;
	public static final int TYPE_PLAYER_CARD = 94;
	public static final int TYPE_STORAGE = 95;
	public static final int TYPE_KEY_TEAM_LIST = 154;
	/** 玩家名片 */
	public static final int TYPE_KEY_PLAYER_CARD = 155;
	/** 按键菜单 => 商城 => 拍卖 类型选择*/
	public static final int TYPE_KEY_GOOD_TYPE = 153;
	/** 按键菜单 => 商城 => 拍卖 我的拍卖 */
	public static final int TYPE_KEY_GOOD_MY = 152;
	/** 按键菜单 => 商城 => 拍卖  搜索*/
	public static final int TYPE_KEY_GOOD_SEARCH = 150;
	/** 按键菜单 => 商城 => 拍卖 */
	public static final int TYPE_KEY_GOOD_LIST= 151;
	/** 活动大师 */
	public static final int  TYPE_MASTER_LIST  =   208 ;
	/** 活动广场*/
	public static final int  TYPE_LOTTERY_DRAW  =   209 ;
	/** 历史抽奖记录 */
	public static final int  TYPE_LOTTERY_DRAW_HISTORY  =   210 ;
	/** 主界面 */
	public static final int TYPE_MAIN_MENU = 213;
	/** 服务器列表 */
	public static final int TYPE_SERVER_LIST = 214;
	/** 角色选择界面 */
	public static final int TYPE_PLAYER_LIST = 216;
	/** 游戏登陆等待界面*/
	public static final int TYPE_LOGIN_WAIT = 218;
	
	/** 客户端定义 */
	public static final int TYPE_LOGIN_MENU = 215;
	/** QQ客户提定义: 客户端页面 */
	public static final int TYPE_LOGIN_MENU_QQ = 217;
	
	/** 游戏世界地图 */
	public static final int TYPE_GAMEWORLD_MENU = 211;
	/** 游戏世界地图格子 */
	public static final int TYPE_GAMEWORLD_GRID_MENU = 212;
	
	/**
	 * Row order must match the event numbers that getSettingText offsets from 10030. The empty
	 * rows hold positions so that later rows keep their offsets.
	 */
	static final String [][] SETTING_TEXT = {
		{"显示名字","简单"},{"小地图","简单"},{"显示玩家","简单"},
		{"对方申请入队","手动接受"},{"对方邀请入队","手动接受"},{"聊天显示行数","1行"},
		{"对方拜师","手动接受"},{"地图资源(跳图生效)","默认"},{"动画资源(跳图生效)","默认"},
		{"角色形象(跳图生效)","默认"},{"玩家数量(跳图生效)","全部"},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},{"",""},
		{"对方邀请入队","自动拒绝"},{"对方申请入队","自动接受"},{"对方申请入队","自动拒绝"},{"世界聊天","关"},{"区域聊天","关"},{"国家聊天","关"},
		{"队伍聊天","关"},{"私聊","关"},{"坐骑显示","关"},{"宠物显示","关"},{"宠物战斗指令","关"},
		{"聊天显示行数","保留"},{"聊天显示行数","3行"},{"聊天显示行数","关"},{"对方拜师","自动拒绝"},{"精灵助手","关"},{"盟国聊天","关"},
		{"",""},{"小地图","详细"},{"小地图","关"},{"显示名字","详细"},{"显示名字","关"},{"显示玩家","保留"},
		{"显示玩家","详细"},{"显示玩家","关"},{"地图资源(跳图生效)","简单"},{"地图资源(跳图生效)","关闭"},
		{"动画资源(跳图生效)","简单"},{"角色形象(跳图生效)","简单"},{"玩家数量(跳图生效)","50人"},{"玩家数量(跳图生效)","20人"}
		};
	 
	/**
	 * Each row is one settings menu entry and lists the events of its choices. EXPLAIN_1 holds
	 * that entry's help text at the same index.
	 */
	static final int [][] SETTING_1 = {
		{10051, 10033, 10052}, {10034,10050}, {10036,10064}, {10060, 0}, {10065, 0}, {10035,10063},
		{10053, 0}, {10054, 0}, {10055, 0}, {10056, 0}, {10057, 0}, {10066, 0}
	};
	static final String [] EXPLAIN_1 = {
		"对方申请入队", "对方邀请入队", "对方拜师",
		"开: 手动下达宠物指令\n关: 宠物自动攻击",
		"开: 显示精灵助手\n关: 关闭精灵助手",
		"聊天显示行数",
		"世界聊天","区域聊天","国家聊天","队伍聊天","私聊","盟国聊天"
	};
	/**
	 * Parallel to EXPLAIN_2 by index, in the same way as SETTING_1 and EXPLAIN_1.
	 */
	static final int [][] SETTING_2 = {
		{10030, 10070, 10071}, {10031, 10068, 10069}, {10032, 10073, 10074}, 
		{10037, 10075, 10076}, {10038, 10077}, {10039, 10078}, {10040, 10079, 10080}
	};
	static final String [] EXPLAIN_2 = {
		"简单: 玩家名字默认显示\n详细: 玩家名字高亮显示/cff0000(影响流畅)/p\n关: 不显示玩家名字/c00ff00(流畅)/p",
		"简单: 不显示怪物\n关: 不显示小地图/c00ff00(流畅)/p",
		"简单: 只显示自己周围的玩家\n详细: 显示全部玩家/cff0000(影响流畅)/p\n 关: 不显示其它玩家/c00ff00(流畅)/p",
		"默认: 豪华的地图表现\n简单: 简单的地图元素/c00ff00(省流量,流畅)/p\n 关: 不显示地图元素/c00ff00(省流量,流畅)/p",
		"默认: 丰富的NPC,怪物动画\n简单: 节省版的动画/c00ff00(省流量,流畅)/p",
		"默认: 丰富换装的形象\n简单: 小比例,简单动作的形象/c00ff00(省内存,流畅)/p",
		"全部: 地图玩家全加载\n50或20人: 加载地图不超过50或20个玩家(/c00ff00省流量/p,/cff0000但影响交互/p)\n人多并需要交互时,可以设置<全部>,其它时候推荐设置<50/20>人",
	};

	/**
	 * Active menu and help arrays start as the first set. Keep the menu and explain arrays paired
	 * when switching between them.
	 */
	static int[][] SETTING_MENU = SETTING_1;
	static String[] SETTING_EXPLAIN = EXPLAIN_1;

	/**
	 * Row = type - 10030, so type 10030 reads row 0 and 10033 reads row 3. value picks column 0
	 * (label) or 1 (choice text), and any other value is out of bounds.
	 */
	static String getSettingText(int type, int value) {
		return SETTING_TEXT[type - 10030][value];
	}

	private static Vector uiList = new Vector();
	private static final Hashtable uiHash = new Hashtable();

	/**
	 * Returns the first row of the active menu that contains setEvent, or -1. If an event appears
	 * in two rows, only the earlier row is ever used.
	 */
	static final int findSettingIndex(int setEvent) {
		for (int i = 0; i < SETTING_MENU.length; i++)
			for (int j = 0; j < SETTING_MENU[i].length; j++)
				if (SETTING_MENU[i][j] == setEvent)
					return i;
		return -1;
	}

	/**
	 * A row counts as multi-select when it has exactly two entries and the second is the marker 0
	 * or 1 rather than another event. For example, {10060, 0} is multi-select and {10034, 10050}
	 * is single choice.
	 */
	static final boolean isMultiple(int index) {
		return SETTING_MENU[index].length == 2 && (SETTING_MENU[index][1] == 0 || SETTING_MENU[index][1] == 1);
	}
	
	/**
	 * Returns the updated setting word. If setEvent is in no row of SETTING_MENU, the word comes
	 * back unchanged.
	 */
	static final int setSettingIndex(int setting, int setEvent) {
		int index = findSettingIndex(setEvent);
		if (index >= 0) {
			int offValue = 10050;
			// Each option event maps to one bit counted from 10050. For example, 10052 gives bit 2
			// (value 4) and 10066 gives bit 16.
			int flag = 1<<(setEvent - offValue);
			if (isMultiple(index)) {
				//多选
				return Tool.setBit(!Tool.isBit(flag, setting), flag, setting);
			} else {
				// Single choice: every option bit in the row is cleared first, so at most one of
				// them stays set afterwards.
				for (int j = 0; j < SETTING_MENU[index].length; j++)
					if (SETTING_MENU[index][j] >= offValue) {
						setting = Tool.setBit(false, 1<<(SETTING_MENU[index][j] - offValue), setting);
					}
				
				// Events below 10050 set nothing new, so choosing one just leaves all of the row's
				// bits cleared, the default choice.
				if (setEvent >= offValue)
					setting = Tool.setBit(true, flag, setting);
			}
		}
		return setting;
	}
	static final boolean getSettingIndex(int setting, int setEvent) {
		boolean isSelect = false;
		int index = findSettingIndex(setEvent);
		if (index >= 0) {
			int offValue = 10050;
			if (isMultiple(index)) {
				isSelect = Tool.isBit(1<<(setEvent - offValue), setting);
				// When the row's second entry is 0, a set bit means the option is off, so the
				// result is inverted and every option reads as selected while its bit is clear.
				if (SETTING_MENU[index][1] == 0) {//多选,默认全选
					if (isSelect) {
						isSelect = false;
					} else {
						isSelect = true;
					}
				}
			} else {
				// A single-choice row's event below 10050 has no bit of its own. It reads as
				// selected only while none of the row's option bits are set, so it acts as the
				// default choice.
				if (setEvent < offValue) {//例外: 单选,菜单事件没有对应的选项值,这么说这事件是浮动菜单项;
					for (int j = 0; j < SETTING_MENU[index].length; j++) {
						if (SETTING_MENU[index][j] >= offValue && Tool.isBit(1<<(SETTING_MENU[index][j] - offValue), setting)) {
							return isSelect;
						}
					}
					return true;
				}
				isSelect = Tool.isBit(1<<(setEvent - offValue), setting);
			}
		}
		return isSelect;
	}

	private GWidget oldGWidget;

	/** 当前主业务处理 */
	private GWidget actionGWidget;
	private UIHandler parent;
	private UIHandler innerUIHandler;
	private Object obj;
	private Hashtable vmGWidgets;
	protected int type = 0;
	protected UIListener listener;
	private GContainer uiFrame;
	public Vector gwidetLib = new Vector();
	short subType = -1;

	int dragDistance;
	GContainer dragGContainer;
	int pressX;
	int pressY;

	static private GWidget repeatedGWidget = null;

	private static short mouseDragDistance = 0;// 滚动距离

	int flagStatus;

	/**
	 * type is a bit mask. Passing several bits sets or clears all of them together.
	 */
	public void setStatusFlag(boolean flag, int type) {
		if (flag) {
			flagStatus |= type;
		} else {
			flagStatus &= ~type;
		}
	}

	public boolean isStatusFlag(int type) {
		return (flagStatus & type) != 0;
	}

	/**
	 * Starts not closed (bit 2 clear), with bit 16 set and bit 1 taken from the argument.
	 */
	private UIHandler(boolean _catchInput) {
		setStatusFlag(false, 2);
		setStatusFlag(true, 16);
		setCatchInput(_catchInput);
	}

	public void setSubType(short _subType) {
		subType = _subType;
	}

	public short getSubType() {
		return subType;
	}

	public Hashtable getVMGWidgets() {
		return vmGWidgets;
	}

	public boolean isClosed() {
		return isStatusFlag(2);
	}

	public void close() {
		setStatusFlag(true, 2);
	}

	public boolean isCatchInput() {
		return isStatusFlag(1);
	}

	public void setCatchInput(boolean flag) {
		setStatusFlag(flag, 1);
	}

	public void setType(int _type) {
		type = _type;
	}

	public int getType() {
		return type;
	}

	public GContainer getFrameContainer() {
		return uiFrame;
	}

	public int getFrameSystemType() {
		return uiFrame != null ? uiFrame.getSystemType() : 0;
	}

	public UIHandler getParent() {
		return parent;
	}

	public void setParent(UIHandler parentUI) {
		parent = parentUI;
	}

	public Object getObj() {
		return obj;
	}

	public UIObject getUIObject() {
		return obj != null && obj instanceof UIObject ? (UIObject) obj : null;
	}

	public void setObj(Object _obj) {
		obj = _obj;
	}

	public UIHandler getInnerUIHandler() {
		return innerUIHandler;
	}

	public void setInnerUIHandler(UIHandler _innerUIHandler) {
		innerUIHandler = _innerUIHandler;
	}

	public GWidget getActionGWidget() {
		return actionGWidget;
	}

	public GWidget getOldActionGWidget() {
		return oldGWidget;
	}

	/**
	 * The previous action widget is kept, so getOldActionGWidget can return it after a change.
	 */
	public void setActionGWidget(GWidget gwidget) {
		oldGWidget = actionGWidget;
		actionGWidget = gwidget;
	}

	public void setDefaultListener() {
		listener = UIAction.getUIActionInstance();
	}

	public void setListener(UIListener _listener) {
		listener = _listener;
	}

	public UIListener getListener() {
		return listener;
	}

	/**
	 * Only false has an effect, changing the frame's system type to 3. Passing true never restores
	 * the earlier type.
	 */
	public void setShowLastLayer(boolean flag) {
		GContainer frameContainer = getFrameContainer();
		if (frameContainer != null && !flag) {
			frameContainer.setSystemType(3);
		}
	}

	/**
	 * Listener exceptions are swallowed, so a failing listener cannot stop the closing layer.
	 * Nothing is done when no listener is set.
	 */
	public void notifyLayerClose() {
		if (listener != null) {
			try {
				listener.processLayerClose(this);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Same as notifyLayerClose: exceptions from the listener are dropped and a null listener is
	 * skipped.
	 */
	public void notifyLayerAction(int actionType) {
		if (listener != null) {
			try {
				listener.processLayerAction(this, actionType);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Out-of-range or negative indexes give null instead of throwing.
	 */
	public GWidget getLibGWidget(int index) {
		return gwidetLib != null && index >= 0 && index < gwidetLib.size() ? (GWidget) gwidetLib
				.elementAt(index) : null;
	}

	/**
	 * Gives null both when no widget is registered for the event and when the widget found is not
	 * a GWindow.
	 */
	public GWindow getGWindowByEventType(int eventType) {
		GWidget gwidget = getGWidgetByEventType(eventType);
		if (gwidget instanceof GWindow) {
			gwidget = (GWindow) gwidget;
		} else {
			gwidget = null;
		}

		return (GWindow) gwidget;
	}

	/**
	 * Null when no widget map has been set or when nothing is registered for eventType.
	 */
	public GWidget getGWidgetByEventType(int eventType) {
		return vmGWidgets == null ? null : (GWidget) vmGWidgets
				.get(new Integer(eventType));
	}

	/**
	 * Copies every widget from the other handler's event map into this one through the
	 * single-widget overload. A null handler or a null map adds nothing.
	 */
	public void addEventGWidget(UIHandler xmlUI) {
		// 合并XML与VM定义的控件
		if (xmlUI != null) {
			Hashtable xmlVmGWidgets = xmlUI.getVMGWidgets();
			if (xmlVmGWidgets != null) {
				Enumeration enumeration = xmlVmGWidgets.keys();
				while (enumeration.hasMoreElements()) {
					Integer key = (Integer) enumeration.nextElement();
					GWidget gw = (GWidget) xmlVmGWidgets.get(key);
					addEventGWidget(gw);
				}
			}
		}
	}





	public void addEventGWidget(GWidget _gwidget) {
		if (_gwidget != null) {
			if (_gwidget.getEventType() >= 0) {
				if (this.vmGWidgets == null) {
					this.vmGWidgets = new Hashtable();
				}

				// Widgets are keyed by event type, so a second widget with the same type replaces
				// the first. Widgets with a negative event type are never registered.
				this.vmGWidgets.put(new Integer(_gwidget.getEventType()),
						_gwidget);
			}
		}

	}

	/**
	 * Removal is by the widget's current event type. To re-key a widget, call this before
	 * changeEventGWidget, or the old entry stays.
	 */
	public void removeEventGWidget(GWidget _gwidget) {
		if (_gwidget != null) {
			if (this.vmGWidgets != null) {
				this.vmGWidgets
						.remove(new Integer(_gwidget.getEventType()));
			}
		}
	}

	public void changeEventGWidget(GWidget _gwidget, int _event) {
		if (_gwidget != null) {
			_gwidget.setEventType(_event);
			// The entry under the old event type is not removed here.
			addEventGWidget(_gwidget);
		}
	}

	public static UIHandler createUI(GContainer container) {
		UIHandler ui = new UIHandler(true);
		ui.uiFrame = container;
		ui.initEventTypeByContainer(container);
		ui.setDefaultListener();
		addUI(ui);
		return ui;
	}

	// 递归登记容器及其子控件的事件类型
	private void initEventTypeByContainer(GContainer _gwidget) {
		GWidget ui;
		if (_gwidget != null) {
			addEventGWidget(_gwidget);
			// Containers register themselves and then recurse into their children. The last widget
			// visited wins on duplicate event types.
			for (int i = 0; i < _gwidget.children.size(); i++) {
				ui = ((GWidget) _gwidget.children.elementAt(i));
				if (ui != null) {
					if (ui instanceof GContainer) {
						initEventTypeByContainer((GContainer) ui);
					} else {
						addEventGWidget(ui);
					}
				}
			}
		}
	}

	/*
	 * 创建标题列表菜单，首行显示名称
	 */
	public static UIHandler createTitleChoiceMenu(String[] menu,
			Object obj, UIHandler parentUI, Model model, String titleInfo) {
		UIHandler ui;
		// Returns null without a model. Any failure while building, such as a missing window 2,
		// also returns null.
		if (model == null) {
			ui = null;
		} else {
			try {
				ui = UIHandler.createUIFromXML(13);
				ui.setDefaultListener();
				ui.setParent(parentUI);

				UIObject.getUIObj(ui).setModel(model);
				if (model != null) {
					GLabel label = (GLabel) ui.getGWidgetByEventType(3);
					if (label != null) {
						// The local player is shown by name from GameWorld.myPlayer instead of
						// from the model.
						label
								.setPowerText(model.getId() == GameWorld
										.getPlayerID() ? GameWorld.myPlayer
										.getName() : model.getName());
					}

					GLabel idLabel = (GLabel) ui.getGWidgetByEventType(4);
					if (idLabel != null) {
						idLabel.setText(model.getClientUid(true));
					} else if (label != null) {
						label.setText(model.getName()
								+ model.getClientUid(true));
					}

					label = (GLabel) ui.getGWidgetByEventType(7);
					if (label != null) {
						String remark = model.getRemark();
						// The prefix is added only when a remark exists. Empty text is still
						// written, so the label is cleared.
						if (!Tool.isNullText(remark)) {
							remark = "备注: " + remark;
						}

						label.setText(remark);
					}
				}

				GTextArea area = (GTextArea) ui.getGWidgetByEventType(5);
				if (area != null) {
					// When there is no title info, the text area is removed from container 6
					// instead of being left blank.
					if (Tool.isNullText(titleInfo)) {
						GContainer con = (GContainer) ui
								.getGWidgetByEventType(6);
						if (con != null) {

							con.remove(area, false);
						}

					} else
						area.setText(titleInfo);
				}

				GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
				GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);

				menuWindow.addChoiceMenu(libLab, menu, -1);
				menuWindow.setObj(obj);

				ui.show();
				addUI(ui);
			} catch (Exception e) {
				ui = null;
			}
		}

		return ui;
	}

	/**
	 * 显示快捷菜单
	 */
	public static UIHandler createHotChoiceMenu(String[] menu,
			int[] events, int[] hotKeys, int x, int y, byte subType) {
		return createHotChoiceMenu(menu, events, hotKeys, x, y, subType, null,
				KeyUIAction.getUIActionInstance(), null);
	}

	/**
	 * 显示快捷菜单
	 */
	public static UIHandler createHotChoiceMenu(String[] menu,
			int[] events, int[] hotKeys, int x, int y, byte subType,
			UIHandler parentUI, UIListener listener, Object listenerObj) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(16);

			ui.setParent(parentUI);
			ui.setSubType(subType);
			ui.setListener(listener);

			GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
			GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);

			// 动态设置窗口宽度，根据最长文本来显示
			int w = Utilities.getMenuWidth(menu) + 30;

			menuWindow.addChoiceMenu(libLab, menu, events, hotKeys, w);
			menuWindow.setCatchHotKey(true);
			menuWindow.setObj(listenerObj);

			// 判断是否超出快捷按钮区域
			int mx = x;
			int my = y;
			int areaH = GameCanvas.SCREEN_HEIGHT;
			if (WorldPanel.gameworldPanelUI != null) {
				GWidget gw = WorldPanel.gameworldPanelUI
						.getGWidgetByEventType(50);
				if (gw != null) {
					areaH -= gw.getH();
				}
			}
			// The menu is clamped upward so its bottom stays above the shortcut bar (widget 50).
			// For example, with a screen height of 320, a bar height of 40, a menu height of 100
			// and y=250, the menu ends up at y=180.
			int mh = ui.getFrameContainer().getH();
			if (my + mh > areaH) { // 超出范围
				my = areaH - mh;
			}
			ui.getFrameContainer().setPos(mx, my);

			ui.getFrameContainer().show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createHotChoiceMenu(String[] menu,
			java.util.Vector events, int[] hotKey, byte subType,
			UIHandler parentUI) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(16);
			ui.setSubType(subType);
			ui.setParent(parentUI);
			ui.setListener(KeyUIAction.getUIActionInstance());
			GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
			GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);

			// 动态设置窗口宽度，根据最长文本来显示
			int w = Utilities.getMenuWidth(menu) + 30;

			menuWindow.addChoiceMenu(libLab, menu, Tool
					.getIntArrayByVector(events), hotKey, w);
			menuWindow.setCatchHotKey(true);
			// The events vector is the menu object, so the listener can map the chosen index back
			// to its event.
			menuWindow.setObj(events);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createChoiceMenu(String[] menu, Object obj,
			int x, UIListener uiAction, short subType, UIHandler parentUI) {
		return createChoiceMenu(menu, obj, x, uiAction, subType, parentUI, -1);
	}

	public static UIHandler createChoiceMenu(String[] menu,
			Object listenerObj, int x, UIListener listener, short subType,
			UIHandler parent, int maxH) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(16);
			ui.setListener(listener);
			ui.setSubType(subType);
			ui.setParent(parent);
			GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
			// A maxH of 0 or less keeps the window's own maximum height.
			if (maxH > 0) {
				menuWindow.setMaxHeight(maxH);
			}
			GLabel libLab = (GLabel) ui.getGWidgetByEventType(1);
			menuWindow.addChoiceMenu(libLab, menu, x);
			menuWindow.setObj(listenerObj);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createAreaMessageWin2(String info,
			String[] menu, Object menuObj, UIListener listener, byte subType,
			UIHandler parentUI) {
		return createAreaMessageWin2(info, menu, menuObj, null, listener,
				subType, parentUI);
	}

	public static UIHandler createAreaMessageWin2(String info,
			String[] menu, Object menuObj, int[] hotKey, UIListener listener,
			byte subType, UIHandler parentUI) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(40);
			ui.setListener(listener);
			ui.setSubType(subType);
			ui.setParent(parentUI);
			updateAreaMessageUI(ui, info, menu, menuObj, hotKey, true);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static UIHandler createAreaMessageWin(String info,
			String[] menu, Object menuObj, UIListener listener, byte subType,
			UIHandler parentUI) {
		return createAreaMessageWin(info, menu, menuObj, null, listener,
				subType, parentUI);
	}

	public static UIHandler createAreaMessageWin(String info,
			String[] menu, Object menuObj, int[] hotKey, UIListener listener,
			byte subType, UIHandler parentUI) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(15);
			ui.setListener(listener);
			ui.setSubType(subType);
			ui.setParent(parentUI);
			updateAreaMessageUI(ui, info, menu, menuObj, hotKey, true);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}

		return ui;
	}

	public static void updateAreaMessageWindowInfo(UIHandler ui,
			String info, String[] menu, Object menuObj) {
		GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
		GLabel libLab = (GLabel) ui.getGWidgetByEventType(3);
		// 需要保持焦点和滑动块位置
		int focusIndex = 0;
		int scrollPos = 0;
		if (menuWindow != null) {
			// 设置对象
			menuWindow.setObj(menuObj);
			// 获取焦点位置
			focusIndex = menuWindow.focusIndex;
			// 获取当前滑块位置
			if (menuWindow.getScrollBar() != null) {
				scrollPos = menuWindow.getScrollBar().getScrollPos();
			}
			// Focus and scroll position must be read before clear(), because clearing resets them.
			menuWindow.clear();
			menuWindow.setMinHeight(0);
			// 更新列表信息
			menuWindow.addChoiceMenu(libLab, menu, -1);
		}
		// 更新显示信息
		updateAreaMessageTextAreaInfo(ui, info);

		GContainer con = ui.getFrameContainer();
		if (con != null) {
			con.setMinHeight(0);
		}

		// show() lays out the rebuilt window. It must run before restoring focus and offset, or
		// the child count and positions would be stale.
		ui.show();

		// 重设滚动条并设置焦点位置
		if (menuWindow != null) {
			// After a rebuild the list may be shorter than before. If the old focus index no
			// longer exists, focus goes back to the first item and the scrollbar follows it.
			// Otherwise both focus and scroll offset are restored.
			if (focusIndex >= menuWindow.getChildNum()) {// 超出最大
				menuWindow.setFirstFocus();
				// 默认需要设置滚动条位置
				menuWindow.setScrollBar(menuWindow.focusWidget);
			} else {
				menuWindow.setFocus(focusIndex);
				menuWindow.setChildrenOffset(0, -scrollPos);
			}
		}
	}

	public static void updateAreaMessageTextAreaInfo(UIHandler ui,
			String info) {
		if (ui == null) {
			return;
		}

		GTextArea area = (GTextArea) ui.getGWidgetByEventType(1);
		if (area != null) {
			// Empty info keeps the existing text; it does not clear it.
			if (!Tool.isNullText(info)) {
				area.setText(info);
				ui.show();
			}
		}
	}

	public static void updateAreaMessageUI(UIHandler ui, String info,
			String[] menu, Object menuObj, int[] hotKey, boolean force) {
		try {
			// Only a frame with event type 504 is updated. Any other frame, and any exception,
			// leaves the UI untouched.
			if (ui.getFrameContainer().getEventType() == 504) {
				GWindow menuWindow = (GWindow) ui.getGWidgetByEventType(2);
				GLabel libLab = (GLabel) ui.getGWidgetByEventType(3);
				if (force && menuWindow != null) {
					if (menu != null) {
						menuWindow.addChoiceMenu(libLab, menu, null, hotKey, -1);
					}
					menuWindow.setObj(menuObj);
				}

				GTextArea area = (GTextArea) ui.getGWidgetByEventType(1);
				if (area != null) {
					// With at most two menu rows the menu window has spare height. For example, a
					// max height of 120 with 2 rows of 30 gives a gap of 60, which is added to the
					// text area's max height.
					if (menu != null && menu.length <= 2 && libLab != null
							&& menuWindow != null) {
						//计算之后剩下多少空白没有被利用，把对话框进行扩充
						int gap = menuWindow.getMaxH()
								- menu.length * libLab.getMinH();
						if (gap > 0) {
							area.setMaxHeight(area.getMaxH() + gap);
							area.setH(area.getMaxH());
						}
					}
					updateAreaMessageTextAreaInfo(ui, info);
				}
				ui.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新附宝界面的宝石列表和信息
	 */
	public static void updateAttachMessageUI(UIHandler ui,
			Player player, String attenative, boolean apprehensive) {
		if (player == null) {
			return;
		}

		try {
			// The UI object must be an Item. A wrong type or a null item throws, and the whole
			// update is then silently skipped by the catch.
			Item item = (Item) ui.getObj();
			PlayerBag bag = player.bag;
			if (bag != null) {
				Vector vtAttachList = bag.getAttachGemItemList(item);

				if (vtAttachList == null) {
					vtAttachList = new Vector();
				}

				// A null placeholder at index 0 shifts the real gem items down. The menu and the
				// list passed as the menu object stay index-aligned because both come from this
				// same vector.
				vtAttachList.insertElementAt(null, 0);
				// A second empty slot is inserted only when the attach value is at least 20 and
				// the gem can be replaced. This matches the threshold of 20 shown in the info text
				// below.
				if (item.attachValue >= 20
						&& Item.isReplaceInlayGem(item.attachPower)) {
					vtAttachList.insertElementAt(null, 1);
				}
				String[] menu = GameWorld.getItemNameInfo(vtAttachList, false);

				String info = item.getAttackInfo(apprehensive);
				if (attenative != null) {
					info += "\n" + attenative;
				}
				if (!apprehensive) {
					info += item.getAttachRateDesc(apprehensive);
				}

				info += "\n\n/cffff00当装备宝石基础属性超过/c00ff0020/p时，可用其他宝石替换。/p";

				updateAreaMessageWindowInfo(ui, info, menu, vtAttachList);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Blocks the caller until the confirm window closes, with the default alignment 3. Returns 20
	 * when the dialog could not be built or was closed without changing subType.
	 */
	public static final short waitForTwiceSureUI(String caption, String info) {
		return waitForTwiceSureUI(caption, info, 3);
	}

	public static final short waitForTwiceSureUI(String caption, String info,
			int align) {
		return waitForTwiceSureUI(caption, info, GameText.getText(23), GameText
				.getText(4), align);
	}

	/**
	 * ui阻塞方式访问两次确定的ui
	 */
	public static final short waitForTwiceSureUI(String caption, String info,
			String leftText, String rightText, int align) {
		// 20 is the fallback result. It is returned when the dialog fails to build, or when the
		// window closes while subType is still the sentinel 1.
		short state = 20;
		UIHandler ui = createTwiceSureUI(caption, info, leftText, rightText,
				align);
		if (ui != null) {
			// subType 1 marks "no answer yet". Any other value seen after close is taken as the
			// chosen event, so listeners must set subType before closing.
			ui.setSubType((short) 1);

			// Pending key and pointer input is cleared so the press that opened this dialog cannot
			// immediately answer it.
			GameCanvas.cleanKey();
			GameCanvas.cleanPointerKey();
			// This is a nested game loop: it runs logic, repaints and sleeps for 50 ms per pass,
			// about 20 frames a second, until the window closes. It never returns if the window is
			// never closed.
			while (true) {
				GameCanvas.instance.logic();
				if (ui.isClosed()) {
					if (ui.subType != 1) {
						state = ui.subType;
					}
					return state;
				}
				GameCanvas.instance.doRepaint();
				Tool.sleep(50L);
			}
		}
		return state;
	}

	public static final short waitForKeyTwiceSureUI(String caption, String info,
			String[] menu) {
		// The default events are 20 for the first menu entry and 10 for the second. The menu
		// should therefore have two entries.
		java.util.Vector events = new java.util.Vector();
		events.addElement(new Integer(20));
		events.addElement(new Integer(10));
		return waitForKeyTwiceSureUI(caption, info, menu, events);
	}

	/**
	 * 系统自定义按键弹出对话框，以快捷按键方式响应用户请求
	 * 
	 * @param caption
	 *            标题显示
	 * @param info
	 *            对话信息
	 * @param menu
	 *            对话菜单
	 * @param menuEvent
	 *            对话菜单对应的事件
	 * @return 返回对话框对应的事件
	 */
	public static final short waitForKeyTwiceSureUI(String caption, String info,
			String[] menu, java.util.Vector menuEvent) {
		// Same blocking contract as waitForTwiceSureUI. createKeyTwiceSureUI always returns null
		// here, so this method currently always returns 20 right away.
		short state = 20;
		UIHandler ui = createKeyTwiceSureUI(caption, info, menu, menuEvent);
		if (ui != null) {
			ui.setSubType((short) 1);

			GameCanvas.cleanKey();
			GameCanvas.cleanPointerKey();
			while (true) {
				GameCanvas.instance.logic();
				if (ui.isClosed()) {
					if (ui.subType != 1) {
						state = ui.subType;
					}
					return state;
				}
				GameCanvas.instance.doRepaint();
				Tool.sleep(50L);
			}
		}
		return state;
	}

	public static UIHandler createKeyTwiceSureUI(String caption,
			String info, String[] menu) {
		java.util.Vector events = new java.util.Vector();
		events.addElement(new Integer(20));
		events.addElement(new Integer(10));
		return createKeyTwiceSureUI(caption, info, menu, events);
	}

	/**
	 * @param caption
	 *            标题显示
	 * @param info
	 *            对话信息
	 * @param menu
	 *            对话框菜单
	 * @param menuEvent
	 *            对话框菜单对应的事件
	 */
	public static UIHandler createKeyTwiceSureUI(String caption,
			String info, String[] menu, java.util.Vector menuEvent) {
		try {
			if (Tool.isNullText(info) || menu == null || menuEvent == null
					|| menu.length == menuEvent.size()) {
			}
		} catch (Exception ex2) {
		}
		// Always returns null whatever the arguments are, so callers must handle a null UI.
		return null;
	}

	public static final UIHandler createTwiceSureUI(String caption, String info) {
		return createTwiceSureUI(caption, info, 3, null, null,
				0L, null);
	}

	public static final UIHandler createTwiceSureUI(String caption,
			String info, int align) {
		return createTwiceSureUI(caption, info, align, null, null, 0L, null);
	}

	public static final UIHandler createTwiceSureUI(String caption,
			String info, String leftText, String rightText, int align) {
		return createTwiceSureUI(caption, info, align, leftText, rightText, 0L,
				null);
	}

	public static final UIHandler createTwiceSureUI(String caption,
			String info, String leftText, String rightText, long cdTime,
			Object obj) {
		return createTwiceSureUI(caption, info, 3, leftText,
				rightText, cdTime, obj);
	}

	/**
	 * 确认窗口
	 */
	public static final UIHandler createTwiceSureUI(String caption,
			String info, int align, String leftText, String rightText,
			long cdTime, Object obj) {
		UIHandler ui;
		try {
			ui = UIHandler.createUIFromXML(14);
			ui.setDefaultListener();

			GContainer gContainer = ui.getFrameContainer();

			gContainer.setObj(obj);

			GTextArea gTextArea = (GTextArea) ui
					.getGWidgetByEventType(1);
			// 设置信息
			if (gTextArea != null) {
				gTextArea.setText(info);
				gTextArea.setAnchor(align);
			}

			GLabel gLabel = (GLabel) ui
					.getGWidgetByEventType(2);
			if (gLabel != null) {
				if (!Tool.isNullText(leftText)) {
					gLabel.setText(leftText);
				}
			}

			gLabel = (GLabel) ui
					.getGWidgetByEventType(3);
			if (gLabel != null) {
				if (!Tool.isNullText(rightText)) {
					gLabel.setText(rightText);
				}
			}

			// 设置标题
			gLabel = (GLabel) ui
					.getGWidgetByEventType(4);
			if (gLabel != null) {
				if (!Tool.isNullText(caption)) {
					gLabel.setText(caption);
				}
			}

			ui.show();
			addUI(ui);
		} catch (Exception ex2) {
			ui = null;
		}
		return ui;
	}

	/**
	 * 提示网络错误
	 */
	public static void toNetWorkError(int timeInS) {
		String errorText = GameText.getText(24);
		GameCanvas.gString = errorText;
		GameWorld.changeStage(127);
	}

	/**
	 * 错误提示
	 */
	public static UIHandler errorMessage(String info) {
		return alertMessage(GameText.getText(14), info, true);
	}

	/**
	 * 提示警告信息
	 */
	public static UIHandler warnMessage(String info) {
		return alertMessage(GameText.getText(57), info, true);
	}

	public static UIHandler alertMessage(String info) {
		return alertMessage(GameText.getText(15), info, true);
	}

	public static UIHandler alertMessage(String caption, String info) {
		return alertMessage(caption, info, true);
	}

	public static UIHandler alertMessage(String caption, String info,
			boolean isLastLayer) {
		return alertMessage(caption, info, 3, (byte) 0,
				isLastLayer);
	}

	public static UIHandler alertMessage(String caption, String info,
			int anchor, boolean isLastLayer) {
		return alertMessage(caption, info, anchor, (byte) 0, isLastLayer);
	}

	public static UIHandler alertMessage(String caption, String info,
			byte subType, boolean isLast) {
		return alertMessage(caption, info, 3, subType, isLast);
	}

	/**
	 * Returns null for empty info, and no window is created.
	 */
	public static UIHandler alertMessage(String caption, String info,
			int align, byte subType, boolean isLast) {
		UIHandler ui;
		if (Tool.isNullText(info)) {
			return null;
		}
		try {
			ui = UIHandler.createUIFromXML(7);
			ui.setDefaultListener();
			ui.setSubType(subType);
			ui.setShowLastLayer(isLast);
			GContainer con = ui.getFrameContainer();
			GTextArea area = null;
			if (caption != null && caption.length() != 0) {
				GLabel gpl = (GLabel) ui
						.getGWidgetByEventType(1);
				if (gpl != null) {
					gpl.setText(caption);
				}
			}

			GLinePanel infoLP = (GLinePanel) ui
					.getGWidgetByEventType(2);
			area = (GTextArea) ui
					.getGWidgetByEventType(3);
			// Area 3 and panel 2 are required. If either is missing, an exception is thrown and
			// null is returned.
			area.setAnchor(align);
			area.setText(info);
			infoLP.add(area);

			// The page widget is added only when the text overflows.
			if (area.needScrollBar) {
				GWidget gwPage = ui
						.getGWidgetByEventType(4);
				infoLP.add(gwPage);
			}
			con.add(infoLP);

			updateDataToTipInfoUI(ui, 0, false);
			ui.show();
			addUI(ui);
		} catch (Exception ex) {
			ui = null;
		}
		return ui;
	}

	/**
	 * 创建技能商店的ui
	 * 
	 * @param skillShopID
	 */
	public static void createSkillShopUI(int skillShopID, Vector skillList,
			Hashtable skills) {

		// Unlike the other builders, this one has no try block, so a failure here propagates to
		// the caller.
		UIHandler ui = UIHandler.createUIFromXML(36);
		UIObject uiObj = new UIObject(ui);
		ui.setDefaultListener();
		byte typeWithId = Define.getTypeBySkillShopID(skillShopID);
		Player p = GameWorld.myPlayer;
		// Shop type 1 shows the pet's skills instead of the player's.
		if (typeWithId == 1) {
			p = (Player) p.getPet();
		}
		// A null skill list becomes an empty vector so that paging code never sees null.
		uiObj.setPageObjList(skillList == null ? new Vector() : skillList);
		uiObj.object = skills;
		uiObj.setPlayer(p);

		GContainer con = ui.getFrameContainer();

		// 在界面上方增加条形内容项内容提示的控件
		MessageFrame contentFrame = new MessageFrame(
				GameCanvas.SCREEN_WIDTH / 3 * 2 - 20, 2, true);
		con.addTopDraw(contentFrame);

		updateDataToSkillShopUI(ui, true);
		addUI(ui);
	}

/**
 * Static builders and refreshers for skill-shop, mission-list, vitality and milestone screens.
 * Widgets are looked up by integer event type, and a missing widget is generally skipped rather
 * than treated as an error.
 */

	/**
	 * Rebuilds the skill list from scratch. When isInit is false, the earlier focus index and
	 * scroll position are restored, so a refresh after buying a skill keeps the player's place.
	 * Any exception is swallowed, leaving the window as far as it got.
	 */
	public static void updateDataToSkillShopUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			Player player = uiObj.getPlayer();
			if (player == null) {
				return;
			}
			GWindow listWindow = (GWindow) uiHandler.getGWidgetByEventType(3601);
			if (listWindow == null) {
				return;
			}
			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(3602);
			if (label != null) {
				label.setText(new StringBuilder(String.valueOf(player.get(5))).append("点").toString());
			}
			updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
			
			// Focus and scroll must be read before takeAway, which empties the list and would lose
			// them.
			int oldFocusIndex = listWindow.focusIndex ;
			int oldScrollPos = 0 ;
			if(listWindow.getScrollBar() != null){
				oldScrollPos = listWindow.getScrollBar().getScrollPos() ;
			}
			
			listWindow.takeAway();
			GLinePanel titleLib = (GLinePanel) uiHandler.getGWidgetByEventType(3603);
			GLinePanel skillLib = (GLinePanel) uiHandler.getGWidgetByEventType(3605);
			GLinePanel skillOkLib = (GLinePanel) uiHandler.getGWidgetByEventType(3615);
			// This check comes after takeAway, so a missing template leaves the list empty rather
			// than stale.
			if(titleLib == null || skillLib == null || skillOkLib == null){
				return ;
			}
			// Call order sets the section order on screen: type 3, then 1, then 2, then 4. A type
			// with no entries adds no title row.
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)3, "主动技能");
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)1, "被动技能");
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)2, "自动技能");
			updateDataToSkillList(uiObj, listWindow, titleLib, skillLib, skillOkLib, player, (byte)4, "遗忘");
			// show runs before focus is restored, because the restore needs the freshly added
			// children to be in place.
			uiHandler.show();
			if(isInit){
				listWindow.setFirstFocus() ;
			}else{
				listWindow.setPrevFocus(oldFocusIndex);
				// The offset is the negated scroll position, so a list scrolled down by 40 has its
				// children moved up by 40.
				listWindow.setChildrenOffset(0, -oldScrollPos);
			}
			
			// The counter leaves out entries where isAddSkill is true and pet talent skills, so it
			// can be lower than skillList.size(). It is shown as count/GameCanvas.gAction, for
			// example "5/8".
			GLabel label1 = (GLabel) uiHandler.getGWidgetByEventType(3614);
			if (label1 != null) {
				int skillSize = 0;
				if (player.skillList != null && player.skillList.size() > 0) {
					for (int i = 0; i < player.skillList.size(); i++) {
						Skill playerSkill = (Skill) player.skillList.elementAt(i);
						if (playerSkill != null && !playerSkill.isAddSkill() && !Define.isPetTalentSkill((short)playerSkill.id)) {
							skillSize++;
						}
					}
				}
				label1.setText(new StringBuilder(String.valueOf(skillSize)).append("/").append(GameCanvas.gAction).toString());
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Appends one title row plus one row per skill of the given type, taken from the UI object's
	 * page list rather than from the player. Returns without adding anything, including the title,
	 * when that type has no skills.
	 */
	private static void updateDataToSkillList(UIObject uiObj, GWindow listWindow, GLinePanel titleLib, GLinePanel skillLib, GLinePanel skillOkLib, Player player, byte skillType, String skillName) {
		Vector skillList = Player.getSkillListByType(uiObj.getPageObjList(), skillType);
		if (skillList == null || skillList.size() <= 0) {
			return;
		}
		GLinePanel titlePanel = (GLinePanel) titleLib.getClone();
		GLabel label = (GLabel) titlePanel.getJavaChildByEvent(3604);
		if (label != null) {
			label.setText(skillName);
		}
		listWindow.add(titlePanel);
		int leftWeapon = player.get(71);
		int rightWeapon = player.get(72);
		for (int i = 0; i < skillList.size(); i++) {
			Skill skill = (Skill) skillList.elementAt(i);
			if (skill == null) {
				continue;
			}
			int playerSkillLevel = player.getSkillLevelByID(skill.id);
			boolean isLearn;
			// A skill counts as learned once the player's level for that id reaches the row's
			// level. The learned template skillOkLib is then cloned in place of skillLib.
			if (playerSkillLevel >= skill.level) {
				isLearn = true;
			} else {
				isLearn = false;
			}
			GLinePanel skillPanel;
			if (isLearn) {
				skillPanel = (GLinePanel) skillOkLib.getClone();
			} else {
				skillPanel = (GLinePanel) skillLib.getClone();
			}
			skillPanel.setObj(skill);

			GLabel label1 = (GLabel) skillPanel.getJavaChildByEvent(3606);
			if (label1 != null) {
				// The cross-job suffix is added whenever the player's job differs from reqJob. The
				// name turns red when the equipped left and right weapons, attributes 71 and 72,
				// do not satisfy the skill.
				label1.setText(new StringBuilder(String.valueOf(skill.name)).append(player.getJob() != skill.reqJob ? "(跨职)" : "").toString());
				if (!Skill.isValidSkillWeapon(leftWeapon, rightWeapon, skill)) {
					label1.setLabelColor(0xff0000);
				}
			}
			
			GLabel label2 = (GLabel) skillPanel.getJavaChildByEvent(3612);
			if (label2 != null) {
				label2.setText(Utilities.manageString(GameText.getText(177), new StringBuilder(String.valueOf(skill.level)).toString()));
			}
			
			GLabel label3 = (GLabel) skillPanel.getJavaChildByEvent(3607);
			if (label3 != null) {
				label3.setText(new StringBuilder().append(skill.sp).toString());
				if (player.sp < skill.sp) {
					label3.setLabelColor(0xff0000);
				}
			}
			
			GLabel label4 = (GLabel) skillPanel.getJavaChildByEvent(3608);
			if (label4 != null) {
				label4.setText(new StringBuilder(String.valueOf(skill.getMoney())).toString());
				// Money is compared against the attribute chosen by the skill's money type, so
				// different currencies are checked against different player values. Red marks the
				// cost as unaffordable.
				int playerMoney = GameWorld.myPlayer.get(skill.getMoneyType());
				if (playerMoney < skill.getMoney()) {
					label4.setLabelColor(0xff0000);
				}
			}
			
			GIcon icon = (GIcon) skillPanel.getJavaChildByEvent(3609);
			if (icon != null) {
				icon.setIconIndex(skill.getMoneyIcon());
			}
			
			GLabel label5 = (GLabel) skillPanel.getJavaChildByEvent(3610);
			if (label5 != null) {
				// Shows the player's current level over the value stored for this id in the UI
				// object's hashtable, for example "2/5".
				label5.setText(new StringBuilder(String.valueOf(playerSkillLevel)).append("/").append(uiObj.getHashtableValue(skill.id)).toString());
			}
			listWindow.add(skillPanel);
		}
	}
	
	/**
	 * Opens UI 37 on the tab given by tabEvent, or on tab 12 when tabEvent is 0 or less. Only
	 * subType 0 gets the top message frame.
	 */
	public static UIHandler createPlayerMissionListUI(byte subType, final int tabEvent) {
		UIHandler xmlUI = UIHandler.createUIFromXML(37);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.object = null;
        xmlUI.setDefaultListener();
        xmlUI.setSubType(subType);
		if(subType == 0){
			xmlUI.getFrameContainer().addTopDraw(new MessageFrame(MessageFrame.WIDTH_MAX, 2, true));
		}
		int eventID = 12;
		if (tabEvent > 0) {
			eventID = tabEvent;
			GWindow tabWindow = xmlUI.getGWindowByEventType(11);
			if (tabWindow != null) {
				tabWindow.setFocus(tabWindow.getJavaChildByEvent(tabEvent));
			}
		}

		UIAction.doPlayerMissionListEvent(xmlUI, eventID, null);
		xmlUI.show();
		// Once the UI is registered, a pending login flag 2048 is cleared and guide step 4 starts.
		// The flag is cleared first so the guide fires only once.
		UIHandler.addUI(xmlUI);
		/**新手引导*/
		if(GameWorld.isLoginSetting(2048)){
			GameWorld.setLoginSetting(false, 2048) ;
			GameWorld.setGuide(4) ;
		}
		return xmlUI;
	}
	
	/**
	 * On init, every tab body is detached first, and then only the focused tab's body is attached.
	 * Later calls just refresh the data of the focused tab.
	 */
	public static void updatePlayerMissionListUI(final UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		try {
			UIHandler xmlUI;
			GContainer frameContainer = uiHandler.getFrameContainer();
			GWidget gw;
			
			if (isInit) {
				gw = uiHandler.getGWidgetByEventType(14);
				frameContainer.remove(gw, false);				
				gw = uiHandler.getGWidgetByEventType(8109);
				frameContainer.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(16901);
				frameContainer.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(11913);
				frameContainer.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(17001);
				frameContainer.remove(gw, false);
			}

			int tabEvent = 12;
			GWindow tabWindow = uiHandler.getGWindowByEventType(11);
			// Falls back to tab 12 when no tab has focus. Focus is then set again on that tab.
			if (tabWindow != null && tabWindow.focusWidget != null) {
				tabEvent = tabWindow.focusWidget.getEventType();
			}
			if (tabWindow != null) {
				gw = tabWindow.getJavaChildByEvent(tabEvent);
				tabWindow.setFocus(gw);
			}

			if (isInit) {
				switch(tabEvent) {
				case 12:
					gw = uiHandler.getGWidgetByEventType(14);
					frameContainer.add(gw);
					break;
				case 13:
					gw = uiHandler.getGWidgetByEventType(8109);
					// Tab bodies other than 12 are loaded from their own XML on first use and
					// merged into this handler. After that, the lookup by event type finds them.
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(81);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(8109);
					}
					frameContainer.add(gw);
					break;
				case 16:
					gw = uiHandler.getGWidgetByEventType(16901);
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(169);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(16901);
					}
					frameContainer.add(gw);
					break;
				// Tabs 17 and 18 share one body, 11913, and one refresh routine.
				case 17:
				case 18:
					gw = uiHandler.getGWidgetByEventType(11913);
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(119);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(11913);
					}
					frameContainer.add(gw);
					break;
				case 19:
					gw = uiHandler.getGWidgetByEventType(17001);
					if (gw == null) {
						xmlUI = UIHandler.createUIFromXML(170);
						uiHandler.addEventGWidget(xmlUI);
						gw = uiHandler.getGWidgetByEventType(17001);
					}
					frameContainer.add(gw);
					break;
				default:
					break;
				}
				frameContainer.show();
			}
			switch(tabEvent) {
			case 12:
				updateDataToPlayerMissionListUI(uiHandler, isInit);
				break;
			case 13:
				updateDataToPlayerActivityUI(uiHandler, isInit);
				break;
			case 16:
				updteDataToVitality(uiHandler);
				updteDataToActorLoginReward(uiHandler);
				break;
			case 17:
			case 18:
				updateDataToGameUpGradeUI(uiHandler);
				break;
			case 19:
				updteDataToMilestone(uiHandler);
				break;
			default:
				break;
			}
			if (isInit) {
				uiHandler.show() ;
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * Lists every chapter, but expands sections only for defaultchapterId. Returns early when no
	 * milestone is set.
	 */
	public static void updteDataToMilestone(final UIHandler uiHandler)
	{
		if (uiHandler == null) {
			return;
		}
		
		try {
			final Player player = GameWorld.myPlayer;
			if (player == null) {
				return;
			}
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			
			final Milestone milestone = uiObj.getMilestone() ;
			if(milestone == null){
				return ;
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(17002);
			GLabel liblabel = (GLabel) uiHandler.getGWidgetByEventType(17003);
			GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(17004);
			if (listWindow != null) {
				listWindow.takeAway();
				if( milestone != null)
				{
					if(milestone.vChapterMilestone != null)
					{
						for( int i = 0 ; i< milestone.vChapterMilestone.size() ; i++)
						{
							Milestone chaptervty = (Milestone)milestone.vChapterMilestone.elementAt(i) ;
							if(chaptervty != null)
							{
								GLabel liblabelclone = (GLabel) liblabel.getClone();
								if (liblabelclone == null) {
									break;
								}

								liblabelclone.setObj(chaptervty);
								String strchapter = Utilities.manageString("第%U章",Utilities.getChangeChnChar(chaptervty.chapterId)) ;
								
								liblabelclone.setText(new StringBuilder(String.valueOf(strchapter)).append(".").append(chaptervty.chapterCon).toString());
								listWindow.add(liblabelclone);
								
								if(milestone.defaultchapterId == chaptervty.chapterId)
								{
									if(chaptervty.vPart != null)
									{
										for( int j = 0; j< chaptervty.vPart.size() ; j++)
										{
											Milestone temppart = (Milestone)chaptervty.vPart.elementAt(j) ;
											if(temppart != null)
											{
												GLinePanel libPanelclone = (GLinePanel) libPanel.getClone();
												if (libPanelclone == null) {
													break;
												}
												String titlename = Utilities.manageString("第%U节",Utilities.getChangeChnChar(temppart.partId)) ;
												
												String strstate = "" ;
												// Only states 0 and 2 get a suffix. Any other state
												// shows the section name with nothing appended.
												switch(temppart.misState)
												{
												case 0:
													strstate = PowerString.makeColorString("(未开启)", 0xb0a67a);
													break ;
												case 2:
													strstate = PowerString.makeColorString("(已完成)", 0x00ff00);
													break ;
												}
												
												boolean isbreak = false ;
												
												// In an open chapter with an unclaimed reward (rTime
												// > 0), a single "claim reward" row replaces all the
												// section rows. In a closed chapter, a single
												// level-requirement row does the same.
												if(chaptervty.chapterOpen)
												{
													if(chaptervty.rTime > 0 && !chaptervty.hasgetreward)
													{
														titlename = "/c00FF00已开启，请领取奖励/p" ;
														isbreak = true ;
													}else
													{
														titlename = new StringBuilder(String.valueOf(titlename)).append(".").append(temppart.partName).append(strstate).toString();
													}
													
													temppart.isCanGetdate = true ;
												}else
												{
													titlename = Utilities.manageString(" /cFF0000%U级/p开启第%U章", new String[]{
															new StringBuilder(String.valueOf(chaptervty.level)).toString() ,
															Utilities.getChangeChnChar(chaptervty.chapterId)});
													isbreak = true ;
													
													temppart.isCanGetdate = false ;
												}
												
												GLabel label = (GLabel) libPanelclone.getJavaChildByEvent(17005);
												if (label != null) {
													label.setPowerText(titlename);
												}
												
												// A stop row carries the chapter rather than the
												// section, so a tap on it acts on the whole chapter.
												// The reward label is shown only when rTime > 0.
												if(isbreak){
													GLabel label1 = (GLabel) libPanelclone.getJavaChildByEvent(17006);
													if (label1 != null) {
														label1.setText("奖励") ;
														
														label1.setShow(chaptervty.rTime > 0);
													}
													
													chaptervty.isCanGetdate = true ;
													libPanelclone.setObj(chaptervty);
												}else
												{
													libPanelclone.setObj(temppart);
												}
												
												listWindow.add(libPanelclone);
												
												// Ends the section loop after a stop row, so each
												// chapter shows at most one such row.
												if(isbreak){
													break ;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				listWindow.show() ;
			}
		}catch (Exception e) {

		}

		
		return ;
	}
	
	/**
	 * Fills the item list (16902) and the achievement list (16910), then the summary labels. The
	 * summary labels are updated even when vitality is null, and are then blanked or hidden.
	 */
	public static void updteDataToVitality(final UIHandler uiHandler)
	{
		if (uiHandler == null) {
			return;
		}
		
		try {
			final Player player = GameWorld.myPlayer;
			if (player == null) {
				return;
			}
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			
			int tempcangetcount = 0 ;
			
			final Vitality vitality = uiObj.getVitality() ;
			GWindow listWindow = uiHandler.getGWindowByEventType(16902);
			GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(16903);
			if (listWindow != null) {
				listWindow.takeAway();
				if(vitality != null)
				{
					if(vitality.vItemVitality != null)
					{
						for( int i = 0 ; i< vitality.vItemVitality.size() ; i++)
						{
							Vitality itemvty = (Vitality)vitality.vItemVitality.elementAt(i) ;
							if(itemvty != null)
							{
								GLinePanel linePanel = (GLinePanel) libPanel.getClone();
								if (linePanel == null) {
									break;
								}

								linePanel.setObj(itemvty);
								GIcon gicon = (GIcon) linePanel.getJavaChildByEvent(16904);
								if (gicon != null) {
									gicon.setMask(true);
									// All three states use icon 28. Only status 1, claimable,
									// removes the mask and adds to the count that later focuses
									// label 16909.
									if(itemvty.status == 0)
									{
										gicon.setIconIndex(28);
									}else if(1 == itemvty.status)
									{
										gicon.setIconIndex(28);
										gicon.setMask(false);
										
										tempcangetcount ++ ;
									}else if(2 == itemvty.status)
									{
										gicon.setIconIndex(28);
									}
									
									gicon.setObj(itemvty);
								}
								GLabel label = (GLabel) linePanel.getJavaChildByEvent(16905);
								if(label != null){
									// Status 0 shows the reward id in red. Statuses other than 0,
									// 1 and 2 leave the label text unchanged.
									if(itemvty.status == 0)
									{
										label.setPowerText(PowerString.makeColorString(new StringBuilder(String.valueOf(itemvty.rewardid)).toString(), 0xff0000)) ;
									}else if(1 == itemvty.status)
									{
										label.setPowerText(PowerString.makeColorString("可领取", 0x00ff00)) ;
									}else if(2 == itemvty.status)
									{
										label.setPowerText(PowerString.makeColorString("已领取", 0xb0a67a)) ;
									}
								}
								listWindow.add(linePanel);
							}
						}
					}
				}
				listWindow.show() ;
			}
			
			// 成就
			listWindow = uiHandler.getGWindowByEventType(16910);
			if (listWindow != null) {
				libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(16911);
				listWindow.takeAway();
				if(vitality != null)
				{
					if(vitality.vConVitality != null)
					{
						for( int j = 0 ; j< vitality.vConVitality.size() ; j++)
						{
							Vitality comvty = (Vitality)vitality.vConVitality.elementAt(j) ;
							if(comvty != null)
							{
								GLinePanel linePanel = (GLinePanel) libPanel.getClone();
								if (linePanel == null) {
									break;
								}
								
								linePanel.setObj(comvty);
								boolean isHasReach = false ;
								// An achievement counts as reached only when progress equals
								// activeCount exactly. Progress above the target does not count as
								// reached.
								if(comvty.progress == comvty.activeCount)
								{
									isHasReach = true ;
								}
								
								int colorvalue = 0xFADA89 ;
								if(isHasReach)
								{
									colorvalue = 0x00FF00 ;
								}
								
								GLabel label = (GLabel) linePanel.getJavaChildByEvent(16912);
								if(label != null){
									label.setPowerText(PowerString.makeColorString(comvty.content, colorvalue)) ;
								}
								
								label = (GLabel) linePanel.getJavaChildByEvent(16913);
								if(label != null){
									label.setPowerText(PowerString.makeColorString(new StringBuilder(String.valueOf(comvty.progress))
									.append("/")
									.append(comvty.activeCount)
									.toString(),colorvalue)) ;
								}
								
								label = (GLabel) linePanel.getJavaChildByEvent(16914);
								if(label != null){
									label.setPowerText(PowerString.makeColorString(new StringBuilder(String.valueOf(comvty.activeValue)).toString(), colorvalue)) ;
								}
								
								label = (GLabel) linePanel.getJavaChildByEvent(16915);
								if(label != null){
									label.setPowerText(PowerString.makeColorString((isHasReach == true)?"√":"", colorvalue)) ;
								}
								
								listWindow.add(linePanel);
							}
						}
					}
				}
				listWindow.show() ;
			}
			
			// 活跃度
			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(16906);
			if(label != null){
				label.setText((vitality != null)?Utilities.manageString("活跃度：%U", new StringBuilder(String.valueOf(vitality.allvalue)).toString()):"") ;
			}
			
			label = (GLabel) uiHandler.getGWidgetByEventType(16909);
			if(label != null){
				// Focus is set only while at least one item is claimable. This draws attention to
				// the claim entry.
				label.setFocus((tempcangetcount > 0)) ;
			}
			
			// vip
			label = (GLabel) uiHandler.getGWidgetByEventType(16907);
			if(label != null){
				String strvip = "VIP";
				label.setText((vitality != null)?Utilities.manageString("%U+100", strvip):"") ;
			}
			
			label = (GLabel) uiHandler.getGWidgetByEventType(16908);
			if(label != null){
				label.setShow((vitality != null)) ;
			}
		}catch (Exception e) {

		}

		return ;
	}


    /**
     * Rebuilds the upgrade list in window 11901 from the UIObject's upgrade data, then fills the
     * detail area for the focused row. Any exception is swallowed, leaving the window partly
     * built.
     */
    public static void updateDataToGameUpGradeUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    GWindow listWindow = uiHandler.getGWindowByEventType(11901);
                    if (listWindow != null) {
                        // Existing rows are removed first, so repeated calls do not duplicate
                        // entries.
                        listWindow.takeAway();
                        GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(11902);
                        // The row template is looked up under 11902, with 11903 as a fallback.
                        // Without either, nothing is rebuilt and the window stays empty.
                        if (libPanel == null) {
                            libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(11903);
                            if (libPanel == null) {
                                return;
                            }
                        }
                        GameUpGrade upGradeData = uiObj.getGameupgrade();
                        if (upGradeData != null) {
                            Vector objList = upGradeData.gameUpGradeList;
                            Object object = null;
                            GLabel label = null;
                            GIcon icon = null;
                            int i = 0;
                            while (i < objList.size()) {
                                object = objList.elementAt(i);
                                // Only GameUpGrade entries produce rows. Nulls and other types are
                                // skipped without leaving a gap.
                                if (object != null && object instanceof GameUpGrade) {
                                    GameUpGrade upGrade = (GameUpGrade) object;
                                    GLinePanel linePanel = (GLinePanel) libPanel.getClone();
                                    linePanel.setObj(upGrade);
                                    label = (GLabel) linePanel.getJavaChildByEvent(11905);
                                    if (label != null) {
                                        label.setText(upGrade != null ? upGrade.title : "");
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(11906);
                                    if (label != null) {
                                        label.setShow(upGrade != null);
                                        String statusText = "";
                                        if (upGrade != null) {
                                            statusText = "未完成";
                                            // Only status 2 counts as finished. Every other status
                                            // shows the unfinished text.
                                            if (upGrade.status == 2) {
                                                statusText = "已完成";
                                            }
                                        }
                                        label.setText(statusText);
                                    }
                                    icon = (GIcon) linePanel.getJavaChildByEvent(11904);
                                    if (icon != null) {
                                        icon.setShow(upGrade != null);
                                        if (upGrade != null) {
                                            icon.setIconData(GameView.gameUpGradeSet, upGrade.doGetIconIndex(), 0, 3);
                                        }
                                        icon.isClear = true;
                                    }
                                    icon = (GIcon) linePanel.getJavaChildByEvent(11907);
                                    if (icon != null) {
                                        icon.setShow(upGrade != null);
                                        // The second icon gets frame 0 only for status 2. For
                                        // other statuses, it keeps whatever icon data the cloned
                                        // template had.
                                        if (upGrade != null && upGrade.status == 2) {
                                            icon.setIconData(GameView.gameUpGradeSet, 0, 0, 3);
                                        }
                                        icon.isClear = true;
                                    }
                                    listWindow.add(linePanel);
                                }
                                i += 1;
                            }
                            listWindow.show();
                            if (listWindow.focusWidget == null) {
                                listWindow.setFirstFocus();
                            }
                            if (listWindow.focusWidget != null) {
                                // The focused row's object is cast to GameUpGrade, so every row
                                // added to this window must carry one.
                                updateDataToGameUpGradeUIInfo(uiHandler, (GameUpGrade) listWindow.focusWidget.getObj());
                                return;
                            }
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the detail widgets for one upgrade. A null argument blanks every text field. The
     * uiHandler must be non-null, because it is used without a check.
     */
    public static void updateDataToGameUpGradeUIInfo(UIHandler uiHandler, GameUpGrade gameUpGrade) {
        GLabel label = (GLabel) uiHandler.getGWidgetByEventType(11908);
        if (label != null) {
            label.setText(gameUpGrade != null ? new StringBuffer().append("【").append(gameUpGrade.title).append("】").toString() : "");
        }
        label = (GLabel) uiHandler.getGWidgetByEventType(11909);
        if (label != null) {
            String text = "";
            // Status 0 with a positive map id shows the title plus a "(click to teleport)" hint.
            // Status 1 shows the unlock level instead. For example, level 40 gives "解锁等级40级". Any
            // other case leaves the line empty.
            if (gameUpGrade != null && gameUpGrade.mapid > 0 && gameUpGrade.status == 0) {
                text = gameUpGrade.title;
            } else if (gameUpGrade != null && gameUpGrade.status == 1) {
                text = Utilities.manageString("解锁等级%U级", new StringBuffer().append(gameUpGrade.level).append("").toString());
            }
            label.setText(text);
        }
        label = (GLabel) uiHandler.getGWidgetByEventType(11911);
        if (label != null) {
            String text = "";
            // The teleport hint is visible under exactly the same condition that sets its text, so
            // it never shows empty.
            label.setShow(gameUpGrade != null && gameUpGrade.mapid > 0 && gameUpGrade.status == 0);
            if (gameUpGrade != null && gameUpGrade.mapid > 0 && gameUpGrade.status == 0) {
                text = "(点击传送)";
            }
            label.setText(text);
        }
        GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(11910);
        if (textArea != null) {
            textArea.setText(gameUpGrade != null ? gameUpGrade.desc : "");
        }
    }

    /**
     * Rebuilds the login reward list in window 11303 for the current player. Nothing happens
     * without a player, a row template at 11304, and reward data on the UIObject.
     */
    public static void updteDataToActorLoginReward(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                Player player = GameWorld.myPlayer;
                if (player != null) {
                    UIObject uiObj = uiHandler.getUIObject();
                    if (uiObj != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(11303);
                        if (listWindow != null) {
                            listWindow.takeAway();
                            GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(11304);
                            // The login data is read here in the condition and again below. The
                            // loginReward == null branch that follows therefore never runs.
                            if (libPanel != null && uiObj.getActorloginreward() != null) {
                                ActorLoginReward loginReward = uiObj.getActorloginreward();
                                GLabel label = (GLabel) uiHandler.getGWidgetByEventType(11302);
                                if (label != null) {
                                    label.setPowerText(loginReward == null ? "" : Utilities.manageString("已连续登录/c00FF00%U/p天", new StringBuffer().append(loginReward.sumDay).append("").toString()));
                                }
                                Item item = null;
                                Vector objList = loginReward.actorLoginRewardList;
                                int i = 0;
                                while (i < objList.size()) {
                                    ActorLoginReward rewardData = null;
                                    if (objList.elementAt(i) instanceof ActorLoginReward) {
                                        rewardData = (ActorLoginReward) objList.elementAt(i);
                                        GLinePanel linePanel = (GLinePanel) libPanel.getClone();
                                        linePanel.setObj(rewardData);
                                        label = (GLabel) linePanel.getJavaChildByEvent(11305);
                                        if (label != null && rewardData != null) {
                                            item = null;
                                            // A reward with items shows only the first item's
                                            // description. The currency labels 11309 and 11310 are
                                            // shown only when the item count is 0 or less, so
                                            // items and currency never appear together.
                                            if (rewardData.rewItemSize > 0) {
                                                if (rewardData.itemList.size() > 0) {
                                                    item = (Item) rewardData.itemList.elementAt(0);
                                                }
                                                label.setPowerText(item != null ? item.getRewardDesc() : "");
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11309);
                                        if (label != null && rewardData != null) {
                                            if (rewardData.rewItemSize <= 0 && rewardData.rewardmoney2 > 0) {
                                                label.setText(rewardData != null ? new StringBuffer().append(rewardData.rewardmoney2).append("").toString() : "");
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11310);
                                        if (label != null && rewardData != null) {
                                            if (rewardData.rewItemSize <= 0 && rewardData.rewardmoney3 > 0) {
                                                label.setText(rewardData != null ? new StringBuffer().append(rewardData.rewardmoney3).append("").toString() : "");
                                                // When there is no first currency amount, the second
                                                // currency label moves to x = 6, y = 0 so it takes
                                                // the first one's place.
                                                if (rewardData.rewardmoney2 <= 0) {
                                                    label.setPos(6, 0);
                                                }
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        // 65280 is 0x00FF00, the same value as the colour code in
                                        // the streak text above. The other value, 16711680, marks
                                        // a requirement that is not yet met. levelColor is reset
                                        // on every row because it is declared inside the loop.
                                        int levelColor = 65280;
                                        label = (GLabel) linePanel.getJavaChildByEvent(11306);
                                        if (label != null) {
                                            if (rewardData != null) {
                                                int dayColor = 0;
                                                // The day requirement is compared with the streak.
                                                // For example, with reqDay 7 and sumDay 5 the day
                                                // number is drawn in the unmet colour.
                                                if (rewardData.reqDay > loginReward.sumDay)
                                                    dayColor = 16711680;
                                                else {
                                                    dayColor = 65280;
                                                }
                                                label.setPowerText(Utilities.manageString(GameText.getText(211), PowerString.makeColorString(new StringBuffer().append(rewardData.reqDay).append("").toString(), dayColor)));
                                                // Once a reward is claimed, both requirement labels
                                                // are hidden and only label 11313 is shown.
                                                if (rewardData.isGet) {
                                                    label.setShow(false);
                                                } else {
                                                    label.setShow(true);
                                                }
                                            } else {
                                                label.setText("");
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11308);
                                        if (label != null) {
                                            if (rewardData != null) {
                                                if (rewardData.reqLevel > player.getLevel()) {
                                                    levelColor = 16711680;
                                                }
                                                label.setPowerText(Utilities.manageString(GameText.getText(177), PowerString.makeColorString(new StringBuffer().append(rewardData.reqLevel).append("").toString(), levelColor)));
                                                if (rewardData.isGet) {
                                                    label.setShow(false);
                                                } else {
                                                    label.setShow(true);
                                                }
                                            } else {
                                                label.setText("");
                                            }
                                        }
                                        label = (GLabel) linePanel.getJavaChildByEvent(11313);
                                        if (label != null && rewardData != null) {
                                            if (rewardData.isGet) {
                                                label.setShow(true);
                                            } else {
                                                label.setShow(false);
                                            }
                                        }
                                        listWindow.add(linePanel);
                                    }
                                    i += 1;
                                }
                                listWindow.show();
                                if (listWindow.focusWidget == null) {
                                    listWindow.setFirstFocus();
                                }
                            }
                            return;
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the activity list in window 8102. The UIObject's object must be a Vector of
     * ActivityData, and other entries are skipped. isInit is not read here.
     */
    public static void updateDataToPlayerActivityUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    GWindow listWindow = uiHandler.getGWindowByEventType(8102);
                    if (listWindow != null) {
                        listWindow.takeAway();
                        GLinePanel libPanel = (GLinePanel) uiHandler.getGWidgetByEventType(8103);
                        if (libPanel != null && uiObj.object != null && uiObj.object instanceof Vector) {
                            Vector objList = (Vector) uiObj.object;
                            Object object = null;
                            GLabel label = null;
                            int i = 0;
                            while (i < objList.size()) {
                                object = objList.elementAt(i);
                                if (object != null && object instanceof ActivityData) {
                                    ActivityData activity = (ActivityData) object;
                                    GLinePanel linePanel = (GLinePanel) libPanel.getClone();
                                    linePanel.setObj(activity);
                                    label = (GLabel) linePanel.getJavaChildByEvent(8104);
                                    if (label != null) {
                                        label.setPowerText(activity != null ? activity.dateInfo : "");
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(8105);
                                    if (label != null) {
                                        // Activities with a map or a shop hide the plain title
                                        // label and show label 8110 instead. The two labels are
                                        // never visible together. Label 8108 is always hidden.
                                        if (activity != null && (activity.isHasMap() || activity.isHasShop())) {
                                            label.setShow(false);
                                        } else {
                                            label.setShow(true);
                                            label.setPowerText(activity != null ? activity.title : "");
                                        }
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(8108);
                                    if (label != null) {
                                        label.setShow(false);
                                    }
                                    label = (GLabel) linePanel.getJavaChildByEvent(8110);
                                    if (label != null && activity != null) {
                                        if (activity.isHasMap() || activity.isHasShop()) {
                                            label.setShow(true);
                                        } else {
                                            label.setShow(false);
                                        }
                                    }
                                    listWindow.add(linePanel);
                                }
                                i += 1;
                            }
                            listWindow.show();
                            if (listWindow.focusWidget == null) {
                                listWindow.setFirstFocus();
                            }
                            return;
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds window 1 with an optional challenge-task section followed by the main missions. It
     * then refreshes the hint frame for the focused row. isInit is not read here.
     */
    public static void updateDataToPlayerMissionListUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GLabel title = (GLabel) uiHandler.getGWidgetByEventType(15);
                GWindow listWindow = uiHandler.getGWindowByEventType(1);
                if (listWindow != null) {
                    // Focus and scroll position are captured before clear(), because clear()
                    // resets the window. They are restored after the rebuild, so refreshing the
                    // list does not jump back to the top.
                    int oldFocusIndex = listWindow.focusIndex;
                    int oldScrollPos = 0;
                    if (listWindow.getScrollBar() != null) {
                        oldScrollPos = listWindow.getScrollBar().getScrollPos();
                    }
                    listWindow.clear();
                    GLinePanel clonePanel = (GLinePanel) uiHandler.getGWidgetByEventType(6);
                    if (clonePanel != null) {
                        Player player = GameWorld.myPlayer;
                        if (player != null) {
                            boolean isShowRandomMission = false;
                            // The challenge-task section appears only from player level 30 up, and
                            // never when this handler's sub type is 1.
                            if (player.getLevel() >= 30 && uiHandler.getSubType() != 1) {
                                isShowRandomMission = true;
                            }
                            if (isShowRandomMission) {
                                RandomMission randomMission = RandomMission.doRandomMissionInfo();
                                StringBuffer sb = new StringBuffer();
                                if (randomMission != null) {
                                    if (title != null) {
                                        String randomCount = randomMission.getRandomMissionCount();
                                        // Section headers are clones of the title label added as
                                        // list rows. They carry no object, which
                                        // updateDataToPlayerMissionInfo relies on.
                                        GLabel label = (GLabel) title.getClone();
                                        label.setText(new StringBuffer().append("挑战任务").append(randomCount).toString());
                                        listWindow.add(label);
                                    }
                                    GLinePanel taskPanel = (GLinePanel) clonePanel.getClone();
                                    taskPanel.setObj(randomMission);
                                    GLabel statusLabel = (GLabel) taskPanel.getJavaChildByEvent(9);
                                    if (statusLabel != null) {
                                        byte missionStatus = randomMission.rmissionStatus;
                                        // Status codes 0 to 4 choose the row text and the status
                                        // label text. Codes 2, 3 and 4 also rewire the status
                                        // label's event type, so tapping it triggers a different
                                        // action. Any other value leaves the name empty and the
                                        // status label untouched.
                                        switch (missionStatus) {
                                            case 0:
                                                sb.append(randomMission.name);
                                                statusLabel.setText(GameText.getText(79));
                                                break;
                                            case 1:
                                                sb.append(Utilities.manageString("%U(完成)", randomMission.name));
                                                statusLabel.setText(GameText.getText(170));
                                                break;
                                            case 2:
                                                sb.append("挑战任务(冷却中)");
                                                statusLabel.setText(GameText.getText(10));
                                                statusLabel.setEventType(11029);
                                                break;
                                            case 3:
                                                sb.append("挑战任务(可接)");
                                                statusLabel.setText(GameText.getText(172));
                                                statusLabel.setEventType(11023);
                                                break;
                                            case 4:
                                                sb.append("全部完成");
                                                statusLabel.setText(GameText.getText(10));
                                                statusLabel.setEventType(11023);
                                        }
                                    }
                                    GLabel nameLabel = (GLabel) taskPanel.getJavaChildByEvent(7);
                                    if (nameLabel != null) {
                                        nameLabel.setText(sb.toString());
                                    }
                                    listWindow.add(taskPanel);
                                }
                            }
                            Mission[] missionList = player.missionList;
                            // The main-mission header is added even when the array is empty. Focus
                            // restore and the info refresh happen only when the array is non-null.
                            // With a null array, the window stays cleared and is not shown.
                            if (missionList != null && missionList.length >= 0) {
                                if (title != null) {
                                    GLabel label = (GLabel) title.getClone();
                                    label.setText(new StringBuffer().append("主线任务").toString());
                                    listWindow.add(label);
                                }
                                int i = 0;
                                while (i < missionList.length) {
                                    Mission mission = missionList[i];
                                    if (mission != null) {
                                        GLinePanel taskPanel = (GLinePanel) clonePanel.getClone();
                                        taskPanel.setObj(mission);
                                        GLabel nameLabel = (GLabel) taskPanel.getJavaChildByEvent(7);
                                        if (nameLabel != null) {
                                            nameLabel.setPowerText(mission.getNameInfo());
                                        }
                                        listWindow.add(taskPanel);
                                    }
                                    i += 1;
                                }
                                listWindow.show();
                                // A fresh list takes the first focus. Otherwise the old focus
                                // index and scroll offset are put back. The offset is negative
                                // because children move up as the scroll position grows.
                                if (listWindow.focusWidget == null) {
                                    listWindow.setFirstFocus();
                                } else {
                                    listWindow.setPrevFocus(oldFocusIndex);
                                    listWindow.setChildrenOffset(0, -oldScrollPos);
                                }
                                updateDataToPlayerMissionInfo(uiHandler, true);
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows or hides the hint frame for whichever mission row has focus. With no focused row, the
     * draw count is set to 0. With a focused row, the frame gets that mission's progress text and
     * a draw count of 120. Any exception is swallowed, so a bad cast leaves the frame as it was.
     */
    public static void updateDataToPlayerMissionInfo(UIHandler uiHandler, boolean isShow) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(1);
                if (listWindow != null) {
                    MessageFrame msgFrame = (MessageFrame) uiHandler.getFrameContainer().getJavaTopDraw(0);
                    if (msgFrame != null) {
                        if (listWindow.focusWidget == null) {
                            msgFrame.setDrawCount(0);
                        } else {
                            // Every row in window 1 must carry a Mission (or subclass) as its
                            // object. The header labels added by the list builder hold no object,
                            // so a null here skips the update.
                            Mission mission = (Mission) listWindow.focusWidget.getObj();
                            if (mission != null) {
                                String message = null;
                                // Random missions are described through the RandomMission helper,
                                // so the object is cast down. Ordinary missions describe
                                // themselves.
                                if (mission.isRandomMission()) {
                                    message = RandomMission.getRandomMissionDoingDesc((RandomMission) mission);
                                } else {
                                    message = mission.getDoingDesc(true);
                                }
                                // With isShow false, the frame is still repositioned and its count
                                // restarted, but with a null message.
                                if (!isShow) {
                                    message = null;
                                }
                                // Rows in the lower half of the screen pass false and rows above
                                // the middle pass true. This tells doUpdate which side of the row
                                // to place the frame. For example, with SCREEN_HALF_HEIGHT 160, a
                                // row at absolute y 200 passes false.
                                msgFrame.doUpdate(message, listWindow.focusWidget, listWindow.focusWidget.getAbsY() >= GameCanvas.SCREEN_HALF_HEIGHT ? false : true, 2);
                                msgFrame.setDrawCount(120);
                            }
                        }
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void createKeyGoodMyUI() {
        GameWorld.shopList = ShopItem.doGoodsPurchaseMyListMsg();
        if (GameWorld.shopList == null) {
            return;
        }
        UIHandler xmlUI = createUIFromXML(152);
        UIObject.getUIObj(xmlUI);
        xmlUI.setListener(KeyUIAction.getUIActionInstance());
        xmlUI.show();
        updateDataToGoodsPurchase(xmlUI, true);
        addUI(xmlUI);
    }

    public static void createKeyGoodTypeUI(int subType, Vector pageAllObj, boolean isNew) {
        UIHandler xmlUI = createUIFromXML(153);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        xmlUI.setListener(KeyUIAction.getUIActionInstance());
        xmlUI.setSubType((byte) subType);
        xmlUI.setStatusFlag(isNew, 1024);
        xmlUI.show();
        GWindow listWindow = xmlUI.getGWindowByEventType(15301);
        if (listWindow != null) {
            uiObj.setPageDisplayNum(listWindow.getChildNum());
        }
        uiObj.setPageObjList(pageAllObj);
        uiObj.setPageClientData(true);
        updateDataToGoodTypeUI(xmlUI);
        addUI(xmlUI);
    }

    public static void updateDataToGoodNewTypeUI(UIHandler parentUI, int subType, Vector pageAllObj) {
    }

    /**
     * With no list, this resets the page data on the UIObject. This is the initial call.
     */
    public static void updateDataToGoodTypeUI(UIHandler uiHandler) {
        updateDataToGoodTypeUI(uiHandler, null, true);
    }

    /**
     * With a list, this fills window 15301 and refreshes the player's money display.
     */
    public static void updateDataToGoodTypeUI(UIHandler uiHandler, Vector itemList) {
        updateDataToGoodTypeUI(uiHandler, itemList, false);
    }

    private static void updateDataToGoodTypeUI(UIHandler uiHandler, Vector itemList, boolean isInit) {
        if (uiHandler != null) {
            try {
                // This reads getObj() rather than getUIObject(), and the cast fails if the
                // handler's object is not a UIObject. The exception is swallowed, so the call then
                // does nothing.
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    if (isInit) {
                        uiObj.doResetPageData();
                    } else {
                        GWindow listWindow = uiHandler.getGWindowByEventType(15301);
                        updateDataToItemWindow(listWindow, itemList);
                        updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void createKeyGoodListUI(byte subType, int otherType, Object object, UIHandler parentUI) {
        UIHandler xmlUI = createUIFromXML(151);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        xmlUI.setListener(KeyUIAction.getUIActionInstance());
        xmlUI.setSubType(subType);
        xmlUI.show();
        GWindow listWindow = xmlUI.getGWindowByEventType(15101);
        if (listWindow != null) {
            uiObj.setPageDisplayNum(listWindow.getChildNum());
        }
        uiObj.intValue1 = otherType;
        uiObj.object = object;
        updateDataToKeyGoodListUI(xmlUI);
        addUI(xmlUI);
    }

    public static void updateDataToKeyNewGoodListUI(byte subType, int otherType, Object object, UIHandler parentUI) {
    }

    /**
     * Same split as the good type pair: no list resets the page data, and a list fills window
     * 15101 and refreshes money.
     */
    public static void updateDataToKeyGoodListUI(UIHandler uiHandler) {
        updateDataToKeyGoodListUI(uiHandler, null, true);
    }

    public static void updateDataToKeyGoodListUI(UIHandler uiHandler, Vector itemList) {
        updateDataToKeyGoodListUI(uiHandler, itemList, false);
    }

    private static void updateDataToKeyGoodListUI(UIHandler uiHandler, Vector itemList, boolean isInit) {
        if (uiHandler != null) {
            try {
                // Same cast rule as in updateDataToGoodTypeUI. A non-UIObject object makes this
                // call do nothing.
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    if (isInit) {
                        uiObj.doResetPageData();
                    } else {
                        GWindow listWindow = uiHandler.getGWindowByEventType(15101);
                        updateDataToItemWindow(listWindow, itemList);
                        updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
                    }
                }
                return;
            } catch (Exception e) {
            }
        }
    }

    public static void createKeyGoodSearchUI(boolean isNew) {
        UIHandler xmlUI = createUIFromXML(150);
        UIObject.getUIObj(xmlUI);
        xmlUI.setListener(KeyUIAction.getUIActionInstance());
        xmlUI.setStatusFlag(isNew, 1024);
        xmlUI.show();
        updateDataToKeyGoodSearchUI(xmlUI);
        addUI(xmlUI);
    }




    
    /**
     * Fills the key-driven goods search form. Each row's chosen value lives in its container's
     * obj, so a default is stored only when obj is null and later calls keep what the player
     * picked. Any exception ends the update silently, and rows already filled keep their new text.
     */
    public static void updateDataToKeyGoodSearchUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(15001);
                if (listWindow != null) {
                    // Without a focused row the window would have nothing selected when it opens,
                    // so the first row gets focus.
                    if (listWindow.focusWidget == null) {
                        listWindow.setFirstFocus();
                    }
                    // Titles follow child order. A row past the fifth gets an empty title rather
                    // than an index error.
                    String[] titleStr = {"确认", "品质", "等级", "种类", "名称匹配"};
                    for (int i = 0; i < listWindow.getChildNum(); i++) {
                        GContainer container = (GContainer)listWindow.getJavaChild(i);
                        if (container != null) {
                            Object obj = container.getObj();
                            int event = container.getEventType();
                            GLabel label = (GLabel)container.getJavaChild(0);
                            if (label != null) {
                                label.setText(i < titleStr.length ? titleStr[i] : "");
                            }
                            GLabel label1 = (GLabel)container.getJavaChild(1);
                            if (label1 != null) {
                                String text = "";
                                switch (event) {
                                    // Grade defaults to 3 and also sets the value label's colour,
                                    // so the colour must be updated together with the text.
                                    case 15003:
                                        if (obj == null) {
                                            obj = new Byte((byte)3);
                                            container.setObj(obj);
                                        }
                                        int grade = ((Byte)obj).byteValue();
                                        label1.setLabelColor(Define.getGradeColor(grade));
                                        text = Define.getGradeString((byte)grade, false);
                                        break;
                                    case 15004:
                                        if (obj == null) {
                                            // player level in steps of ten, rounded up
                                            int palyerLv = GameWorld.myPlayer.getLevel();
                                            // Level 25 gives 25/10 = 2, plus 1 for the remainder,
                                            // so 3. Level 30 gives exactly 3, and level 0 gives 0.
                                            obj = new Byte((byte)(palyerLv / 10 + (palyerLv % 10 > 0 ? 1 : 0)));
                                            container.setObj(obj);
                                        }
                                        text = Define.getGoodsLevelText((Byte)obj);
                                        break;
                                    case 15005:
                                        if (obj == null) {
                                            obj = new Byte((byte)0);
                                            container.setObj(obj);
                                        }
                                        text = Define.getGoodsTypeText(((Byte)obj).byteValue());
                                        break;
                                    case 15006:
                                        if (obj == null) {
                                            // An empty string is stored so the later cast to
                                            // String never meets null.
                                            obj = new String("");
                                            container.setObj(obj);
                                        }
                                        text = (String)obj;
                                        break;
                                    default:
                                        break;
                                }
                                label1.setText(text);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Same defaults as the list-style search, but each value sits on its own label found by event
     * type. After the labels are filled, the search data is rebuilt from them, so the labels must
     * be set first.
     */
    public static void updateDataToKeyGoodNewSearchUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(15005);
                    if (label != null) {
                        if (label.getObj() == null) {
                            byte typeIndex = 0;
                            label.setObj(new Byte(typeIndex));
                        }
                        label.setText(Define.getGoodsTypeText(((Byte)label.getObj()).byteValue()));
                    }
                    GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(15003);
                    if (label1 != null) {
                        if (label1.getObj() == null) {
                            label1.setObj(new Byte((byte)3));
                        }
                        byte grade = ((Byte)label1.getObj()).byteValue();
                        label1.setLabelColor(Define.getGradeColor(grade));
                        label1.setText(Define.getGradeString(grade, false));
                    }
                    GLabel label2 = (GLabel)uiHandler.getGWidgetByEventType(15004);
                    if (label2 != null) {
                        if (label2.getObj() == null) {
                            byte level = 0;
                            label2.setObj(new Byte(level));
                        }
                        label2.setText(Define.getGoodsLevelText((Byte)label2.getObj())); 
                    }
                    GLabel label3 = (GLabel)uiHandler.getGWidgetByEventType(15006);
                    if (label3 != null) {
                        if (label3.getObj() == null) {
                            label3.setObj(new String(""));
                        }
                        label3.setText(label3.getObj().toString());
                    }
                    // Flag 1024 selects the new-style search data. Page data is then marked as
                    // server-side and not yet requested, and reset so paging starts over with the
                    // new criteria.
                    uiObj.object = ShopItem.getGoodsFindDataByUI(uiHandler, uiHandler.isStatusFlag(1024));
                    uiObj.setPageClientData(false);
                    uiObj.setPageRequestUpdate(false);
                    uiObj.doResetPageData();
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Builds the goods trading window, the new layout 207 or the old layout 68. Item suits are
     * computed from the bag first, so equipment shown in the window has that data ready.
     */
    public static void createGoodsUI(boolean isNew) {
        GameWorld.doGetItemSuit(GameWorld.myPlayer.getBagAllEquip());
        int uitype = 68;//购买托售主界面
        if (isNew) {
            uitype = 207;
        }
        UIHandler xmlUI = UIHandler.createUIFromXML(uitype);
        UIObject.getUIObj(xmlUI);
        xmlUI.setDefaultListener();
        xmlUI.show();
        // The 1024 flag must be set before updateDataToGoodsUI below, which reads it to choose the
        // buy path.
        xmlUI.setStatusFlag(isNew, 1024);
        //购买消息提示
        xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH / 3 * 2, 2, true));
        
        // The new layout starts without a top-window selection and the old one starts with it, so
        // the flag passed is always the inverse of isNew.
        if (isNew) {
            updateDataToGoodsUI(xmlUI, false);
        } else {
            updateDataToGoodsUI(xmlUI, true);
        }
        addUI(xmlUI);
    }
    
    /**
     * Refreshes the trading window for its focused tab. The tab's panels are swapped in before any
     * data is written, because the widget lookups below only find widgets that
     * delAndAddGWidgetToGoods has merged in. The tab text is compared with GameText entries, so
     * the tab labels must use exactly those strings.
     */
    public static void updateDataToGoodsUI(UIHandler uiHandler, boolean isTopWinSelect) {
        if (uiHandler != null) {
            try {
                GWindow tabWindow = uiHandler.getGWindowByEventType(240);
                if (tabWindow != null) {
                    // Re-applying the stored focus index makes sure focusWidget points at a tab
                    // before it is read.
                    tabWindow.setFocus(tabWindow.focusIndex);
                    GLabel tabLabel = (GLabel)tabWindow.focusWidget;
                    if (tabLabel != null) {
                        String tabStr = tabLabel.getText();
                        //删除面板
                        delAndAddGWidgetToGoods(uiHandler, tabStr);
                        UIAction.processEquipMessageClear(uiHandler);
                        
                        //更新数据
                        boolean isNew = uiHandler.isStatusFlag(1024);
                        UIObject uiObj = (UIObject)uiHandler.getObj();
                        if (uiObj != null) {
                            GWindow listWindow = (GWindow)uiHandler.getGWidgetByEventType(20704);
                            if (tabStr.equals(GameText.getText(62))) {//购买
                                // Only for a top-window selection in the new layout: the page size
                                // is taken from the list's row count, and the search is rebuilt
                                // before the normal refresh.
                                if (isTopWinSelect) {
                                    if (listWindow != null && isNew) {
                                        //整理数据
                                        uiObj.setPageDisplayNum(listWindow.getChildNum());
                                        updateDataToGoodsBuy(uiHandler, false, isNew);
                                        uiObj.doResetPageData();
                                    }
                                }
                                updateDataToGoodsBuy(uiHandler, true, uiHandler.isStatusFlag(1024));
                            } else if (tabStr.equals(GameText.getText(113))) {//托售
                                updateDataToPlayerEquipUI(uiHandler, GameWorld.myPlayer, true);
                            } else if (tabStr.equals(GameText.getText(114))) {//求购
                                updateDataToGoodsPurchaseTypeWindow(uiHandler, tabStr);
                                updateDataToPlayerEquipUI(uiHandler, GameWorld.myPlayer, true);
                                // When the tab is entered from the top window in the new layout,
                                // any selected order is cleared and paging is reset for this tab.
                                if (isTopWinSelect) {
                                    if (isNew) {
                                        uiObj.setOrderItem(null);
                                        UIAction.processGoodsInitPage(uiHandler, tabStr);
                                    }
                                }
                            } else if (tabStr.equals(GameText.getText(115))) {//我的
                                updateDataToGoodsPurchaseTypeWindow(uiHandler, tabStr);
                                updateDataToGoodsPurchase(uiHandler, true);
                                if (isTopWinSelect) {
                                    if (isNew) {
                                        uiObj.setOrderItem(null);
                                        UIAction.processGoodsInitPage(uiHandler, tabStr);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Removes every trading panel from the frame and then adds back only those for tabStr. Panels
     * from layouts 67, 2 and 70 are created and merged in only if they are absent. Only event keys
     * not yet registered are copied, so widgets already in the window are never replaced. A tab
     * text that matches none of the branches leaves the frame without any of these panels.
     */
    public static void delAndAddGWidgetToGoods(UIHandler uiHandler, String tabStr) {
        GContainer frameContainer = uiHandler.getFrameContainer();
        if (frameContainer != null) {
            //购买列表
            GLinePanel panelBuy = (GLinePanel)uiHandler.getGWidgetByEventType(6811);
            frameContainer.remove(panelBuy, false);
            //购买匹配列表
            GLinePanel panelBuyList = (GLinePanel)uiHandler.getGWidgetByEventType(6812);
            frameContainer.remove(panelBuyList, false);
            //出售
            //出售列表
            GLinePanel panelSellList = (GLinePanel)uiHandler.getGWidgetByEventType(39);
            // The sell list is looked up before the merge, so on the first call panelSellList
            // stays null here even after layout 67 has been merged.
            if (panelSellList == null) {
                UIHandler xmlUI = UIHandler.createUIFromXML(67);
                Enumeration _en = xmlUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer)_en.nextElement();
                    if (uiHandler.vmGWidgets.get(key) == null) {
                        uiHandler.addEventGWidget((GWidget)xmlUI.vmGWidgets.get(key));
                    }
                }
            }
            frameContainer.remove(panelSellList, false);
            //物品列表
            GLinePanel panelSellBag = (GLinePanel)uiHandler.getGWidgetByEventType(44);
            //物品详细信息
            GLinePanel panelSellFrame = (GLinePanel)uiHandler.getGWidgetByEventType(42);
            if (panelSellBag == null) {
                UIHandler xmlUI = UIHandler.createUIFromXML(2);//道具面板
                Enumeration _en = xmlUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer)_en.nextElement();
                    if (uiHandler.vmGWidgets.get(key) == null) {
                        uiHandler.addEventGWidget((GWidget)xmlUI.vmGWidgets.get(key));
                    }
                }
            }
            frameContainer.remove(panelSellBag, false);
            frameContainer.remove(panelSellFrame, false);
            
            //求购
            //求购类型选择列表
            GLinePanel panelPurchaseType = (GLinePanel)uiHandler.getGWidgetByEventType(6817);
            GLinePanel panelPurchaseMyList = (GLinePanel)uiHandler.getGWidgetByEventType(6820);
            // Layout 70 is merged when either purchase panel is missing. Existing keys are kept,
            // so only the missing one is added.
            if ((panelPurchaseType == null) || (panelPurchaseMyList == null)) {
                UIHandler xmlUI = UIHandler.createUIFromXML(70);//求购主界面
                Enumeration _en = xmlUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer)_en.nextElement();
                    if (uiHandler.vmGWidgets.get(key) == null) {
                        uiHandler.addEventGWidget((GWidget)xmlUI.vmGWidgets.get(key));
                    }
                }
            }
            frameContainer.remove(panelPurchaseType, false);
            frameContainer.remove(panelPurchaseMyList, false);
            
            //我的
            //我的托付和我的购买选择列表
            GLinePanel panelPurchaseItemType = (GLinePanel)uiHandler.getGWidgetByEventType(6827);
            frameContainer.remove(panelPurchaseItemType, false);
            if (tabStr.equals(GameText.getText(62))) {
                frameContainer.add(panelBuy);
            } else if (tabStr.equals(GameText.getText(119))) {
                frameContainer.add(panelBuyList);
            } else if (tabStr.equals(GameText.getText(113))) {
                frameContainer.add(panelSellList);
                frameContainer.add(panelSellBag);
            } else if (tabStr.equals(GameText.getText(114))) {
                //求购列表
                frameContainer.add(panelPurchaseType);
                frameContainer.add(panelSellBag);
            } else if (tabStr.equals(GameText.getText(115))) {
                frameContainer.add(panelPurchaseType);
                frameContainer.add(panelPurchaseMyList);
            } else if (tabStr.equals(GameText.getText(120))) {
                frameContainer.add(panelPurchaseItemType);
            }
            // show() is called again so the frame lays out the panels that were just added.
            uiHandler.show();
        }
    }
    
    //购买界面
    public static void updateDataToGoodsBuy(UIHandler uiHandler, boolean isInit, boolean isNew) {
        if (uiHandler != null) {
            try {
                // Grade defaults to 3 when unset. Its colour is set together with its text.
                getStringByGWidgetEvent(uiHandler, 6802, true);
                byte grade = 0;
                GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6804);
                if (label != null) {
                    if (label.getObj() == null) {
                        label.setObj(new Byte((byte)3));
                    }
                    grade = ((Byte)label.getObj()).byteValue();
                    label.setLabelColor(Define.getGradeColor(grade));
                    label.setText(Define.getGradeString(grade, false));
                }
                label = (GLabel)uiHandler.getGWidgetByEventType(6806);
                if (label != null) {
                    if (label.getObj() == null) {
                        byte level = 0;
                        label.setObj(new Byte(level));
                    }
                    label.setText(Define.getGoodsLevelText((Byte)label.getObj()));
                }
                // In the new layout, the name typed into 6802 moves to the caption 20706 and the
                // input is cleared. When the input is blank, the caption shows the default
                // GameText 166. Search data is built before the input is cleared, so the typed
                // name is still used for this search.
                if (isNew) {
                    label = (GLabel)uiHandler.getGWidgetByEventType(20701);
                    if (label != null) {
                        Byte goodstype = new Byte((byte)0);
                        if (label.getObj() == null) {
                            label.setObj(goodstype);
                        }
                        label.setText(Define.getGoodsTypeText(((Byte)label.getObj()).byteValue()));
                    }
                    UIObject uiObj = (UIObject)uiHandler.getObj();
                    if (uiObj != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(20704);
                        if (listWindow != null) {
                            //整理数据
                            uiObj.setPageDisplayNum(listWindow.getChildNum());
                            uiObj.object = ShopItem.getGoodsFindDataByUI(uiHandler, isNew);
                            String strName = GameText.getText(166);
                            GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(6802);
                            if (label1 != null) {
                                if (!Tool.isNullText(label1.getText())) {
                                    strName = label1.getText();
                                }
                                label1.setText("");
                            }
                            label1 = (GLabel)uiHandler.getGWidgetByEventType(20706);
                            if (label1 != null) {
                                label1.setText(strName);
                            }
                            uiObj.setPageClientData(false);
                            uiObj.setPageRequestUpdate(false);
                            uiObj.doResetPageData();
                        }
                    }
                } else {
                    if (isInit) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(6801);
                        if (listWindow != null) {
                            listWindow.setFocus(listWindow.focusIndex);
                            int size = listWindow.getChildNum();
                            GIcon icon;
                            for (int i = 0; i < size; i++) {
                                icon = (GIcon)listWindow.getJavaChild(i);
                                if (icon != null) {
                                    // Cell i stands for goods type i + 1, while the icon table is
                                    // indexed from 0. The grade is read from 6804 and clamped at 0
                                    // for the icon.
                                    icon.setObj(new Byte((byte)(i + 1)));
                                    icon.setText(Define.getGoodsTypeText(i + 1));
                                    icon.setIconIndex(Define.getGoodsIcon(i), grade < 0 ? 0 : grade);
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Fills the 'my' list from GameWorld.shopList by row index. Rows beyond the list get a null
     * obj, the text "无物品" and icon -1. When isInit is false, rows are left as they are and only
     * the detail labels are refreshed.
     */
    public static void updateDataToGoodsPurchase(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(6825);
                if (listWindow != null) {
                    if (isInit) {
                        int size = listWindow.getChildNum();
                        for (int i = 0; i < size; i++) {
                            ShopItem shopItem = null;
                            if (!Tool.isArrayIndexOutOfBounds(i, GameWorld.shopList)) {
                                shopItem = (ShopItem)GameWorld.shopList.elementAt(i);
                            }
                            GLinePanel linePanel = (GLinePanel)listWindow.getJavaChild(i);
                            if (linePanel != null) {
                                linePanel.setObj(shopItem);
                                GLabel label = (GLabel)linePanel.getJavaChildByEvent(6809);
                                if (label != null) {
                                    label.setText(shopItem != null ? shopItem.name : "无物品");
                                }
                                GIcon icon = (GIcon)linePanel.getJavaChildByEvent(6810);
                                if (icon != null) {
                                    icon.setIconIndex(shopItem != null ? shopItem.bagIcon : -1, shopItem != null ? shopItem.grade : -1);
                                }
                            }
                        }
                        // Focus is only restored when nothing is focused, so an existing selection
                        // survives a refresh.
                        if (listWindow.focusWidget == null) {
                            listWindow.setFocus(listWindow.focusIndex);
                        }
                        //设置右边按钮
                        GWindow menuWindow = uiHandler.getGWindowByEventType(6826);
                        if (menuWindow != null) {
                            ((GLabel)menuWindow.getJavaChild(0)).setText(GameText.getText(123));
                            ((GLabel)menuWindow.getJavaChild(1)).setText(GameText.getText(124));
                        }
                    }
                    // The detail labels show the focused row's item. For a row with no item, each
                    // label is set to an empty string.
                    ShopItem shopItem = (ShopItem)listWindow.focusWidget.getObj();
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6821);
                    if (label != null) {
                        label.setText(shopItem != null ? ("" + shopItem.goodPurchaseCount + "/" + shopItem.quantity) : "");
                    }
                    label = (GLabel)uiHandler.getGWidgetByEventType(6822);
                    if (label != null) {
                        // The expiry is passed in minutes.
                        label.setText(shopItem != null ? Utilities.getTimeStrByMin((int)shopItem.expireTime, true) : "");
                    }
                    label = (GLabel)uiHandler.getGWidgetByEventType(6823);
                    if (label != null) {
                        label.setText(shopItem != null ? ("" + shopItem.money1) : "");
                    }
                    label = (GLabel)uiHandler.getGWidgetByEventType(6824);
                    if (label != null) {
                        label.setText(shopItem != null ? ("" + shopItem.money3) : "");
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * The list is rebuilt only once a purchase type has been chosen on 20702, and it is held
     * client-side with no server request. The page is reset either way.
     */
    public static void updateDataToPurchaseList(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(20702);
                    if (label != null && label.getObj() != null) {
                        label.setText(Define.getPurchaseTypeText(((Byte)label.getObj()).byteValue()));
                        byte type = ((Byte)label.getObj()).byteValue();
                        uiObj.setPageObjList((Vector)ShopItem.doGoodsPurchaseTypeListMsg(type)[0]);
                        uiObj.setPageClientData(true);
                        uiObj.setPageRequestUpdate(false);
                    }
                    uiObj.doResetPageData();
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Clears the selected order and stores the type chosen on 20703 for the page request. Nothing
     * is reset while no type is chosen.
     */
    public static void updateDataToPublishList(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    uiObj.setOrderItem(null);
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(20703);
                    if (label != null && label.getObj() != null) {
                        label.setText(Define.getPurchaseTypeText(((Byte)label.getObj()).byteValue()));
                        byte type = ((Byte)label.getObj()).byteValue();
                        uiObj.intValue1 = type;
                        uiObj.intValue2 = 114;
                        uiObj.doResetPageData();
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Row i holds the purchase type for i + 1, while its icon is indexed from 0. The right-hand
     * button label depends on the tab, and for any other tab it keeps its current text.
     */
    public static void updateDataToGoodsPurchaseTypeWindow(UIHandler uiHandler, String tabStr) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    uiObj.setOrderItem(null);
                    GWindow listWindow = uiHandler.getGWindowByEventType(6818);
                    if (listWindow != null) {
                        listWindow.setFocus(listWindow.focusIndex);
                        int size = listWindow.getChildNum();
                        for (int i = 0; i < size; i++) {
                            GLinePanel linePanel = (GLinePanel)listWindow.getJavaChild(i);
                            if (linePanel != null) {
                                linePanel.setObj(new Byte(Define.getPurchaseType(i + 1)));
                                GLabel label =  (GLabel)linePanel.getJavaChildByEvent(6809);
                                if (label != null) {
                                    label.setText(Define.getPurchaseTypeText(i + 1));
                                }
                                GIcon icon = (GIcon)linePanel.getJavaChildByEvent(6810);
                                if (icon != null) {
                                    icon.setIconIndex(Define.getPurchaseIcon(i), 0);
                                }
                            }
                        }
                        //设置右边按钮
                        GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6819);
                        if (label != null) {
                            if (tabStr.equals(GameText.getText(114))) {
                                label.setText("查看订单");
                            } else if (tabStr.equals(GameText.getText(115))) {
                                label.setText("发布订单");
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    public static void createWorldGridMenu() {
        UIHandler xmlUI = UIHandler.createUIFromXML(212);
        xmlUI.setDefaultListener();
        xmlUI.show();
        addUI(xmlUI);
    }
    
    /**
     * Does nothing when there is no player. The card is built from the player and attached to the
     * UI object before show(), so the photo update after show() can use it.
     */
    public static void createCreateCardUI() {
        Player palyer = GameWorld.myPlayer;
        if (palyer != null) {
            UIHandler xmlUI = UIHandler.createUIFromXML(155);
            PlayerCard playerCard = PlayerCard.doGetPlayerCard(palyer);
            UIObject uiObj = UIObject.getUIObj(xmlUI);
            uiObj.setPlayerCard(playerCard);
            uiObj.setPlayer(palyer);
            xmlUI.setListener(KeyUIAction.getUIActionInstance());
            xmlUI.show();
            PlayerInfoUIAction.updatePlayerPhotoUI(xmlUI, palyer, true);
            addUI(xmlUI);
        }
    }
  


    public static void createLoginMenuUI() {
        // 导入广告数据
        boolean isopen = true;
        // Login ads are shown at most once. isshowloginad is cleared whenever ads were loaded,
        // whether or not initUI2 succeeds.
        if (isopen && GameCanvas.isshowloginad) {
            int temscreen = 0;
            Vector vList = com.belteria.common.Tool.doInitAd(GameWorld.CP_ID, temscreen);
            if (vList != null && vList.size() > 0) {
                if (GameCanvas.advertisement == null) {
                    GameCanvas.advertisement = new Advertisement();
                }
                if (GameCanvas.advertisement != null) {
                    GameCanvas.advertisement.vadList = new Vector();
                    for (int i = 0; i < vList.size(); i++) {
                        AndAdvertisement ad = (AndAdvertisement) vList.elementAt(i);
                        Advertisement addata = new Advertisement();
                        // Entries without image bytes are skipped. The image bytes are copied so
                        // the stored ad does not share the array with the source list.
                        if (ad != null && ad.adImgData != null && ad.adImgData.length > 0) {
                            addata.adImgData = new byte[ad.adImgData.length];
                            System.arraycopy(ad.adImgData, 0, addata.adImgData, 0, ad.adImgData.length);
                            addata.adDesc = ad.adDesc;
                            addata.adUrl = ad.adUrl;
                            addata.adtype = (byte) ad.adtype;
                            GameCanvas.advertisement.vadList.addElement(addata);
                        }
                    }
                }
            }
            if (GameCanvas.advertisement != null && GameCanvas.advertisement.vadList != null
                    && GameCanvas.advertisement.vadList.size() > 0) {
                // When the ad UI opens, it replaces the login menu for now, and the login menu is
                // not built on this call.
                if (GameCanvas.advertisement.initUI2()) {
                    GameCanvas.isshowloginad = false;
                    return;
                }
                GameCanvas.isshowloginad = false;
            }
        }
        int type = 215;
        UIHandler xmlUI = createUIFromXML(type);
        xmlUI.setDefaultListener();
        xmlUI.show();
        addUI(xmlUI);
        // Status flag 16 is cleared on the login screen before its data is filled.
        xmlUI.setStatusFlag(false, 16);
        updateDataToLoginUI(xmlUI);
    }

    public static void createMainMenuUI() {
        UIHandler xmlUI = createUIFromXML(213);
        xmlUI.setDefaultListener();
        GWindow listWindow = xmlUI.getGWindowByEventType(21301);
        // Focus is placed on the first menu entry so key input works immediately.
        if (listWindow != null)
            listWindow.setFirstFocus();
        xmlUI.show();
        addUI(xmlUI);
    }

    public static void createTouristUI() {
        ListPlayer malePlayer = new ListPlayer();
        malePlayer.setSex((byte) 0);
        // The model is picked at random in the range given to Tool.rand for each sex.
        malePlayer.setModel((byte) Tool.rand(0, 2));
        malePlayer.setName("无名侠客");
        ListPlayer femalePlayer = new ListPlayer();
        femalePlayer.setSex((byte) 1);
        femalePlayer.setModel((byte) Tool.rand(0, 2));
        femalePlayer.setName("无名法师");
        Vector objList = new Vector();
        objList.addElement(malePlayer);
        objList.addElement(femalePlayer);
        UIHandler xmlUI = createUIFromXML(107);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.object = objList;
        updateDataToTouristUI(xmlUI);
        xmlUI.setDefaultListener();
        xmlUI.show();
        addUI(xmlUI);
    }

    public static void updateDataToTouristUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    Vector objList = (Vector) uiObj.object;
                    if (objList != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(10701);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) {
                                listWindow.setFirstFocus();
                            }
                            // Window child i is paired with list entry i, so the male hero fills
                            // the first slot and the female mage fills the second.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GContainer container = (GContainer) listWindow.getJavaChild(i);
                                if (container != null) {
                                    ListPlayer listPlayer = (ListPlayer) objList.elementAt(i);
                                    if (listPlayer != null) {
                                        container.setObj(listPlayer);
                                        listPlayer.setStyleDataToIcon();
                                        listPlayer.refreshWorldSprite();
                                        GGameIcon gameIcon = (GGameIcon) container
                                                .getJavaChildByEvent(10703);
                                        if (gameIcon != null) {
                                            // The icon gets a cloned sprite, so animating the icon
                                            // does not share state with the player's world sprite.
                                            gameIcon.setSprite(GameSprite.cloneSprite(listPlayer.getPlayerSprite()));
                                        }
                                        GLabel label = (GLabel) container
                                                .getJavaChildByEvent(10704);
                                        if (label != null) {
                                            label.setText(listPlayer.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static void createPlayerEventUI() {
        // The event list is refreshed before the window reads GameWorld.playerEventList.
        GameWorld.refreshPlayerEvent();
        UIHandler xmlUI = createUIFromXML(104);
        xmlUI.setDefaultListener();
        xmlUI.show();
        // Data is filled after show(), unlike most screens here, which fill before showing.
        updateDataToPlayerEventUI(xmlUI);
        addUI(xmlUI);
    }

    public static void updateDataToPlayerEventUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(10401);
                if (listWindow != null) {
                    // The scroll position is saved before the list is emptied, so rebuilding the
                    // event list does not jump back to the top.
                    int oldScrollPos = 0;
                    if (listWindow.getScrollBar() != null) {
                        oldScrollPos = listWindow.getScrollBar().getScrollPos();
                    }
                    listWindow.takeAway();
                    GContainer libContainer = (GContainer) uiHandler.getGWidgetByEventType(10402);
                    if (libContainer != null) {
                        Vector playerEventList = GameWorld.playerEventList;
                        for (int i = 0; i < playerEventList.size(); i++) {
                            ObjectData playerEvent = (ObjectData) playerEventList.elementAt(i);
                            if (playerEvent != null) {
                                GContainer container = (GContainer) libContainer.getClone();
                                container.setObj(playerEvent);
                                GLabel label = (GLabel) container.getJavaChildByEvent(10403);
                                if (label != null) {
                                    // Each row reads "[str0]str1".
                                    label.setText("[" + playerEvent.str0 + "]" + playerEvent.str1);
                                }
                                listWindow.add(container);
                            }
                        }
                        listWindow.show();
                        // The previous focus index is reapplied. If that index no longer exists,
                        // focus falls back to the first row.
                        listWindow.setFocus(listWindow.focusIndex);
                        if (listWindow.focusWidget == null) {
                            listWindow.setFirstFocus();
                        }
                        // The saved position is applied as a negative child offset after the rows
                        // are re-added.
                        listWindow.setChildrenOffset(0, -oldScrollPos);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static void createUCAndroidPayInfoUI(PayInfo payInfo) {
        if (payInfo != null) {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // Event 11244 triggers the recharge action. The second choice uses event -1, which
            // only closes the message.
            Tool.addChoiceMenu(menuList, "充值", eventList, 11244);
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
            createAreaMessageWin(payInfo.getPayListInfo(), Tool.getStringArrayByVector(menuList), eventList,
                    UIAction.getUIActionInstance(), (byte) 40, null);
        }
    }

    public static void createPayInfoListUI2(PayInfo payInfo) {
        if (payInfo != null) {
            // The pay info shown here is a new instance derived from the given one, keeping its
            // isNew setting. A null result is reported as an error.
            PayInfo newOnlyInstance = PayInfo.getNewOnlyInstance(payInfo, false, payInfo.isNew);
            if (newOnlyInstance == null) {
                alertMessage("充值功能出错!");
            } else {
                UIHandler xmlUI = createUIFromXML(102);
                UIObject.getUIObj(xmlUI).setPayInfo(newOnlyInstance);
                updateDataToPayInfoListUI(xmlUI, true);
                xmlUI.setDefaultListener();
                xmlUI.show();
                addUI(xmlUI);
            }
        }
    }

    /**
     * The multi-layer pay list is always used.
     */
    public static boolean isPayMultilayer() {
        return true;
    }

    public static void createPayInfoListUI() {
        // Tourists cannot open the recharge list, and the method returns without any message.
        if (!GameWorld.checkTourist()) {
            boolean isnewpay = true;
            boolean isnew = isPayMultilayer();
            PayInfo payInfo = null;
            if (isnewpay) {
                payInfo = PayInfo.getNewOnlyInstance(null, true, isnew);
            } else {
                payInfo = PayInfo.getOnlyInstance();
            }
            if (payInfo == null) {
                alertMessage("充值功能出错!");
            } else {
                boolean isSpecialPay = false;
                // The special-pay branch is never taken while isSpecialPay is false, so the XML
                // list (102) is always used.
                if (isSpecialPay) {
                    createUCAndroidPayInfoUI(payInfo);
                } else {
                    UIHandler xmlUI = createUIFromXML(102);
                    UIObject.getUIObj(xmlUI).setPayInfo(payInfo);
                    updateDataToPayInfoListUI(xmlUI, true);
                    xmlUI.setDefaultListener();
                    xmlUI.show();
                    addUI(xmlUI);
                }
            }
        }
    }

    public static void updateDataToPayInfoListUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                // Player money is refreshed on every call. The bill list is rebuilt only on init.
                updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
                if (isInit) {
                    PayInfo payInfo = uiHandler.getUIObject().getPayInfo();
                    if (payInfo != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(10201);
                        if (listWindow != null) {
                            // Old rows are removed before the clones are added, so a rebuild never
                            // duplicates entries.
                            listWindow.takeAway();
                            GContainer libContainer = (GContainer) uiHandler.getGWidgetByEventType(10202);
                            if (libContainer != null) {
                                Vector payList = payInfo.getBillList();
                                if (payList != null && payList.size() > 0) {
                                    for (int i = 0; i < payList.size(); i++) {
                                        PayInfo object = (PayInfo) payList.elementAt(i);
                                        if (object != null) {
                                            GContainer container = (GContainer) libContainer
                                                    .getClone();
                                            container.setObj(object);
                                            GLabel label = (GLabel) container
                                                    .getJavaChildByEvent(10203);
                                            if (label != null) {
                                                label.setText(object.getTitle());
                                            }
                                            GWidget gwidget = container
                                                    .getJavaChildByEvent(10204);
                                            if (gwidget != null) {
                                                String info = object.getInfo();
                                                // The info widget may be a label or a text area, and
                                                // both get the same text. Other widget types are
                                                // left untouched.
                                                if (gwidget instanceof GLabel) {
                                                    ((GLabel) gwidget).setText(info);
                                                } else if (gwidget instanceof GTextArea) {
                                                    ((GTextArea) gwidget).setText(info);
                                                }
                                            }

                                            listWindow.add(container);
                                        }
                                    }
                                    // Focus is set only when the list has entries, so an empty
                                    // bill list leaves nothing focused.
                                    if (listWindow.focusWidget == null) {
                                        listWindow.setFirstFocus();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static UIHandler createBagOperateUI(byte subType, UIHandler parentUI, Object paramObj) {
        UIHandler xmlUI;
        // When the safe-lock check fails, no UI is built and null is returned.
        if (!SafeLock.doSafeLockVerify()) {
            xmlUI = null;
        } else {
            xmlUI = createUIFromXML(96);
            xmlUI.setSubType(subType);
            xmlUI.setParent(parentUI);
            xmlUI.getFrameContainer().setObj(GameWorld.myPlayer);
            GContainer bagContainer = (GContainer) xmlUI.getGWidgetByEventType(44);
            // This uses the same borrowing scheme as the storage UI. Existing widgets in layout 96
            // are never replaced by widgets from the bag UI.
            if (bagContainer == null) {
                // borrow the missing widgets from the bag UI
                UIHandler bagUI = createUIFromXML(2);
                Enumeration _en = bagUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer) _en.nextElement();
                    if (xmlUI.vmGWidgets.get(key) == null) {
                        xmlUI.addEventGWidget((GWidget) bagUI.vmGWidgets.get(key));
                    }
                }
                GContainer bagContainer1 = (GContainer) xmlUI
                        .getGWidgetByEventType(44);
                // Here the unshown, unregistered handler is returned rather than null, so callers
                // get a non-null value even though the container is missing.
                if (bagContainer1 == null) {
                    alertMessage("背包操作容器不存在!");
                    return xmlUI;
                }
                xmlUI.getFrameContainer().add(bagContainer1);
            }
            GLabel title = (GLabel) xmlUI.getGWidgetByEventType(9601);
            GLabel menu = (GLabel) xmlUI.getGWidgetByEventType(38);

            if (subType == 0) {
                if (title != null) {
                    title.setText("邮件附件选择");
                }
                if (menu != null) {
                    menu.setText("插入");
                    menu.setEventType(11150);
                }
                // All mail selection marks are cleared first, then only the items already attached
                // are marked again. This way the bag reflects the current attachment list.
                PlayerBag.clearBagAllItemStatus(GameWorld.myPlayer, 1);

                if (paramObj != null) {
                    Item[] attachItem = (Item[]) paramObj;
                    for (int i = 0; attachItem != null && i < attachItem.length; i++) {
                        Item item = attachItem[i];
                        if (item != null) {
                            // The attachment's slotPos indexes the player's bag, so the selection
                            // mark lands on the bag copy of the item.
                            GameWorld.myPlayer.bag.getItem(item.slotPos).setMailSelect(true);
                        }
                    }
                }

            } else if (subType == 1) {
                if (title != null) {
                    title.setText("我要供应物品");
                }
            } else if (subType == 2) {
                if (title != null) {
                    title.setText("插入物品");
                }
                if (menu != null) {
                    menu.setText("插入");
                    menu.setEventType(11150);
                }
            }
            xmlUI.setDefaultListener();
            xmlUI.show();
            updateDataToBagOperateUI(xmlUI, true);
            addUI(xmlUI);
        }
        return xmlUI;
    }

    public static void updateDataToBagOperateUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GWindow bagWindow = (GWindow) uiHandler.getGWidgetByEventType(34);
                if (bagWindow != null) {
                    if (bagWindow.focusWidget == null) {
                        bagWindow.setFirstFocus();
                    }
                    if (isInit) {
                        updateDataToMyPlayerBag(uiHandler, GameWorld.myPlayer);
                    }
                    // The item comes from the focused bag icon, so the description follows the
                    // focus after each refresh.
                    Item item = (Item) bagWindow.focusWidget.getObj();
                    GTextArea textArea = (GTextArea) uiHandler
                            .getGWidgetByEventType(9602);
                    if (textArea != null) {
                        // The description is wrapped to the text area width minus 14 pixels. When
                        // nothing is focused or the slot is empty, the text is cleared.
                        textArea.setText(item != null ? item.getDesc(GameWorld.myPlayer, textArea.getW() - 14, true) : "");
                        GLinePanel glpanel = (GLinePanel)uiHandler.getGWidgetByEventType(11356);
                        // The line panel 11356 is hidden on every refresh, both here and in
                        // storage.
                        if(glpanel != null) {
                        	glpanel.setShow(false);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static UIHandler createStorageUI(byte subType, Player player) {
        UIHandler xmlUI;
        if (player == null || player.bag == null) {
            xmlUI = null;
        } else {
            xmlUI = createUIFromXML(95);
            xmlUI.setSubType(subType);
            xmlUI.getFrameContainer().setObj(player);
            UIObject uiObj = UIObject.getUIObj(xmlUI);
            uiObj.setPlayer(player);

            // Query mode (flag 8192) starts off each time storage is opened.
            xmlUI.setStatusFlag(false, 8192);

            Country country = new Country(GameWorld.myPlayer.getCountryId());
            uiObj.setCountry(country);

            GContainer bagContainer = (GContainer) xmlUI.getGWidgetByEventType(44);
            // If the storage layout lacks the bag container (event 44), it is borrowed from the
            // bag UI (layout 2). Only keys the storage layout does not already have are copied, so
            // its own widgets take priority.
            if (bagContainer == null) {
                // borrow the missing widgets from the bag UI
                UIHandler bagUI = createUIFromXML(2);
                Enumeration _en = bagUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer) _en.nextElement();
                    if (xmlUI.vmGWidgets.get(key) == null) {
                        xmlUI.addEventGWidget((GWidget) bagUI.vmGWidgets.get(key));
                    }
                }
                GContainer bagContainer1 = (GContainer) xmlUI.getGWidgetByEventType(44);
                // If the container still cannot be found, the storage UI is abandoned and null is
                // returned.
                if (bagContainer1 == null) {
                    alertMessage("仓库背包容器不存在!");
                    return null;
                }
                xmlUI.getFrameContainer().add(bagContainer1);
            }

            // The title label is required. Without it, xmlUI becomes null and nothing is shown or
            // registered.
            GLabel titleLabel = (GLabel) xmlUI.getGWidgetByEventType(9504);
            if (titleLabel == null) {
                alertMessage("仓库标题不存在!");
                xmlUI = null;
            } else {
                if (subType == 0) {
                    // The personal storage list request must succeed before the window is shown.
                    // On failure nothing is added and null is returned.
                    if (!GameWorld.doStorageListAction(player)) {
                        alertMessage("打开仓库失败!");
                        return null;
                    }
                    titleLabel.setText("个人仓库");
                } else if (subType == 3) {
                    titleLabel.setText("个人仓库");
                } else if (subType == 1) {
                    // Country storage (false) and country welfare (true) share one list request. A
                    // failed request returns null without an alert.
                    if (!country.doCountryStorageList(false)) {
                        return null;
                    }
                    titleLabel.setText("国家仓库");
                } else if (subType == 2) {
                    if (!country.doCountryStorageList(true)) {
                        return null;
                    }
                    titleLabel.setText("国家福利");
                } else if (subType == 4) {
                    String strtitle = "VIP仓库";
                    // VIP storage must load before display. Subtypes 3 and 5 reuse an already
                    // loaded list and skip the request.
                    if (!GameWorld.doVIPStorageListAction(player)) {
                        return null;
                    }
                    titleLabel.setText(strtitle);
                } else if (subType == 5) {
                    String strtitle = "VIP仓库";
                    titleLabel.setText(strtitle);
                }
                xmlUI.setDefaultListener();
                xmlUI.show();
                // Item suit data for the player's equipment is requested before the grid is
                // filled.
                GameWorld.doGetItemSuit(player.getBagAllEquip());
                updateDataToStorageUI(xmlUI, true);
                addUI(xmlUI);
            }
        }
        return xmlUI;
    }

    public static void updateDataToStorageUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                int subType = uiHandler.getSubType();
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    Player player = uiObj.getPlayer();
                    if (player != null) {
                        Country country = uiObj.getCountry();
                        if (country != null) {
                            GWindow storageWindow = (GWindow) uiHandler
                                    .getGWidgetByEventType(9502);
                            if (storageWindow != null) {
                                // Extra icons are only added on init, so repeated refreshes do not
                                // grow the window.
                                if (isInit) {
                                    GIcon gicon;
                                    if (subType == 1) {
                                        gicon = (GIcon) uiHandler
                                                .getGWidgetByEventType(9503);
                                        // Country storage grows from 60 icons up to numStore. For
                                        // example, numStore 80 clones 20 extra icons from the 9503
                                        // template, and numStore 60 or less adds none.
                                        if (gicon != null && country.numStore > 60) {
                                            for (int i = 60; i < country.numStore; i++) {
                                                GIcon icondata = (GIcon) gicon.getClone();
                                                // A null clone stops the loop rather than adding a
                                                // null child.
                                                if (icondata == null) {
                                                    break;
                                                }
                                                storageWindow.add(icondata);
                                            }
                                            storageWindow.show();
                                        }
                                    }
                                    if (subType == 4
                                            || subType == 5) {
                                        gicon = (GIcon) uiHandler
                                                .getGWidgetByEventType(9503);
                                        if (gicon != null) {
                                            // VIP storage size follows the second VIP level: 7
                                            // gives 102, 8 gives 114, 9 gives 126, and any other
                                            // level gives 90. Counting from 60, level 8 adds 54
                                            // icons.
                                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                                            int maxSize;
                                            if (vipLevel2 == 7) {
                                                maxSize = 102;
                                            } else if (vipLevel2 == 8) {
                                                maxSize = 114;
                                            } else if (vipLevel2 == 9) {
                                                maxSize = 126;
                                            } else {
                                                maxSize = 90;
                                            }
                                            for (int i = 60; i < maxSize; i++) {
                                                GIcon icondata = (GIcon) gicon.getClone();
                                                if (icondata == null) {
                                                    break;
                                                }
                                                storageWindow.add(icondata);
                                            }
                                            storageWindow.show();
                                        }
                                    }
                                }
                                // Each storage icon maps to a slot whose index depends on the
                                // storage kind. Personal storage (0, 3) is offset by 90, so icon 0
                                // is bag slot 90. VIP storage (4, 5) is offset by 150, so icon 0
                                // is bag slot 150. Country storage (1, 2) uses the icon position
                                // directly.
                                for (int pos = 0; pos < storageWindow.getChildNum(); pos++) {
                                    GIcon icon = (GIcon) storageWindow.getJavaChild(pos);
                                    boolean isValid = false;
                                    Item item = null;
                                    if (subType == 0
                                            || subType == 3) {
                                        int index = pos + 90;
                                        isValid = player.bag.isValidStoragePos(index);
                                        item = player.bag.getItem(index);
                                    } else if (subType == 1
                                            || subType == 2) {
                                        isValid = country.isValidStoragePos(pos);
                                        item = country.getStoreItem(pos);
                                    } else if (subType == 4
                                            || subType == 5) {
                                        int index = pos + 150;
                                        isValid = player.bag.isValidVipStoragePos(index);
                                        item = player.bag.getItem(index);
                                    }
                                    // Slots the bag or country reports as invalid are masked
                                    // instead of filled, so locked slots stay visible but empty.
                                    if (!isValid) {
                                        icon.setMask(true);
                                    } else {
                                        // Flag 8192 is passed through so icons render in query
                                        // mode when it is set.
                                        updateItemToGIcon(item, icon,
                                                uiHandler.isStatusFlag(8192));
                                    }
                                }
                                // Focus, key capture and the item name are only set on init, so
                                // later refreshes keep the user's current focus.
                                if (isInit) {
                                    storageWindow.setFirstFocus();
                                    storageWindow.setCatchKey(true);
                                    storageWindow.setKeyValue(true);
                                    updateItemNameToBagUI(uiHandler, storageWindow.focusWidget);
                                }
                                // The player's own bag is refreshed after the storage grid so both
                                // halves of the screen show the same state.
                                updateDataToMyPlayerBag(uiHandler, uiObj.getPlayer());
                                GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(11316);
                                if (glabel != null) {
                                    // The label shows the action that toggles query mode: "关闭查询"
                                    // while flag 8192 is set, otherwise "查询".
                                    if (uiHandler.isStatusFlag(8192)) {
                                        glabel.setText("关闭查询");
                                    } else {
                                        glabel.setText("查询");
                                    }
                                }
                                
                                GLinePanel glpanel = (GLinePanel)uiHandler.getGWidgetByEventType(11356);
                                if(glpanel != null) {
                                	glpanel.setShow(false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

	public static void createServerListUI() {
		// An empty or missing area list stops here, before any UI is built. The single-list layout
		// below reads elementAt(0) and relies on this check.
		if ((ServerInfo.gameAreaList == null) || (ServerInfo.gameAreaList.size() <= 0)) {
			alertMessage("没有服务器列表可以进入!");
			return;
		}
		
		UIHandler ui = createUIFromXML(214);
		ui.setDefaultListener();
		ui.show();

		GLabel gLabel = (GLabel)ui.getGWidgetByEventType(21401);
		if (gLabel != null) {
			gLabel.setText(ServerInfo.getLastLoginName());
		}
		
		if (updateDataToServerListUI(ui, true)) {
			addUI(ui);
		}
	}
	
	public static boolean updateDataToServerListUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null)
			return false;
		try {
			Vector areaList = ServerInfo.gameAreaList;
			GWindow gWindow = uiHandler.getGWindowByEventType(21411);
			GWindow gWindowAll = uiHandler.getGWindowByEventType(21412);
			// The layout decides the mode. Without either split window (21411 or 21412), the area
			// list is drawn as one tree window (21402), with the selected area's lines listed
			// beneath it.
			if (gWindow == null && gWindowAll == null) {
				boolean flag = false;
				
				gWindow = uiHandler.getGWindowByEventType(21402);
				if (gWindow == null)
					return flag;
				
				// On the first build with nothing chosen, the first area becomes the selection. On
				// later refreshes the previous selection in gWindow's object is kept.
				if (isInit && gWindow.getObj() == null) {
					gWindow.setObj(areaList.elementAt(0));
				}
				GContainer gContainerLib = (GContainer)uiHandler.getGWidgetByEventType(21403);
				if (gContainerLib == null)
					return flag;
				GContainer gGContainerLineLib = (GContainer)uiHandler.getGWidgetByEventType(21407);
				if (gGContainerLineLib == null)
					return flag;
				
				// The scroll position is read before clear() resets the window. It is only
				// reapplied, as a negative child offset, on refreshes and after show(), so the
				// list does not jump back to the top.
				int oldScrollPos = 0;
				if (gWindow.getScrollBar() != null) {
					oldScrollPos = gWindow.getScrollBar().getScrollPos();
				}
				
				gWindow.clear();
				
				for (int i = 0; i < areaList.size(); i++) {
					ServerInfo areaServer = (ServerInfo)areaList.elementAt(i);
					if (areaServer != null) {
						GContainer gContainer = (GContainer)gContainerLib.getClone();
						gContainer.setObj(areaServer);
						GLabel gLabel = (GLabel)gContainer.getJavaChildByEvent(21404);
						if (gLabel != null)
							gLabel.setText(areaServer.name + areaServer.getTag());
						gLabel = (GLabel)gContainer.getJavaChildByEvent(21405);
						if (gLabel != null)
							gLabel.setText(String.valueOf(areaServer.actorCount));
						gLabel = (GLabel)gContainer.getJavaChildByEvent(21406);
						if (gLabel != null)
							gLabel.setText(areaServer.getStatus());
						
						gWindow.add(gContainer);
						
						// Only the area matching the stored selection gets focus and has its line
						// servers inserted right after its own row. All other areas stay
						// collapsed.
						if (areaServer.equal(gWindow.getObj())) {
							gWindow.setFocus(gContainer);
							// Single-line areas never expand, even when selected.
							if (!areaServer.isSingleLineArea()) {
								Vector lineList = areaServer.getLineList();
								if (lineList != null && lineList.size() > 0) {
									for (int j = 0; j < lineList.size(); j++) {
										ServerInfo lineServer = (ServerInfo)lineList.elementAt(j);
										if (lineServer != null) {
											GContainer gGContainerLine = (GContainer)gGContainerLineLib.getClone();
											gGContainerLine.setObj(lineServer);
											gLabel = (GLabel)gGContainerLine.getJavaChildByEvent(21408);
											if (gLabel != null)
												gLabel.setText(lineServer.name);
											gLabel = (GLabel)gGContainerLine.getJavaChildByEvent(21409);
											if (gLabel != null)
												gLabel.setText(lineServer.getStatus());
											
											gWindow.add(gGContainerLine);
										}
									}
								}
							}
						}
					}
				}
				// If no row matched the selection, focus falls back to the window's current focus
				// index.
				if (gWindow.focusWidget == null)
					gWindow.setFocus(gWindow.focusIndex);

				uiHandler.show();
				
				// The initial build keeps the default top position. Only updates restore the old
				// scroll offset.
				if (!isInit)
					gWindow.setChildrenOffset(0, -oldScrollPos);
				
				flag = true;
				// True tells createServerListUI to register the UI. Every early return above gives
				// false, and then the UI is shown but never added.
				return flag;
			}
			else {
				// The four row templates are cloned per server by state. A missing template means
				// servers in that state get no row at all.
				GWidget gLabelMaintainLib = uiHandler.getGWidgetByEventType(21413);
				GWidget gLabelFullLib = uiHandler.getGWidgetByEventType(21414);
				GWidget gLabelExplodeLib = uiHandler.getGWidgetByEventType(21415);
				GWidget gLabelCommonLib = uiHandler.getGWidgetByEventType(21416);
				
				if (gWindow != null) {
					gWindow.clear();
					// Only the first two areas (indexes 0 and 1) go into gWindow. The rest go into
					// gWindowAll below, so the two windows never share an area.
					for (int i = 0; i < areaList.size() && i <= 1; i++) {
						ServerInfo areaServer = (ServerInfo)areaList.elementAt(i);
						if (areaServer != null) {
							GLabel gLabel = null;
							// State codes map to templates: 3 full, 2 busy, 4 or 6 maintenance,
							// and anything else normal.
							if (areaServer.state == 3) {	// 爆满
								if (gLabelFullLib != null) {
									gLabel = (GLabel)gLabelFullLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									// Every clone in this window gets event type 21414, even when
									// cloned from another template. This lets a click be told
									// apart from the all-servers window, which uses 21415.
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
							else if (areaServer.state == 2) { // 火爆
								if (gLabelExplodeLib != null) {
									gLabel = (GLabel)gLabelExplodeLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
							else if (areaServer.state == 4 || areaServer.state == 6) { // 维护
								if (gLabelMaintainLib != null) {
									gLabel = (GLabel)gLabelMaintainLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
							else { // 正常
								if (gLabelCommonLib != null) {
									gLabel = (GLabel)gLabelCommonLib.getClone();
									gLabel.setObj(areaServer);
									gLabel.setText(areaServer.name);
									gLabel.setEventType(21414);
									gWindow.add(gLabel);
								}
							}
						}
					}
					if (gWindow.focusWidget == null) {
						gWindow.setFocus(gWindow.focusIndex);
					}
				}
				
				if (gWindowAll != null) {
					int oldScrollPos = 0;
					if (gWindowAll.getScrollBar() != null) {
						oldScrollPos = gWindowAll.getScrollBar().getScrollPos();
					}
					gWindowAll.clear();
					for (int i = 0; i < areaList.size(); i++) {
						// Skips the two areas already placed in gWindow. With three areas, only
						// index 2 lands here.
						if (i > 1) {
							ServerInfo areaServer = (ServerInfo)areaList.elementAt(i);
							if (areaServer != null) {
								GLabel gLabel = null;
								if (areaServer.state == 3) { // 爆满
									if (gLabelFullLib != null) {
										gLabel = (GLabel)gLabelFullLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}
								}
								else if (areaServer.state == 2) { // 火爆
									if (gLabelExplodeLib != null) {
										gLabel = (GLabel)gLabelExplodeLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}
								}
								else if (areaServer.state == 4 || areaServer.state == 6) { // 维护
									if (gLabelMaintainLib != null) {
										gLabel = (GLabel)gLabelMaintainLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}	
								}
								else { // 正常
									if (gLabelCommonLib != null) {
										gLabel = (GLabel)gLabelCommonLib.getClone();
										gLabel.setObj(areaServer);
										gLabel.setText(areaServer.name);
										gLabel.setEventType(21415);	
										gWindowAll.add(gLabel);
									}
								}
							}
						}
					}
					if (gWindowAll.focusWidget == null)
						gWindowAll.setFocus(gWindowAll.focusIndex);
					
					// Same rule as the tree layout: the saved scroll offset is restored only on
					// refresh.
					if (!isInit) {
						gWindowAll.setChildrenOffset(0, -oldScrollPos);
					}
				}
				
				uiHandler.show();
				return true;
			}			
		}
		catch(Exception e) {
		}
		
		return false;
	}
	
	public static void createSeeAchieveUI(Model model, boolean isShopView) {
		if (model != null) {
			UIHandler ui = createUIFromXML(206);
			UIObject uiObject = UIObject.getUIObj(ui);
			GWindow gwindow = ui.getGWindowByEventType(20606);
			if (gwindow != null) {
				// The page size equals the number of prebuilt row slots in the list window. Each
				// page fills exactly those slots.
				uiObject.setPageDisplayNum(gwindow.getChildNum());
				Achieve achieve = new Achieve();
				achieve.setId(model.getId());
				// The play type is 2 when viewing from the shop and 1 otherwise. It is set before
				// getPageData so the fetch uses it.
				if (isShopView) {
					achieve.setPlayType((byte)2);
				}
				else {
					achieve.setPlayType((byte)1);
				}
				
				uiObject.setAchieve(achieve);
				uiObject.getPageData();
				ui.setDefaultListener();
				ui.show();
				GLabel gLabel = (GLabel)ui.getGWidgetByEventType(20601);
				if (gLabel != null)
					gLabel.setText(Utilities.manageString("%U的成就", model.getName()));
	
				// The first fill runs after show() and before the UI is registered.
				updatedataToSeeAchieveUI(ui);
				addUI(ui);
			}
		}
	}
	
	public static void updatedataToSeeAchieveUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Achieve achieve = uiObject.getAchieve();
				if (achieve != null) {
					GLabel gLabel = (GLabel)uiHandler.getGWidgetByEventType(20604);
					if (gLabel != null && achieve != null) {
						// checkType 1 shows the full achievement list title. Any other value is
						// treated as comparison mode.
						if (achieve.checkType == 1)
							gLabel.setText("所有成就");
						else 
							gLabel.setText("成就对比");
			
					}
					
					GWindow playGWindow = uiHandler.getGWindowByEventType(20610);
					if (playGWindow != null && playGWindow.focusWidget == null)
						playGWindow.setFirstFocus();
						
					GWindow listGWindow = uiHandler.getGWindowByEventType(20606);
					if (listGWindow != null) {
						if (listGWindow.focusWidget == null) 
							listGWindow.setFirstFocus();
						
						// Every slot is rewritten. Slots past the end of the page data get a null
						// object and empty texts, so stale rows from a previous page disappear.
						for (int i = 0; i < listGWindow.getChildNum(); i++) {
							GContainer gContainer = (GContainer)listGWindow.getJavaChild(i);
							if (gContainer != null) {
								// 对象
								Achieve achievedata = achieve.getSeeAchieveInfoData(i);
								gContainer.setObj(achievedata);
								// 成就名
								gLabel = (GLabel)gContainer.getJavaChildByEvent(20608);
								if (gLabel != null)
									gLabel.setText(achievedata != null ? achievedata.getName() : "");
								
								// 总点数
								gLabel = (GLabel)gContainer.getJavaChildByEvent(20609);
								if (gLabel != null)
									gLabel.setText(achievedata != null ? Utilities.manageString("%U点", String.valueOf(achievedata.getPoint())) : "");
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	public static void createAchieveManageUI() {
		Achieve achieve = Achieve.doAchieveManageMsg();
		// A null result from the manage request opens no UI, only an alert.
		if (achieve == null) {
			alertMessage("无法获取称号管理数据!");
		}
		else {
			UIHandler uiHandler = createUIFromXML(91);
			UIObject uiObject = UIObject.getUIObj(uiHandler);
			uiObject.setAchieve(achieve);
			uiHandler.setDefaultListener();
			uiHandler.show();
			
			updateDataToAchieveManageUI(uiHandler);
			addUI(uiHandler);
		}
	}
	
	public static void updateDataToAchieveManageUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Achieve achieve = uiObject.getAchieve();
				GWindow gWindow = uiHandler.getGWindowByEventType(240);
				if (gWindow != null && gWindow.focusWidget == null) 
					gWindow.setFirstFocus();
					
				GLabel gLabel = (GLabel)uiHandler.getGWidgetByEventType(9101);
				if (gLabel != null) {
					gLabel.setText(achieve.getNowTitle());
				}
				gLabel = (GLabel)uiHandler.getGWidgetByEventType(9104);
				if (gLabel != null) {
					gLabel.setText(String.valueOf(achieve.getNowPoint()));
				}
				gLabel = (GLabel)uiHandler.getGWidgetByEventType(9105);
				if (gLabel != null) {
					gLabel.setText(achieve.getNowRankStr());
				}
				gLabel = (GLabel)uiHandler.getGWidgetByEventType(9106);
				if (gLabel != null) {
					gLabel.setText(String.valueOf(achieve.getNowCount()));
				}

				gWindow = uiHandler.getGWindowByEventType(9103);
				if (gWindow != null) {
					if (gWindow.focusWidget == null) 
						gWindow.setFirstFocus();
					// Slot index i is also the achievement type index. Type, label, info and
					// new-count all come from the same i, so the slot order must match Achieve's
					// type order.
					for (int i = 0; i < gWindow.getChildNum(); i++) {
						GContainer gContainer = (GContainer)gWindow.getJavaChild(i);
						gContainer.setObj(new Integer(Achieve.getAchieveType(i)));
						gLabel = (GLabel)gContainer.getJavaChildByEvent(9108);
						if (gLabel != null)
							gLabel.setText(Achieve.getAchieveTypeText(i));
						
						gLabel = (GLabel)gContainer.getJavaChildByEvent(9109);
						if (gLabel != null)
							gLabel.setText(achieve.getTypeInfo(i));
						
						GIcon gIcon = (GIcon)gContainer.getJavaChildByEvent(9110);
						if (gIcon != null)
							gIcon.setNumber(achieve.getNewAchieveNum(i));

					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	public static void createAchieveListUI(Achieve achieve, UIHandler parentUI) {
		if (achieve == null) {
			return;
		}
	
		UIHandler uiHandler = createUIFromXML(92);
		uiHandler.setParent(parentUI);
		UIObject uiObject = UIObject.getUIObj(uiHandler).setAchieve(achieve);
		// intValue1 holds the current tab type, set again in updateDataToAchieveListUI. intValue3
		// keeps the big type this list was opened for.
		uiObject.intValue1 = 0;
		uiObject.intValue2 = 0;
		uiObject.intValue3 = achieve.getBigType();
		uiHandler.setDefaultListener();
		uiHandler.show();
		
		GWindow gWindow = uiHandler.getGWindowByEventType(240);
		if (gWindow != null) {
			// getBigType() is one-based, but getNewAchieveNum takes a zero-based type index. For
			// example, big type 1 reads index 0.
			int newNum = achieve.getNewAchieveNum(achieve.getBigType() - 1);
			// With no new achievements, the first tab is removed. Tabs are then read back from the
			// window, so only the remaining ones get paging state.
			if (newNum <= 0) 
				gWindow.remove(gWindow.getJavaChild(0), false);
			
			GWindow listGWindow = uiHandler.getGWindowByEventType(9201);
			if (listGWindow != null) {
				int pageNum = listGWindow.getChildNum();
				// Each remaining tab gets its own paging state, sized to the number of list slots
				// and starting at page 0.
				for (int i = 0; i < gWindow.getChildNum(); i++) {
					int tabType = Achieve.getTabTypeByTabEvent(gWindow.getJavaChild(i).getEventType());
					uiObject.initMultiplePage(tabType, pageNum, 0, null);
				}
				
				updateDataToAchieveListUI(uiHandler, null, true);
				addUI(uiHandler);
			}
		}
	}
	
	// isInit参数是用来区分，刚刚创建时，和改变页面tab数据
	public static void updateDataToAchieveListUI(UIHandler uiHandler, Vector objList, boolean isInit) {
		if (uiHandler == null)
			return;
		
		try {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				GWindow gWindow = uiHandler.getGWindowByEventType(240);
				if (gWindow != null) {
					if (gWindow.focusWidget == null)
						gWindow.setFirstFocus();
					// 得到当前tab索引
					int tabType = Achieve.getTabTypeByTabEvent(gWindow.focusWidget.getEventType());
					// 列表
					GWindow gWindowList = uiHandler.getGWindowByEventType(9201);
					if (gWindowList != null) {
						if (gWindowList.focusWidget == null)
							gWindowList.setFirstFocus();
						
						if (isInit) {
							GWidget gWidget = uiHandler.getGWidgetByEventType(9202);
							if (gWidget != null)
								gWidget.setShow(tabType == 1);
							
							uiObject.intValue1 = tabType;
							uiObject.getMultipleData(tabType);
						}
						else {
							for (int i = 0; i < gWindowList.getChildNum(); i++) {
								Achieve libAchieve = null;
								// Slots beyond objList (or all slots, when objList is null) get no
								// achievement and are blanked.
								if (!Tool.isArrayIndexOutOfBounds(i, objList)) 
									libAchieve = (Achieve)objList.elementAt(i);

								GContainer gContainer = (GContainer)gWindowList.getJavaChild(i);	
								gContainer.setObj(libAchieve);
								// 成就名
								GLabel gLabel = (GLabel)gContainer.getJavaChildByEvent(9204);
								if (gLabel != null)
									gLabel.setText(libAchieve != null ? libAchieve.getName() : "");
								
								// 描述
								gLabel = (GLabel)gContainer.getJavaChildByEvent(9205);
								if (gLabel != null)
									gLabel.setText(libAchieve != null ? libAchieve.getSimpleDesc() : "");
								
								// 成就点
								GIcon gIcon = (GIcon)gContainer.getJavaChildByEvent(9206);
								if (gIcon != null) {
									// The point icons and number are shown only for achievements
									// whose reward has not been taken. Empty slots hide them too.
									gIcon.setShow(libAchieve != null && (!libAchieve.isGetReward()));
									if (libAchieve != null)
										gIcon.setNumber(libAchieve.getPoint());
								}

								gIcon = (GIcon)gContainer.getJavaChildByEvent(9211);
								if (gIcon != null) {
									gIcon.setShow(libAchieve != null && (!libAchieve.isGetReward()));
								}

								GImageNumer gImageNumer = (GImageNumer)gContainer.getJavaChildByEvent(9210);
								if (gImageNumer != null) {
									gImageNumer.setShow(libAchieve != null && (!libAchieve.isGetReward()));
									if (libAchieve != null) {
										// The image set is reassigned before the digits are set,
										// so the number always draws with set 516.
										gImageNumer.setData(GameView.getImageSet(516), 0, 0);
										gImageNumer.setNumerString(String.valueOf(libAchieve.getPoint()));
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e) {
		}
	}
	
	public static void createNewEscortRobListUI() {
		// Nothing is created unless the safe lock check passes.
		if (SafeLock.doSafeLockVerify()) {
			UIHandler uiHandler = createUIFromXML(112);
			UIObject uiObject = UIObject.getUIObj(uiHandler);
			uiHandler.setDefaultListener();
			uiHandler.show();
			
			GWindow gWindowList = uiHandler.getGWindowByEventType(11201);
			if (gWindowList != null) {
				uiObject.setPageDisplayNum(gWindowList.getChildNum());
				// The UI is registered only when the first page request succeeds. On failure the
				// user just gets the alert, and the handler is never added.
				if (!uiObject.getPageData())
					alertMessage("没有队伍正在执行任务!");
				else
					addUI(uiHandler);
			}
		}
	}
	
	public static void updateDataToNewEscortRobListUI(UIHandler uiHandler, Vector objList) {
		if (uiHandler == null)
			return;
		
		try {
			GWindow gWindowList = uiHandler.getGWindowByEventType(11201);
			if (gWindowList != null) {
				if (gWindowList.focusWidget == null)
					gWindowList.setFirstFocus();
				
				for (int i = 0; i < gWindowList.getChildNum(); i++) {
					Escort escort = null;
					// Rows without an escort are cleared and their 11204 widget is hidden, so a
					// short page leaves no leftover entries.
					if (!Tool.isArrayIndexOutOfBounds(i, objList)) 
						escort = (Escort)objList.elementAt(i);
					
					GContainer gContainer = (GContainer) gWindowList.getJavaChild(i);
					gContainer.setObj(escort);
					
					GLabel gLabel = (GLabel)gContainer.getJavaChildByEvent(11203);
					if (gLabel != null)
						gLabel.setText(escort != null ? escort.getSimpleDesc() : "");
					
					gLabel = (GLabel)gContainer.getJavaChildByEvent(11204);
					if (gLabel != null) {
						gLabel.setShow(escort != null);
					}
				}
			}
		}
		catch (Exception e) {
		}
	}
	
	public static void createEscortRobListUI() {
		if (SafeLock.doSafeLockVerify()) {
			UIHandler uiHandler = createUIFromXML(89);
			UIObject uiObject = UIObject.getUIObj(uiHandler);
			uiHandler.setDefaultListener();
			uiHandler.show();
			
			GWindow gWindowList = uiHandler.getGWindowByEventType(8901);
			if (gWindowList != null) {
				uiObject.setPageDisplayNum(gWindowList.getChildNum());
				// Same rule as the new rob list: the UI is added only when page data exists.
				if (!uiObject.getPageData())
					alertMessage("没有队伍正在执行任务!");
				else 
					addUI(uiHandler);
			}
		}
	}

	/*****************************************************
	 * 更新数据到镖车列表
	 *****************************************************/
	public static void updateDataToEscortRobListUI(UIHandler ui, Vector objList)
	{
		if(ui == null)
		{
			return;
		}	
		try
		{
			GWindow listWindow = ui.getGWindowByEventType(8901);
			if(listWindow == null)
			{
				return;
			}	
			if(listWindow.focusWidget == null)
			{
				listWindow.setFirstFocus();
			}
			// The loop runs over every child slot, not over the list. Slots past the end of the
			// list get a null object, which clears them.
			for(int i=0; i<listWindow.getChildNum(); i++)
			{
				Escort obj = null;
				if(!Tool.isArrayIndexOutOfBounds(i, objList))
				{
					obj = (Escort)objList.elementAt(i);
				}
				// This assumes every child of the list window is a GContainer. Any other child
				// makes the cast throw, and the catch below then ends the update without a
				// message.
				GContainer itemContainer = (GContainer)listWindow.getJavaChild(i);
				itemContainer.setObj(obj);
				GLabel lb = (GLabel)itemContainer.getJavaChildByEvent(8903);
				if(lb != null)
				{
					lb.setText(obj!=null?obj.getSimpleDesc():"");
				}
				lb = (GLabel)itemContainer.getJavaChildByEvent(8904);
				if(lb != null)
				{
					lb.setShow(obj!=null);
				}
			}
		}
		catch (Exception e){}
	}
	
	/********************************************************
	 * 创建镖车队伍UI
	 ********************************************************/
	public static void createEscortTeamUI(Model[] playerList, byte subType)
	{
		// There is no null check here, so the layout for id 93 must exist.
		final UIHandler ui = UIHandler.createUIFromXML(93);
		
		ui.setSubType(subType);
		
		GLabel titleLB = (GLabel)ui.getGWidgetByEventType(9303); 
		// Subtype 0 and subtype 1 each set their own title text. Any other subtype keeps the title
		// from the layout.
		if(subType == 0)
		{
			if(titleLB != null)
			{
				titleLB.setText("\u62bc\u9556\u961f\u4f0d");
			}	
		}
		else if(subType == 1)
		{
			if(titleLB != null)
			{
				titleLB.setText("\u519b\u961f\u961f\u4f0d");
			}	
		}
		
		ui.setDefaultListener();
		ui.show();
		
		// The list is filled after show(), so the first focus is set on a window that is already
		// shown.
		updateDataToEscortTeamUI(ui, playerList);
		
		UIHandler.addUI(ui);
	}
	public static void updateDataToEscortTeamUI(UIHandler ui, Model[] playerList)
	{
		try
		{
			// A null or empty player list leaves the old rows unchanged instead of clearing them.
			if(ui != null && playerList != null && playerList.length > 0)
			{
				GWindow listWindow = ui.getGWindowByEventType(9301); //镖车队伍列表窗口
				if(listWindow != null)
				{
					if(listWindow.focusWidget == null)
					{
						listWindow.setFirstFocus();
					}
					for(int i=0; i<listWindow.getChildNum(); i++)
					{
						Model player = null;
						// Rows past the end of playerList get null, which clears them.
						if(i >= 0 && i <= playerList.length-1)
						{
							player = playerList[i];
						}
						GContainer playerContainer = (GContainer)listWindow.getJavaChild(i);
						playerContainer.setObj(player);
						UIHandler.updateDataToModelInfo(playerContainer, player, 0);
					}
				}
			}
		}
		catch (Exception e){}
	}		
	
	/*****************************************************
	 * 更新数据到物品列表
	 *****************************************************/
	public static void updateDataToItemWindow(final GWindow listWindow, final Vector itemList)
	{
		if(listWindow == null)
		{
			return;
		}
		if(listWindow.focusWidget == null)
		{
			listWindow.setFirstFocus();
		}
		// Unlike the lists above, this loop has no try/catch, so a bad cast or an element that is
		// not an Item goes up to the caller.
		for(int i=0; i<listWindow.getChildNum(); i++)
		{
			Item item = null;
			if(!Tool.isArrayIndexOutOfBounds(i, itemList))
			{
				item = (Item)itemList.elementAt(i);
			}
			GContainer itemContainer = (GContainer)listWindow.getJavaChild(i);
			itemContainer.setObj(item);
			
			UIHandler.updateDataToItemInfo(itemContainer, item);
		}
	}
	
	public static void updateDataToItemInfo(final GContainer container, Item item)
	{
		if(container != null)
		{
			// An item with status bit 512 is treated like an empty slot, so every field below is
			// cleared for it.
			if(item != null && item.isStatusBit(512))
			{
				item = null;
			}
			
			//道具名字
			GLabel lb = (GLabel)container.getJavaChildByEvent(918);
			if(lb != null)
			{
				String stritemname = "";
				if(item != null)
				{
					stritemname = item.name;
					if(item.isUpgradeItem)
					{
						// The upgrade tag is appended as colored text, so the name has to be set
						// with setPowerText.
						stritemname = stritemname+PowerString.makeColorString("(\u8fdb\u9636)", 16776960);
					}
				}
				lb.setPowerText(stritemname);
			}		
			
			//道具图标
			GIcon icon = (GIcon)container.getJavaChildByEvent(917);
			if(icon != null)
			{
				icon.setShow(isShowItemIcon(item));
				icon.setIconIndex(item!=null?item.bagIcon:-1, item!=null?item.grade:-1);
				icon.setNumber(item!=null?item.quantity:-1);
				boolean ismask = false;
				if(item instanceof ShopItem)
				{
					// A shop item with an allCount of zero is drawn masked.
					if(((ShopItem)item).allCount == 0)
					{
						ismask = true;
					}
				}
				icon.setMask(ismask);
			}	
			
			// Only shop items or empty slots reach the cast below, so the cast cannot fail; the
			// price fields of a plain item are left as they were.
			if(item == null || item instanceof ShopItem)
			{
				final ShopItem shopItem = (ShopItem)item;
				
				//money 1
				lb = (GLabel)container.getJavaChildByEvent(911);
				if(lb != null)
				{
					lb.setText(shopItem!=null?shopItem.money1+"":"");
				}
				icon = (GIcon)container.getJavaChildByEvent(914);
				if(icon != null)
				{
					icon.setShow(isShowItemIcon(item));
				}
				
				//money 3
				lb = (GLabel)container.getJavaChildByEvent(913);
				if(lb != null)
				{
					lb.setText(shopItem!=null?shopItem.money3+"":"");
				}		
				icon = (GIcon)container.getJavaChildByEvent(916);
				if(icon != null)
				{
					icon.setShow(isShowItemIcon(item));
				}
				
				//购买价格
				lb = (GLabel)container.getJavaChildByEvent(961);
				if(lb != null)
				{
					lb.setText(shopItem!=null?shopItem.getPrice()+"":"");
				}
				icon = (GIcon)container.getJavaChildByEvent(962);
				if(icon != null)
				{
					icon.setIconIndex(shopItem!=null?shopItem.getMoneyIconIndex():-1);
				}
			}		
		}
	}
	
	/**
	 * Always returns true, so the item and currency icons are shown even for an empty slot.
	 */
	public static boolean isShowItemIcon(Item item)
	{
		return true;
	}
	
	/*****************************************************
	 * 更新数据到人物面板(UI)
	 *****************************************************/
	public static void updateDataToModelInfo(final GContainer container, final Model model)
	{
		updateDataToModelInfo(container, model, -1);
	}	
	/**
	 * subtype picks the list layout: 0 is the escort team, and 2 through 6 are the cases handled
	 * in the menu switch below. Any other value, such as the -1 from the short overload, sets no
	 * menu entries.
	 */
	public static void updateDataToModelInfo(final GContainer container, final Model model, int subtype)
	{
		if(container != null)
		{
			//模型
			GGameIcon gameIcon = (GGameIcon)container.getJavaChildByEvent(30000);
			if(gameIcon != null)
			{
				if(model != null)
				{
					gameIcon.setSprite(GameSprite.cloneSprite(model.getPlayerSprite()));
				}
				gameIcon.setShow(model!=null);
			}	
		
			//名字
			GLabel lb = (GLabel)container.getJavaChildByEvent(30001);
			if(lb != null)
			{
				// The VIP icon flag is cleared first, because containers are reused for different
				// models; the branches below then set an icon only for ListPlayer entries.
				lb.setSetting(16384, false); //不设置VIP图标
				if(model != null)
				{
					if(model instanceof ListPlayer) //如果是名字列表的玩家
					{
						// The checks run in priority order: status bit 262144 first, then 65536,
						// then the VIP level. Only one icon is set.
						if(model.isStatusBit(262144)) //月卡名字
						{
							lb.setIconValue3((byte)1, 32768);   
						}
						else if(model.isStatusBit(65536)) //至尊名字
						{
							lb.setIconValue3((byte)0, 32768);
						}
						else if(model.getVipLevel() > 0) //VIP
						{
							lb.setIconValue(model.getVipLevel2(), 16384);
						}		
					}
				}
				lb.setText(model!=null?model.getName():""); //名字
				if(model instanceof MyPet && subtype == 2) //宠物颜色跟品级走
				{
					lb.setLabelColor(Define.getGradeColor(((MyPet)model).grade));
				}
			}
			
			//等级+职业
			String levelString = "";
			String jobString = "";
			if(model != null)
			{
				levelString = Utilities.manageString(GameText.getText(177), model.getLevel()+"");
				jobString = Define.getJobString(model.getJob());
			}
			
			//等级
			lb = (GLabel)container.getJavaChildByEvent(30002);
			if(lb != null)
			{
				lb.setText(levelString); //等级
			}
			
			//职业
			lb = (GLabel)container.getJavaChildByEvent(30003);
			if(lb != null)
			{
				lb.setText(jobString); //职业
			}
			
			//其他信息
			lb = (GLabel)container.getJavaChildByEvent(30004);
			if(lb != null)
			{
				lb.setText(levelString+jobString);
			}
			
			//队伍身份
			lb = (GLabel)container.getJavaChildByEvent(30005);
			if(lb != null)
			{
				String str = "";
				if(model != null)
				{
					if(model.getType() == 5)
					{
						str = GameText.getText(88);
					}
					else if(model.getType() == 3)
					{
						if(model.isLeader())
						{
							str = "\u961f\u957f";
						}
						else if(model.isMember())
						{
							str = "\u961f\u5458";
						}
					}
				}
				lb.setText(str); //队员信息
			}
			
			//hp
			GGameBar gamebar = (GGameBar)container.getJavaChildByEvent(30006);
			if(gamebar != null)
			{
				if(model != null)
				{
					// Subtype 0 casts straight to Player, so every model in the escort team list
					// must be a Player or this throws a ClassCastException. The callers' catch
					// blocks hide that exception, so the rest of the list is left untouched.
					if(subtype == 0)
					{
						gamebar.setValue(((Player)model).hpMax, ((Player)model).hp);
					}
					else
					{
						gamebar.setValue(model.get(29), model.get(2));
					}	
				}
				gamebar.setShow(model!=null);
			}
			
			//hp文本
			lb = (GLabel)container.getJavaChildByEvent(30007);
			if(lb != null)
			{
				if(model != null)
				{
					if(subtype == 0)
					{
						lb.setText(((Player)model).hp+"/"+((Player)model).hpMax);
					}
					else
					{
						lb.setText(model.get(2)+"/"+model.get(29));
					}	
				}
				lb.setShow(model!=null);
			}
			
			//称号
			lb = (GLabel)container.getJavaChildByEvent(30027);
			if(lb != null)
			{
				// A null or empty title shows "--"; a missing model shows an empty string.
				lb.setText(model!=null?Tool.isNullText(model.getTitle())?"--":model.getTitle():"");
			}
			
			//id
			lb = (GLabel)container.getJavaChildByEvent(30028);
			if(lb != null)
			{
				lb.setText(model!=null?model.getClientUid(false)+"":"");
			}	
			
			//种族
			lb = (GLabel)container.getJavaChildByEvent(30029);
			if(lb != null)
			{
				lb.setText(model!=null?Define.getRaceString(model.getRace()):"");
			}	
			
			//所属国
			lb = (GLabel)container.getJavaChildByEvent(30030);
			if(lb != null)
			{
				lb.setText(model!=null?Tool.isNullText(model.getCountryName())?"--":model.getCountryName():"");
			}	
			
			//官衔
			lb = (GLabel)container.getJavaChildByEvent(30031);
			if(lb != null)
			{
				lb.setText(model!=null?Define.getRankString(model.getCountryRank()):"");
			}	
			
			//兵种
			lb = (GLabel)container.getJavaChildByEvent(30038);
			if(lb != null)
			{
				String forse = "";
				if(model != null)
				{
					// Only country ranks 8 and 9 have a troop type; every other rank shows empty
					// text.
					switch(model.getCountryRank())
					{
						case 8:
						{
							forse = "\u58eb\u5175";
							break;
						}
						case 9:
						{
							forse = "\u63f4\u519b";
							break;
						}
					}
				}
				lb.setText(forse);
			}		
			
			//拍卖
			lb = (GLabel)container.getJavaChildByEvent(11192);
			if(lb != null)
			{
				String text = "";
				if(model != null)
				{
					if(model.isStatusBit(16))
					{
						text = "\u6302\u552e\u4e2d";
					}
					else
					{
						text = "\u672a\u51fa\u552e";
					}
				}
				lb.setText(text);
			}	
			
			//战功
			lb = (GLabel)container.getJavaChildByEvent(30037);
			if(lb != null)
			{
				// The cast to ListPlayer throws for a Player that is not a ListPlayer. This method
				// has no catch, so the exception goes up to the caller.
				if(model instanceof Player || model instanceof ListPlayer)
				{
					lb.setText(((ListPlayer)model).killInfo+"");
				}
				else
				{
					lb.setText("");
				}
			}		
			
			//荣誉
			lb = (GLabel)container.getJavaChildByEvent(30032);
			if(lb != null)
			{
				// The cast to Player throws for a ListPlayer that is not a Player.
				if(model instanceof Player || model instanceof ListPlayer)
				{
					lb.setText(((Player)model).countryHonor+"");
				}
				else
				{
					lb.setText("");
				}
			}	
			
			//指令本数
			lb = (GLabel)container.getJavaChildByEvent(30033);
			if(lb != null)
			{
				if(model instanceof ListPlayer)
				{
					lb.setText(Utilities.manageString("\u6307\u4ee4\u4e66X%U", ((ListPlayer)model).countryBookNum+""));
				}
				else
				{
					lb.setText("");
				}
			}	
			
			//在线或下线
			lb = (GLabel)container.getJavaChildByEvent(30034);
			if(lb != null)
			{
				if(model instanceof ListPlayer)
				{
					lb.setText(((ListPlayer)model).getOnlineDesc());
				}
				else
				{
					lb.setText("");
				}
			}	
			
			//有模型时才显示
			lb = (GLabel)container.getJavaChildByEvent(30035);
			if(lb != null)
			{
				lb.setShow(model!=null);
			}
			lb = (GLabel)container.getJavaChildByEvent(30036);
			if(lb != null)
			{
				lb.setShow(model!=null);
			}
			
			//是否出战
			boolean isfight = false;
			// A mercenary counts as fighting when the player has one with the same groupId. A pet
			// counts as fighting only when it is the very same object as the player's current pet.
			if(model instanceof Mercenary)
			{
				Mercenary merce = GameWorld.myPlayer.getMercenaryById(((Mercenary)model).groupId);
				if(merce != null)
				{
					isfight = true;
				}
				else
				{
					isfight = false;
				}
			}
			else if(model instanceof MyPet)
			{
				if(GameWorld.myPlayer.getPet() == model)
				{
					isfight = true;
				}
				else
				{
					isfight = false;
				}
			}
			
			//出战状态图标
			GIcon yibingIcon = (GIcon)container.getJavaChildByEvent(30014);
			if(yibingIcon != null)
			{
				yibingIcon.setShow(isfight);
			}	
			
			//出战状态文本
			lb = (GLabel)container.getJavaChildByEvent(30025);
			if(lb != null)
			{
				lb.setText(isfight?"\u51fa\u6218\u4e2d":"\u4f11\u606f\u4e2d");
				// The visibility follows whether there is a model, and subtype 4 overrides it to
				// hidden.
				lb.setShow(model != null);
				if(subtype == 4)
				{
					lb.setShow(false);
				}
			}	
			
			//佣兵类型
			lb = (GLabel)container.getJavaChildByEvent(30023);
			if(lb != null)
			{
				if(model instanceof Mercenary)
				{
					lb.setText(Define.getMercenaryFightString(((Mercenary)model).monstertype));
				}
				else
				{
					lb.setText("");
				}	
			}	
			
			//佣兵冷却时间
			lb = (GLabel)container.getJavaChildByEvent(30022);
			if(lb != null)
			{
				if(model instanceof Mercenary)
				{
					// The flag passed here is true only in subtype 4.
					lb.setText(((Mercenary)model).getCoolDownTime(subtype==4));
				}
				else
				{
					lb.setText("");
				}
			}
			
			//体力栏
			gamebar = (GGameBar)container.getJavaChildByEvent(30024);
			if(gamebar != null)
			{
				// The bar is shown first and then hidden unless the model is a Mercenary. Subtype
				// 3 always hides it.
				gamebar.setShow(true);
				if(model instanceof Mercenary)
				{
					gamebar.setValue(100, ((Mercenary)model).strength);
				}
				else
				{
					gamebar.setShow(false);
				}
				if(subtype == 3)
				{
					gamebar.setShow(false);
				}
			}	

			
			//挂售,金额
			GContainer paimaiContainer = (GContainer)container.getJavaChildByEvent(30015);
			if(paimaiContainer != null)
			{
				paimaiContainer.setShow(true);
				// In subtype 6 the container shows the sale price only for models with status bit
				// 16. In the other subtypes it shows the mercenary's three amounts through
				// setMoneyChangeGWidget.
				if(subtype == 6) //挂售角色列表
				{
					if(model != null && model.isStatusBit(16))
					{
						GLabel priceText =  (GLabel)paimaiContainer.getJavaChildByEvent(11193);
						if(priceText != null)
						{
							if(model instanceof ListPlayer)
							{
								priceText.setText(((ListPlayer)model).sellPrice+"");
							}
							else
							{
								priceText.setText("");
							}
						}
					}
					else
					{
						paimaiContainer.setShow(false);
					}
				}
				else
				{
					if(model instanceof Mercenary)
					{
						int moneyArr[] = new int[]{((Mercenary)model).money1, ((Mercenary)model).money2, ((Mercenary)model).money3};
						setMoneyChangeGWidget(moneyArr, paimaiContainer, false);
					}
					else
					{
						paimaiContainer.setShow(false);
					}
				}
			}		
			
			//是否他人宠物
			boolean isOtherPet = false;
			if(model != null && model instanceof MyPet)
			{
				MyPet pet = (MyPet)model;
				// Any pet whose owner is not the local player, including one with no owner, counts
				// as someone else's, and the seal and rename entries are hidden for it.
				if(pet.owner == null || pet.owner != GameWorld.myPlayer) //不属于主角的宠物
				{
					isOtherPet = true;
				}
			}		

			GContainer bindContainer = (GContainer)container.getJavaChildByEvent(30026);
			if(bindContainer != null)
			{
				bindContainer.setShow(model!=null);
				// The menu entries are found by child position, so the order of the children in
				// the layout must stay fixed.
				GLabel menu = (GLabel)bindContainer.getJavaChild(1); //封印
				if(menu != null)
				{
					menu.setShow(true);
					if(!isOtherPet)
					{
						menu.setText("\u5c01\u5370");
						menu.setEventType(11365);
					}
					else
					{
						menu.setShow(false);
					}
				}	
				
				menu = (GLabel)bindContainer.getJavaChild(0); //改名
				if(menu != null)
				{
					menu.setShow(true);
					if(!isOtherPet)
					{
						menu.setText("\u6539\u540d");
						menu.setEventType(11130);
					}
					else
					{
						menu.setShow(false);
					}
				}	
			}		
		
			//菜单
			GContainer menuContainer = (GContainer)container.getJavaChildByEvent(30008);
			if(menuContainer != null)
			{
				menuContainer.setShow(model != null);
				if(model != null)
				{
					GLabel menu1 = (GLabel)menuContainer.getJavaChild(0);
					GLabel menu2 = (GLabel)menuContainer.getJavaChild(1);
					GLabel menu3 = (GLabel)menuContainer.getJavaChild(2);
					
					// The entries are shown or hidden only in some cases, so an entry hidden by
					// one subtype stays hidden when the container is reused with another subtype.
					switch(subtype)
					{
						case 0:
						{
							if(menu1 != null)
							{
								menu1.setText(GameText.getText(79));
								menu1.setEventType(11010);
							}	
							break;
						}
						case 1:
						{
							boolean isLeader = GameWorld.myPlayer.isLeader();
							
							if(menu1 != null)
							{
								menu1.setShow(isLeader);
								menu1.setText(GameText.getText(21));
								menu1.setEventType(11015);
							}	
							
							if(menu2 != null)
							{
								menu2.setShow(isLeader);
								menu2.setText(GameText.getText(20));
								menu2.setEventType(11014);
							}	
							
							if(menu3 != null)
							{
								menu3.setText(GameText.getText(79));
								menu3.setEventType(11010);
							}	
							break;
						}
						case 2:
						{
							if(menu1 != null)
							{
								menu1.setText(isfight?"\u4f11\u606f":"\u51fa\u6218");
								menu1.setEventType(isfight?11132:11131);
								menu1.setShow(!isOtherPet);
							}
							if(menu2 != null)
							{
								menu2.setText("\u8be6\u7ec6");
								menu2.setEventType(11133);
							}	
							if(menu3 != null)
							{
								menu3.setShow(!isOtherPet);
								menu3.setText("\u653e\u751f");
								menu3.setEventType(11134);
							}	
							break;
						}	
						case 3:
						{
							if(menu1 != null)
							{
								menu1.setText(isfight?"\u4f11\u606f":"\u51fa\u6218");
								menu1.setEventType(isfight?11132:11131);
							}
							if(menu2 != null)
							{
								menu2.setText("\u8be6\u7ec6");
								menu2.setEventType(11133);
							}	
							if(menu3 != null)
							{
								menu3.setText("\u89e3\u96c7");
								menu3.setEventType(11134);
							}	
							break;
						}
						case 4:
						{
							if(menu1 != null)
							{
								menu1.setShow(false);
							}
							if(menu2 != null)
							{
								menu2.setText("\u8be6\u7ec6");
								menu2.setEventType(11133);
							}	
							if(menu3 != null)
							{
								menu3.setText("\u96c7\u4f63");
								menu3.setEventType(11136);
							}	
							break;
						}
						case 5:
						{
							if(menu1 != null)
							{
								menu1.setText(GameText.getText(79));
								menu1.setEventType(11010);
							}	
							break;
						}
						case 6:
						{
							if(menu1 != null)
							{
								if(model.isStatusBit(16))
								{
									menu1.setText("\u89d2\u8272\u4e0b\u67b6");
									menu1.setEventType(11191);
								}
								else
								{
									menu1.setText("\u6302\u552e\u89d2\u8272");
									menu1.setEventType(11190);
								}
							}	
							break;
						}
					}
				}
			}
		}
	}
	
	
	/********************************************************
	 * 设置货币栏
	 ********************************************************/
	public static void setMoneyChangeGWidget(final int[] moneyArray, final GContainer moneyContainer, boolean isAlwaysShow)
	{
		// Shows at most two of the amounts, the first two positive ones, in the two label and icon
		// pairs. An empty array throws on the index below, because the null check does not cover
		// length 0.
		if(moneyArray == null || moneyContainer == null)
		{
			return;
		}

		final int MONEY_ICON = 0;
		int startindex = 0;
		int endindex = moneyArray.length-1;
		int i=0;
		// Finds the first positive amount. If none is positive, startindex stays 0 while endindex
		// is the last index, so the branch below still runs the second search.
		for(i=0; i<moneyArray.length; i++)
		{
			if(moneyArray[i] > 0)
			{
				startindex = i;
				break;
			}
		}
		// If no amount is positive, or only the last one is, start and end are both the last
		// index; the else branch then resets start to 0, so the first label shows slot 0 and the
		// second shows the last slot. Example: {0,0,7} gives start 0 and end 2.
		if(startindex != endindex)
		{
			// Finds the next positive amount after the first one. If there is none, endindex keeps
			// the last index, so the second label may show a zero there. Example: {5,0,0} gives
			// start 0 and end 2, and the second label shows 0 only when isAlwaysShow is set.
			for(i=startindex+1; i<moneyArray.length; i++)
			{
				if(moneyArray[i] > 0)
				{
					endindex = i;
					break;
				}
			}
		}
		else
		{
			startindex = 0;
		}
		
		final int money1 = moneyArray[startindex];
		// The icon index is the slot index in moneyArray, so the array order must match the icon
		// order. Example: {0,3,9} gives icon 1 for 3 and icon 2 for 9.
		final int moneyIcon1 = MONEY_ICON + startindex;
		final int money2 = moneyArray[endindex];
		final int moneyIcon2 = MONEY_ICON + endindex;
		
		//money-1
		GLabel lb = (GLabel)moneyContainer.getJavaChildByEvent(30016); 
		GIcon icon = (GIcon)moneyContainer.getJavaChildByEvent(30019);
		if(lb != null && icon != null)
		{
			// When the pair is hidden its old text and icon are left unchanged; they are rewritten
			// only when the pair is shown.
			boolean isshow = money1 > 0 || isAlwaysShow;
			
			lb.setShow(isshow);
			icon.setShow(isshow);
			
			if(isshow)
			{
				lb.setText(money1+"");
				icon.setIconIndex(moneyIcon1);
			}
		}
		
		//money-2
		lb = (GLabel)moneyContainer.getJavaChildByEvent(30017);
		icon = (GIcon)moneyContainer.getJavaChildByEvent(30020);
		if(lb != null && icon != null)
		{
			boolean isshow = money2 > 0 || isAlwaysShow;
			lb.setShow(isshow);
			icon.setShow(isshow);
			
			if(isshow)
			{
				lb.setText(money2+"");
				icon.setIconIndex(moneyIcon2);
			}	
		}
	}
	



    /**
     * Fills the escort event grid from the escort held by the map's escort UI. Any exception, such
     * as a missing 9004 widget, ends the update silently partway through.
     */
    public static void updateDataToEscortUI(boolean isInit) {
        try {
            UIHandler uiHandler = GameWorld.gameMap.getEscortUI();
            if (uiHandler != null) {
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    Escort escort = uiObj.getEscort();
                    if (escort != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(9001);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                            // Cell greying and model placement happen only on init; later calls
                            // just redraw the icons.
                            if (isInit) {
                                listWindow.setXYMove(true);
                                byte[][] eventList = escort.getEventList();
                                for (int row = 0; row < eventList.length; row++) {
                                    for (int col = 0; col < eventList[row].length; col++) {
                                        if (eventList[row][col] < 0) {
                                            // event grid has four cells per row
                                            listWindow.getJavaChild(row * 4 + col).setUnOperate();
                                        }
                                    }
                                }

                                GWidget gwidget = null;
                                ListPlayer model = null;
                                model = escort.getEscortModel();
                                if (model != null) {
                                    gwidget = listWindow.getJavaChild(escort.getIndexNow(model));
                                    // Stores the on-screen bounds of the cell the escort model
                                    // currently occupies, so the escort can draw over that cell
                                    // rather than over the grid as a whole.
                                    escort.setAbsByGWidget(gwidget.getAbsX(), gwidget.getAbsY(), gwidget.getW(), gwidget.getH(), model);
                                }
                                model = escort.getEscortRobModel();
                                if (model != null) {
                                    // The rob model is placed the same way as the escort model;
                                    // either can be absent, and a null model is skipped without
                                    // touching the grid.
                                    gwidget = listWindow.getJavaChild(escort.getIndexNow(model));
                                    escort.setAbsByGWidget(gwidget.getAbsX(), gwidget.getAbsY(), gwidget.getW(), gwidget.getH(), model);
                                }

                                gwidget = uiHandler.getGWidgetByEventType(9004);
                                // The time readout is drawn 2 pixels right of and 2 pixels below
                                // the 9004 widget's absolute corner; a widget at (100, 50) puts it
                                // at (102, 52).
                                escort.setTimeXY(gwidget.getAbsX() + 2, gwidget.getAbsY() + 2);
                            }

                            // Runs on every refresh, init or not: each child of the event window
                            // is cast to GIcon and gets the escort's event image for its index.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GIcon icon = (GIcon) listWindow.getJavaChild(i);
                                if (icon != null) {
                                    icon.isShow();
                                    icon.setIconData(escort.getImageSet(), escort.getEventImage(i), 0, 3);
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //押运
    public static void updateDataToNewEscortUI(boolean isInit) {
        try {
            UIHandler uiHandler = GameWorld.gameMap.getEscortUI();
            if (uiHandler != null) {
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    // The cast assumes the UI object holds a NewEscort; any other Escort type
                    // throws and the update is swallowed without effect.
                    NewEscort escort = (NewEscort) uiObj.getEscort();
                    if (escort != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(9001);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                            if (isInit) {
                                GWidget gwidget = null;
                                gwidget = uiHandler.getGWidgetByEventType(9004);
                                if (gwidget != null) {
                                    escort.setTimeXY(gwidget.getAbsX() + 2, gwidget.getAbsY() + 2);
                                }
                            }

                            // drawXY row 1 takes the 9002 icon's size and row 2 takes the whole
                            // frame's size; both are refreshed on every call, not only on init, so
                            // resizes are picked up.
                            GIcon gicon = (GIcon) uiHandler.getGWidgetByEventType(9002);
                            if (gicon != null) {
                                escort.drawXY[1][0] = gicon.getW();
                                escort.drawXY[1][1] = gicon.getH();
                                escort.drawXY[2][0] = uiHandler.getFrameContainer().getW();
                                escort.drawXY[2][1] = uiHandler.getFrameContainer().getH();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {            
        }
    }

    public static void createPlayerCardUI(Model model, PlayerCard card) {
        UIHandler xmlUI = UIHandler.createUIFromXML(94);
        xmlUI.setDefaultListener();
        UIObject uiObj = new UIObject(xmlUI);
        uiObj.setModel(model);
        uiObj.setPlayerCard(card);
        xmlUI.show();
        // Filling happens after show(), so the guide bubble can use the widgets' absolute
        // positions.
        updateDataToPlayerCardUI(xmlUI, card);
        UIHandler.addUI(xmlUI);
    }

    /**
     * Copies every PlayerCard field into its widget. Each widget is optional, but a field read on
     * a null card throws and leaves all the remaining labels unfilled.
     */
    private static final void updateDataToPlayerCardUI(UIHandler uiHandler, PlayerCard card) {
        try {
            // The screenshot guide bubble is shown once only: guide flag 4 is set and saved before
            // drawing, so even if the 11308 widget is missing, the guide never appears again.
            if (!GameStore.isGuideSetting(4)) {
                //新手指导
                GameStore.setGuideSetting(true, 4);
                GameStore.saveSystem();
                GWidget guideGWidget = uiHandler.getGWidgetByEventType(11308);
                if (guideGWidget != null) {
                    // The bubble points at the horizontal centre of the top edge of the 11308
                    // widget.
                    int drawX = guideGWidget.getAbsX() + guideGWidget.getW() / 2;
                    int drawY = guideGWidget.getAbsY();
                    MessageFrame messageFrame = new MessageFrame(1);
                    messageFrame.doUpdateGuide("\u70B9\u51FB\u8FD9\u91CC\u53EF\u4EE5\u622A\u56FE\u4FDD\u5B58", drawX, drawY, 4);
                    uiHandler.getFrameContainer().addTopDraw(messageFrame);
                }

            }
            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(9405);
            if (label != null) label.setText(card.actorname);
            label = (GLabel) uiHandler.getGWidgetByEventType(9408);
            if (label != null) label.setText(Utilities.manageString(GameText.getText(177), String.valueOf(card.level)));
            label = (GLabel) uiHandler.getGWidgetByEventType(9409);
            if (label != null) label.setText(Define.getJobString(card.job));
            label = (GLabel) uiHandler.getGWidgetByEventType(9412);
            if (label != null) label.setText(card.title);
            label = (GLabel) uiHandler.getGWidgetByEventType(9407);
            if (label != null) label.setText(card.countryName);
            GGameIcon icon = (GGameIcon) uiHandler.getGWidgetByEventType(9403);
            if (icon != null) {
                icon.setSprite(card.getActorSprite());
            }
            icon = (GGameIcon) uiHandler.getGWidgetByEventType(9404);
            if (icon != null) {
                icon.setSprite(card.getPetSprite());
            }
            GTextArea area = (GTextArea) uiHandler.getGWidgetByEventType(9411);
            if (area != null) {
                area.setText(card.signature);
            }
            area = (GTextArea) uiHandler.getGWidgetByEventType(9413);
            if (area != null) {
                area.setText(card.getDesc());
            }
            label = (GLabel) uiHandler.getGWidgetByEventType(9414);
            if (label != null) label.setText(card.weaponInfoName);
            label = (GLabel) uiHandler.getGWidgetByEventType(9415);
            if (label != null) label.setText(card.achievementName);
        } catch (Exception e) {            
        }
    }

    public static void createLotteryDrawUI(byte subType, int tabEvent) {
        UIHandler xmlUI = createUIFromXML(209);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        LotteryDraw lotteryDraw = new LotteryDraw();
        uiObj.setLotteryDraw(lotteryDraw);
        xmlUI.setDefaultListener();
        xmlUI.setSubType(subType);
        xmlUI.show();

        UIHandler libUI = createUIFromXML(210);
        // Layout 210 is merged into the same handler so that the history widgets 21001 and 21005
        // can be looked up through xmlUI.
        xmlUI.addEventGWidget(libUI);

        GWindow tabWindow = xmlUI.getGWindowByEventType(20901);
        if (tabWindow != null) {
            tabWindow.setFirstFocus();
            GWindow listWindow = xmlUI.getGWindowByEventType(20911);
            GWidget tabGWidget = xmlUI.getGWidgetByEventType(20902);
            if (tabGWidget != null && listWindow != null) {
                // Each tab's paging is sized from its list window's child count, so one page holds
                // exactly the rows the layout shows.
                uiObj.initMultiplePage(tabGWidget.getEventType(), listWindow.getChildNum(), 0, null);
            }

            listWindow = xmlUI.getGWindowByEventType(21005);
            tabGWidget = xmlUI.getGWidgetByEventType(20903);
            if (tabGWidget != null && listWindow != null) {
                uiObj.initMultiplePage(tabGWidget.getEventType(), listWindow.getChildNum(), 0, null);
            }

            // Reads tabWindow.focusWidget directly, which relies on setFirstFocus() having set it;
            // the UI is registered only when the tab window exists.
            UIAction.doLotteryDraw(xmlUI, tabWindow.focusWidget.getEventType());
            UIHandler.addUI(xmlUI);
        }
    }

    public static void updateDataToLotteryDrawUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GContainer frameContainer = uiHandler.getFrameContainer();
                GWidget gw = null;
                if (isInit) {
                    gw = uiHandler.getGWidgetByEventType(20912);
                    // On init both tab panels are detached from the frame, and only the selected
                    // one is added back below; the remove passes false as its second argument.
                    frameContainer.remove(gw, false);

                    gw = uiHandler.getGWidgetByEventType(21001);
                    frameContainer.remove(gw, false);
                }

                // Defaults to the "current draw" tab when there is no tab window or no focus yet.
                int tabEvent = 20902;
                GWindow tabWindow = uiHandler.getGWindowByEventType(20901);
                if (tabWindow != null && tabWindow.focusWidget != null) {
                    tabEvent = tabWindow.focusWidget.getEventType();
                }
                if (tabWindow != null) {
                    gw = tabWindow.getJavaChildByEvent(tabEvent);
                    tabWindow.setFocus(gw);
                }

                if (isInit) {
                    switch (tabEvent) {
                        case 20902:
                            gw = uiHandler.getGWidgetByEventType(20912);
                            frameContainer.add(gw);
                            break;
                        case 20903:
                            gw = uiHandler.getGWidgetByEventType(21001);
                            // The history panel may be absent from this handler, so layout 210 is
                            // merged in on demand before the panel is added.
                            if (gw == null) {
                                UIHandler xmlUI = createUIFromXML(210);
                                uiHandler.addEventGWidget(xmlUI);
                                gw = uiHandler.getGWidgetByEventType(21001);
                            }
                            frameContainer.add(gw);
                            break;
                        default:
                            break;
                    }
                    frameContainer.show();
                }


                switch (tabEvent) {
                    case 20902://挖宝中的
                        // The sub type records the active tab: 0 for the current draw and 1 for
                        // the history.
                        uiHandler.setSubType((short) 0);
                        updateDataToLotteryDrawNowUI(uiHandler);
                        break;
                    case 20903://挖宝历史
                        uiHandler.setSubType((short) 1);
                        updateDataToLotteryDrawHistoryUI(uiHandler);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    public static void updateDataToLotteryDrawNowUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = (GWindow) uiHandler.getGWidgetByEventType(20911);
                if (listWindow != null) {
                    if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                    UIObject uiObj = uiHandler.getUIObject();
                    if (uiObj != null) {
                        LotteryDraw lotteryDraw = uiObj.getLotteryDraw();
                        if (lotteryDraw != null) {
                            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20913);
                            if (label != null) label.setText(lotteryDraw.strluckyNumber);
                            label = (GLabel) uiHandler.getGWidgetByEventType(20904);
                            if (label != null) label.setText(String.valueOf(lotteryDraw.myResult));
                            label = (GLabel) uiHandler.getGWidgetByEventType(20905);
                            if (label != null) {
                                if (lotteryDraw.item != null) {
                                    label.setPowerText(lotteryDraw.item.getRewardDesc());
                                } else {
                                    label.setText("");
                                }
                            }
                            label = (GLabel) uiHandler.getGWidgetByEventType(20906);
                            if (label != null) label.setText(String.valueOf(lotteryDraw.rewardMoney2));
                            label = (GLabel) uiHandler.getGWidgetByEventType(20907);
                            if (label != null) label.setText(String.valueOf(lotteryDraw.rewardMoney3));

                            // Row i shows lottery player i; a null player blanks the name and
                            // hides the 20910 marker, so rows left over from a longer list are
                            // cleared.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GContainer container = (GContainer) listWindow.getJavaChild(i);
                                if (container != null) {
                                    ListPlayer listplayerdata = lotteryDraw.getLotteryDrawPlayer(i);
                                    container.setObj(listplayerdata);
                                    GLabel label4 = (GLabel) container.getJavaChildByEvent(20909);
                                    if (label4 != null) label4.setText(listplayerdata != null ? listplayerdata.getName() : "");
                                    GLabel label5 = (GLabel) container.getJavaChildByEvent(20910);
                                    if (label5 != null) {
                                        if (listplayerdata != null) {
                                            label5.setShow(true);
                                        } else {
                                            label5.setShow(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {                
            }
        }
    }

    public static void updateDataToLotteryDrawHistoryUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = (GWindow) uiHandler.getGWidgetByEventType(21005);
                if (listWindow != null) {
                    if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                    UIObject uiObj = uiHandler.getUIObject();
                    if (uiObj != null) {
                        LotteryDraw lotteryDraw = uiObj.getLotteryDraw();
                        if (lotteryDraw != null) {
                            // Same row mapping as the current-draw list, using history entries and
                            // their reward date.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GContainer container = (GContainer) listWindow.getJavaChild(i);
                                if (container != null) {
                                    ListPlayer listplayerdata = lotteryDraw.getLotteryDrawHistoryPlayer(i);
                                    container.setObj(listplayerdata);
                                    GLabel label4 = (GLabel) container.getJavaChildByEvent(21003);
                                    if (label4 != null) label4.setText(listplayerdata != null ? listplayerdata.getName() : "");
                                    GLabel label5 = (GLabel) container.getJavaChildByEvent(21004);
                                    if (label5 != null) {
                                        label5.setText(listplayerdata != null ? listplayerdata.rewardDate : "");
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {                
            }
        }
    }

    public static void createMasterListUI() {
        UIHandler xmlUI = createUIFromXML(208);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        GWindow listWindow = xmlUI.getGWindowByEventType(20809);
        if (listWindow != null) {
            // The page size equals the number of rows in the list window, so getPageData()
            // requests exactly one screen of entries.
            uiObj.setPageDisplayNum(listWindow.getChildNum());
            ListPlayer listPlayer = new ListPlayer();
            uiObj.setListPlayer(listPlayer);
            uiObj.getPageData();

            xmlUI.show();
            xmlUI.setDefaultListener();

            // Passing isInit true shows the placeholder job text and skips filling the rows until
            // the page data is in.
            updateDataToMasterListUI(xmlUI, true);
            UIHandler.addUI(xmlUI);
        }
    }

    public static void updateDataToMasterListUI(UIHandler uiHandler, boolean isInit) {
        try {
            Player myPlayer = GameWorld.myPlayer;
            if (uiHandler != null && myPlayer != null) {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    ListPlayer listplayer = uiObj.getListPlayer();
                    if (listplayer != null) {
                        GLabel label = (GLabel) uiHandler.getGWidgetByEventType(11304);
                        if (label != null) {
                            // Below level 40 the 11304 label is relabelled; at 40 or above it
                            // keeps the text from the layout.
                            if (myPlayer.getLevel() < 40) {
                                label.setText("\u6211\u8981\u62DC\u5E08");
                            }
                        }
                        label = (GLabel) uiHandler.getGWidgetByEventType(20801);
                        if (label != null) label.setText(isInit ? "\u804C\u4E1A" : listplayer.getMasterJobStr());
                        label = (GLabel) uiHandler.getGWidgetByEventType(20803);
                        if (label != null) label.setText(listplayer.getStatusStr());
                        GWindow listWindow = uiHandler.getGWindowByEventType(20809);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                            if (!isInit) {
                                for (int i = 0; i < listWindow.getChildNum(); i++) {
                                    GContainer container = (GContainer) listWindow.getJavaChild(i);
                                    if (container != null) {
                                        ListPlayer listplayerdata = listplayer.getMasterListPlayer(i);
                                        container.setObj(listplayerdata);
                                        String s = "";
                                        if (listplayerdata != null) {
                                            s = Utilities.manageString(GameText.getText(177), String.valueOf(listplayerdata.getLevel()));
                                            s += Define.getJobString(listplayerdata.getJob());
                                        }
                                        GLabel label3 = (GLabel) container.getJavaChildByEvent(20806);
                                        GLabel labelNotOnline = (GLabel) container.getJavaChildByEvent(20808);
                                        if (label3 != null) {
                                            label3.setShow(true);
                                            if (labelNotOnline != null) {
                                                // Flags 16384 and 8192 seem to be the icon slots set
                                                // by setIconValue and setIconValue2; they are
                                                // cleared on both labels first so that icons from
                                                // the row's previous occupant do not remain.
                                                labelNotOnline.setSetting(16384, false);
                                                labelNotOnline.setSetting(8192, false);
                                                labelNotOnline.setShow(false);
                                            }
                                            String strName = "";
                                            label3.setSetting(16384, false);
                                            label3.setSetting(8192, false);
                                            if (listplayerdata != null) {
                                                // Only VIP players get the VIP-level icon in slot
                                                // 16384. Flag bit 1 adds icon 6 in slot 8192 to both
                                                // the online and the offline label.
                                                if (GameWorld.isVip(listplayerdata)) {
                                                    label3.setIconValue(listplayerdata.getVipLevel2(), 16384);
                                                }
                                                if (Tool.isBit(1, listplayerdata.flag)) {
                                                    label3.setIconValue2((byte) 6, 8192);
                                                }
                                                strName = listplayerdata.getName();
                                                // offline players are shown in the separate offline label
                                                if (!listplayerdata.isStatusBit(1)) {
                                                    label3.setShow(false);
                                                    if (labelNotOnline != null) {
                                                        labelNotOnline.setShow(true);
                                                        if (Tool.isBit(1, listplayerdata.flag)) {
                                                            labelNotOnline.setIconValue2((byte) 6, 8192);
                                                        }
                                                    }
                                                }
                                            }
                                            label3.setText(strName);
                                            if (labelNotOnline != null) labelNotOnline.setText(strName);
                                        }
                                        GLabel label4 = (GLabel) container.getJavaChildByEvent(20807);
                                        if (label4 != null) {
                                            // Rows with no player get an empty level/job string; s
                                            // is already empty in that case, so this only restates
                                            // it.
                                            if (listplayerdata == null) s = "";
                                            label4.setText(s);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {            
        }
    }

    //关系列表
    public static void createRelationListUI(byte subType, UIHandler parentUI) {
        UIHandler xmlUI = createUIFromXML(60);
        UIObject uiObj = new UIObject(xmlUI);
        xmlUI.setDefaultListener();
        xmlUI.setSubType(subType);
        xmlUI.setParent(parentUI);

        xmlUI.show();

        GWindow tabWindow = xmlUI.getGWindowByEventType(240);
        if (tabWindow != null) {
            tabWindow.setLRMove();
            GWindow listWindow = xmlUI.getGWindowByEventType(6001);
            if (listWindow != null) {
                uiObj.setPageDisplayNum(listWindow.getChildNum());
                // Filling happens only when both the tab window 240 and the list window 6001
                // exist. Otherwise the UI is shown but never registered with addUI.
                updateDataToRelationListUI(xmlUI);
                UIHandler.addUI(xmlUI);
            }
        }
    }

    public static void updateDataToRelationListUI(UIHandler uiHandler, Vector objList) {
        updateDataToRelationListUI(uiHandler, objList, false);
    }

    public static void updateDataToRelationListUI(UIHandler uiHandler) {
        // A null list with true makes the three-argument overload run in its own mode, as opposed
        // to the two-argument form, which passes a given list with false.
        updateDataToRelationListUI(uiHandler, null, true);
    }





	/**
	 * Refreshes the relation list window. With isInit it only chooses the data source for the
	 * focused tab and requests a page; otherwise it fills each row of window 6001 from objList,
	 * one element per child index. Exceptions are swallowed.
	 */
	private static void updateDataToRelationListUI(UIHandler uiHandler,
			Vector objList, boolean isInit) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = (UIObject) uiHandler.getObj();
			if (uiObj == null)
				return;
			GWindow tabWindow = uiHandler.getGWindowByEventType(240);
			if (tabWindow == null)
				return;
			if (tabWindow.focusWidget == null)
				tabWindow.setFirstFocus();
			tabWindow.setLRContent(GameText.RELATION_TEXT);
			tabWindow.setLRShowArrow(uiHandler);
			// The focused tab label's text selects which list is shown; the comparisons below
			// depend on it matching the tab texts exactly.
			String tabStr = ((GLabel) tabWindow.focusWidget).getText();
			if (Tool.isNullText(tabStr))
				return;
			if (isInit) {
				GWidget addFriendWidget = uiHandler
						.getGWidgetByEventType(6005);
				if (addFriendWidget != null)
					addFriendWidget.setShow(tabStr.equals(GameText.getText(126)));
				GWidget friendExplainWidget = uiHandler
						.getGWidgetByEventType(6008);
				if (friendExplainWidget != null)
					friendExplainWidget.setShow(tabStr.equals("密友")
							|| tabStr.equals("导师"));
				// The temporary-chat tab pages through the local ChatMsg.tempTalkMsgList on the
				// client; every other tab turns client paging and update requests off before
				// getPageData runs.
				if (tabStr.equals(GameText.getText(145))) {
					uiObj.setPageClientData(true);
					uiObj.setPageObjList(ChatMsg.tempTalkMsgList);
				} else {
					uiObj.setPageClientData(false);
					uiObj.setPageRequestUpdate(false);
				}
				uiObj.getPageData();
			} else {
				GWindow listWindow = uiHandler.getGWindowByEventType(6001);
				if (listWindow == null)
					return;
				if (listWindow.focusWidget == null)
					listWindow.setFirstFocus();
				boolean isTempTab = tabStr.equals(GameText.getText(145));
				boolean isCloseTab = tabStr.equals("密友");
				int size = listWindow.getChildNum();
				for (int i = 0; i < size; i++) {
					Model model = null;
					// Rows beyond the end of objList get a null model, which clears the row
					// instead of leaving stale data from a previous page.
					if (!Tool.isArrayIndexOutOfBounds(i, objList)) {
						model = (Model) objList.elementAt(i);
						if (model != null) {
							// A model with tab status 64 is treated as an empty slot except on the
							// temporary-chat tab, so its row shows no name or icons and holds a
							// null object.
							if (model.isTabStatus(64)
									&& !isTempTab) {
								model = null;
							}
						}
					}
					GLinePanel linePanel = (GLinePanel) listWindow
							.getJavaChild(i);
					if (linePanel == null)
						continue;
					linePanel.setObj(model);
					GLabel label = (GLabel) linePanel
							.getJavaChildByEvent(6002);
					GLabel labelNotOnline = (GLabel) linePanel
							.getJavaChildByEvent(6006);
					GLabel closeLabel = (GLabel) linePanel
							.getJavaChildByEvent(6007);
					if (label != null) {
						// Both icon settings are cleared before each row is filled, so an icon
						// from the previous occupant of the row never carries over.
						label.setSetting(16384,
								false);
						label.setSetting(32768,
								false);
						label.setShow(true);
						if (labelNotOnline != null) {
							labelNotOnline.setSetting(
									16384, false);
							labelNotOnline.setSetting(
									32768, false);
							labelNotOnline.setShow(false);
						}
						String name = "";
						if (isTempTab && model != null) {
							name = model.getName();
							if (model.getVipLevel() > 0) {
								label.setIconValue(model.getVipLevel2(),
										16384);
							}
						} else if (model != null) {
							if (model instanceof ListPlayer) {
								// Flag 4 is checked before flag 2, so a player with both gets icon
								// value 1; the VIP icon is only set when neither flag is present.
								if (((ListPlayer) model)
										.isFlag(4)) {
									label
											.setIconValue3(
													(byte) 1,
													32768);
								} else if (((ListPlayer) model)
										.isFlag(2)) {
									label
											.setIconValue3(
													(byte) 0,
													32768);
								} else {
									if (model.getVipLevel2() > 1) {
										label
												.setIconValue(
														model.getVipLevel2(),
														16384);
									}
									if (model.getVipLevel2() == 1) {
										label
												.setIconValue(
														model.getVipLevel2(),
														16384);
									}
								}

								name = ((ListPlayer) model).getListDesc(true);
								// Without status bit 1 the player is shown through the 6006 label
								// instead of the normal one; both labels get the same name text
								// below.
								if (!model
										.isStatusBit(1)) {
									label.setShow(false);
									if (labelNotOnline != null)
										labelNotOnline.setShow(true);
								}
							} else {
								name = model.getName();
							}

						}
						boolean isshowremarks = false;
						if (model instanceof ListPlayer) {
							if (!Tool.isNullText(model.getRemark()))
								isshowremarks = true;
						}
						// Players that have a remark get their list text drawn in 0xffff00.
						if (isshowremarks) {
							label.setPowerText(PowerString.makeColorString(name,
									0xffff00));
						} else {
							label.setPowerText(name);
						}
						if (labelNotOnline != null) {
							labelNotOnline.setText(name);
						}
					}
					GLabel iconLabel = (GLabel) linePanel
							.getJavaChildByEvent(6003);
					if (iconLabel != null) {
						iconLabel.setShow(model != null);
					}
					label = (GLabel) linePanel.getJavaChildByEvent(6004);
					if (label != null) {
						label.setShow(model != null);
					}
					// 密友栏状态设置
					GLabel closeIconPar = (GLabel) linePanel
							.getJavaChildByEvent(6009);
					GLabel closeIconFri = (GLabel) linePanel
							.getJavaChildByEvent(6010);
					// On the "密友" tab closeLabel is dereferenced without a null check, and a
					// non-null model is cast to ListPlayer, so the tab's rows must contain the
					// 6007 label and hold ListPlayer entries; any failure here is swallowed by the
					// outer catch and leaves the remaining rows unrefreshed.
					if (isCloseTab) {
						if (model != null) {
							closeLabel.setShow(true);
							closeLabel.setText(((ListPlayer) model)
									.getCloseness()
									+ "");
							if (closeIconPar != null && closeIconFri != null) {
								if (((ListPlayer) model).isPartner()) {
									closeIconPar.setShow(true);
									closeIconFri.setShow(false);
								} else {
									closeIconPar.setShow(false);
									closeIconFri.setShow(true);
								}
							}
						} else {
							if (closeIconPar != null && closeIconFri != null) {
								closeIconPar.setShow(false);
								closeIconFri.setShow(false);
								closeLabel.setShow(false);
							}
						}
					} else {
						closeIconPar.setShow(false);
						closeIconFri.setShow(false);
						closeLabel.setShow(false);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	public static void createSeePlayerUI(Player player, int uiIntoType) {
		if (player == null)
			return;
		UIHandler xmlUI = createUIFromXML(72);
		xmlUI.setObj(player);
		xmlUI.setDefaultListener();
		xmlUI.show();
		GContainer container = xmlUI.getFrameContainer();
		// The message frame is added as top draw 0, where the non-init refresh looks for it to
		// show the focused item's description.
		MessageFrame topDraw = new MessageFrame(GameCanvas.SCREEN_WIDTH / 3 * 2,
				2, true);
		container.addTopDraw(topDraw);
		updateDataToSeePlayerUI(xmlUI, uiIntoType);
		addUI(xmlUI);
	}

	public static void updateDataToSeePlayerUI(UIHandler uiHandler) {
		updateDataToSeePlayerUI(uiHandler, false, -1);
	}

	public static void updateDataToSeePlayerUI(UIHandler uiHandler,
			int uiIntoType) {
		updateDataToSeePlayerUI(uiHandler, true, uiIntoType);
	}

	/**
	 * The init pass fills the fixed player fields, equipment icons and menu; later passes only
	 * update whatever is in top draw 0, either the description of the focused equipment item or
	 * the selection rectangle position.
	 */
	public static void updateDataToSeePlayerUI(UIHandler uiHandler,
			boolean isInit, int uiIntoType) {
		if (uiHandler == null)
			return;
		try {
			ListPlayer player = (ListPlayer) uiHandler.getObj();
			if (player == null)
				return;
			GWindow equipWindow = uiHandler.getGWindowByEventType(30);
			if (equipWindow == null)
				return;
			if (isInit) {
				GLabel nameLabel = (GLabel) uiHandler.getGWidgetByEventType(7202);
				if (nameLabel != null)
					nameLabel
							.setText(player.getName() + player.getClientUid(true));
				GLabel levelLabel = (GLabel) uiHandler.getGWidgetByEventType(7203);
				if (levelLabel != null)
					levelLabel.setText(player.getLevel() + "");
				GLabel jobLabel = (GLabel) uiHandler.getGWidgetByEventType(7204);
				if (jobLabel != null)
					jobLabel.setText(Define.getJobString(player.getJob()));
				GLabel partnerLabel = (GLabel) uiHandler
						.getGWidgetByEventType(7205);
				if (partnerLabel != null)
					partnerLabel
							.setText(!Tool.isNullText(player.partnerName) ? player.partnerName
									: "无");
				GLabel combatLabel = (GLabel) uiHandler.getGWidgetByEventType(7214);
				if (combatLabel != null)
					combatLabel.setText((player.combatPoint) + "");
				GLabel countryLabel = (GLabel) uiHandler
						.getGWidgetByEventType(7207);
				if (countryLabel != null) {
					String countryName = player.getCountryName();
					if (Tool.isNullText(countryName))
						countryName = "无";
					countryLabel.setText(countryName);
				}
				GLabel pkLabel = (GLabel) uiHandler.getGWidgetByEventType(7208);
				if (pkLabel != null)
					pkLabel.setText(player.getPKWin());
				GLabel killLabel = (GLabel) uiHandler.getGWidgetByEventType(7209);
				if (killLabel != null)
					killLabel.setText(player.killCount + "");
				GLabel titleLabel = (GLabel) uiHandler.getGWidgetByEventType(7211);
				if (titleLabel != null) {
					String title = player.getTitle();
					if (Tool.isNullText(title))
						title = "无";
					titleLabel.setText(title);
				}
				GLabel levelJobLabel = (GLabel) uiHandler.getGWidgetByEventType(7212);
				if (levelJobLabel != null)
					levelJobLabel.setText(Utilities.manageString(GameText
							.getText(177), player.getLevel() + "")
							+ Define.getJobString(player.getJob()));
				GLabel level2Label = (GLabel) uiHandler.getGWidgetByEventType(7213);
				if (level2Label != null)
					level2Label
							.setText(Utilities.manageString(GameText
									.getText(177), player.getLevel2() + ""));
				GGameIcon sprieIcon = (GGameIcon) uiHandler
						.getGWidgetByEventType(33);
				if (sprieIcon != null)
					sprieIcon.setSprite(GameSprite.cloneSprite(player
							.getPlayerSprite()));

				// 装备
				updateBagEquipItemToGIcon(uiHandler, player.bag);
				// 第一个激活
				if (equipWindow.focusWidget == null)
					equipWindow.setFirstFocus();
				// 菜单
				GWindow menuWindow = uiHandler.getGWindowByEventType(7210);
				if (menuWindow != null) {
					Vector eventList = ListPlayer
							.doShowPlayerMenu(player, uiIntoType);
					// Every menu entry is hidden first, so only the entries returned for this
					// player and entry type end up visible.
					for (int i = 0; i < menuWindow.getChildNum(); i++) {
						GWidget gwidget = (GLabel) menuWindow.getJavaChild(i);
						gwidget.setShow(false);
					}
					for (int i = 0; i < eventList.size(); i++) {
						int eventType = ((Integer) eventList.elementAt(i))
								.intValue();
						GWidget gwidget = null;
						// Event 11011 has no widget of its own: it reuses widget 11002 as "取消屏蔽"
						// when uiIntoType is 3, or widget 11001 as "删除好友" when it is 2 or 19, and
						// nothing is shown for any other type.
						if (eventType == 11011) {
							String menu = null;
							if (uiIntoType == 3) {
								gwidget = menuWindow
										.getJavaChildByEvent(11002);
								menu = "取消屏蔽";
							} else if (uiIntoType == 2
									|| uiIntoType == 19) {
								gwidget = menuWindow
										.getJavaChildByEvent(11001);
								menu = "删除好友";
							}
							if (gwidget != null) {
								gwidget.setShow(true);
								((GLabel) gwidget).setText(menu);
								gwidget.setObj(new Integer(eventType));
							}
						} else {
							gwidget = menuWindow.getJavaChildByEvent(eventType);
							if (gwidget != null) {
								gwidget.setShow(true);
								gwidget.setObj(new Integer(eventType));
							}
						}

					}
				}
			}
			if (!isInit) {
				Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);
				if (object instanceof MessageFrame) {
					// 消息框
					MessageFrame msgFrame = (MessageFrame) object;
					GWidget focusWidget = equipWindow.focusWidget;
					if (focusWidget != null) {
						Item item = (Item) focusWidget.getObj();
						int index = equipWindow.focusIndex;
						// A focused slot with no item passes null to alertMessage.
						alertMessage(item == null ? null : item.getDesc(
								player, msgFrame.getAttribute(8), true));
					}
				}
			} else {
				Object drawRect = uiHandler.getFrameContainer().getJavaTopDraw(0);
				if (drawRect != null && drawRect instanceof UISelectRect) {
					GWidget focusGWidget = equipWindow.getJavaChild(equipWindow.focusIndex);
					((UISelectRect) drawRect).setBounds(focusGWidget);
				}
			}
		} catch (Exception e) {

		}
	}

	public static void updateDataToSeePlayerEquipItemUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		ListPlayer player = (ListPlayer) uiHandler.getObj();
		if (player == null)
			return;
		GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(11316);
		if (glabel != null) {
			// Status flag 8192 toggles the button text between closing and starting the query.
			if (uiHandler.isStatusFlag(8192)) {
				glabel.setText("关闭查询");
			} else {
				glabel.setText("查询");
			}
			updateBagEquipItemToGIcon(uiHandler, player.bag);
		}
	}

	public static void createKeyTeamUI() {
	}

	public static void updateDataToKeyTeamUI(UIHandler uiHandler,
			boolean isInit) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			Vector modelList = (Vector) uiObj.object;
			// An empty or missing team list returns before the focus detail panel is touched.
			if (modelList == null || modelList.size() <= 0)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(15401);
			if (listWindow == null)
				return;
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			if (isInit) {
				// Moves the first leader to index 0 so the leader always fills the first row;
				// break stops the scan after the Vector is modified.
				for (int i = 0; i < modelList.size(); i++) {
					Model model = (Model) modelList.elementAt(i);
					if (model != null && model.isLeader()) {
						modelList.removeElement(model);
						modelList.insertElementAt(model, 0);
						break;
					}
				}
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					Model model = null;
					if (!Tool.isArrayIndexOutOfBounds(i, modelList))
						model = (Model) modelList.elementAt(i);
					GContainer container = (GContainer) listWindow
							.getJavaChild(i);
					container.setObj(model);
					updateDataToModelInfo(container, model);
				}
			}
			GContainer container = (GContainer) uiHandler
					.getGWidgetByEventType(15403);
			// The detail panel always shows the focused row's model, on init and on later
			// refreshes.
			Model model = (Model) listWindow.focusWidget.getObj();
			updateDataToModelInfo(container, model);
		} catch (Exception e) {
		}
	}

	public static void createNearPlayerUI(int tabIndex) {
		// With no other models nearby only an alert is shown and no UI is created.
		if(GameWorld.otherModels.size() <= 0){
			alertMessage("周围玩家","附近没有其他玩家！");
		}else{
			UIHandler xmlUI = createUIFromXML(73);
			UIObject uiObj = new UIObject(xmlUI);
			uiObj.setPageClientData(true);
			uiObj.setPageRequestUpdate(true);
			uiObj.intValue1 = 0;
			xmlUI.setDefaultListener();
			xmlUI.show();
			GWindow listWindow = xmlUI.getGWindowByEventType(7302);
			if (listWindow == null)
				return;
			// One page holds as many players as the list window has rows.
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			GWindow tabWindow = xmlUI.getGWindowByEventType(240);
			if (tabWindow != null)
				tabWindow.setFocus(tabIndex);
			updateDataToNearPlayerUI(xmlUI);
			addUI(xmlUI);
		}
		
	}

	public static void updateDataToNearPlayerUI(UIHandler uiHandler) {
		updateDataToNearPlayerUI(uiHandler, null, true);
	}

	public static void updateDataToNearPlayerUI(UIHandler uiHandler,
			Vector objList) {
		updateDataToNearPlayerUI(uiHandler, objList, false);
	}




	
	
	
	
	/** ------------------------------ 显示界面部分 ------------------------------ */
	/**
	 * 更新附近角色UI
	 * @param uiHandler
	 * @param objList
	 * @param isInit
	 */
	public static void updateDataToNearPlayerUI(UIHandler uiHandler, Vector objList, boolean isInit) {
		try {
			if (uiHandler == null)				return;
			UIObject uiObj 	= (UIObject) uiHandler.getObj();
			if (uiObj == null)					return;
			Player player = GameWorld.myPlayer;
			if (player == null)			return;
			
			//获取滚动框
			GWindow listWindow = uiHandler.getGWindowByEventType(7302);
			if (listWindow == null)				return;
			if (listWindow.focusWidget == null)	listWindow.setFirstFocus();
			
			String tabStr = GameText.getText(40);
			
			//标签页
			GWindow tabWindow = uiHandler.getGWindowByEventType(240);
			if (tabWindow != null) {
				if (tabWindow.focusWidget == null)	tabWindow.setFirstFocus();
				// The focused tab's label text decides which list is built, so tab labels must
				// match GameText 40 or 105 exactly. With no tab window the 40 list is used.
				tabStr = ((GLabel) tabWindow.focusWidget).getText();
			}

			// On init the rows are rebuilt and the page is requested, and the method returns. Row
			// contents are only filled on a later call that carries objList.
			if (isInit) {
				int i;
				//清空列表
				for (i = listWindow.getChildNum() - 1; i >= 0; i--) {
					listWindow.remove(listWindow.getJavaChild(i), false);
				}
				Vector allList = new Vector();
				
				if (tabStr.equals(GameText.getText(40))) {
					int selectType = uiObj.intValue1;
					allList = GameWorld.getTypeModel(selectType);
					GLinePanel linePanel = (GLinePanel) uiHandler.getGWidgetByEventType(7306);
					// Tab 40 builds one row per displayed page item, while tab 105 always builds
					// exactly 4 rows.
					for (i = 0; i < uiObj.getPageDisplayerNum(); i++)
						listWindow.add(linePanel.getClone());
				} else if (tabStr.equals(GameText.getText(105))) {
					allList = GameWorld.getTypeModel(7);
					GLinePanel linePanel = (GLinePanel) uiHandler.getGWidgetByEventType(7307);
					for (i = 0; i < 4; i++)
						listWindow.add(linePanel.getClone());
				}

				uiHandler.show();
				uiObj.setPageObjList(allList);
				uiObj.getPageData();
				return;
			} else {
				//更新标题
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7301);
				if (label != null) {
					if (tabStr.equals(GameText.getText(40))) {
						label.setShow(true);
						label.setText(Define.getNearStr(uiObj.intValue1));
					} else if (tabStr.equals(GameText.getText(105))) {
						if (player.isPlayerTeam()) {
							label.setShow(true);
							boolean isLeader =  player.isLeader(); 
							label.setText(GameText.getText(isLeader?19:17));
						} else {
							label.setShow(false);
						}
					}
				}
			}
			
			// Iterates over every visible row, not over objList. Rows past the end of objList get
			// a null model and are blanked.
			for (int index = 0; index < listWindow.getChildNum(); index++) {
				Model model = null;
				//更新数据
				if (!Tool.isArrayIndexOutOfBounds(index, objList)) {
					model = (Model) objList.elementAt(index);
				}
				//更新滚动框
				GContainer container = (GContainer) listWindow.getJavaChild(index);
				container.setObj(model);
				
				if (tabStr.equals(GameText.getText(40))) {
					GLabel label = (GLabel)container.getJavaChildByEvent(7303);
					if (label != null) {
						String nameText = "";
						// All three icon flags are cleared first, so recycled rows do not keep
						// icons from an earlier model.
						label.setSetting(8192, false);
						label.setSetting(16384, false);
						label.setSetting(32768, false);
						if (model != null) {
							// Only one status icon is shown. Bit 262144 takes precedence over
							// 65536, and the VIP icon appears only when neither bit is set.
							if (model.isStatusBit(262144)){
								label.setIconValue3((byte) 1, 32768);
							}else if (model.isStatusBit(65536)){
								label.setIconValue3((byte) 0, 32768);
							}else{
								if (model.getVipLevel() > 0) label.setIconValue(model.getVipLevel2(), 16384);
							}
							if (model.isHasPhoto())						label.setIconValue2((byte) 6, 8192);
							if (model.isShopMode())						nameText = model.shopName;
							else {
								String strname = model.getName();
								// A non-empty remark replaces the name, but the level and job
								// suffix is still appended.
								if (!Tool.isNullText(model.getRemark())) strname = model.getRemark(); 
								nameText = strname;
								nameText += "(" + Utilities.manageString(GameText.getText(177), model.getLevel() + "") + Define.getJobString(model.getJob()) + ")";
							}
						}
						label.setText(nameText);
					}
					GLabel label2 = (GLabel)container.getJavaChildByEvent(7305);
					label2.setText(model != null? model.getModelString(): "");
					label = (GLabel)container.getJavaChildByEvent(7304);
					if (label != null) {
						label.setShow(model != null);
					}
				} else if (tabStr.equals(GameText.getText(105))) {
					UIHandler.updateDataToModelInfo(container, model, 1);
				}
			}

			//更新精灵UI
			UIHandler.updateDataToNearPlayerSprite((Model) listWindow.focusWidget.getObj(), uiHandler);
		} catch (Exception e) {}
	}
	
	/**
	 * 是否显示精灵标签
	 * @return
	 */
	public static boolean isShowNearPlayerSprite(UIHandler uiHandler) {
		boolean isShow = false;
		//标签页
		GWindow tabWindow = uiHandler.getGWindowByEventType(240);
		// The sprite is shown only while tab 40 is focused. A missing tab window or one with no
		// focus counts as hidden.
		if (tabWindow != null && tabWindow.focusWidget != null) {
			String tabStr = ((GLabel) tabWindow.focusWidget).getText();
			if (tabStr.equals(GameText.getText(40))) {
				isShow = true;
			}
		}
		return isShow;
	}
	
	/**
	 * 更新精灵UI
	 * @param model
	 * @param uiHandler
	 */
	public static void updateDataToNearPlayerSprite(Model model, UIHandler uiHandler) {
		try {
			if (uiHandler == null)			return;
			boolean isShowSprite = isShowNearPlayerSprite(uiHandler);
			
			GGameIcon spriteIcon = (GGameIcon) uiHandler.getGWidgetByEventType
																(7313);
			if (spriteIcon != null) {
				if (model != null && isShowSprite) {
					spriteIcon.setSprite(model.createSprite(false));
					spriteIcon.setShow(true);
				} else spriteIcon.setShow(false);
			}
		} catch (Exception e) {}
	}
	
	
	/**
	 * 更新精灵钥匙UI
	 * @param uiHandler
	 */
	public static void updateDataToNearPlayerKeySprite(UIHandler uiHandler) {
		try {
			if (uiHandler == null)							return;
			UIHandler innerUI = uiHandler.getInnerUIHandler();
			if (innerUI == null)							return;
			GContainer playLib = (GContainer) innerUI.getGWidgetByEventType(6501);
			// The panel is detached before the null check and re-added at the end, so it is always
			// the last child of the frame container.
			innerUI.getFrameContainer().remove(playLib,false);
			if (playLib == null)							return;
			GWindow listWindow = uiHandler.getGWindowByEventType
															(7302);
			if (listWindow == null)							return;
			GWidget focusWidget = listWindow.focusWidget;
			// Throws when nothing in the list has focus. The surrounding catch then leaves the
			// panel detached.
			Model model = (Model) focusWidget.getObj();
			if (model == null)								return;
			
			//焦点在列表下半部，钥匙显示在焦点上方
			if (listWindow.focusIndex >= listWindow.getChildNum() / 2) {
				// Bottom-aligns the panel with the focused row and then lifts it 20 pixels. With
				// absY 200, panel height 80 and row height 30, y = 200 - 80 + 30 - 20 = 130.
				playLib.setPos(8, focusWidget.getAbsY() - playLib.getH() + focusWidget.getH() - 20);
			} else {	//焦点在列表上半部，钥匙显示在焦点下方
				playLib.setPos(8, focusWidget.getAbsY() + 20);
			}

			GGameIcon gameIcon = (GGameIcon) playLib.getJavaChildByEvent(30000);
			if (gameIcon != null) {
				if (model != null) gameIcon.setSprite(model.createSprite(false));
				gameIcon.setShow(model != null ? true : false);
			}
			innerUI.getFrameContainer().add(playLib);
			innerUI.getFrameContainer().show();
			
		} catch (Exception e) {}
	}
	
	/**
	 * 创建游戏设置UI
	 * @param player
	 */
	public static void createSettingUI(Player player) {
		int setting;
		if (player != null) setting = player.getSetting();
		else setting = GameStore.getGameSetting();
		UIHandler xmlUI = createUIFromXML(88);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		uiObj.setPlayer(player);
		uiObj.intValue1 = setting;
		UIHandler tabUI2 = createUIFromXML(108);
		// Copies every widget from layout 108 whose event key is not already present in layout 88,
		// so a key defined in both keeps the widget from 88.
		Enumeration _en = tabUI2.vmGWidgets.keys();
		while (_en.hasMoreElements()) {
			Integer key = (Integer) _en.nextElement();
			if (xmlUI.vmGWidgets.get(key) == null) {
				xmlUI.addEventGWidget((GWidget) tabUI2.vmGWidgets.get(key));
			}
		}	
		// With no player the settings come from the stored game setting, and the 8806 tab is
		// hidden.
		if (player == null) {
			GWidget tabGWidget = xmlUI.getGWidgetByEventType(8806);
			if (tabGWidget != null) tabGWidget.setShow(false);
		}
		// The UI is only shown and registered when the initial fill succeeds; otherwise an alert
		// is raised and the handler is dropped.
		boolean result = updateDataToSettingUI(xmlUI, true);
		if (!result) {
			alertMessage("创建游戏设定UI失败!");
		} else {
			xmlUI.setDefaultListener();
			xmlUI.show();
			addUI(xmlUI);
		}
	}
	
	/**
	 * 更新游戏设定界面
	 * @param uiHandler
	 * @param isInit
	 * @return
	 */
	public static boolean updateDataToSettingUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null)			return false;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)			return false;
			
			//标签页
			GWindow tabWindow = uiHandler.getGWindowByEventType(240); 
			if (tabWindow == null)		return false;
			tabWindow.setFocus(tabWindow.focusIndex);
			int tabEvent = tabWindow.focusWidget.getEventType();
			
			if (isInit) {
				// SETTING_MENU and SETTING_EXPLAIN are static, so the tab chosen here applies to
				// every settings UI until the next init. A tab other than 8806 or 8807 returns
				// false with SETTING_MENU left null.
				SETTING_MENU = null;
				if (tabEvent == 8806) {
					SETTING_MENU = SETTING_1;
					SETTING_EXPLAIN = EXPLAIN_1;
				} else if (tabEvent == 8807) {
					SETTING_MENU = SETTING_2;
					SETTING_EXPLAIN = EXPLAIN_2;
				} else {
					return false;
				}
				
				//切换容器
				GContainer frameContainer = uiHandler.getFrameContainer();
				if (frameContainer == null)		return false;
				
				GContainer lib1 = (GContainer) uiHandler.getGWidgetByEventType(8808);
				if (lib1 == null)				return false;
				GContainer lib2 = (GContainer) uiHandler.getGWidgetByEventType(8809);
				if (lib2 == null)				return false;
				
				// Both tab containers are removed first, so only the one for the focused tab stays
				// in the frame after it is added back.
				frameContainer.remove(lib1,false);
				frameContainer.remove(lib2,false);
				GContainer bigContainer = null;
				if (tabEvent == 8806) {
					bigContainer = lib1;
				} else if (tabEvent == 8807) {
					bigContainer = lib2;
				}
				
				if (bigContainer == null) return false;
				
				frameContainer.add(bigContainer);
				// Called after the add so that positions are computed with the newly attached
				// container.
				frameContainer.setAbs();
			}
			
			// The bit set comes from intValue1, which createSettingUI fills from the player or
			// from the stored setting.
			int setting = uiObj.intValue1;
			for (int i = 0; i < SETTING_MENU.length; i++) {
				for (int j = 0; j < SETTING_MENU[i].length; j++) {
					GWidget setGWidget = uiHandler.getGWidgetByEventType(SETTING_MENU[i][j]);
					if (setGWidget != null) {
						boolean flag = getSettingIndex(setting, SETTING_MENU[i][j]);
						setGWidget.setFocus(flag);
					}
					
					// For a row where isMultiple(i) is true, only its first event is applied, and
					// the loop stops after column 0.
					if (isMultiple(i)) {
						break;
					}
				}
			}
			
			GLabel label = (GLabel) uiHandler.getGWidgetByEventType(8810); 
			if (label != null) {
				label.setShow(false);
			}
			
			GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(8811); 
			if (linepanel != null) {
				linepanel.setShow(false);
			}
			return true;
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * 创建系统设定UI
	 */
	public static void createSystemSetUI() {
		UIHandler xmlUI = createUIFromXML(87);
		xmlUI.setDefaultListener();
		xmlUI.show();
		
		boolean result = updateDataToSystemSetUI(xmlUI, true, true);
		if (result) 	addUI(xmlUI);
	}

	private static final void addSystemMenu(UIHandler uiHandler, Vector menuVector,Vector eventVector){
		GWidget gw=uiHandler.getGWidgetByEventType(11244);
		// The recharge entry is added only when the layout has no widget of its own for 11244.
		// Entries 11227 to 11287 follow the same rule and also need player value 106 to be at
		// least 10.
		if(gw==null){
			menuVector.addElement("充值");
			eventVector.addElement(new Integer(11244));
		}
		menuVector.addElement("游戏设置");
		eventVector.addElement(new Integer(11256));
		if(GameWorld.myPlayer!=null&&GameWorld.myPlayer.get(106)>=10){
			if (uiHandler.getGWidgetByEventType(11227) == null) {
				menuVector.addElement("游戏公告");
				eventVector.addElement(new Integer(11227));
			}
			if (uiHandler.getGWidgetByEventType(11216) == null) {
				menuVector.addElement("游戏活动");
				eventVector.addElement(new Integer(11216));
			}
			if (uiHandler.getGWidgetByEventType(11217) == null) {
				menuVector.addElement("游戏攻略");
				eventVector.addElement(new Integer(11217));
			}
			if (uiHandler.getGWidgetByEventType(11288) == null) {
				menuVector.addElement("安全锁");
				eventVector.addElement(new Integer(11288));
			}
			if (uiHandler.getGWidgetByEventType(11287) == null) {
				menuVector.addElement("排行榜");
				eventVector.addElement(new Integer(11287));
			}
		}
		menuVector.addElement("刷新");
		eventVector.addElement(new Integer(11232));
		menuVector.addElement("请求列表");
		eventVector.addElement(new Integer(11249));
		menuVector.addElement("绑定邮箱");
		eventVector.addElement(new Integer(11301));
		menuVector.addElement("绑定手机");
		eventVector.addElement(new Integer(11258));
		menuVector.addElement("绑定身份证");
		eventVector.addElement(new Integer(11337));
		menuVector.addElement("角色列表");
		eventVector.addElement(new Integer(11228));
		menuVector.addElement("脱离卡死");
		eventVector.addElement(new Integer(11230));
		
		// Bits 64 and 128 of loginSetting enable the trading platform and invitation code entries
		// respectively.
		if(Tool.isBit(64, GameWorld.loginSetting))
		{
			menuVector.addElement("交易平台");
			eventVector.addElement(new Integer(11339));
		}
		if(Tool.isBit(128, GameWorld.loginSetting))
		{
			menuVector.addElement("邀请码");
			eventVector.addElement(new Integer(11340));
		}
		boolean isDUIHUAN=false;
		if(isDUIHUAN){
			menuVector.addElement("激活码兑换");
			eventVector.addElement(new Integer(11341));
		}
		if(LoginLotteryDraw.showInMenu())
		{
			menuVector.addElement("登录抽奖");
			eventVector.addElement(new Integer(11344));
		}
		if(GameWorld.isShowisChargeActivity()){
			
			menuVector.addElement("充值活动");
			eventVector.addElement(new Integer(11353));
		}
		//显示实名认证入口
	     if(Authentication.isAuthenticationShow){
	    	 menuVector.addElement("身份验证");
				eventVector.addElement(new Integer(11362));   
	     }
		
		// The leave-game entry is always added last, so it is the final item in the list.
		String str = "离开游戏";
		menuVector.addElement(str);
		eventVector.addElement(new Integer(11231));
	}

	
	
	
	public static boolean updateDataToSystemSetUI(UIHandler uiHandler, boolean isInit, boolean isFirst) {
		if (uiHandler == null)			return false;
		try {
			String [] menuList;
			int [] eventList;
			if(isInit)
			{
				Vector menuVector = new Vector();
				Vector eventVector = new Vector();
				addSystemMenu(uiHandler, menuVector, eventVector);
				menuList = Tool.getStringArrayByVector(menuVector);
				// menuVector and eventVector are filled in lockstep, so index i of eventList is
				// the event for menu item i.
				eventList = Tool.getIntArrayByVector(eventVector);
				
				if (menuList == null || menuList.length <= 0) return false;
				
				GWidget libGWidget = uiHandler.getGWidgetByEventType(8703);
				if (libGWidget == null)							return false;
				GLinePanel systemPanel = (GLinePanel) uiHandler.getGWidgetByEventType(8701);
				if (systemPanel == null)						return false;
				// Labels are only added when isFirst is set; calling it again with isFirst set
				// would duplicate every entry.
				if (isFirst) {
					GWindow listWindow = uiHandler.getGWindowByEventType(8702);
					if (listWindow == null)							return false;
					for (int i = 0; i < menuList.length; i++) {
						GLabel label = (GLabel) libGWidget.getClone();
						label.setText(menuList[i]);
						label.setObj(menuList[i]);
						listWindow.add(label);
					}
					// The list stores the event array, and each label stores its own text.
					listWindow.setObj(eventList);	//存储每个菜单的事件
					listWindow.show();
					listWindow.setFirstFocus();
				}
			}
			return true;
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * 创建人气相册列表的UI
	 */
	public static void createPhotoAlbumsListUI() {
		UIHandler xmlUI = createUIFromXML(84);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		xmlUI.setDefaultListener();
		xmlUI.show();
		GWindow listWindow = xmlUI.getGWindowByEventType(8403);
		if (listWindow != null) {
			// Page size follows the number of rows defined in layout 84. intValue1 0 falls to the
			// default title, "人气排行".
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			uiObj.intValue1 = 0;
			uiObj.intValue2 = -1;
			uiObj.object = "";
			updateDataToPhotoAlbumsListUI(xmlUI);
			addUI(xmlUI);
		}
	}
	
	
	/**
	 * 更新人气相册列表
	 * @param uiHandler
	 */
	public static void updateDataToPhotoAlbumsListUI(UIHandler uiHandler) {
		updateDataToPhotoAlbumsListUI(uiHandler, null, true);
	}
	
	/**
	 * 更新人气相册列表
	 * @param uiHandler
	 * @param objList
	 */
	public static void updateDataToPhotoAlbumsListUI(UIHandler uiHandler, Vector objList) {
		updateDataToPhotoAlbumsListUI(uiHandler, objList, false);
	}
	
	/**
	 * 更新人气相册列表
	 * @param uiHandler
	 * @param objList
	 * @param isInit
	 */
	private static void updateDataToPhotoAlbumsListUI(UIHandler uiHandler, Vector objList, boolean isInit) {
		try {
			if (uiHandler == null)				return;
			UIObject uiObj = (UIObject) uiHandler.getObj();
			if (uiObj == null)					return;

			if (isInit) {
				// Init only requests the first page. Rows are filled when the results arrive
				// through the objList overload.
				uiObj.getPageData();
			} else {
				GWindow tabWindow = uiHandler.getGWindowByEventType(
										8410);
				if (tabWindow != null && tabWindow.focusWidget == null) tabWindow.setFirstFocus();
				
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType
										(8411);
				//更新标题
				if (label != null) {
					switch (uiObj.intValue1) {
						case 3:
							label.setText("本日人气");
							break;
						case 4:
							label.setText("最新上传");
							break;
						default:
							label.setText("人气排行");
							break;
					}
				}
				
				GWindow listWindow = uiHandler.getGWindowByEventType
											(8403);
				if (listWindow == null)				return;
				if (listWindow.focusWidget == null)	listWindow.setFirstFocus();

				for (int i = 0; i < listWindow.getChildNum(); i++) {
					Model model = null;
					//更新数据
					if (!Tool.isArrayIndexOutOfBounds(i, objList)) {
						model = (Model) objList.elementAt(i);
					}
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					container.setObj(model);
					GLabel label1 = (GLabel) container.getJavaChildByEvent
												(8404);
					// label1 is used before its null check, so a row without 8404 throws and stops
					// the update of the remaining rows.
					label1.setSetting(16384, false);
					if (model != null && model.getVipLevel() > 0) label1.setIconValue(model.getVipLevel2(), 16384);
					if (label1 != null) label1.setText(model != null ? 
											uiObj.getIndex(i) + "、" + model.getName() : "");
					label = (GLabel) container.getJavaChildByEvent
												(8405);
					if (label != null) label.setShow(model != null);
				}
			}
		} catch (Exception e) {}
	}

	
	
	

@SuppressWarnings("unchecked")

	public static void createPhotoCommentListUI(Model model, UIHandler ui) {
		if (model == null || ui == null) {
			return;
		}

		UIHandler newUI = createUIFromXML(83);
		UIObject uiObject = UIObject.getUIObj(newUI);
		newUI.setParent(ui);
		newUI.setDefaultListener();
		newUI.show();

		newUI.setStatusFlag(true, 1024 * 2);

		GLabel label = (GLabel) newUI.getGWidgetByEventType(8301);
		if (label != null) {
			String name = Utilities.manageString("%U的评论", model.getName());
			if (model.getId() == GameWorld.getPlayerID()) {
				name = "我的评论";
			}
			label.setText(name);
		}

		GWindow window = newUI.getGWindowByEventType(8303);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());
			uiObject.setPageRequestUpdate(true);
			uiObject.setModel(model);
			// The photo is taken from the parent screen's object, so the parent must carry one
			// before this is called.
			uiObject.setPhoto(ui.getUIObject().getPhoto());

			// A false result means the first page could not be fetched, so the empty-comments
			// alert is shown and the screen is never added.
			if (!updateDataToPhotoCommentListUI(newUI, null, true)) {
				alertMessage("暂时还没有该玩家相册的评论！");
			} else {
				addUI(newUI);
			}
		}
	}

	public static boolean updateDataToPhotoCommentListUI(UIHandler ui,
			Vector infoData, boolean isLoadPage) {
		if (ui == null) {
			return false;
		}

		try {
			UIObject uiObject = (UIObject) ui.getObj();
			if (uiObject == null) {
				return false;
			}

			// On a page load this only asks for the page data and returns whether it could be
			// fetched; the slots are filled on a later call that carries the data.
			if (isLoadPage) {
				return uiObject.getPageData();
			}

			Model model = uiObject.getModel();
			if (model == null) {
				return false;
			}

			GWindow window = ui.getGWindowByEventType(8303);
			if (window != null) {
				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				for (int i = 0; i < window.getChildNum(); i++) {
					Model data = null;
					// Slots past the end of the data get a null object and an empty text, so
					// leftovers from an earlier page are cleared.
					if (!Tool.isArrayIndexOutOfBounds(i, infoData)) {
						data = (Model) infoData.elementAt(i);
					}

					GContainer ctn = (GContainer) window.getJavaChild(i);
					ctn.setObj(data);
					if (data != null) {
						// Comments carrying this status flag have their text replaced by a
						// hidden-content notice.
						if (data.isTabStatus(1048576)) {
							((GTextArea) ctn).setText("该评论内容已被隐藏。");
						} else {
							((GTextArea) ctn).setText(Utilities.manageString(
									"%U楼、%U：%U",
									new String[] { new StringBuilder(String.valueOf(uiObject.getIndex(i))).toString(),
											data.getName(), data.getInfo() }));
						}
					} else {
						((GTextArea) ctn).setText("");
					}

					GIcon icon = (GIcon) ctn.getJavaChildByEvent(11300);
					if (icon != null) {
						// The per-comment icon is shown only on the player's own album and only on
						// slots that hold a comment.
						if (model.getId() == GameWorld.getPlayerID() && data != null) {
							icon.setShow(true);
						} else {
							icon.setShow(false);
						}
					}
				}

				updatePhotoAlbumsUI(ui);
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static void createPhotoListUI(Model model) {
		if (model == null) {
			return;
		}

		UIObject uiObject = Photo.doViewPhotoAlbums(model);
		if (uiObject != null) {
			UIHandler ui = UIHandler.createUIFromXML(86);
			ui.setObj(uiObject);
			ui.setDefaultListener();
			ui.show();

			updateDataToPhotoListUI(ui, true);

			addUI(ui);
		}
	}

	public static void updateDataToPhotoListUI(UIHandler ui,
			boolean isLoadPage) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = ui.getUIObject();
			if (uiObject == null) {
				return;
			}

			Vector photoList = (Vector) uiObject.object;

			GWindow window = ui.getGWindowByEventType(8602);
			if (window != null) {
				if (isLoadPage) {
					Model model = uiObject.getModel();
					GLabel label = (GLabel) ui.getGWidgetByEventType(8601);
					if (label != null) {
						// The owner model is read without a null check; a null model throws and
						// the catch below leaves the screen unfilled.
						String name = Utilities.manageString("%U的照片", model.getName());
						if (model.getId() == GameWorld.getPlayerID()) {
							name = "我的相册";
						}
						label.setText(name);
					}

					for (int i = 0; i < window.getChildNum(); i++) {
						GWidget widget = window.getJavaChild(i);
						// Slots beyond the end of the photo list are hidden here so the next loop
						// can remove them; slots with a photo keep it as their object.
						if (Tool.isArrayIndexOutOfBounds(i, photoList)) {
							widget.setShow(false);
						} else {

							widget.setObj(photoList.elementAt(i));
						}
					}

					// drop the slots that have no photo
					for (int i = window.getChildNum() - 1; i >= 0; i--) {
						GWidget widget = window.getJavaChild(i);
						if (!widget.isShow()) {
							window.remove(widget, false);
						}
					}
				}

				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				Image image = null;
				if (window.focusWidget != null) {
					// The focused slot's object is cast to Photo, so every visible slot must hold
					// a Photo; with no focus the preview gets a null image.
					image = ((Photo) window.focusWidget.getObj()).viewImage;
				}

				GGameIcon GIcon = (GGameIcon) ui.getGWidgetByEventType(8608);
				if (GIcon != null) {
					GIcon.setImage(Utilities.zoomImage(image, GIcon.getW(),
							GIcon.getH(), true));
				}

				UIHandler.updatePhotoAlbumsUI(ui);
			}

		} catch (Exception e) {

		}
	}

	public static void updatePhotoAlbumsUI(UIHandler ui) {
		if (ui == null) {
			return;
		}

		UIObject uiObj = (UIObject) ui.getObj();
		if (uiObj == null) {
			return;
		}

		Photo photo = uiObj.getPhoto();
		if (photo == null) {
			return;
		}

		int top = photo.getCountTop();
		int down = photo.getCountDown();
		int love = photo.getCountLove();
		int comment = photo.getCountComment();

		GIcon icon = (GIcon) ui.getGWidgetByEventType(11031);
		if (icon != null) {
			icon.setNumber(top);
		}

		icon = (GIcon) ui.getGWidgetByEventType(11032);
		if (icon != null) {
			icon.setNumber(down);
		}

		icon = (GIcon) ui.getGWidgetByEventType(11033);
		if (icon != null) {
			icon.setNumber(love);
		}

		icon = (GIcon) ui.getGWidgetByEventType(11035);
		if (icon != null) {
			icon.setNumber(comment);
		}
	}

	public static void createPhotoViewUI(Model model, Photo photo,
			UIHandler listPhotoUI) {
		if (photo == null) {
			return;
		}

		// The photo view request goes out before the screen is built, whatever the parent screen
		// is.
		Photo.doViewPhoto(photo);

		UIHandler newUI = createUIFromXML(85);
		UIObject uiObject = new UIObject(newUI);
		uiObject.setPhoto(photo);
		uiObject.setModel(model);

		newUI.setParent(listPhotoUI);
		newUI.setDefaultListener();
		newUI.show();

		updateDataToPhotoViewUI(newUI);

		addUI(newUI);
	}

	public static void updateDataToPhotoViewUI(UIHandler ui) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = (UIObject) ui.getObj();
			if (uiObject == null) {
				return;
			}

			Photo photo = uiObject.getPhoto();
			if (photo == null) {
				return;
			}

			GGameIcon icon = (GGameIcon) ui.getGWidgetByEventType(8501);
			if (icon != null) {
				icon.setImage(Utilities.zoomImage(photo.viewImage, icon.getW(), icon.getH(),
						true));
			}

			GLabel label = (GLabel) ui.getGWidgetByEventType(8503);
			if (label != null) {
				label.setText(photo.getInfo());
			}

		} catch (Exception e) {

		}
	}

	public static void createMonsterListUI() {
		UIHandler ui = UIHandler.createUIFromXML(82);
		UIObject uiObject = new UIObject(ui);
		ui.setDefaultListener();
		ui.show();
		MessageFrame msgFrame = new MessageFrame(MessageFrame.WIDTH_MAX, 2, true);
		ui.getFrameContainer().addTopDraw(msgFrame);
		// Starts at 1, which makes the title read as not yet completed until another value is
		// stored.
		uiObject.intValue1 = 1;

		GWindow window = ui.getGWindowByEventType(8201);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());
			// The result is ignored, so the screen is added even when no page comes back.
			uiObject.getPageData();
			addUI(ui);
			return;
		}
	}

	public static void updateDataToMonsterListUI(UIHandler ui) {
		updateDataToMonsterListUI(ui, null, false);
	}

	public static void updateDataToMonsterListUI(UIHandler ui,
			Vector infoData) {
		updateDataToMonsterListUI(ui, infoData, true);
	}

	private static void updateDataToMonsterListUI(UIHandler ui,
			Vector infoData, boolean isLoadPage) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = (UIObject) ui.getObj();
			if (uiObject == null) {
				return;
			}

			GWindow window = ui.getGWindowByEventType(8201);
			if (window != null) {

				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				if (isLoadPage) {
					for (int i = 0; i < window.getChildNum(); i++) {
						ListPlayer listPlayer = null;
						if (!Tool.isArrayIndexOutOfBounds(i, infoData)) {
							listPlayer = (ListPlayer) infoData.elementAt(i);
						}

						GLinePanel line = (GLinePanel) window.getJavaChild(i);
						if (line != null) {
							line.setObj(listPlayer);
							GLabel label = (GLabel) line.getJavaChildByEvent(8203);
							if (label != null) {
								label.setText(listPlayer != null ? (new StringBuilder(String.valueOf(listPlayer.partnerId)))
										.append(".   ")
										.append(listPlayer.getId() > 0 ? listPlayer.getName() : "？？？").toString() : "");
							}

							label = (GLabel) line.getJavaChildByEvent(8204);
							if (label != null) {
								label.setText(listPlayer != null ? listPlayer
										.getId() > 0 ? listPlayer.mapName : "？？？" : "");
							}
						}
					}

					GLabel label = (GLabel) ui.getGWidgetByEventType(8206);
					if (label != null) {
						int rate = 0;
						if (uiObject.intValue2 != 0) {
							// Completion percentage with integer division, guarded against a zero
							// total; for example 37 found out of 120 gives 3700 / 120 = 30.
							rate = (uiObject.intValue3 * 100) / uiObject.intValue2;
						}

						label.setText((new StringBuilder(String.valueOf(rate))).append("%").toString());
					}

					label = (GLabel) ui.getGWidgetByEventType(8207);
					if (label != null) {
						label.setText(uiObject.intValue1 == 1 ? "怪物图鉴" : "怪物图鉴(已完成)");
					}
				}

				if (!isLoadPage) {
					MessageFrame msgFrame = (MessageFrame) ui.getFrameContainer()
							.getJavaTopDraw(0);
					if (msgFrame != null) {
						// This path assumes a focused line; with no focus the call throws and the
						// catch below swallows it, leaving the popup as it was.
						ListPlayer monsterBook = (ListPlayer) window.focusWidget
								.getObj();
						if (monsterBook != null && monsterBook.isHasMonsterBook()) {
							String msg = Utilities.manageString("%U\n技能描述:%U",
									new String[] { monsterBook.getInfo(), monsterBook.getTitle() });

							boolean isUp = false;
							// Slots in the upper half of the window get a popup flagged as up, the
							// lower half as down; with 8 slots, indices 0 to 3 count as upper.
							if (window.focusIndex < window.getChildNum() / 2) {
								isUp = true;
							}

							msgFrame.doUpdate(msg.toString(), window.focusWidget,
									isUp, 2);
							msgFrame.setImageSprite(monsterBook.tempObj, isUp ? 0 : 1);

							// The frame width is only adjusted when there is an image, and the
							// cast assumes the object is an Image.
							if (monsterBook.tempObj != null) {
								msgFrame.updateFrc(1,
										((Image)monsterBook.tempObj).getWidth());
							}

							msgFrame.setDrawCount(60);
						} else {
							msgFrame.doClear();
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

	public static void createActorSellListUI(Vector infoData,
			int minPrice, int MaxPrice) {
		UIHandler ui = createUIFromXML(203);
		UIObject uiObject = UIObject.getUIObj(ui);
		uiObject.object = infoData;
		uiObject.intValue1 = minPrice;
		uiObject.intValue2 = MaxPrice;

		ui.setDefaultListener();
		ui.show();

		updateDataToActorSellList(ui);

		addUI(ui);
	}

	public static void updateDataToActorSellList(UIHandler ui) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = ui.getUIObject();
			if (uiObject == null) {
				return;
			}

			Vector infoData = (Vector) uiObject.object;

			GWindow window = ui
					.getGWindowByEventType(20301);
			if (window == null) {
				return;
			}

			// template row that is cloned for every entry
			GWindow clonelibWindow = ui
					.getGWindowByEventType(20302);

			if (clonelibWindow == null) {
				return;
			}

			// Focus index and scroll offset are saved before clear() so the rebuilt list can
			// return to the same entry and scroll position.
			int oldFocusIndex = window.focusIndex;
			int oldScrollPos = 0;
			if (window.getScrollBar() != null) {
				oldScrollPos = window.getScrollBar().getScrollPos();
			}

			window.clear();

			for (int i = 0; i < infoData.size(); i++) {
				Model data = null;
				if (!Tool.isArrayIndexOutOfBounds(i, infoData)) {
					data = (Model) infoData.elementAt(i);
				}

				// Each entry gets a fresh copy of the template row; if the copy fails that entry
				// is skipped and the list ends up shorter than the data.
				GContainer ctn = (GContainer) clonelibWindow.getClone();
				if (ctn == null) {
					continue;
				}

				window.add(ctn);
				ctn.setObj(data);
				GGameIcon gameIcon = (GGameIcon) ctn
						.getJavaChildByEvent(30000);
				if (gameIcon != null) {
					// Cloned icons keep their content rather than being cleared, so the sprite set
					// by updateDataToModelInfo stays drawn.
					gameIcon.isClear = false;
				}

				UIHandler.updateDataToModelInfo(ctn, data, 6);
			}

			window.show();

			if (window.focusWidget == null) {
				window.setFirstFocus();
			} else {
				window.setPrevFocus(oldFocusIndex);
				// The scroll position is applied negated as a child offset, so the rows move up by
				// the distance already scrolled.
				window.setChildrenOffset(0, -oldScrollPos);
			}

		} catch (Exception e) {

		}
	}

	public static void createActorBuyListUI() {
		UIHandler ui = createUIFromXML(204);
		UIObject uiObject = UIObject.getUIObj(ui);

		GWindow window = ui.getGWindowByEventType(20408);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());

			ListPlayer listPlayer = new ListPlayer();
			uiObject.setListPlayer(listPlayer);

			// If no page can be fetched, only the alert is shown and the screen is neither shown
			// nor added.
			boolean isSuccess = uiObject.getPageData();
			if (!isSuccess) {
				alertMessage("暂无角色挂售");
				return;
			}

			ui.show();

			ui.setDefaultListener();

			updateActorBuyListUI(ui, true);

			addUI(ui);
		}
	}

	public static void updateActorBuyListUI(UIHandler ui,
			boolean isLoadPage) {
		if (ui == null) {
			return;
		}

		try {
			UIObject uiObject = ui.getUIObject();
			if (uiObject == null) {
				return;
			}

			ListPlayer listPlayer = uiObject.getListPlayer();
			if (listPlayer == null) {
				return;
			}

			GLabel label = (GLabel) ui.getGWidgetByEventType(20403);
			if (label != null) {
				// On a page load the filters show their headings; otherwise they show the current
				// job, sex and sort choice.
				label.setText(isLoadPage ? "职业" : listPlayer.getJobStr());
			}

			label = (GLabel) ui.getGWidgetByEventType(20405);
			if (label != null) {
				label.setText(isLoadPage ? "性别" : listPlayer.getSexStr());
			}

			label = (GLabel) ui.getGWidgetByEventType(20407);
			if (label != null) {
				label.setText(isLoadPage ? "排序" : ListPlayer
						.getSortString(listPlayer.actorBuySortIndex));
			}

			GWindow window = ui
					.getGWindowByEventType(20408);
			if (window != null) {
				if (window.focusWidget == null) {
					window.setFirstFocus();
				}

				if (!isLoadPage) {
					for (int i = 0; i < window.getChildNum(); i++) {
						GContainer ctn = (GContainer) window.getJavaChild(i);
						if (ctn != null) {
							ListPlayer lpData = listPlayer
									.getListPlayerInfoData(i);
							ctn.setObj(lpData);

							String levelStr = "";
							String jobStr = "";
							if (lpData != null) {
								levelStr = Utilities.manageString(GameText.getText(177),
										new StringBuilder(String.valueOf(
												lpData.getLevel())).toString());
								jobStr = Define.getJobString(lpData.getJob());
							}

							label = (GLabel) ctn
									.getJavaChildByEvent(20410);
							if (label != null) {
								label.setText(lpData != null ? new StringBuilder(
										String.valueOf(lpData.getName()))
										.append("(")
										.append(levelStr)
										.append(jobStr)
										.append(")")
										.toString() : "");
							}

							label = (GLabel) ctn
									.getJavaChildByEvent(20411);
							if (label != null) {
								label.setText(lpData != null ? (new StringBuilder(
										String.valueOf(lpData.sellPrice))).toString() : "");
							}

							GIcon icon = (GIcon) ctn
									.getJavaChildByEvent(20412);
							if (icon != null) {
								icon.setShow(true);
								// The buy icon is turned on first and then hidden again for empty
								// slots, so only slots with an entry show it.
								if (lpData == null) {
									icon.setShow(false);
								}
							}
						}
					}
					updateDataToPlayerMoney(ui, GameWorld.myPlayer);
					// Assumes a focused row; setFirstFocus above usually provides one, and any
					// exception is swallowed by the catch.
					updateDataToActorSellBuySprite(ui,
							(ListPlayer) window.focusWidget.getObj());
				}
			}

		} catch (Exception e) {
			return;
		}
	}

	public static void updateDataToActorSellBuySprite(UIHandler ui,
			ListPlayer lpData) {
		if (ui == null) {
			return;
		}

		GGameIcon Icon = (GGameIcon) ui
				.getGWidgetByEventType(30000);
		if (Icon != null) {
			if (lpData != null) {
				Icon.setSprite(lpData.sellSprite);
			}

			// The sprite is kept when no entry is focused; the icon is only hidden.
			Icon.setShow(lpData != null);
		}
	}

	public static void updateDataToActorSellBuyKeySprite(UIHandler ui) {

	}

	public static void createRankListUI() {
		UIHandler ui = createUIFromXML(202);
		UIObject uiObject = UIObject.getUIObj(ui);

		GWindow window = ui.getGWindowByEventType(20209);
		if (window != null) {
			uiObject.setPageDisplayNum(window.getChildNum());

			InfoData infoData = InfoData.doGetRankList();
			// With no rank list the screen is built but never shown or added.
			if (infoData != null) {
				uiObject.setInfoData(infoData);
				uiObject.getPageData();
				ui.show();
				ui.setDefaultListener();

				addUI(ui);
			}
		}
	}


/**
 * Builds and fills the game's UI screens (ranking, activity and help lists, chat, chat channel
 * settings, mercenary and pet lists). Every widget is found by its numeric event type from the
 * loaded layout.
 */

	// 子类型(一般记录活动UI是在那种子类型的UI操作上)

	/**
	 * Fills the ranking screen from the InfoData on the handler. Its rows are the fixed children
	 * of window 20209, so a ranking never shows more entries than the layout has rows.
	 */
	@SuppressWarnings("unchecked")
	public static void updateRankListUI(UIHandler uiHandler) {
		if (uiHandler != null) {
			try {
				UIObject object = uiHandler.getUIObject();

				if (object != null) {
					InfoData infoData = object.getInfoData();

					if (infoData != null) {
						// 第一层菜单UI ////////////////////////////////////////////////////////////////////////
						// 显示当前排行的名字
						GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20203);

						if (label != null)
							label.setText(infoData.getRankTypeStr(infoData.typeIndex));

						// 显示当前排行类型名字
						label = (GLabel) uiHandler.getGWidgetByEventType(20205);

						if (label != null)
							label.setText(infoData.getRankSubTypeStr(infoData.subTypeIndex));

						// 更新标题固定信息
						label = (GLabel) uiHandler.getGWidgetByEventType(20207);

						if (label != null)
							label.setText(infoData.getSubTitle(0));

						label = (GLabel) uiHandler.getGWidgetByEventType(20208);

						if (label != null)
							label.setText(infoData.getSubTitle(1));

						// 更新排行菜单
						GWindow libWindow = uiHandler.getGWindowByEventType(20209);

						if (libWindow != null) {
							if (libWindow.focusWidget == null) {
								libWindow.setFirstFocus();
							}

							int size = libWindow.getChildNum();

							// The layout's row count sets the loop, not the data. A row with no
							// data gets empty text.
							for (int i = 0; i < size; i++) {
								InfoData rankListInfoData = infoData.getRankListInfoData(i);
								// 连接数据与UI
								GContainer libContainer = (GContainer) libWindow
										.getJavaChild(i);

								if (libContainer != null) {
									// 填充数据
									libContainer.setObj(rankListInfoData);
									// 名称
									GLabel rankLabel = (GLabel) libContainer
											.getJavaChildByEvent(20211);

									if (rankLabel != null) {
										// The VIP, photo and GM badges are cleared first, because
										// the rows are reused and must not keep badges from the
										// previous ranking.
										rankLabel.setSetting(16384, false);
										rankLabel.setSetting(8192, false);
										rankLabel.setSetting(32768, false);

										if (rankListInfoData != null) {
											// 如果是管理员或教员
											if (rankListInfoData.isTeacherGM == 1) {
												rankLabel.setIconValue3(
														(byte) 1,
														32768);
											} else if (rankListInfoData.isTeacherGM == 2) {
												rankLabel.setIconValue3(
														(byte) 0,
														32768);
											} else {
												// 显示vip等级LOGO
												rankLabel.setIconValue(rankListInfoData.vipLevel2,
														16384);

												if (rankListInfoData.isHasPhoto()) {
													rankLabel.setIconValue2((byte) 6,
															8192);
												}
											}
										}

										rankLabel.setText(rankListInfoData != null ? rankListInfoData
												.getRankStr(0) : "");
									}

									// 等级
									rankLabel = (GLabel) libContainer
											.getJavaChildByEvent(20212);

									if (rankLabel != null) {
										rankLabel.setText(rankListInfoData != null ? rankListInfoData
												.getRankStr(1)
												: "");
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	// 创建活动列表UI
	public static void createActivityListUI(byte subType) {
		UIHandler uiHandler = createUIFromXML(81);
		UIObject object = new UIObject(uiHandler);
		uiHandler.setSubType(subType);
		// 初始化监听
		uiHandler.setDefaultListener();
		// 显示
		uiHandler.show();
		// 更新数据
		// 活动显示标题
		GLabel label = (GLabel) uiHandler
				.getGWidgetByEventType(8101);

		if (label != null) {
			// 时间标题
			GLabel timeLabel = (GLabel) uiHandler
					.getGWidgetByEventType(8106);
			// 关联标题
			GLabel menuLabel = (GLabel) uiHandler
					.getGWidgetByEventType(8107);

			if (timeLabel == null || menuLabel == null
					)
				return;

			Vector list = new Vector();

			if (subType == 0) {
				// 更新活动列表
				label.setText("\u6d3b\u52a8\u5217\u8868");
				timeLabel.setText("\u65e5\u671f");
				menuLabel.setText("\u6807\u9898");

				// 新的活动列表
				list = ActivityData.doBrowseActivityList();
			} else if (subType == 1) {
				// 更新帮助信息
				label.setText("\u653b\u7565\u6307\u5357");
				timeLabel.setText("\u6807\u9898");
				menuLabel.setText("");

				// 游戏帮助列表
				Object[] objList = InfoData.doBrowseGameHelpList(0);

				// The help browse call returns a pair: the list in slot 0, and in slot 1 the
				// Integer page value that the extra navigation row uses later.
				list = (Vector)objList[0];
				object.intValue1 = (Integer)objList[1];
			} else {
				return;
			}

			// 更新数据
			if (list != null && list.size() > 0) {
				updateDataToActivityListUI(uiHandler, list);
				// 当有数据的时候才会更新UI
				addUI(uiHandler);
			} else {
				if (subType == 0) {
					UIHandler.alertMessage("\u6682\u65f6\u6ca1\u6709\u6d3b\u52a8\u5217\u8868\uff01");
				} else if (subType == 1) {
					UIHandler.alertMessage("\u6682\u65f6\u6ca1\u6709\u653b\u7565\uff01");
				}
			}
		}
	}

	/**
	 * Rebuilds the scrolling list in window 8102 by cloning template panel 8103 once per element.
	 * Type 1 (help) also sets the header from object.object, falling back to the default name when
	 * that text is empty. Errors are swallowed.
	 */
	public static void updateDataToActivityListUI(UIHandler uiHandler, Vector list) {
		if (uiHandler != null) {
			try {
				UIObject object = (UIObject) uiHandler.getObj();

				if (object != null) {
					// 子类型
					int subType = uiHandler.getSubType();

					// 如果是游戏帮助显示类型
					if (subType == 1) {
						// 显示活动显示标题
						GLabel label = (GLabel) uiHandler
								.getGWidgetByEventType(8101);

						if (label != null) {
							String name = "\u653b\u7565\u6307\u5357";

							if (object.object != null && object.object instanceof String) {
								String text = (String) object.object;
								// 如果活动名称是空就使用默认名称
								if (!Tool.isNullText(text))
									name = text;
							}

							// 设置名称
							label.setText(name);
						}
					}
					// 滚动窗口
					GWindow listWindow = uiHandler
							.getGWindowByEventType(8102);

					if (listWindow != null) {
						GLinePanel libPanel = (GLinePanel) uiHandler
								.getGWidgetByEventType(8103);

						// 需要克隆的控件
						if (libPanel != null) {
							// 先清空已有数据
							listWindow.clear();

							// 更新数据
							if (list != null && list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									Object obj = null;
									// 活动数据
									ActivityData activityData = null;
									// 活动介绍数据
									InfoData infoData = null;

									// The list can hold ActivityData or InfoData. Other element
									// types and null elements are skipped without a row.
									if (!Tool.isArrayIndexOutOfBounds(i, list)) {
										obj = list.elementAt(i);

										if (obj != null && obj instanceof ActivityData) {
											activityData = (ActivityData) obj;
										}

										if (obj != null && obj instanceof InfoData) {
											infoData = (InfoData) obj;
										}
									} else {
										continue;
									}

									if (obj != null) {
										// 克隆第二页面
										GLinePanel cloneLibPanel = (GLinePanel) libPanel
												.getClone();
										// 设置数据
										cloneLibPanel.setObj(obj);
										// 显示时间标题
										GLabel label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8104);

										if (label != null) {

											if (activityData != null) {
												label.setPowerText(activityData.dateInfo);
											} else if (infoData != null) {
												label.setShow(false);
											}
										}
										// 显示关联Label
										label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8105);

										if (label != null) {

											if (activityData != null) {

												// Activities with a map or a shop show the view
												// button (8110) in place of the title label, so each
												// row shows one of the two.
												if (activityData.isHasMap()
														|| activityData.isHasShop()
														) {
													label.setShow(false);
												} else {
													label.setShow(true);
													// 设置活动的标题
													label.setPowerText(activityData.title);
												}
											} else if (infoData != null) {
												label.setShow(false);
											}
										}
										// 显示关联层按钮
										label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8108);

										if (label != null) {

											if (activityData != null) {
												label.setShow(false);
											} else if (infoData != null) {
												label.setPowerText(infoData.menu);
											}
										}
										// 显示查看按钮
										label = (GLabel) cloneLibPanel
												.getJavaChildByEvent(
														8110);

										if (label != null) {

											if (activityData != null) {
												// 当有地图或商店时显示
												if (activityData.isHasMap() ||
														activityData.isHasShop()) {
													label.setShow(true);
												} else {
													label.setShow(false);
												}
											} else {
												label.setShow(false);
											}
										}
										// 添加
										listWindow.add(cloneLibPanel);
									}
								}

								// 帮助界面还有一个跳转界面
								if (subType == 1) {
									// 克隆第二页面
									GLinePanel cloneLibPanel = (GLinePanel) libPanel.getClone();
									// 设置数据
									cloneLibPanel.setObj(new Integer(object.intValue1));
									//去除时间和菜单
									GLabel timeLabel = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8104);
									// This row is a clone of template 8103, so these labels are
									// assumed to exist. A null here is swallowed by the catch, and
									// the extra row is then not added.
									timeLabel.setShow(false);

									GLabel menuLabel = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8105);
									menuLabel.setShow(false);

									// 显示关联层按钮
									GLabel label = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8108);

									if (label != null) {
										label.setPowerText(object.intValue1 == -1 ? "\u79bb\u5f00" : "\u8fd4\u56de\u4e0a\u4e00\u9875");
									}
									// 显示查看按钮
									label = (GLabel) cloneLibPanel
											.getJavaChildByEvent(
													8110);

									if (label != null) {
										label.setShow(false);
									}
									// 添加
									listWindow.add(cloneLibPanel);
								}
							}

							uiHandler.show();

							if (listWindow.focusWidget == null) {
								listWindow.setFirstFocus();
							}
						}
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	public static void createChatMsgChannelUI() {
		UIHandler uiHandler = createUIFromXML(66);
		// 初始化监听
		uiHandler.setDefaultListener();
		uiHandler.show();
		// 保存UI
		addUI(uiHandler);
		// 更新数据内容
		updateDataToChatMsgChannelUI(uiHandler, GameWorld.myPlayer);
	}

	/**
	 * Marks every channel row in window 1 with its name and whether the player has blocked it.
	 * Only child windows with event type 2 count as channel rows.
	 */
	public static void updateDataToChatMsgChannelUI(UIHandler uiHandler, Player player) {
		if (uiHandler != null && player != null) {
			try {
				// 第一个滚动窗口
				GWindow libWindow = uiHandler
						.getGWindowByEventType(1);

				if (libWindow != null) {
					// 子窗口数量
					int childNum = libWindow.getChildNum();
					// gameText中标注显示的项目列表
					for (int i = 0; i < childNum; i++) {
						// 子窗口
						GWindow childWin = (GWindow) libWindow.getJavaChild(i);

						if (childWin != null && childWin.getEventType() == 2) {
							// 频道名称-频道屏蔽
							GLabel label = (GLabel) childWin
									.getJavaChildByEvent(3);

							if (label != null) {
								label.setText(GameText.SELECT_CHANNEL[i]);
							}
							// 屏蔽标注
							label = (GLabel) childWin
									.getJavaChildByEvent(4);

							if (label != null) {
								// Each row index i is used for both SELECT_CHANNEL and
								// SELECT_CHANNEL2. Both arrays must follow the row order of the
								// window, and the catch hides any index that runs past them.
								boolean isShield = player.isSettingBit(GameText.SELECT_CHANNEL2[i]);
								// A channel that is blocked shows as unfocused, and one that is
								// not blocked shows as focused.
								if (isShield)
									label.setFocus(false);
								else
									label.setFocus(true);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// 创建聊天UI
	public static void createChatMsgUI(int showTab) {
		// A recording still running from an earlier chat screen is cancelled, so a new screen
		// never opens with a live recording.
		if(UIAction.isRecoeding){
			YouMiManager.YouMicancleAudioMessage();
			UIAction.isRecoeding = false;
		}
		
		//主角需要刷新一次
		GameWorld.setModelSetting(GameWorld.myPlayer, 32768, false);
		// 从XML中获取数据
		UIHandler uiHandler = createUIFromXML(64);
		// 游戏控制实体
		UIObject.getUIObj(uiHandler);
		// 初始化监听
		uiHandler.setDefaultListener();
		// 显示UI
		uiHandler.show();
		// 语音录制按钮
		GIcon recordBtn = (GIcon) uiHandler
				.getGWidgetByEventType(10);
		// 发送按钮
		GIcon sendBtn = (GIcon) uiHandler
				.getGWidgetByEventType(11);
		// 取消发送按钮
		GIcon nosendBtn = (GIcon) uiHandler
				.getGWidgetByEventType(12);
		// 虚假的发送按钮
		GIcon fakeSend = (GIcon) uiHandler
				.getGWidgetByEventType(14);
		// 虚假的取消发送按钮
		GIcon fakeNosend = (GIcon) uiHandler
				.getGWidgetByEventType(15);
		// 窗帘按钮
		GIcon curtainBtn = (GIcon) uiHandler
				.getGWidgetByEventType(13);
		// 正在录制窗口
		GLinePanel isVoice = (GLinePanel) uiHandler
				.getGWidgetByEventType(16);

		// 标签5时隐藏录音
		if (showTab == 5) {
			// 录音按钮隐藏
			recordBtn.setShow(false);
		}


		// 默认隐藏按钮
		sendBtn.setShow(false);
		fakeSend.setShow(false);
		nosendBtn.setShow(false);
		fakeNosend.setShow(false);
		curtainBtn.setShow(false);
		isVoice.setShow(false);

		// 获取LR窗口
		GWindow lriWindow = uiHandler
				.getGWindowByEventType(5);

		if (lriWindow != null) {
			// 设置为左右可移动
			lriWindow.setLRMove();
			// 填充UI
			updateDataToChatMsgUI(uiHandler, showTab);
			// 显示UI
			addUI(uiHandler);
		}
	}

	/**
	 * Full refresh: with no single message given, the list is rebuilt.
	 */
	public static void updateDataToChatMsgUI(UIHandler uiHandler, int showTab) {
		updateDataToChatMsgUI(uiHandler, null, showTab);
	}

	/**
	 * Given a lastChatMsg, this adds only that message at the top of the open tab and keeps the
	 * scroll position. Given null, it clears the list and rebuilds it from the whole stored
	 * history for the active tab. Tab 10 shows every channel, and tab 5 hides the record button.
	 */
	public static void updateDataToChatMsgUI(UIHandler uiHandler, ChatMsg lastChatMsg,
			int showTab) {
		if (uiHandler != null) {
			try {
				// 语音录制按钮
				GIcon recordBtn = (GIcon) uiHandler
						.getGWidgetByEventType(10);

				// 刷新标签UI
				Vector tabName = new Vector();
				Vector tabEvent = new Vector();

				ChatMsg.getChatStr(tabName, tabEvent);

				// Names and events are paired by index. If either is empty or their sizes differ,
				// the tabs are not rebuilt.
				if (tabName.size() > 0 && tabEvent.size() > 0 &&
						tabName.size() == tabEvent.size()) {
					// LR滚动窗口
					GWindow lriWindow = uiHandler
							.getGWindowByEventType(5);

					if (lriWindow != null) {
						// 更新LIR标签内容
						lriWindow.setLRContent(Tool.getStringArrayByVector(tabName),
								tabEvent, showTab);
						// 显示箭头
						lriWindow.setLRShowArrow(uiHandler);
						// 设置焦点
						if (lriWindow.focusWidget == null) {
							lriWindow.setFirstFocus();
						}
						// 获取当前焦点是否和要显示的窗口一致
						int tab = -1;
						// If setFirstFocus found nothing to focus, focusWidget is still null here.
						// The NullPointerException is then swallowed by the catch below and the
						// window is left unfilled.
						Object object = lriWindow.focusWidget.getObj();

						if (object != null && object instanceof Integer) {
							tab = ((Integer) object).intValue();
						}

						if (tab != -1) {
							// 根据标签类型还判断是否显示录音按钮
							if (tab == 5) {
								recordBtn.setShow(false);
							} else {
								recordBtn.setShow(true);
							}

							// 左右窗口保存当前激活的标签
							lriWindow.setObj(new Integer(tab));
							// 更新UI
							GWindow libWindow = uiHandler
									.getGWindowByEventType(1);

							if (libWindow != null) {
								GWidget uiOBject = uiHandler
										.getGWidgetByEventType(8);

								if (uiOBject != null) {
									if (uiOBject instanceof GLabel) {
										((GLabel) uiOBject).setNeedExecuteCycle(true);
										((GLabel) uiOBject).setFoucsScroll(true);
									}

									// 刷新UI
									if (lastChatMsg == null) {
										// 刷新数据
										// 先清空已有数据
										libWindow.clear();
										Vector tempList = ChatMsg.getChatMsgVector(tab);

										for (int i = 0; i < tempList.size(); i++) {
											ChatMsg chatMsg = (ChatMsg) tempList.elementAt(i);

											// 更新UI
											if (chatMsg != null) {
												// 标签10时全部显示
												if (tab == 10 ||
														chatMsg.channel == tab) {
													// 克隆模板
													GWidget cloneObj = uiOBject.getClone();
													// 设定数据
													cloneObj.setObj(chatMsg);
													// 填充数据
													if (cloneObj instanceof GLabel) {
														((GLabel) cloneObj).setPowerText(chatMsg
																.getChatMsgUIText());
													} else if (cloneObj instanceof GTextArea) {
														((GTextArea) cloneObj).setText(chatMsg
																.getChatMsgUIText());
													}
													// 添加为孩子
													libWindow.add(cloneObj);
												}
											}
										}

										libWindow.show();
										// 当正在发送语音时不显示
										if (tab != 5) {
											recordBtn.setShow(!UIAction.isRecoeding);
										}

										libWindow.setFirstFocus();
									} else {
										// 标签10或者频道匹配的时候，进行显示
										if (tab == 10 ||
												tab == lastChatMsg.channel) {

											// The scroll position is saved before the insert,
											// because the insert and show calls below reset the
											// list.
											int lastY = 0;

											if (libWindow.getScrollBar() != null) {
												lastY = libWindow.getScrollBar().getScrollPos();
											}

											// 插入数据
											// 克隆模板
											GWidget cloneObj = uiOBject.getClone();
											// 设定数据
											cloneObj.setObj(lastChatMsg);
											// 填充数据
											if (cloneObj instanceof GLabel) {
												((GLabel) cloneObj).setPowerText(lastChatMsg
														.getChatMsgUIText());
											} else if (cloneObj instanceof GTextArea) {
												((GTextArea) cloneObj).setText(lastChatMsg
														.getChatMsgUIText());
											}

											// 插入，使用insert
											libWindow.insert(cloneObj, 0);
											// The count is read after the insert. With 40 rows
											// already shown it becomes 41, so the oldest row at
											// index 40 is dropped and 40 remain.
											int childNum = libWindow.getChildNum();

											// 最多显示40条
											if (childNum > 40) {
												// 删除最后一个聊天信息
												GWidget lastWidget = libWindow
														.getJavaChild(childNum - 1);
												libWindow.remove(lastWidget, false);
											}

											// 刷新UI
											if (libWindow.getScrollBar() != null) {
												libWindow.getScrollBar().setScrollPos(0);
											}
											// 显示
											libWindow.show();

											// 当正在发送语音时不显示
											recordBtn.setShow(!UIAction.isRecoeding);

											// 滚动条显示
											if (childNum > 1) {
												// 可能窗口的子控件已经达到滚动最大数量
												int focusIndex = libWindow.focusIndex;

												// The new message goes in at index 0, so the focused
												// message moves down by one. The index stays at 39
												// at most, matching the 40-row cap above.
												if (focusIndex < 39) {
													focusIndex++;
												} else {
													focusIndex = 39;
												}

												libWindow.setFocus(focusIndex);

												// 进行偏移处理
												int yOffset = -lastY;

												libWindow.setChildrenOffset(0, yOffset);
											} else {
												libWindow.setFirstFocus();
											}
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	public static void createMercenaryInfoUI(Mercenary mercenary, short subType, UIHandler parentUI) {
		if (mercenary != null) {
			// 创建UI
			UIHandler uiHandler = createUIFromXML(62);
			uiHandler.setListener(new PlayerInfoUIAction(mercenary));
			// 设置子类型
			uiHandler.setSubType(subType);
			// 设置父UI
			uiHandler.setParent(parentUI);
			// 设置数据
			uiHandler.setObj(mercenary);

			// 更新数据
			PlayerInfoUIAction.updateDataToPetMerInfoUI(uiHandler, mercenary, -1, true);
			// 更新操作菜单
			PlayerInfoUIAction.updateMerOpeMenu(uiHandler, mercenary);

			// 显示
			uiHandler.show();
			// 添加到列表
			addUI(uiHandler);
		}
	}

	// 雇佣兵列表
	public static void createMercenaryListUI(Player player, byte subType) {
		UIHandler uiHandler = createUIFromXML(61);

		UIObject uiObject = UIObject.getUIObj(uiHandler);
		uiObject.setPlayer(player);
		// 设置子类型
		uiHandler.setSubType(subType);
		// 设置监听
		uiHandler.setDefaultListener();
		// 标签
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(6104);

		if (label != null) {
			GWindow lriWindow = uiHandler.getGWindowByEventType(240);

			if (lriWindow != null) {
				// Types 2 and 4 are pet lists and type 1 is the player's own mercenaries. All
				// three load pages on the client, starting from the first page. Type 0 is the
				// shop, and its tab window is hidden.
				if (subType == 2 ||
						subType == 4 ) {
					label.setText("\u5ba0\u7269\u5217\u8868");
					// 关闭标题UI
					label.setShow(false);
					// 设置为获取页面客户端数据
					uiObject.setPageClientData(true);
					// 设置为请求第一页面数据更新
					uiObject.setPageRequestUpdate(true);
					// 删除所有服务器请求类型(打开UI时获取服务器请求类型的数据)
					Model.cleanDelType(player);

				} else if (subType == 1) {
					label.setText("\u4f63\u5175\u5217\u8868");
					// 关闭标题UI
					label.setShow(false);
					// 设置为获取页面客户端数据
					uiObject.setPageClientData(true);
					// 设置为请求第一页面数据更新
					uiObject.setPageRequestUpdate(true);
					// 删除所有服务器请求类型(打开UI时获取服务器请求类型的数据)
					Model.cleanDelType(player);

				} else if (subType == 0) {
					label.setText("\u4f63\u5175\u5546\u5e97");

					if (lriWindow != null) {
						lriWindow.setShow(false);
					}
				}

				GWindow libWindow = uiHandler.getGWindowByEventType(6101);

				if (libWindow != null) {
					// 界面列表显示数量定义
					uiObject.setPageDisplayNum(libWindow.getChildNum());
					
					Vector list = null;

					if (subType == 1) {
						// 只获取佣兵数据
						list = Mercenary.doMercenaryMyListMsg(player);

						if (list == null) {
							UIHandler.alertMessage("\u4f63\u5175\u5217\u8868", "\u60a8\u8fd8\u672a\u62e5\u6709\u5c5e\u4e8e\u81ea\u5df2\u7684\u4f63\u5175\uff01");
							return;
						} else {
							if (list.size() <= 0) {
							}
						}
						//不进行分类了
						uiObject.tempObjList = list;
					} else if (subType == 2) {
						// 宠物列表
						Vector tempList = MyPet.doGetBagPetItem(player);

						// Type 2 is stopped only when both the pet list and the mercenary list are
						// empty or null.
						uiObject.tempObjList = Mercenary.doMercenaryMyListMsg(player);

						// 没有宠物也没有佣兵时提示并退出
						if ((tempList == null || tempList.size() <= 0) &&
								(uiObject.tempObjList == null || uiObject.tempObjList.size() <= 0)) {
							UIHandler.alertMessage("\u5ba0\u7269\u548c\u4f63\u5175\u5217\u8868", "\u4f60\u8fd8\u672a\u62e5\u6709\u81ea\u5df2\u7684\u5ba0\u7269\u6216\u4f63\u5175\uff01");
							return;
						}
					} else if (subType == 4) {
						// 查询背包宠物
						MyPet.doGetBagPetItem(player);

						// 隐藏该标签控件
						GWidget delPetLabel = uiHandler
								.getGWidgetByEventType(11213);

						if (delPetLabel != null) {
							delPetLabel.setShow(false);
						}
					}

					// 第一次更新
					if (updateDataToMercenaryListUI(uiHandler)) {
						// 显示UI
						uiHandler.show();
						// 添加UI
						addUI(uiHandler);
					}
				}
			}
		}
	}

	public static boolean updateDataToMercenaryListUI(UIHandler uiHandler) {
		return updateDataToMercenaryListUI(uiHandler, null, true);
	}

	public static boolean updateDataToMercenaryListUI(UIHandler uiHandler, Vector tempList) {
		return updateDataToMercenaryListUI(uiHandler, tempList, false);
	}

	 //子类型
	 //UI的主类型

	private static boolean updateDataToMercenaryListUI(UIHandler uiHandler, Vector mercenaryList, boolean isInit){
		if(uiHandler == null){
			return false;
		}

		try{
			int subType = uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj == null){
				return false;
			}

			GWindow listWindow = uiHandler.getGWindowByEventType(6101);
			if(listWindow == null){
				return false;
			}

			if(listWindow.focusWidget == null){
				listWindow.setFirstFocus();
			}

			GWindow tabWindow = uiHandler.getGWindowByEventType(240);
			// This only changes the local subType copy; the handler's own subType is left
			// untouched, so the tab mapping is redone on every call.
			if(tabWindow != null && subType != 0){
				if(tabWindow.focusWidget == null){
					tabWindow.setFirstFocus();
				}
				// focusWidget is read without a null check; if setFirstFocus leaves it null, the
				// exception is swallowed by the outer catch and the method returns true.
				int tabEvent = tabWindow.focusWidget.getEventType();
				if(tabEvent == 11203){
					if(subType != 4){
						// The 11203 tab selects the pet list (subType 2), but subType 4 (the other
						// player's pets) is kept so the list is not switched back to our own pets.
						subType = 2;
					}
				}else if(tabEvent == 11213){
					subType = 1;
				}
			}

			if(isInit){
				GWidget libPanel = null;
				if(subType == 2 || subType == 4){
					libPanel = uiHandler.getGWidgetByEventType(6103);
				}else if(subType == 1 || subType == 0){
					libPanel = uiHandler.getGWidgetByEventType(6102);
				}

				if(libPanel == null){
					return false;
				}
				listWindow.updateJavaChild(libPanel);

				Vector objList = null;
				if(subType == 1){
					objList = uiObj.tempObjList;
				} else if(subType == 2){
					objList = MyPet.doGetBagPetItem(GameWorld.myPlayer);
				} else if(subType == 4){
					//对方宠物数据
					objList = MyPet.doGetBagPetItem(uiObj.getPlayer());
				}
				uiObj.setPageObjList(objList);

				GLabel title2 = (GLabel)uiHandler.getGWidgetByEventType(6106);
				if(subType == 2 || subType == 1 || subType == 4){
					if(title2 != null){
						title2.setText("状态");
					}
				}
				else{
					if(title2 != null){
						title2.setText("实力");
					}
				}

				// Only the hire list (subType 0) treats an empty first page as a failure; pet and
				// temp lists may be empty without an alert.
				if(uiObj.getPageData() == false && subType == 0){
					alertMessage("佣兵商店暂时没有可以雇佣的佣兵!");
					return false;
				}

				return true;
			}

			// The display type passed to updateDataToModelInfo comes from subType: 0→4, 1→3, 2 and
			// 4→2; any other subType leaves 0.
			int type = 0;
			switch(subType){
				case 0: // 可雇佣佣兵
					type = 4;
					break;
				case 1:
					type = 3;
					break;
				case 2:
				case 4: //填入对方数据
					type = 2;
					break;
				default:
					break;
			}
			// Every panel in the list window is refreshed; indexes beyond the end of mercenaryList
			// get a null player, which clears that panel.
			for(int i=0;i<listWindow.getChildNum();i++){
				Player player = null;
				if(!Tool.isArrayIndexOutOfBounds(i, mercenaryList)){
					player = (Player)mercenaryList.elementAt(i);
				}
				// Entries with tab status 64 are shown as empty slots, so the panel at index i is
				// cleared rather than skipped and later rows do not shift up.
				if(player != null && player.isTabStatus(64)){
					player = null;
				}

				GContainer mercenaryPanel = (GContainer)listWindow.getJavaChild(i);
				mercenaryPanel.setObj(player);

				updateDataToModelInfo(mercenaryPanel, player, type);
			}
		}catch(Exception e){
		}

		// Returns true even when the loop throws part way, because the catch is empty.
		return true;
	}

	public static void updateDataToMerPetInnerUI(UIHandler uiHandler){

	}

	public static void createShopUI(byte subType){
		UIHandler xmlUI = createUIFromXML(201);
		xmlUI.setSubType(subType);

		UIObject uiObj = UIObject.getUIObj(xmlUI);
		uiObj.object = new Vector();

		GWindow listWindow = xmlUI.getGWindowByEventType(20102);
		if(listWindow == null){
			return;
		}
		// Page size equals the number of slots in the list window, so one page fills exactly the
		// visible rows.
		uiObj.setPageDisplayNum(listWindow.getChildNum()); //暂时记录显示的道具个数

		boolean isNeedFrame = false;
		Vector itemList = null;
		// Any subType outside 0–6 loads no list and draws no message frame, but the UI is still
		// built and shown.
		switch(subType){
			case 0:
			case 5:
			case 6:
				itemList = GameWorld.doEnterCombinShop();
				if(itemList == null || itemList.isEmpty()){
					return;
				}

				GameWorld.doGetItemSuit(itemList);
				uiObj.setPageObjList(itemList);
				uiObj.setPageClientData(true);
				uiObj.setItem(null);
				uiObj.setShopItem(null);
				isNeedFrame = true;
				break;
			case 1: // 积分商店
			case 3: // 天空商店
			case 2:
				itemList = GameWorld.doGetIntegralShopList();
				if(itemList == null || itemList.isEmpty()){
					return;
				}

				GameWorld.doGetItemSuit(itemList);
				uiObj.setPageObjList(itemList);
				uiObj.setPageClientData(true);
				isNeedFrame = true;
				break;
			// 宠物合成商店
			case 4:
				itemList = PetComposite.doGetPetCompositeShopData();
				if(itemList == null || itemList.isEmpty()){
					return;
				}

				uiObj.setPageObjList(itemList);
				uiObj.setPageClientData(true);
				isNeedFrame = true;
				break;
		}

		if(isNeedFrame){
			// The message frame is two thirds of the screen width, e.g. 240 on a 360-wide screen;
			// integer division runs first, so 360/3*2 = 240.
			xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH/3*2, 2, true));
		}
		updateShopUI(xmlUI, true);
		// This first call fetches page data after the update fills the rows from uiObj.object; the
		// order is kept as written.
		uiObj.getPageData(); //第一次请求一次

		xmlUI.setDefaultListener();
		xmlUI.show();
		addUI(xmlUI);
	}

	public static void updateShopUI(UIHandler uiHandler, boolean isInit){
		if(uiHandler == null){
			return;
		}
		try{
			short subType = uiHandler.getSubType();

			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj == null){
				return;
			}

			if(isInit){

				GWidget integralPanel = uiHandler.getGWidgetByEventType(20104); //显示积分
				if(integralPanel != null){
					integralPanel.setShow(false);
				}

				GWidget moneyPanel = uiHandler.getGWidgetByEventType(20103);
				if(moneyPanel != null){
					moneyPanel.setShow(false);
				}

				GWidget arenaPanel = uiHandler.getGWidgetByEventType(20109);//显示竞技积分
				if(arenaPanel != null){
					arenaPanel.setShow(false);
				}
				GWidget skyarenaPanel = uiHandler.getGWidgetByEventType(20110);//显示天空积分
				if(skyarenaPanel != null){
					skyarenaPanel.setShow(false);
				}
				GLabel title = (GLabel) uiHandler.getGWidgetByEventType(20101);
				GLabel menu1 = (GLabel) uiHandler.getGWidgetByEventType(20105);
				switch(subType){
					case 0: // 合成商店
					case 5: // 附魔道具商店
						if(title != null){
							title.setText("合成商店");
							// Subtypes 0 and 5 share this branch; subtype 5 only swaps the title,
							// and the menu event stays 11183.
							if(5 == subType){
								title.setText("附魔道具商店");
							}
						}
						if(menu1 != null){
							menu1.setText("合成");
							uiHandler.changeEventGWidget(menu1, 11183);
						}

						// moneyPanel (and integralPanel, arenaPanel and skyarenaPanel below) is
						// used without a null check; a missing widget throws and ends the whole
						// update silently.
						moneyPanel.setShow(true);
					break;
					case 1: // 积分商店
						if(title != null){
							title.setText("积分商店");
						}
						if(menu1 != null){
							menu1.setText("兑换");
							uiHandler.changeEventGWidget(menu1, 11187);
						}
						integralPanel.setShow(true);
						break;
					case 2: // 竞技商店
						if(title != null){
							title.setText("竞技商店");
						}
						if(menu1 != null){
							menu1.setText("兑换");
							uiHandler.changeEventGWidget(menu1, 11187);
						}
						arenaPanel.setShow(true);
						break;
					case 3: // 天空商店
						if(title != null){
							title.setText("天空商店");
						}
						if(menu1 != null){
							menu1.setText("兑换");
							uiHandler.changeEventGWidget(menu1, 11187);
						}
						skyarenaPanel.setShow(true);
						break;
					case 4: // 宠物合成商店
						if(title != null){
							title.setText("宠物合成商店");
						}
						if(menu1 != null){
							menu1.setText("合成");
							uiHandler.changeEventGWidget(menu1, 11195);
						}

						moneyPanel.setShow(true);
						break;
					case 6:
						if(title != null){
							title.setText("进阶商店");
						}
						if(menu1 != null){
							menu1.setText("进阶");
							uiHandler.changeEventGWidget(menu1, 11183);
						}

						moneyPanel.setShow(true);
						break;
				}
			}
			// The pet composite shop keeps PetComposite entries instead of ShopItem entries, so it
			// has its own refresh path.
			if(subType == 4){
				updateDatatoPetComposite(uiHandler);
			}
			else{
				Vector itemList = (Vector)uiObj.object;

				GWindow listWindow = uiHandler.getGWindowByEventType(20102);
				if(listWindow == null){
					return;
				}
				for(int i=0;i<listWindow.getChildNum();i++){
					GContainer container = (GContainer)listWindow.getJavaChild(i);
					if(container == null){
						continue;
					}

					ShopItem item = null;
					if(!Tool.isArrayIndexOutOfBounds(i, itemList)){
						item = (ShopItem)itemList.elementAt(i);
					}
					
					container.setObj(item);
					updateDataToItemInfo(container, item);
				}

				if(listWindow.focusWidget == null){ //设置默认的选中
					listWindow.setFirstFocus();
				}

				// A null focus object after setFirstFocus is allowed: the description, frame and
				// sprite are then cleared.
				ShopItem item = (ShopItem) listWindow.focusWidget.getObj();

				GContainer msgContainer = (GContainer)uiHandler.getGWidgetByEventType(20107);//右边道具描述
				updateDataToItemInfo(msgContainer, item);
				updateDataToMsgFrame(uiHandler, listWindow);

				boolean canEquip = false;
				if(item != null){
					if(item.isCanEquip()){
						canEquip = true;
					}
				}
				GGameIcon spriteicon = (GGameIcon)uiHandler.getGWidgetByEventType(20111);
				if(spriteicon != null){
					if(canEquip){
						spriteicon.setSprite(Player.getCompareSprite(GameWorld.myPlayer, item));
					}
					// The comparison sprite is shown only for equippable items; the old sprite is
					// left set but hidden otherwise.
					spriteicon.setShow(canEquip);
				}
				updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
			}
		}catch(Exception e){
		}
	}
	//刷新消息框
	public static void updateDataToMsgFrame(UIHandler uiHandler, GWindow listWindow){
		if(uiHandler == null || listWindow == null){
			return;
		}
		if(uiHandler.getFrameContainer() == null){
			return;
		}
		Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);//取出消息框
		if(object != null && object instanceof MessageFrame){
			MessageFrame msgFrame = (MessageFrame)object;
			Item item = null;
			GWidget focusWidget = listWindow.focusWidget;
			if(focusWidget != null){
				item = (Item) listWindow.focusWidget.getObj();
			}
			// isDown is computed here but never passed on; this method only alerts the description
			// when the action widget is 20108.
			boolean isDown = true;
			if(listWindow.focusIndex < listWindow.getChildNum()/2){
				isDown = true;
			}
			String _message = null;
			if(item != null){
				_message = item.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8));
			}

			GWidget tempactionGWidget = uiHandler.getActionGWidget();
			if(tempactionGWidget != null){
				if(tempactionGWidget.getEventType() == 20108){
					alertMessage(_message);
				}
			}
		}
	}


	//获得宠物合成信息的更新
	public static void updateDatatoPetComposite(UIHandler uiHandler){
		if(uiHandler == null){
			return;
		}
		try{
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj == null){
				return;
			}
			Vector petcompositeList = (Vector)uiObj.object;
			// An empty or missing list returns before any slot is touched, so rows keep their old
			// contents.
			if(petcompositeList == null || petcompositeList.size() <= 0){
				return;
			}

			GWindow listWindow = uiHandler.getGWindowByEventType(20102);
			if(listWindow == null){
				return;
			}

			GLabel info = (GLabel) uiHandler.getGWidgetByEventType(15104);

			for(int i=0;i<listWindow.getChildNum();i++){
				GContainer container = (GContainer)listWindow.getJavaChild(i);
				if(container == null){
					continue;
				}
				PetComposite petcompositedata = null; //某一个合成商店物品数据
				if(!Tool.isArrayIndexOutOfBounds(i, petcompositeList)){
					petcompositedata = (PetComposite)petcompositeList.elementAt(i);
				}
				container.setObj(petcompositedata);
				//更新图标的宠物选定
				updateDataToPetCompositeInfo(container, petcompositedata);
			}
			if(listWindow.focusWidget == null){ //设置默认的选中
				listWindow.setFirstFocus();
			}
			
			GameSprite petsprite = null;
			// If setFirstFocus still leaves focusWidget null, this throws; the catch then skips
			// the sprite and money refresh.
			if(listWindow.focusWidget.getObj() != null){
				PetComposite petcomposite = (PetComposite) listWindow.focusWidget.getObj();
				GContainer msgContainer = (GContainer)uiHandler.getGWidgetByEventType(20107);//右边道具描述
				updateDataToPetCompositeInfo(msgContainer, petcomposite);
				updateDataToPetCompoisteMsgFrame(uiHandler, listWindow);

				//获取更新到右边窗口
				if(petcomposite != null){
					if(petcomposite.petcompositepet != null){
						petsprite = GameSprite.createPetSpriteByIcon(petcomposite.petcompositepet.getIcon1(), false);
					}
				}
			}
			GGameIcon spriteicon = (GGameIcon)uiHandler.getGWidgetByEventType(20111);
			if(spriteicon != null){
				spriteicon.setSprite(petsprite);
				spriteicon.setShow(petsprite != null);
			}
			updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);

		}catch(Exception e){
		}
	}

	//刷新右边
	public static void updateDataToPetCompoisteMsgFrame(UIHandler uiHandler, GWindow listWindow){
		if(uiHandler == null || listWindow == null){
			return;
		}
		if(uiHandler.getFrameContainer() == null){
			return;
		}
		Object object = uiHandler.getFrameContainer().getJavaTopDraw(0);//取出消息框
		if(object != null && object instanceof MessageFrame){
			MessageFrame msgFrame = (MessageFrame)object;
			PetComposite petcomposite = null;
			GWidget focusWidget = listWindow.focusWidget;
			if(focusWidget != null){
				petcomposite = (PetComposite) listWindow.focusWidget.getObj();
			}
			// The frame is drawn below the focused row when that row is in the upper half, e.g.
			// index 2 of 6 children opens downward.
			boolean isDown = false;
			if(listWindow.focusIndex < listWindow.getChildNum()/2){
				isDown = true;
			}
			String _message = null;
			if(petcomposite != null){
				// petcompositepet is not null-checked here, unlike the icon code in
				// updateDataToPetCompositeInfo.
				_message = petcomposite.petcompositepet.getPetCompositeDesc();
			}
			msgFrame.doUpdate(_message, focusWidget, isDown, 2);
			msgFrame.setDrawCount(MessageFrame.getTimeByStr(_message));
		}
	}
	//宠物合成商店的面板加载
	public static void updateDataToPetCompositeInfo(GContainer container, PetComposite petComposite){
		if(container == null){
			return;
		}

		GLabel label = (GLabel)container.getJavaChildByEvent(918);
		if(label != null){
			label.setText(petComposite != null ? petComposite.petcompositepet.getName() : "");
		}

		GIcon icon = (GIcon)container.getJavaChildByEvent(917);
		if(icon != null){
			icon.setShow(true);
			if(petComposite != null){
				// Grade -1 is used when the entry has no pet; -1,-1 clears the icon for an empty
				// slot.
				icon.setIconIndex(petComposite.petbackicon, petComposite.petcompositepet != null ? petComposite.petcompositepet.grade : -1);
			}else{
				icon.setIconIndex(-1, -1);
			}
		}

		icon = (GIcon)container.getJavaChildByEvent(962);
		if(icon != null){
			icon.setShow(false);
		}

		label = (GLabel)container.getJavaChildByEvent(961);
		if(label != null){
			label.setShow(false);
		}
	}


	public static void createShopItemUI(Vector shopItemList, Object model, int _subType){
		boolean isShowVipMsg = false;
		boolean isShowSuperQQMsg = false;

		if(_subType == 0){
			if(Define.isVipShop(GameWorld.shopID)){
				Player player = GameWorld.myPlayer;
				if(player == null || player.bag == null){
					return;
				}
				Item item = player.bag.getItem(17);
				if(item != null){
					// The VIP notice is shown when the bag item in slot 17 exists and either VIP
					// level is 0 or below, or its expireTime is not later than now, in
					// milliseconds.
					if(player.getVipLevel() <=0 || item.expireTime - System.currentTimeMillis() <=0 ){
						isShowVipMsg = true;
					}
				}
			}

			if(Define.isSuperQQShop(GameWorld.shopID)){
				isShowSuperQQMsg = true;
			}
		}

		UIHandler xmlUI = createUIFromXML(42);
		UIObject uiObj = new UIObject(xmlUI);
		// The status flags are set before show() so the first draw already includes the VIP (4096)
		// and SuperQQ (32768) notices.
		xmlUI.setStatusFlag(isShowVipMsg, 4096);
		xmlUI.setStatusFlag(isShowSuperQQMsg, 32768);

		xmlUI.setDefaultListener();
		xmlUI.setSubType((byte)_subType);
		xmlUI.show();

		uiObj.setModel((Model)model);
		uiObj.setPageClientData(true);//更新数据
		uiObj.setPageRequestUpdate(true);//更新
		uiObj.tempObjList = shopItemList;

		GWindow listWindow = (GWindow) xmlUI.getGWidgetByEventType(4212);
		if(listWindow == null){
			return;
		}
		uiObj.setPageDisplayNum(listWindow.getChildNum()); //暂时记录显示的道具个数

		// 选项卡
		GWindow tabWindow = xmlUI.getGWindowByEventType(240);
		if(tabWindow == null){
			return;
		}
		// The tab names come from the row picked by subType; tabs beyond that row get an empty
		// label.
		String[] tabArray = GameText.ITEM_SHOP_TAB[xmlUI.getSubType()];
		for(int i=0;i<tabWindow.getChildNum();i++){
			GLabel label = (GLabel)tabWindow.getJavaChild(i);
			if(label == null){
				continue;
			}
			String tabName = "";
			if(!Tool.isArrayIndexOutOfBounds(i, tabArray)){
				tabName = tabArray[i];
			}
			label.setText(tabName);
		}

		xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH/3*2, 2, true));

		updateDataToShopItemUI(xmlUI);

		addUI(xmlUI);

		if(_subType == 0){
			Define.isVipShop(GameWorld.shopID);
		}
	}

	public static void updateDataToKeyShopUI(UIHandler uiHandler){
		updateDataToKeyShopUI(uiHandler, null, true);
	}

	public static void updateDataToKeyShopUI(UIHandler uiHandler, Vector itemList){
		updateDataToKeyShopUI(uiHandler, itemList, false);
	}

	/**
	 * isInit true requests the first page and sets focus; false copies itemList into the upper
	 * icon slots and refreshes the player's bag.
	 */
	private static void updateDataToKeyShopUI(UIHandler uiHandler, Vector itemList, boolean isInit){
		if(uiHandler == null){
			return;
		}

		try{
			UIObject uiObj = (UIObject)uiHandler.getObj();
			if(uiObj == null){
				return;
			}

			int subType = uiHandler.getSubType();

			GWindow bagWindow = (GWindow)uiHandler.getGWidgetByEventType(34);
			if(bagWindow == null){
				return;
			}
			GWindow upWindow = uiHandler.getGWindowByEventType(4102);
			if(upWindow == null){
				return;
			}

			if(isInit == false){
				for(int i=0;i<upWindow.getChildNum();i++){
					GIcon icon = (GIcon)upWindow.getJavaChild(i);
					Item item = null;
					if(!Tool.isArrayIndexOutOfBounds(i, itemList)){
						item = (Item)itemList.elementAt(i);
					}
					updateItemToGIcon(item, icon, false);
				}
				updateDataToMyPlayerBag(uiHandler, GameWorld.myPlayer);
			}else{
				// Client-side paging is turned on only for subTypes 0–3; other subtypes still
				// request the first page.
				if(subType == 0 || subType == 2 ||
					subType == 1 || subType == 3){
					uiObj.setPageClientData(true);//更新数据
					uiObj.setPageRequestUpdate(true);//更新
				}
				uiObj.getPageData();//第一次请求一次

				upWindow.setFirstFocus();
				upWindow.setCatchKey(true);
				upWindow.setKeyValue(true);
				GWidget focusGWidget = upWindow.focusWidget;
				Item item = null;
				if(focusGWidget != null){
					item = (Item)focusGWidget.getObj();
				}
				updateDataToItemMoney(uiHandler, item);//更新金钱
				updateItemNameToBagUI(uiHandler, focusGWidget);
			}
		}catch(Exception e){
		}
	}

/**
 * <p>Description: 用户界面管理</p>
 */

	//用作事件动作的响应GWidget对象

	//更新单个快速比较界面
	public static void updateKeyShopView(UIHandler uiHandler) {
		// Any exception here is swallowed, so the method either completes or leaves the message
		// frame as it was; it never reports failure to the caller.
		try {
			Object obj = uiHandler.getFrameContainer()
					.getJavaTopDraw(1);

			// The top draw at index 1 is used only when it is a MessageFrame; otherwise nothing is
			// shown or cleared.
			if (obj != null && obj instanceof MessageFrame) {
				MessageFrame msgFrame = (MessageFrame) obj;

				GWindow win = uiHandler
						.getGWindowByEventType(4102);
				// Every branch that cannot produce a compare sprite clears the frame, so a stale
				// comparison never stays on screen after focus moves.
				if (win != null && win.canCatchKey() == true) {
					//当当前窗体中有焦点项目对象，并且焦点项目有对应对象时
					GWidget focusGWidget = win.focusWidget;
					if (focusGWidget != null && focusGWidget.getObj() != null) {
						Item item = (Item) focusGWidget.getObj();
						//如果当前对象是装备类道具
						GameSprite sp = null;
						// Only equipment with a positive icon gets a compare sprite; an icon of 0
						// or less counts as having nothing to compare.
						if (item.isEquipClass() == true && item.icon > 0) {							
							sp = Player.getCompareSprite(
									GameWorld.myPlayer, item);
							
							// The frame is placed at the first child's position, so the window
							// must have at least one child here.
							GWidget firstGWidget = win.getJavaChild(0);
							int x = firstGWidget.getAbsX();
							int y = firstGWidget.getAbsY();
							
							//当当前封装控件的坐标在屏幕左边的时候
							if (focusGWidget.getAbsX() < GameCanvas.SCREEN_HALF_WIDTH)
								x =GameCanvas.SCREEN_WIDTH;
							
							msgFrame.doUpdateKeyShopView(x,y,sp);
							
						} else
							msgFrame.doClear();
					} else
						msgFrame.doClear();
				} else
					msgFrame.doClear();
			}

		} catch (Exception e) {
		}
	}

	//更新数据到商店界面
	public static void updateDataToShopItemUI(UIHandler uiHandler) {
		// The no-list overload means an initial build: the list comes from the tab's own data
		// instead of from the caller.
		updateDataToShopItemUI(uiHandler, null, true);
	}

	public static void updateDataToShopItemUI(UIHandler uiHandler, Vector itemList) {
		updateDataToShopItemUI(uiHandler, itemList, false);
	}

	/**
	 * Any exception, including a bad cast or a null tab label, is swallowed, so a partly updated
	 * shop view can remain.
	 */
	private static void updateDataToShopItemUI(UIHandler uiHandler,
			Vector itemList,boolean isInit) {
		if (uiHandler == null)
			return;
		try {
			// Status flag 1024 selects the new purchase layout, whose list window and role icon
			// use different event types.
			boolean isNew = uiHandler.isStatusFlag(1024);
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj != null) {
				GWindow tabWin = uiHandler
						.getGWindowByEventType(240);
				if (tabWin != null) {
					//第一个焦点
					if (tabWin.focusWidget == null) {
						tabWin.setFirstFocus();
					}

					//获得标题
					String tabStr = ((GLabel) tabWin.focusWidget).getText();

					// Only type 42 gets the initial fill from the tab's source; other types fall
					// through to render the given list.
					if (isInit == true && uiHandler.getType() == 42) {
						// The tab matching text 101 deliberately loads nothing.
						if (tabStr.equals(GameText.getText(101)) == true) {
							
						} else {
							
							Vector objList = null;
							if (tabStr.equals(GameText.getText(62)) == true
									|| tabStr.equals(GameText.getText(100)) == true) {
								objList = uiObj.tempObjList;
							} else if (tabStr.equals(GameText.getText(99)) == true) {
								objList = PlayerBag.getPagItemVector(GameWorld.myPlayer);
								
								// The auto-sell list is fetched once after entering the sell tab,
								// then the flag is cleared so later refreshes skip it.
								if(ShopItem.isEnterAutoSell == true)
								{
									AutoSellItem.doGetItemLists();
									ShopItem.isEnterAutoSell = false;
								}
							}
							// When no tab text matches, a null list is passed to the page object.
							uiObj.setPageObjList(objList);
							uiObj.getPageData();
						}
						
					} else {
						int listWindowEventType = 4212;
						if (isNew && tabStr.equals(GameText.getText(62)) == true) {
							//新购买系统
							listWindowEventType = 20704;
						}
						
						//从物品列表中取列信息
						GWindow itemListWindow = (GWindow)uiHandler.getGWidgetByEventType(listWindowEventType);

						if (itemListWindow != null) {
							//第一个焦点
							if (itemListWindow.focusWidget == null) {
								itemListWindow.setFirstFocus();
							}

							// Every row of the window is refreshed, even past the end of the list,
							// so leftover rows are emptied rather than showing old items.
							for (int i = 0; i < itemListWindow.getChildNum(); i++) {
								Item item = null;
								
								// A null list or an index past its end leaves the row's item null.
								if (Tool.isArrayIndexOutOfBounds(i, itemList) == false) {
									item = (Item) itemList.elementAt(i);
									
									// Items with status bit 512 are shown as empty rows.
									if(item.isStatusBit(512) == true)
										item = null;
								}
									

								//获得子项(项目线性排队)
								GLinePanel panel = (GLinePanel) itemListWindow
										.getJavaChild(i);
								panel.setObj(item);

								//道具名称
								GLabel itemNameLabel = (GLabel) panel
										.getJavaChildByEvent(4218);
								if (itemNameLabel != null) {
									String stritemname = "";
									if (item != null) {
										stritemname = item.name;
										
										// Upgrade items get a coloured suffix after their name.
										if(item.isUpgradeItem == true)
											stritemname += PowerString.makeColorString("(进阶)",16776960);
									}
										
									itemNameLabel.setPowerText(stritemname);
								}
								//道具图标
								GIcon itemIcon = (GIcon) panel
										.getJavaChildByEvent(4219);
								if (itemIcon != null) {

									// -1 for icon and grade is the empty-slot value used
									// throughout for rows without an item.
									itemIcon.setIconIndex(
											item != null ? item.bagIcon : -1,item != null ? item.grade : -1);

									//叠放数目
									itemIcon
											.setNumber(item != null && item.quantity > 1 ? (int) item.quantity : 0);

									// Only shop items with no remaining purchasable count are
									// masked; other item types are never masked.
									boolean ismask = false;
									if (item instanceof ShopItem)
									{
										//可购买数是0时遮罩
										if(((ShopItem)item).allCount == 0)
											ismask = true;
									}
										
									itemIcon.setMask(ismask);
								}

								//折扣标示
								GIcon hotIcon_hot = (GIcon) panel
										.getJavaChildByEvent(4230);
								GIcon hotIcon_new = (GIcon) panel
										.getJavaChildByEvent(4231);
								if (hotIcon_hot != null && hotIcon_new != null) {

									// Both markers are hidden first so a row reused for another
									// item does not keep an old marker; value 1 shows the hot
									// icon, 2 shows the new icon.
									hotIcon_hot.setShow(false);
									hotIcon_new.setShow(false);
									if (item instanceof ShopItem == true) {
										if (((ShopItem) item).hotTypeOrNewItem == 1) {
											hotIcon_hot.setShow(true);
										} else if (((ShopItem) item).hotTypeOrNewItem == 2) {
											hotIcon_new.setShow(true);
										}
									}

								}

								//金币数目
								itemIcon = (GIcon) panel
										.getJavaChildByEvent(4224);
								if (itemIcon != null) {
									// Types 68 and 207 cast every item to ShopItem and read
									// money1, so their lists must hold only ShopItem entries.
									if (uiHandler.getType() == 68
											|| uiHandler.getType() == 207)
									{
										itemIcon
												.setIconIndex(item != null && ((ShopItem) item).money1 > 0 ? 0 : -1);
									}
									else
									{
										itemIcon
												.setIconIndex(item != null && item
														.getPrice() > 0 ? item
														.getMoneyIconIndex() : -1);
									}
										
								}

								// An empty string is shown when the price is zero or less, hiding
								// the price rather than printing 0.
								GLabel priceLabel = (GPixelLabel) panel
										.getJavaChildByEvent(4217);
								if (priceLabel != null) {
									if (uiHandler.getType() == 68
											|| uiHandler.getType() == 207)
									{
										priceLabel
												.setText(item != null && ((ShopItem) item).money1 > 0 ? ""
														+ ((ShopItem) item).money1
														: "");
									}
									else
									{
										priceLabel.setText(item != null && item
												.getPrice() > 0 ? ""
												+ item.getPrice() : "");
									}									
								}

								//礼券
								if (uiHandler.getType() == 68
										|| uiHandler.getType() == 207) {
									// Types 68 and 207 also show a second currency from money3,
									// with icon index 2 when it is positive.
									itemIcon = (GIcon) panel
											.getJavaChildByEvent(4227);
									if (itemIcon != null) {
										itemIcon
												.setIconIndex(item != null && ((ShopItem) item).money3 > 0 ? 2
														: -1);
									}
									priceLabel = (GPixelLabel) panel
											.getJavaChildByEvent(4226);
									if (priceLabel != null) {

										priceLabel
												.setText(item != null && ((ShopItem) item).money3 > 0 ? ""
														+ ((ShopItem) item).money3
														: "");
									}

									priceLabel = (GLabel) panel
											.getJavaChildByEvent(4210);
									// This label is shown only on rows that hold an item.
									if (priceLabel != null) {
										if (item == null)
											priceLabel.setShow(false);
										else
											priceLabel.setShow(true);
									}
								}
							}

							//更新商品信息
							updateDataToShopItemInfo(uiHandler, tabStr,
									(Item) itemListWindow.focusWidget.getObj());
							
							//更新金钱信息
							updateDataToPlayerMoney(uiHandler,GameWorld.myPlayer);
						}
					}

				}
			}

		} catch (Exception e) {
		}
	}

	//更新商品信息
	public static void updateDataToShopItemInfo(UIHandler uiHandler,
			String tabStr, Item shopItem) {

		String clientMailInitData = "";
		String selectedItemStr;

		// Types 68 and 207 use the tab text as the seller name, and the client info panels are
		// shown only for type 207.
		if (uiHandler.getType() == 68
				|| uiHandler.getType() == 207) {
			GLabel sellerLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6816);
			if (sellerLabel != null) {
				sellerLabel.setText(tabStr);
			}
			GLabel clientInfoLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6828);
			if (clientInfoLabel != null) {
				clientInfoLabel.setShow((shopItem == null || shopItem
						.isPetType() == false) ? false : true);
			}
			GLabel clientSubmitLabel = (GLabel) uiHandler
					.getGWidgetByEventType(20707);
			if (clientSubmitLabel != null) {

				clientSubmitLabel
						.setShow((shopItem == null || shopItem.isPetType() == false) ? false
								: true);
			}
			GLinePanel clientInfoPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(11121);
			if (clientInfoPanel != null) {
				clientInfoPanel
						.setShow(uiHandler.getType() == 207 ? true
								: false);
			}
			clientInfoPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(11090);
			if (clientInfoPanel != null) {
				clientInfoPanel
						.setShow(uiHandler.getType() == 207 ? true
								: false);
			}
			GLabel dataNameLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6813);
			if (dataNameLabel != null) {
				dataNameLabel.setShow(false);
			}
			dataNameLabel = (GLabel) uiHandler
					.getGWidgetByEventType(6814);
			if (dataNameLabel != null) {
				dataNameLabel.setShow(false);
			}
		}

		// This null check comes after uiHandler was already used above, so a null handler would
		// fail before reaching it.
		if (uiHandler != null) {
			boolean isNew = uiHandler.isStatusFlag(1024);
			
			if (shopItem != null && shopItem instanceof ShopItem)
				shopItem = (ShopItem) shopItem;

			//是否需要显示角色
			boolean isHasSprite;
			//当有可装备的商品时
			if (shopItem != null && shopItem.isCanEquip()== true)
				isHasSprite = true;
			else
				isHasSprite = false;

			GGameIcon roleIcon = (GGameIcon) uiHandler
					.getGWidgetByEventType(4228);
			
			if (isNew && tabStr.equals(GameText.getText(62)) == true) {
				//新购买系统
				roleIcon = (GGameIcon) uiHandler
						.getGWidgetByEventType(20705);
			}
			
			if (roleIcon != null) {
				//商品是角色装备时角色显示装备
				roleIcon.setShow(isHasSprite);

				roleIcon
						.setSprite(isHasSprite ? Player.getCompareSprite(
								GameWorld.myPlayer, shopItem)
								: null);
			}

			//为了把角色模处空出来而移位
			GLinePanel normalPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(4229);
			if (normalPanel != null) {
				// With a preview shown the panel starts just right of the role icon; otherwise it
				// sits at x = 3.
				int x = 3;
				if (roleIcon != null && isHasSprite == true)
					x = roleIcon.getX() + roleIcon.getW();

				normalPanel.setPos(x,normalPanel.getY());
			}

			//商品价格
			GPixelLabel priceLabel = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4206);
			if (priceLabel != null) {
				String strmoney;
				if (shopItem != null) {
					// The total is the unit price times quantity when quantity is positive; for
					// example a price of 20 with quantity 5 shows 100.
					strmoney = "" + shopItem.getPrice();
					
					if (shopItem.quantity > 0)
						strmoney = "" + (shopItem.getPrice() * shopItem.quantity);
				} else
					strmoney = "";
				priceLabel.setText(strmoney);
			}
			//道具图标
			GIcon itemIcon = (GIcon) uiHandler
					.getGWidgetByEventType(4207);
			if (itemIcon != null) {
				itemIcon.setIconIndex((shopItem != null ? shopItem.bagIcon : -1),(shopItem != null ? shopItem.grade : -1));
			}

			//道具名称
			GLabel nameLabel = (GLabel) uiHandler
					.getGWidgetByEventType(4209);
			if (nameLabel != null) {
				nameLabel.setText(shopItem != null ? shopItem.name : "");
			}

			//货币图标
			itemIcon = (GIcon) uiHandler
					.getGWidgetByEventType(4223);
			if (itemIcon != null) {
				itemIcon.setIconIndex(shopItem != null ? shopItem
						.getMoneyIconIndex() : -1);
			}

			//command
			GWindow commandWindow = uiHandler
					.getGWindowByEventType(4225);
			GPixelLabel shopArm1 = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4208);
			GPixelLabel shopArm2 = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4210);
			GPixelLabel shopArm3 = (GPixelLabel) uiHandler
					.getGWidgetByEventType(4211);

			if (commandWindow != null) {
				// The command list is rebuilt from scratch on every update, so the buttons always
				// match the current tab and item.
				commandWindow.clear();

				if (shopItem != null) {

					if (tabStr.equals(GameText.getText(62)) == true) {
						// Items that stack above 1 get three purchase commands; single items get
						// one.
						if (shopItem.stackNum > 1) {
							commandWindow.add(shopArm1);
							shopArm1.setText(GameText.getText(59));

							commandWindow.add(shopArm2);
							shopArm2.setText(GameText.getText(60));

							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(61));

						} else {
							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(62));
						}
					}
					else if (tabStr.equals(GameText.getText(99)) == true) {
						if (shopItem.stackNum > 1) {
							commandWindow.add(shopArm2);
							shopArm2.setText(GameText.getText(38));

							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(36));
						} else {
							commandWindow.add(shopArm3);
							shopArm3.setText(GameText.getText(63));
						}
					}
					else if (tabStr.equals(GameText.getText(100)) == true) {

						// The extra command on tab 100 appears only for pet items.
						if (shopItem.isPetType() == true) {
							commandWindow.add(shopArm2);
							shopArm2.setText(GameText.getText(79));
						}

						commandWindow.add(shopArm3);
						// Subtype 3 changes the single command's text to an equipment selection.
						if (3 == uiHandler.getSubType())
							shopArm3.setText("选择装备");
						else
							shopArm3.setText(GameText.getText(62));
					}

				}
			}

			//更新信息
			MessageFrame msgFrame = (MessageFrame) uiHandler
					.getFrameContainer().getJavaTopDraw(0);
			if (msgFrame != null) {
				GWindow shopitemlistWin = uiHandler
						.getGWindowByEventType(4212);
				
				if (isNew && tabStr.equals(GameText.getText(62)) == true) {
					//新购买系统
					shopitemlistWin = uiHandler
							.getGWindowByEventType(20704);
				}
				
				if (shopitemlistWin != null) {
					GLinePanel panel = (GLinePanel) shopitemlistWin
							.getJavaChild(shopitemlistWin.focusIndex);

					if (panel != null) {
						GIcon icon = (GIcon) panel
								.getJavaChildByEvent(4219);
						if (icon != null) {
							if (shopitemlistWin.focusIndex < shopitemlistWin
									.getChildNum() / 2)
								;

							//当有VIP时，才显示
							if (uiHandler.isStatusFlag(4096)
									&& tabStr.equals(GameText.getText(62))) {
								String strVip = "VIP";

								String vipStr = Utilities.manageString(
										"%U才可购买\n", strVip);

								clientMailInitData = PowerString
										.makeColorString(vipStr, 16711680);
							}

							//当是超Q时，才显示
							if (uiHandler.isStatusFlag(32768)
									&& tabStr.equals(GameText.getText(62))) {

								Player myPlayer = GameWorld.myPlayer;
								if (myPlayer != null) {

									String superQQStr = "";
									if (myPlayer.getSuperQqLevel() > 0) {
										superQQStr = "/cFF0000该价格已享受超Q会员9折优惠。/p\n";
									} else {
										superQQStr = "/cFF0000超Q会员可享受9折优惠。/p\n";
									}

									clientMailInitData = superQQStr;
								}

							}

							//商品说明
							selectedItemStr = shopItem != null ? clientMailInitData
									+ shopItem.getDesc(GameWorld.myPlayer, msgFrame
											.getAttribute(8))
									: null;

							GWidget actionGWidget = uiHandler.getActionGWidget();
							if (actionGWidget != null) {
								int eventID = actionGWidget.getEventType();
								if (eventID == 4222) {
									alertMessage(selectedItemStr);
								}
							}
						}
					}
				}
			}
		}
	}

	//创建在世界中使用道具的列表界面，没有可用道具时给出提示
	public static void createWorldItemListUI(Player player, byte subType,
			Item useItem, MyPet usePet, UIHandler parentUI) {
		try {
			PlayerBag bag = player.bag;
			if (bag != null) {
				Vector itemList = null;
				// Subtypes 0 to 5 each pick a different bag list; any other subtype leaves the
				// list null and goes to the no-item branch.
				if (subType == 0)
					itemList = bag.getCanUseItemList(1);
				else if (subType == 1)
					itemList = bag.getCanUsePetItemList2();
				else if (subType == 3)
					itemList = bag.getPetItemReset1();
				else if (subType == 2)
					itemList = bag.getPetItemReset2();
				else if (subType == 4)
					itemList = bag.getPetItemAddSkillList();
				else if (subType == 5)
					itemList = bag.getPetAgeItem();

				// The list UI is created only when at least one usable item exists.
				if (itemList != null && itemList.size() > 0) {
					UIHandler xmlUI = createUIFromXML(35);
					UIObject uiObj = UIObject.getUIObj(xmlUI);
					uiObj.setItem(useItem);
					uiObj.setMyPet(usePet);
					xmlUI.setSubType(subType);

					//设置默认事件
					xmlUI.setDefaultListener();

					//显示
					xmlUI.show();
					// The parent is set and the UI registered before the data fill, so the fill
					// runs on a UI that is already shown and tracked.
					xmlUI.setParent(parentUI);
					addUI(xmlUI);

					updateDataToWorldItemListUI(xmlUI, player);
				} else if (subType != 3 && subType != 2 && subType != 4 && subType != 5) {
					alertMessage("\u80cc\u5305\u4e2d\u6ca1\u6709\u53ef\u5728\u4e16\u754c\u4e2d\u4f7f\u7528\u7684\u9053\u5177\uff01");
				} else if (waitForTwiceSureUI(GameText.getText(15),
						"\u60a8\u8eab\u4e0a\u6ca1\u6709\u8be5\u9053\u5177\uff0c\u53ef\u4ee5\u8fdb\u5165\u5546\u5e97\u8d2d\u4e70\uff0c\u662f\u5426\u8fdb\u5165?",
						3) == 10) {
					//进入商店购买
					GameWorld.doBrowseShop((short) 3, null);
				}
			}
		} catch (Exception e) {
		}
	}

    /** UI文件数据缓存 */
    /** UI界面里顶层容器 */
    
    /** 子类型 */

    

    
    //--------------------------------------------------------------------
    /** 更新数据到世界物品列表界面 */
    public static void updateDataToWorldItemListUI(UIHandler uiHandler, Player player) {
        if (uiHandler == null) {
            return;
        }
        try {
            // 获取UI子类型
            short subType = uiHandler.getSubType();
            if (player == null) {
                return;
            }
            PlayerBag bag = player.bag;
            if (bag == null) {
                return;
            }
            
            // Both flags are always false here, so the world-shop and sprite-guide shortcut
            // entries are never added; only the quick-HP entry is put at the head, and only when
            // the list is not empty.
            boolean isaddspriteguide = false;
            boolean isaddworldshop = false;
            
            Vector itemList = null; 
            if (subType == 0) { // 使用物品
                itemList = bag.getCanUseItemList(1);
                if (itemList != null && itemList.size() > 0) {
                    // 把一键快捷操作的物品加入列表头
                    if (isaddworldshop) {
                        itemList.insertElementAt(Item.getOneKeyWorldShop(), 0);
                    }
                    if (isaddspriteguide) {
                        itemList.insertElementAt(Item.getOneKeySpriteGuide(), 0);
                    }
                    Item oneKeyItem = Item.getOneKeyQuickHP();
                    // Inserting at index 0 after the other shortcuts leaves quick-HP first, then
                    // sprite guide, then world shop, then the bag items.
                    itemList.insertElementAt(oneKeyItem, 0);
                } else if (isaddspriteguide || isaddworldshop) {
                    itemList = new Vector();
                    if (isaddworldshop) {
                        itemList.addElement(Item.getOneKeyWorldShop());
                    }
                    if (isaddspriteguide) {
                        itemList.addElement(Item.getOneKeySpriteGuide());
                    }
                }
            } else if (subType == 1) { // 宠物物品
            	itemList = bag.getCanUsePetItemList2();
            } else if (subType == 2) { // 人宠洗点物品
                itemList = bag.getPetItemReset2();
            } else if (subType == 3) { // 人宠洗点物品
                itemList = bag.getPetItemReset1();
            } else if (subType == 4) { // 宠物添加技能技能
                itemList = bag.getPetItemAddSkillList();
            } else if (subType == 5) { // 宠物打坐物品
                itemList = bag.getPetAgeItem();
            }
            
            // Any other subType, or an empty result, gives an empty list, so the window is cleared
            // and redrawn with no rows.
            if (itemList == null || itemList.size() <= 0) {
                itemList = new Vector();
            }
            
            GWindow listWindow = uiHandler.getGWindowByEventType(5);
            if (listWindow == null) {
                return;
            }
            if (listWindow.focusWidget == null) {
                listWindow.setFirstFocus();
            }
            // Focus and scroll are saved before clear() so the same spot can be restored after the
            // rows are rebuilt.
            int oldFocusIndex = listWindow.focusIndex;
            int oldScrollPos = 0;
            if (listWindow.getScrollBar() != null)
                oldScrollPos = listWindow.getScrollBar().getScrollPos();
            listWindow.clear();
            GLinePanel linePanel = (GLinePanel) uiHandler.getGWidgetByEventType(4);
            if (linePanel == null) {
                return;
            }
            // 公共逻辑：更新数据
            int i;
            
            // VIP>7而且未过期，支持批量使用宠物经验书的界面显示
            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
            		
            
            // Two passes put all batch-use rows at the top of the list, ahead of the ordinary
            // rows, whatever their order in itemList.
            for (i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.elementAt(i);
                if (item == null) {
                    continue;
                }
              
                
                // This condition must match the one in the second loop exactly; a pet experience
                // book with quantity above 1 goes only into this first pass as a batch-use row,
                // and the second loop skips it, so each item appears once.
                if (vipLevel2 > 7 && !GameWorld.isVipOverDue(GameWorld.myPlayer) && item.isPetExpBook() && item.quantity > 1) {
                	GLinePanel choicePanel = (GLinePanel) linePanel.getClone();
                	choicePanel.setIsCanBatchUse(1); // 支持批量操作
                	// 设置选中物品
                	 choicePanel.setObj(item);
                     GLabel choiceLabel = (GLabel) choicePanel.getJavaChildByEvent(6);
                     if (choiceLabel != null) {
                         String tempValue = item.name;
                         if (item.quantity > 0) {
                             // Example: a book named X with quantity 3 shows as X, then "(一键)",
                             // then text 64, then 3.
                             tempValue = tempValue + "(一键)" + GameText.getText(64) + item.quantity;
                         }
                         choiceLabel.setText(tempValue);
                     }
                     listWindow.add(choicePanel);
                }
            }
            
            for (i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.elementAt(i);
                if (item == null) {
                    continue;
                }

               if (vipLevel2 > 7 && !GameWorld.isVipOverDue(GameWorld.myPlayer) && item.isPetExpBook() && item.quantity > 1) {
                	
                } else {
                	GLinePanel choicePanel = (GLinePanel) linePanel.getClone();
                	
                	 // 设置选中物品
                	 choicePanel.setObj(item);
                     GLabel choiceLabel = (GLabel) choicePanel.getJavaChildByEvent(6);
                     if (choiceLabel != null) {
                         String tempValue = item.name;
                         if (item.quantity > 0) {
                             tempValue = tempValue + GameText.getText(64) + item.quantity;
                         }
                         choiceLabel.setText(tempValue);
                     }
                     listWindow.add(choicePanel);
                }
            }
            uiHandler.show();
            // If the list got shorter and the old focus index is now past the end, focus moves
            // back with setPrevFocus instead of pointing at a row that no longer exists.
            if (oldFocusIndex >= listWindow.getChildNum()) {
                listWindow.setPrevFocus(oldFocusIndex);
                listWindow.setChildrenOffset(0, -oldScrollPos);
            } else {
                listWindow.setFocus(oldFocusIndex);
                listWindow.setChildrenOffset(0, -oldScrollPos);
            }
            GLinePanel selectPanel = (GLinePanel) listWindow.focusWidget;
            Item selectItem = null;
            if (selectPanel != null) {
                selectItem = (Item) selectPanel.getObj();
            }
            // The detail pane always follows the focused row; with no rows it gets a null item and
            // is blanked.
            updateDataToWorldItemInfo(uiHandler, selectItem, null);
        } catch (Exception e) {
        }
    }
    
    /** 更新数据到世界物品详细介绍界面 */
    public static void updateDataToWorldItemInfo(UIHandler uiHandler, Item item, String alertText) {
        if (uiHandler == null) {
            return;
        }
        GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(2);
        if (textArea != null) {
            if (item != null) {
                String itemInfo = item.getPowerDesc();
                // Falls back to the plain info when the power description is empty.
                if (Tool.isNullText(itemInfo)) {
                    itemInfo = item.getInfo();
                }
                // With an alert, the text goes into the alert area and the method returns before
                // the icon is updated, so the icon keeps its previous image.
                if (alertText != null) {
                    textArea.setAlertText(alertText + "\n" + itemInfo);
                    return;
                } else {
                    textArea.setText(itemInfo);
                }
            } else {
                textArea.setText("");
            }
        }
        GIcon icon = (GIcon) uiHandler.getGWidgetByEventType(1);
        if (icon != null) {
            if (item != null) {
                icon.setIconIndex(item.bagIcon, item.grade);
            } else {
                icon.setIconIndex( -1);
            }
        }
    }
    
    /** 创建世界玩家信息界面 */
	public static UIHandler createWorldPlayerInfoUI(Player player,int tabIndex) {
        if (player == null) {
            return null;
        }
        UIHandler worldPlayerInfoUI = createUIFromXML(3);
        // The player must be set on the UI object before the listener and the first data update,
        // because the update reads the player from it.
        UIObject.getUIObj(worldPlayerInfoUI).setPlayer(player);
        worldPlayerInfoUI.setListener(new PlayerInfoUIAction(player));
        worldPlayerInfoUI.show();
        // 更新玩家私有数据
        PlayerInfoUIAction.updateDataToPlayerInfoUI(worldPlayerInfoUI, player, tabIndex, true);
        UIHandler.addUI(worldPlayerInfoUI);
        
        GameWorld.setModelSetting(player, 16384, false);
        // The login flag is cleared before the guide is shown, so this guide step runs only once
        // per login setting.
        if (GameWorld.isLoginSetting(32768)) {
            // 只需要设置一次
            GameWorld.setLoginSetting(false, 32768);
            GameWorld.setGuide(21);
            worldPlayerInfoUI.setStatusFlag(true, 128);
        }
        return worldPlayerInfoUI;
    }
    
	//--------------------------------------------------------------------
	/** 创建宠物信息界面 */
	public static void createPetInfoUI(MyPet pet, UIHandler parentUI) {
	    createPetInfoUI(pet, parentUI, (byte)0);
	}
	    
	public static void createPetInfoUI(MyPet pet, UIHandler parentUI, byte subType) {
        if (pet == null) {
            return;
        }
        UIHandler petInfoUI = createUIFromXML(52);
        petInfoUI.setListener(new PlayerInfoUIAction(pet));
        petInfoUI.setParent(parentUI);
        petInfoUI.setObj(pet);
        petInfoUI.setSubType(subType);
        // 子类型1时隐藏宠物技能页
        if(subType == 1)
        {
         	GWidget petskill = petInfoUI.getGWidgetByEventType(31);
			if(petskill != null) petskill.setShow(false);           
        }
        PlayerInfoUIAction.updatePetOpeMenuNew(petInfoUI, pet);
        PlayerInfoUIAction.updateDataToPetMerInfoUI(petInfoUI, pet, -1, true);
        petInfoUI.show();
        UIHandler.addUI(petInfoUI);
    }
    
    //--------------------------------------------------------------------
    /** 更新数据到摆摊界面 */
    public static void updateDataToKeyStallUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        try {
            int subType = uiHandler.getSubType();
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
            	return;
            }
            Player player = uiObj.getPlayer();
            if (player == null) { // 已经离开视野
            	return;
            }
            GWindow shopWindow = uiHandler.getGWindowByEventType(41);
            if (shopWindow == null) {
                return;
            }
            Vector itemList = null;
            if (subType == 1) { // 摆摊
                itemList = GameWorld.shopList;
            } else if (subType == 2) { // 装备分解
                itemList = GameWorld.tempList;
            } else if (subType == 3) { // 附魔
                itemList = GameWorld.tempEnChantList;
            } else if (subType == 4) {  //附魔摆摊
            	itemList = GameWorld.shopList;
            }
            for (int i = 0; i < shopWindow.getChildNum(); i++) {
                GIcon icon = (GIcon)shopWindow.getJavaChild(i);
                if (icon != null) {
                	Item item = null;
                	// The window has a fixed number of icon slots; a slot past the end of the
                	// list, or any slot when the list is null, is given a null item and shown
                	// empty.
                	if (!Tool.isArrayIndexOutOfBounds(i, itemList)) {
                        item = (Item) itemList.elementAt(i);
                    }
                	updateItemToGIcon(item,icon,false);
                }
            }
            GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6701);
            if(label != null)
            {
	            // Subtypes 1 and 4 share the stall list, and the button reads "菜单" while the
	            // player is already in shop mode, otherwise "摆摊".
	            if (subType == 1||subType==4) {
	            	if(player.isShopMode()) {
	            		label.setText("菜单");
	            	}
	            	else {
	            		label.setText("摆摊");
	            	}
	            } else if (subType == 2) {
	                label.setText(GameText.getText(159));
	            } else if (subType == 3) {
	                label.setText("吸收");
	            }
            }
            // Focus, key capture and the title are set only on the first build, so refreshes keep
            // the current focus.
            if (isInit) {
                shopWindow.setFirstFocus();
                shopWindow.setCatchKey(true);
                shopWindow.setKeyValue(true);
                updateItemNameToBagUI(uiHandler,shopWindow.focusWidget);
                GLabel titleLabel = (GLabel)uiHandler.getGWidgetByEventType(6702);
                if(titleLabel != null)
                {
	                if (subType == 1) {
	                	titleLabel.setText("摆摊");
	                } else if (subType == 2) {
	                	titleLabel.setText("装备分解");
	                } else if (subType == 3) {
	                	titleLabel.setText("附魔");
	                }else if (subType == 4) {
	                	titleLabel.setText("附魔摆摊");
	                }
                }
            }
            UIHandler.updateDataToMyPlayerBag(uiHandler, uiObj.getPlayer());
        } catch (Exception e) {
        }
    }
    
    
	public static void createKeyStallUI(Player player, byte subType) {
        UIHandler xmlUI = createUIFromXML(67);
        xmlUI.setSubType(subType);
        xmlUI.getFrameContainer().setObj(player);
        UIObject.getUIObj(xmlUI).setPlayer(player);
        // 附魔摆摊: only enchant items are listed, and the stall opens as an enchant stall
        xmlUI.setStatusFlag(subType == 4, 262144);
        // the bag is borrowed from the bag UI, as the storage does
        UIHandler bagUI = createUIFromXML(2);
        Enumeration _en = bagUI.vmGWidgets.keys();
        while (_en.hasMoreElements()) {
            Integer key = (Integer) _en.nextElement();
            if (xmlUI.vmGWidgets.get(key) == null) {
                xmlUI.addEventGWidget((GWidget) bagUI.vmGWidgets.get(key));
            }
        }
        xmlUI.getFrameContainer().add((GContainer) xmlUI.getGWidgetByEventType(44));
        if (!player.isShopMode()) {
            GameWorld.shopList = null;
        }
        xmlUI.setListener(KeyUIAction.getUIActionInstance());
        xmlUI.show();
        updateDataToKeyStallUI(xmlUI, true);
        addUI(xmlUI);
    }
    

	//--------------------------------------------------------------------------------------------------------------------------------------------------
	public static void createWorldEquipUI(Player player, int tabIndex) {
        if (player == null) {
            return;
        }
        
        if (player.bag == null) {
            errorMessage("背包为空");
            return;
        }

        boolean	isOtherPlayer = true;
        
        // Any player other than the local player is treated as another player's equipment; the
        // resolve and enchant tabs are then hidden.
        if(player != GameWorld.myPlayer ) // 查看的是其他玩家
        	isOtherPlayer = true;
        else
        	isOtherPlayer = false;
        
        GameWorld.doGetItemSuit(player.getBagAllEquip());
        UIHandler worldEquipUI = createUIFromXML(2);
        UIObject.getUIObj(worldEquipUI);
        worldEquipUI.setDefaultListener();
        worldEquipUI.show();
        UIHandler.addUI(worldEquipUI);
        worldEquipUI.setStatusFlag(false, 1024);
        GWindow tabWindow = (GWindow) worldEquipUI.getGWidgetByEventType(240);
        if (tabWindow != null) {
            tabWindow.setFocus(tabIndex);
            if (!GameWorld.isShowResolveMenu()||isOtherPlayer) {
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    GLabel glabel = (GLabel) tabWindow.getJavaChild(i);
                    if (glabel != null) {
                        // Tabs are found by their label text, so the tab text must stay equal to
                        // text 159 and "附魔" for hiding to work.
                        if (glabel.getText().equals(GameText.getText(159))) {
                            glabel.setShow(false);
                            break;
                        }
                    }
                }
            }
            if (!Enchant.isOepn()||isOtherPlayer) {
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    GLabel glabel = (GLabel) tabWindow.getJavaChild(i);
                    if (glabel != null) {
                        if (glabel.getText().equals("附魔")) {
                            glabel.setShow(false);
                            break;
                        }
                    }
                }
            }
            if (isOtherPlayer) {
                // For another player the tab at index 1 is also hidden, whatever its text.
                GWidget resolveGWidget = tabWindow.getJavaChild(1);
                if (resolveGWidget != null) {
                    resolveGWidget.setShow(false);
                }
            }
        }
        
        // The stall list is kept only while the viewed player is in shop mode; the resolve and
        // enchant lists are always cleared before the equipment view loads.
        if (!player.isShopMode()) {
            GameWorld.shopList = null;
        }
        
        GameWorld.tempList = null;
        GameWorld.tempEnChantList = null;
        updateDataToPlayerEquipUI(worldEquipUI, player, true);
        
        if (GameWorld.isLoginSetting(4096)) {
            // 只需要设置一次
            GameWorld.setLoginSetting(false, 4096);
            GameWorld.setGuide(8);
        }
    }
	
	/**
     * 创建已领任务未完成界面
     * @param title 界面的标题
     * @param textInfo 任务的具体描述信息
     * @param choiceMenuList 显示的任务菜单列表
     * @param uiObj 相关联的对象
     * @return 创建界面成功则返回对应的UIHander，失败则返回null
     */
    public static UIHandler createMissionUI(String title, String textInfo, Vector choiceMenuList,Vector choiceObjList,Item[] selectList, byte subType, UIObject uiObj) {
        return createMissionUI(title, textInfo, choiceMenuList,choiceObjList,selectList, subType, uiObj, null);
    }
    
    /**
     * 创建已领任务未完成界面
     * @param title 界面的标题
     * @param textInfo 任务的具体描述信息
     * @param choiceMenuList 显示的任务菜单列表
     * @param uiObj 相关联的对象
     * @param parent 父ui
     * @return 创建界面成功则返回对应的UIHander，失败则返回null
     */
    public static UIHandler createMissionUI(String title, String textInfo, Vector choiceMenuList,Vector choiceObjList,Item[] selectList, byte subType, UIObject uiObj, UIHandler parent) {
        // A dialog is created only if it has a menu entry or non-empty text; otherwise null is
        // returned and nothing is shown.
        if ((choiceMenuList == null || choiceMenuList.size() <= 0) && Tool.isNullText(textInfo)) {
            return null;
        }
        UIHandler missionUI = createUIFromXML(46);
        missionUI.setParent(parent);
        missionUI.setDefaultListener();
        missionUI.setSubType(subType);
        missionUI.setObj(uiObj);
        updateDataToMissionUI(missionUI, title, textInfo, choiceMenuList, choiceObjList, selectList);
        missionUI.show();
        UIHandler.addUI(missionUI);
        GameWorld.setGuide(2);
        return missionUI;
    }
    
    /**
     * 清空菜单后更新已领任务未完成界面的任务选择显示部分
     * @param missionUI 任务对话框
     * @param choiceMenuList 选择菜单列表，存储格式是OBJECT数组：string（菜单名）|Integer（菜单状态）
     */
    public static final void updateDataToMissionUI(UIHandler missionUI, String title, String textInfo, Vector choiceMenuList,Vector choiceObjList) {
        GWindow menuWindow = (GWindow) missionUI.getGWidgetByEventType(6);
        if (menuWindow != null) {
            menuWindow.clear();
        }
        updateDataToMissionUI(missionUI, title, textInfo, choiceMenuList, choiceObjList, null);

    }
    
    /**
     * 更新已领任务未完成界面的显示内容
     * @param missionUI 任务对话框
     * @param choiceMenuList 选择菜单列表，存储格式是OBJECT数组：string（菜单名）|Integer（菜单状态）
     */
    private static final void updateDataToMissionUI(UIHandler missionUI, String title, String textInfo, Vector choiceMenuList,Vector choiceObjList,Item[] itemList) {
        // A dialog with text and no menu list is filled as one with an empty menu.
        if (choiceMenuList == null) choiceMenuList = new Vector();
        try {
            GContainer framePanel = (GContainer) missionUI.getGWidgetByEventType(3);
            if (framePanel == null) {
                return;
            }
            boolean isSpriteGuide = false;
            if (missionUI.getSubType() == 15) {// 精灵引导
                isSpriteGuide = true;
            }
            GWindow menuWindow = (GWindow) missionUI.getGWidgetByEventType(6);
            GLabel menuLib = (GLabel) missionUI.getGWidgetByEventType(8);
            // 标题
            GLabel titleLabel = (GLabel) missionUI.getGWidgetByEventType(1);
            if (titleLabel != null) {
                titleLabel.setText(title);
            }
            GGameIcon npcIcon = (GGameIcon) missionUI.getGWidgetByEventType(2);
            if (npcIcon != null) {
                NPC npc = null;
                UIObject uiObj = (UIObject) missionUI.getObj();
                if (uiObj != null) {
                    npc = uiObj.getNpc();
                }
                if (npc != null) {
                    GameSprite playerSprite = npc.getPlayerSprite();
                    npcIcon.setSprite(GameSprite.cloneSprite(playerSprite));
                }
                if (isSpriteGuide) {
                    int offsetimgW=0;
                    if (SpriteGuide.srpiteGuide != null) {
                        // The guide image is centred over the icon and shifted left by 10 more
                        // pixels, never below 0. Example: image 100 wide, icon 60 wide gives 10.
                        offsetimgW = (SpriteGuide.srpiteGuide.getWidth() - npcIcon.getW()) / 2 - 10;
                        if (offsetimgW < 0) {
                            offsetimgW = 0;
                        }
                        
                    }
                        GameSprite createPlayerImgSprite = GameSprite.createSimplePngSprite(SpriteGuide.srpiteGuide);
                        npcIcon.setData(createPlayerImgSprite, true);
                        npcIcon.setOffsetXY(offsetimgW, 0);
                        npcIcon.setRotate(false);
               
                }
            }
            GContainer titlePanel = (GContainer) missionUI.getGWidgetByEventType(4);
            // 信息内容
            GTextArea area = (GTextArea) missionUI.getGWidgetByEventType(5);
            if (area != null) {
                // With no reward items and at most two menu rows, the text area grows into the
                // unused menu height. Example: menu max height 120, two rows of 30 each, so the
                // area gains 60.
                if ((itemList == null || itemList.length <= 0) && choiceMenuList.size() <= 2 && menuLib != null && menuWindow != null) {
                    int addHeight = menuWindow.getMaxH() - (choiceMenuList.size() * menuLib.getMinH());
                    if (addHeight > 0) {
                        area.setMaxHeight(area.getMaxH() + addHeight);
                        area.setH(area.getMaxH());
                    }
                }
                area.setText(textInfo);
            }
            // Empty text removes the text area from the frame and sets its height to 0, so it adds
            // nothing to the size total below.
            if (Tool.isNullText(textInfo)) {
                area.setMaxHeight(0);
                area.setH(0);
                framePanel.remove(area, false);
            }
            // 道具信息
            GWindow choiceItemWindow = (GWindow) missionUI.getGWidgetByEventType(7);
            // Reward labels with event type 9 beyond the length of itemList are blanked and made
            // unfocusable; with no items the whole item window is removed.
            if (itemList != null && itemList.length > 0) {
                for (int i = 0; i < choiceItemWindow.getChildNum(); i++) {
                    GLabel label = (GLabel) choiceItemWindow.getJavaChild(i);
                    if (label != null && label.getEventType() == 9) {
                        if (i >= itemList.length) {
                            label.setEnableFocus(0);
                            label.setText("");
                        } else {
                            Item item = itemList[i];
                            if (item != null) {
                                label.setPowerText(item.getRewardDesc());
                                label.setObj(item);
                            }
                        }
                    }
                }
                choiceItemWindow.setFirstFocus();
            } else {
                choiceItemWindow.setMaxHeight(0);
                choiceItemWindow.setH(0);
                framePanel.remove(choiceItemWindow, false);
            }
            // 标题 + 信息内容 + 道具内容
            int delheight = 0;
            if (titlePanel != null) delheight += titlePanel.getMaxH();
            if (area != null) delheight += area.getH();
            if (choiceItemWindow != null) delheight += choiceItemWindow.getMaxH();
            // 控制界面尺寸
            if (choiceMenuList.size() > 2 && menuLib != null && menuWindow != null) {
                menuWindow.setMaxHeight(GameCanvas.SCREEN_HEIGHT - delheight - 30);
            }
            // 菜单列表
            for (int i = 0; i < choiceMenuList.size(); i++) {
                Object[] menuObj = (Object[]) choiceMenuList.elementAt(i);
                if (menuObj != null) {
                    GLabel choiceLabel = (GLabel) menuLib.getClone();
                    String chocieText = (String) menuObj[0];
                    // In sprite-guide mode the second value is a count appended to the text, such
                    // as "Mail(3)", and no status icon is set; otherwise it is the mission status
                    // icon.
                    if (isSpriteGuide) {// 修改成邮件分类
                        if (menuObj.length > 1) {
                            int emailnum = (Integer) menuObj[1];
                            if (emailnum > 0) {
                                chocieText = chocieText + "(" + emailnum + ")";
                            }
                        }
                    }
                    choiceLabel.setText(chocieText);
                    if (menuObj.length > 1 && !isSpriteGuide) {
                        byte missionStatus = ((Integer) menuObj[1]).byteValue();
                        choiceLabel.setIconValue(missionStatus, 1024);
                    }
                    Object obj = null;
                    // choiceObjList is read by the same index as the menu, so when it is not empty
                    // it must be at least as long as choiceMenuList.
                    if (choiceObjList != null && choiceObjList.size() > 0) {
                        obj = choiceObjList.elementAt(i);
                    }
                    choiceLabel.setObj(obj);
                    menuWindow.add(choiceLabel);
                }
            }
            menuWindow.setFirstFocus();
        } catch (Exception e) {
        }
    }
    
    
    /**
     * 创建界面句柄并将UI中所有的功能组件显示出来
     */
    public static UIHandler createUIFromXML(int fileIndex) {
        UIHandler uiHandler = new UIHandler(true);
        uiHandler.setType(fileIndex);
        // A load failure yields a null container, but the handler is still returned, so callers
        // get a handler whose uiFrame may be null.
        GContainer container = loadUIFromXML(uiHandler, fileIndex);
        uiHandler.uiFrame = container;
        return uiHandler;
    }
    
    private static final DataInputStream getUIInputStream(int fileIndex) {
        // The cache holds at most 10 UI files; reaching 10 drops every entry at once rather than
        // evicting one, so the next load of any file reads it from disk again.
        if (uiHash.size() >= 10) { // 缓存达到10个时清空
            uiHash.clear();
        }
        Integer key = new Integer(fileIndex);
        byte[] data = (byte[])uiHash.get(key);
        if (data == null) {
            // A file that could not be read may leave data null, and Hashtable rejects a null
            // value, so put throws here; loadUIFromXML swallows that and returns a null container.
            data = Utilities.getFileByte("/ui/" + fileIndex + ".ui");
            uiHash.put(key, data);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        return new DataInputStream(bais);
    }
    
    /**
     * 将 UI 文件中的数据取出并转换成 GWidget 对象
     */
    private final static GContainer loadUIFromXML(UIHandler uiHandler, int fileIndex) {
        GContainer container = null;
        try {
            DataInputStream dis =  getUIInputStream(fileIndex);
            // The widget library and the UI tree come from the same stream, so the library must be
            // parsed first; parseUI reads on from where parseGWidgetLib stopped.
            uiHandler.gwidetLib = XmlParse.parseGWidgetLib(uiHandler, dis);
            GWidget gwidget = XmlParse.parseUI(uiHandler, dis);
            container = (GContainer) gwidget;
        } catch (Exception e) {
        }
        return container;
    }
    








	     // <UIHandler>

	/**
	 * Lays out the frame with absolute positions and centers it. An axis where the frame is as big
	 * as the screen or bigger gets position 0.
	 */
	public void show() {
		if(uiFrame != null) {
			uiFrame.setAbs();
			uiFrame.layout();
			GWidget con = (GWidget)uiFrame;
			int uiWidth = con.getW();
			int uiHeight = con.getH();
			int uiX = 0,uiY = 0;
			if(GameCanvas.SCREEN_WIDTH > uiWidth) {
				uiX = (GameCanvas.SCREEN_WIDTH - uiWidth)/2;
			}
			if(GameCanvas.SCREEN_HEIGHT > uiHeight) {
				uiY = (GameCanvas.SCREEN_HEIGHT - uiHeight)/2;
			}
			con.setPos(uiX, uiY);
		}
	}
	
	/**
	 * The world is painted under the UIs only while no open UI has frame system type 1. One such
	 * UI anywhere in the list turns painting off.
	 */
	private static void updateWorldPaint()
	{
		GameView.forcePaintWorld = true;
		for (int i = 0;i < uiList.size();i++)
		{
			UIHandler UI = (UIHandler)uiList.elementAt(i);
			if(UI != null
					&& UI.getFrameSystemType() == 1)
			{
				GameView.forcePaintWorld = false;
				break;
			}
		}
	}

	public static void addUI(UIHandler _ui) {
		if(_ui != null) {
			uiList.addElement(_ui);
			updateWorldPaint();
		}
	}

	/**
	 * Removing the last UI frees all images, UI data and pixel fonts through clear(). A UI opened
	 * afterwards has to load them again.
	 */
	public static void deleteUI(UIHandler _ui) {
		if( _ui != null )
		{
			uiList.removeElement(_ui);
			if( uiList.isEmpty() )
			{
				clear();
			}
			updateWorldPaint();
		}
	}

	/**
	 * The last element is the top UI. Returns null when none is open.
	 */
	public static UIHandler getTopUI() {
		return uiList.isEmpty() ? null : (UIHandler)uiList.lastElement();
	}



	public static UIHandler getUIByType( int type ) {
		return getUIByType(type, -1);
	}


	/**
	 * A subType of -1 matches any sub type. The search runs from the bottom of the list, so the
	 * oldest matching UI is returned.
	 */
	public static UIHandler getUIByType(int type, int subType) {
		if( !uiList.isEmpty() )
		{
			for( int i=0; i<uiList.size(); i++ )
			{
				UIHandler uiHandler = (UIHandler)uiList.elementAt(i);
				if( uiHandler != null && uiHandler.getType() == type ) {
					if(subType == -1 || subType == uiHandler.getSubType()) {
						return uiHandler;
					}
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}

	public static void notifyUIAction(int uiType, int action) {
		UIHandler updateUI = getUIByType(uiType);
		if( updateUI!= null ) {
			updateUI.notifyLayerAction(action);
		}
	}

	public static boolean hasUI() {
		return getTopUI() != null;
	}

	public static void closeUIByType( int type ) {
		closeUIByType(type, -1);
	}



	/**
	 * 根据类型关闭UI
	 * @param type
	 */
	public static void closeUIByType( int type, int subType ) {
		if( !uiList.isEmpty() )
		{
			// Walks backward because deleteUI removes elements as it goes. Walking forward would
			// skip the element after each one removed.
			for( int i=uiList.size()-1; i>=0; i-- )
			{
				UIHandler uiHandler = (UIHandler)uiList.elementAt(i);
				if( uiHandler!=null && uiHandler.getType() == type) {
					if(subType == -1 || subType == uiHandler.getSubType()) {
						deleteUI(uiHandler);
					}
				}
			}
		}
	}

	public static void closeTopUI() {
		if( !uiList.isEmpty() )
		{
			UIHandler topUI = (UIHandler)uiList.lastElement();
			deleteUI(topUI);
		}
	}

	/**
	 * Closes from the top down. cleanDataUI runs before removal so that each UI can still react
	 * while it is in the list.
	 */
	public static void closeAllUI() {
		while( !uiList.isEmpty() )
		{
			UIHandler topUI = (UIHandler)uiList.lastElement();
			cleanDataUI(topUI);
			deleteUI(topUI);
		}
	}

	public static void cleanDataUI( UIHandler _ui )
	{
		if( _ui != null )
		{
			switch( _ui.getType() )
			{
			case 2:
			case 3:
			case 54:
			case 67:
			{
				_ui.notifyLayerAction(14);
			}
			break;

			case 14:
			case 15:
			case 21:
			{
				_ui.close();
			}
			break;
			}
		}
	}

	private static void	clear()
	{
		// 释放所有图片资源
		GameView.clearAllImage();
		// 清除所有UI相关数据
		GameWorld.clearUIData();
		// 清除像素字体
		PixelFont.clear();
		// 需要重新绘制场景
		GameView.forcePaintWorld = true;
	}

	/**
	 * A handler without a frame closes itself on its first cycle.
	 */
	public void cycle() {
		if (uiFrame == null) {
			close();
		} else if (uiFrame.isShow()) {
			uiFrame.cycleContainer();
		}
	}

	/**
	 * The inner UI is drawn over this frame only when flag 64 is set. Both are skipped while the
	 * frame is hidden.
	 */
	public void draw(Graphics g) {
		if(uiFrame != null && uiFrame.isShow()) {
			uiFrame.paintContainer();
			if(isStatusFlag(64) && innerUIHandler != null) {
				innerUIHandler.draw(g);
			}
		}
	}


	void logicReleaseDragContainer() {
		if (isStatusFlag(8)) {
			if (dragGContainer == null) {
				setStatusFlag(false, 8); // keep force false
			} else {
				setStatusFlag(false, 8); // force release
				dragGContainer = null;
			}
		}
	}
	
	private void handlerMouseRepeated()
	{
		 if(GameCanvas.isPointerRepeatePress()) {
				int releaseX = GameCanvas.getXFromPointer(GameCanvas.pointRepeatedFlag);
				int releaseY = GameCanvas.getYFromPointer(GameCanvas.pointRepeatedFlag);
				if(releaseX==-1 || releaseY==-1) {
					return;
				}
				// Flag 32 makes the search for the repeat target run once per press. The found
				// widget is then fired on every repeat tick, even after the pointer leaves it. A
				// new press clears the flag.
				if (!isStatusFlag(32)) {
					repeatedGWidget = uiFrame.searchRepeatedGWidget(releaseX, releaseY);
					setStatusFlag(true, 32);
				}
				if (repeatedGWidget != null) {
					setActionGWidget(repeatedGWidget);
					setWindowFoucsGWidget(repeatedGWidget);
					notifyLayerAction(0);
				}
			}
	}

	private void handlerMousePressed() {
		if(uiFrame != null) {
			int pointerX = GameCanvas.getXFromPointer(GameCanvas.pointPressedFlag);
			int pointerY = GameCanvas.getYFromPointer(GameCanvas.pointPressedFlag);
			if(pointerX==-1 || pointerY==-1) {
				return;
			}
			// 处理拖动
			dragGContainer = null;
			setStatusFlag(false, 4);
			GWidget gwidget = uiFrame.searchDragGWidget(pointerX, pointerY);
			if(gwidget != null) {
				if(gwidget instanceof GContainer) {
					dragGContainer = (GContainer)gwidget;
				} else if(gwidget instanceof GScrollBar) {
					dragGContainer = ((GScrollBar)gwidget).getParent();
					setStatusFlag(true, 4);
				}
			}
			pressX = pointerX;
			pressY = pointerY;
			dragDistance = 0;
			mouseDragDistance = 0;
			setStatusFlag(false, 32);
			repeatedGWidget = null;
			GameCanvas.pointPressedFlag = Integer.MIN_VALUE;
		}
	}

	// 处理拖动
	private void handlerMouseDragged() {
		if(uiFrame != null) {
			// 处理拖动
			int pointerX = GameCanvas.getXFromPointer(GameCanvas.pointDraggedFlag);
			int pointerY = GameCanvas.getYFromPointer(GameCanvas.pointDraggedFlag);
			if(pointerX==-1 || pointerY==-1) {
				return;
			}
			int moveX = 0, moveY = pointerY - pressY;
			// The drag distance is measured Manhattan-style (|dx|+|dy|) between events and adds up
			// over the whole gesture. It starts at 0 in handlerMousePressed. mouseDragDistance is
			// a short, so a very long drag can wrap.
			int distance = Math.abs(moveY) + Math.abs(pointerX - pressX); // 横竖方向的拖动距离之和
			if (dragGContainer != null) {
				dragDistance += distance; // 滚动条区域的距离
			}
			mouseDragDistance += distance; // 全屏幕的距离
			if(mouseDragDistance >= 30) { // 防止在按钮上点击稍微动一下，就进入按键重复的情况
				GameCanvas.clearRepeatedPress();
			}
			pressX = pointerX;
			pressY = pointerY;
			if (dragGContainer != null) {
				GScrollBar gsb = dragGContainer.getScrollBar();
				if(gsb != null) {
					// Converts finger movement on the bar into content movement. The bar height
					// minus 30 is the track length. With getTotalDis 300, bar height 130 and moveY
					// 10, the content moves 300*10/100 = 30. When the track length is 0 or less,
					// moveY stays raw and no division by zero happens.
					int gsbHeight = gsb.getH() - 30;
					if(gsbHeight > 0) {
						moveY = gsb.getTotalDis() * moveY / gsbHeight;
					}
				}
				// Flag 4 means the drag began on a scroll bar and not on the content. Dragging the
				// thumb down has to scroll the content the other way from dragging the content, so
				// the sign flips.
				if(isStatusFlag(4)) {
					moveY = -moveY;
				}
				dragGContainer.pointerDrag(moveX, moveY);
			}
			// Each pointer flag is set to Integer.MIN_VALUE once it has been read, so the same
			// event is not handled again on the next cycle.
			GameCanvas.pointDraggedFlag = Integer.MIN_VALUE;
		}
	}

	private GWidget handlerInnerUIMouseReleased(int releaseX, int releaseY) {
		GWidget gwidget;
		if(innerUIHandler == null) {
			gwidget = null;
		} else {
			GContainer frame = innerUIHandler.getFrameContainer();
			if(frame == null) {
				gwidget = null;
			} else {
				gwidget = frame.searchPressGWidget(releaseX, releaseY);
				if (gwidget == null)
				{
					gwidget = null;
				} else
				{
					innerUIHandler.setActionGWidget(gwidget);
					innerUIHandler.notifyLayerAction(0);
				}
			}
		}
		return gwidget;
	}

	/*
	 * 处理鼠标释放，包括点击按钮，点击滚动条，点击空白关闭UI
	 */
	private void handlerMouseReleased() {
		if(uiFrame != null) {
			int releaseX = GameCanvas.getXFromPointer(GameCanvas.pointReleasedFlag);
			int releaseY = GameCanvas.getYFromPointer(GameCanvas.pointReleasedFlag);
			if(releaseX==-1 || releaseY==-1) {
				return;
			}
			// Flag 8 is set on every release. logicReleaseDragContainer later clears it and drops
			// dragGContainer, which ends the drag.
			GameView.setPointer(releaseX, releaseY, 1);
			setStatusFlag(true, 8); // 屏幕有触摸事件释放，即可以停止拖动
			GWidget gwidget = uiFrame.searchPressGWidget(releaseX, releaseY);
			// 点中的控件与指定控件重叠时，优先响应指定控件
			if(getType() == 64 && gwidget != null && gwidget.getEventType() == 8) 
			{
				GWidget inputChatGWidget = getGWidgetByEventType(4);
				if(inputChatGWidget != null) 
				{
					if (Tool.rectIn(inputChatGWidget.getXX(), inputChatGWidget.getYY(), 
							inputChatGWidget.getW(), inputChatGWidget.getH(), releaseX, releaseY))
					{
						gwidget = inputChatGWidget;
					}
				}
			}
			
			if((getType() == 37 || getType() == 119) && gwidget != null && gwidget.getEventType() == 11902) 
			{
				GWidget inputChatGWidget = getGWidgetByEventType(11912);
				if(inputChatGWidget != null) 
				{
					if (Tool.rectIn(inputChatGWidget.getXX(), inputChatGWidget.getYY(), 
							inputChatGWidget.getW(), inputChatGWidget.getH(), releaseX, releaseY))
					{
						gwidget = inputChatGWidget;
					}
				}
			}

			if(getType() == 171 && gwidget != null && gwidget.getEventType() == 17104) 
			{
				GWidget inputChatGWidget = getGWidgetByEventType(17109);
				if(inputChatGWidget != null) 
				{
					if (Tool.rectIn(inputChatGWidget.getXX(), inputChatGWidget.getYY(), 
							inputChatGWidget.getW(), inputChatGWidget.getH(), releaseX, releaseY))
					{
						gwidget = inputChatGWidget;
					}
				}
			}
			
			setActionGWidget(gwidget);
			if (gwidget == null) {
				if(handlerInnerUIMouseReleased(releaseX, releaseY) == null) {
					// A release after 30 or more pixels of dragging is not a tap, so a finished
					// scroll never closes the UI. The outside-tap close needs flag 16 and a frame
					// system type other than 1.
					if(dragDistance < 30) {
						if (isStatusFlag(16)) {
							if (!Tool.rectIn(uiFrame.getXX(), uiFrame.getYY(), uiFrame.getW(), uiFrame.getH(), releaseX, releaseY)) {
								if (getFrameSystemType() != 1) {
									handleKey(-7);
								}
							}
						}
					}
				}
			} else {
				if (gwidget instanceof GScrollBar) {
					// Scroll-bar taps use a tighter limit (10) than buttons (30). The bar moves
					// its parent up or down by one step depending on which half was hit.
					if(dragDistance <= 10) { // 在滚动条上的点击或拖动距离不大于10的时候，识别为点击
						GScrollBar gsb = (GScrollBar) gwidget;
						GContainer parentContainer = gsb.getParent();
						if (parentContainer != null) {
							if (gsb.isRectInTop(releaseX, releaseY)) {
								parentContainer.moveDown();
							} else {
								parentContainer.moveUp();
							}
						}
					}
				} else {
					if(dragDistance < 30) { // 视为有效的点击，拖动后不视为点击
						setWindowFoucsGWidget(gwidget);
						boolean isSpecificHandle = handleSpecificPressed(gwidget);
						if (!isSpecificHandle) {
							// 事件998按关闭键处理，其余按确认键处理
							if(gwidget.getEventType() == 998)
							{
								handleKey(-7);
							}else
							{
								handleKey(53);
							}
						}
					}
				}
			}
		}
	}
	private void handlerMouse()
	{
		// The order matches the order of a gesture in one frame. Press resets the drag state
		// before drag adds to it. Release reads dragDistance that already includes this frame's
		// drag.
		handlerMousePressed();	
		handlerMouseDragged();
		handlerMouseReleased();
		handlerMouseRepeated();
	}
	

	/**
	 * Gives focus up the whole chain of parents, so that every enclosing GWindow points at the
	 * branch that holds the widget. It stops at the first parent that cannot take focus.
	 */
	public static final void setWindowFoucsGWidget(GWidget gwidget) {
		if(gwidget != null && gwidget.isEnableFocus()) {
			GContainer parent = gwidget.getParent();
			if(parent != null) {
				if(parent instanceof GWindow) {
					((GWindow)parent).setFocus(gwidget);
				}
				setWindowFoucsGWidget(parent); // 递归找上层，直到最顶层
			}
		}
	}
	// 特定UI的点击处理，目前没有需要特殊处理的UI
	private boolean handleSpecificPressed(GWidget gwidget) {
		boolean isSpec = false;
		switch (getType()) {
			default:
			{
			}
		}
		return isSpec;
	}
    /**
	 * 处理关闭键，不同的UI需要做不同的处理
	 * @param key
	 * @return
	 */
	private boolean handleSpecificUIKey(int key) {
		boolean isSpec = true;
		switch( getType() ) 
		{
			case 2:
			case 3:
			case 7:
			case 14:
			case 21:
			case 37:
			case 44:
			case 52:
			case 54:
			case 62:
			case 63:
			case 66:
			case 67:
			case 74:
			case 79:
			case 88:
			case 92:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 101:
			case 103:
			case 104:
			case 106:
			case 117:
			case 130:
			case 151:
			case 160:
			case 173:
			case 205:
			case 213:
			case 214:
			case 215:
			case 216:
			case 217:
				if( -7 == key )
				{
					notifyLayerAction(1);
				}
				else
				{
					isSpec = false;
				}
				break;
			default:
				isSpec = false;
				break;
		}
		return isSpec;
	}
	
	public int handleKeyRepeat() {
		int pressingkey = 0;
		if(GameCanvas.isKeyRepeatePress()) {
			switch(type) {
			case 3:
				pressingkey = GameCanvas.pressingkey;
				break;
			}
		}
		return pressingkey;
	}

	/**
	 * Key 0 means "no new key". In that case only a held key repeat is used, and only type 3
	 * returns one.
	 */
	public void handleKey(int key) {
		if (uiFrame != null) {
			if(key == 0) {
				key = handleKeyRepeat();
				if(key == 0) {
					return;
				}
			}
			boolean isSpecificHandle = handleSpecificUIKey(key);
			if (!isSpecificHandle) {
				GContainer focusContainer = null;
				switch (key) {
					case 35:
					case 42:
					case 48:
					case 49:
					case 51:
					case 55:
					case 57:
					{
						focusContainer = uiFrame.getCatchKeyContainer(true, 0);
						if (focusContainer != null)
						{
							focusContainer.hotKeyPress(key);
							notifyLayerAction(0);
						}
					}
					break;
					case -7: {
						notifyLayerClose();
					}
					break;
					case -6:
					case 53: {
						notifyLayerAction(0);
					}
					break;
					case 50: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 256);
						if (focusContainer != null) {
							focusContainer.keyPressUp();
						}
					}
					break;
					case 52: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 1024);
						if (focusContainer != null) {
							focusContainer.keyPressLeft();
						}
					}
					break;
					case 54: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 2048);
						if (focusContainer != null) {
							focusContainer.keyPressRight();
						}
					}
					break;
					case 56: {
						focusContainer = uiFrame.getCatchKeyContainer(false, 512);
						if (focusContainer != null) {
							focusContainer.keyPressDown();
						}
					}
					break;
				}
				// After navigation, the focused widget of the window that caught the key becomes
				// the action widget, so a following confirm acts on it.
				if(focusContainer != null && focusContainer instanceof GWindow) {
					setActionGWidget(((GWindow)focusContainer).focusWidget);
				}
				updateUI(key, focusContainer);
			}
		}
	}

	private final void updateUI(int key, GContainer focusContainer) {
		// Exceptions from the per-screen handlers are swallowed, so a key press never ends the
		// cycle.
		try {
			switch (uiFrame.getEventType()) {
				// 装备类UI
				case 500:
				case 509:
				case 512:
				case 513:
				case 514:
				case 515:
					updateEquipUI(key, focusContainer);
					break;
				case 502:
					updatePlayerPetMerInfoUI(key, focusContainer, false);
					break;
				case 504:
				case 508:
					updateVitalityKey(key, focusContainer);
					updateKeyUpDown(key);
					break;
				case 505:
					updateTipsInfoUI(key);
					break;
				case 507:
					updatePlayerPetMerInfoUI(key, focusContainer, true);
					break;
				case 511:
					if(key == 52) {
						notifyLayerAction(2);
					} else if (key == 54) {
						notifyLayerAction(3);
					}
					break;
				case 516:
					{
						updateLoginUI(key, focusContainer);
					}break;
				case 12709:
					updatePlayerRaidersPlayerInfo(key, focusContainer);
					break;
				// 熔炉
				case 12817:
					updateFurnaceKey(key, focusContainer);
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}
	
	// 登录界面的按键处理
	private void updateLoginUI(int key, GContainer focusContainer)
	{
		
		
	}

	/*
	 * 处理装备类UI的方向键切换GWindow
	 */
	private void equipUIKeyWindowChange(int fromEvent, int toEvent) {
		GWidget focusGWidget = null;
		GWindow fromWindow = getGWindowByEventType(fromEvent);
		if(fromWindow != null) {
			fromWindow.setFocus(fromWindow.oldFocusIndex);
			fromWindow.setCatchKey(false);
		}
		GWindow toWindow = getGWindowByEventType(toEvent);
		if(toWindow != null) {
			toWindow.setCatchKey(true);
			toWindow.setKeyValue(true);
			if (toEvent == 30) {
				toWindow.setXYMove(true);
			}
			if(toWindow.focusWidget == null) {
				toWindow.setFirstFocus();
			}
			focusGWidget = toWindow.focusWidget;
		}
		// For type 41, focusGWidget can be null when no target window was found, and the getObj
		// call would then throw.
		updateItemNameToBagUI(this, focusGWidget);
		if(type == 41) {
			UIHandler.updateDataToItemMoney(this, (Item)focusGWidget.getObj());
		}
	}

	/*
	 * 处理装备类UI中角色装备界面和背包界面之间的切换
	 */
	private void equipUIWindowChange(boolean isEquipPanel) {
		GWindow bagWindow = (GWindow)getGWidgetByEventType(34);
		GWindow equipWindow = (GWindow)getGWidgetByEventType(30);
		GWidget focusGWidget;
		if(isEquipPanel) {
			if(bagWindow != null) {
				bagWindow.setFocus(null);
			}
			// Exactly one of the two panels keeps focus. The other panel's focus is cleared.
			focusGWidget = equipWindow.focusWidget;
		} else {
			if(equipWindow != null) {
				equipWindow.setFocus(null);
			}
			focusGWidget = bagWindow.focusWidget;
		}
		updateItemNameToBagUI(this, focusGWidget);
	}

	/*
	 * 在标签窗口和属性窗口之间切换焦点
	 */
	private void raidersPlayerInfoKeyWindowChange(GWindow tabWindow, GWidget tabFocusGWidget, GWindow attrWindow, boolean attrLastFocus, boolean isTabFocus) {
		if(isTabFocus) {
			if(attrWindow != null) {
				attrWindow.setKeyValue(false);
				attrWindow.setFocus(null);
			}
			tabWindow.setCatchKey(true);
			tabFocusGWidget.setFocus(true);
		} else {
			if(attrWindow != null) {
				attrWindow.setKeyValue(true);
				if(attrLastFocus) {
					// attrLastFocus puts focus on the last child, used when entering from below.
					// Otherwise focus goes to the first child.
					attrWindow.setFocus(attrWindow.getJavaChild(attrWindow.getChildNum() - 1));
				} else {
					attrWindow.setFirstFocus();
				}
			}
			tabWindow.setCatchKey(false);
			tabFocusGWidget.setFocus(false);
		}
	}

	private void updatePlayerRaidersPlayerInfo(int key, GContainer focusContainer) {
		
	}

	private void updateFurnaceKey(int key, GContainer focusContainer) {

	}
	private void furnaceKeysetFocusWindow(GWindow gw1, GWindow gw2) {
		gw1.setCatchKey(true);
		gw1.setXYMove(true);
		gw1.setKeyValue(true);
		gw2.setCatchKey(false);
		gw2.setXYMove(false);
		gw2.setKeyValue(false);
	}

	private void vitalityKeySetFocusWindow(GWindow gw1, GWindow gw2){
		gw1.setFirstFocus();
		gw1.setCatchKey(true);
		gw1.setKeyValue(true);
		gw2.setFirstFocus();
		gw2.setCatchKey(false);
		gw2.setKeyValue(false);
	}

	private void colorBoxKeySetFocusWindow(GWindow gw1, GWindow gw2) {
		gw1.setFirstFocus();
		gw1.setCatchKey(true);
		gw1.setKeyValue(true);
		gw2.setCatchKey(false);
		gw2.setKeyValue(false);
		// The type of the children depends on the window: labels under 17107, line panels under
		// 17103. Each child is unfocused so that no highlight is left in the inactive window.
		if( gw2==getGWindowByEventType(17107))
		{
			for (int i = 0; i < gw2.getChildNum(); i++) 
			{
				GLabel gpl = (GLabel)gw2.getJavaChild(i);
				if(gpl != null) 
				{
					gpl.setFocus(false);
				}
			}	
		}
		else if( gw2==getGWindowByEventType(17103) )
		{
			for (int i = 0; i < gw2.getChildNum(); i++) 
			{
				GLinePanel glp = (GLinePanel)gw2.getJavaChild(i);
				if(glp != null) 
				{
					glp.setFocus(false);
				}
			}
		}
	}
	
	private void updateVitalityKey(int key, GContainer focusContainer) {
		
		if(focusContainer != null) {
			GWindow foucsWindow = (GWindow)focusContainer;
			if (foucsWindow != null) {
	
				foucsWindow.getEventType();
				
				Object drawRect = getFrameContainer().getJavaTopDraw(0);
				if(drawRect != null && drawRect instanceof UISelectRect) {
					GWindow topWindow = getGWindowByEventType(11);
					if(topWindow != null && topWindow.focusWidget != null) {
						int tabEvent = topWindow.focusWidget.getEventType();
						// The selection rectangle is hidden whenever the selected tab is not event
						// 16.
						if (16 != tabEvent) 
						{							
							((UISelectRect)drawRect).setShow(false);	
						}
					}
				}
			}
		}
	}

	private void updateColorBoxKey(int key, GContainer focusContainer) {
		
		if(focusContainer != null) {
			GWindow foucsWindow = (GWindow)focusContainer;
			if (foucsWindow != null) {
	
				foucsWindow.getEventType();

			}
		}
	}

	
	
	
	/**
	 * 装备UI焦点窗口改变action
	 */
	private void updateEquipUI(int key,GContainer focusContainer)
	{
		GWidget actionGWidget=getActionGWidget();
		if (actionGWidget != null && getOldActionGWidget() != actionGWidget)
		{
			GWindow actionWindow=actionGWidget.getParentWindow();
			if(actionWindow!=null)
			{
				int windowEvent=actionWindow.getEventType();
				switch(windowEvent){
				case 30:
					equipUIWindowChange(true);
					break;
				case 32:
				{
					updateDataToMyPlayerBag(this, (Player) uiFrame.getObj());
					GWindow bagWindow=(GWindow) getGWidgetByEventType(34);
					bagWindow.setFirstFocus();
					equipUIWindowChange(false);
					break;
				}
				case 34:
					equipUIWindowChange(false);
					break;
				case 240:
					if(uiFrame.getEventType()==500)
					{
						GWindow tabWindow=getGWindowByEventType(32);
						if(tabWindow!=null)
							updateDataToPlayerEquipUI(this, uiFrame.getObj(), false);
					}
					break;
				default:
					break;
				}
			}
		}
	}
	private void playerInfoKeyWindowChange(GWindow tabWindow,GWidget tabFocusGWidget,GWindow attrWindow,boolean attrLastFocus,boolean isTabFocus)
	{
		if(isTabFocus){
			if(attrWindow!=null){
				attrWindow.setKeyValue(false);
				attrWindow.setFocus(null);
			}
			tabWindow.setCatchKey(true);
			tabFocusGWidget.setFocus(true);
		}
		else{
			if(attrWindow!=null){
				
				attrWindow.setGWidgetSetting(256, true);
				attrWindow.setGWidgetSetting(512, true);
				if(attrLastFocus)
					attrWindow.setFocus(attrWindow.getJavaChild(attrWindow.getChildNum()-1));
				else
					attrWindow.setFirstFocus();
			}
			tabWindow.setCatchKey(false);
			tabFocusGWidget.setFocus(false);
		}
	}
	/**
	 * 自己或宠物信息UI焦点改变action
	 */
	private void updatePlayerPetMerInfoUI(int key,GContainer focusContainer,boolean isPetMer)
	{
		GWidget actionGWidget=getActionGWidget();	//当前处理widget
		if (actionGWidget != null && getOldActionGWidget() != actionGWidget)
		{
			GWindow actionWindow=actionGWidget.getParentWindow();
			if(actionWindow!=null)
			{
				int windowEvent=actionWindow.getEventType();
				switch(windowEvent){
				case 2:
					if(isPetMer)
						PlayerInfoUIAction.updateDataToPetMerInfoUI(this, uiFrame.getObj(), actionGWidget.getEventType(), true);
					else
						PlayerInfoUIAction.updateDataToPlayerInfoUI(this, uiFrame.getObj(), actionGWidget.getEventType(), true);
					break;
			}
		}
	}
	}
	/**
	 * 攻略／联盟交流信息ui当前焦点项action，内容和描述更新
	 */
	private void updateTipsInfoUI(int key)
	{
		GWidget actionGWidget = getActionGWidget();
		if (actionGWidget != null)
		{
			switch (actionGWidget.getEventType())
			{
			case 3:
				updateDataToTipInfoUI(this, 1, true);
				break;
			case 5:
				updateDataToTipInfoUI(this, -1, false);
				break;
			case 6:
				updateDataToTipInfoUI(this, 1, false);
				break;
			case 8:
				notifyLayerAction(1);
				break;
			}
		}
	}
	/**
	 * 上下切换焦点
	 */
	private void updateKeyUpDown(int key)
	{
		if (key == 50)
		{
			notifyLayerAction(4);
		}
		else if (key == 56)
		{
			notifyLayerAction(5);
		}
	}
	public static void logic()
	{
		UIHandler ui=getTopUI();
		if(ui!=null)
		{
			ui.cycle();
			if(!ui.isClosed())
			{
				if(ui.isCatchInput()){
					ui.handlerMouse();
					
					// The key is consumed after one dispatch; clearing gkey stops the same press
					// from reaching another UI next frame.
					ui.handleKey(GameCanvas.gkey);
					GameCanvas.gkey=0;
					if (GameCanvas.pointReleasedFlag != Integer.MIN_VALUE)
					{
						GameCanvas.cleanPointerKey();
					}
				}
			}

			//关闭的ui在处理完本帧输入后再删除
			if(ui.isClosed())
			{
				UIHandler.deleteUI(ui);
			}
		}
	}
	
	public static void drawAll(Graphics g)
	{
		UIHandler UI;
		int size=uiList.size();
		boolean isDraw;
		int systemType;
		int topId;
		UIHandler topUI;

		// Each UI is drawn only when no UI above it in the list has frame system type 1 (full
		// screen) or 3 (non-full screen); only UIs of other types let lower layers show through.
		for (int i = 0; i < size;i++ ){
			UI=(UIHandler)uiList.elementAt(i);
			if (UI != null){
				isDraw=true;
				
				topId=i+1;
				for (int j = topId; j < size; j++ ){
					topUI=(UIHandler)uiList.elementAt(j);
					/**
					 * 全屏:1 ; 非全屏:3
					 */
					systemType=topUI.getFrameSystemType();
					if(systemType==1||systemType==3)
					{
						isDraw=false;
						break;
					}
				}
				
				if(isDraw)
				{
					//绘制底图
					if (i == 0 && UI.getFrameSystemType() == 1){
						GameView.clearScreen(g);
						// On screens taller than 480 the background frames are drawn 240 pixels
						// above and below the centre, covering the area outside a centred
						// 480-pixel-high layout; type 218 skips them.
						if(GameCanvas.SCREEN_HEIGHT>480&&GameView.uiBackgroundSet!=null)
						{int type = UI.getType();
						switch(type)
{
						case 218:
	break;
							default:
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH,GameCanvas.SCREEN_HALF_HEIGHT-240, 0, 40);
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT-240, 0, 36);
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH,GameCanvas.SCREEN_HALF_HEIGHT+240, 0, 24);
							GameView.uiBackgroundSet.drawFrame(g,0,GameCanvas.SCREEN_HALF_WIDTH,GameCanvas.SCREEN_HALF_HEIGHT+240, 0, 20);
break;
}
						}
					}
					UI.draw(g);
				}
			}
		}
	}
	
	public static void updateDataToLoginUI(UIHandler uiHandler)
	{
		if (uiHandler == null)
			return;
		try
		{
			GLabel gLabel;
			
			/**
			 * 用户名
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(1);
			if (gLabel != null)
			{
				gLabel.setText(GameWorld.tempUsername);
			}
			/**
			 * 密码
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(3);
			if (gLabel != null)
			{
				// A stored password is never shown; any non-empty value is masked as a fixed run
				// of asterisks.
				String pas=GameWorld.tempPassword;
				if(!Tool.isNullText(pas))
				{
					pas="******";
				}
				gLabel.setText(pas);
			}
			/**
			 * 记忆复选框
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(2);
			if (gLabel != null)
			{
				// A checkbox with focus fragments shows its state through focus; otherwise a tick
				// character stands in.
				if(gLabel.getFocusFragmentTable()!=null)
					gLabel.setFocus(GameWorld.isSave);
				else
					gLabel.setText(GameWorld.isSave?"√":"");
			}
			/**
			 * 上次登录的服务器名
			 */
			gLabel = (GLabel) uiHandler.getGWidgetByEventType(6);
			if (gLabel != null)
			{
				gLabel.setText(ServerInfo.getLastLoginName());
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public static void updateDataToPlayerListUI(UIHandler uiHandler)
	{
		if (uiHandler == null)
			return;
		try
		{
			GWidget gWidget;
			gWidget = uiHandler.getGWidgetByEventType(2);
			if (gWidget != null)
			{
				if (GameCanvas.gMaxPage < 2)
				{
					gWidget.setShow(false);
				}
				else
				{
					gWidget.setShow(true);
				}
			}
			
			GWindow listWindow = uiHandler.getGWindowByEventType(1);
			
			if (listWindow != null)
			{
				if (listWindow.focusWidget == null)
				{
					listWindow.setFirstFocus();
				}
				// The array has four rows, so the list window must not have more than four
				// children or the indexing below throws and the catch leaves the update
				// unfinished.
				int[][] position=new int[4][2];
				GGameIcon gGameIcon;
				ListPlayer listPlayer;
				GameSprite createPlayerImgSprite;
				Image img;
					// The icon coordinates recorded here are the slot positions that
					// changePlayerListPosition later rotates icons through.
					for (int i = 0; i < listWindow.getChildNum(); i++ ){
						gGameIcon = (GGameIcon) listWindow.getJavaChild(i);
						if (gGameIcon != null){
							position[i][0] = gGameIcon.getX();
							position[i][1] = gGameIcon.getY();
							
							listPlayer = GameCanvas.getCharListPlayer(i);
							// An empty character slot shows a fixed placeholder sprite and is not
							// made actionable.
							if (listPlayer == null){
								gGameIcon.setSprite(null);
								img=Utilities.readPNGFile("/common/300.png");
					    		createPlayerImgSprite=GameSprite.createSimplePngSprite(img);
								gGameIcon.setSprite(createPlayerImgSprite);
							}
							else{
								gGameIcon.setSprite(listPlayer.createSprite(false));
								gGameIcon.setAction(true);
							}
						}
					}
					listWindow.setObj(position);
					updatePlayerListInfo(uiHandler, GameCanvas.getCharListPlayer(listWindow.focusIndex));
			}
		}
		catch (Exception e)
		{
		}
	}
	public static final void changePlayerListPosition(UIHandler uiHandler, int downPos)
	{
		try
		{
			GWidget javaChild;
			GGameIcon gGameIcon;
			GWindow gWindow = (GWindow) uiHandler.getGWidgetByEventType(1);
			if (gWindow != null)
			{
				int[][] postion = (int[][]) gWindow.getObj();
				if (postion == null)
					return;
				int index;
					// Icons rotate through the recorded slots: with 4 children and downPos 1,
					// child 1 moves to slot 0, child 2 to slot 1, child 3 to slot 2 and child 0 to
					// slot 3.
					for (int i = 0; i < gWindow.getChildNum(); i++ ){
						index = (downPos + i) % gWindow.getChildNum();
						javaChild = gWindow.getJavaChild(index);
						if (javaChild != null){
							gGameIcon = (GGameIcon) javaChild;
							gGameIcon.setPos(postion[i][0], postion[i][1]);
							// Slot 0 is the selected position, so its player fills the info panel.
							if (i == 0){
								updatePlayerListInfo(uiHandler, (ListPlayer) gGameIcon.getObj());
							}
						}
					}
			}
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * Returns the child now sitting at slot 0, the inverse of the rotation in
	 * changePlayerListPosition, or -1 when there are no recorded positions or no match.
	 */
	public static final int findPlayerListDownPos(GWindow gWindow)
	{
		if (gWindow == null)
			return -1;
		try
		{
			int[][] postion = (int[][]) gWindow.getObj();
			if (postion == null)
				return -1;
			GGameIcon gGameIcon;
			for (int i = 0; i < gWindow.getChildNum(); i++ )
			{
				gGameIcon = (GGameIcon) gWindow.getJavaChild(i);
				if (gGameIcon != null)
				{
					if (gGameIcon.getX() == postion[0][0] && gGameIcon.getY() == postion[0][1])
					{
						return i;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
		return -1;
	}
	public static final void updatePlayerListInfo(UIHandler uiHandler, ListPlayer listPlayer)
	{
		try
		{
			GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(5);
			if (textArea != null)
			{
				// A null player clears the text but leaves the delete button label as it was.
				if (listPlayer == null)
					textArea.setText("");
				else
				{
					textArea.setText(ListPlayer.getPlayerListInfo(listPlayer));
					GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(4);
					if (gLabel != null)
					{
						// Status bit 4 marks a character already flagged for deletion, so the
						// button offers to restore it instead.
						if (listPlayer.isStatusBit(4))
						{
							gLabel.setText("恢复删除");
						}
						else
						{
							gLabel.setText("删除角色");
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	public static void updateDataToCreatePlayerUI(UIHandler uiHandler, ListPlayer listPlayer)
	{
		if (uiHandler == null)
			return;
		if (listPlayer == null)
			return;
		try
		{
			GGameIcon dataIcon;
			GWindow dataWindow;
			GTextArea textArea;
			
			uiHandler.getFrameContainer().setObj(listPlayer);

			dataWindow = (GWindow) uiHandler.getGWidgetByEventType(2);
			if (dataWindow != null)
			{
				dataWindow.setFocus(listPlayer.getSex());
			}
			dataWindow = (GWindow) uiHandler.getGWidgetByEventType(3);
			if (dataWindow != null)
			{
				dataWindow.setFocus(listPlayer.getRace());
			}
			// Race focus must be set before the job list is rebuilt, since job labels depend on
			// the race.
			updateCreatePlayerRace(uiHandler, listPlayer);
			
			dataWindow = (GWindow) uiHandler.getGWidgetByEventType(5);
			if (dataWindow != null)
			{
				dataWindow.setFocus(listPlayer.getModel());
			}
			
			textArea = (GTextArea) uiHandler.getGWidgetByEventType(7);
			if (textArea != null)
			{
				textArea.setText(Define.getJobInfoString(listPlayer.getJob()));
			}
			
			// Style data is applied and the world sprite refreshed before cloning it, so the
			// preview icon shows the current choices.
			listPlayer.setStyleDataToIcon();
			listPlayer.refreshWorldSprite();
			
			dataIcon = (GGameIcon) uiHandler.getGWidgetByEventType(1);
			if (dataIcon != null)
			{
				dataIcon.setSprite(GameSprite.cloneSprite(listPlayer.getPlayerSprite()));
			}
			/**
			 * 尚无焦点时设置首个焦点
			 */
			dataWindow=(GWindow)uiHandler.getGWidgetByEventType(8);
			if(dataWindow!=null&&dataWindow.focusWidget==null)
			{
				dataWindow.setFirstFocus();
			}
		}
		catch (Exception e)
		{
		}
	}
	public static final void updateDataToLoginWaitUI(UIHandler uiHandler, String hint, boolean isInit)
	{
		if (uiHandler == null)
			return;
		try
		{
			if (isInit)
			{
				GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(1);
				if (textArea != null)
				{
					textArea.setText(GameText.getTips());
				}
				GGameIcon gGameIcon = (GGameIcon) uiHandler.getGWidgetByEventType(2);
				if (gGameIcon != null)
				{
					GameSprite s = GameSprite.createRandomSprite();
					gGameIcon.setSprite(s);
				}
			}
			GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(3);
			if (gLabel != null)
			{
				gLabel.setText(hint);
			}
		}
		catch(Exception e)
		{
		}
	}
	private static final void updateCreatePlayerRace (UIHandler uiHandler, ListPlayer listPlayer)
	{
		GWindow gWindow = (GWindow) uiHandler.getGWidgetByEventType(4);
		byte job;
		if (gWindow != null)
		{
			GLabel gLabel;
			int race = listPlayer.getRace();
			// Each job label maps to the job at that index for the race; focus goes to the label
			// matching the player's current job.
			for (int i = 0; i < gWindow.getChildNum(); i ++)
			{
				gLabel = (GLabel) gWindow.getJavaChild(i);
				job = Define.getJobByRace(race, i);
				gLabel.setText(Define.getJobString(job));
				if (job == listPlayer.getJob())
				{
					gWindow.setFocus(gLabel);
				}
			}
		}
	}
	public static void updateDataToEquipPopUI(UIHandler uiHandler, Object objPlayer, Object objItem, boolean isEquipCompare)
	{
		if (uiHandler == null)
			return;
		if (objPlayer == null)
			return;
		if (objItem == null)
			return;
		try
		{
			GContainer frame = (GContainer) uiHandler.getGWidgetByEventType(501);
			frame.setMinHeight(0);
			GWidget gWidget;
			
			GWindow menuWindow = (GWindow) uiHandler.getGWidgetByEventType(4);
			if (menuWindow != null)
			{
				menuWindow.setObj(objItem);
			}
			
			gWidget = uiHandler.getGWidgetByEventType(7);
			int compareHeight = 0;
			if (gWidget != null)
			{
				compareHeight = gWidget.getMinH();
			}
			// The compare panel is always detached first so repeated calls never insert it twice;
			// it is put back at the top only for comparisons.
			frame.remove(gWidget, false);
			if (isEquipCompare)
				frame.insert(gWidget, 0);
			else
				frame.remove(gWidget, false);
			
			/**
			 * 悬浮按钮
			 */
			GWidget backGWidget=uiHandler.getGWidgetByEventType(998);
			// The floating back button is taken out before layout and re-added after show, so it
			// overlays the frame instead of taking a layout row.
			frame.remove(backGWidget, false);
			
			Item itemOrig = null;
			Player player = null;
			
			if (objItem instanceof Item)
				itemOrig = (Item) objItem;
			if (objPlayer instanceof Player)
				player = (Player) objPlayer;
			
			GTextArea textArea2 = (GTextArea) uiHandler.getGWidgetByEventType(2);
			if (textArea2 != null)
			{
				if (menuWindow != null)
				{
					// With layout mode 2 the description area takes over the compare panel's
					// height when no comparison is shown.
					if (menuWindow.layoutData[0] == 2)
					{
						if (isEquipCompare)
							textArea2.setMaxHeight(textArea2.getMinH());
						else
							textArea2.setMaxHeight(textArea2.getMinH()+compareHeight);
					}
				}
				textArea2.setH(textArea2.getMaxH());
				
				String desc = null;
				if (isEquipCompare)
				{
					if(player.bag!=null)
					{
						desc = Item.getEquipCompareDesc(itemOrig, PlayerBag.getCompareEquip(player.bag, itemOrig.type), (byte) 0);
						gWidget = uiHandler.getGWidgetByEventType(9);
						if (gWidget != null)
						{
							/**
							 * 装备显示
							 */
							((GGameIcon) gWidget).setSprite(Player.getCompareSprite(player, itemOrig));
						}
					}
				}
				else
				{
					String itemInfo = itemOrig.getNameInfo();
					// Slot position 17 items omit the quantity and price line.
					if (itemOrig.slotPos != 17)
						itemInfo += (GameText.getText(64) + itemOrig.quantity + "  " + PowerString.makeIconString(2, 2) + itemOrig.price);
					// Fourteen pixels are taken from the width given to the description.
					desc = itemInfo + "\n" + itemOrig.getDesc(player, textArea2.getW() - 14);
				}
				textArea2.setText(desc);
				
				textArea2.updatePageGWidgetY();
			}
			
			uiHandler.show();
			/**
			 * 悬浮按钮
			 */
			if(backGWidget!=null)
			{
				frame.add(backGWidget);
				// The back button sits at the frame's top right, shifted left past the scroll bar
				// when the plain description needs one.
				int backX=frame.getW()-backGWidget.getW();
				if(!isEquipCompare&&textArea2!=null){
					if(textArea2.needScrollBar)
					{
						if(textArea2.getScrollBar()!=null){
							backX-=textArea2.getScrollBar().getW();
						}
					}
				}
				backGWidget.setPos(backX, 0);
			}
			
		}
		catch (Exception e)
		{
		}
	}
	public static void createMailUI(byte subType)
	{
		// Data must be filled in before the default listener, show and addUI, so the first drawn
		// frame already holds the mail tabs.
		UIHandler xmlUI=UIHandler.createUIFromXML(43);
		Mail mail=new Mail();
		mail.newMailNoticeAction();
		UIObject.getUIObj(xmlUI).setMail(mail);
		xmlUI.setSubType(subType);
		UIHandler.updateDataToMailUI(xmlUI);
		
		xmlUI.setDefaultListener();
		xmlUI.show();
		UIHandler.addUI(xmlUI);
		/**
		 * 设置玩家状态
		 */
		GameWorld.setModelSetting(GameWorld.myPlayer, 8192, false);
	}
	public static void updateDataToMailUI(UIHandler uiHandler)
	{
		try
		{
			Mail mail=uiHandler.getUIObject().getMail();
			int subType=uiHandler.getSubType();
			GLabel titleLabel = (GLabel) uiHandler.getGWidgetByEventType(6);
			if(titleLabel!=null&&subType==0)
			{
				titleLabel.setText("邮件系统");
			}
			GWindow windowGWidget=uiHandler.getGWindowByEventType(1);
			if (windowGWidget != null)
			{
				// Existing rows are taken away first so rebuilding the mail menu does not
				// duplicate tabs and entries.
				windowGWidget.takeAway();
				GLabel cloneLabel=(GLabel) uiHandler.getGWidgetByEventType(2);
				if(cloneLabel!=null)
				{
					GLinePanel clonePanel=(GLinePanel) uiHandler.getGWidgetByEventType(3);
					if(clonePanel!=null)
					{
						// Only sub type 0 builds the tabs and menus; other sub types show an empty
						// window.
						if(subType==0)
						{
							addMailUITab(windowGWidget, cloneLabel, 55);
							addMailUIMenu(windowGWidget, clonePanel, -1, 68, "写信", 11271);
							addMailUIMenu(windowGWidget, clonePanel, -1, 56, "写信", 11272);

							addMailUITab(windowGWidget, cloneLabel, 43);
							// The count -1 marks entries with no new-mail number; the others show
							// the matching new-mail count.
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[0], 48, "查看", 11273);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[1], 46, "查看", 11274);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[2], 45, "查看", 11275);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[3], 47, "查看", 11276);
							
							addMailUITab(windowGWidget, cloneLabel, 70);
							addMailUIMenu(windowGWidget, clonePanel, -1, 53, "查看", 11277);
							addMailUIMenu(windowGWidget, clonePanel, mail.newMailNum[4], 49, "查看", 11278);
						}
						windowGWidget.show();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public static void addMailUITab(GWindow windowGWidget,GLabel cloneLabel,int TI_TAB) throws Exception
	{
		// Tabs are clones of a template label, so the template keeps its own text and layout.
		GLabel tabLabel=(GLabel)cloneLabel.getClone();
		tabLabel.setText(GameText.getText(TI_TAB));
		windowGWidget.add(tabLabel);
	}


	/**
	 * Clones the template row, so the template itself stays out of the window and can be cloned
	 * again for the next entry.
	 */
	public static void addMailUIMenu(GWindow windowGWidget, GLinePanel clonePanel, int newMailNum, int TI_TITLE, String info, int eventType) throws Exception {
		GLinePanel mailPanel = (GLinePanel)clonePanel.getClone();
		GLabel mailLabe = (GLabel)mailPanel.getJavaChildByEvent(4);
		mailLabe.setText(GameText.getText(TI_TITLE));
		GLabel mailLabe1 = (GLabel)mailPanel.getJavaChildByEvent(5);
		// The count suffix is drawn in colour only when newMailNum is positive; for zero or a
		// negative count the label shows info alone.
		mailLabe1.setPowerText(newMailNum > 0?(new StringBuilder(String.valueOf(info))).append(" ").append(PowerString.makeColorString("(" + newMailNum + ")", 16776960)).toString():info);
		mailPanel.setEventType(eventType);
		windowGWidget.add(mailPanel);
	}

	/**
	 * Builds the mail list screen for the given subType. Only subType 0 picks a row template, and
	 * without one the list is never filled or pushed, so any other subType shows nothing.
	 */
	public static void createMailListUI(byte subType, int opeType, String title, UIHandler parentUI) {
		UIHandler xmlUI = createUIFromXML(44);
		xmlUI.setSubType(subType);
		xmlUI.setParent(parentUI);
		UIObject uiObj = new UIObject(xmlUI);
		// The new screen shares the parent's Mail object rather than creating its own, so parentUI
		// must already hold a UIObject.
		uiObj.setMail(parentUI.getUIObject().getMail());
		uiObj.intValue1 = opeType;
		xmlUI.setDefaultListener();
		xmlUI.show();
		GLabel titleLabel = (GLabel)xmlUI.getGWidgetByEventType(1);
		if(titleLabel != null) {
			titleLabel.setText(title);
		}

		GLinePanel libPanel = null;
		GLabel titleLabel1 = (GLabel)xmlUI.getGWidgetByEventType(8);
		if(subType == 0) {
			libPanel = (GLinePanel)xmlUI.getGWidgetByEventType(10);
			if(titleLabel1 != null) {
				titleLabel1.setText("邮件标题");
			}

			GWidget gwidget1 = xmlUI.getGWidgetByEventType(9);
			GWidget gwidget2 = xmlUI.getGWidgetByEventType(15);
			GWidget gwidget3 = xmlUI.getGWidgetByEventType(16);
			// Widgets 9, 15 and 16 are alternative controls. For an all-attach mailbox, 9 and 16
			// are hidden. Otherwise 15 is hidden, and 9 or 16 is hidden depending on whether
			// opeType is a service mailbox.
			if(Mail.isAllAttach(opeType)) {
				if(gwidget1 != null) {
					gwidget1.setShow(false);
				}

				if(gwidget3 != null) {
					gwidget3.setShow(false);
				}
			} else {
				if(gwidget2 != null) {
					gwidget2.setShow(false);
				}

				if(Mail.isServiceEmail(opeType)) {
					if(gwidget1 != null) {
						gwidget1.setShow(false);
					}
				} else if(gwidget3 != null) {
					gwidget3.setShow(false);
				}
			}
		}

		if(libPanel != null) {
			GWindow listWindow = xmlUI.getGWindowByEventType(2);
			if(listWindow != null) {
				// The row template has to fill the window before the child count is read, because
				// that count becomes the page size used to request data.
				listWindow.updateJavaChild(libPanel);
				uiObj.setPageDisplayNum(listWindow.getChildNum());
				// If getPageData reports no data, an alert is shown and the screen is never added,
				// so the user never sees an empty list.
				if(!uiObj.getPageData()) {
					alertMessage(title, "信箱中没有邮件！", true);
				} else {
					addUI(xmlUI);
				}
			}
		}

	}

	/**
	 * Fills a fixed set of list rows from objList. Rows past the end of the list get a null Mail
	 * and blank labels, so a short final page clears any stale entries.
	 */
	public static void updateDataToMailListUI(UIHandler uiHandler, Vector objList) {
		GWindow listWindow = uiHandler.getGWindowByEventType(2);
		if(listWindow != null) {
			if(listWindow.focusWidget == null) {
				listWindow.setFirstFocus();
			}

			for(int i = 0; i < listWindow.getChildNum(); ++i) {
				Mail mail = null;
				if(!Tool.isArrayIndexOutOfBounds(i, objList)) {
					mail = (Mail)objList.elementAt(i);
				}

				GLinePanel libPanel = (GLinePanel)listWindow.getJavaChild(i);
				if(libPanel != null) {
					libPanel.setObj(mail);
					GLabel label = (GLabel)libPanel.getJavaChildByEvent(6);
					if(label != null) {
						label.setText(mail != null?mail.title:"");
					}

					GLabel label1 = (GLabel)libPanel.getJavaChildByEvent(7);
					if(label1 != null) {
						label1.setText(mail != null?mail.getStatusDesc():"");
					}
				}
			}
		}

	}

	public static void createMailSendUI(String toName, byte type) {
		UIHandler xmlUI = createUIFromXML(54);
		xmlUI.setDefaultListener();
		xmlUI.show();
		Mail mail = new Mail();
		mail.sendType = type;
		mail.setToName(toName);
		UIObject.getUIObj(xmlUI).setMail(mail);
		updateDataToMailSendUI(xmlUI);
		addUI(xmlUI);
	}

	/**
	 * Redraws the send form from the Mail held by the screen. Any exception abandons the rest of
	 * the redraw without notice, so a failure can leave some fields updated and others not.
	 */
	public static void updateDataToMailSendUI(UIHandler uiHandler) {
		if(uiHandler != null) {
			try {
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Mail mail = uiObj.getMail();
					if(mail != null) {
						GLabel label = (GLabel)uiHandler.getGWidgetByEventType(5);
						if(label != null) {
							label.setText(mail.getToName(true));
						}

						GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(7);
						if(label1 != null) {
							label1.setText((new StringBuilder(String.valueOf(mail.money1))).toString());
						}

						GLabel label2 = (GLabel)uiHandler.getGWidgetByEventType(8);
						if(label2 != null) {
							label2.setText((new StringBuilder(String.valueOf(mail.money3))).toString());
						}

						label = (GLabel)uiHandler.getGWidgetByEventType(2);
						if(label != null) {
							label.setText((new StringBuilder(String.valueOf(mail.reqMoney1))).toString());
						}

						label = (GLabel)uiHandler.getGWidgetByEventType(3);
						if(label != null) {
							label.setText((new StringBuilder(String.valueOf(mail.reqMoney3))).toString());
						}

						GTextArea textArea = (GTextArea)uiHandler.getGWidgetByEventType(9);
						if(textArea != null) {
							textArea.setText(mail.getContent(true));
						}

						GWindow listWindow = uiHandler.getGWindowByEventType(1);
						if(listWindow != null) {
							if(listWindow.focusWidget == null) {
								listWindow.setFirstFocus();
							}

							int index = 0;

							// Only containers with event types 11 or 16 to 18 count as attachment
							// slots. Attachments are handed out to these slots in the order they
							// appear in the window.
							for(int i = 0; i < listWindow.getChildNum(); ++i) {
								GWidget childGWidget = listWindow.getJavaChild(i);
								if(childGWidget != null && childGWidget instanceof GContainer && (childGWidget.getEventType() == 11 || childGWidget.getEventType() == 16 || childGWidget.getEventType() == 17 || childGWidget.getEventType() == 18)) {
									Item item = null;
									// index moves forward only when an item is assigned. Once
									// attachItem runs out, every remaining slot gets a null item
									// and shows the add-item placeholder.
									if(mail.attachItem != null && index >= 0 && index < mail.attachItem.length) {
										item = mail.attachItem[index];
										++index;
									}

									childGWidget.setObj(item);
									GContainer container = (GContainer)childGWidget;
									GIcon icon = (GIcon)container.getJavaChildByEvent(12);
									if(icon != null) {
										icon.setIconIndex(item != null?item.bagIcon:-1, item != null?item.grade:-1);
										// A stack count is drawn only for quantities above 1.
										// Passing 0 hides the number, so a single item shows no
										// count.
										icon.setNumber(item != null && item.quantity > 1?item.quantity:0);
									}

									GLabel label5 = (GLabel)container.getJavaChildByEvent(13);
									if(label5 != null) {
										String stritemname = "<添加道具>";
										if(item != null) {
											stritemname = item.name;
											if(item.isUpgradeItem) {
												stritemname = (new StringBuilder(String.valueOf(stritemname))).append(PowerString.makeColorString("(进阶)", 16776960)).toString();
											}
										}

										label5.setPowerText(stritemname);
									}

									GLabel label6 = (GLabel)container.getJavaChildByEvent(14);
									if(label6 != null) {
										label6.setShow(item != null);
									}
								}
							}
						}
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

	public static void createCityInfoUI(City city) {
		if(city != null) {
			UIHandler xmlUI = createUIFromXML(63);
			UIObject uiObj = UIObject.getUIObj(xmlUI);
			uiObj.setCity(city);
			xmlUI.setDefaultListener();
			xmlUI.show();
			addUI(xmlUI);
			// The screen is added before the city info is refreshed, so the refresh runs against a
			// screen already on the stack.
			updateCityInfoUI(xmlUI, city, true);
		}

	}

	public static void createCountryDonateUI(UIHandler parentUI, Country country, byte subType) {
		if(SafeLock.doSafeLockVerify() && country != null) {
			UIHandler xmlUI = createUIFromXML(103);
			UIObject.getUIObj(xmlUI).setCountry(country);
			xmlUI.setSubType(subType);
			xmlUI.setParent(parentUI);
			xmlUI.setDefaultListener();
			xmlUI.show();
			// Donation data is loaded for subType 0 and resource data for subType 1. Any other
			// subType loads nothing, and the later update finds no text and stops.
			if(subType == 0) {
				country.getLoadDonateData();
			} else if(subType == 1) {
				country.getLoadResourseData();
			}

			updateCountryDonateUI(xmlUI, true);
			addUI(xmlUI);
		}
	}

	public static void updateCountryDonateUI(UIHandler uiHandler, boolean isInit) {
		if(uiHandler != null) {
			try {
				short subType = uiHandler.getSubType();
				Country country = uiHandler.getUIObject().getCountry();
				if(country != null) {
					// The tab and list widgets are rebuilt only on init. Later calls only refresh
					// the five resource balances below.
					if(isInit) {
						GWindow tabWindow = uiHandler.getGWindowByEventType(240);
						if(tabWindow == null) {
							return;
						}

						if(subType == 1) {
							// These tab children are looked up without a null check. If one is
							// missing, the resulting exception is swallowed by the catch and the
							// update stops.
							tabWindow.getJavaChildByEvent(10301).setShow(false);
							tabWindow.getJavaChildByEvent(10302).setShow(false);
						}

						if(tabWindow.focusWidget == null) {
							tabWindow.setFirstFocus();
						}

						GLabel buttonGWidget = (GLabel)uiHandler.getGWidgetByEventType(10306);
						// The focused tab's event type decides which donation or resource table is
						// shown, so a focus must be set before this line.
						int tabEvent = tabWindow.focusWidget.getEventType();
						String[][] donateText = (String[][])null;
						int[][] donateObj = (int[][])null;
						if(subType == 0) {
							donateText = country.getCountryDonateText(tabEvent);
							donateObj = country.getCountryDonateObj(tabEvent);
						} else if(subType == 1) {
							donateText = country.getCountryResourseText(tabEvent);
							donateObj = country.getCountryResourseObj(tabEvent);
							if(buttonGWidget != null) {
								buttonGWidget.setText("兑换");
							}
						}

						if(donateText == null || donateObj == null) {
							return;
						}

						GWindow listWindow = uiHandler.getGWindowByEventType(10307);
						if(listWindow == null) {
							return;
						}

						// The list is emptied before the rows are rebuilt, so calling this again
						// does not add duplicate rows.
						listWindow.takeAway();
						GContainer containerLib = (GContainer)uiHandler.getGWidgetByEventType(10308);
						if(containerLib == null) {
							return;
						}

						// donateObj is indexed in step with donateText, so it must have at least
						// as many rows as donateText. Otherwise the exception is swallowed and the
						// list stays partly built.
						for(int i = 0; i < donateText.length; ++i) {
							GContainer container = (GContainer)containerLib.getClone();
							container.setObj(donateObj[i]);
							GLabel label = (GLabel)container.getJavaChildByEvent(10309);
							if(label != null) {
								label.setText(donateText[i][0]);
							}

							GLabel label1 = (GLabel)container.getJavaChildByEvent(10310);
							if(label1 != null) {
								label1.setText(donateText[i][1]);
							}

							listWindow.add(container);
						}

						if(listWindow.focusWidget == null) {
							listWindow.setFirstFocus();
						}

						listWindow.show();
					}

					GLabel buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10311);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.money1, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10312);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.money3, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10313);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.wood, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10314);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.stone, 1));
					}

					buttonGWidget1 = (GLabel)uiHandler.getGWidgetByEventType(10315);
					if(buttonGWidget1 != null) {
						buttonGWidget1.setText(Tool.getMoneyText(country.iron, 1));
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

	public static void createCountryMemberMission(Country country, byte subType) {
		if(country == null) {
			alertMessage("国家对象不存在!");
		} else {
			UIHandler xmlUI = createUIFromXML(76);
			UIObject.getUIObj(xmlUI).setCountry(country);
			xmlUI.setSubType(subType);
			xmlUI.setDefaultListener();
			xmlUI.show();
			GLabel label = (GLabel)xmlUI.getGWidgetByEventType(7609);
			// subTypes 0 and 2 both show today's tasks but fetch them through different requests.
			// subType 1 shows tomorrow's tasks.
			if(subType == 0) {
				Country.getCountryInfo(country, (byte)3);
				if(label != null) {
					label.setText("今日任务");
				}
			} else if(subType == 2) {
				Country.getCountryValidMission(country);
				if(label != null) {
					label.setText("今日任务");
				}
			} else if(subType == 1) {
				Country.getCountryMissionInfo(country);
				if(label != null) {
					label.setText("明日任务");
				}
			}

			updateCountryInfoTaskUI(xmlUI, country);
			addUI(xmlUI);
		}
	}

	public static void createCountryAssignMember(Country country, UIHandler parentUI, int missionID, int rightValue) {
		if(SafeLock.doSafeLockVerify() && country != null) {
			// Clears any earlier assignment selection before a new assignment screen starts.
			country.clearLoadAssign();
			UIHandler xmlUI = createUIFromXML(98);
			xmlUI.setParent(parentUI);
			GWindow listWindow = xmlUI.getGWindowByEventType(9805);
			if(listWindow != null) {
				UIObject uiObj = UIObject.getUIObj(xmlUI);
				uiObj.setCountry(country);
				uiObj.intValue1 = missionID;
				uiObj.intValue2 = rightValue;
				// Page requests are turned off before the page size is set, so getPageData here
				// works from data already loaded.
				uiObj.setPageRequestUpdate(false);
				uiObj.setPageDisplayNum(listWindow.getChildNum());
				if(!uiObj.getPageData()) {
					alertMessage("服务器指派成员数据出异常!");
				} else {
					xmlUI.setDefaultListener();
					xmlUI.show();
					addUI(xmlUI);
				}
			}
		}
	}

	public static void updateCountryAssignMember(UIHandler uiHandler, Vector objList) {
		if(uiHandler != null) {
			try {
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Country country = uiObj.getCountry();
					if(country != null) {
						GWindow listWindow = uiHandler.getGWindowByEventType(9805);
						if(listWindow != null) {
							if(listWindow.focusWidget == null) {
								listWindow.setFirstFocus();
							}

							for(int i = 0; i < listWindow.getChildNum(); ++i) {
								ListPlayer listPlayer = null;
								if(!Tool.isArrayIndexOutOfBounds(i, objList)) {
									listPlayer = (ListPlayer)objList.elementAt(i);
								}

								GContainer container = (GContainer)listWindow.getJavaChild(i);
								// There is no null check on the container, so a window child that
								// is not a container throws, and the update silently stops.
								container.setObj(listPlayer);
								updateDataToModelInfo(container, listPlayer);
								GLabel label = (GLabel)container.getJavaChildByEvent(9807);
								if(label != null) {
									label.setShow(listPlayer != null);
									label.setFocus(country.isAssignMem(listPlayer));
								}
							}

							GLabel label = (GLabel)uiHandler.getGWidgetByEventType(9801);
							if(label != null) {
								// Shows the selected count against the limit stored in intValue2.
								// For example, 2 selected with a limit of 5 reads as 2/5.
								label.setText(Utilities.manageString("已选%U", (new StringBuilder(String.valueOf(country.assignModelList.size()))).append("/").append(uiObj.intValue2).toString()));
							}

							return;
						}
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * subType 0 needs safe-lock verification and loads missions for missionType. subType 1 loads
	 * appointable missions. Any other subType returns without building a screen.
	 */
	public static void createCountryMission(Country country, UIHandler parentUI, byte subType, int missionType) {
		if(country != null) {
			if(subType == 0) {
				if(!SafeLock.doSafeLockVerify()) {
					return;
				}

				country.doCountryMissionList(missionType);
			} else {
				if(subType != 1) {
					return;
				}

				country.doCountryMissionAppointList();
			}

			UIHandler xmlUI = createUIFromXML(97);
			xmlUI.setParent(parentUI);
			xmlUI.setSubType(subType);
			UIObject uiObj = UIObject.getUIObj(xmlUI);
			uiObj.setCountry(country);
			// Captures usePoint when the screen opens. The header label later reads
			// country.usePoint directly, not this value.
			uiObj.intValue1 = country.usePoint;
			uiObj.intValue2 = missionType;
			// The list is filled before the screen is shown and added.
			updateCountryMission(xmlUI);
			xmlUI.setDefaultListener();
			xmlUI.show();
			addUI(xmlUI);
		}
	}

	public static void updateCountryMission(UIHandler uiHandler) {
		if(uiHandler != null) {
			try {
				short subType = uiHandler.getSubType();
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Country country = uiObj.getCountry();
					if(country != null) {
						GContainer commonLib = (GContainer)uiHandler.getGWidgetByEventType(9710);
						if(commonLib != null) {
							GContainer appointLib = (GContainer)uiHandler.getGWidgetByEventType(9711);
							if(appointLib != null) {
								GContainer container = null;
								GLabel label = (GLabel)uiHandler.getGWidgetByEventType(9706);
								GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(9718);
								GLabel label2 = (GLabel)uiHandler.getGWidgetByEventType(9709);
								// Any subType other than 0 or 1 leaves container null, and the
								// first clone then throws into the catch. This is also how a null
								// row template is handled.
								if(subType == 0) {
									if(label != null) {
										label.setText(Utilities.manageString("任务点:%U", (new StringBuilder(String.valueOf(country.usePoint))).append("/").append(country.issuePoint).toString()));
									}

									if(label1 != null) {
										label1.setText(Define.getBuildingText2(uiObj.intValue2));
									}

									if(label2 != null) {
										label2.setShow(true);
									}

									container = commonLib;
								} else if(subType == 1) {
									if(label != null) {
										label.setText("指派任务");
									}

									if(label1 != null) {
										label1.setText("指派任务");
									}

									if(label2 != null) {
										label2.setShow(false);
									}

									container = appointLib;
								}

								GWindow listWindow = uiHandler.getGWindowByEventType(9701);
								if(listWindow != null) {
									// The scroll position is saved before takeAway clears the rows
									// and restored through the children offset afterwards, so a
									// rebuild does not jump the list back to the top.
									int oldScrollPos = 0;
									if(listWindow.getScrollBar() != null) {
										oldScrollPos = listWindow.getScrollBar().getScrollPos();
									}

									listWindow.takeAway();
									Vector objList = country.missionPublicList;

									for(int i = 0; objList != null && i < objList.size(); ++i) {
										ObjectData objectData = (ObjectData)objList.elementAt(i);
										if(objectData != null) {
											GContainer cloneLib = (GContainer)container.getClone();
											cloneLib.setObj(objectData);
											GLabel label3 = (GLabel)cloneLib.getJavaChildByEvent(9712);
											if(label3 != null) {
												label3.setText((new StringBuilder(String.valueOf(objectData.getCountryMission().name))).append("(").append(objectData.byte0).append(")").toString());
											}

											label3 = (GLabel)cloneLib.getJavaChildByEvent(9713);
											if(label3 != null) {
												int num = objectData.getCountryRightNum();
												// A count of -1 means there is no upper limit, and
												// the unlimited text is shown instead of a number.
												label3.setText(num == -1?"无上限":Utilities.manageString("%U次", (new StringBuilder(String.valueOf(num))).toString()));
											}

											label3 = (GLabel)cloneLib.getJavaChildByEvent(9717);
											if(label3 != null) {
												label3.setText(objectData.getUpperBoundDesc());
											}

											GIcon icon = (GIcon)cloneLib.getJavaChildByEvent(9715);
											if(icon != null) {
												icon.setFocus(objectData.isStatus(1));
											}

											listWindow.add(cloneLib);
										}
									}

									listWindow.show();
									// Focus is set again at the old index once the rows are
									// rebuilt. If that index no longer matches a row, focus falls
									// back to the first child.
									listWindow.setFocus(listWindow.focusIndex);
									if(listWindow.focusWidget == null) {
										listWindow.setFirstFocus();
									}

									listWindow.setChildrenOffset(0, -oldScrollPos);
								}
							}
						}
					}
				}

			} catch (Exception e) {
				return;
			}
		}
	}

/**
 * Static helpers that build windows from XML layouts and fill their widgets with game data.
 * Widgets are looked up by event type, and almost every lookup is null-checked, so a layout that
 * lacks a widget just skips that step.
 */

    // ----------------------- 外部手动打开界面 ------------------------------------

    // 国家信息界面(subType 0: 非本国时隐藏任务/势力标签, 1: 隐藏建设/任务/势力标签)
    public static void createCountryInfo(Country country, UIHandler parent,
            byte subType) {

        if (country != null) {
            UIHandler xmlUI = createUIFromXML(74);
            xmlUI.setSubType(subType);
            xmlUI.setParent(parent);
            UIObject.getUIObj(xmlUI).setCountry(country);
            xmlUI.setDefaultListener();
            xmlUI.show();
            // For subType 0, tabs 7406 and 7407 are hidden only for a foreign country. subType 1
            // also hides 7404, whatever the country. Any other subType hides nothing.
            if (subType == 0) {
                if (!country.isMyCountry(GameWorld.myPlayer)) {
                    GWidget btnGWidget = xmlUI
                            .getGWidgetByEventType(7406);
                    if (btnGWidget != null) {
                        btnGWidget.setShow(false);
                    }
                    btnGWidget = xmlUI
                            .getGWidgetByEventType(7407);
                    if (btnGWidget != null) {
                        btnGWidget.setShow(false);
                    }
                }
            } else if (subType == 1) {
                GWidget btnGWidget = xmlUI
                        .getGWidgetByEventType(7404);
                if (btnGWidget != null) {
                    btnGWidget.setShow(false);
                }
                btnGWidget = xmlUI
                        .getGWidgetByEventType(7406);
                if (btnGWidget != null) {
                    btnGWidget.setShow(false);
                }
                btnGWidget = xmlUI
                        .getGWidgetByEventType(7407);
                if (btnGWidget != null) {
                    btnGWidget.setShow(false);
                }
            }
            // Must run after show() and the tab hiding, so the data update sees the final set of
            // visible widgets.
            UIHandler.updateCountryInfoUI(xmlUI, country, true);
            UIHandler.addUI(xmlUI);
        }
    }

    // 查看国家的详细资料
    public static void createCountryStatusUI(Country country, byte subType) {
        // Only subType 0 closes every open window first; the other subTypes open on top of the
        // current stack.
        if (subType == 0) {
            UIHandler.closeAllUI(); // 关闭所有窗口
        }
        UIHandler xmlUI = createUIFromXML(79);
        xmlUI.setSubType(subType);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.setCountry(country);
        xmlUI.setDefaultListener();
        xmlUI.show();

        // 界面类型
        if (subType == 0) {
            City city = City.doViewCityInfo(GameWorld.getPlayerID()); // 查看城市的信息
            // The city tab gets focus only when the player's city info comes back non-null, but
            // the city is stored either way, including null.
            if (city != null) { // 预设选中城市标签
                GWindow tabWindow = (xmlUI
                        .getGWindowByEventType(7442));
                GWidget tabGWidget = xmlUI
                        .getGWidgetByEventType(7449);
                if (tabWindow != null) {
                    tabWindow.setFocus(tabGWidget);
                }
            }
            uiObj.setCity(city);
            UIHandler.updateCountryStatusUI(xmlUI, country, true);
        } else if (subType == 2) {
            GWindow tabWindow = (xmlUI
                    .getGWindowByEventType(7442));
            GWidget tabGWidget = xmlUI
                    .getGWidgetByEventType(7443);
            if (tabWindow != null) {
                // Every tab is hidden, then only the chosen one is shown. tabGWidget is not
                // null-checked, so a layout without event 7443 throws here.
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    tabWindow.getJavaChild(i).setShow(false);
                }
                tabGWidget.setShow(true);
                tabWindow.setFocus(tabGWidget);
            }
            UIHandler.updateCountryStatusUI(xmlUI, country, true);
        }
        // 界面类型
        else if (subType == 1
                || subType == 3) {

            // If the safe-lock check fails, the method returns before addUI, so the window is
            // never registered.
            if (!SafeLock.doSafeLockVerify()) { // 安全锁验证
                return;
            }
            GWindow tabWindow = (xmlUI
                    .getGWindowByEventType(7442));
            GWidget tabGWidget = xmlUI
                    .getGWidgetByEventType(7444);
            if (tabWindow != null) {
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    tabWindow.getJavaChild(i).setShow(false);
                }
                tabGWidget.setShow(true);
                tabWindow.setFocus(tabGWidget);
            }
            UIHandler.updateCountryStatusUI(xmlUI, country, true);
            // 获取到页数据或者对象列表才可以打开
            if (!uiObj.getPageData() && uiObj.getCurObjList() == null) {
                return;
            }
        }
        UIHandler.addUI(xmlUI);

    }

    public static void createServiceMailReceUI(Mail mail) {
        if (mail != null) {
            // 窗口创建
            UIHandler xmlUI = createUIFromXML(114);
            UIObject uiObj = new UIObject(xmlUI);
            uiObj.setMail(mail);
            // 设置监听
            xmlUI.setDefaultListener();
            // 界面显示
            xmlUI.show();
            // 数据填充
            updateDataToServiceMailReceUI(xmlUI, mail);
            // 添加窗口
            addUI(xmlUI);
        }
    }

    public static void updateDataToServiceMailReceUI(UIHandler uiHandler,
            Mail mail) {
        if (uiHandler != null && mail != null) {
            try {
                GTextArea area = (GTextArea) uiHandler
                        .getGWidgetByEventType(11401);
                if (area != null) {
                    area.setText(mail.sendcontent);
                }

                area = (GTextArea) uiHandler
                        .getGWidgetByEventType(11402);
                if (area != null) {
                    area.setText(mail.getContent());
                }
            } catch (Exception e) {
            }
        }
    }

    // 邮件信息界面
    public static void createMailReceUI(Mail mail) {
        if (mail != null) {
            // 窗口创建
            UIHandler xmlUI = createUIFromXML(55);
            UIObject uiObj = new UIObject(xmlUI);
            uiObj.setMail(mail);
            // 设置监听
            xmlUI.setDefaultListener();
            // 界面显示
            xmlUI.show();
            // 数据填充
            updateDataToMailReceUI(xmlUI, mail);
            // 添加窗口
            addUI(xmlUI);
        }
    }

    // 往查看邮件界面更新数据
    public static void updateDataToMailReceUI(UIHandler uiHandler, Mail mail) {
        if (uiHandler != null) {
            try {
                GLabel labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5503);
                if (labelGWidget != null) {
                    labelGWidget.setText(mail.getToName());
                }

                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(11298);
                if (labelGWidget != null) {
                    // This label shows only for mails whose type bit 32 is set. Any other mail
                    // hides it.
                    if (!mail.isTypeBit(32)) {
                        labelGWidget.setShow(false);
                    }
                }
                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5509);
                if (labelGWidget != null) {
                    // Bit 1 takes precedence over 64, and 64 over 128, when several bits are set;
                    // the title shows only the first match.
                    if (mail.isTypeBit(1)) {
                        labelGWidget.setText("取回邮件");
                    } else if (mail.isTypeBit(64)) {
                        labelGWidget.setText("退还邮件");
                    } else if (mail.isTypeBit(128)) {
                        labelGWidget.setText("回执邮件");
                    } else {
                        labelGWidget.setText("收邮件");
                    }
                }
                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5502);
                if (labelGWidget != null && mail.isTypeBit(1)) {
                    // For mails with type bit 1, this label's event is rebound to 11082, so it
                    // triggers a different action.
                    labelGWidget.setEventType(11082);
                }

                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5510);
                if (labelGWidget != null) {
                    if (mail.isTypeBit(1)) {
                        labelGWidget.setText("收件人:");
                    } else {
                        labelGWidget.setText("发件人:");
                    }
                }

                GWindow listWindow = uiHandler
                        .getGWindowByEventType(5501); // 附件列表容器
                if (listWindow != null) {
                    // Focus is reset only when nothing is focused yet, so refreshing an open mail
                    // keeps the user's current selection.
                    if (listWindow.focusWidget == null) {
                        listWindow.setFirstFocus();
                    }

                    Item item = null;
                    GLinePanel itemPanel = null;
                    GIcon itemIcon = null;
                    GLabel itemName = null;
                    String stritemname = null;

                    // The panel index advances only for non-null attachments, so empty attachment
                    // slots leave no gap in the list. Panels past the last attachment keep
                    // whatever they held before.
                    int createObjectIndex = 0;
                    // --- 附件道具 ------------
                    for (int j = 0; mail.attachItem != null
                            && j < mail.attachItem.length; j++) {
                        item = mail.attachItem[j];
                        if (item == null) {
                            continue;
                        }
                        itemPanel = (GLinePanel) listWindow
                                .getJavaChild(createObjectIndex);
                        createObjectIndex++;

                        if (itemPanel != null) {
                            itemPanel.setObj(item);
                            itemIcon = (GIcon) itemPanel
                                    .getJavaChildByEvent(5506);
                            if (itemIcon != null) {
                                itemIcon.setIconIndex(item.bagIcon, item.grade);
                                if (item.quantity > 1) { // 不显示1数量
                                    itemIcon.setNumber(item.quantity);
                                }
                            }

                            itemName = (GLabel) itemPanel
                                    .getJavaChildByEvent(5507);
                            if (itemName != null) {
                                stritemname = item.name;
                                if (item.isUpgradeItem) {
                                    stritemname += PowerString
                                            .makeColorString("(进阶)",
                                                    0xFFFF00);
                                }
                                itemName.setPowerText(stritemname);
                            }
                        }
                    }
                    // The three money fields are passed in a fixed order: index 0, 1, 2 match
                    // money1, money2, money3. The requested amounts below follow the same order.
                    int[] moneyChange = new int[] { mail.money1, mail.money2,
                            mail.money3 };
                    UIHandler.setMoneyChangeGWidget(
                            moneyChange,
                            (GContainer) uiHandler
                                    .getGWidgetByEventType(5512),
                            true);
                    moneyChange = new int[] { mail.reqMoney1, mail.reqMoney2,
                            mail.reqMoney3 };
                    UIHandler.setMoneyChangeGWidget(
                            moneyChange,
                            (GContainer) uiHandler
                                    .getGWidgetByEventType(5513),
                            true);
                    GTextArea area = (GTextArea) uiHandler
                            .getGWidgetByEventType(5504);
                    if (area != null) {
                        area.setText(mail.getContent());
                    }

                    listWindow = uiHandler
                            .getGWindowByEventType(5511);
                    if (listWindow != null) {
                        Vector menuList = new Vector();
                        Vector eventList = new Vector();

                        Mail.getMailOperateMenu(mail, menuList, eventList);
                        int createIndex = 0;
                        // Menu labels are filled from the last child backwards, so the first menu
                        // entry lands in the last label. Labels beyond the menu list's size are
                        // hidden rather than left with old text.
                        for (int j = listWindow.getChildNum() - 1; j >= 0; j--) {
                            itemName = (GLabel) listWindow.getJavaChild(j);
                            if (itemName == null) {
                                continue;
                            }

                            // Checks whether createIndex is a valid index into menuList; once the
                            // menu entries run out, each remaining label is hidden.
                            if (Tool.isArrayIndexOutOfBounds(createIndex,
                                    menuList)) {
                                itemName.setShow(false);
                                continue;
                            }

                            // 修改并设置显示
                            String menu = (String) menuList
                                    .elementAt(createIndex);
                            Integer eventInt = (Integer) eventList
                                    .elementAt(createIndex);
                            itemName.setText(menu);
                            // The label keeps the Integer event for its menu entry, so eventList
                            // must line up index for index with menuList.
                            itemName.setObj(eventInt);
                            createIndex++;
                        }

                    }
                }
            } catch (Exception e) {

            }
        }
    }

    // 我的人物装备界面更新数据
    // isInit 为 true 时背包焦点重置到第一格
    public static void updateDataToPlayerEquipUI(UIHandler uiHandler,
            Object obj, boolean isInit) {
        try {
            if (uiHandler != null && obj != null) {
                if (obj instanceof Player) {
                    Player player = (Player) obj;

                    PlayerBag bag = player.bag;
                    Player myPlayer = GameWorld.myPlayer;
                    if (bag != null && myPlayer != null) {
                        GContainer frameContainer = uiHandler
                                .getFrameContainer();
                        if (frameContainer != null) {
                            frameContainer.setObj(player); // 保存并设置人物信息
                            // 柜台面板
                            GLinePanel shopPanel = (GLinePanel) uiHandler
                                    .getGWidgetByEventType(39);
                            // If this window has no counter panel, it borrows one from layout 67
                            // and registers the panel and its children 41 and 43 as event widgets
                            // on this handler. This happens only on the first call, because later
                            // calls find 39 directly.
                            if (shopPanel == null) {
                                UIHandler tempUI = createUIFromXML(67);
                                if (tempUI != null) {
                                    shopPanel = (GLinePanel) tempUI
                                            .getGWidgetByEventType(39);
                                    uiHandler.addEventGWidget(shopPanel);
                                    uiHandler
                                            .addEventGWidget(shopPanel
                                                    .getJavaChildByEvent(41));

                                    uiHandler
                                            .addEventGWidget(shopPanel
                                                    .getJavaChildByEvent(43));
                                }
                            }

                            // 界面控件初始化
                            frameContainer.remove(shopPanel, false);
                            GWindow equipWindow = uiHandler
                                    .getGWindowByEventType(30);
                            frameContainer.remove(equipWindow, false);

                            GLinePanel framePanel = (GLinePanel) uiHandler
                                    .getGWidgetByEventType(42);
                            frameContainer.remove(framePanel, false);

                            String tabStr = null;
                            // 面板操作选项
                            GWindow tabWindow = (GWindow) uiHandler
                                    .getGWidgetByEventType(240);
                            if (tabWindow != null) {
                                // Re-applying the saved focus index makes focusWidget current
                                // before its text is read. The focus widget must be a GLabel, or
                                // the cast throws.
                                tabWindow.setFocus(tabWindow.focusIndex);
                                tabStr = ((GLabel) tabWindow.focusWidget)
                                        .getText();
                            }
                            if (tabStr == null) {
                                tabStr = GameText.getText(0); // 默认为装备
                            }

                            GLabel button1 = (GLabel) uiHandler
                                    .getGWidgetByEventType(38);
                            GLabel button2 = (GLabel) uiHandler
                                    .getGWidgetByEventType(43);
                            if (button1 != null) {
                                button1.setShow(true);
                            }
                            if (button2 != null) {
                                button2.setShow(true);
                            }

                            // Tabs are told apart by their display text, not by an index, so
                            // GameText entries 0, 117, 113 and 159 must match the tab labels
                            // exactly.
                            if (tabStr.equals(GameText.getText(0))) { // 装备界面
                                frameContainer.add(equipWindow);

                                // 人体显示更新
                                GGameIcon ggamedraw = (GGameIcon) uiHandler
                                        .getGWidgetByEventType(33);
                                if (ggamedraw != null) {
                                    ggamedraw.setSprite((GameSprite
                                            .cloneSprite(player
                                                    .getPlayerSprite())));
                                }
                                // 更新装备数据
                                UIHandler
                                        .updateBagEquipItemToGIcon(uiHandler,
                                                player.bag);

                                if (button1 != null) {
                                    button1.setText(GameText.getText(82));
                                    // The operate button is hidden when viewing another player's
                                    // equipment.
                                    if (player != GameWorld.myPlayer) { // 不允许操作别人的
                                        button1.setShow(false);
                                    }
                                }

                            } else if (tabStr.equals(GameText.getText(117))
                                    || tabStr.equals(GameText.getText(113))
                                    || tabStr.equals(GameText.getText(159))
                                    || tabStr.equals("附魔")) {
                                frameContainer.add(shopPanel);
                                Vector itemList = GameWorld.shopList;
                                // Tab 159 lists GameWorld.tempList, the enchant tab lists
                                // tempEnChantList, and the other counter tabs list shopList. Slots
                                // past the end of the list are cleared with a null item.
                                if (tabStr.equals(GameText.getText(159))) {
                                    itemList = GameWorld.tempList;
                                } else if (tabStr.equals("附魔")) {
                                    itemList = GameWorld.tempEnChantList;
                                }

                                GWindow listWindow = uiHandler
                                        .getGWindowByEventType(41);
                                if (listWindow != null) {
                                    int listItemIconSize = listWindow
                                            .getChildNum();

                                    GIcon itemIcon = null;
                                    Item pitem = null;

                                    for (int j = 0; j < listItemIconSize; j++) {
                                        itemIcon = (GIcon) listWindow
                                                .getJavaChild(j);
                                        if (itemIcon != null) {
                                            pitem = null;
                                            if (!Tool.isArrayIndexOutOfBounds(
                                                    j, itemList)) {
                                                pitem = (Item) itemList.elementAt(j);
                                            }
                                            UIHandler.updateItemToGIcon(pitem,
                                                    itemIcon,
                                                    uiHandler
                                                            .isStatusFlag(8192));
                                        }
                                    }
                                }

                                if (button1 != null) {
                                    if (tabStr.equals(GameText.getText(117))) {
                                        button1.setText(GameText.getText(98));
                                    } else if (tabStr
                                            .equals(GameText.getText(113))) {
                                        button1.setText(GameText.getText(113));
                                    } else if (tabStr
                                            .equals(GameText.getText(159))
                                            || tabStr.equals("附魔")) {
                                        button1.setShow(false);
                                    }
                                }
                                if (button2 != null) {
                                    if (tabStr.equals(GameText.getText(117))) {
                                        button2.setText(GameText
                                                .getText(player.isShopMode() ? 84
                                                        : 83));
                                    } else if (tabStr
                                            .equals(GameText.getText(113))) {
                                        button2.setText(GameText.getText(118));
                                    } else if (tabStr
                                            .equals(GameText.getText(159))) {
                                        button2.setText(GameText.getText(160));
                                    } else if (tabStr.equals("附魔")) {
                                        button2.setText("吸收装备");
                                    }
                                }
                            } else if (tabStr.equals(GameText.getText(114))
                                    && button1 != null) {
                                button1.setText(GameText.getText(114));
                            }

                            frameContainer.add(framePanel);

                            UIHandler.updateDataToMyPlayerBag(uiHandler,
                                    player);

                            GWindow bagWindow = (GWindow) uiHandler
                                    .getGWidgetByEventType(34);
                            if (bagWindow != null) {
                                if (isInit) {
                                    bagWindow.setFocus(0);
                                    UIHandler.updateItemNameToBagUI(uiHandler,
                                            bagWindow.getJavaChild(0));
                                }

                                GLabel glabel = (GLabel) uiHandler
                                        .getGWidgetByEventType(11316);
                                if (glabel != null) {
                                    if (uiHandler
                                            .isStatusFlag(8192)) {
                                        glabel.setText("关闭查询");
                                    } else {
                                        glabel.setText("查询");
                                    }
                                }

                                // 根据摆摊类型设置附魔摆摊标志
                                if (myPlayer.isShopMode()) {
                                    if (myPlayer.getShoptype() == 0) {
                                        uiHandler.setStatusFlag(false,
                                                262144);
                                    } else {
                                        uiHandler.setStatusFlag(true,
                                                262144);
                                    }
                                }

                                // 摆摊类型面板
                                GLinePanel glpanel = (GLinePanel) uiHandler
                                        .getGWidgetByEventType(11356);
                                if (glpanel != null) {
                                    // The stall-type panel shows only on tab 117, and only when
                                    // enchanting is open.
                                    if (tabStr.equals(GameText.getText(117))
                                            && Enchant.isOepn()) {
                                        glpanel.setShow(true);
                                    } else {
                                        glpanel.setShow(false);
                                    }
                                    glabel = (GLabel) glpanel
                                            .getJavaChildByEvent(11357);
                                    if (glabel != null) {
                                        glabel.setShow(true);
                                        if (uiHandler
                                                .isStatusFlag(262144)) {
                                            glabel.setText("附魔摆摊");
                                        } else {
                                            glabel.setText("普通摆摊");
                                        }
                                    }

                                }

                                uiHandler.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 翻页更新正在显示的提示信息
    public static void updateDataToTipInfoUI(UIHandler uiHandler,
            int movePage, boolean isEndClose) {
        updateDataToTipInfoUI(uiHandler, movePage, 3, 7, isEndClose);
    }

    // 翻页更新正在显示的提示信息, isEndClose 为 true 时在末页继续向下翻会通知关闭
    public static void updateDataToTipInfoUI(UIHandler uiHandler,
            int movePage, int areaEvent, int pageEvent,
            boolean isEndClose) {
        try {
            // No null check here: if the text area is missing, the dereference below throws, the
            // catch swallows it, and the page is left unchanged.
            GTextArea gta = (GTextArea) uiHandler
                    .getGWidgetByEventType(areaEvent);
            if (movePage > 0) {
                // On the last page, with isEndClose set, a further downward move sends layer
                // action 1 instead of turning the page, and returns before the page label is
                // redrawn. curPage is zero-based, so with 3 pages this fires when curPage is 2.
                if (isEndClose && gta.curPage + 1 == gta.totalPage) {
                    uiHandler
                            .notifyLayerAction(1);
                    return;
                }
                gta.moveDownPage();
            } else if (movePage < 0) {
                gta.moveUpPage();
            }
            GPixelLabel gpLabel = (GPixelLabel) uiHandler
                    .getGWidgetByEventType(pageEvent);
            if (gpLabel != null) {
                // The page label is one-based. curPage 0 of 3 pages shows "1/3".
                gpLabel.setText((gta.curPage + 1) + "/" + gta.totalPage);
            }
        } catch (Exception e) {
        }
    }

    // ----------------------- 公共更新函数 ------------------------------------
    // 人物装备信息更新
    public static final void updateBagEquipItemToGIcon(UIHandler uiHandler,
            PlayerBag bag) {
        if (bag != null) {
            // 显示范围
            int startPos = 0;
            int endPos = 17;

            Hashtable setHash = new Hashtable();
            // 查找有套装相关的装备
            int defaultIndex = 0;
            for (int i = startPos; i <= endPos; i++) {
                Item item = bag.getItem(i);
                if (item != null) {
                    int setID = item.getItemSetID();
                    // A set gets a color index only when more than one of its pieces is equipped.
                    // Indexes are handed out 0, 1, 2 in slot order, one per distinct set. For
                    // example, two sets each with two pieces equipped get 0 and 1, while a lone
                    // set piece gets none.
                    if (bag.getEquipItemSetNum(setID) > 1) { // 找到套装相关并且不重复的装备
                        if (setHash.get(new Integer(setID)) == null) {
                            setHash.put(new Integer(setID), new Integer(
                                    defaultIndex));
                            defaultIndex++;
                        }
                    }
                }
            }

            Item item = null;
            GIcon icon = null;
            // 设置情况
            for (int i = startPos; i <= endPos; i++) {
                icon = (GIcon) uiHandler.getGWidgetByEventType(i);
                if (icon != null) {
                    item = bag.getItem(i);
                    UIHandler.updateItemToGIcon(item, icon,
                            uiHandler.isStatusFlag(8192));

                    if (item != null) {
                        // 默认无套装颜色索引
                        icon.setItemSetColorIndex(-1);
                        Object obj = setHash.get(new Integer(item.getItemSetID()));
                        if (obj != null) {
                            defaultIndex = ((Integer) obj).intValue();
                            icon.setItemSetColorIndex(defaultIndex);
                        }

                    }
                }
            }

            // 第17格道具过期时加遮罩
            icon = (GIcon) uiHandler
                    .getGWidgetByEventType(17);
            if (icon != null) {
                item = bag.getItem(17);
                if (item != null) {
                    // An expiry time at or before now masks slot 17. An empty slot leaves the mask
                    // as updateItemToGIcon set it.
                    if (item.expireTime - System.currentTimeMillis() <= 0) {
                        icon.setMask(true);
                    } else {
                        icon.setMask(false);
                    }
                }
            }
        }
    }

    // 公共图片填充
    public static final void updateItemToGIcon(Item item, GIcon icon,
            boolean isshowstar) {
        if (icon != null) {
            int index1 = -1;
            int index2 = -1;
            int num = 0;
            if (item != null) {
                index1 = item.bagIcon;
                index2 = item.grade;
                // A quantity of 1 is shown as 0, which means no number. The same applies to empty
                // slots.
                if (item.quantity > 1) // 不显示1数量
                {
                    num = item.quantity;
                }
            }
            icon.setIconIndex(index1, index2); // 道具图标
            icon.setNumber(num); // 数量
            icon.setObj(item); // 图标记录道具

            // 遮罩设置(道具操作状态)
            boolean isHasMask = false;
            if (item != null) {
                // An item is masked if it is not operable, is selected for mail, or is an integral
                // item. An empty slot is never masked.
                if (!item.isNotOperate() && !item.isMailSelect()
                        && !item.isIntegral()) { // 可操作
                    isHasMask = false;
                } else {
                    isHasMask = true;
                }
            }

            // A shop item with allCount 0 is always masked, even if it is otherwise operable.
            if (item instanceof ShopItem) {
                if (((ShopItem) item).allCount == 0) {
                    isHasMask = true;
                }
            }
            // Stars must be cleared on every refresh, or a reused icon would keep the previous
            // item's stars.
            icon.clearsetIconStarNum(); // 需要清除星星值
            if (item != null && isshowstar) {
                // Star level 1 is drawn only for items with both ascension and star above 0.
                // attachDone draws level 0 on its own, whatever the ascension.
                if (item.ascensionStar > 0 && item.star > 0) {
                    icon.setIconStarNum(item.star, 1);
                }
                if (item.attachDone > 0) {
                    icon.setIconStarNum(item.attachDone, 0);
                }
            }
            icon.setMask(isHasMask);
        }
    }


	//--------------------------------通用方法处理-------------------------------- 
	/**
	 * 通用方法 |*|更新物品名称到背包操作UI中|*|
	 */
	public static final void updateItemNameToBagUI(UIHandler uiHandler, GWidget sender)
	{
		if (sender == null)
		{
			return;
		}
		if (uiHandler.getFrameContainer() != null)
		{
			// Moves the selection rectangle, if it is the top overlay, onto the widget just
			// selected.
			Object obj = uiHandler.getFrameContainer().getJavaTopDraw(0);
			if (obj != null && obj instanceof UISelectRect)
			{
				UISelectRect uiSelectRect = (UISelectRect) obj;
				uiSelectRect.setBounds(sender);
			}
		}

		Object obj = sender.getObj();

		GWidget gwidget = uiHandler.getGWidgetByEventType(31);
		if (gwidget != null && gwidget instanceof GLabel)
		{
			GLabel lb = (GLabel) gwidget;
			if (obj != null && obj instanceof Item)
			{
				Item item = (Item) obj;
				{
					String strError = "";
					if (item.isUpgradeItem)
					{
						strError = PowerString.makeColorString("(进阶)", 16776960);
					}
					// Quantity is shown as at least 1, so an item with quantity 0 still reads as
					// one unit.
					lb.setPowerText(item.name + strError + GameText.getText(64) + (item.quantity >= 1 ? (int) item.quantity : 1));
				}
			}
			else
			{
				lb.setText("--");
			}
			// These two UI types also refresh their dependent views whenever the selected item
			// changes.
			switch (uiHandler.getType())
			{
				case 96:
					updateDataToBagOperateUI(uiHandler, false);
				break;

				case 41:
					updateKeyShopView(uiHandler);
				break;
			}
		}
	}


	/**
	 * 获得GWidget控件中obj的整型数值 |*| isSetObj是否把obj设为控件文本
	 */
	public static int getIntByGWidgetEvent(UIHandler uiHandler, int eventType, boolean isSetObj)
	{
		int obj = 0;
		String tempObj = getStringByGWidgetEvent(uiHandler, eventType, isSetObj);
		if (tempObj != null && tempObj.length() > 0)
		{
			// Throws NumberFormatException if the widget holds a string that is not a whole
			// number; an empty or missing value gives 0.
			obj = Integer.parseInt(tempObj);
		}
		return obj;
	}

	/**
	 * 获得GWidget控件中obj的字符串 |*| isSetObj是否把obj设为控件文本
	 */
	public static String getStringByGWidgetEvent(UIHandler uiHandler, int eventType, boolean isSetObj)
	{
		GWidget gwidget = uiHandler.getGWidgetByEventType(eventType);
		String obj = "";
		if (gwidget != null && gwidget.getObj() != null)
		{
			Object objectsource = gwidget.getObj();
			if (objectsource instanceof String)
			{
				obj = (String) gwidget.getObj();
			}
			else if (objectsource instanceof Integer)
			{
				// Integer objects are turned into text so both object kinds can be read through
				// one path; any other object type yields an empty string.
				obj = "" + ((Integer) gwidget.getObj()).intValue();
			}
		}
		if (obj != null && isSetObj)
		{
			if (gwidget instanceof GLabel)
			{
				((GLabel) gwidget).setText(obj);
			}
			if (gwidget instanceof GTextArea)
			{
				((GTextArea) gwidget).setText(obj);
			}
		}
		return obj;
	}


	/**
	 * 
	 *设置角色金钱数据到容器中
	 * 
	 * @param uiHandler
	 * @param p
	 */
	public static void updateDataToPlayerMoney(UIHandler uiHandler, Player p)
	{
		updateDataToPlayerMoney(uiHandler, p, false);
	}

	/**
	 * 
	 *设置角色金钱数据到容器中
	 * 
	 * @param uiHandler
	 * @param p
	 * @param types
	 */
	public static void updateDataToPlayerMoney(UIHandler uiHandler, Player p, boolean types)
	{
		if (uiHandler == null || p == null)
		{
			return;
		}

		// The default event types address the normal money labels; with types set, the alternate
		// set 954..956 is used. Both sets map to the same three player values 11, 12 and 13.
		int event1 = 907;
		int event2 = 908;
		int event3 = 909;
		if (types)
		{
			event1 = 954;
			event2 = 955;
			event3 = 956;
		}

		boolean showTab = false;
		// These two UI types show money per tab page, so the labels are looked up inside the panel
		// of the focused tab rather than on the whole UI.
		if (uiHandler.getType() == 68 || uiHandler.getType() == 207)
		{
			showTab = true;
		}

		GContainer container = null;
		if (showTab)
		{
			GWindow pageTab = uiHandler.getGWindowByEventType(240);
			if (pageTab == null)
			{
				return;
			}
			GLabel pageTabLabel = (GLabel) pageTab.focusWidget;
			if (pageTabLabel == null)
			{
				return;
			}
			boolean isNew = uiHandler.isStatusFlag(1024);
			String focusText = pageTabLabel.getText();
			// Tabs are told apart by comparing the focused label's text with game texts 62, 114
			// and 115, so renaming those texts changes which panel gets updated.
			if (focusText.equals(GameText.getText(62)))
			{
				if (isNew)
				{
					container = (GContainer) uiHandler.getGWidgetByEventType(20709);
				}
				else
				{
					container = (GContainer) uiHandler.getGWidgetByEventType(20710);
				}
			}
			else if (focusText.equals(GameText.getText(114)))
			{
				container = (GContainer) uiHandler.getGWidgetByEventType(20710);
				// This tab updates two panels: the one with event 45 here and the one with event
				// 20710 below.
				GContainer tempContainer = (GContainer) uiHandler.getGWidgetByEventType(45);
				updatePanelPlayerMoney(tempContainer, p, event1, event2, event3);
			}
			else if (focusText.equals(GameText.getText(115)))
			{
				container = (GContainer) uiHandler.getGWidgetByEventType(20711);
			}

			if (container != null)
			{
				updatePanelPlayerMoney(container, p, event1, event2, event3);
			}
		}

		// Falls back to labels found anywhere in the UI when no tab panel applies or the panel was
		// not found.
		if (container == null)
		{
			GLabel lb = (GLabel) uiHandler.getGWidgetByEventType(event1);
			if (lb != null)
			{
				String lbStr = Tool.getMoneyText(p.get(11), 1);
				lb.setText(lbStr);
			}
			GLabel lb1 = (GLabel) uiHandler.getGWidgetByEventType(event2);
			if (lb1 != null)
			{
				String lb1Str = Tool.getMoneyText(p.get(12), 1);
				lb1.setText(lb1Str);
			}
			GLabel lb2 = (GLabel) uiHandler.getGWidgetByEventType(event3);
			if (lb2 != null)
			{
				String lb2Str = Tool.getMoneyText(p.get(13), 1);
				lb2.setText(lb2Str);
			}
		}


		GLabel lb3 = (GLabel) uiHandler.getGWidgetByEventType(960);
		if (lb3 != null)
		{
			String jingjiStr = Tool.getMoneyText(p.get(68), 1);
			lb3.setText(jingjiStr);
		}

		GLabel lb4 = (GLabel) uiHandler.getGWidgetByEventType(963);
		if (lb4 != null)
		{
			String lb4Str = Tool.getMoneyText(p.arenaPoint, 1);
			lb4.setText(lb4Str);
		}

		GLabel lb5 = (GLabel) uiHandler.getGWidgetByEventType(965);
		if (lb5 != null)
		{
			String lb5Str = Tool.getMoneyText(p.skyarenaPoint, 1);
			lb5.setText(lb5Str);
		}
	}

	private static final void updatePanelPlayerMoney(GContainer container, Player p, int event1, int event2, int event3)
	{
		if (container != null)
		{
			GLabel lb = (GLabel) container.getJavaChildByEvent(event1);
			if (lb != null)
			{
				String lbStr = Tool.getMoneyText(p.get(11), 1);
				lb.setText(lbStr);
			}
			GLabel lb1 = (GLabel) container.getJavaChildByEvent(event2);
			if (lb1 != null)
			{
				String lb1Str = Tool.getMoneyText(p.get(12), 1);
				lb1.setText(lb1Str);
			}
			GLabel lb2 = (GLabel) container.getJavaChildByEvent(event3);
			if (lb2 != null)
			{
				String lb2Str = Tool.getMoneyText(p.get(13), 1);
				lb2.setText(lb2Str);
			}
		}
	}

	/**
	 * 设置物品价格到金钱标签中
	 */
	public static void updateDataToItemMoney(UIHandler uiHandler, Item item)
	{
		if (uiHandler == null)
		{
			return;
		}

		boolean isShopItem = false;
		if (item instanceof ShopItem)
		{
			isShopItem = true;
		}

		GLabel lb = (GLabel) uiHandler.getGWidgetByEventType(911);
		if (lb != null)
		{
			// Only a shop item carries its first two prices; any other item shows 0 for them.
			lb.setText(item != null ? "" + (isShopItem ? ((ShopItem) item).money1 : 0) : "0");
		}
		GLabel lb1 = (GLabel) uiHandler.getGWidgetByEventType(912);
		if (lb1 != null)
		{
			lb1.setText(item != null ? "" + (isShopItem ? ((ShopItem) item).money2 : 0) : "0");
		}
		GLabel lb2 = (GLabel) uiHandler.getGWidgetByEventType(913);
		if (lb2 != null)
		{
			// The third label falls back to the item's own price when it is not a shop item; a
			// null item shows "0".
			lb2.setText(item != null ? "" + (isShopItem ? ((ShopItem) item).money3 : item.price) : "0");
		}
	}

	/**
	 * 更新角色背包当前页的物品图标
	 */
	public static void updateDataToMyPlayerBag(UIHandler uiHandler, Player player)
	{
		GWindow bagTabWindow = (GWindow) uiHandler.getGWidgetByEventType(32);
		if (bagTabWindow == null)
		{
			return;
		}
		// Only tabs 0 and 1 are valid; any other focus index leaves the bag view unchanged.
		int bagIndex = bagTabWindow.focusIndex;
		if (bagIndex < 0 || bagIndex >= 2)
		{
			return;
		}
		bagTabWindow.setFocus(bagTabWindow.focusIndex);

		GWindow bagWindow = (GWindow) uiHandler.getGWidgetByEventType(34);
		if (bagWindow != null)
		{
			// 每页30格,背包格子从第30格开始
			int startBagPos = bagIndex * 30 + 30;
			for (int pos = 0; pos < bagWindow.getChildNum(); pos++)
			{
				GIcon icon = (GIcon) bagWindow.getJavaChild(pos);
				updateItemToGIcon(player.bag.getItem(startBagPos + pos), icon, uiHandler.isStatusFlag(8192));
			}
			updateDataToPlayerMoney(uiHandler, player);
		}
	}

	//--------------------------------城市信息-------------------------------- 
	public static void updateCityInfoUI(UIHandler uiHandler, City city, boolean first)
	{
		if (uiHandler == null || city == null)
		{
			return;
		}
		try
		{
			// The city guide is shown only once: the guide flag is saved before the hint is drawn,
			// so a later open of the same city skips it even if the hint widget is missing.
			if (first && GameWorld.isLoginSetting(131072) && !GameStore.isGuideSetting(1) && city.getMasterId() == GameWorld.getPlayerID())
			{
				GameStore.setGuideSetting(true, 1);
				GameStore.saveSystem();
				GWidget directWidget = uiHandler.getGWidgetByEventType(11143);
				if (directWidget != null)
				{
					int drawX = directWidget.getAbsX() + directWidget.getW() / 2;
					int drawY = directWidget.getAbsY();
					MessageFrame helpLabel = new MessageFrame(1);
					helpLabel.doUpdateGuide("按这里可直接进入城市", drawX, drawY, 4);
					uiHandler.getFrameContainer().addTopDraw(helpLabel);

					GWidget but = uiHandler.getGWidgetByEventType(998);
					if (but != null)
					{
						but.setShow(false);
					}
					// Hides the button with event 998 and sets status bit 16 while the guide hint
					// is on screen.
					uiHandler.getUIObject().setStatusBit(true, 16);
				}
			}

			GLabel tempLabel = (GLabel) uiHandler.getGWidgetByEventType(1);
			if (tempLabel != null)
			{
				tempLabel.setText(city.cityName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(3);
			if (tempLabel != null)
			{
				tempLabel.setText(city.cityScaleName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(4);
			if (tempLabel != null)
			{
				tempLabel.setText(city.cityStatusName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(5);
			if (tempLabel != null)
			{
				tempLabel.setText(city.prosperityDegree + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(6);
			if (tempLabel != null)
			{
				tempLabel.setText(city.armyStrength + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(7);
			if (tempLabel != null)
			{
				tempLabel.setText(city.masterName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(8);
			if (tempLabel != null)
			{
				tempLabel.setText((int) city.masterLevel + "");
			}
			GGameIcon gameIcon = (GGameIcon) uiHandler.getGWidgetByEventType(9);
			if (gameIcon != null)
			{
				gameIcon.setSprite(city.getMasterSprite());
			}
			GTextArea textArea = (GTextArea) uiHandler.getGWidgetByEventType(10);
			if (textArea != null)
			{
				textArea.setText(city.citySign);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(13);
			if (tempLabel != null)
			{
				tempLabel.setText(Tool.isNullText(city.masterCountryName) ? "无" : city.masterCountryName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(14);
			if (tempLabel != null)
			{
				tempLabel.setText(Tool.isNullText(city.masterUnionName) ? "无" : city.masterUnionName);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(15);
			if (tempLabel != null)
			{
				tempLabel.setText(city.money1 + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(16);
			if (tempLabel != null)
			{
				tempLabel.setText(city.money2 + "");
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(17);
			if (tempLabel != null)
			{
				tempLabel.setText(city.money3 + "");
			}
			//----------------------仅城主可见的控件  
			boolean isOk = city.getMasterId() == GameWorld.getPlayerID();

			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(11140);
			if (tempLabel != null)
			{
				tempLabel.setShow(isOk);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(11141);
			if (tempLabel != null)
			{
				tempLabel.setShow(isOk);
			}
			tempLabel = (GLabel) uiHandler.getGWidgetByEventType(11142);
			if (tempLabel != null)
			{
				tempLabel.setShow(isOk);
			}
		}
		catch (Exception e)
		{
		}
	}

	//--------------------------------国家信息-------------------------------- 
	public static void updateCountryInfoUI(UIHandler uiHandler, Country country, boolean first)
	{
		if (uiHandler == null)
		{
			return;
		}
		try
		{
			GContainer frameContainer = uiHandler.getFrameContainer();

			if (first)
			{
				GWidget gwidget = uiHandler.getGWidgetByEventType(7401);
				// Every tab panel is detached from the frame first, so exactly one of them is
				// attached after the switch below; without this, panels from earlier tabs would
				// stay drawn on top of each other.
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(7901);
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(7501);
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(7701);
				frameContainer.remove(gwidget, false);
				gwidget = uiHandler.getGWidgetByEventType(10509);
				frameContainer.remove(gwidget, false);
			}

			GWindow tabWindow = uiHandler.getGWindowByEventType(7402);
			// Defaults to the base-info tab when the tab window or its focused child is absent, so
			// a first open always shows some panel.
			int eventType = 7403;
			if (tabWindow != null && tabWindow.focusWidget != null)
			{
				eventType = tabWindow.focusWidget.getEventType();
			}

			if (first)
			{
				switch (eventType)
				{
					case 7403:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7401);
						frameContainer.add(gwidget);
					}
					break;

					case 7404:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7501);
						if (gwidget == null)
						{
							// The building panel is built from its layout only on first use and
							// registered with this handler, so the lookup on the next line can
							// then find it.
							UIHandler dynamicLoadUI = createUIFromXML(75);
							uiHandler.addEventGWidget(dynamicLoadUI);
						}
						gwidget = uiHandler.getGWidgetByEventType(7501);
						frameContainer.add(gwidget);
					}
					break;

					case 7405:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7701);
						if (gwidget == null)
						{
							UIHandler dynamicLoadUI = createUIFromXML(77);
							uiHandler.addEventGWidget(dynamicLoadUI);
						}
						gwidget = uiHandler.getGWidgetByEventType(7701);
						frameContainer.add(gwidget);
					}
					break;

					case 7406:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(10509);
						if (gwidget == null)
						{
							// Unlike the other tabs, the lookup is repeated only inside the
							// branch; the result is the same, since an existing panel is reused as
							// found.
							UIHandler dynamicLoadUI = createUIFromXML(105);
							uiHandler.addEventGWidget(dynamicLoadUI);
							gwidget = uiHandler.getGWidgetByEventType(10509);
						}
						frameContainer.add(gwidget);
					}
					break;

					case 7407:
					{
						GWidget gwidget = uiHandler.getGWidgetByEventType(7901);
						if (gwidget == null)
						{
							UIHandler dynamicLoadUI = createUIFromXML(78);
							uiHandler.addEventGWidget(dynamicLoadUI);
						}
						gwidget = uiHandler.getGWidgetByEventType(7901);
						frameContainer.add(gwidget);
					}
					break;

					default:
					break;
				}
				// Must run after the single add above so the frame lays out only the chosen panel.
				frameContainer.show();
			}

			switch (eventType)
			{
				case 7403:
					updateCountryInfoBaseUI(uiHandler, country, first);
				break;

				case 7404:
					updateCountryInfoBuildingUI(uiHandler, country, first);
				break;

				case 7405:
					updateCountryInfoMemberUI(uiHandler, country, first);
				break;

				case 7406:
					updateCountryTaskMainMenuUI(uiHandler, country);
				break;

				case 7407:
					updateCountryInfoPowerUI(uiHandler, country, first);
				break;
			}

			// Focus is set after the panel update so the tab strip reflects the tab whose data was
			// just filled in.
			if (tabWindow != null)
			{
				GWidget gwidget = tabWindow.getJavaChildByEvent(eventType);
				tabWindow.setFocus(gwidget);
			}
		}
		catch (Exception e)
		{
		}
	}

	public static void updateCountryTaskMainMenuUI(UIHandler uiHandler, Country country) throws Exception
	{
		if (uiHandler == null || country == null)
		{
			return;
		}

		Player player = GameWorld.myPlayer;

		GLabel gLabel = (GLabel) uiHandler.getGWidgetByEventType(10503);
		if (gLabel != null)
		{
			gLabel.setShow(country.isAssignMission(player));
		}

		GWindow wind = uiHandler.getGWindowByEventType(10504);
		if (wind != null)
		{
			// Clears the rows added by the previous call; without it every refresh would append a
			// duplicate set of task rows.
			wind.takeAway();

			// The widget with this event type acts as a row template: each task entry gets its own
			// clone, and the template itself is never added to the list.
			GContainer cloneCon = (GContainer) uiHandler.getGWidgetByEventType(10505);
			if (cloneCon != null)
			{
				for (int i = 0; i < country.taskMainType.size(); i++)
				{
					// Each entry is an int array whose first element selects the building text and
					// whose second is shown in brackets, e.g. {3, 5} shows the text for 3 followed
					// by "(5)". Null entries are skipped.
					int[] tempData = (int[]) country.taskMainType.elementAt(i);
					if (tempData != null)
					{
						GContainer tempCon = (GContainer) cloneCon.getClone();
						if (tempCon != null)
						{
							tempCon.setObj(tempData);

							gLabel = (GLabel) tempCon.getJavaChildByEvent(10507);
							if (gLabel != null)
							{
								gLabel.setText(Define.getBuildingText2(tempData[0]) + "(" + tempData[1] + ")");
							}

							gLabel = (GLabel) tempCon.getJavaChildByEvent(10508);
							if (gLabel != null)
							{
								gLabel.setShow(country.isPublishMission(player));
							}

							wind.add(tempCon);
						}
					}
				}
				wind.show();
				// Keeps an existing focus across refreshes; the first row gets focus only when
				// none is set yet.
				if (wind.focusWidget == null)
				{
					wind.setFirstFocus();
				}

				gLabel = (GLabel) uiHandler.getGWidgetByEventType(10506);
				if (gLabel != null)
				{
					// Shows used over issued points, e.g. 2 used of 10 gives "2/10".
					gLabel.setText(Utilities.manageString("任务点:%U", ("" + country.usePoint) + "/" + country.issuePoint));
				}
			}
		}
	}


/**
 * Static helpers that fill the country screens. Each looks up widgets by event type and skips any
 * that the current layout does not contain.
 */
	/**
	 * Fills the basic country info page. isInit is not read here.
	 */
	public static void updateCountryInfoBaseUI(UIHandler uiHandler, Country country, boolean isInit)
			throws Exception {
		boolean isCompetence = true;
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7408);
		if (label != null) {
			label.setText(country.name);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7409);
		if (label != null) {
			label.setText(Utilities.manageString(GameText.getText(177),
					(country.scale + 1) + ""));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7410);
		if (label != null) {
			label.setText(country.kingName);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7411);
		if (label != null) {
			label.setText( country.getUnionName());
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7412);
		if (label != null) {
			label.setText(country.armyStrength + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7413);
		if (label != null) {
			label.setText(country.prosperity + " / " + country.prosperityMax);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7435);
		if (label != null) {
			label.setText(country.bookNum+"");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7414);
		if (label != null) {
			label.setText((int) country.warCount + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7415);
		if (label != null) {
			label.setText(country.warWinRate + "%");
		}

		label = (GLabel) uiHandler.getGWidgetByEventType(7416);
		if (label != null) {
			label.setText(country.populaceNum + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7417);
		if (label != null) {
			label.setText(country.allPeopleNum + "/" + country.maxPeopleNum);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7450);
		if (label != null) {
			label.setText(country.applyPeopleNum + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7418);
		if (label != null) {
			label.setText(country.freeLand + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7420);
		if (label != null) {
			label.setText(country.taxRate + "%");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7421);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.entryTaxMoney1,
					1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7422);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.entryTaxMoney3,
					1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7423);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.money1, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7448);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.money2, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7424);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.money3, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7425);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.wood, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7426);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.stone, 1));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7427);
		if (label != null) {
			label.setText(Tool.getMoneyText(country.iron, 1));
		}
		GTextArea textArea = (GTextArea) uiHandler
				.getGWidgetByEventType(7428);
		if (textArea != null) {
			textArea.setText(country.affiche);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7429);
		if (label != null) {
			label.setShow(country.isKing(GameWorld.myPlayer));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7431);
		if (label != null) {
			// Only a member of this country gets the donate text, and the label is re-bound to
			// event 7447 so a press triggers donating instead of its original action.
			isCompetence = (country.id == GameWorld.myPlayer.getCountryId());
			if (isCompetence) {
				label.setText("捐赠物资");
				label.setEventType(7447);
			}
		}
	}

	/**
	 * Rebuilds the building list from a row template and fills the land and building count labels.
	 */
	public static void updateCountryInfoBuildingUI(UIHandler uiHandler,
			Country country, boolean isInit) throws Exception {
		int haveBuildingNum = country.getHaveBuildNum();
		// The building capacity is free slots plus built ones, so the label shows, for example, 3
		// built with 2 free as "3/5".
		int maxBuilding = country.freeBuild + haveBuildingNum;

		Player player = GameWorld.myPlayer;
		GWindow window = (GWindow) uiHandler.getGWidgetByEventType(7504);
		GLinePanel contain = (GLinePanel) uiHandler.getGWidgetByEventType(7505);
		if (window != null && contain != null) {
			// The scroll offset is read before clear() so the rebuilt list stays where the user
			// was scrolled.
			int pos = 0;
			if (window.getScrollBar() != null) {
				pos = window.getScrollBar().getScrollPos();
			}
			window.clear();
			for (int i = 0; i < country.getBuildingListNum(); i++) {
				int buildingID = country.getBuildingAttrByIndex(i,
						0);
				int buildingLevel = country.getBuildingAttrByIndex(i,
						1);
				boolean isCanDelete = Country.isBuildingCanDelete(buildingID,
						buildingLevel);
				// Each row is a clone of the template panel, so the template itself is never
				// filled or added.
				GLinePanel panel = (GLinePanel) contain.getClone();
				GLabel label = (GLabel) panel.getJavaChildByEvent(7506);
				if (label != null) {
					label.setPowerText(country.getBuildingName(buildingID,
							buildingLevel));
				}
				label = (GLabel) panel.getJavaChildByEvent(7507);
				if (label != null) {
					// The remove option is shown only if the building type and level allow
					// deletion and this player has the right to remove buildings.
					label.setShow(isCanDelete && country.isRemoveBuild(player));
				}
				label = (GLabel) panel.getJavaChildByEvent(7508);
				if (label != null) {
					// A level of zero or below picks text 142; any built level picks text 140.
					if(buildingLevel<=0) {
						label.setText(GameText.getText(142));
					}else {
						label.setText(GameText.getText(140));	
					}
					label.setShow(country.isCreateBuild(player));
				}
				window.add(panel);
			}
			window.show();
			if (window.focusWidget == null) {
				window.setFirstFocus();
			}
			window.setChildrenOffset(0, -pos);
		}
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7502);
		if (label != null) {
			label.setText(country.freeLand + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7503);
		if (label != null) {
			label.setText(haveBuildingNum + "/" + maxBuilding);
		}

	}

	/**
	 * Rebuilds the mission list as two sections, common missions and appointed missions. Any
	 * missing widget stops the update, and exceptions are swallowed so a failed refresh leaves the
	 * screen as it was.
	 */
	public static void updateCountryInfoTaskUI(UIHandler uiHandler,
			Country country) {
		GWindow window = null;
		GContainer contain = null;
		if (country == null) {
			return;
		}
		try {
			window = uiHandler.getGWindowByEventType(7602);
			if (window == null) {
				return;
			}
			contain = (GContainer) uiHandler.getGWidgetByEventType(7603);
			if (contain == null) {
				return;
			}
			GContainer containTemp = (GContainer) uiHandler
					.getGWidgetByEventType(7604);
			if (containTemp == null) {
				return;
			}
			GContainer containCur = (GContainer) uiHandler
					.getGWidgetByEventType(7605);
			if (containCur == null) {
				return;
			}
			int pos = 0;
			if (window.getScrollBar() != null) {
				pos = window.getScrollBar().getScrollPos();
			}
			// The add order sets the layout: common header, common rows, appointed header,
			// appointed rows.
			window.takeAway();
			window.add(contain);
			// Both sections use containCur as the row template; containTemp only serves as the
			// second section header.
			updateCountryInfoTaskUI(uiHandler, window, containCur,
					country.missionCommonList, country);
			window.add(containTemp);
			updateCountryInfoTaskUI(uiHandler, window, containCur,
					country.missionAppointList, country);
			window.show();
			if (window.focusWidget == null) {
				window.setFirstFocus();
			}
			window.setChildrenOffset(0, -pos);
		} catch (Exception e) {

		}
	}

	/**
	 * Appends one cloned row per mission in v. A null v, null entries and entries without a
	 * country mission add nothing.
	 */
	public static void updateCountryInfoTaskUI(UIHandler uiHandler,
			GWindow window, GContainer contain, Vector v, Country country)
			throws Exception {
		ObjectData objectData = null;
	
		Player player = GameWorld.myPlayer;
		short uiType = uiHandler.getSubType();
		for (int i = 0; v != null && i < v.size(); i++) {
			objectData = (ObjectData) v.elementAt(i);
			if (objectData == null)
				continue;
			Mission mission = objectData.getCountryMission();
			if (mission == null) {
				continue;
			}
			// 官员任务，已经接任务显示后，执行完任务不显示
			if (uiType == 2) {
				if (country.isMyMission && Mission.isMissionFinish(player, mission.getId())) {
						continue;
					}
			}			
			GContainer contain2 = (GContainer) contain.getClone();
			// The row and its action label both carry the ObjectData so a press can find the
			// mission.
			contain2.setObj(objectData);
			GLabel name = (GLabel) contain2.getJavaChildByEvent(7606);
			if (name != null) {
				name.setText(mission.name + "(" + objectData.byte0 + ")");
			}
			if (uiHandler.getType() == 76) {
				byte missionStatus = mission.getMissionStatus(player);
				name.setIconValue(missionStatus,1024);
			}
			GLabel descName = (GLabel) contain2.getJavaChildByEvent(7607);
			if (descName != null) {
				descName.setText(objectData.getUpperBoundDesc());
			}
			GLabel actionName = (GLabel) contain2.getJavaChildByEvent(7608);
			if (actionName != null) {
				actionName.setObj(objectData);
					// Only sub type 2 on the player's own country mission list offers "操作"; every
					// other case is view only ("查看").
					if(uiType==2 && country.isMyMission){
						actionName.setText("操作");
					}else{
						actionName.setText("查看");
					
					}

			}
			window.add(contain2);

		}
	}
	/**
	 * Fills the member list page. isInit picks and shows the normal or the apply panel, based on
	 * searchMemberStatus 3.
	 */
	public static void updateCountryInfoMemberUI(UIHandler uiHandler,Country country, boolean isInit) throws Exception {
		if (country == null) {
			return;
		}
		boolean isSearchList = false;
		if (country.searchMemberStatus == 3) {
			isSearchList = true;
		} 
		GLinePanel pane = null;
		if (isInit) {
			GLinePanel norPanel = (GLinePanel) uiHandler.getGWidgetByEventType(7716);
			if (norPanel != null) {
				norPanel.setShow(!isSearchList);
			}
			GLinePanel applyPanel = (GLinePanel) uiHandler.getGWidgetByEventType(7717);
			if (applyPanel != null) {
				applyPanel.setShow(isSearchList);
			}
			if(isSearchList) {
				pane = (GLinePanel)uiHandler.getGWidgetByEventType(7704);
			} else {
				pane =(GLinePanel)uiHandler.getGWidgetByEventType(7703);
			}
		}
		GWindow window = (GWindow) uiHandler.getGWidgetByEventType(7702);
		if (window == null) {
			return;
		}
		window.updateJavaChild(pane);
		UIObject obj = uiHandler.getUIObject();
		if (obj == null) {
			return;
		}
		// The page size equals the number of row widgets, so the list is paged by the window and
		// not by memberList size.
		obj.setPageDisplayNum(window.getChildNum());
		obj.setStatusBit(false, 4);
		Vector vectorList = null;
		vectorList = country.memberList;
		if (vectorList == null) {
			return;
		}
		ListPlayer listPlayer = null;
		// Rows beyond the end of memberList, and members with tab status 64, are bound to null so
		// the row shows as empty.
		for (int i = 0; i < window.getChildNum(); i++) {
			listPlayer = null;
			if (!Tool
					.isArrayIndexOutOfBounds(i, vectorList)) {
				listPlayer = (ListPlayer) vectorList
						.elementAt(i);
				if(listPlayer.isTabStatus(64)){
					listPlayer = null;
				}
			
			} 
			GContainer child = (GContainer) window
					.getJavaChild(i);
			if (child != null) {
				child.setObj(listPlayer);
				updateDataToModelInfo(child, listPlayer);
			}
		}
		if (window.focusWidget==null) {
			window.setFirstFocus();
		}
		GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7713);
		if (label != null) {
			label.setText(Utilities.manageString("%U人", obj.getTotalNum() + ""));
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7715);
		if (label != null) {
			String text = "筛选";
			// A rank ID of 0 or below keeps the default "筛选" text; a positive ID indexes
			// Define.rankText.
			if (country.searchRankID > 0) {
				text = Define.rankText[country.searchRankID];
			}
			label.setText(text);
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7725);
		if (label != null) {
			String text = "所有";
			// A status of 0 keeps "所有"; a positive status indexes Define.searchMemText.
			if(country.searchMemberStatus>0) {
				text = Define.searchMemText[country.searchMemberStatus];
			}
			label.setText(text);
		}
        
		GWindow rightWindow = uiHandler.getGWindowByEventType(7724);
		// Players outside this country never see the button with event 7721.
		if(!country.isMyCountry(GameWorld.myPlayer)&&rightWindow!=null) {
			GWidget btLabel = rightWindow.getJavaChildByEvent(7721);
			if(btLabel!=null) {
				btLabel.setShow(false);
			}
		}

	}
	/**
	 * Builds the command list only on init, resetting the scroll to the top, then refreshes the
	 * tax, book and setting labels on every call.
	 */
	public static void updateCountryInfoPowerUI(UIHandler uiHandler,
			Country country, boolean isInit) throws Exception {
		if (isInit) {
			GWindow window = (GWindow) uiHandler.getGWidgetByEventType(7907);
			GLinePanel contain = (GLinePanel) uiHandler.getGWidgetByEventType(7908);
			if (window != null && contain != null) {
				window.clear();
				if (window.getScrollBar() != null) {
					window.getScrollBar().setScrollPos(0);
				}
				byte[] commonList  = country.getComandList();
				for (int i = 0; i < commonList.length; i++) {
					GLinePanel panel = (GLinePanel) contain.getClone();
					GLabel label = (GLabel) panel.getJavaChildByEvent(7909);
					if (label != null) {
						label.setText(Define
								.getCountryBookText(commonList[i]));
					}
					Object[] coolList = null;
					boolean isCool = false;
					// commandCoolList runs parallel to the command list by index. Each entry holds
					// a Boolean for cooling and an Integer count of minutes, and a command without
					// an entry is treated as ready with no time shown.
					if (country.commandCoolList != null && i >= 0
							&& i < country.commandCoolList.length) {
						coolList = country.commandCoolList[i];
						isCool = ((Boolean) coolList[0]).booleanValue();
					}
					label = (GLabel) panel.getJavaChildByEvent(7910);
					if (label != null) {
						label.setText(isCool ? "冷却中" : "执行");
					}
					label = (GLabel) panel.getJavaChildByEvent(7911);
					if (label != null) {
						label.setShow(coolList != null);
						if (coolList != null) {
							String time = Utilities.getTimeStrByMin(
									((Integer) coolList[1]).intValue(), true);
							label
									.setText(isCool ?

									Utilities
											.manageString("剩余%U",
													(time)) :

									Utilities.manageString("%U冷却",
											(time)));
						}
					}
					// The row stores its cooling flag so the press handler can refuse a command
					// that is still cooling.
					panel.setObj(new Boolean(isCool));

					window.add(panel);
				}
				window.show();
				if (window.focusWidget == null) {
					window.setFirstFocus();
				}
			}
		}
		GLabel label  ;
		label = (GLabel) uiHandler.getGWidgetByEventType(7912);
		if (label != null) {
			label.setText(country.taxRate + "%");
		}
        label = (GLabel)uiHandler.getGWidgetByEventType(7435);
  		if (label != null) {
  			label.setText(country.bookNum+"");
  		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7913);
		if (label != null) {
			label.setText(country.entryTaxMoney1 + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7914);
		if (label != null) {
			label.setText(country.entryTaxMoney3 + "");
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7903);
		if (label != null) {
			// A label with focus fragments acts as a toggle; without them it shows "X" as a check
			// mark.
			if (label.getFocusFragmentTable() != null) {
				label.setFocus(country.isOpenRecruit);
			} else {
				label.setText(GameWorld.isSave  ? "X" : "");
			}
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(8012);
		if (label != null) {
			if (label.getFocusFragmentTable() != null) {
				label.setFocus(country.onlineNotify);
			} else {
				label.setText(GameWorld.isSave  ? "X" : "");
			}
		}
		label = (GLabel) uiHandler.getGWidgetByEventType(7902);
		if (label != null) {
			// Zero or fewer days left means a king change can be done now.
			label.setText(country.coolKingChange <= 0?"可执行": Utilities.manageString("%U天冷却", country.coolKingChange+""));
		}

	}

	/**
	 * Shows the country status tab that has focus. On init the three tab panels are all removed
	 * from the frame and only the focused one is added back.
	 */
	public static void updateCountryStatusUI(UIHandler uiHandler,
			Country country, boolean isInit) {
		if (uiHandler == null) {
			return;
		}
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			GWidget gw;
			City city  = uiObj.getCity() ;
			GContainer frame = uiHandler.getFrameContainer();
			if (isInit) {
				gw = uiHandler.getGWidgetByEventType(
						19);
				frame.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(
						7445);
				frame.remove(gw, false);
				gw = uiHandler.getGWidgetByEventType(
						8001);
				frame.remove(gw, false);
			}
			
			GWindow window = uiHandler.getGWindowByEventType(7442);
			// With no focused tab the base tab 7443 is the default.
			int eventType = 7443;
			if (window != null && window.focusWidget != null) {
				eventType = window.focusWidget.getEventType();
			}
			if (isInit) {
				switch (eventType) {
				case 7443:
					gw = uiHandler
							.getGWidgetByEventType(7445);
					frame.add(gw);
					break;
				case 7444:
					gw = uiHandler
							.getGWidgetByEventType(8001);
					// The list and city panels are built from XML the first time they are needed
					// and then kept in the handler for later lookups.
					if (gw == null) {
						UIHandler handler = createUIFromXML(80);
						uiHandler.addEventGWidget(handler);
					}
					gw = uiHandler
							.getGWidgetByEventType(8001);
					frame.add(gw);
					break;
				case 7449:
					gw = uiHandler.getGWidgetByEventType(
							19);
					if (gw == null) {
						UIHandler handler = createUIFromXML(63);
						uiHandler.addEventGWidget(handler);
						gw = uiHandler.getGWidgetByEventType(
								19);
					}
					// The city panel is added only when a city exists, but updateCityInfoUI still
					// runs with that null city.
					if(city!=null) {
						frame.add(gw);
					}
				
					break;
				default:
					break;
				}
				frame.show();
			}
			switch (eventType) {
			case 7443:
				updateCountryStatusBaseUI(uiHandler, country, isInit);
				break;
			case 7444:
				updateCountryStatusListUI(uiHandler, country, isInit);
				break;
			case 7449:
				updateCityInfoUI(uiHandler, city, isInit);
				break;
			default:
				break;
			}
		
			// Focus is set again on the tab so the highlight matches the panel shown.
			if (window != null) {
				GWidget w = window.getJavaChildByEvent(eventType);
				window.setFocus(w);
			}
		
		} catch (Exception e) {

		}
	}

	
	


    //更新国家状态列表UI
    public static void updateCountryStatusListUI(UIHandler uiHandler, Country country, boolean isInit) {
        final int subType = uiHandler.getSubType();
        if (country == null) {
            return;
        }
        GWindow win = (GWindow) uiHandler.getGWidgetByEventType(8009);
        GLinePanel lib = (GLinePanel) uiHandler.getGWidgetByEventType(8008);
        if (win == null) {
            return;
        }
        // The panel has to be attached before the child count is read, because both the page size
        // and the row loop depend on it.
        win.updateJavaChild(lib);

        //设置页数
        UIObject uiobj = uiHandler.getUIObject();
        if (uiobj != null) {
            // The page size equals the number of row containers in the window.
            uiobj.setPageDisplayNum(win.getChildNum());
        }

        Vector cl = country.countryList;

        if (cl == null) {
            return;
        }

        GLabel label = (GLabel) uiHandler.getGWidgetByEventType(8003);
        if (label != null) {
            label.setText(Define.getBuildingText(country.searchBuildingID));
        }

        // Rows are driven by the window's child count, not by the list size; rows past the end of
        // the list get a null country and are hidden, and list entries beyond the visible rows are
        // not drawn.
        for (int i = 0; i < win.getChildNum(); i++) {
            GContainer container = (GContainer) win.getJavaChild(i);
            if (container == null) {
                continue;
            }
            Country subCtr = null;
            if (!Tool.isArrayIndexOutOfBounds(i, cl)) {
                subCtr = (Country) cl.elementAt(i);
            }
            GLabel label0 = (GLabel) container.getJavaChildByEvent(8006);
            if (label0 != null) {
                label0.setShow(subCtr != null);
            }
            //宣战
            label0 = (GLabel) container.getJavaChildByEvent(8007);
            if (label0 != null) {
                label0.setShow(subCtr != null);
                if (subType == 1 || subType == 3) {
                    // The text is set only for sub-types 1 and 3; for any other sub-type the label
                    // keeps whatever text and event type it already had, so a reused row can carry
                    // over the previous mode's label.
                    label0.setText("\u5ba3\u6218");
                    // Changing the event type also changes how this label is looked up afterwards,
                    // so later calls searching the container by 8007 will no longer find it.
                    label0.setEventType(8010);
                }
            }

            GIcon gIcon = null;
            gIcon = (GIcon) container.getJavaChildByEvent(8011);
            if (gIcon != null) {
                // The icon is hidden first so that an empty row never keeps the flag from the
                // country that filled it earlier.
                gIcon.setShow(false);
                if(subCtr != null) {
                	gIcon.setShow(subCtr.idefinecation);
                }
            }
            // Everything below needs a country, so empty rows stop here after their visibility has
            // been cleared.
            if (subCtr == null) {
                continue;
            }
            label0 = (GLabel) container.getJavaChildByEvent(8004);
            if (label0 != null) {
                label0.setText(subCtr.name);
            }
            //等级
            label0 = (GLabel) container.getJavaChildByEvent(8005);
            if (label0 != null) {
                label0.setText(Utilities.manageString(GameText.getText(177), String.valueOf(subCtr.getStatusLevel(country.searchBuildingID))));
            }

        }


        // Focus is set only when nothing holds it yet, so a refresh keeps the user's current
        // selection.
        if (win.focusWidget == null) {
            win.setFirstFocus();
        }

    }

    //更新国家状态标签页信息
    public static void updateCountryStatusBaseUI(UIHandler uiHandler, Country country, boolean isInit) {
        if (country == null) {
            return;
        }

        GWidget glParent = uiHandler.getGWidgetByEventType(7438);
        if (glParent != null) {
            GContainer jc = (GContainer) uiHandler.getGWidgetByEventType(7445);
            if (jc != null) {
                // The temporary panel is added to its container only once; without this check
                // every refresh would add it again.
                if (jc.getJavaChildByEvent(7438) == null) {
                    jc.add(glParent);
                    jc.show();
                }
            }

            // Temporary countries show only this panel, and regular countries show only the two
            // panels below, so exactly one layout is visible.
            glParent.setShow(country.isTemp());
        }

        glParent = uiHandler.getGWidgetByEventType(7436);
        if (glParent != null) {
            glParent.setShow(!country.isTemp());
        }
        glParent = uiHandler.getGWidgetByEventType(7437);
        if (glParent != null) {
            glParent.setShow(!country.isTemp());
        }

        if (country.isTemp()) {
            //虚拟帮派
            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7446);
            if (label != null && country.name != null) {
                label.setText(country.name);
            }
        } else {
            GWidget gwidget = uiHandler.getGWidgetByEventType(7432);
            if (gwidget != null) {
                gwidget.setShow(country.getStatus() == 2);
            }
            //名字
            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(7408);
            if (label != null) {
                // The scale is stored from zero and shown from one, so a scale of 0 appears as
                // level 1.
                label.setText(country.name + "(" + Utilities.manageString(GameText.getText(177), String.valueOf(country.scale + 1)) + ")");
            }
            // 国榜
            Player player = GameWorld.myPlayer;
            // When the country carries its own player, rank and honor are taken from that player
            // instead of the local one.
            if(country.sellPlayer != null) {
            	player = country.sellPlayer;
            }
            label = (GLabel) uiHandler.getGWidgetByEventType(7434);
            if (label != null) {
                // This assumes the local player is set whenever the country has no player of its
                // own; otherwise this call fails with a null pointer.
                label.setText(player.getCountryRankStr());
            }
            label = (GLabel) uiHandler.getGWidgetByEventType(7433);
            if (label != null) {
                label.setText(player.countryHonor + "");
            }
            //国书
            label = (GLabel) uiHandler.getGWidgetByEventType(7435);
            if (label != null) {
                // The book count is cut to an int before display, so any fraction is dropped.
                label.setText((int) country.myBookNum + "");
            }

            //关税
            label = (GLabel) uiHandler.getGWidgetByEventType(7420);
            if (label != null) {
                label.setText(country.taxRate + "%");
            }
            GTextArea t = (GTextArea) uiHandler.getGWidgetByEventType(7428);
            if(t != null) {
            	 t.setText(country.affiche);
            }
        }

    }

    public static UIHandler createFaceUI() {
        // The window is looked up after creation; if it is missing, null is returned and the UI is
        // neither shown nor registered.
        UIHandler ui = createUIFromXML(106);
        try {
            GWindow gWin = (GWindow) ui.getGWidgetByEventType(10601);
            if (gWin == null) {
                return null;
            }
            gWin.setXYMove(true);
            for (int i = 0; i < gWin.getChildNum(); i++) {
                // Each icon's index is its position in the window, so the icon order in the layout
                // decides which face each slot shows.
                GIcon gIcon = (GIcon) gWin.getJavaChild(i);
                if (gIcon != null) {
                    gIcon.setIconIndex(i);
                }
            }
            if (gWin.focusWidget == null) {
                gWin.setFirstFocus();
            }
        } catch (Exception e) {
        }
        ui.show();
        addUI(ui);
        return ui;

    }

    /**
     * This only raises a flag; the overload with arguments does the actual redraw when the flag is
     * handled.
     */
    public static void updateWorldPlayerInfoUI() {
        GameCanvas.setWorldEventFlag(4, true);
    }

    public static void updateWorldPlayerInfoUI(final UIHandler uiHandler, final byte type, boolean isDrawPet) {
        if (uiHandler == null) {
            return;
        }
        Player player = GameWorld.myPlayer;

        if (player == null) {
            return;
        }

        // A type of 0 refreshes the full bars and the current hit and magic points; a type of 2
        // skips the portrait and level number; any other type uses the alternate point values.
        final boolean UPDATE_HP_MP = type == 0;
        final boolean UPDATE_HP = type == 2;

        GImageNumer imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(967);
        if (imgNum != null) {
            imgNum.setNumerString(player.combatPoint + "");
            imgNum.setData(GameView.getImageSet(238), 0, 0);
        }


        Model pet = player.getPet();

        try {

            // With type 2 only the bars and numbers that change often are refreshed.
            if (!UPDATE_HP) {
                //设置头像
                GGameIcon gIcon = (GGameIcon) uiHandler.getGWidgetByEventType(922);
                if (gIcon != null) {
                    gIcon.setSprite(Model.myHeadSprite);
                }
                imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(923);
                if (imgNum != null) {
                    imgNum.setNumerString(player.get(106) + "");
                }
            }
            imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(966);
            if (imgNum != null) {
                imgNum.setNumerString(player.get(118) + "");
            }
            GIcon l = (GIcon) uiHandler.getGWidgetByEventType(11323);
            if (l != null) {
            	 l.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(false,(byte)0), 0, 3);
            }

            // The hit and magic point sources are chosen once for the player and chosen again for
            // the pet, so the two may come from the same kind of field.
            int hp, mp;
            if (UPDATE_HP_MP) {
                GGameBar bar = (GGameBar) uiHandler.getGWidgetByEventType(957);
                if (bar != null) {
                    bar.setValue(player.get(1), player.get(0));
                }

                hp = player.get(2);
                mp = player.get(3);
            } else {
                hp = player.get(91);
                mp = player.get(92);

            }
            GGameBar bar = (GGameBar) uiHandler.getGWidgetByEventType(924);
            if (bar != null) {
                bar.setValue(player.get(29), hp);
            }
            bar = (GGameBar) uiHandler.getGWidgetByEventType(925);
            if (bar != null) {
                bar.setValue(player.get(30), mp);
            }
            GWidget gw = uiHandler.getGWidgetByEventType(931);
            if (gw != null) {
                // The pet block is shown only when a pet exists and drawing was asked for; in
                // every other case it is hidden.
                if (pet != null && isDrawPet) {
                    gw.setShow(isDrawPet);

                    if (!UPDATE_HP) {

                        imgNum = (GImageNumer) uiHandler.getGWidgetByEventType(927);
                        if (imgNum != null) {
                            imgNum.setNumerString(pet.get(106) + "");
                        }

                    }

                    if (UPDATE_HP_MP) {
                        bar = (GGameBar) uiHandler.getGWidgetByEventType(958);
                        if (bar != null) {
                            bar.setValue(pet.get(1), pet.get(0));
                        }
                        hp = pet.get(2);
                        mp = pet.get(3);
                    } else {
                        hp = pet.get(91);
                        mp = pet.get(92);

                    }

                    bar = (GGameBar) uiHandler.getGWidgetByEventType(928);
                    if (bar != null) {
                        bar.setValue(pet.get(29), hp);
                    }
                    bar = (GGameBar) uiHandler.getGWidgetByEventType(929);
                    if (bar != null) {
                        bar.setValue(pet.get(30), mp);
                    }

                } else {
                    gw.setShow(false);
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * This only raises a flag, the same way the player info update does.
     */
    public static void updateWorldIconPoint() {
        GameCanvas.setWorldEventFlag(2, true);
    }

    /**
     * 更新图标提示
     */
    public static void updateWorldIconPoint(final UIHandler uiHandler) {

        if (uiHandler == null) {
            return;
        }
        try {
            Player player = GameWorld.myPlayer;
            if (player == null) {
                return;
            }
            boolean isInTeam = player.isPlayerTeam();
            boolean isWeaponBad = player.bag.isDestroyEquip(false);
            boolean isNewMail = player.isTabStatus(8192);
            boolean isNewAttr = player.isTabStatus(16384);
            boolean isNewChat = player.isTabStatus(32768);
            // The bag marker shows when the player has power, country power or a monster transform
            // active.
            boolean isbag = player.isPower() || player.isHasCountrypower() || player.playerTurnMonster!=null;
            boolean isPlayerEvent = GameWorld.isShowPlayerEvent();
            boolean isShop = player.isShopMode();
            boolean isSpriteGuide = GameWorld.isShowSrpiteGuide();
            boolean isSpriteGuideGlint = GameWorld.isShowSrpiteGuideGlint();
            boolean isOnLineReward = GameWorld.isShowOnLineReward();
            boolean isOnLineRewardPro = GameWorld.isShowOnLineRewardPro();
            boolean isShowLoginLotteryDraw = GameWorld.isShowLoginLotteryDraw();
            boolean isShowisChargeActivity = GameWorld.isShowisChargeActivity();
            boolean isShowFormation = GameWorld.isShowFormation();
            boolean isShowWoAddReward = GameWorld.isShowisWoAddReward();
            boolean isShowWoAddActivity = GameWorld.isShowisWoAddActivity();
            boolean isShowWorldShop = GameWorld.isShowWorldShop();
            GWidget gw = uiHandler.getGWidgetByEventType(11284);
            if (gw != null) {
                gw.setShow(isbag);
            }

            gw = uiHandler.getGWidgetByEventType(938);
            if (gw != null) {
                gw.setShow(isInTeam);
            }

            gw = uiHandler.getGWidgetByEventType(937);
            if (gw != null) {
                gw.setShow(isWeaponBad);
            }

            gw = uiHandler.getGWidgetByEventType(936);
            if (gw != null) {
                gw.setShow(isNewMail);
            }

            gw = uiHandler.getGWidgetByEventType(935);
            if (gw != null) {
                gw.setShow(isNewAttr);
            }

            gw = uiHandler.getGWidgetByEventType(941);
            if (gw != null) {
                gw.setShow(isPlayerEvent);
            }

            gw = uiHandler.getGWidgetByEventType(942);
            if (gw != null) {
                gw.setShow(isNewChat);
            }

            // These three widgets all follow shop mode.
            gw = uiHandler.getGWidgetByEventType(11224);
            if (gw != null) {
                gw.setShow(isShop);
            }

            gw = uiHandler.getGWidgetByEventType(11236);
            if (gw != null) {
                gw.setShow(isShop);
            }

            gw = uiHandler.getGWidgetByEventType(11235);
            if (gw != null) {
                gw.setShow(isShop);
            }
            
            gw = uiHandler.getGWidgetByEventType(11319);
            if (gw != null) {
                gw.setShow(GameWorld.TAG_IS_AUTO_FIGHT_FLAG);
            }
            
            gw = uiHandler.getGWidgetByEventType(11318);
            if (gw != null) {
                gw.setShow(isSpriteGuide);
            }
            
            gw = uiHandler.getGWidgetByEventType(11347);
            if (gw != null) {
                gw.setShow(isSpriteGuideGlint);
            }
            
            gw = uiHandler.getGWidgetByEventType(11344);
            if (gw != null) {
                gw.setShow(isShowLoginLotteryDraw);
            }
            
            gw = uiHandler.getGWidgetByEventType(11348);
            if (gw != null) {
                gw.setShow(isOnLineReward);
            }
                        
            gw = uiHandler.getGWidgetByEventType(11349);
            if (gw != null) {
                gw.setShow(isOnLineRewardPro);
            }
            
            gw = uiHandler.getGWidgetByEventType(11321);
            if (gw != null) {
                gw.setShow(isShowWorldShop);
            }

            //更新角色等级
            GIcon l = (GIcon) uiHandler.getGWidgetByEventType(11323);
            if (l != null) {
            	 l.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(false,(byte)0), 0, 3);
            }
            
            // These markers are always hidden here, whatever state the player is in.
            gw = uiHandler.getGWidgetByEventType(11325);
            if (gw != null) {
                gw.setShow(false);
            }
            
            gw = uiHandler.getGWidgetByEventType(51);
            if (gw != null) {
                gw.setShow(GameCanvas.isshowgamead);
            }
            
            gw = uiHandler.getGWidgetByEventType(11353);
            if (gw != null) {
                gw.setShow(isShowisChargeActivity);
            }
            
           
            gw = uiHandler.getGWidgetByEventType(11355);
            
            if (gw != null) {
                gw.setShow(isShowFormation);
            }
            
            gw = uiHandler.getGWidgetByEventType(11358);
                        
            if (gw != null) {
                gw.setShow(isShowWoAddReward);
            }
            
            gw = uiHandler.getGWidgetByEventType(11359);
            
            if (gw != null) {
                gw.setShow(isShowWoAddActivity);
            }
            
            gw = uiHandler.getGWidgetByEventType(54);
            if (gw != null) {
                gw.setShow(false);
            }
            
            gw = uiHandler.getGWidgetByEventType(11366);
            if (gw != null) {
                gw.setShow(false);
            }
            
            gw = uiHandler.getGWidgetByEventType(11367);
            if (gw != null) {
                gw.setShow(CostReward.isCostRewardOPen);
            }
            
            
            
        } catch (Exception ex) {
        }

    }

    /**
     * Returns 0 when the handler or the widget is missing, so callers can use the height without
     * checking.
     */
    public static int getWorldPlayerInfoHeight(UIHandler uiHandler) {
        int h = 0;
        if (uiHandler != null) {
            GWidget gw = uiHandler.getGWidgetByEventType(921);
            if (gw != null) {
                h = gw.getH();
            }
        }
        return h;
    }
    public static void upateDataToGameAdvertisement(UIHandler uiHandler){
    	try {
    		// Nothing is drawn unless the advertisement flag is on.
    		if (uiHandler == null || !GameCanvas.isshowgamead) {
    			return;
    		} else {
    			GContainer gb = (GContainer)uiHandler.getGWidgetByEventType(51);
    			GGameIcon gfi = (GGameIcon) uiHandler.getGWidgetByEventType(52);
    			if (gfi != null) {
    				Image img = null;
    				// Without advertisement data the image stays null and is still passed on to be
    				// zoomed.
    				if (GameCanvas.advertisementgame != null) {
    					img = Utilities.loadColorImage(GameCanvas.advertisementgame.adImgData, null);
    				}
    				// The image is scaled to the icon's current size, so the icon must be laid out
    				// before this call.
    				gfi.setImage(Utilities.zoomImage(img, gfi.getW(), gfi.getH(),
							true));
    			}
    		}

    	} catch (Exception e) {
		}
    }
    

    public static void updateIdentifyMessageUI(UIHandler gameUI, Item item, Player player, UIHandler updateUIHandler, Item uiitem, int checkRs, String info) {
        UIHandler scrollUI = updateUIHandler;
        // A new scroll window is made only when none is given; otherwise the one given is reused
        // and refilled.
        if (updateUIHandler == null) {
            scrollUI = UIHandler.createAreaMessageWin(null, null, null, UIAction.getUIActionInstance(), (byte) 17, gameUI);
        }
        UIObject uiObject = UIObject.getUIObj(scrollUI);
        uiObject.setItem(uiitem);        
        uiObject.setPlayer(player);
        // The check result is kept on the UI object so the menu handlers can read it later.
        uiObject.intValue1 = checkRs;
        Vector vMenu = new Vector();
        vMenu.addElement(GameText.getText(4));
        vMenu.addElement(GameText.getText(152));
        // A check result of 2 drops the third menu entry, so only two choices are shown.
        if (checkRs != 2) {
            vMenu.addElement(GameText.getText(153));
        }

        UIHandler.updateAreaMessageWindowInfo(scrollUI, info, Tool.getStringArrayByVector(vMenu), item);
    }


    //子界面标识码


	/**
	 * 刷新竞技场界面
	 * @param uiHandler
	 * @param isInit
	 */

    public static void updateArenaUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null)
            return;
        // Any exception during the refresh is caught and the method simply returns, leaving the
        // widgets as far as they were updated.
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }
            Arena arena = uiObj.getArena();
            if (arena == null) {
                return;
            }
            // The time and count label positions are taken only at init and kept in the arena's
            // draw coordinates for drawing numbers there.
            if (isInit) {
                GLabel label_time = (GLabel) uiHandler.getGWidgetByEventType(20504);
                if (label_time != null) {
                    arena.drawXY[0][0] = label_time.getAbsX();
                    arena.drawXY[0][1] = label_time.getAbsY();
                }
                GLabel label_num = (GLabel) uiHandler.getGWidgetByEventType(20505);
                if (label_num != null) {
                    arena.drawXY[1][0] = label_num.getAbsX();
                    arena.drawXY[1][1] = label_num.getAbsY();
                }
            }

            //处理列表
            GWindow listWindows = uiHandler.getGWindowByEventType(20501);
            if (listWindows != null) {
                // Gives the list a focused row when none is set, so list navigation has a start
                // point.
                if (listWindows.focusWidget == null) {
                    listWindows.setFirstFocus();
                }
                {
                    GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20518);
                    if (label != null) {
                        // The toggle text shows the other mode from the current one: without an
                        // arena state it offers switching to spectating, otherwise switching to
                        // challenging.
                        if (uiObj.intValue1 == Arena.STATUS_NONE) {
                            label.setText("切换观战");
                        } else {
                            label.setText("切换挑战");
                        }
                    }
                }

                GContainer containerlist;
                for (int i = 0; i < listWindows.getChildNum(); i++) {
                    containerlist = (GContainer) listWindows.getJavaChild(i);
                    if (containerlist == null) {
                        continue;
                    }
                    GContainer containercon = (GContainer) containerlist.getJavaChildByEvent(20507);
                    if (containercon == null)
                        continue;

                    // Row i of the list shows the player at index i of the arena; a missing player
                    // hides the row's content container and status label.
                    Player playerlistdata = arena.getPlayerfromIndex(i);
                    // The row keeps the player as its object, and an empty row is given null here
                    // before being hidden.
                    containerlist.setObj(playerlistdata);

                    GLabel label1 = (GLabel) containerlist.getJavaChildByEvent(20513);
                    if (label1 != null) {
                        if (playerlistdata != null) {
                            label1.setShow(true);
                            // Status labels show text 215 when the player has no arena state and
                            // text 181 when in a fight; other states show an empty string.
                            if (playerlistdata.arenaStutas == Arena.STATUS_NONE) {
                                label1.setText(GameText.getText(215));
                            } else if (playerlistdata.arenaStutas == Arena.STATUS_PK) {
                                label1.setText(GameText.getText(181));
                            } else {
                                label1.setText("");
                            }
                        } else {
                            label1.setShow(false);
                        }
                    }
                    if (playerlistdata == null) {
                        containercon.setShow(false);
                        continue;
                    } else {
                        containercon.setShow(true);
                    }

                    // 人物头像
                    GGameIcon gameheadIcon = (GGameIcon) containercon.getJavaChildByEvent(20508);
                    if (gameheadIcon != null) {
                        // A new head sprite is built from the player's icon on each refresh.
                        GameSprite headSprite = GameSprite.createOtherHeadSpriteByIcon(playerlistdata.getIcon1());
                        headSprite.setRotate(true);
                        gameheadIcon.setSprite(headSprite);
                    }

                    //等级显示
                    GImageNumer imageNumber = (GImageNumer) containercon.getJavaChildByEvent(20509);
                    if (imageNumber != null) {
                        imageNumber.setNumerString(String.valueOf(playerlistdata.getLevel()));
                    }

                    //职业
                    GLabel label2 = (GLabel) containercon.getJavaChildByEvent(20510);
                    if (label2 != null) {
                        String job = Define.getJobString(playerlistdata.getJob());
                        label2.setText(job);
                    }

                    //积分
                    GLabel label3 = (GLabel) containercon.getJavaChildByEvent(20511);
                    if (label3 != null) {
                        label3.setText(playerlistdata.arenaPoint + "");
                    }

                    //胜率
                    GLabel label4 = (GLabel) containercon.getJavaChildByEvent(20512);
                    if (label4 != null) {
                        // The win count is shown with a percent sign as it is.
                        label4.setText(playerlistdata.Pkwincount + "" + "%");
                    }

                    //等级文本
                    GLabel label5 = (GLabel) containercon.getJavaChildByEvent(20514);
                    if (label5 != null) {
                        String text1 = GameText.getText(177);
                        String s_mood = String.valueOf(playerlistdata.getLevel());
                        // Text 177 is filled with the player's level.
                        text1 = Utilities.manageString(text1, s_mood);
                        label5.setText(text1);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the team boss window; layout and boss assignment happen only at init, while boss
     * images are refreshed every call.
     */
    public static void updateTeamBossUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null)
            return;
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }
            TeamBoss tb = uiObj.getTeamBoss();
            if (tb == null) {
                return;
            }

            GWindow bossWindow = uiHandler.getGWindowByEventType(20001);
            if (isInit && bossWindow != null) {
                if (bossWindow.focusWidget == null) {
                    bossWindow.setFirstFocus();
                }
                bossWindow.setXYMove(true);
                // One rectangle per child window is kept as x, y, width and height, and the array
                // is rebuilt on every init so its length follows the current child count.
                tb.bossXY = new int[bossWindow.getChildNum()][4];
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GWidget gw = bossWindow.getJavaChild(i);
                    if (gw != null) {
                        tb.bossXY[i][0] = gw.getAbsX();
                        tb.bossXY[i][1] = gw.getAbsY();
                        tb.bossXY[i][2] = gw.getW();
                        tb.bossXY[i][3] = gw.getH();
                    }
                }

                // 绘制数字
                {
                    GLabel label_time = (GLabel) uiHandler.getGWidgetByEventType(20004);
                    if (label_time != null) {
                        tb.drawXY[0][0] = label_time.getAbsX();
                        tb.drawXY[0][1] = label_time.getAbsY();
                    }
                    GLabel label_bossNo = (GLabel) uiHandler.getGWidgetByEventType(20005);
                    if (label_bossNo != null) {
                        tb.drawXY[1][0] = label_bossNo.getAbsX();
                        tb.drawXY[1][1] = label_bossNo.getAbsY();
                    }
                    GLabel label_score = (GLabel) uiHandler.getGWidgetByEventType(20006);
                    if (label_score != null) {
                        tb.drawXY[2][0] = label_score.getAbsX();
                        tb.drawXY[2][1] = label_score.getAbsY();
                    }
                }

                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GIcon bgi = (GIcon) bossWindow.getJavaChild(i);
                    if (bgi != null) {
                        Boss boss = tb.getBossByIndex(i);
                        if (boss != null) {
                            // The boss remembers which icon slot shows it, and the icon keeps the
                            // boss as its object for the redraw loop below.
                            boss.uiPos = (byte) i;
                            bgi.setObj(boss);
                            bgi.setShow(true);
                        } else {
                            bgi.setShow(false);
                        }
                    }
                }
            }

            if (bossWindow != null) {
                //设置boss图形
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GIcon gi = (GIcon) bossWindow.getJavaChild(i);
                    if (gi != null) {
                        // The boss comes from the icon's object set during init, so on a non-init
                        // refresh the icons keep the bosses assigned at init.
                        Boss boss = (Boss) gi.getObj();
                        // The image index comes from the boss; icons hidden at init still get
                        // their image set here.
                        int imgindex = TeamBoss.getImgByBoss(boss);
                        gi.setIconData(tb.imageSet, imgindex, 0, 3);
                    }
                }


            }

        } catch (Exception e) {

        }
    }


	/**
	 * 刷新国家boss
	 * @param uiHandler
	 * @param isInit
	 */

    public static void updateCountryBossUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null)
            return;
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }
            CountryBoss cb = uiObj.getCountryBoss();
            if (cb == null) {
                return;
            }

            {
                //资源显示
                GGameBar gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12005);
                if (gamebar != null) {
                    // Each bar shows the stock out of its total, and the label next to it shows
                    // the part still missing, total minus stock; with a total of 500 and 320 held
                    // it shows 180.
                    gamebar.setValue(cb.countryallIron, cb.countryIron);
                }
                GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(12006);
                if (glabel != null) {
                    glabel.setText((cb.countryallIron - cb.countryIron) + "");
                }

                gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12007);
                if (gamebar != null) {
                    gamebar.setValue(cb.countryallRock, cb.countryRock);
                }
                glabel = (GLabel) uiHandler.getGWidgetByEventType(12008);
                if (glabel != null) {
                    glabel.setText((cb.countryallRock - cb.countryRock) + "");
                }

                gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12009);
                if (gamebar != null) {
                    gamebar.setValue(cb.countryallWood, cb.countryWood);
                }
                glabel = (GLabel) uiHandler.getGWidgetByEventType(12010);
                if (glabel != null) {
                    glabel.setText((cb.countryallWood - cb.countryWood) + "");
                }

                gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12011);
                if (gamebar != null) {
                    gamebar.setValue(cb.countryallmoney1, cb.countrymoney1);
                }
                glabel = (GLabel) uiHandler.getGWidgetByEventType(12012);
                if (glabel != null) {
                    glabel.setText((cb.countryallmoney1 - cb.countrymoney1) + "");
                }
            }

            GWindow bossWindow = uiHandler.getGWindowByEventType(12001);
            if (isInit && bossWindow != null) {
                if (bossWindow.focusWidget == null) {
                    bossWindow.setFirstFocus();
                }
                bossWindow.setXYMove(true);
                // Same rectangle layout as the team boss window: x, y, width, height per child.
                cb.bossXY = new int[bossWindow.getChildNum()][4];
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GWidget gw = bossWindow.getJavaChild(i);
                    if (gw != null) {
                        cb.bossXY[i][0] = gw.getAbsX();
                        cb.bossXY[i][1] = gw.getAbsY();
                        cb.bossXY[i][2] = gw.getW();
                        cb.bossXY[i][3] = gw.getH();
                    }
                }

                // 绘制数字
                {
                    GLabel label_time = (GLabel) uiHandler.getGWidgetByEventType(12004);
                    if (label_time != null) {
                        cb.drawXY[0][0] = label_time.getAbsX();
                        cb.drawXY[0][1] = label_time.getAbsY();
                    }
                }

            }

            if (bossWindow != null) {
                //设置boss列表
                GIcon gi;
                //设置boss对象
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    gi = (GIcon) bossWindow.getJavaChild(i);
                    if (gi != null) {
                        Boss boss = cb.getBossByIndex(i);
                        if (boss != null) {
                            gi.setObj(boss);
                            gi.setShow(true);
                        } else {
                            gi.setShow(false);
                        }
                    }
                }
                //设置图形
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    gi = (GIcon) bossWindow.getJavaChild(i);
                    if (gi != null) {
                        Boss boss = (Boss) gi.getObj();
                        // A boss with no count left is drawn with image 4 in place of its own
                        // icon.
                        if (boss.num <= 0) {
                            gi.setIconData(cb.imageSet, 4, 0, 3);
                        } else {
                            gi.setIconData(cb.imageSet, boss.icon, 0, 3);
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the refresh runs to the end; a missing handler, data object or war,
     * or any exception, gives false.
     */
    public static boolean updateCountryWarUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null) {
            return false;
        }

        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return false;
            }
            CountryWar cw = uiObj.getCountryWar();
            if (cw == null) {
                return false;
            }

            GWindow buildWindow = uiHandler.getGWindowByEventType(13001);
            if (isInit) {
                if (buildWindow != null) {
                    if (buildWindow.focusWidget == null) {
                        buildWindow.setFirstFocus();
                    }
                    buildWindow.setXYMove(true);
                }

                for (int i = 0; buildWindow != null && i < buildWindow.getChildNum(); i++) {
                    GWidget gw = buildWindow.getJavaChild(i);
                    if (null == gw) {
                        continue;
                    }
                    // 控件事件号减一即建筑位置
                    int buildPos = gw.getEventType() - 1;
                    if (buildPos < 0 || buildPos >= 12) {
                        continue;
                    }
                    cw.buildXY[buildPos][0] = gw.getAbsX();
                    cw.buildXY[buildPos][1] = gw.getAbsY();
                    cw.buildXY[buildPos][2] = gw.getW();
                    cw.buildXY[buildPos][3] = gw.getH();
                }

                {
                    GLabel info = (GLabel) uiHandler.getGWidgetByEventType(13005);
                    if (info != null) {
                        // The info text is drawn two pixels right of and below the label's
                        // top-left corner, so a label at (100, 40) draws at (102, 42).
                        cw.drawXY[0][0] = info.getAbsX() + 2;
                        cw.drawXY[0][1] = info.getAbsY() + 2;
                    }
                    GLabel attack = (GLabel) uiHandler.getGWidgetByEventType(13006);
                    if (attack != null) {
                        cw.drawXY[1][0] = attack.getAbsX();
                        cw.drawXY[1][1] = attack.getAbsY();
                    }
                    GLabel defend = (GLabel) uiHandler.getGWidgetByEventType(13007);
                    if (defend != null) {
                        cw.drawXY[2][0] = defend.getAbsX();
                        cw.drawXY[2][1] = defend.getAbsY();
                    }
                }
            }


            //设置建筑信息
            if (buildWindow != null && cw.buildList != null) {
                for (int i = 0; i < buildWindow.getChildNum(); i++) {
                    GIcon gi = (GIcon) buildWindow.getJavaChild(i);
                    if (gi != null) {
                        // The slot comes from the event type minus one, the same mapping used when
                        // the building rectangles were recorded during init.
                        int buildPos = gi.getEventType() - 1;
                        gi.setIconData(cw.imageSet, cw.getBuildIcon(buildPos), 0, 3);
                    }
                }
            }

            return true;
        } catch (Exception e) {

        }


        return false;
    }
        /**
         * Creates the army list UI from layout 131 for the given war, sub type and building
         * position, focusing the requested menu entry.
         */
        public static void createCountryWarArmyListUI(CountryWar cw, byte subType, int buildPos, int curSelectMenu) {
        if (null == cw) {
            return;
        }

        UIHandler uiHandler = null;
        uiHandler = UIHandler.createUIFromXML(131);
        uiHandler.setDefaultListener();
        uiHandler.show();
        uiHandler.setSubType(subType);

        UIObject uiObj = UIObject.getUIObj(uiHandler); // 创建数据对象
        // -1 is the starting filter value; intValue2 keeps the building position for the army
        // list.
        uiObj.intValue1 = -1;
        uiObj.intValue2 = buildPos;
        uiObj.setCountryWar(cw);

        GWindow listWindow = uiHandler.getGWindowByEventType(13104);
        if (listWindow != null) {
            // Rows per page equal the number of child rows in the list window.
            uiObj.setPageDisplayNum(listWindow.getChildNum());
        }

        GWindow menuWindow = uiHandler.getGWindowByEventType(13110);
        if (null == menuWindow) {
            return;
        }

        // The menu entry whose event type equals curSelectMenu gets focus; if none matches, focus
        // goes to the first entry.
        GWidget focus = menuWindow.getJavaChildByEvent(curSelectMenu);
        if (focus != null) {
            menuWindow.setFocus(focus);
        } else {
            menuWindow.setFirstFocus();
        }

        // The list is initialised before the handler is added, so it appears with its tab and
        // filter already set.
        updateCountryWarArmyListUI(uiHandler, true);
        addUI(uiHandler);
    }

    /**
     * With initUI the tab's header, filter and page data are set up; without it the visible rows
     * are filled. Returns true only on those paths.
     */
    public static boolean updateCountryWarArmyListUI(UIHandler uiHandler, boolean initUI) {
        if (null == uiHandler) {
            return false;
        }
        try {
            int subType = uiHandler.getSubType();
            UIObject uiObj = uiHandler.getUIObject();
            if (null == uiObj) {
                return false;
            }
            CountryWar cw = uiObj.getCountryWar();
            if (null == cw) {
                return false;
            }

            GWindow menuWindow = uiHandler.getGWindowByEventType(13110);
            if (null == menuWindow) {
                return false;
            }
            if (menuWindow.focusWidget == null) {
                menuWindow.setFirstFocus();
            }

            // The menu window is given a first focus above, so the focused widget's event type
            // picks the tab: 13111 or 13112.
            int selMenu = menuWindow.focusWidget.getEventType();
            if (initUI) {
                GLabel label = (GLabel) uiHandler.getGWidgetByEventType(13102);
                GLabel emptyInfo = (GLabel) uiHandler.getGWidgetByEventType(13103);

                if (selMenu == 13111) {
                    if (subType == 0) {
                        WarBuild build = cw.getBuildByPos(uiObj.intValue2);
                        if (null != label && null != build) {
                            label.setText(Utilities.manageString("%U  耐久度:%U", new String[]{build.buildName, "" + build.buildHP}));
                        }
                        if (null != emptyInfo) {
                            emptyInfo.setShow(true);
                            emptyInfo.setText("加入军队");
                            // The empty-info label is given event 30050 in this case and 30058 in
                            // the filter case, so later lookups must use those event types.
                            uiHandler.changeEventGWidget(emptyInfo, 30050);
                        }
                        // On subType 0 the list is limited to the building at the position passed
                        // in when the UI was created.
                        uiObj.intValue1 = uiObj.intValue2;
                    } else if (subType == 1) {
                        if (null != label) {
                            label.setText("");
                        }
                        if (null != emptyInfo) {
                            emptyInfo.setShow(true);
                            emptyInfo.setText("筛选");
                            uiHandler.changeEventGWidget(emptyInfo, 30058);
                        }
                        {
                            // -2 marks the filter state on subType 1, distinct from -1 which is
                            // used for the reserve tab and before init.
                            uiObj.intValue1 = -2;
                        }
                    }
                } else if (selMenu == 13112) {
                    if (null != label) {
                        label.setText("预备军加入出战军后才可战斗！");
                    }
                    if (null != emptyInfo) {
                        emptyInfo.setShow(false);
                    }
                    uiObj.intValue1 = -1;
                }
                // Page data is fetched only after intValue1 has been set for the chosen tab, since
                // it holds the list filter.
                uiObj.getPageData();
                return true;
            } else {
                if (subType == 1) {
                    // Looked up by 30058, the event type the filter label receives during init
                    // when subType is 1.
                    GLabel emptyInfo = (GLabel) uiHandler.getGWidgetByEventType(30058);
                    if (emptyInfo != null) {
                        // A negative intValue1 means no building filter is chosen, so the label
                        // shows the plain filter text; otherwise it shows the chosen building's
                        // name.
                        if (uiObj.intValue1 < 0) {
                            emptyInfo.setText("筛选");
                        } else {
                            emptyInfo.setText(CountryWar.getBuildName(uiObj.intValue1, true));
                        }
                    }
                }

                GWindow listWindow = uiHandler.getGWindowByEventType(13104);
                if (listWindow != null) {
                    if (listWindow.focusWidget == null) {
                        listWindow.setFirstFocus();
                    }
                    for (int i = 0; i < listWindow.getChildNum(); i++) {
                        GContainer containerlist = (GContainer) listWindow.getJavaChild(i);
                        if (containerlist == null) {
                            continue;
                        }

                        WarArmy armydata = cw.getArmyByList(i);
                        // Armies with status 1 are treated as empty rows, so the row's object is
                        // cleared and its labels are hidden like an unused slot.
                        if (armydata != null && armydata.isStatus(1))
                            armydata = null;
                        containerlist.setObj(armydata);
                        GLabel armyInfo = (GLabel) containerlist.getJavaChildByEvent(13106);
                        if (armyInfo != null) {
                            armyInfo.setShow(false);
                            if (armydata != null) {
                                String testargmy = armydata.getArmyInfo1();
                                if (armydata.isMyArmy()) {
                                    testargmy = PowerString.makeColorString(testargmy, 0xFF00);
                                }
                                armyInfo.setShow(true);
                                armyInfo.setPowerText(testargmy);
                            }
                        }

                        Vector menu = new Vector();
                        Vector event = new Vector();

                        // The menu texts and events for this row depend on which menu tab is
                        // focused; a null army is passed through for empty rows.
                        WarArmy.getMenuAndEvent(armydata, menu, event, selMenu, false);
                        GLabel Info = (GLabel) containerlist.getJavaChildByEvent(13107);
                        if (Info != null) {
                            String dsc = null;
                            if (menu != null && !menu.isEmpty()) {
                                dsc = (String) menu.elementAt(0);
                            }
                            Info.setText(dsc);
                            Info.setShow(dsc != null);

                        }


                        // The second menu entry fills the second label; the first label is filled
                        // from the first entry above.
                        Info = (GLabel) containerlist.getJavaChildByEvent(13108);
                        if (Info != null) {
                            String dsc = null;
                            if (menu != null && !menu.isEmpty()) {
                                dsc = (String) menu.elementAt(1);
                            }
                            Info.setText(dsc);
                            Info.setShow(dsc != null);
                        }



                    }

                    // Returns true only when the list window exists; otherwise falls through to
                    // false.
                    return true;
                }

            }
        } catch (Exception e) {

        }
        return false;
    }



	
	/** 创建戍守 */
	public static void createWarBuildInfo(UIHandler parentUI, CountryWar warObj, int buildPos){
		//范围检测
		if(warObj==null) return;
		WarBuild warBuild = warObj.getBuildByPos(buildPos);
		if(warBuild==null) return;
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		boolean isEnemy = warObj.isEnemyBuildPos(buildPos);
		// The first entry attacks when the position belongs to the enemy and garrisons otherwise;
		// both use event 30050.
		Tool.addChoiceMenu(menuV, (isEnemy ? "进攻" : "驻守")+CountryWar.getBuildName(buildPos, false), eventV, 30050);
		// Players allowed to operate the army get the manage entry, others only view; both use
		// event 30069.
		boolean isManager = CountryWar.isOpeArmy(GameWorld.myPlayer);
		Tool.addChoiceMenu(menuV, isManager ? "管理军队" : "查看军队", eventV, 30069);
		// The last entry closes the menu with event -1.
		Tool.addChoiceMenu(menuV, GameText.getText(4), eventV, -1);
		String showInfo = warBuild.getInfo();
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createAreaMessageWin(showInfo, strs, eventV, UIAction.getUIActionInstance(), (byte) 19, parentUI);
	}
	
	/** 创建战场士兵菜单 */
	public static void createWarArmyPopupMenu(UIHandler parentUI, WarArmy selectTeam){
		//范围检测
		if(parentUI==null||selectTeam==null) return;
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		int tabEventType = 13111;//页签
		GWindow tabWindow = parentUI.getGWindowByEventType(13110);
		// The menu depends on the focused tab, defaulting to 13111 when no tab window or focus
		// exists.
		if(tabWindow!=null&&tabWindow.focusWidget!=null) tabEventType = tabWindow.focusWidget.getEventType();
		WarArmy.getMenuAndEvent(selectTeam, menuV, eventV, tabEventType, true);
		Tool.addChoiceMenu(menuV, GameText.getText(4), eventV, -1);
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createChoiceMenu(strs, eventV, -1, UIAction.getUIActionInstance(), (short) 27, parentUI);
	}
	
	/** 创建战场能力菜单 */
	public static void createWarPowerMenu(UIHandler parentUI){
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		Tool.addChoiceMenu(menuV, "视察战况", eventV, 30059);
		Tool.addChoiceMenu(menuV, "战场军队", eventV, 30053);
		Tool.addChoiceMenu(menuV, "军事谋略", eventV, 30061);
		Tool.addChoiceMenu(menuV, "战场排行", eventV, 30054);
		Tool.addChoiceMenu(menuV, "国家信息", eventV, 30070);
		Tool.addChoiceMenu(menuV, GameText.getText(4), eventV, -1);
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createChoiceMenu(strs, eventV, -1, UIAction.getUIActionInstance(), (short) 26, parentUI);
	}
	
	/**创建建筑选择菜单 */
	public static void createWarBuildSelectMenu(UIHandler parentUI){
		Vector menuV = new Vector();//类选择菜单
		Vector eventV = new Vector();//事件类型
		// The all entry carries -2 so it cannot clash with building positions 0 to 11.
		menuV.addElement("全部");eventV.addElement(new Integer(-2));
		for(int i=0; i<12; i++){
			menuV.addElement(CountryWar.getBuildName(i, true));
			eventV.addElement(new Integer(i));
		}
		menuV.addElement(GameText.getText(4));
		// A null event marks the closing entry in this menu.
		eventV.addElement(null);
		String[] strs = Tool.getStringArrayByVector(menuV);//缺省显示字符串
		createChoiceMenu(strs, eventV, -1, UIAction.getUIActionInstance(), (short) 28, parentUI);
	}
	
	//==========================================
	//========组队=============================
	//==========================================
	/** 组队信息UI */
	public static void createMyTeamUI(CountryWar warObj){
		// A player not in a team gets only a message, and no window is opened.
		if(!GameWorld.myPlayer.isPlayerTeam()){
			alertMessage("你还没有开始组队呢，军队中只有你一人！");
			return;
		}
		
		UIHandler ui = createUIFromXML(133);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		ui.setDefaultListener();
		ui.show();
		updateMyTeamUI(ui);
		addUI(ui);
	}

	public static void updateMyTeamUI(UIHandler ui){
		if(ui==null) return;
		try{
			GWindow window = ui.getGWindowByEventType(13301);
			if(window==null) return;
			if(window.focusWidget==null) window.setFirstFocus();
			Vector modelV = GameWorld.getTypeModel(7);
			// One row per child of the window; rows beyond the team size get a null model so their
			// contents are cleared.
			for(int i=0; i<window.getChildNum(); i++){
				Model model = null;
				if(!Tool.isArrayIndexOutOfBounds(i, modelV)) model = (Model)modelV.elementAt(i);
				GContainer container = (GContainer)window.getJavaChild(i);
				container.setObj(model);
				updateDataToModelInfo(container, model, 5);
			}
		}catch (Exception e) {
		}
	}
	
	//==========================================
	//========国家战场=========================
	//==========================================
	/** 行营 */
	public static void createCountryWarOpeBuild(CountryWar warObj, WarArmy warArmy, UIHandler parent){
		// The safe lock check comes first, so a failed check opens nothing.
		if (!SafeLock.doSafeLockVerify()) return;
		if(warObj==null||warArmy==null) return;
		UIHandler ui = createUIFromXML(132);
		ui.setParent(parent);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		uiObj.setWarArmy(warArmy);
		ui.setDefaultListener();
		ui.show();
		GWindow window = ui.getGWindowByEventType(13201);
		if(window!=null){
			window.setFirstFocus();
			window.setXYMove(true);
		}
		addUI(ui);
	}
	
	/** 战场计谋列表 */
	public static void createCountryWarCommandListUI(CountryWar warObj){
		if(warObj==null) return;
		// The command list is fetched before the window is created; on failure only an alert is
		// shown.
		boolean result = CountryWar.doCommandList(warObj);
		if(!result){
			alertMessage("获取战场计谋列表出错");
			return;
		}
		UIHandler ui = createUIFromXML(135);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		ui.setDefaultListener();
		ui.show();
		updateCountryWarCommandListUI(ui);
		addUI(ui);
	}
	
	public static void updateCountryWarCommandListUI(UIHandler ui){
		if(ui==null) return;
		try{
			UIObject uiObj = ui.getUIObject();//获取UIObject
			if(uiObj==null) return;
			CountryWar warObj = uiObj.getCountryWar();
			if(warObj==null) return;
			GWindow window = ui.getGWindowByEventType(13501);
			if(window==null) return;
			//清空
			window.takeAway();
			GContainer lib2Container = (GContainer)ui.getGWidgetByEventType(13502);
			if(lib2Container==null) return;
			GLabel lib2Title = (GLabel)ui.getGWidgetByEventType(13506);
			if(lib2Title==null) return;
			// List 1 is added before list 2, each under its own cloned title, so the order on
			// screen follows this call order.
			udpateCommandContainer(warObj.command1List, window, lib2Container, lib2Title, 
					Utilities.manageString("指令%U", "1"));
			udpateCommandContainer(warObj.command2List, window, lib2Container, lib2Title, 
					Utilities.manageString("指令%U", "2"));
			//定位显示
			if(window.focusWidget==null) window.setFirstFocus();
			window.show();//显示
		}catch (Exception e) {
		}
	}
	
	/** 计谋列表 */
	public static void udpateCommandContainer(Vector commandList, GWindow listWindow, GContainer lib2Container, GLabel lib2Title, String title){
		// An empty or null command list adds nothing, not even its title.
		if(commandList==null||commandList.size()<=0) return;
		//添加标题
		GLabel titleLabel = (GLabel)lib2Title.getClone();
		titleLabel.setText(title);
		listWindow.add(titleLabel);//添加标题
		//添加对象
		for(int i=0; i<commandList.size(); i++){
			WarCommand command = (WarCommand)commandList.elementAt(i);
			if(command==null) continue;
			GContainer container = (GContainer)lib2Container.getClone();//克隆容器
			container.setObj(command);
			GLabel dengjiLabel = (GLabel)container.getJavaChildByEvent(13503);
			if(dengjiLabel!=null) dengjiLabel.setPowerText(command.getNameInfo());
			listWindow.add(container);//添加容器
		}
	}
	
	/** 战场状况UI（阵营） */
	public static void createCountryWarStatusUI(CountryWar warObj){
		if(warObj==null) return;
		// Cached status parameters are cleared before the window is built so the first refresh
		// starts from fresh data.
		warObj.clearWarStatusParam();//清空缓存参数
		UIHandler ui = createUIFromXML(143);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountryWar(warObj);
		ui.setDefaultListener();
		ui.show();
		updateCountryWarStatusUI(ui);
		addUI(ui);
	}
	
	/** 更新战场状态信息UI */
	public static void updateCountryWarStatusUI(UIHandler ui){
		if(ui==null) return;
		try{
			UIObject uiObj = ui.getUIObject();//UIObject
			if(uiObj==null) return;
			CountryWar warObj = uiObj.getCountryWar();
			if(warObj==null) return;//国家战场
			//显示tab信息
			GWindow tabWindow = ui.getGWindowByEventType(14305);
			if(tabWindow==null) return;
			if(tabWindow.focusWidget==null) tabWindow.setFirstFocus();
			// setFirstFocus is called just above, so focusWidget is expected to be set here; if it
			// is still null the exception is swallowed and nothing is drawn.
			int eventType = tabWindow.focusWidget.getEventType();//初始化类型
			//显示内容
			GWindow window = ui.getGWindowByEventType(14304);
			if(window==null) return;
			// The content window is cleared on every refresh so rows from the previous tab or
			// refresh do not pile up.
			window.takeAway();//清空
			//获取显示标题
			GLabel title1Label = (GLabel)ui.getGWidgetByEventType(14301);
			GLabel title2Label = (GLabel)ui.getGWidgetByEventType(14302);
			GLabel title3Label = (GLabel)ui.getGWidgetByEventType(14303);
			if(eventType==14306){//战场建筑状态
				if(title1Label!=null) title1Label.setText("位置");
				if(title2Label!=null) title2Label.setText("耐久");
				if(title3Label!=null) title3Label.setText("军队/士兵");
				//模板对象
				GContainer buildContainer = (GContainer)ui.getGWidgetByEventType(14308);
				if(buildContainer==null) return;
				// One row is cloned from template 14308 per non-null building; empty slots of
				// buildList are skipped, so rows may be fewer than the array length.
				for(int i=0; i<warObj.buildList.length; i++){
					GContainer container = (GContainer)buildContainer.getClone();
					if(container==null) continue;
					WarBuild build = warObj.buildList[i];
					if(build==null) continue;
					GLabel buildNameLabel = (GLabel)container.getJavaChildByEvent(14309);
					if(buildNameLabel!=null) buildNameLabel.setText(build.buildName);
					GLabel buildHPLabel = (GLabel)container.getJavaChildByEvent(14310);
					if(buildHPLabel!=null) buildHPLabel.setText(build.getHPInfo());
					GLabel buildArmyNumLabel = (GLabel)container.getJavaChildByEvent(14311);
					if(buildArmyNumLabel!=null) buildArmyNumLabel.setText(build.getArmyNumInfo());
					//添加到window中
					window.add(container);
				}
			}else if(eventType==14316){//回合信息（武将战况信息）
				if(title1Label!=null) title1Label.setText("回合战况");
				if(title2Label!=null) title2Label.setText("");
				if(title3Label!=null) title3Label.setText("");
				//模板对象
				GTextArea bajiaoObj = (GTextArea)ui.getGWidgetByEventType(14317);
				if(bajiaoObj==null) return;
				if(warObj.reportList==null) return;
				// Blank report lines are skipped; each other line gets its own cloned text area.
				for(int i=0; i<warObj.reportList.size(); i++){
					String reportInfo = (String)warObj.reportList.elementAt(i);
					if(Tool.isNullText(reportInfo)) continue;
					GTextArea textArea = (GTextArea)bajiaoObj.getClone();
					if(textArea!=null) textArea.setText(reportInfo);
					window.add(textArea);
				}
			}else if(eventType==14307){//出战军
				if(title1Label!=null) title1Label.setText("位置");
				if(title2Label!=null) title2Label.setText("出战军");
				if(title3Label!=null) title3Label.setText("");
				//模板对象
				GContainer armyContainer = (GContainer)ui.getGWidgetByEventType(14312);
				if(armyContainer==null) return;
				if(warObj.viewArmyList==null) return;
				for(int i=0; i<warObj.viewArmyList.size(); i++){
					WarArmy warArmy = (WarArmy)warObj.viewArmyList.elementAt(i);
					if(warArmy==null) continue;
					GContainer container = (GContainer)armyContainer.getClone();//克隆容器
					if(container==null) continue;
					container.setObj(warArmy);
					GLabel armyLabel = (GLabel)container.getJavaChildByEvent(14313);
					if(armyLabel!=null) armyLabel.setText(warArmy.getArmyInfo2());
					//添加到window中
					window.add(container);
				}
			}
			//定位显示
			if(window.focusWidget==null) window.setFirstFocus();
			window.show();//显示
		}catch (Exception e) {
		}
	}
	
	//==========================================
	//========国家阵营==========================
	//==========================================
	/** 显示国家信息UI */
	public static void createCountryArmyUI(){
		Country country = Country.doGetCampInfo();//获取国家信息
		if(country==null) return;
		UIHandler ui = createUIFromXML(136);
		UIObject uiObj = UIObject.getUIObj(ui);//UIObject
		uiObj.setCountry(country);
		ui.setDefaultListener();
		ui.show();
		updateCountryArmyUI(ui, country, true);
		addUI(ui);
	}

	/** 更新国家信息 */
	public static void updateCountryArmyUI(UIHandler ui, Country country, boolean isInitAdd){
		if(ui==null) return;
		try{
			GContainer frameContainer = ui.getFrameContainer();
			GWidget widget;
			// On first build all three tab panels are detached from the frame, so only the panel
			// of the focused tab is attached below.
			if(isInitAdd){
				widget = ui.getGWidgetByEventType(13631);
				frameContainer.remove(widget, false);
				widget = ui.getGWidgetByEventType(13809);
				frameContainer.remove(widget, false);
				widget = ui.getGWidgetByEventType(13906);
				frameContainer.remove(widget, false);
			}
			// With no tab window or no focused tab, the official info tab 13623 is used.
			int eventType = 13623;
			GWindow tabWindow = ui.getGWindowByEventType(13630);
			if(tabWindow!=null&&tabWindow.focusWidget!=null) eventType = tabWindow.focusWidget.getEventType();
			if(tabWindow!=null){//定位 默认选择
				widget = tabWindow.getJavaChildByEvent(eventType);
				tabWindow.setFocus(widget);
			}
			if(isInitAdd){
				//加入容器
				switch (eventType) {
				case 13623:
					widget = ui.getGWidgetByEventType(13631);
					frameContainer.add(widget);
					break;
				case 13624:
					widget = ui.getGWidgetByEventType(13809);
					// The soldier panel is loaded from layout 138 only when first needed; after
					// addEventGWidget the lookup is repeated so the new widget is found.
					if(widget==null){
						UIHandler tempUI = UIHandler.createUIFromXML(138);
						ui.addEventGWidget(tempUI);
						widget = ui.getGWidgetByEventType(13809);
					}
					frameContainer.add(widget);
					break;
				case 13625:
					widget = ui.getGWidgetByEventType(13906);
					// Same lazy load for the build panel from layout 139.
					if(widget==null){
						UIHandler tempUI = UIHandler.createUIFromXML(139);
						ui.addEventGWidget(tempUI);
						widget = ui.getGWidgetByEventType(13906);
					}
					frameContainer.add(widget);
					break;
				default:
					break;
				}
			}
			switch (eventType) {
			case 13623://官方信息
				updateCountryArmyCampUI(ui, country, isInitAdd);
				break;
			case 13624://士兵
				updateCountryArmySoldierUI(ui, country, isInitAdd);
				break;
			case 13625://建筑
				updateCountryArmyBuildUI(ui, country, isInitAdd);
				break;
			default:
				break;
			}
			if(isInitAdd) ui.show();
		}catch (Exception e) {
		}
	}
	
	/** 描述：更新国家军队士兵 */
	public static void updateCountryArmySoldierUI(UIHandler ui, Country country, boolean isInitAdd){
		if(ui==null||country==null) return;
		try{
			UIObject uiObj = ui.getUIObject();//获取UIObject
			if(uiObj==null) return;
			// Any soldierType other than 1 is the apply view: container 13804 is shown and the
			// apply template 13808 fills the list, otherwise 13802 and template 13807.
			boolean isApply = (country.soldierType!=1 ? true : false);//是否为请求士兵
			//挂卸 请求士兵按钮
			GContainer container1 = (GContainer)ui.getGWidgetByEventType(13802);
			if(container1!=null) container1.setShow(!isApply);
			GContainer container3 = (GContainer)ui.getGWidgetByEventType(13804);
			if(container3!=null) container3.setShow(isApply);
			
			GWindow soldierTypeWindow = ui.getGWindowByEventType(13813);
			// Focus is by child index, so soldierType 1 selects the first child; soldierType is
			// assumed to start at 1.
			if(soldierTypeWindow!=null) soldierTypeWindow.setFocus(country.soldierType-1);//选择状态
			
			//更新军衔等级条件
			GLabel rankLabel = (GLabel)ui.getGWidgetByEventType(13803);
			if(rankLabel!=null){
				String text = "筛选";
				if(country.soldierRank>=0) text = Define.getRankString(country.soldierRank);
				rankLabel.setText(text);
			}
			
			//获取库对象
			GContainer soldierLib = null;
			if(isApply){//传递应征兵容器对象
				soldierLib = (GContainer)ui.getGWidgetByEventType(13808);
			}else{//传递士兵容器对象
				soldierLib = (GContainer)ui.getGWidgetByEventType(13807);
			}
			//更新士兵UI及其属性
			GWindow listWindow = ui.getGWindowByEventType(13801);
			if(listWindow==null) return;
			// The list is rebuilt from the chosen template before the loop, so getChildNum below
			// reflects the new rows and also sets the page display count.
			listWindow.updateJavaChild(soldierLib);//更新数据
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			for(int i=0; i<listWindow.getChildNum(); i++){
				//获取对象
				Model model = country.getSoldier(i);
				
				// A soldier whose tab status includes 64 is treated as an empty slot, so its row
				// is cleared like a slot past the end of the list.
				if(model!=null)  if(model.isTabStatus(64)) model = null;

				GContainer container = (GContainer)listWindow.getJavaChild(i);
				if(container!=null) container.setObj(model);
				//更新ui信息
				UIHandler.updateDataToModelInfo(container, model);
			}
			if(listWindow.focusWidget==null) listWindow.setFirstFocus();//设置第一组件对象获得焦点
		}catch (Exception e) {
		}
	}
	
	/** 描述：更新国家军队建筑 */
	public static void updateCountryArmyBuildUI(UIHandler ui, Country country, boolean isInitAdd){
		if(ui==null) return;
		try{
			// The build tab also refreshes the camp part before filling its own list, so both stay
			// in step.
			updateCountryArmyCampUI(ui, country, isInitAdd);
			GWindow listWindow = ui.getGWindowByEventType(13901);
			if(listWindow==null) return;
			// Rows are matched to buildings by index; a row with no building keeps whatever object
			// and labels it had.
			for(int i=0; i<listWindow.getChildNum(); i++){
				WarBuild warBuild = country.getWarBuild(i);
				if(warBuild==null) continue;
				GContainer container = (GContainer)listWindow.getJavaChild(i);
				if(container==null) continue;
				container.setObj(warBuild);
				GLabel titleLabel = (GLabel)container.getJavaChildByEvent(13903);
				if(titleLabel!=null) titleLabel.setText((warBuild!=null ? warBuild.getBuildName() : ""));
				titleLabel = (GLabel)container.getJavaChildByEvent(13905);
				if(titleLabel!=null) titleLabel.setShow((warBuild!=null&&warBuild.isCanUpdate()));
				titleLabel = (GLabel)container.getJavaChildByEvent(13904);
				if(titleLabel!=null) titleLabel.setShow((warBuild!=null));
			}
			if(listWindow.focusWidget==null) listWindow.setFirstFocus();
		}catch (Exception e) {
		}
	}
	
	

/**
 * Static builders and refreshers for the country army-camp and war-union screens. Widgets are
 * located by numeric event type, and each lookup is null-checked, so a layout that lacks a widget
 * just leaves that field untouched.
 */

  public static void updateCountryArmyCampUI(UIHandler ui, Country current, boolean updateall){
      if(ui == null || current == null)
      {
          return;
      }
      try{
          //国家名
          GLabel data = (GLabel)ui.getGWidgetByEventType(13601);
          if(data != null)
              data.setText(current.name);
          //帝王
          data = (GLabel)ui.getGWidgetByEventType(13602);
          if(data != null)
              data.setText(current.kingName);
          //军营等级
          data = (GLabel)ui.getGWidgetByEventType(13603);
          // Text 177 is a template whose %U receives the camp level.
          if(data != null)
              data.setText(Utilities.manageString(GameText.getText(177), String.valueOf(current.campLevel)));
          //加入势力
          data = (GLabel)ui.getGWidgetByEventType(13604);
          if(data != null)
              data.setText(current.getUnionName());
          data = (GLabel)ui.getGWidgetByEventType(13605);
          if(data != null)
              data.setText(String.valueOf(current.unionNum));
          //总兵力
          data = (GLabel)ui.getGWidgetByEventType(13606);
          if(data != null)
              data.setText(String.valueOf(current.armyStrength));
          data = (GLabel)ui.getGWidgetByEventType(13607);
          if(data != null)
              data.setText(String.valueOf(current.militaryStrength));
          //兵力 / 上限
          data = (GLabel)ui.getGWidgetByEventType(13608);
          if(data != null)
              data.setText(
                  new StringBuilder().append(current.soldierNum)
                  .append(" / ").append(current.soldierMax).toString());
          //盟军 / 上限
          data = (GLabel)ui.getGWidgetByEventType(13609);
          if(data != null)
              data.setText(
                  new StringBuilder().append(current.helpNum)
                  .append(" / ").append(current.helpMax).toString());
          //战绩
          data = (GLabel)ui.getGWidgetByEventType(13610);
          if(data != null)
              data.setText(String.valueOf(current.warCount));
          //胜利比例
          data = (GLabel)ui.getGWidgetByEventType(13611);
          if(data != null)
              data.setText(
                  new StringBuilder().append(current.warWinRate)
                  .append("%").toString());
          //交战国
          data = (GLabel)ui.getGWidgetByEventType(13612);
          if(data != null)
              data.setText(current.getFightCountry());
          //交战时间
          data = (GLabel)ui.getGWidgetByEventType(13613);
          if(data != null)
              data.setText(current.getFightTime());
          //出动花费
          data = (GLabel)ui.getGWidgetByEventType(13614);
          if(data != null)
              data.setText(current.getFightMoney1());
          //出动花费
          data = (GLabel)ui.getGWidgetByEventType(13615);
          if(data != null)
              data.setText(current.getFightMoney3());

          //征收资金
          data = (GLabel)ui.getGWidgetByEventType(13617);
          if(data != null)
              data.setText(current.getMoney1());
          //征收资金
          data = (GLabel)ui.getGWidgetByEventType(13618);
          if(data != null)
              data.setText(current.getMoney2());
          //征收资金
          data = (GLabel)ui.getGWidgetByEventType(13619);
          if(data != null)
              data.setText(current.getMoney3());
          //征收木材
          data = (GLabel)ui.getGWidgetByEventType(13620);
          if(data != null)
              data.setText(current.getWood());
          //征收岩石
          data = (GLabel)ui.getGWidgetByEventType(13621);
          if(data != null)
              data.setText(current.getStone());
          //征收铁石
          data = (GLabel)ui.getGWidgetByEventType(13622);
          if(data != null)
              data.setText(current.getIron());

          //藏书数
          data = (GLabel)ui.getGWidgetByEventType(13632);
          if(data != null)
              data.setText(String.valueOf(current.bookNum));
      }catch(Exception ex){}
  }

  public static void createArmyBuildUpdateUI(UIHandler ui, WarBuild build){
    // Nothing is opened unless the safe-lock check passes. The dialog also needs a next building
    // level to describe.
    if(SafeLock.doSafeLockVerify() == false){return;}

    if(build == null || build.nextWarBuild == null)
      return;
    
    Vector menuV = new Vector();
    Vector menuEvent = new Vector();
    // Event 30103 confirms the upgrade. Event -1 is the cancel entry, with the same convention
    // used by every menu here.
    Tool.addChoiceMenu(menuV, GameText.getText(140), menuEvent, 30103);
    Tool.addChoiceMenu(menuV, GameText.getText(4), menuEvent, -1);
    createAreaMessageWin(build.nextWarBuild.getArmyBuildInfo(true)
                         , Tool.getStringArrayByVector(menuV)
                         , menuEvent, UIAction.getUIActionInstance(), (byte)21, ui);
  }

  //兵种等级选择
  public static void createSoldierRankSelect(UIHandler ui){
    Vector menuV = new Vector();
    Vector menuEvent = new Vector();
    // The first entry ("全部", all) and the last entry (cancel) both carry -1. The handler cannot
    // tell them apart by event value alone.
    menuV.addElement("全部");
    menuEvent.addElement(new Integer(-1));
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)10), menuEvent, 10);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)11), menuEvent, 11);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)5), menuEvent, 5);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)6), menuEvent, 6);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)7), menuEvent, 7);
    Tool.addChoiceMenu(menuV, Define.getRankString((byte)9), menuEvent, 9);
    Tool.addChoiceMenu(menuV, GameText.getText(4), menuEvent, -1);
    createChoiceMenu(Tool.getStringArrayByVector(menuV), menuEvent, -1,
     UIAction.getUIActionInstance(), (short)0x1D,ui);
  }

  public static void createWarUnionUI(){
    Player player = GameWorld.myPlayer;
    if(player == null){return;}

    // Layout 0x8D is the outer frame. Layout 142 is then merged into it as a child container
    // holding the tab pages.
    UIHandler ui = createUIFromXML(0x8D);
    UIObject uiObj = UIObject.getUIObj(ui);
    // A fresh Country is built from the player's country id and attached to the UI object, so
    // later refreshes read this instance rather than the player.
    Country country = new Country(player.getCountryId());
    uiObj.setCountry(country);
    ui.setDefaultListener();
    ui.show();

    //加入子容器
    UIHandler subUI = createUIFromXML(142);
    ui.addEventGWidget(subUI);
    GWindow win = ui.getGWindowByEventType(14101);
    if(win != null){
      win.setFirstFocus();
      // Paging and the first page fill happen only when the tab bar has a focused tab. The UI is
      // registered by addUI only in that case.
      if(win.focusWidget != null){
        GWindow list = ui.getGWindowByEventType(14205);
        GWidget page = ui.getGWidgetByEventType(14103);
        // Tabs 14103 and 14104 both page over the children of list 14205. Tab 14105 pages over
        // list 14206.
        if(page != null && list != null)
          uiObj.initMultiplePage(page.getEventType(), list.getChildNum(), 0, null);

        page = ui.getGWidgetByEventType(14104);
        if(page != null && list != null)
          uiObj.initMultiplePage(page.getEventType(), list.getChildNum(), 0, null);

        page = ui.getGWidgetByEventType(14105);
        if(page != null){
          list = ui.getGWindowByEventType(14206);
          if(list != null)
            uiObj.initMultiplePage(page.getEventType(), list.getChildNum(), 0, null);
        }

        UIAction.doWarUnionEvent(ui, win.focusWidget.getEventType());
        addUI(ui);
      }
    }
  }

  public static void updateWarUnionUI(UIHandler ui,
                        Country current, boolean updateall){
    if(ui == null)
      return;

    int tlbIndexEvent = 14102; //标签名默认
    GWidget tlbW = null;

    // Any runtime failure partway through is swallowed, so the screen can be left with a page
    // removed but not re-added. A null current only fails on the branches that dereference it.
    try{
    GContainer cont = ui.getFrameContainer();
    //先移除各标签对应的页面
    if(updateall){
      tlbW = ui.getGWidgetByEventType(14201);
      cont.remove(tlbW, false);
      tlbW = ui.getGWidgetByEventType(14207);
      cont.remove(tlbW, false);

      tlbW = ui.getGWidgetByEventType(14205);
      cont.remove(tlbW, false);
      tlbW = ui.getGWidgetByEventType(14206);
      cont.remove(tlbW, false);
    }

    //哪个标签被选中
    GWindow tlbWin = ui.getGWindowByEventType(14101);
    // When nothing in the tab bar has focus, the first tab (14102) is used, and focus is then
    // forced onto that tab.
    if(tlbWin != null &&
       tlbWin.focusWidget != null){
      tlbIndexEvent = tlbWin.focusWidget.getEventType();
    }
    if(tlbWin != null){
      tlbW = tlbWin.getJavaChildByEvent(tlbIndexEvent);
      tlbWin.setFocus(tlbW);
    }

    //按选中标签加入对应页面
    if(updateall){
        // Tabs 14103 and 14104 share page 14205 and differ only in which list fills it further
        // down.
        switch(tlbIndexEvent){
        case 14102:
          tlbW = ui.getGWidgetByEventType(14201);
          cont.add(tlbW);
          tlbW = ui.getGWidgetByEventType(14207);
          cont.add(tlbW);
          break;
        case 14103:
        case 14104:
          tlbW = ui.getGWidgetByEventType(14205);
          cont.add(tlbW);
          break;
        case 14105:
          tlbW = ui.getGWidgetByEventType(14206);
          cont.add(tlbW);
          break;
        }
    }

    switch(tlbIndexEvent){
    case 14102:
      updateWarUnionMyUnion(ui, current, updateall);
      break;
    case 14103:
      updateWarUnionWarList(ui, current, current.myWarList, updateall);
      break;
    case 14104:
      updateWarUnionWarList(ui, current, current.warList, updateall);
      break;
    case 14105:
      updateWarUnionUnionList(ui, current, updateall);
      break;
    }

    // The frame is shown again only after a full rebuild. Partial updates rely on the widgets
    // already on screen.
    if(updateall){
      ui.show();
    }
    }catch(Exception e){}
  }

  public static void updateWarUnionMyUnion(UIHandler ui,
                      Country current, boolean updateall){

    if(ui == null)
      return;

    try{
      GContainer page = (GContainer)ui.getGWidgetByEventType(14106);
      if(page != null){
        page.setShow(false);
      }

      // A leagueid of 0 or below is treated as belonging to no union. In that case only the hint
      // panel 14207 is visible.
      boolean hasUnion = current.leagueid > 0;
      //我的势力
      GContainer cont = (GContainer)ui.getGWidgetByEventType(14201);
      if(cont != null){
        cont.setShow(hasUnion);
      }

      //无势力时的提示
      cont = (GContainer)ui.getGWidgetByEventType(14207);
      if(cont != null){
        cont.setShow(!hasUnion);
      }

      //本国无势力时显示创建提示
      if(!hasUnion) {
        GTextArea textarea = (GTextArea)ui.getGWidgetByEventType(14208);
        if(textarea != null){
          // These costs are fixed here for display only. The first %U receives the coloured gold
          // and copper amounts, and the second receives cost5 as a plain number.
          int cost1 = 100;
          int cost3 = 1000000;
          int cost5 = 5;

          textarea.setText(Utilities.manageString(
"您的国家并不属于任何势力。您可以创建自己的势力，或者通过“其它势力”选择一个适合自己的势力加入。（加入势力需要国家等级达到5级或以上）\n\n创建势力需国家国库支付：（国家等级8级或以上）\n%U指令书%U", new String[]{
            new StringBuilder().append(PowerString.makeColorString("黄金" + cost1, 16776960)).append("  ").append(PowerString.makeColorString("铜币" + cost3, 12867346)).append("  ").toString(),
            String.valueOf(cost5)}));
        }
        // Without a union there is no member list to build, so the method stops after writing the
        // hint.
        return;
      }

      GLabel label = (GLabel)ui.getGWidgetByEventType(14203);
      //势力名
      if(label != null){
        label.setText(current.unionName);
      }

      cont = (GContainer)ui.getGWidgetByEventType(14215);
      GWindow win = ui.getGWindowByEventType(14202);
      if(win != null &&
         cont != null){
        // The member window is emptied first, then refilled with one clone of template row 14215
        // per member. Skipping takeAway would stack duplicate rows on every refresh.
        win.takeAway();
      }else{
        return;
      }
      for(int i=0; current.myUnionList != null && i<current.myUnionList.size(); i++){
        if(Tool.isArrayIndexOutOfBounds(i, current.myUnionList))
            continue;

        Country c = (Country)current.myUnionList.elementAt(i);
        if(c == null)
          continue;

        GContainer content = (GContainer)cont.getClone();
        content.setObj(c);
        GLabel data = (GLabel)content.getJavaChildByEvent(14216);
        if(data != null){
          data.setText(c.getUnionInfo3());
        }
        //审核态度
        data = (GLabel)content.getJavaChildByEvent(14217);
        if(data != null){
          // For members with a pending application, the status label is hidden and the agree and
          // refuse labels (14218 and 14219) are shown instead. The two sets are mutually
          // exclusive.
          data.setShow(!c.isApplyUnion());
          data.setText(Country.getUnionStatusText(c.getStatus()));
        }
        //同意
        data = (GLabel)content.getJavaChildByEvent(14218);
        if(data != null){
          data.setShow(c.isApplyUnion());
        }
        //拒绝
        data = (GLabel)content.getJavaChildByEvent(14219);
        if(data != null){
          data.setShow(c.isApplyUnion());
        }

        win.add(content);
      }
        win.show();
        // The window is shown before focus is set. If the window ended up empty, setFirstFocus is
        // still called.
        if(win.focusWidget == null)
          win.setFirstFocus();
    }catch(Exception ex){}
  }

  public static void updateWarUnionWarList(UIHandler ui,
                      Country current, Vector list, boolean updateall){

    if(ui == null)
      return;

    try{
      GContainer page = (GContainer)ui.getGWidgetByEventType(14106);
      if(page != null){
        page.setShow(true);
      }

      GWindow win = ui.getGWindowByEventType(14205);
      if(win != null){
        if(win.focusWidget == null)
          win.setFirstFocus();

        Country c = null;
        GContainer cont = null;
        // The number of rows comes from the window's existing children, not from the list. Rows
        // beyond the list's end get a null object and have all their children hidden, so a list
        // longer than the window is cut off.
        for(int i=0; i<win.getChildNum(); i++){
          cont = (GContainer)win.getJavaChild(i);
          if(cont != null){
            c = null;
            // A null list or an index past its end leaves c null rather than failing.
            if(Tool.isArrayIndexOutOfBounds(i, list) == false){
              c = (Country)list.elementAt(i);
            }
            cont.setObj(c);
            for(int j=0; j<cont.getChildNum(); j++){
              cont.getJavaChild(j).setShow(c != null);
            }
            if(c != null){
              GLabel label = (GLabel)cont.getJavaChildByEvent(14211);
              if(label != null){
                label.setText(c.countryName1);
              }
              label = (GLabel)cont.getJavaChildByEvent(14213);
              if(label != null){
                label.setText(c.countryName2);
              }
              label = (GLabel)cont.getJavaChildByEvent(14214);
              if(label != null){
                label.setText(c.countryFightTime);
              }
            }
          }
        }
      }
    }catch(Exception ex){}
  }

  public static void updateWarUnionUnionList(UIHandler ui,
                      Country current, boolean updateall){

    if(ui == null)
      return;

    try{
      GContainer page = (GContainer)ui.getGWidgetByEventType(14106);
      if(page != null){
        page.setShow(true);
      }

      //势力列表
      GWindow win = ui.getGWindowByEventType(14206);
      if(win != null){
        if(win.focusWidget == null)
          win.setFirstFocus();

        Country c = null;
        GContainer cont = null;
        for(int i=0; i<win.getChildNum(); i++){
          cont = (GContainer)win.getJavaChild(i);
          if(cont == null)
            continue;

           c = null;
           // Here rows are never hidden as a whole. Only the text is blanked and labels 14223 and
           // 14224 are hidden for empty rows.
           if(Tool.isArrayIndexOutOfBounds(i, current.unionList) == false)
            c = (Country)current.unionList.elementAt(i);
           cont.setObj(c);

           GLabel data = (GLabel)cont.getJavaChildByEvent(14222);
           if(data != null)
             data.setText(c != null?c.getUnionInfo2() : "");

           data = (GLabel)cont.getJavaChildByEvent(14223);
           if(data != null)
             data.setShow(c != null);

           data = (GLabel)cont.getJavaChildByEvent(14224);
           if(data != null)
             data.setShow(c != null);
        }
      }
    }catch(Exception ex){}
  }

  public static void createUnionMyUnionMenu(Country c, UIHandler fatherUI, Country current){
    String str = "";
    Vector vec = new Vector();
    Vector eve = new Vector();
    if(c != null){
      byte status = c.getStatus();
      str = c.getWarFightInfo();
      Tool.addChoiceMenu(vec, c.name, eve, 14220);
      // Status 2 and 3 add an enemy entry showing the opposing country. Only status 2 also offers
      // requesting reinforcements.
      if(status == 2 ||
         status == 3){
        Tool.addChoiceMenu(vec, Utilities.manageString("%U(敌)", c.fightCountry)
                                          , eve, 14290);
        if(status == 2)
          Tool.addChoiceMenu(vec, "申请援军", eve, 30110);
      }

      // When flag 4194304 is set, the entry offers agree and refuse. Otherwise it offers kick and
      // leader transfer, and only when the player's rank check for 1 passes.
      if(c.isLoad(4194304)){
        Tool.addChoiceMenu(vec, "同意申请", eve, 14218);
        Tool.addChoiceMenu(vec, "拒绝申请", eve, 14219);
      }else{
        if(GameWorld.isMyPlayerRank((byte)1)){
          Tool.addChoiceMenu(vec, "踢出势力", eve, 30107);
          Tool.addChoiceMenu(vec, "转让盟主", eve, 30108);
        }
      }
    }
    // The cancel entry is always last with event -1. When c is null the menu holds only that entry
    // and the text is empty.
    Tool.addChoiceMenu(vec, GameText.getText(4), eve, -1);
    createAreaMessageWin(str, Tool.getStringArrayByVector(vec)
                          , eve, UIAction.getUIActionInstance(), (byte)23, fatherUI);
  }

  public static void createUnionListCountry(Country c){
    if(c == null || c.myUnionList == null || c.myUnionList.isEmpty()){
      return;
    }
    Vector vec = new Vector();
    Vector eve = new Vector();
    for(int j=0; j<c.myUnionList.size(); j++){
      Country cp = (Country)c.myUnionList.elementAt(j);
      if(cp == null)
        continue;
      // Each entry's event value is the member's country id, not a fixed event code.
      Tool.addChoiceMenu(vec, cp.getUnionInfo1(), eve, cp.id);
    }
    createChoiceMenu(Tool.getStringArrayByVector(vec), eve, -1
      , UIAction.getUIActionInstance(), (short)0x1f, null);
  }

  public static void createUnionWarListMenu(Country c, UIHandler fatherUI){
    if(c == null || fatherUI == null)
      return;

    UIObject object = fatherUI.getUIObject();
    if(object == null)
      return;

    String str = c.getWarFightInfo2();
    Vector vec = new Vector();
    Vector eve = new Vector();
    // Attacker and defender entries carry their country ids as event values, in the order attacker
    // first.
    String fmt = Utilities.manageString("%U (攻)", c.countryName1);
    Tool.addChoiceMenu(vec, fmt
                      , eve, c.countryID1);
    fmt = Utilities.manageString("%U (守)", c.countryName2);
    Tool.addChoiceMenu(vec, fmt
                      , eve, c.countryID2);
    // The reinforcement entry is added only when fightID is positive, using event -10 directly
    // rather than through addChoiceMenu.
    if(c.fightID > 0){
      vec.addElement("申请援军");
      eve.addElement(new Integer(-10));
    }
    Tool.addChoiceMenu(vec, GameText.getText(4), eve, -1);
    createAreaMessageWin(str, Tool.getStringArrayByVector(vec)
                          , eve, UIAction.getUIActionInstance(), (byte)24, fatherUI);
  }

  public static void createWarDeclare(UIHandler fatherUI, Country c){
    Vector vec = new Vector();
    Vector eve = new Vector();
    Tool.addChoiceMenu(vec, "正式宣战", eve, 30111);
    Tool.addChoiceMenu(vec, "国战演习", eve, 30112);
    Tool.addChoiceMenu(vec, GameText.getText(4), eve, -1);
    UIHandler ui = createChoiceMenu(Tool.getStringArrayByVector(vec)
                                    , eve, -1, UIAction.getUIActionInstance(), (short)0x21, fatherUI);
    UIObject uiObj = UIObject.getUIObj(ui);
    // The target country is stored on the menu's UI object so the war-declare events 30111 and
    // 30112 can read it later.
    uiObj.setCountry(c);
  }




    /**
     * Builds the war ranking screen. When subType is 1, only the 14002 tab stays visible and gets
     * focus, because 14003 and 14004 are hidden. Any other subType keeps all tabs.
     */
    public static void createWarTopUI(byte subType) {
        UIHandler xmlUI = UIHandler.createUIFromXML(140);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        xmlUI.setSubType(subType);
        Country country = new Country(-1);
        uiObj.setCountry(country);
        GWindow listWindow = xmlUI.getGWindowByEventType(14007);
        if (listWindow == null) {
            return;
        }
        GWindow tabWindow = xmlUI.getGWindowByEventType(14001);
        if (tabWindow == null) {
            return;
        }
        if (subType == 1) {
            GWidget tabChild = tabWindow.getJavaChildByEvent(14003);
            if (tabChild != null) {
                tabChild.setShow(false);
            }
            tabChild = tabWindow.getJavaChildByEvent(14004);
            if (tabChild != null) {
                tabChild.setShow(false);
            }
            tabChild = tabWindow.getJavaChildByEvent(14002);
            tabWindow.setFocus(tabChild);
        }
        // Each tab gets its own paging state. The page size equals the number of row widgets in
        // the list window, so one page fills the visible rows exactly.
        int pageSize = listWindow.getChildNum();
        for (int i = 0; i < tabWindow.getChildNum(); i++) {
            uiObj.initMultiplePage(tabWindow.getJavaChild(i).getEventType(), pageSize, 0, null);
        }

        xmlUI.setDefaultListener();
        xmlUI.show();
        UIHandler.addUI(xmlUI);
        // Focus must be set before the first tab event is sent, because the event type is read
        // from the focused tab.
        if (tabWindow.focusWidget == null) {
            tabWindow.setFirstFocus();
        }
        UIAction.doWarTopEvent(xmlUI, tabWindow.focusWidget.getEventType());
    }

    /**
     * Swaps the content panel to match the focused tab and refreshes its data. Any exception is
     * swallowed, so a failed refresh leaves the screen as it was.
     */
    public static void updateWarTopUI(UIHandler uiHandler, Country country, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        try {
            GContainer frameContainer = uiHandler.getFrameContainer();
            GWidget gw;
            // On init, both panels are removed first so that only the one matching the current tab
            // is added back below.
            if (isInit) {
                gw = uiHandler.getGWidgetByEventType(14005);
                frameContainer.remove(gw, false);
                gw = uiHandler.getGWidgetByEventType(14006);
                frameContainer.remove(gw, false);
            }
            // Falls back to the 14002 tab when there is no tab window or nothing is focused.
            int tabEvent = 14002;
            GWindow tabWindow = uiHandler.getGWindowByEventType(14001);
            if (tabWindow != null && tabWindow.focusWidget != null) {
                tabEvent = tabWindow.focusWidget.getEventType();
            }

            if (tabWindow != null) {
                gw = tabWindow.getJavaChildByEvent(tabEvent);
                tabWindow.setFocus(gw);
            }
            if (isInit) {
                // Tabs 14002 and 14003 share panel 14005 and the player list. Tab 14004 uses panel
                // 14006 and the country list. Any other event type adds no panel.
                switch (tabEvent) {
                    case 14003:
                    case 14002:
                        gw = uiHandler.getGWidgetByEventType(14005);
                        frameContainer.add(gw);
                        break;
                    case 14004:
                        gw = uiHandler.getGWidgetByEventType(14006);
                        frameContainer.add(gw);
                        break;
                }
                frameContainer.show();
            }
            switch (tabEvent) {
                case 14003:
                case 14002:
                    updateWarTopPlayer(uiHandler, tabEvent, country, isInit);
                    break;
                case 14004:
                    updateWarTopCountry(uiHandler, country, isInit);
                    break;
            }
            if (isInit) {
                uiHandler.show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Fills the list rows from the player ranking chosen by tabEvent. Rows with no matching entry
     * get a null object and empty text, so entries left over from an earlier page or tab are
     * cleared.
     */
    public static void updateWarTopPlayer(UIHandler uiHandler, int tabEvent, Country country, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        if (country == null) {
            return;
        }
        try {
            GWindow listWindow = uiHandler.getGWindowByEventType(14007);
            if (listWindow == null) {
                return;
            }
            // For any tabEvent other than 14002 or 14003, the list stays null and no row receives
            // a player.
            Vector playerList = null;
            if (tabEvent == 14002) {
                playerList = country.topWarPlayerList;
            } else if (tabEvent == 14003) {
                playerList = country.topCountryPlayerList;
            }
            for (int i = 0; i < listWindow.getChildNum(); i++) {
                ListPlayer listPlayer = null;
                if (!Tool.isArrayIndexOutOfBounds(i, playerList)) {
                    listPlayer = (ListPlayer) playerList.elementAt(i);
                }
                GContainer container = (GContainer) listWindow.getJavaChild(i);
                if (container != null) {
                    container.setObj(listPlayer);
                    GLabel label = (GLabel) container.getJavaChildByEvent(14009);
                    if (label != null) {
                        label.setText(listPlayer != null ? listPlayer.getWarTopNameInfo() : "");
                    }
                    GLabel killLabel = (GLabel) container.getJavaChildByEvent(14010);
                    if (killLabel != null) {
                        killLabel.setText(listPlayer != null ? listPlayer.killInfo : "");
                    }
                }
            }
            if (listWindow.focusWidget == null) {
                listWindow.setFirstFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same row filling as the player list, using country.topCountryList.
     */
    public static void updateWarTopCountry(UIHandler uiHandler, Country country, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        if (country == null) {
            return;
        }
        try {
            GWindow listWindow = uiHandler.getGWindowByEventType(14007);
            if (listWindow == null) {
                return;
            }
            Vector countryList = country.topCountryList;

            for (int i = 0; i < listWindow.getChildNum(); i++) {
                Country c = null;
                if (!Tool.isArrayIndexOutOfBounds(i, countryList)) {
                    c = (Country) countryList.elementAt(i);
                }
                GContainer container = (GContainer) listWindow.getJavaChild(i);
                if (container != null) {
                    container.setObj(c);
                    GLabel label = (GLabel) container.getJavaChildByEvent(14009);
                    if (label != null) {
                        // The text takes the form name + "( " + scale text + " )". Text 177 is
                        // formatted with the country's scale.
                        label.setText(c != null ? c.name + "( " + Utilities.manageString(GameText.getText(177), String.valueOf(c.getScale())) + " )" : "");
                    }
                    GLabel infoLabel = (GLabel) container.getJavaChildByEvent(14010);
                    if (infoLabel != null) {
                        infoLabel.setText(c != null ? c.warInfo : "");
                    }
                }
            }
            if (listWindow.focusWidget == null) {
                listWindow.setFirstFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a two-entry choice menu. The first entry carries event 14090. The second carries -1.
     */
    public static void createWarTopCountryMenu(UIHandler parentUI, Country country) {
        if (parentUI == null) {
            return;
        }
        if (country == null) {
            return;
        }
        UIObject uiObj = parentUI.getUIObject();
        if (uiObj == null) {
            return;
        }
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        Tool.addChoiceMenu(menuList, "查看国家", eventList, 14090);
        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
        UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, UIAction.getUIActionInstance(), (short) 34, parentUI);
    }

    /**
     * Shows the recharge description screen. If the data, the layout or its frame is missing, the
     * pay info list opens instead.
     */
    public static void createPayDescribeUI(PayDescribe payDescObject) {
        UIHandler xmlUI = UIHandler.createUIFromXML(116);
        if (payDescObject == null || xmlUI == null || xmlUI.uiFrame == null) {
            UIHandler.createPayInfoListUI();
            return;
        }
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.setPaydescribe(payDescObject);
        // This message frame is the first top-draw entry. The refresh code reads it back with
        // getJavaTopDraw(0) when it updates item descriptions.
        xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH / 3 * 2, 2, true));
        // The first fill passes flag false, so no description message is raised while the screen
        // opens.
        updateDataToPayDescribe(xmlUI, 0, false);
        xmlUI.setDefaultListener();
        xmlUI.show();
        UIHandler.addUI(xmlUI);
    }

    /**
     * Copies the stored PayDescribe into every widget that the layout contains. Widgets missing
     * from the layout are skipped. When flag is true, the description for the item selected by
     * eventType is also shown. Exceptions are printed and the rest of the update is dropped.
     */
    public static void updateDataToPayDescribe(UIHandler uiHandler, int eventType, boolean flag) {

        if (uiHandler == null) {
            return;
        }
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }

            Player player = GameWorld.myPlayer;
            if (player == null) {
                return;
            }

            PayDescribe paydescribe = uiObj.getPaydescribe();
            Vector vector = paydescribe.achievementInfo;
            PayDescribe paydesAward = null;
            // Only the first achievement entry is used as the reward target.
            if (!vector.isEmpty()) {
                paydesAward = (PayDescribe) vector.elementAt(0);
            }
            Item item1 = paydescribe.item1;
            Item item2 = paydescribe.item2;
            MyPet mypet = paydescribe.mypet;

            GLabel topLabel = (GLabel) uiHandler.getGWidgetByEventType(11601);
            if (topLabel != null) {
                String topstr = paydescribe != null ? paydescribe.topDesc : "";
                topLabel.setText(topstr);
            }
            GLabel bottomLabel = (GLabel) uiHandler.getGWidgetByEventType(11609);
            if (bottomLabel != null) {
                String bottomstr = paydescribe != null ? paydescribe.bottomDesc : "";
                bottomLabel.setText(bottomstr);
            }
            GTextArea topTextArea = (GTextArea) uiHandler.getGWidgetByEventType(11614);
            if (topTextArea != null) {
                String topstr = paydescribe != null ? paydescribe.topDesc : "";
                topTextArea.setText(topstr);
            }
            GTextArea bottomTextArea = (GTextArea) uiHandler.getGWidgetByEventType(11615);
            if (bottomTextArea != null) {
                String bottomstr = paydescribe != null ? paydescribe.bottomDesc : "";
                bottomTextArea.setText(bottomstr);
            }
            GLabel chargeLabel = (GLabel) uiHandler.getGWidgetByEventType(11606);
            if (chargeLabel != null) {
                chargeLabel.setText(paydescribe.chargeMoney + " 元");
            }
            GLabel rewardLabel = (GLabel) uiHandler.getGWidgetByEventType(11607);
            if (rewardLabel != null) {
                // Shows the charged amount against a target. The award's gainValue is used when
                // there is one; otherwise it is the achieveMoney figure, or " --" when
                // achieveMoney is 0. For example, chargeMoney 30 with an award of 50 shows "30 /
                // 50". A negative achieveMoney leaves the label unchanged.
                if (paydescribe.achieveMoney == 0) {
                    rewardLabel.setText(paydesAward != null ? paydescribe.chargeMoney + " / " + paydesAward.gainValue : paydescribe.chargeMoney + " /" + " --");
                } else if (paydescribe.achieveMoney > 0) {
                    rewardLabel.setText(paydesAward != null ? paydescribe.chargeMoney + " / " + paydesAward.gainValue : paydescribe.chargeMoney + " / " + paydescribe.achieveMoney);
                }
            }
            rewardLabel = (GLabel) uiHandler.getGWidgetByEventType(11608);
            if (rewardLabel != null) {
                // "领奖" is shown only when an award exists, its gainValue is above 0, and the
                // charged amount has reached it. For example, 50 against 50 qualifies, but 30
                // against 50 does not.
                if (paydesAward != null && paydescribe.chargeMoney >= paydesAward.gainValue && paydesAward.gainValue > 0) {
                    rewardLabel.setText("领奖");
                } else {
                    rewardLabel.setText("待领奖");
                }
            }
            GLabel showLabel = (GLabel) uiHandler.getGWidgetByEventType(11610);
            if (showLabel != null) {
                showLabel.setShow(true);
            }

            GLabel countLabel = (GLabel) uiHandler.getGWidgetByEventType(11622);
            if (countLabel != null) {
                countLabel.setText(paydescribe != null ? paydescribe.count + "" : "");
            }

            //充值经验显示
            GLabel expLabel = (GLabel) uiHandler.getGWidgetByEventType(11624);
            if (expLabel != null) {
                // With exp 0 or less, the text becomes, for example, "30 / --". With exp 100, it
                // is "30 /100".
                String expText = " --";
                if (paydescribe.exp > 0) {
                    expText = paydescribe.exp + "";
                }
                Tool.debug(paydescribe != null ? paydescribe.chargeMoney + " /" + expText : "");
                expLabel.setText(paydescribe != null ? paydescribe.chargeMoney + " /" + expText : "");
            }
            //充值经验条显示
            GGameBar gameBar = (GGameBar) uiHandler.getGWidgetByEventType(11623);
            // The bar's maximum is exp and its value is the charged amount. For example, exp 100
            // with chargeMoney 30 shows 30 of 100.
            if (gameBar != null) {
                int max = paydescribe.exp;
                int value = paydescribe.chargeMoney;
                gameBar.setValue(max, value);
            }

            //显示物品信息
            GWindow listWindow = uiHandler.getGWindowByEventType(11602);
            if (listWindow != null) {
                GGameIcon gameIcon;
                // Row slots are fixed: child 1 is the mount (item1), child 0 is the pet, and child
                // 2 is the fashion item (item2). The focus index used for messages below refers to
                // these same slots.
                GContainer container = (GContainer) listWindow.getJavaChild(1);
                if (container != null) {
                    Player localPlayer = player;
                    gameIcon = (GGameIcon) container.getJavaChildByEvent(11604);
                    if (gameIcon != null && item1 != null) {
                        gameIcon.setSprite(Player.getCompareSprite(localPlayer, item1));
                    }
                    GLabel typeLabel = (GLabel) container.getJavaChildByEvent(11613);
                    if (typeLabel != null && item1 != null) {
                        typeLabel.setText("坐骑");
                    }
                    GLabel nameLabel = (GLabel) container.getJavaChildByEvent(11605);
                    if (nameLabel != null && item1 != null) {
                        nameLabel.setText(item1.name);
                    }
                }
                GContainer petContainer = (GContainer) listWindow.getJavaChild(0);
                if (petContainer != null) {
                    gameIcon = (GGameIcon) petContainer.getJavaChildByEvent(11604);
                    // The pet sprite is replaced only when the pet has a positive icon and a
                    // sprite is created. Otherwise the icon keeps its previous sprite.
                    if (gameIcon != null && mypet != null && mypet.getIcon1() > 0) {
                        GameSprite spr = GameSprite.createPetSpriteByIcon(mypet.getIcon1(), false);
                        if (spr != null) {
                            gameIcon.setSprite(spr);
                        }
                    }
                    GLabel typeLabel = (GLabel) petContainer.getJavaChildByEvent(11613);
                    if (typeLabel != null && mypet != null) {
                        typeLabel.setText("宠物");
                    }
                    GLabel nameLabel = (GLabel) petContainer.getJavaChildByEvent(11605);
                    if (nameLabel != null && mypet != null) {
                        nameLabel.setText(mypet.getName());
                    }
                }
                GContainer equipContainer = (GContainer) listWindow.getJavaChild(2);
                if (equipContainer != null) {
                    gameIcon = (GGameIcon) equipContainer.getJavaChildByEvent(11604);
                    if (gameIcon != null && item2 != null) {
                        gameIcon.setSprite(Player.getCompareSprite(player, item2));
                    }
                    GLabel typeLabel = (GLabel) equipContainer.getJavaChildByEvent(11613);
                    if (typeLabel != null && item2 != null) {
                        typeLabel.setText("时装");
                    }
                    GLabel nameLabel = (GLabel) equipContainer.getJavaChildByEvent(11605);
                    if (nameLabel != null && item2 != null) {
                        nameLabel.setText(item2.name);
                    }
                }

                //其他物品数据显示
                GWindow itemListWindow = uiHandler.getGWindowByEventType(11616);
                if (itemListWindow != null) {
                    // Iterates over the data list, not the rows. Entries beyond the available row
                    // widgets get no container and are skipped.
                    for (int i = 0; i < paydescribe.paydescribeList.size(); i++) {
                        GContainer itemContainer = (GContainer) itemListWindow.getJavaChild(i);
                        PayDescribe paydescribedata = (PayDescribe) paydescribe.paydescribeList.elementAt(i);
                        if (itemContainer != null) {
                            itemContainer.setObj(paydescribedata);
                            GIcon itemIcon = (GIcon) itemContainer.getJavaChildByEvent(11618);
                            if (itemIcon != null) {
                                Item item = null;
                                if (paydescribedata != null) {
                                    item = paydescribedata.item;
                                }
                                // Without an item, -1 is passed for the icon, grade and number.
                                itemIcon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
                                itemIcon.setNumber(item != null ? (int) item.quantity : -1);
                                itemIcon.setMask(paydescribedata.isHasGet());
                            }
                            GIcon canGetIcon = (GIcon) itemContainer.getJavaChildByEvent(11620);
                            if (canGetIcon != null) {
                                boolean isshowicon = false;
                                if (paydescribedata != null) {
                                    isshowicon = paydescribedata.isCanGet();
                                }
                                canGetIcon.setShow(isshowicon);
                            }
                            GIcon hasGetIcon = (GIcon) itemContainer.getJavaChildByEvent(11621);
                            if (hasGetIcon != null) {
                                boolean isshowicon = false;
                                if (paydescribedata != null) {
                                    isshowicon = paydescribedata.isHasGet();
                                }
                                hasGetIcon.setShow(isshowicon);
                            }
                            GLabel textLabel = (GLabel) itemContainer.getJavaChildByEvent(11619);
                            if (textLabel != null) {
                                textLabel.setText("");
                            }
                        }
                    }
                    if (itemListWindow.focusWidget == null) {
                        itemListWindow.setFirstFocus();
                    }
                }

                // eventType 11611 describes item1, 11603 the pet, and 11612 item2. Any other
                // event, or a missing object, passes a null message.
                if (flag) {
                    //刷新message
                    MessageFrame msgFrame = (MessageFrame) uiHandler.getFrameContainer().getJavaTopDraw(0);
                    if (msgFrame != null) {
                        GWindow showItemPanel = uiHandler.getGWindowByEventType(11602);
                        if (showItemPanel != null) {
                            GLinePanel actionGWidget = (GLinePanel) showItemPanel.getJavaChild(showItemPanel.focusIndex);
                            if (actionGWidget != null) {
                                String _message = null;
                                if (eventType == 11611) {
                                    if (item1 != null) {
                                        _message = item1.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8));
                                    } else {
                                        _message = null;
                                    }
                                }
                                if (eventType == 11603) {
                                    if (mypet != null) {
                                        _message = mypet.getDescribe();
                                    } else {
                                        _message = null;
                                    }
                                }
                                if (eventType == 11612) {
                                    if (item2 != null) {
                                        _message = item2.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8));
                                    } else {
                                        _message = null;
                                    }
                                }
                                alertMessage(_message);
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the recharge achievement list. The number of entries per page equals the row count of
     * list 11501. If that list window is missing, the screen is never shown or registered.
     */
    public static void createPayAchieveUI() {
        UIHandler xmlUI = UIHandler.createUIFromXML(115);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        Achieve achieve = new Achieve();
        uiObj.setAchieve(achieve);
        GWindow listWindow = xmlUI.getGWindowByEventType(11501);
        if (listWindow != null) {
            uiObj.setPageDisplayNum(listWindow.getChildNum());
            uiObj.getPageData();
            xmlUI.setDefaultListener();
            xmlUI.show();
            UIHandler.addUI(xmlUI);
        }
    }



	/** UI的类型 */

	/**
	 * Fills every row of the pay achievement window from the UI object's achievement; any
	 * exception leaves the UI as it was partly filled.
	 */
	public static void updateDataToPayAchieveUI(UIHandler ui) {
		if (ui == null) {
			return;
		}
		try
		{
			UIObject tempUIObj = ui.getUIObject();
			if (tempUIObj == null) {
				return;
			}
			Achieve tempachieve = tempUIObj.getAchieve();
			if (tempachieve == null) {
				return;
			}
			GWindow tempwin = ui.getGWindowByEventType(11501);
			if (tempwin == null) {
				return;
			}
			if (tempwin.focusWidget == null) {
				tempwin.setFirstFocus();
			}
			for (int count = 0; count < tempwin.getChildNum(); count++) {
				GContainer tempcon = (GContainer) tempwin.getJavaChild(count);
				if (tempcon == null) {
					continue;
				}
				// The same slot index selects both the container and the pay achievement, so row N
				// always shows achievement N; a null achievement clears and hides the row's
				// widgets.
				final Achieve achieve = tempachieve.doGetPayAchieve(count);
				tempcon.setObj(achieve);
				GLabel templabel = null;
				templabel = (GLabel) tempcon.getJavaChildByEvent(11503);
				if (templabel != null) {
					if (achieve != null) {
						// Yellow when the achievement can be collected, a paler orange otherwise.
						int color = 0xffff00;
						boolean bGet = achieve.isCanGet;
						if (!bGet) {
							color = 0xffd07e;
						}
						templabel.setPowerText(PowerString.makeColorString((new StringBuilder()).append(achieve.getName()).append(
								achieve.strGet).toString(), color));
						templabel.setShow(true);
					} else {
						templabel.setText("");
						templabel.setShow(false);
					}
				}
				templabel = (GLabel) tempcon.getJavaChildByEvent(11504);
				if (templabel != null) {
					templabel.setText(achieve != null ? Utilities.manageString((new StringBuilder()).append("成就点:").append("%U")
							.toString(), (new StringBuilder()).append(achieve.getPoint()).toString()) : "");
				}

				// 有道具
				templabel = (GLabel) tempcon.getJavaChildByEvent(11505);
				if (templabel != null) {
					templabel.setShow(false);
					if (achieve != null) {
						if (achieve.power1 == 109 && achieve.isHasPaypet && achieve.payPet != null) {
							templabel.setPowerText(PowerString.makeColorString(achieve.payPet.getName(),
									Define.getGradeColor(achieve.payPet.grade)));
							templabel.setShow(true);
						} else if (achieve.getItem() != null) {
							templabel.setPowerText(PowerString.makeColorString(achieve.getItem().name,
									Define.getGradeColor(achieve.getItem().grade)));
							templabel.setShow(true);
						}
					}
				}

				templabel = (GLabel) tempcon.getJavaChildByEvent(11508);
				if (templabel != null) {
					templabel.setText(achieve != null ? Utilities.manageString((new StringBuilder()).append("经验:").append(
							"%U").toString(), (new StringBuilder()).append(achieve.getExp()).toString()) : "");
				}
				GIcon tempicon = (GIcon) tempcon.getJavaChildByEvent(11509);
				if (tempicon != null) {
					tempicon.setShow(false);
					if (achieve != null && achieve.getMoney2() > 0) {
						tempicon.setShow(true);
					}
				}
				templabel = (GLabel) tempcon.getJavaChildByEvent(11510);
				if (templabel != null) {
					templabel
							.setText(achieve != null && achieve.getMoney2() > 0 ? (new StringBuilder()).append(achieve.getMoney2())
									.toString() : "");
				}
				tempicon = (GIcon) tempcon.getJavaChildByEvent(11511);
				if (tempicon != null) {
					tempicon.setShow(false);
					if (achieve != null && achieve.getMoney3() > 0) {
						tempicon.setShow(true);
					}
				}
				templabel = (GLabel) tempcon.getJavaChildByEvent(11512);
				if (templabel != null) {
					templabel.setText(achieve != null && achieve.getMoney3() > 0 ? (new StringBuilder()).append(achieve.getMoney3())
							.toString() : "");
				}

				templabel = (GLabel) tempcon.getJavaChildByEvent(11514);
				if (templabel != null) {
					templabel.setShow(achieve != null);
				}

				// Label 11513 is hidden here and stays hidden unless the item-icon branch below
				// shows it; templabel keeps pointing at it for that branch.
				templabel = (GLabel) tempcon.getJavaChildByEvent(11513);
				if (templabel != null) {
					templabel.setShow(false);
				}

				// 道具图标
				tempicon = (GIcon) tempcon.getJavaChildByEvent(11507);
				if (tempicon != null) {
					tempicon.setShow(false);
					if (achieve != null) {
						// For power1 109 the reward is a pet or a plain item: the item icon is
						// shown only when no pay pet is attached, and the pet sprite is drawn in
						// the game icon instead.
						if (achieve.power1 == 109) {
							if (!achieve.isHasPaypet && achieve.getItem() != null) {
								if (achieve.isHasItem) {
									tempicon.setIconIndex(achieve.getItem().bagIcon, achieve.getItem().grade);
									// A quantity of 1 passes 0, so no count badge is drawn for
									// single items.
									tempicon.setNumber(achieve.getItem().quantity > 1 ? achieve.getItem().quantity : 0);
									tempicon.setShow(true);
									if (templabel != null) {
										templabel.setShow(true);
									}
								}
							}
						} else if (achieve.getItem() != null && achieve.isHasItem) {
							byte type = achieve.getItem().type;
							// Item types 11 and 12 are drawn as a sprite on the player in the game
							// icon below, so the flat bag icon is skipped for them.
							if (type != 11 && type != 12) {
								tempicon.setIconIndex(achieve.getItem().bagIcon, achieve.getItem().grade);
								tempicon.setNumber(achieve.getItem().quantity > 1 ? achieve.getItem().quantity : 0);
								tempicon.setShow(true);
								if (templabel != null) {
									templabel.setShow(true);
								}
							}
						}
					}
				}

				GGameIcon tempgameicon = (GGameIcon) tempcon.getJavaChildByEvent(11506);
				if (tempgameicon != null) {
					tempgameicon.setSprite(null);
					tempgameicon.setShow(false);
					if (achieve != null) {
						if (achieve.power1 == 109) {
							if (achieve.isHasPaypet && achieve.payPet != null) {
								GameSprite pelsprite = GameSprite.createPetSpriteByIcon(achieve.payPet.getIcon1(), false);
								tempgameicon.setSprite(pelsprite);
								tempgameicon.setShow(true);
							}
						} else if (achieve.getItem() != null && achieve.isHasItem) {
							if (achieve.getItem().type == 11 || achieve.getItem().type == 12) {

								tempgameicon.setSprite(Player.getCompareSprite(GameWorld.myPlayer, achieve.getItem()));
								tempgameicon.setShow(true);
							}
						}
					}
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * isUpdateSprite is false for refreshes that only change text, so existing sprites are kept
	 * and not rebuilt.
	 */
	public static void updateDataToSkyArenaUI(UIHandler ui, boolean isUpdateSprite) {
		if (ui == null) {
			return;
		}
		try
		{
			UIObject tempUIObj = ui.getUIObject();
			if (tempUIObj == null) {
				return;
			}
			SkyArena skyarena = tempUIObj.getSkyarena();
			if (skyarena == null) {
				return;
			}
			Player player = GameWorld.myPlayer;
			if (player == null) {
				return;
			}
			GLabel templabel = null;
			GGameIcon tempgameicon = null;

			// 最新挑战者
			templabel = (GLabel) ui.getGWidgetByEventType(11701);
			if (templabel != null) {
				templabel.setText(skyarena.leadPlayer != null ? skyarena.leadPlayer.getName() : "");
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11702);
			if (templabel != null) {
				templabel.setText(skyarena.leadPlayer != null ? Define.getJobString(skyarena.leadPlayer.getJob()) : "");
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11703);
			if (templabel != null) {
				templabel.setText(skyarena.leadPlayer != null ? (new StringBuilder()).append(skyarena.leadPlayer.skyarenaPoint)
						.toString() : "");
			}
			tempgameicon = (GGameIcon) ui.getGWidgetByEventType(11704);
			if (tempgameicon != null) {
				if (isUpdateSprite) {
					// Members see the current leader's sprite; others see a copy of their own
					// player sprite in that slot.
					if (player.isMember()) {
						tempgameicon.setSprite(skyarena.leadPlayer != null ? GameSprite
								.cloneSprite(skyarena.leadPlayer.createSprite(false)) : null);
					} else {
						tempgameicon.setSprite(GameSprite.cloneSprite(player.getPlayerSprite()));
					}
				}
				// The icon is hidden whenever there is no leader, whether or not the sprite was
				// refreshed.
				tempgameicon.setShow(skyarena.leadPlayer != null);
			}

			// 上次战胜者
			templabel = (GLabel) ui.getGWidgetByEventType(11705);
			if (templabel != null) {
				templabel.setText(skyarena.name);
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11706);
			if (templabel != null) {
				templabel.setText(Define.getJobString(skyarena.job));
			}
			templabel = (GLabel) ui.getGWidgetByEventType(11707);
			if (templabel != null) {
				templabel.setText((new StringBuilder()).append(skyarena.killNumber).toString());
			}
			tempgameicon = (GGameIcon) ui.getGWidgetByEventType(11708);
			if (tempgameicon != null) {
				if (isUpdateSprite) {
					// A throwaway Player carries the last winner's three icon parts only so
					// createSprite can build its look.
					Player templayer = new Player();
					templayer.setIcon1(skyarena.icon1);
					templayer.setIcon2(skyarena.icon2);
					templayer.setIcon3(skyarena.icon3);

					tempgameicon.setSprite(GameSprite.cloneSprite(templayer.createSprite(false)));
				}
			}

			templabel = (GLabel) ui.getGWidgetByEventType(11712);
			if (templabel != null) {
				templabel.setText(Utilities.manageString((new StringBuilder()).append("第").append("%U").append("层守护者")
						.toString(), (new StringBuilder()).append(skyarena.tier).toString()));

			}

		} catch (Exception ex) {
		}
	}

	/**
	 * The UI is shown before it is filled and registered after, so the data update runs against a
	 * live window.
	 */
	public static void createOpenVIPUI(OpenVip vip) {
		UIHandler ui = UIHandler.createUIFromXML(118);
		ui.setDefaultListener();
		ui.show();
		updateDataToOpenVIPUI(ui, vip);
		UIHandler.addUI(ui);
	}

	public static void updateDataToOpenVIPUI(UIHandler ui, OpenVip vip) {
		if (ui == null) {
			return;
		}
		try
		{
			GTextArea messageArea = (GTextArea) ui.getGWidgetByEventType(11806);
			if (messageArea != null) {
				messageArea.setText(vip != null ? vip.strInfo : "");
			}
			GLabel tempLabel = null;
			tempLabel = (GLabel) ui.getGWidgetByEventType(11807);
			if (tempLabel != null) {
				tempLabel.setText("开通VIP");
			}

			// VIP等级
			tempLabel = (GLabel) ui.getGWidgetByEventType(11805);
			tempLabel = (GLabel) ui.getGWidgetByEventType(11812);
			if (tempLabel != null) {
				// Reads GameWorld.myPlayer without a null check; a null player throws and the
				// catch below stops the rest of the update.
				byte viplevle = GameWorld.myPlayer.getVipLevel2();
				tempLabel.setText((new StringBuilder()).append("VIP").append(viplevle).toString());
			}

			// vip进度
			GGameBar tempGameBar = null;
			tempGameBar = (GGameBar) ui.getGWidgetByEventType(11814);
			if (tempGameBar != null) {
				// vip is used without a null check from here on, unlike the text area above; with
				// a null vip the catch ends the update after the level label.
				tempGameBar.setValue(vip.maxExp, vip.curExp);
			}

			// vip进度
			tempLabel = null;
			tempLabel = (GLabel) ui.getGWidgetByEventType(11813);
			if (tempLabel != null) {
				tempLabel.setText((new StringBuilder()).append(vip.curExp).append("/").append(vip.maxExp).toString());
			}

			GWindow tempwin = ui.getGWindowByEventType(11801);
			if (tempwin == null) {
				return;
			}
			if (tempwin.focusWidget == null) {
				tempwin.setFirstFocus();
			}

			// VIP信息
			GWindow infowin = ui.getGWindowByEventType(11817);
			// infowin is not null checked; if it is missing the catch skips the description and
			// item rows.
			infowin.setFirstFocus();
			GTextArea temptextarea = (GTextArea) ui.getGWidgetByEventType(11815);
			String desc = "本账号所有角色均拥有VIP特权:\n1."
					+ "拥有/c00ff00VIP精灵/p，专享守护精灵属性加成。\n" + "2.拥有/c00ff00VIP尊贵身份标识/p显示。\n3.拥有/c00ff00VIP商店/p购买权限。\n4.拥有/c00ff00VIP道具和装备/p使用特权。\n5.拥有/c00ff00VIP专享成就/p。\n"
					+ "6.进行/c00ff00VIP答题/p，每天获取丰富奖励。\n7.拥有/c00ff00VIP私人仓库/p。\n8.每天登录，均可获赠/c00ff00VIP专享礼物/p。\n9.使用熔炉商店时，拥有更多的熔炼次数。\n10.每日活跃度+100。\n";
			temptextarea.setText(desc);

			GPixelLabel pixellabel = null;
			pixellabel = (GPixelLabel) ui.getGWidgetByEventType(11816);

			for (int count = 0; count < tempwin.getChildNum(); count++) {
				GContainer tempcon = (GContainer) tempwin.getJavaChild(count);
				if (tempcon == null) {
					continue;
				}
				// elementAt throws once count reaches the vector's size, so the catch ends the
				// loop when there are fewer items than slots.
				Item item = (Item) vip.itemVector.elementAt(count);
				if (item != null) {
					tempcon.setObj(item);
				}

				GIcon tempicon = null;
				tempicon = (GIcon) tempcon.getJavaChildByEvent(11803);
				if (tempicon != null) {
					// With no item, -1 is passed for both icon index and grade.
					tempicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
				}

				// 道具名称
				tempLabel = (GLabel) tempcon.getJavaChildByEvent(11804);
				if (tempLabel != null) {
					tempLabel.setText(item != null ? item.name : "");
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Builds the composite pet selection list; if no composite data or list is returned the UI is
	 * never shown or added.
	 */
	public static void createPetCompositeDataUI(MyPet myPet) {
		if (myPet == null) {
			return;
		}
		UIHandler ui = UIHandler.createUIFromXML(121);
		UIObject uiobj = UIObject.getUIObj(ui);
		uiobj.object = new Vector<PetComposite>();
		GWindow temp = ui.getGWindowByEventType(12101);
		if (temp != null) {
			// Page size equals the number of child slots in the list window, so one page fills the
			// window exactly.
			uiobj.setPageDisplayNum(temp.getChildNum());
			PetComposite pc = PetComposite.doPetCompositeSelectPetData(myPet);
			if (pc == null) {
				return;
			}
			Vector<?> v = pc.vcompositeList;
			if (v == null) {
				return;
			}
			uiobj.setPageObjList(v);
			uiobj.setPageClientData(true);
			uiobj.setPetcomposite(pc);
			// intValue1 holds the number of pets the composite needs.
			uiobj.intValue1 = pc.petneednum;
			uiobj.getPageData();
			ui.setDefaultListener();
			ui.show();

			UIHandler.addUI(ui);
		}
	}

	public static void updateDataToPetCompositeDataUI(UIHandler ui) {
		if (ui == null) {
			return;
		}
		try
		{
			UIObject tempUIObj = ui.getUIObject();
			if (tempUIObj == null) {
				return;
			}
			PetComposite pc = tempUIObj.getPetcomposite();

			@SuppressWarnings("unchecked")
			Vector<PetComposite> listdata = (Vector<PetComposite>) tempUIObj.object;

			GWindow tempwin = ui.getGWindowByEventType(12101);
			if (tempwin == null) {
				return;
			}

			if (tempwin.focusWidget == null) {
				tempwin.setFirstFocus();
			}

			GLabel templabel = null;
			// 选择宠物描述
			templabel = (GLabel) ui.getGWidgetByEventType(12107);
			if (templabel != null) {
				templabel.setPowerText(pc != null ? pc.getSelectInfo() : "");
			}

			// 是否完全适装
			templabel = (GLabel) ui.getGWidgetByEventType(12106);
			if (templabel != null) {
				templabel.setShow(pc != null ? pc.isFullFit() : false);
			}

			for (int count = 0; count < tempwin.getChildNum(); count++) {
				GContainer tempcon = (GContainer) tempwin.getJavaChild(count);
				if (tempcon == null) {
					continue;
				}
				PetComposite petc = null;
				// Slots past the end of the current page data get a null entry and have their
				// widgets hidden.
				if (!Tool.isArrayIndexOutOfBounds(count, listdata)) {
					petc = listdata.elementAt(count);
				}
				tempcon.setObj(petc);

				// 选择
				GIcon tempicon = null;
				tempicon = (GIcon) tempcon.getJavaChildByEvent(12103);
				if (tempicon != null) {
					tempicon.setFocus(petc != null ? petc.ischoice : false);
					tempicon.setShow(petc != null);
				}

				// 宠物信息
				templabel = (GLabel) tempcon.getJavaChildByEvent(12104);
				if (templabel != null) {
					String petname = "";
					if (petc != null) {
						petname = (new StringBuilder()).append(
								Utilities.manageString(GameText.getText(177), (new StringBuilder())
										.append(petc.petlevel).toString())).append("  ").append(
								PowerString.makeColorString(petc.petname, Define.getGradeColor(petc.petgrade))).toString();
					}
					templabel.setPowerText(petname);
				}

				// 禁选
				templabel = (GLabel) tempcon.getJavaChildByEvent(12105);
				if (templabel != null) {
					templabel.setShow(petc != null);
				}

			}

		} catch (Exception e) {
		}
	}

	public static void createAdvertisementUI(Advertisement ad) {
		// Nothing is created unless there is at least one advertisement to show.
		if (ad == null || ad.vadList == null || ad.vadList.size() <= 0) {
			return;
		}
		UIHandler ui = UIHandler.createUIFromXML(122);
		UIObject.getUIObj(ui);
		ui.setDefaultListener();
		ui.show();
		// Here the UI is added before it is filled, unlike the VIP screen.
		UIHandler.addUI(ui);
		updateDataToAdvertisement(ui, ad);

	}

	public static void updateDataToAdvertisement(UIHandler ui, Advertisement ad) {
		if (ui == null) {
			return;
		}
		try
		{
			Image tempImage = null;
			GGameIcon tempicon = (GGameIcon) ui.getGWidgetByEventType(12203);
			if (tempicon != null) {
				tempImage = null;
				tempicon.setShow(false);
				if (ad != null && ad.adcurrentad != null) {
					tempImage = Utilities.loadColorImage(ad.adcurrentad.adImgData, null);
					tempicon.setShow(true);
				}
				// With no current ad the image stays null and the icon is already hidden before
				// the zoom call.
				tempicon.setImage(Utilities.zoomImage(tempImage, tempicon.getW(), tempicon.getH(), true));
			}

			GLabel templabel = (GLabel) ui.getGWidgetByEventType(12204);
			if (templabel != null) {
				String strtitle = "";
				if (ad != null && ad.adcurrentad != null) {
					strtitle = ad.adcurrentad.adDesc;
				}
				templabel.setText(strtitle);
			}

			templabel = (GLabel) ui.getGWidgetByEventType(12205);
			if (templabel != null) {
				templabel.setText(ServerInfo.getLastLoginName());
			}

		} catch (Exception e) {
		}
	}

	public static void createPetRaidersUI() {
		UIHandler ui = UIHandler.createUIFromXML(123);
		UIObject uiobj = UIObject.getUIObj(ui);
		GWindow temp = ui.getGWindowByEventType(12301);
		if (temp != null) {
			uiobj.setPageDisplayNum(temp.getChildNum());
			Raiders raiders = new Raiders();
			uiobj.setRaiders(raiders);
			ui.setDefaultListener();
			ui.show();
			// The raiders UI is registered only when the first page loads; otherwise it was shown
			// but never added.
			boolean bSucc = uiobj.getPageData();
			if (bSucc) {
				UIHandler.addUI(ui);
			}
		}
	}


/**
 * Static builders and refreshers for the raiders screens; each create method loads a layout by
 * numeric id, binds its model to the UIObject, then adds the handler only if the setup rules below
 * allow it.
 */

	/**
	 * Refreshes the pet raiders screen from the Raiders model on the UIObject; any exception is
	 * swallowed, so a failure leaves the screen partly updated with no error shown.
	 */
	public static void updateDataToPetRaidersUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					Raiders raiders = uiobj.getRaiders();
					if(raiders!=null){
						GWindow windowRaidersPet = ui.getGWindowByEventType(12301);
						if(windowRaidersPet!=null){
							// Focus must be set before the list is filled, because the preview
							// icon below reads its data from the focused row.
							if(windowRaidersPet.focusWidget==null)windowRaidersPet.setFirstFocus();

							// Every row slot is rewritten, so slots past the end of the data get a
							// null object and empty labels instead of keeping old values.
							for (int i = 0; i < windowRaidersPet.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowRaidersPet.getJavaChild(i);
								if(raidersItem!=null){
									Raiders raidersdata=raiders.doGetRaidersfromV(i);
									// The row keeps its Raiders entry, which the focus lookup
									// below reads back through getObj.
									raidersItem.setObj(raidersdata);

									GLabel labName = (GLabel)raidersItem.getJavaChildByEvent(12303);
									if(labName!=null){
										String strname="";
										if(raidersdata!=null&&raidersdata.pet!=null)strname=raidersdata.pet.getName();
										labName.setText(strname);
									}

									GLabel labType = (GLabel)raidersItem.getJavaChildByEvent(12304);
									if(labType!=null){
										String strtype="";
										if(raidersdata!=null&&raidersdata.pet!=null)strtype=Define.getJobString(raidersdata.pet.getJob());
										labType.setText(strtype);
									}
								}
							}

							GGameIcon iconPetSprite = (GGameIcon)ui.getGWidgetByEventType(12305);
							if(iconPetSprite!=null){
								// With no focused row the icon is hidden; a focused row with no
								// pet still shows the icon, holding whatever sprite it last had.
								Raiders focusraiders=null;
								if(windowRaidersPet.focusWidget!=null){
									focusraiders = (Raiders) windowRaidersPet.focusWidget.getObj();
									if(focusraiders!=null&&focusraiders.pet!=null){
										GameSprite spr=GameSprite.createPetSpriteByIcon(focusraiders.pet.getIcon1(), false);
										iconPetSprite.setSprite(spr);
									}
								}

								iconPetSprite.setShow(focusraiders!=null);
							}

							GLabel labPetevent = (GLabel)ui.getGWidgetByEventType(12308);
							if(labPetevent!=null){
								labPetevent.setText(raiders!=null?raiders.getpetJobEvent():"");
							}
						}
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * The layout's row count sets the page size, so the page request has to come after that count
	 * is known.
	 */
	public static void createMountRaidersUI(){
		UIHandler ui=createUIFromXML(124);
		UIObject uiobj=UIObject.getUIObj(ui);

		GWindow windowRaidersPet = ui.getGWindowByEventType(12401);
		if(windowRaidersPet!=null){

			uiobj.setPageDisplayNum(windowRaidersPet.getChildNum());

			MountRaiders mountraiders=new MountRaiders();
			uiobj.setMountraiders(mountraiders);

			ui.setDefaultListener();

			ui.show();

			// The handler is added only when the first page request reports success; otherwise it
			// has been shown but is never added.
			boolean b=uiobj.getPageData();
			if(b)
			addUI(ui);
		}
	}

	/**
	 * Refreshes the mount raiders screen like the pet version, with rows built from mount items;
	 * exceptions are swallowed.
	 */
	public static void updateDataToMountRaidersUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					MountRaiders mountraiders = uiobj.getMountraiders();
					if(mountraiders!=null){
						GWindow windowMountRaiders = ui.getGWindowByEventType(12401);
						if(windowMountRaiders!=null){
							if(windowMountRaiders.focusWidget==null)windowMountRaiders.setFirstFocus();

							for (int i = 0; i < windowMountRaiders.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowMountRaiders.getJavaChild(i);
								if(raidersItem!=null){
									MountRaiders mountraidersdata = mountraiders.doGetMountRaidersfromV(i);
									raidersItem.setObj(mountraidersdata);

									GLabel labName = (GLabel)raidersItem.getJavaChildByEvent(12403);
									if(labName!=null){
										String strname="";
										if(mountraidersdata!=null&&mountraidersdata.item!=null)strname=mountraidersdata.item.name;
										labName.setText(strname);
									}

									GLabel labLev = (GLabel)raidersItem.getJavaChildByEvent(12404);
									if(labLev!=null){
										String strLev="";
										if(mountraidersdata!=null&&mountraidersdata.item!=null)
											strLev=Utilities.manageString(GameText.getText(177), mountraidersdata.item.reqLv+"");
										labLev.setText(strLev);
									}
								}
							}

							GGameIcon iconPetSprite = (GGameIcon)ui.getGWidgetByEventType(12405);
							if(iconPetSprite!=null){

								// The preview is hidden first and shown again only when the
								// focused row has an item, so an empty focus leaves no stale
								// sprite.
								iconPetSprite.setShow(false);
								MountRaiders focusmountraiders=null;
								if(windowMountRaiders.focusWidget!=null){
									focusmountraiders = (MountRaiders) windowMountRaiders.focusWidget.getObj();
									if(focusmountraiders!=null&&focusmountraiders.item!=null){
										iconPetSprite.setSprite(Player.getCompareSprite(GameWorld.myPlayer, focusmountraiders.item));
										iconPetSprite.setShow(true);
									}
								}
							}

							GLabel labPetevent = (GLabel)ui.getGWidgetByEventType(12408);
							if(labPetevent!=null){
								labPetevent.setText(mountraiders!=null?mountraiders.getpetLevelEvent():"");
							}
						}
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Needs the local player, because the list starts from that player's job; with no player,
	 * nothing is created.
	 */
	public static void createPlayerRaidersUI(){
		Player play=GameWorld.myPlayer;
		if(play!=null){
			UIHandler ui=createUIFromXML(125);
			UIObject uiobj=UIObject.getUIObj(ui);
			// The object list starts empty and is filled as pages load.
			uiobj.object=new Vector<>();

			GWindow windowPlayerRaiders = ui.getGWindowByEventType(12501);
			if(windowPlayerRaiders!=null){

				uiobj.setPageDisplayNum(windowPlayerRaiders.getChildNum());

				PlayerRaiders playerraiders=new PlayerRaiders();
				playerraiders.pjobindex=play.getJob();
				uiobj.setPlayerraiders(playerraiders);

				ui.setDefaultListener();

				ui.show();

				boolean b=uiobj.getPageData();
				// Unlike the mount screen, the handler is also added when the page request fails
				// but a featured entry already exists.
				if(b||playerraiders.playerraiders!=null)
					addUI(ui);
			}
		}
	}

	/**
	 * Refreshes the player raiders screen: first the featured entry, which is the nested
	 * playerraiders field, and then the list rows. Exceptions are swallowed.
	 */
	public static void updateDataToPlayerRaidersUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					PlayerRaiders playerraiders=uiobj.getPlayerraiders();
					if(playerraiders!=null){

						GLabel labSName = (GLabel)ui.getGWidgetByEventType(12514);
						if(labSName!=null){
							String strSpriteName="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strSpriteName=playerraiders.playerraiders.pname;
							labSName.setText(strSpriteName);
						}
						
						GIcon iconUpdown = (GIcon)ui.getGWidgetByEventType(12521);
						if(iconUpdown!=null&&playerraiders!=null&&playerraiders.playerraiders!=null)
							iconUpdown.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(true, playerraiders.playerraiders.plevel2),0,3);

						GGameIcon spriteIcon = (GGameIcon)ui.getGWidgetByEventType(12515);
						if(spriteIcon!=null){
							GameSprite sprite=null;
							if(playerraiders!=null&&playerraiders.playerraiders!=null){
								// The head sprite is used without a null check; if it is null, the
								// exception ends the whole refresh early.
								sprite=GameSprite.createOtherHeadSpriteByIcon(playerraiders.playerraiders.picon1);
								sprite.setRotate(true);									
								spriteIcon.setSprite(sprite);
							}
							spriteIcon.setShow(sprite!=null);
						}
						
						GLabel labstyle = (GLabel)ui.getGWidgetByEventType(12517);
						if(labstyle!=null){
							String strjob="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strjob=Define.getJobString(playerraiders.playerraiders.pjob);
							labstyle.setText(strjob);
						}
						
						GLabel labDesc = (GLabel)ui.getGWidgetByEventType(12518);
						if(labDesc!=null){
							String strdesc="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strdesc=playerraiders.playerraiders.pdesc;
							labDesc.setText(strdesc);
						}
						
						GLabel labCommentCount = (GLabel)ui.getGWidgetByEventType(12519);
						if(labCommentCount!=null){
							String strcount="";
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								strcount=playerraiders.playerraiders.pcommentcount+"";
							labCommentCount.setText(strcount);
						}
						
						GImageNumer labSLev = (GImageNumer)ui.getGWidgetByEventType(12516);
						if(labSLev!=null){
							labSLev.setShow(false);
							if(playerraiders!=null&&playerraiders.playerraiders!=null){
								labSLev.setNumerString(playerraiders.playerraiders.plevel+"");
								labSLev.setShow(true);
							}
						}
						
						GImageNumer labSLev2 = (GImageNumer)ui.getGWidgetByEventType(12520);
						if(labSLev2!=null){
							labSLev2.setShow(false);
							if(playerraiders!=null&&playerraiders.playerraiders!=null){
								labSLev2.setNumerString(playerraiders.playerraiders.plevel2+"");
								labSLev2.setShow(true);
							}
						}
						
						GIcon iconAXinxin = (GIcon)ui.getGWidgetByEventType(12523);
						if(iconAXinxin!=null){
							iconAXinxin.setShow(playerraiders!=null&&playerraiders.playerraiders!=null);
							if(playerraiders!=null&&playerraiders.playerraiders!=null)
								iconAXinxin.setNumber(playerraiders.playerraiders.pcommentcount);
						}
						
						GLabel labPing = (GLabel)ui.getGWidgetByEventType(12524);
						if(labPing!=null){
							labPing.setShow(playerraiders!=null&&playerraiders.playerraiders!=null);
						}
						
						GContainer cCommentTip = (GContainer)ui.getGWidgetByEventType(12522);
						if(cCommentTip!=null){
							// Shown whenever the model exists, even if there is no featured entry.
							cCommentTip.setShow(playerraiders!=null);
						}

						GLabel labTitle = (GLabel)ui.getGWidgetByEventType(12526);
						if(labTitle!=null){
							String strcount="";
							if(playerraiders!=null)
								strcount=playerraiders.getJobStr();
							labTitle.setText(strcount);
						}
						
						GWindow windowPlayerRaiders = ui.getGWindowByEventType(12501);
						if(windowPlayerRaiders!=null){
							if(windowPlayerRaiders.focusWidget==null)windowPlayerRaiders.setFirstFocus();

							for (int i = 0; i < windowPlayerRaiders.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowPlayerRaiders.getJavaChild(i);
								if(raidersItem!=null){
									// The row data comes from a method named for mount raiders,
									// but it returns PlayerRaiders entries.
									PlayerRaiders playerraidersdata = playerraiders.doGetMountRaidersfromV(i);
									raidersItem.setObj(playerraidersdata);

									GIcon labAxinxin = (GIcon)raidersItem.getJavaChildByEvent(12509);
									if(labAxinxin!=null){
										labAxinxin.setShow(playerraidersdata!=null);
										if(playerraidersdata!=null)
											labAxinxin.setNumber(playerraidersdata.pcommentcount);
									}

									GLabel labPingTip = (GLabel)raidersItem.getJavaChildByEvent(12510);
									if(labPingTip!=null){
										labPingTip.setShow(playerraidersdata!=null);
									}
									
									GContainer cSprite = (GContainer)raidersItem.getJavaChildByEvent(12513);
									if(cSprite!=null){
										cSprite.setShow(playerraidersdata!=null);

										GLabel labSpriteName = (GLabel)cSprite.getJavaChildByEvent(12503);
										if(labSpriteName!=null){
											String strname="";
											if(playerraidersdata!=null)strname=playerraidersdata.pname;
											labSpriteName.setText(strname);
										}
										
										GLabel labSpriteStyle = (GLabel)cSprite.getJavaChildByEvent(12506);
										if(labSpriteStyle!=null){
											String strstyle="";
											if(playerraidersdata!=null)strstyle=Define.getJobString(playerraidersdata.pjob);
											labSpriteStyle.setText(strstyle);
										}
										
										GLabel labSpriteDesc = (GLabel)cSprite.getJavaChildByEvent(12507);
										if(labSpriteDesc!=null){
											String strdesc="";
											if(playerraidersdata!=null)strdesc=playerraidersdata.pdesc;
											labSpriteDesc.setText(strdesc);
										}
										
										GImageNumer labSpriteLev = (GImageNumer)cSprite.getJavaChildByEvent(12505);
										if(labSpriteLev!=null){
											// "0" is written so an empty row never keeps an old
											// number; the widget is hidden anyway.
											labSpriteLev.setNumerString(playerraidersdata!=null?(playerraidersdata.plevel+""):"0");
											labSpriteLev.setShow(playerraidersdata!=null);
										}
										
										GImageNumer labSpriteLev2 = (GImageNumer)cSprite.getJavaChildByEvent(12511);
										if(labSpriteLev2!=null){
											labSpriteLev2.setNumerString(playerraidersdata!=null?(playerraidersdata.plevel2+""):"0");
											labSpriteLev2.setShow(playerraidersdata!=null);
										}
										
										spriteIcon = (GGameIcon)cSprite.getJavaChildByEvent(12504);
										if(spriteIcon!=null){
											GameSprite sprite=null;
											if(playerraidersdata!=null){
												sprite=GameSprite.createOtherHeadSpriteByIcon(playerraidersdata.picon1);
												sprite.setRotate(true);												
												spriteIcon.setSprite(sprite);
											}
											spriteIcon.setShow(sprite!=null);
										}
										
										iconAXinxin = (GIcon)cSprite.getJavaChildByEvent(12512);
										// For an empty row the icon is not reset, so its last
										// frame stays inside the hidden container.
										if(iconAXinxin!=null&&playerraidersdata!=null){
											iconAXinxin.setIconData(GameView.levelSet, GameWorld.doGetLevelImageSetIndex(true, playerraidersdata.plevel2),0,3);
										}
									}
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Opens the comment screen for one listed player and links it to the calling screen as its
	 * parent; it does nothing if either argument is null.
	 */
	public static void createPlayerRaidersCommentUI(PlayerRaiders playerraiders,UIHandler parent){
		if(playerraiders!=null&&parent!=null){
			UIHandler ui=createUIFromXML(126);

			UIObject uiobj=UIObject.getUIObj(ui);
			uiobj.object=new Vector<>();

			GWindow windowPlayerCommentRaiders = ui.getGWindowByEventType(12601);
			if(windowPlayerCommentRaiders!=null){

				uiobj.setPageDisplayNum(windowPlayerCommentRaiders.getChildNum());

				PlayerRaidersComment playerraiderscom=new PlayerRaidersComment();
				// The comment model takes the player's id, job and name, and later page requests
				// read them from it.
				playerraiderscom.actorid=playerraiders.pid;
				playerraiderscom.actorjob=playerraiders.pjob;
				playerraiderscom.actorname=playerraiders.pname;
				uiobj.setPlayerraidersComment(playerraiderscom);
				ui.setParent(parent);

				ui.setDefaultListener();

				ui.show();

				// The result is ignored, so this screen is added even when the first page request
				// fails.
				uiobj.getPageData();
				addUI(ui);
			}
		}
	}

	/**
	 * Refreshes the comment screen; each row is a text area showing floor number, publisher and
	 * content. Exceptions are swallowed.
	 */
	public static void updateDataToPlayerRaidersCommentUI(UIHandler ui){
		try {
			if(ui!=null){
				UIObject uiobj = ui.getUIObject();
				if(uiobj!=null){
					PlayerRaidersComment playerraiderscomment=uiobj.getPlayerraidersComment();
					if(playerraiderscomment!=null){
						GLabel labActorName = (GLabel)ui.getGWidgetByEventType(12603);
						if(labActorName!=null){
							String strname="";
							if(playerraiderscomment!=null)
								strname=playerraiderscomment.actorname;
							labActorName.setText(strname);
						}
						
						GTextArea labDesc = (GTextArea)ui.getGWidgetByEventType(12604);
						if(labDesc!=null){
							String strgm="";
							if(playerraiderscomment!=null)
								strgm=playerraiderscomment.gmcomment;
							labDesc.setText(strgm);
						}
						
						GWindow windowPlayerCommentRaiders = ui.getGWindowByEventType(12601);
						if(windowPlayerCommentRaiders!=null){
							if(windowPlayerCommentRaiders.focusWidget==null)windowPlayerCommentRaiders.setFirstFocus();

							for (int i = 0; i < windowPlayerCommentRaiders.getChildNum(); i++) {
								GContainer raidersItem=(GContainer)windowPlayerCommentRaiders.getJavaChild(i);
								if(raidersItem!=null){
									PlayerRaidersComment playerraiderscommentdata = playerraiderscomment.doGetRaidersCommentfromV(i);
									raidersItem.setObj(playerraiderscommentdata);
									
									if(playerraiderscommentdata!=null)
										((GTextArea)raidersItem).setText(Utilities.manageString("%U楼、%U：%U", new String[] {uiobj.getIndex(i)+"",playerraiderscommentdata.publishname,playerraiderscommentdata.conent}));
									else
										((GTextArea)raidersItem).setText("");
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Opens the info screen for the given player and returns it, or returns null when the player
	 * is null.
	 */
	public static UIHandler createRaidersPlayerInfoUI(Player play,int defaultShowEquip){
		if(play==null)return null;
		UIHandler ui=createUIFromXML(127);

		UIObject uiobj=UIObject.getUIObj(ui);
		uiobj.setPlayer(play);

		ui.setListener(new PlayerInfoUIAction(play));

		ui.show();
		MessageFrame msg = null;	
		// The message frame is two thirds of the screen wide; for example, a 240 pixel screen
		// gives 240/3*2 = 160, with the division done first.
		msg = new MessageFrame(GameCanvas.SCREEN_WIDTH/3*2, 2, true);
		ui.getFrameContainer().addTopDraw(msg);
		// Filled before addUI, so the screen already holds data when it is added.
		PlayerInfoUIAction.updateDataToRadiersPlayerInfoUI(ui, play,defaultShowEquip,true);
		addUI(ui);

		// Model flag 16384 is cleared for this player only after the screen has been added.
		GameWorld.setModelSetting(play, 16384, false);

		return ui;
	}
	
	/**
	 * Opens the furnace screen for a non-null furnace and fills it once before it is added.
	 */
	public static void createFurNaceUI(Furnace fur){
		if(fur!=null){
			UIHandler ui = createUIFromXML(128);				
			UIObject uiobj = UIObject.getUIObj(ui);
			uiobj.setFurnace(fur);			
			ui.setDefaultListener();
			ui.show();
			updateDatatoFurNaceUI(ui, true);
			addUI(ui);
		}
	}

/**
 * Static builders and updaters for game windows. Each update method fetches the window's UIObject,
 * looks up widgets by numeric event type and fills only the widgets that exist, so a layout can
 * leave out any widget without failing.
 */
	


  /**
	 * 更新数据到熔炉界面
	 */
	public static void updateDatatoFurNaceUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null)
			return;
		// Any exception leaves the window partly filled, with no error reported.
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			Furnace furnace = uiObj.getFurnace();
			if (furnace == null)
				return;
			GLabel glabel, tempLabel;
			glabel = (GLabel) uiHandler.getGWidgetByEventType(12802);
			if (glabel != null)
				glabel.setText(furnace.refineNum + "/" + furnace.maxRefineNum);

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12803);
			if (glabel != null)
				glabel.setText(furnace.refineNum + "/" + furnace.maxRefineNum);

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12801);
			if (glabel != null)
				glabel.setText(furnace.todayRefineNum + "/" + furnace.maxTodayRefineNum);

			GGameBar gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12804);
			if (gamebar != null)
				gamebar.setValue(furnace.maxRefineNum, furnace.refineNum);

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12805);
			if (glabel != null)
				glabel.setText(furnace.furnaceQuality + "");

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12806);
			if (glabel != null)
				glabel.setText(furnace.furnaceLevel + "");

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12810);
			if (glabel != null)
				glabel.setText(furnace.tips);

			GIcon gicon = (GIcon) uiHandler.getGWidgetByEventType(12809);
			if (gicon != null) {
				gicon.setShow(furnace.item != null);
				gicon.setIconIndex(furnace.item != null ? furnace.item.bagIcon : -1, furnace.item != null ? furnace.item.grade : -1);
			}
			// The money rows are rebuilt only on init. Later refreshes keep the existing rows and
			// their focus, while the craftsman list below is rebuilt on every call.
			if (isInit) {
				tempLabel = (GLabel) uiHandler.getGWidgetByEventType(12813);//金钱的模板
				GWindow moneywindow = uiHandler.getGWindowByEventType(12811);
				if (moneywindow != null && tempLabel != null) {
					moneywindow.clear();
					moneywindow.takeAway();
					// moneytype: 2 铜币, 1 金叶, 0 黄金
					if (furnace.costMoney3 > 0) {
						GLabel labelmoney3 = (GLabel) tempLabel.getClone();
						labelmoney3.setText(furnace.costMoney3 + "铜币");
						Furnace furnace3 = new Furnace();
						furnace3.moneytype = 2;
						furnace3.moneyvalue = furnace.costMoney3;
						labelmoney3.setObj(furnace3);
						moneywindow.add(labelmoney3);
					}
					if (furnace.costMoney2 > 0) {
						GLabel labelmoney2 = (GLabel) tempLabel.getClone();
						labelmoney2.setText(furnace.costMoney2 + "金叶");
						Furnace furnace2 = new Furnace();
						furnace2.moneytype = 1;
						furnace2.moneyvalue = furnace.costMoney2;
						labelmoney2.setObj(furnace2);
						moneywindow.add(labelmoney2);
					}
					if (furnace.costMoney1 > 0) {
						GLabel labelmoney1 = (GLabel) tempLabel.getClone();
						labelmoney1.setText(furnace.costMoney1 + "黄金");
						Furnace furnace1 = new Furnace();
						furnace1.moneytype = 0;
						furnace1.moneyvalue = furnace.costMoney1;
						labelmoney1.setObj(furnace1);
						moneywindow.add(labelmoney1);
					}
					// Focus is set only when no widget already has it, so a focus the player has
					// chosen is kept.
					if (moneywindow.focusWidget == null)
						moneywindow.setFirstFocus();
					moneywindow.show();
				}
			}
			GLinePanel libpanel = (GLinePanel) uiHandler.getGWidgetByEventType(12814);
			GWindow craftsmanwindow = uiHandler.getGWindowByEventType(12812);
			if (craftsmanwindow != null && libpanel != null) {
				craftsmanwindow.clear();
				craftsmanwindow.takeAway();
				// The window is emptied before the check, so a null or empty craftsman list leaves
				// it blank but still shown.
				if (furnace.vCraftsman != null && furnace.vCraftsman.size() > 0) {
					for (int i = 0; i < furnace.vCraftsman.size(); i++) {
						GLinePanel contianerlib = (GLinePanel) libpanel.getClone();
						// A failed clone stops the whole list rather than skipping one entry, so
						// later craftsmen are not shown either.
						if (contianerlib == null) {
							break;
						}
						Craftsman craftsman = (Craftsman) furnace.vCraftsman.elementAt(i);
						if (craftsman != null) {
							GIcon gIcon = (GIcon) contianerlib.getJavaChildByEvent(12815);
							if (gIcon != null) {
								// opened craftsmen use the icon frames placed after the closed ones
								if (craftsman.isOpen)
									gIcon.setIconData(GameView.craftsman, craftsman.id + 7, 0, 3);
								else
									gIcon.setIconData(GameView.craftsman, craftsman.id - 1, 0, 3);
								gIcon.isClear = true;
							}
							contianerlib.setObj(craftsman);
							craftsmanwindow.add(contianerlib);
						}
					}
				}
				craftsmanwindow.show();
				// A saved focusIndex is restored so a rebuild keeps the cursor on the same row.
				// The first child is used only when no index was saved.
				if (craftsmanwindow.focusWidget == null) {//焦点处理
					if (craftsmanwindow.focusIndex != -1) {
						craftsmanwindow.setFocus(craftsmanwindow.focusIndex);
					} else
						craftsmanwindow.setFirstFocus();
				}
				// The player's money display is refreshed only when the craftsman window and its
				// template both exist.
				updateDataToPlayerMoney( uiHandler, GameWorld.myPlayer);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 创建熔炉物品列表的界面
	 * @param vList 熔炉的Vector
	 */
	public static void createFurNaceItemListUI(Vector vList) {
		// size() is never negative, so only a null list stops here. An empty list still creates
		// and registers the window, and the update step then leaves it unfilled.
		if (vList == null || vList.size() < 0)
			return;
		UIHandler uiHandler = createUIFromXML(129);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = vList;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoFurnaceItemList(uiHandler);
		addUI(uiHandler);
	}

	/**
	 * 更新数据到熔炉列表界面
	 */
	public static void updateDatatoFurnaceItemList(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(12901);
			if (listWindow == null)
				return;
			GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(12902);
			if (linepanel == null)
				return;
			Vector vList = (Vector) uiObj.object;
			// An empty list returns before clear(), so the rows from the previous fill stay on
			// screen.
			if (vList == null || vList.size() <= 0)
				return;
			listWindow.clear();
			listWindow.takeAway();
			for (int i = 0; i < vList.size(); i++) {
				Furnace furnace = (Furnace) vList.elementAt(i);
				if (furnace != null) {
					GLinePanel linepanelcon = (GLinePanel) linepanel.getClone();
					if (linepanelcon == null)
						break;
					GLabel label = (GLabel) linepanelcon.getJavaChildByEvent(12903);
					if (label != null)
						label.setText(Utilities.manageString("%U档", furnace.furnaceLevel + ""));
					GIcon gicon = (GIcon) linepanelcon.getJavaChildByEvent(12904);
					if (gicon != null) {
						// The four icon slots show items 0 to 3 of the furnace. Each slot stores
						// its Item, or null, as the widget object, so selection handlers can read
						// it back. An empty slot is hidden and gets index -1.
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(0);
						gicon.setShow(item != null);
						gicon.setObj(item);//保存数据
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(12905);
					if (gicon != null) {
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(1);
						gicon.setShow(item != null);
						gicon.setObj(item);//保存数据
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(12906);
					if (gicon != null) {
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(2);
						gicon.setShow(item != null);
						gicon.setObj(item);//保存数据
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(12907);
					if (gicon != null) {
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(3);
						gicon.setShow(item != null);
						gicon.setObj(item);
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					listWindow.add(linepanelcon);
				}
			}
			listWindow.show();
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
		} catch (Exception ex) {

		}
	}

	/**
	 * 更新数据到登录抽奖界面
	 */
	public static void updateDatatoLoginLotteryDraw(UIHandler uiHandler, int index) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			LoginLotteryDraw loginLotteryDraw = uiObj.getLoginLotterDraw();
			if (loginLotteryDraw == null)
				return;
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(16019);
			if (glabel != null) {
				glabel.setText(loginLotteryDraw.vipdesc);
			}
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16021);
			if (glabel != null) {
				glabel.setText(Utilities.manageString("每天免费抽奖次数：%U", loginLotteryDraw.count + "/" + loginLotteryDraw.allCount));
			}
			GWindow gwindow = uiHandler.getGWindowByEventType(16001);
			if (gwindow != null) {
				// Children are matched to prize entries by position. The child at position index
				// takes focus, and if index matches no child the first one does.
				for (int i = 0; i < gwindow.getChildNum(); i++) {
					GIcon gicon = (GIcon) gwindow.getJavaChild(i);
					if (gicon != null) {
						LoginLotteryDraw loginLotteryDrawdata = loginLotteryDraw.getLoginLotteryDraw(i);
						if (loginLotteryDrawdata != null) {
							// Item prizes use the bag icon and quantity. Other prizes use the
							// frame for type - 1 from the lottery strip, so type 1 maps to frame
							// 0.
							if (loginLotteryDrawdata.isItem) {
								if (loginLotteryDrawdata.item != null) {
									gicon.setIconIndex(loginLotteryDrawdata.item.bagIcon, loginLotteryDrawdata.item.grade);
									gicon.setNumber(loginLotteryDrawdata.item.quantity);
								}
							} else {
								gicon.setIconData(GameView.loginLottery, loginLotteryDrawdata.type - 1, 0, 3);
							}
							gicon.setObj(loginLotteryDrawdata);
						}
						if (i == index)
							gwindow.setFocus(i);
					}
				}
				if (gwindow.focusWidget == null)
					gwindow.setFirstFocus();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 创建主动加好友的界面
	 * @param vList 主动加好友的Vector
	 */
	public static void createChatUpListUI(Vector vList) {
		// Only a null list returns early here. The window for type 161 is reused if one is open,
		// and addUI runs only when a new window was created, so the same window is never
		// registered twice.
		if (vList == null || vList.size() < 0)
			return;
		boolean isUiNull = false;
		UIHandler uiHandler = getUIByType(161);
		if (uiHandler == null) {
			uiHandler = createUIFromXML(161);
			isUiNull = true;
		}
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = vList;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoChatUpListUI(uiHandler);
		if (isUiNull)
			addUI(uiHandler);
	}

	/**
	 * 更新数据到主动加好友的界面
	 */
	public static void updateDatatoChatUpListUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(16101);
			if (listWindow == null)
				return;
			GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(16102);
			if (linepanel == null)
				return;
			Vector vList = (Vector) uiObj.object;
			// An empty list returns before clear(), so the rows from the previous fill stay on
			// screen.
			if (vList == null || vList.size() <= 0)
				return;
			listWindow.clear();
			listWindow.takeAway();
			for (int i = 0; i < vList.size(); i++) {
				ChatUp chatUp = (ChatUp) vList.elementAt(i);
				if (chatUp != null) {
					GLinePanel linepanelcon = (GLinePanel) linepanel.getClone();
					if (linepanelcon == null)
						break;
					GIcon gicon = (GIcon) linepanelcon.getJavaChildByEvent(16103);
					if (gicon != null) {
						gicon.setShow(chatUp.isNew);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(16105);
					if (gicon != null) {
						gicon.isClear = true;
					}
					GLabel label = (GLabel) linepanelcon.getJavaChildByEvent(16104);
					if (label != null) {
						// An entry with no player still gets a row, with an empty name.
						String strinfo = "";
						if (chatUp.player != null) {
							strinfo = PowerString.makeColorString(chatUp.player.getName(), ChatMsg.getSexColor(chatUp.player.getSex()));
						}
						label.setPowerText(strinfo);
					}
					linepanelcon.setObj(chatUp);
					listWindow.add(linepanelcon);
				}
			}
			listWindow.show();
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
		} catch (Exception ex) {
		}
	}

	/**
	 * 创建在线奖励的界面
	 */
	public static void createOnLineRewardUI() {
		if (OnLineReWard.onLineReWardInit == null)
			return;
		UIHandler uiHandler = createUIFromXML(162);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = OnLineReWard.onLineReWardInit;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoOnLineRewardUI(uiHandler);
		addUI(uiHandler);
	}

	/**
	 * 更新数据到在线奖励的界面
	 */
	public static void updateDatatoOnLineRewardUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			OnLineReWard onLineReWard = (OnLineReWard) uiObj.object;
			if (onLineReWard == null)
				return;
			GIcon gIcon = (GIcon) uiHandler.getGWidgetByEventType(16201);
			if (gIcon != null) {
				if (onLineReWard.item != null) {
					gIcon.setIconIndex(onLineReWard.item.bagIcon, onLineReWard.item.grade);
					gIcon.setNumber(onLineReWard.item.quantity);
				} else {
					gIcon.setIconIndex(-1, -1);
					gIcon.setNumber(0);
				}
			}
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(16202);
			if (glabel != null) {
				glabel.setPowerText(onLineReWard.item != null ? PowerString.makeColorString(onLineReWard.item.name, Define.getGradeColor(onLineReWard.item.grade)) : "");
			}
			GTextArea tipArea = (GTextArea) uiHandler.getGWidgetByEventType(16203);
			// This block checks glabel, which still points at the 16202 label, not tipArea. If
			// that label exists, its colored name text is replaced here by the plain item name, or
			// by an empty string when there is no item.
			if (glabel != null) {
				if (onLineReWard.item != null) {
					glabel.setText(onLineReWard.item.name);
				} else {
					glabel.setText("");
				}
			}
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16204);
			if (glabel != null) {
				// The countdown label shows only while the reward time is still in the future,
				// compared against the current wall-clock milliseconds.
				glabel.setShow(onLineReWard.time - System.currentTimeMillis() > 0);
				glabel.setText(onLineReWard.getTime());
			}
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16205);
			if (glabel != null) {
				// The claim label shows only when the countdown has run out and an item exists.
				// For example, time already past with an item gives true, while time still ahead,
				// or no item at all, gives false.
				glabel.setShow(onLineReWard.time - System.currentTimeMillis() > 0 || onLineReWard.item == null ? false : true);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 创建伙伴指导的界面
	 * @param petguide 伙伴指导的信息
	 */
	public static void createPetGuideUI(PetGuide petguide) {
		if (petguide == null)
			return;
		UIHandler uiHandler = createUIFromXML(163);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = petguide;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoPetGuideUI(uiHandler);
		addUI(uiHandler);
	}

	/**
	 * 更新数据到伙伴指导的界面
	 */
	public static void updateDatatoPetGuideUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			PetGuide petguide = (PetGuide) uiObj.object;
			if (petguide == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(16301);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GGameIcon gameIcon = (GGameIcon) listWindow.getJavaChild(i);
				if (gameIcon != null) {
					// The sprite is cleared first so a slot with no pet, or a pet whose sprite
					// fails to build, does not keep the sprite from the previous fill. Only icons
					// greater than 0 create a sprite.
					gameIcon.setSprite(null);
					MyPet pet = petguide.getPetByIndex(i);
					if (pet != null && pet.getIcon1() > 0) {
						GameSprite spr = GameSprite.createPetSpriteByIcon(pet.getIcon1(), false);
						if (spr != null)
							gameIcon.setSprite(spr);
					}
					gameIcon.setObj(pet);
				}
			}
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			// The detail labels describe whichever pet holds focus after the fill. They go blank
			// when focus lands on an empty slot.
			MyPet mypet = null;
			if (listWindow.focusWidget != null)
			mypet = (MyPet) listWindow.focusWidget.getObj();
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(16304);
			if (glabel != null) {
				glabel.setPowerText(mypet != null ? PowerString.makeColorString(mypet.getName(), Define.getGradeColor(mypet.grade)) : "");
			}
			
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16305);
			if (glabel != null) {
				glabel.setText(mypet != null ? Define.getJobString(mypet.getJob()) : "");
			}
			
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16306);
			if (glabel != null) {
				glabel.setPowerText(mypet != null ? PowerString.makeColorString(Define.getGradeString(mypet.grade, true), Define.getGradeColor(mypet.grade)) : "");
			}
			
			GGameBar gameBar = (GGameBar) uiHandler.getGWidgetByEventType(16307);
			if (gameBar != null) {
				// Growth and comprehension are drawn against a fixed maximum of 100. The bars fall
				// to 0 when there is no pet.
				gameBar.setValue(100, mypet != null ? mypet.grow : 0);
			}
			
			gameBar = (GGameBar) uiHandler.getGWidgetByEventType(16308);
			if (gameBar != null) {
				gameBar.setValue(100, mypet != null ? mypet.compre : 0);
			}
			
		} catch (Exception ex) {

		}
	}



	// 创建坐骑UI
	public static void createMountGuideUI(MountGuide mountguide) {
		// A null mount guide opens no window at all.
		if (mountguide == null)
			return;
		UIHandler uiHandler = createUIFromXML(164);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = mountguide;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoMountGuideUI(uiHandler);
		UIHandler.addUI(uiHandler);
	}

	// 更新数据到坐骑UI
	public static void updateDatatoMountGuideUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		// Any exception during the refresh is swallowed, so a partly updated window can remain on
		// screen. The same pattern is used in every update method here.
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			MountGuide mountguide = (MountGuide) uiObj.object;
			if (mountguide == null) {
				return;
			}
			GWindow listWindow = uiHandler
					.getGWindowByEventType(16401);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GGameIcon gameIcon = (GGameIcon) listWindow.getJavaChild(i);
				if (gameIcon != null) {
					// The sprite is cleared before lookup so a slot with no mount appears empty.
					gameIcon.setSprite(null);
					Item mountitem = mountguide.getPetByIndex(i);
					if (mountitem != null) {
						GameSprite tempspr = Player.getCompareSprite(player,
								mountitem);
						gameIcon.setSprite(tempspr);
					}
					// The item is stored even when null, so a focused empty slot yields no name
					// and an empty description.
					gameIcon.setObj(mountitem);
				}
			}
			// Focus goes to the first slot when none is set, so the name label and description
			// follow a real slot.
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			Item item = null;
			if (listWindow.focusWidget != null)
				item = (Item) listWindow.focusWidget.getObj();
			GLabel glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16404);
			if (glabel != null && item != null)
				glabel.setPowerText(PowerString.makeColorString(item.name,
						Define.getGradeColor(item.grade)));
			GTextArea textArea = (GTextArea) uiHandler
					.getGWidgetByEventType(16405);
			if (textArea != null)
				textArea.setText(item != null ? item.getDesc(null) : "");
		} catch (Exception e) {
		}
	}

	// 创建宝宝进阶UI
	public static void createPetEvolveUI(PetEvolve petEvolve) {
		if (petEvolve == null)
			return;
		UIHandler uiHandler = createUIFromXML(165);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = petEvolve;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoPetEvolveUI(uiHandler);
		UIHandler.addUI(uiHandler);
	}

	// 更新数据到宝宝进阶UI
	public static void updateDatatoPetEvolveUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			PetEvolve petEvolve = (PetEvolve) uiObj.object;
			if (petEvolve == null) {
				return;
			}
			GWindow listWindow = uiHandler
					.getGWindowByEventType(16501);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GGameIcon gameIcon = (GGameIcon) listWindow.getJavaChild(i);
				if (gameIcon != null) {
					// Each icon is cleared first, so a null from createPetSpriteByIcon leaves it
					// blank rather than showing an earlier sprite.
					gameIcon.setSprite(null);
					GameSprite spr;
					if (i == 0) {
						GameSprite tempspr = GameSprite
								.createPetSpriteByIcon(petEvolve.nowPeticon1,
										false);
						if (tempspr != null)
							gameIcon.setSprite(tempspr);
					} else if (1 == i) {
						spr = GameSprite.createPetSpriteByIcon(petEvolve.peticon1,
								false);
						if (spr != null)
							gameIcon.setSprite(spr);
						// Only the first two icons are filled: index 0 gets the current pet and
						// index 1 the evolved pet. The loop stops here, so icons after the second
						// keep whatever sprite they already had.
						break;
					}
				}
			}
			GLabel glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16504);
			if (glabel != null)
				glabel.setText((new StringBuilder(String
						.valueOf(petEvolve.costmoney))).append("铜币")
						.toString());
			glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16505);
			if (glabel != null)
				glabel.setPowerText(PowerString.makeColorString(
						petEvolve.nowName,
						Define.getGradeColor(petEvolve.nowGrade)));
			glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16506);
			if (glabel != null)
				glabel.setPowerText(PowerString.makeColorString(
						petEvolve.petname,
						Define.getGradeColor(petEvolve.grade)));
		} catch (Exception e) {
		}
	}

	// 创建自动售出UI
	public static void createAutoSellUI(AutoSellItem autoSellItem) {
		if (autoSellItem == null)
			return;
		UIHandler uiHandler = createUIFromXML(166);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = autoSellItem;
		uiHandler.setDefaultListener();
		// Here the data is filled before show(), while the other create methods fill after
		// showing.
		updateDatatoAutoSellUI(uiHandler);
		uiHandler.show();
		UIHandler.addUI(uiHandler);
	}

	// 更新数据到自动售出UI
	public static void updateDatatoAutoSellUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			AutoSellItem autoSellItem = (AutoSellItem) uiObj.object;
			if (autoSellItem == null) {
				return;
			}
			GWindow listWindow = uiHandler
					.getGWindowByEventType(16601);
			if (listWindow == null)
				return;
			// The list is emptied before the total is written. With no items, the early return
			// below leaves an empty list that still shows the total, for example "总价：0铜币".
			listWindow.takeAway();
			listWindow.clear();
			GLabel glabel = (GLabel) uiHandler
					.getGWidgetByEventType(16605);
			if (glabel != null) {
				glabel.setText(Utilities.manageString("总价：%U铜币", (new StringBuilder(
						String.valueOf(autoSellItem.allpices))).toString()));
			}
			if (autoSellItem.vItemLists == null
					|| autoSellItem.vItemLists.size() < 1)
				return;
			GLinePanel linepanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(16602);
			if (linepanel != null) {
				for (int i = 0; i < autoSellItem.vItemLists.size(); i++) {
					// A fresh clone of the 16602 template is used per item. A null clone stops the
					// build, and the rows already added stay.
					GLinePanel panelcon = (GLinePanel) linepanel
							.getClone();
					if (panelcon == null)
						break;
					Item i_item = (Item) autoSellItem.vItemLists.elementAt(i);
					// Null entries are skipped without a row, so row order matches only the
					// non-null items.
					if (i_item == null)
						continue;
					glabel = (GLabel) panelcon
							.getJavaChildByEvent(16603);
					if (glabel != null)
						glabel.setPowerText((new StringBuilder(String
								.valueOf(i_item.getNameInfo()))).append("X")
								.append(i_item.quantity).toString());
					GIcon gicon = (GIcon) panelcon
							.getJavaChildByEvent(16604);
					if (gicon != null)
						gicon.isClear = true;
					panelcon.setObj(i_item);
					listWindow.add(panelcon);
				}
				listWindow.show();
				if (listWindow.focusWidget == null)
					listWindow.setFirstFocus();
			}
		} catch (Exception e) {
		}
	}

	// 创建充值活动UI
	public static void createChargeActivityUI(ChargeActivity chargeActivity) {
		if (chargeActivity == null)
			return;
		UIHandler uiHandler = createUIFromXML(167);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = chargeActivity;
		uiHandler.setDefaultListener();
		uiHandler.show();
		UIHandler.addUI(uiHandler);
		// Unlike the other create methods, the data is filled only after the UI has been
		// registered with addUI.
		updateDatatoChargeActivityUI(uiHandler);
	}

	// 更新数据到充值活动UI
	public static void updateDatatoChargeActivityUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			ChargeActivity chargeActivity = (ChargeActivity) uiObj.object;
			if (chargeActivity == null) {
				return;
			}
			GWindow listWindow = uiHandler
					.getGWindowByEventType(16701);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GLinePanel tempLinePanel = (GLinePanel) listWindow
						.getJavaChild(i);
				if (tempLinePanel == null)
					continue;
				ChargeActivity chargeActivitydata = chargeActivity
						.getChargeActivity(i);
				GIcon icon = (GIcon) tempLinePanel
						.getJavaChildByEvent(16703);
				if (icon != null) {
					if (chargeActivitydata == null
							|| chargeActivitydata.item == null) {
						// An index of -1, -1 with number 0 and a mask draws an empty, greyed slot
						// for tiers that have no reward item.
						icon.setIconIndex(-1, -1);
						icon.setNumber(0);
						icon.setMask(true);
					} else {
						icon.setIconIndex(chargeActivitydata.item.bagIcon,
								chargeActivitydata.item.grade);
						icon.setNumber(chargeActivitydata.item.quantity);
						// The reward icon is masked for every status except 1.
						icon
								.setMask(chargeActivitydata.status != 1);
					}
				}
				GLabel label = (GLabel) tempLinePanel
						.getJavaChildByEvent(16704);
				if (label != null) {
					if (chargeActivitydata == null)
						label.setText("");
					else
						label.setText(chargeActivitydata.getStatusText());
				}
				label = (GLabel) tempLinePanel
						.getJavaChildByEvent(16705);
				if (label != null) {
					if (chargeActivitydata == null)
						label.setText("");
					else
						label.setText((new StringBuilder(String
								.valueOf(chargeActivitydata.demand)))
								.append("元").toString());
				}
				// The row keeps its tier data, null included, so focus handling reads the tier
				// directly from the panel.
				tempLinePanel.setObj(chargeActivitydata);
			}
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			GGameBar progress = (GGameBar) uiHandler
					.getGWidgetByEventType(16709);
			if (progress != null)
				progress.setValue(chargeActivity.maxChargeTotal,
						chargeActivity.chargeTotal);
			GTextArea descinf = (GTextArea) uiHandler
					.getGWidgetByEventType(16707);
			if (descinf != null) {
				descinf.setText(Utilities.manageString("累计充值%U元",
						(new StringBuilder(String
								.valueOf(chargeActivity.chargeTotal)))
								.toString()));
			}
			descinf = (GTextArea) uiHandler
					.getGWidgetByEventType(16710);
			if (descinf != null) {
				descinf.setText(chargeActivity.desc);
			}
		} catch (Exception e) {
		}
	}

	// 创建附魔UI
	public static void createEnchantUI(Enchant enchant) {
		// The window is built only when both the item list and the target item are present.
		if ((enchant == null) || (enchant.vItemList == null)
				|| (enchant.item == null))
			return;
		UIHandler uiHandler = createUIFromXML(168);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		// The list read by updateDatatoEnchantUI is this Vector held in uiObj.object. The paging
		// calls below work with it and enchant.vItemList.
		uiObj.object = new Vector();
		uiObj.setEnchant(enchant);

		GWindow listWindow = uiHandler
				.getGWindowByEventType(20102);
		if (listWindow != null) {
			// Page size equals the number of slot containers in window 20102, so one page fills
			// every slot.
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			uiObj.setPageObjList(enchant.vItemList);
			uiObj.setPageClientData(true);
			
			// The message frame sits at two thirds of the screen width. For example, a 240 px
			// screen places it at x = 160.
			uiHandler.getFrameContainer().addTopDraw(
					new MessageFrame(
							(GameCanvas.SCREEN_WIDTH / 3) * 2, 2, true));
			
			// Slots are filled before getPageData() and before show(), so the first frame already
			// has slot data.
			updateDatatoEnchantUI(uiHandler);
			uiObj.getPageData();
			uiHandler.setDefaultListener();
			uiHandler.show();
			UIHandler.addUI(uiHandler);
		}
	}

	// 更新数据到附魔UI
	public static void updateDatatoEnchantUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {

			uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			Vector vItemList = (Vector) uiObj.object;
			GWindow listWindow = uiHandler
					.getGWindowByEventType(20102);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GContainer container = (GContainer) listWindow.getJavaChild(i);
				if (container == null)
					continue;
				Item item = null;
				// Slots past the end of the list get a null item, which clears any leftover
				// display in that slot.
				if (!Tool.isArrayIndexOutOfBounds(i, vItemList))
					item = (Item) vItemList.elementAt(i);
				container.setObj(item);
				UIHandler.updateDataToItemInfo(container, item);
			}
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			// When the window has no focusable child, focusWidget stays null here. The exception
			// is caught below and the rest of the update is skipped.
			Item item = (Item) listWindow.focusWidget.getObj();
			GContainer newconain = (GContainer) uiHandler
					.getGWidgetByEventType(20107);
			UIHandler.updateDataToItemInfo(newconain, item);
			// 更新数据到消息框中
			updateDataToMsgFrame(uiHandler, listWindow);
			GGameIcon gameIcon = null;
			boolean isOpensprite = false;
			// The preview sprite appears only for equippable items. For anything else the icon is
			// hidden, and its old sprite is left in place.
			if ((item != null) && item.isCanEquip())
				isOpensprite = true;

			gameIcon = (GGameIcon) uiHandler
					.getGWidgetByEventType(20111);
			if (gameIcon != null) {
				if (isOpensprite) {
					GameSprite tempspr = Player.getCompareSprite(
							GameWorld.myPlayer, item);
					gameIcon.setSprite(tempspr);
				}

				gameIcon.setShow(isOpensprite);
			}

			updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
		} catch (Exception e) {
		}
	}

	// 创建复制UI
	public static void createCopyUI() {
		GameUpGrade gameUpGrade = GameUpGrade.doGameUpgradeGetData((byte)1);
		if (gameUpGrade == null) 
			return;
		UIHandler uiHandler = createUIFromXML(119);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.setGameupgrade(gameUpGrade);
		updateDataToGameUpGradeUI(uiHandler);
		uiHandler.setDefaultListener();
		uiHandler.show();
		addUI(uiHandler);
	}
	
	// 创建随身宝盒UI
	public static void createColorBox(ColorBox colorBox) {
		if (colorBox == null)
			return;
			// The box is attached to the UI before show(), so the update can read it from
			// uiObj.object.
			UIHandler uiHandler = createUIFromXML(171);
			UIObject uiObj = UIObject.getUIObj(uiHandler);
			uiObj.object = colorBox;
			uiHandler.setDefaultListener();
			uiHandler.show();
			UIHandler.updateDatatoColorBox(uiHandler);
			UIHandler.addUI(uiHandler);
	}
	
	// 更新数据到随身宝盒UI
	public static void updateDatatoColorBox(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) {
				return;
			}
			ColorBox colorBox = (ColorBox) uiObj.object;
			if (colorBox == null) {
				return;
			}
			GWindow listWindow = uiHandler
					.getGWindowByEventType(17103);
			GLinePanel libPanel = (GLinePanel) uiHandler
					.getGWidgetByEventType(17104);
			GTextArea gtext = (GTextArea) uiHandler
					.getGWidgetByEventType(17102);
			if (gtext != null) {
				String stritem = "";
				Item item;
				if (colorBox.vColorBox != null) {
					// The reward named in the text is the first item of the last box in vColorBox,
					// which is the box for the longest streak.
					ColorBox tempcolorBox = (ColorBox) colorBox.vColorBox
							.lastElement();
					if (tempcolorBox != null
							&& tempcolorBox.vItemsData != null) {
						item = (Item) tempcolorBox.vItemsData.elementAt(0);
						if (item != null) {
							stritem = PowerString.makeColorString(item.name,
									Define.getGradeColor(item.grade));
						}
					}
				}
				String desc = null;
				if (colorBox.item != null) {
					String info = colorBox.item.getNameInfo();
					// Items with slotPos 17 show no quantity or price line, only their name and
					// description.
					if ((colorBox.item.slotPos != 17)){
							info += (new StringBuilder(
									String.valueOf(GameText.getText(64))))
									.append(colorBox.item.quantity).append("  ")
									.append(
											PowerString.makeIconString(
													2,
													2))
									.append(colorBox.item.price).toString();
					}
					desc = (new StringBuilder(String.valueOf(info)))
							.append("\n").append(
									colorBox.item.getDesc(colorBox.player,
											gtext.getW() - 14)).toString();
				}
				gtext.setText(Utilities
						.manageString(
								"%U\n登录天数%U\n登录天数不同获得的奖励也不同，累积/cFFFF00%U天/p更能获得%U哦！",
								new String[] {
										(new StringBuilder(String
												.valueOf(desc))).toString(),
										PowerString
												.makeColorString(
														(new StringBuilder(
																String
																		.valueOf(colorBox.thatDay)))
																.append("/")
																.append(
																		colorBox.maxDay)
																.toString(),
														colorBox.thatDay >= colorBox.maxDay ? 0xff00
																: 0xff0000),
										(new StringBuilder(String
												.valueOf(colorBox.maxDay)))
												.toString(), stritem }));
			}
			if (listWindow != null) {
				// Old rows are taken away before rebuilding, so repeated updates don't pile up
				// duplicates.
				listWindow.takeAway();
				if (colorBox != null && colorBox.vColorBox != null) {
					for (int i = 0; i < colorBox.vColorBox.size(); i++) {
						// Each row is cloned from the 17104 template panel. If cloning fails, the
						// remaining boxes are skipped.
						GLinePanel libPaneclone = (GLinePanel) libPanel
								.getClone();
						if (libPaneclone == null)
							break;
						ColorBox tempcolorBox = (ColorBox) colorBox.vColorBox
								.elementAt(i);
						if (tempcolorBox != null) {
							Item item = null;
							if (tempcolorBox.vItemsData != null) {
								item = (Item) tempcolorBox.vItemsData
										.elementAt(0);
							}
							GIcon gicon = (GIcon) libPaneclone
									.getJavaChildByEvent(17105);
							if (gicon != null) {
								gicon.isClear = true;
								if (item != null) {
									gicon.setIconIndex(item.bagIcon,
											item.grade);
								} else {
									gicon.setIconIndex(-1, -1);
								}
								// Claimable boxes are unmasked, and all others are masked.
								if (tempcolorBox.isCanGet == true)
									gicon.setMask(false);
								else
									gicon.setMask(true);
							}
							GLabel glabel = (GLabel) libPaneclone
									.getJavaChildByEvent(17106);
							if (glabel != null) {
								// Day label colour rule: a claimable day uses one colour. A day
								// before thatDay that can't be claimed uses another. Any later day
								// keeps the default set here.
								int colorindex = 0xffff00;
								if (tempcolorBox.isCanGet == true) {
									colorindex = 0xff00;
								} else if (tempcolorBox.days < colorBox.thatDay) {
									colorindex = 0xb0a67a;
								}
								glabel
										.setPowerText(PowerString
												.makeColorString(
														Utilities
																.manageString(
																		"第%U天",
																		(new StringBuilder(
																				String
																						.valueOf(tempcolorBox.days)))
																				.toString()),
														colorindex));
							}
							libPaneclone.setObj(tempcolorBox);
							listWindow.add(libPaneclone);
						}
					}
				}
				listWindow.show();
			}
			listWindow = uiHandler
					.getGWindowByEventType(17107);
			GLabel libglabel = (GLabel) uiHandler
					.getGWidgetByEventType(17108);
			if (listWindow != null && libglabel != null) {
				listWindow.takeAway();
				// Two passes at most, but only the owner's first pass or the non-owner label ever
				// adds a widget.
				for (int i = 0; i < 2; i++) {
					GLabel glabel = (GLabel) libglabel.getClone();
					if (glabel == null)
						break;
					// If the box has no owner or belongs to another player, a single label with
					// GameText 4 and event 998 is added, and the loop ends. The owner instead gets
					// only the "开启宝箱" label with event 17109. The second pass of the loop adds
					// nothing in that case.
					if (colorBox.player == null || player != colorBox.player) {
						glabel.setText(GameText.getText(4));
						glabel.setEventType(998);
						listWindow.add(glabel);
						break;
					} else {
						if (i == 0) {
							glabel.setText("开启宝箱");
							glabel
									.setEventType(17109);
							listWindow.add(glabel);
						}
					}
				}
				listWindow.show();
			}
		} catch (Exception e) {
		}
	}	
	

	/**
	 * 更新竞技场界面
	 */
	public static void updateDatatoNewArena(UIHandler uiHandler, Vector vNewArenaList) {
		// Any exception silently abandons the refresh, leaving widgets partly updated.
		try {
			if (uiHandler == null)
				return;
			Player myPlayer = GameWorld.myPlayer;
			if (myPlayer == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			NewArena newArena = uiObj.getNewArena();
			if (newArena == null)
				return;
			GLabel glabel = (GLabel) (uiHandler.getGWidgetByEventType(17302));
			if (glabel != null) {
				// Absolute screen positions are stored in drawXY for later drawing; if the label
				// is missing the previous values are kept.
				newArena.drawXY[0][0] = glabel.getAbsX();
				newArena.drawXY[0][1] = glabel.getAbsY();
			}
			// 自己的战斗力
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17303));
			if (glabel != null)
				glabel.setText("\u6218\u529b\u503c:" + newArena.fightValue);
			// 自己的排名
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17304));
			if (glabel != null)
				glabel.setText("\u6392\u540d:" + newArena.rank);
			// 积分
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17321));
			if (glabel != null)
				glabel.setText("\u79ef\u5206:" + newArena.score);
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17317));
			if (glabel != null) {
				newArena.drawXY[1][0] = glabel.getAbsX();
				newArena.drawXY[1][1] = glabel.getAbsY();
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(17307);
			if (listWindow != null) {
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					if (container != null) {
						NewArena newArenadata = null;
						// Containers past the end of the list get null data, which hides their
						// content and clears any object left from an earlier call.
						if (!Tool.isArrayIndexOutOfBounds(i, vNewArenaList))
							newArenadata = (NewArena) vNewArenaList.elementAt(i);
						container.setObj(newArenadata);

						GContainer containercon = (GContainer) container.getJavaChildByEvent(17308);
						// 挑战 或者 超前挑战 文字显示
						glabel = (GLabel) container.getJavaChildByEvent(17314);
						if (glabel != null) {
							String strChallenge = "";
							if (newArenadata != null) {
								if (newArenadata.isLead) {// 可以超前挑战
									strChallenge = "\u8d85\u524d\u6311\u6218";
								} else {
									strChallenge = "\u6311\u6218";
								}
							}
							glabel.setText(strChallenge);
							// The challenge text is hidden for empty rows, so an empty string is
							// never shown as a button.
							glabel.setShow(newArenadata != null);
						}
						if (containercon != null) {
							if (newArenadata == null) {
								containercon.setShow(false);
							} else {
								containercon.setShow(true);

								GGameIcon gameheadIcon = (GGameIcon) containercon.getJavaChildByEvent(17309);
								if (gameheadIcon != null) {
									GameSprite headSprite = GameSprite
											.createOtherHeadSpriteByIcon(newArenadata.icon1);
									// The head sprite is rotated before it is placed in the icon.
									headSprite.setRotate(true);
									gameheadIcon.setSprite(headSprite);// 人物头像
								}
								// 人的等级 显示
								GImageNumer imageNumber = (GImageNumer) containercon.getJavaChildByEvent(17310);
								if (imageNumber != null) {
									imageNumber.setNumerString(String.valueOf(newArenadata.level));
								}
								// 坐骑 等级 显示
								GImageNumer petLevel = (GImageNumer) containercon.getJavaChildByEvent(17311);
								if (petLevel != null) {
									petLevel.setNumerString(String.valueOf(newArenadata.leve2));
								}
								// 玩家的 排名 和 战斗力值
								glabel = (GLabel) containercon.getJavaChildByEvent(17312);
								if (glabel != null) {
									glabel.setText("\u6392\u540d:" + newArenadata.rank + " \u6218\u529b\u503c:" + newArenadata.fightValue);
								}
								// 玩家的职业和名称
								glabel = (GLabel) containercon.getJavaChildByEvent(17313);
								if (glabel != null)
								{
									// The job is cast to byte before lookup, so only the low 8
									// bits reach getJobString.
									glabel.setText(Define.getJobString((byte) newArenadata.job)
									                + "  " + newArenadata.name);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void createIdentifyUI(Authentication authentication) {
		if (authentication == null)
			return;
		UIHandler xmlUI = UIHandler.createUIFromXML(174);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		// The object must be assigned before the update call, which returns early when
		// uiObj.object is null.
		uiObj.object = authentication;
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateDataToIdentifyUI(xmlUI);
		UIHandler.addUI(xmlUI);
	}

	public static void updateDataToIdentifyUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			Authentication authentication = (Authentication) uiObj.object;
			if (authentication == null)
				return;
			// 标题
			GLabel glabel = (GLabel) (uiHandler.getGWidgetByEventType(17402));
			if (glabel != null) {
				String strname = "\u8eab\u4efd\u9a8c\u8bc1";
				if (authentication.isUpdate) {
					if (authentication.isModify) {
						strname = "\u4e0a\u4f20\u65b0\u7684\u8eab\u4efd\u9a8c\u8bc1";
					} else {
						strname = "\u4fee\u6539\u8eab\u4efd\u9a8c\u8bc1";
					}
				}
				glabel.setText(strname);
			}
			// 证件类型
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17406));
			if (glabel != null) {
				if (glabel.getObj() == null) {
					// On first display the label gets a default Byte 0 object; later calls keep
					// the object already set.
					glabel.setObj(new Byte((byte) 0));
				}
				glabel.setLabelColor(15066597);
				glabel.setText(Authentication.getIdentifyTypeByIndex(authentication.selectindex, true));
			}

			// 证件编号
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17403));
			if (glabel != null) {
				glabel.setLabelColor(15066597);
				glabel.setText(authentication.cardNum);
			}
			// 证件日期
			glabel = (GLabel) (uiHandler.getGWidgetByEventType(17404));
			if (glabel != null) {
				glabel.setLabelColor(15066597);
				glabel.setText(authentication.cardDate);
			}
			// 验证描述
			GTextArea gText = (GTextArea) uiHandler.getGWidgetByEventType(17405);
			if (gText != null) {
				String tempContent = Authentication.getIdentifyTypeByIndex(authentication.selectindex, false);
				if (authentication.isUpdate) {
					tempContent += "\n\u6ce8\u610f\uff1a\u4fee\u6539\u6d41\u7a0b\u662f\u5148\u586b\u5199\u5f53\u524d\u5df2\u901a\u8fc7\u5ba1\u6838\u7684\u4fe1\u606f\u5e76\u5c06\u7167\u7247\u4e0a\u4f20\uff0c\u6210\u529f\u540e\u518d\u8fdb\u884c\u4fee\u6539\u3002";
				}
				gText.setText(tempContent);
			}
		} catch (Exception e) {
		}
	}

	public static void createNewArenaRankUI(NewArenaRank newArenarank) {
		int tempValue = 0;
		if (newArenarank != null) {
			// ranktype of the first entry becomes intValue1; it stays 0 when the rank data or its
			// first entry is missing.
			NewArenaRank newArenarankdata = newArenarank.getNewArenaSearchByIndex(0);
			if (newArenarankdata != null)
				tempValue = newArenarankdata.ranktype;
		}
		UIHandler xmlUI = UIHandler.createUIFromXML(175);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		GWindow listWindow = xmlUI.getGWindowByEventType(17502);
		// Without the list window nothing is shown or registered.
		if (listWindow != null) {
			// Page size equals the number of row containers in the list template.
			uiObj.setPageDisplayNum(listWindow.getChildNum());
			uiObj.setNewArenaRank(newArenarank);
			uiObj.intValue1 = tempValue;
			xmlUI.setDefaultListener();
			// The UI is shown and registered only when the first page loads; otherwise it is
			// dropped.
			boolean isSuccess = uiObj.getPageData();
			if (isSuccess) {
				xmlUI.show();
				addUI(xmlUI);
			}
		}
	}

	public static void createNewArenaRewardUI(NewArenaReward newArenaReward) {
		if (newArenaReward == null)
			return;
		UIHandler xmlUI = UIHandler.createUIFromXML(176);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		// Set before updateNewArenaRewardUI, which reads uiObj.object and does nothing when it is
		// null.
		uiObj.object = newArenaReward;
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateNewArenaRewardUI(xmlUI);
		addUI(xmlUI);
	}

	public static void updateNewArenaRankUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			NewArenaRank newArenarank = uiObj.getNewArenaRank();
			if (newArenarank == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(17502);
			if (listWindow != null) {
				// Focus is set only once, so refreshing a page keeps the user's selection.
				if (listWindow.focusWidget == null) {
					listWindow.setFirstFocus();
				}
				// 标题
				GLabel label = (GLabel) uiHandler.getGWidgetByEventType(17511);
				if (label != null) {
					label.setText("\u738b\u8005\u4e89\u9738\u7ade\u6280\u573a\u6392\u884c\u699c");
				}
				label = (GLabel) uiHandler.getGWidgetByEventType(17509);
				if (label != null) {
					label.setText(newArenarank.getSearchName());
				}
				// 名称
				label = (GLabel) uiHandler.getGWidgetByEventType(17512);
				if (label != null) {
					label.setText("\u540d\u79f0");
				}
				label = (GLabel) uiHandler.getGWidgetByEventType(17513);
				if (label != null) {
					label.setText(newArenarank.valueName);
				}
				for (int i = 0; i < listWindow.getChildNum(); i++) {
					GContainer container = (GContainer) listWindow.getJavaChild(i);
					if (container != null) {
						NewArenaRank newArenarankdata = newArenarank.getNewArenaActorByIndex(i);
						container.setObj(newArenarankdata);
						// 排名
						label = (GLabel) container.getJavaChildByEvent(17504);
						if (label != null) {
							label.setText(newArenarankdata != null ? (newArenarankdata.rank + "  "
									+ newArenarankdata.actorname) : "");
							// The icon flag is cleared on every row before being set, so empty
							// rows show no VIP icon left from earlier data.
							label.setSetting(16384, false);
							if (newArenarankdata != null) {
								label.setIconValue(newArenarankdata.vipLv, 16384);
							}
						}
						label = (GLabel) container.getJavaChildByEvent(17506);
						if (label != null) {
							label.setText(newArenarankdata != null ? "" + newArenarankdata.actorValue : "");
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public static void updateNewArenaRewardUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			Player player = GameWorld.myPlayer;
			if (player == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			NewArenaReward newArenaReward = (NewArenaReward) uiObj.object;
			if (newArenaReward == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(17602);
			if (listWindow != null) {
				// The list is emptied first so calling this again replaces the rows instead of
				// appending to them.
				listWindow.takeAway();
				listWindow.clear();
				// 标题
				GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(17611);
				if (glabel != null) {
					glabel.setText("\u79ef\u5206\u5956\u52b1");
				}
				GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(17603);
				if (linepanel != null && newArenaReward.allList != null) {

					for (int i = 0; i < newArenaReward.allList.size(); i++) {
						// Every row is a clone of the template panel; the template itself is never
						// added to the list.
						GLinePanel panelcon = (GLinePanel) linepanel.getClone();
						// A null clone ends the rebuild early; rows added so far remain, but show
						// and first focus are skipped.
						if (panelcon == null)
							return;
						NewArenaReward tempNAP = (NewArenaReward) newArenaReward.allList.elementAt(i);
						if (tempNAP == null)
							continue;
						panelcon.setObj(tempNAP);
						// A row with any reward item shows only the first item and hides the three
						// money labels; a row with no items shows the three money values instead.
						boolean isHasItem = (tempNAP.rwItemList != null && tempNAP.rwItemList.size() > 0);
						// item
						GLabel glabel1 = (GLabel) panelcon.getJavaChildByEvent(17607);
						if (glabel1 != null) {
							Item item = null;
							if (isHasItem) {
								item = (Item) tempNAP.rwItemList.firstElement();
								if (item != null) {
									glabel1.setPowerText(item != null ? (item.getRewardDesc()) : "");
									glabel1.setShow(true);
								}
							} else {
								glabel1.setShow(false);
							}
							glabel1.setObj(item);
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17613);
						if (glabel1 != null) {
							if (isHasItem) {
								glabel1.setShow(false);
							} else {
								glabel1.setText(tempNAP.rwMoney1 + "");
								glabel1.setShow(true);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17609);
						if (glabel1 != null) {
							if (isHasItem) {
								glabel1.setShow(false);
							} else {
								glabel1.setText(tempNAP.rwMoney2 + "");
								glabel1.setShow(true);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17610);
						if (glabel1 != null) {
							if (isHasItem) {
								glabel1.setShow(false);
							} else {
								glabel1.setText(tempNAP.rwMoney3 + "");
								glabel1.setShow(true);
							}
						}
						// 奖励状态
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17605);
						if (glabel1 != null) {
							// For rwState 1, 2 or 3 exactly one of the three state labels is
							// visible; any other value hides all three.
							if (tempNAP.rwState == 1) {
								glabel1.setShow(true);
							} else {
								glabel1.setShow(false);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17612);
						if (glabel1 != null) {
							if (tempNAP.rwState == 2) {
								glabel1.setShow(true);
							} else {
								glabel1.setShow(false);
							}
						}
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17606);
						if (glabel1 != null) {
							if (tempNAP.rwState == 3) {
								glabel1.setShow(true);
							} else {
								glabel1.setShow(false);
							}
						}
						// 奖励积分
						glabel1 = (GLabel) panelcon.getJavaChildByEvent(17604);
						if (glabel1 != null) {
							glabel1.setText(tempNAP.rwTotalScore + "");
						}
						listWindow.add(panelcon);
					}
					listWindow.show();
					// First focus is set only when none exists, so rebuilding does not move the
					// selection.
					if (listWindow.focusWidget == null) {
						listWindow.setFirstFocus();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stays -1 until setSubType is called; the question UI treats any value other than 1 as the
	 * first title.
	 */

	public static void createQQSaFeLoceQuestionUI(SafeLock safeLock, short subType) {
		if (safeLock == null)
			return;
		UIHandler xmlUI = UIHandler.createUIFromXML(177);
		UIObject uiObj = UIObject.getUIObj(xmlUI);
		// Set before the update call, which casts uiObj.object to SafeLock and returns when it is
		// null.
		uiObj.object = safeLock;
		xmlUI.setSubType(subType);
		xmlUI.setDefaultListener();
		xmlUI.show();
		updateQQSaFeLoceQuestionUI(xmlUI);
		addUI(xmlUI);
	}

	public static void updateQQSaFeLoceQuestionUI(UIHandler uiHandler) {
		try {
			if (uiHandler == null)
				return;
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			SafeLock safeLock = (SafeLock) uiObj.object;
			if (safeLock == null)
				return;
			short subType = uiHandler.getSubType();
			String strTitle = "\u5b89\u5168\u9501\u95ee\u9898\u8bbe\u7f6e";
			// Only subType 1 selects the second title; every other value, including -1, keeps the
			// first.
			if (1 == subType) {
				strTitle = "\u5b89\u5168\u9501\u95ee\u9898\u56de\u7b54";
			}
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(17703);
			if (glabel != null) {
				glabel.setText(strTitle);
			}
			// Both title labels get the same text.
			glabel = (GLabel) uiHandler.getGWidgetByEventType(17704);
			if (glabel != null) {
				glabel.setText(strTitle);
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(17702);
			if (listWindow != null) {
				// takeAway and clear empty the list before rebuilding, so repeated calls do not
				// stack duplicate panels.
				listWindow.takeAway();
				listWindow.clear();
				GLinePanel questionlib = (GLinePanel) uiHandler.getGWidgetByEventType(17705);
				// Without either template panel the list stays empty and is not shown.
				if (questionlib == null)
					return;
				GLinePanel answerlib = (GLinePanel) uiHandler.getGWidgetByEventType(17709);
				if (answerlib == null)
					return;
				if (safeLock.vSafeLock != null) {
					for (int i = 0; i < safeLock.vSafeLock.size(); i++) {
						// Each entry adds two children, a question panel then an answer panel, so
						// the list alternates and holds twice as many children as entries.
						GLinePanel questionlibcon = (GLinePanel) questionlib.getClone();
						// A failed clone stops the rebuild; rows already added stay, but show and
						// focus are skipped.
						if (questionlibcon == null)
							return;
						GLinePanel answerlibcon = (GLinePanel) answerlib.getClone();
						if (answerlibcon == null)
							return;
						
						SafeLock tempSafeLock = (SafeLock) safeLock.vSafeLock.elementAt(i);
						if (tempSafeLock == null)
							continue;
						// 问题
						glabel = (GLabel) questionlibcon.getJavaChildByEvent(17706);
						if (glabel != null) {
							// Question numbers start at 1, so the first entry shows 1.
							glabel.setText("\u95ee\u9898" + (i + 1));
						}
						glabel = (GLabel) questionlibcon.getJavaChildByEvent(17708);
						if (glabel != null) {
							glabel.setText("");
							if (tempSafeLock.vSafeLock != null) {
								// elementAt throws when selectindex is outside the inner list; the
								// outer catch then ends the whole refresh, so later entries are
								// not added and the list is not shown.
								SafeLock tempSafeLockdata = (SafeLock) tempSafeLock.vSafeLock.elementAt(tempSafeLock.selectindex);
								if (tempSafeLockdata != null) {
									// Copies the chosen question text back into the entry so code
									// reading strquestion later sees the current selection, not a
									// stale one.
									tempSafeLock.strquestion = tempSafeLockdata.strquestion;
									glabel.setText(tempSafeLockdata.strquestion);
								}
							}
						}
						// 答案
						glabel = (GLabel) answerlibcon.getJavaChildByEvent(17710);
						if (glabel != null) {
							glabel.setText(tempSafeLock.stranswer);
						}
						questionlibcon.setObj(tempSafeLock);
						answerlibcon.setObj(tempSafeLock);
						listWindow.add(questionlibcon);
						listWindow.add(answerlibcon);
					}
					listWindow.show();
					// Focus is restored from focusindex only when nothing is focused yet, so a
					// refresh keeps the user's current position.
					if (listWindow.focusWidget == null) {
						listWindow.setFocus(safeLock.focusindex);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the guess-game screen from the GuessGame held by the UI object; returns quietly if the
	 * UI, its object or the game is null. Only an init call copies label positions into drawXY.
	 */
	public static void updateDatatoGuessGame(UIHandler ui, boolean isInit) {
		if (ui == null)
			return;
		UIObject obj = ui.getUIObject();
		if (obj == null)
			return;
		GuessGame gg = obj.getGuessGame();
		if (gg == null)
			return;
		if (isInit) {
			GLabel timeLabel = (GLabel) ui
					.getGWidgetByEventType(18312);
			if (timeLabel != null) {
				// drawXY row 0 takes the time label's absolute position and row 1 the integral
				// label's, so the game draws those values over the labels.
				gg.drawXY[0][0] = timeLabel.getAbsX();
				gg.drawXY[0][1] = timeLabel.getAbsY();
			}
			GLabel integralLabel = (GLabel) ui
					.getGWidgetByEventType(18311);
			if (integralLabel != null) {
				gg.drawXY[1][0] = integralLabel.getAbsX();
				gg.drawXY[1][1] = integralLabel.getAbsY();
			}
		}
		// Each list is filled by cloning a template widget, so a missing template skips its list
		// and every list after it.
		GIcon giconcon = (GIcon) ui
				.getGWidgetByEventType(18305);
		if (giconcon != null) {
			GLabel lname = (GLabel) ui
					.getGWidgetByEventType(18309);
			if (lname != null) {
				lname.setText(gg.gamename);
			}
			GTextArea ctxt = (GTextArea) ui
					.getGWidgetByEventType(18314);
			if (ctxt != null) {
				ctxt.setText(gg.gameinfo);
			}
			GLabel footInfo = (GLabel) ui
					.getGWidgetByEventType(18308);
			if (footInfo != null) {
				int temindex = 0;
				if (gg.vGuessGameView != null) {
					temindex = gg.vGuessGameView.size();
				}
				footInfo.setText("决定");
				// last view: the button finishes the game
				if ((temindex - 1) == gg.nowindex) {
					footInfo.setText("完成");
				}
			}

			GWindow listWindow = ui
					.getGWindowByEventType(18302);

			if (listWindow != null) {
				// takeAway and clear run before the list is rebuilt, so repeated calls replace the
				// entries rather than add to them.
				listWindow.takeAway();
				listWindow.clear();
				if (gg.vGuessGameView != null) {
					GuessGame tempguess = gg.getGuessFromViewByIndex(gg.nowindex);
					if (tempguess != null && tempguess.vGuessGame != null
							&& tempguess.vGuessGame.size() > 0) {
						for (int i = 0; i < tempguess.vGuessGame.size(); i++) {
							GuessGame tempguessdata = (GuessGame) tempguess.vGuessGame
									.elementAt(i);
							if (tempguessdata != null) {
								GIcon gicon = (GIcon) giconcon.getClone();
								// A failed clone ends the loop, leaving the list with the icons
								// added so far.
								if (gicon == null)
									break;
								gicon.setObj(tempguessdata);
								// When isshowwindow is false every entry shows the same fixed icon
								// instead of its own.
								if (gg.isshowwindow) {
									gicon.setIconIndex(tempguessdata.iconindex,
											tempguessdata.iconcolorindex);
								} else {
									gicon.setIconIndex((byte) 35, (byte) -1);
								}
								listWindow.add(gicon);
							}
						}
					}
				}
				listWindow.show();
			}
			giconcon = (GIcon) ui
					.getGWidgetByEventType(18306);
			if (giconcon != null) {
				listWindow = ui
						.getGWindowByEventType(18303);
				if (listWindow != null) {
					listWindow.takeAway();
					listWindow.clear();
					if (gg.vGuessGameView != null) {
						GuessGame tempguess = gg
								.getGuessFromViewByIndex(gg.nowindex);
						if (tempguess != null && tempguess.vGuessGame != null
								&& tempguess.vGuessGame.size() > 0) {
							for (int i = 0; i < tempguess.vGuessGame.size(); i++) {
								GuessGame tempguessdata = (GuessGame) tempguess.vGuessGame
										.elementAt(i);
								if (tempguessdata != null) {
									GIcon gicon = (GIcon) giconcon.getClone();
									if (gicon == null)
										break;
									gicon.setObj(tempguessdata);
									// This second list shows the same entries as the first but
									// with their selected icon and colour.
									gicon.setIconIndex(
											tempguessdata.iconindexsel,
											tempguessdata.iconcolorindexsel);
									listWindow.add(gicon);
								}
							}
						}
					}
					listWindow.show();
				}
				giconcon = (GIcon) ui
						.getGWidgetByEventType(18307);
				if (giconcon != null) {
					listWindow = ui
							.getGWindowByEventType(18304);
					if (listWindow != null) {
						listWindow.takeAway();
						listWindow.clear();
						// The third list is built from the game's own choice vector, not from the
						// current view.
						if (gg.vGuessGameChoice != null
								&& gg.vGuessGameChoice.size() > 0) {
							for (int i = 0; i < gg.vGuessGameChoice.size(); i++) {
								GuessGame tempguessdata = (GuessGame) gg.vGuessGameChoice
										.elementAt(i);
								if (tempguessdata != null) {
									GIcon gicon = (GIcon) giconcon.getClone();
									if (gicon == null)
										break;
									gicon.setObj(tempguessdata);
									gicon.setIconIndex(
											tempguessdata.iconindex,
											tempguessdata.iconcolorindex);
									listWindow.add(gicon);
								}
							}
						}
						listWindow.show();
					}
				}
			}
		}
	}

	public static void createCostRewardUI(CostReward crlist) {
		if (crlist == null)
			return;
		UIHandler ui = UIHandler
				.createUIFromXML(184);
		UIObject obj = UIObject.getUIObj(ui);
		obj.setCostReward(crlist);
		ui.setDefaultListener();
		ui.show();
		updateDataToCostReward(ui);
		UIHandler.addUI(ui);
	}

	/**
	 * Any exception during the fill is swallowed, so a bad entry can leave the list half built.
	 */
	public static void updateDataToCostReward(UIHandler ui) {
		if (ui == null)
			return;
		try {
			UIObject obj = ui.getUIObject();
			if (obj == null)
				return;
			CostReward crlist = obj.getCostReward();
			if (crlist == null)
				return;
			String strmoney = "";
			// Example: totals of 5, 20 and 300 give "黄金5  金叶20  铜币300  ", each followed by two
			// spaces.
			strmoney += "黄金" + crlist.totalmoney1 + "  ";
			strmoney += "金叶" + crlist.totalmoney2 + "  ";
			strmoney += "铜币" + crlist.totalmoney3 + "  ";

			GTextArea content = (GTextArea) ui
					.getGWidgetByEventType(18403);
			if (content != null) {
				content.setText(Utilities
						.manageString(
								"活动时间：%U 到 %U \n 活动期间您在指定商店累计消费总金额：\n%U",
								new String[] { crlist.starttime, crlist.endtime,
										strmoney }));
			}

			GWindow listWindow = ui
					.getGWindowByEventType(18404);
			if (listWindow != null) {
				GLinePanel libPanel = (GLinePanel) ui
						.getGWidgetByEventType(18405);
				if (listWindow != null) {
					listWindow.takeAway();
					listWindow.clear();
					if (crlist.vCostReward != null
							&& crlist.vCostReward.size() > 0) {
						for (int i = 0; i < crlist.vCostReward.size(); i++) {
							// A null row template throws here, and the catch below then ends the
							// whole fill.
							GLinePanel libPanelcon = (GLinePanel) libPanel
									.getClone();
							if (libPanelcon != null) {
								CostReward crlistdata = (CostReward) crlist.vCostReward
										.elementAt(i);
								if (crlistdata != null) {
									libPanelcon.setObj(crlistdata);
									GIcon gicon = (GIcon) libPanelcon
											.getJavaChildByEvent(18406);
									if (gicon != null) {
										// A positive reward type with an item shows the item's
										// icon; a quantity of 1 or less shows no number.
										if (crlistdata.rewardtype > 0&&crlistdata.rewarItem!=null) {
											gicon.setIconIndex(
													crlistdata.rewarItem.bagIcon,
													crlistdata.rewarItem.grade);
											gicon
													.setNumber(crlistdata.rewarItem.quantity>1?(int) crlistdata.rewarItem.quantity:0);
										} else {
											// non-positive reward types stand for a currency icon
											gicon
													.setIconData(
															GameView.moneySet,
															-crlistdata.rewardtype
																	- 1, 0,
															3);
										}
									}
									GLabel info = (GLabel) libPanelcon
											.getJavaChildByEvent(18411);
									if (info != null) {
										// Rows are numbered from 1 in list order.
										info.setText(i + 1 + "");
									}
									gicon = (GIcon) libPanelcon
											.getJavaChildByEvent(18408);
									if (gicon != null) {
										gicon
												.setIconData(
														GameView.moneySet,
														-crlistdata.needmoneytype
																- 1, 0,
														3);
									}
									GLabel info11 = (GLabel) libPanelcon
											.getJavaChildByEvent(18407);
									if (info11 != null) {
										info11.setText("需求");
									}
									GLabel info1 = (GLabel) libPanelcon
											.getJavaChildByEvent(18409);
									if (info1 != null) {
										info1
												.setText(crlistdata.needmoney
														+ "");
									}
									GLabel info2 = (GLabel) libPanelcon
											.getJavaChildByEvent(18410);
									if (info2 != null) {
										String strstatus = "未达到";
										// The type-array check comes first, so it overrides any
										// status. With status 0 the text becomes "已领取" only when
										// the total for the needed currency (-1, -2 or -3 against
										// totalmoney1, 2 or 3) reaches needmoney; any other status
										// than 0 or 1 stays "未达到".
										if (crlist
												.getFromTypeArrayIsCanGet((byte) crlistdata.rewardtypeid)) {
											strstatus = "不可领";
										} else if (crlistdata.status == 0) {
											if (crlistdata.needmoneytype == -1
													&& crlistdata.needmoney <= crlistdata.totalmoney1) {
												strstatus = "已领取";
											}
											if (crlistdata.needmoneytype == -2
													&& crlistdata.needmoney <= crlistdata.totalmoney2) {
												strstatus = "已领取";
											}
											if (crlistdata.needmoneytype == -3
													&& crlistdata.needmoney <= crlistdata.totalmoney3) {
												strstatus = "已领取";
											}
										} else if (crlistdata.status == 1) {
											strstatus = "可领取";
										}
										info2.setText(strstatus);
									}
									listWindow.add(libPanelcon);
								}
							}
						}
					}
					listWindow.show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fills the water-pipe screen. Both templates 18505 and 18511 must be present, and any
	 * exception is swallowed.
	 */
	public static void updateDatatoWaterPipeGameUI(UIHandler ui, boolean isInit) {
		if (ui == null)
			return;
		try {
			UIObject obj = ui.getUIObject();
			if (obj != null) {
				WaterPipeGame wpgame = obj.getWaterPipeGame();
				if (wpgame != null) {
					GWindow listWindow = null;
					if (isInit) {
						GLabel timeLabel = (GLabel) ui
								.getGWidgetByEventType(18512);
						if (timeLabel != null) {
							wpgame.drawXY[0][0] = timeLabel.getAbsX();
							wpgame.drawXY[0][1] = timeLabel.getAbsY();
						}
						GLabel integralLabel = (GLabel) ui
								.getGWidgetByEventType(18506);
						if (integralLabel != null) {
							wpgame.drawXY[1][0] = integralLabel.getAbsX();
							wpgame.drawXY[1][1] = integralLabel.getAbsY();
						}
					}
					GIcon giconcon = (GIcon) ui
							.getGWidgetByEventType(18505);
					GIcon giconcon2 = (GIcon) ui
							.getGWidgetByEventType(18511);

					if (giconcon != null && giconcon2 != null) {
						GLabel lname = (GLabel) ui
								.getGWidgetByEventType(18501);
						if (lname != null) {
							lname.setText(wpgame.gamename);
						}
						GTextArea ctxt = (GTextArea) ui
								.getGWidgetByEventType(18507);
						if (ctxt != null) {
							ctxt.setText(wpgame.gameinfo);
						}
						// pick the board window matching the row count and hide the other one
						if (wpgame.rownum == 5) {
							listWindow = ui
									.getGWindowByEventType(18502);
							GWindow lw = ui
									.getGWindowByEventType(18503);
							if (lw != null) {
								lw.setShow(false);
							}
						} else if (wpgame.rownum == 7) {
							listWindow = ui
									.getGWindowByEventType(18503);
							GWindow lw = ui
									.getGWindowByEventType(18502);
							if (lw != null) {
								lw.setShow(false);
							}
						}
						if (listWindow != null) {
							// Board children are matched to game cells by child index, so the
							// window's child order must follow the cell array order.
							for (int i = 0; i < listWindow.getChildNum(); i++) {
								GIcon gic = (GIcon) listWindow
										.getJavaChild(i);
								if (gic != null) {
									WaterPipeGame data = wpgame
											.getVWaterPipeGameByArrayIndex(i);
									// setObj runs even when data is null, clearing the cell's old
									// object.
									gic.setObj(data);
									if (data != null) {
										// Passable cells take their frame from waterPipeGame2, the
										// others from waterPipeGame1; imgid counts from 1.
										if (data.iscanpass) {
											gic.setIconData(
													GameView.waterPipeGame2,
													data.imgid - 1, 0, 3);
										} else {
											gic.setIconData(
													GameView.waterPipeGame1,
													data.imgid - 1, 0, 3);
										}
									}
								}
							}
						}
						listWindow = ui
								.getGWindowByEventType(18504);
						if (listWindow != null) {
							giconcon = (GIcon) ui
									.getGWidgetByEventType(18505);
							if (listWindow != null) {
								listWindow.takeAway();
								listWindow.clear();
								if (wpgame.vWaterPipeGame != null
										&& wpgame.vWaterPipeGame.size() > 0) {
									int tempnum = 0;
									for (int i = 0; i < wpgame.vWaterPipeGame
											.size(); i++) {
										// Both templates are cloned before the null-data and count
										// checks, so a skipped entry still costs two clones.
										GIcon gicon = (GIcon) giconcon
												.getClone();
										GIcon gicon2 = (GIcon) giconcon2
												.getClone();
										if (gicon == null || gicon2 == null)
											break;
										WaterPipeGame data = (WaterPipeGame) wpgame.vWaterPipeGame
												.elementAt(i);
										if (data != null) {
											// at most four choices, with a separator between them
											if (tempnum >= 4)
												break;
											gicon.setObj(data);
											gicon.setIconData(
													GameView.waterPipeGame1,
													data.imgid - 1, 0, 3);
											listWindow.add(gicon);

											// Only the first three choices get a separator after
											// them, giving icon, separator, icon, separator, icon,
											// separator, icon.
											if (tempnum < 3) {
												listWindow.add(gicon2);
											}
											tempnum++;
										}
									}
								}
								listWindow.show();
								// Focus is set only when the window has none, so a refresh keeps
								// the current focus.
								if (listWindow.focusWidget == null) {
									listWindow.setFirstFocus();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	public static void updateQQPayInfoUI(UIHandler ui){
		if(ui==null){
			return;
		}
		try {
			Player player = GameWorld.myPlayer;
			if(player!=null){
				UIObject uio = ui.getUIObject();
				if(uio!=null){
					QQPayInfo qqpayinfo = uio.getQqPayInfo();
					GTextArea label = (GTextArea)ui.
						getGWidgetByEventType(18701);
					if (label != null) {
						// A null QQPayInfo shows an empty text; nothing is shown unless
						// GameWorld.myPlayer is set.
						label.setText((qqpayinfo!=null?qqpayinfo.getTitle():""));
					}
				}
			}
		}catch(Exception e){
			
		}
	}
}
