/*
 * Checks that the gold purchase and the activation each take effect only on a paid answer. The
 * first answer after OK is unpaid; answerPaid then delivers a paid one, and ReadData shows the
 * result was saved.
 */
package com.sy;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Billing. The stand-in answers unpaid; a paid answer comes from the test, as the
 * billing service would send it.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BillingTest {

	/**
	 * Sends the result the way a finished billing activity would, with isPay true, then idles so
	 * the game has handled it before the asserts run.
	 */
	private static void answerPaid(GameHarness h) {
		h.mid.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("isPay", true));
		h.idle();
	}

	@Test
	public void buyingGoldAddsTwoThousandOnlyWhenPaid() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		// Down then OK on the main menu asks billing for gold, which is billing index 1.
		h.press(KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		assertEquals(1, h.mid.payIndex);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, h.game.HeroGold);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);

		answerPaid(h);
		assertEquals("付费成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2000, h.game.HeroGold);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		assertFalse(h.game.isActive);
		// Clearing the gold and reading the save back proves the 2000 was written, not only held
		// in memory.
		h.game.HeroGold = 0;
		h.game.ReadData();
		assertEquals(2000, h.game.HeroGold);
	}

	@Test
	public void activationUnpaidGoesToTheMainMenuAndPaidOpensTheNextLevel() throws Exception {
		GameHarness h = PlayTest.intoPlay();
		h.frame();
		// The trial ends where a boss falls: the activation screen.
		h.game.state = AGame.STATE_ACTIVE;
		h.frame();
		h.press(KEYCODE_ENTER);
		assertEquals(0, h.mid.payIndex);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		assertFalse(h.game.isActive);
		assertEquals(0, AGame.level);
		h.frame();

		answerPaid(h);
		assertEquals("付费成功", ShadowToast.getTextOfLatestToast());
		assertTrue(h.game.isActive);
		assertEquals(1, AGame.level);
		assertEquals(1, h.game.levelthrough);
		assertEquals(AGame.STATE_MAP, h.game.state);
		// Activation brings no gold.
		assertEquals(0, h.game.HeroGold);
		h.frame();
		// Both values are cleared before ReadData, so the asserts that pass show they came from
		// the save.
		h.game.isActive = false;
		h.game.levelthrough = 0;
		h.game.ReadData();
		assertTrue(h.game.isActive);
		assertEquals(1, h.game.levelthrough);
	}
}
