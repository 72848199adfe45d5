package com.tellalin.unity;

import static com.tellalin.unity.TellalinNativeExtension.NotifyAndroid;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.model.VideoResponse;
import com.app.pokktsdk.util.PokktUtils;
import com.unity3d.player.UnityPlayer;

/** Each operation as Unity calls it, with the SDK joined by setParams and reporting back to Unity. */
@RunWith(RobolectricTestRunner.class)
public class TellalinNativeExtensionTest {

	@Before
	public void joinSdk() {
		// Built on the main thread without idling it, so the same setup works both in the default
		// looper mode and in INSTRUMENTATION_TEST mode, where the main Looper has its own thread.
		ShadowInstrumentation.runOnMainSyncNoIdle(
				() -> UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get());
		// PokktManager keeps its inventory in statics, so each test first empties it (no video,
		// zero coins) to keep one test's stock out of the next.
		PokktManager.stock(null, 0);
		// Debug is turned off so that toasts appear only in tests that turn it back on.
		NotifyAndroid("setDebug", "false");
		// The four fields are key, application id, integration type 1 (VIDEO) and autoCacheVideo
		// false, so setup triggers no download callback.
		NotifyAndroid("setParams", "k1,app7,1,false");
		// Clears setup's own lines so that unity() and logged() see only what the test does.
		ShadowLog.clear();
	}

	private static List<String> unity() {
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(toList());
	}

	private static String event(String name, String payload) {
		return "tellalinDispatcher." + name + "(" + payload + ")";
	}

	/** Stocks a video of this vc and caches it as Unity asks, leaving the log clear. */
	private static void cacheVideo(float vc) {
		// stock resets the cached flag, so the video counts as available only after
		// cacheVideoCampaign runs.
		PokktManager.stock(vc, 0);
		NotifyAndroid("cacheVideoCampaign", "");
		ShadowLog.clear();
	}

	private static boolean logged(String part) {
		// Searches every tag for a substring, which matches SDK lines such as "initTellalin
		// PokktConfig{...}".
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(part));
	}

	@Test
	public void setDebugShowsToastsOnlyForExactTrue() {
		// "True" is not the exact lowercase "true", so debug stays off and the failed cache shows
		// no toast.
		NotifyAndroid("setDebug", "True");
		NotifyAndroid("cacheVideoCampaign", "");
		assertNull(ShadowToast.getTextOfLatestToast());

		NotifyAndroid("setDebug", "true");
		NotifyAndroid("cacheVideoCampaign", "");
		assertEquals("video download error: no fill", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showLogReachesSdkLog() {
		NotifyAndroid("showLog", "hello log");
		assertTrue(ShadowLog.getLogsForTag("AdSDK").stream().anyMatch(log -> log.msg.equals("hello log")));
	}

	@Test
	public void showToastShowsMessage() {
		NotifyAndroid("showToast", "hello toast");
		assertEquals("hello toast", ShadowToast.getTextOfLatestToast());
	}

	/** Message loops now running on the main thread, counted on its stack. */
	private static long mainLoops() {
		// Counts Looper loop frames on the main thread's stack. A request that starts another loop
		// there and is still inside it when the test checks would raise the count.
		return Arrays.stream(Looper.getMainLooper().getThread().getStackTrace())
				.filter(frame -> frame.getClassName().equals("android.os.Looper") && frame.getMethodName().endsWith("loop"))
				.count();
	}

	/** With the main Looper on its own thread, as on a device, each UI-thread request returns to it. */
	@Test
	@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
	public void uiThreadRequestsLeaveNoNestedMainLoop() {
		// The baseline is taken with the main queue drained.
		shadowOf(Looper.getMainLooper()).idle();
		long loops = mainLoops();
		for (String operation : asList("showToast", "getCoins", "getPendingCoins", "checkOfferWallCampaign", "getVideo",
				"getVideoNonIncent", "cacheVideoCampaign")) {
			NotifyAndroid(operation, "x");
			shadowOf(Looper.getMainLooper()).idle();
			// The operation name is the assertion message, so a failure shows which request left a
			// loop running.
			assertEquals(operation, loops, mainLoops());
		}
	}

	@Test
	public void setParamsInitialisesSdkWithHandlersJoined() {
		// With autoCacheVideo true, initTellalin caches this video at once, which gives
		// DownloadCompleted(2.5).
		PokktManager.stock(2.5f, 0);
		NotifyAndroid("setParams", "k2,app9,2,true");
		// Only this prefix is matched; values set later in the config are not checked here.
		assertTrue(logged("initTellalin PokktConfig{securityKey=k2, applicationId=app9, integrationType=OFFERWALL, autoCacheVideo=true"));
		assertEquals(asList(event("DownloadCompleted", "2.5")), unity());
	}

	@Test
	public void startSessionHandsThirdPartyUserId() {
		NotifyAndroid("setThirdPartyUserId", "u42");
		NotifyAndroid("startSession", "");
		// The id is checked on its own rather than at a fixed place in the config listing.
		assertTrue(logged("startSession PokktConfig{") && logged("thirdPartyUserId=u42"));
	}

	@Test
	public void endSessionEndsSdkSession() {
		NotifyAndroid("endSession", "");
		assertTrue(logged("endSession"));
	}

	@Test
	public void videoSettingsReachSdkConfig() {
		// "TRUE" still gives true here, unlike setDebug, which needs exactly "true".
		NotifyAndroid("setCloseOnSuccessFlag", "TRUE");
		NotifyAndroid("setSkipEnabled", "true");
		NotifyAndroid("setDefaultSkipTime", "5");
		NotifyAndroid("setCustomSkipMessage", "Wait");
		NotifyAndroid("setBackButtonDisabled", "true");
		// The settings show in the log only when startSession hands the config to the SDK.
		NotifyAndroid("startSession", "");
		for (String value : asList("closeOnSuccessFlag=true", "skipEnabled=true", "defaultSkipTime=5",
				"customSkipMessage=Wait", "backButtonDisabled=true")) {
			assertTrue(value, logged(value));
		}
	}

	@Test
	public void userDetailsReachSdkConfig() {
		List<String> fields = asList("Name", "Age", "Sex", "MobileNo", "EmailAddress", "Location", "Birthday",
				"MaritalStatus", "FacebookId", "TwitterHandle", "Education", "Nationality", "Employment", "MaturityRating");
		for (String field : fields) {
			NotifyAndroid("set" + field, field + "-value");
		}
		NotifyAndroid("startSession", "");
		for (String field : fields) {
			// For example, "MobileNo" gives "mobileNo=MobileNo-value", the key that PokktConfig
			// stores.
			String value = Character.toLowerCase(field.charAt(0)) + field.substring(1) + "=" + field + "-value";
			assertTrue(value, logged(value));
		}
	}

	@Test
	public void cacheVideoCampaignReportsDownload() {
		// With nothing stocked the failure reaches Unity with an empty payload, not the SDK's "no
		// fill".
		NotifyAndroid("cacheVideoCampaign", "");
		PokktManager.stock(2.5f, 0);
		NotifyAndroid("cacheVideoCampaign", "");
		assertEquals(asList(event("DownloadFailed", ""), event("DownloadCompleted", "2.5")), unity());
	}

	@Test
	public void getVideoPlaysAndGratifies() {
		cacheVideo(2.5f);
		NotifyAndroid("getVideo", "level1");
		// The order is displayed, completed, gratified with the vc, then closed; the close came
		// without the back button.
		assertEquals(asList(event("VideoDisplayed", "true"), event("VideoCompleted", "Video completed!"),
				event("VideoGratified", "2.5"), event("VideoClosed", "Video closed!")), unity());
	}

	@Test
	public void getVideoWithoutVideoSendsNothingAndToastsOnlyInDebug() {
		// With no cached video the SDK makes no callback, and a toast shows only after debug is
		// on.
		NotifyAndroid("getVideo", "level1");
		assertEquals(0, ShadowToast.shownToastCount());
		NotifyAndroid("setDebug", "true");
		NotifyAndroid("getVideoNonIncent", "level1");
		assertEquals("No Videos Available Right Now!!", ShadowToast.getTextOfLatestToast());
		assertTrue(unity().isEmpty());
	}

	@Test
	public void getVideoNonIncentPlaysWithoutGratifying() {
		cacheVideo(2.5f);
		// Non-incentivised play skips onVideoGratified, so only three events arrive.
		NotifyAndroid("getVideoNonIncent", "level1");
		assertEquals(asList(event("VideoDisplayed", "true"), event("VideoCompleted", "Video completed!"),
				event("VideoClosed", "Video closed!")), unity());
	}

	@Test
	public void checkOfferWallCampaignReportsAvailability() {
		NotifyAndroid("checkOfferWallCampaign", "");
		// Availability is coinsOnOffer > 0, so 25 coins gives true.
		PokktManager.stock(null, 25);
		NotifyAndroid("checkOfferWallCampaign", "");
		assertEquals(asList(event("CampaignAvailability", "false"), event("CampaignAvailability", "true")), unity());
	}

	@Test
	public void getCoinsPaysWithTransactionIdThenFailsWhenNoneLeft() {
		PokktManager.stock(null, 25);
		NotifyAndroid("getCoins", "asset1");
		NotifyAndroid("getCoins", "asset1");
		List<String> events = unity();
		assertEquals(4, events.size());
		// The transaction id is a random UUID, hence hex digits and dashes.
		assertTrue(events.get(0), events.get(0).matches("tellalinDispatcher\\.CoinResponseWithTransId\\(25,[-0-9a-f]+\\)"));
		// The first call paid out all 25 coins, so the second call fails with 0. The offerwall
		// closes after each call.
		assertEquals(asList(event("OfferwallClosed", ""), event("CoinResponseFailed", "0"), event("OfferwallClosed", "")),
				events.subList(1, 4));
	}

	@Test
	public void getPendingCoinsPaysThenFailsWhenNoneLeft() {
		PokktManager.stock(null, 25);
		NotifyAndroid("getPendingCoins", "");
		NotifyAndroid("getPendingCoins", "");
		// Unlike getCoins, getPendingCoins sends no OfferwallClosed.
		assertEquals(asList(event("CoinResponse", "25"), event("CoinResponseFailed", "0")), unity());
	}

	@Test
	public void directFunctionsReturnValues() {
		// Before caching, the video is reported unavailable and its vc is 0.
		assertFalse(TellalinNativeExtension.isVideoAvailableOnAndroid());
		assertEquals(0f, TellalinNativeExtension.getVideoVcOnAndroid(), 0f);
		cacheVideo(2.5f);
		assertTrue(TellalinNativeExtension.isVideoAvailableOnAndroid());
		assertEquals(2.5f, TellalinNativeExtension.getVideoVcOnAndroid(), 0f);
		assertEquals(PokktUtils.getSdkVersion(), TellalinNativeExtension.getTellalinSDKVersionOnAndroid());
	}

	@Test
	public void otherSdkCallbacksReachUnity() {
		NotifyAndroid("setDebug", "true");
		VideoEventsHandler handler = new VideoEventsHandler();
		handler.onVideoSkipped();
		handler.onVideoClosed(true);
		// Only the response with coin status "1" reaches Unity. Its 3f prints as "3.0" both in the
		// event and in the debug toast.
		handler.onVideoGratified(new VideoResponse("0", 3f, "t1"));
		handler.onVideoGratified(new VideoResponse("1", 3f, ""));
		assertEquals(asList(event("VideoSkipped", "You skipped the video!"),
				event("VideoClosed", "You closed the video with back press!"), event("VideoGratified", "3.0")), unity());
		assertEquals("Points earned 3.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownOperationIsOnlyLogged() {
		// An unknown operation is only logged and sends nothing to Unity.
		NotifyAndroid("fly", "away");
		assertTrue(logged("Unknown operation requested : fly, with param: away"));
		assertTrue(unity().isEmpty());
	}

	@Test
	public void badParamsAreCaughtOrThrown() {
		// A missing fourth field and a non-numeric type are both caught inside setParams and
		// logged, so initTellalin never runs.
		for (String params : asList("k1,app7,1", "k1,app7,x,true")) {
			NotifyAndroid("setParams", params);
		}
		assertEquals(2, ShadowLog.getLogs().stream().filter(log -> log.msg.equals("Exception occured in setParams ")).count());
		assertFalse(logged("initTellalin"));

		// A bad skip time is not caught, so the NumberFormatException reaches the caller.
		assertThrows(NumberFormatException.class, () -> NotifyAndroid("setDefaultSkipTime", "five"));
	}
}
