/*
 * Defines an enemy craft that follows one of eight scripted paths and shoots from the shared
 * AGame.EnemyBullets pool. EnemyPos is built once at class load and gives three start points for
 * each path type. move() steps the position on each call and sets state to 0 once the craft is off
 * screen. fire() claims the first idle bullet, aims it and counts the shot against EnemyBulletNow
 * through CanFire().
 */
package com.sy;

public class Enemy extends Act {
	
	//-------------------敌机移动方式
	public static final int TYPE_XIE_LINE_UP = 0;
	public static final int TYPE_UP_DOWN = 1;
	public static final int TYPE_RIGHT_LEFT_UP = 2;
	public static final int TYPE_COME_BACK_UP = 3;
	public static final int TYPE_XIE_LINE_DOWN = 4;
	public static final int TYPE_DOWN_UP = 5;
	public static final int TYPE_RIGHT_LEFT_DOWN = 6;
	public static final int TYPE_COME_BACK_DOWN = 7;
	
	//---------------------
	public int type;
	public int state;
	
	// 参数
	public  static int strength = 105;
	
	public  static int TypeNum = 8;

	/**
	 * These are read once at class load, so EnemyPos never reflects later changes to AGame's size.
	 */
	public static int gameW = AGame.gameW;
	public static int gameH = AGame.gameH;
	
	public static int distance = 60;// 敌机可调整出现位置之间的距离
	public int EnemyBulletNow = 3;//最多同时发射的子弹数量
	public int EnemyBulletSpeed = 7;//子弹速度
	public int EnemySpeed = 5;//敌机速度
	public int EnemyBulletsNum = 3;
	
	 //------------生命值
	public int Blood;
//------------射击控制
	public int fireCount;
	public boolean hited;
	public int hitedCount;
	public int EnemyScore = 2;
	/**
	 * Indexed as [type][slot][x or y], with three slots per type spaced by distance.
	 */
	public static int[][][] EnemyPos;
	
	static {
		
		EnemyPos = new int[TypeNum][][];
		EnemyPos[TYPE_XIE_LINE_UP] = new int[][] {
				{ gameW - distance, gameH }, { gameW, gameH },
				{ gameW, gameH - distance } };
		// With gameW 240, gameW / 4 * 3 is 180, so the x values are 120, 180 and 240, all at y 0.
		EnemyPos[TYPE_UP_DOWN] = new int[][] {
				{ gameW / 4 * 3 - distance, 0 },
				{ gameW / 4 * 3, 0 }, { gameW / 4 * 3 + distance, 0 } };
		EnemyPos[TYPE_RIGHT_LEFT_UP] = new int[][] {
				{ gameW, gameH / 4 - distance }, { gameW, gameH / 4 },
				{ gameW, gameH / 4 + distance } };
		EnemyPos[TYPE_COME_BACK_UP] = new int[][] {
				{ gameW, gameH / 4 - distance }, { gameW, gameH / 4 },
				{ gameW, gameH / 4 + distance } };
		EnemyPos[TYPE_XIE_LINE_DOWN] = new int[][] { { gameW - distance, 0 },
				{ gameW, 0 }, { gameW, 0 + distance } };

		EnemyPos[TYPE_DOWN_UP] = new int[][] {
				{ gameW / 4 * 3 - distance, gameH },
				{ gameW / 4 * 3, gameH }, { gameW / 4 * 3 + distance, gameH } };
		EnemyPos[TYPE_RIGHT_LEFT_DOWN] = new int[][] {
				{ gameW, gameH / 4 * 3 - distance }, { gameW, gameH / 4 * 3 },
				{ gameW, gameH / 4 * 3 + distance } };
		EnemyPos[TYPE_COME_BACK_DOWN] = new int[][] {
				{ gameW, gameH / 4 * 3 - distance }, { gameW, gameH / 4 * 3 },
				{ gameW, gameH / 4 * 3 + distance } };

	}
	
	public void move() {

		switch (type) {

		case TYPE_XIE_LINE_UP:
			// The table entries are treated as scaled by 10000, and integer division truncates
			// each step.
			meX -= EnemySpeed * AGame.sin[30] / 10000;
			meY -= EnemySpeed * AGame.cos[30] / 10000;

			if (meX < -get_BodyW()/2 || meY < -get_BodyH()/2)
				state = 0;
			break;

		case TYPE_XIE_LINE_DOWN:
			meX -= EnemySpeed * AGame.sin[30] / 10000;
			meY += EnemySpeed * AGame.cos[30] / 10000;

			if (meX < -get_BodyW()/2 || meY > gameH + get_BodyH()/2)
				state = 0;
			break;

		case TYPE_UP_DOWN:
			meY += EnemySpeed;

			if (meY > gameH + get_BodyH()/2)
				state = 0;
			break;

		case TYPE_DOWN_UP:
			meY -= EnemySpeed;

			if (meY < -get_BodyH()/2)
				state = 0;
			break;

		case TYPE_RIGHT_LEFT_UP:
		case TYPE_RIGHT_LEFT_DOWN:
			meX -= EnemySpeed;

			if (meX < -get_BodyW()/2)
				state = 0;
			break;

		case TYPE_COME_BACK_UP:

			// A craft spawned at x = gameW fails this test, so it first steps left in the else
			// branch before the curve starts.
			if (meX < gameW) {
				// angle % 181 keeps the index in 0..180, and angle rises by 2 per call up to 180.
				meX -= EnemySpeed * AGame.cos[angle % 181] / 10000;
				meY += EnemySpeed * AGame.sin[angle % 181] / 10000;

				if (angle < 180)
					angle += 2;

			} else {
				// Once angle is at 180 and x is back at gameW or more, the craft flies straight
				// right and is retired past the edge, with angle reset for reuse.
				if (angle < 180) {
					meX -= EnemySpeed;
				} else {
					meX += EnemySpeed;

					if (meX > gameW + get_BodyW()/2) {
						state = 0;
						angle = 0;
					}
				}
			}
			break;

		case TYPE_COME_BACK_DOWN:

			if (meX < gameW) {
				meX -= EnemySpeed * AGame.cos[angle % 181] / 10000;
				meY -= EnemySpeed * AGame.sin[angle % 181] / 10000;

				if (angle < 180)
					angle += 2;

			} else {
				if (angle < 180) {
					meX -= EnemySpeed;
				} else {
					meX += EnemySpeed;

					if (meX > gameW + get_BodyW()/2) {
						state = 0;
						angle = 0;
					}
				}
			}
			break;

		}

	}
	
	
	public int angle = 0;
	public int FireCount = 75;
	public void fire() {

		if (!CanFire()) {
			return;
		}
		
		// 找个没发射的子弹，让它飞
		int len = AGame.EnemyBullets.length;
	
		for (int i = 0; i < len; i++) {
			
			Bullet bullet = AGame.EnemyBullets[i];
			
			if (bullet.state == 0) {
				// This frame test is the same for every bullet, so when it fails nothing fires on
				// that call. AGame.MemoryLow must be non-zero.
				if (AGame.GameCount % AGame.MemoryLow == 0) {
					int disX = meX - AGame.hero.meX;// X坐标的差
					int disY = meY - AGame.hero.meY;// Y坐标的差
				
					int disC = (int) Math.sqrt(disX * disX + disY * disY);
					
					switch (type) {

					case TYPE_UP_DOWN:
					case TYPE_DOWN_UP:
						bullet.x = EnemyBulletSpeed;
						bullet.y = 0;
						break;

					case TYPE_XIE_LINE_UP:
					case TYPE_XIE_LINE_DOWN:
					case TYPE_RIGHT_LEFT_UP:
					case TYPE_RIGHT_LEFT_DOWN:
					case TYPE_COME_BACK_UP:
					case TYPE_COME_BACK_DOWN:
					
						if (disC != 0) {
							// Example: disX 30, disY 40 and disC 50 with speed 7 give x 210/50 = 4
							// and y 280/50 = 5.
							bullet.x = EnemyBulletSpeed * disX / disC;
							bullet.y = EnemyBulletSpeed * disY / disC;
						} else {
							// disC is zero when the two positions coincide, so a fixed velocity
							// avoids dividing by zero.
							bullet.x = EnemyBulletSpeed;
							bullet.y = 0;
						}
						break;

					}
					
					bullet.meX = meX;
					bullet.meY = meY;
					bullet.state = 1;
					fireCount++;
					
					// Stops after one bullet per call.
					break;
				}
			}
		}
	}
	
	/**
	 * fire() adds one per shot, so after EnemyBulletNow shots (3 by default) fire() does nothing
	 * until fireCount drops.
	 */
	public boolean CanFire() {
		// 判断同屏子弹是不是够用了
		return  fireCount < EnemyBulletNow;
	}
}
