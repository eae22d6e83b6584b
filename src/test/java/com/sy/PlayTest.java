package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PlayTest {

	/**
	 * From the main menu into the first level with the first hero, as a player goes; the loop's
	 * counter and the dice start the same on every run.
	 */
	static GameHarness intoPlay() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		h.press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER,
				KEYCODE_BACK, KEYCODE_BACK);
		h.waitState(AGame.STATE_GAME);
		assertEquals(AGame.STATE_GAME, h.game.state);
		AGame.GameCount = 1;
		Field dice = AGame.class.getDeclaredField("r");
		dice.setAccessible(true);
		dice.set(null, new Random(3));
		return h;
	}

	/** One turn of the game loop (AGame.run) in play. */
	static void tick(GameHarness h) {
		if (!AGame.talkingTime && !AGame.talkingTimeEa) {
			h.game.logic();
		}
		AGame.GameCount++;
		h.frame();
	}

	/** The hero flies in and OK runs through the opening dialogue. */
	static void pastTalk(GameHarness h) {
		for (int i = 0; i < 200 && h.game.flying; i++) {
			tick(h);
		}
		for (int i = 0; i < 20 && AGame.talkingTimeEa; i++) {
			h.press(KEYCODE_ENTER);
		}
		assertFalse(AGame.talkingTimeEa);
	}

	/** An enemy bullet on the hero; answers the blood it cost, after the hit flash has run out. */
	static int hit(GameHarness h) {
		int blood = AGame.HeroCurBlood;
		Bullet b = AGame.EnemyBullets[0];
		b.state = 1;
		b.x = 0;
		b.y = 0;
		b.meX = AGame.hero.meX;
		b.meY = AGame.hero.meY;
		h.frame();
		assertEquals(0, b.state);
		h.frames(11);
		return blood - AGame.HeroCurBlood;
	}

	/** Ticks up to the hero's next volley; answers the bullets it fired (their indexes). */
	static Set<Integer> volley(GameHarness h) {
		Set<Integer> fired = new HashSet<Integer>();
		for (int t = 0; t < 4 && fired.isEmpty(); t++) {
			Set<Integer> before = new HashSet<Integer>();
			for (int i = 0; i < h.game.HeroBullets.size(); i++) {
				if (((Bullet) h.game.HeroBullets.elementAt(i)).state == 1) {
					before.add(i);
				}
			}
			tick(h);
			for (int i = 0; i < h.game.HeroBullets.size(); i++) {
				if (((Bullet) h.game.HeroBullets.elementAt(i)).state == 1 && !before.contains(i)) {
					fired.add(i);
				}
			}
		}
		return fired;
	}

	@Test
	public void heroFliesInTalksFiresKillsWavesPicksGemsAndMovesInsideTheScreen() throws Exception {
		GameHarness h = intoPlay();
		Act hero = AGame.hero;
		assertTrue(hero.meX < 0);
		for (int i = 0; i < 200 && h.game.flying; i++) {
			tick(h);
		}
		assertEquals(AGame.gameW / 4, hero.meX);
		assertTrue(AGame.talkingTimeEa);
		String[] lines = h.game.Talk2[0];
		for (int n = 0; n < lines.length; n++) {
			h.frame();
			assertEquals(n, h.game.SpeakCount);
			assertTrue(h.game.WordCount < lines[n].length());
			h.press(KEYCODE_ENTER);
			assertEquals(lines[n].length(), h.game.WordCount);
			h.press(KEYCODE_ENTER);
		}
		assertFalse(AGame.talkingTimeEa);

		// Fire type 1 at strength 1: a column of two bullets flying right.
		Set<Integer> fired = volley(h);
		assertEquals(2, fired.size());
		Set<Integer> heights = new HashSet<Integer>();
		for (int i : fired) {
			assertEquals(h.game.HeroBulletSpeed, h.game.bulletStyle[i][0]);
			assertEquals(0, h.game.bulletStyle[i][1]);
			heights.add(((Bullet) h.game.HeroBullets.elementAt(i)).meY);
		}
		assertEquals(2, heights.size());
		// Fire type 2 at strength 3: a fan of seven.
		AGame.HeroFireIndex = 2;
		AGame.fireStrength = 3;
		fired = volley(h);
		assertEquals(7, fired.size());
		Set<Integer> slopes = new HashSet<Integer>();
		for (int i : fired) {
			assertTrue(h.game.bulletStyle[i][0] > 0);
			slopes.add(h.game.bulletStyle[i][1]);
		}
		assertEquals(7, slopes.size());
		AGame.HeroFireIndex = 1;
		AGame.fireStrength = 1;

		// Enemies of the second level on hard, with more blood than one hit takes.
		h.game.EnemyBlood = 678 * 120 / 100 + 678;
		boolean flashed = false;
		boolean shotAt = false;
		boolean exploded = false;
		for (int t = 0; t < 1500 && h.game.HeroGold == 0; t++) {
			tick(h);
			Vector groups = h.game.Enemys;
			for (int i = 0; i < groups.size(); i++) {
				Vector group = (Vector) groups.elementAt(i);
				for (int j = 0; j < group.size(); j++) {
					Enemy e = (Enemy) group.elementAt(j);
					flashed |= e.state == 1 && e.hited && e.get_B_Index() == 1;
				}
			}
			for (Bullet b : AGame.EnemyBullets) {
				shotAt |= b.state == 1;
			}
			for (int s : h.game.bombState) {
				exploded |= s == 1;
			}
			// The hero goes for a gem.
			for (int g = 0; g < h.game.bounus.length; g++) {
				if (h.game.bounusState[g] == 1) {
					Act gem = h.game.bounus[g];
					h.press(gem.meX < hero.meX ? KEYCODE_DPAD_LEFT : KEYCODE_DPAD_RIGHT);
					h.press(gem.meY < hero.meY ? KEYCODE_DPAD_UP : KEYCODE_DPAD_DOWN);
					break;
				}
			}
		}
		assertTrue(flashed);
		assertTrue(shotAt);
		assertTrue(exploded);
		assertTrue(h.game.EnemyTotalKills > 0);
		assertEquals(1 + h.game.EnemyTotalKills, h.game.EnemyKillsCount);
		// Each gem is one gold, each with its popup.
		int popups = 0;
		for (int score : h.game.scoreBuffer) {
			popups += score;
		}
		assertTrue(h.game.HeroGold > 0);
		assertEquals(h.game.HeroGold, popups);

		// Held up and left, the hero stops at the edges.
		h.press(KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT);
		for (int i = 0; i < 150; i++) {
			tick(h);
		}
		assertTrue(hero.meY - hero.get_BodyH() / 2 > 0);
		assertTrue(hero.meY - hero.get_BodyH() / 2 <= h.game.HeroSpeed);
		assertTrue(hero.meX - hero.get_BodyW() / 2 > 0);
		assertTrue(hero.meX - hero.get_BodyW() / 2 <= h.game.HeroSpeed);
	}

	@Test
	public void hitsCostStrengthLessDefenseAndBloodAtZeroSpendsALifeOrEndsTheGame() throws Exception {
		GameHarness h = intoPlay();
		pastTalk(h);
		Enemy.strength = 130;
		AGame.defense = 100;
		assertEquals(30, hit(h));
		AGame.defense = 130;
		assertEquals(0, hit(h));
		AGame.defense = 100;

		// Contact with an enemy, checked while the hero's bullets fly.
		tick(h);
		Enemy e = (Enemy) ((Vector) h.game.Enemys.elementAt(0)).elementAt(0);
		e.state = 1;
		e.Blood = 100000;
		e.meX = AGame.hero.meX;
		e.meY = AGame.hero.meY;
		int blood = AGame.HeroCurBlood;
		h.game.logic();
		assertEquals(blood - 30, AGame.HeroCurBlood);
		e.state = 0;
		h.frames(11);

		AGame.HeroLife = 1;
		AGame.HeroCurBlood = 20;
		hit(h);
		assertEquals(0, AGame.HeroLife);
		assertEquals(AGame.HeroTotalBlood, AGame.HeroCurBlood);
		AGame.HeroCurBlood = 20;
		hit(h);
		assertEquals(0, AGame.HeroCurBlood);
		assertTrue(AGame.gameOver);
	}

	@Test
	public void longLinesPageFromTheirFirstPage() throws Exception {
		GameHarness h = intoPlay();
		StringBuilder text = new StringBuilder("00");
		// Four wrapped lines: two pages of three.
		int perLine = (AGame.gameW - h.game.fontW * 6) / h.game.fontW;
		for (int i = 0; i < perLine * 3 + 3; i++) {
			text.append('剑');
		}
		h.game.Talk2[0] = new String[] {text.toString(), text.toString()};
		for (int i = 0; i < 200 && h.game.flying; i++) {
			tick(h);
		}
		for (int n = 0; n < 2; n++) {
			for (int i = 0; i < 300 && h.game.WordCount < text.length(); i++) {
				h.frame();
			}
			h.frame();
			assertTrue(h.game.roll);
			h.press(KEYCODE_ENTER);
			assertEquals(n, h.game.SpeakCount);
			assertTrue(AGame.talkingTimeEa);
			h.frame();
			assertFalse(h.game.roll);
			h.press(KEYCODE_ENTER);
		}
		assertFalse(AGame.talkingTimeEa);
	}
}
