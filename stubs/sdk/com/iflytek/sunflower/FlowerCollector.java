// Stand-in for the iFlytek FlowerCollector usage analytics: nothing is collected, so every call does nothing on purpose.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
	public static void onEvent(Context context, String eventId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
