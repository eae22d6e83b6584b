package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Volume of a Player as a level from 0 (silent) to 100 (full), plus a mute switch that keeps the
 * level.
 */
public interface VolumeControl extends Control {

	/**
	 * Clamps level to 0..100 and returns the level set.
	 */
	public int setLevel(int level);

	public int getLevel();

	public void setMute(boolean mute);

	public boolean isMuted();
}
