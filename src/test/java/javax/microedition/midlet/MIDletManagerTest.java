/*
 * Tests MIDletManager, which reads META-INF/MANIFEST.MF from the assets URL.am points to and
 * builds the named MIDlet by reflection. It starts that MIDlet only when the manifest names
 * exactly one and auto-launch is on, answers getAppProperty from the manifest lines, and destroys
 * the MIDlet once. Each test clears the singleton by reflection and swaps URL.am for an
 * AssetManager over a zip holding only a written manifest. tearDown puts the activity's assets
 * back afterwards. Probe counts its lifecycle calls in statics that setUp zeroes.
 */
package javax.microedition.midlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.sy.MidpRunner;
import com.sy.syMid;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(MidpRunner.class)
public class MIDletManagerTest {
	/** The MIDlet a test manifest names; the manager builds it by reflection. */
	public static class Probe extends MIDlet {
		/**
		 * The counters are static because the manager makes the instance itself and the test never
		 * holds it.
		 */
		static int started, destroyed;

		protected void startApp() {
			started++;
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
			destroyed++;
		}
	}

	/**
	 * This full class name is the part after the last comma in the MIDlet-N lines the tests write.
	 */
	private static final String PROBE = Probe.class.getName();

	private syMid activity;

	@Before
	public void setUp() throws Exception {
		Probe.started = Probe.destroyed = 0;
		// The singleton is cleared before the activity is built, so no manager left by an earlier
		// test brings its MIDlet or settings into this one.
		fresh();
		activity = Robolectric.buildActivity(syMid.class).create().get();
	}

	@After
	public void tearDown() {
		// URL is pointed back at the activity's assets so a later test does not read a manifest
		// zip written by this one.
		URL.am = activity.getAssets();
	}

	/** A new manager: it is a process-wide singleton. */
	private static MIDletManager fresh() throws Exception {
		Field jam = MIDletManager.class.getDeclaredField("jam");
		jam.setAccessible(true);
		// Nulling the private static field makes the next getInstance build a new manager.
		jam.set(null, null);
		return MIDletManager.getInstance();
	}

	/** Assets holding only META-INF/MANIFEST.MF with these lines. */
	private void manifest(String... lines) throws Exception {
		File zip = File.createTempFile("assets", ".zip", activity.getCacheDir());
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The entry sits under "assets/" because an AssetManager given a zip path looks for
			// its assets in that folder, as in an APK.
			out.putNextEntry(new ZipEntry("assets/META-INF/MANIFEST.MF"));
			// A newline follows the last line too, so every manifest line ends the same way.
			out.write((String.join("\n", lines) + "\n").getBytes("UTF-8"));
		}
		URL.am = new AssetManager();
		URL.am.addAssetPath(zip.getPath());
	}

	@Test
	public void launchesTheSingleMidletAndDestroysItOnce() throws Exception {
		manifest("Manifest-Version: 1.0", "MIDlet-1: Probe, /icon.png, " + PROBE, "MIDlet-Vendor: Tester");
		MIDletManager manager = MIDletManager.getInstance();
		// One MIDlet-1 line with auto-launch left at its default is enough for the manager to
		// start Probe once.
		manager.requestMIDletLauncher();
		assertEquals(1, Probe.started);
		assertTrue(manager.getCurrenMIDlet() instanceof Probe);
		assertEquals("Tester", manager.getAppProperty(null, "MIDlet-Vendor"));
		manager.notifyDestroyed();
		// The second notifyDestroyed leaves the count at 1, so destroyApp runs only once.
		manager.notifyDestroyed();
		assertEquals(1, Probe.destroyed);
		// notifyExit goes on to finish the hosting activity.
		manager.notifyExit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void readsManifestLinesWithAndWithoutCommas() throws Exception {
		manifest("MIDlet-1: Probe," + PROBE, "MIDlet-2: NoClass", "MIDlet-Jar-URL: http://host/a.jar",
				"MIDlet-Description: quick, small");
		MIDletManager manager = MIDletManager.getInstance();
		manager.requestMIDletLauncher();
		// One comma: name, then class; the entry without one is skipped, so one MIDlet is left
		assertEquals(1, Probe.started);
		// The skipped entry is not served as a property either.
		assertNull(manager.getAppProperty(null, "MIDlet-2"));
		// Values keep their own colons and commas; only the MIDlet-N lines are split on commas.
		assertEquals("http://host/a.jar", manager.getAppProperty(null, "MIDlet-Jar-URL"));
		assertEquals("quick, small", manager.getAppProperty(null, "MIDlet-Description"));
	}

	@Test
	public void launchesNothingWithSeveralMidletsOrWithoutAutoLaunch() throws Exception {
		manifest("MIDlet-1: A, , " + PROBE, "MIDlet-2: B, , " + PROBE);
		// Two MIDlets launch nothing. The started count of 0 checked below covers both this call
		// and the one with auto-launch off.
		MIDletManager.getInstance().requestMIDletLauncher();
		manifest("MIDlet-1: A, , " + PROBE);
		MIDletManager manager = fresh();
		manager.setAutoLaunch(false);
		manager.requestMIDletLauncher();
		assertEquals(0, Probe.started);
		assertNull(manager.getCurrenMIDlet());
	}

	@Test
	public void urlOpensAssetsWithOrWithoutLeadingSlash() throws Exception {
		// The app's real manifest is read here, and the path with a leading slash must give the
		// same bytes as the one without.
		byte[] plain = URL.getResourceAsStream("META-INF/MANIFEST.MF").readAllBytes();
		assertTrue(new String(plain, "UTF-8").startsWith("Manifest-Version"));
		assertArrayEquals(plain, URL.getResourceAsStream("/META-INF/MANIFEST.MF").readAllBytes());
	}
}
