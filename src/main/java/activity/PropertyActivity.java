/*
 * Shows a detail screen for a TheServierList item handed over in the Intent. onCreate binds the
 * views, reads the bean and three map lists from the extras, and fills the texts and a horizontal
 * strip of images in initdata. It then attaches the lists to the bean and gives the bean to
 * BodyRoundPagerAdapter, which feeds a ViewPager behind four tab buttons. Button clicks and page
 * swipes both go through setButtonSelected, so the highlighted button follows the visible page
 * either way.
 */
package activity;

import adapter.BodyRoundPagerAdapter;
import adapter.ViewPagerAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javabean.TheServierList;

import org.xutils.x;

public class PropertyActivity extends FragmentActivity implements View.OnClickListener {

    private ImageButton ib_property, ib_property_right_back, ib_property_right_ju;
    private TextView tv_property_right_title_name, tv_property_right_shangbiao, tv_property_right_qixiang,
            tv_property_right_yuyueshu, tv_property_right_price, tv_property_right_qi, tv_property_right_praise,
            tv_property_right_shangbiaolei, tv_property_right_zhucehao, tv_property_right_zhuceren, tv_property_right_zhucezheng;
    private HorizontalScrollView hsv_property_right_phy;
    private LinearLayout ll_hsv_property_right_phy;
    private ViewPager vp_property_right_list_item;
    private ImageView iv_property_right_shangtou;
    private Button btn_property_right_appointment, btn_property_right_customer_feedback
            , btn_property_right_image_details, btn_property_right_other_service;
    private ViewPagerAdapter vpAdapter;
    /**
     * Holds the image views built in initdata, in the same order as listpics.
     */
    private ArrayList<View> views;
    private ImageView[] imageViews;
    private BodyRoundPagerAdapter bpadapter;
    /**
     * Full image URLs, one per entry of listpics, at the same index as the views.
     */
    private String[] strings;
    private TextView tv_property_right_ifhefa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.property_right_layout);

        // xUtils injection runs before initView, which then looks up every view field by id.
        x.view().inject(this);

        initView();

        // The keys "theServierList1", "listpics", "listclazz" and "listsku" must match what the
        // starting Intent put in; a missing bean or list leads to a NullPointerException below.
        TheServierList theServierList = getIntent().getParcelableExtra("theServierList1");
        Bundle bundle = getIntent().getExtras();
        ArrayList arraypics = bundle.getParcelableArrayList("listpics");
        ArrayList arrayclazz = bundle.getParcelableArrayList("listclazz");
        ArrayList arraysku = bundle.getParcelableArrayList("listsku");
        // The raw lists are assigned unchecked, so each element is assumed to be a Map<String,
        // String>; a different type only fails later, when a value is read.
        List<Map<String, String>> listpics = arraypics;
        List<Map<String, String>> listclazz = arrayclazz;
        List<Map<String, String>> listsku = arraysku;

        // initdata reads the lists from its parameters, so it does not depend on them being set on
        // the bean yet.
        initdata(listpics, listclazz, listsku, theServierList);


        // The lists go onto the bean before the adapter is built, so the adapter receives the bean
        // already carrying all three.
        theServierList.setShopServiceClazz(listclazz);

        theServierList.setShopSku(listsku);
        theServierList.setShopServicePics(listpics);

        bpadapter = new BodyRoundPagerAdapter(getSupportFragmentManager(), theServierList);

        vp_property_right_list_item.setAdapter(bpadapter);

        initListener();
        // Highlights the first button to match page 0, which the pager shows first.
        setButtonSelected(btn_property_right_appointment);
    }

    /**
     * Fills the header texts from the bean and the first SKU, and adds one image view per picture
     * entry to the scroll strip.
     */
    private void initdata(List<Map<String, String>> listpics, List<Map<String, String>> listclazz, List<Map<String, String>> listsku,
                          TheServierList theServierList) {

        views = new ArrayList<View>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        //设置滚动默认图片
        strings = new String[listpics.size()];
        // Both arrays are sized from listpics; an empty list gives an empty strip and no images.
        imageViews = new ImageView[listpics.size()];

        for (int i = 0; i < listpics.size(); i++) {

            String str = listpics.get(i).get("url");
            // Each "url" value is a path that is appended to a fixed host prefix.
            String url = "http://203.0.113.17" + str;
            strings[i] = url;
            // 循环加入图片
            ImageView iv = new ImageView(PropertyActivity.this);
            iv.setAdjustViewBounds(true);   //设置ImageView的属性：为true表示按比例缩放图片
            iv.setLayoutParams(mParams);
            // The xUtils image loader fills the view from the URL, so the strip is laid out before
            // the pictures appear.
            x.image().bind(iv, strings[i]);
            views.add(iv);
            // The same view goes both into the views list and into the scroll strip.
            ll_hsv_property_right_phy.addView(iv);
        }

        //跑马灯名称

        tv_property_right_title_name.setText(theServierList.getName() + "");

        //名称，价格，其余数据

        tv_property_right_shangbiao.setText(listsku.get(0).get("skuName"));

        Log.i("tap","theServierList.getPrice().length()="+theServierList.getPrice().length());

        Log.i("tap","theServierList.getPrice() = "+theServierList.getPrice());

        // Drops the last four characters of the price: a 10-character price keeps its first 6. A
        // price shorter than four characters throws StringIndexOutOfBoundsException.
        String strpice = theServierList.getPrice().substring(0, theServierList.getPrice().length() - 4);

        Log.i("tap","strpice = "+strpice);

        tv_property_right_price.setText(strpice);
        tv_property_right_shangbiaolei.setText(theServierList.getTrademark_type());
        tv_property_right_zhucehao.setText(theServierList.getRegi_number());
        tv_property_right_zhuceren.setText(theServierList.getRegi_person());
        tv_property_right_zhucezheng.setText(theServierList.getRegi_cetificate());

        Resources resource = getBaseContext().getResources();
        resource.getColorStateList(R.color.gray);
        resource.getDrawable(R.drawable.shape_ovalcorner_red_frame);


    }

    /**
     * Must run before initdata and initListener, which use these fields.
     */
    private void initView() {
        ib_property = (ImageButton) findViewById(R.id.ib_property_right_add);
        ib_property_right_back = (ImageButton) findViewById(R.id.ib_property_right_back);
        ib_property_right_ju = (ImageButton) findViewById(R.id.ib_property_right_ju);
        tv_property_right_title_name = (TextView) findViewById(R.id.tv_property_right_title_name);
        tv_property_right_shangbiao = (TextView) findViewById(R.id.tv_property_right_shangbiao);
        tv_property_right_qixiang = (TextView) findViewById(R.id.tv_property_right_qixiang);
        tv_property_right_yuyueshu = (TextView) findViewById(R.id.tv_property_right_yuyueshu);
        tv_property_right_price = (TextView) findViewById(R.id.tv_property_right_price);
        tv_property_right_qi = (TextView) findViewById(R.id.tv_property_right_qi);
        tv_property_right_praise = (TextView) findViewById(R.id.tv_property_right_praise);
        tv_property_right_shangbiaolei = (TextView) findViewById(R.id.tv_property_right_shangbiaolei);
        tv_property_right_zhucehao = (TextView) findViewById(R.id.tv_property_right_zhucehao);
        tv_property_right_zhuceren = (TextView) findViewById(R.id.tv_property_right_zhuceren);
        tv_property_right_zhucezheng = (TextView) findViewById(R.id.tv_property_right_zhucezheng);
        hsv_property_right_phy = (HorizontalScrollView) findViewById(R.id.hsv_property_right_phy);
        ll_hsv_property_right_phy = (LinearLayout) findViewById(R.id.ll_hsv_property_right_phy);
        vp_property_right_list_item = (ViewPager) findViewById(R.id.vp_property_right_list_item);
        iv_property_right_shangtou = (ImageView) findViewById(R.id.iv_property_right_shangtou);
        btn_property_right_appointment = (Button) findViewById(R.id.btn_property_right_appointment);
        btn_property_right_customer_feedback = (Button) findViewById(R.id.btn_property_right_customer_feedback);
        btn_property_right_image_details = (Button) findViewById(R.id.btn_property_right_image_details);
        btn_property_right_other_service = (Button) findViewById(R.id.btn_property_right_other_service);
    }

    private void initListener() {
        ib_property.setOnClickListener(this);

        ib_property_right_back.setOnClickListener(this);
        ib_property_right_ju.setOnClickListener(this);
        //设置按钮点击事件
        btn_property_right_other_service.setOnClickListener(this);
        btn_property_right_image_details.setOnClickListener(this);
        btn_property_right_appointment.setOnClickListener(this);
        btn_property_right_customer_feedback.setOnClickListener(this);

        //页面切换时同步按钮选中状态
        vp_property_right_list_item.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        setButtonSelected(btn_property_right_appointment);
                        break;
                    case 1:
                        setButtonSelected(btn_property_right_customer_feedback);
                        break;
                    case 2:
                        setButtonSelected(btn_property_right_image_details);
                        break;
                    case 3:
                        setButtonSelected(btn_property_right_other_service);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Dispatches on the view id. The tab buttons move the pager to their page, the add button
     * opens DiaLogActivity, and back finishes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_property_right_add:
                Intent intent = new Intent(PropertyActivity.this, DiaLogActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_property_right_back:
                finish();
                break;

            case R.id.btn_property_right_appointment:
                setButtonSelected(btn_property_right_appointment);
                // setCurrentItem also fires onPageSelected, which selects the same button again,
                // so both paths end in the same state.
                vp_property_right_list_item.setCurrentItem(0);
                break;
            case R.id.btn_property_right_customer_feedback:

                setButtonSelected(btn_property_right_customer_feedback);
                vp_property_right_list_item.setCurrentItem(1);
                break;
            case R.id.btn_property_right_image_details:
                setButtonSelected(btn_property_right_image_details);
                vp_property_right_list_item.setCurrentItem(2);
                break;
            case R.id.btn_property_right_other_service:
                setButtonSelected(btn_property_right_other_service);
                vp_property_right_list_item.setCurrentItem(3);
                break;
        }

    }

    /**
     * Clears all four tab buttons and then selects the given view, so at most one of them stays
     * selected.
     */
    private void setButtonSelected(View view) {
        btn_property_right_appointment.setSelected(false);
        btn_property_right_customer_feedback.setSelected(false);
        btn_property_right_image_details.setSelected(false);
        btn_property_right_other_service.setSelected(false);
        view.setSelected(true);
    }

}
