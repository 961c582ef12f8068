/*
 * Sets up the slot game: it loads two symbol textures and sheets, builds symbols through
 * BbSymbolFactory, defines five reel strips and registers the game's sounds. After each spin
 * prePaylineTest tests and pays the scatter payline first, then tests the bonus payline; a bonus
 * win adds that payline, waits three seconds, starts the bonus round through the Main activity and
 * makes the method return false instead of true. As reels stop, consecutiveBonusReels picks
 * escalating trigger sounds; onPreSpin clears it, and onReturnFromBonusRound hands the bonus-round
 * winnings to the bonus payline.
 */
package com.zalraro.balloonblitz;

import android.content.Context;

import com.zalraro.slot.DataAdapter;
import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.GlTexture;
import com.zalraro.slot.Reel;
import com.zalraro.slot.ScatterPayline;
import com.zalraro.slot.Slot;

import javax.microedition.khronos.opengles.GL10;

class BbSlot extends Slot {

	GlTexture symbolsTexture1;
	GlSpriteSheet symbolsSheet1;
	
	GlTexture symbolsTexture2;
	GlSpriteSheet symbolsSheet2;
	
	/**
	 * Cleared in onPreSpin before each spin and updated in onReelStop, in the order reels are
	 * reported as stopped.
	 */
	int consecutiveBonusReels = 0;
	
	/**
	 * Both paylines are tested in prePaylineTest; only the bonus payline later receives the
	 * bonus-round winnings.
	 */
	ScatterPayline scatterPayline = new ScatterPayline(Symbols.SCATTER, aspectRatio, scatterPayboxSprite);
	BonusPayline bonusPayline = new BonusPayline(Symbols.BONUS, aspectRatio, scatterPayboxSprite);
	
	BbSlot(Context context, DataAdapter dataAdapter, String strippedVersion) {
		super(context, dataAdapter, strippedVersion);
	}
	
	@Override
	protected int[] getTestSpin() {
		// One value per reel, five in all, matching the five reels built in initReels.
		return new int[] {5, 5, 5, 5, 0};
	}
	
	@Override
	protected void initAssets() {
		symbolsTexture1 = new GlTexture(R.drawable.symbols1);
		symbolsSheet1 = new GlSpriteSheet(symbolsTexture1, 16);
		
		symbolsTexture2 = new GlTexture(R.drawable.symbols2);
		symbolsSheet2 = new GlSpriteSheet(symbolsTexture2);
		
		// The tiles form a 16-column grid, each 1/16 wide and 1/8 tall; 90 tiles fill five rows
		// plus ten in the sixth. Example: i = 17 gives column 1, row 1, so u runs 0.0625 to 0.125
		// and v 0.125 to 0.25.
		for (int i = 0; i < 90; i ++) {
			symbolsSheet2.addTile(i%16*0.0625f, (i%16+1)*0.0625f, i/16*0.125f, (i/16+1)*0.125f);
		}
	}
	
	@Override
	protected void initSymbolFactory() {
		symbolFactory = new BbSymbolFactory(symbolsSheet1, symbolsSheet2);
	}
	
	@Override
	public void initGl(GL10 gl, Context context) {
		super.initGl(gl, context);
		// Both textures are created in initAssets, which must have run first, or these calls throw
		// NullPointerException.
		symbolsTexture1.loadGLTexture(gl, context, strippedVersion);
		symbolsTexture2.loadGLTexture(gl, context, strippedVersion);
	}
	
	@Override
	public int getMaxPaylines() {
		return 25;
	}

	@Override
	public boolean prePaylineTest() {
		scatterPayline.testWin(spinResult);
		
		if (scatterPayline.isWinner) {
			scatterPayline.applyWin(this);
		}
		// Tested after the scatter win has been applied, so one spin can pay both.
		bonusPayline.testWin(spinResult);
		
		boolean result = true;
		if (bonusPayline.isWinner) {
			winningPaylines.add(bonusPayline);
			currentPayingLine = bonusPayline;
			// Short pause before switching to the bonus round
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			((Main)context).startBonus();
			result = false;
		}
		
		return result;
	}
	
	@Override
	protected void onPreSpin() {
		consecutiveBonusReels = 0;
	}

	@Override
	protected void onReelStop(int reel) {
		int stopSound = Sounds.REEL_STOP;
		// A reel without the bonus symbol resets the count, so it only measures an unbroken run of bonus reels
		// ending at the reel just stopped.
		if (reels[reel].hasSymbol(Symbols.BONUS)) {
			consecutiveBonusReels ++;
		} else {
			consecutiveBonusReels = 0;
		}
		
		// Escalating trigger sounds while bonus symbols line up from the left
		if (reel < 3 || 
			(reel == 3 && consecutiveBonusReels > 1) || 
			(reel == 4 && consecutiveBonusReels > 2)) {
			if (consecutiveBonusReels == 1) {
				stopSound = Sounds.BONUS_TRIG1;
			} else if (consecutiveBonusReels == 2) {
				stopSound = Sounds.BONUS_TRIG2;
			} else if (consecutiveBonusReels == 3) {
				stopSound = Sounds.BONUS_TRIG3;
			} else if (consecutiveBonusReels == 4) {
				stopSound = Sounds.BONUS_TRIG4;
			} else if (consecutiveBonusReels == 5) {
				stopSound = Sounds.BONUS_TRIG5;
			}
		}
		playSound(stopSound);
	}
	
	@Override
	protected void onReturnFromBonusRound(int winnings) {
		// The bonus payline was added to winningPaylines in prePaylineTest; this sets its amount
		// once the round ends.
		bonusPayline.setWinAmount(winnings);
	}

	@Override
	public void initSounds() {
		super.initSounds();
		// Maps each Sounds constant to the sample id SoundPool.load returns, all at priority 1;
		// the set covers the trigger sounds onReelStop plays and the win sounds BbSymbolFactory
		// attaches.
		soundPoolMap.put(Sounds.REEL_STOP, soundPool.load(context, R.raw.reelstop, 1));
		soundPoolMap.put(Sounds.CAR, soundPool.load(context, R.raw.car, 1));
		soundPoolMap.put(Sounds.BONUS, soundPool.load(context, R.raw.bonus, 1));
		
		soundPoolMap.put(Sounds.BOX1, soundPool.load(context, R.raw.gift1, 1));
		soundPoolMap.put(Sounds.BOX2, soundPool.load(context, R.raw.gift2, 1));
		soundPoolMap.put(Sounds.BOX3, soundPool.load(context, R.raw.gift3, 1));
		
		soundPoolMap.put(Sounds.CLOWN, soundPool.load(context, R.raw.clown, 1));

		soundPoolMap.put(Sounds.WILD, soundPool.load(context, R.raw.wild, 1));
		
		soundPoolMap.put(Sounds.BONUS_TRIG1, soundPool.load(context, R.raw.bonustrig1, 1));
		soundPoolMap.put(Sounds.BONUS_TRIG2, soundPool.load(context, R.raw.bonustrig2, 1));
		soundPoolMap.put(Sounds.BONUS_TRIG3, soundPool.load(context, R.raw.bonustrig3, 1));
		soundPoolMap.put(Sounds.BONUS_TRIG4, soundPool.load(context, R.raw.bonustrig4, 1));
		soundPoolMap.put(Sounds.BONUS_TRIG5, soundPool.load(context, R.raw.bonustrig5, 1));
		
		soundPoolMap.put(Sounds.DART, soundPool.load(context, R.raw.dart, 1));
		
		soundPoolMap.put(Sounds.SCATTER, soundPool.load(context, R.raw.scatter, 1));
	}
	
	@Override
	protected void initReels() {
		// After the reel index and owning slot, each Reel gets its strip of values; reel 0's strip
		// has 64 entries. Each index must match its array slot, since onReelStop reads
		// reels[reel].
		reels[0] = new Reel(0, this, 8,2,8,1,5,8,3,1,7,5,4,7,11,12,6,2,5,6,2,4,3,11,5,8,4,2,3,1,4,6,5,12,8,7,5,7,2,3,6,4,6,2,7,12,6,7,8,6,5,6,4,5,6,7,5,6,2,1,6,4,8,6,7,4);
		reels[1] = new Reel(1, this, 8,2,8,1,5,8,3,1,7,5,4,8,11,12,6,2,5,6,2,8,3,7,5,8,4,2,3,1,4,11,5,12,8,7,5,7,2,12,6,4,6,2,7,12,6,7,8,6,5,3,4,5,6,7,5,6,2,1,6,4,8,6,7,4);
		reels[2] = new Reel(2, this, 8,2,8,1,5,8,3,4,7,5,4,7,11,12,6,2,8,6,7,1,3,7,5,8,4,2,7,1,4,6,5,3,8,7,5,11,6,3,8,5,6,2,7,12,6,7,8,6,5,6,4,5,12,7,5,6,2,1,6,4,8,6,7,4);
		reels[3] = new Reel(3, this, 8,2,8,1,5,8,3,1,7,5,4,7,11,12,6,2,8,5,2,1,3,7,5,8,4,2,7,1,4,6,5,3,8,7,5,7,2,11,8,5,6,2,7,12,6,7,8,6,5,6,4,5,6,7,5,6,2,1,6,4,8,6,7,4);
		reels[4] = new Reel(4, this, 8,2,8,1,5,8,3,1,7,5,4,7,11,12,6,2,5,6,2,1,3,7,5,8,4,2,3,11,4,6,5,12,8,7,5,7,2,3,8,5,6,2,7,12,6,7,8,6,5,6,4,5,6,7,5,6,2,1,6,4,8,6,7,4);
	}
}
