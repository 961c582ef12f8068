/*
 * Stand-in for the Reel Deal lobby, the host app that starts this slot machine and is another
 * program. install() puts the lobby's package, with its OptionsMenu activity, into Robolectric's
 * package manager, and registers the bonus music with Robolectric's MediaPlayer so that it plays
 * as on Android. start() launches the game as the lobby would, lets it load and prints what it holds.
 */
package com.zalraro.reeldeal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.zalraro.balloonblitz.Main;
import com.zalraro.balloonblitz.R;
import com.zalraro.slot.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Lobby {
	public static void install() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityInfo optionsMenu = new ActivityInfo();
		optionsMenu.packageName = "com.zalraro.reeldeal";
		optionsMenu.name = "com.zalraro.reeldeal.OptionsMenu";
		PackageInfo lobby = new PackageInfo();
		lobby.packageName = optionsMenu.packageName;
		lobby.activities = new ActivityInfo[] {optionsMenu};
		shadowOf(context.getPackageManager()).installPackage(lobby);

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
				Uri.parse("android.resource://com.zalraro.balloonblitz/" + R.raw.bonusmusic)),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void start() throws Exception {
		install();
		Main main = Harness.start(new Intent()).get();
		System.out.println("Loaded " + main.slotGame.packageName + ": credits " + main.slotGame.credits
				+ ", bet " + main.slotGame.bet + ", lines " + main.slotGame.paylineCount);
	}
}
