// Stand-in for the ad SDK's configuration (an ad service, not rebuilt): keeps each value set, and
// lists them in toString so that a log shows what the SDK was handed.
package com.app.pokktsdk;

import java.util.LinkedHashMap;
import java.util.Map;

import com.app.pokktsdk.enums.PokktIntegrationType;

public class PokktConfig {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public void setSecurityKey(String securityKey) {
		values.put("securityKey", securityKey);
	}

	public void setApplicationId(String applicationId) {
		values.put("applicationId", applicationId);
	}

	public void setIntegrationType(PokktIntegrationType integrationType) {
		values.put("integrationType", integrationType);
	}

	public void setAutoCacheVideo(boolean autoCacheVideo) {
		values.put("autoCacheVideo", autoCacheVideo);
	}

	public void setThirdPartyUserId(String thirdPartyUserId) {
		values.put("thirdPartyUserId", thirdPartyUserId);
	}

	public void setCloseOnSuccessFlag(boolean closeOnSuccessFlag) {
		values.put("closeOnSuccessFlag", closeOnSuccessFlag);
	}

	public void setOfferWallAssetValue(String offerWallAssetValue) {
		values.put("offerWallAssetValue", offerWallAssetValue);
	}

	public void setScreenName(String screenName) {
		values.put("screenName", screenName);
	}

	public void setIncentivised(boolean incentivised) {
		values.put("incentivised", incentivised);
	}

	public void setSkipEnabled(boolean skipEnabled) {
		values.put("skipEnabled", skipEnabled);
	}

	public void setDefaultSkipTime(int defaultSkipTime) {
		values.put("defaultSkipTime", defaultSkipTime);
	}

	public void setCustomSkipMessage(String customSkipMessage) {
		values.put("customSkipMessage", customSkipMessage);
	}

	public void setBackButtonDisabled(boolean backButtonDisabled) {
		values.put("backButtonDisabled", backButtonDisabled);
	}

	public void setName(String name) {
		values.put("name", name);
	}

	public void setAge(String age) {
		values.put("age", age);
	}

	public void setSex(String sex) {
		values.put("sex", sex);
	}

	public void setMobileNo(String mobileNo) {
		values.put("mobileNo", mobileNo);
	}

	public void setEmailAddress(String emailAddress) {
		values.put("emailAddress", emailAddress);
	}

	public void setLocation(String location) {
		values.put("location", location);
	}

	public void setBirthday(String birthday) {
		values.put("birthday", birthday);
	}

	public void setMaritalStatus(String maritalStatus) {
		values.put("maritalStatus", maritalStatus);
	}

	public void setFacebookId(String facebookId) {
		values.put("facebookId", facebookId);
	}

	public void setTwitterHandle(String twitterHandle) {
		values.put("twitterHandle", twitterHandle);
	}

	public void setEducation(String education) {
		values.put("education", education);
	}

	public void setNationality(String nationality) {
		values.put("nationality", nationality);
	}

	public void setEmployment(String employment) {
		values.put("employment", employment);
	}

	public void setMaturityRating(String maturityRating) {
		values.put("maturityRating", maturityRating);
	}

	public boolean isAutoCacheVideo() {
		return Boolean.TRUE.equals(values.get("autoCacheVideo"));
	}

	public boolean isIncentivised() {
		return Boolean.TRUE.equals(values.get("incentivised"));
	}

	@Override
	public String toString() {
		return "PokktConfig" + values;
	}
}
