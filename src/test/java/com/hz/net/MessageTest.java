/*
 * Plain JUnit, with no host. Checks that each value written to a Message reads back in order after
 * reset, and the frame layout of getDataBytes. Also checks that HttpRequest.parse splits a reply
 * body into messages and stores its time stamp, and that GZIP.inflate restores gzip data and
 * throws on anything else.
 */
package com.hz.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class MessageTest {
	@Test
	public void everyKindReadsBackInOrderAfterReset() {
		// The type is fixed at construction; each put appends, and reset moves reading back to the
		// start.
		Message msg = new Message(14002);
		msg.putByte((byte) -3);
		msg.putBoolean(true);
		msg.putShort((short) -2);
		msg.putInt(0x12345678);
		msg.putLong(-5L);
		msg.putString("名字 abc");
		msg.putBytes(new byte[] { 1, 2, 3 });
		// A null array is written so that it reads back as an empty array, not as null.
		msg.putBytes(null);
		msg.putBoolean(false);
		msg.reset();
		assertEquals(14002, msg.getType());
		assertEquals(-3, msg.getByte());
		assertTrue(msg.getBoolean());
		assertEquals(-2, msg.getShort());
		assertEquals(0x12345678, msg.getInt());
		assertEquals(-5L, msg.getLong());
		assertEquals("名字 abc", msg.getString());
		assertArrayEquals(new byte[] { 1, 2, 3 }, msg.getBytes());
		assertEquals(0, msg.getBytes().length);
		assertFalse(msg.getBoolean());
		// Once every field has been read, a further read throws a RuntimeException.
		try {
			msg.getInt();
			fail("reading past the end must throw");
		} catch (RuntimeException expected) {
		}
		// A received message reads its payload from the start.
		Message in = new Message((short) 5, new byte[] { 0, 0, 0, 7 });
		// A message built from a type and a payload reads from the payload's start with no reset.
		assertEquals(7, in.getInt());
	}

	@Test
	public void framesAreReadBackAsHttpRequestParsesABatch() throws Exception {
		Message msg = new Message(16001);
		msg.putShort((short) 9);
		msg.putString("ab");
		byte[] frame = msg.getDataBytes();
		// 4 header bytes, 2 for the short and 4 for "ab" make 10; the first two header bytes hold
		// that total, big-endian.
		assertEquals(4 + 2 + 4, frame.length);
		assertEquals(frame.length, ((frame[0] & 0xff) << 8) | (frame[1] & 0xff));

		// A reply body: i32 time stamp, s16 count, then the frames.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(body);
		out.writeInt(77);
		out.writeShort(2);
		out.write(frame);
		out.write(new Message(3).getDataBytes());
		// The body is set on response directly and parse is run on it.
		HttpRequest request = new HttpRequest("http://127.0.0.1:8079/A?");
		request.response = body.toByteArray();
		Message[] got = request.parse();
		assertEquals(2, got.length);
		assertEquals(16001, got[0].getType());
		assertEquals(9, got[0].getShort());
		assertEquals("ab", got[0].getString());
		assertEquals(3, got[1].getType());
		// parse stores the body's leading stamp in MsgHandler.timeStamp.
		assertEquals(77, com.hz.main.MsgHandler.timeStamp);
	}

	@Test
	public void inflateRestoresGzipAndThrowsOnOtherData() throws Exception {
		byte[] plain = new byte[3000];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) (i % 7);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(baos);
		gz.write(plain);
		gz.close();
		byte[] packed = baos.toByteArray();
		assertArrayEquals(plain, GZIP.inflate(packed));

		// Callers catch the failure: the map reader then parses the raw bytes, the NPC reader
		// drops them.
		byte[][] bad = { plain, new byte[packed.length - 8] };
		// Two bad inputs: plain bytes with no gzip header, and the packed stream cut short by 8
		// bytes, the size of the gzip trailer.
		System.arraycopy(packed, 0, bad[1], 0, bad[1].length);
		for (int i = 0; i < bad.length; i++) {
			try {
				GZIP.inflate(bad[i]);
				fail("inflate must throw on data " + i);
			} catch (Exception expected) {
			}
		}
	}
}
