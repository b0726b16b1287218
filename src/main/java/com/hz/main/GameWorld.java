package com.hz.main;

import com.hz.actor.Model;
import com.hz.actor.NPC;
import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Item;
import com.hz.core.MessageFrame;
import com.hz.core.Mission;
import com.hz.gui.GContainer;
import com.hz.gui.GWidget;
import com.hz.gui.GWindow;
import com.hz.map.GameMap;
import com.hz.ui.UIHandler;
import com.hz.ui.UIObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 游戏世界管理
 */
public class GameWorld {

    //登录时，帐号的检测
    public static final String HOLE_ACCOUNT_NAME = "gd";
    private static final int CHECK_USER_NAME_NO = 2;
    private static final int CHECK_USER_NAME_NONE = 0;
    private static final int CHECK_USER_NAME_YES = 1;
    public static final byte ERROR_USER_NAME = -4;
    public static final byte CREATE_ERR_NEED_IMAGE_CHECK = -13;

    public static final byte LOGIN = 0;
    public static final byte REGISTER = 1;
    public static final byte LAST_LOGIN = 2;

    public static final byte COMBIN_NEW_ITEM = 0;
    public static final byte COMBIN_REPLACE = 1;
    /**
     * These values overlap COMBIN_NEW_ITEM and COMBIN_REPLACE, so they must only be compared
     * within their own group. COMBIN_REPLACE_ASK also has the same value as COMBIN_REPLACE_SKILL.
     */
    public static final byte COMBIN_REPLACE_ALL = 0;
    public static final byte COMBIN_REPLACE_POWER = 1;
    public static final byte COMBIN_REPLACE_SKILL = 2;
    public static final byte COMBIN_REPLACE_ASK = 2;

    public static final byte PARTNER_APPLY = 1;
    public static final byte FINEMARRY_APPLY = 2;
    public static final byte RAREMARRY_APPLY = 3;
    public static final byte SMARRY_APPLY = 4;
    public static final byte LEGENDMARRY_APPLY = 5;

    public static final byte ITEM_STAR_TYPE1 = 1;
    public static final byte ITEM_STAR_TYPE2 = 2;
    public static final byte ITEM_STAR_TYPE3 = 3;

    public static final byte RANK_KING_EQUIP = 1;
    public static final byte RANK_KNIGHT_ABOVE = 2;

    public static final byte GAME_WORLD_SHOP_SHOW_LEVEL = 5;
    public static final byte OPEN_SKILLSHOP_ALERT_LEVEL = 8;
    public static final byte RESOLVE_MENU_LEVEL = 20;
    public static final int TOURIST_MODIFY_LEVEL = 1;
    public static final int PLAYER_EVENT_MAX = 20;

    public static final int STORAGE_OPE_GET = 0;
    public static final int STORAGE_OPE_PUT = 1;

    //游戏ID
    public static final short GAME_ID = 1000;
    //版本
    public static final int VERSION = 340300;

    /// 游戏显示屏幕为320x480
    public static final boolean isNEW320x480 = true;
    public final static boolean isQQVip = false;

    public static int[] PARTNER_ADD_MONEY = null;
    /// 记录是否处于挂机状态
    public static boolean TAG_IS_AUTO_FIGHT_FLAG = false;

    /**
     * Five seconds in milliseconds, which is 5000.
     */
    public static final long SYNC_BATTLE_INTERVAL = 1000 * 5;

    public static int battleSend;
    public static long nextBattleTime;

    public static int cityArmy;
    public static int cityDegree;
    public static byte cityLevel;
    public static byte cityScale;
    public static int cityMasterId = -1;

    public static int head;
    public static int tail;
    public static int lastPlayerID;
    public static Vector loginNoticeList;
    private static NPC[] npcList;
    public static int npcid;
    public static short orgMapID;
    public static int sessionID;
    public static Vector shopList;
    public static Vector tempEnChantList;
    public static Vector tempList;
    public static long ukey;

    public static String buildVersion = "";
    public static String handset = "";
    public static String quitUrl = "";
    public static short CP_ID = 0;
    public static String username = "";
    public static String password = "";
    public static String phoneNumber = "";
    public static boolean isSave = true;
    public static String strImgCheck = "abc";
    public static String strImgCreate = "abc";
    public static String strImgAutoCheck = "abc";
    public static String uid = "";
    public static String token = "";
    public static String tempUsername = "";
    public static String tempPassword = "";
    public static String tempPhoneNumber = "";
    public static String tempRealName = "";
    public static String tempIDCard = "";
    public static int tempInvite = 0;
    public static String tempRegisterInfo = "";
    public static String tempChangeNameInfo = "";
    public static String REF_TOKEN = "";
    public static short shopID = -1;
    public static Player myPlayer = null;
    public static GameMap gameMap = null;
    public static Hashtable otherModels = new Hashtable();
    public static Vector globalControlList = new Vector();
    private static Hashtable suitList = new Hashtable();
    public static Hashtable monsterGroupList = new Hashtable();
    public static Hashtable monsterList = new Hashtable();
    public static int toursex = -1;
    public static int tourstyle = -1;
    public static Vector playerEventList = new Vector();
    private static byte myMoveSpeed = 6;
    public static boolean OPEN_SKILLSHOP_ALERT_FIRST = true;

    //--------------------------------------新手指导--------start

    public final static boolean useGuide = true;
    public static int guideType = GameWorld.GUIDE_NONE;
    public static int guideNPCID = -1;
    public static final int GUIDE_NONE = 0;
    public static final int GUIDE_START_NPC = 1;
    public static final int GUIDE_MISSION_ACTION = 2;
    public static final int GUIDE_MISSION_UI_OPEN = 3;
    public static final int GUIDE_MISSION_DETAIL = 4;
    public static final int GUIDE_BATTLE_ATTACK_MENU = 5;
    public static final int GUIDE_BATTLE_ATTACK_TARGET = 6;
    public static final int GUIDE_BAG_UI_OPEN = 7;
    public static final int GUIDE_BAG_EQUIP_SELECT = 8;
    public static final int GUIDE_BAG_DO_EQUIP = 9;
    public static final int GUIDE_BAG_MESSAGE_SHOW = 10;
    public static final int GUIDE_BAG_END = 11;
    /**
     * The add-point guide steps start at 20, separate from the bag and mission steps numbered 1 to
     * 11.
     */
    public static final int GUIDE_ADD_POINT_UI_OPEN = 20;
    public static final int GUIDE_ADD_POINT_TIPS = 21;
    public static final int GUIDE_ADD_POINT_SURE_SHOW = 22;
    public static final int GUIDE_ADD_POINT_SURE = 23;
    public static final int GUIDE_ADD_POINT_MESSAGE_SHOW = 24;
    public static final int GUIDE_ADD_POINT_END = 25;

    private static byte guideErrorCount = 0;

    public static int loginSetting = 0;
    public static final byte IS_ZONE = 1;
    public static final byte IS_LOCK_SET = 2;
    public static final byte IS_LOCK_OPEN = 4;
    /**
     * The bits below are flags in loginSetting and are set through setLoginSetting. Some values
     * are typed byte and some int, but all of them fit within int bits.
     */
    public static final int IS_ACCOST = 1 << 8;
    public static final int IS_INVITE_CODE = 1 << 7;
    public static final byte IS_OPEN_TRADE = 1 << 6;
    public static final byte IS_NO_ADD_POINT = 1 << 5;
    public static final byte IS_HAVA_AD_GAME = 1 << 4;
    public static final byte IS_HAVA_AD_LOGIN = 1 << 3;
    public static final int IS_GUIDE_MISSION_LIST_DOING = 1 << 11;
    public static final int IS_GUIDE_BAG_EQUIP_SELECT = 1 << 12;
    public static final int IS_GUIDE_BAG_DO_EQUIP = 1 << 13;
    public static final int IS_GUIDE_ADD_POINT_TIPS = 1 << 15;
    public static final int IS_GUIDE_BATTLE_DOING = 1 << 14;
    public final static int IS_GUIDE_MAP = 1 << 16;
    public final static int IS_GUIDE_CITY = 1 << 17;
    //----------------------------------新手指导----end

    public static MessageFrame guideFrame;
    private static int[] guideRect;

    /**
     * Returns an empty string until PARTNER_ADD_MONEY is set. Otherwise it reads element 0 as the
     * money type and element 1 as the amount.
     */
    public static String getPartnerAddMoney() {
        if (PARTNER_ADD_MONEY == null) {
            return "";
        }
        int moneyType = PARTNER_ADD_MONEY[0];
        int moneyValue = PARTNER_ADD_MONEY[1];
        return Model.getMoneyText(moneyType) + moneyValue;
    }

    /**
     * Counts a wrong input. On the fifth one the whole guide is dropped, and true is returned
     * after the clear.
     */
    private static final boolean guideError() {
        guideErrorCount++;
        if (guideErrorCount >= 5) {
            cleanGuide();
            return true;
        }
        return false;
    }
    
    public static void setGuide(int _guideType) {
        setGuide(_guideType, true);
    }

    public static boolean isHaveGuide() {
        return guideType != GameWorld.GUIDE_NONE;
    }
    /**
     * guideErrorCount is reset on every step change, so the limit of five wrong taps in guideError
     * applies to each step separately.
     */
    public static void setGuide(int _guideType, boolean isClearKey) {
        guideErrorCount = 0;
        // When guide setting 2 is set, any request clears the guide instead of starting a step.
        if (GameStore.isGuideSetting(2)) {
            //如果关闭新手指导，则直接退出
            cleanGuide();
        } else {

            // Each setter changes guideType only when it finds its target widget. If the widget is
            // missing, the previous guideType stays unchanged.
            switch (_guideType) {
                case GUIDE_MISSION_ACTION:
                    setMissionActionGuide(_guideType);
                    break;
                case GUIDE_MISSION_UI_OPEN:
                    setMissionUIOpenGuide(_guideType, 7, 11207, "任务列表");
                    break;
                case GUIDE_MISSION_DETAIL:
                    setMissionDetailGuide(_guideType);
                    break;
                case GUIDE_BAG_UI_OPEN:
                    setMissionUIOpenGuide(_guideType, 3, 11208, GameText.getText(168));
                    break;
                case GUIDE_BAG_EQUIP_SELECT:
                    setBagEquipSelectGuide(_guideType);
                    break;
                case GUIDE_BAG_DO_EQUIP:
                    setBagDoEquipGuide(_guideType);
                    break;
                case GUIDE_ADD_POINT_UI_OPEN:
                    setMissionUIOpenGuide(_guideType, 1 , 944, "属性界面");
                    break;
                case GUIDE_ADD_POINT_TIPS:
                    setAddPointTipsGuide(_guideType);
                    break;
                case GUIDE_ADD_POINT_SURE_SHOW:
                    setAddPointSureShowGuide(_guideType);
                    break;
                case GUIDE_ADD_POINT_SURE:
                    setAddPointSureGuide(_guideType);
                    break;
                case GUIDE_BAG_END:
                case GUIDE_ADD_POINT_END:
                    // The END steps accept a tap anywhere on the screen.
                    setGuideRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
                    guideType = _guideType;
                    break;
                default:
                    guideType = _guideType;
                    break;

            }
            // Pending keys and pointer input are cleared so that input queued before the step
            // cannot complete it at once.
            if (guideType != GUIDE_NONE && isClearKey) {
                GameCanvas.cleanKey();
                GameCanvas.cleanPointerKey();
            }
        }
    }

    /**
     * Targets the first GContainer child of the list window, and inside it the child with event 9.
     * The hint is anchored 10 pixels above that widget's bottom edge.
     */
    private static final void setMissionDetailGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(37);
        if (uiHandler != null) {
            GWindow listWindow = uiHandler.getGWindowByEventType(1);
            if (listWindow != null) {
                GWidget guideGWidget = null;
                GWidget gw;
                for (int i = 0; i < listWindow.getChildNum(); i ++) {
                    gw = listWindow.getJavaChild(i);
                    if (gw != null && gw instanceof GContainer) {
                        guideGWidget = gw;
                        break;
                    }
                }
                if (guideGWidget != null) {
                    guideGWidget = ((GContainer)guideGWidget).getJavaChildByEvent(9);
                }
                if (guideGWidget != null) {
                    String message = "点击这里查看详细";
                    guideFrame = new MessageFrame(1);
                    guideFrame.doUpdateGuide(message, guideGWidget.getXX() + guideGWidget.getW() / 2, guideGWidget.getYY() + guideGWidget.getH() - 10,
                            3);
                    setGuideRect(guideGWidget.getXX(), guideGWidget.getYY(), guideGWidget.getW(), guideGWidget.getH());
                    guideType = _guideType;
                }
            }
        }
    }
    
    /**
     * When keyNum is 1, the hint points from the widget's bottom edge minus 5 with direction 3.
     * For any other keyNum it points from the top edge plus 5 with direction 4.
     */
    private static final void setMissionUIOpenGuide(int _guideType, int keyNum, int event, String text) {
        UIHandler uiHandler = WorldPanel.gameworldPanelUI;
        if (uiHandler != null) {
            GWidget gw = uiHandler.getGWidgetByEventType(event);
            if (gw != null) {
                String message = Utilities.manageString("点击这里打开%U", text);
                guideFrame = new MessageFrame(1);
                if (keyNum == 1) {
                    guideFrame.doUpdateGuide(message, gw.getXX() + gw.getW() / 2, gw.getYY() + gw.getH() - 5,
                            3);
                } else {
                    guideFrame.doUpdateGuide(message, gw.getXX() + gw.getW() / 2, gw.getYY() + 5,
                            4);
                }

                setGuideRect(gw.getXX(), gw.getYY(), gw.getW(), gw.getH());
                guideType = _guideType;
            }
        }
    }

    private static final void setMissionActionGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(46);
        if (uiHandler != null) {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj != null) {
                Mission mission = uiObj.getMission();
                // This step applies only while the shown mission is a guide mission.
                if (mission != null && mission.isGuideMission()) {
                    GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(6);
                    if (menuWindow != null) {
                        GWidget gw = menuWindow.getJavaChild(0);
                        if (gw != null) {
                            String message = "点击这里选择";
                            guideFrame = new MessageFrame(1);
                            guideFrame.doUpdateGuide(message, gw.getXX() + gw.getW() / 2, gw.getYY() + 5,
                                    4);
                            setGuideRect(gw.getXX(), gw.getYY(), gw.getW(), gw.getH());
                            guideType = _guideType;
                        }
                    }
                }
            }
        }
    }

    private static final void setBagEquipSelectGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(2);
        if (uiHandler != null) {
            GWindow bagWindow = (GWindow)uiHandler.getGWidgetByEventType(34);
            if (bagWindow != null) {
                GWidget gw;
                Object obj;
                // Focuses the first item in the bag that can be equipped, and updates the shown
                // item name to match.
                for (int i = 0; i < bagWindow.getChildNum(); i ++) {
                    gw = bagWindow.getJavaChild(i);
                    if (gw != null) {
                        obj = gw.getObj();
                        if (obj != null && obj instanceof Item && ((Item)obj).isCanEquip()) {
                            String message = "点击这里选择装备物品";
                            guideFrame = new MessageFrame(1);
                            guideFrame.doUpdateGuide(message, gw.getXX() +
                                    gw.getW() / 2, gw.getYY() + 5,
                                    4);
                            setGuideRect(gw.getXX(), gw.getYY(), gw.getW(), gw.getH());
                            guideType = _guideType;
                            bagWindow.setFocus(gw);
                            //焦点切换，要切换文字
                            UIHandler.updateItemNameToBagUI(uiHandler, gw);
                            // Stops at the first match so that guideRect and the focus stay on one
                            // item.
                            return;
                        }
                    }
                }
            }
        }
    }

    private static final void setBagDoEquipGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(4);
        if (uiHandler != null) {
            GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
            if (menuWindow != null) {
                GWidget gw;
                // The loop does not stop after a match. If several children have event type 11096,
                // the last one sets the hint and the rect.
                for (int i = 0; i < menuWindow.getChildNum(); i ++) {
                    gw = menuWindow.getJavaChild(i);
                    if (gw != null && gw.getEventType() == 11096) {
                        String message = "点击这里" + GameText.getText(0);
                        guideFrame = new MessageFrame(1);
                        guideFrame.doUpdateGuide(message, gw.getXX() +
                                gw.getW() / 2, gw.getYY() + 5,
                                4);
                        setGuideRect(gw.getXX(), gw.getYY(), gw.getW(), gw.getH());
                        guideType = _guideType;
                    }
                }
            }
        }
    }

    private static final void setAddPointTipsGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(3);
        if (uiHandler != null) {
            GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
            if (menuWindow != null) {
                String message = "点击/c0000ff“+”/p / /c0000ff“-”/p操作加点";
                // Falls back to the whole menu window when child 0 is not a GContainer. The tap
                // rect always covers the whole menu window.
                GWidget gw = menuWindow;
                GWidget libGWidget = menuWindow.getJavaChild(0);
                if (libGWidget != null && libGWidget instanceof GContainer) {
                    gw = ((GContainer)(libGWidget)).getJavaChildByEvent(18);
                }
                guideFrame = new MessageFrame(1);
                guideFrame.doUpdateGuide(message, gw.getXX() + gw.getW() / 2, gw.getYY(),
                        4);
                setGuideRect(menuWindow.getXX(), menuWindow.getYY(), menuWindow.getW(), menuWindow.getH());
                guideType = _guideType;
            }
        }
    }


    private static final void setAddPointSureShowGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(3);
        if (uiHandler != null) {
            GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
            if (menuWindow != null) {
                String message = "点击/c0000ff这里/p确认加点";
                GWidget gw = uiHandler.getGWidgetByEventType(44);
                guideFrame = new MessageFrame(1);
                guideFrame.doUpdateGuide(message, gw.getXX() + gw.getW() / 2, gw.getYY(),
                        4);
                // The tap rect is the full screen. Taps on the blocked window are filtered
                // separately in doGuide.
                setGuideRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
                guideType = _guideType;
            }
        }
    }


    private static final void setAddPointSureGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getTopUI();
        // Status flag 256 must be set on the top UI, or this step is not started.
        if (uiHandler != null && uiHandler.isStatusFlag(256)) {
            GWidget gw = uiHandler.getGWidgetByEventType(2);
            if (gw != null) {
                String message = "点击/c0000ff这里/p确认加点";
                guideFrame = new MessageFrame(1);
                guideFrame.doUpdateGuide(message, gw.getXX() + gw.getW() / 2, gw.getYY() + gw.getH(),
                        3);
                setGuideRect(gw.getXX(), gw.getYY(), gw.getW(), gw.getH());
                guideType = _guideType;
            }
        }
    }

    public static void cleanGuide() {
        guideType = GUIDE_NONE;
        guideFrame = null;
        guideRect = null;
        guideErrorCount = 0;
    }

    /**
     * Stores the rect as x, y, width, height, replacing any earlier rect.
     */
    public static void setGuideRect(int x, int y, int w, int h) {
        guideRect = new int[] {x, y, w, h};
    }

    /**
     * Advances the beginner guide by one step per call. A pointer release counts only inside
     * guideRect; a release outside it is consumed and counted as a guide error. Without a release,
     * a matching key press can still advance the step.
     */
    public static void doGuide() {
        if (guideType != GUIDE_NONE) {
            int releaseX;
            int releaseY;
            boolean isPointScuess = false;
            if (guideRect != null && guideRect.length >= 4) {
                releaseX = GameCanvas.getXFromPointer(GameCanvas.pointReleasedFlag);
                releaseY = GameCanvas.getYFromPointer(GameCanvas.pointReleasedFlag);
                if (releaseX != -1 && releaseY != -1) {
                    // On the add-point confirm step, a tap on a widget whose parent window has
                    // event type 2 in the top UI of type 3 is refused with a prompt and counted as
                    // an error, even if it falls inside the full-screen guide rect.
                    if (guideType == GUIDE_ADD_POINT_SURE_SHOW) {
                        UIHandler ui = UIHandler.getTopUI();
                        if (ui != null && ui.getFrameContainer() != null && ui.getType() == 3) {
                            GWidget gw = ui.getFrameContainer().searchPressGWidget(releaseX, releaseY);
                            if (gw != null) {
                                GWindow window = gw.getParentWindow();
                                if (window != null && window.getEventType() == 2) {
                                    GameCanvas.cleanPointerKey();
                                    // A prompt is added only when none is showing, so repeated
                                    // wrong taps do not stack messages.
                                    if (WorldMessage.isPromptEmtry()) {
                                        WorldMessage.addPromptMsg("请先操作/c00ff00加点/p!");
                                    }
                                    guideError();
                                    return;
                                }
                            }
                        }
                    }
                    //限定范围内才有效
                    if (!Tool.rectIn(guideRect[0], guideRect[1], guideRect[2], guideRect[3], releaseX, releaseY)) {
                        GameCanvas.cleanPointerKey();
                        if (WorldMessage.isPromptEmtry()) {
                            WorldMessage.addPromptMsg("请先按指引操作!");
                        }
                        guideError();
                        return;
                    }
                    isPointScuess = true;
                }
            }

            String guideStr;
            String pointStr = "\n/cffff00(触屏继续)/p";

            switch (guideType) {
                //首次进入
                case GUIDE_START_NPC:
                    // The start messages appear only when gStage is 20. In any other stage this
                    // step stays pending and is checked again on a later call.
                    if (GameCanvas.gStage == 20) {
                        guideStr = "试下碰一下旁边的/c00ff00npc/p,他头上的 /i03020 表示有任务需要你来完成。";
                        guideStr += pointStr;
                        // Both alerts are queued in turn with the welcome text given second.
                        // guideToNPC runs after them, and cleanGuide ends this step right away.
                        UIHandler.alertMessage(GameText.getText(107), guideStr, 3, (byte)0, false);
                        guideStr = "欢迎来到世界OL";
                        guideStr += pointStr;
                        UIHandler.alertMessage(GameText.getText(107), guideStr, 3, (byte)0, false);
                        guideToNPC();
                        cleanGuide();
                    }
                    break;
                case GUIDE_MISSION_ACTION:
                case GUIDE_MISSION_DETAIL:
                case GUIDE_BATTLE_ATTACK_MENU:
                case GUIDE_BATTLE_ATTACK_TARGET:
                case GUIDE_BAG_EQUIP_SELECT:
                case GUIDE_BAG_DO_EQUIP:
                case GUIDE_BAG_END:
                case GUIDE_ADD_POINT_END:
                case GUIDE_ADD_POINT_SURE:
                    if (isPointScuess || checkGuideKeyPress(53, -6)) {
                        // The step is saved before cleanGuide resets guideType to GUIDE_NONE,
                        // because the follow-up action depends on which step just finished.
                        int oldGuideType = guideType;
                        cleanGuide();
                        if (oldGuideType == GUIDE_BAG_EQUIP_SELECT) {
                            setLoginSetting(true, GameWorld.IS_GUIDE_BAG_DO_EQUIP);
                        }else if(oldGuideType == GUIDE_BAG_DO_EQUIP) {
                            // isClearKey is false here, so the key and pointer state from the tap
                            // that finished this step are kept.
                            setGuide(GUIDE_BAG_MESSAGE_SHOW, false);
                        }else if(oldGuideType == GUIDE_BAG_END || oldGuideType == GUIDE_ADD_POINT_END) {
                            // Finishing the add-point guide sets guide setting 2 and saves it.
                            // setGuide checks that setting, so later setGuide calls only clear the
                            // guide.
                            if (oldGuideType == GUIDE_ADD_POINT_END) {
                                guideNPCID = 8;
                                GameStore.setGuideSetting(true, 2);
                                GameStore.saveSystem();
                            }
                            UIHandler.closeAllUI();
                            GameCanvas.cleanKey();
                            GameCanvas.cleanPointerKey();
                            // guideNPCID is reset to -1 after use, so the NPC action runs only
                            // once per guide chain.
                            if (guideNPCID > 0) {
                                NPC npc = getNpcByID(guideNPCID);
                                if (npc != null) {
                                    NPC.doNpc(npc);
                                }
                                guideNPCID = -1;
                            }
                        }
                    }
                    break;
                case GUIDE_MISSION_UI_OPEN:
                    if (isPointScuess || checkGuideKeyPress(55, 0)) {
                        UIHandler.closeAllUI();
                        cleanGuide();
                        setLoginSetting(true, GameWorld.IS_GUIDE_MISSION_LIST_DOING);
                    }
                    break;
                case GUIDE_BAG_UI_OPEN:
                    if (isPointScuess || checkGuideKeyPress(51, 0)) {
                        UIHandler.closeAllUI();
                        cleanGuide();
                        setLoginSetting(true, GameWorld.IS_GUIDE_BAG_EQUIP_SELECT);
                    }
                    break;
                // This step and GUIDE_ADD_POINT_MESSAGE_SHOW need no input. They show a message
                // and move straight to the matching END step, which waits for a full-screen tap.
                case GUIDE_BAG_MESSAGE_SHOW:
                    guideStr = "恭喜你装备成功";
                    UIHandler.alertMessage(guideStr + pointStr);
                    setGuide(GUIDE_BAG_END);
                    break;
                case GUIDE_ADD_POINT_UI_OPEN:
                    if (isPointScuess || checkGuideKeyPress(49, 0)) {
                        UIHandler.closeAllUI();
                        cleanGuide();
                        setLoginSetting(true, GameWorld.IS_GUIDE_ADD_POINT_TIPS);
                    }
                    break;
                case GUIDE_ADD_POINT_TIPS:
                    // This step advances only by a tap inside the rect. No key press is accepted.
                    if (isPointScuess) {
                        cleanGuide();
                    }
                    break;
                case GUIDE_ADD_POINT_SURE_SHOW:
                    // This step ends on its own once no UI is open.
                    if (!UIHandler.hasUI()) {
                        cleanGuide();
                    }
                    break;
                case GUIDE_ADD_POINT_MESSAGE_SHOW:
                    guideStr = "恭喜你/c00ff00加点/p成功";
                    UIHandler.alertMessage(guideStr + pointStr);
                    setGuide(GUIDE_ADD_POINT_END);
                    break;
                default:
                    cleanGuide();
                    break;
            }
        }
    }
    //--------------------------------------新手指导--------end

}
