/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Graphics (not in this
 * repository): MIDP drawing on an android.graphics.Canvas. The clip is kept in the
 * destination's coordinates and the translation is applied to the canvas on top of it, so both
 * follow MIDP: setClip/clipRect take translated coordinates, getClipX/Y report them.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/* The Sprite transforms that drawRegion takes. */
	private static final int TRANS_MIRROR_ROT180 = 1;
	private static final int TRANS_MIRROR = 2;
	private static final int TRANS_ROT180 = 3;
	private static final int TRANS_MIRROR_ROT270 = 4;
	private static final int TRANS_ROT90 = 5;
	private static final int TRANS_ROT270 = 6;
	private static final int TRANS_MIRROR_ROT90 = 7;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	/** Bitmaps are copied pixel for pixel, never smoothed. */
	private final Paint bitmapPaint = new Paint();
	private final int width;
	private final int height;
	private int color;
	private Font font = Font.getDefaultFont();
	/** The clip in the destination's own coordinates (not translated). */
	private final Rect clip = new Rect();
	private int tx;
	private int ty;

	Graphics(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		paint.setAntiAlias(false);
		bitmapPaint.setFilterBitmap(false);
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

	/** Moves the origin by x, y; the clip stays where it is on the destination. */
	public void translate(int x, int y) {
		tx += x;
		ty += y;
		canvas.translate(x, y);
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	/** Replaces the clip (translated coordinates), kept inside the destination. */
	public void setClip(int x, int y, int w, int h) {
		Rect r = new Rect(x + tx, y + ty, x + tx + Math.max(w, 0), y + ty + Math.max(h, 0));
		if (!r.intersect(0, 0, width, height)) {
			r.set(0, 0, 0, 0);
		}
		applyClip(r);
	}

	/** Narrows the clip to its intersection with the given rectangle (translated coordinates). */
	public void clipRect(int x, int y, int w, int h) {
		Rect r = new Rect(x + tx, y + ty, x + tx + Math.max(w, 0), y + ty + Math.max(h, 0));
		if (!r.intersect(clip)) {
			r.set(0, 0, 0, 0);
		}
		applyClip(r);
	}

	private void applyClip(Rect r) {
		clip.set(r);
		canvas.restore();
		canvas.save();
		canvas.clipRect(clip);
		canvas.translate(tx, ty);
	}

	public int getClipX() {
		return clip.left - tx;
	}

	public int getClipY() {
		return clip.top - ty;
	}

	public int getClipWidth() {
		return clip.width();
	}

	public int getClipHeight() {
		return clip.height();
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** The outline covers w + 1 by h + 1 pixels, as in MIDP. */
	public void drawRect(int x, int y, int w, int h) {
		if (w < 0 || h < 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w + 1, y + 1, paint);
		canvas.drawRect(x, y + h, x + w + 1, y + h + 1, paint);
		canvas.drawRect(x, y, x + 1, y + h + 1, paint);
		canvas.drawRect(x + w, y, x + w + 1, y + h + 1, paint);
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		if (w <= 0 || h <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		if (w < 0 || h < 0) {
			return;
		}
		stroke();
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcWidth / 2f, arcHeight / 2f, paint);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock; Android's run clockwise. */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		if (w <= 0 || h <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, paint);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		if (w < 0 || h < 0) {
			return;
		}
		stroke();
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, false, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path p = new Path();
		p.moveTo(x1, y1);
		p.lineTo(x2, y2);
		p.lineTo(x3, y3);
		p.close();
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(p, paint);
	}

	/** Both end points are drawn, as in MIDP; a slanted line is stepped pixel by pixel. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.FILL);
		if (x1 == x2 || y1 == y2) {
			canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1,
					Math.max(y1, y2) + 1, paint);
			return;
		}
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int err = dx + dy;
		while (true) {
			canvas.drawRect(x1, y1, x1 + 1, y1 + 1, paint);
			if (x1 == x2 && y1 == y2) {
				break;
			}
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x1 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y1 += sy;
			}
		}
	}

	/** A one-pixel outline; Android's hairline at whole coordinates covers w + 1 by h + 1. */
	private void stroke() {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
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

	public void drawSubstring(String str, int offset, int len, int x, int y, int anchor) {
		drawString(str.substring(offset, offset + len), x, y, anchor);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawChars(char[] data, int offset, int len, int x, int y, int anchor) {
		drawString(new String(data, offset, len), x, y, anchor);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.getBitmap(), anchorX(x, img.getWidth(), anchor),
				anchorY(y, img.getHeight(), anchor), bitmapPaint);
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/**
	 * Draws the w by h region at (xSrc, ySrc) of src, turned by a Sprite transform (0 none,
	 * 1 mirror+rot180, 2 mirror, 3 rot180, 4 mirror+rot270, 5 rot90, 6 rot270, 7 mirror+rot90;
	 * rotations clockwise), with the anchor placed on the turned region.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest,
			int yDest, int anchor) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// m maps the region's own coordinates (0..w, 0..h) onto the turned region.
		float a = 1, b = 0, c = 0, d = 0, e = 1, f = 0;
		boolean swap = false;
		switch (transform) {
		case 0:
			break;
		case TRANS_ROT90:
			a = 0; b = -1; c = h; d = 1; e = 0; swap = true;
			break;
		case TRANS_ROT180:
			a = -1; c = w; e = -1; f = h;
			break;
		case TRANS_ROT270:
			a = 0; b = 1; d = -1; e = 0; f = w; swap = true;
			break;
		case TRANS_MIRROR:
			a = -1; c = w;
			break;
		case TRANS_MIRROR_ROT90:
			a = 0; b = -1; c = h; d = -1; e = 0; f = w; swap = true;
			break;
		case TRANS_MIRROR_ROT180:
			e = -1; f = h;
			break;
		case TRANS_MIRROR_ROT270:
			a = 0; b = 1; d = 1; e = 0; swap = true;
			break;
		default:
			throw new IllegalArgumentException("transform " + transform);
		}
		Matrix m = new Matrix();
		m.setValues(new float[] { a, b, c, d, e, f, 0, 0, 1 });
		int dw = swap ? h : w;
		int dh = swap ? w : h;
		canvas.save();
		canvas.translate(anchorX(xDest, dw, anchor), anchorY(yDest, dh, anchor));
		canvas.concat(m);
		canvas.drawBitmap(src.getBitmap(), new Rect(xSrc, ySrc, xSrc + w, ySrc + h),
				new Rect(0, 0, w, h), bitmapPaint);
		canvas.restore();
	}

	/**
	 * Draws w by h pixels of 0xAARRGGBB data, row after row scanlength apart; without
	 * processAlpha every pixel is opaque.
	 */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int w, int h,
			boolean processAlpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] px = new int[w * h];
		for (int row = 0; row < h; row++) {
			int from = offset + row * scanlength;
			for (int col = 0; col < w; col++) {
				int v = rgbData[from + col];
				px[row * w + col] = processAlpha ? v : 0xFF000000 | v;
			}
		}
		Bitmap bmp = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
		canvas.drawBitmap(bmp, x, y, bitmapPaint);
		bmp.recycle();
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
