// Stand-in for the iFlytek speech SDK's RecognizerResult: one dictation result as JSON ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {
	private final String mJson;

	public RecognizerResult(String json) {
		mJson = json;
	}

	public String getResultString() {
		return mJson;
	}
}
