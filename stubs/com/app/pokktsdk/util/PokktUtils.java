// Stand-in for the ad SDK's utilities (an ad service, not rebuilt): gives the stand-in's version.
package com.app.pokktsdk.util;

public class PokktUtils {

	public static String getSdkVersion() {
		return "0.1-stand-in";
	}
}
