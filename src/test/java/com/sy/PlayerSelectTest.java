/*
 * Drives the player-select screen with GameHarness key presses and checks the game's fields after
 * each step. Difficulty is chosen first, then a hero, and each back press leaves one stage at a
 * time. The locked second hero first shows a prompt, then asks billing, whose answer reaches the
 * game through onActivityResult. Gold bought that way pays for the hero, and the purchase is
 * written to the "wj" record store that savedFromGold reads back.
 */
package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayerSelectTest {

	/** The saved progress ("wj", record 1), read past its first ten ints to the gold. */
	static DataInputStream savedFromGold() throws Exception {
		// The false argument opens the store without creating it, so it must already hold a save
		// by the time this runs.
		RecordStore store = RecordStore.openRecordStore("wj", false);
		byte[] record = store.getRecord(1);
		store.closeRecordStore();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		// Ten ints of four bytes each make 40 bytes, so the next readInt is the gold and the
		// readBoolean after it the second hero's flag.
		in.skipBytes(40);
		return in;
	}

	@Test
	public void difficultyThenHeroBackStepsBackAndTheFirstHeroOpensTheMap() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_PLAYER_SELECT, h.game.state);
		h.frame();
		// Two presses right end at level 1 and two left end at 0, so repeated presses do not carry
		// the level past these values.
		h.press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals(1, h.game.hardLevel);
		h.press(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
		assertEquals(0, h.game.hardLevel);
		// Right then enter confirms level 1; hard_select turning false is what hands left and
		// right over to the heroes.
		h.press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
		assertFalse(h.game.hard_select);
		// Now left and right go over the heroes and leave the difficulty as confirmed.
		h.press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
		assertEquals(1, AGame.playerCount);
		h.press(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
		assertEquals(0, AGame.playerCount);
		assertEquals(1, h.game.hardLevel);
		h.frame();
		// The first back only reopens the difficulty choice, and the second leaves for the main
		// menu.
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_PLAYER_SELECT, h.game.state);
		assertTrue(h.game.hard_select);
		h.press(KEYCODE_BACK);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);

		// The three enters start the game, confirm the difficulty and pick the first hero, which
		// needs no purchase and so goes straight to the map.
		h.press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER);
		h.frame();
		assertEquals(AGame.STATE_MAP, h.game.state);
		assertSame(h.game.player1, h.game.player);
	}

	@Test
	public void lockedSecondHeroPromptsThenGoesToBillingOrIsBoughtForGold() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		// Start, confirm difficulty, move to the second hero and confirm it; it is locked on a
		// fresh start, so only the prompt opens.
		h.press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
		assertTrue(h.game.playerAlert);
		h.frame();
		// Back closes the prompt but stays on the hero choice, not the difficulty.
		h.press(KEYCODE_BACK);
		assertFalse(h.game.playerAlert);
		assertFalse(h.game.hard_select);

		// No gold: the second OK asks billing, whose stand-in answers unpaid.
		h.press(KEYCODE_ENTER, KEYCODE_ENTER);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(AGame.STATE_PLAYER_SELECT, h.game.state);
		assertFalse(h.game.CanUsePlayer2);
		assertEquals(0, h.game.HeroGold);

		// Paid 2000 gold, the hero is bought: gold taken, saved, and the map opens.
		h.mid.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("isPay", true));
		assertEquals(2000, h.game.HeroGold);
		// The two enters reopen the prompt and accept it; the gold falling from 2000 to 0 shows
		// the hero's price.
		h.press(KEYCODE_ENTER, KEYCODE_ENTER);
		assertEquals(0, h.game.HeroGold);
		assertTrue(h.game.CanUsePlayer2);
		assertEquals(AGame.STATE_MAP, h.game.state);
		assertSame(h.game.player2, h.game.player);
		// Reading the store shows the gold and the flag were saved, not only changed in memory.
		DataInputStream saved = savedFromGold();
		assertEquals(0, saved.readInt());
		assertTrue(saved.readBoolean());
	}
}
