/*
 * Shows the description tab for one product: it reads the product saved in shared preferences,
 * loads that product's details page into a WebView with a JavaScript bridge, fills a horizontal
 * strip with icons, and wires a row of labels that open pop-up dialogs. onActivityCreated runs
 * getsp, initpageview and init in that order, because the later steps use the parsed product and
 * the bound views. The report label opens a dialog with reason and order spinners. The error label
 * opens a plain dialog. The supplement label opens a bottom dialog where aliases and name=content
 * attributes are appended to two grids, and its name field can open a dropdown of suggested names.
 * A tapped label turns highlighted, and the report and supplement dialogs turn it gray again when
 * they are dismissed.
 */
package fragment;

import adapter.PopupListViewAdapter;
import adapter.PopupListViewtwoAdapter;
import adapter.ShangpingshuxingAdapter;
import adapter.WorldShopSecdescribHzlvAdapter;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import horizontallistViewpack.HorizontalListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javabean.SecdescribHzlvbean;
import javabean.ShopXqbean;

import org.xutils.common.Callback;

import utils.MyUtils;
import utils.Sputil;

/**
 * 描述： 商品二级界面详情页面碎片的fragment
 */
public class WorldSecShopdetailsfragmentdescribe extends Fragment {
    private Dialog dialogErro;
    private GridView mgvShopdetailattrNewadd;
    private TextView sp_shoparrtibute_name;
    private EditText et_shop_mingcheng;
    private EditText et_shuxing_neirong;
    private Dialog reportdialog;
    private Button bt_jubao_tijiao;
    private Button bt_shuxing_tianjia;
    private GridView mgvShopdetailattrCommit;
    /**
     * Static so that tv_shuliang can update it without an instance. It stays null until
     * AddShopinfovoid binds it, and each new supplement dialog rebinds it to that dialog's layout.
     */
    private static TextView tv_tijiao_shuliang;
    private EditText ed_jubao_shuru;
    private Button bt_tianjia_wancheng;
    private WebView myWebView;
    /**
     * Product parsed by getsp. init reads its details path and dialogreportpmt reads its name, so
     * getsp must run before either of them.
     */
    private ShopXqbean shopxq;
    /**
     * Filled by UrlCallback.onSuccess with the pieces it cuts out of a response.
     */
    String[] url;
    /**
     * Last position picked in either the name popup or the type popup. Both write this one field,
     * and -1 means nothing has been picked yet.
     */
    int clickPsition = -1;
    private TextView tv_tattributespinner_type;
    private TextView tv_tattributespinner_wuxuan;
    private EditText et_tattributespinner_name;
    /**
     * Type choices from gettypedata. typePopupWindow replaces the list, and its click handler
     * indexes into it.
     */
    private ArrayList<String> arraylisttype;
    private ArrayList<String> arraylistname;
    private TextView tvShoparrtibuteOtt;
    private TextView tvShoparrtibuteHide;
    private TextView tvShoparrtibuteReport;
    private TextView tvShoparrtibuteErro;
    private TextView tvShoparrtibuteSupplement;
    private ShangpingshuxingAdapter adaptertwo;
    private HorizontalListView hl_secondsd_describe;
    private List<SecdescribHzlvbean> HzlvBeanlist;
    private WorldShopSecdescribHzlvAdapter hzlvadapter;
    private SecdescribHzlvbean secdescribHzlvBean;
    private Button bt_shop_tianjia;
    private ShangpingshuxingAdapter adapterone;
    /**
     * Backing lists of the two grids in the supplement dialog. The add buttons append to them and
     * then notify adapterone or adaptertwo so the grids redraw.
     */
    private List<String> listone;
    private List<String> listtwo;
    private List<Map<String, Object>> listthree;
    private SimpleAdapter adapterthree;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.world_shopsecondsd_fragment_describe, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: init and the dialogs need shopxq from getsp and the views bound by
        // initpageview, and getView() is only non-null here because onCreateView has already
        // returned.
        getsp();
        initpageview();
        init();
    }

    public void getsp() {
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        MyUtils.getEditor();
        // Uses an empty default when the key is absent and passes the stored string to
        // Sputil.sputil to build the product bean.
        String sp = ruanxin_s.getString("shangping", "");
        shopxq = Sputil.sputil(sp);

    }


    /**
     * 描述：此页面的一些控件的绑定
     */
    private void initpageview() {
        hl_secondsd_describe = (HorizontalListView)getView().findViewById(R.id.hl_secondsd_describe);
        myWebView = (WebView)getView().findViewById(R.id.world_webview);
        tvShoparrtibuteOtt = (TextView)getView().findViewById(R.id.tv_shoparrtibute_ott1);
        tvShoparrtibuteHide = (TextView)getView().findViewById(R.id.tv_shoparrtibute_hide1);
        tvShoparrtibuteReport = (TextView)getView().findViewById(R.id.tv_shoparrtibute_report1);
        tvShoparrtibuteErro = (TextView)getView().findViewById(R.id.tv_shoparrtibute_erro1);
        tvShoparrtibuteSupplement = (TextView)getView().findViewById(R.id.tv_shoparrtibute_supplement1);
        // Each label gets its own ArrtibuteFirstOnclick, which dispatches on the view id. The ott
        // and hide labels have no case there, so tapping them does nothing.
        tvShoparrtibuteOtt.setOnClickListener(new ArrtibuteFirstOnclick());
        tvShoparrtibuteHide.setOnClickListener(new ArrtibuteFirstOnclick());
        tvShoparrtibuteReport.setOnClickListener(new ArrtibuteFirstOnclick());
        tvShoparrtibuteErro.setOnClickListener(new ArrtibuteFirstOnclick());
        tvShoparrtibuteSupplement.setOnClickListener(new ArrtibuteFirstOnclick());
    }

    /**
     *描述：属性页点击举报弹出举报内容
     **/
    private void dialogreportpmt() {
        View v = LayoutInflater.from(getActivity())
                .inflate(
                        R.layout.world_shoparrtibute_report_popup,
                        null);// 这里自定义对话框布局文件
        reportdialog = new Dialog(getActivity(),
                R.style.collection_dialog);
        bt_jubao_tijiao = (Button)v.findViewById(R.id.bt_jubao_tijiao);
        ed_jubao_shuru = (EditText)v.findViewById(R.id.ed_jubao_shuru);

        reportdialog.setContentView(v);// 自定义布局应用到对话框
        WindowManager.LayoutParams lp = reportdialog.getWindow().getAttributes();
        // Together with FLAG_DIM_BEHIND, this darkens the activity behind the dialog to half
        // brightness.
        lp.dimAmount = 0.5f;
        reportdialog.getWindow().setAttributes(lp);
        reportdialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
        reportdialog
                .setCanceledOnTouchOutside(true);// 设置点击空白处消失
        reportdialog.show();// 显示对话框
        // Runs on every kind of dismissal (close icon, submit button, outside touch or back), so
        // the report label always returns to gray.
        reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                //关闭颜色恢复原色
                tvShoparrtibuteReport.setTextColor(getResources().getColor(R.color.gray));
            }
        });

        ImageView iv_jubao_imageView = (ImageView)v.findViewById(R.id.iv_jubao_imageView);
        iv_jubao_imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //弹出框消失
                reportdialog.dismiss();
            }
        });

        bt_jubao_tijiao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                reportdialog.dismiss();
            }
        });
        sp_shoparrtibute_name = (TextView)v.findViewById(R.id.sp_shoparrtibute_name);
        // The dialog header shows the name of the product parsed by getsp.
        sp_shoparrtibute_name.setText(shopxq.getName());
        Spinner mreportspinner = (Spinner)v.findViewById(R.id.sp_shoparrtibute_report);
        mreportspinner.setBackground(getActivity().getResources().getDrawable(R.color.white));
        String[] reportstr = {"攻击同行","涉嫌欺诈","违规描述","泄露隐私","涉嫌侵权","假冒产品","资质造假","其他"};
        ArrayAdapter<String> reportadapter = new ArrayAdapter<String>(getActivity(),R.layout.drop_whiteblacklist_ys,reportstr);
        reportadapter.setDropDownViewResource(R.layout.spinner_whiteblackdropdown_text);
        mreportspinner.setAdapter(reportadapter);
        mreportspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                // Index 7 is the last of the eight reasons, and picking it reveals the free-text
                // box.
                if (position == 7){
                    ed_jubao_shuru.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){

            }
        });

        Spinner mbusinessorderspinner = (Spinner)v.findViewById(R.id.sp_shoparrtibute_businessorder);
        mbusinessorderspinner.setBackground(getActivity().getResources().getDrawable(R.color.white));
        String[] mbusinessorderstr = {"无匹配订单，举报无效","SWPS20160501199244-6","SWPS20160501199266-1","SWPS20160501199255-3"};
        ArrayAdapter<String> businessorderadapter = new ArrayAdapter<String>(getActivity(),R.layout.drop_whiteblacklist_ys,mbusinessorderstr);
        businessorderadapter.setDropDownViewResource(R.layout.spinner_whiteblackdropdown_text);
        mbusinessorderspinner.setAdapter(businessorderadapter);


        Window window = reportdialog.getWindow();
        // Zero decor padding lets the custom layout reach the window edges, and the window is
        // sized to its content and centred.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window
                .getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }

    /**
     * 描述：属性页--商品补充
     **/
    private void dialogsupplement(View erroview) {
        // Builds the dialog shown for the error label. It uses the same dim and outside-touch
        // setup as the other dialogs, and only the "no" image closes it explicitly.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.world_secshopdetatattribute_supplem,
                null);// 这里自定义对话框布局文件
        // 注意此出使用的是getActivity() 而不是 this
        dialogErro = new Dialog(getActivity(), R.style.collection_dialog);

        dialogErro.setContentView(view);// 自定义布局应用到对话框
        WindowManager.LayoutParams lp = dialogErro.getWindow()
                .getAttributes();
        lp.dimAmount = 0.5f;
        dialogErro.getWindow().setAttributes(lp);
        dialogErro.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
        dialogErro.setCanceledOnTouchOutside(true);// 设置点击空白处消失
        dialogErro.show();// 显示对话框
        ImageView no = (ImageView)view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogErro.dismiss();
            }
        });
    }

    private void init() {
        HzlvBeanlist = new ArrayList<SecdescribHzlvbean>();
        // Eight copies of the same icon id, so the loop below creates eight beans and the strip
        // shows eight identical items.
        int[] resImags = {R.drawable.iconfont_tupian,R.drawable.iconfont_tupian,R.drawable.iconfont_tupian,
                R.drawable.iconfont_tupian,R.drawable.iconfont_tupian,R.drawable.iconfont_tupian,R.drawable.iconfont_tupian,
                R.drawable.iconfont_tupian};
        // The page address is a fixed base followed by the product's details path taken from
        // shopxq.
        myWebView.loadUrl("http://203.0.113.17"+shopxq.getDetails());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        myWebView .setWebViewClient(new WebViewClient());

        WebSettings webSettings = myWebView.getSettings();
        // Wide viewport plus overview mode scales the page so that its full width fits the
        // WebView.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Exposes WebAppInterface to page scripts under the name "Android", so the page can call
        // Android.showToast(text).
        myWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        for(int i = 0;i<resImags.length;i++){
            secdescribHzlvBean = new SecdescribHzlvbean(resImags[i]);
            HzlvBeanlist.add(secdescribHzlvBean);
        }

        hzlvadapter = new WorldShopSecdescribHzlvAdapter(HzlvBeanlist,getActivity());
        hl_secondsd_describe.setAdapter(hzlvadapter);
    }
    /**
     * 描述：属性页添加商品信息
     */
    private void AddShopinfovoid(final View supplementview){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_secshopdetailsfragmentattribute_newadd, null);
        final Dialog butedialog = new Dialog(getActivity(), R.style.collection_dialog);
        bt_tianjia_wancheng = (Button)v.findViewById(R.id.bt_tianjia_wancheng);
        mgvShopdetailattrNewadd = (GridView)v.findViewById(R.id.mgv_shopdetailattr_newadd);
        mgvShopdetailattrCommit = (GridView)v.findViewById(R.id.mgv_shopdetailattr_commit);
        tv_tijiao_shuliang = (TextView)v.findViewById(R.id.tv_tijiao_shuliang);
        // initaddshopview installs click handlers that use listone, listtwo and their adapters.
        // Those objects are created by the next two calls, before any tap can happen.
        // tv_tijiao_shuliang has to be bound first because ShopGridviewteodata writes to it.
        initaddshopview(v);
        ShopGridviewonedata();
        ShopGridviewteodata();

        int[] location = new int[2];
        butedialog.setContentView(v);// 自定义布局应用到对话框
        WindowManager.LayoutParams lp = butedialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        butedialog.getWindow().setAttributes(lp);
        butedialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
        butedialog.setCanceledOnTouchOutside(true);// 设置点击空白处消失
        butedialog.show();// 显示对话框
        Window window = butedialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        Rect outRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusHeight = outRect.top;//状态栏的高度
        // With Gravity.BOTTOM, y is an offset up from the bottom edge. location holds Java's
        // default zeros, so a 120 px anchor and a 60 px status bar give y = 120 + 0 - 60 = 60.
        params.y = supplementview.getHeight()+ location[1] - statusHeight;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Resets the supplement label to gray however the dialog closes.
        butedialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                //关闭颜色恢复原色
                tvShoparrtibuteSupplement.setTextColor(getResources().getColor(R.color.gray));
            }
        });

        ImageView iv_buchong_imageView = (ImageView)v.findViewById(R.id.iv_buchong_imageView);
        iv_buchong_imageView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //弹出框消失
                butedialog.dismiss();
            }
        });
        bt_tianjia_wancheng.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                butedialog.dismiss();
            }
        });



    }
    /**
     *描述：商品别称和属性添加页面的控件绑定和点击事件
     **/
    private void initaddshopview(View vs){
        et_shuxing_neirong = (EditText)vs.findViewById(R.id.et_shuxing_neirong);

        bt_shuxing_tianjia = (Button)vs.findViewById(R.id.bt_shuxing_tianjia);
        bt_shop_tianjia = (Button)vs.findViewById(R.id.bt_shop_tianjia);
        et_shop_mingcheng = (EditText)vs.findViewById(R.id.et_shop_mingcheng);
        et_tattributespinner_name = (EditText)vs.findViewById(R.id.et_tattributespinner_nane);
        tv_tattributespinner_type = (TextView)vs.findViewById(R.id.tv_tattributespinner_type);
        arraylisttype = gettypedata();
        // Shows the first type as the default. gettypedata always returns five entries, so get(0)
        // always exists.
        tv_tattributespinner_type.setText(arraylisttype.get(0));
        //如果输入框值相符条件就弹出提示框
        et_tattributespinner_name.addTextChangedListener(watcher);
        tv_tattributespinner_type.setOnClickListener(new addshopviewOnclick());
        bt_shop_tianjia.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //获取输入框的值
                String biecheng = et_shop_mingcheng.getText().toString();
                // Empty input is ignored. Duplicates are not checked, so the same alias can be
                // appended more than once.
                if (!biecheng.isEmpty()){
                    //将值动态添加到相对应的adaptershangpingshuxingAdapter
                    listone.add(biecheng);
                    adapterone.notifyDataSetChanged();


                }

            }
        });

        bt_shuxing_tianjia.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                //获取输入框的值
                String mingcheng = et_tattributespinner_name.getText().toString();
                String neirong = et_shuxing_neirong.getText().toString();
                //当属性分类为都为有值的时候时将值添加到相对应的adaptershangpingshuxingAdapter
                   if(!mingcheng.isEmpty() && !neirong.isEmpty()){
                       String addshuxing = mingcheng+"="+neirong;
                       listtwo.add(addshuxing);
                       tv_tijiao_shuliang.setText("" + listtwo.size());
                       adaptertwo.notifyDataSetChanged();
                   }
            }
        });

    }

    /**
     *描述：属性搜索之前的字符串匹配，输入框中的字符和相对应的匹配属性名称动态显示下拉框信息
     **/
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Only an exact match with the whole literal triggers the popup, with no trimming or
            // partial match. Each new exact match opens another popup.
            if (s.toString().equals("颜色")) {
                shownaddamePopupWindow(et_tattributespinner_name);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }


    };
    /**
     *描述：属性名称的下拉框
     **/
    private void shownaddamePopupWindow(View tvdown) {
        // name and tishi are parallel arrays of five entries. The adapter receives both arrays
        // directly, and the tab-joined list from getnamedata is only kept in arraylistname.
        final String[] name = { "外壳颜色", "果肉颜色", "包装袋颜色", "果皮颜色",
                "包装袋颜色" };
        String[] tishi = { "已有勿选", "已有勿选", "已有勿选", "已有勿选", "已有勿选" };
        arraylistname = getnamedata(name, tishi);

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_popup_shopinfo,
                null);
        ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv
                .getLayoutParams();
        // The list width is set in pixels on its LinearLayout params, while the popup itself wraps
        // its content.
        linearParams.width = 500;
        lv.setLayoutParams(linearParams);
        final PopupWindow namepw = new PopupWindow(v,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        namepw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        namepw.setBackgroundDrawable(new ColorDrawable(getActivity()
                .getResources().getColor(R.color.nocolor)));
        namepw.setFocusable(true);
        namepw.setOutsideTouchable(false);
        // The popup is focusable and ignores outside touches, and it opens directly below the name
        // field.
        namepw.showAsDropDown(tvdown);
        lv.setAdapter(new PopupListViewtwoAdapter(getActivity(), name,
                tishi));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // setText fires the watcher again, but none of these names equals the trigger
                // literal exactly, so the popup does not reopen.
                et_tattributespinner_name.setText(name[position]);
                if (clickPsition != position) {
                    clickPsition = position;
                }

                namepw.dismiss();
            }

        });

    }

    private void ShopGridviewonedata(){
        // The source array is empty, so the grid starts with no items. getDataone appends into the
        // field and returns that same list, so the reassignment keeps the object that adapterone
        // and the add button share.
        String[] shopone = {};
        listone = new ArrayList<String>();
        listone = getDataone(shopone);
        adapterone = new ShangpingshuxingAdapter(listone,getActivity(),3);
        mgvShopdetailattrNewadd.setAdapter(adapterone);
    }

    private void ShopGridviewteodata(){
        String[] shoptwo = {};
        listtwo = new ArrayList<String>();
        listtwo = getDatatwo(shoptwo);
        // The counter starts at 0 because listtwo is empty at this point.
        tv_tijiao_shuliang.setText("" + listtwo.size());
        adaptertwo = new ShangpingshuxingAdapter(listtwo,getActivity(),2);
        mgvShopdetailattrCommit.setAdapter(adaptertwo);
    }
    /**
     * Only works after AddShopinfovoid has bound tv_tijiao_shuliang. Before that the static field
     * is null.
     */
    public static void tv_shuliang(int count){
        tv_tijiao_shuliang.setText("" + count);
    }


    /**
    *描述：给商品名称上的添加加数据
    **/
    private List<String> getDataone(String[] shopone){
        // Appends into the listone field rather than a new list, so listone must already be
        // initialized.
        for (int i = 0;i < shopone.length;i++){
            listone.add(shopone[i]);

        }
        return listone;
    }
    /**
     *描述：给商品属性名称上的添加加数据
     **/
    private List<String> getDatatwo(String[] shoptwo){
        // Same pattern as getDataone, appending into the existing listtwo field.
        for (int i = 0;i < shoptwo.length;i++){
            listtwo.add(shoptwo[i]);

        }
        return listtwo;
    }

    /**
     * 描述：属性类型的下拉框
     */

    private void typePopupWindow(View typedown) {
        // Rebuilds the type list each time the popup opens, so the click handler below always
        // indexes the list it displays.
        arraylisttype = gettypedata();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_popup_shopinfo,
                null);
        ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv
                .getLayoutParams();
        linearParams.width = 150;
        lv.setLayoutParams(linearParams);
        final PopupWindow typepw = new PopupWindow(v,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // List and popup are both fixed at 150 px wide, narrower than the 500 px name list.
        typepw.setWidth(150);
        typepw.setBackgroundDrawable(new ColorDrawable(getActivity()
                .getResources().getColor(R.color.nocolor)));
        typepw.setFocusable(true);
        typepw.setOutsideTouchable(false);
        typepw.showAsDropDown(typedown);
        lv.setAdapter(new PopupListViewAdapter(getActivity(), arraylisttype));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Copies the chosen type onto the label. This also overwrites clickPsition, which
                // the name popup uses as well.
                tv_tattributespinner_type.setText((String) arraylisttype
                        .get(position));
                if (clickPsition != position) {
                    clickPsition = position;
                }

                typepw.dismiss();
            }

        });
    }

/**
 *描述：点击商品属性名称后面的展示信息
 **/
    public ArrayList<String> getnamedata(String[] name, String[] tishi) {
        ArrayList<String> Nameddatelist = new ArrayList<String>();
        for (int i = 0; i < name.length; i++) {
            // Joins each name to the hint at the same index with two tabs, e.g. "X" and "Y" give
            // "X\t\tY". tishi must be at least as long as name, or the index goes out of bounds.
            Nameddatelist.add(name[i] + "\t\t" + tishi[i]);
        }
        return Nameddatelist;
    }
    /**
     *描述：静态集合填充
     **/
    public ArrayList<String> gettypedata() {
        // Returns a fresh list on every call, in a fixed order. Index 0 is the default that
        // initaddshopview shows.
        ArrayList<String> Typedatelist = new ArrayList<String>();
        Typedatelist.add("文字*");
        Typedatelist.add("数字");
        Typedatelist.add("图片");
        Typedatelist.add("链接");
        Typedatelist.add("文字");
        return Typedatelist;
    }

    /**
     * 属性类型的点击事件
     */
    class addshopviewOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the type label is routed here. Any other id falls through to default and does
            // nothing.
            switch (v.getId()) {
                case R.id.tv_tattributespinner_type:
                    typePopupWindow(tv_tattributespinner_type);

                    break;

                default:
                    break;
            }
        }
    }

    class ArrtibuteFirstOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each handled case highlights its label first and then opens the matching dialog. The
            // report and supplement dialogs turn the label gray again on dismiss.
            switch (v.getId()) {
                case R.id.tv_shoparrtibute_report1:
                    tvShoparrtibuteReport.setTextColor(getResources().getColor(R.color.shaollworangered));
                    dialogreportpmt();
                    break;
                case R.id.tv_shoparrtibute_erro1:
                    tvShoparrtibuteErro.setTextColor(getResources().getColor(R.color.shaollworangered));
                    dialogsupplement(tvShoparrtibuteOtt);
                    break;
                case R.id.tv_shoparrtibute_supplement1:
                    tvShoparrtibuteSupplement.setTextColor(getResources().getColor(R.color.shaollworangered));
                    AddShopinfovoid(tvShoparrtibuteSupplement);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     *描述：获取网址的链接
     **/
    class UrlCallback implements Callback.CommonCallback<String>{


        @Override
        public void onSuccess(String s) {
            // Splits on "=", skips the first four pieces, and keeps each later piece up to its
            // first ">". For example, "a=b=c=d=e>x=f>y" gives six pieces, a url array of length 5,
            // url[0]="e" and url[1]="f", and the remaining slots stay null.
            String[] url1 = s.split("=");
            String[] url2 = new String[url1.length-1];
            url = new String[url2.length];
            for (int i =4;i<url1.length;i++){
                String[] url3 = url1[i].split(">");
                url[i-4] = url3[0];
            }
        }

        /**
         * Errors, cancellation and completion are ignored, so url keeps its previous value when a
         * request fails.
         */
        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }


    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Called from page JavaScript and shows the given text as a short toast in the activity.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }

}
