package com.sy;

import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts syMid as Android starts it, then stops the game's own loop so that each
 * test drives every step itself (keys, frames, logic) with no timing involved. AGame keeps much
 * of its state in statics, which outlive a test: they are put back to their first values before
 * each start.
 */
final class GameHarness {
	private static final Map<Field, Object> firstStatics = new HashMap<Field, Object>();

	final ActivityController<syMid> controller;
	final syMid mid;
	final AGame game;

	private GameHarness() throws Exception {
		restoreStatics(AGame.class);
		Act.free_Act();
		controller = Robolectric.buildActivity(syMid.class).setup();
		mid = controller.get();
		game = (AGame) field(mid, "game");
		Thread loop = (Thread) field(game, "thread");
		stop(loop);
		// Enemy copies the screen size into its statics when it first loads, which in the game is
		// in play, after AGame has measured the screen: so its first values are taken here.
		restoreStatics(Enemy.class);
	}

	/** The app started and its loop stopped, still on the logo screen. */
	static GameHarness started() throws Exception {
		return new GameHarness();
	}

	/** The app started, its resources and saved progress loaded: the main menu. */
	static GameHarness atMainMenu() throws Exception {
		GameHarness h = new GameHarness();
		h.game.load_start.run();
		return h;
	}

	@SuppressWarnings({"deprecation", "removal"})
	static void stop(Thread thread) throws InterruptedException {
		thread.stop();
		thread.join(10000);
	}

	/** Presses and releases an Android key, as the window hands it on. */
	void press(int keyCode) {
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	void press(int... keyCodes) {
		for (int keyCode : keyCodes) {
			press(keyCode);
		}
	}

	/** Runs what was posted to the main thread (billing answers, toasts). */
	void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Paints one frame, as the game loop does; a failure in paint reaches the test. */
	void frame() {
		Image image = game.getOffscreenImage();
		synchronized (image) {
			Graphics g = image.getGraphics();
			game.paint(g);
		}
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** The pixel of the last frame at x, y (0xRRGGBB). */
	int pixel(int x, int y) {
		Image image = game.getOffscreenImage();
		synchronized (image) {
			return image.getBitmap().getPixel(x, y) & 0xffffff;
		}
	}

	/** Waits for a state that a loading thread of the game's own sets. */
	void waitState(int state) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (game.state != state && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static void restoreStatics(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
				f.setAccessible(true);
				if (firstStatics.containsKey(f)) {
					f.set(null, firstStatics.get(f));
				} else {
					firstStatics.put(f, f.get(null));
				}
			}
		}
	}
}
