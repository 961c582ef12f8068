/*
 * Runs the balloon-popping bonus round as a GLSurfaceView renderer. The constructor builds the
 * textures, sprite sheets, fonts and twenty balloons, and onSurfaceChanged uploads the textures
 * before onDrawFrame draws them. A background thread started in onResume advances every balloon's
 * animation frame and flips the lights, while the GL thread reads those same fields to draw. A
 * touch pops the nearest unpopped balloon and adds its value to the running total. Popping a
 * collect balloon sets gameOver and starts a timed thread that reveals all scores and then enables
 * exit, after which a touch returns the total to the caller as the "bonusScore" extra.
 */
package com.zalraro.balloonblitz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.zalraro.slot.Font;
import com.zalraro.slot.GlSprite;
import com.zalraro.slot.GlSpriteSheet;
import com.zalraro.slot.GlTexture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class BonusGame implements GLSurfaceView.Renderer{
	/**
	 * Compared against the squared normalized distance, so the effective touch radius is 0.15 of
	 * the width or height (0.15 squared is 0.0225).
	 */
	final static float NORMALIZED_TOUCH_RADIUS = 0.0225f;
	final static float NORMALIZED_BALLOON_SIZE = 0.3f;
	/**
	 * Pixel size and centring offsets of a balloon sprite, recomputed in onSurfaceChanged from the
	 * surface height and shared by every Balloon's draw.
	 */
	static float balloonSize = 1;
	static float balloonXOffset = 0;
	static float balloonYOffset = 0;

	final static int SOUND_POP = 1;
	
	Context context;
	int width;
	int height;
	GL10 gl;
	GlSprite finishBackdrop;
	GlTexture finishBackdropTexture;
	GlSprite backdrop;
	GlTexture backdropTexture;
	
	GlSpriteSheet balloonSheet1;
	GlSpriteSheet balloonSheet2;

	GlTexture balloonTexture1;
	GlTexture balloonTexture2;

	GlSpriteSheet atlas;
	GlTexture atlasTexture;
	/**
	 * Tile indexes returned by atlas.addTile in the constructor; they are static so Balloon
	 * drawing can reach them.
	 */
	static int LIGHTS_TILE;
	static int COLLECT_TILE;

	Font bonusFont;
	Font grayBonusFont;
	Font bigBonusFont;
	
	ArrayList<BonusGame.Balloon> balloons;
	int numBalloons;
	/**
	 * Milliseconds the animation thread sleeps between frame steps.
	 */
	final int animationDelay = 100;
	
	Thread spriteAnimationThread;
	boolean lightsOn = true;

	/**
	 * These flags drive the end-of-round sequence across threads: gameOver stops popping,
	 * showAllBalloonScores reveals the values, and enableTouchScreenToExit lets the next touch
	 * finish the activity.
	 */
	boolean gameOver = false;
	boolean enableTouchScreenToExit = false;
	boolean showAllBalloonScores = false;
	
	/**
	 * The first this many entries of the score table become collect balloons, which end the round
	 * when popped.
	 */
	int numCollectBalloons = 4;
	/**
	 * currentPrize holds the last popped value and totalPrize the sum of all popped values; both
	 * are drawn along the bottom of the screen.
	 */
	int currentPrize = 0;
	int totalPrize = 0;

    private SoundPool soundPool;
    AudioManager audioManager;
    private HashMap<Integer, Integer> soundPoolMap;
    MediaPlayer bonusMusicPlayer = new MediaPlayer();
    
    /**
     * Builds only CPU-side objects, because the GL uploads happen later in onSurfaceChanged.
     * betMultiplier scales every balloon's prize.
     */
    BonusGame(Context context, int betMultiplier){
    	this.context = context;
		backdropTexture = new GlTexture(R.drawable.bonus_background);
		backdrop = new GlSprite(backdropTexture);
		
		atlasTexture = new GlTexture(R.drawable.atlas);
		atlas = new GlSpriteSheet(atlasTexture);
		
		bigBonusFont = new BigBonusFont(atlasTexture);
		bonusFont = new BonusFont(atlasTexture);
		grayBonusFont = new GrayBonusFont(atlasTexture);
		
		finishBackdropTexture = new GlTexture(R.drawable.bonus_award_screen);
		finishBackdrop  = new GlSprite(finishBackdropTexture);

		
		balloonTexture1 = new GlTexture(R.drawable.bonus_balloons1);
		balloonTexture2 = new GlTexture(R.drawable.bonus_balloons2);

		balloonSheet1 = new GlSpriteSheet(balloonTexture1);
		balloonSheet2 = new GlSpriteSheet(balloonTexture2);

		
		// Both balloon sheets are cut into a 12 by 12 grid, with tile i in column i % 12 and row i
		// / 12. The first pair of arguments spans the column and the second spans the row, so tile
		// 13 covers 0.0830 to 0.1660 on both axes.
		int NUM_TILES = 144;
		float tileSize = 0.08300781f;
		int TILES_PER_ROW = 12;
		for (int i=0; i < NUM_TILES; i++){
			balloonSheet1.addTile(tileSize * (i % TILES_PER_ROW), tileSize * ((i % TILES_PER_ROW) + 1), tileSize * (i / TILES_PER_ROW), tileSize * ((i / TILES_PER_ROW) + 1));
			balloonSheet2.addTile(tileSize * (i % TILES_PER_ROW), tileSize * ((i % TILES_PER_ROW) + 1), tileSize * (i / TILES_PER_ROW), tileSize * ((i / TILES_PER_ROW) + 1));
		}
		
		LIGHTS_TILE = atlas.addTile(0.031f, 0.96875f, 0.0274f, 0.15625f);
		COLLECT_TILE = atlas.addTile(0.462f, (float) (0.300 + 0.335), 0.300f, (float) (0.300 + 0.1675));
		
		// Must follow the sheet setup, because the balloons keep references to balloonSheet1 and
		// balloonSheet2.
		generateBalloons(betMultiplier);
		
		initSounds();
    }
    
    /**
     * The interrupt makes the animation loop return. onResume must have run first so that the
     * thread exists.
     */
    void onPause(){
		spriteAnimationThread.interrupt();
		stopStoryboardSound();
    }
    
    /**
     * Releases the player and the sound pool, which are created once per BonusGame.
     */
    void onDestroy(){
    	bonusMusicPlayer.stop();
    	bonusMusicPlayer.release();
    	soundPool.release();
    	
    }
    
    void onResume (){

		// A new thread is created on every resume, because the previous one exits once it is
		// interrupted.
		spriteAnimationThread = new Thread(new SpriteAnimationRunnable());
		spriteAnimationThread.start();
		startStoryboardSound();

    }
    
    /**
     * Prepares the looping background music and a sound pool that holds the pop effect under the
     * SOUND_POP key. Exceptions from setDataSource and prepare are caught and ignored.
     */
    void initSounds(){
    	bonusMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
        	bonusMusicPlayer.setDataSource(context, Uri.parse("android.resource://com.zalraro.balloonblitz/" + R.raw.bonusmusic));
        } catch (Exception e) {}
        
        try {        	
        	bonusMusicPlayer.prepare();
        } catch (Exception e) {}

    	bonusMusicPlayer.setLooping(true);

        // Set up audio 
        audioManager = (AudioManager) ((Activity) context).getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        
        //Create soundpool
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        
        //Create map to store soundIds
        soundPoolMap = new HashMap<Integer, Integer>();
        
        //Load sounds into SoundPool
        soundPoolMap.put(SOUND_POP, soundPool.load(context, R.raw.bonus, 1));
    }
    
    /**
     * The volume is 0.4 times the music stream's current fraction of its maximum; with the stream
     * at 6 of 15 that gives 0.4 * 6 / 15 = 0.16. Returns the SoundPool stream id.
     */
    int playSound(int soundID) {
		//Scale the music stream volume
		float volume = 0.4f * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		//Play the sound mapped to soundID
		return soundPool.play(soundPoolMap.get(soundID), volume, volume, 10, 0, 1);
	}

	void startStoryboardSound(){
		bonusMusicPlayer.start();
		bonusMusicPlayer.setVolume(1,1);
	}
	
	/**
	 * Pausing keeps the playback position, so startStoryboardSound resumes the loop. The volume is
	 * zeroed here and restored to full on start.
	 */
	void stopStoryboardSound(){	
		bonusMusicPlayer.pause();
		bonusMusicPlayer.setVolume(0,0);
	}
    
    /**
     * Builds twenty balloons, where entry i of balloonScores times betMultiplier gives the prize.
     * The first numCollectBalloons entries, all worth 1, become collect balloons. Each balloon
     * picks one of six sprite-sheet animations at random, then the list is shuffled and positions
     * are assigned in shuffled order.
     */
    void generateBalloons(int betMultiplier){
    	balloons = new ArrayList<Balloon>();
    	// Scores in the order their balloons are built; with betMultiplier 3, the last one pays
    	// 30.
    	int [] balloonScores = new int [] {1,1,1,1,2,2,3,3,3,4,4,5,5,6,6,7,7,8,9,10};
    	ArrayList<float []> balloonCoordinates = new ArrayList<float []>();
    	// Normalized centres (fractions of width and height) in three rows of six, seven and seven
    	// slots, one per balloon.
    	balloonCoordinates.add(new float [] {0.172f, 0.234f});
    	balloonCoordinates.add(new float [] {0.308f, 0.270f});
    	balloonCoordinates.add(new float [] {0.442f, 0.286f});
    	balloonCoordinates.add(new float [] {0.588f, 0.286f});
    	balloonCoordinates.add(new float [] {0.706f, 0.270f});
    	balloonCoordinates.add(new float [] {0.834f, 0.234f});

    	balloonCoordinates.add(new float [] {0.152f, 0.445f});
    	balloonCoordinates.add(new float [] {0.258f, 0.466f});
    	balloonCoordinates.add(new float [] {0.342f, 0.466f});
    	balloonCoordinates.add(new float [] {0.460f, 0.466f});
    	balloonCoordinates.add(new float [] {0.584f, 0.466f});
    	balloonCoordinates.add(new float [] {0.704f, 0.466f});
    	balloonCoordinates.add(new float [] {0.812f, 0.445f});
    	
    	balloonCoordinates.add(new float [] {0.112f, 0.648f});
    	balloonCoordinates.add(new float [] {0.238f, 0.662f});
    	balloonCoordinates.add(new float [] {0.370f, 0.662f});
    	balloonCoordinates.add(new float [] {0.502f, 0.662f});
    	balloonCoordinates.add(new float [] {0.628f, 0.662f});
    	balloonCoordinates.add(new float [] {0.760f, 0.662f});
    	balloonCoordinates.add(new float [] {0.892f, 0.648f});

    	
    	float x = 0;
    	float y = 0;
    	boolean collect = false;
    	for (int i = 0; i < 20; i++){
    		
    		if (i < numCollectBalloons){
    			collect = true;
    		} else {
    			collect = false;
    		}
    		// Multiply the prize by the active bet and randomly assign the balloon type
    		int prize = betMultiplier * balloonScores[i];
    		// Math.random() * 6 truncates to a value from 0 to 5, so one case always matches and
    		// every iteration adds a balloon.
    		switch ((int) (Math.random() * 6)){
    		case 0:
    			balloons.add(new Balloon(x, y, prize, collect, balloonSheet1, 2, 45, 0, 1));
    			break;
    		case 1:
    			balloons.add(new Balloon(x, y, prize, collect, balloonSheet1, 51, 94, 49, 50));
    			break;
    		case 2:
    			balloons.add(new Balloon(x, y, prize, collect, balloonSheet1, 99, 142, 97, 98));
    			break;
    		case 3:
    			balloons.add(new Balloon(x, y, prize, collect, balloonSheet2, 2, 45, 1, 2));
    			break;
    		case 4:
    			balloons.add(new Balloon(x, y, prize, collect, balloonSheet2, 51, 94, 49, 50));
    			break;
    		case 5:
    			balloons.add(new Balloon(x, y, prize, collect, balloonSheet2, 99, 142, 97, 98));
    			break;
    		}
    	}    	
    	
    	numBalloons = balloons.size();
    	// Shuffling before the coordinates are assigned is what scatters collect balloons and high
    	// prizes across the slots.
    	Collections.shuffle(balloons);
    	for (int i = 0; i < numBalloons; i++){
    		float [] coordinates = balloonCoordinates.get(i);
    		x = coordinates[0];
    		y = coordinates[1];
    		balloons.get(i).setCoordinates(x, y);
    	}
    	
    	
    }
    
    /**
     * x and y are pixel coordinates with the origin at the top left, matching the projection set
     * in onSurfaceChanged.
     */
    void onTouch(float x, float y){
    	
    	// After the end sequence, a touch hands totalPrize back to the caller and closes the
    	// activity. gameOver is already true by then, so the popping branch below is skipped.
    	if (enableTouchScreenToExit){
    		// Quit the bonus game
    		  Intent returnIntent = new Intent();
    		  returnIntent.putExtra("bonusScore", totalPrize);
    	      ((Activity) context).setResult(Activity.RESULT_OK,returnIntent);
    	      ((Activity) context).finish();
    	}

    	if (!gameOver){
    		// Find the balloon within the touch radius
    		Balloon touchedBalloon = null;
    		// Any hit is already under 0.0225, so 100 only serves as a starting maximum.
    		float minDistance = 100;
    		// Dividing by width and height puts the touch in the same 0 to 1 space as the balloon
    		// coordinates, so on a non-square screen the hit area is elliptical in pixels.
    		float x_norm = x / width;
    		float y_norm = y / height;
    		
    		for (int i = 0; i < numBalloons; i++){
    			Balloon balloon = balloons.get(i);
    			if (!balloon.popped){
    				float x_diff = balloon.x - x_norm;
    				float y_diff = balloon.y - y_norm;
    				float distance = (x_diff * x_diff) + (y_diff * y_diff);
    				// Keeps the closest balloon when hit areas overlap.
    				if ((distance < NORMALIZED_TOUCH_RADIUS) && (distance < minDistance)){
    					touchedBalloon = balloon;
    	    			minDistance = distance;
    				} 
    			}
    			
    		}
    		
    		if (touchedBalloon != null)
    			touchedBalloon.pop();
    	}
    }
    
    
	@Override
	public void onDrawFrame(GL10 gl) {
		// Clears to opaque red and resets the modelview, so each draw starts from the top-left
		// pixel.
		gl.glClearColor(1.0f, 0, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// While the round runs, this draws the backdrop, lights, balloons and prize counters. Once
		// exit is enabled, only the award screen and the total are drawn.
		if (!enableTouchScreenToExit){
			
			gl.glPushMatrix();
			
			// Scaling by the surface size maps unit-space sprite geometry onto the full pixel
			// viewport.
			gl.glScalef(width, height, 1);
			backdrop.draw(gl);
			gl.glPopMatrix();
			
			if (lightsOn){
				gl.glPushMatrix();
				// The lights strip spans the full width and the top 19.7 percent of the height.
				gl.glScalef(width, height * 0.197f, 1);
				atlas.drawTile(gl, LIGHTS_TILE);
				gl.glPopMatrix();
			}
			
			
			for (int i = 0; i < numBalloons; i++){
				Balloon balloon = balloons.get(i);
				balloon.draw(gl);
			}
			
			// The current prize is centred at 27.3 percent of the width and the total at 74.2
			// percent, both at 95 percent of the height.
			bonusFont.renderText(gl, 30, (int) (0.273f * width), (int) (0.950f * height), Integer.toString(currentPrize), Font.ALIGN_CENTER);
			bonusFont.renderText(gl, 30, (int) (0.742f * width), (int) (0.950f * height), Integer.toString(totalPrize), Font.ALIGN_CENTER);

		}
		else{
			gl.glPushMatrix();
			gl.glScalef(width, height, 1);
			finishBackdrop.draw(gl);
			gl.glPopMatrix();
			bigBonusFont.renderText(gl, 75, (int) (width * 0.5), (int) (height * 0.55), Integer.toString(totalPrize), Font.ALIGN_CENTER);
		}
	}
	
	
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Runs on every surface change, so the sizes and projection are recomputed and the
		// textures are uploaded again each time.
		this.width = width;
		this.height = height;
		
		// Balloons are square and sized from the height only; on a 720 pixel tall surface each is
		// 216 pixels wide, with offsets of 108 pixels that centre it on its point.
		balloonSize = 0.3f * height;
		balloonXOffset = balloonSize / 2f;
		balloonYOffset = balloonSize / 2f;
		
		backdropTexture.loadGLTexture(gl, context);
		finishBackdropTexture.loadGLTexture(gl, context);
		balloonTexture1.loadGLTexture(gl, context);
		balloonTexture2.loadGLTexture(gl, context);
		atlasTexture.loadGLTexture(gl, context);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glViewport(0, 0, width, height);
		// Top-left origin with y increasing downward, so drawing positions match touch
		// coordinates.
		GLU.gluOrtho2D(gl, 0, width, height, 0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DITHER);
		  gl.glEnable(GL10.GL_BLEND);
		  // Alpha blending lets transparent sprite edges show the backdrop.
		  gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
	}
	
	/**
	 * One balloon: a normalized centre, a prize value, a collect flag and a looping animation
	 * range on one sprite sheet.
	 */
	class Balloon{
		float x;
		float y;
		int value;
		boolean collect;
		boolean popped;
		GlSpriteSheet spriteSheet;
		int startTile;
		int currentTile;
		int endTile;
		
		int startPopTile;
		int endPopTile;
		
		Balloon(float x, float y, int value, boolean collect, GlSpriteSheet spriteSheet, int startTile, int endTile, int startPopTile, int endPopTile){
			this.x = x;
			this.y = y;
			this.value = value;
			this.collect = collect;
			this.spriteSheet = spriteSheet;
			this.startTile = startTile;
			this.endTile = endTile;
			// Starts on a random frame from startTile to endTile - 1, so the balloons don't
			// animate in step.
			currentTile = (int) (Math.random() * (endTile - startTile)) + startTile;
		}
		
		public void setCoordinates(float x, float y){
			this.x = x;
			this.y = y;
		}
		
		/**
		 * An unpopped balloon draws its current animation frame. A popped one shows the collect
		 * tile or its value in the normal font. Once all scores are revealed, an unpopped balloon
		 * shows the collect tile or its value in the gray font.
		 */
		void draw(GL10 gl){
			if (popped){
				if (collect){
					gl.glPushMatrix();
					// Subtracting the half-size offsets centres the scaled sprite on the balloon's
					// point.
					gl.glTranslatef((x * width) - balloonXOffset , (y * height) - balloonYOffset, 0);
					gl.glScalef(balloonSize, balloonSize, 1f);
					atlas.drawTile(gl, COLLECT_TILE);
					gl.glPopMatrix();
				} else {
					// The text size is a quarter of the balloon size.
					bonusFont.renderText(gl, (int) (0.250 * balloonSize), (int) (x * width), (int) (y * height), Integer.toString(value), Font.ALIGN_CENTER);

				}
			}
			else if (showAllBalloonScores){
				if (collect){
					gl.glPushMatrix();
					gl.glTranslatef((x * width) - balloonXOffset , (y * height) - balloonYOffset, 0);
					gl.glScalef(balloonSize, balloonSize, 1f);
					atlas.drawTile(gl, COLLECT_TILE);
					gl.glPopMatrix();
				} else {
					grayBonusFont.renderText(gl, (int) (0.250 * balloonSize), (int) (x * width), (int) (y * height), Integer.toString(value), Font.ALIGN_CENTER);
				}
			}
			else {
				gl.glPushMatrix();
				gl.glTranslatef((x * width) - balloonXOffset , (y * height) - balloonYOffset, 0);
				gl.glScalef(balloonSize, balloonSize, 1f);
				spriteSheet.drawTile(gl, currentTile);
				gl.glPopMatrix();
			}
		}
		
		/**
		 * Cycles from startTile to endTile inclusive; for tiles 2 to 45 that is 44 frames, or 4.4
		 * seconds at 100 ms per step.
		 */
		void advanceFrame(){
			if (currentTile >= endTile){
				currentTile = startTile;
			} else {
				currentTile++;
			}
		}
		
		/**
		 * Plays the pop sound and adds the value to totalPrize. A collect balloon still pays its
		 * value before it ends the round.
		 */
		void pop(){
			playSound(SOUND_POP);
			popped = true;
			totalPrize += value;
			currentPrize = value;
			if (collect){
				gameOver = true;
				Thread finishGameThread = new Thread(new FinishGameRunnable());
				finishGameThread.start();
			}
		}
	}

	/**
	 * Runs the end sequence off the GL thread: after 2 seconds every balloon's score is revealed,
	 * and 4 seconds later touches can exit. An interrupt during either sleep is ignored and only
	 * shortens that wait.
	 */
	class FinishGameRunnable implements Runnable{

		@Override
		public void run() {
			
			try {
				Thread.sleep(2 * 1000);
			} catch (Exception e) {	
			}
			
			showAllBalloonScores = true;
			
			try {
				Thread.sleep(4 * 1000);
			} catch (Exception e) {	
			}
			
			enableTouchScreenToExit = true;
			
		}
		
	}

	/**
	 * Each 100 ms tick advances every balloon's frame. The counter toggles the lights when it
	 * reaches 9, so they flip every 9 ticks, about 0.9 seconds. An interrupt during the sleep ends
	 * the thread.
	 */
	class SpriteAnimationRunnable implements Runnable{

		@Override
		public void run() {
			int lightsFlashDelay = 10;
			int lightsFlashCount = 0;
			while (true){
				
				try {
					Thread.sleep(animationDelay);
				} catch (InterruptedException e) {
					return;
				}
				
				for (int i = 0; i < numBalloons; i++){
					Balloon balloon = balloons.get(i);
					
					balloon.advanceFrame();
				}

				lightsFlashCount++;
				if (lightsFlashCount >= lightsFlashDelay - 1){
					lightsFlashCount = 0;
					lightsOn = !lightsOn;
				}
							
			}
			
		}
		
	}
	
}
