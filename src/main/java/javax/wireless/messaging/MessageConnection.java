/*
 * Connection that makes, sends and receives messages of the two types named by TEXT_MESSAGE and
 * BINARY_MESSAGE, and can tell a MessageListener when one arrives.
 */
package javax.wireless.messaging;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	public final static String TEXT_MESSAGE = "text";

	public final static String BINARY_MESSAGE = "binary";

	public Message newMessage(String type);

	public Message newMessage(String type, String address);

	public void send(Message msg) throws IOException, InterruptedIOException;

	/**
	 * Pairs with setMessageListener: a listener is told a message came, then reads it here.
	 */
	public Message receive() throws IOException, InterruptedIOException;

	public void setMessageListener(MessageListener l) throws IOException;

	public int numberOfSegments(Message msg);
}
