/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Image (not in this repository):
 * an image held in an android.graphics.Bitmap. Encoded images (PNG, JPEG) are decoded with
 * BitmapFactory; named ones are class-path resources such as "/logo/0.png".
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

	/** An immutable image decoded from length bytes of PNG or JPEG data at offset. */
	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null) {
			throw new IllegalArgumentException("undecodable image data");
		}
		return new Image(b, false);
	}

	/** An immutable image from a class-path resource; a name without '/' is taken from the root. */
	public static Image createImage(String name) throws IOException {
		String path = name.startsWith("/") ? name : "/" + name;
		InputStream in = Image.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("no resource " + path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		Bitmap b = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
		if (b == null) {
			throw new IOException("undecodable image " + path);
		}
		return new Image(b, false);
	}

	/** An immutable copy of a mutable image; an immutable one is returned as it is. */
	public static Image createImage(Image source) {
		if (!source.mutable) {
			return source;
		}
		return new Image(source.bitmap.copy(Bitmap.Config.ARGB_8888, false), false);
	}

	/** An immutable image of 0xAARRGGBB pixels, row by row; without processAlpha all are opaque. */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		int[] px = rgb;
		if (!processAlpha) {
			px = new int[width * height];
			for (int i = 0; i < px.length; i++) {
				px[i] = 0xFF000000 | rgb[i];
			}
		}
		return new Image(Bitmap.createBitmap(px, 0, width, width, height, Bitmap.Config.ARGB_8888),
				false);
	}

	/** Copies the width by height pixels at (x, y) as 0xAARRGGBB, rows scanlength apart. */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width,
			int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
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
