package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The main menu's five entries, the help screen and the exit. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainMenuTest {

	/** Where the cursor's left arrow sits beside menu entry n on a 1280x720 screen. */
	private static int arrowY(int n) {
		return 341 + 68 * n;
	}

	@Test
	public void cursorAndEntriesLeadToTheirScreens() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		h.frame();
		int arrow = h.pixel(462, arrowY(0));
		assertNotEquals(arrow, h.pixel(462, arrowY(4)));
		// The cursor stops at the last and at the first entry.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN,
				KEYCODE_DPAD_DOWN);
		h.frame();
		assertEquals(arrow, h.pixel(462, arrowY(4)));
		assertNotEquals(arrow, h.pixel(462, arrowY(0)));
		h.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
		h.frame();
		assertEquals(arrow, h.pixel(462, arrowY(0)));

		// Help (the fourth entry), and back.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		assertEquals(AGame.STATE_HELP, h.game.state);
		h.frame();
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		h.frame();

		// Shop (the third entry), and back.
		h.press(KEYCODE_DPAD_UP, KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		h.frame();
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		h.frame();

		// Buy gold (the second entry) asks billing for gold, which answers unpaid.
		h.press(KEYCODE_DPAD_UP, KEYCODE_ENTER);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		assertEquals(0, h.game.HeroGold);

		// Start game (the first entry) opens player select.
		h.press(KEYCODE_DPAD_UP, KEYCODE_ENTER);
		assertEquals(AGame.STATE_PLAYER_SELECT, h.game.state);
		h.frame();
	}

	@Test
	public void exitSavesAndFinishesTheApp() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		h.game.HeroGold = 345;
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
		assertFalse(h.mid.isFinishing());
		h.press(KEYCODE_ENTER);
		assertTrue(h.mid.isFinishing());
		h.game.HeroGold = 0;
		h.game.ReadData();
		assertEquals(345, h.game.HeroGold);
	}
}
