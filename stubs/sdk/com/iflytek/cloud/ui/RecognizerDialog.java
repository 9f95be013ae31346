// Stand-in for the iFlytek speech SDK's RecognizerDialog: a "speak now" dialog that listens while shown and closes on the result.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
	private final SpeechRecognizer mRecognizer;
	private final TextView mTip;
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
		super(context);
		mRecognizer = SpeechRecognizer.createRecognizer(context, listener);
		// A bare text line takes the place of the SDK dialog's own layout and animation.
		mTip = new TextView(context);
		mTip.setPadding(60, 60, 60, 60);
		setContentView(mTip);
	}

	public boolean setParameter(String key, String value) {
		return mRecognizer.setParameter(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		mTip.setText("请开始说话…");
		mRecognizer.startListening(new RecognizerListener() {
			@Override
			public void onBeginOfSpeech() {
			}

			@Override
			public void onError(SpeechError error) {
				dismiss();
				mListener.onError(error);
			}

			@Override
			public void onEndOfSpeech() {
				mTip.setText("正在识别…");
			}

			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				dismiss();
				mListener.onResult(results, isLast);
			}

			@Override
			public void onVolumeChanged(int volume, byte[] data) {
			}

			@Override
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
		});
	}

	/** 对话框关闭（包括用户取消）时停止听写 */
	@Override
	protected void onStop() {
		mRecognizer.cancel();
		super.onStop();
	}
}
