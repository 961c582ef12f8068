/*
 * Full-screen activity hosting the bonus round. It reads lines and bet from the launching intent,
 * each defaulting to 1, and passes their product to a BonusGame that renders through a
 * GLSurfaceView. Touch releases go to the game as screen coordinates, key presses are reported as
 * unhandled, pause and resume go to both view and game, and destroy only to the game.
 */
package com.zalraro.balloonblitz;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class Bonus extends Activity {
	GLSurfaceView glSurfaceView;
	BonusGame bonusGame;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Intent intent = getIntent();
		
		int lines = intent.getIntExtra("lines", 1);
		int bet = intent.getIntExtra("bet", 1);
		
		glSurfaceView = new GLSurfaceView(this);
		
		bonusGame = new BonusGame(this, bet*lines);
		glSurfaceView.setRenderer(bonusGame);
		glSurfaceView.setKeepScreenOn(true);
		
		setContentView(glSurfaceView);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			bonusGame.onTouch(event.getX(), event.getY());
		}
		
		
			try {
				// Runs for every touch event, not only releases, holding the calling thread 10 ms.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		glSurfaceView.onPause();
		bonusGame.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		glSurfaceView.onResume();
		bonusGame.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		bonusGame.onDestroy();
	}
}
