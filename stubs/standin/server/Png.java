/*
 * Part of the stand-in for the game's servers (see GameServer). Writes the placeholder images it
 * serves as PNG (8-bit RGB, no filter), made with java.util.zip: one solid colour, or digits drawn
 * as 3x5 blocks (the captcha).
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {
	private static final byte[] SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' };

	/** A w x h image filled with the colour rgb (0xRRGGBB). */
	static byte[] solid(int w, int h, int rgb) {
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, rgb);
		return image(w, h, pixels);
	}

	/** Digit glyphs, 3 wide and 5 high, row by row from the top ('1' = ink). */
	private static final String[] GLYPHS = { "111101101101111", "010110010010111", "111001111100111",
			"111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001010010",
			"111101111101111", "111101111001111" };

	/** The digits drawn as 3x5 glyphs of scale x scale pixel blocks, dark on light, with a margin. */
	static byte[] digits(String digits, int scale) {
		int bw = 2 + digits.length() * 4 - 1 + 2, bh = 2 + 5 + 2; // in blocks
		int w = bw * scale, h = bh * scale;
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, 0xf0e6b4);
		for (int d = 0; d < digits.length(); d++) {
			String glyph = GLYPHS[digits.charAt(d) - '0'];
			for (int i = 0; i < 15; i++) {
				if (glyph.charAt(i) != '1') {
					continue;
				}
				int bx = 2 + d * 4 + i % 3, by = 2 + i / 3;
				for (int y = by * scale; y < (by + 1) * scale; y++) {
					Arrays.fill(pixels, y * w + bx * scale, y * w + (bx + 1) * scale, 0x1e3264);
				}
			}
		}
		return image(w, h, pixels);
	}

	/** A w x h image of the given pixels (0xRRGGBB, row by row). */
	static byte[] image(int w, int h, int[] pixels) {
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, p = 0; y < h; y++) {
			raw[p++] = 0; // filter: none
			for (int x = 0; x < w; x++) {
				int rgb = pixels[y * w + x];
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] tmp = new byte[1024];
		while (!deflater.finished()) {
			z.write(tmp, 0, deflater.deflate(tmp));
		}
		deflater.end();

		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		try {
			d.writeInt(w);
			d.writeInt(h);
			d.writeByte(8); // bit depth
			d.writeByte(2); // colour type: truecolour
			d.writeByte(0); // compression
			d.writeByte(0); // filter method
			d.writeByte(0); // no interlace

			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(SIGNATURE);
			chunk(png, "IHDR", ihdr.toByteArray());
			chunk(png, "IDAT", z.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(png);
		byte[] t = type.getBytes("US-ASCII");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	/** Distinct colours for sprites, picked by id. */
	private static final int[] PALETTE = { 0xe6194b, 0x3cb44b, 0xffe119, 0x4363d8, 0xf58231, 0x911eb4,
			0x46f0f0, 0xf032e6, 0xbcf60c, 0xfabebe, 0x008080, 0xe6beff, 0x9a6324, 0x800000, 0x000075 };

	/** A colour for an id (sprite or character): neighbouring ids get different colours. */
	static int colourFor(int id) {
		return PALETTE[Math.floorMod(id, PALETTE.length)];
	}
}
