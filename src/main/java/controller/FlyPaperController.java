/*
 * Runs a screen where caught-able paper items fly across a container and the bottom input bar
 * sends new papers or comments on a caught one. initView inflates and injects the views,
 * initListner wires clicks and the input bar, and initData builds handlers, tasks and the DAO, so
 * they must run in that order before startAnimTask. getFlyingTask repeats every 1000 ms: it
 * requests papers, GetFlyPaperCallBack turns the reply into item views, and initFlyPaperData
 * animates them. A fifteen-second task stops the loop and shows a count screen, then restarts it
 * after 4000 ms. Catching a paper stops every timer, shows its content and switches the input bar
 * into comment mode; callbacks store sent and caught messages through ChatDAO.
 */
package controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ruanxin.R;
import com.google.gson.Gson;

import constant.Constants;

import database.ChatDAO;

import interfaces.GoToWorldClickWatched;
import interfaces.Watched;
import interfaces.Watcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javabean.ExpressionBean;
import javabean.FlyPaperBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BaseApplication;
import utils.DensityUtil;
import utils.MyUtils;
import utils.UIUtils;

import views.ChatInputView;
import views.FlyPaperItemView;
import views.OvalCornerImageView;
import views.ParentView;

/**
 * 飞纸的控制器
 */
public class FlyPaperController extends BaseController implements View.OnClickListener, Watched, Watcher, ParentView.OnCatchFlyPaper {
    private static final String TAG = "FlyPaperController";
    @ViewInject(R.id.civ_flypaper)
    private ChatInputView civ_flypaper;
    @ViewInject(R.id.rl_flypaper_container)
    private ParentView rl_flypaper_container;
    @ViewInject(R.id.tv_sendFlypaper)
    private TextView tv_sendFlypaper;
    private List<View> mGv_flypaper_style_list;
    private PopupWindow mCatchFlyPaperPopupWindow;

    /**
     * Item views built from the latest paper reply; GetFlyPaperCallBack clears and refills it, and
     * initFlyPaperData animates whatever it holds when the loop ticks.
     */
    private List<View> mFlyView_list;

    /**
     * Static, so every instance shares the last measured screen size; initAnims reads these as its
     * start and end points.
     */
    private static int screenW;
    private static int screenH;

    /**
     * Candidate animation durations in milliseconds; each of the eight paths picks one at random
     * with r.nextInt(3), so a flight lasts 0.5, 1 or 1.5 seconds.
     */
    private int[] mSpeed;
    private Random r;
    private Handler mHandler;
    private getFlyingTask task;
    /**
     * Scratch list that initAnims clears and refills with eight fresh animations on every call;
     * only the one it returns is used.
     */
    private List<Animation> anim_list;

    private int j;
    @ViewInject(R.id.ll_flypaper_style)
    private LinearLayout ll_flypaper_style;
    @ViewInject(R.id.tv_goToWorld)
    private TextView tv_goToWorld;
    @ViewInject(R.id.ll_interruptView)
    private LinearLayout ll_interruptView;
    /**
     * Set only by addWatcher; onClick and onCatchFlyPaper dereference it, so addWatcher must run
     * before the user taps send or catches a paper.
     */
    private Watcher watcher;

    @ViewInject(R.id.tv_reStart)
    private TextView tv_reStart;
    @ViewInject(R.id.tv_catchFlyPaperCount)
    private TextView tv_catchFlyPaperCount;
    @ViewInject(R.id.tv_awardRuanxinMoney)
    private TextView tv_awardRuanxinMoney;

    private RelativeLayout.LayoutParams param;
    private Animation mAnimation;
    private List<View> finishList;
    private boolean getFromfinishList;
    private FifteenSecondShowIntercepterViewTask mFifteenSecondShowIntercepterViewTask;
    /**
     * Created at field init with full width and a fixed height of 200 dp; OverRideHeaderLongClick
     * fills its content and toggles it.
     */
    PopupWindow popwin_flypaper_style = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(UIUtils.getContext(), 200));
    /**
     * Separate handlers let the fifteen-second interrupt and the delayed restart be cancelled
     * independently of the flying loop on mHandler.
     */
    private Handler fifteenSecondHandler = new Handler();
    private Handler threeSecondHandler = new Handler();
    private ReStartAnimAfterThreeSecondTask mThreeSecondTask;
    private View mFlypaper_header_longclick_popwin;
    private int catchCount;
    /**
     * The paper from the last onCatchFlyPaper; every comment path reads its id and user id, so
     * comments are only valid after a catch.
     */
    private FlyPaperBean.FlyPapers catchedFlyPaper;
    private LinearLayout mCatch_flypaper_pop_view;
    private ChatDAO mChatDAO;
    private RelativeLayout mMessage_fly_paper;
    private View mLlChatBottomCanhide;
    /**
     * Text of the last paper sent, read later by SendFlyPaperCallBack when it stores the message,
     * because the callback gets only the server reply.
     */
    private String mTextMessage;
    private SharedPreferences mRuanxin_sp;
    private String mSelf_id;
    /**
     * Local file path of the last voice or picture sent, stored so the success callbacks can
     * record it in the database.
     */
    private String mSrcUrl;
    /**
     * Text of the last comment, kept for sendTextCommentCallBack to store after the server
     * answers.
     */
    private String mCommentMessage;

    /**
     * 构造方法
     *
     * @param activity
     */
    public FlyPaperController(Activity activity) {
        super(activity);
    }

    /**
     * 获取FlyPaperView的视图
     *
     * @return
     */
    @Override
    public View initView() {
        // Inflates the screen and the long-press popup, injecting annotated fields from both, so
        // fields like ll_flypaper_style resolve from the popup layout while the rest come from the
        // main layout. The catch popup starts hidden and the input bar's collapsible bottom starts
        // visible.
        mMessage_fly_paper = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.message_fly_paper, null, true);
        x.view().inject(this, mMessage_fly_paper);
        mFlypaper_header_longclick_popwin = View.inflate(UIUtils.getContext(), R.layout.flypaper_header_longclick_popwin, null);
        x.view().inject(this, mFlypaper_header_longclick_popwin);
        mLlChatBottomCanhide = civ_flypaper.findViewById(R.id.ll_chat_bottom_canhide);
        mLlChatBottomCanhide.setVisibility(View.VISIBLE);
        mCatch_flypaper_pop_view = (LinearLayout) mMessage_fly_paper.findViewById(R.id.ll_catch_flypaper_pop);
        mCatch_flypaper_pop_view.setVisibility(View.GONE);


        return mMessage_fly_paper;

    }


    /**
     * Needs the injected views from initView; catches from the container arrive in onCatchFlyPaper
     * and input bar sends in SendFlyPaperListener.
     */
    @Override
    public void initListner() {
        tv_sendFlypaper.setOnClickListener(this);
        tv_goToWorld.setOnClickListener(this);
        civ_flypaper.setOnsendMessage(new SendFlyPaperListener());
        rl_flypaper_container.setOnOnCatchFlyPaper(this);
    }

    /**
     * Must follow initView because it fills ll_flypaper_style and sets civ_flypaper; it measures
     * the screen before initAnims, which reads screenW and screenH, and creates the handlers and
     * tasks that startAnimTask posts.
     */
    @Override
    public void initData() {
        civ_flypaper.functionType = 3;
        getScreenH_W();
        mSpeed = new int[]{500, 1000, 1500};
        r = new Random();
        mFlyView_list = new ArrayList<View>();
        anim_list = new ArrayList<Animation>();
        initAnims();
        fillDataForflypaper_style_list();
        mHandler = new Handler();
        mThreeSecondTask = new ReStartAnimAfterThreeSecondTask();
        mFifteenSecondShowIntercepterViewTask = new FifteenSecondShowIntercepterViewTask();
        task = new getFlyingTask();
        // The self id comes from shared preferences under key huanxinID and is an empty string
        // when nothing is stored; it is the sender id saved with messages this user sends.
        mRuanxin_sp = MyUtils.getSP("ruanxin");
        mSelf_id = mRuanxin_sp.getString("huanxinID", "");
        mChatDAO = new ChatDAO(UIUtils.getContext());

    }

    /**
     * Reads the default display's pixel size, which includes only what DisplayMetrics reports,
     * e.g. 1080 by 1920 on a phone of that resolution.
     */
    private void getScreenH_W() {
        //获取屏幕的宽和高
        WindowManager wm = (WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    /**
     * Gives each item view a newly chosen random flight and adds it to the container if it is not
     * attached yet, so a view still present from an earlier tick just gets a new animation instead
     * of a second add, which would throw.
     */
    private void initFlyPaperData() {
        for (int i = 0; i < mFlyView_list.size(); i++) {
            Animation anim = initAnims();
            final View v = mFlyView_list.get(i);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animations fill after, so without this removal each item would stay
                    // frozen at its end point off the edge of the screen.
                    rl_flypaper_container.removeView(v);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.setAnimation(anim);
            if (mFlyView_list.get(i).getParent() == null) {
                rl_flypaper_container.addView(mFlyView_list.get(i));
            }
        }
    }

    /**
     * Builds eight paths, four entering from the left edge and four from the right, each starting
     * at 30 percent of screen height and ending at one of four heights, then returns one at
     * random.
     */
    private Animation initAnims() {
        anim_list.clear();
        // With screenW 1080 and screenH 1920 this path moves from x -100, y 576 to x 1080, y -192,
        // so the item rises off the top right; the other left paths end at y 192, 576 and 960.
        TranslateAnimation anim1 = new TranslateAnimation(-100, screenW, screenH * 0.3f, -screenH * 0.1f);
        anim1.setDuration(mSpeed[r.nextInt(3)]);
        anim1.setFillAfter(true);

        TranslateAnimation anim2 = new TranslateAnimation(-100, screenW, screenH * 0.3f, screenH * 0.1f);
        anim2.setDuration(mSpeed[r.nextInt(3)]);
        anim2.setFillAfter(true);

        TranslateAnimation anim3 = new TranslateAnimation(-100, screenW, screenH * 0.3f, screenH * 0.3f);
        anim3.setDuration(mSpeed[r.nextInt(3)]);
        anim3.setFillAfter(true);

        TranslateAnimation anim4 = new TranslateAnimation(-100, screenW, screenH * 0.3f, screenH * 0.5f);
        anim4.setDuration(mSpeed[r.nextInt(3)]);
        anim4.setFillAfter(true);
        //从右边飞出
        TranslateAnimation anim5 = new TranslateAnimation(screenW, -150, screenH * 0.3f, -screenH * 0.1f);
        anim5.setDuration(mSpeed[r.nextInt(3)]);
        anim5.setFillAfter(true);

        TranslateAnimation anim6 = new TranslateAnimation(screenW, -150, screenH * 0.3f, screenH * 0.1f);
        anim6.setDuration(mSpeed[r.nextInt(3)]);
        anim6.setFillAfter(true);

        TranslateAnimation anim7 = new TranslateAnimation(screenW, -150, screenH * 0.3f, screenH * 0.3f);
        anim7.setDuration(mSpeed[r.nextInt(3)]);
        anim7.setFillAfter(true);

        TranslateAnimation anim8 = new TranslateAnimation(screenW, -150, screenH * 0.3f, screenH * 0.5f);
        anim8.setDuration(mSpeed[r.nextInt(3)]);
        anim8.setFillAfter(true);

        anim_list.add(anim1);
        anim_list.add(anim2);
        anim_list.add(anim3);
        anim_list.add(anim4);
        anim_list.add(anim5);
        anim_list.add(anim6);
        anim_list.add(anim7);
        anim_list.add(anim8);
        // r.nextInt(8) gives 0 to 7, so every path in the list can be chosen.
        return anim_list.get(r.nextInt(8));
    }

    /**
     * 当ChatInputView的headerLongClick
     */
    public boolean OverRideHeaderLongClick() {
        // Toggles the style popup: a second long press on the header dismisses it, otherwise it is
        // shown under the input bar, not focusable and closed by an outside touch. Always returns
        // true so the long press counts as handled.
        if (popwin_flypaper_style != null && popwin_flypaper_style.isShowing()) {
            popwin_flypaper_style.dismiss();
        } else {
            popwin_flypaper_style.setContentView(mFlypaper_header_longclick_popwin);
            popwin_flypaper_style.setFocusable(false);
            popwin_flypaper_style.setOutsideTouchable(true);
            popwin_flypaper_style.setBackgroundDrawable(new BitmapDrawable());
            popwin_flypaper_style.showAsDropDown(civ_flypaper);
        }
        return true;
    }

    /**
     * Adds ten identical 50 dp placeholder images to the style row inside the long-press popup.
     */
    private void fillDataForflypaper_style_list() {
        for (int i = 0; i < 10; i++) {
            ImageView ociv = new ImageView(UIUtils.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(UIUtils.getContext(), 50), DensityUtil.dip2px(UIUtils.getContext(), 50));
            ociv.setImageResource(R.drawable.test);
            ll_flypaper_style.addView(ociv, params);
        }
    }

    /**
     * Left empty: this controller is a Watcher only for page changes through updateNotity.
     */
    @Override
    public void hideBottom(ChatInputView civ, int functionType) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendFlypaper:
                // Asks the watcher to show the input bar and puts the header in paper mode, which
                // SendFlyPaperListener checks through headerIsFlyPaper.
                watcher.hideBottom(civ_flypaper, 0);
                civ_flypaper.iv_header.setImageResource(R.drawable.f13);
                civ_flypaper.headerIsFlyPaper = true;
                break;
            case R.id.tv_goToWorld:
                //跳转到世界
                BaseApplication ba = (BaseApplication) activity.getApplication();
                // Registers the activity with the application's GoToWorldClickWatched before
                // triggering it, so the activity receives the switch.
                GoToWorldClickWatched watched = ba.getGoToWorldClickWatched();
                watched.addWatcher(activity);
                watched.GoToWorld();
                ll_interruptView.setVisibility(View.GONE);
                // Cancelling the pending restart keeps the flying loop stopped after leaving for
                // the world view.
                threeSecondHandler.removeCallbacks(mThreeSecondTask);
                break;
        }
    }

    /**
     * Holds one watcher; a later call replaces the earlier one.
     */
    @Override
    public void addWatcher(Watcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int ednum) {

    }

    /**
     * Any page change stops all timers and clears the screen, so the loop must be restarted with
     * startAnimTask when the page is shown again.
     */
    @Override
    public void updateNotity(int pagenum) {
        removeAllTask();
    }

    /**
     * Starts the loop at once and arms the fifteen-second interrupt; calling it while the loop
     * already runs would post the task a second time and give two loops.
     */
    public void startAnimTask() {
        mHandler.post(task);
        fifteenSecondHandler.postDelayed(mFifteenSecondShowIntercepterViewTask, 15000);
    }

    /**
     * Cancels the restart, interrupt and loop, then clears the container and hides the interrupt
     * view and the catch window, leaving nothing scheduled.
     */
    public void removeAllTask() {
        threeSecondHandler.removeCallbacks(mThreeSecondTask);
        fifteenSecondHandler.removeCallbacks(mFifteenSecondShowIntercepterViewTask);
        rl_flypaper_container.stopClearTask();
        ll_interruptView.setVisibility(View.GONE);
        mHandler.removeCallbacks(task);
        rl_flypaper_container.removeAllViews();
        if (mCatchFlyPaperPopupWindow!=null&&mCatchFlyPaperPopupWindow.isShowing()){
            mCatchFlyPaperPopupWindow.dismiss();
        }
    }

    /**
     * Only starts the container's clear task; removeAllTask stops it.
     */
    public void ClearNoAnimView() {

        rl_flypaper_container.startClearTask();
    }

    /**
     * The request is built with type 1 and no files from the id and text alone; the text is kept
     * first so SendFlyPaperCallBack can store it.
     */
    public void sendFlyPaper(int dataType, String fetion_ID, String text, List<File> file_list) {
        mTextMessage=text;
        RequestParams params = Constants.sendFlyPaperParams(1, fetion_ID, text, null);
        x.http().post(params, new SendFlyPaperCallBack());
    }

    /**
     * Needs catchedFlyPaper from a prior catch. The recipient list holds just that paper's author.
     */
    private void sendComment(String textMessage) {
        mCommentMessage=textMessage;
        String flyPaperID = catchedFlyPaper.getId();
        JSONArray ja = new JSONArray();
        ja.put(catchedFlyPaper.getUserid());
        RequestParams params = Constants.sendParams(2, 1, mCommentMessage, flyPaperID, ja, null);
        x.http().post(params, new sendTextCommentCallBack());
        // Comment sending resumes the screen right away: the fifteen-second interrupt is restarted
        // from zero, the loop resumes after 1000 ms and the catch popup closes before the reply
        // arrives.
        fifteenSecondHandler.removeCallbacks(mFifteenSecondShowIntercepterViewTask);
        fifteenSecondHandler.postDelayed(mFifteenSecondShowIntercepterViewTask, 15000);
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, 1000);
        mCatch_flypaper_pop_view.setVisibility(View.GONE);
    }

    /* 抓住飞纸
    * 停止飞纸动画并弹出抓到飞纸的窗口
     */

    @Override
    public void onCatchFlyPaper(FlyPaperBean.FlyPapers flyPaper) {
        /*
        * 保证在飞纸页面时底部栏起作用
         */
        if (civ_flypaper.getVisibility() == View.GONE) {
            // Keeps the input bar usable on this screen: a hidden bar is shown again through the
            // watcher, otherwise its collapsible bottom part is made visible.
            watcher.hideBottom(civ_flypaper, 0);
        } else if (mLlChatBottomCanhide.getVisibility() == View.GONE) {
            mLlChatBottomCanhide.setVisibility(View.VISIBLE);
        }
        // Catching freezes the screen by cancelling all three timers and removing every flying
        // item, then shows the caught paper's author, content and the comment-mode input bar.
        threeSecondHandler.removeCallbacks(mThreeSecondTask);
        fifteenSecondHandler.removeCallbacks(mFifteenSecondShowIntercepterViewTask);
        mHandler.removeCallbacks(task);
        rl_flypaper_container.removeAllViews();
        System.gc();
        // Stored before the popup is built because every comment path and comment callback reads
        // it.
        catchedFlyPaper = flyPaper;
        mCatch_flypaper_pop_view.setVisibility(View.VISIBLE);

        ScrollView sc_flyPaperContentContainer = (ScrollView) mCatch_flypaper_pop_view.findViewById(R.id.sc_flyPaperContentContainer);
        ImageView ctiv_flyPaperHeader = (ImageView) mCatch_flypaper_pop_view.findViewById(R.id.ctiv_flyPaperHeader);
        Log.e(TAG, ctiv_flyPaperHeader + "");
        Glide.with(UIUtils.getContext()).load("http://203.0.113.17" + flyPaper.getHead_source_url()).into(ctiv_flyPaperHeader);
        sc_flyPaperContentContainer.removeAllViews();

        View ll_dismissPop = mCatch_flypaper_pop_view.findViewById(R.id.ll_dismissPop);
        // Closing the popup returns the bar to paper mode and resumes the interrupt timer and,
        // after 1000 ms, the flying loop.
        ll_dismissPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCatch_flypaper_pop_view.setVisibility(View.GONE);
                civ_flypaper.et_chat_input.setHint("请输入飞纸内容");
                civ_flypaper.iv_header.setImageResource(R.drawable.f13);
                civ_flypaper.headerIsFlyPaper = true;
                fifteenSecondHandler.postDelayed(mFifteenSecondShowIntercepterViewTask, 15000);
                mHandler.postDelayed(task, 1000);
            }
        });
        //按飞纸的内容类型显示内容：1文字、2语音、3图片
        Log.e(TAG, "飞纸的内容类型是=" + flyPaper.getContent_type());
        // Content type 1 is text, 2 voice and 3 image; any other value shows only the author
        // picture.
        switch (flyPaper.getContent_type()) {
            case 1:
                catchTextMessage(flyPaper, sc_flyPaperContentContainer);
                break;
            case 2:
                catchVoiceMessage(flyPaper, sc_flyPaperContentContainer);
                break;
            case 3:
                catchImageMessage(flyPaper, sc_flyPaperContentContainer);
                break;
        }
        /*发送的抬头框也不一样了*/
        final EditText et_chat_input = (EditText) civ_flypaper.findViewById(R.id.et_chat_input);
        // The hint doubles as the mode flag: SendFlyPaperListener routes a send as a comment only
        // while the hint equals this exact text.
        et_chat_input.setHint("评论输入");

        final OvalCornerImageView ociv = (OvalCornerImageView) civ_flypaper.findViewById(R.id.iv_header);
        ImageView iv = ociv;
        Glide.with(UIUtils.getContext()).load("http://203.0.113.17" + flyPaper.getHead_source_url()).into(iv);

        ImageView iv_chatinput_add_or_keyboard_or_send = (ImageView) civ_flypaper.findViewById(R.id.iv_chatinput_add_or_keyboard_or_send);
        // Level 2 is the same send button level that resetUIAfterComment and the voice comment
        // error path set.
        iv_chatinput_add_or_keyboard_or_send.getDrawable().setLevel(2);
        civ_flypaper.headerIsFlyPaper = false;
        //抓住飞纸
        RequestParams params = Constants.catchFlyPaperParams(flyPaper.getId());
        x.http().post(params, new CatchFlyPaperCallBack());
    }

    /**
     * Shows the image at its own size and records it with message type 2; the full address is the
     * fixed host string joined with the paper's source path.
     */
    private void catchImageMessage(final FlyPaperBean.FlyPapers flyPaper, ScrollView sc_flyPaperContentContainer) {
        String imageUrl = "http://203.0.113.17" + flyPaper.getSource_url();
        ImageView iv = new ImageView(UIUtils.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
        x.image().bind(iv, imageUrl);
        sc_flyPaperContentContainer.addView(iv);
        //插入数据库
        mChatDAO.insertMessage(flyPaper.getId(), 0, 2, null, imageUrl, flyPaper.getUserid());
    }

    /*
    * 飞纸内容是语音
    * 包含：播放动画、
     */
    private void catchVoiceMessage(final FlyPaperBean.FlyPapers flyPaper, ScrollView sc_flyPaperContentContainer) {
        // Adds a 100 by 30 dp voice row that plays the remote file through VoiceRowListener when
        // tapped, and records it with message type 1.
        Log.e(TAG, "语音的路径=http://203.0.113.17" + flyPaper.getSource_url());
        final View v = View.inflate(UIUtils.getContext(), R.layout.chat_pop_from, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(UIUtils.getContext(), 100), DensityUtil.dip2px(UIUtils.getContext(), 30));
        v.setLayoutParams(params);
        final ImageView iv = (ImageView) v.findViewById(R.id.iv_chat_voice_from);
        final String soundPath = "http://203.0.113.17" + flyPaper.getSource_url();
        // Each tap builds its own player in VoiceRowListener, so the row holds no player state
        // between taps.
        v.setOnClickListener(new VoiceRowListener(iv, soundPath));

        sc_flyPaperContentContainer.addView(v);
        //插入数据库
        mChatDAO.insertMessage(flyPaper.getId(), 0, 1, null, soundPath, flyPaper.getUserid());
    }

    /*
    * 飞纸内容是普通的文字
    * 可能是表情及文本
     */
    private void catchTextMessage(FlyPaperBean.FlyPapers flyPaper, ScrollView sc_flyPaperContentContainer) {
        // An expression code becomes a 60 dp icon, anything else a black 17 sp text; both store
        // the raw content with message type 0.
        if (MyUtils.isExpressionCode(flyPaper.getContent())) {
            //去掉表情的前缀，得到表情的序号
            String index = flyPaper.getContent().substring(3);
            int iconSize = DensityUtil.dip2px(UIUtils.getContext(), 60);
            ImageView iv = new ImageView(UIUtils.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(iconSize, iconSize);
            iv.setLayoutParams(param);
            // The index is the content after its first three characters, e.g. a five character
            // code ending in 12 gives 12, which selects entry 12 of the input bar's face list.
            ExpressionBean.Expression ee = civ_flypaper.face_list.get(Integer.valueOf(index));
            Log.e(TAG, "url=http://203.0.113.17/" + ee.getUrl());
            Glide.with(UIUtils.getContext()).load("http://203.0.113.17/" + ee.getUrl()).into(iv);
            sc_flyPaperContentContainer.addView(iv);

        } else {
            TextView tv = new TextView(UIUtils.getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.leftMargin = 20;
            tv.setText(flyPaper.getContent());
            tv.setTextSize(17);
            tv.setTextColor(Color.BLACK);
            tv.setLayoutParams(param);
            sc_flyPaperContentContainer.addView(tv);
        }
        //插入数据库
        mChatDAO.insertMessage(flyPaper.getId(), 0, 0, flyPaper.getContent(), null, flyPaper.getUserid());
    }

    /**
     * Parses the reply into FlyPaperBean and rebuilds mFlyView_list with one item view per result,
     * setting its style image and author picture.
     */
    class GetFlyPaperCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            Log.e(TAG, "获得飞纸数据：" + s);
            Gson gson = new Gson();
            FlyPaperBean fpb = gson.fromJson(s, FlyPaperBean.class);
            // Clearing first means the list always mirrors the latest reply, so a reply with no
            // results leaves nothing to animate on the next tick.
            mFlyView_list.clear();
            for (int i = 0; i < fpb.getResults().size(); i++) {
                FlyPaperItemView flypaper_item = (FlyPaperItemView) View.inflate(UIUtils.getContext(), R.layout.flypaper_item, null);
                flypaper_item.setFlyPaper(fpb.getResults().get(i));

                ImageView iv_flyPaperStyle = (ImageView) flypaper_item.findViewById(R.id.flyPaperStyle);
                //更改飞纸的样式
                ImageView iv_flyPaperHeader = (ImageView) flypaper_item.findViewById(R.id.flyPaperHeader);
                //更改飞纸的头像
                Log.e(TAG, "HAshMap=" + fpb.getResults().get(i).getIcon());
                // The result's icon value is the key into the input bar's style map, which gives
                // the drawable resource for the item.
                iv_flyPaperStyle.setImageResource(civ_flypaper.getHashMap().get(fpb.getResults().get(i).getIcon()));
                if (fpb.getResults().get(i).getHead_source_url() == null) {
                    iv_flyPaperHeader.setImageResource(R.drawable.ic_launcher);
                } else {
                    x.image().bind(iv_flyPaperHeader, "http://203.0.113.17" + fpb.getResults().get(i).getHead_source_url());
                }
                mFlyView_list.add(flypaper_item);
            }

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            Log.e(TAG, "onError" + throwable.toString());
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
        }
    }

    /**
     * One tick of the flying loop; it reposts itself after 1000 ms, so only removeCallbacks on
     * mHandler stops it.
     */
    class getFlyingTask implements Runnable {

        @Override
        public void run() {
            RequestParams params = Constants.getFlyPaperParams(5, 2);
            x.http().post(params, new GetFlyPaperCallBack());
            // Runs right after posting the request, so it animates the list built from an earlier
            // reply; new items appear on a later tick.
            initFlyPaperData();
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * 监听底部输入栏的发送事件
     */
    class SendFlyPaperListener implements ChatInputView.OnSendMessage {

        /**
         * Type 0 is a normal send: paper mode sends a new paper using the selected style id,
         * comment mode sends a comment, and with neither flag set nothing is sent. Type 1 is only
         * logged.
         */
        @Override
        public void sendMessage(String textMessage, int type) {
            //底部2类情况，发送飞纸，发送评论
            switch (type) {
                case 0:
                    if (civ_flypaper.headerIsFlyPaper) {
                        String flyPaperID = civ_flypaper.getSelectedFlyPaperStyleID();
                        sendFlyPaper(1, flyPaperID, textMessage, null);
                    } else if (civ_flypaper.et_chat_input.getHint().equals("评论输入")) {
                        sendComment(textMessage);
                    }
                    break;
                case 1:
                    Log.e(TAG, "发送定时消息");
                    break;
            }


        }

        /**
         * Sends the expression code as text; without the comment hint it goes out as a paper even
         * when the header is not in paper mode.
         */
        @Override
        public void sendFace(ExpressionBean.Expression ee, String expressionCode, int typeface) {
            MyUtils.showToast("点击表情的Id=" + ee.getId());
            if (civ_flypaper.et_chat_input.getHint().equals("评论输入")) {
                //表情评论
                sendComment(expressionCode);
            } else {
                String flyPaperID = civ_flypaper.getSelectedFlyPaperStyleID();
                Log.e(TAG, "表情代号=" + expressionCode);
                sendFlyPaper(1, flyPaperID, expressionCode, null);
            }
        }

        /**
         * Keeps the file path for the success callback, then sends the voice file either as a
         * comment with type 2 to the caught paper's author or as a voice paper with type 2.
         */
        @Override
        public void sendVoice(String url, String FlyPaperID) {
            mSrcUrl=url;
            if (civ_flypaper.et_chat_input.getHint().equals("评论输入")) {
                //语音回复
                String id = catchedFlyPaper.getId();
                JSONArray ja = new JSONArray();
                ja.put(catchedFlyPaper.getUserid());
                List<File> voice_list = new ArrayList<>();
                File file = new File(url);
                voice_list.add(file);
                RequestParams params = Constants.sendParams(2, 2, null, id, ja, voice_list);
                x.http().post(params, new SendVoiceCommentCallBack());
                // As in sendComment, a comment restarts the interrupt timer and resumes the loop
                // after 1000 ms without waiting for the reply.
                fifteenSecondHandler.removeCallbacks(mFifteenSecondShowIntercepterViewTask);
                fifteenSecondHandler.postDelayed(mFifteenSecondShowIntercepterViewTask, 15000);
                mHandler.removeCallbacks(task);
                mHandler.postDelayed(task, 1000);
                Log.e(TAG, "语音评论成功！");
            } else {
                List<File> list_vioceFile = new ArrayList<>();
                File file = new File(url);
                list_vioceFile.add(file);
                RequestParams params = Constants.sendFlyPaperParams(2, FlyPaperID, null, list_vioceFile);
                x.http().post(params, new SendVoiceCallBack());

            }

        }

        /**
         * Same routing as sendVoice, with type 3 for both the picture comment and the picture
         * paper.
         */
        @Override
        public void sendPic(String url, String FlyPaperID) {
            mSrcUrl=url;
            if (civ_flypaper.et_chat_input.getHint().equals("评论输入")) {
                //图片评论
                String id = catchedFlyPaper.getId();
                JSONArray ja = new JSONArray();
                ja.put(catchedFlyPaper.getUserid());
                List<File> voice_list = new ArrayList<>();
                File file = new File(url);
                voice_list.add(file);
                RequestParams params = Constants.sendParams(2, 3, null, id, ja, voice_list);
                x.http().post(params, new SendPicCommentCallBack());
                fifteenSecondHandler.removeCallbacks(mFifteenSecondShowIntercepterViewTask);
                fifteenSecondHandler.postDelayed(mFifteenSecondShowIntercepterViewTask, 15000);
                mHandler.removeCallbacks(task);
                mHandler.postDelayed(task, 1000);
                Log.e(TAG, "语音评论成功！");
            } else {
                File file = new File(url);
                List<File> list_ImageFile = new ArrayList<>();
                list_ImageFile.add(file);
                RequestParams params = Constants.sendFlyPaperParams(3, FlyPaperID, null, list_ImageFile);
                x.http().post(params, new SendPicCallBack());
                Log.e(TAG, "发送的图片url为=" + url);

            }
        }
    }

    /**
     * Reads the new paper id from the reply and stores the sent text as a type 0 message on a new
     * thread; if parsing fails the id stored is an empty string.
     */
    class SendFlyPaperCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            Log.e(TAG, "发送飞纸后=" + s);
            String fetion_id =getSendedFlyPaperID(s);
            MyUtils.showToast("飞纸发送成功！");
            final String finalFetion_id = fetion_id;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "mTextMessage=" + mTextMessage);
                    mChatDAO.insertMessage(finalFetion_id, 0, 0, mTextMessage, null, mSelf_id);
                }
            }).start();
            Log.e(TAG, "数据库插入完成！");
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            MyUtils.showToast("飞纸发送失败！");
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }
    /**
     * Stores the sent picture as a type 2 message under the id from the reply, or an empty id when
     * the reply cannot be parsed.
     */
    class SendPicCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            String fetion_id =getSendedFlyPaperID(s);
            mChatDAO.insertMessage(fetion_id, 0, 2, null, mSrcUrl, mSelf_id);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Stores the sent voice file as a type 1 message under the id from the reply.
     */
    public class SendVoiceCallBack implements Callback.CommonCallback<String> {
        @Override
        public void onSuccess(String s) {
            MyUtils.showToast("飞纸发送成功！");
            String fetion_id =getSendedFlyPaperID(s);
            mChatDAO.insertMessage(fetion_id, 0, 1, null, mSrcUrl, mSelf_id);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            MyUtils.showToast("发送失败！");
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /* 已经抓住飞纸后的评论回调
    * 回复方式：1文字、2语音、3图片
     */

    class sendTextCommentCallBack implements Callback.CommonCallback<String> {

        /**
         * On success the input bar returns to paper mode and the text comment is stored under the
         * caught paper's id with type 0.
         */
        @Override
        public void onSuccess(String s) {
            Log.e(TAG, "评论飞纸" + s);
            resetUIAfterComment();
            mChatDAO.insertMessage(catchedFlyPaper.getId(), 0, 0, mCommentMessage, null, mSelf_id);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {


        }
    }

    /**
     * Same as the text case, storing the picture path with type 2.
     */
    class SendPicCommentCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            resetUIAfterComment();
            mChatDAO.insertMessage(catchedFlyPaper.getId(), 0, 2, null, mSrcUrl, mSelf_id);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Same as the text case, storing the voice path with type 1.
     */
    class SendVoiceCommentCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            Log.e(TAG, "评论发送" + s);
            resetUIAfterComment();
            mChatDAO.insertMessage(catchedFlyPaper.getId(), 0, 1, null, mSrcUrl, mSelf_id);


        }

        /**
         * A failed voice comment also puts the input bar back into paper mode, so the next send
         * goes out as a new paper.
         */
        @Override
        public void onError(Throwable throwable, boolean b) {
            Log.e(TAG, "onError" + throwable.toString());
            civ_flypaper.et_chat_input.setHint("请输入飞纸内容");
            ImageView iv_chatinput_add = (ImageView) civ_flypaper.iv_chatinput_add;
            iv_chatinput_add.getDrawable().setLevel(2);
            civ_flypaper.iv_header.setImageResource(R.drawable.f13);
            civ_flypaper.headerIsFlyPaper = true;
            MyUtils.showToast("评论失败，请检查网络");
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {


        }
    }

    /**
     * Puts the input bar back into paper mode: any hint other than the comment hint routes sends
     * as papers, and headerIsFlyPaper lets normal sends through.
     */
    void resetUIAfterComment() {
        mCatch_flypaper_pop_view.setVisibility(View.GONE);
        civ_flypaper.et_chat_input.setHint("(请输入飞纸内容)");
        MyUtils.showToast("评论成功！");
        ImageView iv_chatinput_add = (ImageView) civ_flypaper.iv_chatinput_add;
        iv_chatinput_add.getDrawable().setLevel(2);
        civ_flypaper.iv_header.setImageResource(R.drawable.f13);
        civ_flypaper.headerIsFlyPaper = true;

    }

    /**
     * Expects a reply like {"results":[{"fetion_id":"a1"}]} and returns a1; a missing key, empty
     * results array, non-string value or malformed JSON all fall to the catch and return an empty
     * string.
     */
    String getSendedFlyPaperID(String s){
        String fetion_id = "";
        try {

            JSONObject jo = new JSONObject(s);
            JSONArray ja = jo.getJSONArray("results");
            JSONObject object = (JSONObject) ja.get(0);
            fetion_id = (String) object.get("fetion_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fetion_id;
    }

    /**
     * The catch request's reply is only logged, so the screen does not depend on its result.
     */
    class CatchFlyPaperCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            Log.e(TAG, "抓住飞纸=" + s);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            Log.e(TAG, "抓住飞纸=onError");

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /* 前台15秒后，飞纸窗口显示可点击进入世界的拦截视图
     */
    class FifteenSecondShowIntercepterViewTask implements Runnable {
        /**
         * Shows the interrupt screen with the container's catch count, e.g. a count of 3 gives 3
         * and 奖励3软信币（按住飞纸3个）, and scales it in over 500 ms.
         */
        @Override
        public void run() {
            ll_interruptView.setVisibility(View.VISIBLE);
            int count = rl_flypaper_container.getCatchCount();
            tv_catchFlyPaperCount.setText(count + "");
            tv_awardRuanxinMoney.setText("奖励" + count + "软信币（按住飞纸" + count + "个）");
            //伸缩动画
            ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setDuration(500);
            animation.start();
            ll_interruptView.setAnimation(animation);
            // Stops the flying loop and resets the count to 0, so the next interrupt reports only
            // papers caught after this one.
            mHandler.removeCallbacks(task);
            rl_flypaper_container.setCatchCount(0);
            System.gc();
            // The restart runs 4000 ms later unless the world button or removeAllTask cancels it
            // first.
            threeSecondHandler.postDelayed(mThreeSecondTask, 4000);
            MyUtils.showToast("停止播放动画！");
        }
    }

    /**
     * Restarts the loop and the fifteen-second interrupt, then hides the interrupt screen, so the
     * loop and interrupt cycle keep repeating while the page is shown.
     */
    class ReStartAnimAfterThreeSecondTask implements Runnable {

        @Override
        public void run() {
            startAnimTask();
            ll_interruptView.setVisibility(View.GONE);
        }
    }

    /** Plays a voice row's file when the row is tapped; the chat's voice rows use it too. */
    public static class VoiceRowListener implements View.OnClickListener {
        /**
         * The icon to update and the address to play, fixed when the row is built.
         */
        private final ImageView iv;
        private final String soundPath;

        public VoiceRowListener(ImageView iv, String soundPath) {
            this.iv = iv;
            this.soundPath = soundPath;
        }

        @Override
        public void onClick(View v) {
            iv.setImageResource(R.drawable.voice_from_icon);
            // A new player per tap means two quick taps play two copies at once; each one frees
            // itself when it finishes or fails.
            final MediaPlayer player = new MediaPlayer();
            if (player.isPlaying()) {
                player.reset();
            }
            try {
                player.setDataSource(soundPath);
                // prepare is the synchronous call, so the tap handler waits until the remote file
                // is ready before playback starts.
                player.prepare();
                player.start();
                // Both listeners release the player and restore the row's icon.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.release();
                        iv.setImageResource(R.drawable.chatfrom_voice_playing);

                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        player.release();
                        iv.setImageResource(R.drawable.chatfrom_voice_playing);

                        return false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
