/*
 * Checks the life cycle of the slot's Main: start-up with credits deposited beforehand, the dialog
 * shown when the lobby package is absent, pausing, saving and re-creating state, the back key, and
 * the error and free-version prompts. Each test builds Main through Robolectric with the lobby
 * package installed by Harness. start or loaded is used wherever a test needs the game fully
 * built.
 */
package com.zalraro.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainTest extends Harness {
	@Test
	public void startShowsTheGameWithTheWithdrawnCredits() throws Exception {
		new DataAdapter(RuntimeEnvironment.getApplication()).depositCredits(1234);
		Main main = start(new Intent()).get();
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
		assertEquals(1234, main.slotGame.credits);
		assertTrue(main.slotGame.gameThread.isAlive());
	}

	@Test
	public void withoutTheLobbyADialogOffersItOrQuits() {
		// With the lobby package removed, Main asks for it. The positive button opens its store
		// page, and slotGame stays null because the game is never built.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.zalraro.reeldeal");
		Main main = Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class).setup().get();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.zalraro.reeldeal", shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(main.isFinishing());
		assertNull(main.slotGame);

		main = Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class).setup().get();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(main.isFinishing());
	}

	@Test
	public void pauseStopsTheGameAndKeepsCreditsAndBackFinishes() throws Exception {
		ActivityController<com.zalraro.balloonblitz.Main> controller = start(new Intent());
		Main main = controller.get();
		main.slotGame.credits = 777;
		controller.pause();
		// Pausing ends and clears the game thread and writes the in-memory credits to the
		// DataAdapter, where 777 must now be read back.
		assertNull(main.slotGame.gameThread);
		assertEquals(777, main.dataAdapter.getDisplayCredits());
		controller.resume();
		assertTrue(main.slotGame.gameThread.isAlive());

		main.slotGame.bet = 3;
		main.slotGame.paylineCount = 9;
		Bundle state = new Bundle();
		controller.saveInstanceState(state).pause().stop().destroy();
		// Re-created twice while the game is still being built in the background.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Bundle again = new Bundle();
		Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class).setup(state)
				.saveInstanceState(again).pause().stop().destroy();
		ActivityController<com.zalraro.balloonblitz.Main> recreated =
				Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class).setup(again);
		background.runAll();
		Main next = loaded(recreated).get();
		assertEquals(777, next.slotGame.credits);
		assertEquals(3, next.slotGame.bet);
		assertEquals(9, next.slotGame.paylineCount);

		// onKeyDown must report the back key as handled, and handling it finishes the activity.
		assertTrue(next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(next.isFinishing());
	}

	@Test
	public void promptsFinishAndSupportOpensThePage() {
		Main main = Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class).setup().get();
		main.promptNetworkErrorMessage();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class).setup().get();
		main.promptFreeVersionMessage();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
		assertTrue(main.isFinishing());
	}
}
