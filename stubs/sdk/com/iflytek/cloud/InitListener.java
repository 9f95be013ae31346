// Stand-in for the iFlytek speech SDK's InitListener: engine initialisation result (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
