/*
 * Enemy objects move one step per move() call along a path chosen by type, and set state to 0 once
 * they pass a screen edge. fire() takes the first idle bullet from the shared AGame.EnemyBullets
 * pool, sets its per-step velocity and start position, and marks it in flight. CanFire() caps the
 * total shots at EnemyBulletNow using fireCount. EnemyPos gives three spawn points per type, built
 * from the screen size.
 */
package com.sy;

import com.sy.Act;

public class Enemy extends Act
{
	public int type;			//敌人类型
	
	public int state;			//是否可以使用
	
	public int EnemyBulletNow = 3;		//当前拥有的子弹数

	public int EnemyBulletSpeed = 7;		//敌人子弹速度
	public int EnemySpeed = 5;			//敌人飞机的行走速度

	public int EnemyBulletsNum = 3;		//本游戏中敌人拥有的子弹容量
	public int angle = 0;			//敌人改变方向时的角度
	public int FireCount = 75;		//敌人的发子弹的频率

	public int EnemyScore = 2;		//敌人的分数
	public int Blood;			//敌人的血量
	
	public int hitedCount;
	public int fireCount;		//敌人发射子弹的计算次数
	
	public static int strength = 105;	//敌人的强度值
	public static int TypeNum = 8;		//敌人的种类


	/**
	 * These copies are taken once, when the class is initialised, and EnemyPos is built from them.
	 * Later changes to AGame.gameW or AGame.gameH are not seen here.
	 */
	public static int gameW = AGame.gameW;
	public static int gameH = AGame.gameH;
	public static int distance = 60;		//表示上下边界敌人出现的范围

	public boolean hited;	//是否被子弹击中

	/**
	 * 二维数组类型
	 *
	 * 第一维index表示类型
	 *
	 * 第二维index表示出现次序
	 *
	 * 第三维index表示x、y坐标
	 *
	 */
	public static int[][][] EnemyPos =	
	{
		{
			{gameW-distance,gameH},
			{gameW,gameH},
			{gameW,gameH-distance}
		},

		{
			{gameW/4*3-distance,0},
			{gameW/4*3,0},
			{gameW/4*3+distance,0}
		},

		{
			{gameW,gameH/4-distance},
			{gameW,gameH/4},
			{gameW,gameH/4+distance}
		},

		{
			{gameW,gameH/4-distance},
			{gameW,gameH/4},
			{gameW,gameH/4+distance},
		},

		{
			{gameW-distance,0},
			{gameW,0},
			{gameW,0+distance}
		},

		{
			{gameW/4*3-distance,gameH},
			{gameW/4*3,gameH},
			{gameW/4*3+distance,gameH}
		},

		{
			{gameW,gameH/4*3-distance},
			{gameW,gameH/4*3},
			{gameW,gameH/4*3+distance}
		},

		{
			{gameW,gameH/4*3-distance},
			{gameW,gameH/4*3},
			{gameW,gameH/4*3+distance}
		}
	};

	public static final int TYPE_XIE_LINE_UP = 0;
	public static final int TYPE_UP_DOWN = 1;
	public static final int TYPE_RIGHT_LEFT_UP = 2;
	public static final int TYPE_COME_BACK_UP = 3;
	public static final int TYPE_XIE_LINE_DOWN = 4;
	public static final int TYPE_DOWN_UP = 5;
	public static final int TYPE_RIGHT_LEFT_DOWN = 6;
	public static final int TYPE_COME_BACK_DOWN = 7;
 
	/**
	 * 敌人运动
	 */
	public void move()
	{
		switch(type)
		{
			case TYPE_XIE_LINE_UP:
			{
				// The table values are divided by 10000, so they act as fixed-point numbers with
				// that scale. Integer division drops any fraction of a pixel on each step.
				meX -= EnemySpeed*AGame.sin[30]/10000;
				meY -= EnemySpeed*AGame.cos[30]/10000;

				// The enemy is retired only after more than half its body has passed the edge, so
				// it slides fully out of view first.
				if(meX<-get_BodyW()/2||meY<-get_BodyH()/2)
					state=0;

				break;
			}

			case TYPE_XIE_LINE_DOWN:
			{
				meX -= EnemySpeed*AGame.sin[30]/10000;
				meY += EnemySpeed*AGame.cos[30]/10000;

				if(meX<-get_BodyW()/2||meY>gameH+get_BodyH()/2)
					state=0;

				break;
			}

			case TYPE_DOWN_UP:
			{
				meY -= EnemySpeed;

				if(meY < -get_BodyH()/2)
					state = 0;

				break;
			}

			case TYPE_UP_DOWN:
			{
				meY += EnemySpeed;

				if(meY > gameH+get_BodyH()/2)
					state=0;

				break;
			}

			case TYPE_RIGHT_LEFT_UP:

			case TYPE_RIGHT_LEFT_DOWN:

			{
				meX -= EnemySpeed;

				if(meX<-get_BodyW()/2)
					state=0;

				break;
			}

			case TYPE_COME_BACK_UP:
			{
				// A type 3 enemy spawns at x = gameW, so the first call takes the else branch and
				// moves it 5 pixels left. From then on it follows the arc here, with angle growing
				// by 2 per call until it reaches 180. The %181 keeps the index in 0..180.
				if(meX<gameW)
				{
					meX -= EnemySpeed*AGame.cos[angle%181]/10000;
					meY += EnemySpeed*AGame.sin[angle%181]/10000;

					if(angle<180)
						angle+=2;
				}

				else
				{
					if(angle<180)
						meX -= EnemySpeed;
					else
					{
						// With angle at 180 the enemy heads right again and is retired past the
						// right edge. Resetting angle to 0 lets the same object run the arc again
						// if it is reused.
						meX += EnemySpeed;

						if(meX>gameW+get_BodyW()/2)
						{
							state=0;
							angle=0;
						}
					}
				}

				break;
			}

			case TYPE_COME_BACK_DOWN:
			{
				if(meX<gameW)
				{
					meX -= EnemySpeed*AGame.cos[angle%181]/10000;
					meY -= EnemySpeed*AGame.sin[angle%181]/10000;

					if(angle<180)
						angle+=2;
				}

				else
				{
					if(angle<180)
						meX -= EnemySpeed;
					else
					{
						meX += EnemySpeed;

						if(meX>gameW+get_BodyW()/2)
						{
							state=0;
							angle=0;
						}
					}
				}

				break;
			}
		}
	}

	/**
	 * 敌人发射子弹
	 */
	public void fire()
	{
		if(!CanFire())
			return;

		for(int i=0;i<AGame.EnemyBullets.length;i++)
		{
	 		Bullet bullet = AGame.EnemyBullets[i];					//找一颗空闲的子弹出来发射
		
	 		// Busy bullets are skipped. When GameCount is not a multiple of MemoryLow, every
	 		// bullet is skipped, so firing only happens on those frames.
	 		if(bullet.state != 0||AGame.GameCount%AGame.MemoryLow!=0)
     			continue;

     			int chaX = meX-AGame.hero.meX;
	 		int chaY = meY-AGame.hero.meY;
	 		// The distance is truncated to an int. For example, chaX=30 and chaY=40 give chaC=50,
	 		// so x=7*30/50=4 and y=7*40/50=5, because 5.6 truncates to 5.
	 		int chaC = (int)Math.sqrt(chaX*chaX+chaY*chaY);

	 		switch(type)
	 		{

		 		case TYPE_XIE_LINE_UP:

		 		case TYPE_XIE_LINE_DOWN:

		 		case TYPE_RIGHT_LEFT_UP:

		 		case TYPE_RIGHT_LEFT_DOWN:

		 		case TYPE_COME_BACK_UP:

		 		case TYPE_COME_BACK_DOWN:

		 		{
		 			// This avoids division by zero when the enemy sits exactly on the hero.
		 			if(chaC!=0)
	 				{
		 				bullet.x=EnemyBulletSpeed*chaX/chaC;
		 				bullet.y=EnemyBulletSpeed*chaY/chaC;
		 			}

			 		else
		 			{
		 				bullet.x=EnemyBulletSpeed;
		 				bullet.y=0;
	 				}

	 				break;
	 			}

	 			case TYPE_UP_DOWN:

	 			case TYPE_DOWN_UP:

	 			{
	 				// Enemies that move vertically fire a fixed horizontal bullet and do not use
	 				// the offset.
	 				bullet.x=EnemyBulletSpeed;
	 				bullet.y=0;

	 				break;
	 			}
			}

			bullet.meX=meX;			//让飞出的子弹对准主人所在的位置
			bullet.meY=meY;

			bullet.state=1;			//改成正在飞行中状态 
			// fireCount only ever increases, so after EnemyBulletNow shots (3 by default)
			// CanFire() stays false.
			fireCount+=1;
			// At most one bullet is launched per call.
			break;
		}

		return;
	}


	/**
	 * 判断敌机是否需要开火
	 * @return 是为true 否为false
	 */
	public boolean CanFire()
	{
		if(fireCount<EnemyBulletNow)
		return true;
		return false;
	}
 }
