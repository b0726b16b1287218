/*
 * Routes UI actions from three screens to the game logic: the country status screen, the country
 * detail screen and the war-top screen. Each process method gets the handler that raised the
 * action and an action type: 0 means a widget was activated, and 1 closes the layer (clearing the
 * search on the status screen). On the status screen 50 and 118 redraw and 152 applies search
 * input, while on the detail screen 50 reloads page data and 118 re-runs the focused tab. For
 * widget actions, the method reads the event type of the widget and of its parent window, then
 * passes a numeric event code to a static do method. Those do methods call Country, City,
 * UIHandler and menu helpers. All methods work on the Country and City held by the handler's
 * UIObject, and the status screen also uses the static Country.SEARCH_COUNTRY_NAME.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.common.Tool;
import com.hz.core.City;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.SpriteGuide;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

/**
 * The static do methods need only a handler and an event code, so they can also be called from
 * outside a process method; choice menus they open report back to the shared UIAction instance.
 */
public class UIAction implements YouMiSDKInterface, UIListener {

	/** 国家界面事件处理 **/
	public void processCountryStatusLayer(UIHandler uiHandler, int actionType) {
		// Every lookup below is checked for null, and if the handler, the 7442 tab window, the
		// UIObject or the country is missing, the action is dropped without any message.
		if(uiHandler != null) {
			// tabEvent is the event type of the focused tab; while it is 7449, most actions are
			// sent to processCityInfoLayer instead of being handled here.
			GWindow tabWindow = uiHandler.getGWindowByEventType(7442);
			if(tabWindow != null) {
				int tabEvent = tabWindow.focusWidget.getEventType();
				UIObject uiObj = uiHandler.getUIObject();
				if(uiObj != null) {
					Country country = uiObj.getCountry();
					if(country != null) {
						// Actions 50 and 118 redraw with false as the last argument; 152 also
						// stores the text from input message 77 and redraws with true.
						if(actionType == 50) {
							UIHandler.updateCountryStatusUI(uiHandler,country,false);
						}else if(actionType == 118) {
							UIHandler.updateCountryStatusUI(uiHandler,country,false);
						}else if(actionType == 152) {
							Message inputMsg = GameForm.getInputMsg(77);
							if(inputMsg != null) {	
								String name = inputMsg.getString();
								// This field is static, so the search text stays in place for
								// later redraws until action 1 sets it to the empty string.
								Country.SEARCH_COUNTRY_NAME = name;
								UIHandler.updateCountryStatusUI(uiHandler,country,true);
								uiObj.getPageData();
							}
						}else {
							// Closing clears the search first; if tab 7449 is focused, the close
							// goes to processCityInfoLayer and this handler is left open.
							if(actionType == 1) {
								Country.SEARCH_COUNTRY_NAME = "";
								if(tabEvent == 7449) {
									processCityInfoLayer(uiHandler,actionType);
									return;
								}
								uiHandler.close();
							}
							if(actionType == 0) {
								GWidget gwidget = uiHandler.getActionGWidget();
								if(gwidget == null) return;
									
								int gwidgetEvent = gwidget.getEventType();	
								// While tab 7449 is focused, only a click on tab 7449 itself stays
								// here; every other widget counts as a city-screen action.
								if(tabEvent == 7449) {
									if(gwidgetEvent != 7449) {
										processCityInfoLayer(uiHandler,actionType);
										return;
									}
								}
								// Page up and page down are checked first and end the action when
								// they apply.
								if(uiObj.doUpAndDownPageEvent(gwidgetEvent)){//执行上下翻页事件
									return;
								}
								GWindow window = gwidget.getParentWindow();
								int windowEvent = -1;
								if(window != null) windowEvent = window.getEventType();
								// A click on the tab strip is refused while a city exists and
								// status bit 16 is set: focus goes back to tab 7449 and an alert
								// is shown. Otherwise the tab event read on entry is dispatched.
								if(windowEvent == 7442){//标签条
									if(uiObj.getCity() != null && uiObj.isStatusBit(16)) {
										GWidget cityTab = uiHandler.getGWidgetByEventType(7449);
										if(cityTab != null) window.setFocus(cityTab);
										UIHandler.alertMessage("请先进入城市!");
										return;
									}
									doCountryStatusEvent(tabEvent,uiHandler, null);
									return;
								}
								switch(gwidgetEvent) {
									case 8006:
									case 8007:
									case 8010:	{//列表中选中的国家
										// For 8006, 8007 and 8010 the parent window's focusIndex
										// picks the row in countryList, and an index outside the
										// list ends the action. For example, focusIndex 2 with a
										// 5-element list selects the third country.
										if(Tool.isArrayIndexOutOfBounds(window.focusIndex,country.countryList)) return;
										Country c = (Country)country.countryList.elementAt(window.focusIndex);
										doCountryStatusEvent(gwidgetEvent,uiHandler,c);
										break;
									}
									default:
										doCountryStatusEvent(gwidgetEvent,uiHandler,null);
										break;
								}			
							}
							// Guides are cleared only when action-0 handling reaches this point;
							// the early returns above leave them in place.
							if(actionType == 0) {
								//清除所有的操作指引
								SpriteGuide.clearSriteGuide(uiHandler);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Dispatches one status-screen event code. libCountry is the country from the selected list
	 * row (used by 8006, 8007, 8010, 30111 and 30112) and is null otherwise. Nothing happens while
	 * country.sellPlayer is non-null.
	 */
	public static void doCountryStatusEvent(int eventType,UIHandler uiHandler,Country libCountry) {
		if(uiHandler != null) {
			int subType = uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj != null) {
				Country country = uiObj.getCountry();
				if(country != null && country.sellPlayer==null) {
					switch(eventType) {
					
						// The screen is redrawn only when the modify call returns true.
						case 7429:{//修改国家公告
							if(country.doCountryAfficheModify()) 
								UIHandler.updateCountryStatusUI(uiHandler,country,false);
							break;
						}
						case 7432:{
							// Unlike 7429, this case redraws whatever the activation call did.
							Country.doCountryActive(country.id,country);
							UIHandler.updateCountryStatusUI(uiHandler,country,false);
							break;
						}
						case 7443:{
							UIHandler.updateCountryStatusUI(uiHandler,country,true);
							break;
						}
						case 7444:{
							if(subType == 0) {
								UIHandler.updateCountryStatusUI(uiHandler,country,true);
								uiObj.doLoadPageData();
							}
							break;
					    }
						case 7449:{//城市状态标签 
							if(uiObj.getCity() == null) {
								UIHandler.alertMessage("你还未拥有自已的城市!");
							}else {
								UIHandler.updateCountryStatusUI(uiHandler,country,true);
							}
							break;
						}
						// Builds a choice menu with one line per Define.buildingText entry, each
						// paired with its index, plus a last line from GameText.getText(4) paired
						// with null. With three building texts, objList is [0, 1, 2, null]. Menu
						// id 18 tells the listener which menu answered.
						case 8002: {
							Vector menuList = new Vector();
							Vector objList = new Vector();
							for(int i=0;i<Define.buildingText.length;i++) {
								menuList.addElement(Define.buildingText[i]);
								objList.addElement(new Integer(i));
							}
							menuList.addElement(GameText.getText(4));
							objList.addElement(null);
							UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList),objList,-1,UIAction.getUIActionInstance(),(short)18,uiHandler);
							break;
						}
						case 8006: {//查看国家
							if(libCountry != null) Country.doViewCountryInfo(libCountry.id);
							break;
						}
						case 8007: {//进入国家
							Country.doEnterCountry(libCountry,uiHandler);
							break;
						}
						case 7446:{//输入国家名称后创建国家
							// The form starts with the current name filled in. If waitForGameForm
							// returns a message, the typed name is stored and 7441 is dispatched,
							// which creates the country with that name.
							GameForm gameForm = GameForm.createCountryNameForm("创建国家",country.name);
							Message formMsg = GameForm.waitForGameForm(gameForm);
							if(formMsg != null) {
								country.name = formMsg.getString();
								doCountryStatusEvent(7441,uiHandler,null);
							}
							break;
						}
						case 8013:{//搜索国家
							GameForm form = GameForm.createCountrySearch();
							form.setUI(uiHandler);
							break;
						}
						case 7441:{//创建国家
							int countryId = Country.doCreateCountry(country.name);
							// A negative id from doCreateCountry means nothing is changed; on
							// success the new id is stored, the info is fetched again and the
							// screen is redrawn.
							if(countryId >= 0) {
								country.id = countryId;
								Country.getCountryInfo(country);
								UIHandler.updateCountryStatusUI(uiHandler,country,false);
							}
							break;
						}
						case 11016: {//进入国家
							Country.doEnterCountry(country,uiHandler);
							break;
						}
						case 11018: {//离开国家
							Country.doLeaveCountry(country);
							break;
						}
						case 11140:
						case 11141:
						case 11142: {
							// uiObj.getCity() is passed as it is, so City.doCityMenuButton may
							// receive null.
							City.doCityMenuButton(eventType,uiObj.getCity(),uiHandler);
							break;
						}
						case 11214: {
							UIHandler.createCountryInfo(country,uiHandler,(byte)0);
							break;
						}
						case 11215: {
							UIHandler.createCountryArmyUI();
							break;
						}
						case 8011: {
							// The identification text is shown only when Tool.isNullText reports
							// it as not empty.
							if(Tool.isNullText(country.idefinecationInfo)) {
								break;
							}
							UIHandler.alertMessage(country.idefinecationInfo);
							break;
						}
						case 8010: {
							// With subType 3 the declaration is made straight through the
							// country's command call; other subtypes open the declaration UI for
							// the selected country.
							if(subType == 3) {
								country.doCommandCreateWarDeclare(libCountry);
							}else {
								UIHandler.createWarDeclare(uiHandler,libCountry);
							}
							break;
						}
						default:{
							// 30111 and 30112 differ only in the boolean passed to doWarDeclare;
							// every other unknown code goes to doMenuButton.
							if(eventType == 30111) {
								Country.doWarDeclare(libCountry,false);
							}else if(eventType == 30112) {
								Country.doWarDeclare(libCountry,true);
							}else doMenuButton(uiHandler,eventType);
							break;
						}
					}
				}
			}
		}
	}

	/** 国家详细信息界面事件处理 **/
	public void processCountryInfoLayer(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			UIObject uiObj = (UIObject)uiHandler.getObj();
			if(uiObj != null) {
				Country country = uiObj.getCountry();
				if(country != null) {
					// Before closing, the parent layer gets action 50, which
					// processCountryStatusLayer handles as a redraw, so the screen underneath
					// shows current data.
					if(actionType==1) {//UI层关闭
						UIHandler parent = uiHandler.getParent();
						if(parent != null) parent.notifyLayerAction(50);
						uiHandler.close();
					}
					else if(actionType==50) {
						uiObj.doLoadPageData();
					}
					else if(actionType == 118) {
						GWindow tabWindow = uiHandler.getGWindowByEventType(7402);
						doCountryInfoEvent(tabWindow.focusWidget.getEventType(),uiHandler,null);
					}
					else if(actionType == 0) {
						GWidget actionGWidget = uiHandler.getActionGWidget();
						if(actionGWidget != null) {
							int eventType = actionGWidget.getEventType();
							if(!uiObj.doUpAndDownPageEvent(eventType)) {//执行上下翻页事件
								GWindow window = actionGWidget.getParentWindow();
								int windowEvent = -1;
								if(window != null) windowEvent = window.getEventType();
								if(windowEvent == 7402) {//标签条
									// A tab click is dispatched only when it is a different widget
									// from the last action, so tapping the same tab again does not
									// reload it.
									if(actionGWidget != uiHandler.getOldActionGWidget()) {
										doCountryInfoEvent(eventType,uiHandler, null);
									}
									return;
								}
								if(windowEvent == 7702) {//国家成员列表
									// The member row is picked by focusIndex, and an out-of-range
									// index ends the action. Only the four player events get the
									// ListPlayer, and none of them appears in the later switches,
									// so each one is dispatched exactly once.
									if(Tool.isArrayIndexOutOfBounds(window.focusIndex,country.memberList)) return;
									ListPlayer listPlayer = (ListPlayer)country.memberList.elementAt(window.focusIndex);
									switch(eventType) {
										case 7703:
										case 7704:
										case 30035:
										case 30036:{
											doCountryInfoEvent(eventType,uiHandler,listPlayer);
											break;
										}
										default:{
											break;
										}
									}
								}
								// 7910 in window 7907 is dispatched on its own. All other events
								// go through the building-list check for window 7504 and then the
								// general switch.
								if(windowEvent == 7907 && eventType == 7910) {
									doCountryInfoEvent(eventType,uiHandler,null);
								} else {
									if(windowEvent == 7504) {//建筑列表
										switch(eventType) {
											case 7507:
											case 7508:
											case 7509: {
												doCountryInfoEvent(eventType,uiHandler,null);
												break;
											}
											default: {
												break;
											}
										}
									}
									// Both case groups forward with a null object, and codes that
									// are not listed are ignored.
									switch(eventType) {
										case 7429:
										case 7430:
										case 7431:
										case 7447:
										case 7714:
										case 7715:
										case 7718:
										case 7719:
										case 7720:
										case 7721:
										case 7722:
										case 7723:
										case 7903:
										case 7904:
										case 7905:
										case 7906:
										case 8012:{
											doCountryInfoEvent(eventType,uiHandler,null);
											break;
										}
										case 10501:
										case 10502:
										case 10503:	
										case 10508:{
											doCountryInfoEvent(eventType,uiHandler,null);
											break;
										}
										default:{
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/** 国家详细信息界面事件 **/
	public static final void doCountryInfoEvent(int eventType, UIHandler uiHandler,Object operateObj) {
		// Cases 7507 to 7509 use buildWindow.focusIndex as the building index, and 10508 reads the
		// focused widget of taskTypeWindow.
		if(uiHandler != null) {
			UIObject uiObj = uiHandler.getUIObject();
			if(uiObj != null) {
				Country country = uiObj.getCountry();
				if(country != null) {
					GWindow buildWindow = uiHandler.getGWindowByEventType(7504);
					GWindow taskTypeWindow = uiHandler.getGWindowByEventType(10504);
					switch(eventType) {
						// Tab events 7403 to 7407 rebuild the detail screen with true. Some first
						// fetch data: building info for 7404, building info plus info type 2 for
						// 7407, and the main menu for 7406.
						case 7403:{
							UIHandler.updateCountryInfoUI(uiHandler, country, true);
							break;
						}
						case 7404:{
							Country.getCountryBuildingInfo(country);
							UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						case 7405 :{
							UIHandler.updateCountryInfoUI(uiHandler, country, true);
							uiObj.doLoadPageData();
							break;
						}
						case 7407       :{
							Country.getCountryBuildingInfo(country);
							Country.getCountryInfo(country,(byte)2);
							UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						case 7406       :{
							Country.getCountryMainMenu(country,false);	
							UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						case 7429: {//修改国家公告
							if(country.doCountryAfficheModify()) 
								UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7447: {
							UIHandler.createCountryDonateUI(uiHandler,country,(byte)0);
							break;
						}
						case 7509: {
							int index = buildWindow.focusIndex;
							String info = country.getBuildingInfo(index,false);
							UIHandler.alertMessage("建筑信息",info,6,(byte)-1,true);
							break;
						}
						case 7508: {
							int index = buildWindow.focusIndex;
							if(country.doCountryBuildingUpgrade(index)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7507: {
							int index = buildWindow.focusIndex;
							if(country.doCountryBuildingRemove(index)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7430: {//加入国家
							Country.doEnterCountry(country,uiHandler);
							break;
						}
						case 7431: {
							country.doCountryApply();
							break;
						}
						case 7703: {
							// The player's own row is ignored. The menu is shown with rights value
							// 5 when the viewer belongs to this country and 8 otherwise, while
							// 7704 always uses 6.
							if(operateObj != null && ((ListPlayer)operateObj).getId() != GameWorld.getPlayerID()) {
								int forRight = 8;
								if(GameWorld.myPlayer.getCountryId() == country.id)forRight = 5;
								ListPlayer.doShowPlayerMenu(uiHandler,(ListPlayer)operateObj,forRight);
							}
							break;
						}
						case 7704://玩家菜单事件
						{
							ListPlayer.doShowPlayerMenu(uiHandler,(ListPlayer)operateObj,6);
							break;
						}
						case 30035: {//申请处理
							Country.doCountryApplyDeal(uiHandler,country,(ListPlayer)operateObj,true);
							break;
						}
						case 30036: {
							Country.doCountryApplyDeal(uiHandler,country,(ListPlayer)operateObj,false);
							break;
						}
						case 7714: {
							Vector menuList = new Vector();
							Vector objList = new Vector();
							for(int i=0;i<Define.searchMemText.length;i++) {
								// Index 3 is skipped unless the player is in this country, but the
								// remaining entries keep their original indices. With five texts,
								// a foreign country gives objList [0, 1, 2, 4, null].
								if(i==3 && !country.isMyCountry(GameWorld.myPlayer))continue;
								menuList.addElement(Define.searchMemText[i]);
								objList.addElement(new Integer(i));
							}
							menuList.addElement(GameText.getText(4));
							objList.addElement(null);
							UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList),objList,-1,UIAction.getUIActionInstance(),(short)19,uiHandler);
							break;
						}
						case 7715: {
							Vector menuList = new Vector();
							Vector eventList = new Vector();
							// Each menu line is paired with the number passed alongside it: 0 for
							// the first line, rank numbers in the order 1 to 4, 10, 11, then 5 to
							// 9, and -1 for the last line. A choice therefore reports its rank,
							// not its position. Menu id 20.
							menuList.addElement("无限制");
							eventList.addElement(new Integer(0));
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)1),eventList,1);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)2),eventList,2);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)3),eventList,3);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)4),eventList,4);
							
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)10),eventList,10);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)11),eventList,11);
							
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)5),eventList,5);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)6),eventList,6);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)7),eventList,7);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)8),eventList,8);
							Tool.addChoiceMenu(menuList,Define.getRankString((byte)9),eventList,9);
							
							Tool.addChoiceMenu(menuList,GameText.getText(4),eventList,-1);
							UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList),eventList,-1,UIAction.getUIActionInstance(),(short)20,uiHandler);
							break;
						}
						case 7718: {
							// Cases 7718 to 7721 set searchMemberStatus to 0, 1, 2 and 3 and then
							// reset the page data so the member list is reloaded with the new
							// filter.
							country.searchMemberStatus = 0;
							uiObj.doResetPageData();
							break;
						}
						case 7719: {
							country.searchMemberStatus = 1;
							uiObj.doResetPageData();
							break;
						}
						case 7720: {
							country.searchMemberStatus = 2;
							uiObj.doResetPageData();
							break;
						}
						case 7721: {
							country.searchMemberStatus = 3;
							uiObj.doResetPageData();
							break;
						}
						case 7722: {//全部同意申请
							Country.doCountryApplyAllDeal(uiHandler,country,true);
							break;
						}
						case 7723: {
							Country.doCountryApplyAllDeal(uiHandler,country,false);
							break;
						}
						case 10503: {
							UIHandler.createCountryMission(country,uiHandler,(byte)1,-1);
							break;
						}
						case 10508 : {
							if(taskTypeWindow != null && taskTypeWindow.focusWidget != null) {
								// The focused task-type widget carries an int array whose first
								// element is passed as the last argument, while 10503 passes -1
								// and mode 1.
								UIHandler.createCountryMission(country,uiHandler,(byte)0,((int[])taskTypeWindow.focusWidget.getObj())[0]);
							}
							break;
						}
						case 10501 : {
							UIHandler.createCountryMemberMission(country,(byte)0);
							break;
						}
						
						case 10502 : {
							UIHandler.createCountryMemberMission(country,(byte)1);
							break;
						}
						case 8012: {
							// Both toggles ask for the opposite of the current flag and redraw
							// only when the call returns true; 7903 works the same way for
							// recruitment.
							if(country.doCountrySetOnlineNotify( !country.onlineNotify)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7903: {//开放招募
							if(country.doCountryRecruit(!country.isOpenRecruit)) UIHandler.updateCountryInfoUI(uiHandler,country,false);
							break;
						}
						case 7904:
						{
							// Safe-lock verification must pass before anything else. After that,
							// only the king is moved to tab 7405, and the screen is reloaded the
							// same way as in the 7405 tab case.
							if(SafeLock.doSafeLockVerify()) {
								if(country.isKing(GameWorld.myPlayer)){
									GWindow tabWindow = uiHandler.getGWindowByEventType(7402);
									if(tabWindow != null){
										GWidget tabWidget = uiHandler.getGWidgetByEventType(7405);
										tabWindow.setFocus(tabWidget);
										UIHandler.updateCountryInfoUI(uiHandler, country,true);
										uiObj.doLoadPageData();
									}
								}else {
									UIHandler.alertMessage("您不是国王没有权利操作!");
								}
							}
							break;
						}
						case 7905://设置国家税收比例
						{
							if(country.doCountryTaxRateModify()){
								UIHandler.updateCountryInfoUI(uiHandler, country,false);
							}
							break;
						}
						case 7906: {
							if(country.doCountryEnterRateModify()){
								UIHandler.updateCountryInfoUI(uiHandler, country,false);
							}
						}
						break;
						case 7910: {//使用指令书
							GWindow commandWindow = uiHandler.getGWindowByEventType(7907);
							// The focused command row carries a Boolean cooldown flag that is
							// unboxed here; true shows an alert and stops.
							boolean isCool = (Boolean)commandWindow.getJavaChild(commandWindow.focusIndex).getObj();
							if(isCool){
								UIHandler.alertMessage("指令书冷却中,请耐心等待!");
								break;
							}
							// The command type of the focused row picks the call: 1
							// doCountryChangeName, 3 the donate UI in mode 1, 9
							// doCountryKingCommand, 10 doCountryCreateWarCommand, and any other
							// value doCountryBookUse. Each of these calls is followed by a full
							// redraw when it returns true.
							byte commandNum = country.getCommandType(commandWindow.focusIndex);
							if(commandNum == 1) {
								if(country.doCountryChangeName(commandNum)) UIHandler.updateCountryInfoUI(uiHandler,country,true);
							}else if(commandNum == 3) {
								UIHandler.createCountryDonateUI(uiHandler,country,(byte)1);
							}else if(commandNum == 9) {
								if(country.doCountryKingCommand(commandNum)) UIHandler.updateCountryInfoUI(uiHandler, country,true);
							}else if(commandNum == 10) {
								if(country.doCountryCreateWarCommand(commandNum)) UIHandler.updateCountryInfoUI(uiHandler, country,true);
							}else if(country.doCountryBookUse(commandNum)) UIHandler.updateCountryInfoUI(uiHandler,country,true);
							break;
						}
						default: {
							// Unknown codes reach doMenuButton only when a ListPlayer was
							// supplied; otherwise they are ignored.
							if(operateObj instanceof ListPlayer)doMenuButton(uiHandler, eventType,(Model)operateObj);
							break;
						}
					}
				}
			}
		}
	}

	public void processWarTopLayer(UIHandler uiHandler, int actionType) {
		if(uiHandler != null) {
			// Only widget actions (type 0) are handled; closes and refreshes are ignored, and the
			// widget's event code goes to doWarTopEvent.
			if(actionType==0) {
				GWidget gwidget = uiHandler.getActionGWidget();
				if(gwidget == null) return; 
				int eventID = gwidget.getEventType();
				doWarTopEvent(uiHandler,eventID);
			}
		}
	}
}
