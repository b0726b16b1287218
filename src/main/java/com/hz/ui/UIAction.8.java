/*
 * Routes UI events from several list screens to the matching data refresh, menu or request:
 * activities and game help, skill shop, relation list, player inspection, nearby players and the
 * goods market. Each process method takes the UIHandler of its screen and an int type. Type 0
 * means a widget was activated; the method then reads ui.getActionGWidget() and the event type of
 * its parent window to work out what was pressed. Other type values (109, 113, 116, 120, 141, 16,
 * 17, 19) ask for refreshes or follow-up steps. The selection lives in the focused widget of a
 * window found by event type, and that widget's attached object (ActivityData, Skill, Model, Item,
 * ShopItem) carries the data acted on. Paging and other per-screen state live in the UIObject
 * stored on the handler.
 */
package com.hz.ui;

import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.core.ActivityData;
import com.hz.core.Define;
import com.hz.core.InfoData;
import com.hz.core.Item;
import com.hz.core.Mail;
import com.hz.core.MessageFrame;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.gui.GLabel;
import com.hz.gui.GLinePanel;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.main.GameText;
import com.hz.main.GameWorld;
import com.hz.net.Message;
import com.hz.sdkInterface.YouMiSDKInterface;
import java.util.Vector;

/**
 * 功能描述:游戏逻辑操作类
 */
public class UIAction implements YouMiSDKInterface, UIListener {

    /**
     * Two menu labels; the second is GameText entry 4, the same text that ends the option list of
     * the activity detail box below.
     */
    public static String[] menuStr = {"分享到微博(带图)", GameText.getText(4)};

    /**
     * 活动列表操作
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processActivityListLayer(UIHandler ui, int type) {
        // The UIObject must exist even in the activity branch, because the help branch writes its
        // paging results into it.
        UIObject uio = (UIObject) ui.getObj();
        if (uio != null) {
            int st = ui.getSubType();
            // Window 8102 holds the list rows, and the object on the focused row is the selected
            // entry; without a focused row and an attached object nothing happens.
            GWindow activityListGWindow = ui.getGWindowByEventType(8102);
            if (activityListGWindow != null) {
                GWidget focusGWidget = activityListGWindow.focusWidget;
                if (focusGWidget != null) {
                    Object obj = focusGWidget.getObj();
                    if (obj != null) {
                        // Only type 0 is handled here; the handler's subtype picks the activity
                        // list (0) or the game help list (1).
                        if (type == 0) {
                            if (st == 0) {                //活动列表
                                ActivityData ad = (ActivityData) obj;
                                Vector<Object> v = new Vector<Object>();
                                // The button list is built per activity: the map option is added
                                // only when the activity has a map. An activity with a map gives
                                // [text 146, text 4]; one without gives only [text 4].
                                if (ad.isHasMap()) {
                                    v.addElement(GameText.getText(146));
                                }
                                v.addElement(GameText.getText(4));
                                // Passes the selected object, this listener and code 7, so the
                                // detail box reports its button choice back to this class.
                                UIHandler.createAreaMessageWin(ad.detailInfo, Tool.getStringArrayByVector(v), obj, this, (byte) 7, ui); //创建活动详细概述框
                            } else if (st == 1) {          //游戏百科列表
                                Object[] oo = null;
                                // Help rows carry either an Integer id, which browses a help list,
                                // or an InfoData, which views one help entry.
                                if (obj instanceof Integer) {
                                    int preID = ((Integer) obj).intValue();
                                    if (preID == -1) {
                                        ui.close();
                                    }
                                    oo = InfoData.doBrowseGameHelpList(preID);
                                } else if (obj instanceof InfoData) {
                                    InfoData id = (InfoData) obj;
                                    oo = id.doViewGameHelp();
                                    // A null result from viewing leaves the current list and
                                    // UIObject untouched.
                                    if (oo == null) {
                                        return;
                                    }
                                }
                                // The result array is read by position: [0] is the vector of rows,
                                // [1] an Integer kept in intValue1, and [2] an object kept in
                                // uio.object for later refreshes.
                                Vector<Object> datas = (Vector<Object>) oo[0];
                                uio.intValue1 = ((Integer) oo[1]).intValue();
                                uio.object = oo[2];

                                UIHandler.updateDataToActivityListUI(ui, datas);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 钥匙仓库操作
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processKeyShopLayer(UIHandler ui, int type) {
    }

    /**
     * 技能商品项操作
     *
     * @param UIHandler ui:技能商品项的ui
     * @param int type:操作类型
     */
    private void processSkillShopLayer(UIHandler ui, int type) {
        // Type 109 refreshes the skill list and needs no selection; every other type needs the
        // list window 3601, a focused row with a Skill and a player.
        if (ui == null) {
            return;
        }
        UIObject uio = ui.getUIObject();
        if (uio == null) {
            return;
        }
        if (type == 109) {
            UIHandler.updateDataToSkillShopUI(ui, false);//刷新技能商品项列表
        } else {
            GWindow skillList = ui.getGWindowByEventType(3601);
            if (skillList == null) {
                return;
            }
            GLinePanel gl = (GLinePanel) skillList.focusWidget;
            if (gl == null) {
                return;
            }
            Skill skill = (Skill) gl.getObj();
            if (skill == null) {
                return;
            }
            Player player = uio.getPlayer();
            if (player == null) {
                return;
            }
            if (type == 0) {
                int eventType = 0;
                GWidget gw = ui.getActionGWidget();
                if (gw != null) { //动作响应的components
                    eventType = gw.getEventType();
                    // Event 3610 opens the skill shop menu for the selected skill with the flag
                    // set to true; the code then goes on to the tip handling below.
                    if (eventType == 3610) {
                        KeyUIAction.gotoSkillShopMenu(ui, player, skill, true);
                    }
                    // The top draw layer 0 of the frame container holds the floating tip. Setting
                    // its draw count to 0 hides any tip on every action, so only events 3605 and
                    // 3615 show it again.
                    MessageFrame mf = (MessageFrame) ui.getFrameContainer().getJavaTopDraw(0);
                    if (mf != null) { //关闭技能的飘屏提示
                        mf.setDrawCount(0);
                        if (eventType == 3605 || eventType == 3615) {
                            boolean isDown = false;
                            // The tip opens below a row in the upper half of the screen and above
                            // a row in the lower half. A row with absY 40 and height 30 on a
                            // 320-high screen gives isDown true and y = 70; with absY 200 it gives
                            // y = 200, drawn upward.
                            if (gl.getAbsY() < GameCanvas.SCREEN_HALF_HEIGHT) {
                                isDown = true;
                            }
                            String _message = skill.getDesc(true, mf.getMaxW());
                            mf.doUpdate(_message, GameCanvas.SCREEN_HALF_WIDTH + 30, gl.getAbsY() + (isDown ? gl.getH() : 0), isDown, 2);
                            // The display time comes from the message text, so a longer
                            // description stays on screen longer.
                            mf.setDrawCount(MessageFrame.getTimeByStr(_message));
                        }
                    }
                }
            }
        }
    }

    /**
     * 流程:关系列表
     *
     * @param int type:操作类型
     * @param UIHandler ui:关系列表UI
     */
    private void processRelationListLayer(UIHandler ui, int type) {
        if (ui == null) {
            return;
        }
        int st = ui.getSubType();
        UIObject u = (UIObject) ui.getObj();
        if (u == null) {
            return;
        }
        // Type 141 only loads page data; all other types need the tab window and the list window.
        if (type == 141) {
            u.getPageData();
        } else {
            // Tab window 240: the text of its focused label names the current tab and drives the
            // checks below.
            GWindow g = ui.getGWindowByEventType(240);
            if (g == null) {
                return;
            }
            GLabel gsl = (GLabel) g.focusWidget;
            String title = gsl.getText();
            if (title == null) {
                return;
            }
            // List window 6001: the Model on its focused row is the selected player and may be
            // null when the list is empty.
            GWindow g1 = ui.getGWindowByEventType(6001);
            if (g1 == null) {
                return;
            }
            Model m = (Model) g1.focusWidget.getObj();
            // True on the temporary list tab; those entries skip the tab-status update and the
            // online check.
            boolean b = title.equals(GameText.getText(145)); //是否临时列表
            // Type 120 sets bit 64 in the tab status of the selected model and asks for a page
            // update, except on the temporary list.
            if (type == 120) {
                if (m != null && !b) {
                    m.setTabStatus(true, 64);
                    u.doRequestPageUpdate();
                }
            } else if (type == 0) {
                GWidget gw = ui.getActionGWidget();
                if (gw == null) {
                    return;
                }
                int eventType = gw.getEventType(); //界面上组件事件类型
                int windowET = 0;
                GWindow parentGW = gw.getParentWindow();
                if (parentGW != null) {
                    windowET = parentGW.getEventType();
                }
                // The paging call returns true when it used the event as a page turn. Only
                // otherwise are the other buttons tried, so a page button never reaches the
                // branches below.
                boolean b1 = u.doUpAndDownPageEvent(eventType); //翻页操作
                if (!b1) {
                    // Events 905 and 906 move the tab left or right; the list is then rebuilt for
                    // the new tab.
                    if (eventType == 905) { //向左切换标签
                        g.doLRLeft(true);
                        UIHandler.updateDataToRelationListUI(ui);
                    } else if (eventType == 906) { //向右切换标签
                        g.doLRRight(true);
                        UIHandler.updateDataToRelationListUI(ui);
                    } else if (windowET == 240) { //切换标签
                        UIHandler.updateDataToRelationListUI(ui);
                    } else if (eventType == 6008) { //规则说明
                        if (title.equals("密友")) {
                            UIHandler.alertMessage(GameText.getText(15), "1、只有双方相互添加好友才可以成为密友，密友双方同时在线方可增加亲密度（一分钟累积一点亲密度）\n" + "2、当一方删除密友玩家，亲密度将会归零，重新添加成为密友则从零开始计算。\n" + "3、双方玩家必须同时使用33.10版本客户端在线才可以增加亲密度、结婚需要扣除相应的亲密度。", 20, true);
                        } else if (title.equals("导师")) {
                            UIHandler.alertMessage(GameText.getText(15), "1、“导师”指的是帮助新手玩家快速熟悉游戏，解答新手玩家的问题。\n" + "2、同时导师也是该游戏的玩家之一，通过申请审核并且得到官方的批准任命。\n" + "3、申请游戏导师方式可在游戏中联系客服邮件获取。\n" + "4、游戏导师在游戏中威胁、辱骂、卖金、刷屏等违规行为，可通过邮件或者客服电话进行举报。\n" + "5、导师有权对捣乱的玩家拒绝回答问题，屏蔽等操作！", 20, true);
                        }
                    } else if (eventType == 6005) { //加好友
                        GameWorld.doAddFriend(ui);
                    } else if (m != null) {
                        if (eventType == 6003) { //查看
                            // Status bit 1 is treated as online here: an offline player can't be
                            // viewed unless the entry comes from the temporary list.
                            if (!m.isStatusBit(1) && !b) {
                                UIHandler.alertMessage("请等玩家上线之后才能查看！");
                            } else {
                                // doSeePlayerMsg fills the new ListPlayer, and the view is opened
                                // only when it returns true.
                                ListPlayer p = new ListPlayer();
                                if (ListPlayer.doSeePlayerMsg(m, p)) { //查看好友
                                    UIHandler.createSeePlayerUI(p, ListPlayer.getUIIntoType(ui));
                                }
                            }
                        } else if (eventType == 6004) {
                            doMenuButton(ui, 11000, m);
                        } else if (windowET == 6001) {
                            // Subtype 0 is the normal relation list and shows the player menu.
                            // Subtype 1 means the list was opened to pick a mail recipient: it
                            // closes itself, writes the model's uid and send type 3 into the
                            // parent UI's Mail, and refreshes the send screen.
                            if (st == 0) {
                                ListPlayer.doShowPlayerMenu(ui, m, ListPlayer.getUIIntoType(ui));
                            } else if (st == 1) {
                                ui.close(); //关闭
                                UIHandler mailListUI = ui.getParent();
                                if (mailListUI != null && mailListUI.getObj() != null) {
                                    Mail mail = mailListUI.getUIObject().getMail();
                                    mail.setToName(m.getClientUid(false));
                                    mail.sendType = 3; //邮件类型
                                    UIHandler.updateDataToMailSendUI(mailListUI);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查看好友UI层
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processSeePlayerLayer(UIHandler ui, int type) {
        // Equipment window 30 must have a focused widget, or the method returns for every event,
        // not only for slot events.
        GWindow equipGWindow = ui.getGWindowByEventType(30);
        if (equipGWindow == null || equipGWindow.focusWidget == null) {
            return;
        }
        // The item may be null when the focused slot is empty.
        Item item = (Item) equipGWindow.focusWidget.getObj();

        Player p = (Player) ui.getObj();
        if (p == null) {
            return;
        }
        if (type == 0) {
            GWidget gw = ui.getActionGWidget();
            if (gw == null) {
                return;
            }
            if (gw.getEventType() == 11316) {
                // Event 11316 flips status flag 8192 and redraws the equipment. Its code is not in
                // 0..29, so it also reaches the menu-window check below.
                if (ui.isStatusFlag(8192)) { //切换显示状态
                    ui.setStatusFlag(false, 8192);
                } else {
                    ui.setStatusFlag(true, 8192);
                }

                UIHandler.updateDataToSeePlayerEquipItemUI(ui);
            }

            // Slot widgets use event types 0 to 29. A pet item opens the pet view, and any other
            // slot refreshes the player view.
            if (gw.getEventType() >= 0 && gw.getEventType() < 30) { //装备栏位
                if (item != null && item.isPetType()) {
                    ListPlayer.doSeePlayerPet(p, item, ui);
                } else {
                    UIHandler.updateDataToSeePlayerUI(ui);
                }
            } else {
                GWindow actionGWindow = gw.getParentWindow();
                // In menu window 7210 the focused widget's object is an Integer menu code, which
                // is passed on with the viewed Player.
                if (actionGWindow != null && actionGWindow.getEventType() == 7210) {
                    int eventType = ((Integer) actionGWindow.focusWidget.getObj()).intValue();
                    doMenuButton(ui, eventType, (Player) ui.getObj());
                }
            }
        }
    }

    /**
     * 附近玩家UI操作
     *
     * @param UIHandler ui
     * @param int type
     */
    private void processNearPlayerLayer(UIHandler ui, int type) {
        // Type 116 refreshes the list before any null check, so it works without a focused player.
        if (type == 116) {
            UIHandler.updateDataToNearPlayerUI(ui);
        } else {
            if (ui == null) {
                return;
            }
            UIObject u = (UIObject) ui.getObj();
            if (u == null) {
                return;
            }
            GWindow g1 = ui.getGWindowByEventType(7302);
            if (g1 == null) {
                return;
            }
            // The player is read from the child at the focus index of list window 7302.
            Model m = (Model) g1.getJavaChild(g1.focusIndex).getObj();
            if (type == 0) {
                GWidget gw = ui.getActionGWidget();
                if (gw == null) {
                    return;
                }
                int eventType = gw.getEventType();
                boolean b1 = u.doUpAndDownPageEvent(eventType); //翻页操作
                if (!b1) {
                    // The label text on button 7301 decides the action: text 19 sends 11012 and
                    // text 17 sends 11013, both for the own player, and any other text opens the
                    // filter menu.
                    if (eventType == 7301) {
                        String s = ((GLabel) gw).getText();
                        if (s.equals(GameText.getText(19))) {
                            doMenuButton(ui, 11012, GameWorld.myPlayer);
                        } else if (s.equals(GameText.getText(17))) {
                            doMenuButton(ui, 11013, GameWorld.myPlayer);
                        } else {
                            addUIByNearChoiceSelect(ui);
                        }
                    } else {
                        GWindow g = gw.getParentWindow();
                        if (g != null) {
                            int parentType = g.getEventType();
                            if (parentType == 240) { // 切换标签
                                UIHandler.updateDataToNearPlayerUI(ui);
                            } else if (parentType == 7302) {
                                // On a list row, event 7304 opens the player view with entry type
                                // 0; any other row event updates the sprite for the row and shows
                                // its player menu.
                                if (eventType == 7304) {
                                    ListPlayer p = new ListPlayer();
                                    if (ListPlayer.doSeePlayerMsg(m, p)) { //查看好友
                                        UIHandler.createSeePlayerUI(p, 0);
                                    }
                                } else {
                                    UIHandler.updateDataToNearPlayerSprite(m, ui);
                                    ListPlayer.doShowPlayerMenu(ui, m, 0);
                                }
                            } else if (parentType == 30008) {
                                doMenuButton(ui, eventType, m);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds two parallel vectors, index values and labels; index 0 is labelled "所有" and the rest
     * come from Define.getNearStr. With three NEARSTR entries this gives values [0,1,2] and labels
     * ["所有", getNearStr(1), getNearStr(2)]. Code 15 routes the choice back to this listener.
     */
    private void addUIByNearChoiceSelect(UIHandler ui) {
        Vector<Object> v = new Vector<Object>();
        Vector<Object> menu = new Vector<Object>();
        for (int i = 0; i < Define.NEARSTR.length; i++) {
            v.addElement(new Integer(i));
            if (i == 0) {
                menu.addElement("所有");
            } else {
                menu.addElement(Define.getNearStr(i));
            }
        }
        UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menu), v, -1, this, (short) 15, ui); //创建附近玩家筛选菜单
    }

    /**
     * 商品(所有)列表层
     *
     * @param int type:操作类型
     * @param UIHandler ui:界面
     */
    private void processGoodsLayer(UIHandler ui, int type) {
        if (ui == null) {
            return;
        }
        // Flag 1024 is read once; page turning only works when it is set and the custom-buy tab
        // (text 62) is open.
        boolean hasKey = ui.isStatusFlag(1024);
        UIObject u = (UIObject) ui.getObj();
        if (u == null) {
            return;
        }
        // Type 113 only asks for a page update.
        if (type == 113) {
            u.doRequestPageUpdate();
        } else {
            GWindow g = ui.getGWindowByEventType(240);
            if (g == null) {
                return;
            }
            GWidget gsl = g.focusWidget;
            if (gsl == null) {
                return;
            }
            String title = ((GLabel) gsl).getText();
            if (title == null) {
                return;
            }
            if (type == 0) {
                GWidget gw = ui.getActionGWidget();
                if (gw == null) {
                    return;
                }
                int eventType = gw.getEventType(); //界面上组件事件类型
                // Cases that end in return are buttons handled on their own. 902, 903 and unknown
                // events fall through to the parent-window checks.
                switch (eventType) {
                    case 902: //翻页
                    case 903: //翻页
                        if (hasKey && title.equals(GameText.getText(62))) {
                            u.doUpAndDownPageEvent(eventType);
                        }
                        break;
                    case 4222:
                    case 20707:
                    case 20708:
                        processShopItemLayer(ui, type);
                        return;
                    case 6802:
                    case 20706: //选择物品名
                        KeyUIAction.gotoGoodSelectName(ui);
                        return;
                    case 6803: //查找
                        processGoodsInitPage(ui, title);
                        return;
                    case 6805: //等级档次
                        KeyUIAction.gotoGoodNewSelectGrade(ui, gw);
                        return;
                    case 6807: //物品等级
                        KeyUIAction.gotoGoodNewSelectLevel(ui, gw);
                        return;
                    case 15005: //物品类型
                        KeyUIAction.gotoGoodNewSelectType(ui, gw);
                        return;
                    default:
                        break;
                }
                GWindow actionGW = gw.getParentWindow(); //事件窗口
                if (actionGW != null) {
                    eventType = actionGW.getEventType(); //事件type
                    // On a tab switch the shop list is reloaded for the tab. On the custom-buy
                    // tab, or an unknown one, vv stays the empty vector made above, so the shop
                    // list is emptied and the UI redrawn. Only a null result from a request leaves
                    // the list as it was.
                    if (eventType == 240) {
                        Vector<Object> vv = new Vector<Object>();
                        String s = ((GLabel) actionGW.focusWidget).getText();
                        if (s.equals(GameText.getText(113))) {
                            vv = ShopItem.doGoodsSellListMsg();
                        } else if (s.equals(GameText.getText(115))) {
                            vv = ShopItem.doGoodsPurchaseMyListMsg();
                        } else if (s.equals(GameText.getText(62))) { // 自定义购买
                            // intValue2 keeps 62 so later steps know the custom-buy tab is active.
                            u.intValue2 = 62;
                        }
                        if (vv != null) {
                            GameWorld.shopList = vv;
                            UIHandler.updateDataToGoodsUI(ui, true); //刷新商品界面列表
                        }
                        return;
                    } else if (eventType == 6801) {
                        processGoodsInitPage(ui, title);
                        return;
                    } else if (eventType == 6818) {
                        // Window 6818 clears the selected item before the search page is rebuilt.
                        u.setItem(null);
                        processGoodsInitPage(ui, title);
                        return;
                    } else if (eventType == 6825) {
                        UIHandler.updateDataToGoodsPurchase(ui, false); //刷新商品界面列表
                        return;
                    } else if (eventType == 6826) { //求购菜单类型
                        processGoodsPurchaseMenu(ui);
                        return;
                    }
                }
                // When no parent window matched, the panel on screen decides: the sell or purchase
                // list goes to the shop item handler, and the backpack panel 44 goes to the
                // equipment handler.
                GLinePanel gl1 = (GLinePanel) ui.getGWidgetByEventType(6812); //出售列表
                GLinePanel gl2 = (GLinePanel) ui.getGWidgetByEventType(6827); //求购
                if (ui.getFrameContainer().children.contains(gl1) || ui.getFrameContainer().children.contains(gl2)) {
                    processShopItemLayer(ui, type);
                } else {
                    GLinePanel gl3 = (GLinePanel) ui.getGWidgetByEventType(44); //背包
                    if (ui.getFrameContainer().children.contains(gl3)) {
                        processPlayerEquipLayer(ui, type);
                    }
                }
            } else if (type == 19) {
                processShopItemLayer(ui, type);
            } else if (type == 17) {
                processPlayerEquipLayer(ui, type);
            } else if (type == 16) {
                processGoodsSearchName(ui);
            }
        }
    }

    /**
     * 功能：查找物品名事件
     *
     * @param UIHandler ui
     */
    public static void processGoodsSearchName(UIHandler ui) {
        // Reads the text from input message 17; without a pending message nothing changes.
        Message m = GameForm.getInputMsg(17);
        if (m != null) {
            String name = m.getString();
            // The name is stored on both name widgets, 6802 and 20706, whichever exist, so either
            // screen layout shows it.
            GWidget gw = ui.getGWidgetByEventType(6802);
            if (gw != null) {
                gw.setObj(name);
            }
            gw = ui.getGWidgetByEventType(20706);
            if (gw != null) {
                gw.setObj(name);
            }
            // The refresh is chosen by screen type: 68 and 207 reload the buy list (with flag
            // 1024), 150 and 151 reload the key search screens, and other types only store the
            // name.
            if (ui.getType() == 68 || ui.getType() == 207) {
                UIHandler.updateDataToGoodsBuy(ui, false, ui.isStatusFlag(1024));
            } else if (ui.getType() == 150) {
                UIHandler.updateDataToKeyGoodSearchUI(ui);
            } else if (ui.getType() == 151) {
                UIHandler.updateDataToKeyGoodNewSearchUI(ui);
            }
        }
    }

    /**
     * The focused label of menu window 6826 picks the purchase action, and the focused row of
     * window 6825 gives the ShopItem it acts on.
     */
    public static void processGoodsPurchaseMenu(UIHandler ui) {
        GWindow actionMenuW = ui.getGWindowByEventType(6826);
        if (actionMenuW != null) {
            GLabel gl = (GLabel) actionMenuW.focusWidget;
            if (gl != null) {
                String s = gl.getText();
                if (s != null) {
                    GWindow purchaseW = ui.getGWindowByEventType(6825); //求购项
                    if (purchaseW == null) {
                        return;
                    }
                    ShopItem sItem = (ShopItem) purchaseW.focusWidget.getObj();
                    if (sItem == null) {
                        UIHandler.alertMessage("没有选中物品");
                        return;
                    }
                    // Text 123 and text 124 select the two requests; the goods list is refreshed
                    // only when the request method returns true.
                    if (s.equals(GameText.getText(123))) {
                        if (ShopItem.doGoodsPurchaseGetMsg(sItem)) {
                            UIHandler.updateDataToGoodsUI(ui, false); //刷新商品界面列表
                        }
                    } else if (s.equals(GameText.getText(124))) {
                        if (ShopItem.doGoodsPurchaseCancelMsg(sItem)) { //取消
                            UIHandler.updateDataToGoodsUI(ui, false); //刷新商品界面列表
                        }
                    }
                }
            }
        }
    }

}
