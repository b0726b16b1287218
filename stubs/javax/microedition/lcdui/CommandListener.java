/*
 * Stand-in for the MIDP porting layer's javax.microedition.lcdui.CommandListener (not in this
 * repository).
 */
package javax.microedition.lcdui;

public interface CommandListener {
	void commandAction(Command c, Displayable d);
}
