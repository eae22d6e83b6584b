package javax.microedition.midlet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.GameCanvas;
import javax.wireless.messaging.util.SMSReceiverListener;

/**
 * A MIDlet is the Activity: its content is the GameCanvas surface, which gets keys and touches
 * and shows the current Canvas. startApp runs on every resume, pauseApp on every pause.
 */
public abstract class MIDlet extends Activity {

	private static MIDlet instance;

	private static final Object NO_CANVAS = new Object();

	private GameCanvas surface;

	/**
	 * Hands each incoming SMS to the listener that MIDletManager holds (the newest message
	 * connection).
	 */
	private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SMSReceiverListener listener = MIDletManager.getInstance().getSmsReceiveListener();
			if (listener != null) {
				for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
					listener.recv(message);
				}
			}
		}
	};

	public static MIDlet getInstance() {
		return instance;
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		URL.am = getAssets();
		surface = new GameCanvas(this);
		surface.setFocusable(true);
		surface.setFocusableInTouchMode(true);
		setContentView(surface);
		surface.requestFocus();
		MIDletManager.getInstance().setMIDlet(this);
		registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			startApp();
		} catch (MIDletStateChangeException e) {
			// The MIDlet declines to start now; it is tried again on the next resume
			Log.w("MIDlet", "startApp refused", e);
		}
	}

	@Override
	protected void onPause() {
		pauseApp();
		super.onPause();
	}

	/**
	 * Key events wait for a paint in progress and hold paints off while they run, as MIDP
	 * serializes events and paints.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		synchronized (eventLock()) {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		synchronized (eventLock()) {
			return super.dispatchTouchEvent(event);
		}
	}

	/**
	 * Reached only when no view took the key. The surface gets it here if it could not have
	 * had it (not focused or not laid out yet), so a key reaches the Canvas once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!surfaceHadKey()) {
			surface.onKeyDown(keyCode, event);
		}
		// Back is a game key (the right soft key), not the end of the activity
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!surfaceHadKey()) {
			surface.onKeyUp(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private boolean surfaceHadKey() {
		if (surface == null || Display.getDisplay(this).getCurrent() == null) {
			// Nobody to give it to
			return true;
		}
		return surface.isFocused() && surface.isLaidOut();
	}

	private Object eventLock() {
		Canvas canvas = Display.getDisplay(this).getCurrent();
		return canvas != null ? canvas.getOffscreenImage() : NO_CANVAS;
	}

	/**
	 * GameCanvas calls this when the window gains or loses focus. The game's Canvas has no
	 * hideNotify, so there is nothing to pass on.
	 */
	public void hideNotify() {
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	}
}
