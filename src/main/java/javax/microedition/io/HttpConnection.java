/*
 * Declares the connection type that Connector.open returns for http and https URLs. Per MIDP, a
 * caller sets the method and request properties first, then reads the status, headers and body
 * streams.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * HTTP connection. The content and stream members that MIDP spreads over ContentConnection and
 * StreamConnection are declared here directly, since nothing else uses those interfaces.
 */
public interface HttpConnection extends Connection {

	public final static String HEAD = "HEAD";

	public final static String GET = "GET";

	public final static String POST = "POST";

	/**
	 * This is the only status constant, so callers compare getResponseCode against it.
	 */
	public final static int HTTP_OK = 200;

	public long getDate() throws IOException;

	public long getExpiration() throws IOException;

	public String getFile();

	public String getHeaderField(String name) throws IOException;

	/**
	 * This call and getHeaderFieldKey(int) use the same index for a name/value pair; per MIDP,
	 * both return null past the last header.
	 */
	public String getHeaderField(int n) throws IOException;

	/**
	 * Per MIDP, def is returned when the header is absent or cannot be parsed.
	 */
	public long getHeaderFieldDate(String name, long def) throws IOException;

	public int getHeaderFieldInt(String name, int def) throws IOException;

	public String getHeaderFieldKey(int n) throws IOException;

	public String getHost();

	public long getLastModified() throws IOException;

	public int getPort();

	public String getProtocol();

	public String getQuery();

	public String getRef();

	public String getRequestMethod();

	public String getRequestProperty(String key);

	public int getResponseCode() throws IOException;

	public String getResponseMessage() throws IOException;

	public String getURL();

	/**
	 * Per MIDP, this throws IOException once the connection has left setup, for example after a
	 * response call.
	 */
	public void setRequestMethod(String method) throws IOException;

	public void setRequestProperty(String key, String value) throws IOException;

	public String getEncoding();

	/**
	 * Per MIDP, this returns -1 when the content length is unknown.
	 */
	public long getLength();

	public String getType();

	public DataInputStream openDataInputStream() throws IOException;

	public InputStream openInputStream() throws IOException;

	public DataOutputStream openDataOutputStream() throws IOException;

	public OutputStream openOutputStream() throws IOException;
}
