package com.hz.main;

import com.hz.actor.Player;
import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.net.HttpConnector;
import com.hz.net.HttpRequest;
import com.hz.net.HttpThread;
import com.hz.net.Message;
import com.hz.net.SocketServer;
import com.hz.ui.UIHandler;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import com.hz.actor.Mercenary;
import com.hz.core.Arena;
import com.hz.core.ChatUp;
import com.hz.core.CountryBoss;
import com.hz.core.CountryWar;
import com.hz.core.GuideManager;
import com.hz.core.LoginLotteryDraw;
import com.hz.core.NewArena;
import com.hz.core.OnLineReWard;
import com.hz.core.PlayerTurnMonster;
import com.hz.core.QQPayInfo;
import com.hz.core.Skill;
import com.hz.core.SkyArena;
import com.hz.core.TeamBoss;
import com.hz.core.Vitality;
import com.hz.actor.ListPlayer;
import com.hz.actor.Model;
import com.hz.actor.MyPet;
import com.hz.core.Country;
import com.hz.core.Define;
import com.hz.core.Escort;
import com.hz.core.Item;
import com.hz.core.NewEscort;
import com.hz.core.ObjectData;
import com.hz.core.PlayerBag;
import com.hz.string.PowerString;
import com.hz.ui.PlayerInfoUIAction;
import com.hz.actor.Monster;
import com.hz.actor.NPC;
import com.hz.battle.Battle;
import com.hz.battle.BattleAniEngine;
import com.hz.map.GameMap;
import com.hz.net.GZIP;
import com.hz.battle.MonsterAI;
import com.hz.core.Mission;
import com.hz.core.MonsterGroup;
import com.hz.sprite.GameSprite;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import com.hz.core.ShopItem;
import java.util.Enumeration;
import com.hz.core.Mail;
import com.hz.core.Advertisement;

public class MsgHandler {

    public static String PHOTO_IP;

    public static final String IP_PAY_TEST = "203.0.113.10";
    
    //wifi局域网的IP 
    public static final String IP_TEST = "10.6.8.191";
    
    public static final String IP = "login.game.example";
    
    public static final String LOGIN_PROT_HTTP = ":8079";

    public static final String LOGIN_PROT_SOCKET = ":30000";
    
    public static final String PHOTO_PROT_HTTP = ":28080";
    public static String GAME_IP = IP;
    
    //RUL连接方式
    public static final  int HTTP = 2;
    //Socket连接方式
    public static final int SOCKET = 1;
    static long nextHeartBeat;

    /**
     * 珍品交易
     */
    public static final int PET_INFO_GOODS = 2;
    /** 邮箱 */
    public static final int PET_INFO_MAIL = 3;
         
    public static final int PET_INFO_PLAYER_SHOP = 1;
    
    /** 查看玩家 */
    public static final int PET_INFO_SEE_PLAYER = 4;
    /**
     * 聊天
     */
    public static final int PET_INFO_CHAT = 5;

    public static final long SYNC_SOCKET_INTERVAL = 5000;

    public static final long HEART_BEAT_TIME = 15000;

    public static final long HTTP_SYNC_INTERVAL = 10000;

    public static final long SYNC_HTTP_INTERVAL = SYNC_SOCKET_INTERVAL * 2;

    public static long nextSyncTime;

    public static byte WORLD_REFLASH_NONE = 0;

    public static byte WORLD_REFLASH_ALL = 1;

    public static byte WORLD_REFLASH_BASE = 2;

    public static byte worldReflashType = WORLD_REFLASH_NONE;
    
    public static byte MSG_RECEIVE_NONE = 0;
    
    public static byte MSG_RECEIVE_HTTP = 1;
    
    public static byte MSG_RECEIVE_SOCKET = 2;
    
    public static byte msgReceiveTag = MSG_RECEIVE_NONE;

    public static boolean isRequestWaiting = false;

    public static long waitingStartTime = 0;

    public static String loadingText = "请稍候...";

    public static int connMode = SOCKET;

    public static int timeStamp = 0;

    public static Message jumpMapMsg = null;

    public static byte waitTimeOutCount = 0;
    
    private static int sendMsgType = -1;

    private static Message receiveMsg = null;

    private static Vector syncList = new Vector();

    //http 连接的该地址
    private static String HTTP_SERVER = null;

    public static HttpConnector httpConn;

    public static SocketServer socketConn;

    public static Vector allMessages = new Vector();
    
    //===========================地图底图等=================================
    
    private static final int MAP_IMAGE_MAX = 28000;
    
    private static boolean isShowMapImageTag = true;
    
    public static byte lastMoveTOGx;

    public static byte lastMoveTOGy;

    public static final byte ACTOR_LOGIN_VERSIONOLD = -12;
    public static final byte ACTOR_LOGIN_NEED_IMAGE_CHECK = -13;
    
    // 创建玩家错误 || 注册错误
    public static final byte CREATE_ERR_REGISTER = -16;
    public static final byte CREATE_ERR_NEED_IMAGE_CHECK = -13;
    
    public  static final byte CHECK_VERSION_NONE = 0;
    public static final byte CHECK_VERSION_LOW = 1;
    
    //登录时二维码检测错误
    public static final byte TYPE_LOGIN_ERR_NEED_IMAGE_CHECK = 1;
    //创建角色时二维码检测错误
    public static final byte TYPE_CREATE_ERR_NEED_IMAGE_CHECK = 2;
    public static final byte TYPE_AUTO_CREATE_ERR_NEED_IMAGE_CHECK = 3;
    
    
    public static boolean checkNetWaitTimeOut() {
        if (waitTimeOutCount >= 3) {
            closeConnect();
            UIHandler.toNetWorkError(4);
            return true;
        }
        return false;
    }
    /**
     * 显示等待文字
     */
    public static void drawWaiting(Graphics g) {
        drawWaiting(g, loadingText);
    }

    public static void drawWaiting(Graphics g, String drawText) {
        // 大于指定的秒，显示秒数
        final long waitTime = System.currentTimeMillis() - waitingStartTime;
        final int waitSecond = (int) (waitTime / 1000);
        // After 10 seconds the bar is replaced by the elapsed seconds in brackets.
        boolean isShowSecond = waitSecond > 10;
        if (isShowSecond) {
            // 显示等待时间
            drawText += "(" + waitSecond + ")";// 显示秒数
        }

        g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);// 不能挡着UI弹出的菜单
        int w = Utilities.FONT.stringWidth(drawText) + 10;
        // The box is at least half the screen wide and otherwise the text width plus 10 px.
        if( w < GameCanvas.SCREEN_HALF_WIDTH ){
            w = GameCanvas.SCREEN_HALF_WIDTH;
        }
        int h = Utilities.FONT_HEIGHT + 10;
        final int x = (GameCanvas.SCREEN_WIDTH - w) / 2;
        final int y = (GameCanvas.SCREEN_HEIGHT - h) / 2;
        GameView.drawFrameBox(g, x, y, w, h, new int[] { 16770981, 5583650 }, null, null, null, -1, -1);

        g.setColor(5583650);
        g.drawString(drawText, GameCanvas.SCREEN_HALF_WIDTH, GameCanvas.SCREEN_HALF_HEIGHT - Utilities.FONT_HEIGHT_HALF, Graphics.HCENTER | Graphics.TOP);

         if ( ! isShowSecond && waitTime > 0) {
            final int total = 1, lineH = 2;
            
            // Below 10 seconds a bar grows by 1 pixel per 100 ms, for example 3000 ms gives 30 px,
            // capped at the box width w and centred under the text.
            int now = (int) (waitTime / 100 * total);
           
            if (now >= w) {
                now = w;
            }
            final int lineX = GameCanvas.SCREEN_HALF_HEIGHT+Utilities.FONT_HEIGHT_HALF ;
            final int drawLineX = GameCanvas.SCREEN_HALF_WIDTH - now/2 ;
            g.setColor(5583650);
            g.fillRect(drawLineX, lineX, now, lineH);
        }
    }

    public static String getConnModeStr() {
        String allStr = "";
        if (connMode == HTTP) {
            allStr += "[Http]";
        } else {
            allStr += "[Socket]";
        }
        if (httpConn != null) {
            allStr += "=H";
        }
        if (socketConn != null) {
            allStr += "=S";
        }
        return allStr;
    }

    // ===============================同步列表==========================================
    //清理 网络数据
    public static void allClear(){
        syncList.removeAllElements();
        cleanMsgTag();
        waitTimeOutCount = 0;
    }
    
    public static void cleanMsgTag() {
        sendMsgType = -1;
        receiveMsg = null;
    }

    public static void setMsgTag(int type, Message msg) {
        sendMsgType = type;
        receiveMsg = msg;
    }

    public static int getSendMsgType() {
        return sendMsgType;
    }

    public static Message getReceiveMsg() {
        return receiveMsg;
    }

    /**
     * 只能用于后续同步
     */
    public static void addSyncMessage(Message msg) {
        // With a socket the message goes out at once; otherwise it waits in the queue and is sent
        // with the next HTTP request.
        if (msg != null) {
            if( socketConn != null ){
                sendRequest(msg);
            } else {
                syncList.addElement(msg);
            }
        }
    }

    /**
     * @param isSendSync
     *            true=发送同步，否则发送当前
     */
    public static String getSyncMessageData(Message sendMessgae, boolean isSendSync) {
        // The data bytes of every queued message and then the current one are concatenated into a
        // single encoded string. Null messages and null data are skipped, and any exception
        // returns null, so the caller leaves out the D field.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte[] data;
        try {
            if (isSendSync) {
                for (int i = 0; i < syncList.size(); i++) {
                    Message msg = (Message) syncList.elementAt(i);
                    if (msg != null) {
                        data = msg.getDataBytes();
                        if (data != null) {
                            dos.write(data);
                        }
                    }
                }
                // The queue is cleared only after every entry has been written.
                syncList.removeAllElements();
            }
            if (sendMessgae != null) {
                data = sendMessgae.getDataBytes();
                if (data != null) {
                    dos.write(data);
                }
            }
            byte[] datas = baos.toByteArray();
            return Tool.encode(datas);
        } catch (Exception e) {
            return null;
        } finally {
            Tool.safeCloseOutputStream(baos);
            Tool.safeCloseOutputStream(dos);
        }
    }

    /**
     * Runs at most once per interval: 10 seconds over HTTP, which also sends a heartbeat, and 5
     * seconds over a socket, whose heartbeat comes from doSocketHeart every 15 seconds.
     */
    public static void doSoftSync() {
        if (System.currentTimeMillis() < nextSyncTime) {
            return;
        }
        
        if (httpConn != null) {
            // http可能存在阻塞，必须要判断
            if( httpConn.isBusy() ){
                return;
            }
            syncMoveTo();
            synOtherMoveTo();
            sendRequest(createSystemHeartMsg());

            nextSyncTime = System.currentTimeMillis() + HTTP_SYNC_INTERVAL;
        } else {
            syncMoveTo();
            synOtherMoveTo();
            nextSyncTime = System.currentTimeMillis() + SYNC_SOCKET_INTERVAL;
        }
    }

    /**
     * 登陆成功时，初始化玩家位置信息
     */
    public static void initMyPlayerSyncPosition() {
        final Player player = GameWorld.myPlayer;
        if (player != null) {
            lastMoveTOGx = (byte) player.getGx();
            lastMoveTOGy = (byte) player.getGy();
        }
    }

    public static void syncMoveTo() {
        final Player player = GameWorld.myPlayer;
        if( player == null ){
            return;
        }
        // No own moves are synced in stage 31 or for a member player.
        if (GameCanvas.gStage == 31
                || player.isMember() ) {
            return;
        }
        
        byte moveTOGx = (byte) player.getGx();
        byte moveTOGy = (byte) player.getGy();
        // A move is queued only when the tile changed since the last sync; positions are compared
        // as bytes, the same form they are sent in.
        if (moveTOGx != lastMoveTOGx || moveTOGy != lastMoveTOGy) {
            Message msg = createMoveMessage(moveTOGx, moveTOGy);
            addSyncMessage(msg);
            lastMoveTOGx = moveTOGx;
            lastMoveTOGy = moveTOGy;
        }
    }

    private static final int MAX_OTHER_MOVE_TO = 5;
    
    /**
     * 同步其他角色移动
     */
    public static void synOtherMoveTo() {
        if (GameCanvas.gStage == 31) {
            return;
        }
        
        Message msg = createOtherMoveMessage();
        addSyncMessage(msg);
    }

    // =====================================================================
    public static void setHttpUrl(String url) {
        HTTP_SERVER = url;
    }

    public static void closeHttpConnection() {
        if (httpConn != null) {
            // The flag is cleared before notifyMe so that a waiting connector thread wakes up and
            // sees it should stop.
            httpConn.isRunning = false;
            httpConn.notifyMe();
        }
        httpConn = null;
    }

    public static void createHttpConnection() {
        if (httpConn == null) {
            httpConn = new HttpConnector();
        }
    }

    // ===========================================================
    public static void doSocketHeart() {
        if (socketConn == null || System.currentTimeMillis() < nextHeartBeat) {
            return;
        }
        Message msg = createSystemHeartMsg();
        sendRequest(msg);

        nextHeartBeat = System.currentTimeMillis() + HEART_BEAT_TIME;
    }

    public static void closeSocketConnection() {
        if (socketConn != null) {
            try {
                // Errors while stopping are ignored so that socketConn is always cleared.
                socketConn.setSetting(true, (byte) 4);
                socketConn.stopNetwork();
            } catch ( Exception e ) {
            }
            socketConn = null;
        }
    }

    // =======================================通用=====================================
    public static boolean isOpenLoginConn(){
        return socketConn != null
                && (socketConn.url != null && socketConn.url.equals(getSocketLoginUrl()));
    }
    
    public static boolean openLoginServer(){
        String ip = GAME_IP;
        if( !Tool.isNullText(GameStore.newGameIP) ){
            ip = GameStore.newGameIP ;
        }
        final String httpServerUrl = "http://" + ip + LOGIN_PROT_HTTP + "/A?";
        
        return openConnect(httpServerUrl, getSocketLoginUrl());
    }
    
    public static String getSocketLoginUrl(){
        String ip = GAME_IP;
        if( !Tool.isNullText(GameStore.newGameIP) ){
            ip = GameStore.newGameIP ;
        }
        return "socket://" + ip + LOGIN_PROT_SOCKET;
    }
    
    /**
     * @return false 连接失败
     */
    public static boolean openConnect(String httpServerUrl,String sockUrl) {
        // A connection counts as active only when connMode agrees with a non-null connector; a
        // mode flag left over without its connector gives neither branch.
        boolean isHttpConnMode = (MsgHandler.connMode == MsgHandler.HTTP && httpConn != null);
        boolean isSocketConnMode = (MsgHandler.connMode == MsgHandler.SOCKET && socketConn != null);
        
        // 如果已经为指定的方式而且激活的
        if (isHttpConnMode) {
            if (socketConn != null) {
                ChatMsg.addChatSystemMsg("Socket连接中，http为什么还打开??");
            }
            closeSocketConnection();
            setHttpUrl(httpServerUrl);
        } else if (!isSocketConnMode || socketConn.url == null || sockUrl == null
                || !socketConn.url.equals(sockUrl) || sockUrl.equals(getSocketLoginUrl())) {
            ServerInfo serverInfo = ServerInfo.createConnectInfo(httpServerUrl, sockUrl );
            MsgHandler.isRequestWaiting = true;
            MsgHandler.loadingText = "连接中,请耐心等候...";
            MsgHandler.waitingStartTime = System.currentTimeMillis();
            
            // Both connectors are dropped before connecting, so during the wait sendRequest has
            // nowhere to send and only the new connection can answer.
            MsgHandler.closeHttpConnection();
            MsgHandler.closeSocketConnection();
            // The HTTP fallback may start 12 seconds from now, or 24 seconds when a socket was
            // active on entry.
            serverInfo.httpConnStartTime = System.currentTimeMillis() + 12000L ;
            if( isSocketConnMode ){
                //如果之前是Scoket连接，或慢一些
                serverInfo.httpConnStartTime += 12000L ;
            }
            
            SocketServer socketServer = SocketServer.getSocketServer(serverInfo.sockUrl);
            boolean isOpenHttp = false;
            // The loop ends once the socket finishes connecting and reports the network ready, or
            // once the HTTP attempt sets connResult to a nonzero value; each pass repaints the
            // waiting box and sleeps 50 ms, so this call blocks the caller until one side settles.
            while ((!socketServer.isConnectEnd() || !socketServer.isNetOk()) && serverInfo.connResult == 0 ) {
                // The HTTP fallback is queued at most once; it starts after the httpConnStartTime
                // delay, so the socket gets the first 12 seconds, or 24 when a socket was live on
                // entry, to itself.
                if( !isOpenHttp && System.currentTimeMillis() >= serverInfo.httpConnStartTime ){
                    HttpThread.addOpenConnect( serverInfo);
                    isOpenHttp = true;
                }
                GameCanvas.instance.doRepaint();
                Tool.sleep(50);
            }
            MsgHandler.isRequestWaiting = false;
            MsgHandler.loadingText = "请稍候...";
            // The socket result is checked before connResult, so when both succeed the socket wins
            // and HTTP is closed.
            if (socketServer.isNetOk() ) {
                MsgHandler.closeHttpConnection();
                MsgHandler.connMode = MsgHandler.SOCKET;
                
                // thread is cleared before the server is published as socketConn.
                socketServer.thread = null;
                MsgHandler.socketConn = socketServer;
            } else if (serverInfo.connResult == 1) {
                MsgHandler.closeSocketConnection();
                socketServer.safeCloseThread();   
                MsgHandler.connMode = MsgHandler.HTTP;
                HttpConnector.setConnSucess();
                MsgHandler.setHttpUrl(serverInfo.httpUrl);
                MsgHandler.createHttpConnection();
            } else {
                socketServer.safeCloseThread();   
                return false;
            }
        } else {
            if (httpConn != null) {
                ChatMsg.addChatSystemMsg("Socket连接中，http为什么还打开??");
            }
            closeHttpConnection();
        }
        return true;
    }

    public static void closeConnect() {
        closeHttpConnection();
        closeSocketConnection();
    }

    // =======================Utilities=========================
    public static HttpRequest sendRequest(Message msg) {
        HttpRequest request = null;
        cleanMsgTag();
        if (socketConn != null) {
            if (msg != null) {
                final boolean isSend = socketConn.sendMessage(msg);
                if( !isSend ){
                    UIHandler.toNetWorkError(5);
                }
            }
        } else if (httpConn != null) {
            request = getHttpSendURL(HTTP_SERVER, msg);
            httpConn.doSend(request);
        }
        
        return request;
    }

    private static byte httpRequestSerial;

    /**
     * The serial runs 1 to 9 and wraps back to 1, so the Q value never exceeds 9.
     */
    public static HttpRequest getHttpSendURL(String adds, Message msg) {
        httpRequestSerial++;
        if (httpRequestSerial >= 10) {
            httpRequestSerial = 1;
        }
        adds += "S=" + GameWorld.sessionID;
        adds += "&T=" + timeStamp;
        adds += "&Q=" + httpRequestSerial; // 序号
        
        int msgType = -1;
        if( msg != null ){
            msgType = msg.getType() ;
        }
        int playerID = GameWorld.getPlayerID();
        // A logged-in player sends A with the player id, plus P for type 3; types 2 and 10001 send
        // only P; before login the full set of fixed login fields is sent instead.
        if (playerID > 0) {
            if( msgType == 2 || msgType == 10001 ){
                adds += "&P=" + GameWorld.ukey;
            } else {
                adds += "&A=" + playerID;
                if( msgType == 3 ){
                    adds += "&P=" + GameWorld.ukey;
                }
            }
        } else {
            adds += "&P=" + GameWorld.ukey;
            adds += "&L=" + "0";
            adds += "&G=" + "1000";//游戏ID
            adds += "&C=" + GameWorld.CP_ID;
            adds += "&E=" + "340300";//载点
            adds += "&N=" + 2;//渠道号
        }
        // M=0 is added only when queued sync messages exist; the check must come before
        // getSyncMessageData, which empties the queue.
        if (syncList.size() > 0) {
            adds += "&M=" + 0;
        }

        String urlData = getSyncMessageData(msg, true);
        if (urlData != null) {
            adds += "&D=" + urlData;
        }
        final HttpRequest request = new HttpRequest(adds);
        return request;
    }

    public static boolean waitForRequest(Message msg) {
        return waitForRequest(msg, 90, 90);
    }

    /**
     * Blocks until a reply arrives or the timeout runs out. Timeouts are in seconds; with the
     * defaults of 90, the end time is waitingStartTime plus 90000 ms. Returns true only when the
     * message tag handled afterwards matches the type of msg.
     */
    public static boolean waitForRequest(Message msg, int socketTimeOut, int httpTimeOut) {
        if( msg == null ){
            return false;
        }
        HttpRequest request;
        isRequestWaiting = true;
        waitingStartTime = System.currentTimeMillis();
        long socketEndTime = waitingStartTime + socketTimeOut*1000;
        long httpEndTime = waitingStartTime + httpTimeOut*1000;
        
        // sendRequest clears the message tag first, so any earlier reply cannot satisfy the check
        // at the end.
        request = sendRequest(msg);
        String oldString = MsgHandler.loadingText ;

        msgReceiveTag = MSG_RECEIVE_NONE ;
        int recieveDelay = 0 ;
        while ( true ) {
            if (MsgHandler.httpConn != null) {
                if (System.currentTimeMillis() >= httpEndTime ) {
                    waitTimeOutCount++;
                    WorldMessage.addSystemChat( Utilities.manageString("连接超时%U", waitTimeOutCount+""));
                    break;
                }

                // An HTTP connector that is no longer busy ends the wait even without a matching
                // result; the final type check decides success.
                if (!MsgHandler.httpConn.isBusy() ) {
                    waitTimeOutCount = 0;
                    break;
                }
                
                if (MsgHandler.httpConn.isInResult(request) ) {
                    waitTimeOutCount = 0;
                    break;
                }
                
                // When new data has arrived the text switches to the receiving notice and the
                // clock resets, which also restarts the progress bar. The notice stays for 5
                // further 50 ms passes, about 250 ms, before the old text returns.
                if (msgReceiveTag != MSG_RECEIVE_NONE ) {
                    recieveDelay = 5 ;
                    loadingText = "接收数据";
                    msgReceiveTag = MSG_RECEIVE_NONE ;
                    waitingStartTime = System.currentTimeMillis();
                } else {
                    if( recieveDelay > 0 ){
                        recieveDelay--;
                    } else {
                        MsgHandler.loadingText = oldString ;
                    }
                }
            } else {
                // The socket end time is fixed at the start; receiving data resets only the
                // display clock, not this limit.
                if( System.currentTimeMillis() >= socketEndTime  ){
                    waitTimeOutCount++;
                    WorldMessage.addSystemChat( Utilities.manageString("连接超时%U", waitTimeOutCount+""));
                    break;
                }
                
                // A closed or failed socket ends the wait at once without counting a timeout.
                if( socketConn == null || !socketConn.isNetOk() ){
                    break;
                }
                
                if (isMessageInResult(msg.getType(), true) ) {
                    waitTimeOutCount = 0;
                    break;
                } else{
                    if( msgReceiveTag != MSG_RECEIVE_NONE ){
                        recieveDelay = 5 ;
                        loadingText = "接收数据";
                        msgReceiveTag = MSG_RECEIVE_NONE ;
                        waitingStartTime = System.currentTimeMillis();
                    }else if( recieveDelay > 0 ){
                        recieveDelay-- ;
                    } else{
                        MsgHandler.loadingText = oldString ;
                    }
                }
            }

            GameCanvas.instance.doRepaint();
            Tool.sleep(50);
        }

        MsgHandler.isRequestWaiting = false;
        MsgHandler.loadingText = "请稍候...";

        // Replies are dispatched only after the wait ends, and dispatching sets the tag that the
        // type check reads.
        MsgHandler.handleMessages();
        
        // Three timeouts in a row close every connection and show network error 4; any reply that
        // arrives in time resets the count to 0.
        if( checkNetWaitTimeOut() ){
            return false;
        }
        
        if (getSendMsgType() != msg.getType() ) {// 注意是reqId
            return false;
        }
        return true;
    }
    
    
    /**
     * Called as socket messages arrive; the tag tells waitForRequest that data is coming in.
     */
    public static void addMessage(Message msg){
        if( msg != null ){
            msgReceiveTag = MSG_RECEIVE_SOCKET ;
            allMessages.addElement(msg);
        }
    }
    
    public static void handleMessages(){
        Message[] messages = null;
        if( socketConn != null ){
            // The queue is copied and emptied under its lock, so messages added by the receiving
            // thread during dispatch wait for the next call.
            synchronized (allMessages) {
                if( !allMessages.isEmpty() ){
                    messages = new Message[allMessages.size()];
                    for( int i = 0 ; i < messages.length ; i++ ){
                        messages[i] = (Message) allMessages.elementAt(i);
                    }
                    allMessages.removeAllElements();
                }
            }
        } else if( httpConn != null ){
            messages = httpConn.getResponses();
        }
        
        if (messages != null) {
            for( int i = 0 ; i < messages.length ; i++ ){
                handleMessage(messages[i] );
            }
        }
    }
        
    /**
     * Besides the requested type, a fixed set of other types also ends a socket wait, as does type
     * 5 when isErrorNotify is set. The vector is read here without taking its lock.
     */
    private final static boolean isMessageInResult(short cmdID, boolean isErrorNotify) {
        for (int i = 0; i < allMessages.size(); i++) {
            Message msg = (Message) allMessages.elementAt(i);
            if( msg == null ){
                continue;
            }
            int getType = msg.getType();
            
            if ( getType == cmdID 
                    || getType == 12504 || getType == 14508
                    || getType == 15039 || getType == 14518
                    || getType == 14525 || getType == 14540
                    || getType == 14547 || getType == 12512
                    || getType == 10503
                    || ( isErrorNotify && getType == 5 ) ) {
                return true;
            }
        }

        return false;
    }

    private final static void processNoHandlerMesssgae(Message msg){

        // Stores the message unparsed, so a waiter can match on its type.
        setMsgTag(msg.getType(), msg);
    }
    
    private final static void processMessage(Message msg){
        // The first byte is a status: a negative value shows the string that follows as an error
        // and leaves the tag clear, so a waiting request reports failure.
        byte success = msg.getByte();
        if (success < 0) {
            UIHandler.errorMessage(msg.getString());
        } else {
            setMsgTag(msg.getType(), msg);
        }
    }
    

	/**
	 * Entry point for every decoded server message: it chooses one handler by msg.getType(), runs
	 * it, and returns. A null message is ignored without any alert. A type with no matching case
	 * falls to the default branch and is dropped silently. The dispatch keeps no state of its own,
	 * so anything a handler needs to remember must live in that handler.
	 */
	private static final void handleMessage(Message msg) {
		if (msg != null) {
			// The try wraps the whole switch, so a handler that throws part-way keeps whatever
			// state it had already changed before the throw. Nothing is rolled back.
			try {
				switch (msg.getType()) {
				case 1:
					processFirstGameServerMsg(msg);
					break;
				case 2:
					processPlayerEnterMsg(msg);
					break;
				case 3:
					processPlayerLogoutMsg(msg);
					break;
				case 5:
					processGameServerErrorNotify(msg);
					break;
				case 5000:
					processCheckEditionMsg(msg);
					break;
				case 5001:
					processUserRegisterMsg(msg);
					break;
				case 5002:
					processUserLoginMsg(msg);
					break;
				// message types without a dedicated handler
				case 5003:
				case 5015:
				case 5017:
				case 5018:
				case 10006:
				case 10007:
				case 10011:
				case 10519:
				case 10521:
				case 10534:
				case 10535:
				case 11028:
				case 11038:
				case 11039:
				case 11042:
				case 11043:
				case 11050:
				case 11053:
				case 11055:
				case 11062:
				case 11063:
				case 11064:
				case 11065:
				case 11067:
				case 11071:
				case 11073:
				case 11077:
				case 11080:
				case 11083:
				case 11097:
				case 11098:
				case 11099:
				case 11102:
				case 11103:
				case 11106:
				case 11107:
				case 11109:
				case 11111:
				case 11113:
				case 11120:
				case 11121:
				case 11125:
				case 11126:
				case 11130:
				case 11146:
				case 11147:
				case 11148:
				case 11149:
				case 11150:
				case 11151:
				case 11160:
				case 11161:
				case 11162:
				case 11506:
				case 11508:
				case 11509:
				case 11519:
				case 11520:
				case 11521:
				case 11524:
				case 11527:
				case 11528:
				case 12005:
				case 12026:
				case 12032:
				case 12033:
				case 12034:
				case 12035:
				case 12036:
				case 12037:
				case 12039:
				case 12040:
				case 12041:
				case 12042:
				case 12044:
				case 12510:
				case 12511:
				case 12513:
				case 12514:
				case 12517:
				case 12518:
				case 12519:
				case 12520:
				case 12521:
				case 12522:
				case 12523:
				case 12524:
				case 12525:
				case 12527:
				case 12528:
				case 12529:
				case 12530:
				case 12532:
				case 13001:
				case 13533:
				case 13537:
				case 13548:
				case 13551:
				case 13552:
				case 14001:
				case 14002:
				case 14012:
				case 14013:
				case 14015:
				case 14534:
				case 14551:
				case 14553:
				case 14554:
				case 14556:
				case 14557:
				case 14558:
				case 14559:
				case 14565:
				case 14566:
				case 14567:
				case 14568:
				case 14569:
				case 14570:
				case 14571:
				case 14572:
				case 14573:
				case 14574:
				case 14576:
				case 14577:
				case 14578:
				case 14582:
				case 14583:
				case 14586:
				case 15009:
				case 15012:
				case 15016:
				case 15031:
				case 15038:
				case 15505:
				case 15514:
				case 15515:
				case 15516:
				case 15517:
				case 16008:
				case 16009:
				case 16010:
				case 16011:
				case 16012:
				case 16013:
				case 16014:
				case 16015:
				case 16016:
				case 16017:
				case 17001:
				case 17002:
				case 17006:
				case 17007:
				case 17008:
				case 17501:
				case 17502:
				case 17503:
				case 17504:
				case 17505:
					// Listing these types explicitly routes them to processNoHandlerMesssgae
					// rather than to the silent default. To give one of them real handling, take
					// it out of this list first: a duplicate case label does not compile.
					processNoHandlerMesssgae(msg);
					break;
				case 5007:
					processAreaLineListMsg(msg);
					break;
				case 5008:
					processCheckHttpMsg(msg);
					break;
				case 5009:
				case 5010:
				case 5011:
				case 5012:
				case 10005:
				case 10008:
				case 10010:
				case 10014:
				case 11029:
				case 11030:
				case 11031:
				case 11033:
				case 11059:
				case 11066:
				case 11068:
				case 11069:
				case 11072:
				case 11081:
				case 11090:
				case 11092:
				case 11105:
				case 11510:
				case 11511:
				case 11512:
				case 11513:
				case 11514:
				case 11515:
				case 11516:
				case 11517:
				case 11518:
				case 12017:
				case 12018:
				case 12019:
				case 12024:
				case 12025:
				case 12029:
				case 12030:
				case 13534:
				case 13535:
				case 13536:
				case 13544:
				case 13545:
				case 13546:
				case 13547:
				case 14007:
				case 14008:
				case 14009:
				case 14010:
				case 14016:
				case 14017:
				case 15018:
				case 15019:
				case 15023:
				case 15024:
				case 15025:
				case 15026:
				case 15028:
				case 15029:
				case 15030:
				case 15032:
				case 15033:
				case 15036:
				case 15037:
				case 16006:
				case 16007:
				case 16018:
					// Many types share processMessage, and it receives the whole msg. It has to
					// tell them apart by msg.getType() itself. Moving a type into or out of this
					// list changes which code sees it.
					processMessage(msg);
					break;
				case 10001:
					processListPlayerMsg(msg);
					break;
				case 10002:
					processAddPlayerMsg(msg);
					break;
				case 10003:
					processDelPlayerMsg(msg);
					break;
				case 10004:
					processCancelDelPlayerMsg(msg);
					break;
				case 10009:
				case 10522:
				case 10523:
				case 10524:
				case 11034:
				case 11040:
				case 11041:
				case 11044:
				case 11045:
				case 11048:
				case 11049:
				case 11051:
				case 11052:
				case 11054:
				case 11056:
				case 11057:
				case 11060:
				case 11078:
				case 11502:
				case 11503:
				case 11505:
				case 11507:
				case 12020:
				case 12022:
				case 13538:
				case 13539:
				case 13540:
				case 14520:
				case 14522:
				case 14524:
				case 14528:
				case 14531:
				case 14532:
				case 14533:
				case 14543:
				case 14544:
				case 14546:
				case 15042:
				case 15047:
				case 15048:
				case 15049:
				case 15050:
				case 15051:
				case 15052:
				case 15053:
				case 15054:
				case 15056:
				case 15057:
				case 15058:
				case 15059:
				case 15060:
				case 15061:
				case 15062:
				case 15065:
				case 15067:
				case 15068:
				case 15069:
				case 15070:
					// This second group goes to the same processMessage as the group above, so a
					// type behaves the same in either list.
					processMessage(msg);
					break;
				case 10012:
					processAdvertisement(msg);
					break;
				case 10501: {
					processSendEnterMap(msg);
				} break;
				case 10502: {
					processSendLeaveMap(msg);
				} break;
				case 10503: {
					processWorldDataMsg(msg);
				} break;
				case 10505: {
					processOtherMoveTo(msg);
				} break;
				case 10506: {
					processJumpMapMsg(msg);
				} break;
				case 10507: {
					processIconChangeMessage(msg);
				} break;
				case 10508: {
					processPlayerEventMsg(msg);
				} break;
				case 10509:
					processShowTextMsg(msg);
					break;
				case 10510:
					processJumpCityMsg(msg);
					break;
				case 10511:
					processBrowseCityInfoMsg(msg);
					break;
				case 10512:
				case 10513:
				case 10514:
					// Three types share one handler. processCityHandlerMsg must switch on
					// msg.getType() internally to tell them apart.
					processCityHandlerMsg(msg);
					break;
				case 10515:
				case 15017:
					// Types 10515 and 15017 come from different number ranges but are handled
					// identically. Changing this handler affects both.
					processCityCountryReflashMsg(msg);
					break;
				case 10516:
					processMapUpdateMsg(msg);
					break;
				case 10517:
					processSetRebornMapMsg(msg);
					break;
				case 10518:
				case 10525:
				case 11504:
				case 11529:
				case 12021:
				case 14527:
				case 14536:
				case 14537:
				case 14538:
				case 14539:
				case 14541:
				case 14549:
				case 14550:
				case 15041:
				case 15044:
				case 15045:
				case 15046:
				case 15055:
				case 15063:
				case 15064:
				case 15066:
				case 15071:
				case 15072:
				case 15073:
				case 15074:
				case 15075:
				case 15076:
					// A second list for processNoHandlerMesssgae, with the same rules as the
					// first. A type must appear in only one case list across the whole switch.
					processNoHandlerMesssgae(msg);
					break;
				case 10520:
					processGetSpriteMessage(msg);
					break;
				case 10527:
					// Some cases call static methods on other classes directly instead of a local
					// process method. Any exception they throw is still caught by the same handler
					// at the end of this method.
					GameWorld.doAutoMove(msg);
					break;
				case 11003:
					processAttributeAddMsg(msg);
					break;
				case 11004:
					processAttributeUpdateMsg(msg);
					break;
				case 11005:
					processModeChangeMessage(msg);
					break;
				case 11006:
					processSettingChangeMessage(msg);
					break;
				case 11007:
					processMailListMsg(msg);
					break;
				case 11008:
					processMailDetailMsg(msg);
					break;
				case 11009:
					processMailSendMsg(msg);
					break;
				case 11010:
					processMailSendGMMsg(msg);
					break;
				case 11011:
					processMailAttachMsg(msg);
					break;
				case 11012:
					processMailBackMsg(msg);
					break;
				case 11013:
					processMailDeleteMsg(msg);
					break;
				case 11014:
					processMailNotifyMsg(msg);
					break;
				case 11015:
				case 11016:
				case 11017:
				case 11018:
				case 11019:
				case 11021:
				case 11022:
					// Every photo type except 11020 shares processPhotoHandler. 11020 is routed to
					// the album-list handler below instead.
					processPhotoHandler(msg);
					break;
				case 11020:
					processGetAlbumsListMsg(msg);
					break;
				case 11023:
					processAchieveGetInfo(msg);
					break;
				case 11024:
					processAchieveList(msg);
					break;
				case 11025:
					processAchieveGainReward(msg);
					break;
				case 11026:
					processAchieveTitleList(msg);
					break;
				case 11027:
					processAchieveUseTitle(msg);
					break;
				case 11037:
					processAttributeUpdateMsg2(msg);
					break;
				case 11047:
				case 13541:
				case 13542:
				case 13543:
				case 16004:
				case 16005:
					// Unlike most handlers, setMsgTag receives the type as a separate argument.
					// Every type listed here shares it and is told apart only by that value.
					setMsgTag(msg.getType(), msg);
					break;
				case 11058:
					processVipChangeMessage(msg);
					break;
				case 11075:
					processLoginRewardMsg(msg);
					break;
				case 11108:
					OnLineReWard.doPushOnLineReWardInfo(msg);
					break;
				case 11110:
				case 11112:
					ChatUp.doChatUpRefresh(msg);
					break;
				case 11114: {
					GuideManager.doGuidePush(msg);
					break;
				}
				case 11115: {
					LoginLotteryDraw.doPushIsOpen(msg);
					break;
				}
				case 11116: {
					GameWorld.doGetIsOpen(msg);
					break;
				}
				case 11142: {
					PlayerTurnMonster.doChangeTurnMonsterPush(msg);
					break;
				}
				case 11152: {
					QQPayInfo.doPushPayInfo(msg);
					break;
				}
				case 11163: {
					processRelationTutorList(msg);
					break;
				}
				case 11501: {
					processGetSuitInfoMsg(msg);
					break;
				}
				case 11522: {
					processPlayerEnchantShopStartMsg(msg);
					break;
				}
				case 11523: {
					processPlayerEnchantShopEndMsg(msg);
					break;
				}
				case 11525: {
					processPlayerEnchantShopItemListMsg(msg);
					break;
				}
				case 11526: {
					processPlayerEnchantShopRecordMsg(msg);
					break;
				}
				case 12001: {
					processPlayerBagMsg(msg);
					break;
				}
				case 12003: {
					processBagRefreshMsg(msg);
					break;
				}
				case 12004: {
					processItemShopListMsg(msg);
					break;
				}
				case 12006: {
					processItemShopSell(msg);
					break;
				}
				case 12007: {
					processPlayerShopStartMsg(msg);
					break;
				}
				case 12008: {
					processPlayerShopEndMsg(msg);
					break;
				}
				case 12010: {
					processPlayerShopItemListMsg(msg);
					break;
				}
				case 12011: {
					processPlayerShopBuyMsg(msg);
					break;
				}
				case 12012: {
					processPlayerShopRecordMsg(msg);
					break;
				}
				case 12013: {
					processPlayerShopNotifyMsg(msg);
					break;
				}
				case 12014: {
					processPlayerShopHasNotifyMsg(msg);
					break;
				}
				case 12015: {
					processIdentifyAsk(msg);
					break;
				}
				case 12016: {
					processItemInfoMsg(msg);
					break;
				}
				case 12023: {
					processBagRepaitByTeam(msg);
					break;
				}
				case 12027: {
					GameWorld.doAutoEquipUpdatedata(msg);
					break;
				}
				case 12031: {
					processTaskGetPetMessage(msg);
					break;
				}
				case 12043: {
					processPlayerTrunMonsterNotifyMsg(msg);
					break;
				}
				case 12049: {
					processCombatPointMsg(msg);
					break;
				}
				case 12502: {
					processLocalBattleReward(msg);
					break;
				}
				case 12503:
				case 12508: {
					// Types 12503 and 12508 both enter a remote battle through the same handler.
					processEnterRemoteBattle(msg);
					break;
				}
				case 12504: {
					processRemoteBattleNotify(msg);
					break;
				}
				case 12506: {
					processBattleUpdate(msg);
					break;
				}
				case 12507:
				case 13501:
				case 15010: {
					// Types 12507, 13501 and 15010 come from unrelated ranges and all go to
					// processReqAskMsg, which must read the type itself to know which request is
					// meant.
					processReqAskMsg(msg);
					break;
				}
				case 12509: {
					processBattleSeeExit(msg);
					break;
				}
				case 12512: {
					// Calls from this method pass false for the flag. Other callers of
					// doEnterSkyArena may pass a different value.
					SkyArena.doEnterSkyArena(msg, false);
					break;
				}
				case 12515: {
					// The clear needs no payload, so the message body is not read at all for this
					// type.
					SkyArena.doclearSkyArena(false);
					break;
				}
				case 12516: {
					SkyArena.doSkyArenaRefresh(msg);
					break;
				}
				case 12531: {
					NewArena.doPushRefresh(msg);
					break;
				}
				case 13002: {
					processMonsterBookDetailMsg(msg);
					break;
				}
				case 13502: {
					processJoinTeamMsg(msg);
					break;
				}
				case 13503: {
					processLeaveTeamMsg(msg);
					break;
				}
				case 13504: {
					processChangeLeaderMsg(msg);
					break;
				}
				case 13505: {
					processDismissTeamMsg(msg);
					break;
				}
				case 13506: {
					processTeamSetMsg(msg);
					break;
				}
				case 13507: {
					processSelfLeaveTeamMsg(msg);
					break;
				}
				case 13508: {
					processDataTeamMsg(msg);
					break;
				}
				case 13509: {
					processChatSubmit(msg);
					break;
				}
				case 13510:
				case 13511:
				case 13512:
				case 13513:
				case 13514:
				case 13515:
				case 13550:
				{
					// All chat channel types, plus 13550, arrive through one receiver.
					// Server-originated chat (13554) uses a separate handler.
					processChatMessageReceive(msg);
					break;
				}
				case 13516: {
					processGoodsSellFind(msg);
					break;
				}
				case 13517: {
					processGoodsSellBuy(msg);
					break;
				}
				case 13518: {
					processGoodsSellSubmit(msg);
					break;
				}
				case 13519: {
					processGoodsSellRetrieve(msg);
					break;
				}
				case 13520: {
					processGoodsSellList(msg);
					break;
				}
				case 13521: {
					processGoodsPurchaseSubmit(msg);
					break;
				}
				case 13522: {
					processGoodsPurchaseCancel(msg);
					break;
				}
				case 13523: {
					processGoodsPurchaseGet(msg);
					break;
				}
				case 13524: {
					processGoodsPurchaseMyList(msg);
					break;
				}
				case 13525: {
					processGoodsPurchaseList(msg);
					break;
				}
				case 13526: {
					processGoodsProvideMsg(msg);
					break;
				}
				case 13527: {
					processGoodsAutoProvide(msg);
					break;
				}
				case 13528: {
					processGoodsPurchaseTypeList(msg);
					break;
				}
				case 13529: {
					processRelationList(msg);
					break;
				}
				case 13530: {
					processRelationAdd(msg);
					break;
				}
				case 13531: {
					processRelationDel(msg);
					break;
				}
				case 13532: {
					processPlayerSee(msg);
					break;
				}
				case 13554: {
					processServerChatMessageReceive(msg);
					break;
				}
				case 13555: {
					processMarryWishList(msg);
					break;
				}
				case 13556: {
					processWishList(msg);
					break;
				}
				case 13557: {
					processMarryList(msg);
					break;
				}
				case 13558: {
					processRedPacket(msg);
					break;
				}
				case 14003:
				case 14006: {
					// Types 14003 and 14006 share the drop-skill path, and types 14004 and 14005
					// share the auto-skill path below.
					processDropSkill(msg);
					break;
				}
				case 14004:
				case 14005: {
					processAutoSkill(msg);
					break;
				}
				case 14011:{
					Skill.updatePlayerSkill(msg);
					break;
				}
				case 14014: {
					Skill.doUpdateFormation(msg);
					break;
				}
				case 14501: {
					processGetMissionDataMsg(msg);
					break;
				}
				case 14502: {
					processTastAcceptMsg(msg);
					break;
				}
				case 14503: {
					processTaskDeliverMsg(msg);
					break;
				}
				case 14504: {
					processTaskAbandonMsg(msg);
					break;
				}
				case 14505: {
					processMissionNPCStatus(msg);
					break;
				}
				case 14506: {
					processMissionTeamMemberAccept(msg);
					break;
				}
				case 14507: {
					processMissionTeamDeliver(msg);
					break;
				}
				case 14508: {
					processEscortStartMsg(msg);
					break;
				}
				case 14509: {
					processEscortPostQuit(msg);
					break;
				}
				case 14510: {
					processEscortMoveMsg(msg);
					break;
				}
				case 14511: {
					processEscortRefreshMsg(msg);
					break;
				}
				case 14512: {
					processTaskOffLineListMsg(msg);
					break;
				}
				case 14513: {
					processTaskOffLineActivateMsg(msg);
					break;
				}
				case 14514: {
					processEscortEventMsg(msg);
					break;
				}
				case 14515: {
					processEscortRobList(msg);
					break;
				}
				case 14516: {
					processEscortRob(msg);
					break;
				}
				case 14517:{
					processEscortListPlayer(msg);
					break;
				}
				case 14518:{
					TeamBoss.processTeamBoss(msg);
					break;
				}
				case 14519: {
					TeamBoss.doRefresh(msg);
					break;
				}
				case 14523:{
					TeamBoss.doOverNotice(msg);
					break;
				}
				case 14526:{
					Arena.doArenaRefresh(msg);
					break;
				}
				case 14529:{
					Arena.doOverNotice(msg);
					break;
				}
				case 14535:{
					processNewEscortRobList(msg);
					break;
				}
				case 14540:{
					Arena.doprocessEnteryArena(msg);
					break;
				}
				case 14542:{
					CountryBoss.doRefresh(msg);
					break;
				}
				case 14545:{
					CountryBoss.doCountryBossEnd(msg);
					break;
				}
				case 14547:{
					// Calls from this method pass false for the first argument.
					CountryBoss.processCountryBoss(false, msg);
					break;
				}
				case 14548:{
					CountryBoss.doCountryBossGetScore(msg);
					break;
				}
				case 14555:{
					Vitality.doGetPush(msg);
					break;
				}
				case 15001:
				case 15002:
				case 15003:
				case 15005:
				case 15006:
				case 15007:
				case 15008:
				case 15011:
				case 15013:
				case 15014:
				case 15015:
				case 15020:
				case 15021:
				case 15022:
				case 15034:
				case 15077:	{
					// Most country types go through processCountryHandler, which must branch on
					// msg.getType(). The list, storage, notify and war-entry types have their own
					// cases.
					processCountryHandler(msg);
					break;
				}
				case 15004:{
					processCountryListHandler(msg);
					break;
				}
				case 15027:{
					processCountryStorageGet(msg);
					break;
				}
				case 15035:{
					processCountryNotify(msg);
					break;
				}
				case 15039:{
					processCountryWarEnter(msg);
					break;
				}
				case 15040:{
					CountryWar.doRefresh(msg);
					break;
				}
				case 15043:{
					CountryWar.doRoundNotice(msg);
					break;
				}
				case 15501:{
					processPetChangeNotifyMsg(msg);
					break;
				} 
				case 15502:{
					processPetSeeMsg(msg);
					break;
				}
				case 15503:{
					processMercenaryListMsg(msg);
					break;
				}
				case 15504:{
					processMercenaryInfoMsg(msg);
					break;
				}
				case 15506:{
					processMercenaryMyListMsg(msg);
					break;
				}
				case 15507:{
					processMercenaryMyInfoMsg(msg);
					break;
				}
				case 15508:{
					processMercenarySetStatusMsg(msg);
					break;
				}
				case 15509:{
					processMercenaryNotifyMsg(msg);
					break;
				}
				case 15510:{
					processMercenaryDelMsg(msg);
					break;
				}
				case 15511:{
					processPetChangeName(msg);
					break;
				}
				case 15512:{
					processPetInfoMsg(msg);
					break;
				}
				case 15513:{
					Mercenary.doClearMyActivityMercenary(msg);
					break;
				}
				case 16019:
				{
					GameWorld.updatePlayerMoney(msg);
					break;
				}
				default:
					// Unknown or future message types are discarded here without reaching
					// processNoHandlerMesssgae.
					break;
				}
			} catch (Exception e) {
				// Any Exception thrown by any handler lands here, so one failing message cannot
				// stop the caller from dispatching the next one. The user sees the same fixed
				// alert whatever the type or cause, and the exception itself is not logged or
				// rethrown. Errors are not Exceptions, so they are not caught and still propagate.
				UIHandler.alertMessage("请检查版本是否最新或者联系客服！\n客服电话：010-55550100\n邮箱:service@mail.example");
			}
		}
	}



    private static final void processPlayerEventMsg(Message msg) {
        int eventID = msg.getInt();
        byte type = msg.getByte();
        int sendId = msg.getInt();
        String info = msg.getString();
        String leftStr = msg.getString();
        String rightStr = msg.getString();
        // The server sends a relative offset in milliseconds, which is turned into an absolute
        // deadline. For example, 30000 means thirty seconds from now.
        long time = System.currentTimeMillis() + msg.getInt();
        String title = "标题";
        Model model = GameWorld.getModel(sendId);
        switch (type) {
            case 1:
                title = GameText.getText(18);
                // Types 1 to 3 are dropped entirely when the sender is not loaded locally, so no
                // event or dialog appears for them.
                if (model == null) {
                    return;
                }
                break;
            case 2:
                title = GameText.getText(16);
                if (model == null) {
                    return;
                }
                break;
            case 3:
                title = GameText.getText(22);
                if (model == null) {
                    return;
                }
                break;
            case 4:
                title = GameText.getText(134);
                break;
            case 5:
                title = "押镖任务";
                break;
            case 6:
                title = GameText.getText(207);
                break;
            case 7:
                title = "申请入国";
                break;
            case 8:
                title = "结婚";
                break;
        }
        // Type 5 opens a dialog but is never added to the event list.
        if (type != 5) {
            ObjectData playerEvent = ObjectData.fromPlayerEventBytes(eventID, sendId, type, time, title, info, leftStr, rightStr);
            GameWorld.addPlayerEvent(playerEvent);
        }
        // Type 7 is only queued in the event list and never opens a dialog straight away.
        if (type != 7) {
            // Any earlier dialog of this kind is closed first, so only the newest event prompt is
            // shown.
            UIHandler.closeUIByType(14, 2);
            // Dialog replies carry the event ID so the answer can be matched back to the event
            // sent by the server.
            UIHandler uiHandler = UIHandler.createTwiceSureUI(title, info, leftStr, rightStr, time, new Integer(eventID));
            if (uiHandler != null) {
                if (type == 5) {
                    uiHandler.setSubType((short) 3);
                    uiHandler.setStatusFlag(false, 16);
                } else if (type == 8) {
                    uiHandler.setSubType((short) 4);
                } else if (type == 6) {
                    uiHandler.setSubType((short) 5);
                } else {
                    uiHandler.setSubType((short) 2);
                }
                if (Define.isNeedLockVerify(type)) {
                    uiHandler.setStatusFlag(true, 512);
                }
            }
        }
    }

    private static final void processShowTextMsg(Message msg) {
        byte result = msg.getByte();
        String text = msg.getString();
        if (result == 3) {
            UIHandler.alertMessage(text);
        } else if (result == 4) {
            WorldMessage.addNoticeMsg(text);
        } else if (result == 5) {
            ChatMsg.addChatSystemMsg(text, true);
        } else {
            ChatMsg.addChatSystemMsg(text);
        }
    }

    private static final void processCheckEditionMsg(Message msg) {
        byte isPass = msg.getByte();
        if (isPass == 1) {
            String info = msg.getString();
            String url = msg.getString();
            if (UIHandler.waitForTwiceSureUI(GameText.getText(15), info, 3) == 10) {
                GameCanvas.quitGameAndGoUrl(url);
            }
            return;
        } else if (isPass == 2) {
            UIHandler.alertMessage(msg.getString());
            return;
        }
        // The update check is only reached when isPass is neither 1 nor 2, since both of those
        // return early.
        if (msg.getByte() == 1) {
            boolean isNeedUpdate = msg.getBoolean();
            if (isNeedUpdate) {
                String title = msg.getString();
                String content = msg.getString();
                String url = msg.getString();
                if (UIHandler.waitForTwiceSureUI(title, content, 3) == 10) {
                    GameCanvas.quitGameAndGoUrl(url);
                }
            } else {
                String info = msg.getString();
                UIHandler.alertMessage(info);
            }
        }
        byte size = msg.getByte();
        Vector noticeList = new Vector();
        for (int i = 0; i < size; i++) {
            String title = msg.getString();
            String content = msg.getString();
            String url = msg.getString();
            noticeList.addElement(new String[]{title, content, url});
        }
        String newGameIP = msg.getString();
        // A new game IP is only saved when one is supplied. An empty value keeps the stored IP.
        if (!Tool.isNullText(newGameIP)) {
            GameStore.newGameIP = newGameIP;
            GameStore.saveSystem();
        }
        // An empty notice list is stored as null rather than as an empty Vector.
        if (noticeList.size() > 0) {
            GameWorld.loginNoticeList = noticeList;
        } else {
            GameWorld.loginNoticeList = null;
        }
        setMsgTag(5000, msg);
    }

    private static final void processUserLoginMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
            return;
        }
        GameWorld.ukey = msg.getLong();
        GameWorld.sessionID = msg.getInt();
        PHOTO_IP = msg.getString();
        // The login setting may be absent from older packets, and a failed read is ignored so the
        // login still completes.
        try {
            GameWorld.loginSetting = msg.getInt();
        } catch (Exception e) {
        }
        setMsgTag(5002, msg);
    }

    private static final void processUserRegisterMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler alertUI = UIHandler.errorMessage(msg.getString());
            // Code -13 carries image-check bytes in place of linking the alert to the register UI.
            if (result == -13) {
                GameWorld.doImgCheckLogin(msg.getBytes(), (byte) 2);
            } else {
                if (result == -16) {
                    // Code -16 carries an extra string that is kept as temporary register info.
                    GameWorld.tempRegisterInfo = msg.getString();
                }
                if (alertUI != null) {
                    UIHandler parentUI = UIHandler.getUIByType(213);
                    alertUI.setParent(parentUI);
                }
            }
            return;
        }
        setMsgTag(5001, msg);
    }

    private static final void processAreaLineListMsg(Message msg) {
        byte areaSize = msg.getByte();
        ServerInfo.gameAreaList = new Vector();
        for (int i = 0; i < areaSize; i++) {
            ServerInfo areaServer = ServerInfo.fromAreaBytes(msg);
            byte lineSize = msg.getByte();
            for (int j = 0; j < lineSize; j++) {
                areaServer.addLine(ServerInfo.fromLineBytes(msg));
            }
            ServerInfo.gameAreaList.addElement(areaServer);
        }
        setMsgTag(5007, msg);
    }

    private static final void processGameJoinMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        } else {
            setMsgTag(5006, msg);
        }
    }

    private static final void processGameServerErrorNotify(Message msg) {
        msg.getByte();
        String error = msg.getString();
        UIHandler.alertMessage(GameText.getText(14), error, (byte) 5, true);
    }

    private static final void processFirstGameServerMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        } else {
            setMsgTag(1, msg);
        }
    }

    private static final void processListPlayerMsg(Message msg) {
        byte size = msg.getByte();
        GameCanvas.allPlayerList = new Vector();
        for (int i = 0; i < size; i++) {
            ListPlayer listPlayer = getMessagePlayer(msg);
            GameCanvas.allPlayerList.addElement(listPlayer);
        }
        setMsgTag(10001, msg);
    }

    private static final void processAddPlayerMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler alertUI = UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
            UIHandler createPlayerUI = UIHandler.getUIByType(300);
            if (createPlayerUI != null) {
                alertUI.setParent(createPlayerUI);
            }
        } else if (GameCanvas.gAction < 0 || GameCanvas.gAction >= GameCanvas.playerlist.length) {
            UIHandler.alertMessage(GameText.getText(14), "创建失败,数组越界", true);
        } else {
            GameCanvas.playerlist[GameCanvas.gAction] = getMessagePlayer(msg);
            setMsgTag(10002, msg);
        }
    }

    private static final void processPlayerEnterMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            GameCanvas.gString = msg.getString();
            // Code -13 switches to the image-check stage and passes the bytes with mode 1. Any
            // other failure goes to stage 127.
            if (result == -13) {
                GameWorld.changeStage(65);
                GameWorld.doImgCheckLogin(msg.getBytes(), (byte) 1);
            } else {
                GameWorld.changeStage(127);
            }
            return;
        }
        // The five price blocks below must be read in exactly this order. The pet rename price is
        // a short, while the others are ints.
        GameWorld.loginSetting = msg.getInt();
        int moneyType = msg.getByte();
        int moneyValue = msg.getInt();
        Skill.DELETE_SKILL_MONEY = new int[]{moneyType, moneyValue};

        moneyType = msg.getByte();
        moneyValue = msg.getInt();
        int moneyMax = msg.getInt();
        PlayerInfoUIAction.DEL_ARRTIBUTE = new int[]{moneyType, moneyValue, moneyMax};

        moneyType = msg.getByte();
        moneyValue = msg.getInt();
        Country.ACTIVATE_MONEY = new int[]{moneyType, moneyValue};

        moneyType = msg.getByte();
        moneyValue = msg.getShort();
        MyPet.PET_CHANGE_NAME_MONEY = new int[]{moneyType, moneyValue};

        moneyType = msg.getByte();
        moneyValue = msg.getInt();
        GameWorld.PARTNER_ADD_MONEY = new int[]{moneyType, moneyValue};

        // Data block flags follow directly after the prices in the same packet.
        processDataBlockFlagMsg(msg);

        if (GameWorld.myPlayer != null && GameWorld.myPlayer.get(106) >= 10) {
            // The deadline is computed in long arithmetic. 24 * 3600 * 1000 is 86,400,000 ms, or
            // one day ahead.
            ObjectData playerEvent = ObjectData.fromPlayerEventBytes(-2, 0, (byte) 102, System.currentTimeMillis() + 24 * 3600 * 1000L, "日常", "活动列表", "", "");
            GameWorld.addPlayerEvent(playerEvent);
        }
        GuideManager.doClearGuideManager();
        setMsgTag(2, msg);
    }

    private static final void processPlayerLogoutMsg(Message msg) {
        byte logoutType = msg.getByte();
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), (byte) 5, true);
        } else {
            // The tag is set before logout handling runs.
            setMsgTag(3, msg);
            GameWorld.doLogOutMsg(logoutType, false);
        }
    }

    private static final void processModeChangeMessage(Message msg) {
        int id = msg.getInt();
        byte mode = msg.getByte();
        Model model = GameWorld.getModel(id);
        if (model != null) {
            model.setMode(mode);
        }
    }

    private static final void processSettingChangeMessage(Message msg) {
        msg.getByte();
        setMsgTag(msg.getType(), msg);
    }

    private static final void processVipChangeMessage(Message msg) {
        int id = msg.getInt();
        Model model = GameWorld.getModel(id);
        if (model != null) {
            byte vipLevel = msg.getByte();
            model.setVipLevel(vipLevel);
            model.refreshWorldSprite();
        }
    }

    private static final void processIconChangeMessage(Message msg) {
        int id = msg.getInt();
        Model model = GameWorld.getModel(id);
        if (model != null) {
            // The old two-person-house state is captured before the icons change, so a switch
            // either way clears the member hide status.
            boolean isOldTwoHouse = model.isTwoPeopleHouse();
            model.setIcon1(msg.getInt());
            model.setIcon2(msg.getInt());
            model.setIcon3(msg.getInt());
            if (isOldTwoHouse != model.isTwoPeopleHouse()) {
                model.clearMemberHideStatus();
            }
            model.refreshWorldSprite();
        }
    }

    private static final void processTaskGetPetMessage(Message msg) {
        short slotPos = msg.getShort();
        GameWorld.doTaskGetPet(slotPos);
    }

    private static final void processSendEnterMap(Message msg) {
        Model model = processDataPlayerListBase(msg, new Model((byte) 3));
        GameWorld.addModel(model);
        // Pet work is queued before the model's own work item.
        if (model.getPet() != null) {
            Worker.addWork(64, model);
        }
        Worker.addWork(32, model);
    }

    private static final void processSendLeaveMap(Message msg) {
        int playerID = msg.getInt();
        Model model = GameWorld.getModel(playerID);
        if (model != null) {
            GameWorld.removeModel(playerID);
        }
    }

    private static final void processOtherMoveTo(Message msg) {
        short size = msg.getShort();
        boolean isBattle;
        if (GameCanvas.gStage == 31) {
            isBattle = true;
        } else {
            isBattle = false;
        }
        int myPlayerID = GameWorld.getPlayerID();
        int count = 0;
        // Every entry's four fields are read before any skip, so the stream stays aligned for the
        // next entry.
        for (int i = 0; i < size; i++) {
            int playerID = msg.getInt();
            byte gx = msg.getByte();
            byte gy = msg.getByte();
            byte mode = msg.getByte();
            if (playerID == myPlayerID) {
                continue;
            }
            Model model = GameWorld.getModel(playerID);
            if (model == null) {
                continue;
            }
            // The mode is applied even to team members, whose positions are not driven by this
            // packet.
            model.setMode(mode);
            if (model.isMember()) {
                // 队员不受移动包控制
                continue;
            }
            // Only the first five models that get a walking control are animated. Later ones in
            // the same packet snap straight to their tile.
            if (count >= 5) {
                model.setPosition(gx, gy);
            } else {
                if (isBattle) { //战斗中直接到达
                    model.setPosition(gx, gy);
                } else {
                    // A non-teammate more than 6 tiles off on either axis is teleported and does
                    // not count toward the five. For example, moving from 10 to 17 on x snaps,
                    // while 10 to 16 walks.
                    if (!Model.isSameTeam(GameWorld.myPlayer, model)) {
                        if (Math.abs(model.getGx() - gx) > 6 || Math.abs(model.getGy() - gy) > 6) {
                            model.setPosition(gx, gy);
                            continue;
                        }
                    }
                    count++;
                    Control control = Control.createMoveTo(playerID, gx, gy);
                    model.addControl(control);
                }
            }
        }
    }

    private static final void processAttributeUpdateMsg2(Message msg) {
        byte size = msg.getByte();
        Player myPlayer = GameWorld.myPlayer;
        for (int i = 0; i < size; i++) {
            // Every pair is read even with no local player, to keep the stream position.
            short attType = msg.getShort();
            String attValue = msg.getString();
            if (myPlayer != null) {
                myPlayer.addValue(attType, attValue);
            }
        }
    }

    private static final void processAttributeUpdateMsg(Message msg) {
        byte size = msg.getByte();
        Player myPlayer = GameWorld.myPlayer;
        for (int i = 0; i < size; i++) {
            short attType = msg.getShort();
            int attValue = msg.getInt();
            if (myPlayer != null) {
                myPlayer.addValue(attType, attValue);
            }
        }
        // After the counted list, one more attribute pair always follows and is applied outside
        // the loop.
        short lastType = msg.getShort();
        int lastValue = msg.getInt();
        if (myPlayer != null) {
            myPlayer.addValue(lastType, lastValue);
        }
        UIHandler.updateWorldPlayerInfoUI();
    }

    private static final void processCombatPointMsg(Message msg) {
        Player myPlayer = GameWorld.myPlayer;
        myPlayer.combatPoint = msg.getInt();
        Tool.debug("MsgHandler.processCombatPointMsg():" + myPlayer.combatPoint);
        UIHandler.updateWorldPlayerInfoUI();
    }

    private static final void processAttributeAddMsg(Message msg) {
        byte result = msg.getByte();
        if (result != 0) {
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        } else {
            Player player = GameWorld.myPlayer;
            if (player != null) {
                player.cp = msg.getShort();
                player.hp = msg.getInt();
                player.mp = msg.getInt();
                player.str = msg.getShort();
                player.con = msg.getShort();
                player.agi = msg.getShort();
                player.ilt = msg.getShort();
                player.wis = msg.getShort();

                player.money1 = msg.getInt();
                player.money2 = msg.getInt();
                player.money3 = msg.getInt();
                player.combatPoint = msg.getInt();
                UIHandler.updateWorldPlayerInfoUI();
                setMsgTag(11003, msg);
            }
        }
    }

    private static final void processPlayerBagMsg(Message msg) {
        byte result = msg.getByte();
        if (result < 0) {
            GameWorld.doErrorJumpShop(msg, result);
        } else {
            // The stream is rewound so the tagged consumer reads from the start, including the
            // result byte.
            msg.reset();
            setMsgTag(msg.getType(), msg);
        }
    }

    public static void processAddItemMsg(Message msg) {
        processAddItemMsg(msg, -1);
    }

    public static String processAddItemMsg(Message msg, int type) {
        Player player = GameWorld.myPlayer;
        if (player == null) {
            return "";
        }
        PlayerBag bag = player.bag;
        if (bag == null) {
            return "";
        }
        byte gainItemNum = msg.getByte();
        Item item = null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < gainItemNum; i++) {
            // Flag 1 carries a full new item. Flag 2 adds quantity to an item already in the given
            // bag slot.
            byte flag = msg.getByte();
            byte gainNum = msg.getByte();

            if (flag == 1) {
                // The type byte is consumed to advance the stream, and the item data follows it.
                int itemTypeId = msg.getByte() & 0xff;
                item = Item.fromBytes(msg);
                player.bag.addItem(item, gainNum);
            } else if (flag == 2) {
                int tragetPlayerid = msg.getInt();
                int soltPos = msg.getByte() & 0xff;
                item = bag.getItem(soltPos);
                if (item != null) {
                    item.quantity += gainNum;
                }
            }

            // Entries with a non-positive count or no resolved item are not listed in the summary
            // text.
            if (gainNum <= 0 || item == null || sb == null) {
                continue;
            }
            boolean isHasIcon = true;
            // On screens of at most 320 by 320, item names are shown without an icon.
            if (GameCanvas.SCREEN_WIDTH <= 320 && GameCanvas.SCREEN_HEIGHT <= 320) {
                isHasIcon = false;
            }
            sb.append(item.getNameInfo(isHasIcon) + GameText.getText(64) + gainNum);

            if (type == 0) { //杀怪获得的东西才提示
                player.getMissionHaveItemDesc(item.id, sb);
            }

            if (type == 2 && item.isPetType()) {
                sb.append("\n恭喜你获得了新宠物");
            }

            sb.append("\n");
        }
        // The text is also stored on the message, so callers such as the battle reward can read it
        // back with getMsgInfo.
        msg.addMsgInfo(sb.toString());
        return sb.toString();
    }

    public static final void parsePetReward(Message msg, Player pet, StringBuffer sb) {
        int gainExp = msg.getInt();
        if (sb != null && gainExp > 0) {
            sb.append(PowerString.makeColorString("宠物经验+", 16776960) + gainExp + "\n");
        }
        if (pet != null) {
            pet.addValue(0, gainExp);
        }

        // When no level was gained the packet ends here, so none of the later fields are present.
        byte gainLevel = msg.getByte();
        if (gainLevel <= 0) {
            return;
        }
        short gainSP = msg.getShort();
        byte gainGrowLevel = msg.getByte();
        if (sb != null && gainGrowLevel > 0) {
            sb.append(PowerString.makeColorString("宠物成长等级+", 16776960) + gainGrowLevel + "\n");
        }

        short gainStr = 0;
        short gainCon = 0;
        short gainAgi = 0;
        short gainIlt = 0;
        short gainWis = 0;
        // The five stat gains are only present when the grow level increased. Otherwise they stay
        // 0.
        if (gainGrowLevel > 0) {
            gainStr = msg.getShort();
            gainCon = msg.getShort();
            gainAgi = msg.getShort();
            gainIlt = msg.getShort();
            gainWis = msg.getShort();
        }

        int newExp = msg.getInt();
        int expMax = msg.getInt();
        byte cp = msg.getByte();

        byte skillSize = msg.getByte();
        Vector skillList = new Vector();
        int i;
        for (i = 0; i < skillSize; i++) {
            skillList.addElement(Skill.fromBytes(msg));
        }
        // All fields, including the skills, are consumed before this return, so the caller can
        // keep reading after the pet block whether or not a pet exists.
        if (pet == null) {
            return;
        }

        pet.addValue(106, gainLevel);
        pet.addValue(5, gainSP);
        pet.addValue(83, gainGrowLevel);

        pet.addValue(6, gainStr);
        pet.addValue(7, gainCon);
        pet.addValue(8, gainAgi);
        pet.addValue(9, gainIlt);
        pet.addValue(10, gainWis);

        pet.addValue(5001, newExp);
        pet.addValue(5002, expMax);

        pet.cp = cp;

        for (i = 0; i < skillList.size(); i++) {
            Skill skill = (Skill) skillList.elementAt(i);
            if (skill == null) {
                continue;
            }
            pet.learnSkill(skill);
        }
        pet.resumeHPMP();
    }

    private static final void parseBattleNormalReward(Message msg) {
        Player player = GameWorld.myPlayer;
        if (player == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();

        int gainMoney = msg.getInt();
        if (gainMoney > 0) {
            player.addValue(13, gainMoney);
            sb.append(PowerString.makeColorString("铜 ", 16776960) + gainMoney + "    ");
        }
        processUpLevelMsg(msg, player, sb);
        // The bag-full flag is read here but only used at the end, so the warning lines land after
        // the item list.
        boolean isBagFull = msg.getBoolean();

        boolean isHavePet = msg.getBoolean();
        if (isHavePet) {
            parsePetReward(msg, (Player) GameWorld.myPlayer.getPet(), sb);
        }

        byte killMosterIDs = msg.getByte();
        if (killMosterIDs > 0) {
            byte killMonsterNum = 0;
            int[] monsterIDs = new int[killMosterIDs];
            int[] monsterNums = new int[killMosterIDs];
            for (int i = 0; i < killMosterIDs; i++) {
                monsterIDs[i] = msg.getShort();
                monsterNums[i] = msg.getByte();
                killMonsterNum += monsterNums[i];
            }

            StringBuffer missionInfo = new StringBuffer();
            player.updateAllKillMission(monsterIDs, monsterNums, missionInfo);
            if (missionInfo.toString().trim().length() > 0) {
                sb.append(missionInfo.toString());
            }

            if (killMonsterNum > 0) {
                player.addValue(18, killMonsterNum);
            }
        }

        // The escort type selects which parser reads the position block. The event reward always
        // follows it.
        boolean isEscortReward = msg.getBoolean();
        if (isEscortReward) {
            Escort escort = GameCanvas.getEscort();
            byte escorttype = msg.getByte();
            if (escorttype == 1) {
                NewEscort.processEscrotRefreshPosMsg(msg, (NewEscort) escort);
            } else if (escorttype == 0) {
                Escort.processEscrotRefreshPosMsg(msg, escort);
            }
            processEscortEventReword(msg);
        }

        // Type 0 marks these items as kill rewards, so mission progress for them is appended.
        processAddItemMsg(msg, 0);
        sb.append(msg.getMsgInfo());

        processAfterBattlePoint(player, sb, isBagFull);
        GameCanvas.battleRewardMessage = sb.toString();
    }

    public static void processAfterBattlePoint(Player player, StringBuffer sb, boolean isBagFull) {
        if (player == null || sb == null) {
            return;
        }
        if (isBagFull) {
            sb.append(PowerString.makeColorString("背包已满", 16711680) + "\n");
        } else if (player.bag.countFreePos() < 6) {
            sb.append(PowerString.makeColorString("背包将满", 16711680) + "\n");
        }
        int curHP = player.get(2);
        // The check on curHP of 0 or less also guards the integer division. Integer division means
        // that with get(29) at 100, curHP 20 gives 5 and triggers, while 21 gives 4 and does not.
        if (curHP <= 0 || (player.get(29) / curHP) > 4) {
            sb.append(PowerString.makeColorString("HP低于25%", 16711680) + "\n");
        }
    }


   public static final void processEscortEventReword(Message msg) {
      Player myPlayer = GameWorld.myPlayer;
      if(myPlayer != null) {
         PlayerBag bag = myPlayer.bag;
         if(bag != null) {
            byte result = msg.getByte();
            if(result >= 0) {
               StringBuffer sb = new StringBuffer();
               String msgStr = msg.getString();
               if(!Tool.isNullText(msgStr)) {
                  sb.append(msgStr + "\n");
               }
               // A negative slot means no item is consumed and no item ID or count follows.
               int soltPos = msg.getShort();
               if(soltPos >= 0) {
                  // The item ID is read only to advance the stream.
                  msg.getInt();
                  int removeNum = msg.getByte();
                  bag.removeBagItemByPos((short)soltPos, removeNum);
               }
               short powerID = msg.getShort();
               if(powerID > 0) {
                  short powerValue = msg.getShort();
                  boolean isHpOrMp = Define.processWorldPower(myPlayer, powerID, powerValue);
                  // HP and MP effects are applied directly and described as such; other powers
                  // become fight buffs.
                  if(isHpOrMp) {
                     sb.append(Define.getPowerDesc(powerID, powerValue) + "\n");
                  }
                  else {
                     myPlayer.addFightPower(powerID, powerValue);
                     sb.append(Utilities.manageString("获得BUFF%U\n", Define.getPowerDesc(powerID, powerValue)));
                  }
               }
               // The HP and MP sent by the server overwrite whatever checkHPMP produced.
               myPlayer.checkHPMP();
               int newHP = msg.getInt();
               int newMP = msg.getInt();
               myPlayer.hp = newHP;
               myPlayer.mp = newMP;
               // Money types 11, 12 and 13 arrive in that fixed order.
               myPlayer.setMoneyByType(11, msg.getInt());
               myPlayer.setMoneyByType(12, msg.getInt());
               myPlayer.setMoneyByType(13, msg.getInt());
               boolean isHasItem = msg.getBoolean();
               if(isHasItem) {
                  processAddItemMsg(msg, 0);
                  // The item description is appended only after processAddItemMsg has filled the
                  // message info.
                  sb.append(msg.getMsgInfo());
               }
               if(!Tool.isNullText(sb.toString()) && GameCanvas.getEscort() != null) {
                  GameCanvas.getEscort().setBattleMsg(sb.toString());
               }
            }
         }
      }
   }
   
   private static final void processLocalBattleReward(Message msg) {
      byte result = msg.getByte();
      if(result < 0) {
         String error = msg.getString();
         WorldMessage.addSystemChat(Utilities.manageString("%U,错误码%U", new String[] {error, result + ""}));
         // After an error the whole world is marked for a full refresh.
         worldReflashType = MsgHandler.WORLD_REFLASH_ALL;
      }
      else {
         // Only result 2 carries reward and mission data; the buff, mercenary and map-change
         // fields follow for every non-negative result.
         if(result == 2) {
            parseBattleNormalReward(msg);
            processMissionNPCStatus(msg);
         }
         boolean isHaveBuffState = msg.getBoolean();
         if(isHaveBuffState == false) {
            Player player = GameWorld.myPlayer;
            if(player != null) {
               player.power = -1;
            }
         }  
         processMyMercenaryCheck(msg);       
         boolean isChangeMap = msg.getBoolean();
         if(isChangeMap) {
            worldReflashType = MsgHandler.WORLD_REFLASH_BASE;
         }
         boolean isCountryBuffState = msg.getBoolean();
         if(isCountryBuffState == false) {
            Player player = GameWorld.myPlayer;
            if(player != null) {
               player.countrypowerValue = 0;
            }
         }
         
         GameWorld.handleMyPlayerDurability(false, false);
         UIHandler.updateWorldIconPoint();
         UIHandler.updateWorldPlayerInfoUI();
      }
   }
   
   private static final void processEnterRemoteBattle(Message msg) {
      byte result = msg.getByte();
      if(result < 0) {
         UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
         // In stage 55 a rejected remote battle refreshes the nearby arena list.
         if (GameCanvas.gStage == 55) {
        	 Arena.doUpdateArenaNearActorList();
         }
      }
      else {
         processRemoteBattleNotify(msg);
      }
   }
   
   public static final Player parseBattleModel(Message msg) {
      int id = msg.getInt();
      byte type = msg.getByte();
      String name = msg.getString();
      byte position = msg.getByte();
      int hp = msg.getInt();
      int hpMax = msg.getInt();
      int mp = msg.getInt();
      int mpMax = msg.getInt();
      int bStatus = msg.getInt();
      int icon1 = 0;
      int icon2 = 0;
      int icon3 = 0;
      // Types 1, 2 and 4 carry one icon int; all other types carry three, and only type 5 then
      // carries the group ID and main flag.
      switch(type) {
         case 1: 
         case 2: 
         case 4: {// 宠物
            icon1 = msg.getInt();
            break;
         }
         default: {
            icon1 = msg.getInt();
            icon2 = msg.getInt();
            icon3 = msg.getInt();
            break;
         }
      }
      int groudID = -1;
      boolean isMain = false;
      if(type == 5) {// 佣兵
         groudID = msg.getShort();
         isMain = msg.getBoolean();
      }
      int status = msg.getInt();
      int keep_atk_time = msg.getInt();
      Skill tempformationSkill = null;
      boolean ishasformation = msg.getBoolean();
      if(ishasformation){
    	  tempformationSkill = Skill.fromByteFormationSkill(msg);
      }
      short tempiconpet1 = msg.getShort();//宠物皮肤
      
      Player myPlayer = GameWorld.myPlayer;
      Player retP = null;
      // A model whose ID is the local player's is matched to an existing object rather than a new
      // Monster, so battle stats update the world actor in place.
      if(myPlayer != null && myPlayer.getId() == id) {
         if(type == 4) {
            myPlayer = (Player)myPlayer.getPet();
            if(myPlayer == null) {
               retP = null;
            }
            else {
               myPlayer.position = position;
               myPlayer.bStatus = bStatus;
               myPlayer.hp = hp;
               myPlayer.mp = mp;
               retP = myPlayer; 
            }
         }
         else if(type == 5) {
            Mercenary merPlayer = myPlayer.getMercenaryById(groudID);  
            if(merPlayer == null) {
               retP = null;
            }
            else {
               if(isMain == false) {
                  merPlayer = (Mercenary) merPlayer.getPet();
                  if(merPlayer == null) {
                     // Returns here before the remaining fields are used, which is safe only
                     // because all of this model's bytes were already read above.
                     return null;
                  }
               }
               // Mercenaries fight as clones that keep a link to the world mercenary, so battle HP
               // changes do not touch the world copy directly.
               Mercenary addMerPlayer = merPlayer.getClone();
               addMerPlayer.worldMer = merPlayer;
               addMerPlayer.position = position;
               addMerPlayer.bStatus = bStatus;
               addMerPlayer.hp = hp;
               addMerPlayer.mp = mp;
               retP = addMerPlayer;
            }
         }
         else {
            myPlayer.position = position;
            myPlayer.bStatus = bStatus;
            myPlayer.hp = hp;
            myPlayer.mp = mp;
            retP = myPlayer;
         }
      }
      else {
         Monster p = new Monster();
         p.setType(type);
         p.setId(id);
         p.setName(name);
         
         p.position = position;
         p.hp = hp;
         p.hpMax = hpMax;
         p.mp = mp;
         p.mpMax = mpMax;
         p.bStatus = bStatus;
         p.setIcon1(icon1);
         p.setIcon2(icon2);
         p.setIcon3(icon3);
         p.bornStatus = status;
         p.keepout_atk_time = keep_atk_time;
         p.formationSkill = tempformationSkill;
         
         p.setIconpet1(tempiconpet1);
         retP = p;
      }
      return retP;
   }
   
   /**
    * 异地战斗通知包
    */
   public static final void processRemoteBattleNotify(Message msg) {
      msg.getInt();
      byte type = msg.getByte();
      byte result = msg.getByte();
      byte round = msg.getByte();
      int planTime = msg.getInt();
      int waitStatus = msg.getInt();
      int nextBattleGroupID = msg.getInt();
      // Positions index this array directly, so every position sent must be in 0 to 33.
      Player[] playerList = new Player[34];
      byte num = msg.getByte();
      for(int i = 0; i < num; i++) {
         Player p = parseBattleModel(msg);           
         if(p != null) {
            // A null model is skipped, leaving that slot empty; its bytes have already been
            // consumed by parseBattleModel.
            playerList[p.position] = p;
         }
      }
      Battle battle = Battle.createRemoteBattle(0L, playerList, null);
      battle.setType(type);
      battle.setBattleResult(result);
      battle.round = round;
      // The round deadline is local time plus the server's remaining milliseconds.
      battle.roundEndTime = System.currentTimeMillis() + planTime;
      battle.waitStatus = waitStatus;
      battle.nextBattleGroupID = nextBattleGroupID;
      battle.setRemoteWaiting(false);
      GameCanvas.battle = battle;
      GameWorld.changeStage(30);
   }
   
   private static final void processBattleUpdate(Message msg) {
      byte result = msg.getByte();
      Battle battle = GameCanvas.battle;
      if(battle != null) {
         BattleAniEngine battleAni = GameCanvas.battleAni;
         if(battleAni != null) {
            // Clearing tag 64 happens before any result check, so even an error reply releases the
            // animation engine.
            battleAni.setTag(64, false);
            if(result < 0) {
               UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
            }
            else {
               // A result of 0 with a round state other than 4 is only a wait-status update and
               // carries no further fields.
               if(result == 0) {
                  byte roundState = msg.getByte();
                  if(roundState != 4) {
                     int waitStatus = msg.getInt();
                     battle.waitStatus = waitStatus;    
                     return;
                  }
               }
               byte battleResult = msg.getByte();
               byte round = msg.getByte();
               int planTime = msg.getInt();
               int waitStatus = msg.getInt();
               battle.setBattleResult(battleResult);
               battle.round = round;
               battle.roundEndTime = System.currentTimeMillis() + planTime;
               battle.waitStatus = waitStatus;
               battle.setRemoteWaiting(false); 
               
               byte num = msg.getByte();
               int i = 0;               
               for(i = 0; i < num; i++) {
                  byte pos = msg.getByte();
                  int hp = msg.getInt();
                  int mp = msg.getInt();
                  int bstatus = msg.getInt();
                  int intvalue1 = msg.getInt();
                  int keepout_atk_time = msg.getInt();
                  
                  Player p = battle.getPlayerByPos(pos);
                  if(p != null) {
                     p.hp = hp;
                     p.mp = mp;
                     p.bStatus = bstatus;
                     p.setBattleIntValue(intvalue1);
                     p.keepout_atk_time = keepout_atk_time;
                  }
               }
               
               byte controlNum = msg.getByte();               
               for(i = 0; i < controlNum; i++) {
                  byte[] ctrB = msg.getBytes();
                  Control c = Control.fromBytes(ctrB);
                  battle.addAniControl(c);
               }
               
               // Animations are built after all controls are queued, and mercenary HP and MP are
               // copied back only when the battle has ended.
               battleAni.makeBattleAni();
               if(battleResult != 0) {
                  battleAni.updateMercenaryHpMP();
                  boolean isHaveReward = msg.getBoolean();
                  if(isHaveReward) {
                     byte rewardType = msg.getByte();
                     // Reward type 4 carries only the PK win and loss counts; every other type
                     // carries the normal reward and mission NPC status.
                     if(rewardType == 4) {
                        int win = msg.getInt();
                        int lost = msg.getInt();
                        Player player = GameWorld.myPlayer;
                        if(player != null) {
                           player.Pkwincount = win;
                           player.Pklosecount = lost;
                        }
                     }
                     else {
                        parseBattleNormalReward(msg);
                        processMissionNPCStatus(msg);
                     }
                  }           

                  // A false flag means the server no longer holds a buff, so the local power is
                  // reset to -1; the country buff works the same way with 0.
                  boolean isHaveBuffState = msg.getBoolean();
                  if(isHaveBuffState == false) {
                     Player player = GameWorld.myPlayer;
                     if(player != null) {
                        player.power = -1;
                     }
                  }  
                  
                  boolean isCountryBuffState = msg.getBoolean();
                  if(isCountryBuffState == false) {
                     Player player = GameWorld.myPlayer;
                     if(player != null) {
                        player.countrypowerValue = 0;
                     }
                  }
                  processMyMercenaryCheck(msg);  
                  GameWorld.handleMyPlayerDurability(false, true);
                  UIHandler.updateWorldIconPoint();
                  UIHandler.updateWorldPlayerInfoUI();
               }
            }
         }
      }  
   }
   
   
   private static final void processReqAskMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         ChatMsg.addChatSystemMsg(msg.getString(), true);
      }
   }
   
   private static final void processJoinTeamMsg(Message msg) {
      int memberID = msg.getInt();
      int leaderID = msg.getInt();
      Model leader = GameWorld.getModel(leaderID);
      if(leader != null) {
         Model member = GameWorld.getModel(memberID);
         // The join message is shown only when the leader accepts the member and the local player
         // is in the same team.
         boolean isSuccess = leader.addMember(member);        
         if(isSuccess && Model.isSameTeam(GameWorld.myPlayer, leader)) {
            int myPlayerID = GameWorld.getPlayerID();
            UIHandler.updateWorldIconPoint();
            String memberName;
            if(member != null) {
               if(memberID == myPlayerID) {
                  memberName = GameText.getText(214);
               }
               else {
                  memberName = PowerString.makeColorString(member.getName(), 0x00ff00);
               }
            }
            else {
               // When a model is not loaded locally, a generic member or leader label stands in
               // for its name.
               memberName = "队员";
            }
            
            ChatMsg.addChatSystemMsg(Utilities.manageString("%U已经加入%U的队伍", new String[] {
                  memberName,
                  (leader != null) ? ((leaderID == myPlayerID) ? GameText.getText(214) : PowerString.makeColorString(leader.getName(), 0x00ff00)) : "队长"}), true);
         }
      }
   }
   
   private static final void processLeaveTeamMsg(Message msg) {
      int leaderID = msg.getInt();
      int memberID = msg.getInt();
      byte posX = msg.getByte();
      byte posY = msg.getByte();
      Model leader = GameWorld.getModel(leaderID);
      Model member = GameWorld.getModel(memberID);
      // Team membership is checked before the member is removed, so the local player still sees
      // the message when they themselves leave.
      boolean isSameTeam = Model.isSameTeam(GameWorld.myPlayer, leader);
      if(leader != null) {
         leader.removeMember(memberID);         
      }
      if(member != null) {
         member.setPosition(posX, posY);
      }
      if(isSameTeam) {
         int myPlayerID = GameWorld.getPlayerID();
         UIHandler.updateWorldIconPoint();
         String memberName;
         if(member != null) {
            if(memberID == myPlayerID) {
               memberName = GameText.getText(214);
            }
            else {
               memberName = PowerString.makeColorString(member.getName(), 0x00ff00);
            }
         }
         else {
            memberName = "队员";
         }
         
         ChatMsg.addChatSystemMsg(Utilities.manageString("%U已经离开%U的队伍", new String[] {
               memberName,
               (leader != null) ? ((leaderID == myPlayerID) ? GameText.getText(214) : PowerString.makeColorString(leader.getName(), 0x00ff00)) : "队长"}), true);
      }
      
   }
   
   private static final void processSelfLeaveTeamMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {      
         UIHandler.alertMessage(msg.getString());
      }
      else {
         setMsgTag(13507, msg);
      }
   }
   
   private static final void processChangeLeaderMsg(Message msg) {
      int oldLeaderID = msg.getInt();
      // The old team is dismissed first so the new team data builds on an empty team.
      GameWorld.dismissTeam(oldLeaderID);
      processDataTeamMsg(msg);
   }
   
   private static final void processDismissTeamMsg(Message msg) {
      int leaderID = msg.getInt();
      GameWorld.dismissTeam(leaderID);
   }
   
   private static final void processTeamSetMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
      }
      else {
         setMsgTag(13506, msg);
      }
   }
   
   private static final void processWorldDataMsg(Message msg) {
      byte result = msg.getByte();
      if(result < 0) {
         ChatMsg.addChatSystemMsg(msg.getString());
      }
      else {
         if(result == 0) {
            // Only result 0 carries the data block flags; any non-negative result still sets the
            // message tag.
            processDataBlockFlagMsg(msg);
         }
         setMsgTag(msg.getType(), msg);
      }
   }
   
   
   private static final void processJumpMapMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         ChatMsg.addChatSystemMsg(msg.getString());
         Player player = GameWorld.myPlayer;
         if(player != null) {
            // A failed jump cancels any queued auto-move so the player does not keep walking
            // toward the rejected target.
            player.clearAutoMoveList();
         }
      }
      else {
         processDataBlockFlagMsg(msg);   
         setMsgTag(msg.getType(), msg);
      }
   }
   
   private static final void processJumpCityMsg(Message msg) {
      byte result = msg.getByte();
      if(result != 0) {
         UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
      }
      else {
         processDataBlockFlagMsg(msg);
         setMsgTag(msg.getType(), msg);
      }
   }
   
   public static void processDataBlockFlagMsg(Message msg) {
      Player player = GameWorld.myPlayer;
      if(player != null) {
         int newMapID = msg.getInt();
         int orgMapID = newMapID;
         // Mirror maps carry an extra short with the underlying map ID; for other maps the
         // original ID equals the new ID.
         if(Define.isAllocateMirrorMap(newMapID)) {
            orgMapID = msg.getShort();
         }
         GameWorld.orgMapID = (short)orgMapID;
         byte newGx = msg.getByte();
         byte newGy = msg.getByte();
         player.setPosition(newGx, newGy);
         int blockFlag = msg.getInt();
         // Bit 2 both selects the player-detail block and marks that a battle check is needed
         // after the map loads, which is why stage 16 rather than 15 is chosen below.
         boolean isCheckBattle = ((blockFlag & 2) != 0) ? true : false;
         // 按位依次解析各数据块
         for(int i = 0 ;i < 32; i++) {
            int blockID = blockFlag & (1 << i);
            if(blockID != 0) {
               switch(blockID) {
                  case 2: { // 玩家重要属性
                     processDataPlayerDetail(msg, player);
                     break;
                  }
                  case 4: { // 玩家任务星标列表
                     player.missionStatus = msg.getBytes();
                     break;
                  }
                  case 8: {// 玩家任务数据
                     processDataPlayerMission(msg, player);
                     
                     break;
                  }
                  case 16: { // 玩家物品
                     Vector itemList = processDataPlayerItemMsg(msg);
                     PlayerBag bag = player.bag;
                     if(bag == null) {
                        bag = new PlayerBag(player);
                        player.setBag(bag);
                     }
                     else {
                        bag.clearEquipAndBagItem();
                     }
                     bag.initBagItem(itemList);
                     GameWorld.updateMyMoveSpeed();
                     break;
                  }
                  case 32: { // 玩家技能
                     Vector skillList = processDataPlayerSkillMsg(msg, true);
                     player.skillList = skillList;
                     break;
                  }
                  case 64: { // 地图所有玩家
                     // The world is cleared only when the map actually changes, so a refresh of
                     // the same map keeps existing models until the list below replaces them.
                     if(GameWorld.getCurMapID() != newMapID) {
                        GameWorld.allClear();
                     }
                     short size = msg.getShort();
                     Model[] modelList = new Model[size];
                     for(int n = 0; n < size; n++) {
                        modelList[n] = processDataPlayerListBase(msg, new Model((byte)3));
                     }
                     handlePlayerListBase(modelList);
                     // Team membership is cleared before the team block is read, so members from
                     // the previous map never survive into the new team data.
                     player.clearMember();
                     processDataTeamMsg(msg);
                     int myLeaderID = player.getLeaderID();
                     // When the player is in a team, the leader's sprite is refreshed instead of
                     // the player's own; the player's leader refreshes at once, another leader is
                     // queued on the worker.
                     if(myLeaderID > 0) {
                    	 Model myLeader = GameWorld.getModel(myLeaderID);
                    	 if (myLeader != null && myLeader.isTwoPeopleHouse()) {
                    		 if (myLeader.getId() == GameWorld.getPlayerID()) {
                    			 myLeader.refreshWorldSprite();
                    		 } else {
                    			 Worker.addWork(32, myLeader);
                    		 }
                    	 }
                     } else if (player.isTwoPeopleHouse()) {
                    	 player.refreshWorldSprite();
                     }
                     break;
                  }
                  case 1024: {
                     byte[] npcData = msg.getBytes();
                     if(npcData != null) {
                        // A failed inflate leaves npcData null, so parseNPCData always receives
                        // either inflated bytes, an empty array, or null.
                        try {
                           if(npcData.length > 0) {
                              int length = npcData.length;
                              npcData = GZIP.inflate(npcData);
                           }
                        } catch (Exception e) {
                           npcData = null;
                        } 
                     }
                     NPC[] npcList = NPC.parseNPCData(npcData);
                     GameWorld.setNPCList(npcList);
                     GameWorld.hideMonsterNearMyPlayer();//隐藏离玩家太近的怪物
                     FragmentData.doMapSpriteRequest(false, true);
                     break;
                  }
                  case 256:
                  case 512: { // 地图基础信息
                     // Arguments are evaluated left to right, so the map bytes are read before the
                     // two strings; the weather byte follows them in the stream.
                     GameMap newMap = parseMapData(msg.getBytes(), msg.getString(), msg.getString(), newMapID);
                     byte weather = msg.getByte();
                     Weather.update(weather);
                     if(newMap != null) {
                        // Images from the outgoing map are copied before it is replaced so shared
                        // tiles need not be reloaded.
                        newMap.copyOldImage(GameWorld.gameMap);
                     }
                     GameWorld.gameMap = newMap;
                     
                     if(isCheckBattle) {
                        GameWorld.changeStage(16);
                     }
                     else {
                        GameWorld.changeStage(15);
                     }
                     break;
                  }
                  case 2048: { // 怪物集合
                     processDataMonsterGroupMsg(msg);
                     break;
                  }    
                  case 4096: {
                     // The AI block is present in the stream only when the monster block reports
                     // success; reading it otherwise would misalign every later block.
                     boolean flag = processDataMonsterMsg(msg);
                     if(flag) {
                        processDataMonsterAIMsg(msg);
                     }
                     break;
                  }
                  case 8192: {
                     processDataMapImageMsg(msg);
                     break;
                  }
                  case 16384: {
                     String countryName = msg.getString();
                     GameMap map = GameWorld.gameMap;
                     if(map != null && countryName != null) {
                        map.name = countryName;
                     }
                     GameWorld.cityDegree = msg.getInt();
                     GameWorld.cityArmy = msg.getInt();
                     break;
                  }
                  case 65536: {
                     GameCanvas.gameNotice = msg.getString();
                     GameCanvas.setWorldShowMsg("游戏公告", GameCanvas.gameNotice);
                     break;
                  }
                  case 32768: {
                     GameWorld.cityMasterId = msg.getInt();
                     String cityName = msg.getString();
                     GameWorld.cityDegree = msg.getInt();
                     GameWorld.cityArmy = msg.getInt();
                     GameWorld.cityScale = msg.getByte();
                     GameWorld.cityLevel = msg.getByte();
                     GameMap map = GameWorld.gameMap;
                     if(map != null && cityName != null) {
                        map.name = cityName;
                     }
                     break;
                  }
                  case 1048576: {// 玩家队形信息刷新
                	  Vector vFormation = Skill.doGetFormation(msg);
                	  boolean isHasformationSkill = msg.getBoolean();
                	  // The pet mirrors the player's formation skill, both set together or both
                	  // cleared together.
                	  MyPet pet = (MyPet) player.getPet();
                	  if(isHasformationSkill){                		  
                		  player.formationSkill = Skill.fromByteFormationSkill(msg);
                		  if (pet != null) {
                			  pet.formationSkill = player.formationSkill;
                		  }
                	  }else{
                		  player.formationSkill = null;
                		  if (pet != null) {
                			  pet.formationSkill = null;
                		  }
                	  }
                      player.formationList = vFormation;
                      break;
                  }
                  case 4194304: {// 玩家变身
                	  boolean isHasData = msg.getBoolean();
                	  if (isHasData) {
                		  PlayerTurnMonster.doChangeTurnMonsterPush(msg);
                	  }
                	  break;
                  }
                  default: {
                     break;
                  }
               }
            }
         }
      }
   }

/**
 * Builds outgoing messages and processes incoming ones for map, monster,
 * player, team, item, skill, city and battle traffic.
 */

    
	
	
	private static final GameMap parseMapData(byte[] datas,String mapName,String jumpMapTip,int _mapID) {

		
		GameText.setTip(jumpMapTip);
		
		GameMap map = null;
    	if(datas == null || datas.length <= 0){
    		map = new GameMap();
    		map.setMapID(_mapID);
    		map.name = mapName;
    		return map;
    	}else{
    		// An empty or missing payload still yields a usable map carrying the id and name, so
    		// callers never get null for "no data".
    		try{
    			// Inflate failures are swallowed and the raw bytes are parsed as-is, so
    			// uncompressed payloads also load.
    			datas = GZIP.inflate(datas);
    		}catch(Exception e){}
        	ByteArrayInputStream bais = new ByteArrayInputStream(datas);
        	DataInputStream dis = new DataInputStream(bais);
        	try{
	            map = GameMap.loadMap(dis);
	            if(map != null){
	            	map.setMapID(_mapID);
	            	map.name = mapName;
	            }
        	}catch(Exception e){
        		map = null;
        	}finally{
        		Tool.safeCloseInputStream(bais);
        		Tool.safeCloseInputStream(dis);
        	}
    	}
    	return map;
	}
	
	private final static void processDataMapImageMsg(Message msg) {
		
		short[] id;
		byte[] data;
		// Count is read unsigned, so 0..255 entries; each entry is a short id followed by a byte
		// block.
		int num = msg.getByte()&0xFF;
		int imageDataCount = 0;
		for(int i = 0; i < num;i++){
			id = new short[1];
			id[0] = msg.getShort();
			data = msg.getBytes();
			if (data != null && data.length>0) {
				imageDataCount += data.length;
				// Ids are stored unsigned, so a wire value of -1 becomes key 65535; empty blocks
				// are skipped but still consumed.
				ResourceHandler.mapImage.put(new Integer(id[0]&0xFFFF), data);
			}
		}
		
		// The hint is shown once per run: the flag is cleared on first display and never set again
		// here.
		if(isShowMapImageTag && imageDataCount >= 28000){
			isShowMapImageTag = false;
			GameCanvas.setWorldShowMsg(null,"跳图加载资源过大，建议在/cffff00'系统'/p->/cffff00'游戏设置'/p->/cffff00'画面设置'/p里将/cffff00<地图资源>/p设置为/cffff00简单/关闭/p，既省流量又流畅！");
		}
	}
	
	public static boolean processDataMonsterMsg(Message msg){
		byte monsterSize = msg.getByte();
		// A signed byte count: values above 127 arrive negative and are treated like zero,
		// returning false.
		if(monsterSize > 0){
			for(int i = 0; i < monsterSize; i++){
				GameWorld.addMonster(Monster.fromBytes(msg));
			}
			return true;
		}
		return false;
	}

	public static void processDataMonsterAIMsg(Message msg) {
		// Skills are read first because each AI entry below resolves its skills against this list.
		byte skillSize = msg.getByte();
		Vector skillList = new Vector();
		for(int i = 0; i < skillSize; i++){
			skillList.addElement(Skill.fromBytes(msg));
		}
		byte monsterAISize = msg.getByte();
		MonsterAI ai;
		Monster monster;
		for(int i = 0; i < monsterAISize; i++){
			ai = MonsterAI.fromBytes(msg, skillList);
			if(ai != null){
				// AI for a monster not already in the world is read and discarded, keeping the
				// stream aligned.
				monster = GameWorld.getMonster(ai.id);
				if(monster != null){
					monster.setAI(ai);
				}
			}
		}
	}
	
	public static void processDataMonsterGroupMsg(Message msg){
		byte size = msg.getByte();
		MonsterGroup group;
		for(int i = 0; i < size; i++){
			group = MonsterGroup.fromBytes(msg);
			if(group != null){
				GameWorld.addMonsterGroup(group);
			}
		}
	}

	public static void processDataPlayerDetail(Message msg,Player player){
		// With a null player the data is parsed into a throwaway object, so the stream is still
		// consumed.
		if(player == null){
			player = new Player();
		}
		// Clearing first makes this a full replace; the read order below (base, pet, mercenaries,
		// mail flag) must match the sender.
		player.clearData();
		Player.fromBytes(msg, player);
		
		MyPet pet = MyPet.fromBytesMyPlayer(msg, player);
		player.setPet(pet);
	    byte size = msg.getByte();
	    for(int i = 0; i < size; i++){
	        player.addMercenary(Mercenary.fromBytesFull(msg));
	    }
	    
	    boolean isNewMailNotice = msg.getBoolean();
	    if(isNewMailNotice){
	    	player.setTabStatus(true,8192);
	    }
			
		player.refreshPlayerAllSprite();
		UIHandler.updateWorldPlayerInfoUI();
		GameWorld.updateMyMoveSpeed();
	}

	private final static void processDataPlayerMission(Message msg,Player player){
		if(player == null)return;
		// Replaces the list wholesale with ten empty slots before adding, so stale missions never
		// survive a refresh.
		player.missionList = new Mission[10];
		byte size = msg.getByte();
		for(int i = 0; i < size; i++){
			Mission mission = Mission.fromBytes(msg.getBytes());
			player.addMission(mission);
		}
	}


	public final static Model processDataPlayerListBase(Message msg,Model model){
		// A null model returns null without reading, so the stream is left unconsumed for this
		// entry.
		if(model == null){
			model = null;
		}else{
			Model.fromBytes(msg,model);
			
			model.setPet(MyPet.fromBytesOtherPlayer(msg,model));
			byte size = msg.getByte();
		    for(int i = 0; i < size; i++){
		        model.addMercenary(Mercenary.fromBytesSimple(msg));
		    }
			model.setRemark(msg.getString());
			model.setEnchantValue(msg.getInt());
			model.setIconpet1(msg.getShort());
		}
		return model;
	}

	/**
	 * Rebuilds the other-player table from scratch; players absent from the new list drop out.
	 */
	private static void handlePlayerListBase(Model[] newModelList) {
		if(newModelList == null)return;
		Hashtable newAllModelHashtable = new Hashtable();
		
		Model model = null; 
		Model oldModel = null;
		GameSprite oldPetSprite = null;
		for(int k = 0; k < newModelList.length;k++){
			model = newModelList[k];
			if(model != null){
				oldModel = GameWorld.getModel(model.getId());
				if(oldModel != null){
		// 原有精灵，直接先装配上
					model.setPlayerSprite(oldModel.getPlayerSprite());
					// A pet sprite is reused only when the icon matches, otherwise a new one must
					// be loaded.
					if(oldModel.getPet() != null && model.getPet() != null){
						oldPetSprite = oldModel.getPet().getPlayerSprite();
						if(oldPetSprite != null && oldModel.getPet().getIcon1() == model.getPet().getIcon1()){
							model.getPet().setPlayerSprite(oldPetSprite);
							model.getPet().setSpriteRotateByDir();
						}
					}
				}
				newAllModelHashtable.put(new Integer(
						model.getId()),
						model);
			}
		}
		// The table is swapped in before queueing work so workers look up the new models.
		GameWorld.otherModels = newAllModelHashtable;
		
		// Second pass queues sprite loading only for models that could not inherit one.
		for(int k = 0; k < newModelList.length;k++){
			model = newModelList[k];
			if(model != null){
				if(model.getPet() != null && model.getPet().getPlayerSprite() == null){
					Worker.addWork(64, model);
				}
				if(model.getPlayerSprite() == null){
					Worker.addWork(32, model);
				}
			}
		}
	}

	private final static void processDataTeamMsg(Message msg){
		short teamSize = msg.getShort();
		Model leader, member;
		byte memberNum;
		int m;
		
		int myPlayerID = GameWorld.getPlayerID(), leaderID, memberID;
		//检查是否在队伍中,在的话要刷新状态栏UI,否则不刷新.
		boolean isUpdateUI = false;
		
		for(int n = 0; n < teamSize; n++){			
			leaderID = msg.getInt();
			leader = GameWorld.getModel(leaderID);
			memberNum = msg.getByte();
			for(m = 0; m < memberNum; m++){
				memberID = msg.getInt();
				member = GameWorld.getModel(memberID);
				// Members of an unknown leader are still read, to keep the stream aligned, but are
				// dropped.
				if(leader != null){
					leader.addMember(member);
					//判断条件是 当队长的ID等于我的ID,或者队员的ID 等于我的ID时候才刷新.
					if(leaderID == myPlayerID || memberID == myPlayerID)
						isUpdateUI = true;
				}
			}
		}
		
		if(isUpdateUI)
			UIHandler.updateWorldIconPoint();
		
	}

    public static Vector processDataPlayerItemMsg(Message msg){
        short size = msg.getShort();
        Vector itemList = new Vector();
        for(int i = 0; i < size; i++){
            Item item = Item.fromBytes(msg);
            itemList.addElement(item);
        }
        return itemList;
    }

    public static Vector processDataPlayerSkillMsg(Message msg, boolean isPlayer){
        short size = msg.getShort();
        Vector skillList = new Vector();
        for(int i = 0; i < size; i++){
            Skill skill = Skill.fromBytes(msg);
            if(isPlayer){
            	skill.addLevel = msg.getByte();
            }
            skillList.addElement(skill);
        }
        return skillList;
    }
	
	private final static void processDelPlayerMsg(Message msg){
		
		byte result = msg.getByte();
		if(result != 0){
			UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
		} else{
			//取出deleteTime从msg中 上层.
			
			short deleteTime = msg.getShort();
			Message recieveMsg= new Message(msg.getType());
			recieveMsg.putShort(deleteTime);
			recieveMsg.reset();
			
			setMsgTag(10003, recieveMsg);
		}
		
	}
	
	private final static void processCancelDelPlayerMsg(Message msg){
		
		byte result = msg.getByte();
		if(result != 0){
			UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
		}else{
			setMsgTag(10004, msg);
		}
	}

	private static ListPlayer getMessagePlayer(Message msg){
		ListPlayer listPlayer = new ListPlayer();
		listPlayer.setId(msg.getInt());
		listPlayer.setName(msg.getString());
		listPlayer.setSex(msg.getByte());
		listPlayer.setRace(msg.getByte());
		listPlayer.setJob(msg.getByte());
		listPlayer.setLevel(msg.getByte());
		listPlayer.setVipLevel2(msg.getByte());
		listPlayer.setMapName(msg.getString());
		listPlayer.setIcon1(msg.getInt());
		listPlayer.setIcon2(msg.getInt());
		listPlayer.setIcon3(msg.getInt());		
		listPlayer.setStatus(msg.getInt());
		
		//检查删除角色的时间设置
		if(listPlayer.isStatusBit(4)){
			// The short is minutes; e.g. 30 gives now + 1,800,000 ms.
			listPlayer.setTimes(System.currentTimeMillis() + msg.getShort() * 60000);
		}
		
		//检查是否有离线任务完成通知
		if(listPlayer.isStatusBit(512)){
			// The extra fields are present only when the flag reads false; when true nothing more
			// follows.
			boolean isOffLineMissionFinish = msg.getBoolean();
			if(!isOffLineMissionFinish){
				listPlayer.setTabStatus(true,512);
				// Same minutes-to-milliseconds conversion as above, overwriting any deletion time
				// already set.
				listPlayer.setTimes(System.currentTimeMillis() + msg.getShort() * 60000);
				listPlayer.setInfo(msg.getString());
			}
		}
		
		if(listPlayer.isStatusBit(1024)){
			listPlayer.setVipLevel((byte)1);
		}
		if(listPlayer.isStatusBit(524288)){
			listPlayer.setSuperQqLevel((byte)1);
		}
		return listPlayer;
	}

	// 手游客戶端請求
	public static Message createSystemHeartMsg(){
		Message msg = new Message(16001);
		msg.putShort((short)GameWorld.getCurMapID());
		return msg;
	}
	
	public static Message createCheckEditionMsg(byte flag){
		Message msg = new Message(5000);
		//	服务器版本号
		msg.putShort((short)1000);
		//	客户端版本号
		msg.putInt(340300);
		msg.putShort(GameWorld.CP_ID);
		// 定义为空
		msg.putByte((byte)0);
		//	手机类型
		msg.putString(GameWorld.handset);
		msg.putByte(flag);
		byte type = 2;
		msg.putByte(type);
    	return msg;
	}
	
	//@desc 省网cmcc的账号登陆
	public static Message createCmccLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	}
	
	//@desc 新cmcc登陆	
	public static Message createNewCmccLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	}
	
	//@desc 摩格账号登陆	
	public static Message createMoGeLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	}
	
	// 趣迅找登录
	public static Message createQxzLoginMsg(){
		Message msg = new Message(5002);
		return msg;
	} 
	
	// OPPO 登录
	public static Message createOPPOLoginMsg() {
		Message msg = new Message(5002);
		return msg;
	}
	
	public static Message createUserLoginMsg(String username, String password){
		Message msg = new Message(5002);
		String _username = username;
		String _password = password;
		msg.putString(_username);
		msg.putString(_password);
		msg.putString(GameWorld.handset);
		// Empty string and the two trailing bytes fill fixed slots the server reads after the
		// handset.
		msg.putString("");
		msg.putByte((byte)0);
		msg.putByte((byte)1);
		return msg;
	}
	
	/**
	 * <p>Description: 登陆后，点击区服务器地址，选线路</p>
	 */
	public static Message createAreaLineListMsg() {
		Message msg = new Message(5007);
		return msg;
	}
	
	/**
	 * <p>Description:点击线路ID，跳转游戏角色列表选择 </p>
	 */
	public static Message createGameLineMsg(long lineID) {
		Message msg = new Message(5006);
		msg.putLong(lineID);
		return msg;
	}
	
	public static Message createFirstGameServerMsg(){
		

		Message msg = new Message(1);
		msg.putLong(GameWorld.ukey);
		msg.putInt(GameWorld.sessionID);
		msg.putByte((byte)0);
		msg.putInt(340300);
		byte type = 2;
		msg.putByte(type);
		return msg;
	}
	
	public static Message createPLayerListMsg(){
		Message msg = new Message(10001);
		return msg;
	}
	
	public static Message createAddPlayerMsg(ListPlayer listPlayer){
		if(listPlayer == null)
			return null;
		byte sex = listPlayer.getSex();
		byte race = listPlayer.getRace();
		byte job = listPlayer.getJob();
		int icon1 = listPlayer.getIcon1();
		int icon2 = listPlayer.getIcon2();
		int icon3 = listPlayer.getIcon3();
		String name = listPlayer.getName();
		Message msg = new Message(10002);
		msg.putByte(sex);
		msg.putByte(race);
		msg.putByte(job);
		msg.putInt(icon1);
		msg.putInt(icon2);
		msg.putInt(icon3);
		msg.putString(name);
		return msg;
	}
	
	public static Message createDelPlayerMsg(int playerID){
		Message msg = new Message(10003);
		msg.putInt(playerID);
		return msg;
	}
	
	public static Message createCancelDelPlayerMsg(int playerID){
		Message msg = new Message(10004);
		msg.putInt(playerID);
		return msg;
	}
	
	/**
	 * <p>Description:发送特殊代码到服务器</p>
	 * @param code
	 * @return Message
	 */
	public static Message createSpecialCodeMsg(String code){
		Message msg = new Message(16006);
		msg.putString(code);
		return msg;
	}
	
	
	public static Message createPlayerEnterMsg(int playerID, String strImg){
		// 玩家进入
		
		int loginSetting = GameStore.getLoginSetting();
		GameCanvas.qqPayInfo = null;
		
		Message msg = new Message(2);
		msg.putInt(playerID);
		msg.putInt(5308478);		
		msg.putInt(loginSetting);
		msg.putString("");
		byte type = 2;
		msg.putByte(type);
		msg.putString(strImg);
		
		String strphone="";
        // This value is overwritten on the next line; only the phone value is sent, in the first
        // of the two slots.
        String strcode = com.belteria.common.Tool.getgetDeviceId();
        strcode=com.belteria.common.Tool.getPhone();
        msg.putString(strcode);
        msg.putString(strphone);
		return msg;
	}
	
	public static Message createPlayerLoginOutMsg(byte loginOutType){
		// 玩家退出
		Message msg = new Message(3);
		msg.putByte(loginOutType);
		return msg;
	}
	
	public static Message createUserRegisterMsg(String username, String password, String phoneNumber, String realname, String idcard, int invite){
		// 发送注册用户请求
		Message msg = new Message(5001);
		msg.putString(username);
		msg.putString(password);
		msg.putString(phoneNumber);
		msg.putString(GameWorld.strImgCreate);
		msg.putString("");
		msg.putString(realname);
		msg.putString(idcard);
		//推荐人ID
		msg.putInt(invite);
		return msg;
	}

	

	public static Message createMoveMessage(byte gx, byte gy){
		// 发送玩家移动请求
		Message msg = new Message(10504);
		msg.putByte(gx);
		msg.putByte(gy);
		return msg;
	}

	public static Message createOtherMoveMessage(){
		// 移动取消
		Message msg = new Message(10505);
		return msg;
	}

	// 世界数据处理
	public static Message createWorldDataReflashMsg(){
		// A base set of data flags; the 0x400 bit is added only while no NPC list is loaded yet.
		int blockFlag = 5243006;
		if(GameWorld.getNPCList() == null){
			blockFlag |= 0x400;
		}
		return createWorldDataMessage(blockFlag, true);
	}
	
	public static Message createWorldDataMessage(int dataFlag, boolean isCheckBattle){
//		  对应字段：当前地图，是否判断战斗，系统需要的标记 ,需要阻塞卸载的地图 需要阻塞卸载的怪物组 
//		  数量： s,b,i , b, b
		Message msg = new Message(10503);
		int curMapID = GameWorld.getCurMapID();
		msg.putShort((short)curMapID);
		msg.putBoolean(isCheckBattle);
		msg.putInt(dataFlag);
		short[] imgList = null;
		// Image ids are requested only when bit 0x2000 is set; otherwise a zero count is written.
		if((dataFlag & 0x2000) != 0)
		{
			imgList = ResourceHandler.getRequireMapImageAndPlList();
		}
		if(imgList == null)
		{
			msg.putByte((byte)0);
		}
		else
		{
			// The count is written as one byte, so the list must stay under 256 entries to be read
			// back correctly.
			msg.putByte((byte)imgList.length);
			for(int i = 0; i < imgList.length;i++)
			{
				msg.putShort(imgList[i]);
			}
		}
		// Trailing zero count for the second block list named in the field layout above.
		msg.putByte((byte)0);
		return msg;
	}
	
	// 玩家重生设置
	public static Message createSetRebornMapMsg(int mapID){
		Message msg = new Message(10517);
		msg.putShort((short)mapID);
		return msg;
	}
	
	private static final void processSetRebornMapMsg(Message msg){
		byte result = msg.getByte();
		// Only negative results are reported; zero and positive pass silently.
		if(result < 0){
			UIHandler.errorMessage(msg.getString());
		}
	}

	// 目标地图
	public static Message createJumpMapMessage(int mapID, byte gx, byte gy, int blockFlag){
		Message msg = new Message(10506);
		msg.putShort((short)mapID);
		msg.putByte(gx);
		msg.putByte(gy);
		msg.putInt(blockFlag);
		return msg;
	}
	
	public static Message createJumpCityMessage(int targetID, int blockFlag){
		Message msg = new Message(10510);
		msg.putInt(targetID);
		msg.putInt(blockFlag);
		return msg;
	}
	
	public static Message createBrowseCityInfoMsg(int targetID){
		Message msg = new Message(10511);
		msg.putInt(targetID);
		return msg;
	}
	
	
	private static final void processBrowseCityInfoMsg(Message msg){
		byte result = msg.getByte();
		// 显示当前发生的错误
		if(result < 0){
			WorldMessage.addPromptMsg(PowerString.makeColorString(msg.getString(), 0xFF0000));
		}else{
			setMsgTag(msg.getType(), msg);
		}
	}
	
	public static Message createModifyCityNameMsg(int cityMasterId, String name){
		Message msg = new Message(10513);
		msg.putInt(cityMasterId);
		msg.putString(name);
		return msg;
	}
	
	public static Message createModifyCitySignMsg(int cityMasterId, String sign){
		Message msg = new Message(10514);
		msg.putInt(cityMasterId);
		msg.putString(sign);
		return msg;
	}
	
	public static Message createGetCityMoneyMsg(int cityMasterId){
		Message msg = new Message(10512);
		msg.putInt(cityMasterId);
		return msg;
	}
	
	private static final void processCityHandlerMsg(Message msg){
		byte result = msg.getByte();
		if(result < 0){
			UIHandler.errorMessage(msg.getString());
		}else{
			setMsgTag(msg.getType(), msg);
		}
	}	
	
	private final static void processCityCountryReflashMsg(Message msg){
		int cityCountryMapID = msg.getInt();
		if(GameWorld.getCurMapID() == cityCountryMapID)
			worldReflashType = WORLD_REFLASH_BASE;
	}	

	
	private static final void processMapUpdateMsg(Message msg){
		int mapID = msg.getInt();
		// Grid coordinates are sign-extended bytes, so 128..255 arrive negative.
		int gx = (int)msg.getByte();
		int gy = (int)msg.getByte();
		
		
		// On the current map only the position moves; any other map triggers a base world refresh.
		if(GameWorld.getCurMapID() == mapID){
			Player p = GameWorld.myPlayer;
			if(p != null){
				p.setPosition(gx, gy);
			}
		}else{
			worldReflashType = WORLD_REFLASH_BASE;
		}
	}

	// 玩家处理
	public static Message createAttrAddMessage(Vector dataV){
		if(dataV == null){
			return null;
		}else{
		// 添加属性点
		Message msg = new Message(11003);
		// The byte count includes null entries, but nothing is written for them, so a null entry
		// makes the count exceed the data.
		msg.putByte((byte)dataV.size());
		short[] att;
		for(int i = 0; i < dataV.size(); i++){
			att = (short[])dataV.elementAt(i);
			if(att != null){
				// Each entry is an attribute id short and an amount int, read from the first two
				// slots of the array.
				msg.putShort(att[0]);
				msg.putInt(att[1]);
			}
		}
		return msg;
		}
	}
	
	public static Message createPlayerBagMessage(byte waitType,byte type, Item item, short equipPos){
		return createPlayerBagMessage(waitType, type, item, equipPos, false);
	}
	
	public static Message createPlayerBagMessage(byte waitType,byte type, Item item, short equipPos, boolean isIdentifyUpgrade){
		return createPlayerBagMessage(waitType, type, item, equipPos, isIdentifyUpgrade, 1);
	}
	
	public static Message createPlayerBagMessage(byte waitType,byte type, Item item, short equipPos, boolean isIdentifyUpgrade, int num){
		if(item == null)
			return null;
		Message msg = new Message(12001);

		msg.putByte(waitType);
		msg.putByte(type);
		msg.putShort(item.slotPos);
		// The extra field depends on type: 1 writes a byte slot, 4 the item id, 6 or a pet-usable
		// item a short.
		if(type == 1){
			msg.putByte((byte)equipPos);
		}else if(type == 4){
			msg.putInt(item.id);
		}else if(type == 6){
			msg.putShort(equipPos);
		}else if(item.isPetCanUseItem()){  //给宠物用
			msg.putShort(equipPos);
		}
		msg.putBoolean(isIdentifyUpgrade);
		// A quantity is sent only for type 8; other calls default it to 1 but never write it.
		if(type == 8){
			msg.putInt(num);
		}

		return msg;
	}	
	
    public static Message createIdentifyAsk(byte rsIype,short soltPos,int itemId,
    		boolean askResult ,boolean isIdentifyGrade){
		Message msg = new Message(12015);

		msg.putByte(rsIype);
		msg.putShort(soltPos);
		msg.putInt(itemId);
		msg.putBoolean(askResult);
		msg.putBoolean(isIdentifyGrade);
		return msg;
	}
	
	private static final void processIdentifyAsk(Message msg){
		
		byte result = msg.getByte();
		if(result < 0){
			UIHandler.errorMessage(msg.getString());
		}else{
			setMsgTag(msg.getType(),msg);
		}
	}
    
	// ****************************************************
	// **** 战斗接口 ********************************
	// ****************************************************
	public static Message createEnterLocalBattle(){
		Message msg = new Message(12501);
		return msg;
	}
	
	public static Message createEnterRemoteBattle(int groupID){
		Message msg = new Message(12503);
		msg.putShort((short)groupID);
		return msg;
	}
	
	//请求观察某个战斗.
	public static Message createFightSeeInterMsg(int targetID){
		Message msg = new Message(12508);
		msg.putInt(targetID);
		return msg;
	}
	
	public static Message createFightSeeQuitMsg(){
		Message msg = new Message(12509);
		return msg;
	}
	
	
	public static Message createBattlePlan(byte round, byte[] playerPlanData, byte[] petPlanData){
		Message msg = new Message(12505);
		msg.putByte(round);
		msg.putBytes(playerPlanData);
		// A flag precedes the optional pet plan so the server knows whether another block follows.
		if(petPlanData == null){
			msg.putBoolean(false);
		}else {
			msg.putBoolean(true);
			msg.putBytes(petPlanData);
		}
		return msg;
	}
	
	public static Message createBattleUpdate(byte round){
		// 战斗刷新
		Message msg = new Message(12506);
		msg.putByte(round);
		return msg;
	}
	
	// ****************************************************
	// **** 队伍处理接口 ********************************
	// ****************************************************
	public static Message createInviteTeamMsg(byte type, int memberID) {
		// 组队请求
		Message msg = new Message(13501);
		msg.putInt(memberID);
		msg.putByte(type);
		return msg;
	}
	
	public static Message createPKAskMsg(int targetID){
		Message msg = new Message(12507);
		msg.putInt(targetID);
		return msg;
	}
	
	public static Message createSelfLeaveTeamMsg() {
		// 离开队伍
		Message msg = new Message(13507);
		return msg;
	}
	




	/**
	 * Types 2 and 4 carry an int, type 1 a single byte, and any other type sends only the type
	 * byte.
	 */
	public static Message createSetTeamMsg(byte sendType, int data) {
		Message message = new Message(13506);
		message.putByte(sendType);
		switch (sendType) {
		case 1:
			message.putByte((byte) data);
			break;
		case 2:
			message.putInt(data);
			break;
		case 4:
			message.putInt(data);
			break;
		default:
			break;
		}
		return message;
	}

	public static Message createPlayerEvent(int eventID, byte choose) {
		Message message = new Message(10508);
		message.putInt(eventID);
		message.putByte(choose);
		return message;
	}

	public static Message createChangeSettingMessgae(int setting) {
		Message message = new Message(11006);
		message.putInt(setting);
		return message;
	}

	public static Message createBrowseSkillShop(short skillShopID) {
		Message message = new Message(14001);
		message.putShort(skillShopID);
		return message;
	}

	public static Message createDropSkill(int skillID, byte skillType) {
		Message message = new Message(14003);
		message.putInt(skillID);
		message.putByte(skillType);
		return message;
	}

	public static Message createDropSkillOneLevel(int skillID,
			byte skillType) {
		Message message = new Message(14006);
		message.putInt(skillID);
		message.putByte(skillType);
		return message;
	}

	private static final void processDropSkill(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			setMsgTag(message.getType(), message);
		}
	}

	public static Message createAutoSkillMsg(Player player, int skillID,
			boolean isActive) {
		Message message = new Message(14004);

		// Deactivation reuses the same body under message type 14005.
		if (!isActive) {
			message.setType((short) 14005);
		}

		// Skill type 1 is sent only for a non-null player of type 4; in every other case 0 is
		// sent.
		byte skillType = 0;
		if ((player != null) && (player.getType() == 4)) {
			skillType = 1;
		}
		message.putByte(skillType);
		message.putInt(skillID);
		return message;
	}

	private static final void processAutoSkill(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			setMsgTag(message.getType(), message);
		} 
	} 

	public static Message createLearnSkill(short shopID, Skill learnSkill) {
		Message message = null;

		// Returns null when there is no skill, so callers must check before sending.
		if (learnSkill == null) {
			return message;
		}
		boolean isCountryLearn = Define.isCountrySkillShop(shopID);
		message = new Message(14002);
		message.putShort(shopID);
		message.putInt(learnSkill.id);
		message.putByte(learnSkill.level);

		// The country flag comes before the prices, and the three prices are written only when the
		// flag is true, which keeps the body length in step with the flag.
		message.putBoolean(isCountryLearn);
		if (isCountryLearn) {
			message.putInt(learnSkill.money1);
			message.putInt(learnSkill.money2);
			message.putInt(learnSkill.money3);
		} 

		return message;
	} 

	public static Message createGetMissionDataMsg(short npcID) {
		Message message = new Message(14501);
		message.putShort(npcID);

		// Monster group and monster ids are sent with a byte count and narrowed to short, so more
		// than 127 keys give a negative count and ids above the short range wrap.
		short[] groupList = new short[GameWorld.monsterGroupList.size()];
		int k = 0;
		for (Enumeration e = GameWorld.monsterGroupList.keys(); e
				.hasMoreElements();) {
			groupList[k] = ((Integer) e.nextElement()).shortValue();
			k++;
		}
		message.putByte((byte) groupList.length);
		for (int i = 0; i < groupList.length; i++) {
			message.putShort(groupList[i]);
		}
		short[] monsterList = new short[GameWorld.monsterList.size()];
		k = 0;
		for (Enumeration e = GameWorld.monsterList.keys(); e.hasMoreElements();) {
			monsterList[k] = ((Integer) e.nextElement()).shortValue();
			k++;
		}
		message.putByte((byte) monsterList.length);
		for (int i = 0; i < monsterList.length; i++)

		{
			message.putShort(monsterList[i]);
		}
		return message;
	}

	private static final void processGetMissionDataMsg(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			// The reply is rewound so that whoever handles the tag can parse it from the start,
			// including the state byte.
			message.reset();
			setMsgTag(message.getType(), message);
		} 
	}

	public static Message createTastAcceptMsg(short npcID, short missionID) {
		Message message = new Message(14502);
		message.putShort(npcID);
		message.putShort(missionID);
		return message;
	}

	private static final void processTastAcceptMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else { // 成功
			processMissionNPCStatus(message);
			setMsgTag(14502, message);
		} 

	}

	public static Message createTaskDeliverMsg(short npcID,
			short missionID, int selectItemID) {
		Message message = new Message(14503);
		message.putShort(npcID);
		message.putShort(missionID);
		message.putInt(selectItemID);
		return message;
	}

	private static final void processTaskDeliverMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			processMissionNPCStatus(message);
			processMissionReward(GameWorld.myPlayer, Mission.doingMissionID,
					message);
			setMsgTag(14503, message);
		} 

	} 

	private static final void processMissionTeamDeliver(Message message) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}

		short missionId = message.getShort();
		// A negative mission id marks a reply with nothing more to parse, so the method returns
		// before reading the rest.
		if (missionId < 0) {
			return;
		}
		processMissionNPCStatus(message);
		processMissionReward(player, missionId, message);
		Mission mission = player.getMissionById(missionId);
		if (mission != null) {

			// fontLength is the number of characters that fit on one screen line, so the system
			// chat gets at most two lines plus an ellipsis; for example a width of 240 and a font
			// width of 12 give 20 characters per line and a 40-character cut.
			int fontLength = GameCanvas.SCREEN_WIDTH / Utilities.FONT_WIDTH;
			String msgString = Utilities.manageString("【完成任务/c00ff00%U/p】%U",
					new String[] { mission.name, mission.dialogStartFinish });

			// The shortened text goes to the system chat only when it is too long; the full text
			// still goes to the chat log below.
			if (msgString.length() > fontLength * 2) {
				WorldMessage.addSystemChat(msgString.substring(0, fontLength * 2) + "...");
			}
			ChatMsg.addChatMsg(new ChatMsg(6, -1, "",
					msgString, (byte) 0), false);

			// The mission is deleted after the reward is parsed and the notice shown, because both
			// read its name and text.
			player.deleteMission(mission);
		}
		GameWorld.checkNPCRelaMissions(false);
		if (player.isMember()) {
			UIHandler.alertMessage("更多的奖励已发到您的任务邮箱，请及时领取！");
		}

	}

	private static final void processMissionTeamMemberAccept(Message message) {
		Player player = GameWorld.myPlayer;
		if (player == null) {
			return;
		}
		processMissionNPCStatus(message);

		boolean isAcceptDone = message.getBoolean();
		if (isAcceptDone) {
			// missionId is read as a short and widened, so negative values from the wire stay
			// negative and hit the check below.
			int missionId = message.getShort();
			if (missionId < 0) {
				return;
			}
			processMissionReward(player, missionId, message);
		} else {
			// When the accept is not done, the reply carries the full mission as a byte block,
			// which is added to the player.
			byte[] datas = message.getBytes();
			Mission mission = Mission.fromBytes(datas);
			player.addMission(mission);

			int fontLength = GameCanvas.SCREEN_WIDTH / Utilities.FONT_WIDTH;
			String msgString = Utilities.manageString("【接取任务/c00ff00%U/p】%U",
					new String[] { mission.name, mission.desc });

			if (msgString.length() > fontLength * 2) {
				WorldMessage.addSystemChat(msgString.substring(0, fontLength * 2) + "...");
			}
			ChatMsg.addChatMsg(new ChatMsg(6, -1, "",
					msgString, (byte) 0), false);
		}
		GameWorld.checkNPCRelaMissions(false);
	}

	/**
	 * Each NPC status entry is a byte id and a byte sign; unknown NPCs are skipped but their bytes
	 * are still consumed.
	 */
	private static final void processMissionNPCStatus(Message message) {
		byte size = message.getByte();
		byte npcId;
		byte sign;
		for (int i = 0; i < size; i++) {
			npcId = message.getByte();
			sign = message.getByte();
			NPC npc = GameWorld.getNpcByID(npcId, false);
			if (npc != null) {
				npc.setSign(sign);
			} 
		} 
	}

	public static void processUpLevelMsg(Message message, Player player,
			StringBuffer sbLevelup) {
		if (message == null || player == null) {
			return;
		}

		// The field layout is exp, level gain, then legend exp and legend level gain; curExp and
		// expMax pairs are present only when the matching gain is positive.
		int exp = message.getInt();
		// sbLevelup is used here without a null check, so a null buffer throws whenever exp,
		// allExp2 or a level gain is positive, despite the later checks.
		if (exp > 0) {
			player.addValue(0, exp);
			sbLevelup.append(Utilities.manageString("/cFFFF00经验%U/p\n", exp + ""));
		}

		int gainLevel = message.getByte();
		if (gainLevel > 0) {
			sbLevelup.append(Utilities.manageString("/c00FF00恭喜你升了%U级/p",
					gainLevel + ""));
			player.addValue(106, gainLevel);

			int curExp = message.getInt();
			int expMax = message.getInt();
			player.addValue(5001, curExp);
			player.addValue(5002, expMax);

			short gainSP = message.getShort();
			if (gainSP > 0) {
				player.addValue(5, gainSP);
				if (sbLevelup != null) {
					sbLevelup.append(PowerString
							.makeColorString("技能点", 16776960)
							+ gainSP + "\n");
				} 
			} 

			byte gainCP = message.getByte();
			if (gainCP > 0) {
				player.addValue(4, gainCP);
				if (sbLevelup != null) {
					sbLevelup.append(PowerString
							.makeColorString("属性点", 16776960)
							+ gainCP + "\n");
				} 
				player.setTabStatus(true, 16384);

			} 
		} 

		int allExp2 = message.getInt();
		if (allExp2 > 0) {
			player.addValue(119, allExp2);
			sbLevelup.append(Utilities.manageString("/cFFFF00传奇经验%U/p\n",
					allExp2 + ""));
		}

		byte gainlevel2 = message.getByte();
		if (gainlevel2 > 0) {
			sbLevelup.append(Utilities.manageString("/c00FF00恭喜你升了传奇等级%U级/p",
					gainlevel2 + ""));
			player.addValue(118, gainlevel2);

			int curExp = message.getInt();
			int expMax = message.getInt();
			player.addValue(5003, curExp);
			player.addValue(5004, expMax);
		}

		if (gainLevel > 0 || gainlevel2 > 0) {
			GameView.setLevelUPEffect();
			player.resumeHPMP();

			UIHandler.updateWorldPlayerInfoUI();
			UIHandler.updateWorldIconPoint();

			// A type 3 player reaching level 2 may trigger guide 20 instead of the usual world
			// event flag and icon refresh.
			if (player.getType() == 3 && player.get(106) == 2) {
				if (GameWorld.isLoginSetting(65536)
						&& !GameWorld.isLoginSetting(32)) {
					GameWorld.setGuide(20);
				} 
			} else {
				GameCanvas.setWorldEventFlag(1, true);

				if (player.getLevel() == 3 || player.getLevel() == 5) {
					UIHandler
							.updateWorldIconPoint(WorldPanel.gameworldPanelUI);
				} 
			} 

		}
	} 

	public static final String processMissionReward(Player player,
			int missionId, Message message) {
		return processMissionReward(player, missionId, message, true);
	}

	public static final String processMissionReward(Player player,
			int missionId, Message message, boolean isShowMessage) {
		if (player == null) {
			return "";
		}

		// The read order from here on must match the server's layout field for field; skipping any
		// read, even of a value that is not used, shifts every later field.
		boolean isSetMissionState = message.getBoolean();
		if (isSetMissionState) {
			Mission.finishMission(player, (short) missionId);
		}

		PlayerBag bag = player.bag;
		if (bag == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();

		// Costs arrive as positive amounts and are subtracted; a zero or negative cost leaves that
		// money type unchanged.
		short costMoney1 = message.getShort();
		int costMoney2 = message.getInt();
		int costMoney3 = message.getInt();
		if (costMoney1 > 0) {
			player.addValue(11, -costMoney1);
		}
		if (costMoney2 > 0) {
			player.addValue(12, -costMoney2);
		}
		if (costMoney3 > 0) {
			player.addValue(13, -costMoney3);
		}

		int money2 = message.getInt();
		if (money2 > 0) {
			player.addValue(12, money2);
			sb.append(PowerString.makeColorString(
					Model.getMoneyText(12) + money2 + " ",
					16776960));
		}
		int money3 = message.getInt();
		if (money3 > 0) {
			player.addValue(13, money3);
			sb.append(PowerString.makeColorString(
					Model.getMoneyText(13) + money3 + " ",
					16776960));
		}

		processUpLevelMsg(message, player, sb);

		boolean isHavePet = message.getBoolean();
		if (isHavePet) {
			// The pet reward is parsed against GameWorld.myPlayer's pet rather than the player
			// argument, so for another player the pet part still lands on the local player's pet.
			parsePetReward(message, (Player) GameWorld.myPlayer.getPet(), sb);
		}

		byte size = message.getByte();
		for (int i = 0; i < size; i++) {
			// item id, not needed here
			message.getInt();
			int soltPos = Tool.byte2short(message.getByte());
			int removeNum = message.getByte();
			bag.removeBagItemByPos((short) soltPos, removeNum);
		}

		processAddItemMsg(message, 1);
		sb.append(message.getMsgInfo());

		// A city upgrade only schedules a base world refresh when this player is the city master;
		// otherwise the flag is read and dropped.
		boolean isCityUpgrade = message.getBoolean();
		if (isCityUpgrade) {

			if (player.getId() == GameWorld.cityMasterId) {
				worldReflashType = WORLD_REFLASH_BASE;

			} 
		} 

		boolean isCountryReward = message.getBoolean();
		if (isCountryReward) {
			int honor = message.getInt();
			if (honor > 0) {
				sb.append(Utilities.manageString("贡献度%U\n", honor + ""));
			} 

			short cityProsperity = message.getShort();
			if (cityProsperity > 0) {
				sb.append(Utilities.manageString("城市繁荣度%U\n",
						cityProsperity + ""));
			} 

			short cityArmy = message.getShort();
			if (cityArmy > 0) {
				sb.append(Utilities.manageString("城市军力%U\n",
						cityArmy + ""));
			} 

			short countryLand = message.getShort();
			if (countryLand > 0) {
				sb.append(Utilities.manageString("国家土地%U\n",
						countryLand + ""));
			} 

			// Both prosperity shorts are always read, even when countryProsperity is not positive,
			// so the stream stays aligned.
			short countryProsperity = message.getShort();
			short promoteProsperity = message.getShort();
			if (countryProsperity > 0) {
				String strpromote = "";
				if (promoteProsperity > 0) {
					strpromote = PowerString.makeColorString("+"
							+ promoteProsperity, 65280);
				} 
				sb.append(Utilities.manageString("国家繁荣度%U\n",
						countryProsperity + strpromote));

			} 

			short countryPeople = message.getShort();
			if (countryPeople > 0) {
				sb.append(Utilities.manageString("国家民众数%U\n",
						countryPeople + ""));
			} 

			short countryWood = message.getShort();
			if (countryWood > 0) {
				sb.append(Utilities.manageString("国家木材%U\n",
						countryWood + ""));
			} 

			short countryStone = message.getShort();
			if (countryStone > 0) {
				sb.append(Utilities.manageString("国家石材%U\n",
						countryStone + ""));
			} 

			short countryIron = message.getShort();
			if (countryIron > 0) {
				sb.append(Utilities.manageString("国家铁矿%U\n",
						countryIron + ""));
			} 

			short countryArmy = message.getShort();
			if (countryArmy > 0) {
				sb.append(Utilities.manageString("国家军力%U\n",
						countryArmy + ""));
			} 
		} 
		String result = sb.toString();

		if (isShowMessage) {
			WorldMessage.addPointMsg(result, 0);
		}
		UIHandler.updateWorldPlayerInfoUI();

		return result;
	}

	public static Message createTaskAbandonMsg(short missionID) {
		Message message = new Message(14504);
		message.putShort(missionID);
		return message;
	}

	private static final void processTaskAbandonMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			processMissionNPCStatus(message);
			setMsgTag(14504, message);
		} 
	}

	public static Message createBagRefreshMsg() {
		Message message = new Message(12003);
		message.putInt(16);
		return message;
	}

	public static final void processBagRefreshMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			processDataBlockFlagMsg(message);
			setMsgTag(12003, message);
		} 
	}

	public static Message createItemShopListMsg(short shopID) {
		Message message = new Message(12004);
		message.putShort(shopID);
		return message;
	}

	public static final void processItemShopListMsg(Message message) {
		byte state = message.getByte();
		if (state != 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			setMsgTag(12004, message);
		} 
	}

	public static Message createItemShopBuy(short shopID,
			ShopItem shopItem, int count) {
		boolean isCountryBuy = Define.isCountryShop(shopID);

		Message message = new Message(12005);
		message.putShort(shopID);
		message.putInt(shopItem.id);
		// count is narrowed to a byte, so values above 127 wrap.
		message.putByte((byte) count);

		// As with skill learning, the prices follow only when the country flag is set.
		message.putBoolean(isCountryBuy);
		if (isCountryBuy) {
			message.putInt(shopItem.money1);
			message.putInt(shopItem.money2);
			message.putInt(shopItem.money3);
		} 

		return message;
	}

	public static Message createItemShopSell(short shopID, int itemID,
			short slotPos, byte count) {
		Message message = new Message(12006);
		message.putShort(shopID);
		message.putInt(itemID);
		message.putShort(slotPos);
		message.putByte(count);
		return message;
	}

	public static final void processItemShopSell(Message message) {
		byte state = message.getByte();
		if (state < 0) {
			UIHandler.alertMessage(GameText.getText(14),
					message.getString(), true);
		} else {
			// The money returned on a sale sets money type 13 outright rather than adding to it.
			int money3 = message.getInt();
			Player player = GameWorld.myPlayer;
			if (player != null) {
				player.setMoneyByType(13, money3);
				setMsgTag(12006, message);
			} 
		} 
	}

	public static Message createChatMsg(int channel, String str, int targetID) {
		return createChatMsg(channel, str, targetID, 0);
	}

	public static Message createChatMsg(int channel, String str, int targetID,
			int type) {
		Message message = new Message(13509);
		message.putByte((byte) channel);
		message.putString(str);
		message.putByte((byte) type);
		// Only channel 5 carries a target id after the type byte.
		if (channel == 5) {
			message.putInt(targetID);
		} 
		return message;
	}

	private static final void processChatSubmit(Message message) {
		short pos = message.getShort();

		if (GameWorld.myPlayer == null) {
			return;
		}
		PlayerBag bag = GameWorld.myPlayer.bag;
		if (bag == null) {
			return;
		}
		if (bag.isValidBagPos(pos)) {
			Item item = bag.getItem(pos);
			if (item != null) {
				// Only these two item ids use up one item from the given bag slot; chat replies
				// for other items change nothing.
				if ((item.id == 40017)
						|| (item.id == 42016)) {
					bag.removeBagItemByPos(pos, 1);
				} 
			} 
		} 
	}



    private static final void processChatMessageReceive(Message msg) {
        Tool.debug("接收聊天信息");
        // The count is read as an unsigned byte, so one batch holds 0 to 255 chat entries.
        int size = msg.getByte() & 0x0ff;
        ChatMsg chatMsg;
        for (int i = 0; i < size; i++) {
            int playerID = msg.getInt();

            String playerName = msg.getString();
            byte vipLevel = 0;

            short flag = msg.getShort();
            // The VIP level byte is on the wire only when bit 256 or bit 4096 of the flag is set.
            // Reading it unconditionally would shift every later field.
            if(Tool.isBit(256, flag) || Tool.isBit(4096, flag)){
                vipLevel = msg.getByte();
            }
            String message = msg.getString();

            // The fields are read strictly in wire order: id, name, flag, optional VIP level,
            // text, second VIP level, remark. Reordering these reads desynchronises the rest of
            // the batch.
            byte viplevel2 = msg.getByte();
            String remark  = msg.getString();

            int channel = 1;
            // The message type comes from the message itself, so every entry in one batch is
            // routed to the same channel.
            short msgType = msg.getType();
            Tool.debug("接收聊天信息 msgType=" + msgType);
            Model m;
            switch(msgType){
                case 13510:
                    // Under type 13510, flag bit 8192 moves the entry to channel 11 and blanks the
                    // sender name.
                    if(Tool.isBit(8192, flag)) {
                        channel = 11;
                        playerName = "";
                    }else{
                        channel = 1;
                    }
                    break;
                case 13511:
                    channel = 2;
                    // When the sender is a known model, its local name replaces the name sent on
                    // the wire.
                    m = GameWorld.getModel(playerID);
                    if(m != null){
                        playerName = m.getName();
                    }
                    break;
                case 13512:
                    channel = 3;
                    break;
                case 13513:
                    channel = 4;
                    m = GameWorld.getModel(playerID);
                    if(m != null){
                        playerName = m.getName();
                    }
                    break;
                case 13514:
                    channel = 5;
                    // Entries sent by the local player are not registered as temporary talk
                    // partners.
                    if(playerID != GameWorld.getPlayerID()){
                        Model modeltemp = new Model(playerID, playerName);
                        modeltemp.setVipLevel(vipLevel);
                        modeltemp.setVipLevel2(viplevel2);
                        modeltemp.setRemark(remark);
                        ChatMsg.addTempTalkModel(modeltemp);
                        // Setting 32768 on the local player is raised only when flag bit 2 is
                        // clear.
                        if(!Tool.isBit(2, flag)) {
                            GameWorld.setModelSetting(GameWorld.myPlayer, 32768, true);
                        }
                    }
                    break;
                case 13515:
                    channel = 6;
                    break;
                case 13550:
                    channel = 7;
                    break;
                case 13554:
                    channel = 8;
                    break;
            }
            // Any message type not listed in the switch keeps channel 1.
            Tool.debug("flag:" + flag);
            // A message starting with "http" is a voice recording link
            if(message.startsWith("http")){
                int AudioIcon=45;
                String Audiostr=PowerString.makeIconString(1, AudioIcon)+"语音";
                // A voice entry shows an icon plus a fixed label as its text. The link itself is
                // passed separately, and isRecord marks the entry as playable.
                chatMsg = new ChatMsg(channel, playerID, playerName, Audiostr, vipLevel, message);
                chatMsg.isRecord=1;
            }else{
                chatMsg = new ChatMsg(channel, playerID, playerName, message, vipLevel);
            }

            chatMsg.flag = flag;
            chatMsg.VIPLevel2 = viplevel2;
            chatMsg.setRemark(remark);

            // The optional trailing blocks follow in a fixed order: item ids (bit 4), then the
            // lucky money id (bit 32768), then mission ids (bit 8), then the country id (bit 128).
            // Changing this order or skipping a block breaks the parsing of the next entry.
            int id;
            if(Tool.isBit(4, flag)){
                // The list length is a single signed byte read from the stream.
                chatMsg.itemIDList = new short[msg.getByte()];
                for (id = 0; id < chatMsg.itemIDList.length; id++) {
                    // Each item id arrives as one byte and is widened through Tool.byte2short.
                    chatMsg.itemIDList[id] = Tool.byte2short(msg.getByte());
                }
            }

            if(Tool.isBit(32768, flag)){
                chatMsg.luckMoneyID = msg.getLong();
            }
            
            if(Tool.isBit(8, flag)){
                chatMsg.missionIDList = new short[msg.getByte()];
                for (id = 0; id < chatMsg.missionIDList.length; id++) {
                    chatMsg.missionIDList[id] = msg.getShort();
                }
            }

            if(Tool.isBit(128, flag)){
                chatMsg.countryID = msg.getInt();
            }

            // Bit 64 takes precedence over the message type. Notices, and types 13513 and 13514,
            // are also echoed to the world message area and added with the second argument false.
            // All other entries use the one-argument add.
            if(Tool.isBit(64, flag)){
                WorldMessage.addNoticeMsg(chatMsg.getFullText());
                ChatMsg.addChatMsg(chatMsg, false);
            }else if(msgType == 13513 || msgType == 13514){
                WorldMessage.addPromptMsg(chatMsg.getFullText());
                ChatMsg.addChatMsg(chatMsg, false);
            }else{
                ChatMsg.addChatMsg(chatMsg);
            }
        }

    }

    /**
     * This layout differs from local chat. The server name comes first, and the flag comes after
     * the text, second VIP level and remark. The channel is always 8, and no optional trailing
     * blocks are read.
     */
    private static final void processServerChatMessageReceive(Message msg) {
        Tool.debug("接收跨服聊天信息");
        // As in local chat, the count is an unsigned byte, 0 to 255.
        int size = msg.getByte() & 0x0ff;
        ChatMsg chatMsg;
        for (int i = 0; i < size; i++) {
            String serverName = msg.getString();
            int playerID = msg.getInt();

            String playerName = msg.getString();
            String message = msg.getString();

            byte viplevel2 = msg.getByte();
            String remark = msg.getString();

            short flag = msg.getShort();
            byte vipLevel = 0;
            if(Tool.isBit(256, flag) || Tool.isBit(4096, flag)){
                vipLevel = msg.getByte();
            }
            int channel = 8;

            if(message.startsWith("http")){
            	int AudioIcon=45;
                String Audiostr=PowerString.makeIconString(1, AudioIcon)+"语音";
            	chatMsg = new ChatMsg(channel, playerID, playerName, Audiostr, vipLevel, message);
                chatMsg.isRecord=1;
            }else{
                chatMsg = new ChatMsg(channel, playerID, playerName, message, vipLevel);
            }
            chatMsg.flag = flag;
            chatMsg.setRemark(remark);
            chatMsg.serverName = serverName;
            chatMsg.VIPLevel2 = viplevel2;
            ChatMsg.addChatMsg(chatMsg);
        }

    }

    public static final void processPetChangeNotifyMsg(Message msg) {
        int playerID = msg.getInt();
        Model model = GameWorld.getModel(playerID);
        // Updates about the local player's own pet are ignored here. In that case the rest of the
        // payload is left unread.
        if(model != null && model.getId() != GameWorld.getPlayerID()){
            Model pet = MyPet.fromBytesOtherPlayer(msg, model);
            if(pet != null){
                pet.refreshWorldSprite();
            }
            // setPet runs even when parsing returned null, so a null result clears the other
            // player's pet.
            model.setPet(pet);
        }
    }

    public static Message createMailListMsg(int listType, byte pageSize, short pageNum){
        Message msg = new Message(11007);
        msg.putByte((byte)listType);
        msg.putByte(pageSize);
        msg.putShort(pageNum);
        return msg;
    }

    public static final void processMailListMsg(Message msg){
        short result = msg.getShort();
        // The mail list reply starts with a short result. A negative result carries an error text.
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            // The message is rewound so that whoever handles tag 11007 reads it from the start,
            // result included.
            msg.reset();
            setMsgTag(11007, msg);
        }
    }

    public static Message createMailDetailMsg(long id){
        Message msg = new Message(11008);
        msg.putLong(id);
        return msg;
    }

    public static final void processMailDetailMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            // No reset is done here, so the tag handler receives the message positioned just after
            // the result byte.
            setMsgTag(11008, msg);
        }
    }

    public static Message createMailSendByID(Mail mail, int toID) {
        return createMailSendMsg(mail, (byte) 1, toID, null, null);
    }

    public static Message createMailSendByName(Mail mail, String toName) {
        return createMailSendMsg(mail, (byte) 2, -1, toName, null);
    }

    public static Message createMailSendByUID(Mail mail, String toUID) {
        return createMailSendMsg(mail, (byte) 3, -1, null, toUID);
    }

    /**
     * Returns null when mail is null.
     */
    public static Message createMailSendMsg(Mail mail, byte sendType, int toID, String toName, String toUID){
        Message msg = null;
        if(mail == null){
        }else{
            msg = new Message(11009);
            msg.putString(mail.getContent());
            msg.putInt(mail.money1);
            msg.putInt(mail.money2);
            msg.putInt(mail.money3);
            msg.putInt(mail.reqMoney1);
            msg.putInt(mail.reqMoney2);
            msg.putInt(mail.reqMoney3);

            // Only non-null attachment slots are counted and written. The count is a byte and must
            // match the number of item records that follow.
            byte itemCount = 0;
            Item[] attachItem = mail.attachItem;
            if(attachItem != null && attachItem.length > 0){
                for (int i = 0; i < attachItem.length; i++) {
                    if(attachItem[i] != null) itemCount ++;
                }
            }

            msg.putByte(itemCount);
            if(itemCount > 0){
                for(int i = 0; i < attachItem.length; i ++){
                    Item item = attachItem[i];
                    if(item != null){
                        msg.putShort(item.slotPos);
                        msg.putInt(item.id);
                        // The quantity is truncated to one byte on the wire.
                        msg.putByte((byte)item.quantity);
                    }
                }
            }

            // A UID recipient is resolved to a player ID before sending
            if(sendType == 3){
                toID = Define.getIdByAreaID(toUID, GameWorld.getPlayerID());
                sendType = 1;
            }
            // Only types 1 and 2 carry a recipient field. After the UID conversion above, type 3
            // always goes out as type 1.
            msg.putByte(sendType);
            switch(sendType){
                case 1:
                    msg.putInt(toID);
                    break;
                case 2:
                    msg.putString(toName);
                    break;
            }
        }
        return msg;
    }

    public static final void processMailSendMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11009, msg);
        }
    }

    public static final void processMailNotifyMsg(Message msg){
        long mailId = msg.getLong();
        String mailName = msg.getString();

        GameWorld.setModelSetting(GameWorld.myPlayer, 8192, true);

        // The mail id is narrowed to int for the event id. The event expires 60 * 2000 = 120000
        // ms, two minutes, after arrival.
        ObjectData playerEvent = ObjectData.fromPlayerEventBytes((int)mailId, 0, (byte) 100, System.currentTimeMillis() + 60 * 2000, GameText.getText(86), mailName, "", "");
        GameWorld.addPlayerEvent(playerEvent);
    }

    public static Message createMailSendGMMsg(int tabMail, String content){
        Message msg = new Message(11010);
        msg.putByte((byte)tabMail);
        msg.putString(content);
        return msg;
    }

    public static final void processMailSendGMMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11010, msg);
        }
    }

    public static Message createMailAttachMsg(Mail mail, int selectItemID){
        Message msg = null;
        if(mail == null){
        }else{
            msg = new Message(11011);
            msg.putLong(mail.id);
            // The first flag is taken from type bit 64 of the mail. The second flag is always sent
            // as true.
            msg.putBoolean(mail.isTypeBit(64));
            msg.putBoolean(true);
            msg.putInt(selectItemID);
        }
        return msg;
    }

    public static final void processMailAttachMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            Player player = GameWorld.myPlayer;
            if(player != null){
                StringBuffer sb = new StringBuffer();
                // The three money values arrive in type order 11, 12, 13. The attached items
                // follow, read with mode 3. Only then is the tag set, so the tag handler sees the
                // message positioned past both.
                player.setMoneyByType(11, msg.getInt(), sb);
                player.setMoneyByType(12, msg.getInt(), sb);
                player.setMoneyByType(13, msg.getInt(), sb);

                msg.addTempSb(sb.toString());
                processAddItemMsg(msg, 3);
                setMsgTag(11011, msg);
            }
        }
    }

    public static Message createMailBackMsg(long mailID){
        Message msg = new Message(11012);
        msg.putLong(mailID);
        return msg;
    }

    public static final void processMailBackMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11012, msg);
        }
    }

    public static Message createMailDeleteMsg(long mailID){
        Message msg = new Message(11013);
        msg.putLong(mailID);
        return msg;
    }

    public static final void processMailDeleteMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(11013, msg);
        }
    }

    public static Message createPetSeeMsg(short slotPos){
        Message msg = new Message(15502);
        msg.putShort(slotPos);
        return msg;
    }

    public static void processPetSeeMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.alertMessage(GameText.getText(14), msg.getString(), true);
        }else{
            setMsgTag(15502, msg);
        }
    }


    public static Message createMercenaryListMsg(short shopID, byte pageNum, short page){
        Message msg = new Message(15503);
        msg.putShort(shopID);
        msg.putByte(pageNum);
        msg.putShort(page);
        return msg;
    }

    public static final void processMercenaryListMsg(Message msg){
        setMsgTag(15503, msg);
    }

    public static Message createMercenaryInfoMsg(short groupId){
        Message msg = new Message(15504);
        msg.putShort(groupId);
        return msg;
    }

    public static final void processMercenaryInfoMsg(Message msg){
        // This reply's result is an int, unlike the byte results elsewhere. The message is rewound
        // so the tag handler can reread it.
        int result = msg.getInt();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            msg.reset();
            setMsgTag(15504, msg);
        }
    }
    
    public static Message createMercenaryMyInfoMsg(int playerId, short groupId){
        Message msg = new Message(15507);
        msg.putInt(playerId);
        msg.putShort(groupId);
        return msg;
    }

    public static final void processMercenaryMyInfoMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(15507, msg);
        }
    }
    
    public static Message createMercenaryBuyMsg(short shopID, Mercenary mer, boolean isNeed){
        // Price fields are appended only for country soldier shops. The boolean written before
        // them tells the server whether they follow.
        boolean isCountryBuy = Define.isCountrySoldierShop(shopID);
        Message msg = new Message(15505);
        msg.putShort(shopID);

        msg.putShort(mer.groupId);
        msg.putBoolean(isNeed);
        msg.putBoolean(isCountryBuy);
        if(isCountryBuy){
            msg.putInt(mer.money1);
            msg.putInt(mer.money2);
            msg.putInt(mer.money3);
        }
        return msg;
    }

    public static final void processMercenaryNotifyMsg(Message msg){
        int playerId = msg.getInt();

        // Notifications about the local player's own mercenaries are skipped without reading the
        // rest.
        if(playerId != GameWorld.getPlayerID()){
            Model player = GameWorld.getModel(playerId);

            if(player != null){
                int groupId = msg.getInt();
                byte dataType = msg.getByte();
                // Data type 2 adds a mercenary built from the simple data that follows. Any other
                // value removes the mercenary with that group id.
                if(dataType == 2){
                    Mercenary model = new Mercenary();
                    model.groupId = (short)groupId;
                    Mercenary.fromBytesSimpleData(msg, model);
                    model.setPlayerSprite(model.createSprite(false));
                    player.addMercenary(model);
                }else{
                    Model model = player.getMercenaryById(groupId);
                    player.removeMercenary(model);
                }
            }
        }
    }

    public static Message createMercenaryMyListMsg(){
        Message msg = new Message(15506);
        return msg;
    }

    public static final void processMercenaryMyListMsg(Message msg){
        processMyMercenaryCheck(msg);
        setMsgTag(15506, msg);
    }

    public static final void processMyMercenaryCheck(Message msg){
        Player player = GameWorld.myPlayer;
        byte fightNum = msg.getByte();
        // Each record holds a boolean that is skipped, a group id and a name. All three are read
        // even when there is no player, so the stream stays aligned.
        for(int i=0; i<fightNum; i++) {
            msg.getBoolean();
            short groupId  = msg.getShort();
            String mainMerName = msg.getString();
            if(player != null){
                // A message is posted only when the mercenary was actually present and removed.
                Model model = player.getMercenaryById(groupId);
                if(model != null){
                    player.removeMercenary(model);
                    WorldMessage.addSystemChat(Utilities.manageString("您的佣兵<%U>雇佣时间已过！", mainMerName));
                }
            }
        }
    }
    
    public static Message createMercenarySetStatusMsg(short groupId, boolean isNeed, byte status){
        Message msg = new Message(15508);
        msg.putShort(groupId);

        msg.putBoolean(isNeed);
        msg.putByte(status);
        return msg;
    }

    public static final void processMercenarySetStatusMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(15508, msg);
        }
    }

    public static Message createMercenaryDelMsg(short groupId){
        Message msg = new Message(15510);
        msg.putShort(groupId);
    	return msg;
    }

    public static final void processMercenaryDelMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(15510, msg);
        }
    }

    public static final void processPlayerTrunMonsterNotifyMsg(Message msg){
        int tempid = msg.getInt();
        short tempicon = msg.getShort();

        Model model = GameWorld.getModel(tempid);
        if(model != null){
	        model.setIconpet1(tempicon);
	        model.refreshWorldSprite();
        }
    }

    public static Message createPlayerEnchantShopStartMsg(String shopName, Vector itemList){
        if(itemList == null || itemList.size() < 0){
            return null;
        }
        Player player = GameWorld.myPlayer;
        if(player == null){
            return null;
        }
        Message msg = null;
        int needenchantnum=0;
        // Every list element must be a ShopItem, otherwise no message is built. The enchant value
        // needed is the sum of powerValue1 * quantity. For example, items (5, 2) and (3, 1) need
        // 5*2 + 3*1 = 13.
        for(int j = 0; j < itemList.size(); j ++) {
            Item tempitem = (Item)itemList.elementAt(j);
            if(!(tempitem instanceof ShopItem)){
                return null;
            }
            ShopItem shopItem = (ShopItem)tempitem;
            if(shopItem != null ) {
                needenchantnum+=shopItem.powerValue1*shopItem.quantity;
            }
        }
        if(needenchantnum>player.getEnchantValue()){
        	UIHandler.alertMessage("摆摊失败！身上附魔值不够。");
        	return null;
        }
        msg = new Message(11522);
        msg.putString(shopName);
        // The server receives the enchant value that remains after listing, not the amount
        // consumed.
        msg.putInt(player.getEnchantValue()-needenchantnum);

        // The item count is cast to a byte, and the loop runs on that byte value.
        byte size = (byte)itemList.size();
        msg.putByte(size);
        for(int i = 0; i < size; i ++) {
            ShopItem shopItem = (ShopItem)itemList.elementAt(i);

            if(shopItem == null){
                return null;
            }

            msg.putInt(shopItem.id);
            // Each item record is written as id, quantity byte, slot, money1, money3. This order
            // must match the server's reader.
            msg.putByte((byte)shopItem.quantity);
            msg.putShort(shopItem.slotPos);
            msg.putInt(shopItem.money1);
            msg.putInt(shopItem.money3);
        }
        return msg;
    }


    public static Message createPlayerShopStartMsg(String shopName, Vector itemList){
        if(itemList == null || itemList.size() < 0){
            return null;
        }
        
        Message msg = new Message(12007);
        msg.putString(shopName);

        byte size = (byte)itemList.size();
        msg.putByte(size);
        for(int i = 0; i < size; i ++) {
            ShopItem shopItem = (ShopItem)itemList.elementAt(i);

            if(shopItem == null){
                return null;
            }

            msg.putInt(shopItem.id);
            msg.putByte((byte)shopItem.quantity);
            msg.putShort(shopItem.slotPos);
            msg.putInt(shopItem.money1);
            msg.putInt(shopItem.money3);
        }
        return msg;
    }

    public static final void processPlayerEnchantShopStartMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(11522, msg);
        }
    }

    public static Message createPlayerEnchantShopEndMsg(){
        Message msg = new Message(11523);
        return msg;
    }

    public static final void processPlayerEnchantShopEndMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            Player player = GameWorld.myPlayer;
            if(player != null){
                // Money types 11 and 13 are read first, then the sales record, then the enchant
                // value consumed. These reads must stay in this order.
                player.setMoneyByType(11, msg.getInt());
                player.setMoneyByType(13, msg.getInt());

                StringBuffer sb = new StringBuffer();
                String record = showPlayerShopRecordMsg(msg);
                int tempEnchant = msg.getInt();

                if(Tool.isNullText(record)){
                    sb.append("摆摊期间没有卖出物品！");
                }else{
                    sb.append(record);
                }
                // The consumed enchant value is shown only when it is positive.
                if(tempEnchant>0){
                	  sb.append(Utilities.manageString("消耗附魔值: %U", tempEnchant+""));
                }
              

                // Leaving shop mode clears bag item statuses 2 and 0 and drops the local shop list
                // before the summary is shown.
                player.setShopMode(false);
                PlayerBag.clearBagAllItemStatus(player, 2);
                PlayerBag.clearBagAllItemStatus(player, 0);

                GameWorld.shopList = null;
                UIHandler.alertMessage("摆摊结束", sb.toString());

                UIHandler.updateWorldIconPoint();
                setMsgTag(11523, msg);
            }
        }
    }
    
    public static Message createPlayerEnchantShopRecordMsg(){
        Message msg = new Message(11526);
        return msg;
    }

    public static final void processPlayerEnchantShopRecordMsg(Message msg){
        setMsgTag(11526, msg);
    }

    public static final void processPlayerShopStartMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            setMsgTag(12007, msg);
        }
    }

    public static Message createPlayerShopEndMsg(){
        Message msg = new Message(12008);
        return msg;
    }

    public static final void processPlayerShopEndMsg(Message msg){
        byte result = msg.getByte();
        if(result < 0){
            UIHandler.errorMessage(msg.getString());
        }else{
            Player player = GameWorld.myPlayer;
            if(player != null){
                // The layout is the same as the enchant shop end reply, but without the trailing
                // enchant value.
                player.setMoneyByType(11, msg.getInt());
                player.setMoneyByType(13, msg.getInt());
                
                StringBuffer sb = new StringBuffer();
                String record = showPlayerShopRecordMsg(msg);
                if(Tool.isNullText(record)){
                    sb.append("摆摊期间没有卖出物品！");
                }else{
                    sb.append(record);
                }

                player.setShopMode(false);
                PlayerBag.clearBagAllItemStatus(player, 2);
                PlayerBag.clearBagAllItemStatus(player, 0);

                GameWorld.shopList = null;
                UIHandler.alertMessage("摆摊结束", sb.toString());

                UIHandler.updateWorldIconPoint();
                setMsgTag(12008, msg);
            }
        }
    }
    /**
     * The request and the reply share type 11525. The reply is passed unparsed to the tag handler.
     */
    public static final void processPlayerEnchantShopItemListMsg(Message msg){
    	setMsgTag(11525, msg);
    }

	public static Message createPlayerEnchantShopItemListMsg(int playerId) {
		 Message msg = new Message(11525);
	     msg.putInt(playerId);
	     return msg;
	}



	// ==以下区域处理竞拍行为

	// --摊位物品列表
	public static Message createPlayerShopItemListMsg(int id) {
		Message msg = new Message(12010);
		msg.putInt(id);
		return msg;
	}

	public static final void processPlayerShopItemListMsg(Message msg) {
		setMsgTag(12010, msg);
	}

	// --购买物品
	public static Message createPlayerShopBuyMsg(int id, Item item) {
		// A null item yields no message, so callers must check for null before sending.
		if (item == null)
			return null;
		Message msg = new Message(12011);
		msg.putInt(id);
		msg.putShort(item.slotPos);
		// Quantity is narrowed to one byte, so stacks above 127 wrap to negative values on the
		// wire.
		msg.putByte((byte) item.quantity);
		msg.putInt(item.id);
		return msg;
	}

	public static final void processPlayerShopBuyMsg(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0)
			UIHandler.errorMessage(msg.getString());
		else {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				// Type 11 is gold and 13 is copper in every money call in this file; these are
				// absolute balances, not deltas.
				player.setMoneyByType(11, msg.getInt());
				player.setMoneyByType(13, msg.getInt());
				setMsgTag(12011, msg);
			}
		}
	}

	// --购买物品通知
	public static final void processPlayerShopNotifyMsg(Message msg) {
		// 有储物位物品被卖出，发来更新信息
		short itemSlotPos = msg.getShort();
		// 物品id，不使用
		msg.getInt();
		byte itemQuantity = msg.getByte();
		int proceedsGold = msg.getInt();
		int proceedsCouple = msg.getInt();
		boolean hasEnchant = msg.getBoolean();
		// Stays 0 when the server sends no enchant field, so the enchant value is only adjusted
		// when the flag was set.
		int itemEnchantCost = 0;
		if (hasEnchant) {
			itemEnchantCost = msg.getInt();
		}
		Player player = GameWorld.myPlayer;
		if (player != null) {
			PlayerBag bag = player.bag;
			if (bag != null) {
				// The bag and the shop listing are both reduced by the same slot and quantity so
				// the stall view matches the bag after a sale.
				bag.removeBagItemByPos(itemSlotPos, itemQuantity);
				GameWorld
						.removeShopListItem(GameWorld.shopList, itemSlotPos, itemQuantity);
				// Here the proceeds are deltas added to the current balance, unlike the absolute
				// values set after a purchase.
				player.addValue(11, proceedsGold);
				player.addValue(13, proceedsCouple);
				if (hasEnchant) {
					player.setEnchantValue(player.getEnchantValue()
							- itemEnchantCost);
				}
				// The notice is added only when both the player and the bag exist; otherwise the
				// payload is read and dropped.
				WorldMessage.addSystemChat("摊位物品被购买!");
			}
		}
	}

	// 竞拍交易记录
	public static Message createPlayerShopRecordMsg() {
		Message msg = new Message(12012);
		return msg;
	}

	public static final void processPlayerShopRecordMsg(Message msg) {
		setMsgTag(12012, msg);
	}

	public static String showPlayerShopRecordMsg(Message msg) {
		// Each record is name, count, gold, copper, time and buyer in that order; reading out of
		// order corrupts every later record.
		short size = msg.getShort();
		StringBuffer sb = new StringBuffer();
		int tempGold = 0;
		int tempMoney = 0;
		for (int i = 0; i < size; i++) {
			String name = msg.getString();
			byte number = msg.getByte();
			int spendGold = msg.getInt();
			// Sums are ints; a very long history with large prices could exceed int range.
			tempGold += spendGold;
			int spendMoney = msg.getInt();
			tempMoney += spendMoney;
			String timeStr = msg.getString();
			String buyName = msg.getString();
			sb.append(Utilities.manageString("[%U] %U共花费%U买走你的%U\n",
					new String[] {
							"" + timeStr,
							buyName,
							(spendGold > 0 ? PowerString.makeColorString(
									"黄金" + spendGold, 16776960)
									: "")
									+ (spendMoney > 0 ? PowerString
											.makeColorString("铜币"
													+ spendMoney,
													12867346)
											: ""),
							name + " x " + number }));
		}
		// The total line is skipped when nothing was earned, so an empty record returns an empty
		// string.
		if (tempGold > 0 || tempMoney > 0) {
			sb.append(Utilities.manageString("总计:%U",
					(tempGold > 0 ? PowerString.makeColorString(
							"黄金" + tempGold,
							16776960)
							+ " "
							: "")
							+ (tempMoney > 0 ? PowerString.makeColorString(
									"铜币" + tempMoney, 12867346)
									+ " " : "")));
		}
		return sb.toString();
	}

	// 竞拍摊位提示

	public static final void processPlayerShopHasNotifyMsg(Message msg) {
		int playerId = msg.getInt();
		String shopName = msg.getString();
		byte shoptype = msg.getByte();
		Model model = GameWorld.getModel(playerId);
		if (model != null) {
			model.shopName = shopName;
			model.setShoptype(shoptype);
			model.setShopMode(true);
		}
	}

	// ---==------鬼市行为-----==-------

	public static Message createGoodsSellSubmit(Item item, byte num,
			int goldPrice, int couplePrice) {
		if (item == null)
			return null;
		Message msg = new Message(13518);
		msg.putShort(item.slotPos);
		msg.putByte(num);
		msg.putInt(item.id);
		msg.putInt(goldPrice);
		msg.putInt(couplePrice);
		return msg;
	}

	public static final void processGoodsSellSubmit(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.alertMessage(msg.getString());
		} else {
			setMsgTag(13518, msg);
		}
	}

	public static Message createGoodsSellRetrieve(long sellsid) {
		Message msg = new Message(13519);
		msg.putLong(sellsid);
		return msg;
	}

	public static final void processGoodsSellRetrieve(Message msg) {
		// 从拍卖回收
		byte reply = msg.getByte();
		if (reply < 0)
			UIHandler.alertMessage(msg.getString());
		else {
			// The added item is read before the tag is set, so the listener sees the message
			// positioned after the item data.
			processAddItemMsg(msg);
			setMsgTag(13519, msg);
		}
	}

	public static Message createGoodsSellList() {
		Message msg = new Message(13520);
		return msg;
	}

	public static final void processGoodsSellList(Message msg) {
		setMsgTag(13520, msg);
	}

	public static Message createGoodsSellFind(byte moneytype, byte itemType,
			byte level, byte quality, byte sortType, String itemName,
			short pageSize, int pageNumber) {
		Message msg = new Message(13516);
		msg.putByte(moneytype);
		msg.putByte(itemType);
		msg.putByte(level);
		msg.putByte(quality);
		msg.putByte(sortType);
		msg.putString(itemName);
		msg.putShort(pageSize);
		msg.putInt(pageNumber);
		return msg;
	}

	public static final void processGoodsSellFind(Message msg) {
		int reply = msg.getInt();
		if (reply < 0) {
			UIHandler.alertMessage(msg.getString());
		} else {
			// The status int was read only to detect failure; rewinding lets the listener parse
			// the reply from its first field, status included.
			msg.reset();
			setMsgTag(13516, msg);
		}
	}

	public static Message createGoodsSellBuy(long sellsid) {
		Message msg = new Message(13517);
		msg.putLong(sellsid);
		return msg;
	}

	public static final void processGoodsSellBuy(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.alertMessage(msg.getString());
		} else {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				// Read order is fixed by the reply layout: item data first, then gold and copper
				// balances.
				processAddItemMsg(msg);
				player.setMoneyByType(11, msg.getInt());
				player.setMoneyByType(13, msg.getInt());
				setMsgTag(13517, msg);
			}
		}
	}

	// 自动供应
	public static Message createGoodsAutoProvide(Item item, int amount,
			int[] provideprice) {
		if (item == null || provideprice == null)
			return null;
		Message msg = new Message(13527);
		msg.putShort(item.slotPos);
		// The amount is narrowed to a byte the same way; provideprice must hold at least a gold
		// and a copper entry.
		msg.putByte((byte) amount);
		msg.putInt(item.id);
		msg.putInt(provideprice[0]);
		msg.putInt(provideprice[1]);
		return msg;
	}

	public static final void processGoodsAutoProvide(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			// Unlike the shop buy reply, the listener receives the whole payload again from the
			// start, status byte included.
			msg.reset();
			setMsgTag(13527, msg);
		}
	}

	// 手动供应求购
	public static Message createGoodsProvideMsg(long goodid, int provideamount) {
		Message msg = new Message(13526);
		msg.putLong(goodid);
		// The supply amount is truncated to a short.
		msg.putShort((short) provideamount);
		return msg;
	}

	public static final void processGoodsProvideMsg(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			Player player = GameWorld.myPlayer;
			if (player != null) {
				PlayerBag bag = player.bag;
				if (bag != null) {
					// The per-slot quantity bytes are summed into a short for the confirmation
					// text, e.g. slots of 20 and 15 give 35.
					short totalNum = 0;
					byte size = msg.getByte();
					for (int i = 0; i < size; i++) {
						short itemSlotPos = msg.getShort();
						byte itemQuantity = msg.getByte();
						int itemId = msg.getInt();
						// itemId is overwritten from the bag when the slot is found, but it is not
						// used after this point.
						Item item = bag.getItem(itemSlotPos);
						if (item != null) {
							itemId = item.id;
						}
						totalNum += itemQuantity;
						// Slots are removed as they are read; the proceeds fields follow only
						// after the whole slot list.
						bag.removeBagItemByPos(itemSlotPos, itemQuantity);
					}
					int proceedsGold = msg.getInt();
					int proceedsCouple = msg.getInt();
					player.addValue(11, proceedsGold);
					player.addValue(13, proceedsCouple);
					UIHandler
							.alertMessage(Utilities
									.manageString(
											"成功供应物品%U个,获得%U",
											new String[] {
													totalNum + "",
													(proceedsGold > 0 ? Model
															.getMoneyText(11)
															+ proceedsGold
															+ " "
															: "")
															+ (proceedsCouple > 0 ? Model
																	.getMoneyText(13)
																	+ proceedsCouple
																	+ " "
																	: "") }));
					setMsgTag(13526, msg);
				}
			}
		}
	}

	// 请求竞拍列表(收购)
	public static Message createGoodsPurchaseList(byte _type, int _itemid,
			byte _sortObj, byte _sortType, short pageSize, int pageNumber) {
		Message msg = new Message(13525);
		msg.putByte(_type);
		msg.putInt(_itemid);
		msg.putByte(_sortObj);
		msg.putByte(_sortType);
		msg.putShort(pageSize);
		msg.putInt(pageNumber);
		return msg;
	}

	public static final void processGoodsPurchaseList(Message msg) {
		int reply = msg.getInt();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			// The int status is re-read by the listener after the rewind, so the listener must
			// expect it as the first field.
			msg.reset();
			setMsgTag(13525, msg);
		}
	}

	// 请求自己的竞拍列表
	public static Message createGoodsPurchaseMyList() {
		Message msg = new Message(13524);
		return msg;
	}

	public static final void processGoodsPurchaseMyList(Message msg) {
		setMsgTag(13524, msg);
	}

	// 收购物品回收

	public static Message createGoodsPurchaseGet(long entrysid) {
		Message msg = new Message(13523);
		msg.putLong(entrysid);
		return msg;
	}

	public static final void processGoodsPurchaseGet(Message msg) {
		// The count doubles as the status: a negative value means an error string follows instead
		// of item data.
		short number = msg.getShort();
		if (number < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			processAddItemMsg(msg);
			UIHandler
					.alertMessage(Utilities.manageString(
							"成功提取收购到的物品%U个", "" + number));
			setMsgTag(13523, msg);
		}
	}

	// /发布收购

	public static Message createGoodsPurchaseSubmit(int itemid, short quantity,
			int goldprice, int coupleprice) {
		Message msg = new Message(13521);
		msg.putInt(itemid);
		msg.putShort(quantity);
		msg.putInt(goldprice);
		msg.putInt(coupleprice);
		return msg;
	}

	public static final void processGoodsPurchaseSubmit(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13521, msg);
		}
	}

	// 取消 求购
	public static Message createGoodsPurchaseCancel(long entrysid) {
		Message msg = new Message(13522);
		msg.putLong(entrysid);
		return msg;
	}

	public static final void processGoodsPurchaseCancel(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13522, msg);
		}
	}

	// 供应求购类型
	public static Message createGoodsPurchaseTypeList(int selectedType) {
		Message msg = new Message(13528);
		msg.putByte((byte) selectedType);
		return msg;
	}

	public static final void processGoodsPurchaseTypeList(Message msg) {
		setMsgTag(13528, msg);
	}
	
	

	// ----=======以下是关系处理行为=====-----------------//
	// 请求关系列表

	public static Message createRelationList(byte relationtype,
			byte pageSize, short pageNum) {
		Message msg = new Message(13529);
		msg.putByte(relationtype);
		msg.putByte(pageSize);
		msg.putShort(pageNum);
		return msg;
	}
	
	

	public static Message createRelationTutorList() {
		Message msg = new Message(11163);
		return msg;
	}

	public static final void processRelationList(Message msg) {
		setMsgTag(13529, msg);
	}
	
	public static final void processRelationTutorList(Message msg){
		setMsgTag(11163, msg);
	}

	// 增加人

	public static Message createRelationAddById(byte relationtype, int id) {
		// Name and uid are null here since only the id field is written for add type 1.
		return createRelationAdd(relationtype, (byte) 1, id,
				null, null);
	}

	public static Message createRelationAddByName(byte relationtype,
			String name) {
		return createRelationAdd(relationtype, (byte) 2, -1,
				name, null);
	}

	public static Message createRelationAddByUid(byte relationtype, String uid) {
		return createRelationAdd(relationtype, (byte) 3, -1,
				null, uid);
	}

	// addtype: 1 按id，2 按名字，3 按uid
	public static Message createRelationAdd(byte relationtype, byte addtype,
			int id, String name, String memberUid) {
		Message msg = new Message(13530);
		msg.putByte(relationtype);
		msg.putByte(addtype);
		// Only add types 1 to 3 write a body field; any other value sends just the two header
		// bytes.
		switch (addtype) {
		case 1:
			msg.putInt(id);
			break;
		case 2:
			msg.putString(name);
			break;
		case 3:
			msg.putString(memberUid);
			break;
		}
		return msg;
	}

	public static final void processRelationAdd(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13530, msg);
		}
	}

	public static Message createRelationDel(byte relationtype, int id) {
		Message msg = new Message(13531);
		msg.putByte(relationtype);
		msg.putInt(id);
		return msg;
	}

	public static final void processRelationDel(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(13531, msg);
		}
	}

	// 查看信息
	public static Message createPlayerSee(int id) {
		Message msg = new Message(13532);
		msg.putInt(id);
		return msg;
	}

	public static final void processPlayerSee(Message msg) {
		setMsgTag(13532, msg);
	}

	// ----------==============以下处理国家显示相关===============-----------

	public static Message createJumpCountryMessage(int countryId, int blockFlag,
			int gold, int couple) {
		Message msg = new Message(15009);
		msg.putInt(countryId);
		msg.putInt(blockFlag);
		msg.putInt(gold);
		msg.putInt(couple);
		return msg;
	}

	// 离开国家
	public static Message createCountryLeaveMsg() {
		Message msg = new Message(15015);
		return msg;
	}

	// 注册新国家
	public static Message createCountryCreateMsg(String countryName) {
		Message msg = new Message(15001);
		msg.putString(countryName);
		return msg;
	}

	public static Message createCountryActiveMsg(int countryId) {
		Message msg = new Message(15003);
		msg.putInt(countryId);
		return msg;
	}

	// 申请
	public static Message createCountryApply(int countryId) {
		Message msg = new Message(15011);
		msg.putInt(countryId);
		return msg;
	}

	// 设置招募状态
	public static Message createCountryRecruitMsg(int countryId, boolean isopen) {
		Message msg = new Message(15006);
		if (isopen) {
			// One builder serves both recruit states: 15006 is sent when isopen is false, 15005
			// when it is true, with the same country id body.
			msg.setType((short) 15005);
		}
		msg.putInt(countryId);
		return msg;
	}
	
	

	public static Message createCountrySetOnlineNotify(int countryId,boolean openNotify) {
		// 上线通知
		Message msg = new Message(15077);
		// countryId is not written; the body holds only the notify flag.
		msg.putBoolean(openNotify);
		return msg;
	}

	// 设置税率money
	public static Message createCountryTaxRate(int countryId, short taxRate) {
		Message msg = new Message(15007);
		msg.putInt(countryId);
		msg.putShort(taxRate);
		return msg;
	}

	// 入国费money
	public static Message createCountryEnterRate(int countryId, int gold,
			int couple) {
		Message msg = new Message(15008);
		msg.putInt(countryId);
		msg.putInt(gold);
		msg.putInt(couple);
		return msg;
	}

	public static Message createCountryInvite(int targetID) {
		Message msg = new Message(15010);
		msg.putInt(targetID);
		return msg;
	}

	public static Message createBrowseCountryInfoMsg(int oprICountry,
			byte countryBuildingCategory) {
		Message msg = new Message(15002);
		msg.putInt(oprICountry);
		msg.putByte(countryBuildingCategory);
		return msg;
	}

	public static Message createCountryAfficheModifyMsg(String affiche) {
		Message msg = new Message(15034);
		msg.putString(affiche);
		return msg;
	}

	public static Message createCountryBuildingUpgradeMsg(int typeOfBuilding) {
		Message msg = new Message(15020);
		msg.putByte((byte) typeOfBuilding);
		return msg;
	}

	public static Message createCountryBuildingRemoveMsg(int typeOfBuilding) {
		Message msg = new Message(15021);
		msg.putByte((byte) typeOfBuilding);
		return msg;
	}

	public static Message createCountryMemberListMsg(int oprICountry,
			byte _rank, short _curPage, int _pageNum, byte searchType) {
		Message msg = new Message(15016);
		msg.putInt(oprICountry);
		msg.putByte(_rank);
		msg.putShort(_curPage);
		msg.putInt(_pageNum);
		msg.putByte(searchType);
		return msg;
	}

	public static Message createCountryMemberAppleListMsg(short pageSize,
			int pageNum) {
		Message msg = new Message(15012);
		msg.putShort(pageSize);
		msg.putInt(pageNum);
		return msg;
	}

	public static Message createCountryApplyDealMsg(int targetId, boolean reply) {
		Message msg = new Message(15013);
		msg.putInt(targetId);
		msg.putBoolean(reply);
		return msg;
	}

	public static Message createCountryDelMemMsg(int targetId) {
		Message msg = new Message(15014);
		msg.putInt(targetId);
		return msg;
	}

	// 操作通知
	public static final void processCountryNotify(Message msg) {
		// 入国或被踢出国家通知
		int countryID = msg.getInt();
		String countryName = msg.getString();
		byte rank = msg.getByte();
		Player player = GameWorld.myPlayer;
		// No null check on the player here, unlike the shop handlers; this notice is assumed to
		// arrive only after the player exists.
		player.setCountryId(countryID);
		player.setCountryName(countryName);
		player.setCountryRank(rank);
		String msgStr;
		// A positive id means the player joined; zero or below is shown as being removed from the
		// country.
		if (countryID > 0) {
			msgStr = PowerString.makeColorString(Utilities.manageString(
					"你成功加入国家%U！", countryName), 65280);
		} else {
			msgStr = PowerString.makeColorString("你已经被踢出国家！",
					16711680);
		}
		ChatMsg.addChatSystemMsg(msgStr, true);
	}

	

	// 国家列
	public static Message createCountryListMsg(byte countryBuildingCategory,
			short _curPage, int _pageNum, String _iCountRange) {
		Message msg = new Message(15004);
		msg.putByte(countryBuildingCategory);
		msg.putShort(_curPage);
		msg.putInt(_pageNum);
		msg.putString(_iCountRange);
		return msg;
	}

	public static Message createCountryChangeName(String newName) {
		// Rename, king command, war declaration and resource change all share type 15022; the
		// first byte selects the sub-command and the fields after it differ per sub-command.
		Message msg = createCountryBookMsg((byte) 1);
		msg.putString(newName);
		return msg;
	}

	public static Message createCountryKingCommand(byte type) {
		Message msg = createCountryBookMsg((byte) 9);
		msg.putByte(type);
		return msg;
	}

	public static Message createCountryCreateWarCommand(int targetid,
			int spendGold, int spendCouple, boolean force) {
		Message msg = createCountryBookMsg((byte) 10);
		msg.putInt(targetid);
		msg.putInt(spendGold);
		msg.putInt(spendCouple);
		msg.putBoolean(force);
		return msg;
	}

    public static Message createCountryChangeResource(int oprICountry,int countryId,int changeNum){
        Message msg=createCountryBookMsg((byte) 3);
        msg.putInt(oprICountry);
        msg.putInt(countryId);
        msg.putShort((short)changeNum);
        return msg;
    }

	public static Message createCountryBookMsg(byte msgid) {
		Message msg = new Message(15022);
		msg.putByte(msgid);
		return msg;
	}

	public static Message createCountryBookMsg(byte msgid, int coutryId) {
		Message msg = new Message(15022);
		msg.putByte(msgid);
		// The country id is narrowed to one byte, so ids above 127 wrap; a caller passing 300
		// sends 44.
		msg.putByte((byte) coutryId);
		return msg;
	}

	public static final void processCountryHandler(Message msg) {
		int reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			// Country replies are dispatched under their own message type, so one handler serves
			// every country request that answers with a byte status.
			setMsgTag(msg.getType(), msg);
		}
	}

	public static final void processCountryListHandler(Message msg) {
		// List replies carry an int status instead of a byte, so they need this separate handler;
		// reading a byte here would misalign the rest of the payload.
		int reply = msg.getInt();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(msg.getType(), msg);
		}
	}

	// ------以下宠物行为-----------------//
	// 修改宠物名字
	public static Message createPetChangeName(short slotPos, String petName) {
		Message msg = new Message(15511);
		msg.putShort(slotPos);
		msg.putString(petName);
		return msg;
	}

	public static final void processPetChangeName(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(15511, msg);
		}
	}

	// 获取宠物信息
	public static Message createPetInfoMsg(int getType, Object[] paramList) {
		if (paramList == null)
			return null;
		Message msg = new Message(15512);
		msg.putByte((byte) getType);
		int petModelId;
		short slotIndex;
		long petUid;
		// The param array layout depends on getType: 1 and 5 take an Integer model id then a Short
		// slot, 2 a Long uid, 3 a Long uid then a Short slot, 4 an Integer model id. Wrong boxed
		// types throw ClassCastException; other types send only the type byte.
		switch (getType) {
		case 1:
		case 5:
			petModelId = (Integer) paramList[0];
			msg.putInt(petModelId);
			slotIndex = (Short) paramList[1];
			msg.putShort(slotIndex);
			break;
		case 2:
			petUid = (Long) paramList[0];
			msg.putLong(petUid);
			break;
		case 3:
			petUid = (Long) paramList[0];
			msg.putLong(petUid);
			slotIndex = (Short) paramList[1];
			msg.putShort(slotIndex);
			break;
		case 4:
			petModelId = (Integer) paramList[0];
			msg.putInt(petModelId);
			break;
		}
		return msg;
	}

	public static final void processPetInfoMsg(Message msg) {
		byte reply = msg.getByte();
		if (reply < 0) {
			UIHandler.errorMessage(msg.getString());
		} else {
			setMsgTag(15512, msg);
		}
	}

	public static final void processLoginRewardMsg(Message msg) {
		boolean ishasLoginRewards = msg.getBoolean();
		if (ishasLoginRewards) {
			// The reward header and detail text are joined with a newline, then a fixed prompt is
			// appended for the dialog.
			String strloginrewards = msg.getString() + "\n";
			strloginrewards += getLoginRewardInfo(msg);
			GameCanvas
					.setWorldShowLoginRewardMsg(strloginrewards
							+ "\n是否现在领取？\n（通过任务菜单可随时领取奖励）");
		}
	}

/**
 * Builds outgoing requests and parses server replies for many game features. Each create method
 * writes fields in an exact order, and each process method reads them back in the order the server
 * sends them. Reordering, adding or dropping a put or get shifts every field after it.
 */
    
    /**
     * 登陆奖励
     * @param msg
     */
    public static String getLoginRewardInfo(Message msg){
    	if(msg==null) return "";
    	StringBuffer sb=new StringBuffer();
    	byte size=msg.getByte();
    	if(size>0){
    		for (int i = 0; i < size; i++) {
    			 // An empty slot has no body, so the item fields are read only when the flag is
    			 // set.
    			 boolean ishasitem=msg.getBoolean();
    			 if(ishasitem){
    				 Item item=new Item();
        			 item.name = msg.getString();//道具名称
               	     item.bagIcon = msg.getByte();//道具图标ID
               	     item.grade = msg.getByte();
               	     item.quantity = msg.getShort();//道具数量
               	     sb.append(item.getRewardDesc()+"\n");
				}
			}
    	}else{
    		 int tiger =msg.getInt();
    	     int rabbit =msg.getInt();
    	     // A zero or negative amount adds no line, so the text can end up empty.
    	     if (tiger > 0) sb.append(tiger + PowerString.makeColorString("金叶", 0x9ACAFF) + "\n");
             if (rabbit > 0) sb.append(rabbit + PowerString.makeColorString("铜币", 0xC45712) + "\n");
    	}
    	return sb.toString();
    }
    public static Message createMonsterBookList(int type,int pagesize,int pagenum){
    	Message msg=new Message(13001);
    	msg.putByte((byte)type);
    	msg.putShort((short)pagesize);
    	msg.putInt(pagenum);
    	return msg;
    }
    public static Message createMonsterBookDetail(short monsterid){
    	Message msg=new Message(13002);
    	msg.putShort(monsterid);    		
    	return msg;
    }
    public static final void processMonsterBookDetailMsg(Message msg){
		// A negative flag means an error text follows. Any other value leaves the message for the
		// listener registered under its type.
		byte flag = msg.getByte();
		if(flag<0){
			UIHandler.errorMessage(msg.getString());
		}else{
			 setMsgTag(msg.getType() ,msg);
		}
    }
    
    /** 玩家头像上传 */
    public static Message createPhotoUpLoad(byte imgType, int length) {
        Player player = GameWorld.myPlayer;
        // With no local player there is nothing to report, so callers must handle a null message.
        if (player == null) return null;
        Message msg = new Message(1);
        msg.putInt(player.getId());
        msg.putString(player.getName());
        msg.putByte(player.getSex());
        msg.putByte(imgType);
        msg.putInt(length);
        msg.putShort(ServerInfo.lastLoginLineId);
        return msg;
    }
   
    
    /** 头像列表请求 */
    public static Message createPhotoViewList(int playerID, boolean isGetFirst) {
        Message msg = new Message(3);
        msg.putInt(playerID);
        msg.putBoolean(isGetFirst);
        return msg;
    }
    /** 获取头像信息 */
    public static Message createPhotoView(int photoID) {
        Message msg = new Message(4);
        msg.putInt(photoID);
        return msg;
    }
    

    /** 获取留言列表 */
    public static Message createPhotoCommentListMsg(int photoid, int pageSize, int pageNum) {
        Message msg = new Message(5);
        msg.putInt(photoid);
        msg.putInt(pageNum);
        msg.putShort((short) pageSize);
        msg.putBoolean(true);
        // This fixed value is always sent after the flag.
        msg.putInt(340300);
        return msg;
    }
    /** 获取玩家头像列表 */
    public static Message createGetAlbumsListMsg(int searchType, String searchKey, int pageSize, int pageNum, byte imgType) {
        Message msg = new Message(11020);
        msg.putByte((byte) searchType);
        // The search key goes on the wire only for a non-zero search type. With type 0 the next
        // field is the page number.
        if (searchType != 0)
            msg.putString(searchKey);
        msg.putInt(pageNum);
        msg.putShort((short) pageSize);
        msg.putByte(imgType);
        return msg;
    }

    private final static void processGetAlbumsListMsg(Message msg) {
        setMsgTag(msg.getType(), msg);
    }

    public static Message createPlayerCardGenerateMsg(short titleID, byte background, byte style, String sign) {
        Message msg = new Message(11021);
        msg.putShort(titleID);
        msg.putByte(background);
        msg.putByte(style);
        msg.putString(sign);

        return msg;
    }

    public static Message createPlayerCardViewMsg(int playerID) {
        Message msg = new Message(11022);
        msg.putInt(playerID);
        return msg;
    }

    /** 删除我的头像 */
    public static Message createPhotoDel(int photoID) {
        Message msg = new Message(11015);
        msg.putInt(photoID);
        return msg;
    }

    /** 头像赞踩消息 */
    public static Message createPhotoUpDownMsg(int photoID, byte type) {
        Message msg = new Message(11016);
        msg.putInt(photoID);
        msg.putByte(type);
        return msg;
    }

    /** 更新签名 */
    public static Message createPhotoContentMsg(int photoID, String note) {
        Message msg = new Message(11017);
        msg.putInt(photoID);
        msg.putString(note);
        return msg;
    }

    /** 喜欢他的头像 */
    public static Message createPhotoLoveMsg(int photoID, boolean isAdd) {
        Message msg = new Message(11018);
        msg.putInt(photoID);
        msg.putBoolean(isAdd);
        return msg;
    }

    /** 他喜欢的头像 */
    public static Message createPhotoAlbumsMsg(int playerID) {
        Message msg = new Message(11019);
        msg.putInt(playerID);
        return msg;
    }

    /** 头像相关的操作回调 */
    public final static void processPhotoHandler(Message msg) {
        int result = msg.getByte();
        if (result < 0) {
            UIHandler.errorMessage(msg.getString());
        } else {
            setMsgTag(msg.getType(), msg);
        }
    }
    /**
     * 请求道具详细信息 
     * **/
    public static Message createItemInfoMsg(int id) {
        Message msg = new Message(12016);
        msg.putInt(id);
        return msg;
    }

    /**
     * 道具详细信息
     * 
     * @param msg
     */
    public final static void processItemInfoMsg(Message msg) {
        byte result = msg.getByte();
        if (result < 0) {
            UIHandler.errorMessage(msg.getString());
        } else {
            setMsgTag(msg.getType(), msg);
        }
    }
    
    
    public static Message createGetSuitInfoMsg(byte[] suitIDList){
    	Message msg = new Message(11501);
    	// A null list is sent as a count of zero. The count is one byte, so the list must fit
    	// within a byte's range.
    	if(suitIDList == null){
    		msg.putByte((byte)0);
    	}else{
    		msg.putByte((byte)suitIDList.length);
    		for(int i = 0; i < suitIDList.length; i++){
    			msg.putByte(suitIDList[i]);
    		}
    	}
    	
    	return msg;
    }
    /**
     * Each suit record is its byte id, an item count, then that many entries. Each entry becomes
     * five shorts in a flat array. For example, 3 items give an array of 15, and entry k starts at
     * index k*5.
     */
    public final static void processGetSuitInfoMsg(Message msg){
    	byte suitCount = msg.getByte();
    	for(int i = 0; i < suitCount; i++){
			byte byteSuitID = msg.getByte();
			// The id arrives as one byte and is widened through Tool.byte2short before use as a
			// suit key.
			short suitID = Tool.byte2short(byteSuitID);
			byte itemCount = msg.getByte();
			// 每个条目占五个值
			short[] items = new short[itemCount * 5];
			int pos = 0;
			for (int j = 0; j < itemCount; j++) {
				// The five slots are filled in read order: byte, converted byte id, short, byte,
				// byte. Code that reads the array depends on these positions.
				items[pos++] = msg.getByte();
				byte byteItemID = msg.getByte();
				items[pos++] = Tool.byte2short(byteItemID);
				items[pos++] = msg.getShort();
				items[pos++] = msg.getByte();
				items[pos++] = msg.getByte();
			}
			GameWorld.addSuit(suitID, items);
		}

    }
    /**
     * 请求收集任务信息
     * @return
     */
    public static Message createTaskOffLineListMsg(){
    	Message msg=new Message(14512);
    	return msg;
    }
    /**收集任务信息回调
     * 
     * @param msg
     */
    public final static void processTaskOffLineListMsg(Message msg){
    	setMsgTag(msg.getType() ,msg);
    }
    /**
     * 确认开始收集任务
     * @param taskId
     * @return
     */
    public static Message createTaskOffLineActivateMsg(int taskId){
    	Message msg=new Message(14513);
    	msg.putShort((short)taskId);
    	return msg;
    }
    /**收集任务确认信息回调
     * 
     * @param msg
     */
    public final static void processTaskOffLineActivateMsg(Message msg){
         // The listener is notified even when the flag is negative, after the error is shown, so
         // it must handle the failure case too.
         byte flag = msg.getByte();
         if(flag<0){
        	 UIHandler.errorMessage(msg.getString());
         }
         setMsgTag(msg.getType() ,msg);
    }
    /**
     *团队修理所有道具消息返回
     */
    public final static void processBagRepaitByTeam(Message msg) {
        
        Player player = GameWorld.myPlayer;
        if (player == null) return;
        // 当前的铜币
        int money = msg.getInt();        
        // 消耗的铜币
        int outMoney = player.money3 - money;
        // 设置新的铜币
        player.money3 = money;
        player.setMoneyByType(13, money);
        PlayerBag.repairEquip(player, (short) -1, false);
        UIHandler.updateWorldIconPoint();
        String str = "身上装备全部修理成功!";
        // A negative difference, meaning the balance went up, leaves the cost out of the prompt.
        if (outMoney  >= 0) {
            str = str + Utilities.manageString("共花费%U铜币", outMoney  + "");
        }
        WorldMessage.addPromptMsg(str);
        
    }
    public static Message createEscortPostQuit(){
    	Message msg=new Message(14509);
    	return msg;
    }
    /**
     * 押解放弃
     * @param msg
     */
    private final static void processEscortPostQuit(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
        setMsgTag(14509 ,msg);
       }
    }
    /**
     * 押解开始
     * @param msg
     */
    public final static void processEscortStartMsg(Message msg){
        Player savePlayer = GameWorld.myPlayer;
        if (savePlayer == null) return;
        // A map is created if none exists yet, before the escort is set up.
        if (GameWorld.gameMap == null) {
            GameWorld.gameMap = new GameMap();
        }
        // The three balances come first, then the escort type, then the escort body, which is read
        // by the type-specific parser.
        savePlayer.setMoneyByType(11, msg.getInt());
        savePlayer.setMoneyByType(12, msg.getInt());
        savePlayer.setMoneyByType(13, msg.getInt());
        byte escortType = msg.getByte();
        Escort.escortType = escortType;
        GameSprite leaderSprite = null;
        // A team member shows the leader's sprite when the leader's model is loaded. Otherwise the
        // player's own sprite is cloned.
        if (savePlayer.isInTeam()) {
        	Model leader = GameWorld.getModel(savePlayer.getLeaderID());
        	if (leader != null) {
        		leaderSprite = GameSprite.cloneSprite(leader.getPlayerSprite());
        	}
        }
        if (leaderSprite == null) {
        	leaderSprite = GameSprite.cloneSprite(savePlayer.getPlayerSprite());
        }
        Escort escort = null;
        // Only types 0 and 1 are parsed. Any other type leaves the escort null when it is passed
        // on.
        if (escortType == 0) {
            escort = Escort.fromBytes(msg,leaderSprite);
        } else if (escortType == 1) {
            escort = NewEscort.fromBytes(msg,leaderSprite);
        }
        GameCanvas.createEscort(escort,escortType);
    }
    /**
     * 押解移动
     * @param line
     * @param station
     * @return
     */
    public static Message createEscortMoveMsg(int line,int station){
    	Message msg=new Message(14510);
    	msg.putByte((byte)line);
    	msg.putByte((byte)station);
    	return msg;
    }
	/**
	 * 处理押解移动
	 * @param msg
	 */
    private final static void processEscortMoveMsg(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
           // The read position is rewound so the listener parses from the start, flag included.
           msg.reset();
           setMsgTag(14510 ,msg);
       }
    }
    /**
     * 押解刷新
     * @param round
     * @return
     */
    
    public static Message createEscortRefreshMsg(int round){
    	Message msg=new Message(14511);
    	msg.putShort((short)round);
    	return msg;
    }
    /**
     * 处理押解刷新
     * @param msg
     */
    private final static void processEscortRefreshMsg(Message msg){
        // The tag is set before Escort parses the body. Both use the same message object.
        setMsgTag(14511 ,msg);
        Escort.processEscortRefreshMsg(msg, GameCanvas.getEscort());
    }
    /**
     * 押解事件开始
     * @param eventID
     * @return
     */
    public static Message createEscortEventMsg(int eventID){
    	Message msg=new Message(14514);
    	msg.putShort((short)eventID);
    	return msg;
    }
    /**
     * 押解事件开始回调
     * @param msg
     */
    private final static void processEscortEventMsg(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
         setMsgTag(14514 ,msg);
       }
    }
    /**
     * 请求押镖劫镖信息
     * @param maxPerPage 每一页的列表大小
     * @param pageNum 起始的 页数
     * @return
     */
    public static Message createEscortRobList(int maxPerPage,int pageNum){
    	Message msg=new Message(14515);
    	msg.putByte((byte)maxPerPage);
    	msg.putShort((short)pageNum);
    	return msg;
    }
    public static Message createMarryWishList(int pageSize,int pageNum){
    	Message msg=new Message(13555);
    	msg.putByte((byte)pageSize);
    	msg.putShort((short)pageNum);
    	return msg;
    }
    
    
    /**
     * 请求劫镖信息
     * @param maxPerPage 每一页的列表大小
     * @param pageNum 起始的 页数
     * @return
     */
    public static Message createNewEscortRobList(int maxPerPage,int pageNum){
    	Message msg=new Message(14535);
    	msg.putByte((byte)maxPerPage);
    	msg.putShort((short)pageNum);
    	return msg;
    }
    /**
     * 请求押镖劫镖信息回调
     * param msg
     */
    private  static void processEscortRobList(Message msg){
        setMsgTag(14515 ,msg);
    }
    private  static void processMarryWishList(Message msg){
    	setMsgTag(13555,msg);
    }
    private  static void processRedPacket(Message msg){
    	setMsgTag(13558,msg);
    }

    private  static void processWishList(Message msg){
    	setMsgTag(13556 ,msg);
    }
    /**
     * 请求劫镖信息回调
     * param msg
     */
    private  static void processNewEscortRobList(Message msg){
        setMsgTag(14535 ,msg);
    }
    /**
     * 劫镖
     * @param id 角色ID
     * @return
     */
    
    public static Message createEscortRob(int id){
    	Message msg=new Message(14516);
    	msg.putInt(id);
    	return msg;
    }
    /**
     * 劫镖回调
     * @param msg
     */
    private  static void processEscortRob(Message msg){
        byte flag = msg.getByte();
        if(flag<0){
            UIHandler.errorMessage(msg.getString());
       }else{
         setMsgTag(14516 ,msg);
       }
    }
    /**
     * 请求成就信息
     * @return
     */
    public static Message createAchieveGetInfo(){
    	Message msg= new Message(11023);
    	return msg;
    }
    /**
     * 请求成就信息
     * @param msg
     */
    private static void processAchieveGetInfo(Message msg){
    	setMsgTag(11023,msg);
    }
    
    

    private static void processMarryList(Message msg){
    	Tool.debug("MsgHandler.processMarryList() !!!");
    	setMsgTag(13557,msg);
    }
    
    /**
     * 请求成就列表
     * @param type 成就类型
     * @param tabType 列表类型
     * @param part 页号
     * @param maxPerPage 记录数
     * @return
     */
    public static Message createAchieveList(int type, int tabType, int part, int maxPerPage){
    	Message msg = new Message(11024);
    	msg.putByte((byte)type);
    	msg.putByte((byte)tabType);
    	msg.putInt(part);
    	msg.putShort((short)maxPerPage);
    	return msg;
    }
    /**
     * 请求成就列表
     * @param msg
     */
    public static void processAchieveList(Message msg){
    	// This reply starts with an int rather than a byte. The reset lets the listener reread
    	// that int.
    	int flag = msg.getInt();
    	if(flag < 0){
    		UIHandler.alertMessage(msg.getString());
    	}else{
    		msg.reset();
    		setMsgTag(11024, msg);
    	}
	}
    
    /**
     * 请求成就奖励
     * @param achieveId
     * @param type 成就类型
     * @return
     */
    public static Message createAchieveGainReward(int achieveId,int type){
    	Message msg = new Message(11025);
    	msg.putShort((short)achieveId);
    	msg.putByte((byte)type);
    	return msg;
    }
    /**
     * 请求成就奖励
     * @param msg
     */
    public static void processAchieveGainReward(Message msg){
    	byte flag = msg.getByte();
    	if(flag < 0){
    		UIHandler.alertMessage(msg.getString());
    	}else{
    		Player player = GameWorld.myPlayer;
    		if(player == null)return;
    		StringBuffer sb = new StringBuffer();
    		// A non-negative flag also serves as the number of rewards claimed.
    		byte size = flag;
    		sb.append(Utilities.manageString("你一共领取了%U个成就奖励!\n", size+""));
    		// After the count come three currency amounts in fixed order. Each positive amount is
    		// added to the player and listed.
    		int tiger = msg.getInt();
    		if(tiger > 0){
    			player.addValue(11, tiger);
    			sb.append(Model.getMoneyText(11)+tiger+"\n");
    		}
    		int rabbit = msg.getInt();
    		if(rabbit > 0){
    			player.addValue(12, rabbit);
    			sb.append(Model.getMoneyText(12)+rabbit+"\n");
    		}
    		int resale = msg.getInt();
    		if(resale > 0){
    			player.addValue(13, resale);
    			sb.append(Model.getMoneyText(13)+resale+"\n");
    		}
    		// The level-up block sits between the currencies and the achievement points, so it
    		// must be consumed here to keep the later reads aligned.
    		processUpLevelMsg(msg, player, sb);
    		int point = msg.getInt();
    		if(point > 0){
    			sb.append(Utilities.manageString("获得成就点数/cFFFF00%U/p\n", point+""));
    		}
    		// The byte count is reused for the title list that follows.
    		size = msg.getByte();
    		for(int i = 0; i < size; i++){
    			String title = msg.getString();
    			sb.append(Utilities.manageString("获得成就称号:/c00FF00%U/p\n", title));
    		}
    		boolean bagFull = msg.getBoolean();
    		if(bagFull){
    			sb.append("你的背包已满,部分奖励无法领取,请重新整理背包再领取!");
    		}
    		// Items come last, after the bag-full flag. The text they produce is appended through
    		// getMsgInfo.
    		processAddItemMsg(msg, 0);
    		sb.append(msg.getMsgInfo());
    		UIHandler.alertMessage("成就奖励", sb.toString());
    		UIHandler.updateWorldPlayerInfoUI();
    		setMsgTag(11025, msg);
    	}
    }
    
    /**
     * 请求称号列表
     * @return
     */
    public static Message createAchieveTitleList(){
    	Message msg = new Message(11026);
    	return msg;
    }
    /**
     * 请求称号列表
     * @param msg
     */
    public static void processAchieveTitleList(Message msg){
    		setMsgTag(11026, msg);
	}
    
    /**
     * 使用成就称号
     * @param achieveId
     * @return
     */
    public static Message createAchieveUseTitle(int achieveId){
    	Message msg = new Message(11027);
    	msg.putShort((short)achieveId);
    	return msg;
    }
    /**
     * 使用成就称号
     * @param msg
     */
    public static void processAchieveUseTitle(Message msg){
    	byte flag = msg.getByte();
    	if(flag < 0){
    		UIHandler.alertMessage(msg.getString());
    	}else{
    		setMsgTag(11027, msg);
    	}
	}
    
    
    /**
     * 押解列表
     * @return
     */
    public static Message createEscortListPlayer() {
		Message message = new Message(14517);
		return message;
	}
    
    /**
     * 押解列表回调
     * @param msg
     */
    public static void processEscortListPlayer(Message msg) {
		byte flag = msg.getByte();
		if(flag < 0) {
			UIHandler.alertMessage(msg.getString());
		}
		else {
			// As with the achievement list, the listener receives the message rewound to its flag.
			msg.reset();
			setMsgTag(14517, msg);
		}
	}

    /**自动移动请求:移动到指定的NPC
     * 
     * @param mapID
     * @param npcID
     * @return
     */
    public static Message createAutoMoveMsg(int mapID,int npcID){
        Message msg = new Message(10518);
        // The first byte selects the request form. 1 is followed by a map id and an NPC id, and 2
        // is followed by a mission id.
        msg.putByte((byte)1);
        msg.putShort((short)mapID);
        msg.putByte((byte)npcID);
        return msg;
    }
    public static Message createAutoMoveMsg(int missionID){
        Message msg = new Message(10518);
        msg.putByte((byte)2);
        msg.putShort((short)missionID);
        return msg;
    	
    }
    /** 获取NPC对话中的数据 */
    public static Message createGetNPCData(byte[] npcIDList) {
        Message msg = new Message(10519);
        // A null list is sent as a count of zero.
        if (npcIDList == null) {
            msg.putByte((byte) 0);
        } else {
            msg.putByte((byte) npcIDList.length);
            for (int i = 0; i < npcIDList.length; i++) {
                msg.putByte(npcIDList[i]);
            }
        }
        return msg;
    }

    /** 获取任务中的动画信息 */
    public static Message createGetSpriteMessage(short[] sprIDList, short[] skipFrIDList) {
        Message msg = new Message(10520);
        // Two counted lists are sent in sequence. Each null list still writes a zero count so the
        // second list stays in place.
        if (sprIDList == null) {
            msg.putByte((byte) 0);
        } else {
            msg.putByte((byte) sprIDList.length);
            for (int i = 0; i < sprIDList.length; i++) {
                msg.putShort(sprIDList[i]);
            }
        }
        if (skipFrIDList == null) {
            msg.putByte((byte) 0);
        } else {
            msg.putByte((byte) skipFrIDList.length);
            for (int i = 0; i < skipFrIDList.length; i++) {
                msg.putShort(skipFrIDList[i]);
            }
        }
        return msg;
    }

    private final static void processGetSpriteMessage(Message msg) {
        // A leading flag chooses which of the two FragmentData layouts parses the rest.
        boolean isSimpleList = msg.getBoolean();
        if (isSimpleList) {
            FragmentData.fromSimpleData(msg);
        } else {
            FragmentData.fromNormalData(msg);
        }
    }

    /**VIP仓库获得物品列表*/
    public static Message createVIPStorageListMsg(){
    	Message msg=new Message(12024);
    	return msg;    	
    }
    /**
     * VIP仓库操作
     * @param type 操作类型
     */
    public static Message createVIPStorageOperateMsg(int type, int id){
    	Message msg=new Message(12025);
    	msg.putByte((byte)type);
		msg.putShort((short)id);
		return msg;    	
    }
    /**仓库获得物品列表*/
    public static Message createStorageListMsg(){
    	Message msg=new Message(12017);
    	return msg;    	
    }
    
    /**仓库操作*/
    public static Message createStorageOperateMsg(int type,int id){
    	Message msg=new Message(12018);
    	msg.putByte((byte)type);
    	msg.putShort((short)id);    	
    	return msg;    	
    }
    /**放入国库*/
    public static Message createCountryStoragePut(int index, int amount, int itemID,int contribution){
		Message msg = new Message(15024);
		msg.putShort((short) index);
		msg.putByte((byte) amount);
		msg.putInt(itemID);
		msg.putInt(contribution);
		return msg;
	}
    /**
	 * 删除国库物品
	 */
    public static Message createCountryStorageDel(long ID){
		Message msg = new Message(15025);
		msg.putLong(ID);
		return msg;
	}
    /**
	 * 国库物品列表
	 * @param isSystem 是否系统道具
	 * @return
	 */
    public static Message createCountryStorageList(boolean isSystem) {
		Message msg = new Message(15026);
		msg.putBoolean(isSystem);
		return msg;
	}
    /**
	 * 领取国库物品
	 * @param isSystem 是否系统道具
	 * @return
	 */
    public static Message createCountryStorageGet(boolean isSystem, long ID){
		Message msg = new Message(15027);
		msg.putBoolean(isSystem);
		msg.putLong(ID);
		return msg;
	}
	private static void processCountryStorageGet(Message msg){
		byte flag = msg.getByte();
		if(flag < 0){
			UIHandler.errorMessage(msg.getString());
		}else{
			// Granted items come before the honor value, so they must be read first.
			processAddItemMsg(msg);
			int honor = msg.getInt();			
			Player player = GameWorld.myPlayer;
			if(player != null){
				player.countryHonor = honor;
			}
			setMsgTag(msg.getType(), msg);
		}
	}
    /**
     * 校验消息
     * @return
     */
   public static  Message createCheckHttpMsg(){    	
    	Message msg=new Message(5008);
    	return msg;    	
   }
   private final static void processCheckHttpMsg(Message msg){
	  // The result byte is skipped so the listener starts after it.
	  msg.getByte();
	  setMsgTag(msg.getType() ,msg);
   }
   
   public static Message createCountryAdjustJobMessage(int playerId, int job) {
	   Message msg = new Message(15018);
	   msg.putInt(playerId);
	   msg.putByte((byte)job);
	   return msg;
   }	
   public static Message createCountryBecomeKingMessage(int playerId) {
	   Message msg = new Message(15019);
	   msg.putInt(playerId);
	   return msg;
   }
    public static Message createCountryGetMission(int type) {
        Message msg = new Message(15028);
        msg.putByte((byte) type);
        return msg;
    }
    /** 玩家申请任务 */
    public static Message createCountryAssingMission() {
        Message msg = new Message(15030);
        return msg;
    }
    /** 国家发布任务 */
    public static Message createCountryPublishMission(int type, Vector rewardList) {
        // A null list yields no message. Each element must be an Integer, and it is sent as a
        // short.
        if (rewardList == null) return null;
        Message msg = new Message(15029);
        msg.putByte((byte) type);
        msg.putByte((byte) rewardList.size());
        for (int i = 0; i < rewardList.size(); i++) {
            msg.putShort(((Integer) rewardList.elementAt(i)).shortValue());
        }
        return msg;
    }
    
    // 请求可安排任务的成员列表
    public static Message createCountryAssignMem(int pageSize,int part,int missionID,boolean isFirst){
    	 Message msg = new Message(15031);
         msg.putShort((short)missionID);
         msg.putShort((short) pageSize);
         msg.putInt(part);
         msg.putBoolean(isFirst);
         return msg;
    }
    
    public static Message createCountryAssignMission(int id,Vector players){
    	// A null player list yields no message. Elements must be Integer ids, and they are unboxed
    	// to int. The count is sent as one byte.
    	if(players == null){
    		return null;
    	}
    	Message msg = new Message(15032);
        msg.putShort((short)id);
        msg.putByte((byte)players.size());
        for(int i = 0; i < players.size(); i++){
        	msg.putInt((Integer)players.elementAt(i));
        }
        return msg;
    }

    public static Message createPayInfoList() {
    	Message msg = new Message(11028);
        return msg;
    }
    
    
    //UC充值
    public static Message createUCPayInfoList() {
    	Message msg = new Message(11067);
    	// The item type byte for this request is fixed at 2.
    	byte itemtype=0x02;
    	msg.putByte(itemtype);
        return msg;
    }
    
    //三星充值
    public static Message createSamSungPayInfoList() {
    	Message msg = new Message(11098);
        return msg;
    }

// Factory methods that build outgoing network messages, plus a few handlers for incoming ones.

	public static Message createAutoCreateActor(int sex, int style) 
	{
		Message msg = new Message(10005);
		msg.putByte((byte)sex);				//性别
		msg.putByte((byte)style);			//型号
		
		return msg;
	}

	public static Message createPayInfoBill(int packID, String xlCardNum,
			String xlCardPwd) {
		Message msg = new Message(11029);
		msg.putInt(packID);
		msg.putString(xlCardNum);
		msg.putString(xlCardPwd);
		return msg;
	}

	public static Message createPayInfoZhiFuBao(int packID) {
		Message msg = new Message(11030);
		msg.putInt(packID);
		return msg;
	}
	
	
	public static Message createQQPay(int packID) {
		Message msg = new Message(11032);
		msg.putInt(packID);
		
		return msg;
	}

	public static Message createAndroidQQPay() {
		Message msg = new Message(11089);
		return msg;
	}

	public static Message createQiHooPay(int packID) {
		Message msg = new Message(11090);
		msg.putInt(packID);
		msg.putString(GameWorld.REF_TOKEN);
		// The flag is always sent as 0 here, after the token taken from GameWorld.REF_TOKEN.
		byte isHD = 0;
		msg.putByte(isHD);
		return msg;
	}
	
	public static Message createCountryGetAllMission()
	{
		Message msg = new Message(15036);
		return msg;
	}
	
	public static Message createCountryPeopleDonate(int type,int count)
	{
		Message msg = new Message(15023);
		msg.putByte((byte)type);
		msg.putInt(count);
		return msg;
	}

	public static Message createMailNewNotice() {
		Message msg = new Message(11031);
		return msg;
	}

	public static Message createRelationFly(int playerID) {
		Message msg = new Message(13533);
		msg.putInt(playerID);
		// The fixed 64 goes out as a full int after the player ID; the fly, map-enter and
		// VIP-enter requests all append this same constant.
		msg.putInt(64);
		return msg;
	}

	public static Message createChatSeeItem(int playerID, short[] itemIDList) {
		Message msg = new Message(13534);
		msg.putInt(playerID);
		// A null list is sent as a zero count with no entries, the same bytes as an empty array.
		if(itemIDList == null) {
			msg.putByte((byte)0);
		} else {
			// Only the low byte of the length is written, so a list of 256 or more IDs sends a
			// count modulo 256 while every ID is still written after it; for example, 300 items
			// send a count of 44 followed by 300 entries.
			msg.putByte((byte)itemIDList.length);
			for(int i=0; i<itemIDList.length; i++) {
				// Each item ID is narrowed from short to byte, keeping only its low 8 bits, so an
				// ID of 300 goes out as 44. Mission IDs below keep the full short.
				msg.putByte((byte)itemIDList[i]);
			}
		}
		return msg;
	}

	public static Message createChatSeeMission(int playerID,
			short[] MissionIDList) {
		Message msg = new Message(13535);
		msg.putInt(playerID);
		if(MissionIDList == null) {
			msg.putByte((byte)0);
		} else {
			// As with the item list, the count is one byte while the entries are shorts, so the
			// count and the number of entries only agree for lists shorter than 256.
			msg.putByte((byte)MissionIDList.length);
			for(int i=0; i<MissionIDList.length; i++) {
				msg.putShort(MissionIDList[i]);
			}
		}
		return msg;
	}
	
	public static Message createCountryMainMenu()
	{
		Message msg = new Message(15037);
		return msg;
	}

	/**
	 * 添加导师
	 */
	public static Message createRelationAddMaster(int playerID) {
		Message msg = new Message(13536);
		msg.putInt(playerID);
		return msg;
	}

	public static Message createRelationDelMaster(int playerID) {
		Message msg = new Message(13537);
		msg.putInt(playerID);
		return msg;
	}
	
	
	public static Message createAutoCreatePlayer()
	{
		Message msg = new Message(5003);
		msg.putString(GameWorld.handset);
		msg.putString(GameWorld.strImgAutoCheck);
		// The third string is always sent empty, after the handset and image check fields.
		msg.putString("");
		return msg;
	}
	
	public static Message createModifyActorName(String newName) 
	{
		Message msg = new Message(10007);
		msg.putString(newName);		//新主角名字
		
		return msg;
	}
	
	
	/**
	 * 携带道具改名
	 */
	public static Message createModifyActorNameByItem(String newName,int soltPos) 
	{
		Message msg = new Message(11038);			
		// The slot comes before the new name, the reverse of the parameter order.
		msg.putShort((short)soltPos);
		msg.putString(newName);		//新主角名字
		return msg;
	}
	
	public static Message createModifyPlayerName(String oldName,String oldPass,String newName,String newPass) 
	{
		Message msg = new Message(10006);
		msg.putString(oldName);	
		msg.putString(oldPass);
		msg.putString(newName);
		msg.putString(newPass);	
		return msg;
	}
	
	
	/**
	 * 绑定手机或邮箱
	 * @param isTelePhoto 是否是手机
	 */
	public static Message createBindPhone(String username,String password,String telephone,boolean isTelePhoto) {
		// The same three string fields serve both bindings; only the message type tells the
		// receiver whether the third field is a phone number (10008) or an email address (10010).
		int messgeType = 10008;
		if (!isTelePhoto) {
			messgeType = 10010;
		}
		Message msg = new Message(messgeType);
		msg.putString(username);
		msg.putString(password);
		msg.putString(telephone);
		return msg;
	}
	
	/**
	 * 重置密码
	 */
	public static Message createResetPassword(String username, String bindPhone){
		Message msg = new Message(5009);
		msg.putString(username);
		msg.putString(bindPhone);
		return msg;
	}
	/**
	 * 找回密码
	 * @param bindPhone 手机或者邮箱
	 */
	public static Message createFindPassword(String bindPhone){
		Message msg = new Message(5010);
		msg.putString(bindPhone);
		return msg;
	}
	
	/**
	 * 取消绑定
	 */
	public static Message createCancelBind(String username,String password) {
		Message msg = new Message(5011);
		msg.putString(username);
		msg.putString(password);
		return msg;
	}
	/**
	 *这个是用来玩家锁定账号或解锁账号的
	 */
	public static Message createLockPlayer(boolean isLock,String username,String bindPhone) {
		Message msg = new Message(5012);
		// The lock flag leads the message, before the username and the bound phone.
		msg.putBoolean(isLock);
		msg.putString(username);
		msg.putString(bindPhone);
		return msg;
	}

	public static Message createCountryExchargeData()
	{
		Message msg = new Message(15038);
		return msg;
	}

	public static Message createCountryValidMission()
	{
		Message msg = new Message(15033);
		return msg;
	}
	
	public static Message create91Pay(int packID) {
		Message msg = new Message(11033);
		msg.putInt(packID);
		return msg;
	}
	
	public static Message createUCPay_Java(int packID) {
		Message msg = new Message(11081);
		msg.putInt(packID);
		
		return msg;
	}
	
	public static Message createUCPay_Android(int packID) {
		Message msg = new Message(11072);
		msg.putInt(packID);
		return msg;
	}
	
	/**
	 * This overload carries order details under type 11066, while the one-argument version sends
	 * only a pack ID under 11072.
	 */
	public static Message createUCPay_Android(int orderAmount, String orderId, int getPayType) {
		Message msg = new Message(11066);
		msg.putInt(orderAmount);
		msg.putString(orderId);
		msg.putInt(getPayType);
		return msg;
	}

	public static void processAdvertisement(Message msg) {
		// The advertisement data is read first, then the message is tagged with 10012, so the tag
		// applies to a message whose payload has already been consumed.
		Advertisement.doAdvertisementGetData(msg);
		 setMsgTag(10012,msg);
	}

	public static Message createCountryWarEnter(boolean isNotView) {
		Message msg = new Message(15039);
		msg.putBoolean(isNotView);
		return msg;
	}

	public static void processCountryWarEnter(Message msg) {
		// A negative result means the entry was refused and is followed by an error string instead
		// of war data; zero or above means the war state follows.
		byte result = msg.getByte();
		
		if(result < 0) {
			UIHandler.errorMessage(msg.getString());
			return;
		}
		
		// The war state is parsed into a new object and only installed on GameCanvas after fromMsg
		// succeeds, so a failed parse leaves the previous countryWar and stage unchanged.
		CountryWar countryWar = new CountryWar();
		if(!countryWar.fromMsg(msg)) {
			UIHandler.errorMessage("进入国战初始化失败！");
			return;
		}
		
		GameCanvas.countryWar = countryWar;
		// The stage switch comes last so the new stage always finds the freshly installed
		// countryWar.
		GameWorld.changeStage(50);
	}

	public static Message createCountryWarUpdate() {
		Message msg = new Message(15040);
		return msg;
	}

	public static Message createCountryWarArmyList(int buildPos, int flag, int len) {
		Message msg = new Message(15041);
		msg.putByte((byte)buildPos);
		msg.putByte((byte)flag);
		// len is sent as a short after two single-byte fields; the other paged list requests use
		// the same layout.
		msg.putShort((short)len);
		return msg;
	}

	public static Message createCountryWarOperArmy(int buildPos, int flag) {
		Message msg = new Message(15042);
		msg.putByte((byte)buildPos);
		// The flag goes out as a full int, while the list request above packs its flag into one
		// byte.
		msg.putInt(flag);
		return msg;
	}

	public static Message createCountryWarCommandList() {
		Message msg = new Message(15044);
		return msg;
	}

	public static Message createCountryWarUseCommand(int flag) {
		Message msg = new Message(15045);
		// The command flag is narrowed to a short, so values beyond its range wrap.
		msg.putShort((short)flag);
		return msg;
	}
	
	/********************************	宣战 ******************************************/
	/**
	 * 获取可宣战/被宣战列表
	 */
	public static Message createWarDeclareList(int type, int flag, int len) {
		Message msg = new Message(15046);
		msg.putByte((byte)type);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 军团长获取可宣战/被宣战列表
	 */
	public static Message createCommandCreateWarDeclareList(int type, int flag, int len) {
		Message msg = new Message(15076);
		msg.putByte((byte)type);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 宣战别国
	 */
	public static Message createWarDeclare(int countryID, int money1, int money3, boolean isTest) {
		Message msg = new Message(15047);
		msg.putInt(countryID);
		msg.putInt(money1);
		msg.putInt(money3);
		// The boolean follows the three ints, making it the last field the receiver reads.
		msg.putBoolean(isTest);
		return msg;
	}
	
	/**
	 * 请求响应宣战信息
	 */
	public static Message createWarAnswerInfo(){
		Message msg = new Message(15051);
		return msg;
	}
	
	/**
	 * 请求宣战倒计时
	 */
	public static Message createWarDeclareAsk(int type){
		Message msg = new Message(15048);
		msg.putByte((byte)type);
		return msg;
	}
	
	/**
	 * 请求战报本方其他战报
	 */
	public static Message createWarBattleList(){
		Message msg = new Message(15052);
		return msg;
	}
	
	/********************************	建筑 ******************************************/
	/**
	 * 获取建筑升级信息
	 */
	public static Message createWarBuildList(){
		Message msg = new Message(15049);
		return msg;
	}
	
	/**
	 * 建筑升级
	 */
	public static Message createWarBuildLevel(byte buildId){
		Message msg = new Message(15050);
		// buildId is already a byte, so the cast changes nothing.
		msg.putByte(buildId);
		return msg;
	}
	
	/********************************	世界地图 ******************************************/
	/**
	 * 世界地图
	 */
	public static Message createWorldMapMsg(){
		Message msg = new Message(10521);
		return msg;
	}
	
	/**
	 * 世界地图某地图信息
	 */
	public static Message createWorldMapListMsg(int mapId){
		Message msg = new Message(10522);
		msg.putInt(mapId);
		return msg;
	}
	
	/**
	 * 世界地图某子地图进入
	 */
	public static Message createWorldMapEnterMsg(int mapId){
		Message msg = new Message(10523);
		msg.putInt(mapId);
		msg.putInt(64);
		return msg;
	}
	
	/**
	 * VIP地图进入
	 */
	public static Message createWroldMapVIPEnterMsg(int activeid){
		Message msg = new Message(10524);
		msg.putInt(activeid);
		msg.putInt(64);
		return msg;
	}
	
	public static Message createWarTextInfo(int id){
		Message msg = new Message(15053);
		msg.putByte((byte)id);
		return msg;
	}
	
	/********************************	军团 ******************************************/
	/**
	 * 申请加入阵营
	 */
	public static Message createSoldierApply() {
		Message msg = new Message(15054);
		return msg;
	}
	
	/**
	 * 获取军团列表
	 */
	public static Message createSoldierList(int type, int rank, int pageSize, int pageNum) {
		// The fields go out in the order pageSize, pageNum, type, rank, not the parameter order;
		// the reader depends on this byte order, so keep it when changing the signature.
		Message msg = new Message(15055);
		// pageSize and type are cast to byte and pageNum to short, so out-of-range values wrap
		// silently instead of failing.
		msg.putByte((byte)pageSize);
		msg.putShort((short)pageNum);
		msg.putByte((byte)type);
		msg.putByte((byte)rank);
		return msg;
	}
	
	/**
	 * 通过/拒绝加入军团
	 */
	public static Message createSoldierDealApply(int id, boolean isAlow, byte commandType) {
		Message msg = new Message(15056);
		msg.putInt(id);
		msg.putBoolean(isAlow);
		msg.putByte(commandType);
		return msg;
	}
	
	/**
	 * 获取军团详细信息
	 */
	public static Message createCampInfo(){
		Message msg = new Message(15057);
		return msg;
	}
	
	/**
	 * 解散/开除 军团成员
	 */
	public static Message createDeleteSoldier(int id){
		Message msg = new Message(15059);
		msg.putInt(id);
		return msg;
	}
	
	public static Message createWinActionInfo(){
		Message msg = new Message(15060);
		return msg;
	}
	
	public static Message createWinActionDo(int countryID, int buildID, int warnID){
		Message msg = new Message(15061);
		msg.putInt(countryID);
		msg.putByte((byte)buildID);
		msg.putByte((byte)warnID);
		return msg;
	}
	
	/********************************	联盟 ******************************************/
	/**
	 * 创立联盟
	 */
	public static Message createWarUnionCreate(String name) {
		Message msg = new Message(15062);
		msg.putString(name);
		return msg;
	}
	
	public static Message createWarUnionList(int flag, int len) {
		Message msg = new Message(15063);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 查看盟友国家
	 */
	public static Message createWarUnionMy() {
		Message msg = new Message(15064);
		return msg;
	}
	
	/**
	 * 发送盟约
	 */
	public static Message createWarUnionApply(int id) {
		Message msg = new Message(15065);
		msg.putInt(id);
		return msg;
	}
	
	public static Message createWarUnionWarList(int type, int flag, int len) {
		Message msg = new Message(15066);
		msg.putByte((byte)type);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	
	/**
	 * 处理加盟
	 */
	public static Message createWarUnionDealApply(int id, boolean isAlow) {
		Message msg = new Message(15067);
		msg.putInt(id);
		msg.putBoolean(isAlow);
		return msg;
	}
	
	public static Message createWarUnionDelMember(int id) {
		Message msg = new Message(15068);
		msg.putInt(id);
		return msg;
	}
	
	/**
	 * 退出联盟
	 */
	public static Message createWarUnionQuit() {
		Message msg = new Message(15069);
		return msg;
	}
	
	public static Message createWarUnionChange(int flag) {
		Message msg = new Message(15070);
		msg.putInt(flag);
		return msg;
	}

	/**
	 * 请求联盟援助
	 */
	public static Message createWarUnionApplyHelp(int flag) {
		Message msg = new Message(15058);
		msg.putInt(flag);
		return msg;
	}
	
	public static Message createWarTopPlayer(int flag, int len) {
		Message msg = new Message(15071);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}

	public static Message createWarTopCountryPlayer(int flag, int len) {
		Message msg = new Message(15073);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}
	public static Message createWarTopCountry(int flag, int len) {
		Message msg = new Message(15072);
		msg.putByte((byte)flag);
		msg.putShort((short)len);
		return msg;
	}

	public static Message createMailSeeItem(long mailID,byte slotPos) {
		Message msg = new Message(11034);
		msg.putLong(mailID);
		msg.putByte(slotPos);
		return msg;
	}

	/********************************	组合道具 ******************************************/
	/**
	 * 合成道具显示
	 */
	public static Message createCombinShop(short shopID) {
		Message msg = new Message(11503);
		msg.putShort(shopID);
		return msg;
	}
	
	/**
	 * 选择合成道具
	 */
	public static Message createCombinItem(short shopID, ShopItem shopItem, short bagSlotPos, int bagItemID) {
		// A null item yields no message at all, so callers must check the result before sending.
		if(shopItem == null) return null;
		
		// Price and currency are read from the shop item when the message is built, so the message
		// carries the values the item holds at that moment.
		int money = shopItem.getPrice();
		int moneyType = shopItem.getMoneyType();
		
		Message msg = new Message(11504);
		msg.putShort(shopID);
		msg.putInt(shopItem.id);
		msg.putShort(bagSlotPos);
		msg.putInt(bagItemID);
		msg.putByte((byte)moneyType);
		msg.putInt(money);
		
		return msg;
	}

	/**
	 * 合成道具确认 - 合成/分解
	 */
	public static Message createCombinConfirm(byte type) {
		Message msg = new Message(11505);
		// Only 1 and 2 are listed for the type byte; it is passed through unchecked.
		msg.putByte(type);		//1：合成  2：分解
		return msg;
	}
	
	/********************************	积分商店 ******************************************/
	/**
	 * 商店请求
	 */
	public static Message createIntegralShop(short type) {
		Message msg = new Message(12020);
		msg.putShort(type);
		return msg;
	}
	
	/**
	 * 商品购买
	 */
	public static Message createIntegralBuy(short type, int id, int count) {
		Message msg = new Message(12021);
		msg.putShort(type);
		msg.putInt(id);
		// The purchase count is narrowed to one byte, so counts above 127 arrive negative or
		// wrapped.
		msg.putByte((byte)count);
		return msg;
	}
	
	/********************************	组队BOSS ******************************************/
	/**
	 * 组队BOSS开始战斗
	 */
	public static Message createTeamBossStart() {
		Message msg = new Message(14518);
		return msg;
	}
	
	/**
	 * 组队BOSS刷新
	 */
	public static Message createTeamBossRefresh() {
		Message msg = new Message(14519);
		return msg;
	}

	public static Message createCountryBossRefresh() {
		Message msg = new Message(14542);
		return msg;
	}

	/**
	 * 	飞到伙伴旁边
	 */
	public static Message createPartnerFly() {
		Message msg = new Message(13538);
		msg.putInt(64);
		return msg;
	}

	public static Message createSendLuckMoney(int luckMoney,int luckMoneyCount,int chatChannelType,int luckMoneyType,String StrRkl)
	{
		Message msg = new Message(13558);
		// The first byte is always 0x01. The amount is cut to a short and the count, channel and
		// type each to a byte, so larger values wrap; an amount of 70000, for example, is sent as
		// 4464.
		msg.putByte((byte)0x01);
		msg.putShort((short)luckMoney);
		msg.putByte((byte)luckMoneyCount);
		msg.putByte((byte)chatChannelType);
		msg.putByte((byte)luckMoneyType);
		msg.putString(StrRkl);
		return msg;
	}
	
	/**
	 * 	添加自己为队友，其他人与我组队
	 */
	public static Message createPartnerAdd() {
		Message msg = new Message(13539);
		return msg;
	}
	
	/**
	 * 	删除自己队友
	 */
	public static Message createPartnerDel() {
		Message msg = new Message(13540);
		return msg;
	}
	
	public static Message createCountryBossQuit() {
		Message msg = new Message(14544);
		return msg;
	}
	
	public static Message createCountryBossFight(int buffType) {
		Message msg = new Message(14543);
		msg.putByte((byte)buffType);
		return msg;
	}
	
	public static Message createCountryBossNotFight() {
		Message msg = new Message(14546);
		return msg;
	}
	
	/**
	 * 	退出组队Boss
	 */
	public static Message createTeamBossQuit() {
		Message msg = new Message(14522);
		return msg;
	}
	
	/**
	 * 发起组队BOSS战斗BUFF
	 */
	public static Message createTeamBossFight(int buffType) {
		Message msg = new Message(14520);
		msg.putByte((byte)buffType);
		return msg;
	}
	
	public static Message createTeamBossNotFight() {
		Message msg = new Message(14524);
		return msg;
	}

	public static Message createArenaEnter(int modelNum) {
		Message msg = new Message(14525);
		msg.putByte((byte)modelNum);
		return msg;
	}

	public static Message createArenaRefresh() {
		Message msg = new Message(14526);
		return msg;
	}

	public static Message createArenaFight(int gridID) {
		Message msg = new Message(14527);
		msg.putByte((byte)gridID);
		return msg;
	}

	public static Message createArenaExit() {
		Message msg = new Message(14528);
		return msg;
	}

	/**
	 * 创建请求天空竞技场刷新的信息
	 */
	public static Message createSkyArenaRefresh(){
		Message msg = new Message(12516);
		return msg;
	}
	
	public static void processBattleSeeExit(Message msg) {
		// Both checks just return, so a missing message or a battle animation that is not running
		// is ignored without error.
		if(msg == null) return;
		BattleAniEngine battleAni = GameCanvas.battleAni;
		if(battleAni == null) return;
		
		battleAni.doExit();
	}

	public static Message createPayDescribe() {
		Message msg = new Message(11078);
		return msg;
	}
}
