/*
 * Integer ids for reel symbols; WildSymbol registers under WILD and compares incoming ids against
 * SCATTER and BONUS.
 */
package com.zalraro.balloonblitz;

class Symbols {
	static final int CAR = 1;
	static final int REGISTER = 2;
	static final int BONUS = 3;
	static final int CLOWN = 4;
	static final int DART = 5;
	static final int BOX1 = 6;
	static final int BOX2 = 7;
	static final int BOX3 = 8;
	static final int WILD = 11;
	static final int SCATTER = 12;
}
