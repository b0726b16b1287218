package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.Advertisement;
import com.hz.core.Country;
import com.hz.core.Item;
import com.hz.core.ObjectData;
import com.hz.core.PayInfo;
import com.hz.core.PlayerBag;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.sprite.GameSprite;
import com.belteria.common.AndAdvertisement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UIHandler {
    private Hashtable vmGWidgets;
    short subType = -1;

    public static void createLoginMenuUI() {
        // 导入广告数据
        boolean isopen = true;
        // Login ads are shown at most once. isshowloginad is cleared whenever ads were loaded,
        // whether or not initUI2 succeeds.
        if (isopen && GameCanvas.isshowloginad) {
            int temscreen = 0;
            Vector vList = com.belteria.common.Tool.doInitAd(GameWorld.CP_ID, temscreen);
            if (vList != null && vList.size() > 0) {
                if (GameCanvas.advertisement == null) {
                    GameCanvas.advertisement = new Advertisement();
                }
                if (GameCanvas.advertisement != null) {
                    GameCanvas.advertisement.vadList = new Vector();
                    for (int i = 0; i < vList.size(); i++) {
                        AndAdvertisement ad = (AndAdvertisement) vList.elementAt(i);
                        Advertisement addata = new Advertisement();
                        // Entries without image bytes are skipped. The image bytes are copied so
                        // the stored ad does not share the array with the source list.
                        if (ad != null && ad.adImgData != null && ad.adImgData.length > 0) {
                            addata.adImgData = new byte[ad.adImgData.length];
                            System.arraycopy(ad.adImgData, 0, addata.adImgData, 0, ad.adImgData.length);
                            addata.adDesc = ad.adDesc;
                            addata.adUrl = ad.adUrl;
                            addata.adtype = (byte) ad.adtype;
                            GameCanvas.advertisement.vadList.addElement(addata);
                        }
                    }
                }
            }
            if (GameCanvas.advertisement != null && GameCanvas.advertisement.vadList != null
                    && GameCanvas.advertisement.vadList.size() > 0) {
                // When the ad UI opens, it replaces the login menu for now, and the login menu is
                // not built on this call.
                if (GameCanvas.advertisement.initUI2()) {
                    GameCanvas.isshowloginad = false;
                    return;
                }
                GameCanvas.isshowloginad = false;
            }
        }
        int type = 215;
        UIHandler xmlUI = createUIFromXML(type);
        xmlUI.setDefaultListener();
        xmlUI.show();
        addUI(xmlUI);
        // Status flag 16 is cleared on the login screen before its data is filled.
        xmlUI.setStatusFlag(false, 16);
        updateDataToLoginUI(xmlUI);
    }

    public static void createMainMenuUI() {
        UIHandler xmlUI = createUIFromXML(213);
        xmlUI.setDefaultListener();
        GWindow listWindow = xmlUI.getGWindowByEventType(21301);
        // Focus is placed on the first menu entry so key input works immediately.
        if (listWindow != null)
            listWindow.setFirstFocus();
        xmlUI.show();
        addUI(xmlUI);
    }

    public static void createTouristUI() {
        ListPlayer malePlayer = new ListPlayer();
        malePlayer.setSex((byte) 0);
        // The model is picked at random in the range given to Tool.rand for each sex.
        malePlayer.setModel((byte) Tool.rand(0, 2));
        malePlayer.setName("无名侠客");
        ListPlayer femalePlayer = new ListPlayer();
        femalePlayer.setSex((byte) 1);
        femalePlayer.setModel((byte) Tool.rand(0, 2));
        femalePlayer.setName("无名法师");
        Vector objList = new Vector();
        objList.addElement(malePlayer);
        objList.addElement(femalePlayer);
        UIHandler xmlUI = createUIFromXML(107);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.object = objList;
        updateDataToTouristUI(xmlUI);
        xmlUI.setDefaultListener();
        xmlUI.show();
        addUI(xmlUI);
    }

    public static void updateDataToTouristUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    Vector objList = (Vector) uiObj.object;
                    if (objList != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(10701);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) {
                                listWindow.setFirstFocus();
                            }
                            // Window child i is paired with list entry i, so the male hero fills
                            // the first slot and the female mage fills the second.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GContainer container = (GContainer) listWindow.getJavaChild(i);
                                if (container != null) {
                                    ListPlayer listPlayer = (ListPlayer) objList.elementAt(i);
                                    if (listPlayer != null) {
                                        container.setObj(listPlayer);
                                        listPlayer.setStyleDataToIcon();
                                        listPlayer.refreshWorldSprite();
                                        GGameIcon gameIcon = (GGameIcon) container
                                                .getJavaChildByEvent(10703);
                                        if (gameIcon != null) {
                                            // The icon gets a cloned sprite, so animating the icon
                                            // does not share state with the player's world sprite.
                                            gameIcon.setSprite(GameSprite.cloneSprite(listPlayer.getPlayerSprite()));
                                        }
                                        GLabel label = (GLabel) container
                                                .getJavaChildByEvent(10704);
                                        if (label != null) {
                                            label.setText(listPlayer.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static void createPlayerEventUI() {
        // The event list is refreshed before the window reads GameWorld.playerEventList.
        GameWorld.refreshPlayerEvent();
        UIHandler xmlUI = createUIFromXML(104);
        xmlUI.setDefaultListener();
        xmlUI.show();
        // Data is filled after show(), unlike most screens here, which fill before showing.
        updateDataToPlayerEventUI(xmlUI);
        addUI(xmlUI);
    }

    public static void updateDataToPlayerEventUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(10401);
                if (listWindow != null) {
                    // The scroll position is saved before the list is emptied, so rebuilding the
                    // event list does not jump back to the top.
                    int oldScrollPos = 0;
                    if (listWindow.getScrollBar() != null) {
                        oldScrollPos = listWindow.getScrollBar().getScrollPos();
                    }
                    listWindow.takeAway();
                    GContainer libContainer = (GContainer) uiHandler.getGWidgetByEventType(10402);
                    if (libContainer != null) {
                        Vector playerEventList = GameWorld.playerEventList;
                        for (int i = 0; i < playerEventList.size(); i++) {
                            ObjectData playerEvent = (ObjectData) playerEventList.elementAt(i);
                            if (playerEvent != null) {
                                GContainer container = (GContainer) libContainer.getClone();
                                container.setObj(playerEvent);
                                GLabel label = (GLabel) container.getJavaChildByEvent(10403);
                                if (label != null) {
                                    // Each row reads "[str0]str1".
                                    label.setText("[" + playerEvent.str0 + "]" + playerEvent.str1);
                                }
                                listWindow.add(container);
                            }
                        }
                        listWindow.show();
                        // The previous focus index is reapplied. If that index no longer exists,
                        // focus falls back to the first row.
                        listWindow.setFocus(listWindow.focusIndex);
                        if (listWindow.focusWidget == null) {
                            listWindow.setFirstFocus();
                        }
                        // The saved position is applied as a negative child offset after the rows
                        // are re-added.
                        listWindow.setChildrenOffset(0, -oldScrollPos);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static void createUCAndroidPayInfoUI(PayInfo payInfo) {
        if (payInfo != null) {
            Vector menuList = new Vector();
            Vector eventList = new Vector();
            // Event 11244 triggers the recharge action. The second choice uses event -1, which
            // only closes the message.
            Tool.addChoiceMenu(menuList, "充值", eventList, 11244);
            Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
            createAreaMessageWin(payInfo.getPayListInfo(), Tool.getStringArrayByVector(menuList), eventList,
                    UIAction.getUIActionInstance(), (byte) 40, null);
        }
    }

    public static void createPayInfoListUI2(PayInfo payInfo) {
        if (payInfo != null) {
            // The pay info shown here is a new instance derived from the given one, keeping its
            // isNew setting. A null result is reported as an error.
            PayInfo newOnlyInstance = PayInfo.getNewOnlyInstance(payInfo, false, payInfo.isNew);
            if (newOnlyInstance == null) {
                alertMessage("充值功能出错!");
            } else {
                UIHandler xmlUI = createUIFromXML(102);
                UIObject.getUIObj(xmlUI).setPayInfo(newOnlyInstance);
                updateDataToPayInfoListUI(xmlUI, true);
                xmlUI.setDefaultListener();
                xmlUI.show();
                addUI(xmlUI);
            }
        }
    }

    /**
     * The multi-layer pay list is always used.
     */
    public static boolean isPayMultilayer() {
        return true;
    }

    public static void createPayInfoListUI() {
        // Tourists cannot open the recharge list, and the method returns without any message.
        if (!GameWorld.checkTourist()) {
            boolean isnewpay = true;
            boolean isnew = isPayMultilayer();
            PayInfo payInfo = null;
            if (isnewpay) {
                payInfo = PayInfo.getNewOnlyInstance(null, true, isnew);
            } else {
                payInfo = PayInfo.getOnlyInstance();
            }
            if (payInfo == null) {
                alertMessage("充值功能出错!");
            } else {
                boolean isSpecialPay = false;
                // The special-pay branch is never taken while isSpecialPay is false, so the XML
                // list (102) is always used.
                if (isSpecialPay) {
                    createUCAndroidPayInfoUI(payInfo);
                } else {
                    UIHandler xmlUI = createUIFromXML(102);
                    UIObject.getUIObj(xmlUI).setPayInfo(payInfo);
                    updateDataToPayInfoListUI(xmlUI, true);
                    xmlUI.setDefaultListener();
                    xmlUI.show();
                    addUI(xmlUI);
                }
            }
        }
    }

    public static void updateDataToPayInfoListUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                // Player money is refreshed on every call. The bill list is rebuilt only on init.
                updateDataToPlayerMoney(uiHandler, GameWorld.myPlayer);
                if (isInit) {
                    PayInfo payInfo = uiHandler.getUIObject().getPayInfo();
                    if (payInfo != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(10201);
                        if (listWindow != null) {
                            // Old rows are removed before the clones are added, so a rebuild never
                            // duplicates entries.
                            listWindow.takeAway();
                            GContainer libContainer = (GContainer) uiHandler.getGWidgetByEventType(10202);
                            if (libContainer != null) {
                                Vector payList = payInfo.getBillList();
                                if (payList != null && payList.size() > 0) {
                                    for (int i = 0; i < payList.size(); i++) {
                                        PayInfo object = (PayInfo) payList.elementAt(i);
                                        if (object != null) {
                                            GContainer container = (GContainer) libContainer
                                                    .getClone();
                                            container.setObj(object);
                                            GLabel label = (GLabel) container
                                                    .getJavaChildByEvent(10203);
                                            if (label != null) {
                                                label.setText(object.getTitle());
                                            }
                                            GWidget gwidget = container
                                                    .getJavaChildByEvent(10204);
                                            if (gwidget != null) {
                                                String info = object.getInfo();
                                                // The info widget may be a label or a text area, and
                                                // both get the same text. Other widget types are
                                                // left untouched.
                                                if (gwidget instanceof GLabel) {
                                                    ((GLabel) gwidget).setText(info);
                                                } else if (gwidget instanceof GTextArea) {
                                                    ((GTextArea) gwidget).setText(info);
                                                }
                                            }

                                            listWindow.add(container);
                                        }
                                    }
                                    // Focus is set only when the list has entries, so an empty
                                    // bill list leaves nothing focused.
                                    if (listWindow.focusWidget == null) {
                                        listWindow.setFirstFocus();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static UIHandler createBagOperateUI(byte subType, UIHandler parentUI, Object paramObj) {
        UIHandler xmlUI;
        // When the safe-lock check fails, no UI is built and null is returned.
        if (!SafeLock.doSafeLockVerify()) {
            xmlUI = null;
        } else {
            xmlUI = createUIFromXML(96);
            xmlUI.setSubType(subType);
            xmlUI.setParent(parentUI);
            xmlUI.getFrameContainer().setObj(GameWorld.myPlayer);
            GContainer bagContainer = (GContainer) xmlUI.getGWidgetByEventType(44);
            // This uses the same borrowing scheme as the storage UI. Existing widgets in layout 96
            // are never replaced by widgets from the bag UI.
            if (bagContainer == null) {
                // borrow the missing widgets from the bag UI
                UIHandler bagUI = createUIFromXML(2);
                Enumeration _en = bagUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer) _en.nextElement();
                    if (xmlUI.vmGWidgets.get(key) == null) {
                        xmlUI.addEventGWidget((GWidget) bagUI.vmGWidgets.get(key));
                    }
                }
                GContainer bagContainer1 = (GContainer) xmlUI
                        .getGWidgetByEventType(44);
                // Here the unshown, unregistered handler is returned rather than null, so callers
                // get a non-null value even though the container is missing.
                if (bagContainer1 == null) {
                    alertMessage("背包操作容器不存在!");
                    return xmlUI;
                }
                xmlUI.getFrameContainer().add(bagContainer1);
            }
            GLabel title = (GLabel) xmlUI.getGWidgetByEventType(9601);
            GLabel menu = (GLabel) xmlUI.getGWidgetByEventType(38);

            if (subType == 0) {
                if (title != null) {
                    title.setText("邮件附件选择");
                }
                if (menu != null) {
                    menu.setText("插入");
                    menu.setEventType(11150);
                }
                // All mail selection marks are cleared first, then only the items already attached
                // are marked again. This way the bag reflects the current attachment list.
                PlayerBag.clearBagAllItemStatus(GameWorld.myPlayer, 1);

                if (paramObj != null) {
                    Item[] attachItem = (Item[]) paramObj;
                    for (int i = 0; attachItem != null && i < attachItem.length; i++) {
                        Item item = attachItem[i];
                        if (item != null) {
                            // The attachment's slotPos indexes the player's bag, so the selection
                            // mark lands on the bag copy of the item.
                            GameWorld.myPlayer.bag.getItem(item.slotPos).setMailSelect(true);
                        }
                    }
                }

            } else if (subType == 1) {
                if (title != null) {
                    title.setText("我要供应物品");
                }
            } else if (subType == 2) {
                if (title != null) {
                    title.setText("插入物品");
                }
                if (menu != null) {
                    menu.setText("插入");
                    menu.setEventType(11150);
                }
            }
            xmlUI.setDefaultListener();
            xmlUI.show();
            updateDataToBagOperateUI(xmlUI, true);
            addUI(xmlUI);
        }
        return xmlUI;
    }

    public static void updateDataToBagOperateUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GWindow bagWindow = (GWindow) uiHandler.getGWidgetByEventType(34);
                if (bagWindow != null) {
                    if (bagWindow.focusWidget == null) {
                        bagWindow.setFirstFocus();
                    }
                    if (isInit) {
                        updateDataToMyPlayerBag(uiHandler, GameWorld.myPlayer);
                    }
                    // The item comes from the focused bag icon, so the description follows the
                    // focus after each refresh.
                    Item item = (Item) bagWindow.focusWidget.getObj();
                    GTextArea textArea = (GTextArea) uiHandler
                            .getGWidgetByEventType(9602);
                    if (textArea != null) {
                        // The description is wrapped to the text area width minus 14 pixels. When
                        // nothing is focused or the slot is empty, the text is cleared.
                        textArea.setText(item != null ? item.getDesc(GameWorld.myPlayer, textArea.getW() - 14, true) : "");
                        GLinePanel glpanel = (GLinePanel)uiHandler.getGWidgetByEventType(11356);
                        // The line panel 11356 is hidden on every refresh, both here and in
                        // storage.
                        if(glpanel != null) {
                        	glpanel.setShow(false);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static UIHandler createStorageUI(byte subType, Player player) {
        UIHandler xmlUI;
        if (player == null || player.bag == null) {
            xmlUI = null;
        } else {
            xmlUI = createUIFromXML(95);
            xmlUI.setSubType(subType);
            xmlUI.getFrameContainer().setObj(player);
            UIObject uiObj = UIObject.getUIObj(xmlUI);
            uiObj.setPlayer(player);

            // Query mode (flag 8192) starts off each time storage is opened.
            xmlUI.setStatusFlag(false, 8192);

            Country country = new Country(GameWorld.myPlayer.getCountryId());
            uiObj.setCountry(country);

            GContainer bagContainer = (GContainer) xmlUI.getGWidgetByEventType(44);
            // If the storage layout lacks the bag container (event 44), it is borrowed from the
            // bag UI (layout 2). Only keys the storage layout does not already have are copied, so
            // its own widgets take priority.
            if (bagContainer == null) {
                // borrow the missing widgets from the bag UI
                UIHandler bagUI = createUIFromXML(2);
                Enumeration _en = bagUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer) _en.nextElement();
                    if (xmlUI.vmGWidgets.get(key) == null) {
                        xmlUI.addEventGWidget((GWidget) bagUI.vmGWidgets.get(key));
                    }
                }
                GContainer bagContainer1 = (GContainer) xmlUI.getGWidgetByEventType(44);
                // If the container still cannot be found, the storage UI is abandoned and null is
                // returned.
                if (bagContainer1 == null) {
                    alertMessage("仓库背包容器不存在!");
                    return null;
                }
                xmlUI.getFrameContainer().add(bagContainer1);
            }

            // The title label is required. Without it, xmlUI becomes null and nothing is shown or
            // registered.
            GLabel titleLabel = (GLabel) xmlUI.getGWidgetByEventType(9504);
            if (titleLabel == null) {
                alertMessage("仓库标题不存在!");
                xmlUI = null;
            } else {
                if (subType == 0) {
                    // The personal storage list request must succeed before the window is shown.
                    // On failure nothing is added and null is returned.
                    if (!GameWorld.doStorageListAction(player)) {
                        alertMessage("打开仓库失败!");
                        return null;
                    }
                    titleLabel.setText("个人仓库");
                } else if (subType == 3) {
                    titleLabel.setText("个人仓库");
                } else if (subType == 1) {
                    // Country storage (false) and country welfare (true) share one list request. A
                    // failed request returns null without an alert.
                    if (!country.doCountryStorageList(false)) {
                        return null;
                    }
                    titleLabel.setText("国家仓库");
                } else if (subType == 2) {
                    if (!country.doCountryStorageList(true)) {
                        return null;
                    }
                    titleLabel.setText("国家福利");
                } else if (subType == 4) {
                    String strtitle = "VIP仓库";
                    // VIP storage must load before display. Subtypes 3 and 5 reuse an already
                    // loaded list and skip the request.
                    if (!GameWorld.doVIPStorageListAction(player)) {
                        return null;
                    }
                    titleLabel.setText(strtitle);
                } else if (subType == 5) {
                    String strtitle = "VIP仓库";
                    titleLabel.setText(strtitle);
                }
                xmlUI.setDefaultListener();
                xmlUI.show();
                // Item suit data for the player's equipment is requested before the grid is
                // filled.
                GameWorld.doGetItemSuit(player.getBagAllEquip());
                updateDataToStorageUI(xmlUI, true);
                addUI(xmlUI);
            }
        }
        return xmlUI;
    }

    public static void updateDataToStorageUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                int subType = uiHandler.getSubType();
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    Player player = uiObj.getPlayer();
                    if (player != null) {
                        Country country = uiObj.getCountry();
                        if (country != null) {
                            GWindow storageWindow = (GWindow) uiHandler
                                    .getGWidgetByEventType(9502);
                            if (storageWindow != null) {
                                // Extra icons are only added on init, so repeated refreshes do not
                                // grow the window.
                                if (isInit) {
                                    GIcon gicon;
                                    if (subType == 1) {
                                        gicon = (GIcon) uiHandler
                                                .getGWidgetByEventType(9503);
                                        // Country storage grows from 60 icons up to numStore. For
                                        // example, numStore 80 clones 20 extra icons from the 9503
                                        // template, and numStore 60 or less adds none.
                                        if (gicon != null && country.numStore > 60) {
                                            for (int i = 60; i < country.numStore; i++) {
                                                GIcon icondata = (GIcon) gicon.getClone();
                                                // A null clone stops the loop rather than adding a
                                                // null child.
                                                if (icondata == null) {
                                                    break;
                                                }
                                                storageWindow.add(icondata);
                                            }
                                            storageWindow.show();
                                        }
                                    }
                                    if (subType == 4
                                            || subType == 5) {
                                        gicon = (GIcon) uiHandler
                                                .getGWidgetByEventType(9503);
                                        if (gicon != null) {
                                            // VIP storage size follows the second VIP level: 7
                                            // gives 102, 8 gives 114, 9 gives 126, and any other
                                            // level gives 90. Counting from 60, level 8 adds 54
                                            // icons.
                                            byte vipLevel2 = GameWorld.myPlayer.getVipLevel2();
                                            int maxSize;
                                            if (vipLevel2 == 7) {
                                                maxSize = 102;
                                            } else if (vipLevel2 == 8) {
                                                maxSize = 114;
                                            } else if (vipLevel2 == 9) {
                                                maxSize = 126;
                                            } else {
                                                maxSize = 90;
                                            }
                                            for (int i = 60; i < maxSize; i++) {
                                                GIcon icondata = (GIcon) gicon.getClone();
                                                if (icondata == null) {
                                                    break;
                                                }
                                                storageWindow.add(icondata);
                                            }
                                            storageWindow.show();
                                        }
                                    }
                                }
                                // Each storage icon maps to a slot whose index depends on the
                                // storage kind. Personal storage (0, 3) is offset by 90, so icon 0
                                // is bag slot 90. VIP storage (4, 5) is offset by 150, so icon 0
                                // is bag slot 150. Country storage (1, 2) uses the icon position
                                // directly.
                                for (int pos = 0; pos < storageWindow.getChildNum(); pos++) {
                                    GIcon icon = (GIcon) storageWindow.getJavaChild(pos);
                                    boolean isValid = false;
                                    Item item = null;
                                    if (subType == 0
                                            || subType == 3) {
                                        int index = pos + 90;
                                        isValid = player.bag.isValidStoragePos(index);
                                        item = player.bag.getItem(index);
                                    } else if (subType == 1
                                            || subType == 2) {
                                        isValid = country.isValidStoragePos(pos);
                                        item = country.getStoreItem(pos);
                                    } else if (subType == 4
                                            || subType == 5) {
                                        int index = pos + 150;
                                        isValid = player.bag.isValidVipStoragePos(index);
                                        item = player.bag.getItem(index);
                                    }
                                    // Slots the bag or country reports as invalid are masked
                                    // instead of filled, so locked slots stay visible but empty.
                                    if (!isValid) {
                                        icon.setMask(true);
                                    } else {
                                        // Flag 8192 is passed through so icons render in query
                                        // mode when it is set.
                                        updateItemToGIcon(item, icon,
                                                uiHandler.isStatusFlag(8192));
                                    }
                                }
                                // Focus, key capture and the item name are only set on init, so
                                // later refreshes keep the user's current focus.
                                if (isInit) {
                                    storageWindow.setFirstFocus();
                                    storageWindow.setCatchKey(true);
                                    storageWindow.setKeyValue(true);
                                    updateItemNameToBagUI(uiHandler, storageWindow.focusWidget);
                                }
                                // The player's own bag is refreshed after the storage grid so both
                                // halves of the screen show the same state.
                                updateDataToMyPlayerBag(uiHandler, uiObj.getPlayer());
                                GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(11316);
                                if (glabel != null) {
                                    // The label shows the action that toggles query mode: "关闭查询"
                                    // while flag 8192 is set, otherwise "查询".
                                    if (uiHandler.isStatusFlag(8192)) {
                                        glabel.setText("关闭查询");
                                    } else {
                                        glabel.setText("查询");
                                    }
                                }
                                
                                GLinePanel glpanel = (GLinePanel)uiHandler.getGWidgetByEventType(11356);
                                if(glpanel != null) {
                                	glpanel.setShow(false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
