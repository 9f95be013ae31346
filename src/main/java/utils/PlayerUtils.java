/*
 * Plays a URL with MediaPlayer and mirrors playback onto a SeekBar. A daemon Timer checks every
 * second and posts to a main-thread Handler, which sets the progress to the position's share of
 * the SeekBar max. MediaPlayer callbacks start playback once prepared, show buffering as secondary
 * progress and fill the bar on completion. stop cancels the timer and releases the player, and the
 * object cannot play again afterwards.
 */
package utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络音频播放器，播放进度与缓冲进度显示在SeekBar上
 */
public class PlayerUtils implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    /**
     * A daemon timer, so it does not keep the process alive; it is cancelled only in stop.
     */
    private final Timer mTimer = new Timer(true);

    public PlayerUtils(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        // 每秒刷新一次进度
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Local copy because stop can null the field on the main thread while this runs on
                // the timer thread; updates are skipped while the user holds the thumb, so a drag
                // is not overwritten.
                MediaPlayer mp = mediaPlayer;
                if (mp != null && mp.isPlaying() && !PlayerUtils.this.skbProgress.isPressed()) {
                    handleProgress.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }

    private final Handler handleProgress = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                // The long multiplication keeps the product in range: max 1000 times position
                // 3,000,000 ms is 3e9, beyond int. A smaller example: max 100, position 30000 and
                // duration 120000 give progress 25.
                skbProgress.setProgress((int) ((long) skbProgress.getMax() * position / duration));
            }
        }
    };

    /**
     * 准备完成后在onPrepared中开始播放
     */
    public void playUrl(String url) {
        try {
            // reset lets the same player take a new source from any state; prepareAsync returns at
            // once, and onPrepared starts playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        skbProgress.setProgress(skbProgress.getMax());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        // bufferingProgress is a percentage: 40 with max 1000 gives secondary progress 400.
        skbProgress.setSecondaryProgress(skbProgress.getMax() * bufferingProgress / 100);
    }
}
