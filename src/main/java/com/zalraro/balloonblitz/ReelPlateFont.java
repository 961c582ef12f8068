/*
 * Describes the reel-plate glyph set: on the given texture it registers eleven characters, the ten
 * digits and 'x', each tied to a region given by four fractional values passed to
 * Font.addCharacter.
 */
package com.zalraro.balloonblitz;

import com.zalraro.slot.Font;
import com.zalraro.slot.GlTexture;

class ReelPlateFont extends Font{
	ReelPlateFont(GlTexture glTexture) {
		super(glTexture);
		// The first value grows from glyph to glyph, while the second and fourth stay at 0 and
		// .6875 for every character.
		addCharacter('0', 0,  			0,		.05078125f,	.6875f);
		addCharacter('1', .05078125f,  	0,		.07421875f,	.6875f);
		addCharacter('2', .10546875f,  	0,		.15234375f,	.6875f);
		addCharacter('3', .15625f,  	0,		.203125f,	.6875f);
		addCharacter('4', .2109375f,  	0,		.25390625f,	.6875f);
		addCharacter('5', .26171875f,  	0,		.3125f,		.6875f);
		addCharacter('6', .31640625f,  	0,		.36328125f,	.6875f);
		addCharacter('7', .3671875f,  	0,		.41796875f,	.6875f);
		addCharacter('8', .421875f,  	0,		.46484375f,	.6875f);
		addCharacter('9', .47265625f,  	0,		.5234375f,	.6875f);
		addCharacter('x', .53125f,  	0,		.58203125f,	.6875f);
	}
}
