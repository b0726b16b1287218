/*
 * Routes clicks from several game screens (VIP info, QQ VIP, pet composite, advertisement and
 * login, pet raiders, mount raiders, player raiders) to game actions. Each processX entry point
 * takes the handler and an action type, reads the event type of the clicked widget, and passes
 * that ID to the matching processXLayer. Each layer's switch maps IDs to actions, usually working
 * on the data object held by the focused widget of a window found by its event type. IDs a layer
 * does not handle go to doMenuButton. All methods are static and share state only through the
 * UIHandler, its UIObject, and the static fields of GameWorld and GameCanvas.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Item;
import com.hz.core.MountRaiders;
import com.hz.core.PetComposite;
import com.hz.core.PlayerBag;
import com.hz.core.Raiders;
import com.hz.gui.GPixelLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameWorld;
import com.hz.sdkInterface.YouMiSDKInterface;

/**
 * Every member shown is static, so callers use the class without creating an instance.
 */
public class UIAction implements YouMiSDKInterface, UIListener {

	/**
	 * Takes an event ID directly; no wrapper in this class feeds it. The VIP window 11801, text
	 * area 11815 and label 11816 are looked up before the switch, whichever case then runs.
	 */
	public static void processOpenVipLayer(UIHandler uiHandler, int eventID){

		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(11801);
			GTextArea explain = (GTextArea) uiHandler.getGWidgetByEventType(11815);
			GPixelLabel gWidgetByEventType = (GPixelLabel)uiHandler.getGWidgetByEventType(11816);
			Item item = null;
			if(_gWindow != null) {
				// The focused widget's object is cast to Item, so the focus in window 11801 must
				// hold an Item or the cast throws ClassCastException.
				item = (Item)_gWindow.focusWidget.getObj();//打开当前选中的该页物品
			}
			switch(eventID) 
			{
			case 11802:
			{
				if(item != null) 
				{
					if(item.isVipSignItem())
					{
						// This window passes true to getVipSignItemInfo, while the QQ VIP window
						// passes false for the same kind of item.
						UIHandler.alertMessage(item.getVipSignItemInfo(true));
					}
					else 
					{
						UIHandler.alertMessage(item.getDesc(null));
					}
				}
			}
			break;
			case 11805://VIP说明按钮
			{
				// Rules that apply to all tiers go to a popup alert, whereas the per-tier cases
				// below write into the text area instead.
				String s = "1.开通世界VIP特权后玩家账号下所有角色均可享受/c00ff00VIP1特权/p。"+"\n";
				s += "2./c00ff00VIP2以上/p特权需要该账号已经开通/c00ff00世界VIP1才可升级为VIP2/p。"+"\n";
				s += "3./c00ff00VIP2及VIP2以上的VIP/p只有当前升级的该角色享有特权，同账号下其他角色不享有。"+"\n";
				s += "4./c00ff00VIP2及VIP2以上的VIP/p续期需要在特权/c00ff00剩余24小时或者过期后/p才可续费。"+"\n";
				s += "5./c00ff00VIP2及VIP2以上的VIP/p过期/c00ff004天后开始扣除经验/p；/c00ff00每天扣除1000经验/p，不足经验扣除的情况下VIP等级会出现掉级情况，请注意。"+"\n";
				UIHandler.alertMessage(s);
				
			}
			break;
			case 11808: //显示VIP2说明
			{
				String tem = "VIP2特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP1/p所有特权。"+"\n";
				tem +="2.在VIP1原有基础上/c00ff00增加VIP答题次数/p。"+"\n";
				tem +="3.拥有/c00ff00VIP2每日登陆礼包/p。"+"\n";
				tem +="4.在VIP1原有基础上/c00ff00增加VIP熔炼次数/p。"+"\n";
				tem +="5.拥有/c00ff00专属VIP商店/p。"+"\n";
				tem +="6.提升好友、屏蔽名单上限。"+"\n";
				tem +="VIP3特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP2/p所有特权。"+"\n";
				tem +="2.在VIP2原有基础上/c00ff00增加VIP答题次数/p。"+"\n";
				tem +="3.拥有/c00ff00VIP3每日登陆礼包/p。"+"\n";
				tem +="4.在VIP2原有基础上/c00ff00增加VIP熔炼次数/p。"+"\n";
				// setText replaces the previous content, so only the tier block clicked last is
				// visible.
				explain.setText(tem);
			}
			break;
			case 11809:
			{
				String tem ="VIP4特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP3/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP4专享称号成就/p。"+"\n";
				tem +="VIP5特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP4/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP5专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP5专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00专属VIP商店/p。"+"\n";
				tem +="5.提升好友、屏蔽名单上限。"+"\n";
				tem +="VIP6特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP5/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP6专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP6专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00交易所税率减免/p。"+"\n";
				tem +="5./c00ff00聊天免除小喇叭/p。"+"\n";
				tem +="6.缩短/c00ff00世界频道/p每次聊天时间间隔。"+"\n";
				explain.setText(tem);
			}
			break;
			case 11810:
			{
				String tem = "VIP7特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP6/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP7专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP7专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.在原有VIP权限VIP仓库基础上/c00ff00增加仓库格数（12格）/p。"+"\n";
				tem +="VIP8特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP7/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP8专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP8专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00一键道具使用、合成、出售功能/p。"+"\n";
				tem +="5.拥有专属/c00ff00VIP商店/p。"+"\n";
				tem +="6.拥有/c00ff00VIP商店道具价格优惠/p。"+"\n";
				tem +="7.提升好友、屏蔽名单上限。"+"\n";

				explain.setText(tem);
			}
			break;
			case 11811:
			{
				String tem = "VIP9特权（仅限本角色）:"+"\n";
				tem +="1.拥有/c00ff00VIP8/p所有特权。"+"\n";
				tem +="2.拥有/c00ff00VIP9专享称号成就/p。"+"\n";
				tem +="3.拥有/c00ff00VIP9专享VIP钻石颜色识别/p。"+"\n";
				tem +="4.拥有/c00ff00频道聊天字体变色/p。"+"\n";
				explain.setText(tem);
			}
			break;
			case 11816:
			{
				String tem = "本账号所有角色均拥有VIP特权:"+"\n";
				tem +="1.拥有/c00ff00VIP精灵/p，专享守护精灵属性加成。"+"\n";
				tem +="2.拥有/c00ff00VIP尊贵身份标识/p显示。"+"\n";
				tem +="3.拥有/c00ff00VIP商店/p购买权限。"+"\n";
				tem +="4.拥有/c00ff00VIP道具和装备/p使用特权。"+"\n";
				tem +="5.拥有/c00ff00VIP专享成就/p。"+"\n";
				tem +="6.进行/c00ff00VIP答题/p，每天获取丰富奖励。"+"\n";
				tem +="7.拥有/c00ff00VIP私人仓库/p。"+"\n";
				tem +="8.每天登录，均可获赠/c00ff00VIP专享礼物/p。"+"\n";
				tem += "9.使用熔炉商店时，拥有更多的熔炼次数。"+"\n";
				tem +="10.每日活跃度+100。"+"\n";
				explain.setText(tem);
			}
			break;
			default:
			break;
			}
		}
	}

	//根据点中事件执行相应的动作
	public static void processQQVip(UIHandler uiHandler, int actionType) {
		// Only actionType 0, a click, is dispatched; every other action type is ignored.
		if(uiHandler != null) {
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processQQVipLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Handles QQ VIP window 22201. Event 22202 describes the focused item and event 22205 opens
	 * the VIP purchase flow.
	 */
	public static void processQQVipLayer(UIHandler uiHandler, int eventID){

		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(22201);
			Item item = null;
			if(_gWindow != null) {
				item = (Item)_gWindow.focusWidget.getObj();//打开当前选中的该页物品
			}
			switch(eventID) 
			{
				case 22202:
				{
					if(item != null) 
					{
						if(item.isVipSignItem())
						{
							UIHandler.alertMessage(item.getVipSignItemInfo(false));
						}
						else 
						{
							UIHandler.alertMessage(item.getDesc(null));
						}
					}
				}
				break;
				case 22205:
				{
					// Uses no state from uiHandler, and the window stays open afterwards.
					ListPlayer.doOpenVIP(null,null,true);
				}
				break;
				default:
				break;
			}
		}
	}
	
	//根据点中事件执行相应的动作
	public static void processPetCompostieData(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processPetCompostieDataLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Returns silently if the player, bag, composite window 12101, UIObject or its PetComposite is
	 * missing, so the cases below can use them without checks. Two kinds of PetComposite are
	 * involved: the one on UIObject holds the whole composite session (type, grade, costs, list),
	 * and each focused row is a separate entry.
	 */
	public static void processPetCompostieDataLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {
			Player player = GameWorld.myPlayer;
			if(player == null){
				return;
			}
			PlayerBag playerbag = player.bag;
			if(playerbag == null){
				return;
			}
			GWindow _gWindow = uiHandler.getGWindowByEventType(12101);
			if(_gWindow == null){
				return;
			}

			UIObject uiobject = uiHandler.getUIObject();
			if(uiobject == null){
				return;
			}
			PetComposite petcomposite = uiobject.getPetcomposite();
			if( petcomposite == null){
				return;
			}

			switch(eventID) 
			{
				case 12105:
				{
					PetComposite petcompositedetail = getPetCompositeDataUIWindow(uiHandler);
					if( petcompositedetail == null){
						return;
					}
					// petslotpos is a bag slot index, so a slot emptied since the list was built
					// gives null and the click does nothing.
					Item item = playerbag.getItem(petcompositedetail.petslotpos);
					if(item == null){
						return;
					}
					// A temporary MyPet wraps the bag item so the pet info UI (mode 4) can show
					// it. If doPetSeeMsg returns false, no UI is opened.
					MyPet tempPet = new MyPet(player);
					tempPet.petItem = item;
					if(!MyPet.doPetSeeMsg(tempPet)){
						return;
					}
					UIHandler.createPetInfoUI(tempPet,uiHandler, (byte)4);
				}
				break;

				case 12106:
				{
					// Sends all session data in one call. The window closes only on success, so
					// after a failure the user can adjust and retry.
					boolean isSuccess = PetComposite.doPetCompositeEnSure(
											petcomposite.pettype,
											petcomposite.petgrade,
											petcomposite.getSelectslotposArray(),
											petcomposite.getEnSureSelectInfo(),
											petcomposite.petneedmoney1,
											petcomposite.petneedmoney2,
											petcomposite.petneedmoney3,
											petcomposite.petid);
					
					if(isSuccess){
						uiHandler.close();
					}
				}
				break;
				case 12103:
				{
					PetComposite petcompositedata = getPetCompositeDataUIWindow(uiHandler);
					if( petcompositedata == null){
						return;
					}
					// Flips the selection flag on the focused row object first, so
					// updateVcompositeList sees the new state. The page list and composite are
					// then written back to UIObject and the UI is redrawn. If vcompositeList is
					// null, the flag still flips but nothing is redrawn.
					if(petcompositedata.ischoice){
						petcompositedata.ischoice = false;
					}else{
						petcompositedata.ischoice = true;
					}
					if(petcomposite.vcompositeList != null){
						petcomposite.updateVcompositeList(petcompositedata);
						//跟新界面内容
						uiobject.setPageObjList(petcomposite.vcompositeList);
						uiobject.setPetcomposite(petcomposite);
						UIHandler.updateDataToPetCompositeDataUI(uiHandler);
					}

				}
				break;

				default://全屏UI相应的事件响应
					// Unlike the advertisement layer, this call passes the handler to
					// doMenuButton.
					doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}

	/**
	 * Returns null when window 12101 or its focus is absent, so callers must check the result. The
	 * cast assumes the focus holds a PetComposite row.
	 */
	public static PetComposite getPetCompositeDataUIWindow(UIHandler uiHandler){
		GWindow _gWindow = uiHandler.getGWindowByEventType(12101);
		PetComposite petcomposite = null;
		if(_gWindow != null && _gWindow.focusWidget != null) {
			petcomposite = (PetComposite)_gWindow.focusWidget.getObj();
		}

		return petcomposite;
	}

	//广告
	//根据点中事件执行相应的动作
	public static void processAdvertisement(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processAdvertisementLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Needs no window or UIObject. Events 12206 and 5 both call doLoginServer, with arguments 0
	 * and 2 respectively. Event 998 quits, 12203 opens the current ad's URL, and 12207 switches to
	 * stage 5.
	 */
	public static void processAdvertisementLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {
			switch(eventID) 
			{
				case 12206:
				{
					GameWorld.doLoginServer((byte)0);
				}
				break;
				case 998://退出
				{
					GameWorld.doQuitGame();
				}
				break;
				case 5:
				{
					GameWorld.doLoginServer((byte)2);
				}
				break;
				case 12203://跳转
				{
					// Both the advertisement and its current ad are checked, because either may be
					// absent, before adUrl is passed to Tool.platformRequest.
					if(GameCanvas.advertisement != null && GameCanvas.advertisement.adcurrentad != null){
						Tool.platformRequest(GameCanvas.advertisement.adcurrentad.adUrl);
					}
				}
				break;
				case 12207:
				{
					GameWorld.changeStage(5);
				}
				break;
				default://全屏UI相应的事件响应
					// Uses the one-argument doMenuButton, whereas the other layers pass the
					// handler.
					doMenuButton(eventID);
				break;
			}
		}
	}

	//根据点中事件执行相应的动作
	public static void processPetRaiders(UIHandler uiHandler, int actionType) {
		// Requires raiders window 12301 and a non-null getObj result before any click is
		// dispatched. Note that this wrapper reads getObj, while the layer method reads
		// getUIObject.
		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(12301);
			if(_gWindow == null) {
				return;
			}
			UIObject uiobject = (UIObject)uiHandler.getObj();
			if(uiobject == null){
				return;
			}
			uiobject.getRaiders();
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processPetRaidersLayer(uiHandler, eventID);
				}
			}
		}
	}
	public static void processPetRaidersLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {

			UIObject uiobject = uiHandler.getUIObject();
			if(uiobject == null){
				return;
			}
			Raiders raiders = uiobject.getRaiders();
			switch(eventID) 
			{
				case 12302://说明
				{
					// Refreshes the raiders UI before reading the focused row, so the alert
					// reflects the refreshed data.
					UIHandler.updateDataToPetRaidersUI(uiHandler);
					Raiders petRaidersData = getRaidersByWindow(uiHandler);
					if(petRaidersData == null || petRaidersData.pet == null){
						return;
					}
					UIHandler.alertMessage(petRaidersData.pet.petraidersinfo);
				}
				break;

				case 12306://详述
				{
					Raiders petRaidersData = getRaidersByWindow(uiHandler);
					if(petRaidersData == null || petRaidersData.pet == null){
						return;
					}

					// Fetches the pet by the row's ID and stops if null comes back. It copies
					// petraidersinfo from the list entry onto the fetched pet and calls
					// refreshWorldSprite before showing the pet in info mode 5.
					MyPet temPet = MyPet.doSeeRaidersPet(petRaidersData.pet.getId());
					if(temPet == null){
						return;
					}

					temPet.petraidersinfo = petRaidersData.pet.petraidersinfo;
					temPet.refreshWorldSprite();
					UIHandler.createPetInfoUI(temPet,uiHandler, (byte)5);

				}
				break;

				case 12307://选择
				{
					// Finds the select button by its own event ID and passes it, together with the
					// session Raiders, to the selection job.
					GWidget actionGWidget = uiHandler.getGWidgetByEventType(12307);
					Raiders.doPetRaidersSelectJob(uiHandler,raiders,actionGWidget);
				}
				break;


				default://全屏UI相应的事件响应
					doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}

	/**
	 * Follows the same lookup pattern as getPetCompositeDataUIWindow, but also accepts a null
	 * handler. It returns null when the handler, window or focus is missing.
	 */
	public static Raiders getRaidersByWindow(UIHandler uiHandler){
		Raiders petRaidersData = null;
		if(uiHandler == null) {
			return petRaidersData;
		}
		GWindow _gWindow = uiHandler.getGWindowByEventType(12301);
		if(_gWindow == null) {
			return petRaidersData;
		}

		if( _gWindow.focusWidget != null){
			petRaidersData = (Raiders)_gWindow.focusWidget.getObj();
		}
		
		return petRaidersData;
	}

	//坐骑出征
	//根据点中事件执行相应的动作
	public static void processMountRaiders(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			GWindow _gWindow = uiHandler.getGWindowByEventType(12401);
			if(_gWindow == null) {
				return;
			}
			UIObject uiobject = (UIObject)uiHandler.getObj();
			if(uiobject == null){
				return;
			}
			uiobject.getMountraiders();
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processMountRaidersLayer(uiHandler, eventID);
				}
			}
		}
	}
	/**
	 * Mirrors the pet raiders layer for window 12401: 12402 refreshes and then alerts strInfo,
	 * 12406 describes the row's item, and 12407 selects a level.
	 */
	public static void processMountRaidersLayer(UIHandler uiHandler, int eventID){
		if(uiHandler != null) {

			UIObject uiobject = uiHandler.getUIObject();
			if(uiobject == null){
				return;
			}
			MountRaiders mountraiders = uiobject.getMountraiders();
			switch(eventID) 
			{
				case 12402://说明
				{
					UIHandler.updateDataToMountRaidersUI(uiHandler);
					MountRaiders mountpetRaidersData = getMountRaidersByWindow(uiHandler);
					if(mountpetRaidersData != null) {
						UIHandler.alertMessage(mountpetRaidersData.strInfo);
					}

				}
				break;

				case 12406://详细属性
				{
					// The two debug lines only trace which check passes. The alert needs both the
					// row and its item to be non-null.
					MountRaiders mountraidersdetail = getMountRaidersByWindow(uiHandler);
					if(mountraidersdetail != null){
						Tool.debug("mountraidersdetail != null");
					}
					if(mountraidersdetail != null && mountraidersdetail.item != null){
						Tool.debug(" mountraidersdetail.item != null");
					}
					if(mountraidersdetail != null && mountraidersdetail.item != null){
						UIHandler.alertMessage(mountraidersdetail.item.getDesc(null));
					}

				}
				break;

				case 12407://选择
				{
					GWidget actionGWidget = uiHandler.getGWidgetByEventType(12407);
					MountRaiders.doMountRaidersSelectLevel(uiHandler,mountraiders,actionGWidget);
				}
				break;


				default://全屏UI相应的事件响应
					doMenuButton(uiHandler, eventID);
				break;
			}
		}
	}

	/**
	 * Returns null when the handler, window 12401 or its focus is missing, and otherwise casts the
	 * focused object to MountRaiders.
	 */
	public static MountRaiders getMountRaidersByWindow(UIHandler uiHandler){
		MountRaiders mountraidersdata = null;
		if(uiHandler == null) {
			return mountraidersdata;
		}
		GWindow _gWindow = uiHandler.getGWindowByEventType(12401);
		if(_gWindow == null) {
			return mountraidersdata;
		}
		if( _gWindow.focusWidget != null){
			mountraidersdata = (MountRaiders)_gWindow.focusWidget.getObj();
		}
		
		return mountraidersdata;
	}

	//根据点中事件执行相应的动作
	public static void processPlayerRaiders(UIHandler uiHandler, int actionType) {
		// Unlike the pet and mount wrappers, this one checks no window before dispatching; it only
		// requires getObj to be non-null.
		if(uiHandler != null) 
		{
			UIObject uiobject = (UIObject)uiHandler.getObj();
			if(uiobject == null){
				return;
			}
			if(actionType == 0){
				//鼠标点击事件
				GWidget eventGWidget = uiHandler.getActionGWidget();
				if(eventGWidget != null) {
					int eventID = eventGWidget.getEventType();
					processPlayerRaidersLayer(uiHandler, eventID);
				}
			}
		}
	}

}
