/*
 * Stand-in for the MIDP porting layer's javax.microedition.midlet.MIDletStateChangeException (not
 * in this repository): a MIDlet refuses a change of state.
 */
package javax.microedition.midlet;

public class MIDletStateChangeException extends Exception {
	public MIDletStateChangeException() {
	}

	public MIDletStateChangeException(String s) {
		super(s);
	}
}
