/*
 * Runs a shop customization screen with two grids: fixed candidate tags and the tags the user has
 * picked from them. The two inner adapters share the outer fields mylist (picked), mlist
 * (candidates), xian (pick count) and the count label. Tapping a candidate cell appends its string
 * to mylist, recolors it and refreshes the picked grid. Tapping the icon in a picked cell
 * re-enables the matching candidate, removes the entry and refreshes. xian moves in step with
 * mylist.size() and limits picks to two; onCreate must build views and adapters before
 * ShopGridviewonedata fills them.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import views.MyGridView;

/**
 * 商铺切换界面定制
 */

public class WorldshopdingzhitActivity extends Activity implements View.OnClickListener {

    private Kexuandapter kexuanadapter;
    private WodAdapter wodadapter;
    private ImageView imageView4_back;
    private ImageView iv_dingZhi_icon;
    //选中的集合
    private List<String> mylist;
    //可选中的集合
    private List<String> mlist;
    private SimpleAdapter gridviewadapter;
    //在定制界面的gridview
    private GridView world_wd_shopdetails;
    //可选项
    private MyGridView mgv_shopswitchviewt_ctz;
    //已经选择了几个
    private int xian;
    //已选中的个数
    private TextView tv_dingzhi_kexuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it
        // afterwards throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.world_shopswitchview_customized);
        // Order matters: this creates the lists and adapters that ShopGridviewonedata and
        // initListener dereference.
        initdingzhiview();
        ShopGridviewonedata();
        initListener();
    }

    private void initListener() {
        iv_dingZhi_icon.setOnClickListener(this);
        imageView4_back.setOnClickListener(this);
    }

    private void initdingzhiview() {
        mylist = new ArrayList<>();
        // 找到服务项
        mgv_shopswitchviewt_ctz = (MyGridView) findViewById(R.id.mgv_shopswitchviewt_ctz);
        imageView4_back = (ImageView) findViewById(R.id.imageView4_back);
        iv_dingZhi_icon = (ImageView) findViewById(R.id.iv_dingZhi_icon);
        world_wd_shopdetails = (GridView) findViewById(R.id.world_wd_shopdetails);
        tv_dingzhi_kexuan = (TextView) findViewById(R.id.tv_dingzhi_kexian);
        // mylist was just created empty, so the label starts at 0.
        tv_dingzhi_kexuan.setText(mylist.size() + "");
        // The adapter keeps a reference to mylist itself, so later additions and removals show up
        // once it is notified.
        wodadapter = new WodAdapter(mylist, WorldshopdingzhitActivity.this);
        world_wd_shopdetails.setAdapter(wodadapter);
        mlist = new ArrayList<>();
        kexuanadapter = new Kexuandapter(mlist, this);

        mgv_shopswitchviewt_ctz.setAdapter(kexuanadapter);
    }

    private void ShopGridviewonedata() {
        // xian is taken from mylist, which is still empty here, so the two-pick limit starts at 0.
        wodadapter.allnotify(mylist);
        xian = mylist.size();
        // The candidate list is three fixed strings; allnotify rebinds the same list and redraws
        // the grid.
        mlist.add("优惠促销");
        mlist.add("好评率");
        mlist.add("好评");
        kexuanadapter.allnotify(mlist);
    }

    /**
     * Dispatches on the tapped view's id: the back arrow closes the screen, and the customize icon
     * opens DiaLogActivity on top of it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //事件处理节目切换里面的点击事件
            case R.id.imageView4_back:
                finish();
                break;
            // 定制条目
            case R.id.iv_dingZhi_icon:
                Intent intent = new Intent(this, DiaLogActivity.class);
                startActivity(intent);
                break;
        }
    }

    //点击选择加入定制的Adapter
    class Kexuandapter extends BaseAdapter {
        private List<String> Myxuanlist;
        private Context mcontext;
        private LayoutInflater minflater;

        /**
         * Stores the caller's list by reference, so the grid reads mlist directly.
         */
        public Kexuandapter(List<String> list, Context context) {
            Myxuanlist = list;
            mcontext = context;
            minflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return Myxuanlist.size();
        }

        @Override
        public Object getItem(int position) {
            return Myxuanlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is ignored, so the tag and
            // the text color live only in this view instance and start again as "false" whenever
            // the cell is rebuilt.
            View view = minflater.inflate(R.layout.world_shopdetailsfridviewdingzhi_item, null);
            final TextView tv = (TextView) view.findViewById(R.id.rb_shopdetaildingzhi_item);
            tv.setTag("false");
            tv.setText(Myxuanlist.get(position)// 选中的集合点击添加到我的界面集合
            );
            tv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // No more than two options can be picked. The tag switches to "true" after a
                    // pick, so further taps on that cell add nothing until the pick is removed.
                    if (xian < 2 && tv.getTag() == "false") {
                        // Example: the first pick raises xian from 0 to 1 and the second to 2; a
                        // tap on a third cell then fails the limit and changes nothing.
                        tv.setTextColor(Color.parseColor("#FF6600"));
                        xian++;
                        // The candidate string at this position goes into the outer picked list,
                        // which WodAdapter reads.
                        mylist.add(Myxuanlist.get(position));

                        tv.setTag("true");
                        // Redraws the picked grid and updates the count label to the new size of
                        // mylist.
                        wodadapter.allnotify(mylist);
                        tv_dingzhi_kexuan.setText(mylist.size() + "");
                    }
                }
            });
            return view;

        }

        /**
         * Replaces the bound list and redraws; passing the same list only triggers the redraw.
         */
        public void allnotify(List<String> list) {
            Myxuanlist = list;

            notifyDataSetChanged();
        }
    }

    //原始界面的标签
    class WodAdapter extends BaseAdapter {
        private List<String> Mylist;
        private Context mcontext;
        private LayoutInflater minflater;

        public WodAdapter(List<String> list, Context context) {
            Mylist = list;
            mcontext = context;
            minflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return Mylist.size();
        }

        @Override
        public Object getItem(int position) {
            return Mylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each picked cell is freshly inflated, and its position is captured for the remove
            // listener below.
            View view = minflater.inflate(R.layout.world_secshopdetailsfgmentattr_mgridview_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_secshgridviw_item);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_secshgridviw_items);

            tv.setText(Mylist.get(position));
            // The icon in a picked cell undoes that pick.
            iv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Must run before the removal below, since it reads mylist.get(position):
                    // indexOf finds the candidate's position in mlist (for example "好评" gives 2),
                    // getChildAt fetches that candidate cell, and resetting its tag to "false"
                    // lets it be picked again.
                    mgv_shopswitchviewt_ctz.getChildAt(mlist.indexOf(mylist.get(position))).findViewById(R.id.rb_shopdetaildingzhi_item).setTag("false");
                    mylist.remove(position);
                    // Keeps xian equal to mylist.size(), which frees one slot under the two-pick
                    // limit.
                    xian--;
                    //通知集合数据改变
                    wodadapter.allnotify(mylist);
                    tv_dingzhi_kexuan.setText(mylist.size() + "");
                }
            });
            return view;
        }

        public void allnotify(List<String> list) {
            Mylist = list;
            notifyDataSetChanged();
        }


    }


}
