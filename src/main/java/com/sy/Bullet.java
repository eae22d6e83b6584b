/*
 * Pooled projectile; state 1 means active and drawn, 0 free for reuse.
 */
package com.sy;

public class Bullet extends Act {

	public int state = 0;
	
	public int x;
	
	public int y;
	
	public boolean fire8;

}
