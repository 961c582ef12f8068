package com.zalraro.slot;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * One symbol on a reel strip. It shows startTile of its sprite sheet and, while it is part of a
 * win, cycles through the tiles up to endTile.
 */
public class Symbol {
	public int id;
	public int rank;

	GlSpriteSheet spriteSheet;
	int startTile;
	int endTile;
	int currentTile;
	boolean animating = false;
	boolean isScatter = false;

	/** Pay for a chain of this symbol, by the chain's length. */
	HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
	ArrayList<Integer> winSounds = new ArrayList<Integer>();

	public Symbol(int id, GlSpriteSheet spriteSheet, int startTile, int endTile) {
		this.id = id;
		this.spriteSheet = spriteSheet;
		this.startTile = startTile;
		this.endTile = endTile;
		currentTile = startTile;
	}

	public void setPayMap(HashMap<Integer, Integer> payMap) {
		this.payMap = payMap;
	}

	public void addWinSound(int soundId) {
		winSounds.add(soundId);
	}

	public void setIsScatter() {
		isScatter = true;
	}

	/**
	 * Whether this symbol stands for the symbol with the given id.
	 */
	public boolean matches(int symbolId) {
		return symbolId == id;
	}

	/**
	 * A symbol continues a chain when every symbol already in it, wilds among them, matches it.
	 */
	public boolean continuesChain(SymbolChain chain) {
		for (int i = 0; i < chain.size(); i++) {
			if (!chain.getSymbol(i).symbol.matches(id)) {
				return false;
			}
		}
		return true;
	}

	public boolean isWild() {
		return false;
	}

	int getPay(int chainLength) {
		Integer pay = payMap.get(chainLength);
		return pay == null ? 0 : pay;
	}

	void stopAnimation() {
		animating = false;
		currentTile = startTile;
	}

	void advanceFrame() {
		if (animating) {
			currentTile = currentTile >= endTile ? startTile : currentTile + 1;
		}
	}

	void draw(GL10 gl) {
		spriteSheet.drawTile(gl, currentTile);
	}
}
