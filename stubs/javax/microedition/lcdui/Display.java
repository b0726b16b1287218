/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Display (not in this
 * repository): one per MIDlet, it holds the current Displayable. The host activity sets a
 * Display.Listener to learn when the current Displayable changes (to show a Canvas's screen or
 * build views for a Form) and when what the current one shows changes.
 */
package javax.microedition.lcdui;

import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

public class Display {
	/** Told of changes on the thread that made them, often the game thread. */
	public interface Listener {
		/** d is now the current displayable. */
		void currentChanged(Displayable d);

		/** What the current displayable d shows changed: item, or (item null) its title, commands or items. */
		void contentChanged(Displayable d, Item item);
	}

	private static final WeakHashMap<MIDlet, Display> displays = new WeakHashMap<MIDlet, Display>();

	private volatile Displayable current;
	private volatile Listener listener;

	private Display() {
	}

	public static Display getDisplay(MIDlet m) {
		if (m == null) {
			throw new NullPointerException();
		}
		synchronized (displays) {
			Display d = displays.get(m);
			if (d == null) {
				d = new Display();
				displays.put(m, d);
			}
			return d;
		}
	}

	public Displayable getCurrent() {
		return current;
	}

	/** Shows next; null leaves the current one. A Canvas shown is asked to repaint. */
	public void setCurrent(Displayable next) {
		if (next == null) {
			return;
		}
		Listener l;
		synchronized (this) {
			next.display = this;
			current = next;
			l = listener;
		}
		if (next instanceof Canvas) {
			((Canvas) next).repaint();
		}
		if (l != null) {
			l.currentChanged(next);
		}
	}

	/** Sets the host's listener; it is told at once of the current displayable, if any. */
	public void setListener(Listener l) {
		Displayable d;
		synchronized (this) {
			listener = l;
			d = current;
		}
		if (l != null && d != null) {
			l.currentChanged(d);
		}
	}

	/** Host: a key went down (MIDP key code), sent to the current Canvas. */
	public void keyPressed(int keyCode) {
		if (current instanceof Canvas) {
			((Canvas) current).keyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		if (current instanceof Canvas) {
			((Canvas) current).keyReleased(keyCode);
		}
	}

	/** Host: a touch at screen position x, y, sent to the current Canvas. */
	public void pointerPressed(int x, int y) {
		if (current instanceof Canvas) {
			((Canvas) current).pointerPressed(x, y);
		}
	}

	public void pointerDragged(int x, int y) {
		if (current instanceof Canvas) {
			((Canvas) current).pointerDragged(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (current instanceof Canvas) {
			((Canvas) current).pointerReleased(x, y);
		}
	}

	void contentChanged(Displayable d, Item item) {
		Listener l = listener;
		if (l != null && current == d) {
			l.contentChanged(d, item);
		}
	}
}
