package com.sy;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class AGame extends Canvas implements Runnable {
	public static Bullet[] BossBullets;
	public static boolean BossFire;
	public static Bullet[] EnemyBullets;
	public static boolean FinishOneLevel;
	public static int GameCount;
	public static int StrongCount;
	public static int gameH;
	public static boolean gameOver;
	public static int gameW;
	public static Act hero;
	public static int[] itemState;
	public static Act[] items;
	public static int itemsEat;
	public static boolean itemsFall;
	public static int[][] itemsXY;
	public static int playerCount;
	private static Random r;
	public static boolean talkingTime;
	public static boolean talkingTimeEa;
	public static boolean talkingTimeOv;
	public static int[] sin;
	public static int[] cos;
	public static int HeroFireIndex;
	public static int fireStrength;
	public static int level;
	public static int EnemyKinds;
	public static int MemoryLow;
	public static int HeroLife;
	public static int HeroTotalBlood;
	public static int HeroCurBlood;
	public int[] BossBlood;
	public int[][] BossFireCount;
	public boolean BossTime;
	public int[] EnemyFireCount;
	public int[] EnemyNums;
	public int[] EnemyStyle;
	public Vector HeroBullets;
	public int KillBossTime;
	public boolean LowTime;
	public Image MainMenuFont;
	public Image MainMenubg;
	public boolean MidBossTime;
	public Image Title;
	public int aoeCount;
	public Act bang;
	public boolean bigBossTime;
	public Image billBg;
	public Act bomb;
	public Vector bombs;
	public Boss boss;
	public Image boss2Hp1;
	public Image boss2Hp2;
	public Image bossHp_blue;
	public Image bossHp_green;
	public boolean buff;
	public boolean castAoe;
	public boolean castBang;
	public Image continueFont;
	public Image curScore;
	public Image diguan;
	public boolean down;
	public Image fenshu;
	public boolean flying;
	public Image hand;
	public int hardLevel;
	public Image hard_select0;
	public Image hard_select0_1;
	public Image hard_select0_2;
	public Image hard_select1;
	public Image helpTitle;
	public boolean heroArrive;
	public Act item;
	public int keyCount;
	public boolean left;
	public Image levelBg;
	public Act level_select;
	public int levelthrough;
	public Image lowTime;
	public Image menufont;
	public Image[] numbers;
	public Image page;
	//是否暂停
	public boolean pause;
	public Act player1;
	public Act player2;
	public Image playerHp1;
	public Image playerHp2;
	public Image playerMp1;
	public Image playerMp2;
	public Image playerSelect;
	public Image player_select0;
	public Image rect1;
	public Image rect2;
	public Image result;
	public boolean right;
	public Act shop;
	public Image shopBg;
	public Image shopList;
	public Image[] shopPros;
	public Image talkingBg;
	public Act[] touxiang;
	public boolean up;
	public int state = 15;
	public int FPS = 15;
	public boolean hard_select = true;
	public int continueCount = 9;
	public int LowTimeCur = 300;
	public int Low = 5;
	public int TotalLevel = 8;
	public int HeroBulletNum = 100;
	public int HeroSpeed = 10;
	public int HeroBulletSpeed = 25;
	public int aoeNum = 6;
	public int[][] levelKinds;
	public Act[] bounus;
	public int[] bounusState;
	public Act[] aoe;
	public int[][] bulletStyle;
	public int[] bombState;

	public void logic() {
		if(!pause){
			if(!flying){
				// Normal play (input, collisions, spawning logic) only advances while BossFire is
				// set, no dialog is open, the level is unfinished and the game is not over.
				if(!FinishOneLevel&&!talkingTime&&!talkingTimeEa&&BossFire&&!gameOver){
					HeroBulletCollided();
					HeroMoveCtr();
					GameLogic();
					HeroBulletCtr();
				}
				if(BossTime&&boss.type>0){
					// A hero already left of the quarter-width line counts as arrived, so only a
					// hero to the right of it is walked back.
					if(hero.meX<gameW/4){
						heroArrive = true;
					}
					// 主角移动到Boss战的位置
					if(!heroArrive){
						int chaX = hero.meX-gameW/4;
						int chaY = hero.meY-gameH/2;
						int chaC = (int)Math.sqrt(chaX*chaX+chaY*chaY);
						if(Math.abs(chaX)>HeroSpeed){
							hero.meX -= HeroSpeed*chaX/chaC;
						}else{
							hero.meX = gameW/4;
						}
						if(Math.abs(chaY)>HeroSpeed){
							hero.meY -= HeroSpeed*chaY/chaC;
						}else{
							hero.meY = gameH/2;
						}
						if(hero.meX==gameW/4&&hero.meY==gameH/2){
							heroArrive = true;
						}
					}
					// Fighting starts only once the boss is within 10 px of the vertical centre
					// and the hero has arrived. Type 2 bosses open a dialog first, and the others
					// fire at once.
					if(!BossFire&&Math.abs(boss.meY-gameH/2)<10&&!talkingTimeOv&&heroArrive){
						if(boss.type==2){
							talkingTime = true;
						}else{
							BossFire = true;
						}
					}
					if(!talkingTime&&BossFire){
						KillBossTime++;
					}
				}
				// 随机生成敌机
				if(!bigBossTime&&!MidBossTime){
					int kindIndex = get_Random(0, levelKinds[level].length-1);
					int rowFactor;
					if(level<3){
						rowFactor = get_Random(1, 2);
					}else{
						rowFactor = get_Random(1, 3);
					}
					int enemyNum;
					// More rows mean fewer enemies per row. Levels below 3 never get the third row
					// factor.
					if(rowFactor>2){
						enemyNum = get_Random(1, 3);
					}else if(rowFactor>1){
						enemyNum = get_Random(3, 5);
					}else{
						enemyNum = get_Random(4, 5);
					}
					int enemyType = get_Random(0, 3);
					int rol = rowFactor*2;
					try{
						enemy_create2(kindIndex, enemyNum, rol, enemyType);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}else{
				hero_fly();
			}
			bounus_move();
			items_move();
			if(castAoe){
				if(aoeCount<aoeNum){
					Aoe();
					aoeCount++;
				}
				AoeMove();
			}
			if(castBang){
				bang();
			}
			// The power-up lasts StrongCount steps of 400/FPS = 26 ticks each. When it runs out,
			// the hero's frame set goes back to 0.
			if(GameCount%(400/FPS)==0&&StrongCount>0){
				StrongCount--;
				if(StrongCount==0&&hero.get_B_Index()!=0){
					hero.set_B(0);
				}
			}
			// While LowTime is on and time remains, MemoryLow holds Low and the timer drops one
			// per tick. Otherwise both go back to their idle values of false and 1.
			if(LowTimeCur>0&&LowTime){
				if(MemoryLow!=Low){
					MemoryLow = Low;
				}
				if(LowTime){
					LowTimeCur--;
				}
			}else{
				if(LowTime){
					LowTime = false;
				}
				if(MemoryLow!=1){
					MemoryLow = 1;
				}
			}
		}
	}

	@Override
	public void run() {
		while(true){
			// 开始记录系统时间
			long start = System.currentTimeMillis();
			switch(state){
			case 0:
				if(!talkingTime&&!talkingTimeEa) {
					logic();
				}
				if(gameOver){
					fireStrength = 1;
				}
				// During game over, continueCount ticks down once per 500/FPS = 33 ticks. Reaching
				// 0 returns to the menu, restores blood and resets fire power by player choice.
				if(gameOver&&GameCount%(500/FPS)==0){
					if(continueCount > 0){
						continueCount--;
					}else{
						load_mainmenu();
						state = 1;
						HeroCurBlood = HeroTotalBlood;
						gameOver = false;
						if(playerCount==0){
							HeroFireIndex = 1;
							fireStrength = 1;
						}else{
							HeroFireIndex = 2;
							fireStrength = 3;
						}
						SavaData();
						itemsFall = false;
						HeroLife = 0;
						continueCount = 9;
					}
				}
				// The direction flags stay set only while keyCount stays positive, and each tick
				// spends one.
				if(keyCount--<=0){
					up = false;
					down = false;
					left = false;
					right = false;
				}
				break;
			case 8:
				if(GameCount%(1000/FPS)==0){
					if(continueCount > 0){
						continueCount--;
						break;
					}
					load_mainmenu();
					state = 1;
					HeroCurBlood = HeroTotalBlood;
					gameOver = false;
					HeroLife = 0;
					continueCount = 9;
				}
				break;
			default:
				break;
			}
			// 计数器增加!
			GameCount++;
			// GameCount is wrapped to keep it bounded. Timers keyed on GameCount modulo can shift
			// phase once at the wrap.
			if(GameCount>100000){
				GameCount = 0;
			}
			repaint();
			serviceRepaints();
			// 间隔太短直接让出线程等待 停顿一下
			while(System.currentTimeMillis() - start < FPS)
				Thread.yield();
			// 帮助java垃圾回收
			System.gc();
		}
	}

	public static void set_items_XY() {
		if(!itemsFall){
			for(int i=0; i<items.length; i++){
				// Items before index itemsEat-1 are marked as collected. For example, itemsEat=3
				// marks items 0 and 1. Only the first three items get a fixed diagonal direction.
				if(i<itemsEat-1){
					itemState[i] = 1;
				}
				items[i].meX = hero.meX;
				items[i].meY = hero.meY;
				items[i].set_B(get_Random(0, 2));
				switch(i){
				case 0:
					itemsXY[i][0] = 1;
					itemsXY[i][1] = 1;
					break;
				case 1:
					itemsXY[i][0] = -1;
					itemsXY[i][1] = 1;
					break;
				case 2:
					itemsXY[i][0] = 1;
					itemsXY[i][1] = -1;
					break;
				default:
					break;
				}
			}
		}
	}

	public void loadresource1() {
		BossFireCount = new int[TotalLevel][3];
		int i;
		for(i=0; i<BossFireCount.length; i++){
			for(int j=0; j<BossFireCount[i].length; j++){
				// Boss fire delay depends on difficulty: hardLevel 0, 1 and 2 give 80, 40 and 0.
				BossFireCount[i][j] = 80-hardLevel*40;
			}
		}
		BossBlood = new int[3];
		for(i=0; i<BossBlood.length; i++){
			// This gives 16000, 168000 and 288000 boss blood.
			BossBlood[i] = 40000*i+16000;
			if(i!=0){
				BossBlood[i] *= 3;
			}
		}
		EnemyFireCount = new int[EnemyKinds];
		EnemyStyle = new int[EnemyKinds];
		EnemyNums = new int[EnemyKinds];
		for(i=0; i<EnemyNums.length; i++){
			EnemyNums[i] = 30;
		}
		EnemyBullets = new Bullet[50];
		for(i=0; i<EnemyBullets.length; i++){
			EnemyBullets[i] = new Bullet();
			EnemyBullets[i].init_Act("/bullet_1.a", 1);
		}
		Act.free_Act();
	}

	public void loadresource2() {
		BossBullets = new Bullet[200];
		int i;
		for(i=0; i<BossBullets.length; i++){
			BossBullets[i] = new Bullet();
			BossBullets[i].init_Act("/bossbullet0_0.a", 1);
		}
		item = new Act();
		item.init_Act("/item.a", 1);
		for(i=0; i<items.length; i++){
			items[i] = new Act();
			items[i].init_Act("/item.a", 1);
		}
		HeroBullets = new Vector(HeroBulletNum);
		for(i=0; i<HeroBulletNum; i++){
			Bullet bullet = new Bullet();
			bullet.init_Act("/bullet_0.a", 1);
			HeroBullets.addElement(bullet);
		}
		shopPros = new Image[5];
		for(i=0; i<shopPros.length; i++){
			if(i<4){
				shopPros[i] = GetImage("/tool"+(i+2)+".png");
			}else{
				shopPros[i] = GetImage("/tool1.png");
			}
		}
	}

	public void loadresource3() {
		bombs = new Vector(18);
		int i;
		// The loop runs to capacity 18, so bombState needs at least 18 entries.
		for(i=0; i<bombs.capacity(); i++){
			Act bomb = new Act();
			bomb.init_Act("/bomb_small.a", 1);
			bombState[i] = 0;
			bombs.addElement(bomb);
		}
		Act.free_Act();
		for(i=0; i<aoe.length; i++){
			aoe[i] = new Act();
			aoe[i].init_Act("/aoe.a", 1);
		}
		for(i=0; i<bounus.length; i++){
			bounus[i] = new Act();
			bounus[i].init_Act("/item2.a", 1);
		}
		Act.free_Act();
		if(continueFont==null){
			continueFont = GetImage("/continue.png");
		}
		if(numbers==null){
			numbers = new Image[10];
		}
		for(i=0; i<numbers.length; i++){
			if(numbers[i]==null){
				numbers[i] = GetImage("/num_"+i+".png");
			}
		}
		if(fenshu==null){
			fenshu = GetImage("/fenshu.png");
		}
		if(diguan==null){
			diguan = GetImage("/diguan.png");
		}
		if(talkingBg==null){
			talkingBg = GetImage("/talkingBg.png");
		}
	}

	public void loadresource4() {
		if(lowTime==null){
			lowTime = GetImage("/lowTime.png");
		}
		if(bossHp_blue==null){
			bossHp_blue = GetImage("/bossHp1.png");
		}
		if(bossHp_green==null){
			bossHp_green = GetImage("/bossHp12.png");
		}
		if(boss2Hp2==null){
			boss2Hp2 = GetImage("/boss2Hp2.png");
		}
		if(boss2Hp1==null){
			boss2Hp1 = GetImage("/boss2Hp1.png");
		}
		if(playerHp1==null){
			playerHp1 = GetImage("/playerHp1.png");
		}
		if(playerHp2==null){
			playerHp2 = GetImage("/playerHp2.png");
		}
		if(playerMp1==null){
			playerMp1 = GetImage("/playerMp1.png");
		}
		if(playerMp2==null){
			playerMp2 = GetImage("/playerMp2.png");
		}
		if(result==null){
			result = GetImage("/result.png");
		}
	}

	public void fireStyle1(int BossBulletAngle, int anthor, int FireNum, int meX, int meY) {
		int count = 0;
		for(int i=0; i<HeroBullets.size(); i++){
			Bullet bullet = (Bullet)HeroBullets.elementAt(i);
			if(bullet.state==0){
				int x;
				int y;
				// Angles are in degrees, and the sin/cos entries are divided by 10000 as fixed
				// point. For 180-359 degrees, x is negated and cos is read at 360-a, so the cos
				// table needs index 180. For example, a=210 gives x=-sin[30] and y=cos[150].
				if((count*anthor+BossBulletAngle)%360>=180){
					x = -sin[(count*anthor+BossBulletAngle)%180];
					y = cos[360-(count*anthor+BossBulletAngle)%360];
				}else{
					x = sin[(count*anthor+BossBulletAngle)%180];
					y = cos[(count*anthor+BossBulletAngle)%180];
				}
				// With HeroBulletSpeed 25 and a table value of 5000, the step is 25*5000/10000 =
				// 12 pixels per tick.
				bulletStyle[i][0] = HeroBulletSpeed*x/10000;
				bulletStyle[i][1] = HeroBulletSpeed*y/10000;
				bullet.meX = meX;
				bullet.meY = meY;
				bullet.state = 1;
				if(++count==FireNum){
					return;
				}
			}else if(bullet.meX>gameW||bullet.meY<0||bullet.meY>gameH){
				// 回收飞出屏幕的子弹
				bullet.state = 0;
			}
		}
	}

	public void fireStyle2(int rol, int bulletsDistance) {
		int count = 0;
		for(int i=0; i<HeroBullets.size(); i++){
			Bullet bullet = (Bullet)HeroBullets.elementAt(i);
			if(bullet.state==0){
				bulletStyle[i][0] = HeroBulletSpeed;
				bulletStyle[i][1] = 0;
				bullet.meX = hero.meX;
				// Centres the column of rol bullets on the hero. With rol=4, height 10 and gap 5,
				// the column is 55 tall and the offsets are -27, -12, 3 and 18.
				bullet.meY = hero.meY-(bullet.get_BodyH()*rol+(rol-1)*bulletsDistance)/2
						+(bullet.get_BodyH()+bulletsDistance)*count;
				bullet.state = 1;
				count++;
			}else if(bullet.meX>gameW||bullet.meY<0||bullet.meY>gameH){
				// 回收飞出屏幕的子弹
				bullet.state = 0;
			}
			if(count==rol){
				break;
			}
		}
	}

	public void load_playerselect() {
		if(MainMenubg==null){
			MainMenubg = GetImage("/mainmenubg.jpg");
		}
		player1 = new Act();
		player1.init_Act("/player1.a", 1);
		player2 = new Act();
		player2.init_Act("/player2.a", 1);
		hard_select0 = GetImage("/hard_select0.png");
		hard_select0_1 = GetImage("/hard_select0_1.png");
		hard_select0_2 = GetImage("/hard_select0_2.png");
		hard_select1 = GetImage("/hard_select1.png");
		player_select0 = GetImage("/player_select0.png");
		playerSelect = GetImage("/playerSelect.png");
	}

	public void null_playerselect() {}

	public void null_playerselect2() {}

	public void load_map() {
		levelBg = GetImage("/level.jpg");
		Act.free_Act();
		// level_select is built once. Later calls keep its frame from the first levelthrough.
		if(level_select==null){
			level_select = new Act();
			level_select.init_Act("/level.a", 1);
			level_select.set_UpDate(false);
			level_select.set_B(levelthrough);
		}
	}

	public void null_map() {}

	public void load_game() {
		bomb = new Act();
		bomb.init_Act("/bomb.a", 1);
		Act.free_Act();
		bang = new Act();
		bang.init_Act("/bang.a", 1);
		touxiang = new Act[3];
		// The last portrait slot is left as a bare Act without a loaded animation.
		for(int i=0; i<touxiang.length-1; i++){
			touxiang[i] = new Act();
			touxiang[i].init_Act("/touxiang"+i+".a", 1);
		}
		touxiang[touxiang.length-1] = new Act();
		init_Game();
	}

	public void null_game() {}

	public void load_menu() {
		if(MainMenubg==null){
			MainMenubg = GetImage("/mainmenubg.jpg");
		}
		menufont = GetImage("/menufont.png");
		rect1 = GetImage("/rect1.png");
		rect2 = GetImage("/rect2.png");
	}

	public void null_menu() {}

	public void null_menu2() {}

	public void load_shop() {
		shopBg = GetImage("/shopBg.jpg");
		shop = new Act();
		shop.init_Act("/shop.a", 0);
		shopList = GetImage("/shoplist.png");
		hand = GetImage("/shop1.png");
		curScore = GetImage("/curScore.png");
		page = GetImage("/gongye.png");
	}

	public void null_shop() {}

	public void load_bill() {
		billBg = GetImage("/bill.jpg");
	}

	public void null_bill() {}

	public void load_help() {
		helpTitle = GetImage("/helpTitle.png");
		billBg = GetImage("/bill.jpg");
	}

	public void null_help() {}

	public void load_mainmenu() {
		int i;
		// Every live bullet is freed so a new game starts with empty pools. The null checks cover
		// pools that have not been loaded yet.
		if(EnemyBullets!=null){
			for(i=0; i<EnemyBullets.length; i++){
				if(EnemyBullets[i].state==1){
					EnemyBullets[i].state = 0;
				}
			}
		}
		if(BossBullets!=null){
			for(i=0; i<BossBullets.length; i++){
				if(BossBullets[i].state==1){
					BossBullets[i].state = 0;
				}
			}
		}
		if(HeroBullets!=null){
			for(i=0; i<HeroBullets.size(); i++){
				Bullet bullet = (Bullet)HeroBullets.elementAt(i);
				if(bullet.state==1){
					bullet.state = 0;
				}
			}
		}
		for(i=0; i<bounusState.length; i++){
			bounusState[i] = 0;
		}
		buff = false;
		itemsFall = false;
		hard_select = true;
		gameOver = false;
		if(MainMenubg==null){
			MainMenubg = GetImage("/mainmenubg.jpg");
		}
		MainMenuFont = GetImage("/mainmenufont.png");
		Title = GetImage("/title.png");
		if(rect1==null){
			rect1 = GetImage("/rect1.png");
		}
		if(rect2==null){
			rect2 = GetImage("/rect2.png");
		}
	}

	public void null_mainmenu() {}

	public void null_mainmenu2() {}

	public void HeroMoveCtr() {
		// Left wins over right and up wins over down. A step is taken only if the whole body stays
		// inside the screen afterwards.
		if(left){
			if(hero.meX-hero.get_BodyW()/2-HeroSpeed>0){
				hero.meX -= HeroSpeed;
			}
		}else if(right&&hero.meX+hero.get_BodyW()/2+HeroSpeed<gameW){
			hero.meX += HeroSpeed;
		}
		if(up){
			if(hero.meY-hero.get_BodyH()/2-HeroSpeed>0){
				hero.meY -= HeroSpeed;
			}
		}else if(down&&hero.meY+hero.get_BodyH()/2+HeroSpeed<gameH){
			hero.meY += HeroSpeed;
		}
	}
}
