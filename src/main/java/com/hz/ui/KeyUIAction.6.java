package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.common.Tool;
import com.hz.core.Achieve;
import com.hz.core.City;
import com.hz.core.Country;
import com.hz.core.Escort;
import com.hz.core.InfoData;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.Photo;
import com.hz.core.PlayerRaiders;
import com.hz.core.ShopItem;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

/**
 * Key-driven UI listener: turns a confirmed entry in a choice menu into the action of the menu
 * that opened it, looked up through the menu's sub-type.
 */
public class KeyUIAction implements UIListener {

	/**
	 * Handles the chosen entry of an object choice menu and routes it to the handler that matches the
	 * menu's sub-type.
	 */
	public void processObjectChoiceMenuAction(UIHandler thiz, int action) {
		UIHandler parentUI = thiz.getParent();
		UIObject uiObj = thiz.getUIObject();
		GWindow window = thiz.getGWindowByEventType(2);
		if (window != null) {
			GWidget gWidget = window.focusWidget;
			if (gWidget != null) {
				// The focused widget is always cast to GLabel, so every entry in this window has
				// to be a label. A null label text, or one equal to game text 4, counts as cancel
				// and closes the menu before any handler runs.
				String focusLabel = ((GLabel) gWidget).getText();
				if (focusLabel == null || focusLabel.equals(GameText.getText(4))) {
					// 取消键
					thiz.close();

					return;
				}

				Object object = null;
				// The window object lists one payload per entry, at the same index as the focused
				// entry. When that index is out of range or its payload is null, the menu closes.
				// When the window carries no list, object stays null and only branches that do not
				// need a payload can still act.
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

				// The sub-types in this first group act on the widget's event type, not on the
				// payload. They run on any action, and a case that returns skips the action-0
				// block and the final close. A case that breaks falls through to the action-0
				// block, so on action 0 the menu still closes afterwards.
				int subType = thiz.getSubType();
				if (subType == 1) {
					// 点击快捷键列表项目
					if (action == 0 || action == 3) {
						int startX = thiz.getFrameContainer().getW();
						doHotKeyMainMenu(gWidget.getEventType(), startX, gWidget.getAbsY());
					} else if (action == 2) {
						// 退出
						thiz.close();
					}

					return;
				} else if (subType == 122) {
					// These sub-types pass their result to the parent UI, so without a parent the
					// menu stays open and nothing happens.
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
						// Unlike the selections above, this case breaks, so on action 0 the menu
						// then closes through the shared close at the end.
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
					// Every event type is passed on and nothing returns, so on action 0 this menu
					// also closes at the end.
					UIAction.doLotteryDraw(parentUI, eventTypeid);
				} else if (subType == 109) {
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

					int eventType = gWidget.getEventType();
					switch (eventType) {
					// Event types 15003 to 15005 return and keep the menu open. 15006 breaks, so
					// on action 0 the menu closes after the name selection.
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

				// From here on only action 0, confirm, does anything. Unless a branch returns
				// first, the menu is closed at the bottom of this block.
				if (action == 0) {
					if (subType == 100) {
						// Each branch checks the payload type and whatever context it reads before
						// dispatching, and returns with the menu still open when a check fails.
						if (!(object instanceof Integer) || uiObj == null || uiObj.getListPlayer() == null
								|| parentUI == null) {
							return;
						}

						// The sell action reads the player list from this menu's own UI object,
						// not from the parent's.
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

						Object obj = null;
						// The extra context comes from this menu's UI object and stays null when
						// that object is missing.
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
						int playerlistCmd = (Integer) object;
						// Player list commands: 7 changes the stage to 5, 4 deletes, and 902 and
						// 903 turn the page. Any other value does nothing except close the menu.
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
						// This guard returns only when the payload is not an Integer and a parent
						// exists. With no parent, a payload that is not an Integer still reaches
						// the cast below.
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
						// Unlike its neighbours, this branch always returns, so the good main menu
						// opens while this menu stays open.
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
						// Command 11029 uses the photo held by this menu. Any other command uses
						// the parent's photo, so it reads the parent without checking it for null.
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
						int settingIndex = (Integer) object;
						int intVal = uiObj.intValue1;
						// Index 0 and below leave the setting unchanged. A positive index is
						// folded into intValue1, stored on the parent, and announced with layer
						// action 119.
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
						// This is the only branch whose payload is a Byte. It is written into the
						// parent's widget for event type 15005 before the search view is
						// refreshed.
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
						// Sub-types 113 and 114 go to the same arena handler as 103.
						UIAction.doArenaEvent(parentUI, (Integer) object);
					} else if (subType == 104) {
						if (parentUI == null) {
							return;
						}
						int eventID = gWidget.getEventType();
						// The event type of the focused widget picks the album, so no payload is
						// needed.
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
						// Action is always 0 inside this block, so this action-2 check never runs.
						// These branches cast the payload without a type check.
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
							// Sub-types 125 to 137 close the menu even when no parent exists.
							thiz.close();
							return;
						}
						if (action == 2) {
							thiz.close();
							return;
						}
						UIAction.processChatUpLayer(parentUI, (Integer) object);
						// This close runs before the shared close below, so the handler sees a
						// close call twice in this path.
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

					thiz.close();
				}
			}
		}
	}
}
