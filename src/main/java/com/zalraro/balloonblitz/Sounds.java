/*
 * Integer ids for game sound effects, handed to the slot framework as they are, for example
 * WildSymbol's addWinSound(Sounds.WILD) call.
 */
package com.zalraro.balloonblitz;

class Sounds {
	public static final int REEL_STOP = 1;
	public static final int COUNTER = 2;
	public static final int BONUS_TRIG1 = 3;
	public static final int BONUS_TRIG2 = 4;
	public static final int BONUS_TRIG3 = 5;
	public static final int BONUS_TRIG4 = 6;
	public static final int BONUS_TRIG5 = 7;
	public static final int CAR = 11;
	public static final int BONUS = 13;
	public static final int CLOWN = 14;
	public static final int DART = 15;
	public static final int WILD = 21;
	public static final int SCATTER = 22;
	
	/**
	 * The box sounds take ids 16 to 18, between DART (15) and WILD (21), so the numbering is not
	 * contiguous.
	 */
	public static final int BOX1 = 16;	
	public static final int BOX2 = 17;
	public static final int BOX3 = 18;
}
