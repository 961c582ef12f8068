/*
 * Maps digits '0' to '9' to 38-pixel cells from x = 16 on a 512 by 1024 texture, rows 200 to 276.
 */
package com.zalraro.balloonblitz;

import com.zalraro.slot.Font;
import com.zalraro.slot.GlTexture;

class BigBonusFont extends Font {
	
	protected BigBonusFont(GlTexture texture) {
		super(texture);
		
		SPRITE_RATIO = 1;
		SPACING_ADJUSTMENT = -0.25f;
		
		for (int i = 0; i < 10; i ++) {
			addCharacter(Integer.toString(i).charAt(0), (i*38+16)/512.0f, 200f/1024, ((i+1)*38+16)/512.0f, 276f/1024);
		}
		
	}

}
