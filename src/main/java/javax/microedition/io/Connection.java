package javax.microedition.io;

import java.io.IOException;

/**
 * Base of every connection that Connector opens.
 */
public interface Connection {
	public void close() throws IOException;
}
