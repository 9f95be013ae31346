package controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.ruanxin.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

/**
 * 语音合成功能上下文控制器
 */
public class SpeechSynthesisController extends  BaseController{
	private static String TAG = SpeechSynthesisController.class.getSimpleName();  // 定义打印日志的TAG，调用simpleName获取类名

	/*
	 * 实现语音合成功能模块
	 * 1 初始化语音合成选项
	 * 2 创建语音合成对象
	 * 3 设定语音合成的部分参数配置  --> 发音人、语速、音调、音量、音频保存路径
	 * 4 设置音频流类型和音频焦点
	 * 5 开始进行合成并播放
	 */

    private Context mContext = null; // 上下文环境

    /**
     * isRunning and isFrist drive playVoice, pauseVoice and stopVoice, while mCurVoiceState drives
     * only controlVoice; onCompleted resets both sets, on success and on error.
     */
    private boolean isRunning; // 标记：语音合成是否在运行
    private boolean isFrist; // 标记：语音合成是否初次宣读
    private int mCurVoiceState;  // 标记：当前语音状态
	
	private SpeechSynthesizer mVoice;  //语音合成对象
	private InitListener mVoiceInitListener; // 语音合成初始化监听器对象
	private SynthesizerListener mVoiceListener; // 合成状态监听对象
	private Toast mToast; // 语音播放的提示框
	private String[] mCloudVoicersValue; // 选用云端音色
	private SharedPreferences mSharedPreferences;  // SharedPreferences文件的私有数据保存和获取
	private String mEngineType; //当前语音合成的引擎类型
	private String voicer; // 发音人
	private String mText; // 要朗读的文本，没有设置时读示例文本

	public static final int VOICE_STOP = 0; // 常量数字0：停止
	public static final int VOICE_PLAY = 1; // 常量数字1：开始
	public static final int VOICE_PAUSE = 2; // 常量数字2：暂停
	public static final String PREFER_NAME = "com.iflytek.setting"; // SharedPreferences 文件名
	private int mPercentForBuffering = 0; //合成进度
	private int mPercentForPlaying = 0;   //播放进度

    // 获取当前语音状态
    public int getmCurVoiceState() {
        return mCurVoiceState;
    }

    // 设置当前语音状态
    public void setmCurVoiceState(int mCurVoiceState) {
        this.mCurVoiceState = mCurVoiceState;
    }

    /**
     * initListner must run before initData, because initData hands mVoiceInitListener to
     * createSynthesizer and would otherwise pass null.
     */
    public SpeechSynthesisController(Context context) {
        mContext = context ;
        initListner();
        initData();
    }

    @Override
    public View initView() {
        return  null ;
    }

    @Override
    public void initListner()
    {
        mVoiceInitListener = new InitListener()
        {
            @Override
            public void onInit(int code)
            {
                Log.d(TAG, "InitListener init() code = " + code);

                if (code != 0)
                {
                    showTip("初始化失败，错误码：" + code);
                }
            }
        };


        mVoiceListener = new SynthesizerListener()
        {
            @Override
            public void onSpeakBegin()
            {

            }

            @Override
            public void onSpeakPaused()
            {

            }

            @Override
            public void onSpeakResumed()
            {

            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) // 获取合成进度
            {
                mPercentForBuffering = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) // 获取播放进度
            {
            }


            @Override
            public void onCompleted(SpeechError error) {  //  播放完成、出现错误事件执行
                // The state is reset on success and on error; on an error a tip is shown as well.
                if (error == null)
                {
                    mCurVoiceState = VOICE_STOP;
                    isRunning = false;
                    isFrist = true;
                }
                else if (error != null)
                {
                    showTip(error.getPlainDescription(true));
                    mCurVoiceState = VOICE_STOP;
                    isRunning = false;
                    isFrist = true;
                }
            }
            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }
        };
    }

    @Override
    public void initData() {
        if (mContext != null) {
            isRunning  = false ; // 初始化为语音播报未启用
            isFrist = true ; // 初始化语音合成初次宣读功能
            mCurVoiceState =  VOICE_STOP ; // 初始化语音状态为 停止
            mPercentForBuffering = 0 ; // 合成进度初始化为0
            mPercentForPlaying = 0 ; // 播放进度初始化为0
			voicer = "xiaoyan"; // 初始化发音人为 “小研”
			mEngineType = "cloud"; //初始化引擎类型为 云端类型
            mVoice = SpeechSynthesizer.createSynthesizer(mContext, mVoiceInitListener); // 创建语音合成对象

            mCloudVoicersValue = mContext.getResources().getStringArray(R.array.voicer_cloud_values); // 初始化语音选项

            // Writing "50" on every construction means getVoiceConfig always finds a speed value,
            // but any speed saved by an earlier instance is overwritten.
            mSharedPreferences = mContext.getSharedPreferences(SpeechSynthesisController.PREFER_NAME, Context.MODE_PRIVATE); // 初始化SharedPreferences对象
            SharedPreferences.Editor mEdit = mSharedPreferences.edit();
            mEdit.putString("speed_preference","50");
            mEdit.commit();
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);  // 初始化语音播放提醒
        }
    }

	/**
	 * 控制语音播放状态
	 */
	public void controlVoice() {
		// controlVoice cycles STOP to PLAY to PAUSE to PLAY; onCompleted or a failed start leaves
		// the state at STOP, so a later call starts the text over.
		if(mCurVoiceState == VOICE_STOP) {  // 判断语音当前状态为停止，重新开始
			// 记录统计事件
			FlowerCollector.onEvent(mContext, "tts_play");
			String text = mText != null ? mText : mContext.getResources().getString(R.string.example_explain);  //获取要播放的文本
			getVoiceConfig(); // 将需要使用的语音配置参数传入语音合成对象
			int code = mVoice.startSpeaking(text, mVoiceListener); // 进行语音合成
			
			// 21001：组件未安装，不提示
			if (code != 0 && code != 21001)
			{
				showTip("语音合成失败，错误码：" + code);
			}
			if (code == 0) mCurVoiceState = VOICE_PLAY;  // 标记调整语音为正在播放
			
		} else if (mCurVoiceState == VOICE_PLAY) {  // 判断语音当前状态为正在播放，暂停播放
			mVoice.pauseSpeaking();  // 使语音合成对象暂停播放，等待恢复
			mCurVoiceState = VOICE_PAUSE;  // 标记调整语音为暂停播放
			
		} else if (mCurVoiceState == VOICE_PAUSE){ // 判断语音当前状态为暂停播放，恢复播放
			mVoice.resumeSpeaking(); // 语音合成对象恢复播放
			mCurVoiceState = VOICE_PLAY; // 恢复之后，语音状态设置为播放
		}
	}

    public void playVoice() {  // 直接启动开始语音播报
	    // The text is synthesised only on the first call after construction, stopVoice or a
	    // finished read; later calls just resume.
	    if (!isRunning && isFrist) // 语音合成没有运行， 并且为初次启动
        {
            // 记录统计事件
            FlowerCollector.onEvent(mContext, "tts_play");
            String text = mText != null ? mText : mContext.getResources().getString(R.string.example_explain);  //获取要播放的文本
            getVoiceConfig(); // 将需要使用的语音配置参数传入语音合成对象
            int code = mVoice.startSpeaking(text, mVoiceListener); // 进行语音合成

            // 21001：组件未安装，不提示
            if (code != 0 && code != 21001)
            {
                showTip("语音合成失败，错误码：" + code);
            }
            isFrist = false ; // 标记第一次检查完成
        }
	    // This runs on every call, so calling after pauseVoice continues from the paused point.
	    mVoice.resumeSpeaking(); // 语音合成对象恢复播放
	    isRunning = true ; // 标定标志为运行
    } // end of 开始播放语音

    public void pauseVoice() { // 暂停语音播放
	    // This does nothing unless playback is running, so a repeated call is a no-op.
	    if (isRunning) // 语音合成处于运行状态
        {
            mVoice.pauseSpeaking();  // 使语音合成对象暂停播放，等待恢复
            isRunning = false ; // 标记：语音暂停
        }
    }

    public void stopVoice() // 直接启动停止语音播放
    {
        if (isRunning)
        {
            mVoice.stopSpeaking();
            isRunning = false ; // 标记停止：语音暂停
            // Setting isFrist back to true makes the next playVoice synthesise the text from the
            // beginning.
            isFrist = true ; // 恢复初次宣读标记
        }
    }

    public boolean isRunning() {
	    return  isRunning ;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * 设置语音合成参数
     */
    private void getVoiceConfig() {
        // All earlier parameters are cleared first, so each start reapplies every setting from the
        // preferences and fields.
        mVoice.setParameter("params", null);  // 清空参数

        // mEngineType is set only in initData, to "cloud", so the local branch is not taken by
        // this class.
        if(mEngineType.equals("cloud"))
        {
            mVoice.setParameter("engine_type", "cloud");  // 引擎类型 --> 云端处理
            mVoice.setParameter("voice_name", voicer); // 设置合成发音人
            // The empty default is not reached after initData, which stores "50".
            mVoice.setParameter("speed", mSharedPreferences.getString("speed_preference", "")); // 设置语速
            mVoice.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50")); // 设置合成音调
            mVoice.setParameter("volume", mSharedPreferences.getString("volume_preference", "50")); // 设置合成音量
        } else {
            mVoice.setParameter("engine_type", "local");  //引擎类型 --> 本地合成
            mVoice.setParameter("voice_name", ""); // 清空本地发音人
        }
        mVoice.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3")); // 设置播放器音频流类型

        mVoice.setParameter("request_audio_focus", "true"); // 获得音频焦点

        mVoice.setParameter("audio_format","wav"); // 合成音频格式设定为 wav
        mVoice.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav"); //合成音频保存路径
    }

    /**
     * 重新启动语音朗读
     */
    public void restartVovice(){
        // Playback is stopped even when paused, so playVoice synthesises the text again with the
        // current settings.
        stopVoice();
        mVoice.stopSpeaking();
        isFrist = true;
        playVoice();
    }

    public void setVoiceSpeed(String speed){
        // An empty speed is ignored, and a null speed throws on isEmpty.
        if (!speed.isEmpty()) {
            SharedPreferences.Editor mEdit = mSharedPreferences.edit();
            mEdit.putString("speed_preference",speed);
            mEdit.commit();
            mVoice.setParameter("speed", mSharedPreferences.getString("speed_preference", ""));
            restartVovice();
        }
    }

    /**
     * 根据选项数字设置相应音色
     * @param item  speaker_item 的选项item
     */
    public void setVoiceParameter(int item)
    {
        // An index outside voicer_cloud_values is ignored, and the voice is left unchanged.
        if (item >=0 && item < mCloudVoicersValue.length)
        {
            voicer = mCloudVoicersValue[item];
            mVoice.setParameter("voice_name", voicer);
            // 调用重新启动语音 restartVovice()
            restartVovice();
        }
    }

	/**
	 * 语音播放提示
	 * @param str   要提示的输出字符串
	 */
	private void showTip(String str) {
		mToast.setText(str);
		mToast.show();
	}

	public void onResumVoice() {
        //移动数据统计分析
        FlowerCollector.onResume(mContext);
        FlowerCollector.onPageStart(TAG);
	}
	
	public void onPauseVoice() {
		FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(mContext);
	}
	
	public void onDestoryVoice() {
		// 退出时释放连接
		mVoice.stopSpeaking();
		mVoice.destroy();
	}
}
