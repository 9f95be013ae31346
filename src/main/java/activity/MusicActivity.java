/*
 * Shows one music track: a five-page ViewPager kept in step with a row of five tab buttons, a
 * cover image, a seek bar that drives a PlayerUtils stream player, and dialogs for reward,
 * karaoke, "more" and a play list. onCreate runs initView, initEvent and initData in that order,
 * because listeners and adapters need the views found first. The track is the bean in
 * FunUtils.musicBeanList whose id equals the "music_id" intent extra. If that static list is
 * empty, a FunUtils load starts, and getDataCallback repeats the lookup for the FUN_MUSIC result.
 * A second MediaPlayer, mPlayer, plays a local file with a synced LrcView while the sing dialog is
 * open.
 */
package activity;

import adapter.InnerPagerAdapter;
import adapter.MyBaseAdapter;
import adapter.WorldShopPopupadapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javabean.FunMusicBean;
import javabean.Sdgridviewbean;

import org.xutils.x;

import tools.FileDownloader;
import tools.MusicProgressListener;

import utils.DensityUtil;
import utils.FunUtils;
import utils.PlayerUtils;
import utils.UIUtils;

import views.LrcView;
import views.SubCharSequence;

public class MusicActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, FunUtils.OnGetDataListener {

    private static final String TAG = "MusicActivity";

    private PopupWindow mPopupWindow = null;
    private View popuView;
    /**
     * Set each time a dialog opens: 1 for the reward dialog, 2 for the sing dialog and 0 for the
     * "more" and list dialogs. The dismiss listener reads it to tell the sing dialog apart.
     */
    private int states = 0;
    /**
     * Replaced by each musicrewarddialog call; the reward OK button dismisses whatever this holds
     * at click time, which by then is the newest dialog.
     */
    private Dialog dialog;

    private WorldShopPopupadapter wspopupadapter;
    private List<Sdgridviewbean> list;
    //联动PageView
    private LinearLayout ll_music_album;//专辑
    private LinearLayout ll_music_playlist;//播放列表
    private LinearLayout ll_music_lyric;//歌词
    private LinearLayout ll_music_comment;//评论
    private LinearLayout ll_music_song;//单曲

    private TextView tv_music_album;//专辑tv
    private TextView tv_music_playlist;//播放列表tv
    private TextView tv_music_lyric;//歌词tv
    private TextView tv_music_comment;//评论tv
    private TextView tv_music_song;//单曲tv

    private InnerPagerAdapter adapter;
    private ViewPager vp_music;
    private LinearLayout llMusicSecond;
    private ImageView ivPopuWin;//热点弹出
    private LinearLayout ll_music_areward;//打赏
    private ImageView iv_music_sing;
    private Button but_music_player;
    private ImageView iv_add_musiclist;
    private LrcView mLrc;
    /**
     * Karaoke player created in singdialoginitview; released by the sing dialog's dismiss listener
     * or by onDestroy, and null after either.
     */
    private MediaPlayer mPlayer;
    private ImageView iv_shanDian;
    private ImageView ivMusicLogo;
    private SeekBar music_bar;
    /**
     * Streams the chosen track and is built around music_bar; SeekBarChangeEvent reads its
     * mediaPlayer to turn bar positions into milliseconds.
     */
    private PlayerUtils music_player;
    private static FunUtils funUtils;
    /**
     * Static, so a track chosen here stays set for later instances of this activity until
     * getMusicFileById finds another match; the play thread reads it.
     */
    private static FunMusicBean curMusicBean;

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there;
     * the download task posts its progress and failure messages to it.
     */
    private Handler handler = new UIHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three init steps below depend on this order: initEvent sets listeners on views that
        // initView finds, and initData uses music_bar and vp_music.
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actiivty_music);

        initView();
        initEvent();
        initData();
    }

    //实现监听类
    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        /**
         * Runs when prepareAsync finishes: it starts playback, then a background thread passes the
         * position in milliseconds to the lyric view every 100 ms while the player is playing.
         */
        @Override
        public void onPrepared(final MediaPlayer player) {
            player.start();
            // 播放并显示动态歌词
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A pause or the end of the track ends the loop; a player released by the
                        // dismiss listener makes isPlaying throw, which the outer catch turns into
                        // a quiet stop.
                        while (player.isPlaying()) {
                            mLrc.changeCurrent(player.getCurrentPosition());
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IllegalStateException e) {
                        // The player was released; stop polling.
                    }
                }
            }).start();
        }
    }

    /**
     * Only the five tab layouts are wired here; the other clickable views are wired in initEvent.
     */
    private void setonclick() {
        ll_music_album.setOnClickListener(this);
        ll_music_playlist.setOnClickListener(this);
        ll_music_lyric.setOnClickListener(this);
        ll_music_comment.setOnClickListener(this);
        ll_music_song.setOnClickListener(this);
    }

    /**
     * Clears the selected state of all five tabs, then selects v and recolours its label. A view
     * that is not one of the five stays selected, but no label changes colour.
     */
    private void setButtonSelected(View v) {
        ll_music_album.setSelected(false);
        ll_music_playlist.setSelected(false);
        ll_music_lyric.setSelected(false);
        ll_music_comment.setSelected(false);
        ll_music_song.setSelected(false);
        v.setSelected(true);

        switch (v.getId()) {
            case R.id.ll_music_album:
                settextcocler(tv_music_album);
                break;
            case R.id.ll_music_playlist:
                settextcocler(tv_music_playlist);
                break;
            case R.id.ll_music_lyric:
                settextcocler(tv_music_lyric);
                break;
            case R.id.ll_music_comment:
                settextcocler(tv_music_comment);
                break;
            case R.id.ll_music_song:
                settextcocler(tv_music_song);
                break;
            default:
                break;
        }
        Log.i("tap", "运行到setButtonSelected");
    }

    /**
     * Every label goes gray first and v is coloured last, so exactly one label is highlighted,
     * even when v was already the highlighted one.
     */
    private void settextcocler(TextView v) {
        tv_music_album.setTextColor(getResources().getColor(R.color.gray));
        tv_music_playlist.setTextColor(getResources().getColor(R.color.gray));
        tv_music_lyric.setTextColor(getResources().getColor(R.color.gray));
        tv_music_comment.setTextColor(getResources().getColor(R.color.gray));
        tv_music_song.setTextColor(getResources().getColor(R.color.gray));

        v.setTextColor(getResources().getColor(R.color.shaollworangered));
    }

    private void initView() {
        // A placeholder so the field is not null before the first musicrewarddialog call replaces
        // it.
        dialog = new Dialog(this);
        tv_music_album = (TextView) findViewById(R.id.tv_music_album);
        tv_music_playlist = (TextView) findViewById(R.id.tv_music_playlist);
        tv_music_lyric = (TextView) findViewById(R.id.tv_music_lyric);
        tv_music_comment = (TextView) findViewById(R.id.tv_music_comment);
        tv_music_song = (TextView) findViewById(R.id.tv_music_song);

        ivPopuWin = (ImageView) findViewById(R.id.music_popuwin_down_up);
        llMusicSecond = (LinearLayout) findViewById(R.id.ll_music_second);
        iv_music_sing = (ImageView) findViewById(R.id.iv_music_sing);
        ll_music_areward = (LinearLayout) findViewById(R.id.ll_music_areward);
        but_music_player = (Button) findViewById(R.id.but_music_player);

        ll_music_album = (LinearLayout) findViewById(R.id.ll_music_album);
        ll_music_playlist = (LinearLayout) findViewById(R.id.ll_music_playlist);
        ll_music_lyric = (LinearLayout) findViewById(R.id.ll_music_lyric);
        ll_music_comment = (LinearLayout) findViewById(R.id.ll_music_comment);
        ll_music_song = (LinearLayout) findViewById(R.id.ll_music_song);

        vp_music = (ViewPager) findViewById(R.id.vp_music);
        Log.i("tap", "运行到了initView");
        iv_shanDian = (ImageView) findViewById(R.id.iv_music_more);
        ivMusicLogo = (ImageView) findViewById(R.id.iv_musiclogo);
        music_bar = (SeekBar) findViewById(R.id.music_progress);
    }


    private void initEvent() {
        setonclick();
        vp_music.setOnPageChangeListener(this);
        ivPopuWin.setOnClickListener(this);
        ll_music_areward.setOnClickListener(this);
        iv_music_sing.setOnClickListener(this);
        Log.i("tap", "运行到了initEvent");
        iv_shanDian.setOnClickListener(this);
        // Marks the album tab to match page 0, which the pager shows first once initData sets its
        // adapter.
        setButtonSelected(ll_music_album);// 默认第一个
        // The play button gets its own listener instead of this activity's onClick, so it never
        // reaches the pager refresh at the end of onClick.
        onPlayBtnClickListener onPlayBtnClickListener = new onPlayBtnClickListener();
        but_music_player.setOnClickListener(onPlayBtnClickListener);
    }

    private void initData() {
        // music_player must exist before the seek listener below receives any event, because that
        // listener reads music_player.mediaPlayer.
        music_player = new PlayerUtils(music_bar);
        //监听播放时回调函数
        music_bar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        adapter = new InnerPagerAdapter(getSupportFragmentManager());
        vp_music.setAdapter(adapter);

        // A loaded list means the track can be looked up now; otherwise loading starts and
        // getDataCallback does the lookup once the music data arrives.
        if (FunUtils.musicBeanList != null && !FunUtils.musicBeanList.isEmpty()) {
            Intent intent = getIntent();
            if (intent != null) {
                String id = intent.getStringExtra("music_id");
                Log.e(TAG, "initData: id" + id);
                getMusicFileById(id);
                // A missing or unmatched id leaves curMusicBean unchanged, so a bean left by an
                // earlier instance can still be shown here.
                if (curMusicBean != null) {
                    // The fixed server prefix joined with the logo path from the bean; xUtils then
                    // loads that image into the cover view.
                    String url = "http://203.0.113.17" + curMusicBean.getLogoFileBean().getUrl();
                    x.image().bind(ivMusicLogo, url);
                }
            }

        } else {
            // This activity implements FunUtils.OnGetDataListener, and getDataCallback handles the
            // FUN_MUSIC result.
            funUtils = new FunUtils(MusicActivity.this);
            funUtils.initMusicData();
        }

    }

    /**
     * A linear scan that does not stop at the first match, so with duplicate ids the last matching
     * bean wins. A null id equals no bean id, and no match keeps the previous curMusicBean.
     * Expects musicBeanList to be non-null.
     */
    public void getMusicFileById(String id) {
        //返回与id相同的所有MusicFileBean
        List<FunMusicBean> beanList = FunUtils.musicBeanList;
        for (FunMusicBean b : beanList) {
            if (b.getId().equals(id)) {
                curMusicBean = b;
            }
        }
    }


    //弹出界面监听
    @Override
    public void onClick(View v) {
        // Stays 0 for the dialog and "more" clicks, so the refresh after the switch reinstantiates
        // page 0 for those as well. Tab positions 0 to 4 follow the same order as onPageSelected.
        int position = 0;
        switch (v.getId()) {
            case R.id.iv_music_sing://卡拉ok
                musicrewarddialog("唱歌", but_music_player);
                break;
            case R.id.ll_music_areward://打赏

                musicrewarddialog("打赏", but_music_player);
                break;
            case R.id.music_popuwin_down_up://更多
                musicrewarddialog("更多", ivPopuWin);
                break;
            case R.id.ll_music_album://专辑
                position = 0;
                setButtonSelected(ll_music_album);
                vp_music.setCurrentItem(position);
                break;
            case R.id.ll_music_playlist://播放列表
                position = 1;
                setButtonSelected(ll_music_playlist);
                vp_music.setCurrentItem(position);
                break;
            case R.id.ll_music_lyric://歌词
                position = 2;
                setButtonSelected(ll_music_lyric);
                vp_music.setCurrentItem(position);
                break;
            case R.id.ll_music_comment://评论
                position = 3;
                setButtonSelected(ll_music_comment);
                vp_music.setCurrentItem(position);
                break;
            case R.id.ll_music_song://单曲
                position = 4;
                setButtonSelected(ll_music_song);
                vp_music.setCurrentItem(position);
                break;

            //右上角的
            case R.id.iv_music_more:
                Intent intent = new Intent(MusicActivity.this, DiaLogActivity.class);
                startActivity(intent);
                break;
        }
        // Gets or creates the page object at position, marks it primary and finishes the update,
        // following the PagerAdapter order of instantiateItem before finishUpdate; the position
        // passed to setPrimaryItem is always 0.
        Object obj = adapter.instantiateItem(vp_music, position);

        adapter.setPrimaryItem(vp_music, 0, obj);
        adapter.finishUpdate(vp_music);
    }


    /**
     * Repeats the lookup and logo binding of initData's loaded-list branch for the same "music_id"
     * extra.
     */
    @Override
    public void getDataCallback(int dataType) {
        // Only the music list triggers the lookup; any other type leaves the logo unset.
        if (FunUtils.FUN_MUSIC == dataType) {
            Intent intent = getIntent();
            if (intent != null) {
                String id = intent.getStringExtra("music_id");
                getMusicFileById(id);
                if (curMusicBean != null) {
                    String url = "http://203.0.113.17" + curMusicBean.getLogoFileBean().getUrl();
                    x.image().bind(ivMusicLogo, url);
                }
            }
            // The tabs were built before the list arrived: set the adapter again to build them anew.
            vp_music.setAdapter(adapter);
        }
    }

    /*
     *弹出选项菜单
     */

    public void musicrewarddialog(String state, View vdown) {//vdown为相对对象

        // Picks the content by label: "更多" inflates the top menu, "打赏" the reward form, "唱歌" the
        // karaoke view and "列表" the list spinner. Any other label leaves v null. states is reset
        // first, so only the reward and sing labels leave it non-zero.
        View v = null;
        states = 0;
        if (state.equals("更多")) {
            v = LayoutInflater.from(this).inflate(R.layout.music_popuwin_down_up, null);
            moreinitview(v);
        } else if (state.equals("打赏")) {
            states = 1;
            v = LayoutInflater.from(this).inflate(R.layout.world_enterainment_musicdialog, null);
            musicdialoginitview(v);
        } else if (state.equals("唱歌")) {
            states = 2;
            v = LayoutInflater.from(this).inflate(R.layout.world_enterainment_music_sing, null);

            singdialoginitview(v);
        }
        // Checked on its own, but it keeps states at 0 just like "更多".
        if (state.equals("列表")) {
            v = LayoutInflater.from(this).inflate(R.layout.world_enterainment_music_list, null);
            musiclistinitview(v);
        }

        // vdown's screen coordinates; only the "更多" branch reads them, to place its menu.
        int[] location = new int[2];
        // 获取当前view的位置，放入int数组里
        vdown.getLocationOnScreen(location);
        // A new dialog on each call. The previous one is not dismissed here, so opening the list
        // from the "more" menu leaves that menu showing beneath it.
        dialog = new Dialog(this, R.style.collection_dialog);
        dialog.setContentView(v);
        dialog.show();
        Window window = dialog.getWindow(); // 得到dialog的窗口
        WindowManager.LayoutParams wlp = window.getAttributes(); // 得到该窗口的属性
        if (state.equals("更多")) {
            wlp.gravity = Gravity.TOP;//显示在上方
            Rect outRect = new Rect();
            //将状态条区域显示出来到outRect中
            vdown.getWindowVisibleDisplayFrame(outRect);
            //获得状态条区域即statusBarHeight的高度
            int statusBarHeight = outRect.top;
            // Converts vdown's bottom edge from screen to window coordinates and moves 20 px up: a
            // view at y 200, 60 high, under a 50 px status bar gives 200 + 60 - 50 - 20 = 190.
            wlp.y = location[1] + vdown.getHeight() - statusBarHeight - 20;// 设置窗口在屏幕中位置
        } else {
            wlp.gravity = Gravity.BOTTOM; // 底部居中
        }
        // Both the top and the bottom placement span the full width.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 窗口填充宽
        window.setAttributes(wlp);// 将属性设置给该窗口
        // After the sing dialog, dismissing it pauses, stops and releases the lyric player, which
        // also ends the polling loop.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {//监听是不是消失了

                // states is read at dismissal, not when the dialog opened, so opening another
                // dialog before this one closes changes which branch runs.
                if (states == 2) {
                    if (mPlayer != null) {
                        mPlayer.pause();
                        mPlayer.stop();
                        mPlayer.release();
                        mPlayer = null;
                    }
                } else {
                    // This parameter shadows the field, so the call acts on the dialog being
                    // dismissed and not on whichever dialog the field holds now.
                    dialog.dismiss();
                }
            }
        });

    }

    private void moreinitview(View v) {

        // The add icon in the "more" menu opens the list dialog through popuViewonclick.
        iv_add_musiclist = (ImageView) v.findViewById(R.id.iv_add_musiclist);

        iv_add_musiclist.setOnClickListener(new popuViewonclick());
    }
    //测试数据

    private void getdata() {
        list = new ArrayList<>();
    }


    //播放按钮监听
    private final class onPlayBtnClickListener implements View.OnClickListener {
        /**
         * Holds only the newest DownloadTask, so exit can stop that task's transfer.
         */
        private DownloadTask task;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.but_music_player:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Copies the static field into a local so the null check and the URL
                            // building see the same bean; with no track chosen, nothing plays.
                            FunMusicBean bean = curMusicBean;
                            if (bean == null) {
                                return;
                            }
                            // Built on a worker thread so playUrl's network work stays off the
                            // main thread; the URL is the fixed server prefix plus the music
                            // file's path.
                            String url = "http://203.0.113.17" + bean.getMusicFileBean().getUrl();
                            music_player.playUrl(url);
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }

        /**
         * Does nothing before the first download; otherwise it forwards to the current task's
         * exit.
         */
        private void exit() {
            if (task != null)
                task.exit();
        }

        /**
         * Each call starts a new thread and overwrites task, so exit afterwards reaches only the
         * latest task.
         */
        private void download(String path, File savDir) {
            task = new DownloadTask(path, savDir);
            new Thread(task).start();
        }

        /**
         * 文件下载任务
         */
        private final class DownloadTask implements Runnable {
            private String path;
            private File saveDir;
            /**
             * Assigned inside run, so an exit before run has begun finds it null and stops
             * nothing.
             */
            private FileDownloader loader;

            public DownloadTask(String path, File saveDir) {
                this.path = path;
                this.saveDir = saveDir;
            }


            /**
             * Each size report becomes a PROCESSING message that carries the size under "size" in
             * its data bundle, so the main-thread handler receives it.
             */
            MusicProgressListener downloadProgressListener = new MusicProgressListener() {
                @Override
                public void onDownloadSize(int size) {
                    Message msg = new Message();
                    msg.what = PROCESSING;
                    msg.getData().putInt("size", size);
                    handler.sendMessage(msg);
                }
            };

            /** 退出下载 */
            public void exit() {
                if (loader != null)
                    loader.exit();
            }

            /**
             * Any exception while building or running the downloader is printed and sent as a
             * FAILURE message instead of ending the thread with an error.
             */
            public void run() {
                try {
                    loader = new FileDownloader(getApplicationContext(), path, saveDir, 3);
                    loader.download(downloadProgressListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(FAILURE));
                }
            }
        }
    }


    /**
     * Message codes shared by the download task and the handler: PROCESSING carries progress,
     * FAILURE means the download threw.
     */
    private static final int PROCESSING = 1;
    private static final int FAILURE = -1;

    private final class UIHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }


    //单曲界面滑动监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping runs this to keep the tab row in step. A tab click that changes the page runs it
        // too, reselecting the same tab; positions outside 0 to 4 change nothing.
        Log.i("tap", "运行到了onPageSelected");
        switch (position) {
            case 0:
                setButtonSelected(ll_music_album);
                break;
            case 1:
                setButtonSelected(ll_music_playlist);
                break;
            case 2:
                setButtonSelected(ll_music_lyric);
                break;
            case 3:
                setButtonSelected(ll_music_comment);
                break;
            case 4:
                setButtonSelected(ll_music_song);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    //列表界面
    private void musiclistinitview(View v) {

        // Five fixed labels: the item layout draws the closed spinner and the drop-down layout
        // draws each open row.
        Spinner sp_musiclist_bd = (Spinner) v.findViewById(R.id.sp_musiclist_bd);
        sp_musiclist_bd.setBackgroundColor(getResources().getColor(R.color.viewgray));

        String musicliststr[] = {"播放1", "播放2", "播放3", "播放4", "播放5",};
        ArrayAdapter<String> musiclistadapter = new ArrayAdapter<String>(this,
                R.layout.world_enterainement_musiclist_spinner, musicliststr);
        musiclistadapter
                .setDropDownViewResource(R.layout.spinnerdowntext_graycolor);
        sp_musiclist_bd.setAdapter(musiclistadapter);
    }


    //卡拉OK弹出界面
    private void singdialoginitview(View v) {
        // Fixed paths on external storage; the sing dialog plays "1.mp3" and loads "1.lrc" from
        // this folder.
        String mDir = "/sdcard/LyricSync/";
        String mp3 = mDir + "1.mp3";
        String lrc = mDir + "1.lrc";
        mLrc = (LrcView) v.findViewById(R.id.lrc);

        // Overwrites mPlayer, so any earlier player is released only if the previous sing dialog's
        // dismiss listener has already run.
        mPlayer = new MediaPlayer();
        // A failure to set the source is printed and the player is released; a missing lyric
        // file is only printed. The dialog is still shown.
        try {
            mPlayer.setDataSource(mp3);
            mPlayer.setOnPreparedListener(new PreparedListener());
            // Returns at once; PreparedListener starts playback and lyric polling once preparing
            // finishes.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
        }
        try {
            mLrc.setLrcPath(lrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打赏界面
    public void musicdialoginitview(View v) {

        // The field displays what SubCharSequence makes of the input, while getText still returns
        // the typed characters; focus changes need no handling, so onFocusChanged is left empty.
        EditText et_music_password = (EditText) v.findViewById(R.id.et_music_password);
        et_music_password.setTransformationMethod(new TransformationMethod() {

            @Override
            public void onFocusChanged(View view, CharSequence sourceText,
                                       boolean focused, int direction, Rect previouslyFocusedRect) {
            }

            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                return new SubCharSequence(source);
            }
        });

        //但是并没有判断
        Button but_music_ok = (Button) v.findViewById(R.id.but_music_ok);
        // By click time the field holds this reward dialog, because musicrewarddialog assigns it
        // right after this setup; the typed value is not read here.
        but_music_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //更多界面
    private List<View> fillDestinationPopWinData() {
        // Builds a single page: a four-column grid over eight prebuilt item views, whose adapter
        // returns the stored view for each position and ignores convertView.
        List<View> vp_longclickH_list = new ArrayList<>();
        final GridView gv_longclick = new GridView(UIUtils.getContext());
        gv_longclick.setNumColumns(4);
        final List<View> gv_longclick_list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            LinearLayout gv_item = (LinearLayout) View.inflate(this, R.layout.chat_longclick_gv_item, null);
            gv_longclick_list.add(gv_item);
        }
        gv_longclick.setAdapter(new MyBaseAdapter(gv_longclick_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return gv_longclick_list.get(position);
            }
        });
        vp_longclickH_list.add(gv_longclick);
        return vp_longclickH_list;
    }


    private List<View> fillDataForChooseFacePopWin() {
        // Returns two grid pages inflated from chat_facechoose_gv.
        ArrayList<View> vp_list = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            final GridView gv_chat_facechoose = (GridView) View.inflate(UIUtils.getContext(), R.layout.chat_facechoose_gv, null);
            List<View> gv_list = new ArrayList<View>();
            for (int j = 0; j < 18; j++) {
                ImageView iv = new ImageView(UIUtils.getContext());
                iv.setImageResource(android.R.drawable.ic_input_add);
                gv_list.add(iv);
            }
            vp_list.add(gv_chat_facechoose);
        }
        return vp_list;
    }

    private List<View> fillDataForChooseFriPopWin() {
        final ArrayList<View> vp_list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each of the two pages is a five-column grid of ten images, each sized by
            // DensityUtil.dip2px of 48 for both sides.
            GridView gv_chatfriend = new GridView(this);
            gv_chatfriend.setNumColumns(5);
            final List<View> gv_list = new ArrayList<View>();
            for (int j = 0; j < 10; j++) {
                ImageView iv = new ImageView(UIUtils.getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        DensityUtil.dip2px(this, 48), DensityUtil.dip2px(this, 48));
                iv.setLayoutParams(params);
                iv.setImageResource(R.drawable.test);
                gv_list.add(iv);
            }
            Log.e("mmmm", gv_list.size() + "");
            // Like the grid above, the adapter returns the prebuilt view at each position instead
            // of recycling convertView.
            gv_chatfriend.setAdapter(new MyBaseAdapter<View>(gv_list) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return gv_list.get(position);
                }
            });
            vp_list.add(gv_chatfriend);
        }
        return vp_list;
    }

    //弹出list值监听
    class popuViewonclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Anchored to the play button, so the list dialog opens at the bottom; it resets
            // states to 0 and replaces the dialog field.
            musicrewarddialog("列表", but_music_player);

        }
    }


    /**
     * Converts every bar change into milliseconds and seeks only when the drag ends, so dragging
     * does not seek at each step.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        /**
         * The last position in milliseconds, not in bar units.
         */
        int progress;

        //当拖动条的滑块位置发生改变时触发该方法
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Multiplying before dividing keeps integer precision: with max 100, a 240000 ms track
            // and the bar at 25, 25 * 240000 / 100 = 60000 ms.
            this.progress = progress * music_player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而不是与seekBar.getMax()相对的数字
            music_player.mediaPlayer.seekTo(progress);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the streaming player and releases the karaoke player in case the sing dialog was
        // still open; the polling thread then ends through its caught IllegalStateException.
        super.onDestroy();
        if (music_player != null) {
            music_player.stop();
            music_player = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
