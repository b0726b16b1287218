/*
 * Stand-in for the MIDP porting layer's javax.microedition.io.ConnectionNotFoundException (not
 * in this repository): the target of a connection or request cannot be reached or handled.
 */
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {
	public ConnectionNotFoundException() {
	}

	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
