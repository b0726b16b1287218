/*
 * Draws text from cached per-character images tinted to a given colour. Each glyph is drawn black
 * on white with Utilities.FONT, and each pixel's darkness becomes its alpha over the requested
 * colour. Images are cached by character and the colour's low 24 bits, and the cache grows with
 * every new pair until clear is called.
 */
package com.hz.string;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.hz.common.Utilities;

/**
 * 像素字体：每个字符按颜色生成一张透明底的字形图并缓存，画字时直接贴图。
 */
public class PixelFont {
	/** "字符|颜色" -> 字形图 */
	private static Hashtable cache = new Hashtable();

	/** 字符c在color颜色下的字形图 */
	public static Image getCharImage(char c, int color) {
		// Alpha bits are dropped from the key, so 0xFF112233 and 0x112233 share one image.
		String key = c + "|" + (color & 0xFFFFFF);
		Image img = (Image) cache.get(key);
		if (img != null) {
			return img;
		}
		// Each side is at least 1 pixel, because Image.createImage rejects a zero size, for
		// example for a zero-width character.
		int w = Math.max(1, Utilities.FONT.charWidth(c));
		int h = Math.max(1, Utilities.FONT_HEIGHT);
		Image canvas = Image.createImage(w, h);
		Graphics g = canvas.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		g.setFont(Utilities.FONT);
		g.setColor(0x000000);
		g.drawChar(c, 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] rgb = new int[w * h];
		canvas.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			// 越黑越不透明
			int alpha = 255 - (rgb[i] & 0xFF);
			// Only the low byte is read, which is enough on a grey render: a pixel of 0x404040
			// gives alpha 0xBF.
			rgb[i] = (alpha << 24) | (color & 0xFFFFFF);
		}
		img = Image.createRGBImage(rgb, w, h, true);
		cache.put(key, img);
		return img;
	}

	public static int stringWidth(String str) {
		return str == null ? 0 : Utilities.FONT.stringWidth(str);
	}

	/** 以左上角(x,y)画字符串 */
	public static void drawString(Graphics g, String str, int x, int y, int color) {
		if (str == null) {
			return;
		}
		for (int i = 0; i < str.length(); i++) {
			Image img = getCharImage(str.charAt(i), color);
			g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
			// Advances by the glyph image's width, which is charWidth but at least 1.
			x += img.getWidth();
		}
	}

	/** 清除字形缓存 */
	public static void clear() {
		cache.clear();
	}
}
