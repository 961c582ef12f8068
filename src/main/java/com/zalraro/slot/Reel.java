package com.zalraro.slot;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

/**
 * A reel strip, of which three rows show: row 0, the bottom row, shows the strip at stop, and the
 * rows above it the symbols after it. Positions are normalised to the screen.
 */
public class Reel {
	static final int ROWS = 3;
	static final float LEFT = 0.103f;
	static final float COLUMN_PITCH = 0.164f;
	static final float SYMBOL_WIDTH = 0.1346f;
	static final float TOP = 0.108f;
	static final float ROW_HEIGHT = 0.201f;

	int index;
	Symbol[] symbols;
	int stop = 0;

	public Reel(int index, Slot slot, int... strip) {
		this.index = index;
		symbols = new Symbol[strip.length];
		for (int i = 0; i < strip.length; i++) {
			symbols[i] = slot.symbolFactory.build(strip[i]);
		}
	}

	Symbol getSymbol(int row) {
		return symbols[(stop + row) % symbols.length];
	}

	/**
	 * Whether the symbol shows on one of the reel's rows.
	 */
	public boolean hasSymbol(int symbolId) {
		for (int row = 0; row < ROWS; row++) {
			if (getSymbol(row).id == symbolId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the strip one symbol down, as it does while the reel spins.
	 */
	void advance() {
		stop = (stop + 1) % symbols.length;
	}

	static RectF cell(int column, int row) {
		float left = LEFT + column * COLUMN_PITCH;
		float top = TOP + (ROWS - 1 - row) * ROW_HEIGHT;
		return new RectF(left, top, left + SYMBOL_WIDTH, top + ROW_HEIGHT);
	}

	void draw(GL10 gl) {
		for (int row = 0; row < ROWS; row++) {
			RectF cell = cell(index, row);
			gl.glPushMatrix();
			gl.glTranslatef(cell.left, cell.top, 0);
			gl.glScalef(cell.width(), cell.height(), 1);
			getSymbol(row).draw(gl);
			gl.glPopMatrix();
		}
	}
}
