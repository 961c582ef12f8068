package com.zalraro.slot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.zalraro.reeldeal.Lobby;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts the game as Android would, with the lobby stand-in installed, and drives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
	@Before
	public void installLobby() {
		Lobby.install();
	}

	/** Launches the app's Main and waits until InitTask has shown the game. */
	public static ActivityController<com.zalraro.balloonblitz.Main> start(Intent intent) throws Exception {
		return loaded(Robolectric.buildActivity(com.zalraro.balloonblitz.Main.class, intent).setup());
	}

	/** Waits until InitTask has shown the game of a Main already set up. */
	public static ActivityController<com.zalraro.balloonblitz.Main> loaded(
			final ActivityController<com.zalraro.balloonblitz.Main> controller) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Main) controller.get()).initialized;
			}
		});
		return controller;
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 1000);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Clicks a button of the dialog shown last. */
	public static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the centre of a control, by its index in Slot.CONTROLS. */
	static void tap(Main main, int control) {
		float x = (control + 0.5f) * main.slotGame.width / Slot.CONTROLS.length;
		float y = 0.9f * main.slotGame.height;
		main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		main.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A GL10 that records each call as its name and arguments. */
	public static GL10 recordingGl(final List<String> calls) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						calls.add(method.getName() + Arrays.toString(args));
						return null;
					}
				});
	}

	/** How many recorded calls start and end so. */
	public static int count(List<String> calls, String start, String end) {
		int count = 0;
		for (String recorded : calls) {
			if (recorded.startsWith(start) && recorded.endsWith(end)) {
				count++;
			}
		}
		return count;
	}
}
