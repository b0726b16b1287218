/*
 * Stand-in for the MIDP porting layer's javax.microedition.io.HttpConnection (not in this
 * repository): an HTTP request and its response. Method and headers are set first; the request
 * is sent by the first call that needs the server (an open stream, the response code, a header).
 * Redirects are not followed.
 */
package javax.microedition.io;

import java.io.IOException;

public interface HttpConnection extends StreamConnection {
	String GET = "GET";
	String POST = "POST";
	String HEAD = "HEAD";

	int HTTP_OK = 200;
	int HTTP_MOVED_PERM = 301;
	int HTTP_MOVED_TEMP = 302;
	int HTTP_SEE_OTHER = 303;
	int HTTP_BAD_REQUEST = 400;
	int HTTP_NOT_FOUND = 404;
	int HTTP_INTERNAL_ERROR = 500;

	void setRequestMethod(String method) throws IOException;

	void setRequestProperty(String key, String value) throws IOException;

	int getResponseCode() throws IOException;

	/** A response header, or null. */
	String getHeaderField(String name) throws IOException;

	/** The response's Content-Type, or null when absent. */
	String getType();

	/** The response's Content-Length, or -1 when unknown. */
	long getLength();
}
