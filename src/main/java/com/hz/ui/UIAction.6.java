/*
 * Routes panel callbacks to game logic. Each process method takes a UIHandler and an integer type;
 * where the code uses them, 1 closes the panel, 50 refreshes its data and 0 is a menu action whose
 * code comes from the handler's action widget. For an action, the method finds a list window by
 * its event type, reads the object bound to that window's focused row (a list player, event
 * record, pay info, item or server info) and branches on the action code. The country, bag and
 * storage entry points are public static, so other panels and the choice menu can call them
 * directly. Shared state lives in GameWorld statics, the local player's bag and the Country held
 * by each handler's UIObject.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Item;
import com.hz.core.ObjectData;
import com.hz.core.PayInfo;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.MsgHandler;
import com.hz.main.ServerInfo;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

/**
 * Handlers that react to menu and list actions in the game panels (tourist,
 * player events, pay info, country members and missions, bag, storage and
 * server list).
 */
public class UIAction implements YouMiSDKInterface, UIListener {


    /**
     * Only a menu action (type 0) reads an event code. Any other type leaves it at -1, which
     * matches no case, so the call has no effect. The method returns early if the handler, the
     * focused row or the action widget is missing.
     */
    private void processTouristLayer(UIHandler uiHandler, int type) {
        if (uiHandler == null) {
            return;
        }
        GWindow listWindow = uiHandler.getGWindowByEventType(10701);
        if (listWindow != null) {
            if (listWindow.focusWidget == null) {
                return;
            }
            // The cast expects list player rows in window 10701; any other bound object would
            // throw ClassCastException, while a null object skips the action.
            ListPlayer listPlayer = (ListPlayer) listWindow.focusWidget.getObj();
            if (listPlayer != null) {
                int eventType = -1;
                if (type == 0) {
                    GWidget actionGWidget = uiHandler.getActionGWidget();
                    if (actionGWidget == null) {
                        return;
                    } else {
                        eventType = actionGWidget.getEventType();//主菜单中触发的事件类型
                    }
                }

                switch (eventType) {
                    case 10705:
                        int temsex = listPlayer.getSex();
                        int temstyle = listPlayer.getModel();
                        // The chosen sex and model are stored in the GameWorld statics and also
                        // passed to doTourist, so both hold the same values after this case.
                        GameWorld.toursex = temsex;
                        GameWorld.tourstyle = temstyle;
                        GameWorld.doTourist(temsex, temstyle);
                        break;
                }
            }
        }
    }


    /**
     * Type 1 closes the panel, type 50 redraws the event list, and any other type acts on the
     * ObjectData bound to the focused row of window 10401.
     */
    private void processPlayerEventLayer(UIHandler uiHandler, int type) {
        if (uiHandler == null) {
            return;
        }
        if (type == 1) {
            /**关闭时计算地图座驾等信息*/
            UIHandler.updateWorldIconPoint();
        	// The world icon points are recomputed first, then the panel is closed.
        	uiHandler.close();
        } else if (type == 50) {
            UIHandler.updateDataToPlayerEventUI(uiHandler);
        } else {
            GWindow listWindow = uiHandler.getGWindowByEventType(10401);
            if (listWindow != null) {
                if (listWindow.focusWidget == null) {
                    return;
                }
                ObjectData playerEvent = (ObjectData) listWindow.focusWidget.getObj();
                if (playerEvent != null) {
                    int eventType = -1;
                    if (type == 0) {
                        GWidget actionGWidget = uiHandler.getActionGWidget();
                        if (actionGWidget == null) {
                            return;
                        } else {
                            eventType = actionGWidget.getEventType();//主菜单中触发的事件类型
                        }
                    }
                    switch (eventType) {
                        // The action branches on the event record's byte0. Values 100 and 102
                        // press menu buttons 11204 and 11216, then drop the event and redraw.
                        // Value 101 calls doModifyTourist. Every other value opens a two-step
                        // confirmation dialog built from the record.
                        case 10402:
                            if (playerEvent.byte0 == 100) {
                                doMenuButton(11204);
                                // The event is removed by its int0 before the list is redrawn, so
                                // the redrawn list no longer contains the event that was just
                                // handled.
                                GameWorld.removePlayerEvent(playerEvent.int0);
                                UIHandler.updateDataToPlayerEventUI(uiHandler);
                            } else if (playerEvent.byte0 == 101) {
                                GameWorld.doModifyTourist(true, true);
                            } else if (playerEvent.byte0 == 102) {
                                doMenuButton(11216);
                                GameWorld.removePlayerEvent(playerEvent.int0);
                                UIHandler.updateDataToPlayerEventUI(uiHandler);
                            } else {
                                // Panels of type 21 and 14 are closed, both with argument 2,
                                // before the confirmation dialog opens.
                                UIHandler.closeUIByType(21, 2);
                                UIHandler.closeUIByType(14,2);
                                // The dialog receives the record's four strings and long0; its
                                // last argument is the record's int0, boxed as an Integer.
                                UIHandler eventUI = UIHandler.createTwiceSureUI(playerEvent.str0, playerEvent.str1, playerEvent.str2,
                                        playerEvent.str3, playerEvent.long0,
                                        new Integer(playerEvent.int0));
                                // Subtype 2 is the default and is overwritten with 5 when byte0 is
                                // 6 and with 6 when byte0 is 7. The event list is set as the
                                // dialog's parent.
                                eventUI.setSubType((short) 2);
                                eventUI.setParent(uiHandler);
                                if (playerEvent.byte0 == 6) {
                                    eventUI.setSubType((short) 5);
                                } else if (playerEvent.byte0 == 7) {
                                    eventUI.setSubType((short) 6);
                                }
                                /**对于需要密保验证的进行更改*/
                                if (Define.isNeedLockVerify(playerEvent.byte0)) {
                                    // Status flag 512 is set on the dialog only when
                                    // Define.isNeedLockVerify accepts this record's byte0.
                                    eventUI.setStatusFlag(true, 512);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The type argument is ignored. Something happens only when the action widget's code is 10202
     * and the focused row of window 10201 holds a PayInfo; the work is then delegated to that
     * PayInfo's doMenuAction.
     */
    private void processPayInfoListLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            GWindow listWindow = uiHandler.getGWindowByEventType(10201);
            if (listWindow != null && listWindow.focusWidget != null) {
                PayInfo foucsPayInfo = (PayInfo) listWindow.focusWidget.getObj();//选择交易事件
                GWidget actionGWidget = uiHandler.getActionGWidget();
                if (actionGWidget != null) {
                    if (actionGWidget.getEventType() == 10202 && foucsPayInfo != null) {
                        foucsPayInfo.doMenuAction();
                    }
                }
            }
        }
    }

    /**
     * Type 110 refreshes the task view for the panel's country. Type 0 with action 7608 passes the
     * focused row of window 7602 to doCountryMemberEvent; all other types do nothing here.
     */
    private void processCountryMemberLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj != null) {
                Country country = uiObj.getCountry();
                if (type == 110) {
                    /**更新请求可接任务*/
                    UIHandler.updateCountryInfoTaskUI(uiHandler, uiHandler.getUIObject().getCountry());
                } else {
                    GWindow listWindow = uiHandler.getGWindowByEventType(7602);
                    if (listWindow != null) {
                        if (type == 0) {
                            GWidget actionGWidget = uiHandler.getActionGWidget();
                            if (actionGWidget != null) {
                                if (actionGWidget.getEventType() == 7608) {
                                    // The focused row's object is passed uncast;
                                    // doCountryMemberEvent checks it with instanceof before using
                                    // it.
                                    UIAction.doCountryMemberEvent(7608, uiHandler, listWindow.focusWidget.getObj(), country);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理国家相关任务的按钮事件
     */
    public static void doCountryMemberEvent(int eventId, UIHandler uiHandler, Object operateObj, Country country) {
        // The outcome depends on the handler's subtype. Subtypes 0 and 1 only show the mission
        // description. Subtype 2 can act on the mission, and other subtypes do nothing.
        if (uiHandler != null) {


            short Subtype = uiHandler.getSubType();
            switch (eventId) {
            	case 7608:
            		// A null or non-ObjectData object fails the instanceof test, so the case ends
            		// without effect.
            		if(operateObj instanceof ObjectData)
            		{
            			ObjectData objectData = (ObjectData) operateObj;
            			String missionInfo = objectData.getCountryMissionDesc();
                    	if (Subtype == 0 || Subtype == 1) {
                    		/**仅查看任务信息*/
                    		UIHandler.alertMessage(missionInfo);
                    	} else if (Subtype == 2) {
                    		// Under subtype 2, the mission is handled through
                    		// Country.handleCountryMissionAction with its assigned ids only when
                    		// country.isMyMission is true; otherwise the description is shown as
                    		// with subtypes 0 and 1.
                    		boolean isAcceptMission = country.isMyMission;
                    		if (isAcceptMission) {
                                Country.handleCountryMissionAction(objectData.getCountryMission(), objectData.getCountryAssignIds(), uiHandler);
                    		} else {
                    			/**不是自己发布的任务不能执行操作*/
                    			UIHandler.alertMessage(missionInfo);
                    		}
                    	}
            		}
            		break;

            }
        }
    }

    /**
     * Type 1 tells the parent panel to refresh with action 50, clears the country's loaded
     * assignment data and closes the panel. Type 0 sends the action code to paging first and then
     * to doCountryAssignMemberEvent.
     */
    private void processCountryAssignMemLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Country country = obj.getCountry();
                if (country != null) {
                    /**关闭时返回至国家任务列表*/
                    if (type == 1) {
                        /**只更新主页*/
                        UIHandler parentUI = uiHandler.getParent();
                        if (parentUI != null) {
                            parentUI.notifyLayerAction(50);
                        }
                        country.clearLoadAssign();
                        uiHandler.close();
                    }
                    // After a close (type 1) the method does not return, so the list window is
                    // still looked up, but only type 0 leads to an action.
                    GWindow listWindow = uiHandler.getGWindowByEventType(9805);
                    if (listWindow != null) {
                        ListPlayer focusListPlayer = (ListPlayer) listWindow.focusWidget.getObj();
                        if (type == 0) {
                            GWidget actionGWidget = uiHandler.getActionGWidget();
                            if (actionGWidget != null) {
                                int eventType = actionGWidget.getEventType();
                                // doUpAndDownPageEvent gets the first chance at the code. Only
                                // when it returns false is the code treated as an assignment
                                // action.
                                if (!obj.doUpAndDownPageEvent(eventType)) {
                                    UIAction.doCountryAssignMemberEvent(eventType, uiHandler);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The country is read from the handler's UIObject. Action 9802 assigns the mission whose id
     * the UIObject holds in intValue1, and action 9807 toggles the focused player in
     * country.assignModelList.
     */
    public static final void doCountryAssignMemberEvent(int eventId, UIHandler uiHandler) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Country country = obj.getCountry();
                if (country != null) {
                    switch (eventId) {
                        case 9802:
                            Country.doCountryAssignMission(obj.intValue1, country);
                            break;
                        case 9803:
                            UIHandler.alertMessage("功能尚在开发中！");
                            break;
                        case 9804:
                            UIHandler.alertMessage("功能尚在开发中！");
                            break;
                        case 9807:
                            GWindow listWindow = uiHandler.getGWindowByEventType(9805);
                            if (listWindow != null) {
                                ListPlayer listPlayer = (ListPlayer) listWindow.focusWidget.getObj();
                                if (listPlayer != null) {
                                    // The toggle is keyed by the player id boxed as an Integer.
                                    // For example, if id 42 is already in the map, it is removed;
                                    // otherwise the player is put under key 42. A second press
                                    // undoes the first, and either way a page update is requested.
                                    if (country.isAssignMem(listPlayer)) {
                                        country.assignModelList.remove(new Integer(listPlayer.getId()));
                                        obj.doRequestPageUpdate();
                                    } else {
                                        country.assignModelList.put(new Integer(listPlayer.getId()), listPlayer);
                                        obj.doRequestPageUpdate();
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * Handles closing (type 1), refresh (type 50) and actions (type 0) for mission list 9701.
     */
    private void processCountryMissionLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            Country country = obj.getCountry();
            if (country != null) {
                GWindow listWindow = uiHandler.getGWindowByEventType(9701);
                if (listWindow != null) {
                    /**关闭时返回至国家任务列表*/
                    if (type == 1) {
                        // When isSameIdPublicList reports a changed selection, a two-button dialog
                        // asks whether to publish. A result of 10 publishes through action 9709
                        // before the panel closes; any other result closes without publishing.
                        if (!country.isSameIdPublicList()) {
                            /**如果不同，询问是否需要发布*/
                            if (UIHandler.waitForTwiceSureUI("发布任务", "您选择的任务与操作前的有所不同，是否发布任务？", 3)
                                    == 10) {
                                doCountryMissionEvent(9709, uiHandler);
                            }
                        }
                        /**如果是加载，则清除加载状态*/
                        if (country.isLoad(2048)) {
                            // If load flag 2048 is set, it is cleared, the country main menu is
                            // fetched again and the parent is notified with 118. Otherwise
                            // usePoint is set from the UIObject's intValue1.
                            country.setLoadStatus(false, 2048);
                            /**获取主界面*/
                            Country.getCountryMainMenu(country, true);
                            /**通知加载*/
                            if (uiHandler.getParent() != null) {
                                uiHandler.getParent().notifyLayerAction(118);
                            }
                        } else {
                            country.usePoint = uiHandler.getUIObject().intValue1;
                        }
                        uiHandler.close();
                    } else if (type == 50) {
                        /**设置，然后刷新*/
                        ObjectData data = (ObjectData) listWindow.focusWidget.getObj();
                        // For a refresh, the current assignment map is copied into the focused
                        // mission before the mission list is redrawn.
                        if (data != null) {
                            data.setCountryAssignInfo(country.assignModelList);
                        }
                        /**更新任务*/
                        UIHandler.updateCountryMission(uiHandler);
                    } else if (type == 0) {
                        // For an action, the widget's code is handed to doCountryMissionEvent,
                        // which also serves the publish path on close.
                        GWidget actionGWidget = uiHandler.getActionGWidget();
                        if (actionGWidget != null) {
                            int eventType = actionGWidget.getEventType();
                            doCountryMissionEvent(eventType, uiHandler);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every case needs mission list window 9701. Action 9709 publishes with the UIObject's
     * intValue2; 9714 shows the description; 9715 toggles selection; 9716 opens the member
     * assignment panel.
     */
    public static final void doCountryMissionEvent(int eventId, UIHandler uiHandler) {
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Country country = obj.getCountry();
                if (country != null) {
                    GWindow listWindow = uiHandler.getGWindowByEventType(9701);
                    if (listWindow != null) {
                        switch (eventId) {
                            case 9709:
                                Country.doCountryPublishMission(obj.intValue2, country);
                                break;
                            case 9714:/**任务描述*/
                                ObjectData objectData = (ObjectData) listWindow.focusWidget.getObj();
                                if (objectData != null) {
                                    UIHandler.alertMessage(objectData.getCountryMissionDesc());
                                }
                                break;
                            case 9715:/**选择任务*/
                                objectData = (ObjectData) listWindow.focusWidget.getObj();
                                if (objectData != null) {
                                    // Selection is status bit 1 and its cost is the mission's
                                    // byte0. For example, with usePoint 5 and an unselected
                                    // mission costing 3, usePoint becomes 8 and the bit is set;
                                    // pressing again returns usePoint to 5.
                                    boolean isSelect = objectData.isStatus(1);
                                    byte needSelectPoint = objectData.byte0;
                                    if (isSelect) {
                                        country.usePoint -= needSelectPoint;
                                    } else {
                                        country.usePoint += needSelectPoint;
                                    }
                                    // isSelect was read before usePoint changed, so the bit is
                                    // flipped to the opposite of the state that decided the sign
                                    // of the change.
                                    objectData.setStatus(!isSelect, 1); /**设置状态*/
                                    /**修改数据*/
                                    UIHandler.updateCountryMission(uiHandler);
                                }
                                break;
                            case 9716:
                                objectData = (ObjectData) listWindow.focusWidget.getObj();
                                if (objectData != null) {
                                    // The assignment panel gets the country, this panel as parent,
                                    // the mission's id and its right number.
                                    UIHandler.createCountryAssignMember(country, uiHandler, objectData.getCountryMission().getId(), objectData.getCountryRightNum());
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开背包操作处理
     */
    public static void processBagOperateLayer(UIHandler uiHandler, int type, GameForm form) {
        // Type 1 closes the bag and, when a form was given, makes that form current again. Type 50
        // redraws with argument true. Type 0 acts on the focused item in bag window 34.
        if (uiHandler != null) {
            int subType = uiHandler.getSubType();
            if (type == 1) {
                uiHandler.close();
                if (form != null) {
                    form.setCurrentForm();
                }
            } else if (type == 50) {
                /**界面更新*/
                UIHandler.updateDataToBagOperateUI(uiHandler, true);
            } else {
                // The widget found for event 34 is cast to GWindow so that its focused row can be
                // read.
                GWindow bagWindow = (GWindow) uiHandler.getGWidgetByEventType(34);
                if (bagWindow != null) {
                    if (type == 0) {
                        GWidget actionGWidget = uiHandler.getActionGWidget();
                        if (actionGWidget != null) {
                            Item item = (Item) bagWindow.focusWidget.getObj();
                            int eventType = actionGWidget.getEventType();//主菜单中触发的事件类型
                            switch (eventType) {
                                case 11150://选中
                                case 11151://获取方式
                                    // Subtype 2 means the bag was opened to pick an item for a
                                    // form. When a form is present, the bag closes and the item
                                    // goes into the form; without a form nothing happens. Other
                                    // subtypes go to doBagOperateMenu.
                                    if (subType == 2) {
                                        if (form != null) {
                                            uiHandler.close();
                                            form.doInsertItem(item);
                                        }
                                    } else {
                                        doBagOperateMenu(eventType, item, uiHandler);
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理背包操作
     */
    public static boolean doBagOperateMenu(int eventType, Item item, UIHandler uiHandler) {
        // A null item only raises an alert. Otherwise the action is taken only when the handler's
        // type is 96; action 11150 attaches the item to the parent and 11151 shows how to get it.
        if (item == null) {
            UIHandler.alertMessage("您还没有选择物品操作!");
        } else {
            /**如果是邮件包裹*/
            if (uiHandler.getType() == 96) {
                switch (eventType) {
                    case 11150:
                        int num = item.quantity;
                        /**如果数量>1，则需要设置发送的附件数量*/
                        if (num > 1) {
                            // A stack larger than 1 prompts for a count, and waitForGameForm
                            // returns the form's reply. A null reply ends the case without
                            // attaching anything. For example, a stack of 5 with a reply of 2
                            // attaches 2, while a single item skips the prompt.
                            GameForm gameForm = GameForm.createMailAttachItem(num);
                            Message formMsg = GameForm.waitForGameForm(gameForm);
                            if (formMsg != null) {
                                num = formMsg.getInt();
                            } else {
                                break;
                            }
                        }
                        // The count is set on the clone, which also receives the item's variable
                        // data; the bag item's own quantity is never assigned here.
                        Item mailItem = item.clone();
                        item.setVarItemDataTo(mailItem);
                        // The count is narrowed to short, so a reply above 32767 would wrap to a
                        // negative quantity.
                        mailItem.quantity = (short) num;
                        // The item is stored on the parent's UIObject before the parent is
                        // notified with 117, so the parent can read it during that action; this
                        // panel closes last.
                        uiHandler.getParent().getUIObject().setItem(mailItem);
                        uiHandler.getParent().notifyLayerAction(117);
                        uiHandler.close();
                        break;
                    case 11151:
                        ShopItem.getGoodsProvideInfo(uiHandler, item);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 仓库界面处理
     */
    private void processStorageLayer(UIHandler uiHandler, int type) {
        // The panel needs a player on its UIObject. On close, the storage and VIP storage lists
        // are cleared only when that player is GameWorld.myPlayer.
        if (uiHandler != null) {
            UIObject obj = uiHandler.getUIObject();
            if (obj != null) {
                Player player = obj.getPlayer();
                if (player != null) {
                    if (type == 1) {
                        uiHandler.close();
                        /**清空仓库*/
                        if (player == GameWorld.myPlayer) {
                            player.bag.clearStorageItem();
                            player.bag.clearVipStorageItem();
                        }
                    } else if (type == 50) {
                        UIHandler.updateDataToStorageUI(uiHandler, false);
                    } else {
                        short uisubtype = uiHandler.getSubType();
                        if (type == 0) {
                            GWidget actionGWidget = uiHandler.getActionGWidget();
                            if (actionGWidget != null) {
                                // The item comes from the action widget itself, not from a list's
                                // focused row; it can be null for buttons.
                                Item item = (Item) actionGWidget.getObj();
                                int eventAction = actionGWidget.getEventType();
                                switch (eventAction) {
                                    // Action 38 opens the arrange choice menu for subtypes 4 and
                                    // 0. For any other subtype it runs the bag arrange text action
                                    // with text 82 directly.
                                    case 38:
                                        if (uisubtype == 4 || uisubtype == 0) {
                                            doStorageRefreshMenu(uiHandler);
                                        } else {
                                            processEquipTextAction(uiHandler, GameText.getText(82));
                                        }
                                        break;
                                    case 11316:
                                        // Action 11316 flips status flag 8192 and redraws, so two
                                        // presses restore the original view.
                                        if (uiHandler.isStatusFlag(8192)) {
                                            uiHandler.setStatusFlag(false, 8192);
                                        } else {
                                            uiHandler.setStatusFlag(true, 8192);
                                        }
                                        UIHandler.updateDataToStorageUI(uiHandler, false);
                                        break;
                                    default:
                                        // For any other action, a widget that carries an item and
                                        // sits in window 34 or 9502 opens the equip pop-up menu
                                        // with text 116 and updates the item name shown for the
                                        // focused row.
                                        GWindow actionWindow = actionGWidget.getParentWindow();
                                        if (actionWindow != null && item != null) {
                                            int eventWindow = actionWindow.getEventType();
                                            switch (eventWindow) {
                                                case 34://包裹
                                                case 9502://仓库
                                                    UIAction.createPlayerEquipPopMenu(uiHandler, item, uiHandler.getSubType(), GameText.getText(116));
                                                    UIHandler.updateItemNameToBagUI(uiHandler, actionWindow.focusWidget);
                                                    break;
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The menu and event vectors are parallel: entry i's label pairs with event i. The first entry
     * uses text 4 with event -1, followed by 38 and 11194. The menu opens as choice menu 120 with
     * this class's shared instance as listener, subtype 48 and the given parent.
     */
    public static void doStorageRefreshMenu(UIHandler parentUI) {
        if (parentUI != null) {
            Player player = GameWorld.myPlayer;
            if (player != null) {
                Vector menuList = new Vector();
                Vector eventList = new Vector();

                Vector tempList = new Vector();
                // Event -1 matches no case in doStorageRefreshMenuSelect, so this first entry does
                // nothing when chosen there.
                Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
                Tool.addChoiceMenu(menuList, "整理背包", eventList, 38); //整理背包
                Tool.addChoiceMenu(menuList, "整理仓库", eventList, 11194); //整理仓库

                UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, 120, UIAction.getUIActionInstance(),
                        (short) 48, parentUI);
            }
        }
    }

    /**
     * Maps the menu's codes: 38 arranges the bag with text 82 and 11194 arranges storage; other
     * codes are ignored.
     */
    public static void doStorageRefreshMenuSelect(UIHandler parentUI, int eventId) {
        if (parentUI != null) {
            switch (eventId) {
                case 38:/**整理背包*/
                    processEquipTextAction(parentUI, GameText.getText(82));
                    break;
                case 11194:/**整理仓库*/
                    doStorageRefresh(parentUI);
                    break;
            }
        }
    }

    /**
     * Sends request 12026 with refresh type 1, or 2 when the panel's subtype is 4, and waits for
     * the reply. A reply byte of 0 is followed by an item count and the items; any other value is
     * followed by an error text that is shown. Returns true only when the success path ran.
     */
    public static boolean doStorageRefresh(UIHandler uiHandler) {
        boolean isCompleteSort = false;
        if (uiHandler != null) {
            Player player = GameWorld.myPlayer;
            if (player != null) {
                PlayerBag bag = player.bag;
                if (bag != null) {
                    byte refreshtype = 1;
                    short uisubtype = uiHandler.getSubType();
                    if (uisubtype == 4) {
                        refreshtype = 2;
                    }
                    /**清空仓库*/
                    player.bag.clearStorageItem();
                    Message msg = new Message(12026);
                    msg.putByte(refreshtype);
                    if (MsgHandler.waitForRequest(msg)) {
                        msg = MsgHandler.getReceiveMsg();
                        if (msg != null) {
                            byte rs = msg.getByte();
                            if (rs == 0) {
                                if (uisubtype == 4) {
                                    // VIP storage is cleared only on success and only for subtype
                                    // 4, before the new items are loaded.
                                    player.bag.clearVipStorageItem();
                                }
                                // The count is a signed byte, so a value above 127 reads as
                                // negative and the loop adds no items.
                                byte size = msg.getByte();
                                Vector itemList = new Vector();
                                for (int i = 0; i < size; i++) {
                                    itemList.addElement(Item.fromBytes(msg));
                                }
                                // The received items go through initBagItem, then suit bonuses are
                                // worked out again from all bag equipment before the storage view
                                // is redrawn.
                                player.bag.initBagItem(itemList);
                                GameWorld.doGetItemSuit(player.getBagAllEquip());
                                /**更新UI*/
                                UIHandler.updateDataToStorageUI(uiHandler, false);
                                isCompleteSort = true;
                            } else {
                                UIHandler.alertMessage(msg.getString());
                            }
                        }
                    }
                }
            }
        }
        return isCompleteSort;
    }

    /**
     * Type 1 changes to stage 5. Type 35 is handled like a menu action (type 0). The focused
     * entries of the main, recommended and full server lists are read first, and any type other
     * than 0 leaves the action code at 0, which matches no case.
     */
    private void processServerListLayer(UIHandler uiHandler, int type) {
        if (uiHandler != null) {
            if (type == 1) {
                GameWorld.changeStage(5);
            } else {
                if (type == 35) {
                    type = 0;
                }
                GWindow listWindow = uiHandler.getGWindowByEventType(21402);
                ServerInfo serverInfo = null;
                ServerInfo serverInfo_recommend = null;
                ServerInfo serverInfo_all = null;
                if (listWindow != null) {
                    if (listWindow.focusWidget != null) {
                        serverInfo = (ServerInfo) listWindow.focusWidget.getObj();//选择登录区域
                    }
                }
                GWindow recommendlistWindow = uiHandler.getGWindowByEventType(21411);
                if (recommendlistWindow != null) {
                    if (recommendlistWindow.focusWidget != null) {
                        serverInfo_recommend = (ServerInfo) recommendlistWindow.focusWidget.getObj();//推荐登录区域
                    }
                }
                GWindow allListWindow = uiHandler.getGWindowByEventType(21412);
                if (allListWindow != null) {
                    if (allListWindow.focusWidget != null) {
                        serverInfo_all = (ServerInfo) allListWindow.focusWidget.getObj();//全部区域列表
                    }
                }
                int actionEvent = 0;
                if (type == 0) {
                    GWidget actionGWidget = uiHandler.getActionGWidget();
                    if (actionGWidget == null) {
                        return;
                    } else {
                        actionEvent = actionGWidget.getEventType();//主菜单中触发的事件类型
                    }
                }

                switch (actionEvent) {
                    case 21403:
                        // A single-line area logs in through its first line, and the panel closes
                        // when doPlayerListMsg returns true. A multi-line area toggles the list
                        // window's stored selection: choosing the same area twice sets it back to
                        // null, and the server list is then redrawn.
                        if (serverInfo.isSingleLineArea()) {
                            if (UIAction.doPlayerListMsg(uiHandler, (ServerInfo) serverInfo.getLineList().elementAt(0), true)) {
                                /**关闭登录界面*/
                                uiHandler.close();
                            }
                        } else {
                            /**被选中的数据为原数据，则设置为null*/
                            if (!serverInfo.equal(listWindow.getObj())) {
                                listWindow.setObj(serverInfo);
                            } else {
                                listWindow.setObj(null);
                            }
                            /**需要更新到ＵＩ上*/
                            UIHandler.updateDataToServerListUI(uiHandler, false);
                        }
                        break;
                    case 21407:
                        // Action 21407 logs in with the focused entry as it is, and 21410 with
                        // ServerInfo.getLastServerInfo(); in both cases the panel closes only when
                        // doPlayerListMsg returns true.
                        if (UIAction.doPlayerListMsg(uiHandler, serverInfo, true)) {
                            /**关闭登录界面*/
                            uiHandler.close();
                        }
                        break;
                    case 21410:
                        if (UIAction.doPlayerListMsg(uiHandler, ServerInfo.getLastServerInfo(), true)) {
                            /**关闭登录界面*/
                            uiHandler.close();
                        }
                        break;
                    case 21414:
                        // Entries from the recommended list (21414) and the full list (21415)
                        // follow the same rule. A single-line area logs in through its first line;
                        // otherwise the entry opens its own line selection menu.
                        if (serverInfo_recommend.isSingleLineArea()) {
                            if (UIAction.doPlayerListMsg(uiHandler, (ServerInfo) serverInfo_recommend.getLineList().elementAt(0), true)) {
                                /**关闭登录界面*/
                                uiHandler.close();
                            }
                        } else {
                            serverInfo_recommend.doSelectLineMenu();
                        }
                        break;
                    case 21415:
                        if (serverInfo_all.isSingleLineArea()) {
                            if (UIAction.doPlayerListMsg(uiHandler, (ServerInfo) serverInfo_all.getLineList().elementAt(0), true)) {
                                /**关闭登录界面*/
                                uiHandler.close();
                            }
                        } else {
                            serverInfo_all.doSelectLineMenu();
                        }
                        break;
                }
            }
        }
    }


}
