/*
 * Uncompresses the blobs the server may send compressed (map data and NPC data). The input is a
 * gzip stream (RFC 1952); a zlib stream (RFC 1950) is also taken. Both carry a checksum, so data
 * that was never compressed is refused rather than turned into garbage. Failure is reported by an
 * exception: parseMapData then falls back to the raw bytes, and the NPC reader drops the data.
 */
package com.hz.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class GZIP {
	private static final int GZIP_MAGIC_1 = 0x1f;
	private static final int GZIP_MAGIC_2 = 0x8b;

	/**
	 * @return the uncompressed bytes
	 * @throws IOException
	 *             when the data is null, too short, or not a complete gzip or zlib stream
	 */
	public static byte[] inflate(byte[] data) throws IOException {
		if (data == null || data.length < 2) {
			throw new IOException("no compressed data");
		}
		int b0 = data[0] & 0xff;
		int b1 = data[1] & 0xff;
		InputStream in;
		if (b0 == GZIP_MAGIC_1 && b1 == GZIP_MAGIC_2) {
			in = new GZIPInputStream(new ByteArrayInputStream(data));
		} else if ((b0 & 0x0f) == 8 && (b0 >> 4) <= 7 && ((b0 << 8) | b1) % 31 == 0) {
			// zlib header: method 8 (deflate), window up to 32K, check bits valid.
			in = new InflaterInputStream(new ByteArrayInputStream(data));
		} else {
			throw new IOException("not gzip or zlib data");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length * 4);
		byte[] buf = new byte[1024];
		try {
			int n;
			while ((n = in.read(buf)) != -1) {
				baos.write(buf, 0, n);
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return baos.toByteArray();
	}
}
