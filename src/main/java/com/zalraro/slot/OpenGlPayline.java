package com.zalraro.slot;

import android.graphics.RectF;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The boxes around a winning line's symbols: rectangles normalised to the screen, each drawn with
 * the paybox sprite. The game's thread fills them while the renderer draws them.
 */
public class OpenGlPayline {
	GlSprite payboxSprite;
	List<RectF> clipBoxes = new CopyOnWriteArrayList<RectF>();

	/**
	 * The boxes are normalised to the screen, whose aspectRatio (width over height) needs no
	 * correction here.
	 */
	public OpenGlPayline(float aspectRatio, GlSprite payboxSprite) {
		this.payboxSprite = payboxSprite;
	}

	public void clearClipBoxes() {
		clipBoxes.clear();
	}

	public void addClipBox(RectF box) {
		clipBoxes.add(box);
	}

	public void draw(GL10 gl) {
		for (RectF box : clipBoxes) {
			gl.glPushMatrix();
			gl.glTranslatef(box.left, box.top, 0);
			gl.glScalef(box.width(), box.height(), 1);
			payboxSprite.draw(gl);
			gl.glPopMatrix();
		}
	}
}
