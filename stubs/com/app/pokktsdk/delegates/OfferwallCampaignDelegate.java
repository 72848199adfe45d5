// Stand-in for the ad SDK's offerwall callbacks (an ad service, not rebuilt).
package com.app.pokktsdk.delegates;

import android.content.Context;

public interface OfferwallCampaignDelegate {

	void earnedCoins(int amount);

	void earnedCoins(int amount, String transactionId);

	void requestFailed(String message);

	void onOfferwallCampaignCheck(Context context, boolean available);

	void onOfferwallClosed(Context context);
}
