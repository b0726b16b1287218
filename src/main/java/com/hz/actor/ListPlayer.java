/*
 * Holds another player as shown in lists and player views and runs the request/reply exchanges
 * behind those screens. Most request methods build a Message, block in Tool.waitForReply or
 * MsgHandler.waitForRequest, read fields in the order noted above them, then open a UIHandler
 * window. One instance also keeps the state of the buy-character and master screens: filter
 * indexes, search key, pageList and pageFilter, with lookups reloading when the packed filter
 * changes. The static questionType/questionID carry a question from doOpenQuestion to
 * answerSelect, and getMenuEvents derives the player menu from team, country and relation state.
 */
package com.hz.actor;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.OpenVip;
import com.hz.core.PlayerBag;
import com.hz.gui.GWidget;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 列表中的玩家: 角色列表, 好友/国家/排行等列表, 查看玩家, 角色寄售, 师门, 怪物图鉴.
 * 也是买卖角色和师门界面上记录筛选条件和当前页的对象. 玩家菜单(doShowPlayerMenu)的事件由
 * UIAction.doMenuButton(UIHandler, int, Model) 处理.
 */
public class ListPlayer extends Player {
	// ---- 玩家菜单事件(UIAction.doMenuButton) ----
	static final int EVENT_CHAT = 11000;
	static final int EVENT_ADD_FRIEND = 11001;
	static final int EVENT_PK = 11003;
	static final int EVENT_COUNTRY_INVITE = 11004;
	static final int EVENT_INVITE_TEAM = 11008;
	static final int EVENT_APPLY_TEAM = 11009;
	static final int EVENT_SEE_INFO = 11010;
	static final int EVENT_DEL_RELATION = 11011;
	static final int EVENT_KICK_TEAM = 11014;
	static final int EVENT_TEAM_LEADER = 11015;
	static final int EVENT_ENTER_COUNTRY = 11016;
	static final int EVENT_APPLY_COUNTRY = 11017;
	static final int EVENT_COUNTRY_DEL = 11018;
	static final int EVENT_SEE_CARD = 11036;
	static final int EVENT_SEE_PHOTO = 11038;
	static final int EVENT_SEE_SHOP = 11007;
	static final int EVENT_COUNTRY_JOB = 11161;
	static final int EVENT_COUNTRY_KING = 11162;
	static final int EVENT_MAIL_BY_ID = 11246;
	static final int EVENT_FLY = 11248;
	static final int EVENT_ADD_MASTER = 11252;
	static final int EVENT_DEL_MASTER = 11253;

	// ---- 玩家菜单的来源(getUIIntoType) ----
	static final int INTO_NEAR = 0;
	static final int INTO_CHAT = 1;
	static final int INTO_FRIEND = 2;
	static final int INTO_BLACK = 3;
	static final int INTO_TEACHER = 4;
	static final int INTO_MY_COUNTRY = 5;
	static final int INTO_COUNTRY_LIST = 6;
	static final int INTO_OTHER_COUNTRY = 8;
	static final int INTO_SOLDIER = 10;
	static final int INTO_SOLDIER_APPLY = 11;
	static final int INTO_WAR_TOP = 12;
	static final int INTO_PHOTO = 13;
	static final int INTO_ARENA = 18;
	static final int INTO_CLOSE_FRIEND = 19;
	static final int INTO_TEMP = 20;

	// ---- 消息 ----
	private static final short MSG_ACTOR_SELL_LIST = 15514;
	private static final short MSG_ACTOR_SELL_OPE = 15515;
	private static final short MSG_ACTOR_BUY_LIST = 15516;
	private static final short MSG_ACTOR_BUY = 15517;
	private static final short MSG_VIP_INFO = 14550;
	private static final short MSG_QQ_INFO = 14551;
	private static final short MSG_VIP_OPTION = 14556;
	private static final short MSG_VIP_OPEN = 14557;
	private static final short MSG_VIP_UP_OPTION = 14558;
	private static final short MSG_VIP_UP = 14559;
	private static final short MSG_QUESTION = 14565;
	private static final short MSG_ANSWER = 14566;

	// ---- 出售角色菜单事件 ----
	static final int SELL_PUT = 11190;
	static final int SELL_CANCEL = 11191;

	/** 买角色排序 */
	private static final String[] SORT_TEXT = { "默认", "价格从低到高", "价格从高到低", "等级从高到低" };
	/**
	 * Indexed by actorBuySexIndex; index 0 means no sex filter.
	 */
	private static final String[] SEX_TEXT = { "全部", "男", "女" };
	/**
	 * Indexed by actorMasterStatusIndex: loadMasterList keeps only online players for 1, only
	 * offline players for 2, and everyone for 0.
	 */
	private static final String[] MASTER_STATUS_TEXT = { "全部", "在线", "离线" };
	/**
	 * Indexed by questionType, whose values are 0, 1 and 2 as chosen in doOpenQuestion.
	 */
	private static final String[] QUESTION_TITLE = { "问卷调查", "投票", "知识问答" };
	/** 角色列表每页 */
	private static final int PAGE_SIZE = 6;
	/** 创建角色可选的形象数 */
	private static final int MODEL_NUM = 3;
	/** 玩家身体形象编号的起点: 形象 = 起点 + 职业×10 + 性别×3 + 样式 */
	private static final int BODY_ICON_BASE = 1000;

	/** 当前的问卷 */
	private static int questionType = -1;
	/**
	 * Sent back unchanged with the answer so that the reply refers to the question that was shown.
	 */
	private static short questionID;

	/**
	 * The job index is the job number itself, with 0 for all; it forms the second byte of
	 * getActorFilter.
	 */
	public byte actorBuyJobIndex;
	public byte actorBuySexIndex;
	public byte actorBuySortIndex;
	/**
	 * Filters loadMasterList on the client side: 0 keeps every job, otherwise only that job
	 * number.
	 */
	public byte actorMasterJobIndex;
	public byte actorMasterStatusIndex;
	/** 买角色的查找方式: 0 全部, 1 按条件, 2 按名字, 3 按ID */
	public int actorSearchType;
	public short countryBookNum;
	/** 名字图标位: 1 有相册 2 至尊名字 4 月卡名字 8 伴侣 */
	public int flag;
	public String killCount;
	public String killInfo;
	public String mapName;
	public String rewardDate;
	/**
	 * Display text made of the money name and the price; readSellPlayer leaves it empty when the
	 * price is 0 or less.
	 */
	public String sellPrice;
	public GameSprite sellSprite;
	/** 图鉴中怪物的图片(Image) */
	public Object tempObj;
	/** 离线分钟数 */
	public int times;

	/** 形象样式 0~2 */
	private byte model;
	/** 删除或离线任务的截止时间(本地毫秒) */
	private long timeEnd;
	/** 亲密度 */
	private int closeness;
	private short pkWin;
	private short pkLose;
	/** 图鉴详细已取得 */
	private boolean isHasBook;
	/** 买角色按名字/ID查找的内容 */
	private String searchKey = "";
	/** 当前页的列表(买角色, 师门) */
	private Vector pageList;
	/** 列表的页号 */
	private int pageIndex;
	/** 列表取过时的筛选条件, 条件变了重新取 */
	private int pageFilter = -1;
	/** 买角色列表的总条数 */
	private int pageTotal;

	public ListPlayer() {
	}

	// ======================== 基本数据 ========================

	public void setJob(byte _job) {
		job = _job;
	}

	public void setLevel(byte _level) {
		level = _level;
	}

	public void setRace(byte _race) {
		race = _race;
	}

	public void setStatus(int _status) {
		status = _status;
	}

	public void setMapName(String _mapName) {
		mapName = _mapName;
	}

	public void setSuperQqLevel(byte qqLevel) {
		superQqLevel = qqLevel;
	}

	public void setTimes(long time) {
		// Sets the deadline read by getLongLeaveTime; the times field (offline minutes) is not
		// touched.
		timeEnd = time;
	}

	/** 截止时间还剩多少分钟, 过了为0 */
	public int getLongLeaveTime() {
		long left = timeEnd - System.currentTimeMillis();
		// Partial minutes round up. For example, 90,000 ms left gives 1+1 = 2 minutes; a passed
		// deadline gives 0.
		return left > 0 ? (int) (left / 60000) + 1 : 0;
	}

	public boolean isFlag(int bit) {
		return (flag & bit) != 0;
	}

	public boolean isPartner() {
		return isFlag(8);
	}

	public String getCloseness() {
		return "亲密度" + closeness;
	}

	public String getSexStr() {
		// An out-of-range index gives an empty string instead of throwing.
		return Tool.isArrayIndexOutOfBounds(actorBuySexIndex, SEX_TEXT) ? "" : SEX_TEXT[actorBuySexIndex];
	}

	/** 买角色的职业筛选: 0 全部, 其余为职业编号 */
	public String getJobStr() {
		return actorBuyJobIndex <= 0 ? "全部" : Define.getJobString(actorBuyJobIndex);
	}

	public String getMasterJobStr() {
		return actorMasterJobIndex <= 0 ? "全部" : Define.getJobString(actorMasterJobIndex);
	}

	public String getStatusStr() {
		return Tool.isArrayIndexOutOfBounds(actorMasterStatusIndex, MASTER_STATUS_TEXT) ? ""
				: MASTER_STATUS_TEXT[actorMasterStatusIndex];
	}

	public static String getSortString(byte index) {
		return Tool.isArrayIndexOutOfBounds(index, SORT_TEXT) ? "" : SORT_TEXT[index];
	}

	/** 在线, 或离线多久 */
	public String getOnlineDesc() {
		// Offline players with times of 0 or less show plain offline, without a duration.
		if (isStatusBit(STATUS_ONLINE)) {
			return "在线";
		}
		if (times <= 0) {
			return "离线";
		}
		return "离线" + Utilities.getTimeStrByMin(times, true);
	}

	/** 胜率 */
	public String getPKWin() {
		int all = pkWin + pkLose;
		// Integer percentage, 0 when no fights. For example, 3 wins and 1 loss give "75% (3胜1负)".
		return (all > 0 ? pkWin * 100 / all : 0) + "% (" + pkWin + "胜" + pkLose + "负)";
	}

	/** 国战排行中的名字: 名字(等级职业) */
	public String getWarTopNameInfo() {
		// Text 177 is used as a template into which the level is substituted, followed by the job
		// name.
		return name + "(" + Utilities.manageString(GameText.getText(177), String.valueOf(level))
				+ Define.getJobString(job) + ")";
	}

	/** 关系列表中的一行: 备注或名字, 等级职业 */
	public String getListDesc(boolean isHasLevel) {
		StringBuffer sb = new StringBuffer();
		// A non-empty remark replaces the name.
		sb.append(!Tool.isNullText(remark) ? remark : name);
		if (isHasLevel) {
			sb.append(' ').append(Utilities.manageString(GameText.getText(177), String.valueOf(level)));
			sb.append(Define.getJobString(job));
		}
		return sb.toString();
	}

	/** 角色列表中的说明 */
	public static String getPlayerListInfo(ListPlayer p) {
		if (p == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		sb.append(p.name).append('\n');
		sb.append(Utilities.manageString(GameText.getText(177), String.valueOf(p.level)));
		sb.append(' ').append(Define.getJobString(p.job)).append('\n');
		if (!Tool.isNullText(p.mapName)) {
			sb.append("所在: ").append(p.mapName).append('\n');
		}
		// The delete countdown takes precedence; the offline-mission countdown is shown only when
		// the player is not marked for deletion.
		if (p.isStatusBit(STATUS_DELETE)) {
			sb.append(PowerString_red(Utilities.manageString("将在%U后删除", Utilities.getTimeStrByMin(
					p.getLongLeaveTime(), true)))).append('\n');
		} else if (p.isTabStatus(STATUS_OFFLINE_MISSION)) {
			if (!Tool.isNullText(p.info)) {
				sb.append(p.info).append('\n');
			}
			sb.append(Utilities.manageString("离线任务剩余%U", Utilities.getTimeStrByMin(p.getLongLeaveTime(), true)));
		}
		return sb.toString();
	}

	private static String PowerString_red(String s) {
		return com.hz.string.PowerString.makeColorString(s, 0xff0000);
	}

	// ======================== 创建角色 ========================

	public int getModel() {
		return model;
	}

	public void setModel(byte _model) {
		model = _model;
	}

	/** 选种族后选第 index 个职业 */
	public void initJobByRace(int index) {
		// index picks one of the jobs that Define offers for the current race, so race must be set
		// first.
		job = Define.getJobByRace(race, index);
	}

	/** 按性别、职业、样式算出形象 */
	public void setStyleDataToIcon() {
		// Each job spans 10 icon numbers, and sex×3 plus a style of 0–2 stays within 0–5. For
		// example, job 2, sex 1, model 2 gives 1000+20+3+2 = 1025.
		icon1 = BODY_ICON_BASE + job * 10 + sex * MODEL_NUM + model;
		icon2 = 0;
		icon3 = 0;
	}

	/** 随机的新角色 */
	public static ListPlayer getRandomCreatePlayer() {
		ListPlayer p = new ListPlayer();
		// Sex, race, job slot and style are drawn at random, then the icon is derived from them
		// like a manual choice.
		p.sex = (byte) Tool.rand(0, 1);
		p.race = (byte) Tool.rand(0, 2);
		p.initJobByRace(Tool.rand(0, 2));
		p.model = (byte) Tool.rand(0, MODEL_NUM - 1);
		p.setStyleDataToIcon();
		return p;
	}

	// ======================== 读取 ========================

	// 国家任务指派成员: i id, u name, b level, b job, b countryRank, z online, [!online: i 离线分钟]
	public static ListPlayer fromBytesToCountryAssingMem(Message msg) {
		ListPlayer p = new ListPlayer();
		p.id = msg.getInt();
		p.name = msg.getString();
		p.level = msg.getByte();
		p.job = msg.getByte();
		p.countryRank = msg.getByte();
		// The online flag decides the layout: offline minutes follow only when it is false.
		if (msg.getBoolean()) {
			p.setStatusBit(STATUS_ONLINE);
		} else {
			p.times = msg.getInt();
		}
		return p;
	}

	// 查看玩家(13532): b r(<0: u err), i id, u name, b sex, b race, b job, s level, b level2, b vipLevel, b vipLevel2, i icon1, i icon2, i icon3, s iconPet1, i status, u title, i countryId, u countryName, b countryRank, i countryHonor, i combatPoint, u partnerName, s pkWin, s pkLose, u killCount, s n, n×<Item.fromBytes>(身上的装备)
	public static boolean doSeePlayerMsg(Model model, ListPlayer p) {
		// Returns false on null arguments, a failed request, no reply, or a negative result byte,
		// in which case the error text is shown. On success p is filled in place.
		if (model == null || p == null) {
			return false;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createPlayerSee(model.getId()))) {
			return false;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return false;
		}
		if (rm.getByte() < 0) {
			UIHandler.alertMessage(rm.getString());
			return false;
		}
		// Reads must follow the wire order exactly; any shift corrupts every later field.
		p.id = rm.getInt();
		p.name = rm.getString();
		p.sex = rm.getByte();
		p.race = rm.getByte();
		p.job = rm.getByte();
		p.level = rm.getShort();
		p.values[ATTR_LEVEL2] = rm.getByte();
		p.vipLevel = rm.getByte();
		p.vipLevel2 = rm.getByte();
		p.icon1 = rm.getInt();
		p.icon2 = rm.getInt();
		p.icon3 = rm.getInt();
		p.iconPet1 = rm.getShort();
		p.status = rm.getInt();
		p.title = rm.getString();
		p.countryId = rm.getInt();
		p.countryName = rm.getString();
		p.countryRank = rm.getByte();
		p.countryHonor = rm.getInt();
		p.combatPoint = rm.getInt();
		p.partnerName = rm.getString();
		p.pkWin = rm.getShort();
		p.pkLose = rm.getShort();
		p.killCount = rm.getString();
		// The remark is not on the wire, so it is copied from the model that was looked up.
		p.remark = model.getRemark();
		// The equipment that follows is put into a new bag bound to p, and the sprite is refreshed
		// so the view draws that equipment.
		Vector items = MsgHandler.processDataPlayerItemMsg(rm);
		PlayerBag bag = new PlayerBag(p);
		bag.initBagItem(items);
		p.setBag(bag);
		p.refreshWorldSprite();
		return true;
	}

	// ======================== 玩家菜单 ========================

	/** 界面对应的玩家菜单来源 */
	public static int getUIIntoType(UIHandler ui) {
		// Without a UI, and for any unlisted UI type, the menu is built as for a nearby player.
		if (ui == null) {
			return INTO_NEAR;
		}
		switch (ui.getType()) {
		case 60: {
			// For type 60 the focused tab label of window 240 decides the list. A missing label
			// counts as the friend tab, and an unmatched label falls back to nearby.
			com.hz.gui.GWindow tab = ui.getGWindowByEventType(240);
			String tabStr = null;
			if (tab != null && tab.focusWidget instanceof com.hz.gui.GLabel) {
				tabStr = ((com.hz.gui.GLabel) tab.focusWidget).getText();
			}
			if (tabStr == null || tabStr.equals(GameText.getText(126))) {
				return INTO_FRIEND;
			} else if (tabStr.equals("密友")) {
				return INTO_CLOSE_FRIEND;
			} else if (tabStr.equals("导师")) {
				return INTO_TEACHER;
			} else if (tabStr.equals(GameText.getText(145))) {
				return INTO_TEMP;
			}
			return INTO_NEAR;
		}
		case 64:
		case 66:
			return INTO_CHAT;
		case 74:
			return INTO_MY_COUNTRY;
		case 136:
			return INTO_SOLDIER;
		case 140:
			return INTO_WAR_TOP;
		case 84:
		case 86:
			return INTO_PHOTO;
		case 205:
			return INTO_ARENA;
		default:
			return INTO_NEAR;
		}
	}

	/** 对某个玩家可做的操作(事件号), intoType 为来源 */
	private static Vector getMenuEvents(Model model, int intoType) {
		Vector events = new Vector();
		Player my = GameWorld.myPlayer;
		// An empty list is returned for a null target, when our own player is not loaded, or when
		// the target is ourselves.
		if (model == null || my == null || model.getId() == my.getId()) {
			return events;
		}
		// View info, chat and mail are always offered first, in this order.
		events.addElement(new Integer(EVENT_SEE_INFO));
		events.addElement(new Integer(EVENT_CHAT));
		events.addElement(new Integer(EVENT_MAIL_BY_ID));
		// Relation lists offer removal instead of adding a friend; the black list does not offer
		// quick travel.
		if (intoType == INTO_FRIEND || intoType == INTO_CLOSE_FRIEND || intoType == INTO_BLACK) {
			events.addElement(new Integer(EVENT_DEL_RELATION));
			if (intoType != INTO_BLACK) {
				events.addElement(new Integer(EVENT_FLY));
			}
		} else {
			events.addElement(new Integer(EVENT_ADD_FRIEND));
		}
		// 队伍
		if (Model.isSameTeam(my, model)) {
			if (my.isLeader()) {
				events.addElement(new Integer(EVENT_KICK_TEAM));
				events.addElement(new Integer(EVENT_TEAM_LEADER));
			}
		} else if (model.isLeader()) {
			if (!my.isPlayerTeam()) {
				events.addElement(new Integer(EVENT_APPLY_TEAM));
			}
		} else if (!model.isMember() && (!my.isPlayerTeam() || my.isLeader())) {
			events.addElement(new Integer(EVENT_INVITE_TEAM));
		}
		events.addElement(new Integer(EVENT_PK));
		events.addElement(new Integer(EVENT_SEE_CARD));
		if (model.isHasPhoto() || intoType == INTO_PHOTO) {
			events.addElement(new Integer(EVENT_SEE_PHOTO));
		}
		if (model.isShopMode()) {
			events.addElement(new Integer(EVENT_SEE_SHOP));
		}
		// 国家
		int myCountry = my.getCountryId();
		byte myRank = my.getCountryRank();
		if (myCountry > 0 && (model.getCountryId() == myCountry || intoType == INTO_MY_COUNTRY)) {
			if (myRank == 1) {
				events.addElement(new Integer(EVENT_COUNTRY_JOB));
				events.addElement(new Integer(EVENT_COUNTRY_KING));
			}
			if (myRank > 0 && myRank < 5 && (model.getCountryRank() <= 0 || model.getCountryRank() > myRank)) {
				events.addElement(new Integer(EVENT_COUNTRY_DEL));
			}
		} else if (model.getCountryId() > 0) {
			events.addElement(new Integer(EVENT_ENTER_COUNTRY));
			if (myCountry <= 0) {
				events.addElement(new Integer(EVENT_APPLY_COUNTRY));
			}
		} else if (myCountry > 0 && myRank > 0 && myRank < 5) {
			events.addElement(new Integer(EVENT_COUNTRY_INVITE));
		}
		// 师徒
		if (intoType == INTO_TEACHER) {
			events.addElement(new Integer(EVENT_DEL_MASTER));
		} else if (my.getLevel() < 40 && model.getLevel() >= 40) {
			events.addElement(new Integer(EVENT_ADD_MASTER));
		}
		return events;
	}

	private static String getMenuText(int event, int intoType) {
		// Any event not listed gets an empty label.
		switch (event) {
		case EVENT_SEE_INFO:
			return GameText.getText(180);
		case EVENT_CHAT:
			return GameText.getText(35);
		case EVENT_MAIL_BY_ID:
			return "发送邮件";
		case EVENT_ADD_FRIEND:
			return GameText.getText(183);
		case EVENT_DEL_RELATION:
			// The same event reads as unblock in the black list and as delete friend elsewhere.
			return intoType == INTO_BLACK ? "取消屏蔽" : "删除好友";
		case EVENT_FLY:
			return "快捷飞行";
		case EVENT_KICK_TEAM:
			return GameText.getText(20);
		case EVENT_TEAM_LEADER:
			return GameText.getText(21);
		case EVENT_APPLY_TEAM:
			return "申请入队";
		case EVENT_INVITE_TEAM:
			return "邀请组队";
		case EVENT_PK:
			return "切磋";
		case EVENT_SEE_CARD:
			return GameText.getText(208);
		case EVENT_SEE_PHOTO:
			return GameText.getText(190);
		case EVENT_SEE_SHOP:
			return "查看摊位";
		case EVENT_COUNTRY_JOB:
			return GameText.getText(198);
		case EVENT_COUNTRY_KING:
			return GameText.getText(199);
		case EVENT_COUNTRY_DEL:
			return GameText.getText(197);
		case EVENT_ENTER_COUNTRY:
			return "进入国家";
		case EVENT_APPLY_COUNTRY:
			return "申请入国";
		case EVENT_COUNTRY_INVITE:
			return "招募入国";
		case EVENT_ADD_MASTER:
			return "拜师";
		case EVENT_DEL_MASTER:
			return "解除师徒";
		}
		return "";
	}

	/** 查看玩家界面上显示的菜单事件 */
	public static Vector doShowPlayerMenu(ListPlayer player, int intoType) {
		// Unlike the overloads below, this returns only the event numbers, without the cancel
		// entry or labels.
		return getMenuEvents(player, intoType);
	}

	public static void doShowPlayerMenu(UIHandler ui, Model model, int intoType) {
		doShowPlayerMenu(ui, model, intoType, null);
	}

	/** 对玩家弹出操作菜单; info 为附加说明(如聊天内容). 军营的士兵与申请者用军营的选单 */
	public static void doShowPlayerMenu(UIHandler ui, Model model, int intoType, Object info) {
		if (model == null) {
			return;
		}
		// Soldier and applicant lists use the army's own menu and skip the self check, using the
		// country held by the UI object.
		if (intoType == INTO_SOLDIER || intoType == INTO_SOLDIER_APPLY) {
			com.hz.ui.KeyUIAction.gotoArmyUISoldierMenu(ui, ui.getUIObject().getCountry(), model);
			return;
		}
		if (model.getId() == GameWorld.getPlayerID()) {
			UIHandler.alertMessage("这是你自己");
			return;
		}
		Vector events = getMenuEvents(model, intoType);
		// A -1 event is appended as the cancel entry, so the loop labels all but the last slot.
		// For example, 5 events give a menu of 6 with text 4 at index 5.
		events.addElement(new Integer(-1));
		String[] menu = new String[events.size()];
		for (int i = 0; i < menu.length - 1; i++) {
			menu[i] = getMenuText(((Integer) events.elementAt(i)).intValue(), intoType);
		}
		menu[menu.length - 1] = GameText.getText(4);
		// Extra info is passed to the menu only when it is a String; other objects are dropped.
		UIHandler.createTitleChoiceMenu(menu, events, ui, model, info instanceof String ? (String) info : null);
	}

	// ======================== 查看 ========================

	/** 查看别人的宠物(15512 类型1: 主人id, 背包位置) */
	public static void doSeePlayerPet(Player player, Item item, UIHandler ui) {
		if (player == null || item == null || !item.isPetType()) {
			return;
		}
		// The pet gets an owner only when it belongs to our own player; for others it is created
		// without one.
		MyPet pet = new MyPet(player == GameWorld.myPlayer ? player : null);
		pet.petItem = item;
		// Request type 1 identifies the pet by owner id and bag slot; the UI opens only on a
		// successful reply.
		if (MyPet.doPetInfoMsg(pet, 1, new Object[] { new Integer(player.getId()), new Short(item.slotPos) })) {
			UIHandler.createPetInfoUI(pet, ui);
		}
	}

	/** 查看寄售角色的宠物等(15512, 按 getType: 主人id, 背包位置) */
	public static void doSeeSellActorInfo(Player player, byte getType, MyPet pet) {
		if (player == null || pet == null || pet.petItem == null) {
			return;
		}
		if (MyPet.doPetInfoMsg(pet, getType, new Object[] { new Integer(player.getId()), new Short(pet.petItem.slotPos) })) {
			UIHandler.createPetInfoUI(pet, null);
		}
	}

	/** 买角色列表中第 index 个角色的详细 */
	public static void doSeeActorSell(UIHandler ui, ListPlayer listPlayer, int index) {
		if (listPlayer == null) {
			return;
		}
		// This index lookup can trigger a list reload when the filters have changed since the last
		// fetch.
		ListPlayer p = listPlayer.getListPlayerInfoData(index);
		if (p == null) {
			return;
		}
		// The full view is loaded into a fresh object by the listed player's id, and sellPrice is
		// carried over because the view reply has no price.
		ListPlayer see = new ListPlayer();
		if (doSeePlayerMsg(p, see)) {
			see.sellPrice = p.sellPrice;
			UIHandler.createSeePlayerUI(see, getUIIntoType(ui));
		}
	}

	/** 师门列表中第 index 个玩家的详细 */
	public static void doSeeMasterInfo(UIHandler ui, ListPlayer listPlayer, int index) {
		if (listPlayer == null) {
			return;
		}
		ListPlayer p = listPlayer.getMasterListPlayer(index);
		if (p == null) {
			UIHandler.alertMessage("请先选择一名玩家");
			return;
		}
		ListPlayer see = new ListPlayer();
		if (doSeePlayerMsg(p, see)) {
			UIHandler.createSeePlayerUI(see, INTO_TEACHER);
		}
	}

	// 13002 怪物图鉴详细: b r(<0: u err), u info, u skillDesc, B png
	public static void doMonsterBookDetailMsg(ListPlayer book) {
		// Skipped for ids of 0 or less and once loaded. isHasBook is set only after a reply, so a
		// failed request is retried next time. The id is sent as a short.
		if (book == null || book.getId() <= 0 || book.isHasBook) {
			return;
		}
		if (!MsgHandler.waitForRequest(MsgHandler.createMonsterBookDetail((short) book.getId()))) {
			return;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return;
		}
		book.info = rm.getString();
		// The second string (skill description on the wire) is stored in title.
		book.title = rm.getString();
		byte[] png = rm.getBytes();
		if (png != null && png.length > 0) {
			try {
				// A PNG that fails to decode leaves tempObj null; isHasBook is still set below.
				book.tempObj = Image.createImage(png, 0, png.length);
			} catch (Exception e) {
				book.tempObj = null;
			}
		}
		book.isHasBook = true;
	}

	public boolean isHasMonsterBook() {
		return isHasBook;
	}

	// ======================== 角色寄售 ========================

	// 15514 我的可出售角色: C→ ∅; S← b r(<0: u err), i minPrice, i maxPrice, b n, n×{i id, u name, s level, b job, b sex, i icon1, i icon2, i icon3, z isSell, i price}
	public static void doActorSellList() {
		Message rm = Tool.waitForReply(new Message(MSG_ACTOR_SELL_LIST));
		if (rm == null) {
			return;
		}
		int minPrice = rm.getInt();
		int maxPrice = rm.getInt();
		Vector list = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			list.addElement(readSellPlayer(rm));
		}
		// An empty list only shows an alert and opens no window.
		if (list.size() <= 0) {
			UIHandler.alertMessage("没有可以出售的角色");
			return;
		}
		UIHandler.createActorSellListUI(list, minPrice, maxPrice);
	}

	/** i id, u name, s level, b job, b sex, i icon1, i icon2, i icon3, z isSell, i price */
	private static ListPlayer readSellPlayer(Message rm) {
		ListPlayer p = new ListPlayer();
		p.id = rm.getInt();
		p.name = rm.getString();
		p.level = rm.getShort();
		p.job = rm.getByte();
		p.sex = rm.getByte();
		p.icon1 = rm.getInt();
		p.icon2 = rm.getInt();
		p.icon3 = rm.getInt();
		if (rm.getBoolean()) {
			p.setStatusBit(STATUS_SELL);
		}
		int price = rm.getInt();
		// A non-positive price gives empty text, so unlisted characters show no price.
		p.sellPrice = price > 0 ? getMoneyText(ATTR_MONEY1) + price : "";
		p.refreshWorldSprite();
		// The sprite is built after refreshWorldSprite so that it uses the icons just read.
		p.sellSprite = p.createSprite(false);
		return p;
	}

	public static void doActorSellMyMenuAction(UIHandler ui, ListPlayer player, Integer event) {
		if (event != null) {
			doActorSellMyMenuAction(ui, player, event.intValue());
		}
	}

	// 15515 出售操作: C→ b op(1 挂售 2 下架), i playerId, i price(黄金); S← b r(<0: u err), u info
	public static void doActorSellMyMenuAction(UIHandler ui, Player player, int event) {
		// Only put-on-sale and cancel are accepted; any other event number returns immediately.
		if (player == null || !(event == SELL_PUT || event == SELL_CANCEL)) {
			return;
		}
		int price = 0;
		if (event != SELL_CANCEL) {
			UIObject uiObj = ui != null ? ui.getUIObject() : null;
			String hint = "请输入出售价格(黄金)";
			// When intValue2 is positive, intValue1..intValue2 is the allowed range, shown in the
			// hint and enforced below. For example, with a range of 100~5000, an entry of 50 is
			// rejected.
			if (uiObj != null && uiObj.intValue2 > 0) {
				hint += "\n" + uiObj.intValue1 + "~" + uiObj.intValue2;
			}
			Message input = GameForm.waitForGameForm(GameForm.createInputForm(GameForm.TYPE_ACTOR_SELL, "出售角色", hint,
					"", 9, TextField.NUMERIC));
			if (input == null) {
				return;
			}
			price = input.getInt();
			if (uiObj != null && uiObj.intValue2 > 0 && (price < uiObj.intValue1 || price > uiObj.intValue2)) {
				UIHandler.alertMessage("价格不在允许的范围内");
				return;
			}
		} else if (UIHandler.waitForTwiceSureUI("取消出售", "确定取消出售" + player.getName() + "吗?") != 10) {
			return;
		}
		Message msg = new Message(MSG_ACTOR_SELL_OPE);
		// Operation 1 puts on sale and 2 withdraws; the price sent on withdrawal is 0.
		msg.putByte((byte) (event == SELL_PUT ? 1 : 2));
		msg.putInt(player.getId());
		msg.putInt(price);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		// The local status and price change only after the server replied, then the sell list UI
		// is refreshed.
		if (event == SELL_CANCEL) {
			player.clearStatusBit(STATUS_SELL);
		} else {
			player.setStatusBit(STATUS_SELL);
			if (player instanceof ListPlayer) {
				((ListPlayer) player).sellPrice = getMoneyText(ATTR_MONEY1) + price;
			}
		}
		UIHandler.alertMessage(rm.getString());
		if (ui != null) {
			UIHandler.updateDataToActorSellList(ui);
		}
	}

	/** 买角色的条件菜单: 职业 */
	public static void doActorSelectJob(UIHandler ui, ListPlayer listPlayer, GWidget widget) {
		// Index 0 means all and indexes 1–9 are job numbers, matching how getJobStr reads
		// actorBuyJobIndex.
		String[] menu = new String[10];
		menu[0] = "全部";
		for (int i = 1; i < menu.length; i++) {
			menu[i] = Define.getJobString((byte) i);
		}
		showSelectMenu(ui, menu, widget, 38);
	}

	public static void doActorSelectSex(UIHandler ui, ListPlayer listPlayer, GWidget widget) {
		showSelectMenu(ui, SEX_TEXT, widget, 39);
	}

	public static void doActorSelectSort(UIHandler ui, ListPlayer listPlayer, GWidget widget) {
		showSelectMenu(ui, SORT_TEXT, widget, 40);
	}

	public static void doMasterSelectJob(UIHandler ui, ListPlayer listPlayer, GWidget widget) {
		String[] menu = new String[10];
		menu[0] = "全部";
		for (int i = 1; i < menu.length; i++) {
			menu[i] = Define.getJobString((byte) i);
		}
		showSelectMenu(ui, menu, widget, 44);
	}

	public static void doMasterSelectStatus(UIHandler ui, ListPlayer listPlayer, GWidget widget) {
		showSelectMenu(ui, MASTER_STATUS_TEXT, widget, 45);
	}

	/** 条件菜单(UIAction.processChoiceMenuByVectorList 的子类型处理选择) */
	private static void showSelectMenu(UIHandler ui, String[] menu, GWidget widget, int subType) {
		// Without a widget the menu gets x = -1. Each choice object is just its index, which the
		// sub-type handler stores as the filter.
		int x = widget != null ? widget.getAbsX() : -1;
		Vector objs = new Vector();
		for (int i = 0; i < menu.length; i++) {
			objs.addElement(new Integer(i));
		}
		UIHandler.createChoiceMenu(menu, objs, x, UIAction.getUIActionInstance(), (short) subType, ui);
	}

	/** 按名字或ID查找出售的角色, 成功后重新取列表 */
	public boolean doActorSearchType(UIHandler ui) {
		Message input = GameForm.waitForGameForm(GameForm.createActorSellSearch());
		if (input == null) {
			return false;
		}
		// A new search restarts at the first page, and pageFilter -1 marks the current list as
		// stale.
		actorSearchType = input.getByte();
		searchKey = input.getString();
		pageIndex = 0;
		pageFilter = -1;
		return loadActorBuyList();
	}

	// 15516 出售中的角色: C→ b searchType, b job, b sex, b sort, u key, s pageSize, i page; S← b r(<0: u err), i total, b n, n×<出售角色>
	private boolean loadActorBuyList() {
		// Field order and widths must match the server's layout; the filter indexes go as single
		// bytes.
		Message msg = new Message(MSG_ACTOR_BUY_LIST);
		msg.putByte((byte) actorSearchType);
		msg.putByte(actorBuyJobIndex);
		msg.putByte(actorBuySexIndex);
		msg.putByte(actorBuySortIndex);
		msg.putString(searchKey != null ? searchKey : "");
		msg.putShort((short) PAGE_SIZE);
		msg.putInt(pageIndex);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return false;
		}
		pageTotal = rm.getInt();
		Vector list = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			list.addElement(readSellPlayer(rm));
		}
		pageList = list;
		// The filter is recorded only after a successful fetch, so later lookups reuse this page
		// until a filter changes.
		pageFilter = getActorFilter();
		return true;
	}

	/** 买角色列表的第 page 页(UIObject 按界面取页): {Vector 本页, Integer 总条数}, 失败返回null */
	public Object[] doActorBuyPage(int page) {
		// The page number is stored before loading, so it persists for later reloads even when
		// this load fails.
		pageIndex = page;
		if (!loadActorBuyList()) {
			return null;
		}
		return new Object[] { pageList, new Integer(pageTotal) };
	}

	private int getActorFilter() {
		// One byte each for search type, job, sex and sort. For example, 1, 2, 1, 3 pack to
		// 0x01020103.
		return actorSearchType << 24 | actorBuyJobIndex << 16 | actorBuySexIndex << 8 | actorBuySortIndex;
	}

	/** 买角色列表第 index 个, 条件变了时重新取 */
	public ListPlayer getListPlayerInfoData(int index) {
		// A changed filter triggers a reload before the index is read, so the index refers to the
		// list under the current filters.
		if (pageList == null || pageFilter != getActorFilter()) {
			loadActorBuyList();
		}
		if (pageList == null || Tool.isArrayIndexOutOfBounds(index, pageList)) {
			return null;
		}
		return (ListPlayer) pageList.elementAt(index);
	}

	// 15517 买角色: C→ i playerId; S← b r(<0: u err), i money1, i money2, i money3, u info
	public boolean doActorSellBuy(int index) {
		ListPlayer p = getListPlayerInfoData(index);
		if (p == null) {
			return false;
		}
		int ret = UIHandler.waitForTwiceSureUI("购买角色", Utilities.manageString("确定花费%U购买角色%U吗?",
				new String[] { p.sellPrice, p.name }));
		// Only a confirmation result of 10 goes on to buy.
		if (ret != 10) {
			return false;
		}
		Message msg = new Message(MSG_ACTOR_BUY);
		msg.putInt(p.id);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return false;
		}
		// The reply's three money values replace the player's money; the info string is read and
		// not shown.
		setPlayerMoney(rm.getInt(), rm.getInt(), rm.getInt(), null);
		rm.getString();
		// -1 makes the next lookup refetch, so the bought character disappears from the page.
		pageFilter = -1;
		return true;
	}

	// ======================== 师门 ========================

	// 11163 师门列表: C→ ∅; S← b r(<0: u err), b n, n×{i id, u name, s level, b job, b sex, b vipLevel, b vipLevel2, z online, i flag}
	private boolean loadMasterList() {
		// The whole list is fetched and filtered here, so indexes from the UI point into the
		// filtered list.
		Message rm = Tool.waitForReply(MsgHandler.createRelationTutorList());
		if (rm == null) {
			return false;
		}
		Vector list = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			ListPlayer p = new ListPlayer();
			p.id = rm.getInt();
			p.name = rm.getString();
			p.level = rm.getShort();
			p.job = rm.getByte();
			p.sex = rm.getByte();
			p.vipLevel = rm.getByte();
			p.vipLevel2 = rm.getByte();
			if (rm.getBoolean()) {
				p.setStatusBit(STATUS_ONLINE);
			}
			p.flag = rm.getInt();
			// 按职业和在线状态筛选
			if (actorMasterJobIndex > 0 && p.job != actorMasterJobIndex) {
				continue;
			}
			boolean online = p.isStatusBit(STATUS_ONLINE);
			// Status 1 drops offline players and status 2 drops online ones; 0 keeps both.
			if ((actorMasterStatusIndex == 1 && !online) || (actorMasterStatusIndex == 2 && online)) {
				continue;
			}
			list.addElement(p);
		}
		pageList = list;
		pageFilter = getMasterFilter();
		return true;
	}

	/** 师门列表(UIObject 按界面取页): {Vector 列表, Integer 条数}, 失败返回null */
	public Object[] doMasterPage() {
		// The count is the size after filtering, not the number the server sent.
		return loadMasterList() ? new Object[] { pageList, new Integer(pageList.size()) } : null;
	}

	private int getMasterFilter() {
		// Job in the second byte and status in the low byte; for example, job 3 with status 1
		// gives 0x0301.
		return actorMasterJobIndex << 8 | actorMasterStatusIndex;
	}

	/** 师门列表第 index 个, 条件变了时重新取 */
	public ListPlayer getMasterListPlayer(int index) {
		if (pageList == null || pageFilter != getMasterFilter()) {
			loadMasterList();
		}
		if (pageList == null || Tool.isArrayIndexOutOfBounds(index, pageList)) {
			return null;
		}
		return (ListPlayer) pageList.elementAt(index);
	}

	/** 师门说明和操作(区域菜单子类型35) */
	public static void doMasterListAcceptInfo(UIHandler ui) {
		Player my = GameWorld.myPlayer;
		if (my == null) {
			return;
		}
		String info;
		Vector objs = new Vector();
		String[] menu;
		// Players below level 40 get the apply option and those at 40 or above get the view
		// option. objs stays parallel to menu, ending with -1 for cancel.
		if (my.getLevel() < 40) {
			info = "40级以下的玩家可以在师门列表中选择一位导师拜师,出师后双方都可以得到奖励。";
			menu = new String[] { "拜师", "解除师徒", GameText.getText(4) };
			objs.addElement(new Integer(EVENT_ADD_MASTER));
		} else {
			info = "40级以上的玩家可以收徒,带领徒弟完成师门任务可以得到奖励。";
			menu = new String[] { "查看徒弟", "解除师徒", GameText.getText(4) };
			objs.addElement(new Integer(EVENT_SEE_INFO));
		}
		objs.addElement(new Integer(EVENT_DEL_MASTER));
		objs.addElement(new Integer(-1));
		UIHandler.createAreaMessageWin(info, menu, objs, UIAction.getUIActionInstance(), (byte) 35, ui);
	}

	/** 对师门列表中选中的玩家: 拜师, 解除, 查看 */
	public static void doMasterListAccept(UIHandler ui, Integer event) {
		if (ui == null || event == null) {
			return;
		}
		UIObject uiObj = ui.getUIObject();
		ListPlayer listPlayer = uiObj != null ? uiObj.getListPlayer() : null;
		// The row focused in window 20809 selects the target from the current (possibly reloaded)
		// master list.
		com.hz.gui.GWindow w = ui.getGWindowByEventType(20809);
		ListPlayer target = null;
		if (listPlayer != null && w != null) {
			target = listPlayer.getMasterListPlayer(w.focusIndex);
		}
		int e = event.intValue();
		// A negative event is the cancel entry and does nothing.
		if (e < 0) {
			return;
		}
		if (target == null) {
			UIHandler.alertMessage("请先在列表中选择一名玩家");
			return;
		}
		switch (e) {
		case EVENT_ADD_MASTER:
			// The request is sent only after the confirmation returns 10.
			if (UIHandler.waitForTwiceSureUI("拜师", "确定拜" + target.name + "为师吗?") == 10
					&& MsgHandler.waitForRequest(MsgHandler.createRelationAddMaster(target.id))) {
				UIHandler.alertMessage("拜师申请已发出");
			}
			break;
		case EVENT_DEL_MASTER:
			if (UIHandler.waitForTwiceSureUI("解除师徒", "确定和" + target.name + "解除师徒关系吗?") == 10
					&& MsgHandler.waitForRequest(MsgHandler.createRelationDelMaster(target.id))) {
				UIHandler.alertMessage("已解除师徒关系");
			}
			break;
		case EVENT_SEE_INFO:
			doSeeMasterInfo(ui, listPlayer, w.focusIndex);
			break;
		}
	}

	// ======================== VIP ========================

	// 14550 VIP信息 / 14551 QQ会员信息: C→ ∅; S← b r(<0: u err), u info, i curExp, i maxExp, b n, n×<Item.fromBytes>(特权物品)
	private static OpenVip requestVipInfo(short type) {
		// Both VIP and QQ info share this reply layout; only the message type differs.
		Message rm = Tool.waitForReply(new Message(type));
		if (rm == null) {
			return null;
		}
		OpenVip vip = new OpenVip();
		vip.strInfo = rm.getString();
		vip.curExp = rm.getInt();
		vip.maxExp = rm.getInt();
		vip.itemVector = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			vip.itemVector.addElement(Item.fromBytes(rm));
		}
		return vip;
	}

	public static void getVipInfo() {
		OpenVip vip = requestVipInfo(MSG_VIP_INFO);
		if (vip != null) {
			UIHandler.createOpenVIPUI(vip);
		}
	}

	public static void getQQGameInfo() {
		OpenVip vip = requestVipInfo(MSG_QQ_INFO);
		if (vip != null) {
			UIAction.createOpenQQGameUI(vip);
		}
	}

	public static void doOpenVIP(Item item, UIHandler ui) {
		doOpenVIP(item, ui, false);
	}

	// 14556 开通VIP选项: C→ b isQQ, s slotPos(-1 没有卡); S← b r(<0: u err), u info, b n, n×{u name, i months, b moneyType, i price}
	public static void doOpenVIP(Item item, UIHandler ui, boolean isQQ) {
		Message msg = new Message(MSG_VIP_OPTION);
		msg.putBoolean(isQQ);
		// Without a card item the slot is sent as -1, and the same value travels on to vipSelect.
		short slotPos = item != null ? item.slotPos : -1;
		msg.putShort(slotPos);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String info = rm.getString();
		int n = rm.getByte();
		String[] menu = new String[n + 1];
		Vector objs = new Vector();
		for (int i = 0; i < n; i++) {
			menu[i] = rm.getString();
			int months = rm.getInt();
			int moneyType = rm.getByte();
			int price = rm.getInt();
			// Each option's data is stored as {months, moneyType, price, isQQ, slotPos}; vipSelect
			// reads these positions.
			objs.addElement(new int[] { months, moneyType, price, isQQ ? 1 : 0, slotPos });
		}
		menu[n] = GameText.getText(4);
		// The trailing null object matches the cancel text added to menu.
		objs.addElement(null);
		UIHandler.createAreaMessageWin(info, menu, objs, UIAction.getUIActionInstance(), (byte) 33, ui);
	}

	// 14557 开通VIP: C→ b isQQ, s slotPos, i months; S← b r(<0: u err), u info, b vipLevel, b vipLevel2, i money1, i money2, i money3
	public static void vipSelect(UIHandler ui, int[] data) {
		// Fewer than 5 entries (or the cancel entry's null) ends without a request.
		if (data == null || data.length < 5) {
			return;
		}
		if (!confirmPrice("开通VIP", data[1], data[2])) {
			return;
		}
		Message msg = new Message(MSG_VIP_OPEN);
		msg.putBoolean(data[3] != 0);
		msg.putShort((short) data[4]);
		msg.putInt(data[0]);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String info = rm.getString();
		Player my = GameWorld.myPlayer;
		byte vip = rm.getByte();
		byte vip2 = rm.getByte();
		setPlayerMoney(rm.getInt(), rm.getInt(), rm.getInt(), null);
		if (my != null) {
			my.setVipLevel(vip);
			my.setVipLevel2(vip2);
			// 第17格的VIP令牌留着: 剩余时间加上买的月数(每月30天, 与服务器一样)
			Item badge = data[4] >= 0 && my.bag != null ? my.bag.getItem(data[4]) : null;
			if (badge != null) {
				// The remaining minutes plus months×30×1440. For example, 2,880 minutes left plus
				// 1 month gives 2,880 + 43,200 = 46,080.
				badge.setExpireTime(Math.max(0, badge.expireTime - System.currentTimeMillis()) / 60000L + data[0] * 30L * 1440);
			}
			my.refreshWorldSprite();
		}
		refreshEquipUI(ui);
		UIHandler.alertMessage(info);
		UIHandler.updateWorldPlayerInfoUI();
	}

	// 14558 VIP升级选项: C→ s slotPos; S← b r(<0: u err), u info, b n, n×{u name, b level, b moneyType, i price}
	public static void doOpenVIPLevelUp(Item item, UIHandler ui) {
		Message msg = new Message(MSG_VIP_UP_OPTION);
		short slotPos = item != null ? item.slotPos : -1;
		msg.putShort(slotPos);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String info = rm.getString();
		int n = rm.getByte();
		String[] menu = new String[n + 1];
		Vector objs = new Vector();
		for (int i = 0; i < n; i++) {
			menu[i] = rm.getString();
			int level = rm.getByte();
			int moneyType = rm.getByte();
			int price = rm.getInt();
			objs.addElement(new int[] { level, moneyType, price, slotPos });
		}
		menu[n] = GameText.getText(4);
		objs.addElement(null);
		UIHandler.createAreaMessageWin(info, menu, objs, UIAction.getUIActionInstance(), (byte) 79, ui);
	}

	// 14559 VIP升级: C→ s slotPos, b level; S← b r(<0: u err), u info, b vipLevel2, i money1, i money2, i money3
	public static void vipLevelUpSelect(UIHandler ui, int[] data) {
		// The option menu is closed first, even when the data turns out to be invalid.
		if (ui != null) {
			ui.close();
		}
		// Expects {level, moneyType, price, slotPos} as built by doOpenVIPLevelUp.
		if (data == null || data.length < 4) {
			return;
		}
		if (!confirmPrice("VIP升级", data[1], data[2])) {
			return;
		}
		Message msg = new Message(MSG_VIP_UP);
		msg.putShort((short) data[3]);
		msg.putByte((byte) data[0]);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String info = rm.getString();
		byte vip2 = rm.getByte();
		setPlayerMoney(rm.getInt(), rm.getInt(), rm.getInt(), null);
		Player my = GameWorld.myPlayer;
		if (my != null) {
			my.setVipLevel2(vip2);
		}
		refreshEquipUI(ui);
		UIHandler.alertMessage(info);
		UIHandler.updateWorldPlayerInfoUI();
	}

	/** 在装备界面的弹出层买的(菜单的上一层是弹出层): 装备界面刷新, 显示剩下的钱 */
	private static void refreshEquipUI(UIHandler menu) {
		// The menu's grandparent is told to refresh with action 50; nothing happens without both
		// parents.
		UIHandler pop = menu != null ? menu.getParent() : null;
		if (pop != null && pop.getParent() != null) {
			pop.getParent().notifyLayerAction(50);
		}
	}

	/** 确认价格并检查钱够 */
	private static boolean confirmPrice(String title, int moneyType, int price) {
		// The money check and the confirmation run only for a positive price in one of the three
		// money types; otherwise it returns true at once.
		if (price > 0 && moneyType >= ATTR_MONEY1 && moneyType <= ATTR_MONEY3) {
			int[] need = new int[3];
			// The price goes into the slot of its money type. For example, ATTR_MONEY1+1 with 500
			// checks (0, 500, 0).
			need[moneyType - ATTR_MONEY1] = price;
			if (!checkEnoughMoney(need[0], need[1], need[2])) {
				return false;
			}
			return UIHandler.waitForTwiceSureUI(title, "需要" + getMoneyText(moneyType) + price + ",确定吗?") == 10;
		}
		return true;
	}

	// ======================== 问卷, 投票, 问答 ========================

	// 14565 取题目: C→ b type(0 问卷 1 投票 2 问答); S← b r(<0: u err), s questionID, u question, b n, n×u answer
	public static void doOpenQuestion(boolean isVote, boolean isQuiz) {
		// Quiz wins over vote; for example, both flags true give type 2.
		int type = isQuiz ? 2 : (isVote ? 1 : 0);
		Message msg = new Message(MSG_QUESTION);
		msg.putByte((byte) type);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		// The type is stored only once a reply arrived, so answerSelect stays inert when fetching
		// fails.
		questionType = type;
		questionID = rm.getShort();
		String question = rm.getString();
		int n = rm.getByte();
		String[] menu = new String[n + 1];
		Vector objs = new Vector();
		for (int i = 0; i < n; i++) {
			menu[i] = rm.getString();
			objs.addElement(new Integer(i));
		}
		menu[n] = GameText.getText(4);
		objs.addElement(null);
		UIHandler.createAreaMessageWin(QUESTION_TITLE[type] + "\n" + question, menu, objs,
				UIAction.getUIActionInstance(), (byte) 34, null);
	}

	// 14566 回答: C→ b type, s questionID, b answer; S← b r(<0: u err), u info, z hasNext
	public static void answerSelect(int answer) {
		// Without a pending question (-1) nothing is sent.
		if (questionType < 0) {
			return;
		}
		Message msg = new Message(MSG_ANSWER);
		msg.putByte((byte) questionType);
		msg.putShort(questionID);
		msg.putByte((byte) answer);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return;
		}
		String info = rm.getString();
		boolean hasNext = rm.getBoolean();
		int type = questionType;
		// The pending state is cleared before any follow-up fetch, which stores it again only on
		// success.
		questionType = -1;
		if (!Tool.isNullText(info)) {
			UIHandler.alertMessage(QUESTION_TITLE[type], info);
		}
		if (hasNext) {
			// The type is turned back into flags: 1 asks for a vote, 2 for a quiz, 0 for a
			// questionnaire.
			doOpenQuestion(type == 1, type == 2);
		}
	}

}
