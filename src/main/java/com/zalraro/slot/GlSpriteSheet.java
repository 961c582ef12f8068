package com.zalraro.slot;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture cut into tiles, each a rectangle of texture coordinates drawn on the unit quad.
 */
public class GlSpriteSheet extends GlSprite {
	ArrayList<FloatBuffer> tiles = new ArrayList<FloatBuffer>();

	public GlSpriteSheet(GlTexture texture) {
		super(texture);
	}

	/**
	 * Starts with an n x n grid of equal tiles, numbered along each row from the top left.
	 */
	public GlSpriteSheet(GlTexture texture, int n) {
		super(texture);
		for (int i = 0; i < n * n; i++) {
			addTile((float) (i % n) / n, (float) (i % n + 1) / n, (float) (i / n) / n, (float) (i / n + 1) / n);
		}
	}

	/**
	 * Returns the new tile's index.
	 */
	public int addTile(float left, float right, float top, float bottom) {
		tiles.add(floatBuffer(left, top, right, top, left, bottom, right, bottom));
		return tiles.size() - 1;
	}

	public void drawTile(GL10 gl, int tile) {
		drawQuad(gl, tiles.get(tile));
	}
}
