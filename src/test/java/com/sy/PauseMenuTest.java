/*
 * Pauses play with back and walks the pause menu. MenuCount stays within 0 to 3. Entry 0 resumes,
 * and key 0 pauses again. Entry 1 asks billing and stays on the menu. Entry 2 opens the shop,
 * whose back returns to the pause menu. Entry 3 leaves for the main menu.
 */
package com.sy;

import static android.view.KeyEvent.KEYCODE_0;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PauseMenuTest {

	@Test
	public void backPausesAndEachOfTheFourEntriesDoesItsThing() throws Exception {
		GameHarness h = PlayTest.intoPlay();
		// Back pauses only once the opening dialogue is over.
		PlayTest.pastTalk(h);
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_MENU, h.game.state);
		assertTrue(h.game.pause);
		h.frame();
		// The cursor stays on the four entries.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
		assertEquals(3, h.game.MenuCount);
		h.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
		assertEquals(0, h.game.MenuCount);

		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_GAME, h.game.state);
		assertFalse(h.game.pause);
		// Key 0 opens the pause menu as back does.
		h.press(KEYCODE_0);
		assertEquals(AGame.STATE_MENU, h.game.state);

		// Buy gold asks billing; its stand-in answers unpaid and the menu stays.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		// The toast billing shows when it answers unpaid.
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(AGame.STATE_MENU, h.game.state);
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		h.frame();
		// Back from the shop returns to the pause menu, not to play.
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_MENU, h.game.state);
		// Entry 3 leaves play for the main menu.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		h.frame();
	}
}
