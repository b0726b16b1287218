package com.hz.ui;
import com.hz.actor.Player;
import com.hz.common.Utilities;
import com.hz.core.Arena;
import com.hz.core.Boss;
import com.hz.core.CountryBoss;
import com.hz.core.CountryWar;
import com.hz.core.Define;
import com.hz.core.TeamBoss;
import com.hz.core.WarArmy;
import com.hz.core.WarBuild;
import com.hz.gui.GContainer;
import com.hz.gui.GGameBar;
import com.hz.gui.GGameIcon;
import com.hz.gui.GIcon;
import com.hz.gui.GImageNumer;
import com.hz.gui.GLabel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameText;
import com.hz.sprite.GameSprite;
import com.hz.string.PowerString;
import java.util.Vector;

public class UIHandler {
    //子界面标识码
    short subType = -1;


	/**
	 * 刷新竞技场界面
	 * @param uiHandler
	 * @param isInit
	 */

    public static void updateArenaUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null)
            return;
        // Any exception during the refresh is caught and the method simply returns, leaving the
        // widgets as far as they were updated.
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }
            Arena arena = uiObj.getArena();
            if (arena == null) {
                return;
            }
            // The time and count label positions are taken only at init and kept in the arena's
            // draw coordinates for drawing numbers there.
            if (isInit) {
                GLabel label_time = (GLabel) uiHandler.getGWidgetByEventType(20504);
                if (label_time != null) {
                    arena.drawXY[0][0] = label_time.getAbsX();
                    arena.drawXY[0][1] = label_time.getAbsY();
                }
                GLabel label_num = (GLabel) uiHandler.getGWidgetByEventType(20505);
                if (label_num != null) {
                    arena.drawXY[1][0] = label_num.getAbsX();
                    arena.drawXY[1][1] = label_num.getAbsY();
                }
            }

            //处理列表
            GWindow listWindows = uiHandler.getGWindowByEventType(20501);
            if (listWindows != null) {
                // Gives the list a focused row when none is set, so list navigation has a start
                // point.
                if (listWindows.focusWidget == null) {
                    listWindows.setFirstFocus();
                }
                {
                    GLabel label = (GLabel) uiHandler.getGWidgetByEventType(20518);
                    if (label != null) {
                        // The toggle text shows the other mode from the current one: without an
                        // arena state it offers switching to spectating, otherwise switching to
                        // challenging.
                        if (uiObj.intValue1 == Arena.STATUS_NONE) {
                            label.setText("切换观战");
                        } else {
                            label.setText("切换挑战");
                        }
                    }
                }

                GContainer containerlist;
                for (int i = 0; i < listWindows.getChildNum(); i++) {
                    containerlist = (GContainer) listWindows.getJavaChild(i);
                    if (containerlist == null) {
                        continue;
                    }
                    GContainer containercon = (GContainer) containerlist.getJavaChildByEvent(20507);
                    if (containercon == null)
                        continue;

                    // Row i of the list shows the player at index i of the arena; a missing player
                    // hides the row's content container and status label.
                    Player playerlistdata = arena.getPlayerfromIndex(i);
                    // The row keeps the player as its object, and an empty row is given null here
                    // before being hidden.
                    containerlist.setObj(playerlistdata);

                    GLabel label1 = (GLabel) containerlist.getJavaChildByEvent(20513);
                    if (label1 != null) {
                        if (playerlistdata != null) {
                            label1.setShow(true);
                            // Status labels show text 215 when the player has no arena state and
                            // text 181 when in a fight; other states show an empty string.
                            if (playerlistdata.arenaStutas == Arena.STATUS_NONE) {
                                label1.setText(GameText.getText(215));
                            } else if (playerlistdata.arenaStutas == Arena.STATUS_PK) {
                                label1.setText(GameText.getText(181));
                            } else {
                                label1.setText("");
                            }
                        } else {
                            label1.setShow(false);
                        }
                    }
                    if (playerlistdata == null) {
                        containercon.setShow(false);
                        continue;
                    } else {
                        containercon.setShow(true);
                    }

                    // 人物头像
                    GGameIcon gameheadIcon = (GGameIcon) containercon.getJavaChildByEvent(20508);
                    if (gameheadIcon != null) {
                        // A new head sprite is built from the player's icon on each refresh.
                        GameSprite headSprite = GameSprite.createOtherHeadSpriteByIcon(playerlistdata.getIcon1());
                        headSprite.setRotate(true);
                        gameheadIcon.setSprite(headSprite);
                    }

                    //等级显示
                    GImageNumer imageNumber = (GImageNumer) containercon.getJavaChildByEvent(20509);
                    if (imageNumber != null) {
                        imageNumber.setNumerString(String.valueOf(playerlistdata.getLevel()));
                    }

                    //职业
                    GLabel label2 = (GLabel) containercon.getJavaChildByEvent(20510);
                    if (label2 != null) {
                        String job = Define.getJobString(playerlistdata.getJob());
                        label2.setText(job);
                    }

                    //积分
                    GLabel label3 = (GLabel) containercon.getJavaChildByEvent(20511);
                    if (label3 != null) {
                        label3.setText(playerlistdata.arenaPoint + "");
                    }

                    //胜率
                    GLabel label4 = (GLabel) containercon.getJavaChildByEvent(20512);
                    if (label4 != null) {
                        // The win count is shown with a percent sign as it is.
                        label4.setText(playerlistdata.Pkwincount + "" + "%");
                    }

                    //等级文本
                    GLabel label5 = (GLabel) containercon.getJavaChildByEvent(20514);
                    if (label5 != null) {
                        String text1 = GameText.getText(177);
                        String s_mood = String.valueOf(playerlistdata.getLevel());
                        // Text 177 is filled with the player's level.
                        text1 = Utilities.manageString(text1, s_mood);
                        label5.setText(text1);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the team boss window; layout and boss assignment happen only at init, while boss
     * images are refreshed every call.
     */
    public static void updateTeamBossUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null)
            return;
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }
            TeamBoss tb = uiObj.getTeamBoss();
            if (tb == null) {
                return;
            }

            GWindow bossWindow = uiHandler.getGWindowByEventType(20001);
            if (isInit && bossWindow != null) {
                if (bossWindow.focusWidget == null) {
                    bossWindow.setFirstFocus();
                }
                bossWindow.setXYMove(true);
                // One rectangle per child window is kept as x, y, width and height, and the array
                // is rebuilt on every init so its length follows the current child count.
                tb.bossXY = new int[bossWindow.getChildNum()][4];
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GWidget gw = bossWindow.getJavaChild(i);
                    if (gw != null) {
                        tb.bossXY[i][0] = gw.getAbsX();
                        tb.bossXY[i][1] = gw.getAbsY();
                        tb.bossXY[i][2] = gw.getW();
                        tb.bossXY[i][3] = gw.getH();
                    }
                }

                // 绘制数字
                {
                    GLabel label_time = (GLabel) uiHandler.getGWidgetByEventType(20004);
                    if (label_time != null) {
                        tb.drawXY[0][0] = label_time.getAbsX();
                        tb.drawXY[0][1] = label_time.getAbsY();
                    }
                    GLabel label_bossNo = (GLabel) uiHandler.getGWidgetByEventType(20005);
                    if (label_bossNo != null) {
                        tb.drawXY[1][0] = label_bossNo.getAbsX();
                        tb.drawXY[1][1] = label_bossNo.getAbsY();
                    }
                    GLabel label_score = (GLabel) uiHandler.getGWidgetByEventType(20006);
                    if (label_score != null) {
                        tb.drawXY[2][0] = label_score.getAbsX();
                        tb.drawXY[2][1] = label_score.getAbsY();
                    }
                }

                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GIcon bgi = (GIcon) bossWindow.getJavaChild(i);
                    if (bgi != null) {
                        Boss boss = tb.getBossByIndex(i);
                        if (boss != null) {
                            // The boss remembers which icon slot shows it, and the icon keeps the
                            // boss as its object for the redraw loop below.
                            boss.uiPos = (byte) i;
                            bgi.setObj(boss);
                            bgi.setShow(true);
                        } else {
                            bgi.setShow(false);
                        }
                    }
                }
            }

            if (bossWindow != null) {
                //设置boss图形
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GIcon gi = (GIcon) bossWindow.getJavaChild(i);
                    if (gi != null) {
                        // The boss comes from the icon's object set during init, so on a non-init
                        // refresh the icons keep the bosses assigned at init.
                        Boss boss = (Boss) gi.getObj();
                        // The image index comes from the boss; icons hidden at init still get
                        // their image set here.
                        int imgindex = TeamBoss.getImgByBoss(boss);
                        gi.setIconData(tb.imageSet, imgindex, 0, 3);
                    }
                }


            }

        } catch (Exception e) {

        }
    }


	/**
	 * 刷新国家boss
	 * @param uiHandler
	 * @param isInit
	 */

    public static void updateCountryBossUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null)
            return;
        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return;
            }
            CountryBoss cb = uiObj.getCountryBoss();
            if (cb == null) {
                return;
            }

            {
                //资源显示
                GGameBar gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12005);
                if (gamebar != null) {
                    // Each bar shows the stock out of its total, and the label next to it shows
                    // the part still missing, total minus stock; with a total of 500 and 320 held
                    // it shows 180.
                    gamebar.setValue(cb.countryallIron, cb.countryIron);
                }
                GLabel glabel = (GLabel) uiHandler.getGWidgetByEventType(12006);
                if (glabel != null) {
                    glabel.setText((cb.countryallIron - cb.countryIron) + "");
                }

                gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12007);
                if (gamebar != null) {
                    gamebar.setValue(cb.countryallRock, cb.countryRock);
                }
                glabel = (GLabel) uiHandler.getGWidgetByEventType(12008);
                if (glabel != null) {
                    glabel.setText((cb.countryallRock - cb.countryRock) + "");
                }

                gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12009);
                if (gamebar != null) {
                    gamebar.setValue(cb.countryallWood, cb.countryWood);
                }
                glabel = (GLabel) uiHandler.getGWidgetByEventType(12010);
                if (glabel != null) {
                    glabel.setText((cb.countryallWood - cb.countryWood) + "");
                }

                gamebar = (GGameBar) uiHandler.getGWidgetByEventType(12011);
                if (gamebar != null) {
                    gamebar.setValue(cb.countryallmoney1, cb.countrymoney1);
                }
                glabel = (GLabel) uiHandler.getGWidgetByEventType(12012);
                if (glabel != null) {
                    glabel.setText((cb.countryallmoney1 - cb.countrymoney1) + "");
                }
            }

            GWindow bossWindow = uiHandler.getGWindowByEventType(12001);
            if (isInit && bossWindow != null) {
                if (bossWindow.focusWidget == null) {
                    bossWindow.setFirstFocus();
                }
                bossWindow.setXYMove(true);
                // Same rectangle layout as the team boss window: x, y, width, height per child.
                cb.bossXY = new int[bossWindow.getChildNum()][4];
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    GWidget gw = bossWindow.getJavaChild(i);
                    if (gw != null) {
                        cb.bossXY[i][0] = gw.getAbsX();
                        cb.bossXY[i][1] = gw.getAbsY();
                        cb.bossXY[i][2] = gw.getW();
                        cb.bossXY[i][3] = gw.getH();
                    }
                }

                // 绘制数字
                {
                    GLabel label_time = (GLabel) uiHandler.getGWidgetByEventType(12004);
                    if (label_time != null) {
                        cb.drawXY[0][0] = label_time.getAbsX();
                        cb.drawXY[0][1] = label_time.getAbsY();
                    }
                }

            }

            if (bossWindow != null) {
                //设置boss列表
                GIcon gi;
                //设置boss对象
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    gi = (GIcon) bossWindow.getJavaChild(i);
                    if (gi != null) {
                        Boss boss = cb.getBossByIndex(i);
                        if (boss != null) {
                            gi.setObj(boss);
                            gi.setShow(true);
                        } else {
                            gi.setShow(false);
                        }
                    }
                }
                //设置图形
                for (int i = 0; i < bossWindow.getChildNum(); i++) {
                    gi = (GIcon) bossWindow.getJavaChild(i);
                    if (gi != null) {
                        Boss boss = (Boss) gi.getObj();
                        // A boss with no count left is drawn with image 4 in place of its own
                        // icon.
                        if (boss.num <= 0) {
                            gi.setIconData(cb.imageSet, 4, 0, 3);
                        } else {
                            gi.setIconData(cb.imageSet, boss.icon, 0, 3);
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when the refresh runs to the end; a missing handler, data object or war,
     * or any exception, gives false.
     */
    public static boolean updateCountryWarUI(UIHandler uiHandler, boolean isInit) {
        if (uiHandler == null) {
            return false;
        }

        try {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj == null) {
                return false;
            }
            CountryWar cw = uiObj.getCountryWar();
            if (cw == null) {
                return false;
            }

            GWindow buildWindow = uiHandler.getGWindowByEventType(13001);
            if (isInit) {
                if (buildWindow != null) {
                    if (buildWindow.focusWidget == null) {
                        buildWindow.setFirstFocus();
                    }
                    buildWindow.setXYMove(true);
                }

                for (int i = 0; buildWindow != null && i < buildWindow.getChildNum(); i++) {
                    GWidget gw = buildWindow.getJavaChild(i);
                    if (null == gw) {
                        continue;
                    }
                    // 控件事件号减一即建筑位置
                    int buildPos = gw.getEventType() - 1;
                    if (buildPos < 0 || buildPos >= 12) {
                        continue;
                    }
                    cw.buildXY[buildPos][0] = gw.getAbsX();
                    cw.buildXY[buildPos][1] = gw.getAbsY();
                    cw.buildXY[buildPos][2] = gw.getW();
                    cw.buildXY[buildPos][3] = gw.getH();
                }

                {
                    GLabel info = (GLabel) uiHandler.getGWidgetByEventType(13005);
                    if (info != null) {
                        // The info text is drawn two pixels right of and below the label's
                        // top-left corner, so a label at (100, 40) draws at (102, 42).
                        cw.drawXY[0][0] = info.getAbsX() + 2;
                        cw.drawXY[0][1] = info.getAbsY() + 2;
                    }
                    GLabel attack = (GLabel) uiHandler.getGWidgetByEventType(13006);
                    if (attack != null) {
                        cw.drawXY[1][0] = attack.getAbsX();
                        cw.drawXY[1][1] = attack.getAbsY();
                    }
                    GLabel defend = (GLabel) uiHandler.getGWidgetByEventType(13007);
                    if (defend != null) {
                        cw.drawXY[2][0] = defend.getAbsX();
                        cw.drawXY[2][1] = defend.getAbsY();
                    }
                }
            }


            //设置建筑信息
            if (buildWindow != null && cw.buildList != null) {
                for (int i = 0; i < buildWindow.getChildNum(); i++) {
                    GIcon gi = (GIcon) buildWindow.getJavaChild(i);
                    if (gi != null) {
                        // The slot comes from the event type minus one, the same mapping used when
                        // the building rectangles were recorded during init.
                        int buildPos = gi.getEventType() - 1;
                        gi.setIconData(cw.imageSet, cw.getBuildIcon(buildPos), 0, 3);
                    }
                }
            }

            return true;
        } catch (Exception e) {

        }


        return false;
    }
        /**
         * Creates the army list UI from layout 131 for the given war, sub type and building
         * position, focusing the requested menu entry.
         */
        public static void createCountryWarArmyListUI(CountryWar cw, byte subType, int buildPos, int curSelectMenu) {
        if (null == cw) {
            return;
        }

        UIHandler uiHandler = null;
        uiHandler = UIHandler.createUIFromXML(131);
        uiHandler.setDefaultListener();
        uiHandler.show();
        uiHandler.setSubType(subType);

        UIObject uiObj = UIObject.getUIObj(uiHandler); // 创建数据对象
        // -1 is the starting filter value; intValue2 keeps the building position for the army
        // list.
        uiObj.intValue1 = -1;
        uiObj.intValue2 = buildPos;
        uiObj.setCountryWar(cw);

        GWindow listWindow = uiHandler.getGWindowByEventType(13104);
        if (listWindow != null) {
            // Rows per page equal the number of child rows in the list window.
            uiObj.setPageDisplayNum(listWindow.getChildNum());
        }

        GWindow menuWindow = uiHandler.getGWindowByEventType(13110);
        if (null == menuWindow) {
            return;
        }

        // The menu entry whose event type equals curSelectMenu gets focus; if none matches, focus
        // goes to the first entry.
        GWidget focus = menuWindow.getJavaChildByEvent(curSelectMenu);
        if (focus != null) {
            menuWindow.setFocus(focus);
        } else {
            menuWindow.setFirstFocus();
        }

        // The list is initialised before the handler is added, so it appears with its tab and
        // filter already set.
        updateCountryWarArmyListUI(uiHandler, true);
        addUI(uiHandler);
    }

    /**
     * With initUI the tab's header, filter and page data are set up; without it the visible rows
     * are filled. Returns true only on those paths.
     */
    public static boolean updateCountryWarArmyListUI(UIHandler uiHandler, boolean initUI) {
        if (null == uiHandler) {
            return false;
        }
        try {
            int subType = uiHandler.getSubType();
            UIObject uiObj = uiHandler.getUIObject();
            if (null == uiObj) {
                return false;
            }
            CountryWar cw = uiObj.getCountryWar();
            if (null == cw) {
                return false;
            }

            GWindow menuWindow = uiHandler.getGWindowByEventType(13110);
            if (null == menuWindow) {
                return false;
            }
            if (menuWindow.focusWidget == null) {
                menuWindow.setFirstFocus();
            }

            // The menu window is given a first focus above, so the focused widget's event type
            // picks the tab: 13111 or 13112.
            int selMenu = menuWindow.focusWidget.getEventType();
            if (initUI) {
                GLabel label = (GLabel) uiHandler.getGWidgetByEventType(13102);
                GLabel emptyInfo = (GLabel) uiHandler.getGWidgetByEventType(13103);

                if (selMenu == 13111) {
                    if (subType == 0) {
                        WarBuild build = cw.getBuildByPos(uiObj.intValue2);
                        if (null != label && null != build) {
                            label.setText(Utilities.manageString("%U  耐久度:%U", new String[]{build.buildName, "" + build.buildHP}));
                        }
                        if (null != emptyInfo) {
                            emptyInfo.setShow(true);
                            emptyInfo.setText("加入军队");
                            // The empty-info label is given event 30050 in this case and 30058 in
                            // the filter case, so later lookups must use those event types.
                            uiHandler.changeEventGWidget(emptyInfo, 30050);
                        }
                        // On subType 0 the list is limited to the building at the position passed
                        // in when the UI was created.
                        uiObj.intValue1 = uiObj.intValue2;
                    } else if (subType == 1) {
                        if (null != label) {
                            label.setText("");
                        }
                        if (null != emptyInfo) {
                            emptyInfo.setShow(true);
                            emptyInfo.setText("筛选");
                            uiHandler.changeEventGWidget(emptyInfo, 30058);
                        }
                        {
                            // -2 marks the filter state on subType 1, distinct from -1 which is
                            // used for the reserve tab and before init.
                            uiObj.intValue1 = -2;
                        }
                    }
                } else if (selMenu == 13112) {
                    if (null != label) {
                        label.setText("预备军加入出战军后才可战斗！");
                    }
                    if (null != emptyInfo) {
                        emptyInfo.setShow(false);
                    }
                    uiObj.intValue1 = -1;
                }
                // Page data is fetched only after intValue1 has been set for the chosen tab, since
                // it holds the list filter.
                uiObj.getPageData();
                return true;
            } else {
                if (subType == 1) {
                    // Looked up by 30058, the event type the filter label receives during init
                    // when subType is 1.
                    GLabel emptyInfo = (GLabel) uiHandler.getGWidgetByEventType(30058);
                    if (emptyInfo != null) {
                        // A negative intValue1 means no building filter is chosen, so the label
                        // shows the plain filter text; otherwise it shows the chosen building's
                        // name.
                        if (uiObj.intValue1 < 0) {
                            emptyInfo.setText("筛选");
                        } else {
                            emptyInfo.setText(CountryWar.getBuildName(uiObj.intValue1, true));
                        }
                    }
                }

                GWindow listWindow = uiHandler.getGWindowByEventType(13104);
                if (listWindow != null) {
                    if (listWindow.focusWidget == null) {
                        listWindow.setFirstFocus();
                    }
                    for (int i = 0; i < listWindow.getChildNum(); i++) {
                        GContainer containerlist = (GContainer) listWindow.getJavaChild(i);
                        if (containerlist == null) {
                            continue;
                        }

                        WarArmy armydata = cw.getArmyByList(i);
                        // Armies with status 1 are treated as empty rows, so the row's object is
                        // cleared and its labels are hidden like an unused slot.
                        if (armydata != null && armydata.isStatus(1))
                            armydata = null;
                        containerlist.setObj(armydata);
                        GLabel armyInfo = (GLabel) containerlist.getJavaChildByEvent(13106);
                        if (armyInfo != null) {
                            armyInfo.setShow(false);
                            if (armydata != null) {
                                String testargmy = armydata.getArmyInfo1();
                                if (armydata.isMyArmy()) {
                                    testargmy = PowerString.makeColorString(testargmy, 0xFF00);
                                }
                                armyInfo.setShow(true);
                                armyInfo.setPowerText(testargmy);
                            }
                        }

                        Vector menu = new Vector();
                        Vector event = new Vector();

                        // The menu texts and events for this row depend on which menu tab is
                        // focused; a null army is passed through for empty rows.
                        WarArmy.getMenuAndEvent(armydata, menu, event, selMenu, false);
                        GLabel Info = (GLabel) containerlist.getJavaChildByEvent(13107);
                        if (Info != null) {
                            String dsc = null;
                            if (menu != null && !menu.isEmpty()) {
                                dsc = (String) menu.elementAt(0);
                            }
                            Info.setText(dsc);
                            Info.setShow(dsc != null);

                        }


                        // The second menu entry fills the second label; the first label is filled
                        // from the first entry above.
                        Info = (GLabel) containerlist.getJavaChildByEvent(13108);
                        if (Info != null) {
                            String dsc = null;
                            if (menu != null && !menu.isEmpty()) {
                                dsc = (String) menu.elementAt(1);
                            }
                            Info.setText(dsc);
                            Info.setShow(dsc != null);
                        }



                    }

                    // Returns true only when the list window exists; otherwise falls through to
                    // false.
                    return true;
                }

            }
        } catch (Exception e) {

        }
        return false;
    }


}
