// Stand-in for the wkvideoplayer library's SuperVideoPlayer: an inflatable player view over android.widget.VideoView with a control bar.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VideoView;

public class SuperVideoPlayer extends FrameLayout {
	public interface VideoPlayCallbackImpl {
		void onCloseVideo();

		void onSwitchPageType();

		void onPlayFinish();
	}

	private final VideoView mVideo;
	private final ProgressBar mLoading;
	private final MediaController mBar;
	private VideoPlayCallbackImpl mCallback;
	private boolean mAutoHide = true;

	private final Runnable mHideBar = new Runnable() {
		@Override
		public void run() {
			mBar.setVisibility(View.GONE);
		}
	};

	/** 播放中每秒刷新进度条和时间 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			int duration = Math.max(0, mVideo.getDuration());
			mBar.mSeek.setMax(duration);
			mBar.mSeek.setProgress(mVideo.getCurrentPosition());
			mBar.mTime.setText(time(mVideo.getCurrentPosition()) + "/" + time(duration));
			mBar.mPlay.setText(mVideo.isPlaying() ? "暂停" : "播放");
			removeCallbacks(this);
			if (mVideo.isPlaying()) {
				postDelayed(this, 1000);
			}
		}
	};

	public SuperVideoPlayer(Context context) {
		this(context, null);
	}

	public SuperVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF000000);
		mVideo = new VideoView(context);
		addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mLoading = new ProgressBar(context);
		mLoading.setVisibility(View.GONE);
		addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mBar = new MediaController(context);
		addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mLoading.setVisibility(View.GONE);
				mTick.run();
			}
		});
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mTick.run();
				if (mCallback != null) {
					mCallback.onPlayFinish();
				}
			}
		});
		mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mLoading.setVisibility(View.GONE);
				mBar.mTime.setText("无法播放");
				return true;
			}
		});
		mBar.mPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideo.isPlaying()) {
					mVideo.pause();
				} else {
					mVideo.start();
				}
				mTick.run();
			}
		});
		mBar.mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					mVideo.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		mBar.mPage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onSwitchPageType();
				}
			}
		});
		mBar.mClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onCloseVideo();
				}
			}
		});
	}

	private static String time(int ms) {
		int s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
		mCallback = callback;
	}

	/** true：控制条在触摸后 3 秒隐藏；false：一直显示 */
	public void setAutoHideController(boolean autoHide) {
		mAutoHide = autoHide;
		showBar();
	}

	private void showBar() {
		mBar.setVisibility(View.VISIBLE);
		removeCallbacks(mHideBar);
		if (mAutoHide) {
			postDelayed(mHideBar, 3000);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			showBar();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void loadAndPlay(Uri uri, int seekTime) {
		mLoading.setVisibility(View.VISIBLE);
		mVideo.setVideoURI(uri);
		mVideo.seekTo(seekTime);
		mVideo.start();
		mTick.run();
	}

	public void close() {
		removeCallbacks(mTick);
		mVideo.stopPlayback();
		mLoading.setVisibility(View.GONE);
		mBar.mTime.setText("00:00/00:00");
		mBar.mPlay.setText("播放");
	}

	public void setPageType(MediaController.PageType pageType) {
		mBar.setPageType(pageType);
	}

	/** 两个页面都不在 onPause/onDestroy 里停播，离开窗口时在这里停 */
	@Override
	protected void onDetachedFromWindow() {
		close();
		super.onDetachedFromWindow();
	}
}
