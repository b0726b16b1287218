/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Graphics (not in this
 * repository): MIDP drawing on an android.graphics.Canvas.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final int width;
	private final int height;
	private int color;
	private Font font = Font.getDefaultFont();
	private final Rect clip = new Rect();

	Graphics(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		canvas.save();
		clip.set(0, 0, width, height);
		setColor(0);
	}

	/** MIDP colours are 0xRRGGBB; an alpha byte given with them is ignored. */
	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	public int getColor() {
		return color;
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font == null ? Font.getDefaultFont() : font;
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restore();
		canvas.save();
		clip.set(x, y, x + w, y + h);
		canvas.clipRect(clip);
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(0xFF000000 | color);
		int w = font.stringWidth(str);
		if ((anchor & HCENTER) != 0) {
			x -= w / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= w;
		}
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		if ((anchor & BOTTOM) != 0) {
			y -= fm.descent;
		} else if ((anchor & VCENTER) != 0) {
			y += -fm.ascent - (fm.descent - fm.ascent) / 2;
		} else if ((anchor & BASELINE) == 0) {
			y -= fm.ascent;
		}
		canvas.drawText(str, x, y, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= img.getWidth() / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= img.getWidth();
		}
		if ((anchor & VCENTER) != 0) {
			y -= img.getHeight() / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= img.getHeight();
		}
		canvas.drawBitmap(img.getBitmap(), x, y, null);
	}

	/**
	 * Draws src at the origin, scaled to newWidth by newHeight; with keepRatio both axes take the
	 * smaller factor so the picture keeps its shape.
	 */
	public void drawZoomImage(Image src, int newWidth, int newHeight, boolean keepRatio) {
		Bitmap b = src.getBitmap();
		float sx = (float) newWidth / b.getWidth();
		float sy = (float) newHeight / b.getHeight();
		if (keepRatio) {
			sx = sy = Math.min(sx, sy);
		}
		Rect dst = new Rect(0, 0, Math.round(b.getWidth() * sx), Math.round(b.getHeight() * sy));
		canvas.drawBitmap(b, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
	}
}
