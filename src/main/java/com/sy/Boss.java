/*
 * Drives one boss enemy: it flies in from an off-screen start to a fixed point, then wanders
 * between random points, and it launches patterns of bullets drawn from the shared pool
 * AGame.BossBullets. fire picks a pattern. fireStyle1 and fireStyle2 launch at once, while the
 * other patterns only set flags and parameters that bullet_draw advances on later ticks.
 * bullet_draw is called each frame and draws every live pool bullet. On ticks where
 * AGame.GameCount is a multiple of AGame.MemoryLow it also moves bullets, checks hits on the hero
 * and steps every armed pattern. Per-bullet data lives in arrays indexed by pool slot, so the pool
 * must not hold more than bulletNum bullets.
 */
package com.sy;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;

public class Boss extends Act {
	
	// boss
	public static final int TYPE_BOSS_SMALL = 0;
	public static final int TYPE_BOSS_MIDDLE = 1;
	public static final int TYPE_BOSS_LARGE = 2;	
	
	/**
	 * Start positions per type, all outside the visible area: type 0 beyond the right edge, type 1
	 * above the top, type 2 below the bottom. The code divides before multiplying, so with gameW
	 * 240 the x of types 1 and 2 is 240/5*4 = 192.
	 */
	public static int[][] BossPos = {// 类型,x,y
	                                 {AGame.gameW + 50, AGame.gameH / 2},
	                                 {AGame.gameW / 5 * 4, -50},
	                                 {AGame.gameW / 5 * 4, AGame.gameH + 50}};
	
	/**
	 * First target per type, reached before any random wandering; all three are the same point at
	 * three fifths of the width and half the height.
	 */
	public static int[][] BossDis={{AGame.gameW/5*3,AGame.gameH/2},
		                           {AGame.gameW/5*3,AGame.gameH/2},
		                           {AGame.gameW/5*3,AGame.gameH/2}};

	/**
	 * Damage per hit before the hero's defense is subtracted; static, so one value is shared by
	 * every boss.
	 */
	public static int strength = 125;
	
	public int Blood;
	
	// ------------------------------------------------------------------------

	public int gameW = AGame.gameW;

	public int gameH = AGame.gameH;

	// ------------------------------------------------------------------------

	public int type;

	/**
	 * Set by MoveToTheDistance once both coordinates equal the target; move only picks a new
	 * random target while this is true.
	 */
	public boolean arrive = false;

	/**
	 * Replaced in the constructor by 5, 10 or 15 for the three known types; any other type keeps
	 * 10.
	 */
	public int BossScore = 10;
	
	// ------------------------------------------------------------------------

	public int bulletNum = 200;

	/**
	 * Pixels per call to move along each axis.
	 */
	public int BossSpeed = 2;

	/**
	 * Scale for every pattern's per-tick velocity components.
	 */
	public int BulletSpeed = 10;
	
	/**
	 * Current random target; while it is null, move heads for BossDis instead.
	 */
	public int[] nextPos;

	/**
	 * move draws a new target only on ticks where GameCount is a multiple of this and the boss has
	 * arrived, so the boss can rest at a point until the next multiple.
	 */
	public int moveFrequency=100;
	
	public int moveDistanceX=30;
	
	public int moveDistanceY=AGame.gameH/4;

	/**
	 * Places the boss at its start position and sizes the per-slot bullet arrays; type indexes
	 * BossPos and BossDis directly, so only 0 to 2 are valid.
	 */
	public Boss(int type) {

		meX = BossPos[type][0];
		meY = BossPos[type][1];
		
		this.type = type;

		this.bulletStyle = new int[bulletNum][2];
		this.bulletOff = new int[bulletNum][6];
		bulletIndex2 = new int[bulletNum];
		// -1 marks a free entry in the list of weaving bullets registered by fireStyle6use.
		for (int i = 0; i < bulletIndex2.length; i++) {
			bulletIndex2[i] = -1;
		}
		this.bulletPos=new int[bulletNum][2];

		switch (type) {
		
		case TYPE_BOSS_SMALL:
			BossScore = 5;
			break;
		case TYPE_BOSS_MIDDLE:
			BossScore = 10;
			break;
		case TYPE_BOSS_LARGE:
			BossScore = 15;
			break;
		}
	}

	public void move() {
		
		// After an arrival, waits for a multiple of moveFrequency, then picks a new random target
		// and clears arrive until it is reached.
		if (AGame.GameCount % moveFrequency == 0&&arrive) {
			nextPos=getNextPos(BossDis[type]);
			arrive=false;
		}
		
		switch (type) {
		
		case TYPE_BOSS_SMALL:
		case TYPE_BOSS_MIDDLE:
		case TYPE_BOSS_LARGE:
			if (nextPos == null) {
				MoveToTheDistance(BossDis[type][0], BossDis[type][1], BossSpeed);
			} else {
				MoveToTheDistance(nextPos[0], nextPos[1], BossSpeed);
			}
			break;
		}
	}

	/**
	 * Steps each coordinate by at most speed toward the target and snaps to it when the remaining
	 * gap is no more than speed, so the boss never overshoots. With speed 2 and target x 100, x
	 * 105 goes to 103, then 101, then snaps to 100 because 101 - 2 is not above 100. Both axes
	 * move at the same rate, so paths run diagonally until one axis is done.
	 */
	public void MoveToTheDistance(int distancex, int distancey, int speed) {

		if (meX > distancex) {

			if (meY > distancey) {
				if (meY - speed > distancey) {
					meY -= speed;
				} else {
					meY = distancey;
				}
			} else {
				if (meY + speed < distancey) {
					meY += speed;
				} else {
					meY = distancey;
				}
			}
			if (meX - speed > distancex) {
				meX -= speed;
			} else {
				meX = distancex;
			}

		} else {
			if (meY > distancey) {
				if (meY - speed > distancey) {
					meY -= speed;
				} else {
					meY = distancey;
				}
			} else {
				if (meY + speed < distancey) {
					meY += speed;
				} else {
					meY = distancey;
				}
			}

			if (meX + speed < distancex) {
				meX += speed;
			} else {
				meX = distancex;
			}
		}

		if (meX == distancex && meY == distancey) {
			arrive = true;
		}
	}

	/**
	 * Picks a random point in the right half of the screen, inset by half the body size on each
	 * side so the whole body stays on screen.
	 */
	public int[] getNextPos(int[] dis) {

		int[] pos = new int[2];
		pos[0] = AGame.get_Random(gameW / 2 + get_BodyW() / 2, gameW - get_BodyW() / 2);
		pos[1] = AGame.get_Random(get_BodyH() / 2, gameH - get_BodyH() / 2);
		return pos;
	}

	// ------------------------------------------------------------------------

	public void fire(int style) {

		// Maps a style number to a pattern with fixed parameters; styles 1 and 5 aim at the hero's
		// position at this moment, and values outside 0 to 7 fire nothing.
		switch (style) {

		case 0:

			this.fireStyle1(45, 20, 7, meX, meY);

			break;

		case 1:

			this.fireStyle2(AGame.hero.meX, AGame.hero.meY, 5, 3);

			break;

		case 2:

			this.fireStyle3(30, 20);

			break;

		case 3:

			this.fireStyle4(45, 10, 8, 5);

			break;

		case 4:
			this.fireStyle5(90, 30, 12, 5);
			break;
		case 5:
			this.fireStyle6(AGame.hero.meX, AGame.hero.meY, 15);
			break;

		case 6:

			this.fireStyle7(20, 18, 6, 5);

			break;
		case 7:

			this.fireStyle8(new int[] { 30, 40, 50, 60 }, 5);

			break;
		}
	}

	/**
	 * Arms the bouncing pattern, with one bullet per entry of angles and each bullet allowed count
	 * wall bounces. Nothing launches here: bullet_draw sees fireStyle8finish false and launches
	 * them on its next processed tick. While a bounce pattern is active, further calls are
	 * ignored.
	 */
	public void fireStyle8(int[] angles, int count) {
		
		if (!fireStyle8) {

			this.fireStyle8anthor = angles;

			if (this.fireStyle8hitedcount != null) {
				this.fireStyle8hitedcount = null;
			}

			// Every bullet starts with the same bounce budget; a wall hit at budget 0 retires it,
			// so count 5 gives five bounces.
			this.fireStyle8hitedcount = new int[angles.length];

			for (int i = 0; i < this.fireStyle8hitedcount.length; i++) {
				this.fireStyle8hitedcount[i] = count;
			}

			if (this.fireStyle8state != null) {
				this.fireStyle8state = null;
			}

			this.fireStyle8state = new int[angles.length][2];

			if (this.fireStyle8index != null) {
				this.fireStyle8index = null;
			}

			// -1 means no pool slot assigned yet; bullet_draw fills these in order as it launches.
			this.fireStyle8index = new int[angles.length];

			for (int i = 0; i < this.fireStyle8index.length; i++) {
				this.fireStyle8index[i] = -1;
			}

			this.fireStyle8finish = false;

			this.fireStyle8 = true;
		}
	}// fireStyle8 end!

	/**
	 * Launches up to FireNum bullets from (meX, meY) into free pool slots, the k-th at angle
	 * BossBulletAngle + k*anthor degrees, and returns their slot numbers. If the pool runs short,
	 * the remaining entries stay -1. Style 0 gives seven bullets at 45, 65, ..., 165 degrees.
	 */
	public int[] fireStyle1(int BossBulletAngle, int anthor, int FireNum, int meX, int meY) {

		int[] bulletUse = new int[FireNum];

		int count = 0;

		for (int i = 0; i < bulletUse.length; i++) {
			bulletUse[i] = -1;
		}

		for (int i = 0; i < AGame.BossBullets.length; i++) {

			Bullet bullet = AGame.BossBullets[i];

			if (bullet.state == 0) {

				int x;

				int y;

				// Angles from 180 upward take the sine index modulo 180 with the sign flipped, and
				// the cosine index from 360 minus the angle; 240 reads -sin[60] and cos[120].
				if ((count * anthor + BossBulletAngle) % 360 >= 180) {
					x = -AGame.sin[(count * anthor + BossBulletAngle) % 180];
					y = AGame.cos[360 - (count * anthor + BossBulletAngle) % 360];
				} else {
					x = AGame.sin[(count * anthor + BossBulletAngle) % 180];
					y = AGame.cos[(count * anthor + BossBulletAngle) % 180];
				}

				// Components are divided by 10000 with integer truncation; bullet_draw subtracts
				// them from the position each processed tick, so a bullet travels against this
				// vector.
				bulletStyle[i][0] = BulletSpeed * x / 10000;
				bulletStyle[i][1] = BulletSpeed * y / 10000;

				bullet.meX = meX;
				bullet.meY = meY;
				bullet.state = 1;

				// Records the slot in the first unused entry; count never exceeds FireNum, so an
				// entry is always found.
				for (int j = 0; j < bulletUse.length; j++) {
					if (bulletUse[j] == -1) {
						bulletUse[j] = i;
						break;
					}
				}
				if (++count == FireNum) {
					break;
				}

			}
		}

		return bulletUse;
	}

	/**
	 * Aims rol bullets at the given point. A target on the boss position (chaC 0) sends them
	 * straight left.
	 */
	public void fireStyle2(int distanceX, int distanceY, int rol, int bulletsDistance) {

		int count = 0;

		// Boss minus target, because bullet_draw subtracts the velocity; normalised to length
		// BulletSpeed, it carries each bullet toward the target.
		int chaX = meX - distanceX;
		int chaY = meY - distanceY;

		int chaC = (int) Math.sqrt(chaX * chaX + chaY * chaY);

		for (int i = 0; i < AGame.BossBullets.length; i++) {
			Bullet bullet = AGame.BossBullets[i];

			if (bullet.state == 0) {

				bulletStyle[i][0] = chaC != 0 ? BulletSpeed * chaX / chaC : BulletSpeed;
				bulletStyle[i][1] = chaC != 0 ? BulletSpeed * chaY / chaC : 0;

				// Stacks the rol bullets in a vertical column centred on meY, each a body height
				// plus bulletsDistance apart. With body height 10, rol 5 and gap 3 the column
				// spans 62 pixels, so bullets start at meY - 31, -18, -5, +8 and +21.
				bullet.meX = meX;
				bullet.meY = meY
						- ((bullet.get_BodyH() * rol + (rol - 1) * bulletsDistance) / 2)
						+ (bullet.get_BodyH() + bulletsDistance) * count;

				bullet.state = 1;

				count++;
			}

			if (count == rol) {
				break;
			}
		}
	}

	/**
	 * Set while a fireStyle3 spiral runs; bullet_draw clears it once fireStyle3Count runs out.
	 */
	public boolean fireStyle3 = false;

	public int fireStyle3Count;

	public int fireStyle3anthor;

	/**
	 * Arms a spiral of bulletNum single shots. bullet_draw fires one per processed tick at anthor
	 * times the remaining count, so each shot turns anthor degrees from the last; with 30 and 20
	 * the angles run 600, 580, down to 20.
	 */
	public void fireStyle3(int bulletNum, int anthor) {

		if (!fireStyle3) {
			fireStyle3 = true;
			fireStyle3Count = bulletNum;
			fireStyle3anthor = anthor;
		}
	}

	public boolean fireStyle4 = false;

	public int fireStyle4Count;

	public int fireStyle4Angle;

	public int fireStyle4anthor;

	public int fireStyle4Num;

	/**
	 * Arms Count volleys, one per processed tick, each a fireStyle1 fan; style 3 gives five fans
	 * of eight bullets at 45 to 115 degrees.
	 */
	public void fireStyle4(int BossBulletAngle, int anthor, int FireNum, int Count) {

		if (!fireStyle4) {
			fireStyle4 = true;
			fireStyle4Count = Count;
			fireStyle4Angle = BossBulletAngle; // 开始的角度
			fireStyle4anthor = anthor; // 用来决定多个子弹之间的角度
			fireStyle4Num = FireNum; // 放射数
		}
	}

	public boolean fireStyle5 = false;

	public int fireStyle5time;

	public int[] bulletIndex;

	/**
	 * Fires a fan at once and keeps its slots. After time more processed ticks, bullet_draw bursts
	 * each recorded slot into a ring of twelve bullets 30 degrees apart at that bullet's position.
	 */
	public void fireStyle5(int BossBulletAngle, int anthor, int FireNum, int time) {

		if (!fireStyle5) {

			fireStyle5 = true;
			bulletIndex = fireStyle1(BossBulletAngle, anthor, FireNum, meX, meY);
			fireStyle5time = time;
		}
	}

	public boolean fireStyle6 = false;

	public int[] fireStyle6Dis;

	public int[] BossPosCur;

	public int fireStyle6Count;

	public int fireStyle6Num;

	/**
	 * Arms the weaving pattern. It freezes the boss position and target so every bullet shares one
	 * path direction even if the boss moves, and it resets the pair counter. bullet_draw then
	 * launches pairs through fireStyle6use until FireNum pairs are out.
	 */
	public void fireStyle6(int distanceX, int distanceY, int FireNum) {

		if (!fireStyle6) {

			fireStyle6 = true;

			if (this.fireStyle6Dis == null) {
				this.fireStyle6Dis = new int[2];
			}

			if (this.BossPosCur == null) {
				this.BossPosCur = new int[2];
			}

			BossPosCur[0] = meX;
			BossPosCur[1] = meY;
			this.fireStyle6Num = FireNum;
			this.fireStyle6Count = 0;
			fireStyle6Dis[0] = distanceX;
			fireStyle6Dis[1] = distanceY;
		}
	}
	
	/**
	 * Pool slots of weaving bullets, -1 for free entries; bullet_draw frees an entry once its
	 * bullet is no longer active.
	 */
	public int[] bulletIndex2;
	
	/**
	 * Per-slot velocity, subtracted from the position each processed tick, or added for bounce
	 * bullets whose flag is 1.
	 */
	public int[][] bulletStyle;

	/**
	 * Per-slot position of a weaving bullet along its straight path, before the sideways offset.
	 */
	public int[][] bulletPos;
	
	/**
	 * Per weaving slot: path vector x and y, its length, current x and y offsets, and wave phase
	 * in degrees.
	 */
	public int[][] bulletOff;

	/**
	 * Launches one weaving bullet from the current boss position, aimed along the frozen path with
	 * starting phase anthor, and registers its slot in bulletIndex2.
	 */
	public void fireStyle6use(int distanceX, int distanceY, int anthor) {

		fireStyle6 = true;

		int chaX = BossPosCur[0] - distanceX;
		int chaY = BossPosCur[1] - distanceY;

		int chaC = (int) Math.sqrt(chaX * chaX + chaY * chaY);

		for (int i = 0; i < AGame.BossBullets.length; i++) {

			Bullet bullet = AGame.BossBullets[i];

			if (bullet.state == 0) {

				this.bulletOff[i][0] = chaX;
				this.bulletOff[i][1] = chaY;
				this.bulletOff[i][2] = chaC;
				// Offsets start at zero, so the bullet leaves exactly from the boss.
				this.bulletOff[i][3] = 0;
				this.bulletOff[i][4] = 0;
				this.bulletOff[i][5] = anthor;

				bulletStyle[i][0] = chaC != 0 ? BulletSpeed * chaX / chaC : BulletSpeed;
				bulletStyle[i][1] = chaC != 0 ? BulletSpeed * chaY / chaC : 0;

				bullet.meX = meX;
				bullet.meY = meY;

				this.bulletPos[i][0] = meX;
				this.bulletPos[i][1] = meY;

				bullet.state = 1;

				for (int j = 0; j < bulletIndex2.length; j++) {
					if (bulletIndex2[j] == -1) {
						bulletIndex2[j] = i;
						break;
					}
				}

				// One bullet per call.
				break;
			}
		}
	}

	public boolean fireStyle7 = false;

	public int fireStyle7time;

	public int fireStyle7time2;

	public int fireStyle7anthor;

	public int fireStyle7count;

	public int fireStyle7num;

	/**
	 * Arms count volleys of num bullets fanned from 60 degrees, anthor apart, waiting time
	 * processed ticks before each volley; with time 5 a volley goes out on every sixth processed
	 * tick. fireStyle7time counts down and fireStyle7time2 keeps the reset value.
	 */
	public void fireStyle7(int anthor, int num, int count, int time) {

		if (!fireStyle7) {

			fireStyle7 = true;
			fireStyle7time = time;
			fireStyle7time2 = time;

			fireStyle7anthor = anthor;
			fireStyle7count = count;

			fireStyle7num = num;
		}
	}

	/**
	 * Launch angle per bounce bullet, used directly as the cos and sin table index.
	 */
	public int[] fireStyle8anthor;
	public int[] fireStyle8hitedcount;
	public int[] fireStyle8index;
	/**
	 * Per bounce bullet, direction flags for x and y: 0 subtracts that velocity component each
	 * tick, 1 adds it.
	 */
	public int[][] fireStyle8state;
	public boolean fireStyle8 = false;
	/**
	 * True once armed bounce bullets have been launched; starts true so nothing launches before
	 * fireStyle8 is first armed.
	 */
	public boolean fireStyle8finish = true;

	// ------------------------------------------------------------------------

	public void bullet_draw(Graphics g) {

		// Resets the clip to the whole play area before drawing bullets.
		g.setClip(0, 0, gameW, gameH);

		for (int i = 0; i < AGame.BossBullets.length; i++) {

			Bullet bullet = AGame.BossBullets[i];

			if (bullet.state == 1) {

				bullet.draw(g, bullet.meX, bullet.meY);

				// Movement, hits and pattern steps happen only on ticks where GameCount is a
				// multiple of MemoryLow; drawing happens on every call.
				if (AGame.GameCount % AGame.MemoryLow == 0) {

					boolean isFireStyle6bullet = false;

					for (int c = 0; fireStyle6 && c < bulletIndex2.length; c++) {

						if (bulletIndex2[c] == i) {
							isFireStyle6bullet = true;
							break;
						}
					}

					// A weaving bullet's shown position is its path point moved sideways by
					// offsets computed below, so the wave never bends the path itself.
					if (isFireStyle6bullet) {

						this.bulletPos[i][0] -= bulletStyle[i][0];
						this.bulletPos[i][1] -= bulletStyle[i][1];

						bullet.meX = this.bulletPos[i][0] - this.bulletOff[i][3];
						bullet.meY = this.bulletPos[i][1] + this.bulletOff[i][4];
					}
					// ----------------------------------------------------------------
					if (fireStyle8) {

						for (int c = 0; c < fireStyle8index.length; c++) {

							if (fireStyle8index[c] == i) {

								if (fireStyle8state[c][0] == 0) {
									bullet.meX -= bulletStyle[i][0];
								} else {
									bullet.meX += bulletStyle[i][0];
								}

								if (fireStyle8state[c][1] == 0) {
									bullet.meY -= bulletStyle[i][1];
								} else {
									bullet.meY += bulletStyle[i][1];
								}

								break;

							}
						}

					}
					// -----------------------------------------------------------------

					if (!fireStyle8) {
						bullet.meX -= bulletStyle[i][0];
						bullet.meY -= bulletStyle[i][1];
					}// !fireStyle8

					if (fireStyle8) {

						boolean notfireStyle8 = true;

						for (int c = 0; c < fireStyle8index.length; c++) {

							if (fireStyle8index[c] == i) {
								notfireStyle8 = false;
								break;
							}
						}

						if (notfireStyle8) {
							bullet.meX -= bulletStyle[i][0];
							bullet.meY -= bulletStyle[i][1];
						}
					}// fireStyle8
					// ----------------------------------------------------------------

					if (bullet.meX < 0 || bullet.meX > gameW || bullet.meY < 0
							|| bullet.meY > gameH) {
						// Off-screen bullets are retired here only while no bounce pattern runs,
						// which leaves edge handling of bounce bullets to the wall checks below.
						if (!fireStyle8) {
							bullet.state = 0;
							this.bulletStyle[i][0] = 0;
							this.bulletStyle[i][1] = 0;
						}

					}

					// ---------------------------------------------------------------

					if (fireStyle8) {

						// Each wall sets the matching flag so the bullet heads back inside and
						// spends one bounce; with the budget at 0 the bullet is retired instead.
						if (bullet.meX - bullet.get_BodyW() / 2 < 0) {
							for (int c = 0; c < fireStyle8index.length; c++) {
								if (fireStyle8index[c] == i) {

									fireStyle8state[c][0] = 1;

									if (fireStyle8hitedcount[c] > 0) {
										fireStyle8hitedcount[c]--;
									} else {
										bullet.state = 0;
									}
									break;
								}
							}

						} else if (bullet.meX + bullet.get_BodyW() / 2 > gameW) {
							for (int c = 0; c < fireStyle8index.length; c++) {
								if (fireStyle8index[c] == i) {

									fireStyle8state[c][0] = 0;

									if (fireStyle8hitedcount[c] > 0) {
										fireStyle8hitedcount[c]--;
									} else {
										bullet.state = 0;
									}

									break;
								}
							}
						}

						// The bottom limit is raised by AGame.tip's height, so bullets bounce
						// above it.
						if (bullet.meY - bullet.get_BodyH() / 2 < 0) {

							for (int c = 0; c < fireStyle8index.length; c++) {
								if (fireStyle8index[c] == i) {

									fireStyle8state[c][1] = 1;

									if (fireStyle8hitedcount[c] > 0) {
										fireStyle8hitedcount[c]--;
									} else {
										bullet.state = 0;
									}
								}
							}

						} else if (bullet.meY + bullet.get_BodyH() / 2 > gameH
								- AGame.tip.getHeight()) {

							for (int c = 0; c < fireStyle8index.length; c++) {

								if (fireStyle8index[c] == i) {

									fireStyle8state[c][1] = 0;

									if (fireStyle8hitedcount[c] > 0) {
										fireStyle8hitedcount[c]--;
									} else {
										bullet.state = 0;
									}
								}
							}
						}
					}

					// ---------------------------------------------------
					// 碰撞检测
					if (bullet.is_Collided(AGame.hero) && AGame.BossFire
							&& !AGame.gameOver) {

						// Damage applies only if the hero is not already marked hit and
						// StrongCount is 0, but the bullet is retired on any hit. Damage is
						// strength minus defense when positive, with blood floored at 0; strength
						// 125 and defense 25 take 100, so 80 blood drops to 0.
						if (!AGame.HeroCollided && AGame.StrongCount == 0) {

							AGame.HeroCollided = true;

							if (strength - AGame.defense > 0) {
								if (AGame.HeroCurBlood - (strength - AGame.defense) > 0) {
									AGame.HeroCurBlood -= strength - AGame.defense;
								} else {
									AGame.HeroCurBlood = 0;
								}
							}

							if (AGame.HeroCurBlood <= 0) {
								// ---------------------------------------
								if (AGame.HeroLife > 0) {
									AGame.gameOver = true;
									AGame.HeroLife--;
									AGame.fireStrength = 1;
									AGame.set_items_XY();
									AGame.itemsFall = true;
									AGame.HeroCurBlood = AGame.HeroTotalBlood;
								} else {
									AGame.gameOver = true;
									if (AGame.playerCount ==0){
										AGame.HeroFireIndex = 1;
										AGame.fireStrength = 1;	
									}

									AGame.set_items_XY();
									AGame.itemsFall = true;
								}
							}
						}

						bullet.state = 0;
					
					}// 碰撞检测 if
				}// mem if
			}
		}// -------------------------------------------------------------------------------------------

		// Pattern steps, on the same processed ticks as bullet movement.
		if (AGame.GameCount % AGame.MemoryLow == 0) {

			if (fireStyle3) {

				if (this.fireStyle3Count > 0) {

					int fireStyle3Count = this.fireStyle3Count;

					// One bullet per tick at anthor times the remaining count.
					fireStyle1(fireStyle3anthor * fireStyle3Count, fireStyle3anthor, 1, meX, meY);

					this.fireStyle3Count--;

				} else {

					this.fireStyle3 = false;
				}
			}

			if (fireStyle4) {

				if (this.fireStyle4Count > 0) {

					fireStyle1(fireStyle4Angle, fireStyle4anthor, fireStyle4Num, meX, meY);

					fireStyle4Count--;

				} else {

					this.fireStyle4 = false;
				}

			}

			if (fireStyle5) {

				// Bursts once the countdown passes 0, using slots as recorded at launch and
				// skipping -1 entries.
				if (this.fireStyle5time <= 0) {

					for (int i = 0; i < bulletIndex.length; i++) {
						if (bulletIndex[i] != -1) {

							Bullet bullet = AGame.BossBullets[bulletIndex[i]];

							fireStyle1(0, 30, 12, bullet.meX, bullet.meY);
						}
					}

					fireStyle5 = false;

				} else {

					this.fireStyle5time--;

				}
			}
			
			// ------------------------------------------------------------------------------------

			if (fireStyle6) {

				// Two bullets per processed tick, at phases 0 and 180, until fireStyle6Num pairs
				// have gone out.
				if (this.fireStyle6Count < this.fireStyle6Num && AGame.GameCount % AGame.MemoryLow == 0) {
					this.fireStyle6use(fireStyle6Dis[0], fireStyle6Dis[1], 0);
					this.fireStyle6use(fireStyle6Dis[0], fireStyle6Dis[1], 180);

					this.fireStyle6Count++;
				}
				
				for (int i = 0; i < AGame.BossBullets.length; i++) {

					Bullet bullet = AGame.BossBullets[i];
					
					if (bullet.state==1) {
						
					    boolean isFireStyle8bullet = false;
						
						if (fireStyle8) {

							for (int c = 0; c < fireStyle8index.length; c++) {

								if (i == fireStyle8index[c]) {
									isFireStyle8bullet = true;
									break;
								}

							}
						}				
					
						// Advances the wave phase of every live bullet outside the bounce pattern
						// by 10 degrees per tick, though only slots in bulletIndex2 use the
						// resulting offsets.
						if (!isFireStyle8bullet) {
							this.bulletOff[i][5] += 10;

							int m = 0;

							// m is the sideways distance: BulletSpeed*4 times the table entry over
							// 10000, negated for phases 180 to 359. The offsets scale (chaY, chaX)
							// by m over the path length, so a zero-length path leaves them 0
							// instead of dividing by zero.
							if (this.bulletOff[i][5] % 360 < 180) {
								m = BulletSpeed * 4
										* AGame.sin[this.bulletOff[i][5] % 360] / 10000;
							} else {
								m = BulletSpeed * -4
										* AGame.sin[360 - this.bulletOff[i][5] % 360]
										/ 10000;
							}

							if (this.bulletOff[i][2] != 0) {
								this.bulletOff[i][3] = this.bulletOff[i][1] * m
										/ this.bulletOff[i][2];
								this.bulletOff[i][4] = this.bulletOff[i][0] * m
										/ this.bulletOff[i][2];
							}

						}

					}
				}
				
				// ----------------------------------------------------------------------------------------------------
				boolean allDone = true;
				
				// Frees entries whose bullet is inactive and ends the pattern once none remain
				// active; bullets launched this tick keep it running.
				for (int i = 0; i < bulletIndex2.length; i++) {

					if (bulletIndex2[i] != -1) {

						Bullet bullet = AGame.BossBullets[bulletIndex2[i]];

						if (bullet.state != 0) {
							allDone = false;
						} else {
							bulletIndex2[i] = -1;
						}
					}
				}

				if (allDone) {
					this.fireStyle6 = false;
				}
			}

			if (fireStyle7) {

				if (fireStyle7count > 0) {

					if (fireStyle7time > 0) {

						fireStyle7time--;

					} else {

						fireStyle1(60, fireStyle7anthor, fireStyle7num, meX, meY);

						fireStyle7count--;

						fireStyle7time = fireStyle7time2;

					}

				} else {

					fireStyle7 = false;

				}
			}

			// Launches the armed bounce bullets: one free slot per angle, with velocity cos and
			// sin of that angle times BulletSpeed over 10000.
			if (!fireStyle8finish) {
				for (int i = 0; i < fireStyle8anthor.length; i++) {

					for (int j = 0; j < AGame.BossBullets.length; j++) {

						Bullet bullet = AGame.BossBullets[j];

						if (bullet.state == 0) {

							bulletStyle[j][0] = BulletSpeed
									* AGame.cos[fireStyle8anthor[i]] / 10000;
							bulletStyle[j][1] = BulletSpeed
									* AGame.sin[fireStyle8anthor[i]] / 10000;

							for (int c = 0; c < fireStyle8index.length; c++) {

								if (fireStyle8index[c] == -1) {

									fireStyle8index[c] = j;

									// Initial flags make each component's step run toward smaller
									// x and y: a negative component is added, a positive one
									// subtracted.
									if (bulletStyle[j][0] < 0) {
										fireStyle8state[c][0] = 1;
									} else {
										fireStyle8state[c][0] = 0;
									}

									if (bulletStyle[j][1] < 0) {
										fireStyle8state[c][1] = 1;
									} else {
										fireStyle8state[c][1] = 0;
									}

									break;
								}
							}
							bullet.meX = meX;
							bullet.meY = meY;

							bullet.state = 1;
							break;
						}
					}

				}

				fireStyle8finish = true;
			}

			// The bounce pattern ends once every launched bullet has been retired, so fireStyle8
			// can be armed again.
			if (fireStyle8) {

				boolean over = true;

				for (int i = 0; i < fireStyle8index.length; i++) {

					if (fireStyle8index[i] != -1 && AGame.BossBullets[fireStyle8index[i]].state != 0) {
						over = false;
					}

				}

				if (over) {
					this.fireStyle8 = false;
				}

			}

		}// GameCount % AGame.MemoryLow == 0 if

	}// bullet_draw end
}// class end!
