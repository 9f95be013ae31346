/*
 * Builds a video detail screen: a thumbnail that, once tapped, is swapped for a SuperVideoPlayer
 * streaming the selected FunVideoBean, plus popup windows that switch the lower area between a
 * comment list and a preview grid. The video to play comes from the "video_id" intent extra,
 * looked up in the static FunUtils.videoBeanList. The lookup runs straight away when that list is
 * already filled, or from getDataCallback after FunUtils has been asked to load it. onCreate must
 * run initView, initdata and initEvent in that order, because each step uses views or injected
 * fields set up by the one before it. Rotation is driven by the player callback, which flips the
 * requested orientation, and onConfigurationChanged then resizes the player and toggles
 * fullscreen.
 */
package activity;

import adapter.MyBaseAdapter;
import adapter.VideoAroundAdapterb;
import adapter.VideoCommentAdapter;
import adapter.VideoIntruductionMovieAadapter;
import adapter.VideoJujiSelectAdapter;
import adapter.VideoPreGridViewAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.FunVideoBean;
import javabean.TheReviewers;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.CommentUtil;
import utils.DensityUtil;
import utils.FunUtils;
import utils.Player;
import utils.TheReviewersGetData;
import utils.UIUtils;

import views.ChatInputView;
import views.MyGridView;

/**
 * 视频界面界面
 */
public class VideoActivity extends Activity implements View.OnClickListener,
        FunUtils.OnGetDataListener {

    private static final String TAG = "VideoActivity";

    private ImageView player_video;
    private SeekBar seekProgress;
    private LinearLayout llUpdate;
    private ListView lvComment;
    private TextView tvJujiSelect;
    // 集数选择右边的布局
    private View jujiSelectView;

    // 更多的布局与窗口
    private View moreView;
    private PopupWindow morePopupWindow;
    private ImageView ivMore;
    // 简介的布局与窗口
    private View introductionView;
    private PopupWindow introductionPopupWindow;

    // 点击旧版本弹出的部分内容
    private View dropUpView;
    private ImageView ivDownUp;
    private PopupWindow dropUpPopupWindow;
    private ImageView ivIntroductionClose;

    // 评论的布局与窗口
    private PopupWindow commentPopupWindow;
    private ImageView ivComment;
    private View CommentView;
    private TextView tvAround;
    private TextView tvPre;

    private RelativeLayout rlVideoOne;
    private GridView gvGridView;
    private GridView gvPre;

    /**
     * Count handed to VideoJujiSelectAdapter when the selection grid is built in initView.
     */
    private int sum = 37;
    private ListView lvMovieList;

    // 点击最新的弹出评论的对象
    private TheReviewersGetData theReviewersGetData;

    private TextView tvComment;

    private PopupWindow tvJujiPopupWindow;

    private Player player;

    private TextView tvGridItem;
    private MyGridView myGridView;
    private List<Map<String, Object>> listreport;
    private List<HashMap<String, String>> list;
    // 全屏播放
    private ImageView btnPlayer; // 播放按钮

    private SuperVideoPlayer mSuperVideoPlayer;

    private VideoCommentAdapter adapter;

    /**
     * Display size in pixels, read once in initView from the default display.
     */
    int width;
    int height;
    private ImageView iv_chat_returnArrow;

    /**
     * 输入
     */
    @ViewInject(R.id.civ_videochatactivity)
    private ChatInputView civ_chatactivity;
    private LinearLayout friend_chatting;
    // 数据源
    private static FunUtils funUtils;

    private VideoView mVideoView;
    private SurfaceView surfaceView;
    /**
     * Stays null until getVideoFileById finds a bean whose id matches the intent extra; the play
     * click is ignored while it is null.
     */
    private FunVideoBean curVideoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView, because window features must be
        // set before content is added.
        setContentView(R.layout.activity_video);
        // 初始化View控件
        initView();
        // 数据的初始化
        initdata();
        // 中间控件的消息绑定

        initEvent();

        // The comment adapter is attached last; the long-press listener set in initView only
        // reacts while lvComment holds a VideoCommentAdapter.
        adapter = new VideoCommentAdapter(this, this);
        lvComment.setAdapter(adapter);

    }

    /**
     * Must run after initView, because civ_chatactivity is filled in by the xUtils injection done
     * at the end of initView.
     */
    private void initdata() {

        //初始化评论
        list = new ArrayList<>();

        // 评论数据的初始化
        civ_chatactivity.setDataForChooseDestination(fillDestinationPopWinData());
        civ_chatactivity.setDataForChooseFriend(fillDataForChooseFriPopWin());


        theReviewersGetData = new TheReviewersGetData();
        //初始化视频数据
        if (FunUtils.videoBeanList == null || FunUtils.videoBeanList.isEmpty()) {
            // With no cached list, FunUtils is created with this activity as its listener and
            // asked to load; the id lookup then happens in getDataCallback instead of here.
            funUtils = new FunUtils(this);
            funUtils.initVideoData();

        } else {
            // The list is already cached, so the matching bean can be chosen at once.
            Intent intent = getIntent();
            if (intent != null) {
                String id = intent.getStringExtra("video_id");
                Log.e(TAG, "initData: id" + id);
                getVideoFileById(id);
            }
        }

    }

    /**
     * Scans the whole list without stopping, so if several beans share the id the last one wins;
     * with no match curVideoBean keeps its earlier value.
     */
    private void getVideoFileById(String id) {
        for (FunVideoBean bean : FunUtils.videoBeanList) {
            if (bean.getId().equals(id)) {
                curVideoBean = bean;
            }
        }
    }

    private void initView() {


        //获取屏幕宽和高
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Stored in the fields; onClick declares a local height that hides the field inside that
        // method.
        width = manager.getDefaultDisplay().getWidth();
        height = manager.getDefaultDisplay().getHeight();

        //集数选择部分的添加
        tvJujiSelect = (TextView) findViewById(R.id.tv_juji_select);

        player_video = (ImageView) findViewById(R.id.player_video);


        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.sv_video);


        // mVideoPlayCallback is a field initializer, so it already holds its object when onCreate
        // reaches this line.
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);


        llUpdate = (LinearLayout) findViewById(R.id.ll_video_new_update);
        lvComment = (ListView) findViewById(R.id.lv_video_comment_list);
        gvPre = (GridView) findViewById(R.id.gv_video_pre);

        ivDownUp = (ImageView) findViewById(R.id.iv_video_down_up);
        rlVideoOne = (RelativeLayout) findViewById(R.id.rl_video_one);
        ivComment = (ImageView) findViewById(R.id.iv_video_comment);

        jujiSelectView = LayoutInflater.from(this).inflate(
                R.layout.video_selectjuji_popupwindow, null);
        moreView = LayoutInflater.from(this).inflate(R.layout.video_more_popuwin,
                null);
        introductionView = LayoutInflater.from(this).inflate(
                R.layout.video_introduction, null);
        dropUpView = LayoutInflater.from(this).inflate(R.layout.video_down_up,
                null);
        CommentView = LayoutInflater.from(this).inflate(
                R.layout.video_comment_popupwin, null);

        // 评论布局中的内容初始化
        tvAround = (TextView) CommentView.findViewById(R.id.video_around);
        tvPre = (TextView) CommentView.findViewById(R.id.video_pre);
        tvComment = (TextView) CommentView.findViewById(R.id.video_comment);

        gvGridView = (GridView) jujiSelectView.findViewById(R.id.gv_juji);

        // The grid lives inside jujiSelectView, which is shown only through tvJujiPopupWindow.
        gvGridView.setAdapter(new VideoJujiSelectAdapter(this, sum));

        lvMovieList = (ListView) introductionView.findViewById(R.id.lv_movie_list);
        lvMovieList.setAdapter(new VideoIntruductionMovieAadapter(this));

        ivIntroductionClose = (ImageView) introductionView
                .findViewById(R.id.iv_introduction_close);

        ivMore = (ImageView) findViewById(R.id.iv_video_more);

        // Each inflated layout gets its own PopupWindow, full width and as tall as its content;
        // showing and hiding happen in onClick through ShowAsPopupWindow.
        tvJujiPopupWindow = new PopupWindow(jujiSelectView, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        introductionPopupWindow = new PopupWindow(introductionView,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dropUpPopupWindow = new PopupWindow(dropUpView,
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The comment tab popup has a fixed height of 100 pixels rather than wrapping its content.
        commentPopupWindow = new PopupWindow(CommentView,
                LinearLayout.LayoutParams.FILL_PARENT,
                100);

        // Fills the @ViewInject fields such as civ_chatactivity; code that reads them must run
        // after this call.
        x.view().inject(this);

        // 为ListView中长按事件
        lvComment.setOnItemLongClickListener(new listOnitemonclic());

    }

    private void initEvent() {
        tvJujiSelect.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        ivIntroductionClose.setOnClickListener(this);
        ivDownUp.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvAround.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvPre.setOnClickListener(this);
        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // Picking an item only closes the popup; nothing else is done with the chosen
                // position here.
                tvJujiPopupWindow.dismiss();
            }
        });

        player_video.setOnClickListener(this);
    }


    @Override
    public void getDataCallback(int dataType) {

        // Only the video list triggers the lookup. Any other type leaves curVideoBean unset.
        if (FunUtils.FUN_VIDEO == dataType) {
            // Same lookup as the cached branch of initdata, run once the load reports the video
            // list.
            Intent intent = getIntent();
            if (intent != null) {
                String id = intent.getStringExtra("video_id");
                Log.e(TAG, "initData: id" + id);
                getVideoFileById(id);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.player_video:
                // Nothing happens until a bean matched the id, since the URL is built from it.
                if (curVideoBean == null) break;
                // The thumbnail and the player swap visibility; onCloseVideo swaps them back.
                player_video.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);

                mSuperVideoPlayer.setAutoHideController(false);


                // The bean holds only a path, which is appended to a fixed host prefix.
                String url = "http://203.0.113.10"+curVideoBean.getVideoFileBean().getUrl();
                final Uri video_uri = Uri.parse(url);
                // The URL is parsed and handed to the player together with 0 as its second
                // argument.
                mSuperVideoPlayer.loadAndPlay(video_uri, 0);

                break;
            case R.id.tv_juji_select:
                // The same view both opens and closes the popup, so it works as a toggle.
                if (tvJujiPopupWindow.isShowing()) {
                    tvJujiPopupWindow.dismiss();
                } else {
                    ShowAsPopupWindow(tvJujiPopupWindow, tvJujiSelect, 0, 0, false);
                }
                break;

            case R.id.iv_video_down_up:
                if (dropUpPopupWindow != null && dropUpPopupWindow.isShowing()) {
                    dropUpPopupWindow.dismiss();
                } else {
                    ShowAsPopupWindow(dropUpPopupWindow, rlVideoOne, 0, 0, false);
                }
                break;

            case R.id.ll_video_new_update:
                // Both specs are UNSPECIFIED with size 0, so measure reports the layout's natural
                // size before it has ever been shown.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                introductionView.measure(w, h);
                int height = introductionView.getMeasuredHeight();
                introductionView.getMeasuredWidth();


                // A negative y offset of the measured height lifts the popup so its bottom lines
                // up with lvComment's bottom; with a height of 600 px, its top sits 600 px above
                // the list's bottom edge.
                ShowAsPopupWindow(introductionPopupWindow, lvComment, 0,
                        -height, false);
                break;

            case R.id.iv_video_comment:
                if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
                    commentPopupWindow.dismiss();
                } else {
                    ShowAsPopupWindow(commentPopupWindow, rlVideoOne, 0, 0, false);
                }
                break;
            // Each tab shows one of lvComment and gvPre, hides the other, sets a new adapter and
            // closes the tab popup.
            case R.id.video_around:
                gvPre.setVisibility(View.GONE);

                lvComment.setVisibility(View.VISIBLE);
                // After this, lvComment no longer holds a VideoCommentAdapter, so long presses on
                // it are ignored.
                lvComment.setAdapter(new VideoAroundAdapterb(this));
                commentPopupWindow.dismiss();
                break;
            case R.id.video_pre:
                lvComment.setVisibility(View.GONE);

                gvPre.setVisibility(View.VISIBLE);
                gvPre.setAdapter(new VideoPreGridViewAdapter(this));

                commentPopupWindow.dismiss();
                break;
            case R.id.video_comment:

                gvPre.setVisibility(View.GONE);
                lvComment.setVisibility(View.VISIBLE);
                new CommentUtil(v, this, this);

                // A fresh VideoCommentAdapter brings back the long-press comment popup.
                lvComment.setAdapter(new VideoCommentAdapter(this, this));
                commentPopupWindow.dismiss();

                break;
            case R.id.iv_introduction_close:
                introductionPopupWindow.dismiss();
                break;
            case R.id.iv_video_more:
                // The "more" button opens DiaLogActivity instead of moreView or morePopupWindow.
                Intent intent = new Intent(this, DiaLogActivity.class);
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    /**
     * 在指定控件下方显示弹出窗口
     */

    private void ShowAsPopupWindow(PopupWindow mPopupWindow, View view,
                                   int mWidth, int mHeight, boolean flag) {
        // Calling it while the popup is showing does nothing; otherwise it sets focus, background
        // and soft-input mode and then drops the popup below view, offset by mWidth and mHeight.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {

        } else {

            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Of the two background calls, this white ColorDrawable is the one left in place.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置好参数之后再show
            mPopupWindow.showAsDropDown(view, mWidth, mHeight);
        }

    }

    /**
     * Returns two pages, each a GridView inflated from chat_facechoose_gv.
     */
    private List<View> fillDataForChooseFacePopWin() {
        //填充第一页数据
        List<View> vp_list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GridView gv_chat_facechoose = (GridView) View.inflate(UIUtils.getContext(), R.layout.chat_facechoose_gv, null);

            //填充第二页的数据
            List<View> gv_list = new ArrayList<>();
            for (int j = 0; j < 18; j++) {
                ImageView iv = new ImageView(UIUtils.getContext());
                iv.setImageResource(android.R.drawable.ic_input_add);
                gv_list.add(iv);
            }
            vp_list.add(gv_chat_facechoose);
        }
        return vp_list;
    }

    /**
     * Returns two pages for civ_chatactivity, each a five-column GridView of ten 48 dp images, so
     * each page shows two rows of five.
     */
    private List<View> fillDataForChooseFriPopWin() {


        // 第一页的数据

        List<View> vp_list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GridView gv_chatfriend = new GridView(this);
            gv_chatfriend.setNumColumns(5);


            // 第二个
            List<View> gv_list = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                ImageView iv = new ImageView(UIUtils.getContext());
                // DensityUtil.dip2px turns 48 dp into pixels for this activity's screen, so the
                // icons keep the same physical size on every density.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.dip2px(this, 48), DensityUtil.dip2px(this, 48));
                iv.setLayoutParams(params);
                iv.setImageResource(R.drawable.test);
                gv_list.add(iv);
            }
            Log.e("mmmm", "" + gv_list.size());
            // getView returns the view built ahead for each position and ignores convertView, so
            // every grid owns its ten ImageViews.
            gv_chatfriend.setAdapter(new MyBaseAdapter(gv_list) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return gv_list.get(position);
                }
            });
            vp_list.add(gv_chatfriend);
        }
        return vp_list;
    }

    /**
     * Returns a single page: a four-column grid of eight inflated items, so two rows of four.
     */
    private List<View> fillDestinationPopWinData() {
        List<View> vp_longclickH_list = new ArrayList<>();
        GridView gv_longclick = new GridView(UIUtils.getContext());
        gv_longclick.setNumColumns(4);

        List<View> gv_longclick_list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            //获取布局文件,把布局View加入到一个List集合中做适配
            LinearLayout gv_item = (LinearLayout) View.inflate(VideoActivity.this, R.layout.chat_longclick_gv_item, null);

            //加入集合中
            gv_longclick_list.add(gv_item);
        }

        //设置适配器
        gv_longclick.setAdapter(new MyBaseAdapter(gv_longclick_list) {
            //getView中的参数position 代表每一个Item的位置
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return gv_longclick_list.get(position);
            }
        });
        vp_longclickH_list.add(gv_longclick);
        return vp_longclickH_list;
    }

    /**
     * 视频列表item长按后的弹出窗口
     *
     * @param butview
     * @param position
     */

    public void videolist(View butview, final int position) {

        View view = LayoutInflater.from(this).inflate(R.layout.video_listitem_pupwin, null);

        // measure(0, 0) passes UNSPECIFIED specs, so the popup's natural width and height are
        // known before it is placed.
        view.measure(0, 0);

        ImageView iv_report = (ImageView) view.findViewById(R.id.iv_video_comment_report);
        ImageView iv_item_comment = (ImageView) view.findViewById(R.id.iv_item_comment);
        ImageView iv_item_click_a_like = (ImageView) view.findViewById(R.id.iv_item_click_a_like);


        View.OnClickListener V = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The adapter position is turned into a child index of the visible rows; with
                    // position 7 and first visible position 5, the row is child 2.
                    case R.id.iv_item_click_a_like://点赞的功能
                        // 子View的下标要减去第一个可见项的位置
                        LinearLayout ll = (LinearLayout)
                                lvComment.getChildAt(position - lvComment.getFirstVisiblePosition()).findViewById(R.id.ll_comment_list_item_likeandareward);

                        CommentUtil commentUtil = new CommentUtil(v, VideoActivity.this, VideoActivity.this);
                        //调用点赞功能
                        commentUtil.changeclickalike(ll, (TheReviewers) lvComment.getAdapter().getItem(position));
                        //点赞后，刷新adapter
                        VideoCommentAdapter sadapter = (VideoCommentAdapter) lvComment.getAdapter();
                        // Redraws the list after the like state is changed on the item.
                        sadapter.notifyDataSetChanged();
                        Log.i("tap", "运行到adapter.notifydatasetchanged");

                        break;
                    case R.id.iv_video_comment_report:

                        new CommentUtil(v, VideoActivity.this, VideoActivity.this).reportdialog(iv_report);
                        break;
                    default:
                        break;
                }

            }
        };
        iv_report.setOnClickListener(V);
        // iv_item_comment shares the listener but has no case of its own, so its click falls to
        // default.
        iv_item_comment.setOnClickListener(V);
        iv_item_click_a_like.setOnClickListener(V);
        // The last constructor argument makes the popup focusable, which setFocusable below sets
        // again.
        PopupWindow pw = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);


        int popupWidth = view.getMeasuredWidth(); // 获取弹出窗口的宽度
        int popupHeight = view.getMeasuredHeight(); // 获取弹出窗口的高度

        int[] location = new int[2];

        pw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.nocolor)));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        // 获取参照控件butview在整个屏幕中的左上角的x,y坐标
        butview.getLocationOnScreen(location);
        //添加展开的动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        scaleAnimation.setDuration(200);
        // Both animations last 200 ms and start together in a set that does not share an
        // interpolator, so the popup grows from 30% around its centre while fading in from 0.3
        // alpha.
        alphaAnimation.setDuration(200);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
        // Centres the popup over the pressed row and lifts it above the row, overlapping by 20 px.
        // Example: a row at x 0, width 1080 and top 500, with a popup 400 by 150, gives x = 0 +
        // 540 - 200 = 340 and y = 500 - 150 + 20 = 370.
        pw.showAtLocation(butview, Gravity.NO_GRAVITY,
                (location[0] + butview.getWidth() / 2 - popupWidth / 2),
                location[1] - popupHeight + 20);
    }

    /**
     * Shows the report options in a dialog whose window is then moved next to butview.
     */
    public void reportdialog(View butview) {

        View v = LayoutInflater.from(this).inflate(R.layout.void_report_layout, null);
        final Dialog dialog = new Dialog(this, R.style.collection_dialog);
        myGridView = (MyGridView) v.findViewById(R.id.mgv_reportcontent);
        // Fills myGridView, which must be looked up in the inflated view first.
        ShopGridreportdata();


    /* 将view添加到dialog中 */
        dialog.setContentView(v);
        dialog.getWindow().setWindowAnimations(R.style.popWindow_up_down);
        // The window attributes below are changed after show and applied to the window already on
        // screen.
        dialog.show();
        getWindowManager().getDefaultDisplay().getWidth();

         /*
         * 获取对话框的窗口对象及参数对象以修改对话框的布局设置
		 */

        final Window window = dialog.getWindow();

        //获取view的坐标，宽，高
        int[] location = new int[2];
        butview.getLocationOnScreen(location);

        final WindowManager.LayoutParams params = window.getAttributes();


        // With RIGHT gravity, params.x counts in from the right edge, and with TOP gravity
        // params.y counts down from the top.
        params.gravity = Gravity.TOP | Gravity.RIGHT;

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusHeight = outRect.top;

        // The status bar height, taken as the top of the visible frame, is subtracted because
        // getLocationOnScreen includes it. Example: anchor top 400, height 60 and status bar 72
        // give y = 400 + 60 - 72 + 15 = 403.
        params.y = location[1] + butview.getHeight() - statusHeight + 15;

        // Offset from the right edge by the anchor width plus 120 px.
        params.x = butview.getWidth() + 120;
        window.setAttributes(params);

    }


    /**
     * 视频列表点击后展示举报内容的gridview
     */
    private void ShopGridreportdata() {
        // listreport must be a new list before getreportData runs, because that method appends to
        // it; building a new list on each call also keeps the six entries from piling up.
        listreport = new ArrayList<>();
        SimpleAdapter reportadapter = new SimpleAdapter(this, getreportData(), R.layout.textviewhite_item, new String[]{"text"}, new int[]{R.id.tv_whiet_item});
        myGridView.setAdapter(reportadapter);
    }

    /**
     * 数据填充
     *
     * @return
     */

    private List<Map<String, Object>> getreportData() {
        // Each label becomes a map under the key "text", which the SimpleAdapter above binds to
        // tv_whiet_item.
        String[] reportcontent = {"内容违法", "恶心广告", "违规装载", "淫秽信息", "恶意诱导", "自定义"};
        for (int i = 0; i < reportcontent.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", reportcontent[i]);
            listreport.add(map);
        }
        return listreport;
    }

    /**
     * 视频播放回调接口
     */

    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            // Undoes the play click: closes the player, shows the thumbnail again and returns to
            // portrait if the screen was in landscape.
            mSuperVideoPlayer.close();
            player_video.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Toggles on the requested orientation, not the current one; any value other than
            // landscape, such as the initial unspecified one, switches to landscape and EXPAND.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
        }
    };

    /**
     * Does nothing unless landscape was requested, so closing from portrait keeps the page type
     * unchanged.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the system hands configuration changes to this activity instead of recreating
        // it; the new orientation is read from the current resources.
        if (mSuperVideoPlayer != null) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().getDecorView().invalidate();
                // The local names are crossed, but the player ends up as wide as getWidthInPx and
                // as tall as getHeightInPx, so it fills the screen.
                float height = DensityUtil.getWidthInPx(this);
                float width = DensityUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) width;
                mSuperVideoPlayer.getLayoutParams().width = (int) height;
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                final WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
                // Clears the fullscreen bit from the current flags so the status bar comes back in
                // portrait.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.getWindow().setAttributes(attrs);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                // In portrait the player spans the full width and is fixed at 200 dp high.
                float height = DensityUtil.dip2px(this, 200.f);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }


    /**
     * 监视拖动条的拖动实现
     */
    private class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        // 拖动条对应的播放位置
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Turns bar progress into a playback position in proportion to the media duration;
            // progress 50 of max 100 on a 200000 ms video gives 100000.
            this.progress = progress
                    * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * The seek happens only when the drag ends, using the last position worked out in
         * onProgressChanged.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 当停止拖动时，跳转到对应的播放位置
            player.mediaPlayer.seekTo(progress);

        }
    }

    class listOnitemonclic implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            // Returning false leaves the long press unhandled while lvComment shows the around
            // adapter.
            if (!(parent.getAdapter() instanceof VideoCommentAdapter)) return false;
            videolist(view, position);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    }
}
