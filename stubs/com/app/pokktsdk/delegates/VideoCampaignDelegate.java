// Stand-in for the ad SDK's video callbacks (an ad service, not rebuilt).
package com.app.pokktsdk.delegates;

import com.app.pokktsdk.model.VideoResponse;

public interface VideoCampaignDelegate {

	void onDownloadCompleted(float vc);

	void onDownloadFailed(String error);

	void onVideoClosed(boolean withBackButton);

	void onVideoCompleted();

	void onVideoDisplayed();

	void onVideoGratified(VideoResponse videoResponse);

	void onVideoSkipped();
}
