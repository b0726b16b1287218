package com.hz.ui;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.ChargeActivity;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.OnLineReWard;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

/**
 * Holds the key-menu constants and the helpers that build choice menus for
 * several game screens, such as ranks, furnace, login lottery, chat, online
 * rewards and charge.
 */
public class KeyUIAction implements UIListener {
	public static final byte ACTOR_BUY_CHOICE_JOB = 1;
	public static final byte ACTOR_BUY_CHOICE_NAME = 4;
	public static final byte ACTOR_BUY_CHOICE_SEX = 2;
	public static final byte ACTOR_BUY_CHOICE_TYPE = 3;
	public static final byte ACTOR_MASTER_CHOICE_ACCEPT = 1;
	public static final byte ACTOR_MASTER_CHOICE_JOB = 2;
	public static final byte ACTOR_MASTER_CHOICE_STATUS = 3;
	private static final int KEY_BAG_MENU_POS = 2;
	private static final int KEY_COUNTRY_MENU_POS = 5;
	private static final int KEY_NOTICE_MENU_POS = 6;
	private static final int KEY_PET_MENU_POS = 4;
	private static final int KEY_PLAYER_MENU_POS = 1;
	private static final int KEY_RELATION_MENU_POS = 3;
	private static final int KEY_SHOP_MENU_POS = 8;
	private static final int KEY_SYSTEM_MENU_POS = 7;
	public static final byte PLAYER_RAIDERS_DEFAULT = 2;
	public static final byte PLAYER_RAIDERS_JOB = 1;

	private static KeyUIAction instance;

	// Sub-menus of the key menu: labels, event ids and hotkey indices
	private static final String[] KEY_PLAYER_MENU = {"\u5c5e\u6027", "\u6210\u5c31", "\u602a\u7269\u56fe\u9274",
			"\u7167\u7247", "\u540d\u7247", "\u4eba\u6c14\u76f8\u518c", "\u8fdb\u5165\u62cd\u7167"};
	/**
	 * Each event and hotkey array must match its label array in length and order, since entry i of
	 * each describes the same item.
	 */
	private static final int[] KEY_PLAYER_EVENT = {11209, 11220, 11218, 11222, 11223, 11221, 11245};
	private static final int[] KEY_PLAYER_HOT = {0, 1, 2, 3, 4, 5, 6};
	private static final String[] KEY_RELATION_MENU = {GameText.getText(34), GameText.getText(40), "\u961f\u4f0d",
			GameText.getText(126), "\u90ae\u7bb1"};
	private static final int[] KEY_RELATION_EVENT = {11205, 11225, 11226, 11219, 11204};
	private static final int[] KEY_RELATION_HOT = {0, 1, 2, 3, 4};
	private static final String[] KEY_PET_MENU = {GameText.getText(77), GameText.getText(88)};
	private static final int[] KEY_PET_EVENT = {11203, 11213};
	private static final int[] KEY_PET_HOT = {0, 1};
	private static final String[] KEY_COUNTRY_MENU = {"\u57ce\u5e02", "\u56fd\u5bb6"};
	private static final int[] KEY_COUNTRY_EVENT = {11212, 11211};
	private static final int[] KEY_COUNTRY_HOT = {0, 1};
	private static final String[] KEY_NOTICE_MENU = {"\u6e38\u620f\u6d3b\u52a8", "\u6e38\u620f\u516c\u544a",
			"\u6e38\u620f\u653b\u7565"};
	private static final int[] KEY_NOTICE_EVENT = {11216, 11227, 11217};
	private static final int[] KEY_NOTICE_HOT = {0, 1, 2};
	private static final String[] KEY_SHOP_MENU = {GameText.getText(137), GameText.getText(98), GameText.getText(84)};
	private static final int[] KEY_SHOP_EVENT = {11224, 11236, 11235};
	private static final int[] KEY_SHOP_HOT = {0, 1, 2};

	/**
	 * Lazily created single listener shared by every menu built here; creation is not
	 * synchronized.
	 */
	public static KeyUIAction getUIActionInstance() {
		if (instance == null) {
			instance = new KeyUIAction();
		}
		return instance;
	}

	private KeyUIAction() {
	}

	public static final byte RANK_CHOICE_RANKTYPE = 1; // 选择顶级排行
	public static final byte RANK_CHOICE_RANKSUBTYPE = 2; // 选择次级排行
	public static final byte RANK_CHOICE_RANKMY = 3; // 我的排行

	public static void gotoRankMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		// The menu events are the RANK_CHOICE values 1 to 3 themselves, so the listener for menu
		// 99 tells choices apart by these constants.
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "其他排行", KEY_MAIN_EVENT_Vector, RANK_CHOICE_RANKTYPE, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "查看选项",  KEY_MAIN_EVENT_Vector, RANK_CHOICE_RANKSUBTYPE, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "我的排行",  KEY_MAIN_EVENT_Vector, RANK_CHOICE_RANKMY, KEY_MAIN_HOT_Vector, -1);

		String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
		int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(KEY_MAIN_EVENT_Vector);
		int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(KEY_MAIN_HOT_Vector);

		// Hot-choice menus take parallel label, event and hotkey arrays, so all three vectors must
		// receive one entry per call in the same order.
		UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 99, parentUI, getUIActionInstance(), KEY_MAIN_EVENT_Vector);

	}

	// 炼炉
	public static void gotoFurnaceMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "开始炼制", KEY_MAIN_EVENT_Vector, 12807, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(185), KEY_MAIN_EVENT_Vector, 12809, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "档次物品列表", KEY_MAIN_EVENT_Vector, 12808, KEY_MAIN_HOT_Vector, -1);
		// This overload adds no hotkey entry, so the hotkey vector ends one shorter than the label
		// vector; only labels and events are passed to createChoiceMenu.
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

		String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);

		// Width is the widest label plus 40; each short id passed here names the menu for the
		// listener.
		UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 123, parentUI);
	}

	// 炼炉动作
	public static void gotoFurnaceItemListsMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		GWindow listWindow = parentUI.getGWindowByEventType(12901);
		if (listWindow != null) {
			// Assumes the focused widget of the list window is a GLinePanel; any other widget type
			// throws ClassCastException here.
			GLinePanel linepanel = (GLinePanel) listWindow.focusWidget;
			if (linepanel != null) {
				GWidget gicon = null;
				Item gitem = null;
				// Walks events 12904 to 12907 inclusive, so up to four item entries, each added
				// only if its child exists and carries an Item; the item's event id becomes the
				// menu event.
				for (int i = 12904; i <= 12907; i++) {
					gicon = linepanel.getJavaChildByEvent(i);
					if (gicon != null) {
						gitem = (Item) gicon.getObj();
						if (gitem != null) {
							Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, gitem.name, KEY_MAIN_EVENT_Vector, i, KEY_MAIN_HOT_Vector, -1);
						}
					}
				}
			}
			// The closing entry is added even when no item was found, so the menu may hold only
			// this one choice.
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 124, parentUI);
		}

	}

	public static void gotoLoginLotteryDrawMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		GWindow listWindow = parentUI.getGWindowByEventType(16001);
		if (listWindow != null) {
			String strinfo = "";
			// Focuses the first widget when nothing is focused so the message can describe an
			// entry as soon as the window opens.
			if (listWindow.focusWidget == null) {
				listWindow.setFirstFocus();
			}
			GWidget gicon = listWindow.focusWidget;
			if (gicon != null) {
				Object tempObj = gicon.getObj();
				// An object that is not a LoginLotteryDraw leaves the message text empty instead
				// of failing a cast.
				if (tempObj != null && tempObj instanceof LoginLotteryDraw) {
					LoginLotteryDraw loginLotteryDrawdata = (LoginLotteryDraw) gicon.getObj();
					// Item prizes show name and description of the item; an item prize whose item
					// is null keeps the empty text; other prizes use desc2.
					if (loginLotteryDrawdata.isItem) {
						if (loginLotteryDrawdata.item != null) {
							strinfo = loginLotteryDrawdata.item.name + "\n" + loginLotteryDrawdata.item.getDesc(null);
						}
					} else {
						strinfo = loginLotteryDrawdata.desc2;
					}
				}
			}
			// The draw entry is left out while LoginLotteryDraw.isRun is set, so a new draw cannot
			// be started until that flag clears.
			if (!LoginLotteryDraw.isRun) {
				Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "抽奖", KEY_MAIN_EVENT_Vector, 11345);
			}

			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);

			// Unlike the other menus, this window is tied to UIAction's instance rather than this
			// class, so its choices go to UIAction.
			UIHandler.createAreaMessageWin(strinfo, Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector), KEY_MAIN_EVENT_Vector, UIAction.getUIActionInstance(), (byte) 60, parentUI);
		}
	}

	public static void gotoChatUpMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		GWindow listWindow = parentUI.getGWindowByEventType(16101);
		if (listWindow != null) {
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "搭讪", KEY_MAIN_EVENT_Vector, 16105);
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);
			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 125, parentUI);
		}
	}
	public static void gotoOnlineRewardMenu(UIHandler parentUI) {
		if(parentUI!=null){
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj!=null){
				// Assumes the UI object carries an OnLineReWard; a null object opens no menu at
				// all.
				OnLineReWard onlineReWard = (OnLineReWard)uiObj.object;
				if(onlineReWard!=null){
					Vector KEY_MAIN_MENU_Vector = new Vector();
					Vector KEY_MAIN_EVENT_Vector = new Vector();
					Vector KEY_MAIN_HOT_Vector = new Vector();
					// Any reward time not after the current clock counts as due, so a time exactly
					// equal to now already offers the claim entry; later times show only view and
					// back.
					if((onlineReWard.time-System.currentTimeMillis())<=0){
						Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "领奖", KEY_MAIN_EVENT_Vector, 16205);
					}
					if(onlineReWard.item!=null){
						Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "查看物品", KEY_MAIN_EVENT_Vector, 16201);
					}
					
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);
					
					String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
					UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 126, parentUI);
				}
			}
		}	
	}
	public static void gotoOnPetGuideMenu(UIHandler parentUI){
		if(parentUI!=null){
			
			Vector KEY_MAIN_MENU_Vector = new Vector();
			Vector KEY_MAIN_EVENT_Vector = new Vector();
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "确定领取", KEY_MAIN_EVENT_Vector, 16302);
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);
			
			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 127, parentUI);
		}
	}
	public static void gotoOnMountGuideMenu(UIHandler parentUI){
		if(parentUI!=null){
			
			Vector KEY_MAIN_MENU_Vector = new Vector();
			Vector KEY_MAIN_EVENT_Vector = new Vector();
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "确定领取", KEY_MAIN_EVENT_Vector, 16402);
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);
			
			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 128, parentUI);
		}
	}
	public static void gotoOnEvolveMenu(UIHandler parentUI){
		if(parentUI!=null){
			
			Vector KEY_MAIN_MENU_Vector = new Vector();
			Vector KEY_MAIN_EVENT_Vector = new Vector();
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "确定进化", KEY_MAIN_EVENT_Vector, 16502);
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);
			
			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 129, parentUI);
		}
	}
	public static void gotoOnAutoSellMenu(UIHandler parentUI){
		if(parentUI!=null){
			
			Vector KEY_MAIN_MENU_Vector = new Vector();
			Vector KEY_MAIN_EVENT_Vector = new Vector();

			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "物品信息", KEY_MAIN_EVENT_Vector, 16603);
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "确定出售(全部)", KEY_MAIN_EVENT_Vector, 16606);
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "保留此物品(不出售)", KEY_MAIN_EVENT_Vector, 16604);
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);
			
			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 130, parentUI);
		}
	}
	public static void gotoOnChargeMenu(UIHandler parentUI){
		if(parentUI!=null){
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj!=null){
				GWindow listWindow = parentUI.getGWindowByEventType(16701);
				if (listWindow != null) {
					
					Vector KEY_MAIN_MENU_Vector = new Vector();
					Vector KEY_MAIN_EVENT_Vector = new Vector();
					
					if(listWindow.focusWidget!=null){
						// Assumes the focused widget in the charge list carries a ChargeActivity;
						// another object type throws ClassCastException.
						ChargeActivity chargeActivity = (ChargeActivity)listWindow.focusWidget.getObj();
						if(chargeActivity!=null && chargeActivity.item!=null){
							Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "查看物品",KEY_MAIN_EVENT_Vector, 16703);
							// Only status 1 adds the claim entry; any other status offers just
							// viewing the item.
							if(1==chargeActivity.status){
								Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "确定领取",KEY_MAIN_EVENT_Vector, 16704);
							}
						}
					}
					// The charge entry and the closing entry are always present, even with no
					// focused activity.
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "立即充值",KEY_MAIN_EVENT_Vector, 16708);
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

					String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
					UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 131, parentUI);
				}
			}
		}
	}
	public static void gotoOnEnChantMenu(UIHandler parentUI){
		if(parentUI!=null){
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj!=null){
				GWindow listWindow = parentUI.getGWindowByEventType(20102);
				if (listWindow != null) {
					// With no focused widget the checks are skipped and the menu still opens; only
					// a focused widget holding no object returns early without a menu.
					if(listWindow.focusWidget!=null){
						Object obj = listWindow.focusWidget.getObj();
						if(obj==null){
							return;
						}
						// The second null check cannot fire after the one above, and a non-Item
						// object here throws ClassCastException rather than returning.
						Item item = (Item)listWindow.focusWidget.getObj();
						if(item==null){
							return;
						}
					}
					Vector KEY_MAIN_MENU_Vector = new Vector();
					Vector KEY_MAIN_EVENT_Vector = new Vector();
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "附魔", KEY_MAIN_EVENT_Vector,  20105);
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "物品信息", KEY_MAIN_EVENT_Vector,  20108);
					// This menu ends with event 998 where the other menus here pass -1 for their
					// final entry, so whoever handles menu 132 must treat 998 as its closing
					// choice.
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, 998);
					String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
					UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 132, parentUI);
				}
			}
		}
	}
	public static void gotoOpenVipMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		String stropen = "开通VIP";
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(185), KEY_MAIN_EVENT_Vector, 11802, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, stropen, KEY_MAIN_EVENT_Vector, 11805, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

		String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
		int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(KEY_MAIN_EVENT_Vector);
		int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(KEY_MAIN_HOT_Vector);
		String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
		UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 118, parentUI);
	}
	public static void gotoPhotoAlbumsMenu(UIHandler parentUI){
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		
	    Tool.addChoiceMenu(KEY_MAIN_MENU_Vector,  "人气",           KEY_MAIN_EVENT_Vector, 8407, KEY_MAIN_HOT_Vector, -1);
	    Tool.addChoiceMenu(KEY_MAIN_MENU_Vector,  "当前",            KEY_MAIN_EVENT_Vector, 8408, 	KEY_MAIN_HOT_Vector, -1);
	    Tool.addChoiceMenu(KEY_MAIN_MENU_Vector,  "最新", 			   KEY_MAIN_EVENT_Vector, 8409, KEY_MAIN_HOT_Vector, -1);

	    String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
	    int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(KEY_MAIN_EVENT_Vector);
	    int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(KEY_MAIN_HOT_Vector);

	    UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 104, parentUI, getUIActionInstance(), KEY_MAIN_EVENT_Vector);
	  
		
	}
	 
	public static void gotoLotteryDrawMenu(UIHandler parentUI){
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		
		Player player = GameWorld.myPlayer;
		// Without a local player no menu is created.
		if(player != null){
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector,  "试试手气",           KEY_MAIN_EVENT_Vector, 11307, KEY_MAIN_HOT_Vector, -1);
			
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector,  "查看奖励",            KEY_MAIN_EVENT_Vector, 20905, 	KEY_MAIN_HOT_Vector, -1);
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector,  "昨日奖励",             KEY_MAIN_EVENT_Vector, 20910, KEY_MAIN_HOT_Vector, -1);
			
			String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(KEY_MAIN_EVENT_Vector);
			int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(KEY_MAIN_HOT_Vector);
			UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 110, parentUI, getUIActionInstance(), KEY_MAIN_EVENT_Vector);
		}
	}

}
