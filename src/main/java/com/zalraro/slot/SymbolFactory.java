package com.zalraro.slot;

/**
 * Makes the symbol for an id; each game supplies its own.
 */
public abstract class SymbolFactory {
	public abstract Symbol build(int id);
}
