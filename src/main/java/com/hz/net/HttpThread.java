/*
 * Runs HTTP work on background threads: one-shot threads that check an HTTP connection for a
 * ServerInfo, and one shared send thread that holds a single pending request at a time.
 * addHttpSend hands a request to the send thread and wakes it through notifyMe. The thread sends
 * the request, sends it once more after changeProxy if no connection has succeeded yet, then marks
 * it with status 4 and clears the slot. closeHttpThread stops the loop by clearing isRunning and
 * waking the thread.
 */
package com.hz.net;

import com.hz.common.Utilities;
import com.hz.main.MsgHandler;
import com.hz.main.ServerInfo;

public class HttpThread implements Runnable {
	private static final byte TYPE_NONE = -1;
	private static final byte TYPE_OPEN_CONNECT = 0;
	private static final byte TYPE_SEND_REQUEST = 1;
	byte type = TYPE_NONE;
	private boolean isRunning = true;
	private boolean sleeping = false;
	ServerInfo serverInfo;
	HttpRequest request;
	private static HttpThread sendHttpThread = null;// 只保留一个HttpThead线程
	
	/**
	 * The sleeping flag is only changed while holding this lock, so notify is skipped when the
	 * thread is not inside wait.
	 */
	public synchronized void notifyMe() {
		if (sleeping) {
			notify();
		}
	}
	
	public static void closeHttpThread() {
		if (sendHttpThread != null) {
			sendHttpThread.isRunning = false;
			sendHttpThread.notifyMe();
			sendHttpThread = null;
		}
	}
	
	public static void addOpenConnect(ServerInfo _serverInfo) {
		HttpThread httpThread = new HttpThread();
		httpThread.serverInfo = _serverInfo;
		httpThread.type = TYPE_OPEN_CONNECT;
		Thread thread = new Thread(httpThread);
		thread.start();
	}
	
	/**
	 * Returns false while the send thread still holds an unsent request, so a second request is
	 * refused, not queued.
	 */
	public static boolean addHttpSend(HttpRequest _request) {
		if (sendHttpThread == null) {
			sendHttpThread = new HttpThread();
			sendHttpThread.request = _request;
			sendHttpThread.type = TYPE_SEND_REQUEST;
			Thread thread = new Thread(sendHttpThread);
			thread.start();
		}
		else if(sendHttpThread.request != null) {
			return false;
		}
		else {
			sendHttpThread.request = _request;
			sendHttpThread.notifyMe();
		}
		return true;
	}
	
	@Override
	public void run() {
		switch (type) {
		case TYPE_OPEN_CONNECT:
			try {
				doOpenConnect();
			} catch (Exception e) {
			}
			break;
		case TYPE_SEND_REQUEST:
			logicSendRequest();
			break;
		}
	}

	private final void logicSendRequest() {
		while (isRunning) {
			// wait for a request; the request itself is sent outside the lock
			synchronized (this) {
				// A wakeup with no request waits again; closeHttpThread's wakeup returns because
				// isRunning is false.
				while (request == null) {
					try {
						sleeping = true;
						wait();
						sleeping = false;
					} catch (Exception e) {
					}
					if (isRunning == false)
						return;
				}
			}
			if (request == null)
				continue;
			doHttpRequest(false);
		}
	}

	private final boolean doOpenConnect() {
		// When a socket connection already exists, connResult is left unchanged and serverInfo is
		// not cleared.
		if (serverInfo == null || MsgHandler.socketConn != null)
			return true;
		boolean isSucuess = doHttpOpen(serverInfo.httpUrl);
		if (isSucuess)
			serverInfo.connResult = 1;
		else
			serverInfo.connResult = 2;
		serverInfo = null;
		return true;
	}
	
	private final boolean doHttpOpen(String httpUrl) {
		MsgHandler.loadingText = "尝试连接2,请耐心等候...";
		MsgHandler.waitingStartTime = System.currentTimeMillis();
		Message msg = MsgHandler.createCheckHttpMsg();
		HttpRequest httpRequest = MsgHandler.getHttpSendURL(httpUrl, msg);
		HttpConnector.proxy = true;
		httpRequest.setTabStatus(true, 8);
		// Uses this one-shot thread's own request slot, not the shared send thread's.
		request = httpRequest;
		doHttpRequest(true);
		return (httpRequest.responseCode == 200);
	}
	
	private final boolean doHttpRequest(boolean isCheckSocket) {
		if (request != null) {
			sendRequest();
			if (request.responseCode == 200) {
				HttpConnector.setConnSucess();
			}
			else if (HttpConnector.isConnSucess == false) {
				boolean isResend = true;
				if (isCheckSocket && MsgHandler.socketConn != null)
					isResend = false;
				if (isResend) {
					HttpConnector.changeProxy();
					MsgHandler.loadingText = Utilities.manageString(
							"切换代理(%U),请耐心等候...", HttpConnector.proxy ? "开"
									: "关");
					MsgHandler.waitingStartTime = System.currentTimeMillis();
					sendRequest();
				}
			}
			// Runs whether or not the response was 200, which frees the slot for addHttpSend.
			request.setTabStatus(true, 4);
			request = null;
		}
			
		return true;
	}
	
	private final void sendRequest() {
		if (request != null) {
			// Status 2 selects a POST of postData; any other status uses sendHttpRequest.
			if (request.isTabStatus(2)) {
				HttpConnector.postHttpRequest(request, request.postData);
			}
			else {
				HttpConnector.sendHttpRequest(request, false);
			}
		}
	}
	
}
