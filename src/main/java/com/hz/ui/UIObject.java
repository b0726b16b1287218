/*
 * Keeps the context one screen (a UIHandler) needs: feature objects held by name in a table, a few
 * general values and flags, and the state for paging a list. getPageData drives paging: it either
 * slices the whole list held locally or calls requestPage, which picks a request and reply parser
 * from the screen type and returns the page rows with the total count. The page is then passed to
 * showPage, which picks a UIHandler update method by the same type. Several page groups, such as
 * tabs, can share one object: their page size, current page and total are saved by key and
 * restored on switching.
 */
package com.hz.ui;

import java.util.Hashtable;
import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.actor.Mercenary;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Achieve;
import com.hz.core.Arena;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.Escort;
import com.hz.core.InfoData;
import com.hz.core.Item;
import com.hz.core.MountRaiders;
import com.hz.core.NewEscort;
import com.hz.core.NewArenaRank;
import com.hz.core.ShopItem;
import com.hz.gui.GLabel;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.net.Message;

/**
 * 界面上挂的上下文对象: 界面所显示的功能数据(用各get/set存取), 几个通用值, 状态位,
 * 以及列表分页. 分页有两种: 本地数据(setPageClientData(true), 对setPageObjList给的整表分页)
 * 和服务器数据(按界面类型向服务器取一页, 见requestPage). 取到一页后按界面类型刷新界面(见showPage).
 * getPageObjList: 本地分页时为整表, 服务器分页时为当前页; getCurObjList总是当前页.
 * 一个界面可以有多组分页(按页签, initMultiplePage/getMultipleData).
 *
 * 没有专用消息的列表用通用分页消息16012: C: s 界面类型, i 列表键, s 每页条数, i 页号(从0起);
 * S: b r, r<0时 u 错误, 否则 i 总条数, b 本页条数, 每条按界面类型:
 * 124坐骑攻略 {Item, u 说明}; 175竞技排行 {u 名次, u 名字, b VIP, u 数值}; 209抽奖名单 {i id, u 名字, u 日期}.
 */
public class UIObject {
	/** 上一页/下一页事件 */
	private static final int EVENT_UP_PAGE = 902;
	private static final int EVENT_DOWN_PAGE = 903;
	/** 按键翻页动作 */
	private static final int ACTION_UP_PAGE = 2;
	private static final int ACTION_DOWN_PAGE = 3;
	/** 通用分页消息 */
	private static final int MSG_PAGE_LIST = 16012;

	/**
	 * General values whose meaning depends on the screen; intValue1 is sent as a request parameter
	 * by several list fetches (mailbox type, album search type, arena and army lists) and is the
	 * list key when no page group is active.
	 */
	public int intValue1;
	/**
	 * requestMonsterBook overwrites intValue2 and intValue3 with the two counts that follow the
	 * total in its reply.
	 */
	public int intValue2;
	public int intValue3;
	/**
	 * Fallback for every feature getter when its name is not in data, also read by getPlayer and
	 * getModel; goods and album requests read their query from it, and showPage replaces it with
	 * the rows for screen types 168 and 201.
	 */
	public Object object;
	public String strValue;
	public Vector tempObjList;

	/**
	 * Its type selects the fetch in requestPage and the refresh in showPage; when null,
	 * requestPage returns null and showPage does nothing.
	 */
	private UIHandler uiHandler;
	/**
	 * Feature objects keyed by name; put removes a key on null, so a cleared entry falls back to
	 * object again.
	 */
	private Hashtable data = new Hashtable();
	private Player player;
	private Model model;
	private Item orderItem;
	private int statusBit;

	// 分页
	private int pageSize = 1;
	/**
	 * Zero-based page number; isPrevPage, getIndex and the requests all count from 0.
	 */
	private int curPage = 0;
	private int totalNum = 0;
	/**
	 * With client paging this is the whole list; after a server fetch getPageData points it at the
	 * same Vector as curObjList.
	 */
	private Vector pageObjList = null;
	private Vector curObjList = null;
	private boolean isClientData = false;
	/**
	 * True by default, so doRequestPageUpdate fetches again unless a screen turns it off to only
	 * redraw.
	 */
	private boolean isRequestUpdate = true;
	/**
	 * Set by a successful getPageData; doLoadPageData fetches only while it is false.
	 */
	private boolean isLoad = false;
	/**
	 * Set for the whole of getPageData; a nested call made during that time returns whether the
	 * current page has rows instead of fetching again.
	 */
	private boolean isInPage = false;
	/** 多组分页: 键 -> int[]{每页条数, 当前页, 总条数} */
	private Hashtable multiPage = null;
	/**
	 * -1 means no page group is active; saveMultiPage then stores nothing and getListKey uses
	 * intValue1.
	 */
	private int curMultiKey = -1;

	/** 挂到界面上 */
	public UIObject(UIHandler _uiHandler) {
		// Registering on the handler lets getUIObj return this same object later instead of
		// creating a new one.
		uiHandler = _uiHandler;
		if (uiHandler != null) {
			uiHandler.setObj(this);
		}
	}

	/** 界面上的UIObject, 没有时新建一个挂上 */
	public static UIObject getUIObj(UIHandler ui) {
		if (ui == null) {
			return null;
		}
		// When the handler holds nothing or an object of another type, a new UIObject is created
		// and replaces it through the constructor.
		Object o = ui.getObj();
		if (o instanceof UIObject) {
			return (UIObject) o;
		}
		return new UIObject(ui);
	}

	/**
	 * Example: with no "Country" entry and object set to a Country, getCountry returns object; the
	 * typed getters return null when the fallback has another type.
	 */
	private Object get(String key) {
		Object o = data.get(key);
		return o != null ? o : object;
	}

	private void put(String key, Object v) {
		// Hashtable does not accept null values, so a null setter argument removes the key
		// instead.
		if (v == null) {
			data.remove(key);
		} else {
			data.put(key, v);
		}
	}

	// ================= 状态位 =================

	public boolean isStatusBit(int bit) {
		// True when any bit of the mask is set, not only when all of them are.
		return (statusBit & bit) != 0;
	}

	/**
	 * Sets or clears every bit in the mask and leaves the others unchanged.
	 */
	public void setStatusBit(boolean value, int bit) {
		if (value) {
			statusBit |= bit;
		} else {
			statusBit &= ~bit;
		}
	}

	// ================= 数据 =================

	public Player getPlayer() {
		// Checked in order: the explicit player, then the model if it is a Player, then object if
		// it is a Player.
		if (player != null) {
			return player;
		}
		if (model instanceof Player) {
			return (Player) model;
		}
		return object instanceof Player ? (Player) object : null;
	}

	public void setPlayer(Player p) {
		player = p;
	}

	public Model getModel() {
		// Mirror of getPlayer: the explicit model first, then the player, then object if it is a
		// Model.
		if (model != null) {
			return model;
		}
		if (player != null) {
			return player;
		}
		return object instanceof Model ? (Model) object : null;
	}

	public void setModel(Model m) {
		model = m;
	}

	/** 交易所下单时选中的物品 */
	public void setOrderItem(Item item) {
		orderItem = item;
	}

	public Item getOrderItem() {
		return orderItem;
	}

	/** 记下被操作的聊天消息 */
	public void setChatMsg(ChatMsg msg) {
		put("ChatMsg", msg);
	}

	/** object为Hashtable时取键key的值(如技能商店的可学等级) */
	public Object getHashtableValue(int key) {
		// The key is boxed as an Integer to match how the table is looked up; a missing key or a
		// non-table object yields an empty string so callers can display the result directly.
		if (object instanceof Hashtable) {
			Object v = ((Hashtable) object).get(new Integer(key));
			return v != null ? v : "";
		}
		return "";
	}

	// ================= 分页 =================

	public void setPageDisplayNum(int num) {
		// Zero or negative sizes become 1.
		pageSize = num > 0 ? num : 1;
	}

	public int getPageDisplayerNum() {
		return pageSize;
	}

	/** 本地分页的整表(服务器分页时为当前页) */
	public void setPageObjList(Vector list) {
		pageObjList = list;
	}

	public Vector getPageObjList() {
		return pageObjList;
	}

	/** 当前页的数据, 取页失败时为null */
	public Object getCurObjList() {
		return curObjList;
	}

	public void setPageClientData(boolean value) {
		isClientData = value;
	}

	/** 刷新当前页时是否重新取数据(否则只重画) */
	public void setPageRequestUpdate(boolean value) {
		isRequestUpdate = value;
	}

	/** 标记数据是否已取(置false后doLoadPageData会重取) */
	public void setPageLoad(boolean value) {
		isLoad = value;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int num) {
		// Negative counts are stored as 0.
		totalNum = num < 0 ? 0 : num;
	}

	public boolean isNextPage() {
		// Example: pageSize 10, totalNum 25; page 1 gives 20 < 25 so there is a next page, page 2
		// gives 30 < 25 so there is not.
		return (curPage + 1) * pageSize < totalNum;
	}

	public boolean isPrevPage() {
		return curPage > 0;
	}

	/** 当前页第i行的序号(从1起) */
	public String getIndex(int i) {
		// Example: page 2, pageSize 10, row i = 0 gives "21".
		return String.valueOf(curPage * pageSize + i + 1);
	}

	/** 从列表中去掉一项 */
	public void removePageObj(Object obj) {
		if (obj == null) {
			return;
		}
		boolean removed = false;
		// Only edits the lists and the count; the screen is not redrawn here.
		if (pageObjList != null) {
			removed = pageObjList.removeElement(obj);
		}
		// In server paging both fields point to one Vector, so the item is removed from it once.
		if (curObjList != null && curObjList != pageObjList) {
			removed = curObjList.removeElement(obj) || removed;
		}
		// The total drops by one even when the item was found in both lists.
		if (removed && totalNum > 0) {
			totalNum--;
		}
	}

	/**
	 * 取当前页并刷新界面. 返回当前页是否有数据; 取页失败时getCurObjList()为null.
	 */
	public boolean getPageData() {
		if (isInPage) {
			// Nested call: reports on the page already held, without fetching or redrawing.
			return curObjList != null && curObjList.size() > 0;
		}
		isInPage = true;
		try {
			Vector rows;
			if (isClientData) {
				// Local paging counts the whole list, pulls the page back inside it, then copies
				// the slice. Example: 25 rows, pageSize 10, page 2 copies indices 20 to 24.
				totalNum = pageObjList == null ? 0 : pageObjList.size();
				fixCurPage();
				rows = new Vector();
				for (int i = curPage * pageSize; i < totalNum && rows.size() < pageSize; i++) {
					rows.addElement(pageObjList.elementAt(i));
				}
			} else {
				Object[] result = requestPage(pageSize, curPage);
				// An empty page after the first means the page is past the end; the reported total
				// moves curPage back and the page is fetched once more. Example: total 20,
				// pageSize 10, page 2 comes back empty, fixCurPage gives (20 - 1) / 10 = 1, and
				// page 1 is fetched.
				if (result != null && curPage > 0 && ((Vector) result[0]).size() == 0) {
					// 当前页已没有数据(如删除后), 退到最后一页
					totalNum = ((Integer) result[1]).intValue();
					fixCurPage();
					result = requestPage(pageSize, curPage);
				}
				// On failure curPage and totalNum keep their values, curObjList becomes null,
				// isLoad is not set and the screen is not redrawn.
				if (result == null) {
					curObjList = null;
					return false;
				}
				rows = (Vector) result[0];
				totalNum = ((Integer) result[1]).intValue();
				pageObjList = rows;
			}
			curObjList = rows;
			// The group state is saved before showPage so the stored page and total match what is
			// shown.
			isLoad = true;
			saveMultiPage();
			showPage(rows);
			return rows.size() > 0;
		} finally {
			// Clears the guard on every exit, including the early failure return and exceptions.
			isInPage = false;
		}
	}

	private void fixCurPage() {
		// A page whose first row is at or past the total moves to the last page; with a total of 0
		// it becomes page 0.
		if (curPage * pageSize >= totalNum) {
			curPage = totalNum > 0 ? (totalNum - 1) / pageSize : 0;
		}
		// Keeps the page from going below 0 in any case.
		if (curPage < 0) {
			curPage = 0;
		}
	}

	/** 没取过时取当前页, 取过时只刷新界面 */
	public void doLoadPageData() {
		if (!isLoad) {
			getPageData();
		} else {
			// An empty Vector is passed when no page is held, so the update methods are not given
			// null.
			showPage(curObjList != null ? curObjList : new Vector());
		}
	}

	/** 回到第一页重新取 */
	public void doResetPageData() {
		// Clearing totalNum and isLoad makes getPageData start from page 0 with no earlier count.
		curPage = 0;
		totalNum = 0;
		isLoad = false;
		getPageData();
	}

	/** 刷新当前页: 本地数据或要求重取时重取, 否则只重画 */
	public void doRequestPageUpdate() {
		// Local data is sliced again every time, and a failed earlier fetch (curObjList null) is
		// retried even when isRequestUpdate is off.
		if (isClientData || isRequestUpdate || curObjList == null) {
			getPageData();
		} else {
			showPage(curObjList);
		}
	}

	/** 翻页事件(902上一页 903下一页), 是翻页事件时返回true */
	public boolean doUpAndDownPageEvent(int event) {
		if (event == EVENT_UP_PAGE) {
			// The page number changes before the fetch; at either end only a notice is shown, and
			// both events still return true so the caller treats them as handled.
			if (isPrevPage()) {
				curPage--;
				getPageData();
			} else {
				UIHandler.alertMessage("已到首页！");
			}
			return true;
		}
		if (event == EVENT_DOWN_PAGE) {
			if (isNextPage()) {
				curPage++;
				getPageData();
			} else {
				UIHandler.alertMessage("已到尾页！");
			}
			return true;
		}
		return false;
	}

	/** 按键翻页(动作2上一页 3下一页), 是翻页动作时返回true */
	public boolean doUpAndDownPageAction(int action) {
		// Maps key actions to the same handling as the page events, so both paths share the
		// boundary checks.
		if (action == ACTION_UP_PAGE) {
			return doUpAndDownPageEvent(EVENT_UP_PAGE);
		}
		if (action == ACTION_DOWN_PAGE) {
			return doUpAndDownPageEvent(EVENT_DOWN_PAGE);
		}
		return false;
	}

	// ================= 多组分页 =================

	/** 登记一组分页(如一个页签): 每页条数, 起始页 */
	public void initMultiplePage(int key, int num, int page, Object obj) {
		// Only registers the group with the clamped size and start page and a zero total;
		// getMultipleData switches to it.
		if (multiPage == null) {
			multiPage = new Hashtable();
		}
		multiPage.put(new Integer(key), new int[] { num > 0 ? num : 1, page < 0 ? 0 : page, 0 });
	}

	public void getMultipleData(int key) {
		getMultipleData(key, false);
	}

	/** 切换到某组分页并取当前页; isReset为真时从第一页取 */
	public void getMultipleData(int key, boolean isReset) {
		// The active group's page is saved first, so switching back later returns to the page it
		// was on.
		saveMultiPage();
		if (multiPage == null) {
			multiPage = new Hashtable();
		}
		int[] state = (int[]) multiPage.get(new Integer(key));
		// An unregistered key starts with the current page size at page 0.
		if (state == null) {
			state = new int[] { pageSize, 0, 0 };
			multiPage.put(new Integer(key), state);
		}
		curMultiKey = key;
		pageSize = state[0];
		curPage = isReset ? 0 : state[1];
		totalNum = state[2];
		// isLoad is cleared so the restored page is always fetched, not just redrawn.
		isLoad = false;
		getPageData();
	}

	private void saveMultiPage() {
		// Stores a new array, so the int[] read in getMultipleData is not updated in place.
		if (multiPage != null && curMultiKey != -1) {
			multiPage.put(new Integer(curMultiKey), new int[] { pageSize, curPage, totalNum });
		}
	}

	/** 服务器列表的键: 多组分页时为当前组, 否则为intValue1 */
	private int getListKey() {
		// Lets a tabbed screen send the tab's group key instead of intValue1.
		return curMultiKey != -1 ? curMultiKey : intValue1;
	}

	// ================= 按界面取页 =================

	/** 向服务器取一页, 返回{Vector 本页, Integer 总条数}, 失败或界面不支持返回null */
	private Object[] requestPage(int size, int page) {
		if (uiHandler == null) {
			return null;
		}
		// Looked up once for the country cases; it is null when no Country is available.
		Country country = getCountry();
		switch (uiHandler.getType()) {
		case 74:
			return Country.doCountryMemberList(country, size, page);
		case 79:
			// Sub types 1 and 3 select two other country lists; any other sub type gets the plain
			// country list.
			if (uiHandler.getSubType() == 1 || uiHandler.getSubType() == 3) {
				return uiHandler.getSubType() == 1 ? Country.doWarDeclareList(country, size, page) : Country.doCommandCreateWarDeclareList(country, size, page);
			}
			return Country.doCountryList(country, size, page);
		case 98:
			return Country.doCountryAssignMemList(size, page, intValue1, country);
		case 136:
			return Country.doGetSoldierList(country, size, page);
		case 140:
			return Country.doUIGetWarTopList(uiHandler, country, size, page);
		case 141:
			return Country.doUIGetUnionList(uiHandler, country, size, page);
		case 123:
			// These feature objects return the total from doLoadPageData (negative on failure) and
			// fill their own Vector, which toResult turns into a page.
			if (getRaiders() != null) {
				return toResult(getRaiders().doLoadPageData(page, size), getRaiders().vRaiders);
			}
			return null;
		case 125:
			if (getPlayerraiders() != null) {
				return toResult(getPlayerraiders().doLoadPageData(page, size), getPlayerraiders().vPlayerRaiders);
			}
			return null;
		case 126:
			if (getPlayerraidersComment() != null) {
				return toResult(getPlayerraidersComment().doLoadPageData(page, size), getPlayerraidersComment().vComment);
			}
			return null;
		case 92:
			return getAchieve() != null ? Achieve.doAchieveListMsg(getAchieve(), getListKey(), size, page) : null;
		case 206:
			return getAchieve() != null ? Achieve.doSeeAchieveListMsg(getAchieve(), size, page) : null;
		case 115:
			return getAchieve() != null ? Achieve.doPayAchieveListMsg(getAchieve(), size, page) : null;
		case 89:
			return Escort.doEscortRobListMsg(size, page);
		case 112:
			return NewEscort.doNewEscortRobListMsg(size, page);
		case 131:
			return getCountryWar() != null ? CountryWar.doArmyList(getCountryWar(), intValue1, size, page) : null;
		case 202:
			return getInfoData() != null ? InfoData.doRankPageList(getInfoData(), size, page) : null;
		case 205:
			return getArena() != null ? Arena.doArenaPageList(getArena(), intValue1, size, page) : null;
		case 204:
			// These two return a finished result array, so their rows and total are not checked
			// here.
			return getListPlayer() != null ? getListPlayer().doActorBuyPage(page) : null;
		case 208:
			return getListPlayer() != null ? getListPlayer().doMasterPage() : null;
		case 82:
			return requestMonsterBook(size, page);
		case 44:
			return requestMailList(size, page);
		case 60:
			return requestRelationList(size, page);
		case 84:
			return requestAlbumsList(size, page);
		case 61:
			return requestMercenaryList(size, page);
		// These types share the goods query, although showPage uses three different update methods
		// for them.
		case 42:
		case 68:
		case 151:
		case 153:
		case 207:
			return requestGoods(size, page);
		case 124:
		case 175:
		case 209:
			return requestCommonPage(size, page);
		}
		return null;
	}

	private static Object[] toResult(int total, Vector rows) {
		// A negative total means the fetch failed and gives null.
		if (total < 0) {
			return null;
		}
		// The rows are copied so that later changes to the feature object's own Vector do not
		// alter the page held here.
		Vector v = new Vector();
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				v.addElement(rows.elementAt(i));
			}
		}
		return new Object[] { v, new Integer(total) };
	}

	/** 邮件列表(11007, intValue1 为信箱类型): s r(r<0 u 错误), i 总条数, b n, n x Mail.fromListBytes */
	private Object[] requestMailList(int size, int page) {
		// A failed wait or a missing reply both give null, which getPageData treats as a failed
		// fetch.
		if (!MsgHandler.waitForRequest(MsgHandler.createMailListMsg(intValue1, (byte) size, (short) page))) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		if (rm == null) {
			return null;
		}
		// Reads past the leading result code, which is not checked here.
		rm.getShort();
		int total = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			rows.addElement(com.hz.core.Mail.fromListBytes(rm));
		}
		return new Object[] { rows, new Integer(total) };
	}

	/**
	 * 关系列表(13529): 关系类型是所选页签在 GameText.RELATION_TEXT 中的序号(0 好友, 1 密友, ...);
	 * b r(r<0 u 错误), i 总条数, b n, n x {i id, u 名字, b 等级, b 职业, b 性别, b vip, b vip2, z 在线, i flag, u 备注}
	 */
	private Object[] requestRelationList(int size, int page) {
		// The relation type is the index of the focused tab label, from the window registered for
		// event type 240, in GameText.RELATION_TEXT; with no tab or no matching label it stays 0,
		// and the last matching index wins.
		GWindow tab = uiHandler.getGWindowByEventType(240);
		String tabStr = tab != null && tab.focusWidget instanceof GLabel ? ((GLabel) tab.focusWidget).getText() : null;
		int type = 0;
		for (int i = 0; i < GameText.RELATION_TEXT.length; i++) {
			if (GameText.RELATION_TEXT[i].equals(tabStr)) {
				type = i;
			}
		}
		Message rm = Tool.waitForReply(MsgHandler.createRelationList((byte) type, (byte) size, (short) page));
		if (rm == null) {
			return null;
		}
		int total = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			ListPlayer p = new ListPlayer();
			p.setId(rm.getInt());
			p.setName(rm.getString());
			p.setLevel(rm.getByte());
			p.setJob(rm.getByte());
			p.setSex(rm.getByte());
			p.setVipLevel(rm.getByte());
			p.setVipLevel2(rm.getByte());
			// The online flag is kept as status bit 1 on the row.
			if (rm.getBoolean()) {
				p.setStatusBit(1);
			}
			p.flag = rm.getInt();
			p.setRemark(rm.getString());
			rows.addElement(p);
		}
		return new Object[] { rows, new Integer(total) };
	}

	/** 人气相册(11020, intValue1 搜索类型, object 关键字): b r(r<0 u 错误), i 总条数, b n, n x {i id, u 名字, b vip, b vip2} */
	private Object[] requestAlbumsList(int size, int page) {
		// The search keyword is read from object as a String; the last argument is always 0 here.
		Message rm = Tool.waitForReply(MsgHandler.createGetAlbumsListMsg(intValue1, (String) object, size, page, (byte) 0));
		if (rm == null) {
			return null;
		}
		int total = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			ListPlayer p = new ListPlayer();
			p.setId(rm.getInt());
			p.setName(rm.getString());
			p.setVipLevel(rm.getByte());
			p.setVipLevel2(rm.getByte());
			rows.addElement(p);
		}
		return new Object[] { rows, new Integer(total) };
	}

	/**
	 * 怪物图鉴(13001): b r(r<0 u 错误), i 总条数, i 图鉴总数, i 已收集数,
	 * b n, n x {i 怪物id(0为未收集), s 编号, u 名字, u 所在地图, u 说明}
	 */
	private Object[] requestMonsterBook(int size, int page) {
		// Besides the page rows, the reply carries two counts that go to intValue2 and intValue3.
		Message rm = Tool.waitForReply(MsgHandler.createMonsterBookList(intValue1, size, page));
		if (rm == null) {
			return null;
		}
		int total = rm.getInt();
		intValue2 = rm.getInt();
		intValue3 = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			ListPlayer book = new ListPlayer();
			book.setId(rm.getInt());
			// The short number of each entry is kept in partnerId and the map name in mapName.
			book.partnerId = rm.getShort();
			book.setName(rm.getString());
			book.mapName = rm.getString();
			book.setInfo(rm.getString());
			rows.addElement(book);
		}
		return new Object[] { rows, new Integer(total) };
	}

	/** 佣兵商店列表(15503): b r(r<0 u 错误), i 总条数, b n, n x 佣兵(Mercenary.fromBytesSimple) */
	private Object[] requestMercenaryList(int size, int page) {
		// The shop is taken from GameWorld.shopID rather than from this object.
		Message rm = Tool.waitForReply(MsgHandler.createMercenaryListMsg(GameWorld.shopID, (byte) size, (short) page));
		if (rm == null) {
			return null;
		}
		int total = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			Mercenary mer = Mercenary.fromBytesSimple(rm);
			// Null entries are skipped, so a page can hold fewer rows than the count sent while
			// the total stays as reported.
			if (mer != null) {
				rows.addElement(mer);
			}
		}
		return new Object[] { rows, new Integer(total) };
	}

	/**
	 * 交易所查询(13516, 条件在object里: {Byte 金钱类型, Byte 物品类型, Byte 等级, Byte 品质, Byte 排序, String 名称}):
	 * i 状态(r<0时 u 错误, 已由MsgHandler提示), i 总条数, b n, n x {l 挂售id, 物品(Item.fromBytes), i 黄金, i 铜币}
	 */
	private Object[] requestGoods(int size, int page) {
		// The query must be an array of at least six values in the order given above; the first
		// five are cast to Byte and the sixth to String.
		if (!(object instanceof Object[])) {
			return null;
		}
		Object[] find = (Object[]) object;
		if (find.length < 6) {
			return null;
		}
		Message msg = MsgHandler.createGoodsSellFind(((Byte) find[0]).byteValue(), ((Byte) find[1]).byteValue(),
				((Byte) find[2]).byteValue(), ((Byte) find[3]).byteValue(), ((Byte) find[4]).byteValue(),
				(String) find[5], (short) size, page);
		if (!MsgHandler.waitForRequest(msg)) {
			return null;
		}
		Message rm = MsgHandler.getReceiveMsg();
		// Reading the status here consumes it, so the next read is the total.
		if (rm == null || rm.getInt() < 0) {
			return null;
		}
		int total = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			ShopItem goods = new ShopItem();
			goods.goodId = rm.getLong();
			// Fills the item fields into the ShopItem that already holds the sale id.
			Item.fromBytes(goods, rm);
			goods.money1 = rm.getInt();
			goods.money3 = rm.getInt();
			rows.addElement(goods);
		}
		return new Object[] { rows, new Integer(total) };
	}

	/** 通用分页消息16012(格式见类说明) */
	private Object[] requestCommonPage(int size, int page) {
		int type = uiHandler.getType();
		int key = getListKey();
		// For type 124 the key sent is the mount index rather than the list key.
		if (type == 124 && getMountraiders() != null) {
			key = getMountraiders().mountIndex;
		}
		// Fields go out in the order the class comment gives: type, key, page size, page number.
		Message msg = new Message(MSG_PAGE_LIST);
		msg.putShort((short) type);
		msg.putInt(key);
		msg.putShort((short) size);
		msg.putInt(page);
		Message rm = Tool.waitForReply(msg);
		if (rm == null) {
			return null;
		}
		int total = rm.getInt();
		Vector rows = new Vector();
		int n = rm.getByte();
		for (int i = 0; i < n; i++) {
			// Types other than 124 and 175, such as 209, are parsed as id, name and date.
			switch (type) {
			case 124: {
				MountRaiders mr = new MountRaiders();
				mr.item = Item.fromBytes(rm);
				mr.strInfo = rm.getString();
				rows.addElement(mr);
				break;
			}
			case 175: {
				NewArenaRank row = new NewArenaRank();
				row.rank = rm.getString();
				row.actorname = rm.getString();
				row.vipLv = rm.getByte();
				row.actorValue = rm.getString();
				rows.addElement(row);
				break;
			}
			default: {
				ListPlayer p = new ListPlayer();
				p.setId(rm.getInt());
				p.setName(rm.getString());
				p.rewardDate = rm.getString();
				rows.addElement(p);
				break;
			}
			}
		}
		return new Object[] { rows, new Integer(total) };
	}

	// ================= 按界面刷新 =================

	/** 把当前页显示到界面 */
	private void showPage(Vector rows) {
		if (uiHandler == null) {
			return;
		}
		UIHandler ui = uiHandler;
		// An exception from an update method is caught, so getPageData still returns its result
		// and clears its guard.
		try {
			switch (ui.getType()) {
			case 41:
				UIHandler.updateDataToKeyShopUI(ui, rows);
				break;
			case 42:
			case 68:
			case 207:
				UIHandler.updateDataToShopItemUI(ui, rows);
				break;
			case 44:
				UIHandler.updateDataToMailListUI(ui, rows);
				break;
			case 60:
				UIHandler.updateDataToRelationListUI(ui, rows);
				break;
			case 61:
				UIHandler.updateDataToMercenaryListUI(ui, rows);
				break;
			case 73:
				UIHandler.updateDataToNearPlayerUI(ui, rows);
				break;
			case 74:
				// The country-based updates read from the Country object and do not use the rows
				// passed in.
				UIHandler.updateCountryInfoMemberUI(ui, getCountry(), false);
				break;
			case 79:
				UIHandler.updateCountryStatusListUI(ui, getCountry(), false);
				break;
			case 82:
				UIHandler.updateDataToMonsterListUI(ui, rows);
				break;
			case 83:
				UIHandler.updateDataToPhotoCommentListUI(ui, rows, false);
				break;
			case 84:
			case 86:
				UIHandler.updateDataToPhotoAlbumsListUI(ui, rows);
				break;
			case 89:
				UIHandler.updateDataToEscortRobListUI(ui, rows);
				break;
			case 92:
				UIHandler.updateDataToAchieveListUI(ui, rows, false);
				break;
			case 98:
				UIHandler.updateCountryAssignMember(ui, rows);
				break;
			case 112:
				UIHandler.updateDataToNewEscortRobListUI(ui, rows);
				break;
			case 115:
				UIHandler.updateDataToPayAchieveUI(ui);
				break;
			case 121:
				UIHandler.updateDataToPetCompositeDataUI(ui);
				break;
			case 123:
				UIHandler.updateDataToPetRaidersUI(ui);
				break;
			case 124:
				UIHandler.updateDataToMountRaidersUI(ui);
				break;
			case 125:
				UIHandler.updateDataToPlayerRaidersUI(ui);
				break;
			case 126:
				UIHandler.updateDataToPlayerRaidersCommentUI(ui);
				break;
			case 131:
				UIHandler.updateCountryWarArmyListUI(ui, false);
				break;
			case 136:
				UIHandler.updateCountryArmySoldierUI(ui, getCountry(), false);
				break;
			case 140:
				UIHandler.updateWarTopUI(ui, getCountry(), false);
				break;
			case 141:
				UIHandler.updateWarUnionUI(ui, getCountry(), false);
				break;
			case 151:
				UIHandler.updateDataToKeyGoodListUI(ui, rows);
				break;
			case 153:
				UIHandler.updateDataToGoodTypeUI(ui, rows);
				break;
			case 168:
				// updateDatatoEnchantUI reads the page's rows from object (createEnchantUI)
				object = rows;
				UIHandler.updateDatatoEnchantUI(ui);
				break;
			case 175:
				// 榜单行交给 NewArenaRank: 首页取来时界面尚未登记(getUIByType 找不到)
				getNewArenaRank().actorList = rows;
				UIHandler.updateNewArenaRankUI(ui);
				break;
			case 201:
				// As with 168, the rows are stored in object, which also changes what the feature
				// getters fall back to.
				object = rows;
				UIHandler.updateShopUI(ui, false);
				break;
			case 202:
				UIHandler.updateRankListUI(ui);
				break;
			case 204:
				UIHandler.updateActorBuyListUI(ui, false);
				break;
			case 205:
				UIHandler.updateArenaUI(ui, false);
				break;
			case 206:
				UIHandler.updatedataToSeeAchieveUI(ui);
				break;
			case 208:
				UIHandler.updateDataToMasterListUI(ui, false);
				break;
			case 209:
			case 210:
				UIHandler.updateDataToLotteryDrawUI(ui, false);
				break;
			}
		} catch (Exception e) {
		}
	}

	// ================= 功能数据 =================

	public com.hz.core.Achieve getAchieve() {
		// Each getter below looks up its name in data, falls back to object, and returns null
		// unless the result has the expected type.
		Object o = get("Achieve");
		return o instanceof com.hz.core.Achieve ? (com.hz.core.Achieve) o : null;
	}

	/**
	 * The only setter here that returns this, so calls can be chained.
	 */
	public UIObject setAchieve(com.hz.core.Achieve v) {
		put("Achieve", v);
		return this;
	}

	public com.hz.core.ActorLoginReward getActorloginreward() {
		Object o = get("ActorLoginReward");
		return o instanceof com.hz.core.ActorLoginReward ? (com.hz.core.ActorLoginReward) o : null;
	}

	public void setActorloginreward(com.hz.core.ActorLoginReward v) {
		put("ActorLoginReward", v);
	}

	public com.hz.core.Arena getArena() {
		Object o = get("Arena");
		return o instanceof com.hz.core.Arena ? (com.hz.core.Arena) o : null;
	}

	public com.hz.core.City getCity() {
		Object o = get("City");
		return o instanceof com.hz.core.City ? (com.hz.core.City) o : null;
	}

	public void setCity(com.hz.core.City v) {
		put("City", v);
	}

	public com.hz.core.CostReward getCostReward() {
		Object o = get("CostReward");
		return o instanceof com.hz.core.CostReward ? (com.hz.core.CostReward) o : null;
	}

	public void setCostReward(com.hz.core.CostReward v) {
		put("CostReward", v);
	}

	public com.hz.core.Country getCountry() {
		Object o = get("Country");
		return o instanceof com.hz.core.Country ? (com.hz.core.Country) o : null;
	}

	public void setCountry(com.hz.core.Country v) {
		put("Country", v);
	}

	public com.hz.core.CountryBoss getCountryBoss() {
		Object o = get("CountryBoss");
		return o instanceof com.hz.core.CountryBoss ? (com.hz.core.CountryBoss) o : null;
	}

	public com.hz.core.CountryWar getCountryWar() {
		Object o = get("CountryWar");
		return o instanceof com.hz.core.CountryWar ? (com.hz.core.CountryWar) o : null;
	}

	public void setCountryWar(com.hz.core.CountryWar v) {
		put("CountryWar", v);
	}

	public com.hz.core.Enchant getEnchant() {
		Object o = get("Enchant");
		return o instanceof com.hz.core.Enchant ? (com.hz.core.Enchant) o : null;
	}

	public void setEnchant(com.hz.core.Enchant v) {
		put("Enchant", v);
	}

	public com.hz.core.Escort getEscort() {
		Object o = get("Escort");
		return o instanceof com.hz.core.Escort ? (com.hz.core.Escort) o : null;
	}

	public void setEscort(com.hz.core.Escort v) {
		put("Escort", v);
	}

	public com.hz.core.Furnace getFurnace() {
		Object o = get("Furnace");
		return o instanceof com.hz.core.Furnace ? (com.hz.core.Furnace) o : null;
	}

	public void setFurnace(com.hz.core.Furnace v) {
		put("Furnace", v);
	}

	public com.hz.core.GameUpGrade getGameupgrade() {
		Object o = get("GameUpGrade");
		return o instanceof com.hz.core.GameUpGrade ? (com.hz.core.GameUpGrade) o : null;
	}

	public void setGameupgrade(com.hz.core.GameUpGrade v) {
		put("GameUpGrade", v);
	}

	public com.hz.core.GuessGame getGuessGame() {
		Object o = get("GuessGame");
		return o instanceof com.hz.core.GuessGame ? (com.hz.core.GuessGame) o : null;
	}

	public void setGuessGame(com.hz.core.GuessGame v) {
		put("GuessGame", v);
	}

	public com.hz.core.InfoData getInfoData() {
		Object o = get("InfoData");
		return o instanceof com.hz.core.InfoData ? (com.hz.core.InfoData) o : null;
	}

	public void setInfoData(com.hz.core.InfoData v) {
		put("InfoData", v);
	}

	public com.hz.core.Item getItem() {
		Object o = get("Item");
		return o instanceof com.hz.core.Item ? (com.hz.core.Item) o : null;
	}

	public void setItem(com.hz.core.Item v) {
		put("Item", v);
	}

	public com.hz.actor.ListPlayer getListPlayer() {
		Object o = get("ListPlayer");
		return o instanceof com.hz.actor.ListPlayer ? (com.hz.actor.ListPlayer) o : null;
	}

	public void setListPlayer(com.hz.actor.ListPlayer v) {
		put("ListPlayer", v);
	}

	/**
	 * No setter in this class stores this key, so the value can only come from object.
	 */
	public com.hz.core.LoginLotteryDraw getLoginLotterDraw() {
		Object o = get("LoginLotteryDraw");
		return o instanceof com.hz.core.LoginLotteryDraw ? (com.hz.core.LoginLotteryDraw) o : null;
	}

	public com.hz.core.LotteryDraw getLotteryDraw() {
		Object o = get("LotteryDraw");
		return o instanceof com.hz.core.LotteryDraw ? (com.hz.core.LotteryDraw) o : null;
	}

	public void setLotteryDraw(com.hz.core.LotteryDraw v) {
		put("LotteryDraw", v);
	}

	public com.hz.core.Mail getMail() {
		Object o = get("Mail");
		return o instanceof com.hz.core.Mail ? (com.hz.core.Mail) o : null;
	}

	public void setMail(com.hz.core.Mail v) {
		put("Mail", v);
	}

	public com.hz.core.Milestone getMilestone() {
		Object o = get("Milestone");
		return o instanceof com.hz.core.Milestone ? (com.hz.core.Milestone) o : null;
	}

	/**
	 * Takes any Object, but getMilestone returns null unless the stored value is a Milestone.
	 */
	public void setMilestone(Object v) {
		put("Milestone", v);
	}

	public com.hz.core.Mission getMission() {
		Object o = get("Mission");
		return o instanceof com.hz.core.Mission ? (com.hz.core.Mission) o : null;
	}

	public com.hz.core.MountRaiders getMountraiders() {
		Object o = get("MountRaiders");
		return o instanceof com.hz.core.MountRaiders ? (com.hz.core.MountRaiders) o : null;
	}

	public void setMountraiders(com.hz.core.MountRaiders v) {
		put("MountRaiders", v);
	}

	public com.hz.actor.MyPet getMyPet() {
		Object o = get("MyPet");
		return o instanceof com.hz.actor.MyPet ? (com.hz.actor.MyPet) o : null;
	}

	public void setMyPet(com.hz.actor.MyPet v) {
		put("MyPet", v);
	}

	public com.hz.core.NewArena getNewArena() {
		Object o = get("NewArena");
		return o instanceof com.hz.core.NewArena ? (com.hz.core.NewArena) o : null;
	}

	public com.hz.core.NewArenaRank getNewArenaRank() {
		Object o = get("NewArenaRank");
		return o instanceof com.hz.core.NewArenaRank ? (com.hz.core.NewArenaRank) o : null;
	}

	public void setNewArenaRank(com.hz.core.NewArenaRank v) {
		put("NewArenaRank", v);
	}

	public com.hz.actor.NPC getNpc() {
		Object o = get("NPC");
		return o instanceof com.hz.actor.NPC ? (com.hz.actor.NPC) o : null;
	}

	public com.hz.core.PayInfo getPayInfo() {
		Object o = get("PayInfo");
		return o instanceof com.hz.core.PayInfo ? (com.hz.core.PayInfo) o : null;
	}

	public void setPayInfo(com.hz.core.PayInfo v) {
		put("PayInfo", v);
	}

	public com.hz.core.PayDescribe getPaydescribe() {
		Object o = get("PayDescribe");
		return o instanceof com.hz.core.PayDescribe ? (com.hz.core.PayDescribe) o : null;
	}

	public void setPaydescribe(com.hz.core.PayDescribe v) {
		put("PayDescribe", v);
	}

	public com.hz.core.PetComposite getPetcomposite() {
		Object o = get("PetComposite");
		return o instanceof com.hz.core.PetComposite ? (com.hz.core.PetComposite) o : null;
	}

	public void setPetcomposite(com.hz.core.PetComposite v) {
		put("PetComposite", v);
	}

	public com.hz.core.Photo getPhoto() {
		Object o = get("Photo");
		return o instanceof com.hz.core.Photo ? (com.hz.core.Photo) o : null;
	}

	public void setPhoto(com.hz.core.Photo v) {
		put("Photo", v);
	}

	public com.hz.core.PlayerCard getPlayerCard() {
		Object o = get("PlayerCard");
		return o instanceof com.hz.core.PlayerCard ? (com.hz.core.PlayerCard) o : null;
	}

	public void setPlayerCard(com.hz.core.PlayerCard v) {
		put("PlayerCard", v);
	}

	public com.hz.core.PlayerRaiders getPlayerraiders() {
		Object o = get("PlayerRaiders");
		return o instanceof com.hz.core.PlayerRaiders ? (com.hz.core.PlayerRaiders) o : null;
	}

	public void setPlayerraiders(com.hz.core.PlayerRaiders v) {
		put("PlayerRaiders", v);
	}

	public com.hz.core.PlayerRaidersComment getPlayerraidersComment() {
		Object o = get("PlayerRaidersComment");
		return o instanceof com.hz.core.PlayerRaidersComment ? (com.hz.core.PlayerRaidersComment) o : null;
	}

	public void setPlayerraidersComment(com.hz.core.PlayerRaidersComment v) {
		put("PlayerRaidersComment", v);
	}

	/**
	 * Stored under the key "QQPayInfo", which the getter below reads.
	 */
	public void setQqPayInfo(com.hz.core.QQPayInfo v) {
		put("QQPayInfo", v);
	}

	public com.hz.core.QQPayInfo getQqPayInfo() {
		Object o = get("QQPayInfo");
		return o instanceof com.hz.core.QQPayInfo ? (com.hz.core.QQPayInfo) o : null;
	}

	public com.hz.core.Raiders getRaiders() {
		Object o = get("Raiders");
		return o instanceof com.hz.core.Raiders ? (com.hz.core.Raiders) o : null;
	}

	public void setRaiders(com.hz.core.Raiders v) {
		put("Raiders", v);
	}

	public com.hz.core.ShopItem getShopItem() {
		Object o = get("ShopItem");
		return o instanceof com.hz.core.ShopItem ? (com.hz.core.ShopItem) o : null;
	}

	public void setShopItem(com.hz.core.ShopItem v) {
		put("ShopItem", v);
	}

	public com.hz.core.Skill getSkill() {
		Object o = get("Skill");
		return o instanceof com.hz.core.Skill ? (com.hz.core.Skill) o : null;
	}

	public void setSkill(com.hz.core.Skill v) {
		put("Skill", v);
	}

	public com.hz.core.SkyArena getSkyarena() {
		Object o = get("SkyArena");
		return o instanceof com.hz.core.SkyArena ? (com.hz.core.SkyArena) o : null;
	}

	public com.hz.core.SpriteGuide getSpriteguide() {
		Object o = get("SpriteGuide");
		return o instanceof com.hz.core.SpriteGuide ? (com.hz.core.SpriteGuide) o : null;
	}

	public com.hz.core.TeamBoss getTeamBoss() {
		Object o = get("TeamBoss");
		return o instanceof com.hz.core.TeamBoss ? (com.hz.core.TeamBoss) o : null;
	}

	public com.hz.core.Vitality getVitality() {
		Object o = get("Vitality");
		return o instanceof com.hz.core.Vitality ? (com.hz.core.Vitality) o : null;
	}

	/**
	 * Like setMilestone, any value is stored, but getVitality returns it only when it is a
	 * Vitality.
	 */
	public void setVitality(Object v) {
		put("Vitality", v);
	}

	public com.hz.core.WarArmy getWarArmy() {
		Object o = get("WarArmy");
		return o instanceof com.hz.core.WarArmy ? (com.hz.core.WarArmy) o : null;
	}

	public void setWarArmy(com.hz.core.WarArmy v) {
		put("WarArmy", v);
	}

	public com.hz.core.WaterPipeGame getWaterPipeGame() {
		Object o = get("WaterPipeGame");
		return o instanceof com.hz.core.WaterPipeGame ? (com.hz.core.WaterPipeGame) o : null;
	}

	/**
	 * Passing null removes the entry, so getWaterPipeGame falls back to object.
	 */
	public void setWaterPipeGame(com.hz.core.WaterPipeGame v) {
		put("WaterPipeGame", v);
	}
}
