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
                // The HTTP fallback is queued at most once, and only when no socket was live on
                // entry; it starts after the httpConnStartTime delay, so the socket gets the first
                // 12 seconds to itself.
                if( !isOpenHttp && !isSocketConnMode && System.currentTimeMillis() >= serverInfo.httpConnStartTime ){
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
    
}
