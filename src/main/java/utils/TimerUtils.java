/*
 * Wraps CountDownTimer so it can be restarted. start cancels any running countdown and builds a
 * new one from the current totalTime and intervalTime, and running tracks whether a countdown is
 * in progress. The setters must be called before start, and a listener must be set, or the first
 * tick throws.
 */
package utils;

import android.os.CountDownTimer;

/**
 * 可重复启动的倒计时：每隔intervalTime回调剩余毫秒数，到时回调onFinish
 */
public class TimerUtils {

    private long totalTime;
    /**
     * The default tick is one second.
     */
    private long intervalTime = 1000;
    private TimeListener listener;
    private CountDownTimer timer;
    private boolean running;

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Cancelling first stops an earlier countdown from sending more ticks or a finish to the
        // listener.
        cancel();
        running = true;
        timer = new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onInterval(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                running = false;
                listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public interface TimeListener {
        void onInterval(long remainTime);

        void onFinish();
    }
}
