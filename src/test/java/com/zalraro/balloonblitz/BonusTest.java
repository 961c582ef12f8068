/*
 * Drives the balloon bonus round through Robolectric. startBonus launches Bonus with 25 lines and
 * a bet of 2 and hands its BonusGame a recording GL sized 800 x 480. The tests check the draw
 * calls that GL records, pop balloons by touch until the round ends, and read the score the
 * activity returns.
 */
package com.zalraro.balloonblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.zalraro.slot.Harness;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

public class BonusTest extends Harness {
	/**
	 * The list is shared with gl below, and each test clears it just before the frame it checks.
	 */
	List<String> calls = new ArrayList<String>();
	GL10 gl = recordingGl(calls);

	ActivityController<Bonus> controller;

	Bonus startBonus() {
		Intent intent = new Intent().putExtra("lines", 25).putExtra("bet", 2);
		controller = Robolectric.buildActivity(Bonus.class, intent).setup();
		Bonus bonus = controller.get();
		// No GL thread runs here, so the surface callbacks are called by hand. The 800 x 480 given
		// is the size that the expected glScalef and glTranslatef arguments are computed from.
		bonus.bonusGame.onSurfaceCreated(gl, null);
		bonus.bonusGame.onSurfaceChanged(gl, 800, 480);
		return bonus;
	}

	@Test
	public void aFrameShowsTheBackdropTheBalloonsAndThePrizes() {
		BonusGame game = startBonus().bonusGame;
		// The backdrops', the two balloon sheets' and the atlas's textures.
		assertEquals(5, count(calls, "glGenTextures", ""));
		calls.clear();
		game.onDrawFrame(gl);
		assertTrue(calls.contains("glScalef[800.0, 480.0, 1.0]"));
		// Twenty balloons of 0.3 x 480 pixels.
		assertEquals(20, count(calls, "glScalef[144.0, 144.0, 1.0]", ""));
		// The current prize "0" is centred on 27.3% of the width: a glyph 30 high and 28.5 wide.
		assertTrue(calls.contains("glTranslatef[" + (218 - 28.5f / 2) + ", 441.0, 0.0]"));
	}

	@Test
	public void poppingToACollectBalloonEndsTheRoundWithItsScore() throws Exception {
		Bonus bonus = startBonus();
		final BonusGame game = bonus.bonusGame;
		// Leaving the round and coming back plays its music again.
		shadowOf(game.bonusMusicPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		controller.pause().stop().restart().start().resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.bonusMusicPlayer).getState());
		// Balloons are touched in list order at their centres, with their fractional x and y
		// scaled to the 800 x 480 surface, until gameOver is set.
		for (int i = 0; !game.gameOver; i++) {
			touch(bonus, game.balloons.get(i).x * 800, game.balloons.get(i).y * 480);
		}
		assertTrue(game.totalPrize % 50 == 0 && game.totalPrize > 0);
		// Waits, idling the main looper every 10 ms for up to ten seconds, until the award screen
		// takes touches to exit. Only after that is the closing touch expected to finish the
		// activity.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return game.enableTouchScreenToExit;
			}
		});
		calls.clear();
		game.onDrawFrame(gl);
		assertTrue(calls.contains("glScalef[800.0, 480.0, 1.0]"));
		// The total in the big font, 75 pixels high, on the award screen.
		assertTrue(calls.contains("glScalef[75.0, 75.0, 1.0]"));

		touch(bonus, 400, 240);
		assertTrue(bonus.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(bonus).getResultCode());
		// The round's total comes back under the bonusScore extra, the same key the slot's bonus
		// result is read from in SlotTest.
		assertEquals(game.totalPrize, shadowOf(bonus).getResultIntent().getIntExtra("bonusScore", 0));
	}

	/**
	 * A single ACTION_UP is enough for Bonus to act on a touch; x and y are pixels of the 800 x
	 * 480 surface.
	 */
	static void touch(Bonus bonus, float x, float y) {
		bonus.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
