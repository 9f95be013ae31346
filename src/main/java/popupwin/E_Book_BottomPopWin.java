/*
 * Builds the reader's bottom popup and the popups it owns: a timer list, a speed list, and a side
 * panel of chapter and bookmark pages. Clicks on the voice icon and the four bottom tabs go to the
 * listener passed in, while the timer and speed popups call back into onTimerClick and
 * onVoiceSpeedClick. A TimerUtils countdown tied to the SpeechSynthesisController stops speech
 * when it runs out, and cancels itself once speech is no longer running. The constructor's order
 * matters, because initViews creates the views that initData's timer callbacks and initEvent's
 * wiring use.
 */
package popupwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import controller.SpeechSynthesisController;

import java.util.ArrayList;
import java.util.List;

import utils.TimerUtils;

import views.NoScollViewPager;

//
//BottomPopuWin中含有嵌套的4个弹窗
//主要是书签、目录,语音语速，语音计时的弹窗
//
public class E_Book_BottomPopWin extends PopupWindow implements E_Book_VoiceSpeedPopWin.OnItemClickListener, ViewPager.OnPageChangeListener,
																E_Book_TimerPopWin.OnItemClickListener {

	private Activity     mContext;
	private View         mContentView;

	public LinearLayout  llBottom;
	/**
	 * These are the four bottom tabs, indexed 0 to 3 as setViewpagerTabs uses them: the active tab
	 * is orange and the others are white.
	 */
	public  TextView[]   line3Tabs;
	
	private View.OnClickListener listener;

	public ImageView     ivVoiceTimer;
	public TextView      tvVoiceTimer;
	public TextView      tvVoiceSpeed;
	private ImageView    ivBack;
	private ImageView    ivMore;
	private ImageView    ivBookVoice;
	//语速语音合成
	private View 		 VoiceSpeedView;
	private PopupWindow  VoiceSpeedPopuWin;

	
	//当前活动的ViewPager的序号
    private int 				curViewpagerIndex;
    private NoScollViewPager 	mFragmentViewpager;
    private List<Fragment>	 	mFragments;
    private FragmentPagerAdapter mAdapter;
    
    //语速、语音计时弹出式listview的窗口。
	public E_Book_TimerPopWin timerPopWin;
	public E_Book_VoiceSpeedPopWin voiceSpeedPopWin;
	
	//目录、书签弹窗
	public PopupWindow   bookmarksPopWin;
	private View 		 bookmarksView;
	public ViewPager     bookmarksViewPager;
	public TextView 	 tvBookmarks;
	public TextView 	 tvChapter;
	private List<View>	 viewList;
	//屏幕高度和宽度
	private int 		 screentHeight;
	private int 		 screentWidth;
	private ImageView 	 ivBookmarks;
	private ImageView 	 ivChapter;
	
	private Toast        mToast; 
	private LinearLayout llBookmarks;
	
	//语音控件
	SpeechSynthesisController mVoiceController;
	
	String[] voiceTimerValues;
	String[] voiceSpeedValues;
	//语音计时
	private boolean  timerReady = false;
	/**
	 * A single countdown object is reused; onTimerClick only replaces its total time, so each
	 * choice overwrites the previous one.
	 */
	private final TimerUtils voiceTimer = new TimerUtils();
	
	public interface OnBottomPopWinClickListener {
		public void onBottomPopWinClick(View v);
	}
	
	/**
	 * Unlike E_BookMarks_PopWin there is no null check, so context must be non-null or the inflate
	 * call throws.
	 */
	public E_Book_BottomPopWin(Activity context, int id, View.OnClickListener listener){
		mContext = context;
		this.listener = listener;
		mContentView = mContext.getLayoutInflater().inflate(id, null);

		initViews();
		initData();
		//监听事件
		initEvent();
	}
 
	private void initViews(){
		
		Log.d("TEST", "view.getId()=" + mContentView.getId());
		this.setContentView(mContentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);		//获得焦点
		this.setOutsideTouchable(true); //点击弹窗外部可关闭弹窗
		this.update();
	
		//去掉边框
		//实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.voice_timer_animation);
		
		ivBack     = (ImageView) mContentView.findViewById(R.id.iv_book_pop_back);
		ivMore     = (ImageView) mContentView.findViewById(R.id.iv_book_pop_more);
		ivBookVoice = (ImageView)mContentView.findViewById(R.id.iv_book_voice);

		tvVoiceSpeed  = (TextView)mContentView.findViewById(R.id.tv_voice_speed_select);
		tvVoiceTimer  = (TextView)mContentView.findViewById(R.id.tv_voice_timer);
		ivVoiceTimer  = (ImageView)mContentView.findViewById(R.id.iv_voice_timer);

		llBookmarks   = (LinearLayout) mContentView.findViewById(R.id.linear_book_marks);
		
		// Both popups inflate e_book_timer_popwin and take this object as their listener, so the
		// chosen index comes back to onTimerClick or onVoiceSpeedClick.
		timerPopWin         = new E_Book_TimerPopWin(mContext,   R.layout.e_book_timer_popwin, this);
		voiceSpeedPopWin    = new E_Book_VoiceSpeedPopWin(mContext, R.layout.e_book_timer_popwin, this);
		
		LayoutInflater pLayoutInflater = LayoutInflater.from(mContext);
		bookmarksView  		= pLayoutInflater.inflate(R.layout.e_book_zhangjie, null);
		tvChapter       	= (TextView) bookmarksView.findViewById(R.id.tv_zhangjie);
		tvBookmarks         = (TextView)bookmarksView.findViewById(R.id.tv_shuqian);
		bookmarksViewPager = (ViewPager)bookmarksView.findViewById(R.id.vp_e_book_zhangjie_shuqian);
		
		//将点击阅读器中的BookMarks图标后出现的页面，高度和屏幕高度一样，宽度是屏幕宽度的0.6倍，然后设置弹窗属性
		screentWidth  = mContext.getResources().getDisplayMetrics().widthPixels;
		screentHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		// The panel is 60 percent of the screen width and the full screen height, so a
		// 1080-pixel-wide screen gives a 648-pixel-wide panel.
		int curWidth = (int)(screentWidth * 0.6); 
		bookmarksPopWin = new PopupWindow(bookmarksView, curWidth, screentHeight);
		
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		
		View chapter = mInflater.inflate(R.layout.vp_zhangjie, null);
		View bookmarks = mInflater.inflate(R.layout.vp_shuqian, null);
		viewList = new ArrayList<View>();
		// Here page 0 is chapters and page 1 is bookmarks, the reverse of E_BookMarks_PopWin;
		// onPageScrolled relies on this order when it highlights tvChapter for item 0.
		viewList.add(chapter);
		viewList.add(bookmarks);
		
		bookmarksViewPager.setCurrentItem(0);
		bookmarksViewPager.setOnPageChangeListener(this);
		// vpAdapter is a field initializer, so it already exists before this constructor code
		// runs. Its getCount reads viewList only when called, which is after viewList is filled
		// above.
		bookmarksViewPager.setAdapter(vpAdapter);
		
        line3Tabs = new TextView[4];
        line3Tabs[0] = (TextView)mContentView.findViewById(R.id.tv_book_background);
        line3Tabs[1] = (TextView)mContentView.findViewById(R.id.tv_book_font);
        line3Tabs[2] = (TextView)mContentView.findViewById(R.id.tv_book_voice);
        line3Tabs[3] = (TextView)mContentView.findViewById(R.id.tv_book_book);
        // Tab 0 starts orange, in agreement with curViewpagerIndex being set to 0.
        line3Tabs[0].setTextColor(mContext.getResources().getColorStateList(R.color.rightorange));    //当前文字显示颜色
        curViewpagerIndex = 0;
 
	}
	
	//初始化语音控件和语音计时器
	private void initData(){
		mVoiceController = new SpeechSynthesisController(mContext);

		voiceTimerValues = mContext.getResources().getStringArray(R.array.voice_timer_values);
		voiceSpeedValues = mContext.getResources().getStringArray(R.array.voice_speed_values);
		
		// timerReady starts false; onTimerClick sets it to true when a duration is chosen but the
		// countdown cannot start right away.
		timerReady = false;
		
		// Countdown of 10000 in steps of 1000, until onTimerClick sets the chosen minutes.
		int timer = 10000;
		// onTimerClick computes its total as minutes times 60000, so these values are in
		// milliseconds; this default holds until a timer choice replaces it.
		voiceTimer.setTotalTime(timer);
		voiceTimer.setIntervalTime(1000L);
		voiceTimer.setTimerLiener(new TimerUtils.TimeListener() {
			
			@Override
			public void onFinish() {
				// On finish, speech is stopped if it is still playing, and the label is reset to
				// "0".
				if(mVoiceController.isRunning()){
					mVoiceController.stopVoice();
				}
				tvVoiceTimer.setText("0");
				voiceTimer.cancel();
			}
			
			@Override
			public void onInterval(long remainTime) {
				// Each tick shows remainTime, then cancels the countdown and shows "0" if speech
				// has stopped, so the countdown only keeps running while reading continues.
				tvVoiceTimer.setText(Long.toString(remainTime));
				
				if(!mVoiceController.isRunning()){
					voiceTimer.cancel();
					tvVoiceTimer.setText("0");
				}
			}
		});	
		
	}
	
	//事件监听
	private void initEvent(){
    	//控制被隐藏的BottomPopWin的Icon图标
        ivBookVoice.setOnClickListener(listener);
        
        // All four tabs share the caller's listener, which has to tell them apart by view id.
        for(int i = 0; i < line3Tabs.length; i++){
        	line3Tabs[i].setOnClickListener(listener);
        }	
	}
	
	public void showBookmarsPopWin(){
		// The negative y offset of one screen height shifts the full-height panel upward from
		// llBottom instead of dropping it below the anchor.
		showAsPopWin(bookmarksPopWin, llBottom, 0, -screentHeight);
	}
	
	//显示下拉菜单
    private void showPopWindow(View parent) {
        // The method toggles the popup: it shows it below parent when hidden and dismisses it when
        // showing.
        if (!this.isShowing()) { 
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
        	
            this.dismiss();
        }
    }  
    
    //按所选项更新语速
    private void updateVoiceParameter(int index){   	
    	// index must be valid for voiceSpeedValues; the resource string is passed to the
    	// controller unchanged.
    	mVoiceController.setVoiceSpeed(voiceSpeedValues[index]);
    }
	
	@Override
	public void onTimerClick(int index) {
		
		tvVoiceTimer.setText(voiceTimerValues[index]);
		
		// For example, the entry "30" gives 30 * 60000 = 1800000. An entry that is not an integer
		// string makes parseInt throw NumberFormatException.
		voiceTimer.setTotalTime(Integer.parseInt(voiceTimerValues[index]) * 60000);

		//正在朗读且计时器未运行时立即开始计时，否则标记为待启动
		if( mVoiceController.isRunning() && !voiceTimer.isRunning())
			voiceTimer.start();
		else
			timerReady = true;
	}	
    
	@Override
	public void onVoiceSpeedClick(int index) {
		
		tvVoiceSpeed.setText(voiceSpeedValues[index]);
		// The dismiss happens only when a popup is stored and currently showing; null is skipped.
		if(VoiceSpeedPopuWin != null && VoiceSpeedPopuWin.isShowing()){
			VoiceSpeedPopuWin.dismiss();
		}

		updateVoiceParameter(index);
	}

	private PagerAdapter vpAdapter = new PagerAdapter() {
	
		@Override
        public int getCount() {
            return viewList.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, because instantiateItem returns the view it adds.
            return view == object;
        }
 
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed by its position in viewList rather than by object; both refer to
            // the same view.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    public void onPageScrolled(int position, float positionOffset,
    		int positionOffsetPixels){
    	
    	//当前显示的页序号
    	int currentItem = bookmarksViewPager.getCurrentItem();
    	// This runs on every scroll callback. Both tabs are reset to gray, then the current item's
    	// tab is painted white: item 0 highlights tvChapter and item 1 highlights tvBookmarks.
    	resetColor();
        switch (currentItem) {
        case 0:
        	bookmarksViewPager.setCurrentItem(0);
        	resetColor();
        	tvChapter.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            break;
        case 1:
        	bookmarksViewPager.setCurrentItem(1);
        	resetColor();
        	tvBookmarks.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            break;
        default:
            break;
        }
        
    };

    public void onPageSelected(int position) {
    	
    };

    public void onPageScrollStateChanged(int state) {
    };

    
    /**
     * 切换标签页并更新标签文字颜色
     */
    public void setViewpagerTabs(int index){
    	// Nothing happens if index is already current. Moving from 0 to 2 turns tab 0 white and
    	// tab 2 orange, and stores 2.
    	if(curViewpagerIndex != index){
    		mFragmentViewpager.setCurrentItem(index);
    		line3Tabs[curViewpagerIndex].setTextColor(Color.WHITE);
    		line3Tabs[index].setTextColor(mContext.getResources().getColorStateList(R.color.rightorange));
    		curViewpagerIndex = index;
    	}
    	
    }
    
    public void showAsPopWin(PopupWindow mPopupWindow, View view, int mWidth, int mHeight) {

	    // The popup is only shown when it exists and is not already showing, so a repeated call
	    // leaves an open popup as it is.
	    if(mPopupWindow != null && !mPopupWindow.isShowing()){
	        mPopupWindow.setOutsideTouchable(true);
	         
	        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	        // This second call replaces the BitmapDrawable set just above, and in the same way the
	        // second setSoftInputMode call replaces the first.
	        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	         
	        mPopupWindow.setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
	        mPopupWindow.setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	        
	        mPopupWindow.showAsDropDown(view, mWidth, mHeight);
	    }
	}
    
    private void showTip(String string) {
    	mToast.setText(string);
    	mToast.show();
    }
    
    
    /**
     * Both tabs are painted gray here; the callers then paint the active tab white.
     */
    public void resetColor(){
    	tvChapter.setBackgroundColor(mContext.getResources().getColor(R.color.viewgray));
    	tvBookmarks.setBackgroundColor(mContext.getResources().getColor(R.color.viewgray));
    }
    
    public void setVoiceTimer(String str){
    	tvVoiceTimer.setText(str);
    }
    
    /**
     * This returns whatever setVoiceTimer, onTimerClick or the timer callbacks last wrote to the
     * label.
     */
    public String getVoiceTimer(){
    	return tvVoiceTimer.getText().toString();
    }
    
}
