package com.tellalin.unity;

import android.widget.Toast;

import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;
import com.app.pokktsdk.util.Logger;

/**
 * Forwards each SDK video callback to Unity as an event name and a string payload, and shows a
 * toast only while logging is on.
 */
public class VideoEventsHandler implements VideoCampaignDelegate {

    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies of completion of the download of the video
     @param vc a float value representing the VC of the downloaded video
     */
    @Override
    public void onDownloadCompleted(float vc) {
        // The payload is the float's string form, so 2.5f arrives as "2.5".
        TellalinNativeExtension.NotifyUnity("DownloadCompleted", String.valueOf(vc));
        // Toast needs the activity from TellalinManagerHandler and a thread with a Looper.
        if(Logger.getShouldLog()==true){
            Toast.makeText(TellalinManagerHandler.getActivity(), "downloaded complete", Toast.LENGTH_LONG).show();
        }
    }

    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies of failure of the download of the video
     @param error a string value of the error encountered in downloading the video
     */
    @Override
    public void onDownloadFailed(String error) {
        // The error text never reaches Unity; the payload is always empty, and the text shows only
        // in the debug toast.
        TellalinNativeExtension.NotifyUnity("DownloadFailed", "");
        if(Logger.getShouldLog()==true){
            Toast.makeText(TellalinManagerHandler.getActivity(), "video download error: "+error, Toast.LENGTH_LONG).show();
        }
    }


    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies of video closed
     @param withBackButton a boolean value; true implies user closed the video using back button, false implies other reason
     */
    @Override
    public void onVideoClosed(boolean withBackButton) {
        // Unity can tell a back-press close from other closes only by this message text.
        String message = withBackButton ? "You closed the video with back press!" : "Video closed!";
        TellalinNativeExtension.NotifyUnity("VideoClosed", message);
        if(Logger.getShouldLog()==true){
            Toast.makeText(TellalinManagerHandler.getActivity(), "Video Closed", Toast.LENGTH_LONG).show();
        }
    }

    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies of video completion. User has watched the complete video
     */
    @Override
    public void onVideoCompleted() {
        TellalinNativeExtension.NotifyUnity("VideoCompleted", "Video completed!");
        if(Logger.getShouldLog()==true){
            Toast.makeText(TellalinManagerHandler.getActivity(), "Video Completed", Toast.LENGTH_LONG).show();
        }
    }

    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies of video displayed
     */
    @Override
    public void onVideoDisplayed() {
        TellalinNativeExtension.NotifyUnity("VideoDisplayed", "true");
        if(Logger.getShouldLog()==true){
            Toast.makeText(TellalinManagerHandler.getActivity(), "Video Displayed", Toast.LENGTH_LONG).show();

        }
    }

    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies that video is gratified and user is eligible for points.
     @param videoResponse is of the type VideoResponse which includes transaction id, points and other information
     @see com.app.pokktsdk.model.VideoResponse
     */
    @Override
    public void onVideoGratified(VideoResponse videoResponse) {
        // A null response throws here, before the status check.
        Logger.e("video gratified, response: " + videoResponse.toString());
        // Unity hears of the reward only when the coin status is "1"; any other status, null
        // included, sends no event.
        if ("1".equalsIgnoreCase(videoResponse.getCoinStatus()))
        {
            TellalinNativeExtension.NotifyUnity("VideoGratified", String.valueOf(videoResponse.getCoins()));
            if(Logger.getShouldLog()==true){
                String message;
                // An empty transaction id gives a points-only message; a null id takes the other
                // branch and prints "null".
                if ("".equalsIgnoreCase(videoResponse.getTransactionId())){ //send only points
                    message ="Points earned "+videoResponse.getCoins();
                } else {
                    message ="Points earned "+videoResponse.getCoins()+" with transaction id "+videoResponse.getTransactionId();
                }
                Toast.makeText(TellalinManagerHandler.getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**TELLALIN_ANDROID_INTEGRATION
     This method notifies of user skipping the video
     */
    @Override
    public void onVideoSkipped() {
        TellalinNativeExtension.NotifyUnity("VideoSkipped", "You skipped the video!");
        if(Logger.getShouldLog()==true){
            Toast.makeText(TellalinManagerHandler.getActivity(), "Video Skipped", Toast.LENGTH_LONG).show();
        }
    }
}
