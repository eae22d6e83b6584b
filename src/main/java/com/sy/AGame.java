/*
 * Runs a side-scrolling shooter on a MIDP Canvas, with one game thread that loops forever. Each
 * loop calls logic() while state is STATE_GAME, ticks the countdowns, bumps GameCount and forces a
 * repaint. paint() draws whichever screen state selects, and during play it also moves enemy
 * bullets and the boss and resolves their hits. keyPressed turns device codes into game codes with
 * transKey and flips the same shared fields, so state, the flags and the static pools are touched
 * from both the event side and the game thread. Screens follow a fixed path: logos, a loading
 * thread running load_start, main menu, player select, level map, level intro, shop, a second
 * loading thread running loadgame, then play. Progress persists through SavaData and ReadData,
 * which must write and read the same fields in the same order.
 */
package com.sy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * A frame of play needs both halves. run() advances the hero, spawning and hero-bullet collisions
 * through logic(), while paint() steps enemy bullets, boss movement and boss firing. A slower
 * repaint rate therefore slows those parts as well.
 */
public class AGame extends Canvas implements Runnable {

	/**
	 * Screen codes tested by paint, keyPressed and run. Some code assigns 11 and 14 directly
	 * instead of STATE_MAP and STATE_ACTIVE, so these values must stay as they are.
	 */
	public final static int STATE_GAME = 0;
	public final static int STATE_MAINMENU = 1;
	public final static int STATE_TALKING = 12;
	public final static int STATE_MENU = 6;
	public final static int STATE_BILL = 5;
	public final static int STATE_HELP = 4;
	public final static int STATE_SHOP = 3;
	public final static int STATE_LOGO = 15;
	public final static int STATE_CONTINUE = 8;
	public final static int STATE_PLAYER_SELECT = 7;
	public final static int STATE_LOADING = 10;
	public final static int STATE_FINISH = 13;
	public final static int STATE_ACTIVE = 14;
	public final static int STATE_MAP = 11;

	/**
	 * Digit codes equal the character codes of '0' to '8'. transKey returns KEY_1 to KEY_5 for
	 * device codes 8 to 12 and passes every other code through unchanged, so a raw 48 arrives here
	 * as KEY_0.
	 */
	public final static int KEY_0 = 48;
	public final static int KEY_1 = 49;
	public final static int KEY_2 = 50;
	public final static int KEY_3 = 51;
	public final static int KEY_4 = 52;
	public final static int KEY_5 = 53;
	public final static int KEY_6 = 54;
	public final static int KEY_7 = 55;
	public final static int KEY_8 = 56;
	public static final int KEY_POUND = 35;
	public static final int KEY_DELETE = 8;
	/**
	 * transKey turns device codes 4 and 7 into KEY_RIGHTSOFT, which every screen treats as back or
	 * cancel.
	 */
	public final static int KEY_LEFTSOFT = 6;
	public final static int KEY_RIGHTSOFT = 7;

	/**
	 * Game direction and OK codes, produced by transKey from device codes 19 to 22 and from 0, 23
	 * and 66. At 1 to 5 they never equal a digit code, so the switches in keyPressed keep them
	 * apart.
	 */
	public static final int KEY_UP = 1;
	public static final int KEY_DOWN = 2;
	public static final int KEY_LEFT = 3;
	public static final int KEY_RIGHT = 4;
	public static final int KEY_OK = 5;

	/**
	 * Shared by the static wrappers get_String3 and splitStr as well as paint. fontW, the width of
	 * one wide glyph, is the margin unit: wrapping widths are the screen width minus two, four or
	 * six of it.
	 */
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public int fontH = font.getHeight();
	public int fontW = font.stringWidth("宽");

	/**
	 * Starts on the logo screen, and paint moves it to loading after the third logo. old_state
	 * remembers the screen that opened the shop, help or bill, so the back key can return there.
	 */
	public int state = STATE_LOGO;
	public int old_state = -1;
	public int old_chargeState = -1;

	/**
	 * Static so that the static drawing helpers can restore a full-screen clip after narrowing it.
	 */
	public static int gameW;
	public static int gameH;
	/**
	 * Used as milliseconds rather than a rate. run() waits until FPS milliseconds pass per loop.
	 * The tick periods 400/FPS (26), 500/FPS (33) and 1000/FPS (66) come from it, and so do the
	 * boss seconds shown as KillBossTime * 15 / 1000.
	 */
	public int FPS = 15;
	/**
	 * While false, killing any boss switches to STATE_ACTIVE. upDate sets it true, and it is saved
	 * and loaded with the other progress fields.
	 */
	public boolean isActive;

	public boolean hard_select = true;
	public boolean firstGame = true;

	public int HeroGold = 0;
	/**
	 * Counts down from 9 on the game-over and continue screens and indexes numbers[0..9], so it
	 * must stay within 0 to 9.
	 */
	public int continueCount = 9;
	/**
	 * -100 means no choice yet. GameLogic rolls 0 (small boss) or 1 (middle boss) once, and a boss
	 * kill puts it back to -100.
	 */
	public int SmaOrMid = -100;

	/**
	 * The bottom bar image. Its height is subtracted in many layouts so that screen content stays
	 * above it.
	 */
	public static Image tip;
	public String activeStr;
	public String[] activeStr2;
	public Image hand;

	/**
	 * LOGO效果变量
	 */
	public int logoCount;
	/**
	 * True while the hero flies in at the start of a level, stopping at a quarter of the screen
	 * width to open the arrival talk. False makes hero_fly carry the hero off the right edge and
	 * advance the level.
	 */
	public boolean gameStart;
	public Image[] logos;
	public Image finishBg;
	public Image finishFont;
	/**
	 * 能量显示条
	 */
	public Image playerHp1;
	public Image playerHp2;
	public Image playerMp1;
	public Image playerMp2;

	/**
	 * 玩家选择
	 */
	public Image playerSelect;
	public Image player_select0;
	public Act[] touxiang;
	/**
	 * Either 0 or 1. It chooses the hero file /hero0.a or /hero1.a, the starting fire pattern, and
	 * the base health of 750 or 1000.
	 */
	public static int playerCount;
	/**
	 * 读图
	 */
	public Act loading;

	/**
	 * Set when the final boss explosion finishes; paint then shows the results panel until a key
	 * starts the fly-out.
	 */
	public boolean finishLevel;
	/**
	 * clear caches the result of checkClear(). clearCount adds 100 further ticks after the screen
	 * empties before a middle or final boss appears.
	 */
	public boolean clear;
	public int clearCount;

	public Image result;
	public Image rect1;
	public Image rect2;
	/**
	 * Nine tiles cut from rect.png in row order. drawImageRect uses 0, 2, 6 and 8 as corners, 1
	 * and 7 as top and bottom edges, 3 and 5 as sides and 4 as fill.
	 */
	public static Image[] rect;
	/**
	 * Five item counts. Slot 0 feeds key 1, slot 1 key 2, slot 2 key 3, slot 3 key 4, and slot 4
	 * continuing after game over. ReadData or InitData allocates the array, so it is null until
	 * one of them runs.
	 */
	public int[] proNum;

	public Image diguan;
	public Image continueFont;
	public Image helpTitle;

	/**
	 * Set once the second hero has been bought for 2000 gold; saved, so the purchase is asked for
	 * only once.
	 */
	public boolean CanUsePlayer2;
	/**
	 * 低血量提示
	 */
	public boolean LowTime;
	/**
	 * MidBossTime and bigBossTime stop random enemy spawning in logic() while a middle or final
	 * boss is due.
	 */
	public boolean MidBossTime;
	/**
	 * BigBossDead and SmallBossDead make paint play the explosion at the boss position. Its end
	 * clears them and, for the final boss, finishes the level.
	 */
	public boolean BigBossDead;
	public boolean SmallBossDead;
	/**
	 * Counts ticks of active boss fighting, while no talk runs and the boss fires; the result
	 * panel shows it as seconds.
	 */
	public int KillBossTime;

	public boolean playerAlert;
	/**
	 * 购物
	 */
	public Image shopBg;
	public Act shop;
	/**
	 * Chooses between the success and not-enough-gold banners once BuyConfirm is set.
	 */
	public boolean shopingSuccess;
	/**
	 * shopIndex runs from 0 to 12 over all goods and indexes price, shopName and shopStr.
	 * shopCount runs from 0 to 5 and is the cursor cell on the current page: two columns by three
	 * rows, cell = row * 2 + column.
	 */
	public int shopIndex;
	public int shopCount;
	public Image curScore;
	public boolean buff;
	/**
	 * Levels bought in the shop, shown as x/99. init_Game derives the hero stats from these counts
	 * at each level start.
	 */
	public int bloodCount;
	public int defenseCount;
	/**
	 * 对话中
	 */
	public Image talkingBg;
	/**
	 * SpeakCount indexes the current line of whichever talk is running. talkbuffer holds that line
	 * wrapped into screen-wide pieces.
	 */
	public int SpeakCount;
	public String[] talkbuffer;

	/**
	 * Boss
	 */
	public static Bullet[] BossBullets;
	/**
	 * One boss per type per level: 0 small, 1 middle, 2 final. boss points at the active one, and
	 * init_Level rebuilds all three from /boss<type>_<level>.a.
	 */
	public Boss[] Bosses;
	public Boss boss;
	public boolean bigBossTime;
	/**
	 * Skill level bought in the shop. It raises both the area attack and the sweep attack.
	 */
	public int skiletCount;
	public boolean down;

	/**
	 * Three items dropped after a death. itemsXY holds each item's step of plus or minus 1 per
	 * axis, and itemState holds 1 while the item is drawn and can be picked up.
	 */
	public static Act[] items;
	public Act item;
	public static boolean itemsFall;
	public static int[][] itemsXY;
	public static int[] itemState;

	/**
	 * Vertical direction of the buff item: 0 moves up and 1 moves down, flipping at the screen
	 * edges.
	 */
	public int itemsState2;


	/**
	 * castAoe runs the six area-attack projectiles and castBang runs the sweep. Each ends on its
	 * own once its projectiles leave the right edge.
	 */
	public boolean castAoe;
	public boolean castBang;
	public Image fenshu;
	public Image hard_select0;
	public Image hard_select1;
	public Image hard_select0_1;
	public Image hard_select0_2;
	/**
	 * While false the boss neither fires nor takes damage from hero attacks, and the hero takes no
	 * part in collisions through logic(). It is set during boss entry and talks.
	 */
	public static boolean BossFire;
	/**
	 * A pool of 50 bullets shared by all enemies; state 1 marks one in flight. paint moves them,
	 * and checkClear, upDate and load_mainmenu clear them.
	 */
	public static Bullet[] EnemyBullets;

	/**
	 * Set when the final boss explosion ends. Afterwards any key starts the fly-out, and no new
	 * enemies count toward the kill rate.
	 */
	public static boolean FinishOneLevel;
	public int aoeCount;
	/**
	 * Frame counter, bumped once per run() loop and reset to 0 after 100000. Every periodic action
	 * tests GameCount against its own period.
	 */
	public static int GameCount;

	/**
	 * 18 reusable explosion animations. bombState[i] is 1 while bombs.elementAt(i) plays, so both
	 * must keep the same length.
	 */
	public Vector bombs;
	/**
	 * True while the current talk line wraps to more than three rows. OK then pages forward by
	 * three rows instead of advancing the line.
	 */
	public boolean roll;
	/**
	 * Set on entering the shop from the level intro; its banner is dismissed by the next key.
	 */
	public boolean beforeGame;
	public boolean arrive;

	/**
	 * 帮助界面文字
	 */
	public String helpStr;
	public String[] helpStr2;

	public Act player;
	public static Act hero;

	/**
	 * Held-direction flags. keyPressed sets them and run() clears them a few ticks later, because
	 * keyReleased does nothing.
	 */
	public boolean left, right, up;
	public Image page;

	public Image lowTime;
	public Image numImg;
	public Image numImg2;

	public Image[] numbers;

	/**
	 * 游戏记录变量
	 */
	public int[][] levelKinds;
	public int[][] BossCome;
	/**
	 * Static because enemy and boss code may read it. While true the hero is hidden, enemy firing
	 * stops, and keys go to the continue prompt.
	 */
	public static boolean gameOver;
	public boolean notOpen;
	/**
	 * Per-level point on the map that move() walks the player icon toward.
	 */
	public int[][] heroPos;
	/**
	 * Capped at 3. After a death set_items_XY marks itemsEat - 1 items to drop, and paint draws
	 * the first itemsEat slots.
	 */
	public static int itemsEat;
	public int BossHitedCount;
	public int BossHitedCount2;
	int count;
	/**
	 * Invulnerability left, 15 per use of key 3. No hit lowers health while it is above 0, and
	 * logic() takes one off every 26 ticks.
	 */
	public static int StrongCount;
	/**
	 * Subtracted from every incoming hit. A hit whose strength does not exceed defense does no
	 * damage.
	 */
	public static int defense;

	/**
	 * Stops logic(). The pause menu, the shop opened after game over and the continue path set and
	 * clear it.
	 */
	public boolean pause;

	private static Random r;

	public Image levelBg;

	public boolean heroArrive;

	public boolean BossTime;

	/**
	 * hardstate and hardcount bob the selected choice: hardcount climbs 0 to 10 and back.
	 * hardLevel is 0 for normal and 1 for hard, and scales enemies in init_Level and boss fire in
	 * loadresource1.
	 */
	public int hardstate;
	public int hardcount;
	public int hardLevel;

	public Image shopList;
	/**
	 * Quantity chosen in the buy dialog. For shopIndex 1 and 2 it steps by 5 and the price applies
	 * per 5 units.
	 */
	public int shopPro;

	/**
	 * OkPress shows the quantity dialog. BuyConfirm shows the result banner over it until the next
	 * OK.
	 */
	public boolean OkPress;

	public Image gamebg;
	public Image[] shopPros;

	public int tipIndex;
	public String[] tips;

	/**
	 * Set on a hit and cleared after 10 flicker frames. Until then no further damage lands, which
	 * gives a short grace period.
	 */
	public static boolean HeroCollided;
	/**
	 * Three talk phases: talkingTime before the final boss fights, talkingTimeEa on arrival, and
	 * talkingTimeOv after the final boss dies. They pause movement and firing.
	 */
	public static boolean talkingTime;
	public static boolean talkingTimeEa;
	public static boolean talkingTimeOv;

	/**
	 * Full health per boss type, set in loadresource1 and rescaled by level in init_Level. A
	 * middle boss grows by half on each repeat appearance.
	 */
	public int[] BossBlood;
	/**
	 * Ticks between boss volleys, per level and boss type.
	 */
	public int[][] BossFireCount;
	public boolean BossHited;
	public boolean BuyConfirm;
	/**
	 * EnemyCreateCount counts spawns of the level and is the divisor of the kill rate.
	 * EnemyFireCount holds ticks between shots per group, EnemyNums the pool size per kind, and
	 * EnemyStyle the idle count CanCreateEnemy requires.
	 */
	public int EnemyCreateCount;
	public int[] EnemyFireCount;
	public int[] EnemyNums;
	public int[] EnemyStyle;
	public int EnemyTotalKills;
	/**
	 * One Vector per enemy kind of the level, each holding that kind's Enemy objects. An Enemy
	 * with state 0 is free for enemy_create2 to reuse.
	 */
	public Vector Enemys;
	public int HeroBulletCount;
	/**
	 * A pool of 100 hero bullets. Index i pairs with bulletStyle[i], the per-tick step that
	 * bullet_draw adds.
	 */
	public Vector HeroBullets;
	public int HeroCollidedCount;
	public int MainMenuCount;
	public Image MainMenuFont;
	public Image MainMenubg;
	public int MenuCount;
	public int MiddleBossKillsCount;
	public int SmallBossKillsCount;
	public Image Title;
	public Act bang;
	public Image billBg;
	public Act bomb;
	public Image boss2Hp1;
	public Image boss2Hp2;
	public Image bossHp_blue;
	public Image bossHp_green;
	public boolean flying;
	private syMid gm;
	public int keyCount;
	public Act level_select;
	public int levelindex;
	public int levelthrough;
	public Image menufont;
	boolean motoDevice;
	boolean nokiaAPI;
	/**
	 * Scroll offset of the tiled background, kept between minus one image width and 0.
	 */
	public int offx;
	public int offy;
	public Act player1;
	public Act player2;
	private Thread thread;
	public int weaponCount;

	/**
	 * Budget of slow-motion ticks. LowTimeCur drains by one per tick while key 5 has slow motion
	 * on, and key 4 refills it. Meanwhile MemoryLow becomes Low, so moving things step on one tick
	 * in five.
	 */
	public int LowTimeTotal = 300;
	public int LowTimeCur = 300;
	public int Low = 5;
	/**
	 * Frames left for the blinking level banner; init_Game sets 50 for each level.
	 */
	public int alertCount = 50;
	public int EnemyBlood = 226;
	public int strength = 10;
	/**
	 * Eight levels. It sizes the talk, heroPos and BossFireCount tables and must match the eight
	 * rows of levelKinds and BossCome.
	 */
	public int TotalLevel = 8;
	public int EnemyKillsCount = 1;
	/**
	 * Spacing in pixels between enemies of one row. EnemyCreateFrequency is the tick period
	 * between spawn waves.
	 */
	public int EnemyDistance = 80;
	public int EnemyCreateFrequency = 150;
	public int HeroBulletNum = 100;
	public int HeroSpeed = 10;
	public int HeroBulletSpeed = 25;
	/**
	 * End index for the typed talk text. The first two characters are codes, so the starting value
	 * of 3 shows one text character.
	 */
	public int WordCount = 3;
	public int aoeNum = 6;
	public int aoeSpeed = 60;
	public int aoeStrength = 50;
	public int aoeMostStrength = 65;
	public int bangStrength = 100;
	/**
	 * Which third of the final boss bar is showing: 2 for the top third, 1 for the middle, 0 for
	 * the last.
	 */
	public int BossBloodCount = 2;
	/**
	 * Indexed by shopIndex. Entries 1 and 2 are prices per 5 units, and entry 0 starts a payment
	 * instead of a purchase.
	 */
	public int[] price = {1200, 800, 800, 500, 500, 250, 250, 250, 250, 200, 200, 200};
	public int[] bounusScore = {1, 2, 3};
	/**
	 * Ending text shown on STATE_FINISH, wrapped again on every paint.
	 */
	public String finish = "   \u4ee4\u72d0\u9704\u5728\u5251\u51a2\u6218\u80dc\u7684\u5251\u9b54\u72ec\u5b64\u6c42\u8d25\uff0c\u6210\u4e3a\u4e86\u522b\u4eba\u53e3\u4e2d\u7684\u72ec\u5b64\u6c42\u8d25\uff01\u65e5\u540e\u4ea6\u6709\u4f17\u591a\u6c5f\u6e56\u4eba\u58eb\u524d\u6765\u6311\u6218\uff0c\u7686\u4e3a\u5176\u6240\u8d25\uff0c\u540d\u53f7\u66f4\u662f\u5927\u76db\u3002\u7136\u7acb\u5fd7\u6210\u4e3a\u5929\u4e0b\u7b2c\u4e00\u7684\u4ee4\u72d0\u9704\u5e76\u6ca1\u6709\u60f3\u8c61\u4e2d\u7684\u90a3\u4e48\u9ad8\u5174\uff0c\u4e5f\u8bb8\u53ea\u662f\u56e0\u4e3a\u72ec\u5b64\u6c42\u8d25\u8bf4\u8fc7\u8fd8\u6709\u4eba\u5728\u7b49\u7740\u4ed6\u6311\u6218\u3002\u4ee4\u72d0\u9704\u8d70\u904d\u5927\u6c5f\u5357\u5317\uff0c\u53ea\u4e3a\u5bfb\u627e\u90a3\u4f4d\u201c\u4f20\u8bf4\u4e2d\u66f4\u5f3a\u7684\u4eba\u201d\uff0c\u7ed3\u679c\u65e0\u529f\u800c\u8fd4\u3002\n   \u4e8e\u662f\uff0c\u4ee4\u72d0\u9704\u56de\u5230\u4e86\u81ea\u5df1\u7684\u5bb6\uff0c\u90a3\u4e00\u5904\u5e7d\u9759\u7684\u7af9\u6797\u5c0f\u5c4b\u3002\u5e73\u9759\u7684\u6e56\u9762\uff0c\u8ba9\u4ed6\u7684\u5fc3\u4e5f\u6e10\u6e10\u5e73\u5b9a\u4e0b\u6765\u3002\u4ed6\u4f4e\u4e0b\u4e86\u5934\uff0c\u7a81\u7136\u95f4\u9886\u609f\u4e86\uff01\u4ed6\u627e\u5230\u4e86\u90a3\u4e2a\u201c\u4f20\u8bf4\u4e2d\u66f4\u5f3a\u7684\u4eba\u201d\uff01\u90a3\u5c31\u662f\uff0c\u5728\u6c34\u9762\u4e0a\u5012\u6620\u7740\u7684\u2014\u2014\u81ea\u5df1\uff01";
	/**
	 * One name per level. The constructor inserts them into the talk lines, and paint draws them
	 * above the final boss bar.
	 */
	public String[] BossName = {"\u4efb\u76c8\u76c8", "\u4e94\u5cb3\u5251\u6d3e\u638c\u95e8", "\u7f57\u6c49\u9635",
			"\u6b66\u5f53\u9053\u957f", "\u65e5\u6708\u795e\u6559", "\u4e1c\u65b9\u4e0d\u8d25", "\u4ee4\u72d0\u51b2",
			"\u5b64\u72ec\u6c42\u8d25"};
	/**
	 * Thirteen names matched to shopIndex 0 to 12. The last one is shown alone on the third shop
	 * page.
	 */
	public String[] shopName = {"\u91d1\u5e01\u5145\u503c", "\u6728\u5251*5", "\u65e0\u5251*5", "\u5251\u76fe",
			"\u63a5\u5173\u5377\u8f74", "\u4f53\u8d28\u4fee\u70bc", "\u5251\u672f\u4fee\u70bc",
			"\u5251\u6280\u4fee\u70bc", "\u62a4\u7532\u4fee\u70bc", "\u7334\u6d77\u6218\u6280",
			"\u5982\u610f\u91d1\u7b8d\u68d2", "\u5251\u610f\u8865\u5145", "\u7838\u91d1\u86cb"};
	/**
	 * One description per shopIndex, wrapped into the box below the goods.
	 */
	public String[] shopStr = {"\u5145\u503c\u540e\u53ef\u4ee5\u76f4\u63a5\u5151\u6362\u6210\u6e38\u620f\u8d27\u5e01\uff0c\u5e01\u503c\u5151\u6362\u6bd4\u4f8b\u4e3a1:10",
			"\u53ef\u4e00\u6b21\u6027\u8d2d\u4e70\u6728\u52515\u4e2a",
			"\u53ef\u4e00\u6b21\u6027\u8d2d\u4e70\u65e0\u52515\u4e2a",
			"\u63093\u952e\u4f7f\u7528\uff0c\u4f7f\u7528\u540e\u53ef\u4ee5\u8fdb\u5165\u65e0\u654c\u72b6\u6001\uff0c15\u79d2\u540e\u89e3\u9664\u3002\u6d88\u8017\u6027\u5377\u8f74\uff0c\u6700\u5927\u53ef\u643a\u5e2699\u4e2a\u3002",
			"\u4e3b\u89d2\u751f\u547d\u6570\u91cf\u4e3a0\u5e76\u4e14\u5df2\u7ecf\u6b7b\u4ea1\u65f6\u4f7f\u7528\u8be5\u6280\u80fd\u53ef\u7ee7\u7eed\u6311\u6218\u5f53\u524d\u5173\u5361",
			"\u6c38\u4e45\u6027\u63d0\u9ad8\u751f\u547d\u4e0a\u96502\uff05\uff0c\u6700\u9ad8\u53ef\u63d0\u534799\u6b21\u3002",
			"\u6c38\u4e45\u6027\u63d0\u9ad8\u6b66\u5668\u653b\u51fb\u529b2\uff05\uff0c\u6700\u9ad8\u53ef\u63d0\u534799\u6b21\u3002",
			"\u6c38\u4e45\u6027\u63d0\u9ad8\u6280\u80fd\u4f24\u5bb3\u4e0a\u96502\uff05\uff0c\u6700\u9ad8\u53ef\u63d0\u534799\u6b21\u3002",
			"\u6c38\u4e45\u6027\u63d0\u9ad8\u9632\u5fa1\u4e0a\u96505\uff05\uff0c\u6700\u9ad8\u53ef\u63d0\u534799\u6b21\u3002",
			"\u63091\u952e\u4f7f\u7528\uff0c\u53ec\u5524\u65e0\u6570\u6728\u5251\uff0c\u5bf9\u654c\u4eba\u8fdb\u884c\u51b2\u51fb\u3002\u6d88\u8017\u6027\u6280\u80fd\u5377\u8f74\uff0c\u6700\u5927\u53ef\u643a\u5e2699\u4e2a\u3002",
			"\u63092\u952e\u4f7f\u7528\uff0c\u65bd\u653e\u65e0\u5251\u51b2\u51fb\u8303\u56f4\u5185\u6240\u6709\u654c\u4eba\u3002\u6d88\u8017\u6027\u6280\u80fd\u5377\u8f74\uff0c\u6700\u5927\u53ef\u643a\u5e2699\u4e2a\u3002",
			"\u63094\u952e\u4f7f\u7528\uff0c\u53ef\u4ee5\u77ac\u95f4\u8865\u6ee1\u5251\u610f\u3002\u6d88\u8017\u6027\u5377\u8f74\uff0c\u6700\u5927\u53ef\u643a\u5e2699\u4e2a\u3002",
			"\u6682\u65f6\u672a\u5f00\u653e"};

	/**
	 * 对话内容
	 */
	public String[][] Talk2;
	/**
	 * Talk is spoken before the final boss fights, Talk2 on arrival and Talk3 after the final boss
	 * dies. Each is indexed by level, then line.
	 */
	public String[][] Talk;
	public String[][] Talk3;
	public String[] startTalk;

	public String gameId;
	public String gameName;
	public String toolId;
	public String toolId2;
	public String toolPrice;
	public String toolPrice2;
	public String cpCode;
	public String desc;
	public String desc2;
	/**
	 * Bodies for the two loading threads. The logo screen starts load_start and leaving the shop
	 * after the intro starts loadgame; each sets state only after loading, so paint keeps the
	 * loading screen until then.
	 */
	Runnable loadgame;
	Runnable load_start;
	public syMid instance;
	/**
	 * Ten floating score slots. A nonzero scoreBuffer value is drawn above the hero, rising by
	 * scoreDistance until it passes the hero's body height.
	 */
	public int[] scoreDistance;
	public int[] scoreBuffer;
	public Act[] bounus;
	/**
	 * Ten gem slots. bounusState is 1 while a gem is on screen, and bounusMoveState is its
	 * vertical direction: 0 up, 1 down.
	 */
	public int[] bounusState;
	public int[] bounusMoveState;
	/**
	 * aoeXY is each projectile's step toward the left edge. aoeState is 0 on that leg and 1 on the
	 * sweep back to the right.
	 */
	public int[][] aoeXY;
	public int[] aoeState;
	public Act[] aoe;
	/**
	 * Per-tick x and y step of each hero bullet, set by fireStyle1 and fireStyle2 for the pool
	 * slot they launch.
	 */
	public int[][] bulletStyle;
	public int[] bombState;
	public Image rec;



	/**
	 * Indexed by whole degrees from 0 to 180 and scaled by 10000. sin[30] of 4999 makes 80 * 4999
	 * / 10000 = 39 pixels.
	 */
	public static int[] sin = new int[181];
	public static int[] cos = new int[181];
	/**
	 * HeroFireIndex picks fire pattern 0, 1 or 2 and fireStrength its level from 1 to 3. MemoryLow
	 * divides GameCount to slow moving things, and HeroLife counts spare lives, which init_Game
	 * sets to 0.
	 */
	public static int HeroFireIndex = 1, fireStrength = 1, level = 0, EnemyKinds = 10,
	HeroBulletFrequency = 4, MemoryLow = 1,HeroLife  = 0, 
	HeroTotalBlood = 3*250, HeroCurBlood = 3*250;
	/**
	 * Colours selected by the tag '@' plus digit 0 to 9 in drawMultString.
	 */
	private static final int ChatColor[] = {0xFFFFFF, 0xFF0000, 0xFF7F00, 0xFFFF00,
		0x7FFCFF, 0x1FB4F2, 0xFF99CC, 0x00FF00, 0x00FFFF, 0xC0C0C0};

	static{
		// sine table scaled by 10000, one entry per degree from 0 to 180
		sin[1] = 174;
		sin[2] = 348;
		sin[3] = 523;
		sin[4] = 697;
		sin[5] = 871;
		sin[6] = 1045;
		sin[7] = 1218;
		sin[8] = 1391;
		sin[9] = 1564;

		sin[10] = 1736;
		sin[11] = 1908;
		sin[12] = 2079;
		sin[13] = 2249;
		sin[14] = 2419;
		sin[15] = 2588;
		sin[16] = 2756;
		sin[17] = 2923;
		sin[18] = 3090;
		sin[19] = 3255;

		sin[20] = 3420;
		sin[21] = 3583;
		sin[22] = 3746;
		sin[23] = 3907;
		sin[24] = 4067;
		sin[25] = 4226;
		sin[26] = 4383;
		sin[27] = 4539;
		sin[28] = 4694;
		sin[29] = 4848;

		sin[30] = 4999;
		sin[31] = 5150;
		sin[32] = 5299;
		sin[33] = 5446;
		sin[34] = 5591;
		sin[35] = 5735;
		sin[36] = 5877;
		sin[37] = 6018;
		sin[38] = 6156;
		sin[39] = 6293;

		sin[40] = 6427;
		sin[41] = 6560;
		sin[42] = 6691;
		sin[43] = 6819;
		sin[44] = 6946;
		sin[45] = 7071;
		sin[46] = 7193;
		sin[47] = 7313;
		sin[48] = 7431;
		sin[49] = 7547;

		sin[50] = 7660;
		sin[51] = 7771;
		sin[52] = 7880;
		sin[53] = 7986;
		sin[54] = 8090;
		sin[55] = 8191;
		sin[56] = 8290;
		sin[57] = 8386;
		sin[58] = 8480;
		sin[59] = 8571;

		sin[60] = 8660;
		sin[61] = 8746;
		sin[62] = 8829;
		sin[63] = 8910;
		sin[64] = 8987;
		sin[65] = 9063;
		sin[66] = 9135;
		sin[67] = 9205;
		sin[68] = 9271;
		sin[69] = 9335;

		sin[70] = 9396;
		sin[71] = 9455;
		sin[72] = 9510;
		sin[73] = 9563;
		sin[74] = 9612;
		sin[75] = 9659;
		sin[76] = 9702;
		sin[77] = 9743;
		sin[78] = 9781;
		sin[79] = 9816;

		sin[80] = 9848;
		sin[81] = 9876;
		sin[82] = 9902;
		sin[83] = 9925;
		sin[84] = 9945;
		sin[85] = 9961;
		sin[86] = 9975;
		sin[87] = 9986;
		sin[88] = 9993;
		sin[89] = 9998;

		sin[90] = 10000;
		sin[91] = 9998;
		sin[92] = 9993;
		sin[93] = 9986;
		sin[94] = 9975;
		sin[95] = 9961;
		sin[96] = 9945;
		sin[97] = 9925;
		sin[98] = 9902;
		sin[99] = 9876;

		sin[100] = 9848;
		sin[101] = 9816;
		sin[102] = 9781;
		sin[103] = 9743;
		sin[104] = 9702;
		sin[105] = 9659;
		sin[106] = 9612;
		sin[107] = 9563;
		sin[108] = 9510;
		sin[109] = 9455;

		sin[110] = 9396;
		sin[111] = 9335;
		sin[112] = 9271;
		sin[113] = 9205;
		sin[114] = 9135;
		sin[115] = 9063;
		sin[116] = 8987;
		sin[117] = 8910;
		sin[118] = 8829;
		sin[119] = 8746;

		sin[120] = 8660;
		sin[121] = 8571;
		sin[122] = 8480;
		sin[123] = 8386;
		sin[124] = 8290;
		sin[125] = 8191;
		sin[126] = 8090;
		sin[127] = 7986;
		sin[128] = 7880;
		sin[129] = 7771;

		sin[130] = 7660;
		sin[131] = 7547;
		sin[132] = 7431;
		sin[133] = 7313;
		sin[134] = 7193;
		sin[135] = 7071;
		sin[136] = 6946;
		sin[137] = 6819;
		sin[138] = 6691;
		sin[139] = 6560;

		sin[140] = 6427;
		sin[141] = 6293;
		sin[142] = 6156;
		sin[143] = 6018;
		sin[144] = 5877;
		sin[145] = 5735;
		sin[146] = 5591;
		sin[147] = 5446;
		sin[148] = 5299;
		sin[149] = 5150;

		sin[150] = 4999;
		sin[151] = 4848;
		sin[152] = 4694;
		sin[153] = 4539;
		sin[154] = 4383;
		sin[155] = 4226;
		sin[156] = 4067;
		sin[157] = 3907;
		sin[158] = 3746;
		sin[159] = 3583;

		sin[160] = 3420;
		sin[161] = 3255;
		sin[162] = 3090;
		sin[163] = 2923;
		sin[164] = 2756;
		sin[165] = 2588;
		sin[166] = 2419;
		sin[167] = 2249;
		sin[168] = 2079;
		sin[169] = 1908;

		sin[170] = 1736;
		sin[171] = 1564;
		sin[172] = 1391;
		sin[173] = 1218;
		sin[174] = 1045;
		sin[175] = 871;
		sin[176] = 697;
		sin[177] = 523;
		sin[178] = 348;
		sin[179] = 174;

		// cosine table scaled by 10000, one entry per degree from 0 to 180
		cos[0] = 10000;
		cos[1] = 9998;
		cos[2] = 9993;
		cos[3] = 9986;
		cos[4] = 9975;
		cos[5] = 9961;
		cos[6] = 9945;
		cos[7] = 9925;
		cos[8] = 9902;
		cos[9] = 9876;

		cos[10] = 9848;
		cos[11] = 9816;
		cos[12] = 9781;
		cos[13] = 9743;
		cos[14] = 9702;
		cos[15] = 9659;
		cos[16] = 9612;
		cos[17] = 9563;
		cos[18] = 9510;
		cos[19] = 9455;

		cos[20] = 9396;
		cos[21] = 9335;
		cos[22] = 9271;
		cos[23] = 9205;
		cos[24] = 9135;
		cos[25] = 9063;
		cos[26] = 8987;
		cos[27] = 8910;
		cos[28] = 8829;
		cos[29] = 8746;

		cos[30] = 8660;
		cos[31] = 8571;
		cos[32] = 8480;
		cos[33] = 8386;
		cos[34] = 8290;
		cos[35] = 8191;
		cos[36] = 8090;
		cos[37] = 7986;
		cos[38] = 7880;
		cos[39] = 7771;

		cos[40] = 7660;
		cos[41] = 7547;
		cos[42] = 7431;
		cos[43] = 7313;
		cos[44] = 7193;
		cos[45] = 7071;
		cos[46] = 6946;
		cos[47] = 6819;
		cos[48] = 6691;
		cos[49] = 6560;

		cos[50] = 6427;
		cos[51] = 6293;
		cos[52] = 6156;
		cos[53] = 6018;
		cos[54] = 5877;
		cos[55] = 5735;
		cos[56] = 5591;
		cos[57] = 5446;
		cos[58] = 5299;
		cos[59] = 5150;

		cos[60] = 5000;
		cos[61] = 4848;
		cos[62] = 4694;
		cos[63] = 4539;
		cos[64] = 4383;
		cos[65] = 4226;
		cos[66] = 4067;
		cos[67] = 3907;
		cos[68] = 3746;
		cos[69] = 3583;

		cos[70] = 3420;
		cos[71] = 3255;
		cos[72] = 3090;
		cos[73] = 2923;
		cos[74] = 2756;
		cos[75] = 2588;
		cos[76] = 2419;
		cos[77] = 2249;
		cos[78] = 2079;
		cos[79] = 1908;

		cos[80] = 1736;
		cos[81] = 1564;
		cos[82] = 1391;
		cos[83] = 1218;
		cos[84] = 1045;
		cos[85] = 871;
		cos[86] = 697;
		cos[87] = 523;
		cos[88] = 348;
		cos[89] = 174;

		cos[91] = -174;
		cos[92] = -348;
		cos[93] = -523;
		cos[94] = -697;
		cos[95] = -871;
		cos[96] = -1045;
		cos[97] = -1218;
		cos[98] = -1391;
		cos[99] = -1564;

		cos[100] = -1736;
		cos[101] = -1908;
		cos[102] = -2079;
		cos[103] = -2249;
		cos[104] = -2419;
		cos[105] = -2588;
		cos[106] = -2756;
		cos[107] = -2923;
		cos[108] = -3090;
		cos[109] = -3255;

		cos[110] = -3420;
		cos[111] = -3583;
		cos[112] = -3746;
		cos[113] = -3907;
		cos[114] = -4067;
		cos[115] = -4226;
		cos[116] = -4383;
		cos[117] = -4539;
		cos[118] = -4694;
		cos[119] = -4848;

		cos[120] = -4999;
		cos[121] = -5150;
		cos[122] = -5299;
		cos[123] = -5446;
		cos[124] = -5591;
		cos[125] = -5735;
		cos[126] = -5877;
		cos[127] = -6018;
		cos[128] = -6156;
		cos[129] = -6293;

		cos[130] = -6427;
		cos[131] = -6560;
		cos[132] = -6691;
		cos[133] = -6819;
		cos[134] = -6946;
		cos[135] = -7071;
		cos[136] = -7193;
		cos[137] = -7313;
		cos[138] = -7431;
		cos[139] = -7547;

		cos[140] = -7660;
		cos[141] = -7771;
		cos[142] = -7880;
		cos[143] = -7986;
		cos[144] = -8090;
		cos[145] = -8191;
		cos[146] = -8290;
		cos[147] = -8386;
		cos[148] = -8480;
		cos[149] = -8571;

		cos[150] = -8660;
		cos[151] = -8746;
		cos[152] = -8829;
		cos[153] = -8910;
		cos[154] = -8987;
		cos[155] = -9063;
		cos[156] = -9135;
		cos[157] = -9205;
		cos[158] = -9271;
		cos[159] = -9335;

		cos[160] = -9396;
		cos[161] = -9455;
		cos[162] = -9510;
		cos[163] = -9563;
		cos[164] = -9612;
		cos[165] = -9659;
		cos[166] = -9702;
		cos[167] = -9743;
		cos[168] = -9781;
		cos[169] = -9816;

		cos[170] = -9848;
		cos[171] = -9876;
		cos[172] = -9902;
		cos[173] = -9925;
		cos[174] = -9945;
		cos[175] = -9961;
		cos[176] = -9975;
		cos[177] = -9986;
		cos[178] = -9993;
		cos[179] = -9998;

		cos[180] = -10000;
	}

	/**
	 * The game's start: the screen size, the tables the other methods index, the texts, the
	 * billing ids and what the logo and loading screens draw; then the game thread.
	 */
	public AGame(Display display, syMid midlet) {
		instance = midlet;
		gameW = getWidth();
		gameH = getHeight();

		// 计费信息：toolPrice "4" 为激活，toolPrice2 为购买金币
		gameId = "1";
		gameName = "sy";
		cpCode = "1";
		toolId = "1";
		toolPrice = "4";
		desc = "激活正式版，继续挑战后面的关卡";
		toolId2 = "2";
		toolPrice2 = "2";
		desc2 = "购买2000金币";

		tips = new String[] {"小提示：按1到5键可以使用道具，道具可以在商店中购买。",
				"小提示：拾取与当前剑气相同的宝物可以提升剑气等级，最高3级。",
				"小提示：击败足够多的敌人后，首领就会出现。",
				"小提示：按5键开关剑意，敌人的动作会变慢。"};
		helpStr = "方向键：移动主角，主角会自动发出剑气。\n1键：木剑，攻击多个敌人。\n2键：无剑，冲击范围内所有敌人。\n"
				+ "3键：剑盾，15秒内无敌。\n4键：补满剑意。\n5键：开关剑意，敌人变慢。\n返回键或0键：暂停。\n击败敌人得到宝石，每颗加1金币。";
		helpStr2 = get_Strings(helpStr, gameW - fontW * 2);
		activeStr = "试玩到此结束。激活正式版后，可以继续挑战后面的全部关卡。";
		activeStr2 = get_Strings(activeStr, gameW - fontW * 2);
		startTalk = new String[TotalLevel];
		Talk = new String[TotalLevel][];
		Talk2 = new String[TotalLevel][];
		Talk3 = new String[TotalLevel][];
		// 对话每句：第一个字符为说话人，第二个为头像帧，其后为内容
		for (int i = 0; i < TotalLevel; i++) {
			startTalk[i] = "第" + (i + 1) + "关\n   令狐霄一路向前，听说" + BossName[i] + "就在前方，便提剑赶去。";
			Talk2[i] = new String[] {"00前面就是" + BossName[i] + "的地盘了。", "20来者何人？报上名来！",
					"01在下令狐霄，特来讨教！"};
			Talk[i] = new String[] {"21" + BossName[i] + "在此，接招吧！", "00那就得罪了！"};
			Talk3[i] = new String[] {"21好剑法……", "00承让了。"};
		}
		levelKinds = new int[][] {{0, 1}, {1, 2}, {2, 3}, {3, 4}, {4, 5}, {5, 6}, {6, 7}, {7, 8, 9}};
		// 每关：出现首领所需击杀数，小首领次数，中首领次数
		BossCome = new int[][] {{15, 1, 1}, {18, 1, 1}, {20, 2, 1}, {22, 2, 1}, {24, 2, 2},
				{26, 2, 2}, {28, 3, 2}, {30, 3, 2}};
		heroPos = new int[TotalLevel][2];
		for (int i = 0; i < TotalLevel; i++) {
			heroPos[i][0] = gameW * (i + 1) / (TotalLevel + 1);
			heroPos[i][1] = i % 2 == 0 ? gameH * 2 / 3 : gameH / 3;
		}

		items = new Act[3];
		itemsXY = new int[items.length][2];
		itemState = new int[items.length];
		bounus = new Act[10];
		bounusState = new int[bounus.length];
		bounusMoveState = new int[bounus.length];
		scoreBuffer = new int[bounus.length];
		scoreDistance = new int[bounus.length];
		aoe = new Act[aoeNum];
		aoeXY = new int[aoeNum][2];
		aoeState = new int[aoeNum];
		bulletStyle = new int[HeroBulletNum][2];
		bombState = new int[18];

		logos = new Image[] {GetImage("/logo0.png"), GetImage("/logo1.png"), GetImage("/logo2.png")};
		tip = GetImage("/tip.png");
		Image frame = GetImage("/rect.png");
		rect = loadTiles(frame, frame.getWidth() / 3, frame.getHeight() / 3);
		numImg = GetImage("/num.png");
		numImg2 = GetImage("/num2.png");
		loading = new Act();
		loading.init_Act("/loading.a", 0);
		loading.meX = gameW / 2;
		loading.meY = gameH * 2 / 3;

		load_start = new Runnable() {
			public void run() {
				loadresource1();
				loadresource2();
				loadresource3();
				loadresource4();
				load_playerselect();
				load_shop();
				ReadData();
				load_mainmenu();
				state = STATE_MAINMENU;
			}
		};
		loadgame = new Runnable() {
			public void run() {
				load_game();
				state = STATE_GAME;
			}
		};
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Clears the screen to white, then draws the screen state selects. The bottom tip bar is added
	 * last, and the play screen also advances bullets, the boss and timers.
	 */
	@Override
	protected final void paint(Graphics g) {
		g.setFont(font);
		g.setColor(0xffffff);
		g.setClip(0, 0, gameW, gameH);
		g.fillRect(0, 0, gameW, gameH);
		switch (state) {
		case STATE_GAME: {
			// Three copies side by side cover the width whatever offx is, so the scroll shows no
			// gap.
			g.drawImage(gamebg, offx, offy, Graphics.TOP | Graphics.LEFT);
			g.drawImage(gamebg, offx + gamebg.getWidth(), offy, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(gamebg, offx + gamebg.getWidth()*2, offy, Graphics.TOP
					| Graphics.LEFT);
			
			// Scrolls 2 pixels a frame, or 10 while a final boss fires. It never passes minus one
			// image width: with a width of 800, offx goes from -798 to -800, and the next test
			// resets it to 0.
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
			// Hit flicker lasts 10 frames. On two frames out of three the hero gets set 2, and at
			// the end set 0 is restored and damage can land again.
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
			for (i = 0; i < bounusState.length; i++) {
				if (bounusState[i] == 1) {
					bounus[i].draw(g, bounus[i].meX, bounus[i].meY);
				}
				// A floating +1 for a picked gem rises 4 pixels a frame from the hero, then its
				// slot is freed.
				if (scoreBuffer[i] != 0) {
					g.setColor(255, 255, 0);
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
					// Enemy bullets move here, by subtracting their own x and y fields. In slow
					// motion they move only on ticks divisible by MemoryLow, and they stay still
					// during talks.
					if(GameCount%MemoryLow==0&&!(talkingTime||talkingTimeEa)){
						EnemyBullets[i].meX -= EnemyBullets[i].x;
						EnemyBullets[i].meY -= EnemyBullets[i].y;
					}
					// A hitting bullet is always consumed. Damage is dealt only outside the
					// flicker grace, before the level is finished, and without invulnerability.
					if (EnemyBullets[i].is_Collided(hero)) {
						if (HeroCollided == false && !FinishOneLevel && StrongCount ==0) {
							HeroCollided = true;
							// Damage is the enemy strength minus defense, with health floored at
							// 0. Strength 156 against defense 100 takes 56.
							if (Enemy.strength - defense > 0) {
								if (HeroCurBlood - (Enemy.strength - defense) > 0) {
									HeroCurBlood -= (Enemy.strength - defense);
								} else {
									HeroCurBlood = 0;
								}
							}
							// At zero health a spare life is spent and health refilled. Otherwise
							// the first hero also returns to pattern 1 at strength 1. Both paths
							// show game over and drop the collected items.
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
						EnemyBullets[i].state = 0;
					}
					// Bullets leaving the screen return to the pool.
					if (EnemyBullets[i].meX < 0
							|| EnemyBullets[i].meX > AGame.gameW
							|| EnemyBullets[i].meY < 0
							|| EnemyBullets[i].meY > AGame.gameH) {
						EnemyBullets[i].state = 0;
					}
				}
			}
			// Each active explosion slot plays to its last frame and then frees itself.
			for (i = 0; i < bombState.length; i++) {
				if (bombState[i] == 1) {
					Act bomb = (Act) bombs.elementAt(i);
					bomb.draw(g, bomb.meX, bomb.meY);
					if (bomb.is_C_Finish()) {
						bombState[i] = 0;
					}
				}
			}

			// Boss hit flash runs 10 frames. It asks for set 1 on two frames of three and set 0 on
			// the others.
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
				// The boss moves only on slow-motion ticks and holds still during any talk.
				if(GameCount%MemoryLow==0&&!(talkingTime||talkingTimeEa||talkingTimeOv)){
					boss.move();
				}
				// Fires when GameCount is a multiple of BossFireCount for this level and boss
				// type: 80 on normal, 40 on hard. The small boss always uses pattern 0. The middle
				// boss picks 0 to 2, and a roll of 3 becomes pattern 7.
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
						// Final boss patterns widen with the level: level 0 picks 0 to 2, levels 1
						// and 2 pick 0 to 3, levels 3 and 4 pick 0 to 4, levels 5 and 6 pick 0 to
						// 5. The top roll of each range becomes pattern 7, and level 7 picks any
						// of 0 to 7 directly.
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
			// Boss bullets keep being drawn after the fight ends, so shots already in flight
			// finish their paths.
			if(boss != null)boss.bullet_draw(g);
			//画层级警示
			if (this.alertCount > 0) {
				// Blinks on two frames of three. The banner image is split into halves clipped
				// left and right of the level number.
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
			// Dropped items bounce inside the screen by one pixel per axis a frame. Only the first
			// itemsEat slots are drawn, and falling stops once none of them reaches past the left
			// edge.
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
			// The sweep shows frame set 0 for the first hero and set 1 for the second.
			if (castBang) {
				if (playerCount == 0) {
					bang.set_B(0);
				}else{
					bang.set_B(1);
				}
				bang.draw(g, bang.meX, bang.meY);
			}/*Draw Shop on the bottom of this game*/
			// The item bar hides when the hero's lower edge reaches into it. The first four slots
			// show the counts proNum[0] to proNum[3], and every slot shows the number of its key.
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
			
			// The && binds tighter than ||, so a small boss explosion shows even during the
			// closing talk, while a final boss explosion waits for that talk to end.
			if ((SmallBossDead == true) || (BigBossDead == true) && !talkingTimeOv) {
				if (BigBossDead == true && !talkingTimeOv) {
					if (bomb.get_B_Index() != 1)
						bomb.set_B(1);
				} else if (SmallBossDead == true) {
					if (bomb.get_B_Index() != 0)
						bomb.set_B(0);
				}
				bomb.draw(g, bomb.meX, bomb.meY);
				// Only the end of a final boss explosion finishes the level. A small or middle
				// boss explosion just clears its flag.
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
				g.drawString("BOSS击杀时间:" + (KillBossTime * FPS) / 1000 + "秒",
						gameW / 2, gameH / 2 - fontH-5, Graphics.HCENTER
								| Graphics.TOP);
				g.drawString("总杀敌数:" + EnemyTotalKills, gameW / 2, gameH / 2, 
						Graphics.HCENTER | Graphics.TOP);
				// The kill rate is an integer percent. Example: 37 kills of 50 created gives 74,
				// which is rank B. Bands are 20 wide, from E at 0 up to B below 80, and
				// anything else is A.
				g.drawString("击杀率:" + 100 * EnemyTotalKills / EnemyCreateCount,
						gameW / 2, gameH / 2 + fontH+5, Graphics.HCENTER
								| Graphics.TOP);
				String rank;
				// Rank bands from the integer percentage: 0-19 is E, 20-39 D, 40-59 C and 60-79 B.
				if (100 * EnemyTotalKills / EnemyCreateCount >= 0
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

				// Slow-motion frame. The image fills the top-left quarter, and the MIDP transforms
				// mirror, mirror-rotate-180 and rotate-180 fill the other three quarters.
				g.drawImage(lowTime, 0, 0, 0);
				g.drawRegion(lowTime, 0, 0, lowTime.getWidth(), lowTime
						.getHeight(), 2, gameW / 2, 0, 0);
				g.drawRegion(lowTime, 0, 0, lowTime.getWidth(), lowTime
						.getHeight(), 1, 0, gameH / 2, 0);
				g.drawRegion(lowTime, 0, 0, lowTime.getWidth(), lowTime
						.getHeight(), 3, gameW / 2, gameH / 2, 0);
			}
			// The health bar is clipped to a width proportional to health: a 300-pixel bar at 375
			// of 750 shows 150 pixels.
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
			g.setClip(gameW - playerHp2.getWidth() + 123, 0,
					this.playerMp1.getWidth()*LowTimeCur/LowTimeTotal,
					AGame.gameH);
			// The slow-motion budget bar is clipped the same way, by LowTimeCur over LowTimeTotal.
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
			// Small bosses get no bar. The middle boss bar is plain the first time; on repeats it
			// is split in two halves, the upper one drawn in green over red.
			if (BossTime && boss.type > 0) {
				if (boss.type == 1) {
					g.drawImage(this.boss2Hp2, gameW - boss2Hp2.getWidth(),
							playerHp2.getHeight(), Graphics.TOP
									| Graphics.LEFT);
					if (this.MiddleBossKillsCount < 1) {
						g.setClip(gameW - boss2Hp2.getWidth() + 1,
								0,
								boss2Hp1.getWidth() * (boss.Blood)
										/ (BossBlood[boss.type]), gameH);
						g.drawImage(boss2Hp1, gameW - boss2Hp2.getWidth()
								+ 1, playerHp2.getHeight(), Graphics.TOP
								| Graphics.LEFT);
					} else {
						// Above half health the green part is clipped by the health left in the
						// upper half. With BossBlood 300 and Blood 240, the green part shows (150
						// - 60) / 150 = 60%.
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
					// The final boss bar has three thirds chosen by BossBloodCount. With BossBlood
					// 300, Blood 250 shows half the blue top layer, Blood 150 half the green layer
					// over red, and Blood 50 half the red layer.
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
			// Game over shows the countdown digit and the number of continue items. run() ticks
			// the digit down and keyPressed handles OK and back.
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
		case STATE_MAINMENU:
			g.drawImage(MainMenubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Title, gameW / 2, gameH / 4 - 25, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(MainMenuFont, gameW / 2, gameH / 5 * 2 + 25,
					Graphics.HCENTER | Graphics.TOP);
			// The selection arrows jitter 4 pixels outward every third frame. Their row is
			// MainMenuCount times a fifth of the menu image height plus 2.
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
		case STATE_SHOP: 
			g.drawImage(shopBg, 0, 0, 0);
			shop.draw(g, gameW/2, gameH/2);
			// The page follows shopIndex: 0-5 is page 1, 6-11 page 2, and 12 page 3.
			if (shopIndex <6) {if(shop.get_B_Index()!=0) shop.set_B(0);}
			else if(shopIndex <12){if(shop.get_B_Index()!=1) shop.set_B(1);}
			else {if(shop.get_B_Index()!=2) shop.set_B(2);}
			g.setColor(255, 255, 255);// set as Shop Content's color
			// Page 1 grid: the column is i % 2 at 316 pixels apart, the row is i / 2 at 117 apart.
			// Cell 0 is the payment entry, with no price or count.
			if (shop.get_B_Index() == 0) {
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
				// Page 2 shows goods 6 to 11. Its count lines map onto proNum slots 0, 1 and 3 and
				// onto the three training levels.
				for (int i = 0; i < 6; i++) {
					g.drawString("单价:" + price[i + 6], gameW / 3 + 20 + i % 2 * 316, gameH / 4 - 40 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
					g.drawString(shopName[i + 6], gameW / 3 + i % 2 * 316, gameH / 4 - 85 + i / 2 * 117, Graphics.TOP|Graphics.LEFT);
					String str = "";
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
			// Hand cursor placed by shopCount with the same two-column grid: 300 pixels across and
			// 118 down.
			g.drawImage(hand, gameW / 3 +110+ shopCount%2*300, gameH / 6 +shopCount/2*118 , Graphics.TOP|Graphics.LEFT);
			//图片背景矩形框
			drawImageRect(g, 0, gameH - tip.getHeight() - (fontH + 2)*2 - rect[0].getHeight()*2, gameW, (fontH + 2)*2+rect[0].getHeight()*2);
			g.setColor(0, 0, 0);
			// The description is wrapped to the box's inner width. Its first line is centred and
			// the rest are left aligned inside the frame.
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
			// Quantity dialog. It shows the chosen amount, the total price and the current gold,
			// each centred by digit count times a tenth of the digit strip width.
			if (OkPress) {
				g.drawImage(shopList, gameW / 2, gameH / 2,Graphics.VCENTER | Graphics.HCENTER);
				int len = new StringBuilder().append(shopPro).toString().length() * numImg2.getWidth() / 10;
				draw_Num0(g, numImg2, shopPro, (gameW - len) / 2, gameH / 3 + 30, 10);

				// Goods 1 and 2 are priced per 5 units: 10 units at 800 cost 10 / 5 * 800 = 1600.
				if (shopIndex > 2) {
					len = new StringBuilder().append(shopPro * price[shopIndex]).toString().length() * numImg2.getWidth() / 10;
					draw_Num0(g, numImg2, shopPro * price[shopIndex], (gameW - len) / 2, gameH / 2 - 13, 10);
				} else {
					len = new StringBuilder().append(shopPro / 5 * price[shopIndex]).toString().length() * numImg2.getWidth() / 10;
					draw_Num0(g, numImg2, shopPro / 5 * price[shopIndex], (gameW - len) / 2, gameH / 2 - 13, 10);
				}
				len = new StringBuilder().append(HeroGold).toString().length() * numImg2.getWidth() / 10;
				draw_Num0(g, numImg2, HeroGold, (gameW - len) / 2, gameH / 2 + 75, 10);
				// The result banner stays over the dialog until the next OK closes both.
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
			// Banner shown on entering from the level intro. The first key dismisses it, and the
			// back key after that starts the level.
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
		case STATE_HELP:
			g.drawImage(billBg, 0, 0, 0);
			g.drawImage(helpTitle, gameW / 2, 5, Graphics.HCENTER
					| Graphics.TOP);
			for (int i = 0; i < helpStr2.length; i++) {
				drawColorString(g, helpStr2[i], fontW, helpTitle.getHeight() + 50 + (fontH + 2) * i, Graphics.TOP|Graphics.LEFT,0x201202,0xfee300);
			}
			break;
		case STATE_BILL:
			g.drawImage(billBg, 0, 0, 0);
			break;
		case STATE_MENU:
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
		case STATE_PLAYER_SELECT:
			g.drawImage(MainMenubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Two phases: difficulty first, then hero. hardcount bobs the current choice of
			// whichever phase is active by up to 10 pixels.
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
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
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
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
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
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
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
			// hardcount climbs from 0 to 10, then falls back to 0, one step per frame.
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
			
			// Confirmation shown on choosing the second hero before it is bought.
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
		case STATE_CONTINUE:  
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
		// Loading screen: a random tip, wrapped, above the loading animation. It stays until a
		// loader thread changes state.
		case STATE_LOADING://加载状态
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
		// The map animation shows set levthrough and frame levelindex, re-set only when they
		// change.
		case STATE_MAP:
			g.drawImage(levelBg, 0, 0, 0);
			if (level_select.get_B_Index() != levelthrough)
				level_select.set_B(levelthrough);
			if (level_select.get_C_Index() != levelindex)
				level_select.set_C(levelindex);
			level_select.draw(g, gameW / 2, gameH / 2);
			break;
		// Level intro text; the prompt blinks off every fourth frame.
		case STATE_TALKING:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, gameW, gameH);
			String[] introduce = AGame.get_Strings(startTalk[level], gameW - fontW * 4);
			g.setColor(255, 255, 255);
			for (int i = 0; i < introduce.length; i++) {
				g.drawString(introduce[i], fontW * 2, (fontH * 2) + (fontH +2)* i, Graphics.TOP | Graphics.LEFT);	
			}
			if(GameCount%4!=0) g.drawString("按确定键继续", gameW / 2, gameH - tip.getHeight() -40, Graphics.TOP | Graphics.HCENTER);		
			break;
		case STATE_FINISH:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, gameW, gameH);
			String[] finishstr = AGame.get_Strings(finish, gameW - fontW * 4);
			g.setColor(255, 255, 255);
			for (int i = 0; i < finishstr.length; i++) {
				g.drawString(finishstr[i], fontW * 2, (fontH * 2) + (fontH +2)* i, Graphics.TOP | Graphics.LEFT);	
			}
			if(GameCount%4!=0) g.drawString("按确定键返回到主菜单", gameW / 2, gameH - tip.getHeight() -40, Graphics.TOP | Graphics.HCENTER);
			break;
		case STATE_ACTIVE:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, gameW, gameH);
			g.setColor(255, 255, 255);
			for (int i = 0; i < activeStr2.length; i++) {
				g.drawString(activeStr2[i], fontW , fontH * (i + 1), Graphics.TOP | Graphics.LEFT);
			}
			if(GameCount%3!=0) g.drawString("按确定键激活，0键返回", gameW / 2, gameH - tip.getHeight()-fontH*4,
					Graphics.TOP | Graphics.HCENTER);
			break;
		// Each logo shows for 40 frames. When logoCount reaches 120 the index becomes 3, state
		// changes first and only then starts the load thread, so it is started once.
		case STATE_LOGO://logo状态
			int index = logoCount++ / 40;
			if (index > 2) {
				state = STATE_LOADING;
				repaint();
				new Thread(load_start).start();
				logos = null;
				break;
			}
			g.drawImage(logos[index], gameW / 2, gameH / 2, Graphics.HCENTER
					| Graphics.VCENTER);
			break;
		}
		
		// The bottom tip bar is drawn on every screen except the bill, the level map and the logos.
		switch (state) {
		case STATE_BILL:
		case STATE_MAP:
		case STATE_LOGO:
			break;
		default:
			g.drawImage(tip, 0, gameH - tip.getHeight(), Graphics.TOP | Graphics.LEFT);
			break;
		}
		
	}

	/**
	 * Advances to the next level after activation, the same way hero_fly does. It marks the game
	 * active, saves, empties both bullet pools and opens the level map.
	 */
	public void upDate() {
		isActive = true;

		level++;
		levelindex++;
		// A level played again does not raise the furthest level reached.
		if (levelthrough < level) {
			levelthrough = level;
		}
		SavaData();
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
	}

	protected final void keyPressed(int keyCode) {
		// run() clears the direction flags on the fourth tick after this, so one press moves the
		// hero for about four logic ticks.
		keyCount = 3;
		keyCode = transKey(keyCode);
		switch (state) {

		case STATE_MAINMENU: {// 主菜单加载

			switch (keyCode) {
			case KEY_UP:
				if (MainMenuCount > 0) {
					MainMenuCount--;
				}

				break;
			case KEY_DOWN:
				if (MainMenuCount < 4) {
					MainMenuCount++;
				}
				break;
			// Menu rows 0 to 4: play, buy gold, shop, help and save-then-exit. The shop remembers
			// the main menu as its return screen.
			case KEY_OK:
				switch (MainMenuCount) {
				case 0:
					state = STATE_PLAYER_SELECT;
					null_mainmenu2();
					break;
				case 1:
					instance.pay(this, gameId, gameName, toolId2, toolPrice2,
							cpCode, desc2, "");
					break;
				case 2:
					old_state = state;
					state = STATE_SHOP;
					null_mainmenu();

					break;
				case 3:
					old_state = state;
					load_help();
					state = STATE_HELP;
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
		case STATE_GAME:// 游戏中

			// While game over, OK spends a continue item to revive at full health with the hero's
			// default pattern; without one it opens the paused shop. Back saves and returns to the
			// main menu.
			if (gameOver) {// 结束
				switch (keyCode) {
				case KEY_OK:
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
						old_state = state;
						state = STATE_SHOP;
						continueCount = 9;
						pause = true;
					}

					break;
				case KEY_RIGHTSOFT:
					SavaData();
					load_mainmenu();
					state = STATE_MAINMENU;
					break;
				}
				return;
			}

			// After the final boss, any key starts the fly-out that hero_fly turns into the next
			// level.
			if (FinishOneLevel) {
				gameStart = false;
				flying = true;
				finishLevel = false;
				return;
			}

			switch (keyCode) {
			case KEY_RIGHTSOFT:
			// Key 0 and back pause the game and open the in-game menu.
			case KEY_0: {
				pause = true;
				load_menu();
				state = STATE_MENU;

			}

				break;
			case KEY_UP:
				this.down = false;
				this.up = true;
				break;
			case KEY_DOWN:
				this.up = false;
				this.down = true;
				break;
			case KEY_LEFT:
				this.right = false;
				this.left = true;

				break;
			case KEY_RIGHT:
				this.left = false;
				this.right = true;

				break;
			// Key 1 spends an item to launch the six area-attack projectiles from the hero, once
			// the previous cast has ended.
			case KEY_1:
				if (proNum[0] > 0 && !castAoe) {
					for (int i = 0; i < aoe.length; i++) {
						aoe[i].meX = hero.meX;
						aoe[i].meY = hero.meY;
					}
					castAoe = true;
					proNum[0]--;
				}
				break;
			// Key 2 starts the sweep near the left edge at the hero's height. It moves right by
			// aoeSpeed per tick in bang().
			case KEY_2:
				if (proNum[1] > 0 && !castBang) {
					castBang = true;
					bang.meX = -bang.get_BodyW()+100;
					bang.meY = hero.meY;
					bang.set_B(1);
					proNum[1]--;
				}
				break;
			// Key 3 gives 15 counts of invulnerability unless some remain, and shows hero set 1
			// until they run out.
			case KEY_3:
				if (proNum[2] > 0 && StrongCount == 0) {
					if (hero.get_B_Index() != 1) {
						hero.set_B(1);
					}
					StrongCount = 15;
					proNum[2]--;
				}
				break;
			// Key 4 refills the slow-motion budget. Key 5 toggles slow motion, which logic() turns
			// off again when the budget is empty.
			case KEY_4:
				if (proNum[3] > 0) {
					LowTimeCur = LowTimeTotal;
					proNum[3]--;
				}
				break;
			case KEY_5:
				if (LowTime == false) {
					LowTime = true;
				} else {
					LowTime = false;
				}
				break;
			case KEY_OK: {
				// 对话中：先显示完整句，再翻到下一句，最后一句后结束对话
				if (talkingTime == true) {
					// While the line wraps past three rows, OK pages forward. Otherwise the first
					// OK completes the typed line, the next moves to the following line, and after
					// the last line the talk ends.
					if (roll) {
						count++;
					}
					else {
						if(WordCount<Talk[level][SpeakCount].length()){
							WordCount=Talk[level][SpeakCount].length();
						}
						else{
							count = 0;
							if(SpeakCount<Talk[level].length-1){

								SpeakCount++;
								WordCount=3;
							}
							else{

								// Ending the pre-fight talk lets the final boss start firing.
								talkingTime = false;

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
							count = 0;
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
							count = 0;
							if(SpeakCount<Talk3[level].length-1){

								SpeakCount++;
								WordCount=3;
							}
							else{

								// Ending the closing talk ends boss time, which lets the final
								// explosion finish the level.
								talkingTimeOv = false;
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
		// Back returns to the main menu or the in-game menu, depending on old_state.
		case STATE_BILL:// 账单菜单
			switch (keyCode) {
			case KEY_RIGHTSOFT:
				if (old_state == STATE_MAINMENU) {
					load_mainmenu();
					state = STATE_MAINMENU;
				} else {
					load_menu();
					state = STATE_MENU;
				}
				null_bill();
				break;
			}
			return;
		// In-game menu rows 0 to 3: resume, buy gold, shop and main menu. The shop remembers this
		// menu as its return screen.
		case STATE_MENU:

			switch (keyCode) {
			case KEY_UP:
				if (MenuCount > 0) {
					MenuCount--;
				}
				break;
			case KEY_DOWN:
				if (MenuCount < 3) {
					MenuCount++;
				}
				break;
			case KEY_OK:
				switch (MenuCount) {
				case 0:// 继续
					pause = false;
					state = STATE_GAME;
					null_menu();
					break;
				case 1:
					instance.pay(this, gameId, gameName, toolId2, toolPrice2,
							cpCode, desc2, "");

					break;
				case 2:// 商店

					old_state = state;
					state = STATE_SHOP;
					null_menu();
					// 释放资源
					break;
				case 3:// 主菜单
					load_mainmenu();
					state = STATE_MAINMENU;
					old_state = state;
					null_menu2();
					break;
				}
				break;
			}
			return;
		// OK spends a continue item and resumes at full health; without one it opens the shop.
		// Either key ends game over.
		case STATE_CONTINUE:
			switch (keyCode) {
			case KEY_OK:
				if (proNum[4] > 0) {
					proNum[4]--;
					pause = false;
					HeroLife = 0;
					HeroCurBlood = HeroTotalBlood;
					gameOver = false;
					hero.meX = gameW / 4;
					hero.meY =gameH / 2;
					state = STATE_GAME;

				} else {
					old_state = state;
					state = STATE_SHOP;
				}

				break;
			case KEY_RIGHTSOFT:
				load_mainmenu();
				state = STATE_MAINMENU;
				break;
			}
			gameOver = false;
			return;

			// 帮助
		case STATE_HELP:
			switch (keyCode) {
			case KEY_RIGHTSOFT:
				state = STATE_MAINMENU;
				null_help();
				break;
			}
			return;

		case STATE_SHOP: {
			// 购买确认
			if (BuyConfirm && keyCode == KEY_OK) {
				OkPress = false;
				BuyConfirm = false;
				shopPro = 0;
				return;
			}
			// Banner states swallow the next key so that it only dismisses them.
			if(beforeGame){
				beforeGame =false;
				return;
			}
			if(notOpen){
				notOpen = false;
				return;
			}
			switch (keyCode) {
			case KEY_UP:
				// 未点击取值页
				if (!OkPress) {
					// Up moves one row. From the top row of page 2 it moves to the bottom row of
					// page 1: at shopIndex 6, shopCount becomes 4 and shopIndex 4.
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
			// Down moves one row and wraps from the bottom row of a page to the top of the next.
			// At shopIndex 4 (cell 4) it goes to shopIndex 6 (cell 0), and from cell 5 of page 2
			// it jumps to the closed third page.
			case KEY_DOWN:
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
			// Left and right step through shopIndex from 0 to 12, with shopCount cycling 0 to 5
			// across the page. With the dialog open they change the quantity instead.
			case KEY_LEFT:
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
			case KEY_RIGHT:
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
					// Quantity caps keep the owned amount plus the purchase below 99. Goods 1 and
					// 2 step by 5, checked as owned + chosen + 5 < 99.
					switch (shopIndex) {
					case 1:
					case 2:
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
						if (shopPro + proNum[3] < 99) {
							shopPro++;
						}
						break;
					}
				}
				break;
			// Entry 0 starts a gold payment and entry 12 only shows the not-open banner. Otherwise
			// the first OK opens the quantity dialog, and OK on a zero quantity closes it.
			case KEY_OK: {
				if(shopIndex==0){
					instance.pay(this, gameId, gameName, toolId2, toolPrice2,
							cpCode, desc2, "");

					return;
				}
				if (shopIndex != 0) {
					if (!OkPress) {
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
						// Gold must cover the whole amount. Without enough, the banner says so and
						// nothing changes.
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
							// Each training level adds 2% of the current value, with integer
							// rounding. Three health levels on 750 add (750 * 2 / 100) * 3 = 45.
							// init_Game later recomputes these stats from the counts.
							HeroTotalBlood += (HeroTotalBlood * 2 / 100)
									* shopPro;
							bloodCount += shopPro;
							break;
						case 6:
							strength += strength * 2 / 100 * shopPro;
							weaponCount += shopPro;
							break;
						case 7:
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
					// Gold is deducted only after a successful purchase, and the result is saved
					// at once.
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
			// Back first closes an open dialog. Otherwise it leaves for the screen in old_state;
			// coming from the level intro, it starts the loadgame thread behind the loading
			// screen.
			case KEY_RIGHTSOFT: {
				if (OkPress == true) {
					OkPress = false;
					shopPro = 0;
					return;
				}
				if (old_state == STATE_MENU) {
					load_menu();
					state = STATE_MENU;
				} else if (old_state == STATE_GAME) {
					state = STATE_GAME;
					null_shop();
				} else if (old_state == STATE_TALKING) {
					tipIndex = get_Random(0, tips.length-1);
					state = STATE_LOADING;
					null_shop();
					new Thread(loadgame).start();
				} else {
					load_mainmenu();
					state = STATE_MAINMENU;
				}
				null_shop();
				break;
			}
			}
			break;
		}

		// OK requests activation through the midlet; back returns to the main menu.
		case STATE_ACTIVE:
			switch (keyCode) {
			case KEY_RIGHTSOFT:
				load_mainmenu();
				state = STATE_MAINMENU;
				break;

			case KEY_OK: {
				instance.pay(this, gameId, gameName,toolId, toolPrice,cpCode, desc, "");

				break;
			}
			}
			return;
		// Up and down choose a level between 0 and levthrough, the furthest one reached. OK makes
		// it the current level and shows its intro.
		case STATE_MAP:
			switch (keyCode) {
			case KEY_UP:
				if(levelindex<levelthrough){
					levelindex++;
				}
				break;
			case KEY_DOWN:
				if(levelindex>0){
					levelindex--;
				}
				break;
			case KEY_OK:
				tipIndex = get_Random(0, tips.length-1);
				state = STATE_LOADING;
				null_map();
				level = levelindex;
				state = STATE_TALKING;
				break;
			}

			break;
		// OK goes to the shop with the pre-level banner. The shop's back key then loads the level
		// because old_state is STATE_TALKING.
		case STATE_TALKING:
			if (keyCode == KEY_OK) {
				old_state=state;
				beforeGame=true;
				state=STATE_SHOP;
			}
			return;

		case STATE_FINISH:
			if (keyCode == KEY_OK) {
				load_mainmenu();
				state = STATE_MAINMENU;
			}
			return;

		// In the difficulty phase OK moves on to hero choice. In the hero phase OK places the
		// first hero's map icon at the previous level's point, or at (0, 480) on level 0, then
		// opens the map.
		case STATE_PLAYER_SELECT: {
			switch (keyCode) {
			case KEY_OK:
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
							player1.meX = heroPos[level - 1][0];
							player1.meY = heroPos[level - 1][1];
						}
					} else {
						// The second hero needs two confirmations. The first OK shows the price;
						// the second either spends 2000 gold and saves, or with too little gold
						// asks for a gold payment and stays here.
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
					state = STATE_MAP;
					null_playerselect();
					if (playerCount == 0) {
						player = player1;
					} else {
						player = player2;
					}
				}
				break;
			case KEY_LEFT:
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
			case KEY_RIGHT:
				if (hard_select) {
					if(hardLevel <1)hardLevel++;

				} else {
					if (playerCount < 1) {
						hardcount=0;
						playerCount++;
					}

				}
				break;
			case KEY_RIGHTSOFT:
				if(playerAlert){
					playerAlert = false;

					break;
				}
				if(!hard_select){
					hard_select = true;
					hardcount = 0;
				}else{
					load_mainmenu();
					state = STATE_MAINMENU;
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

	/**
	 * Moves the sweep right by aoeSpeed (60) per tick until its left edge passes the screen width,
	 * then ends it.
	 */
	public void bang() {
		if((bang.meX-bang.get_BodyW()/2)<gameW){
			bang.meX+=aoeSpeed;
		}
		else{
			castBang=false;
		}
	}// 关数

	/**
	 * The target rows of the six projectiles are spread evenly down the screen's vertical centre.
	 * The step is the hero-to-target vector scaled to aoeSpeed: from (300, 240) to (0, 100) gives
	 * chaX 300, chaY 140, chac 331, so the step is (-54, -25). logic() calls this once per tick,
	 * so launches are one tick apart.
	 */
	public void Aoe() {
		// 计算第aoeCount个AOE弹从英雄位置飞向左侧目标点的速度分量
		int starty = (gameH - aoe[0].get_BodyH() * aoeNum) / 2
				+ aoe[0].get_BodyH() / 2 + aoe[0].get_BodyH() * aoeCount;
		int chaX = hero.meX;
		int chaY = hero.meY - starty;
		int chac = (int) Math.sqrt(chaX * chaX + chaY * chaY);
		aoeXY[aoeCount][0] = -aoeSpeed * chaX / chac;
		aoeXY[aoeCount][1] = -aoeSpeed * chaY / chac;
		aoeState[aoeCount] = 0;
		aoe[aoeCount].meY = hero.meY;
		aoe[aoeCount].meX = hero.meX;
	}

	/**
	 * Each projectile flies to the left edge, then sweeps right at aoeSpeed. The cast ends when
	 * every one of them has passed the right edge.
	 */
	public void AoeMove() {
		boolean finish = true;
		for (int i = 0; i < aoeNum; i++) {
			if (aoeState[i] == 0) {
				aoe[i].meX += aoeXY[i][0];
				aoe[i].meY += aoeXY[i][1];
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
					// Each live enemy counts down EnemyFireCount for its group and fires at 0,
					// except during game over. The countdown holds still during talks.
					if (e.FireCount > 0 && !talkingTime && !talkingTimeEa) {
						e.FireCount--;
					} else if (e.FireCount == 0 && !gameOver) {
						e.fire();
						e.FireCount = EnemyFireCount[i];
					}
					// Hit flash lasts 10 frames, with set 1 on two frames of three.
					if (e.hited) {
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
					if (GameCount % MemoryLow == 0 && !talkingTime
							&& !talkingTimeEa) {
						e.move();
					}
				}
			}
		}
	}

	

	public void enemy_create2(int index, int num, int rol, int type) {

		// Waves spawn only on ticks that are multiples of both MemoryLow and EnemyCreateFrequency
		// (150).
		if (GameCount % MemoryLow != 0 || GameCount % EnemyCreateFrequency != 0) {
			return;
		}
		Vector EveryEnemy = (Vector) Enemys.elementAt(index);
		int enemycount;
		Enemy e;
		for (int j = 0; j < rol; j++) {
			enemycount = 0;
			for (int i = 0; i < EveryEnemy.size(); i++) {
				if (enemycount >= num) {
					break;
				}
				e = (Enemy) EveryEnemy.elementAt(i);
				if (e.state == 0) {
					// rol rows are filled. The first half use type and the second half type + 4,
					// and j % (rol / 2) picks the start slot in Enemy.EnemyPos. Each row reuses up
					// to num idle enemies of this group.
					if (j < rol / 2) {
						e.type = type;
					} else {
						e.type = type + 4;
					}

					e.meX = Enemy.EnemyPos[e.type][j % (rol / 2)][0];
					e.meY = Enemy.EnemyPos[e.type][j % (rol / 2)][1];
					switch (e.type) {
					case 0:
						// Enemies of a row are spaced EnemyDistance apart. Types 0 and 4 go along
						// a 30-degree slant: the third enemy (count 2) sits 80 * 2 * 4999 / 10000
						// = 79 across and 138 down (type 4: up).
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
					if (!FinishOneLevel) {
						// Spawns after the level ends do not count, so they do not lower the kill
						// rate.
						EnemyCreateCount++;
					}
				}
			}
		}
	}

	/**
	 * Lists the indexes of the groups that have at least EnemyStyle[i] idle enemies. With four
	 * idle in group 0 and two in group 1, and EnemyStyle 4, it returns {0}.
	 */
	public int[] CanCreateEnemy() {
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
		int[] c = new int[b];
		for (int i = 0; i < c.length; i++) {
			c[i] = a[i];
		}
		return c;
	}

	/**
	 * Adds each live bullet's bulletStyle step and draws it with the current fire pattern's frame
	 * set.
	 */
	public void bullet_draw(Graphics g) {
		Bullet b;
		for (int i = 0; i < HeroBullets.size(); i++) {
			b = (Bullet) HeroBullets.elementAt(i);
			if (b.state == 1) {
				b.meX += bulletStyle[i][0];
				b.meY += bulletStyle[i][1];
				if (b.get_B_Index() != HeroFireIndex) {
					b.set_B(HeroFireIndex);
				}
				b.draw(g, b.meX, b.meY);
			}
		}
	}

	/**
	 * Fires every HeroBulletFrequency (4) ticks. Pattern 0 combines fireStrength two-bullet fans
	 * at 70 and 110 degrees with a column; pattern 1 is a column of 2 * fireStrength; pattern 2 is
	 * a fan of 3, 5 or 7 bullets centred on 90 degrees, for example 75, 90 and 105 at strength 1.
	 */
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
		if (HeroBulletCount > 100000) {
			HeroBulletCount = 0;
		}
	}

	/**
	 * Resolves hero bullets, hero contact, the sweep and the area attack against enemies and the
	 * boss. It then handles a boss death, item and buff pickup, and gem pickup, all in this order
	 * within one tick.
	 */
	public void HeroBulletCollided() {
		Bullet b;
		Vector EveryEnemy;
		Enemy e;
		int j;
		// The first pass runs even for a spent bullet, and only it applies the area attacks, so
		// they strike once a tick whatever the number of hero bullets.
		boolean firstPass = true;
		for (int i = 0; i < HeroBullets.size(); i++) {
			b = (Bullet) HeroBullets.elementAt(i);
			if (b.state != 1 && !firstPass) {
				continue;
			}
			for (j = 0; j < Enemys.size(); j++) {
				EveryEnemy = (Vector) Enemys.elementAt(j);
				for (int k = 0; k < EveryEnemy.size(); k++) {
					e = (Enemy) EveryEnemy.elementAt(k);
					if (e.state == 1) {
						if (b.state == 1 && b.is_Collided(e)) {
							e.hitedCount = 0;
							e.hited = true;
							// Each bullet hit takes strength from the enemy and consumes the
							// bullet.
							e.Blood -= strength;
							b.state = 0;
						}

						// This check runs once per pass. HeroCollided keeps the hero from taking
						// more than one hit per tick.
						if (hero.is_Collided(e) && !HeroCollided
								&& StrongCount == 0) {
							HeroCollided = true;
							if (Enemy.strength - defense > 0) {
								if (HeroCurBlood - (Enemy.strength - defense) > 0) {
									HeroCurBlood -= (Enemy.strength - defense);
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
									set_items_XY();
									itemsFall = true;
									gameOver = true;
									if (playerCount == 0) {
										HeroFireIndex = 1;
										fireStrength = 1;
									}
								}
							}
						}
						// The sweep damages every enemy it overlaps once per tick and erases the
						// enemy bullets it overlaps.
						if (castBang && firstPass) {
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
						if (castAoe && firstPass) {
							for (int m = 0; m < aoe.length; m++) {
								if (aoe[m].is_Collided(e)) {
									e.Blood -= aoeStrength;
								}
							}
						}
						// A killed enemy takes the first free explosion slot and, on a roll of 0
						// to 2 out of 0 to 9 (3 in 10), the first free gem slot. Only kills
						// outside boss time count toward the next boss.
						if (e.Blood <= 0) {
							int m;
							for (m = 0; m < bombState.length; m++) {
								if (bombState[m] == 0) {
									Act bomb = (Act) bombs.elementAt(m);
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
							if (!BossTime)
								EnemyKillsCount++;
							EnemyTotalKills++;
						}
					}
				}
			}
			// The boss takes damage only while BossFire is set. The sweep deals a third of its
			// strength per tick, and sweep and area projectiles erase the boss bullets they touch.
			if (BossTime) {
				if (BossFire) {
					if (castBang && firstPass) {
						if (bang.is_Collided(boss)) {
							if (boss.Blood - bangStrength / 3 > 0) {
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
					if (b.state == 1 && b.is_Collided(boss)) {
						if (boss.Blood - strength > 0) {
							boss.Blood -= strength;
						} else {
							boss.Blood = 0;
						}
						b.state = 0;
						BossHited = true;

					}

				}

			}
			firstPass = false;
		}
		// The area projectiles erase enemy bullets and each deal aoeStrength to the boss per tick
		// of overlap.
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
			// Boss death advances the level's boss schedule. A small or middle boss ends boss time
			// at once; the final boss starts the closing talk and stops firing.
			if (boss.Blood <= 0) {
				// A kill by any weapon leads to state 14 only when isActive is false. All
				// bullets and gems on screen are then cleared.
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
				// After the last small boss of a level, heroArrive is cleared so that later boss
				// entries glide the hero back into position.
				switch (boss.type) {
				case 0:
					SmallBossKillsCount++;
					SmallBossDead = true;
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
				if (!BigBossDead) {
					BossTime = false;
				} else {
					talkingTimeOv = true;
					BossFire = false;
				}
				EnemyKillsCount = 1;
				// get_Random(1, 1) always returns 1, so a small or middle boss drops the buff item
				// whenever none is on screen.
				if (get_Random(1, 1) == 1 && boss.type < 2 && !buff) {
					item.meX = boss.meX;
					item.meY = boss.meY;
					buff = true;
				}

				boss.fireStyle3 = boss.fireStyle4 = boss.fireStyle5 = boss.fireStyle6 = boss.fireStyle7 = boss.arrive = false;
				boss.nextPos = null;
				SmaOrMid = -100;
			}
		}
		// Picking up an item of the current pattern raises fireStrength up to 3; another pattern
		// switches to it. Each pickup raises itemsEat, and with it the next death's drop.
		if (buff && hero.is_Collided(item)) {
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
		// Each gem gives one gold and starts one floating score in the first free slot.
		for (int i = 0; i < bounus.length; i++) {
			if (bounusState[i] == 1 && hero.is_Collided(bounus[i])) {
				HeroGold++;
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
	/**
	 * Gems drift left one pixel a tick, bounce between the top and bottom edges, and are freed
	 * past the left edge.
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
				if((bounus[i].meX+bounus[i].get_BodyW()/2)<0){
					bounusState[i]=0;
				}
			}
		}
	}
	/**
	 * The buff item drifts left 2 pixels a tick, bouncing vertically, and cycles its frames every
	 * 50 ticks. While it is up, dropped item i also cycles every 50 + 10 * i ticks.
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
			if(GameCount%50==0){
				if(item.get_B_Index()<item.get_B_Num()-1){
					item.set_B(item.get_B_Index()+1);
				}else{
					item.set_B(0);
				}
			}
			if(itemsFall){
				for (int i = 0; i < items.length; i++) {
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
	 * The first character of the line picks the portrait of the speaker.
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
			// Types one more character per frame, animating the portraits while typing, then stops
			// them on frame 0. substring(2, WordCount) skips the two code characters.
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
		// Wraps to the screen width minus six glyphs. Up to three rows show directly; longer text
		// shows three rows at a time from page count.
		talkbuffer = get_Strings(talk, gameW - fontW * 6);
		g.drawImage(talkingBg, 0, gameH - tip.getHeight()
				- talkingBg.getHeight(), 20);
		if (talkbuffer.length < 4) {
			for (int i = 0; i < talkbuffer.length; i++)
				g.drawString(talkbuffer[i], fontW * 3, gameH
						- talkingBg.getHeight() + 5 + (fontH + 5) * i,
						Graphics.TOP | Graphics.LEFT);
		} else {
			roll = true;
			for (int i = count * 3; i < (talkbuffer.length > count * 3 + 3 ? count * 3 + 3: talkbuffer.length); i++) {
				g.drawString(talkbuffer[i], fontW * 3, gameH - talkingBg.getHeight() + 5 + (fontH + 5) * (i % 3),Graphics.TOP | Graphics.LEFT);
			}
			if (talkbuffer.length <= count * 3 + 3)
				roll = false;
		}
	}

	/**
	 * Loads saved data, rebuilds the hero, then recomputes the stats from the bought levels. With
	 * bloodCount 10 the first hero gets 10 * 750 * 2 / 100 + 750 = 900 health. Strength is
	 * weaponCount * 2 + 1000, and defense defenseCount * 2 + 100. It resets every per-level
	 * counter before init_Level.
	 */
	public void init_Game() {
		ReadData();
		if (hero != null)
			hero = null;
		hero = new Act();
		hero.init_Act("/hero" + playerCount + ".a", 1);
		// Only the first game of a session sets the starting pattern. Later levels keep the
		// collected pattern, but the second hero always regains strength 3.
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
	/**
	 * Rebuilds the three bosses, the boss portrait and the background for the current level. It
	 * then scales enemies and bosses by difficulty and recreates one pool of EnemyNums enemies for
	 * each kind in levelKinds[level].
	 */
	public void init_Level() {
		boss = null;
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
		// Hard scaling, at level 2: EnemyBlood = 678 * 2 * 120 / 100 + 678 = 2305, and
		// Enemy.strength = 374 + 156 = 530. The small boss has 10000 + 8000 * 15 * 8 * 2 / 100 =
		// 29200 health.
		if(hardLevel==1){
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
				BossBlood[i] = 60000*i+10000+(60000*i+10000)*15*level/100;
				if (i == 2) {
					BossBlood[i] =  BossBlood[i] + 120000;
				}
			}
			Boss.strength = 125*level*15/100 + 125;
		}
		for (int i = 0; i < EnemyStyle.length; i++) {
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
	/**
	 * Once EnemyKillsCount reaches the level's threshold, picks the next boss. While both small
	 * and middle bosses remain it picks one at random; otherwise small bosses come first, then
	 * middle, then final. Middle and final bosses wait for an empty screen plus 100 ticks. During
	 * a fight it only tracks which third of health remains.
	 */
	public void GameLogic() {
		if (!BossTime) {
			if (EnemyKillsCount >=BossCome[level][0]) {
				if (SmallBossKillsCount <BossCome[level][1]&& MiddleBossKillsCount < BossCome[level][2]) {
					if (SmaOrMid == -100) {
						SmaOrMid =get_Random(0, 1);
					}
					if (SmaOrMid == 0) {
						heroArrive = true;
						boss = Bosses[0];
					} else {
						MidBossTime = true;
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
						boss = Bosses[1];
						clearCount = 0;
						BossFire = false;
						// A repeat middle boss gets half again its health: 168000 becomes 252000.
						if (MiddleBossKillsCount != 0) {
							if (boss.type == 1) {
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
			// Thirds of health: with BossBlood 300000, Blood 250000 is above 200000 and gives 2.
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
	 * True only when no enemy is alive and no enemy bullet is in flight.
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
		// 10 either way puts the player on the target at once. arrive is set on a later call,
		// once the distance is zero.
		int chaX = heroPos[level][0] - player.meX;
		int chaY = heroPos[level][1] - player.meY;
		int chaC = (int) Math.sqrt((chaX * chaX + chaY * chaY));
		// From 30 right and 40 down, chaC is 50, so the step is 6 right and 8 down.
		if (chaC != 0) {
			if (Math.abs(chaX) < 10)
				player.meX = heroPos[level][0];
			else
				player.meX = player.meX + chaX * 10 / chaC;
			if (Math.abs(chaY) < 10)
				player.meY = heroPos[level][1];
			else
				player.meY = player.meY + chaY * 10 / chaC;
		} else {
			arrive = true;
		}
	}

	/**
	 * Flying in, the hero moves HeroSpeed per tick until a quarter of the screen width and then
	 * opens the arrival talk. Flying out, once it is two body widths past the right edge, the next
	 * level's map opens, saved as reached; after the last level the ending shows and level returns
	 * to 0.
	 */
	public void hero_fly() {
		hero.meX += HeroSpeed;
		if (gameStart) {
			if (hero.meX >= gameW / 4) {
				flying = false;
				talkingTimeEa=true;
			}
		} else {
			if (hero.meX > gameW + hero.get_BodyW() * 2) {
				flying = false;
				if (level < TotalLevel-1) {
					level++;
					levelindex++;
					// A level played again does not raise the furthest level reached.
					if (levelthrough < level) {
						levelthrough = level;
					}
					SavaData();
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
					state = STATE_MAP;
				} else {
					state = STATE_FINISH;
					level = 0;
					levelindex =0;
				}
			}
		}

	}

	/**
	 * One game tick. Collisions, movement, boss scheduling and firing run only during live play;
	 * boss entry, spawning, drops, area attacks, the invulnerability countdown and the slow-motion
	 * budget follow.
	 */
	public void logic() {
		if(!pause){
			if(!flying){
				if(!FinishOneLevel&&!talkingTime&&!talkingTimeEa&&BossFire&&!gameOver){
					HeroBulletCollided();
					HeroMoveCtr();
					GameLogic();
					HeroBulletCtr();
				}
				// For middle and final bosses the hero glides by HeroSpeed toward (gameW / 4,
				// gameH / 2). The boss begins once it is within 10 pixels of the vertical centre:
				// the final boss with its talk, others by firing.
				if(BossTime&&boss.type>0){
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
					// Random wave: a kind of this level, 1 to 2 row pairs (1 to 3 from level 3),
					// and fewer enemies per row when there are more rows. Three pairs use 1 to 3,
					// two pairs 3 to 5, one pair 4 to 5.
					int kindIndex = get_Random(0, levelKinds[level].length-1);
					int rowFactor;
					if(level<3){
						rowFactor = get_Random(1, 2);
					}else{
						rowFactor = get_Random(1, 3);
					}
					int enemyNum;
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
			// Takes one invulnerability count every 26 ticks, and restores hero set 0 when they
			// reach 0.
			if(GameCount%(400/FPS)==0&&StrongCount>0){
				StrongCount--;
				if(StrongCount==0&&hero.get_B_Index()!=0){
					hero.set_B(0);
				}
			}
			// Slow motion sets MemoryLow to 5 and drains the budget by one per tick. When the
			// budget is empty or slow motion is off, it turns the flag off and sets MemoryLow back
			// to 1.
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

	/**
	 * Game thread body; it never ends. Each loop runs the per-state logic, bumps GameCount,
	 * repaints and waits for the paint, then yields until FPS milliseconds have passed.
	 */
	@Override
	public void run() {
		while(true){
			// 开始记录系统时间
			long start = System.currentTimeMillis();
			switch(state){
			case STATE_GAME:
				if(!talkingTime&&!talkingTimeEa) {
					logic();
				}
				if(gameOver){
					fireStrength = 1;
				}
				// The game-over digit drops every 33 ticks. At 0 it returns to the main menu with
				// full health and the hero's default pattern, and saves.
				if(gameOver&&GameCount%(500/FPS)==0){
					if(continueCount > 0){
						continueCount--;
					}else{
						load_mainmenu();
						state = STATE_MAINMENU;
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
				// Clears the direction flags once keyCount has counted down past its value from
				// keyPressed.
				if(keyCount--<=0){
					up = false;
					down = false;
					left = false;
					right = false;
				}
				break;
			case STATE_CONTINUE:
				// The continue screen counts down every 66 ticks and returns to the main menu at
				// 0.
				if(GameCount%(1000/FPS)==0){
					if(continueCount > 0){
						continueCount--;
						break;
					}
					load_mainmenu();
					state = STATE_MAINMENU;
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

	/**
	 * Ignored while items are still falling. It places all three items at the hero with a random
	 * frame set from 0 to 2 and diagonal steps, but marks only the first itemsEat - 1 as live.
	 */
	public static void set_items_XY() {
		if(!itemsFall){
			for(int i=0; i<items.length; i++){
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

	/**
	 * First loader: boss fire periods (80 on normal, 40 on hard), starting boss health, enemy
	 * tables and the 50 enemy bullets. Starting health is 16000, then (40000 + 16000) * 3 = 168000
	 * and (80000 + 16000) * 3 = 288000.
	 */
	public void loadresource1() {
		BossFireCount = new int[TotalLevel][3];
		int i;
		for(i=0; i<BossFireCount.length; i++){
			for(int j=0; j<BossFireCount[i].length; j++){
				BossFireCount[i][j] = 80-hardLevel*40;
			}
		}
		BossBlood = new int[3];
		for(i=0; i<BossBlood.length; i++){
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

	/**
	 * Second loader: 200 boss bullets, the buff and drop items, 100 hero bullets and the five bar
	 * icons. The first four use tool2 to tool5, and the fifth uses tool1.
	 */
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

	/**
	 * Third loader: 18 explosions matching bombState, the area projectiles and the gems. Images
	 * are loaded only while still null, so calling it again keeps them.
	 */
	public void loadresource3() {
		bombs = new Vector(18);
		int i;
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

	/**
	 * Bar images, each loaded only while still null.
	 */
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

	/**
	 * Launches up to FireNum bullets from free pool slots, anthor degrees apart from startAngle,
	 * with x from sine and y from cosine, so 90 degrees is straight right. Angle 75 at speed 25
	 * steps (24, 6). Angles of 180 or more fold over: 200 uses -sin[20] and cos[160], giving (-8,
	 * -23). Busy bullets it passes that have left the screen are returned to the pool.
	 */
	public void fireStyle1(int startAngle, int anthor, int FireNum, int meX, int meY) {
		int count = 0;
		for(int i=0; i<HeroBullets.size(); i++){
			Bullet bullet = (Bullet)HeroBullets.elementAt(i);
			if(bullet.state==0){
				int x;
				int y;
				if((count*anthor+startAngle)%360>=180){
					x = -sin[(count*anthor+startAngle)%180];
					y = cos[360-(count*anthor+startAngle)%360];
				}else{
					x = sin[(count*anthor+startAngle)%180];
					y = cos[(count*anthor+startAngle)%180];
				}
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

	/**
	 * Launches a vertical column of rol bullets centred on the hero, spaced one body height plus
	 * bulletsDistance. With rol 2, height 20 and gap 3, they start at -21 and +2 from the hero.
	 */
	public void fireStyle2(int rol, int bulletsDistance) {
		int count = 0;
		for(int i=0; i<HeroBullets.size(); i++){
			Bullet bullet = (Bullet)HeroBullets.elementAt(i);
			if(bullet.state==0){
				bulletStyle[i][0] = HeroBulletSpeed;
				bulletStyle[i][1] = 0;
				bullet.meX = hero.meX;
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

	/**
	 * The map animation is created once, so later visits only change its set and frame in paint.
	 */
	public void load_map() {
		levelBg = GetImage("/level.jpg");
		Act.free_Act();
		if(level_select==null){
			level_select = new Act();
			level_select.init_Act("/level.a", 1);
			level_select.set_UpDate(false);
			level_select.set_B(levelthrough);
		}
	}

	public void null_map() {}

	/**
	 * Loads the explosion, the sweep and the two hero portraits, and leaves a placeholder in the
	 * boss portrait slot that init_Level fills, then starts the level.
	 */
	public void load_game() {
		bomb = new Act();
		bomb.init_Act("/bomb.a", 1);
		Act.free_Act();
		bang = new Act();
		bang.init_Act("/bang.a", 1);
		touxiang = new Act[3];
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

	/**
	 * Clears all bullets, gems, the buff and item drops and game over, so a later level starts
	 * clean. It also returns player select to the difficulty phase.
	 */
	public void load_mainmenu() {
		int i;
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

	/**
	 * Left wins over right and up over down. A step is taken only if the whole body stays inside
	 * the screen after it.
	 */
	public void HeroMoveCtr() {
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

    /**
     * Draws a non-negative number from a strip of total equal glyphs. A one-character String's
     * hashCode is its character code, so '7' gives 55 and glyph 7, and '*' maps to glyph 10. The
     * clip shows one glyph per digit: digit 3 with 12-pixel glyphs shifts the strip left by 36.
     */
    public static void draw_Num0(Graphics g, Image img, int nums, int x, int y, int total) {
		int num = Math.abs(nums);
		if(img == null)
			return;

		int offX = 0;
		String Str = String.valueOf(num);
		int ftW = img.getWidth() / total;
		
		int i;
		for (i = 0; i < Str.length(); i++) {
			int asc = Str.substring(i, i + 1).hashCode();
			int x1 = i * ftW + x;
			int y1 = y;
			if (asc == 42) {
				asc = 58;
			}
			
			asc -= 48;
			g.setClip(x1 - offX, y1, ftW, img.getHeight());
			g.drawImage(img, x1 - asc * ftW - offX, y1, 0);
		}

		g.setClip(0, 0, gameW, gameH);
    }
    
    /**
     * Wraps text at the width and at newlines.
     */
    public static String[] get_Strings(String str, int width) 
	{ 
	   return AGame.get_String3(str, width, '\n'); 
	}
    
    /**
     * Splits at separator j and wherever the width is exceeded, starting the new line with the
     * overflowing character. Width 0 splits only at j, so "ab\ncd" gives ab and cd. Appending j
     * guarantees that the last line is emitted.
     */
    public static String[] get_String3(String str, int width, char j)
     {
     	String[] strs;
     	int begin=0,now_width=0,now_dn=0;
     	int i;
     	Vector vS=new Vector();
     	
         String s=str+j;
         for(i=0;i<s.length();i++)
         {
         	if(width!=0)
         		now_width+=font.charWidth(s.charAt(i));
         	if((s.charAt(i)==j)||(now_width>width))
         	{
         		vS.addElement(new String(s.substring(begin,i)));
         		begin=i;
         		if(s.charAt(i)==j)
         			begin++;
         		now_width=0;now_dn++;
         	}
         }
         
         strs=new String[vS.size()];
         for(i=0;i<vS.size();i++)
         	strs[i]=(String)vS.elementAt(i);
         	
         return strs;
     } 
    
    //把设备按键码转换为游戏使用的按键码
    public int transKey(int n)
	{
		// Device codes 19 to 22 become directions, 0, 23 and 66 OK, 4 and 7 back, and 8 to 12 keys
		// 1 to 5.
		int key = n;
		switch (n)
   	 	{
   	 		case 0:
   	 		case 23:
   	 		case 66:
   	  		{
   	  			key = KEY_OK;
   	  			break;
   	  		}
   	 		case 4:
   	 		case 7:
   	  		{
   	  			key = KEY_RIGHTSOFT;
   	  			break;
   	  		}
   	 		case 8:
   	  		{
   	  			key = KEY_1;
   	  			break;
   	  		}
   	 		case 9:
   	  		{
   	  			key = KEY_2;
   	  			break;
   	  		}
   	 		case 10:
   	  		{
   	  			key = KEY_3;
   	  			break;
   	  		}
   	 		case 11:
   	  		{
   	  			key = KEY_4;
   	  			break;
   	  		}
   	 		case 12:
   	  		{
   	  			key = KEY_5;
   	  			break;
   	  		}
   			case 19:
   			{
   				key = KEY_UP;
   	 			break;
    	 	}
   			case 20:
   			{
   				key = KEY_DOWN;
   	 			break;
    	 	}
   			case 21:
   			{
   				key = KEY_LEFT;
   	 			break;
    	 	}
   			case 22:
   			{
   				key = KEY_RIGHT;
	 			break;
   	 		}
   			default:
   				break;
   	 	}
		return key;
	}

    //文字带边框的显示方式
  	public void drawColorString(Graphics g, String s, int startX, int startY, int anchor, int color1, int color2) {
  		// Draws the text at the eight surrounding offsets in color1 and then on top in color2,
  		// giving a one-pixel outline.
  		g.setColor(color1);
  		g.drawString(s, startX - 1, startY, anchor);
  		g.drawString(s, startX + 1, startY, anchor);
  		g.drawString(s, startX, startY - 1, anchor);
  		g.drawString(s, startX, startY + 1, anchor);
  		g.drawString(s, startX - 1, startY - 1, anchor);
  		g.drawString(s, startX + 1, startY - 1, anchor);
  		g.drawString(s, startX - 1, startY + 1, anchor);
  		g.drawString(s, startX + 1, startY + 1, anchor);
  		g.setColor(color2);
  		g.drawString(s, startX, startY, anchor);
  	}
    
  
    /**
     * Draws a framed box from the nine rect tiles: fill tiles inside a clip inset by 5, top and
     * bottom edge tiles, side tiles, then the four corners unclipped.
     */
    public static void drawImageRect(Graphics g, int rx, int ry, int rw, int rh){
		
		
		g.setClip(rx + 5, ry + 5, rw - 10, rh - 10);
		int tw = rect[0].getWidth(), th = rect[0].getHeight(), i, j;
		for(i = 0; i < rw / tw + 1; i ++){
			for(j = 0; j < rh / th + 1; j ++)
				g.drawImage(rect[4], rect[0].getWidth() * i + rx, rect[0].getHeight() * j + ry, Graphics.TOP | Graphics.LEFT);
		}
		
		g.setClip(rx - 3, ry, rw - 4, rh);
		for(i = 0; i < rw / tw + 1; i ++){
			g.drawImage(rect[1], tw * i + rx + 4, ry, 0);
			g.drawImage(rect[7], tw * i + rx + 4, ry + rh - tw, 0);
		}
		
		g.setClip(rx, ry + 3, rw, rh - 6);
		for(i = 0; i < rh / tw + 1; i ++){
			g.drawImage(rect[3], rx, tw * i + ry, 0);
			g.drawImage(rect[5], rx + rw - tw, tw * i + ry, 0);
		}
		
		g.setClip(0, 0, gameW, gameH);
		g.drawImage(rect[0], rx, ry, 0);
		g.drawImage(rect[2], rx + rw - tw, ry, 0);
		g.drawImage(rect[6], rx, ry + rh - tw, 0);
		g.drawImage(rect[8], rx + rw - tw, ry + rh - tw, 0);
		g.setClip(0, 0, gameW, gameH);
		
	}
   
  
  /**
   * Cuts frames in row order. A 90 by 90 image with 30-pixel frames gives 9, and frame 4 is the
   * centre. A null image gives null.
   */
  public static Image[] loadTiles(Image image, int fw, int fh) {
    Image[] frames;
    if (image == null) {
      frames = null;
    } else {
      int xCount = image.getWidth() / fw;
      int yCount = image.getHeight() / fh;
      int frameCount = xCount * yCount;
      frames = new Image[frameCount];
      for (int i = 0; i < frameCount; i++) {
        // 创建单个图片
        frames[i] = Image.createImage(image, (i % xCount) * fw, (i / xCount) * fh, 
                                      fw, fh, 0);
      }
    }
    return frames;
  }
  
  /**
   * Returns null and logs the path when the resource cannot be read.
   */
  public static Image GetImage(String file) {
     Image img = null;
     try {
       img = Image.createImage(file);
       } catch (IOException ex) {
         ex.printStackTrace();
         System.out.println("加载----->> " + file + " <<--------"+"失败");
       }
	return img;
	
  }


	/**
	 * Returns a value from m to n, both included. The unsigned shift keeps it non-negative, so
	 * get_Random(0, 9) is the shifted value mod 10.
	 */
	public static int get_Random (int m, int n) {
		if(r == null)	r = new Random();
		return ((r.nextInt() >>> 1) % (n - m + 1)) + m;
	}
  private void jbInit() throws Exception {
  }
	
  /**
   * Keeps lines that fit, and replaces each wider line with its pieces from getStrArr.
   */
  public static String[] splitStr(String[] str, int w){
		Vector tAbout = new Vector();
		int k;
				
		for(k = 0; k < str.length; k ++){
			if(font.stringWidth(str[k]) > w){
				String tt[] = getStrArr(str[k], w, font);
				int j;
				for(j = 0; j < tt.length; j ++)
					tAbout.addElement(tt[j]);
			}
			else
				tAbout.addElement(str[k]);
		}
				
		String[] info1 = new String[tAbout.size()];
		tAbout.copyInto(info1);
		return info1;
	}
	
	/**
	 * Measures character by character. A '@' followed by a digit is a colour tag with no width.
	 * When the width is exceeded, the line ends before that character, which starts the next line.
	 * A null message gives null.
	 */
	public static String[] getStrArr(String strMsg, int width, Font fnt)
	{
		if (strMsg == null)
		{
			return null;
		}

		Vector temp = new Vector();
		int iLen = strMsg.length();
		int iLineWidth = 0;
		int iBegin = 0;
		int iEnd = 0;

		while (iEnd < iLen)
		{
			// 取出字符
			int chCol = -1;
			if ((strMsg.charAt(iEnd) == '@') && (iEnd + 1 < iLen))
			{
				chCol = getValidTrans(strMsg.charAt(iEnd + 1));
			}

			int iEnd0 = iEnd;
			if (chCol >= 0 && chCol <= 9)
			{
				iEnd += 2;
			}
			else if (chCol != -1)
			{
				iLineWidth += 14;
				iEnd += 2;
			}
			else
			{
				iLineWidth += fnt.charWidth(strMsg.charAt(iEnd));

				// 增加一个字符
				iEnd++;
			}

			if (iLineWidth > width)
			{
				iLineWidth = 0;
				temp.addElement(strMsg.substring(iBegin, iEnd0));
				iBegin = iEnd0;
				iEnd = iEnd0;
			}
		}

		if (iLineWidth <= width)
		{
			temp.addElement(strMsg.substring(iBegin));
		}

		String[] arry = new String[temp.size()];
		temp.copyInto(arry);

		return arry;
	}
	
	/**
	 * 返回转义字符对应的数字
	 *
	 * @param chFace
	 *            需要转义的字符
	 * @return chFace对应的数字，如果不是数字字符，则返回-1
	 */
	static int getValidTrans(char chFace)
	{
		// Returns the digit's value, or -1 for any other character.
		int ch = (int)chFace;
		if ((ch >= (int)'0') && (chFace <= (int)'9'))
		{
			return chFace - '0';
		}

		return -1;
	}
	
	/**
	 * Draws text with inline colour tags. '@' plus a digit switches to that ChatColor for the
	 * following text, and a '@' with no digit after it is drawn as text. Returns the last tag
	 * colour set, or 0 when there are no tags.
	 */
	public static int drawMultString(Graphics g, int mainColor, String str,
			int x, int y)
	{

		int len = str.length();
		int indexFace = str.indexOf('@');

		if ((indexFace == -1) || (indexFace == len - 1))
		{
			g.drawString(str, x, y, 0);

			return 0;
		}

		int chColor;
		int begin = 0;
		int end = indexFace;
		int lastColor = 0;
		int facePos = getValidTrans(str.charAt(end + 1));

		if (facePos == -1)
		{
			end += 2;
		}
		else
		{
			if (indexFace != 0)
			{
				begin = 0;
				int slen = end;
				g.drawSubstring(str, begin, slen, x, y, 0);
				x += font.substringWidth(str, begin, slen);
			}

			begin = end + 2;

			chColor = facePos;

			if (chColor < 10)
			{
				int cl = getColor(chColor);

				if (cl == 0)
				{
					g.setColor(mainColor);
				}
				else
				{
					g.setColor(cl);
					lastColor = cl;
				}
			}

			end = begin;
		}

		while (begin < len && end <= len && end != -1)
		{
			end = str.indexOf('@', end);

			// 处理表情标记以及颜色
			if ((end != -1) && (end >= begin) && (end < len - 1))
			{
				facePos = getValidTrans(str.charAt(end + 1));

				if (facePos == -1)
				{
					end++;

					continue;
				}

				if (begin < end)
				{
					int slen = end - begin;
					g.drawSubstring(str, begin, slen, x, y, 0);
					x += font.substringWidth(str, begin, slen);
				}

				begin = end + 2;

				end++;

				chColor = facePos;

				if (chColor < 10)
				{
					int cl = getColor(chColor);

					if (cl == 0)
					{
						g.setColor(mainColor);
					}
					else
					{
						g.setColor(cl);
						lastColor = cl;
					}
				}
			}
			else
			{
				// 没有其它标记，直接打印剩余字符串
				end = -1;

				g.drawSubstring(str, begin, len - begin, x, y, 0);
			}
		}

		return lastColor;
	}
	
	

	
	/**
	 * 返回转义字符对应的颜色
	 *
	 * @param chColor
	 *            转义字符
	 * @return 转义字符对应的颜色，如果没有定义，则返回ChatColor[0]
	 */
	private static int getColor(int chColor)
	{
		// Maps 0 to 9 onto the table, and anything else to its first entry.
		if ((chColor >= 0) && (chColor <= 9))
		{
			return ChatColor[chColor];
		}

		return ChatColor[0];
	}

    
//存储游戏进度的数据
    public void SavaData()
     {
             // Writes into store "wj": 14 ints and 2 booleans in a fixed order, then the five
             // proNum values. The single record 1 is overwritten if the store has records, and
             // added otherwise. Any failure is ignored, so a failed save keeps the previous
             // record.
             try
              {
                     RecordStore rd = RecordStore.openRecordStore("wj", true);
                     ByteArrayOutputStream bas=new ByteArrayOutputStream();
                     DataOutputStream dos=new DataOutputStream(bas);
                     dos.writeInt(HeroTotalBlood);
                   
                     dos.writeInt(strength);
                     dos.writeInt(aoeStrength);
                     dos.writeInt(bangStrength);
                     dos.writeInt(defense);
                     
                     dos.writeInt(weaponCount);
                     dos.writeInt(skiletCount);
                     dos.writeInt(defenseCount);
                     dos.writeInt(bloodCount);
                     dos.writeInt(levelthrough);
                     dos.writeInt(HeroGold);
                     dos.writeBoolean(CanUsePlayer2);
                     dos.writeInt(HeroFireIndex);
                     dos.writeInt(fireStrength);
                     dos.writeBoolean(isActive);
    				 for(int i = 0; i < proNum.length; i++)
    			     {
    			      dos.writeInt(proNum[i]);
    			     }
                     if (rd.getNumRecords() != 0)
                             rd.setRecord(1, bas.toByteArray(), 0, bas.toByteArray().length);
                     else
                             rd.addRecord(bas.toByteArray(), 0, bas.toByteArray().length);
                     dos.close(); bas.close();
                     rd.closeRecordStore();
             }
             catch (Exception e)
             {
             }
     }

    
    public void ReadData()
     {
             // Reads the same fields in the same order as SavaData. A store that does not exist
             // makes openRecordStore throw, so defaults are set and saved. An empty store only
             // sets defaults.
             try
             {
                     RecordStore rd = RecordStore.openRecordStore("wj", false);
                     if (rd.getNumRecords() != 0)
                     {
                             ByteArrayInputStream bas=new ByteArrayInputStream(rd.getRecord(1));
                             DataInputStream dis=new DataInputStream(bas);
                             HeroTotalBlood = dis.readInt();
                        
                             strength = dis.readInt();
                             aoeStrength = dis.readInt();
                             bangStrength = dis.readInt();
                             defense = dis.readInt();
                             weaponCount = dis.readInt();
                             skiletCount = dis.readInt();
                             defenseCount = dis.readInt();
                             bloodCount = dis.readInt();
                             levelthrough = dis.readInt();
                             HeroGold = dis.readInt(); 
                             CanUsePlayer2 = dis.readBoolean();
                             HeroFireIndex = dis.readInt();
                             fireStrength = dis.readInt();
                             isActive = dis.readBoolean();
                             proNum = new int[5];
    						 for(int i = 0; i < proNum.length; i++)
    						 {
    							 proNum[i] = dis.readInt();
    						 }
                             dis.close(); 
                             bas.close();
                             rd.closeRecordStore();
                     }

                     else {
                    	 InitData();
                     }
             }
             catch (Exception e)
             {
            	 InitData();
             	 SavaData();

             }
     }
    
    /**
     * Defaults for a new game: 750 health, base stats, no gold or progress, two of each item, and
     * the current hero's starting pattern.
     */
    public void InitData()
    {
    	 HeroTotalBlood = 750;
         
         strength = 100;
         aoeStrength = 50;
         bangStrength = 100;
         defense = 100;
         weaponCount = 0;
         skiletCount = 0;
         defenseCount = 0;
         bloodCount = 0;
         levelthrough = 0;
         HeroGold = 0;
         CanUsePlayer2 = false;
         if(playerCount == 0)
         {
        	 HeroFireIndex = 1;
        	 fireStrength = 1;
         }
         else
         {
        	 HeroFireIndex = 2;
        	 fireStrength = 3;
         }
         proNum = new int[5];
	     for(int i = 0; i < proNum.length; i++)
	     {
	    	 proNum[i] = 2;
	     }
    }
    
/**
 * Adds paid gold and saves at once, so it persists even if the game then exits.
 */
public  void AddMoney(int pay)
{
    HeroGold+=pay;
    SavaData();
}}
