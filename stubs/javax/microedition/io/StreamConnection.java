/*
 * Stand-in for the MIDP porting layer's javax.microedition.io.StreamConnection (not in this
 * repository): a connection with one input and one output stream. Each stream can be opened
 * once; closing the connection leaves open streams usable unless the kind of connection says
 * otherwise.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamConnection extends Connection {
	InputStream openInputStream() throws IOException;

	DataInputStream openDataInputStream() throws IOException;

	OutputStream openOutputStream() throws IOException;

	DataOutputStream openDataOutputStream() throws IOException;
}
