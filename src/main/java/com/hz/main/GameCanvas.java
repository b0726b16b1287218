/*
 * Runs the whole client as one full-screen canvas. A thread in run() repeats logic() and then a
 * synchronous repaint, sleeping between ticks, until the stage becomes STAGE_QUIT. Each screen is
 * a stage number that doStage dispatches to a doXxx handler with a phase of INIT, LOGIC, CLEAN or
 * PAINT; when logic() sees a new stage it runs CLEAN on the old one and then INIT on the new one.
 * Platform key and pointer callbacks only record values in static fields, which the next logic
 * tick reads and clears. State is shared through statics: the current Graphics, feature objects
 * such as battle, arena or countryWar whose start stages only check that they were set, and
 * message strings that doWorld shows on its next tick.
 */
package com.hz.main;

import com.hz.GameMIDlet;
import com.hz.actor.ListPlayer;
import com.hz.actor.Player;
import com.hz.battle.Battle;
import com.hz.battle.BattleAniEngine;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.core.Advertisement;
import com.hz.core.AniResourceSave;
import com.hz.core.Arena;
import com.hz.core.CountryBoss;
import com.hz.core.CountryWar;
import com.hz.core.Define;
import com.hz.core.Escort;
import com.hz.core.GuessGame;
import com.hz.core.GuideManager;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.NewArena;
import com.hz.core.NewEscort;
import com.hz.core.OnLineReWard;
import com.hz.core.QQLogin;
import com.hz.core.QQPayInfo;
import com.hz.core.SkyArena;
import com.hz.core.TeamBoss;
import com.hz.core.WaterPipeGame;
import com.hz.map.GameMap;
import com.hz.net.HttpConnector;
import com.hz.net.HttpThread;
import com.hz.net.Message;
import com.hz.ui.UIAction;
import com.hz.ui.UIHandler;
import com.belteria.common.GameListener;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs as the game thread through run() and receives platform key and pointer events; the
 * GameListener methods near the end take callbacks from the hosting platform layer.
 */
public class GameCanvas extends Canvas implements GameListener, Runnable {

    /** 通用集合类 */
    public static Vector allPlayerList;
    /**
     * Zero-based index of the character-list page; getCurPagePlayerList turns it into the slice of
     * allPlayerList that starts at gCurPage * 3.
     */
    public static byte gCurPage;
    /**
     * Page count set by doCharList INIT as the ceiling of allPlayerList.size() / 3; with 7
     * characters that is 2 plus 1 for the remainder, so 3 pages numbered 0 to 2.
     */
    public static byte gMaxPage;
    /**
     * Per-stage scratch value: doGameLogo uses it as the index of the logo image shown, doCharList
     * sets it to -1 on entry and 0 on exit, and doMapImage resets it to 0.
     */
    public static int gAction;// -1需要初始化数据
    /**
     * Text shown by the error stage's alert; doError clears it on CLEAN.
     */
    public static String gString;
    /**
     * Time in milliseconds after which doGameLogo moves on to the next logo image.
     */
    public static long gTime;
    public static GameCanvas instance;
    public final static int PAGE_NUM_PLAYER_LIST = 3;
    /** 游戏全局Graphics */
    public static Graphics g = null;
    /** 游戏全局数据 */
    public static int gStage = GameCanvas.STAGE_LOGO;
    /**
     * Key pressed since the last logic tick; keyPressed writes it, and logic() reads and zeroes it
     * under the canvas lock. It may carry the star-prefix bits described in keyPressed.
     */
    public static int gkey = 0;
    /**
     * Key currently held down; zeroed by keyReleased, by cleanKey and when a star prefix combines
     * with the next key.
     */
    public static int pressingkey = 0;
    /**
     * Pending star prefix (42 << 8) that waits for a second key; 0 when no prefix is pending.
     */
    static int gAltKey = 0;
    /**
     * Time of the star press; the second key must come within 500 ms of it to combine.
     */
    static long gAltTime = 0;
    /**
     * Each pointer flag holds a position packed as (y << 15) | x, or POINTER_NO when there is no
     * event; read it back with getXFromPointer and getYFromPointer.
     */
    public static int pointDraggedFlag = GameCanvas.POINTER_NO;
    public static int pointPressedFlag = GameCanvas.POINTER_NO;
    /**
     * Set by pointerReleased; logic() calls cleanPointerKey after any tick in which it is set, so
     * each release is seen by one tick only.
     */
    public static int pointReleasedFlag = GameCanvas.POINTER_NO;
    /**
     * Stays set from press until release or clearRepeatedPress; together with
     * pointRepeatedStartTime it makes isPointerRepeatePress report a long press.
     */
    public static int pointRepeatedFlag = GameCanvas.POINTER_NO;
    /**
     * Current page of at most 3 characters; slots past the end of allPlayerList stay null.
     */
    public static ListPlayer[] playerlist = null;
    /** 压镖类动作 */
    static Escort escort = null;
    /*** 辅助计数器 */
    public static int gCounter = 0;
    /**
     * Flips between 0 and 1 each time gCounter reaches a multiple of 8, giving a slow two-phase
     * toggle.
     */
    public static int isMotion = 0;
    /**
     * True until run() has finished INIT of the first stage; while it is set, paint only fills the
     * screen black and pointer events are ignored.
     */
    private static boolean isInitialize = true;
    /**
     * Loading UI of type 218, built by getLoadingUI and reused while non-null; stages that leave
     * the loading screens set it back to null so the next wait builds a fresh one. While it is
     * non-null, paint skips MsgHandler.drawWaiting.
     */
    private static UIHandler loadingUI = null;
    public static String gameNotice;
    /**
     * Reward text from a battle; the world, arena and boss stages show it once through
     * WorldMessage.addPointMsg and then clear it.
     */
    public static String battleRewardMessage = null;
    /**
     * Pending alert title and message set by setWorldShowMsg and shown on the next doWorld LOGIC
     * tick.
     */
    private static String worldShowTitle = null;
    private static String worldShowMessage = null;
    /**
     * Login reward text passed to GameWorld.doLoginRewardAsk on the next world tick.
     */
    private static String worldShowLoginRewardMessage = null;
    /**
     * Battle animation engine, built in doBattleStart or doBattleTestSee and released by
     * cleanBattleData.
     */
    public static BattleAniEngine battleAni;
    public static boolean isshowgamead = false;
    public static boolean isshowloginad = true;
    public static Battle battle;
    /**
     * Tick counter in doBattleTestSee that paces the replay of queued round records.
     */
    public static int eranaBattlecount = 0;
    public static SkyArena skyarena;
    public static NewArena newArena;
    /**
     * Queue of NewArena round records replayed by doBattleTestSee, oldest at index 0.
     */
    public static Vector vNewAreanbattle;
    public static Arena arena;
    public static TeamBoss teamBoss;
    public static LoginLotteryDraw loginLotteryDraw;
    public static CountryWar countryWar;
    public static CountryBoss countryBoss;
    public static GuessGame guessGame;
    public static WaterPipeGame waterPipeGame;
    public static QQPayInfo qqPayInfo;
    public static Advertisement advertisement;
    public static Advertisement advertisementgame;
    /*********************************** 画布全局数据 */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    /**
     * Half sizes come from a one-bit right shift, so an odd width such as 241 gives 120.
     */
    public static int SCREEN_HALF_WIDTH;
    public static int SCREEN_HALF_HEIGHT;
    /**
     * Marks "no pointer event"; Integer.MIN_VALUE can never equal a packed (y << 15) | x for
     * coordinates from 0 to 32767, because those leave the sign bit clear.
     */
    public static final int POINTER_NO = Integer.MIN_VALUE;
    /**
     * Lower and upper bounds in milliseconds, passed with the frame budget to the sleep
     * computation in run().
     */
    public static final int MIN_SLEEP_TIME = 5;
    public static final int SLEEP_TIME = 65;
    /**
     * Phase codes passed as the type argument of doStage and of every doXxx handler.
     */
    private static final int INIT = 1;
    private static final int LOGIC = 2;
    private static final int CLEAN = 3;
    private static final int PAINT = 4;
    /**
     * Each logo stays at least this many milliseconds unless a key skips the logo stage.
     */
    private static final int DELAY_LOGO = 2000;
    /**
     * doGameLogo leaves for STAGE_INIT once gAction reaches this index.
     */
    private static final int LOGO_NUM = 3;
    /**
     * Bit in statusCallBack that marks a pending back-menu request.
     */
    private static final int ANDROID_CALL_BACK_TYPE_BACK_MENU = 1;
    /**
     * Start time of the latest key or pointer press, shared by isKeyRepeatePress and
     * isPointerRepeatePress.
     */
    private static long pointRepeatedStartTime;
    /**
     * Pending world event bits set by setWorldEventFlag and cleared by the stage that applies
     * them.
     */
    private static int worldEventFlag;
    /**
     * Per-stage step counter; the waiting stages send their request while it is 0 and then count
     * up so the request is not sent again.
     */
    public static int stageCounter;
    /**
     * Logo image currently shown by doGameLogo.
     */
    private Image gImg = null;
    /*********************************** 常量 */
    public static final int STAGE_NO_CHANGE = 0;// 不跳转stage值
    /**
     * Reaching this stage ends the loop in run(), which then saves, closes connections and
     * destroys the MIDlet.
     */
    public static final int STAGE_QUIT = 99;// 退出游戏stage;
    /*** 错误常数 */
    public static final int STAGE_ERROR = 127;// 错误stage常数;
    /** stage常数 */
    public static final int STAGE_LOGO = 1;// 游戏LOGO展示画面
    public static final int STAGE_INIT = 2; // 初始化
    public static final int STAGE_LOCAL_LOGIN = 3; // 本地账号登陆界面
    public static final int STAGE_LOCAL_MENU = 36; //外部渠道账号登陆菜单
    public static final int STAGE_TITLE_MOVIE = 4; // logo画面
    public static final int STAGE_MAIN_MENU = 5; // 主菜单
    public static final int STAGE_CHAR_LIST = 6; // 本地角色列表
    public static final int STAGE_GAME_AREA_LINE = 8; // 角色路线选择
    /**
     * Both connection stages go to doConnWorld; the CHECK variant starts with the battle-check
     * flag set, and the start stages fall back to it when their object is missing.
     */
    public static final int STAGE_CONN_WORLD = 13; // 连接游戏服务器
    public static final int STAGE_CONN_WORLD_CHECK = 14; // 初始化地图之前查看服务器时间
    public static final int STAGE_LOGIN_WAIT = 11; // 登陆等待
    public static final int STAGE_JUMP_MAP_WAIT = 12; // 换图等待
    /**
     * Both image stages go to doMapImage; the LOGIN variant passes true as its battle-check flag.
     */
    public static final int STAGE_MAP_IMAGE = 15; // 前往地图图片
    public static final int STAGE_IMG_CHECK = 65; // 图片检测
    public static final int STAGE_LOGIN_MAP_IMAGE = 16; // 登陆地图图片
    public static final int STAGE_WORLD = 20; // 游戏世界画面
    public static final int STAGE_BATTLE_START = 30; // 战斗画面启动
    public static final int STAGE_BATTLE = 31; // 战斗画面
    public static final int STAGE_BATTLE_TEST_2 = 32; // 战斗观看
    public static final int STAGE_BATTLE_TEST = 33; // 战斗观战画面启动
    public static final int STAGE_BATTLE_TEST_3 = 34;
    public static final int STAGE_ICON_TEST = 35; // 图标界面
    public static final int STAGE_COUNTRY_WAR_START = 50; // 国战启动界面
    public static final int STAGE_COUNTRY_WAR = 51; // 国战界面
    public static final int STAGE_TEAM_BOSS_START = 52; // 大军团战启动界面
    public static final int STAGE_TEAM_BOSS = 53; // 大军团战界面
    public static final int STAGE_ARENA_START = 54; // 竞技场启动界面
    public static final int STAGE_ARENA = 55; // 竞技场界面
    public static final int STAGE_NEW_ESCORT_START = 56;
    public static final int STAGE_NEW_ESCORT = 57; // 压镖启动界面
    public static final int STAGE_SKY_ARENA_START = 58;// 或龙阵启动界面
    public static final int STAGE_SKY_ARENA = 59;// 或龙阵界面
    public static final int STAGE_WORLD_MAP = 60; // 世界地图
    public static final int STAGE_COUNTRY_BOSS_START = 61;// 国家BOSS启动界面
    public static final int STAGE_COUNTRY_BOSS = 62;// 国家BOSS模块
    public final static int STAGE_ADVERTISEMENT_START = 63;
    public final static int STAGE_ADVERTISEMENT = 64;
    public static final int STAGE_LOGIN_LOTTERYDRAW_START = 66; // 登录抽奖开始
    public static final int STAGE_LOGIN_LOTTERYDRAW = 67; // 登录抽奖
    public final static int STAGE_ARENA_NEW_START = 68;
    public final static int STAGE_ARENA_NEW = 69;
    public final static int STAGE_ARENA_NEW_BATTLE = 70;
    public static final int STAGE_GUESS_GAME = 72;// 拼装游戏界面
    public static final int STAGE_WATERPIPE_GAME = 73; // 水管游戏界面
    public static final int STAGE_QQ_LOGIN = 37; // QQ登陆菜单
    public static final int STAGE_QQ_PAYINFO = 38; // QQ鲜花和黄钻列表
    /** 主界面UI显示模式 */
    public static final int WORLD_FLAG_TURIST_REGISTER = 1;
    /**
     * World event codes given to setWorldEventFlag; doWorld handles all three, while the arena,
     * boss and war stages handle only WORLD_FLAG_UPDATE_INFO.
     */
    public static final int WORLD_FLAG_UPDATE_ICON = 2;
    public static final int WORLD_FLAG_UPDATE_INFO = 4;

    /**
     * True when the display shows something other than this canvas, such as a Form; doMapLogic
     * then pauses the map.
     */
    public boolean isInForm() {
        return GameMIDlet.display.getCurrent() != this;
    }

    /**
     * Example with 3 pages: true on pages 0 and 1 and false on page 2; always false when there is
     * a single page.
     */
    public static boolean isHasNextPage() {
        return gMaxPage > 1 && gCurPage < (gMaxPage - 1);
    }

    /**
     * True on any page after the first, as long as there is more than one page.
     */
    public static boolean isHasPrevPage() {
        return gMaxPage > 1 && gCurPage > 0;
    }

    /**
     * Moves forward one page and rebuilds playerlist; on the last page it only shows an alert and
     * returns false.
     */
    public static boolean nextPlayerListPage() {
        if (isHasNextPage()) {
            gCurPage++;
            getCurPagePlayerList();
            return true;
        } else {
            UIHandler.alertMessage("已到尾页！");
            return false;
        }
    }

    /**
     * Mirror of nextPlayerListPage toward page 0.
     */
    public static boolean prevPlayerListPage() {
        if (isHasPrevPage()) {
            gCurPage--;
            getCurPagePlayerList();
            return true;
        } else {
            UIHandler.alertMessage("已到首页！");
            return false;
        }
    }

    /**
     * Rebuilds playerlist as a new array of 3 holding allPlayerList entries startIndex to endIndex
     * - 1, then moves the last played character to the front.
     */
    private static void getCurPagePlayerList() {
        if (allPlayerList == null) {
            return;
        }

        // Example: page 1 gives indices 3, 4 and 5; if the list has only 4 entries, slots 1 and 2
        // stay null.
        int startIndex = (gCurPage) * PAGE_NUM_PLAYER_LIST;
        int endIndex = startIndex + PAGE_NUM_PLAYER_LIST;
        ListPlayer listPlayer;
        playerlist = new ListPlayer[PAGE_NUM_PLAYER_LIST];
        // Walks the whole list but copies only the indices inside the page window; j counts filled
        // slots, and the break guards the fixed array of 3.
        for (int i = 0, j = 0; i < allPlayerList.size(); i++) {
            if (i >= startIndex && i < endIndex) {
                if (j >= playerlist.length) {
                    break;
                }
                listPlayer = (ListPlayer) allPlayerList.elementAt(i);
                playerlist[j++] = listPlayer;
            }
        }
        // GameWorld.lastPlayerID is saved when a login wait ends, so the last played character
        // appears first on its page.
        sortCharListPlayer(GameWorld.lastPlayerID);
    }

    /**
     * Counts the non-null slots of the current page only, not of the whole list; returns 0 when no
     * page has been built.
     */
    public static int countCharListPlayer() {
        if (playerlist == null) {
            return 0;
        }
        int charCount = 0;
        for (int i = 0; i < playerlist.length; i++) {
            if (playerlist[i] != null) {
                charCount++;
            }
        }
        return charCount;
    }

    /**
     * Bounds-checked read of a page slot; returns null for an index outside 0 to 2, for an empty
     * slot, or when there is no page.
     */
    public static ListPlayer getCharListPlayer(int index) {
        return (playerlist != null && index >= 0 && index < playerlist.length) ? playerlist[index] : null;
    }

    /**
     * Swaps the character with the given id into slot 0 and leaves the rest in place; does nothing
     * if that id is not on the page. Example: [A, B, C] with C's id becomes [C, B, A].
     */
    public static void sortCharListPlayer(int firstID) {
        if (playerlist == null) {
            return;
        }
        for (int i = 0; i < playerlist.length; i++) {
            ListPlayer listPlayer = playerlist[i];
            if (listPlayer == null || listPlayer.getId() != firstID) {
                continue;
            }
            if (i != 0) {
                ListPlayer tempPlayer = playerlist[0];
                playerlist[0] = playerlist[i];
                playerlist[i] = tempPlayer;
            }
            return;
        }
    }

    /** 压镖类逻辑方法 */
    public static boolean isEscortStatus() {
        // The escort object doubles as the mode flag: map logic, world painting and the world
        // message placement all branch on it.
        return escort != null;
    }

    public static void clearEscort() {
        // Leaves escort mode: removes the escort UI from the map, drops the reference, clears the
        // player's fight power and refreshes the player info UI, with guards for a missing map or
        // player.
        if (GameWorld.gameMap != null) {
            GameWorld.gameMap.clearEscortUI();
        }
        escort = null;
        if (GameWorld.myPlayer != null) {
            GameWorld.myPlayer.clearFightPower();
        }
        UIHandler.updateWorldPlayerInfoUI();
    }

    /**
     * escortType 0 installs a plain escort with its UI, and 1 a NewEscort with the new-style UI;
     * any other type leaves escort unchanged but still refreshes player info. GameWorld.gameMap
     * must exist for types 0 and 1.
     */
    public static void createEscort(Escort _escort, byte escortType) {
        switch (escortType) {
            case 0:
                escort = _escort;
                GameWorld.gameMap.createEscortUI(_escort);
                break;
            case 1:
                // Type 1 requires _escort to be a NewEscort; any other object makes the cast throw
                // ClassCastException.
                escort = (Escort) (NewEscort) _escort;
                GameWorld.gameMap.createNewEscortUI(_escort);
                break;
        }

        UIHandler.updateWorldPlayerInfoUI();
    }

    public static Escort getEscort() {
        return escort;
    }

    /** 构造方法 */
    public GameCanvas() {
        // Full-screen mode is set before reading the size, so the cached screen and UI bounds
        // cover the whole display.
        setFullScreenMode(true);
        GameCanvas.SCREEN_WIDTH = getWidth();
        GameCanvas.SCREEN_HEIGHT = getHeight();
        GameCanvas.SCREEN_HALF_WIDTH = GameCanvas.SCREEN_WIDTH >> 1;
        GameCanvas.SCREEN_HALF_HEIGHT = GameCanvas.SCREEN_HEIGHT >> 1;

        GameView.uiMaxWidth = SCREEN_WIDTH;
        GameView.uiMaxHeight = SCREEN_HEIGHT;

        // Creates the world message singleton before any stage runs.
        WorldMessage.getInstance();

        // Optional application property; when it is present, its trimmed text is parsed with a
        // fallback argument of 0 and stored as a short.
        String cp = GameMIDlet.instance.getAppProperty("cp");
        if (!Tool.isNullText(cp)) {
            GameWorld.CP_ID = (short) Tool.parseInt(cp.trim(), 0);
        }
        // When the proxy property is present, its trimmed value becomes the HTTP connector's proxy
        // host.
        String proxyHost = GameMIDlet.instance.getAppProperty("proxy");
        if (!Tool.isNullText(proxyHost)) {
            HttpConnector.proxyHost = proxyHost.trim();
        }
    }

    /** 主线程运行方法 */
    public void run() {
        // Paints once while isInitialize is still true, which gives a black screen, then runs INIT
        // for the starting stage (STAGE_LOGO by default) before the loop begins.
        doRepaint();
        // 当前stage进行初始化
        doStage(gStage, INIT, 0);
        // From here on, paint draws stages and pointer events are recorded.
        isInitialize = false;

        while (true) {
            try {
                // The loop exits on the tick after the stage becomes STAGE_QUIT; doStage has no
                // case for 99, so its phases do nothing.
                if (gStage == STAGE_QUIT) {
                    break;
                }
                long start = System.currentTimeMillis();
                // 游戏心跳触发辅助计数器
                gCounter++;
                // isMotion flips when gCounter is 8, 16, 24 and so on; the counter wraps to 0
                // after passing 9999, so it stays small.
                if ((gCounter & 7) == 0) {
                    isMotion = 1 - isMotion;
                }
                if (gCounter > 9999) {
                    gCounter = 0;
                }

                // Logic always runs before painting, so each frame shows the state produced in the
                // same tick.
                logic(); // 逻辑方法
                doRepaint(); // 绘图方法
                // sleep
                long end = System.currentTimeMillis();
                // The 65 ms budget, minus the time taken by logic and painting, is passed with the
                // bounds 5 and 65 to Tool.sumValue to get the pause.
                int sleepTime = Tool.sumValue(SLEEP_TIME, (int) -(end - start), MIN_SLEEP_TIME, SLEEP_TIME);
                Tool.sleep(sleepTime);
            } catch (Exception ex) {
                final Form form = new Form("运行错误");
                form.append(ex.toString());
                GameMIDlet.display.setCurrent(form);
                GameStore.saveSystem();
                MsgHandler.closeConnect();
                Worker.closeWorker();
                HttpThread.closeHttpThread();
                return;
            }
        }
        // 游戏服务退出，保存游戏数据
        GameStore.saveSystem();
        // Connections and helper threads are closed after saving, in the same order as on the
        // error path.
        MsgHandler.closeConnect();
        Worker.closeWorker();
        HttpThread.closeHttpThread();

        // The exit URL given to quitGameAndGoUrl is opened after a 200 ms pause, just before the
        // MIDlet destroys itself.
        if (!Tool.isNullText(wapUrl)) {
            // 游戏退出url进行跳转
            Tool.sleep(200);
            Tool.platformRequest(wapUrl);
        }

        GameMIDlet.instance.notifyDestroyed();
    }

    /**
     * Exit URL stored by quitGameAndGoUrl and opened by run() on quit; null or empty means none.
     */
    private static String wapUrl;

    /**
     * Records the URL and then requests STAGE_QUIT; the loop in run() exits once gStage reaches
     * it.
     */
    public static void quitGameAndGoUrl(String url) {
        wapUrl = url;
        GameWorld.changeStage(STAGE_QUIT);
    }

    /** 逻辑方法 */
    public void logic() {
        // Order within each tick: pending back-menu request, socket heartbeat, guide, sprite and
        // ad animation, world messages and UI, then the stage itself and any stage change.
        if (!logicCallBack()) {
            return;
        }
        MsgHandler.doSocketHeart();
        GameWorld.doGuide();

        // A fixed 7 slots of GameView.vipSprite are animated; null slots are skipped.
        for (int i = 0; i < 7; i++) {
            if (GameView.vipSprite[i] == null) {
                continue;
            }
            GameView.vipSprite[i].action();
        }
        if (GameView.superQQSprite != null) {
            GameView.superQQSprite.action();
        }

        Advertisement.doClearGameAd();
        WorldMessage.logic(); // 世界消息逻辑动画
        UIHandler.logic();

        // 当前stage进行逻辑运算
        int gStage = GameCanvas.gStage;
        int tempkey;
        // Reads and clears gkey under the canvas lock that keyPressed also holds, so a key pressed
        // during this tick is kept for the next one and not lost.
        synchronized (this) {
            tempkey = gkey;
            gkey = 0;
        }

        // LOGIC may return a new stage; the global control list inside doStage can also demand one
        // before the stage handler runs.
        int newStage = doStage(GameCanvas.gStage, LOGIC, tempkey);
        // 游戏场景有差异，进行场景转换
        if (newStage != STAGE_NO_CHANGE && newStage != GameCanvas.gStage) {
            // A switch runs CLEAN on the old stage before gStage changes and INIT on the new one
            // afterward, so each CLEAN still sees its own state and each INIT sees the new gStage.
            doStage(GameCanvas.gStage, CLEAN, 0);
            GameCanvas.gStage = newStage;
            doStage(GameCanvas.gStage, INIT, 0);
        }

        // A release is one-shot: all pointer flags are dropped after the tick that saw it, so the
        // next tick starts with no pointer event.
        if (pointReleasedFlag != POINTER_NO) {
            // 有屏幕触摸释放事件时清除触控点
            cleanPointerKey();
        }

    }

    /**
     * Stage进行方法
     *
     * @param stage 当前stage
     * @param type  进行的类型INIT(1) LOGIC(2) CLEAN(3) PAINT(4)
     * @param key   键值
     * @return 切换stage值，不切换返回STAGE_NO_CHANGE
     */
    public int doStage(int stage, int type, int key) {
        // 游戏的全局Logic方法

        if (type == LOGIC) {
            // 服务器消息接受并决定逻辑方法
            MsgHandler.handleMessages();
            // 全局控制列表
            int newStage = GameWorld.executeGlobalControlList();
            // Server messages and the global control list run before any stage logic; if the list
            // names a different stage, the handler is skipped for this tick and logic() performs
            // the switch.
            if (newStage != STAGE_NO_CHANGE && newStage != stage) {
                return newStage;
            }

            // 控件逻辑方法
            if (GameForm.currentForm != null) {
                // While a GameForm is current it takes the input: after its logic the global key
                // and pointer state is cleared, though the key argument already passed in still
                // reaches the stage handler below.
                GameForm.currentForm.logic();
                // 清掉所有按键
                cleanKey();
                cleanPointerKey();
            }
        }

        // Dispatch by stage number; stages without a case, including STAGE_QUIT, return
        // STAGE_NO_CHANGE for every phase.
        switch (stage) {
            case STAGE_LOGO:
                return doGameLogo(type, key);
            case STAGE_INIT:
                return doGameInit(type, key);
            case STAGE_TITLE_MOVIE:
                return doTitleMovie(type, key);
            case STAGE_MAIN_MENU:
                return doMainMenu(type, key);
            case STAGE_CHAR_LIST: // 本地角色列表
                return doCharList(type, key);
            case STAGE_GAME_AREA_LINE: // 角色路线选择
                return doServerList(type, key);
            case STAGE_MAP_IMAGE:
            case STAGE_LOGIN_MAP_IMAGE:
                // The two image stages share one handler; the boolean tells doMapImage whether to
                // request the battle check.
                return doMapImage(type, key, stage == STAGE_LOGIN_MAP_IMAGE);
            case STAGE_CONN_WORLD:
            case STAGE_CONN_WORLD_CHECK:
                return doConnWorld(type, key, stage == STAGE_CONN_WORLD_CHECK);
            case STAGE_LOGIN_WAIT:
                return doLoginWait(type, key);
            case STAGE_JUMP_MAP_WAIT:
                return doJumpMapWait(type, key);
            case STAGE_WORLD_MAP:
                return doWorldMap(type, key);
            case STAGE_WORLD:
                return doWorld(type, key);
            case STAGE_BATTLE_START:
                return doBattleStart(type, key);
            case STAGE_BATTLE:
                return doBattle(type, key);
            case STAGE_ARENA_NEW_BATTLE:
                return doBattleTestSee(type, key);
            case STAGE_COUNTRY_WAR_START:
                return doCountryWarStart(type, key);
            case STAGE_COUNTRY_WAR:
                return doCountryWar(type, key);
            case STAGE_TEAM_BOSS_START:
                return doTeamBossStart(type, key);
            case STAGE_TEAM_BOSS:
                return doTeamBoss(type, key);
            case STAGE_ARENA_START:
                return doArenaStart(type, key);
            case STAGE_ARENA:
                return doArena(type, key);
            case STAGE_ARENA_NEW_START:
                return doNewArenaStart(type, key);
            case STAGE_ARENA_NEW:
                return doNewArena(type, key);
            case STAGE_SKY_ARENA_START:
                return doSkyArenaStart(type, key);
            case STAGE_SKY_ARENA:
                return doSkyArena(type, key);
            case STAGE_COUNTRY_BOSS_START:
                return doCountryBossStart(type, key);
            case STAGE_COUNTRY_BOSS:
                return doCountryBoss(type, key);
            case STAGE_LOGIN_LOTTERYDRAW_START:
                return doLoginLotteryDrawStart(type, key);
            case STAGE_LOGIN_LOTTERYDRAW:
                return doLoginLotterDraw(type, key);
            case STAGE_GUESS_GAME:
                return doGuessGame(type, key);
            case STAGE_WATERPIPE_GAME:
                return doWaterPipeGame(type, key);
            case STAGE_ADVERTISEMENT_START:
                return doAdvertisementStart(type, key);
            case STAGE_ADVERTISEMENT:
                return doAdvertisement(type, key);
            case STAGE_ERROR:
                return doError(type, key);
            case STAGE_QQ_LOGIN:
                return doQQLoginMenu(type, key);
            case STAGE_QQ_PAYINFO:
                return doQQPayInfo(type, key);
            default:
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * Builds the type 218 loading UI once, fills in the text and shows it; on later calls the text
     * argument is ignored. The UI is pushed again only when the top UI is not already type 218,
     * and its frame size is passed to Advertisement.setUIWH.
     */
    private final static void getLoadingUI(String loadingText) {
        if (loadingUI == null) {
            loadingUI = UIHandler.createUIFromXML(218);
            UIHandler.updateDataToLoginWaitUI(loadingUI, loadingText, true);
            loadingUI.show();
        }
        UIHandler ui = UIHandler.getTopUI();
        if (ui == null || ui.getType() != 218) {
            UIHandler.addUI(loadingUI);
        }
        if (loadingUI != null) {
            Advertisement.setUIWH(loadingUI.getFrameContainer().getW(), loadingUI.getFrameContainer().getH());
        }
    }

    /**
     * Shows the loading UI and sends the player enter request on the first LOGIC tick; LOGIC never
     * returns a stage, so the next stage is chosen elsewhere.
     */
    public int doLoginWait(int type, int key) {
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                getLoadingUI(GameText.getText(25));
                stageCounter = 0;
                break;

            case LOGIC:
                // stageCounter makes the request go out once per visit, because INIT resets it to
                // 0.
                if (stageCounter == 0) {
                    MsgHandler.waitForRequest(MsgHandler.createPlayerEnterMsg(GameWorld.getPlayerID(), GameWorld.strImgCheck), 90, 180);
                    stageCounter++;
                }
                break;

            case CLEAN:
                {
                    // Remembers the character that entered, so sortCharListPlayer puts it first
                    // next time, and saves it with the system data.
                    GameWorld.lastPlayerID = GameWorld.getPlayerID();
                    GameStore.saveSystem();
                    UIHandler.closeAllUI();
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /**
     * Like doLoginWait, but sends MsgHandler.jumpMapMsg; if waitForRequest reports failure, the
     * stage returns to the world.
     */
    public int doJumpMapWait(int type, int key) {
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                getLoadingUI(GameText.getText(25));
                stageCounter = 0;
                break;

            case LOGIC:
                {
                    // 发送地图跳转msg
                    if (stageCounter == 0) {
                        boolean sendResult = MsgHandler.waitForRequest(MsgHandler.jumpMapMsg, 90, 180);
                        if (!sendResult) {
                            return STAGE_WORLD;
                        }
                        stageCounter++;
                    }
                }
                break;

            case CLEAN:
                {
                    UIHandler.closeAllUI();
                    // Drops the jump request so that a later visit cannot resend it.
                    MsgHandler.jumpMapMsg = null;
                }
                break;

            case PAINT:
                {
                    GameView.clearScreen(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * Requests world data on each LOGIC tick and picks the next stage from the result.
     */
    public int doConnWorld(int type, int key, boolean isCheckBattle) {
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                getLoadingUI(GameText.getText(25));
                break;

            case LOGIC:
                // Data flag 64 is passed unchanged to createWorldDataMessage.
                int dataFlag = 64;
                int newMapID = GameWorld.getCurMapID();
                // 压镖地图且未处于压镖状态时需检查战斗
                if (Define.isEscortMap(newMapID) && !isEscortStatus()) {
                    isCheckBattle = true;
                }

                MsgHandler.waitForRequest(MsgHandler.createWorldDataMessage(dataFlag, isCheckBattle), 90, 180);

                // While global control 81 is present the stage stays, and the request is built and
                // sent again on the next LOGIC tick.
                if (GameWorld.isHaveGlobelControl(81)) {
                    return STAGE_NO_CHANGE;
                }

                // With no map, or with a map tagged 8, the stage goes straight to the world;
                // otherwise the map images are loaded first through STAGE_MAP_IMAGE.
                if (GameWorld.gameMap == null || GameWorld.gameMap.isTag((byte) 8)) {
                    return STAGE_WORLD;
                } else {
                    return STAGE_MAP_IMAGE;
                }
            case CLEAN:
                UIHandler.closeAllUI();
                break;

            case PAINT:
                GameView.clearScreen(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * Second LOGIC step of doMapImage: a missing map raises an error alert and keeps the stage;
     * otherwise the map is initialised, except in escort mode, and the world follows.
     */
    private final int doMapImageLogic() {
        if (GameWorld.gameMap == null) {
            UIHandler.alertMessage(GameText.getText(14), "gameMap为空！", (byte) 5, true);
            return STAGE_NO_CHANGE;
        }

        if (!isEscortStatus()) {
            GameWorld.gameMap.init();
        }

        return STAGE_WORLD;
    }

    /**
     * INIT shows the loading UI, checks the fragment cache, loads the /map/ package and requests
     * world data with flag 15360; LOGIC spreads its work over two ticks.
     */
    public int doMapImage(int type, int key, boolean isCheckBattle) {
        switch (type) {
            case INIT:
                gAction = 0;
                stageCounter = 0;
                UIHandler.closeAllUI();
                getLoadingUI(GameText.getText(26));
                FragmentData.checkCache();

                ResourceHandler.packImgData = ResourceHandler.loadPackageData("/map/", 1);
                MsgHandler.waitForRequest(MsgHandler.createWorldDataMessage(15360, isCheckBattle), 90, 180);
                break;

            case LOGIC:
                // The first tick only changes the loading text; run() paints after each logic
                // call, so the text is on screen before the slower map setup on the next tick.
                if (stageCounter == 0) {
                    UIHandler.updateDataToLoginWaitUI(loadingUI, "创建场景中...", false);
                    stageCounter++;
                } else {
                    return doMapImageLogic();
                }
                break;

            case CLEAN:
                // CLEAN resets the refresh request, frees page data and checks the map cache
                // before requesting a garbage collection.
                MsgHandler.worldReflashType = MsgHandler.WORLD_REFLASH_NONE;
                gAction = 0;
                UIHandler.closeAllUI();
                ResourceHandler.clearPageData();
				ResourceHandler.checkMapCache();
				System.gc();
                break;

            case PAINT:
                GameView.clearScreen(g);
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /**
     * Shows the character list on entry: sets login setting 4, clears all world data and UI,
     * computes the page count and fills the first page.
     */
    public int doCharList(int type, int key) {
        switch (type) {
            case INIT:
                {
                    GameWorld.setLoginSetting(true, 4);
                    // Dropping loadingUI here makes the next wait stage build a new loading UI.
                    loadingUI = null;

                    GameWorld.clearAllData();
                    gAction = -1;
                    UIHandler.closeAllUI();

                    // 预设页数
                    if (allPlayerList != null) {
                        // Ceiling division: 6 characters give 2 pages and 7 give 3. If
                        // allPlayerList is null, the old page values stay and getCurPagePlayerList
                        // returns without building a page.
                        gMaxPage = (byte) (allPlayerList.size() / PAGE_NUM_PLAYER_LIST);

                        if ((allPlayerList.size() % PAGE_NUM_PLAYER_LIST) > 0) {
                            gMaxPage++;
                        }

                        gCurPage = 0;
                    }
                    getCurPagePlayerList();

                    // 创建角色列表界面
                    UIHandler xmlUI = UIHandler.createUIFromXML(216);
                    xmlUI.setDefaultListener();
                    xmlUI.show();
                    UIHandler.addUI(xmlUI);
                    UIHandler.updateDataToPlayerListUI(xmlUI);

                    // 如果列表内无角色，则弹出"创建新角色"
                    if (countCharListPlayer() <= 0) {
                        // "创建新角色"
                        UIAction.doPlayerListCreate(0);
                    }
                    break;
                }

            case CLEAN:
                {
                    // Both lists are dropped on leaving, so a return to this stage needs
                    // allPlayerList filled again.
                    playerlist = null;
                    allPlayerList = null;
                    System.gc();
                    gAction = 0;
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /** 游戏的LOGO stage */
    private int doGameLogo(int type, int key) {
        // INIT reads stored settings and sets gAction to -1, so the first LOGIC tick loads logo 0.
        switch (type) {
            case INIT: // 图片加载
                {
                    gAction = -1;
                    // 读取系统存储数值；
                    GameStore.readSystem();
                    // When GameStore.isFirstInstance is false after reading,
                    // GameWorld.doPushFirstInstance is called.
                    if (!GameStore.isFirstInstance) {
                        GameWorld.doPushFirstInstance();
                    }

                    break;
                }

            case LOGIC:
                {
                    // LOGIC方法被stage logic调用
                    if (!com.belteria.common.Tool.doNetWorking()) {
                        // Without a network, this tick shows an alert and does nothing else, so
                        // the stage waits here until the network check passes.
                        UIHandler.alertMessage(GameText.getText(15), "请检查网络连接", 3, (byte) 103, false);
                        break;
                    }
                    // Only positive key codes skip the logos; the soft keys are stored as -6 and
                    // -7 and do not skip.
                    if (key > 0 || gAction >= LOGO_NUM) {
                        return STAGE_INIT;
                    }
                    // When the current logo's time is up, the index advances until an image loads
                    // or index 3 is reached, and each attempt restarts the 2000 ms timer. Example:
                    // if 0.png is missing, the same tick moves on to 1.png.
                    if (System.currentTimeMillis() > gTime) {
                        while (true) {
                            if (gAction >= LOGO_NUM) {
                                break;
                            }
                            gAction++;
                            gImg = null;
                            gImg = Utilities.readPNGFile("/logo/" + gAction + ".png");
                            gTime = System.currentTimeMillis() + DELAY_LOGO;
                            if (null != gImg) {
                                break;
                            }
                        }
                    }
                    break;
                }

            case CLEAN: // 清除方法
                gImg = null;
                gAction = 0;
                System.gc();
                break;

            // Nothing is drawn until an image has loaded. The background is black, or white for
            // the first logo when CP_ID / 100 is 12, 22 or 32, or when CP_ID is 20301. Example:
            // CP_ID 2205 gives 22 and a white background.
            case PAINT:
                if (gImg != null) {
                    g.setColor(0x0);
                    if (gAction == 0) {
                        int cp = GameWorld.CP_ID;
                        switch (cp / 100) {
                            case 12:
                            case 22:
                            case 32:
                                g.setColor(0xFFFFFF);
                                break;
                        }
                        if (cp == 20301) {
                            g.setColor(0xFFFFFF);
                        }
                    }
                    g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
                    g.drawImage(gImg, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT, 3);
                }

                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 游戏初始化stage */
    public int doGameInit(int type, int key) {
        // INIT repaints first so the loading screen shows, then loads the ID list, common images,
        // map data, stored settings and three application properties.
        switch (type) {
            case INIT:
                {
                    /*游戏初始化图片*/

                    doRepaint();
                    // 读取全局资源id列表
                    ResourceHandler.loadAllIDList();
                    // 加载游戏通用图片
                    GameView.initImage();
                    // 从文件中将地图信息加载到内存中来
                    GameMap.initGameMapData();
                    // 读取系统存储数值
                    GameStore.readSystem();

                    /* 版本读取 */
                    String getVersion = GameMIDlet.instance.getAppProperty("MIDlet-Version");
                    if (!Tool.isNullText(getVersion)) {
                        GameWorld.buildVersion = getVersion.trim();
                    }

                    /* 机型读取 */
                    String handset = GameMIDlet.instance.getAppProperty("handset");
                    if (!Tool.isNullText(handset)) {
                        GameWorld.handset = handset.trim();
                    }

                    /* 游戏退出跳转url */
                    String quitUrl = GameMIDlet.instance.getAppProperty("quitUrl");
                    if (!Tool.isNullText(quitUrl)) {
                        GameWorld.quitUrl = quitUrl.trim();
                    }
                    break;
                }

            case LOGIC:
                // With a non-zero CP_ID on an emulator the game quits; otherwise it requests the
                // title stage through GameWorld.changeStage and returns no change itself.
                if (GameWorld.CP_ID != 0 && Tool.isEmulator()) {
                    return STAGE_QUIT;
                }
                GameWorld.changeStage(STAGE_TITLE_MOVIE);
                break;

            case PAINT:
                GameView.drawLoading(g);
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /** 地图更新帧 */
    private final void doMapLogic() {
        // Map logic pauses while any UI or form is open and in escort mode, where escort.logic
        // runs instead.
        GameMap map = GameWorld.gameMap;
        if (map == null || UIHandler.hasUI() || isInForm() || isEscortStatus()) {
            return;
        }
        map.logic();
    }

    /*** 设置世界事件状态 */
    public static void setWorldEventFlag(int index, boolean flag) {
        // Sets or clears one world event; index is one of the WORLD_FLAG_ constants, which doWorld
        // and the other stages test with Tool.isBit.
        worldEventFlag = Tool.setBit(flag, index, worldEventFlag);
    }

    public static void setWorldShowMsg(String title, String message) {
        // An empty message is ignored, and a missing title falls back to text 15; a later call
        // before the next world tick replaces the pending pair.
        if (!Tool.isNullText(message)) {
            worldShowTitle = Tool.isNullText(title) ? GameText.getText(15) : title;
            worldShowMessage = message;
        }
    }

    public static void clearWorldShowMsg() {
        worldShowTitle = null;
        worldShowMessage = null;
    }

    public static void setWorldShowLoginRewardMsg(String message) {
        // Empty messages are ignored, so a pending reward text is never replaced by an empty one.
        if (!Tool.isNullText(message)) {
            worldShowLoginRewardMessage = message;
        }
    }

    public static void clearWorldShowLoginRewardMsg() {
        worldShowLoginRewardMessage = null;
    }

    /** 游戏世界更新帧方法 */
    public int doWorld(int type, int key) {
        // INIT rebuilds the world screen: it drops battle and feature objects and the loading UI,
        // creates the type 211 panel once and reuses it later, places world messages on the escort
        // UI or the panel, and loads ads.
        switch (type) {
            case INIT:
                cleanBattleData();
                countryWar = null;
                teamBoss = null;
                countryBoss = null;
                loadingUI = null;

                UIHandler.closeAllUI();

                /* Sprite加载 */
                AniResourceSave.doGetNewAniResource();

                if (WorldPanel.gameworldPanelUI == null) {
                    WorldPanel.gameworldPanelUI = UIHandler.createUIFromXML(211);
                    WorldPanel.gameworldPanelUI.setDefaultListener();
                    WorldPanel.gameworldPanelUI.show();
                    UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
                    WorldMessage.initWorldShowLocation(WorldPanel.gameworldPanelUI, true);
                }
                UIHandler.updateWorldPlayerInfoUI();
                UIHandler.updateWorldIconPoint();

                GameMap.initSmallMapWidth(WorldPanel.gameworldPanelUI);
                if (isEscortStatus()) {
                    WorldMessage.initWorldShowLocation(GameWorld.getEscortUI(), false);
                } else {
                    WorldMessage.initWorldShowLocation(WorldPanel.gameworldPanelUI, false);
                }
                MsgHandler.initMyPlayerSyncPosition();
                // 广告加载
                Advertisement.doLoadAd();
                UIHandler.upateDataToGameAdvertisement(WorldPanel.gameworldPanelUI);
                break;

            case LOGIC:
                {
                    Message msg;
                    // A pending refresh uses the whole tick: only the request is sent, and the
                    // rest of world logic waits for the next tick. WORLD_REFLASH_BASE asks for
                    // base world data with flag 64; the other types ask for a refresh message.
                    if (MsgHandler.worldReflashType != MsgHandler.WORLD_REFLASH_NONE) {
                        if (MsgHandler.worldReflashType == MsgHandler.WORLD_REFLASH_BASE) {
                            msg = MsgHandler.createWorldDataMessage(64, true);
                        } else {
                            msg = MsgHandler.createWorldDataReflashMsg();
                        }
                        // Cleared before sending, so the same refresh is not requested twice.
                        MsgHandler.worldReflashType = MsgHandler.WORLD_REFLASH_NONE;
                        MsgHandler.waitForRequest(msg);
                        UIHandler.updateWorldIconPoint();
                    } else {
                        // 战斗消息
                        if (battleRewardMessage != null) {
                            WorldMessage.addPointMsg(battleRewardMessage, 0);
                            battleRewardMessage = null;
                            GameWorld.checkOneKeyMissionFinish(false);
                        }

                        if (worldShowLoginRewardMessage != null) {
                            GameWorld.doLoginRewardAsk(worldShowLoginRewardMessage);
                            clearWorldShowLoginRewardMsg();
                        }
                        // A pending alert takes priority over the login lottery and turns off its
                        // check; the lottery opens only on a tick without such an alert.
                        if (worldShowMessage != null) {
                            UIHandler.alertMessage(worldShowTitle, worldShowMessage, 3,
                                    (byte) 104, true);
                            LoginLotteryDraw.isNeedCheck = false;
                            clearWorldShowMsg();
                        } else {         // 处理登录抽奖消息
                            if (LoginLotteryDraw.LoginAlert()) {
                                LoginLotteryDraw.isNeedCheck = false;
                                LoginLotteryDraw.isHasOpen = true;
                                LoginLotteryDraw.doEnter();
                            }
                        }
                        // 事件状态变更据此更新
                        if (worldEventFlag > 0) {
                            // All pending world events are applied in one tick, and then every bit
                            // is cleared together.
                            if (Tool.isBit(WORLD_FLAG_TURIST_REGISTER, worldEventFlag)) {
                                GameWorld.doModifyTourist(true, true);
                            }

                            if (Tool.isBit(WORLD_FLAG_UPDATE_INFO, worldEventFlag)) {
                                UIHandler ui = WorldPanel.gameworldPanelUI;
                                // In escort mode the info update goes to the escort UI instead of
                                // the panel.
                                if (isEscortStatus() && GameWorld.gameMap != null) {
                                    ui = GameWorld.gameMap.getEscortUI();
                                }

                                UIHandler.updateWorldPlayerInfoUI(ui, (byte) 0, true);
                            }

                            if (Tool.isBit(WORLD_FLAG_UPDATE_ICON, worldEventFlag)) {
                                UIHandler.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
                            }
                            worldEventFlag = 0;
                        }
                        // 进行地图的逻辑
                        doMapLogic();
                        // 更新其他场景模型
                        GameWorld.logicOtherModels();
                        // 逻辑当前玩家
                        GameWorld.myPlayer.logicPlayer();
                        // 判断是否可以战斗
                        boolean toBattle = GameWorld.logicNPCs();
                        // When an NPC starts a battle, queued moves are dropped and the rest of
                        // this tick is skipped, so no key is handled and no sync is sent.
                        if (toBattle) {
                            // 清除移动及逻辑数组
                            WorldPanel.myMoveVector.removeAllElements();
                            // 切图
                            break;
                        }

                        WorldPanel.handleKey(key, pressingkey);

                        // 进行地图对当前角色的逻辑
                        if (GameWorld.gameMap != null) {
                            // The camera follows the player after movement, so the painted view
                            // matches this tick's position.
                            GameWorld.gameMap.setCameraToPlayer(GameWorld.myPlayer);
                        }

                        // Escort mode drives its own logic; soft sync with the server runs only
                        // outside it.
                        if (isEscortStatus()) {
                            escort.logic();
                        } else {
                            // 内容同步
                            MsgHandler.doSoftSync();
                        }

                        // 更新在线奖励时间
                        if (OnLineReWard.onLineReWardInit != null) {
                            OnLineReWard.onLineReWardInit.doUpdateTime();
                        }

                        // qq支付初始化逻辑
                        if ((qqPayInfo != null) && (qqPayInfo.vQQPayInfo.size() > 0))
                        {
                            qqPayInfo.doInit();
                        }

                        /* 检查新手信息 */
                        GuideManager.doCheckGuide();
                    }
                }
                break;

            case PAINT:
                // The world is drawn only while GameView.forcePaintWorld is set; otherwise this
                // stage paints nothing.
                if (GameView.forcePaintWorld) {
                    // 清屏
                    GameView.clearScreen(g);
                    // 先绘制地图，本身不涉及到清屏操作
                    if (GameWorld.gameMap != null) {
                        // Layer order: map, weather, then either the escort or the player effect,
                        // the panel and the auto-move text.
                        GameWorld.gameMap.draw(g, true);
                    }
                    Weather.run(g);
                    if (isEscortStatus()) {
                        escort.paint(g);
                    } else {
                        // 绘制当前玩家效果
                        GameView.drawMyPlayerEffect(g, GameWorld.myPlayer);

                        if (WorldPanel.gameworldPanelUI != null) {
                            WorldPanel.gameworldPanelUI.draw(g);
                        }

                        // 自动移动
                        if (GameWorld.myPlayer.isAutoMove()) {
                            // Yellow hint centred on screen while the player moves automatically.
                            g.setColor(0xFFFF00);
                            g.drawString("自动寻路中...", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.TOP);
                        }
                    }
                }
                break;

            default:
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /**
     * Drops the battle and the replay queue; the animation engine is cleared before its reference
     * is released, and a collection is requested only when an engine existed.
     */
    public static void cleanBattleData() {
        battle = null;
        vNewAreanbattle = null;

        if (battleAni != null) {
            battleAni.clear();
            battleAni = null;
            System.gc();
        }
    }

    /* 游戏标题界面 */
    public int doTitleMovie(int type, int key) {
        // Title screen with the notice texts: INIT loads the three title images, any key or
        // pointer release opens the main menu, and CLEAN frees the two tip images but keeps
        // mainMenuBack for the menu.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                loadTipTitleImage();
                break;

            case LOGIC:

                if (key != 0 || pointReleasedFlag != POINTER_NO) {
                    return STAGE_MAIN_MENU;
                }
                break;

            case CLEAN:

                GameView.mainTipMenuBack = null;
                GameView.mainTipEnter = null;
                System.gc();
                break;

            case PAINT:
                paintTipMainMenu(g);

                // Offsets in font heights: the first block ends 10 lines above SCREEN_HEIGHT - 70
                // and the second 5 lines above it, both centred and bottom-anchored. Example: a
                // 16-pixel font on a 320-pixel screen puts the bottoms at 90 and 170.
                int key2Position = 10;
                int key3Position = 5;

                /* 画健康游戏忠告及版号信息 */
                if (GameView.mainTipEnter != null) {
                    GameView.drawText(g, 0xFFFFFF, "抵制不良游戏，拒绝盗版游戏。\n"
                            + "注意自我保护，谨防受骗上当。\n"
                            + "适度游戏益脑，沉迷游戏伤身。\n"
                            + "合理安排时间，享受健康生活。\n",
                            GameCanvas.SCREEN_HALF_WIDTH,
                            GameCanvas.SCREEN_HEIGHT - 70 - g.getFont().getHeight() * key2Position, Graphics.HCENTER | Graphics.BOTTOM);
                    GameView.drawText(g, 0xffffff, "文网游备字[2014]M-RPG007号\n"
                            + "新广出审【2016】1527号\n"
                            + "出版物号：ISBN978-7-7979-0310-3\n"
                            + "著作权人：示例工作室\n"
                            + "出版单位：天津电子出版社有限公司",
                            GameCanvas.SCREEN_HALF_WIDTH,
                            GameCanvas.SCREEN_HEIGHT - 70 - g.getFont().getHeight() * key3Position, Graphics.HCENTER | Graphics.BOTTOM);
                }

                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * *************************************** LOGO UI
     */
    private final void loadTitleImage() {
        // Loads the main menu background only if it is missing; the title stage may already have
        // loaded it.
        if (GameView.mainMenuBack == null) {
            GameView.mainMenuBack = Utilities.readPNGFile("/common/ti.png");
        }
    }

    /**
     * Loads each title image only when it is missing, so repeated visits do not read them again.
     */
    private final void loadTipTitleImage() {
        if (GameView.mainMenuBack == null) {
            GameView.mainMenuBack = Utilities.readPNGFile("/common/ti.png");
        }
        if (GameView.mainTipMenuBack == null) {
            GameView.mainTipMenuBack = Utilities.readPNGFile("/common/ti_tip.png");
        }
        if (GameView.mainTipEnter == null) {
            GameView.mainTipEnter = Utilities.readPNGFile("/common/ti_enter.png");
        }
    }

    /**
     * Server list stage: builds the list and login notices on INIT and frees both on CLEAN; its
     * logic and painting run entirely through the UI layer.
     */
    public int doServerList(int type, int key) {
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                UIHandler.createServerListUI();
                GameWorld.createLoginNoticeListUI();
                break;

            case CLEAN:
                ServerInfo.gameAreaList = null;
                GameWorld.clearLoginNoticeList();
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * *************************************** menu UI
     */
    public int doMainMenu(int type, int key) {
        // Clears world data and UI, then shows the login menu when a user name is stored, or the
        // main menu otherwise.
        switch (type) {
            case INIT:
                loadingUI = null;
                GameWorld.clearAllData();
                UIHandler.closeAllUI();
                loadTitleImage();
                if (GameWorld.isHasUserName()) {
                    UIHandler.createLoginMenuUI();
                } else {
                    UIHandler.createMainMenuUI();
                }
                break;

            case CLEAN:
                // Frees the menu background on leaving; loadTitleImage reloads it on the next
                // visit.
                GameView.mainMenuBack = null;
                System.gc();
                break;

            case PAINT:
                paintMainMenu(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * *************************************** LOGO UI
     */
    private final void paintMainMenu(Graphics g) {
        // Resets the clip to the full screen so the clear and the background cover the whole
        // display.
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        GameView.clearScreen(g);
        if (GameView.mainMenuBack != null) {
            g.drawImage(GameView.mainMenuBack, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setColor(0xffffff);

        String str = "v" + GameWorld.buildVersion;
        GameView.drawBorderString(g, 0, 0xffffff, str, SCREEN_WIDTH, 0, Graphics.TOP | Graphics.RIGHT);
        str = "©2011 示例工作室";
        GameView.drawBorderString(g, 0, 0xffffff,
                str, SCREEN_HALF_WIDTH, SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.HCENTER);

    }

    /**
     * *************************************** LOGO UI
     */
    private final void paintTipMainMenu(Graphics g) {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        GameView.clearScreen(g);
        if (GameView.mainTipMenuBack != null) {
            g.drawImage(GameView.mainTipMenuBack, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The enter hint sits 30 pixels above the bottom edge.
        if (GameView.mainTipEnter != null) {
            g.drawImage(GameView.mainTipEnter, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HEIGHT - 30, Graphics.BOTTOM | Graphics.HCENTER);
        }

    }

    /**
     * 世界地图方法
     */
    public int doWorldMap(int type, int key) {
        // World map stage that hands each phase to WorldMap together with the tick's key.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                break;

            case LOGIC:
                WorldMap.logic(key);
                break;

            case CLEAN:
                WorldMap.clean();
                break;

            case PAINT:
                WorldMap.paint(g);
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /*** 竞技场启动 */
    public int doArenaStart(int type, int key) {
        // Start stages like this one last one LOGIC tick: they go to the feature stage when its
        // object was assigned, or post a chat message and return to the world through
        // STAGE_CONN_WORLD_CHECK.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (arena == null) {
                    ChatMsg.addChatSystemMsg("竞技场初始化失败！");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    return STAGE_ARENA;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * 竞技场FormLogic
     */
    public int doArena(int type, int key) {
        // INIT reads arena.arenaUI directly, so arena must be set before entering; doArenaStart
        // only moves here when it is.
        switch (type) {
            case INIT:
                // 更新玩家信息
                UIHandler.updateWorldPlayerInfoUI(arena.arenaUI, (byte) 0, true);
                break;

            case LOGIC:
                if (arena != null) {
                    arena.logic(key);
                    // 事件状态变更据此更新
                    if (worldEventFlag > 0) {
                        // Only the info-update event is handled here, but all pending bits are
                        // cleared, so icon or tourist events raised during the arena are dropped.
                        if (Tool.isBit(WORLD_FLAG_UPDATE_INFO, worldEventFlag)) {
                            UIHandler.updateWorldPlayerInfoUI(arena.arenaUI, (byte) 0, true);
                        }
                        worldEventFlag = 0;
                    }
                    // 竞技场战斗消息
                    if (battleRewardMessage != null) {
                        WorldMessage.addPointMsg(battleRewardMessage, 0);
                        battleRewardMessage = null;
                    }
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (arena != null) {
                    arena.paint(g);
                }
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /*** 竞技场启动 */
    public int doNewArenaStart(int type, int key) {

        // Same pattern as doArenaStart, for the new arena object.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (newArena == null) {
                    ChatMsg.addChatSystemMsg("竞技场初始化失败！");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    return STAGE_ARENA_NEW;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 竞技场FormLogic */
    public int doNewArena(int type, int key) {
        // Same flow as doArena with newArena; INIT requires newArena to be set.
        switch (type) {
            case INIT:
                UIHandler.updateWorldPlayerInfoUI(newArena.newArenaUI, (byte) 0, true);
                break;

            case LOGIC:
                if (newArena != null) {
                    newArena.logic(key);
                    // 事件状态变更据此更新
                    if (worldEventFlag > 0) {
                        if (Tool.isBit(WORLD_FLAG_UPDATE_INFO, worldEventFlag)) {
                            UIHandler.updateWorldPlayerInfoUI(newArena.newArenaUI, (byte) 0, true);
                        }
                        worldEventFlag = 0;
                    }
                    // 竞技场战斗消息
                    if (battleRewardMessage != null) {
                        WorldMessage.addPointMsg(battleRewardMessage, 0);
                        battleRewardMessage = null;
                    }
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (newArena != null) {
                    newArena.paint(g);
                }
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /**
     * Sky arena mode is marked by a non-null skyarena.
     */
    public static boolean isSkyArenaStatus() {
        return skyarena != null;
    }

    /**
     * Start stage for the sky arena, same pattern as doArenaStart.
     */
    public int doSkyArenaStart(int type, int key) {
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (skyarena == null) {
                    ChatMsg.addChatSystemMsg("天空竞技场初始化失败！");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    return STAGE_SKY_ARENA;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 天空竞技场FormLogic */
    public int doSkyArena(int type, int key) {
        // No INIT or CLEAN work; skyarena does the logic and painting, and any battle reward text
        // is shown once.
        switch (type) {
            case LOGIC:

                if (skyarena != null) {
                    skyarena.logic(key);
                    // 天空竞技场战斗消息
                    if (battleRewardMessage != null) {
                        WorldMessage.addPointMsg(battleRewardMessage, 0);
                        battleRewardMessage = null;
                    }
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (skyarena != null) {
                    skyarena.paint(g);
                }
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /** guessGame逻辑 */
    public int doGuessGame(int type, int key) {
        // INIT reads guessGame.guessGameUI, so guessGame must be assigned before this stage; the
        // later phases check for null.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                // 更新玩家信息
                UIHandler.updateWorldPlayerInfoUI(guessGame.guessGameUI, (byte) 0, true);
                break;
            case LOGIC:
                if (guessGame != null) {
                    guessGame.logic(key);
                }
                break;
            case PAINT:
                GameView.clearScreen(g);
                if (guessGame != null) {
                    guessGame.paint(g);
                }
                break;
            default:
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /** 水管游戏逻辑 */
    public int doWaterPipeGame(int type, int key) {
        // INIT reads waterPipeGame.waterPipeGameUI, so waterPipeGame must be assigned first; the
        // later phases check for null.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                // 更新玩家信息
                UIHandler.updateWorldPlayerInfoUI(waterPipeGame.waterPipeGameUI, (byte) 0, true);
                break;
            case LOGIC:
                if (waterPipeGame != null) {
                    waterPipeGame.logic(key);
                }
                break;
            case PAINT:
                GameView.clearScreen(g);
                if (waterPipeGame != null) {
                    waterPipeGame.paint(g);
                }
                break;
            default:
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /*** 团本动作启动方法 */
    public int doTeamBossStart(int type, int key) {
        // Start stage for the team boss, with the same fallback as the other start stages.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (teamBoss == null) {
                    ChatMsg.addChatSystemMsg("团队副本初始化失败！");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    return STAGE_TEAM_BOSS;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 团本动作 */
    public int doTeamBoss(int type, int key) {
        // Weather is painted over the team boss scene only when teamBoss exists.
        switch (type) {
            case INIT:
                // 更新玩家信息
                UIHandler.updateWorldPlayerInfoUI();
                break;

            case LOGIC:
                if (teamBoss != null) {
                    teamBoss.logic(key);
                    // 事件状态变更据此更新
                    if (worldEventFlag > 0) {
                        if (Tool.isBit(WORLD_FLAG_UPDATE_INFO, worldEventFlag)) {
                            UIHandler.updateWorldPlayerInfoUI(teamBoss.teamBossUI, (byte) 0, true);
                        }
                        worldEventFlag = 0;
                    }
                    // 团队副本消息
                    if (battleRewardMessage != null) {
                        WorldMessage.addPointMsg(battleRewardMessage, 0);
                        battleRewardMessage = null;
                    }
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (teamBoss != null) {
                    teamBoss.paint(g);
                    Weather.run(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /*** guanggao */
    public int doAdvertisementStart(int type, int key) {
        // Advertisement start stage with the same fallback to STAGE_CONN_WORLD_CHECK.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (advertisement == null) {
                    ChatMsg.addChatSystemMsg("广告初始化失败");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    return STAGE_ADVERTISEMENT;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** guanggao */
    public int doAdvertisement(int type, int key) {
        // Runs the ad's logic and painting; CLEAN clears the screen through the static g, which
        // holds the Graphics from the last paint.
        switch (type) {

            case LOGIC:

                if (advertisement != null) {
                    advertisement.logic(key);
                }
                break;

            case CLEAN:
                GameView.clearScreen(g);
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (advertisement != null) {
                    advertisement.paint(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 登录抽奖开始 */
    public int doLoginLotteryDrawStart(int type, int key) {
        // INIT builds the lottery UI when the object exists; the first LOGIC tick always moves on,
        // even without one.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                if (loginLotteryDraw != null) {
                    loginLotteryDraw.initUI();
                }
                break;

            case LOGIC:
                return STAGE_LOGIN_LOTTERYDRAW;

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 登录抽奖 */
    public int doLoginLotterDraw(int type, int key) {
        // Hands logic and painting to loginLotteryDraw when it is set; CLEAN clears the screen
        // through the last paint's Graphics.
        switch (type) {
            case LOGIC:
                if (loginLotteryDraw != null) {
                    loginLotteryDraw.logic(key);
                }
                break;

            case CLEAN:
                GameView.clearScreen(g);
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (loginLotteryDraw != null) {
                    loginLotteryDraw.paint(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /*** 国家BOSS类启动方法 */
    public int doCountryBossStart(int type, int key) {
        // Country boss start stage, with the same fallback as the other start stages.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (countryBoss == null) {
                    ChatMsg.addChatSystemMsg("团队副本初始化失败！");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    return STAGE_COUNTRY_BOSS;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 国家BOSS动作 */
    public int doCountryBoss(int type, int key) {
        // Same flow as doTeamBoss, using countryBoss and its UI.
        switch (type) {
            case INIT:
                // 更新玩家信息
                UIHandler.updateWorldPlayerInfoUI();
                break;

            case LOGIC:
                if (countryBoss != null) {
                    countryBoss.logic(key);
                    // 事件状态变更据此更新
                    if (worldEventFlag > 0) {
                        if (Tool.isBit(WORLD_FLAG_UPDATE_INFO, worldEventFlag)) {
                            UIHandler.updateWorldPlayerInfoUI(countryBoss.countryBossUI, (byte) 0, true);
                        }
                        worldEventFlag = 0;
                    }
                    // 战斗奖励消息
                    if (battleRewardMessage != null) {
                        WorldMessage.addPointMsg(battleRewardMessage, 0);
                        battleRewardMessage = null;
                    }
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (countryBoss != null) {
                    countryBoss.paint(g);
                    Weather.run(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 国战动作启动方法 */
    public int doCountryWarStart(int type, int key) {
        // Unlike the other start stages, this one calls countryWar.init() on its way to
        // STAGE_COUNTRY_WAR.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (countryWar == null) {
                    ChatMsg.addChatSystemMsg("War初始化失败");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    countryWar.init();
                    return STAGE_COUNTRY_WAR;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 国战 */
    public int doCountryWar(int type, int key) {
        // Applies only the info-update event and clears all pending bits; battle reward text is
        // not used here.
        switch (type) {
            case INIT:
                // 更新玩家信息
                UIHandler.updateWorldPlayerInfoUI();
                break;

            case LOGIC:
                if (countryWar != null) {
                    countryWar.logic(key);
                    // 事件状态变更据此更新
                    if (worldEventFlag > 0) {
                        if (Tool.isBit(WORLD_FLAG_UPDATE_INFO, worldEventFlag)) {
                            UIHandler.updateWorldPlayerInfoUI(countryWar.countryWarUI, (byte) 0, true);
                        }
                        worldEventFlag = 0;
                    }

                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (countryWar != null) {
                    countryWar.paint(g);
                }

                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * 进入战斗准备方法
     *
     * @param type
     * @param key
     * @return
     */
    public int doBattleStart(int type, int key) {
        // Requests battle sprites and builds the animation engine from the current battle and map;
        // when login setting 16384 is set, it is cleared and turns on the engine's guide for this
        // one battle.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();
                GameView.clearPointer();
                break;

            case LOGIC:
                if (battle == null) {
                    ChatMsg.addChatSystemMsg("battle初始化失败");
                    return STAGE_CONN_WORLD_CHECK;
                } else {
                    FragmentData.doBattleSpriteRequest();
                    battleAni = new BattleAniEngine(battle, GameWorld.gameMap);
                    if (battleAni != null && GameWorld.isLoginSetting(16384)) {
                        GameWorld.setLoginSetting(false, 16384);
                        battleAni.setGuide();
                    }
                    return STAGE_BATTLE;
                }

            case PAINT:
                GameView.drawLoading(g);
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * 战斗方法
     *
     * @param type
     * @param key
     * @return 切换stage值，不切换返回STAGE_NO_CHANGE
     */
    public int doBattle(int type, int key) {
        // CLEAN resets the battle buffers of the player and pet and sends message 11004, only when
        // a player exists.
        switch (type) {
            case INIT:
                loadingUI = null;
                break;

            case LOGIC:

                if (battleAni != null) {
                    battleAni.logic(key);
                }
                break;

            case CLEAN:
                if (GameWorld.myPlayer != null) {
                    GameWorld.myPlayer.resetBattleBuffer();
                    Message msg = new Message(11004);
                    MsgHandler.sendRequest(msg);

                    Player pet = (Player) GameWorld.myPlayer.getPet();
                    if (pet != null) {
                        pet.resetBattleBuffer();
                    }
                }
                break;

            case PAINT:
                if (battleAni != null) {
                    battleAni.paint(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /**
     * 战斗观看方法
     *
     * @param type
     * @param key
     * @return 切换stage值，不切换返回STAGE_NO_CHANGE
     */
    public int doBattleTestSee(int type, int key) {
        // Replays queued round records: every 151 LOGIC ticks the oldest record is applied to
        // battle and animated, and once the queue is empty the stage leaves for the new arena
        // after the counter passes 75.
        switch (type) {
            case INIT:
                // The engine is built from battle, so battle must be set before this stage starts.
                battleAni = new BattleAniEngine(battle, GameWorld.gameMap);
                break;

            case LOGIC:
                // 战斗观看
                ++eranaBattlecount;
                // Example: the counter runs 1 to 151; at 151 it resets to 0 and a record is
                // applied.
                if (eranaBattlecount > 150) {
                    eranaBattlecount = 0;
                    if (vNewAreanbattle != null && vNewAreanbattle.size() > 0) {
                        NewArena newArenadata = (NewArena) vNewAreanbattle.elementAt(0);
                        if (newArenadata != null) {
                            // Result, round, timing, wait state and each player's hp, mp and
                            // status are copied from the record before its controls are queued for
                            // animation.
                            battle.setBattleResult(newArenadata.result);
                            battle.round = newArenadata.round;
                            battle.roundEndTime = newArenadata.planTime;
                            battle.waitStatus = newArenadata.waitStatus;
                            battle.setRemoteWaiting(false);
                            if (newArenadata.vplayer != null && newArenadata.vplayer.size() > 0) {
                                NewArena newArenap;
                                Player p;
                                for (int j = 0; j < newArenadata.vplayer.size(); j++) {
                                    newArenap = (NewArena) newArenadata.vplayer.elementAt(j);
                                    if (newArenap != null) {
                                        p = battle.getPlayerByPos(newArenap.pos);
                                        if (p != null) {
                                            p.hp = newArenap.hp;
                                            p.mp = newArenap.mp;
                                            p.bStatus = newArenap.bstatus;
                                        }
                                    }
                                }
                            }
                            if (newArenadata.vresultControlList != null && newArenadata.vresultControlList.size() > 0) {

                                for (int i = 0; i < newArenadata.vresultControlList.size(); i++) {
                                    Control c = (Control) newArenadata.vresultControlList.elementAt(i);
                                    if (c != null) {
                                        battle.addAniControl(c);
                                    }
                                }
                            }
                            battleAni.makeBattleAni();
                            // A non-zero result also updates durability, the world icons and the
                            // player info.
                            if (newArenadata.result != 0) {
                                GameWorld.handleMyPlayerDurability(false, true);
                                UIHandler.updateWorldIconPoint();
                                UIHandler.updateWorldPlayerInfoUI();
                            }
                            // The record is removed only after it has been applied.
                            vNewAreanbattle.removeElement(newArenadata);
                        }
                    }
                }
                if (battleAni != null) {
                    // With nothing queued, the engine is told to start its end count.
                    if (vNewAreanbattle == null || vNewAreanbattle.size() < 1) {
                        battleAni.setEndCounter();
                    }
                    battleAni.logic(key);
                }

                // Stays while records remain, or until the counter passes 75 after the last
                // record, which is 76 ticks after its reset; then it changes stage, sets the arena
                // alert and re-enters the new arena.
                if((vNewAreanbattle != null && vNewAreanbattle.size()>=1) || eranaBattlecount<=75)
                {
                    break;
                }

                GameWorld.changeStage(GameCanvas.STAGE_ARENA_NEW);
                if(newArena != null)
                {
                    newArena.isAlert = true;
                }
                NewArena.doEnter(true);

                break;

            case CLEAN:
                if (GameWorld.myPlayer != null) {
                    GameWorld.myPlayer.resetBattleBuffer();
                    Message msg = new Message(11004);
                    MsgHandler.sendRequest(msg);

                    Player pet = (Player) GameWorld.myPlayer.getPet();
                    if (pet != null) {
                        pet.resetBattleBuffer();
                    }
                }
                break;

            case PAINT:
                if (battleAni != null) {
                    battleAni.paint(g);
                }
                break;
        }

        return STAGE_NO_CHANGE;
    }

    /** qq登录选择界面 */
    public int doQQLoginMenu(int type, int key) {
        // Reopens the login menu on any tick with no UI open; PAINT only shows the font height.
        switch (type) {
            case LOGIC:
                if (!UIHandler.hasUI()) {
                    QQLogin.doQQLoginMenu();
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                g.setColor(0xffffff);
                // The %U placeholder receives Utilities.FONT_HEIGHT through manageString.
                String tempStr = "字体高：%U";
                String str = Utilities.manageString(tempStr, Utilities.FONT_HEIGHT + "");
                GameView.drawBorderString(g, 0, 0xffffff, str, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;

        }
        return STAGE_NO_CHANGE;
    }

    /** qq充值列表界面 */
    public int doQQPayInfo(int type, int key) {
        // Pay info stage that hands logic and painting to qqPayInfo when it is set.
        switch (type) {
            case INIT:
                UIHandler.closeAllUI();

                break;

            case LOGIC:
                if (qqPayInfo != null) {
                    qqPayInfo.logic(key);
                }
                break;

            case PAINT:
                GameView.clearScreen(g);
                if (qqPayInfo != null) {
                    qqPayInfo.paint(g);
                }
                break;

        }
        return STAGE_NO_CHANGE;
    }

    /**
     * 错误画面
     */
    public int doError(int type, int key) {
        // Closes the server link on entry; LOGIC reopens the error alert with gString whenever no
        // UI is open, so the alert returns after each close.
        switch (type) {
            case INIT: {
                // 关闭服务器链接
                MsgHandler.closeConnect();
                UIHandler.closeAllUI();
            }
            break;

            case LOGIC:
                if (!UIHandler.hasUI()) {
                    byte tempsubtype = 5;
                    UIHandler.alertMessage(GameText.getText(14), gString, tempsubtype, true);
                }
                break;

            case CLEAN: {
                gString = null;
                UIHandler.closeAllUI();
            }
            break;
        }

        return STAGE_NO_CHANGE;
    }

    /** 方法模版，enum模版 */
    public int doXXX(int type, int key) {
        // Empty handler that shows the shape of the phase switch for a new stage.
        switch (type) {
            default:
                break;
        }
        return STAGE_NO_CHANGE;
    }

    /** 重画底层屏幕方法 */
    public void doRepaint() {
        // Repaints synchronously only when no GameForm is current; serviceRepaints makes paint
        // finish before the tick's sleep.
        if (GameForm.currentForm == null) {
            repaint();
            serviceRepaints();
        }
    }

    /***
     * 有由与弹出菜单，会存在一个paint方法当前屏幕的情况
     */
    public void paint(Graphics _g) {
        // Paints black until startup INIT ends. After that the static g is set to this call's
        // Graphics, the stage paints, then the pointer NPC, bottom messages, all UI, top messages,
        // the loading and waiting overlays, the pointer and the guide frame, each layer drawn over
        // the previous one.
        if (isInitialize) {
            _g.setColor(0x0);
            _g.fillRect(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
        } else {
            g = _g;

            // The shared font is set only when the Graphics holds a different one.
            if (g.getFont() != Utilities.FONT) {
                g.setFont(Utilities.FONT);
            }
            // 进行绘图及相关内容
            doStage(gStage, PAINT, 0);
            // 指针及NPC绘制
            GameView.drawPointerNPC(g);
            // 绘制底层UI信息（战斗返回信息）
            WorldMessage.paintBottomUIMsg(g);
            // 绘制UI
            UIHandler.drawAll(g);
            // 绘制层UI信息（提示角色奶瓶等图标信息）
            WorldMessage.paintUpUIMsg(g);
            // 如果服务器数据在loading，则显示画面
            if (GameView.isLoading) {
                GameView.drawLoading(g);
            }
            // 如果服务器数据在Waiting,并且本地没有记诶本UI，则显示等待图片
            if (MsgHandler.isRequestWaiting && loadingUI == null) {
                MsgHandler.drawWaiting(g);
            }

            // 绘制指针
            GameView.drawPointer(g);

            /* 绘制新手指引 */
            if (GameWorld.guideFrame != null) {
                GameWorld.guideFrame.draw();
            }
        }
    }

    /** 游戏按键处理方法 */
    protected synchronized void keyPressed(int keyCode) {
        // Soft key codes -6 and -7 are stored raw and skip the star-prefix logic.
        if (keyCode == -6 || keyCode == -7) {
            gkey = keyCode;
            pressingkey = keyCode;
            return;
        }
        // Game actions become digit characters, so the arrows and the digit pad give the same
        // codes; other keys keep their raw code.
        int gameKey = getGameAction(keyCode);
        switch (gameKey) {
            case UP:
                keyCode = '2';
                break;

            case LEFT:
                keyCode = '4';
                break;

            case RIGHT:
                keyCode = '6';
                break;

            case DOWN:
                keyCode = '8';
                break;

            case FIRE:
                keyCode = '5';
                break;
        }
        gkey = keyCode;
        pressingkey = keyCode;
        pointRepeatedStartTime = System.currentTimeMillis();

        // Star (42) starts a prefix of 42 << 8 = 10752. A second key within 500 ms combines with
        // it, so '5' (53) becomes 10805, and the held key is cleared; a later second key just
        // drops the prefix.
        if (gAltKey == 0) {
            if (gkey == 42) {
                gAltKey = gkey << 8;
                gAltTime = System.currentTimeMillis();
            }
        } else {
            if (System.currentTimeMillis() - gAltTime < 500) {
                gkey |= gAltKey;
                gAltTime = 0;
                pressingkey = 0;
            }
            gAltKey = 0;
        }
    }

    /** 当方向键松开的时候进行监听状态为逻辑 */
    protected void keyReleased(int keyCode) {
        // Any release clears the held key, whichever key is released.
        pressingkey = 0;
    }

    /**
     * True once any key has been held for 500 ms; the start time is shared with pointer presses.
     */
    public static boolean isKeyRepeatePress() {
        if (pressingkey != 0 && System.currentTimeMillis() - pointRepeatedStartTime >= 500) {
            return true;
        }
        return false;
    }

    /*** 指针移动方法 */
    protected void pointerPressed(int x, int y) {
        // Coordinates are packed as (y << 15) | x, so each must stay below 32768; for example x
        // 100 and y 200 give 6553700.
        if (!isInitialize) {
            pointRepeatedStartTime = System.currentTimeMillis();
            pointRepeatedFlag = (y << 15) | x;
            pointPressedFlag = (y << 15) | x;
        }
    }

    protected void pointerDragged(int x, int y) {
        if (!isInitialize) {
            pointDraggedFlag = (y << 15) | x;
        }
    }

    protected void pointerReleased(int x, int y) {
        if (!isInitialize) {
            // A release ends the long press and leaves a one-shot event that logic() clears.
            pointRepeatedFlag = POINTER_NO;
            pointReleasedFlag = (y << 15) | x;
        }
    }

    /**
     * True while the pointer has been held for 500 ms or more without a release.
     */
    public static boolean isPointerRepeatePress() {
        return pointRepeatedFlag != POINTER_NO && (System.currentTimeMillis() - pointRepeatedStartTime >= 500);
    }

    public static void clearRepeatedPress() {
        pointRepeatedFlag = POINTER_NO;
    }

    /**
     * The low 15 bits hold x; returns -1 when there is no event.
     */
    public static int getXFromPointer(int pointer) {
        return pointer == POINTER_NO ? -1 : pointer & 0x7FFF;
    }

    /**
     * Bits 15 to 29 hold y; returns -1 when there is no event.
     */
    public static int getYFromPointer(int pointer) {
        return pointer == POINTER_NO ? -1 : (pointer >> 15) & 0x7FFF;
    }

    /**
     * Clears only the key state; pointer state is cleared separately by cleanPointerKey.
     */
    public static void cleanKey() {
        gkey = 0;
        pressingkey = 0;
    }

    public static void cleanPointerKey() {
        pointPressedFlag = POINTER_NO;
        pointDraggedFlag = POINTER_NO;
        pointReleasedFlag = POINTER_NO;
        pointRepeatedFlag = POINTER_NO;
    }
    // 主</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="子类Listener实现">
    private static int statusCallBack;

    /**
     * Sets or clears one callback bit in statusCallBack through Tool.setBit.
     */
    private static void setStatusCallBack(boolean flag, int type) {
        statusCallBack = Tool.setBit(flag, type, statusCallBack);
    }

    public static boolean isStatusCallBack(int type) {
        return Tool.isBit(type, statusCallBack);
    }

    /**
     * A pending back-menu request set by setAndroidBackListener is consumed here, before the rest
     * of logic, and handled once; the tick goes on either way.
     */
    private boolean logicCallBack() {
        if (!isStatusCallBack(ANDROID_CALL_BACK_TYPE_BACK_MENU)) {
            return true;
        }
        setStatusCallBack(false, ANDROID_CALL_BACK_TYPE_BACK_MENU);
        doAndroidBackMenu();
        return true;
    }

    /**
     * 当游戏处于关联菜单状态，提示关联菜单关闭 更具优先级进行返回
     */
    private final static boolean doAndroidBackMenu() {
        // Forwards the back request to the top UI as the -7 soft key; returns false when no UI is
        // open.
        UIHandler ui = UIHandler.getTopUI();
        if (ui == null) {
            return false;
        }
        ui.handleKey(-7);
        return true;
    }

    public void switchAccountBack() {
        /*
         * 游戏切换账号回调
         */
    }

    public void doPay(int defineId, String orderId) {
        /*
         * 游戏支付回调
         */
    }

    /**
     * Passes the order id of a completed payment to QQPayInfo.paySuccCallBack.
     */
    public void MSDKgetGold(String orderId) {
    	QQPayInfo.paySuccCallBack(orderId);
    }

    public void doLogin(String userName, String password) {
        /*
         * 游戏登入回调
         */
    }

    /**
     * Only records the request; logicCallBack handles it on the next tick, so the UI work happens
     * inside logic().
     */
    public void setAndroidBackListener() {
        setStatusCallBack(true, ANDROID_CALL_BACK_TYPE_BACK_MENU);
    }

    /**
     * Returns false while a request is waiting, and when the top UI is type 213 or the type 218
     * loading UI; returns true only for other open UIs.
     */
    public boolean isHasUI() {

        if (MsgHandler.isRequestWaiting) {
            return false;
        }
        boolean flag = UIHandler.hasUI();
        if (!flag) {
            return flag;
        }
        UIHandler ui = UIHandler.getTopUI();
        if (ui != null) {
            switch (ui.getType()) {
                case 213:
                case 218:
                    return false;
            }
        }
        return flag;
    }

    public void doSinaPay(int defineId, String order_id, String sessionkey) {
    }

    public void doEsrfingPay(String ordersn, String msi, String mobile, int payID, int opeType) {
    }
// </editor-fold>
}
