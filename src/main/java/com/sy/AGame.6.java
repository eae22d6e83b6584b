package com.sy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AGame extends Canvas implements Runnable {
	public static Bullet BossBullets[];
	public static Bullet EnemyBullets[];
	public static Act hero;
	public static int playerCount;
	public static int HeroFireIndex;
	public static int level;
	public static int GameCount;
	public static int gameW;
	public static int gameH;
	public static int HeroTotalBlood;
	public static int HeroCurBlood;
	public static int HeroLife;
	public static Act items[];
	public static Image tip;
	public static boolean BossFire;
	public static int fireStrength;
	public static boolean talkingTime;
	public static boolean talkingTimeOv;
	public static boolean talkingTimeEa;
	public static boolean gameOver;
	public static boolean FinishOneLevel;
	public static boolean itemsFall;
	public static int defense;
	public int levelindex;
	public int levelthrough;
	public int state = 15;
	public int[] BossBlood;
	public int aoeStrength = 50;
	public int bangStrength = 100;
	public int strength = 10;
	int count;

	public Act touxiang[];
	public int HeroSpeed = 10;
	public int SpeakCount;
	public int WordCount = 3;
	public String talkbuffer[];
	public boolean roll;
	public boolean gameStart;
	public Image gamebg;
	public Boss boss;
	public Boss[] Bosses;
	public Image talkingBg;
	public boolean flying;
	public boolean arrive;
	public int TotalLevel = 8;
	public int hardLevel;
	public int itemsState2;
	public boolean buff;
	
	public boolean heroArrive;
	public int EnemyBlood = 226;
	public int EnemyTotalKills;
	public int EnemyKillsCount = 1;
	public int EnemyCreateCount;
	public int SmallBossKillsCount;
	public int MiddleBossKillsCount;
	public int BossBloodCount = 2;
	public int clearCount;
	public int alertCount = 50;
	public int SmaOrMid = -100;
	public int continueCount = 9;
	public boolean bigBossTime;
	public boolean MidBossTime;
	public boolean BossTime;
	public boolean pause;
	public boolean clear;
	public boolean firstGame = true;
	public int[][] levelKinds;
	public int[] EnemyNums;
	public int KillBossTime;
	public String[][] Talk2;
	public String[][] Talk;
	public String[][] Talk3;
	public int[][] BossCome;
	public int skiletCount;
	public int weaponCount;
	public int defenseCount;
	public Act player;
	public Act[] bounus;
	public int bounusState[];
	public int bounusMoveState[];
	public int bloodCount;
	public int[] EnemyStyle;
	public Vector Enemys;
	public int[] EnemyFireCount;
	public Act item;
	public int[][] heroPos;
	public int fontH = AGame.font.getHeight();
	public int fontW = AGame.font.stringWidth("\u5bbd");
	/**
	 * Each active bonus drifts left one pixel per call and bounces vertically between the top and
	 * bottom edges; bounusMoveState 0 means rising and 1 means falling.
	 */
	public void bounus_move(){
		for(int i=0;i<bounusState.length;i++){
			if(bounusState[i]==1){
				bounus[i].meX--;
				if(bounusMoveState[i]==0){
					bounus[i].meY--;
					if((bounus[i].meY- bounus[i].get_BodyH()/2)<0){
						bounusMoveState[i]=1;
					}
				}else{
					bounus[i].meY++;
					if((bounus[i].meY+ bounus[i].get_BodyH()/2)>gameH){
						bounusMoveState[i]=0;
					}
				}
				// A bonus is switched off once its right edge passes x = 0, which is its centre
				// plus half its width.
				if((bounus[i].meX+bounus[i].get_BodyW()/2)<0){
					bounusState[i]=0;
				}
			}
		}
	}
	/**
	 * The buffed item moves at twice the bonus speed and goes through the same vertical bounce. It
	 * stops when it leaves the screen on the left.
	 */
	public void items_move(){
		if(buff){
			item.meX-=2;
			if((item.meX+item.get_BodyW()/2)<0){
				buff=false;
			}
			if(itemsState2==0){
				item.meY-=2;
				if((item.meY-item.get_BodyH()/2)<0){
					itemsState2=1;
				}
			}else{
				item.meY+=2;
				if((item.meY+item.get_BodyH()/2)>gameH){
					itemsState2=0;
				}
			}
			// The item frame advances every 50 ticks and wraps to frame 0 after the last one.
			if(GameCount%50==0){
				if(item.get_B_Index()<item.get_B_Num()-1){
					item.set_B(item.get_B_Index()+1);
				}else{
					item.set_B(0);
				}
			}
			if(itemsFall){
				for (int i = 0; i < items.length; i++) {
					// Item i changes frame every i*10+50 ticks, so 50 for item 0 and 60 for item
					// 1, which keeps their animations out of step.
					if(GameCount%(i*10+50)==0){
						if(items[i].get_B_Index()<items[i].get_B_Num()-1){
							items[i].set_B(items[i].get_B_Index()+1);
						}else{
							items[i].set_B(0);
						}
					}
				}
			}
		}
		
	}
	/**
	 * Only one of the three talk modes is drawn. The mode with the Ea suffix takes priority, then
	 * the plain one, then the one with the Ov suffix.
	 */
	public void draw_talking(Graphics g) {
		g.setColor(255, 255, 255);
		String talk = null;
		// first character of a talk line: speaker index, second: portrait frame, rest: text
		for (int i = 0; i < touxiang.length; i++) {
			if (talkingTimeEa) {
				if (Talk2[level][SpeakCount].substring(0, 1).equals(i + "")) {
					if ((Talk2[level][SpeakCount]).substring(1, 2).equals("0")) {
						if (touxiang[i].get_B_Index() != 0)
							touxiang[i].set_B(0);
					} else if (touxiang[i].get_B_Index() != 1)
						touxiang[i].set_B(1);
					switch (i) {
					case 0:
						touxiang[i].draw(g, 70, gameH
								- talkingBg.getHeight() - 50);
						break;
					case 1:
					case 2:
						touxiang[i].draw(g, gameW- touxiang[i].get_BodyW() / 2, gameH
								- talkingBg.getHeight() - 50);
						break;
					}
				}
			} else if (talkingTime) {
				if (Talk[level][SpeakCount].substring(0, 1).equals(i + "")) {
					if ((Talk[level][SpeakCount]).substring(1, 2).equals("0")) {
						if (touxiang[i].get_B_Index() != 0)
							touxiang[i].set_B(0);
					} else if (touxiang[i].get_B_Index() != 1)
						touxiang[i].set_B(1);
					switch (i) {
					case 0:
						touxiang[i].draw(g, 70, gameH
								- talkingBg.getHeight() - 50);
						break;
					case 1:
					case 2:
						touxiang[i].draw(g, gameW- 50, gameH- talkingBg.getHeight() - 50);
						break;
					}
				}
			} else if (talkingTimeOv) {
				if (Talk3[level][SpeakCount].substring(0, 1).equals(i + "")) {
					if ((Talk3[level][SpeakCount]).substring(1, 2).equals("0")) {
						if (touxiang[i].get_B_Index() != 0)
							touxiang[i].set_B(0);
					} else if (touxiang[i].get_B_Index() != 1)
						touxiang[i].set_B(1);
					switch (i) {
					case 0:
						touxiang[i].draw(g, 70, gameH
								- talkingBg.getHeight() - 50);
						break;
					case 1:
					case 2:
						touxiang[i].draw(g, gameW- 50, gameH- talkingBg.getHeight() - 50);
						break;
					}
				}
			}
		}
		if (talkingTimeEa) {
			// The text appears one character per frame. WordCount starts at 3, so the first frame
			// shows one character after the two-character prefix. Portraits animate while the text
			// grows, then stop on frame 0 once the line is complete.
			talk = Talk2[level][SpeakCount].substring(2, WordCount);
			if (WordCount < Talk2[level][SpeakCount].length()) {
				WordCount++;
				for (int i = 0; i < touxiang.length; i++)
					touxiang[i].set_UpDate(true);
			} else {
				for (int i = 0; i < touxiang.length; i++) {
					touxiang[i].set_UpDate(false);
					touxiang[i].set_C(0);
				}
			}
		} else if (talkingTime) {
			talk = Talk[level][SpeakCount].substring(2, WordCount);
			if (WordCount < Talk[level][SpeakCount].length()) {
				WordCount++;
				for (int i = 0; i < touxiang.length; i++)
					touxiang[i].set_UpDate(true);
			} else {
				for (int i = 0; i < touxiang.length; i++) {
					touxiang[i].set_UpDate(false);
					touxiang[i].set_C(0);
				}
			}
		} else if (talkingTimeOv) {
			talk = Talk3[level][SpeakCount].substring(2, WordCount);
			if (WordCount < Talk3[level][SpeakCount].length()) {
				WordCount++;
				for (int i = 0; i < touxiang.length; i++)
					touxiang[i].set_UpDate(true);
			} else {
				for (int i = 0; i < touxiang.length; i++) {
					touxiang[i].set_UpDate(false);
					touxiang[i].set_C(0);
				}
			}
		}
		talkbuffer = null;
		// The wrap width leaves three character widths of margin on each side, matching the x
		// offset of fontW * 3 used when drawing.
		talkbuffer = get_Strings(talk, gameW - fontW * 6);
		g.drawImage(talkingBg, 0, gameH - tip.getHeight()
				- talkingBg.getHeight(), 20);
		if (talkbuffer.length < 4) {
			for (int i = 0; i < talkbuffer.length; i++)
				g.drawString(talkbuffer[i], fontW * 3, gameH
						- talkingBg.getHeight() + 5 + (fontH + 5) * i,
						Graphics.TOP | Graphics.LEFT);
		} else {
			// With four or more wrapped lines, page count shows lines count*3 to count*3+2. roll
			// stays true until the last page has been reached.
			roll = true;
			for (int i = count * 3; i < (talkbuffer.length > count * 3 + 3 ? count * 3 + 3: talkbuffer.length); i++) {
				g.drawString(talkbuffer[i], fontW * 3, gameH - talkingBg.getHeight() + 5 + (fontH + 5) * (i % 3),Graphics.TOP | Graphics.LEFT);
			}
			if (talkbuffer.length < count * 3 + 3)
				roll = false;
		}
	}

	public void init_Game() {
		ReadData();
		if (hero != null)
			hero = null;
		hero = new Act();
		hero.init_Act("/hero" + playerCount + ".a", 1);
		if (firstGame) {
			if (playerCount == 1) {
				HeroFireIndex = 2;
				fireStrength = 3;
			} else {
				HeroFireIndex = 1;
				fireStrength = 1;
			}
		} else {
			if (playerCount == 1) {
				fireStrength = 3;
			}
		}
		SpeakCount = 0;
		pause = false;
		BossBloodCount = 2;
		// The hero starts fully off-screen on the left and flies in through hero_fly.
		hero.meX = -hero.get_BodyW();
		hero.meY = gameH / 2;
		bigBossTime = false;
		MidBossTime = false;
		gameStart = true;
		flying = true;
		BossFire = true;
		SmallBossKillsCount = 0;
		MiddleBossKillsCount = 0;
		EnemyKillsCount = 1;
		EnemyCreateCount = 0;
		EnemyTotalKills = 0;
		KillBossTime = 0;
		alertCount = 50;
		continueCount = 9;
		BossTime = false;
		FinishOneLevel = false;
		talkingTimeEa=false;
		HeroLife = 0;
		if (playerCount == 1) {
			// The bonus scales linearly with the purchase count. For example, bloodCount 10 gives
			// 10*1000*2/100+1000 = 1200 for player 1 and 900 for the other player. Each
			// multiplication happens before the division by 100, so small counts are not truncated
			// to zero.
			HeroTotalBlood = bloodCount*1000*2/100 + 1000;
		} else {
			HeroTotalBlood = bloodCount*750*2/100 + 750;
		}
		strength = weaponCount*2 + 1000;
		aoeStrength = skiletCount*50*2/100 + 50;
		bangStrength = skiletCount*100*2/100 + 100;
		defense = defenseCount*100*2/100+100;
		HeroCurBlood = HeroTotalBlood ;
		gameOver = false;
		init_Level();
	}
	public void init_Level() {
		boss = null;
		// The old bosses are dropped and collected before the new ones are loaded, so both sets
		// are never held in memory together.
		if (Bosses != null) {
			Bosses = null;
			System.gc();
		}
		Bosses = new Boss[3];
		for (int i = 0; i < Bosses.length; i++) {
			Bosses[i] = new Boss(i);
			Bosses[i].init_Act("/boss" + i + "_" + level + ".a", 0);
		}
		touxiang[2] = null;
		touxiang[2] = new Act();
		touxiang[2].init_Act("/bosshead" + level + ".a", 0);
		Act.free_Act();
		gamebg = null;
		gamebg = GetImage("/bg_" + level + ".jpg");
		if(hardLevel==1){
			// At hardLevel 0 and level 0, none of these stats are set here, so the values already
			// in the fields are kept.
			EnemyBlood = 678 * level * 120 /100+678; 
			Enemy.strength = 156*level*120/100 + 156;
			for (int i = 0; i < BossBlood.length; i++) {
				BossBlood[i] = 60000*i+10000+(60000*i+8000)*15*8*level/100;
				if (i == 2) {
					BossBlood[i] =  BossBlood[i] + 120000 + 14400000*level/100;
				}
			}
			Boss.strength = 125*level*120/100 + 125;
		}else if(hardLevel==0&&level!=0){
			if(level==1){
				EnemyBlood = 678;
				Enemy.strength = 157;
			}else{
				EnemyBlood = 678+10170*level/100;
				Enemy.strength = 156+2340*level/100;
			}
			for (int i = 0; i < BossBlood.length; i++) {
				// For example, level 2 gives bosses 13000, 91000 and 130000+39000+120000 = 289000.
				BossBlood[i] = 60000*i+10000+(60000*i+10000)*15*level/100;
				if (i == 2) {
					BossBlood[i] =  BossBlood[i] + 120000;
				}
			}
			Boss.strength = 125*level*15/100 + 125;
		}
		for (int i = 0; i < EnemyStyle.length; i++) {
			// These arrays are indexed by enemy kind. A hardLevel of 1 lowers the fire count from
			// 40 to 30.
			EnemyStyle[i] = 4 + 2 * hardLevel;
			EnemyFireCount[i] = 40 - 10 * hardLevel;
		}
		if (Enemys != null) {
			for (int i = 0; i < Enemys.size(); i++) {
				Vector EveryEnemy = (Vector) Enemys.elementAt(i);
				EveryEnemy.removeAllElements();
			}
			Enemys.removeAllElements();
			Enemys = null;
			System.gc();
		}
		Enemys = new Vector(levelKinds[level].length);
		Act.free_Act();
		// This loop uses capacity() as the pool size, which depends on new Vector(n) starting with
		// a capacity of exactly n. Every enemy in the pool is built here ahead of time.
		for (int i = 0; i < Enemys.capacity(); i++) {
			Vector EveryEnemy = new Vector(EnemyNums[levelKinds[level][i]]);
			for (int j = 0; j < EveryEnemy.capacity(); j++) {
				Enemy enemy = new Enemy();
				enemy.init_Act("/s_" + levelKinds[level][i] + ".a", 1);
				enemy.FireCount = EnemyFireCount[levelKinds[level][i]];
				EveryEnemy.addElement(enemy);
			}
			Enemys.addElement(EveryEnemy);
		}
		firstGame = false;
	}
	public void GameLogic() {
		if (!BossTime) {
			if (EnemyKillsCount >=BossCome[level][0]) {
				if (SmallBossKillsCount <BossCome[level][1]&& MiddleBossKillsCount < BossCome[level][2]) {
					// -100 means no choice has been made yet. The random pick between the small
					// and middle boss is made once and then reused.
					if (SmaOrMid == -100) {
						SmaOrMid =get_Random(0, 1);
					}
					if (SmaOrMid == 0) {
						heroArrive = true;
						boss = Bosses[0];
					} else {
						MidBossTime = true;
						clear = checkClear();
						// The middle boss and the big boss only appear after the field holds no
						// active enemies or enemy bullets. After that, 100 more ticks must pass.
						if (!clear) {
							return;
						} else if(clear) {
							heroArrive = false;
							if (clearCount < 100) {
								clearCount ++;
								return;
							}
						}
						boss = Bosses[1];
						clearCount = 0;
						BossFire = false;
						if (MiddleBossKillsCount != 0) {
							if (boss.type == 1) {
								// Each middle boss after the first has half again the blood of the
								// previous one, for example 91000 and then 136500.
								BossBlood[1] = BossBlood[1] + BossBlood[1]/2;
							}
						}
					}
					boss.meX = Boss.BossPos[boss.type][0];
					boss.meY = Boss.BossPos[boss.type][1];
					boss.Blood = BossBlood[boss.type];
					BossBloodCount = 2;
					EnemyKillsCount = 1;
					BossTime = true;
				} else {
					if (SmallBossKillsCount <BossCome[level][1]) {
						heroArrive = true;
						boss = Bosses[0];
					} else {
						if (MiddleBossKillsCount <BossCome[level][2]) {
							MidBossTime = true; 
						} else {
							bigBossTime = true;
						}
						clear = checkClear();
						if (!clear) {
							return;
						} else if(clear) {
							heroArrive = false;
							if (clearCount < 100) {
								clearCount ++;
								return;
							}
						}
						if (MiddleBossKillsCount <BossCome[level][2])
							boss = Bosses[1];
						else
							boss = Bosses[2];
						clearCount = 0;
						BossFire = false;
					}
					if (MiddleBossKillsCount != 0) {
						if (boss.type == 1) {
							BossBlood[1] = BossBlood[1] + BossBlood[1]/2;
						}
					}
					BossBloodCount = 2;
					boss.meX = Boss.BossPos[boss.type][0];
					boss.meY = Boss.BossPos[boss.type][1];
					boss.Blood = BossBlood[boss.type];
					EnemyKillsCount = 1;
					BossTime = true;
				}
			}
		} else {
			// The thirds use integer division. With 90000 total, blood above 60000 gives 2, above
			// 30000 gives 1, and anything else gives 0.
			if (boss.Blood > BossBlood[boss.type] / 3 * 2) {
				BossBloodCount = 2;
			} else if (boss.Blood > BossBlood[boss.type] / 3) {
				BossBloodCount = 1;
			} else {
				BossBloodCount = 0;
			}
		}
	}

	/**
	 * State 1 marks an enemy or bullet as active.
	 */
	public boolean checkClear() {
		for (int i = 0; i < Enemys.size(); i++) {
			Vector EveryEnemy = (Vector) Enemys.elementAt(i);
			for (int j = 0; j < EveryEnemy.size(); j++) {
				Enemy enemy = (Enemy) EveryEnemy.elementAt(j);
				if (enemy.state == 1) {
					return false;
				}
			}
		}
		for (int i = 0; i < EnemyBullets.length; i++) {
			if (EnemyBullets[i].state == 1)
				return false;
		}
		return true;
	}

	public void move() {
		// The player steps 10 pixels along the straight line to heroPos. A remaining delta under
		// 10, negative values included, puts the player on the target at once. arrive is set on a
		// later call, once the distance is zero.
		int chaX = heroPos[level][0] - player.meX;
		int chaY = heroPos[level][1] - player.meY;
		int chaC = (int) Math.sqrt((chaX * chaX + chaY * chaY));
		if (chaC != 0) {
			if (chaX < 10)
				player.meX = heroPos[level][0];
			else
				player.meX = player.meX + chaX * 10 / chaC;
			if (chaY < 10)
				player.meY = heroPos[level][1];
			else
				player.meY = player.meY + chaY * 10 / chaC;
		} else {
			arrive = true;
		}
	}

	public void hero_fly() {
		hero.meX += HeroSpeed;
		if (gameStart) {
			// At the start of a level the hero flies to a quarter of the screen width, and then
			// the opening talk begins.
			if (hero.meX >= gameW / 4) {
				flying = false;
				talkingTimeEa=true;
			}
		} else {
			// At the end of a level the hero must be two body widths past the right edge. Only
			// then does the level advance.
			if (hero.meX > gameW + hero.get_BodyW() * 2) {
				flying = false;
				if (level < TotalLevel-1) {
					level++;
					levelindex++;
					levelthrough++;
					SavaData();
					// Active bullets are cleared so that none carry over into the next map.
					for (int i = 0; i < BossBullets.length; i++) {
						if (BossBullets[i].state == 1) {
							BossBullets[i].state = 0;
						}
					}
					for (int i = 0; i < EnemyBullets.length; i++) {
						if (EnemyBullets[i].state == 1) {
							EnemyBullets[i].state = 0;
						}
					}
					load_map();
					state = 11;
				} else {
					// After the last level, state 13 is entered and the level resets to 0.
					state = 13;
					level = 0;
					levelindex =0;
				}
			}
		}

	}
}
