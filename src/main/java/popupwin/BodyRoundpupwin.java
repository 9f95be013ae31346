/*
 * Builds and shows a filter and style-switch dialog placed below an anchor view, and reports style
 * choices to one Watcher. The constructor inflates the layout, lets initview look up widgets and
 * wire listeners, fills the icon grids and the tag grid, then shows the Dialog and resizes its
 * window. Clicks on the four filter rows reach this class's onClick, which expands or collapses
 * each row. All other buttons reach the inner PopupOnclick. A style icon only dismisses and
 * notifies once Setstate has set 1 or 2 and addWatcher has supplied a watcher.
 */
package popupwin;

import activity.WorldshopdingzhitActivity;

import adapter.Gridviewadapter;
import adapter.WorldShopPopupadapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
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

import utils.UIUtils;

import views.MyGridView;
import views.NoScrollGridView;

public class BodyRoundpupwin implements Watched,View.OnClickListener{
    private ScrollView slv_shopswitchview;
    private LinearLayout ll_shopswitchviewone;
    private LinearLayout ll_shopswitchviewtwo;
    private ImageView iv_switchview_qiehuan;
    private ImageView ivShopStyleone;
    private ImageView ivShopStyletwo;
    private MyGridView mgv_shopdel_icon;
    private MyGridView mgv_shopadd_icon;
    private MyGridView mgv_switchview_downTag;
    private WorldShopPopupadapter wspopupadapter;
    private List<Sdgridviewbean> list;
    private Sdgridviewbean sdgridviewbean;
    private List<Map<String, Object>> gridviewdownlist;
    private View qiehuanview;
    private TextView tvShopswitchviewBrand;
    private TextView tvShopswitchviewComment;
    private Intent intent;
    private Dialog dialog;
    private Activity mactivity;
    private Button bt_switchview_clean;
    private Button bt_switchview_ok;
    private WorldShopPopupadapter gridviewdownpopupadapter;
    private BaseFragment.MyAdapter myAdapter;
    private Context  mcontext;
    private RelativeLayout mserverspinner;
    private RelativeLayout mbrandspinner;
    private RelativeLayout mtsserverspinner;
    private RelativeLayout mhotpropertiesspinner;

    private List<View> view;
    private ImageView iv_shopsearch_server_imageview1;
    private ImageView iv_shopsearch_server_imageview2;
    private ImageView iv_shopsearch_server_imageview3;
    private ImageView iv_shopsearch_server_imageview4;
    private NoScrollGridView gv_world_shopsearch_pupwin_service;
    private NoScrollGridView gv_world_shopsearch_pupwin_service_brand;
    private NoScrollGridView gv_world_shopsearch_pupwin_service_mode;
    private NoScrollGridView gv_world_shopsearch_pupwin_service_content;
    private LinearLayout ll_world_shopsearch_pupwin_service_item;
    private LinearLayout ll_world_shopsearch_pupwin_brand_item;
    private LinearLayout ll_world_shopsearch_pupwin_service_mode_item;
    private LinearLayout ll_world_shopsearch_pupwin_service_content_item;
    /**
     * Current style, set by Setstate. It starts at 0, and at 0 both style icons only show a toast.
     */
    int       getstate=0;
    private int layoutstate=2;
    private Animation animation1;
    private View butview;
    private Animation animation2;
    /**
     * Copied from the constructor's page argument. 0 selects the anchored layout at 71% of screen
     * height; any other value makes the dialog full height.
     */
    private int pages=0;
    /**
     * Toggle flags for the four filter rows. 1 means collapsed (item line shown, grid gone), 0
     * means expanded; onClick flips them.
     */
    private int isclick1=1;
    private int isclick2=1;
    private int isclick3=1;
    private int isclick4=1;
    /**
     * Either 0 or 1. The switch icon flips it to alternate its image between z8 and z7.
     */
    private int switchiconstate=0;
    public void getworldfragmentview(List<View>lview)
    {
        view=lview;
    }


    /**
     * iv_shop_styleone acts only when this value is 1, and iv_shop_styletwo only when it is 2;
     * otherwise they show a toast.
     */
    public void Setstate(int  setstate)
    {
        getstate=setstate;
    }
    /**
     * vdown is the anchor the dialog sits below, and page chooses the sizing. The grids are filled
     * before the Dialog is created, and the window attributes are changed after show() on the
     * already visible window.
     */
    public BodyRoundpupwin(View vdown,BaseFragment.MyAdapter adapter, Activity activity, Context context, int page) {
        mactivity=activity;
          myAdapter=adapter;
        mcontext=context;
        butview=vdown;
        pages=page;
       View v = LayoutInflater.from(context).inflate(R.layout.world_shop_switchview, null);
       initview(v);
       ShopGridViewdeldata(mcontext);
        ShopGridViewadddata(mcontext);
        PupwinGridViewdowngriviewata();
        dialog = new Dialog(mactivity,R.style.collection_dialog);
        dialog.setContentView(v);
        dialog.getWindow().setWindowAnimations(R.style.popWindow_left_right);
        //设定显示
        dialog.show();
        //根据需要设定弹出框的大小
        WindowManager m = mactivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;  // 设备的宽度
        int height = outMetrics.heightPixels; //设备的高度
        // The dialog is made 80 pixels narrower than this display width, e.g. 1080 gives 1000.
        // TOP|RIGHT gravity pins it to the right edge.
        int w = mactivity.getWindowManager().getDefaultDisplay().getWidth();
        Window window = dialog.getWindow();
        int  ps[]=new int[2];
        // Anchor position in screen coordinates; ps[1] is its top edge in pixels.
        vdown.getLocationOnScreen(ps);
        WindowManager.LayoutParams params =window.getAttributes();
        params.width = w-80;
        params.gravity =Gravity.TOP | Gravity.RIGHT;
        // Example: screen height 1920 gives a dialog height of (int) 1363.2 = 1363. An anchor top
        // of 300, anchor height of 100 and status bar of 60 give y = 300 + 100 - 60 + 8 = 348,
        // placing the dialog just under the anchor.
        if(pages==0) {
            Rect frame = new Rect();
            params.height =(int) (height*0.71);
           // frame.top of the visible display frame is taken as the status bar height, so it can
           // be subtracted from the anchor's screen position.
           mactivity .getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            params.y=ps[1]+vdown.getHeight()-statusBarHeight+8;
        }
        else
        {
            params.height =WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
    }

    /**
     * Looks up every widget of the inflated layout and wires listeners. Each style icon, text link
     * and button gets its own PopupOnclick instance, and each instance reads this object's fields.
     * The final spinnertwodata call needs the four filter rows and four grids found here, so it
     * must stay after those lookups.
     */
    private void initview(View view) {
        slv_shopswitchview=(ScrollView)view.findViewById(R.id.slv_shopswitchview);
        ll_shopswitchviewone=(LinearLayout) view.findViewById(R.id.ll_shopswitchviewone);
        ll_shopswitchviewtwo=(LinearLayout)view.findViewById(R.id.ll_shopswitchviewtwo);
        iv_switchview_qiehuan=(ImageView)view.findViewById(R.id.iv_switchview_qiehuan);
        ivShopStyleone=(ImageView) view.findViewById(R.id.iv_shop_styleone);
        ivShopStyletwo=(ImageView)view.findViewById(R.id.iv_shop_styletwo);
        mgv_shopdel_icon=(MyGridView)view.findViewById(R.id.mgv_shopdel_icon);
        mgv_shopadd_icon=(MyGridView)view.findViewById(R.id.mgv_shopadd_icon);
        mgv_switchview_downTag=(MyGridView)view.findViewById(R.id.mgv_switchview_downTag);
        tvShopswitchviewBrand=(TextView)view.findViewById(R.id.tv_shopswitchview_brand);
        tvShopswitchviewComment=(TextView)view.findViewById(R.id.tv_shopswitchview_comment);
        bt_switchview_clean=(Button)view.findViewById(R.id.bt_switchview_clean);
        bt_switchview_ok=(Button)view.findViewById(R.id.bt_switchview_ok);
        tvShopswitchviewBrand.setOnClickListener(new PopupOnclick());
        tvShopswitchviewComment.setOnClickListener(new PopupOnclick());
        ivShopStyleone.setOnClickListener(new PopupOnclick());
        ivShopStyletwo.setOnClickListener(new PopupOnclick());
        iv_switchview_qiehuan.setOnClickListener(new PopupOnclick());
        bt_switchview_clean.setOnClickListener(new PopupOnclick());
        bt_switchview_ok.setOnClickListener(new PopupOnclick());
    //筛选条件
        //服
        mserverspinner=(RelativeLayout)view.findViewById(R.id.sp_shopsearch_server);
        //品牌
        mbrandspinner=(RelativeLayout)view.findViewById(R.id.sp_shopsearch_brand);
        //特色
        mtsserverspinner=(RelativeLayout)view.findViewById(R.id.sp_shopsearch_tsserver);
        //属性热点
        mhotpropertiesspinner=(RelativeLayout)view.findViewById(R.id.sp_shopsearch_hotproperties);
    // 控制图片的变化
        iv_shopsearch_server_imageview1=(ImageView)view.findViewById(R.id.iv_shopsearch_server_imageview1);
        iv_shopsearch_server_imageview2=(ImageView)view.findViewById(R.id.iv_shopsearch_server_imageview2);
        iv_shopsearch_server_imageview3=(ImageView)view.findViewById(R.id.iv_shopsearch_server_imageview3);
        iv_shopsearch_server_imageview4=(ImageView)view.findViewById(R.id.iv_shopsearch_server_imageview4);
    // 下拉list
    gv_world_shopsearch_pupwin_service=(NoScrollGridView)view.findViewById(R.id.gv_world_shopsearch_pupwin_service);
        gv_world_shopsearch_pupwin_service_brand=(NoScrollGridView)view.findViewById(R.id.gv_world_shopsearch_pupwin_service_brand);
        gv_world_shopsearch_pupwin_service_mode=(NoScrollGridView)view.findViewById(R.id.gv_world_shopsearch_pupwin_service_mode);
        gv_world_shopsearch_pupwin_service_content=(NoScrollGridView)view.findViewById(R.id.gv_world_shopsearch_pupwin_service_content);
        ll_world_shopsearch_pupwin_service_item=(LinearLayout)view.findViewById(R.id.ll_world_shopsearch_pupwin_service_item);
        ll_world_shopsearch_pupwin_brand_item=(LinearLayout)view.findViewById(R.id.ll_world_shopsearch_pupwin_brand_item);
        ll_world_shopsearch_pupwin_service_mode_item=(LinearLayout)view.findViewById(R.id.ll_world_shopsearch_pupwin_service_mode_item);
        ll_world_shopsearch_pupwin_service_content_item=(LinearLayout)view.findViewById(R.id.ll_world_shopsearch_pupwin_service_content_item);
        // All four filter rows start with the viewgray background.
        mserverspinner.setBackgroundColor(mactivity.getResources(). getColor(R.color.viewgray));
        mbrandspinner.setBackgroundColor(mactivity.getResources(). getColor(R.color.viewgray));
        mtsserverspinner.setBackgroundColor(mactivity.getResources(). getColor(R.color.viewgray));
        mhotpropertiesspinner.setBackgroundColor(mactivity.getResources(). getColor(R.color.viewgray));
        spinnertwodata();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sp_shopsearch_server:
                if(isclick1==1){
                    iv_shopsearch_server_imageview1.setBackgroundResource(R.drawable.b18);
                    gv_world_shopsearch_pupwin_service.setVisibility(View.VISIBLE);
                    ll_world_shopsearch_pupwin_service_item.setVisibility(View.GONE);
                    isclick1=0;
                }else if(isclick1==0){
                    iv_shopsearch_server_imageview1.setBackgroundResource(R.drawable.b17);
                    gv_world_shopsearch_pupwin_service.setVisibility(View.GONE);
                    ll_world_shopsearch_pupwin_service_item.setVisibility(View.VISIBLE);
                    isclick1=1;
                }
                break;
            case R.id.sp_shopsearch_brand:
                if(isclick2==1){
                    iv_shopsearch_server_imageview2.setBackgroundResource(R.drawable.b18);
                    ll_world_shopsearch_pupwin_brand_item.setVisibility(View.GONE);
                    gv_world_shopsearch_pupwin_service_brand.setVisibility(View.VISIBLE);
                    isclick2=0;
                }else if(isclick2==0){
                    iv_shopsearch_server_imageview2.setBackgroundResource(R.drawable.b17);
                    gv_world_shopsearch_pupwin_service_brand.setVisibility(View.GONE);
                    ll_world_shopsearch_pupwin_brand_item.setVisibility(View.VISIBLE);
                    isclick2=1;
                }
                break;
            case R.id.sp_shopsearch_tsserver:
                if(isclick3==1){
                    iv_shopsearch_server_imageview3.setBackgroundResource(R.drawable.b18);
                    ll_world_shopsearch_pupwin_service_mode_item.setVisibility(View.GONE);
                    gv_world_shopsearch_pupwin_service_mode.setVisibility(View.VISIBLE);
                    isclick3=0;
                }else if(isclick3==0){
                    iv_shopsearch_server_imageview3.setBackgroundResource(R.drawable.b17);
                    ll_world_shopsearch_pupwin_service_mode_item.setVisibility(View.VISIBLE);
                    gv_world_shopsearch_pupwin_service_mode.setVisibility(View.GONE);
                    isclick3=1;
                }
                break;
            case R.id.sp_shopsearch_hotproperties:
                if(isclick4==1){
                    iv_shopsearch_server_imageview4.setBackgroundResource(R.drawable.b18);
                    ll_world_shopsearch_pupwin_service_content_item.setVisibility(View.GONE);
                    gv_world_shopsearch_pupwin_service_content.setVisibility(View.VISIBLE);
                    isclick4=0;
                }else if(isclick4==0){
                    iv_shopsearch_server_imageview4.setBackgroundResource(R.drawable.b17);
                    ll_world_shopsearch_pupwin_service_content_item.setVisibility(View.VISIBLE);
                    gv_world_shopsearch_pupwin_service_content.setVisibility(View.GONE);
                    isclick4=1;
                }
                break;
        }
    }

    //内部类
    class PopupOnclick implements View.OnClickListener
   {
        @Override
        public void onClick(View v) {
            switch(v.getId())
            {
                // Choosing style 1 closes the dialog and sends 1 to the watcher only while
                // getstate is 1. Otherwise a toast says the user is already in this style.
                case R.id.iv_shop_styleone:
                    //判断当前状态
                    if(getstate==1) {
                        dialog.dismiss();
                        notifyWatcher(1);
                    }
                    else
                    {
                      Toast.makeText(UIUtils.getContext(),"您已在当前风格",Toast.LENGTH_SHORT).show();
                    }
                   break;
                case R.id.iv_shop_styletwo:
                 if(getstate==2) {
                     dialog.dismiss();
                     notifyWatcher(2);
                 }
                  else
                 {
                   Toast.makeText(UIUtils.getContext(),"您已在当前风格",Toast.LENGTH_SHORT).show();
                 }
                    break;
                // The brand link closes the dialog before opening WorldshopdingzhitActivity. The
                // comment link opens the same activity but leaves the dialog showing.
                case R.id.tv_shopswitchview_brand:
                    dialog.dismiss();
                    intent=new Intent(mactivity, WorldshopdingzhitActivity.class);
                    mactivity.startActivity(intent);
                    break;
                case R.id.tv_shopswitchview_comment:
                    intent=new Intent(mactivity, WorldshopdingzhitActivity.class);
                    mactivity.startActivity(intent);
                    break;
                // Flips the icon image, then jumps the scroll view. If the visible bottom (scrollY
                // + height) already reaches the content height, it scrolls to the top; otherwise
                // it scrolls to the bottom. Example: content 2000, height 800 and scrollY 1200
                // give 2000 >= 2000, so it goes to the top.
                case R.id.iv_switchview_qiehuan:
                    if(switchiconstate==0){
                      iv_switchview_qiehuan.setImageResource(R.drawable.z8);
                        switchiconstate=1;
                    }else if(switchiconstate==1){
                      iv_switchview_qiehuan.setImageResource(R.drawable.z7);
                        switchiconstate=0;
                    }
            // Child 0 is the ScrollView's single content view, and its measured height is the full
            // scrollable height.
            int scrollViewMeasuredHeight= slv_shopswitchview.getChildAt(0).getMeasuredHeight();
            if(slv_shopswitchview.getScrollY()+slv_shopswitchview.getHeight()>=scrollViewMeasuredHeight)
            {
             //已在底部时回到顶部
                slv_shopswitchview.fullScroll(33);
            }
            else
            {
                // 130 is View.FOCUS_DOWN, which scrolls to the bottom; the 33 above is
                // View.FOCUS_UP, which scrolls to the top.
                slv_shopswitchview.fullScroll(130); }
                    break;
                // The clean button only closes the dialog.
                case R.id.bt_switchview_clean:
                    dialog.dismiss();
                    break;
                case R.id.mgv_shopdel_icon:
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Builds three icon-and-label entries from parallel arrays. The loop is bounded by resImags,
     * so shopname needs at least as many entries.
     */
    private void ShopGridViewdeldata(Context ct)
    {
        list=new ArrayList<>();
        int[] resImags = new int[] { R.drawable.o1, R.drawable.o2, R.drawable.o3};
        String[] shopname=new String[]{"娱乐","附件的人","交通"};
        for(int i=0;i<resImags.length;i++)
        {
            sdgridviewbean=new Sdgridviewbean(resImags[i],shopname[i]);
            list.add(sdgridviewbean);
        }
        wspopupadapter=new WorldShopPopupadapter(list,ct);
        mgv_shopdel_icon.setAdapter(wspopupadapter);
    };

    /**
     * Same pattern with ten entries for the add grid. It reassigns list, so after construction the
     * list field holds these ten entries.
     */
    private void ShopGridViewadddata(Context ct)
    {
        list=new ArrayList<>();
        int[] resImags = new int[] { R.drawable.o1, R.drawable.o2, R.drawable.o3,R.drawable.o4, R.drawable.o5,
                R.drawable.o6,R.drawable.o7, R.drawable.o8, R.drawable.o9,R.drawable.o10,};
        String[] shopname=new String[]{"娱乐","附件的人","交通","景点","餐厅","资源服务","技术服务","体力服务","产权转让","兼职"};
        for(int i=0;i<resImags.length;i++)
        {
            sdgridviewbean=new Sdgridviewbean(resImags[i],shopname[i]);
            list.add(sdgridviewbean);
        }
        wspopupadapter=new WorldShopPopupadapter(list,ct);
        mgv_shopadd_icon.setAdapter(wspopupadapter);
    };

    /**
     * gridviewdownlist must be allocated before getData runs, because getData appends to this
     * field instead of creating its own list. SimpleAdapter binds each map's "text" value to the
     * tv_world_shoppupdwongridview_item TextView of a row.
     */
    private void PupwinGridViewdowngriviewata() {
        gridviewdownlist = new ArrayList<>();
        SimpleAdapter simpleAdapter = new SimpleAdapter(UIUtils.getContext(), getData(), R.layout.world_shoppupwindowngridview_item, new String[]{"text"}, new int[]{R.id.tv_world_shoppupdwongridview_item});
        mgv_switchview_downTag.setAdapter(simpleAdapter);
    }

    /**
     * Adds one map per tag, ten in all, under the key "text" that the adapter reads. A second call
     * would append the same ten tags again to the shared list.
     */
    private List<Map<String, Object>> getData() {
        String[] downTagdata = new String[]{"新品", "正品", "活动", "奇货", "清仓", "周边", "包装", "官方", "手工", "潮流",};
        for (int i = 0; i < downTagdata.length; i++) {
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("text", downTagdata[i]);
            gridviewdownlist.add(maps);
        }

        return gridviewdownlist;
    }

    /**
     * Registers this object's onClick on the four filter rows. All four grids get one shared
     * Gridviewadapter over ten identical placeholder strings.
     */
    public void spinnertwodata()
    {
          //绑定事件
        mserverspinner.setOnClickListener(this);
        mbrandspinner.setOnClickListener(this);
        mtsserverspinner.setOnClickListener(this);
        mhotpropertiesspinner.setOnClickListener(this);
      //加载数据
        ArrayList<String> arrayList=new ArrayList<String>();
        for(int i=0;i<10;i++)
        {
           arrayList.add("测试");
        }
        Gridviewadapter gridviewadapter=new Gridviewadapter(arrayList,mactivity,1);
        gv_world_shopsearch_pupwin_service.setAdapter(gridviewadapter);
        gv_world_shopsearch_pupwin_service_brand.setAdapter(gridviewadapter);
        gv_world_shopsearch_pupwin_service_content.setAdapter(gridviewadapter);
        gv_world_shopsearch_pupwin_service_mode.setAdapter(gridviewadapter);
    }

    /**
     * Only one watcher is held; addWatcher replaces any earlier one.
     */
    Watcher watcher;
    @Override
    public void addWatcher(Watcher watcher) {
        this.watcher=watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int num) {
            watcher.updateNotity(num);
    }
}
