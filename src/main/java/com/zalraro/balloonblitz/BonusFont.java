/*
 * Maps digits '0' to '9' to 19-pixel cells from x = 7 on a 512 by 512 texture, rows 166 to 186.
 */
package com.zalraro.balloonblitz;

import com.zalraro.slot.Font;
import com.zalraro.slot.GlTexture;

class BonusFont extends Font {

	protected BonusFont(GlTexture texture) {
		super(texture);
		SPRITE_RATIO = 1;
		SPACING_ADJUSTMENT = -0.3f;
				
		for (int i = 0; i < 10; i ++) {
			addCharacter(Integer.toString(i).charAt(0), (i*19+7)/512.0f, 166f/512, ((i+1)*19+7)/512.0f, 186f/512);
		}
		
	}

}
