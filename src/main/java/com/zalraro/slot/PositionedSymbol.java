package com.zalraro.slot;

/**
 * A symbol where a spin left it: column is the reel's index, row 0 the bottom row.
 */
public class PositionedSymbol {
	public Symbol symbol;
	public int row;
	public int column;

	PositionedSymbol(Symbol symbol, int row, int column) {
		this.symbol = symbol;
		this.row = row;
		this.column = column;
	}
}
