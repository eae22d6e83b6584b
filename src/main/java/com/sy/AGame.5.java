package com.sy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class AGame extends Canvas implements Runnable {

	public int state = 15;// 当前游戏状态
	public boolean isActive;
	
	public static int GameCount;// 游戏总计时
	public static int StrongCount;// 无敌计时
	
	public static int gameW;// 游戏画布宽度
	public static int gameH;// 游戏画布高度
	

	public static Act hero;// 飞机
	
	public static boolean gameOver;
	public int HeroGold = 0; // hero的宝石数量
	
	public static boolean HeroCollided;
	public boolean heroArrive;
	
	public int SmaOrMid = -100;

	public static int[] sin;
	public static int[] cos;

	int count;

	public int HeroBulletCount;// 开火计时
	public static int HeroFireIndex;// 火力类型
	public static int fireStrength;// 火力等级
	public static int HeroBulletFrequency;
	public Vector HeroBullets;// 子弹集合
	public int EnemyTotalKills;
	public Boss boss;

	public static int HeroLife;// 英雄个数
	public static int defense;// 防御力
	public static int HeroTotalBlood, HeroCurBlood;// 英雄总血量、当前血量
	public int[] scoreBuffer;
	public static int MemoryLow;// 变化速率
	public int[][] BossCome;

	public static int[] itemState;//道具信号
	public static int itemsEat;//道具使用数
	public boolean buff;//是否产生道具			
	public static int playerCount;
	public Act bomb;
	public int aoeNum = 6;

	public Act[] bounus;
	public int[] bounusState;
	public int[] bounusMoveState;
	public int[][] aoeXY;
	public int[] aoeState;
	public Act[] aoe;
	public int aoeSpeed = 60;
	public int aoeStrength = 50;
	public int aoeCount;
	public int bangStrength = 100;
	public boolean castAoe;
	public boolean castBang;

	public Vector bombs;

	public int[] bombState;

	public static Bullet[] BossBullets;// boss弹道
	public static boolean BossFire;
	
	public boolean BossHited;// 怪兽击中？
	public boolean BossTime;// boss时间？
	public boolean BigBossDead;
	public static boolean talkingTime;
	public static boolean talkingTimeEa;
	public static boolean talkingTimeOv;
	public static boolean itemsFall;
	public boolean MidBossTime;// 中boss时间？
	public static Act[] items;
	public Act item;
	

	public boolean SmallBossDead;
	public int[][] bulletStyle;
	public int SmallBossKillsCount;
	public int MiddleBossKillsCount;
	public static Bullet[] EnemyBullets;

	public Vector Enemys;
	public static int EnemyKinds;
	public int[] EnemyStyle;
	public int[] EnemyFireCount;
	public int EnemyCreateCount;
	public static boolean FinishOneLevel;
	public int EnemyBlood = 226;
	public int strength = 10;
	public int EnemyKillsCount = 1;
	public int EnemyDistance = 80;
	public int EnemyCreateFrequency = 150;

	public static int level;// 关数

	public void Aoe() {
		// 计算第aoeCount个AOE弹从英雄位置飞向左侧目标点的速度分量
		int starty = (gameH - aoe[0].get_BodyH() * aoeNum) / 2
				+ aoe[0].get_BodyH() / 2 + aoe[0].get_BodyH() * aoeCount;
		// The target x is 0, so the horizontal distance equals the hero's x.
		int chaX = hero.meX;
		int chaY = hero.meY - starty;
		int chac = (int) Math.sqrt(chaX * chaX + chaY * chaY);
		// The velocity is scaled so its length is about aoeSpeed. With aoeSpeed 60, chaX 300 and
		// chaY 400 (so chac 500), it is (-36, -48). chac must be nonzero.
		aoeXY[aoeCount][0] = -aoeSpeed * chaX / chac;
		aoeXY[aoeCount][1] = -aoeSpeed * chaY / chac;
		aoeState[aoeCount] = 0;
		aoe[aoeCount].meY = hero.meY;
		aoe[aoeCount].meX = hero.meX;
	}

	public void AoeMove() {
		// A cast ends only when every AOE has turned back and its left edge is past gameW.
		boolean finish = true;
		for (int i = 0; i < aoeNum; i++) {
			if (aoeState[i] == 0) {
				aoe[i].meX += aoeXY[i][0];
				aoe[i].meY += aoeXY[i][1];
				// Once the left edge crosses x 0, the AOE switches to state 1 and sweeps right at
				// aoeSpeed per tick.
				if (aoe[i].meX - aoe[i].get_BodyW() / 2 < 0) {
					aoeState[i] = 1;
				}
				finish = false;
			} else {
				aoe[i].meX += aoeSpeed;
				if (aoe[i].meX - aoe[i].get_BodyW() / 2 < gameW) {
					finish = false;
				}
			}
		}
		if (finish) {
			castAoe = false;
			aoeCount = 0;
		}
	}

	public void enemy_draw(Graphics g) {
		Vector EveryEnemy;
		Enemy e;
		for (int i = 0; i < Enemys.size(); i++) {
			EveryEnemy = (Vector) Enemys.elementAt(i);
			for (int j = 0; j < EveryEnemy.size(); j++) {
				e = (Enemy) EveryEnemy.elementAt(j);
				if (e.state == 1) {
					// The fire countdown pauses during dialogue, and an enemy fires only once it
					// reaches exactly 0.
					if (e.FireCount > 0 && !talkingTime && !talkingTimeEa) {
						e.FireCount--;
					} else if (e.FireCount == 0 && !gameOver) {
						e.fire();
						e.FireCount = EnemyFireCount[i];
					}
					if (e.hited) {
						// While hit, the sprite uses frame 1 on ticks not divisible by 3 and frame
						// 0 otherwise, so it blinks. After 10 blinking ticks the hit state clears.
						if (GameCount % 3 != 0) {
							if (e.get_B_Index() != 1) {
								e.set_B(1);
							}
							if (e.hitedCount < 10) {
								e.hitedCount++;
							} else {
								e.hited = false;
								if (e.get_B_Index() != 0) {
									e.set_B(0);
								}
							}
						} else {
							if (e.get_B_Index() != 0) {
								e.set_B(0);
							}
						}
						e.draw(g, e.meX, e.meY);
					} else {
						e.draw(g, e.meX, e.meY);
					}
					// Enemies move only on ticks divisible by MemoryLow, so MemoryLow slows
					// movement and must not be 0.
					if (GameCount % MemoryLow == 0 && !talkingTime
							&& !talkingTimeEa) {
						e.move();
					}
				}
			}
		}
	}

	

	public void enemy_create2(int index, int num, int rol, int type) {

		// Spawning happens only on ticks divisible by both MemoryLow and EnemyCreateFrequency.
		if (GameCount % MemoryLow != 0 || GameCount % EnemyCreateFrequency != 0) {
			return;
		}
		Vector EveryEnemy = (Vector) Enemys.elementAt(index);
		int enemycount;
		Enemy e;
		// Each of rol rows takes up to num idle enemies from group index. Enemies activated in one
		// row are no longer idle for the next. rol must be at least 2, or rol / 2 is 0 and the
		// modulo throws.
		for (int j = 0; j < rol; j++) {
			enemycount = 0;
			for (int i = 0; i < EveryEnemy.size(); i++) {
				if (enemycount >= num) {
					break;
				}
				e = (Enemy) EveryEnemy.elementAt(i);
				if (e.state == 0) {
					// The first half of the rows uses type and the second half uses type + 4,
					// reading start positions from the same row index.
					if (j < rol / 2) {
						e.type = type;
					} else {
						e.type = type + 4;
					}

					e.meX = Enemy.EnemyPos[e.type][j % (rol / 2)][0];
					e.meY = Enemy.EnemyPos[e.type][j % (rol / 2)][1];
					switch (e.type) {
					case 0:
						// The sin and cos tables are scaled by 10000, so the product is divided
						// back down to pixels.
						e.meX += EnemyDistance * enemycount * sin[30] / 10000;
						e.meY += EnemyDistance * enemycount * cos[30] / 10000;
						break;
					case 1:
						e.meY -= EnemyDistance * enemycount;
						break;
					case 2:
						e.meX += EnemyDistance * enemycount;
						break;
					case 3:
						e.meX += EnemyDistance * enemycount;
						break;
					case 4:
						e.meX += EnemyDistance * enemycount * sin[30] / 10000;
						e.meY -= EnemyDistance * enemycount * cos[30] / 10000;
						break;
					case 5:
						e.meY += EnemyDistance * enemycount;
						break;
					case 6:
						e.meX += EnemyDistance * enemycount;
						break;
					case 7:
						e.meX += EnemyDistance * enemycount;
						break;
					default:
						break;
					}

					e.state = 1;
					e.fireCount = 0;
					e.FireCount = 75;
					e.Blood = EnemyBlood;
					e.hited = false;
					e.hitedCount = 0;
					e.set_B(0);
					enemycount++;
					// Spawns after the level is finished are not counted.
					if (!FinishOneLevel) {
						EnemyCreateCount++;
					}
				}
			}
		}
	}

	public int[] CanCreateEnemy() {
		// At most EnemyKinds group indexes fit, so groups past that are never returned.
		int[] a = new int[EnemyKinds];
		Vector EveryEnemy;
		for (int i = 0; i < a.length; i++) {
			a[i] = -1;
		}
		for (int i = 0; i < (Enemys.size()); i++) {
			EveryEnemy = (Vector) Enemys.elementAt(i);
			int count = 0;

			Enemy e;
			for (int j = 0; j < EveryEnemy.size(); j++) {
				e = (Enemy) EveryEnemy.elementAt(j);
				if (e.state == 0) {
					count++;
				}
			}
			boolean CanCreate;
			// A group qualifies when it has at least EnemyStyle[i] idle enemies.
			if (count >= EnemyStyle[i]) {
				CanCreate = true;
			} else {
				CanCreate = false;
			}
			if (CanCreate) {
				for (int k = 0; k < a.length; k++) {
					if (a[k] == -1) {
						a[k] = i;
						break;
					}
				}
			}
		}
		int b = 0;
		for (int i = 0; i < a.length; i++) {
			if (a[i] != -1) {
				b++;
			}
		}
		// Filled entries are always at the front of a, in ascending group order, so copying the
		// first b entries is enough. The result is empty if no group qualifies.
		int[] c = new int[b];
		for (int i = 0; i < c.length; i++) {
			c[i] = a[i];
		}
		return c;
	}

	public Act bang;

	public void bullet_draw(Graphics g) {
		Bullet b;
		for (int i = 0; i < HeroBullets.size(); i++) {
			b = (Bullet) HeroBullets.elementAt(i);
			if (b.state == 1) {
				// bulletStyle is indexed by the bullet's position in HeroBullets, so it needs at
				// least as many rows.
				b.meX += bulletStyle[i][0];
				b.meY += bulletStyle[i][1];
				// Each active bullet's sprite frame follows the current fire type.
				if (b.get_B_Index() != HeroFireIndex) {
					b.set_B(HeroFireIndex);
				}
				b.draw(g, b.meX, b.meY);
			}
		}
	}

	public void HeroBulletCtr() {
		if (HeroBulletCount % HeroBulletFrequency == 0) {
			if (HeroFireIndex == 0) {
				for (int i = 0; i < fireStrength; i++) {
					fireStyle1(70, 40, 2, i * 10 + hero.meX, hero.meY);
				}
				fireStyle2(fireStrength, 5);
			} else if (HeroFireIndex == 1) {
				fireStyle2(fireStrength * 2, 3);
			} else if (HeroFireIndex == 2) {
				// With fire type 2, a fireStrength outside 1 to 3 fires nothing.
				switch (fireStrength) {
				case 1:
					fireStyle1(75, 15, 3, hero.meX, hero.meY);
					break;
				case 2:
					fireStyle1(60, 15, 5, hero.meX, hero.meY);
					break;
				case 3:
					fireStyle1(45, 15, 7, hero.meX, hero.meY);
					break;
				default:
					break;
				}
			}
		}
		HeroBulletCount++;
		// The counter wraps long before int overflow, and 0 is a firing tick.
		if (HeroBulletCount > 100000) {
			HeroBulletCount = 0;
		}
	}

	public void HeroBulletCollided() {
		Bullet b;
		Vector EveryEnemy;
		Enemy e;
		int j;
		for (int i = 0; i < HeroBullets.size(); i++) {
			b = (Bullet) HeroBullets.elementAt(i);
			if (b.state != 1) {
				continue;
			}
			for (j = 0; j < Enemys.size(); j++) {
				EveryEnemy = (Vector) Enemys.elementAt(j);
				for (int k = 0; k < EveryEnemy.size(); k++) {
					e = (Enemy) EveryEnemy.elementAt(k);
					if (e.state == 1) {
						if (b.is_Collided(e)) {
							e.hitedCount = 0;
							e.hited = true;
							e.Blood -= strength;
							b.state = 0;
						}

						// This check runs once per active hero bullet. HeroCollided keeps the hero
						// from taking more than one hit per tick.
						if (hero.is_Collided(e) && !HeroCollided
								&& StrongCount == 0) {
							HeroCollided = true;
							// Damage is strength minus defense, never below 0. There is no damage
							// when defense is at least strength.
							if (Enemy.strength - defense > 0) {
								if (HeroCurBlood - (Enemy.strength - defense) > 0) {
									HeroCurBlood -= (Enemy.strength - defense);
								} else {
									HeroCurBlood = 0;
								}
							}
							if (HeroCurBlood <= 0) {
								// With a life left, the hero loses it, drops to fire strength 1,
								// spills items and respawns at (gameW/4, gameH/2) with full blood.
								if (HeroLife > 0) {
									gameOver = true;
									HeroLife--;
									fireStrength = 1;
									set_items_XY();
									itemsFall = true;
									hero.meX = gameW / 4;
									hero.meY = gameH / 2;
									HeroCurBlood = HeroTotalBlood;
								} else {
									set_items_XY();
									itemsFall = true;
									gameOver = true;
									// The fire type resets only when playerCount is 0.
									if (playerCount == 0) {
										HeroFireIndex = 1;
										fireStrength = 1;
									}
								}
							}
						}
						if (castBang) {
							if (bang.is_Collided(e)) {
								e.Blood -= bangStrength;
							}

							for (int a = 0; a < EnemyBullets.length; a++) {
								if (EnemyBullets[a].state == 1
										&& bang.is_Collided(EnemyBullets[a])) {
									EnemyBullets[a].state = 0;
								}
							}
						}
						if (castAoe) {
							for (int m = 0; m < aoe.length; m++) {
								if (aoe[m].is_Collided(e)) {
									e.Blood -= aoeStrength;
								}
							}
						}
						if (e.Blood <= 0) {
							int m;
							// The explosion takes the first free slot. If every slot is busy, no
							// explosion is shown.
							for (m = 0; m < bombState.length; m++) {
								if (bombState[m] == 0) {
									Act bomb = (Act) (bombs.elementAt(m));
									bomb.meX = e.meX;
									bomb.meY = e.meY;
									bombState[m] = 1;
									break;
								}
							}
							if (get_Random(0, 9) <= 2) {
								for (int a = 0; a < bounusState.length; a++) {
									if (bounusState[a] == 0) {
										bounus[a].meX = e.meX;
										bounus[a].meY = e.meY;
										bounus[a].set_B(2);
										bounusMoveState[a] = get_Random(0, 1);
										bounusState[a] = 1;
										break;
									}
								}
							}
							e.state = 0;
							e.angle = 0;
							// Kills during boss time are left out of EnemyKillsCount but still
							// added to the total.
							if (!BossTime)
								EnemyKillsCount++;
							EnemyTotalKills++;
						}
					}
				}
			}
			if (BossTime) {
				if (BossFire) {
					if (castBang) {
						if (bang.is_Collided(boss)) {
							if (boss.Blood - bangStrength / 10 > 0) {
								boss.Blood -= (bangStrength / 3);
							} else {
								boss.Blood = 0;
							}
							BossHited = true;
						}
						for (int c = 0; c < BossBullets.length; c++) {
							if (BossBullets[c].state != 0
									&& bang.is_Collided(BossBullets[c])) {
								BossBullets[c].state = 0;
							}
						}
					}
					if (castAoe) {

						for (int m = 0; m < aoe.length; m++) {
							for (int c = 0; c < BossBullets.length; c++) {
								if (BossBullets[c].state != 0
										&& aoe[m].is_Collided(BossBullets[c])) {
									BossBullets[c].state = 0;
								}
							}
						}
					}
					if (b.is_Collided(boss)) {
						if (boss.Blood - strength > 0) {
							boss.Blood -= strength;
						} else {
							boss.Blood = 0;
							// The kill leads to state 14 only when isActive is false. All bullets
							// and gems on screen are then cleared.
							if (!isActive) {
								state = 14;
								for (int h = 0; h < BossBullets.length; h++) {
									if (BossBullets[h].state == 1) {
										BossBullets[h].state = 0;
									}
								}
								for (int h = 0; h < EnemyBullets.length; h++) {
									if (EnemyBullets[h].state == 1) {
										EnemyBullets[h].state = 0;
									}
								}
								for (int h = 0; h < bounusState.length; h++) {
									bounusState[h] = 0;
								}
								for (int h = 0; h < HeroBullets.size(); h++) {
									Bullet bullet = (Bullet) HeroBullets
											.elementAt(h);
									if (bullet.state == 1) {
										bullet.state = 0;
									}
								}
							}
						}
						// A bullet that hits the boss is spent even when the hit is the killing
						// one.
						b.state = 0;
						BossHited = true;

					}

				}

			}
		}
		if (castAoe) {
			for (int m = 0; m < aoe.length; m++) {
				for (int i = 0; i < EnemyBullets.length; i++) {
					if (EnemyBullets[i].state == 1
							&& aoe[m].is_Collided(EnemyBullets[i])) {
						EnemyBullets[i].state = 0;
					}
				}
				if (BossTime && BossFire) {
					if (aoe[m].is_Collided(boss)) {
						BossHited = true;
						if (boss.Blood - aoeStrength > 0) {
							boss.Blood -= aoeStrength;
						} else {
							boss.Blood = 0;
						}
					}
				}
			}
		}

		if (BossTime) {
			if (hero.is_Collided(boss) && !HeroCollided && StrongCount == 0) {
				HeroCollided = true;
				if (Boss.strength - defense > 0) {
					HeroCurBlood -= (Boss.strength - defense);
					if (HeroCurBlood - (Boss.strength - defense) > 0) {
						HeroCurBlood -= (Boss.strength - defense);
					} else {
						HeroCurBlood = 0;
					}
				}
				if (HeroCurBlood <= 0) {
					if (HeroLife > 0) {
						gameOver = true;
						HeroLife--;
						fireStrength = 1;
						set_items_XY();
						itemsFall = true;
						hero.meX = gameW / 4;
						hero.meY = gameH / 2;
						HeroCurBlood = HeroTotalBlood;
					} else {
						gameOver = true;
						if (playerCount == 0) {
							HeroFireIndex = 1;
							fireStrength = 1;
						}
						set_items_XY();
						itemsFall = true;
					}
				}
			}
			if (boss.Blood <= 0) {
				switch (boss.type) {
				case 0:
					SmallBossKillsCount++;
					SmallBossDead = true;
					// heroArrive clears only once the small-boss kills reach the count in BossCome
					// for this level.
					if (SmallBossKillsCount >= BossCome[level][1]) {
						heroArrive = false;
					}

					break;
				case 1:
					MiddleBossKillsCount++;
					SmallBossDead = true;
					MidBossTime = false;

					break;
				case 2:
					BigBossDead = true;
					break;
				default:
					break;
				}
				this.bomb.meX = boss.meX;
				this.bomb.meY = boss.meY;
				// After the big boss, BossTime stays true while the closing dialogue runs with
				// boss fire stopped.
				if (!BigBossDead) {
					BossTime = false;
				} else {
					talkingTimeOv = true;
					BossFire = false;
				}
				// 1 is the initial value of EnemyKillsCount.
				EnemyKillsCount = 1;
				if (get_Random(1, 1) == 1 && boss.type < 2 && !buff) {
					item.meX = boss.meX;
					item.meY = boss.meY;
					buff = true;
				}

				// The boss flags and path are cleared so the next boss starts from its initial
				// state.
				boss.fireStyle3 = boss.fireStyle4 = boss.fireStyle5 = boss.fireStyle6 = boss.fireStyle7 = boss.arrive = false;
				boss.nextPos = null;
				SmaOrMid = -100;
			}
		}
		if (buff && hero.is_Collided(item)) {
			// Picking up the current fire type raises strength up to 3. A different type switches
			// type and keeps the strength.
			if (HeroFireIndex == item.get_B_Index()) {
				if (fireStrength < 3) {
					fireStrength++;
				}
			} else {
				HeroFireIndex = item.get_B_Index();
			}
			buff = false;
			if (itemsEat < 3) {
				itemsEat++;
			}
		}
		if (itemsFall) {
			for (int i = 0; i < items.length; i++) {
				if (hero.is_Collided(items[i]) && itemState[i] == 1) {
					itemState[i] = 0;
					if (HeroFireIndex == items[i].get_B_Index()) {
						if (fireStrength < 3) {
							fireStrength++;
						}
					} else {
						HeroFireIndex = items[i].get_B_Index();
					}
					buff = false;
					if (itemsEat < 3) {
						itemsEat++;
					}
				}
			}
		}
		for (int i = 0; i < bounus.length; i++) {
			if (bounusState[i] == 1 && hero.is_Collided(bounus[i])) {
				HeroGold++;
				// The gem is marked in the first free scoreBuffer slot. If every slot is taken,
				// the gold still counts but no slot is marked.
				for (int j2 = 0; j2 < scoreBuffer.length; j2++) {
					if (scoreBuffer[j2] == 0) {
						scoreBuffer[j2] = 1;
						break;
					}
				}
				bounusState[i] = 0;
			}
		}
	}
	
	
}
