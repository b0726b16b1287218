/*
 * Stand-in for the MIDP porting layer's javax.microedition.io.Connection (not in this
 * repository): something Connector.open gives, which the caller closes.
 */
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
