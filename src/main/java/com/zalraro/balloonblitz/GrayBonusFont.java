/*
 * Registers the ten digit glyphs from a 20 pixel tall strip of a 512 by 512 texture as normalized
 * coordinates, each glyph 19 pixels wide and starting 7 pixels in. For example, digit 3 spans x
 * from 64/512 to 83/512 and y from 208/512 to 228/512.
 */
package com.zalraro.balloonblitz;

import com.zalraro.slot.Font;
import com.zalraro.slot.GlTexture;

class GrayBonusFont extends Font{

	protected GrayBonusFont(GlTexture fontTexture) {
		super(fontTexture);
		final int NUM_SPRITES = 10;
		final float FIRST_CHAR_OFFSET = 7;
		final float CHAR_WIDTH = 19;
		
	    final float TILE_HEIGHT = 20;
	    final float TILE_TOP = 208;
	    
	    final float TEXTURE_HEIGHT = 512;
	    final float TEXTURE_WIDTH = 512;
	    
	    SPRITE_RATIO = 1;
	    SPACING_ADJUSTMENT = -.3f;
		
		for(int i = 0; i < NUM_SPRITES; i++){
	          addCharacter(Integer.toString(i).charAt(0), ((i*CHAR_WIDTH)+FIRST_CHAR_OFFSET) / TEXTURE_WIDTH, TILE_TOP / TEXTURE_HEIGHT, (((i+1)*CHAR_WIDTH)+FIRST_CHAR_OFFSET) / TEXTURE_WIDTH, (TILE_TOP+TILE_HEIGHT) / TEXTURE_HEIGHT);
		}

	}

}
