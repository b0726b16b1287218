/*
 * Stand-in for the MIDP porting layer's javax.microedition.midlet.MIDlet (not in this
 * repository). The host activity creates the MIDlet, hands it a Context and a Runnable with
 * setHost, and drives it with startMIDlet(), pauseMIDlet() and destroyMIDlet(boolean).
 * getAppProperty reads the class-path resource /app.properties (UTF-8, java.util.Properties
 * format; keys such as cp, MIDlet-Version, handset, quitUrl). notifyDestroyed() runs the host's
 * Runnable; platformRequest opens a URL with an ACTION_VIEW intent through the host's Context.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.microedition.io.ConnectionNotFoundException;

public abstract class MIDlet {
	/** The class-path resource that getAppProperty reads. */
	public static final String PROPERTIES = "/app.properties";

	private Properties properties;
	private volatile Context context;
	private volatile Runnable onDestroyed;
	private boolean started;
	private boolean destroyed;

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	/** The host's part: the Context that platformRequest uses and what notifyDestroyed runs. */
	public final void setHost(Context context, Runnable onDestroyed) {
		this.context = context;
		this.onDestroyed = onDestroyed;
	}

	/** Host: starts or resumes the MIDlet (startApp); false if it refused. */
	public final boolean startMIDlet() {
		synchronized (this) {
			if (destroyed || started) {
				return !destroyed;
			}
			started = true;
		}
		try {
			startApp();
			return true;
		} catch (MIDletStateChangeException e) {
			synchronized (this) {
				started = false;
			}
			return false;
		}
	}

	/** Host: pauses a started MIDlet (pauseApp). */
	public final void pauseMIDlet() {
		synchronized (this) {
			if (!started || destroyed) {
				return;
			}
			started = false;
		}
		pauseApp();
	}

	/** Host: ends the MIDlet (destroyApp); false if it refused to end when not unconditional. */
	public final boolean destroyMIDlet(boolean unconditional) {
		synchronized (this) {
			if (destroyed) {
				return true;
			}
		}
		try {
			destroyApp(unconditional);
		} catch (MIDletStateChangeException e) {
			if (!unconditional) {
				return false;
			}
		}
		synchronized (this) {
			destroyed = true;
			started = false;
		}
		return true;
	}

	/** The value of key in /app.properties, or null. */
	public final String getAppProperty(String key) {
		synchronized (this) {
			if (properties == null) {
				properties = new Properties();
				InputStream in = getClass().getResourceAsStream(PROPERTIES);
				if (in != null) {
					try {
						properties.load(new InputStreamReader(in, "UTF-8"));
					} catch (IOException e) {
						properties.clear();
					} finally {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		return properties.getProperty(key);
	}

	/** The MIDlet has ended by itself: the host's Runnable is run (on the calling thread). */
	public final void notifyDestroyed() {
		Runnable r;
		synchronized (this) {
			destroyed = true;
			started = false;
			r = onDestroyed;
		}
		if (r != null) {
			r.run();
		}
	}

	/**
	 * Opens url in the Android app that views it. Returns false: the request is made at once,
	 * the MIDlet need not exit first. An empty url cancels nothing and returns false.
	 */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		if (url == null || url.length() == 0) {
			return false;
		}
		Context c = context;
		if (c == null) {
			throw new ConnectionNotFoundException("no host context for " + url);
		}
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(c instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			c.startActivity(i);
		} catch (ActivityNotFoundException e) {
			throw new ConnectionNotFoundException("nothing opens " + url);
		}
		return false;
	}
}
