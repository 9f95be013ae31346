/*
 * A search-filter popup for the shop search screen that slides in from the side. It fills a grid
 * with ten fixed tag labels and offers switch, reset and OK buttons. The constructor finds the
 * views and fills the grid before setting the content view and window size, which is screen width
 * minus 80 px. showPopupWindow toggles the popup and records its anchor view. The switch button
 * later passes that anchor to WorldShopSearchwitchviewDialogSecondClass after dismissing this
 * popup. All three buttons share one click handler class that switches on the view id.
 */
package popupwin;

import activity.WorldShopSearchwitchviewDialogSecondClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.UIUtils;

import views.MyGridView;

public class WorldShopSearchActivityswitchviewpupwin extends PopupWindow {



    private ImageView ivShopsearchswitchviewQiehuan;
    private Button btShopsearchswitchviewClean;
    private Button btShopsearchswitchviewOk;
    private MyGridView mgv_shopsearchswitchviewpup_downTag;
    private List<Map<String, Object>> gridviewdownlist;
    private Activity mactivity;
    private View searchview;//主布局

    public WorldShopSearchActivityswitchviewpupwin(Activity context){
        mactivity = context;
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.world_shopsearch_switchviewpupwin, null);
        mactivity = context;
        //初始化控件方法
        initview(mMenuView);
        // Must follow initview, because it sets the adapter on the grid view that initview finds.
        PupwinGridViewdowngriviewata();
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // The width comes from the activity's display; on a 1080 px screen the popup is 1000 px
        // wide.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

                // 设置弹窗的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(w-80);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // The background color comes from the nocolor resource.
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.nocolor));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.popWindow_left_right);  //设置左右滑出效果
    }
    private void initview(View v) {
        ivShopsearchswitchviewQiehuan = (ImageView) v.findViewById(R.id.iv_shopsearchswitchview_qiehuan);
        //重置
        btShopsearchswitchviewClean = (Button) v.findViewById(R.id.bt_shopsearchswitchview_clean);
        //完成
        btShopsearchswitchviewOk = (Button) v.findViewById(R.id.bt_shopsearchswitchview_ok);
        mgv_shopsearchswitchviewpup_downTag = (MyGridView) v.findViewById(R.id.mgv_shopsearchswitchviewpup_downTag);

        // Each button gets its own handler instance; the handler keeps no state, so all of them
        // behave the same.
        ivShopsearchswitchviewQiehuan.setOnClickListener(new SearchswitchpupOnlick());
        btShopsearchswitchviewClean.setOnClickListener(new SearchswitchpupOnlick());
        btShopsearchswitchviewOk.setOnClickListener(new SearchswitchpupOnlick());
    }
    //下侧标签的数据
    private void PupwinGridViewdowngriviewata() {
        // getData appends to this list, so it must exist first; calling getData again would append
        // the ten tags a second time.
        gridviewdownlist = new ArrayList<Map<String, Object>>();
        // SimpleAdapter binds each map's "text" value to the item layout's TextView, using the
        // application context from UIUtils rather than the activity.
        SimpleAdapter adapter = new SimpleAdapter(UIUtils.getContext(), getData(), R.layout.world_shoppupwindowngridview_item,
                new String[]{"text"}, new int[]{R.id.tv_world_shoppupdwongridview_item});
        mgv_shopsearchswitchviewpup_downTag.setAdapter(adapter);
    }

    private List<Map<String, Object>> getData() {
        // Ten tags, shown in the grid in this order; the next line prints that count, 10, to
        // standard output.
        String[] downTagdata = {"新品","正品","活动","奇货","清仓","周边","包装","官方","手工","潮流"};
        System.out.println("款的数量:"+downTagdata.length);
        for (int i=0;i<downTagdata.length;i++){
            Map<String,Object> maps = new HashMap<String, Object>();
            maps.put("text",downTagdata[i]);
            gridviewdownlist.add(maps);
        }
        return gridviewdownlist;
    }

    public void showPopupWindow(View parent) {
        // The anchor is recorded even on the dismiss branch; the switch button passes it on later.
        searchview = parent;
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 10);

        } else {
            this.dismiss();
        }
    }
    class SearchswitchpupOnlick implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_shopsearchswitchview_qiehuan:
                        //切换按钮
                        dismiss();
                        WorldShopSearchwitchviewDialogSecondClass worldShopSearchwitchviewDialogSecondClass = new WorldShopSearchwitchviewDialogSecondClass(mactivity);
                        worldShopSearchwitchviewDialogSecondClass.dialogpmt(searchview);
                        break;
                    case R.id.bt_shopsearchswitchview_clean:
                        //重置
                        dismiss();

                        break;
                    default:
                        break;
                }
            }
    }
}
