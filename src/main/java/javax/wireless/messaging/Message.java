package javax.wireless.messaging;

/**
 * A message with the address it is sent to or came from, for example "sms://+5550000:5000".
 */
public interface Message {
	public String getAddress();

	public void setAddress(String addr);
}
