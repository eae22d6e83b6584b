package javax.microedition.io;

import java.io.IOException;

/**
 * Thrown by Connector when the scheme of a URL names no supported connection type.
 */
public class ConnectionNotFoundException extends IOException {

	private static final long serialVersionUID = 1L;

	public ConnectionNotFoundException(String message) {
		super(message);
	}
}
