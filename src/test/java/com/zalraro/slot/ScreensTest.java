/*
 * Opens each screen reachable from the slot's control bar and checks it: the pay table pages, the
 * achievements grid, the lobby's options menu, and the end of a tournament. Controls are tapped by
 * their index in Slot.CONTROLS through Harness.tap. Each test reads the intent Main started and,
 * where the screen belongs to this app, builds that activity from the intent.
 */
package com.zalraro.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

public class ScreensTest extends Harness {
	/**
	 * These are indexes into Slot.CONTROLS. Harness.tap turns an index into the x at the centre of
	 * that control's slice of the width, at 90% of the height.
	 */
	static final int PAYS = 0, AWARDS = 1, OPTIONS = 2, SPIN = 5;

	@Test
	public void thePayTablePagesForwardAndBackAndCloses() throws Exception {
		Main main = start(new Intent()).get();
		tap(main, PAYS);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(4, intent.getIntExtra("payglassCount", 0));

		Payglass payglass = Robolectric.buildActivity(Payglass.class, intent).setup().get();
		ViewFlipper flipper = payglass.findViewById(R.id.flipper);
		assertEquals(4, flipper.getChildCount());
		payglass.findViewById(R.id.forward_arrow).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		payglass.findViewById(R.id.back_arrow).performClick();
		// Two steps back from page 1 land on page 3, so paging wraps from the first of the four
		// pages to the last.
		payglass.findViewById(R.id.back_arrow).performClick();
		assertEquals(3, flipper.getDisplayedChild());
		payglass.findViewById(R.id.x_button).performClick();
		assertTrue(payglass.isFinishing());
	}

	@Test
	public void theAchievementsScreenShowsProgressAndPoints() throws Exception {
		Main main = start(new Intent()).get();
		// Completing achievement 28 before the grid opens is where the 10 points expected below
		// come from.
		AchievementManager.getInstance().incrementAchievementProgress(28);
		tap(main, AWARDS);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zalraro.balloonblitz", intent.getStringExtra("packageName"));

		AchievementGrid grid = Robolectric.buildActivity(AchievementGrid.class, intent).setup().get();
		assertEquals("Points: 10", ((TextView) grid.findViewById(R.id.achievement_points)).getText().toString());
		GridView gridView = grid.findViewById(R.id.achievements_gridview);
		TextView progress = gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.achievement_progress);
		assertEquals("1/1, 10 points", progress.getText().toString());
	}

	@Test
	public void optionsOpensTheLobbysMenuForThisGame() throws Exception {
		Main main = start(new Intent()).get();
		tap(main, OPTIONS);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zalraro.reeldeal.OptionsMenu", intent.getComponent().getClassName());
		assertEquals("com.zalraro.balloonblitz", intent.getStringExtra("packageName"));
	}

	@Test
	public void aTournamentEndsInTheSubmittedScoreAndLeavesTheCreditsAlone() throws Exception {
		final Main main = start(new Intent().putExtra("inTournament", true).putExtra("tournamentId", 7)).get();
		Slot slot = main.slotGame;
		// A tournament starts from Slot.TOURNAMENT_CREDITS rather than the stored balance, and the
		// test leaves it only one spin.
		assertEquals(Slot.TOURNAMENT_CREDITS, slot.credits);
		slot.tournamentSpinsLeft = 1;
		// Reels without the bonus symbol, so that the last spin ends at once.
		for (int i = 0; i < 5; i++) {
			slot.reels[i] = new Reel(i, slot, 8, 2, 8);
		}
		tap(main, SPIN);
		// The last tournament spin ends in a dialog; a further tap on Spin must then leave the
		// credits as they are.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		int score = slot.credits;
		tap(main, SPIN);
		assertEquals(score, slot.credits);

		// The first dialog submits the score, which lands in tournament_scores under id 7 and
		// advances achievement 28. The second dialog finishes the activity, and the stored credits
		// remain the starting amount that the tournament never touched.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, main.dataAdapter.getAchievementProgress(28));
		assertEquals(score, DatabaseUtils.longForQuery(main.dataAdapter.getReadableDatabase(),
				"SELECT score FROM tournament_scores WHERE tournament_id = 7", null));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertEquals(DataAdapter.STARTING_CREDITS, main.dataAdapter.getDisplayCredits());
	}
}
