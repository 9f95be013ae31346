/*
 * Shows a paged grid of user avatars loaded from a server, the user's saved nickname, header
 * picture and wallpaper, and a chat input that sends a private message to the avatar last tapped.
 * The base constructor calls initView, initData and initListner in turn, and initView inflates and
 * injects the views the other two use. Each page is fetched by httpgcyh, parsed by JsonGcyh into a
 * staging list and appended to the adapter's list in onFinished, while flag blocks new requests
 * meanwhile. The application's Watched holds this controller so updateNotity can refresh settings,
 * and grid touches report to the stored Watcher.
 */
package controller;

import activity.GhbizhiActivity;
import activity.SettingActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import interfaces.Watched;
import interfaces.Watcher;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import constant.Constants;

import javabean.ExpressionBean;
import javabean.GuangchangyhBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.BaseApplication;
import utils.MyUtils;
import utils.UIUtils;

import views.ChatInputView;
import views.CircleTextImageView;
import views.InvalidPositionGridView;

public class MessageGuangchangController extends BaseController implements AdapterView.OnItemClickListener, Watched, InvalidPositionGridView.OnTouchInvalidPositionListener, Watcher
{
    private InvalidPositionGridView gv_headers;//通过自定义控件获取点击事件
    private LinearLayout ll_message_guangchang;
    private FrameLayout fr_guangchang_container;
    private ImageView iv_message_setting;
    private MessageGuangchangListner listener;
    private List<CircleTextImageView> list;

    private static final String TAG = "GuangchangController";

    private MyGVAdapter gvadapter;

    private List<GuangchangyhBean> listguangchaungyh;

    /**
     * pageNo starts at 1 in initView and only grows as pages are requested; pageSize is set to 40
     * there.
     */
    private int pageSize;
    private int pageNo;
    private String token;//token
    //判断没加载完成前不再加载
    private boolean flag;

    @ViewInject(R.id.iv_user_header)
    private ImageView iv_user_header;//头像
    @ViewInject(R.id.tv_guangchang_nickName)
    private TextView tv_guangchang_nickName;//昵称
    @ViewInject(R.id.tv_xinghao)
    private TextView tv_xinghao;//型号
    @ViewInject(R.id.iv_guangchang_header_bg)
    private ImageView iv_guangchang_header_bg;//壁纸
    @ViewInject(R.id.civ_guangchuang)
    private ChatInputView civ_guangchuang;
    @ViewInject(R.id.linearlayout_touxiang)
    private LinearLayout linearlayout_touxiang;//头像背景的LinearLayout
    private SharedPreferences mSp;

    private List<GuangchangyhBean> mlistguangchaungyh;

    private int mwidth;



    private ImageView setting_iv_header;


    public ImageView getSetting_iv_header() {
        return setting_iv_header;
    }

    public void setSetting_iv_header(ImageView setting_iv_header) {
        this.setting_iv_header = setting_iv_header;
    }




    //构造传递mainActivity
    public MessageGuangchangController(Activity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        // initView runs from the super constructor before initData, so preferences, token and
        // paging values are set here, where the later steps and the first request find them.
        ruanxin_s = MyUtils.getSP("GuangChangSetting");
        ruanxin_edito = MyUtils.getEditor();
        token = MyUtils.getStringData("token");
        this.pageNo = 1;
        this.pageSize = 40;
        //创建FrameLayout
        fr_guangchang_container = (FrameLayout) View.inflate(UIUtils.getContext(), R.layout.container_title_view, null);
        //添加检测线性布局layout,message_guangchang
        ll_message_guangchang = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.message_guangchang, null, true);
        //加载Viewutils
        x.view().inject(this, ll_message_guangchang);

        // The annotated fields are filled by the injection just above, against this layout;
        // initData and initListner depend on them and on these two lookups.
        gv_headers = (InvalidPositionGridView) ll_message_guangchang.findViewById(R.id.gv_headers);
        iv_message_setting = ((ImageView) ll_message_guangchang.findViewById(R.id.iv_message_setting));
        // The square layout becomes the container's child; the btn_save branch of the click
        // listener restores this same state.
        fr_guangchang_container.addView(ll_message_guangchang);
        return fr_guangchang_container;
    }

    @Override
    public void initData() {
        //Watched给传递过来Watcher

        BaseApplication ba = (BaseApplication) activity.getApplication();

        // Registers this controller with the application's Watched so that updateNotity is called
        // when the settings screens change nickname, header or wallpaper.
        ba.getWatched().addWatcher(this);

        SharedPreferences sp = MyUtils.getSP("GuangChangSetting");
        String nickName = sp.getString("nickName", "软信用户");
        String headerPath = sp.getString("headerPath", "");

        String terminal = android.os.Build.MODEL;
        tv_xinghao.setText(terminal);
        tv_guangchang_nickName.setText(nickName);
        iv_guangchang_header_bg.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {

                Intent intent = new Intent(activity, GhbizhiActivity.class);
                activity.startActivity(intent);
                return true;
            }
        });

        // All sizes below derive from this saved width.
        mwidth = MyUtils.getIntData("pmwidth");
        //头像位于壁纸底部
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linearlayout_touxiang.getLayoutParams();
        // The wallpaper height is mwidth / 3 * 2 with integer division, e.g. 1000 gives 333 * 2 =
        // 666, so the avatar block's top margin becomes 653.
        linearParams.topMargin = mwidth / 3 * 2 - 13;
        linearlayout_touxiang.setLayoutParams(linearParams);

        //初始化gridview并设置adapter
        gcgridviewadapter();


        touxiang();
        //设置壁纸的位置和网络图片
        bizhi();
        // Requests page 1; gcgridviewadapter must have run first because onFinished hands the
        // results to gvadapter.
        httpgcyh();
        // flag true means a request is in flight or the last page has arrived; the scroll listener
        // requests only while it is false, and onFinished recomputes it.
        flag = true;
        gv_headers.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            /*
               firstVisibleItem:当前能看见的第一个item的序号（从0开始）
               visibleItemCount：当前能看见的item个数
               totalItemCount：所有的item
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 在此处判断是否达到底部,加载下一页

                if (firstVisibleItem + visibleItemCount >= totalItemCount - 10) {

                    // Example: with 40 items and 12 visible from position 20, 20 + 12 = 32 >= 30,
                    // so page 2 is requested once; setting flag right after keeps later scroll
                    // events from repeating it until onFinished.
                    if (!flag) {
                        MessageGuangchangController.this.pageNo = pageNo + 1;

                        httpgcyh();
                        flag = true;
                    }
                }
            }
        });
    }

    /**
     * 初始化gridview并设置adapter
     */
    private void gcgridviewadapter() {
        // This list object is shared with the adapter; pages are appended to it rather than
        // replacing it.
        listguangchaungyh = new ArrayList<GuangchangyhBean>();
        gvadapter = new MyGVAdapter(listguangchaungyh);
        gv_headers.setAdapter(gvadapter);
    }

    private void httpgcyh() {
        String url_token = "http://203.0.113.17/ruanxin_u/user/square/list";
        // Posts pageSize and pageNo as a JSON body with the saved token header and a 6000 ms
        // connect timeout.
        RequestParams params = new RequestParams(url_token);
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.setConnectTimeout(6000);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String s) {
                // JsonGcyh only stages the results in mlistguangchaungyh; merging happens in
                // onFinished, which runs after success and failure alike.
                JsonGcyh(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyUtils.showToast("网络访问失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // After a failed request the staging list is null, so nothing is appended, yet the
                // adapter is still refreshed and flag recomputed.
                if (mlistguangchaungyh != null) {
                    for (int i = 0; i < mlistguangchaungyh.size(); i++) {
                        listguangchaungyh.add(mlistguangchaungyh.get(i));
                    }
                    //已加入的数据不再重复加入
                    mlistguangchaungyh = null;
                }
                // flag below becomes true when the total falls short of pageNo * pageSize: with
                // pageSize 40, page 2 ending at 75 items gives 75 < 80, so loading stops, while 80
                // items keeps it open.
                gvadapter.Addadd(listguangchaungyh);
                //最后一页不足pageSize条时不再加载
                flag = listguangchaungyh.size() < pageNo * pageSize;
            }
        });


    }

    /**
     * 设置头像
     */
    private void touxiang() {
        // Binds the saved header URL as a full address, unlike the wallpaper and grid images,
        // which append a stored path to the server host.
        String sourceUrl = ruanxin_s.getString("sourceUrl", "");
        //设置头像的展示方式
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setRadius(20) // 圆角半径, dp单位
                .setCrop(true) // 是否对图片进行裁剪填充imageview

                .setFailureDrawableId(R.drawable.ic_launcher) // 加载失败的默认显示图片
                .setLoadingDrawableId(R.drawable.ic_launcher) // Loading的默认显示图片
                .build();
        x.image().bind(iv_user_header, sourceUrl, imageOptions);
    }

    /**
     * 设置壁纸
     */
    private void bizhi() {
        //获取保存的图片url地址
        String wallbackurl = ruanxin_s.getString("wallbackurl", "");


        //修改图片高/宽
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_guangchang_header_bg.getLayoutParams();
        // The wallpaper fills the width at a 3:2 ratio, e.g. mwidth 1080 gives 1080 by 720, and
        // the image is requested at that same size.
        linearParams.width = mwidth;
        linearParams.height = mwidth / 3 * 2;
        iv_guangchang_header_bg.setLayoutParams(linearParams);
        //设置图片大小
        ImageOptions imageOptions1 = new ImageOptions.Builder()
                .setSize(mwidth, mwidth / 3 * 2)
                .build();
        x.image().bind(iv_guangchang_header_bg, "http://203.0.113.17" + wallbackurl, imageOptions1);

    }

    /**
     * 配置listener
     */
    @Override
    public void initListner() {
        listener = new MessageGuangchangListner();
        iv_message_setting.setOnClickListener(listener);//添加监听器

        //此处对触摸为无效的item进行监听
        gv_headers.setOnTouchInvalidPositionListener(this);//触摸无效位置监听

        // Taps on real items go to onItemClick and touches on empty grid area to
        // onTouchInvalidPosition, which pass 0 and 1 respectively to the watcher's hideBottom.
        gv_headers.setOnItemClickListener(this);//点击有效位置监听
        // Messages from the chat input are sent to the user stored in target by onItemClick.
        civ_guangchuang.setOnsendMessage(new SquareSendListener());
    }

    /**
     * 点击监听
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MyUtils.showToast("点击了头像,显示对话输入框");
        // Remembers the tapped user for SquareSendListener; watcher must have been supplied
        // through addWatcher before the first tap.
        target = listguangchaungyh.get(i);

        watcher.hideBottom(civ_guangchuang, 0);

    }

    /**
     * 传递进来一个Watcher
     *
     * @param watcher
     */
    @Override
    public void addWatcher(Watcher watcher) {
        // Holds a single watcher, replaced by each call; removeWatcher and notifyWatcher do
        // nothing here.
        this.watcher = watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {
    }

    @Override
    public void notifyWatcher(int ednum) {
    }

    private Watcher watcher;
    private GuangchangyhBean target;//点击的用户，输入框发给他

    /**
     * 触摸到无效位置时通知Watcher
     *
     * @param motionEvent
     * @return
     */
    @Override
    public boolean onTouchInvalidPosition(int motionEvent) {
        // Notifies the stored watcher with 1 on every touch outside an item.
        watcher.hideBottom(civ_guangchuang, 1);
        return false;
    }

    /**
     * 接收更新通知: 0为昵称和头像, 1为壁纸
     *
     * @param pagenum
     */
    @Override
    public void updateNotity(int pagenum) {
        // Any value other than 0 or 1 is ignored.
        if (pagenum == 0) {

            //昵称
            mSp = UIUtils.getContext().getSharedPreferences("GuangChangSetting", 0);
            // Reread from the same GuangChangSetting file used in initData, opened with mode 0
            // (private).
            String nickName = mSp.getString("nickName", "软信用户");


            String password = mSp.getString("password", null);

            tv_guangchang_nickName.setText(nickName);
            touxiang();

        } else if (pagenum == 1) {
            //壁纸
            bizhi();
        }
    }

    /**
     * Watcher接口提供的方法
     *
     * @param civ
     * @param ednum
     */
    @Override
    public void hideBottom(ChatInputView civ, int ednum) {
    }

    class MessageGuangchangListner implements View.OnClickListener
    {


        private PopupWindow popupWindow;

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, so one instance can serve several views; other
            // ids are ignored.
            switch (v.getId()) {
                case R.id.iv_message_setting:
                    //跳转到设置的Activity
                    Intent intent = new Intent(activity, SettingActivity.class);
                    activity.startActivity(intent);
                    break;

                case R.id.btn_save:
                    // Clears whatever the container currently shows and puts back the square
                    // layout built in initView.
                    fr_guangchang_container.removeAllViews();
                    fr_guangchang_container.addView(ll_message_guangchang);

                    break;
            }
        }
    }

    /**
     * 广场输入框发送：私信发给点击的用户（msg/send，type 1 请求用户，msg_type 1文本 2语音 3图片）
     */
    class SquareSendListener implements ChatInputView.OnSendMessage
    {
        /**
         * Builds one message addressed to target's id; a non-null path becomes the single file
         * attachment, otherwise the file list is empty. Requires target to be set by an earlier
         * grid tap.
         */
        private void send(int msg_type, String text, String path) {
            JSONArray targets = new JSONArray();
            targets.put(target.getId());
            List<File> files = new ArrayList<File>();
            if (path != null) {
                files.add(new File(path));
            }
            // sendParams receives 1 as its first argument and null as its fourth; success and
            // failure only show a toast.
            x.http().post(Constants.sendParams(1, msg_type, text, null, targets, files), new Callback.CommonCallback<String>()
            {
                @Override
                public void onSuccess(String s) {
                    MyUtils.showToast("发送成功！");
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    MyUtils.showToast("网络访问失败");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }

        @Override
        public void sendMessage(String message, int type) {
            // Text and face codes are both sent as msg_type 1; the input's own type argument and
            // the style ids are not passed on.
            send(1, message, null);
        }

        @Override
        public void sendPic(String mOriginalImagePath, String FlyPaperStyleID) {
            send(3, null, mOriginalImagePath);
        }

        @Override
        public void sendVoice(String filePath, String FlyPaperStyleID) {
            send(2, null, filePath);
        }

        @Override
        public void sendFace(ExpressionBean.Expression expression, String expressionCode, int messageType) {
            send(1, expressionCode, null);
        }
    }

    class MyGVAdapter extends BaseAdapter
    {

        private List<GuangchangyhBean> mguangchangyhBeanList;
        LayoutInflater minflater;

        public MyGVAdapter(List<GuangchangyhBean> guangchangyhBeanList) {
            // Holds the caller's list itself, so items the controller appends show up after
            // notifyDataSetChanged.
            this.mguangchangyhBeanList = guangchangyhBeanList;
            this.minflater = LayoutInflater.from(UIUtils.getContext());
        }

        @Override
        public int getCount() {
            return mguangchangyhBeanList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mguangchangyhBeanList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyGVAdapter.ViewHolder vh;
            // Recycled cells reuse their ViewHolder from the tag; new cells are inflated and
            // tagged once.
            if (convertView == null) {
                vh = new MyGVAdapter.ViewHolder();
                convertView = minflater.inflate(R.layout.world_shopsecondsd_fragment_list_item, null);
                vh.iv = (ImageView) convertView.findViewById(R.id.world_shopsecondsd_fragment_iv);
                convertView.setTag(vh);
            } else {
                vh = (MyGVAdapter.ViewHolder) convertView.getTag();
            }

            //排列
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) vh.iv.getLayoutParams();
            // Each cell is a square of mwidth / 5 - 20 pixels, e.g. 1080 / 5 - 20 = 196.
            linearParams.width = mwidth / 5 - 20;
            linearParams.height = mwidth / 5 - 20;
            vh.iv.setLayoutParams(linearParams);

            GuangchangyhBean guangchangyhBean = new GuangchangyhBean();
            guangchangyhBean = mguangchangyhBeanList.get(position);

            //设置用户头像的展示方式
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setCircular(true)//设置是否为圆形
                    .setCrop(true) // 是否对图片进行裁剪填充imageview
                    .setLoadingDrawableId(R.drawable.ic_launcher) // Loading的默认显示图片
                    .setFailureDrawableId(R.drawable.ic_launcher) // 加载失败的默认显示图片
                    .build();
            // source_url is a path appended to the server host, shown as a cropped circle.
            x.image().bind(vh.iv, "http://203.0.113.17" + guangchangyhBean.getSource_url(), imageOptions);

            return convertView;
        }

        public void Addadd(List<GuangchangyhBean> addlist) {
            // Replaces the held list reference and redraws; the controller passes the same list
            // the adapter already holds.
            this.mguangchangyhBeanList = addlist;
            this.notifyDataSetChanged();
        }

        class ViewHolder
        {
            ImageView iv;
        }
    }

    /*
    执行cat /proc/mounts, 逐行读取输出,
    从包含sdcard和.android_secure的挂载行中取出SD卡路径;
    找不到或出错时返回Environment.getExternalStorageDirectory()的路径。
    */
    public static String getSDCardPath() {
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();//提供与Java运行时环境相连的方法
        BufferedInputStream in = null;
        BufferedReader inBr = null;
        try {
            Process p = run.exec(cmd);//启动另一个进程来执行命令

            in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                //获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    // Mount lines are space separated and at least five fields are required; the
                    // second field is the mount point, e.g. /mnt/sdcard/.android_secure yields
                    // /mnt/sdcard once the suffix is removed.
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        //字符分割
                        return strArray[1].replace("/.android_secure", "");
                    }

                }
                //检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    //p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            // Any exception, including the command failing to start, falls back to the primary
            // external storage path, as does reading every line without a match.
            return Environment.getExternalStorageDirectory().getPath();

        }
        return Environment.getExternalStorageDirectory().getPath();


    }

    private void JsonGcyh(String s) {
        // A fresh staging list is made on each reply; on a parse error it keeps only the entries
        // read before the failure.
        mlistguangchaungyh = new ArrayList<GuangchangyhBean>();
        JSONObject jo;
        try {
            jo = new JSONObject(s);
            // Expects an object with a results array whose entries carry source_url and id
            // strings.
            JSONArray sarray = jo.getJSONArray("results");
            for (int i = 0; i < sarray.length(); i++) {    //此处用了遍历
                JSONObject o = (JSONObject) sarray.get(i);

                GuangchangyhBean guangchangyh = new GuangchangyhBean();
                String source_url = o.getString("source_url");
                guangchangyh.setSource_url(source_url);
                guangchangyh.setId(o.getString("id"));
                mlistguangchaungyh.add(guangchangyh);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    SharedPreferences.Editor ruanxin_edito;
    SharedPreferences ruanxin_s;

    class PhotoAlbumAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // Always reports 20 items and serves the prebuilt views in list by position, so list
            // must hold at least 20 views whenever this adapter is drawn.
            return 20;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            return list.get(arg0);
        }

    }
}
