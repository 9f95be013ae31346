/*
 * Displays a fixed set of shop items as cards in a FlowLayout inside a pull-to-refresh container.
 * onCreate sets the layout and caches the inflater. initshophibition then finds both containers,
 * registers this activity as the refresh listener and fills the flow layout once from the parallel
 * arrays. Refresh and load-more only wait three seconds and then tell the layout they are
 * finished, so the items never change after onCreate.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import views.PullToRefreshLayout;

import widget.FlowLayout;

public class WorldShoptwosetsxhibitionactivity extends Activity  implements PullToRefreshLayout.OnRefreshListener {

    /**
     * These item-view fields are reassigned on every pass of the loop in ShopDownshopdata, so
     * afterwards they reference only the last card's views.
     */
    private ImageView ivWorldshopsetsImg;
    private TextView tvShoptwosetsName;
    private TextView tvShoptwosetsTime;
    private TextView tvShoptwosetsPrick;
    private TextView tvShoptwosetsFs;
    private TextView tvShoptwosetsYhinfo;
    private FlowLayout fl_shoptwosetssgubitionactivity_shopdata;
    private LayoutInflater layoutInflater;
    private PullToRefreshLayout ptrl_shoptwosetxhibtionsactivity;

    //商品名称
    private String[] shopname = {"as","阿萨德"};
    //库存数字
    private String[] shopnum = {"18", "22"};
    //价格
    private String[] shopprick = {"18", "22"};
    //运费
    private String[] shopfs = {"包邮","不包邮"};
    //优惠信息
    private String[] shopyhinfo = {"免费试吃2件","试吃5件"};
    //图片
    private int[] shopimg = {R.drawable.testone,R.drawable.testone };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects a window feature requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.world_shopetwosetsxhibitionactivity);
        layoutInflater = getLayoutInflater();

        initshophibition();
    }

    private void initshophibition() {

        fl_shoptwosetssgubitionactivity_shopdata =findViewById(R.id.fl_shoptwosetssgubitionactivity_shopdata);
        ptrl_shoptwosetxhibtionsactivity = findViewById(R.id.ptrl_shoptwosetxhibtionsactivity);

        ptrl_shoptwosetxhibtionsactivity.setOnRefreshListener(this);

        ShopDownshopdata();
    }

    private void ShopDownshopdata() {

        // The arrays are parallel, so index i in every array describes the same item. The loop
        // length comes from shopimg, so every other array needs at least that many entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < shopimg.length; i++) {
            // Inflated with no parent, so the addView call below gives the card the FlowLayout's
            // default layout params.
            View v = layoutInflater.inflate(R.layout.world_shoptwosets_flowlayout_item, null);

            ivWorldshopsetsImg = v.findViewById(R.id.iv_worldshopsets_img);
            tvShoptwosetsName = v.findViewById(R.id.tv_shoptwosets_name);
            tvShoptwosetsTime = v.findViewById(R.id.tv_shoptwosets_time);
            tvShoptwosetsPrick = v.findViewById(R.id.tv_shoptwosets_prick);
            tvShoptwosetsFs = v.findViewById(R.id.tv_shoptwosets_fs);
            tvShoptwosetsYhinfo = v.findViewById(R.id.tv_shoptwosets_yhinfo);

            ivWorldshopsetsImg.setImageResource(shopimg[i]);
            tvShoptwosetsName.setText(shopname[i]);
            // The time TextView receives the stock count from shopnum.
            tvShoptwosetsTime.setText(shopnum[i]);
            tvShoptwosetsPrick.setText(shopprick[i]);
            tvShoptwosetsFs.setText(shopfs[i]);
            tvShoptwosetsYhinfo.setText(shopyhinfo[i]);
            fl_shoptwosetssgubitionactivity_shopdata.addView(v);
        }

    }


    /**
     * A Handler created here binds to the main thread's looper, so handleMessage runs on the UI
     * thread 3000 ms later and ends the refresh without reloading anything.
     */
    @Override
    public void onRefresh( final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                ptrl_shoptwosetxhibtionsactivity.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }


    /**
     * Uses the same three-second delay as onRefresh and ends the load-more state without adding
     * items.
     */
    @Override
    public void onLoadMore( final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                ptrl_shoptwosetxhibtionsactivity.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);

    }

}
