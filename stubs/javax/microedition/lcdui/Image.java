/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Image (not in this repository):
 * an image held in an android.graphics.Bitmap.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Image {
	private final Bitmap bitmap;
	private final boolean mutable;

	/** Wraps a bitmap; a mutable bitmap gives a mutable image that getGraphics() draws on. */
	public Image(Bitmap bitmap) {
		this(bitmap, bitmap.isMutable());
	}

	private Image(Bitmap bitmap, boolean mutable) {
		this.bitmap = bitmap;
		this.mutable = mutable;
	}

	/** A new mutable image, white as MIDP asks. */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return new Image(b, true);
	}

	public Graphics getGraphics() {
		if (!mutable) {
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(new android.graphics.Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
	}

	public boolean isMutable() {
		return mutable;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
