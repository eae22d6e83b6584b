package javax.microedition.io;

import java.io.IOException;

import javax.wireless.messaging.util.AndroidHttpConnection;
import javax.wireless.messaging.util.AndroidMessageConnection;

/**
 * Factory for connections: "http://" and "https://" URLs give an HttpConnection, "sms://" URLs a
 * MessageConnection. Any other scheme throws ConnectionNotFoundException.
 */
public class Connector {

	public final static int READ = 1;

	public final static int WRITE = 2;

	public final static int READ_WRITE = 3;

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode) throws IOException {
		return open(name, mode, false);
	}

	public static Connection open(String name, int mode, boolean timeouts)
			throws IOException {
		if (name == null) {
			throw new IllegalArgumentException("null URL");
		}
		if (mode != READ && mode != WRITE && mode != READ_WRITE) {
			throw new IllegalArgumentException("invalid mode " + mode);
		}
		int pos = name.indexOf(':');
		if (pos < 1) {
			throw new IllegalArgumentException("no scheme in " + name);
		}
		String scheme = name.substring(0, pos).toLowerCase();
		if (scheme.equals("http") || scheme.equals("https")) {
			return new AndroidHttpConnection(name, mode, timeouts);
		}
		if (scheme.equals("sms")) {
			if (!name.startsWith("//", pos + 1)) {
				throw new IllegalArgumentException("invalid sms URL " + name);
			}
			// "sms://:5000" (server mode) names no recipient, so the connection gets no address.
			// A client URL such as "sms://+5550000:5000" is kept whole, with the scheme in lower
			// case, because the connection strips "sms://" and reads the port after ':' itself
			// when sending.
			String target = name.substring(pos + 3);
			int colon = target.indexOf(':');
			String host = colon == -1 ? target : target.substring(0, colon);
			return new AndroidMessageConnection(host.length() == 0 ? null
					: "sms://" + target);
		}
		throw new ConnectionNotFoundException("unsupported scheme " + scheme);
	}
}
