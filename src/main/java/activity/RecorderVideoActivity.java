/*
 * Records an MP4 video with the back camera while showing a live preview in mVideoView.
 * surfaceCreated opens the camera and starts the preview. startRecording hands the unlocked camera
 * to a new MediaRecorder. The stop button or surfaceDestroyed ends recording. releaseRecorder
 * frees the recorder and relocks the camera, and surfaceDestroyed finally releases the camera.
 * mCamera and mediaRecorder are shared across these callbacks and are null whenever they are not
 * held.
 */
package activity;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.example.ruanxin.R;

import utils.MyUtils;

/**
 * 录制小视频：mVideoView预览摄像头，recorder_start开始、recorder_stop停止，
 * 用MediaRecorder录成mp4存到应用的Movies目录
 */
public class RecorderVideoActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {
	private SurfaceView mVideoView;
	private View recorder_start, recorder_stop;
	/**
	 * Null when opening failed or after surfaceDestroyed; startRecording checks this before
	 * recording.
	 */
	private Camera mCamera;
	/**
	 * Non-null only between startRecording and releaseRecorder, which is how the other methods
	 * tell that a recording is active.
	 */
	private MediaRecorder mediaRecorder;
	/**
	 * Set each time recording starts and shown in the toast after a stop.
	 */
	private String localPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_recorder_activity);
		mVideoView = (SurfaceView) findViewById(R.id.mVideoView);
		recorder_start = findViewById(R.id.recorder_start);
		recorder_stop = findViewById(R.id.recorder_stop);
		recorder_start.setOnClickListener(this);
		recorder_stop.setOnClickListener(this);
		// Only the start button is visible at first. The two buttons swap when recording starts or
		// ends.
		recorder_stop.setVisibility(View.INVISIBLE);
		// The camera is not touched until the preview surface exists, because the camera needs the
		// holder for setPreviewDisplay.
		mVideoView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// If the camera cannot be opened, the exception is caught and mCamera may stay null,
			// which makes startRecording refuse with a toast.
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			MyUtils.showToast("无法打开摄像头");
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A non-null recorder means recording was still running when the surface went away, for
		// example when the user left the screen.
		if (mediaRecorder != null) {
			try {
				// MediaRecorder.stop throws RuntimeException when no valid data was recorded yet.
				// The exception is caught so cleanup still runs.
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder_stop.setVisibility(View.INVISIBLE);
			recorder_start.setVisibility(View.VISIBLE);
		}
		// The recorder is released and the camera relocked before the camera itself is released.
		// The order matters because releaseRecorder calls mCamera.lock.
		releaseRecorder();
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recorder_start:
				startRecording();
				break;
			case R.id.recorder_stop:
				// The recorder is stopped and freed here, so when finish later destroys the
				// surface, surfaceDestroyed finds it null and only releases the camera.
				mediaRecorder.stop();
				releaseRecorder();
				MyUtils.showToast("视频已保存：" + localPath);
				finish();
				break;
		}
	}

	private void startRecording() {
		if (mCamera == null) {
			MyUtils.showToast("无法打开摄像头");
			return;
		}
		// The file goes in the app's own Movies directory and is named by the current epoch
		// milliseconds, so each recording gets a new file.
		localPath = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/" + System.currentTimeMillis() + ".mp4";
		// The camera must be unlocked before MediaRecorder.setCamera so that the recorder process
		// can use it. releaseRecorder locks it again.
		mCamera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(mCamera);
		// MediaRecorder requires this order: sources, then output format, then encoders and output
		// file, then prepare and start.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setOutputFile(localPath);
		// Without this, the preview would not be shown through mVideoView while the recorder owns
		// the camera.
		mediaRecorder.setPreviewDisplay(mVideoView.getHolder().getSurface());
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
			recorder_start.setVisibility(View.INVISIBLE);
			recorder_stop.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			// If prepare or start fails, the recorder is dropped and the camera relocked, so the
			// preview can go on and start can be tried again.
			releaseRecorder();
			MyUtils.showToast("录制失败");
		}
	}

	//释放录像机，摄像头交还给预览
	private void releaseRecorder() {
		// This does nothing when no recorder exists, so it can be called on any path. mCamera is
		// non-null whenever a recorder exists, because startRecording returns early otherwise.
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
			mCamera.lock();
		}
	}
}
