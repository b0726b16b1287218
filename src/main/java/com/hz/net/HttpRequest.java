/*
 * Holds one request's address, optional post body, result code and raw response, and splits the
 * response into Message objects. parse reads a batch that starts with a time stamp and a count,
 * while parsePhoto reads a single message. Both use a header whose size field counts its own four
 * bytes.
 */
package com.hz.net;

import com.hz.common.Tool;
import com.hz.main.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class HttpRequest {
	public static final byte CONN_CONNECTION_ERROR = 99;
	public static final byte CONN_GETREADY = 103;
	public static final int IS_ABANDOMED = 1;
	public static final int IS_POST = 2;
	public static final int IS_RESPONSE_RECEIVED = 4;
	public static final int IS_SHORT_TIME_OUT = 8;
	public static final int IS_UC_REQUEST = 16;

	/**
	 * Bit mask of the IS_ flags, changed through setTabStatus and read through isTabStatus.
	 */
	private int intValue1 = 0;// 状态标志位
	/**
	 * 请求地址
	 */
	public String url = null;
	/**
	 * 响应状态
	 */
	public int responseCode = CONN_GETREADY;
	/**
	 * 响应数据
	 */
	public byte[] response = null;
	/**
	 * POST数据
	 */
	public byte[] postData = null;

	public void setTabStatus(boolean value, int status) {
		if (value) {
			intValue1 |= status;
		} else {
			intValue1 &= ~status;
		}
	}

	public boolean isTabStatus(int status) {
		return (intValue1 & status) != 0;
	}

	public HttpRequest(String url) {
		this.url = url;
	}

	/**
	 * A null argument clears IS_POST but leaves any earlier postData in place.
	 */
	public void setPostData(byte[] _postData) {
		if (_postData == null) {
			setTabStatus(false, IS_POST);
			return;
		}
		postData = _postData;
		setTabStatus(true, IS_POST);
	}

	public Message parsePhoto() {
		if (response == null) {
			return null;
		}
		Message msg = null;
		short msgDataSize;
		short msgType;
		byte[] msgData;
		DataInputStream dis = null;
		ByteArrayInputStream bais = null;

		bais = new ByteArrayInputStream(response);
		dis = new DataInputStream(bais);
		try {
			// Size is a signed short, so a value above 32767 reads as negative and the method
			// returns null; a size of 10 gives 6 payload bytes.
			msgDataSize = dis.readShort();
			msgType = dis.readShort();

			// 减去消息头长度
			msgDataSize -= 4;
			if (msgDataSize < 0) {
				Tool.safeCloseInputStream(dis);
				return null;
			}
			msgData = new byte[msgDataSize];

			if (msgDataSize > 0) {
				dis.readFully(msgData);
			}
			msg = new Message(msgType, msgData);
		} catch (Exception e) {
			msg = null;
		}

		Tool.safeCloseInputStream(dis);

		return msg;
	}

	public Message[] parse() {
		if (response == null) {
			return null;
		}
		Message msg = null;
		Message[] msgs = null;
		short msgNum;
		int msgDataSize;
		short msgType;
		byte[] msgData;
		int nextTimeStamp;
		DataInputStream dis = null;
		ByteArrayInputStream bais = null;

		bais = new ByteArrayInputStream(response);
		dis = new DataInputStream(bais);
		try {
			nextTimeStamp = dis.readInt();
			// Negative time stamps leave MsgHandler.timeStamp unchanged. The stamp is set before
			// the messages are read, so it stays even if a later read fails.
			if (nextTimeStamp >= 0) {
				MsgHandler.timeStamp = nextTimeStamp;
			}
			msgNum = dis.readShort();
			msgs = new Message[msgNum];
			for (int i = 0; i < msgNum; i++) {
				// Masked so the size reads as unsigned, from 0 to 65535.
				msgDataSize = dis.readShort() & 0xffff;
				msgType = dis.readShort();

				// 减去消息头长度
				msgDataSize -= 4;
				// A size under 4 skips the entry and leaves its slot null, so callers can see null
				// elements.
				if (msgDataSize < 0) {
					continue;
				}
				msgData = new byte[msgDataSize];

				if (msgDataSize > 0) {
					dis.readFully(msgData);
				}
				msg = new Message(msgType, msgData);
				msgs[i] = msg;
			}
		} catch (Exception e) {
			// Any read error, such as a count larger than the data holds, discards the whole
			// batch.
			msgs = null;
		}

		Tool.safeCloseInputStream(dis);

		return msgs;
	}
}
