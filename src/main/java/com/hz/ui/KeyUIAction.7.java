package com.hz.ui;

import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Enchant;
import com.hz.core.Item;
import com.hz.core.Photo;
import com.hz.core.PlayerBag;
import com.hz.core.PlayerCard;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;

import java.util.Vector;

public class KeyUIAction implements UIListener {

	/**
	 * Handles key confirm (action 0) on a pop-up message or menu window, dispatching the focused
	 * menu event by the window's sub type to the owner of the item, skill or photo.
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
				Vector eventList = (Vector) menuWindow.getObj();
				// The focused row must map to an entry in the event list; an out-of-range focus
				// leaves the window open and does nothing.
				if (Tool.isArrayIndexOutOfBounds(focusIndex, eventList)) return;
				// A null event entry acts as a plain close with no action, and is checked before
				// the unboxing below, which would fail on null.
				if (eventList.elementAt(focusIndex) == null) {
					uiHandler.close();
					return;
				}
				int menuEvent = ((Integer) eventList.elementAt(focusIndex)).intValue();
				int subType = uiHandler.getSubType();
				if (subType == 18) {
					if (parentUI == null || uiObj == null) return;
					int setEvent = menuEvent;
					int setting = uiObj.intValue1;
					if (setEvent > 0) {
						// Only positive events change the setting; the parent gets the merged
						// value and is told to refresh with action 119, while zero or negative
						// just closes.
						setting = UIHandler.setSettingIndex(setting, setEvent);
						parentUI.getUIObject().intValue1 = setting;
						parentUI.notifyLayerAction(119);
					}
				} else if (subType == 5) {
					// When the skill handler returns true the skill shop menu is reopened and this
					// window is not closed here.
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
				// Every sub type that falls through ends by closing the menu, including those with
				// no matching branch.
				uiHandler.close();
			}
		}
	}

	@Override
	public void processLayerAction(UIHandler uiHandler, int actionType) {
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
		uiHandler.close();
	}

	private void processKeyCreateCardLayer(UIHandler uiHandler, int actionType) {

	}

	/**
	 * 处理产生的名片按钮动作
	 */
	public static void doKeyCreateCardEvent(int eventType, UIHandler uiHandler) {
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

	private void processKeyStallLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			int subType = uiHandler.getSubType();
			UIObject uiObj = uiHandler.getUIObject();
			if (uiObj == null) return;
			Player player = uiObj.getPlayer();
			if (player == null) return;
			// Actions 50 and 150 refresh the stall view from current data.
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
				// Both windows are looked up without a null check, so stall layers are expected to
				// always contain the windows with event types 41 and 34. The upper window takes
				// focus over the bag.
				GWindow upWindow = uiHandler.getGWindowByEventType(41);
				GWindow bagWindow = uiHandler.getGWindowByEventType(34);
				GWidget focusGWidget = null;
				if (upWindow.canCatchKey()) {
					focusGWidget = upWindow.focusWidget;
				} else if (bagWindow.canCatchKey()) {
					focusGWidget = bagWindow.focusWidget;
				}
				if (focusGWidget != null) {
					Item item = (Item) focusGWidget.getObj();
					if (item == null) return;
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
	 * Builds the stall-end choice menu; 998 is the same cancel event used by the team menu.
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

	private void processKeyTeamLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			// Action 116 refreshes the team view and closes it once the player is no longer in a
			// team.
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
	 * Leaders get disband, kick and promote entries; other members get only leave. The chosen
	 * model is attached to the new menu so its handler knows the target.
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

	private void processKeyGoodTypeLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			GWindow listWindow = uiHandler.getGWindowByEventType(15301);
			if (listWindow != null && listWindow.focusWidget != null) {
				Item item = (Item) listWindow.focusWidget.getObj();
				if (actionType == 19) {
					ShopItem.doGoodPublishOrder(item, uiHandler);
				} else if (actionType == 0) {
					gotoGoodOrderMenu(uiHandler, item);
				} else if (actionType == 6) {
					gotoGoodNewTypeMenu(uiHandler, (byte) 106, null);
				} else if (actionType == 2 || actionType == 3) {
					// Page up and down use the same action codes 2 and 3 that the purchase layer
					// treats as refreshes.
					uiHandler.getUIObject().doUpAndDownPageAction(actionType);
				} else if (actionType == 1) {
					// Before closing, the parent is told to refresh with action 50, the same code
					// the stall layer treats as a refresh.
					if (uiHandler.getParent() != null) uiHandler.getParent().notifyLayerAction(50);
					uiHandler.close();
				}
			}
		}
	}

	private void processKeyGoodListLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			int subType = uiHandler.getSubType();
			UIObject uiObj = (UIObject) uiHandler.getObj();
			if (uiObj != null) {
				if (actionType == 1) {
					if (uiHandler.getParent() != null) uiHandler.getParent().notifyLayerAction(50);
					uiHandler.close();
				} else {
					// Actions 6 and 16 run first and still fall through to the list handling
					// below.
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
					// Paging and item menus need a focused row; with an empty list nothing more
					// happens.
					if (listWindow == null || listWindow.focusWidget == null) return;
					if (actionType == 113) {
						uiObj.doRequestPageUpdate();
					} else if (!uiObj.doUpAndDownPageAction(actionType) && actionType == 0) {
						Item item = (Item) listWindow.focusWidget.getObj();
						if (item == null) return;
						if (subType == 0) {
							Vector menuList = new Vector();
							Vector eventList = new Vector();
							// Event -1 marks the cancel entry, which is listed first.
							Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
							Tool.addChoiceMenu(menuList, "购买", eventList, 11120);
							if (item.isPetType()) Tool.addChoiceMenu(menuList, "详情", eventList, 11105);
							// a first window is built only to measure the text width, then replaced
							UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, this, (byte) 12, uiHandler);
							// The first window exists only so its frame width can size the item
							// text; 14 pixels are kept back for the border, then the window is
							// deleted and rebuilt with that text, so the menu is created twice
							// with the same lists.
							String strInfo = item.getItemInfo(infoUI.getFrameContainer().getW() - 14);
							UIHandler.deleteUI(infoUI);
							UIObject.getUIObj(UIHandler.createAreaMessageWin(strInfo, Tool.getStringArrayByVector(menuList), eventList, this, (byte) 12, uiHandler)).setItem(item);
						} else if (subType == 1) {
							gotoGoodSupplyMenu(uiHandler, item, 11124);
						}
					}
				}
			}
		}
	}

	private void processKeyGoodSearchLayer(UIHandler uiHandler, int actionType) {
		if (uiHandler != null) {
			if (actionType == 16) {
				UIAction.processGoodsSearchName(uiHandler);
			}
			GWindow listWindow = uiHandler.getGWindowByEventType(15001);
			if (listWindow != null) {
				// The focus widget is read without a null check, so this list must always have a
				// focused row.
				int focusEvent = listWindow.focusWidget.getEventType();
				if (actionType == 0) {
					doKeyGoodSearchEvent(uiHandler, focusEvent);
				}
			}
		}
	}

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
					// Status flag 1024 is passed to the search data builder as the query option.
					Object[] parentObj = ShopItem.getGoodsFindDataByUI(uiHandler, uiHandler.isStatusFlag(1024));
					UIHandler.createKeyGoodListUI((byte) 0, -1, parentObj, null);
					break;
			}
		}
	}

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
		// All hot keys are -1, so the entries have no shortcut; the menu is placed at the screen
		// bottom.
		UIHandler.createHotChoiceMenu(KEY_MAIN_MENU, KEY_MAIN_EVENT, KEY_MAIN_HOT, 0, GameCanvas.SCREEN_HEIGHT, (byte) 105, parentUI, KeyUIAction.getUIActionInstance(), eventList);
	}

	public static void gotoGoodNewSelectGrade(UIHandler parentUI, GWidget actionGWidget) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Vector objList = new Vector();
		byte grade = 0;
		// Each grade is stored as a Byte for the menu object and as an Integer event, so index and
		// grade stay paired.
		for (int index = 0; index < Define.gradeGoods.length; index++) {
			grade = Define.gradeGoods[index];
			objList.addElement(new Byte(grade));
			eventList.addElement(new Integer(grade));
			menuList.addElement(Define.getGradeString(grade, false));
		}
		String[] menuStr = Tool.getStringArrayByVector(menuList);
		int getWidth = Utilities.getMenuWidth(menuStr) + 20;
		int maxWinHeight = -1;
		UIHandler ui = UIHandler.createChoiceMenu(menuStr, objList, getWidth, UIAction.getUIActionInstance(), (short) 13, parentUI, maxWinHeight);
		if (ui != null) {
			GContainer frameContainer = ui.getFrameContainer();
			if (frameContainer == null || actionGWidget == null) return;
			// The drop-down is placed just under the widget that opened it, overlapping its bottom
			// edge by 5 pixels; without a widget the default position stays.
			frameContainer.setPos(actionGWidget.getXX(), actionGWidget.getYY()+actionGWidget.getH() - 5);
		}
	}

	public static void gotoGoodNewSelectLevel(UIHandler parentUI, GWidget actionGWidget) {
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Vector objList = new Vector();
		String[] menuStr = Define.goodsLevelText;
		for (int i = 0; i < menuStr.length; i++) {
			// The menu index itself is the level value, so the order of the level text table
			// defines the values sent.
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

	public static void gotoGoodNewSelectType(UIHandler parentUI, GWidget actionGWidget) {
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Vector keyList = new Vector();
		Vector objList = new Vector();
		String[] menuStr = Define.goodsTypeText;
		for (int i = 0; i < menuStr.length; i++) {
			// As with levels, the position in the type text table is the type value.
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

}
