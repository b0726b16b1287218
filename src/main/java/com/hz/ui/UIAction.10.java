/*
 * Routes UI actions for the mail, mission-menu, player mission list and shop layers to the game
 * modules that carry them out. Each handler starts from a UIHandler, reads its UIObject, finds a
 * list window by a fixed event type and takes the object on that window's focused widget. It then
 * branches first on the action type and then on the event type of the widget that fired, calling
 * Mail, Mission, NPC, ActivityData, Vitality, Milestone, GameUpGrade, ActorLoginReward or
 * ShopItem. State moves between layers through notifyLayerAction codes: 50 refreshes the mail
 * layer and 110 refreshes the mission list. UIObject fields such as intValue1, the status bits and
 * object hold data across calls.
 */
package com.hz.ui;
import com.hz.actor.NPC;
import com.hz.common.Tool;
import com.hz.core.ActivityData;
import com.hz.core.ActorLoginReward;
import com.hz.core.GameUpGrade;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.MessageFrame;
import com.hz.core.Milestone;
import com.hz.core.Mission;
import com.hz.core.ShopItem;
import com.hz.core.SpriteGuide;
import com.hz.core.Vitality;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

/**
 * The private process methods are instance methods. The public static handlers and the
 * getXByWindow helpers can be called without an instance, and the layer code passes
 * getUIActionInstance() as the listener for message windows it opens.
 */
public class UIAction implements YouMiSDKInterface, UIListener {

	/** 处理邮件列表界面 */
	public static void doMailListLayer(UIHandler uiHandler, int actionType) {
		// Action 10 opens the focused mail's detail view. Only if that call returns true and the
		// UIObject holds a Mail does it pass intValue1 to removeNewMailNum. Action 16 sends mail
		// to GM, and every other action falls through to doMenuButton.
		if (uiHandler != null) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Mail mail = uiObject.getMail();
				GWindow mailGWindow = uiHandler
						.getGWindowByEventType(2);
				if (mailGWindow != null) {

					// The focused widget of window type 2 holds the selected mail. It is read
					// before the switch, but only case 10 casts it to Mail.
					Object mailObject = mailGWindow.focusWidget.getObj();
					switch (actionType) {
					case 10:
						boolean delOk = Mail.doMailDetailMsg((Mail) mailObject);
						if (delOk && mail != null)
							mail.removeNewMailNum(uiObject.intValue1);
						break;
					case 16:
						Mail.doMailSendGM();
						break;

					default:
						doMenuButton(uiHandler, actionType);
						break;
					}
				}
			}
		}
	}

	/** 处理邮件列表界面 */
	private void processMailListLayer(UIHandler uiHandler, int actionType) {
		// Action 1 notifies the parent with 50 before this layer closes. processMailLayer treats
		// 50 as a request to reload its own data.
		if (uiHandler != null) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Mail mail = uiObject.getMail();
				if (actionType == 1) {
					UIHandler parentUI = uiHandler.getParent();
					if (parentUI != null) {
						parentUI.notifyLayerAction(50);
					}
					uiHandler.close();
				} else if (actionType == 111) {
					// Action 111 asks the UIObject to update the page. It does not touch the list
					// window.
					uiObject.doRequestPageUpdate();
				} else {
					GWindow mailGWindow = uiHandler
							.getGWindowByEventType(2);
					if (mailGWindow != null) {
						Object mailObject = mailGWindow.focusWidget.getObj();
						if (actionType == 0) {
							GWidget gwidget = uiHandler.getActionGWidget();
							if (gwidget != null) {
								int event = gwidget.getEventType();
								// doUpAndDownPageEvent runs first. When it returns true the event
								// counts as page navigation and none of the mail events below run.
								boolean pageEvent = uiObject
										.doUpAndDownPageEvent(event);
								if (!pageEvent) {
									if (event == 10) // 邮件列表邮件详细信息
									{
										boolean delOk = Mail
												.doMailDetailMsg((Mail) mailObject);
										if (delOk && mail != null)
											mail.removeNewMailNum(uiObject.intValue1);
									} else if (event == 15)// 邮件列表一键领取附件
										Mail.doAllAttach(
												uiObject.getCurObjList(),
												uiObject.intValue1);
									else if (event == 16)// 发送邮件给GM
										Mail.doMailSendGM();
								}
							}
						}
					}
				}
			}
		}
	}

	/** 处理邮件界面 */
	private void processMailLayer(UIHandler uiHandler, int actionType) {
		// Does nothing unless the UIObject holds a Mail. Each folder button (11273 to 11278) opens
		// a mail list with its own numeric filter and caption and passes this handler as parent.
		// Closing that list therefore comes back here as action 50.
		if (uiHandler != null) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				Mail mail = uiObject.getMail();
				if (mail != null) {
					if (actionType == 50) {
						UIHandler.updateDataToMailUI(uiHandler);
					} else if (actionType == 0) {
						GWidget gwidget = uiHandler.getActionGWidget();
						if (gwidget != null) {
							int event = gwidget.getEventType();
							if (event == 11271) // 发送邮件信息
								UIHandler.createMailSendUI(null, (byte) -1);
							else if (event == 11272) // 发送邮件给GM
								Mail.doMailSendGM();
							else if (event == 11273)
								UIHandler.createMailListUI((byte) 0,
										32, "玩家邮件",
										uiHandler);
							else if (event == 11274)
								UIHandler.createMailListUI((byte) 0,
										8, "任务奖励",
										uiHandler);
							else if (event == 11275)
								UIHandler.createMailListUI((byte) 0,
										4, "充值邮件",
										uiHandler);
							else if (event == 11276)
								UIHandler.createMailListUI((byte) 0,
										18, "客服/系统邮件",
										uiHandler);
							else if (event == 11277)
								UIHandler.createMailListUI((byte) 0,
										1, "已发邮件",
										uiHandler);
							else if (event == 11278)
								UIHandler.createMailListUI((byte) 0,
										192, "退回/回执邮件",
										uiHandler);
						}
					}
				}
			}
		}
	}

	/** 处理任务界面 */
	private void processMissionLayer(UIHandler uiHandler, int actionType) {
		// Handles only actions 0 and 6. When the fired widget has event 9 and a UIObject exists,
		// the widget's Item becomes the current item and is viewed. Otherwise the focused entry of
		// window type 6 is routed by the handler's subtype.
		if (actionType == 0
				|| actionType == 6) {
			UIObject uiObject = (UIObject) uiHandler.getObj();
			NPC npc = null;
			Mail mail = null;
			SpriteGuide sprite = null;
			if (uiObject != null) {
				npc = uiObject.getNpc();
				mail = uiObject.getMail();
				uiObject.getItem();
				sprite = uiObject.getSpriteguide();
			}
			GWindow missionGWin = uiHandler
					.getGWindowByEventType(6);
			if (missionGWin != null) {
				GWidget gwidget = uiHandler.getActionGWidget();
				if (gwidget != null
						&& gwidget.getEventType() == 9 && uiObject != null) {
					Item newItem = (Item) gwidget.getObj(); // 获得详细
					uiObject.setItem(newItem); // 设置当前的物品
					newItem.doViewItem(); // 查看物品
				} else {
					// What the focused entry holds depends on the subtype. Subtype 1 holds an
					// Object[] for the NPC, subtype 2 a Mission, and subtypes 3 to 15 an Integer
					// action id.
					Object missionObject = missionGWin.focusWidget.getObj();
					Item tmpItem = null;
					if (uiObject != null)
						tmpItem = uiObject.getItem();
					short subType = uiHandler.getSubType();
					switch (subType) {
					case 1: // npc 菜单选项
					{
						// The menu closes before the NPC action runs, so any window that action
						// opens is not covered by this menu.
						uiHandler.close();
						if (missionObject != null) {
							Object sub[] = (Object[]) missionObject;
							NPC.handlerMissionNPCAction(npc, sub);
						}
					}
						break;
					case 2: // 任务菜单选项
					{
						uiHandler.close();
						Mission mission = (Mission) missionObject;
						NPC.doMissionInfoView(GameWorld.myPlayer, mission, npc,
								(byte) 3);
					}
						break;
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 12:
					case 13:
					case 14:
					{
						// 子类型 4 需先通过安全锁验证
						if (subType != 4
								|| SafeLock.doSafeLockVerify()) {
							int actionID = (Integer) missionObject;
							// Mission.doMenuButton returns whether the menu should close. The
							// current item and the NPC come from the UIObject read above.
							boolean isClose = Mission.doMenuButton(uiHandler,
									npc, tmpItem, actionID, null);
							if (isClose)
								uiHandler.close();
						}
					}
						break;
					case 11: // 邮件菜单选项
					{
						int actionID = (Integer) missionObject;
						// The mail and guide branches never close the menu here. Any closing is
						// left to the called doMenuButton.
						Mail.doMenuButton(uiHandler, mail, tmpItem, actionID);
					}
						break;
					case 15: // 引导菜单选项
					{
						int actionID = (Integer) missionObject;
						SpriteGuide.doMenuButton(uiHandler, sprite, actionID);
					}
						break;

					} // END switch(subType)
				}

			}
		}
	}

	/** 处理玩家任务列表界面 */
	public static void processPlayerMissionListLayer(UIHandler uiHandler,
			int actionType, GameForm gameForm) {
		// Action 1 closes the list and makes gameForm current again when one was given. Action 110
		// reloads the list; doPlayerMissionListEvent sends that same code after a successful
		// mission menu action. Action 0 passes the fired widget's event on.
		if (uiHandler != null) {
			if (actionType == 1) {
				uiHandler.close();
				if (gameForm != null)
					gameForm.setCurrentForm();
			} else if (actionType == 110) {
				UIHandler.updateDataToPlayerMissionListUI(uiHandler, true);
			} else if (actionType == 0) {
				GWidget gwidget = uiHandler.getActionGWidget();
				if (gwidget != null) {
					int event = gwidget.getEventType();
					doPlayerMissionListEvent(uiHandler, event, gameForm);
				}
			}
		}
	}

	/** 玩家任务列表界面事件 */
	public static void doPlayerMissionListEvent(UIHandler uiHandler, int event,
			GameForm gameForm) {
		// Acts only on handlers of type 37 that have a UIObject. useDetail starts false, and only
		// event 6 outside subtype 1 sets it true.
		if (uiHandler != null
				&& uiHandler.getType() == 37) {
			UIObject uiObject = uiHandler.getUIObject();
			if (uiObject != null) {
				boolean useDetail = false;
				int subtype = uiHandler.getSubType();
				switch (event) {
				case 1: {
					UIHandler.updateDataToPlayerMissionInfo(uiHandler,
							useDetail);
				}
					break;
				case 6: {
					// In subtype 1 the list serves as a picker: it closes and the focused mission
					// goes to gameForm.doInsertMission. Without a gameForm, event 6 does nothing
					// in this mode.
					if (subtype == 1) {
						if (gameForm != null) {
							uiHandler.close();
							gameForm.doInsertMission(getMissionByWindow(uiHandler));
						}
					} else {
						useDetail = true;
						UIHandler.updateDataToPlayerMissionInfo(uiHandler,
								useDetail);
					}
				}
					break;
				case 9: {
					NPC.doMissionInfoView(GameWorld.myPlayer,
							getMissionByWindow(uiHandler), null,
							(byte) 9, uiHandler);
					UIHandler.updateDataToPlayerMissionInfo(uiHandler, false);
				}
					break;

				case 12:
				case 13:
				case 16:
				case 17:
				case 18:
				case 19: {
					// Event 13 loads the activity list only once and stores it in uiObject.object.
					// It sets status bit 1 so later visits reuse that list. Events 16 to 19 fetch
					// their data again each time. Every tab then reloads the list, and only event
					// 12 shows info in detail mode.
					if (event == 13
							&& !uiObject.isStatusBit(1)) {
						uiObject.object = ActivityData.doBrowseActivityList();
						uiObject.setStatusBit(true, 1);
					}
					if(event == 17) {
						uiObject.setGameupgrade(GameUpGrade.doGameUpgradeGetData((byte) 1));
					}
					if(event == 18) {
						uiObject.setGameupgrade(GameUpGrade.doGameUpgradeGetData((byte) 2));
					}	 
					if(event == 16) {
						uiObject.setVitality(Vitality.doEnter());
					}	
					if(event == 19) {
						uiObject.setMilestone(Milestone.doMilestoneEnter());
					}	
					UIHandler.updatePlayerMissionListUI(uiHandler, true);
					UIHandler.updateDataToPlayerMissionInfo(uiHandler,
							event == 12);
				}
					break;
				case 8103: // 进入活动地图
				{
					ActivityData activityGoto = getActivityByWindow(uiHandler);
					if (activityGoto != null) {
						// An activity with poll ids opens the questionnaire and breaks out of the
						// switch. The menu is never built in that case.
						if (activityGoto.pollIDList.length > 0) {
							ActivityData.doPollList(activityGoto, uiHandler); // 进入调查问卷
							break;
						}
						// The menu has at most one action entry: text 146 if the activity has a
						// map, otherwise text 157 if it has a shop. Text 4 is always last. For
						// example, an activity with both a map and a shop gets [146, 4].
						Vector menuList = new Vector();
						if (activityGoto.isHasMap())
							menuList.addElement(GameText.getText(146));
						else if (activityGoto.isHasShop())
							menuList.addElement(GameText.getText(157));
						menuList.addElement(GameText.getText(4));
						UIHandler.createAreaMessageWin(activityGoto.detailInfo,
								Tool.getStringArrayByVector(menuList),
								activityGoto, getUIActionInstance(),
								(byte) 7, uiHandler);
					}
				}
					break;
				case 11023:
				case 11026:
				{
					// If the mission action succeeds, notifyLayerAction(110) reloads the list
					// first. For 11023 the mission is then read again from the focused widget
					// after the reload and shown in view mode 9.
					if (Mission.doMenuButton(uiHandler, null, null, event,
							getMissionByWindow(uiHandler))) {
						uiHandler
								.notifyLayerAction(110);
						if (event == 11023) {
							NPC.doMissionInfoView(GameWorld.myPlayer,
									getMissionByWindow(uiHandler), null,
									(byte) 9, uiHandler);
							UIHandler.updateDataToPlayerMissionInfo(uiHandler,
									false);
						}
					}
				}
					break;
				case 11029: {
					// Shows the focused mission in view mode 14, then redraws the info panel
					// without detail.
					NPC.doMissionInfoView(GameWorld.myPlayer,
							getMissionByWindow(uiHandler), null,
							(byte) 14, uiHandler);
					UIHandler.updateDataToPlayerMissionInfo(uiHandler, false);
				}
					break;
				case 11304: {
					ActorLoginReward actorLoginReward = getActorLoginRewarByWindow(uiHandler);
					// Passes the focused login reward, or null if there is no focus, to the reward
					// menu.
					ActorLoginReward.doActorLoginRewardMenu(actorLoginReward,
							uiHandler);
				}
					break;
				case 11305: { // 登陆送好礼功能
					updateLoginRewardDataToMsgFrame(uiHandler);
				}
					break;
				case 11313: {// 登陆送好礼功能领取好礼按钮
					ActorLoginReward actorLoginRewarddata = getActorLoginRewarByWindow(uiHandler);
					ActorLoginReward.doActorLoginRewardGet(uiHandler,
							actorLoginRewarddata);
				}
					break;
				case 11902:
					UIHandler.updateDataToGameUpGradeUIInfo(uiHandler,
							getGameUpGradeByWindow(uiHandler));
					break;
				case 11903: {
					GameUpGrade gameUpGrade = getGameUpGradeByWindow(uiHandler);
					if (gameUpGrade != null) {
						Vector menuList = new Vector();
						// Works like the activity menu: text 157 is offered only when mapid is
						// positive, text 4 is always added, and the window type is 52.
						if (gameUpGrade.mapid > 0)
							menuList.addElement(GameText.getText(157));
						menuList.addElement(GameText.getText(4));
						UIHandler.createAreaMessageWin(gameUpGrade.desc,
								Tool.getStringArrayByVector(menuList),
								gameUpGrade, getUIActionInstance(),
								(byte) 52, uiHandler);
					}
				}
					break;
				case 11912: {
					GameUpGrade gameUpGrade = getGameUpGradeByWindow(uiHandler);
					// Jumps only for an upgrade entry with a positive mapid and status 0, passing
					// its id and stonenum.
					if (gameUpGrade != null && gameUpGrade.mapid > 0
							&& gameUpGrade.status == 0) {
						GameUpGrade.doGameUpgradeJumpMap(gameUpGrade.id,
								gameUpGrade.stonenum);
					}
				}
					break;
				case 16904:
				case 16909:
				{
					GWindow conGWin = uiHandler
							.getGWindowByEventType(16902);
					
					if (conGWin != null && conGWin.focusWidget != null) {
						GLinePanel item = (GLinePanel) conGWin.focusWidget;
						if (item != null) {	
							Vitality viatlity = (Vitality) item.getObj();	
							if (viatlity != null) {
									
								if (event == 16904) {
									// Event 16904 walks every row of window 16902. It gives focus
									// to the row icon with event 16904 only at focusIndex and
									// clears it on all other rows, so exactly one icon looks
									// selected. It then shows the focused row's reward. Event
									// 16909 claims the reward using the same focus index.
									for (int i = 0; i < conGWin.getChildNum(); i++) {											
										GLinePanel item1 = (GLinePanel) conGWin
											.getJavaChild(i);											
										if (item1 != null) {
											GIcon gicon = (GIcon) item1
												.getJavaChildByEvent(16904);											
											if (gicon != null) {											
												if (i == conGWin.focusIndex) // 当前选中的
												{
													gicon.setFocus(true);												
												} else												
													gicon.setFocus(false);
												}
										}
									}
									Vitality.doSeeReward(viatlity,
											uiHandler);
								} else if (event == 16909) {
									Vitality.doGetReward(viatlity, uiHandler, conGWin.focusIndex); 
								}		
							}
						}
					}	
				}
					break;
				case 16908:
					// Opens the vitality info menu with no selected item.
					Vitality.doSeeInfoMenu(uiHandler);
					break;
				case 16911:
				{
					GWindow conGWin = uiHandler
							.getGWindowByEventType(16910);
					if (conGWin != null && conGWin.focusWidget != null) {
						GLinePanel item = (GLinePanel) conGWin.focusWidget;
						if (item != null) {
							Vitality viatlity = (Vitality) item
									.getObj();
							if (viatlity != null) {
								// Shows contribution details for the focused row of window 16910.
								Vitality.doSeeCon(viatlity,
										uiHandler);
							}
						}
					}
				}
					break;
				case 17003:
				{
					GWindow conGWin = uiHandler
							.getGWindowByEventType(17002);	 
					if (conGWin != null && conGWin.focusWidget != null) {
						
						GLabel item = (GLabel) conGWin.focusWidget;
						if (item != null) {
							Milestone milest = (Milestone) item.getObj();
							if (milest != null) {
								// Opens the chapter of the milestone on the focused label of
								// window 17002.
								Milestone.doSeeChapter(milest.chapterId,
										uiHandler);
							}
						}
					}
				}
					break;				
				case 17004:
				case 17006: {
					GWindow conGWin = uiHandler
							.getGWindowByEventType(17002);
					if (conGWin != null && conGWin.focusWidget != null) {
						GLinePanel item = (GLinePanel) conGWin.focusWidget;
						if (item != null) {
							Milestone milest = (Milestone) item.getObj();
							if (milest != null) {								 
								boolean isSee = true;								
								GLabel inU = (GLabel) item.getJavaChildByEvent(17006);
								// A child label with event 17006 reading "奖励" switches the row to
								// reward mode. Any other text, or no such label, opens the
								// part-details menu instead.
								if(inU!=null && inU.getText().equals("奖励")) {
									isSee=false;								 
								}
								
								if (isSee) {
									Milestone.doSeePartDetailsMenu(milest, uiHandler);
								} else {
									Milestone.doSeeRewardMenu(milest, uiHandler);
								}
							}

						}
					}
				}
					break;								
				} // END switch(event)
			}
		}
	}

	public static Mission getMissionByWindow(UIHandler uiHandler) {
		// Returns the Mission on the focused widget of window type 1, or null when that window or
		// its focus is missing. uiHandler must not be null. The three helpers below follow the
		// same pattern for windows 8102, 11303 and 11901.
		GWindow missionGWindow = uiHandler
				.getGWindowByEventType(1);
		if (missionGWindow != null && missionGWindow.focusWidget != null)
			return (Mission) missionGWindow.focusWidget.getObj();
		return null;
	}

	public static ActivityData getActivityByWindow(UIHandler uiHandler) {
		GWindow missionGWindow = uiHandler
				.getGWindowByEventType(8102);
		if (missionGWindow != null && missionGWindow.focusWidget != null)
			return (ActivityData) missionGWindow.focusWidget.getObj();
		return null;
	}

	// 获取 登陆送好礼物品
	public static ActorLoginReward getActorLoginRewarByWindow(UIHandler uiHandler) {

		GWindow actorLoginRewagGWindow = uiHandler
				.getGWindowByEventType(11303);
		if (actorLoginRewagGWindow != null
				&& actorLoginRewagGWindow.focusWidget != null) {			
			return (ActorLoginReward) actorLoginRewagGWindow.focusWidget.getObj();		
		}
		return null;
	}
	
	public static GameUpGrade getGameUpGradeByWindow(UIHandler uiHandler) {

		GWindow gameUpGradeGWindow = uiHandler
				.getGWindowByEventType(11901);
		 
		if (gameUpGradeGWindow != null
				&& gameUpGradeGWindow.focusWidget != null) {			
			return (GameUpGrade) gameUpGradeGWindow.focusWidget.getObj();		
		}
		return null;
	}

	/** 处理 登陆送好礼领取 功能 */
	public static void updateLoginRewardDataToMsgFrame(UIHandler uiHandler) {
		// Updates the top message frame only when the focused login reward has rewItemSize above 0
		// and a non-empty itemList. Only the first item's description is shown.
		if (uiHandler != null) {
			Item item = null;
			GWidget gwidget = null;
			GWindow actorLoginGWindow = uiHandler
					.getGWindowByEventType(11303);
			if (actorLoginGWindow != null) {
				gwidget = actorLoginGWindow.focusWidget;
			}
		
			if (gwidget != null) {
				ActorLoginReward actorLoginRewardgift = (ActorLoginReward) gwidget
						.getObj();

				if (actorLoginRewardgift != null
						&& actorLoginRewardgift.rewItemSize > 0) {
					if (actorLoginRewardgift.itemList.size() > 0) {
						item = ((Item) actorLoginRewardgift.itemList
								.elementAt(0));
					}

					// forwardDirect is true for rows in the first half of the window. For example,
					// with 7 children, 7/2 = 3, so focus indices 0 to 2 give true and indices 3 to
					// 6 give false.
					boolean forwardDirect = actorLoginGWindow.focusIndex < (actorLoginGWindow
							.getChildNum() / 2);
					if (item != null && uiHandler.getFrameContainer() != null) {
						Object obj = uiHandler.getFrameContainer()
								.getJavaTopDraw(0);

						// Only a MessageFrame drawn at index 0 of the frame container is updated.
						// Its draw count comes from getTimeByStr of the new message, so the
						// display time follows the text.
						if (obj != null && obj instanceof MessageFrame) {

							MessageFrame msgFrame = (MessageFrame) obj;
							String _message = item.getDesc(GameWorld.myPlayer,
									msgFrame.getAttribute(8));
							msgFrame.doUpdate(_message, gwidget,
									forwardDirect,
									2);
							msgFrame.setDrawCount(MessageFrame
									.getTimeByStr(_message));
						}
					}
				}
			}
		}
	}

	/** 处理商城界面 */
	private void processShopItemLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			UIObject uiObject = (UIObject) uiHandler.getObj();
			if (uiObject != null) {
				// Status flag 1024 marks the new shop layout. There, the tab whose label equals
				// text 62 reads its entries from window 20704 instead of 4212.
				boolean isNew = uiHandler
						.isStatusFlag(1024);
				if (actionType == 108) // 刷新物品列表
				{
					// Action 108 only reloads the shop data and reads no widget.
					UIHandler.updateDataToShopItemUI(uiHandler);
				} else {
					GWidget gwidget = uiHandler.getActionGWidget();
					if (gwidget != null) {
						int event = gwidget.getEventType();
						GWindow menuGWindow = uiHandler
								.getGWindowByEventType(240); // 获得菜单标签窗口
						if (menuGWindow != null) {

							String tabStr = ((GLabel) menuGWindow.focusWidget)
									.getText();
							GWindow listGWindow = uiHandler
									.getGWindowByEventType(4212);

							if (isNew && tabStr.equals(GameText.getText(62))) {
								listGWindow = uiHandler
										.getGWindowByEventType(20704);
							}

							if (listGWindow != null) {
								// The focused list entry is read before the action type is
								// checked. Both the action-0 events and action 19 (publishing an
								// order) use it.
								Object listObj = listGWindow.focusWidget
										.getObj();
								if (actionType == 0) {
									switch (event) {
									case 902:
									case 903:
									{
										uiObject.doUpAndDownPageEvent(event);
									}
										break;
									case 4208:
									case 4210:
									case 4211:
									case 6813:
									case 6814:
									case 6816:
									case 6828:
									case 20707:
									case 20708:
										// For menu-option events the clicked GLabel's text selects
										// the option, and processShopItemMenu applies it to the
										// focused entry.
										String curSelectStr = ((GLabel) gwidget)
												.getText();
										processShopItemMenu(uiHandler,
												listObj, curSelectStr);
										break;
									case 4220:
									case 4221:
									{
										UIHandler
												.updateDataToShopItemUI(uiHandler);
									}
										break;
									case 4222: // 物品信息
										// Shows item info for the focused entry. The tab text is
										// passed so the info view matches the active tab.
										UIHandler.updateDataToShopItemInfo(
												uiHandler, tabStr,
												(Item) listObj);
										break;
									case 6815:
									{
										UIHandler.updateDataToGoodsUI(
												uiHandler, false);
									}
										break;
									case 11090: {
										// Events 11090 and 11121 open the same new-type menu and
										// differ only in the mode byte, 42 or 43.
										KeyUIAction.gotoGoodNewTypeMenu(
												uiHandler,
												(byte) 42,
												gwidget);
									}
										break;
									case 11121: {
										KeyUIAction.gotoGoodNewTypeMenu(
												uiHandler,
												(byte) 43,
												gwidget);
									}
										break;
									}// end switch
								} else if (actionType == 19)
								{
									// Action 19 hands the focused list entry to
									// ShopItem.doGoodPublishOrder without any event check.
									ShopItem.doGoodPublishOrder(listObj,
											uiHandler);
								}
							}
						}
					}
				}
			}
		}
	}

} // END class
