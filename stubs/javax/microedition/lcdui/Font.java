/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Font (not in this repository):
 * a font measured and drawn with an android.graphics.Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;

	private final int face;
	private final int style;
	private final int size;
	final Paint paint;

	private Font(int face, int style, int size) {
		this.face = face;
		this.style = style;
		this.size = size;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE
				: face == FACE_PROPORTIONAL ? Typeface.SANS_SERIF : Typeface.DEFAULT;
		int tstyle = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0)
				| ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.create(base, tstyle));
		paint.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		paint.setTextSize(size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 20 : 16);
	}

	/**
	 * MIDP throws IllegalArgumentException for an unknown face, style or size; this stub accepts
	 * any value, so an unknown face falls back to Typeface.DEFAULT and an unknown size to a text
	 * size of 16.
	 */
	public static Font getFont(int face, int style, int size) {
		if (face == FACE_SYSTEM && style == STYLE_PLAIN && size == SIZE_MEDIUM) {
			return getDefaultFont();
		}
		return new Font(face, style, size);
	}

	public static synchronized Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public int getFace() {
		return face;
	}

	public int getStyle() {
		return style;
	}

	public int getSize() {
		return size;
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	/** Distance from the top of the text to its baseline. */
	public int getBaselinePosition() {
		return -paint.getFontMetricsInt().ascent;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}

	public int substringWidth(String str, int offset, int len) {
		return (int) Math.ceil(paint.measureText(str, offset, offset + len));
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return (int) Math.ceil(paint.measureText(ch, offset, length));
	}

	public int charWidth(char ch) {
		return charsWidth(new char[] { ch }, 0, 1);
	}
}
