/*
 * Client side of the achievement feature. Each request builds a Message, sends it through
 * MsgHandler.waitForRequest, and on success parses the reply with one of the fromBytes readers.
 * One Achieve acts as the screen's container: summary, per-category info, the see and pay page
 * lists, and query parameters such as id, playType, checkType and bigType. The list replies
 * produce further Achieve objects, each a single entry. Paged loaders return {Vector, Integer
 * total}; the event handlers claim rewards through 11025 and then reload the page. Titles flow
 * from the 11026 list to a choice menu to 11027.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.KeyUIAction;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;

/**
 * 成就: 称号管理(11023/11026/11027), 成就列表(11024), 领取奖励(11025), 查看他人成就, 充值成就.
 * 同一个类既是界面的数据容器, 也是列表中的一条成就.
 */
public class Achieve {

	// 成就大类(管理界面第i格 = 大类i+1)
	public static final String[]	ACHIEVE_TYPE_TEXT	= { "综合成就", "成长成就", "战斗成就", "社交成就", "宠物成就", "收集成就" };

	// 列表标签(9207新成就, 9208已完成, 9209未完成)
	public static final int			TAB_NEW				= 1;
	public static final int			TAB_DONE			= 2;
	public static final int			TAB_UNDONE			= 3;

	// 查看他人成就, 充值成就列表 (协议自定)
	public static final int			MSG_SEE_ACHIEVE		= 11039;
	public static final int			MSG_PAY_ACHIEVE		= 11042;

	// 充值成就状态
	public static final byte		PAY_STATUS_NONE		= 0;
	public static final byte		PAY_STATUS_CAN_GET	= 1;
	public static final byte		PAY_STATUS_GOT		= 2;

	// ---- 容器数据 ----
	private int						id;													// 查看的玩家ID
	private byte					playType;											// 1 玩家 2 商店查看
	public int						checkType			= 1;							// 1 所有成就 2 成就对比
	/**
	 * Defaults to category 1. It is sent as the category in list requests and as the type when
	 * claiming from the list screen.
	 */
	private int						bigType				= 1;
	public boolean					isOtherAchieveFirstRequest	= true;

	/**
	 * This field and the next five are filled only by fromBytesManage.
	 */
	private String					nowTitle			= "";
	private int						nowPoint;
	private String					nowRankStr			= "";
	private int						nowCount;
	/**
	 * typeInfo and newNum are parallel arrays of the same length, indexed by category slot.
	 */
	private String[]				typeInfo			= new String[0];
	private int[]					newNum				= new int[0];

	/**
	 * Both lists are replaced with a new Vector on every page request, so they hold only the
	 * latest page and index lookups refer to that page.
	 */
	private Vector					seeList				= new Vector();
	private Vector					payList				= new Vector();

	// ---- 单条成就 ----
	public short					achieveId;
	/**
	 * Set only by fromBytesPay; it is sent as the type when a pay reward is claimed.
	 */
	public byte						type;
	private String					name				= "";
	private String					simpleDesc			= "";
	private int						point;
	/**
	 * Comes from the list reply or from pay status 2, and is set to true locally after a
	 * successful claim.
	 */
	private boolean					isGet;

	// ---- 充值成就 ----
	public boolean					isCanGet;
	public String					strGet				= "";
	/**
	 * When this equals 109 and a pet is attached, the pet is shown as the reward instead of the
	 * item.
	 */
	public int						power1;
	public boolean					isHasItem;
	public boolean					isHasPaypet;
	public MyPet					payPet;
	private Item					item;
	private int						exp;
	private int						money2;
	private int						money3;

	public Achieve() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPlayType(byte playType) {
		this.playType = playType;
	}

	public void setCheckType(byte checkType) {
		this.checkType = checkType;
	}

	public int getBigType() {
		return bigType;
	}

	public void setBigType(int bigType) {
		this.bigType = bigType;
	}

	public String getNowTitle() {
		return nowTitle;
	}

	public void setNowTitle(String nowTitle) {
		this.nowTitle = nowTitle == null ? "" : nowTitle;
	}

	public int getNowPoint() {
		return nowPoint;
	}

	public String getNowRankStr() {
		return nowRankStr;
	}

	public int getNowCount() {
		return nowCount;
	}

	public String getName() {
		return name;
	}

	public String getSimpleDesc() {
		return simpleDesc;
	}

	public int getPoint() {
		return point;
	}

	public boolean isGetReward() {
		return isGet;
	}

	public Item getItem() {
		return item;
	}

	public int getExp() {
		return exp;
	}

	public int getMoney2() {
		return money2;
	}

	public int getMoney3() {
		return money3;
	}

	/** 管理界面第index格的大类 */
	public static int getAchieveType(int index) {
		return index + 1;
	}

	public static String getAchieveTypeText(int index) {
		if (index < 0 || index >= ACHIEVE_TYPE_TEXT.length) {
			return "";
		}
		return ACHIEVE_TYPE_TEXT[index];
	}

	public String getTypeInfo(int index) {
		// Returns "" for slots the server did not send, so callers can loop over all six category
		// names.
		if (index < 0 || index >= typeInfo.length) {
			return "";
		}
		return typeInfo[index];
	}

	public int getNewAchieveNum(int index) {
		if (index < 0 || index >= newNum.length) {
			return 0;
		}
		return newNum[index];
	}

	public static int getTabTypeByTabEvent(int event) {
		switch (event) {
		case 9207:
			return TAB_NEW;
		case 9208:
			return TAB_DONE;
		case 9209:
			return TAB_UNDONE;
		}
		// Events other than the three tab events give 0, which matches no TAB_ constant.
		return 0;
	}

	public Achieve getSeeAchieveInfoData(int index) {
		// Returns null when Tool.isArrayIndexOutOfBounds rejects the index for the current page.
		if (Tool.isArrayIndexOutOfBounds(index, seeList)) {
			return null;
		}
		return (Achieve) seeList.elementAt(index);
	}

	public Achieve doGetPayAchieve(int index) {
		if (Tool.isArrayIndexOutOfBounds(index, payList)) {
			return null;
		}
		return (Achieve) payList.elementAt(index);
	}

	// ================= 协议 =================

	/** 11023 回复: u nowTitle, i nowPoint, u nowRankStr, i nowCount, b n, n×{u typeInfo, s newNum} */
	public static void fromBytesManage(Achieve achieve, Message msg) {
		achieve.nowTitle = msg.getString();
		achieve.nowPoint = msg.getInt();
		achieve.nowRankStr = msg.getString();
		achieve.nowCount = msg.getInt();
		// A negative count is treated as zero, leaving both arrays empty.
		int n = msg.getByte();
		if (n < 0) {
			n = 0;
		}
		achieve.typeInfo = new String[n];
		achieve.newNum = new int[n];
		for (int i = 0; i < n; i++) {
			achieve.typeInfo[i] = msg.getString();
			achieve.newNum[i] = msg.getShort();
		}
	}

	/** 成就条目: s achieveId, u name, u simpleDesc, i point, z isGetReward */
	public static Achieve fromBytesList(Message msg) {
		Achieve a = new Achieve();
		a.achieveId = msg.getShort();
		a.name = msg.getString();
		a.simpleDesc = msg.getString();
		a.point = msg.getInt();
		a.isGet = msg.getBoolean();
		return a;
	}

	/**
	 * 充值成就条目: s achieveId, b type, u name, u simpleDesc, b status(0未达成 1可领 2已领), i point, i exp,
	 * i money2, i money3, i power1, z hasItem, [Item.fromBytes], z hasPet, [MyPet.fromBytesDetail]
	 */
	public static Achieve fromBytesPay(Message msg) {
		Achieve a = new Achieve();
		a.achieveId = msg.getShort();
		a.type = msg.getByte();
		a.name = msg.getString();
		a.simpleDesc = msg.getString();
		// Status 1 means claimable and 2 means claimed; any other value, 0 included, leaves both
		// flags false and shows "(未达成)".
		byte status = msg.getByte();
		a.isCanGet = status == PAY_STATUS_CAN_GET;
		a.isGet = status == PAY_STATUS_GOT;
		if (a.isCanGet) {
			a.strGet = "(可领取)";
		} else if (a.isGet) {
			a.strGet = "(已领取)";
		} else {
			a.strGet = "(未达成)";
		}
		a.point = msg.getInt();
		a.exp = msg.getInt();
		a.money2 = msg.getInt();
		a.money3 = msg.getInt();
		a.power1 = msg.getInt();
		a.isHasItem = msg.getBoolean();
		// Item and pet data follow only when their flag is true; reading them otherwise would
		// shift every later field and entry.
		if (a.isHasItem) {
			a.item = Item.fromBytes(msg);
		}
		a.isHasPaypet = msg.getBoolean();
		if (a.isHasPaypet) {
			// The pet is created empty and then filled in place by fromBytesDetail.
			a.payPet = new MyPet(null);
			MyPet.fromBytesDetail(msg, a.payPet);
		}
		return a;
	}

	/** 成就管理数据(11023), 失败返回null */
	public static Achieve doAchieveManageMsg() {
		// Returns null when the request fails or no reply message is available.
		Achieve achieve = new Achieve();
		if (!getManageData(achieve)) {
			return null;
		}
		return achieve;
	}

	/** 刷新成就管理数据 */
	public static void doAchieveManageMsg(Achieve achieve) {
		// If the request fails, the existing values are left as they were.
		if (achieve != null) {
			getManageData(achieve);
		}
	}

	private static boolean getManageData(Achieve achieve) {
		Message sender = MsgHandler.createAchieveGetInfo();
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				fromBytesManage(achieve, msg);
				return true;
			}
		}
		return false;
	}

	/**
	 * 成就列表一页(11024), 供UIObject分页读取. 回复: i total(<0 错误, 已在MsgHandler提示), b n, n×成就条目
	 * @return {Vector, Integer total}, 失败null
	 */
	public static Object[] doAchieveListMsg(Achieve achieve, int tabType, int size, int page) {
		if (achieve == null) {
			return null;
		}
		Message sender = MsgHandler.createAchieveList(achieve.bigType, tabType, page, size);
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				// The total is read before the count and returned unchanged, even when negative. A
				// negative count yields an empty list.
				int total = msg.getInt();
				Vector list = new Vector();
				int n = msg.getByte();
				for (int i = 0; i < n; i++) {
					list.addElement(fromBytesList(msg));
				}
				return new Object[] { list, new Integer(total) };
			}
		}
		return null;
	}

	/**
	 * 查看他人成就一页(11039). 发: i playerId, b playType, b checkType, i page, s size
	 * 回: b r(<0: u err), i total, b n, n×成就条目
	 * @return {Vector, Integer total}, 失败null
	 */
	public static Object[] doSeeAchieveListMsg(Achieve achieve, int size, int page) {
		if (achieve == null) {
			return null;
		}
		Message sender = new Message(MSG_SEE_ACHIEVE);
		sender.putInt(achieve.id);
		sender.putByte(achieve.playType);
		// checkType is narrowed to a byte and size to a short for the wire format.
		sender.putByte((byte) achieve.checkType);
		sender.putInt(page);
		sender.putShort((short) size);
		Object[] result = null;
		// The list is cleared before sending, so after a failure it is empty and
		// getSeeAchieveInfoData returns null.
		achieve.seeList = new Vector();
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				// A negative result code is followed by error text, which is shown; the result
				// stays null.
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
				} else {
					int total = msg.getInt();
					int n = msg.getByte();
					for (int i = 0; i < n; i++) {
						achieve.seeList.addElement(fromBytesList(msg));
					}
					// The returned Vector is seeList itself, so rows on screen match
					// getSeeAchieveInfoData indexes.
					result = new Object[] { achieve.seeList, new Integer(total) };
				}
			}
		}
		return result;
	}

	/**
	 * 充值成就一页(11042). 发: i page, s size. 回: b r(<0: u err), i total, b n, n×充值成就条目
	 * @return {Vector, Integer total}, 失败null
	 */
	public static Object[] doPayAchieveListMsg(Achieve achieve, int size, int page) {
		if (achieve == null) {
			return null;
		}
		Message sender = new Message(MSG_PAY_ACHIEVE);
		sender.putInt(page);
		sender.putShort((short) size);
		Object[] result = null;
		// Cleared before sending, for the same reason as seeList; the returned Vector is payList
		// itself.
		achieve.payList = new Vector();
		if (MsgHandler.waitForRequest(sender)) {
			Message msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				byte r = msg.getByte();
				if (r < 0) {
					UIHandler.alertMessage(msg.getString());
				} else {
					int total = msg.getInt();
					int n = msg.getByte();
					for (int i = 0; i < n; i++) {
						achieve.payList.addElement(fromBytesPay(msg));
					}
					result = new Object[] { achieve.payList, new Integer(total) };
				}
			}
		}
		return result;
	}

	/** 领取成就奖励(11025), achieveId -1 表示该类全部领取; 结果由MsgHandler提示 */
	public static boolean doAchieveGainRewardMsg(int achieveId, int type) {
		// The second argument is the category: bigType from the list screen, or the entry's type
		// for pay achievements.
		Message sender = MsgHandler.createAchieveGainReward(achieveId, type);
		return MsgHandler.waitForRequest(sender);
	}

	/** 使用称号(11027), titleData = {Integer 称号ID(-1 取消称号), String 称号} */
	public static boolean doAchieveUseTitleMsg(Object[] titleData) {
		// Anything without an Integer at index 0 returns false without sending.
		if (titleData == null || titleData.length == 0 || !(titleData[0] instanceof Integer)) {
			return false;
		}
		int titleId = ((Integer) titleData[0]).intValue();
		Message sender = MsgHandler.createAchieveUseTitle(titleId);
		if (MsgHandler.waitForRequest(sender)) {
			// The title is only used in the message; a missing or null second element gives "".
			String title = titleData.length > 1 && titleData[1] != null ? titleData[1].toString() : "";
			if (titleId == -1) {
				UIHandler.alertMessage("已取消称号");
			} else {
				UIHandler.alertMessage(Utilities.manageString("你当前的称号为: %U", title));
			}
			return true;
		}
		return false;
	}

	/** 修改称号: 读取称号列表(11026, 回: b n, n×{s id, u title}), 弹出选择菜单(subType 21) */
	public void doAchieveChangeTitle(UIHandler opener) {
		Message sender = MsgHandler.createAchieveTitleList();
		if (!MsgHandler.waitForRequest(sender)) {
			return;
		}
		Message msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		Vector menuList = new Vector();
		Vector objList = new Vector();
		int n = msg.getByte();
		for (int i = 0; i < n; i++) {
			int titleId = msg.getShort();
			String title = msg.getString();
			menuList.addElement(title);
			objList.addElement(new Object[] { new Integer(titleId), title });
		}
		// With no titles, an alert is shown and no menu opens.
		if (menuList.size() == 0) {
			UIHandler.alertMessage("你还没有获得任何称号!");
			return;
		}
		// The extra last entry carries id -1, which doAchieveUseTitleMsg treats as cancelling the
		// title.
		menuList.addElement("不使用称号");
		objList.addElement(new Object[] { new Integer(-1), "" });
		String[] menu = Tool.getStringArrayByVector(menuList);
		// Menu text and objList stay aligned by index, so choice i hands objList element i to
		// UIAction under subType 21. The width is the widest entry plus 40.
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 21, opener);
	}

	/** 成就列表事件(列表界面及其操作菜单) */
	public static void doEventAchieveList(int event, Achieve libAchieve, UIHandler ui) {
		if (ui == null) {
			return;
		}
		UIObject uiObj = ui.getUIObject();
		if (uiObj == null) {
			return;
		}
		Achieve achieve = uiObj.getAchieve();
		// The current tab comes from intValue1 of the list's UIObject.
		int tabType = uiObj.intValue1;
		switch (event) {
		case 903: // 菜单: 关闭
			break;
		case 9202: // 领取全部奖励
			// Claiming everything resets the paging, while a single claim marks the entry and
			// reloads the current page. Both set intValue2 to 1 first.
			if (achieve != null && doAchieveGainRewardMsg(-1, achieve.getBigType())) {
				uiObj.intValue2 = 1;
				uiObj.doResetPageData();
			}
			break;
		case 9206: // 领取该成就奖励
			if (libAchieve == null) {
				break;
			}
			// An already-claimed entry is rejected locally, without a request.
			if (libAchieve.isGetReward()) {
				UIHandler.alertMessage("该成就奖励已经领取过了!");
			} else if (achieve != null && doAchieveGainRewardMsg(libAchieve.achieveId, achieve.getBigType())) {
				libAchieve.isGet = true;
				uiObj.intValue2 = 1;
				uiObj.doLoadPageData();
			}
			break;
		case 902: // 菜单: 选择
		case 9203: // 查看
			if (libAchieve != null) {
				UIHandler.alertMessage(libAchieve.getName(), libAchieve.getSimpleDesc(), 20, true);
			}
			break;
		// Any other event, such as picking an entry, opens that entry's action menu for the
		// current tab.
		default: // 点中列表中的成就: 操作菜单
			if (libAchieve != null) {
				KeyUIAction.gotoAchieveListMenu(tabType, libAchieve, ui);
			}
			break;
		}
	}

	public static void doEventAchieveList(Integer event, Achieve libAchieve, UIHandler ui) {
		// A null event is ignored.
		if (event != null) {
			doEventAchieveList(event.intValue(), libAchieve, ui);
		}
	}

	/** 充值成就: 领取奖励 */
	public static void doSeePayAchieveItemSelect(UIHandler parentUI, Achieve achieve) {
		if (achieve == null) {
			return;
		}
		// The checks run in order, claimed first and then not reached; the request goes out only
		// if both pass.
		if (achieve.isGetReward()) {
			UIHandler.alertMessage("该成就奖励已经领取过了!");
			return;
		}
		if (!achieve.isCanGet) {
			UIHandler.alertMessage("还没有达成该成就, 无法领取奖励!");
			return;
		}
		if (doAchieveGainRewardMsg(achieve.achieveId, achieve.type)) {
			// Local state is switched to claimed before the page and pay screen are refreshed, so
			// the reloaded rows show "(已领取)".
			achieve.isCanGet = false;
			achieve.isGet = true;
			achieve.strGet = "(已领取)";
			if (parentUI != null) {
				UIObject uiObj = parentUI.getUIObject();
				if (uiObj != null) {
					uiObj.doLoadPageData();
				}
				UIHandler.updateDataToPayAchieveUI(parentUI);
			}
		}
	}

	/** 充值成就: isView为true时查看奖励物品/宠物, 否则弹出操作框 */
	public void doSeePayAchieveItem(UIHandler ui, boolean isView) {
		if (isView) {
			// With isView set, the pet is preferred when power1 is 109, then the item; with
			// neither, an alert is shown.
			if (power1 == 109 && isHasPaypet && payPet != null) {
				UIHandler.createPetInfoUI(payPet, ui);
			} else if (item != null && isHasItem) {
				item.doViewItem();
			} else {
				UIHandler.alertMessage("该成就没有物品奖励");
			}
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(name).append(strGet).append("\n");
		sb.append(simpleDesc).append("\n");
		sb.append("奖励:\n");
		sb.append("成就点:").append(point).append("\n");
		// Exp and currency lines appear only for positive amounts.
		if (exp > 0) {
			sb.append("经验:").append(exp).append("\n");
		}
		if (money2 > 0) {
			sb.append(Model.getMoneyText(12)).append(money2).append("\n");
		}
		if (money3 > 0) {
			sb.append(Model.getMoneyText(13)).append(money3).append("\n");
		}
		boolean hasReward = false;
		if (power1 == 109 && isHasPaypet && payPet != null) {
			sb.append(payPet.getName()).append("\n");
			hasReward = true;
		} else if (item != null && isHasItem) {
			sb.append(item.name);
			if (item.quantity > 1) {
				sb.append("×").append(item.quantity);
			}
			sb.append("\n");
			hasReward = true;
		}
		Vector menu = new Vector();
		// The menu has one to three entries: claim when claimable, recharge when neither claimable
		// nor claimed, view when there is a reward, and always a final GameText 4 entry.
		if (isCanGet) {
			menu.addElement(GameText.getText(67));
		} else if (!isGet) {
			menu.addElement("进行充值");
		}
		if (hasReward) {
			menu.addElement(GameText.getText(185));
		}
		menu.addElement(GameText.getText(4));
		// this is passed as the window's data, so the subType 51 handler acts on this entry.
		UIHandler.createAreaMessageWin(sb.toString(), Tool.getStringArrayByVector(menu), this, UIAction.getUIActionInstance(), (byte) 51, ui);
	}
}
