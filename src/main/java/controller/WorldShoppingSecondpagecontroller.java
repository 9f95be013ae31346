/*
 * Builds and runs the second page of a shopping screen: a pull-to-refresh scroll view with an
 * image carousel, a category icon grid, two drop-down pickers and a flow of product tiles.
 * initView inflates the layout and calls liebiao, which parses the product list cached in the
 * "shop" SharedPreferences and fills the carousel, grid and tiles from it. Tapping a carousel
 * slide or a tile image calls httpxq, which posts the product id and, through initshopp, stores
 * the reply and opens WorldShopdetailsActivity. The host must call setOnSecondWorldShopGetActivity
 * before any click, since popups, the switch window and the details screen all take their Context
 * or Activity from that listener. Page numbers arriving through updateNotity are passed on to the
 * single registered Watcher.
 */
package controller;

import activity.WorldShopdetailsActivity;

import adapter.PopupListViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import fragment.BaseFragment;

import imagecyles.ImageCycleView;

import interfaces.Watched;
import interfaces.Watcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.Shopbean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import popupwin.WorldShoppingswitchviewpupwin;

import utils.MyUtils;
import utils.Sputil;
import utils.UIUtils;

import views.ChatInputView;
import views.MyGridView;
import views.PullToRefreshLayout;
import views.PullableScrollView;

import widget.FlowLayout;

/**
 * Acts as both Watcher and Watched, so it can sit in the middle of a notification chain, and
 * listens to its own scroll view and refresh layout.
 */
public class WorldShoppingSecondpagecontroller extends BaseController implements PullToRefreshLayout.OnRefreshListener, PullableScrollView.OnPullScrollListener,Watcher,Watched {

    private RelativeLayout getMll_world_secondshopping;

    private List<Map<String, Object>> list;

    private EditText search_edit;

    private RelativeLayout rlayout;

    private MyGridView mgv_worldshop_firsticon;

    private ImageCycleView mImageCycleView;

    private TextView tvWorldsedondfragmetnBill;

    private TextView tvWorldsedondfragmetnYe;

    private ArrayList<String> arraylistbill;    //票据数据源

    private ArrayList<String> arraylistmoney;   //金额数据源

    private PullableScrollView myScrollView;

    /**
     * Stays 0 until the first layout pass sets it in getwindowFocusVoid, so until then any scroll
     * offset pins the search bar to search01.
     */
    private int searchLayoutTop;   //头布局距离顶部距离

    private LinearLayout ll_search_layouttop;

    private LinearLayout search01, search02;

    private PullToRefreshLayout ptrl_shoptwosetsactivity;

    private LinearLayout llWorldsedondfragmetnBill;

    private LinearLayout llWorldsedondfragmetnYe;

    private FlowLayout fl_shopwosetstwo_shopdata;

    private ImageView ivWorldshopsetsImg;

    private TextView tvShoptwosetsName;

    private TextView tvShoptwosetsTime;

    private TextView tvShoptwosetsPrick;

    private TextView tvShoptwosetsFs;

    private TextView tvShoptwosetsYhinfo;

    private SimpleAdapter adapter;

    private List<Shopbean> shoplist;

    private Button chongzhi;

    private ImageView iv_shoptwosets_order,iv_shoptwosetssecond_qiehuan;

    /**
     * Read when the controller is constructed; shopicondata and liebiao each fetch the same "shop"
     * preferences into a local variable of the same name.
     */
    SharedPreferences ruanxin_s = MyUtils.getSP("shop");

    /**
     * Used only by initshopp.onSuccess, which writes the product-detail reply through it.
     */
    SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
    /**
     * 接口回调
     */
    public interface onGetSecondWorldShopActivityListener {
        /**
         * Used as the Activity handed to the title-bar switch popup.
         */
        Activity getSecondWorldShopActivityFramWorldActivity();

        /**
         * Supplies the Context for popups, resources and starting the details Activity, and is
         * cast to Watcher when the switch popup is opened.
         */
        Context getSecondWorldShopActivityFromWorldFrag();

        /**
         * Views handed to the switch popup through getworldfragmentview.
         */
        List<View> getSecondpupwinListView();
    }

    /**
     * Null until setOnSecondWorldShopGetActivity runs; every popup and detail request dereferences
     * it.
     */
    private WorldShoppingSecondpagecontroller.onGetSecondWorldShopActivityListener listener;

    /**
     * 初始化控件
     */
    @Override
    public View initView() {
        // Inflated with the context from UIUtils.getContext() rather than the host Activity, and
        // returned at the end as this controller's root view.
        getMll_world_secondshopping = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.worldsecond_fragment, null);
        ptrl_shoptwosetsactivity = (PullToRefreshLayout)getMll_world_secondshopping.findViewById(R.id.ptrl_shoptwosetsactivity);
        ll_search_layouttop = (LinearLayout) getMll_world_secondshopping.findViewById(R.id.ll_search_layouttop);
        mgv_worldshop_firsticon = (MyGridView) getMll_world_secondshopping.findViewById(R.id.mgv_worldshop_firsticon);
        myScrollView = (PullableScrollView) getMll_world_secondshopping.findViewById(R.id.pullsv_world_earch);
        search01 = (LinearLayout) getMll_world_secondshopping.findViewById(R.id.search01);
        search02 = (LinearLayout) getMll_world_secondshopping.findViewById(R.id.search02);
        rlayout = (RelativeLayout) getMll_world_secondshopping.findViewById(R.id.rlayout);
        search_edit = (EditText) getMll_world_secondshopping.findViewById(R.id.ed_world_search_edit);
        //切换图标
        iv_shoptwosetssecond_qiehuan = (ImageView) getMll_world_secondshopping.findViewById(R.id.iv_shoptwosetssecond_qiehuan);
        //轮播图控件
        mImageCycleView = (ImageCycleView) getMll_world_secondshopping.findViewById(R.id.icv_imagecylee);
        //票据
        llWorldsedondfragmetnBill = (LinearLayout) getMll_world_secondshopping.findViewById(R.id.ll_worldsedondfragmetn_bill);
        tvWorldsedondfragmetnBill = (TextView) getMll_world_secondshopping.findViewById(R.id.tv_worldsedondfragmetn_bill);
        //金额
        llWorldsedondfragmetnYe = (LinearLayout) getMll_world_secondshopping.findViewById(R.id.ll_worldsedondfragmetn_ye);
        tvWorldsedondfragmetnYe = (TextView) getMll_world_secondshopping.findViewById(R.id.tv_worldsedondfragmetn_ye);

        chongzhi = (Button) getMll_world_secondshopping.findViewById(R.id.chongzhi);
        //商品
        fl_shopwosetstwo_shopdata = (FlowLayout) getMll_world_secondshopping.findViewById(R.id.fl_shopwosets_shopdata);

        // Runs before the click listeners and popup lists are set up, so carousel, grid and tiles
        // are filled from cached data at creation time.
        liebiao();
        iv_shoptwosetssecond_qiehuan.setOnClickListener(new WorldShoppingSecondpagecontroller.ShoptwosetsOnclick());
        chongzhi.setOnClickListener(new WorldShoppingSecondpagecontroller.ShoptwosetsOnclick());
        llWorldsedondfragmetnBill.setOnClickListener(new WorldShoppingSecondpagecontroller.ShoptwosetsOnclick());
        llWorldsedondfragmetnYe.setOnClickListener(new WorldShoppingSecondpagecontroller.ShoptwosetsOnclick());
        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                // The slide's text field carries the product id that Bypicture put there, so this
                // click fetches that product's details.
                String spid = imageInfo.text.toString();
                httpxq(spid);
            }
        });
        myScrollView.setOnScrollListener(this);

        ptrl_shoptwosetsactivity.setOnRefreshListener(this);
        // Both picker lists are built once per initView and reused by every later showPopupWindow
        // call.
        arraylistbill = getBillList();
        arraylistmoney = getMonenyList();
        // Registers the layout listener that computes the sticky search-bar threshold once rlayout
        // has real dimensions.
        getwindowFocusVoid();
        return getMll_world_secondshopping;
    }


    private void Shopicondataadapter() {
        // Creates the list fresh here, so shopicondata always fills an empty list and no icons are
        // left over from an earlier fill.
        shopiconlist = new ArrayList<Map<String, Object>>();
        // Each map's "shopiconimage" value goes to iv_shopicon_first and "shopiconname" to
        // tv_shopicon_first in each grid item.
        shopiconadapter = new SimpleAdapter(UIUtils.getContext(), shopicondata(), R.layout.world_shopping_firsticongridview_item, new String[]{"shopiconimage", "shopiconname"}, new int[]{R.id.iv_shopicon_first, R.id.tv_shopicon_first});
        mgv_worldshop_firsticon.setAdapter(shopiconadapter);
    }

    private SimpleAdapter shopiconadapter;

    private List<Map<String, Object>> shopiconlist;

    //分类
    private List<Map<String, Object>> shopicondata() {
        // Three cached values pick the branch: with no names but a non-empty "weidiantubiao", the
        // grid stays empty; with neither, five built-in entries are used; otherwise the cached
        // comma lists drive it.
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        MyUtils.getEditor();

        String shuxingtb = ruanxin_s.getString("shuxingtubiao", "");
        String shuxingmc = ruanxin_s.getString("shuxingmingcheng", "");
        Log.i("TAAaAG", "shuxingtb" + shuxingtb);
        String weidiantb = ruanxin_s.getString("weidiantubiao", "");

        // Returns shopiconlist as Shopicondataadapter just created it, so the grid shows no icons
        // in this case.
        if (shuxingmc.isEmpty() && !weidiantb.isEmpty()) {
            return shopiconlist;
        } else {
            String[] shopiconname;
            int[] is;
            if (shuxingmc.isEmpty() && weidiantb.isEmpty()) {
                // Fallback when nothing is cached: five names paired by index with drawables x1 to
                // x5.
                shopiconname = new String[]{"新奇货", "批量购", "票+券", "特价抢", "旅游"};
                is = new int[]{R.drawable.x1, R.drawable.x2, R.drawable.x3, R.drawable.x4, R.drawable.x5};
            } else {
                // Reached only when the name list is non-empty; the icon list is split on commas
                // and sized to its own entry count.
                String[] iconss = shuxingtb.split(",");
                is = new int[iconss.length];
                Log.i("TAAAG", is.length + "=======" + shuxingtb.toString());
                if (!shuxingmc.isEmpty()) {
                    for (int k = 0; k < iconss.length; k++) {
                        // Each entry must be a decimal int, which is then used as a drawable
                        // resource id; a non-numeric entry makes parseInt throw
                        // NumberFormatException.
                        is[k] = Integer.parseInt(iconss[k]);
                    }
                }
                shopiconname = shuxingmc.split(",");
            }
            // Icons and names pair by index, so the icon list needs at least as many entries as
            // the name list, else is[a] throws ArrayIndexOutOfBoundsException; extra icons are
            // ignored.
            for (int a = 0; a < shopiconname.length; a++) {
                Map<String, Object> mp = new HashMap<String, Object>();
                mp.put("shopiconimage", is[a]);
                mp.put("shopiconname", shopiconname[a]);
                shopiconlist.add(mp);
            }
            return shopiconlist;
        }

    }


    /**
     * 布局完成后记录搜索栏吸顶的滚动阈值
     */
    public void getwindowFocusVoid() {

        ViewTreeObserver vto = rlayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener is never removed, so the threshold is recomputed on every layout
                // pass; for example, a bottom of 800 gives a threshold of 600.
                int H = rlayout.getBottom() - 200;  //rlayout底部减去200
                searchLayoutTop = H;

            }
        });
    }


    private void liebiao() {
        shoplist = new ArrayList<Shopbean>();
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        MyUtils.getEditor();

        String splb = ruanxin_s.getString("shangpinglb", "");
        shoplist = Sputil.splbJson(splb);
        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.IMAGE, R.drawable.reclyimgyuan, R.drawable.whitetest, 0.5f);
        if (!splb.isEmpty()) {
            Bypicture();
            Shopicondataadapter();
            ShopDownshopdata();
        }

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 事件处理
     */
    @Override
    public void initListner() {

    }

    /**
     * 实现ScrollView接口
     *
     * @param y
     */
    @Override
    public void onScroll(int y) {
        // With a threshold of 600, y = 650 moves the search bar into search01 (pinned) and y = 550
        // moves it back into search02 (inline).
        if (y >= searchLayoutTop) {    //如果伸缩头部到达顶部
            // The parent check moves the view only on a crossing, since addView on a view that
            // still has a parent throws IllegalStateException.
            if (ll_search_layouttop.getParent() != search01) {
                search02.removeView(ll_search_layouttop); //search02移除搜索栏
                search01.addView(ll_search_layouttop);  //search01添加搜索栏
            }
        } else {
            if (ll_search_layouttop.getParent() != search02) {
                search01.removeView(ll_search_layouttop);  //search01移除搜索栏
                search02.addView(ll_search_layouttop); //search02添加搜索栏
            }
        }

    }


    /**
     * 弹窗列表中上次点击的位置
     */
    int clickPsition = -1;

    /**
     * isdown 1 anchors the popup under the bill selector with arraylistbill, 2 under the amount
     * selector with arraylistmoney; any other value builds the popup without showing it.
     */
    private void showPopupWindow(final int isdown) {
        View v = LayoutInflater.from(listener.getSecondWorldShopActivityFromWorldFrag()).inflate(R.layout.world_popup_shopinfo, null);
        ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
        //设置listview的宽度，高度包裹内容
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv.getLayoutParams(); //取ListView当前的布局参数
        // Width is fixed at 150 pixels on both the list and the window, so long entries wrap or
        // clip.
        linearParams.width = 150;
        lv.setLayoutParams(linearParams);
        PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setWidth(150);
        pw.setBackgroundDrawable(new ColorDrawable(listener.getSecondWorldShopActivityFromWorldFrag().getResources().getColor(R.color.nocolor)));
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        // The adapter is set right after the popup is shown; the list fills when it is laid out.
        if (isdown == 1) {
            pw.showAsDropDown(llWorldsedondfragmetnBill);
            lv.setAdapter(new PopupListViewAdapter(listener.getSecondWorldShopActivityFromWorldFrag(), arraylistbill));
        } else if (isdown == 2) {
            pw.showAsDropDown(llWorldsedondfragmetnYe);
            lv.setAdapter(new PopupListViewAdapter(listener.getSecondWorldShopActivityFromWorldFrag(), arraylistmoney));
        }
        // The picked entry is copied into the matching selector's label and the popup closes;
        // which list applies is fixed by the isdown captured at creation.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isdown == 1) {
                    tvWorldsedondfragmetnBill.setText(arraylistbill.get(position));
                } else if (isdown == 2) {
                    tvWorldsedondfragmetnYe.setText(arraylistmoney.get(position));
                }
                // Only the index is stored; the shown code never reads clickPsition.
                if (clickPsition != position) {
                    clickPsition = position;
                }

                pw.dismiss(); //点击后消失
            }
        });
        //设置PopupWindow的动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        scaleAnimation.setDuration(200);
        alphaAnimation.setDuration(200);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Plays a 200 ms grow from 30% scale and 30% opacity to full size around the popup
        // content's centre.
        v.startAnimation(animationSet);

    }


    //轮播图片填充
    private void Bypicture() {
        // One slide per picture of each product whose getIsTheme() is 1; products with another
        // value add none, so a list with no theme products loads an empty carousel.
        List<ImageCycleView.ImageInfo> lists = new ArrayList<ImageCycleView.ImageInfo>();
        Log.i("TAAAG", shoplist.toString() + "=========");
        for (int i = 0; i < shoplist.size(); i++) {

            if (shoplist.get(i).getIsTheme() == 1) {
                for (int j = 0; j < shoplist.get(i).getPics().size(); j++) {
                    // The picture URL is the stored path appended to a fixed host prefix, and the
                    // product id rides along as the slide text for the click handler in initView.
                    lists.add(new ImageCycleView.ImageInfo("http://203.0.113.17" + shoplist.get(i).getPics().get(j).getUrl(), shoplist.get(i).getId(), 1));

                }

            }
        }
        mImageCycleView.loadData(lists, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {  //此方法支持自己加载图片和现实，传递ImageInfo对象，可以自行选择图片加载方式
                //比如使用ImageLoader,Picasso等其他图片加载方式，此处以xUtils为例
                ImageView imageView = new ImageView(UIUtils.getContext());
                // xUtils loads each slide's image asynchronously into a new ImageView created with
                // the UIUtils context.
                x.image().bind(imageView, imageInfo.image.toString());
                return imageView;
            }
        });
    }


    //汇票数据
    public ArrayList<String> getBillList() {
        // Fixed entries; their order sets the positions the popup click handler reads back.
        ArrayList<String> Billlist = new ArrayList<>();
        Billlist.add("话费");
        Billlist.add("啊时");
        Billlist.add("案例");
        return Billlist;
    }

    public ArrayList<String> getMonenyList() {
        ArrayList<String> Monenylist = new ArrayList<>();
        Monenylist.add("100");
        Monenylist.add("50");
        Monenylist.add("20");
        return Monenylist;
    }

    /**
     * Adds one inflated tile per entry of shoplist to the flow layout, showing picture, name and
     * price; the local arrays above are not read in the loop.
     */
    public void ShopDownshopdata() {
        String[] ss = {"as", "阿萨德", "阿萨德", "阿萨德"};
        String[] ss1 = {"18", "22", "22", "22"};
        String[] ss2 = {"18", "22", "22", "22"};
        String[] ss3 = {"包邮", "不包邮", "不包邮", "不包邮"};
        String[] ss4 = {"免费试吃2件", "试吃5件", "试吃5件", "试吃5件"};
        int[] is = {R.drawable.a, R.drawable.b, R.drawable.b, R.drawable.testone};
        // Tiles are appended, not replaced, so running this again on the same layout would
        // duplicate every product.
        for (int i = 0; i < shoplist.size(); i++) {

            View v = View.inflate(UIUtils.getContext(), R.layout.world_shoptwosets_flowlayout_item, null);
            // These fields are overwritten on each pass, so after the loop they refer to the views
            // of the last tile only.
            ivWorldshopsetsImg = (ImageView) v.findViewById(R.id.iv_worldshopsets_img);
            tvShoptwosetsName = (TextView) v.findViewById(R.id.tv_shoptwosets_name);
            tvShoptwosetsTime = (TextView) v.findViewById(R.id.tv_shoptwosets_time);
            tvShoptwosetsPrick = (TextView) v.findViewById(R.id.tv_shoptwosets_prick);
            tvShoptwosetsFs = (TextView) v.findViewById(R.id.tv_shoptwosets_fs);
            tvShoptwosetsYhinfo = (TextView) v.findViewById(R.id.tv_shoptwosets_yhinfo);
            x.image().bind(ivWorldshopsetsImg, "http://203.0.113.17" + shoplist.get(i).getPics2().getUrl());
            tvShoptwosetsName.setText(shoplist.get(i).getName());
            tvShoptwosetsPrick.setText(shoplist.get(i).getPrice());
            // Copies the loop index into a final local so the click listener opens the details of
            // the product on this tile.
            final int finalI = i;
            ivWorldshopsetsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    httpxq(shoplist.get(finalI).getId());
                }
            });
            fl_shopwosetstwo_shopdata.addView(v);

        }
    }

    /**
     * One handler class serves all four clickable views and branches on the clicked view's id; the
     * recharge button does nothing.
     */
    class ShoptwosetsOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_worldsedondfragmetn_bill:  //弹出票据列表信息
                    showPopupWindow(1);
                    break;
                case R.id.ll_worldsedondfragmetn_ye: //弹出金额列表信息
                    showPopupWindow(2);
                    break;
                case R.id.iv_shoptwosetssecond_qiehuan://弹出标题栏切换
                    // Passes the constructor's adapter, both listener values and the start value 0
                    // to the switch popup, sets its state to 1, and registers the host context as
                    // its Watcher, so that context must implement Watcher or the cast throws
                    // ClassCastException.
                    WorldShoppingswitchviewpupwin shoppingswitchviewcontroller = new WorldShoppingswitchviewpupwin(iv_shoptwosetssecond_qiehuan, myadapter, listener.getSecondWorldShopActivityFramWorldActivity(), listener.getSecondWorldShopActivityFromWorldFrag(), 0);
                    shoppingswitchviewcontroller.Setstate(1);
                    shoppingswitchviewcontroller.addWatcher((Watcher) listener.getSecondWorldShopActivityFromWorldFrag());//添加监听器
                    shoppingswitchviewcontroller.getworldfragmentview(listener.getSecondpupwinListView()); //传入切换窗口的视图
                    break;
                case R.id.chongzhi:
                    break;
            }

        }
    }

    //商品详情
    private Intent intent;

    /**
     * Sends the id with the stored token in a header; the reply is handled by initshopp.
     */
    private void httpxq(String id) {
        String token = MyUtils.getStringData("token");
        RequestParams params = new RequestParams("http://203.0.113.17/ruanxin_u/shop/commodity/details");
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");

        params.addBodyParameter("id", id);
        // The body goes out as raw JSON built from the added parameters rather than as a
        // form-encoded string.
        params.setAsJsonContent(true);//以原始json的请求  body中内容无拼接
        x.http().post(params,new initshopp());
    }

    /**
     * Both success and failure open WorldShopdetailsActivity; only success writes a new reply
     * under "shangping".
     */
    class initshopp implements Callback.CommonCallback<String>{

        @Override
        public void onSuccess(String s) {
            Log.i("TAAAG","=========="+s);

            // commit writes synchronously, so the reply is stored before the details Activity
            // starts.
            ruanxin_edito.putString("shangping", s);
            ruanxin_edito.commit();

            Context context = listener.getSecondWorldShopActivityFromWorldFrag();
            intent = new Intent(context, WorldShopdetailsActivity.class);
            context.startActivity(intent);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // The details screen opens even after a failed request, without storing any new reply.
            Toast.makeText(UIUtils.getContext(),"网络访问失败",Toast.LENGTH_LONG).show();
            Context context = listener.getSecondWorldShopActivityFromWorldFrag();
            intent = new Intent(context, WorldShopdetailsActivity.class);
            context.startActivity(intent);
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // No data is reloaded: the Handler only ends the refresh animation with result 0 after
        // 3000 ms, on the looper of the calling thread.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    private BaseFragment.MyAdapter myadapter;

    /**
     * The adapter is not used on the page itself; it is passed to the title-bar switch popup.
     */
    public WorldShoppingSecondpagecontroller(BaseFragment.MyAdapter adapter) {
        myadapter = adapter;

    }

    /**
     * Must be called before the user can click anything here, since popups and detail requests use
     * the listener without a null check.
     */
    public void setOnSecondWorldShopGetActivity(onGetSecondWorldShopActivityListener l) {
        listener = l;
    }

    Watcher watcher;

    @Override
    public void addWatcher(Watcher watcher) {
        // Holds a single watcher; a second call replaces the first.
        this.watcher = watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int nopage) {
        // Throws NullPointerException if addWatcher was never called.
        watcher.updateNotity(nopage);
    }

    @Override
    public void updateNotity(int pagenum) {
        // Page numbers from the watched popup are forwarded unchanged to this controller's own
        // watcher.
        notifyWatcher(pagenum);

    }

    @Override
    public void hideBottom(ChatInputView civ, int pagenum) {

    }
}
