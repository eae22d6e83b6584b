/*
 * Boots the app on a 1280x720 screen, through its logos and loading, to the main menu.
 */
package com.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class GameStartTest {

	@Test
	public void startsThroughLogosAndLoadingToTheMainMenu() throws Exception {
		GameHarness h = GameHarness.started();
		assertEquals(1280, AGame.gameW);
		assertEquals(720, AGame.gameH);
		assertEquals(AGame.STATE_LOGO, h.game.state);
		h.frame();
		// The screen's centre pixel on the first logo, compared after 120 frames to show the
		// screen moved on.
		int logo = h.pixel(640, 360);
		// Three logos of 40 frames each, then the loading screen starts the loading thread.
		h.frames(120);
		assertNotEquals(logo, h.pixel(640, 360));
		// Loading runs on a thread of the game's own, so this polls.
		h.waitState(AGame.STATE_MAINMENU);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		h.frame();
		assertEquals(2, h.game.proNum[0]);
	}
}
