/*
 * Shows one news item passed in through the launching Intent: its title, author, date and body,
 * its pictures or streamed video, a comment list with an input bar, four toggle buttons with
 * counters, and spoken playback of the body. onCreate reads the extras, then initView looks up the
 * views and picks a full image or a one-third-width thumbnail depending on Wi-Fi, and initdata
 * fills the texts and appends a line to a text file. initEvent then registers the activity itself
 * as the click listener for every control, so onClick switches on the view id. The isplay flag is
 * shared by the voice button, the back button and onDestroy, so speech is paused whenever the
 * screen closes.
 */
package activity;

import adapter.MyBaseAdapter;
import adapter.NewDetailNLVAdapter;
import adapter.VideoCommentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.ruanxin.R;

import controller.SpeechSynthesisController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.Headlines;
import javabean.NewDetail;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.CommentUtil;
import utils.DensityUtil;
import utils.TimerUtils;
import utils.UIUtils;
import utils.XunFeiYuYinBoFang;

import views.ChatInputView;
import views.NoScrollListView;

/**
 * Implements both listener interfaces itself, so initEvent can pass this to every control and the
 * comment list, and all taps meet in onClick and onItemLongClick.
 */
public class NewDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private static final int RESULT_CAMERA_ONLY = 0;
    private static final String TAG = "NewDetailActivity";
    /**
     * Each map in listpics and listvideo is read only through its "url" key, a path appended to
     * the fixed server prefix to build the image or video address.
     */
    private List<Map<String,String>> listpics;
    private List<Map<String,String>> listvideo;
    private MediaController control;
    private final TimerUtils voiceTimer = new TimerUtils();
    @ViewInject(R.id.iv_newcontent_back)
    private ImageView iv_newcontent_back;
    /**
     * Raw lists taken from the Intent extras; listpics and listvideo are assigned these same list
     * objects in onCreate, not copies.
     */
    private ArrayList arraypics;
    private ArrayList arrayvideo;
    private ImageView iv_newDetail;
    private ImageView iv_chat_returnArrow;
    private ImageView iv_new_content_xiaotu;
    private NoScrollListView nlv_new_content_image;
    private VideoView vv_new_detail_picture;
    //一级选择按钮
    private ImageButton btnSelectType;
    //一级选择布局
    private LinearLayout llSelectType;
    private LinearLayout llPicture;
    private LinearLayout llPictureOrVideo;
    private LinearLayout llVideo;
    private LinearLayout llText;
    private LinearLayout friend_chatting;
    private VideoView mVideoView;
    private ImageView mImageView;
    private ImageView iv_new_content_video;
    private ImageView iv_new_voice;
    private ImageView iv_new_content_jubao;
    private TextView tv_world_new_content_title;
    private TextView tv_new_content_author;
    private TextView tv_detail_date;
    private TextView tv_new_content;
    private Button btn_detail_prize1;
    private Button btn_detail_prize2;
    private Button btn_detail_prize3;
    private Button btn_detail_prize4;
    private TextView tv_detail_prize1;
    private TextView tv_detail_prize2;
    private TextView tv_detail_prize3;
    private TextView tv_detail_prize4;
    private TextView tv_new_content_zhangkai;
    private TextView tv_new_content_shouqi;
    private List<HashMap<String, String>> list;

    private List<NewDetail> newDetails;
    private Headlines headlines;
    private SpeechSynthesisController mVoiceController;

    private ScrollView sv_new_content;
    private VideoCommentAdapter adapter ;
    private NewDetailNLVAdapter newDetailNLVAdapter;
    private NoScrollListView slv_activity_newconten_comment;
    /**
     * filePath and fileName are joined by plain string concatenation, so filePath must end with a
     * separator.
     */
    private String filePath="/sdcard/Test/";
    private String fileName="video.txt";
    /**
     * Toggle states for the four buttons; onClick only ever stores 0 or 1 here, flipping on each
     * tap.
     */
    private int isclickdashang=0;
    private int isclickcai=0;
    private int isclickshoucang=0;
    private int isclickpinglun=0;
    @ViewInject(R.id.civ_newcontentchatactivity)
    private ChatInputView civ_chatactivity;
    private XunFeiYuYinBoFang bofang;
    /**
     * True from the tap that starts speech until it is paused by the voice button, back button or
     * onDestroy.
     */
    private boolean isplay=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_content);
        adapter = new VideoCommentAdapter(this, this);
        mVoiceController=new SpeechSynthesisController(this);
        bofang=new XunFeiYuYinBoFang(this,this);
        // 获取intent中传来的数据
        headlines = getIntent().getParcelableExtra("headlines");
        Bundle bundle = getIntent().getExtras();
        arraypics = bundle.getParcelableArrayList("listpics");
        arrayvideo = bundle.getParcelableArrayList("listvideo");
        // initView (on mobile data) and initdata show the first picture when listpics has one.
        // listvideo needs an entry only once the video option is tapped.
        listpics = arraypics;
        listvideo=arrayvideo;

        // Order matters: initView fills the view fields and injects civ_chatactivity, which
        // initdata then uses; the picture adapter is built from listpics here but only attached
        // when the expand text is tapped.
        initView(); // 初始化控件
        initdata(headlines,listpics,listvideo);
        newDetailNLVAdapter=new NewDetailNLVAdapter(listpics,this);
        setadapter();
        initEvent();
        x.view().inject(this);
    }
    /**
     * Attaches the comment adapter and scrolls the page to near its top-left corner so it opens at
     * the title.
     */
    private void setadapter() {
        slv_activity_newconten_comment.setAdapter(adapter);
        sv_new_content.smoothScrollTo(10, 10);
    }
    /**
     * Looks up every view by id, then sizes the picture area for the current connection: full
     * image on Wi-Fi, small square thumbnail otherwise.
     */
    private void initView() {
        // 导航栏部分
        iv_newcontent_back = (ImageView) findViewById(R.id.iv_newcontent_back);
        iv_new_content_video = (ImageView) findViewById(R.id.iv_new_content_video);
        btnSelectType = (ImageButton) findViewById(R.id.btn_world_new_detail_selectType);
        // 一级选择布局
        llSelectType = (LinearLayout) findViewById(R.id.ll_world_new_detail_selectType);
        // 所有布局控件一一初始化
        llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        llVideo = (LinearLayout) findViewById(R.id.ll_video);
        llText = (LinearLayout) findViewById(R.id.ll_text);

        mVideoView = (VideoView) findViewById(R.id.vv_new_detail_video);
        mImageView = (ImageView) findViewById(R.id.iv_new_detail_picture);

        //点赞等
        btn_detail_prize1 = (Button) findViewById(R.id.btn_detail_prize1);
        btn_detail_prize2 = (Button) findViewById(R.id.btn_detail_prize2);
        btn_detail_prize3 = (Button) findViewById(R.id.btn_detail_prize3);
        btn_detail_prize4 = (Button) findViewById(R.id.btn_detail_prize4);

        iv_new_content_jubao = (ImageView) findViewById(R.id.iv_new_content_jubao);

        tv_world_new_content_title = (TextView) findViewById(R.id.tv_world_new_content_title);
        tv_new_content_author = (TextView) findViewById(R.id.tv_new_content_author);
        tv_detail_date = (TextView) findViewById(R.id.tv_detail_date);
        tv_new_content = (TextView) findViewById(R.id.tv_new_content);

        tv_detail_prize1 = (TextView) findViewById(R.id.tv_detail_prize1);
        tv_detail_prize2 = (TextView) findViewById(R.id.tv_detail_prize2);
        tv_detail_prize3 = (TextView) findViewById(R.id.tv_detail_prize3);
        tv_detail_prize4 = (TextView) findViewById(R.id.tv_detail_prize4);
        tv_new_content_shouqi = (TextView) findViewById(R.id.tv_new_content_shouqi);
        tv_new_content_zhangkai = (TextView) findViewById(R.id.tv_new_content_zhangkai);
        llPictureOrVideo = (LinearLayout) findViewById(R.id.ll_new_detail_picture_video);

        iv_new_voice=(ImageView)findViewById(R.id.iv_new_voice);
        sv_new_content = (ScrollView) findViewById(R.id.sv_new_content);
        slv_activity_newconten_comment = (NoScrollListView) findViewById(R.id.slv_activity_newconten_comment);
        nlv_new_content_image = (NoScrollListView) findViewById(R.id.nlv_new_content_image);
        iv_newDetail = (ImageView) findViewById(R.id.iv_new_icon);
        iv_new_content_xiaotu= (ImageView)findViewById(R.id.iv_new_content_xiaotu);

        // Fills the @ViewInject fields, including civ_chatactivity, which no other line assigns;
        // initdata calls it right after this method, so this inject must come first.
        x.view().inject(this);
        //判断手机是否是wifi连接
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi connection state is checked; any other state, including no network, takes
        // the thumbnail branch.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            iv_new_content_xiaotu.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
        }else {
            //如果是移动流量获取屏幕的宽度的1/3
            WindowManager wm = this.getWindowManager();

          // A third of the display width, used for both sides, e.g. a 1080-pixel-wide screen gives
          // a 360 by 360 thumbnail.
          int width = wm.getDefaultDisplay().getWidth()/3;
            iv_new_content_xiaotu.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width,width);
            iv_new_content_xiaotu.setLayoutParams(mParams);
            // Asks xUtils to decode and crop the image to 500 by 350 pixels before it goes into
            // the smaller view.
            ImageOptions options = new ImageOptions.Builder().setCrop(true).setSize(500,350).build();
            // Only the first picture is loaded; an empty listpics leaves the thumbnail blank.
            if (!listpics.isEmpty()) {
                x.image().bind(iv_new_content_xiaotu,"http://203.0.113.1"+listpics.get(0).get("url"),options);
            }

        }
    }
    /**
     * Fills the chat input's popups and the headline texts, and binds the first picture to the
     * full image view.
     */
    private void initdata(Headlines headlines, List<Map<String,String>> listpics, List<Map<String,String>> listvideo) {
        list = new ArrayList<HashMap<String, String>>();
        civ_chatactivity.setDataForChooseDestination(fillDestinationPopWinData());
        civ_chatactivity.setDataForChooseFriend(fillDataForChooseFriPopWin());
        tv_world_new_content_title.setText(headlines.getTitle());
        tv_new_content_author.setText(headlines.getAuthor());
        tv_detail_date.setText(headlines.getUpload_tiem());
        Log.i("tap", "headlines.getAuthor() = " + headlines.getAuthor());
        Log.i("tap", "headlines.getUpload_tiem() = " + headlines.getUpload_tiem());
        tv_new_content.setText(headlines.getContext());
        if (!listpics.isEmpty()) {
            // Bound even when the view was hidden for mobile data, so picking the picture option
            // later shows a loaded image.
            x.image().bind(mImageView,"http://203.0.113.1"+listpics.get(0).get("url"));
        }

        //把内容追加写入txt文件
        String filestr="txt content";
        // Runs on every opening of the screen, so the file grows by one line each time.
        writeTxtToFile(filestr,filePath,fileName);
    }

    /**
     * Registers this activity for every tappable view, the comment long press and the chat input's
     * send callback.
     */
    private void initEvent() {
        iv_newcontent_back.setOnClickListener(this);
        btnSelectType.setOnClickListener(this);
        llPicture.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        llText.setOnClickListener(this);
        iv_newDetail.setOnClickListener(this);
        iv_new_content_jubao.setOnClickListener(this);
        tv_new_content_shouqi.setOnClickListener(this);
        tv_new_content_zhangkai.setOnClickListener(this);
        iv_new_content_video.setOnClickListener(this);
        btn_detail_prize1.setOnClickListener(this);
        btn_detail_prize2.setOnClickListener(this);
        btn_detail_prize3.setOnClickListener(this);
        btn_detail_prize4.setOnClickListener(this);
        iv_new_voice.setOnClickListener(this);
        slv_activity_newconten_comment.setOnItemLongClickListener(this);
        // 发出的评论加到评论列表的末尾
        civ_chatactivity.setOnsendMessage(new ChatInputView.OnSendMessage() {
            @Override
            public void sendMessage(String message, int type) {
                View item = View.inflate(NewDetailActivity.this, R.layout.video_comment_list_item, null);
                ((TextView) item.findViewById(R.id.tv_item_comment_content)).setText(message);
                slv_activity_newconten_comment.addFooterView(item);
            }

            @Override
            public void sendPic(String mOriginalImagePath, String FlyPaperStyleID) {
            }

            @Override
            public void sendVoice(String filePath, String FlyPaperStyleID) {
            }

            @Override
            public void sendFace(javabean.ExpressionBean.Expression expression, String expressionCode, int messageType) {
            }
        });
        Log.i("tap","运行到新闻中listview的setonItemLongclickListener");
    }

    private List<View> fillDataForChooseFacePopWin() {
        List<View> vp_list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GridView gv_chat_facechoose = (GridView) View.inflate(
                    UIUtils.getContext(), R.layout.chat_facechoose_gv, null);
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
     * Builds two pages for the friend chooser, each a five-column grid of ten 48dp square icons,
     * so each page shows two rows of five.
     */
    private List<View> fillDataForChooseFriPopWin() {
        List<View> vp_list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GridView gv_chatfriend = new GridView(this);
            gv_chatfriend.setNumColumns(5);
            List<View> gv_list = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                ImageView iv = new ImageView(UIUtils.getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil.dip2px(this, 48),DensityUtil.dip2px(this, 48));
                iv.setLayoutParams(params);
                iv.setImageResource(R.drawable.test);
                gv_list.add(iv);
            }
            // getView returns the prebuilt view for each position and ignores convertView, so the
            // ten views are reused as they are instead of being recycled.
            gv_chatfriend.setAdapter(new MyBaseAdapter(gv_list) {

                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    return gv_list.get(position);
                }
            });
            vp_list.add(gv_chatfriend);
        }
        return vp_list;
    }


    /**
     * Builds a single page for the destination chooser: a four-column grid of eight inflated
     * items, giving two rows of four.
     */
    private List<View> fillDestinationPopWinData() {
        List<View> vp_longclickH_list = new ArrayList<>();
        GridView gv_longclick = new GridView(UIUtils.getContext());
        gv_longclick.setNumColumns(4);
        // data
        List<View> gv_longclick_list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            LinearLayout gv_item = (LinearLayout) View.inflate(this,
                    R.layout.chat_longclick_gv_item, null);
            gv_longclick_list.add(gv_item);

        }
        gv_longclick.setAdapter(new MyBaseAdapter(gv_longclick_list) {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                return gv_longclick_list.get(position);
            }
        });
        vp_longclickH_list.add(gv_longclick);
        return vp_longclickH_list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_newcontent_back:
                // finish only schedules the close, so the pause on the next line still runs;
                // onDestroy pauses again if the flag is still set.
                finish();
                if (isplay){bofang.pause();}
                break;

            case R.id.iv_new_icon:
                Intent intent = new Intent(this, DiaLogActivity.class);
                startActivity(intent);
                break;

            // First tap sends the body text to speech synthesis and sets isplay; the next tap
            // pauses and clears it, so taps alternate between start and pause.
            case R.id.iv_new_voice:
                if (!isplay){
                    Log.i("tap", "运行到了播放");
                    bofang.bofang(headlines.getContext());
                    Toast.makeText(this,"正在合成语音请耐心等候",Toast.LENGTH_SHORT).show();
                    isplay=true;
                }else if (isplay){
                    Log.i("tap","运行到了停止");
                    bofang.pause();
                    isplay=false;
                }
                break;
            case R.id.btn_world_new_detail_selectType:
                // Only an INVISIBLE layout is shown; any other state, VISIBLE or GONE, ends up
                // INVISIBLE, which keeps its space in the layout.
                if (llSelectType.getVisibility() == View.INVISIBLE) {
                    llSelectType.setVisibility(View.VISIBLE);
                } else {
                    llSelectType.setVisibility(View.INVISIBLE);
                }
                break;
            // Picture mode shows the single first picture, hides the video and thumbnail, closes
            // the selector and offers the expand text.
            case R.id.ll_picture:
                llPictureOrVideo.setVisibility(View.VISIBLE);
                iv_new_content_xiaotu.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                llSelectType.setVisibility(View.INVISIBLE);
                tv_new_content_zhangkai.setVisibility(View.VISIBLE);
                break;
            // Video mode hides every picture view and the expand and collapse texts, then streams
            // the first entry of the video list.
            case R.id.ll_video:
                Toast.makeText(this,"正在加载视频请耐心等候",Toast.LENGTH_SHORT).show();
                iv_new_content_xiaotu.setVisibility(View.GONE);
                llPictureOrVideo.setVisibility(View.VISIBLE);

                if (nlv_new_content_image.getVisibility() == View.VISIBLE) {
                    nlv_new_content_image.setVisibility(View.GONE);
                }
                if (mImageView.getVisibility() == View.VISIBLE) {
                    mImageView.setVisibility(View.GONE);
                }
                tv_new_content_zhangkai.setVisibility(View.GONE);
                tv_new_content_shouqi.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                llSelectType.setVisibility(View.INVISIBLE);
                ArrayList arraypics = this.arraypics;
                // Takes the first video map's "url"; the list needs at least one entry, as get(0)
                // throws on an empty list.
                List<Map<String,String>>listvideo=this.arrayvideo;
                Uri uri=Uri.parse("http://203.0.113.1"+listvideo.get(0).get("url"));
                // Looks up the same view as mVideoView; each tap sets a new MediaController and
                // URI, so playback starts again from the beginning.
                vv_new_detail_picture=(VideoView) findViewById(R.id.vv_new_detail_video);
                vv_new_detail_picture.setMediaController(new MediaController(this));
                vv_new_detail_picture.setOnCompletionListener(new MyPlayerOnCompletionListener());
                vv_new_detail_picture.setVideoURI(uri);
                vv_new_detail_picture.start();
                break;
            // Text-only mode hides the whole picture and video block, leaving the body text.
            case R.id.ll_text:
                iv_new_content_xiaotu.setVisibility(View.GONE);
                llPictureOrVideo.setVisibility(View.GONE);
                llSelectType.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_new_content_jubao:
                // The report dialog is built against the report icon, which it receives both as
                // its view and as its anchor.
                CommentUtil commentUtil = new CommentUtil(iv_new_content_jubao, this, this);
                commentUtil.reportdialog(iv_new_content_jubao);
                break;
            // Expand replaces the single picture with the full picture list; setAdapter is called
            // again on each expand, rebinding the list.
            case R.id.tv_new_content_zhangkai:
                if (mImageView.getVisibility() == View.VISIBLE) {
                    mImageView.setVisibility(View.GONE);
                }
                iv_new_content_xiaotu.setVisibility(View.GONE);
                nlv_new_content_image.setVisibility(View.VISIBLE);
                tv_new_content_zhangkai.setVisibility(View.GONE);
                tv_new_content_shouqi.setVisibility(View.VISIBLE);
                nlv_new_content_image.setAdapter(newDetailNLVAdapter);
                break;
            // Collapse returns to the single-picture view and swaps the collapse text back for the
            // expand text.
            case R.id.tv_new_content_shouqi:
                llPictureOrVideo.setVisibility(View.VISIBLE);
                iv_new_content_xiaotu.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                nlv_new_content_image.setVisibility(View.GONE);
                tv_new_content_zhangkai.setVisibility(View.VISIBLE);
                tv_new_content_shouqi.setVisibility(View.GONE);
                break;
            // First tap adds one to the number shown in the text view and switches to the
            // highlighted background; the next tap subtracts one and restores it, e.g. "12"
            // becomes "13", then "12". The text must hold an integer, or parseInt throws
            // NumberFormatException.
            case R.id.btn_detail_prize1:
                if (isclickdashang==0){
                    int a=Integer.parseInt(tv_detail_prize1.getText().toString())+1;
                    tv_detail_prize1.setText(a+"");
                    isclickdashang=1;
                    btn_detail_prize1.setBackgroundResource(R.drawable.b5a);
                }else if (isclickdashang==1){
                    int b=Integer.parseInt(tv_detail_prize1.getText().toString())-1;
                    tv_detail_prize1.setText(b+"");
                    isclickdashang=0;
                    btn_detail_prize1.setBackgroundResource(R.drawable.b5);
                }
                break;
            case R.id.btn_detail_prize2:
                if (isclickcai==0){
                    int a=Integer.parseInt(tv_detail_prize2.getText().toString())+1;
                    tv_detail_prize2.setText(a+"");
                    isclickcai=1;
                    btn_detail_prize2.setBackgroundResource(R.drawable.r33a);
                }else if (isclickcai==1){
                    int b=Integer.parseInt(tv_detail_prize2.getText().toString())-1;
                    tv_detail_prize2.setText(b+"");
                    isclickcai=0;
                    btn_detail_prize2.setBackgroundResource(R.drawable.r33);
                }
                break;
            // The third button has no counter; its taps only swap between the two backgrounds.
            case R.id.btn_detail_prize3:
                if (isclickshoucang==0){
                    isclickshoucang=1;
                    btn_detail_prize3.setBackgroundResource(R.drawable.q30a);
                }else if (isclickshoucang==1){
                    isclickshoucang=0;
                    btn_detail_prize3.setBackgroundResource(R.drawable.q30);
                }
                break;
            // Same add-one, subtract-one toggle as the first button, using the fourth counter.
            case R.id.btn_detail_prize4:
                if (isclickpinglun==0){
                    int a=Integer.parseInt(tv_detail_prize4.getText().toString())+1;
                    tv_detail_prize4.setText(a+"");
                    isclickpinglun=1;
                    btn_detail_prize4.setBackgroundResource(R.drawable.n22a);
                }else if (isclickpinglun==1){
                    int b=Integer.parseInt(tv_detail_prize4.getText().toString())-1;
                    tv_detail_prize4.setText(b+"");
                    isclickpinglun=0;
                    btn_detail_prize4.setBackgroundResource(R.drawable.n22);
                }

                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds the like-and-reward strip inside the pressed row, using the position as the child
        // index, and passes it with the row to CommentUtil.videolist. Returning false leaves the
        // long press unconsumed.
        CommentUtil commentUtil = new CommentUtil(view, this, this);
        LinearLayout ll = (LinearLayout) slv_activity_newconten_comment.getChildAt(position).findViewById(R.id.ll_comment_list_item_likeandareward);
        commentUtil.videolist(view, ll, position);
        adapter.notifyDataSetChanged();
        Log.i("tap","执行到了OnItemLongClick");
return false;
    }

    @Override
    protected void onDestroy() {
        // Stops speech that is still playing so it does not go on after the screen is gone, and
        // clears the flag before the activity is torn down.
        if (isplay){
            bofang.pause();
            isplay=false;
        }
        super.onDestroy();
    }

    /**
     * Attached to the video view in video mode; shows a short message when the stream reaches its
     * end.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(NewDetailActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Appends one line ending in CR LF to the file, so "txt content" adds 13 bytes each call.
     * getBytes uses the platform default charset, and any failure is only logged.
     */
    public void writeTxtToFile(String strcontent, String filePath, String fileName) {
        Log.i("tap","运行了writeTxtToFile");
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);
        String strFilePath = filePath+fileName;
        // 每次写入时，都换行写
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("tap", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // "rwd" mode writes the content synchronously to the device; seeking to the current
            // length makes each write an append instead of overwriting from the start.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("tap", "Error on write File:" + e);
        }
    }

    /**
     * Creates the folder, then the file if it is absent, and returns the File; a failure in
     * createNewFile is printed and the File is still returned.
     */
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
///文件夹的创建
    public static void makeRootDirectory(String filePath) {
        // mkdir creates only the last folder level, so its parent must already exist; a false
        // return is not checked here, and writeTxtToFile's later mkdirs call creates any missing
        // parents.
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("tap", "" + e);
        }
    }
}
