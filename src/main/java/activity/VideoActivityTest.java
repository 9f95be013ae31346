/*
 * Plays a video chosen by an id from the launching intent, looked up in a video list held by
 * FunUtils. When that list is null or empty, onCreate asks FunUtils to load it and the lookup runs
 * later in getDataCallback; otherwise the lookup runs at once. Tapping the play button hides the
 * button, shows the player and starts playback of the matched entry. The player callback and
 * onConfigurationChanged together switch between a 200dp-high portrait player and a full-screen
 * landscape one, and closing the video goes back to portrait.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.example.ruanxin.R;

import javabean.FunVideoBean;

import utils.DensityUtil;
import utils.FunUtils;

public class VideoActivityTest extends Activity implements View.OnClickListener,FunUtils.OnGetDataListener {

	private View playBtn;
	private SuperVideoPlayer mSuperVideoPlayer;  //视频播放控件
	/**
	 * Entry whose id matched the intent's "video_id". It stays null until a match is found, and
	 * the play button does nothing while it is null.
	 */
	private FunVideoBean curVideoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_test);
		playBtn = findViewById(R.id.play_btn); 		//播放按钮

		mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.spv_video); //视频控件

		playBtn.setOnClickListener(this);

		// Set before any playback so that close and full-screen taps on the player controls reach
		// this activity.
		mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);  //接口回调
		if(FunUtils.videoBeanList == null || FunUtils.videoBeanList.isEmpty()){
			// funUtils is created for this instance so the data callback reaches this screen.
			funUtils = new FunUtils(VideoActivityTest.this);
			funUtils.initVideoData();//数据初始化
		}else {
			Intent getIt = getIntent();
			if(getIt != null){
				String id = getIt.getStringExtra("video_id");
				Log.e("", "initData: id" +id);
				getVideoFileById(id);
			}
		}
	}

	private static FunUtils funUtils;

	/**
	 * Scans the whole list without stopping early, so if two entries share the id the last one
	 * wins. When nothing matches, curVideoBean keeps its previous value.
	 */
	private void getVideoFileById(String id) {
		for (FunVideoBean item: FunUtils.videoBeanList) {
			if(item.getId().equals(id)){
				curVideoBean = item;
			}
		}
	}

	//接口回调
	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
		@Override
		public void onCloseVideo() {
			mSuperVideoPlayer.close();
			playBtn.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setVisibility(View.GONE);
			resetPageToPortrait();
		}

		@Override
		public void onSwitchPageType() {
			// Chooses the direction from the requested orientation, not the actual one. From the
			// default unrequested state the first tap therefore goes to landscape.
			if (VideoActivityTest.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			}else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
			}
		}

		@Override
		public void onPlayFinish() {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_btn:
			// Covers a tap before the list has loaded or when no entry matched the id.
			if(curVideoBean == null){
				break;
			}

			playBtn.setVisibility(View.GONE);
			mSuperVideoPlayer.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setAutoHideController(false);
			String base_url = "http://203.0.113.17";
			// The entry's URL path is appended to the fixed base with no separator added between
			// them.
			String video_url = base_url+curVideoBean.getVideoFileBean().getUrl();
			Uri video_uri = Uri.parse(video_url);
			// Position 0 starts playback from the beginning.
			mSuperVideoPlayer.loadAndPlay(video_uri,0);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(mSuperVideoPlayer != null){
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){ //切换到横屏
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  //消除顶部状态栏
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().getDecorView().invalidate(); //重绘

				// The variable names are crossed, but the two assignments below undo the swap. The
				// player's layout height becomes the getHeightInPx value and its layout width
				// becomes the getWidthInPx value.
				float height = DensityUtil.getWidthInPx(this);    //获取屏幕的宽和高
				float width = DensityUtil.getHeightInPx(this);

				//动态控制视频控件在横屏的情况下的大小（针对单一控件）
				mSuperVideoPlayer.getLayoutParams().height = (int) width;
				mSuperVideoPlayer.getLayoutParams().width = (int) height;

			}
			else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){//切换到竖屏
				final WindowManager.LayoutParams attrs = getWindow().getAttributes();
				// Masks out only the fullscreen bit, so the other window flags keep their values.
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);  //清除窗口的状态（针对布局），WindowManager.LayoutParams.FLAG_FULLSCREEN 全屏模式
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);  //清除窗口的状态

				float width = DensityUtil.getWidthInPx(this);
				// Fixed portrait height of 200dp, converted to pixels for the device density,
				// while the width follows the screen.
				float height = DensityUtil.dip2px(this, 200.f);

				mSuperVideoPlayer.getLayoutParams().height = (int) height;
				mSuperVideoPlayer.getLayoutParams().width = (int) width;
			}
		}
	}

	/**
	 * Acts only when landscape was requested, so closing the video in portrait leaves the
	 * orientation as it is.
	 */
	private void resetPageToPortrait() {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
		}
	}

	/**
	 * Called through FunUtils.OnGetDataListener. It repeats the intent-id lookup from onCreate for
	 * the case where the list first had to be loaded.
	 */
	@Override
	public void getDataCallback(int dataType) {
		// Other types are ignored; only the video list is used for the id lookup.
		if(FunUtils.FUN_VIDEO == dataType){		//初始化视频数据和文件数据
			Intent getIt = getIntent();
			if(getIt != null){
				String id = getIt.getStringExtra("video_id");
				Log.e("", "initData: id" +id);
				getVideoFileById(id);
			}
		}
	}
}
