/*
 * Builds the world-shopping page. initView inflates the layout, wires the click handlers and draws
 * the product list cached under "shangpinglb" in the "shop" preferences. A pull to refresh or load
 * more waits three seconds, then posts to the list endpoint, saves the reply under the same key
 * and redraws the carousel, icon grid and product grid. Tapping a product or carousel page posts
 * its id to the details endpoint, caches the reply under "shangping" and opens
 * WorldShopdetailsActivity. The host must set the activity listener before any click or reply
 * arrives, and page numbers are passed on to one watcher.
 */
package controller;

import activity.WorldShopdetailsActivity;
import activity.WorldshopSearchActivity;

import adapter.PopupListViewAdapter;
import adapter.ShopAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import popupwin.WorldShoppingswitchviewpupwin;

import utils.MyUtils;
import utils.Sputil;
import utils.UIUtils;

import views.ChatInputView;
import views.MyGridView;
import views.PullToRefreshLayout;

public class WorldShoppingpagecontroller extends BaseController implements PullToRefreshLayout.OnRefreshListener, Watcher, Watched {
    private ImageCycleView ivc_imagecyle;
    private MyGridView mgv_worldshop_firsticon;
    private EditText et_search;
    private LinearLayout mll_world_shopping;
    private Intent intent;
    private List<Map<String, Object>> list;
    private SimpleAdapter adapter;
    private Bundle bundle=new Bundle();
    private ImageView iv_shop_order;
    private List<Map<String, Object>> shopiconlist;
    private SimpleAdapter shopiconadapter;
    private MyGridView gv_shopdetails;
    private List<Shopbean> shoplist;
    private PullToRefreshLayout mshoppullToRefreshLayout;
    private LinearLayout ll_shopping_bill, ll_shopping_money, ll_shopping_comprehensive;
    private TextView tv_shopping_bill, tv_shopping_money, tv_shopping_comprehensive;
    /**
     * Option lists for the three filter tabs, filled by initView; index 0 of each is the label a
     * tab shows at start.
     */
    private ArrayList<String> arraylistbill, arraylistmoney, arraylistcomprehensive;
    private PopupWindow pw;
    private  BaseFragment.MyAdapter myadapter;
    Watcher watcher;
    /**
     * Position of the last item picked in any of the three popups; the tabs share it, and -1 means
     * nothing has been picked yet.
     */
    private int clickPsition=-1;
    private static final String TAG=WorldShoppingpagecontroller.class.getSimpleName();
    /**
     * Supplies the Context, Activity and popup views. It is used without a null check in popups,
     * clicks and both request callbacks, so setOnWorldShopGetActivity must run before any of them.
     */
    private onGetWorldShopActivityListener listener;
    /**
     * The adapter is only passed on to the view-switch popup opened from the order icon.
     */
    public WorldShoppingpagecontroller(BaseFragment.MyAdapter adapter) {
          myadapter=adapter;
    }

    @Override
    public View initView() {
        // Views are looked up before liebiao runs, because liebiao draws the cached data straight
        // into the carousel and grids.
        mll_world_shopping = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.world_shop_framgent, null);
        mshoppullToRefreshLayout = (PullToRefreshLayout) mll_world_shopping.findViewById(R.id.ptrl_shopfragment);
        et_search = (EditText) mll_world_shopping.findViewById(R.id.et_search);
        ivc_imagecyle = (ImageCycleView) mll_world_shopping.findViewById(R.id.icv_imagecyle);
        mgv_worldshop_firsticon = (MyGridView) mll_world_shopping.findViewById(R.id.mgv_worldshop_firsticon);
        gv_shopdetails = (MyGridView) mll_world_shopping.findViewById(R.id.gv_shopdetails);
        ll_shopping_bill = (LinearLayout) mll_world_shopping.findViewById(R.id.ll_shopping_bill);
        ll_shopping_money = (LinearLayout) mll_world_shopping.findViewById(R.id.ll_shopping_money);
        ll_shopping_comprehensive = (LinearLayout) mll_world_shopping.findViewById(R.id.ll_shopping_comprehensive);
        tv_shopping_bill = (TextView) mll_world_shopping.findViewById(R.id.tv_shopping_bill);
        tv_shopping_money = (TextView) mll_world_shopping.findViewById(R.id.tv_shopping_money);
        tv_shopping_comprehensive = (TextView) mll_world_shopping.findViewById(R.id.tv_shopping_comprehensive);
        iv_shop_order = (ImageView) mll_world_shopping.findViewById(R.id.iv_shop_order);
        mshoppullToRefreshLayout.setOnRefreshListener(this);//接口对象
        et_search.setOnClickListener(new worldonclick());
        gv_shopdetails.setOnItemClickListener(new gridviewitemonclick());
        ll_shopping_bill.setOnClickListener(new worldonclick());
        ll_shopping_money.setOnClickListener(new worldonclick());
        ll_shopping_comprehensive.setOnClickListener(new worldonclick());
        iv_shop_order.setOnClickListener(new worldonclick());
        liebiao();
        // Each carousel page carries a product id in its text field (set in Bypicture), so a tap
        // can fetch that product's details.
        ivc_imagecyle.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                String spid = imageInfo.text.toString();
                httpxq(spid);

            }
        });
        arraylistbill = getBillList();
        arraylistmoney = getMonenyList();
        arraylistcomprehensive = getComprehensiveList();
        // Each label is read from index 0, so every option list must be non-empty.
        tv_shopping_bill.setText(arraylistbill.get(0));
        tv_shopping_money.setText(arraylistmoney.get(0));
        tv_shopping_comprehensive.setText(arraylistcomprehensive.get(0));
        return mll_world_shopping;
    }

    /**
     * isdown picks the tab: 1 is bill, 2 is money and 3 is comprehensive. The value sets both the
     * anchor view and the list shown; any other value builds a window that is never shown.
     */
    private void showPopupWindow(final int isdown) {
        View v = LayoutInflater.from(listener.getWorldShopActivityFromWorldFrag()).inflate(R.layout.world_popup_shopinfo, null);
        ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv.getLayoutParams();
        // The list and the window are both fixed at 150 pixels wide, so the window does not wrap
        // to its content.
        linearParams.width = 150;
        lv.setLayoutParams(linearParams);
        pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setWidth(150);
        pw.setBackgroundDrawable(new ColorDrawable(listener.getWorldShopActivityFromWorldFrag().getResources().getColor(R.color.nocolor)));
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        if (isdown == 1) {
            pw.showAsDropDown(ll_shopping_bill);
            lv.setAdapter(new PopupListViewAdapter(listener.getWorldShopActivityFromWorldFrag(), arraylistbill));
        } else if (isdown == 2) {
            pw.showAsDropDown(ll_shopping_money);
            lv.setAdapter(new PopupListViewAdapter(listener.getWorldShopActivityFromWorldFrag(), arraylistmoney));
        } else if (isdown == 3) {
            pw.showAsDropDown(ll_shopping_comprehensive);
            lv.setAdapter(new PopupListViewAdapter(listener.getWorldShopActivityFromWorldFrag(), arraylistcomprehensive));
        }

        // A pick copies the chosen string into the label of the tab that opened the popup, records
        // the position and closes the window.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isdown == 1) {
                    tv_shopping_bill.setText(arraylistbill.get(position));
                } else if (isdown == 2) {
                    tv_shopping_money.setText(arraylistmoney.get(position));
                } else if (isdown == 3) {
                    tv_shopping_comprehensive.setText(arraylistcomprehensive.get(position));
                }
                if (clickPsition != position) {
                    clickPsition = position;
                }
                pw.dismiss();
            }
        });
        // The popup grows from 30% to full size around its centre and fades in from 30% opacity,
        // both over 200 ms. AnimationSet(false) lets each animation keep its own interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        scaleAnimation.setDuration(200);
        alphaAnimation.setDuration(200);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        v.startAnimation(animationSet);
    }

    /**
     * One handler is shared by the search box, the three filter tabs and the order icon, and it
     * branches on the clicked view's id.
     */
    class worldonclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_search:
                    intent = new Intent(listener.getWorldShopActivityFromWorldFrag(), WorldshopSearchActivity.class);
                    listener.getWorldShopActivityFromWorldFrag().startActivity(intent);
                    break;
                case R.id.ll_shopping_bill:
                    showPopupWindow(1);
                    break;
                case R.id.ll_shopping_money:
                    showPopupWindow(2);
                    break;
                case R.id.ll_shopping_comprehensive:
                    showPopupWindow(3);
                    break;
                case R.id.iv_shop_order:
                    // The view-switch popup gets the host's Context, registered as its watcher, so
                    // the host must implement Watcher or the cast throws.
                    WorldShoppingswitchviewpupwin shoppingswitchviewcontroller=new WorldShoppingswitchviewpupwin(iv_shop_order,myadapter,
                            listener.getWorldShopActivityFramWorldActivity(),listener.getWorldShopActivityFromWorldFrag(),0);
                    shoppingswitchviewcontroller.Setstate(2);
                    shoppingswitchviewcontroller.addWatcher((Watcher) listener.getWorldShopActivityFromWorldFrag());
                    shoppingswitchviewcontroller.getworldfragmentview(listener.getpupwinListView());
                    break;
            }
        }
    }

    /**
     * Only shops with isTheme equal to 1 add images, one carousel page per picture. Each relative
     * picture URL is put after the server prefix, and the shop id is stored as the page's text.
     */
    private void Bypicture() {
        List<ImageCycleView.ImageInfo> lists = new ArrayList<ImageCycleView.ImageInfo>();
        for (int i = 0; i < shoplist.size(); i++) {
                if (shoplist.get(i).getIsTheme() == 1) {
                    for (int j = 0; j < shoplist.get(i).getPics().size(); j++) {
                        lists.add(new ImageCycleView.ImageInfo("http://203.0.113.17" + shoplist.get(i).getPics().get(j).getUrl(), shoplist.get(i).getId(), 1));
                    }
            }
        }
        ivc_imagecyle.loadData(lists, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                ImageView iv = new ImageView(UIUtils.getContext());
                int width = MyUtils.getIntData("pmwidth");
                // The height is two thirds of the stored screen width, using integer division. For
                // example, a width of 1080 gives 1080/3*2 = 720, and 1000 gives 333*2 = 666.
                ImageOptions io = new ImageOptions.Builder().setSize(width, (width / 3) * 2).build();
                x.image().bind(iv, imageInfo.image.toString(), io);
                return iv;

            }
        });
    }

    /**
     * shopiconlist must be a new list before shopicondata runs, because that method adds to this
     * field and returns it. Without the reset, each refresh would add duplicate icons.
     */
    private void Shopicondataadapter() {
        shopiconlist = new ArrayList<Map<String, Object>>();
        shopiconadapter = new SimpleAdapter(UIUtils.getContext(),
                shopicondata(), R.layout.world_shopping_firsticongridview_item,
                new String[]{"shopiconimage", "shopiconname"}, new int[]{R.id.iv_shopicon_first, R.id.tv_shopicon_first});
        mgv_worldshop_firsticon.setAdapter(shopiconadapter);
    }

    /**
     * Builds the icon grid rows from three stored strings. A stored name list with no stored icon
     * data yields an empty list.
     */
    private List<Map<String, Object>> shopicondata() {
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        String shuxingtb = ruanxin_s.getString("shuxingtubiao", "");
        String shuxingmc = ruanxin_s.getString("shuxingmingcheng", "");
        String weidiantb = ruanxin_s.getString("weidiantubiao", "");
        int icons[];
        String shopiconname[];
        // Empty names with a non-empty "weidiantubiao" value return the empty list, so the grid
        // shows nothing.
        if (shuxingmc.isEmpty() && !weidiantb.isEmpty()) {
           return shopiconlist;
        } else {
            // With no stored names and no "weidiantubiao" value, five built-in labels and
            // drawables are used.
            if (shuxingmc.isEmpty() && weidiantb.isEmpty()) {
                shopiconname = new String[]{"新奇货", "批量购", "票+券", "特价抢", "旅游"};
                icons = new int[]{R.drawable.x1, R.drawable.x2, R.drawable.x3, R.drawable.x4, R.drawable.x5};
            } else {
                // Stored icons and names are comma-separated and paired by index. For example,
                // icons "1,2" with names "a,b" give two rows: (1,"a") and (2,"b"). Icons are
                // parsed only when the names are non-empty, and each entry must be an integer
                // string.
                String iconss[] = shuxingtb.split(",");
                icons = new int[(iconss.length)];
                if (!shuxingmc.isEmpty()) {
                    for (int i = 0; i < iconss.length; i++) {
                        icons[i] = Integer.parseInt(iconss[i]);
                    }
                }
                shopiconname = shuxingmc.split(",");
            }
            // The loop runs over the names, so there must be at least as many icons as names.
            for (int i = 0; i < shopiconname.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("shopiconimage", icons[i]);
                map.put("shopiconname", shopiconname[i]);
                shopiconlist.add(map);

            }
            return shopiconlist;
        }
    }

    public ArrayList<String> getBillList() {
        ArrayList<String> Billlist = new ArrayList<String>();
        Billlist.add("话费");
        Billlist.add("啊时");
        Billlist.add("案例");
        return Billlist;
    }

    public ArrayList<String> getMonenyList() {
        ArrayList<String> Monenylist = new ArrayList<String>();
        Monenylist.add("100");
        Monenylist.add("50");
        Monenylist.add("20");
        return Monenylist;
    }

    public ArrayList<String> getComprehensiveList() {
        ArrayList<String> Comprehensivelist = new ArrayList<String>();
        Comprehensivelist.add("综合");
        Comprehensivelist.add("新鲜");
        Comprehensivelist.add("热门");
        return Comprehensivelist;
    }

    /**
     * The host supplies a Context for inflating views and starting activities, an Activity and the
     * views used by the switch popup.
     */
    public interface onGetWorldShopActivityListener {
        public Context getWorldShopActivityFromWorldFrag();
        public List<View> getpupwinListView();
        public Activity getWorldShopActivityFramWorldActivity();
    }

    public void setOnWorldShopGetActivity(onGetWorldShopActivityListener l) {
        listener = l;
    }

    private void Shopdowndata() {
        ShopAdapter adapter = new ShopAdapter(shoplist, UIUtils.getContext());
        gv_shopdetails.setAdapter(adapter);

    }

    /**
     * The grid's position indexes shoplist directly, which matches because ShopAdapter is built
     * from the same list.
     */
    class gridviewitemonclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String spid = shoplist.get(position).getId();
            httpxq(spid);
        }
    }

    /**
     * Sends the product id as a JSON body field, with the stored token as a header, then handles
     * the reply in initshopp.
     */
    private void httpxq(String id) {
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        String token = MyUtils.getStringData("token");
        RequestParams params = new RequestParams("http://203.0.113.17/app_u/shop/commodity/details");
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");
        params.addBodyParameter("id", id);
        params.setAsJsonContent(true);
        x.http().post(params, new initshopp());
    }

    class initshopp implements org.xutils.common.Callback.CommonCallback<String> {
        @Override
        public void onSuccess(String s) {
            SharedPreferences ruanxin_s = MyUtils.getSP("shop");
            SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
            // The reply is committed before the details screen starts, so it is already stored
            // when that screen opens.
            ruanxin_edito.putString("shangping", s);
            ruanxin_edito.commit();
            Context context = listener.getWorldShopActivityFromWorldFrag();
            intent = new Intent(context, WorldShopdetailsActivity.class);
            context.startActivity(intent);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // After the failure toast, the details screen still opens, showing whatever was cached
            // under "shangping" earlier.
            MyUtils.showToast("网络访问失败");
            Context context = listener.getWorldShopActivityFromWorldFrag();
            intent = new Intent(context, WorldShopdetailsActivity.class);
            context.startActivity(intent);

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Requests the full product list with a 6-second connect timeout. The reply is cached and
     * drawn by initshop.
     */
    public void httpliebiao() {
        String token = MyUtils.getStringData("token");
        RequestParams params = new RequestParams("http://203.0.113.17/app_u/shop/commodity/list");
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");
        params.setConnectTimeout(6000);
        x.http().post(params, new initshop());
    }

    /**
     * Draws from the cache only. The indicator style is always set, but the carousel and grids are
     * filled only when a cached list exists.
     */
    private void liebiao(){
            SharedPreferences ruanxin_s = MyUtils.getSP("shop");
            SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
            String splb = ruanxin_s.getString("shangpinglb", "");
            shoplist = Sputil.splbJson(splb);
            ivc_imagecyle.setIndicationStyle(ImageCycleView.IndicationStyle.IMAGE, R.drawable.reclyimgyuan, R.drawable.whitetest, 0.5f);//轮播图更改样式
            if (!splb.isEmpty()) {
                Bypicture();
                Shopicondataadapter();
                Shopdowndata();
            }
    }

    /**
     * onSuccess only saves the reply, and onFinished draws whatever is stored. If the request
     * fails, the previous cached list is parsed and drawn again.
     */
    class initshop implements org.xutils.common.Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            SharedPreferences ruanxin_s = MyUtils.getSP("shop");
            SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
            ruanxin_edito.putString("shangpinglb", s);
            ruanxin_edito.commit();
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            MyUtils.showToast("网络访问失败");
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
            SharedPreferences ruanxin_s = MyUtils.getSP("shop");
            SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
            String splb = ruanxin_s.getString("shangpinglb", "");
            // Re-reading the preferences here keeps the drawn list the same as what onSuccess
            // committed.
            shoplist = Sputil.splbJson(splb);
            Bypicture();
            Shopicondataadapter();
            Shopdowndata();
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // The Handler runs handleMessage three seconds later on the thread that created it. Here
        // the spinner finishes with result 0 before the request is sent.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(0);
                httpliebiao();
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

        // Unlike onRefresh, the request is sent before the load-more footer finishes. Both only
        // re-fetch the same list endpoint, with no page parameter.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                httpliebiao();
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListner() {

    }

    /**
     * Holds the last page number received from a watched source. updateNotity sets it, and nothing
     * else here reads it.
     */
    int page;
    @Override
    public void updateNotity(int pagenum) {
        page=pagenum;
        // Passes the page number straight on to the one registered watcher.
        notifyWatcher(pagenum);
    }

    @Override
    public void hideBottom(ChatInputView civ, int i) {

    }

    @Override
    public void addWatcher(Watcher watcher) {
        // Only one watcher is kept, and each call replaces the last. removeWatcher does nothing.
        this.watcher=watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int ednum) {
        // Throws if addWatcher has not been called first, because the field is used without a null
        // check.
        this.watcher.updateNotity(ednum);
    }
}
