/*
 * Hosts the e-book reader's control panel as a full-width popup: a read-aloud play/pause button,
 * speech-speed and countdown-timer dialogs, four style tabs, and chapter and bookmark entries. The
 * constructor runs initViews, initData and initEvent in that order, because the listeners wired
 * last need the views and the speech controller made before them. Playback and countdown share
 * mVoiceController, voiceTimer and timerRead. Picking a time arms the flag, the next play starts
 * the countdown, and the countdown cancels and re-arms itself once playback stops. Chapter and
 * bookmark taps go to the listener set by setPopWinClickListener.
 */
package popupwin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import controller.SpeechSynthesisController;

import dialog.E_BookVoiceTimer_Dialog;
import dialog.VoiceSpeedDialog;

import java.util.ArrayList;
import java.util.List;

import utils.TimerUtils;

/**
 * 点击电子书的popupwindow
 */
public class E_Book_PopWin extends PopupWindow implements View.OnClickListener, E_Book_TimerPopWin.OnItemClickListener, E_Book_VoiceSpeedPopWin.OnItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * The constructor casts the given Activity to this type, so callers must pass a
     * FragmentActivity or the cast throws ClassCastException.
     */
    private FragmentActivity mContext;
    /**
     * Built in initViews at 60% of the screen width and the full screen height, holding
     * bookmarksView with its chapter/bookmark pager.
     */
    private PopupWindow bookmarksPopWin;    //点击目录 书签 后弹出的PopupWindow
    private int screenWidth;
    private int screenHeight;
    private View mContentView;
    private View bookmarksView; // 目录 书签
    private ImageView ivBack;
    private ImageView ivMore;
    private ImageView ivBookVoice;
    private LinearLayout llBookmarks;
    private LinearLayout llBookChapter;
    private LinearLayout llVoiceSpeed;
    private LinearLayout llVoiceTimer;
    private LinearLayout llBottom;
    /**
     * Four style tabs. Their array order, 0 to 3, matches the index that onClick passes to
     * setViewpagerTabs.
     */
    private TextView[] line3Tabs;
    private ImageView ivChapter;
    private ImageView ivBookmarks;
    private TextView tvChapter;
    private TextView tvBookmarks;
    private ViewPager bookmarksViewPager;
    private TextView tvVoiceSpeed;
    private TextView tvVoiceTimer;
    private E_Book_TimerPopWin timerPopWin;
    private E_Book_VoiceSpeedPopWin voiceSpeedPopWin;
    private Toast mToast;
    private int curViewpagerIndex;  //记录点击目录 书签是点的哪一个

    /**
     * Stored only by the three-argument constructor, after the main constructor has finished.
     */
    private View.OnClickListener listener;
    private ImageView ivVoiceTimer;

    /**
     * Receives taps on the bookmark and chapter entries; the handlers call it directly, so it must
     * be set before those entries can be tapped.
     */
    private OnPopWinClickListener mListener;

    private SpeechSynthesisController mVoiceController;

    /**
     * Each entry is a number of minutes: the timer dialog parses it and multiplies by 60000, so
     * "30" gives 1,800,000 ms of total time.
     */
    private String[] voiceTimerValues; // 倒计时时间

    // 语音语速弹窗视图
    private View VoiceSpeedView;
    private PopupWindow VoiceSpeedPopuWin;

    /**
     * Indexed by the speed dialog's `which` and passed to setVoiceSpeed, so the dialog's item
     * order must match this array's order.
     */
    private String[] voiceSpeedValues;
    private String[] voiceSpeedNames;
    private List<View> viewList;    //viewpager的小页面


    private boolean timerReady = false;   // 倒计时准备完成, 即显示了倒计时的时间
    /**
     * One timer for the popup's whole life: initData sets its times, initEvent its callbacks, the
     * voice button starts it and its callbacks cancel it.
     */
    private final TimerUtils voiceTimer = new TimerUtils();
    /**
     * True means a countdown is armed and will start on the next play. The timer dialog and the
     * stop check in onInterval set it; the voice button clears it when it starts the countdown.
     */
    private boolean timerRead;  //定时读书

    /**
     * With a null context or a non-positive layout id it returns at once, leaving every field at
     * its default and no content view set.
     */
    public E_Book_PopWin(Activity context, int layoutResID) {
        if (context == null || layoutResID <= 0) {
            return;
        }
        mContext = (FragmentActivity) context;
        mContentView = context.getLayoutInflater().inflate(layoutResID, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Read once here; initViews sizes bookmarksPopWin from them, so they must be set before
        // initViews runs.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent drawable keeps the window frame invisible so only the inflated
        // layout shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);  //设置背景透明
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.voice_timer_animation);
        // Order matters: initData creates mVoiceController and initEvent's listeners use both it
        // and the views found by initViews.
        initViews();
        initData();
        initEvent();
    }

    public E_Book_PopWin(Activity context, int layoutResID, View.OnClickListener listener) {
        this(context, layoutResID);
        // Repeats the guard so that no listener is stored when the main constructor returned
        // early.
        if (context == null || layoutResID <= 0) {
            return;
        }
        this.listener = listener;
    }
    /**
     * Finds the panel's views and builds the timer and speed popups, passing this object as their
     * listener. It also inflates the chapter/bookmark popup with its two-page pager.
     */
    private void initViews() {
        ivBack = (ImageView) mContentView.findViewById(R.id.iv_book_pop_back);
        ivMore = (ImageView) mContentView.findViewById(R.id.iv_book_pop_more);
        ivBookVoice = (ImageView) mContentView.findViewById(R.id.iv_book_voice);
        ivVoiceTimer = (ImageView) mContentView.findViewById(R.id.iv_voice_timer); // 语音计时器
        tvVoiceTimer = (TextView) mContentView.findViewById(R.id.tv_voice_timer);
        llBookmarks = (LinearLayout) mContentView.findViewById(R.id.linear_book_marks);   // 点击书签
        llBookChapter = (LinearLayout) mContentView.findViewById(R.id.linear_chapter);   // 点击目录
        llVoiceSpeed = (LinearLayout) mContentView.findViewById(R.id.liner_voice_speed);   // 点击语速
        llVoiceTimer = (LinearLayout) mContentView.findViewById(R.id.linear_voice_timer);  // 点击定时
        // 自定义语音定时弹窗
        timerPopWin = new E_Book_TimerPopWin(mContext, R.layout.e_book_timer_popwin, this);
        // 自定义语音语速弹窗
        voiceSpeedPopWin = new E_Book_VoiceSpeedPopWin(mContext, R.layout.e_book_voicespeed_popwin, this);
        //目录 书签弹窗
        bookmarksView = LayoutInflater.from(mContext).inflate(R.layout.e_book_zhangjie, null);
        tvChapter = (TextView) bookmarksView.findViewById(R.id.tv_zhangjie);  // 点击目录
        tvBookmarks = (TextView) bookmarksView.findViewById(R.id.tv_shuqian); // 点击书签
        bookmarksViewPager = (ViewPager) bookmarksView.findViewById(R.id.vp_e_book_zhangjie_shuqian); // viewpager
        // A 1080 px wide screen gives (int) (1080 * 0.6) = 648 px.
        int screenShuqianWidth = (int) (screenWidth * 0.6);
        bookmarksPopWin = new PopupWindow(bookmarksView, screenShuqianWidth, screenHeight);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Page 0 is the chapter list and page 1 the bookmarks; vpAdapter reads viewList, so both
        // pages are added before setAdapter.
        View vpChapterView = inflater.inflate(R.layout.vp_zhangjie, null);
        View vpShuqianView = inflater.inflate(R.layout.vp_shuqian, null);
        viewList = new ArrayList<View>();
        viewList.add(vpChapterView);
        viewList.add(vpShuqianView);
        bookmarksViewPager.setCurrentItem(0);
        bookmarksViewPager.setOnPageChangeListener(this);
        bookmarksViewPager.setAdapter(vpAdapter);
        //line3的点击效果
        line3Tabs = new TextView[4];
        line3Tabs[0] = (TextView) mContentView.findViewById(R.id.tv_book_background);
        line3Tabs[1] = (TextView) mContentView.findViewById(R.id.tv_book_font);
        line3Tabs[2] = (TextView) mContentView.findViewById(R.id.tv_book_voice);
        line3Tabs[3] = (TextView) mContentView.findViewById(R.id.tv_book_book);
        // Tab 0 starts highlighted in the orange color state list.
        line3Tabs[0].setTextColor(mContext.getResources().getColorStateList(R.color.rightorange)); // 初始化背景
        curViewpagerIndex = 0;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mVoiceController = new SpeechSynthesisController(mContext);

        voiceTimerValues = mContext.getResources().getStringArray(R.array.voice_timer_values);
        voiceSpeedValues = mContext.getResources().getStringArray(R.array.voice_speed_values);
        voiceSpeedNames = mContentView.getResources().getStringArray(R.array.voice_speed_names);

        timerReady = false;
        // 10 * 1000 = 10,000 ms is only a starting total; the timer dialog replaces it with the
        // chosen minutes.
        final int defaultValue = 10 * 1000;
        voiceTimer.setTotalTime(defaultValue);
        voiceTimer.setIntervalTime(1000L);   //1s
    }

    private void initEvent() {
        // 给计时器设置监听
        voiceTimer.setTimerLiener(new TimerUtils.TimeListener() {
            @Override
            public void onFinish() {
                // Reading is stopped only if the controller reports it running, so a finish during
                // a pause does not call stopVoice.
                if (mVoiceController.isRunning()) { //定时结束 停止读书
                    mVoiceController.stopVoice();
                }
                tvVoiceTimer.setText("0"); // 文本设置为0
                voiceTimer.cancel();
            }
            @Override
            public void onInterval(long remainTime) {
                // remainTime is shown exactly as the timer passes it, with no unit conversion.
                tvVoiceTimer.setText(Long.toString(remainTime));
                // The countdown follows playback. Once mVoiceController no longer reports running,
                // the timer is cancelled and the display shows 0; it starts again with the next play.
                if (!mVoiceController.isRunning()) {
                    voiceTimer.cancel();    // 播放结束
                    timerRead = true;
                    tvVoiceTimer.setText("0");
                }
            }
        });

        // These entries and the four tabs share the onClick switch below; bookmark and chapter
        // taps go to mListener instead.
        ivBookVoice.setOnClickListener(this);
        llVoiceSpeed.setOnClickListener(this);
        llVoiceTimer.setOnClickListener(this);
        llBookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPopWinClick(v);
            }
        });
        llBookChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPopWinClick(v);
            }
        });
        for (int i = 0; i < line3Tabs.length; i++) {
            line3Tabs[i].setOnClickListener(this);
        }
    }

    /**
     * 书签、章节填充页面的适配器
     */
    private PagerAdapter vpAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Always 2 here, since initViews adds exactly two pages.
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // identifies the page.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from viewList; this is the same object the pager passed, since
            // the keys are the views.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is one reused view; a view that still has a parent cannot be added again,
            // so the pager must destroy a position before instantiating it anew.
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_book_voice:
                //预定时未到,就可以点击语音,开始读书
                if (!mVoiceController.isRunning()) {
                    if (timerRead) {    //timerRead定时未到
                        voiceTimer.start();  //开始定时
                        timerRead = false;  //定时
                    }
                    mVoiceController.playVoice(); // 开启
                } else {
                    mVoiceController.pauseVoice(); //暂停
                }
                break;
            case R.id.liner_voice_speed:
                // The tapped row index selects the speed value sent to the speech controller, and
                // the dialog is dismissed after that.
                VoiceSpeedDialog.Builder voicespeedBuilder = new VoiceSpeedDialog.Builder(mContext);
                voicespeedBuilder.setOnItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 设置语速
                        mVoiceController.setVoiceSpeed(voiceSpeedValues[which]);
                        dialog.dismiss();
                    }
                });
                voicespeedBuilder.create().show();
                break;
            case R.id.linear_voice_timer:
                E_BookVoiceTimer_Dialog.Builder voicetimerBuilder = new E_BookVoiceTimer_Dialog.Builder(mContext);
                voicetimerBuilder.setOnItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes voiceTimerValues. The chosen value becomes the total time
                        // of voiceTimer, and the countdown starts with the next play.
                        voiceTimer.setTotalTime(Integer.parseInt(voiceTimerValues[which]) * 60000);
                        timerRead = true;
                        // The label shows the chosen minutes, such as "30". Once counting starts,
                        // onInterval overwrites it with remainTime.
                        tvVoiceTimer.setText(voiceTimerValues[which]);
                        dialog.dismiss();
                    }
                });
                voicetimerBuilder.create().show();
                break;
            // The four tab ids map to indexes 0 to 3 in the same order as line3Tabs.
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
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Sets both labels in the bookmarks view back to gray.
     */
    private void reSetColor() {
        tvChapter.setBackgroundColor(mContext.getResources().getColor(R.color.viewgray));
        tvBookmarks.setBackgroundColor(mContext.getResources().getColor(R.color.viewgray));
    }

    /**
     * set pop window as dropdown menu to show.
     *
     * @param popWindow
     * @param parent
     * @param xoff
     * @param yoff
     */
    private void ShowAsPopupWindow(PopupWindow popWindow, View parent, int xoff, int yoff) {
        if (popWindow == null || popWindow.isShowing()) {
            return;
        }
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置好参数之后再show
        popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAsDropDown(parent, xoff, yoff);// 设置显示的位置
    }

    /**
     * Unlike the timer and speed popups, this does not toggle: a shown window is left as is.
     */
    private void showPopWin(PopupWindow popWin, View view, int x, int y) {
        if (popWin == null || popWin.isShowing()) {
            return;
        }
        popWin.showAsDropDown(view, x, y);
    }

    /**
     *  设置tab标记
     * @param index tab标记
     */
    private void setViewpagerTabs(int index) {

    }

    public void setPopWinClickListener(OnPopWinClickListener l) {
        mListener = l;
    }

    /**
     * Receives the tapped view, so the implementer can tell the bookmark entry from the chapter
     * entry by its id.
     */
    public interface OnPopWinClickListener {
        void onPopWinClick(View view);
    }

    @Override
    public void onTimerClick(int position) { }

    @Override
    public void onVoiceSpeedClick(int position) { }

    public TextView getTvVoiceSpeed() {
        return tvVoiceSpeed;
    }

    /**
     * Exposes the countdown label; this class rewrites it on every timer interval, so text set
     * from outside lasts only until the next tick.
     */
    public TextView getTvVoiceTimer() {
        return tvVoiceTimer;
    }
}
