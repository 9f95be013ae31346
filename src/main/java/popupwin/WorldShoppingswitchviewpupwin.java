/*
 * Builds and shows a dialog, pinned to the top-right, in which the user rearranges two rows of
 * shop shortcut icons, expands four filter sections and picks a display style. The constructor
 * inflates the layout, looks up its views, loads both icon rows from the "shop" SharedPreferences
 * (or built-in defaults), binds the grid adapters and then shows the dialog. The rows live in
 * static lists that the static ronotifyshuxin and addnotifyshuxin also use: those methods move an
 * entry between rows and refresh both adapters. The confirm button writes the rows back to
 * preferences as comma-joined strings, and style choices are reported to a single Watcher,
 * compared against the state given to Setstate.
 */
package popupwin;

import activity.WorldshopdingzhitActivity;

import adapter.Gridviewadapter;
import adapter.WorldShopPopupadapter;
import adapter.WorldShoppPopupadapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import fragment.BaseFragment;

import interfaces.Watched;
import interfaces.Watcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.Sdgridviewbean;

import utils.MyUtils;
import utils.UIUtils;

import views.MyGridView;
import views.NoScrollGridView;

/**
 * 全球购切换样式弹框窗口
 *
 */

public class WorldShoppingswitchviewpupwin implements Watched, View.OnClickListener {
    private GridView mgv_shopdel_icon;
    private GridView mgv_shopadd_icon;
    /**
     * Adapter data for the top and bottom icon rows. They are static so the static move methods
     * can rebuild them, which means every instance shares them and the most recently constructed
     * popup's data is what those methods change.
     */
    private static List<Sdgridviewbean> list1;
    private static List<Sdgridviewbean> list2;
    private LinearLayout ll_shopswitchviewone, ll_shopswitchviewtwo;
    private ImageView ivShopStyleone, ivShopStyletwo, iv_switchview_qiehuan,iv_shopsearch_server_imageview1,iv_shopsearch_server_imageview2,iv_shopsearch_server_imageview3,iv_shopsearch_server_imageview4;
    private MyGridView  mgv_switchview_downTag;
    private Button bt_switchview_clean, bt_switchview_ok;
    private CheckBox cb_shuxin;
    private TextView tvShopswitchviewBrand, tvShopswitchviewComment;
    private View qiehuanview;
    /**
     * Parallel name and drawable-id lists: index i of shopname1 pairs with index i of resimage1,
     * and the same holds for shopname2 and resImags2. Every move adds and removes at the same
     * index in both lists so the pairs stay aligned.
     */
    private static List<String> shopname1;
    private static List<String> shopname2;
    private static List<Integer> resimage1;
    private static List<Integer> resImags2;
    private static Sdgridviewbean sdgridviewbean;
    /**
     * Static adapters for the top and bottom rows. The move methods push rebuilt lists into these,
     * so an instance must have been constructed before either method runs.
     */
    private static WorldShopPopupadapter wspopupadapter;
    private static WorldShoppPopupadapter wwspopupadapter;
    private static WorldShopPopupadapter gridviewdownpopupadapter;
    private List<View> view;
    private ScrollView slv_shopswitchview;//scrollview
    //下面的四个选择
    private RelativeLayout mserverspinner, mbrandspinner, mtsserverspinner, mhotpropertiesspinner;
    //弹框的中下部分的四个点击条目
    private NoScrollGridView gv_world_shopsearch_pupwin_service,//服务特色
            gv_world_shopsearch_pupwin_service_brand,//属性
            gv_world_shopsearch_pupwin_service_mode,//模式特色
            gv_world_shopsearch_pupwin_service_content;//内容
    //下面的4个业务点击
    private LinearLayout ll_world_shopsearch_pupwin_service_item,//业务
            ll_world_shopsearch_pupwin_brand_item,//品牌
            ll_world_shopsearch_pupwin_service_mode_item,//模式
            ll_world_shopsearch_pupwin_service_content_item;//内容
    private List<Map<String,Object>> gridviewdownlist;
    /**
     * Current style as passed to Setstate. PopupOnclick compares it with 1 and 2 to decide whether
     * a style tap or confirm dismisses the dialog and notifies the watcher.
     */
    int getstate = 0;
    private Animation animation1, animation2;
    private Activity mactivity;
    private BaseFragment.MyAdapter myAdapter;
    private Context mcontext;
    private Dialog dialog;
    private Intent intent;
    private View world_tubiao_inc;
    private View butview;//父控件
    private int layoutstate = 2;
    /**
     * Per-section toggles for the four filter sections: 1 means collapsed, with the summary row
     * shown; 0 means expanded, with the option grid shown. All four start collapsed.
     */
    private int isclick1 = 1;
    private int isclick2 = 1;
    private int isclick3 = 1;
    private int isclick4 = 1;
    private int pages = 0;
    private ImageView img_wrold1, img_wrold2, img_wrold3, img_wrold4, img_wrold5, img_wrold6, img_wrold7,
            img_wrold8, img_wrold9, img_wrold10, img_wrold11, img_wrold12, img_wrold13, img_wrold14, img_wrold15;
    /**
     * Flips between 0 and 1 on each tap of the switch icon, showing z8 when it becomes 1 and z7
     * when it goes back to 0.
     */
    private int switchiconstate = 0;//切换view的资源

    /**
     * The steps run in a fixed order. Views must be found before initdata fills the static lists,
     * and the lists must exist before the two row adapters are built on them. Only after that is
     * the dialog created and shown.
     */
    public WorldShoppingswitchviewpupwin(View vdown, BaseFragment.MyAdapter adapterm, Activity mactivity, Context mcontext, int page) {
        this.mactivity = mactivity;
        this.myAdapter = adapterm;
        this.mcontext = mcontext;
        this.butview = vdown;
        this.pages = page;
        View popupwin = LayoutInflater.from(mcontext).inflate(R.layout.world_shop_switchview, null);
        initview(popupwin);
        initdata();
        ShopGridViewdeldata(mcontext);
        ShopGridViewadddata(mcontext);
        PupwinGridViewdowngriviewata();
        // The dialog is shown before its window attributes change, so the size and gravity set
        // below are applied to a window that is already visible.
        dialog = new Dialog(mactivity, R.style.collection_dialog);
        dialog.setContentView(popupwin);
        dialog.getWindow().setWindowAnimations(R.style.popWindow_left_right);
        dialog.show();
        WindowManager manager = mactivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        //屏幕宽度
        int widthPixels = outMetrics.widthPixels;
        //屏幕在高度
        int heightPixels = outMetrics.heightPixels;
        // The panel is 80 px narrower than the screen and anchored top-right; for example, a 1080
        // px wide screen gives a 1000 px wide panel.
        int w = mactivity.getWindowManager().getDefaultDisplay().getWidth();
        Window window = dialog.getWindow();
        int location[] = new int[2];
        vdown.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = w - 80;
        params.gravity = Gravity.RIGHT | Gravity.TOP; //右上角显示
        if (pages == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    public void getworldfragmentview(List<View> viewlist) {
        this.view = viewlist;
    }

    //设置当前状态
    public void Setstate(int setstates) {
        this.getstate = setstates;
    }

    /**
     * Looks up every view in the inflated layout and attaches listeners; each clickable view gets
     * its own PopupOnclick, and all of them share the outer fields. It ends with spinnertwodata,
     * which needs the four section headers and grids found here.
     */
    private void initview(View popupwin) {
        slv_shopswitchview = (ScrollView) popupwin.findViewById(R.id.slv_shopswitchview);
        cb_shuxin = (CheckBox) popupwin.findViewById(R.id.iv_shopgridview_adddel);
        ll_shopswitchviewone = (LinearLayout) popupwin.findViewById(R.id.ll_shopswitchviewone);
        ll_shopswitchviewtwo = (LinearLayout) popupwin.findViewById(R.id.ll_shopswitchviewtwo);
        iv_switchview_qiehuan = (ImageView) popupwin.findViewById(R.id.iv_switchview_qiehuan);
        ivShopStyleone = (ImageView) popupwin.findViewById(R.id.iv_shop_styleone);
        ivShopStyletwo = (ImageView) popupwin.findViewById(R.id.iv_shop_styletwo);
        mgv_shopdel_icon = (GridView) popupwin.findViewById(R.id.mgv_shopdel_icon);
        mgv_shopadd_icon = (GridView) popupwin.findViewById(R.id.mgv_shopadd_icon);
        mgv_switchview_downTag = (MyGridView) popupwin.findViewById(R.id.mgv_switchview_downTag);
        // A tap on a tag in the lower grid is only logged; no selection is stored.
        mgv_switchview_downTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("TAAAG", "++++++++++");
            }
        });
        tvShopswitchviewBrand = (TextView) popupwin.findViewById(R.id.tv_shopswitchview_brand);
        tvShopswitchviewComment = (TextView) popupwin.findViewById(R.id.tv_shopswitchview_comment);
        bt_switchview_clean = (Button) popupwin.findViewById(R.id.bt_switchview_clean);
        bt_switchview_ok = (Button) popupwin.findViewById(R.id.bt_switchview_ok);
        tvShopswitchviewBrand.setOnClickListener(new PopupOnclick());
        tvShopswitchviewComment.setOnClickListener(new PopupOnclick());
        ivShopStyleone.setOnClickListener(new PopupOnclick());
        ivShopStyletwo.setOnClickListener(new PopupOnclick());
        iv_switchview_qiehuan.setOnClickListener(new PopupOnclick());
        bt_switchview_clean.setOnClickListener(new PopupOnclick());
        bt_switchview_ok.setOnClickListener(new PopupOnclick());
        mserverspinner = (RelativeLayout) popupwin.findViewById(R.id.sp_shopsearch_server);
        mbrandspinner = (RelativeLayout) popupwin.findViewById(R.id.sp_shopsearch_brand);
        mtsserverspinner = (RelativeLayout) popupwin.findViewById(R.id.sp_shopsearch_tsserver);
        mhotpropertiesspinner = (RelativeLayout) popupwin.findViewById(R.id.sp_shopsearch_hotproperties);
        //属性选项的gridview
        gv_world_shopsearch_pupwin_service = (NoScrollGridView) popupwin.findViewById(R.id.gv_world_shopsearch_pupwin_service);
        gv_world_shopsearch_pupwin_service_brand = (NoScrollGridView) popupwin.findViewById(R.id.gv_world_shopsearch_pupwin_service_brand);
        gv_world_shopsearch_pupwin_service_mode = (NoScrollGridView) popupwin.findViewById(R.id.gv_world_shopsearch_pupwin_service_mode);
        gv_world_shopsearch_pupwin_service_content = (NoScrollGridView) popupwin.findViewById(R.id.gv_world_shopsearch_pupwin_service_content);
        //箭头图片
        iv_shopsearch_server_imageview1 = (ImageView) popupwin.findViewById(R.id.iv_shopsearch_server_imageview1);
        iv_shopsearch_server_imageview2 = (ImageView) popupwin.findViewById(R.id.iv_shopsearch_server_imageview2);
        iv_shopsearch_server_imageview3 = (ImageView) popupwin.findViewById(R.id.iv_shopsearch_server_imageview3);
        iv_shopsearch_server_imageview4 = (ImageView) popupwin.findViewById(R.id.iv_shopsearch_server_imageview4);

        ll_world_shopsearch_pupwin_service_item = (LinearLayout) popupwin.findViewById(R.id.ll_world_shopsearch_pupwin_service_item);
        ll_world_shopsearch_pupwin_brand_item = (LinearLayout) popupwin.findViewById(R.id.ll_world_shopsearch_pupwin_brand_item);
        ll_world_shopsearch_pupwin_service_mode_item = (LinearLayout) popupwin.findViewById(R.id.ll_world_shopsearch_pupwin_service_mode_item);
        ll_world_shopsearch_pupwin_service_content_item = (LinearLayout) popupwin.findViewById(R.id.ll_world_shopsearch_pupwin_service_content_item);

        // All four section headers start with the viewgray background.
        mserverspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mbrandspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mtsserverspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mhotpropertiesspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        spinnertwodata();
    }

    /**
     * Handles taps on the four section headers registered in spinnertwodata. Each header toggles
     * only its own isclick flag. From 1, it shows the option grid, hides the summary row and sets
     * arrow b18; from 0, it reverses those three changes. Because the sections are independent,
     * several can be open at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sp_shopsearch_server:
                // 服务特色
                if (isclick1 == 1) {
                    iv_shopsearch_server_imageview1.setBackgroundResource(R.drawable.b18);
                    gv_world_shopsearch_pupwin_service.setVisibility(View.VISIBLE);
                    ll_world_shopsearch_pupwin_service_item.setVisibility(View.GONE);
                    isclick1 = 0;
                } else if (isclick1 == 0) {
                    iv_shopsearch_server_imageview1.setBackgroundResource(R.drawable.b17);
                    gv_world_shopsearch_pupwin_service.setVisibility(View.GONE);
                    ll_world_shopsearch_pupwin_service_item.setVisibility(View.VISIBLE);
                    isclick1 = 1;
                }
                break;
            case R.id.sp_shopsearch_brand://品牌
                if (isclick2 == 1) {
                    iv_shopsearch_server_imageview2.setBackgroundResource(R.drawable.b18);
                    ll_world_shopsearch_pupwin_brand_item.setVisibility(View.GONE);
                    gv_world_shopsearch_pupwin_service_brand.setVisibility(View.VISIBLE);

                    isclick2 = 0;
                } else if (isclick2 == 0) {
                    iv_shopsearch_server_imageview2.setBackgroundResource(R.drawable.b17);
                    gv_world_shopsearch_pupwin_service_brand.setVisibility(View.GONE);
                    ll_world_shopsearch_pupwin_brand_item.setVisibility(View.VISIBLE);

                    isclick2 = 1;
                }
                break;
            case R.id.sp_shopsearch_tsserver://模式选择

                if (isclick3 == 1) {
                    iv_shopsearch_server_imageview3.setBackgroundResource(R.drawable.b18);
                    ll_world_shopsearch_pupwin_service_mode_item.setVisibility(View.GONE);
                    gv_world_shopsearch_pupwin_service_mode.setVisibility(View.VISIBLE);
                    isclick3 = 0;
                } else if (isclick3 == 0) {
                    iv_shopsearch_server_imageview3.setBackgroundResource(R.drawable.b17);
                    ll_world_shopsearch_pupwin_service_mode_item.setVisibility(View.VISIBLE);
                    gv_world_shopsearch_pupwin_service_mode.setVisibility(View.GONE);
                    isclick3 = 1;
                }
                break;
            case R.id.sp_shopsearch_hotproperties://内容
                if (isclick4 == 1) {
                    iv_shopsearch_server_imageview4.setBackgroundResource(R.drawable.b18);
                    ll_world_shopsearch_pupwin_service_content_item.setVisibility(View.GONE);
                    gv_world_shopsearch_pupwin_service_content.setVisibility(View.VISIBLE);
                    isclick4 = 0;
                } else if (isclick4 == 0) {
                    iv_shopsearch_server_imageview4.setBackgroundResource(R.drawable.b17);
                    ll_world_shopsearch_pupwin_service_content_item.setVisibility(View.VISIBLE);
                    gv_world_shopsearch_pupwin_service_content.setVisibility(View.GONE);
                    isclick4 = 1;
                }
                break;
        }
    }

    /**
     * Rebuilds both icon rows from the "shop" preferences. Each row is stored as a comma-joined
     * list of drawable ids plus a matching comma-joined list of names. The ten built-in entries
     * are used only when both name strings are empty.
     */
    private void initdata() {
        String[] shopiconname, Shopiconnametwo;
        int[] resimageone, resImagetwo;
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();

        String shuxingtb = ruanxin_s.getString("shuxingtubiao", "");//属性图
        String shuxingmc = ruanxin_s.getString("shuxingmingcheng", "");//属性名称
        String weidiantb = ruanxin_s.getString("weidiantubiao", "");//未点图
        String weidianmc = ruanxin_s.getString("weidianmingcheng", "");//未点名称
        Log.i("TAAAG", weidianmc + "=======" + weidiantb);
        // With nothing saved, each row gets five fixed names paired with drawables x1 to x5 and x6
        // to x10.
        if (shuxingmc.isEmpty() && weidianmc.isEmpty()) {
            String[] shopiconnameone = {"新奇货", "批量购", "票+券", "特价抢", "旅游"};
            Shopiconnametwo = new String[]{"零食", "电脑", "手机", "服饰", "家电"};
            resimageone = new int[]{R.drawable.x1, R.drawable.x2, R.drawable.x3, R.drawable.x4, R.drawable.x5};
            resImagetwo = new int[]{R.drawable.x6, R.drawable.x7, R.drawable.x8, R.drawable.x9, R.drawable.x10};
            shopiconname = shopiconnameone;
        } else {
            // Stored strings are split on commas in saved order, so "a,b,c" gives three entries.
            // Each id piece is parsed with Integer.parseInt, and the top row's parse loop runs
            // only when its id string is not empty.
            String[] resimageones = shuxingtb.split(",");
            String[] resImagetwoS = weidiantb.split(",");
            resimageone = new int[resimageones.length];
            resImagetwo = new int[resImagetwoS.length];
            if (!shuxingtb.isEmpty()) {
                for (int k = 0; k < resimageones.length; k++) {
                    resimageone[k] = Integer.parseInt(resimageones[k]);
                }
            }
            for (int k = 0; k < resImagetwoS.length; k++) {
                resImagetwo[k] = Integer.parseInt(resImagetwoS[k]);
            }
            shopiconname = shuxingmc.split(",");
            Shopiconnametwo = weidianmc.split(",");
        }
        if (!shuxingmc.isEmpty() || weidianmc.isEmpty()) {
            resimage1 = new ArrayList<Integer>();
            for (int i = 0; i < resimageone.length; i++) {
                resimage1.add(resimageone[i]);
            }

            shopname1 = new ArrayList<String>();
            for (int i = 0; i < shopiconname.length; i++) {
                shopname1.add(shopiconname[i]);
            }
        }
        resImags2 = new ArrayList<Integer>();
        for (int i = 0; i < resImagetwo.length; i++) {
            resImags2.add(resImagetwo[i]);
        }
        shopname2 = new ArrayList<String>();
        for (int i = 0; i < Shopiconnametwo.length; i++) {
            shopname2.add(Shopiconnametwo[i]);
        }

        // Beans are built by index up to the id list's size, taking the name at the same index, so
        // each name list must be at least as long as its id list.
        list1 = new ArrayList<Sdgridviewbean>();
        for (int i = 0; i < resimage1.size(); i++) {
            sdgridviewbean = new Sdgridviewbean(resimage1.get(i), shopname1.get(i));
            list1.add(sdgridviewbean);
        }
        list2 = new ArrayList<Sdgridviewbean>();
        for (int i = 0; i < resImags2.size(); i++) {
            sdgridviewbean = new Sdgridviewbean(resImags2.get(i), shopname2.get(i));
            list2.add(sdgridviewbean);
        }
    }

    /**
     * Binds the top grid to list1 and keeps the adapter in the static field that ronotifyshuxin
     * checks against and refreshes.
     */
    private void ShopGridViewdeldata(Context ct) {

        wspopupadapter = new WorldShopPopupadapter(list1, ct);
        mgv_shopdel_icon.setAdapter(wspopupadapter);

    }

    /**
     * Moves the entry at position from the top row to the end of the bottom row, then refreshes
     * both grids. Only a tap in this window's top row moves anything (other popups use the same
     * adapter class); position must be a valid top-row index.
     */
    public static void ronotifyshuxin(WorldShopPopupadapter from, int position) {
        if (from != wspopupadapter) return;
        // The entry is appended to the bottom row and then removed from the top. For example, top
        // [A,B,C] with position 1 gives top [A,C] and puts B last in the bottom row.
        shopname2.add(shopname1.get(position));
        resImags2.add(resimage1.get(position));
        shopname1.remove(position);
        resimage1.remove(position);

        // Both bean lists are rebuilt from scratch from the parallel lists and handed to both
        // adapters, so the two grids redraw together.
        list1 = new ArrayList<Sdgridviewbean>();
        for (int i = 0; i < resimage1.size(); i++) {
            sdgridviewbean = new Sdgridviewbean(resimage1.get(i), shopname1.get(i));
            list1.add(sdgridviewbean);
        }
        list2 = new ArrayList<Sdgridviewbean>();
        for (int i = 0; i < resImags2.size(); i++) {
            sdgridviewbean = new Sdgridviewbean(resImags2.get(i), shopname2.get(i));
            list2.add(sdgridviewbean);
        }
        wspopupadapter.AddnotifyAll(list1, true);
        wwspopupadapter.AddnotifyAll(list2, true);
    }

    /**
     * Moves the bottom-row entry at position to the end of the top row, but only while the top row
     * does not hold exactly five entries; with five, nothing happens. For example, top [A,B,C,D]
     * and bottom [E,F] with position 0 gives top [A,B,C,D,E] and bottom [F], and later taps are
     * then ignored. The position must be a valid bottom-row index.
     */
    public static void addnotifyshuxin(int position) {
        if (shopname1.size() != 5) {
            shopname1.add(shopname2.get(position));
            resimage1.add(resImags2.get(position));
            shopname2.remove(position);
            resImags2.remove(position);

            list1 = new ArrayList<Sdgridviewbean>();
            for (int i = 0; i < resimage1.size(); i++) {
                sdgridviewbean = new Sdgridviewbean(resimage1.get(i), shopname1.get(i));
                list1.add(sdgridviewbean);
            }
            list2 = new ArrayList<Sdgridviewbean>();
            for (int i = 0; i < resImags2.size(); i++) {
                sdgridviewbean = new Sdgridviewbean(resImags2.get(i), shopname2.get(i));
                list2.add(sdgridviewbean);
            }
            wspopupadapter.AddnotifyAll(list1, true);
            wwspopupadapter.AddnotifyAll(list2, true);
        }
    }

    /**
     * Binds the bottom grid to list2 and keeps the adapter in the static field that both move
     * methods refresh.
     */
    private void ShopGridViewadddata(Context ct) {
        wwspopupadapter = new WorldShoppPopupadapter(list2, ct);
        mgv_shopadd_icon.setAdapter(wwspopupadapter);
    }

    /**
     * Resets gridviewdownlist before getData appends to it, so the tag grid gets exactly ten
     * entries. SimpleAdapter maps each map's "text" value into the item layout's TextView.
     */
    private void PupwinGridViewdowngriviewata() {
        gridviewdownlist = new ArrayList<Map<String,Object>>();//数据源数组
        SimpleAdapter simplead =  new SimpleAdapter(UIUtils.getContext(), getData(), R.layout.world_shoppupwindowngridview_item, new String[]{"text"}, new int[]{R.id.tv_world_shoppupdwongridview_item});
        //绑定适配器
        mgv_switchview_downTag.setAdapter(simplead);
    }
    /**
     * Appends one map per tag, under the key "text", to the field list and returns that same list
     * rather than a copy; a repeat call without a reset would duplicate the tags.
     */
    private List<Map<String,Object>> getData(){
        String [] downTagdata = {"新品","正品","活动","奇货","清仓","周边","包装","官方","手工","潮流"};
        for(int i=0;i<downTagdata.length;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text",downTagdata[i]);
            gridviewdownlist.add(map);
        }
        return gridviewdownlist;
    }
    /**
     * 相应Activity页面的属性设置  搜索条
     */
    public void spinnertwodata() {
        mserverspinner.setOnClickListener(this);
        mbrandspinner.setOnClickListener(this);
        mtsserverspinner.setOnClickListener(this);
        mhotpropertiesspinner.setOnClickListener(this);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            arrayList.add("测试");
        }
        Gridviewadapter gridviewadapter = new Gridviewadapter(arrayList, mactivity, 1);
        gv_world_shopsearch_pupwin_service.setAdapter(gridviewadapter);
        gv_world_shopsearch_pupwin_service_brand.setAdapter(gridviewadapter);
        gv_world_shopsearch_pupwin_service_content.setAdapter(gridviewadapter);
        gv_world_shopsearch_pupwin_service_mode.setAdapter(gridviewadapter);
    }

    /**
     * 接口监听
     */
    Watcher watcher;

    @Override
    public void addWatcher(Watcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int num) {
        watcher.updateNotity(num);
    }

    /**
     * Handles the style icons, the scroll-toggle icon, the two customize links, and the cancel and
     * confirm buttons, reading and writing the outer instance's fields.
     */
    class PopupOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping style one dismisses the dialog and notifies 1 only when getstate is 1;
                // any other state shows a toast instead. Style two below follows the same rule
                // with state and value 2.
                case R.id.iv_shop_styleone://风格一

                    if (getstate == 1) {
                        dialog.dismiss();
                        notifyWatcher(1);
                    } else {
                        Toast.makeText(UIUtils.getContext(), "您已在当前风格", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.iv_shop_styletwo://风格二
                    if (getstate == 2) {
                        dialog.dismiss();
                        notifyWatcher(2);
                    } else {
                        Toast.makeText(UIUtils.getContext(), "您已在当前风格", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Each tap swaps the icon and then jumps the scroll view to whichever end it is
                // not already at.
                case R.id.iv_switchview_qiehuan:
                    if (switchiconstate == 0) {
                        iv_switchview_qiehuan.setImageResource(R.drawable.z8);
                        switchiconstate = 1;
                    } else if (switchiconstate == 1) {
                        iv_switchview_qiehuan.setImageResource(R.drawable.z7);
                        switchiconstate = 0;
                    }
                    //判断scrollview当前滑到的位置
                    int scrollViewMeasuredHeight = slv_shopswitchview.getChildAt(0).getMeasuredHeight();
                    if ((slv_shopswitchview.getScrollY() + slv_shopswitchview
                            .getHeight()) >= scrollViewMeasuredHeight) {
                        //滑动到头 向上
                        slv_shopswitchview.fullScroll(ScrollView.FOCUS_UP);
                    } else {
                        //否则 向下
                        slv_shopswitchview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                    break;

                // The brand link closes the dialog before opening the customize screen, while the
                // comment link below opens the same screen and leaves the dialog open.
                case R.id.tv_shopswitchview_brand://品牌
                    /**
                     * 定制品牌
                     */
                    dialog.dismiss();
                    intent = new Intent(mactivity, WorldshopdingzhitActivity.class);
                    mactivity.startActivity(intent);
                    break;
                case R.id.tv_shopswitchview_comment://定制评论
                    /**
                     * 定制评论
                     */
                    intent = new Intent(mactivity, WorldshopdingzhitActivity.class);
                    mactivity.startActivity(intent);
                    break;
                case R.id.bt_switchview_clean://取消
                    dialog.dismiss();
                    break;
                // Serializes each of the four parallel lists into a comma-joined string with no
                // trailing comma; for example, ids [5,9,2] give "5,9,2". These are saved under the
                // same keys initdata reads, so the next popup restores this arrangement.
                case R.id.bt_switchview_ok://确定
                    Log.i("TAAAG", "============");
                    //保存添加的属性栏
                    String shuxingtb = "";//属性栏图标
                    String shuxingmc = "";//属性栏名称
                    String weidiantb = "";//未点图标
                    String weidianmc = "";//未点名称
                    for (int i = 0; i < resimage1.size(); i++) {
                        shuxingtb = shuxingtb + resimage1.get(i);
                        if (i != resimage1.size() - 1) {
                            shuxingtb = shuxingtb + ",";
                        }
                    }
                    for (int i = 0; i < resImags2.size(); i++) {
                        weidiantb = weidiantb + resImags2.get(i);
                        if (i != resImags2.size() - 1) {
                            weidiantb = weidiantb + ",";
                        }
                    }
                    for (int i = 0; i < shopname1.size(); i++) {
                        shuxingmc = shuxingmc + shopname1.get(i);
                        if (i != shopname1.size() - 1) {
                            shuxingmc = shuxingmc + ",";
                        }
                    }
                    for (int i = 0; i < shopname2.size(); i++) {
                        weidianmc = weidianmc + shopname2.get(i);
                        if (i != shopname2.size() - 1) {
                            weidianmc = weidianmc + ",";
                        }
                    }
                    SharedPreferences ruanxin_s = MyUtils.getSP("shop");
                    SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
                    Log.i("TAAaAG", shuxingtb + "==========");
                    ruanxin_edito.putString("shuxingtubiao", shuxingtb);
                    ruanxin_edito.putString("shuxingmingcheng", shuxingmc);
                    ruanxin_edito.putString("weidiantubiao", weidiantb);
                    ruanxin_edito.putString("weidianmingcheng", weidianmc);
                    // commit writes synchronously, so the arrangement is stored before the dialog
                    // closes.
                    ruanxin_edito.commit();
                    // After saving, state 1 notifies 2 and state 2 notifies 1; any other state
                    // only dismisses the dialog.
                    if (getstate == 1) {
                        dialog.dismiss();
                        notifyWatcher(2);
                    } else if (getstate == 2) {
                        dialog.dismiss();
                        notifyWatcher(1);
                    }
                    dialog.dismiss();
                    break;
            }
        }
    }
}
