package com.sy;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.function.BooleanSupplier;

/**
 * Test helper for play: runs the game loop's turns one at a time, plays from the map into a
 * level, and leads the trial through its activation.
 */
final class Driver {
	final GameHarness h;
	final AGame g;

	Driver(GameHarness h) {
		this.h = h;
		g = h.game;
	}

	/** One turn of AGame.run in play: logic outside the dialogues, the frame count, a frame. */
	void tick() {
		if (g.state == AGame.STATE_GAME && !AGame.talkingTime && !AGame.talkingTimeEa) {
			g.logic();
		}
		AGame.GameCount++;
		h.frame();
	}

	void until(BooleanSupplier done, int turns) {
		for (int i = 0; i < turns && !done.getAsBoolean(); i++) {
			tick();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The map's level: its story, the shop's notice, loading, the fly-in and the first talk. */
	void playFromMap() throws InterruptedException {
		h.press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_DPAD_LEFT, KEYCODE_BACK);
		h.waitState(AGame.STATE_GAME);
		until(() -> AGame.talkingTimeEa, 300);
		while (AGame.talkingTimeEa) {
			h.press(KEYCODE_ENTER);
		}
	}

	/** Main menu: start game, difficulty, hero, then the first level on the map. */
	void startGame() throws InterruptedException {
		h.press(KEYCODE_ENTER, KEYCODE_ENTER, KEYCODE_ENTER);
		playFromMap();
	}

	/** Kills as play would count them: those towards the boss and the level's totals. */
	void kills(int n) {
		g.EnemyKillsCount = n;
		g.EnemyTotalKills += n;
		g.EnemyCreateCount += 2 * n;
	}

	/** The trial's first level to its small boss, shot down, and OK on the activation screen. */
	void killTrialBoss() throws InterruptedException {
		startGame();
		g.SmaOrMid = 0;
		kills(g.BossCome[0][0]);
		until(() -> g.BossTime, 5);
		g.boss.Blood = 1;
		until(() -> g.state == AGame.STATE_ACTIVE, 200);
	}

	/** Goes through the activation screen; billing answers unpaid, then the test answers paid. */
	void activate() throws InterruptedException {
		killTrialBoss();
		h.press(KEYCODE_ENTER);
		paid();
	}

	void paid() {
		h.mid.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("isPay", true));
		h.idle();
	}

	/** The level's big boss: comes, talks, falls to the hero's fire, talks; the results show. */
	void beatBigBoss() {
		int[] come = g.BossCome[AGame.level];
		g.SmallBossKillsCount = come[1];
		g.MiddleBossKillsCount = come[2];
		kills(come[0]);
		until(() -> AGame.talkingTime, 1500);
		while (AGame.talkingTime) {
			h.press(KEYCODE_ENTER);
		}
		g.boss.Blood = 1;
		until(() -> AGame.talkingTimeOv, 100);
		while (AGame.talkingTimeOv) {
			h.press(KEYCODE_ENTER);
		}
		until(() -> g.finishLevel, 100);
	}
}
