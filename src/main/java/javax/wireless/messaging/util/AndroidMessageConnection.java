/*
 * Provides SMS sending and receiving for MIDlet code through Android's SmsManager. send registers
 * this object for the SMS_SENT broadcast and passes the message to SmsManager with a PendingIntent
 * for that action. It then polls send_state until onReceive records success or failure. Incoming
 * SMS arrive through recv, reached via the listener the constructor registers with MIDletManager;
 * each new connection replaces the previous one there. recv keeps the latest message for receive
 * and notifies the MessageListener.
 */
package javax.wireless.messaging.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletManager;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class AndroidMessageConnection extends BroadcastReceiver implements
		MessageConnection, SMSReceiverListener {

	/**
	 * 0 means pending, 1 sent and 2 failed. The field is volatile so the polling thread sees the
	 * value that onReceive writes.
	 */
	private volatile int send_state = 0;

	private String address;

	private SmsMessage smsMessage;

	private MessageListener ml;

	private PendingIntent sendPending;

	public AndroidMessageConnection(String addr) {
		MIDletManager.getInstance().setSmsReceiveListener(this);
		address = addr;
	}

	@Override
	public Message newMessage(String type) {
		return newMessage(type, null);
	}

	/**
	 * The connection's own address is applied last, so when set it overrides the address argument.
	 * Any type other than TEXT_MESSAGE or BINARY_MESSAGE throws IllegalArgumentException.
	 */
	@Override
	public Message newMessage(String type, String address) {
		Message message;
		if (type.equals(MessageConnection.TEXT_MESSAGE)) {
			message = new AndroidTextMessage();
		} else if (type.equals(MessageConnection.BINARY_MESSAGE)) {
			message = new AndroidBinaryMessage();
		} else {
			throw new IllegalArgumentException(type);
		}
		if (address != null) {
			message.setAddress(address);
		}
		if (this.address != null) {
			message.setAddress(this.address);
		}
		return message;
	}

	@Override
	public int numberOfSegments(Message msg) {
		// Reports one segment regardless of the message's length.
		return 1;
	}

	@Override
	public void setMessageListener(MessageListener l) throws IOException {
		ml = l;
	}

	@Override
	public void close() throws IOException {

	}

	@Override
	public void send(Message msg) throws IOException, InterruptedIOException {
		Activity activity = MIDlet.getInstance();
		// Reset before registering, so a result left from an earlier send is not taken as this
		// one's.
		send_state = 0;

		// The same request code and action give the same PendingIntent on every send.
		sendPending = PendingIntent.getBroadcast(activity, 0, new Intent(
				"SMS_SENT"), PendingIntent.FLAG_IMMUTABLE);
		// RECEIVER_NOT_EXPORTED exists only from API 33; older releases use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(this, new IntentFilter("SMS_SENT"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(this, new IntentFilter("SMS_SENT"));
		}

		if (msg != null && msg.getAddress().startsWith("sms://")) {
			msg.setAddress(msg.getAddress().substring(6));
		} else {
			Log.e("AndroidMessageConnection", "send invalid sms " + msg.getAddress() + ".");
		}

		if (msg instanceof AndroidTextMessage) {
			TextMessage tmg = (TextMessage) msg;
			sendTextMsg(tmg.getAddress(), tmg.getPayloadText(), sendPending);
		} else if (msg instanceof AndroidBinaryMessage) {
			BinaryMessage tmg = (BinaryMessage) msg;
			String addr = tmg.getAddress();
			short port = 0;
			// The port is the text after the first ':' and the recipient the text before it.
			// Non-numeric text throws NumberFormatException; ports 32768..65535 go out as the
			// negative short with the same 16 bits, as sendDataMessage takes them.
			int pos = addr.indexOf(":");
			if(pos != -1) {
				port = (short) Integer.parseInt(addr.substring(pos + 1));
				addr = addr.substring(0, pos);
			}
			sendBinaryMsg(addr, port, tmg.getPayloadData(), sendPending);
		}

		// wait until the SMS_SENT broadcast reports the result
		synchronized (this) {
			// The loop ends only after onReceive writes a nonzero state.
			while (send_state == 0) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException error) {
					error.printStackTrace();
				}
			}
		}
		// Registered again by the next send.
		activity.unregisterReceiver(this);

		// A failed send reaches the caller as InterruptedIOException.
		if (send_state == 2) {
			throw new InterruptedIOException();
		}
	}

	private void sendTextMsg(String address, String text, PendingIntent sendPending) {
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(address, null, text, sendPending, null);
	}

	private void sendBinaryMsg(String address, short port, byte[] data, PendingIntent sendPending) {
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendDataMessage(address, null, port, data, sendPending, null);
		Log.d("AndroidMessageConnection", "send " + data + " to " + address);
	}

	@Override
	public Message receive() throws IOException, InterruptedIOException {
		// Does not block. It returns null until an SMS arrives, then a text message built from the
		// latest one, and the same message again on later calls until recv replaces it.
		AndroidTextMessage message = null;
		if (smsMessage != null) {
			message = new AndroidTextMessage();
			message.setAddress(smsMessage.getDisplayOriginatingAddress());
			message.setPayloadText(smsMessage.getDisplayMessageBody());
		}
		return message;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any result code other than RESULT_OK is recorded as a failure.
		if (intent.getAction().equals("SMS_SENT")) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				send_state = 1;
				break;
			default:
				send_state = 2;
				break;
			}
		}
	}

	@Override
	public void recv(SmsMessage smsMessage) {
		this.smsMessage = smsMessage;
		if (ml != null) {
			ml.notifyIncomingMessage(this);
		}
	}
}
