/*
 * Builds a chat input bar: a text box with a right-hand button whose drawable level tracks its
 * state (1 = add, 2 = keyboard, 3 = send), a hideable tray of extra actions, and popup windows for
 * timed send, anonymity, faces, photos, quick content and header choices. The constructor inflates
 * every layout first, then fills the data, then wires the listeners, and the later steps depend on
 * views made by the earlier ones. Results leave only through the OnSendMessage callbacks, so the
 * host must call setOnsendMessage before any text, face, picture or voice event can fire. The
 * fields functionType, messageType, headerIsFlyPaper and selectedFlyPaperStyleID are shared across
 * the click handlers and decide which popup opens and what each callback carries. Photo thumbnails
 * are read from MediaStore on a worker thread and passed as messages to a Handler, which adds them
 * to two alternating rows.
 */
package views;

import activity.FastContentEditActivity;
import activity.RecorderVideoActivity;

import adapter.ChatFaceChooseGridView;
import adapter.ChatFaceChooseViewPagerAdapter;
import adapter.MyBaseAdapter;
import adapter.MyVPAdapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ruanxin.R;
import com.google.gson.Gson;

import constant.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javabean.ExpressionBean;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BaseApplication;
import utils.DensityUtil;
import utils.FileUtils;
import utils.MyUtils;
import utils.UIUtils;

/**
 * 聊天发送消息界面
 *
 */

@ContentView(R.layout.chat_view)
public class ChatInputView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, AudioRecordImageView.AudioFinishRecorderListener {
    private static final String TAG = "ChatInputView";

    /**
     * Values for messageType and functionType. messageType starts at its field default of 0, which
     * is NORMALMESSAGE. functionType also starts at 0, which matches neither FLYPAPERFUNCTION nor
     * CHATFUNCTION, so every functionType switch below does nothing until the host assigns one of
     * those two values.
     */
    public static final int NORMALMESSAGE = 0;                   //不是链接，只是普通的消息
    public static final int SETTIMEMESSAGE = 1;
    public static final int ANONYMITYMESSAGE = 2;
    public static final int FLYPAPERFUNCTION = 3;
    public static final int CHATFUNCTION = 4;



    /**
     * Request code passed to startActivityForResult in takePhoto. The host activity receives 0 in
     * onActivityResult and can then read the saved image path through getFile().
     */
    private static final int RESULT_CAMERA_ONLY = 0;


    //更多
    @ViewInject(R.id.ll_chat_bottom_canhide)
    public LinearLayout ll_chat_bottom_canhide;


    @ViewInject(R.id.ll_chat_takephoto)
    private LinearLayout ll_chat_takephoto;
    @ViewInject(R.id.ll_chat_shortVideo)
    private LinearLayout ll_chat_shortVideo;

    //包裹图片的容器
    @ViewInject(R.id.ll_chatpic_content_1)
    private LinearLayout ll_chatpic_content_1;
    @ViewInject(R.id.ll_chatpic_content_2)
    private LinearLayout ll_chatpic_content_2;


    //设置定时
    @ViewInject(R.id.et_chat_settime_popwin_time)
    private EditText et_chat_settime_popwin_time;

    //设置匿名
    @ViewInject(R.id.et_chat_anonymity)
    private EditText et_chat_anonymity;


    @ViewInject(R.id.iv_chat_settime)
    private ImageView iv_chat_settime;
    @ViewInject(R.id.iv_chat_anonymity)
    private ImageView iv_chat_anonymity;
    @ViewInject(R.id.iv_chat_face)
    public ImageView iv_chat_face;
    @ViewInject(R.id.iv_chat_camera)
    private ImageView iv_chat_camera;
    @ViewInject(R.id.iv_chat_heart)
    private ImageView iv_chat_heart;
    @ViewInject(R.id.iv_chat_flypaper)
    private ImageView iv_chat_flypaper;

    @ViewInject(R.id.iv_chatinput_add_or_keyboard_or_send)
    public ImageView iv_chatinput_add;

    @ViewInject(R.id.iv_dissmissPop_anonymity)
    private ImageView iv_dissmissPop_anonymity;

    @ViewInject(R.id.vp_chatfriend_choose)
    private ViewPager vp_chatfriend_choose;

    @ViewInject(R.id.vp_longclick_header)
    private ViewPager vp_longclick_header;


    @ViewInject(R.id.iv_settime_cancel)
    private ImageView iv_settime_cancel;
    @ViewInject(R.id.iv_settime_confirm)
    private ImageView iv_settime_confirm;

    //表情包的vp
    @ViewInject(R.id.vp_chat_face_chooseface)
    private ViewPager vp_chat_face_chooseface;

    //输入框部分的父布局
    @ViewInject(R.id.ll_chat_input)
    private LinearLayout ll_chat_input;
    @ViewInject(R.id.iv_pressToSpeak)
    public AudioRecordImageView iv_pressToSpeak;


    //关闭popWin的父布局
    @ViewInject(R.id.ll_dismissPop_facepop)
    private LinearLayout ll_dismissPop_facepop;
    //关闭popWin的父布局
    @ViewInject(R.id.ll_pic_dismissPop)
    private LinearLayout ll_pic_dismissPop;
    //关闭popWin的父布局
    @ViewInject(R.id.ll_fastcontent_dissmissPop)
    private LinearLayout ll_fastcontent_dissmissPop;


    /**
     * Each detached layout is inflated once in initView and swapped in as the content of one of
     * the popup windows below each time that popup is shown.
     */
    private LinearLayout chat_settime_popwin, chat_anonymity_popwin, chat_face_popwin, chat_choosepic_popwin, mChat_fastcontent_popwin, mChat_fastcontent_vp_1;

    private GridView mChat_fastcontent_vp_2;
    /**
     * One window hosts several contents. picChoosePopupWindow shows either the photo picker or the
     * quick-content pager. faceChoosePopupWindow shows either faces or the friend chooser.
     * settimePopupWindow shows either the time layout or the anonymity layout.
     */
    private PopupWindow settimePopupWindow, faceChoosePopupWindow, picChoosePopupWindow;

    /**
     * Assigned on the loadPicData worker thread and later read by getOriginalImagePath. A
     * thumbnail click can only happen after that load has started, so the resolver is set by then.
     */
    private ContentResolver cr;

    //头像
    @ViewInject(R.id.iv_header)
    public ImageView iv_header;
    /**
     * 头像上面的弹出框
     */
    private LinearLayout chat_longcick_header_popwin;
    /**
     * 当是飞纸时显示的长按的弹出框
     */
    private View mChooseFlyPaperView;

    /**
     * Shows the destination layout on a header tap, or the fly-paper style picker on a long press
     * while the header is in fly-paper style.
     */
    private PopupWindow longClickHPopupWindow;

    //聊天好友选择
    private LinearLayout chat_chatfriend_choose_popwin;


    /**
     * 存放目的地的信息
     */
    private List<View> Destinationinfo_list;
    /**
     * 存放朋友的信息
     */
    private List<View> friendinfo_list;

    private Context context;
    private Activity mActivity;

    /**
     * Chooses between chat behaviour and fly-paper behaviour for the camera, video, timed-send,
     * anonymity and fly-paper buttons. The host must set it to CHATFUNCTION or FLYPAPERFUNCTION.
     */
    public int functionType;


    //底部按钮的显示与否
    private boolean isVisible = true;

    /**
     * One map per thumbnail row, holding "imageId" and "imagePath". A map's index in this list is
     * the "i" value carried in each Handler message and used by that thumbnail's click listener.
     */
    private List<HashMap<String, String>> list;            //存放照片的集合
    /**
     * 返回拍照的图片
     */
    private File file;

    //设置发送得时间
    private String mSettime;
    //录音文件列表
    private List<Recorder> mDatas = new ArrayList<>();

    //头像当前是否为飞纸样式
    public boolean headerIsFlyPaper;

    //输入框
    @ViewInject(R.id.et_chat_input)
    public EditText et_chat_input;
    //显示阅后即焚样式
    @ViewInject(R.id.ll_flypaper_style)
    private LinearLayout ll_flypaper_style;

    //表情的GridView集合
    private List<GridView> faceGridView_list;

    //    第一个vp的view
    @ViewInject(R.id.nsvp_fast_content)
    private NoScollViewPager nsvp_fast_content;
    //    第一个vp了两个子
    @ViewInject(R.id.tv_fast_vp_item1)
    private TextView tv_fast_vp_item1;
    @ViewInject(R.id.tv_fast_vp_item2)
    private TextView tv_fast_vp_item2;
    @ViewInject(R.id.tv_fast_vp_item3)
    private TextView tv_fast_vp_item3;

    @ViewInject(R.id.tv_kuaijiecontent)
    private TextView tv_kuaijiecontent;
    @ViewInject(R.id.tv_fastcontent)
    private TextView tv_fastcontent;
    @ViewInject(R.id.ll_fastcontent_edit)
    private LinearLayout ll_fastcontent_edit;


    /**
     * 发送消息的监听
     */

    private OnSendMessage sendMessage_listener;
    /**
     * Sixteen quick-content labels. fillFastContentPopWinData loops exactly 16 times and indexes
     * this array by grid position, so the array length and the loop bound must stay equal.
     */
    private String[] fastcontent = {"近三天节日", "当前城市", "实时位置", "当地天气", "软信账户名", "我的手机号", "我的地址", "工作单位", "我的邮箱", "我的店铺", "订单核对", "快递追踪", "订单商品", "订单状态", "评论修改", "面试地址"};
    /**
     * Maps style keys "a1" to "a20" to drawable ids. It is filled in initData before
     * fillFlyPaperStyle reads it.
     */
    public  HashMap<String,Integer> flyPaperID_map=new HashMap<>();
    /**
     * The position here defines the key: index i becomes key "a" + (i + 1). For example, index 0
     * becomes "a1".
     */
    private int[] flypaperIDSrc=new int[]{R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10,R.drawable.a11,R.drawable.a12,R.drawable.a13,R.drawable.a14,R.drawable.a15,R.drawable.a16,R.drawable.a17,R.drawable.a18,R.drawable.a19,R.drawable.a20};
    /**
     * 被自定义长按头像长按监听
     */
    private boolean isOverRideHeaderLongClick = false;

/**
 * Style key sent with every voice and picture until the user taps an icon in the fly-paper style
 * picker.
 */
private String selectedFlyPaperStyleID ="a17";

    public ChatInputView(Context context) {
        // Delegates to the two-argument constructor, so both creation paths run the same setup.
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        /**
         * 在android studio 中进行预览布局
         */
        if (!isInEditMode()) {
            // Requires an Activity context, because the cast fails for any other Context and
            // mActivity is used to start the camera, video and edit screens. This step is skipped
            // inside the layout editor preview.
            mActivity = ((Activity) context);
            // Order matters: initData fills views created by initView, such as the quick-content
            // pager, its grid and the fly-paper style row. Listeners are attached last, once every
            // view they reference exists.
            initView(context);
            initData();
            initlistner();
        }
    }

    /**
     * Every click goes to the id switch in onClick, the header long press goes to onLongClick, and
     * a finished recording goes to onFinished.
     */
    private void initlistner() {
        iv_header.setOnClickListener(this);
        iv_header.setOnLongClickListener(this);
        iv_chatinput_add.setOnClickListener(this);
        // The watcher moves the right-hand button between level 1 and level 3 as the text box
        // becomes blank or non-blank.
        MyTextWatcher watcher = new MyTextWatcher();
        et_chat_input.addTextChangedListener(watcher);
        iv_chat_settime.setOnClickListener(this);
        iv_chat_anonymity.setOnClickListener(this);
        iv_chat_face.setOnClickListener(this);
        iv_chat_camera.setOnClickListener(this);
        iv_chat_heart.setOnClickListener(this);
        iv_chat_flypaper.setOnClickListener(this);
        ll_chat_takephoto.setOnClickListener(this);
        ll_chat_shortVideo.setOnClickListener(this);
        tv_fastcontent.setOnClickListener(this);
        ll_fastcontent_edit.setOnClickListener(this);
        tv_kuaijiecontent.setOnClickListener(this);
        iv_settime_cancel.setOnClickListener(this);
        iv_settime_confirm.setOnClickListener(this);
        iv_dissmissPop_anonymity.setOnClickListener(this);
        iv_pressToSpeak.setAudioFinishRecorderListener(this);
        ll_dismissPop.setOnClickListener(this);
        ll_dismissPop_facepop.setOnClickListener(this);
        ll_pic_dismissPop.setOnClickListener(this);
        ll_fastcontent_dissmissPop.setOnClickListener(this);
        tv_fast_vp_item1.setOnClickListener(this);
        tv_fast_vp_item2.setOnClickListener(this);
        tv_fast_vp_item3.setOnClickListener(this);

    }

    /**
     * Each loop pass maps "a" + i to flypaperIDSrc[i - 1]; for example, i = 1 maps "a1" to the
     * first drawable and i = 20 maps "a20" to the last. The lists are created here because the
     * face callback and the camera button rely on them being non-null.
     */
    private void initData() {
        for (int i=1;i<flypaperIDSrc.length+1;i++){
            flyPaperID_map.put("a"+i,flypaperIDSrc[i-1]);
        }
        list = new ArrayList<>();
        face_list = new ArrayList<>();
        faceGridView_list = new ArrayList<>();

        //快捷输入
        fillFastContentPopWinData();

        //阅后即焚
        fillFlyPaperStyle();               //填充阅后即焚的风格数据
        //表情数据
        x.http().post(Constants.getExpressionParams(), new GetFaceDataCallBack());

    }

    /**
     * Set to SETTIMEMESSAGE when the timed-send confirm button is tapped. No other line assigns
     * it, so every later text and face send keeps that type.
     */
    private int messageType;
    public List<ExpressionBean.Expression> face_list;
    @ViewInject(R.id.ll_dismissPop)
    private LinearLayout ll_dismissPop;
    private LinearLayout mChatinput_up_view;

    private void initView(Context context) {
        Log.e("sss","初始化");
        // Passing true as the attach flag adds the chat_view layout as a child of this
        // LinearLayout.
        mChatinput_up_view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_view, this, true);
        x.view().inject(this, mChatinput_up_view);

        //头像点击、长按的弹出窗口
        longClickHPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(UIUtils.getContext(), 180));
        chat_longcick_header_popwin = (LinearLayout) View.inflate(context, R.layout.chat_longcick_header_popwin, null);
        x.view().inject(this, chat_longcick_header_popwin);


        chat_chatfriend_choose_popwin = (LinearLayout) View.inflate(context, R.layout.chat_chatfriend_choose_popwin, null);
        x.view().inject(this, chat_chatfriend_choose_popwin);

        // Height of 150 dp, shared by the face grid and the friend chooser.
        faceChoosePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(UIUtils.getContext(),150));


        //底部箭头的更换
        iv_chatinput_add.setImageLevel(1);


        //   弹出设置定时发送的窗口
        settimePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        chat_settime_popwin = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.chat_settime_popwin, null);
        x.view().inject(this, chat_settime_popwin);

        //   弹出设置匿名发送的窗口
        chat_anonymity_popwin = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.chat_anonymity_popwin, null);
        x.view().inject(this, chat_anonymity_popwin);

        //弹出表情选择的窗口
        chat_face_popwin = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.chat_face_popwin, null);
        x.view().inject(this, chat_face_popwin);

        //弹出拍照选择的窗口

        int imHeight = DensityUtil.dip2px(UIUtils.getContext(), 240);
        // Height of 240 dp, used for both the photo rows and the quick-content pager.
        picChoosePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, imHeight);
        chat_choosepic_popwin = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.chat_choosepic_popwin, null);
        x.view().inject(this, chat_choosepic_popwin);

        /**
         * 弹出快捷输入的窗口
         */
        mChat_fastcontent_popwin = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.chat_fastcontent_popwin, null);
        x.view().inject(this, mChat_fastcontent_popwin);
        mChat_fastcontent_vp_1 = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.chat_fastcontent_vp_1, null);
        x.view().inject(this, mChat_fastcontent_vp_1);

        // The root of chat_fastcontent_vp_2 must be a GridView for this cast to succeed.
        mChat_fastcontent_vp_2 = (GridView) View.inflate(UIUtils.getContext(), R.layout.chat_fastcontent_vp_2, null);
        x.view().inject(this, mChat_fastcontent_vp_2);



        mChooseFlyPaperView = View.inflate(UIUtils.getContext(), R.layout.flypaper_header_longclick_popwin, null);
        x.view().inject(this, mChooseFlyPaperView);
    }


    /**
     * Dispatches on the id of the clicked view. Every listener set in initlistner lands here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //不选了，关闭popWin
            case R.id.ll_dismissPop:
                       longClickHPopupWindow.dismiss();
                break;
            //设置定时发送的popwin的确定、取消
            case R.id.iv_settime_cancel:
                settimePopupWindow.dismiss();
            // The anonymity layout is shown inside settimePopupWindow through
            // showSettimePopWindow, so closing it dismisses that same window.
            case R.id.iv_dissmissPop_anonymity:
                settimePopupWindow.dismiss();
                break;
            //拍照
            case R.id.ll_chat_takephoto:
                // Only CHATFUNCTION opens the camera, and FLYPAPERFUNCTION shows a toast instead.
                // Any other functionType value does nothing.
                switch (functionType) {
                    case FLYPAPERFUNCTION:
                        MyUtils.showToast("飞纸页面不支持拍照！");
                        break;
                    case CHATFUNCTION:
                        takePhoto();
                        break;
                }
                break;
            //拍视频选择短视频
            case R.id.ll_chat_shortVideo:
                switch (functionType) {
                    case FLYPAPERFUNCTION:
                        MyUtils.showToast("飞纸页面不支持发送短视频！");
                        break;
                    case CHATFUNCTION:
                        takeVideo();
                        break;
                }
                break;

            // Closes the photo picker window.
            case R.id.ll_pic_dismissPop:
                picChoosePopupWindow.dismiss();
                break;
            case R.id.ll_dismissPop_facepop:
                faceChoosePopupWindow.dismiss();
                break;
            case R.id.tv_kuaijiecontent:
                // Page 0 of the quick-content pager is mChat_fastcontent_vp_1 and page 1 is the
                // label grid, in the order fillFastContentPopWinData adds them.
                nsvp_fast_content.setCurrentItem(0);
                break;

            case R.id.ll_fastcontent_edit:
                Intent intent = new Intent(mActivity, FastContentEditActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.tv_fastcontent:
                nsvp_fast_content.setCurrentItem(1);
                break;
            // Quick content is shown in picChoosePopupWindow, so its close button dismisses that
            // window.
            case R.id.ll_fastcontent_dissmissPop:
                if (picChoosePopupWindow.isShowing()) {
                    picChoosePopupWindow.dismiss();
                }
                break;
            case R.id.tv_fast_vp_item1:
                // Clearing the field first fires the watcher with blank text (level 1). Setting
                // the label then fires it again with non-blank text (level 3), which leaves the
                // button ready to send.
                et_chat_input.setText("");
                et_chat_input.setText(tv_fast_vp_item1.getText().toString());
                break;
            case R.id.tv_fast_vp_item2:
                et_chat_input.setText("");
                et_chat_input.setText(tv_fast_vp_item2.getText().toString());
                break;
            case R.id.tv_fast_vp_item3:
                et_chat_input.setText("");
                et_chat_input.setText(tv_fast_vp_item3.getText().toString());
                break;

            // The trimmed time text is stored in mSettime. messageType changes for every later
            // send, not just the next one.
            case R.id.iv_settime_confirm://确定  当设置了定时发送，需要将值传递给另一界面，设置定时删除
                messageType = SETTIMEMESSAGE;
                //需要将时间传递
                mSettime = et_chat_settime_popwin_time.getText().toString().trim();
                settimePopupWindow.dismiss();
                MyUtils.showToast("定时自删消息设置成功！");
                break;
            // The outer test passes only when headerIsFlyPaper is false, and inside it the inner
            // test is then always false. So a tap opens the destination popup only in normal
            // header style and does nothing in fly-paper style.
            case R.id.iv_header:
                if (!headerIsFlyPaper && true) {
                    if (headerIsFlyPaper && true) {
                        MyUtils.showToast("不是同一个图片");
                    } else {
                        MyUtils.showToast("点击了头像，选目的");
                        showPopWindow(longClickHPopupWindow,chat_longcick_header_popwin);

                        if (Destinationinfo_list != null) {

                        }
                    }
                }

                break;
            //上面的切换             只是为了方便点击
            case R.id.iv_chatinput_add_or_keyboard_or_send:
                // Level 1 switches to level 2 and toggles the tray. Level 2 toggles the soft
                // keyboard, focuses the text box, toggles the tray and returns to level 1. Level 3
                // sends the text.
                switch (iv_chatinput_add.getDrawable().getLevel()) {
                    case 1:
                        MyUtils.showToast("dianjile---level-1");
                        //此时有加号，没键盘
                        iv_chatinput_add.getDrawable().setLevel(2);
                        //加号应该变成键盘
                        showAndHindChatBottom();
                        break;
                    case 2:
                        MyUtils.showToast("dianjile---level-2");
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        et_chat_input.requestFocus();

                        showAndHindChatBottom();

                        iv_chatinput_add.getDrawable().setLevel(1);

                        break;

                    case 3://发送文本
                        //当是键盘的时候，点击发送
                        String textMessage = et_chat_input.getText().toString();
                        //回调方法，将值传递给接口
                          sendMessage_listener.sendMessage(textMessage, messageType);
                        et_chat_input.setText("");
                        break;
                }

                break;


            //更多里边的按钮的点击事件
            case R.id.iv_chat_settime:
                responseClickSettime();
                break;
            case R.id.iv_chat_anonymity:
                responseClickAnonymity();
                break;
            case R.id.iv_chat_face:
                reponseClickFace();
                break;
            case R.id.iv_chat_camera:
                MyUtils.showToast("paizhao");
                //                提前加载图片，这样打开相册就不需要去加载图片了
                showPopWindow(picChoosePopupWindow,chat_choosepic_popwin);

                // list is never null after initData, so thumbnails load only while it is empty. If
                // the thumbnail query returns no rows, the list stays empty and each camera tap
                // starts another load.
                if (list != null && list.size() == 0) {
                    loadPicData();
                }
                break;
            case R.id.iv_chat_heart:
                MyUtils.showToast("点击了快捷输入");
                //显示快捷输入的内容
                showFastContentPopWin();
                break;
            // In chat mode this toggles the header between two drawables and flips
            // headerIsFlyPaper. That flag decides which popup a header tap or long press opens.
            case R.id.iv_chat_flypaper:
                switch (functionType) {
                    case CHATFUNCTION:
                        if (headerIsFlyPaper) {
                            iv_header.setImageResource(R.drawable.test);
                            headerIsFlyPaper = false;
                        } else {
                            iv_header.setImageResource(R.drawable.f13);
                            headerIsFlyPaper = true;
                        }
                        break;
                    case FLYPAPERFUNCTION:
                        break;
                }

                break;


        }
    }



    /**
     * The image name is the current time in milliseconds; for example, a time of 12345 gives the
     * file 12345.jpg in the app's pictures directory. The camera app writes the image to that
     * file. When the SD card is unavailable, nothing is started and file keeps its previous value.
     */
    private void takePhoto() {
        if (FileUtils.isSDCardAvailable()) {
            String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            long currentTime = System.currentTimeMillis();            //图片名
            String imageName = String.valueOf(currentTime);
            file = new File(path + "/" + imageName + ".jpg");
            Uri imageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            mActivity.startActivityForResult(intent, RESULT_CAMERA_ONLY);
        }
    }

    /**
     * 小视频
     */
    private void takeVideo() {
        // Started without a result request, so this view gets nothing back from the recorder
        // screen.
        Intent intent = new Intent(mActivity, RecorderVideoActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Toggles the popup: if it is not showing, the given content is swapped in and the window
     * opens below the input row; if it is showing, it is dismissed and the given content is
     * ignored. Because of this, tapping a button whose window is already open for a different
     * content closes that window.
     */
    private void showPopWindow(PopupWindow popupWindow, View v) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.setContentView(v);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(false);
            int xoff = -DensityUtil.dip2px(UIUtils.getContext(), 100);
            popupWindow.setAnimationStyle(R.style.chat_anim_style);
            // Anchored directly under ll_chat_input with no offset.
            popupWindow.showAsDropDown(ll_chat_input, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * 返回头像控件
     */
    public ImageView getHeader() {
        return iv_header;
    }

    /**
     * 设置header 图片资源
     *
     * @param bitmap
     */
    public void setHeader(Bitmap bitmap) {
        // Replaces the header image immediately. headerIsFlyPaper is not changed, so tap and
        // long-press behaviour still follows the old flag.
        iv_header.setImageBitmap(bitmap);
    }

    /**
     * @param resID
     */
    public void setHeader(int resID) {
        iv_header.setImageResource(resID);
    }


    /**
     * 设置目的地的数据
     */
    public void setDataForChooseDestination(List<View> Destinationinfo_list) {
        // Stored for the header tap handler, which checks it for null.
        this.Destinationinfo_list = Destinationinfo_list;

    }

    /**
     * 设置好友的数据
     */
    public void setDataForChooseFriend(List<View> friendinfo_list) {
        // Stored for the header long-press handler, which checks it for null.
        this.friendinfo_list = friendinfo_list;

    }


    public boolean isButtomVisiable() {
        // Returns the inverted tray flag: true means the tray will be shown on the next toggle.
        return isVisible;
    }

    public void setButtomVisiable(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setSendLimitTime(int time) {
        // Prefills the time field as text; for example, 30 becomes "30".
        et_chat_settime_popwin_time.setText(time + "");
    }

    public void setAnonymityMoney(float money) {
        // Float-to-string conversion, so 2f appears as "2.0" and 1.5f as "1.5".
        et_chat_anonymity.setText(money + "");

    }

    /**
     * 防止覆写长按头像的方法，在那个界面调用防止被覆写
     */
    public void isOverRideHeaderLongClick(boolean isOverride) {
        // When true, a header long press calls the listener registered with
        // setOverRideHeaderLongClick, which must then be non-null.
        this.isOverRideHeaderLongClick = isOverride;
    }

    /**
     * //返回的是录音时长和文件的
     *
     * @param seconds 长度
     * @param filePath 文件路径
     */
    @Override
    public void onFinished(float seconds, String filePath) {

        // The recording is kept in mDatas, and then the path is sent with the current fly-paper
        // style key. sendMessage_listener must already be set.
        Recorder recorder = new Recorder(seconds, filePath);
        mDatas.add(recorder);

        Log.e(TAG, "录音地址=" + filePath);
        sendMessage_listener.sendVoice(filePath,getSelectedFlyPaperStyleID());
    }

    public interface OnOverRideHeaderLongClick {
        void OverRideHeaderLongClick();

    }

    public void setOverRideHeaderLongClick(OnOverRideHeaderLongClick listener) {
        // Used only when isOverRideHeaderLongClick(true) has been called.
        this.listener_Overide = listener;
    }

    private OnOverRideHeaderLongClick listener_Overide;

    public File getFile() {
        // Null until takePhoto has run with the SD card available. Afterwards it is the file
        // passed to the camera as its output.
        return file;
    }

    public void setOnsendMessage(OnSendMessage listener) {
        this.sendMessage_listener = listener;
    }


    /**
     * Text and face callbacks carry messageType. Picture and voice callbacks carry the selected
     * fly-paper style key, such as the default "a17".
     */
    public interface OnSendMessage {
        void sendMessage(String message, int type);

        void sendPic(String mOriginalImagePath,String FlyPaperStyleID);

        void sendVoice(String filePath,String FlyPaperStyleID);

        void sendFace(ExpressionBean.Expression expression, String expressionCode, int messageType);
    }

    //区分是否为飞纸的样式
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                if (isOverRideHeaderLongClick) {
                    listener_Overide.OverRideHeaderLongClick();
                } else {
                    // In normal header style, the friend chooser opens in faceChoosePopupWindow.
                    // In fly-paper style, the style picker opens in longClickHPopupWindow.
                    if (!headerIsFlyPaper && true) {
                        showPopWindow(faceChoosePopupWindow,chat_chatfriend_choose_popwin);
                        if (friendinfo_list != null) {

                        }
                    } else {
                        showPopWindow(longClickHPopupWindow,mChooseFlyPaperView);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Adds one 45 dp icon per drawable, 20 in all, with a 20 px left margin. Tapping icon index 4,
     * for example, shows drawable "a5" in the header, stores "a5" as the selected style and closes
     * longClickHPopupWindow.
     */
    private void fillFlyPaperStyle() {
        for (int i = 0; i < flypaperIDSrc.length; i++) {
            ImageView iv = new ImageView(UIUtils.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(UIUtils.getContext(), 45), DensityUtil.dip2px(UIUtils.getContext(), 45));
            params.leftMargin = 20;
            params.gravity = Gravity.CENTER_VERTICAL;
            iv.setLayoutParams(params);
            iv.setImageResource(flyPaperID_map.get("a"+(i+1)));
            // A final copy of the loop index is needed because the anonymous listener can only
            // capture effectively final locals.
            final int finalI=i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_header.setImageResource(flyPaperID_map.get("a"+(finalI+1)));
                    selectedFlyPaperStyleID="a"+(finalI+1);
                    longClickHPopupWindow.dismiss();
                }
            });
            ll_flypaper_style.addView(iv);
        }
    }

    /**
     * Holds one recording's length in seconds and its file path.
     */
    class Recorder {
        float time;
        String filePathString;

        public Recorder(float time, String filePathString) {
            super();
            this.time = time;
            this.filePathString = filePathString;
        }

        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }

        public String getFilePathString() {
            return filePathString;
        }

        public void setFilePathString(String filePathString) {
            this.filePathString = filePathString;
        }

    }

    /**
     * 底部按钮的隐藏，当被focus时
     */
    private void showAndHindChatBottom() {
        if (isVisible) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(300);
            ll_chat_bottom_canhide.setAnimation(animation);
            ll_chat_bottom_canhide.setVisibility(VISIBLE);
            isVisible = false;
        } else {
            ll_chat_bottom_canhide.setVisibility(GONE);
            isVisible = true;
        }
    }

    /**
     * After the popup opens, the cursor moves to the end of the prefilled time text so typing
     * appends to it.
     */
    private void responseClickSettime() {
        switch (functionType) {
            case FLYPAPERFUNCTION:
                MyUtils.showToast("飞纸页面不支持定时发送！");
                break;
            case CHATFUNCTION:
                showSettimePopWindow(chat_settime_popwin);
                et_chat_settime_popwin_time.setSelection(et_chat_settime_popwin_time.getText().length());
                break;
        }

    }

    /**
     * @param v 弹出窗口的内容
     */
    private void showSettimePopWindow(View v) {
        if (settimePopupWindow != null && !settimePopupWindow.isShowing()) {
            settimePopupWindow.update();
            settimePopupWindow.setContentView(v);
            settimePopupWindow.setFocusable(true);
            settimePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            settimePopupWindow.setOutsideTouchable(false);
            int xoff = -DensityUtil.dip2px(UIUtils.getContext(), 100);
            settimePopupWindow.setAnimationStyle(R.style.chat_anim_style);
            settimePopupWindow.showAsDropDown(ll_chat_input, 0, xoff);
        } else {
            settimePopupWindow.dismiss();
        }
    }

    private void responseClickAnonymity() {
        switch (functionType) {
            case FLYPAPERFUNCTION:
                MyUtils.showToast("飞纸页面不支持匿名发送！");
                break;
            case CHATFUNCTION:
                // The anonymity layout reuses settimePopupWindow, so the time and anonymity popups
                // never show at the same time.
                showSettimePopWindow(chat_anonymity_popwin);
                et_chat_anonymity.setSelection(et_chat_anonymity.getText().length());
                break;
        }


    }

    /**
     * Number of face pages of 18 faces each, rounded up. For example, 40 faces gives 40 / 18 = 2
     * with a remainder, so 3 pages; 36 faces gives exactly 2.
     */
    int faceGridViewcount;

    /**
     * 回调-------------------获取表情
     */
    class GetFaceDataCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String result) {
            Log.e("ChatInputView", result);
            Gson gson = new Gson();
            ExpressionBean eb = gson.fromJson(result, ExpressionBean.class);

            //获取表情失败，在此刷新token
            if (eb.getCode() == -2) {
                //请求本地数据,并检查token
                MyUtils.requestToken();
                MyUtils.getNativeToken();
                x.http().post(Constants.getExpressionParams(), this);
            } else {
                // Flattens every group's expressions into face_list in order, so page p covers
                // indices 18p to 18p + 17.
                for (int i = 0; i < eb.getResults().size(); i++) {
                    for (int j = 0; j < eb.getResults().get(i).getExps().size(); j++) {
                        face_list.add(eb.getResults().get(i).getExps().get(j));
                    }
                }
                if (face_list.size() % 18 == 0) {
                    faceGridViewcount = face_list.size() / 18;
                } else {
                    faceGridViewcount = (face_list.size() / 18) + 1;
                }
                for (int i = 0; i < faceGridViewcount; i++) {
                    // The grids are created empty here. reponseClickFace attaches their adapters
                    // and click handlers.
                    GridView gv = (GridView) View.inflate(UIUtils.getContext(), R.layout.chat_facechoose_gv, null);
                    faceGridView_list.add(gv);
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            Log.e("ChatInputView", "这是获取表情的回调=onError");
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * 输入框内容变化时切换右侧按钮：有内容时为发送
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text trims to length 0 and keeps level 1. Any other character
            // switches to level 3, which replaces level 2 even while the tray is open.
            if (s.toString().trim().length() >= 1) {
                iv_chatinput_add.getDrawable().setLevel(3);
            } else {
                iv_chatinput_add.getDrawable().setLevel(1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Rebuilds the pager and grid adapters on every call, even when showPopWindow has just
     * dismissed the window. Before faces arrive, the grid list is empty and the pager has no
     * pages.
     */
    private void reponseClickFace() {
        showPopWindow(faceChoosePopupWindow,chat_face_popwin);
        vp_chat_face_chooseface.setAdapter(new ChatFaceChooseViewPagerAdapter(faceGridView_list));

        for (int i = 0; i < faceGridView_list.size(); i++) {
            faceGridView_list.get(i).setAdapter(new ChatFaceChooseGridView(face_list, faceGridViewcount, i));
            final int finalI = i;
            faceGridView_list.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts a page-local position to an index in face_list; for example,
                    // position 5 on page 1 gives 5 + 18 = 23 and the code "ee_23".
                    int newPosition = position + finalI * 18;
                    String expressionCode = "ee_" + newPosition;
                    // 回调给activity，是否是一个表情，是--》表情处理方式，否--》消息处理方式

                    sendMessage_listener.sendFace(face_list.get(newPosition),expressionCode,messageType);
                }
            });

        }
    }

    /**
     * 做选择的时候，找出图片
     */
    private void loadPicData() {
        // Runs the MediaStore query and bitmap decoding off the main thread. Results are handed to
        // the Handler, which is the only place the views are touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                cr = context.getContentResolver();
                final String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
                Cursor c = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
                getColumnData(c);

                for (int i = 0; i < list.size(); i++) {
                    String path = list.get(i).get("imagePath");
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    //缩略图文件不存在或无法解码时跳过
                    if (bitmap == null) {
                        continue;
                    }
                    float width = bitmap.getWidth();
                    float height = bitmap.getHeight();
                    float j = width / height;
                    int realHeight = 200;
                    int realWidth = (int) (j * realHeight + 0.5f);

                    // The message's what is left at its default of 0, which sends it to case 0 in
                    // the Handler.
                    Message message = new Message();
                    Bundle b = new Bundle();
                    b.putInt("i", i);
                    b.putInt("realWidth", realWidth);
                    b.putString("path", path);
                    message.setData(b);

                    // The bitmap is freed right away because only its size was needed. Glide loads
                    // the image again from the path for display.
                    bitmap.recycle();
                    handler.sendMessage(message);
                }

            }
        }).start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final int i = msg.getData().getInt("i");
                    int realWidth = msg.getData().getInt("realWidth");
                    String path = msg.getData().getString("path", "");
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    iv.setLayoutParams(params);
                    // Setting margins after setLayoutParams still applies, because the view holds
                    // this same params object.
                    params.setMargins(6, 0, 6, 6);
                    Glide.with(BaseApplication.getContext()).load(path).centerCrop().into(iv);
                    final int finalI = i;
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyUtils.showToast("点击了第" + finalI + "张图片,路径为" + list.get(finalI).get("imagePath"));
                            // The thumbnail's IMAGE_ID is looked up to find the full-size image
                            // path, and that path is sent with the selected style key.
                            String OriginalImagePath = getOriginalImagePath(list.get(finalI).get("imageId"));//大图地址
                            sendMessage_listener.sendPic(OriginalImagePath, selectedFlyPaperStyleID);
                        }
                    });
                    // Even indices go to the first row and odd indices to the second, e.g. 0, 2, 4
                    // on top and 1, 3 below. Skipped undecodable entries keep their indices, so
                    // the two rows can differ in length.
                    if (i % 2 == 0) {
                        ll_chatpic_content_1.addView(iv);
                    } else {
                        ll_chatpic_content_2.addView(iv);
                    }
                    break;
                case 1:
                    MyUtils.showToast("处理消息，list==0");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * An empty cursor fails moveToFirst and adds nothing. Otherwise every row adds one map, with
     * the image id stored as a string.
     */
    private void getColumnData(Cursor c) {
        //此处首先需要做出判断文件夹里面是否为空；
        if (c.moveToFirst())  //移到第一条
        {
            do {
                int id = c.getInt(c.getColumnIndex(MediaStore.Images.Thumbnails._ID));

                int image_idColumn = c.getInt(c.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                String image_path = c.getString(c.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                HashMap<String, String> map = new HashMap<>();
                map.put("imageId", image_idColumn + "");//存入其id
                map.put("imagePath", image_path);//存入其path
                list.add(map);
            } while (c.moveToNext());
        }
    }

    /**
     * 通过选中的imageId，查询其原始路径
     *
     * @param image_id
     * @return
     */
    private String getOriginalImagePath(String image_id) {
        String OriginalPath = null;
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, "_id=" + image_id, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            OriginalPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } else {
            MyUtils.showToast("原图片不存在或者损坏！");
            OriginalPath = "";
        }
        if (cursor != null) {
            cursor.close();
        }
        return OriginalPath;
    }


    /**
     * 显示快捷输入内容的popwin
     */
    private void showFastContentPopWin() {

        // Uses picChoosePopupWindow, so if the photo picker is already open, this tap only
        // dismisses it and does not switch to quick content.
        showPopWindow(picChoosePopupWindow,mChat_fastcontent_popwin);
    }


    /**
     * 填充快捷输入的真实数据
     */
    private void fillFastContentPopWinData() {
        List<View> fastcontent_list = new ArrayList<>();
        fastcontent_list.add(mChat_fastcontent_vp_1);
        fastcontent_list.add(mChat_fastcontent_vp_2);
        nsvp_fast_content.setAdapter(new MyVPAdapter<>(fastcontent_list));
        List<View> fastcontent_gv_list = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            TextView tv = new TextView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 49));
            tv.setLayoutParams(params);

            tv.setText(fastcontent[i]);
            tv.setTextSize(18);
            tv.setBackground(new ColorDrawable(Color.WHITE));
            tv.setTextColor(Color.GRAY);
            tv.setGravity(Gravity.CENTER);

            fastcontent_gv_list.add(tv);

        }
        mChat_fastcontent_vp_2.setAdapter(new MyBaseAdapter(fastcontent_gv_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return fastcontent_gv_list.get(position);
            }
        });
        mChat_fastcontent_vp_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing and then setting the text makes the watcher end at level 3, so the
                // chosen label can be sent at once.
                et_chat_input.setText("");
                et_chat_input.setText(fastcontent[position]);
            }
        });

    }

    public String getSelectedFlyPaperStyleID() {
        // Returns "a17" until a style icon is tapped, and after that the key of the last tapped
        // icon.
        return selectedFlyPaperStyleID;
    }
    public  HashMap<String,Integer> getHashMap(){
        // Returns the live map of style keys to drawable ids, so callers can resolve a received
        // key such as "a5" to its image.
        return flyPaperID_map;
    }

}
