package com.hz.ui;
import com.hz.common.Tool;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UIHandler {
	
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

}
