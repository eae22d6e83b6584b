package com.sy;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Keys 1 to 5 in play cast the skills, each spending its stock. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SkillsTest {

	/** The pixels of the item bar's first cell, where its stock is written. */
	private static int stockCell(GameHarness h) {
		int x0 = (AGame.gameW - h.game.shopPros[0].getWidth() * 5) / 2;
		int y0 = AGame.gameH - AGame.tip.getHeight() - h.game.shopPros[0].getHeight();
		int sum = 0;
		for (int y = y0; y < y0 + h.game.fontH; y++) {
			for (int x = x0; x < x0 + h.game.fontW; x++) {
				sum = sum * 31 + h.pixel(x, y);
			}
		}
		return sum;
	}

	@Test
	public void numberKeysCastTheSkillsAndTheItemBarShowsTheStocks() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.startGame();
		// An enemy behind the hero, out of its line of fire.
		Enemy e = (Enemy) ((Vector) g.Enemys.elementAt(0)).elementAt(0);
		e.state = 1;
		e.type = Enemy.TYPE_RIGHT_LEFT_UP;
		e.meX = AGame.hero.meX - 150;
		e.meY = AGame.hero.meY;
		e.Blood = 1000000;
		h.frame();
		int stock = stockCell(h);
		// The slow-time gauge's bar, full, at its right end.
		int bar = h.pixel(AGame.gameW - 30, 30);
		// 1: the area attack flies out and back, striking the enemy.
		h.press(KEYCODE_1);
		assertTrue(g.castAoe);
		assertEquals(1, g.proNum[0]);
		h.frame();
		assertNotEquals(stock, stockCell(h));
		d.until(() -> !g.castAoe, 100);
		assertTrue(e.Blood < 1000000);
		// 2: the blade sweeps the screen.
		int hp = e.Blood;
		h.press(KEYCODE_2);
		assertTrue(g.castBang);
		assertEquals(1, g.proNum[1]);
		d.until(() -> !g.castBang, 100);
		assertTrue(e.Blood < hp);
		// 3: invincibility, fifteen counts long: an enemy bullet costs no blood.
		h.press(KEYCODE_3);
		assertEquals(15, AGame.StrongCount);
		assertEquals(1, g.proNum[2]);
		int blood = AGame.HeroCurBlood;
		Bullet b = AGame.EnemyBullets[0];
		b.state = 1;
		b.meX = AGame.hero.meX;
		b.meY = AGame.hero.meY;
		d.tick();
		assertEquals(0, b.state);
		assertEquals(blood, AGame.HeroCurBlood);
		// 5: slow time spends the gauge; 4 refills it; 5 again switches it off.
		h.press(KEYCODE_5);
		d.until(() -> g.LowTimeCur < g.LowTimeTotal / 2, 200);
		assertEquals(g.Low, AGame.MemoryLow);
		assertNotEquals(bar, h.pixel(AGame.gameW - 30, 30));
		h.press(KEYCODE_4);
		assertEquals(g.LowTimeTotal, g.LowTimeCur);
		assertEquals(1, g.proNum[3]);
		h.frame();
		assertEquals(bar, h.pixel(AGame.gameW - 30, 30));
		h.press(KEYCODE_5);
		d.tick();
		assertFalse(g.LowTime);
		assertEquals(1, AGame.MemoryLow);
	}

	@Test
	public void theBladeStrikesOnceATickWhateverTheHeroBullets() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.startGame();
		Enemy e = (Enemy) ((Vector) g.Enemys.elementAt(0)).elementAt(0);
		e.state = 1;
		e.Blood = 1000000;
		h.press(KEYCODE_2);
		d.tick();
		// No hero bullet flying, then three flying far from the enemy.
		for (int active : new int[] {0, 3}) {
			for (int i = 0; i < g.HeroBullets.size(); i++) {
				Bullet b = (Bullet) g.HeroBullets.elementAt(i);
				b.state = i < active ? 1 : 0;
				b.meX = -1000;
			}
			e.meX = g.bang.meX;
			e.meY = g.bang.meY;
			int hp = e.Blood;
			g.HeroBulletCollided();
			assertEquals(hp - g.bangStrength, e.Blood);
		}
	}

	@Test
	public void emptyStocksAndAnEmptyGaugeCastNothing() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.startGame();
		g.proNum = new int[] {0, 0, 0, 0, 2};
		g.LowTimeCur = 0;
		h.press(KEYCODE_1, KEYCODE_2, KEYCODE_3, KEYCODE_4, KEYCODE_5);
		d.tick();
		assertFalse(g.castAoe);
		assertFalse(g.castBang);
		assertEquals(0, AGame.StrongCount);
		assertEquals(0, g.LowTimeCur);
		assertFalse(g.LowTime);
		assertEquals(1, AGame.MemoryLow);
		assertEquals(0, g.proNum[0] + g.proNum[1] + g.proNum[2] + g.proNum[3]);
	}
}
