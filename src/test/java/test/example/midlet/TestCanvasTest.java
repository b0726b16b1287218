/*
 * Starts the host and paints a TestCanvas at once through repaint and serviceRepaints, then reads
 * its screen bitmap. The bottom-right pixel must be opaque black, and a strip one font height tall
 * and 60 pixels wide at the top left must hold more than 20 white text pixels. The host is stopped
 * in finally even when an assertion fails.
 */
package test.example.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belteria.app.ucweb.PipActivity;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import com.belteria.app.ucweb.GameHost;
import com.belteria.app.ucweb.HostRunner;

@RunWith(HostRunner.class)
public class TestCanvasTest {
	@Test
	public void paintsTheDisplayBlackWithHelloInWhite() throws Exception {
		ActivityController<PipActivity> app = GameHost.start();
		try {
			TestCanvas canvas = new TestCanvas();
			canvas.repaint();
			canvas.serviceRepaints();
			Bitmap b = canvas.getScreen().getBitmap();
			// The far corner lies away from the text, so it shows the background fill.
			assertEquals(0xFF000000, b.getPixel(PipActivity.displayWidth - 1, PipActivity.displayHeight - 1));
			int white = 0;
			for (int y = 0; y < TestCanvas.FONT_HEIGHT; y++) {
				for (int x = 0; x < 60; x++) {
					if ((b.getPixel(x, y) & 0xFFFFFF) == 0xFFFFFF) {
						white++;
					}
				}
			}
			assertTrue("white text pixels: " + white, white > 20);
		} finally {
			GameHost.stop(app);
		}
	}
}
