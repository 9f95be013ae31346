// Stand-in for the iFlytek speech SDK's SpeechUtility: records the app's settings ("appid=..."); the engines need nothing from it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility;
	private final String mParams;

	private SpeechUtility(String params) {
		mParams = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		// Unlike the SDK, this initialises no speech service.
		sUtility = new SpeechUtility(params);
		return sUtility;
	}
}
