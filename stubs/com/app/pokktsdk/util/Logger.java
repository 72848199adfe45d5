// Stand-in for the ad SDK's logger (an ad service, not rebuilt): writes to android.util.Log under
// one tag and holds the SDK's debug flag.
package com.app.pokktsdk.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "AdSDK";
	private static boolean shouldLog;

	public static void d(String message) {
		Log.d(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}

	public static void printStackTrace(String message, Throwable e) {
		Log.e(TAG, message, e);
	}

	/** The SDK's debug flag, set by PokktManager.setDebug. */
	public static boolean getShouldLog() {
		return shouldLog;
	}

	public static void setShouldLog(boolean enable) {
		shouldLog = enable;
	}
}
