package com.sy;

import static android.view.KeyEvent.KEYCODE_0;
import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The trial ends at the first boss killed; only a paid activation goes on. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ActivationTest {

	@Test
	public void aBossKilledInTheTrialAsksForActivationWhichOnlyAPaidAnswerGives() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.killTrialBoss();
		h.frame();
		// The activation screen: its text in white on black.
		assertEquals(0, h.pixel(AGame.gameW / 2, AGame.gameH / 2));
		boolean text = false;
		for (int x = g.fontW; x < g.fontW * 4; x++) {
			text |= h.pixel(x, g.fontH + g.fontH / 2) == 0xffffff;
		}
		assertTrue(text);
		// OK asks billing for the activation (price "4"); the stand-in answers unpaid.
		h.press(KEYCODE_ENTER);
		assertEquals(0, h.mid.payIndex);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(AGame.STATE_MAINMENU, g.state);
		assertFalse(g.isActive);
		// Starting again begins at the difficulty row, with nothing of the last fight left.
		h.press(KEYCODE_ENTER);
		assertTrue(g.hard_select);
		assertFalse(g.buff);
		// Only a test answers paid: the game is activated, saved, and the next level opens.
		d.paid();
		assertTrue(g.isActive);
		assertEquals(AGame.STATE_MAP, g.state);
		assertEquals(1, AGame.level);
		assertEquals(1, g.levelthrough);
		g.isActive = false;
		g.ReadData();
		assertTrue(g.isActive);
	}

	@Test
	public void theAreaAttackKillingABossAlsoEndsTheTrialAndBackLeavesForTheMainMenu()
			throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.startGame();
		g.SmaOrMid = 0;
		d.kills(g.BossCome[0][0]);
		d.tick();
		// The boss behind the hero, out of the line of fire; only the area attack reaches it.
		AGame.hero.meX = AGame.gameW / 2;
		g.boss.meX = 150;
		g.boss.meY = AGame.hero.meY;
		g.boss.Blood = 1;
		h.press(KEYCODE_1);
		d.until(() -> g.state != AGame.STATE_GAME, 30);
		assertEquals(AGame.STATE_ACTIVE, g.state);
		assertFalse(g.isActive);
		h.press(KEYCODE_0);
		assertEquals(AGame.STATE_MAINMENU, g.state);
		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_PLAYER_SELECT, g.state);
		assertTrue(g.hard_select);
	}
}
