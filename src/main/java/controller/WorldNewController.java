/*
 * Shows a news page: an auto-rotating picture pager on top and a list of headlines below, each
 * filled from its own network request. initView inflates the layout, then starts both requests.
 * The carousel reply stores image URLs in picimages and the headline reply fills the data list;
 * each then posts a message to the shared handler, which builds the pager or the list adapter. A
 * background thread posts a tick every three seconds to advance the pager, and is stopped and
 * restarted as the page detaches and re-attaches. A popup lets the user pick one of three area
 * labels, and two tabs switch the highlight between them.
 */
package controller;

import activity.MainActivity;

import adapter.ListAdapter;
import adapter.PopupListViewAdapter;
import adapter.ViewPagerAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.Headlines;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import utils.MyUtils;
import utils.UIUtils;

import views.ImageCycleView;
import views.NoScrollListView;
import views.PullToRefreshLayout;

/**
 * Registers itself as the click, refresh, page-change and item-click listener, so all callbacks
 * land on this one object and share its fields.
 */
public class WorldNewController extends BaseController implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener {
    private static final String TAG = "WorldNewController";
    private TextView tv_select,tv_new_guoji,tv_world_new_area;
    /**
     * Area labels shown in the popup and in tv_select; filled in initData, so initData must run
     * before the popup opens.
     */
    private ArrayList<String> arraydomesticlist;
    private LinearLayout rl_world_new_popuwindow;
    private PullToRefreshLayout ptrl_newshopfragment;
    private ImageView iv_new_guonei,iv_new_guoji,iv_WorldNew_right;
    private VideoView vv_new_detail_picture;
    private ImageCycleView mImageCycleView;
    private LinearLayout ll_worldNewContainer;
    private NoScrollListView mNoScrollListView;
    private  List<imagecyles.ImageCycleView.ImageInfo> list = new ArrayList();
    private ArrayList<View> views = new ArrayList<View>();
    private ViewPagerAdapter vpAdapter;
    private int height,width;
    /**
     * Absolute image URLs from the carousel reply; stays null until that reply parses, which the
     * attach listener uses to tell whether the pager can be built.
     */
    private String[] picimages;
    private ImageView[] imageViews;

    /**图片滚动的位置,默认为1**/
    private int gundongposition = 1;

    /**
     * The same list object that getData returned and its network callback fills, so message 1 sees
     * the parsed headlines.
     */
    private ArrayList<Headlines> data;

    private ViewPager vp_news_phy;

    /**
     * At most one rotation timer; null means none is running, which both the attach listener and
     * ScrollPhoto check.
     */
    private Thread scrollThread;

    /**
     * Takes the looper of the thread that builds the controller, so the network callbacks and the
     * timer thread hand UI work over here: 1 means headlines parsed, 2 means carousel URLs parsed,
     * 3 means one rotation tick.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // A new adapter is built over the whole list each time message 1 arrives; rows
                    // are not appended.
                    ListAdapter mAdapter = new ListAdapter(UIUtils.getContext(),data,activity);
                    mNoScrollListView.setAdapter(mAdapter);
                    break;
                case 2:
                    // picimages is set before message 2 is sent, so ScrollPhoto can read it here.
                    ScrollPhoto();
                    break;
                case 3:
                    // With zero or one image the tick does nothing, so a single picture never
                    // moves.
                    if(picimages.length>1){
                        // Wraps the index into range, e.g. with 3 images ticks show pages 1 and 2,
                        // then the index is 3, which is at least the length, so it resets to 0 and
                        // page 0 shows before it becomes 1 again.
                        if (gundongposition < 1) {
                            gundongposition = picimages.length - 1;
                            vp_news_phy.setCurrentItem(gundongposition, false);
                        } else if (gundongposition >= picimages.length) {
                            vp_news_phy.setCurrentItem(0, false);
                            gundongposition = 0;
                        }
                        // 改变当前的位置，不带滚动动画
                        vp_news_phy.setCurrentItem(gundongposition, false);
                        // Advances only after showing, so the stored value is always the page for
                        // the next tick.
                        gundongposition++;
                    }
                    break;
            }
        }
    };

    public WorldNewController(MainActivity activity) {
        super(activity);
    }

    @Override
    public View initView() {
        x.view().inject(this,getView());
        // All views below are looked up in this inflated container, which initView returns as the
        // page.
        ll_worldNewContainer = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.activty_new,null);
        iv_WorldNew_right = (ImageView) ll_worldNewContainer.findViewById(R.id.iv_world_new_setting);
        iv_new_guonei = (ImageView) ll_worldNewContainer.findViewById(R.id.iv_new_guonei);
        iv_new_guoji = (ImageView) ll_worldNewContainer.findViewById(R.id.iv_new_guoji);
        mNoScrollListView = (NoScrollListView) ll_worldNewContainer.findViewById(R.id.nsl_world_new);
        tv_world_new_area = (TextView) ll_worldNewContainer.findViewById(R.id.tv_world_new_area);
        tv_new_guoji = (TextView) ll_worldNewContainer.findViewById(R.id.tv_new_guoji);
        ptrl_newshopfragment = (PullToRefreshLayout) ll_worldNewContainer.findViewById(R.id.ptrl_newshopfragment);
        rl_world_new_popuwindow = (LinearLayout) ll_worldNewContainer.findViewById(R.id.rl_world_new_popuwindow);
        tv_select = (TextView) ll_worldNewContainer.findViewById(R.id.tv_select);
        vp_news_phy = (ViewPager) ll_worldNewContainer.findViewById(R.id.vp_news_phy);

        // The list comes back empty at once and is filled later by the request callback; the
        // reference is kept so the handler can use it.
        data = getData();
        // The pager is not built here; it is built once the carousel reply has been parsed and
        // message 2 has been handled.
        getScrollPhotodata();

        // Ties the timer to whether the page is on screen, so no ticks are sent while it is
        // hidden.
        ll_worldNewContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts rotation on re-attach only if the images have already loaded and no
                // timer is running; the first start comes from message 2 instead.
                if (picimages != null && scrollThread == null) {
                    ScrollPhoto();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (scrollThread != null) {
                    scrollThread.interrupt();
                    scrollThread = null;
                }
                // Drops ticks already queued, so the pager does not jump once after the page has
                // been detached.
                handler.removeMessages(3);
            }
        });

        return ll_worldNewContainer;
    }

    @Override
    public void initListner() {
        //设置下拉刷新和上滑加载点击事件
        ptrl_newshopfragment.setOnRefreshListener(this);

        // The container and the area text both open the same popup.
        rl_world_new_popuwindow.setOnClickListener(this);
        tv_world_new_area.setOnClickListener(this);
        mNoScrollListView.setOnItemClickListener(this);
        tv_new_guoji.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }

    @Override
    public void initData() {
        arraydomesticlist = getdomesticList();
        // Shows the first label by default; relies on getdomesticList never returning an empty
        // list.
        tv_select.setText(arraydomesticlist.get(0));
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public void setmNoScrollListView(NoScrollListView mNoScrollListView) {
        this.mNoScrollListView = mNoScrollListView;
    }

    //访问网络获取所有数据
    public ArrayList<Headlines> getData(){
        // The caller receives this list before the request finishes; it is only filled later, on
        // success.
        final ArrayList<Headlines> data = new ArrayList();
        RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/news/list");
        SharedPreferences sp = MyUtils.getSP("ruanxin");
        // Asks MyUtils for a token, then reads whatever token is stored; if none is stored, an
        // empty string is sent in the header.
        MyUtils.requestToken();
        String token = sp.getString("token","");
        // Logs only whether a token is present, never its value.
        Log.e("tap","Myutils---" + (token.isEmpty() ? "none" : "set"));
        params.addHeader("token",token);
        params.addHeader("Content-Type","application/json");
        params.setConnectTimeout(8000);
        // Asynchronous post; the method returns at once and the results arrive in onSuccess.
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Each element of the results array becomes one Headlines; an empty array
                    // yields an empty list, but message 1 is still sent.
                    int length = obj.getJSONArray("results").length();
                    for (int i = 0 ; i < length ; i++ ){
                        Headlines headlines = new Headlines();

                        List<Map<String,String>> pics = new ArrayList<Map<String,String>>();
                        List<Map<String,String>> video = new ArrayList<Map<String,String>>();

                        JSONObject jb = (JSONObject) obj.getJSONArray("results").get(i);
                        headlines.setId(jb.getString("id"));
                        headlines.setTitle(jb.getString("title"));
                        headlines.setAuthor(jb.getString("author"));
                        headlines.setUpload_tiem(jb.getString("uploadTime"));
                        headlines.setUpload_person(jb.getString("upoadPerson"));
                        headlines.setAudit_status(jb.getInt("auditStatus"));
                        headlines.setContext(jb.getString("context"));
                        //初始化子项Pics
                        int picslength = jb.getJSONArray("pics").length();
                        for(int p = 0 ; p < picslength ; p++){
                            JSONObject picjb = (JSONObject) jb.getJSONArray("pics").get(p);
                            Map<String,String> m1 = new HashMap<String,String>();
                            m1.put("id",judge(picjb.getString("id")));
                            m1.put("url",judge(picjb.getString("url")));
                            m1.put("size",judge(String.valueOf(picjb.getInt("size"))));
                            m1.put("width",judge( String.valueOf( picjb.getInt("width") )));
                            m1.put("height",judge(String.valueOf( picjb.getInt("height"))));
                            m1.put("remark",judge(picjb.getString("remark")));
                            m1.put("status",judge(String.valueOf(picjb.getInt("status"))));
                            m1.put("createTime",judge(picjb.getString("createTime")));
                            pics.add(m1);
                        }
                        //把pics跟head连接起来
                        headlines.setPics(pics);

                        // Video entries are parsed like pics, but without width and height.
                        int videolength = jb.getJSONArray("video").length();
                        for(int v = 0 ; v < videolength ; v++){
                            JSONObject videojb = (JSONObject) jb.getJSONArray("video").get(v);
                            Map<String,String> m2 = new HashMap<String,String>();
                            m2.put("id",judge(videojb.getString("id")));
                            m2.put("url",judge(videojb.getString("url")));
                            m2.put("size",judge(String.valueOf( videojb.getInt("size") )));
                            m2.put("remark",judge(videojb.getString("remark")));
                            m2.put("status",judge( String.valueOf( videojb.getInt("status") )));
                            m2.put("createTime",judge(videojb.getString("createTime")));
                            video.add(m2);
                        }
                        headlines.setVideo(video);

                        data.add(headlines);
                    }

                    // Sent only after every headline has parsed; on any parse error no message is
                    // sent and the list view stays without an adapter.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("tap","e ="+e.toString());
                    Log.i("tap","+++++++++++++++++++++++++++++++++++++++++++++++++++++");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure is only logged; the list keeps no rows and nothing retries.
                Log.i("tap", "onError" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });


        return data;
    }

    /**
     * Must run only after picimages is set: it builds one cropped 500×350 ImageView per URL, swaps
     * in a new pager adapter, and replaces any running timer.
     */
    private void ScrollPhoto() {
        //图片滚动播放的界面
        imageViews = new ImageView[picimages.length];
        // A fresh list is used, so the new adapter shares no views with an earlier one.
        views = new ArrayList<View>();

        //定义新闻头部的滚动图片参数
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        //获取屏幕的宽高
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Width and height are stored in fields; nothing else in this method reads them.
        width =wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        for (int i = 0; i < picimages.length; i++) {
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(mParams);
            //根据ImageView设的值缩放imageView
            iv.setAdjustViewBounds(true);
            ImageOptions options = new ImageOptions.Builder().setCrop(true).setSize(500,350).build();
            x.image().bind(iv,picimages[i],options);
            views.add(iv);
        }

        //设置适配器
        vpAdapter = new ViewPagerAdapter(views);
        vp_news_phy.setAdapter(vpAdapter);
        //为ViewPager设置事件，监听滚动的监听器
        vp_news_phy.setOnPageChangeListener(this);




        // Interrupting the old timer before starting a new one keeps ticks from two threads from
        // doubling the rotation speed.
        if (scrollThread != null) {
            scrollThread.interrupt();
        }
        // Posts one tick every 3000 ms; an interrupt during sleep throws and breaks out, and an
        // interrupt between sleeps is caught by the loop test.
        scrollThread = new Thread( new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        // 每次滚动的时间间隔
                        Thread.sleep(3000);
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }catch (InterruptedException e){
                        break;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        scrollThread.start();

    }


    @Override
    public void onClick(View v) {
        // The two tabs are exclusive: the tapped one turns orange-red with its indicator visible,
        // and the other turns gray with its indicator hidden.
        switch (v.getId()) {
            case R.id.tv_select:
                tv_select.setTextColor(UIUtils.getContext().getResources().getColor(R.color.shaollworangered));
                tv_new_guoji.setTextColor(UIUtils.getContext().getResources().getColor(R.color.gray));
                iv_new_guoji.setVisibility(View.INVISIBLE);
                iv_new_guonei.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_new_guoji:
                tv_new_guoji.setTextColor(UIUtils.getContext().getResources().getColor(R.color.shaollworangered));
                tv_select.setTextColor(UIUtils.getContext().getResources().getColor(R.color.gray));
                iv_new_guonei.setVisibility(View.INVISIBLE);
                iv_new_guoji.setVisibility(View.VISIBLE);
                break;
            // Falls through, so both views open the area popup.
            case R.id.rl_world_new_popuwindow:
            case R.id.tv_world_new_area:
                showPopupWindow();
                break;

            default:
                break;
        }
    }

    //弹出Popwindow，让用户选择区域
    int clickPsition = -1;
    private void showPopupWindow() {
        // Highlighted while the popup is open; onDismiss turns it back to gray.
        tv_select.setTextColor(UIUtils.getContext().getResources().getColor(R.color.shaollworangered));
        View v = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.world_popup_shopinfo,null);
        ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv.getLayoutParams(); //取控件当前的布局参数
        // Fixes the list at 150 pixels; the popup width below is set to match.
        linearParams.width = 150;// 控件的宽强制设成150
        lv.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        final PopupWindow pw = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        pw.setWidth(150);
        //设置背景
        pw.setBackgroundDrawable(new ColorDrawable(UIUtils.getContext().getResources().getColor(R.color.nocolor)));
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        // Drops the popup below the area container.
        pw.showAsDropDown(rl_world_new_popuwindow);

        PopupListViewAdapter adapter = new PopupListViewAdapter(UIUtils.getContext(),arraydomesticlist);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             *
             * @param parent listView
             * @param view 被点击的view
             * @param position 点击的位置
             * @param id 点击view的id
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arraydomesticlist directly, because the adapter was built from
                // the same list.
                tv_select.setText(arraydomesticlist.get(position));

                if(clickPsition!=position){
                    clickPsition = position;
                }
                // Dismissing fires onDismiss, which restores the gray colour, so a pick and a
                // tap-away end the same way.
                pw.dismiss();
            }
        });

        //当popupwindoe消失时要执行的动作
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_select.setTextColor(UIUtils.getContext().getResources().getColor(R.color.gray));

            }
        });

        // Grows from 30% to full size around the centre while fading from 0.3 to full opacity,
        // both over 200 ms; AnimationSet(false) lets each animation keep its own interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f,1.0f,0.3f,1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f,1.0f);

        scaleAnimation.setDuration(200);
        alphaAnimation.setDuration(200);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        v.startAnimation(animationSet);

    }
    //返回大区域的List集合
    public ArrayList<String> getdomesticList(){
        // Returns a new list on each call, always these three labels in this order; initData shows
        // index 0.
        ArrayList<String> domesticlist = new ArrayList<>();
        domesticlist.add("国内");
        domesticlist.add("国外");
        domesticlist.add("大陆");
        return domesticlist;
    }


    //下拉刷新和上滑加载的监听器
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Loads nothing: a new Handler on the calling thread reports the refresh as finished with
        // code 0 after 3000 ms.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Like onRefresh: no more data is loaded, and loading is reported finished with code 0
        // after 3000 ms.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    //判断是否为空，空值返回字符串"null"
    public String judge(String value){
        // Turns null into the four-letter string "null" and passes anything else through
        // unchanged, so map values are never null.
        if(value == null){
            return  "null";
        }
        return value;
    }


    /**图片滚动数据获取**/
    public void getScrollPhotodata(){
        // Posts a JSON body with type "1" and a 10-second connect timeout, using the same token
        // flow as getData.
        RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/carousel/figure");
        SharedPreferences sp = MyUtils.getSP("ruanxin");
        MyUtils.requestToken();
        String token = sp.getString("token","");
        Log.e("tap","Myutils---" + (token.isEmpty() ? "none" : "set"));
        params.addHeader("token",token);
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("type","1");
        params.setAsJsonContent(true);
        params.setConnectTimeout(10000);
        x.http().post(params,new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    int length = jb.getJSONArray("results").length();
                    // Allocated to the reply length; an empty results array gives an empty array,
                    // which ScrollPhoto builds no pages for and the tick handler ignores.
                    picimages = new String[length];
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    for(int i =0 ; i<length ;i++){
                        JSONObject icvjb = (JSONObject) jb.getJSONArray("results").get(i);
                        // The server host is put in front of each url from the reply, which is
                        // used as a path, to make a full image address.
                        picimages[i] = "http://203.0.113.10" + icvjb.getString("url");
                    }

                    /**告诉Handler说获取到了数据**/
                    Message msg = new Message();
                    // Tells the handler to build the pager; if anything above throws, the message
                    // is never sent.
                    msg.what = 2;
                    handler.sendMessage(msg);

                }catch (Exception e){
                    e.printStackTrace();
                    Log.i("tap","Exception错误了"+e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure is only logged; the pager stays empty and no timer starts from here.
                Log.i("tap", "onError = " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called after success, error or cancel alike.
                Log.i("tap", "onFinished");
            }


        });



    }


    //给ViewPager设置的滚动事件
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Copies the visible page into the tick index, e.g. after a swipe to page 2 the next tick
        // shows page 2 again and rotation goes on from there.
        gundongposition = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
