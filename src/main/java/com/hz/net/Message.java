/*
 * One game message: a type and a payload buffer. An outgoing message is built with the put
 * methods, which append to the end of the buffer; a received message is read with the get
 * methods, which advance a read cursor from the start. reset moves the cursor back to the start,
 * so what was put can be read back. The payload is big-endian as DataOutputStream writes it: a
 * boolean is one byte, a String is writeUTF (u16 length and modified UTF-8), and a byte[] is an
 * i32 length followed by the bytes. A read past the end throws, so callers can catch data that
 * an older server left out.
 */
package com.hz.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Message {
	/**
	 * Size of the frame header: u16 size and s16 type.
	 */
	private static final int HEAD_SIZE = 4;
	/**
	 * Largest payload whose frame size still fits in the unsigned 16-bit size field.
	 */
	private static final int MAX_DATA_SIZE = 0xffff - HEAD_SIZE;

	private short type;
	/**
	 * Payload bytes; only the first dataSize are used.
	 */
	private byte[] data;
	private int dataSize;
	/**
	 * Read cursor into data.
	 */
	private int readPos;
	/**
	 * Client-side text, not sent: item summary added by processAddItemMsg.
	 */
	private StringBuffer msgInfo = null;
	/**
	 * Client-side text, not sent: shown before msgInfo (money text of a mail attachment).
	 */
	private StringBuffer tempSb = null;

	/**
	 * A new, empty message of the given type, to be filled with the put methods.
	 */
	public Message(int _type) {
		type = (short) _type;
		data = new byte[32];
		dataSize = 0;
		readPos = 0;
	}

	/**
	 * A received message: the payload is the frame's bytes after the 4-byte header, read with the
	 * get methods from its start.
	 */
	public Message(short _type, byte[] _data) {
		type = _type;
		if (_data == null) {
			_data = new byte[0];
		}
		data = _data;
		dataSize = _data.length;
		readPos = 0;
	}

	public short getType() {
		return type;
	}

	public void setType(short _type) {
		type = _type;
	}

	/**
	 * Moves the read cursor back to the start of the payload. The payload itself is kept.
	 */
	public void reset() {
		readPos = 0;
	}

	/**
	 * The whole frame as it goes on the wire: u16 size counting the 4 header bytes, s16 type,
	 * payload. Frames can be written one after another, since each one carries its own size.
	 */
	public byte[] getDataBytes() {
		int frameSize = dataSize + HEAD_SIZE;
		byte[] frame = new byte[frameSize];
		frame[0] = (byte) (frameSize >> 8);
		frame[1] = (byte) frameSize;
		frame[2] = (byte) (type >> 8);
		frame[3] = (byte) type;
		System.arraycopy(data, 0, frame, HEAD_SIZE, dataSize);
		return frame;
	}

	// ---------------------------------------------------------------- write

	private void ensureRoom(int n) {
		int need = dataSize + n;
		if (need > MAX_DATA_SIZE) {
			throw new IllegalStateException("message " + type + " payload over " + MAX_DATA_SIZE
					+ " bytes");
		}
		if (need > data.length) {
			int newLength = data.length * 2;
			if (newLength < need) {
				newLength = need;
			}
			byte[] tmp = new byte[newLength];
			System.arraycopy(data, 0, tmp, 0, dataSize);
			data = tmp;
		}
	}

	public void putByte(int value) {
		ensureRoom(1);
		data[dataSize++] = (byte) value;
	}

	public void putBoolean(boolean value) {
		putByte(value ? 1 : 0);
	}

	public void putShort(short value) {
		ensureRoom(2);
		data[dataSize++] = (byte) (value >> 8);
		data[dataSize++] = (byte) value;
	}

	public void putInt(int value) {
		ensureRoom(4);
		data[dataSize++] = (byte) (value >> 24);
		data[dataSize++] = (byte) (value >> 16);
		data[dataSize++] = (byte) (value >> 8);
		data[dataSize++] = (byte) value;
	}

	public void putLong(long value) {
		putInt((int) (value >> 32));
		putInt((int) value);
	}

	/**
	 * Written as DataOutputStream.writeUTF does. A null string is written as "".
	 */
	public void putString(String value) {
		if (value == null) {
			value = "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(value.length() + 2);
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeUTF(value);
			dos.flush();
		} catch (IOException e) {
			// Only a string longer than 65535 encoded bytes gets here.
			throw new IllegalArgumentException("string too long for message " + type);
		}
		byte[] bytes = baos.toByteArray();
		ensureRoom(bytes.length);
		System.arraycopy(bytes, 0, data, dataSize, bytes.length);
		dataSize += bytes.length;
	}

	/**
	 * An i32 length and then the bytes. A null array is written as length 0.
	 */
	public void putBytes(byte[] value) {
		int length = value == null ? 0 : value.length;
		ensureRoom(4 + length);
		putInt(length);
		if (length > 0) {
			System.arraycopy(value, 0, data, dataSize, length);
			dataSize += length;
		}
	}

	// ---------------------------------------------------------------- read

	private void checkRemain(int n) {
		if (n < 0 || readPos + n > dataSize) {
			throw new ArrayIndexOutOfBoundsException("message " + type + ": need " + n
					+ " bytes at " + readPos + ", size " + dataSize);
		}
	}

	public byte getByte() {
		checkRemain(1);
		return data[readPos++];
	}

	public boolean getBoolean() {
		return getByte() != 0;
	}

	public short getShort() {
		checkRemain(2);
		int value = ((data[readPos] & 0xff) << 8) | (data[readPos + 1] & 0xff);
		readPos += 2;
		return (short) value;
	}

	public int getInt() {
		checkRemain(4);
		int value = ((data[readPos] & 0xff) << 24) | ((data[readPos + 1] & 0xff) << 16)
				| ((data[readPos + 2] & 0xff) << 8) | (data[readPos + 3] & 0xff);
		readPos += 4;
		return value;
	}

	public long getLong() {
		long high = getInt();
		long low = getInt() & 0xffffffffL;
		return (high << 32) | low;
	}

	/**
	 * Read as DataInputStream.readUTF does.
	 */
	public String getString() {
		checkRemain(2);
		int utfLength = ((data[readPos] & 0xff) << 8) | (data[readPos + 1] & 0xff);
		checkRemain(2 + utfLength);
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data, readPos,
				2 + utfLength));
		String value;
		try {
			value = dis.readUTF();
		} catch (IOException e) {
			throw new IllegalStateException("message " + type + ": bad string at " + readPos);
		}
		readPos += 2 + utfLength;
		return value;
	}

	/**
	 * An i32 length and then the bytes. A length of 0 or less gives an empty array.
	 */
	public byte[] getBytes() {
		int length = getInt();
		if (length <= 0) {
			return new byte[0];
		}
		checkRemain(length);
		byte[] value = new byte[length];
		System.arraycopy(data, readPos, value, 0, length);
		readPos += length;
		return value;
	}

	// ---------------------------------------------------------------- client-side text

	/**
	 * Appends to the text kept with this message for the screen (not sent).
	 */
	public void addMsgInfo(String info) {
		if (info == null) {
			return;
		}
		if (msgInfo == null) {
			msgInfo = new StringBuffer();
		}
		msgInfo.append(info);
	}

	/**
	 * Appends to the text that getMsgInfo puts before the message info (not sent).
	 */
	public void addTempSb(String text) {
		if (text == null) {
			return;
		}
		if (tempSb == null) {
			tempSb = new StringBuffer();
		}
		tempSb.append(text);
	}

	/**
	 * The text added with addTempSb followed by the text added with addMsgInfo, or "" when none
	 * was added.
	 */
	public String getMsgInfo() {
		StringBuffer sb = new StringBuffer();
		if (tempSb != null) {
			sb.append(tempSb.toString());
		}
		if (msgInfo != null) {
			sb.append(msgInfo.toString());
		}
		return sb.toString();
	}
}
