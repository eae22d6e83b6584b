/*
 * Drives a boss enemy that moves around the screen and fires bullets from the shared pool
 * AGame.BossBullets in eight patterns. fire(style) picks a pattern: patterns 0 and 1 fire at once,
 * and the others set flags and counters that bullet_draw advances on the ticks where
 * AGame.GameCount is a multiple of AGame.MemoryLow. On every call bullet_draw draws each live
 * bullet (state 1). On those ticks it also moves the bullet, frees it, checks it against the hero
 * and steps the running patterns. The arrays bulletStyle, bulletOff and bulletPos hold per-bullet
 * data indexed by pool slot, so the pool must not be longer than bulletNum.
 */
import com.sy.AGame;
import com.sy.Act;
import com.sy.Bullet;

import javax.microedition.lcdui.Graphics;

public class Boss extends Act {

	/*
	 * Boss各类型
	 */
	public static final int TYPE_BOSS_SMALL = 0;
	public static final int TYPE_BOSS_MIDDLE = 1;
	public static final int TYPE_BOSS_LARGE = 2;

	/** 屏幕宽高 */
	public int gameW = AGame.gameW;
	public int gameH = AGame.gameH;

	/** Boss是否到达目标位置 */
	public boolean arrive = false;
	/** Boss初始位置 */
	public static int[][] BossPos = { { AGame.gameW + 50, AGame.gameH / 2 },
			{ AGame.gameW / 5 * 4, -50 }, { AGame.gameW / 5 * 4, AGame.gameH + 50 } };

	/** Boss移动位置 */
	public static int[][] BossDis = { { AGame.gameW / 5 * 3, AGame.gameH / 2 },
			{ AGame.gameW / 5 * 3, AGame.gameH / 2 }, { AGame.gameW / 5 * 3, AGame.gameH / 2 } };

	/**
	 * Random waypoint from getNextPos. It stays null, so move() heads for BossDis[type], until the
	 * boss first arrives there and a tick that is a multiple of moveFrequency passes.
	 */
	public int[] nextPos;

	/** 子弹每次移动的x、y步长 */
	public int[][] bulletStyle;

	public int Blood;

	/** Boss得分 */
	public int BossScore = 10;

	/**
	 * Length of every per-slot array, so it must be at least AGame.BossBullets.length.
	 */
	public int bulletNum = 200;

	/** Boss移动速度 */
	public int BossSpeed = 2;

	/** Boss子弹速度 */
	public int BulletSpeed = 10;

	/**
	 * Index into BossPos and BossDis, so only 0, 1 or 2 are valid.
	 */
	public int type;

	/** Boss移动频率 每过几次重新计算下一步 */
	public int moveFrequency = 100;
	/** Boss移动x坐标浮动上限 */
	public int moveDistanceX = 30;
	/** Boss移动y坐标浮动上限 */
	public int moveDistanceY = gameH / 4;

	/**
	 * Boss子弹击中主角造成的伤害
	 */
	public static int strength = 125;

	// 状态3的部分变量
	public boolean fireStyle3;

	/**
	 * Single shots still to fire. The shot angle is this count times fireStyle3anthor, so the
	 * angle falls by one step per shot.
	 */
	public int fireStyle3Count;

	public int fireStyle3anthor;

	// 状态4的部分变量
	public boolean fireStyle4;

	public int fireStyle4Count;

	public int fireStyle4anthor;

	public int fireStyle4Angle;

	/**
	 * Bullets in each style-4 fan; fireStyle4Count is the number of fans left.
	 */
	public int fireStyle4Num;
	// 状态5的部分变量
	public boolean fireStyle5;

	/**
	 * Qualifying ticks left before the style-5 volley bursts.
	 */
	public int fireStyle5time;
	// 状态6的部分变量
	public boolean fireStyle6;

	/**
	 * Bullet pairs style 6 fires in total; fireStyle6Count holds how many have been fired so far.
	 */
	public int fireStyle6Num;

	public int fireStyle6Count;
	// 状态7的部分变量
	public boolean fireStyle7;

	public int fireStyle7anthor;

	public int fireStyle7num;

	public int fireStyle7count;


	/**
	 * Countdown to the next style-7 volley. fireStyle7time2 keeps the value it is reset to.
	 */
	public int fireStyle7time;

	public int fireStyle7time2;
	// 状态8的部分变量
	public boolean fireStyle8;

	/**
	 * False only between a fireStyle8 call and the tick that launches its bullets.
	 */
	public boolean fireStyle8finish = true;

	/**
	 * Wall hits left for each bouncing bullet. A wall contact when this is 0 frees the bullet.
	 */
	public int[] fireStyle8hitedcount;

	public int[] fireStyle8anthor;

	/**
	 * Pool slot of each bouncing bullet, or -1 if none was launched for that angle.
	 */
	public int[] fireStyle8index;

	/**
	 * Direction flags per bouncing bullet: [0] for x and [1] for y. 0 subtracts the step and 1
	 * adds it. Wall hits rewrite them.
	 */
	public int[][] fireStyle8state;

	/**
	 * Slots of the style-5 first volley as returned by fireStyle1, with -1 for unused entries.
	 */
	public int[] bulletIndex;

	/**
	 * Slots of live style-6 bullets, with -1 marking a free entry. bullet_draw resets an entry
	 * once its bullet is freed.
	 */
	public int[] bulletIndex2;

	public int[] fireStyle6Dis;

	/**
	 * Boss position when style 6 started. Bullet directions come from this point, while each
	 * bullet launches from the boss's current position.
	 */
	public int[] BossPosCur;

	/** 状态6子弹的基准坐标 */
	public int[][] bulletPos;

	/** 0,x 1,y 2,c 3,off_x 4,off_y 5,angle bulletStyle6 */
	public int[][] bulletOff;

	/**
	 * Spawns the boss off-screen at BossPos[type], sizes the per-slot arrays and sets the score by
	 * type.
	 */
	public Boss(int type) {
		this.meX = BossPos[type][0];
		this.meY = BossPos[type][1];
		this.type = type;
		bulletStyle = new int[bulletNum][2];
		bulletOff = new int[bulletNum][6];
		bulletIndex2 = new int[bulletNum];
		// -1 marks a free entry because 0 is a valid pool slot.
		for (int i = 0; i < bulletIndex2.length; i++) {
			bulletIndex2[i] = -1;
		}
		bulletPos = new int[bulletNum][2];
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
		default:
			break;
		}
	}

	/**
	 * After arrival, a new random waypoint is chosen only on ticks that are a multiple of
	 * moveFrequency. Resetting arrive prevents another pick until it is reached. Example: if the
	 * boss arrives at tick 250, the next pick is at tick 300.
	 */
	public void move() {
		if (AGame.GameCount % moveFrequency == 0 && arrive) {
			nextPos = getNextPos(BossDis[type]);
			arrive = false;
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
		default:
			break;
		}
	}

	/**
	 * Steps each axis by at most speed and snaps to the target once within one step, so it never
	 * overshoots. Example: from (100,50) toward (95,51) at speed 2 gives (98,51). arrive is set
	 * only when both axes match.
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
	 * Picks x in the right half of the screen and y over the full height, inset by half the boss
	 * body so it stays fully visible.
	 */
	public int[] getNextPos(int[] dis) {
		int[] uP = new int[2];
		// 左右的范围
		uP[0] = AGame.get_Random(gameW / 2 + get_BodyW() / 2, gameW - get_BodyW() / 2);
		// 上下的范围
		uP[1] = AGame.get_Random(get_BodyH() / 2, gameH - get_BodyH() / 2);
		return uP;
	}

	/**
	 * 主导方法
	 * 
	 * @param style
	 *            样式
	 */
	public void fire(int style) {
		// Maps a style to a pattern and its parameters. Styles 1 and 5 aim at the hero's position
		// at the moment of the call. Styles 2 to 7 ignore calls while their pattern is still
		// running.
		switch (style) {
		case 0:
			fireStyle1(45, 20, 7, meX, meY);
			break;
		case 1:
			fireStyle2(AGame.hero.meX, AGame.hero.meY, 5, 3);
			break;
		case 2:
			fireStyle3(30, 20);
			break;
		case 3:
			fireStyle4(45, 10, 8, 5);
			break;
		case 4:
			fireStyle5(90, 30, 12, 5);
			break;
		case 5:
			fireStyle6(AGame.hero.meX, AGame.hero.meY, 15);
			break;
		case 6:
			fireStyle7(20, 18, 6, 5);
			break;
		case 7:
			int[] anthors = { 30, 40, 50, 60 };
			fireStyle8(anthors, 5);
			break;

		default:
			break;
		}

	}

	/**
	 * 扇形，根据需要射出2刚的倍数，偶数效果更好
	 * 
	 * @param BossBulletAngle
	 *            弹孔中轴线角度
	 * @param anthor
	 *            子弹角度梯度
	 * @param FireNum
	 *            子弹数量
	 * @param meX
	 * @param meY
	 * @return 子弹数组关于发射子弹的下标
	 */
	public int[] fireStyle1(int BossBulletAngle, int anthor, int FireNum,
			int meX, int meY) {
		// Pool slots used are returned in order. Entries stay -1 if the pool runs out of free
		// bullets before FireNum shots.
		int[] bulletUse = new int[FireNum];
		for (int i = 0; i < bulletUse.length; i++) {
			bulletUse[i] = -1;
		}
		int count = 0;
		int x = 0, y = 0;
		for (int i = 0; i < AGame.BossBullets.length; i++) {
			Bullet bullet = AGame.BossBullets[i];
			if (bullet.state == 0) {
				x = 0;
				y = 0;
				// The angle for bullet n is BossBulletAngle + n*anthor, reduced into the table
				// ranges. Example: style 3 with 30 shots of 20 starts at 600; 600%360 is 240,
				// which is at least 180, so x uses -sin[60] and y uses cos[120].
				if ((BossBulletAngle + count * anthor) % 360 >= 180) {
					x = -AGame
							.sin[(BossBulletAngle + count * anthor) % 180];
					y = AGame.cos[360 - ((BossBulletAngle + count * anthor)) % 360];
				} else {
					x = AGame.sin[(BossBulletAngle + count * anthor) % 180];
					y = AGame.cos[(BossBulletAngle + count * anthor) % 180];
				}
				// Multiplying before dividing by 10000 keeps the fixed-point precision. The step
				// is subtracted when moving, so it points opposite the angle's vector.
				bulletStyle[i][0] = BulletSpeed * x / 10000;
				bulletStyle[i][1] = BulletSpeed * y / 10000;
				bullet.meX = meX;
				bullet.meY = meY;
				bullet.state = 1;
				for (int j = 0; j < bulletUse.length; j++) {
					if (bulletUse[j] == -1) {
						bulletUse[j] = i;
						break;
					}
				}
				count++;
				if (count == FireNum) {
					break;
				}
			}
		}
		return bulletUse;
	}

	/**
	 * 发射一列子弹射向目标点
	 * 
	 * @param distanceX
	 *            目标x坐标
	 * @param distanceY
	 *            目标y坐标
	 * @param rol
	 *            子弹数量
	 * @param bulletsDistance
	 *            子弹间距
	 */
	public void fireStyle2(int distanceX, int distanceY, int rol,
			int bulletsDistance) {
		int count = 0;
		// The difference points from target to boss because movement subtracts the step, so
		// bullets travel toward the target. Example: boss (200,100), target (50,100) gives chaC
		// 150 and step (10,0). A target on the boss gives a chaC of 0, and the bullets go
		// straight left.
		int chaX = meX - distanceX;
		int chaY = meY - distanceY;
		int chaC = (int) Math.sqrt(chaX * chaX + chaY * chaY);
		for (int i = 0; i < AGame.BossBullets.length; i++) {
			Bullet bullet = AGame.BossBullets[i];
			if (bullet.state == 0) {
				bulletStyle[i][0] = chaC != 0 ? BulletSpeed * chaX / chaC : BulletSpeed;
				bulletStyle[i][1] = chaC != 0 ? BulletSpeed * chaY / chaC : 0;
				bullet.meX = meX;
				// Centres the column on the boss. Example: rol 5, body height 10, gap 3 gives a
				// total of 62, so the bullets sit at meY-31, -18, -5, +8 and +21. All share one
				// step, so the column keeps its shape.
				bullet.meY = meY - (rol * bullet.get_BodyH() + (rol - 1)
						* bulletsDistance)
						/ 2 + count * (bulletsDistance + bullet.get_BodyH());
				bullet.state = 1;
				count++;
			}
			if (count == rol) {
				break;
			}

		}
	}

	/**
	 * 连续发射多个正向子弹
	 * 
	 * @param bulletNum
	 *            子弹数
	 * @param anthor
	 *            子弹间隔间角度
	 */
	public void fireStyle3(int bulletNum, int anthor) {
		// Only starts the sequence. bullet_draw fires one bullet per qualifying tick until the
		// count runs out.
		if (fireStyle3) {
			return;
		}
		fireStyle3 = true;
		fireStyle3Count = bulletNum;
		fireStyle3anthor = anthor;
	}

	/**
	 * 连续发射范围子弹
	 * 
	 * @param BossBulletAngle
	 *            中间角度
	 * @param anthor
	 *            范围
	 * @param FireNum
	 *            子弹数量
	 * @param Count
	 *            集火数
	 */
	public void fireStyle4(int BossBulletAngle, int anthor, int FireNum,
			int Count) {
		// bullet_draw fires one full fan per qualifying tick for Count ticks.
		if (fireStyle4) {
			return;
		}
		fireStyle4 = true;
		fireStyle4Count = Count;
		fireStyle4Angle = BossBulletAngle;
		fireStyle4anthor = anthor;
		fireStyle4Num = FireNum;
	}

	/**
	 * 第一次射出一梯白色子弹，等待time频率后子弹集火（射出数发差1号扇形子弹）
	 * 
	 * @param BossBulletAngle
	 *            弹孔中轴线角度
	 * @param anthor
	 *            子弹角度梯度
	 * @param FireNum
	 *            子弹数量
	 * @param time
	 *            集火间隔时间
	 */
	public void fireStyle5(int BossBulletAngle, int anthor, int FireNum,
			int time) {
		// The first volley fires immediately. After time qualifying ticks, each recorded bullet
		// bursts into a ring from its current position.
		if (fireStyle5) {
			return;
		}
		fireStyle5 = true;
		bulletIndex = fireStyle1(BossBulletAngle, anthor, FireNum, meX, meY);
		fireStyle5time = time;
	}

	/**
	 * 记录目标点，之后分批射出正弦偏移的子弹
	 * 
	 * @param distanceX
	 *            目标x坐标
	 * @param distanceY
	 *            目标y坐标
	 * @param FireNum
	 *            发射批数
	 */
	public void fireStyle6(int distanceX, int distanceY, int FireNum) {
		if (fireStyle6) {
			return;
		}
		fireStyle6 = true;
		// The arrays are kept across activations and only overwritten.
		if (fireStyle6Dis == null) {
			fireStyle6Dis = new int[2];
		}
		if (BossPosCur == null) {
			BossPosCur = new int[2];
		}
		BossPosCur[0] = meX;
		BossPosCur[1] = meY;
		fireStyle6Num = FireNum;
		fireStyle6Count = 0;
		fireStyle6Dis[0] = distanceX;
		fireStyle6Dis[1] = distanceY;
	}

	/**
	 * Launches exactly one bullet, stopping at the first free slot. anthor is its starting sine
	 * phase, so phases 0 and 180 make a mirrored pair. If bulletIndex2 has no free entry, the
	 * bullet still flies but is not tracked as style 6.
	 */
	public void fireStyle6use(int distanceX, int distanceY, int anthor) {
		fireStyle6 = true;
		int chaX = BossPosCur[0] - distanceX;
		int chaY = BossPosCur[1] - distanceY;
		int chaC = (int) Math.sqrt(chaX * chaX + chaY * chaY);
		for (int i = 0; i < AGame.BossBullets.length; i++) {
			Bullet bullet = AGame.BossBullets[i];
			if (bullet.state == 0) {
				// bulletOff keeps the direction and length for the sideways offset, which starts
				// at zero. bulletPos is the base track the offset is added to.
				bulletOff[i][0] = chaX;
				bulletOff[i][1] = chaY;
				bulletOff[i][2] = chaC;
				bulletOff[i][3] = 0;
				bulletOff[i][4] = 0;
				bulletOff[i][5] = anthor;

				bulletStyle[i][0] = chaC != 0 ? BulletSpeed * chaX / chaC : BulletSpeed;
				bulletStyle[i][1] = chaC != 0 ? BulletSpeed * chaY / chaC : 0;
				bullet.meX = meX;
				bullet.meY = meY;
				bulletPos[i][0] = meX;
				bulletPos[i][1] = meY;
				bullet.state = 1;
				for (int j = 0; j < bulletIndex2.length; j++) {
					if (bulletIndex2[j] == -1) {
						bulletIndex2[j] = i;
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * 连续几回发射一阵连续子弹，梯度角度不同
	 */
	public void fireStyle7(int anthor, int num, int count, int time) {
		// Fires count fans of num bullets spaced anthor apart, starting at 60 degrees. Because the
		// countdown is reset to time after each fan, fans come every time+1 ticks; with time 5
		// that is every 6th qualifying tick.
		if (fireStyle7) {
			return;
		}
		fireStyle7 = true;
		fireStyle7time = time;
		fireStyle7time2 = time;
		fireStyle7anthor = anthor;
		fireStyle7count = count;
		fireStyle7num = num;
	}

	/**
	 * 反弹射击
	 */
	public void fireStyle8(int[] angles, int count) {
		// The per-bullet arrays are rebuilt to match angles.length. The launch waits for the next
		// qualifying tick through fireStyle8finish.
		if (fireStyle8) {
			return;
		}
		fireStyle8anthor = angles;
		if (fireStyle8hitedcount != null) {
			fireStyle8hitedcount = null;
		}
		fireStyle8hitedcount = new int[angles.length];
		for (int o = 0; o < fireStyle8hitedcount.length; o++) {
			fireStyle8hitedcount[o] = count;
		}
		if (fireStyle8state != null) {
			fireStyle8state = null;
		}
		fireStyle8state = new int[angles.length][2];
		if (fireStyle8index != null) {
			fireStyle8index = null;
		}
		fireStyle8index = new int[angles.length];
		for (int o = 0; o < fireStyle8index.length; o++) {
			fireStyle8index[o] = -1;
		}
		fireStyle8finish = false;
		fireStyle8 = true;
	}

	/**
	 * Drawing happens on every call. Movement, freeing, hero collision and pattern steps happen
	 * only on ticks where GameCount is a multiple of MemoryLow.
	 */
	public void bullet_draw(Graphics g) {

		// 子弹绘制
		g.setClip(0, 0, gameW, gameH);
		for (int i = 0; i < AGame.BossBullets.length; i++) {
			Bullet bullet = AGame.BossBullets[i];
			if (bullet.state == 1) {
				bullet.draw(g, bullet.meX, bullet.meY);
				if (AGame.GameCount % AGame.MemoryLow == 0) {
					// 子弹移动
					// 样式6 子弹偏移 正弦 正常移动
					boolean isFireStyle6bullet = false;
					// Checking fireStyle6 in the loop condition means no bullet counts as style 6
					// once the pattern ends.
					for (int c = 0; fireStyle6 && c < bulletIndex2.length; c++) {
						if (bulletIndex2[c] == i) {
							isFireStyle6bullet = true;
							break;
						}
					}
					if (isFireStyle6bullet) {
						// While style 6 is active, each of its live bullets is placed from its base
						// track in bulletPos plus the sideways sine offset.
						bulletPos[i][0] -= bulletStyle[i][0];
						bulletPos[i][1] -= bulletStyle[i][1];
						// Subtracting from x and adding to y moves the bullet along (-chaY, chaX)
						// scaled by m/chaC. That is perpendicular to its path, so the bullet
						// weaves around its base track.
						bullet.meX = bulletPos[i][0] - bulletOff[i][3];
						bullet.meY = bulletPos[i][1] + bulletOff[i][4];
					}
					// 样式8 子弹反弹移动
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
					// 子弹正常移动
					if (!fireStyle8) {
						bullet.meX -= bulletStyle[i][0];
						bullet.meY -= bulletStyle[i][1];
					}
					if (fireStyle8) {
						boolean notfireStyle8 = true;
						for (int c = 0; c < fireStyle8index.length; c++) {
							if (fireStyle8index[c] == i) {
								notfireStyle8 = false;
							}
						}
						if (notfireStyle8) {
							bullet.meX -= bulletStyle[i][0];
							bullet.meY -= bulletStyle[i][1];
						}
					}
					// 子弹回收
					if ((bullet.meX < 0 || bullet.meX > gameW || bullet.meY < 0 || bullet.meY > gameH)
							&& !fireStyle8) {
						bullet.state = 0;
						bulletStyle[i][0] = 0;
						bulletStyle[i][1] = 0;
					}
					if (fireStyle8) {
						// A wall contact turns the flag toward the screen and uses one bounce.
						// With count 5, a bullet bounces five times and is freed on its sixth
						// contact. The bottom wall sits above the tip's height.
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
					// Bullet与Hero碰撞
					if (bullet.is_Collided(AGame.hero)) {
						if (AGame.BossFire) {
							if (!AGame.gameOver) {
								if (!AGame.HeroCollided && AGame.StrongCount == 0) {
									AGame.HeroCollided = true;
									// Damage is strength minus defense, applied only when positive
									// and clamped at zero. Example: 125 - 25 = 100, which drops 80
									// blood to 0.
									if (strength - AGame.defense > 0) {
										if (AGame.HeroCurBlood - (strength - AGame.defense) > 0) {
											AGame.HeroCurBlood -= (strength - AGame.defense);
										} else {
											AGame.HeroCurBlood = 0;
										}
									}
									if (AGame.HeroCurBlood <= 0) {
										// With lives left, one life is spent and blood is
										// refilled. Both branches set gameOver and drop items.
										if(AGame.HeroLife > 0)	{
											 AGame.gameOver = true;
											 AGame.HeroLife--;
											 AGame.fireStrength = 1;
											 AGame.set_items_XY();
											 AGame.itemsFall = true;
											 AGame.HeroCurBlood = AGame.HeroTotalBlood;
										}else{
											AGame.gameOver = true;
											if(AGame.playerCount == 0)
											{
												AGame.HeroFireIndex = 1;
												AGame.fireStrength = 1;
											}
											AGame.set_items_XY();
											AGame.itemsFall = true;
										}
									
									}
								}
								bullet.state = 0;
							}
						}
						

					}
				}
			}
		}
		// 状态
		if (AGame.GameCount % AGame.MemoryLow == 0) {
			// 样式3 逐发发射子弹
			if (fireStyle3) {
				// Angle is count times step. Example: 30 shots at 20 degrees give angles 600, 580,
				// and so on, one per tick, and the flag clears on the tick after the last shot.
				if (fireStyle3Count > 0) {
					fireStyle1(fireStyle3Count * fireStyle3anthor,
							fireStyle3anthor, 1, meX, meY);
					fireStyle3Count--;
				} else {
					fireStyle3 = false;
				}
			}
			// 样式4 连续发射扇形子弹
			if (fireStyle4) {
				// Count 5 gives five fans, and the flag clears on the sixth qualifying tick.
				if (fireStyle4Count > 0) {
					fireStyle1(fireStyle4Angle, fireStyle4anthor,
							fireStyle4Num, meX, meY);
					fireStyle4Count--;
				} else {
					fireStyle4 = false;
				}
			}
			// 状态5 根据5的生成的子弹集火
			if (fireStyle5) {
				if (fireStyle5time > 0) {
					fireStyle5time--;
				} else {
					// 进行集火作用
					for (int i = 0; i < bulletIndex.length; i++) {
						if (bulletIndex[i] != -1) {
							Bullet bullet = AGame.BossBullets[bulletIndex[i]];
							fireStyle1(0, 30, 12, bullet.meX,
									bullet.meY);
						}
					}
					// 终止状态
					fireStyle5 = false;
				}
			}
			// 状态6
			if (fireStyle6) {
				if (fireStyle6Count < fireStyle6Num
						&& AGame.GameCount % AGame.MemoryLow == 0) {
					// One mirrored pair per tick: FireNum 15 gives 30 bullets. All pairs keep
					// using the target saved at the start.
					fireStyle6use(fireStyle6Dis[0], fireStyle6Dis[1], 0);
					fireStyle6use(fireStyle6Dis[0], fireStyle6Dis[1], 180);
					fireStyle6Count++;
				}
				for (int i = 0; i < AGame.BossBullets.length; i++) {
					Bullet bullet = AGame.BossBullets[i];
					if (bullet.state == 1) {
						boolean isFireStyle8bullet = false;
						if (fireStyle8) {
							for(int c=0;c<fireStyle8index.length;c++){
								if(i == fireStyle8index[c]){
									isFireStyle8bullet = true;
									break;
								}
							}
						}
						// The phase moves 10 degrees per tick. m is the signed sine times
						// 4*BulletSpeed/10000, and for phases of 180 or more the sign is taken
						// from sin[360-phase]. Every live bullet outside style 8 is updated, but
						// only tracked style-6 bullets read it. A zero length keeps the old offset
						// and avoids dividing by zero.
						if(!isFireStyle8bullet){
							bulletOff[i][5] += 10;
							int m = 0;
							if (bulletOff[i][5] % 360 < 180) {
								m = 4
										* BulletSpeed
										* AGame.sin[(bulletOff[i][5])
												% 360]
										/ 10000;
							} else {
								m = -4
										* BulletSpeed
										* AGame.sin[360 - (bulletOff[i][5])
												% 360]
										/ 10000;
							}
							if (bulletOff[i][2] != 0) {
								bulletOff[i][3] = m * bulletOff[i][1]
										/ bulletOff[i][2];
								bulletOff[i][4] = m * bulletOff[i][0]
										/ bulletOff[i][2];
							}
						}
					}
				}
				// Style 6 ends once every tracked slot has been freed. Freed entries go back to -1
				// so they can be reused.
				boolean allDone = true;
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
					fireStyle6 = false;
				}
			}
			
			// 状态7
			if (fireStyle7) {
				// The countdown runs before each fan, including the first, so the first fan waits
				// time ticks.
				if (fireStyle7count > 0) {
					if (fireStyle7time > 0) {
						fireStyle7time--;
					} else {
						fireStyle1(60, fireStyle7anthor, fireStyle7num, meX, meY);
						fireStyle7count--;
						fireStyle7time=fireStyle7time2;
					}
				} else {
					fireStyle7 = false;
				}
			}
			// 状态8
			if (!fireStyle8finish) {
				// Takes one free slot per angle. The step uses cos for x and sin for y, and the
				// starting flags come from the step signs. An angle that finds no free slot leaves
				// its index at -1.
				for (int i = 0; i < fireStyle8anthor.length; i++) {
					for (int j = 0; j < AGame.BossBullets.length; j++) {
						Bullet bullet = AGame.BossBullets[j];
						if (bullet.state == 0) {
							bulletStyle[j][0] = BulletSpeed*AGame.cos[fireStyle8anthor[i]]/10000;
							bulletStyle[j][1] = BulletSpeed*AGame.sin[fireStyle8anthor[i]]/10000;
							for (int c = 0; c < fireStyle8index.length; c++) {
								if (fireStyle8index[c] == -1) {
									fireStyle8index[c] = j;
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
				fireStyle8finish=true;
			}
			if(fireStyle8)
			{
				// This runs after the launch above in the same tick, so the indices are filled
				// when first read, except those left -1 when the pool had no free bullet.
				boolean over=true;
				// Freed or unlaunched bullets count as done, so style 8 ends once all its launched
				// bullets have been freed.
				for (int i = 0; i < fireStyle8index.length; i++) {
					if(fireStyle8index[i]!=-1&&AGame.BossBullets[fireStyle8index[i]].state!=0)
					{
						over=false;
					}
				}
				if(over)
				{
					fireStyle8=false;
				}
			}
		}
	}
}
