/*
 * Stand-in for the MIDP porting layer's javax.microedition.io.SocketConnection (not in this
 * repository): a TCP connection, from Connector.open("socket://host:port").
 */
package javax.microedition.io;

import java.io.IOException;

public interface SocketConnection extends StreamConnection {
	byte DELAY = 0;
	byte LINGER = 1;
	byte KEEPALIVE = 2;
	byte RCVBUF = 3;
	byte SNDBUF = 4;

	void setSocketOption(byte option, int value) throws IOException;

	int getSocketOption(byte option) throws IOException;

	/** The remote host's address. */
	String getAddress() throws IOException;

	/** The remote port. */
	int getPort() throws IOException;
}
