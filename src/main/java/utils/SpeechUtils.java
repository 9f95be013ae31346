/*
 * Wraps the speech SDK: the constructor registers the app id, listenUI shows a recognition dialog
 * whose results go to the given listener, and speak reads text aloud with fixed voice settings.
 */
package utils;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class SpeechUtils {

    private Context context;

    //在该声明中，将 appid 替换为开发者所申请的 appid ，后面不要有空格
    public SpeechUtils(Context context) {
        this.context = context;
        // Registration runs in the constructor so that it comes before any dialog or synthesizer
        // this object creates.
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
    }

    public void listenUI(RecognizerDialogListener listener) {
        // 1.创建RecognizerDialog对象
        RecognizerDialog iatDialog = new RecognizerDialog(context, null); //语音
        // 2.设置回调接口
        iatDialog.setListener(listener);
        // 3.显示dialog，接收语音输入
        iatDialog.show();
    }

    public void speak(String content, SynthesizerListener listener) {
        // Each call creates a new synthesizer held only in this local variable, and all parameters
        // are set on it before startSpeaking.
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(context, null);
        // 合成参数设置
        mTts.setParameter("voice_name", "vixr"); //设置发音人
        mTts.setParameter("speed", "50");//设置语速
        mTts.setParameter("volume", "100");//设置音量
        mTts.setParameter("engine_type", "cloud"); //设置云端
        // 设置合成音频保存路径
        mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");

        mTts.startSpeaking(content, listener);
    }
}
