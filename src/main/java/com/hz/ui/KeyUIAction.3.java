package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Country;
import com.hz.core.Enchant;
import com.hz.core.WarArmy;
import com.hz.core.WarCommand;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

/**
 * Builds the context menus for the country, player and album screens. Each list pairs a label with
 * an event code, and the last entry is always the cancel item with event -1.
 */
public class KeyUIAction implements UIListener{

	/** 国战军队菜单 */
	public static void gotoCountryWarArmyMenu(UIHandler parentUI, WarArmy warArmy) {
		if(parentUI != null){
			int subType = parentUI.getSubType();
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj != null ){
				int tabEvent = -1;
				// The tab row is looked up by its event type. If the window or its focused widget
				// is missing, tabEvent stays -1, and neither the join nor the filter entry is
				// added.
				GWindow tabWindow = parentUI.getGWindowByEventType(13110);
				if(tabWindow != null && tabWindow.focusWidget != null){
					tabEvent = tabWindow.focusWidget.getEventType();
				}
				Vector menuList = new Vector();
				Vector eventList = new Vector();
				// The join or filter entry is added only on this tab. A subType other than 0 or 1
				// adds neither, but the rest of the menu is still built.
				if(tabEvent == 13111){
					if(subType == 0){
						Tool.addChoiceMenu(menuList, "加入军队", eventList, 30050);
					}else if(subType == 1){
						Tool.addChoiceMenu(menuList, "筛选军队", eventList, 30058);
					}
				}
				if (uiObj.isPrevPage()) {
					Tool.addChoiceMenu(menuList, GameText.getText(178),
							eventList, 902);
				}
				// Runs after the "previous page" entry and before the "next page" entry, so the
				// army entries always sit between the two paging items.
				WarArmy.getMenuAndEvent(warArmy, menuList, eventList, tabEvent, true);
				if (uiObj.isNextPage()) {
					Tool.addChoiceMenu(menuList, GameText.getText(179),
							eventList, 903);
				}
				// With no entries, no menu opens at all, not even one holding only the cancel
				// entry. The cancel entry is added last and always maps to event -1.
				if(menuList.size() > 0){
					Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
					UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1,
							KeyUIAction.getUIActionInstance(), (short) 92, parentUI);
				}

			}

		}

	}

	/** 指令书菜单 */
	public static void gotoCountryWarCommandMenu(UIHandler parentUI, WarCommand warCommand) {
		if(warCommand != null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, GameText.getText(10), eventList, 30067);
			Tool.addChoiceMenu(menuList, GameText.getText(8), eventList, 30066);
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1,
					KeyUIAction.getUIActionInstance(), (short) 93, parentUI);
		}
	}

	public static void gotoPhotoAlbumsListMenu(UIHandler parentUI, Model model){
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		
		if(model != null){
			Tool.addChoiceMenu(menuList, "进入相册", eventList, 8405);
			Tool.addChoiceMenu(menuList, "玩家菜单", eventList, 8402);
		}
		
		Tool.addChoiceMenu(menuList, "搜索相册", eventList, 8406);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(), (short) 90, parentUI);
		// The model is attached after the menu is created. A null model is attached as well, in
		// which case only the search and cancel entries are shown.
		UIObject.getUIObj(choiceUI).setModel(model);
	}


	/** 创建名片菜单 */
	public static void gotoCreateCardMenu(UIHandler parentUI) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "选择称号", eventList, 11170);
		Tool.addChoiceMenu(menuList, "选择背景", eventList, 11171);
		Tool.addChoiceMenu(menuList, "选择风格", eventList, 11172);
		Tool.addChoiceMenu(menuList, "修改签名", eventList, 11173);
		Tool.addChoiceMenu(menuList, "生成名片", eventList, 11037);
		Tool.addChoiceMenu(menuList, GameText.getText(208), eventList, 11036);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(), (short) 89, parentUI);
	}
	
	/** 指派成员 */
	public static void gotoCountryAssignMemberMenu(UIHandler parentUI, Country country,
			ListPlayer listPlayer) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		if (listPlayer != null) {
			String menu = "指派该成员";
			// country must be non-null here whenever a player is given. The label toggles between
			// assign and unassign, but both use event 9807.
			if (country.isAssignMem(listPlayer)) {
				menu = "取消该成员";
			}
			Tool.addChoiceMenu(menuList, menu, eventList,
					9807);
		}
		Tool.addChoiceMenu(menuList, "完成指派", eventList,
				9802);
		
		Tool.addChoiceMenu(menuList, "筛选成员", eventList, 9803);
		Tool.addChoiceMenu(menuList, "筛选官阶", eventList, 9804);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 86, null);
		// The parent is passed as null at creation and then set here. The other country menus
		// follow the same two-step pattern.
		choiceUI.setParent(parentUI);
	}

	public static void gotoCountryMissionMenu(UIHandler parentUI){
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, GameText.getText(79), eventList,
				9714);
		// Subtype 1 offers only assign. Every other subtype offers select and publish. parentUI
		// must be non-null.
		if(parentUI.getSubType() ==1){
			Tool.addChoiceMenu(menuList, "指派", eventList,
					9716);
		}else{
			Tool.addChoiceMenu(menuList, "选择", eventList,
					9715);
			Tool.addChoiceMenu(menuList, "发布选中任务", eventList,
					9709);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 85, null);
		choiceUI.setParent(parentUI);
	}

	/** 国家associate info 基本信息菜单 */
	public static void gotoCountryInfoBaseMenu(UIHandler parentUI, Country country) {
		if (country == null) { return; }
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "进入国家", eventList,
				7430);
		boolean isMyCountry = false;
		// Comparing country ids decides whether the donate or the apply-to-join entry is shown.
		if(country.id == GameWorld.myPlayer.getCountryId()){
			isMyCountry = true;
		}
		if (isMyCountry) {
			Tool.addChoiceMenu(menuList, "捐献物资", eventList,
					7447);
		} else {
			Tool.addChoiceMenu(menuList, "申请入国", eventList,
					7431);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 80, null);
		choiceUI.setParent(parentUI);
	}

	/** 国家associate info 建筑菜单 */
	public static void gotoCountryInfoBulidMenu(UIHandler parentUI, int id, int level) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		String menu = GameText.getText(142);
		// Level 0 shows text 142 and a higher level shows text 140, but both trigger event 7508.
		if (level > 0) {
			menu = GameText.getText(140);
		}
		Tool.addChoiceMenu(menuList, menu, eventList, 7508);
		if (Country.isBuildingCanDelete(id, level) == true) {
			Tool.addChoiceMenu(menuList, "拆除", eventList, 7507);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(10),
				eventList, 7509);


		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 81, null);
		choiceUI.setParent(parentUI);
	}


	/** 国家associate info 成员菜单 */
	public static void gotoCountryInfoMemberMenu(UIHandler parentUI, Country country,
			ListPlayer listPlayer) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		boolean isApplyList = false;
		// A searchMemberStatus of 3 marks the list as the applicant list. In that case the rank
		// filter is hidden, and the player's own country gets accept and reject entries.
		if(country.searchMemberStatus == 3){
			isApplyList = true;
		}
		// Both paging entries are always added here, whatever the page position.
		Tool.addChoiceMenu(menuList, GameText.getText(178),
				eventList, 902);
		Tool.addChoiceMenu(menuList, "筛选成员", eventList, 7714);
		if(!isApplyList){
			Tool.addChoiceMenu(menuList, "筛选官阶", eventList, 7715);
		}
		if (listPlayer != null) {
			Tool.addChoiceMenu(menuList, GameText.getText(35),
					eventList, 11000);
			Tool.addChoiceMenu(menuList, GameText.getText(180),
					eventList, 11010);
			boolean isMyCountry = false;
			if (GameWorld.myPlayer.getCountryId() == country.id) {
				isMyCountry = true;
			}
			if (isMyCountry && isApplyList) {
				Tool.addChoiceMenu(menuList, "同意申请", eventList,
						30035);
				Tool.addChoiceMenu(menuList, "拒绝申请", eventList,
						30036);
			}else if (isMyCountry && !isApplyList) {
				int rank = GameWorld.myPlayer.getCountryRank();
				// Rank actions apply only when this player has a nonzero rank and a smaller rank
				// number than the target. Ranks 1 to 4 get 197, ranks 1 to 3 also get 198, and
				// only rank 1 gets 199. For example, rank 2 against a target of rank 5 gets 197
				// and 198.
				if(rank > 0 && rank < listPlayer.getCountryRank()){
					if(rank >=1 && rank <= 4){
						Tool.addChoiceMenu(menuList, GameText.getText(197),
								eventList, 11018);
					}
					if(rank >=1 && rank < 4 ){
						Tool.addChoiceMenu(menuList, GameText.getText(198),
								eventList, 11161);
					}
					if(rank ==1){
						Tool.addChoiceMenu(menuList, GameText.getText(199),
								eventList, 11162);
					}
				}
			}
		}
		Tool.addChoiceMenu(menuList, GameText.getText(179),
				eventList, 903);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 82, null);
		choiceUI.setParent(parentUI);
		// The selected player is stored on the menu object, and may be null.
		UIObject.getUIObj(choiceUI).setListPlayer(listPlayer);
	}

	/** 任务菜单列表 */
	public static void gotoCountryInfoMissionMenu(UIHandler parentUI, int[] taskType) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		// Publish is offered only when task types are given. An empty array still counts as given.
		if(taskType != null){
			Tool.addChoiceMenu(menuList, "发布任务", eventList,10508);
		}
		Tool.addChoiceMenu(menuList, "指派任务", eventList,
				10503);
		Tool.addChoiceMenu(menuList, "明日任务", eventList,
				10502);
		Tool.addChoiceMenu(menuList, "今日任务", eventList,
				10501);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 83, null);
		choiceUI.setParent(parentUI);
	}

	/** 国家associate info 权力菜单 */
	public static void gotoCountryInfoPowerMenu(UIHandler parentUI, Country country) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();

		// 打开or关闭招募
		String menu = "开放招募";
		// Each label shows the opposite of the current flag. The event code stays the same for
		// both states.
		if(country.isOpenRecruit){
			menu = "关闭招募";
		}
		String countryOlineInformmenu = "打开国家管理上线通知";
		if(country.onlineNotify){
			countryOlineInformmenu = "关闭国家管理上线通知";
		}
		Tool.addChoiceMenu(menuList, menu, eventList, 7903);
		Tool.addChoiceMenu(menuList, countryOlineInformmenu, eventList,8012);
		
		Tool.addChoiceMenu(menuList, "调整税率", eventList, 7905);
		Tool.addChoiceMenu(menuList, "调整入境税", eventList, 7906);
		Tool.addChoiceMenu(menuList, "国王让位", eventList, 7904);
		Tool.addChoiceMenu(menuList, "使用指令书", eventList, 7910);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 84, null);
		choiceUI.setParent(parentUI);
	}




	/** 国家状态选项 */
	public static void gotoCountryStatusMenu(UIHandler parentUI, Country country) {
		// A menu opens only when there is no country or the country has no sellPlayer. Otherwise
		// nothing happens.
		if(country == null || country.sellPlayer == null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();
			// This entry is added only for a non-null country with status 2.
			if(country != null && country.getStatus() == 2){
			Tool.addChoiceMenu(menuList, GameText.getText(212), eventList,
					7432);
			}
			Tool.addChoiceMenu(menuList, "我的国家", eventList,
					11214);
			Tool.addChoiceMenu(menuList, "国家战争", eventList,
					11215);
			Tool.addChoiceMenu(menuList, "修改公告", eventList,
					7429);
			Tool.addChoiceMenu(menuList, "进入国家", eventList,
					11016);
			Tool.addChoiceMenu(menuList, "退出国家", eventList,
					11018);
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			String[] menuStr = Tool.getStringArrayByVector(menuList);
			UIHandler choiceUI = UIHandler.createChoiceMenu(
					menuStr,
					eventList,
					Utilities.getMenuWidth(menuStr) + 40,
					KeyUIAction.getUIActionInstance(),
					(short) 69, null);
			choiceUI.setParent(parentUI);
		}
	}

	/** 国家状态列表选项 */
	public static void gotoCountryStatusListMenu(UIHandler parentUI, Country country) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
		Tool.addChoiceMenu(menuList, "筛选", eventList, 8002);
		if(country != null){
			Tool.addChoiceMenu(menuList, GameText.getText(10), eventList,
					8006);
			// Subtypes 1 and 3 offer declaring war. Every other subtype, including a null parent,
			// gets text 157 instead.
			if(parentUI != null && (parentUI.getSubType() ==1 ||
					parentUI.getSubType() ==3)){
				Tool.addChoiceMenu(menuList, "宣战", eventList,8010);
			}else{
				String menu = GameText.getText(157);
				Tool.addChoiceMenu(menuList, menu , eventList,
						8007);
			}
		}
		Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 70, null);
		choiceUI.setParent(parentUI);
		// The country is stored on the menu object even when it is null. In that case only the
		// paging, filter and cancel entries are shown.
		UIObject.getUIObj(choiceUI).setCountry(country);
	}

	/** 玩家列表选项 */
	public static void gotoPlayerListMenu(UIHandler parentUI, ListPlayer listPlayer) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		// 上一页，下一页，返回主界面，删除角色
		if (GameCanvas.isHasPrevPage() == true) {
			Tool.addChoiceMenu(menuList, GameText.getText(178),
					eventList, 902);
		}
		if (GameCanvas.isHasNextPage() == true) {
			Tool.addChoiceMenu(menuList, GameText.getText(179),
					eventList, 903);
		}
		Tool.addChoiceMenu(menuList, "返回主界面", eventList,
				7);
		if (listPlayer != null) {
			String menu = "删除角色";
			// When status bit 4 is set, the entry becomes restore. Delete and restore share event
			// 4.
			if (listPlayer.isStatusBit(4) == true) {
				menu = "恢复角色";
			}
			Tool.addChoiceMenu(menuList, menu, eventList,	4);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler choiceUI = UIHandler.createChoiceMenu(
				menuStr,
				eventList,
				Utilities.getMenuWidth(menuStr) + 40,
				KeyUIAction.getUIActionInstance(),
				(short) 67, null);
		choiceUI.setParent(parentUI);
		UIObject.getUIObj(choiceUI).setListPlayer(listPlayer);
	}

	/**
	 * Returns three parallel arrays in this order: labels, event codes and hot-key indices. An
	 * entry is included or left out as a whole, so index i refers to the same entry in all three
	 * arrays.
	 */
	private static final Object[] getKeyBagMenu() {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Tool.addChoiceMenu(menuList, GameText.getText(0),
				eventList, 11208, keyList, 0);
		Tool.addChoiceMenu(menuList, GameText.getText(117),
				eventList, 11224, keyList, 1);
		// The enchant stall entry comes before the artifact refining entry, and the enchant entry
		// comes after it. The shown order depends on where each check sits, not on the hot-key
		// numbers.
		if(Enchant.isOepn()){
			Tool.addChoiceMenu(menuList, "附魔摆摊", eventList, 11356, keyList, 6);
		}
		//神器炼化入口
		if(GameWorld.isShowResolveMenu()){
			Tool.addChoiceMenu(menuList, GameText.getText(159),
					eventList, 11285, keyList, 2);
		}
		if(Enchant.isOepn()){
			Tool.addChoiceMenu(menuList, "附魔", eventList, 11354, keyList, 3);
		}
		// The arrays are built only after every conditional entry has been added, so their lengths
		// equal the number of entries shown.
		String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
		int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
		int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
		return new Object[] { KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT };
	}




}
