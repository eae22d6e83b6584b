package javax.wireless.messaging.util;

import javax.wireless.messaging.BinaryMessage;

/**
 * Binary message holding an address and a payload array. Both start as null. The array is kept
 * by reference, not copied, so later changes to it change the message.
 */
public class AndroidBinaryMessage implements BinaryMessage {

	private String address;

	private byte[] payloadData;

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public void setAddress(String addr) {
		address = addr;
	}

	@Override
	public byte[] getPayloadData() {
		return payloadData;
	}

	@Override
	public void setPayloadData(byte[] data) {
		payloadData = data;
	}
}
