/*
 * Reads text aloud with the iFlytek speech SDK. The constructor registers the app id. Each call to
 * bofang creates a synthesizer, applies voice, speed, pitch, volume and stream settings from the
 * "com.iflytek.setting" preferences, and starts speaking. If the speech component is missing, its
 * installer is started. pause stops the synthesizer that bofang created, so bofang must be called
 * first.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

public class XunFeiYuYinBoFang {
	private String TAG = "tap";

	ApkInstaller mInstaller;

	private Activity activity = null;
	private Context context = null;

	public XunFeiYuYinBoFang(Activity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		// 设置你申请的应用appid
		SpeechUtility.createUtility(activity, "appid=" + "YOUR_APP_ID");
	}

	// 语音合成对象
	private SpeechSynthesizer mTts;
	// 引擎类型
	private String mEngineType = "cloud";

	// 缓冲进度
	private int mPercentForBuffering = 0;
	// 播放进度
	private int mPercentForPlaying = 0;
	/**
	 * Opened on each bofang call, before setParam reads it.
	 */
	private SharedPreferences mSharedPreferences;

	 /**
	  * Cloud voice name, passed as "voice_name" by setParam.
	  */
	 private String voicer="xiaoyan";


	public void bofang(String text){
		mSharedPreferences = activity.getSharedPreferences("com.iflytek.setting",Activity.MODE_PRIVATE);

		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);

		// Records a "tts_play" event for the SDK's statistics before playback starts.
		FlowerCollector.onEvent(context, "tts_play");
		// 设置参数
		setParam();

		// 开始播放
		int code = mTts.startSpeaking(text, mTtsListener);

		// A return code of 0 means speaking started; any other code is only logged, apart from
		// 21001.
		if (code != 0) {
			// 21001: 未安装语音组件，启动安装
			if(code == 21001){
				Log.i("tap", "语音合成失败,错误码: + "	+ code);
				mInstaller = new ApkInstaller(activity);
				mInstaller.install();
			}else {
				Log.i("tap", "语音合成失败,错误码: + " + code);
			}
		}



	}
	/**
	 * 初始化监听器
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {

		}

		@Override
		public void onSpeakResumed() {

		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
									 String info) {
			// 合成进度
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;

		}

		@Override
		public void onCompleted(SpeechError error) {

		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals("cloud")) {
			// mEngineType is set to "cloud" and never reassigned, so this branch is always the one
			// taken.
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人

			mTts.setParameter("voice_name",voicer);
			// 设置合成语速
			mTts.setParameter("speed",mSharedPreferences.getString("speed_preference", "50"));

			// 设置合成音调
			mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
			// 设置合成音量
			mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
		}else {
			mTts.setParameter("engine_type", "local");

			mTts.setParameter("voice_name", "");




		}
		// 设置播放器音频流类型
		mTts.setParameter("stream_type",mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频打断音乐播放
		mTts.setParameter("request_audio_focus", "true");

		// 设置音频保存格式和路径
		mTts.setParameter("audio_format", "wav");
		// Every utterance is saved to the same file on external storage, so each one overwrites
		// the last.
		mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");

	}
	public void pause(){

		// Stops synthesis and playback; mTts exists only after bofang has run.
		mTts.stopSpeaking();

	}
}
