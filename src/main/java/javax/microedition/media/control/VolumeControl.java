package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Volume of a Player as a level from 0 (silent) to 100 (full).
 */
public interface VolumeControl extends Control {

	/**
	 * Clamps level to 0..100 and returns the level set.
	 */
	public int setLevel(int level);
}
