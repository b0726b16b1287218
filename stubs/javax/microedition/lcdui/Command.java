/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.Command (not in this repository).
 */
package javax.microedition.lcdui;

public class Command {
	public static final int SCREEN = 1;
	public static final int BACK = 2;
	public static final int CANCEL = 3;
	public static final int OK = 4;
	public static final int HELP = 5;
	public static final int STOP = 6;
	public static final int EXIT = 7;
	public static final int ITEM = 8;

	private final String label;
	private final int commandType;
	private final int priority;

	/**
	 * MIDP throws on a null label or an unknown command type; this stub keeps any value without a
	 * check.
	 */
	public Command(String label, int commandType, int priority) {
		this.label = label;
		this.commandType = commandType;
		this.priority = priority;
	}

	public String getLabel() {
		return label;
	}

	public int getCommandType() {
		return commandType;
	}

	public int getPriority() {
		return priority;
	}
}
