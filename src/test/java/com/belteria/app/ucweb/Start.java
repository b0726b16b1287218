package com.belteria.app.ucweb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.hz.main.GameCanvas;
import com.hz.main.GameForm;
import com.hz.ui.UIHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import standin.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start command: runs PipActivity on the Robolectric host and replays the input script named
 * by -Dscript=FILE, one action a line: tap X Y, drag X1 Y1 X2 Y2, key CODE (MIDP key code), text
 * STRING (into the focused text field of the Form shown), command LABEL (fires that Form command),
 * wait MS, shot NAME (saves the screen as target/shots/NAME.png). With no script it runs past the
 * logos and the title to the main menu and saves one shot, "start". It starts the game server
 * stand-in when none is listening. After text, the next text field of the Form has the focus.
 */
@RunWith(HostRunner.class)
public class Start {
	public static final File SHOTS = new File("target/shots");
	static final String DEFAULT_SCRIPT = "wait 20000\nkey 5\nwait 2000\nshot start\n";

	PipActivity activity;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		GameServer.startIfNotRunning();
		activity = Robolectric.buildActivity(PipActivity.class).setup().get();
		replay(script == null || script.length() == 0 ? new BufferedReader(new StringReader(DEFAULT_SCRIPT))
				: new BufferedReader(new InputStreamReader(new FileInputStream(script), StandardCharsets.UTF_8)));
	}

	void replay(BufferedReader in) throws Exception {
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] w = line.split("\\s+", 2);
			String arg = w.length > 1 ? w[1] : "";
			System.out.println("script: " + line);
			act(w[0], arg);
			pump(200);
		}
	}

	void act(String verb, String arg) throws Exception {
		Display d = activity.getMidpDisplay();
		String[] n = arg.split("\\s+");
		if (verb.equals("tap")) {
			betweenFrames(() -> d.pointerPressed(Integer.parseInt(n[0]), Integer.parseInt(n[1])));
			pump(60);
			betweenFrames(() -> d.pointerReleased(Integer.parseInt(n[0]), Integer.parseInt(n[1])));
			// The game keeps one press and one release until its next frame takes them: let it take this
			// tap before another comes (a slow machine could otherwise lose one).
			long end = System.currentTimeMillis() + 3000;
			while (GameCanvas.pointReleasedFlag != GameCanvas.POINTER_NO && System.currentTimeMillis() < end) {
				pump(20);
			}
		} else if (verb.equals("drag")) {
			int x1 = Integer.parseInt(n[0]), y1 = Integer.parseInt(n[1]);
			int x2 = Integer.parseInt(n[2]), y2 = Integer.parseInt(n[3]);
			d.pointerPressed(x1, y1);
			for (int i = 1; i <= 5; i++) {
				pump(40);
				d.pointerDragged(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			}
			betweenFrames(() -> d.pointerReleased(x2, y2));
		} else if (verb.equals("key")) {
			// One character is that key ('5', '*', '#'); otherwise the number is the code (-6, -7).
			int code = arg.length() == 1 ? arg.charAt(0) : Integer.parseInt(arg);
			betweenFrames(() -> d.keyPressed(code));
			pump(80);
			betweenFrames(() -> d.keyReleased(code));
		} else if (verb.equals("text")) {
			EditText field = focusedField(activity.getWindow().getDecorView());
			for (int i = 0; field == null && i < 300; i++) {
				pump(50);
				field = focusedField(activity.getWindow().getDecorView());
			}
			if (field == null) {
				throw new IllegalStateException("no text field shown");
			}
			field.setText(arg);
			View next = field.focusSearch(View.FOCUS_DOWN);
			if (next instanceof EditText) {
				next.requestFocus();
			}
		} else if (verb.equals("command")) {
			Button b = button(activity.getWindow().getDecorView(), arg);
			// The views of a Form just shown are built on the UI thread: give them a moment.
			for (int i = 0; b == null && i < 300; i++) {
				pump(50);
				b = button(activity.getWindow().getDecorView(), arg);
			}
			if (b == null) {
				throw new IllegalStateException("no command " + arg);
			}
			b.performClick();
		} else if (verb.equals("wait")) {
			pump(Integer.parseInt(arg));
		} else if (verb.equals("shot")) {
			shot(arg);
		} else {
			throw new IllegalArgumentException("unknown action: " + verb);
		}
	}

	/**
	 * Gives the game a pointer or key event while its thread sleeps between frames. A frame reads the
	 * pointer in its windows and clears it at its end: a release that came in between was lost. A frame
	 * may take longer than its whole wait, and its sleep then lasts 5 ms: the thread is held in that sleep
	 * while the event is given.
	 */
	@SuppressWarnings("removal")
	private void betweenFrames(Runnable event) throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			Thread held = sleepsBetweenFrames() ? game : null;
			if (held != null) {
				held.suspend();
				try {
					if (held == game && sleepsBetweenFrames()) {
						event.run();
						return;
					}
				} finally {
					held.resume();
				}
			}
			shadowOf(Looper.getMainLooper()).idle(); // the game thread may wait for the UI thread
			Thread.sleep(1);
		}
		event.run();
	}

	private static Thread game;

	/** The loops that run a frame (GameCanvas.logic) before each of their sleeps. */
	private static final String[] FRAME_LOOPS = { GameCanvas.class.getName() + ".run",
			UIHandler.class.getName() + ".waitForTwiceSureUI", UIHandler.class.getName() + ".waitForKeyTwiceSureUI",
			GameForm.class.getName() + ".waitForGameForm" };

	/** The game thread is in the sleep that a frame loop (GameCanvas.run, or a wait that runs frames) takes after each frame. */
	private static boolean sleepsBetweenFrames() {
		StackTraceElement[] stack = game == null ? new StackTraceElement[0] : game.getStackTrace();
		for (int i = 0; i + 1 < stack.length; i++) {
			if (stack[i].getMethodName().equals("sleep") && stack[i].getClassName().endsWith(".Tool")) {
				return Arrays.asList(FRAME_LOOPS)
						.contains(stack[i + 1].getClassName() + "." + stack[i + 1].getMethodName());
			}
		}
		for (StackTraceElement e : stack) {
			if (e.getClassName().equals(GameCanvas.class.getName()) && e.getMethodName().equals("run")) {
				return false;
			}
		}
		// Not the game thread (yet, or any more, after a restart): find it by its loop.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (t != game && e.getClassName().equals(GameCanvas.class.getName()) && e.getMethodName().equals("run")) {
					game = t;
					return false;
				}
			}
		}
		return false;
	}

	/** Lets the game thread run for ms while the UI thread handles what it posts (and the camera stand-in answers). */
	void pump(int ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			CameraApp.answer(activity);
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen as the player sees it: the Canvas's image, or the Form's views. */
	Bitmap screen() {
		Displayable d = activity.getMidpDisplay().getCurrent();
		if (d instanceof Canvas) {
			synchronized (d) { // a whole frame: serviceRepaints paints under the same lock
				return ((Canvas) d).getScreen().getBitmap().copy(Bitmap.Config.ARGB_8888, false);
			}
		}
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(b));
		return b;
	}

	File shot(String name) throws IOException {
		SHOTS.mkdirs();
		File f = new File(SHOTS, name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("shot: " + f.getPath());
		return f;
	}

	static EditText focusedField(View v) {
		EditText first = null;
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				EditText e = focusedField(g.getChildAt(i));
				if (e != null && e.hasFocus()) {
					return e;
				}
				if (e != null && first == null) {
					first = e;
				}
			}
		}
		return first;
	}

	static Button button(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				Button b = button(g.getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
