/*
 * Checks that progress kept in the "wj" record store comes back after the app is ended and started
 * again. restart tears the activity down and builds a fresh harness, so any value seen afterwards
 * must have been read from storage. One test starts from the first-run defaults, buys a shield in
 * the shop and sees the gold and stock survive. The other sets every saved field, calls SavaData
 * and checks each of them after the restart.
 */
package com.sy;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Progress kept in the record store "wj" across a restart of the app. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SavedProgressTest {

	/** Ends the app and starts it anew, as a new process would (the game's statics back to their first values). */
	private static GameHarness restart(GameHarness h) throws Exception {
		// The controller goes through pause, stop and destroy in the order the activity lifecycle
		// uses before a new harness is built.
		h.controller.pause().stop().destroy();
		return GameHarness.atMainMenu();
	}

	@Test
	public void firstStartHasTheDefaultsAndAPurchaseSurvivesARestart() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		// With no save yet, every item starts with two in stock.
		assertArrayEquals(new int[] {2, 2, 2, 2, 2}, h.game.proNum);
		assertEquals(0, h.game.HeroGold);
		assertEquals(0, h.game.levelthrough);
		assertFalse(h.game.CanUsePlayer2);
		assertFalse(h.game.isActive);

		h.game.HeroGold = 600;
		// Down, down, enter is the main menu's shop entry.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		h.frame();
		// The shield (item 3) at 500.
		for (int code : new int[] {KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
				KEYCODE_ENTER, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER}) {
			h.press(code);
			h.frame();
		}
		assertTrue(h.game.shopingSuccess);

		h = restart(h);
		// 600 minus the shield's 500 leaves 100, and the shield stock, index 2, rises from 2 to 3.
		assertEquals(100, h.game.HeroGold);
		assertArrayEquals(new int[] {2, 2, 3, 2, 2}, h.game.proNum);
	}

	@Test
	public void everySavedFieldIsReadBackAfterARestart() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		AGame g = h.game;
		// Static and instance fields are both set. Because a restart returns the statics to their
		// first values, only a read from the store can bring these numbers back.
		AGame.HeroTotalBlood = 901;
		g.strength = 902;
		g.aoeStrength = 903;
		g.bangStrength = 904;
		AGame.defense = 905;
		g.weaponCount = 6;
		g.skiletCount = 7;
		g.defenseCount = 8;
		g.bloodCount = 9;
		g.levelthrough = 3;
		g.HeroGold = 12345;
		g.CanUsePlayer2 = true;
		AGame.HeroFireIndex = 2;
		AGame.fireStrength = 3;
		g.isActive = true;
		g.proNum = new int[] {11, 12, 13, 14, 15};
		// Each field gets its own value, so two fields written or read in the wrong order would
		// fail an assertion.
		g.SavaData();

		g = restart(h).game;
		assertEquals(901, AGame.HeroTotalBlood);
		assertEquals(902, g.strength);
		assertEquals(903, g.aoeStrength);
		assertEquals(904, g.bangStrength);
		assertEquals(905, AGame.defense);
		assertEquals(6, g.weaponCount);
		assertEquals(7, g.skiletCount);
		assertEquals(8, g.defenseCount);
		assertEquals(9, g.bloodCount);
		assertEquals(3, g.levelthrough);
		assertEquals(12345, g.HeroGold);
		assertTrue(g.CanUsePlayer2);
		assertEquals(2, AGame.HeroFireIndex);
		assertEquals(3, AGame.fireStrength);
		assertTrue(g.isActive);
		assertArrayEquals(new int[] {11, 12, 13, 14, 15}, g.proNum);
	}
}
