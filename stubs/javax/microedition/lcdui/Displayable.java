/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Displayable (not in this
 * repository): something the display shows, with its title, its commands and their listener.
 * The host reads them (getTitle, getCommands) and fires a command the user picks with
 * fireCommand.
 */
package javax.microedition.lcdui;

import android.content.res.Resources;

import java.util.Vector;

public abstract class Displayable {
	final Vector commands = new Vector();
	CommandListener listener;
	private String title;
	/** The display that last showed this displayable, or null. */
	Display display;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		changed(null);
	}

	public void addCommand(Command cmd) {
		if (cmd == null) {
			throw new NullPointerException();
		}
		if (!commands.contains(cmd)) {
			commands.addElement(cmd);
			changed(null);
		}
	}

	public void removeCommand(Command cmd) {
		if (commands.removeElement(cmd)) {
			changed(null);
		}
	}

	/** The commands, in the order they were added. */
	public Command[] getCommands() {
		synchronized (commands) {
			Command[] a = new Command[commands.size()];
			commands.copyInto(a);
			return a;
		}
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public CommandListener getCommandListener() {
		return listener;
	}

	/**
	 * Fires one of this displayable's commands, as the user's choice: the listener's
	 * commandAction(cmd, this) runs on the calling thread. Returns false when no listener is set.
	 */
	public boolean fireCommand(Command cmd) {
		if (!commands.contains(cmd)) {
			throw new IllegalArgumentException("not a command of this displayable");
		}
		CommandListener l = listener;
		if (l == null) {
			return false;
		}
		l.commandAction(cmd, this);
		return true;
	}

	/** Whether this is the current displayable of its display. */
	public boolean isShown() {
		Display d = display;
		return d != null && d.getCurrent() == this;
	}

	/** Reports a change of what this shows (item null: title, commands or items) to the display. */
	void changed(Item item) {
		Display d = display;
		if (d != null) {
			d.contentChanged(this, item);
		}
	}

	/** The device's screen, as a full-screen MIDP displayable gets it. */
	public int getWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
