/*
 * Checks the slot game's rules and its drawing: taking the stake and paying a spin, the bet and
 * line controls, line, scatter and bonus wins, and a rendered frame. spin builds a SpinResult from
 * explicit symbol ids per reel, so that payline tests can be fed exact layouts. field reads the
 * private scatter and bonus PayTests by reflection. The renderer test replays one frame into a
 * recording GL and counts its calls.
 */
package com.zalraro.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

public class SlotTest extends Harness {
	static final int LINES = 3, BET = 4, SPIN = 5;

	@Test
	public void tapSpinTakesTheStakeAndPaysTheLineWinAndTheBonus() throws Exception {
		final Main main = start(new Intent()).get();
		main.slotGame.testSpin = true;
		tap(main, SPIN);
		// Starting from 1000 credits with 25 lines at a bet of 1, the spin takes 25 before
		// anything is paid.
		assertEquals(1000 - 25, main.slotGame.credits);

		// The test spin shows 8 along the bottom row and the bonus symbol on reels 1 to 4.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(main).peekNextStartedActivityForResult() != null;
			}
		});
		ShadowActivity.IntentForResult bonus = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(25, bonus.intent.getIntExtra("lines", 0));
		assertEquals(1, bonus.intent.getIntExtra("bet", 0));
		// While the bonus round is open, the line win has not yet been added, so the credits stay
		// at 975.
		assertEquals(1000 - 25, main.slotGame.credits);

		shadowOf(main).receiveResult(bonus.intent, Activity.RESULT_OK, new Intent().putExtra("bonusScore", 40));
		// The result adds the 200 line win and the 40 bonus score together, 975 + 200 + 40 = 1215,
		// and the same figure is saved to the DataAdapter.
		assertEquals(1000 - 25 + 200 + 40, main.slotGame.credits);
		assertEquals(1000 - 25 + 200 + 40, main.dataAdapter.getDisplayCredits());
		assertFalse(main.slotGame.spinning);
	}

	@Test
	public void controlsChangeBetAndLinesAndAShortStakeIsRefused() throws Exception {
		Main main = start(new Intent()).get();
		// One tap on Lines takes the count from 25 to 1, so it wraps past its top. Five taps bring
		// Bet back to 1, so it cycles through five values, and a sixth tap gives 2.
		tap(main, LINES);
		assertEquals(1, main.slotGame.paylineCount);
		for (int i = 0; i < 5; i++) {
			tap(main, BET);
		}
		assertEquals(1, main.slotGame.bet);
		tap(main, BET);
		assertEquals(2, main.slotGame.bet);

		// With 1 credit against a stake of 2 x 1 line, the spin is refused and nothing is taken.
		main.slotGame.credits = 1;
		tap(main, SPIN);
		assertEquals(1, main.slotGame.credits);
		assertFalse(main.slotGame.spinning);
	}

	/** The reels' visible rows, bottom to top, one array per reel. */
	static SpinResult spin(Slot slot, int[]... reels) {
		// Each array gives one reel's visible rows from bottom to top, so index 1 is the middle
		// row that paylines[0] reads in the test below.
		Reel[] shown = new Reel[reels.length];
		for (int i = 0; i < reels.length; i++) {
			shown[i] = new Reel(i, slot, reels[i]);
		}
		return new SpinResult(shown);
	}

	static PayTest field(Slot slot, String name) throws Exception {
		Field field = slot.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (PayTest) field.get(slot);
	}

	@Test
	public void linesPayChainsFromTheLeftWithTheWildAndScattersPayAnywhere() throws Exception {
		Slot slot = start(new Intent()).get().slotGame;
		Payline middle = slot.paylines[0];
		// Wild, wild, then two 8s: the chain of four pays 8's 60.
		assertTrue(middle.testWin(spin(slot, new int[] {1, 11, 2}, new int[] {1, 11, 2}, new int[] {1, 8, 2},
				new int[] {1, 8, 2}, new int[] {1, 7, 2})));
		// getWinAmount multiplies the per-line pay by the bet, not by the 25 lines: 60 x 2 = 120.
		assertEquals(60 * 2, middle.getWinAmount(2, 25));
		// A chain of scatters, or of the bonus symbol, pays nothing on a line.
		assertFalse(middle.testWin(spin(slot, new int[] {1, 12, 2}, new int[] {1, 12, 2}, new int[] {1, 12, 2},
				new int[] {1, 4, 2}, new int[] {1, 7, 2})));
		assertFalse(middle.testWin(spin(slot, new int[] {1, 3, 2}, new int[] {1, 3, 2}, new int[] {1, 3, 2},
				new int[] {1, 4, 2}, new int[] {1, 7, 2})));

		// Three scatters on any rows pay 2 x the total bet.
		PayTest scatter = field(slot, "scatterPayline");
		assertTrue(scatter.testWin(spin(slot, new int[] {12, 1, 2}, new int[] {4, 4, 4}, new int[] {1, 2, 12},
				new int[] {4, 12, 4}, new int[] {1, 7, 2})));
		// Unlike a line, the scatter pay scales with the total stake: 2 x (bet 2 x 25 lines) =
		// 100.
		assertEquals(2 * 2 * 25, scatter.getWinAmount(2, 25));
	}

	@Test
	public void theBonusStartsOnThreeAdjacentReelsAndItsScoreIsPaid() throws Exception {
		Slot slot = start(new Intent()).get().slotGame;
		PayTest bonus = field(slot, "bonusPayline");
		int[] with = {3, 1, 2};
		int[] without = {4, 1, 2};
		// Symbol 3 on any three adjacent reels starts the bonus. On the first, second and fourth
		// reels it does not, because the gap breaks the run.
		assertTrue(bonus.testWin(spin(slot, with, with, with, without, without)));
		assertTrue(bonus.testWin(spin(slot, without, with, with, with, without)));
		assertTrue(bonus.testWin(spin(slot, without, without, with, with, with)));
		assertFalse(bonus.testWin(spin(slot, with, with, without, with, without)));

		// onReturnFromBonusRound stores the round's score, and the bonus PayTest then pays it as
		// it is, whatever bet and lines are passed.
		slot.onReturnFromBonusRound(70);
		assertEquals(70, bonus.getWinAmount(1, 25));
	}

	@Test
	public void theRendererDrawsReelsThePaidLinesBoxesAndTheText() throws Exception {
		Main main = start(new Intent()).get();
		Slot slot = main.slotGame;
		// These stops put an 8 on the bottom row of every reel, which paylines[2] reads. applyWin
		// marks that line as paid, so the frame draws its boxes and the 200 paid.
		int[] stops = {5, 5, 5, 5, 0};
		for (int i = 0; i < 5; i++) {
			slot.reels[i].stop = stops[i];
		}
		Payline bottom = slot.paylines[2];
		assertTrue(bottom.testWin(new SpinResult(slot.reels)));
		bottom.applyWin(slot);

		List<String> calls = new ArrayList<String>();
		GL10 gl = recordingGl(calls);
		main.renderer.onSurfaceCreated(gl, null);
		main.renderer.onSurfaceChanged(gl, 800, 480);
		calls.clear();
		main.renderer.onDrawFrame(gl);

		assertTrue(calls.contains("glScalef[800.0, 480.0, 1.0]"));
		// A symbol in each of the 15 cells, and a box over each of the five 8s on the bottom row.
		assertEquals(15 + 5, count(calls, "glTranslatef[0.", ""));
		assertEquals(5 + 5, count(calls, "glTranslatef[0.", ", 0.51, 0.0]"));
		// "Credits 1200", "Paid: 200", "Win 200" and the controls "Pays" .. "Spin" with lines and bet.
		int glyphs = "Credits 1200Paid: 200Win 200PaysAwardsOptionsLines 25Bet 1Spin".length();
		// Mode 5 is a triangle strip. There is one draw for the backdrop, one for each of the 15
		// symbols and 5 boxes, and one per character of the strings, spaces included.
		assertEquals(1 + 20 + glyphs, count(calls, "glDrawArrays[5, 0, 4]", ""));
	}
}
