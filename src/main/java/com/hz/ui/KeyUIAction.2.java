package com.hz.ui;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Arena;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.WarBuild;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

/**
 * 游戏下菜单按键的
 */

public class KeyUIAction implements UIListener {

    
    /**
     * Builds a two-entry hot-key menu with events 1 and 2; nothing is shown when there is no
     * current player, so callers cannot rely on a menu appearing.
     */
    public static void gotoPlayerRaidersMenu(UIHandler parentUI){
    	Vector menuList = new Vector();;
        Vector eventList = new Vector();
        Vector keyList = new Vector();
        Player player = GameWorld.myPlayer;
    	if(player != null){
    		Tool.addChoiceMenu(menuList, "职业筛选", eventList, 1, keyList, -1);
            Tool.addChoiceMenu(menuList, "官方推荐", eventList, 2, keyList, -1);

            String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
            int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
            int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
            UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, 
            		KEY_MAIN_HOT, 0,GameCanvas.SCREEN_HEIGHT, (byte) 122, parentUI, getUIActionInstance(), eventList);
    	}
    }
    
    /**
     * Opens the master/apprentice menu; the first entry's label depends on the player's level,
     * while its event stays 1 either way.
     */
    public static void gotoActorMasterMenu(UIHandler parentUI){
    	Vector menuList = new Vector();;
        Vector eventList = new Vector();
        Vector keyList = new Vector();
        Player player = GameWorld.myPlayer;
    	if(player != null){
    		String strAccept  = "我要收徒";
    		// Players below level 40 see the apprentice-seeking label instead of the recruiting
    		// label; at exactly 40 the recruiting label is kept.
    		if(player.getLevel() < 40){
    			strAccept = "我要拜师";
    		}
    		Tool.addChoiceMenu(menuList, strAccept, eventList, 1, keyList, -1);
    		Tool.addChoiceMenu(menuList, "职业筛选", eventList, 2, keyList, -1);
    		Tool.addChoiceMenu(menuList, "状态筛选", eventList, 3, keyList, -1);

            String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
            int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
            int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
            UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, 
            		KEY_MAIN_HOT, 0,GameCanvas.SCREEN_HEIGHT, (byte) 109, parentUI, getUIActionInstance(), eventList);
    	}
    }

    /**
     * Four filter entries with events 1 to 4 in display order; unlike the two menus above, this
     * one opens even when no player is loaded.
     */
    public static void gotoActorBuyMenu(UIHandler parentUI) {//职业筛选  性别筛选  条件筛选      名字搜索
    	Vector menuList = new Vector();
        Vector eventList = new Vector();
        
        Vector keyList = new Vector();
		Tool.addChoiceMenu(menuList, "职业筛选", eventList, 1, keyList, -1);
		Tool.addChoiceMenu(menuList, "性别筛选", eventList, 2, keyList, -1);
		Tool.addChoiceMenu(menuList, "条件筛选", eventList, 3, keyList, -1);
		Tool.addChoiceMenu(menuList, "名字搜索", eventList, 4, keyList, -1);

        String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
        int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
        int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
        // The three parallel arrays must stay the same length and order, since index i of the
        // labels pairs with index i of the events and hot keys.
        UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, 
        		KEY_MAIN_HOT, 0,GameCanvas.SCREEN_HEIGHT, (byte) 101, parentUI, getUIActionInstance(), eventList);
    }

    public static void gotoSeeAchieveMenu(UIHandler parentUI) {

        Vector menuList = new Vector();
        Vector eventList = new Vector();

        Vector keyList = new Vector();
        // These event codes start at 20602 rather than 1, so the listener for menu type 102 must
        // handle this numbering, not the small ids used by the other hot menus.
        Tool.addChoiceMenu(menuList, "所有成就", eventList, 20602, keyList, -1);
        Tool.addChoiceMenu(menuList, "成就对比", eventList, 20603, keyList, -1);
        Tool.addChoiceMenu(menuList, "说明", eventList, 20605, keyList, -1);

        String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
        int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
        int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
        UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT,
                KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 102, parentUI, getUIActionInstance(), eventList);

    }
    
    /**
     * 进入天空之城入口
     * @param parentUI
     */
    public static void gotoSkyArenaMenu(UIHandler parentUI){
    	Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
		Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
		Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
		Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
		Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
		Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
		// Leaving the sky arena uses event 11713, not the regular arena's 20503, so the handler
		// for menu 116 tells the two exits apart by event code.
		Tool.addChoiceMenu(menuList, "退出竞技场",
				eventList, 11713);
		// The last entry always carries event -1, which acts as the close or cancel choice; every
		// choice menu in this class ends the same way.
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menuStr, eventList, 
				Utilities.getMenuWidth(menuStr)+40, 
				getUIActionInstance(), (short) 116,
				parentUI);
    }
    
    /**
     * 进入天空之城快捷栏
     * @param parentUI
     */
    public static void gotoSkyArenaShortCutMenu(UIHandler parentUI){
    	// The menu is only built when the parent UI has a current object; a null parentUI would
    	// throw here, since it is not checked first.
    	UIObject uiObj = parentUI.getUIObject();
    	if(uiObj != null){
	    	Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, "进度", eventList, 11711);
			Tool.addChoiceMenu(menuList, "敌情", eventList, 11710);
			Tool.addChoiceMenu(menuList, "挑战", eventList, 11709);
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			String[] menuStr = Tool.getStringArrayByVector(menuList);
			UIHandler.createChoiceMenu(menuStr, eventList, 
					Utilities.getMenuWidth(menuStr)+40, 
					getUIActionInstance(), (short) 117,
					parentUI);
    	}
    }
    
    /**
     * 进入竞技场
     * @param parentUI
     */
    public static void gotoArenaMenu(UIHandler parentUI){
    	Vector menuList = new Vector();
		Vector eventList = new Vector();

		Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
		Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
		Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
		Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
		Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
		Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
		// The first six entries repeat the sky arena and boss menus with the same event codes, so
		// shared handling of 11203 to 11209 must stay consistent across all of them.
		Tool.addChoiceMenu(menuList, "积分",
				eventList, 20502);
    	Tool.addChoiceMenu(menuList, "退出竞技场",
    			eventList, 20503);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menuStr, eventList, 
				Utilities.getMenuWidth(menuStr)+40, 
				getUIActionInstance(), (short) 103,
				parentUI);
    }
    
    /**
     * 进入关注 竞技场
     * @param parentUI
     */
    public static void gotoArenaSeeMenu(UIHandler parentUI,Player player){
    	Vector menuList = new Vector();
		Vector eventList = new Vector();
		// With a null UI or player nothing opens at all, not even the cancel-only menu.
		if(parentUI != null && player != null){
			// A status other than none or PK adds no action entries, leaving only the cancel
			// entry.
			if (player.arenaStutas == Arena.STATUS_NONE)
				Tool.addChoiceMenu(menuList, GameText.getText(215),eventList, 20513);
			else if (player.arenaStutas == Arena.STATUS_PK){
				// Event 20513 is bound to two different labels depending on status, so the handler
				// must decide from the player's status, not from the label.
				Tool.addChoiceMenu(menuList, GameText.getText(181),eventList, 20513);
				Tool.addChoiceMenu(menuList, GameText.getText(10), eventList, 20506);
			}
	    	
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			String[] menuStr = Tool.getStringArrayByVector(menuList);
			UIHandler.createChoiceMenu(menuStr, eventList, 
					Utilities.getMenuWidth(menuStr)+40, 
					getUIActionInstance(), (short) 113,
					parentUI);
		}
    }
    
    /**
     * 进入竞技场
     * @param parentUI
     */
    public static void gotoArenaShortCutMenu(UIHandler parentUI){
    	UIObject uiObj = parentUI.getUIObject();
    	if(uiObj != null){
	    	Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, "快速挑战", eventList, 20516);
			Tool.addChoiceMenu(menuList, "随机观战", eventList, 20517);
			// The same event 20518 toggles the mode; its label shows the mode the player would
			// switch to, based on the stored arena status in intValue1.
			if(uiObj.intValue1 == Arena.STATUS_NONE){
				Tool.addChoiceMenu(menuList, "切换观战", eventList, 20518);
			}else{
				Tool.addChoiceMenu(menuList, "切换挑战", eventList, 20518);
			}
			Tool.addChoiceMenu(menuList, GameText.getText(169), eventList, 20515);
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			String[] menuStr = Tool.getStringArrayByVector(menuList);
			UIHandler.createChoiceMenu(menuStr, eventList, 
					Utilities.getMenuWidth(menuStr)+40, 
					getUIActionInstance(), (short) 114,
					parentUI);
    	}
    }
	
	/**
	 * 进入组队副本
	 * @param parentUI
	 */
    public static void gotoTeamBossMenu(UIHandler parentUI){
    	Vector menuList = new Vector();
		Vector eventList = new Vector();

		Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
		Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
		Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
		Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
		Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
		Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
		Tool.addChoiceMenu(menuList, "积分",
				eventList, 20002);
    	Tool.addChoiceMenu(menuList, "退出副本",
    			eventList, 20003);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menuStr, eventList, 
				Utilities.getMenuWidth(menuStr)+40, 
				getUIActionInstance(), (short) 98,
				parentUI);
    }
    
    /**
     * 进入国家副本
     * @param parentUI
     */
    public static void gotoCountryBossMenu(UIHandler parentUI){
    	Vector menuList = new Vector();
		Vector eventList = new Vector();

		Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
		Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
		Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
		Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
		Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
		Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
		Tool.addChoiceMenu(menuList, "战报", eventList, 12002);
		Tool.addChoiceMenu(menuList, "战场资源", eventList, 12014);
    	Tool.addChoiceMenu(menuList, "退出副本",
    			eventList, 12003);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(menuStr, eventList, 
				Utilities.getMenuWidth(menuStr)+40, 
				getUIActionInstance(), (short) 119,
				parentUI);
	
    }
    
    /**
     * 进入联盟UI
     * @param parentUI
     * @param lib_c
     */
    public static void gotoUnionListMenu(UIHandler parentUI, Country lib_c) {
		// Returns silently when either argument is null; the country itself is only checked for
		// null, and the menu entries do not depend on it.
		if (parentUI == null || lib_c == null)
			return;
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, "查看势力", eventList, 14223);
			Tool.addChoiceMenu(menuList, "申请加入势力", eventList, 14224);
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			// A width of -1 is passed here instead of a measured width, unlike the arena menus,
			// which add 40 to the widest label.
			UIHandler.createChoiceMenu(Tool
					.getStringArrayByVector(menuList), eventList, -1,
					getUIActionInstance(), (short) 97, parentUI);
		}
	}
    
    /**
	 * 国家扩招界面的主菜单
	 */
	public static void gotoArmyUICampMenu(UIHandler parentUI) {

		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "申请参战", eventList, 13628);
		Tool.addChoiceMenu(menuList, "国家宣战", eventList, 13629);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		UIHandler.createChoiceMenu(Tool
				.getStringArrayByVector(menuList), eventList, -1,
				getUIActionInstance(), (short) 94, parentUI);
	}
	
	/**
	 * 征召士兵的选单子
	 * @param parentUI
	 */
	public static void gotoArmyUISoldierMenu(UIHandler parentUI,Country country,Model model) {
		// The country is needed for its soldier type, which chooses between the filter entry and
		// the batch accept and reject entries.
		if (parentUI == null || country == null)
			return;
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();	
			int type = country.soldierType;	
			// Events 902 and 903 page backward and forward; they bracket the rest of the entries
			// so paging appears first and last in the list.
			if(uiObj.isPrevPage()){
				Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
			}
			Tool.addChoiceMenu(menuList, "国战成员列表", eventList, 13810);
			Tool.addChoiceMenu(menuList, "士兵申请列表", eventList, 13811);
			Tool.addChoiceMenu(menuList, "援军申请列表", eventList, 13812);
			// Type 1 gets a filter and the full set of member actions; any other type is treated
			// as an application list with agree and reject choices.
			if(type == 1){
				Tool.addChoiceMenu(menuList, "筛选", eventList, 13803);
			}
			else{
				Tool.addChoiceMenu(menuList, "全部同意", eventList, 13805);
				Tool.addChoiceMenu(menuList, "全部拒绝", eventList, 13806);
			}
			// Per-member actions are only offered when a model is selected; without one only the
			// list, batch and paging entries remain.
			if(model != null){
				Tool.addChoiceMenu(menuList, GameText.getText(35), eventList, 11000);
				Tool.addChoiceMenu(menuList, GameText.getText(180), eventList, 11010);
				if(type == 1){
					Tool.addChoiceMenu(menuList, GameText.getText(200), eventList, 30104);
					Tool.addChoiceMenu(menuList, GameText.getText(42), eventList, 11246);
					Tool.addChoiceMenu(menuList, GameText.getText(183), eventList, 11001);
					Tool.addChoiceMenu(menuList, GameText.getText(131), eventList, 11002);
					Tool.addChoiceMenu(menuList, GameText.getText(135), eventList, 11005);
					Tool.addChoiceMenu(menuList, GameText.getText(190), eventList, 11038);
				}
				else{
					Tool.addChoiceMenu(menuList, "同意", eventList, 30035);
					Tool.addChoiceMenu(menuList, GameText.getText(66), eventList, 30036);
				}
				
			}
			if (uiObj.isNextPage()) {
				Tool.addChoiceMenu(menuList, GameText
						.getText(179), eventList,
						903);
			}
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			
			UIHandler.createChoiceMenu(Tool
					.getStringArrayByVector(menuList), eventList, -1,
					getUIActionInstance(), (short) 95, parentUI);
		}
	}
	
	/**
	 * 建筑的选单
	 * @param parentUI
	 * @param warBuild
	 */
	public static void gotoArmyUIBuildMenu(UIHandler parentUI,WarBuild warBuild){
		if(parentUI == null || warBuild == null){
			return;
		}
		Vector menuList = new Vector();
		Vector eventList = new Vector();	
		// The upgrade entry is shown only while the building reports it can be upgraded, so the
		// view entry may be the first item.
		if(warBuild.isCanUpdate()){
			Tool.addChoiceMenu(menuList, GameText.getText(140), eventList, 13905);
			
		}
		Tool.addChoiceMenu(menuList, GameText.getText(10), eventList, 13904);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		UIHandler.createChoiceMenu(Tool
				.getStringArrayByVector(menuList), eventList, -1,
				getUIActionInstance(), (short) 96, parentUI);
	}
	/**
	 * 国战地图内的菜单
	 * @param parentUI
	 */
	public static void gotoCountryWarMenu(UIHandler parentUI){
		// parentUI is used before any null check, so callers must pass a non-null handler.
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			CountryWar countryWar = uiObj.getCountryWar();
			// This condition checks the same value twice; it only guards against a null war.
			if(countryWar != null && countryWar !=null){
				// The building position comes from the window registered for event 13001; the
				// first label is formatted from that position's build info by substituting it into
				// the %U placeholder.
				GWindow buildWindow  = parentUI.getGWindowByEventType(13001);
				int buildPos = CountryWar.getWindowBuildPos(buildWindow);
				Vector menuList = new Vector();
				Vector eventList = new Vector();
				Tool.addChoiceMenu(menuList, Utilities.manageString("%U建筑", countryWar.getOpeBuildInfo(buildPos)), eventList, 30050);
				Tool.addChoiceMenu(menuList, "我的军队", eventList, 30055);
				Tool.addChoiceMenu(menuList, GameText.getText(151), eventList, 11206);
				Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
				Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
				Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
				Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
				Tool.addChoiceMenu(menuList, "退出战场", eventList, 30057);
				Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
				UIHandler.createChoiceMenu(Tool
						.getStringArrayByVector(menuList), eventList, -1,
						getUIActionInstance(), (short) 91, parentUI);
			}
		}
	}
}
