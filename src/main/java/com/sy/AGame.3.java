package com.sy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AGame extends Canvas implements Runnable 
{
	//Behavior model of all class
	public static boolean BossFire;
	public static Bullet[] EnemyBullets;
	public static boolean FinishOneLevel;
	public static int GameCount;
	public static boolean HeroCollided;
	public static int StrongCount;
	public static int defense;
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
	public static Image rect[];
	public static boolean 
	talkingTime,
	talkingTimeEa,
	talkingTimeOv;
	public static Image tip;
	/**
	 * System face, bold style, large size.
	 */
	public static Font font = Font.getFont(0, 1, 16);
	public static int HeroFireIndex;
	public static 	int fireStrength;
	public static int level;
	/**
	 * MemoryLow is used as a frame divisor for movement and firing. It must be at least 1, and 1
	 * means every frame.
	 */
	public static int MemoryLow;
	public static int HeroLife;
	public static int HeroTotalBlood;
	public static int 
	HeroCurBlood;

	//Save the statement of boss
	public boolean BigBossDead;
	public int[] BossBlood;
	public int[][] BossFireCount;
	public boolean BossHited;
	public int BossHitedCount;
	public boolean BossTime;
	public boolean BuyConfirm;
	public int EnemyCreateCount;
	public int EnemyTotalKills;
	public int HeroCollidedCount;
	public int KillBossTime;
	public boolean LowTime;
	public int MainMenuCount;
	public Image MainMenuFont;
	public Image MainMenubg;
	public int MenuCount;
	public int MiddleBossKillsCount;
	public boolean OkPress;
	public boolean SmallBossDead;
	public Image Title;
	public Act bang;
	public boolean beforeGame;
	public Image billBg;
	public int bloodCount;
	public Act bomb;
	public Vector bombs;
	public Boss boss;
	
	//Set life bar
	public Image 
	boss2Hp1,boss2Hp2,
	bossHp_blue,bossHp_green;
	public boolean 
	buff,
	castAoe,
	castBang;
	public Image continueFont;
	//current score
	public Image curScore;	
	public int defenseCount;
	public Image diguan,fenshu;
	public boolean finishLevel;
	public Image gamebg;
	public Image hand;
	public int hardLevel;
	public Image hard_select0,hard_select0_1,hard_select0_2,hard_select1;
	public int hardcount;
	public int hardstate;
	public Image helpTitle;
	public Act item;
	public Image levelBg;
	public Act level_select;
	public int levelindex;
	public int levelthrough;
	public int logoCount;
	public Image lowTime;
	public Image menufont;
	public boolean notOpen;
	public Image[] numbers;
	public int offx,offy;
	public Image page;
	public Act player1,player2;
	public boolean playerAlert;
	public Image 
	playerHp1,playerHp2,
	playerMp1,playerMp2,
	playerSelect,
	player_select0,
	rect1,rect2,
	result; //result:结算界面背景图
	public Act shop;
	public Image shopBg;
	public int shopCount;
	public int shopIndex;
	public Image shopList;
	public int shopPro;
	public Image[] shopPros;
	public boolean shopingSuccess;
	public int skiletCount;
	public int tipIndex;
	public int weaponCount;
	/**
	 * fontW is the width of one wide glyph and is used as the text margin unit.
	 */
	public int fontH = AGame.font.getHeight(),fontW = AGame.font.stringWidth("宽");

	//Define the program running state
	public int state = 15;
	public int FPS = 15;
	public boolean hard_select = true;
	public int HeroGold = 0;
	
	/**
	 * continueCount indexes numbers, alertCount is the banner length in frames, aoeNum is how many
	 * aoe entries are drawn, and BossBloodCount selects the top boss bar layer.
	 */
	public int 
	continueCount = 9,
	LowTimeTotal = 300,
	LowTimeCur = 300,
	alertCount = 50,
	aoeNum = 6,
	BossBloodCount = 2;

	public int[] price = new int[]{1200,800,800,500,500,250,250,250,250,200,200,200};
	public String[] startTalk;
	public String[] tips;
	Runnable load_start;
	public String[] activeStr2;
	public int[] scoreDistance;
	public int[] scoreBuffer;
	public Act[] bounus;
	public int[] bounusState;
	public int[] proNum;
	public Act[] aoe;
	public int[] bombState;
	public String[] helpStr2;
	public Image numImg,numImg2;
	public Act loading;
	public Image[] logos;
	
	@Override
	protected final void paint(Graphics g) {
		g.setFont(font);
		g.setColor(0xffffff);
		// Several steps narrow the clip to draw partial bars, so it is reset to the full screen at
		// the start of each frame.
		g.setClip(0, 0, gameW, gameH);
		g.fillRect(0, 0, gameW, gameH);
		switch (state) {
		case 0: {
			g.drawImage(gamebg, offx, offy, Graphics.TOP | Graphics.LEFT);
			g.drawImage(gamebg, offx + gamebg.getWidth(), offy, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gamebg, offx + gamebg.getWidth()*2, offy, Graphics.TOP
					| Graphics.LEFT);
			
			// The background is three copies of gamebg side by side, scrolled left by offx, which
			// stays in (-width, 0]. The step is 10 px while a type-2 boss fires, and 2 px
			// otherwise. When a step would overshoot, offx lands exactly on -width, and the next
			// check wraps it to 0. Example with width 480 and offx -475: the 10 px step lands on
			// -480, then offx resets to 0.
			if (BossTime && (boss.type == 2 && BossFire)) {
				if (offx - 10 > -gamebg.getWidth()) {
					offx -= 10;
				} else {
					offx -= (gamebg.getWidth() + offx);
				}
			} else {
				if (offx - 2 > -gamebg.getWidth()) {
					offx -= 2;
				} else {
					offx -= (gamebg.getWidth() + offx);
				}
			}
			if(-offx == gamebg.getWidth()){
				offx=0;
			}
			// For 10 frames after a hit, the hero alternates between frame 2 and frame 0, then
			// returns to frame 0. While HeroCollided is set, no further damage is taken.
			if (HeroCollided) {
				if (HeroCollidedCount % 3 != 0 && gameOver==false) {
					hero.set_B(2);
				} else if (HeroCollidedCount % 3 == 0&&gameOver==false) {
					hero.set_B(0);
				}
				if (HeroCollidedCount < 10) {
					HeroCollidedCount++;
				} else {
					HeroCollidedCount = 0;
					HeroCollided = false;
					hero.set_B(0);
				}
			}
			if(!gameOver){
				hero.draw(g, hero.meX, hero.meY);
			}
			
			if (buff) {
				item.draw(g, item.meX, item.meY);
			}
			int i;
			// bounusState, bounus, scoreBuffer and scoreDistance are walked with one index and
			// must be at least as long as bounusState. A score popup rises 4 px per frame until it
			// reaches the hero's body height, then clears.
			for (i = 0; i < bounusState.length; i++) {
				if (bounusState[i] == 1) {
					bounus[i].draw(g, bounus[i].meX, bounus[i].meY);
				}
				if (scoreBuffer[i] != 0) {
					g.setColor(255, 255, 0);
					// numImg holds ten equal digit cells side by side, so width/20 is half a
					// digit. That centres a single digit on x.
					draw_Num0(g, numImg, this.scoreBuffer[i], hero.meX
							- numImg.getWidth() / 20, hero.meY
							- scoreDistance[i], 10);
					if (scoreDistance[i] < hero.get_BodyH()) {
						scoreDistance[i] += 4;
					} else {
						this.scoreBuffer[i] = 0;
						scoreDistance[i] = 0;
					}
				}
			}
			bullet_draw(g);
			
			enemy_draw(g);
	
			//Draw enemy bullets
			for (i = 0; i < EnemyBullets.length; i++) {
				if (EnemyBullets[i].state == 1) {
					EnemyBullets[i].draw(g, EnemyBullets[i].meX,
							EnemyBullets[i].meY);
					// Bullets move only on frames where GameCount%MemoryLow is 0, and they stay
					// frozen during the talking scenes.
					if(GameCount%MemoryLow==0&&!(talkingTime||talkingTimeEa)){
						EnemyBullets[i].meX -= EnemyBullets[i].x;
						EnemyBullets[i].meY -= EnemyBullets[i].y;
					}
					if (EnemyBullets[i].is_Collided(hero)) {
						// Damage lands only once per hit-flash window, never after the level is
						// finished, and never while StrongCount is above 0. Damage is
						// Enemy.strength minus defense, applied only when positive, and blood is
						// clamped at 0. Example: strength 50, defense 20 and blood 25 leave blood
						// at 0.
						if (HeroCollided == false && !FinishOneLevel && StrongCount ==0) {
							HeroCollided = true;
							if (Enemy.strength - defense > 0) {
								if (HeroCurBlood - (Enemy.strength - defense) > 0) {
									HeroCurBlood -= (Enemy.strength - defense);
								} else {
									HeroCurBlood = 0;
								}
							}
							// Blood at 0 always sets gameOver, which shows the continue prompt. If
							// a life is left, it is spent, fire strength drops to 1 and blood is
							// refilled. With no life left, blood stays at 0, and player 0 also has
							// HeroFireIndex reset. In both cases the items scatter.
							if (HeroCurBlood <= 0) {
								if (HeroLife > 0) {
									HeroLife--;
									gameOver =true;
									fireStrength = 1;
									set_items_XY();
									itemsFall = true;
									HeroCurBlood = HeroTotalBlood;
								} else {//Game over
									gameOver =true;
									if(playerCount == 0){
										HeroFireIndex = 1;
										fireStrength = 1;
									}
									set_items_XY();
									itemsFall = true;
								}
							}
						}
						// The bullet is consumed on any contact, even when no damage is dealt.
						EnemyBullets[i].state = 0;
					}
					// Bullets leaving the screen are freed for reuse.
					if (EnemyBullets[i].meX < 0
							|| EnemyBullets[i].meX > AGame.gameW
							|| EnemyBullets[i].meY < 0
							|| EnemyBullets[i].meY > AGame.gameH) {
						EnemyBullets[i].state = 0;
					}
				}
			}
			// bombState[i] refers to bombs element i, so bombs needs at least bombState.length
			// elements.
			for (i = 0; i < bombState.length; i++) {
				if (bombState[i] == 1) {
					Act bomb = (Act) bombs.elementAt(i);
					bomb.draw(g, bomb.meX, bomb.meY);
					if (bomb.is_C_Finish()) {
						bombState[i] = 0;
					}
				}
			}

			if (BossTime) {
				if (BossHited) {
					if (BossHitedCount % 3 != 0) {
						if(boss.type > 1 && BossFire){
							boss.set_B(1);
						}else{
							boss.set_B(1);
						}
					} else {
						boss.set_B(0);
					}
					if (BossHitedCount < 10) {
						BossHitedCount++;
					} else {
						BossHitedCount = 0;
						BossHited = false;
					}
				} else if (boss.get_B_Index() != 0) {
					boss.set_B(0);
				}
				boss.draw(g, boss.meX, boss.meY);
				// Boss movement also pauses during talkingTimeOv, while firing does not check that
				// flag.
				if(GameCount%MemoryLow==0&&!(talkingTime||talkingTimeEa||talkingTimeOv)){
					boss.move();
				}
				// BossFireCount[level][boss.type] is the firing period in frames and must be
				// nonzero, as must MemoryLow. Type 0 always uses pattern 0. Type 1 picks pattern
				// 0-2 or 7. Higher types widen the pool by level: 0-2 at level 0, up to 0-5 at
				// levels 5-6, and the full 0-7 at level 7. Since a roll equal to the upper bound
				// is mapped to 7, get_Random's upper bound can be returned. Levels above 7 match
				// no case and fire nothing.
				if(GameCount%BossFireCount[level][boss.type]==0&&GameCount%MemoryLow==0&&!(talkingTime||talkingTimeEa)&&BossFire){
					if(boss.type == 0){
						boss.fire(0);
					}else if(boss.type == 1){
						int index=get_Random(0,3);
						if(index!=3){
							boss.fire(index);
						}else{
							boss.fire(7);
						}
					}else{
						switch(level){
						case 0:
							int index0=get_Random(0,3);
							if(index0!=3){
								boss.fire(index0);
							}else{
								boss.fire(7);
							}
							break;
						case 1:
						case 2:
							int index1=get_Random(0,4);
							if(index1!=4){
								boss.fire(index1);
							}else{
								boss.fire(7);
							}
							break;
						case 3:
						case 4:
							int index2=get_Random(0,5);
							if(index2!=5){
								boss.fire(index2);
							}else{
								boss.fire(7);
							}
							break;
						case 5:
						case 6:
							int index3=get_Random(0,6);
							if(index3!=6){
								boss.fire(index3);
							}else{
								boss.fire(7);
							}
							break;
						case 7:
								boss.fire(get_Random(0,7));
							break;
						}
					}
				}			
			}
			// Boss bullets are still drawn after BossTime ends, as long as a boss object exists.
			if(boss != null)boss.bullet_draw(g);
			//画层级警示
			if (this.alertCount > 0) {
				if (alertCount % 3 != 0) {
					g.setClip(
							gameW / 2 - diguan.getWidth() / 2
									- numImg.getWidth() / 20 - 3, gameH / 3,
							diguan.getWidth() / 2, diguan.getHeight());
					g.drawImage(
							diguan,
							gameW / 2 - diguan.getWidth() / 2
									- numImg.getWidth() / 20 - 3, gameH / 3,
							Graphics.TOP | Graphics.LEFT);
					g.setClip(gameW / 2 + numImg.getWidth() / 20 + 3,
							gameH / 3, diguan.getWidth() / 2,
							diguan.getHeight());
					g.drawImage(diguan, gameW / 2 + numImg.getWidth() / 20 + 3
							- diguan.getWidth() / 2, gameH / 3,
							Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, gameW, gameH);
					draw_Num0(g, this.numImg, level + 1, gameW / 2
							- numImg.getWidth() / 20, gameH / 3
							+ (numImg.getHeight() / 2 - 8), 10);
				}
				alertCount--;
			}
			// Dropped items bounce around the screen 1 px per frame on each axis. itemsXY[i] holds
			// the ±1 direction, flipped at each edge. Every 50 frames the item animation advances
			// a frame, wrapping to 0. Falling stops only when no active item among the first
			// itemsEat has its right edge past x 0.
			if (itemsFall) {
				boolean over = true;
				for (i = 0; i < itemsEat; i++) {
					if (itemState[i] == 1) {
						items[i].draw(g, items[i].meX, items[i].meY);
						if (items[i].meX + (items[i].get_BodyW() / 2) > 0) {
							over = false;
						}
						if (items[i].meX - (items[i].get_BodyW() / 2) <= 0) {
							itemsXY[i][0] = 1;
						} else if (items[i].meX + items[i].get_BodyW() / 2 >= gameW) {
							itemsXY[i][0] = -1;
						}
						if (items[i].meY - (items[i].get_BodyH() / 2) <= 0) {
							itemsXY[i][1] = 1;
						} else if (items[i].meY + items[i].get_BodyH() / 2 >= gameH) {
							itemsXY[i][1] = -1;
						}
						items[i].meX += itemsXY[i][0];
						items[i].meY += itemsXY[i][1];
						if (GameCount % 50 == 0) {
							if (items[i].get_B_Index() < items[i].get_B_Num() - 1) {
								items[i].set_B(items[i].get_B_Index() + 1);
							} else {
								items[i].set_B(0);
							}
						}
					}
				}
				if (over) {
					itemsFall = false;
				}
			}
			/*Draw AOE*/
			if (castAoe) {
				for (i = 0; i < aoeNum; i++) {
					aoe[i].draw(g, aoe[i].meX, aoe[i].meY);
				}
			}
			if (castBang) {
				if (playerCount == 0) {
					bang.set_B(0);
				}else{
					bang.set_B(1);
				}
				bang.draw(g, bang.meX, bang.meY);
			}/*Draw Shop on the bottom of this game*/
			// The item bar is hidden once the hero's lower edge reaches into it. The bar is
			// centred as a row of equal cells, the first four cells show their stock counts, and
			// each cell is labelled with its key number 1..n at its right edge.
			if(hero.meY + hero.get_BodyH()/2<gameH - tip.getHeight()-shopPros[0].getHeight()) {
				for (i = 0; i < shopPros.length; i++) {
					g.drawImage(shopPros[i], (gameW -shopPros[0].getWidth()*shopPros.length)/2+ shopPros[0].getWidth() * i, gameH- tip.getHeight() - shopPros[0].getHeight(), Graphics.TOP | Graphics.LEFT);
					g.setColor(0, 0, 0);
					if(i<4){
						g.setColor(255, 255,255);
						g.drawString(new StringBuilder().append(proNum[i]).toString(), (gameW -shopPros[0].getWidth()*shopPros.length)/2+ shopPros[0].getWidth() * i + 4, gameH- tip.getHeight() - shopPros[0].getHeight() - 2, Graphics.TOP | Graphics.LEFT);
					}
					g.setColor(255, 0, 0);
					g.drawString(new StringBuilder().append(i+1).toString(), (gameW -shopPros[0].getWidth()*shopPros.length)/2+ shopPros[0].getWidth() * (i+1)-fontW+2, gameH- tip.getHeight()- fontH + 2, Graphics.TOP | Graphics.LEFT);
				}
			}
			if (talkingTime) {
				draw_talking(g);
			}else if (talkingTimeEa) {
				draw_talking(g);
			}else if (talkingTimeOv) {
				draw_talking(g);
			}
			
			// The death blast uses frame 1 for the big boss and frame 0 for the small one. Only
			// the big boss's finished blast ends the level.
			if ((SmallBossDead == true) || (BigBossDead == true) && !talkingTimeOv) {
				if (BigBossDead == true && !talkingTimeOv) {
					if (bomb.get_B_Index() != 1)
						bomb.set_B(1);
				} else if (SmallBossDead == true) {
					if (bomb.get_B_Index() != 0)
						bomb.set_B(0);
				}
				bomb.draw(g, bomb.meX, bomb.meY);
				if (bomb.is_C_Finish()) {
					SmallBossDead = false;
					if (BigBossDead) {
						finishLevel = true;
						BigBossDead = false;
						BossTime = false;
						AGame.FinishOneLevel = true;
					}
				}
			}
			//通关结算
			if (finishLevel) {

				g.drawImage(result, gameW / 2, gameH / 2, Graphics.HCENTER
						| Graphics.VCENTER);
				g.setColor(0x000000);
				g.drawString("恭喜过关", gameW / 2, gameH / 2 - (fontH+5) * 2,
						Graphics.HCENTER | Graphics.TOP);
				// Example: a KillBossTime of 2000 with FPS 15 prints 2000*15/1000 = 30.
				g.drawString("BOSS击杀时间:" + (KillBossTime * FPS) / 1000 + "秒",
						gameW / 2, gameH / 2 - fontH-5, Graphics.HCENTER
								| Graphics.TOP);
				g.drawString("总杀敌数:" + EnemyTotalKills, gameW / 2, gameH / 2, 
						Graphics.HCENTER | Graphics.TOP);
				// The kill rate is an integer percent. Example: 37 kills of 50 created gives 74,
				// which is rank B. Bands are 20 wide, from E above 0 up to B below 80, and
				// anything else is A.
				g.drawString("击杀率:" + 100 * EnemyTotalKills / EnemyCreateCount,
						gameW / 2, gameH / 2 + fontH+5, Graphics.HCENTER
								| Graphics.TOP);
				String rank;
				if (100 * EnemyTotalKills / EnemyCreateCount > 0
						&& 100 * EnemyTotalKills / EnemyCreateCount < 20) {
					rank = "E";
				} else if (100 * EnemyTotalKills / EnemyCreateCount >= 20
						&& 100 * EnemyTotalKills / EnemyCreateCount < 40) {
					rank = "D";
				} else if (100 * EnemyTotalKills / EnemyCreateCount >= 40
						&& 100 * EnemyTotalKills / EnemyCreateCount < 60) {
					rank = "C";
				} else if (100 * EnemyTotalKills / EnemyCreateCount >= 60
						&& 100 * EnemyTotalKills / EnemyCreateCount < 80) {
					rank = "B";
				} else {
					rank = "A";
				}
				g.drawString("评价:  " + rank, gameW / 2,
						gameH / 2 + (fontH+5) * 2, Graphics.HCENTER | Graphics.TOP);
				g.drawString("按任意键继续", gameW / 2, gameH / 3 * 2,
						Graphics.HCENTER | Graphics.TOP);

			} else if (LowTime) {

				// One corner image fills all four quadrants. Transform 2 mirrors it for the top
				// right, 1 mirrors and turns it 180° for the bottom left, and 3 turns it 180° for
				// the bottom right.
				g.drawImage(lowTime, 0, 0, 0);
				g.drawRegion(lowTime, 0, 0, lowTime.getWidth(), lowTime
						.getHeight(), 2, gameW / 2, 0, 0);
				g.drawRegion(lowTime, 0, 0, lowTime.getWidth(), lowTime
						.getHeight(), 1, 0, gameH / 2, 0);
				g.drawRegion(lowTime, 0, 0, lowTime.getWidth(), lowTime
						.getHeight(), 3, gameW / 2, gameH / 2, 0);
			}
			// The hero bar is clipped to a width proportional to the remaining blood, so
			// HeroTotalBlood must not be 0. Example: an image 200 px wide at 375/750 shows 100 px.
			// The clip starts at x 123, where the bar is drawn inside its frame.
			g.setClip(123, 0,
					this.playerHp1.getWidth()*HeroCurBlood/HeroTotalBlood,
					AGame.gameH);
			g.drawImage(this.playerHp1, 123, 10, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, AGame.gameW, AGame.gameH);
			g.drawImage(this.playerHp2, 0, 0, Graphics.TOP | Graphics.LEFT);
			//the Blood of hero and total blood
			g.setColor(255, 255, 0);
			g.drawString(new StringBuilder().append(HeroCurBlood).append("/").append(HeroTotalBlood).toString(), playerHp2.getWidth() / 2, 16, Graphics.HCENTER | Graphics.TOP);
			//the remaining time and total time
			g.drawImage(this.playerMp1, gameW - playerHp2.getWidth() + 123, 10, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, gameW, gameH);
			g.drawImage(this.playerMp2, gameW - playerHp2.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 255, 0);
			g.drawString(new StringBuilder().append(LowTimeCur).append("/").append(LowTimeTotal).toString(), gameW - playerHp2.getWidth()/2, 16, Graphics.HCENTER | Graphics.TOP);
			g.setColor(255, 0, 0);
			g.drawString("第" + (level + 1) + "关", gameW / 2, 9, Graphics.HCENTER | Graphics.TOP);
			if (StrongCount > 0) {
				g.setColor(255, 0, 0);
				g.drawString("无敌时间剩余:" + StrongCount+"秒", 5, fenshu
						.getHeight()
						+ 55 + 3, Graphics.TOP | Graphics.LEFT);
			}
			if (BossTime && boss.type > 0) {
				if (boss.type == 1) {
					g.drawImage(this.boss2Hp2, gameW - boss2Hp2.getWidth(),
							playerHp2.getHeight(), Graphics.TOP
									| Graphics.LEFT);
					// Until MiddleBossKillsCount reaches 1, the middle boss shows one bar scaled
					// to its full blood. After that, the bar splits into two halves: above half, a
					// green top layer is clipped to the part above half. Example: BossBlood 1000,
					// Blood 700 gives green width w*(500-300)/500 = 0.4w. Below half, the base
					// layer is w*Blood/500.
					if (this.MiddleBossKillsCount < 1) {
						g.setClip(gameW - boss2Hp2.getWidth() + 1,
								0,
								boss2Hp1.getWidth() * (boss.Blood)
										/ (BossBlood[boss.type]), gameH);
						g.drawImage(boss2Hp1, gameW - boss2Hp2.getWidth()
								+ 1, playerHp2.getHeight(), Graphics.TOP
								| Graphics.LEFT);
					} else {
						if (boss.Blood >= BossBlood[boss.type] / 2) {
							g.drawImage(boss2Hp1, gameW - boss2Hp2.getWidth()
									+ 1, playerHp2.getHeight(), Graphics.TOP
									| Graphics.LEFT);
							g.setClip(gameW - boss2Hp2.getWidth() + 1,
									0,
									boss2Hp1.getWidth()
											* (BossBlood[boss.type] / 2 - (BossBlood[boss.type] - boss.Blood))
											/ (BossBlood[boss.type] / 2), gameH);
							g.drawImage(bossHp_green, gameW
									- boss2Hp2.getWidth() + 1, playerHp2.getHeight(),
									Graphics.TOP | Graphics.LEFT);
						} else {
							g.setClip(gameW - boss2Hp2.getWidth() + 1,
									0,
									boss2Hp1.getWidth() * (boss.Blood / 1)
											/ (BossBlood[boss.type] / 2), gameH);
							g.drawImage(boss2Hp1, gameW - boss2Hp2.getWidth()
									+ 1, playerHp2.getHeight(), Graphics.TOP
									| Graphics.LEFT);
						}
					}

					g.setClip(0, 0, gameW, gameH);
					g.setColor(255, 255, 0);
					g.drawString(new StringBuilder().append(boss.Blood).append("/")
							.append(BossBlood[1]).toString(), gameW - boss2Hp2.getWidth()/2, playerHp2.getHeight() + 17,
							Graphics.HCENTER | Graphics.TOP);
				} else if (boss.type > 1) {
					this.drawColorString(g, BossName[level], 2, playerHp2.getHeight() + 12,Graphics.TOP|Graphics.LEFT, 0x000000, -1);
					g.drawImage(boss2Hp2, gameW - boss2Hp2.getWidth(),
							playerHp2.getHeight(), Graphics.TOP
									| Graphics.LEFT);
					// The big boss bar has three layers of BossBlood/3 each. BossBloodCount 2
					// draws the full base and green layers with a partial blue on top, 1 draws
					// base plus partial green, and 0 draws a partial base only. Example: BossBlood
					// 900, Blood 800, count 2 gives a blue width of w*(300-100)/300, two thirds of
					// the bar. This method only reads BossBloodCount, so it has to be kept in step
					// with Blood elsewhere.
					switch (this.BossBloodCount) {
					case 0:
						g.setClip(gameW - boss2Hp2.getWidth(),
								0,
								boss2Hp1.getWidth() * (boss.Blood)
										/ (BossBlood[boss.type] / 3), AGame.gameH);
						g.drawImage(boss2Hp1, gameW
								- boss2Hp2.getWidth(), playerHp2.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						break;
					case 2:
						g.drawImage(boss2Hp1, gameW
								- boss2Hp2.getWidth(), playerHp2.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						g.drawImage(this.bossHp_green, gameW
								- boss2Hp2.getWidth(), playerHp2.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						g.setClip(gameW - boss2Hp2.getWidth(),
								0,
								boss2Hp1.getWidth()
										* (BossBlood[boss.type] / 3
												- (BossBlood[boss.type] - boss.Blood))
										/ (BossBlood[boss.type] / 3), AGame.gameH);
						g.drawImage(this.bossHp_blue, gameW
								- boss2Hp2.getWidth(), playerHp2.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						break;
					case 1:
						g.drawImage(this.boss2Hp1, gameW
								- boss2Hp2.getWidth(), playerHp2.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						g.setClip(gameW - boss2Hp2.getWidth(),
								0,
								boss2Hp1.getWidth()
										* ((BossBlood[boss.type] / 3) * 2 - (BossBlood[boss.type] - boss.Blood))
										/ (BossBlood[boss.type] / 3), AGame.gameH);
						g.drawImage(this.bossHp_green, gameW
								- boss2Hp2.getWidth(), playerHp2.getHeight(),
								Graphics.TOP | Graphics.LEFT);
						break;
					}
					
					g.setClip(0, 0, gameW, gameH);
					g.setColor(255, 255, 0);
					g.drawString(new StringBuilder().append(boss.Blood).append("/")
							.append(BossBlood[2]).toString(), gameW - boss2Hp2.getWidth()/2, playerHp2.getHeight() + 17,
							Graphics.HCENTER | Graphics.TOP);
				}
				g.setClip(0, 0, gameW, gameH);
			}
			// numbers[continueCount] shows the countdown, so numbers needs an entry for every
			// continueCount value (it starts at 9).
			if (gameOver) {
				g.drawImage(this.continueFont, gameW / 2, gameH / 4,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(numbers[continueCount], gameW / 2, gameH / 4
						+ continueFont.getHeight(), Graphics.HCENTER
						| Graphics.TOP);
				g.setColor(255, 255, 0);
				g.drawString("现有接关卷轴X" + proNum[4], gameW / 2, gameH / 4 * 3, Graphics.HCENTER | Graphics.TOP);
				g.drawString("按下OK键接关挑战，按下返回键回到主选单", gameW / 2, gameH / 4 * 3 + fontH+10, Graphics.HCENTER
						| Graphics.TOP);
			}
			break;
		}
		case 1:
			// The cursor arrows move in rows of a fifth of the menu image plus 2 px. On every
			// third frame they sit 4 px further out, which makes them jiggle.
			g.drawImage(MainMenubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Title, gameW / 2, gameH / 4 - 25, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(MainMenuFont, gameW / 2, gameH / 5 * 2 + 25,
					Graphics.HCENTER | Graphics.TOP);
			if (GameCount % 3 != 0) {
				g.drawImage(rect1, (gameW - MainMenuFont.getWidth()) / 2
						- rect1.getWidth() / 2, gameH / 5 * 2
						+ MainMenuFont.getHeight() / 10 + MainMenuCount
						* (MainMenuFont.getHeight() / 5 + 2) + 20, Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(rect2, (gameW + MainMenuFont.getWidth()) / 2
						+ rect2.getWidth() / 2, gameH / 5 * 2
						+ MainMenuFont.getHeight() / 10 + MainMenuCount
						* (MainMenuFont.getHeight() / 5 + 2) + 20, Graphics.HCENTER
						| Graphics.VCENTER);
			} else {
				g.drawImage(rect1, (gameW - MainMenuFont.getWidth()) / 2
						- rect1.getWidth() / 2 - 4, gameH / 5 * 2
						+ MainMenuFont.getHeight() / 10 + MainMenuCount
						* (MainMenuFont.getHeight() / 5 + 2) + 20, Graphics.HCENTER
						| Graphics.VCENTER);
				g.drawImage(rect2, (gameW + MainMenuFont.getWidth()) / 2
						+ rect2.getWidth() / 2 + 4, gameH / 5 * 2
						+ MainMenuFont.getHeight() / 10 + MainMenuCount
						* (MainMenuFont.getHeight() / 5 + 2) + 20, Graphics.HCENTER
						| Graphics.VCENTER);
			}
			break;
		case 3: 
			g.drawImage(shopBg, 0, 0, 0);
			shop.draw(g, gameW/2, gameH/2);
			// shopIndex 0-5 is page 0, 6-11 is page 1, and 12 and up is page 2. price is indexed
			// the same way. The frame is set only when it differs.
			if (shopIndex <6) {if(shop.get_B_Index()!=0) shop.set_B(0);}
			else if(shopIndex <12){if(shop.get_B_Index()!=1) shop.set_B(1);}
			else {if(shop.get_B_Index()!=2) shop.set_B(2);}
			g.setColor(255, 255, 255);// set as Shop Content's color
			if (shop.get_B_Index() == 0) {
				// Page 0 is a two-column grid, 316 px apart, with rows 117 px apart. Entry 0 is
				// the gold top-up and has no price. Entries 1-3 show proNum[0..2], entry 4 shows
				// proNum[4], and entry 5 shows the bloodCount level.
				for (int i = 0; i < 6; i++) {
					if (i == 0) {
						g.drawString("金币充值", gameW / 3 + 10, gameH / 4 - 30, Graphics.TOP|Graphics.LEFT);
					} else {
						g.drawString("单价:" + price[i], gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 40 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
						g.drawString(shopName[i], gameW / 3 + i % 2 * 316, gameH / 4 - 85 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
					}
					if (i > 0) {
						if (i <= 3) {
							g.drawString("数量:" + proNum[i - 1] + "/"+99, gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 20 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
						} else if (i == 4) {
							g.drawString("数量:" + proNum[4] + "/" + 99, gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 20 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
						} else if (i == 5) {		
							g.drawString("等级:" + this.bloodCount + "/" + 99, gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 20 + i  / 2 * 117, Graphics.TOP|Graphics.LEFT);
						}
					}
				}
			} else if (shop.get_B_Index() == 1) {
				for (int i = 0; i < 6; i++) {
					g.drawString("单价:" + price[i + 6], gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 40 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
					g.drawString(shopName[i + 6], gameW / 3 + i % 2 * 316, gameH / 4 - 85 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
					String str = "";
					// Page 1 stock counts map entries 3, 4 and 5 to proNum[0], proNum[1] and
					// proNum[3].
					switch (i) {
					case 0:
						str = "等级:" + weaponCount + "/" + 99;
						break;
					case 1:
						str = "等级:" + skiletCount + "/" + 99;
						break;
					case 2:
						str = "等级:" + defenseCount + "/" + 99;
						break;
					case 3:
						str = "数量:" + proNum[0] + "/" + 99;
						break;
					case 4:
						str = "数量:" + proNum[1] + "/" + 99;
						break;
					case 5:
						str = "数量:" + proNum[3] + "/" + 99;
						break;
					}
					g.drawString(str, gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 20 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
				}
			} else {
				g.drawString("暂时未开放", gameW / 3 , gameH / 4 - 85 , Graphics.TOP|Graphics.LEFT);
				g.drawString(shopName[shopName.length-1], gameW / 3 + 10, gameH / 4 - 30, Graphics.TOP|Graphics.LEFT);
			}
			// The hand marks shopCount within the page: column shopCount%2, row shopCount/2.
			g.drawImage(hand, gameW / 3 +110+ shopCount%2*300, gameH / 6 +shopCount/2*118 , Graphics.TOP|Graphics.LEFT);
			//图片背景矩形框
			drawImageRect(g, 0, gameH - tip.getHeight() - (fontH + 2)*2 - rect[0].getHeight()*2, gameW, (fontH + 2)*2+rect[0].getHeight()*2);
			g.setColor(0, 0, 0);
			String[] shopIn = get_Strings(shopStr[shopIndex], gameW - fontW*2 - rect[0].getWidth()*2);
			for (int i = 0; i < shopIn.length; i++) {
				if (i == 0) {
					drawColorString(g,shopIn[i],gameW/2,gameH - tip.getHeight() - (fontH + 2)*2 - rect[0].getHeight() + (fontH + 2) * i+1,Graphics.TOP|Graphics.HCENTER,0x201202,0xfee300);
				} else {
					drawColorString(g,shopIn[i],fontW + rect[0].getWidth() ,gameH - tip.getHeight() - (fontH + 2)*2 - rect[0].getHeight() + (fontH + 2) * i+1,Graphics.TOP|Graphics.LEFT,0x201202,0xfee300);
				}
			}
			g.drawImage(curScore, 5, gameH/5*4-curScore.getHeight()+5, Graphics.TOP|Graphics.LEFT);
			//显示英雄目前总钱数
			draw_Num0(g, numImg2, HeroGold, curScore.getWidth(), gameH/5*4-curScore.getHeight()+8,10);
			g.drawImage(page, gameW - page.getWidth(), gameH / 5 * 4 - page.getHeight()-10, Graphics.TOP|Graphics.LEFT);
		    draw_Num0(g, numImg, shop.get_B_Index() + 1, gameW - page.getWidth() + page.getWidth()/7, gameH / 5 * 4 - page.getHeight()-6, 10);
			draw_Num0(g, numImg, 3, gameW - page.getWidth() / 7*2,gameH / 5 * 4 - page.getHeight()-6, 10);
			if (OkPress) {
				g.drawImage(shopList, gameW / 2, gameH / 2,Graphics.VCENTER | Graphics.HCENTER);
				// Centring width is the digit count times one cell of numImg2. Example: 350 uses
				// three cells.
				int len = new StringBuilder().append(shopPro).toString().length() * numImg2.getWidth() / 10;
				draw_Num0(g, numImg2, shopPro, (gameW - len) / 2, gameH / 3 + 30, 10);

				if (shopIndex > 2) {
					len = new StringBuilder().append(shopPro * price[shopIndex]).toString().length() * numImg2.getWidth() / 10;
					draw_Num0(g, numImg2, shopPro * price[shopIndex], (gameW - len) / 2, gameH / 2 - 13, 10);
				} else {
					// For the first three shop entries, the cost is charged per full five units.
					// Example: shopPro 10 at price 800 costs 1600, and shopPro 7 costs the same as
					// 5.
					len = new StringBuilder().append(shopPro / 5 * price[shopIndex]).toString().length() * numImg2.getWidth() / 10;
					draw_Num0(g, numImg2, shopPro / 5 * price[shopIndex], (gameW - len) / 2, gameH / 2 - 13, 10);
				}
				len = new StringBuilder().append(HeroGold).toString().length() * numImg2.getWidth() / 10;
				draw_Num0(g, numImg2, HeroGold, (gameW - len) / 2, gameH / 2 + 75, 10);
				if (BuyConfirm) {
					if (shopingSuccess) {
						drawImageRect(g, (gameW - font.stringWidth("购买成功")- rect[0].getWidth()*2)/2, (gameH - fontH-rect[0].getHeight()*2)/2, font.stringWidth("购买成功")+ rect[0].getWidth()*2,  fontH+rect[0].getHeight()*2);
						g.setColor(255,255,255);
						g.drawString("购买成功", gameW / 2, (gameH - fontH) / 2, Graphics.HCENTER|Graphics.TOP);
					}else {
						drawImageRect(g, (gameW - font.stringWidth("金币不足")- rect[0].getWidth()*2)/2, (gameH - fontH-rect[0].getHeight()*2)/2, font.stringWidth("购买成功")+ rect[0].getWidth()*2,  fontH+rect[0].getHeight()*2);
						g.setColor(255,255,255);
						g.drawString("金币不足", gameW / 2, (gameH - fontH) / 2, Graphics.HCENTER|Graphics.TOP);
					}
				}
			}
			if (beforeGame) {
				drawImageRect(g, (gameW - font.stringWidth("进入关卡前请整理装备，再次点击返回即可进入游戏")- rect[0].getWidth()*2)/2, (gameH/2 - fontH)/2-rect[0].getHeight(), rect[0].getWidth()*2+ font.stringWidth("进入关卡前请整理装备，再次点击返回即可进入游戏"), fontH+rect[0].getHeight()*2);
				g.setColor(255, 255, 255);
				g.drawString("进入关卡前请整理装备，再次点击返回即可进入游戏", gameW / 2, (gameH/2 - fontH)/2, Graphics.HCENTER | Graphics.TOP);
			}
			if (notOpen) {
				drawImageRect(g, (gameW - font.stringWidth("暂时未开放")- rect[0].getWidth()*2)/2, (gameH / 2 - fontH)/2-rect[0].getHeight(), rect[0].getWidth()*2+ font.stringWidth("暂时未开放"), fontH+rect[0].getHeight()*2);
				g.setColor(255, 255, 255);
				g.drawString("暂时未开放", gameW / 2, (gameH/2 - fontH)/2, Graphics.HCENTER | Graphics.TOP);
			}
			break;
		case 4:
			g.drawImage(billBg, 0, 0, 0);
			g.drawImage(helpTitle, gameW / 2, 5, Graphics.HCENTER
					| Graphics.TOP);
			for (int i = 0; i < helpStr2.length; i++) {
				drawColorString(g, helpStr2[i], fontW, helpTitle.getHeight() + 50 + (fontH + 2) * i, Graphics.TOP|Graphics.LEFT,0x201202,0xfee300);
			}
			break;
		case 5:
			g.drawImage(billBg, 0, 0, 0);
			break;
		case 6:
			g.drawImage(MainMenubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(menufont, gameW / 2, gameH / 2, Graphics.HCENTER| Graphics.VCENTER);
			if (GameCount % 3 != 0) {
				g.drawImage(rect1, (gameW - menufont.getWidth()) / 2
						- rect1.getWidth() - 4, (gameH - menufont.getHeight())
						/ 2 + (menufont.getHeight() / 8 - rect1.getHeight() / 2)
						+ MenuCount * (menufont.getHeight() / 4 - 5), Graphics.TOP | Graphics.LEFT);
				g.drawImage(rect2, (gameW + menufont.getWidth()) / 2 + 4,
						(gameH - menufont.getHeight()) / 2 + (menufont.getHeight() / 8 - rect1.getHeight() / 2)
								+ MenuCount * (menufont.getHeight() / 4 - 5), Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(rect1, (gameW - menufont.getWidth()) / 2
						- rect1.getWidth(), (gameH - menufont.getHeight())
						/ 2 + (menufont.getHeight() / 8 - rect1.getHeight() / 2)
						+ MenuCount * (menufont.getHeight() / 4 - 5), Graphics.TOP | Graphics.LEFT);
				g.drawImage(rect2, (gameW + menufont.getWidth()) / 2,
						(gameH - menufont.getHeight()) / 2 + (menufont.getHeight() / 8 - rect1.getHeight() / 2)
								+ MenuCount * (menufont.getHeight() / 4 - 5), Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 7:
			g.drawImage(MainMenubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (hard_select) {
				g.drawImage(hard_select0, gameW / 2, gameH / 6-50 + hardcount,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(hard_select0_1, gameW / 3, gameH / 6 + 25+hardcount,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(hard_select0_2, gameW / 3 * 2, gameH / 6 + 25+hardcount,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(hard_select1, gameW / 3*hardLevel+450, gameH / 6 + 10+hardcount,
						Graphics.TOP | Graphics.LEFT);
				g.setColor(0, 0, 0);
				g.drawImage(playerSelect, AGame.playerCount * 290 +500,
						gameH / 3 + hard_select0.getHeight() +160, 
						Graphics.HCENTER | Graphics.BOTTOM);
				g.drawImage(player_select0, (gameW - (player_select0.getWidth() * 2 + 100)) / 2,
						gameH / 3 + hard_select0.getHeight() + 130,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(player_select0, gameW / 2+50,
						gameH / 3 + hard_select0.getHeight() +130, 
						Graphics.TOP | Graphics.LEFT);
					player1.draw(
							g,
							(gameW - (player_select0.getWidth() * 2 + 100)) / 2 
							+ player_select0.getWidth()/2,
							(gameH / 4 + 20 + hard_select0.getHeight() +130)
							- player1.get_BodyH() / 2
							);
					
					player2.draw(
							g, 
							gameW / 2 +50
							+ player_select0.getWidth()/2,
							(gameH / 4 + 20 + hard_select0.getHeight() +130)
							- player2.get_BodyH() / 2
							);
				
				g.setColor(0, 0, 0xff);
				g.drawString("令狐霄", gameW / 2- 50
						- player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+60
						+player_select0.getHeight()-fontH,
						Graphics.HCENTER  | Graphics.TOP);
				g.drawString("令狐霄V2.0", gameW / 2+50
						+ player_select0.getWidth()/2, gameH/3 + hard_select0.getHeight()+60
						+player_select0.getHeight()-fontH,
						Graphics.HCENTER  | Graphics.TOP);
		        g.setColor(0xff0000);
				// System face, plain style, medium size, used for the smaller stat lines. paint
				// restores font at its start on every frame.
				g.setFont(Font.getFont(0, 0, 0));
				g.drawString("血量750，普通攻击", gameW / 2- 50
						- player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+110
						+player_select0.getHeight()-fontH,
						Graphics.HCENTER  | Graphics.TOP);
				g.drawString("血量1000，强化攻击", gameW / 2+50
						+ player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+110
						+player_select0.getHeight()-fontH,
						Graphics.HCENTER  | Graphics.TOP);
			} else {
				g.drawImage(hard_select0, gameW / 2, gameH / 6 - 50,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(hard_select0_1, gameW / 3, gameH / 6 + 25,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(hard_select0_2, gameW / 3 * 2, gameH / 6 + 25,
						Graphics.HCENTER | Graphics.TOP);
				g.drawImage(hard_select1, gameW / 3*hardLevel+450, gameH / 6 + 10,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(playerSelect, AGame.playerCount * 290 +500,
						gameH / 3 + hard_select0.getHeight() +160+hardcount, 
						Graphics.HCENTER | Graphics.BOTTOM);
				
				if(playerCount == 0){
					g.drawImage(player_select0, (gameW - (player_select0.getWidth() * 2 + 100)) / 2,
							gameH / 3 + hard_select0.getHeight() +130 +hardcount, 
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(player_select0, gameW / 2+50,
							gameH / 3 + hard_select0.getHeight() +130, 
							Graphics.TOP | Graphics.LEFT);
						player1.draw(
								g,
								(gameW - (player_select0.getWidth() * 2 + 100)) / 2 
								+ player_select0.getWidth()/2,
								(gameH / 4 + 20 + hard_select0.getHeight() +130)
								- player1.get_BodyH() / 2
								+ hardcount
								);
						
						player2.draw(
								g, 
								gameW / 2 +50
								+ player_select0.getWidth()/2,
								(gameH / 4 + 20 + hard_select0.getHeight() +130)
								- player2.get_BodyH() / 2
								);
					g.setColor(0, 0, 0xff);
					g.drawString("令狐霄", gameW / 2- 50
							- player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+60
							+player_select0.getHeight()-fontH+hardcount,
							Graphics.HCENTER  | Graphics.TOP);
					g.drawString("令狐霄V2.0", gameW / 2+50
							+ player_select0.getWidth()/2, gameH/3 + hard_select0.getHeight()+60
							+player_select0.getHeight()-fontH,
							Graphics.HCENTER  | Graphics.TOP);
			        g.setColor(0xff0000);
					g.setFont(Font.getFont(0, 0, 0));
					g.drawString("血量750，普通攻击", gameW / 2- 50
							- player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+110
							+player_select0.getHeight()-fontH+hardcount,
							Graphics.HCENTER  | Graphics.TOP);
					g.drawString("血量1000，强化攻击", gameW / 2+50
							+ player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+110
							+player_select0.getHeight()-fontH, 
							Graphics.HCENTER  | Graphics.TOP);
				}else{
					g.drawImage(player_select0, (gameW - (player_select0.getWidth() * 2 + 100)) / 2,
							gameH / 3 + hard_select0.getHeight() +130, 
							Graphics.TOP | Graphics.LEFT);
					g.drawImage(player_select0, gameW / 2+50,
							gameH / 3 + hard_select0.getHeight() +130+hardcount,
							Graphics.TOP | Graphics.LEFT);
						player1.draw(
								g,
								(gameW - (player_select0.getWidth() * 2 + 100)) / 2 
								+ player_select0.getWidth()/2,
								(gameH / 4 + 20 + hard_select0.getHeight() +130)
								- player1.get_BodyH() / 2);
								
						
						player2.draw(
								g, 
								gameW / 2 +50
								+ player_select0.getWidth()/2,
								(gameH / 4 + 20 + hard_select0.getHeight() +130)
								- player2.get_BodyH() / 2 + hardcount
									);
					g.setColor(0, 0, 0xff);
					g.drawString("令狐霄", gameW / 2- 50
							- player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+60
							+player_select0.getHeight()-fontH,
							Graphics.HCENTER  | Graphics.TOP);
					g.drawString("令狐霄V2.0", gameW / 2+50
							+ player_select0.getWidth()/2, gameH/3 + hard_select0.getHeight()+60
							+player_select0.getHeight()-fontH + hardcount,
							Graphics.HCENTER  | Graphics.TOP);
			        g.setColor(0xff0000);
					g.setFont(Font.getFont(0, 0, 0));
					g.drawString("血量750，普通攻击", gameW / 2- 50
							- player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+110
							+player_select0.getHeight()-fontH, 
							Graphics.HCENTER  | Graphics.TOP);
					g.drawString("血量1000，强化攻击", gameW / 2+50
							+ player_select0.getWidth()/2,gameH/3 + hard_select0.getHeight()+110
							+player_select0.getHeight()-fontH+hardcount, 
							Graphics.HCENTER  | Graphics.TOP);
				}
			}
			// hardcount ping-pongs between 0 and 10, one step per frame. It makes the difficulty
			// row bob while hard_select is set, and otherwise bobs the panel of the chosen player
			// (0 left, other values right).
			if (hardstate == 0) {
				if (hardcount < 10) {
					hardcount++;
				} else {
					hardstate = 1;
				}
			} else {
				if (hardcount > 0) {
					hardcount--;
				} else {
					hardstate = 0;
				}
			}
			
			if (playerAlert) {
				drawImageRect(g, (gameW - font.stringWidth("使用本角色需要2000金币，请问是否购买？") - rect[0].getWidth()*2)/2,
						(gameH - fontH )/2 -rect[0].getHeight(),
						font.stringWidth("使用本角色需要2000金币，请问是否购买？")+ rect[0].getWidth()*2,
						fontH +rect[0].getHeight()*2);
				g.setColor(255,255,255);
				g.setFont(font);
				g.drawString("使用本角色需要2000金币，请问是否购买？", gameW / 2, (gameH - fontH)/ 2, Graphics.HCENTER|Graphics.TOP);
			}
			break;
		case 8:  
			g.drawImage(gamebg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(continueFont, gameW / 2, gameH / 4,
					Graphics.HCENTER | Graphics.TOP);
			g.drawImage(numbers[continueCount], gameW / 2, gameH / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(255, 255, 0);
			g.drawString("现有接关宝石X" + proNum[4], gameW / 2, gameH / 4 * 3, Graphics.HCENTER | Graphics.TOP);
			g.drawString("按下OK键接关挑战，按下返回键回到主选单", gameW / 2, gameH / 4 * 3 + fontH+10, Graphics.HCENTER
					| Graphics.TOP);
			break;
		case 10://加载状态
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, AGame.gameW, AGame.gameH);
			g.setColor(255, 255, 0);
			String[] str = AGame.get_Strings(tips[tipIndex], AGame.gameW - fontW * 2);
			for (int i = 0; i < str.length; i++) {
				g.drawString(str[i], gameW / 2, gameH / 6 + (fontH +2)* i,
						Graphics.HCENTER | Graphics.TOP);
			}
			loading.draw(g, loading.meX, loading.meY);
			break;
		case 11:
			g.drawImage(levelBg, 0, 0, 0);
			// The frame is set from levelthrough and the index from levelindex, each only when it
			// differs.
			if (level_select.get_B_Index() != levelthrough)
				level_select.set_B(levelthrough);
			if (level_select.get_C_Index() != levelindex)
				level_select.set_C(levelindex);
			level_select.draw(g, gameW / 2, gameH / 2);
			break;
		case 12:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, gameW, gameH);
			// The text is wrapped to the screen width less four glyphs and indented by two.
			String[] introduce = AGame.get_Strings(startTalk[level], gameW - fontW * 4);
			g.setColor(255, 255, 255);
			for (int i = 0; i < introduce.length; i++) {
				g.drawString(introduce[i], fontW * 2, (fontH * 2) + (fontH +2)* i, Graphics.TOP | Graphics.LEFT);	
			}
			if(GameCount%4!=0) g.drawString("按确定键继续", gameW / 2, gameH - tip.getHeight() -40, Graphics.TOP | Graphics.HCENTER);		
			break;
		case 13:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, gameW, gameH);
			String[] finishstr = AGame.get_Strings(finish, gameW - fontW * 4);
			g.setColor(255, 255, 255);
			for (int i = 0; i < finishstr.length; i++) {
				g.drawString(finishstr[i], fontW * 2, (fontH * 2) + (fontH +2)* i, Graphics.TOP | Graphics.LEFT);	
			}
			if(GameCount%4!=0) g.drawString("按确定键返回到主菜单", gameW / 2, gameH - tip.getHeight() -40, Graphics.TOP | Graphics.HCENTER);
			break;
		case 14:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, gameW, gameH);
			g.setColor(255, 255, 255);
			for (int i = 0; i < activeStr2.length; i++) {
				g.drawString(activeStr2[i], fontW , fontH * (i + 1), Graphics.TOP | Graphics.LEFT);
			}
			if(GameCount%3!=0) g.drawString("按确定键激活，0键返回", gameW / 2, gameH - tip.getHeight()-fontH*4,
					Graphics.TOP | Graphics.HCENTER);
			break;
		case 15://logo状态
			int index = logoCount++ / 40;
			if (index > 2) {
				state = 10;
				repaint();
				new Thread(load_start).start();
				logos = null;
				break;
			}
			g.drawImage(logos[index], gameW / 2, gameH / 2, Graphics.HCENTER
					| Graphics.VCENTER);
			break;
		}
		
		// The bottom tip bar is drawn on every screen except 5, 11 and 15.
		switch (state) {
		case 5:
		case 11:
		case 15:
			break;
		default:
			g.drawImage(tip, 0, gameH - tip.getHeight(), Graphics.TOP | Graphics.LEFT);
			break;
		}
		
	}
}
