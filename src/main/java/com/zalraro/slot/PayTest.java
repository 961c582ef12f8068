package com.zalraro.slot;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * One way a spin can win: tested against the spin, then paid into the slot.
 */
public abstract class PayTest {
	/** The engine's counter sound, played as a win is counted into the credits. */
	static final int COUNTER_SOUND = 2;

	public boolean isWinner = false;
	/** The win per coin bet. */
	protected int payAmount = 0;
	protected SymbolChain chain = new SymbolChain();

	/**
	 * Clears the last spin's win; subclasses then test the spin.
	 */
	protected boolean testWin(SpinResult spinResult) {
		isWinner = false;
		payAmount = 0;
		chain = new SymbolChain();
		return isWinner;
	}

	public void setWinAmount(int amount) {
		payAmount = amount;
	}

	public int getWinAmount(int bet, int activePaylineCount) {
		return payAmount * bet;
	}

	public String getPaidMessage(int paidAmount) {
		return "Paid: " + paidAmount;
	}

	/**
	 * Adds the win to the credits, shows this test's boxes and message, and plays the sounds of
	 * the chain's first symbol.
	 */
	public void applyWin(Slot slot) {
		int amount = getWinAmount(slot.bet, slot.paylineCount);
		slot.credits += amount;
		slot.win += amount;
		slot.paidMessage = getPaidMessage(amount);
		slot.currentPayingLine = this;
		slot.playSound(COUNTER_SOUND);
		for (int sound : chain.getSymbol(0).symbol.winSounds) {
			slot.playSound(sound);
		}
	}

	/**
	 * A test wins when it pays; then the chain's symbols animate and each is framed with a box.
	 */
	boolean settleWin(OpenGlPayline openGlPayline) {
		isWinner = payAmount > 0;
		openGlPayline.clearClipBoxes();
		if (isWinner) {
			for (int i = 0; i < chain.size(); i++) {
				PositionedSymbol positionedSymbol = chain.getSymbol(i);
				positionedSymbol.symbol.animating = true;
				openGlPayline.addClipBox(Reel.cell(positionedSymbol.column, positionedSymbol.row));
			}
		}
		return isWinner;
	}

	public abstract void draw(GL10 gl, Context context);
}
