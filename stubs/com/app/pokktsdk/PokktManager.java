// Stand-in for the ad SDK's entry point (an ad service, not rebuilt; no network). It logs the
// config it is handed and answers each request through the registered delegates, from an inventory
// that only its caller (a test or the example) stocks with stock(): empty, it answers no fill.
package com.app.pokktsdk;

import android.app.Activity;

import java.util.UUID;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;
import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;
import com.app.pokktsdk.util.Logger;

public class PokktManager {

	private static final String NO_FILL = "no fill";

	private static VideoCampaignDelegate videoDelegate;
	private static OfferwallCampaignDelegate offerwallDelegate;
	/** The vc of the one video on offer, or null. */
	private static Float videoOnOffer;
	private static boolean videoCached;
	private static int coinsOnOffer;

	/** Stocks the inventory: one video of this vc (null for none) and this many offerwall coins. */
	public static void stock(Float videoVc, int coins) {
		videoOnOffer = videoVc;
		videoCached = false;
		coinsOnOffer = coins;
	}

	public static void setVideoCampaignDelegate(VideoCampaignDelegate delegate) {
		videoDelegate = delegate;
	}

	public static void setOfferwallCampaignDelegate(OfferwallCampaignDelegate delegate) {
		offerwallDelegate = delegate;
	}

	public static void initTellalin(Activity activity, PokktConfig pokktConfig) {
		Logger.d("initTellalin " + pokktConfig);
		if (pokktConfig.isAutoCacheVideo()) {
			cacheVideoCampaign(activity, pokktConfig);
		}
	}

	public static void setDebug(boolean enable) {
		Logger.setShouldLog(enable);
	}

	public static void startSession(Activity activity, PokktConfig pokktConfig) {
		Logger.d("startSession " + pokktConfig);
	}

	public static void endSession() {
		Logger.d("endSession");
	}

	public static void cacheVideoCampaign(Activity activity, PokktConfig pokktConfig) {
		videoCached = videoOnOffer != null;
		if (videoDelegate == null) {
			return;
		}
		if (videoCached) {
			videoDelegate.onDownloadCompleted(videoOnOffer);
		} else {
			videoDelegate.onDownloadFailed(NO_FILL);
		}
	}

	public static boolean isVideoAvailable() {
		return videoCached;
	}

	public static float getVideoVc(Activity activity) {
		return videoCached ? videoOnOffer : 0;
	}

	/** Plays the cached video through; it is used up. */
	public static void playVideoCampaign(Activity activity, PokktConfig pokktConfig) {
		if (!videoCached || videoDelegate == null) {
			return;
		}
		float vc = videoOnOffer;
		videoOnOffer = null;
		videoCached = false;
		videoDelegate.onVideoDisplayed();
		videoDelegate.onVideoCompleted();
		if (pokktConfig.isIncentivised()) {
			videoDelegate.onVideoGratified(new VideoResponse("1", vc, UUID.randomUUID().toString()));
		}
		videoDelegate.onVideoClosed(false);
	}

	public static void checkCampaignAvailable(Activity activity, PokktConfig pokktConfig) {
		if (offerwallDelegate != null) {
			offerwallDelegate.onOfferwallCampaignCheck(activity, coinsOnOffer > 0);
		}
	}

	/** Pays the coins on offer with a transaction id, then closes the offerwall. */
	public static void getCoins(Activity activity, PokktConfig pokktConfig) {
		if (offerwallDelegate == null) {
			return;
		}
		if (coinsOnOffer > 0) {
			offerwallDelegate.earnedCoins(payCoins(), UUID.randomUUID().toString());
		} else {
			offerwallDelegate.requestFailed(NO_FILL);
		}
		offerwallDelegate.onOfferwallClosed(activity);
	}

	public static void getPendingCoins(Activity activity) {
		if (offerwallDelegate == null) {
			return;
		}
		if (coinsOnOffer > 0) {
			offerwallDelegate.earnedCoins(payCoins());
		} else {
			offerwallDelegate.requestFailed(NO_FILL);
		}
	}

	private static int payCoins() {
		int amount = coinsOnOffer;
		coinsOnOffer = 0;
		return amount;
	}
}
