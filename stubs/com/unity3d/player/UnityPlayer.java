// Stand-in for Unity's UnityPlayer: Unity, the engine that loads this plug-in on a device, brings
// the real class. This one only holds the activity and writes each message to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	/** Writes "gameObject.method(message)" to the log under the tag "Unity". */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
