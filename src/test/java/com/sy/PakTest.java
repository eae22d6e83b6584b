package com.sy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Packs from the test assets (src/test/assets, made for the tests). */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PakTest {

	@Before
	public void start() throws Exception {
		GameHarness.started();
	}

	@Test
	public void readsThePackAndFindsItsFilesBySlashName() {
		Pak pak = new Pak("/t.pak");
		assertTrue(pak.is_have("/tab"));
		assertFalse(pak.is_have("tab"));
		assertEquals(3, pak.get_Byte("/tab")[0]);
		// A text file's first character (its byte order mark) is dropped.
		assertEquals("héllo 中文", pak.get_String("/a.txt"));
		Image tiles = pak.get_Image("/tile.png");
		assertEquals(16, tiles.getWidth());
		assertEquals(0x00ff00, tiles.getBitmap().getPixel(12, 4) & 0xffffff);

		assertFalse(pak.is_have("/none"));
		assertNull(pak.get_Byte("/none"));
		assertNull(pak.get_String("/none"));
		assertNull(pak.get_Image("/none"));
	}

	@Test
	public void readsATenthOfTheSizeInTheHeader() {
		// cut.pak's header holds the body's plain length: the first file lies in its first tenth.
		Pak pak = new Pak("/cut.pak");
		assertArrayEquals("abc".getBytes(), pak.get_Byte("/one"));
		assertFalse(pak.is_have("/two"));
		assertFalse(new Pak("/missing.pak").is_have("/one"));
	}
}
