package com.hz.ui;
import com.hz.actor.MyPet;
import com.hz.common.Utilities;
import com.hz.core.ChatUp;
import com.hz.core.Craftsman;
import com.hz.core.Define;
import com.hz.core.Furnace;
import com.hz.core.Item;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.OnLineReWard;
import com.hz.core.PetGuide;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWindow;
import com.hz.main.ChatMsg;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

/**
 * Static builders and updaters for game windows. Each update method fetches the window's UIObject,
 * looks up widgets by numeric event type and fills only the widgets that exist, so a layout can
 * leave out any widget without failing.
 */
public class UIHandler {
	
  protected int type = 0;


  /**
	 * 更新数据到熔炉界面
	 */
	public static void updateDatatoFurNaceUI(UIHandler uiHandler, boolean isInit) {
		if (uiHandler == null)
			return;
		// Any exception leaves the window partly filled, with no error reported.
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			Furnace furnace = uiObj.getFurnace();
			if (furnace == null)
				return;
			GLabel glabel, tempLabel;
			glabel = (GLabel) uiHandler.getGWidgetByEventType(12802);
			if (glabel != null)
				glabel.setText(furnace.refineNum + "/" + furnace.maxRefineNum);

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12803);
			if (glabel != null)
				glabel.setText(furnace.refineNum + "/" + furnace.maxRefineNum);

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12801);
			if (glabel != null)
				glabel.setText(furnace.todayRefineNum + "/" + furnace.maxTodayRefineNum);

			GGameBar gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12804);
			if (gamebar != null)
				gamebar.setValue(furnace.maxRefineNum, furnace.refineNum);

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12805);
			if (glabel != null)
				glabel.setText(furnace.furnaceQuality + "");

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12806);
			if (glabel != null)
				glabel.setText(furnace.furnaceLevel + "");

			glabel = (GLabel) uiHandler.getGWidgetByEventType(12810);
			if (glabel != null)
				glabel.setText(furnace.tips);

			GIcon gicon = (GIcon) uiHandler.getGWidgetByEventType(12809);
			if (gicon != null) {
				gicon.setShow(furnace.item != null);
				gicon.setIconIndex(furnace.item != null ? furnace.item.bagIcon : -1, furnace.item != null ? furnace.item.grade : -1);
			}
			// The money rows are rebuilt only on init. Later refreshes keep the existing rows and
			// their focus, while the craftsman list below is rebuilt on every call.
			if (isInit) {
				tempLabel = (GLabel) uiHandler.getGWidgetByEventType(12813);//金钱的模板
				GWindow moneywindow = uiHandler.getGWindowByEventType(12811);
				if (moneywindow != null && tempLabel != null) {
					moneywindow.clear();
					moneywindow.takeAway();
					// moneytype: 2 铜币, 1 金叶, 0 黄金
					if (furnace.costMoney3 > 0) {
						GLabel labelmoney3 = (GLabel) tempLabel.getClone();
						labelmoney3.setText(furnace.costMoney3 + "铜币");
						Furnace furnace3 = new Furnace();
						furnace3.moneytype = 2;
						furnace3.moneyvalue = furnace.costMoney3;
						labelmoney3.setObj(furnace3);
						moneywindow.add(labelmoney3);
					}
					if (furnace.costMoney2 > 0) {
						GLabel labelmoney2 = (GLabel) tempLabel.getClone();
						labelmoney2.setText(furnace.costMoney2 + "金叶");
						Furnace furnace2 = new Furnace();
						furnace2.moneytype = 1;
						furnace2.moneyvalue = furnace.costMoney2;
						labelmoney2.setObj(furnace2);
						moneywindow.add(labelmoney2);
					}
					if (furnace.costMoney1 > 0) {
						GLabel labelmoney1 = (GLabel) tempLabel.getClone();
						labelmoney1.setText(furnace.costMoney1 + "黄金");
						Furnace furnace1 = new Furnace();
						furnace1.moneytype = 0;
						furnace1.moneyvalue = furnace.costMoney1;
						labelmoney1.setObj(furnace1);
						moneywindow.add(labelmoney1);
					}
					// Focus is set only when no widget already has it, so a focus the player has
					// chosen is kept.
					if (moneywindow.focusWidget == null)
						moneywindow.setFirstFocus();
					moneywindow.show();
				}
			}
			GLinePanel libpanel = (GLinePanel) uiHandler.getGWidgetByEventType(12814);
			GWindow craftsmanwindow = uiHandler.getGWindowByEventType(12812);
			if (craftsmanwindow != null && libpanel != null) {
				craftsmanwindow.clear();
				craftsmanwindow.takeAway();
				// The window is emptied before the check, so a null or empty craftsman list leaves
				// it blank but still shown.
				if (furnace.vCraftsman != null && furnace.vCraftsman.size() > 0) {
					for (int i = 0; i < furnace.vCraftsman.size(); i++) {
						GLinePanel contianerlib = (GLinePanel) libpanel.getClone();
						// A failed clone stops the whole list rather than skipping one entry, so
						// later craftsmen are not shown either.
						if (contianerlib == null) {
							break;
						}
						Craftsman craftsman = (Craftsman) furnace.vCraftsman.elementAt(i);
						if (craftsman != null) {
							GIcon gIcon = (GIcon) contianerlib.getJavaChildByEvent(12815);
							if (gIcon != null) {
								// opened craftsmen use the icon frames placed after the closed ones
								if (craftsman.isOpen)
									gIcon.setIconData(GameView.craftsman, craftsman.id + 7, 0, 3);
								else
									gIcon.setIconData(GameView.craftsman, craftsman.id - 1, 0, 3);
								gIcon.isClear = true;
							}
							contianerlib.setObj(craftsman);
							craftsmanwindow.add(contianerlib);
						}
					}
				}
				craftsmanwindow.show();
				// A saved focusIndex is restored so a rebuild keeps the cursor on the same row.
				// The first child is used only when no index was saved.
				if (craftsmanwindow.focusWidget == null) {//焦点处理
					if (craftsmanwindow.focusIndex != -1) {
						craftsmanwindow.setFocus(craftsmanwindow.focusIndex);
					} else
						craftsmanwindow.setFirstFocus();
				}
				// The player's money display is refreshed only when the craftsman window and its
				// template both exist.
				updateDataToPlayerMoney( uiHandler, GameWorld.myPlayer);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 创建熔炉物品列表的界面
	 * @param vList 熔炉的Vector
	 */
	public static void createFurNaceItemListUI(Vector vList) {
		// size() is never negative, so only a null list stops here. An empty list still creates
		// and registers the window, and the update step then leaves it unfilled.
		if (vList == null || vList.size() < 0)
			return;
		UIHandler uiHandler = createUIFromXML(129);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = vList;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoFurnaceItemList(uiHandler);
		addUI(uiHandler);
	}

	/**
	 * 更新数据到熔炉列表界面
	 */
	public static void updateDatatoFurnaceItemList(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(12901);
			if (listWindow == null)
				return;
			GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(12902);
			if (linepanel == null)
				return;
			Vector vList = (Vector) uiObj.object;
			// An empty list returns before clear(), so the rows from the previous fill stay on
			// screen.
			if (vList == null || vList.size() <= 0)
				return;
			listWindow.clear();
			listWindow.takeAway();
			for (int i = 0; i < vList.size(); i++) {
				Furnace furnace = (Furnace) vList.elementAt(i);
				if (furnace != null) {
					GLinePanel linepanelcon = (GLinePanel) linepanel.getClone();
					if (linepanelcon == null)
						break;
					GLabel label = (GLabel) linepanelcon.getJavaChildByEvent(12903);
					if (label != null)
						label.setText(Utilities.manageString("%U档", furnace.furnaceLevel + ""));
					GIcon gicon = (GIcon) linepanelcon.getJavaChildByEvent(12904);
					if (gicon != null) {
						// The four icon slots show items 0 to 3 of the furnace. Each slot stores
						// its Item, or null, as the widget object, so selection handlers can read
						// it back. An empty slot is hidden and gets index -1.
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(0);
						gicon.setShow(item != null);
						gicon.setObj(item);//保存数据
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(12905);
					if (gicon != null) {
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(1);
						gicon.setShow(item != null);
						gicon.setObj(item);//保存数据
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(12906);
					if (gicon != null) {
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(2);
						gicon.setShow(item != null);
						gicon.setObj(item);//保存数据
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(12907);
					if (gicon != null) {
						Item item = null;
						if (furnace.vItem != null)
							item = furnace.doGetFurnaceItemFromV(3);
						gicon.setShow(item != null);
						gicon.setObj(item);
						gicon.setIconIndex(item != null ? item.bagIcon : -1, item != null ? item.grade : -1);
						gicon.isClear = true;
					}
					listWindow.add(linepanelcon);
				}
			}
			listWindow.show();
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
		} catch (Exception ex) {

		}
	}

	/**
	 * 更新数据到登录抽奖界面
	 */
	public static void updateDatatoLoginLotteryDraw(UIHandler uiHandler, int index) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			LoginLotteryDraw loginLotteryDraw = uiObj.getLoginLotterDraw();
			if (loginLotteryDraw == null)
				return;
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(16019);
			if (glabel != null) {
				glabel.setText(loginLotteryDraw.vipdesc);
			}
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16021);
			if (glabel != null) {
				glabel.setText(Utilities.manageString("每天免费抽奖次数：%U", loginLotteryDraw.count + "/" + loginLotteryDraw.allCount));
			}
			GWindow gwindow = uiHandler.getGWindowByEventType(16001);
			if (gwindow != null) {
				// Children are matched to prize entries by position. The child at position index
				// takes focus, and if index matches no child the first one does.
				for (int i = 0; i < gwindow.getChildNum(); i++) {
					GIcon gicon = (GIcon) gwindow.getJavaChild(i);
					if (gicon != null) {
						LoginLotteryDraw loginLotteryDrawdata = loginLotteryDraw.getLoginLotteryDraw(i);
						if (loginLotteryDrawdata != null) {
							// Item prizes use the bag icon and quantity. Other prizes use the
							// frame for type - 1 from the lottery strip, so type 1 maps to frame
							// 0.
							if (loginLotteryDrawdata.isItem) {
								if (loginLotteryDrawdata.item != null) {
									gicon.setIconIndex(loginLotteryDrawdata.item.bagIcon, loginLotteryDrawdata.item.grade);
									gicon.setNumber(loginLotteryDrawdata.item.quantity);
								}
							} else {
								gicon.setIconData(GameView.loginLottery, loginLotteryDrawdata.type - 1, 0, 3);
							}
							gicon.setObj(loginLotteryDrawdata);
						}
						if (i == index)
							gwindow.setFocus(i);
					}
				}
				if (gwindow.focusWidget == null)
					gwindow.setFirstFocus();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 创建主动加好友的界面
	 * @param vList 主动加好友的Vector
	 */
	public static void createChatUpListUI(Vector vList) {
		// Only a null list returns early here. The window for type 161 is reused if one is open,
		// and addUI runs only when a new window was created, so the same window is never
		// registered twice.
		if (vList == null || vList.size() < 0)
			return;
		boolean isUiNull = false;
		UIHandler uiHandler = getUIByType(161);
		if (uiHandler == null) {
			uiHandler = createUIFromXML(161);
			isUiNull = true;
		}
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = vList;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoChatUpListUI(uiHandler);
		if (isUiNull)
			addUI(uiHandler);
	}

	/**
	 * 更新数据到主动加好友的界面
	 */
	public static void updateDatatoChatUpListUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(16101);
			if (listWindow == null)
				return;
			GLinePanel linepanel = (GLinePanel) uiHandler.getGWidgetByEventType(16102);
			if (linepanel == null)
				return;
			Vector vList = (Vector) uiObj.object;
			// An empty list returns before clear(), so the rows from the previous fill stay on
			// screen.
			if (vList == null || vList.size() <= 0)
				return;
			listWindow.clear();
			listWindow.takeAway();
			for (int i = 0; i < vList.size(); i++) {
				ChatUp chatUp = (ChatUp) vList.elementAt(i);
				if (chatUp != null) {
					GLinePanel linepanelcon = (GLinePanel) linepanel.getClone();
					if (linepanelcon == null)
						break;
					GIcon gicon = (GIcon) linepanelcon.getJavaChildByEvent(16103);
					if (gicon != null) {
						gicon.setShow(chatUp.isNew);
						gicon.isClear = true;
					}
					gicon = (GIcon) linepanelcon.getJavaChildByEvent(16105);
					if (gicon != null) {
						gicon.isClear = true;
					}
					GLabel label = (GLabel) linepanelcon.getJavaChildByEvent(16104);
					if (label != null) {
						// An entry with no player still gets a row, with an empty name.
						String strinfo = "";
						if (chatUp.player != null) {
							strinfo = PowerString.makeColorString(chatUp.player.getName(), ChatMsg.getSexColor(chatUp.player.getSex()));
						}
						label.setPowerText(strinfo);
					}
					linepanelcon.setObj(chatUp);
					listWindow.add(linepanelcon);
				}
			}
			listWindow.show();
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
		} catch (Exception ex) {
		}
	}

	/**
	 * 创建在线奖励的界面
	 */
	public static void createOnLineRewardUI() {
		if (OnLineReWard.onLineReWardInit == null)
			return;
		UIHandler uiHandler = createUIFromXML(162);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = OnLineReWard.onLineReWardInit;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoOnLineRewardUI(uiHandler);
		addUI(uiHandler);
	}

	/**
	 * 更新数据到在线奖励的界面
	 */
	public static void updateDatatoOnLineRewardUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			OnLineReWard onLineReWard = (OnLineReWard) uiObj.object;
			if (onLineReWard == null)
				return;
			GIcon gIcon = (GIcon) uiHandler.getGWidgetByEventType(16201);
			if (gIcon != null) {
				if (onLineReWard.item != null) {
					gIcon.setIconIndex(onLineReWard.item.bagIcon, onLineReWard.item.grade);
					gIcon.setNumber(onLineReWard.item.quantity);
				} else {
					gIcon.setIconIndex(-1, -1);
					gIcon.setNumber(0);
				}
			}
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(16202);
			if (glabel != null) {
				glabel.setPowerText(onLineReWard.item != null ? PowerString.makeColorString(onLineReWard.item.name, Define.getGradeColor(onLineReWard.item.grade)) : "");
			}
			GTextArea tipArea = (GTextArea) uiHandler.getGWidgetByEventType(16203);
			// This block checks glabel, which still points at the 16202 label, not tipArea. If
			// that label exists, its colored name text is replaced here by the plain item name, or
			// by an empty string when there is no item.
			if (glabel != null) {
				if (onLineReWard.item != null) {
					glabel.setText(onLineReWard.item.name);
				} else {
					glabel.setText("");
				}
			}
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16204);
			if (glabel != null) {
				// The countdown label shows only while the reward time is still in the future,
				// compared against the current wall-clock milliseconds.
				glabel.setShow(onLineReWard.time - System.currentTimeMillis() > 0);
				glabel.setText(onLineReWard.getTime());
			}
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16205);
			if (glabel != null) {
				// The claim label shows only when the countdown has run out and an item exists.
				// For example, time already past with an item gives true, while time still ahead,
				// or no item at all, gives false.
				glabel.setShow(onLineReWard.time - System.currentTimeMillis() > 0 || onLineReWard.item == null ? false : true);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 创建伙伴指导的界面
	 * @param petguide 伙伴指导的信息
	 */
	public static void createPetGuideUI(PetGuide petguide) {
		if (petguide == null)
			return;
		UIHandler uiHandler = createUIFromXML(163);
		UIObject uiObj = UIObject.getUIObj(uiHandler);
		uiObj.object = petguide;
		uiHandler.setDefaultListener();
		uiHandler.show();
		updateDatatoPetGuideUI(uiHandler);
		addUI(uiHandler);
	}

	/**
	 * 更新数据到伙伴指导的界面
	 */
	public static void updateDatatoPetGuideUI(UIHandler uiHandler) {
		if (uiHandler == null)
			return;
		try {
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null)
				return;
			PetGuide petguide = (PetGuide) uiObj.object;
			if (petguide == null)
				return;
			GWindow listWindow = uiHandler.getGWindowByEventType(16301);
			if (listWindow == null)
				return;
			for (int i = 0; i < listWindow.getChildNum(); i++) {
				GGameIcon gameIcon = (GGameIcon) listWindow.getJavaChild(i);
				if (gameIcon != null) {
					// The sprite is cleared first so a slot with no pet, or a pet whose sprite
					// fails to build, does not keep the sprite from the previous fill. Only icons
					// greater than 0 create a sprite.
					gameIcon.setSprite(null);
					MyPet pet = petguide.getPetByIndex(i);
					if (pet != null && pet.getIcon1() > 0) {
						GameSprite spr = GameSprite.createPetSpriteByIcon(pet.getIcon1(), false);
						if (spr != null)
							gameIcon.setSprite(spr);
					}
					gameIcon.setObj(pet);
				}
			}
			if (listWindow.focusWidget == null)
				listWindow.setFirstFocus();
			// The detail labels describe whichever pet holds focus after the fill. They go blank
			// when focus lands on an empty slot.
			MyPet mypet = null;
			if (listWindow.focusWidget != null)
			mypet = (MyPet) listWindow.focusWidget.getObj();
			GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(16304);
			if (glabel != null) {
				glabel.setPowerText(mypet != null ? PowerString.makeColorString(mypet.getName(), Define.getGradeColor(mypet.grade)) : "");
			}
			
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16305);
			if (glabel != null) {
				glabel.setText(mypet != null ? Define.getJobString(mypet.getJob()) : "");
			}
			
			glabel = (GLabel) uiHandler.getGWidgetByEventType(16306);
			if (glabel != null) {
				glabel.setPowerText(mypet != null ? PowerString.makeColorString(Define.getGradeString(mypet.grade, true), Define.getGradeColor(mypet.grade)) : "");
			}
			
			GGameBar gameBar = (GGameBar) uiHandler.getGWidgetByEventType(16307);
			if (gameBar != null) {
				// Growth and comprehension are drawn against a fixed maximum of 100. The bars fall
				// to 0 when there is no pet.
				gameBar.setValue(100, mypet != null ? mypet.grow : 0);
			}
			
			gameBar = (GGameBar) uiHandler.getGWidgetByEventType(16308);
			if (gameBar != null) {
				gameBar.setValue(100, mypet != null ? mypet.compre : 0);
			}
			
		} catch (Exception ex) {

		}
	}

}
