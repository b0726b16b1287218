/*
 * Builds the pop-up choice menus for many game screens and handles what the player picks in them.
 * Each builder fills parallel vectors of labels, event ids and, for hot menus, hotkey indices, and
 * opens the menu on a parent UIHandler under a numeric sub-type. Most builders name this class's
 * shared instance as the listener, while some name UIAction's. When the player acts on a menu with
 * this listener, processLayerAction dispatches by UI type and then by sub-type. The chosen row's
 * event id comes from the menu window's object vector at the focused index, and the matching
 * handler in UIAction, ShopItem, Mail, Photo and others receives it together with the parent UI.
 * Several builders bind a model, item, mail or similar object to the new menu's UIObject, and the
 * dispatcher reads that object back when the pick arrives.
 */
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
import com.hz.actor.Model;
import com.hz.core.Arena;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.WarBuild;
import com.hz.actor.ListPlayer;
import com.hz.core.Enchant;
import com.hz.core.WarArmy;
import com.hz.core.WarCommand;
import com.hz.core.Achieve;
import com.hz.core.Escort;
import com.hz.core.Mail;
import com.hz.core.Photo;
import com.hz.core.SpriteGuide;
import com.hz.actor.Mercenary;
import com.hz.actor.MyPet;
import com.hz.core.Define;
import com.hz.core.PetComposite;
import com.hz.core.Skill;
import com.hz.gui.GTextArea;
import com.hz.string.PowerString;
import com.hz.core.City;
import com.hz.core.InfoData;
import com.hz.core.PlayerRaiders;
import com.hz.core.ShopItem;
import com.hz.gui.GLabel;
import com.hz.core.PlayerBag;
import com.hz.core.PlayerCard;
import com.hz.gui.GContainer;
import com.hz.core.Authentication;
import com.hz.core.NewArenaReward;
import com.hz.main.GameForm;

/**
 * Holds the key-menu constants and the helpers that build choice menus for
 * several game screens, such as ranks, furnace, login lottery, chat, online
 * rewards and charge.
 */
public class KeyUIAction implements UIListener {
	/**
	 * Values 1 to 4 match the literal event ids that gotoActorBuyMenu gives its four entries and
	 * the cases that sub-type 101 switches on. Changing a value here does not change those
	 * literals, so both places have to be edited together.
	 */
	public static final byte ACTOR_BUY_CHOICE_JOB = 1;
	public static final byte ACTOR_BUY_CHOICE_NAME = 4;
	public static final byte ACTOR_BUY_CHOICE_SEX = 2;
	public static final byte ACTOR_BUY_CHOICE_TYPE = 3;
	/**
	 * Values 1 to 3 match the literal event ids of gotoActorMasterMenu and the cases of sub-type
	 * 109 in processObjectChoiceMenuAction. The two are kept equal by hand.
	 */
	public static final byte ACTOR_MASTER_CHOICE_ACCEPT = 1;
	public static final byte ACTOR_MASTER_CHOICE_JOB = 2;
	public static final byte ACTOR_MASTER_CHOICE_STATUS = 3;
	/**
	 * Positions 1 to 8 are the event ids that createKeyLeftMenu gives its top-level entries, and
	 * they are also the case labels in doHotKeyMainMenu that open a second-level menu. For
	 * example, bag is 2 and system is 7. An id outside 1 to 8 does not open a sub-menu and instead
	 * runs as a direct command.
	 */
	private static final int KEY_BAG_MENU_POS = 2;
	private static final int KEY_COUNTRY_MENU_POS = 5;
	private static final int KEY_NOTICE_MENU_POS = 6;
	private static final int KEY_PET_MENU_POS = 4;
	private static final int KEY_PLAYER_MENU_POS = 1;
	private static final int KEY_RELATION_MENU_POS = 3;
	private static final int KEY_SHOP_MENU_POS = 8;
	private static final int KEY_SYSTEM_MENU_POS = 7;
	/**
	 * The job filter is 1 and the recommended list is 2. These are the event ids used by
	 * gotoPlayerRaidersMenu and the cases of sub-type 122.
	 */
	public static final byte PLAYER_RAIDERS_DEFAULT = 2;
	public static final byte PLAYER_RAIDERS_JOB = 1;

	/**
	 * Created on the first call to getUIActionInstance and then reused. Every menu built with it
	 * as listener reports its picks to the same object's processLayerAction.
	 */
	private static KeyUIAction instance;

	// Sub-menus of the key menu: labels, event ids and hotkey indices
	private static final String[] KEY_PLAYER_MENU = {"\u5c5e\u6027", "\u6210\u5c31", "\u602a\u7269\u56fe\u9274",
			"\u7167\u7247", "\u540d\u7247", "\u4eba\u6c14\u76f8\u518c", "\u8fdb\u5165\u62cd\u7167"};
	/**
	 * Event ids are paired by position with KEY_PLAYER_MENU, so the label, event and hotkey arrays
	 * of each sub-menu must keep the same length and order. All ids here and in the other
	 * sub-menus are above 8, so a pick falls through doHotKeyMainMenu to UIAction.doMenuButton
	 * instead of opening another sub-menu.
	 */
	private static final int[] KEY_PLAYER_EVENT = {11209, 11220, 11218, 11222, 11223, 11221, 11245};
	/**
	 * Hotkey indices run 0 to n-1 in display order.
	 */
	private static final int[] KEY_PLAYER_HOT = {0, 1, 2, 3, 4, 5, 6};
	/**
	 * The GameText.getText calls in these static arrays run once, when the class is first loaded.
	 * The text table must therefore be ready before anything touches KeyUIAction, and later text
	 * changes do not reach these labels.
	 */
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
	 * Lazy creation. The first caller builds the instance, and every later call returns the same
	 * one.
	 */
	public static KeyUIAction getUIActionInstance() {
		if (instance == null) {
			instance = new KeyUIAction();
		}
		return instance;
	}

	private KeyUIAction() {
	}

	/**
	 * These three values double as the event ids that gotoRankMenu stores and that sub-type 99
	 * switches on. Value 3 is not a sub-menu and is run as rank event 20206.
	 */
	public static final byte RANK_CHOICE_RANKTYPE = 1; // 选择顶级排行
	public static final byte RANK_CHOICE_RANKSUBTYPE = 2; // 选择次级排行
	public static final byte RANK_CHOICE_RANKMY = 3; // 我的排行

	/**
	 * Opens a hot menu with the three rank choices under sub-type 99. Every entry gets -1 instead
	 * of a hotkey index.
	 */
	public static void gotoRankMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "其他排行", KEY_MAIN_EVENT_Vector, RANK_CHOICE_RANKTYPE, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "查看选项",  KEY_MAIN_EVENT_Vector, RANK_CHOICE_RANKSUBTYPE, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "我的排行",  KEY_MAIN_EVENT_Vector, RANK_CHOICE_RANKMY, KEY_MAIN_HOT_Vector, -1);

		// The hot-menu builder takes plain arrays, so the vectors are converted here. The event
		// vector is still passed as the last argument, and the dispatcher reads the chosen value
		// back from it.
		String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
		int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(KEY_MAIN_EVENT_Vector);
		int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(KEY_MAIN_HOT_Vector);

		// The menu's start position is x 0 and y equal to the screen height, the same position the
		// other bottom hot menus in this class use.
		UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 99, parentUI, getUIActionInstance(), KEY_MAIN_EVENT_Vector);

	}

	// 炼炉
	public static void gotoFurnaceMenu(UIHandler parentUI) {
		// Furnace menu under sub-type 123. The picked event id (12807, 12809 or 12808) is passed
		// to UIAction.processFurnaceLayer.
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "开始炼制", KEY_MAIN_EVENT_Vector, 12807, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(185), KEY_MAIN_EVENT_Vector, 12809, KEY_MAIN_HOT_Vector, -1);
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "档次物品列表", KEY_MAIN_EVENT_Vector, 12808, KEY_MAIN_HOT_Vector, -1);
		// The cancel row uses the four-argument form without a hotkey vector. The hot vector is
		// never handed to createChoiceMenu, so the mismatch in vector length has no effect.
		Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

		String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);

		// The menu width is the widest label measured by Utilities.getMenuWidth plus 40 pixels of
		// margin. Most choice menus in this class use the same rule.
		UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 123, parentUI);
	}

	// 炼炉动作
	public static void gotoFurnaceItemListsMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		// The whole menu depends on the list window of event 12901. Without it no menu opens at
		// all, not even one with a lone cancel row.
		GWindow listWindow = parentUI.getGWindowByEventType(12901);
		if (listWindow != null) {
			// The focused widget of that window must be a GLinePanel, because the cast fails for
			// any other widget type.
			GLinePanel linepanel = (GLinePanel) listWindow.focusWidget;
			if (linepanel != null) {
				GWidget gicon = null;
				Item gitem = null;
				// Slots 12904 to 12907 are scanned in order, giving at most four item rows, and
				// empty slots are skipped. Each row's event id is the slot's own event. For
				// example, items in 12904 and 12906 give labels [first name, second name, cancel]
				// with events [12904, 12906, -1], which sub-type 124 passes to
				// processFurnaceItemListLayer.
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
			// The cancel row is added even when no slot holds an item, so the menu can open with
			// only that row.
			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
			UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 124, parentUI);
		}

	}

	/**
	 * Shows a text window describing the focused lottery entry, with a draw command and a cancel
	 * row, on the window of event 16001.
	 */
	public static void gotoLoginLotteryDrawMenu(UIHandler parentUI) {
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		GWindow listWindow = parentUI.getGWindowByEventType(16001);
		if (listWindow != null) {
			String strinfo = "";
			// With no focused widget yet, the first widget is focused so the description shown
			// matches a real entry.
			if (listWindow.focusWidget == null) {
				listWindow.setFirstFocus();
			}
			GWidget gicon = listWindow.focusWidget;
			if (gicon != null) {
				Object tempObj = gicon.getObj();
				if (tempObj != null && tempObj instanceof LoginLotteryDraw) {
					LoginLotteryDraw loginLotteryDrawdata = (LoginLotteryDraw) gicon.getObj();
					// Item rewards show the item name on one line and its description below it.
					// Other rewards show desc2. When the focused object is not a LoginLotteryDraw,
					// the text stays empty.
					if (loginLotteryDrawdata.isItem) {
						if (loginLotteryDrawdata.item != null) {
							strinfo = loginLotteryDrawdata.item.name + "\n" + loginLotteryDrawdata.item.getDesc(null);
						}
					} else {
						strinfo = loginLotteryDrawdata.desc2;
					}
				}
			}
			// The draw command 11345 is offered only while LoginLotteryDraw.isRun is false, so it
			// cannot be picked again while a draw is still in progress.
			if (!LoginLotteryDraw.isRun) {
				Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "抽奖", KEY_MAIN_EVENT_Vector, 11345);
			}

			Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

			String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);

			// This window uses UIAction's listener and sub-type 60, so the pick is handled there
			// and not by this class.
			UIHandler.createAreaMessageWin(strinfo, Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector), KEY_MAIN_EVENT_Vector, UIAction.getUIActionInstance(), (byte) 60, parentUI);
		}
	}

	/**
	 * Shows a single command (16105) plus cancel under sub-type 125, and only while the window of
	 * event 16101 exists. The dispatcher runs UIAction.processChatUpLayer and then closes the
	 * menu.
	 */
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
	/**
	 * The reward is read from the parent's UIObject.object and cast to OnLineReWard. If the
	 * parent, its UIObject or the reward is missing, no menu opens.
	 */
	public static void gotoOnlineRewardMenu(UIHandler parentUI) {
		if(parentUI!=null){
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj!=null){
				// The cast expects the parent screen to have stored an OnLineReWard, and any other
				// type there fails with a ClassCastException.
				OnLineReWard onlineReWard = (OnLineReWard)uiObj.object;
				if(onlineReWard!=null){
					Vector KEY_MAIN_MENU_Vector = new Vector();
					Vector KEY_MAIN_EVENT_Vector = new Vector();
					Vector KEY_MAIN_HOT_Vector = new Vector();
					// The time field is compared with the current wall-clock millisecond. The
					// claim entry 16205 appears once that moment has been reached. For example,
					// time equal to now plus 5000 gives 5000, which is more than 0, so there is no
					// claim entry; time equal to now minus 1 gives a negative value, so the entry
					// is shown.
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
	/**
	 * Fixed confirm-or-cancel menu under sub-type 127. The dispatcher forwards event 16302 to
	 * UIAction.processPetGuideLayer and closes the menu.
	 */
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
	/**
	 * Same shape as the pet guide menu, with event 16402 and sub-type 128. The dispatcher forwards
	 * it to processMountGuideLayer.
	 */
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
	/**
	 * Confirm-or-cancel menu with event 16502 under sub-type 129. The dispatcher hands it to
	 * processPetEvolveLayer.
	 */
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
	/**
	 * Three auto-sell commands (16603, 16606 and 16604) plus cancel under sub-type 130. They are
	 * routed to processAutoSellLayer.
	 */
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
	/**
	 * Needs a parent, its UIObject and the list window of event 16701. If any of them is missing,
	 * no menu opens.
	 */
	public static void gotoOnChargeMenu(UIHandler parentUI){
		if(parentUI!=null){
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj!=null){
				GWindow listWindow = parentUI.getGWindowByEventType(16701);
				if (listWindow != null) {
					
					Vector KEY_MAIN_MENU_Vector = new Vector();
					Vector KEY_MAIN_EVENT_Vector = new Vector();
					
					if(listWindow.focusWidget!=null){
						// The focused row's object is cast to ChargeActivity, so that list must
						// hold only ChargeActivity objects.
						ChargeActivity chargeActivity = (ChargeActivity)listWindow.focusWidget.getObj();
						if(chargeActivity!=null && chargeActivity.item!=null){
							Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "查看物品",KEY_MAIN_EVENT_Vector, 16703);
							// The claim entry 16704 appears only when status equals 1. The
							// view-item entry only needs an item to be present.
							if(1==chargeActivity.status){
								Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "确定领取",KEY_MAIN_EVENT_Vector, 16704);
							}
						}
					}
					// The charge command 16708 is always offered, even when no row is focused.
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "立即充值",KEY_MAIN_EVENT_Vector, 16708);
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, -1);

					String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
					UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 131, parentUI);
				}
			}
		}
	}
	/**
	 * Opens the enchant menu under sub-type 132 for the focused item in the window of event 20102.
	 * The dispatcher forwards the pick to processEnchantLayer.
	 */
	public static void gotoOnEnChantMenu(UIHandler parentUI){
		if(parentUI!=null){
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj!=null){
				GWindow listWindow = parentUI.getGWindowByEventType(20102);
				if (listWindow != null) {
					// A focused row that carries no object stops the method without a menu. When
					// no row is focused at all, the menu still opens.
					if(listWindow.focusWidget!=null){
						Object obj = listWindow.focusWidget.getObj();
						if(obj==null){
							return;
						}
						Item item = (Item)listWindow.focusWidget.getObj();
						if(item==null){
							return;
						}
					}
					Vector KEY_MAIN_MENU_Vector = new Vector();
					Vector KEY_MAIN_EVENT_Vector = new Vector();
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "附魔", KEY_MAIN_EVENT_Vector,  20105);
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, "物品信息", KEY_MAIN_EVENT_Vector,  20108);
					// The cancel row carries 998 instead of -1. Its label is the cancel text, so
					// the dispatcher closes the menu before the value matters.
					Tool.addChoiceMenu(KEY_MAIN_MENU_Vector, GameText.getText(4), KEY_MAIN_EVENT_Vector, 998);
					String[] menuStr = Tool.getStringArrayByVector(KEY_MAIN_MENU_Vector);
					UIHandler.createChoiceMenu(menuStr, KEY_MAIN_EVENT_Vector, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 132, parentUI);
				}
			}
		}
	}
	/**
	 * VIP menu under sub-type 118. Events 11802 and 11805 are routed to
	 * UIAction.processOpenVipLayer.
	 */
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
	/**
	 * Album sort menu under sub-type 104. On action 0 the dispatcher reads the row's own event id
	 * (8407, 8408 or 8409) and passes it to Photo.doChangePhotoAlbumList.
	 */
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

	    // Same bottom-left hot-menu placement as the rank menu, with the event vector kept for the
	    // dispatcher.
	    UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 104, parentUI, getUIActionInstance(), KEY_MAIN_EVENT_Vector);
	  
		
	}
	 
	/**
	 * Lottery menu under sub-type 110, shown only while GameWorld.myPlayer exists.
	 */
	public static void gotoLotteryDrawMenu(UIHandler parentUI){
		Vector KEY_MAIN_MENU_Vector = new Vector();
		Vector KEY_MAIN_EVENT_Vector = new Vector();
		Vector KEY_MAIN_HOT_Vector = new Vector();
		
		Player player = GameWorld.myPlayer;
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


/**
 * 游戏下菜单按键的
 */

    
    public static void gotoPlayerRaidersMenu(UIHandler parentUI){
    	// Raiders filter menu under sub-type 122. Event 1 leads to
    	// PlayerRaiders.doPlayerraidersSelectJob and event 2 to doPlayerraidersKeyMenu, each run
    	// on the parent's raiders data.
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
     * Master and apprentice menu under sub-type 109. Event 1 runs
     * ListPlayer.doMasterListAcceptInfo, and events 2 and 3 open the job and status filters.
     */
    public static void gotoActorMasterMenu(UIHandler parentUI){
    	Vector menuList = new Vector();;
        Vector eventList = new Vector();
        Vector keyList = new Vector();
        Player player = GameWorld.myPlayer;
    	if(player != null){
    		String strAccept  = "我要收徒";
    		// Level 40 is the threshold. At level 39 the first entry asks to find a master; at 40
    		// and above it offers to take apprentices. Both labels keep event 1, so the handler
    		// does not see which label was shown.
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
     * Character purchase filter menu under sub-type 101. Unlike the raiders and master menus, it
     * needs no player.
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
        UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, 
        		KEY_MAIN_HOT, 0,GameCanvas.SCREEN_HEIGHT, (byte) 101, parentUI, getUIActionInstance(), eventList);
    }

    /**
     * Achievement menu under sub-type 102. On action 0 the dispatcher passes the row's event id
     * (20602, 20603 or 20605) to UIAction.doSeeAchieveEvent.
     */
    public static void gotoSeeAchieveMenu(UIHandler parentUI) {

        Vector menuList = new Vector();
        Vector eventList = new Vector();

        Vector keyList = new Vector();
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
    	// Main menu of the sky arena under sub-type 116, handled by UIAction.doSkyArenaEvent. The
    	// first six entries (11205, 11206, 11208, 11203, 11209 and 11204) are shared with the
    	// arena and dungeon menus below; only the exit command differs per screen.
    	Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
		Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
		Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
		Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
		Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
		Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
		// 11713 is the sky arena's own exit event, distinct from the arena's 20503 and the
		// dungeons' 20003 and 12003.
		Tool.addChoiceMenu(menuList, "退出竞技场",
				eventList, 11713);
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
    	// Shortcut menu for the sky arena under sub-type 117. It is handled by the same
    	// doSkyArenaEvent as sub-type 116 and opens only when the parent has a UIObject.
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
    	// Arena main menu under sub-type 103, routed to UIAction.doArenaEvent. It has points
    	// (20502) and exit (20503) after the shared entries.
    	Vector menuList = new Vector();
		Vector eventList = new Vector();

		Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
		Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
		Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
		Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
		Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
		Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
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
    	// Watch menu under sub-type 113, which the dispatcher sends to doArenaEvent like sub-type
    	// 114. Nothing opens without both a parent and a player.
    	Vector menuList = new Vector();
		Vector eventList = new Vector();
		if(parentUI != null && player != null){
			// With STATUS_NONE the first entry is text 215 on event 20513. With STATUS_PK the same
			// event 20513 gets text 181, and event 20506 is added. Any other status leaves only
			// the cancel row.
			if (player.arenaStutas == Arena.STATUS_NONE)
				Tool.addChoiceMenu(menuList, GameText.getText(215),eventList, 20513);
			else if (player.arenaStutas == Arena.STATUS_PK){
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
    	// Arena shortcut menu under sub-type 114. The parent's UIObject must exist, because its
    	// intValue1 holds the current arena status.
    	UIObject uiObj = parentUI.getUIObject();
    	if(uiObj != null){
	    	Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, "快速挑战", eventList, 20516);
			Tool.addChoiceMenu(menuList, "随机观战", eventList, 20517);
			// Both labels use event 20518, so the handler has to work out the direction of the
			// switch from the stored status and not from the event.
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
    	// Team dungeon menu under sub-type 98, routed to UIAction.doTeamBossEvent. It has points
    	// (20002) and exit (20003) after the shared entries.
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
    	// Country dungeon menu under sub-type 119, routed to UIAction.doCountryBossEvent. Battle
    	// report (12002), resources (12014) and exit (12003) follow the shared entries.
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
		// The country is only checked for null and is not otherwise used. The menu needs the
		// parent's UIObject and is handled by UIAction.doWarUnionEvent under sub-type 97.
		if (parentUI == null || lib_c == null)
			return;
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, "查看势力", eventList, 14223);
			Tool.addChoiceMenu(menuList, "申请加入势力", eventList, 14224);
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			// Passes -1 as the width instead of a measured one, as the other country-war menus in
			// this class do.
			UIHandler.createChoiceMenu(Tool
					.getStringArrayByVector(menuList), eventList, -1,
					getUIActionInstance(), (short) 97, parentUI);
		}
	}
    
    /**
	 * 国家扩招界面的主菜单
	 */
	public static void gotoArmyUICampMenu(UIHandler parentUI) {

		// Camp menu under sub-type 94. Sub-types 94, 95 and 96 all go to UIAction.doWarArmyEvent,
		// so their event ids must not clash.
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
		// Soldier menu under sub-type 95. It needs a parent, a country and the parent's UIObject.
		if (parentUI == null || country == null)
			return;
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();	
			// soldierType selects between two menus. Type 1 offers a filter and, for a selected
			// model, seven member actions. Any other type offers bulk approve (13805) and reject
			// (13806) and, for a selected model, single approve (30035) and reject (30036).
			int type = country.soldierType;	
			// The previous-page entry 902 and next-page entry 903 are added only when the UIObject
			// reports such a page. They come first and last, around the other entries.
			if(uiObj.isPrevPage()){
				Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
			}
			Tool.addChoiceMenu(menuList, "国战成员列表", eventList, 13810);
			Tool.addChoiceMenu(menuList, "士兵申请列表", eventList, 13811);
			Tool.addChoiceMenu(menuList, "援军申请列表", eventList, 13812);
			// Worked example: type 2, a selected model and a next page give labels for events
			// [13810, 13811, 13812, 13805, 13806, 11000, 11010, 30035, 30036, 903, -1].
			if(type == 1){
				Tool.addChoiceMenu(menuList, "筛选", eventList, 13803);
			}
			else{
				Tool.addChoiceMenu(menuList, "全部同意", eventList, 13805);
				Tool.addChoiceMenu(menuList, "全部拒绝", eventList, 13806);
			}
			// Member actions 11000 and 11010 need a selected model. Without one, only the list and
			// bulk entries remain.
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
			// When the UIObject reports a next page, the next-page entry goes right before cancel.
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
		// Building menu under sub-type 96. The upgrade entry 13905 is offered only when
		// WarBuild.isCanUpdate returns true, while the info entry 13904 is always present.
		if(parentUI == null || warBuild == null){
			return;
		}
		Vector menuList = new Vector();
		Vector eventList = new Vector();	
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
		// The menu needs the parent's UIObject and a CountryWar from it. The building label
		// depends on which building is focused in the window of event 13001.
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			CountryWar countryWar = uiObj.getCountryWar();
			if(countryWar != null && countryWar !=null){
				GWindow buildWindow  = parentUI.getGWindowByEventType(13001);
				// CountryWar.getWindowBuildPos turns the build window into a position, and
				// getOpeBuildInfo turns that position into the text that fills the %U slot of the
				// first label.
				int buildPos = CountryWar.getWindowBuildPos(buildWindow);
				Vector menuList = new Vector();
				Vector eventList = new Vector();
				// Event 30050 is also the join-army id in gotoCountryWarArmyMenu. The two menus
				// use sub-types 91 and 92, so the dispatcher sends the same id to different
				// handlers.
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


	/** 国战军队菜单 */
	public static void gotoCountryWarArmyMenu(UIHandler parentUI, WarArmy warArmy) {
		// Army menu under sub-type 92, routed to UIAction.doCountryWarArmyListEvent. It needs a
		// parent and its UIObject.
		if(parentUI != null){
			int subType = parentUI.getSubType();
			UIObject uiObj = parentUI.getUIObject();
			if(uiObj != null ){
				// tabEvent stays -1 when the tab window of event 13110 is missing or has no focus.
				// In that case no tab-specific first entry is added.
				int tabEvent = -1;
				GWindow tabWindow = parentUI.getGWindowByEventType(13110);
				if(tabWindow != null && tabWindow.focusWidget != null){
					tabEvent = tabWindow.focusWidget.getEventType();
				}
				Vector menuList = new Vector();
				Vector eventList = new Vector();
				// Only on tab 13111 does the parent's sub-type add a first entry: 0 gives join
				// army (30050) and 1 gives filter armies (30058). Other sub-types add nothing
				// here.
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
				// WarArmy.getMenuAndEvent appends the entries for the given army and tab to the
				// same two vectors, between the paging entries.
				WarArmy.getMenuAndEvent(warArmy, menuList, eventList, tabEvent, true);
				if (uiObj.isNextPage()) {
					Tool.addChoiceMenu(menuList, GameText.getText(179),
							eventList, 903);
				}
				// The menu opens only when at least one real entry was added before cancel. An
				// empty result shows nothing, instead of a menu with just a cancel row.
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
		// Command book menu under sub-type 93, routed to UIAction.doCountryWarCommandEvent. The
		// command is checked for null but is not bound to the menu.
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

	/**
	 * Album list menu under sub-type 90. Entering an album (8405) and the player menu (8402) need
	 * a selected model, while searching (8406) is always offered.
	 */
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
		// The model, even when null, is stored on the new menu's UIObject. The dispatcher passes
		// it to UIAction.doPhotoAlbumsListEvent together with the event.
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
		// Assign-member menu under sub-type 86. The country is read only when a listPlayer is
		// given, so a null country is accepted only together with a null player.
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		if (listPlayer != null) {
			String menu = "指派该成员";
			// The same event 9807 toggles the assignment. The label is chosen by
			// Country.isAssignMem, so the handler has to check the current state itself.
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
		// The menu is created without a parent and linked to it afterwards. Several country menus
		// below use the same create-then-setParent order.
		choiceUI.setParent(parentUI);
	}

	/**
	 * Country mission menu under sub-type 85, routed to UIAction.doCountryMissionEvent. The parent
	 * screen must not be null, because its sub-type is read.
	 */
	public static void gotoCountryMissionMenu(UIHandler parentUI){
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, GameText.getText(79), eventList,
				9714);
		// A parent sub-type of 1 gives the assign entry 9716. Any other value gives select (9715)
		// and publish (9709).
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
		// Country info menu under sub-type 80. A null country opens nothing.
		if (country == null) { return; }
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "进入国家", eventList,
				7430);
		boolean isMyCountry = false;
		// Compares with GameWorld.myPlayer's country id, so a player must exist. Your own country
		// offers donation (7447), and any other country offers joining (7431).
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
		// Building info menu under sub-type 81. Level 0 uses text 142, and any level above 0 uses
		// text 140, both on event 7508.
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		String menu = GameText.getText(142);
		if (level > 0) {
			menu = GameText.getText(140);
		}
		Tool.addChoiceMenu(menuList, menu, eventList, 7508);
		// Demolish (7507) is offered only when Country.isBuildingCanDelete agrees for this
		// building id and level.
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
		// Member menu under sub-type 82. The dispatcher passes the bound ListPlayer to
		// UIAction.doCountryInfoEvent.
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		boolean isApplyList = false;
		// searchMemberStatus 3 marks the applicant list. It hides the rank filter and, for your
		// own country, replaces the rank actions with approve (30035) and reject (30036).
		if(country.searchMemberStatus == 3){
			isApplyList = true;
		}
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
				// Rank actions need your own rank to be above 0 and numerically below the
				// target's. Your rank 1 to 4 adds 11018, rank 1 to 3 adds 11161, and only rank 1
				// adds 11162.
				int rank = GameWorld.myPlayer.getCountryRank();
				// Worked cases: own rank 2 and target 5 give 11018 and 11161. Own rank 4 and
				// target 6 give only 11018. Own rank 3 and target 3 give none, because the ranks
				// are equal.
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
		// Unlike most list menus here, the previous-page and next-page entries are always present,
		// without asking whether such pages exist.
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
		UIObject.getUIObj(choiceUI).setListPlayer(listPlayer);
	}

	/** 任务菜单列表 */
	public static void gotoCountryInfoMissionMenu(UIHandler parentUI, int[] taskType) {
		// Mission menu under sub-type 83. Publishing (10508) is offered only when a task type
		// array is given; the three list views are always present.
		Vector menuList = new Vector();
		Vector eventList = new Vector();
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
		// Power menu under sub-type 84. The country must not be null, because both toggle labels
		// read its flags.
		Vector menuList = new Vector();
		Vector eventList = new Vector();

		// 打开or关闭招募
		String menu = "开放招募";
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
		// The status menu opens only when the country is null or has no sellPlayer; otherwise the
		// call does nothing. The menu uses sub-type 69 and is routed to doCountryStatusEvent.
		if(country == null || country.sellPlayer == null){
			Vector menuList = new Vector();
			Vector eventList = new Vector();
			// The text-212 entry (7432) appears only when the country exists and its status equals
			// 2.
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
		// Status list menu under sub-type 70. The given country is stored on the menu's UIObject,
		// and the dispatcher passes it to doCountryStatusEvent.
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
		Tool.addChoiceMenu(menuList, "筛选", eventList, 8002);
		if(country != null){
			Tool.addChoiceMenu(menuList, GameText.getText(10), eventList,
					8006);
			// A parent sub-type of 1 or 3 gives declare war (8010). Otherwise the entry is text
			// 157 on event 8007. Both appear only when a country is given.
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
		UIObject.getUIObj(choiceUI).setCountry(country);
	}

	/** 玩家列表选项 */
	public static void gotoPlayerListMenu(UIHandler parentUI, ListPlayer listPlayer) {
		// Character list menu under sub-type 67. Paging entries appear according to
		// GameCanvas.isHasPrevPage and isHasNextPage.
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
		// Event 7 takes the dispatcher to GameWorld.changeStage(5). Ids 7 and 4 have this meaning
		// only under sub-type 67, not as key-menu positions.
		Tool.addChoiceMenu(menuList, "返回主界面", eventList,
				7);
		if (listPlayer != null) {
			String menu = "删除角色";
			// Status bit 4 switches the label from delete to restore. Both keep event 4, and
			// UIAction.doPlayerListDelete receives the bound player.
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
	 * Returns {labels, event ids, hotkeys} for the bag sub-menu, which doHotKeyMainMenu unpacks by
	 * position. The contents depend on which features are switched on at call time.
	 */
	private static final Object[] getKeyBagMenu() {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Tool.addChoiceMenu(menuList, GameText.getText(0),
				eventList, 11208, keyList, 0);
		Tool.addChoiceMenu(menuList, GameText.getText(117),
				eventList, 11224, keyList, 1);
		// Hotkeys are fixed per feature, not by row. With every feature on, the rows carry hotkeys
		// [0, 1, 6, 2, 3]; with enchanting off, they carry [0, 1, 2].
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
		String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
		int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
		int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
		// The array order matters, because callers cast element 0 to String[] and elements 1 and 2
		// to int[].
		return new Object[] { KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT };
	}






    // 关系

    // 宠物

    // 国家

    // 公告

    // 商城

    /** 系统菜单（角色列表、系统、游戏设置、脱离卡死、安全锁、排行榜、离开游戏） */
    private static final Object[] getSystemMenu()
    {
	// System sub-menu. The counter gives hotkeys 0 to 3 to the first four rows and the next number
	// to the leave-game row.
	Vector menuList       = new Vector();
	Vector eventList      = new Vector();
	Vector keyList        = new Vector();
	int id = 0;
	Tool.addChoiceMenu(menuList, "角色列表", eventList, 11228, keyList, id++);
	Tool.addChoiceMenu(menuList, "系统", eventList, 11202, keyList, id++);
	Tool.addChoiceMenu(menuList, "游戏设置", eventList, 11256, keyList, id++);
	Tool.addChoiceMenu(menuList, "脱离卡死", eventList, 11230, keyList, id++);
	// Value 106 of at least 10 (GameWorld.myPlayer.get(106)) adds two rows with -1 instead of a
	// hotkey. They do not use the counter, so leave-game keeps hotkey 4 either way:
	// [0,1,2,3,-1,-1,4] or [0,1,2,3,4].
	if(GameWorld.myPlayer != null && GameWorld.myPlayer.get(106) >= 10)
	{
	    Tool.addChoiceMenu(menuList, "安全锁", eventList, 11288, keyList, -1);
	    Tool.addChoiceMenu(menuList, "排行榜", eventList, 11287, keyList, -1);
	}
	// Leave-game is always last and takes the next counter value after the fixed rows.
	Tool.addChoiceMenu(menuList, "离开游戏", eventList, 11231, keyList, id++);
	String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
	int[] KEY_MAIN_EVENT   = Tool.getIntArrayByVector(eventList);
	int[] KEY_MAIN_HOT     = Tool.getIntArrayByVector(keyList);
	return new Object[]{KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT};
    }

    /** 快捷键实现 */
    public static void createKeyLeftMenu()
    {
	// 快捷键索引
	int id = 0;
	// Builds the top-level key menu under sub-type 1, the sub-type that
	// processObjectChoiceMenuAction routes to doHotKeyMainMenu. Event ids 1 to 8 open sub-menus
	// there, while the other ids run directly through UIAction.doMenuButton.
	Vector menuList       = new Vector();
	Vector eventList      = new Vector();
	Vector keyList        = new Vector();
	Player myPlayer		  = GameWorld.myPlayer;
	// 充值活动
	if(GameWorld.isShowisChargeActivity())
	{
	    // The optional activity and message rows at the top use -1 instead of a hotkey, so the
	    // numbered hotkeys always start at the character row.
	    Tool.addChoiceMenu(menuList, "充值活动", eventList, 11353, keyList, -1);
	}
	// 在线奖励
	if(GameWorld.isShowOnLineReward())
	{
	    Tool.addChoiceMenu(menuList, "在线奖励", eventList, 11348, keyList, -1);
	}
	// 新消息
	if(GameWorld.isNewPlayerEvent())
	{
	    Tool.addChoiceMenu(menuList, "新消息", eventList, 11249, keyList, -1);
	}
	// 消费累积
	if(GameWorld.isConsumerAccumulated())
	{
	    Tool.addChoiceMenu(menuList, "消费累积", eventList, 184, keyList, -1);
	}
	
	// In shop mode an extra row with event 8 opens the shop sub-menu. It has no hotkey.
	if(myPlayer != null && myPlayer.isShopMode())
	{
	    Tool.addChoiceMenu(menuList, GameText.getText(117), eventList, 8, keyList, -1);
	}
	// 人物
	Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 1, keyList, id++);
	// 背包
	Tool.addChoiceMenu(menuList, "背包", eventList, 2, keyList, id++);
	// 关系
	Tool.addChoiceMenu(menuList, GameText.getText(87), eventList, 3, keyList, id++);
	// The sequential counter gives hotkeys 0 to 4 to character, bag, relations, event 11207 and
	// pet. Territory and notices get 5 and 6 only when value 106 is at least 10. For example, a
	// value of 5 stops the numbered hotkeys at 4.
	Tool.addChoiceMenu(menuList, GameText.getText(39), eventList, 11207, keyList, id++);
	// 宠物
	Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 4, keyList, id++);
	// 领地
	if(myPlayer.get(106) >= 10)
	{
	    // myPlayer.get is called here without the null check used further down, so a player must
	    // exist when this menu is built.
	    Tool.addChoiceMenu(menuList, "领地", eventList, 5, keyList, id++);
	}
	
	if(myPlayer.get(106) >= 10)
	{
	    Tool.addChoiceMenu(menuList, "公告", eventList, 6, keyList, id++);
	}

	
	// 地图
	Tool.addChoiceMenu(menuList, "地图", eventList, 11281, keyList, -1);
	// 助手
	if(SpriteGuide.isSpriteGuideReach())
	{
	    Tool.addChoiceMenu(menuList, "助手", eventList, 11318, keyList, -1);
	}
	// 系统
	Tool.addChoiceMenu(menuList, "系统", eventList, 7, keyList, -1);
	// 状态
	if(myPlayer != null)
	{
	    // The status row appears when the player has power or a turn-monster form.
	    if(myPlayer.isPower() || myPlayer.playerTurnMonster != null)
	    {
		Tool.addChoiceMenu(menuList, "状态", eventList, 11284, keyList, -1);
	    }	    
	}
      
	String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
	int[] KEY_MAIN_EVENT   = Tool.getIntArrayByVector(eventList);
	int[] KEY_MAIN_HOT     = Tool.getIntArrayByVector(keyList);
	// This overload takes no parent or listener and uses the same bottom-left placement as the
	// other hot menus.
	UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 1);
    }
	
    /**
     * Opens the second-level hot menu for key-menu positions 1 to 8 at startX and startY. Any
     * other event closes every UI and runs as a direct command.
     */
    public static void doHotKeyMainMenu(int menuEvent, int startX, int startY)
    {
	Object[] objMenu = null;
	// The sub-menus are also sub-type 1, so a pick inside them returns here. Their event ids are
	// all above 8, so they reach the closeAllUI and doMenuButton path at the end.
	switch(menuEvent)
	{
	// 人物属性
	case 1:
	    UIHandler.createHotChoiceMenu(KEY_PLAYER_MENU, KEY_PLAYER_EVENT, KEY_PLAYER_HOT, startX, startY, (byte) 1);
	    return;
	    // 背包
	case 2:
        // The bag and system menus are rebuilt on every call, because their rows depend on feature
        // switches and player values. The other sub-menus use the fixed static arrays.
        objMenu = getKeyBagMenu();
        UIHandler.createHotChoiceMenu((String[])objMenu[0], (int[])objMenu[1], (int[])objMenu[2], startX, startY, (byte) 1);
        return;
    // 关系
    case 3:
        UIHandler.createHotChoiceMenu(KEY_RELATION_MENU, KEY_RELATION_EVENT, KEY_RELATION_HOT, startX, startY, (byte) 1);
        return;
    // 宠物
    case 4:
        UIHandler.createHotChoiceMenu(KEY_PET_MENU, KEY_PET_EVENT, KEY_PET_HOT, startX, startY, (byte) 1);
        return;
    // 领地
    case 5:
        UIHandler.createHotChoiceMenu(KEY_COUNTRY_MENU, KEY_COUNTRY_EVENT, KEY_COUNTRY_HOT, startX, startY, (byte) 1);
        return;
    // 公告
    case 6:
        UIHandler.createHotChoiceMenu(KEY_NOTICE_MENU, KEY_NOTICE_EVENT, KEY_NOTICE_HOT, startX, startY, (byte) 1);
        return;
    // "系统"菜单
    case 7:
        objMenu = getSystemMenu();
		UIHandler.createHotChoiceMenu((String[])objMenu[0], (int[])objMenu[1], (int[])objMenu[2], startX, startY, (byte) 1);
        return;
	// 商城
    case 8:
            UIHandler.createHotChoiceMenu(KEY_SHOP_MENU, KEY_SHOP_EVENT, KEY_SHOP_HOT, startX, startY, (byte) 1);
            return;
	}
	// Reached by every event outside 1 to 8. For example, 11207 from the top menu closes all UIs
	// and then calls UIAction.doMenuButton(11207).
	UIHandler.closeAllUI();
	UIAction.doMenuButton(menuEvent);
    }
	
    /** 成就列表操作菜单 **/
    public static void gotoAchieveListMenu(int tabType, Achieve libAchieve, UIHandler parentUI)
    {
        // Achievement list menu under sub-type 59, routed to Achieve.doEventAchieveList with the
        // bound achievement. The paging entries 902 and 903 are always present, and there is no
        // cancel row.
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        // 选择
        Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
		if(libAchieve != null)
		{
			// 查看
			Tool.addChoiceMenu(menuList, GameText.getText(79), eventList, 9203);
		}
		// Tab 1 adds claim-all (9202) and, when an achievement is selected, publish (9206). Other
		// tabs offer only paging and view.
		if(tabType == 1)
		{
			if(libAchieve != null)
			{
				// 公开
				Tool.addChoiceMenu(menuList, GameText.getText(67), eventList, 9206);
			}
			// 一键领取
			Tool.addChoiceMenu(menuList, "领取全部奖励", eventList, 9202);
		}
		// 关闭
		Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 59, null);
        choiceUI.setParent(parentUI);
        UIObject.getUIObj(choiceUI).setAchieve(libAchieve);
    }
	
    /** 角色挂售列表菜单 **/
    public static void gotoAcotrSellListMenu(ListPlayer player, UIHandler parentUI)
    {
        // Sell-list menu under sub-type 100. The dispatcher checks for the bound ListPlayer and
        // calls ListPlayer.doActorSellMyMenuAction. The cancel row is placed first here.
        if(player != null)
        {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // 关闭
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
            // Status bit 16 switches between delist (11191) and list for sale (11190). Only one of
            // the two is ever offered.
            if(player.isStatusBit(16))
            {
                Tool.addChoiceMenu(menuList, "角色下架", eventList, 11191);
            }
            else
            {
                Tool.addChoiceMenu(menuList, "角色挂售", eventList, 11190);
            }
            String[] menuStr = Tool.getStringArrayByVector(menuList);
            UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 100, parentUI);
            UIObject.getUIObj(choiceUI).setListPlayer(player);
        }
    }

    /** 劫镖列表菜单 **/
    public static void gotoEscortRobListMenu(Escort escort)
    {
        // Escort robbery menu under sub-type 58, with no parent and no cancel row. The bound
        // escort is passed to Escort.doEventEscortRobList.
        if(escort != null)
        {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            Tool.addChoiceMenu(menuList, "任务队伍", eventList, 8902);
            Tool.addChoiceMenu(menuList, "进入攻击", eventList, 8904);
            String[] menuStr = Tool.getStringArrayByVector(menuList);
            UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 58, null);
            UIObject.getUIObj(choiceUI).setEscort(escort);
        }
    }

    /** 押镖快捷菜单 **/
    public static void gotoEscortMenu(Escort escort)
    {
        // Escort hot menu under sub-type 57, routed to Escort.doEventEscort with -1 as the last
        // argument.
        Vector menuList  = new Vector();
        Vector eventList = new Vector();
        Vector keyList   = new Vector();
        // 人物
        Tool.addChoiceMenu(menuList, "人物", eventList, 11209, keyList, 0);
        // 装备
        Tool.addChoiceMenu(menuList, "装备", eventList, 11208, keyList, 1);
        // 邮件
        Tool.addChoiceMenu(menuList, "邮件", eventList, 11204, keyList, 2);
        // 宠物
        Tool.addChoiceMenu(menuList, "宠物", eventList, 11203, keyList, 3);
        // 视察
        Tool.addChoiceMenu(menuList, "视察", eventList, 9005, keyList, 5);
        // 聊天室
        Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205, keyList, 4);
        // 聊天输入
        Tool.addChoiceMenu(menuList, "聊天输入", eventList, 11206, keyList, -1);
        // 退出押镖
        Tool.addChoiceMenu(menuList, "退出押镖", eventList, 9003, keyList, 6);
        // The hotkeys are not in row order: [0,1,2,3,5,4,-1,6]. The inspect row has 5, chat room
        // 4, chat input none and exit 6.
        UIHandler choiceUI = UIHandler.createHotChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, Tool.getIntArrayByVector(keyList), (byte) 57, null);
        UIObject.getUIObj(choiceUI).setEscort(escort);
    }

    /** 交易行主菜单 **/
    public static void gotoGoodMainMenu(boolean isNew)
    {
        // Trade hall menu under sub-type 55. isNew chooses between the new and old ids for buy
        // (11026 or 11086), supply list (11028 or 11088) and order publishing (11027 or 11090);
        // the other entries are shared.
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        if(isNew)
        {
            Tool.addChoiceMenu(menuList, "购买操作", eventList, 11026);
        }
        else
        {
            Tool.addChoiceMenu(menuList, "购买操作", eventList, 11086);
        }
        Tool.addChoiceMenu(menuList, "挂售操作", eventList, 11087);
        if(isNew)
        {
            Tool.addChoiceMenu(menuList, "供应列表", eventList, 11028);
        }
        else
        {
            Tool.addChoiceMenu(menuList, "供应列表", eventList, 11088);
        }
        Tool.addChoiceMenu(menuList, "我要供应", eventList, 11089);
        if(isNew)
        {
            Tool.addChoiceMenu(menuList, "发布订单", eventList, 11027);
        }
        else
        {
            Tool.addChoiceMenu(menuList, "发布订单", eventList, 11090);    
        }
        Tool.addChoiceMenu(menuList, "我的订单", eventList, 11091);
        // 离开
        Tool.addChoiceMenu(menuList, "离开", eventList, -1);
        // The last row's label is not the cancel text, so the dispatcher does not treat it as
        // cancel. Its -1 reaches doGoodMainMenu, which falls to its default case.
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 55, null);
    }

    /** 客服邮件操作键菜单 **/
    public static void gotoServiceMailReceKeyMenu(UIHandler parentUI)
    {
        // Service mail key menu under sub-type 115. Events 16 and 10 are passed to
        // UIAction.doMailListLayer.
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        Tool.addChoiceMenu(menuList, GameText.getText(56), eventList, 16);
        Tool.addChoiceMenu(menuList, GameText.getText(216), eventList, 10);
        // 关闭
        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 115, parentUI);
    }

    /** 客服邮件菜单 **/
    public static void gotoServiceMailReceMenu(UIHandler parentUI, Mail mail)
    {
        // Labels and Integer events are appended directly, which produces the same pair of
        // parallel vectors as Tool.addChoiceMenu.
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        menuList.addElement(GameText.getText(217));
        eventList.addElement(new Integer(11403));
        menuList.addElement(GameText.getText(52));
        eventList.addElement(new Integer(11084));
        // 关闭
        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
        UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 111, parentUI);
        // A new UIObject is attached to the menu to hold the mail. Sub-type 111 reads it and calls
        // Mail.doMenuButton with no item.
        UIObject uiObj = new UIObject(choiceUI);
        uiObj.setMail(mail);
    }
	
    // 邮件操作菜单
    public static void gotoMailReceMenu(UIHandler parentUI, Mail mail)
    {
        // Mail menu under sub-type 54. It needs a mail and the mail list window of event 5501;
        // otherwise nothing opens.
        if(mail != null)
        {
            // 邮件列表窗体
            GWindow listWindow = parentUI.getGWindowByEventType(5501);
            if(listWindow != null)
            {
                Vector menuList = new Vector();
                Vector eventList = new Vector();
                Item item = null;
                // The focused widget is read without a null check, so the list must have a focused
                // row. When that row carries an object, a view entry (910) is added and the object
                // is bound as the item.
                if(listWindow.focusWidget.getObj() != null)
                {
                    // 查看
                    Tool.addChoiceMenu(menuList, "查看", eventList, 910);
                    item = (Item)listWindow.focusWidget.getObj();
                }
                // Mail.getMailOperateMenu appends the entries that depend on the mail, between
                // view and cancel.
                Mail.getMailOperateMenu(mail, menuList, eventList);
                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 54, parentUI);
                UIObject uiObj = new UIObject(choiceUI);
                uiObj.setMail(mail);
                uiObj.setItem(item);
            }
        }
    }

    /** 游戏设置项操作键菜单 **/
    public static void gotoSettingMenu(UIHandler parentUI, int setting, int index)
    {
        // Shows the options of setting row index in a text window of sub-type 18, which
        // processAreaMessageWinLayer handles. The current setting bits travel in intValue1.
        int[][] SETTING_MENU = UIHandler.SETTING_MENU;
        String[] SETTING_EXPLAIN = UIHandler.SETTING_EXPLAIN;
        // An index outside either the menu table or the explanation table returns without a
        // window.
        if(index < 0 || index >= SETTING_MENU.length || index < 0 || index >= SETTING_EXPLAIN.length)
        {
            return;
        }
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        int eventType = 0;
        // A multiple-choice row uses only its first event id and then breaks out of the loop.
        // Other rows get one entry per event, labelled with text 0 and text 1 of
        // UIHandler.getSettingText.
        for(int i = 0; i < SETTING_MENU[index].length; i++)
        {
            eventType = SETTING_MENU[index][i];
            String info = UIHandler.getSettingText(eventType, 0);
            // 多选
            if(UIHandler.isMultiple(index))
            {
                // Whichever state is already active gets -1, so picking it changes nothing. For
                // example, with the flag on, the on entry stores -1 and the off entry stores the
                // event id, which setSettingIndex then applies.
                boolean flag = UIHandler.getSettingIndex(setting, eventType);
                menuList.addElement(info + "-" + "开");
                eventList.addElement(new Integer(flag ? -1 : eventType));
                menuList.addElement(info + "-" + "关");
                eventList.addElement(new Integer(flag ? eventType : -1));
                break;
            }
            else
            {
                // Each single-choice event id is stored as is, and a positive id is what the
                // sub-type 18 handler writes into the setting bits.
                menuList.addElement(info + "-" + UIHandler.getSettingText(eventType, 1));
                eventList.addElement(new Integer(eventType));
            }
        }
        // 关闭
        menuList.addElement(GameText.getText(4));
        eventList.addElement(new Integer(-1));
        String[] menuStr = Tool.getStringArrayByVector(menuList);
        // intValue1 on the window carries the current bits. The handler combines them with the
        // picked id and writes the result to the parent's UIObject.
        UIHandler choiceUI = UIHandler.createAreaMessageWin(SETTING_EXPLAIN[index], menuStr, eventList, getUIActionInstance(), (byte) 18, parentUI);
        UIObject.getUIObj(choiceUI).intValue1 = setting;
    }

    /**
     * Photo menu under sub-type 52. It needs both a photo and a model.
     */
    public static void gotoPhotoListMenu(Photo photo, Model model, UIHandler parentUI)
    {
        if(photo != null && model != null)
        {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // Delete (11029) appears only when the photo's owner id equals
            // GameWorld.getPlayerID(). The dispatcher uses the bound photo only for 11029 and
            // takes the parent's photo for every other command.
            if(model.getId() == GameWorld.getPlayerID())
            {
                menuList.addElement("删除照片");
                eventList.addElement(new Integer(11029));	
            }
            menuList.addElement("顶");
            eventList.addElement(new Integer(11031));
            menuList.addElement("踩");
            eventList.addElement(new Integer(11032));
            menuList.addElement("暗恋");
            eventList.addElement(new Integer(11033));
            menuList.addElement("评论");
            eventList.addElement(new Integer(11034));
            menuList.addElement("更多评论");
            eventList.addElement(new Integer(11035));
            menuList.addElement(GameText.getText(4));
            eventList.addElement(new Integer(-1));
            UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 52, null);
            choiceUI.setParent(parentUI);
            UIObject uiObj = new UIObject(choiceUI);
            uiObj.setPhoto(photo);
            uiObj.setModel(model);
        }
    }


    /**
     * Comment-menu variant under sub-type 88, which the dispatcher handles like 52. It opens only
     * for another player's photo, because it has no delete or more-comments entries.
     */
    public static void gotoPhotoCommentMenu(Model model, Photo photo, UIHandler parent) {
        if (model != null && photo != null && model != null && model.getId() != GameWorld.getPlayerID()) {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            menuList.addElement("顶");
            eventList.addElement(new Integer(11031));
            menuList.addElement("踩");
            eventList.addElement(new Integer(11032));
            menuList.addElement("暗恋");
            eventList.addElement(new Integer(11033));
            menuList.addElement("评论");
            eventList.addElement(new Integer(11034));
            menuList.addElement(GameText.getText(4));
            eventList.addElement(new Integer(-1));
            UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 88, null);
            choiceUI.setParent(parent);
            UIObject uiObj = new UIObject(choiceUI);
            uiObj.setPhoto(photo);
            uiObj.setModel(model);
        }
    }

    /**
     * Shows one comment in a text window of sub-type 108. The uiHandler's object must be a
     * UIObject that holds the album owner's model.
     */
    public static void gotoDeletePhotoSay(UIHandler uiHandler, Model model) {
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        // A missing UIObject, album model or comment model opens nothing.
        UIObject uiObj = (UIObject) uiHandler.getObj();
        if (uiObj != null) {
            Model photomodel = uiObj.getModel();
            if (photomodel != null) {
                StringBuffer sb = new StringBuffer();
                if (!(model == null)) {
                    // The label is the commenter's name plus a space, filled into the %U slot. The
                    // comment text goes below it.
                    sb.append(Utilities.manageString("%U的评论", new StringBuilder(String.valueOf(model.getName())).append(" ").toString()));
                    sb.append("\n");
                    sb.append(model.getInfo());
                    // The more-actions entry 11300 is offered only to the album owner. For every
                    // commenter, the dispatcher passes the parent's photo and this model to
                    // Photo.doMenuButton.
                    if (photomodel.getId() == GameWorld.getPlayerID() && model != null) {
                        Tool.addChoiceMenu(menuList, "更多操作", eventList, 11300);
                    }
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                    String[] menuStr = Tool.getStringArrayByVector(menuList);
                    UIObject.getUIObj(UIHandler.createAreaMessageWin(sb.toString(), menuStr, eventList, getUIActionInstance(), (byte) 108, uiHandler)).setModel(model);
                }
            }
        }
    }

    /**
     * Shows or refreshes a skill shop text window of sub-type 5. isInit chooses between opening a
     * new window and updating the given one in place.
     */
    public static void gotoSkillShopMenu(UIHandler uiHandler, Player neededLvPlayer, Skill skill, boolean isInit) {
        UIHandler areaUI;
        if (uiHandler != null && neededLvPlayer != null && skill != null) {
            boolean isLearn;
            int level = neededLvPlayer.getSkillLevelByID(skill.id);
            // A skill counts as learned once the player's level for it reaches skill.level. For
            // example, learned level 3 with skill.level 3 gives no learn entry, while learned
            // level 2 does.
            if (level >= skill.level) {
                isLearn = true;
            } else {
                isLearn = false;
            }
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            if (!isLearn) {
                int level1 = skill.level;
                // A target level above 1 gives a learn-level-N label with N filled in. Level 1
                // gives the plain start-learning label. Both use event 11021.
                menuList.addElement(level1 > 1 ? Utilities.manageString("学习%U级", new StringBuilder(String.valueOf(level1)).toString()) : "开始学习");
                eventList.addElement(new Integer(11021));
            }
            menuList.addElement(GameText.getText(4));
            eventList.addElement(new Integer(-1));
            // The first window is built only to measure its frame width. The description is
            // wrapped to that width minus 14, and then the window is rebuilt with the text.
            if (isInit) {
                areaUI = UIHandler.createAreaMessageWin("", Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 5, uiHandler);
                // The description has to be laid out against a real window width, which is why the
                // measuring window exists before the final one.
                String strInfo = skill.getDesc(true, areaUI.getFrameContainer().getW() - 14);
                UIHandler.deleteUI(areaUI);
                areaUI = UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 5, uiHandler);
                UIObject uiObj = new UIObject(areaUI);
                uiObj.setPlayer(neededLvPlayer);
                uiObj.setSkill(skill);
                uiObj.setPageObjList(uiHandler.getUIObject().getPageObjList());
                return;
            }
            // Refresh path used after a successful learn. processAreaMessageWinLayer calls it when
            // Skill.doMenuButton returns true, and the text is rewrapped to the current window
            // width.
            String info = skill.getDesc(true, uiHandler.getFrameContainer().getW() - 14);
            UIHandler.updateAreaMessageWindowInfo(uiHandler, info, Tool.getStringArrayByVector(menuList), eventList);
            UIObject uiObj2 = uiHandler.getUIObject();
            uiObj2.setPlayer(neededLvPlayer);
            uiObj2.setSkill(skill);
            GTextArea area = (GTextArea) uiHandler.getGWidgetByEventType(1);
            if (area != null) {
                // level was read before this call's update, so it is the learned level right after
                // learning. Its colour comes from Define.getGradeColor((level - 1) / 4); for
                // example, level 6 gives grade 1. The alert count is 30.
                area.setAlertText(new StringBuilder(String.valueOf(PowerString.makeColorString(Utilities.manageString("恭喜您成功学习%U级", new StringBuilder(String.valueOf(level)).toString()), Define.getGradeColor((level - 1) / 4)))).append("\n").append(info).toString());
                area.setAlertCount(30);
            }
        }
    }

    /**
     * Pet fusion menu under sub-type 121, routed to processPetCompostieDataLayer. It needs the
     * parent's UIObject to hold a PetComposite.
     */
    public static void gotoPetCompositeDataMenu(UIHandler parent, PetComposite petcompositedata, boolean ismydata) {
        if (parent != null && petcompositedata != null) {
            UIObject uiObj = parent.getUIObject();
            if (uiObj != null) {
                PetComposite petcomposite = uiObj.getPetcomposite();
                if (petcomposite != null) {
                    Vector menuList = new Vector();
                    Vector eventList = new Vector();
                    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
                    String strselect = "设置选择";
                    if (petcompositedata.ischoice) {
                        strselect = "取消选择";
                    }
                    // For the other side's data, the row offers select or deselect on 12103,
                    // depending on ischoice. For your own data it offers detail (12105) and, only
                    // when isFullFit, confirm fusion (12106).
                    if (!ismydata) {
                        Tool.addChoiceMenu(menuList, strselect, eventList, 12103);
                    } else {
                        if (petcomposite.isFullFit()) {
                            Tool.addChoiceMenu(menuList, "确认合成", eventList, 12106);
                        }
                        Tool.addChoiceMenu(menuList, "详细", eventList, 12105);
                    }
                    UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 121, parent);
                }
            }
        }
    }

    /**
     * Mercenary and pet menu. The UI type (52 or 61), the parent's sub-type and mode decide the
     * entries. The object is bound as a Model, so it must be a Model subtype.
     */
    public static void gotoMercenaryListMenu(UIHandler parent, Object obj, short mode) {
        if (parent != null && obj != null) {
            Mercenary mercenary = null;
            if (obj instanceof Mercenary) {
                mercenary = (Mercenary) obj;
            }
            MyPet myPet = null;
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // On UI type 52, another player's pet gets a fusion menu (sub-type 120) only in parent
            // sub-type 4, and nothing at all in other sub-types.
            if (obj instanceof MyPet) {
                myPet = (MyPet) obj;
                if (parent.getType() == 52 && GameWorld.myPlayer != myPet.owner) {
                    if (parent.getType() == 52 && parent.getSubType() == 4) {
                        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
                        Tool.addChoiceMenu(menuList, "立即合成", eventList, 11327);
                        Tool.addChoiceMenu(menuList, "选择材料", eventList, 11328);
                        UIHandler choiceUI = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 120, parent);
                        UIObject.getUIObj(choiceUI).setModel(((Model) obj));
                    }
                    return;
                }
            }
            // Cancel carries 998 and is placed first. The dispatcher closes on its label, not its
            // value.
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
            if (parent.getType() == 52 && GameWorld.myPlayer == myPet.owner && parent.getSubType() == 4) {
                UIHandler choiceUI2 = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 120, parent);
                UIObject.getUIObj(choiceUI2).setModel(((Model) obj));
                return;
            }
            // Modes 0 and 4 have no rest or deploy toggle. In the other modes it shows rest
            // (11132) when the mercenary's group is already with the player or the pet is the
            // current pet, and deploy (11131) otherwise.
            if (mode != 0 && mode != 4) {
                boolean isupchuzhan = false;
                if (mercenary != null) {
                    Mercenary mcnry = GameWorld.myPlayer.getMercenaryById(mercenary.groupId);
                    if (mcnry != null) {
                        isupchuzhan = true;
                    } else {
                        isupchuzhan = false;
                    }
                } else if (myPet != null) {
                    if (GameWorld.myPlayer.getPet() == myPet) {
                        isupchuzhan = true;
                    } else {
                        isupchuzhan = false;
                    }
                }
                Tool.addChoiceMenu(menuList, isupchuzhan ? "休息" : "出战", eventList, isupchuzhan ? 11132 : 11131);
            }
            // UI type 61 adds detail (11133) and seal (11365). UI type 52 adds item, stone and
            // help entries.
            if (parent.getType() == 61) {
                Tool.addChoiceMenu(menuList, "详细", eventList, 11133);
            } else if (parent.getType() == 52) {
                Tool.addChoiceMenu(menuList, "道具", eventList, 11135);
                Tool.addChoiceMenu(menuList, "洗髓石", eventList, 11138);
                Tool.addChoiceMenu(menuList, "重生石", eventList, 11137);
                Tool.addChoiceMenu(menuList, "潜能石", eventList, 11139);
                Tool.addChoiceMenu(menuList, "说明", eventList, 11263);
            }
            // Mode 0 hires (11136). Modes 1 and 2 share event 11134, labelled dismiss or release.
            // Only mode 2 also offers rename.
            if (mode == 0) {
                Tool.addChoiceMenu(menuList, "雇佣", eventList, 11136);
            } else if (mode == 1) {
                Tool.addChoiceMenu(menuList, "解雇", eventList, 11134);
            } else if (mode == 2) {
                Tool.addChoiceMenu(menuList, "放生", eventList, 11134);
            }
            if (mode == 2) {
                Tool.addChoiceMenu(menuList, "改名", eventList, 11130);
            }
            if (parent.getType() == 61) {
                Tool.addChoiceMenu(menuList, "封印", eventList, 11365);
            }
            UIHandler choiceUI3 = UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, getUIActionInstance(), (short) 51, parent);
            UIObject.getUIObj(choiceUI3).setModel(((Model) obj));
        }
    }

    /**
     * Stall purchase text window of sub-type 11, showing the item's description for
     * GameWorld.myPlayer. The pick goes to UIAction.doItemMenuButton.
     */
    public static void gotoStallBuyMenu(UIHandler parent, Item item) {
        if (item != null) {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            Tool.addChoiceMenu(menuList, "购买", eventList, 11117);
            if (item.isPetType()) {
                Tool.addChoiceMenu(menuList, "详细", eventList, 11118);
            }
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
            UIObject.getUIObj(UIHandler.createAreaMessageWin(item.getDesc(GameWorld.myPlayer), Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 11, parent)).setItem(item);
        }
    }

    /**
     * Shop buy or sell window of sub-type 4, handled by UIAction's listener. It stores no event
     * list, and the item itself is the window's object.
     */
    public static void gotoShopMenu(UIHandler parent, Item item, boolean buy) {
        Vector menuList = new Vector();
        menuList.addElement(GameText.getText(4));
        // Four layouts: buying a stack (stackNum above 1) gives three amount choices, buying a
        // single item gives one, selling several (quantity above 1) gives two plus smart sell, and
        // selling one gives one plus smart sell. item must not be null.
        if (buy && item.stackNum > 1) {
            menuList.addElement(GameText.getText(61));
            menuList.addElement(GameText.getText(60));
            menuList.addElement(GameText.getText(59));
        } else if (buy) {
            menuList.addElement(GameText.getText(62));
        } else if (!buy && item.quantity > 1) {
            menuList.addElement(GameText.getText(36));
            menuList.addElement(GameText.getText(38));
            menuList.addElement("智能出售");
        } else if (!buy) {
            menuList.addElement(GameText.getText(63));
            menuList.addElement("智能出售");
        }
        // Built once only to read its frame width, then deleted. The second window shows the item
        // text wrapped to that width.
        UIHandler menu = UIHandler.createAreaMessageWin((String) null, Tool.getStringArrayByVector(menuList), (Object) item, UIAction.getUIActionInstance(), (byte) 4, parent);
        String strInfo = item.getItemInfo(menu.getFrameContainer().getW());
        UIHandler.deleteUI(menu);
        UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), (Object) item, UIAction.getUIActionInstance(), (byte) 4, parent);
    }



	/**
	 * Handles the chosen entry of an object choice menu and routes it to the handler that matches the
	 * menu's sub-type.
	 */
	public void processObjectChoiceMenuAction(UIHandler thiz, int action) {
		// The UI's window of event 2 is the menu list, and its focused row gives both the label
		// and the stored value.
		UIHandler parentUI = thiz.getParent();
		UIObject uiObj = thiz.getUIObject();
		// Nothing happens without that window or a focused row.
		GWindow window = thiz.getGWindowByEventType(2);
		if (window != null) {
			GWidget gWidget = window.focusWidget;
			if (gWidget != null) {
				String focusLabel = ((GLabel) gWidget).getText();
				// A null label or the cancel text closes the menu before its value is read. Any
				// row with that label therefore acts as cancel, whatever id (-1 or 998) was stored
				// for it. Each row must be a GLabel for the cast.
				if (focusLabel == null || focusLabel.equals(GameText.getText(4))) {
					// 取消键
					thiz.close();

					return;
				}

				Object object = null;
				// The window's object is the vector passed to the menu builder: Integer event ids
				// for most menus, Byte values for the type picker. The focused index selects the
				// entry, and an index outside the vector or a null entry closes the menu.
				Vector vObject = (Vector) window.getObj();
				if (vObject != null && vObject.size() >= 0) {
					int focusIndex = window.focusIndex;
					if (!Tool.isArrayIndexOutOfBounds(focusIndex, vObject)) {
						object = vObject.elementAt(focusIndex);
					}

					if (object == null) {
						thiz.close();

						return;
					}
				}

				// Sub-types 1, 122, 99, 110, 109, 101 and 105 are hot menus handled here for every
				// action, with action 2 closing them. The remaining sub-types act only in the
				// action-0 chain further down.
				int subType = thiz.getSubType();
				if (subType == 1) {
					// 点击快捷键列表项目
					if (action == 0 || action == 3) {
						// The sub-menu starts at this menu's width and the absolute y of the
						// picked row, so it opens next to the row that was picked.
						int startX = thiz.getFrameContainer().getW();
						doHotKeyMainMenu(gWidget.getEventType(), startX, gWidget.getAbsY());
					} else if (action == 2) {
						// 退出
						thiz.close();
					}

					return;
				} else if (subType == 122) {
					if (parentUI == null) {
						return;
					}

					if (action == 2) {
						thiz.close();

						return;
					}

					// Case 1 opens the job picker and case 2 the raiders key menu, both on the
					// parent's raiders data. These returns leave the hot menu open under them,
					// while other ids break and may reach the final close.
					int eventType = gWidget.getEventType();
					switch (eventType) {
					case 1:
						// 选择职业
						PlayerRaiders.doPlayerraidersSelectJob(parentUI, parentUI.getUIObject().getPlayerraiders(),
								gWidget);
						return;

					case 2:
						PlayerRaiders.doPlayerraidersKeyMenu(parentUI, parentUI.getUIObject().getPlayerraiders(),
								gWidget);
						return;

					default:
						break;
					}
				} else if (subType == 99) {
					if (parentUI == null) {
						return;
					}

					if (action == 2) {
						thiz.close();

						return;
					}

					int eventType = gWidget.getEventType();
					switch (eventType) {
					case 1:// 挑选类型
						InfoData.doRankSelectType(parentUI, parentUI.getUIObject().getInfoData(), gWidget);
						return;
					case 2:// 挑选子类型
						InfoData.doRankSelectSubType(parentUI, parentUI.getUIObject().getInfoData(), gWidget);
						return;
					case 3:
						// Case 3 breaks out of the switch instead of returning. With action 0 it
						// then falls through the action-0 chain, which has no branch for 99, and
						// ends at the final close.
						UIAction.doRankEvent(parentUI, 20206);
						break;
					default:
						break;
					}
				} else if (subType == 110) {
					if (parentUI == null) {
						return;
					}

					if (action == 2) {
						thiz.close();

						return;
					}

					int eventTypeid = gWidget.getEventType();
					// Every lottery event id (11307, 20905 or 20910) goes to one handler, and on
					// action 0 the menu is then closed below.
					UIAction.doLotteryDraw(parentUI, eventTypeid);
				} else if (subType == 109) {
					if (parentUI == null) {
						return;
					}

					if (action == 2) {
						thiz.close();

						return;
					}

					// Case 1 runs the accept-info action and falls through to the close on action
					// 0. Cases 2 and 3 open filter pickers and return, leaving this menu open.
					int eventType = gWidget.getEventType();
					switch (eventType) {
					case 1:
						ListPlayer.doMasterListAcceptInfo(parentUI);
						break;
					case 2:
						// 选择职业
						ListPlayer.doMasterSelectJob(parentUI, parentUI.getUIObject().getListPlayer(), gWidget);
						return;
					case 3:
						// 选择状态
						ListPlayer.doMasterSelectStatus(parentUI, parentUI.getUIObject().getListPlayer(), gWidget);
						return;
					default:
						break;
					}
				} else if (subType == 101) {
					if (parentUI == null) {
						return;
					}

					if (action == 2) {
						thiz.close();

						return;
					}

					int eventType = gWidget.getEventType();
					switch (eventType) {
					case 1:
						// 选择职业
						ListPlayer.doActorSelectJob(parentUI, parentUI.getUIObject().getListPlayer(), gWidget);
						return;
					case 2:
						ListPlayer.doActorSelectSex(parentUI, parentUI.getUIObject().getListPlayer(), gWidget);
						return;
					case 3:
						ListPlayer.doActorSelectSort(parentUI, parentUI.getUIObject().getListPlayer(), gWidget);
						return;
					case 4:
						UIAction.doActorBuyEvent(parentUI, 20413);
						break;
					default:
						break;
					}
				} else if (subType == 105) {
					if (parentUI == null) {
						return;
					}

					if (action == 2) {
						thiz.close();

						return;
					}

					// Ids 15003 to 15005 open pickers placed under the picked row's widget. 15006
					// opens the name form and, on action 0, the menu then closes.
					int eventType = gWidget.getEventType();
					switch (eventType) {
					case 15003:
						gotoGoodNewSelectGrade(parentUI, gWidget);
						return;
					case 15004:
						gotoGoodNewSelectLevel(parentUI, gWidget);
						return;
					case 15005:
						gotoGoodNewSelectType(parentUI, gWidget);
						return;
					case 15006:
						gotoGoodSelectName(parentUI);
						break;
					default:
						break;
					}
				}

				// From here on, sub-types act only on action 0. Other actions leave the menu as it
				// is.
				if (action == 0) {
					if (subType == 100) {
						// A missing value, UIObject, bound player or parent ends the method
						// without closing the menu.
						if (!(object instanceof Integer) || uiObj == null || uiObj.getListPlayer() == null
								|| parentUI == null) {
							return;
						}

						ListPlayer.doActorSellMyMenuAction(parentUI, uiObj.getListPlayer(), (Integer) object);
					} else if (subType == 102) { // 成就事件
						if (parentUI == null) {
							return;
						}

						int eventType = gWidget.getEventType();
						UIAction.doSeeAchieveEvent(parentUI, eventType);
					} else if (subType == 97) {
						if (!(object instanceof Integer)) {
							return;
						}

						UIAction.doWarUnionEvent(parentUI, (Integer) object);
					} else if (subType == 94 || subType == 95 || subType == 96) {
						if (!(object instanceof Integer)) {
							return;
						}

						UIAction.doWarArmyEvent(parentUI, (Integer) object);
					} else if (subType == 91) {
						if (!(object instanceof Integer)) {
							return;
						}

						UIAction.doCountryWarEvent(parentUI, (Integer) object);
					} else if (subType == 92) {
						if (!(object instanceof Integer)) {
							return;
						}

						UIAction.doCountryWarArmyListEvent(parentUI, (Integer) object);
					} else if (subType == 93) {// 国战事件
						if (!(object instanceof Integer)) {
							return;
						}

						UIAction.doCountryWarCommandEvent(parentUI, (Integer) object);
					} else if (subType == 90) {
						if (!(object instanceof Integer) || uiObj == null) {
							return;
						}

						UIAction.doPhotoAlbumsListEvent(parentUI, (Integer) object, uiObj.getModel());
					} else if (subType == 89) {
						if (!(object instanceof Integer)) {
							return;
						}
						doKeyCreateCardEvent((Integer) object, parentUI);

					} else if (subType == 87) {
						if (!(object instanceof Integer)) {
							return;
						}

						thiz.close();
						UIAction.doMenuButton(((Integer) object).intValue());
					} else if (subType == 86) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}

						UIAction.doCountryAssignMemberEvent((Integer) object, parentUI);
					} else if (subType == 85) {// 国家活动事件
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}

						UIAction.doCountryMissionEvent((Integer) object, parentUI);
					} else if (subType == 80 || subType == 81 || subType == 82 || subType == 83 || subType == 84) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}

						// Only the member menu (82) and the mission menu (83) pass an extra
						// object, the bound ListPlayer or the UIObject's raw object. The others
						// pass null.
						Object obj = null;
						if (subType == 82 && uiObj != null) {
							obj = uiObj.getListPlayer();
						} else if (subType == 83 && uiObj != null) {
							obj = uiObj.object;
						}
						UIAction.doCountryInfoEvent((Integer) object, parentUI, obj);
					} else if (subType == 68 || subType == 69 || subType == 70) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}

						Country lCountry = null;
						if (uiObj != null) {
							lCountry = uiObj.getCountry();
						}
						UIAction.doCountryStatusEvent((Integer) object, parentUI, lCountry);
					} else if (subType == 67) {
						if (!(object instanceof Integer) || parentUI == null || uiObj == null) {
							return;
						}
						// Event 7 moves to stage 5 through GameWorld.changeStage, 4 deletes or
						// restores the bound character, and 902 and 903 turn the page. These are
						// the small ids that gotoPlayerListMenu stores.
						int playerlistCmd = (Integer) object;
						if (playerlistCmd == 7) {
							GameWorld.changeStage(5);
						} else if (playerlistCmd == 4) {
							// 删除玩家列表
							UIAction.doPlayerListDelete(parentUI, uiObj.getListPlayer());
						} else if (playerlistCmd == 902 || playerlistCmd == 903) {
							// 上下翻页
							UIAction.processPlayerChangePageAction(parentUI, playerlistCmd);
						}
					} else if (subType == 66) {
						if (!(object instanceof Integer) || uiObj == null || parentUI == null) {
							return;
						}
						City.doCityMenuButton((Integer) object, uiObj.getCity(), parentUI);
					} else if (subType == 65) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.doMenuButton(parentUI, ((Integer) object).intValue());
					} else if (subType == 64) {
						if (!(object instanceof Integer) || uiObj == null || parentUI == null) {
							return;
						}
						UIAction.doMenuButton(parentUI, ((Integer) object).intValue(), uiObj.getModel());
					} else if (subType == 63) {
						if (!(object instanceof Integer) || uiObj == null) {
							return;
						}
						ShopItem.doGoodMenuButton(parentUI, uiObj.getItem(), (Integer) object);
					} else if (subType == 62) {
						if (!(object instanceof Integer) || uiObj == null || parentUI == null) {
							return;
						}
						ShopItem.doGoodMenuButton(parentUI, uiObj.getItem(), (Integer) object);
					} else if (subType == 61) {
						if (!(object instanceof Integer)) {
							return;
						}
						UIHandler.createKeyGoodListUI((byte) 1, (Integer) object, null, null);
					} else if (subType == 107) {
						if (!(object instanceof Integer) && parentUI != null) {
							return;
						}
						// 更新数据
						UIHandler.updateDataToKeyNewGoodListUI((byte) 1, (Integer) object, null, parentUI);
					} else if (subType == 60) {
						if (!(object instanceof Integer)) {
							return;
						}
						UIHandler.createKeyGoodTypeUI(60,
								(Vector) ShopItem.doGoodsPurchaseTypeListMsg((Integer) object)[0], false);
					} else if (subType == 106) {
						if (!(object instanceof Integer) && parentUI != null) {
							return;
						}
						// 更新数据
						UIHandler.updateDataToGoodNewTypeUI(parentUI, 60,
								(Vector) ShopItem.doGoodsPurchaseTypeListMsg((Integer) object)[0]);
					} else if (subType == 59) {
						if (!(object instanceof Integer) || parentUI == null || uiObj == null) {
							return;
						}
						Achieve.doEventAchieveList((Integer) object, uiObj.getAchieve(), parentUI);
					} else if (subType == 58) {
						if (!(object instanceof Integer) || uiObj == null || uiObj.getEscort() == null) {
							return;
						}
						Escort.doEventEscortRobList((Integer) object, uiObj.getEscort());
					} else if (subType == 57) {
						if (!(object instanceof Integer) || uiObj == null || uiObj.getEscort() == null) {
							return;
						}
						Escort.doEventEscort((Integer) object, uiObj.getEscort(), -1);
					} else if (subType == 55) {
						if (object instanceof Integer) {
							int menuEvent = (Integer) object;
							doGoodMainMenu(menuEvent);
						}
						return;
					} else if (subType == 52 || subType == 88) {
						if (!(object instanceof Integer) || uiObj == null) {
							return;
						}
						Photo photo = uiObj.getPhoto();
						int photoCmdID = (Integer) object;
						// Only the delete command 11029 acts on the photo bound to this menu.
						// Every other command uses the photo held by the parent screen's UIObject.
						if (photoCmdID != 11029) {
							photo = parentUI.getUIObject().getPhoto();
						}
						Photo.doMenuButton(parentUI, photoCmdID, photo, uiObj.getModel());
					} else if (subType == 51 || subType == 120) { // 宠物建筑
						if (!(object instanceof Integer) || uiObj == null || parentUI == null) {
							return;
						}
						UIAction.doMerPetMenuButton(uiObj.getModel(), parentUI, (Integer) object);
					} else if (subType == 121) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.processPetCompostieDataLayer(parentUI, (Integer) object);
					} else if (subType == 53) {
						if (parentUI == null || uiObj == null || !(object instanceof Integer)) {
							return;
						}
						// A positive id is folded into the stored setting bits by
						// UIHandler.setSettingIndex and written back to the parent's UIObject. The
						// parent then gets action 119. Zero or -1 changes nothing, the same rule
						// as the area window of sub-type 18.
						int settingIndex = (Integer) object;
						int intVal = uiObj.intValue1;
						if (settingIndex > 0) {
							intVal = UIHandler.setSettingIndex(intVal, settingIndex);
							parentUI.getUIObject().intValue1 = intVal;
							parentUI.notifyLayerAction(119);
						}
					} else if (subType == 54) {
						if (parentUI == null || uiObj == null || !(object instanceof Integer)) {
							return;
						}
						Mail mail = uiObj.getMail();
						Item item = uiObj.getItem();
						int mailEventID = (Integer) object;
						Mail.doMenuButton(parentUI, mail, item, mailEventID);
					} else if (subType == 111) {
						if (parentUI == null || uiObj == null || !(object instanceof Integer)) {
							return;
						}
						Mail mail = uiObj.getMail();
						int mailEventID = (Integer) object;
						Mail.doMenuButton(parentUI, mail, null, mailEventID);
					} else if (subType == 115) {
						if (parentUI == null || !(object instanceof Integer)) {
							return;
						}
						int mailEventID = (Integer) object;
						UIAction.doMailListLayer(parentUI, mailEventID);
					} else if (subType == 56) {
						// The type picker of gotoGoodSelectType stores Byte values, so this branch
						// checks for Byte. The chosen type is kept on the search screen's widget
						// 15005 and the screen is refreshed from it.
						if (!(object instanceof Byte) || parentUI == null) {
							return;
						}
						parentUI.getGWidgetByEventType(15005).setObj(object);
						UIHandler.updateDataToKeyGoodSearchUI(parentUI);
					} else if (subType == 98) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.doTeamBossEvent(parentUI, (Integer) object);
					} else if (subType == 119) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.doCountryBossEvent(parentUI, (Integer) object);
					} else if (subType == 116 || subType == 117) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.doSkyArenaEvent(parentUI, (Integer) object);
					} else if (subType == 103) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.doArenaEvent(parentUI, (Integer) object);
					} else if (subType == 113 || subType == 114) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.doArenaEvent(parentUI, (Integer) object);
					} else if (subType == 104) {
						if (parentUI == null) {
							return;
						}
						// This branch reads the row's own event id, 8407 to 8409 from
						// gotoPhotoAlbumsMenu, instead of the vector entry.
						int eventID = gWidget.getEventType();
						Photo.doChangePhotoAlbumList(parentUI, eventID);
					} else if (subType == 112) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.processPayDescribeLayer(parentUI, (Integer) object);
					} else if (subType == 118) {
						if (!(object instanceof Integer) || parentUI == null) {
							return;
						}
						UIAction.processOpenVipLayer(parentUI, (Integer) object);
					} else if (subType == 123) {
						if (parentUI == null) {
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processFurnaceLayer(parentUI, (Integer) object);
					} else if (subType == 124) {
						if (parentUI == null) {
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processFurnaceItemListLayer(parentUI, (Integer) object);
					} else if (subType == 125) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processChatUpLayer(parentUI, (Integer) object);
						thiz.close();
					} else if (subType == 126) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processOnLineReWardLayer(parentUI, (Integer) object);
					} else if (subType == 127) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processPetGuideLayer(parentUI, (Integer) object);
						thiz.close();
					} else if (subType == 128) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processMountGuideLayer(parentUI, (Integer) object);
						thiz.close();
					} else if (subType == 129) {

						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processPetEvolveLayer(parentUI, (Integer) object);
						thiz.close();

					} else if (subType == 130) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processAutoSellLayer(parentUI, (Integer) object);
						thiz.close();
					} else if (subType == 131) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processChangeActivityLayer(parentUI, (Integer) object);
						thiz.close();
					} else if (subType == 132) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processEnchantLayer(parentUI, (Integer) object);

						thiz.close();
					} else if (subType == 133) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processNewArenaLayer(parentUI, (Integer) object);

						thiz.close();
					} else if (subType == 134) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processNewArenaRankLayer(parentUI, (Integer) object);

						thiz.close();
					} else if (subType == 135) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processNewArenaRewardLayer(parentUI, (Integer) object);

						thiz.close();

					} else if (subType == 136) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processIdentifyLayer(parentUI, (Integer) object);

						thiz.close();
					} else if (subType == 137) {
						if (parentUI == null) {
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processCostRewardLayer(parentUI, (Integer) object);

						thiz.close();
					}

					// Any branch of the action-0 chain that does not return ends here, so the menu
					// closes after its command. Hot-menu branches above that break out of their
					// switch also reach this close when the action is 0.
					thiz.close();
				}
			}
		}
	}


	/**
	 * Handles text windows with a menu, UI types 15 and 40. Only action 0 does anything, and each
	 * handled pick closes the window unless the skill branch keeps it open.
	 */
	private final void processAreaMessageWinLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			if (actionType == 0) {
				UIHandler parentUI = uiHandler.getParent();
				UIObject uiObj = uiHandler.getUIObject();
				if (uiObj == null) return;
				GWindow menuWindow = (GWindow) uiHandler.getGWidgetByEventType(2);
				if (menuWindow == null) return;
				int focusIndex = menuWindow.focusIndex;
				// The window's object is the event vector given at creation. An index outside it
				// returns, and a null entry closes the window.
				Vector eventList = (Vector) menuWindow.getObj();
				if (Tool.isArrayIndexOutOfBounds(focusIndex, eventList)) return;
				if (eventList.elementAt(focusIndex) == null) {
					uiHandler.close();
					return;
				}
				// Entries must be Integer here. Windows whose object is an item, such as those of
				// gotoShopMenu, use UIAction's listener and never reach this point.
				int menuEvent = ((Integer) eventList.elementAt(focusIndex)).intValue();
				int subType = uiHandler.getSubType();
				// Sub-type 18 applies a positive setting id exactly like sub-type 53 in the
				// choice-menu dispatcher.
				if (subType == 18) {
					if (parentUI == null || uiObj == null) return;
					int setEvent = menuEvent;
					int setting = uiObj.intValue1;
					if (setEvent > 0) {
						setting = UIHandler.setSettingIndex(setting, setEvent);
						parentUI.getUIObject().intValue1 = setting;
						parentUI.notifyLayerAction(119);
					}
				} else if (subType == 5) {
					// When Skill.doMenuButton reports success, the same window is refreshed
					// through gotoSkillShopMenu with isInit false and stays open for the next
					// learn, because of the early return.
					if (Skill.doMenuButton(uiHandler, uiObj.getPlayer(), uiObj.getSkill(), menuEvent)) {
						KeyUIAction.gotoSkillShopMenu(uiHandler, uiObj.getPlayer(), uiObj.getSkill(), false);
						return;
					}
				} else if (subType == 12) {
					ShopItem.doGoodMenuButton(parentUI, uiObj.getItem(), menuEvent);
				} else if (subType == 11) {
					UIAction.doItemMenuButton(parentUI, menuEvent, uiObj.getItem());
				} else if (subType == 6) {
					// nothing to do for this sub type, the window is just closed
				} else if (subType == 8) {
					ShopItem.doGoodMenuButton(parentUI, uiObj.getItem(), menuEvent);
				} else if (subType == 62 || subType == 61) {
					if (uiObj == null || parentUI == null) return;
					ShopItem.doGoodMenuButton(parentUI, uiObj.getItem(), menuEvent);
				} else if (subType == 108) {
					if (uiObj == null || parentUI == null) return;
					Photo.doMenuButton(parentUI, menuEvent, parentUI.getUIObject().getPhoto(), uiObj.getModel());
				}
				uiHandler.close();
			}
		}
	}

	@Override
	public void processLayerAction(UIHandler uiHandler, int actionType) {
		// Routes by UI type: 16 is the object choice menu, 15 and 40 are text windows, and 67, 150
		// to 155 are the stall, trade and team screens. Other types are ignored.
		switch (uiHandler.getType()) {
			case 16:
				processObjectChoiceMenuAction(uiHandler, actionType);
				break;
			case 15:
			case 40:
				processAreaMessageWinLayer(uiHandler, actionType);
				break;
			case 67:
				processKeyStallLayer(uiHandler, actionType);
				break;
			case 155:
				processKeyCreateCardLayer(uiHandler, actionType);
				break;
			case 150:
				processKeyGoodSearchLayer(uiHandler, actionType);
				break;
			case 151:
				processKeyGoodListLayer(uiHandler, actionType);
				break;
			case 153:
				processKeyGoodTypeLayer(uiHandler, actionType);
				break;
			case 152:
				processKeyGoodMyLayer(uiHandler, actionType);
				break;
			case 154:
				processKeyTeamLayer(uiHandler, actionType);
				break;
		}
	}

	@Override
	public void processLayerClose(UIHandler uiHandler) {
		// Closing a layer has no side effects beyond UIHandler.close. Cleanup such as the stall's
		// list reset happens only through the stall's own leave actions.
		uiHandler.close();
	}

	private void processKeyCreateCardLayer(UIHandler uiHandler, int actionType) {
		// Action 0 on the card screen opens the card menu (sub-type 89), whose picks come back
		// through doKeyCreateCardEvent.
		if (actionType == 0) {
			gotoCreateCardMenu(uiHandler);
		}
	}

	/**
	 * 处理产生的名片按钮动作
	 */
	public static void doKeyCreateCardEvent(int eventType, UIHandler uiHandler) {
		// Needs a UIObject on the card screen with a PlayerCard, and returns quietly without one.
		// The player passed on is whatever that UIObject holds.
		if (uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) return;
			PlayerCard card = uiObj.getPlayerCard();
			if (card == null) return;
			switch (eventType) {
				case 11036:
					UIAction.doMenuButton(uiHandler, eventType, uiObj.getPlayer());
					break;
				case 11037:
					// The card view opens only when generation reports success. A false result
					// leaves the screen as it was.
					boolean flag = card.doPlayerCardGenerate();
					if (flag) UIHandler.createPlayerCardUI(uiObj.getPlayer(), card);
					break;
				case 11170:
					card.doChangeTitle(uiHandler);
					break;
				case 11171:
					card.doChangeBG(uiHandler);
					break;
				case 11172:
					card.doChangeSytle(uiHandler);
					break;
				case 11173:
					card.doEnterSignModify(uiHandler);
					break;
			}
		}
	}

	/**
	 * Stall screen with four modes chosen by sub-type: 1 and 4 are the stall, 2 is the resolve
	 * view, 3 is enchanting. It needs a UIObject holding a player.
	 */
	private void processKeyStallLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			int subType = uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) return;
			Player player = uiObj.getPlayer();
			if (player == null) return;
			// A tap (or the select key) on the stall button is its action, 6.
			GWidget actionGWidget = uiHandler.getActionGWidget();
			// Action 0 on the stall's left soft-key widget is rewritten to 6, so a tap on that
			// button behaves like the soft key itself.
			if (actionType == 0 && actionGWidget != null
					&& actionGWidget.getEventType() == UIHandler.EVENT_KEY_STALL_LEFT_SOFT) {
				actionType = 6;
			}
			// Actions 50 and 150 only refresh the screen's data from the player.
			if (actionType == 50 || actionType == 150) {
				UIHandler.updateDataToKeyStallUI(uiHandler, false);
			} else if (actionType == 1 || actionType == 14) {
				PlayerBag.clearBagAllItemStatus(player, 0);
				PlayerBag.clearBagAllItemStatus(player, 3);
				if (!player.isShopMode()) GameWorld.shopList = null;
				GameWorld.tempList = null;
				GameWorld.tempEnChantList = null;
				uiHandler.close();
			} else if (actionType == 6) {
				if (subType == 1) {
					if (player.isShopMode()) {
						gotoStallEndMenu(uiHandler);
					} else {
						UIAction.doMenuButton(uiHandler, 11234);
					}
				} else if (subType == 2) {
					GameWorld.doItemIntegral_1(uiHandler);
				} else if (subType == 3) {
					Enchant.doItemEnChant(uiHandler, (byte) 1);
				} else if (subType == 4) {
					if (player.isShopMode()) {
						gotoStallEndMenu(uiHandler);
					} else {
						UIAction.doMenuButton(uiHandler, 11234);
					}
				}
			} else if (actionType == 0) {
				// The item slot comes from the tapped widget when it sits in the upper window (41)
				// or the bag window (34). Otherwise it comes from whichever of the two windows
				// currently takes keys, checking the upper one first.
				GWindow upWindow = uiHandler.getGWindowByEventType(41);
				GWindow bagWindow = uiHandler.getGWindowByEventType(34);
				GWidget focusGWidget = null;
				// The tapped (or key-focused) slot of either window is the one acted on.
				if (actionGWidget != null && (actionGWidget.getParentWindow() == upWindow
						|| actionGWidget.getParentWindow() == bagWindow)) {
					focusGWidget = actionGWidget;
				} else if (upWindow.canCatchKey()) {
					focusGWidget = upWindow.focusWidget;
				} else if (bagWindow.canCatchKey()) {
					focusGWidget = bagWindow.focusWidget;
				}
				if (focusGWidget != null) {
					Item item = (Item) focusGWidget.getObj();
					if (item == null) return;
					// The pop menu has the same structure in every mode. Only its action label
					// differs: text 117 for modes 1 and 4, text 159 for mode 2, and the enchant
					// label for mode 3.
					if (subType == 1) {
						UIAction.createPlayerEquipPopMenu(uiHandler, item, focusGWidget.getParentWindow().getEventType(), GameText.getText(117));
					} else if (subType == 2) {
						UIAction.createPlayerEquipPopMenu(uiHandler, item, focusGWidget.getParentWindow().getEventType(), GameText.getText(159));
					} else if (subType == 3) {
						UIAction.createPlayerEquipPopMenu(uiHandler, item, focusGWidget.getParentWindow().getEventType(), "附魔");
					} else if (subType == 4) {
						UIAction.createPlayerEquipPopMenu(uiHandler, item, focusGWidget.getParentWindow().getEventType(), GameText.getText(117));
					}
				}
			}
		}
	}

	/**
	 * End-stall menu under sub-type 65. The dispatcher runs 11235 or 11236 through
	 * UIAction.doMenuButton with the stall screen as parent.
	 */
	private void gotoStallEndMenu(UIHandler parentUI) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "结束摆摊", eventList, 11235);
		Tool.addChoiceMenu(menuList, "销售记录", eventList, 11236);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
		String[] choices = Tool.getStringArrayByVector(menuList);
		UIHandler.createChoiceMenu(choices, eventList, Utilities.getMenuWidth(choices) + 40, KeyUIAction.getUIActionInstance(), (short) 65, parentUI);
	}

	/**
	 * Team screen. Action 116 refreshes with true and closes the screen once the player no longer
	 * has a team. Actions 4 and 5 refresh with false.
	 */
	private void processKeyTeamLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			// Refreshing before the team check lets the last data be applied even when the screen
			// is about to close.
			if (actionType == 116) {
				UIHandler.updateDataToKeyTeamUI(uiHandler, true);
				if (!GameWorld.myPlayer.isPlayerTeam()) {
					uiHandler.close();
				}
			} else if (actionType == 4 || actionType == 5) {
				UIHandler.updateDataToKeyTeamUI(uiHandler, false);
			} else if (actionType == 0) {
				GWindow listWindow = uiHandler.getGWindowByEventType(15401);
				if (listWindow != null) {
					if (listWindow.focusWidget != null) {
						Model model = (Model) listWindow.focusWidget.getObj();
						gotoTeamMenu(model, uiHandler);
					}
				}
			}
		}
	}

	/**
	 * Team member menu under sub-type 64. The bound model is passed with the event to
	 * UIAction.doMenuButton. GameWorld.myPlayer must exist.
	 */
	private static void gotoTeamMenu(Model model, UIHandler parentUI) {
		if (model != null) {
			boolean isLeader = GameWorld.myPlayer.isLeader();
			Vector menuList = new Vector();
			Vector eventList = new Vector();
			Tool.addChoiceMenu(menuList, "详细", eventList, 11010);
			if (isLeader) {
				Tool.addChoiceMenu(menuList, "解散", eventList, 11012);
				Tool.addChoiceMenu(menuList, "踢人", eventList, 11014);
				Tool.addChoiceMenu(menuList, "提升队长", eventList, 11015);
			} else {
				Tool.addChoiceMenu(menuList, "离开队伍", eventList, 11013);
			}
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
			String[] choices = Tool.getStringArrayByVector(menuList);
			UIHandler choiceUI = UIHandler.createChoiceMenu(choices, eventList, Utilities.getMenuWidth(choices) + 40, KeyUIAction.getUIActionInstance(), (short) 64, parentUI);
			UIObject.getUIObj(choiceUI).setModel(model);
		}
	}

	/**
	 * My-orders screen. Actions 2 and 3 refresh the list. Action 0 on a focused order opens its
	 * menu, and a null order opens nothing.
	 */
	private void processKeyGoodMyLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			if (actionType == 2 || actionType == 3) {
				UIHandler.updateDataToGoodsPurchase(uiHandler, false);
			} else {
				GWindow listWindow = uiHandler.getGWindowByEventType(6825);
				if (listWindow != null && listWindow.focusWidget != null) {
					Item item = (Item) listWindow.focusWidget.getObj();
					if (actionType == 0) {
						gotoGoodMyMenu(uiHandler, item);
					}
				}
			}
		}
	}

	/**
	 * Order type screen. Every action, including paging and back, needs a focused row in the
	 * window of event 15301, because the checks sit inside that condition.
	 */
	private void processKeyGoodTypeLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			GWindow listWindow = uiHandler.getGWindowByEventType(15301);
			// A null item from the focused row is passed on as is, so the order menu still opens,
			// with only the paging and cancel entries.
			if (listWindow != null && listWindow.focusWidget != null) {
				Item item = (Item) listWindow.focusWidget.getObj();
				if (actionType == 19) {
					ShopItem.doGoodPublishOrder(item, uiHandler);
				} else if (actionType == 0) {
					gotoGoodOrderMenu(uiHandler, item);
				} else if (actionType == 6) {
					gotoGoodNewTypeMenu(uiHandler, (byte) 106, null);
				} else if (actionType == 2 || actionType == 3) {
					uiHandler.getUIObject().doUpAndDownPageAction(actionType);
				} else if (actionType == 1) {
					// Going back first gives the parent action 50 and then closes this screen.
					if (uiHandler.getParent() != null) uiHandler.getParent().notifyLayerAction(50);
					uiHandler.close();
				}
			}
		}
	}

	/**
	 * Goods list screen, sub-type 0 for search results and 1 for the supply list. It needs a
	 * UIObject as its object.
	 */
	private void processKeyGoodListLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			int subType = uiHandler.getSubType();
			UIObject uiObj = (UIObject) uiHandler.getObj();
			if (uiObj != null) {
				if (actionType == 1) {
					if (uiHandler.getParent() != null) uiHandler.getParent().notifyLayerAction(50);
					uiHandler.close();
				} else {
					// Action 6 opens the new search hot menu in sub-type 0, and the type picker of
					// sub-type 107 in sub-type 1. Action 16 runs the name search. Both still
					// continue to the focus checks below.
					if (actionType == 6) {
						if (subType == 0) {
							processKeyGoodNewSearchLayer(uiHandler);
						} else if (subType == 1) {
							gotoGoodNewTypeMenu(uiHandler, (byte) 107, null);
						}
					} else if (actionType == 16) {
						UIAction.processGoodsSearchName(uiHandler);
					}
					GWindow listWindow = uiHandler.getGWindowByEventType(15101);
					// Paging and item actions need a focused row in the window of event 15101.
					if (listWindow == null || listWindow.focusWidget == null) return;
					if (actionType == 113) {
						uiObj.doRequestPageUpdate();
					} else if (!uiObj.doUpAndDownPageAction(actionType) && actionType == 0) {
						Item item = (Item) listWindow.focusWidget.getObj();
						if (item == null) return;
						if (subType == 0) {
							Vector menuList = new Vector();
							Vector eventList = new Vector();
							Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
							Tool.addChoiceMenu(menuList, "购买", eventList, 11120);
							if (item.isPetType()) Tool.addChoiceMenu(menuList, "详情", eventList, 11105);
							// a first window is built only to measure the text width, then replaced
							UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, this, (byte) 12, uiHandler);
							String strInfo = item.getItemInfo(infoUI.getFrameContainer().getW() - 14);
							UIHandler.deleteUI(infoUI);
							UIObject.getUIObj(UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), eventList, this, (byte) 12, uiHandler)).setItem(item);
						} else if (subType == 1) {
							// In the supply list the item menu uses event 11124 for its supply
							// entry.
							gotoGoodSupplyMenu(uiHandler, item, 11124);
						}
					}
				}
			}
		}
	}

	/**
	 * Trade search screen. Action 16 runs the name search, and action 0 acts on the focused search
	 * field in the window of event 15001.
	 */
	private void processKeyGoodSearchLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			if (actionType == 16) {
				UIAction.processGoodsSearchName(uiHandler);
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(15001);
			if (listWindow != null) {
				// The focused widget is read without a null check, so the search window must
				// always have a focused field.
				int focusEvent = listWindow.focusWidget.getEventType();
				if (actionType == 0) {
					doKeyGoodSearchEvent(uiHandler, focusEvent);
				}
			}
		}
	}

	/**
	 * 15003 to 15006 open the grade, level and type pickers and the name form. 15002 runs the
	 * search with the screen's current field values.
	 */
	public static void doKeyGoodSearchEvent(UIHandler uiHandler, int eventID) {
		if (uiHandler != null) {
			switch (eventID) {
				case 15003:
					gotoGoodSelectGrade(uiHandler);
					break;
				case 15004:
					gotoGoodSelectLevel(uiHandler);
					break;
				case 15005:
					gotoGoodSelectType(uiHandler);
					break;
				case 15006:
					gotoGoodSelectName(uiHandler);
					break;
				case 15002:
					// Status flag 1024 on the search screen is passed to
					// ShopItem.getGoodsFindDataByUI. The result opens the list screen in sub-type
					// 0 with event -1.
					Object[] parentObj = ShopItem.getGoodsFindDataByUI(uiHandler, uiHandler.isStatusFlag(1024));
					UIHandler.createKeyGoodListUI((byte) 0, -1, parentObj, null);
					break;
			}
		}
	}

	/**
	 * Search hot menu under sub-type 105. The dispatcher maps 15003 to 15005 to pickers placed
	 * below the picked row, and 15006 to the name form.
	 */
	public static void processKeyGoodNewSearchLayer(UIHandler parentUI) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Tool.addChoiceMenu(menuList, "类型", eventList, 15005, keyList, -1);
		Tool.addChoiceMenu(menuList, "品质", eventList, 15003, keyList, -1);
		Tool.addChoiceMenu(menuList, "等级", eventList, 15004, keyList, -1);
		Tool.addChoiceMenu(menuList, "搜索", eventList, 15006, keyList, -1);
		String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
		int[] KEY_MAIN_EVENT = Tool.getIntArrayByVector(eventList);
		int[] KEY_MAIN_HOT = Tool.getIntArrayByVector(keyList);
		UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 105, parentUI, KeyUIAction.getUIActionInstance(), eventList);
	}

	/**
	 * Grade picker placed under a widget. The Byte grades in objList become the menu's object
	 * vector, so the pick arrives at UIAction (sub-type 13) as a Byte.
	 */
	public static void gotoGoodNewSelectGrade(UIHandler parentUI, GWidget actionGWidget) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Vector objList = new Vector();
		byte grade = 0;
		for (int index = 0; index < Define.gradeGoods.length; index++) {
			grade = Define.gradeGoods[index];
			objList.addElement(new Byte(grade));
			eventList.addElement(new Integer(grade));
			menuList.addElement(Define.getGradeString(grade, false));
		}
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		int getWidth = Utilities.getMenuWidth(menuStr) + 20;
		int maxWinHeight = -1;
		// A maximum window height of -1 is passed, and the width is the label width plus 20,
		// narrower than the usual 40 margin.
		UIHandler ui = UIHandler.createChoiceMenu(menuStr, objList, getWidth, UIAction.getUIActionInstance(), (short) 13, parentUI, maxWinHeight);
		if (ui != null) {
			GContainer frameContainer = ui.getFrameContainer();
			if (frameContainer == null || actionGWidget == null) return;
			// The menu's top-left goes to the widget's left edge and 5 pixels above its bottom
			// edge. For example, a widget at y 100 and height 20 puts the menu at y 115. Without a
			// widget the menu keeps its default place.
			frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY()+actionGWidget.getH() - 5);
		}
	}

	/**
	 * Level picker with the same placement. Its objects are Byte indices 0 to n-1 into
	 * Define.goodsLevelText, and it uses UIAction sub-type 14.
	 */
	public static void gotoGoodNewSelectLevel(UIHandler parentUI, GWidget actionGWidget) {
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Vector objList = new Vector();
		String[] menuStr = Define.goodsLevelText;
		for (int i = 0; i < menuStr.length; i++) {
			eventList.addElement(new Integer((byte) i));
			objList.addElement(new Byte((byte) i));
		}
		int getWidth = Utilities.getMenuWidth(menuStr) + 20;
		int maxWinHeight = -1;
		UIHandler ui = UIHandler.createChoiceMenu(menuStr, objList, getWidth, UIAction.getUIActionInstance(), (short) 14, parentUI, maxWinHeight);
		if (ui != null) {
			GContainer frameContainer = ui.getFrameContainer();
			if (frameContainer == null || actionGWidget == null) return;
			frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
		}
	}

	/**
	 * Type picker with the same placement. It stores Byte indices into Define.goodsTypeText and
	 * uses UIAction sub-type 41.
	 */
	public static void gotoGoodNewSelectType(UIHandler parentUI, GWidget actionGWidget) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Vector objList = new Vector();
		String[] menuStr = Define.goodsTypeText;
		for (int i = 0; i < menuStr.length; i++) {
			eventList.addElement(new Integer((byte) i));
			objList.addElement(new Byte((byte) i));
		}
		int getWidth = Utilities.getMenuWidth(menuStr) + 20;
		int maxWinHeight = -1;
		UIHandler ui = UIHandler.createChoiceMenu(menuStr, objList, getWidth, UIAction.getUIActionInstance(), (short) 41, parentUI, maxWinHeight);
		if (ui != null) {
			GContainer frameContainer = ui.getFrameContainer();
			if (frameContainer == null || actionGWidget == null) return;
			frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
		}
	}



  /**
   * 选择等级
   * @param parentUI
   */
  public static void gotoGoodSelectGrade(UIHandler parentUI) {
    // Unplaced grade picker used by the search screen. It stores Byte grades and uses UIAction
    // sub-type 13 with the wider 40-pixel margin.
    Vector<String> menuList = new Vector<String>();
    Vector<Byte> objList = new Vector<Byte>();
    for (int index = 0; index < Define.gradeGoods.length; index++) {
      byte grade = Define.gradeGoods[index];
      objList.addElement(new Byte(grade));
      menuList.addElement(Define.getGradeString(grade, false));
    }
    String[] menuStr = Tool.getStringArrayByVector(menuList);
    UIHandler.createChoiceMenu(menuStr, objList, Utilities.getMenuWidth(menuStr) + 40, UIAction.getUIActionInstance(), (short) 13, parentUI);
  }
  
  /**
   * 选择等级
   * @param parentUI
   */
  public static void gotoGoodSelectLevel(UIHandler parentUI) {
    // Unplaced level picker. Its Byte indices follow the order of Define.goodsLevelText.
    Vector<Byte> objList = new Vector<Byte>();
    String[] menuStr = Define.goodsLevelText;
    for (int level = 0; level < menuStr.length; level++) {
      objList.addElement(new Byte((byte) level));
    }
    UIHandler.createChoiceMenu(menuStr, objList, Utilities.getMenuWidth(menuStr) + 40, UIAction.getUIActionInstance(), (short) 14, parentUI);
  }
  
  /**
   * 选择类型
   * @param parentUI
   */
  public static void gotoGoodSelectType(UIHandler parentUI) {
    // Unlike the placed type picker, this one uses this class's listener and sub-type 56. The
    // dispatcher then stores the picked Byte on the search widget 15005 and refreshes the screen.
    Vector<Byte> objList = new Vector<Byte>();
    String[] menuStr = Define.goodsTypeText;
    for (int i = 0; i < menuStr.length; i++) {
      objList.addElement(new Byte((byte) i));
    } 
    UIHandler.createChoiceMenu(menuStr, objList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 56, parentUI);
  }
  
  /**
   * 选择物品名称
   * @param parentUI
   */
  public static void gotoGoodSelectName(UIHandler parentUI) {
    // The name field's event depends on the parent type: 6802 for types 68 and 207, 15006 for type
    // 150, otherwise -1.
    int opeEvent = -1;
    if (parentUI.getType() == 68 || parentUI.getType() == 207) {
      opeEvent = 6802;
    } else if (parentUI.getType() == 150) {
      opeEvent = 15006;
    }
    // The field's current text seeds the name form, and the form is bound to the parent screen so
    // the result can be written back there.
    String name = UIHandler.getStringByGWidgetEvent(parentUI, opeEvent, false);
    (GameForm.createGoodsNameForm(name)).setUI(parentUI);
  }
  
  /**
   * 物品挂售操作菜单
   * @param parentUI
   * @param item 静态物品
   */
  public static void gotoGoodOpeSellMenu(UIHandler parentUI, Item item, boolean isBackSell) {
    // Sell-or-withdraw text window of sub-type 8, which processAreaMessageWinLayer hands to
    // ShopItem.doGoodMenuButton. isBackSell chooses withdraw (11093) or sell (11092).
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    if (isBackSell) {
      Tool.addChoiceMenu(menuList, "取消挂售", eventList, 11093);
    } else {
      Tool.addChoiceMenu(menuList, "挂售", eventList, 11092);
    }
    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
    // 先创建一个临时窗口以取得可用的文本宽度
    UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 8, parentUI);
    UIHandler.deleteUI(infoUI);
    String strInfo = item.getItemInfo(infoUI.getFrameContainer().getW() - 14);
    (UIObject.getUIObj(UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), eventList, getUIActionInstance(), (byte) 8, parentUI))).setItem(item);
  }
  
  /**
   * 求购新建物品类型菜单
   * @param parentUI
   * @param subType 菜单界面类型
   * @param actionGWidget 菜单显示位置所依附的控件
   */
  public static void gotoGoodNewTypeMenu(UIHandler parentUI, byte subType, GWidget actionGWidget) {
    // Placed purchase-type picker with the caller's sub-type. The four Byte values from
    // Define.purchaseType[1..4] become the menu's object vector, and picks go to UIAction.
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    Vector<String> objNameList = new Vector<String>();
    Vector<Byte> objList = new Vector<Byte>();
    // Indices 1 to 4 give exactly four entries, and index 0 of the Define tables is never used.
    for (int i = 1; i < 5; i++) {
      Tool.addChoiceMenu(menuList, Define.getPurchaseTypeText(i), eventList, Define.getPurchaseType(i));
      byte typeIndex = Define.purchaseType[i];
      objList.addElement(new Byte(typeIndex));
    }
    String menuStr[] = Tool.getStringArrayByVector(menuList);
    int getWidth = Utilities.getMenuWidth(menuStr) + 20;
    // Width is the label width plus 20, and placement follows the same widget rule as the other
    // placed pickers.
    UIHandler ui = UIHandler.createChoiceMenu(menuStr, objList, getWidth, UIAction.getUIActionInstance(), subType, parentUI);
    if (ui != null) {
      GContainer frameContainer = ui.getFrameContainer();
      if(frameContainer!= null && actionGWidget != null) {
        frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
      }
    }
  }
  
  /**
   * 实体动作，创建新求购或新索要类型界面
   * @param parentUI
   * @param subType 菜单界面类型
   */
  public static void gotoGoodTypeMenu(UIHandler parentUI, byte subType) {
    // Purchase-type menu with cancel, handled here under the given sub-type. Sub-type 60 opens the
    // type screen and sub-type 61 the list screen, each fed with the picked type id.
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    for (int i = 1; i < 5; i++) {
      Tool.addChoiceMenu(menuList, Define.getPurchaseTypeText(i), eventList, Define.getPurchaseType(i));
    }
    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
    String menuStr[] = Tool.getStringArrayByVector(menuList);
    UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 80, getUIActionInstance(), subType, parentUI);
  }
  
  /**
   * 交易生意界面物品按订单菜单
   * @param parentUI
   * @param item
   */
  public static void gotoGoodOrderMenu(UIHandler parentUI, Item item) {
    // Order menu under sub-type 62. Both forms bind the item and reach ShopItem.doGoodMenuButton,
    // one through the choice-menu dispatcher and the other through the text-window handler.
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();

    UIHandler choiceUI;
    // With status flag 1024 the parent shows a text window with the item's description. Otherwise
    // it shows a paged choice menu. Publishing (11121) needs an item in both.
    if (parentUI.isStatusFlag(1024)) {
      if (item != null) Tool.addChoiceMenu(menuList, "发布订单" , eventList, 11121);
      Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
      String info = "";
      if (item != null) {
        info = item.getDesc(GameWorld.myPlayer);
      }
      String[] menuStr = Tool.getStringArrayByVector(menuList);
      choiceUI = UIHandler.createAreaMessageWin(info, menuStr, eventList, getUIActionInstance(), (byte) 62, parentUI);
    } else {
      Tool.addChoiceMenu(menuList, GameText.getText(178) , eventList, 902);
      if (item != null) Tool.addChoiceMenu(menuList, "发布订单" , eventList, 11121);
      Tool.addChoiceMenu(menuList, GameText.getText(179) , eventList, 903);
      Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
      String[] menuStr = Tool.getStringArrayByVector(menuList);
      choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 62, parentUI);
    }
    (UIObject.getUIObj(choiceUI)).setItem(item);
  }
  
  /**
   * 交易生意界面物品供应列表菜单
   * @param parentUI
   * @param item
   */
  public static void gotoGoodSupplyMenu(UIHandler parentUI, Item item, int eventID) {
    // Supply window of sub-type 61, listing how many of this item the bag holds above the
    // description. It needs GameWorld.myPlayer.
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    int itemCount = 0;
    StringBuffer sb = new StringBuffer();
    if (item != null) {
      int id = item.id;
      if (GameWorld.myPlayer.bag != null) {
        // The count comes from the bag by item id. A missing bag leaves the count at 0, and then
        // no supply entry is offered.
        itemCount = GameWorld.myPlayer.bag.getItemNumByID(id);
        sb.append("   " + Utilities.manageString("(现有%U个)", itemCount + ""));
      }
      sb.append("\n");
      sb.append(item.getDesc(GameWorld.myPlayer));
    }
    // Supplying needs at least one copy. For example, 0 in the bag gives only the cancel row, and
    // 3 adds the supply entry with the caller's eventID.
    if (item != null && itemCount > 0) {
      Tool.addChoiceMenu(menuList, "供应", eventList, eventID);
    }
    Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
    String[] menuStr = Tool.getStringArrayByVector(menuList);
    (UIObject.getUIObj(UIHandler.createAreaMessageWin(sb.toString(), menuStr, eventList, getUIActionInstance(), (byte) 61, parentUI))).setItem(item);
  }
  
  /**
   * 交易生意界面我的订单菜单
   * @param parentUI
   * @param item
   */
  public static void gotoGoodMyMenu(UIHandler parentUI, Item item) {
    // Own order menu under sub-type 63. It binds the item and offers extract (11122) and cancel
    // order (11123). A null item opens nothing.
    if (item != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, "提取订单", eventList, 11122);
      Tool.addChoiceMenu(menuList, "取消订单", eventList, 11123);
      Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, -1);
      String[] menuStr = Tool.getStringArrayByVector(menuList);
      UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 63, parentUI);
      (UIObject.getUIObj(choiceUI)).setItem(item);
    }
  }
  
  /**
   * 处理物品菜单消息 ，主菜单
   * @param menuEvent 菜单事件
   */
  public static boolean doGoodMainMenu(int menuEvent) {
    // Runs a trade hall command by id and always returns true, even for unknown ids, which do
    // nothing.
    switch (menuEvent) {
    case 11026:
    case 11086:
      // 查询
      UIHandler.createKeyGoodSearchUI(menuEvent == 11026);
      break;
    case 11027:
      // 交易
      UIHandler.createKeyGoodTypeUI(106, (Vector)(ShopItem.doGoodsPurchaseTypeListMsg(1))[0], true);
      break;
    case 11028:
      // 列表
      UIHandler.createKeyGoodListUI((byte) 1, 1, null, null);
      break;
    case 11087:
      // 寄售
      UIHandler.createShopItemUI(ShopItem.doGoodsSellListMsg(), null, 2);
      break;
    case 11088:
      // 生意 
      gotoGoodTypeMenu(null, (byte) 61);
      break;
    case 11089:
      // 锦囊
      UIHandler.createBagOperateUI((byte) 1, null, null);
      break;
    case 11090:
      // 求购或索要
      gotoGoodTypeMenu(null, (byte) 60);
      break;
    case 11091:
      // 我的物品
      UIHandler.createKeyGoodMyUI();
      break;
    default:
      break;
    }
    return true;
  }
  
  /**
   * 城市信息菜单
   * @param city
   * @param parentUI
   */
  public static void gotoCityInfoMenu(City city, UIHandler parentUI) {
    // City menu under sub-type 66. The bound city is passed with the event to
    // City.doCityMenuButton.
    if (city == null || parentUI == null) {
      return;
    }
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    Tool.addChoiceMenu(menuList, "修改城市名称", eventList, 11140);
    Tool.addChoiceMenu(menuList, "修改城主签名", eventList, 11141);
    Tool.addChoiceMenu(menuList, "兑现金库", eventList, 11142);
    Tool.addChoiceMenu(menuList, "进入个人城市", eventList, 11143);
    Tool.addChoiceMenu(menuList, GameText.getText(4) , eventList, 998);
    String[] menuStr = Tool.getStringArrayByVector(menuList);
    UIHandler choiceUI = UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 66, parentUI);
    (UIObject.getUIObj(choiceUI)).setCity(city);
  }

  /**
   * 充值界面描述界面菜单
   * @param parentUI
   */
  public static void gotoPayDescribe(UIHandler parentUI) {
    // Payment info menu under sub-type 112, routed to UIAction.processPayDescribeLayer.
    Vector<String> menuList = new Vector<String>();
    Vector<Integer> eventList = new Vector<Integer>();
    Tool.addChoiceMenu(menuList, "进行充值", eventList, 11610);
    Tool.addChoiceMenu(menuList, "宠物详细", eventList, 11603);
    Tool.addChoiceMenu(menuList, "坐骑详细", eventList, 11611);
    Tool.addChoiceMenu(menuList, "时装详细", eventList, 11612);
    Tool.addChoiceMenu(menuList, "查看", eventList, 11320);
    Tool.addChoiceMenu(menuList, "领奖", eventList, 11608);
    Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, 998);
    String[] KEY_MAIN_MENU = Tool.getStringArrayByVector(menuList);
    UIHandler.createChoiceMenu(KEY_MAIN_MENU, eventList, Utilities.getMenuWidth(KEY_MAIN_MENU) + 40, getUIActionInstance(), (short) 112, parentUI);
  }
  
  /**
   * Passes the event id of the focused row in the window of event 11901 to
   * UIAction.processCopyLayer. Without a window or focus it does nothing.
   */
  public static void gotoCopy(UIHandler uiHandler) {
    GWindow templistWindow = uiHandler.getGWindowByEventType(11901);
    if (templistWindow != null && templistWindow.focusWidget != null) {
      GWidget focusGWidget = templistWindow.focusWidget;
      if (focusGWidget != null) {
        int eventID = focusGWidget.getEventType();
        UIAction.processCopyLayer(uiHandler, eventID);
      }
    }
  }
  
  /**
   * Of the two colour windows (17103 and 17107), the one that takes keys supplies the focused row,
   * checking the first one first. When neither takes keys, nothing happens.
   */
  public static void gotoColorBox(UIHandler uiHandler) {
    GWindow templistWindow = uiHandler.getGWindowByEventType(17103);
    GWindow templistWindow2 = uiHandler.getGWindowByEventType(17107);
    if (templistWindow != null && templistWindow2 != null) {
      if (templistWindow.focusWidget != null || templistWindow2.focusWidget != null) {
        GWidget focusGWidget = null;
        // A window can hold a focus without taking keys, so the focus check above is not enough to
        // pick a window.
        if (templistWindow.canCatchKey()) {
          focusGWidget = templistWindow.focusWidget;
        } else if (templistWindow2.canCatchKey()) {
          focusGWidget = templistWindow2.focusWidget;
        }
        if (focusGWidget != null) {
          int eventID = focusGWidget.getEventType();
          UIAction.processColorBoxLayer(uiHandler, eventID);
        }
      }
    }
  }
  
  /**
   * New arena menu under sub-type 133, routed to UIAction.processNewArenaLayer. Paging entries 902
   * and 903 frame the list.
   */
  public static void gotoOnNewArenaMenu(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
      Tool.addChoiceMenu(menuList, "说明", eventList, 17323);
      Tool.addChoiceMenu(menuList, "挑战", eventList, 17314);
      Tool.addChoiceMenu(menuList, "我的信息", eventList, 17322);
      Tool.addChoiceMenu(menuList, "聊天室", eventList, 11205);
      Tool.addChoiceMenu(menuList, GameText.getText(34), eventList, 11206);
      Tool.addChoiceMenu(menuList, GameText.getText(0), eventList, 11208);
      Tool.addChoiceMenu(menuList, GameText.getText(77), eventList, 11203);
      Tool.addChoiceMenu(menuList, GameText.getText(6), eventList, 11209);
      Tool.addChoiceMenu(menuList, GameText.getText(86), eventList, 11204);
      Tool.addChoiceMenu(menuList, "调整", eventList, 17305);
      Tool.addChoiceMenu(menuList, "增加挑战次数", eventList, 17320);
      Tool.addChoiceMenu(menuList, "清除冷却时间", eventList, 17319);
      Tool.addChoiceMenu(menuList, "排行榜", eventList, 17306);
      Tool.addChoiceMenu(menuList, "刷新", eventList, 17315);
      Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 133, parentUI);
    }
  }
  
  /**
   * New arena rank menu under sub-type 134, routed to UIAction.processNewArenaRankLayer.
   */
  public static void gotoOnNewArenaRankMenu(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, GameText.getText(178), eventList, 902);
      Tool.addChoiceMenu(menuList, "排名筛选", eventList, 17510);
      Tool.addChoiceMenu(menuList, "我的排名", eventList, 17507);
      Tool.addChoiceMenu(menuList, "领取奖励", eventList, 17508);
      Tool.addChoiceMenu(menuList, GameText.getText(179), eventList, 903);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 134, parentUI);
    }
  }
  
  /**
   * Reward menu under sub-type 135, routed to processNewArenaRewardLayer. A reward with state 3
   * and no items gives only the claim entry and cancel.
   */
  public static void gotoOnNewArenaRewardMenu(UIHandler parentUI, NewArenaReward newArenaReward) {
    if (parentUI != null && newArenaReward != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      // Claiming (17606) is offered only when rwState equals 3. Viewing (17607) needs a non-empty
      // item list.
      if (newArenaReward.rwState == 3) {
        Tool.addChoiceMenu(menuList, "领取奖励", eventList, 17606);
      }
      if (newArenaReward.rwItemList != null && newArenaReward.rwItemList.size() > 0) {
        Tool.addChoiceMenu(menuList, "查看物品", eventList, 17607);
      }
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 135, parentUI);
    }
  }
  
  /**
   * Acts on the focused row of the window of event 17408 only while that window takes keys.
   */
  public static void gotoOnIdentifyFocu(UIHandler uiHandler) {
    GWindow templistWindow = uiHandler.getGWindowByEventType(17408);
    if (templistWindow != null && templistWindow.focusWidget != null) {
      GWidget focusGWidget = null;
      if (templistWindow.canCatchKey()) {
        focusGWidget = templistWindow.focusWidget;
      }
      if (focusGWidget != null) {
        int eventID = focusGWidget.getEventType();
        UIAction.processIdentifyLayer(uiHandler, eventID);
      }
    }
  }
  
  /**
   * Identify menu under sub-type 136, routed to UIAction.processIdentifyLayer.
   */
  public static void gotoOnIdentifyMenu(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, "选择证件类型", eventList, 17407);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 136, parentUI);
    }
  }
  
  /**
   * Spending reward menu under sub-type 137, routed to processCostRewardLayer.
   */
  public static void gotoOnConsumer(UIHandler parentUI) {
    if (parentUI != null) {
      Vector<String> menuList = new Vector<String>();
      Vector<Integer> eventList = new Vector<Integer>();
      Tool.addChoiceMenu(menuList, "领取奖励", eventList, 18410);
      Tool.addChoiceMenu(menuList, "物品信息", eventList, 18406);
      Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
      String menuStr[] = Tool.getStringArrayByVector(menuList);
      UIHandler.createChoiceMenu(menuStr, eventList, Utilities.getMenuWidth(menuStr) + 40, getUIActionInstance(), (short) 137, parentUI);
    }
  }
  
  /**
   * 证件类型选择
   * @param parentUI
   * @param actionGWidget
   */
  public static void gotoIdentifySelectType(UIHandler parentUI, GWidget actionGWidget) {
    // Card-type picker placed under a widget. A null parent opens nothing.
    if (parentUI == null) {
      return;
    }
    Vector<Integer> eventList = new Vector<Integer>();
    Vector<Byte> objNameList = new Vector<Byte>();
    Vector<Byte> objList = new Vector<Byte>();
    String menuStr[] = Authentication.identifyCard;
    for (int index = 0; index < menuStr.length; index++) {
      eventList.addElement(new Integer((byte) index));
      objList.addElement(new Byte((byte) index));
    } 
    int getWidth = Utilities.getMenuWidth(menuStr) + 20;
    int maxWinHeight = -1;
    // Here the Integer index list is the menu's object vector. The pick arrives at UIAction
    // sub-type 59 as an Integer index into Authentication.identifyCard, not as a Byte.
    UIHandler ui = UIHandler.createChoiceMenu(menuStr, eventList, getWidth, UIAction.getUIActionInstance(), (short) 59, parentUI, maxWinHeight);
    if (ui != null) {
      GContainer frameContainer = ui.getFrameContainer();
      if(frameContainer!= null && actionGWidget != null) {
        frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY() + actionGWidget.getH() - 5);
      }
    }
  }
  
}
