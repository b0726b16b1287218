/*
 * Keeps one long-lived socket connection to the server. getSocketServer starts a thread that opens
 * the url, sets the net-ok and connect-end bits, then reads frames on that same thread and queues
 * each one through MsgHandler.addMessage until the stop bit is set or a read fails. Other threads
 * poll isConnectEnd and isNetOk and call sendMessage, which writes whole frames under sendLock.
 * The status bits share one int guarded by this object's monitor. stopNetwork closes the streams
 * so a blocked read fails and the loop ends; safeCloseThread also sets the stop bit, so a
 * connection still being opened is dropped once it completes.
 */
package com.hz.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import com.hz.main.MsgHandler;

/**
 * socket方式的长连接. getSocketServer立即返回, 连接在自己的线程里建立, 连上后同一线程读帧:
 * 每帧为 u16 size(含4字节头), s16 type, payload(size-4字节), 与HttpRequest.parse的单条消息相同,
 * 没有批量头和时间戳. 读到的每条消息交给MsgHandler.addMessage, 由游戏线程处理.
 */
public class SocketServer implements Runnable {
	/** 设置位: 连接过程结束(成功或失败) */
	private static final byte SETTING_CONNECT_END = 1;
	/** 设置位: 连接正常 */
	private static final byte SETTING_NET_OK = 2;
	/** 设置位: 主动关闭(不再连接, 不算网络错误) */
	private static final byte SETTING_STOP = 4;

	/** 连接地址 socket://host:port */
	public String url = null;
	/** 连接/读取线程; 连接被采用后MsgHandler把它置空 */
	public Thread thread = null;

	/**
	 * Bit set of the SETTING_* flags, read and written only through the synchronized setSetting
	 * and isSetting.
	 */
	private int setting = 0;
	private StreamConnection conn = null;
	private DataInputStream dis = null;
	private DataOutputStream dos = null;
	/**
	 * Orders writes in sendMessage against the output-stream close in closeAll, so a close does
	 * not cut into a frame being written.
	 */
	private final Object sendLock = new Object();

	private SocketServer(String url) {
		this.url = url;
	}

	/** 开始连接url, 立即返回 */
	public static SocketServer getSocketServer(String url) {
		SocketServer server = new SocketServer(url);
		// With a null url no thread is started and only the connect-end bit is set, so pollers see
		// the attempt as finished and isNetOk returns false.
		if (url == null) {
			server.setSetting(true, SETTING_CONNECT_END);
			return server;
		}
		server.thread = new Thread(server);
		server.thread.start();
		return server;
	}

	/**
	 * Sets or clears one bit; for example, setting bit 4 on 3 gives 7, and clearing bit 2 from 7
	 * gives 5.
	 */
	public synchronized void setSetting(boolean value, byte bit) {
		if (value) {
			setting |= bit;
		} else {
			setting &= ~bit;
		}
	}

	private synchronized boolean isSetting(int bit) {
		return (setting & bit) != 0;
	}

	public boolean isConnectEnd() {
		return isSetting(SETTING_CONNECT_END);
	}

	public boolean isNetOk() {
		// A stopped connection reports not ok even while the net-ok bit is still set: a setting of
		// 7 (bits 1, 2 and 4) gives false.
		return isSetting(SETTING_NET_OK) && !isSetting(SETTING_STOP);
	}

	public void run() {
		if (!connect()) {
			// Releases any connection or stream that was opened before the exception, or that was
			// opened after the connection was given up.
			closeAll();
			return;
		}
		readLoop();
		closeAll();
	}

	private boolean connect() {
		boolean ok = false;
		try {
			// The third argument asks Connector for timeout exceptions on blocked I/O.
			conn = (StreamConnection) Connector.open(url, Connector.READ_WRITE, true);
			dis = conn.openDataInputStream();
			dos = conn.openDataOutputStream();
			ok = true;
		} catch (Exception e) {
			ok = false;
		}
		// 连接期间被放弃(safeCloseThread)时不再使用
		if (ok && !isSetting(SETTING_STOP)) {
			setSetting(true, SETTING_NET_OK);
		} else {
			ok = false;
		}
		// Connect-end is set after net-ok, so a poller that sees the end bit also sees the final
		// net-ok value.
		setSetting(true, SETTING_CONNECT_END);
		return ok;
	}

	private void readLoop() {
		try {
			while (!isSetting(SETTING_STOP)) {
				// Frame header: for example, a size of 10 is followed by the type and then 6
				// payload bytes.
				int size = dis.readUnsignedShort();
				short type = dis.readShort();
				int dataSize = size - 4;
				// 长度不足消息头时数据流已错位, 断开
				if (dataSize < 0) {
					break;
				}
				byte[] data = new byte[dataSize];
				// A size of exactly 4 gives an empty payload, and the read is skipped.
				if (dataSize > 0) {
					dis.readFully(data);
				}
				// The stop bit is checked again after the blocking read, so a frame that arrives
				// after safeCloseThread is not queued.
				if (isSetting(SETTING_STOP)) {
					break;
				}
				MsgHandler.addMessage(new Message(type, data));
			}
		} catch (Exception e) {
		}
		// Reached on stop, on a size below 4, or on any read exception, including the one caused
		// by closeAll closing the connection under a blocked read.
		setSetting(false, SETTING_NET_OK);
	}

	/** 发送一条消息(整帧), 失败返回false并断开 */
	public boolean sendMessage(Message msg) {
		if (msg == null) {
			return false;
		}
		if (!isNetOk()) {
			return false;
		}
		byte[] data = msg.getDataBytes();
		synchronized (sendLock) {
			try {
				dos.write(data);
				dos.flush();
				return true;
			} catch (Exception e) {
			}
		}
		// A failed write clears net-ok and closes everything, which also wakes the reading thread
		// so it ends.
		setSetting(false, SETTING_NET_OK);
		closeAll();
		return false;
	}

	/** 关闭连接, 读线程随之结束 */
	public void stopNetwork() {
		setSetting(false, SETTING_NET_OK);
		closeAll();
	}

	/** 放弃这个连接(包括还在连接中的): 连上后也立即关闭 */
	public void safeCloseThread() {
		setSetting(true, SETTING_STOP);
		stopNetwork();
		// Only the reference is dropped; the thread itself ends when its blocked connect or read
		// returns and sees the stop bit or a closed stream.
		thread = null;
	}

	private void closeAll() {
		DataInputStream in;
		DataOutputStream out;
		StreamConnection c;
		// References are taken and nulled under the monitor, so when several callers (a send
		// failure, a stop, the end of run) call closeAll, each stream taken here is closed by only
		// one of them.
		synchronized (this) {
			in = dis;
			out = dos;
			c = conn;
			dis = null;
			dos = null;
			conn = null;
		}
		// 先关连接, 使阻塞在读上的线程醒来
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		if (out != null) {
			// The output stream is closed under sendLock, which waits for any write in progress.
			synchronized (sendLock) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
