package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Define;
import com.hz.core.Escort;
import com.hz.core.LotteryDraw;
import com.hz.core.MessageFrame;
import com.hz.core.NewEscort;
import com.hz.core.PlayerCard;
import com.hz.gui.GContainer;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GLabel;
import com.hz.gui.GTextArea;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameStore;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import java.util.Vector;

public class UIHandler {

    /**
     * Fills the escort event grid from the escort held by the map's escort UI. Any exception, such
     * as a missing 9004 widget, ends the update silently partway through.
     */
    public static void updateDataToEscortUI(boolean isInit) {
        try {
            UIHandler uiHandler = (UIHandler) GameWorld.gameMap.getEscortUI();
            if (uiHandler != null) {
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    Escort escort = uiObj.getEscort();
                    if (escort != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(9001);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                            // Cell greying and model placement happen only on init; later calls
                            // just redraw the icons.
                            if (isInit) {
                                listWindow.setXYMove(true);
                                byte[][] eventList = escort.getEventList();
                                for (int row = 0; row < eventList.length; row++) {
                                    for (int col = 0; col < eventList[row].length; col++) {
                                        if (eventList[row][col] < 0) {
                                            // event grid has four cells per row
                                            listWindow.getJavaChild(row * 4 + col).setUnOperate();
                                        }
                                    }
                                }

                                GWidget gwidget = null;
                                ListPlayer model = null;
                                model = escort.getEscortModel();
                                if (model != null) {
                                    gwidget = listWindow.getJavaChild(escort.getIndexNow(model));
                                    // Stores the on-screen bounds of the cell the escort model
                                    // currently occupies, so the escort can draw over that cell
                                    // rather than over the grid as a whole.
                                    escort.setAbsByGWidget(gwidget.getAbsX(), gwidget.getAbsY(), gwidget.getW(), gwidget.getH(), model);
                                }
                                model = escort.getEscortRobModel();
                                if (model != null) {
                                    // The rob model is placed the same way as the escort model;
                                    // either can be absent, and a null model is skipped without
                                    // touching the grid.
                                    gwidget = listWindow.getJavaChild(escort.getIndexNow(model));
                                    escort.setAbsByGWidget(gwidget.getAbsX(), gwidget.getAbsY(), gwidget.getW(), gwidget.getH(), model);
                                }

                                gwidget = uiHandler.getGWidgetByEventType(9004);
                                // The time readout is drawn 2 pixels right of and 2 pixels below
                                // the 9004 widget's absolute corner; a widget at (100, 50) puts it
                                // at (102, 52).
                                escort.setTimeXY(gwidget.getAbsX() + 2, gwidget.getAbsY() + 2);
                            }

                            // Runs on every refresh, init or not: each child of the event window
                            // is cast to GIcon and gets the escort's event image for its index.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GIcon icon = (GIcon) listWindow.getJavaChild(i);
                                if (icon != null) {
                                    icon.isShow();
                                    icon.setIconData(escort.getImageSet(), escort.getEventImage(i), 0, 3);
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //押运
    public static void updateDataToNewEscortUI(boolean isInit) {
        try {
            UIHandler uiHandler = (UIHandler) GameWorld.gameMap.getEscortUI();
            if (uiHandler != null) {
                UIObject uiObj = (UIObject) uiHandler.getObj();
                if (uiObj != null) {
                    // The cast assumes the UI object holds a NewEscort; any other Escort type
                    // throws and the update is swallowed without effect.
                    NewEscort escort = (NewEscort) uiObj.getEscort();
                    if (escort != null) {
                        GWindow listWindow = uiHandler.getGWindowByEventType(9001);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                            if (isInit) {
                                GWidget gwidget = null;
                                gwidget = uiHandler.getGWidgetByEventType(9004);
                                if (gwidget != null) {
                                    escort.setTimeXY(gwidget.getAbsX() + 2, gwidget.getAbsY() + 2);
                                }
                            }

                            // drawXY row 1 takes the 9002 icon's size and row 2 takes the whole
                            // frame's size; both are refreshed on every call, not only on init, so
                            // resizes are picked up.
                            GIcon gicon = (GIcon) uiHandler.getGWidgetByEventType(9002);
                            if (gicon != null) {
                                escort.drawXY[1][0] = gicon.getW();
                                escort.drawXY[1][1] = gicon.getH();
                                escort.drawXY[2][0] = uiHandler.getFrameContainer().getW();
                                escort.drawXY[2][1] = uiHandler.getFrameContainer().getH();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {            
        }
    }

    public static void createPlayerCardUI(Model model, PlayerCard card) {
        UIHandler xmlUI = UIHandler.createUIFromXML(94);
        xmlUI.setDefaultListener();
        UIObject uiObj = new UIObject(xmlUI);
        uiObj.setModel(model);
        uiObj.setPlayerCard(card);
        xmlUI.show();
        // Filling happens after show(), so the guide bubble can use the widgets' absolute
        // positions.
        updateDataToPlayerCardUI(xmlUI, card);
        UIHandler.addUI(xmlUI);
    }

    /**
     * Copies every PlayerCard field into its widget. Each widget is optional, but a field read on
     * a null card throws and leaves all the remaining labels unfilled.
     */
    private static final void updateDataToPlayerCardUI(UIHandler uiHandler, PlayerCard card) {
        try {
            // The screenshot guide bubble is shown once only: guide flag 4 is set and saved before
            // drawing, so even if the 11308 widget is missing, the guide never appears again.
            if (!GameStore.isGuideSetting(4)) {
                //新手指导
                GameStore.setGuideSetting(true, 4);
                GameStore.saveSystem();
                GWidget guideGWidget = uiHandler.getGWidgetByEventType(11308);
                if (guideGWidget != null) {
                    // The bubble points at the horizontal centre of the top edge of the 11308
                    // widget.
                    int drawX = guideGWidget.getAbsX() + guideGWidget.getW() / 2;
                    int drawY = guideGWidget.getAbsY();
                    MessageFrame messageFrame = new MessageFrame(1);
                    messageFrame.doUpdateGuide("\u70B9\u51FB\u8FD9\u91CC\u53EF\u4EE5\u622A\u56FE\u4FDD\u5B58", drawX, drawY, 4);
                    uiHandler.getFrameContainer().addTopDraw(messageFrame);
                }

            }
            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(9405);
            if (label != null) label.setText(card.actorname);
            label = (GLabel) uiHandler.getGWidgetByEventType(9408);
            if (label != null) label.setText(Utilities.manageString(GameText.getText(177), String.valueOf(card.level)));
            label = (GLabel) uiHandler.getGWidgetByEventType(9409);
            if (label != null) label.setText(Define.getJobString(card.job));
            label = (GLabel) uiHandler.getGWidgetByEventType(9412);
            if (label != null) label.setText(card.title);
            label = (GLabel) uiHandler.getGWidgetByEventType(9407);
            if (label != null) label.setText(card.countryName);
            GGameIcon icon = (GGameIcon) uiHandler.getGWidgetByEventType(9403);
            if (icon != null) {
                icon.setSprite(card.getActorSprite());
            }
            icon = (GGameIcon) uiHandler.getGWidgetByEventType(9404);
            if (icon != null) {
                icon.setSprite(card.getPetSprite());
            }
            GTextArea area = (GTextArea) uiHandler.getGWidgetByEventType(9411);
            if (area != null) {
                area.setText(card.signature);
            }
            area = (GTextArea) uiHandler.getGWidgetByEventType(9413);
            if (area != null) {
                area.setText(card.getDesc());
            }
            label = (GLabel) uiHandler.getGWidgetByEventType(9414);
            if (label != null) label.setText(card.weaponInfoName);
            label = (GLabel) uiHandler.getGWidgetByEventType(9415);
            if (label != null) label.setText(card.achievementName);
        } catch (Exception e) {            
        }
    }

    public static void createLotteryDrawUI(byte subType, int tabEvent) {
        UIHandler xmlUI = createUIFromXML(209);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        LotteryDraw lotteryDraw = new LotteryDraw();
        uiObj.setLotteryDraw(lotteryDraw);
        xmlUI.setDefaultListener();
        xmlUI.setSubType(subType);
        xmlUI.show();

        UIHandler libUI = createUIFromXML(210);
        // Layout 210 is merged into the same handler so that the history widgets 21001 and 21005
        // can be looked up through xmlUI.
        xmlUI.addEventGWidget(libUI);

        GWindow tabWindow = xmlUI.getGWindowByEventType(20901);
        if (tabWindow != null) {
            tabWindow.setFirstFocus();
            GWindow listWindow = xmlUI.getGWindowByEventType(20911);
            GWidget tabGWidget = xmlUI.getGWidgetByEventType(20902);
            if (tabGWidget != null && listWindow != null) {
                // Each tab's paging is sized from its list window's child count, so one page holds
                // exactly the rows the layout shows.
                uiObj.initMultiplePage(tabGWidget.getEventType(), listWindow.getChildNum(), 0, null);
            }

            listWindow = xmlUI.getGWindowByEventType(21005);
            tabGWidget = xmlUI.getGWidgetByEventType(20903);
            if (tabGWidget != null && listWindow != null) {
                uiObj.initMultiplePage(tabGWidget.getEventType(), listWindow.getChildNum(), 0, null);
            }

            // Reads tabWindow.focusWidget directly, which relies on setFirstFocus() having set it;
            // the UI is registered only when the tab window exists.
            UIAction.doLotteryDraw(xmlUI, tabWindow.focusWidget.getEventType());
            UIHandler.addUI(xmlUI);
        }
    }

    public static void updateDataToLotteryDrawUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler != null) {
            try {
                GContainer frameContainer = uiHandler.getFrameContainer();
                GWidget gw = null;
                if (isInit) {
                    gw = uiHandler.getGWidgetByEventType(20912);
                    // On init both tab panels are detached from the frame, and only the selected
                    // one is added back below; the remove passes false as its second argument.
                    frameContainer.remove(gw, false);

                    gw = uiHandler.getGWidgetByEventType(21001);
                    frameContainer.remove(gw, false);
                }

                // Defaults to the "current draw" tab when there is no tab window or no focus yet.
                int tabEvent = 20902;
                GWindow tabWindow = uiHandler.getGWindowByEventType(20901);
                if (tabWindow != null && tabWindow.focusWidget != null) {
                    tabEvent = tabWindow.focusWidget.getEventType();
                }
                if (tabWindow != null) {
                    gw = tabWindow.getJavaChildByEvent(tabEvent);
                    tabWindow.setFocus(gw);
                }

                if (isInit) {
                    switch (tabEvent) {
                        case 20902:
                            gw = uiHandler.getGWidgetByEventType(20912);
                            frameContainer.add(gw);
                            break;
                        case 20903:
                            gw = uiHandler.getGWidgetByEventType(21001);
                            // The history panel may be absent from this handler, so layout 210 is
                            // merged in on demand before the panel is added.
                            if (gw == null) {
                                UIHandler xmlUI = createUIFromXML(210);
                                uiHandler.addEventGWidget(xmlUI);
                                gw = uiHandler.getGWidgetByEventType(21001);
                            }
                            frameContainer.add(gw);
                            break;
                        default:
                            break;
                    }
                    frameContainer.show();
                }


                switch (tabEvent) {
                    case 20902://挖宝中的
                        // The sub type records the active tab: 0 for the current draw and 1 for
                        // the history.
                        uiHandler.setSubType((short) 0);
                        updateDataToLotteryDrawNowUI(uiHandler);
                        break;
                    case 20903://挖宝历史
                        uiHandler.setSubType((short) 1);
                        updateDataToLotteryDrawHistoryUI(uiHandler);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    public static void updateDataToLotteryDrawNowUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = (GWindow) uiHandler.getGWidgetByEventType(20911);
                if (listWindow != null) {
                    if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                    UIObject uiObj = uiHandler.getUIObject();
                    if (uiObj != null) {
                        LotteryDraw lotteryDraw = uiObj.getLotteryDraw();
                        if (lotteryDraw != null) {
                            GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20913);
                            if (label != null) label.setText(lotteryDraw.strluckyNumber);
                            label = (GLabel) uiHandler.getGWidgetByEventType(20904);
                            if (label != null) label.setText(String.valueOf(lotteryDraw.myResult));
                            label = (GLabel) uiHandler.getGWidgetByEventType(20905);
                            if (label != null) {
                                if (lotteryDraw.item != null) {
                                    label.setPowerText(lotteryDraw.item.getRewardDesc());
                                } else {
                                    label.setText("");
                                }
                            }
                            label = (GLabel) uiHandler.getGWidgetByEventType(20906);
                            if (label != null) label.setText(String.valueOf(lotteryDraw.rewardMoney2));
                            label = (GLabel) uiHandler.getGWidgetByEventType(20907);
                            if (label != null) label.setText(String.valueOf(lotteryDraw.rewardMoney3));

                            // Row i shows lottery player i; a null player blanks the name and
                            // hides the 20910 marker, so rows left over from a longer list are
                            // cleared.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GContainer container = (GContainer) listWindow.getJavaChild(i);
                                if (container != null) {
                                    ListPlayer listplayerdata = lotteryDraw.getLotteryDrawPlayer(i);
                                    container.setObj(listplayerdata);
                                    GLabel label4 = (GLabel) container.getJavaChildByEvent(20909);
                                    if (label4 != null) label4.setText(listplayerdata != null ? listplayerdata.getName() : "");
                                    GLabel label5 = (GLabel) container.getJavaChildByEvent(20910);
                                    if (label5 != null) {
                                        if (listplayerdata != null) {
                                            label5.setShow(true);
                                        } else {
                                            label5.setShow(false);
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

    public static void updateDataToLotteryDrawHistoryUI(UIHandler uiHandler) {
        if (uiHandler != null) {
            try {
                GWindow listWindow = (GWindow) uiHandler.getGWidgetByEventType(21005);
                if (listWindow != null) {
                    if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                    UIObject uiObj = uiHandler.getUIObject();
                    if (uiObj != null) {
                        LotteryDraw lotteryDraw = uiObj.getLotteryDraw();
                        if (lotteryDraw != null) {
                            // Same row mapping as the current-draw list, using history entries and
                            // their reward date.
                            for (int i = 0; i < listWindow.getChildNum(); i++) {
                                GContainer container = (GContainer) listWindow.getJavaChild(i);
                                if (container != null) {
                                    ListPlayer listplayerdata = lotteryDraw.getLotteryDrawHistoryPlayer(i);
                                    container.setObj(listplayerdata);
                                    GLabel label4 = (GLabel) container.getJavaChildByEvent(21003);
                                    if (label4 != null) label4.setText(listplayerdata != null ? listplayerdata.getName() : "");
                                    GLabel label5 = (GLabel) container.getJavaChildByEvent(21004);
                                    if (label5 != null) {
                                        label5.setText(listplayerdata != null ? listplayerdata.rewardDate : "");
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

    public static void createMasterListUI() {
        UIHandler xmlUI = createUIFromXML(208);
        UIObject uiObj = UIObject.getUIObj(xmlUI);
        GWindow listWindow = xmlUI.getGWindowByEventType(20809);
        if (listWindow != null) {
            // The page size equals the number of rows in the list window, so getPageData()
            // requests exactly one screen of entries.
            uiObj.setPageDisplayNum(listWindow.getChildNum());
            ListPlayer listPlayer = new ListPlayer();
            uiObj.setListPlayer(listPlayer);
            uiObj.getPageData();

            xmlUI.show();
            xmlUI.setDefaultListener();

            // Passing isInit true shows the placeholder job text and skips filling the rows until
            // the page data is in.
            updateDataToMasterListUI(xmlUI, true);
            UIHandler.addUI(xmlUI);
        }
    }

    public static void updateDataToMasterListUI(UIHandler uiHandler, boolean isInit) {
        try {
            Player myPlayer = GameWorld.myPlayer;
            if (uiHandler != null && myPlayer != null) {
                UIObject uiObj = uiHandler.getUIObject();
                if (uiObj != null) {
                    ListPlayer listplayer = uiObj.getListPlayer();
                    if (listplayer != null) {
                        GLabel label = (GLabel) uiHandler.getGWidgetByEventType(11304);
                        if (label != null) {
                            // Below level 40 the 11304 label is relabelled; at 40 or above it
                            // keeps the text from the layout.
                            if (myPlayer.getLevel() < 40) {
                                label.setText("\u6211\u8981\u62DC\u5E08");
                            }
                        }
                        label = (GLabel) uiHandler.getGWidgetByEventType(20801);
                        if (label != null) label.setText(isInit ? "\u804C\u4E1A" : listplayer.getMasterJobStr());
                        label = (GLabel) uiHandler.getGWidgetByEventType(20803);
                        if (label != null) label.setText(listplayer.getStatusStr());
                        GWindow listWindow = uiHandler.getGWindowByEventType(20809);
                        if (listWindow != null) {
                            if (listWindow.focusWidget == null) listWindow.setFirstFocus();
                            if (!isInit) {
                                for (int i = 0; i < listWindow.getChildNum(); i++) {
                                    GContainer container = (GContainer) listWindow.getJavaChild(i);
                                    if (container != null) {
                                        ListPlayer listplayerdata = listplayer.getMasterListPlayer(i);
                                        container.setObj(listplayerdata);
                                        String s = "";
                                        if (listplayerdata != null) {
                                            s = Utilities.manageString(GameText.getText(177), String.valueOf(listplayerdata.getLevel()));
                                            s += Define.getJobString(listplayerdata.getJob());
                                        }
                                        GLabel label3 = (GLabel) container.getJavaChildByEvent(20806);
                                        GLabel labelNotOnline = (GLabel) container.getJavaChildByEvent(20808);
                                        if (label3 != null) {
                                            label3.setShow(true);
                                            if (labelNotOnline != null) {
                                                // Flags 16384 and 8192 seem to be the icon slots set
                                                // by setIconValue and setIconValue2; they are
                                                // cleared on both labels first so that icons from
                                                // the row's previous occupant do not remain.
                                                labelNotOnline.setSetting(16384, false);
                                                labelNotOnline.setSetting(8192, false);
                                                labelNotOnline.setShow(false);
                                            }
                                            String strName = "";
                                            label3.setSetting(16384, false);
                                            label3.setSetting(8192, false);
                                            if (listplayerdata != null) {
                                                // Only VIP players get the VIP-level icon in slot
                                                // 16384. Flag bit 1 adds icon 6 in slot 8192 to both
                                                // the online and the offline label.
                                                if (GameWorld.isVip(listplayerdata)) {
                                                    label3.setIconValue(listplayerdata.getVipLevel2(), 16384);
                                                }
                                                if (Tool.isBit(1, listplayerdata.flag)) {
                                                    label3.setIconValue2((byte) 6, 8192);
                                                }
                                                strName = listplayerdata.getName();
                                                // offline players are shown in the separate offline label
                                                if (!listplayerdata.isStatusBit(1)) {
                                                    label3.setShow(false);
                                                    if (labelNotOnline != null) {
                                                        labelNotOnline.setShow(true);
                                                        if (Tool.isBit(1, listplayerdata.flag)) {
                                                            labelNotOnline.setIconValue2((byte) 6, 8192);
                                                        }
                                                    }
                                                }
                                            }
                                            label3.setText(strName);
                                            if (labelNotOnline != null) labelNotOnline.setText(strName);
                                        }
                                        GLabel label4 = (GLabel) container.getJavaChildByEvent(20807);
                                        if (label4 != null) {
                                            // Rows with no player get an empty level/job string; s
                                            // is already empty in that case, so this only restates
                                            // it.
                                            if (listplayerdata == null) s = "";
                                            label4.setText(s);
                                        }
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

    //关系列表
    public static void createRelationListUI(byte subType, UIHandler parentUI) {
        UIHandler xmlUI = createUIFromXML(60);
        UIObject uiObj = new UIObject(xmlUI);
        xmlUI.setDefaultListener();
        xmlUI.setSubType(subType);
        xmlUI.setParent(parentUI);

        xmlUI.show();

        GWindow tabWindow = xmlUI.getGWindowByEventType(240);
        if (tabWindow != null) {
            tabWindow.setLRMove();
            GWindow listWindow = xmlUI.getGWindowByEventType(6001);
            if (listWindow != null) {
                uiObj.setPageDisplayNum(listWindow.getChildNum());
                // Filling happens only when both the tab window 240 and the list window 6001
                // exist. Otherwise the UI is shown but never registered with addUI.
                updateDataToRelationListUI(xmlUI);
                UIHandler.addUI(xmlUI);
            }
        }
    }

    public static void updateDataToRelationListUI(UIHandler uiHandler, Vector objList) {
        updateDataToRelationListUI(uiHandler, objList, false);
    }

    public static void updateDataToRelationListUI(UIHandler uiHandler) {
        // A null list with true makes the three-argument overload run in its own mode, as opposed
        // to the two-argument form, which passes a given list with false.
        updateDataToRelationListUI(uiHandler, null, true);
    }



}
