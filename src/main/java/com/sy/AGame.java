package com.sy;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class AGame extends Canvas implements Runnable {

	/**
	 * Only identity matters here. The values are not contiguous, so they cannot be iterated over
	 * or used as array indexes, and each must stay distinct.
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
	 * These equal the character codes of '0' to '8', which are the codes MIDP Canvas reports for
	 * the number keys.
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
	/**
	 * Same value as Canvas.KEY_POUND, the '#' key.
	 */
	public static final int KEY_POUND = 35;
	/**
	 * Delete and the soft keys take 8, 6 and 7. These sit beside KEY_UP to KEY_OK (1 to 5) without
	 * clashing, so one switch can test all of them.
	 */
	public static final int KEY_DELETE = 8;
	public final static int KEY_LEFTSOFT = 6;
	public final static int KEY_RIGHTSOFT = 7;

	/**
	 * These are the game's own direction ids, not the Canvas game-action constants (there DOWN is
	 * 6, LEFT 2 and RIGHT 5). A getGameAction result must be mapped before it is compared with
	 * these.
	 */
	public static final int KEY_UP = 1;
	public static final int KEY_DOWN = 2;
	public static final int KEY_LEFT = 3;
	public static final int KEY_RIGHT = 4;
	public static final int KEY_OK = 5;

	/**
	 * Face 0, style 1 and size 16 are FACE_SYSTEM, STYLE_BOLD and SIZE_LARGE.
	 */
	public static Font font = Font.getFont(0, 1, 16);
	/**
	 * Instance fields are initialized after the static font, so font is already set here.
	 */
	public int fontH = font.getHeight();
	/**
	 * Measured on one CJK character, so this is the width of a full-width glyph rather than a
	 * Latin letter.
	 */
	public int fontW = font.stringWidth("宽");

	/**
	 * The game always starts on the logo screen.
	 */
	public int state = STATE_LOGO;
	/**
	 * -1 matches no STATE_ value, so the first comparison against state always reads as a change.
	 */
	public int old_state = -1;
	/**
	 * Starts at -1 for the same reason as old_state.
	 */
	public int old_chargeState = -1;

	public static int gameW;
	public static int gameH;
	public int FPS = 15;
	public boolean isActive;

	public boolean hard_select = true;
	public boolean firstGame = true;

	public int HeroGold = 0;
	public int continueCount = 9;
	public int SmaOrMid = -100;

	public static Image tip;
	public String activeStr;
	public String[] activeStr2;
	public Image hand;

	/**
	 * LOGO效果变量
	 */
	public int logoCount;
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
	public static int playerCount;
	/**
	 * 读图
	 */
	public Act loading;

	public boolean finishLevel;
	public boolean clear;
	public int clearCount;

	public Image result;
	public Image rect1;
	public Image rect2;
	public static Image[] rect;
	public int[] proNum;

	public Image diguan;
	public Image continueFont;
	public Image helpTitle;

	public boolean CanUsePlayer2;
	/**
	 * 低血量提示
	 */
	public boolean LowTime;
	public boolean MidBossTime;
	public boolean BigBossDead;
	public boolean SmallBossDead;
	public int KillBossTime;

	public boolean playerAlert;
	/**
	 * 购物
	 */
	public Image shopBg;
	public Act shop;
	public boolean shopingSuccess;
	public int shopIndex;
	public int shopCount;
	public Image curScore;
	public boolean buff;
	public int bloodCount;
	public int defenseCount;
	/**
	 * 对话中
	 */
	public Image talkingBg;
	public int SpeakCount;
	public String[] talkbuffer;

	/**
	 * Boss
	 */
	public static Bullet[] BossBullets;
	public Boss[] Bosses;
	public Boss boss;
	public boolean bigBossTime;
	public int skiletCount;
	public boolean down;

	public static Act[] items;
	public Act item;
	public static boolean itemsFall;
	public static int[][] itemsXY;
	public static int[] itemState;

	public int itemsState2;


	public boolean castAoe;
	public boolean castBang;
	public Image fenshu;
	public Image hard_select0;
	public Image hard_select1;
	public Image hard_select0_1;
	public Image hard_select0_2;
	public static boolean BossFire;
	public static Bullet[] EnemyBullets;

	public static boolean FinishOneLevel;
	public int aoeCount;
	public static int GameCount;

	public static int sin[];
	public static int cos[];

	/**
	 * Raw Vectors, so elements must be cast when read.
	 */
	public Vector bombs;
	public boolean roll;
	public boolean beforeGame;
	public boolean arrive;

	/**
	 * 帮助界面文字
	 */
	public String helpStr;
	public String[] helpStr2;

	public Act player;
	public static Act hero;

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
	public static int HeroFireIndex;
	public static int fireStrength;
	/**
	 * These static game-record fields outlive any single AGame instance and keep their values
	 * until they are reset explicitly.
	 */
	public static int level;
	public static int EnemyKinds;
	public static int HeroBulletFrequency;
	public static int MemoryLow;
	public static int HeroLife;
	public int[][] BossCome;
	public static boolean gameOver;
	public boolean notOpen;
	public static int HeroTotalBlood;
	public static int HeroCurBlood;
	public int[][] heroPos;
	public static int itemsEat;
	public int BossHitedCount;
	public int BossHitedCount2;
	int count;
	public static int StrongCount;
	public static int defense;

	public boolean pause;

	private static Random r;

	public Image levelBg;

	public boolean heroArrive;

	public boolean BossTime;

	public int hardstate;
	public int hardcount;
	public int hardLevel;

	public Image shopList;
	public int shopPro;

	public boolean OkPress;

	public Image gamebg;
	public Image[] shopPros;

	public int tipIndex;
	public String[] tips;

	public static boolean HeroCollided;
	public static boolean talkingTime;
	public static boolean talkingTimeEa;
	public static boolean talkingTimeOv;
	/**
	 * Being static and final with no initializer here, it must be assigned exactly once in a
	 * static initializer before the class is first used.
	 */
	private static final int[] ChatColor;

	public int[] BossBlood;
	public int[][] BossFireCount;
	public boolean BossHited;
	public boolean BuyConfirm;
	public int EnemyCreateCount;
	public int[] EnemyFireCount;
	public int[] EnemyNums;
	public int[] EnemyStyle;
	public int EnemyTotalKills;
	public Vector Enemys;
	public int HeroBulletCount;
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
	public int offx;
	public int offy;
	public Act player1;
	public Act player2;
	private Thread thread;
	public int weaponCount;

	public int LowTimeTotal = 300;
	/**
	 * Starts equal to LowTimeTotal.
	 */
	public int LowTimeCur = 300;
	public int Low = 5;
	public int alertCount = 50;
	public int EnemyBlood = 226;
	public int strength = 10;
	/**
	 * BossName holds one entry per level, so raising this needs a matching name added there.
	 */
	public int TotalLevel = 8;
	public int EnemyKillsCount = 1;
	public int EnemyDistance = 80;
	public int EnemyCreateFrequency = 150;
	public int HeroBulletNum = 100;
	public int HeroSpeed = 10;
	public int HeroBulletSpeed = 25;
	public int WordCount = 3;
	public int aoeNum = 6;
	public int aoeSpeed = 60;
	public int aoeStrength = 50;
	public int aoeMostStrength = 65;
	public int bangStrength = 100;
	public int BossBloodCount = 2;
	/**
	 * Prices follow the same order as shopName and shopStr, but this array holds 12 entries
	 * against their 13, so the last shop entry has no price.
	 */
	public int[] price = {1200, 800, 800, 500, 500, 250, 250, 250, 250, 200, 200, 200};
	public int[] bounusScore = {1, 2, 3};
	/**
	 * Paragraphs open with three spaces and are separated by '\n'.
	 */
	public String finish = "   \u4ee4\u72d0\u9704\u5728\u5251\u51a2\u6218\u80dc\u7684\u5251\u9b54\u72ec\u5b64\u6c42\u8d25\uff0c\u6210\u4e3a\u4e86\u522b\u4eba\u53e3\u4e2d\u7684\u72ec\u5b64\u6c42\u8d25\uff01\u65e5\u540e\u4ea6\u6709\u4f17\u591a\u6c5f\u6e56\u4eba\u58eb\u524d\u6765\u6311\u6218\uff0c\u7686\u4e3a\u5176\u6240\u8d25\uff0c\u540d\u53f7\u66f4\u662f\u5927\u76db\u3002\u7136\u7acb\u5fd7\u6210\u4e3a\u5929\u4e0b\u7b2c\u4e00\u7684\u4ee4\u72d0\u9704\u5e76\u6ca1\u6709\u60f3\u8c61\u4e2d\u7684\u90a3\u4e48\u9ad8\u5174\uff0c\u4e5f\u8bb8\u53ea\u662f\u56e0\u4e3a\u72ec\u5b64\u6c42\u8d25\u8bf4\u8fc7\u8fd8\u6709\u4eba\u5728\u7b49\u7740\u4ed6\u6311\u6218\u3002\u4ee4\u72d0\u9704\u8d70\u904d\u5927\u6c5f\u5357\u5317\uff0c\u53ea\u4e3a\u5bfb\u627e\u90a3\u4f4d\u201c\u4f20\u8bf4\u4e2d\u66f4\u5f3a\u7684\u4eba\u201d\uff0c\u7ed3\u679c\u65e0\u529f\u800c\u8fd4\u3002\n   \u4e8e\u662f\uff0c\u4ee4\u72d0\u9704\u56de\u5230\u4e86\u81ea\u5df1\u7684\u5bb6\uff0c\u90a3\u4e00\u5904\u5e7d\u9759\u7684\u7af9\u6797\u5c0f\u5c4b\u3002\u5e73\u9759\u7684\u6e56\u9762\uff0c\u8ba9\u4ed6\u7684\u5fc3\u4e5f\u6e10\u6e10\u5e73\u5b9a\u4e0b\u6765\u3002\u4ed6\u4f4e\u4e0b\u4e86\u5934\uff0c\u7a81\u7136\u95f4\u9886\u609f\u4e86\uff01\u4ed6\u627e\u5230\u4e86\u90a3\u4e2a\u201c\u4f20\u8bf4\u4e2d\u66f4\u5f3a\u7684\u4eba\u201d\uff01\u90a3\u5c31\u662f\uff0c\u5728\u6c34\u9762\u4e0a\u5012\u6620\u7740\u7684\u2014\u2014\u81ea\u5df1\uff01";
	/**
	 * One name per level: eight entries, matching TotalLevel.
	 */
	public String[] BossName = {"\u4efb\u76c8\u76c8", "\u4e94\u5cb3\u5251\u6d3e\u638c\u95e8", "\u7f57\u6c49\u9635",
			"\u6b66\u5f53\u9053\u957f", "\u65e5\u6708\u795e\u6559", "\u4e1c\u65b9\u4e0d\u8d25", "\u4ee4\u72d0\u51b2",
			"\u5b64\u72ec\u6c42\u8d25"};
	/**
	 * Parallel to shopStr: entry i names the item that shopStr[i] describes, and both arrays hold
	 * 13 entries.
	 */
	public String[] shopName = {"\u91d1\u5e01\u5145\u503c", "\u6728\u5251*5", "\u65e0\u5251*5", "\u5251\u76fe",
			"\u63a5\u5173\u5377\u8f74", "\u4f53\u8d28\u4fee\u70bc", "\u5251\u672f\u4fee\u70bc",
			"\u5251\u6280\u4fee\u70bc", "\u62a4\u7532\u4fee\u70bc", "\u7334\u6d77\u6218\u6280",
			"\u5982\u610f\u91d1\u7b8d\u68d2", "\u5251\u610f\u8865\u5145", "\u7838\u91d1\u86cb"};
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
	Runnable loadgame;
	Runnable load_start;
	public syMid instance;
	public int[] scoreDistance;
	public int[] scoreBuffer;
	public Act[] bounus;
	public int[] bounusState;
	public int[] bounusMoveState;
	public int[][] aoeXY;
	public int[] aoeState;
	public Act[] aoe;
	public int[][] bulletStyle;
	public int[] bombState;
	public Image rec;

}
