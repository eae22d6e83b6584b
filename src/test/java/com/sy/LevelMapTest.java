/*
 * Picks the second level on the map, with three levels reached, and follows it through the story,
 * the shop notice and loading into play.
 */
package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LevelMapTest {

	@Test
	public void reachedLevelStoryShopNoticeThenLoadingStartsTheLevel() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		// Saved progress: the third level reached.
		h.game.levelthrough = 2;
		// Start game, difficulty and hero lead to the map.
		h.press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER);
		assertEquals(AGame.STATE_MAP, h.game.state);
		h.frame();
		// The cursor stops at levelindex 2, the last level reached.
		h.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
		assertEquals(2, h.game.levelindex);
		h.press(KEYCODE_DPAD_DOWN);
		assertEquals(1, h.game.levelindex);
		h.frame();

		// OK opens the level's story, and AGame.level takes the cursor's index.
		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_TALKING, h.game.state);
		assertEquals(1, AGame.level);
		h.frame();
		// After the story, the shop opens with its notice flagged by beforeGame.
		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		assertTrue(h.game.beforeGame);
		h.frame();
		// A key only clears the notice.
		h.press(KEYCODE_DPAD_LEFT);
		assertFalse(h.game.beforeGame);
		assertEquals(0, h.game.shopIndex);
		// Back shows a tip while a thread loads the level.
		h.press(KEYCODE_BACK);
		// STATE_GAME is set by the loading thread, so this waits up to a minute.
		h.waitState(AGame.STATE_GAME);
		assertEquals(AGame.STATE_GAME, h.game.state);
		assertEquals(1, AGame.level);
		// flying means the hero's fly-in has begun.
		assertTrue(h.game.flying);
		h.frame();
	}
}
