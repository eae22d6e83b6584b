package com.sy;

import javax.microedition.lcdui.Canvas;

public class AGame extends Canvas implements Runnable {
	public boolean isActive;

	public int state = 15;

	public int old_state = -1;

	public int[] proNum;
	// 是否浮空
	public boolean flying;

	public boolean gameStart;

	public int hardLevel;

	public boolean hard_select = true;

	public int hardcount;

	public static Act hero;

	public java.lang.String[][] Talk;
	public java.lang.String[][] Talk2;
	public java.lang.String[][] Talk3;

	// 画面宽度
	public static int gameW;

	// 画面高度
	public static int gameH;

	public static int HeroLife;

	public static int HeroTotalBlood;

	public static int HeroCurBlood;
	public int bloodCount;
	public static int defense;

	public static int HeroFireIndex;

	public static int fireStrength;
	public int weaponCount;
	public int strength = 10;

	public static int level;

	public int levelindex;
	public int levelthrough;

	// 是否对话
	public static boolean talkingTime;
	public static boolean talkingTimeEa;
	public static boolean talkingTimeOv;

	public boolean finishLevel;

	public int SpeakCount;
	public static boolean FinishOneLevel;
	public int WordCount = 3;
	public int[][] heroPos;

	// 主角左右移
	public boolean left;

	public boolean right;

	public boolean up;

	public boolean down;

	public boolean roll;

	int count;

	public int keyCount;

	public static boolean BossFire;

	public static int playerCount;

	public boolean BossTime;

	public static Bullet[] BossBullets;

	public static Bullet[] EnemyBullets;

	public static int StrongCount;

	public int skiletCount;
	public boolean LowTime;
	public int LowTimeTotal = 300;
	public int LowTimeCur = 300;
	public Act bang;
	public Act[] aoe;
	public boolean castAoe;
	public boolean castBang;
	public boolean notOpen;
	public int aoeSpeed = 60;
	public int bangStrength = 100;
	public int aoeStrength = 50;

	public int MainMenuCount;
	public boolean pause;
	public int MenuCount;

	public static boolean gameOver;

	public int defenseCount;

	/**
	 * Indexed by shopIndex. Entries 1 and 2 are prices per pack of five. Index 12 has no entry,
	 * because item 12 never reaches a purchase.
	 */
	public int[] price = { 1200, 800, 800, 500, 500, 250, 250, 250, 250,
			200, 200, 200 };
	public int shopIndex;
	public boolean OkPress;
	public Act shop;
	public int shopCount;
	public int shopPro;
	public boolean BuyConfirm;
	public syMid instance;
	public boolean shopingSuccess;
	public boolean beforeGame;

	public int HeroGold = 0;

	public int continueCount = 9;

	public boolean CanUsePlayer2;

	public String[] tips;
	public int tipIndex;

	public String cpCode;
	public String desc;
	public String desc2;
	public String toolPrice;
	public String toolId;
	public String toolId2;
	public String toolPrice2;
	public String gameId;
	public String gameName;

	Runnable loadgame;
	public boolean playerAlert;

	public Act player;
	public Act player1;
	public Act player2;

	/**
	 * Advances to the next level, saves, and clears every live bullet before the map screen opens.
	 */
	public void upDate() {
		isActive = true;

		level++;
		levelindex++;
		levelthrough++;
		SavaData();
		for (int i = 0; i < BossBullets.length; i++) {
			// Only bullets in state 1 are reset to 0.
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
	}

	protected final void keyPressed(int i) {
		// Every key press reloads keyCount to 3.
		keyCount = 3;
		// Raw key codes are translated before dispatch, so every case below uses translated
		// values.
		i = transKey(i);
		switch (state) {

		case 1: {// 主菜单加载

			switch (i) {
			case 1:
				if (MainMenuCount > 0) {
					MainMenuCount--;
				}

				break;
			case 2:
				if (MainMenuCount < 4) {
					MainMenuCount++;
				}
				break;
			case 5:
				switch (MainMenuCount) {
				case 0:
					state = 7;
					null_mainmenu2();
					break;
				case 1:
					instance.pay(this, gameId, gameName, toolId2, toolPrice2,
							cpCode, desc2, "");
					break;
				case 2:
					old_state = state;
					state = 3;
					null_mainmenu();

					break;
				case 3:
					old_state = state;
					load_help();
					state = 4;
					break;
				case 4:
					SavaData();
					instance.exitMenu();
					break;

				}
				break;

			}
			break;
		}
		case 0:// 游戏中

			if (gameOver) {// 结束
				switch (i) {
				case 5:
					// A continue uses one proNum[4]. It restores full blood and places the hero at
					// a quarter of the width and half the height. The second player restarts with
					// stronger fire.
					if (proNum[4] > 0) {
						proNum[4]--;
						pause = false;
						HeroLife = 0;
						HeroCurBlood = HeroTotalBlood;
						gameOver = false;
						if (playerCount == 0) {
							HeroFireIndex = 1;
							fireStrength = 1;
						} else {
							HeroFireIndex = 2;
							fireStrength = 3;
						}
						hero.meX = gameW / 4;
						hero.meY = gameH / 2;
						return;
					} else {
						// With no continues left, the shop opens so more can be bought.
						old_state = state;
						state = 3;
						continueCount = 9;
						pause = true;
					}

					break;
				case 7:
					load_mainmenu();
					state = 1;
					break;
				}
				return;
			}

			// While the level-finished screen shows, any key leaves it.
			if (FinishOneLevel) {
				gameStart = false;
				flying = true;
				finishLevel = false;
				return;
			}

			switch (i) {
			case 7:
			case 48: {
				pause = true;
				load_menu();
				state = 6;

			}

				break;
			case 1:
				this.down = false;
				this.up = true;
				break;
			case 2:
				this.up = false;
				this.down = true;
				break;
			case 3:
				this.right = false;
				this.left = true;

				break;
			case 4:
				this.left = false;
				this.right = true;

				break;
			case 49:
				// Only one area attack can be active at a time. Every piece starts at the hero's
				// position.
				if (proNum[0] > 0 && !castAoe) {
					for (int i1 = 0; i1 < aoe.length; i1++) {
						aoe[i1].meX = hero.meX;
						aoe[i1].meY = hero.meY;
					}
					castAoe = true;
					proNum[0]--;
				}
				break;
			case 50:
				if (proNum[1] > 0 && !castBang) {
					castBang = true;
					// The bang starts mostly off the left edge, at the hero's height. bang() then
					// moves it right.
					bang.meX = -bang.get_BodyW()+100;
					bang.meY = hero.meY;
					bang.set_B(1);
					proNum[1]--;
				}
				break;
			case 51:
				// Invincibility cannot be restacked while StrongCount is still counting.
				if (proNum[2] > 0 && StrongCount == 0) {
					if (hero.get_B_Index() != 1) {
						hero.set_B(1);
					}
					StrongCount = 15;
					proNum[2]--;
				}
				break;
			case 52:
				if (proNum[3] > 0) {
					LowTimeCur = LowTimeTotal;
					proNum[3]--;
				}
				break;
			case 53:
				if (LowTime == false) {
					LowTime = true;
				} else {
					LowTime = false;
				}
				break;
			case 5: {
				// 对话中：先显示完整句，再翻到下一句，最后一句后结束对话
				if (talkingTime == true) {
					// While text is rolling, OK only bumps count and does not advance the dialog.
					if (roll) {
						count++;
					}
					else {
						// The first OK reveals the whole line. Later presses move on and restart
						// the reveal at 3 characters.
						if(WordCount<Talk[level][SpeakCount].length()){
							WordCount=Talk[level][SpeakCount].length();
						}
						else{
							if(SpeakCount<Talk[level].length-1){

								SpeakCount++;
								WordCount=3;
							}
							else{

								talkingTime = false;

								// The boss may fire only after this dialog ends.
								BossFire = true;
								SpeakCount = 0;
								WordCount=3;
							}
						}
					}
				} else if (talkingTimeEa == true) {
					if (roll) {
						count++;
					}
					else {
						if(WordCount<Talk2[level][SpeakCount].length()){
							WordCount=Talk2[level][SpeakCount].length();
						}
						else{
							if(SpeakCount<Talk2[level].length-1){
								SpeakCount++;
								WordCount=3;
							}
							else{

								talkingTimeEa = false;
								SpeakCount = 0;
								WordCount=3;
							}
						}
					}
				} else if (talkingTimeOv == true) {

					if (roll) {
						count++;
					}
					else {
						if(WordCount<Talk3[level][SpeakCount].length()){
							WordCount=Talk3[level][SpeakCount].length();
						}
						else{
							if(SpeakCount<Talk3[level].length-1){

								SpeakCount++;
								WordCount=3;
							}
							else{

								talkingTimeOv = false;
								// Ending the third dialog also clears boss time.
								BossTime=false;
								SpeakCount = 0;
								WordCount=3;
							}
						}
					}


				}
			}
				break;
			}
			return;
		case 5:// 账单菜单
			switch (i) {
			case 7:
				// Back from the bill returns to the main menu when the bill was opened from there,
				// and to the pause menu otherwise.
				if (old_state == 1) {
					load_mainmenu();
					state = 1;
				} else {
					load_menu();
					state = 6;
				}
				null_bill();
				break;
			}
			return;
		case 6:

			switch (i) {
			case 1:
				if (MenuCount > 0) {
					MenuCount--;
				}
				break;
			case 2:
				if (MenuCount < 4) {
					MenuCount++;
				}
				break;
			case 5:
				switch (MenuCount) {
				case 0:// 继续
					pause = false;
					state = 0;
					null_menu();
					break;
				case 1:
					instance.pay(this, gameId, gameName, toolId2, toolPrice2,
							cpCode, desc2, "");

					break;
				case 2:// 商店

					old_state = state;
					state = 3;
					null_menu();
					// 释放资源
					break;
				case 3:// 主菜单
					load_mainmenu();
					state = 1;
					old_state = state;
					null_menu2();
					break;
				}
				break;
			}
			return;
		case 8:
			switch (i) {
			case 5:
				if (proNum[4] > 0) {
					proNum[4]--;
					pause = false;
					HeroLife = 0;
					HeroCurBlood = HeroTotalBlood;
					gameOver = false;
					hero.meX = gameW / 4;
					hero.meY =gameH / 2;
					state = 0;

				} else {
					old_state = state;
					state = 3;
				}

				break;
			case 7:
				load_mainmenu();
				state = 1;
				break;
			}
			// Every key on this screen clears gameOver, whichever branch was taken.
			gameOver = false;
			return;

			// 帮助
		case 4:
			switch (i) {
			case 7:
				state = 1;
				null_help();
				break;
			}
			return;

		case 3: {
			// 购买确认
			if (BuyConfirm && i == 5) {
				OkPress = false;
				BuyConfirm = false;
				shopPro = 0;
				return;
			}
			if(beforeGame){
				beforeGame =false;
				return;
			}
			if(notOpen){
				notOpen = false;
				return;
			}
			switch (i) {
			case 1:
				// 未点击取值页
				if (!OkPress) {
					if (shopCount > 1) {
						shopCount -= 2;
					} else if (shopCount <= 1) {
						if (shop.get_B_Index() == 1) {
							shopCount += 4;
						} else if (shop.get_B_Index() == 2) {
							shopCount = 4;
						}
					}
					if (shopIndex > 1) {
						shopIndex -= 2;
					}
				}
				break;
			case 2:
				// 未点击取值页
				if (!OkPress) {

					if (shopIndex < 11 && shop.get_B_Index() != 2) {
						shopIndex += 2;
					}
					if (shopCount < 4 && shop.get_B_Index() != 2) {
						shopCount += 2;
					} else if (shopCount >= 4
							&& shop.get_B_Index() == 0) {
						shopCount -= 4;
					} else if (shopCount == 4
							&& shop.get_B_Index() == 1) {
						shopCount = 0;
					} else if (shopCount == 5
							&& shop.get_B_Index() == 1) {
						shopCount = 0;
						shopIndex = 12;
					}

				}
				break;
			case 3:
				if (!OkPress) {
					if (shopCount > 0) {
						shopCount--;
					} else if (shopCount == 0
							&& shop.get_B_Index() != 0) {
						shopCount = 5;
					}

					if (shopIndex > 0) {
						shopIndex--;
					}
				}

				else {
					// 前两项按5个一组购买
					if (shopIndex == 1 || shopIndex == 2) {
						if (shopPro > 0) {
							shopPro -= 5;
						}
					} else {
						if (shopPro > 0) {
							shopPro--;
						}
					}

				}
				break;
			case 4:
				if (!OkPress) {
					if (shopIndex < 12) {
						shopIndex++;
					}
					if (shopCount < 5 && shop.get_B_Index() != 2) {
						shopCount++;
					} else if (shopCount == 5
							&& shop.get_B_Index() != 2) {
						shopCount = 0;
					}
				} else {
					switch (shopIndex) {
					case 1:
					case 2:
						// The cap of 99 counts units already owned plus the pack of five about to
						// be added.
						if (shopPro + proNum[shopIndex - 1] + 5 < 99) {
							shopPro += 5;
						}
						break;
					case 3:
						if (shopPro + proNum[2] < 99) {
							shopPro++;
						}
						break;
					case 4:
						if (shopPro + proNum[4] < 99) {
							shopPro++;
						}
						break;
					case 5:
						if (shopPro + bloodCount < 99) {
							shopPro++;
						}
						break;
					case 6:
						if (shopPro + weaponCount < 99) {
							shopPro++;
						}
						break;
					case 7:
						if (shopPro + skiletCount < 99) {
							shopPro++;
						}
						break;
					case 8:
						if (shopPro + defenseCount < 99) {
							shopPro++;
						}
						break;
					case 9:
						if (shopPro + proNum[0] < 99) {
							shopPro++;
						}
						break;
					case 10:
						if (shopPro + proNum[1] < 99) {
							shopPro++;
						}
						break;
					case 11:
						if (shopPro + proNum[4] < 99) {
							shopPro++;
						}
						break;
					}
				}
				break;
			case 5: {
				// Item 0 is not bought with gold. It goes straight to payment.
				if(shopIndex==0){
					instance.pay(this, gameId, gameName, toolId2, toolPrice2,
							cpCode, desc2, "");

					return;
				}
				if (shopIndex != 0) {
					if (!OkPress) {
						// Item 12 only raises the notOpen notice, which the next key press clears.
						if (shopIndex == 12) {
							notOpen = true;

						} else {
							OkPress = true;
						}
						return;
					}
					if (shopPro == 0) {
						OkPress = false;
						return;
					}
					{

						BuyConfirm = true;
						// Items 1 and 2 are sold in packs of five, so their cost is shopPro/5
						// times the price. For example, 10 units of item 1 cost 10/5*800 = 1600
						// gold. Other items cost shopPro times the price.
						if (  (shopIndex>2&&HeroGold < shopPro* price[shopIndex])||(shopIndex<=2&&HeroGold < shopPro/5* price[shopIndex])) {
							shopingSuccess = false;
							return;
						}
						shopingSuccess = true;
						switch (shopIndex) {
						case 1:
						case 2:
							proNum[shopIndex - 1] += shopPro;
							break;
						case 3:
							proNum[2] += shopPro;
							break;
						case 4:
							proNum[4] += shopPro;
							break;
						case 5:
							// The gain is 2% of the current total, using integer division, per
							// unit bought. For example, 500 blood gives 500*2/100 = 10, so 3 units
							// add 30. Below 50 the 2% rounds to 0.
							HeroTotalBlood += (HeroTotalBlood * 2 / 100)
									* shopPro;
							bloodCount += shopPro;
							break;
						case 6:
							strength += strength * 2 / 100 * shopPro;
							weaponCount += shopPro;
							break;
						case 7:
							// Same 2% per unit rule. bangStrength 100 gains 2 per unit, and
							// aoeStrength 50 gains 1 per unit.
							bangStrength += bangStrength * 2 / 100 * shopPro;
							aoeStrength += aoeStrength * 2 / 100 * shopPro;
							skiletCount += shopPro;
							break;
						case 8:
							defense += defense * 2 / 100 * shopPro;
							defenseCount += shopPro;
							break;
						case 9:
							proNum[0] += shopPro;
							break;
						case 10:
							proNum[1] += shopPro;
							break;
						case 11:
							proNum[3] += shopPro;
							break;
						}
					}
					// Gold is taken only after the item is granted, using the same pack-of-five
					// rule as the check above.
					if (shopIndex > 2) {
						HeroGold -= shopPro * price[shopIndex];
					} else {
						HeroGold -= shopPro/5 * price[shopIndex];
					}
					shopPro = 0;
					SavaData();
				}

				break;
			}
			case 7: {
				if (OkPress == true) {
					OkPress = false;
					shopPro = 0;
					return;
				}
				// Back from the shop returns to whichever screen opened it. When it was opened
				// before a level, it shows a random tip and starts loading on a new thread.
				if (old_state == 6) {
					load_menu();
					state = 6;
				} else if (old_state == 0) {
					state = 0;
					null_shop();
				} else if (old_state == 12) {
					tipIndex = get_Random(0, tips.length-1);
					state = 10;
					null_shop();
					new Thread(loadgame).start();
				} else {
					load_mainmenu();
					state = 1;
				}
				null_shop();
				break;
			}
			}
			break;
		}

		case 14:
			switch (i) {
			case 7:
				state = 1;
				break;

			case 5: {
				instance.pay(this, gameId, gameName,toolId, toolPrice,cpCode, desc, "");

				break;
			}
			}
			return;
		case 11:
			switch (i) {
			case 1:
				// levelindex can go no higher than levelthrough, the furthest level reached.
				if(levelindex<levelthrough){
					levelindex++;
				}
				break;
			case 2:
				if(levelindex>0){
					levelindex--;
				}
				break;
			case 5:
				tipIndex = get_Random(0, tips.length-1);
				state = 10;
				null_map();
				// The chosen map entry becomes the level that is played.
				level = levelindex;
				state = 12;
				break;
			}

			break;
		case 12:
			if (i == 5) {
				old_state=state;
				beforeGame=true;
				state=3;
			}
			return;

		case 13:
			if (i == 5) {
				load_mainmenu();
				state = 1;
			}
			return;

		case 7: {
			switch (i) {
			case 5:
				// 系列难度
				if (hard_select) {
					hard_select = false;
					hardcount=0;
				}
				// 系列主角
				else {
					if (playerCount == 0) {
						if (level == 0) {
							player1.meX = 0;
							player1.meY = 480;
						} else {
							// Later levels start the hero at the position stored for the previous
							// level. Level 0 always starts at (0, 480).
							player1.meX = heroPos[level - 1][0];
							player1.meY = heroPos[level - 1][1];
						}
					} else {
						// A locked second player takes two presses. The first shows the alert. The
						// second unlocks it for 2000 gold, or opens payment when gold is short.
						if(!CanUsePlayer2){
							if(!playerAlert){
								playerAlert=true;
								return;
							}

							if(HeroGold<2000){
								playerAlert=false;
								instance.pay(this, gameId, gameName,toolId2, toolPrice2,cpCode, desc2, "");
								return;
							}else{
								HeroGold-=2000;
								CanUsePlayer2 = true;
								SavaData();
								playerAlert=false;
							}


						}
					}
					load_map();
					state = 11;
					null_playerselect();
					if (playerCount == 0) {
						player = player1;
					} else {
						player = player2;
					}
				}
				break;
			case 3:
				if (hard_select) {
					if(hardLevel>0){
						hardLevel--;
					}
				} else {
					if (playerCount > 0) {
						hardcount=0;
						playerCount--;
					}
				}

				break;
			case 4:
				if (hard_select) {
					// Difficulty ranges over 0 and 1 only.
					if(hardLevel <1)hardLevel++;

				} else {
					if (playerCount < 1) {
						hardcount=0;
						playerCount++;
					}

				}
				break;
			case 7:
				// While the unlock alert is shown, back only closes it.
				if(playerAlert){
					playerAlert = false;

					break;
				}
				if(!hard_select){
					hard_select = true;
					hardcount = 0;
				}else{
					load_mainmenu();
					state = 1;
					null_playerselect2();
				}
				break;

			}

		}
			return;
		}
	}

	public void keyReleased(int keyCode, boolean diaoben) {
	}

	public void bang() {
		// The bang keeps moving by aoeSpeed until half its width lies past the right edge. Then it
		// may be cast again.
		if((bang.meX-bang.get_BodyW()/2)<gameW){
			bang.meX+=aoeSpeed;
		}
		else{
			castBang=false;
		}
	}

}
