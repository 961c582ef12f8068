package com.zalraro.slot;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the slot screen: the background and reels, the boxes of the line being paid, and the
 * credits, the last win and the controls with the lines and bet. The projection is in pixels with
 * y growing downward, like touch input; the reels and boxes are normalised and scaled to the screen.
 */
public class SlotRenderer implements GLSurfaceView.Renderer {
	static final float TEXT_ROW = 0.755f;
	static final float CONTROLS_ROW = 0.9f;

	Main main;
	Slot slot;
	int width;
	int height;

	public SlotRenderer(Main main, Slot slot) {
		this.main = main;
		this.slot = slot;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		slot.initGl(gl, main);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, 0, width, height, 0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glPushMatrix();
		gl.glScalef(width, height, 1);
		slot.background.draw(gl);
		for (Reel reel : slot.reels) {
			reel.draw(gl);
		}
		PayTest payingLine = slot.currentPayingLine;
		if (payingLine != null) {
			payingLine.draw(gl, main);
		}
		gl.glPopMatrix();

		int size = height / 20;
		int textY = (int) (height * TEXT_ROW);
		slot.font.renderText(gl, size, width / 6, textY, "Credits " + slot.credits, Font.ALIGN_CENTER);
		slot.font.renderText(gl, size, width / 2, textY, slot.paidMessage, Font.ALIGN_CENTER);
		slot.font.renderText(gl, size, width * 5 / 6, textY, "Win " + slot.win, Font.ALIGN_CENTER);
		for (int i = 0; i < Slot.CONTROLS.length; i++) {
			String label = Slot.CONTROLS[i];
			if (i == 3) {
				label += " " + slot.paylineCount;
			} else if (i == 4) {
				label += " " + slot.bet;
			}
			slot.font.renderText(gl, size, (2 * i + 1) * width / (2 * Slot.CONTROLS.length),
					(int) (height * CONTROLS_ROW), label, Font.ALIGN_CENTER);
		}
	}
}
