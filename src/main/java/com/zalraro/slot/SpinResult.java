/*
 * Holds the stopped reels of one spin and answers questions about them by column and row.
 * getSymbolsOnReel builds a PositionedSymbol for each of the Reel.ROWS visible rows of one reel
 * and keeps those whose symbol id equals the one asked for. animateSymbolsOnReel then sets the
 * animating flag on exactly those symbols.
 */
package com.zalraro.slot;

import java.util.ArrayList;
import java.util.List;

/**
 * What the reels show once they have stopped.
 */
public class SpinResult {
	Reel[] reels;

	public SpinResult(Reel[] reels) {
		this.reels = reels;
	}

	PositionedSymbol getSymbol(int column, int row) {
		return new PositionedSymbol(reels[column].getSymbol(row), row, column);
	}

	public boolean reelHasSymbol(int reel, int symbolId) {
		return reels[reel].hasSymbol(symbolId);
	}

	public List<PositionedSymbol> getSymbolsOnReel(int reel, int symbolId) {
		ArrayList<PositionedSymbol> found = new ArrayList<PositionedSymbol>();
		for (int row = 0; row < Reel.ROWS; row++) {
			PositionedSymbol positionedSymbol = getSymbol(reel, row);
			// Ids are compared directly rather than through matches, so a wild on the reel is not
			// found for another symbol's id.
			if (positionedSymbol.symbol.id == symbolId) {
				found.add(positionedSymbol);
			}
		}
		return found;
	}

	public void animateSymbolsOnReel(int reel, int symbolId) {
		for (PositionedSymbol positionedSymbol : getSymbolsOnReel(reel, symbolId)) {
			positionedSymbol.symbol.animating = true;
		}
	}
}
