/*
 * Stand-in for the MIDP porting layer's com.belteria.android.io.AndroidURLConnection (not in
 * this repository): the HttpConnection that Connector.open gives for http:// URLs, over
 * java.net.HttpURLConnection. Redirects are left to the caller; the body of an error response
 * is readable like any other. After close() the streams already open stay usable, and the
 * connection is let go when the last of them is closed.
 */
package com.belteria.android.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class AndroidURLConnection implements HttpConnection {
	/** Connect and read time-out, in ms, when the caller asked for time-outs. */
	private static final int TIMEOUT = 30000;

	private final HttpURLConnection conn;
	private final int mode;
	/** Set once the request has gone out; method and headers can no longer change. */
	private boolean connected;
	private boolean closed;
	private boolean inOpened;
	private boolean outOpened;
	private int openStreams;

	public AndroidURLConnection(String url, int mode, boolean timeouts) throws IOException {
		URLConnection c = new URL(url).openConnection();
		if (!(c instanceof HttpURLConnection)) {
			throw new ConnectionNotFoundException("not http: " + url);
		}
		conn = (HttpURLConnection) c;
		this.mode = mode;
		conn.setInstanceFollowRedirects(false);
		conn.setUseCaches(false);
		if (timeouts) {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
		}
	}

	/** How long connecting may take, in ms (0: no limit). */
	public synchronized void setConnectTimeout(int ms) {
		conn.setConnectTimeout(ms);
	}

	public synchronized void setRequestMethod(String method) throws IOException {
		checkSetup();
		conn.setRequestMethod(method);
	}

	public synchronized void setRequestProperty(String key, String value) throws IOException {
		checkSetup();
		conn.setRequestProperty(key, value);
	}

	public synchronized int getResponseCode() throws IOException {
		checkOpen();
		connected = true;
		return conn.getResponseCode();
	}

	public synchronized String getHeaderField(String name) throws IOException {
		getResponseCode();
		return conn.getHeaderField(name);
	}

	public synchronized String getType() {
		try {
			getResponseCode();
		} catch (IOException e) {
			return null;
		}
		return conn.getContentType();
	}

	public synchronized long getLength() {
		try {
			getResponseCode();
		} catch (IOException e) {
			return -1;
		}
		return conn.getContentLengthLong();
	}

	public synchronized InputStream openInputStream() throws IOException {
		if ((mode & Connector.READ) == 0) {
			throw new IOException("connection not opened for reading");
		}
		if (inOpened) {
			throw new IOException("input stream already opened");
		}
		int code = getResponseCode();
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			in = new ByteArrayInputStream(new byte[0]);
		}
		inOpened = true;
		openStreams++;
		return new FilterInputStream(in) {
			private boolean done;

			public void close() throws IOException {
				if (!done) {
					done = true;
					super.close();
					streamClosed();
				}
			}
		};
	}

	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(openInputStream());
	}

	/** The request body; it is sent when the response is first asked for. */
	public synchronized OutputStream openOutputStream() throws IOException {
		if ((mode & Connector.WRITE) == 0) {
			throw new IOException("connection not opened for writing");
		}
		if (outOpened) {
			throw new IOException("output stream already opened");
		}
		checkSetup();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		connected = true;
		outOpened = true;
		openStreams++;
		return new FilterOutputStream(out) {
			private boolean done;

			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			public void close() throws IOException {
				if (!done) {
					done = true;
					super.close();
					streamClosed();
				}
			}
		};
	}

	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	public synchronized void close() {
		if (!closed) {
			closed = true;
			if (openStreams == 0) {
				conn.disconnect();
			}
		}
	}

	private synchronized void streamClosed() {
		if (--openStreams == 0 && closed) {
			conn.disconnect();
		}
	}

	private void checkOpen() throws IOException {
		if (closed) {
			throw new IOException("connection closed");
		}
	}

	private void checkSetup() throws IOException {
		checkOpen();
		if (connected) {
			throw new IOException("request already sent");
		}
	}
}
