/*
 * Carries messages in both directions between Unity and the SDK handlers. NotifyUnity sends an
 * event name and payload to the Unity dispatcher object, but only after a reflective probe has
 * confirmed that UnityPlayer and the members it needs exist; the static initializer runs that
 * probe when the class is first used. NotifyAndroid maps an operation name sent from Unity to one
 * TellalinManagerHandler method, converting the text parameter where the target takes a boolean or
 * int. The three methods at the end return values to Unity directly instead of through events.
 */
package com.tellalin.unity;

import com.app.pokktsdk.util.Logger;
import com.unity3d.player.UnityPlayer;

public class TellalinNativeExtension {

	/**
	 * Gates NotifyUnity; every loadUnityClasses call overwrites it with the outcome of its latest
	 * probe.
	 */
	private static boolean unityClassesLoaded = false;
	
	static {
		TellalinNativeExtension.loadUnityClasses();
	}
	
	public static void loadUnityClasses() {
		try {
			Logger.e("Trying to load unity classes .....................................");
			// getField and getMethod find only public members, and a missing UnitySendMessage
			// raises NoSuchMethodException, which falls to the Throwable branch.
			Class<?> _unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			_unityPlayerClass.getField("currentActivity");
			_unityPlayerClass.getMethod("UnitySendMessage", String.class, String.class, String.class);
			unityClassesLoaded = true;
		} catch (ClassNotFoundException e) {
			unityClassesLoaded = false;
            Logger.printStackTrace("could not find UnityPlayer class: ", e);
		} catch (NoSuchFieldException e) {
			unityClassesLoaded = false;
			Logger.printStackTrace("could not find currentActivity field: ", e);
		} catch (Throwable e) {
			unityClassesLoaded = false;
			Logger.printStackTrace("unknown exception occurred locating getActivity(): ", e);
		}
	}

	public static void NotifyUnity(String message, String params) {
		
		// When the probe has failed, the event is dropped rather than queued; the retry below only
		// affects later calls.
		if (unityClassesLoaded) {
			try {
				UnityPlayer.UnitySendMessage(
						TellalinManagerHandler.UnityListenerGOName,
						message,
						params);
			} catch (Exception e) {
				/**
				 * Make sure a crash only pops a wrong log message.
				 */
				Logger.printStackTrace("Notifying Unity failed: ", e);
			}
		} else {
			/**
			 * Try once more .. may be unity loaded after 1st initialize attempt .. 
			 */
			Logger.e("Unity Classes not loaded .... could not call notify native .. trying load again ..");
			loadUnityClasses();
		}
	}
	
	public static void NotifyAndroid(String operation, String param) {
        Logger.d("[TELLALIN-JAVA] operation: "+operation+", param: "+param);
        
        // A null operation makes the string switch throw NullPointerException before any case is
        // reached.
        switch (operation) {
		case "setDebug": {
        	// This check is case-sensitive, unlike Boolean.valueOf used for the other flags:
        	// "True" disables debug here but would set setCloseOnSuccessFlag to true, and a null
        	// param throws.
        	TellalinManagerHandler.setDebug(param.equals("true"));
			return;
        }
		case "showLog": {
			TellalinManagerHandler.showLog(param);
			return;
        }
		case "showToast": {
			TellalinManagerHandler.showToast(param);
			return;
		}
		case "setParams": {
			TellalinManagerHandler.setParams(param);
			return;
        }
		case "setThirdPartyUserId": {
			TellalinManagerHandler.setThirdPartyUserId(param);
			return;
        }
		case "startSession": {
			TellalinManagerHandler.startSession();
			return;
        }
		case "endSession": {
			TellalinManagerHandler.endSession();
			return;
        }
		case "setCloseOnSuccessFlag": {
			TellalinManagerHandler.setCloseOnSuccessFlag(Boolean.valueOf(param));
			return;
        }
		case "getCoins": {
			TellalinManagerHandler.getCoins(param);
			return;
        }
		case "getPendingCoins": {
			TellalinManagerHandler.getPendingCoins();
			return;
        }
		case "checkOfferWallCampaign": {
			TellalinManagerHandler.checkOfferWallCampaign();
			return;
        }
		case "getVideo": {
			TellalinManagerHandler.getVideo(param);
			return;
        }
		case "getVideoNonIncent": {
			TellalinManagerHandler.getVideoNonIncent(param);
			return;
        }
		case "cacheVideoCampaign": {
			TellalinManagerHandler.cacheVideoCampaign();
			return;
        }
		case "setSkipEnabled": {
			TellalinManagerHandler.setSkipEnabled(Boolean.valueOf(param));
			return;
        }
		case "setDefaultSkipTime": {
			// Integer.valueOf throws NumberFormatException for text such as "5s", and nothing here
			// catches it, so it reaches the caller.
			TellalinManagerHandler.setDefaultSkipTime(Integer.valueOf(param));
			return;
        }
		case "setCustomSkipMessage": {
			TellalinManagerHandler.setCustomSkipMessage(param);
			return;
        }
		case "setBackButtonDisabled": {
			TellalinManagerHandler.setBackButtonDisabled(Boolean.valueOf(param));
			return;
        }
		case "setName": {
			TellalinManagerHandler.setName(param);
			return;
        }
		case "setAge": {
			TellalinManagerHandler.setAge(param);
			return;
        }
		case "setSex": {
			TellalinManagerHandler.setSex(param);
			return;
        }
		case "setMobileNo": {
			TellalinManagerHandler.setMobileNo(param);
			return;
        }
		case "setEmailAddress": {
			TellalinManagerHandler.setEmailAddress(param);
			return;
        }
		case "setLocation": {
			TellalinManagerHandler.setLocation(param);
			return;
        }
		case "setBirthday": {
			TellalinManagerHandler.setBirthday(param);
			return;
        }
		case "setMaritalStatus": {
			TellalinManagerHandler.setMaritalStatus(param);
			return;
        }
		case "setFacebookId": {
			TellalinManagerHandler.setFacebookId(param);
			return;
        }
		case "setTwitterHandle": {
			TellalinManagerHandler.setTwitterHandle(param);
			return;
        }
		case "setEducation": {
			TellalinManagerHandler.setEducation(param);
			return;
        }
		case "setNationality": {
			TellalinManagerHandler.setNationality(param);
			return;
        }
		case "setEmployment": {
			TellalinManagerHandler.setEmployment(param);
			return;
        }
		case "setMaturityRating": {
			TellalinManagerHandler.setMaturityRating(param);
			return;
        }
		default: {
			// Unknown operations are only logged at debug level and otherwise ignored.
			Logger.d("Unknown operation requested : " + operation + ", with param: " + param);
        }
        }
    }
	
	// Direct Functions Call from Unity
	
	public static boolean isVideoAvailableOnAndroid() {
		// Returns synchronously on the calling thread instead of sending a Unity event.
		return TellalinManagerHandler.isVideoAvailable();
	}
	
	public static float getVideoVcOnAndroid() {
		return TellalinManagerHandler.getVideoVc();
	}

	public static String getTellalinSDKVersionOnAndroid(){
		return TellalinManagerHandler.getSDKVersion();
	}
}
