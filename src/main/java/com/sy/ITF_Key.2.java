/*
 * Key codes as bytes: digits, star and pound use their ASCII characters, while the navigation,
 * soft and OK keys use the numbers 1 to 7, with back at 11.
 */
package com.sy;

public interface ITF_Key
{
	byte KEY_BACK = 11;

	byte KEY_0 = '0';
	byte KEY_1 = '1';
	byte KEY_2 = '2';
	byte KEY_3 = '3';
	byte KEY_4 = '4';
	byte KEY_5 = '5';
	byte KEY_6 = '6';
	byte KEY_7 = '7';
	byte KEY_8 = '8';
	byte KEY_9 = '9';

	byte KEY_STAR = '*';
	byte KEY_DIEZ = '#';

	byte KEY_LEFTPAD = 6;
	byte KEY_RIGHTPAD = 7;

	byte KEY_UP = 1;
	byte KEY_DOWN = 2;
	byte KEY_RIGHT = 4;
	byte KEY_LEFT = 3;

	byte KEY_OK = 5;

}
