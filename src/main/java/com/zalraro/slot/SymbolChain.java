package com.zalraro.slot;

import java.util.ArrayList;
import java.util.List;

/**
 * The symbols that make a win, in the order they were found.
 */
public class SymbolChain {
	ArrayList<PositionedSymbol> symbols = new ArrayList<PositionedSymbol>();

	public void addSymbols(List<PositionedSymbol> positionedSymbols) {
		symbols.addAll(positionedSymbols);
	}

	public int size() {
		return symbols.size();
	}

	public PositionedSymbol getSymbol(int i) {
		return symbols.get(i);
	}
}
