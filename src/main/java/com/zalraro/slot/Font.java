package com.zalraro.slot;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text drawn glyph by glyph from a texture. Each character is a tile of the texture; a glyph is
 * drawn size pixels high and keeps its tile's shape, and the text is centred vertically on y.
 */
public class Font extends GlSpriteSheet {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;

	/** The texture's width over its height, so that a tile keeps its shape on screen. */
	protected float SPRITE_RATIO = 1;
	/** Added to each glyph's advance, as a part of the glyph's width; negative draws them closer. */
	protected float SPACING_ADJUSTMENT = 0;

	HashMap<Character, Integer> characters = new HashMap<Character, Integer>();
	/** Width over height of each tile, by tile index. */
	ArrayList<Float> tileRatios = new ArrayList<Float>();

	public Font(GlTexture texture) {
		super(texture);
	}

	public void addCharacter(char character, float left, float top, float right, float bottom) {
		characters.put(character, addTile(left, right, top, bottom));
		tileRatios.add((right - left) / (bottom - top));
	}

	/**
	 * Characters the font lacks are left out.
	 */
	public void renderText(GL10 gl, int size, int x, int y, String text, int align) {
		float left = x;
		if (align == ALIGN_CENTER) {
			float textWidth = 0;
			float lastWidth = 0;
			for (int i = 0; i < text.length(); i++) {
				Integer tile = characters.get(text.charAt(i));
				if (tile != null) {
					lastWidth = glyphWidth(size, tile);
					textWidth += lastWidth * (1 + SPACING_ADJUSTMENT);
				}
			}
			// The last glyph takes its whole width, without the spacing after it.
			left -= (textWidth - lastWidth * SPACING_ADJUSTMENT) / 2;
		}
		for (int i = 0; i < text.length(); i++) {
			Integer tile = characters.get(text.charAt(i));
			if (tile != null) {
				float width = glyphWidth(size, tile);
				gl.glPushMatrix();
				gl.glTranslatef(left, y - size / 2f, 0);
				gl.glScalef(width, size, 1);
				drawTile(gl, tile);
				gl.glPopMatrix();
				left += width * (1 + SPACING_ADJUSTMENT);
			}
		}
	}

	float glyphWidth(int size, int tile) {
		return size * SPRITE_RATIO * tileRatios.get(tile);
	}
}
