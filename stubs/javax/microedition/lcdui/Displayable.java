/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Displayable (not in this
 * repository): something the display shows, with its commands and their listener.
 */
package javax.microedition.lcdui;

import android.content.res.Resources;

import java.util.Vector;

public abstract class Displayable {
	final Vector commands = new Vector();
	CommandListener listener;

	public void addCommand(Command cmd) {
		if (!commands.contains(cmd)) {
			commands.addElement(cmd);
		}
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	/** The device's screen, as a full-screen MIDP displayable gets it. */
	public int getWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
