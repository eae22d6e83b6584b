package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The shop, its prices, packs, the cap of 99, upgrades, and where back leads. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ShopTest {

	/** Presses keys with a frame after each, as the game loop paints between key presses. */
	private static void keys(GameHarness h, int... codes) {
		for (int code : codes) {
			h.press(code);
			h.frame();
		}
	}

	private static void right(GameHarness h, int times) {
		for (int i = 0; i < times; i++) {
			keys(h, KEYCODE_DPAD_RIGHT);
		}
	}

	/** The main menu's shop entry. */
	private static GameHarness inShop() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		keys(h, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		return h;
	}

	/** Opens the quantity panel of the item under the hand, raises it, buys, closes the notice. */
	private static boolean buy(GameHarness h, int rightPresses) {
		keys(h, KEYCODE_ENTER);
		right(h, rightPresses);
		keys(h, KEYCODE_ENTER);
		boolean bought = h.game.shopingSuccess;
		assertTrue(h.game.BuyConfirm);
		keys(h, KEYCODE_ENTER);
		assertFalse(h.game.BuyConfirm || h.game.OkPress);
		return bought;
	}

	@Test
	public void buysItemsAndReturnsToTheMainMenu() throws Exception {
		GameHarness h = inShop();
		// Item 0 is the gold top-up: billing, which answers unpaid.
		keys(h, KEYCODE_ENTER);
		assertEquals("付费失败", ShadowToast.getTextOfLatestToast());
		assertEquals(AGame.STATE_SHOP, h.game.state);

		h.game.HeroGold = 2000;
		keys(h, KEYCODE_DPAD_RIGHT);
		assertTrue(buy(h, 2)); // two packs of five wooden swords, 800 a pack
		assertEquals(12, h.game.proNum[0]);
		assertEquals(400, h.game.HeroGold);
		h.game.ReadData();
		assertEquals(400, h.game.HeroGold);
		assertEquals(12, h.game.proNum[0]);

		assertFalse(buy(h, 1)); // "not enough gold"
		assertEquals(12, h.game.proNum[0]);
		assertEquals(400, h.game.HeroGold);

		// Down the right column to the last page and its last item, "not open yet".
		keys(h, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN,
				KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
		assertEquals(12, h.game.shopIndex);
		keys(h, KEYCODE_ENTER);
		assertTrue(h.game.notOpen);
		keys(h, KEYCODE_ENTER);
		assertFalse(h.game.notOpen || h.game.OkPress);

		keys(h, KEYCODE_BACK);
		assertEquals(AGame.STATE_MAINMENU, h.game.state);
		h.frame();
	}

	@Test
	public void handWalksThreePagesOfTwoColumns() throws Exception {
		GameHarness h = inShop();
		int[] seen = new int[13];
		// Right walks every item in order; left walks back.
		for (int i = 1; i <= 12; i++) {
			keys(h, KEYCODE_DPAD_RIGHT);
			seen[i] = h.game.shopIndex * 10 + h.game.shopCount;
		}
		assertArrayEquals(new int[] {0, 11, 22, 33, 44, 55, 60, 71, 82, 93, 104, 115, 120}, seen);
		keys(h, KEYCODE_DPAD_RIGHT);
		assertEquals(12, h.game.shopIndex);
		keys(h, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
		assertEquals(10, h.game.shopIndex);
		assertEquals(4, h.game.shopCount);
		// Up from the first row of a page goes to the last row of the page before.
		keys(h, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
		assertEquals(4, h.game.shopIndex);
		assertEquals(4, h.game.shopCount);
	}

	@Test
	public void pricesPerUnitAndPerPackOfFive() throws Exception {
		GameHarness h = inShop();
		// Item 2, swords in packs of five at 800 a pack: ten cost 1600.
		keys(h, KEYCODE_DPAD_DOWN);
		h.game.HeroGold = 1599;
		assertFalse(buy(h, 2));
		assertEquals(2, h.game.proNum[1]);
		h.game.HeroGold = 1600;
		assertTrue(buy(h, 2));
		assertEquals(12, h.game.proNum[1]);
		assertEquals(0, h.game.HeroGold);
		// Item 3, the shield at 500 each: two cost 1000.
		keys(h, KEYCODE_DPAD_RIGHT);
		h.game.HeroGold = 999;
		assertFalse(buy(h, 2));
		assertEquals(2, h.game.proNum[2]);
		h.game.HeroGold = 1000;
		assertTrue(buy(h, 2));
		assertEquals(4, h.game.proNum[2]);
		assertEquals(0, h.game.HeroGold);
		// A panel left at 0 buys nothing and closes.
		keys(h, KEYCODE_ENTER, KEYCODE_ENTER);
		assertFalse(h.game.OkPress || h.game.BuyConfirm);
		assertEquals(4, h.game.proNum[2]);
	}

	@Test
	public void quantityStopsAt99WithWhatIsOwned() throws Exception {
		GameHarness h = inShop();
		keys(h, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER); // item 1, two owned, packs of five
		right(h, 25);
		assertEquals(95, h.game.shopPro);
		keys(h, KEYCODE_DPAD_LEFT);
		assertEquals(90, h.game.shopPro);
		keys(h, KEYCODE_BACK);
		assertEquals(AGame.STATE_SHOP, h.game.state);

		// Item 11, the refill scroll, counts the refill scrolls owned.
		h.game.proNum[3] = 97;
		h.game.proNum[4] = 0;
		right(h, 10);
		assertEquals(11, h.game.shopIndex);
		keys(h, KEYCODE_ENTER);
		right(h, 5);
		assertEquals(2, h.game.shopPro);
		keys(h, KEYCODE_BACK);

		// Item 5, a level up to 99.
		h.game.bloodCount = 98;
		keys(h, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT,
				KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_ENTER);
		right(h, 3);
		assertEquals(1, h.game.shopPro);
	}

	@Test
	public void upgradesBoughtBeforeALevelTakeEffectAndBackReturnsToTheOpener() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		// Start game, difficulty, hero, the map's first level, its story: the shop with its notice.
		keys(h, KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		assertTrue(h.game.beforeGame);
		keys(h, KEYCODE_ENTER);
		assertFalse(h.game.beforeGame || h.game.OkPress);

		h.game.HeroGold = 2000;
		right(h, 5);
		assertTrue(buy(h, 2)); // item 5, blood
		keys(h, KEYCODE_DPAD_RIGHT);
		assertTrue(buy(h, 1)); // item 6, weapon
		keys(h, KEYCODE_DPAD_RIGHT);
		assertTrue(buy(h, 1)); // item 7, skills
		keys(h, KEYCODE_DPAD_RIGHT);
		assertTrue(buy(h, 3)); // item 8, defense
		assertEquals(2000 - 7 * 250, h.game.HeroGold);

		keys(h, KEYCODE_BACK);
		assertEquals(AGame.STATE_LOADING, h.game.state);
		h.waitState(AGame.STATE_GAME);
		assertEquals(AGame.STATE_GAME, h.game.state);
		assertEquals(750 + 2 * 15, AGame.HeroTotalBlood);
		assertEquals(AGame.HeroTotalBlood, AGame.HeroCurBlood);
		assertEquals(1000 + 2, h.game.strength);
		assertEquals(50 + 1, h.game.aoeStrength);
		assertEquals(100 + 2, h.game.bangStrength);
		assertEquals(100 + 3 * 2, AGame.defense);
		h.frame();

		// Pause menu, its shop entry, and back to the pause menu.
		keys(h, KEYCODE_BACK);
		assertEquals(AGame.STATE_MENU, h.game.state);
		keys(h, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		keys(h, KEYCODE_BACK);
		assertEquals(AGame.STATE_MENU, h.game.state);

		// Continue; at game over with no continue scroll, OK opens the shop, and back returns to play.
		keys(h, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_ENTER);
		assertEquals(AGame.STATE_GAME, h.game.state);
		AGame.gameOver = true;
		h.game.proNum[4] = 0;
		keys(h, KEYCODE_ENTER);
		assertEquals(AGame.STATE_SHOP, h.game.state);
		keys(h, KEYCODE_BACK);
		assertEquals(AGame.STATE_GAME, h.game.state);
	}
}
