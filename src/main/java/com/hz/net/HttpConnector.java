/*
 * Sends queued HTTP requests one at a time on a background thread and hands finished requests back
 * for parsing. doSend appends to requestQueue and wakes the worker. run takes the head, fetches it
 * with sendHttpRequest, retries it with growing delays on failure, and on success moves it into
 * result, from which getResponses collects and parses messages under the result lock. The static
 * counters and the proxy flag are shared by every instance and by the recursive retries inside
 * sendHttpRequest and postHttpRequest.
 */
package com.hz.net;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.main.MsgHandler;
import com.hz.main.WorldMessage;
import com.hz.ui.UIHandler;
import com.belteria.android.io.AndroidURLConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * HTTP连接器
 */
public class HttpConnector implements Runnable {
	public static final int BUFFER_SIZE = 256;
	public static final int HTTP_RETRY_TIME = 5;

	public static boolean repeatSendTest = false;
	public static boolean isConnSucess = false;
	public static boolean proxy = false;
	/** The carrier proxy (host:port); the "proxy" application property replaces it. */
	public static String proxyHost = "10.0.0.172:80";
	public static byte sendCounter = 0;
	public static byte errorCounter = 0;
	public static String referer = "";
	public static byte[] BUFFER = new byte[BUFFER_SIZE];
	private static byte postSendCounter = 0;

	public static void setConnSucess() {
		isConnSucess = true;
	}

	/**
	 * Proxy mode only toggles until a connection has been marked successful; after that it stays
	 * fixed.
	 */
	public static void changeProxy() {
		if (!isConnSucess) {
			proxy = !proxy;
		}
	}

	private boolean sleeping = false;

	public boolean isRunning = true;
	public Vector result = new Vector();
	public Vector requestQueue = new Vector();

	/**
	 * The worker thread starts as soon as the object is built, so requests may be queued right
	 * away.
	 */
	public HttpConnector() {
		errorCounter = 0;
		Thread thread = new Thread(this);
		thread.start();
	}

	public void doSend(HttpRequest cr) {
		if (cr != null && cr.url != null) {
			requestQueue.addElement(cr);
			notifyMe();
		}
	}

	/**
	 * Notifies only while the worker is in wait; if it is busy, it rechecks the queue on its next
	 * loop anyway.
	 */
	public synchronized void notifyMe() {
		if (sleeping) {
			notify();
		}
	}

	public Message[] getResponses() {
		Message[] rMsgs = null;
		// Locks result because the worker thread appends to it under the same lock.
		synchronized (result) {
			if (!result.isEmpty()) {
				int totalSize = 0;
				for (int i = 0; i < result.size(); i++) {
					HttpRequest entry = (HttpRequest) result.elementAt(i);
					Message[] msgs = entry.parse();
					if (msgs != null && msgs.length > 0) {
						// Grows the combined array per request: two requests with 2 and 3 messages
						// give an array of 5 in request order. Null is returned when no request
						// parsed any message.
						Message[] tmps = new Message[totalSize + msgs.length];
						// 保留之前请求已解析的消息
						if (rMsgs != null) {
							System.arraycopy(rMsgs, 0, tmps, 0, totalSize);
						}
						for (int j = 0; j < msgs.length && totalSize < tmps.length; j++, totalSize++) {
							tmps[totalSize] = msgs[j];
						}
						rMsgs = tmps;
					}
				}
				// Clears finished requests so each is parsed only once.
				result.removeAllElements();
			}
		}
		return rMsgs;
	}

	public boolean isBusy() {
		return !requestQueue.isEmpty();
	}

	public boolean isInResult(HttpRequest request) {
		return request == null ? false : result.contains(request);
	}

	Random random = new Random();

	int rand(int range) {
		// A zero range returns 0 instead of dividing by zero; otherwise the result lies in 0 to
		// |range| - 1.
		if (range == 0) {
			return 0;
		}
		return Math.abs(random.nextInt() % range);
	}

	public void run() {
		while (isRunning) {
			synchronized (this) {
				// Loops because wait can return without a new request; clearing isRunning and
				// notifying makes the thread exit here.
				while (requestQueue.size() == 0) {
					try {
						sleeping = true;
						wait();
						sleeping = false;
					} catch (Exception e) {
					}
					if (!isRunning) {
						return;
					}
				}
			}
			if (requestQueue.size() != 0) {
				HttpRequest cr = (HttpRequest) requestQueue.elementAt(0);
				sendHttpRequest(cr, false);
				// A failed request stays at the head and is sent again after 200 * 2^errorCounter
				// ms, so 200, 400, 800 ms and so on; errorCounter is raised inside
				// sendHttpRequest. Once it reaches HTTP_RETRY_TIME, all pending requests are
				// dropped and a network error is shown.
				if (cr != null
						&& (cr.responseCode != HttpConnection.HTTP_OK)) {
					if (errorCounter < HTTP_RETRY_TIME) {
						WorldMessage.addSystemChat(Utilities.manageString(
								"网络不稳定, 重发[%U]", errorCounter + ""));
						Tool.sleep(200 * (1 << errorCounter));
						continue;
					}
					requestQueue.removeAllElements();
					errorCounter = 0;
					UIHandler.toNetWorkError(1);
				} else {
					if (cr != null) {
						synchronized (result) {
							result.addElement(cr);
						}
						MsgHandler.msgReceiveTag = MsgHandler.MSG_RECEIVE_HTTP;
					}
					try {
						requestQueue.removeElementAt(0);
						// After a body has been read, errorCounter is 0, so this pause is 200 ms.
						Thread.sleep(200 * (1 << errorCounter));
					} catch (Exception e) {
						continue;
					}
				}
			}
		}
	}

	boolean equalData(byte[] postData1, byte[] postData) {
		// True when both arrays are null or hold the same bytes; false when only one is null or
		// the lengths differ.
		boolean result = false;
		if (postData1 != null) {
			if (postData == null) {
				return result;
			}
			if (postData1.length != postData.length) {
				return result;
			}
			for (int i = 0; i < postData1.length; i++) {
				int b1 = postData1[i];
				int b2 = postData[i];
				if (b1 != b2) {
					return result;
				}
			}
			return true;
		} else if (postData != null) {
			return result;
		}
		return true;
	}

	public static void postHttpRequest(HttpRequest httpRequest, byte[] postData) {
		if (postData == null) {
			return;
		}
		if (httpRequest == null) {
			return;
		}
		HttpConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		ByteArrayOutputStream bais = null;
		String url = httpRequest.url;
		try {
			conn = (HttpConnection) Connector.open(url,
					Connector.READ_WRITE, true);
			conn.setRequestMethod(HttpConnection.POST);
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("User-Agent",
					"Profile/MIDP-2.0 Configuration/CLDC-1.0");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Content-Length",
					String.valueOf(postData.length));
			os = conn.openOutputStream();
			os.write(postData);
			os.flush();
			httpRequest.responseCode = conn.getResponseCode();
			if (httpRequest.responseCode != HttpConnection.HTTP_OK) {
				// Non-OK responses are retried recursively while postSendCounter is at most
				// HTTP_RETRY_TIME / 3, which is 1. A request therefore gets three tries before the
				// counter resets and the call returns without a response.
				if (postSendCounter <= HTTP_RETRY_TIME / 3) {
					++postSendCounter;
					postHttpRequest(httpRequest, postData);
				} else {
					postSendCounter = 0;
					conn.close();
				}
				return;
			}
			postSendCounter = 0;
			is = conn.openInputStream();
			bais = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int bufferSize = buffer.length;
			int total = 0;
			// The buffer is only staging: each read fills it from offset total and copies that
			// chunk out, and the offset wraps to 0 once the 1024 bytes are used.
			while (true) {
				int len = is.read(buffer, total, bufferSize - total);
				if (len < 0) {
					break;
				}
				bais.write(buffer, total, len);
				total += len;
				if (total >= bufferSize) {
					total = 0;
				}
			}
			byte[] bs = bais.toByteArray();
			httpRequest.response = bs;
		} catch (IOException e) {
			// 99 is the same value as HttpRequest.CONN_CONNECTION_ERROR.
			httpRequest.responseCode = 99;
			postSendCounter = 0;
		} finally {
			Tool.safeCloseInputStream(is);
			Tool.safeCloseOutputStream(os);
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void sendHttpRequest(HttpRequest httpReqInfo, boolean wappay) {
		if (httpReqInfo == null) {
			return;
		}
		String tempUrl = httpReqInfo.url;
		HttpConnection conn = null;
		InputStream in = null;
		try {
			// The stored url loses its scheme here; tempUrl keeps the form it had on entry, for
			// the one content-type retry below.
			if (httpReqInfo.url.startsWith("http://")) {
				httpReqInfo.url = httpReqInfo.url.substring(7);
			}
			// In proxy mode the request goes to the proxy host with only the path from the first
			// '/', and the real host moves to the X-Online-Host header. For a url of host:8080/a,
			// the path is /a and the header is host:8080.
			String jesusUrl = proxy ? ("http://" + proxyHost + httpReqInfo.url
					.substring(httpReqInfo.url.indexOf('/')))
					: ("http://" + httpReqInfo.url);
			conn = (HttpConnection) Connector.open(jesusUrl,
					Connector.READ, true);
			if (httpReqInfo.isTabStatus(HttpRequest.IS_SHORT_TIME_OUT)) {
				((AndroidURLConnection) (conn)).setConnectTimeout(10000);
			}
			conn.setRequestMethod(HttpConnection.GET);
			if (proxy) {
				String ipstr = httpReqInfo.url.substring(0, httpReqInfo.url
						.indexOf('/'));
				conn.setRequestProperty("X-Online-Host", ipstr);
			}
			int code = conn.getResponseCode();
			httpReqInfo.responseCode = code;
			Thread.yield();
			// The loop runs once; every branch ends with break, so it serves as a block with early
			// exits.
			do {
				if (code != HttpConnection.HTTP_OK
						&& code != HttpConnection.HTTP_MOVED_TEMP) {
					errorCounter++;
					httpReqInfo.responseCode = code;
					conn.close();
					break;
				}
				// Redirects are followed with wappay set, so the body is read whatever its type.
				// Following stops once errorCounter exceeds HTTP_RETRY_TIME - 3, which is 2.
				if (code == HttpConnection.HTTP_MOVED_TEMP) {
					String location = conn.getHeaderField("Location");
					errorCounter++;
					if (errorCounter > HTTP_RETRY_TIME - 3) {
						break;
					}
					httpReqInfo.url = location;
					sendHttpRequest(httpReqInfo, true);
					break;
				}
				String type = conn.getType();
				// A body is read only when there is no content type, the type is audio/midi, or a
				// redirect was followed. Any other type is retried once from tempUrl; on the
				// second miss the response stays null while responseCode is still 200.
				if (type == null || type.startsWith("audio/midi") || wappay) {
					errorCounter = 0;
					in = conn.openInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int bufferBlockCout = 0;
					int total = 0;
					while (true) {
						// BUFFER is a shared static staging area, filled and wrapped the same way
						// as the loop in postHttpRequest.
						int len = in
								.read(BUFFER, total, BUFFER_SIZE - total);
						if (len < 0) {
							break;
						}
						baos.write(BUFFER, total, len);
						total += len;
						if (total >= BUFFER_SIZE) {
							bufferBlockCout += total;
							total = 0;
						}
						Thread.yield();
					}
					byte[] rs = baos.toByteArray();
					httpReqInfo.response = rs;
					baos.close();
					sendCounter = 0;
					break;
				}
				if (sendCounter < 1) {
					sendCounter++;
					httpReqInfo.url = tempUrl;
					sendHttpRequest(httpReqInfo, false);
					break;
				}
				sendCounter = 0;
				break;
			} while (true);
		} catch (Exception e) {
			errorCounter++;
			httpReqInfo.responseCode = 99;
			sendCounter = 0;
		} finally {
			Tool.safeCloseInputStream(in);
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
