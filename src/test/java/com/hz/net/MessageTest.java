package com.hz.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class MessageTest {
	@Test
	public void everyKindReadsBackInOrderAfterReset() {
		Message msg = new Message(14002);
		msg.putByte((byte) -3);
		msg.putBoolean(true);
		msg.putShort((short) -2);
		msg.putInt(0x12345678);
		msg.putLong(-5L);
		msg.putString("名字 abc");
		msg.putBytes(new byte[] { 1, 2, 3 });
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
		try {
			msg.getInt();
			fail("reading past the end must throw");
		} catch (RuntimeException expected) {
		}
		// A received message reads its payload from the start.
		Message in = new Message((short) 5, new byte[] { 0, 0, 0, 7 });
		assertEquals(7, in.getInt());
	}

	@Test
	public void dataBytesAreAFrameWithSizeIncludingHeaderAndType() throws Exception {
		Message msg = new Message(16001);
		msg.putShort((short) 9);
		msg.putString("ab");
		byte[] frame = msg.getDataBytes();
		assertEquals(4 + 2 + 4, frame.length);
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(frame));
		assertEquals(frame.length, dis.readShort() & 0xffff);
		assertEquals((short) 16001, dis.readShort());
		assertEquals(9, dis.readShort());
		assertEquals("ab", dis.readUTF());
		assertEquals(4, new Message(3).getDataBytes().length);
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
