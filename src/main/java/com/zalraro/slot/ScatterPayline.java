/*
 * Gathers every showing copy of symbolId across all reels into the chain, pays by their count and
 * frames each copy.
 */
package com.zalraro.slot;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pays its symbol wherever it shows: the symbol's pay map at the count in view, times the total
 * bet.
 */
public class ScatterPayline extends PayTest {
	int symbolId;
	OpenGlPayline openGlPayline;

	public ScatterPayline(int symbolId, float aspectRatio, GlSprite payboxSprite) {
		this.symbolId = symbolId;
		openGlPayline = new OpenGlPayline(aspectRatio, payboxSprite);
	}

	@Override
	public boolean testWin(SpinResult spinResult) {
		super.testWin(spinResult);
		for (int reel = 0; reel < spinResult.reels.length; reel++) {
			chain.addSymbols(spinResult.getSymbolsOnReel(reel, symbolId));
		}
		// With no copies, payAmount stays 0 from super.testWin and settleWin reports no win.
		if (chain.size() > 0) {
			payAmount = chain.getSymbol(0).symbol.getPay(chain.size());
		}
		return settleWin(openGlPayline);
	}

	@Override
	public int getWinAmount(int bet, int activePaylineCount) {
		// Also scaled by the active lines: a pay of 5 at bet 2 over 25 lines gives 250.
		return payAmount * bet * activePaylineCount;
	}

	@Override
	public void draw(GL10 gl, Context context) {
		openGlPayline.draw(gl);
	}
}
