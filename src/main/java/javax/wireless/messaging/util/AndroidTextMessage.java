package javax.wireless.messaging.util;

import javax.wireless.messaging.TextMessage;

/**
 * Text message holding an address and a payload string. Both start as null.
 */
public class AndroidTextMessage implements TextMessage {

	private String address;

	private String payloadText;

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String addr) {
		address = addr;
	}

	@Override
	public String getPayloadText() {
		return payloadText;
	}

	@Override
	public void setPayloadText(String data) {
		payloadText = data;
	}
}
