/*
 * Press-to-record image view. ACTION_DOWN starts a MediaRecorder writing AMR to a new timestamped
 * file in the cache dir, ACTION_MOVE updates the cancel flag from the finger's height, and UP or
 * CANCEL stops recording through finish. finish looks at the recorder state, whether stop
 * succeeded, the cancel flag and the elapsed time to decide whether the file goes to the listener;
 * every other outcome deletes the file. start and finish share fields, so each press overwrites
 * the previous path and start time.
 */
package views;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * 按住说话：按下开始用MediaRecorder录音（amr），松开结束并回调时长和文件路径；
 * 手指上滑后松开则取消，录音不足1秒不发送
 */
public class AudioRecordImageView extends ImageView {
    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean mCancel;

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public AudioRecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移到控件上方50dp以外，松开时取消
                mCancel = event.getY() < -50 * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                finish(event.getActionMasked() == MotionEvent.ACTION_UP && !mCancel);
                break;
        }
        // Returning true for every event keeps the view receiving MOVE and UP after DOWN.
        return true;
    }

    private void start() {
        mCancel = false;
        File dir = getContext().getExternalCacheDir();
        // The external cache dir can be null, so the internal cache dir is the fallback.
        mFilePath = new File(dir != null ? dir : getContext().getCacheDir(), System.currentTimeMillis() + ".amr").getAbsolutePath();
        mStartTime = SystemClock.elapsedRealtime();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On a setup failure the recorder is released and nulled, which finish treats as
            // nothing to send.
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void finish(boolean send) {
        // Measured from the press even when recording failed to start.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        if (mRecorder == null) {
            send = false;
        } else {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop throws when no valid audio was captured, for example on an immediate
                // release; the file is then discarded.
                send = false;
            }
            mRecorder.release();
            mRecorder = null;
        }
        // Example: releasing after 0.6 s gives seconds 0.6, so the toast is shown and the file is
        // deleted.
        if (send && seconds < 1) {
            send = false;
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
        }
        if (send && mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        } else if (mFilePath != null) {
            new File(mFilePath).delete();
        }
    }
}
