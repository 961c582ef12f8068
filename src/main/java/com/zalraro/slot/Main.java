/*
 * Android activity that hosts the slot game. onCreate goes fullscreen, shows a loading layout and
 * reads the tournament extras, and it starts InitTask only if the lobby package is installed.
 * InitTask builds the Slot and its GL renderer off the UI thread, then swaps in the GL view,
 * applies any pending saved state and sets initialized. The lifecycle, state and touch callbacks
 * check initialized before touching slotGame, and taps and flings reach the game through a
 * GestureDetector. The lobby, tournament and error dialogs end the activity with finish.
 */
package com.zalraro.slot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class Main extends Activity implements GestureDetector.OnGestureListener{
	/**
	 * Built by InitTask on a background thread and null before that, which is why the callbacks
	 * gate on initialized.
	 */
	public Slot slotGame;
	GLSurfaceView glSurfaceView;
	SlotRenderer renderer;
	private GestureDetector gestureDetector;
	protected DataAdapter dataAdapter;
	
	protected static final int BONUS_ROUND_SUBACTIVITY = 1;
	
	/**
	 * Set true only at the end of InitTask.onPostExecute on the UI thread; until then slotGame and
	 * glSurfaceView may be missing or not yet configured.
	 */
	boolean initialized = false;
	/**
	 * Holds a bundle that arrived before the game existed; onPostExecute applies it, and
	 * onSaveInstanceState passes it on again.
	 */
	Bundle restoredState;
	
	/**
	 * Tournament mode depends on whether the extra is present, not on its value; in that mode the
	 * starting credits are not taken from the data adapter.
	 */
	boolean inTournament = false;
	int tournamentId = 0;
	
	final static boolean FREE_VERSION = false;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so the title bar is removed
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.loadingscreen);
		
		// The hardware volume keys then control the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		Intent i = getIntent();
		inTournament = i.hasExtra("inTournament");
		// tournamentId stays 0 if the extra is missing.
		if (inTournament == true)
			tournamentId = i.getIntExtra("tournamentId", 0);
		
		dataAdapter = new DataAdapter(this);
		AchievementManager.setDataAdapter(dataAdapter);

		// If the lobby package is missing, InitTask never runs and initialized stays false, so
		// only the dialog shown by verifyLobbyAppInstalled appears.
		if (verifyLobbyAppInstalled()) {
			new InitTask().execute();
		}
		
		// Long press is switched off so that a held finger is not reported to onLongPress.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
	}
	
	/**
	 * Returns the adapter's displayed credit balance; InitTask uses it as the starting credits
	 * outside tournaments.
	 */
	int withdrawCredits()
	{		
		return dataAdapter.getDisplayCredits();
	}
	
	/**
	 * Writes the game's current credits back through the data adapter.
	 */
	void depositCredits()
	{
		dataAdapter.depositCredits(slotGame.credits);
	}
	
	protected void createSlotGame() {
		slotGame = new Slot(this, dataAdapter, "package name");
	}
	
	/**
	 * Posts the dialog to the UI thread, so this can be called from other threads.
	 */
	public void startTournamentSubmission(final int score) {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				promptSubmitTournamentScore(score);
			}
		});
	}
	
	public void promptSubmitTournamentScore(final int score) {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);

	    alert.setTitle("Tournament Complete");
	    alert.setMessage("Touch submit to post your score.");

	    // Submit records progress on achievement 28, sends the score under tournamentId, then
	    // shows a confirmation whose Ok button finishes the activity.
	    alert.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
			AchievementManager.getInstance().incrementAchievementProgress(28);
	    	dataAdapter.submitTournamentScore(tournamentId, score);
	      promptSubmitConfirmation("Score submitted.");
	      }
	    });

	    alert.show();
	}
	
	public void promptSubmitConfirmation(String message) {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);

	    alert.setTitle("Tournament Complete");
	    alert.setMessage(message);

	    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	      finish();
	      }
	    });

	    alert.show();
	}
	
	/**
	 * Scans every installed package for the lobby package name; flags 0 asks for basic package
	 * info only.
	 */
	boolean verifyLobbyAppInstalled()
	{
		PackageManager pm = getPackageManager();
		int flags = 0;
		boolean installed = false;
		List<PackageInfo> packageInfo = pm.getInstalledPackages(flags);
		for (int i = 0; i < packageInfo.size(); i++) {
			PackageInfo pi = packageInfo.get(i);
			if (pi.packageName.equals("com.zalraro.reeldeal")) {
				installed = true;
				break;
			}
		}
		
		// The dialog cannot be cancelled, so the user must open the store page or quit, and both
		// buttons finish this activity.
		if (!installed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("The free Reel Deal app is required to run this Slot Machine.")
			       .setCancelable(false)
			       .setPositiveButton("Get it", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			               Intent i = new Intent(Intent.ACTION_VIEW,
			            		   Uri.parse("market://details?id=com.zalraro.reeldeal"));
			               startActivity(i);
			               finish();
			           }
			       })
			       .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                finish();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
		
		// Returns as soon as the dialog is shown; onCreate skips initialization when this is
		// false.
		return installed;
	}
	
	/**
	 * Not cancelable: Ok finishes the activity, and Support opens the support page and then
	 * finishes.
	 */
	public void promptFreeVersionMessage() {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);

	    alert.setTitle("Unlockable Version");
	    alert.setCancelable(false);
	    alert.setMessage("This app will run once you have unlocked it in the Reel Deal Lobby."
	    	+ " You can purchase this slot or you can uninstall it and reinstall once you have unlocked it.");

	    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	      finish();
	      }
	    });
	    
	    alert.setNeutralButton("Support", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		    	startActivity(new Intent(Intent.ACTION_VIEW,
			           Uri.parse("http://www.slotmaker.example/support/contact-us/" )));
		    	finish();
		      }
		    });

	    alert.show();
	}

	/**
	 * Not cancelable; its only button finishes the activity.
	 */
	public void promptNetworkErrorMessage() {
	    AlertDialog.Builder alert = new AlertDialog.Builder(this);

	    alert.setTitle("Network Error");
	    alert.setCancelable(false);
	    alert.setMessage("Unable to validate free slot. Please verify you have a wifi connection or strong antenna signal,"
	    	+ " then restart.");

	    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	      finish();
	      }
	    });

	    alert.show();
	}
	
	/**
	 * Passes the game's payglass count to the Payglass activity as an extra.
	 */
	void startPayglass()
	{
		Intent i = new Intent(this, Payglass.class);
		i.putExtra("payglassCount", slotGame.getPayglassCount());
		startActivity(i);		
	}
	
	void startAchievements()
	{
		Intent i = new Intent(this, AchievementGrid.class);
		i.putExtra("packageName", slotGame.packageName);
		startActivity(i);
	}
	
	/**
	 * Opens an activity in the lobby package by its explicit class name and passes along this
	 * slot's package name.
	 */
	void startOptionsMenu()
	{
		Intent i = new Intent();
		i.setClassName("com.zalraro.reeldeal", "com.zalraro.reeldeal.OptionsMenu");
		i.putExtra("packageName", slotGame.packageName);
		startActivity(i);		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (initialized) {
			slotGame.onPause();
			glSurfaceView.onPause();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();		
		if (initialized) {
			slotGame.onStop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The GL view resumes before the game's postResume; while still loading, onPostExecute
		// makes the postResume call instead.
		if (initialized) {
			glSurfaceView.onResume();
			slotGame.postResume();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (initialized) {
			slotGame.onStart();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean handled = false;
		// Back and Home both finish the activity; any other key is reported as unhandled and left
		// to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			handled = true;
		}
		return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches during loading are consumed and dropped; after that the detector dispatches to
		// onSingleTapUp and onFling.
		if (initialized == false)
			return true;
		else
			return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Any fling, in any direction and at any speed, starts a spin.
		slotGame.swipeSpin();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps pass the raw view coordinates to the game.
		slotGame.handleTouchEvent(e.getX(), e.getY());
		return true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(outState);

		// The game is created in the background and may not exist yet; until then, a state
		// waiting for it is handed on.
		if (initialized)
			slotGame.saveInstanceState(outState);
		else if (restoredState != null)
			outState.putAll(restoredState);
	}
	
    @Override
    public void onRestoreInstanceState(Bundle inState) {
    	super.onRestoreInstanceState(inState);
    	// The game is created in the background and may not exist yet; if so, onPostExecute
    	// restores it
    	if (initialized)
    		slotGame.restoreInstanceState(inState);
    	else
    		restoredState = inState;
    }
    
    /**
     * Runs once from onCreate, and only when the lobby package is present.
     */
    class InitTask extends AsyncTask<Void, Void, Void> {
    	@Override
    	protected void onPreExecute() {
    		// Blocks the UI thread for 100 ms before the view is created; an interrupt just ends
    		// the pause early.
    		try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
    		glSurfaceView = new GLSurfaceView(Main.this);    		
    	}
    	
		@Override
		protected Void doInBackground(Void... arg0) {
			// The game, the credit load and the renderer are built off the UI thread, and the
			// renderer is attached before the view is placed in the window.
			createSlotGame();
			// In a tournament the adapter's credits are not loaded, so the game keeps whatever
			// createSlotGame set up.
			if (inTournament == false)
				slotGame.setInitialCredits(withdrawCredits());
			
			renderer = new SlotRenderer(Main.this, slotGame);
			glSurfaceView.setRenderer(renderer);
			glSurfaceView.setKeepScreenOn(true);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Swaps the loading layout for the GL view; the pending state is applied before
			// initialized is set, so callbacks reach the game only after the restore.
			setContentView(glSurfaceView);
			if (restoredState != null)
				slotGame.restoreInstanceState(restoredState);
			initialized = true;
			
			// Makes the postResume call that onResume skipped while loading.
			slotGame.postResume();
		}
    }

}
