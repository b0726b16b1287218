/*
 * Stand-in for the MIDP porting layer's javax.microedition.io.Connector (not in this
 * repository): http:// and https:// give a com.belteria.android.io.AndroidURLConnection (over
 * java.net.HttpURLConnection), socket://host:port a connected SocketConnection (over
 * java.net.Socket); other schemes throw ConnectionNotFoundException. With timeouts, connecting
 * (and reading HTTP) gives up after 30 s.
 */
package javax.microedition.io;

import com.belteria.android.io.AndroidURLConnection;

import java.io.IOException;

public class Connector {
	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int READ_WRITE = 3;

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode) throws IOException {
		return open(name, mode, false);
	}

	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		if (mode < READ || mode > READ_WRITE) {
			throw new IllegalArgumentException("mode " + mode);
		}
		int colon = name.indexOf(':');
		if (colon <= 0) {
			throw new IllegalArgumentException("no scheme: " + name);
		}
		String scheme = name.substring(0, colon).toLowerCase();
		if (scheme.equals("http") || scheme.equals("https")) {
			return new AndroidURLConnection(name, mode, timeouts);
		}
		if (scheme.equals("socket")) {
			return SocketStreamConnection.open(name.substring(colon + 1), mode, timeouts);
		}
		throw new ConnectionNotFoundException("unsupported scheme: " + name);
	}
}
