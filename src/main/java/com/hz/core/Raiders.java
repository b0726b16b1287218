/*
 * Lists recommended pets for a chosen job, one page at a time, on screen 123. The Raiders object
 * attached to the screen holds the selected job index and the current page in vRaiders.
 * doLoadPageData fills that page from a 12032 reply and wraps each pet in its own Raiders, whose
 * only field in use is pet. doGetRaidersfromV reads an entry back and falls back to the page list
 * held by the screen's UI object when vRaiders is empty. doPetRaidersSelectJob builds the job
 * menu, and getpetJobEvent shows the chosen job, with index 0 meaning all jobs.
 */
package com.hz.core;

import java.util.Vector;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.gui.GWidget;
import com.hz.main.GameText;
import com.hz.main.MsgHandler;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;

/**
 * 宠物攻略（界面123）：按职业分页列出推荐宠物。
 * 界面对象上的Raiders保存选中的职业和当前页，列表里每项也是一个Raiders（只有pet）
 */
public class Raiders {
	/** 宠物攻略列表请求 */
	private static final int MSG_PET_RAIDERS_LIST = 12032;
	/** 可选的宠物职业数，0为全部 */
	private static final int PET_JOB_NUM = 6;

	/** 列表项里的宠物：id、名字、职业、icon1，petraidersinfo是攻略说明 */
	public Model pet;
	/** 选中的职业序号 */
	public byte petJobIndex;
	/** 当前页的列表项 */
	public Vector vRaiders = new Vector();

	/** 当前页第index项，没有时返回null；本页数据由界面分页放在UIObject里时从界面123取 */
	public Raiders doGetRaidersfromV(int index) {
		Vector list = vRaiders;
		if (list.size() == 0) {
			// An empty vRaiders means this instance holds no page of its own, so the page kept by
			// screen 123's UI object is used instead; that list is null when the screen is not
			// open.
			list = getPageList(123);
		}
		if (Tool.isArrayIndexOutOfBounds(index, list)) {
			return null;
		}
		Object obj = list.elementAt(index);
		// An element that is not a Raiders yields null instead of failing on the cast.
		return obj instanceof Raiders ? (Raiders) obj : null;
	}

	/** 界面UIObject里的当前页数据 */
	static Vector getPageList(int uiType) {
		UIHandler ui = UIHandler.getUIByType(uiType);
		// Returns null when screen uiType is not open or has no UI object.
		if (ui == null || ui.getUIObject() == null) {
			return null;
		}
		return ui.getUIObject().getPageObjList();
	}

	/**
	 * 请求一页宠物攻略(12032)，填入vRaiders；返回总条数，失败返回-1。
	 * 由界面的分页读取（UIObject.getPageData）调用
	 */
	public int doLoadPageData(int pageNum, int pageSize) {
		Message msg = new Message(MSG_PET_RAIDERS_LIST);
		// The request fields go in this order: job byte, page number int, page size short.
		msg.putByte(petJobIndex);
		msg.putInt(pageNum);
		msg.putShort((short) pageSize);
		if (!MsgHandler.waitForRequest(msg)) {
			return -1;
		}
		Message rec = MsgHandler.getReceiveMsg();
		if (rec == null) {
			return -1;
		}
		// 12032 回复: b 结果(<0 时 u 错误), i 总数, b 本页数, 本页数×{i 宠物id, u 名字, b 职业, i icon1, u 攻略说明}
		byte result = rec.getByte();
		// A negative result shows the server's error text and reports failure as -1.
		if (result < 0) {
			UIHandler.errorMessage(rec.getString());
			return -1;
		}
		int total = rec.getInt();
		int size = rec.getByte();
		// The old page is cleared only after a good reply, so a failed request leaves the previous
		// page in place.
		vRaiders.removeAllElements();
		for (int i = 0; i < size; i++) {
			ListPlayer petModel = new ListPlayer();
			petModel.setId(rec.getInt());
			petModel.setName(rec.getString());
			petModel.setJob(rec.getByte());
			petModel.setIcon1(rec.getInt());
			petModel.petraidersinfo = rec.getString();
			Raiders data = new Raiders();
			data.pet = petModel;
			vRaiders.addElement(data);
		}
		// This is the total across all pages, not the number of entries on this page.
		return total;
	}

	/** 选择职业菜单（UIAction 子类型50，选中序号即职业序号） */
	public static void doPetRaidersSelectJob(UIHandler uiHandler, Raiders raiders, GWidget gwidget) {
		if (uiHandler == null || raiders == null) {
			return;
		}
		Vector menuList = new Vector();
		Vector objList = new Vector();
		for (int i = 0; i < PET_JOB_NUM; i++) {
			menuList.addElement(getJobName(i));
			// Each menu entry pairs with an Integer equal to its job index, so the chosen object
			// is the job index (0 to 5).
			objList.addElement(new Integer(i));
		}
		menuList.addElement(GameText.getText(4));
		// The extra trailing entry pairs with a null object.
		objList.addElement(null);
		String[] menu = Tool.getStringArrayByVector(menuList);
		// The menu is 40 pixels wider than its text. Subtype 50 routes the choice to UIAction.
		UIHandler.createChoiceMenu(menu, objList, Utilities.getMenuWidth(menu) + 40, UIAction.getUIActionInstance(), (short) 50, uiHandler);
	}

	/** 职业选择按钮上的文字 */
	public String getpetJobEvent() {
		return Utilities.manageString("职业：%U", getJobName(petJobIndex));
	}

	private static String getJobName(int index) {
		// Index 0, and any negative index, shows as all jobs; other indices are looked up through
		// Define.getJobString.
		if (index <= 0) {
			return "全部";
		}
		return Define.getJobString((byte) index);
	}
}
