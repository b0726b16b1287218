package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.MyPet;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Achieve;
import com.hz.core.Country;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.PayDescribe;
import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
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
import com.hz.sprite.GameSprite;
import java.util.Vector;

public class UIHandler {

    private GContainer uiFrame;

    private GWidget actionGWidget;

    /**
     * Builds the war ranking screen. When subType is 1, only the 14002 tab stays visible and gets
     * focus, because 14003 and 14004 are hidden. Any other subType keeps all tabs.
     */
    public static void createWarTopUI(byte subType) {
        UIHandler xmlUI = UIHandler.createUIFromXML(140);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        xmlUI.setSubType(subType);
        Country country = new Country(-1);
        uiObj.setCountry(country);
        GWindow listWindow = xmlUI.getGWindowByEventType(14007);
        if (listWindow == null) {
            return;
        }
        GWindow tabWindow = xmlUI.getGWindowByEventType(14001);
        if (tabWindow == null) {
            return;
        }
        if (subType == 1) {
            GWidget tabChild = tabWindow.getJavaChildByEvent(14003);
            if (tabChild != null) {
                tabChild.setShow(false);
            }
            tabChild = tabWindow.getJavaChildByEvent(14004);
            if (tabChild != null) {
                tabChild.setShow(false);
            }
            tabChild = tabWindow.getJavaChildByEvent(14002);
            tabWindow.setFocus(tabChild);
        }
        // Each tab gets its own paging state. The page size equals the number of row widgets in
        // the list window, so one page fills the visible rows exactly.
        int pageSize = listWindow.getChildNum();
        for (int i = 0; i < tabWindow.getChildNum(); i++) {
            uiObj.initMultiplePage(tabWindow.getJavaChild(i).getEventType(), pageSize, 0, null);
        }

        xmlUI.setDefaultListener();
        xmlUI.show();
        UIHandler.addUI(xmlUI);
        // Focus must be set before the first tab event is sent, because the event type is read
        // from the focused tab.
        if (tabWindow.focusWidget == null) {
            tabWindow.setFirstFocus();
        }
        UIAction.doWarTopEvent(xmlUI, tabWindow.focusWidget.getEventType());
    }

    /**
     * Swaps the content panel to match the focused tab and refreshes its data. Any exception is
     * swallowed, so a failed refresh leaves the screen as it was.
     */
    public static void updateWarTopUI(UIHandler uiHandler, Country country, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        try {
            GContainer frameContainer = uiHandler.getFrameContainer();
            GWidget gw;
            // On init, both panels are removed first so that only the one matching the current tab
            // is added back below.
            if (isInit) {
                gw = uiHandler.getGWidgetByEventType(14005);
                frameContainer.remove(gw, false);
                gw = uiHandler.getGWidgetByEventType(14006);
                frameContainer.remove(gw, false);
            }
            // Falls back to the 14002 tab when there is no tab window or nothing is focused.
            int tabEvent = 14002;
            GWindow tabWindow = uiHandler.getGWindowByEventType(14001);
            if (tabWindow != null && tabWindow.focusWidget != null) {
                tabEvent = tabWindow.focusWidget.getEventType();
            }

            if (tabWindow != null) {
                gw = tabWindow.getJavaChildByEvent(tabEvent);
                tabWindow.setFocus(gw);
            }
            if (isInit) {
                // Tabs 14002 and 14003 share panel 14005 and the player list. Tab 14004 uses panel
                // 14006 and the country list. Any other event type adds no panel.
                switch (tabEvent) {
                    case 14003:
                    case 14002:
                        gw = uiHandler.getGWidgetByEventType(14005);
                        frameContainer.add(gw);
                        break;
                    case 14004:
                        gw = uiHandler.getGWidgetByEventType(14006);
                        frameContainer.add(gw);
                        break;
                }
                frameContainer.show();
            }
            switch (tabEvent) {
                case 14003:
                case 14002:
                    updateWarTopPlayer(uiHandler, tabEvent, country, isInit);
                    break;
                case 14004:
                    updateWarTopCountry(uiHandler, country, isInit);
                    break;
            }
            if (isInit) {
                uiHandler.show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Fills the list rows from the player ranking chosen by tabEvent. Rows with no matching entry
     * get a null object and empty text, so entries left over from an earlier page or tab are
     * cleared.
     */
    public static void updateWarTopPlayer(UIHandler uiHandler, int tabEvent, Country country, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        if (country == null) {
            return;
        }
        try {
            GWindow listWindow = uiHandler.getGWindowByEventType(14007);
            if (listWindow == null) {
                return;
            }
            // For any tabEvent other than 14002 or 14003, the list stays null and no row receives
            // a player.
            Vector playerList = null;
            if (tabEvent == 14002) {
                playerList = country.topWarPlayerList;
            } else if (tabEvent == 14003) {
                playerList = country.topCountryPlayerList;
            }
            for (int i = 0; i < listWindow.getChildNum(); i++) {
                ListPlayer listPlayer = null;
                if (!Tool.isArrayIndexOutOfBounds(i, playerList)) {
                    listPlayer = (ListPlayer) playerList.elementAt(i);
                }
                GContainer container = (GContainer) listWindow.getJavaChild(i);
                if (container != null) {
                    container.setObj(listPlayer);
                    GLabel label = (GLabel) container.getJavaChildByEvent(14009);
                    if (label != null) {
                        label.setText(listPlayer != null ? listPlayer.getWarTopNameInfo() : "");
                    }
                    GLabel killLabel = (GLabel) container.getJavaChildByEvent(14010);
                    if (killLabel != null) {
                        killLabel.setText(listPlayer != null ? listPlayer.killInfo : "");
                    }
                }
            }
            if (listWindow.focusWidget == null) {
                listWindow.setFirstFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same row filling as the player list, using country.topCountryList.
     */
    public static void updateWarTopCountry(UIHandler uiHandler, Country country, boolean isInit) {
        if (uiHandler == null) {
            return;
        }
        if (country == null) {
            return;
        }
        try {
            GWindow listWindow = uiHandler.getGWindowByEventType(14007);
            if (listWindow == null) {
                return;
            }
            Vector countryList = country.topCountryList;

            for (int i = 0; i < listWindow.getChildNum(); i++) {
                Country c = null;
                if (!Tool.isArrayIndexOutOfBounds(i, countryList)) {
                    c = (Country) countryList.elementAt(i);
                }
                GContainer container = (GContainer) listWindow.getJavaChild(i);
                if (container != null) {
                    container.setObj(c);
                    GLabel label = (GLabel) container.getJavaChildByEvent(14009);
                    if (label != null) {
                        // The text takes the form name + "( " + scale text + " )". Text 177 is
                        // formatted with the country's scale.
                        label.setText(c != null ? c.name + "( " + Utilities.manageString(GameText.getText(177), String.valueOf(c.getScale())) + " )" : "");
                    }
                    GLabel infoLabel = (GLabel) container.getJavaChildByEvent(14010);
                    if (infoLabel != null) {
                        infoLabel.setText(c != null ? c.warInfo : "");
                    }
                }
            }
            if (listWindow.focusWidget == null) {
                listWindow.setFirstFocus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a two-entry choice menu. The first entry carries event 14090. The second carries -1.
     */
    public static void createWarTopCountryMenu(UIHandler parentUI, Country country) {
        if (parentUI == null) {
            return;
        }
        if (country == null) {
            return;
        }
        UIObject uiObj = parentUI.getUIObject();
        if (uiObj == null) {
            return;
        }
        Vector menuList = new Vector();
        Vector eventList = new Vector();
        Tool.addChoiceMenu(menuList, "查看国家", eventList, 14090);
        Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
        UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), eventList, -1, UIAction.getUIActionInstance(), (short) 34, parentUI);
    }

    /**
     * Shows the recharge description screen. If the data, the layout or its frame is missing, the
     * pay info list opens instead.
     */
    public static void createPayDescribeUI(PayDescribe payDescObject) {
        UIHandler xmlUI = UIHandler.createUIFromXML(116);
        if (payDescObject == null || xmlUI == null || xmlUI.uiFrame == null) {
            UIHandler.createPayInfoListUI();
            return;
        }
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        uiObj.setPaydescribe(payDescObject);
        // This message frame is the first top-draw entry. The refresh code reads it back with
        // getJavaTopDraw(0) when it updates item descriptions.
        xmlUI.getFrameContainer().addTopDraw(new MessageFrame(GameCanvas.SCREEN_WIDTH / 3 * 2, 2, true));
        // The first fill passes flag false, so no description message is raised while the screen
        // opens.
        updateDataToPayDescribe(xmlUI, 0, false);
        xmlUI.setDefaultListener();
        xmlUI.show();
        UIHandler.addUI(xmlUI);
    }

    /**
     * Copies the stored PayDescribe into every widget that the layout contains. Widgets missing
     * from the layout are skipped. When flag is true, the description for the item selected by
     * eventType is also shown. Exceptions are printed and the rest of the update is dropped.
     */
    public static void updateDataToPayDescribe(UIHandler uiHandler, int eventType, boolean flag) {

        if (uiHandler == null) {
            return;
        }
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }

            Player player = GameWorld.myPlayer;
            if (player == null) {
                return;
            }

            PayDescribe paydescribe = uiObj.getPaydescribe();
            Vector vector = paydescribe.achievementInfo;
            PayDescribe paydesAward = null;
            // Only the first achievement entry is used as the reward target.
            if (!vector.isEmpty()) {
                paydesAward = (PayDescribe) vector.elementAt(0);
            }
            Item item1 = paydescribe.item1;
            Item item2 = paydescribe.item2;
            MyPet mypet = paydescribe.mypet;

            GLabel topLabel = (GLabel) uiHandler.getGWidgetByEventType(11601);
            if (topLabel != null) {
                String topstr = paydescribe != null ? paydescribe.topDesc : "";
                topLabel.setText(topstr);
            }
            GLabel bottomLabel = (GLabel) uiHandler.getGWidgetByEventType(11609);
            if (bottomLabel != null) {
                String bottomstr = paydescribe != null ? paydescribe.bottomDesc : "";
                bottomLabel.setText(bottomstr);
            }
            GTextArea topTextArea = (GTextArea) uiHandler.getGWidgetByEventType(11614);
            if (topTextArea != null) {
                String topstr = paydescribe != null ? paydescribe.topDesc : "";
                topTextArea.setText(topstr);
            }
            GTextArea bottomTextArea = (GTextArea) uiHandler.getGWidgetByEventType(11615);
            if (bottomTextArea != null) {
                String bottomstr = paydescribe != null ? paydescribe.bottomDesc : "";
                bottomTextArea.setText(bottomstr);
            }
            GLabel chargeLabel = (GLabel) uiHandler.getGWidgetByEventType(11606);
            if (chargeLabel != null) {
                chargeLabel.setText(paydescribe.chargeMoney + " 元");
            }
            GLabel rewardLabel = (GLabel) uiHandler.getGWidgetByEventType(11607);
            if (rewardLabel != null) {
                // Shows the charged amount against a target. The award's gainValue is used when
                // there is one; otherwise it is the achieveMoney figure, or " --" when
                // achieveMoney is 0. For example, chargeMoney 30 with an award of 50 shows "30 /
                // 50". A negative achieveMoney leaves the label unchanged.
                if (paydescribe.achieveMoney == 0) {
                    rewardLabel.setText(paydesAward != null ? paydescribe.chargeMoney + " / " + paydesAward.gainValue : paydescribe.chargeMoney + " /" + " --");
                } else if (paydescribe.achieveMoney > 0) {
                    rewardLabel.setText(paydesAward != null ? paydescribe.chargeMoney + " / " + paydesAward.gainValue : paydescribe.chargeMoney + " / " + paydescribe.achieveMoney);
                }
            }
            rewardLabel = (GLabel) uiHandler.getGWidgetByEventType(11608);
            if (rewardLabel != null) {
                // "领奖" is shown only when an award exists, its gainValue is above 0, and the
                // charged amount has reached it. For example, 50 against 50 qualifies, but 30
                // against 50 does not.
                if (paydesAward != null && paydescribe.chargeMoney >= paydesAward.gainValue && paydesAward.gainValue > 0) {
                    rewardLabel.setText("领奖");
                } else {
                    rewardLabel.setText("待领奖");
                }
            }
            GLabel showLabel = (GLabel) uiHandler.getGWidgetByEventType(11610);
            if (showLabel != null) {
                showLabel.setShow(true);
            }

            GLabel countLabel = (GLabel) uiHandler.getGWidgetByEventType(11622);
            if (countLabel != null) {
                countLabel.setText(paydescribe != null ? paydescribe.count + "" : "");
            }

            //充值经验显示
            GLabel expLabel = (GLabel) uiHandler.getGWidgetByEventType(11624);
            if (expLabel != null) {
                // With exp 0 or less, the text becomes, for example, "30 / --". With exp 100, it
                // is "30 /100".
                String expText = " --";
                if (paydescribe.exp > 0) {
                    expText = paydescribe.exp + "";
                }
                Tool.debug(paydescribe != null ? paydescribe.chargeMoney + " /" + expText : "");
                expLabel.setText(paydescribe != null ? paydescribe.chargeMoney + " /" + expText : "");
            }
            //充值经验条显示
            GGameBar gameBar = (GGameBar) uiHandler.getGWidgetByEventType(11623);
            // The bar's maximum is exp and its value is the charged amount. For example, exp 100
            // with chargeMoney 30 shows 30 of 100.
            if (gameBar != null) {
                int max = paydescribe.exp;
                int value = paydescribe.chargeMoney;
                gameBar.setValue(max, value);
            }

            //显示物品信息
            GWindow listWindow = uiHandler.getGWindowByEventType(11602);
            if (listWindow != null) {
                GGameIcon gameIcon;
                // Row slots are fixed: child 1 is the mount (item1), child 0 is the pet, and child
                // 2 is the fashion item (item2). The focus index used for messages below refers to
                // these same slots.
                GContainer container = (GContainer) listWindow.getJavaChild(1);
                if (container != null) {
                    Player localPlayer = player;
                    gameIcon = (GGameIcon) container.getJavaChildByEvent(11604);
                    if (gameIcon != null && item1 != null) {
                        gameIcon.setSprite(Player.getCompareSprite(localPlayer, item1));
                    }
                    GLabel typeLabel = (GLabel) container.getJavaChildByEvent(11613);
                    if (typeLabel != null && item1 != null) {
                        typeLabel.setText("坐骑");
                    }
                    GLabel nameLabel = (GLabel) container.getJavaChildByEvent(11605);
                    if (nameLabel != null && item1 != null) {
                        nameLabel.setText(item1.name);
                    }
                }
                GContainer petContainer = (GContainer) listWindow.getJavaChild(0);
                if (petContainer != null) {
                    gameIcon = (GGameIcon) petContainer.getJavaChildByEvent(11604);
                    // The pet sprite is replaced only when the pet has a positive icon and a
                    // sprite is created. Otherwise the icon keeps its previous sprite.
                    if (gameIcon != null && mypet != null && mypet.getIcon1() > 0) {
                        GameSprite spr = GameSprite.createPetSpriteByIcon(mypet.getIcon1(), false);
                        if (spr != null) {
                            gameIcon.setSprite(spr);
                        }
                    }
                    GLabel typeLabel = (GLabel) petContainer.getJavaChildByEvent(11613);
                    if (typeLabel != null && mypet != null) {
                        typeLabel.setText("宠物");
                    }
                    GLabel nameLabel = (GLabel) petContainer.getJavaChildByEvent(11605);
                    if (nameLabel != null && mypet != null) {
                        nameLabel.setText(mypet.getName());
                    }
                }
                GContainer equipContainer = (GContainer) listWindow.getJavaChild(2);
                if (equipContainer != null) {
                    gameIcon = (GGameIcon) equipContainer.getJavaChildByEvent(11604);
                    if (gameIcon != null && item2 != null) {
                        gameIcon.setSprite(Player.getCompareSprite(player, item2));
                    }
                    GLabel typeLabel = (GLabel) equipContainer.getJavaChildByEvent(11613);
                    if (typeLabel != null && item2 != null) {
                        typeLabel.setText("时装");
                    }
                    GLabel nameLabel = (GLabel) equipContainer.getJavaChildByEvent(11605);
                    if (nameLabel != null && item2 != null) {
                        nameLabel.setText(item2.name);
                    }
                }

                //其他物品数据显示
                GWindow itemListWindow = uiHandler.getGWindowByEventType(11616);
                if (itemListWindow != null) {
                    // Iterates over the data list, not the rows. Entries beyond the available row
                    // widgets get no container and are skipped.
                    for (int i = 0; i < paydescribe.paydescribeList.size(); i++) {
                        GContainer itemContainer = (GContainer) itemListWindow.getJavaChild(i);
                        PayDescribe paydescribedata = (PayDescribe) paydescribe.paydescribeList.elementAt(i);
                        if (itemContainer != null) {
                            itemContainer.setObj(paydescribedata);
                            GIcon itemIcon = (GIcon) itemContainer.getJavaChildByEvent(11618);
                            if (itemIcon != null) {
                                Item item = null;
                                if (paydescribedata != null) {
                                    item = paydescribedata.item;
                                }
                                // Without an item, -1 is passed for the icon, grade and number.
                                itemIcon.setIconIndex(item != null ? (int) item.bagIcon : -1, item != null ? (int) item.grade : -1);
                                itemIcon.setNumber(item != null ? (int) item.quantity : -1);
                                itemIcon.setMask(paydescribedata.isHasGet());
                            }
                            GIcon canGetIcon = (GIcon) itemContainer.getJavaChildByEvent(11620);
                            if (canGetIcon != null) {
                                boolean isshowicon = false;
                                if (paydescribedata != null) {
                                    isshowicon = paydescribedata.isCanGet();
                                }
                                canGetIcon.setShow(isshowicon);
                            }
                            GIcon hasGetIcon = (GIcon) itemContainer.getJavaChildByEvent(11621);
                            if (hasGetIcon != null) {
                                boolean isshowicon = false;
                                if (paydescribedata != null) {
                                    isshowicon = paydescribedata.isHasGet();
                                }
                                hasGetIcon.setShow(isshowicon);
                            }
                            GLabel textLabel = (GLabel) itemContainer.getJavaChildByEvent(11619);
                            if (textLabel != null) {
                                textLabel.setText("");
                            }
                        }
                    }
                    if (itemListWindow.focusWidget == null) {
                        itemListWindow.setFirstFocus();
                    }
                }

                // eventType 11611 describes item1, 11603 the pet, and 11612 item2. Any other
                // event, or a missing object, passes a null message.
                if (flag) {
                    //刷新message
                    MessageFrame msgFrame = (MessageFrame) uiHandler.getFrameContainer().getJavaTopDraw(0);
                    if (msgFrame != null) {
                        GWindow showItemPanel = uiHandler.getGWindowByEventType(11602);
                        if (showItemPanel != null) {
                            GLinePanel actionGWidget = (GLinePanel) showItemPanel.getJavaChild(showItemPanel.focusIndex);
                            if (actionGWidget != null) {
                                String _message = null;
                                if (eventType == 11611) {
                                    if (item1 != null) {
                                        _message = item1.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8));
                                    } else {
                                        _message = null;
                                    }
                                }
                                if (eventType == 11603) {
                                    if (mypet != null) {
                                        _message = mypet.getDescribe();
                                    } else {
                                        _message = null;
                                    }
                                }
                                if (eventType == 11612) {
                                    if (item2 != null) {
                                        _message = item2.getDesc(GameWorld.myPlayer, msgFrame.getAttribute(8));
                                    } else {
                                        _message = null;
                                    }
                                }
                                alertMessage(_message);
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the recharge achievement list. The number of entries per page equals the row count of
     * list 11501. If that list window is missing, the screen is never shown or registered.
     */
    public static void createPayAchieveUI() {
        UIHandler xmlUI = UIHandler.createUIFromXML(115);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        Achieve achieve = new Achieve();
        uiObj.setAchieve(achieve);
        GWindow listWindow = xmlUI.getGWindowByEventType(11501);
        if (listWindow != null) {
            uiObj.setPageDisplayNum(listWindow.getChildNum());
            uiObj.getPageData();
            xmlUI.setDefaultListener();
            xmlUI.show();
            UIHandler.addUI(xmlUI);
        }
    }

}
