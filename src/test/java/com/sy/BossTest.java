package com.sy;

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

/** Bosses after enough kills, their fire items, the big boss and the end of a level. */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class BossTest {

	@Test
	public void bossesComeFightDropFireAndTheBigBossEndsTheLevel() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.activate();
		d.playFromMap();
		// The small boss is met; enough kills bring the middle boss, and the hero moves to meet it.
		g.SmallBossKillsCount = g.BossCome[1][1];
		d.kills(g.BossCome[1][0]);
		AGame.hero.meX = AGame.gameW - 200;
		AGame.hero.meY = 100;
		d.until(() -> AGame.BossFire && g.BossTime, 1500);
		assertEquals(Boss.TYPE_BOSS_MIDDLE, g.boss.type);
		assertEquals(AGame.gameW / 4, AGame.hero.meX);
		assertEquals(AGame.gameH / 2, AGame.hero.meY);
		// It fires, the hero's fire wears it down, and its blood bar shrinks.
		d.until(() -> {
			for (Bullet b : AGame.BossBullets) {
				if (b.state == 1) {
					return g.boss.Blood < g.BossBlood[1];
				}
			}
			return false;
		}, 100);
		int x = AGame.gameW - 300;
		int y = g.playerHp2.getHeight() + 3;
		int full = h.pixel(x, y);
		g.boss.Blood = g.BossBlood[1] / 4;
		d.tick();
		assertNotEquals(full, h.pixel(x, y));
		// Touching it costs its strength less defense.
		AGame.HeroCollided = false;
		g.HeroCollidedCount = 0;
		int blood = AGame.HeroCurBlood;
		AGame.hero.meX = g.boss.meX;
		AGame.hero.meY = g.boss.meY;
		d.tick();
		assertEquals(blood - (Boss.strength - AGame.defense), AGame.HeroCurBlood);
		AGame.hero.meX = AGame.gameW / 4;
		g.boss.Blood = 1;
		d.until(() -> !g.BossTime, 100);
		assertTrue(g.buff);
		// The big boss talks before and after its fight; its blast shows the results.
		d.beatBigBoss();
		h.frame();
		assertEquals(g.result.getBitmap().getPixel(10, 10) & 0xffffff,
				h.pixel((AGame.gameW - g.result.getWidth()) / 2 + 10,
						(AGame.gameH - g.result.getHeight()) / 2 + 10));
		// A key sends the hero off to the next level's map, the progress saved.
		h.press(KEYCODE_ENTER);
		d.until(() -> g.state == AGame.STATE_MAP, 300);
		assertEquals(2, AGame.level);
		g.levelthrough = 0;
		g.ReadData();
		assertEquals(2, g.levelthrough);
	}

	@Test
	public void bossComeCountsChooseTheSmallTheMiddleOrTheBigBoss() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.activate();
		d.playFromMap();
		int[] come = g.BossCome[1];
		d.kills(come[0] - 1);
		g.GameLogic();
		assertFalse(g.BossTime);
		// Neither met: the pick between them decides; the middle boss waits for a clear field.
		g.SmaOrMid = 1;
		d.kills(come[0]);
		d.until(() -> g.BossTime, 1500);
		assertEquals(Boss.TYPE_BOSS_MIDDLE, g.boss.type);
		assertTrue(g.MidBossTime);
		d.until(() -> AGame.BossFire, 400);
		g.boss.Blood = 1;
		d.until(() -> !g.BossTime, 100);
		// The middle boss met, the small one not: the small boss comes at once.
		d.kills(come[0]);
		d.tick();
		assertEquals(Boss.TYPE_BOSS_SMALL, g.boss.type);
		g.boss.Blood = 1;
		d.until(() -> !g.BossTime, 200);
		// Both met: the big boss.
		d.kills(come[0]);
		d.until(() -> g.BossTime, 1500);
		assertEquals(Boss.TYPE_BOSS_LARGE, g.boss.type);
		assertTrue(g.bigBossTime);
	}

	@Test
	public void aFireItemOfTheSameTypeRaisesStrengthToThreeAnotherSwitchesType()
			throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.startGame();
		int type = AGame.HeroFireIndex;
		int[] items = {type, type, type, (type + 1) % 3};
		int[] strengths = {2, 3, 3, 3};
		for (int i = 0; i < items.length; i++) {
			g.buff = true;
			g.item.set_B(items[i]);
			g.item.meX = AGame.hero.meX;
			g.item.meY = AGame.hero.meY;
			d.tick();
			assertFalse(g.buff);
			assertEquals(items[i], AGame.HeroFireIndex);
			assertEquals(strengths[i], AGame.fireStrength);
		}
	}

	@Test
	public void aLevelPlayedAgainKeepsTheProgressAndTheEighthEndsTheGame() throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		AGame g = h.game;
		d.activate();
		// Progress saved at the last level; the seventh is played again.
		g.levelthrough = g.TotalLevel - 1;
		g.SavaData();
		for (int i = 1; i < g.TotalLevel - 2; i++) {
			h.press(KEYCODE_DPAD_UP);
		}
		d.playFromMap();
		assertEquals(g.TotalLevel - 2, AGame.level);
		d.beatBigBoss();
		h.press(KEYCODE_ENTER);
		d.until(() -> g.state == AGame.STATE_MAP, 300);
		assertEquals(g.TotalLevel - 1, g.levelthrough);
		h.press(KEYCODE_DPAD_UP);
		assertEquals(g.TotalLevel - 1, g.levelindex);
		// The eighth level's end leads to the ending text, whose OK returns to the main menu.
		d.playFromMap();
		d.beatBigBoss();
		h.press(KEYCODE_ENTER);
		d.until(() -> g.state == AGame.STATE_FINISH, 300);
		assertEquals(0, AGame.level);
		h.press(KEYCODE_ENTER);
		assertEquals(AGame.STATE_MAINMENU, g.state);
	}

	/**
	 * The first level's small boss at its post, with blood for the test's turns; it fires only the
	 * patterns the test calls, and the hero is invincible (key 3).
	 */
	private static Boss bossFiringOnCall(Driver d, AGame g) throws InterruptedException {
		d.startGame();
		g.SmaOrMid = 0;
		d.kills(g.BossCome[0][0]);
		d.until(() -> g.BossTime, 5);
		Boss boss = g.boss;
		boss.Blood = g.BossBlood[boss.type] * 50;
		g.BossFireCount[AGame.level][boss.type] = Integer.MAX_VALUE;
		d.until(() -> AGame.BossFire && boss.arrive
				&& freeBossBullets() == AGame.BossBullets.length, 400);
		AGame.StrongCount = 15;
		return boss;
	}

	private static int freeBossBullets() {
		int free = 0;
		for (Bullet b : AGame.BossBullets) {
			if (b.state == 0) {
				free++;
			}
		}
		return free;
	}

	@Test
	public void theWeavingPairsEndWithTheirLastBulletAndLeaveOtherBulletsOnTheirPaths()
			throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		Boss boss = bossFiringOnCall(d, h.game);
		AGame.hero.meX = boss.meX - 300;
		AGame.hero.meY = boss.meY;
		// The pairs weave at the hero until the last of them is gone.
		boss.fire(5);
		d.until(() -> !boss.fireStyle6, 300);
		assertEquals(AGame.BossBullets.length, freeBossBullets());
		// A fan on its way when the pairs start keeps its straight paths.
		int x = boss.meX;
		int y = boss.meY;
		boss.fire(0);
		d.tick();
		boss.fire(5);
		int[][] fan = new int[7][2];
		for (int i = 0; i < fan.length; i++) {
			fan[i][0] = AGame.BossBullets[i].meX;
			fan[i][1] = AGame.BossBullets[i].meY;
		}
		d.tick();
		for (int i = 0; i < fan.length; i++) {
			assertEquals(1, AGame.BossBullets[i].state);
			assertEquals(2 * fan[i][0] - x, AGame.BossBullets[i].meX);
			assertEquals(2 * fan[i][1] - y, AGame.BossBullets[i].meY);
		}
	}

	@Test
	public void aimedPatternsFireAtAHeroOnTheBossAndBouncesFireFromANearlyFullPool()
			throws Exception {
		GameHarness h = GameHarness.atMainMenu();
		Driver d = new Driver(h);
		Boss boss = bossFiringOnCall(d, h.game);
		// Fired at the hero on the boss, the column and the pairs go straight left.
		int x = boss.meX;
		int y = boss.meY;
		AGame.hero.meX = x;
		AGame.hero.meY = y;
		boss.fire(1);
		boss.fire(5);
		AGame.hero.meX = 100;
		AGame.hero.meY = 100;
		int[] column = new int[5];
		for (int i = 0; i < column.length; i++) {
			column[i] = AGame.BossBullets[i].meY;
		}
		d.tick();
		for (int i = 0; i < column.length; i++) {
			assertEquals(x - boss.BulletSpeed, AGame.BossBullets[i].meX);
			assertEquals(column[i], AGame.BossBullets[i].meY);
		}
		d.tick();
		assertEquals(1, AGame.BossBullets[5].state);
		assertTrue(AGame.BossBullets[5].meX < x);
		assertEquals(y, AGame.BossBullets[5].meY);
		assertEquals(y, AGame.BossBullets[6].meY);
		d.until(() -> !boss.fireStyle6, 300);
		// The pool all but full: the bounces take the bullets that are free, and end with them.
		boss.fire(4);
		d.until(() -> !boss.fireStyle5, 20);
		boss.fire(3);
		d.until(() -> !boss.fireStyle4, 20);
		boss.fire(2);
		d.tick();
		boss.fire(7);
		assertTrue(freeBossBullets() < boss.fireStyle8anthor.length);
		d.tick();
		assertTrue(boss.fireStyle8);
		d.until(() -> !boss.fireStyle8, 1000);
	}
}
