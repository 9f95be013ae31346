/*
 * Runs an e-book reading settings screen, built as a four-page pager (background, font, voice,
 * book) that changes only through tab clicks, plus a read-aloud feature. The read-aloud side has a
 * speech controller, a countdown timer bound to speech, and popups for picking the voice speed,
 * the timer length, and a chapter/bookmark page. onCreate builds the views, then registers
 * listeners, then creates the speech controller and configures the timer. Lifecycle methods,
 * clicks and timer callbacks all reach that controller. The timerRead flag links timer and speech:
 * it is set when a chosen countdown cannot start yet, and the next play press consumes it.
 */
package activity;

import adapter.E_Book_Voice_SpeedAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import controller.SpeechSynthesisController;

import fragment.E_Book_BackgroundFragment;
import fragment.E_Book_Book_Fragment;
import fragment.E_Book_FontFragment;
import fragment.E_Book_VoiceFragment;

import java.util.ArrayList;
import java.util.List;

import popupwin.E_Book_TimerPopWin;

import utils.TimerUtils;

import views.NoScrollViewPager;

/**
 * Handles its own view clicks and receives voice parameter picks from the voice fragment through
 * IChooseParameterListener.
 */
public class E_BookActivity extends FragmentActivity implements View.OnClickListener, E_Book_VoiceFragment.IChooseParameterListener{
	private static String TAG = E_BookActivity.class.getSimpleName();
	/**
	 * Four tab labels whose indexes match the fragment positions in mFragments; curViewpagerIndex
	 * records which one is highlighted.
	 */
	private TextView[] viewpageTabs;
	private PopupWindow VoiceSpeedPopuWin;
	private View VoiceSpeedView;
	private PopupWindow ShuqianPopuWin;
	private View ShuqianView;
	private TextView tvVoiceSpeed, tvVoiceTimer, tvZhangjie, tvShuqian;
	private NoScrollViewPager mViewpager;
	private ListView lvVoiceSpeed;
	private LinearLayout llBottom;
	private FragmentPagerAdapter mAdapter;
	private ArrayList<String> list;
	private List<Fragment> mFragments;
	private ViewPager viewPager;
	/**
	 * Pre-inflated pages for the chapter/bookmark popup pager, where index 0 is the chapter page
	 * and index 1 the bookmark page.
	 */
	private List<View> views=new ArrayList<View>();
	private ImageView ivLighting,ivShuqian,ivVoiceTimer,ivBookVoice;
	private int curViewpagerIndex;
	private int screenHeight;
	private int screenWidth;
	private int width;
	private int height;
	private E_Book_TimerPopWin timerPopWin;
	
	private Toast mToast;
	SpeechSynthesisController mVoiceController;
	/**
	 * One timer object reused for every countdown; it is configured in initData and started either
	 * from the timer popup or from the play button.
	 */
	private final TimerUtils voiceTimer=new TimerUtils();
	/**
	 * True means a countdown length has been set but must start on the next play press rather than
	 * now.
	 */
	boolean timerRead;
	/**
	 * Minute counts read from a resource array, indexed by timer popup position and parsed with
	 * Integer.parseInt.
	 */
	String[] voiceTimerValues;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.e_book_bottom);
		// initEvent needs the views found here, and initData creates the controller that the
		// lifecycle methods and callbacks depend on.
		initView();
		initEvent();
		initData();
	}

	@Override
	protected void onResume() {
		// mVoiceController is assigned in onCreate, so it is non-null by the time onResume runs.
		mVoiceController.onResumVoice();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		mVoiceController.onPauseVoice();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVoiceController.onDestoryVoice();
	}

	private void initView() {
		// 设置屏幕的宽度，高度值
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size is used later to size the chapter/bookmark popup and to offset it upward.
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();
		ivLighting = (ImageView) findViewById(R.id.iv_lightning);
		llBottom = (LinearLayout) findViewById(R.id.ll_e_book_bottom);
		mViewpager = (NoScrollViewPager) findViewById(R.id.vp_e_book);

		viewpageTabs = new TextView[4];
		viewpageTabs[0] = (TextView) findViewById(R.id.tv_book_background);
		viewpageTabs[1] = (TextView) findViewById(R.id.tv_book_font);
		viewpageTabs[2] = (TextView) findViewById(R.id.tv_book_voice);
		viewpageTabs[3] = (TextView) findViewById(R.id.tv_book_book);
		// Tab 0 starts orange to match curViewpagerIndex 0 and the pager's default first page.
		viewpageTabs[0].setTextColor(getResources().getColorStateList(
				R.color.rightorange));
		curViewpagerIndex = 0;

		tvVoiceSpeed = (TextView) findViewById(R.id.tv_voice_speed_select);
		tvVoiceTimer = (TextView) findViewById(R.id.tv_voice_timer);
		ivVoiceTimer=(ImageView) findViewById(R.id.iv_voice_timer);
		ivShuqian=(ImageView) findViewById(R.id.iv_zhangjie_shuqian);
		mFragments = new ArrayList<Fragment>();
		// 引入四个Fragment,分别为,背景、字体、声音、书籍
		Fragment Background = new E_Book_BackgroundFragment();
		Fragment Font = new E_Book_FontFragment();
		Fragment Voice = new E_Book_VoiceFragment();
		Fragment Book = new E_Book_Book_Fragment();
		// Insertion order fixes the page indexes 0 to 3 that setViewpagerTabs and the tab clicks
		// use.
		mFragments.add(Background);
		mFragments.add(Font);
		mFragments.add(Voice);
		mFragments.add(Book);
		
		// 初始化定时PopupWindow
		timerPopWin=new E_Book_TimerPopWin(this, R.layout.e_book_timer_popwin, new E_Book_TimerPopWin.OnItemClickListener() {
			@Override
			public void onTimerClick(int position) {
				tvVoiceTimer.setText(voiceTimerValues[position]);
				// Minutes are converted to milliseconds, so an entry of "15" gives 900000.
				int timer = Integer.parseInt(voiceTimerValues[position]) * 60000;
				voiceTimer.setTotalTime(timer);
				// The total time is the picked entry's minutes. If speech is idle
				// or the timer is already counting, the start is deferred through timerRead until
				// play is pressed; otherwise the countdown starts now.
				if(!mVoiceController.isRunning()||voiceTimer.isRunning()){
					timerRead = true;
				}else{
					voiceTimer.start();
				}
			}
		});
		
		VoiceSpeedView = LayoutInflater.from(this).inflate(
				R.layout.e_book_voice_speed_select, null);
		lvVoiceSpeed = (ListView) VoiceSpeedView
				.findViewById(R.id.lv_video_speed_select);
		initVoiceSelectData();
		// list must already be filled by initVoiceSelectData, because the adapter and the click
		// handler index into it.
		lvVoiceSpeed.setAdapter(new E_Book_Voice_SpeedAdapter(this, list));
		lvVoiceSpeed.setSelection(0);
		lvVoiceSpeed
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Shows the chosen label, closes the popup if open, then maps the row
						// position to a speed value.
						tvVoiceSpeed.setText(list.get(position).toString());
						if (VoiceSpeedPopuWin.isShowing()) {
							VoiceSpeedPopuWin.dismiss();
						}
						updateVoiceParameter(position);
					}
				});
		// The speed popup is a fixed 120 px wide and as tall as its list.
		VoiceSpeedPopuWin = new PopupWindow(VoiceSpeedView, 120,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Applied before first display, so the not-showing check in initPopWindows passes and the
		// popup gets its outside-touch and background settings.
		initPopWindows(VoiceSpeedPopuWin);

		mAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {

				return mFragments.get(position);
			}
		};
		
		//PopupWindow章节、书签
		ShuqianView = LayoutInflater.from(this).inflate(
				R.layout.e_book_zhangjie,null);
		tvZhangjie = (TextView) ShuqianView.findViewById(R.id.tv_zhangjie);
		tvShuqian = (TextView) ShuqianView.findViewById(R.id.tv_shuqian);
		ivBookVoice=(ImageView) findViewById(R.id.iv_book_voice);
		viewPager=(ViewPager) ShuqianView.findViewById(R.id.vp_e_book_zhangjie_shuqian);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View zjView = mInflater.inflate(R.layout.vp_zhangjie, null);
		View sqView = mInflater.inflate(R.layout.vp_shuqian, null);
		views.add(zjView);
		views.add(sqView);
		
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {}
			
			@Override
			public void onPageSelected(int position) {}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// On every scroll callback, re-selects the current page and turns its label white
				// while the other label stays gray.
				int currentItem=viewPager.getCurrentItem();
				reSetTvColor();
				switch (currentItem) {
				case 0:
					viewPager.setCurrentItem(0);
					reSetTvColor();
					tvZhangjie.setBackgroundColor(getResources().getColor(R.color.white));
					break;
				case 1:
					viewPager.setCurrentItem(1);
					reSetTvColor();
					tvShuqian.setBackgroundColor(getResources().getColor(R.color.white));
					break;
				default:
					break;
				}
			}
		});
		// Pages are the two stored views, reused rather than rebuilt. instantiateItem returns the
		// view itself as the key, so isViewFromObject compares by identity.
		PagerAdapter mPagerAdapter=new PagerAdapter(){
			@Override
			public int getCount() {
				return views.size();
			}
			@Override
			public boolean isViewFromObject(View view, Object o) {
				return (view == o);
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(views.get(position));
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = views.get(position);
				container.addView(view);
				return view;
	        }
			
		};
		viewPager.setAdapter(mPagerAdapter);
		
		// The popup is 60% of screen width, for example 648 px on a 1080 px screen, and full
		// screen height.
		int mW = (int) (screenWidth*0.6);
		ShuqianPopuWin=new PopupWindow(ShuqianView, mW, screenHeight);
		// A limit of 4 keeps all four fragments alive, so switching tabs does not recreate them.
		mViewpager.setOffscreenPageLimit(4);
		mViewpager.setAdapter(mAdapter);
		// One Toast is reused by Tip, so a new message replaces the current one instead of
		// queueing.
		mToast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	private void initEvent() {
		tvVoiceSpeed.setOnClickListener(this);
		ivShuqian.setOnClickListener(this);
		tvZhangjie.setOnClickListener(this);
		tvShuqian.setOnClickListener(this);
		ivBookVoice.setOnClickListener(this);
		for (int i = 0; i < viewpageTabs.length; i++)
			viewpageTabs[i].setOnClickListener(this);
	}

	private void initData() {
		// Created before the timer listener is installed, because both callbacks query it.
		mVoiceController = new SpeechSynthesisController(this);
		voiceTimerValues=getResources().getStringArray(R.array.voice_timer_values);
		timerRead =false;
		// The default countdown comes from the first array entry. The 1000 ms interval makes
		// onInterval fire about once per second.
		int timer=Integer.parseInt(voiceTimerValues[0]) * 60000;
		Tip("测试定时为：" + timer + "/ms，间隔时间为：1000/ms");
		voiceTimer.setTotalTime(timer);
		voiceTimer.setIntervalTime(1000L);
		voiceTimer.setTimerLiener(new TimerUtils.TimeListener() {
			@Override
			public void onInterval(long remainTime) {
				// Shows the remaining time as a raw millisecond count.
				tvVoiceTimer.setText(Long.toString(remainTime));
				// The countdown stops once speech stops, so a paused or finished read does not
				// keep ticking; it starts again when play is pressed.
				if(!mVoiceController.isRunning()){
					voiceTimer.cancel();
					timerRead = true;
					tvVoiceTimer.setText("0");
				}
			}
			@Override
			public void onFinish() {
				// When time runs out, speech is stopped if it is still playing, and the display
				// resets to "0".
				if(mVoiceController.isRunning()){
					mVoiceController.stopVoice();
				}
				tvVoiceTimer.setText("0");
				voiceTimer.cancel();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_chapter:
		case R.id.iv_zhangjie_shuqian:
		case R.id.tv_zhangjie:
			viewPager.setCurrentItem(0);
			reSetTvColor();
			tvZhangjie.setBackgroundColor(getResources().getColor(R.color.white));
			// Drops the popup from llBottom and shifts it up by a full screen height. The same
			// popup is shown by the chapter and bookmark cases, which differ only in the page
			// preselected.
			ShowAsPopupWindow(ShuqianPopuWin, llBottom, 0, -screenHeight);
			break;
		case R.id.linear_book_marks:
		case R.id.tv_shuqian:
			viewPager.setCurrentItem(1);
			reSetTvColor();
			tvShuqian.setBackgroundColor(getResources().getColor(R.color.white));
			ShowAsPopupWindow(ShuqianPopuWin, llBottom, 0, -screenHeight);
			break;
		case R.id.liner_voice_speed:
		case R.id.tv_voice_speed_select:
			// Offsets move the speed list 50 px left and 20 px below the speed label.
			showPopupWindows(VoiceSpeedPopuWin, tvVoiceSpeed, -50, 20);
			break;
		case R.id.linear_voice_timer:
			timerPopWin.showPopWindow(ivVoiceTimer);
			break;
		case R.id.tv_book_background:
			setViewpagerTabs(0);
			break;
		case R.id.tv_book_font:
			setViewpagerTabs(1);
			break;
		case R.id.tv_book_voice:
			setViewpagerTabs(2);
			break;
		case R.id.tv_book_book:
			setViewpagerTabs(3);
			break;
		case R.id.iv_book_voice:
			// The voice button toggles playback. When starting, a pending countdown is launched
			// first and the flag is cleared, so it starts only once.
			if(mVoiceController.isRunning()){
				mVoiceController.pauseVoice();
			}else{
				if(timerRead){
					voiceTimer.start();
					timerRead = false;
				}
				mVoiceController.playVoice();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onVoiceParameterClick(int parameter) {
		mVoiceController.setVoiceParameter(parameter);
	}
	
	/**
	 * Maps a speed row to the string sent to the controller: 0 to "0", 1 to "50", 2 to "90". Any
	 * other position sends the empty initial value. For example, tapping the middle row sends
	 * "50".
	 */
	private void updateVoiceParameter(int item){
		String speed = "";
		switch (item) {   
		case 0:
			speed = "0";
			break;
		case 1:
			speed = "50";
			break;
		case 2:
			speed = "90";
			break;
		default:
			break;
		}
		mVoiceController.setVoiceSpeed(speed);
	}
	
	/**
	 * view切换工作
	 */
	private void setViewpagerTabs(int index) {
		// Re-selecting the current tab returns early; without this the tab would be set white and
		// then orange again for nothing.
		if(curViewpagerIndex==index){
			return;
		}
		mViewpager.setCurrentItem(index);
		// The previous tab goes white and the new one orange; index must be 0 to 3 for the array
		// access.
		viewpageTabs[curViewpagerIndex].setTextColor(Color.WHITE);
		viewpageTabs[index].setTextColor(getResources().getColorStateList(
				R.color.rightorange));
		curViewpagerIndex = index;
	}

	/**
	 * PopupWindow初始化工作
	 * @param popupWindow
	 */
	private void initPopWindows(PopupWindow popupWindow) {
		// Configures only a popup that exists and is not on screen: outside touches dismiss it,
		// its background is white, and the soft input mode is set.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.WHITE));
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.update();
		}
	}

	/**
	 * 显示PopupWindow
	 * @param mPopupWindow
	 * @param view
	 * @param mWidth
	 * @param mHeight
	 */
	private void ShowAsPopupWindow(PopupWindow mPopupWindow, View view, int mWidth, int mHeight) {
		// Runs only when the popup is not already showing, so repeated taps do not re-anchor an
		// open popup.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.WHITE));
			mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			mPopupWindow.showAsDropDown(view,mWidth,mHeight);
		}
	}

	/**
	 * 显示popupWindow
	 * @param popupWindow
	 */
	private void showPopupWindows(PopupWindow popupWindow, View view, int width, int height) {
		// Shows the popup only if it exists and is hidden; a second tap while open leaves it as
		// is.
		if (popupWindow != null && !popupWindow.isShowing())
			popupWindow.showAsDropDown(view, width, height);
	}

	/**
	 * Shows the speed popup under tvVoiceSpeed with the same offsets as the click handler, or
	 * dismisses it if it is open.
	 */
	private void toggleVoiceSpeedPopWin(PopupWindow popupWindow) {
		if (popupWindow != null) {
			if (!popupWindow.isShowing()) {
				popupWindow.showAsDropDown(tvVoiceSpeed, -50, 20);
			} else {
				popupWindow.dismiss();
			}
		}
	}
	/**
	 * 初始化声音选项
	 */
	private void initVoiceSelectData() {
		// Row order must match the position-to-speed mapping in updateVoiceParameter.
		list = new ArrayList<String>();
		list.add(0, "慢");
		list.add(1, "正常");
		list.add(2, "快");
	}

	/**
	 * Resets both popup labels to gray; callers then whiten the active one.
	 */
	private void reSetTvColor() {
		tvZhangjie.setBackgroundColor(getResources().getColor(R.color.viewgray));
		tvShuqian.setBackgroundColor(getResources().getColor(R.color.viewgray));
	}
	
	/**
	 * Reuses the shared Toast so rapid calls update one message in place.
	 */
	private void Tip(String str) {
		mToast.setText(str);
		mToast.show();
	}
	
	
}
