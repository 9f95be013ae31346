/*
 * Application subclass that stores itself in a static field, then initializes the HTTP helper, the
 * chat client and the speech utility in onCreate. It also owns one instance each of two observable
 * objects, so every component that reaches the Application shares the same instances.
 */
package utils;

import android.app.Application;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.iflytek.cloud.SpeechUtility;

import org.xutils.x;

import interfaces.GoToWorldClickWatched;
import interfaces.GuangChangSettingWatched;

/**
 * 全局应用：保存Context，初始化xUtils、聊天和语音，持有广场设置与"去世界"两个被观察者
 */
public class BaseApplication extends Application {

    /**
     * Static so UIUtils and MyUtils can reach it without being given a Context; it is null until
     * onCreate runs.
     */
    private static Context context;
    private final GuangChangSettingWatched watched = new GuangChangSettingWatched();
    private final GoToWorldClickWatched goToWorldClickWatched = new GoToWorldClickWatched();

    @Override
    public void onCreate() {
        // 先保存Context：别处的静态初始化会用到它
        context = this;
        super.onCreate();
        x.Ext.init(this);
        EMClient.getInstance().init(this, new EMOptions());
        SpeechUtility.createUtility(this, "appid=" + "YOUR_APP_ID");
    }

    public static Context getContext() {
        return context;
    }

    public GuangChangSettingWatched getWatched() {
        return watched;
    }

    public GoToWorldClickWatched getGoToWorldClickWatched() {
        return goToWorldClickWatched;
    }
}
