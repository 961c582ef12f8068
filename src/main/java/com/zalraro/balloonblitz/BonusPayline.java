/*
 * Scores a scatter-style bonus: a win needs symbolId somewhere on three consecutive reels starting
 * at reel one, two or three, and it extends rightward while the following reels also hold the
 * symbol. The matching symbols are added to the inherited chain and animated. populatePayBoxes
 * then turns each chain symbol into a screen rectangle, which the OpenGlPayline draws.
 */
package com.zalraro.balloonblitz;

import android.content.Context;
import android.graphics.RectF;

import com.zalraro.slot.GlSprite;
import com.zalraro.slot.OpenGlPayline;
import com.zalraro.slot.PayTest;
import com.zalraro.slot.PositionedSymbol;
import com.zalraro.slot.SpinResult;

import javax.microedition.khronos.opengles.GL10;

class BonusPayline extends PayTest{
	int symbolId;
	GlSprite payboxSprite;
	OpenGlPayline openGlPayline;
	
	BonusPayline(int symbolId, float aspectRatio, GlSprite payboxSprite){
		this.symbolId = symbolId;
		this.payboxSprite = payboxSprite;
		openGlPayline = new OpenGlPayline(aspectRatio, payboxSprite);
	}

	/**
	 * Returns the inherited payAmount unchanged, ignoring the bet and the active line count.
	 */
	@Override
	public int getWinAmount(int bet, int activePaylineCount){
		return payAmount;
	}
	
	@Override
	public String getPaidMessage(int paidAmount){
		return "Bonus Paid: " + paidAmount;
	}
	
	
	@Override
	protected boolean testWin(SpinResult spinResult) {
		// Starts are checked in order, and the first match wins. For example, with the symbol on
		// reels one to four, the run from reel one takes reels one through four and reel two's
		// start is never tried.
		super.testWin(spinResult);
		boolean reelOne = spinResult.reelHasSymbol(0, symbolId);
		boolean reelTwo = spinResult.reelHasSymbol(1, symbolId);
		boolean reelThree = spinResult.reelHasSymbol(2, symbolId);
		boolean reelFour = spinResult.reelHasSymbol(3, symbolId);
		boolean reelFive = spinResult.reelHasSymbol(4, symbolId);
		
		if (reelOne && reelTwo && reelThree){
			isWinner = true;
			chain.addSymbols(spinResult.getSymbolsOnReel(0, symbolId));
			chain.addSymbols(spinResult.getSymbolsOnReel(1, symbolId));
			chain.addSymbols(spinResult.getSymbolsOnReel(2, symbolId));
			spinResult.animateSymbolsOnReel(0, symbolId);
			spinResult.animateSymbolsOnReel(1, symbolId);
			spinResult.animateSymbolsOnReel(2, symbolId);
			if (reelFour){
				chain.addSymbols(spinResult.getSymbolsOnReel(3, symbolId));
				spinResult.animateSymbolsOnReel(3, symbolId);
				if (reelFive) {
					chain.addSymbols(spinResult.getSymbolsOnReel(4, symbolId));
					spinResult.animateSymbolsOnReel(4, symbolId);
				}
			}
			populatePayBoxes();
			return isWinner;
		}

		//Test for a win starting on the second reel
		if (reelTwo && reelThree && reelFour){
			isWinner = true;
			chain.addSymbols(spinResult.getSymbolsOnReel(1, symbolId));
			chain.addSymbols(spinResult.getSymbolsOnReel(2, symbolId));
			chain.addSymbols(spinResult.getSymbolsOnReel(3, symbolId));
			spinResult.animateSymbolsOnReel(1, symbolId);
			spinResult.animateSymbolsOnReel(2, symbolId);
			spinResult.animateSymbolsOnReel(3, symbolId);
			if (reelFive){
				chain.addSymbols(spinResult.getSymbolsOnReel(4, symbolId));
				spinResult.animateSymbolsOnReel(4, symbolId);
			}
			populatePayBoxes();
			return isWinner;
		}

		//Test for a win starting on the third reel
		if (reelThree && reelFour && reelFive){
			isWinner = true;
			chain.addSymbols(spinResult.getSymbolsOnReel(2, symbolId));
			chain.addSymbols(spinResult.getSymbolsOnReel(3, symbolId));
			chain.addSymbols(spinResult.getSymbolsOnReel(4, symbolId));
			spinResult.animateSymbolsOnReel(2, symbolId);
			spinResult.animateSymbolsOnReel(3, symbolId);
			spinResult.animateSymbolsOnReel(4, symbolId);
		}

		// With no match, the pay boxes are rebuilt from whatever the chain holds after the
		// superclass test.
		populatePayBoxes();
		return isWinner;
	}

	/**
	 * cell = 2 - row maps row 2 to the top cell. A symbol in column 1, row 0 lands in cell 2,
	 * giving left 0.267, top 0.108 + 2 * 0.201 = 0.510, right 0.4016 and bottom 0.711.
	 */
	void populatePayBoxes(){ 
        float topRef = 0.108f;
        float leftRef = 0.103f;
		float rowHeight = 0.201f;
		float colWidth = 0.1640f;
		
		// Clearing first stops boxes from an earlier spin from remaining.
		openGlPayline.clearClipBoxes();
		int numSymbols = chain.size();
		for (int i = 0; i < numSymbols; i++){
			PositionedSymbol positionedSymbol = chain.getSymbol(i);
			int cell = 2 - positionedSymbol.row;
			float top = topRef + cell * rowHeight;
			float left = leftRef + positionedSymbol.column * colWidth;
			float width = 0.1346f;
			float height = rowHeight;
			float right = left + width;
			float bottom = top + height;
			openGlPayline.addClipBox(new RectF(left,top,right,bottom));
		}
	}	
	
	@Override
	public void draw(GL10 gl, Context context) {
		openGlPayline.draw(gl);
	}

}
