/*
 * Defines the wild reel symbol: it stands in for other symbols, always extends a chain, pays 75,
 * 1000 or 5000 for runs of 3, 4 or 5, and plays the wild win sound.
 */
package com.zalraro.balloonblitz;

import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.Symbol;
import com.zalraro.slot.SymbolChain;

import java.util.HashMap;

public class WildSymbol extends Symbol{
	public WildSymbol(GlSpriteSheet reelSymbols) {
		super(Symbols.WILD, reelSymbols, 45, 89);
		rank = 1;
		
		HashMap<Integer, Integer> payMap =  new HashMap<Integer, Integer>();
		payMap.put(3, 75);
		payMap.put(4, 1000);
		payMap.put(5, 5000);

		setPayMap(payMap);
		
		addWinSound(Sounds.WILD);
	}

	@Override
	public boolean matches(int symbol) {
		// Scatter and bonus are the only ids refused here; every other id matches, including
		// unknown ones.
		if (symbol == Symbols.SCATTER)
			return false;
		else if (symbol == Symbols.BONUS)
			return false;
		else
			return true;	
	}

	@Override
	public boolean continuesChain(SymbolChain chain) {
		return true;
	}

	@Override
	public boolean isWild() {
		return true;
	}
}
