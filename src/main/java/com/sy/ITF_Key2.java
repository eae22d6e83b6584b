/*
 * Maps raw key codes for two device groups, named by their prefixes, for digits, star and hash.
 * The first group also gives a second code for digits 1 to 9 (suffix 2), so either code stands for
 * that digit.
 */
package com.sy;

//机型按键值
public interface ITF_Key2 {
	
	//W958c
	public static final byte W958c_0			= 32;
	/**
	 * Some codes repeat across groups, such as 116 for digit 2 in both, while others mean
	 * different digits, such as 110 and 98.
	 */
	public static final byte W958c_1			= 101;
	public static final byte W958c_2			= 116;
	public static final byte W958c_3			= 117;
	public static final byte W958c_4			= 100;
	public static final byte W958c_5			= 103;
	public static final byte W958c_6			= 106;
	public static final byte W958c_7			= 120;
	public static final byte W958c_8			= 118;
	public static final byte W958c_9			= 110;
	/**
	 * Star and hash are negative here, unlike the second group.
	 */
	public static final byte W958c_STAR		= -3;
	public static final byte W958c_DIEZ		= -4;	
	
	public static final byte W958c_12			= 114;
	public static final byte W958c_22			= 121;
	public static final byte W958c_32			= 105;
	public static final byte W958c_42			= 102;
	public static final byte W958c_52			= 104;
	public static final byte W958c_62			= 107;
	public static final byte W958c_72			= 99;
	public static final byte W958c_82			= 98;
	public static final byte W958c_92			= 109;	
		
	//E62
	public static final byte E62_0			= 109;
	public static final byte E62_1			= 114;
	public static final byte E62_2			= 116;
	public static final byte E62_3			= 121;
	public static final byte E62_4			= 102;
	public static final byte E62_5			= 103;
	public static final byte E62_6			= 104;
	public static final byte E62_7			= 118;
	public static final byte E62_8			= 98;
	public static final byte E62_9			= 110;
	public static final byte E62_STAR		= 117;
	public static final byte E62_DIEZ		= 106;
	
	/**
	 * Same value as ITF_Key.KEY_BACK.
	 */
	public static final byte E62_BACK		= 11;
	
}
