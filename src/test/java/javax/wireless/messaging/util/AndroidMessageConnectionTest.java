/*
 * Tests the SMS MessageConnection against Robolectric's ShadowSmsManager and real broadcast
 * delivery. Sending goes through the send helper. It runs the blocking send on a worker thread,
 * waits until the shadow records a sent PendingIntent, fires that intent with a chosen result
 * code, and idles the main looper so the connection's receiver sees the result. Receiving is
 * tested by broadcasting SMS_RECEIVED with a raw PDU. setUp clears the shadow's last-sent records
 * so a record left by an earlier send is not taken for the current one.
 */
package javax.wireless.messaging.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import com.sy.MidpRunner;
import com.sy.syMid;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.microedition.io.Connector;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(MidpRunner.class)
public class AndroidMessageConnectionTest {
	/** An SMS-DELIVER PDU: "hi" from +1555000111. */
	private static final String PDU = "00040A91515500101100005210102100000002E834";

	private syMid activity;

	private ShadowSmsManager phone;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(syMid.class).create().get();
		phone = shadowOf(SmsManager.getDefault());
		phone.clearLastSentTextMessageParams();
		phone.clearLastSentDataMessageParams();
		// As Android 14 does for an app targeting it: a receiver needs an export flag
		System.setProperty("robolectric.validateReceiverExportFlags", "true");
	}

	@After
	public void tearDown() {
		// Clearing the property stops the export-flag check from leaking into other tests in the
		// same JVM.
		System.clearProperty("robolectric.validateReceiverExportFlags");
	}

	private static MessageConnection open(String url) throws IOException {
		return (MessageConnection) Connector.open(url);
	}

	/**
	 * Sends on a worker thread (send waits for the SMS_SENT result), then answers as the phone
	 * does through the sent intent. Returns what send threw.
	 */
	private Throwable send(MessageConnection conn, Message msg, int result) throws Exception {
		// The one-element array lets the lambda hand back whatever send threw.
		Throwable[] thrown = new Throwable[1];
		Thread worker = new Thread(() -> {
			try {
				conn.send(msg);
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		// As a daemon, a worker stuck in send cannot keep the JVM alive.
		worker.setDaemon(true);
		worker.start();
		PendingIntent sent = null;
		// The loop polls every 10 ms for up to 10 s and stops early if the worker dies. If send
		// threw, sent stays null and assertNull(thrown[0]) reports the throw first.
		for (long end = System.currentTimeMillis() + 10000; sent == null && worker.isAlive()
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			sent = phone.getLastSentTextMessageParams() != null ? phone.getLastSentTextMessageParams().getSentIntent()
					: phone.getLastSentDataMessageParams() != null ? phone.getLastSentDataMessageParams().getSentIntent() : null;
		}
		assertNull(thrown[0]);
		assertNotNull("nothing sent", sent);
		// The test requires the sent PendingIntent to be created immutable.
		assertTrue(shadowOf(sent).isImmutable());
		// The result code, such as RESULT_OK or an SmsManager error, is what the connection's
		// receiver reads as its result.
		sent.send(activity, result, null);
		// The broadcast is only delivered to the receiver that send registered once the main
		// looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		worker.join(10000);
		// A worker that is still alive after 10 s means the result never released send.
		return worker.isAlive() ? new AssertionError("send still waiting") : thrown[0];
	}

	@Test
	public void sendsTextThroughSmsManager() throws Exception {
		MessageConnection conn = open("sms://+5550000");
		TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
		msg.setPayloadText("hello");
		assertNull(send(conn, msg, Activity.RESULT_OK));
		assertEquals("+5550000", phone.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", phone.getLastSentTextMessageParams().getText());
	}

	@Test
	public void eachSendReleasesItsSentReceiver() throws Exception {
		MessageConnection conn = open("sms://+5550000");
		for (String text : new String[] {"one", "two"}) {
			// Clearing here makes the helper wait for this iteration's message rather than see the
			// previous one.
			phone.clearLastSentTextMessageParams();
			TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setPayloadText(text);
			assertNull(send(conn, msg, Activity.RESULT_OK));
			assertEquals(text, phone.getLastSentTextMessageParams().getText());
			// Once a send completes, no SMS_SENT receiver may stay registered, so repeated sends
			// do not pile up receivers.
			assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("SMS_SENT")).isEmpty());
		}
	}

	@Test
	public void incomingSmsReachesTheNewestConnection() throws Exception {
		// Both connections use port 5000, and this older one fails the test if it is ever
		// notified.
		open("sms://:5000").setMessageListener(c -> fail("older connection told"));
		MessageConnection conn = open("sms://:5000");
		List<Message> received = new ArrayList<>();
		conn.setMessageListener(c -> {
			try {
				received.add(c.receive());
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		// The "pdus" extra carries an Object[] of raw PDU byte arrays, and "format" names their
		// 3GPP encoding.
		byte[] pdu = HexFormat.of().parseHex(PDU);
		activity.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		TextMessage msg = (TextMessage) received.get(0);
		assertEquals("+1555000111", msg.getAddress());
		assertEquals("hi", msg.getPayloadText());
		// After the listener has already called receive, a further receive on the same connection
		// is still expected to return the text "hi".
		assertEquals("hi", ((TextMessage) conn.receive()).getPayloadText());
	}

	@Test
	public void binaryMessageTakesItsPortFromTheAddress() throws Exception {
		// The :5000 suffix makes send use a data message with destination port 5000.
		MessageConnection conn = open("sms://+5550000:5000");
		BinaryMessage msg = (BinaryMessage) conn.newMessage(MessageConnection.BINARY_MESSAGE);
		msg.setPayloadData(new byte[] {1, 2, 3});
		assertNull(send(conn, msg, Activity.RESULT_OK));
		ShadowSmsManager.DataMessageParams sent = phone.getLastSentDataMessageParams();
		assertEquals("+5550000", sent.getDestinationAddress());
		assertEquals(5000, sent.getDestinationPort());
		assertArrayEquals(new byte[] {1, 2, 3}, sent.getData());
	}

	@Test
	public void failedSentResultThrowsInterruptedIOException() throws Exception {
		MessageConnection conn = open("sms://+5550000");
		TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
		msg.setPayloadText("hello");
		// A non-OK sent result such as RESULT_ERROR_NO_SERVICE must make send throw
		// InterruptedIOException.
		assertTrue(send(conn, msg, SmsManager.RESULT_ERROR_NO_SERVICE) instanceof InterruptedIOException);
	}

	@Test
	public void newMessageAddressRules() throws Exception {
		MessageConnection server = open("sms://:5000");
		assertNull(server.newMessage(MessageConnection.TEXT_MESSAGE).getAddress());
		assertEquals("sms://+1", server.newMessage(MessageConnection.BINARY_MESSAGE, "sms://+1").getAddress());
		MessageConnection client = open("SMS://+5550000:5000");
		assertEquals("sms://+5550000:5000", client.newMessage(MessageConnection.TEXT_MESSAGE, "sms://+1").getAddress());
		try {
			client.newMessage("multipart");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
