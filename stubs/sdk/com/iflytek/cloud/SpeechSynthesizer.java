// Stand-in for the iFlytek speech SDK's SpeechSynthesizer: hands the text on to android.speech.tts.TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {
	private static SpeechSynthesizer sSpeaking; // 同一时刻只有一个对象在朗读

	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final TextToSpeech mTts;
	private int mStatus = 1; // 1 引擎初始化中，否则为 TextToSpeech 的初始化结果
	private final List<Runnable> mPending = new ArrayList<Runnable>(); // 等引擎就绪再朗读
	private final Map<String, String> mParams = new HashMap<String, String>();
	private SynthesizerListener mListener;
	// 文本按句切开，一句一个 utterance，暂停后从当前句继续
	private final List<String> mParts = new ArrayList<String>();
	private final List<Integer> mStarts = new ArrayList<Integer>();
	private int mLength, mPos, mGen;
	private boolean mPaused, mBegun;

	private SpeechSynthesizer(Context context, final InitListener listener) {
		mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(final int status) {
				mMain.post(new Runnable() {
					@Override
					public void run() {
						mStatus = status;
						if (status == TextToSpeech.SUCCESS) {
							// The language is always Simplified Chinese, and no voice_name
							// parameter is read. In iFlytek, that parameter chooses the speaker.
							mTts.setLanguage(Locale.SIMPLIFIED_CHINESE);
						}
						if (listener != null) {
							listener.onInit(status);
						}
						List<Runnable> pending = new ArrayList<Runnable>(mPending);
						mPending.clear();
						for (Runnable r : pending) {
							r.run();
						}
					}
				});
			}
		});
		mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				post(utteranceId, false, 0);
			}

			@Override
			public void onDone(String utteranceId) {
				post(utteranceId, true, 0);
			}

			@Override
			public void onError(String utteranceId) {
				post(utteranceId, true, TextToSpeech.ERROR);
			}

			@Override
			public void onError(String utteranceId, int errorCode) {
				post(utteranceId, true, errorCode);
			}
		});
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context, listener);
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

	public int startSpeaking(String text, SynthesizerListener listener) {
		if (sSpeaking != null) {
			sSpeaking.stopSpeaking();
		}
		sSpeaking = this;
		mListener = listener;
		mParts.clear();
		mStarts.clear();
		mLength = text.length();
		int start = 0;
		for (int i = 0; i < mLength; i++) {
			if ("。！？；.!?;\n".indexOf(text.charAt(i)) >= 0 || i - start >= 999 || i == mLength - 1) {
				mStarts.add(start);
				mParts.add(text.substring(start, i + 1));
				start = i + 1;
			}
		}
		mPos = 0;
		mPaused = false;
		mBegun = false;
		// Buffering is reported as 100 percent at once, because the system engine synthesizes as
		// it speaks. iFlytek reports buffer progress step by step as synthesis proceeds.
		listener.onBufferProgress(100, 0, mLength, null);
		speakFrom();
		return ErrorCode.SUCCESS;
	}

	private void speakFrom() {
		final int gen = ++mGen;
		if (mParts.isEmpty()) {
			mMain.post(new Runnable() {
				@Override
				public void run() {
					if (gen == mGen) {
						finish(null);
					}
				}
			});
			return;
		}
		mTts.setSpeechRate(Math.max(0.3f, number("speed", 50) / 50f));
		mTts.setPitch(Math.max(0.3f, number("pitch", 50) / 50f));
		Bundle params = new Bundle();
		// iFlytek volume runs from 0 to 100, with 100 loudest. Here 50 already maps to 1.0, the
		// cap, so a volume of 80 gives 1.6, which is cut to 1, and every value above 50 plays at
		// full TextToSpeech volume.
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.min(1f, number("volume", 50) / 50f));
		params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, (int) number("stream_type", 3));
		for (int i = mPos; i < mParts.size(); i++) {
			int mode = i == mPos ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
			if (mTts.speak(mParts.get(i), mode, params, gen + ":" + i) != TextToSpeech.SUCCESS) {
				if (mStatus != 1) {
					finish(new SpeechError(TextToSpeech.ERROR, "语音合成引擎不可用"));
					return;
				}
				// 引擎还没连上：就绪后从当前句开始念
				mPending.add(new Runnable() {
					@Override
					public void run() {
						if (gen == mGen) {
							speakFrom();
						}
					}
				});
				return;
			}
		}
	}

	private float number(String key, float def) {
		try {
			return Float.parseFloat(mParams.get(key));
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** TextToSpeech 的进度在其他线程回调，转到主线程再通知 */
	private void post(final String utteranceId, final boolean done, final int error) {
		mMain.post(new Runnable() {
			@Override
			public void run() {
				int sep = utteranceId.indexOf(':');
				if (sSpeaking != SpeechSynthesizer.this || Integer.parseInt(utteranceId.substring(0, sep)) != mGen) {
					return; // 已停止、暂停或重新开始的旧句子
				}
				int i = Integer.parseInt(utteranceId.substring(sep + 1));
				if (error != 0) {
					finish(new SpeechError(error, "语音合成出错"));
				} else if (!done) {
					mPos = i;
					if (!mBegun) {
						mBegun = true;
						mListener.onSpeakBegin();
					}
					int begin = mStarts.get(i);
					mListener.onSpeakProgress(begin * 100 / mLength, begin, begin + mParts.get(i).length());
				} else if (i == mParts.size() - 1) {
					finish(null);
				}
			}
		});
	}

	private void finish(SpeechError error) {
		if (sSpeaking == this) {
			sSpeaking = null;
		}
		mGen++;
		mListener.onCompleted(error);
	}

	/** 系统 TTS 不能暂停：停下并记住当前句，恢复时从这一句重念 */
	public void pauseSpeaking() {
		if (sSpeaking == this && !mPaused) {
			mPaused = true;
			mGen++;
			mTts.stop();
			mListener.onSpeakPaused();
		}
	}

	public void resumeSpeaking() {
		if (sSpeaking == this && mPaused) {
			mPaused = false;
			mListener.onSpeakResumed();
			speakFrom();
		}
	}

	/** 停止朗读，不回调 onCompleted */
	public void stopSpeaking() {
		mGen++;
		mPaused = false;
		if (sSpeaking == this) {
			sSpeaking = null;
			mTts.stop();
		}
	}

	public boolean destroy() {
		stopSpeaking();
		mTts.shutdown();
		return true;
	}
}
