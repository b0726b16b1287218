package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.MessageFrame;
import com.hz.core.PlayerCard;
import com.hz.core.ShopItem;
import com.hz.gui.GContainer;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UIHandler {

    protected int type = 0;

    private Object obj;

    private Hashtable vmGWidgets;
    
    /**
     * Fills the key-driven goods search form. Each row's chosen value lives in its container's
     * obj, so a default is stored only when obj is null and later calls keep what the player
     * picked. Any exception ends the update silently, and rows already filled keep their new text.
     */
    public static void updateDataToKeyGoodSearchUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(15001);
                if (listWindow != null) {
                    // Without a focused row the window would have nothing selected when it opens,
                    // so the first row gets focus.
                    if (listWindow.focusWidget == null) {
                        listWindow.setFirstFocus();
                    }
                    // Titles follow child order. A row past the fifth gets an empty title rather
                    // than an index error.
                    String[] titleStr = {"确认", "品质", "等级", "种类", "名称匹配"};
                    for (int i = 0; i < listWindow.getChildNum(); i++) {
                        GContainer container = (GContainer)listWindow.getJavaChild(i);
                        if (container != null) {
                            Object obj = container.getObj();
                            int event = container.getEventType();
                            GLabel label = (GLabel)container.getJavaChild(0);
                            if (label != null) {
                                label.setText(i < titleStr.length ? titleStr[i] : "");
                            }
                            GLabel label1 = (GLabel)container.getJavaChild(1);
                            if (label1 != null) {
                                String text = "";
                                switch (event) {
                                    // Grade defaults to 3 and also sets the value label's colour,
                                    // so the colour must be updated together with the text.
                                    case 15003:
                                        if (obj == null) {
                                            obj = new Byte((byte)3);
                                            container.setObj(obj);
                                        }
                                        int grade = ((Byte)obj).byteValue();
                                        label1.setLabelColor(Define.getGradeColor(grade));
                                        text = Define.getGradeString((byte)grade, false);
                                        break;
                                    case 15004:
                                        if (obj == null) {
                                            // player level in steps of ten, rounded up
                                            int palyerLv = (int)GameWorld.myPlayer.getLevel();
                                            // Level 25 gives 25/10 = 2, plus 1 for the remainder,
                                            // so 3. Level 30 gives exactly 3, and level 0 gives 0.
                                            obj = new Byte((byte)(palyerLv / 10 + (palyerLv % 10 > 0 ? 1 : 0)));
                                            container.setObj(obj);
                                        }
                                        text = Define.getGoodsLevelText((Byte)obj);
                                        break;
                                    case 15005:
                                        if (obj == null) {
                                            obj = new Byte((byte)0);
                                            container.setObj(obj);
                                        }
                                        text = Define.getGoodsTypeText(((Byte)obj).byteValue());
                                        break;
                                    case 15006:
                                        if (obj == null) {
                                            // An empty string is stored so the later cast to
                                            // String never meets null.
                                            obj = new String("");
                                            container.setObj(obj);
                                        }
                                        text = (String)obj;
                                        break;
                                    default:
                                        break;
                                }
                                label1.setText(text);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Same defaults as the list-style search, but each value sits on its own label found by event
     * type. After the labels are filled, the search data is rebuilt from them, so the labels must
     * be set first.
     */
    public static void updateDataToKeyGoodNewSearchUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(15005);
                    if (label != null) {
                        if (label.getObj() == null) {
                            byte typeIndex = 0;
                            label.setObj(new Byte(typeIndex));
                        }
                        label.setText(Define.getGoodsTypeText(((Byte)label.getObj()).byteValue()));
                    }
                    GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(15003);
                    if (label1 != null) {
                        if (label1.getObj() == null) {
                            label1.setObj(new Byte((byte)3));
                        }
                        byte grade = ((Byte)label1.getObj()).byteValue();
                        label1.setLabelColor(Define.getGradeColor(grade));
                        label1.setText(Define.getGradeString(grade, false));
                    }
                    GLabel label2 = (GLabel)uiHandler.getGWidgetByEventType(15004);
                    if (label2 != null) {
                        if (label2.getObj() == null) {
                            byte level = 0;
                            label2.setObj(new Byte(level));
                        }
                        label2.setText(Define.getGoodsLevelText((Byte)label2.getObj())); 
                    }
                    GLabel label3 = (GLabel)uiHandler.getGWidgetByEventType(15006);
                    if (label3 != null) {
                        if (label3.getObj() == null) {
                            label3.setObj(new String(""));
                        }
                        label3.setText(label3.getObj().toString());
                    }
                    // Flag 1024 selects the new-style search data. Page data is then marked as
                    // server-side and not yet requested, and reset so paging starts over with the
                    // new criteria.
                    uiObj.object = ShopItem.getGoodsFindDataByUI(uiHandler, uiHandler.isStatusFlag(1024));
                    uiObj.setPageClientData(false);
                    uiObj.setPageRequestUpdate(false);
                    uiObj.doResetPageData();
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Builds the goods trading window, the new layout 207 or the old layout 68. Item suits are
     * computed from the bag first, so equipment shown in the window has that data ready.
     */
    public static void createGoodsUI(boolean isNew) {
        GameWorld.doGetItemSuit(GameWorld.myPlayer.getBagAllEquip());
        int uitype = 68;//购买托售主界面
        if (isNew) {
            uitype = 207;
        }
        UIHandler xmlUI = UIHandler.createUIFromXML(uitype);
        UIObject.getUIObj(xmlUI);
        xmlUI.setDefaultListener();
        xmlUI.show();
        // The 1024 flag must be set before updateDataToGoodsUI below, which reads it to choose the
        // buy path.
        xmlUI.setStatusFlag(isNew, 1024);
        //购买消息提示
        xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH / 3 * 2, 2, true));
        
        // The new layout starts without a top-window selection and the old one starts with it, so
        // the flag passed is always the inverse of isNew.
        if (isNew) {
            updateDataToGoodsUI(xmlUI, false);
        } else {
            updateDataToGoodsUI(xmlUI, true);
        }
        addUI(xmlUI);
    }
    
    /**
     * Refreshes the trading window for its focused tab. The tab's panels are swapped in before any
     * data is written, because the widget lookups below only find widgets that
     * delAndAddGWidgetToGoods has merged in. The tab text is compared with GameText entries, so
     * the tab labels must use exactly those strings.
     */
    public static void updateDataToGoodsUI(UIHandler uiHandler, boolean isTopWinSelect) {
        if (uiHandler != null) {
            try {
                GWindow tabWindow = uiHandler.getGWindowByEventType(240);
                if (tabWindow != null) {
                    // Re-applying the stored focus index makes sure focusWidget points at a tab
                    // before it is read.
                    tabWindow.setFocus(tabWindow.focusIndex);
                    GLabel tabLabel = (GLabel)tabWindow.focusWidget;
                    if (tabLabel != null) {
                        String tabStr = tabLabel.getText();
                        //删除面板
                        delAndAddGWidgetToGoods(uiHandler, tabStr);
                        UIAction.processEquipMessageClear(uiHandler);
                        
                        //更新数据
                        boolean isNew = uiHandler.isStatusFlag(1024);
                        UIObject uiObj = (UIObject)uiHandler.getObj();
                        if (uiObj != null) {
                            GWindow listWindow = (GWindow)uiHandler.getGWidgetByEventType(20704);
                            if (tabStr.equals(GameText.getText(62))) {//购买
                                // Only for a top-window selection in the new layout: the page size
                                // is taken from the list's row count, and the search is rebuilt
                                // before the normal refresh.
                                if (isTopWinSelect) {
                                    if (listWindow != null && isNew) {
                                        //整理数据
                                        uiObj.setPageDisplayNum(listWindow.getChildNum());
                                        updateDataToGoodsBuy(uiHandler, false, isNew);
                                        uiObj.doResetPageData();
                                    }
                                }
                                updateDataToGoodsBuy(uiHandler, true, uiHandler.isStatusFlag(1024));
                            } else if (tabStr.equals(GameText.getText(113))) {//托售
                                updateDataToPlayerEquipUI(uiHandler, GameWorld.myPlayer, true);
                            } else if (tabStr.equals(GameText.getText(114))) {//求购
                                updateDataToGoodsPurchaseTypeWindow(uiHandler, tabStr);
                                updateDataToPlayerEquipUI(uiHandler, GameWorld.myPlayer, true);
                                // When the tab is entered from the top window in the new layout,
                                // any selected order is cleared and paging is reset for this tab.
                                if (isTopWinSelect) {
                                    if (isNew) {
                                        uiObj.setOrderItem(null);
                                        UIAction.processGoodsInitPage(uiHandler, tabStr);
                                    }
                                }
                            } else if (tabStr.equals(GameText.getText(115))) {//我的
                                updateDataToGoodsPurchaseTypeWindow(uiHandler, tabStr);
                                updateDataToGoodsPurchase(uiHandler, true);
                                if (isTopWinSelect) {
                                    if (isNew) {
                                        uiObj.setOrderItem(null);
                                        UIAction.processGoodsInitPage(uiHandler, tabStr);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Removes every trading panel from the frame and then adds back only those for tabStr. Panels
     * from layouts 67, 2 and 70 are created and merged in only if they are absent. Only event keys
     * not yet registered are copied, so widgets already in the window are never replaced. A tab
     * text that matches none of the branches leaves the frame without any of these panels.
     */
    public static void delAndAddGWidgetToGoods(UIHandler uiHandler, String tabStr) {
        GContainer frameContainer = uiHandler.getFrameContainer();
        if (frameContainer != null) {
            //购买列表
            GLinePanel panelBuy = (GLinePanel)uiHandler.getGWidgetByEventType(6811);
            frameContainer.remove(panelBuy, false);
            //购买匹配列表
            GLinePanel panelBuyList = (GLinePanel)uiHandler.getGWidgetByEventType(6812);
            frameContainer.remove(panelBuyList, false);
            //出售
            //出售列表
            GLinePanel panelSellList = (GLinePanel)uiHandler.getGWidgetByEventType(39);
            // The sell list is looked up before the merge, so on the first call panelSellList
            // stays null here even after layout 67 has been merged.
            if (panelSellList == null) {
                UIHandler xmlUI = UIHandler.createUIFromXML(67);
                Enumeration _en = xmlUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer)_en.nextElement();
                    if (uiHandler.vmGWidgets.get(key) == null) {
                        uiHandler.addEventGWidget((GWidget)xmlUI.vmGWidgets.get(key));
                    }
                }
            }
            frameContainer.remove(panelSellList, false);
            //物品列表
            GLinePanel panelSellBag = (GLinePanel)uiHandler.getGWidgetByEventType(44);
            //物品详细信息
            GLinePanel panelSellFrame = (GLinePanel)uiHandler.getGWidgetByEventType(42);
            if (panelSellBag == null) {
                UIHandler xmlUI = UIHandler.createUIFromXML(2);//道具面板
                Enumeration _en = xmlUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer)_en.nextElement();
                    if (uiHandler.vmGWidgets.get(key) == null) {
                        uiHandler.addEventGWidget((GWidget)xmlUI.vmGWidgets.get(key));
                    }
                }
            }
            frameContainer.remove(panelSellBag, false);
            frameContainer.remove(panelSellFrame, false);
            
            //求购
            //求购类型选择列表
            GLinePanel panelPurchaseType = (GLinePanel)uiHandler.getGWidgetByEventType(6817);
            GLinePanel panelPurchaseMyList = (GLinePanel)uiHandler.getGWidgetByEventType(6820);
            // Layout 70 is merged when either purchase panel is missing. Existing keys are kept,
            // so only the missing one is added.
            if ((panelPurchaseType == null) || (panelPurchaseMyList == null)) {
                UIHandler xmlUI = UIHandler.createUIFromXML(70);//求购主界面
                Enumeration _en = xmlUI.vmGWidgets.keys();
                while (_en.hasMoreElements()) {
                    Integer key = (Integer)_en.nextElement();
                    if (uiHandler.vmGWidgets.get(key) == null) {
                        uiHandler.addEventGWidget((GWidget)xmlUI.vmGWidgets.get(key));
                    }
                }
            }
            frameContainer.remove(panelPurchaseType, false);
            frameContainer.remove(panelPurchaseMyList, false);
            
            //我的
            //我的托付和我的购买选择列表
            GLinePanel panelPurchaseItemType = (GLinePanel)uiHandler.getGWidgetByEventType(6827);
            frameContainer.remove(panelPurchaseItemType, false);
            if (tabStr.equals(GameText.getText(62))) {
                frameContainer.add(panelBuy);
            } else if (tabStr.equals(GameText.getText(119))) {
                frameContainer.add(panelBuyList);
            } else if (tabStr.equals(GameText.getText(113))) {
                frameContainer.add(panelSellList);
                frameContainer.add(panelSellBag);
            } else if (tabStr.equals(GameText.getText(114))) {
                //求购列表
                frameContainer.add(panelPurchaseType);
                frameContainer.add(panelSellBag);
            } else if (tabStr.equals(GameText.getText(115))) {
                frameContainer.add(panelPurchaseType);
                frameContainer.add(panelPurchaseMyList);
            } else if (tabStr.equals(GameText.getText(120))) {
                frameContainer.add(panelPurchaseItemType);
            }
            // show() is called again so the frame lays out the panels that were just added.
            uiHandler.show();
        }
    }
    
    //购买界面
    public static void updateDataToGoodsBuy(UIHandler uiHandler, boolean isInit, boolean isNew) {
        if (uiHandler != null) {
            try {
                // Grade defaults to 3 when unset. Its colour is set together with its text.
                getStringByGWidgetEvent(uiHandler, 6802, true);
                byte grade = 0;
                GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6804);
                if (label != null) {
                    if (label.getObj() == null) {
                        label.setObj(new Byte((byte)3));
                    }
                    grade = ((Byte)label.getObj()).byteValue();
                    label.setLabelColor(Define.getGradeColor(grade));
                    label.setText(Define.getGradeString(grade, false));
                }
                label = (GLabel)uiHandler.getGWidgetByEventType(6806);
                if (label != null) {
                    if (label.getObj() == null) {
                        byte level = 0;
                        label.setObj(new Byte(level));
                    }
                    label.setText(Define.getGoodsLevelText((Byte)label.getObj()));
                }
                // In the new layout, the name typed into 6802 moves to the caption 20706 and the
                // input is cleared. When the input is blank, the caption shows the default
                // GameText 166. Search data is built before the input is cleared, so the typed
                // name is still used for this search.
                if (isNew) {
                    label = (GLabel)uiHandler.getGWidgetByEventType(20701);
                    if (label != null) {
                        Byte goodstype = new Byte((byte)0);
                        if (label.getObj() == null) {
                            label.setObj(goodstype);
                        }
                        label.setText(Define.getGoodsTypeText(((Byte)label.getObj()).byteValue()));
                    }
                    UIObject uiObj = (UIObject)uiHandler.getObj();
                    if (uiObj != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(20704);
                        if (listWindow != null) {
                            //整理数据
                            uiObj.setPageDisplayNum(listWindow.getChildNum());
                            uiObj.object = ShopItem.getGoodsFindDataByUI(uiHandler, isNew);
                            String strName = GameText.getText(166);
                            GLabel label1 = (GLabel)uiHandler.getGWidgetByEventType(6802);
                            if (label1 != null) {
                                if (!Tool.isNullText(label1.getText())) {
                                    strName = label1.getText();
                                }
                                label1.setText("");
                            }
                            label1 = (GLabel)uiHandler.getGWidgetByEventType(20706);
                            if (label1 != null) {
                                label1.setText(strName);
                            }
                            uiObj.setPageClientData(false);
                            uiObj.setPageRequestUpdate(false);
                            uiObj.doResetPageData();
                        }
                    }
                } else {
                    if (isInit) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(6801);
                        if (listWindow != null) {
                            listWindow.setFocus(listWindow.focusIndex);
                            int size = listWindow.getChildNum();
                            GIcon icon;
                            for (int i = 0; i < size; i++) {
                                icon = (GIcon)listWindow.getJavaChild(i);
                                if (icon != null) {
                                    // Cell i stands for goods type i + 1, while the icon table is
                                    // indexed from 0. The grade is read from 6804 and clamped at 0
                                    // for the icon.
                                    icon.setObj(new Byte((byte)(i + 1)));
                                    icon.setText(Define.getGoodsTypeText(i + 1));
                                    icon.setIconIndex(Define.getGoodsIcon(i), grade < 0 ? 0 : grade);
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Fills the 'my' list from GameWorld.shopList by row index. Rows beyond the list get a null
     * obj, the text "无物品" and icon -1. When isInit is false, rows are left as they are and only
     * the detail labels are refreshed.
     */
    public static void updateDataToGoodsPurchase(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = uiHandler.getGWindowByEventType(6825);
                if (listWindow != null) {
                    if (isInit) {
                        int size = listWindow.getChildNum();
                        for (int i = 0; i < size; i++) {
                            ShopItem shopItem = null;
                            if (!Tool.isArrayIndexOutOfBounds(i, GameWorld.shopList)) {
                                shopItem = (ShopItem)GameWorld.shopList.elementAt(i);
                            }
                            GLinePanel linePanel = (GLinePanel)listWindow.getJavaChild(i);
                            if (linePanel != null) {
                                linePanel.setObj(shopItem);
                                GLabel label = (GLabel)linePanel.getJavaChildByEvent(6809);
                                if (label != null) {
                                    label.setText(shopItem != null ? shopItem.name : "无物品");
                                }
                                GIcon icon = (GIcon)linePanel.getJavaChildByEvent(6810);
                                if (icon != null) {
                                    icon.setIconIndex(shopItem != null ? (int)shopItem.bagIcon : -1, shopItem != null ? (int)shopItem.grade : -1);
                                }
                            }
                        }
                        // Focus is only restored when nothing is focused, so an existing selection
                        // survives a refresh.
                        if (listWindow.focusWidget == null) {
                            listWindow.setFocus(listWindow.focusIndex);
                        }
                        //设置右边按钮
                        GWindow menuWindow = uiHandler.getGWindowByEventType(6826);
                        if (menuWindow != null) {
                            ((GLabel)menuWindow.getJavaChild(0)).setText(GameText.getText(123));
                            ((GLabel)menuWindow.getJavaChild(1)).setText(GameText.getText(124));
                        }
                    }
                    // The detail labels show the focused row's item. For a row with no item, each
                    // label is set to an empty string.
                    ShopItem shopItem = (ShopItem)listWindow.focusWidget.getObj();
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6821);
                    if (label != null) {
                        label.setText(shopItem != null ? ("" + shopItem.goodPurchaseCount + "/" + shopItem.quantity) : "");
                    }
                    label = (GLabel)uiHandler.getGWidgetByEventType(6822);
                    if (label != null) {
                        // The expiry is passed in minutes.
                        label.setText(shopItem != null ? Utilities.getTimeStrByMin((int)shopItem.expireTime, true) : "");
                    }
                    label = (GLabel)uiHandler.getGWidgetByEventType(6823);
                    if (label != null) {
                        label.setText(shopItem != null ? ("" + shopItem.money1) : "");
                    }
                    label = (GLabel)uiHandler.getGWidgetByEventType(6824);
                    if (label != null) {
                        label.setText(shopItem != null ? ("" + shopItem.money3) : "");
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * The list is rebuilt only once a purchase type has been chosen on 20702, and it is held
     * client-side with no server request. The page is reset either way.
     */
    public static void updateDataToPurchaseList(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(20702);
                    if (label != null && label.getObj() != null) {
                        label.setText(Define.getPurchaseTypeText(((Byte)label.getObj()).byteValue()));
                        byte type = ((Byte)label.getObj()).byteValue();
                        uiObj.setPageObjList((Vector)ShopItem.doGoodsPurchaseTypeListMsg(type)[0]);
                        uiObj.setPageClientData(true);
                        uiObj.setPageRequestUpdate(false);
                    }
                    uiObj.doResetPageData();
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Clears the selected order and stores the type chosen on 20703 for the page request. Nothing
     * is reset while no type is chosen.
     */
    public static void updateDataToPublishList(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    uiObj.setOrderItem(null);
                    GLabel label = (GLabel)uiHandler.getGWidgetByEventType(20703);
                    if (label != null && label.getObj() != null) {
                        label.setText(Define.getPurchaseTypeText(((Byte)label.getObj()).byteValue()));
                        byte type = ((Byte)label.getObj()).byteValue();
                        uiObj.intValue1 = type;
                        uiObj.intValue2 = 114;
                        uiObj.doResetPageData();
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    /**
     * Row i holds the purchase type for i + 1, while its icon is indexed from 0. The right-hand
     * button label depends on the tab, and for any other tab it keeps its current text.
     */
    public static void updateDataToGoodsPurchaseTypeWindow(UIHandler uiHandler, String tabStr) {
        if (uiHandler != null) {
            try {
                UIObject uiObj = (UIObject)uiHandler.getObj();
                if (uiObj != null) {
                    uiObj.setOrderItem(null);
                    GWindow listWindow = uiHandler.getGWindowByEventType(6818);
                    if (listWindow != null) {
                        listWindow.setFocus(listWindow.focusIndex);
                        int size = listWindow.getChildNum();
                        for (int i = 0; i < size; i++) {
                            GLinePanel linePanel = (GLinePanel)listWindow.getJavaChild(i);
                            if (linePanel != null) {
                                linePanel.setObj(new Byte(Define.getPurchaseType(i + 1)));
                                GLabel label =  (GLabel)linePanel.getJavaChildByEvent(6809);
                                if (label != null) {
                                    label.setText(Define.getPurchaseTypeText(i + 1));
                                }
                                GIcon icon = (GIcon)linePanel.getJavaChildByEvent(6810);
                                if (icon != null) {
                                    icon.setIconIndex(Define.getPurchaseIcon(i), 0);
                                }
                            }
                        }
                        //设置右边按钮
                        GLabel label = (GLabel)uiHandler.getGWidgetByEventType(6819);
                        if (label != null) {
                            if (tabStr.equals(GameText.getText(114))) {
                                label.setText("查看订单");
                            } else if (tabStr.equals(GameText.getText(115))) {
                                label.setText("发布订单");
                            }
                        }
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
    
    public static void createWorldGridMenu() {
        UIHandler xmlUI = UIHandler.createUIFromXML(212);
        xmlUI.setDefaultListener();
        xmlUI.show();
        addUI(xmlUI);
    }
    
    /**
     * Does nothing when there is no player. The card is built from the player and attached to the
     * UI object before show(), so the photo update after show() can use it.
     */
    public static void createCreateCardUI() {
        Player palyer = GameWorld.myPlayer;
        if (palyer != null) {
            UIHandler xmlUI = UIHandler.createUIFromXML(155);
            PlayerCard playerCard = PlayerCard.doGetPlayerCard(palyer);
            UIObject uiObj = UIObject.getUIObj(xmlUI);
            uiObj.setPlayerCard(playerCard);
            uiObj.setPlayer(palyer);
            xmlUI.setListener(KeyUIAction.getUIActionInstance());
            xmlUI.show();
            PlayerInfoUIAction.updatePlayerPhotoUI(xmlUI, palyer, true);
            addUI(xmlUI);
        }
    }
  
}
