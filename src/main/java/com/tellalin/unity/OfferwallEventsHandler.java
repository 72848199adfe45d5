/*
 * Each SDK callback first sends one event name and a string payload through
 * TellalinNativeExtension.NotifyUnity. Only after that, and only when Logger.getShouldLog() is
 * true, does it show a long toast. Coin toasts use the Unity activity from TellalinManagerHandler,
 * while the campaign and close toasts use the Context the SDK passes in.
 */
package com.tellalin.unity;

import android.content.Context;
import android.widget.Toast;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;
import com.app.pokktsdk.util.Logger;

/**
 * Forwards offerwall SDK callbacks to Unity. The event names are literals that must stay equal to
 * the matching constants in TellalinManagerHandler. Toasts appear only when logging is on.
 */
public class OfferwallEventsHandler implements OfferwallCampaignDelegate {

	@Override
	public void earnedCoins(int amount) {
		TellalinNativeExtension.NotifyUnity("CoinResponse", String.valueOf(amount));
		if (Logger.getShouldLog())
			Toast.makeText(TellalinManagerHandler.getActivity(), "Points earned " + amount, Toast.LENGTH_LONG).show();
	}

	@Override
	public void earnedCoins(int amount, String tellalinTransId) {
		// The payload joins the two values with a comma, so 50 coins with id T1 becomes "50,T1";
		// an id that itself holds a comma adds extra fields.
		TellalinNativeExtension.NotifyUnity("CoinResponseWithTransId", amount + "," + tellalinTransId);
		if (Logger.getShouldLog())
			Toast.makeText(TellalinManagerHandler.getActivity(), 
					"Points earned " + amount + " with transaction id " + tellalinTransId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void requestFailed(String message) {
		// The failure text goes only to the toast; Unity always receives the fixed payload "0".
		TellalinNativeExtension.NotifyUnity("CoinResponseFailed", "0");
		if (Logger.getShouldLog())
			Toast.makeText(TellalinManagerHandler.getActivity(), "Request not successful :" + message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onOfferwallCampaignCheck(Context context, boolean available) {
		
		TellalinNativeExtension.NotifyUnity("CampaignAvailability", available ? "true" : "false");
		if (Logger.getShouldLog()) {
			if (available) {
				Toast.makeText(context, "Campaigns Available!!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, "No Campaigns Available!!", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onOfferwallClosed(Context context) {
		// Unity gets an empty payload, so the event name alone carries the meaning.
		TellalinNativeExtension.NotifyUnity("OfferwallClosed", "");
		if (Logger.getShouldLog()) {
			Toast.makeText(context, "Offer wall is closed!!", Toast.LENGTH_LONG).show();
		}
	}
}
