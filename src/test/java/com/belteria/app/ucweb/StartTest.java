/*
 * Drives the game from launch through its logo and title stages to the main menu, the login form,
 * and back to the menu. The test polls each stage with `until`, which pumps the host between
 * checks. It tells screens apart by the colour of the centre pixel, read by `centre`. Input goes
 * through `start.act` as keys, taps and commands. `GameHost.stop` always runs, even when an
 * assertion fails.
 */
package com.belteria.app.ucweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.hz.common.Utilities;
import com.hz.gui.GWidget;
import com.hz.main.GameCanvas;
import com.hz.ui.UIHandler;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostRunner.class)
public class StartTest {
	private final Start start = new Start();

	/**
	 * Pumps the host 50 ms between checks until the deadline passes, then checks once more, so a
	 * condition met during the last pump still counts.
	 */
	private boolean until(Callable<Boolean> done, int ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			if (done.call()) {
				return true;
			}
			start.pump(50);
		}
		return done.call();
	}

	private int centre() {
		Bitmap b = start.screen();
		// Masking off the alpha byte lets the colour be compared as plain 24-bit RGB against the
		// logo colours.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF;
	}

	@Test
	public void startShowsLogoTitleAndMainMenuWhoseEntriesOpenTheirWindows() throws Exception {
		ActivityController<PipActivity> app = GameHost.start();
		try {
			start.activity = app.get();
			// The logo stage shows one logo after another, two seconds each: a loaded machine may look first at a later one.
			Set<Integer> logoColours = new HashSet<>();
			for (int i = 0; i < 4; i++) {
				Bitmap logo = Utilities.readPNGFile("/logo/" + i + ".png").getBitmap();
				logoColours.add(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2) & 0xFFFFFF);
			}
			// The check passes when the centre pixel matches any of the four logos.
			assertTrue("a logo", until(() -> GameCanvas.gStage == GameCanvas.STAGE_LOGO && logoColours.contains(centre()), 20000));
			assertTrue("the title", until(() -> GameCanvas.gStage == GameCanvas.STAGE_TITLE_MOVIE, 15000));
			start.pump(300);
			int title = centre();
			start.act("key", "5");
			assertTrue("the main menu", until(() -> UIHandler.getTopUI() != null && UIHandler.getTopUI().getType() == 213, 5000));
			// The main menu must change the centre pixel from the title's colour, showing it was
			// actually drawn.
			assertTrue(centre() != title);

			GWidget login = UIHandler.getTopUI().getGWidgetByEventType(11238);
			// The tap lands at the button's centre: its absolute corner plus half its width and
			// height.
			start.act("tap", (login.getAbsX() + login.getW() / 2) + " " + (login.getAbsY() + login.getH() / 2));
			assertTrue("the login form", until(() -> start.activity.getMidpDisplay().getCurrent() instanceof Form, 5000));
			start.act("command", "取消");
			assertTrue("back to the main menu", until(() -> start.activity.getMidpDisplay().getCurrent() == GameCanvas.instance, 5000));
		} finally {
			GameHost.stop(app);
		}
	}
}
