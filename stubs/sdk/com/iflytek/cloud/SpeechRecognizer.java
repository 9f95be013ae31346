// Stand-in for the iFlytek speech SDK's SpeechRecognizer (dictation): hands on to android.speech.SpeechRecognizer and returns iat-shaped JSON.
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechRecognizer {
	// 系统识别器错误码 1~9 的说明
	private static final String[] ERRORS = {"识别出错", "网络超时", "网络错误", "录音出错", "服务端出错", "客户端出错",
			"没有检测到说话", "没有匹配的识别结果", "识别服务忙", "没有录音权限"};

	private final Context mContext;
	private final Map<String, String> mParams = new HashMap<String, String>();
	private android.speech.SpeechRecognizer mRecognizer;

	private SpeechRecognizer(Context context) {
		mContext = context;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer(context);
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return recognizer;
	}

	/** ("params", null) 清空全部参数 */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
		return true;
	}

	/** 开始一次听写，结果只有一条（isLast 为 true） */
	public int startListening(final RecognizerListener listener) {
		cancel();
		mRecognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(mContext);
		mRecognizer.setRecognitionListener(new RecognitionListener() {
			private byte[] mAudio = new byte[0];

			@Override
			public void onReadyForSpeech(Bundle params) {
			}

			@Override
			public void onBeginningOfSpeech() {
				listener.onBeginOfSpeech();
			}

			@Override
			public void onRmsChanged(float rmsdB) {
				listener.onVolumeChanged(Math.max(0, Math.min(30, (int) (rmsdB * 3))), mAudio);
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
				mAudio = buffer;
			}

			@Override
			public void onEndOfSpeech() {
				listener.onEndOfSpeech();
			}

			@Override
			public void onError(int error) {
				cancel();
				// The code passed on is the Android recognizer's, not an iFlytek error code. Codes
				// 1 to 9 pick their own text; 0 or anything from 10 up falls back to ERRORS[0].
				listener.onError(new SpeechError(error, ERRORS[error > 0 && error < ERRORS.length ? error : 0]));
			}

			@Override
			public void onResults(Bundle results) {
				cancel();
				List<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
				String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
				listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
						+ JSONObject.quote(text) + "}]}]}"), true);
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
				listener.onEvent(eventType, 0, 0, params);
			}
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Of the stored parameters, only language is read: en_us gives en-US and anything else
		// zh-CN. The iFlytek engine also applies vad_bos, vad_eos, asr_ptt, audio_format and
		// asr_audio_path, which this stub keeps but ignores.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_us".equals(mParams.get(SpeechConstant.LANGUAGE)) ? "en-US" : "zh-CN");
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
		mRecognizer.startListening(intent);
		return ErrorCode.SUCCESS;
	}

	/** 结束本次听写并释放系统识别器 */
	public void cancel() {
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
	}
}
