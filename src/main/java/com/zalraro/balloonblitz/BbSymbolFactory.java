/*
 * Turns a symbol id into a configured Symbol: sprite sheet and index range, rank, pay table and
 * win sound. BbSlot creates it with its two sheets; WILD is delegated to WildSymbol on the second
 * sheet, DART also draws from the second sheet, and the rest from the first. An id matching no
 * branch yields null.
 */
package com.zalraro.balloonblitz;

import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.Symbol;
import com.zalraro.slot.SymbolFactory;

import java.util.HashMap;

class BbSymbolFactory extends SymbolFactory {

	GlSpriteSheet symbols1;
	GlSpriteSheet symbols2;
	
	BbSymbolFactory(GlSpriteSheet symbols1, GlSpriteSheet symbols2) {
		this.symbols1 = symbols1;
		this.symbols2 = symbols2;
	}
	@Override
	public Symbol build(int id) {
		Symbol symbol = null;
		if (id == Symbols.WILD) {
			symbol = new WildSymbol(symbols2);
		} else if (id == Symbols.BONUS) {
			// Bonus symbol: its empty pay map gives it no line pays.
			symbol = new Symbol(id, symbols1, 0, 29);
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.BONUS);
		} else if (id == Symbols.BOX1) {
			symbol = new Symbol(id, symbols1, 30, 60);
			// Rank rises as top pays fall: CAR rank 2 pays 2500 for five, BOX1 rank 8 pays 75.
			symbol.rank = 8;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			// Keys are counts from 2 to 5 and values the pays; BOX1 and BOX2 are the only symbols
			// with an entry for 2.
			payMap.put(2, 2);
			payMap.put(3, 5);
			payMap.put(4, 15);
			payMap.put(5, 75);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.BOX1);
		} else if (id == Symbols.BOX2) {
			symbol = new Symbol(id, symbols1, 61, 91);
			symbol.rank = 7;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(2, 5);
			payMap.put(3, 10);
			payMap.put(4, 25);
			payMap.put(5, 100);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.BOX2);
		} else if (id == Symbols.BOX3) {
			symbol = new Symbol(id, symbols1, 92, 136);
			symbol.rank = 6;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(3, 15);
			payMap.put(4, 60);
			payMap.put(5, 200);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.BOX3);
		} else if (id == Symbols.CAR) {
			symbol = new Symbol(id, symbols1, 137, 165);
			symbol.rank = 2;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(3, 60);
			payMap.put(4, 500);
			payMap.put(5, 2500);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.CAR);
		} else if (id == Symbols.REGISTER) {
			// REGISTER gets no win sound, and none is registered for it in BbSlot.
			symbol = new Symbol(id, symbols1, 166, 195);
			symbol.rank = 3;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(3, 50);
			payMap.put(4, 100);
			payMap.put(5, 500);
			
			symbol.setPayMap(payMap);
		} else if (id == Symbols.CLOWN) {
			symbol = new Symbol(id, symbols1, 196, 225);
			symbol.rank = 4;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(3, 25);
			payMap.put(4, 150);
			payMap.put(5, 275);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.CLOWN);
		} else if (id == Symbols.SCATTER) {
			symbol = new Symbol(id, symbols1, 226, 255);
			// No rank is set here; Symbols.SCATTER is what BbSlot's scatter payline tests for.
			symbol.setIsScatter();
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(3, 2);
			payMap.put(4, 10);
			payMap.put(5, 100);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.SCATTER);
		} else if (id == Symbols.DART) {
			// Range 0 to 44 lies within the 90 tiles BbSlot adds to this sheet.
			symbol = new Symbol(id, symbols2, 0, 44);
			symbol.rank = 5;
			
			HashMap<Integer, Integer> payMap = new HashMap<Integer, Integer>();
			payMap.put(3, 15);
			payMap.put(4, 60);
			payMap.put(5, 200);
			
			symbol.setPayMap(payMap);
			
			symbol.addWinSound(Sounds.DART);
		}
		// Null when the id matches no branch.
		return symbol;
	}

}
