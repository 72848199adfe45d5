package com.tellalin.unity;

import android.app.Activity;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.app.pokktsdk.PokktManager;
import com.unity3d.player.UnityPlayer;

/**
 * Plays Unity's part, and no more: reads Unity's calls from the file named by -Dcalls, one a line
 * ("NotifyAndroid operation param" or a direct function's name), makes each on
 * TellalinNativeExtension by name, as Unity does, and prints what comes back. -DvideoVc and -Dcoins
 * stock the stand-in SDK. Started by the README's command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() throws Exception {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		String videoVc = System.getProperty("videoVc");
		PokktManager.stock(videoVc == null ? null : Float.valueOf(videoVc), Integer.getInteger("coins", 0));
		ShadowLog.clear();
		// ShadowToast keeps each toast's text to itself.
		Field toastText = ShadowToast.class.getDeclaredField("text");
		toastText.setAccessible(true);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			if (line.isBlank()) {
				continue;
			}
			System.out.println("> " + line);
			String[] call = line.split(" ", 3);
			try {
				if (call[0].equals("NotifyAndroid")) {
					TellalinNativeExtension.NotifyAndroid(call[1], call.length > 2 ? call[2] : "");
				} else {
					System.out.println("  returned " + TellalinNativeExtension.class.getMethod(call[0]).invoke(null));
				}
			} catch (Exception e) {
				System.out.println("  threw " + e);
			}
			for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
				if (log.tag.equals("Unity") || log.throwable != null) {
					System.out.println("  " + log.tag + ": " + log.msg + (log.throwable == null ? "" : log.throwable));
				}
			}
			for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
				System.out.println("  toast: " + toastText.get(Shadow.extract(toast)));
			}
			ShadowLog.clear();
			ShadowToast.reset();
		}
	}
}
