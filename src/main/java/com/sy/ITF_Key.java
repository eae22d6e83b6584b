/*
 * Key codes used across the program: digits, star and hash use the character codes of those
 * symbols, as MIDP key events report them.
 */
package com.sy;

//按键值
public interface ITF_Key {
	//索引值
    //数字区
	public static final byte KEY_0			= 48;
	public static final byte KEY_1			= 49;
	public static final byte KEY_2			= 50;
	public static final byte KEY_3			= 51;
	public static final byte KEY_4			= 52;
	public static final byte KEY_5			= 53;
	public static final byte KEY_6			= 54;
	public static final byte KEY_7			= 55;
	public static final byte KEY_8			= 56;
	public static final byte KEY_9			= 57;
	public static final byte KEY_STAR		= 42;
	public static final byte KEY_DIEZ		= 35;
	
	/**
	 * Same value as the second group's BACK in ITF_Key2.
	 */
	public static final byte KEY_BACK		= 11;
	
	//方向区
	public static final byte KEY_UP			= 1;
	public static final byte KEY_DOWN		= 2;	
	public static final byte KEY_LEFT		= 3;	
	public static final byte KEY_RIGHT		= 4;	
	public static final byte KEY_OK			= 5;	
	public static final byte KEY_LEFTPAD	= 6;	//左软键
	public static final byte KEY_RIGHTPAD	= 7;	//右软键	
}
