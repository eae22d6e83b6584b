/*
 * Adapts java.net.HttpURLConnection to the MIDP HttpConnection interface. The constructor checks
 * for a connected network, parses the URL and creates the connection object. Most methods then
 * forward straight to HttpURLConnection or URL. Set the request method and properties before
 * getResponseCode or before opening a stream: either one connects, and HttpURLConnection rejects
 * changes after that.
 */
package javax.wireless.messaging.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

final public class AndroidHttpConnection implements HttpConnection {

	private URL url;

	private HttpURLConnection httpURLConnection;

	/**
	 * Throws IOException before parsing anything when no network is up. A malformed name is
	 * printed and rethrown. Input is always enabled, and output for any mode except
	 * Connector.READ. With timeout true the connect timeout is 10000 ms; with false the platform
	 * default stays. No read timeout is set.
	 */
	public AndroidHttpConnection(String name, int mode, boolean timeout) throws IOException {
		try {
			if (!isConnect()) {
				throw new IOException("no available connection");
			}
			url = new URL(name);
			httpURLConnection = (HttpURLConnection) url.openConnection();
		} catch (MalformedURLException error) {
			error.printStackTrace();
			throw error;
		}
		httpURLConnection.setDoInput(true);
		if (mode != Connector.READ) {
			httpURLConnection.setDoOutput(true);
		}
		if (timeout) {
			httpURLConnection.setConnectTimeout(10000);
		}
	}

	/**
	 * True only when there is an active network that is both connected and in the CONNECTED state.
	 * A null manager or any exception counts as offline.
	 */
	final private boolean isConnect() {
		try {
			ConnectivityManager manager = MIDlet.getInstance()
					.getConnectivityManager();
			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public long getDate() throws IOException {
		return httpURLConnection.getDate();
	}

	@Override
	public long getExpiration() throws IOException {
		return httpURLConnection.getExpiration();
	}

	@Override
	public String getFile() {
		return url.getFile();
	}

	@Override
	public String getHeaderField(String name) throws IOException {
		return httpURLConnection.getHeaderField(name);
	}

	@Override
	public String getHeaderField(int n) throws IOException {
		return httpURLConnection.getHeaderField(n);
	}

	@Override
	public long getHeaderFieldDate(String name, long def) throws IOException {
		return httpURLConnection.getHeaderFieldDate(name, def);
	}

	@Override
	public int getHeaderFieldInt(String name, int def) throws IOException {
		return httpURLConnection.getHeaderFieldInt(name, def);
	}

	@Override
	public String getHeaderFieldKey(int n) throws IOException {
		return httpURLConnection.getHeaderFieldKey(n);
	}

	@Override
	public String getHost() {
		return url.getHost();
	}

	@Override
	public long getLastModified() throws IOException {
		return httpURLConnection.getLastModified();
	}

	@Override
	public int getPort() {
		// Returns -1 when the URL names no explicit port.
		return url.getPort();
	}

	@Override
	public String getProtocol() {
		return url.getProtocol();
	}

	@Override
	public String getQuery() {
		return url.getQuery();
	}

	@Override
	public String getRef() {
		return url.getRef();
	}

	@Override
	public String getRequestMethod() {
		return httpURLConnection.getRequestMethod();
	}

	@Override
	public String getRequestProperty(String key) {
		return httpURLConnection.getRequestProperty(key);
	}

	@Override
	public int getResponseCode() throws IOException {
		// Logs the URL and any X-Online-Host header, then connects and returns the status code. A
		// response that is not valid HTTP yields -1.
		Log.d("HTTPConnection", "Connection " + url.toString() + " established.");
		String xonlinehost = httpURLConnection.getRequestProperty("X-Online-Host");
		if(xonlinehost != null) {
			Log.d("HTTPConnection", "Connection X-Online-Host is" + xonlinehost + ".");
		}
		httpURLConnection.connect();
		int code = httpURLConnection.getResponseCode();
		Log.d("HTTPConnection", "Connection " + url.toString() + " response " + code);
		return code;
	}

	@Override
	public String getResponseMessage() throws IOException {
		return httpURLConnection.getResponseMessage();
	}

	@Override
	public String getURL() {
		return url.toString();
	}

	@Override
	public void setRequestMethod(String method) throws IOException {
		httpURLConnection.setRequestMethod(method);
	}

	@Override
	public void setRequestProperty(String key, String value) throws IOException {
		httpURLConnection.setRequestProperty(key, value);
	}

	@Override
	public String getEncoding() {
		return httpURLConnection.getContentEncoding();
	}

	/**
	 * HttpURLConnection reports -1 when the length is unknown, and that value is widened to long.
	 */
	@Override
	public long getLength() {
		return httpURLConnection.getContentLength();
	}

	@Override
	public String getType() {
		return httpURLConnection.getContentType();
	}

	@Override
	public DataInputStream openDataInputStream() throws IOException {
		// Wraps the stream that openInputStream returns. Getting that stream connects if no
		// connection has been made yet.
		return new DataInputStream(openInputStream());
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return httpURLConnection.getInputStream();
	}

	@Override
	public void close() throws IOException {
		// Disconnects the underlying connection, so any stream opened from it can no longer be
		// used.
		httpURLConnection.disconnect();
	}

	@Override
	public DataOutputStream openDataOutputStream() throws IOException {
		return new DataOutputStream(openOutputStream());
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		// Works only when the constructor enabled output. In READ mode HttpURLConnection throws
		// ProtocolException here.
		return httpURLConnection.getOutputStream();
	}
}
