package com.hz.ui;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.City;
import com.hz.core.Country;
import com.hz.core.Enchant;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.PlayerBag;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GPixelLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.main.SafeLock;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Static helpers that build windows from XML layouts and fill their widgets with game data.
 * Widgets are looked up by event type, and almost every lookup is null-checked, so a layout that
 * lacks a widget just skips that step.
 */
public class UIHandler {

    // ----------------------- 外部手动打开界面 ------------------------------------

    // 国家信息界面(subType 0: 非本国时隐藏任务/势力标签, 1: 隐藏建设/任务/势力标签)
    public static void createCountryInfo(Country country, UIHandler parent,
            byte subType) {

        if (country != null) {
            UIHandler xmlUI = createUIFromXML(74);
            xmlUI.setSubType(subType);
            xmlUI.setParent(parent);
            UIObject.getUIObj(xmlUI).setCountry(country);
            xmlUI.setDefaultListener();
            xmlUI.show();
            // For subType 0, tabs 7406 and 7407 are hidden only for a foreign country. subType 1
            // also hides 7404, whatever the country. Any other subType hides nothing.
            if (subType == 0) {
                if (!country.isMyCountry(GameWorld.myPlayer)) {
                    GWidget btnGWidget = xmlUI
                            .getGWidgetByEventType(7406);
                    if (btnGWidget != null) {
                        btnGWidget.setShow(false);
                    }
                    btnGWidget = xmlUI
                            .getGWidgetByEventType(7407);
                    if (btnGWidget != null) {
                        btnGWidget.setShow(false);
                    }
                }
            } else if (subType == 1) {
                GWidget btnGWidget = xmlUI
                        .getGWidgetByEventType(7404);
                if (btnGWidget != null) {
                    btnGWidget.setShow(false);
                }
                btnGWidget = xmlUI
                        .getGWidgetByEventType(7406);
                if (btnGWidget != null) {
                    btnGWidget.setShow(false);
                }
                btnGWidget = xmlUI
                        .getGWidgetByEventType(7407);
                if (btnGWidget != null) {
                    btnGWidget.setShow(false);
                }
            }
            // Must run after show() and the tab hiding, so the data update sees the final set of
            // visible widgets.
            UIHandler.updateCountryInfoUI(xmlUI, country, true);
            UIHandler.addUI(xmlUI);
        }
    }

    // 查看国家的详细资料
    public static void createCountryStatusUI(Country country, byte subType) {
        // Only subType 0 closes every open window first; the other subTypes open on top of the
        // current stack.
        if (subType == 0) {
            UIHandler.closeAllUI(); // 关闭所有窗口
        }
        UIHandler xmlUI = createUIFromXML(79);
        xmlUI.setSubType(subType);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.setCountry(country);
        xmlUI.setDefaultListener();
        xmlUI.show();

        // 界面类型
        if (subType == 0) {
            City city = City.doViewCityInfo(GameWorld.getPlayerID()); // 查看城市的信息
            // The city tab gets focus only when the player's city info comes back non-null, but
            // the city is stored either way, including null.
            if (city != null) { // 预设选中城市标签
                GWindow tabWindow = ((GWindow) xmlUI
                        .getGWindowByEventType(7442));
                GWidget tabGWidget = xmlUI
                        .getGWidgetByEventType(7449);
                if (tabWindow != null) {
                    tabWindow.setFocus(tabGWidget);
                }
            }
            uiObj.setCity(city);
            UIHandler.updateCountryStatusUI(xmlUI, country, true);
        } else if (subType == 2) {
            GWindow tabWindow = ((GWindow) xmlUI
                    .getGWindowByEventType(7442));
            GWidget tabGWidget = xmlUI
                    .getGWidgetByEventType(7443);
            if (tabWindow != null) {
                // Every tab is hidden, then only the chosen one is shown. tabGWidget is not
                // null-checked, so a layout without event 7443 throws here.
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    tabWindow.getJavaChild(i).setShow(false);
                }
                tabGWidget.setShow(true);
                tabWindow.setFocus(tabGWidget);
            }
            UIHandler.updateCountryStatusUI(xmlUI, country, true);
        }
        // 界面类型
        else if (subType == 1
                || subType == 3) {

            // If the safe-lock check fails, the method returns before addUI, so the window is
            // never registered.
            if (!SafeLock.doSafeLockVerify()) { // 安全锁验证
                return;
            }
            GWindow tabWindow = ((GWindow) xmlUI
                    .getGWindowByEventType(7442));
            GWidget tabGWidget = xmlUI
                    .getGWidgetByEventType(7444);
            if (tabWindow != null) {
                for (int i = 0; i < tabWindow.getChildNum(); i++) {
                    tabWindow.getJavaChild(i).setShow(false);
                }
                tabGWidget.setShow(true);
                tabWindow.setFocus(tabGWidget);
            }
            UIHandler.updateCountryStatusUI(xmlUI, country, true);
            // 获取到页数据或者对象列表才可以打开
            if (!uiObj.getPageData() && uiObj.getCurObjList() == null) {
                return;
            }
        }
        UIHandler.addUI(xmlUI);

    }

    public static void createServiceMailReceUI(Mail mail) {
        if (mail != null) {
            // 窗口创建
            UIHandler xmlUI = createUIFromXML(114);
            UIObject uiObj = new UIObject(xmlUI);
            uiObj.setMail(mail);
            // 设置监听
            xmlUI.setDefaultListener();
            // 界面显示
            xmlUI.show();
            // 数据填充
            updateDataToServiceMailReceUI(xmlUI, mail);
            // 添加窗口
            addUI(xmlUI);
        }
    }

    public static void updateDataToServiceMailReceUI(UIHandler uiHandler,
            Mail mail) {
        if (uiHandler != null && mail != null) {
            try {
                GTextArea area = (GTextArea) uiHandler
                        .getGWidgetByEventType(11401);
                if (area != null) {
                    area.setText(mail.sendcontent);
                }

                area = (GTextArea) uiHandler
                        .getGWidgetByEventType(11402);
                if (area != null) {
                    area.setText(mail.getContent());
                }
            } catch (Exception e) {
            }
        }
    }

    // 邮件信息界面
    public static void createMailReceUI(Mail mail) {
        if (mail != null) {
            // 窗口创建
            UIHandler xmlUI = createUIFromXML(55);
            UIObject uiObj = new UIObject(xmlUI);
            uiObj.setMail(mail);
            // 设置监听
            xmlUI.setDefaultListener();
            // 界面显示
            xmlUI.show();
            // 数据填充
            updateDataToMailReceUI(xmlUI, mail);
            // 添加窗口
            addUI(xmlUI);
        }
    }

    // 往查看邮件界面更新数据
    public static void updateDataToMailReceUI(UIHandler uiHandler, Mail mail) {
        if (uiHandler != null) {
            try {
                GLabel labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5503);
                if (labelGWidget != null) {
                    labelGWidget.setText(mail.getToName());
                }

                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(11298);
                if (labelGWidget != null) {
                    // This label shows only for mails whose type bit 32 is set. Any other mail
                    // hides it.
                    if (!mail.isTypeBit(32)) {
                        labelGWidget.setShow(false);
                    }
                }
                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5509);
                if (labelGWidget != null) {
                    // Bit 1 takes precedence over 64, and 64 over 128, when several bits are set;
                    // the title shows only the first match.
                    if (mail.isTypeBit(1)) {
                        labelGWidget.setText("取回邮件");
                    } else if (mail.isTypeBit(64)) {
                        labelGWidget.setText("退还邮件");
                    } else if (mail.isTypeBit(128)) {
                        labelGWidget.setText("回执邮件");
                    } else {
                        labelGWidget.setText("收邮件");
                    }
                }
                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5502);
                if (labelGWidget != null && mail.isTypeBit(1)) {
                    // For mails with type bit 1, this label's event is rebound to 11082, so it
                    // triggers a different action.
                    labelGWidget.setEventType(11082);
                }

                labelGWidget = (GLabel) uiHandler
                        .getGWidgetByEventType(5510);
                if (labelGWidget != null) {
                    if (mail.isTypeBit(1)) {
                        labelGWidget.setText("收件人:");
                    } else {
                        labelGWidget.setText("发件人:");
                    }
                }

                GWindow listWindow = (GWindow) uiHandler
                        .getGWindowByEventType(5501); // 附件列表容器
                if (listWindow != null) {
                    // Focus is reset only when nothing is focused yet, so refreshing an open mail
                    // keeps the user's current selection.
                    if (listWindow.focusWidget == null) {
                        listWindow.setFirstFocus();
                    }

                    Item item = null;
                    GLinePanel itemPanel = null;
                    GIcon itemIcon = null;
                    GLabel itemName = null;
                    String stritemname = null;

                    // The panel index advances only for non-null attachments, so empty attachment
                    // slots leave no gap in the list. Panels past the last attachment keep
                    // whatever they held before.
                    int createObjectIndex = 0;
                    // --- 附件道具 ------------
                    for (int j = 0; mail.attachItem != null
                            && j < mail.attachItem.length; j++) {
                        item = mail.attachItem[j];
                        if (item == null) {
                            continue;
                        }
                        itemPanel = (GLinePanel) listWindow
                                .getJavaChild(createObjectIndex);
                        createObjectIndex++;

                        if (itemPanel != null) {
                            itemPanel.setObj(item);
                            itemIcon = (GIcon) itemPanel
                                    .getJavaChildByEvent(5506);
                            if (itemIcon != null) {
                                itemIcon.setIconIndex(item.bagIcon, item.grade);
                                if (item.quantity > 1) { // 不显示1数量
                                    itemIcon.setNumber(item.quantity);
                                }
                            }

                            itemName = (GLabel) itemPanel
                                    .getJavaChildByEvent(5507);
                            if (itemName != null) {
                                stritemname = item.name;
                                if (item.isUpgradeItem) {
                                    stritemname += PowerString
                                            .makeColorString("(进阶)",
                                                    0xFFFF00);
                                }
                                itemName.setPowerText(stritemname);
                            }
                        }
                    }
                    // The three money fields are passed in a fixed order: index 0, 1, 2 match
                    // money1, money2, money3. The requested amounts below follow the same order.
                    int[] moneyChange = new int[] { mail.money1, mail.money2,
                            mail.money3 };
                    UIHandler.setMoneyChangeGWidget(
                            moneyChange,
                            (GContainer) uiHandler
                                    .getGWidgetByEventType(5512),
                            true);
                    moneyChange = new int[] { mail.reqMoney1, mail.reqMoney2,
                            mail.reqMoney3 };
                    UIHandler.setMoneyChangeGWidget(
                            moneyChange,
                            (GContainer) uiHandler
                                    .getGWidgetByEventType(5513),
                            true);
                    GTextArea area = (GTextArea) uiHandler
                            .getGWidgetByEventType(5504);
                    if (area != null) {
                        area.setText(mail.getContent());
                    }

                    listWindow = (GWindow) uiHandler
                            .getGWindowByEventType(5511);
                    if (listWindow != null) {
                        Vector menuList = new Vector();
                        Vector eventList = new Vector();

                        Mail.getMailOperateMenu(mail, menuList, eventList);
                        int createIndex = 0;
                        // Menu labels are filled from the last child backwards, so the first menu
                        // entry lands in the last label. Labels beyond the menu list's size are
                        // hidden rather than left with old text.
                        for (int j = listWindow.getChildNum() - 1; j >= 0; j--) {
                            itemName = (GLabel) listWindow.getJavaChild(j);
                            if (itemName == null) {
                                continue;
                            }

                            // Checks whether createIndex is a valid index into menuList; once the
                            // menu entries run out, each remaining label is hidden.
                            if (Tool.isArrayIndexOutOfBounds(createIndex,
                                    menuList)) {
                                itemName.setShow(false);
                                continue;
                            }

                            // 修改并设置显示
                            String menu = (String) menuList
                                    .elementAt(createIndex);
                            Integer eventInt = (Integer) eventList
                                    .elementAt(createIndex);
                            itemName.setText(menu);
                            // The label keeps the Integer event for its menu entry, so eventList
                            // must line up index for index with menuList.
                            itemName.setObj(eventInt);
                            createIndex++;
                        }

                    }
                }
            } catch (Exception e) {

            }
        }
    }

    // 我的人物装备界面更新数据
    // isInit 为 true 时背包焦点重置到第一格
    public static void updateDataToPlayerEquipUI(UIHandler uiHandler,
            Object obj, boolean isInit) {
        try {
            if (uiHandler != null && obj != null) {
                if (obj instanceof Player) {
                    Player player = (Player) obj;

                    PlayerBag bag = player.bag;
                    Player myPlayer = GameWorld.myPlayer;
                    if (bag != null && myPlayer != null) {
                        GContainer frameContainer = uiHandler
                                .getFrameContainer();
                        if (frameContainer != null) {
                            frameContainer.setObj(player); // 保存并设置人物信息
                            // 柜台面板
                            GLinePanel shopPanel = (GLinePanel) uiHandler
                                    .getGWidgetByEventType(39);
                            // If this window has no counter panel, it borrows one from layout 67
                            // and registers the panel and its children 41 and 43 as event widgets
                            // on this handler. This happens only on the first call, because later
                            // calls find 39 directly.
                            if (shopPanel == null) {
                                UIHandler tempUI = createUIFromXML(67);
                                if (tempUI != null) {
                                    shopPanel = (GLinePanel) tempUI
                                            .getGWidgetByEventType(39);
                                    uiHandler.addEventGWidget(shopPanel);
                                    uiHandler
                                            .addEventGWidget(shopPanel
                                                    .getJavaChildByEvent(41));

                                    uiHandler
                                            .addEventGWidget(shopPanel
                                                    .getJavaChildByEvent(43));
                                }
                            }

                            // 界面控件初始化
                            frameContainer.remove(shopPanel, false);
                            GWindow equipWindow = (GWindow) uiHandler
                                    .getGWindowByEventType(30);
                            frameContainer.remove(equipWindow, false);

                            GLinePanel framePanel = (GLinePanel) uiHandler
                                    .getGWidgetByEventType(42);
                            frameContainer.remove(framePanel, false);

                            String tabStr = null;
                            // 面板操作选项
                            GWindow tabWindow = (GWindow) uiHandler
                                    .getGWidgetByEventType(240);
                            if (tabWindow != null) {
                                // Re-applying the saved focus index makes focusWidget current
                                // before its text is read. The focus widget must be a GLabel, or
                                // the cast throws.
                                tabWindow.setFocus(tabWindow.focusIndex);
                                tabStr = ((GLabel) tabWindow.focusWidget)
                                        .getText();
                            }
                            if (tabStr == null) {
                                tabStr = GameText.getText(0); // 默认为装备
                            }

                            GLabel button1 = (GLabel) uiHandler
                                    .getGWidgetByEventType(38);
                            GLabel button2 = (GLabel) uiHandler
                                    .getGWidgetByEventType(43);
                            if (button1 != null) {
                                button1.setShow(true);
                            }
                            if (button2 != null) {
                                button2.setShow(true);
                            }

                            // Tabs are told apart by their display text, not by an index, so
                            // GameText entries 0, 117, 113 and 159 must match the tab labels
                            // exactly.
                            if (tabStr.equals(GameText.getText(0))) { // 装备界面
                                frameContainer.add(equipWindow);

                                // 人体显示更新
                                GGameIcon ggamedraw = (GGameIcon) uiHandler
                                        .getGWidgetByEventType(33);
                                if (ggamedraw != null) {
                                    ggamedraw.setSprite((GameSprite
                                            .cloneSprite(player
                                                    .getPlayerSprite())));
                                }
                                // 更新装备数据
                                UIHandler
                                        .updateBagEquipItemToGIcon(uiHandler,
                                                player.bag);

                                if (button1 != null) {
                                    button1.setText(GameText.getText(82));
                                    // The operate button is hidden when viewing another player's
                                    // equipment.
                                    if (player != GameWorld.myPlayer) { // 不允许操作别人的
                                        button1.setShow(false);
                                    }
                                }

                            } else if (tabStr.equals(GameText.getText(117))
                                    || tabStr.equals(GameText.getText(113))
                                    || tabStr.equals(GameText.getText(159))
                                    || tabStr.equals("附魔")) {
                                frameContainer.add(shopPanel);
                                Vector itemList = GameWorld.shopList;
                                // Tab 159 lists GameWorld.tempList, the enchant tab lists
                                // tempEnChantList, and the other counter tabs list shopList. Slots
                                // past the end of the list are cleared with a null item.
                                if (tabStr.equals(GameText.getText(159))) {
                                    itemList = GameWorld.tempList;
                                } else if (tabStr.equals("附魔")) {
                                    itemList = GameWorld.tempEnChantList;
                                }

                                GWindow listWindow = (GWindow) uiHandler
                                        .getGWindowByEventType(41);
                                if (listWindow != null) {
                                    int listItemIconSize = listWindow
                                            .getChildNum();

                                    GIcon itemIcon = null;
                                    Item pitem = null;

                                    for (int j = 0; j < listItemIconSize; j++) {
                                        itemIcon = (GIcon) listWindow
                                                .getJavaChild(j);
                                        if (itemIcon != null) {
                                            pitem = null;
                                            if (!Tool.isArrayIndexOutOfBounds(
                                                    j, itemList)) {
                                                pitem = (Item) itemList.elementAt(j);
                                            }
                                            UIHandler.updateItemToGIcon(pitem,
                                                    itemIcon,
                                                    uiHandler
                                                            .isStatusFlag(8192));
                                        }
                                    }
                                }

                                if (button1 != null) {
                                    if (tabStr.equals(GameText.getText(117))) {
                                        button1.setText(GameText.getText(98));
                                    } else if (tabStr
                                            .equals(GameText.getText(113))) {
                                        button1.setText(GameText.getText(113));
                                    } else if (tabStr
                                            .equals(GameText.getText(159))
                                            || tabStr.equals("附魔")) {
                                        button1.setShow(false);
                                    }
                                }
                                if (button2 != null) {
                                    if (tabStr.equals(GameText.getText(117))) {
                                        button2.setText(GameText
                                                .getText(player.isShopMode() ? 84
                                                        : 83));
                                    } else if (tabStr
                                            .equals(GameText.getText(113))) {
                                        button2.setText(GameText.getText(118));
                                    } else if (tabStr
                                            .equals(GameText.getText(159))) {
                                        button2.setText(GameText.getText(160));
                                    } else if (tabStr.equals("附魔")) {
                                        button2.setText("吸收装备");
                                    }
                                }
                            } else if (tabStr.equals(GameText.getText(114))
                                    && button1 != null) {
                                button1.setText(GameText.getText(114));
                            }

                            frameContainer.add(framePanel);

                            UIHandler.updateDataToMyPlayerBag(uiHandler,
                                    player);

                            GWindow bagWindow = (GWindow) uiHandler
                                    .getGWidgetByEventType(34);
                            if (bagWindow != null) {
                                if (isInit) {
                                    bagWindow.setFocus(0);
                                    UIHandler.updateItemNameToBagUI(uiHandler,
                                            bagWindow.getJavaChild(0));
                                }

                                GLabel glabel = (GLabel) uiHandler
                                        .getGWidgetByEventType(11316);
                                if (glabel != null) {
                                    if (uiHandler
                                            .isStatusFlag(8192)) {
                                        glabel.setText("关闭查询");
                                    } else {
                                        glabel.setText("查询");
                                    }
                                }

                                // 根据摆摊类型设置附魔摆摊标志
                                if (myPlayer.isShopMode()) {
                                    if (myPlayer.getShoptype() == 0) {
                                        uiHandler.setStatusFlag(false,
                                                262144);
                                    } else {
                                        uiHandler.setStatusFlag(true,
                                                262144);
                                    }
                                }

                                // 摆摊类型面板
                                GLinePanel glpanel = (GLinePanel) uiHandler
                                        .getGWidgetByEventType(11356);
                                if (glpanel != null) {
                                    // The stall-type panel shows only on tab 117, and only when
                                    // enchanting is open.
                                    if (tabStr.equals(GameText.getText(117))
                                            && Enchant.isOepn()) {
                                        glpanel.setShow(true);
                                    } else {
                                        glpanel.setShow(false);
                                    }
                                    glabel = (GLabel) glpanel
                                            .getJavaChildByEvent(11357);
                                    if (glabel != null) {
                                        glabel.setShow(true);
                                        if (uiHandler
                                                .isStatusFlag(262144)) {
                                            glabel.setText("附魔摆摊");
                                        } else {
                                            glabel.setText("普通摆摊");
                                        }
                                    }

                                }

                                uiHandler.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    // 翻页更新正在显示的提示信息
    public static void updateDataToTipInfoUI(UIHandler uiHandler,
            int movePage, boolean isEndClose) {
        updateDataToTipInfoUI(uiHandler, movePage, 3, 7, isEndClose);
    }

    // 翻页更新正在显示的提示信息, isEndClose 为 true 时在末页继续向下翻会通知关闭
    public static void updateDataToTipInfoUI(UIHandler uiHandler,
            int movePage, int areaEvent, int pageEvent,
            boolean isEndClose) {
        try {
            // No null check here: if the text area is missing, the dereference below throws, the
            // catch swallows it, and the page is left unchanged.
            GTextArea gta = (GTextArea) uiHandler
                    .getGWidgetByEventType(areaEvent);
            if (movePage > 0) {
                // On the last page, with isEndClose set, a further downward move sends layer
                // action 1 instead of turning the page, and returns before the page label is
                // redrawn. curPage is zero-based, so with 3 pages this fires when curPage is 2.
                if (isEndClose && gta.curPage + 1 == gta.totalPage) {
                    uiHandler
                            .notifyLayerAction(1);
                    return;
                }
                gta.moveDownPage();
            } else if (movePage < 0) {
                gta.moveUpPage();
            }
            GPixelLabel gpLabel = (GPixelLabel) uiHandler
                    .getGWidgetByEventType(pageEvent);
            if (gpLabel != null) {
                // The page label is one-based. curPage 0 of 3 pages shows "1/3".
                gpLabel.setText((gta.curPage + 1) + "/" + gta.totalPage);
            }
        } catch (Exception e) {
        }
    }

    // ----------------------- 公共更新函数 ------------------------------------
    // 人物装备信息更新
    public static final void updateBagEquipItemToGIcon(UIHandler uiHandler,
            PlayerBag bag) {
        if (bag != null) {
            // 显示范围
            int startPos = 0;
            int endPos = 17;

            Hashtable setHash = new Hashtable();
            // 查找有套装相关的装备
            int defaultIndex = 0;
            for (int i = startPos; i <= endPos; i++) {
                Item item = (Item) bag.getItem(i);
                if (item != null) {
                    int setID = item.getItemSetID();
                    // A set gets a color index only when more than one of its pieces is equipped.
                    // Indexes are handed out 0, 1, 2 in slot order, one per distinct set. For
                    // example, two sets each with two pieces equipped get 0 and 1, while a lone
                    // set piece gets none.
                    if (bag.getEquipItemSetNum(setID) > 1) { // 找到套装相关并且不重复的装备
                        if (setHash.get(new Integer(setID)) == null) {
                            setHash.put(new Integer(setID), new Integer(
                                    defaultIndex));
                            defaultIndex++;
                        }
                    }
                }
            }

            Item item = null;
            GIcon icon = null;
            // 设置情况
            for (int i = startPos; i <= endPos; i++) {
                icon = (GIcon) uiHandler.getGWidgetByEventType(i);
                if (icon != null) {
                    item = (Item) bag.getItem(i);
                    UIHandler.updateItemToGIcon(item, icon,
                            uiHandler.isStatusFlag(8192));

                    if (item != null) {
                        // 默认无套装颜色索引
                        icon.setItemSetColorIndex(-1);
                        Object obj = setHash.get(new Integer(item.getItemSetID()));
                        if (obj != null) {
                            defaultIndex = ((Integer) obj).intValue();
                            icon.setItemSetColorIndex(defaultIndex);
                        }

                    }
                }
            }

            // 第17格道具过期时加遮罩
            icon = (GIcon) uiHandler
                    .getGWidgetByEventType(17);
            if (icon != null) {
                item = (Item) bag.getItem(17);
                if (item != null) {
                    // An expiry time at or before now masks slot 17. An empty slot leaves the mask
                    // as updateItemToGIcon set it.
                    if (item.expireTime - System.currentTimeMillis() <= 0) {
                        icon.setMask(true);
                    } else {
                        icon.setMask(false);
                    }
                }
            }
        }
    }

    // 公共图片填充
    public static final void updateItemToGIcon(Item item, GIcon icon,
            boolean isshowstar) {
        if (icon != null) {
            int index1 = -1;
            int index2 = -1;
            int num = 0;
            if (item != null) {
                index1 = item.bagIcon;
                index2 = item.grade;
                // A quantity of 1 is shown as 0, which means no number. The same applies to empty
                // slots.
                if (item.quantity > 1) // 不显示1数量
                {
                    num = item.quantity;
                }
            }
            icon.setIconIndex(index1, index2); // 道具图标
            icon.setNumber(num); // 数量
            icon.setObj(item); // 图标记录道具

            // 遮罩设置(道具操作状态)
            boolean isHasMask = false;
            if (item != null) {
                // An item is masked if it is not operable, is selected for mail, or is an integral
                // item. An empty slot is never masked.
                if (!item.isNotOperate() && !item.isMailSelect()
                        && !item.isIntegral()) { // 可操作
                    isHasMask = false;
                } else {
                    isHasMask = true;
                }
            }

            // A shop item with allCount 0 is always masked, even if it is otherwise operable.
            if (item instanceof ShopItem) {
                if (((ShopItem) item).allCount == 0) {
                    isHasMask = true;
                }
            }
            // Stars must be cleared on every refresh, or a reused icon would keep the previous
            // item's stars.
            icon.clearsetIconStarNum(); // 需要清除星星值
            if (item != null && isshowstar) {
                // Star level 1 is drawn only for items with both ascension and star above 0.
                // attachDone draws level 0 on its own, whatever the ascension.
                if (item.ascensionStar > 0 && item.star > 0) {
                    icon.setIconStarNum(item.star, 1);
                }
                if (item.attachDone > 0) {
                    icon.setIconStarNum(item.attachDone, 0);
                }
            }
            icon.setMask(isHasMask);
        }
    }
}
