package javax.wireless.messaging;

/**
 * Told when a message has arrived on a connection; the message is then read with receive.
 */
public interface MessageListener {
	public void notifyIncomingMessage(MessageConnection conn);
}
