package com.zalraro.slot;

import android.content.Context;

import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line over the five reels, one row on each. Its chain runs from the left reel while each next
 * symbol continues it, and pays the pay map of its first symbol that is not wild (of the wild when
 * all are) at the chain's length, times the bet. Scatters pay only through their ScatterPayline.
 */
public class Payline extends PayTest {
	/** The engine's 25 lines, by row on each reel; row 0 is the bottom row. */
	static final int[][] LINES = {
		{1, 1, 1, 1, 1}, {2, 2, 2, 2, 2}, {0, 0, 0, 0, 0}, {2, 1, 0, 1, 2}, {0, 1, 2, 1, 0},
		{2, 2, 1, 2, 2}, {0, 0, 1, 0, 0}, {1, 0, 0, 0, 1}, {1, 2, 2, 2, 1}, {1, 2, 1, 2, 1},
		{1, 0, 1, 0, 1}, {2, 1, 2, 1, 2}, {0, 1, 0, 1, 0}, {1, 1, 2, 1, 1}, {1, 1, 0, 1, 1},
		{2, 1, 1, 1, 2}, {0, 1, 1, 1, 0}, {2, 2, 0, 2, 2}, {0, 0, 2, 0, 0}, {2, 0, 0, 0, 2},
		{0, 2, 2, 2, 0}, {2, 0, 2, 0, 2}, {0, 2, 0, 2, 0}, {1, 2, 0, 2, 1}, {1, 0, 2, 0, 1},
	};

	int[] rows;
	OpenGlPayline openGlPayline;

	Payline(int[] rows, float aspectRatio, GlSprite payboxSprite) {
		this.rows = rows;
		openGlPayline = new OpenGlPayline(aspectRatio, payboxSprite);
	}

	@Override
	protected boolean testWin(SpinResult spinResult) {
		super.testWin(spinResult);
		for (int column = 0; column < rows.length; column++) {
			PositionedSymbol next = spinResult.getSymbol(column, rows[column]);
			if (column > 0 && !next.symbol.continuesChain(chain)) {
				break;
			}
			chain.addSymbols(Collections.singletonList(next));
		}
		int first = 0;
		while (first < chain.size() - 1 && chain.getSymbol(first).symbol.isWild()) {
			first++;
		}
		Symbol paying = chain.getSymbol(first).symbol;
		if (!paying.isScatter) {
			payAmount = paying.getPay(chain.size());
		}
		return settleWin(openGlPayline);
	}

	@Override
	public void draw(GL10 gl, Context context) {
		openGlPayline.draw(gl);
	}
}
