package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sy.MidpRunner;
import com.sy.syMid;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.LSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A Canvas shown through Display paints into the screen image and gets keys and touches. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ScreenInputTest {

	static class Probe extends Canvas {
		final List<String> events = new ArrayList<String>();

		protected void paint(Graphics g) {
			g.setColor(0x102030);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xff0000);
			g.fillRect(100, 50, 20, 10);
		}

		protected void keyPressed(int keyCode) {
			events.add("key " + keyCode);
		}

		protected void pointerPressed(int x, int y) {
			events.add("press " + x + "," + y);
		}

		protected void pointerReleased(int x, int y) {
			events.add("release " + x + "," + y);
		}
	}

	@Test
	public void displayedCanvasPaintsAndGetsKeysAndTouches() {
		// Shown but never resumed, so the game itself does not start.
		syMid mid = Robolectric.buildActivity(syMid.class).create().visible().get();
		ShadowLooper.idleMainLooper();
		Probe probe = new Probe();
		Display.getDisplay(mid).setCurrent(probe);
		probe.repaint();
		Image screen = probe.getOffscreenImage();
		assertEquals(0xff0000, screen.getBitmap().getPixel(110, 55) & 0xffffff);
		assertEquals(0x102030, screen.getBitmap().getPixel(121, 55) & 0xffffff);

		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		long t = SystemClock.uptimeMillis();
		mid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		mid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 200, 0));
		assertEquals("[key " + KeyEvent.KEYCODE_DPAD_LEFT + ", press 300,200, release 300,200]",
				probe.events.toString());
	}

	@Test
	public void surfaceTakesTheCurrentAndroidPathAndIsAlwaysUnlocked() throws Exception {
		Robolectric.buildActivity(syMid.class).create().visible().get();
		GameCanvas surface = LSystem.getCanvas();
		// Android 15 is no early release, so the surface is set up as on any current one
		assertFalse(LSystem.isLowerVer());

		// Robolectric's holder gives no canvas; this one records its calls
		List<String> calls = new ArrayList<String>();
		Bitmap shown = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		Field holder = GameCanvas.class.getDeclaredField("surfaceHolder");
		holder.setAccessible(true);
		holder.set(surface, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getName().equals("lockCanvas") ? new android.graphics.Canvas(shown) : null;
				}));
		// A frame of another size than the one named is not drawn, but the surface is released
		surface.updateFull(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 20, 10);
		assertEquals("[lockCanvas, unlockCanvasAndPost]", calls.toString());
	}
}
