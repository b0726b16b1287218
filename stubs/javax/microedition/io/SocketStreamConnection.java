/*
 * Stand-in for the MIDP porting layer's socket connection (not in this repository): a
 * SocketConnection over java.net.Socket. close() closes the socket at once, so a thread blocked
 * reading it wakes up; closing a stream only ends that stream.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

class SocketStreamConnection implements SocketConnection {
	private static final int CONNECT_TIMEOUT = 30000;

	private final Socket socket;
	private final int mode;
	private boolean inOpened;
	private boolean outOpened;

	private SocketStreamConnection(Socket socket, int mode) {
		this.socket = socket;
		this.mode = mode;
	}

	/** Connects to "//host:port" (anything after ';' is ignored). */
	static SocketStreamConnection open(String target, int mode, boolean timeouts)
			throws IOException {
		if (!target.startsWith("//")) {
			throw new IllegalArgumentException("socket:" + target);
		}
		String hostPort = target.substring(2);
		int semi = hostPort.indexOf(';');
		if (semi >= 0) {
			hostPort = hostPort.substring(0, semi);
		}
		int colon = hostPort.lastIndexOf(':');
		if (colon < 0) {
			throw new IllegalArgumentException("no port: socket:" + target);
		}
		String host = hostPort.substring(0, colon);
		if (host.startsWith("[") && host.endsWith("]")) {
			host = host.substring(1, host.length() - 1);
		}
		if (host.length() == 0) {
			throw new ConnectionNotFoundException("server sockets are not supported: socket:" + target);
		}
		int port;
		try {
			port = Integer.parseInt(hostPort.substring(colon + 1));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("bad port: socket:" + target);
		}
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), timeouts ? CONNECT_TIMEOUT : 0);
		} catch (IOException e) {
			s.close();
			throw e;
		}
		return new SocketStreamConnection(s, mode);
	}

	public synchronized InputStream openInputStream() throws IOException {
		if ((mode & Connector.READ) == 0) {
			throw new IOException("connection not opened for reading");
		}
		if (inOpened) {
			throw new IOException("input stream already opened");
		}
		checkOpen();
		inOpened = true;
		return new FilterInputStream(socket.getInputStream()) {
			private boolean closed;

			public int read() throws IOException {
				check();
				return super.read();
			}

			public int read(byte[] b, int off, int len) throws IOException {
				check();
				return super.read(b, off, len);
			}

			public int available() throws IOException {
				check();
				return super.available();
			}

			public void close() {
				closed = true;
			}

			private void check() throws IOException {
				if (closed) {
					throw new IOException("stream closed");
				}
			}
		};
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	public synchronized OutputStream openOutputStream() throws IOException {
		if ((mode & Connector.WRITE) == 0) {
			throw new IOException("connection not opened for writing");
		}
		if (outOpened) {
			throw new IOException("output stream already opened");
		}
		checkOpen();
		outOpened = true;
		return new FilterOutputStream(socket.getOutputStream()) {
			private boolean closed;

			public void write(int b) throws IOException {
				check();
				out.write(b);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				check();
				out.write(b, off, len);
			}

			public void flush() throws IOException {
				check();
				out.flush();
			}

			public void close() throws IOException {
				if (!closed) {
					closed = true;
					if (!socket.isClosed()) {
						out.flush();
					}
				}
			}

			private void check() throws IOException {
				if (closed) {
					throw new IOException("stream closed");
				}
			}
		};
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	public void setSocketOption(byte option, int value) throws IOException {
		if (value < 0) {
			throw new IllegalArgumentException("value " + value);
		}
		checkOpen();
		switch (option) {
		case DELAY:
			socket.setTcpNoDelay(value == 0);
			break;
		case LINGER:
			socket.setSoLinger(value != 0, value);
			break;
		case KEEPALIVE:
			socket.setKeepAlive(value != 0);
			break;
		case RCVBUF:
			socket.setReceiveBufferSize(value);
			break;
		case SNDBUF:
			socket.setSendBufferSize(value);
			break;
		default:
			throw new IllegalArgumentException("option " + option);
		}
	}

	public int getSocketOption(byte option) throws IOException {
		checkOpen();
		switch (option) {
		case DELAY:
			return socket.getTcpNoDelay() ? 0 : 1;
		case LINGER:
			return Math.max(socket.getSoLinger(), 0);
		case KEEPALIVE:
			return socket.getKeepAlive() ? 1 : 0;
		case RCVBUF:
			return socket.getReceiveBufferSize();
		case SNDBUF:
			return socket.getSendBufferSize();
		default:
			throw new IllegalArgumentException("option " + option);
		}
	}

	public String getAddress() throws IOException {
		checkOpen();
		return socket.getInetAddress().getHostAddress();
	}

	public int getPort() throws IOException {
		checkOpen();
		return socket.getPort();
	}

	/**
	 * This closes the socket even while its streams are still open, unlike MIDP, where open
	 * streams keep the connection up until each of them is closed.
	 */
	public void close() throws IOException {
		socket.close();
	}

	private void checkOpen() throws IOException {
		if (socket.isClosed()) {
			throw new IOException("connection closed");
		}
	}
}
