package com.sy;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.os.Looper;

/**
 * The start command (not one of the tests): starts syMid as Android starts it on a 1280x720
 * landscape screen, waits for the main menu, presses the keys named in -Dkeys (KEYCODE_ names
 * without the prefix; "wait" sleeps a second) and writes the current frame to target/screen.png.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Play {

	@Test
	public void play() throws Exception {
		syMid mid = Robolectric.buildActivity(syMid.class).setup().get();
		Field f = syMid.class.getDeclaredField("game");
		f.setAccessible(true);
		AGame game = (AGame) f.get(mid);
		long end = System.currentTimeMillis() + 120000;
		while (game.state != AGame.STATE_MAINMENU && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
			if (key.isEmpty()) {
				continue;
			}
			if (key.equals("wait")) {
				Thread.sleep(1000);
				continue;
			}
			int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
			mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			mid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(400);
		}
		Thread.sleep(300);
		Image frame = game.getOffscreenImage();
		File out = new File("target/screen.png");
		synchronized (frame) {
			try (FileOutputStream os = new FileOutputStream(out)) {
				frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, os);
			}
		}
		System.out.println("state " + game.state + ", frame written to " + out.getAbsolutePath());
	}
}
