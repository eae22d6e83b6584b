/*
 * Singleton that reads META-INF/MANIFEST.MF from the assets through URL. It sorts each "key:
 * value" line into MIDlet entries (name to class) or other attributes. When there is exactly one
 * entry and auto-launch is on, it starts that MIDlet by reflection. It tracks the current MIDlet
 * and a destroyed flag, so notifyDestroyed calls destroyApp at most once per launch or setMIDlet.
 * It also holds the SMS listener that AndroidMessageConnection registers.
 */
package javax.microedition.midlet;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.wireless.messaging.util.SMSReceiverListener;

public class MIDletManager {

	/**
	 * Maps a MIDlet name to its class name. A repeated name overwrites the earlier class.
	 */
	private Map<String, String> midlets = new HashMap<String, String>();

	private Map<String, String> jad = new HashMap<String, String>();

	private MIDlet currentMidlet;

	private static MIDletManager jam;

	private String targetMIDletClass;

	private SMSReceiverListener smsReceiveListener;

	private boolean autoLaunch = true;

	/**
	 * Starts true, so notifyDestroyed skips destroyApp until a MIDlet is launched or set.
	 */
	private boolean destroyed = true;

	private MIDletManager() {
	}

	public final static MIDletManager getInstance() {
		if (jam == null) {
			jam = new MIDletManager();
		}
		return jam;
	}

	public void setAutoLaunch(boolean autoLaunch) {
		this.autoLaunch = autoLaunch;
	}

	public boolean isAutoLaunch() {
		return autoLaunch;
	}

	// 加载META-INF/MANIFEST.MF
	public void requestMIDletLauncher() {
		try {

			InputStream is = URL
					.getResourceAsStream("META-INF/MANIFEST.MF");
			if (is == null) {
				return;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				line.trim();
				// A line with no colon is ignored. The line is split at its first colon, so values
				// that contain colons stay whole.
				int pos = line.indexOf(':');
				if (pos > -1) {
					String midletKey = line.substring(0, pos).trim();
					String midletValue = line.substring(pos + 1).trim();
					// The pattern is searched for anywhere in the line. "MIDlet-1: Game, /i.png,
					// game.Main" matches, but "MIDlet-Name" does not, because a digit must follow
					// the dash, so it goes to jad.
					Pattern pattern = Pattern.compile("\\bMIDlet-\\d");
					Matcher matcher = pattern.matcher(line); // 获取 matcher 对象
					if (matcher.find()) {
						// The name is the text before the first comma and the class the text after
						// the last: the example above gives "Game" and "game.Main".
						int commaFirst = midletValue.indexOf(',');
						int commaLast = midletValue.lastIndexOf(',');
						if (commaFirst <= -1 || commaLast <= -1) {
							Log.e("MIDletManager", "midlet not found");
							continue;
						}
						String midletName = midletValue.substring(0,
								commaFirst).trim();
						String midletClass = midletValue.substring(
								commaLast + 1).trim();
						midlets.put(midletName, midletClass);
					} else {
						jad.put(midletKey, midletValue);
					}
				}
			}
			br.close();
			if (midlets.isEmpty()) {
				Log.e("MIDletManager", "midlet not found");
				return;
			}
			// With two or more entries nothing is launched and targetMIDletClass stays unset.
			if (midlets.size() == 1) {
				targetMIDletClass = (String) midlets.values().toArray()[0];
				if (isAutoLaunch()) {
					launchMIDlet(targetMIDletClass);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 启动javax.microedition.midlet.MIDlet
	private void launchMIDlet(String mideltClass) {
		try {
			// The class needs an accessible no-argument constructor. Any failure, including one
			// thrown by startApp, is printed and swallowed. currentMidlet is set before startApp,
			// so notifyDestroyed still reaches a MIDlet whose startApp threw.
			MIDlet midlet = (MIDlet) Class.forName(mideltClass).newInstance();
			currentMidlet = midlet;
			destroyed = false;
			if (midlet != null) {
				midlet.startApp();
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * Looks up only the non-MIDlet manifest attributes. Unknown keys return null, as does every
	 * key after notifyDestroyed clears the map.
	 */
	public final String getAppProperty(MIDlet midlet, String key) {
		return jad.get(key);
	}

	public final void notifyDestroyed() {
		if (currentMidlet != null && !destroyed) {
			destroyed = true;
			try {
				currentMidlet.destroyApp(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Both maps are emptied even when no MIDlet was destroyed, so properties are gone until
		// the manifest is read again.
		jad.clear();
		midlets.clear();
	}

	public final void notifyExit() {
		MIDlet.getInstance().finish();
	}

	public MIDlet getCurrenMIDlet() {
		return currentMidlet;
	}

	public void setMIDlet(MIDlet midlet) {
		this.currentMidlet = midlet;
		// A MIDlet that Android started itself is running too, so notifyDestroyed reaches it.
		destroyed = false;
	}

	public void setSmsReceiveListener(SMSReceiverListener smsReceiveListener) {
		this.smsReceiveListener = smsReceiveListener;
	}

	public SMSReceiverListener getSmsReceiveListener() {
		return smsReceiveListener;
	}

	public void notifyResumed() {
	}
}
