package com.sy;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas subclass that also implements Runnable. All game state below is static, so every instance
 * shares one copy of it.
 */
public class AGame extends Canvas implements Runnable {

	/**
	 * Index is the angle in whole degrees, 0 to 180 only. Index 181 or a negative index throws
	 * ArrayIndexOutOfBoundsException, so larger angles must be folded into this range and the sign
	 * applied by the caller. sin[0] and sin[180] are never assigned and keep Java's default 0,
	 * which is the correct value.
	 */
	public static int[] sin = new int[181];
	/**
	 * Same 0 to 180 degree index as sin. Values turn negative past 90, so a product with this
	 * table can reverse direction.
	 */
	public static int[] cos = new int[181];
	/**
	 * These statics are shared by every instance and are not reset by a new object.
	 */
	public static int HeroFireIndex = 1, fireStrength = 1, level = 0, EnemyKinds = 10,
	HeroBulletFrequency = 4, MemoryLow = 1,HeroLife  = 0, 
	HeroTotalBlood = 3*250, HeroCurBlood = 3*250;
	/**
	 * Ten colors in 0xRRGGBB form with no alpha byte, for example 0xFF0000 is pure red. Valid
	 * indices are 0 to 9.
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

		// Peak value. Because of the 10000 scale, multiplying by a table entry and then dividing
		// by 10000 gives a result in the caller's units. For example, 8 * sin[30] / 10000 = 8 *
		// 4999 / 10000 = 3 after integer truncation, where exact arithmetic would give 4.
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

		// cos[90] is never assigned and relies on the default 0.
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

}
