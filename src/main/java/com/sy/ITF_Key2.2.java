/*
 * A second set of key-code constants in two named groups, E62 and W958c, mostly printable
 * characters. Several values repeat across the groups, such as 't', 'g' and 'n'.
 */
package com.sy;

public interface ITF_Key2
{

	byte E62_BACK = 11;

	byte W958c_0 = ' ';

	byte W958c_1 = 'e';
	byte W958c_2 = 't';
	byte W958c_3 = 'u';
	byte W958c_4 = 'd';
	byte W958c_5 = 'g';
	byte W958c_6 = 'j';
	byte W958c_7 = 'x';
	byte W958c_8 = 'v';
	byte W958c_9 = 'n';

	byte E62_0 = 'm';
	byte E62_1 = 'r';
	byte E62_2 = 't';
	byte E62_3 = 'y';
	byte E62_4 = 'f';
	byte E62_5 = 'g';
	byte E62_6 = 'h';
	byte E62_7 = 'v';
	byte E62_8 = 'b';
	byte E62_9 = 'n';

	byte E62_STAR = 'u';
	byte E62_DIEZ = 'j';

	byte W958c_12 = 'r';
	byte W958c_22 = 'y';

	byte W958c_32 = 'i';

	byte W958c_42 = 'f';
	byte W958c_52 = 'h';
	byte W958c_62 = 'k';
	byte W958c_72 = 'c';
	byte W958c_82 = 'b';
	byte W958c_92 = 'm';

	/**
	 * These two are negative, unlike the character codes above.
	 */
	byte W958c_STAR = -3;
	byte W958c_DIEZ = -4;

}
