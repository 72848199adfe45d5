/*
 * Each Unity-facing static method does one of three things: it stores a value in tellalinConfig,
 * calls the SDK directly on the caller's thread, or posts an SDK call to the UI thread through a
 * Runnable and Handler. setParams parses the credentials string, installs the video and offerwall
 * delegates and initializes the SDK, after which those delegates report results back to Unity as
 * events. Request methods hand the SDK the config as it stands when their handler runs. Values
 * written by setters, and by getCoins and the video methods themselves, therefore carry into every
 * later request.
 */
package com.tellalin.unity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.enums.PokktIntegrationType;
import com.app.pokktsdk.util.Logger;
import com.app.pokktsdk.util.PokktUtils;
import com.unity3d.player.UnityPlayer;

/**
 * Static bridge from Unity calls to the Tellalin SDK. Every setter writes into the one shared
 * tellalinConfig, so a value takes effect only on the next SDK call that passes that config, and it
 * persists into later calls.
 */
public class TellalinManagerHandler {

	/**
	 * This single config instance is shared by every method; setters write it on the caller's
	 * thread, while the posted handlers write and read it on the UI thread.
	 */
	static final PokktConfig tellalinConfig = new PokktConfig();
	
	/**
	 * Name of the Unity GameObject that NotifyUnity targets; UnitySendMessage delivers only if a
	 * scene object with exactly this name exists.
	 */
	public static final String UnityListenerGOName = "tellalinDispatcher";
	
	public static final String VideoClosedEvent = "VideoClosed";
	public static final String VideoDisplayedEvent = "VideoDisplayed";
	public static final String VideoSkippedEvent = "VideoSkipped";
	public static final String VideoCompletedEvent = "VideoCompleted";
	public static final String VideoGratifiedEvent = "VideoGratified";
	
	public static final String DownloadCompletedEvent = "DownloadCompleted";
	public static final String DownloadFailedEvent = "DownloadFailed";
	
	/**
	 * These values match the literals OfferwallEventsHandler sends, so renaming a constant changes
	 * nothing Unity receives unless that handler is edited too.
	 */
	public static final String CoinResponseEvent = "CoinResponse";
	public static final String CoinResponseWithTransIdEvent = "CoinResponseWithTransId";
	public static final String CoinResponseFailedEvent = "CoinResponseFailed";
	
	public static final String CampaignAvailabilityEvent = "CampaignAvailability";
	public static final String OfferwallClosedEvent = "OfferwallClosed";
	
	/**
	 * Read fresh on every call rather than cached, so each SDK call and toast uses whatever
	 * activity Unity holds at that moment.
	 */
	protected static Activity getActivity() {
		return UnityPlayer.currentActivity;
	}
	
	
	/**
	 * Expects four comma-separated fields: security key, application id, integration type number
	 * and auto-cache flag. For "k1,app9,1,true" the key is k1, the id app9, the type
	 * PokktIntegrationType.tryParse(1) and auto-cache true; fields past the fourth are ignored.
	 */
	public static void setParams(String p) {
		Logger.d("setParams method Called");
		
		try {
			// Null or blank input skips parsing, so initTellalin runs with whatever the config
			// already holds.
			if (!(p == null || "".equalsIgnoreCase(p.trim()))) {
				// split drops trailing empty strings, so "k1,app9,1," yields three elements and
				// fails at params[3] after three fields are already set.
				String[] params = p.split(",");
				
				// With fewer than four fields or a non-numeric type, the exception is caught
				// before initTellalin runs. Fields assigned before the failing one stay set.
				tellalinConfig.setSecurityKey(params[0]);
				tellalinConfig.setApplicationId(params[1]);
				// Integer.parseInt rejects surrounding spaces, so "k1, app9, 1,true" stores the id
				// as " app9" and then throws here.
				tellalinConfig.setIntegrationType(PokktIntegrationType.tryParse(Integer.parseInt(params[2])));
				// Boolean.parseBoolean gives true only for "true" in any letter case; any other
				// text, such as "yes", turns auto-cache off.
				tellalinConfig.setAutoCacheVideo(Boolean.parseBoolean(params[3]));
			}
			
			// Each call replaces any earlier delegates with new instances, and they are installed
			// before initTellalin runs.
			PokktManager.setVideoCampaignDelegate(new VideoEventsHandler());
			PokktManager.setOfferwallCampaignDelegate(new OfferwallEventsHandler());
			PokktManager.initTellalin(getActivity(), tellalinConfig);
		} catch (Exception e) {
			// Failures are only logged; Unity gets no event saying initialization did not happen.
			Logger.printStackTrace("Exception occured in setParams ", e);
		} 
	}
	

	/**
	 * Goes straight to the SDK and leaves tellalinConfig untouched.
	 */
	public static void setDebug(boolean enable) {
		Logger.d("set DEBUG method Called");
		PokktManager.setDebug(enable);
	}

	public static void showLog(final String msg) {
		Logger.d("showLog method Called");
		Logger.e(msg);
	}
	
	public static void showToast(final String message) {
		Logger.d("showToast method Called");

		// Runs on the UI thread and routes the work through a Handler on that thread's Looper.
		// Only arg1 == 1 triggers the action, and each Runnable owns its own Message. The main
		// Looper already runs, so loop() is called only on another thread. The SDK request methods
		// below repeat this pattern.
		getActivity().runOnUiThread(new Runnable() {
			// Built when the Runnable is created, so each showToast call has its own Message, and
			// run() sends it once.
			private final Message msg = new Message();

			public void run() {
				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				
				final Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
						}
					}
				};

				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
			}
		});
	}
	
	public static void setThirdPartyUserId(String third_party_userid) {
		Logger.d("setThirdPartyUserId method Called");
		tellalinConfig.setThirdPartyUserId(third_party_userid);
	}

	public static void startSession() {
		Logger.d("startSession method Called");
		// Passes the whole shared config, so every field set earlier, including those from
		// setParams, goes into the session call.
		PokktManager.startSession(getActivity(), tellalinConfig);
	}

	public static void endSession() {
		Logger.d("endSession method Called");
		PokktManager.endSession();
	}

	public static void setCloseOnSuccessFlag(boolean flag) {
		Logger.d("setCloseOnSuccessFlag method Called");
		tellalinConfig.setCloseOnSuccessFlag(flag);

	}

	public static void getCoins(final String offerWallAssetValue) {
		Logger.d("getCoins method Called");

		getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			public void run() {

				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}

				Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							// The asset value is written on the UI thread just before the request
							// and stays in the shared config, so later checkOfferWallCampaign and
							// video calls carry it as well.
							tellalinConfig.setOfferWallAssetValue(offerWallAssetValue);
							PokktManager.getCoins(getActivity(), tellalinConfig);
						}
					}
				};

				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
			}
		});
	}

	public static void getPendingCoins() {
		Logger.d("getPendingCoins method Called");

		getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			public void run() {

				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}

				Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							// Unlike getCoins, this call takes no config, so setters have no
							// effect on it.
							PokktManager.getPendingCoins(getActivity());
						}
					}
				};

				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
			}
		});
	}

	public static void checkOfferWallCampaign() {
		Logger.d("checkOfferWallCampaign method Called");

		getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			public void run() {

				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}

				Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							// Uses the shared config, including any asset value left by an earlier
							// getCoins call.
							PokktManager.checkCampaignAvailable(getActivity(), tellalinConfig);
						}
					}
				};

				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
			}
		});
	}

	public static void getVideo(final String screenName) {
		Logger.d("getVideo method Called");
		
		getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			public void run() {

				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}

				Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							// Availability is checked when the handler runs on the UI thread, not
							// when getVideo is called. When no video is available no event goes to
							// Unity; the only sign is a toast, and only when logging is on.
							if (PokktManager.isVideoAvailable()) {
								tellalinConfig.setScreenName(screenName);
								// The incentivised flag stays in the shared config, so after
								// getVideo a later cacheVideoCampaign or startSession passes true
								// until getVideoNonIncent sets it false.
								tellalinConfig.setIncentivised(true);
								PokktManager.playVideoCampaign(getActivity(), tellalinConfig);
							} else {
								if (Logger.getShouldLog())
									Toast.makeText(getActivity(), "No Videos Available Right Now!!", Toast.LENGTH_LONG).show();
							}
						}
					}
				};
				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
			}
		});
	}
	
	public static void getVideoNonIncent(final String screenName) {
		Logger.d("getVideoNonIncent method Called");
		
		getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			public void run() {

				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}

				Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							if (PokktManager.isVideoAvailable()) {
								tellalinConfig.setScreenName(screenName);
								// Same flow as getVideo except for this flag, which then stays
								// false in the config until the next getVideo.
								tellalinConfig.setIncentivised(false);
								PokktManager.playVideoCampaign(getActivity(), tellalinConfig);
							} else {
								if (Logger.getShouldLog())
									Toast.makeText(getActivity(), "No Videos Available Right Now!!", Toast.LENGTH_LONG).show();
							}
						}
					}
				};
				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
				
			}
		});
	}

	public static void cacheVideoCampaign() {
		Logger.d("cacheVideoCampaign method Called");

		getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			public void run() {
				// A Handler needs a Looper on the current thread
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}

				Handler _handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							// Caches with the full shared config, so auto-cache, skip settings and
							// any screen name left by an earlier video call go along.
							PokktManager.cacheVideoCampaign(getActivity(), tellalinConfig);
						}
					}
				};

				msg.arg1 = 1;
				_handler.sendMessage(msg);
				if (Looper.myLooper() != Looper.getMainLooper())
					Looper.loop();
			}
		});
	}

	public static void setSkipEnabled(boolean skip) {
		Logger.d("Set Skip Video method Called");
		// Skip settings are only stored and take effect on the next playVideoCampaign or other
		// call that passes the config.
		tellalinConfig.setSkipEnabled(skip);
	}

	public static void setDefaultSkipTime(int defaultSkipTime) {
		Logger.d("Set Skip Video method Called");
		tellalinConfig.setDefaultSkipTime(defaultSkipTime);
	}

	public static void setCustomSkipMessage(String message) {
		Logger.d("setCustomSkipMessage method Called");
		tellalinConfig.setCustomSkipMessage(message);
	}

	public static void setBackButtonDisabled(boolean disable) {
		Logger.d("setBackButtonDisabled method Called");
		tellalinConfig.setBackButtonDisabled(disable);
		
	}

	/**
	 * Runs synchronously on the caller's thread, unlike the availability check inside getVideo,
	 * which runs later on the UI thread.
	 */
	public static boolean isVideoAvailable() {
		Logger.d("isVideoAvailable method Called");
		return PokktManager.isVideoAvailable();
	}

	public static float getVideoVc() {
		Logger.d("Get VideoVC method Called");
		// Calls the SDK on the caller's thread with the current activity; no config is passed.
		return PokktManager.getVideoVc(getActivity());
	}
	
	/**
	 * This and the following profile setters store the raw string with no parsing or checks, so
	 * age, birthday and the rest stay text.
	 */
	public static void setName(String name) {
		tellalinConfig.setName(name);
	}

	public static void setAge(String age) {
		tellalinConfig.setAge(age);
	}

	public static void setSex(String sex) {
		tellalinConfig.setSex(sex);
	}

	public static void setMobileNo(String mobileNo) {
		tellalinConfig.setMobileNo(mobileNo);
	}

	public static void setEmailAddress(String emailAddress) {
		tellalinConfig.setEmailAddress(emailAddress);
	}

	public static void setLocation(String location) {
		tellalinConfig.setLocation(location);
	}

	public static void setBirthday(String birthday) {
		tellalinConfig.setBirthday(birthday);
	}

	public static void setMaritalStatus(String maritalStatus) {
		tellalinConfig.setMaritalStatus(maritalStatus);
	}

	public static void setFacebookId(String facebookId) {
		tellalinConfig.setFacebookId(facebookId);
	}

	public static void setTwitterHandle(String twitter_handle) {
		tellalinConfig.setTwitterHandle(twitter_handle);
	}

	public static void setEducation(String education_information) {
		tellalinConfig.setEducation(education_information);
	}

	public static void setNationality(String nationality) {
		tellalinConfig.setNationality(nationality);
	}

	public static void setEmployment(String employment) {
		tellalinConfig.setEmployment(employment);
	}
	
	public static void setMaturityRating(String maturityRating) {
		tellalinConfig.setMaturityRating(maturityRating);
	}
	
	public static String getSDKVersion() {
		// Reads the version from the SDK utility directly, without the config or an activity.
		return PokktUtils.getSdkVersion();
	}
}
