/*
 * Checks the Sound wrapper around Android's MediaPlayer under Robolectric's shadow player. A new
 * Sound is PREFETCHED. After start it is STARTED and keeps looping past the clip's end. After stop
 * it returns to PREFETCHED and rewinds to position 0.
 */
package com.sy;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(MidpRunner.class)
public class SoundTest {
	@Test
	public void loopsUntilStoppedAndStopRewinds() {
		Robolectric.buildActivity(syMid.class).create();
		// Every source reports a 1000 ms clip with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		MediaPlayer[] created = new MediaPlayer[1];
		// The listener keeps the MediaPlayer that Sound builds inside itself, so the test can
		// query that player directly.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
		Sound sound = new Sound("/tone.wav");
		assertEquals(Player.PREFETCHED, sound.get_State());
		MediaPlayer player = created[0];

		sound.start();
		assertEquals(Player.STARTED, sound.get_State());
		// After 2500 ms on a 1000 ms clip the player is still playing at 500, which is 2500 mod
		// 1000, so it has looped twice.
		ShadowLooper.idleMainLooper(2500, MILLISECONDS);
		assertTrue(player.isPlaying());
		assertEquals(500, player.getCurrentPosition());

		sound.stop();
		// Idling lets any work posted by stop run before the position is read.
		ShadowLooper.idleMainLooper();
		assertEquals(Player.PREFETCHED, sound.get_State());
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
	}
}
