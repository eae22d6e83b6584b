package javax.wireless.messaging.util;

import android.telephony.SmsMessage;

/**
 * Receives the incoming SMS that MIDletManager hands on.
 */
public interface SMSReceiverListener {
	public void recv(SmsMessage smsMessage);
}
