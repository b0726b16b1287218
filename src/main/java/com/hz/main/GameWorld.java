/*
 * Holds the client's shared game state as static fields: the local player, the current map, the
 * other models keyed by id, the NPC array, the monster and suit tables, and the saved login
 * account strings. It also supplies the static operations that act on that state. Most item, shop,
 * stall, account and battle actions follow one pattern: check the safety lock and the
 * preconditions, build a Message, block on MsgHandler.waitForRequest, read the reply from
 * getReceiveMsg in the exact order the server wrote it, then update the bag or player and refresh
 * the UI. A beginner-guide state machine is armed by setGuide and advanced by doGuide through
 * guideType, guideRect and guideFrame. Stage changes are queued as Control objects, and
 * executeGlobalControlList runs the head of that queue one call at a time.
 */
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
import com.hz.actor.Monster;
import com.hz.actor.MyPet;
import com.hz.battle.Battle;
import com.hz.core.Define;
import com.hz.core.MonsterGroup;
import com.hz.core.ShopItem;
import com.hz.core.Skill;
import com.hz.net.Message;
import com.hz.sprite.GameSprite;
import java.util.Enumeration;
import javax.microedition.lcdui.Image;
import com.hz.core.PlayerBag;
import com.hz.ui.UIAction;
import com.hz.string.PowerString;
import com.hz.ui.PlayerInfoUIAction;
import com.hz.actor.ListPlayer;
import com.hz.actor.Mercenary;
import com.hz.core.Arena;
import com.hz.core.Country;
import com.hz.core.CountryWar;
import com.hz.core.Furnace;
import com.hz.core.GuessGame;
import com.hz.core.MarryWish;
import com.hz.core.TeamBoss;
import com.hz.core.AniResourceSave;
import com.hz.core.ObjectData;
import com.hz.core.ChargeActivity;
import com.hz.core.ChatUp;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.OnLineReWard;
import com.hz.core.SpriteGuide;
import com.hz.core.WoAdd;
import com.hz.core.Authentication;
import com.hz.core.CostReward;
import com.hz.core.Enchant;
import com.hz.core.PayInfo;

/**
 * 游戏世界管理
 */
public class GameWorld {

    //登录时，帐号的检测
    public static final String HOLE_ACCOUNT_NAME = "gd";
    private static final int CHECK_USER_NAME_NO = 2;
    private static final int CHECK_USER_NAME_NONE = 0;
    private static final int CHECK_USER_NAME_YES = 1;
    /**
     * Matches the -4 result code that doModifyPlayerName and doChangePassword test for. With that
     * code the reply carries one extra string, which is kept in tempChangeNameInfo.
     */
    public static final byte ERROR_USER_NAME = -4;
    /**
     * Matches the -13 code doTourist checks. That reply carries image bytes, which go to
     * doImgCheckLogin with type 3 so the tourist login can be retried after the image check.
     */
    public static final byte CREATE_ERR_NEED_IMAGE_CHECK = -13;

    /**
     * Login modes for doLoginServer. REGISTER sends a registration request before logging in, and
     * LAST_LOGIN tries to enter the last used server directly before falling back to the server
     * list stage.
     */
    public static final byte LOGIN = 0;
    public static final byte REGISTER = 1;
    public static final byte LAST_LOGIN = 2;

    /**
     * Combine result kinds. doItemCombin_3 reads a type byte where 0 puts a new item in the bag
     * and 1 replaces the bag item's attributes. The REPLACE_ALL, POWER and SKILL values form a
     * separate set of replace choices, which is why the numbers repeat.
     */
    public static final byte COMBIN_NEW_ITEM = 0;
    public static final byte COMBIN_REPLACE = 1;
    public static final byte COMBIN_REPLACE_ALL = 0;
    public static final byte COMBIN_REPLACE_POWER = 1;
    public static final byte COMBIN_REPLACE_SKILL = 2;
    public static final byte COMBIN_REPLACE_ASK = 2;

    /**
     * Marriage levels. doPartnerApply builds its menu with these same values, 1 to 5, as the event
     * for each wedding type, and doPartnerAdd sends the chosen one as a byte.
     */
    public static final byte PARTNER_APPLY = 1;
    public static final byte FINEMARRY_APPLY = 2;
    public static final byte RAREMARRY_APPLY = 3;
    public static final byte SMARRY_APPLY = 4;
    public static final byte LEGENDMARRY_APPLY = 5;

    public static final byte ITEM_STAR_TYPE1 = 1;
    public static final byte ITEM_STAR_TYPE2 = 2;
    public static final byte ITEM_STAR_TYPE3 = 3;

    /**
     * Arguments for isMyPlayerRank. Type 1 accepts only country rank 1, and type 2 accepts ranks 1
     * through 4.
     */
    public static final byte RANK_KING_EQUIP = 1;
    public static final byte RANK_KNIGHT_ABOVE = 2;

    /**
     * Level thresholds that mirror literals in this class. isShowWorldShop tests level 5,
     * doOpenSkillAlert tests level 8, isShowResolveMenu tests level 20, and doModifyTourist skips
     * players below level 1 when asked to limit by level.
     */
    public static final byte GAME_WORLD_SHOP_SHOW_LEVEL = 5;
    public static final byte OPEN_SKILLSHOP_ALERT_LEVEL = 8;
    public static final byte RESOLVE_MENU_LEVEL = 20;
    public static final int TOURIST_MODIFY_LEVEL = 1;
    /**
     * Cap on playerEventList. addPlayerEvent trims the list to 19 entries before inserting, so it
     * holds at most 20.
     */
    public static final int PLAYER_EVENT_MAX = 20;

    /**
     * Storage action codes. doStorageOpeAction and doVIPStorageOpeAction accept only 0, which
     * takes an item out to the bag, and 1, which puts an item into storage.
     */
    public static final int STORAGE_OPE_GET = 0;
    public static final int STORAGE_OPE_PUT = 1;

    //游戏ID
    public static final short GAME_ID = 1000;
    //版本
    public static final int VERSION = 340300;

    /// 游戏显示屏幕为320x480
    public static final boolean isNEW320x480 = true;
    public final static boolean isQQVip = false;

    /**
     * Two values {money type, amount}, filled in by doPartnerAdd from the server's quote for the
     * team leader. Until then getPartnerAddMoney returns an empty string.
     */
    public static int[] PARTNER_ADD_MONEY = null;
    /// 记录是否处于挂机状态
    public static boolean TAG_IS_AUTO_FIGHT_FLAG = false;

    /**
     * Five seconds in milliseconds. toBattle uses the same 5000 ms literal when it pushes
     * nextBattleTime forward.
     */
    public static final long SYNC_BATTLE_INTERVAL = 1000 * 5;

    /**
     * Seed for local battles. getBattleByGroupID advances it with Tool.nextSeed before each local
     * battle is created, so no two battles share the previous seed.
     */
    public static int battleSend;
    /**
     * Earliest time, in System.currentTimeMillis terms, at which a time-checked toBattle may start
     * another fight.
     */
    public static long nextBattleTime;

    public static int cityArmy;
    public static int cityDegree;
    public static byte cityLevel;
    public static byte cityScale;
    public static int cityMasterId = -1;

    /**
     * Queue indices for the breadth-first search in searchPath. head is where the next discovered
     * cell is written, tail is where the next cell is read, and the search ends when head is no
     * longer ahead of tail.
     */
    public static int head;
    public static int tail;
    public static int lastPlayerID;
    /**
     * Each element is a String[]. createLoginNoticeListUI shows only the first element, as title
     * and body, and only when that array has at least three entries.
     */
    public static Vector loginNoticeList;
    private static NPC[] npcList;
    /**
     * NPC id sent by doGetRandomNpcAward when it asks the server for a random NPC reward.
     */
    public static int npcid;
    public static short orgMapID;
    public static int sessionID;
    public static Vector tempEnChantList;
    /**
     * Items queued in the decompose panel. doItemIntegralOnUI adds and removes entries, capped at
     * 30, doItemIntegral_1 prices them, and doItemIntegral_2 sends them and resets the field to
     * null.
     */
    public static Vector tempList;
    /**
     * Session key returned by a tourist login in doTourist, stored together with sessionID.
     */
    public static long ukey;

    public static String buildVersion = "";
    public static String handset = "";
    public static String quitUrl = "";
    public static short CP_ID = 0;
    /**
     * Saved account fields. doLoginServer, doModifyPlayerName, doChangePassword and
     * doBindTelephone write them and then persist them through GameStore.saveSystem.
     */
    public static String username = "";
    public static String password = "";
    public static String phoneNumber = "";
    public static boolean isSave = true;
    /**
     * Answers to the image checks. doImgCheckLogin stores the typed text here before repeating the
     * login, registration or tourist request: type 1 uses strImgCheck, type 2 uses strImgCreate,
     * type 3 uses strImgAutoCheck.
     */
    public static String strImgCheck = "abc";
    public static String strImgCreate = "abc";
    public static String strImgAutoCheck = "abc";
    public static String uid = "";
    public static String token = "";
    /**
     * Form input staged before a request. doLoginServer reads the temp name, password, phone, real
     * name, ID card and invite values, and copies the name, password and phone into the saved
     * fields only after the server accepts them.
     */
    public static String tempUsername = "";
    public static String tempPassword = "";
    public static String tempPhoneNumber = "";
    public static String tempRealName = "";
    public static String tempIDCard = "";
    public static int tempInvite = 0;
    public static String tempRegisterInfo = "";
    public static String tempChangeNameInfo = "";
    public static String REF_TOKEN = "";
    /**
     * Shop currently opened, or -1 before any. doBrowseShop and openShopSkill set it, and later
     * requests such as doEnterCombinShop, doItemCombin_3 and doIntegralBuy send this value, so it
     * must be set before those calls.
     */
    public static short shopID = -1;
    public static Player myPlayer = null;
    public static GameMap gameMap = null;
    /**
     * Models other than the local player, keyed by Integer id. addModel refuses the local player's
     * id, and getModel answers that id with myPlayer instead.
     */
    public static Hashtable otherModels = new Hashtable();
    /**
     * Pending Control objects, run in insertion order by executeGlobalControlList.
     */
    public static Vector globalControlList = new Vector();
    /**
     * Suit data keyed by Integer set id. doGetItemSuit requests only the sets missing from this
     * table.
     */
    private static Hashtable suitList = new Hashtable();
    public static Hashtable monsterGroupList = new Hashtable();
    public static Hashtable monsterList = new Hashtable();
    /**
     * Sex and face chosen for a tourist login, kept so doImgCheckLogin can call doTourist again
     * with the same choices after an image check.
     */
    public static int toursex = -1;
    public static int tourstyle = -1;
    /**
     * Player event notices, newest first, limited to 20 by addPlayerEvent and pruned by
     * refreshPlayerEvent.
     */
    public static Vector playerEventList = new Vector();
    /**
     * Local player's movement speed. updateMyMoveSpeed resets it to 6 and then takes the item
     * power from equip slot 15, capped at 24. getSpeed returns 6 for every other model.
     */
    private static byte myMoveSpeed = 6;
    /**
     * Cleared after the first skill-shop hint is shown, so openShopSkill shows it once per run.
     */
    public static boolean OPEN_SKILLSHOP_ALERT_FIRST = true;

    //--------------------------------------新手指导--------start

    public final static boolean useGuide = true;
    /**
     * Active guide step, one of the GUIDE_ values. GUIDE_NONE means no guide is running.
     */
    public static int guideType = GameWorld.GUIDE_NONE;
    /**
     * NPC whose action runs when the bag or attribute-point guide ends. The attribute-point end
     * sets it to 8, and it is reset to -1 after use.
     */
    public static int guideNPCID = -1;
    /**
     * Guide steps. Values 1 to 11 cover the first NPC, the mission list, battle and bag equipping,
     * and values 20 to 25 cover adding attribute points. setGuide arms a step and doGuide checks
     * the player's tap or key to move on.
     */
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
    public static final int GUIDE_ADD_POINT_UI_OPEN = 20;
    public static final int GUIDE_ADD_POINT_TIPS = 21;
    public static final int GUIDE_ADD_POINT_SURE_SHOW = 22;
    public static final int GUIDE_ADD_POINT_SURE = 23;
    public static final int GUIDE_ADD_POINT_MESSAGE_SHOW = 24;
    public static final int GUIDE_ADD_POINT_END = 25;

    /**
     * Wrong inputs counted by guideError. Reaching 5 cancels the guide through cleanGuide.
     */
    private static byte guideErrorCount = 0;

    /**
     * Bit set tested with isLoginSetting and changed with setLoginSetting. The IS_ constants name
     * its bits, and several guide steps record their next step here instead of arming it directly.
     */
    public static int loginSetting = 0;
    public static final byte IS_ZONE = 1;
    public static final byte IS_LOCK_SET = 2;
    public static final byte IS_LOCK_OPEN = 4;
    public static final int IS_ACCOST = 1 << 8;
    public static final int IS_INVITE_CODE = 1 << 7;
    public static final byte IS_OPEN_TRADE = 1 << 6;
    public static final byte IS_NO_ADD_POINT = 1 << 5;
    public static final byte IS_HAVA_AD_GAME = 1 << 4;
    public static final byte IS_HAVA_AD_LOGIN = 1 << 3;
    /**
     * Guide progress bits. The literal 16384 used in logicNPCs equals IS_GUIDE_BATTLE_DOING (1 <<
     * 14), and the literal 131072 used in doSpecialShop equals IS_GUIDE_CITY (1 << 17).
     */
    public static final int IS_GUIDE_MISSION_LIST_DOING = 1 << 11;
    public static final int IS_GUIDE_BAG_EQUIP_SELECT = 1 << 12;
    public static final int IS_GUIDE_BAG_DO_EQUIP = 1 << 13;
    public static final int IS_GUIDE_ADD_POINT_TIPS = 1 << 15;
    public static final int IS_GUIDE_BATTLE_DOING = 1 << 14;
    public final static int IS_GUIDE_MAP = 1 << 16;
    public final static int IS_GUIDE_CITY = 1 << 17;
    //----------------------------------新手指导----end

    public static MessageFrame guideFrame;
    /**
     * Tap area for the current guide step as {x, y, w, h}, set by setGuideRect. doGuide rejects
     * any pointer release outside it.
     */
    private static int[] guideRect;

    /**
     * Returns the leader's marriage cost as the money label for the stored type followed by the
     * amount. It returns an empty string until doPartnerAdd has stored a quote.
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
     * Counts one wrong guide input. The first four calls return false. The fifth reaches 5, calls
     * cleanGuide (which also sets the count back to 0) and returns true, so a stuck player is
     * released from the guide.
     */
    private static final boolean guideError() {
        guideErrorCount++;
        if (guideErrorCount >= 5) {
            cleanGuide();
            return true;
        }
        return false;
    }
    
    /**
     * Arms a guide step and also clears pending key and pointer input.
     */
    public static void setGuide(int _guideType) {
        setGuide(_guideType, true);
    }

    public static boolean isHaveGuide() {
        return guideType != GameWorld.GUIDE_NONE;
    }
    /**
     * Resets the error count for the new step. Bit 2 of the GameStore guide setting marks the
     * guide as switched off or finished, and in that case any request only clears the guide. Each
     * step helper sets guideType only after it finds its target widget, so when the widget is
     * missing guideType keeps its previous value.
     */
    public static void setGuide(int _guideType, boolean isClearKey) {
        guideErrorCount = 0;
        if (GameStore.isGuideSetting(2)) {
            //如果关闭新手指导，则直接退出
            cleanGuide();
        } else {

            // The three open-a-panel steps share one helper and differ by key number, widget event
            // and label: mission list (7, 11207), bag (3, 11208) and attributes (1, 944). The key
            // number only chooses where the pointer is drawn.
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
                // End steps accept a tap anywhere on the screen, so their rect covers the whole
                // canvas.
                case GUIDE_BAG_END:
                case GUIDE_ADD_POINT_END:
                    setGuideRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
                    guideType = _guideType;
                    break;
                // Steps without a target widget, such as the first-NPC step and the two message
                // steps, only record the type. doGuide then acts on them.
                default:
                    guideType = _guideType;
                    break;

            }
            // Drops pending key and pointer input so a press made before this step is not read by
            // doGuide as the answer to it. setGuide(type, false) keeps the input, which doGuide
            // uses when it chains straight to the bag message step.
            if (guideType != GUIDE_NONE && isClearKey) {
                GameCanvas.cleanKey();
                GameCanvas.cleanPointerKey();
            }
        }
    }

    /**
     * Points at the detail button of the first entry in the mission list window: UI type 37,
     * window event 1, the first GContainer child, then that child's widget with event 9. The
     * pointer is centred horizontally, 10 pixels above the widget's bottom edge, and the tap rect
     * is the widget's own bounds.
     */
    private static final void setMissionDetailGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(37);
        if (uiHandler != null) {
            GWindow listWindow = uiHandler.getGWindowByEventType(1);
            if (listWindow != null) {
                GWidget guideGWidget = null;
                GWidget gw;
                // Only the first container in the list is used, so the guide always targets the
                // top mission.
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
     * Targets a button on the world panel found by its event id. The label is inserted into the
     * "点击这里打开%U" text.
     */
    private static final void setMissionUIOpenGuide(int _guideType, int keyNum, int event, String text) {
        UIHandler uiHandler = WorldPanel.gameworldPanelUI;
        if (uiHandler != null) {
            GWidget gw = uiHandler.getGWidgetByEventType(event);
            if (gw != null) {
                String message = Utilities.manageString("点击这里打开%U", text);
                guideFrame = new MessageFrame(1);
                // Key number 1, the attribute button, draws the pointer 5 pixels above the
                // widget's bottom with direction 3. The other buttons draw it 5 pixels below the
                // top with direction 4.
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

    /**
     * Applies only while UI type 46 shows a mission that is a guide mission. It then targets the
     * first child of that UI's menu window (event 6).
     */
    private static final void setMissionActionGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(46);
        if (uiHandler != null) {
            UIObject uiObj = uiHandler.getUIObject();
            if (uiObj != null) {
                Mission mission = uiObj.getMission();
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

    /**
     * Scans the bag window (UI type 2, event 34) for the first slot whose object is an Item that
     * can be equipped, and stops at the first match.
     */
    private static final void setBagEquipSelectGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(2);
        if (uiHandler != null) {
            GWindow bagWindow = (GWindow)uiHandler.getGWidgetByEventType(34);
            if (bagWindow != null) {
                GWidget gw;
                Object obj;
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
                            // Moving focus to the guided slot, and refreshing the name text after
                            // it, keeps the highlighted item in step with the pointer.
                            bagWindow.setFocus(gw);
                            //焦点切换，要切换文字
                            UIHandler.updateItemNameToBagUI(uiHandler, gw);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Targets the menu entry with event 11096 in UI type 4's menu window. The loop has no break,
     * so when several entries share that event the last one found sets guideFrame and guideRect.
     */
    private static final void setBagDoEquipGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(4);
        if (uiHandler != null) {
            GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
            if (menuWindow != null) {
                GWidget gw;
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

    /**
     * The pointer goes to the widget with event 18 inside the first container of UI type 3's menu
     * window, or to the window itself when there is no container. The tap rect is the whole
     * window, so any tap inside it completes the tip.
     */
    private static final void setAddPointTipsGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getUIByType(3);
        if (uiHandler != null) {
            GWindow menuWindow = (GWindow)uiHandler.getGWidgetByEventType(4);
            if (menuWindow != null) {
                String message = "点击/c0000ff“+”/p / /c0000ff“-”/p操作加点";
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


    /**
     * The pointer marks the widget with event 44, but the tap rect is the whole screen. doGuide
     * instead blocks taps on a window whose event is 2 while this step is active and ends the step
     * once no UI is open.
     */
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
                setGuideRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
                guideType = _guideType;
            }
        }
    }


    /**
     * Applies only when the top UI has status flag 256. It points just below the widget with event
     * 2, using direction 3.
     */
    private static final void setAddPointSureGuide(int _guideType) {
        UIHandler uiHandler = UIHandler.getTopUI();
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

    /**
     * Resets every guide field, including the error count, so the next setGuide starts clean.
     */
    public static void cleanGuide() {
        guideType = GUIDE_NONE;
        guideFrame = null;
        guideRect = null;
        guideErrorCount = 0;
    }

    public static void setGuideRect(int x, int y, int w, int h) {
        guideRect = new int[] {x, y, w, h};
    }

    /**
     * Two checks decide whether the guide advances. First, when a tap rect exists, a pointer
     * release is tested against it. A release outside the rect, or on a window with event 2 during
     * GUIDE_ADD_POINT_SURE_SHOW, is consumed, counted by guideError, and ends the call. A release
     * inside sets isPointScuess. Second, the switch below decides per step whether that tap, or an
     * accepted key, completes the step.
     */
    public static void doGuide() {
        if (guideType != GUIDE_NONE) {
            int releaseX;
            int releaseY;
            boolean isPointScuess = false;
            if (guideRect != null && guideRect.length >= 4) {
                releaseX = GameCanvas.getXFromPointer(GameCanvas.pointReleasedFlag);
                releaseY = GameCanvas.getYFromPointer(GameCanvas.pointReleasedFlag);
                // A coordinate of -1 means there was no pointer release this time, so only a key
                // press can complete the step.
                if (releaseX != -1 && releaseY != -1) {
                    if (guideType == GUIDE_ADD_POINT_SURE_SHOW) {
                        UIHandler ui = UIHandler.getTopUI();
                        if (ui != null && ui.getFrameContainer() != null && ui.getType() == 3) {
                            GWidget gw = ui.getFrameContainer().searchPressGWidget(releaseX, releaseY);
                            if (gw != null) {
                                GWindow window = gw.getParentWindow();
                                if (window != null && window.getEventType() == 2) {
                                    GameCanvas.cleanPointerKey();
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
                    // The first-NPC step waits until the game stage is 20. It then queues two
                    // alerts, draws an arrow to the guide NPC and ends the guide.
                    if (GameCanvas.gStage == 20) {
                        guideStr = "试下碰一下旁边的/c00ff00npc/p,他头上的 /i03020 表示有任务需要你来完成。";
                        guideStr += pointStr;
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
                    // These steps complete on a tap inside the rect or on key 53 or -6. The step
                    // type is saved before cleanGuide so the follow-up action can still be chosen.
                    if (isPointScuess || checkGuideKeyPress(53, -6)) {
                        int oldGuideType = guideType;
                        cleanGuide();
                        if (oldGuideType == GUIDE_BAG_EQUIP_SELECT) {
                            // After choosing equipment, the next step is recorded as a
                            // loginSetting bit instead of being armed here.
                            setLoginSetting(true, GameWorld.IS_GUIDE_BAG_DO_EQUIP);
                        }else if(oldGuideType == GUIDE_BAG_DO_EQUIP) {
                            // Input is kept (false) so the bag message step shows its alert when
                            // doGuide next runs.
                            setGuide(GUIDE_BAG_MESSAGE_SHOW, false);
                        }else if(oldGuideType == GUIDE_BAG_END || oldGuideType == GUIDE_ADD_POINT_END) {
                            // Finishing the attribute-point guide marks the whole guide finished
                            // in GameStore and saves it. After that, setGuide only clears any step
                            // it is asked to arm.
                            if (oldGuideType == GUIDE_ADD_POINT_END) {
                                guideNPCID = 8;
                                GameStore.setGuideSetting(true, 2);
                                GameStore.saveSystem();
                            }
                            UIHandler.closeAllUI();
                            GameCanvas.cleanKey();
                            GameCanvas.cleanPointerKey();
                            // An end step hands control to guideNPCID's NPC action once, then
                            // forgets the id.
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
                    // Each open-a-panel step also accepts its own key, 55, 51 or 49 here, closes
                    // every UI, and records the next step as a loginSetting bit.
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
                case GUIDE_BAG_MESSAGE_SHOW:
                    // Shows the success alert and arms the end step. The end step's full-screen
                    // rect lets the next tap anywhere finish the bag guide.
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
                    // The tips step accepts only a tap. Keys are not checked here.
                    if (isPointScuess) {
                        cleanGuide();
                    }
                    break;
                case GUIDE_ADD_POINT_SURE_SHOW:
                    // This step ends once every UI has been closed.
                    if (!UIHandler.hasUI()) {
                        cleanGuide();
                    }
                    break;
                case GUIDE_ADD_POINT_MESSAGE_SHOW:
                    guideStr = "恭喜你/c00ff00加点/p成功";
                    UIHandler.alertMessage(guideStr + pointStr);
                    setGuide(GUIDE_ADD_POINT_END);
                    break;
                // Any other step value, such as one with no handler, cancels the guide.
                default:
                    cleanGuide();
                    break;
            }
        }
    }
    //--------------------------------------新手指导--------end




	/** 全局控制列表 */





	private final static boolean checkGuideKeyPress(int key, int key2) {
		// Reads the current key. With no key (0) it returns false without counting an error. Key
		// 9999 accepts any of '2', '8', '4' or '6'. A zero in key or key2 disables that slot. Any
		// other key is cleared, prompts the player and counts as a wrong input. For example,
		// checkGuideKeyPress(55, 0) returns true for key 55, and key 50 adds one to the error
		// count.
		int gkey = GameCanvas.gkey;
		if (gkey == 0) {
			return false;

		} else if (key == 9999 && (gkey == '2' || gkey == '8' || gkey == '4' || gkey == '6')) {
			return true;

		} else if (key != 0 && key == gkey) {
			return true;

		} else if (key2 != 0 && key2 == gkey) {
			return true;

		} else {
			GameCanvas.cleanKey();
			if (WorldMessage.isPromptEmtry()) {
				WorldMessage.addPromptMsg("请先按指引操作!");
			}
			guideError();
		}

		return false;
	}

	/**
	 * True when any bit of _setting is set in loginSetting.
	 */
	public static boolean isLoginSetting(int _setting) {
		return (loginSetting & _setting) != 0;
	}

	/**
	 * Sets or clears the given bits through Tool.setBit, leaving the other bits as they are.
	 */
	public static void setLoginSetting(boolean add, int _setting) {
		loginSetting = Tool.setBit(add, _setting, loginSetting);
	}

	/**
	 * Returns -1 when no player has been created yet.
	 */
	public static int getPlayerID() {
		return myPlayer != null ? myPlayer.getId() : -1;
	}

	public static int getPlayerLevel() {
		return myPlayer != null ? myPlayer.getLevel() : -1;
	}

	/**
	 * getPlayerLevel returns -1 when there is no player, so this is false before login.
	 */
	public static boolean isShowResolveMenu() {
		return getPlayerLevel() >= 20;
	}

	/**
	 * Fills in a missing petItem from bag slot 1, the equipped pet slot, before returning the pet,
	 * so callers can rely on it while the bag is loaded.
	 */
	public static MyPet getPlayerPet() {
		if (myPlayer == null) {
			return null;
		}
		MyPet myPet = (MyPet) myPlayer.getPet();
		if (myPet == null) {
			return null;
		}
		if (myPet.petItem == null && myPlayer.bag != null) {
			myPet.petItem = myPlayer.bag.getItem(1);
		}
		return myPet;
	}

	/**
	 * Replaces any existing player object with a new one that carries only the given id.
	 */
	public static void createMyPlayer(int id) {
		myPlayer = new Player();
		myPlayer.setId(id);
	}


	/**
	 * Shows the first notice only. Entries shorter than three strings are ignored, even though
	 * only the title and body are displayed.
	 */
	public static void createLoginNoticeListUI() {
		if (loginNoticeList == null || loginNoticeList.size() <= 0) {
			return;
		}
		String[] msg = (String[]) loginNoticeList.elementAt(0);
		if (msg == null || msg.length < 3) {
			return;
		}
		UIHandler.alertMessage(msg[0],
				msg[1]);
	}

	public static void clearLoginNoticeList() {
		loginNoticeList = null;
	}

	/**
	 * With checkMode 0, the result is false when Tool.isNullText reports the saved username as
	 * empty, and true otherwise.
	 */
	public static boolean isHasUserName() {
		boolean result = true;
		int checkMode = 0;

		switch (checkMode) {
		case 0:
			if (Tool.isNullText(username)) {
				result = false;
			}
			break;

		case 1:
			result = true;
			break;

		default:
			result = false;
			break;

		}

		return result;
	}

	/**
	 * Finds the first entry at the given slot and subtracts quantity only when the entry holds at
	 * least that many, removing the entry when it reaches zero. With quantity 5, removing 3 leaves
	 * 2 and returns true, removing 5 removes the entry, and removing 6 changes nothing and returns
	 * false. An unmatched slot also returns false.
	 */
	public static boolean removeShopListItem(Vector itemList, int slot, int quantity) {
		boolean remove = false;
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				ShopItem shopItem = (ShopItem) itemList.elementAt(i);
				if (shopItem != null && shopItem.slotPos == slot) {
					if (shopItem.quantity >= quantity) {
						shopItem.quantity -= quantity;
						if(shopItem.quantity <= 0) itemList.removeElement(shopItem);
						remove = true;
					}
					break;
				}
			}
		}
		return remove;
	}


	/** 返回护送UI */
	public static UIHandler getEscortUI() {
		// Returns null until a map is loaded. Otherwise the map supplies the escort UI.
		if (gameMap == null) {
			return null;
		}
		return gameMap.getEscortUI();
	}

	/**
	 * Returns -1 when no map is loaded.
	 */
	public static int getCurMapID() {
		int curMapID = -1;
		if (gameMap != null) {
			curMapID = gameMap.getMapID();
		}
		return curMapID;
	}

	/**
	 * Returns null for sets not received yet. doGetItemSuit requests those.
	 */
	public static short[] getSuit(int id) {
		return (short[]) suitList.get(new Integer(id));
	}

	/**
	 * A null suitInfo is ignored, so a missing entry keeps meaning "not loaded".
	 */
	public static void addSuit(int suitID, short[] suitInfo) {
		if (suitInfo != null) {
			suitList.put(new Integer(suitID), suitInfo);
		}
	}

	/**
	 * Ids of zero or below are treated as no group.
	 */
	public static MonsterGroup getMonsterGroup(int id) {
		if (id <= 0) {
			return null;
		}
		return (MonsterGroup) monsterGroupList.get(new Integer(id));
	}

	public static void addMonsterGroup(MonsterGroup group) {
		if (group != null) {
			Integer key = new Integer(group.groupId);
			monsterGroupList.put(key, group);
		}
	}

	public static Monster getMonster(int id) {
		return (Monster) monsterList.get(new Integer(id));
	}

	public static void addMonster(Monster monster) {
		if (monster != null) {
			Integer key = new Integer(monster.getId());
			monsterList.put(key, monster);
		}
	}

	/**
	 * Runs only the head Control on each call. When it reaches status 2 it is removed and its
	 * controlStage is returned. Otherwise the call returns 0, so queued controls run strictly one
	 * after another.
	 */
	public static int executeGlobalControlList() {
		if (globalControlList == null || globalControlList.size() <= 0) {
			return 0;
		}
		Control c = (Control) globalControlList.elementAt(0);
		c.execute();
		if (c.isStatus(2)) {
			globalControlList.removeElement(c);
			return c.controlStage;
		}

		return 0;
	}

	public static void addGlobelControl(Control c) {
		if (c != null) {
			globalControlList.addElement(c);
		}
	}

	public static boolean isHaveGlobelControl(int type) {
		if (globalControlList != null) {
			for (int i = 0; i < globalControlList.size(); i++) {
				Control control = (Control) globalControlList.elementAt(i);
				if (control != null && control.type == type) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Drops any queued type-81 control first, so only the latest requested stage change is
	 * pending, then queues a new change-stage control.
	 */
	public static void changeStage(int newStage) {
		Control.removeControlByType(globalControlList, 81);
		Control c = Control.createChangeStage(newStage);
		GameWorld.addGlobelControl(c);
	}

	/** 将整个游戏中数据清空 */

	public static void clearAllData() {
		// Drops the player, map, shop, chat, activity and battle references held here and in the
		// canvas, clears the cached tables, and then asks for garbage collection.
		Model.myHeadSprite = null;
		myPlayer = null;
		gameMap = null;

		clearUIData();
		playerEventList = new Vector();
		shopList = null;
		suitList.clear();

		ChatMsg.allChatMsg = new Vector();
		ChatMsg.tempTalkMsgList = new Vector();
		MsgHandler.allClear();
		GameCanvas.clearEscort();
		GameCanvas.countryWar = null;
		GameCanvas.teamBoss = null;
		GameCanvas.arena = null;
		GameCanvas.countryBoss = null;
		GameCanvas.skyarena = null;
		GameCanvas.loginLotteryDraw = null;
		GameCanvas.newArena = null;
		GameCanvas.vNewAreanbattle = null;
		GameCanvas.waterPipeGame = null;
		GameCanvas.guessGame = null;
		GameCanvas.qqPayInfo = null;
		ResourceHandler.allClear();

		GameCanvas.cleanBattleData();
		allClear();
		WorldPanel.gameworldPanelUI = null;
		System.gc();
	}

	public static void clearUIData() {
	}

	/**
	 * Recreates the monster tables if they are null before clearing them, so later lookups can
	 * assume they exist.
	 */
	public static void allClear() {
		NPC.clearHideNPCs();
		npcList = null;
		otherModels.clear();
		WorldPanel.myMoveVector.removeAllElements();
		if (monsterGroupList == null) {
			monsterGroupList = new Hashtable();
		}
		if (monsterList == null) {
			monsterList = new Hashtable();
		}
		monsterGroupList.clear();
		monsterList.clear();
	}

	/**
	 * A model with the local player's id is refused, so the player is never held twice. A model
	 * with an existing id replaces the earlier one.
	 */
	public static void addModel(Model p) {
		if (otherModels == null || p == null) {
			return;
		}
		if (myPlayer != null && p.getId() == myPlayer.getId()) {
			return;
		}
		otherModels.put(new Integer(p.getId()), p);
	}

	/**
	 * Answers the local player's id with myPlayer, so callers need not tell the two apart.
	 */
	public static Model getModel(int id) {
		if (myPlayer != null && id == myPlayer.getId()) {
			return myPlayer;
		}
		if (otherModels == null) {
			return null;
		}
		return (Model) otherModels.get(new Integer(id));
	}

	public static void removeModel(int id) {
		if (otherModels == null) {
			return;
		}
		otherModels.remove(new Integer(id));
	}

	/**逻辑刷怪 等 排除Player */
	public static void logicOtherModels() {
		// Advances every other model by one logic step. The local player is not in otherModels, so
		// it is not advanced here.
		if(otherModels == null) return;
		Enumeration _en = otherModels.elements();
		Model m;
		while (_en.hasMoreElements()) {
			m = (Model) _en.nextElement();
			if(m != null) m.logicPlayer();
		}
	}

	/** 大地图上 所有存在的NPC */

	public static void checkNPCRelaMissions(boolean isWait) {
		// Same check without resetting each NPC's visibility data.
		checkNPCRelaMissions(false, isWait);
	}

	/** 大地图上 所有NPC与我身上的任务做检查 显示/隐藏  */

	public static void checkNPCRelaMissions(boolean isReset, boolean isWait) {
		// Recomputes each NPC's mission visibility and hidden players. With isReset it first
		// resets visibility data, then also handles monsters near the player and drops the map's
		// arrow guides. The map sprite request runs only when an NPC list exists.
		NPC.clearHideNPCs();
		if (npcList != null) {
			int length = npcList.length;
			for (int i = 0; i < length; i++) {
				NPC npc = npcList[i];
				if (npc != null) {
					if (isReset) {
						npc.resetVisibleData();
					}
					npc.checkRelaMissionVisible();
					npc.checkSetHidePlayer();
				}
			}
			if (isReset) {
				hideMonsterNearMyPlayer();
				if (gameMap != null) {
					gameMap.arrowGuideList = null;
				}
			}
			FragmentData.doMapSpriteRequest(isWait, false);
		}

	}

	/**
	 * Skipped while a UI is open or during escort. It returns true once a monster NPC has started
	 * a battle, and stops at that first battle.
	 */
	public static boolean logicNPCs() {
		boolean result = false;
		if (npcList != null && myPlayer != null && !UIHandler.hasUI() && !GameCanvas.isEscortStatus()) {
			boolean isMember = myPlayer.isMember();
			boolean isShopModel = myPlayer.isShopMode();
			int length = npcList.length;
			for (int i = 0; i < length; i++) {
				NPC npc = npcList[i];
				if (npc != null) {
					npc.logic();
					if (npc.isVisible() && npc.isEnable()) {
						// Monster NPCs (type 1) start their battle when the player, not in a team
						// as a member and not stalling, is within 24 pixels by Manhattan distance
						// and toBattle accepts. For example, player (100, 100) and NPC (110, 112)
						// give 10 + 12 = 22, so the battle starts.
						if (npc.npcType == 1) {
							int battleID = npc.battleID[0];
							int distance = Math.abs(myPlayer.getPx() - npc.getPx()) 
							+ Math.abs(myPlayer.getPy() - npc.getPy());
							if (battleID > 0 && !isMember && !isShopModel && distance <= 24 
									&& toBattle(battleID, true)) {
								if (npc.isGuide()) {
									npc.clearGuide();
									// 16384 is IS_GUIDE_BATTLE_DOING. It is set only while the
									// guide is not switched off.
									if(!GameStore.isGuideSetting(2)) 
										setLoginSetting(true, 16384);
								}
								npc.hide(true);
								result = true;
								break;
							}
						} else if (npc.welcomeFrame != null) {
							int distance = Math.abs(myPlayer.getPx() - npc.getPx())+ Math.abs(myPlayer.getPy() - npc.getPy());
							// Within 48 pixels the welcome frame is re-armed for 40 draws. Tab bit
							// 8 makes this happen once per approach. Leaving the range sets the
							// bit again and stops the frame.
							if (distance <= 48) {
								if (npc.isTabStatus(8)) {
									npc.setTabStatus(false, 8);
									npc.welcomeFrame.setDrawCount(40);
								}
							} else {
								npc.welcomeFrame.setDrawCount(-1);
								npc.setTabStatus(true, 8);
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Calls hide(false) on monster NPCs whose spawn cell is within 2 cells of the player by
	 * Manhattan distance. For example, player (5, 5) and spawn (6, 6) give a distance of 2, so
	 * that NPC is included.
	 */
	public static void hideMonsterNearMyPlayer() {
		if (npcList == null || myPlayer == null) {
			return;
		}
		int gx = myPlayer.getGx();
		int gy = myPlayer.getGy();
		for (int i = 0; i < npcList.length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.npcType == 1) {
				int disX = Math.abs(gx - npc.sourceGx);
				int disY = Math.abs(gy - npc.sourceGy);
				if ((disX + disY) <= 2) {
					npc.hide(false);
				}
			}
		}
	}

	public final static void doJumpRebornMap() {
		// Map id -1 asks the server for the rebirth map. The zero coordinates are sent unchanged.
		doJumpMap(-1, 0, 0);
	}

	public final static void doJumpMap(int mapID, int gx, int gy) {
		doJumpMap(mapID, gx, gy, false);
	}

	/**
	 * Stalling blocks the jump. Jumping to the current map only moves the player, and only when
	 * the player is not a team member. A real jump marks the guide finished, queues the jump
	 * message and moves to stage 12. The coordinates are cast to byte for the message.
	 */
	public final static void doJumpMap(int mapID, int gx, int gy, boolean isMini) {
		if (myPlayer == null) {
			return;
		}

		if (myPlayer.isShopMode()) {
			UIHandler.alertMessage("摆摊中不能跳图");
			return;
		}

		if (getCurMapID() == mapID) {
			if (!myPlayer.isMember()) {
				myPlayer.setPosition(gx, gy);
			}
			return;
		}
		
		if(!GameStore.isGuideSetting(2)){
			GameStore.setGuideSetting(true, 2);
			GameStore.saveSystem();
		}

		MsgHandler.jumpMapMsg = MsgHandler.createJumpMapMessage(mapID, (byte) gx, (byte) gy, 64);
		GameWorld.changeStage(12);
	}

	/**
	 * A null list becomes an empty array. Setting a list clears the hidden-NPC records and any
	 * running guide.
	 */
	public static void setNPCList(NPC[] _npcList) {
		NPC.clearHideNPCs();
		cleanGuide();
		if (_npcList == null) {
			npcList = new NPC[0];
		} else {
			npcList = _npcList;
			NPC.initNPCListData(_npcList);
		}
	}

	public static NPC[] getNPCList() {
		return npcList;
	}

	/**
	 * Returns the first NPC with the id. With isCheckVisible, hidden NPCs are skipped.
	 */
	public static NPC getNpcByID(int _id, boolean isCheckVisible) {
		if (npcList == null) {
			return null;
		}
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && (!isCheckVisible || npc.isVisible())) {
				if (npc.getId() == _id) {
					return npc;
				}
			}
		}
		return null;
	}

	public static NPC getNpcByID(int _id) {
		return getNpcByID(_id, false);
	}

	/**
	 * Jump NPCs (type 8) match any cell inside their jump area. Other NPCs match only their own
	 * cell.
	 */
	public static NPC getNPC(int gx, int gy) {
		if (npcList == null) {
			return null;
		}
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.isVisible()) {
				if (npc.npcType == 8) {
					if (npc.isInJumpMapArea(gx, gy)) {
						return npc;
					}
				} else if (gx == npc.getGx() && gy == npc.getGy()) {
					return npc;
				}
			}
		}

		return null;

	}

	/**
	 * Finds the visible NPC under a screen point, skipping types 1 and 4. Its box is the sprite
	 * size, the default NPC image size when tab bit 65536 is set, or 24 by 24, capped at 48 by
	 * 100. The box is centred on px + 12 with its bottom at py + 24. For example, an NPC at (240,
	 * 120) with a 60 by 120 sprite gets a 48 by 100 box at x = 228, y = 44. When a sprite or the
	 * default image is used, the box is also passed to GameView.
	 */
	public static NPC getPointCheckNPC(int px, int py) {
		if (npcList == null) {
			return null;
		}
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.isVisible()) {
				if (npc.npcType == 1 || npc.npcType == 4) {
					continue;
				}

				int width = 24;
				int height = 24;
				GameSprite s = npc.getPlayerSprite();
				if (s != null) {
					width = s.getWidth();
					height = s.getHeight();
				} else if (npc.isTabStatus(65536)) {
					Image img = GameView.defaultNpcImg;
					if (img != null) {
						width = img.getWidth();
						height = img.getHeight();
					}
				}
				if (width > 48) {
					width = 48;
				}
				if (height > 100) {
					height = 100;
				}
				int centerX = npc.getPx() + 12;
				int centerY = npc.getPy() + 24;
				int x = centerX - width / 2;
				int y = centerY - height;
				if (npc.npcType == 8) {
					// Jump NPCs are tested by cell, dividing the point by the 24-pixel cell size.
					if (npc.isInJumpMapArea(px/24, py/24)) {
						return npc;
					}
				} else if (Tool.rectIn(x, y, width, height, px, py)) {
					if (s == null && !npc.isTabStatus(65536)) {
						return npc;
					} else {
						GameView.setPointerNPC(x, y, width, height);
						return npc;
					}
				}
			}
		}

		return null;
	}

	/** 为带引导标记的NPC生成箭头引导 */
	public static void guideToNPC() {
		// Uses the first guide-flagged NPC that is not a monster, and draws a map arrow from the
		// player's cell to that NPC's cell.
		if (npcList == null) {
			return;
		}
		NPC guidNPC = null;
		int length = npcList.length;
		for (int i = 0; i < length; i++) {
			NPC npc = npcList[i];
			if (npc != null && npc.isGuide() && npc.npcType != 1) {
				guidNPC = npc;
				break;
			}
		}
		if (guidNPC == null || gameMap == null || myPlayer == null) {
			return;
		}
		gameMap.makeArrowGuide(myPlayer, myPlayer.getGx(), myPlayer.getGy(), guidNPC.getGx(),
				guidNPC.getGy(),4);
	}

	/**
	 * Both id and level must match. A skill with the right id at another level is not returned.
	 */
	public static Skill getSkillById(Vector skillList, int id, int level) {
		if (skillList == null) {
			return null;
		}
		for (int i = 0; i < skillList.size(); i++) {
			Skill skill = (Skill) skillList.elementAt(i);
			if (skill != null && skill.id == id) {
				if (skill.level == level) {
					return skill;
				}
			}
		}
		return null;
	}

	/** 按第二列的ID把AI配置行分组 */
	public static Hashtable createMonsterAIHash(Vector xlsDataList) {
		// Groups rows by the integer in their second column and keeps each group in input order.
		// For example, rows with ids 3, 3 and 7 give {3: [first, second], 7: [third]}. Null or
		// empty rows are skipped.
		Hashtable hashtable = new Hashtable();
		if (xlsDataList != null) {
			for (int i = 0; i < xlsDataList.size(); i++) {
				String[] xlsData = (String[]) xlsDataList.elementAt(i);
				if (xlsData == null || xlsData.length <= 0) {
					continue;
				}
				int id = Tool.parseInt(xlsData[1]);
				Integer key = new Integer(id);
				Vector aiVector = (Vector) hashtable.get(key);
				if (aiVector == null) {
					aiVector = new Vector();
					hashtable.put(key, aiVector);
				}

				aiVector.addElement(xlsData);
			}
		}

		return hashtable;
	}

	/**
	 * Builds a local battle from a cached monster group. An unknown group adds a chat message and
	 * returns null, which toBattle treats as a reason to ask the server instead.
	 */
	public static Battle getBattleByGroupID(int groundID) {
		MonsterGroup group = GameWorld.getMonsterGroup(groundID);
		if (group == null) {
			ChatMsg.addChatSystemMsg(Utilities.manageString("找不到本地怪物组%U", String.valueOf(groundID)));
			return null;
		}

		Player[] playerList = MonsterGroup.getLocalBattlePlayerList(GameWorld.myPlayer, group);

		GameWorld.battleSend = Tool.nextSeed(battleSend);
		Battle battle = Battle.createLocalBattle(battleSend, playerList , group);
		return battle;
	}

	public static void toBattle(int groudID) {
		toBattle(groudID, false);
	}

	/**
	 * With isCheckTime, calls made within 5 seconds of the last start are refused. The battle is
	 * run on the server when the player leads a team with player members, the id is a network
	 * battle id, the player is escorting, or no local battle can be built. Otherwise it runs
	 * locally.
	 */
	public static boolean toBattle(int groudID, boolean isCheckTime) {
		if (isCheckTime && System.currentTimeMillis() < nextBattleTime) {
			return false;
		}

		boolean isRemoteBattle = false;

		if (GameWorld.myPlayer.isLeader() && GameWorld.myPlayer.isHasPlayerMember()) {
			isRemoteBattle = true;
		}

		if (Define.isNetBattleID(groudID)) {
			isRemoteBattle = true;
		}

		if (GameCanvas.isEscortStatus()) {
			isRemoteBattle = true;
		}
		Battle battle = null;
		if (!isRemoteBattle) {
			battle = GameWorld.getBattleByGroupID(groudID);
			if (battle == null) {
				isRemoteBattle = true;
			}
		}

		// Sends the player's position before the battle request.
		MsgHandler.syncMoveTo();

		Message msg;
		// A remote battle blocks on the request. A local battle queues a sync message, forces the
		// sync immediately, stores the battle on the canvas and moves to stage 30. In both cases
		// the method sets the next allowed time and returns true.
		if (isRemoteBattle) {
			msg = MsgHandler.createEnterRemoteBattle(groudID);
			MsgHandler.waitForRequest(msg);

		} else {
			msg = MsgHandler.createEnterLocalBattle();
			MsgHandler.addSyncMessage(msg);
			MsgHandler.nextSyncTime = 0;
			MsgHandler.doSoftSync();
			GameCanvas.battle = battle;
			changeStage(30);
		}
		nextBattleTime = System.currentTimeMillis() + 5000;
		return true;
	}

	public static void doBattleSeeInter(int targetID) {
		Message msg = MsgHandler.createFightSeeInterMsg(targetID);
		MsgHandler.waitForRequest(msg);
	}

	/**
	 * Traces the breadth-first search result back from the end cell. At each step it looks for a
	 * neighbour whose searchStep is one lower, checking left, right, up and down in that order,
	 * and inserts a direction code at the front, so the list runs from start to end. The code
	 * records where the earlier cell lies: 1 left, 0 right, 3 above, 2 below. For example, from
	 * (2, 2) to (4, 2) the end cell has step 2, and tracing finds (3, 2) then (2, 2) on the left,
	 * giving [1, 1].
	 */
	private static void findPath(int gx, int gy, int endGX, int endGY, byte step, Vector moveVector) {
		int x = endGX;
		int y = endGY;
		while (step > 0) {
			step--;
			int leftX = x - 1;
			int rightX = x + 1;
			int upY = y - 1;
			int downY = y + 1;

			// 左
			if (leftX >= 0) {
				if (gameMap.searchStep[y][leftX] == step) {
					x = leftX;
					moveVector.insertElementAt(new Byte((byte) 1), 0);
					continue;
				}
			}
			// 右
			if (rightX < gameMap.mapColumns) {
				if (gameMap.searchStep[y][rightX] == step) {
					x = rightX;
					moveVector.insertElementAt(new Byte((byte) 0), 0);
					continue;
				}
			}
			// 上
			if (upY >= 0) {
				if (gameMap.searchStep[upY][x] == step) {
					y = upY;
					moveVector.insertElementAt(new Byte((byte) 3), 0);
					continue;
				}
			}
			// 下
			if (downY < gameMap.mapRows) {
				if (gameMap.searchStep[downY][x] == step) {
					y = downY;
					moveVector.insertElementAt(new Byte((byte) 2), 0);
					continue;
				}
			}
		}
	}

	/**
	 * A cell can be crossed when the map reports it passable. The end point and the NPC flag do
	 * not affect the result.
	 */
	private static boolean canSearchCross(int dgx, int dgy, int endX, int endY, boolean isCheckNpc) {
		// 可行走

		if (gameMap.isCanPass(dgx, dgy)) {
			return true;
		}

		return false;
	}


     // 寻路队列头
     // 寻路队列尾
     // 当前地图
     // 场景中的其他模型

    /**
     * 从起点到终点寻找路径，找不到时返回空列表
     *
     * @param startX 起点格子坐标X
     * @param startY 起点格子坐标Y
     * @param endX   终点格子坐标X
     * @param endY   终点格子坐标Y
     */
    public static Vector searchPath(int startX, int startY, int endX, int endY,
                                     boolean isCheckNpc) {
        // Breadth-first search over map cells. Cells are explored left, down, right, up, and each
        // discovered cell is marked with its step count in gameMap.searchStep (-1 means unvisited)
        // and appended to the nextSearchPos queue. When the end cell is discovered, findPath
        // rebuilds the route. The result is empty when there is no map, the start is off the map,
        // or the end is never reached. It is also empty when start equals end, because only newly
        // discovered cells are compared with the end.
        Vector moveVector = new Vector();

        if (null == GameWorld.gameMap) {
            return moveVector;
        }

        if (startX < 0
                || startY < 0
                || startX >= GameWorld.gameMap.mapColumns
                || startY >= GameWorld.gameMap
                .mapRows) {
            return moveVector;
        }

        // Resets searchStep so every cell starts unvisited, then seeds the queue with the start
        // cell at step 0.
        gameMap.clearSearchTable();
        int nextX = 0, nextY = 0, x = 0, y = 0;
        tail = 0;
        head = 0;
        byte step = 0;
        gameMap.searchStep[startY][startX] = step;
        gameMap.nextSearchPosX[head] = (byte) startX;
        gameMap.nextSearchPosY[head++] = (byte) startY;
        while (true) {
            if (head <= tail) {
                break;
            } else {
                // Reading at tail and writing at head makes the arrays a queue, so cells are
                // expanded in order of distance. For example, from (0, 0) to a passable (1, 0),
                // the right neighbour is found at step 1 and the returned path is [1].
                nextX = gameMap.nextSearchPosX[tail];
                nextY = gameMap.nextSearchPosY[tail++];

                step = (byte) (gameMap.searchStep[nextY][nextX] + 1);
                x = nextX - 1;
                y = nextY;

                // left
                if (x >= 0) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) { // 未搜索过的格子为-1
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            // 标记已经能到达这里了
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) { // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }
                // down
                x = nextX;
                y = nextY + 1;

                if (y < gameMap.mapRows) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) {
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) { // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }
                // right
                x = nextX + 1;
                y = nextY;
                if (x < gameMap.mapColumns) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) {
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) { // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }

                // up

                x = nextX;
                y = nextY - 1;

                if (y >= 0) {
                    if (canSearchCross(x, y, endX, endY, isCheckNpc)) {
                        if (-1 == gameMap.searchStep[y][x]) {
                            gameMap.nextSearchPosX[head] = (byte) x;
                            gameMap.nextSearchPosY[head++] = (byte) y;
                            gameMap.searchStep[y][x] = step;

                            if (x == endX && y == endY) {
                                // find
                                // it.
                                findPath(startX, startY, endX, endY, gameMap.searchStep[endY][endX], moveVector);
                                return moveVector;
                            }
                        }
                    }
                }
            }
        }

        return moveVector;
    }

    public static String[] getItemNameInfo(
            Vector itemList, boolean isEquip) {

        // Builds one menu label per entry. A null entry at index 1 reads "宝石替换", and any other
        // null uses text 4. doWorldAttachChangeGemMenu inserts a null at index 0 to get that back
        // entry. Equipment shows its level requirement, and other items show their quantity.
        String[] itemInfo = new String[itemList.size()];
        for (int i = 0; i < itemInfo.length; i++) {
            Item item = (Item) itemList.elementAt(i);
            if (item == null) {
                if (i == 1) {
                    itemInfo[i] = "宝石替换";
                } else {
                    itemInfo[i] = GameText.getText(4);
                }
            } else {
                if (isEquip) {
                    itemInfo[i] = item.name + "("
                            + Utilities.manageString(GameText
                            .getText(177),
                            String.valueOf(item.reqLv)) + ")";
                    // 装备则显示使用等级
                } else {
                    itemInfo[i] = item.name
                            + GameText.getText(64) + item.quantity;
                }
            }
        }
        return itemInfo;
    }

    /**
     * 通过装备位置取得可装备的物品列表
     */
    public static Vector getCanEquipListByPos(byte equipPos) {
        // Returns null without a player or bag. Otherwise it returns a vector, possibly empty, of
        // unlocked bag items in slots 30 to bagEnd, the same range doQuickEquipPet scans, whose
        // type fits the position and whose requirements the player meets. Weapon positions keep
        // only the types that pass isSameWeaponType.
        Vector equitItem = null;
        if (null == myPlayer) {
            return null;
        }
        PlayerBag pBag = myPlayer.bag;
        if (pBag == null) {
            return null;
        }

        // 获取装备位置可对应的装备类型
        Vector allType = PlayerBag.getTypeByEquipPos(equipPos);

        if (allType != null && allType.size() > 0) {
            //如果是武器，则需要按主手/副手的类型筛选，其它装备直接使用全部类型
            Vector typeList = new Vector();
            if (PlayerBag.isValidWeaponPos(equipPos)) {
                Byte b;
                for (int i = 0; i < allType.size(); i++) {
                    b = (Byte) allType.elementAt(i);
                    if (b != null) {
                        if (pBag.isSameWeaponType(b.byteValue()) >= 0) {

                            typeList.addElement(b);
                        }
                    }

                }
            } else {
                typeList = allType;
            }
            equitItem = new Vector();
            for (int i = 30; i <= pBag.bagEnd; i++) {
                Item item = pBag.store[i];
                if (item != null && !item.isNotOperate()) {
                    for (int j = 0; j < typeList.size(); j++) {
                        Byte itemtype = (Byte) typeList.elementAt(j);
                        if (item.type == itemtype.byteValue()
                                && Item.isValidEquipRequire(myPlayer, item, null)) {

                            equitItem.addElement(item);
                        }
                    }
                }
            }

        }
        return equitItem;
    }

    /**
     * 解散队伍，区分是自己还是别的队伍解散
     *
     * @param leaderID 队长ID
     */
    public static final void dismissTeam(int leaderID) {
        // Clears team membership on every other model led by leaderID. A two-person-house model is
        // redrawn only when its sprite name id is 790. The local player is handled afterwards when
        // it belongs to the same team.
        if (otherModels == null || myPlayer == null) {
            return;
        }
        Model model;
        Enumeration en = otherModels.elements();
        while (en.hasMoreElements()) {
            model = (Model) en.nextElement();
            if (model != null && model.getLeaderID() == leaderID) {
                model.clearMember();
                // 双人房屋需要刷新形象
                if (model.isTwoPeopleHouse()) {
                    if (model.getPlayerSprite() != null) {
                        if (model.getPlayerSprite().getnameID() == 790) {
                            model.refreshWorldSprite();
                        }
                    }

                }
            }
        }

        if (leaderID == myPlayer.getLeaderID()) {
            // 如果解散的是自己需要更新头像
            myPlayer.clearMember();

            // 双人房屋需要刷新形象
            if (myPlayer.isTwoPeopleHouse()) {
                myPlayer.refreshWorldSprite();
            }

            UIHandler.updateWorldIconPoint();

        }
    }

    /**
     * 装备物品
     *
     * @param item 要装备的物品
     */
    public static boolean doEquipAction(Player player, Item item) {
        // Equips to the slot chosen by the bag, with no pet or UI to update.
        return doEquipAction(player, item, -1, null, null);
    }

    public static boolean doEquipAction(Player player, Item item, int newSlotPos) {
        return doEquipAction(player, item, newSlotPos, null, null);
    }

    //更新角色装备
    public static boolean doEquipAction(Player player, Item item, int newSlotPos, MyPet myPet, UIHandler ui) {
        // The request kind depends on the item. Plain items (0) are sent without waiting. Pets
        // (2), items with a set or extra skill (9), and timed or VIP items (20) wait for the
        // server, and the reply's first byte then chooses how to read the rest. The local equip
        // runs only after that, and a failure there shows an alert and returns false.
        boolean equit = false;
        if (player == null) {
            return false;
        }
        PlayerBag pBag = player.bag;
        if (pBag == null) {
            return false;
        }
        if (item == null) {
            return false;
        }
        boolean iseqpet = false;
        StringBuffer sb = new StringBuffer();
        if (Item.isValidEquipRequire(player, item, sb)) {

            byte opType = 0;
            if (item.isPetType()) {
                //宠物需等待服务器返回宠物数据
                opType = 2;
            } else if (item.getItemSetID() != 0 || item.isNeedWaitForSkill()) {
                //有套装效果的，或其他有附属属性加成技能的
                opType = 9;
            } else if (item.isTimeItem() || item.isVipItem()) {
                //限时或VIP物品
                opType = 20;
            }

            Message sendMsg = MsgHandler.createPlayerBagMessage(opType,
                    (byte) 1,
                    item, (byte) newSlotPos);

            if (opType == 0) {
                MsgHandler.addSyncMessage(sendMsg);
            } else {
                if (!MsgHandler.waitForRequest(sendMsg)) {
                    return false;
                }

                Message receiveMsg = MsgHandler.getReceiveMsg();

                if (receiveMsg == null) {
                    return false;
                }

                // 处理对背包物品影响
                opType = receiveMsg.getByte();
                switch (opType) {
                    case 9:
                        player.fromItemSetData(receiveMsg);//套装

                        player.fromSkillData(receiveMsg);//技能
                        break;
                    case 2:
                        MyPet pet = (MyPet) player.getPet();
                        // The pet item's level requirement is set to the pet's current level
                        // before the pet data is replaced.
                        Item petitem = player.bag.getItem(1);
                        //更新宠物物品的等级要求为宠物当前等级
                        if (pet != null && petitem != null) {
                            petitem.reqLv = pet.getLevel();
                        }
                        if (myPet != null) {
                            MyPet.fromBytesDetail(receiveMsg, myPet);
                            pet = myPet;
                        } else {
                            pet = MyPet.fromBytesMyPlayer(receiveMsg, player);
                        }
                        if (pet != null) {
                            pet.refreshWorldSprite();
                        }
                        player.setPet(pet);
                        iseqpet = true;
                        break;
                }

            }


            // A given slot is passed to the bag as a one-element array. -1 lets the bag pick the
            // slot.
            int pos = newSlotPos;
            if (pos != -1) {
                pos = player.bag.equipItem(item.slotPos, new byte[]{(byte) newSlotPos});
            } else {
                pos = player.bag.equipItem(item.slotPos);

            }
            if (pos < 0) {
                String s = "无法装备该物品!!!";
                // Type 24 items get an extra hint that a one-handed weapon must be equipped first.
                if (item.type == 24) {
                    s += "\n(请先装备1把单手武器，再装备副手)";
                }
                UIHandler.alertMessage(GameText.getText(15),
                        s, true);
                return false;
            }
            if (opType != 2) {
                player.updateAndRefreshIcon();
            }
            // When the UI shows a pet, its pet item is moved to slot 1 so the panel shows the
            // newly equipped pet.
            if (ui != null && iseqpet) {
                // 更新界面中显示的宠物
                Object obj = ui.getObj();
                if (obj != null && obj instanceof MyPet) {
                    if (myPet.petItem != null) {
                        myPet.petItem.slotPos = 1;
                        ui.setObj(myPet);
                    }
                }
            }
            // Equipment changes can alter HP and MP limits, icons and move speed, so each is
            // refreshed here.
            player.checkHPMP();
            UIHandler.updateWorldPlayerInfoUI();
            UIHandler.updateWorldIconPoint();
            GameWorld.updateMyMoveSpeed();
            equit = true;
        } else {

            UIHandler.alertMessage(sb.toString());
            return false;
        }
        return equit;
    }

    /**
     * 丢弃或放生包包中的物品
     *
     * @param item 只能丢弃未装备的物品
     */
    public static final boolean doDelEquipAction(Player player, Item item) {
        // Only unequipped, non-stall items can be thrown away or released. The confirmation dialog
        // returns 20 when cancelled. The bag slot is emptied only after the server answers.
        if (!SafeLock.doSafeLockVerify()) {
            return false;
        }
        boolean del = false;
        if (item == null) {
            return false;
        } else {
            if (item.isNotOperate()) {
                UIHandler.alertMessage("摊位物品不能丢弃");
                return false;
            } else {
                short equip = item.slotPos;
                if (PlayerBag.isValidEquipPos(equip)) {
                    // 装备操作
                    if (item.isPetType()) {
                        UIHandler.alertMessage("放生宠物",
                                "出战宠物不能放生！");
                    } else {
                        UIHandler.alertMessage("丢弃装备",
                                "已装备物品不能丢弃,请先卸下装备！");
                    }
                    return false;

                }

                int nButtonValue;
                if (item.isPetType()) {
                    nButtonValue = UIHandler.waitForTwiceSureUI(
                            GameText.getText(15),
                            Utilities.manageString("您确定要放生%U吗?",
                                    item.getNameInfo()),
                            3);
                    if (nButtonValue == 20) {
                        return false;
                    }
                } else {
                    nButtonValue = UIHandler.waitForTwiceSureUI(
                            GameText.getText(15),
                            Utilities.manageString("您确定要丢弃%U吗?",
                                    item.getNameInfo()),
                            3);
                    if (nButtonValue == 20) {
                        return false;
                    }
                }
                // With waitType 20 the method always waits for the server's answer.
                byte waitType = 20;
                Message sendMsg = MsgHandler.createPlayerBagMessage(waitType, (byte) 4, item, (short) -1);

                if (waitType == 0) {
                    MsgHandler.addSyncMessage(sendMsg);
                } else if (!MsgHandler.waitForRequest(sendMsg)) {
                    return false;
                }
                player.bag.removeItem(equip);
                player.checkHPMP();
                del = true;
            }
        }
        return del;
    }

    public final static boolean doVIPSellEquipAction(Player player, Item item) {
        // The default sells the whole stack, up to the byte limit applied further down.
        return doVIPSellEquipAction(player, item, item.quantity);
    }

    public final static boolean doVIPSellEquipAction(Player player, Item item, short nCount) {
        if (!SafeLock.doSafeLockVerify()) {
            return false;
        }
        // Checks the safety lock, refuses stall items and equipped items, then asks the player to
        // confirm, where 20 means cancel.
        PlayerBag pb = player.bag;
        if (pb == null || item == null) {
            return false;
        }
        if (item.isNotOperate()) {
            UIHandler.alertMessage("摊位物品不能丢弃");
            return false;
        } else {
            short equip = item.slotPos;
            if (PlayerBag.isValidEquipPos(equip)) {
                // 装备操作
                UIHandler.alertMessage("出售装备",
                        "已装备物品不能出售,请先卸下装备！");
                return false;

            }
            int nButtonValue = UIHandler.waitForTwiceSureUI(
                    GameText.getText(15),
                    Utilities.manageString("您确定要出售%U吗?",
                            item.getNameInfo()),
                    3);
            if (nButtonValue == 20) {
                return false;
            }
            // The count is sent as a byte, so it is capped at 127, and the same capped count is
            // used locally for removal and the price shown; for example, 300 sells 127.
            byte buyCount = (byte) Math.min(nCount, Byte.MAX_VALUE);
            Message sendMsg = MsgHandler.createItemShopSell((short) 3, item.id, item.slotPos, buyCount);

            if (MsgHandler.waitForRequest(sendMsg)) {
                //更新包包中道具的数量或者个数
                pb.removeBagItemByPos(item.slotPos, buyCount);
                // The income shown is the unit price times the count actually sold.
                UIHandler.alertMessage("成功卖出" + item.getNameInfo()
                        + GameText.getText(64) + buyCount + Utilities.manageString("\n获得%U铜币", String.valueOf(item.price * buyCount)));

                player.checkHPMP();
                return true;
            }
        }
        return false;
    }

    /**
     * 卸下装备
     *
     * @param item 要卸下的装备
     */
    public static boolean doUnEquipAction(Player player, Item item) {
        return doUnEquipAction(player, item, null, null);
    }

    public static boolean doUnEquipAction(Player player, Item item, MyPet myPet, UIHandler ui) {
        // Unequipping a pet (3) or an item with a skill (17) waits for the server. Other items are
        // sent without waiting. Either way the bag must then find room, or the method alerts and
        // returns false.
        boolean unequit = false;
        if (player == null) {
            return false;
        }
        PlayerBag pBag = player.bag;
        if (pBag == null) {
            return false;
        }
        if (item == null) {
            return false;
        } else {
            if (item.isNotOperate()) {
                return false;
            }
            short unEquipPos = 0;
            boolean isunpet = false;//是否是宠物卸下装备
            //封包
            byte opType = 0;
            if (item.isPetType()) {
                opType = 3;
            } else if (item.isNeedWaitForSkill()) {
                opType = 17;
            }
            Message sendMsg = MsgHandler.createPlayerBagMessage(opType,
                    (byte) 2,
                    item, (short) -1);

            if (opType == 0) {
                //不用管返回
                MsgHandler.addSyncMessage(sendMsg);
            } else {

                if (!MsgHandler.waitForRequest(sendMsg)) {
                    return false;
                }

                Message receiveMsg = MsgHandler.getReceiveMsg();

                if (receiveMsg == null) {
                    return false;
                }

                // 处理对背包物品影响
                opType = receiveMsg.getByte();
                switch (opType) {
                    case 17:
                        player.fromSkillData(receiveMsg);

                        break;
                    case 3:
                        isunpet = true;
                        //卸下后宠物所在的格子，后面更新界面用到
                        unEquipPos = receiveMsg.getShort();

                        player.setPet(null);
                        //更新宠物物品的等级要求
                        if (myPet != null) {
                            // The released pet item's level requirement becomes the pet's level.
                            item.reqLv = myPet.getLevel();
                        }
                        break;
                }
            }


            if (pBag.unequipItem(item) < 0) {
                String s = "无法卸下该装备，请检查背包空间是否足够!";
                UIHandler.alertMessage(GameText.getText(14),
                        s, true);

                return false;
            }

            if (opType != 3) {
                player.updateAndRefreshIcon();
            }
            if (ui != null && isunpet) {
                // 更新界面中显示的宠物
                Object obj = ui.getObj();
                if (obj != null && obj instanceof MyPet) {
                    myPet.petItem.slotPos = unEquipPos;
                    ui.setObj(myPet);
                }
            }
            player.checkHPMP();
            UIHandler.updateWorldPlayerInfoUI();
            UIHandler.updateWorldIconPoint();
            GameWorld.updateMyMoveSpeed();
            unequit = true;
        }
        return unequit;
    }

    /**
     * 打开鉴定物品的选项窗口
     */
    public static boolean doWorldIdentifyItemSelect(UIHandler parentUiHandler,Player player, Item item) {
        // Opens identify options window 72 with back, traditional identify, and advanced identify
        // when the item supports it. Equipped items and stall items are refused with a message.
        if (!SafeLock.doSafeLockVerify()) {
            return false;
        }
        if (player == null) {
            return false;
        }
        PlayerBag pb = player.bag;
        if (pb == null) {
            return false;
        }
        if (item == null) {
            return false;
        } else {
            if (!item.isIdentifyItem()) {
                return false;
            }
            //提示玩家无法进行操作
            if (item.isEquited()) {
                UIHandler.alertMessage("解除装备后才可进行鉴定!");
                return false;
            }
            if (item.isNotOperate()) {
                //摆摊
                UIHandler.alertMessage("摆摊中的物品不能使用!");
                return false;
            }
            //显示鉴定选项

            UIHandler uiHandler1 = UIHandler.createAreaMessageWin(null, null, null,
                    UIAction.getUIActionInstance(), (byte) 72, parentUiHandler);
            UIObject uiO1 = UIObject.getUIObj(uiHandler1);
            uiO1.setItem(item);
            uiO1.setPlayer(player);
            Vector selv = new Vector();
            selv.addElement(GameText.getText(4));
            selv.addElement("传统鉴定");
            if(item.isUpgradeItem){

                selv.addElement("进阶鉴定");
            }
            UIHandler.updateAreaMessageWindowInfo(uiHandler1,item.getDesc(player),
                    Tool.getStringArrayByVector(selv), item);
            return true;
        }
    }


// This file shows part of the class GameWorld. This part handles identifying items
// and the world-level use of items, with overloads that forward to the full use action.
// Members used here, declared in other parts of the class:
//   public static boolean doWorldUseItemAction(Player player, Item item, boolean isSucessAlert, Item opeItem, MyPet opePet, int itemCount, boolean isUseByOneKey)
  public static boolean doWorldIdentifyItemAction(UIHandler ui, final Player player,
      Item identify_item, UIHandler ui_update, final boolean isHighKey) {
    // Checks the safety lock and the item, then sends either a plain high-key request (12040,
    // whose reply starts with a status byte) or the bag identify request. For the bag request the
    // UI's status flag 524288 selects advanced identify.
    if (!SafeLock.doSafeLockVerify())
      return false;
    if (player == null)
      return false;
    PlayerBag bag = player.bag;
    if (bag == null)
      return false;
    if (identify_item == null)
      return false;

    if (!identify_item.isIdentifyItem())
      return false;
    if (identify_item.isEquited()) {
      UIHandler.alertMessage("解除装备后才可进行鉴定!");
      return false;
    }
    if (identify_item.isNotOperate()) {
      UIHandler.alertMessage("摆摊中的物品不能使用!");
      return false;
    }
    final short slotPos = identify_item.slotPos;

    boolean isIdentifyUpgrade = false;
    if (ui != null)
      isIdentifyUpgrade = ui.isStatusFlag(524288);

    Message req = null;
    if (isHighKey) {
      req = new Message(12040);
    } else {
      req = MsgHandler.createPlayerBagMessage((byte)5, (byte)5, identify_item, (short)-1,
          isIdentifyUpgrade);
    }
    if (req == null)
      return false;

    if (!MsgHandler.waitForRequest(req))
      return false;

    Message msg = MsgHandler.getReceiveMsg();
    if (msg == null)
      return false;

    if (isHighKey) {
      byte code = msg.getByte();
      // A negative status on the high-key path shows the server's text and stops before the common
      // reply is read.
      if (code < 0) {
        UIHandler.alertMessage(msg.getString());
        return false;
      }
    }

    int msgType = msg.getByte();
    String identifyLeftCountString = "";
    String identifyPowerString = "";
    int leftIdentifyNum = 0;
    int leftUpgradeIdentifyNum = 0;
    int leftHighIdentifyNum = 0;
    Item equip_clone = null;
    byte result = 0;
    switch (msgType) {
      // Reply kind 5 carries a result byte and an optional consumed scroll before the result data.
      // Every read below must keep the server's field order.
      case 5:
        result = msg.getByte();
        byte del_item_num = msg.getByte();
        if (del_item_num != 0) {
          short scroll_slotpos = msg.getShort();
          int scroll_baseid = msg.getInt();
          bag.removeBagItemByPos(scroll_slotpos, del_item_num);
        }
        // Remaining scroll counts are taken from the bag after the consumed scroll is removed.
        leftIdentifyNum = bag.getIdentifyScrollNum();
        leftHighIdentifyNum = bag.getHighIdentifyScrollNum();
        leftUpgradeIdentifyNum = bag.getUpgradeIdentifyScrollNum();

        if (isIdentifyUpgrade) {
          identifyLeftCountString =
              Utilities.manageString(
                  "剩余进阶鉴定卷轴/cFFFF00%U个/p\n",
                  String.valueOf(leftUpgradeIdentifyNum));
        } else {
          identifyLeftCountString =
              Utilities.manageString(
                  "剩余普通卷轴/cFFFF00%U个/p\n剩余高级卷轴/cFFFF00%U个/p\n",
                  new String[] {
                      String.valueOf(leftIdentifyNum), String.valueOf(leftHighIdentifyNum)});
        }

        // Result 1 sends a whole new item. It is shown with a prompt to replace, and the bag item
        // is not changed by this branch.
        if (result == 1) {
          equip_clone = Item.fromBytes(msg);
          identifyPowerString =
              Utilities.manageString(
                  "%U/cFF0000确认要替换属性吗？/p(继续鉴定不会替换原有属性)",
                  equip_clone.getNameInfo(false) + "\n" + equip_clone.getDesc(player));
          if (isIdentifyUpgrade) {
            boolean isequip_clonepowerchange = msg.getBoolean();
            if (isequip_clonepowerchange)
              Item.oldFromIdentifyUpgradePowerBytes(equip_clone, msg);

            boolean isequipUpgradePowerChange = msg.getBoolean();
            if (isequipUpgradePowerChange)
              Item.fromIdentifyUpgradePowerBytes(identify_item, msg);
          } else {
            boolean ispowerchange = msg.getBoolean();
            if (ispowerchange) {
              Item.fromIdentify1PowerBytes(equip_clone, msg);

              Item.fromIdentify1PowerBytes(identify_item, msg);
            }
          }
        } else if (result == 2) {
          // The slot and rate are read only to move the reader past them.
          short diff_slot = msg.getShort();
          int success_rate = msg.getInt();
          // Result 2 starts from a clone of the bag item, applies the changed power data to both,
          // builds a comparison, then passes the clone's power data to the bag item.
          equip_clone = identify_item.clone();

          byte equip_type = 1;
          if (isIdentifyUpgrade) {
            equip_type = 3;
            identify_item.setVarItemDataTo(equip_clone);

            boolean iscomparepowerchange = msg.getBoolean();
            if (iscomparepowerchange)
              Item.oldFromIdentifyUpgradePowerBytes(equip_clone, msg);

            boolean isequipPowerchange = msg.getBoolean();
            if (isequipPowerchange)
              Item.newFromIdentify2PowerBytes2(identify_item, msg);
          } else {
            boolean ishasaddpw = msg.getBoolean();
            Item.fromIdentify2PowerBytes1(equip_clone, msg, ishasaddpw);
            identify_item.setVarItemDataTo(equip_clone);

            boolean isequipPowerchange = msg.getBoolean();
            if (isequipPowerchange) {
              Item.fromIdentify2PowerBytes2(identify_item, msg);

              equip_clone.powerValue3 = identify_item.powerValue3;
              equip_clone.powerValue3add = identify_item.powerValue3add;
            }
          }

          identifyPowerString =
              PowerString.makeColorString("鉴定结果", 65280) + "\n" +
                  Item.getEquipCompareDesc(equip_clone, identify_item, equip_type);
          equip_clone.setItemPowerDataTo(identify_item);
        } else {
          // Any other result builds the same comparison but leaves the replacement to the player,
          // so it ends with the replace prompt.
          short diff_slot = msg.getShort();
          int success_rate = msg.getInt();
          equip_clone = identify_item.clone();

          byte equip_type = 1;
          if (isIdentifyUpgrade) {
            equip_type = 3;
            identify_item.setVarItemDataTo(equip_clone);

            boolean iscomparepowerchange = msg.getBoolean();
            if (iscomparepowerchange) {
              Item.oldFromIdentifyUpgradePowerBytes(identify_item, msg);
            }
            Item.newFromIdentifyUpgradePowerBytes(equip_clone, msg);
          } else {
            boolean ishasaddpw = msg.getBoolean();
            Item.fromIdentify3PowerBytes1(equip_clone, msg, ishasaddpw);
            identify_item.setVarItemDataTo(equip_clone);

            if (ishasaddpw) {
              Item.fromIdentify3PowerBytes2(identify_item, msg);

              equip_clone.powerValue3 = identify_item.powerValue3;
              equip_clone.powerValue3add = identify_item.powerValue3add;
            }
          }

          identifyPowerString =
              Utilities.manageString(
                  "%U/cFF0000确认要替换属性吗？/p(继续鉴定不会替换原有属性)",
                  Item.getEquipCompareDesc(equip_clone, identify_item, equip_type));
        }
    }
    // Refreshes the player info and the identify message UI, which receives the clone, the result
    // code and the combined count and power text.
    UIHandler.updateWorldPlayerInfoUI();

    if (ui != null)
      ui.notifyLayerAction(50);
    UIHandler.updateIdentifyMessageUI(
        ui, identify_item, player, ui_update, equip_clone, result, identifyLeftCountString+ identifyPowerString);
    return true;
  }





  /**
   * Uses one item with no target item or pet.
   */
  public static boolean doWorldUseItemAction(final Player player, Item item, boolean isSucessAlert) {
    return doWorldUseItemAction(player, item, isSucessAlert, null, null);
  }

  public static boolean doWorldUseItemAction(final Player player, Item item, boolean isSucessAlert, Item useScrollItem,
      MyPet pet) {
    // Single use, not from the one-key path.
    return doWorldUseItemAction(player, item, isSucessAlert, useScrollItem, pet, 1, false);
  }

    public static boolean doWorldUseItemAction(Player player, Item item, boolean isSucessAlert,
	    Item opeItem, MyPet opePet, int itemCount, boolean isUseByOneKey) {
	// Healing items are allowed without the safety lock. The item must still be in the bag at its
	// slot, and both its requirements and world use must be allowed. Rename items are routed to
	// doModifyActorName.
	if (player == null) {
	    return false;
	} else if (!SafeLock.isAbleToAddHPMP(item) && !SafeLock.doSafeLockVerify()) {
	    return false;
	}
	PlayerBag bag = player.bag;
	if (bag == null) {
	    return false;
	}
	if (item == null) {
	    return false;
	} else if (item.isNotOperate()) {
	    UIHandler.alertMessage("摆摊中的物品不能使用!");
	    return false;
	}
	short itemPos = item.slotPos;
	Item useItem = bag.getBagItemBySlotPos(itemPos);
	if (useItem == null) {
	    return false;
	}
	StringBuffer sb = new StringBuffer();
	if (!Item.isValidEquipRequire(player, useItem, sb)) {
	    UIHandler.alertMessage(GameText.getText(14), sb.toString(), false);
	    return false;
	}
	StringBuffer sb1 = new StringBuffer();
	if (!useItem.isCanUse(1)) {
	    UIHandler.alertMessage(GameText.getText(14), "不能在世界中使用！", false);
	    return false;
	}
	if (item.isChangeNameItem()) {
	    return doModifyActorName(false, itemPos);
	}
	// Changing job requires a confirmation (10 means yes) and typing ok in doChangeJobCheck.
	if(Define.isChangeJobItem(item.id)){//转职道具
	    
	    int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15),
			Utilities.manageString("您即将转职为:%U\n敬告：\n" +
				"1.转职后角色将会自动洗点，自动洗点不会消耗任何金钱。\n" +
				"2.转职后将会删除所有角色技能，所有技能的sp点会全部返还，但学习技能已消耗的金钱包括黄金、金叶、铜币均不返还。\n" +
				"3.角色背包、仓库及所有装备物品不会发生变更。",
					PowerString.makeColorString(item.name, 0xff0000)),3);
	    if (askResult != 10) {
		return false;
	    } else {
		if(!doChangeJobCheck()){
		    UIHandler.alertMessage("输入不正确。");
		    return false;
		}
	    }
	}
	// The first matching item kind chooses the request type. Type 0 items are sent without waiting
	// for an answer. The last group waits because of the stage, escort, timed or VIP state, or sky
	// arena.
	byte waitType = 0;
	if(Define.isChangeJobItem(item.id)){
	    waitType = 18;
	} else if (item.isPetEgg()) {
	    waitType = 1;
	} else if (item.isChestItem()) {
	    waitType = 4;
	} else if (item.isCountryBook()) {
	    waitType = 8;		
	} else if (item.isOpenStoreItem()) {
	    waitType = 10;
	} else if (item.isPetAddSkill()) {
	    waitType = 19;
	} else if (item.isPetAgeItem()) {
	    waitType = 14;
	} else if (item.isPetResetItem()) {
	    waitType = 13;
	} else if (item.isPetExpItem()) {
	    waitType = 12;
	} else if (item.isPlayerExpItem()) {
	    waitType = 11;
	} else if (item.isRepairItem()) {
	    waitType = 15;
	} else if (item.isTitleItem()) {
	    waitType = 16;
	} else if (item.isChangeSexItem()) {
	    waitType = 21;
	} else if (item.isCpPointAddItem()) {
	    waitType = 22;
	} else if (item.isSpPointAddItem()) {
	    waitType = 23;
	} else if (item.isProsperityDegreePointAddItem()) {
	    waitType = 24;
	} else if (item.isSkillPlayerItem()) {
	    waitType = 25;
	} else if (item.isSkillPetItem()) {
	    waitType = 26;
	} else if (GameCanvas.gStage == 53 || GameCanvas.gStage == 51
		|| GameCanvas.gStage == 62|| GameCanvas.isEscortStatus()
	    || item.isTimeItem() || item.isVipItem() || GameCanvas.isSkyArenaStatus()) {
	    waitType = 20;
	}
	short usePos = -1;
	if (opeItem != null) {
	    usePos = opeItem.slotPos;
	}
	// Pet items without a target default to the equipped pet in bag slot 1, and fail when no pet
	// is equipped.
	if (item.isPetCanUseItem() && usePos == -1) {
	    opeItem = player.bag.getItem(1);
	    opePet = (MyPet) player.getPet();
	    if (opeItem == null || opePet == null) {
		UIHandler.alertMessage("你还没有选择出战的宠物!");
		return false;
	    }
	    usePos = opeItem.slotPos;
	}
	//==================针对宠物洗点
	if (opePet!=null && opePet.getLevel() > 1
	    && item.isPetResetItem()) {
	    int askResult = UIHandler.waitForTwiceSureUI("道具提示", Utilities.manageString("您的宠物等级为%U级,该道具会使您的/cff0000宠物变为1级/p,您确定要使用该道具吗?",
		   opePet.getLevel()+""), 3);
	    if (askResult == 20) {
		return false;
	    }
	}
	//==================针对角色改变性别
	if(item.isChangeSexItem()){
	    int askResult = UIHandler.waitForTwiceSureUI("道具提示", "你确定要改变性别？", 3);
	    if (askResult == 20) {
		return false;
	    }
	}
	//=================玩家是否确定使用道具
	if (item.isChangeSexItem()||item.isCpPointAddItem()||item.isSpPointAddItem()
			||item.isProsperityDegreePointAddItem()||item.isSkillPlayerItem()||item.isSkillPetItem()) {
		    int askResult = UIHandler.waitForTwiceSureUI("道具提示", Utilities.manageString("你确定要使用%U吗？", PowerString.makeColorString(item.name, 0xffffff)), 3);
		    if (askResult == 20) {
				return false;
		    }
	    }
	
	int tempInt = 0;
	String tempStr = "";
	
	

	Message sendMsg;
	// The one-key path sends sub-operation 8 with a count. A normal use sends sub-operation 3.
	if (isUseByOneKey) {
	    sendMsg = MsgHandler.createPlayerBagMessage(waitType, (byte) 8, item, usePos, false, itemCount);
	} else {
	    sendMsg = MsgHandler.createPlayerBagMessage(waitType, (byte) 3, item, usePos);
	}
	// For items that need no answer, the item is removed locally right after sending. A removal
	// result other than 1 fails.
	if(waitType == 0) {//无需等待回应的道具
	    MsgHandler.addSyncMessage(sendMsg);
	    int result = bag.removeBagItemByPos(itemPos, itemCount);
	    if(result != 1) {
		return false;
	    }
	}else {
	    if (!MsgHandler.waitForRequest(sendMsg)) {
		return false;
	    }
	    Message receiveMsg = MsgHandler.getReceiveMsg();
	    if (receiveMsg == null) {
		return false;
	    }
	    // Items that need an answer are removed only after the reply arrives, and the reply is
	    // read only when that removal succeeds.
	    int result = bag.removeBagItemByPos(itemPos, itemCount);
	    if(result != 1) {
		return false;
	    }
	    // The reply's first byte decides how the rest is read. Eggs and chests can consume another
	    // item and then add rewards, and an egg is followed by an automatic pet equip.
	    waitType = receiveMsg.getByte();
	    switch (waitType) {
		    case 1: // 宠物蛋
		    case 4: { // 宝箱
			byte deleteNum = receiveMsg.getByte();//删除物品
			if (deleteNum != 0) {
			    short soltPos = receiveMsg.getShort();
			    receiveMsg.getInt();
			    bag.removeBagItemByPos(soltPos, deleteNum);
			}
			MsgHandler.processAddItemMsg(receiveMsg, 2);
			sb1.append(receiveMsg.getMsgInfo()); //提示消息
			if (waitType == 1) {
			    doQuickEquipPet(player);
			}
		    } break;
			case 10:
			    player.numStroe = receiveMsg.getByte();
		    break;
		    case 11:{
			MsgHandler.processUpLevelMsg(receiveMsg, player, sb1);
		    } break;
		    case 12:{
			MsgHandler.parsePetReward(receiveMsg, opePet, sb1);
			Item.fromBytes(opeItem, receiveMsg);
		    } break;
		    case 13:
			// Records the pet's growth and comprehension before and after the reset. For item
			// 40004 it reopens the reset menu with the remaining count.
			String stroldgrow = dogetResetItemInfo(opePet.grow);
			String stroldcompre = dogetResetItemInfo(opePet.compre);
			Item.fromBytes(opeItem, receiveMsg);//更新mypet物品信息
			MyPet.fromBytesDetail(receiveMsg, opePet);
			String strnewgrow = dogetResetItemInfo(opePet.grow);
			String strnewcompre = dogetResetItemInfo(opePet.compre);
			
			int petResetitemNum = bag.getItemNumByID(40004);						
			
			String strInfo = Utilities.manageString("剩余宠物洗髓石%U"+"个", String.valueOf(petResetitemNum)) + "\n";
			strInfo += Utilities.manageString("成长率: %U", stroldgrow + " --> " + strnewgrow) + "\n";
			strInfo += Utilities.manageString("领悟率: %U", stroldcompre + " --> " + strnewcompre) + "\n";
			
			if(item.id == 40004){
			    doPetUseResetItemMenu(player, opePet, opeItem,strInfo);
			}	
			
			break;
		    case 14:
			if (opePet != null) {
			    // The server sends the remaining lifetime in milliseconds, and it is stored as an
			    // absolute time.
			    opePet.ageTime = receiveMsg.getLong() + System.currentTimeMillis();
			    UIHandler.alertMessage("宠物寿命已恢复！");
			}
			break;
		    case 15:
			// The repair return value is shown later in the repair alert as money saved.
			tempInt = PlayerBag.repairEquip(myPlayer, (short) -1, false);
			break;
		    case 16:
			tempStr = receiveMsg.getString();
			break;
		    case 18:
			//针对转职的具体逻辑
			    MsgHandler.processDataPlayerDetail(receiveMsg,player);
			    player.skillList=(MsgHandler.processDataPlayerSkillMsg(receiveMsg, true));
			    // After a job change the player's details and skills are reloaded, and setting
			    // 16384 is set, which also refreshes the world icons.
			    setModelSetting(player, 16384,true);
			    UIHandler.alertMessage(Utilities.manageString("你的新职业:/cff0000%U/p\n角色已自动洗点并删除技能。\n请注意/c00ff00重新分配属性点和学习新技能/p！", Define.getJobString(player.getJob())));
			    break;
		    case 19:
			//针对宠物添加技能的具体逻辑
			doPetAddSkill(player, opePet, receiveMsg, bag, useItem, item, opeItem);
			break;
		    case 21:
			int temicon1 = receiveMsg.getInt();
			int temicon2 = receiveMsg.getInt();
			int temicon3 = receiveMsg.getInt();
			byte temsex = receiveMsg.getByte();
			String strinfocontent = receiveMsg.getString();
			player.setIcon1(temicon1);
			player.setIcon2(temicon2);
			player.setIcon3(temicon3);
			player.setSex(temsex);
			player.refreshPlayerAllSprite();
			UIHandler.alertMessage(strinfocontent);
			break;
			case 22:
				short tempcp = receiveMsg.getShort();
				String cpmsg = receiveMsg.getString();
				player.cp = tempcp;
				UIHandler.alertMessage(cpmsg);
				break;
			case 23:
				int tempsp = receiveMsg.getInt();
				String spmsg = receiveMsg.getString();
				player.sp = tempsp;
				UIHandler.alertMessage(spmsg);
				break;
			case 24:
				receiveMsg.getInt();
				String ProsperityDegreemsg = receiveMsg.getString();
				UIHandler.alertMessage(ProsperityDegreemsg);
				break;
			case 25:
				String skillPlayerMsg = receiveMsg.getString();
				UIHandler.alertMessage(skillPlayerMsg);
				break;
			case 26:
				String skillPetMsg = receiveMsg.getString();
				UIHandler.alertMessage(skillPetMsg);
				break;
		}
	    }	
	    // Applies the item's own effect locally, then shows a result alert chosen by the item
	    // kind.
	    useItem.usePower(player);
	    if (isSucessAlert) {
		if (item.isPetEgg()) {
		    UIHandler.alertMessage("宠物蛋", sb1.toString());
		} else if (item.isChestItem()) {
		    String info = sb1.toString();
		    if (Tool.isNullText(info)) {
			info = "真倒霉，箱子里什么都没有！/f01";
		    }
		    UIHandler.alertMessage("开启宝箱获得", info);
		} else if (item.isRepairItem()) {
		    UIHandler.alertMessage("修理装备", Utilities.manageString("身上所有装备修理成功%U", tempInt > 0? Utilities.manageString(",节省%U", tempInt+Model.getMoneyText(13)) : "。"));
		    UIHandler.updateWorldIconPoint();
		} else if (item.isCountryBook()) {
		    String strContent = "";
		    // With itemCount 3 the alert shows +3 orders and +300 contribution. A count of 0 or
		    // less falls back to the +1 and +100 text.
		    if (itemCount > 0) {
			strContent = Utilities.manageString("您的国家指令书 +%U。个人贡献度 +%U", new String[] {String.valueOf(itemCount)
			    , String.valueOf(itemCount * 100)});
		    } else {
			strContent = "您的国家指令书 +1。个人贡献度 +100";
		    }
		    UIHandler.alertMessage("使用成功", strContent);
		} else if (item.isTitleItem()) {
		    UIHandler.alertMessage("使用成功", Utilities.manageString("获取新称号/c00FF00%U/p", tempStr));
		} else if (isUseByOneKey && item.isCanUseByOneKeyItem()) {
		    UIHandler.alertMessage("使用成功", useItem.getPowerDesc() + "X" + itemCount, true);
		} else {
		    UIHandler.alertMessage("使用成功", useItem.getPowerDesc(), true);
		}
	    }

	    UIHandler.updateWorldPlayerInfoUI();
	    return true;
	}
	
	/**
	 * Halves the value and adds half a star for every 5 points. For example, 47 halves to 23,
	 * which falls in 20 to 24 and gives "★★". 100 halves to 50, which gives five stars. Below 10
	 * gives one hollow star.
	 */
	public static String dogetResetItemInfo(int starIndex) {

		String str = "";

		int startnum = starIndex / 2;

		if (startnum < 10) {
			str = "☆";
		} else if (startnum >= 10 && startnum < 15) {
			str = "★";
		} else if (startnum >= 15 && startnum < 20) {
			str = "★☆";
		} else if (startnum >= 20 && startnum < 25) {
			str = "★★";
		} else if (startnum >= 25 && startnum < 30) {
			str = "★★☆";
		} else if (startnum >= 30 && startnum < 35) {
			str = "★★★";
		} else if (startnum >= 35 && startnum < 40) {
			str = "★★★☆ ";
		} else if (startnum >= 40 && startnum < 45) {
			str = "★★★★ ";
		} else if (startnum >= 45 && startnum < 50) {
			str = "★★★★☆";
		} else if (startnum >= 50) {
			str = "★★★★★";
		}
		return str;

	}

	/**
	 * Menu entries are back, plus continue when reset items (40004) remain. It closes the pet
	 * panel (35, 3), then updates window (15, 48) if open or creates it, carrying the pet and its
	 * item.
	 */
	public static void doPetUseResetItemMenu(Player player, MyPet opePet,
			Item openItem, String str) {
		if (player == null || opePet == null || openItem == null) {
			return;
		}
		PlayerBag bag = player.bag;
		if (bag == null) {
			return;
		}
		bag.getPetItemAddSkillList();
		int petResetitemNum = bag.getItemNumByID(40004);
		Vector menuList = new Vector();
			menuList.addElement(GameText.getText(4));
		if (petResetitemNum > 0) {
			menuList.addElement("继续使用洗髓石");
		}


		UIHandler.closeUIByType(35, 3);
		UIHandler w = UIHandler.getUIByType(15, 48);
		if (w != null) {
			UIHandler.updateAreaMessageWindowInfo(w, str, Tool
					.getStringArrayByVector(menuList), new Object[] { opePet, openItem });
		} else {
			UIHandler.createAreaMessageWin(str, Tool
					.getStringArrayByVector(menuList), new Object[] { opePet, openItem }, UIAction
					.getUIActionInstance(), (byte) 48, null);
		}
	}

	/**
	 * Continuing uses the first reset item through doWorldUseItemAction. That call returns to
	 * doPetUseResetItemMenu with the new values, so repeated choices loop through the same window.
	 * The pet panel (UI type 52) is refreshed afterwards.
	 */
	public static void doPetUseResetItemMenuSelect(MyPet openPet, Item openItem, String strmenu) {
		if (openPet == null || openItem == null) {
			return;
		}
		Player player = myPlayer;
		PlayerBag bag = player.bag;
		if (bag == null) {
			return;
		}
		
		int petResetitemNum = bag.getItemNumByID(40004);

		if (strmenu.equals("继续使用洗髓石") && petResetitemNum > 0) {
				Vector itemList = bag.getPetItemReset1();
				Item useItem = (Item) itemList.elementAt(0);
				if (doWorldUseItemAction(myPlayer, useItem, true, openItem, openPet)) {
				UIHandler w = UIHandler.getUIByType(52);
				if (w!= null) {
					PlayerInfoUIAction.updatePlayerBaseUI(w, openPet, true, true, false);
				}
			}
		}
	}

	/**
	 * The reply lists old skill ids (-1 marks an empty slot) and then the new skills. When every
	 * old id is -1 this is a first use, and the new skills are added at once. Otherwise the old
	 * and new skills go to a replace-or-keep menu.
	 */
	public static void doPetAddSkill(Player player, MyPet opePet, Message receiveMsg,
			PlayerBag bag, Item useItem, Item item, Item openItem) {
		
		if(player == null || receiveMsg == null || opePet == null || bag == null || useItem == null || item == null) {
			return;
		}
		Vector oldSkillVector = new Vector();
		Vector newSkillVector = new Vector();
		StringBuffer strsb =new StringBuffer();
		// The stone count is read after the used stone has been removed, so it shows what remains.
		strsb.append(Utilities.manageString("剩余宠物潜能石%U个\n", String
				.valueOf(bag.getItemNumByID(useItem.id))) + "\n");
		boolean isFirstUse = true;
		byte oldskillsize = receiveMsg.getByte();
		for (int i = 0; i < oldskillsize; i++) {
			short skillid = receiveMsg.getShort();
			if (skillid != -1) {
				isFirstUse = false;
			}
			if(opePet.getSkillByID(skillid)!= null){
				oldSkillVector.addElement(opePet.getSkillByID(skillid));
			}	
		}
		byte newskillsize = receiveMsg.getByte();
		for (int i = 0; i < newskillsize; i++) {
			Skill addSkill = Skill.fromBytes(receiveMsg);
			newSkillVector.addElement(addSkill);
		}
		//设置宠物技能
		if(isFirstUse) {
		    StringBuffer sb = new StringBuffer();
		    for(int i = 0; i < newSkillVector.size(); i++) {
			Skill addSkill = (Skill)newSkillVector.elementAt(i);
			if(addSkill != null) {
			    sb.append(addSkill.getName() + "\n");
			    opePet.skillList.addElement(addSkill);
			}
		    }
		    doPetAddSkillMenu2(sb.toString(), opePet, openItem);
		}else {
		    strsb.append(getPetAddSkillInfo(oldSkillVector, newSkillVector, isFirstUse));
		    doPetAddSkillMenu(item,strsb.toString(), player, opePet, 
			oldSkillVector,newSkillVector, openItem);
		}
	}

/**
 * 
 * 世界地图上的消息收发处理都放在这里
 */

    /**
     * Builds the text listing each pet skill change as "old --> new", one line per slot. Both
     * vectors are read up to newSkillVector's size; slots past the end of oldSkillVector stay
     * empty and are shown with a dash.
     */
    public static String getPetAddSkillInfo(Vector oldSkillVector, Vector newSkillVector, boolean isFirstUse) {
        // Old skills are listed only when the pet has them. Colours are yellow by default, red
        // when the same skill's level drops and green when it rises.
        Skill[] oldSkillarry = new Skill[newSkillVector.size()];
        Skill[] newSkillarry = new Skill[newSkillVector.size()];
        int[] colortab = new int[newSkillVector.size()];
        StringBuffer sb = new StringBuffer();
        if(isFirstUse){
            for(int i = 0;i < newSkillVector.size();i++){
                Skill skill = (Skill)newSkillVector.elementAt(i);
                if(skill != null){
                    sb.append(" -  -->" + skill.name + "\n");
                }
            }
            return sb.toString();
        }else{
            for(int i = 0;i < newSkillVector.size();i++){
                oldSkillarry[i] = i < oldSkillVector.size() ? (Skill)oldSkillVector.elementAt(i) : null;
                newSkillarry[i] = (Skill)newSkillVector.elementAt(i);
                colortab[i] = 0x00ffff00;
            }
            for(int i = 0;i < newSkillVector.size();i++){
                for(int j = 0;j < newSkillVector.size();j++){
                    // When old row i and new entry j share an id, new entries i and j are swapped
                    // so the matching skill prints on the old skill's row. For example, old [A, B
                    // lv1] and new [B lv2, C] end as rows A to C in yellow and B lv1 to B lv2 in
                    // green.
                    if(oldSkillarry[i] != null && newSkillarry[j] != null && oldSkillarry[i].id == newSkillarry[j].id){
                        if(oldSkillarry[i].level > newSkillarry[j].level){
                            colortab[i] = 0x00ff0000; 
                        }else if(oldSkillarry[i].level < newSkillarry[j].level){
                            colortab[i] = 0x0000ff00; 
                        }
                        Skill extSkill = newSkillarry[i];//直接把排除重复的再排一次序
                        newSkillarry[i] = newSkillarry[j];
                        newSkillarry[j] = extSkill;                      
                    }
                }
            }
            String str1,s;
            for(int i = 0;i < newSkillVector.size();i++){ 
                if(oldSkillarry[i] != null){
                   str1 = oldSkillarry[i].name + "("+Utilities.manageString(GameText.getText(177), oldSkillarry[i].level + "") + ")"; 
                }else{
                    str1 = " - ";
                }
                if(newSkillarry[i] != null){
                    s = newSkillarry[i].name + "("+Utilities.manageString(GameText.getText(177), newSkillarry[i].level + "") + ")";
                }else{
                    s = "-";
                }
                sb.append(str1+" --> "+PowerString.makeColorString(s, colortab[i])+"\n");
            }
            return sb.toString();
        }   
    }
    
    /**
     * Menu entries are back, continue when potential stones (40020) remain, and confirm. It closes
     * pet panels (35, 1) and (35, 4), then updates window (15, 45) or creates it, carrying the
     * item, the pet and both skill lists.
     */
    public static void doPetAddSkillMenu(Item item,String str,Player myPlayer,Player pet,Vector oldSkill,Vector newSkill,Item openItem){
        if (myPlayer == null || pet == null || openItem == null) {
            return;
        }
        PlayerBag bag = myPlayer.bag;
        if (bag == null) {
            return;
        }       
        bag.getPetItemAddSkillList();
        int petAddSkillitemNum = bag.getItemNumByID(40020);//potential_stones             
        Vector menuList = new Vector();//head
        menuList.addElement(GameText.getText(4));
        if(petAddSkillitemNum > 0){
            menuList.addElement("继续使用潜能石");
        }
        menuList.addElement("确认替换");
        UIHandler.closeUIByType(35, 1);//关闭原宠物界面
        UIHandler.closeUIByType(35, 4);//关闭原宠物界面
        UIHandler message = UIHandler.getUIByType(15, 45);
        String menuStr = str + "\n/cff0000确认要替换技能吗？/p\n(继续使用宠物潜能石不会替换原有技能。)";
        if (null != message) {
            UIHandler.updateAreaMessageWindowInfo(message, menuStr, Tool.getStringArrayByVector(menuList),new Object[]{item,pet,oldSkill,newSkill,openItem});
        } else {
             UIHandler.createAreaMessageWin(menuStr, Tool.getStringArrayByVector(menuList), new Object[]{item,pet,oldSkill,newSkill,openItem}, UIAction.getUIActionInstance(), (byte) 45, null);
        } 
    }
    
    /**
     * Confirm sends message 12022 with the pet id and true, then swaps the skills locally and
     * shows the summary window. Continue uses another stone without replacing, which starts a new
     * roll. Any other choice closes the window.
     */
    public static void doSelectPetAddSkillMenu(Item item,String menuStr,UIHandler uiHandler,MyPet pet,Vector oldSkill,Vector newSkill,Item openItem) {
        Player myplayer = myPlayer;
        if (pet == null || myplayer == null) {
            return;
        }
        PlayerBag bag = myplayer.bag;
        if(bag == null){
            return;
        }
        int petAddSkillitemNum = bag.getItemNumByID(40020);//potential_stones
        Message msg = new Message(12022);
        if (menuStr.endsWith("确认替换")) {
                msg.putByte((byte) pet.getId());
                msg.putBoolean(true);
                if(MsgHandler.waitForRequest(msg)){//确认替换
                    // When no stones remain the window is closed before the summary is shown.
                    if(petAddSkillitemNum <= 0){
                        uiHandler.close();
                    }
                    StringBuffer sb = new StringBuffer();
                    int i;
                    for(i = 0;i < oldSkill.size();i++){
                        Skill delSkill = (Skill)oldSkill.elementAt(i);
                        if(delSkill != null){                        
                            pet.removeSkillSure(delSkill);
                        }                                             
                    }
                    for(i = 0;i < newSkill.size();i++){
                        Skill addSkill = (Skill)newSkill.elementAt(i);
                        if(addSkill != null){
                            sb.append(addSkill.getName()+"\n");
                            pet.skillList.addElement(addSkill);
                        }
                    }
                    uiHandler.close();
                    doPetAddSkillMenu2(sb.toString(), pet, openItem);
                    return ;
                }
        } else if(menuStr.equals("继续使用潜能石")){
            if(petAddSkillitemNum > 0){
                Vector petAddSkillItemList = bag.getPetItemAddSkillList();
                Item useItem = (Item)petAddSkillItemList.elementAt(0);
                GameWorld.doWorldUseItemAction(myPlayer, useItem, true, openItem, pet);
            }           
        } 
        else {
                uiHandler.close();
        }
    }
    
    /**
     * Shows the summary window 46 with the remaining stone count. A negative count shows nothing.
     */
    public static void doPetAddSkillMenu2(String strInfo,MyPet pet,Item opeanItem){
        int petAddSkillitemNum = PlayerBag.getMyBagPetItemAddSkillNum();//potential_stones
        if(petAddSkillitemNum < 0 ){
            return;         
        }             
        Vector menuList = new Vector();//head
        menuList.addElement(GameText.getText(4));
        if(petAddSkillitemNum > 0){
            menuList.addElement("继续使用潜能石");
        }
        String str = Utilities.manageString("剩余宠物潜能石%U个\n", petAddSkillitemNum + "");
        str += strInfo;
        str += "\n(继续使用宠物潜能石不会替换原有技能。)";       
        UIHandler.createAreaMessageWin(str, Tool.getStringArrayByVector(menuList), new Object[]{pet,opeanItem}, UIAction.getUIActionInstance(), (byte) 46, null);
    }
    
    /**
     * Only continue has an action. It uses the first stone in the bag on the same pet and item.
     */
    public static void doSelectPetAddSkillMenu2(String menuStr,MyPet openPet,Item openItem) {
        if(openPet == null){
            return;
        }
        Player myplayer = myPlayer;
        if(myplayer == null){
            return;
        }
        PlayerBag bag = myplayer.bag;
        if(bag == null){
            return;
        }
        int petAddSkillitemNum = bag.getItemNumByID(40020);//potential_stones
        if(menuStr.equals("继续使用潜能石")){
            if(petAddSkillitemNum > 0){
                Vector petAddSkillItemList = bag.getPetItemAddSkillList();
                Item useItem = (Item)petAddSkillItemList.elementAt(0);
                GameWorld.doWorldUseItemAction(myPlayer, useItem, true, openItem, openPet);
            }           
        }
        
    }

    /**
     * Opens window type 1 listing the gems that can go into attachItem, with attachItem set as the
     * window's object.
     */
    public static void doWorldAttachItemMenu(Player myPlayer, Item attachItem, UIHandler parentOrNextUI) {
        if(!SafeLock.doSafeLockVerify()){
            return;
        }
        PlayerBag bag = myPlayer.bag;
        if (bag == null) {
            return;

        }
        Vector itemList = bag.getAttachGemItemList(attachItem);
        UIHandler uiHandler = UIHandler.createAreaMessageWin(null, 
                null, 
                itemList,
                UIAction.getUIActionInstance(), 
                (byte) 1, 
                parentOrNextUI);
                if (uiHandler != null) {
                    uiHandler.setObj(attachItem);
                }
        UIHandler.updateAttachMessageUI(uiHandler, myPlayer,null, true);
        
    }
    
    /**
     * Sends the attach request with the gem's slot. The reply gives success, the attach count, the
     * power (read as an unsigned byte through byte2short), its value, and an optional consumed
     * item. The broken flag is set to the opposite of success.
     */
    public static boolean doWorldAttachItemAction(Player myPlayer, Item item, Item attachGemItem, StringBuffer strInfo) {
        
        if (myPlayer == null) {
            return false;
        }
        PlayerBag bag = myPlayer.bag;
        if (bag == null) {
            return false;
        }
        if (item == null || attachGemItem == null) {
            return false;
        }
        if(!item.isCanAttach()){
            return false;
        }

        if(item.isNotOperate()){
            UIHandler.alertMessage("摆摊中的物品不能使用!");
            return false;
        }

        short desPos = item.slotPos;
        short sourcePos = attachGemItem.slotPos;
        boolean isSuc = false;
        Message msg  = MsgHandler.createPlayerBagMessage((byte) 6, (byte) 6, item, sourcePos);
        if(!MsgHandler.waitForRequest(msg)){
            return false;
        }
        msg = MsgHandler.getReceiveMsg();
        if(msg == null){
            return false;
        }
        int subMsgId = msg.getByte();
        switch (subMsgId) {
        case 6:{               
                isSuc = msg.getBoolean();
                item.setAttackBroken(!isSuc);
                item.attachDone = msg.getByte();
                item.attachPower = Tool.byte2short(msg.getByte());
                item.attachValue = msg.getShort();                                   
                byte delItemNum = msg.getByte();
                if(delItemNum != 0){                                      
                    short delItemSlotPos =  msg.getShort();
                    int delItemID = msg.getInt();
                    bag.removeBagItemByPos(delItemSlotPos,delItemNum);    
                }
            }
        default:
            break;
        }
        if (isSuc) {
            // The colour grade depends on the attach count: more than 6 uses grade 3, more than 3
            // uses grade 4, otherwise grade 2. For example, a count of 5 uses grade 4.
            int grade = Define.getGradeColor(2);
            if(item.attachDone > 6){
                grade = Define.getGradeColor(3);
            }else if(item.attachDone > 3){
                grade = Define.getGradeColor(4);
            }
            if (strInfo != null) {
                strInfo.append("恭喜，您成功镶嵌了" + PowerString.makeColorString(Utilities.manageString("第%U颗", item.attachDone+""), grade)+ "宝石！");
            }
        } else {
            if (strInfo != null) {    
                strInfo.append(PowerString.makeColorString("镶嵌失败,镶嵌属性保留，下次镶嵌将重新开始！", 0x00ff0000));
            }
        }
        // The sprite is redrawn only when the update changed one of the three icons.
        int icon1 = myPlayer.getIcon1();
        int icon2 = myPlayer.getIcon2();
        int icon3 = myPlayer.getIcon3();
        myPlayer.updateIcon();
        if(myPlayer.getIcon1()!=icon1||myPlayer.getIcon2()!=icon2||myPlayer.getIcon3()!=icon3){
            myPlayer.refreshWorldSprite();
        }
        myPlayer.checkHPMP();
        UIHandler.updateWorldPlayerInfoUI();
        return true;
    }

    /**
     * Requires the safety lock and at least one replacement gem. A null is inserted at the front
     * so the menu starts with a back entry. A change costs 2 times the attach count in gems, so a
     * count of 3 needs 6.
     */
    public static void doWorldAttachChangeGemMenu(Item item, UIHandler uiHandler) {
        if(item == null){
            return;
        }
        if(!SafeLock.doSafeLockVerify()){
            return;
        }
        Player myplayer = myPlayer;
        if (myplayer == null) {
            return;
        }
        PlayerBag bag = myplayer.bag;
        if (bag == null) {
            return;
        }
        Vector itemList = bag.getCanChangeAttachGemItemList(item);
        if(itemList == null || itemList.size() <= 0){
            UIHandler.alertMessage("背包中没有可替换的宝石！");
            return;
        }
        itemList.insertElementAt(null, 0);
        String[] strMenuList = getItemNameInfo(itemList,false);
        
        String menuStr = item.getRewardDesc()+"\n";
        menuStr += Utilities.manageString("镶嵌宝石:%U\n", item.attachDone +"");
        menuStr += PowerString.makeColorString(Utilities.manageString("宝石属性:%U\n", Define.getPowerDesc(item.attachPower, item.attachValue)),0x0000ff00);
        menuStr += Utilities.manageString("请选择新宝石进行替换，替换需要消耗/cffff00%U颗/p宝石。\n", (2*item.attachDone)+ "");
        
        UIHandler uiWin = UIHandler.createAreaMessageWin(menuStr, strMenuList, itemList, UIAction.getUIActionInstance(),(byte) 50, uiHandler);
        if (uiWin != null) {
            uiWin.setObj(item);
        }
        
    }
    
    /**
     * Asks for a quote (11507). The reply gives a count and then slot and amount pairs for the
     * materials. If the player confirms, the same pairs are sent back with true (11508). A
     * negative answer byte shows the server's text. Otherwise the materials are removed, the item
     * is re-read, and the equipment views are refreshed.
     */
    public static void doWorldAttachChangeGemSelect(Item gemItem, Item attachItem, UIHandler uiHandler) {
        if (gemItem == null || uiHandler == null) {
            return;
        }
        Player myplayer = myPlayer;
        if (myplayer == null) {
            return;
        }
        PlayerBag bag = myplayer.bag;
        if (bag == null) {
            return;
        }
        Message msg = new Message(11507);
        msg.putShort(attachItem.slotPos);
        msg.putInt(attachItem.id);
        msg.putShort(gemItem.slotPos);
        if(MsgHandler.waitForRequest(msg)){
            msg = MsgHandler.getReceiveMsg();
            if (msg != null) {
                byte type = msg.getByte();
                StringBuffer sbf = new StringBuffer();
                sbf.append(attachItem.getRewardDesc()+"\n");//name
                sbf.append(Define.getPowerDesc(attachItem.attachPower, attachItem.attachValue));
                // The preview value is the attach count times the gem's first power value. For
                // example, a count of 3 and a value of 10 shows 30.
                sbf.append(" -> "+PowerString.makeColorString(Define.getPowerDesc(gemItem.power1,(short)(attachItem.attachDone*gemItem.powerValue1)), 0x0000ff00)+"\n");//属性
                sbf.append(GameText.getText(213)+": ");//消耗
                short []itemslotPosarr = new short [type];
                byte []itemitemcountarr = new byte [type];
                int comitemid = 0;
                String stritemname = "";
                int stritemnum = 0;
                String stritemnamebind = "";
                int stritemnumbind = 0;
                for(int i = 0;i < type;i++){
                    short itemslotPos = msg.getShort();
                    byte itemcount = msg.getByte();
                    Item needitem = bag.getItem(itemslotPos);
                    itemslotPosarr[i] = itemslotPos;
                    itemitemcountarr[i] = itemcount;
                    if(needitem != null){
                        // Materials with the first entry's id are summed on one line. Any other id
                        // is summed on a second line under the last differing name.
                        if(i == 0){
                            comitemid = needitem.id;
                            stritemname = needitem.name;
                            stritemnum += itemcount;
                        }else{
                            if(comitemid == needitem.id){
                                stritemnum += itemcount;
                            }else{
                                stritemnamebind = needitem.name;
                                stritemnumbind += itemcount;
                            }
                        }
                    }
                }
                if(!Tool.isNullText(stritemname) && stritemnum > 0){
                    sbf.append(stritemname+"x"+stritemnum+"\n");
                }
                if(!Tool.isNullText(stritemnamebind) && stritemnumbind > 0){
                    sbf.append(stritemnamebind+"x"+stritemnumbind+"\n");
                }
                
                sbf.append("是否确认替换为新宝石?");
                int rs = UIHandler.waitForTwiceSureUI(GameText.getText(15),sbf.toString(),6);
                if(rs == 10){
                    Message msgsure = new Message(11508);
                    msgsure.putShort(attachItem.slotPos);
                    msgsure.putInt(attachItem.id);
                    msgsure.putByte(type);
                    for(int i = 0;i < type;i++){
                        msgsure.putShort(itemslotPosarr[i]);
                        msgsure.putByte(itemitemcountarr[i]);
                    }
                    msgsure.putBoolean(true);
                    if(MsgHandler.waitForRequest(msgsure)){
                        msgsure = MsgHandler.getReceiveMsg();
                        if (msgsure != null) {
                            byte isAgree = msgsure.getByte();
                            if(isAgree < 0){
                                UIHandler.alertMessage(msgsure.getString());
                                return;
                            }
                            for(int i = 0;i < type;i++){
                                bag.removeBagItemByPos(itemslotPosarr[i], itemitemcountarr[i]);
                            }
                            Item.fromBytes(attachItem, msgsure);
                            myplayer.bag.setItem(attachItem);
                            myplayer.updateIcon();
                            myplayer.refreshWorldSprite();
                            myplayer.checkHPMP();    
                            UIHandler.updateWorldPlayerInfoUI();
                            UIHandler equipPopUI = UIHandler.getUIByType(4);
                            UIHandler.updateDataToEquipPopUI(equipPopUI, myPlayer, attachItem, false);
                            UIHandler equipUI = UIHandler.getUIByType(2);
                            UIHandler.updateDataToPlayerEquipUI(equipUI, myPlayer, false);
                            UIHandler.alertMessage(Utilities.manageString("宝石替换成功!\n%U", attachItem.getNameInfo() + "\n"+PowerString.makeColorString(attachItem.getAttackPowerDesc(true), 0x0000ff00)));
                            uiHandler.close();
                            return ;
                            
                        }
                    }
                    
                }
            }
        }
        
    }
    
    /**
     * Backs up the item first, because for a starred item that is not yet bound, doItemStarMenu
     * with type 3 fetches a bind preview that writes star, armour and attack values into the item.
     * Cancelling (20) restores the backup into the item and the bag. Confirming sends the bind
     * request and lists the bind powers that are above zero.
     */
    public static boolean doWorldItemBind(Player myplayer,Item item) {
        if(!SafeLock.doSafeLockVerify()){
            return false;
        }
        if (myplayer == null) {
            return false;
        }
        PlayerBag bag = myplayer.bag;
        if (bag == null) {
            return false;
        }
        if (item == null) {
            return false;
        }
        if(item.isNotOperate()){
            UIHandler.alertMessage("摆摊中的物品不能使用!");
            return false;
        }
        String strInfo = Utilities.manageString("是否绑定物品%U？", item.getNameInfo());
        Item olditem = item.clone();  
        item.setItemDataTo(olditem);
        item.setItemPowerDataTo(olditem);
        if(item.ascensionStar > 0 && item.star > 0){
            if(item.isBinded()){
                strInfo = doItemStarMenu(null, item, (byte)3, false, true);
            }else{
                strInfo = doItemStarMenu(null, item, (byte)3, false, false);
            }
        }
        int opration = UIHandler
                .waitForTwiceSureUI(GameText.getText(15), strInfo, 3);
        if (opration == 20) {
            if(olditem != null){
                olditem.setItemDataTo(item);
                olditem.setItemPowerDataTo(item);
                if (item != null) {
                    bag.setItem(item, item.slotPos);
                }
            }
            return false;
        } else {
            short desPos = item.slotPos;
            Message msg  = MsgHandler.createPlayerBagMessage((byte) 7, (byte) 7, item, (short)-1);
            if(MsgHandler.waitForRequest(msg)){       
                item.setBinded();
                StringBuffer sbf = new StringBuffer();
                sbf.append(Utilities.manageString("%U已成功绑定！\n获得绑定属性：\n", item.getNameInfo()));
                if(item.bindPower1 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.bindPower1, item.bindPowerValue1), 0x0000ff00)+"\n");
                }
                if(item.bindPower2 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.bindPower2, item.bindPowerValue2), 0x0000ff00)+"\n");
                }
                if(item.power4 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power4, item.powerValue4), 0x0000ff00)+"\n");
                }
                if(item.power5 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power5, item.powerValue5), 0x0000ff00)+"\n");
                }
                if(item.power6 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power6, item.powerValue6), 0x0000ff00)+"\n");
                }
                if(item.power7 > 0){
                    sbf.append(PowerString.makeColorString(Define.getPowerDesc(item.power7, item.powerValue7), 0x0000ff00)+"\n");
                }
                UIHandler.alertMessage(GameText.getText(15), sbf.toString(), 6, (byte)-1, true);
                return true;
            }
        }
        return false;
    }



    //当前商店ID

    //主角

    //其他模型的信息

    //首次打开技能商店时提示

    public static boolean doStorageListAction(Player player) {

        //先清空仓库物品
        if (player != null && player.bag != null) {

            // Empties the local storage before loading, so a failed request leaves it empty
            // instead of stale. The reply is a count byte followed by that many items.
            player.bag.clearStorageItem();

            Message msg = MsgHandler.createStorageListMsg();
            if (MsgHandler.waitForRequest(msg)) {
                msg = MsgHandler.getReceiveMsg();

                if (msg != null) {
                    byte amount = msg.getByte();
                    Vector itemList = new Vector();
                    Item item = null;
                    for (int i = 0; i < amount; i++) {
                        item = Item.fromBytes(msg);
                        itemList.addElement(item);
                    }

                    player.bag.initBagItem(itemList);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * An empty reply for a non-VIP offers to open VIP, or to renew it when the level is above zero
     * but the card has expired. Agreeing closes all UIs and opens the VIP card from bag slot 17.
     */
    public static boolean doVIPStorageListAction(Player player) {

        //先清空仓库物品
        if (player != null && player.bag != null) {

            String vip = "VIP";
            //先清空仓库物品
            player.bag.clearVipStorageItem();

            Message msg = MsgHandler.createVIPStorageListMsg();
            if (MsgHandler.waitForRequest(msg)) {
                msg = MsgHandler.getReceiveMsg();

                if (msg != null) {
                    byte amount = msg.getByte();
                    if (amount == 0 && !isVip(player)) {
                        String strContent = Utilities.manageString("\u60a8\u8fd8\u4e0d\u662f%U\uff0c\u65e0\u6cd5\u6253\u5f00%U\u4ed3\u5e93\u3002\u662f\u5426\u9700\u8981\u5f00\u901a%U\u5c0a\u8d35\u7279\u6743\uff1f", new String[]{vip, vip, vip});
                        if (player.getVipLevel() > 0 && isVipOverDue(player)) {
                            strContent = Utilities.manageString("\u60a8\u7684%U\u7279\u6743\u5df2\u8fc7\u671f\uff0c\u7eed\u671f\u540e\u53ef\u7ee7\u7eed\u4eab\u53d7%U\u5c0a\u8d35\u7279\u6743\uff01\u662f\u5426\u8fdb\u884c%U\u7eed\u671f\uff1f", new String[]{vip, vip, vip});
                        }
                        int id = UIHandler.waitForTwiceSureUI(GameText.getText(15), strContent, 3);
                        if (id != 20) {
                            UIHandler.closeAllUI();
                            Item vipItem = player.bag.getItem(17);
                            if (vipItem != null) {
                                ListPlayer.doOpenVIP(vipItem, null);
                            }
                        }
                        return false;
                    }

                    Vector itemList = new Vector();
                    Item item = null;
                    for (int i = 0; i < amount; i++) {
                        item = Item.fromBytes(msg);
                        itemList.addElement(item);
                    }

                    player.bag.initBagItem(itemList);
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean doStorageOpeAction(Player player, Item storageItem, int actionType) {
        // Items are moved locally only after the server has answered.
        if (player != null && player.bag != null && storageItem != null) {

            if (storageItem.isNotOperate()) {
                UIHandler.alertMessage("\u6446\u644a\u4e2d\u7684\u7269\u54c1\u4e0d\u80fd\u4f7f\u7528!");
                return false;
            }

            boolean operateSucc = false;

            if (actionType == 0 || actionType == 1)//0取出到背包，1存入仓库
            {
                Message msg = MsgHandler.createStorageOperateMsg(actionType, storageItem.slotPos);
                if (MsgHandler.waitForRequest(msg)) {
                    msg = MsgHandler.getReceiveMsg();
                    if (msg != null) {

                        switch (actionType) {
                            case 0:
                                player.bag.getItemByStorage(storageItem);
                                break;
                            case 1:
                                player.bag.putItemByStorage(storageItem);
                                break;
                        }
                        operateSucc = true;
                    }
                }
            }

            return operateSucc;
        }

        return false;
    }

    public static boolean doVIPStorageOpeAction(Player player, Item storageItem, int actionType) {
        if (player != null && player.bag != null && storageItem != null) {

            if (storageItem.isNotOperate()) {
                UIHandler.alertMessage("\u6446\u644a\u4e2d\u7684\u7269\u54c1\u4e0d\u80fd\u4f7f\u7528!");
                return false;
            }

            boolean operateSucc = false;

            if (actionType == 0 || actionType == 1)//0取出到背包，1存入仓库
            {
                Message msg = MsgHandler.createVIPStorageOperateMsg(actionType, storageItem.slotPos);
                if (MsgHandler.waitForRequest(msg)) {
                    msg = MsgHandler.getReceiveMsg();
                    if (msg != null) {

                        switch (actionType) {
                            case 0:
                                player.bag.getItemByVIPStorage(storageItem);
                                break;
                            case 1:
                                player.bag.putItemByVIPStorage(storageItem);
                                break;
                        }
                        operateSucc = true;
                    }
                }
            }

            return operateSucc;
        }

        return false;
    }

    /**
     * Revives a fallen actor. When attribute 106 is below 10, HP becomes attribute 29; otherwise
     * HP becomes 1. During a running battle animation the battle sprite is hidden if the actor is
     * still in battle status 1 or dead.
     */
    private static void hpRecover(Player player) {
        if (player != null) {
            if (player.get(106) < 10) {
                player.hp = player.get(29);
            } else {
                player.hp = 1;
            }

            if (GameCanvas.battleAni != null && !GameCanvas.battleAni.isEndCounter() && player.battleSprite != null) {
                boolean visible = true;
                if (player.isBattleStatus(1) || player.isDead()) {
                    visible = false;
                }
                player.battleSprite.setSpriteVisible(visible);
            }
        }
    }

    /**
     * When plyDied is false, equipment power 98 is added to the player through
     * Define.addValuePlayer. Dead actors are then revived: the player, the pet, each mercenary and
     * each mercenary's pet.
     */
    public static void handeBattleEndHp(boolean plyDied) {
        Player myPlayer = GameWorld.myPlayer;
        if (myPlayer != null) {

            if (!plyDied) {
                int powerValue = myPlayer.getBagEquipPowerValue(98);
                if (powerValue > 0) {
                    Define.addValuePlayer(myPlayer, 2, powerValue, true, 29);
                    Define.addValuePlayer(myPlayer, 3, powerValue, true, 30);
                }
            }

            if (myPlayer.isDead()) {
                hpRecover(myPlayer);
            }
            Player pet = (Player) myPlayer.getPet();
            if (pet != null && pet.isDead()) {
                hpRecover(pet);
            }
            Model[] merList = myPlayer.getMerList();
            if (merList != null) {
                for (int j = 0; j < merList.length; j++) {
                    Mercenary mer = (Mercenary) merList[j];
                    if (mer != null) {
                        if (mer.isDead()) {
                            hpRecover(mer);
                        }
                        Mercenary merPet = (Mercenary) mer.getPet();
                        if (merPet != null && merPet.isDead()) {
                            hpRecover(merPet);
                        }
                    }
                }
            }
        }
    }

    public static void handleMyPlayerDurability(boolean win, boolean arenaNpcFight) {
        Player myPlayer = GameWorld.myPlayer;
        if (myPlayer != null) {
            // The arena flag is passed as handeBattleEndHp's plyDied argument, so arena NPC fights
            // skip the equipment bonus. Timed equipment and durability are then checked.
            handeBattleEndHp(arenaNpcFight);

            PlayerBag bag = myPlayer.bag;
            if (bag != null) {
                bag.checkEquipTimeItem();

                bag.handlePlayerDurability(win);
                myPlayer.checkHPMP();
            }
        }
    }

    /**
     * Handles shop ids that open features instead of item lists. It returns false for ordinary
     * shops and when the country-name form is cancelled, so doBrowseShop can fall through.
     */
    private static boolean doSpecialShop(short shopID, NPC npc) {
        boolean isSpecialShop = true;

        if (shopID == 10033) {
            Arena.doEnterArena((byte) 1, true);
        } else if (shopID == 10034) {
            Arena.doEnterArena((byte) 2, true);
        } else if (shopID == 10002) {
            GameForm GameForm = com.hz.main.GameForm.createCountryNameForm("\u521b\u5efa\u56fd\u5bb6", "");
            Message msg = GameForm.waitForGameForm(GameForm);
            if (msg != null) {
                String countryName = msg.getString();
                Country.doCreateCountry(countryName);
            } else {
                isSpecialShop = false;
            }
        } else if (shopID == 10001) {
            GameWorld.doRepairEquip();
        } else if (shopID == 10007) {
            if (SafeLock.doSafeLockVerify()) {
                GameForm.createSpecialCodeForm("\u9886\u53d6\u7801");
            }
        } else if (shopID == 10004) {
            Message msg = MsgHandler.createSetRebornMapMsg(GameWorld.getCurMapID());
            MsgHandler.waitForRequest(msg);
        } else if (shopID == 10005) {
            UIHandler.createEscortRobListUI();
        } else if (shopID == 10006) {
            Mission.doOffLineList(npc);
        } else if (shopID == 10037) {
            UIHandler.createStorageUI((byte) 4, GameWorld.myPlayer);
        } else if (shopID == 10008) {
            UIHandler.createStorageUI((byte) 0, GameWorld.myPlayer);
        } else if (shopID == 10009) {
            UIHandler.createStorageUI((byte) 1, GameWorld.myPlayer);
        } else if (shopID == 10010) {
            UIHandler.createStorageUI((byte) 2, GameWorld.myPlayer);
        } else if (shopID == 10011) {//攻打国家
            CountryWar.doEnterWar(true);
        } else if (shopID == 10012) {//国家宣战
            Country.doGetWarDeclareInfo();
        } else if (shopID == 10013) {//守护国家
            CountryWar.doEnterWar(false);
        } else if (shopID == 10014) {//军团雇佣
            UIHandler.createCountryArmyUI();
        } else if (shopID == 10015) {
            UIHandler.createWarUnionUI();
        } else if (shopID == 10016) {
            Country.doWinActionInfo();
        } else if (shopID == 10003) {
            UIHandler.createCountryMemberMission(new Country(-1), (byte) 2);
        } else if (shopID == 10017) {//伴侣申请
            GameWorld.doPartnerApply();
        } else if (shopID == 10018) {//伴侣解除
            GameWorld.doPartnerDel();
        } else if (shopID == 12000) {
            MarryWish.createWishListUI();
        } else if (shopID == 10019) {
            TeamBoss.doEnterTeamBoss();
        } else if (shopID == 10031) {//「上架出售」功能
            ListPlayer.doActorSellList();
        } else if (shopID == 10032) {
            UIHandler.createActorBuyListUI();
        } else if (shopID == 10035) {//问卷投票
            ListPlayer.doOpenQuestion(false, false);
        } else if (shopID == 10036) {
            ListPlayer.doOpenQuestion(true, false);
        } else if (shopID == 10038) {
            ListPlayer.doOpenQuestion(false, true);
        } else if (shopID == 10039) {//国家VIP道具
            Country.doCountryGetVipItem();
        } else if (shopID == 13000) {
            // Bit 131072 (IS_GUIDE_CITY) is set only for the duration of the menu button call.
            setLoginSetting(true, 131072);
            UIAction.doMenuButton(null, shopID, null);
            setLoginSetting(false, 131072);
        } else if (shopID > 10039 && shopID < 10040) {
            UIHandler.alertMessage("\u60a8\u76ee\u524d\u7684\u7248\u672c\u4e0d\u652f\u6301\u8be5\u529f\u80fd\uff0c\u8bf7\u5728\u6807\u9898\u753b\u9762\u9009\u62e9/c00ff00'\u7248\u672c\u66f4\u65b0'/p\u66f4\u65b0\u7248\u672c\uff01");
        } else if (shopID >= 11201 && shopID <= 11500) {
            setLoginSetting(true, 131072);
            UIAction.doMenuButton(null, shopID, null);
            setLoginSetting(false, 131072);
        } else {
            isSpecialShop = false;
        }

        return isSpecialShop;
    }

    /**
     * Classifies non-feature shops through Define and stores shopID for the shop UIs, whose later
     * requests read it.
     */
    public static void doBrowseShop(short shopID, NPC npc) {
        boolean isSpecialShop = GameWorld.doSpecialShop(shopID, npc);
        if (!isSpecialShop) {
            if (Define.isSoldierShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createMercenaryListUI(GameWorld.myPlayer, (byte) 0);
            } else if (Define.isComposeShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 0);
            } else if (Define.isIntegralShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 1);
            } else if (Define.isArenaShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 2);
            } else if (Define.isSkyArenaShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 3);
            } else if (Define.isPetShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 4);
            } else if (Define.isFurnaceShop(shopID)) {
                GameWorld.shopID = shopID;
                Furnace.doOpenFurnaceShop(shopID);
            } else if (Define.isEnchantShop(shopID) || Define.isEnchantCountryShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 5);
            } else if (Define.isAdvancedShop(shopID)) {
                GameWorld.shopID = shopID;
                UIHandler.createShopUI((byte) 6);
            } else if (Define.isGuessGameShop(shopID)) {
                GameWorld.shopID = shopID;
                GuessGame.doGetSimpleGameInfo(shopID);
            } else {
                ShopItem.openItemShop(shopID);
            }
        }
    }

    public static final void openShopSkill(short sshopID) {
        byte skillMode = Define.getTypeBySkillShopID(sshopID);

        // Skill mode 1 is the pet skill shop and needs an equipped pet. The first-visit hint
        // appears only for mode 0.
        if (skillMode == 1 && GameWorld.myPlayer.getPet() == null) {
            UIHandler.alertMessage("\u8bf7\u88c5\u5907\u4e0a\u5ba0\u7269\u518d\u8fdb\u5ba0\u7269\u6280\u80fd\u5546\u5e97!");
        } else {
            Object[] skillList = getShopSkillList(sshopID);
            if (skillList != null) {
                Vector skillVector = (Vector) skillList[0];
                Hashtable levelHash = (Hashtable) skillList[1];

                GameWorld.shopID = sshopID;
                UIHandler.createSkillShopUI(sshopID, skillVector, levelHash);
                if (skillMode == 0 && GameWorld.doOpenSkillAlert()) {
                    UIHandler.alertMessage("\u4f60\u53ef\u4ee5\u901a\u8fc7\u5b66\u4e60\u6280\u80fd\uff0c\u63d0\u9ad8\u89d2\u8272\u7684\u6218\u6597\u529b\uff01");
                    OPEN_SKILLSHOP_ALERT_FIRST = false;
                }
            }
        }

    }

    /**
     * Reply order: echoed shop id, count (negative carries an error, 0 means nothing to learn), an
     * action byte stored in gAction, then for each skill its shop bytes and learnable level. It
     * returns {skill vector, id-to-level table}, or null on any failure.
     */
    public static Object[] getShopSkillList(int sshopID) {
        Object[] skillList = null;
        Message msg = MsgHandler.createBrowseSkillShop((short) sshopID);
        if (MsgHandler.waitForRequest(msg)) {
            msg = MsgHandler.getReceiveMsg();
            if (msg != null) {
                short shopID = msg.getShort();
                if (shopID != sshopID) {
                    UIHandler.alertMessage("\u6280\u80fd\u5546\u5e97ID\u4e0d\u5339\u914d");
                } else {
                    byte amount = msg.getByte();
                    if (amount < 0) {
                        UIHandler.errorMessage(msg.getString());
                    } else if (amount == 0) {
                        UIHandler.alertMessage("\u6280\u80fd\u6240\u6ca1\u6709\u6280\u80fd\u53ef\u4ee5\u5b66\u4e60");
                    } else {
                        GameCanvas.gAction = msg.getByte();
                        Vector skillVector = new Vector();
                        Hashtable levelHash = new Hashtable();
                        for (int i = 0; i < amount; i++) {
                            Skill skill = Skill.fromShopBytes(msg);
                            skillVector.addElement(skill);
                            int learlLevel = msg.getByte();
                            levelHash.put(new Integer(skill.id), new Integer(learlLevel));
                        }
                        skillList = new Object[]{skillVector, levelHash};
                    }
                }
            }
        }
        return skillList;
    }

    /**
     * Type 7 lists members of the player's own team in table order. Types 1 to 6 filter by stall
     * kind, team, battle, photo or idle, and other values keep all models. Those lists are
     * shuffled, sorted by VIP level and have robots moved to the end.
     */
    public static Vector getTypeModel(int type) {
        Vector modelList = new Vector();
        Model model = null;
        Enumeration eModel = GameWorld.otherModels.elements();
        while (eModel.hasMoreElements()) {
            model = (Model) eModel.nextElement();
            if (model != null) {
                if (type == 7) {
                    if (GameWorld.myPlayer.isPlayerTeam()) {
                        if (GameWorld.myPlayer.getLeaderID() == model.getLeaderID()) {
                            modelList.addElement(model);
                        }
                    }
                } else {
                    boolean add = false;
                    switch (type) {
                        case 1:
                            add = (model.isShopMode() && model.getShoptype() == 0);
                            break;
                        case 2:
                            add = (model.isShopMode() && 1 == model.getShoptype());
                            break;
                        case 3:
                            add = model.isPlayerTeam();
                            break;
                        case 4:
                            add = model.isBattleMode();
                            break;
                        case 5:
                            add = model.isHasPhoto();
                            break;
                        case 6:
                            add = (!model.isPlayerTeam() && !model.isShopMode() && !model.isBattleMode());
                            break;
                        default:
                            add = true;
                            break;
                    }

                    if (add) {
                        modelList.addElement(model);
                    }
                }
            }
        }

        if (type != 7) {
            Vector sortList = new Vector();
            int mIndex = -1;
            // Picks random remaining entries one at a time, giving a shuffled list.
            for (int i = modelList.size() - 1; i >= 0; i--) {
                mIndex = modelList.size() - 1;
                if (mIndex < 0) {
                    break;
                }
                int rand = Tool.rand(0, mIndex);
                if (!Tool.isArrayIndexOutOfBounds(rand, modelList)) {
                    sortList.addElement(modelList.elementAt(rand));
                    modelList.removeElementAt(rand);
                }
            }

            modelList = sortList;
            modelList = robotModelList(sortVipModelList(modelList));
        }

        return modelList;
    }

    /**
     * Stable insertion by VIP level, highest first. For example, levels [2, 5, 2, 0] become [5, 2,
     * 2, 0], and equal levels keep their shuffled order.
     */
    private static final Vector sortVipModelList(Vector modelList) {
        Vector resultList = new Vector(modelList.size());//按VIP等级从高到低排序
        for (int k1 = 0; k1 < modelList.size(); k1++) {
            Model h1 = (Model) (modelList.elementAt(k1));
            int j2 = 0;
            while (j2 < resultList.size()) {
                Model h3 = (Model) (resultList.elementAt(j2));
                if (h1.getVipLevel() > h3.getVipLevel()) {
                    resultList.insertElementAt(h1, j2);
                    break;
                }
                j2++;
            }
            if (j2 == resultList.size()) {
                resultList.addElement(h1);
            }
        }

        return resultList;
    }

    /**
     * Keeps each group in order while putting non-robots before robots.
     */
    private static final Vector robotModelList(Vector modelList) {
        Vector list = modelList;
        if (list != null && list.size() > 0) {
            Vector resultList = new Vector();
            Vector tempList = new Vector();
            Vector robotList = new Vector();
            for (int i = 0; i < list.size(); i++) {
                Model m = (Model) (list.elementAt(i));
                if (m != null) {
                    if (!m.isRobot()) {
                        tempList.addElement(m);
                    } else {
                        robotList.addElement(m);
                    }
                }
            }

            for (int j = 0; j < tempList.size(); j++) {
                Model m = (Model) (tempList.elementAt(j));
                if (m != null) {
                    resultList.addElement(m);
                }
            }

            for (int k = 0; k < robotList.size(); k++) {
                Model m = (Model) (robotList.elementAt(k));
                if (m != null) {
                    resultList.addElement(m);
                }
            }
            list = resultList;
        }
        return list;
    }

    /**
     * Collects each missing suit id once, using a Hashtable as a set, sends them as bytes and
     * forces the next sync right away.
     */
    public static void doGetItemSuit(Vector itemList) {
        if (itemList != null && itemList.size() > 0) {
            Hashtable reqSetHash = new Hashtable();
            for (int i = 0; i < itemList.size(); i++) {
                Item item = (Item) itemList.elementAt(i);
                if (item != null) {
                    int setID = item.getItemSetID();
                    if (setID > 0) {
                        short[] setInfo = GameWorld.getSuit(setID);
                        if (setInfo == null) {//没有装备套装信息，需要请求
                            Integer value = new Integer(setID);
                            reqSetHash.put(value, value);
                        }
                    }
                }
            }

            if (reqSetHash.size() > 0) {
                byte[] reqIDList = new byte[reqSetHash.size()];
                int index = 0;
                for (Enumeration _en = reqSetHash.elements(); _en.hasMoreElements();) {
                    reqIDList[index++] = ((Integer) _en.nextElement()).byteValue();
                }

                Message msg = MsgHandler.createGetSuitInfoMsg(reqIDList);
                MsgHandler.addSyncMessage(msg);
                MsgHandler.nextSyncTime = 0L;
            }
        }
    }

    /**
     * With needSend, type 1 waits for the server and returns before the local switch, and type 3
     * waits and then falls through to it. Types 3 and 5 close the socket and return to stage 5.
     * Types 1 and 4 reopen the player list.
     */
    public static void doLogOutMsg(byte logOutType, boolean needSend) {
        if (needSend) {
            Message msg = MsgHandler.createPlayerLoginOutMsg(logOutType);
            switch (logOutType) {
                case 1:
                    MsgHandler.waitForRequest(msg);
                    return;
                case 3:
                    MsgHandler.waitForRequest(msg);
                    break;
            }
        }

        switch (logOutType) {
            case 5:
                UIHandler.closeAllUI();
                MsgHandler.closeSocketConnection();
                changeStage(5);
                break;
            case 1:
                UIAction.doPlayerListUIMsg();
                break;
            case 3:
                UIHandler.closeAllUI();
                MsgHandler.closeSocketConnection();
                changeStage(5);
                break;
            case 4:
                UIAction.doPlayerListUIMsg();
                break;
        }
    }

    /**
     * Success means the server replied. A mail flag in the reply adds a notice.
     */
    public static boolean doSpecialCode(String text) {
        String toText = text;
        boolean suc = false;
        Message msg = MsgHandler.createSpecialCodeMsg(toText);
        if (MsgHandler.waitForRequest(msg)) {
            msg = MsgHandler.getReceiveMsg();
            if (msg != null) {
                boolean hasMail = msg.getBoolean();
                if (hasMail) {
                    UIHandler.alertMessage("\u64cd\u4f5c\u6210\u529f\uff0c\u8bf7\u5230\u90ae\u7bb1\u9886\u53d6\u5956\u52b1\uff01");
                }
                suc = true;
            }
        }
        return suc;
    }

    /**
     * 修理装备
     */
    public static void doRepairEquip() {
        // The first repairEquip call supplies the cost shown in the prompt. After the server
        // returns the new copper amount the call is repeated with false.
        if (GameWorld.myPlayer != null) {
            short repairPos = -1;
            int rePoint = PlayerBag.repairEquip(GameWorld.myPlayer, repairPos, true);
            int res = UIHandler.waitForTwiceSureUI("\u4fee\u7406\u88c5\u5907",
                    Utilities.manageString("\u4fee\u7406\u6240\u6709\u8eab\u4e0a\u88c5\u5907\u9700\u8981%U,\u786e\u8ba4\u8981\u4fee\u7406\u5417\uff1f",
                            PowerString.makeColorString("" + rePoint + Model.getMoneyText(13), 0xFF0000)));
            if (res != 20) {
                Message msg = new Message(12019);
                msg.putShort(repairPos);
                if (MsgHandler.waitForRequest(msg)) {
                    msg = MsgHandler.getReceiveMsg();
                    if (msg != null) {
                        int money = msg.getInt();
                        GameWorld.myPlayer.setMoneyByType(13, money);
                        PlayerBag.repairEquip(GameWorld.myPlayer, repairPos, false);
                        UIHandler.updateWorldIconPoint();
                        UIHandler.alertMessage("\u8eab\u4e0a\u88c5\u5907\u5168\u90e8\u4fee\u7406\u6210\u529f!");
                    }
                }
            }
        }
    }

    /**
     * 对包裹进行整理
     */
    public static boolean doRefurseBag(UIHandler uiHandler) {
        // Returns false only when there is no player. Stalling shows a message but still returns
        // true.
        boolean isSendBag = true;
        if (GameWorld.myPlayer == null) {
            isSendBag = false;
        } else if (GameWorld.myPlayer.isShopMode()) {
            UIHandler.alertMessage("\u6446\u644a\u4e2d\u4e0d\u80fd\u6574\u7406\u80cc\u5305");
        } else {
            Message msg = MsgHandler.createBagRefreshMsg();
            if (MsgHandler.waitForRequest(msg)) {
                UIHandler.updateDataToMyPlayerBag(uiHandler, GameWorld.myPlayer);
            }
        }

        return isSendBag;
    }


	/** 摆摊物品集合 */
	public static Vector shopList = null;

	  //游戏中点击返回,退出游戏时地址

	/** 当前玩家 */
	
	/** 玩家事件提醒集合 */
	
	public static boolean isConsumerAccumulated() {
		return  true;
	}

	/**
	 * A tourist who must change the account always shows events. Otherwise events show when any
	 * entry's byte0 is not 100.
	 */
	public static boolean isShowPlayerEvent() {
			boolean rs = false;
			if(doModifyTourist(false, true))
				rs = true;
			else if(!isNewPlayerEvent())
				rs = false;
			else {
				for(int i = 0; i < playerEventList.size(); i ++) {
					ObjectData od = (ObjectData)playerEventList.elementAt(i);
					if(od == null)
						continue;
					if(od.byte0 != 100) {
						rs = true;
						break;
					}
				}
			}
			
			return rs;
	}

	public static boolean isNewPlayerEvent() {
		return playerEventList != null && !playerEventList.isEmpty();
	}
	/**
	 * Removes from index 19 until fewer than 20 remain, then inserts at the front. For example, a
	 * full list of 20 drops its oldest and stays at 20.
	 */
	public static void addPlayerEvent(ObjectData playerEvent) {
		if (playerEvent == null) {
			return;
		}
		if (playerEventList == null) {
			playerEventList = new Vector();
		}
		while (playerEventList.size() >= 20) {
			playerEventList.removeElementAt(19);
		}
		playerEventList.insertElementAt(playerEvent, 0);
		UIHandler.updateWorldIconPoint();
	}

	public static void refreshPlayerEvent() {
		// Rebuilds the tourist reminder, id -1, with a 24-hour expiry. Then, walking backwards so
		// removals don't skip entries, it drops null or expired events and type 1 to 3 events
		// whose model is gone.
		removePlayerEvent(-1);
		if (doModifyTourist(false, true)) {
			ObjectData playerEvent = ObjectData.fromPlayerEventBytes(-1, 0, (byte) 101,
					System.currentTimeMillis() + 86400000L, "游客(推荐)", "修改账号信息", "", "");
			addPlayerEvent(playerEvent);
		}
		//移除空的、已过期的及对应模型已不存在的事件
		for (int i = playerEventList.size() - 1; i >= 0; i--) {
			ObjectData playerEvent = (ObjectData) playerEventList.elementAt(i);
			if (playerEvent == null) {
				playerEventList.removeElementAt(i);
			} else if (System.currentTimeMillis() > playerEvent.long0) {
				playerEventList.removeElement(playerEvent);
			} else {
				byte type = playerEvent.byte0;
				if ((type == 1 || type == 2 || type == 3) && getModel(playerEvent.int1) == null) {
					playerEventList.removeElement(playerEvent);
				}
			}
		}
	}

	/**
	 * Removes only the first event with the id.
	 */
	public static void removePlayerEvent(int id) {

		for (int count = 0; playerEventList != null && count < playerEventList.size(); count++) {
			ObjectData playerEvent = (ObjectData) playerEventList.elementAt(count);
			if (playerEvent != null && playerEvent.int0 == id) {
				playerEventList.removeElement(playerEvent);
				return;
			}
		}
	}

	/**
	 * Refuses items while escorting, bound items, and a full stall of 30 entries. The price form
	 * starts at the item price or 1, and the quantity is clamped to what the item holds.
	 */
	public static boolean doStallUpItem(Item item, UIHandler uiHandler) {
		boolean rs = false;
		if (!SafeLock.doSafeLockVerify()) {
			return false;
		}
		if (item == null || uiHandler == null) {
			return false;
		} else if (myPlayer == null) {
			return false;
		} else if (GameCanvas.isEscortStatus()) {
			UIHandler.alertMessage("押镖中物品不能上架！");
			return rs;
		} else if (item.isBinded()) {
			UIHandler.alertMessage("绑定物品不能上架！");
			return rs;
		} else if (shopList != null && shopList.size() >= 30) {
			UIHandler.alertMessage("摆摊上架物品已满!");
			return rs;
		}
		boolean isEnchantShop = uiHandler.isStatusFlag(262144);
		int price0  = item.price > 0 ? item.price : 1; //价格不能为0
		GameForm form = GameForm.createPlayerShopSellForm(price0, item.quantity, isEnchantShop, item.powerValue1);
		Message rdm = GameForm.waitForGameForm(form);
		if (rdm == null) {
			return rs;
		}
		int att = rdm.getInt();
		int price = rdm.getInt();
		int qn = rdm.getInt();
		if (qn > item.quantity) {
			qn = item.quantity;
		}
		//判断附魔值
		if(isEnchantShop) {
			int count = 1;
			if(count < qn) {
				count = qn;
			}
			int enchantValue = item.powerValue1 * count;
			if(shopList != null){
				for(int i = 0;i< shopList.size(); i++) {
					Item temp = (Item)shopList.elementAt(i);
					if(temp == null) {
						continue;
					}
					count = 1;
					if(count < temp.quantity) {
						count = temp.quantity;
					}
					enchantValue += temp.powerValue1 * count;
				}
			}
			if(myPlayer.getEnchantValue() < enchantValue) {
				UIHandler.alertMessage("上架失败！身上附魔值不够。");
				return rs;
			}
		}

		if (shopList == null) {
			shopList = new Vector();
		}
		ShopItem shopItem = new ShopItem();
		item.setItemDataTo(shopItem);
		item.setVarItemDataTo(shopItem);
		shopItem.quantity = (short) qn;
		// Attribute 11 sets money1 and 13 sets money3. Other values leave no price.
		if (att == 11) {
			shopItem.money1 = price;
		} else if (att == 13) {
			shopItem.money3 = price;
		}
		shopList.addElement(shopItem);
		item.setSelling(true);
		rs = true;
		return rs;
	}

	/**
	 * Removes the entry and clears the selling flag on the matching bag slot.
	 */
	public static boolean doStallDownItem(Item item){
		boolean rs = false;
		if (item == null) {
			return rs;
		} 
		if (shopList != null) {
			shopList.removeElement(item);
		}
		if (myPlayer != null && myPlayer.bag != null) {
			Item bagItem = myPlayer.bag.getItem(item.slotPos);
			if (bagItem != null) {
				bagItem.setSelling(false);
			}
		}
		rs = true;
		return rs;
	}

	/**
	 * Clears all three prices, then sets the one matching the chosen currency (11, 12 or 13).
	 */
	public static boolean doStallChangePrice(Item item) {
		boolean rs = false;
		if (item == null) {
			return rs;
		}
		if (!(item instanceof ShopItem)) {
			return rs;
		}
		GameForm form = GameForm.createPlayerShopPriceForm(((ShopItem) item).getMoneyIconIndex() + 0 , ((ShopItem) item).getPrice());
		Message rdm = GameForm.waitForGameForm(form);
		if (rdm == null) {
			return rs;
		}
		int price = 0;
		int att = rdm.getInt();
		price = rdm.getInt();

		((ShopItem) item).money1 = 0;
		((ShopItem) item).money2 = 0;
		((ShopItem) item).money3 = 0;
		switch (att) {
		case 11:
			((ShopItem) item).money1 = price;
			break;
		case 12:
			((ShopItem) item).money2 = price;
			break;
		case 13:
			((ShopItem) item).money3 = price;
			break;
		}
		rs = true;
		return rs;
	}

	/**
	 * Requires the safety lock, not stalling already, no escort and at least one listed item. The
	 * UI flag 262144 marks an enchant stall.
	 */
	public static boolean doStallStart(UIHandler uiHandler) {
		boolean rs = false;
		if (!SafeLock.doSafeLockVerify()) {
			return rs;
		}
		if (myPlayer.isShopMode()) {
			return rs;
		}
		if (GameCanvas.isEscortStatus()) {
			UIHandler.alertMessage("押镖中物品不能上架！");
			return rs;
		}
		//判断是否有物品上架
		if (shopList == null || shopList.isEmpty()) {
			UIHandler.alertMessage(GameText.getText(83), "请先选择上架物品后再开始摆摊！");
			return rs;
		}
		GameForm form = GameForm.createPlayerShopNameForm(Utilities.manageString("%U的摊位", myPlayer.getName()));
		Message rdm = GameForm.waitForGameForm(form);
		if (rdm == null) {
			return rs;
		}
        String name = rdm.getString();
        boolean isenchantshop = uiHandler.isStatusFlag(262144);
        rs = ShopItem.doPlayerShopStartMsg(name, myPlayer,isenchantshop);
		if (rs) {
			if(uiHandler != null) {
				uiHandler.notifyLayerAction(50);
			}
		}
		return rs;
	}
	
	/**
	 * Chooses the end message by stall type, 0 normal and 1 enchant. Any other type sends nothing.
	 */
	public static boolean doStallEnd(UIHandler uiHandler) {
		boolean rs = false;
		if (myPlayer == null) {
			return rs;
		}
		Message sam = null;
		//区分普通摆摊与附魔摆摊
		if(myPlayer.getShoptype() == 0) {
			sam = MsgHandler.createPlayerShopEndMsg();
		}else if(1 == myPlayer.getShoptype()) {
			sam = MsgHandler.createPlayerEnchantShopEndMsg();
		}
		if (sam == null) {
			return rs;
		}
		rs = MsgHandler.waitForRequest(sam);
		if (!rs) {
			return rs;
		}
		if(uiHandler != null) {
			uiHandler.notifyLayerAction(50);
		}
		return rs;
	}
	/**
	 * For an enchant stall the reply also carries the total enchant used, which is appended when
	 * it is positive.
	 */
	public static boolean doStallRecord(){
		boolean rs = false;
		if (myPlayer == null) {
			return rs;
		}
		if (!myPlayer.isShopMode()) {
			UIHandler.alertMessage("你不是处于摆摊状态");
			return rs;
		}
		
		Message sam = null;
		//区分普通摆摊与附魔摆摊
		if(myPlayer.getShoptype() == 0) {
			sam = MsgHandler.createPlayerShopRecordMsg();
		}else if(1 == myPlayer.getShoptype()) {
			sam = MsgHandler.createPlayerEnchantShopRecordMsg();
		}
		
		if (sam == null) {
			return rs;
		}
		rs = MsgHandler.waitForRequest(sam);
		if (!rs) {
			return rs;
		}
		Message rdm = MsgHandler.getReceiveMsg();
		if (rdm == null) {
			return false;
		}
		String info = MsgHandler.showPlayerShopRecordMsg(rdm);
		//显示附魔值消耗总量
		if(1 == myPlayer.getShoptype()) {
			int tempEnchant = rdm.getInt();
			if(tempEnchant > 0) {
				info +=  Utilities.manageString( "消耗附魔值: %U", String.valueOf(tempEnchant));
			}
		}
		if (Tool.isNullText(info)) {
			info = "你的摆摊物品还没有售出过!";
		}
		UIHandler.alertMessage(GameText.getText(98), info, 20 , true);
		rs = true;
		return rs;
	}

	/**
	 * Asks for a count when the stack holds more than 1. A confirmation appears only when the gold
	 * total is at least 40. For example, 3 x 15 gold = 45 asks, and 2 x 15 = 30 buys directly.
	 */
	public static boolean doStallBuy(Item item, UIHandler uiHandler) {
		boolean rs = false;
		if (!SafeLock.doSafeLockVerify()) {
			return false;
		}
		if (item == null || uiHandler == null) {
			return rs;
		}
		//数量
		int number = 1;
		if (item.quantity > 1) {
			GameForm form = GameForm.createPlayerShopBuyForm(item.name, item.quantity);
			Message rdm = GameForm.waitForGameForm(form);
			if (rdm == null) {
				return rs;
			}
			number = rdm.getInt();
			
		}
		
		if (item instanceof ShopItem) {
			int localmoney1 = number * ((ShopItem) item).money1;
			int localmoney2 = number * ((ShopItem) item).money2;
			int localmoney3 = number * ((ShopItem) item).money3;
			if (!Model.checkEnoughMoney(localmoney1, localmoney2, localmoney3)) {
				return rs;
			}
			if (localmoney1 >= 40
					) {
				StringBuffer moneysb = new StringBuffer();
				if (localmoney1 > 0) {
					moneysb.append("黄金" + localmoney1);
				}
				if (localmoney2 > 0) {
					moneysb.append(" 金叶" + localmoney2);
				}
				if (localmoney3 > 0) {
					moneysb.append(" 铜币" + localmoney3);
				}
				int age = UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("购买/cFFFF00%U/p个,需消耗/cff0000%U/p ,是否确定？", new String[] { item.name + " " + number, moneysb.toString() }), 3);
				if (age == 20) {
					return rs;
				}
			}
		}
		UIObject obj = (UIObject)uiHandler.getObj();
		if (obj == null) {
			return rs;
		}
		Vector itemList = obj.getPageObjList();
		Model model = obj.getModel();


        rs = ShopItem.doPlayerShopBuyMsg(model, item, number);
		if (!rs) {
			return rs;
		}
		// The local stack shrinks by the bought count and is removed from the page list when
		// empty.
		item.quantity -= number;
		if (item.quantity <= 0) {
			itemList.removeElement(item);
		}
		UIHandler.alertMessage(Utilities.manageString("成功买进摆摊物品%U", item.getNameInfo() + GameText.getText(64) + number));
		uiHandler.notifyLayerAction(108);
		rs = true;
		return rs;
	}
//摆摊宠物
	public static boolean doStallPetDetail(Item item, UIHandler uiHandler) {
		// Builds a pet from the stalled item and asks for its details by owner id and bag slot
		// (mode 1), opening the pet panel on success.
		boolean rs = false;
        
		if (item == null || uiHandler == null) {
			return rs;
		}
		UIObject obj = uiHandler.getUIObject();
		if (obj == null) {
			return rs;
		}
		Model model = obj.getModel();
		if (model == null) {
			return rs;
		}
		MyPet pet = new MyPet(null);
		pet.petItem = item;
        //查看主人,背包位置
		Object[] parm = new Object[]{
			new Integer(model.getId()),
			new Short(item.slotPos)
		};
		rs = MyPet.doPetInfoMsg(pet, 1, parm);
		if (rs) {
			UIHandler.createPetInfoUI(pet, uiHandler);
		}
		return rs;
	}
//商品宠物
	public static boolean doGoodPetDetail(Item item, UIHandler uiHandler) {
		// Goods pets are looked up by goods id (mode 2) and only for ShopItem entries.
		boolean rs = false;
		if (item == null || !(item instanceof ShopItem)) {
			return rs;
		}
		MyPet pet = new MyPet(null);
		pet.petItem = item;
        //查看商品,商品ID
		Object[] parm = new Object[]{new Long(((ShopItem) item).goodId)};
		rs = MyPet.doPetInfoMsg(pet, 2, parm);
		if (rs) {
			UIHandler.createPetInfoUI(pet, uiHandler);
		}
		return rs;
	}

    /*******************************************************************************************************************
     * 登录操作
     */
	public static void doVesionCheck(){
		// Opens the login connection if needed and sends a version check with flag 1.
		if (!MsgHandler.isOpenLoginConn()) {
			if(!MsgHandler.openLoginServer()){
				UIHandler.alertMessage("连接失败，请稍候重试！");
				return;
			} 
		}
		Message rdm = MsgHandler.createCheckEditionMsg((byte)1);
		MsgHandler.waitForRequest(rdm);
	}
    /**
     * Version check, then automatic player creation. Code -13 starts an image check of type 3,
     * which repeats this method after input. On success it saves the generated account, session
     * and photo address, enters the first line and creates the actor with the chosen sex and face.
     */
    public static void doTourist(int sex,int face) {
    	if(!MsgHandler.openLoginServer()){
			UIHandler.alertMessage("连接失败，请稍候重试！");
			return;
		}
    	Message rdm = MsgHandler.createCheckEditionMsg((byte)0);
    	boolean rs = MsgHandler.waitForRequest(rdm);
		if (rs){
			rs = MsgHandler.waitForRequest(MsgHandler.createAutoCreatePlayer());
		}
		if (!rs) {
			return;
		}
		rdm = MsgHandler.getReceiveMsg();

		if (rdm == null) {
			return;
		}
		byte act = rdm.getByte();
		if (act < 0) {
			String error = rdm.getString();
			if(act == -13)	{
				doImgCheckLogin(rdm.getBytes(), (byte) 3);
			}else {
				UIHandler.alertMessage(error);
			}
			return ;
		}
		
		tempUsername = username = rdm.getString();
		tempPassword =password = rdm.getString();

		ukey = rdm.getLong();
		sessionID = rdm.getInt();
		MsgHandler.PHOTO_IP = rdm.getString();
		
		ServerInfo areaInfo = ServerInfo.fromTouristBytes(rdm);
		GameStore.saveSystem();
		
		//选择第一条线路,进入游戏
		rs = UIAction.doPlayerListMsg(null, (ServerInfo)(areaInfo.lineList.elementAt(0)), false);
		if(rs){
			Message autc = MsgHandler.createAutoCreateActor(sex,face);
			rs = MsgHandler.waitForRequest(autc);
			if(rs){ //获取服务器返回消息数据
				rdm = MsgHandler.getReceiveMsg();
				if(rdm != null){
					int actorId  = rdm.getInt();
					ListPlayer actor = new ListPlayer();
					actor.setId(actorId);
					
					UIAction.doPlayerListEnterGame(actor);
				}
			}
		}
    }
    
    /**
     * Checks the version, registers first when loginType is 1, then logs in with the staged fields
     * and saves them. After loading the area list, type 2 enters the last server if that works.
     * Otherwise the stage changes to 8.
     */
    public static void doLoginServer(byte loginType){
		if (!MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
			return ;
		}
       	MsgHandler.loadingText = "连接服务器...";
		Message rdm = MsgHandler.createCheckEditionMsg((byte)0);
		boolean rs = MsgHandler.waitForRequest(rdm);
		if (!rs) {
			return ;
		}
		String userName = tempUsername;
		String password = tempPassword;
		String phoneNumber = tempPhoneNumber;
		String realname = tempRealName;
		String idcard = tempIDCard;
		int invite = tempInvite;
        if (loginType == 1) { //注册
        	rs = MsgHandler.waitForRequest(MsgHandler.createUserRegisterMsg(userName, password, phoneNumber, realname, idcard, invite));
			if (!rs) {
				return ;
			}
			GameWorld.username = userName;
			GameWorld.password = password;
			GameWorld.phoneNumber = phoneNumber;
			GameStore.saveSystem();
        }
        
        MsgHandler.loadingText = "正在登录...";
		rs = MsgHandler.waitForRequest(MsgHandler.createUserLoginMsg(tempUsername, tempPassword));
		if (!rs) {
			return;
		}
        GameWorld.username = userName;
        GameWorld.password = password;
        GameWorld.phoneNumber = phoneNumber;
		GameStore.saveSystem();
		
		AniResourceSave.strAniFilePath = com.belteria.common.Tool.doCheckHasFold(false);
		
		MsgHandler.loadingText = "加载区列表...";
		rs = MsgHandler.waitForRequest(MsgHandler.createAreaLineListMsg());
		if (!rs) {
			return ;
		} 
		if(loginType == 2){
			rs = UIAction.doPlayerListMsg(null, ServerInfo.getLastServerInfo(), true);
			if (rs) {
				return ;
			}
		}
        changeStage(8);
		
    }

    /**
     * A partner uses the partner teleport without the lock check. A friend teleport consumes the
     * item at the slot the server returns, where a negative slot is an error. The reply type then
     * gives either a new cell (1) or a data block (2).
     */
    public static void doRelationFlyAction(Model obj){
        if(obj == null || myPlayer == null || myPlayer.bag == null)
            return ;
        if(myPlayer.partnerId == obj.getId()){//伙伴传飞
            doPartnerFly();
            return ;
        }
        //是否安全锁
        if(!SafeLock.doSafeLockVerify()){
            return ;
        }
        //挚友传飞
        Message rdm = MsgHandler.createRelationFly(obj.getId());
        boolean rs = MsgHandler.waitForRequest(rdm, 90, 180);
        if(!rs){
            return ;
        }
        rdm = MsgHandler.getReceiveMsg();
        if(rdm == null){
            return ;
        }
        short slotPos = rdm.getShort();
        if(slotPos < 0){
            UIHandler.alertMessage(rdm.getString());
            return ;
        }
        myPlayer.bag.removeBagItemByPos(slotPos, 1);
        UIHandler.closeAllUI();
        byte type = rdm.getByte();
        if(type == 1){
            //传送X,Y
            byte row = rdm.getByte();
            byte col = rdm.getByte();
            myPlayer.setPosition(row, col);
        }else if (type == 2) {
        	MsgHandler.processDataBlockFlagMsg(rdm);
		}
        GameCanvas.setWorldShowMsg(GameText.getText(15), "传送成功");
    }

    public static void doQuitGame() {

    	String askInfo = "您确定要退出游戏吗?";

    	// Any answer other than 20 leaves the game and opens quitUrl.
    	int age = UIHandler.waitForTwiceSureUI("离开游戏", askInfo, 3);

		
		System.out.println("login()====doExitn= ");
		if(age != 20){

		GameCanvas.quitGameAndGoUrl(quitUrl);
		}
	}

	public static int[] getMoneyArrayValue(int[] cost) {
		return getMoneyArrayValue(cost, Integer.MAX_VALUE);
	}

	/**
	 * Maps {type, amount} to {type 11, type 12, type 13} totals through Tool.sumValue with bounds
	 * 0 and maxValue. For example, {12, 300} gives [0, 300, 0]. Unknown types give zeros, and
	 * arrays shorter than 2 give null.
	 */
	public static int[] getMoneyArrayValue(int[] cost, int maxValue) {
		int[] rs = null;
		if (cost != null && cost.length >= 2) {
			rs = new int[3];
			switch (cost[0]) {
			case 11:
				rs[0] = Tool.sumValue(rs[0], cost[1], 0, maxValue);
				break;
			case 12:
				rs[1] = Tool.sumValue(rs[1], cost[1], 0, maxValue);
				break;
			case 13:
				rs[2] = Tool.sumValue(rs[2], cost[1], 0, maxValue);
				break;
			}
		}
		return rs;
	}

    /**
     * 设置模型的标签状态,部分状态需刷新世界图标提示
     */
	public static void setModelSetting(Model model, int status, boolean isAndTempStatus) {
		// Statuses 8192, 16384 and 32768 also refresh the world icons.
		if(model == null)
			return;
		
		model.setTabStatus(isAndTempStatus, status);
		if(status == 8192 || status == 16384 || status == 32768)
			UIHandler.updateWorldIconPoint();
	}

	public static void checkOneKeyMissionFinish(boolean isAutoMove){
		// Skips team members, auto-movement when called from it, and escort. It opens the first
		// complete one-key mission not yet shown and marks it shown, so it appears once.
		if (myPlayer == null || myPlayer.isMember()) {
			return ;
		} else if(isAutoMove && myPlayer.isAutoMove()){
            return ;
        } else if(GameCanvas.isEscortStatus()){
			return;
		} else if(myPlayer.missionList != null){
			Mission[] mission = myPlayer.missionList;
			if(mission != null){
				for(int i = 0; i < mission.length; i++){	
					Mission m = mission[i];
					if (m == null || !m.isOneKeyMission() || m.isOneKeyShow()) {
						continue;
					} 
					if(!m.isComplete(myPlayer)) {
						continue;
					}
					m.setOneKeySHow();
					UIHandler.closeAllUI();
					if(!isAutoMove){
						myPlayer.clearAutoMoveList();
					}
					NPC.doMissionInfoView(myPlayer, m, null, (byte) 13);
					return;
				}
			}
		}
	}


	
	
	
	
	/**
	 * Tourist actor names start with "游客".
	 */
	public static boolean isTouristActorName(final String strName) {
		if (Tool.isNullText(strName))
			return false;
		
		if (strName.startsWith("游客"))
			return true;
		
		return false;
	}

	/**
	 * A tourist account is "gd" in any case followed by a number string. For example, "GD12345"
	 * passes and "gdx1" fails.
	 */
	public static boolean isTouristPlayerName(final String strName) {
		boolean result = false;
		try {
			if (Tool.isNullText(strName))
				return false;
			
			String tempStr = strName.toLowerCase();
			if (tempStr.startsWith("gd")) {
				tempStr = tempStr.substring("gd".length());
				if (Tool.isNumberString(tempStr)) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		
		return result;
	}
	
	public static boolean checkTourist() {
		boolean result = false;
		
		// Tourists get a prompt. An answer of 20 returns true at once, and any other answer opens
		// the account-change dialog. Both return true, while non-tourists return false.
		if (GameWorld.doModifyTourist(false, false)) {
			final short RET_SURE = 20;
			int nSelector = UIHandler.waitForTwiceSureUI("游客注册", "游客账号不能操作该功能,需要先注册才能执行,是否注册?", (short) 3);
			if (nSelector == RET_SURE) { // 去注册
				result = true;
			} else {
				GameWorld.doModifyTourist(true, false);
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns true when either the actor name or the account still needs changing. With isCreateUI
	 * it opens the matching dialog: window 15 for the actor name, or window 16 for the account
	 * unless window 16 is already open.
	 */
	public static boolean doModifyTourist(boolean isCreateUI, boolean isLimitLevel) {
		boolean result = false;
		
		String playerName = "";
		Player myPlayer = GameWorld.myPlayer;
		if (myPlayer != null) {
			playerName = myPlayer.getName();
			if (isLimitLevel) {
				if (myPlayer.getLevel() < 1) {
					return result;
				}
			}
		}
		
		if (GameWorld.isTouristActorName(playerName)) {
			if (isCreateUI) {
				UIHandler.closeAllUI();
				String info = Utilities.manageString("%U您好,请/c00ff00修改角色信息并注册账号/p，将可获得丰厚奖品哦。注意：如果您的角色到达5级，请必须修改账号信息，否则将无法获得经验。", myPlayer.getName());
				Vector menuList = new Vector();
				Vector eventList = new Vector();
				Tool.addChoiceMenu(menuList, "修改角色信息", eventList, 11254);
				Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
				final byte EVENT_MODIFY_ACTOR_NAME = 15;
				UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, 
						UIAction.getUIActionInstance(), EVENT_MODIFY_ACTOR_NAME, null);
			}

			result = true;
		} else {
			String oldUserName = GameWorld.username;
			if (GameWorld.isTouristPlayerName(oldUserName)) {
				if (UIHandler.getUIByType((byte) 15, (byte) 16) != null) {
					result = true;
				} else {
					if (isCreateUI) {
						if (GameCanvas.gStage == 20) {
							UIHandler.closeAllUI();
						}
						String info = Utilities.manageString("你好,账号%U,请修改你的账户信息!", oldUserName);
						Vector menuList = new Vector();
						Vector eventList = new Vector();
						Tool.addChoiceMenu(menuList, "修改账号信息", eventList, 11255);
						Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
						final byte EVENT_MODIFY_ACTOR_NAME = 16;
						UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, 
								UIAction.getUIActionInstance(), EVENT_MODIFY_ACTOR_NAME, null);
					}
					
					result = true;
				}
			}
		}
		
		return result;
	}

	public static boolean doModifyActorName() {
		return doModifyActorName(true, -1);
	}

	/**
	 * The tourist path runs only for tourist names. The item path sends the rename item's slot and
	 * removes that item on success. A negative result shows the error, tagged 101 for tourists.
	 * Result 1 for tourists includes level-up data.
	 */
	public static boolean doModifyActorName(boolean isTourist, int soltPos) {
		boolean result = false;

		Player myPlayer = GameWorld.myPlayer;
		if (myPlayer == null) {
			UIHandler.alertMessage("请先登录到游戏中!");
		} else {
			String oldName = myPlayer.getName();
			if (!isTourist || GameWorld.isTouristActorName(oldName)) {
				GameForm gameForm = GameForm.createModifyActorName("");
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null){
					String newName = formMsg.getString();
					if (!Tool.isNullText(newName)) {
						Message msg = null;
						if (isTourist) {
							msg = MsgHandler.createModifyActorName(newName);
						} else {
							msg = MsgHandler.createModifyActorNameByItem(newName, soltPos);
						}
						if (MsgHandler.waitForRequest(msg)) {
							msg = MsgHandler.getReceiveMsg();
							if (msg != null) {
								byte resultCode = msg.getByte();
								if (resultCode < 0) {
									UIHandler ui = UIHandler.errorMessage(msg.getString());
									if (isTourist) {
										ui.setSubType((short) 101);
									}
								} else {
									myPlayer.setName(newName);
									if (isTourist) {
										StringBuffer sb = new StringBuffer();
										if (resultCode == 1) {
											MsgHandler.processUpLevelMsg(msg, myPlayer, sb);
										}
										String info = "修改角色信息成功!\n" + sb.toString();
										doModifyTourist(true, false);
										UIHandler.alertMessage(info);
									} else {
										if (myPlayer.bag != null) {
											myPlayer.bag.removeBagItemByPos((short) soltPos, 1);
										}
										UIHandler.alertMessage("修改角色信息成功!");
									}
									result = true;
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	public static void doModifyPlayerName() {
		String oldUserName = GameWorld.username;
		String oldPasswork = GameWorld.password;

		// Only tourist accounts may rename. On success the staged fields follow the new account
		// and are saved.
		if (GameWorld.isTouristPlayerName(oldUserName)) {
			GameForm gameForm = GameForm.createModifyPlayerName("", "");
			Message formMsg = GameForm.waitForGameForm(gameForm);
			if (formMsg != null){
				String newUserName = formMsg.getString();
				String newPasswork = formMsg.getString();
				if (Tool.isNullText(newUserName) || Tool.isNullText(newPasswork))
					return;
					
				Message msg = MsgHandler.createModifyPlayerName(oldUserName, oldPasswork, newUserName, newPasswork);
				if (MsgHandler.waitForRequest(msg)) {
					msg = MsgHandler.getReceiveMsg();
					if (msg != null) {
						byte resultCode = msg.getByte();
						if (resultCode < 0) {
							UIHandler ui = UIHandler.errorMessage(msg.getString());
							ui.setSubType((short) 102);
							
							if(resultCode==-4){
								tempChangeNameInfo = msg.getString();
							}
						} else {
							GameWorld.username = newUserName;
							GameWorld.password = newPasswork;
							
							GameWorld.tempUsername = username;
							GameWorld.tempPassword = password;
							GameStore.saveSystem();
							
							UIHandler.alertMessage("修改账号信息成功!");
						}
					}
				}
			}
		}
	}

	//返回值：绑定是否完成
	public static boolean doBindTelephone(boolean isTelePhoto) {
		
		// For phone binding it first asks the server (10011, 4). A reply of 2 means already bound,
		// so it shows the text and returns true. The new value is stored in phoneNumber for both
		// phone and mail binding.
		if(isTelePhoto){
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 4);//检查是否已经完成绑定手机
			if (!MsgHandler.waitForRequest(msgsure))
				return false;
			
			msgsure = MsgHandler.getReceiveMsg();
			if (msgsure == null) 
				return false;
			
			byte gettype = msgsure.getByte();
			
			if (gettype == 2) 
			{
				UIHandler.alertMessage(msgsure.getString());
				return true;
			}
		}
		
		String oldUsername = GameWorld.username;
		String oldPasswork = GameWorld.password;
		String oldTelephone = GameWorld.phoneNumber;
		
		GameForm gameForm = GameForm.createBindPhone(oldTelephone, isTelePhoto);
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if(formMsg == null)
			return false;
		
		String newTelephone = formMsg.getString();
		Message msg = MsgHandler.createBindPhone(oldUsername, oldPasswork, newTelephone, isTelePhoto);
		
		if (!MsgHandler.waitForRequest(msg))
			return false;

		GameWorld.phoneNumber = newTelephone;
		GameWorld.tempPhoneNumber = GameWorld.phoneNumber;
		GameStore.saveSystem();
		
		String str = "您绑定的手机号码是";
		
		if(!isTelePhoto)
			str = "您绑定的邮箱是";
		
		UIHandler.alertMessage(Utilities.manageString("%U请谨记!", 
				isTelePhoto ? 
				"您的申请已提交，请耐心等待系统的短信通知。"+"\n"+ PowerString.makeColorString(str + GameWorld.phoneNumber + "!", 0x00ff00 ) 
				+"\n"		
				: "您的申请已提交，请在30分钟内登录邮箱进行下一步操作。"+ "\n"+PowerString.makeColorString(str + GameWorld.phoneNumber + "!", 0x00ff00 ) 
				+"\n"));
		
		return true;
	}
	
	public static void doBindIDCard() {
		
		// Requires the safety lock and a confirmation of 10 before sending the name and ID card
		// (10014).
		if (SafeLock.doSafeLockVerify()) {
			GameForm gameForm = GameForm.createBindIDCard();
			Message formMsg = GameForm.waitForGameForm(gameForm);
			if (formMsg != null){
				String name = formMsg.getString();
				String idcard = formMsg.getString();
				final byte RET_SURE = 10;
				if (UIHandler.waitForTwiceSureUI(GameText.getText(15), Utilities.manageString("真实名称：/c00FF00%U/p\n身份证号："
						+ "/c00FF00%U/p\n请仔细确认，一旦绑定身份证号，无法解绑。", new String[] { name, idcard }), (short) 6) == RET_SURE) {
					Message msg = new Message(10014);
					msg.putString(name);
					msg.putString(idcard);
					if (MsgHandler.waitForRequest(msg)) {
						msg = MsgHandler.getReceiveMsg();
						if (msg != null) {
							UIHandler.alertMessage(Utilities.manageString("绑定成功！您绑定的身份证：%U。", idcard));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Menu events: -1 back, 11264 reset password, 11265 find account, 11270 change password, 11266
	 * remove binding.
	 */
	public static void doPlayerManage() {
		Vector menuList = new Vector();
		Vector eventList = new Vector();

		// 返回,重置密码,寻回账号,修改密码,解除绑定
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		Tool.addChoiceMenu(menuList, "重置密码", eventList, 11264);		
		Tool.addChoiceMenu(menuList, "寻回账号", eventList, 11265);
		Tool.addChoiceMenu(menuList, "修改密码", eventList, 11270);
		Tool.addChoiceMenu(menuList, "解除绑定", eventList, 11266);
		
		UIHandler.createChoiceMenu(Tool.getStringArrayByVector(menuList), 
				eventList, 
				-1, 
				UIAction.getUIActionInstance(), 
				(short) 25, 
				null);
	}
	
	/**
	 * Asks the server for the binding kind (10011, 1). Kind 2 also sends text for the form. Then
	 * it sends the user name and bound phone.
	 */
	public static boolean doResetPassword() {
		boolean result = false;
		
		if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
		} else {
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 1);
			if (MsgHandler.waitForRequest(msgsure)) {
				msgsure = MsgHandler.getReceiveMsg();
				if (msgsure == null)
					return result;
				
				byte gettype = msgsure.getByte();
				String strinfo = "";
				if (gettype == 2) {
					strinfo = msgsure.getString();
				}
				
				GameForm gameForm = GameForm.createResetPassword(gettype, strinfo);
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null) {
					String username = formMsg.getString();
					String bindPhone = formMsg.getString();
					Message msg = MsgHandler.createResetPassword(username, bindPhone);
					if (MsgHandler.waitForRequest(msg)) {
						final int RESULT_SMS_OK = 1;
						final int RESULT_MAIL_OK = 2;
						// A missing reply returns false. Codes other than 1 or 2 show nothing but
						// still return true.
						msg = MsgHandler.getReceiveMsg();
						if (msg == null)
							return result;
						byte resultCode = msg.getByte();
						if (resultCode == RESULT_SMS_OK) {
							UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
						} else if (resultCode == RESULT_MAIL_OK) {
							UIHandler.alertMessage("您的申请已提交，请登录邮箱查看信息。");
						}
						
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same flow as password reset with query 2 and only the bound phone. Codes 1 and 2 pick the
	 * notice, and any reply returns true.
	 */
	public static boolean doFindPassword() {
		boolean result = false;
		
		if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
		} else {
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 2);
			if (MsgHandler.waitForRequest(msgsure)) {
				msgsure = MsgHandler.getReceiveMsg();
				if (msgsure == null)
					return result;
				
				byte gettype = msgsure.getByte();
				String strinfo = "";
				if (gettype == 2) {
					strinfo = msgsure.getString();
				}
				
				GameForm gameForm = GameForm.createFindPassword(gettype, strinfo);
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null) {
					String bindPhone = formMsg.getString();
					Message msg = MsgHandler.createFindPassword(bindPhone);
					if (MsgHandler.waitForRequest(msg)) {
						msg = MsgHandler.getReceiveMsg();
						if (msg == null)
							return result;
						byte resultCode = msg.getByte();
						if (resultCode == 1) {
							UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
						} else if (resultCode == 2) {
							UIHandler.alertMessage("您的申请已提交，请登录邮箱查看信息。");
						}
						
						result = true;
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * Uses the rename request with an empty new name to change the password. The server's flag
	 * sets or clears status bit 1048576 on the local player. The saved password is updated only
	 * when the form's user name is the saved one.
	 */
	public static boolean doChangePassword() {
		boolean result = false;
		
		GameForm gameForm = GameForm.createChangePassword();
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if (formMsg != null) {
			String username = formMsg.getString();
			String password = formMsg.getString();
			String newPassword = formMsg.getString();
			
			if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
				UIHandler.alertMessage("连接失败，请稍候重试！");
			} else {
				Message msg = MsgHandler.createModifyPlayerName(username, password, "", newPassword);
				if (MsgHandler.waitForRequest(msg)) {
					msg = MsgHandler.getReceiveMsg();
					if (msg != null) {
						byte resultCode = msg.getByte();
						if (resultCode < 0) {
							UIHandler.errorMessage(msg.getString());
							
							if(resultCode==-4){
								tempChangeNameInfo = msg.getString();
							}
						} else {
							boolean ischangestatus = msg.getBoolean();
							Player player = GameWorld.myPlayer;
							if (player != null) {
								if(ischangestatus){
									// The server's flag decides whether bit 1048576 is set or
									// cleared; only the local player's status needs a player (the
									// login menu's 用户管理 has none).
									player.setStatusBit(1048576);
								} else {
									player.clearStatusBit(1048576);
								}
							}
							
							if (GameWorld.username != null && GameWorld.username.equals(username)) {
								GameWorld.password = newPassword;
								
								GameWorld.tempPassword = newPassword;
								GameStore.saveSystem();
							}
							
							UIHandler.alertMessage("密码修改成功！");
							result = true;
						}
					}
				}
			}
		}
		
		return result;
	}
		
	/**
	 * Query 3 for removing a binding, then the user name and password. Codes 1 and 2 pick the
	 * notice.
	 */
	public static boolean doCancelBind() {
		boolean result = false;
		
		if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
			UIHandler.alertMessage("连接失败，请稍候重试！");
		} else {
			Message msgsure = new Message(10011);
			msgsure.putByte((byte) 3);
			if (MsgHandler.waitForRequest(msgsure)) {
				msgsure = MsgHandler.getReceiveMsg();
				if (msgsure == null)
					return result;
				
				byte gettype = msgsure.getByte();
				String strinfo = "";
				if (gettype == 2) {
					strinfo = msgsure.getString();
				}
				
				GameForm gameForm = GameForm.createCancelBind(gettype, strinfo);
				Message formMsg = GameForm.waitForGameForm(gameForm);
				if (formMsg != null) {
					String username = formMsg.getString();
					String password = formMsg.getString();
					Message msg = MsgHandler.createCancelBind(username, password);
					if (MsgHandler.waitForRequest(msg)) {
						final int RESULT_SMS_OK = 1;
						final int RESULT_MAIL_OK = 2;
						msg = MsgHandler.getReceiveMsg();
						if (msg == null)
							return result;
						byte resultCode = msg.getByte();
						if (resultCode == RESULT_SMS_OK) {
							UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
						} else if (resultCode == RESULT_MAIL_OK) {
							UIHandler.alertMessage("您的申请已提交，请在30分钟内登录邮箱进行下一步操作。");
						}
						
						result = true;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Sends the lock or unlock request with the user name and bound phone, and reports submission
	 * on any answer.
	 */
	public static boolean doLockUser(boolean isLock) {
		boolean result = false;
		
		GameForm gameForm = GameForm.createLockUser();
		Message formMsg = GameForm.waitForGameForm(gameForm);
		if (formMsg != null) {
			String username = formMsg.getString();
			String bindPhone = formMsg.getString();
			
			if (!MsgHandler.isOpenLoginConn() && !MsgHandler.openLoginServer()) {
				UIHandler.alertMessage("连接失败，请稍候重试！");
			} else {
				Message msg = MsgHandler.createLockPlayer(isLock, username, bindPhone);
				if (MsgHandler.waitForRequest(msg)) {
					UIHandler.alertMessage("您的申请已提交，请耐心等待系统的短信通知。");
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Uses healing items in the order returned, one at a time, until HP (attribute 2) reaches the
	 * maximum (attribute 29) or a use fails. Each item adds a summary line. Exceptions are
	 * swallowed.
	 */
	public static void doQuickAddHP(Player player) {
		if (player != null) {
			try {
				int hp = player.get(2);
				int hpMax = player.get(29);
				if (hp >= hpMax) {
					WorldMessage.addSystemChat("生命值满,不需要使用恢复物品");
					return;
				}
				
				Vector itemList = PlayerBag.getQuickHPItemVector(myPlayer);
				if (itemList == null || itemList.size() <= 0) {
					WorldMessage.addSystemChat("没有回血的物品");
					return;
				}

				boolean isQuit = false;
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < itemList.size(); i++) {
					Item item = (Item) itemList.elementAt(i);
					if (item != null) {
						int num = 0;
						int maxNum = item.quantity;
						for (int j = 0; j < maxNum; j++) {
							boolean isSuccess = doWorldUseItemAction(myPlayer, item,false);
							if (isSuccess) {
								int hp1 = player.get(2);
								num++;
								if (hp1 >= hpMax) {
									isQuit = true;
									break;
								}
							} else {
								isQuit = true;
								break;
							}
						}

						sb.append(Utilities.manageString("使用%U", item.getNameInfo() + GameText.getText(64) + num + "\n"));
						if (isQuit) {
							break;
						}
					}
				}
				
				WorldMessage.addPointMsg(sb.toString(), 0);
			} catch (Exception e) {
			}
		}
	}
	



	public static boolean doQuickEquipPet(Player player) {
		boolean result = false;
		if (player == null) {
			return result;
		}
		PlayerBag bag = player.bag;
		if (bag == null) {
			return result;
		}
		Item petItem = bag.getItem(1);
		if (petItem != null) {
			return result;
		}
		// equip the pet only when exactly one pet item is in the bag
		Item item = null;
		int count = 0;
		for (int pos = 30; pos <= bag.bagEnd; pos++) {
			item = bag.getItem(pos);
			if (item != null && item.type == 32) {
				petItem = item;
				count++;
			}
		}
		if (count == 1) {
			doEquipAction(player, petItem);
			result = true;
		}
		return result;
	}

	/**
	 * Only the local player moves at the equipment-based speed.
	 */
	public static byte getSpeed(Model model) {
		if (model == myPlayer) {
			return myMoveSpeed;
		}
		return 6;
	}

	public static void updateMyMoveSpeed() {
		if (myPlayer == null) {
			return;
		}
		PlayerBag bag = myPlayer.bag;
		if (bag == null) {
			return;
		}
		myMoveSpeed = 6;
		// speed comes from the item in equip slot 15, capped at 24
		Item equip = bag.getItem(15);
		if (equip != null) {
			int powerValue = equip.getPower1AndPower2(111);
			if (powerValue >= 24) {
				powerValue = 24;
			}
			if (powerValue > 0) {
				myMoveSpeed = (byte) powerValue;
			}
		}
	}

	/**
	 * -100 carries a shop id and offers that shop. -47 and -48 offer the high-key chest opening.
	 * -49 reads an item slot, only after agreement, and identifies it with the high key.
	 */
	public static void doErrorJumpShop(final Message msg, final int result) {
		if (msg == null) {
			return;
		}
		final String errorString = msg.getString();
		switch (result) {
			case -100 : {
				final short shopID = msg.getShort();
				final int askResult = UIHandler.waitForTwiceSureUI("系统", Utilities.manageString("%U是否进入商店购买?", new StringBuilder(String
						.valueOf(errorString)).append("\n").toString()), 3);
				if (askResult == 10) {
					UIHandler.closeAllUI();
					doBrowseShop(shopID, null);
					break;
				}
				break;
			}
			case -48 : {
				final int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), errorString, 3);
				if (askResult == 10) {
					doChestUseHighKey();
				}
				break;
			}
			case -47 : {
				final int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), errorString, 3);
				if (askResult == 10) {
					doChestUseHighKey();
				}
				break;
			}
			case -49 : {
				final int askResult = UIHandler.waitForTwiceSureUI(GameText.getText(15), errorString, 3);
				if (askResult == 10) {
					final short tempitemslotpos = msg.getShort();
					doIdentifyUseHighKey(tempitemslotpos);
				}
				break;
			}
			default : {
				UIHandler.alertMessage(GameText.getText(14), errorString, true);
				break;
			}
		}
	}

	/**
	 * Returns false without a player. Unknown types also return false.
	 */
	public static boolean isMyPlayerRank(byte type) {
		boolean result = false;
		if (myPlayer == null) {
			return result;
		}
		byte rank = myPlayer.getCountryRank();
		switch (type) {
			case 1 : {
				if (rank == 1) {
					result = true;
				}
				break;
			}
			case 2 : {
				if (rank == 1 || rank == 2 || rank == 3 || rank == 4) {
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * When both buffs exist, the country line and the power text are coloured together, green for
	 * a positive power value and red otherwise.
	 */
	public static String doViewMyPlayerBuffInfo() {
		String info = "";
		if (myPlayer == null) {
			return info;
		}
		if (!myPlayer.isPower() && !myPlayer.isHasCountrypower()) {
			return info;
		}
		if (myPlayer.isHasCountrypower()) {
			info = info + "/c00FF00国家祝福 (+5%所有基础属性)/p\n";
		}
		if (myPlayer.isPower()) {
			short powerID = myPlayer.power;
			short powerValue = myPlayer.powerValue;
			info = info + Define.getPowerDesc(powerID, powerValue);
			if (Tool.isNullText(info)) {
				info = "";
			} else {
				info = PowerString.makeColorString(info, (powerValue > 0 ? 0x00FF00 : 0xFF0000));
			}
		}
		return info;
	}

	/**
	 * Type 1 resolves the typed text to an id through Define.getIdByAreaID, and type 2 adds by
	 * name. Parse errors show an input message.
	 */
	public static void doAddFriend(final UIHandler uiHandler) {
		if (!SafeLock.doSafeLockVerify()) {
			return;
		}
		try {
			final GameForm gameForm = GameForm.createAddFriend();
			final Message msgForm = GameForm.waitForGameForm(gameForm);
			if (msgForm == null) {
				return;
			}
			final byte sendType = msgForm.getByte();
			final String name = msgForm.getString();
			Message msg = null;
			switch (sendType) {
				case 1 : {
					final int id = Define.getIdByAreaID(name, getPlayerID());
					msg = MsgHandler.createRelationAddById((byte) 0, id);
					break;
				}
				case 2 : {
					msg = MsgHandler.createRelationAddByName((byte) 0, name);
					break;
				}
			}
			if (MsgHandler.waitForRequest(msg)) {
				UIHandler.alertMessage("添加好友成功");
				if (uiHandler != null) {
					uiHandler.notifyLayerAction(141);
				}
			}
		} catch (final Exception e) {
			UIHandler.alertMessage("输入出错,规格不符");
		}
	}

	/**
	 * Toggles an item in the decompose list, capped at 30, marks it, and refreshes the parent with
	 * action 150.
	 */
	public static boolean doItemIntegralOnUI(final UIHandler parentUI, final Item item, final boolean isUp) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (item == null) {
			return result;
		}
		if (tempList == null) {
			tempList = new Vector();
		}
		if (isUp) {
			if (tempList.size() >= 30) {
				UIHandler.alertMessage("分解栏物品不能多于30个！");
				return result;
			}
			tempList.addElement(item);
		} else {
			tempList.removeElement(item);
		}
		item.setIntegral(isUp);
		if (parentUI != null) {
			parentUI.notifyLayerAction(150);
		}
		result = true;
		return result;
	}

	public static boolean doItemIntegral_1(final UIHandler parentUI) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (tempList == null || tempList.isEmpty()) {
			UIHandler.alertMessage("请先将需要分解的装备放入分解栏！");
			return result;
		}
		String info = "";
		Item item = null;
		int money = 0;
		// The fee is half the summed prices with integer division. For example, prices 101 and 50
		// sum to 151, giving 75.
		for (int i = 0; i < tempList.size(); i++) {
			item = (Item) tempList.elementAt(i);
			if (item != null) {
				info = info + item.getNameInfo() + "\n";
				money += item.price;
			}
		}
		if (Tool.isNullText(info)) {
			UIHandler.alertMessage("请先将需要分解的装备放入分解栏！");
			return result;
		}
		// the fee is half of the summed item prices
		money = money / 2;
		info = Utilities.manageString("/cFF0000注意装备分解后无法复原！/p\n需要收费：/cc45712%U/p分解装备列表如下:%U", new String[] {
				"铜币" + money + "\n", "\n" + info });
		final Vector menuList = new Vector();
		final Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "全部分解", eventList, 11182);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, UIAction.getUIActionInstance(),
				(byte) 25, parentUI);
		result = true;
		return result;
	}

	/**
	 * Sends message 11502 with the count and id and slot pairs. Only item classes 1 and 2 are
	 * allowed. After the reply it removes the items, charges half their summed price in type 13
	 * money, clears the list and adds the materials.
	 */
	public static boolean doItemIntegral_2(final UIHandler parentUI) {
		boolean result = false;
		if (myPlayer != null) {
			final PlayerBag bag = myPlayer.bag;
			if (bag != null) {
				if (tempList == null || tempList.isEmpty()) {
					UIHandler.alertMessage("请先将需要分解的装备放入分解栏！");
				} else {
					final byte size = (byte) tempList.size();
					Item item = null;
					Message msg = new Message(11502);
					msg.putByte(size);
					for (int i = 0; i < size; i++) {
						item = (Item) tempList.elementAt(i);
						if (item == null) {
							UIHandler.alertMessage("分解栏物品数据出错！");
							return result;
						} else {
							int itemClass = item.getItemClass();
							if (itemClass != 1 && itemClass != 2) {
								UIHandler.alertMessage("分解栏中不能有非装备的物品！");
								return result;
							} else {
								msg.putInt(item.id);
								msg.putShort(item.slotPos);
							}
						}
					}
					if (MsgHandler.waitForRequest(msg)) {
						msg = MsgHandler.getReceiveMsg();
						if (msg != null) {
							int money = 0;
							for (int i = 0; i < size; i++) {
								item = (Item) tempList.elementAt(i);
								if (item != null) {
									bag.removeItem(item.slotPos);
									money += item.price;
								}
							}
							tempList = null;
							if (money > 0) {
								money = money / 2;
								myPlayer.addValue(13, -money);
							}
							MsgHandler.processAddItemMsg(msg);
							UIHandler.alertMessage(GameText.getText(15), Utilities.manageString("分解成功，已放入背包。\n获得以下材料：\n%U",
									msg.getMsgInfo()), 6, true);
							if (parentUI != null) {
								parentUI.notifyLayerAction(150);
							}
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Reads one entry per item: attributes, price, extra materials, result id, enchant fields for
	 * enchant shops, combine type, and upgrade powers for advanced shops. Durability is set to its
	 * maximum. A read error keeps the items parsed so far.
	 */
	public static Vector doEnterCombinShop() {
		Vector itemList = null;
		final short id = shopID;
		Message msg = MsgHandler.createCombinShop(id);
		if (MsgHandler.waitForRequest(msg)) {
			msg = MsgHandler.getReceiveMsg();
			if (msg != null) {
				final byte size = msg.getByte();
				if (size == 0) {
					UIHandler.alertMessage("合成商店数据有误！");
					return itemList;
				}
				itemList = new Vector();
				try {
					for (int i = 0; i < size; i++) {
						final ShopItem item = new ShopItem();
						Item.fromBytesAtts2(item, msg);
						item.durability = item.durMax;
						byte type = msg.getByte();
						int value = msg.getInt();
						item.setMoney(type, value);
						item.extraList = new Vector();
						byte size2 = msg.getByte();
						Item extraItem = null;
						for (int j = 0; j < size2; j++) {
							extraItem = new Item();
							extraItem.name = msg.getString();
							extraItem.grade = msg.getByte();
							extraItem.quantity = (short) msg.getInt();
							extraItem.id = msg.getInt();
							item.extraList.addElement(extraItem);
						}
						item.combinItemID = msg.getInt();
						if (Define.isEnchantShop(shopID) || Define.isEnchantCountryShop(shopID)) {
							item.enchantType = msg.getByte();
							item.enchantNeed = msg.getInt();
						}
						item.combintype = msg.getByte();
						if (Define.isAdvancedShop(shopID)) {
							item.isUpgradeItem = msg.getBoolean();
							item.power4 = msg.getShort();
							item.powerValue4 = msg.getShort();
							item.power5 = msg.getShort();
							item.powerValue5 = msg.getShort();
							item.power6 = msg.getShort();
							item.powerValue6 = msg.getShort();
							item.power7 = msg.getShort();
							item.powerValue7 = msg.getShort();
						}
						itemList.addElement(item);
					}
				} catch (final Exception e) {
					// keep the items read so far
				}
			}
		}
		return itemList;
	}

	public static boolean doItemCombin_1(final UIHandler parentUI, final ShopItem item) {
		boolean result = false;
		if (!SafeLock.doSafeLockVerify()) {
			return result;
		}
		if (item == null) {
			return result;
		}
		String info = null;
		Vector menuList = new Vector();
		final Vector eventList = new Vector();
		String strcombinsure = "确定合成";
		boolean isUpgradeItem = false;
		// Subtype 6 marks the advanced (upgrade) shop. One-key combine needs VIP level 2 above 7
		// and an active VIP.
		if (parentUI.getSubType() == 6) {
			isUpgradeItem = true;
		}
		if (isUpgradeItem) {
			strcombinsure = "确认进阶";
		}
		Tool.addChoiceMenu(menuList, strcombinsure, eventList, 11184);
		if ((myPlayer.getVipLevel2() > 7) && isVip(myPlayer)) {
			Tool.addChoiceMenu(menuList, "一键合成", eventList, 11517);
		}
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		// temporary window, only used to measure the text width
		UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, UIAction.getUIActionInstance(),
				(byte) 26, parentUI);
		if (item.isCombin_AtoA()) {
			info = item.getCombinDesc(myPlayer, true, isUpgradeItem);
		} else {
			info = item.getCombinDesc(myPlayer, false, isUpgradeItem);
			if (121 == item.enchantType) {
				info = info + Utilities.manageString("/cFFFF00附魔点：%U【合成不会消耗附魔点】/p", (new StringBuilder("" + item.enchantNeed)
						.toString()));
			}
			info = info + Utilities.manageString("\n合成可获得：%U", "\n" + item.getNameInfo() + "\n");
			// The item text is wrapped to the measured window width minus 14.
			info = info + item.getItemDesc(myPlayer, (infoUI.getFrameContainer().getW() - 14));
		}
		if ((121 != item.enchantType)) {
			if (isUpgradeItem) {
				info = info + "\n/cff0000进阶装备保留宝石、升星和附魔属性。/p";
			} else {
				info = info + "\n/cff0000强化装备保留宝石、升星和附魔属性。/p";
			}
		}
		UIHandler.deleteUI(infoUI);
		UIHandler.createAreaMessageWin(info, Tool.getStringArrayByVector(menuList), eventList, UIAction.getUIActionInstance(),
				(byte) 26, parentUI);
		result = true;
		return result;
	}

	public static void doItemCombinByOneKey_2(final UIHandler parentUI, final ShopItem item, final int num) {
		if (parentUI == null || item == null) {
			return;
		}
		doItemCombinByOneKey_2_2(parentUI, item, null, num);
	}

	/**
	 * Stores the shop item and the bag item in the parent's UIObject, where doItemCombinByOneKey_3
	 * reads them.
	 */
	public static void doItemCombinByOneKey_2_2(final UIHandler parentUI, final ShopItem item, final Item bagItem, final int num) {
		if (parentUI == null || item == null) {
			return;
		}
		final UIObject uiObj = parentUI.getUIObject();
		if (uiObj == null) {
			return;
		}
		uiObj.setShopItem(item);
		uiObj.setItem(bagItem);
		doItemCombinByOneKey_3(parentUI, null, num);
	}

	/**
	 * Confirms, checks money for one unit's price, then sends message 11529. On success it updates
	 * money, removes materials and adds the new item size times. A negative code shows the error
	 * text.
	 */
	public static boolean doItemCombinByOneKey_3(final UIHandler parentUI, final UIHandler updateUI, final int quantity) {
		boolean result = false;
		if (myPlayer == null) {
			return result;
		}
		final PlayerBag bag = myPlayer.bag;
		if (bag == null) {
			return result;
		}

		if (parentUI == null) {
			return result;
		}
		final UIObject parentUIObj = parentUI.getUIObject();
		if (parentUIObj == null) {
			return result;
		}
		final ShopItem item = parentUIObj.getShopItem();
		if (item == null) {
			return result;
		}
		String strasktitle = "合成装备";
		String straskinfo = "即将合成 %U ！\n%U\n是否确认合成？";
		final int askResult = UIHandler.waitForTwiceSureUI(strasktitle, Utilities.manageString(straskinfo, new String[] {
				item.getNameInfo() + "X" + quantity, item.getCombinDesc(myPlayer, false, false, quantity) }), 6);
		if (askResult == 20) {
			return result;
		}
		final int[] moneyArray = getMoneyArrayValue(new int[] { item.getMoneyType(), item.getPrice() });
		if (!Model.checkEnoughMoney(moneyArray[0], moneyArray[1], moneyArray[2])) {
			return result;
		}
		short bagSlotPos = -1;
		int bagItemID = -1;
		final Item bagItem = parentUIObj.getItem();
		if (bagItem != null) {
			bagSlotPos = bagItem.slotPos;
			bagItemID = bagItem.id;
		}

		Message msg = new Message(11529);
		msg.putShort(shopID);
		msg.putInt(item.id);
		msg.putShort(bagSlotPos);
		msg.putInt(bagItemID);
		msg.putInt(quantity);
		int money = item.getPrice();
		int moneyType = item.getMoneyType();
		msg.putByte((byte) moneyType);
		msg.putInt(money);
		// The do/while(false) is a block that can be left with break after success or a failed
		// request.
		do {
			if (MsgHandler.waitForRequest(msg)) {
				msg = MsgHandler.getReceiveMsg();
				if (msg == null) {
					return result;
				}
				byte resultCode = msg.getByte();
				if (resultCode >= 0) {
					Model.setPlayerMoney(msg.getInt(), msg.getInt(), msg.getInt(), null);
					byte size = msg.getByte();
					int i = 0;
					for (i = 0; i < size; i++) {
						int itemNeedID = msg.getInt();
						short slotPos = msg.getShort();
						byte num = msg.getByte();
						bag.removeBagItemByPos(slotPos, num);
					}
					byte itemClass = msg.getByte();
					size = msg.getByte();
					Item newItem = Item.fromBytes(msg);
					for (i = 0; i < size; i++) {
						bag.setItem(newItem);
					}
					UIHandler.alertMessage(GameText.getText(15), Utilities.manageString("获得新物品%U",
							(newItem.getNameInfo() + "X" + size + "\n" + newItem.getDesc(myPlayer))), 6, true);
					if (parentUI != null) {
						parentUI.notifyLayerAction(151);
					}
					result = true;
					break;
				}
				UIHandler.errorMessage(msg.getString());
			} else {
				break;
			}
		} while (false);
		return result;
	}

	public static void doItemCombin_2(final UIHandler parentUI, final ShopItem item) {
		if (parentUI == null || item == null) {
			return;
		}
		boolean isUpgradeItem = false;
		if (parentUI.getSubType() == 6) {
			isUpgradeItem = true;
		}
		// Normal combining looks for combinItemID in the bag, and upgrading looks for the item's
		// own id. Normal combining can proceed without a bag item, while upgrading cannot. Several
		// matches open selection window 27, and one match proceeds directly.
		int tempitemId = item.combinItemID;
		if (isUpgradeItem) {
			tempitemId = item.id;
		}
		final Vector itemList = PlayerBag.getBagItemByID(myPlayer, tempitemId);
		if (itemList == null || itemList.isEmpty()) {
			if (isUpgradeItem) {
				UIHandler.alertMessage("您没有足够的物品进行进阶！");
			} else {
				doItemCombin_2_2(parentUI, item, null);
			}
			return;
		}
		if (itemList.size() != 1) {
			final Vector menuList = new Vector();
			final Vector eventList = new Vector();
			String stritemupgrade = "";
			Item bagItem = null;
			String upgradeStar = "";
			for (int i = 0; i < itemList.size(); i++) {
				bagItem = (Item) itemList.elementAt(i);
				if (bagItem != null) {
					stritemupgrade = "";
					if (bagItem.isUpgradeItem) {
						stritemupgrade = "(进阶)";
					}
					upgradeStar = getUpgradeStarInfo(bagItem.upgradeStar, bagItem.upgradeAscensionStar);
					menuList.addElement(stritemupgrade + bagItem.name + "(" + getStarInfo(bagItem.star, bagItem.ascensionStar)
							+ upgradeStar + ")");
					eventList.addElement(bagItem);
				}
			}
			Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
			final UIHandler infoUI = UIHandler.createAreaMessageWin(null, Tool.getStringArrayByVector(menuList), eventList, UIAction
					.getUIActionInstance(), (byte) 27, parentUI);
			final UIObject uiobj = UIObject.getUIObj(infoUI);
			uiobj.setShopItem(item);
			bagItem = (Item) eventList.elementAt(0);
			UIHandler.updateAreaMessageTextAreaInfo(infoUI, getItemCombinSelectItemInfo(bagItem, isUpgradeItem));
		} else {
			doItemCombin_2_2(parentUI, item, (Item) itemList.elementAt(0));
		}
	}


	//=========================================商店=========================================/	
	
	
	//------------------------物品合成---------------------
	/**
	 * 获取合成选中物品信息
	 * @param item 选中的背包物品
	 * @param isUpgradeItem 是否为进阶
	 * @return
	 */
	public static String getItemCombinSelectItemInfo(Item item, boolean isUpgradeItem) {
		// Builds the material preview: the name, all powers, enchant info and the upgrade lines.
		if(item == null){
			return "";
		}

		String strinfo = "请选择合成材料，合成后不可恢复！\n%U（再次点击确认选择）";
		if(isUpgradeItem){
			strinfo = "请选择进阶材料，进阶后不可恢复！\n%U（再次点击确认选择）";
		}
		StringBuffer sb = new StringBuffer();
		
		Vector strList = new Vector();
		item.itemUpgradeDesc(strList);
		sb.append(Utilities.composeString(strList, -1, 2));
		
		strinfo = Utilities.manageString(strinfo, 
				item.getNameInfo() + "\n" + 
				item.getAllPowerDesc() + 
				item.getEnchantInfo() + "\n" + 
				sb + "\n");

		return strinfo;
	}

	/**
	 * 从合成物品菜单返回并合成确认
	 * @param parentUI
	 * @param item
	 */
	public static void doItemCombin_2_2(UIHandler parentUI, ShopItem item, Item citem) {
		// Stores the shop item and material in the parent's UIObject before running
		// doItemCombin_3, which reads them there.
		if(parentUI == null || item == null){
			return;
		}
			
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj != null){
			uiObj.setShopItem(item);
			uiObj.setItem(citem);
			//执行合成
			doItemCombin_3(parentUI, null);
		}
	}
	
	/**
	 * 合成确认
	 * @param parentUI
	 * @return
	 */
	public static boolean doItemCombin_3(UIHandler parentUI, UIHandler updateUI) {
		//如果没有Player对象
		if(myPlayer == null){
			// Confirms with the player, checks money for the price, then sends either the upgrade
			// request (11527) or the combine request. The reply updates money and removes
			// materials, then gives the new or updated item.
			return false;
		}		
		//玩家背包
		PlayerBag bag = myPlayer.bag;
		if(bag == null){
			return false;
		}
		if(parentUI == null){
			return false;
		}

		UIObject parentUIObj = parentUI.getUIObject();
		if(parentUIObj == null){
			return false;
		}
		ShopItem item = parentUIObj.getShopItem();
		if(item == null){
			return false;
		}

		boolean isUpgradeItem = (parentUI.getSubType() == 6);

		String strasktitle = "合成装备";
		String straskinfo = "即将合成 %U ！\n%U\n是否确认合成？";
		
		if(isUpgradeItem){
			strasktitle = "进阶装备";
			straskinfo = "即将进阶 %U ！\n%U\n是否确认进阶？";
		}
		
		int askResult = UIHandler.waitForTwiceSureUI(
				strasktitle, 
				Utilities.manageString(straskinfo, 
						new String[]{item.getNameInfo(), item.getCombinDesc(myPlayer, false)}), 
						6);
		if (askResult == 20) {
			return false;
		}

		// 检测是否有足够的钱
		int priceList[] = { item.getMoneyType(), item.getPrice() };
		priceList = getMoneyArrayValue(priceList);
		if (!Model.checkEnoughMoney(priceList[0], priceList[1], priceList[2])) {
			return false;
		}

		short bagSlotPos = -1;
		int bagItemID = -1;
		Item bagItem = parentUIObj.getItem();
		if(bagItem != null) {
			bagSlotPos = bagItem.slotPos;
			bagItemID = bagItem.id;
		}
		
		if(isUpgradeItem){
			Message msg = null;
			msg = new Message(11527);
			msg.putShort(shopID);
			msg.putInt(item.id);
			msg.putShort(bagSlotPos);
			msg.putInt(bagItemID);
			msg.putByte(item.combintype);
			
			if(MsgHandler.waitForRequest(msg) == false){
				return false;
			}	
			msg = MsgHandler.getReceiveMsg();
			if (msg == null) {
				return false;
			}
			
			byte result = msg.getByte();		
			if (result >= 0){		
				//主玩家金钱数量变化
				Model.setPlayerMoney(msg.getInt(), msg.getInt(),msg.getInt(), null);
				
				//背包物品减少
				int icode;
				short islotPos;
				byte icount,iLen;
				iLen = msg.getByte();
				for (int i=0; i<iLen; i++) {
					icode = msg.getInt();
					islotPos = msg.getShort();
					icount = msg.getByte();
					bag.removeBagItemByPos(islotPos,icount);
				}
				
				// Upgrade result 1 only shows the server's text. Other results re-read the chosen
				// bag item and list its upgrade.
				if(result == 1){
					UIHandler.alertMessage(msg.getString());
				} else {
					try {
						Item.fromBytes(bagItem, msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Vector strList = new Vector();
					bagItem.itemUpgradeDesc(strList);
					StringBuffer sb = new StringBuffer();
					sb.append(Utilities.composeString(strList, -1, 2));
					
					String comstr = "进阶获得：\n" 
						+ bagItem.getRewardDesc() + "\n"
						+ sb;
					UIHandler.alertMessage(comstr);
				}
				
				//操作成功，通知界面
				if(parentUI != null){
					parentUI.notifyLayerAction(151);
				}
			}else{			
				//进阶不成功
				UIHandler.alertMessage(msg.getString());
				return false;
			}
		}else{
			Message msg = MsgHandler.createCombinItem(shopID, item, bagSlotPos, bagItemID);		
			if(MsgHandler.waitForRequest(msg) == false){
				return false;
			}	
			msg = MsgHandler.getReceiveMsg();
			if (msg == null) {
				return false;
			}
			
			byte result = msg.getByte();		
			if (result < 0){
				//合成不成功
				UIHandler.errorMessage(msg.getString());
				return false;
			}
			
			// Combine result 1 means the price changed. The shop list is reloaded and the player
			// is asked to check again.
			if(result != 1){
				//主玩家金钱数量变化
				Model.setPlayerMoney(msg.getInt(), msg.getInt(),msg.getInt(), null);
				
				//背包物品减少
				int icode;
				short islotPos;
				byte icount,iLen;
				iLen = msg.getByte();
				for (int i=0; i<iLen; i++) {
					icode = msg.getInt();
					islotPos = msg.getShort();
					icount = msg.getByte();
					bag.removeBagItemByPos(islotPos,icount);
				}
				
				//获得新物品type：0添加物品1替换属性,2替换五彩卡属性
				byte type = msg.getByte();
				// Type 0 adds a new item. Type 1 replaces the item and shows its new powers. Type
				// 2 reads extra values and compares old and new.
				Item newItem = Item.fromBytes(msg);

				//获得了新物品
				if(type == 0){
					bag.setItem(newItem);
					//发TIPS
					UIHandler.alertMessage(
							GameText.getText(15),
							Utilities.manageString("获得新物品%U", 
									newItem.getNameInfo() + "\n" + newItem.getDesc(myPlayer)), 
									6, true);
				}else if(type == 1){	
					bag.setItem(newItem);
					parentUIObj.setItem(newItem);
					
					//装备属性变化，需要显示装备洗练属性菜单
					doItemCombin_4(parentUI, newItem, parentUIObj.getItem(), updateUI, (byte)1);
				}else if(type == 2){
					//增加属性标识
					boolean ishasaddpw = msg.getBoolean();
					//设置属性值
					newItem.setCombinAttribute(msg, ishasaddpw);
					
					//有属性丢失时保存在old物品中
					Item olditem = parentUIObj.getItem();		
					if(olditem != null){
						if(ishasaddpw){
							olditem.setCombinAttribute2(msg, ishasaddpw);
						}
					}
					
					//获取技能属性 
					newItem.skillDesc = msg.getString();
					
					doItemCombin_4(parentUI, newItem, olditem, updateUI, (byte)2);
				}
				//操作成功，通知界面
				if(parentUI != null){
					parentUI.notifyLayerAction(151);
				}

				return true;
			}else{
				//价格变动，刷新商店列表
				Vector itemList = doEnterCombinShop();
				parentUIObj.setPageObjList(itemList);
				parentUI.notifyLayerAction(151);

				//发TIPS
				UIHandler.alertMessage("该国家管理员已经调整了税率导致价钱波动,请您重新过目!");
				return false;
			}
		}

		return true;
	}

	/**
	 * 合成成功对话框选择
	 * @param parentUI
	 * @param newItem
	 * @param oldItem
	 * @param updateUI
	 * @param type 1:显示新属性 2:属性比较
	 */
	public static void doItemCombin_4(UIHandler parentUI, Item newItem, Item oldItem, UIHandler updateUI, byte type){
		// Menu entries are continue (11185), back, and for comparisons replace all (11186) plus
		// replace powers (11188) or replace skill (11189) when the new item has them.
		if(newItem == null){
			return;
		}
			
		//对话框，继续合成 替换属性 关闭
		if(updateUI == null){
			updateUI = UIHandler.createAreaMessageWin(
					null, 
					null,
					null,
					UIAction.getUIActionInstance(),
					(byte)28,
					parentUI);
		}
		
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		String info = "";
				
		info = info + 
			Utilities.manageString("合成获得：\n %U", 
						newItem.getNameInfo() + "\n");

		//添加继续合成按钮
		Tool.addChoiceMenu(menuList,"继续合成", eventList, 11185);
		
		if(type == 1){
			//显示新属性
			info += newItem.getAllPowerDesc();
			info += "（继续合成可生成新的随机属性和技能）";
		}else if(type == 2){
			//属性比较
			info += Item.getEquipCompareDesc(newItem, oldItem,(byte)2) + "\n";
			info += "（使用替换属性可获得新属性，否则保留原属性）";
			
			//替换方案：替换属性与技能 仅替换属性 仅替换技能
			Tool.addChoiceMenu(menuList, "替换属性与技能", eventList, 11186);
			
			if(newItem.isHasPower()){
				Tool.addChoiceMenu(menuList, "仅替换属性", eventList, 11188);
			}

			if(Tool.isNullText(newItem.skillDesc) == false){
				Tool.addChoiceMenu(menuList, "仅替换技能", eventList, 11189);
			}
		}

		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		
		UIHandler.updateAreaMessageWindowInfo(updateUI, info, 
				Tool.getStringArrayByVector(menuList), eventList);
	}
	
	/**
	 * 替换属性
	 * @param parentUI
	 * @param updateUI
	 * @param type 确认类型
	 */
	public static void doItemCombin_5(UIHandler parentUI, UIHandler updateUI, byte type){
		// Sends the chosen replace type and stores the returned item in the bag and the UI, then
		// shows its powers.
		if(parentUI == null){
			return;
		}
		UIObject uiObj = parentUI.getUIObject();
		if(uiObj == null){
			return;
		}
			
		Message msg = MsgHandler.createCombinConfirm(type);
		if(MsgHandler.waitForRequest(msg) == false){
			return;
		}
		msg = MsgHandler.getReceiveMsg();

		if(msg == null){
			return;
		}
		
		//返回新物品
		Item newItem = Item.fromBytes(msg);
		
		if (myPlayer != null && myPlayer.bag != null) {
			myPlayer.bag.setItem(newItem);
		}
		uiObj.setItem(newItem);
		
		//产生消息窗口
		doItemCombin_4(parentUI, newItem, uiObj.getItem(), updateUI, (byte)1);

		return;
	}

	/**
	 * 拉积分商店列表
	 * @return
	 */
	public static Vector doGetIntegralShopList(){
		// Each entry also reads the points for the shop kind, then status, purchase limit and
		// total count. A read error keeps the parsed entries.
		Vector itemList = null;
		Message msg = MsgHandler.createIntegralShop(shopID);
		
		if(MsgHandler.waitForRequest(msg) == false){
			return null;
		}
		msg = MsgHandler.getReceiveMsg();
		if(msg == null){
			return null;
		}
		
		itemList = new Vector();
		
		try {
			byte size = msg.getByte();
			
			for (int i = 0; i < size; i++) {
				ShopItem item = new ShopItem();
				ShopItem.fromBytesAtts2(item, msg);
				item.durability = item.durMax;

				// 积分商店处理
				if (Define.isIntegralShop(shopID)) {
					// 获得对应荣誉积分
					item.integral = msg.getInt();
				} else if(Define.isArenaShop(shopID)){
					//获得对应竞技积分
					item.arenaPoint = msg.getInt();
				} else if(Define.isSkyArenaShop(shopID)){
					//获得对应天空挑战积分
					item.skyarenaPoint = msg.getInt();
				}
				
				item.status = msg.getByte();
				item.maxBuy = msg.getShort();
				item.allCount = msg.getShort();
				
				itemList.addElement(item);
			}
		} catch (Exception e) {
		}
		
		return itemList;
	}

	/**
	 * 积分商店购买
	 * @param uiHandler
	 * @param item
	 * @return
	 */
	public static boolean doIntegralBuy(UIHandler uiHandler, ShopItem item) {
		// 防盗号,密码确认
		if (SafeLock.doSafeLockVerify() == false) {
			// Stackable items ask for a count, which must be at least 1. The cost shown is the
			// unit points times the count, for example 50 x 3 = 150.
			return false;
		}
		
		if (item == null) {
			return false;
		}

		Player player = myPlayer;
		if (player == null) {
			return false;
		}

		PlayerBag bag = player.bag;
		if (bag == null) {
			return false;
		}
		
		// 默认为1个
		int num = 1;
		
		//可叠加物品,需拉框确认数量
		if(item.isStackable()){
			// 新建数量窗
			GameForm gameForm = GameForm.createIntegralBuyForm();
			// 等待数值
			Message formMsg = GameForm.waitForGameForm(gameForm);
			if(formMsg == null){
				return false;
			}
			
			num = formMsg.getInt(); 
		}
		
		if(num <= 0){
			UIHandler.alertMessage("物品数量不能小于1！");
			return false;
		}
		
		boolean isIntegral = Define.isIntegralShop(shopID);
		boolean isArena = Define.isArenaShop(shopID);
		boolean isSkyArena = Define.isSkyArenaShop(shopID);
		
		//积分信息
		String info = "";
		if(isIntegral){
			info = PowerString.makeColorString(
					Utilities.manageString("荣誉积分%U", item.integral * num + ""),0xff00);
		}else if(isArena){
			info = PowerString.makeColorString(
					Utilities.manageString("竞技积分%U", item.arenaPoint * num + ""),0xff00);
		}else if(isSkyArena){
			info = PowerString.makeColorString(
					Utilities.manageString("天空挑战积分%U", item.skyarenaPoint * num + ""),0xff00);
		}
		
		// 询问是否兑换物品
		int askResult = UIHandler.waitForTwiceSureUI("积分兑换", 
				Utilities.manageString("需要消耗%U\n你确定要兑换物品%U x %U 吗？", 
				new String[]{info,item.getNameInfo(),num + ""}), 3);
		if (askResult == 20) {
			return false;
		}
		
		Message msg = MsgHandler.createIntegralBuy(shopID, item.id, num);		
		if(MsgHandler.waitForRequest(msg) == false){
			return false;
		}	
		msg = MsgHandler.getReceiveMsg();
		
		if (msg == null) {
			return false;
		}
		
		byte result = msg.getByte();		
		if (result < 0){
			UIHandler.errorMessage(msg.getString());
			return false;
		}
		
		//返回积分与限购数量
		if(result == 2){
			int scoreNum = msg.getInt();
			if(isIntegral){
				player.integral = scoreNum;
			}else if(isArena){
				player.arenaPoint = scoreNum;
			}else if(isSkyArena){
				player.skyarenaPoint = scoreNum;
			}
			
			item.maxBuy = msg.getShort();
			item.allCount = msg.getShort();
			return true;
		}else if (result != 0) {
			return false;
		}
		
		int iconid = msg.getInt();
		short islotPos = msg.getShort();
		byte icount = msg.getByte();
		
		//积分变化
		int scoreNum = msg.getInt();
		if(isIntegral){
			player.integral = scoreNum;
		}else if(isArena){
			player.arenaPoint = scoreNum;
		}else if(isSkyArena){
			player.skyarenaPoint = scoreNum;
		}

		//购买获得物品
		Item addItem = item.clone();
		addItem.status = item.status;
		addItem.setExpireTime(addItem.ownTime);
		
		//购买成功
		item.maxBuy = msg.getShort();
		item.allCount = msg.getShort();

		// The bought copy gets the entry's status and an expiry from its own-time before being
		// added with the returned count.
		bag.addItem(addItem, (short) icount);	
	
		int fitem = item.id;

		//操作成功，通知界面
		if(uiHandler != null){
			uiHandler.notifyLayerAction(151);
		}

		UIHandler.alertMessage("积分兑换物品成功！");
		
		return true;
	}

	/**
	 * 伙伴传送
	 */
	public static void doPartnerFly() {
		Message msg = MsgHandler.createPartnerFly();
		if(MsgHandler.waitForRequest(msg) == false){
			return;
		}	
		msg = MsgHandler.getReceiveMsg();
		if (msg == null) {
			return;
		}
		
		//快速数据块命令解析
		MsgHandler.processDataBlockFlagMsg(msg);
		
		GameCanvas.setWorldShowMsg(GameText.getText(15), "成功传动到伴侣身边！");
	}
	
	/**
	 * 婚恋结婚系统
	 */
	public static void doPartnerApply(){
		// Menu events 1 to 5 match the *_APPLY constants.
		UIHandler.closeAllUI();
		Vector menuList = new Vector();
		Vector eventList = new Vector();
		Tool.addChoiceMenu(menuList, "普通式婚礼", eventList, 1);
		Tool.addChoiceMenu(menuList, "精致式婚礼", eventList, 2);
		Tool.addChoiceMenu(menuList, "稀有式婚礼", eventList, 3);
		Tool.addChoiceMenu(menuList, "史诗式婚礼", eventList, 4);
		Tool.addChoiceMenu(menuList, "传说式婚礼", eventList, 5);
		Tool.addChoiceMenu(menuList, GameText.getText(4), eventList, -1);
		
		String info = "/c00FF00申请结婚/p\n" +
					"1.与结婚对象组成2人队伍后，需达到3000密友度才可以申请结婚。\n" +
					"2.结婚的双方需等级大于35级，并且均为未婚状态。\n" +
					"/cFFFF003.每种结婚类型需要扣除不同的黄金数量以及发放红包的金额/p";
		UIHandler.createAreaMessageWin(
				info, 
				Tool.getStringArrayByVector(menuList), 
				eventList, 
				UIAction.getUIActionInstance(),
				(byte)29,
				null);
	}

	
					/** 两个值，第一个值为货币类型，第二个值为结婚队长需提交的货币值 **/
	
	/** 玩家 **/
	 //当前游戏的玩家
	
	/**
	 * 请求 结婚
	 */
	public static void doPartnerAdd(byte marryType){
		// Requires a team with members. The server quote (13557) gives the leader's cost, a second
		// cost and the red-packet count. The partner is the first member of type 3. After
		// confirmation the marriage request is sent with the same type.
		if(!SafeLock.doSafeLockVerify()) return;
		if(GameWorld.myPlayer == null) return;
		if(!GameWorld.myPlayer.isPlayerTeam()){
			UIHandler.alertMessage("需与结婚对象组成2人队伍才可申请结婚！");
			return;
		}
		if(GameWorld.myPlayer.getMembers() == null || GameWorld.myPlayer.getMembers().isEmpty()){ //队伍中没有队员
			return;
		}
		Message msg = new Message(13557);
		msg.putByte(marryType);
		if(MsgHandler.waitForRequest(msg)){// 等待服务器返回数据
			Message receiveMsg	= MsgHandler.getReceiveMsg(); // 获取从服务器端返回的信息
			if(null == receiveMsg) return;
			byte moneyType1		= receiveMsg.getByte();
			int moneyValue1		= receiveMsg.getInt();
			byte moneyType2		= receiveMsg.getByte();
			int moneyValue2		= receiveMsg.getInt(); // 领队方需扣除的货币值
			byte num       = receiveMsg.getByte();	// 可发红包数量
			
			GameWorld.PARTNER_ADD_MONEY = new int[]{(int)moneyType1, moneyValue1}; //存储队长需提交的货币信息
			Model partnerModel = null;
			for(int i = 0; i < GameWorld.myPlayer.getMembers().size(); i++){
				Model model = (Model)GameWorld.myPlayer.getMembers().elementAt(i);
				if(model != null && model.getType() == 3){
					partnerModel = model;
					break;
				}
			}
			if(partnerModel == null){
				return;
			}
			String log = Utilities.manageString(
					"\u4f60\u662f\u5426\u613f\u610f\u4e0e/c00FF00%U/p\u7ed3\u4e3a\u4f34\u4fa3\uff1f\n1.\u4f34\u4fa3\u540c\u65f6\u5728\u7ebf\u65f6\uff0c\u53ef\u6839\u636e\u4e0d\u540c\u7ea7\u522b\u7684\u5a5a\u793c\u83b7\u5f97\u4e0d\u540c\u7ea7\u522b\u5c5e\u6027\u7684\u52a0\u6210\uff0c\u5a5a\u793c\u7b49\u7ea7\u8d8a\u9ad8\u589e\u52a0\u5c5e\u6027\u8d8a\u591a\u3002\n2.\u4f34\u4fa3\u95f4/cFFFF00\u4f20\u9001/p\u65e0\u9700\u4f7f\u7528\u4f20\u9001\u77f3\u3002\n3.\u7ed3\u5a5a\u961f\u957f\u9700\u63d0\u4ea4\uff1a/cFFFF00%U/p\u3002\n4.\u8be5\u7ed3\u5a5a\u6a21\u5f0f\u53ef\u53d1\u653e%U\u7ea2\u5305\u6570\u91cf\u7ed9\u597d\u53cb\uff0c\u9700\u8981\u6263\u9664\u9886\u961f\u65b9%U\u3002",
					new String[]{
							partnerModel.getName(),
							GameWorld.getPartnerAddMoney(),
							num+"",
							moneyValue2 + Model.getMoneyText(moneyType2)});
			
			int ret = UIHandler.waitForTwiceSureUI("结婚",	// 结婚提示
					log, 6);
			if(ret == 20){
				return;
			}
			msg	= MsgHandler.createPartnerAdd();
			msg.putByte(marryType);
			if(MsgHandler.waitForRequest(msg)){// 等待服务器返回数据
				UIHandler.alertMessage("申请结婚成功，请耐心等待对方回应！");
			}
		}
	}
	
	/**
	 * 请求 离婚
	 */
	public static void doPartnerDel(){
		// Requires a partner (partnerId >= 0) and a confirmation other than 20.
		if(!SafeLock.doSafeLockVerify()) return;
		if(GameWorld.myPlayer == null) return;
		if(GameWorld.myPlayer.partnerId < 0){
			UIHandler.alertMessage("你还没有结婚！");
			return;
		}
		UIHandler.closeAllUI();
		int ret	= UIHandler.waitForTwiceSureUI(
				"离婚",	// 离婚提示
				Utilities.manageString(
					"\u4f60\u662f\u5426\u51b3\u5b9a\u4e0e/c00FF00%U/p\u89e3\u9664\u4f34\u4fa3\u5173\u7cfb\uff1f\n\u89e3\u9664\u4f34\u4fa3\u540e\u5c06\u5931\u53bb\u4ee5\u4e0b\u6548\u679c\uff1a\n1.\u4f34\u4fa3\u540c\u65f6\u5728\u7ebf\u65f6\uff0c\u83b7\u5f97\u7ecf\u9a8c/cFFFF001.1/p\u500d\uff08\u5305\u62ec\u4efb\u52a1\u6240\u83b7\u5f97\u7ecf\u9a8c\uff09\u3002\n2.\u4f34\u4fa3\u95f4/cFFFF00\u4f20\u9001/p\u65e0\u9700\u4f7f\u7528\u4f20\u9001\u77f3\u3002",
					GameWorld.myPlayer.partnerName
				), 6);
		if(ret == 20){
			return;
		}
		Message msg	= MsgHandler.createPartnerDel();
		if(MsgHandler.waitForRequest(msg)){// 等待服务器返回数据
			UIHandler.alertMessage("离婚成功！");
		}
	}

	/**
	 * 判断是否VIP
	 */
	public static boolean isVip(Player player){
		// VIP level at least 1. For the local player the card must also not have expired.
		return player != null && player.getVipLevel() >= 1 
				&& !(player == GameWorld.myPlayer && GameWorld.isVipOverDue(player)); // 月卡时间已过期
	}
	/**
	 * 月卡时间是否过期
	 * @return true:过期  false:未过期
	 */
	public static boolean isVipOverDue(Player player){
		// The VIP card lives in bag slot 17. No card, no player or no bag counts as expired.
		if(player==null || player.bag==null)
			return true;
		Item card	= player.bag.getItem(17);
		return card == null || card.expireTime - System.currentTimeMillis() <= 0;
	}
	
	/**
	 * 打开转职
	 * @return 输入ok确认时为true
	 */
	public static boolean doChangeJobCheck(){
		// Accepts the text after trimming and lower-casing, so " OK " passes.
		boolean isReqChangeJob = false;
		if(!SafeLock.doSafeLockVerify()) return isReqChangeJob;
		GameForm form = GameForm.createInputForm(60, 
					GameText.getText(15), "请输入ok确认:", "", 6, 0);
		form.append(" 敬告：\n1.转职后角色将会自动洗点，自动洗点不会消耗任何金钱。\n2.转职后将会删除所有角色技能，所有技能的sp点会全部返还，但学习技能已消耗的金钱包括黄金、金叶、铜币均不返还。\n3.角色背包、仓库及所有装备物品不会发生变更。");
		Message msg = GameForm.waitForGameForm(form);
		if(msg != null){
			String inputText = msg.getString();
			if(inputText.trim().toLowerCase().equals("ok")) { // 转职
				isReqChangeJob = true;
			}
		}
		return isReqChangeJob;
	}
	
	
	// 升星
	public static String doItemStarSelectMenu( final UIHandler ownerUI , final Item item , final byte type,final boolean isUpdate , 
			final boolean isFirst ){
		// Type 2 refreshes the views and re-queries with type 1. On the first showing the text is
		// built locally and window 49 is opened for type 1.
		if(item == null) 										return "";
		final Player 	myPlayer 	= GameWorld.myPlayer;
		if(myPlayer == null)									return "";					// 未载入的玩家
		final PlayerBag bag 		= myPlayer.bag;
		if(bag == null)											return "";				// 未载入的包裹
		
		if(type == 2 && !SafeLock.doSafeLockVerify( ))			return "";	// 操作类型
		
		boolean isHasNextStarInfo = true; 
		if(type == 2){
			UIHandler.updateWorldPlayerInfoUI();
			if(ownerUI == null) return "";
			UIHandler uiParent = ownerUI.getParent();
			if(uiParent != null){
				uiParent.notifyLayerAction( 50 );		// 返回至父层
			}
			UIHandler uiPlayerEquip = UIHandler.getUIByType( 2 );
			UIHandler.updateDataToPlayerEquipUI(uiPlayerEquip, GameWorld.myPlayer, false);
			doItemStarMenu( ownerUI , item , (byte)1, true ,  false );						// 查询
			return "";
		}
		
		if(isHasNextStarInfo){
			
			// 下一级升星 信息
			String 	sznNextStarInfo;
			// On the first showing, the text comes from the item itself. Later showings are
			// handed to doItemStarMenu, which asks the server for the next-star data.
			if( isFirst ){
				// 只有 查询 对话框中 会显示
				final String 	sznRewardAttri	= item.getRewardDesc();
				final String 	sznAppendAttri	= item.getDesc( myPlayer );
				sznNextStarInfo = sznRewardAttri + "\n" + sznAppendAttri;
			}else{
				return doItemStarMenu( ownerUI , item , type, isUpdate , false );
			}
			
			if(type == 1){ 															// 查询
				final Vector menuVector 	= new Vector();
				final String firstStr		= GameText.getText(4); 
				         menuVector.addElement(firstStr);
				         menuVector.addElement("传统升星");
				if(isFirst&&item.isUpgradeItem)
					menuVector.addElement("进阶升星");
				         
				         
				if(isFirst){
					UIHandler.createAreaMessageWin(sznNextStarInfo,Tool.getStringArrayByVector(menuVector) ,
							new Object[]{item,myPlayer},UIAction.getUIActionInstance(),(byte)49,ownerUI 
							);
				}else{
					UIHandler.createAreaMessageWin(sznNextStarInfo,Tool.getStringArrayByVector(menuVector) ,
							new Object[]{item,myPlayer},UIAction.getUIActionInstance(),(byte)75,ownerUI 
							);
				}
				
			}
			return sznNextStarInfo;
		}
		return "";
	}
	// 请求升星
	public static String doItemStarMenu( final UIHandler ownerUI , final Item item , final byte type,final boolean isUpdate , 
			final  boolean isFirst ){
		// Sends slot, id and type (11506). -10 offers the shop for missing items, and -7 closes
		// window 49. Type 2 performs the upgrade, removes the used scrolls, applies the new item
		// data on success and re-queries with type 1. Otherwise the reply's flag decides whether
		// next-star text is built.
		if(item == null) 										return "";
		final Player 	myPlayer 	= GameWorld.myPlayer;
		if(myPlayer == null)									return "";					// 未载入的玩家
		final PlayerBag bag 		= myPlayer.bag;
		if(bag == null)											return "";				// 未载入的包裹
		
		if(type == 2 && !SafeLock.doSafeLockVerify( ))			return "";	// 操作类型

		final Message msg = new Message(11506);
		{
			msg.putShort(item.slotPos);
			msg.putInt(item.id);			
			msg.putByte(type);
		}
		if(!MsgHandler.waitForRequest(msg)) 					return "";	// 通信失败		

		final Message receiveMsg	= MsgHandler.getReceiveMsg();		
		if(receiveMsg == null)									return "";				// 通信失败
		byte rs	= receiveMsg.getByte();
		if(rs < 0){ //失败
			if(rs == -10){
				final String itemNames = receiveMsg.getString();
				final short shopID		= receiveMsg.getShort();
				int ret = UIHandler.waitForTwiceSureUI(
						GameText.getText(15),	// 提示
						Utilities.manageString("%U\n是否进入商店购买?",itemNames), 3);	// 是否进入商店购买
					if(ret == 10){	
						UIHandler.closeAllUI();
						doBrowseShop(shopID, null);
					}
			}else if(rs == -7){
				UIHandler.closeUIByType(15, 49);
				UIHandler.alertMessage(receiveMsg.getString());
				
			}else{
				UIHandler.alertMessage(receiveMsg.getString());	
			}
			return "";		
	
		}else{
			if( type ==  2){ // 升星
				final short itemsolotPos		= receiveMsg.getShort();
				final byte itemdelnum		= receiveMsg.getByte();
				receiveMsg.getInt();	
				if(itemdelnum > 0){
					bag.removeBagItemByPos( itemsolotPos,  itemdelnum);
				}
				
				String strsucceeInfo ="装备/c00ff00升星成功/p！\n";

				 // 返回消息
				if(receiveMsg.getBoolean()){
					Item.fromBytes(item,receiveMsg);
					if(item != null){
						myPlayer.bag.setItem(item,item.slotPos);
					}
				}else{
					strsucceeInfo ="装备/cff0000升星失败/p！\n";
				}
				WorldMessage.delPromptMsg();
				WorldMessage.addPromptMsg(
						strsucceeInfo
				);
				
				UIHandler.updateWorldPlayerInfoUI();
				if(ownerUI == null) return "";
				UIHandler uiParent = ownerUI.getParent();
				if(uiParent != null){
					uiParent.notifyLayerAction( 50 );		// 返回至父层
				}
				UIHandler uiPlayerEquip = UIHandler.getUIByType( 2 );
				UIHandler.updateDataToPlayerEquipUI(uiPlayerEquip, GameWorld.myPlayer, false);
				doItemStarMenu( ownerUI , item , (byte)1, true ,  false );						// 查询
				return "";
			}else{
				// 返回消息
				if(receiveMsg.getBoolean()){
					int starGoodHasNumber = 0;
					{
						// Item 40021 is counted here.
						starGoodHasNumber = bag.getItemNumByID(40021);
				
					}
					// 只有 查询 对话框中 会显示
					// 下一级升星 信息
					String 	sznNextStarInfo;
					
					if( isFirst ){
						sznNextStarInfo = item.getRewardDesc() + "\n" + item.getDesc( myPlayer );
					}else{
						sznNextStarInfo	= doGetNextStarInfo( item, receiveMsg ,
								starGoodHasNumber  , type ,false);
					}
					
					if(type == 1){ 															// 查询
						final Vector menuVector 	= new Vector();
						final String firstStr		= GameText.getText(4); 
						         menuVector.addElement(firstStr);
						         menuVector.addElement("传统升星");
						         if(isFirst&&item.isUpgradeItem)
						        		menuVector.addElement("进阶升星");
						         
						if(isFirst){
							UIHandler.createAreaMessageWin(
									sznNextStarInfo,
									Tool.getStringArrayByVector(menuVector) ,
									new Object[]{item,myPlayer},
									UIAction.getUIActionInstance(),
									(byte)49,
									ownerUI 
							);
						}else{
							UIHandler.createAreaMessageWin(
									sznNextStarInfo,
									Tool.getStringArrayByVector(menuVector) ,
									new Object[]{item,myPlayer},
									UIAction.getUIActionInstance(),
									(byte)75,
									ownerUI 
							);
						}
					}
					return sznNextStarInfo;
				}else{
					return "";
				}
			}
		}
	}
	// 请求进阶升星
	public static String doItemUpgradeStarMenu( final UIHandler ownerUI , final Item item , final byte type,final boolean isUpdate
		   ){
		// Same flow with message 11528, window 74, and scrolls 40026 plus 40027.
		if(item == null) 										return "";
		final Player 	myPlayer 	= GameWorld.myPlayer;
		if(myPlayer == null)									return "";					// 未载入的玩家
		final PlayerBag bag 		= myPlayer.bag;
		if(bag == null)											return "";				// 未载入的包裹
		
		if(type == 2 && !SafeLock.doSafeLockVerify( ))			return "";	// 操作类型
		
		final Message msg = new Message(11528);
		{
			msg.putShort(item.slotPos);
			msg.putInt(item.id);			
			msg.putByte(type);
		}
		if(!MsgHandler.waitForRequest(msg)) 					return "";	// 通信失败		

		final Message receiveMsg	= MsgHandler.getReceiveMsg();		
		if(receiveMsg == null)									return "";				// 通信失败
		byte rs	= receiveMsg.getByte();
		if(rs < 0){ //失败
			if(rs == -10){
				final String itemNames = receiveMsg.getString();
				final short shopID		= receiveMsg.getShort();
				int ret = UIHandler.waitForTwiceSureUI(
						GameText.getText(15),	// 提示
						Utilities.manageString("%U\n是否进入商店购买?",itemNames), 3);	// 是否进入商店购买
					if(ret == 10){	
						UIHandler.closeAllUI();
						doBrowseShop(shopID, null);
					}
			}else if(rs == -7){
				UIHandler.closeUIByType(15, 74);
				UIHandler.alertMessage(receiveMsg.getString());
				
			}else{
				UIHandler.alertMessage(receiveMsg.getString());	
			}
			return "";		
	
		}else{
			if( type ==  2){ // 升星
				final short itemsolotPos		= receiveMsg.getShort();
				final byte itemdelnum		= receiveMsg.getByte();
				receiveMsg.getInt();	
				if(itemdelnum > 0){
					bag.removeBagItemByPos( itemsolotPos,  itemdelnum);
				}
				
				String strsucceeInfo ="装备/c00ff00进阶升星成功/p！\n";

				 // 返回消息
				if(receiveMsg.getBoolean()){
					try{
						Item.fromItemAscensionUpgradeStarInfo(item,receiveMsg);
					}catch(Exception e) {}
					if(item != null){
						myPlayer.bag.setItem(item,item.slotPos);
					}
				}else{
					strsucceeInfo ="装备/cff0000进阶升星失败/p！\n";
				}
				ownerUI.close();
				WorldMessage.delPromptMsg();
				WorldMessage.addPromptMsg(
						strsucceeInfo
				);
				
				UIHandler.updateWorldPlayerInfoUI();
				if(ownerUI == null) return "";
				UIHandler uiParent = ownerUI.getParent();
				if(uiParent != null){
					uiParent.notifyLayerAction( 50 );		// 返回至父层
				}
				UIHandler uiPlayerEquip = UIHandler.getUIByType( 2 );
				UIHandler.updateDataToPlayerEquipUI(uiPlayerEquip, GameWorld.myPlayer, false);
				doItemUpgradeStarMenu( ownerUI , item , (byte)1, true  );						// 查询
				return "";
			}else{
				// 返回消息
				if(receiveMsg.getBoolean()){
					int starGoodHasNumber = 0;
					{
						starGoodHasNumber = bag.getItemNumByID(40026)
						+bag.getItemNumByID(40027);
				
					}
					// 只有 查询 对话框中 会显示
					// 下一级升星 信息
					String 	sznNextStarInfo;
					
					
						sznNextStarInfo	= doGetNextUpgradeStarInfo( item, receiveMsg ,
								starGoodHasNumber  , type );
					
					
					if(type == 1){ // 查询
						final Vector menuVector 	= new Vector();
						final String firstStr		= GameText.getText(4); 
						         menuVector.addElement(firstStr);
						         if(item.isUpgradeItem)
						        		menuVector.addElement("进阶升星");
						
							UIHandler.createAreaMessageWin(
									sznNextStarInfo,
									Tool.getStringArrayByVector(menuVector) ,
									new Object[]{item,myPlayer},
									UIAction.getUIActionInstance(),
									(byte)74,
									ownerUI 
							);
						
					}
					return sznNextStarInfo;
				}else{
					return "";
				}
			}
		}
	}
	
	// 物品升星菜单事件
		public static void doItemStarMenuSelect( final UIHandler ownerUI , final Item item , 
				final String menuStr,final Player player ){
			
			// Both choices only query the next step with type 1, then close this menu.
			if(ownerUI == null) return;
			if( item == null) return ;
			if(player == null) return;
			if( menuStr.equals("传统升星")){	// 传统升星查询
				doItemStarMenu( ownerUI , item , (byte)1, true ,false );
				ownerUI.close();
				return ;
			}
			if( menuStr.equals("进阶升星")){				// 进阶升星查询
				doItemUpgradeStarMenu( ownerUI , item , (byte)1, true  );
				ownerUI.close();
				return ;
			}
		}
	/**
	 * Traditional upgrade sends type 2, then closes the menu.
	 */
	public static void doItemStar(final UIHandler ownerUI , final Item item , 
			final String menuStr,final Player player ){
		
		if(ownerUI == null) return;
		if( item == null) return ;
		if(player == null) return;
		if( menuStr.equals("传统升星")){	// 升星
			doItemStarMenu( ownerUI , item , (byte)2, true ,false );
			ownerUI.close();
			return ;
		}
	}	
	
	public static void doItemUpgradeStarMenuSelect( final UIHandler ownerUI , final Item item , 
			final String menuStr,final Player player ){
		
		if(ownerUI == null) return;
		if( item == null) return ;
		if(player == null) return;
		
		// Advanced upgrade sends type 2 without closing this menu.
		if( menuStr.equals("进阶升星")){		// 进阶升星
			doItemUpgradeStarMenu( ownerUI , item , (byte)2, true  );
			return ;
		}
	}
	



	//getWay: 1 升星, 3 绑定
	public static String doGetNextStarInfo(Item item,Message msg,int itemNum,byte getWay,boolean tempAscensionStar){
		// Reads the next-star values in the server's order. Upgrade (1) shows the star change and
		// the scroll count. Bind (3) writes the star, armour and attack into the item and saves a
		// weapon to the bag. Only powers that ascend are listed. The advanced-star values are
		// always read so the reader stays aligned, and upgradeStar and upgradeAscensionStar are
		// stored from the reply.
		if(myPlayer==null || myPlayer.bag==null){
			return "";
		}
		PlayerBag	bag				=myPlayer.bag;
		short 		atkMin			=0;	
		short 		atkMax			=0;
		
		byte		nextstar,ascensionStarProbability;
		short		def_str,def_agi,def_mag,powerValue1,powerValue2,powerValue3;
		short 		bindPoweValue1,bindPoweValue2;	
		boolean		isweapon;	
		StringBuffer buff = new StringBuffer();
		item.getItemClass();
		//获得道具描述
		if(getWay == 3)	//绑定
		{
			buff.append("绑定后");
		}
		buff.append(item.getRewardDesc()+"\n");

		
		nextstar=msg.getByte();//升星后最终星数
		
		ascensionStarProbability=msg.getByte();// 成功率
		
		def_str=msg.getShort();	//后劈砍护甲
		def_agi=msg.getShort(); //后穿刺护甲
		def_mag=msg.getShort(); //后魔法护甲
		powerValue1=msg.getShort(); //后效果1的值
		powerValue2=msg.getShort();	//后效果2的值
		powerValue3=msg.getShort();	//后效果3的值
		bindPoweValue1=msg.getShort(); //后绑定效果1值
		bindPoweValue2=msg.getShort(); //后绑定效果2值

		
		//升星
		if(getWay==1)
		{
			buff.append(Utilities.manageString("升星：%U --> %U \n",new String[]{getStarInfo(item.star,item.ascensionStar), getStarInfo(nextstar,item.ascensionStar)}));
		}
		else if(getWay == 3)	//绑定
		{
			buff.append("性质变化如下:\n");
			buff.append(GameText.getText(212)+": "+ getStarInfo(nextstar,item.ascensionStar)+"\n");
		}
		
		
		if(def_str!=0){
			buff.append(Utilities.manageString("劈砍护甲: %U -> %U \n",new String[]{String.valueOf(item.def_str),PowerString.makeColorString(String.valueOf(def_str),getItemStarFontColor(item.def_str,def_str))}));
		}
		if(def_agi!=0){
			buff.append(Utilities.manageString("穿刺护甲: %U -> %U \n",new String[]{String.valueOf(item.def_agi),PowerString.makeColorString(String.valueOf(def_agi),getItemStarFontColor(item.def_agi,def_agi))}));
		}
		if(def_mag!=0){
			buff.append(Utilities.manageString("魔法护甲: %U -> %U \n",new String[]{String.valueOf(item.def_mag),PowerString.makeColorString(String.valueOf(def_mag),getItemStarFontColor(item.def_mag,def_mag))}));
		}
		if (powerValue1 !=0 && item.power1!=0) {
			if(item.isAscension(item.power1))	{
				short nowValue1 = Item.getpowerValueAdd(item.powerValue1,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.power1));
				buff.append(Utilities.manageString("效果1: %U -> %U \n",new String[]{Define.getPowerDesc(item.power1,nowValue1),PowerString.makeColorString(Define.getPowerDesc(item.power1,powerValue1),getItemStarFontColor(nowValue1,powerValue1))}));
			}
		}
		if (powerValue2 !=0 && item.power2!=0) {
			if(item.isAscension(item.power2))
			{
				short nowValue2 = Item.getpowerValueAdd(item.powerValue2,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.power2));
				buff.append(Utilities.manageString("效果2: %U -> %U \n",new String[]{Define.getPowerDesc(item.power2,nowValue2),PowerString.makeColorString(Define.getPowerDesc(item.power2,powerValue2),getItemStarFontColor(nowValue2,powerValue2))}));
			}
		}
		if (powerValue3 !=0 && item.power3!=0) {
			if(item.isAscension(item.power3))
			{
				short nowValue3 = Item.getpowerValueAdd(item.powerValue3,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.power3));
				buff.append(Utilities.manageString("效果3: %U -> %U \n",new String[]{Define.getPowerDesc(item.power3,nowValue3),PowerString.makeColorString(Define.getPowerDesc(item.power3,powerValue3),getItemStarFontColor(nowValue3,powerValue3))}));
			}
		}
		if(bindPoweValue1 != 0 && item.bindPower1 != 0){
			if(item.isAscension(item.bindPower1))
			{
				short nowValue1 = Item.getpowerValueAdd(item.bindPowerValue1,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.bindPower1));
				buff.append(Utilities.manageString("绑定效果1: %U -> %U \n",new String[]{Define.getPowerDesc(item.bindPower1,nowValue1),PowerString.makeColorString(Define.getPowerDesc(item.bindPower1,bindPoweValue1),getItemStarFontColor(nowValue1,bindPoweValue1))}));
			}
		}
		
		if(bindPoweValue2 != 0 && item.bindPower2 != 0){
			if(item.isAscension(item.bindPower2))
			{
				short nowValue1 = Item.getpowerValueAdd(item.bindPowerValue2,item.ascensionStar,item.star,item.isBinded(),item.isAscension(item.bindPower2));
				buff.append(Utilities.manageString("绑定效果2: %U -> %U \n",new String[]{Define.getPowerDesc(item.bindPower2,nowValue1),PowerString.makeColorString(Define.getPowerDesc(item.bindPower2,bindPoweValue2),getItemStarFontColor(nowValue1,bindPoweValue2))}));
			}
		}
		
		
		if(getWay==3)
		{	
			item.star = nextstar;
			item.def_str=def_str;	
			item.def_agi=def_agi;
			item.def_mag=def_mag;
		}
		

		isweapon=msg.getBoolean();
		
		if(isweapon){
			atkMin=msg.getShort();
			atkMax=msg.getShort();
			if(atkMax!=0){
				buff.append(Utilities.manageString("攻击: %U -> %U \n",new String[]{item.atkMin+"~"+item.atkMax,PowerString.makeColorString(atkMin+"~"+atkMax,getItemStarFontColor(item.atkMax,atkMax))}));
			}
			
			if(getWay==3)	//绑定
			{
				item.atkMin = atkMin;
				item.atkMax = atkMax;
				if(item!=null)
					bag.setItem(item,item.slotPos);
				UIHandler uiHandler = UIHandler.getUIByType(2);
				UIHandler.updateDataToPlayerEquipUI(uiHandler, myPlayer, false);
			}
		}
		//====进阶升星属性====
		
		short		power14,power15,power16,power17;
		power14=msg.getShort(); //后效果4值
		power15=msg.getShort(); //后效果5值
		power16=msg.getShort(); //后效果6值
		power17=msg.getShort(); //后效果7值

		//===============================//
		item.upgradeAscensionStar=msg.getByte();	//进阶升星上限
		item.upgradeStar=msg.getByte();	//进阶星数
	
		if(tempAscensionStar){
			int colorindex = 4177151;
			
			byte upgradeNextStar = (byte)(item.upgradeStar+1); 
			if(getWay==1)
			{

				buff.append(Utilities.manageString("进阶升星：%U --> %U \n",
						new String[]{PowerString.makeColorString(getStarInfo(item.upgradeStar,item.upgradeAscensionStar),colorindex), 
						PowerString.makeColorString(getStarInfo(upgradeNextStar,item.upgradeAscensionStar),colorindex)}));
			}
			else if(getWay == 3)	//绑定
			{
				buff.append("性质变化如下:\n");
				buff.append(GameText.getText(212)+": "+ getStarInfo(item.upgradeStar,item.upgradeAscensionStar)+"\n");
			}
			if (power14 !=0 && item.power4!=0){
				if(item.isAscension(item.power4))	{
					short nowValue4 = Item.getpowerValueAdd(item.powerValue4,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power4));
					buff.append(Utilities.manageString("进阶效果1: %U -> %U \n",new String[]{
							PowerString.makeColorString(Define.getPowerDesc(item.power4,nowValue4),colorindex),
							PowerString.makeColorString(Define.getPowerDesc(item.power4,power14),getItemStarFontColor(nowValue4,power14))}));
				}
			}
			if (power15 !=0 && item.power5!=0){
				if(item.isAscension(item.power5))	{
					short nowValue5 = Item.getpowerValueAdd(item.powerValue5,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power5));
					buff.append(Utilities.manageString("进阶效果2: %U -> %U \n",new String[]{
							PowerString.makeColorString(Define.getPowerDesc(item.power5,nowValue5),colorindex),
							PowerString.makeColorString(Define.getPowerDesc(item.power5,power15),getItemStarFontColor(nowValue5,power15))}));
				}
			}
			if (power16 !=0 && item.power6!=0) {
				if(item.isAscension(item.power6))	{
					short nowValue6 = Item.getpowerValueAdd(item.powerValue6,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power6));
					buff.append(Utilities.manageString("进阶效果3: %U -> %U \n",new String[]{
							Define.getPowerDesc(item.power6,nowValue6),
							PowerString.makeColorString(Define.getPowerDesc(item.power6,power16),getItemStarFontColor(nowValue6,power16))}));
				}
			}
			if (power17 !=0 && item.power7!=0) {
				if(item.isAscension(item.power7))	{
					short nowValue7 = Item.getpowerValueAdd(item.powerValue7,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power7));
					buff.append(Utilities.manageString("进阶效果4: %U -> %U \n",new String[]{
							Define.getPowerDesc(item.power7,nowValue7),
							PowerString.makeColorString(Define.getPowerDesc(item.power7,power17),getItemStarFontColor(nowValue7,power17))}));
				}
			}
		}
		if(getWay==1)
		{
			buff.append(Utilities.manageString("\n剩余装备升星卷轴: /cFFFF00%U/p 个 \n",itemNum+""));
			buff.append(Utilities.manageString("成功率 /cFFFF00%U%/p,升星失败不影响现有属性。",ascensionStarProbability+""));
		}
		 
		 return  buff.toString();
	}
	
	/**
	 * Skips the base-star block, read only to advance, then shows attack and advanced-power
	 * changes. Bind (3) also writes powerValue4 to 7.
	 */
	public static String doGetNextUpgradeStarInfo(Item item,Message msg,int itemNum,byte getWay){
		if(item==null || msg==null || myPlayer==null || myPlayer.bag==null){
			return "";
		}
		PlayerBag	bag				=myPlayer.bag;
		StringBuffer buff 			= new StringBuffer();
		item.getItemClass();
		//获得道具描述
		if(getWay == 3)	//绑定
		{
			buff.append("绑定后");
		}
		buff.append(item.getRewardDesc()+"\n");

		byte        ascensionStarProbability; 
		
		msg.getByte();//升星后最终星数
		
		ascensionStarProbability=msg.getByte();// 成功率
		

		msg.getShort();                       //后劈砍护甲
		msg.getShort(); 						//后穿刺护甲
		msg.getShort();  						//后魔法护甲
		msg.getShort();       					//后效果1的值
		msg.getShort();	    					//后效果2的值
		msg.getShort();	    					//后效果3的值
		msg.getShort();    						//后绑定效果1值
		msg.getShort();    						//后绑定效果2值


		short  atkMin= 0;	
		short  atkMax= 0;
		boolean isWeapon=msg.getBoolean();
		
		if(isWeapon){
			atkMin = msg.getShort();
			atkMax = msg.getShort();
			if(atkMax!=0){
				buff.append(Utilities.manageString("攻击: %U -> %U \n",new String[]{item.atkMin+"~"+item.atkMax,PowerString.makeColorString(atkMin+"~"+atkMax,getItemStarFontColor(item.atkMax,atkMax))}));
			}
			
			if(getWay==3)	//绑定
			{
				
				item.atkMin = atkMin;
				item.atkMax = atkMax;
				if(item!=null)
					bag.setItem(item,item.slotPos);
				UIHandler uiHandler = UIHandler.getUIByType(2);
				UIHandler.updateDataToPlayerEquipUI(uiHandler, myPlayer, false);
			}
		}
		//====进阶升星属性====
		
		short		power14,power15,power16,power17;
		power14=msg.getShort(); //后效果4值
		power15=msg.getShort(); //后效果5值
		power16=msg.getShort(); //后效果6值
		power17=msg.getShort(); //后效果7值

		//===============================//
		item.upgradeAscensionStar=msg.getByte();	//进阶升星上限
		item.upgradeStar=msg.getByte();	//进阶星数
		
		Tool.debug("iiitem.powerValue4="+item.powerValue4+",item.powerValue5="+item.powerValue5+",item.powerValue6="+item.powerValue6+",item.powerValue7="+item.powerValue7);
		
		if(getWay==3)	//绑定
		{
			item.powerValue4 = power14;
			item.powerValue5 = power15;
			item.powerValue6 = power16;
			item.powerValue7 = power17;
		}
	
	
		byte upgradeNextStar = (byte)(item.upgradeStar+1);
		if(getWay==1)
		{
			int colorindex = 4177151;
			buff.append(Utilities.manageString("进阶升星：%U --> %U \n",
					new String[]{PowerString.makeColorString(getStarInfo(item.upgradeStar,item.upgradeAscensionStar)+"",colorindex), 
					PowerString.makeColorString(getStarInfo(upgradeNextStar,item.upgradeAscensionStar)+"",colorindex)}));
		}
		else if(getWay == 3)	//绑定
		{
			buff.append("性质变化如下:\n");
			buff.append(GameText.getText(212)+": "+ getStarInfo(item.upgradeStar,item.upgradeAscensionStar)+"\n");
		}
		
		if (power14 !=0 && item.power4!=0){
			if(item.isAscension(item.power4))	{
				short nowValue4 = Item.getpowerValueAdd(item.powerValue4,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power4));
				buff.append(Utilities.manageString("进阶效果1: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power4,nowValue4),
						PowerString.makeColorString(Define.getPowerDesc(item.power4,power14),getItemStarFontColor(nowValue4,power14))}));
			}
		}
		if (power15 !=0 && item.power5!=0){
			if(item.isAscension(item.power5))	{
				short nowValue5 = Item.getpowerValueAdd(item.powerValue5,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power5));
				buff.append(Utilities.manageString("进阶效果2: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power5,nowValue5),
						PowerString.makeColorString(Define.getPowerDesc(item.power5,power15),getItemStarFontColor(nowValue5,power15))}));
			}
		}
		if (power16 !=0 && item.power6!=0) {
			if(item.isAscension(item.power6))	{
				short nowValue6 = Item.getpowerValueAdd(item.powerValue6,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power6));
				buff.append(Utilities.manageString("进阶效果3: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power6,nowValue6),
						PowerString.makeColorString(Define.getPowerDesc(item.power6,power16),getItemStarFontColor(nowValue6,power16))}));
			}
		}
		if (power17 !=0 && item.power7!=0) {
			if(item.isAscension(item.power7))	{
				short nowValue7 = Item.getpowerValueAdd(item.powerValue7,item.upgradeAscensionStar,item.upgradeStar,item.isBinded(),item.isAscension(item.power7));
				buff.append(Utilities.manageString("进阶效果4: %U -> %U \n",new String[]{
						Define.getPowerDesc(item.power7,nowValue7),
						PowerString.makeColorString(Define.getPowerDesc(item.power7,power17),getItemStarFontColor(nowValue7,power17))}));
			}
		}
		
		if(getWay==1)
		{
			buff.append(Utilities.manageString("\n剩余进阶升星卷轴: /cFFFF00%U/p 个 \n",itemNum+""));
			buff.append(Utilities.manageString("成功率 /cFFFF00%U%/p,升星失败不影响现有属性。",ascensionStarProbability+""));
		}
		 
		 return  buff.toString();
	}
	//显示升星情况下的星级
	public static String getStarInfo(byte starNum,byte ascensionStar){
		// A cap of 0 or less gives "无", and a negative star count gives "". Counts 0 to 5 give
		// hollow or filled stars, and larger counts give "★×n". For example, (3, 5) gives "★★★"
		// and (7, 10) gives "★×7".
		String pingjiStrInfo="";
		if(ascensionStar <= 0)
		{
			pingjiStrInfo = "无";
			return pingjiStrInfo;
		}
		
		if(starNum<0)
		{
			//星级为负时不显示
		}
		else
		{
			switch (starNum) {
				case 0:
					pingjiStrInfo ="☆";
					break;
				case 1:
					pingjiStrInfo ="★";
					break;
				case 2:
					pingjiStrInfo ="★★";
					break;
				case 3:
					pingjiStrInfo ="★★★";
					break;
				case 4:
					pingjiStrInfo ="★★★★";
					break;
				case 5:
					pingjiStrInfo ="★★★★★";
					break;

				default:
					pingjiStrInfo ="★×"+starNum;
					break;
				}
		}
		return pingjiStrInfo;
	}
	
	//进阶升星的星级
	public static String getUpgradeStarInfo(byte upgradeStarNum,byte upgradeAscensionStar){
		// Empty when the cap is 0 or less. The stars are coloured with the same colour value the
		// advanced rows use.
		String pingjiStrInfo="";
		if(upgradeAscensionStar <= 0)
			return pingjiStrInfo;
		if(upgradeStarNum<0)
		{
			//星级为负时不显示
		}
		else
		{
			switch (upgradeStarNum) {
			case 0:
				pingjiStrInfo ="☆";
				break;
			case 1:
				pingjiStrInfo ="★";
				break;
			case 2:
				pingjiStrInfo ="★★";
				break;
			case 3:
				pingjiStrInfo ="★★★";
				break;
			case 4:
				pingjiStrInfo ="★★★★";
				break;
			case 5:
				pingjiStrInfo ="★★★★★";
				break;

			default:
				pingjiStrInfo ="★x"+upgradeStarNum;
				break;
			}
			
			int colorindex = 4177151;
			pingjiStrInfo = PowerString.makeColorString(pingjiStrInfo,colorindex);
		}
		return pingjiStrInfo;
	}
	
	/**属性提升后文字进行颜色渲染时使用
	 * @param nowNum	当前值
	 * @param nextNum	提升后值
	 */
	public static int getItemStarFontColor(int nowNum,int nextNum){
		
		// 16711680 (0xFF0000) marks a lower next value and 65280 (0x00FF00) a higher one. Equal
		// values keep the default.
		int colorIndex = 16439945;
		
		if(nowNum > nextNum){
			//减少
			colorIndex = 16711680;
		}
		else if(nowNum < nextNum){
			//增加
			colorIndex = 65280;
		}
		
		return colorIndex;
	}
	
	
	/**
	 * 登录领奖询问
	 */
	public static void doLoginRewardAsk(String strInfo)
	{
		// Two-button dialog tagged subtype 7 with status flag 512 cleared.
		UIHandler uiHandler = UIHandler.createTwiceSureUI(GameText.getText(15),strInfo, GameText.getText(23), GameText.getText(4), 6);
		uiHandler.setSubType((short) 7);
		uiHandler.setStatusFlag(false, 512);
	}
	
	/**
	 * 是否显示小精灵新手引导
	 */
	public static boolean isShowSrpiteGuide()
	{
		// Hidden once setting bit 32768 is set.
		return myPlayer != null && !myPlayer.isSettingBit(32768) && SpriteGuide.isSpriteGuideReach();
	}
	
	/**
	 * 是否显示小精灵引导光芒
	 */
	public static boolean isShowSrpiteGuideGlint()
	{
		return isShowSrpiteGuide() && ChatUp.isShowGlint;
	}
	
	/**
	 * 是否显示在线奖励图标
	 */
	public static boolean isShowOnLineReward()
	{
		return OnLineReWard.isShowIcon;
	}
	/**
	 * 是否显示在线奖励提示
	 */
	public static boolean isShowOnLineRewardPro()
	{
		return OnLineReWard.onLineReWardInit != null && OnLineReWard.onLineReWardInit.doShowPrompt();
	}
	/**
	 * 是否显示登录翻牌图标
	 */
	public static boolean isShowLoginLotteryDraw()
	{
		return LoginLotteryDraw.showInWorld();
	}
	
	
	/**
	 * 是否显示充值活动
	 */
	public static boolean isShowisChargeActivity()
	{
		return ChargeActivity.isChargeActivityOpen;
	}
	
	/**
	 * 是否显示WoAdd奖励
	 */
	public static boolean isShowisWoAddReward()
	{
		boolean isShowWoAddReward = false;
		return WoAdd.isShowChargeReward()&&isShowWoAddReward;
	}
	/**
	 * 是否显示WoAdd充值
	 */
	public static boolean isShowisWoAddActivity()
	{
		boolean isShowWoAddReward = false;
		return WoAdd.isShowChargeActivity()&&isShowWoAddReward;
	}
	
	/**
	 * 是否显示世界商城图标
	 */
	public static boolean isShowWorldShop()
	{
		// Level 5 matches GAME_WORLD_SHOP_SHOW_LEVEL.
		return myPlayer != null && myPlayer.getLevel() >= 5;
	}
	
	/**
	 * 是否显示队形图标
	 */
	public static boolean isShowFormation()
	{
		return myPlayer != null && Skill.isformationopen && myPlayer.isPlayerTeam() && myPlayer.formationSkill != null;
	}


	
	
	/**
	 * Uses the player's or the given level. 0 or below gives 0, 1 to 5 gives 1, and above 5 gives
	 * 2. For example, level 8 gives 2.
	 */
	public static int doGetLevelImageSetIndex(boolean isOther, byte temlevel)
	{
		int imgsetindex = 1;
		byte level = 0;
		if(!isOther)
		{
			if(myPlayer == null)
			{
				return imgsetindex;
			}
			
			level = myPlayer.getLevel2();
		}
		else
		{
			level = temlevel;
		}
		 
		if(level <= 0)
		{
			imgsetindex = 0;
		}else if(level > 0 && level <= 5)
		{
			imgsetindex = 1;
		}
		else if(level > 5 && level <= 10)
		{
			imgsetindex = 2;
		}
		else
		{
			imgsetindex = 2;
		}
		
		
		
		
		return imgsetindex;
	}

	/**
	 * Rebuilds the bag, creating it if missing, then reads items, skills, set data, auto-equip
	 * skills and three icons, in that order, before redrawing.
	 */
	public static void doAutoEquipUpdatedata(Message msg)
	{
		if(msg==null)
			return;
		if(myPlayer==null)
			return;
		
		PlayerBag bag = myPlayer.bag;
		if(bag==null)
		{
			bag = new PlayerBag(myPlayer);
			myPlayer.setBag(bag);
		}
		else
		{
			bag.clearEquipAndBagItem();
		}
		
		Vector bagItemList=new Vector();
		
		bagItemList = MsgHandler.processDataPlayerItemMsg(msg);
		bag.initBagItem(bagItemList);
		
		myPlayer.skillList=MsgHandler.processDataPlayerSkillMsg(msg, true);
		
		myPlayer.fromItemSetData(msg);
		myPlayer.fromAutoEquipSkillData(msg);
		
		myPlayer.setIcon1(msg.getInt());
		myPlayer.setIcon2(msg.getInt());
		myPlayer.setIcon3(msg.getInt());
		
		myPlayer.refreshWorldSprite();
		
		UIHandler.updateWorldPlayerInfoUI();
	}
	
	

	
	public static boolean isHasVipItem()
	{
		boolean isHasVip=false;
		if(myPlayer!=null)
		{
			PlayerBag bag=myPlayer.bag;
			if(bag!=null)
			{
				Item item=bag.getItem(17);
				if(item!=null)
				{
					isHasVip=true;
				}
			}
		}
		return isHasVip;
	}


	/**
	 * Type 1 is the login check, 2 registration and 3 the tourist login. With no input, status 2
	 * falls back to another action and status 4 repeats the same path. Typed input is stored and
	 * the path is repeated.
	 */
	public static void doImgCheckLogin(byte[] imgbyte, byte type)
	{
		GameForm form=GameForm.createImgCheckLoginForm(imgbyte, type);	
		
		Message inputMsg=GameForm.waitForGameForm(form);

		if(inputMsg==null)
		{
			if(form.isStatus(2))
			{
				switch(type)
				{
				case 1:
					doLoginServer((byte)2);
					break;
				case 2:
					changeStage(5);
					break;
				case 3:
					UIHandler.createTouristUI();
					break;
				}
			}
			else
			if(form.isStatus(4))
			{
				switch(type)
				{
				case 1:
					changeStage(11);
					break;
				case 2:
					doLoginServer((byte)1);
					break;
				case 3:
					doTourist(toursex, tourstyle);
					break;
				}
			}
			
			return;
		}
		
		
		String imgstr=inputMsg.getString();
		switch(type)
		{
		case 1:
			strImgCheck=imgstr;
			changeStage(11);
			break;
		case 2:
			strImgCreate=imgstr;
			doLoginServer((byte)1);;
			break;
		case 3:
			strImgAutoCheck=imgstr;
			doTourist(toursex, tourstyle);
			break;
		}
		
		
	}
	
	public static void doGetWardItem()
	{
		Message msg = new Message(12029);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				String strinfo=MsgHandler.processAddItemMsg(msg,2);
				UIHandler.alertMessage(strinfo);
			}
		}
	}
	
	/**
	 * Outside stage 20, and for non-tourists, it opens the info panel. Tourists at exactly level 5
	 * get the account-change prompt.
	 */
	public static void doWorldTouristFiveLevel()
	{
		if(GameCanvas.gStage!=20)
		{
			UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
			return;
		}
		
		if(myPlayer!=null)
		{
			if(myPlayer.isTourist())
			{
				if(myPlayer.getLevel()==5)
				{
					doModifyTourist(true, false);
				}
				else
				{
					UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
				}
			}
			else
		    {
			    UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
		    }
		}
		else
		{
			UIHandler.createWorldPlayerInfoUI(myPlayer, -1);
		}
	}
	
	public static void doGetRandomNpcAward()
	{				
		Message msg = new Message(12030);
		msg.putInt(npcid);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				String strinfo=MsgHandler.processAddItemMsg(msg, 2); 
				UIHandler.alertMessage(strinfo);
			}
		}
	}
	/**
	 * Sends the channel id and the version number. The reply's ID-card and invite flags choose one
	 * of four registration forms.
	 */
	public static void doRegisterFormControl(UIHandler uiHandler) 
	{
			if(	!MsgHandler.openLoginServer())
			{
				UIHandler.alertMessage("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01");
				return;
			}
			Message msg = new Message(5015);
			msg.putInt(CP_ID);
			msg.putInt(340300);


			if (MsgHandler.waitForRequest(msg)) 
			{
				msg = MsgHandler.getReceiveMsg();
				if(msg!=null)
                {				
					boolean isneedidcard=msg.getBoolean();
					String name="";
					String idcard="";
					if(isneedidcard)
					{
						name=msg.getString();
						idcard=msg.getString();

					}
					boolean isInvite=msg.getBoolean();
					String strInviteinfo="";
					if(isInvite)
					{
						strInviteinfo=msg.getString();
					}
					

					if(isneedidcard)
					{
						if(isInvite)
						{
							GameForm.createRegisterInviteForm2(name, idcard, strInviteinfo).setUI(uiHandler);
						}else
						{
							GameForm.createRegisterForm2(name, idcard).setUI(uiHandler);
						}
					}else
					{
						if(isInvite)
						{
							GameForm.createRegisterInviteForm(strInviteinfo).setUI(uiHandler);
						}else
						{
							GameForm.createRegisterForm().setUI(uiHandler);
						}
					}
					
                }
			}
	}
	
	/**
	 * A negative result shows the text. Otherwise the returned address is opened.
	 */
	public static void doTradePlatSSOLink() 
	{
		Message msg = new Message(16017);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				byte rs=msg.getByte();
				String strUrl=msg.getString();
				if(rs<0)
				{
					UIHandler.alertMessage(strUrl);
				}
				else
				{
					Tool.platformRequest(strUrl);
				}
			}
		}
	}
	
	public static void doCmccBindAccount()
	{
	}
	
	public static void doCommunityLink()
	{
		Tool.platformRequest("http://forum.example/mobile/user.html");
	}
	
	public static void doTradePlatSSOReq() 
	{
		Message msg = new Message(16017);
		if (MsgHandler.waitForRequest(msg)) 
		{
		}
	}
	
	/**
	 * Level 8 matches OPEN_SKILLSHOP_ALERT_LEVEL.
	 */
	public static boolean doOpenSkillAlert()
	{
		return myPlayer!=null&&myPlayer.getLevel()<=8&&OPEN_SKILLSHOP_ALERT_FIRST;
	}
	
	/**
	 * Only items with power 109 are used. The menu button then opens the next view.
	 */
	public static void doTaskGetPet(short slotPos)
	{
		if(myPlayer==null)
			return;
		PlayerBag bag=myPlayer.bag;
		if(bag==null)
			return;
		
		Item item=bag.getItem(slotPos);
		if(item!=null)
		{
			if(item.power1==109)
			{
				doWorldUseItemAction(myPlayer, item, false, null, null);
				UIHandler.closeAllUI();
				UIAction.doMenuButton(11232);
			}
		}
	}
	
	public static void doGetInvite()
	{
		Message msg = new Message(16018);
		if (MsgHandler.waitForRequest(msg)) 
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				String strInviteCode=msg.getString();
				UIHandler.alertMessage(strInviteCode);
			}
		}
	}
	
	/**
	 * Reads three ints in order for money1, money2 and money3. They are consumed even without a
	 * player.
	 */
	public static void updatePlayerMoney(Message msg)
	{
		int money1=msg.getInt();
		int money2=msg.getInt();
		int money3=msg.getInt();
		
		if(myPlayer!=null)
		{
			myPlayer.money1=money1;
			myPlayer.money2=money2;
			myPlayer.money3=money3;
		}
	}
	/**
	 * The data block is processed before the result byte.
	 */
	public static void doAutoMove(Message msg)
	{
	  	Player myPlayer = GameWorld.myPlayer;
		
	  	if(myPlayer!=null) 
	  	{
	  		MsgHandler.processDataBlockFlagMsg(msg);
	  		
	  		byte rs=msg.getByte();

					if(rs<0)
					{
						UIHandler.alertMessage(msg.getString());
					}else
					{
						myPlayer.fromBytesByAutoMove(msg);
						UIHandler.closeAllUI();
					}	  		
	  	}
	}
	/**
	 * Type 1 online reward, 2 login draw (closing it returns to stage 20), 4 charge activity, 5
	 * enchant, 6 formation (clears formation data), 7 reads a second flag, 8, 9, 10 and 12 set
	 * feature switches.
	 */
	public static void doGetIsOpen(Message msg)
	{
		short type = msg.getShort();
		boolean isOpen = msg.getBoolean();
		if(myPlayer!=null)
		{
			switch(type)
			{
			case 1:
				OnLineReWard.isShowIcon=isOpen;
				if(!OnLineReWard.isShowIcon)
				{
					UIHandler xmlUI = UIHandler.getUIByType(162);
					if (xmlUI != null)
						xmlUI.close();
				}	
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 2:
				LoginLotteryDraw.isOpen=isOpen;
				if(!LoginLotteryDraw.isOpen)
				{
					UIHandler xmlUI = UIHandler.getUIByType(160);
					if (xmlUI != null)
						xmlUI.close();
					GameCanvas.loginLotteryDraw=null;
					GameWorld.changeStage(20);
				}	
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 4:
				ChargeActivity.isChargeActivityOpen=isOpen;
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 5:
				Enchant.isOpen=isOpen;
				break;
			case 6:
				Skill.isformationopen=isOpen;
				if(!isOpen)
				{
					myPlayer.formationList=null;
					myPlayer.formationSkill=null;
				}
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 7:
				WoAdd.woAddIsOpen=isOpen;		
				WoAdd.woAddIsChargeRewardShow=msg.getBoolean();
				UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				break;
			case 8:
				PayInfo.isMo9AutoPayOpen=isOpen;
				break;
			case 9:
				Authentication.isAuthenticationShow = isOpen;
				break;
			case 10:
				Item.isUpgradeItemOpen = isOpen;
				break;
			case 12:
				CostReward.isCostRewardOPen=isOpen;
				break;
			}
		}
	}
	
	/**
	 * Closes the item popup, sends 12039, removes the key items and one source item, adds the
	 * rewards and refreshes the bag views.
	 */
	public static void doChestUseHighKey()
	{
		if(myPlayer==null)
			return;
		PlayerBag bag = myPlayer.bag;
		if(bag==null)
			return;
		UIHandler xmlpop = UIHandler.getUIByType(4);
		if (xmlpop != null) {
			xmlpop.close();
		}
		
		
		Message msg = new Message(12039);
		if (MsgHandler.waitForRequest(msg))
		{
			msg = MsgHandler.getReceiveMsg();
			if(msg!=null)
			{
				byte rs=msg.getByte();
				if(rs<0)
				{
					UIHandler.alertMessage(msg.getString());
				}else
				{
					short delItemSlotPos = msg.getShort();
					byte delItemCount=msg.getByte();
					msg.getInt();
					
					short delSourceItemSlotPos=msg.getShort();
					
					bag.removeBagItemByPos(delItemSlotPos, delItemCount);
					bag.removeBagItemByPos(delSourceItemSlotPos, (byte)1);
					
					String strinfo=MsgHandler.processAddItemMsg(msg, 2);
					UIHandler.alertMessage(strinfo);
					
					UIHandler xmlUI = UIHandler.getUIByType(2);
					if (xmlUI != null) 
					{
						xmlUI.notifyLayerAction(150);
					}
					xmlUI = UIHandler.getUIByType(35);
					if (xmlUI != null) 
					{
						UIHandler.updateDataToWorldItemListUI(xmlUI, myPlayer);
					}
				}
				
			}
		}
	}
	
	/**
	 * Identifies the item at the slot through doWorldIdentifyItemAction with the high key,
	 * updating bag window 2 and info window (15, 17).
	 */
	public static void doIdentifyUseHighKey(short itemslotpos)
	{
		if(myPlayer==null)
			return;
		PlayerBag bag = myPlayer.bag;
		if(bag==null)
			return;
		
		Item item = bag.getItem(itemslotpos);
		if(item!=null)
		{
			UIHandler xmlUI = UIHandler.getUIByType(2);
			UIHandler xmlUIInfo=UIHandler.getUIByType(15,17);
			UIHandler xmlpop = UIHandler.getUIByType(4);
			if (xmlpop != null) {
				xmlpop.close();
			}
			doWorldIdentifyItemAction(xmlUI, myPlayer, item, xmlUIInfo,true);
		}
	}
	
	/**
	 * Sends the channel id, type 2, phone status and device id without waiting, then marks the
	 * first run as saved.
	 */
	public static void doPushFirstInstance()
	{
		if (!MsgHandler.isOpenLoginConn()) {
			if (!MsgHandler.openLoginServer()) {
				UIHandler.alertMessage("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01");
				return;
			}
		}
		Message msg = new Message(5017);
		byte type = 2;
		String phoneStatus = com.belteria.common.Tool.getPhoneStatus();
		String deviceId = com.belteria.common.Tool.getgetDeviceId();

		msg.putInt(CP_ID);
		msg.putInt(type);
		msg.putString(phoneStatus);
		msg.putString(deviceId);

		MsgHandler.sendRequest(msg);
		
		GameStore.isFirstInstance=true;
		GameStore.saveSystem();
	}
	
	/**
	 * Asks for a phone number and sends it with the item (12044). The item is removed only when
	 * the result is not negative.
	 */
	public static void doMobileTrafficCard(Item item)
	{
		if(item!=null&&myPlayer!=null)
		{
			PlayerBag bag=myPlayer.bag;
			if(bag==null)
				return;
			
			GameForm gameForm=GameForm.createInputForm(73, "输入", "请输入手机号码:", "", 50, 0);
			Message formMsg=GameForm.waitForGameForm(gameForm);
			if(formMsg==null)
			{
				return;
			}
			String comment=formMsg.getString();
			if(Tool.isNullText(comment))
			{
				return;
			}
			
			Message msg=new Message(12044);
			msg.putInt(item.id);
			msg.putShort(item.slotPos);
			msg.putString(comment);
			
			if(MsgHandler.waitForRequest(msg))
			{
				msg=MsgHandler.getReceiveMsg();		
				if(msg!=null)
				{
					byte rs=msg.getByte();
					UIHandler.alertMessage(msg.getString());
					if(rs<0)
					{
						return;
					}
					
					bag.removeBagItemByPos(item.slotPos, (byte)1);
				}
			}
		}
	}
}
