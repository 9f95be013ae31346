/*
 * Builds the screen where a user enters two groups of document details and an address, picks a
 * product type, and picks a category either by browsing a three-level tree or by free-text search.
 * onCreate posts one request whose callback fills listleimu with id/name pairs. Each type button
 * sets a display label and a lookup name, and the search box and category row use that lookup name
 * to find an id in listleimu and post a second request. Its response is parsed into the
 * xleimuBeanList tree and a flat listallleimu. The dialogs, the adapters and the selection indexes
 * all share these activity fields.
 */
package activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ruanxin.R;

import constant.Constants;

import java.util.ArrayList;
import java.util.List;

import javabean.LeimuBean;
import javabean.WsPersonOneBean;
import javabean.XXleimuBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.MyUtils;

public class WorkSpacePersonalActivity extends Activity implements View.OnClickListener {

    private ImageView iv_workspace_person_apply_iv_wenhao;
    private Button btn_workspace_personalbusiness_apply_btn_next;
    private Button btn_workspace_personalbusiness_apply_btn_paly_joy;
    private Button btn_workspace_personalbusiness_apply_btn_goods;
    private Button btn_workspace_personalbusiness_apply_btn_service;
    private Button btn_workspace_personalbusiness_apply_btn_sendpaper;
    private Button btn_workspace_personalbusiness_apply_btn_confirm;
    private ImageView iv_wordSpace_shanDian;
    private ImageView iv_personalone_left;
    private PopupWindow pw_ll_workspace_personal_project_description;
    private final String TAG = "WorkSpacePersonal";
    private EditText workspace_personalbusiness_apply_et_detailedadress_one;
    private EditText workspace_personalbusiness_apply_et_detailedadress_two;
    private EditText workspace_personalbusiness_apply_et_detailedadress_three;
    private EditText workspace_personalbusiness_apply_et_detailedadress_four;
    private EditText workspace_personalbusiness_apply_et_zhengjiantype;
    private EditText workspace_personalbusiness_apply_et_zhengjiannumber;
    private EditText workspace_personalbusiness_apply_et_chizhengren;
    private EditText workspace_personalbusiness_apply_et_youxiaoqi_before;
    private EditText workspace_personalbusiness_apply_et_youxiaoqi_after;

    //第二组证件信息
    private EditText workspace_personalbusiness_apply_et_qualification_zhengjiantype;
    private EditText workspace_personalbusiness_apply_et_qualification_zhengjiannumber;
    private EditText workspace_personalbusiness_apply_et_qualification_chizhengren;
    private EditText workspace_personalbusiness_apply_et_qualification_youxiaoqi_before;
    private EditText workspace_personalbusiness_apply_et_qualification_youxiaoqi_after;


    private Button workspace_personalbusiness_apply_btn_goods;
    private Button workspace_personalbusiness_apply_btn_paly_joy;
    private Button workspace_personalbusiness_apply_btn_service;
    private Button workspace_personalbusiness_apply_btn_sendpaper;
    //搜索控件
    private LinearLayout workspace_personalbusiness_apply_et_sousuokuang;
    /**
     * Flat list of every category name and id from the last parsed response, across all three
     * levels; the search filter matches against it, and only the search-box click clears it before
     * reloading.
     */
    List<LeimuBean> listallleimu;
    private TextView tv_leimu_yiji;
    private TextView tv_leimu_erji;
    private TextView tv_leimu_sanji;
    //运营控件
    private LinearLayout workspace_personalbusiness_apply_tv_category;
    private TextView tv_sousuo;
    private Context context=this;
    private static final SharedPreferences mRuanxin_sp= MyUtils.getSP("ruanxin");

    /**
     * One adapter per list: 1 to 3 are the three columns of the category dialog and 4 is the
     * search result list; each is rebuilt whenever its dialog opens.
     */
    private Lvadapter adapter1;
    private Lvadapter adapter2;
    private Lvadapter adapter3;
    private Lvadapter adapter4;
    /**
     * Selected row index in list1, list2, list3 and listaddleimu respectively; -1 means nothing is
     * picked, and the confirm buttons skip any level still at -1.
     */
    private int yjleimu;
    private int ejleimu;
    private int sanjleimu;
    private int sijileimu;
    /**
     * Rows shown by adapters 1 to 3; list2 and list3 are refilled from xleimuBeanList whenever a
     * row one level up changes.
     */
    private List<LeimuBean> list1;
    private List<LeimuBean> list2;
    private List<LeimuBean> list3;
    /**
     * Search matches currently shown by adapter4; recreated each time the search dialog opens.
     */
    private List<LeimuBean> listaddleimu;
    /**
     * Parsed category tree: each entry holds its children, and each child holds its own children,
     * read by itemyj and itenej by index.
     */
    private List<XXleimuBean> xleimuBeanList;
    /**
     * Id/name pairs from the first request; httpleimu looks up the current lookup name here, so it
     * must be filled before a category request can be sent.
     */
    private List<LeimuBean> listleimu;
    /**
     * Label shown as the title of both dialogs, and the name matched against listleimu; the type
     * buttons always set both together.
     */
    private String but_xuanze;
    private String but_xuanze_st;
    /**
     * Shared by every search dialog and added to each new EditText, so it always writes into the
     * current listaddleimu and adapter4.
     */
    private TextWatcher watcher=
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The old selection index would point into a list that is about to change, so
                    // it is reset along with the list.
                    listaddleimu.clear();
                    sijileimu=-1;
                    // Plain substring match with indexOf; an empty query matches every name,
                    // because indexOf("") is 0. For example, typing one character keeps each name
                    // that contains it anywhere, in listallleimu order, so a name loaded twice
                    // shows twice.
                    for(int i=0;i < listallleimu.size();i++){
                        if(listallleimu.get(i).getName().indexOf(String.valueOf(s))!=-1){
                            LeimuBean leimuBean=new LeimuBean();
                            leimuBean.setId( listallleimu.get(i).getId());
                            leimuBean.setName(listallleimu.get(i).getName());
                            listaddleimu.add(leimuBean);
                        }
                }
                    // Addall points adapter4 at the refilled list and redraws it.
                    adapter4.Addall(listaddleimu);

                }

                @Override
                public void afterTextChanged(Editable s) {
                 }
            };

    /**
     * The setup order matters: the views must be bound before listeners are attached. The first
     * request is then posted so that listleimu is likely filled before the user opens a dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.workspace_personalbusiness_apply);
        // Both lists must exist before any callback or click adds to them.
        listleimu=new ArrayList<>();

        listallleimu=new ArrayList<>();
        // These defaults match the goods button's values, so the dialogs work before any type
        // button is pressed.
        but_xuanze="商品";
        but_xuanze_st="实物商品";
        initView();
        initData();
        initListner();
        // Constants.getCommodity builds the request parameters. ShopCommodityCallBack appends the
        // results to listleimu on the main thread.
        RequestParams params = Constants.getCommodity("0");
        x.http().post(params,new ShopCommodityCallBack());

    }




    private void initView() {
        iv_workspace_person_apply_iv_wenhao = (ImageView) findViewById(R.id.workspace_person_apply_iv_wenhao);
        // The next button is made focusable in touch mode and given focus so that no EditText
        // holds focus when the screen opens.
        btn_workspace_personalbusiness_apply_btn_next = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_next);
        //取消输入框获得焦点
        btn_workspace_personalbusiness_apply_btn_next.setFocusable(true);
        btn_workspace_personalbusiness_apply_btn_next.setFocusableInTouchMode(true);
        btn_workspace_personalbusiness_apply_btn_next.requestFocus();
        btn_workspace_personalbusiness_apply_btn_next.requestFocusFromTouch();

        // These buttons and the workspace_personalbusiness_apply_btn_* fields bound below use the
        // same ids, so each pair points to the same view; onClick attaches through one name and
        // restyles through the other.
        btn_workspace_personalbusiness_apply_btn_paly_joy = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_paly_joy);
        btn_workspace_personalbusiness_apply_btn_goods = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_goods);
        btn_workspace_personalbusiness_apply_btn_service = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_service);
        btn_workspace_personalbusiness_apply_btn_sendpaper = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_sendpaper);
        btn_workspace_personalbusiness_apply_btn_confirm = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_confirm);


        //获取证件信息
        workspace_personalbusiness_apply_et_zhengjiantype = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_zhengjiantype);
        workspace_personalbusiness_apply_et_zhengjiannumber = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_zhengjiannumber);
        workspace_personalbusiness_apply_et_chizhengren = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_chizhengren);
        workspace_personalbusiness_apply_et_youxiaoqi_before = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_youxiaoqi_before);
        workspace_personalbusiness_apply_et_youxiaoqi_after = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_youxiaoqi_after);
        //获取地址信息
        workspace_personalbusiness_apply_et_detailedadress_one = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_detailedadress_one);
        workspace_personalbusiness_apply_et_detailedadress_two = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_detailedadress_two);
        workspace_personalbusiness_apply_et_detailedadress_three = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_detailedadress_three);
        workspace_personalbusiness_apply_et_detailedadress_four = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_detailedadress_four);

        //获取第二组证件信息
        workspace_personalbusiness_apply_et_qualification_zhengjiantype = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_qualification_zhengjiantype);
        workspace_personalbusiness_apply_et_qualification_zhengjiannumber = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_qualification_zhengjiannumber);
        workspace_personalbusiness_apply_et_qualification_chizhengren = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_qualification_chizhengren);
        workspace_personalbusiness_apply_et_qualification_youxiaoqi_before = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_qualification_youxiaoqi_before);
        workspace_personalbusiness_apply_et_qualification_youxiaoqi_after = (EditText) findViewById(R.id.workspace_personalbusiness_apply_et_qualification_youxiaoqi_after);


        // The right-hand icon is the one onClick routes to DiaLogActivity.
        iv_wordSpace_shanDian = (ImageView) findViewById(R.id.iv_personalone_right);
        iv_personalone_left = (ImageView) findViewById(R.id.iv_personalone_left);

        workspace_personalbusiness_apply_btn_goods = (Button)findViewById(R.id.workspace_personalbusiness_apply_btn_goods);
        workspace_personalbusiness_apply_btn_paly_joy = (Button)findViewById(R.id.workspace_personalbusiness_apply_btn_paly_joy);
        workspace_personalbusiness_apply_btn_service = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_service);
        workspace_personalbusiness_apply_btn_sendpaper = (Button) findViewById(R.id.workspace_personalbusiness_apply_btn_sendpaper);
        workspace_personalbusiness_apply_et_sousuokuang = (LinearLayout) findViewById(R.id.workspace_personalbusiness_apply_et_sousuokuang);
        workspace_personalbusiness_apply_tv_category = (LinearLayout) findViewById(R.id.workspace_personalbusiness_apply_tv_category);
        tv_sousuo = (TextView) findViewById(R.id.tv_workspace_shousuo);
        tv_leimu_yiji=(TextView) findViewById(R.id.tv_leimu_yiji);
        tv_leimu_erji=(TextView)findViewById(R.id.tv_leimu_erji);
        tv_leimu_sanji=(TextView)findViewById(R.id.tv_leimu_sanji);
    }
    /**
     * Empty; kept so that onCreate calls the view, data and listener setup in a fixed order.
     */
    private void initData() {

    }


    private void initListner() {

        iv_workspace_person_apply_iv_wenhao.setOnClickListener(this);
        iv_personalone_left.setOnClickListener(this);
        workspace_personalbusiness_apply_et_sousuokuang.setOnClickListener(this);

        workspace_personalbusiness_apply_tv_category.setOnClickListener(this);
        btn_workspace_personalbusiness_apply_btn_paly_joy.setOnClickListener(this);
        btn_workspace_personalbusiness_apply_btn_goods.setOnClickListener(this);
        btn_workspace_personalbusiness_apply_btn_service.setOnClickListener(this);
        btn_workspace_personalbusiness_apply_btn_sendpaper.setOnClickListener(this);
        btn_workspace_personalbusiness_apply_btn_confirm.setOnClickListener(this);

        // The next button has its own listener instead of going through onClick. It gathers the
        // entered text and opens the second step.
        btn_workspace_personalbusiness_apply_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WsPersonOneBean wsPersonOneBean = new WsPersonOneBean();

                // Six entries: type, number, holder, the before and after dates, then the four
                // address fields joined with no separator, so "A", "B", "C", "D" becomes "ABCD".
                String[] strs_shenfen = {workspace_personalbusiness_apply_et_zhengjiantype.getText().toString(),
                        workspace_personalbusiness_apply_et_zhengjiannumber.getText().toString(),
                        workspace_personalbusiness_apply_et_chizhengren.getText().toString(),
                        workspace_personalbusiness_apply_et_youxiaoqi_before.getText().toString(),
                        workspace_personalbusiness_apply_et_youxiaoqi_after.getText().toString(),
                        workspace_personalbusiness_apply_et_detailedadress_one.getText().toString()
                                + workspace_personalbusiness_apply_et_detailedadress_two.getText().toString()
                                + workspace_personalbusiness_apply_et_detailedadress_three.getText().toString()
                                + workspace_personalbusiness_apply_et_detailedadress_four.getText().toString()};

                //获取第二组证件信息
                String[] str_jiashi = new String[]{workspace_personalbusiness_apply_et_qualification_zhengjiantype.getText().toString(),
                        workspace_personalbusiness_apply_et_qualification_zhengjiannumber.getText().toString(),
                        workspace_personalbusiness_apply_et_qualification_chizhengren.getText().toString(),
                        workspace_personalbusiness_apply_et_qualification_youxiaoqi_after.getText().toString(),
                        null};//第五个不赋值

                wsPersonOneBean.setTranslate(strs_shenfen);
                wsPersonOneBean.setTranslate_two(str_jiashi);

                // overridePendingTransition has to come right after startActivity to apply the
                // zoom animations to this transition.
                Intent intent = new Intent(WorkSpacePersonalActivity.this, WorkSpacePersonalTwoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        iv_wordSpace_shanDian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Branches on view id. The four type cases give the pressed button the green shape and the
        // other three the dark gray shape, then set both the label and the lookup name.
        switch (v.getId()) {
            case R.id.iv_personalone_left:
                finish();
                break;
            case R.id.iv_personalone_right://闪电图标
                Intent intent = new Intent(this, DiaLogActivity.class);
                startActivity(intent);
                break;
            case R.id.workspace_person_apply_iv_wenhao://如何填写简述
                diologjianshu();
                break;
            case R.id.workspace_personalbusiness_apply_btn_goods:
                workspace_personalbusiness_apply_btn_goods.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_green));
                workspace_personalbusiness_apply_btn_paly_joy.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_service.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_sendpaper.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                but_xuanze="商品";
                but_xuanze_st="实物商品";

                break;
            case R.id.workspace_personalbusiness_apply_btn_service:
                workspace_personalbusiness_apply_btn_service.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_green));
                workspace_personalbusiness_apply_btn_goods.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_paly_joy.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_sendpaper.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                but_xuanze="服务";
                but_xuanze_st="服务";

                break;
            case R.id.workspace_personalbusiness_apply_btn_paly_joy:
                workspace_personalbusiness_apply_btn_paly_joy.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_green));
                workspace_personalbusiness_apply_btn_goods.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_service.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_sendpaper.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                but_xuanze="玩乐";
                but_xuanze_st="玩乐(数字商品)";

                break;
            case R.id.workspace_personalbusiness_apply_btn_sendpaper:
                workspace_personalbusiness_apply_btn_sendpaper.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_green));
                workspace_personalbusiness_apply_btn_goods.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_paly_joy.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                workspace_personalbusiness_apply_btn_service.setBackground(getResources().getDrawable(R.drawable.shape_ovalcorner_ws_darkgray));
                but_xuanze="投稿";
                but_xuanze_st="投稿(虚拟商品)";

                break;
            // The flat list is cleared here so that the upcoming response does not add to old
            // search matches. The request is only queued at this point, so the dialog opens empty
            // and fills as the user types.
            case R.id.workspace_personalbusiness_apply_et_sousuokuang:
                listallleimu.clear();
                httpleimu(but_xuanze_st);
                diologsousuo(but_xuanze);

                break;
            // Unlike the search path, listallleimu is not cleared here, so each category request
            // adds another copy of every name to it.
            case R.id.workspace_personalbusiness_apply_tv_category:
                httpleimu(but_xuanze_st);
                diologleimu(but_xuanze);
                break;
            default:
                break;
        }
    }



    //如何填写简述dialog
    private void diologjianshu(){
        // Opens a help dialog at 95% of the display width and 75% of its height, with the window
        // behind dimmed to half. On a 1080x1920 display that gives 1026x1440.
        View v = LayoutInflater.from(this).inflate(R.layout.workspace_personal_project_description, null);
        Dialog dialog = new Dialog(this, R.style.collection_dialog);
        dialog.setContentView(v);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.height = (int) (d.getHeight() * 0.75);
        lp.width = (int) (d.getWidth() * 0.95);
        lp.dimAmount=0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();

    }
    //自由搜索Dialog
    public void diologsousuo(String zhonglei){
        // Opens the search dialog at 95% width and 80% height. It sets up a new result list and
        // adapter4, and uses the shared watcher to filter listallleimu as the user types.
        View v = LayoutInflater.from(this).inflate(R.layout.workspace_person_dialog_autosousuo, null);
        final Dialog dialog = new Dialog(this, R.style.collection_dialog);
        dialog.setContentView(v);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.height = (int) (d.getHeight() * 0.8);
        lp.width = (int) (d.getWidth() * 0.95);
        lp.dimAmount=0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        listaddleimu=new ArrayList<>();
        //控件
        EditText et=(EditText)v.findViewById(R.id.workspace_person_dialog_autosousuo_et_sousuokuang);
        ListView listview=(ListView)v.findViewById(R.id.workspace_person_dialog_autosousuo_lv);
        TextView tv=(TextView) v.findViewById(R.id.workspace_person_dialog_autosousuo_tv_pinzhong);
        ImageView iv_dialog_left = (ImageView)v.findViewById(R.id.iv_dialog_left);
        ImageView iv_dialog_right = (ImageView)v.findViewById(R.id.iv_dialog_right);
        //逻辑
        tv.setText(zhonglei);
        // The selection is reset so that the confirm button does nothing until a row of the new
        // list is tapped.
        sijileimu=-1;
        adapter4=new Lvadapter(listaddleimu,this,4);
        listview.setAdapter(adapter4);
        et.addTextChangedListener(watcher);
        //单击事件
        iv_dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the chosen match's name into the search field on the main screen,
                // and only closes the dialog if a row is selected.
                if(sijileimu!=-1){
                    tv_sousuo.setText(listaddleimu.get(sijileimu).getName());
                    dialog.dismiss();
                }
            }
        });
        iv_dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }
    //类目dialog

    public void diologleimu(String zhonglei){
        // Opens the three-column category dialog, which is sized like the search dialog. The lists
        // and adapters are created new here before the response arrives, and listadd1 later fills
        // the first column from ShopLeimuCallBack.onFinished.
        View v = LayoutInflater.from(this).inflate(R.layout.workspace_person_comm_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.collection_dialog);
        dialog.setContentView(v);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.height = (int) (d.getHeight() * 0.8);
        lp.width = (int) (d.getWidth() * 0.95);
        lp.dimAmount=0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        //对控件进行得处理
        TextView tv = (TextView)v.findViewById(R.id.workspace_person_comm_tv_pinzhong);
        ImageView iv = (ImageView)v.findViewById(R.id.iv_leimu_left);
        ImageView iv_leimu_right = (ImageView)v.findViewById(R.id.iv_leimu_right);
        tv.setText(zhonglei);
        ListView listview1 = (ListView)v.findViewById(R.id.workspace_person_comm_lv1);
        ListView listview2 = (ListView)v.findViewById(R.id.workspace_person_comm_lv2);
        ListView listview3 = (ListView)v.findViewById(R.id.workspace_person_comm_lv3);

        list1=new ArrayList<>();
        list2=new ArrayList<>();
        list3=new ArrayList<>();

        adapter1 = new Lvadapter(list1,this,1);
        adapter2 = new Lvadapter(list2,this,2);
        adapter3 = new Lvadapter(list3,this,3);
        listview1.setAdapter(adapter1);
        listview2.setAdapter(adapter2);
        listview3.setAdapter(adapter3);
        // All three indexes restart at -1, so a new dialog never reuses a row picked in an earlier
        // one.
        yjleimu = -1;
        ejleimu=-1;
        sanjleimu=-1;
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_leimu_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level is written to its own text view only if it was picked. Levels left
                // unpicked keep whatever text they showed before.
                if(yjleimu!=-1){
                    tv_leimu_yiji.setText(list1.get(yjleimu).getName());
                }
                if(ejleimu!=-1){
                    tv_leimu_erji.setText(list2.get(ejleimu).getName());
                }
                if(sanjleimu!=-1){
                    tv_leimu_sanji.setText(list3.get(sanjleimu).getName());
                }

                dialog.dismiss();
            }
        });
    }

    //类目第二级
    public void itenej(int position){
        // A tap on the second column fills list3 from the children of the chosen child of the
        // chosen first-column entry. Tapping the row already selected does nothing. This reads
        // xleimuBeanList at index yjleimu, so it depends on a first-column row having been picked.
        if(position!=ejleimu) {
            list3.clear();
            ejleimu = position;
            List<LeimuBean> listleimu = new ArrayList<>();
            List<XXleimuBean.ChildrenBean.ChildreBean> childreBeanList = xleimuBeanList.get(yjleimu).getChildren().get(position).getChildre();
            for (int i = 0; i < childreBeanList.size(); i++) {
                LeimuBean leimuBean = new LeimuBean();
                leimuBean.setName(childreBeanList.get(i).getName());
                leimuBean.setId((childreBeanList.get(i).getId()));
                list3.add(leimuBean);
            }
            // Refreshing adapter2 makes it redraw, so the tapped row's tag marker turns into its
            // colour. Refreshing adapter3 shows the new third column.
            adapter2.Addall(list2);
            adapter3.Addall(list3);
            // A new third column means the old third-level pick no longer applies.
            sanjleimu = -1;
        }
    }
    //类目第一级
    public void itemyj(int position){
        // A tap on the first column clears both lower columns and rebuilds list2 from that entry's
        // children. Refreshing adapter1 redraws the first column so the tapped row gets its
        // background.
        if(position!=yjleimu){
            list2.clear();
            list3.clear();
            // The third column is redrawn empty at once, so no rows from the old branch stay on
            // screen.
            adapter3.Addall(list3);
            yjleimu=position;
            List<LeimuBean> listleimu1 = new ArrayList<>();
            List<XXleimuBean.ChildrenBean> childrenBeanlist  = xleimuBeanList.get(position).getChildren();
            for (int i = 0;i<childrenBeanlist.size();i++){
                LeimuBean leimuBean = new LeimuBean();
                leimuBean.setName(childrenBeanlist.get(i).getName());
                leimuBean.setId(childrenBeanlist.get(i).getId());
                list2.add(leimuBean);
            }
            adapter2.Addall(list2);
            adapter1.Addall(list1);
            // Both lower picks are reset because they pointed into the lists that were just
            // replaced.
            ejleimu=-1;
            sanjleimu=-1;
        }
    }



    /**
     * Copies the top level of xleimuBeanList into list1 and redraws the first column. It adds to
     * list1 without clearing it, so it relies on diologleimu having just created a new list.
     */
    private void listadd1(){
        //类目未解析或类目dialog未打开时不填充
        if (xleimuBeanList == null || list1 == null || adapter1 == null) {
            return;
        }
        // Runs in onFinished after errors as well, so after a failed request this copies whatever
        // tree the last good response left behind.
        for (int i =0;i<xleimuBeanList.size();i++){
            LeimuBean leimuBean = new LeimuBean();
            leimuBean.setName(xleimuBeanList.get(i).getName());
            leimuBean.setId(xleimuBeanList.get(i).getId());
            list1.add(leimuBean);
        }
        adapter1.Addall(list1);
    }

    //类目访问网络
    public void httpleimu(String st){

        // Sends a request for every listleimu entry whose name equals the lookup name. If
        // listleimu is still empty no request is sent, and the dialogs stay empty; a name that
        // appears twice sends two requests.
        for(int i=0;i<listleimu.size();i++){
            if(listleimu.get(i).getName().equals(st)){
                RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/class/list");
                Log.i("TAAAG","接口=http://203.0.113.10/ruanxin_u/shop/class/list");
                String token = MyUtils.getStringData("token");
                Log.i("TAAAG","token=");
                params.setHeader("Content-Type","application/json");
                params.setHeader("token",token);
                // The matched entry's id is the only body field. It is sent as JSON along with the
                // stored token header, and the connection timeout is 6000 ms.
                params.addBodyParameter("id",listleimu.get(i).getId());
                Log.i("TAAAG","http://203.0.113.10/ruanxin_u/shop/class/list");
                params.setConnectTimeout(6000);
                params.setAsJsonContent(true);//设置json格式,
                x.http().post(params,new ShopLeimuCallBack());
            }
        }
    }

    /**
     * Handles the category response. onSuccess parses it, and onFinished then fills the first
     * column whether the request succeeded or failed.
     */
    class ShopLeimuCallBack implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {//成功则解析类目
            WorkSpacePersonalActivity.this.Jsonleimu(s);
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            Log.i("TAAAG",throwable.toString());
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            WorkSpacePersonalActivity.this.listadd1();
        }
    }

    //解析Json
    public void Jsonleimu(String s){
        // Reads only the children of results[0] as the first level, then two nested "children"
        // arrays for the second and third levels. Each name and id is also added to listallleimu
        // through allleimu. If results is empty, get(0) throws a JSONException, which is caught
        // and logged, leaving xleimuBeanList empty. A missing key partway through leaves the tree
        // holding only the entries parsed before it.
        try {
            XXleimuBean xleimu = null;
            JSONObject jo = new JSONObject(s);
            JSONArray jo0 =jo.getJSONArray("results");
            // The tree is replaced, not merged, so the last response parsed decides what itemyj
            // and itenej read.
            xleimuBeanList=new ArrayList<XXleimuBean>();
            JSONObject o0 = (JSONObject) jo0.get(0);
            JSONArray jo1 = o0.getJSONArray("children");

            for (int i=0;i<jo1.length();i++){
                xleimu = new XXleimuBean();
                JSONObject o = (JSONObject) jo1.get(i);

                xleimu.setId(o.getString("id"));
                xleimu.setName(o.getString("name"));
                allleimu(o.getString("name"),o.getString("id"));

                //第一级目录中的Children全部集合
                List<XXleimuBean.ChildrenBean> childrenBeanList  = new ArrayList<>();//item.cheldren全部添加到集合中

                JSONArray jo1_1 = o.getJSONArray("children");

                for(int j=0;j<jo1_1.length();j++){

                    //第二级目录
                    XXleimuBean.ChildrenBean childrenBean = new XXleimuBean.ChildrenBean();
                    JSONObject o1_1 = (JSONObject) jo1_1.get(j);
                    childrenBean.setId(o1_1.getString("id"));
                    childrenBean.setName(o1_1.getString("name"));
                    allleimu(o1_1.getString("name"),o1_1.getString("id"));

                    //第二级目录中的Children全部集合
                    List<XXleimuBean.ChildrenBean.ChildreBean> childreBeanList = new ArrayList<>();//item.cheldren全部添加到集合中

                    JSONArray jo1_1_1 = o1_1.getJSONArray("children");

                    for(int k =0;k<jo1_1_1.length();k++){
                        //第三级目录
                        XXleimuBean.ChildrenBean.ChildreBean childreBean = new XXleimuBean.ChildrenBean.ChildreBean();
                        JSONObject o1_1_1 = (JSONObject) jo1_1_1.get(k);

                        childreBean.setId(o1_1_1.getString("id"));
                        childreBean.setName(o1_1_1.getString("name"));
                        childreBeanList.add(childreBean);
                        allleimu(o1_1_1.getString("name"),o1_1_1.getString("id"));

                    }
                    // The third-level list is attached to its parent before the parent joins the
                    // second-level list, so every node is complete by the time it is added.
                    childrenBean.setChildren(childreBeanList);
                    childrenBeanList.add(childrenBean);
                }
                xleimu.setChildren(childrenBeanList);
                xleimuBeanList.add(xleimu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("TAAAG","Json解析错误");
        }

    }

    /**
     * Adds a new LeimuBean to the flat search list. It does not check for duplicates, so repeated
     * parses add the same names again.
     */
    public void allleimu(String name,String id){
        LeimuBean allleimu = new LeimuBean();
        allleimu.setName(name);
        allleimu.setId(id);
        listallleimu.add(allleimu);

    }






//     适配器
    class Lvadapter extends BaseAdapter {

        /**
         * The list backing this adapter. Addall swaps in the list it is given, and the callers
         * always pass the field they just changed.
         */
        private List<LeimuBean> mlistleimu;
        private Context mcontext;
        private LayoutInflater minInflater;
        /**
         * Which list this adapter serves: 1 to 3 are the category columns and 4 is the search
         * results. It decides which handler a row tap calls.
         */
        private int mji;


        public Lvadapter(List<LeimuBean> listleimu, Context context ,int ji){
            this.mlistleimu=listleimu;
            this.mcontext=context;
            this.minInflater=LayoutInflater.from(context);
            this.mji=ji;

        }

        @Override
        public int getCount() {
            return mlistleimu.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistleimu.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; selections are tracked by index, not by the
            // category id.
            return position;
        }


        class ViewHolder{
            TextView tv;
        }
        /**
         * Row views are reused through the ViewHolder. Highlighting is done by a string marker
         * stored in the TextView's tag, not by comparing positions.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if(convertView==null){
                convertView = minInflater.inflate(R.layout.leimu_textview, null);
                holder=new ViewHolder();
                holder.tv = (TextView)convertView.findViewById(R.id.tv_world_tview_item);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            // A tap stores the positive marker for this adapter's level and then calls the level
            // handler. The handler sets the selection and calls Addall, which redraws rows so the
            // marker can be turned into a colour.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mji==1){
                        holder.tv.setTag("1");
                        itemyj(position);
                    }else if(mji==2) {
                        holder.tv.setTag("2");
                        itenej(position);
                    }
                    else if(mji==3){
                        sanjleimu=position;
                        holder.tv.setTag("3");
                        adapter3.Addall(list3);
                    }else if(mji==4) {
                        holder.tv.setTag("4");
                        adapter4.Addall(listaddleimu);
                        sijileimu=position;
                    }
                }
            });
            // The == checks work because the tags are the same literal string objects set above,
            // and Java interns string literals. On redraw a positive marker is highlighted and
            // flipped to negative. A negative marker is reset to the plain style on the next
            // redraw, so a previous highlight clears when another row is tapped.
            if(holder.tv.getTag()=="1"){
                holder.tv.setTag("-1");
                // Level 1 shows a selection by its background; levels 2 to 4 use the orange text
                // colour #ff6600, and #333333 restores the normal text.
                holder.tv.setBackgroundResource(R.color.yinying);
            }else {
                if(holder.tv.getTag()=="-1"){
                    holder.tv.setBackgroundResource(R.color.transparent);
                }
            }if(holder.tv.getTag()=="2"){
                holder.tv.setTag("-2");
                holder.tv.setTextColor(Color.parseColor("#ff6600"));
            }else {
                if(holder.tv.getTag()=="-2"){
                    holder.tv.setTextColor(Color.parseColor("#333333"));
                }
            }if(holder.tv.getTag()=="3"){
                holder.tv.setTag("-3");
                holder.tv.setTextColor(Color.parseColor("#ff6600"));
            }else {
                if(holder.tv.getTag()=="-3"){
                    holder.tv.setTextColor(Color.parseColor("#333333"));
                }
            }if(holder.tv.getTag()=="4"){
                holder.tv.setTag("-4");
                holder.tv.setTextColor(Color.parseColor("#ff6600"));
            }else {
                if(holder.tv.getTag()=="-4"){
                    holder.tv.setTextColor(Color.parseColor("#333333"));
                }
            }
            // The text is set on every call, because a reused view still shows the previous
            // position's name.
            LeimuBean leimu = new LeimuBean();
            leimu = mlistleimu.get(position);
            holder.tv.setText(leimu.getName());
            return convertView;
        }
        /**
         * Replaces the backing reference and notifies the list, which is what lets the tag markers
         * above take effect.
         */
        public void Addall(List<LeimuBean> mlist){
            mlistleimu=mlist;
            notifyDataSetChanged();
        }
    }


    //访问网络查询运营类目/商品
    class ShopCommodityCallBack implements Callback.CommonCallback<String> {

        /**
         * Handles the first request. It appends each result's id and name to listleimu, so the
         * type lookup names can be matched later. A parse error is only printed, and any entries
         * added before it stay in the list.
         */
        @Override
        public void onSuccess(String s) {
            try {
                JSONObject jo = new JSONObject(s);
                JSONArray jo1 = jo.getJSONArray("results");
                for (int i = 0; i < jo1.length(); i++) {
                    LeimuBean leimu=new LeimuBean();
                    JSONObject o = (JSONObject) jo1.get(i);
                    leimu.setId(o.getString("id"));
                    leimu.setName(o.getString("name"));
                    listleimu.add(leimu);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(Throwable throwable, boolean b) {
            // A failure is logged and shown as a toast. listleimu then stays empty, so httpleimu
            // sends no category request.
            Log.e(TAG, throwable.toString());
            MyUtils.showToast("网络访问失败");
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }


    /**
     * Pager adapter over a fixed list of ready-made views: each page is its own view.
     * instantiateItem adds it to the container and returns it as the key, so isViewFromObject only
     * needs an identity check.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adding at index 0 puts the page first among the container's children. destroyItem
            // removes that same view by position.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }




}
