/*
 * Part of the stand-in for the game's servers (see GameServer). Writes and reads message payloads
 * in the client's wire format: big-endian as DataOutputStream writes it, a boolean is one byte, a
 * String is writeUTF (u16 length and modified UTF-8), a byte[] is an i32 length and the bytes. A
 * frame is u16 size (counting its 4-byte header), s16 type, payload.
 */
package standin.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

final class Payload {
	/** Largest payload whose frame size fits the unsigned 16-bit size field. */
	static final int MAX_PAYLOAD = 0xffff - 4;

	private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(buf);

	Payload b(int v) {
		try {
			out.writeByte(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	Payload z(boolean v) {
		return b(v ? 1 : 0);
	}

	Payload s(int v) {
		try {
			out.writeShort(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	Payload i(int v) {
		try {
			out.writeInt(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	Payload l(long v) {
		try {
			out.writeLong(v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	Payload u(String v) {
		try {
			out.writeUTF(v == null ? "" : v);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	/** i32 length and the bytes (null is length 0). */
	Payload bytes(byte[] v) {
		int n = v == null ? 0 : v.length;
		i(n);
		if (n > 0) {
			buf.write(v, 0, n);
		}
		return this;
	}

	/** The bytes as they are (no length). */
	Payload raw(byte[] v, int off, int n) {
		buf.write(v, off, n);
		return this;
	}

	byte[] toBytes() {
		return buf.toByteArray();
	}

	/** The whole frame of this payload under the given type. */
	byte[] frame(int type) {
		return frame(type, toBytes());
	}

	static byte[] frame(int type, byte[] payload) {
		if (payload.length > MAX_PAYLOAD) {
			throw new IllegalStateException("payload of message " + type + " too large: " + payload.length);
		}
		int size = payload.length + 4;
		byte[] f = new byte[size];
		f[0] = (byte) (size >> 8);
		f[1] = (byte) size;
		f[2] = (byte) (type >> 8);
		f[3] = (byte) type;
		System.arraycopy(payload, 0, f, 4, payload.length);
		return f;
	}

	/** Reads a request payload in the same format; a read past the end throws. */
	static final class Reader {
		private final DataInputStream in;

		Reader(byte[] payload) {
			in = new DataInputStream(new ByteArrayInputStream(payload));
		}

		byte b() throws IOException {
			return in.readByte();
		}

		boolean z() throws IOException {
			return in.readByte() != 0;
		}

		short s() throws IOException {
			return in.readShort();
		}

		int i() throws IOException {
			return in.readInt();
		}

		long l() throws IOException {
			return in.readLong();
		}

		String u() throws IOException {
			return in.readUTF();
		}

		/** i32 length and the bytes (none when the length is 0 or less). */
		byte[] bytes() throws IOException {
			byte[] v = new byte[Math.max(0, in.readInt())];
			in.readFully(v);
			return v;
		}
	}
}
