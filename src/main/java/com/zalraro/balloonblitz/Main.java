/*
 * Game activity that builds this game's BbSlot and runs the bonus round as a sub-activity, passing
 * the payline count and bet. The returned "bonusScore" goes to returnFromBonus, or 0 is passed
 * when the bonus doesn't end with RESULT_OK.
 */
package com.zalraro.balloonblitz;

import android.content.Intent;

public class Main extends com.zalraro.slot.Main {

	@Override
	protected void createSlotGame() {
		slotGame = new BbSlot(this, dataAdapter, getClass().getPackage().getName());
	}

	void startBonus(){
		Intent intent = new Intent(this, Bonus.class);
		intent.putExtra("lines", slotGame.paylineCount);
		intent.putExtra("bet", slotGame.bet);
		startActivityForResult(intent, BONUS_ROUND_SUBACTIVITY);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if (requestCode == BONUS_ROUND_SUBACTIVITY ){
			if (resultCode == RESULT_OK){
				slotGame.returnFromBonus(data.getIntExtra("bonusScore", 0));
			} else {
				slotGame.returnFromBonus(0);
			}
		}
	}
	
}
