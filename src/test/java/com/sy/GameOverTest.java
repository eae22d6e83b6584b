/*
 * Checks the game-over prompt. A hit at blood 1 sets gameOver and scatters picked-up fire items.
 * With a scroll in proNum[4], OK spends one and play resumes at full blood; when continueCount
 * runs out in the game's own loop, it returns to the main menu. Without a scroll, OK opens the
 * shop, back returns to the prompt and a second back goes to the main menu.
 * PlayerSelectTest.savedFromGold reads the saved gold to prove both returns saved.
 */
package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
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
public class GameOverTest {

	/** Blood 1 and no life left: the next hit ends the game. */
	private static void die(GameHarness h) {
		AGame.HeroCurBlood = 1;
		PlayTest.hit(h);
		assertEquals(0, AGame.HeroCurBlood);
		assertTrue(AGame.gameOver);
	}

	@Test
	public void itemsScatterOkSpendsAScrollAndTheCountReachingZeroReturnsToTheMenuSaved() throws Exception {
		// intoPlay fixes GameCount and the dice, so item drops repeat from run to run.
		GameHarness h = PlayTest.intoPlay();
		PlayTest.pastTalk(h);
		// Three fire items picked up before: two of them scatter.
		AGame.itemsEat = 3;
		die(h);
		assertTrue(AGame.itemsFall);
		// Slots 0 and 1 of itemState are the two scattered items.
		assertEquals(1, AGame.itemState[0]);
		assertEquals(1, AGame.itemState[1]);
		int x = AGame.items[0].meX;
		// One frame moves the first item one pixel right.
		h.frame();
		assertEquals(x + 1, AGame.items[0].meX);

		// OK spends a scroll, leaving 1 here, and revives the hero in play without leaving
		// STATE_GAME.
		h.press(KEYCODE_ENTER);
		assertEquals(1, h.game.proNum[4]);
		assertFalse(AGame.gameOver);
		assertEquals(AGame.HeroTotalBlood, AGame.HeroCurBlood);
		assertEquals(AGame.STATE_GAME, h.game.state);

		die(h);
		// Gold is set after death, so a saved 7 can only come from the save on the way to the
		// menu.
		h.game.HeroGold = 7;
		// The game's own loop counts the prompt down from 1, then ends its turn.
		h.game.continueCount = 1;
		// The real run loop on its own thread, since the countdown lives there.
		Thread loop = new Thread(h.game);
		loop.start();
		h.waitState(AGame.STATE_MAINMENU);
		int turn = AGame.GameCount;
		// Waits up to about a minute for GameCount to move, so the loop has ended its turn before
		// it is stopped.
		for (int i = 0; i < 6000 && AGame.GameCount == turn; i++) {
			Thread.sleep(10);
		}
		GameHarness.stop(loop);
		assertEquals(9, h.game.continueCount);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		assertFalse(AGame.gameOver);
		assertEquals(7, PlayerSelectTest.savedFromGold().readInt());
	}

	@Test
	public void withoutAScrollOkOpensTheShopAndBackReturnsToTheMenuSaved() throws Exception {
		GameHarness h = PlayTest.intoPlay();
		PlayTest.pastTalk(h);
		h.game.proNum[4] = 0;
		die(h);
		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		h.frame();
		// Back from the shop returns to the prompt.
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_GAME, h.game.state);
		assertTrue(AGame.gameOver);
		h.frame();
		h.game.HeroGold = 7;
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		assertEquals(7, PlayerSelectTest.savedFromGold().readInt());
	}
}
