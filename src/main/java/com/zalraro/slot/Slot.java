package com.zalraro.slot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The slot game: five reels, the engine's paylines, credits, bet and lines, and the controls along
 * the bottom of the screen. A game builds its symbols and reels through the hooks that its subclass
 * overrides. Spins run on the game's own thread, which postResume starts and onPause stops.
 */
public class Slot {
	static final int REEL_COUNT = 5;
	static final int MAX_BET = 5;
	/** A tournament plays this stake for this many spins, then submits what is left. */
	static final int TOURNAMENT_CREDITS = 2500;
	static final int TOURNAMENT_SPINS = 10;
	/** The game's thread ticks this often (ms); the first reel stops after FIRST_STOP_TICKS ticks and
	 * each next one STOP_TICKS later. */
	static final int TICK = 50;
	static final int FIRST_STOP_TICKS = 10;
	static final int STOP_TICKS = 5;
	/** The controls share the screen's width below CONTROLS_TOP, in this order. */
	static final float CONTROLS_TOP = 0.8f;
	static final String[] CONTROLS = {"Pays", "Awards", "Options", "Lines", "Bet", "Spin"};

	public int credits = 0;
	public int bet = 1;
	public int paylineCount;
	public String packageName;

	protected Context context;
	protected float aspectRatio;
	protected GlSprite scatterPayboxSprite;
	protected SpinResult spinResult;
	protected List<PayTest> winningPaylines = new CopyOnWriteArrayList<PayTest>();
	protected PayTest currentPayingLine;
	protected Reel[] reels = new Reel[REEL_COUNT];
	protected SymbolFactory symbolFactory;
	protected SoundPool soundPool;
	protected HashMap<Integer, Integer> soundPoolMap;
	protected String strippedVersion;

	int width;
	int height;
	GlTexture backgroundTexture = new GlTexture(R.drawable.background_a);
	GlTexture payboxTexture = new GlTexture(R.drawable.paybox);
	GlTexture scatterPayboxTexture = new GlTexture(R.drawable.scatter_paybox);
	GlTexture fontTexture = new GlTexture(R.drawable.dash_info_font);
	GlSprite background = new GlSprite(backgroundTexture);
	Font font = new Font(fontTexture);
	Payline[] paylines = new Payline[Payline.LINES.length];

	/** The win of the current spin, and the message of the win paid last. */
	int win = 0;
	String paidMessage = "";

	/** While on, spins stop the reels at getTestSpin() instead of at random. */
	boolean testSpin = false;
	Random random = new Random();
	/** True from a spin's start until its wins are paid, the bonus round's among them. */
	volatile boolean spinning = false;
	int[] stops;
	int spinTicks;
	int reelsStopped = REEL_COUNT;
	volatile Thread gameThread;

	boolean inTournament;
	int tournamentSpinsLeft = TOURNAMENT_SPINS;

	public Slot(Context context, DataAdapter dataAdapter, String strippedVersion) {
		this.context = context;
		this.packageName = strippedVersion;
		this.strippedVersion = strippedVersion;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		aspectRatio = (float) width / height;
		scatterPayboxSprite = new GlSprite(scatterPayboxTexture);

		inTournament = ((Main) context).inTournament;
		if (inTournament) {
			credits = TOURNAMENT_CREDITS;
		}
		paylineCount = getMaxPaylines();

		// dash_info_font holds the printable characters from ' ' in a 16 x 8 grid.
		for (char c = ' '; c <= '~'; c++) {
			int cell = c - ' ';
			font.addCharacter(c, cell % 16 / 16f, cell / 16 / 8f, (cell % 16 + 1) / 16f, (cell / 16 + 1) / 8f);
		}
		GlSprite payboxSprite = new GlSprite(payboxTexture);
		for (int i = 0; i < paylines.length; i++) {
			paylines[i] = new Payline(Payline.LINES[i], aspectRatio, payboxSprite);
		}

		initAssets();
		initSymbolFactory();
		initReels();
		initSounds();
	}

	protected int[] getTestSpin() {
		return new int[REEL_COUNT];
	}

	protected void initAssets() {
	}

	protected void initSymbolFactory() {
	}

	protected void initReels() {
	}

	public void initSounds() {
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(PayTest.COUNTER_SOUND, soundPool.load(context, R.raw.digicnt, 1));
	}

	/**
	 * Loads the textures; called by the renderer once it has a GL context.
	 */
	public void initGl(GL10 gl, Context context) {
		backgroundTexture.loadGLTexture(gl, context);
		payboxTexture.loadGLTexture(gl, context);
		scatterPayboxTexture.loadGLTexture(gl, context);
		fontTexture.loadGLTexture(gl, context);
	}

	public int getMaxPaylines() {
		return Payline.LINES.length;
	}

	/**
	 * Runs once the reels have stopped, before the lines are tested. Returning false puts the line
	 * tests off until returnFromBonus.
	 */
	public boolean prePaylineTest() {
		return true;
	}

	protected void onPreSpin() {
	}

	protected void onReelStop(int reel) {
	}

	protected void onReturnFromBonusRound(int winnings) {
	}

	protected void playSound(int soundId) {
		soundPool.play(soundPoolMap.get(soundId), 1, 1, 1, 0, 1);
	}

	public void setInitialCredits(int credits) {
		this.credits = credits;
	}

	public int getPayglassCount() {
		int count = 0;
		while (context.getResources().getIdentifier("payglass" + (count + 1), "drawable",
				context.getPackageName()) != 0) {
			count++;
		}
		return count;
	}

	/**
	 * x and y are in pixels; a touch above the controls does nothing.
	 */
	public void handleTouchEvent(float x, float y) {
		if (y < height * CONTROLS_TOP) {
			return;
		}
		Main main = (Main) context;
		switch ((int) (x * CONTROLS.length / width)) {
		case 0:
			main.startPayglass();
			break;
		case 1:
			main.startAchievements();
			break;
		case 2:
			main.startOptionsMenu();
			break;
		case 3:
			if (!spinning) {
				paylineCount = paylineCount % getMaxPaylines() + 1;
			}
			break;
		case 4:
			if (!spinning) {
				bet = bet % MAX_BET + 1;
			}
			break;
		case 5:
			swipeSpin();
			break;
		}
	}

	/**
	 * Takes bet x lines and starts the reels; refused while a spin runs, when the credits are short
	 * or when a tournament has no spins left.
	 */
	public void swipeSpin() {
		if (spinning || credits < bet * paylineCount || (inTournament && tournamentSpinsLeft == 0)) {
			return;
		}
		if (inTournament) {
			tournamentSpinsLeft--;
		}
		credits -= bet * paylineCount;
		depositCredits();
		win = 0;
		paidMessage = "";
		currentPayingLine = null;
		for (Reel reel : reels) {
			for (Symbol symbol : reel.symbols) {
				symbol.stopAnimation();
			}
		}
		onPreSpin();
		if (testSpin) {
			stops = getTestSpin();
		} else {
			stops = new int[REEL_COUNT];
			for (int i = 0; i < REEL_COUNT; i++) {
				stops[i] = random.nextInt(reels[i].symbols.length);
			}
		}
		spinTicks = 0;
		reelsStopped = 0;
		spinning = true;
	}

	/**
	 * One tick of the game's thread: the spinning reels move on and, on its tick, the next reel
	 * stops. Once the last has stopped the spin is evaluated.
	 */
	void tick() {
		if (spinning && reelsStopped < REEL_COUNT) {
			spinTicks++;
			for (int i = reelsStopped; i < REEL_COUNT; i++) {
				reels[i].advance();
			}
			if (spinTicks == FIRST_STOP_TICKS + reelsStopped * STOP_TICKS) {
				reels[reelsStopped].stop = stops[reelsStopped];
				reelsStopped++;
				onReelStop(reelsStopped - 1);
				if (reelsStopped == REEL_COUNT) {
					spinResult = new SpinResult(reels);
					winningPaylines.clear();
					if (prePaylineTest()) {
						payWinners();
					}
				}
			}
		}
		for (Reel reel : reels) {
			for (int row = 0; row < Reel.ROWS; row++) {
				reel.getSymbol(row).advanceFrame();
			}
		}
	}

	/**
	 * Tests the active lines and pays every winner; ends the spin, and the tournament after its
	 * last spin.
	 */
	void payWinners() {
		for (int i = 0; i < paylineCount; i++) {
			if (paylines[i].testWin(spinResult)) {
				winningPaylines.add(paylines[i]);
			}
		}
		for (PayTest payTest : winningPaylines) {
			payTest.applyWin(this);
		}
		depositCredits();
		spinning = false;
		if (inTournament && tournamentSpinsLeft == 0) {
			((Main) context).startTournamentSubmission(credits);
		}
	}

	public void returnFromBonus(int winnings) {
		onReturnFromBonusRound(winnings);
		payWinners();
	}

	void depositCredits() {
		if (!inTournament) {
			((Main) context).depositCredits();
		}
	}

	public void saveInstanceState(Bundle outState) {
		outState.putInt("credits", credits);
		outState.putInt("bet", bet);
		outState.putInt("paylineCount", paylineCount);
	}

	public void restoreInstanceState(Bundle inState) {
		credits = inState.getInt("credits", credits);
		bet = inState.getInt("bet", bet);
		paylineCount = inState.getInt("paylineCount", paylineCount);
	}

	public void onPause() {
		gameThread = null;
		soundPool.autoPause();
		depositCredits();
	}

	public void onStop() {
		depositCredits();
	}

	/**
	 * The game's thread starts on resume, so there is nothing to do here.
	 */
	public void onStart() {
	}

	public void postResume() {
		gameThread = new Thread(new GameRunnable());
		gameThread.start();
		soundPool.autoResume();
	}

	/**
	 * Ticks until it is no longer the game's thread: onPause, or a newer thread, ends it.
	 */
	class GameRunnable implements Runnable {
		@Override
		public void run() {
			while (gameThread == Thread.currentThread()) {
				try {
					Thread.sleep(TICK);
				} catch (InterruptedException e) {
					return;
				}
				tick();
			}
		}
	}
}
