/*
 * Product search screen that lists products in a two-column grid and opens a product's details on
 * tap. The grid is always built from JSON cached in the shop preferences under shangpinglb:
 * liebiao parses it into shoplist, and initGridView wraps that list in a new ShopAdapter. Pulling
 * up to load more calls httpliebiao, whose callback caches the server response under that key and
 * rebuilds the grid in onFinished. Tapping an item posts its id to the details endpoint, caches
 * the reply under shangping and opens WorldShopdetailsActivity. A microphone button starts speech
 * recognition.
 */
package activity;

import adapter.ShopAdapter;
import adapter.WorldshopSearchGridviewadapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.ruanxin.R;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javabean.Sdgridviewbean;
import javabean.Shopbean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import popupwin.WorldShoppingswitchviewpupwin;

import utils.MyUtils;
import utils.Sputil;
import utils.UIUtils;

import views.MyGridView;
import views.PullToRefreshLayout;

public class WorldshopSearchActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {


    private  List<Map<String, Object>> list;
    private PullToRefreshLayout pRefreshLayout;
    private onGetWorldShopSearchActivityListener listener;
    private ImageView iv_shopsearch_back;
    private ImageView iv_shopsearch_order;
    private MyGridView shopgridView;
    private List<Sdgridviewbean> mlist;
    private BaseFragment.MyAdapter myadapter;
    private WorldshopSearchGridviewadapter madapter;
    private Sdgridviewbean sdgridviewbean;
    private EditText et_shopsearch_edittext;
    private ImageView iv_shopsearch_yuyin;
    private LinearLayout mll_search_layout;

    /**
     * Request code that links the speech recognizer launch to its result in onActivityResult.
     */
    private static final int RECOGNIZER_EXAMPLE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.world_shopsearch_activity_layout);

        initshopview();

        // Registered after initshopview, so the grid and its first adapter already exist.
        shopgridView.setOnItemClickListener(new gridviewitemonclick());

    }

    private void initshopview() {
        iv_shopsearch_back = this.findViewById(R.id.iv_shopsearch_back);
        iv_shopsearch_order = this.findViewById(R.id.iv_shopsearch_order);
        pRefreshLayout = this.findViewById(R.id.refresh_view);
        shopgridView = this.findViewById(R.id.mgv_shopswitchviewt);
        iv_shopsearch_yuyin = this.findViewById(R.id.iv_shopsearch_yuyin);
        et_shopsearch_edittext = this.findViewById(R.id.et_shopsearch_edittext);

        shopgridView.setNumColumns(2);

        iv_shopsearch_back.setOnClickListener(new ShopsearchOnclick());
        iv_shopsearch_order.setOnClickListener(new ShopsearchOnclick());
        pRefreshLayout.setOnRefreshListener(this);


        // Launches the platform speech recognizer with a free-form language model; the recognized
        // text comes back through onActivityResult under RECOGNIZER_EXAMPLE.
        iv_shopsearch_yuyin.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a word or phrase\nand it will show as text");
                startActivityForResult(intent, RECOGNIZER_EXAMPLE);

                Toast.makeText(UIUtils.getContext(),"33",Toast.LENGTH_SHORT).show();
            }
        });


        initGridView();
    }

    /**
     * Each call reparses the cache and installs a new adapter in place of the previous one.
     * liebiao must run first because it assigns the shoplist that the adapter receives.
     */
    private void initGridView() {
        liebiao();
        ShopAdapter shopadapter = new ShopAdapter(shoplist,this);
        shopgridView.setAdapter(shopadapter);
    }
    /**
     * Backs both the adapter and item clicks. Grid positions index into this list, so it must be
     * the same list the current adapter holds.
     */
    List<Shopbean> shoplist;
    private void liebiao() {
        SharedPreferences ruanxin_sp = MyUtils.getSP("shop");
        SharedPreferences.Editor editor = MyUtils.getEditor();

        //解析商品列表
        String splb=ruanxin_sp.getString("shangpinglb","");
        Log.i("TAAAG","========"+splb);

        // A missing key yields the empty string, and that is what splbJson receives when no list
        // response has been cached yet.
        shoplist=Sputil.splbJson(splb);




    }

    /**
     * Fetches one product's details, sending the stored token as a header and the id as a body
     * parameter. setAsJsonContent(true) makes xUtils send the body parameters as JSON, which
     * matches the Content-Type header. The reply is handled by initshopp.
     */
    private void httpxq(String id) {
        SharedPreferences ruanxin_sp = MyUtils.getSP("ruanxin");
        SharedPreferences.Editor editor = MyUtils.getEditor();
        //商品详情
        String token=ruanxin_sp.getString("token","");
        final RequestParams params=new RequestParams("http://203.0.113.17/ruanxin_u/shop/commodity/details");
        //设置请求头
        params.setHeader("token",token);
        params.setHeader("Content-Type","application/json");
        params.addBodyParameter("id",id);
        params.setAsJsonContent(true);
        x.http().post(params, new initshopp());
    }
    /**
     * On success, the raw response is written through MyUtils.getEditor() under shangping and the
     * details screen is started. On error, a failure toast is shown and the details screen is
     * started anyway, with no new data stored.
     */
    class initshopp  implements org.xutils.common.Callback.CommonCallback<String>{

        @Override
        public void onSuccess(String s) {
            SharedPreferences ruanxin_sp = MyUtils.getSP("shop");
            SharedPreferences.Editor editor = MyUtils.getEditor();
            editor.putString("shangping",s);
            editor.commit();


            Intent intent = new Intent(WorldshopSearchActivity.this, WorldShopdetailsActivity.class);
            WorldshopSearchActivity.this.startActivity(intent);

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            Toast.makeText(UIUtils.getContext(),"网络访问失败",Toast.LENGTH_LONG).show();
            Intent intent = new Intent(WorldshopSearchActivity.this, WorldShopdetailsActivity.class);
            WorldshopSearchActivity.this.startActivity(intent);


        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Requests the full product list with the stored token and a 6000 ms connect timeout; no body
     * parameters are added. Results arrive in initshop.
     */
    public void httpliebiao() {
        SharedPreferences ruanxin_sp = MyUtils.getSP("ruanxin");
        SharedPreferences.Editor editor = MyUtils.getEditor();
        //商品列表
        String token=ruanxin_sp.getString("token","");
        final RequestParams params=new RequestParams("http://203.0.113.17/ruanxin_u/shop/commodity/list");
        //设置请求头
        params.setHeader("token",token);
        params.setHeader("Content-Type","application/json");
        params.setConnectTimeout(6000);
        x.http().post(params, new initshop());
    }

    /**
     * onSuccess only caches the response under shangpinglb. xUtils calls onFinished after success
     * or error, and that is where the grid is rebuilt, so a failed request redisplays whatever was
     * cached before.
     */
    class initshop  implements org.xutils.common.Callback.CommonCallback<String>{
        @Override
        public void onSuccess(String s) {
            SharedPreferences ruanxin_sp = MyUtils.getSP("shop");
            SharedPreferences.Editor editor = MyUtils.getEditor();
            editor.putString("shangpinglb",s);
            editor.commit();
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            Toast.makeText(UIUtils.getContext(),"网络访问失败",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {
            liebiao();
            initGridView();
        }
    }
    class gridviewitemonclick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i is used directly as an index into shoplist, which lines up with the grid
            // because the current adapter was built from this same list.
            String spid = shoplist.get(i).getId();
            httpxq(spid);
        }
    }


    /**
     * Pull-down refresh requests no data; it waits 3000 ms on the main thread and then ends the
     * refresh state.
     */
    @Override
    public void onRefresh( final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * After a 3000 ms delay, the list request is queued and loadmoreFinish runs at once. The
     * load-more indicator therefore closes before the response arrives, and the grid changes later
     * when initshop.onFinished rebuilds it.
     */
    @Override
    public void onLoadMore( final PullToRefreshLayout pullToRefreshLayout) {

        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
               httpliebiao();
                pullToRefreshLayout.loadmoreFinish(0);

            }
        }.sendEmptyMessageDelayed(0, 3000);

    }


    public void setOnWorldShopSearchGetActivity(onGetWorldShopSearchActivityListener listener){
        this.listener=listener;
    }


    /**
     * Serves both the back icon and the order icon, told apart by view id. Back finishes the
     * activity. Order constructs a WorldShoppingswitchviewpupwin anchored on the order icon,
     * passing this activity twice and the value 1, and the instance is not kept.
     */
    class ShopsearchOnclick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_shopsearch_back:
                    WorldshopSearchActivity.this.finish();
                    break;
                case R.id.iv_shopsearch_order:
                    new WorldShoppingswitchviewpupwin(iv_shopsearch_order,
                            myadapter,WorldshopSearchActivity.this,WorldshopSearchActivity.this,1);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callback type stored by setOnWorldShopSearchGetActivity; its single method supplies a list
     * of views.
     */
    public interface onGetWorldShopSearchActivityListener {
        List<View> getShopSearchView();
    }

    /**
     * Only a successful result for RECOGNIZER_EXAMPLE is used, and the first entry of
     * EXTRA_RESULTS replaces the search text. Every result still reaches the superclass
     * afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOGNIZER_EXAMPLE && resultCode == RESULT_OK) {
            ArrayList<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            StringBuffer resultListString = new StringBuffer();
            resultListString.append(resultList.get(0));
            et_shopsearch_edittext.setText(resultListString.toString());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
