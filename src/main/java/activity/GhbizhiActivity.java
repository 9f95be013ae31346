/*
 * Shows a grid of square-style wallpapers fetched page by page from the server, and applies the
 * one the user taps. init() binds the GridView to an adapter over the shared list bizhilist, then
 * httpbizhi() posts a list request whose response jsonbizhi() parses into that list. onFinished()
 * hands the list to the adapter and recomputes flag, which the scroll listener checks before
 * asking for the next page. Tapping an item saves its sourceUrl locally, notifies the application,
 * posts the wallpaper id to the server and closes the screen.
 */
package activity;

import adapter.GuangchangbizhiAdapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.BizhiBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.BaseApplication;
import utils.MyUtils;

/**
 * 功能 ： 广场壁纸选择页面
 */
public class GhbizhiActivity extends Activity {
    private ImageView iv_bizhi_fanhui;
    private GridView imgv_guangchang_bizhi;
    private GuangchangbizhiAdapter adapter;
    SharedPreferences ruanxin_s = MyUtils.getSP("GuangChangSetting");
    SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
    /**
     * The one list the adapter was built on in init(); parsed wallpapers are appended here across
     * pages, so item positions in the grid index straight into it.
     */
    private List<BizhiBean> bizhilist;
    /**
     * Read from the stored "pmwidth" value and passed to the adapter when it is created.
     */
    private int width;
    /**
     * type stays 1 and pageSize 20; pageNo starts at 1 and grows by one for each scroll-triggered
     * load.
     */
    private int type, pageSize, pageNo;
    /**
     * While true, scrolling near the bottom never requests another page; it starts true and is
     * recomputed after every response.
     */
    private boolean flag;
    /**
     * Replaced by a new empty list on each parse and copied into bizhilist in onFinished().
     */
    private List<BizhiBean> mbizhilist;
    private String token;
    private BaseApplication mApplication;
    private TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ghbizhi);
        super.onCreate(savedInstanceState);
        // Lets a touch outside the window close the screen when it is shown as a dialog.
        setFinishOnTouchOutside(true);
        // init() has to run first: the request and its callbacks use the token, paging values,
        // list and adapter it sets up.
        init();
        httpbizhi();
        iv_bizhi_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgv_guangchang_bizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The wallpaper is saved by its source URL under "wallbackurl", and commit()
                // writes it synchronously before the application is notified.
                ruanxin_edito.putString("wallbackurl", bizhilist.get(position).getSourceUrl());
                Log.i("TAAAG", bizhilist.get(position).getSourceUrl() + "==========");
                Log.i("TAAAG", bizhilist.get(position).getId() + "==========");
                ruanxin_edito.commit();
                // Notification happens only after the commit, so whatever reacts to code 1 can
                // already read the new "wallbackurl" value.
                mApplication.getWatched().notifyWatcher(1);
                // 修改服务器上的壁纸
                RequestParams params = new RequestParams(
                        "http://203.0.113.17/ruanxin_u/user/wall/back/update");
                params.setHeader("token", token);
                params.setHeader("Content-Type", "application/json");
                // The server is told the wallpaper's id, not its URL; setAsJsonContent sends the
                // body parameters as JSON.
                params.addBodyParameter("wall_back", bizhilist.get(position).getId());
                params.setConnectTimeout(6 * 1000);
                params.setAsJsonContent(true);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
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
                // finish() runs right after the post is queued, so the screen closes without
                // waiting for the reply; a failure only shows up as a toast.
                finish();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 功能说明:获取后台壁纸信息(广场)
     * 输入:type, pageSize, pageNo
     * 输出:sourceUrl(壁纸地址)
     */
    private void httpbizhi() {
        // 获取服务器上的壁纸
        RequestParams params = new RequestParams(
                "http://203.0.113.17/ruanxin_u/shop/wallpaper/list");
        // The stored login token goes in a header; type, pageSize and pageNo go in the JSON body
        // as strings.
        params.setHeader("token", token);
        params.setHeader("Content-Type", "application/json");
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.setConnectTimeout(6 * 1000);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Parsing appends each wallpaper straight into bizhilist.
                jsonbizhi(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyUtils.showToast("网络访问失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            // Called after both success and error, so the adapter refresh and the flag update
            // below happen even when the request failed.
            @Override
            public void onFinished() {
                // mbizhilist stays null when no response was parsed
                if (mbizhilist != null) {
                    for (int i = 0; i < mbizhilist.size(); i++) {
                        bizhilist.add(mbizhilist.get(i));
                    }
                }
                adapter.Alladd(bizhilist);
                //最后一页不足pageSize条时不再加载
                flag = bizhilist.size() < pageNo * pageSize;
            }
        });

    }

    /**
     * 功能说明:初始化控件(壁纸)
     */
    private void init() {
        type = 1;
        pageSize = 20;
        pageNo = 1;
        // Starting true keeps scroll events that arrive before the first response from starting a
        // second load.
        flag = true;
        token = MyUtils.getStringData("token");
        mApplication = (BaseApplication) getApplication();
        bizhilist = new ArrayList<>();
        width = MyUtils.getIntData("pmwidth");
        iv_bizhi_fanhui = (ImageView) findViewById(R.id.iv_bizhi_fanhui);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        imgv_guangchang_bizhi = (GridView) findViewById(R.id.imgv_guangchang_bizhi);
        adapter = new GuangchangbizhiAdapter(bizhilist, width, this);
        imgv_guangchang_bizhi.setAdapter(adapter);

        // Drives paging: each load is triggered from here and re-enabled from onFinished().
        imgv_guangchang_bizhi.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible position comes within 10 of the end; with 20 items,
                // first visible 5 and 6 visible, 11 >= 10 starts page 2.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - 10 && flag == false) {
                    pageNo = pageNo + 1;
                    httpbizhi();
                    // Set right after the request so the many onScroll calls that follow do
                    // nothing until onFinished() recomputes flag.
                    flag = true;
                }
            }
        });
    }

    /**
     * 功能说明:json解析
     * 输入:s
     * 输出: bizhi
     */
    private void jsonbizhi(String s) {
        // mbizhilist is reset here even when parsing fails.
        mbizhilist = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing "results" key or a non-object entry throws JSONException, which is caught
            // and logged; entries parsed before the error stay in bizhilist.
            JSONArray jo = jsonObject.getJSONArray("results");
            for (int i = 0; i < jo.length(); i++) {
                JSONObject o = (JSONObject) jo.get(i);
                BizhiBean bizhi = new BizhiBean();
                bizhi.setSourceUrl(o.getString("sourceUrl"));
                bizhi.setId(o.getString("id"));
                // Beans go into bizhilist, not mbizhilist, so mbizhilist stays empty after a
                // parse.
                bizhilist.add(bizhi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("TAAAG", "JSON错误");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
