/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.TextField (not in this
 * repository): an editable text item; setThreadString hands the change to the UI thread and shows the form
 * again. The host puts what the user types with setString and then calls notifyStateChanged().
 */
package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Looper;

public class TextField extends Item {
	public static final int ANY = 0;
	public static final int NUMERIC = 2;
	public static final int PASSWORD = 0x10000;

	private final int maxSize;
	private final int constraints;
	private volatile String text;

	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);
		this.maxSize = maxSize;
		this.constraints = constraints;
		setString(text);
	}

	public String getString() {
		return text;
	}

	/** Keeps at most maxSize characters; a NUMERIC field keeps only an optional '-' and digits. */
	public void setString(String s) {
		if (s == null) {
			s = "";
		}
		if ((constraints & 0xFFFF) == NUMERIC && !s.matches("-?[0-9]*")) {
			throw new IllegalArgumentException("not numeric: " + s);
		}
		text = s.length() > maxSize ? s.substring(0, maxSize) : s;
		changed();
	}

	/**
	 * Sets the text from any thread: the change is made on the UI thread, and the form shown again, so that
	 * its text view shows it (a change by setString is the user's, which the view already shows).
	 */
	public void setThreadString(final String s) {
		Runnable set = new Runnable() {
			public void run() {
				setString(s);
				Form f = owner;
				if (f != null) {
					f.changed(null);
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			set.run();
		} else {
			new Handler(Looper.getMainLooper()).post(set);
		}
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int getConstraints() {
		return constraints;
	}
}
