/*
 * Handles a choice made in a pop-up list menu and a few menu button events.
 * processChoiceMenuByVectorList reads the focused element of the list window's Vector. It picks a
 * branch by the handler's sub-type and writes the choice into the parent screen's state: its
 * country, player card, ListPlayer, raiders or lock objects, or a widget. It then notifies or
 * refreshes the parent, and on most paths closes the menu. The static methods route item and menu
 * button events to GameWorld or to the three-argument doMenuButton.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Achieve;
import com.hz.core.Authentication;
import com.hz.core.Country;
import com.hz.core.Enchant;
import com.hz.core.Item;
import com.hz.core.MountRaiders;
import com.hz.core.NewArenaRank;
import com.hz.core.Photo;
import com.hz.core.PlayerCard;
import com.hz.core.PlayerRaiders;
import com.hz.core.Raiders;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.main.ServerInfo;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

/**
 * The list dispatcher is an instance method because it works on a handler that carries the list
 * window. The button entry points are static so callers can use them without an instance.
 */
public class UIAction implements YouMiSDKInterface, UIListener {
    /**
     * 处理从列表菜单中选择的对象
     *
     * @param uiHandler UIHandler 对象
     */
    public void processChoiceMenuByVectorList(UIHandler uiHandler, int actionType) {
        // The list window is looked up on the handler by event type 2. If it is absent there is
        // nothing to choose, and the method returns without closing the handler.
        GWindow gwindow = uiHandler.getGWindowByEventType(2);
        if (gwindow == null) return;
        // 选择列表
        Vector vector = (Vector) gwindow.getObj();
        if (vector == null || vector.size() == 0) return;
        // The focus index is checked against the vector by Tool before elementAt is called, so an
        // out-of-range focus returns quietly instead of throwing.
        if (Tool.isArrayIndexOutOfBounds(gwindow.focusIndex, vector)) return;
        Object object = null;
        // A null entry in the list dismisses the menu at once and dispatches nothing.
        if ((object = vector.elementAt(gwindow.focusIndex)) == null) {
            uiHandler.close();
            return;
        }

        // 模块类型
        int subType = uiHandler.getSubType();
        UIObject uiObj = (UIObject) uiHandler.getObj();
        UIHandler parentUI = uiHandler.getParent();
        UIObject parentObj = null;
        // 父界面类型
        int eventID = -1;
        // With no parent, eventID stays -1 and parentObj stays null. parentObj is also null when
        // the parent's object is not a UIObject, which is why the branches that write parent state
        // check it first.
        if (parentUI != null) {
            eventID = parentUI.getType();
            if (parentUI.getObj() != null) {
                if (parentUI.getObj() instanceof UIObject)
                    parentObj = parentUI.getUIObject();
            }
        }
        // 确定事件
        if (actionType == 0) {
            // 家族状态事件
            if (subType == 33) {
                // The menu is closed before the type checks, so an element of the wrong type still
                // dismisses it.
                uiHandler.close();
                if (!(object instanceof Integer) || uiObj == null || uiObj.getCountry() == null) return;
                doCountryStatusEvent(((Integer) object).intValue(), parentUI, uiObj.getCountry());
                //查看家族信息
            } else if (31 == subType) {
                uiHandler.close();
                if (!(object instanceof Integer)) return;
                Country.doViewCountryInfo(((Integer) object).intValue());
                //家族阵容
            } else if (29 == subType) {
                if (!(object instanceof Integer)) return;
                if (parentUI != null) {
                    if (parentObj != null && parentObj.getCountry() != null) {
                        // The chosen Integer is narrowed to a byte rank. The parent is notified
                        // with layer action 133 even when no country was available to store it.
                        parentObj.getCountry().soldierRank = ((Integer) object).byteValue();
                    }
                    parentUI.notifyLayerAction(133);
                }
            } else if (28 == subType) {
                if (!(object instanceof Integer)) return;
                if (parentUI != null) {
                    if (parentObj != null) {
                        // The choice goes into the parent's generic intValue1 slot, and layer
                        // action 121 then lets the parent react to it.
                        parentObj.intValue1 = ((Integer) object).intValue();
                    }
                    parentUI.notifyLayerAction(121);
                }
                //家族战阵容列表
            } else if (27 == subType) {
                if (!(object instanceof Integer)) return;
                // Auto-unboxing; the value is the event id handed on to the country-war army list
                // handler.
                int newEventID = (Integer) object;

                doCountryWarArmyListEvent(parentUI, newEventID);
                //家族战其它
            } else if (26 == subType) {
                if (!(object instanceof Integer)) return;
                doCountryWarOtherEvent(parentUI, (Integer) object);

            } else if (subType == 25) {
                if (!(object instanceof Integer)) return;
                doMenuButton(((Integer) object).intValue());
                // 称号选择
            } else if (subType == 21) {
                // Title entries are Object arrays whose first element is the Integer title id.
                if (!(object instanceof Object[]) || parentUI == null) return;
                Object[] titleData = (Object[]) object;
                // 称号id
                int titleID = ((Integer) titleData[0]).intValue();
                PlayerCard card = null;
                if (parentObj != null) card = parentObj.getPlayerCard();

                // When the parent is editing a player card, the title is changed on that card.
                // Otherwise the choice is sent as a use-title request, and the parent gets action
                // 114 only when Achieve reports success.
                if (card != null) {
                    card.titleID = (short) titleID;
                    // The id is stored as a short. -1 means no title, so the text is cleared
                    // instead of being read from the list.
                    if (card.titleID == -1) {
                        card.title = "";
                    } else {
                        // The title text comes from the focused GLabel's text, not from the entry
                        // data. If the focused widget is not a GLabel, the previous text is kept.
                        if (gwindow.focusWidget != null) {
                            if (gwindow.focusWidget instanceof GLabel)
                                card.title = ((GLabel) gwindow.focusWidget).getText();
                        }
                    }
                    parentUI.notifyLayerAction(50);
                } else { // 使用称号
                    if (Achieve.doAchieveUseTitleMsg(titleData))
                        parentUI.notifyLayerAction(114);

                }
                // 背景
            } else if (subType == 22) {
                // The chosen index is stored as a byte background value on the parent's card.
                parentObj.getPlayerCard().background = ((Integer) object).byteValue();
                parentUI.notifyLayerAction(50);

                // 风格
            } else if (subType == 24) {
                // The style is stored one higher than the list value: choosing entry 0 stores
                // style 1, and entry 2 stores 3.
                parentObj.getPlayerCard().style = (byte) (((Integer) object).byteValue() + 1);
                parentUI.notifyLayerAction(50);

                //家族职位调整
            } else if (subType == 23) {
                if (!(object instanceof Integer) || uiObj == null) return;

                int rank = ((Integer) object).intValue();
                // The model held by the menu's own UIObject is passed as the member whose rank is
                // being changed.
                Country.doCountryAdjustJob(parentUI, uiObj.getModel(), rank);

                //家族搜索条件
            } else if (subType == 18
                    || subType == 19
                    || subType == 20) {
                // Sub-types 18, 19 and 20 each set one search filter byte on the parent's country.
                // All three then reset the parent's page data so the listing is rebuilt with the
                // new filter.
                if (!(object instanceof Integer) || parentObj == null || parentObj.getCountry() == null)
                    return;
                int id = ((Integer) object).intValue();
                switch (subType) {
                    case 18:
                        parentObj.getCountry().searchBuildingID = (byte) id;
                        break;
                    case 19:
                        parentObj.getCountry().searchMemberStatus = (byte) id;
                        break;
                    case 20:
                        parentObj.getCountry().searchRankID = (byte) id;
                        break;
                }
                parentObj.doResetPageData();

                //穿戴装备
            } else if (subType == 3) {
                if (!(object instanceof Item) || uiObj == null) return;
                Item item = (Item) object;
                // The equipment slot travels in the menu object's intValue1 and is narrowed to a
                // byte here.
                byte equipPos = (byte) uiObj.intValue1;
                GameWorld.doEquipAction(GameWorld.myPlayer, item, equipPos);
                // After equipping, the parent equipment screen is refreshed from the local player
                // with a false flag.
                UIHandler.updateDataToPlayerEquipUI(uiHandler.getParent(), GameWorld.myPlayer, false);
                // 鉴定
            } else if (subType == 4) {
                if (!(object instanceof Item) || uiObj == null) return;
                Item item = (Item) object;
                Player player = uiObj.getPlayer();
                // 是否是好友装备
                if (parentUI != null) parentUI.setStatusFlag(false, 524288);
                // The parent is notified with 50 only when the identify action returns true.
                if (GameWorld.doWorldIdentifyItemAction(parentUI, player, item, null, false)) {
                    if (parentUI != null)
                        parentUI.notifyLayerAction(50);
                }
                //好友装备鉴定
            } else if (subType == 60) {
                if (!(object instanceof Item) || uiObj == null) return;
                Item item = (Item) object;
                Player player = uiObj.getPlayer();
                // 是否是好友装备
                parentUI.setStatusFlag(true, 524288);
                if (GameWorld.doWorldIdentifyItemAction(parentUI, player, item, null, false)) {
                    if (parentUI != null)
                        parentUI.notifyLayerAction(50);
                }
                //添加购买物品
            } else if (subType == 13) {
                // Sub-types 13, 14, 41, 42 and 43 share one pattern. The Byte choice is stored on
                // a parent widget found by its event type, then the parent is refreshed in a way
                // that depends on its type.
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(6804);
                if (gwidget != null) gwidget.setObj(object);
                // Parent type 150 refreshes the key goods search and 151 the new search, which
                // also closes UI type 16. Types 68 and 207 refresh the goods buy view. For any
                // other parent only the widget value changes.
                if (eventID == 150) {
                    UIHandler.updateDataToKeyGoodSearchUI(parentUI);
                } else if (eventID == 68 ||
                        eventID == 207) {
                    // Here true is passed for the buy side. The last argument comes from the
                    // parent's status flag 1024.
                    UIHandler.updateDataToGoodsBuy(parentUI, true, parentUI.isStatusFlag(1024));
                } else if (eventID == 151) {
                    UIHandler.updateDataToKeyGoodNewSearchUI(parentUI);
                    UIHandler.closeUIByType(16);
                }
                //添加出售物品
            } else if (subType == 14) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(6806);
                if (gwidget != null) gwidget.setObj(object);
                if (eventID == 150) {
                    UIHandler.updateDataToKeyGoodSearchUI(parentUI);
                } else if (eventID == 68 ||
                        eventID == 207) {
                    // Same routing as the buy branch, but false is passed for the sell side.
                    UIHandler.updateDataToGoodsBuy(parentUI, false, parentUI.isStatusFlag(1024));
                } else if (eventID == 151) {
                    UIHandler.updateDataToKeyGoodNewSearchUI(parentUI);
                    UIHandler.closeUIByType(16);
                }
                //购买选择
            } else if (subType == 41) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(20701);
                if (gwidget != null) gwidget.setObj(object);
                // Only parent types 207 and 151 are refreshed here; type 68 is not handled in this
                // branch.
                if (eventID == 207) {
                    UIHandler.updateDataToGoodsBuy(parentUI, false, parentUI.isStatusFlag(1024));
                } else if (eventID == 151) {
                    UIHandler.updateDataToKeyGoodNewSearchUI(parentUI);
                    UIHandler.closeUIByType(16);
                }
                //确认购买出售
            } else if (subType == 42) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(20702);
                if (gwidget != null) gwidget.setObj(object);
                UIHandler.updateDataToPurchaseList(parentUI);
                //发布购买选择
            } else if (subType == 43) {
                if (!(object instanceof Byte) || parentUI == null) return;
                GWidget gwidget = parentUI.getGWidgetByEventType(20703);
                if (gwidget != null) gwidget.setObj(object);
                // The publish list is refreshed only when the parent carries a UIObject, though
                // the widget value is stored either way.
                if (parentUI.getUIObject() != null) {
                    UIHandler.updateDataToPublishList(parentUI);
                }
                //附近玩家筛选
            } else if (subType == 15) {
                if (!(object instanceof Integer) || parentUI == null) return;
                // The filter value is stored only if the parent has a UIObject, but the nearby
                // player list is refreshed in every case.
                if (parentUI.getUIObject() != null)
                    parentUI.getUIObject().intValue1 = ((Integer) object).intValue();
                UIHandler.updateDataToNearPlayerUI(parentUI);

                //家族战排行
            } else if (subType == 34) {
                if (!(object instanceof Integer) || parentUI == null) return;
                doWarTopEvent(parentUI, ((Integer) object).intValue());

            } else if (subType == 35) {
                if (!(object instanceof Integer) || parentUI == null || parentObj == null) return;
                // This branch uses the focus index, narrowed to a byte, rather than the Integer
                // value. Picking the row already selected changes nothing, and UI type 16 is
                // closed only on a real change.
                byte newIndex = (byte) gwindow.focusIndex;
                if (newIndex != parentObj.getInfoData().typeIndex
                        && newIndex != -1) {
                    parentObj.getInfoData().setTypeIndex(newIndex);
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }

            } else if (subType == 36) {
                if (!(object instanceof Integer) || parentUI == null || parentObj == null) return;
                byte newIndex = (byte) gwindow.focusIndex;
                if (newIndex != parentObj.getInfoData().subTypeIndex
                        && newIndex != -1) {
                    // Unlike typeIndex above, which goes through setTypeIndex, subTypeIndex is
                    // assigned directly.
                    parentObj.getInfoData().subTypeIndex = newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }

                // 锁
            } else if (subType == 37) {
                if (!(object instanceof Integer))
                    return;
                SafeLock.handlerLockMenuAction(((Integer) object).intValue());
            } else if (subType == 58) {
                if (!(object instanceof Integer))
                    return;
                Authentication.handlerLockMenuAction(((Integer) object).intValue());
            } else if (subType == 59) {
                if (parentUI == null || parentObj == null) return;
                // The parent's generic object is expected to be an Authentication here; if it is
                // null, only the closing steps run.
                Authentication authentication = (Authentication) parentObj.object;
                if (authentication != null) {
                    int newIndex = gwindow.focusIndex;
                    if (newIndex != authentication.selectindex) {
                        authentication.selectindex = (byte) newIndex;
                        UIHandler.updateDataToIdentifyUI(parentUI);
                    }
                }
                // UI type 16 is closed on every pass through this branch, even when the selection
                // is unchanged.
                UIHandler.closeUIByType(16);
                //大头职业选择
            } else if (subType == 38) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                // A reset also happens when the search type is not 1, even if the index is the
                // same. For example, with index 2 and search type 0, choosing 2 switches the type
                // to 1 and reloads the list.
                if (newIndex != player.actorBuyJobIndex
                        || player.actorSearchType != 1) {
                    player.actorSearchType = 1;
                    player.actorBuyJobIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //大头性别选择
            } else if (subType == 39) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                if (newIndex != player.actorBuySexIndex
                        || player.actorSearchType != 1) {
                    player.actorSearchType = 1;
                    player.actorBuySexIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //大头排序选择
            } else if (subType == 40) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                if (newIndex != player.actorBuySortIndex
                        || player.actorSearchType != 1) {
                    player.actorSearchType = 1;
                    player.actorBuySortIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }

                //大头职业选择
            } else if (subType == 44) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                // Sub-types 44 and 45 compare only the index, because they have no search type to
                // switch.
                if (newIndex != player.actorMasterJobIndex) {
                    player.actorMasterJobIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //大头状态选择
            } else if (subType == 45) {
                if (parentUI == null || parentObj == null) return;
                ListPlayer player = parentObj.getListPlayer();
                int newIndex = gwindow.focusIndex;
                if (newIndex != player.actorMasterStatusIndex) {
                    player.actorMasterStatusIndex = ((byte) newIndex);
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //相册类型
            } else if (subType == 46) {
                if (parentUI == null || parentObj == null) return;
                int newIndex = gwindow.focusIndex;
                // The focus index and both parent references go to Photo, which handles the
                // album-type choice itself.
                Photo.doSearchAlbumsListMenuSelect(parentObj, parentUI, newIndex);
            } else if (subType == 48) {
                // 仓库更新
                if (!(object instanceof Integer) || parentUI == null) return;
                doStorageRefreshMenuSelect(parentUI, ((Integer) object).intValue());
                // 服务器选择
            } else if (subType == 49) {
                if (!(object instanceof ServerInfo)) {
                    uiHandler.close();
                    return;
                }
                ServerInfo serverinfo = (ServerInfo) object;
                // When the player-list request for the chosen server returns true, every open UI
                // is closed. On false the menu is closed by the common close below.
                if (doPlayerListMsg(null, serverinfo, true)) {
                    UIHandler.closeAllUI();
                }
                //宠物选择职位
            } else if (subType == 50) {
                if (parentUI == null || parentObj == null) return;
                Raiders raiders = parentObj.getRaiders();
                int newIndex = gwindow.focusIndex;
                // A new pet job index resets the page data but, unlike the mount and leader
                // branches, does not close UI type 16.
                if (newIndex != raiders.petJobIndex) {
                    raiders.petJobIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                }
                //坐骑选择
            } else if (subType == 51) {
                if (parentUI == null || parentObj == null) return;
                MountRaiders mountraiders = parentObj.getMountraiders();
                int newIndex = gwindow.focusIndex;
                if (newIndex != mountraiders.mountIndex) {
                    mountraiders.mountIndex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
                //leader排行类型
            } else if (subType == 52) {
                if (parentUI == null || parentObj == null) return;
                PlayerRaiders playerraiders = parentObj.getPlayerraiders();
                int newIndex = gwindow.focusIndex;
                if (newIndex != playerraiders.pjobindex) {
                    playerraiders.pjobindex = (byte) newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
            } else if (subType == 53
                    || subType == 54) {
                if (!(object instanceof Integer) || parentUI == null) return;
                // Sub-types 53 and 54 share one handler, and UI type 16 is closed after it runs
                // whatever the outcome.
                processPlayerRaidersLayer(parentUI, (Integer) object);
                UIHandler.closeUIByType(16);
                // leader评论
            } else if (subType == 55) {
                if (!(object instanceof Integer) || parentUI == null) return;
                processPlayerRaidersCommentLayer(parentUI, (Integer) object);
                //切换商店类型
            } else if (subType == 56) {
                if (!(object instanceof Integer) || parentUI == null) return;
                Enchant.doChangeShopType(parentUI, (Integer) object);

            } else if (subType == 47) {
                if (parentUI == null || parentObj == null) return;
                int newIndex = gwindow.focusIndex;
                // The share target is given by the focus index, not the element value.
                doMicroBlogShareSelect(parentUI, newIndex);
                //切磋pk排行类型
            } else if (subType == 57) {
                if (parentUI == null || parentObj == null || !(object instanceof Integer)) return;

                NewArenaRank newArenaRank = parentObj.getNewArenaRank();
                int newIndex = gwindow.focusIndex;
                if (newIndex != newArenaRank.searchIndex) {
                    // The Integer value goes into intValue1 and the focus index into searchIndex,
                    // but both change only when a different row is picked.
                    parentObj.intValue1 = ((Integer) object).intValue();
                    newArenaRank.searchIndex = newIndex;
                    parentObj.doResetPageData();
                    UIHandler.closeUIByType(16);
                }
            } else if (subType == 61) {
                if (parentUI == null || parentObj == null || !(object instanceof Integer)) return;
                SafeLock safeLock = (SafeLock) parentObj.object;
                // The outer SafeLock's selectindex picks an inner SafeLock, and the focus index
                // becomes that inner lock's selectindex. For example, with outer selectindex 1,
                // focus 2 and an inner list of 3, the inner lock gets 2.
                if (safeLock != null && safeLock.vSafeLock != null
                        && safeLock.selectindex < safeLock.vSafeLock.size()) {
                    SafeLock tempsafeLock = (SafeLock) safeLock.vSafeLock.elementAt(safeLock.selectindex);
                    if (tempsafeLock != null && tempsafeLock.vSafeLock != null) {
                        int newIndex = gwindow.focusIndex;
                        if (newIndex != tempsafeLock.selectindex) {
                            if (newIndex < tempsafeLock.vSafeLock.size()) {
                                tempsafeLock.selectindex = (byte) newIndex;
                                // The inner lock is written back into the outer vector and the
                                // outer lock is put back on parentObj before the question screen
                                // is refreshed.
                                safeLock.vSafeLock.setElementAt(tempsafeLock, safeLock.selectindex);
                                parentObj.object = safeLock;
                                UIHandler.updateQQSaFeLoceQuestionUI(parentUI);
                                UIHandler.closeUIByType(16);
                            }
                        }
                    }
                }

            }

            // 关闭菜单
            uiHandler.close();
        }
    }


    /**
     * A null item is ignored. Event types 11117, 11118 and 11119 go to the matching GameWorld
     * stall or pet detail call, and any other event type does nothing.
     */
    public static void doItemMenuButton(UIHandler uiHandler, int eventType, Item item) {
        if (item == null) return;

        switch (eventType) {
            case 11117:
                GameWorld.doStallBuy(item, uiHandler);
                break;
            case 11118:
                GameWorld.doStallPetDetail(item, uiHandler);
                break;
            case 11119:
                GameWorld.doGoodPetDetail(item, uiHandler);
                break;
        }
    }

    /**
     * 处理按钮事件
     */
    public static final void doMenuButton(int eventType) {
        // Forwards to the three-argument form, passing null for both the handler and the item.
        doMenuButton(null, eventType, null);
    }

    /**
     * 处理按钮事件
     *
     * @param uiHandler UIHandler UI的一般性接口
     * @param eventType 引出该事件的事件编号
     */
    public static final void doMenuButton(UIHandler uiHandler, int eventType) {
        // Forwards to the three-argument form with the given handler and a null item.
        doMenuButton(uiHandler, eventType, null);
    }
}
