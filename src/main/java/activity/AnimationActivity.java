/*
 * Builds a title-less detail screen for one service from data passed in the launching intent: a
 * swipeable image gallery with a row of indicator dots, a price, a grid of selectable sku names
 * and a lower pager of four sections driven by four tab buttons. onCreate looks up the views,
 * reads the service object and its picture, class and sku lists from the extras, fills the top of
 * the screen in initdata, attaches the three lists to the service object and hands it to the lower
 * pager's adapter, then wires listeners. The lower pager and the tab buttons keep each other in
 * step: a tap moves the pager, a swipe reselects the button, and setButtonSelected keeps one
 * button selected at a time. The gallery's dots are redrawn from onPageScrolled.
 */
package activity;

import adapter.BodyRoundPagerAdapter;
import adapter.Gridviewadapter;
import adapter.ViewPagerAdapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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

import views.CustomViewPager;
import views.NoScrollGridView;

/**
 * 这是动画制作界面
 */
public class AnimationActivity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private ImageButton ib_animation_production_add;
    private ImageButton ib_animation_production_back;
    private TextView tv_animation_production_service_name;
    private ViewPager vp_animation_production;
    private LinearLayout ll_animation_production_layout;
    private TextView tv_animation_production_price;
    private TextView tv_animation_production_praise;
    private TextView tv_animation_production_shu;
    private TextView tv_animation_production_company;
    private TextView tv_animation_production_success;
    private LinearLayout ll_animation_productionphy_cartoon;
    private LinearLayout ll_animation_productionphy_form;
    private LinearLayout ll_animation_productionphy_colour;
    private LinearLayout ll_animation_productionphy_scence;
    private Button btn_animation_productionphy_service_appointment;
    private Button btn_animation_productionphy_customer_feedback;
    private Button btn_animation_productionphy_image_details;
    private Button btn_animation_productionphy_other_service;
    private CustomViewPager vp_animation_productionphy_list_item;
    private ViewPagerAdapter vpAdapter;
    /**
     * Gallery pages, one ImageView per picture, shared with vpAdapter.
     */
    private ArrayList<View> views;
    // 底部小点的图片
    private ImageView[] points;

    private String[] strings;
    private ImageView[] imageViews;
    private BodyRoundPagerAdapter bpadapter;
    private  NoScrollGridView gv_animation_production;
    private int isclick=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.animation_production_layout);
        x.view().inject(AnimationActivity.this);
        initView();
        //接受数据
        TheServierList theServierList = getIntent().getParcelableExtra("theServierList1");
        // A launch without extras makes getExtras return null and the lines below throw; each list
        // is read by key and later used without a null check.
        Bundle extras = getIntent().getExtras();
        List<Map<String, String>> listpics = (ArrayList) extras.getParcelableArrayList("listpics");
        List<Map<String, String>> listclazz = (ArrayList) extras.getParcelableArrayList("listclazz");
        List<Map<String, String>> listsku = (ArrayList) extras.getParcelableArrayList("listsku");
        //初始化数据
        initdata(listpics,listclazz,listsku,theServierList);
        // The lists are attached after initdata, which takes them as parameters, but before the
        // object is passed to BodyRoundPagerAdapter, so the adapter receives it complete.
        theServierList.setShopServiceClazz(listclazz);
        theServierList.setShopSku(listsku);
        theServierList.setShopServicePics(listpics);
        bpadapter = new BodyRoundPagerAdapter(getSupportFragmentManager(),theServierList);
        vp_animation_productionphy_list_item.setAdapter(bpadapter);

        initListener();
        // The lower pager starts on page 0, so its matching first tab is marked selected up front;
        // onPageSelected only fires on later page changes.
        setButtonSelected(btn_animation_productionphy_service_appointment);

    }
    //初始化数据
    private void initdata(List<Map<String, String>> listpics,List<Map<String, String>> listclazz,final List<Map<String, String>> listsku,TheServierList theservierlist) {
        //需要展示的图片
        views = new ArrayList<View>();
        //创建图片布局参数
        LinearLayout.LayoutParams  mParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        // strings, imageViews and views all get one entry per picture, so with three pictures the
        // gallery has three pages and three dots, and index i in one matches index i in the
        // others.
        strings=new String[listpics.size()];
        imageViews = new ImageView[listpics.size()];
        for(int i=0;i<listpics.size();i++){
            String sb = listpics.get(i).get("url");
            // The entry's "url" value is appended to a fixed server prefix with no separator
            // added, so it must carry its own leading path.
            String url="http://203.0.113.17"+sb;
            strings[i]=url;

            ImageView iv=new ImageView(AnimationActivity.this);
            iv.setLayoutParams(mParams);
            // xUtils loads the image and binds it to the view, so the page is added at once and
            // its picture fills in when loading ends.
            x.image().bind(iv,strings[i]);
            views.add(iv);

            //小圆点
            ImageView point = new ImageView(AnimationActivity.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 10-pixel left margin so the dots sit in a spaced row; all start in
            // the normal state until onPageScrolled marks one.
            lp.setMargins(10, 0, 0, 0);
            point.setLayoutParams(lp);

            // The dot is stored at the same index as its picture so onPageScrolled can mark it by
            // page position.
            imageViews[i] = point;
            point.setImageResource(R.drawable.point_normal);
            ll_animation_production_layout.addView(point);
        }

        //点击时的状态颜色
        Resources resource = getBaseContext().getResources();
        ColorStateList csl = resource.getColorStateList(R.color.gray);
        Drawable drawable = resource.getDrawable(R.drawable.shape_ovalcorner_red_frame);
        //获取的多少由数据而定
        ArrayList<String> list = new ArrayList<String>();
        // Sku names go into list in the same order as listsku, so a grid position is also an index
        // into listsku in the click handler below.
        for(int i=0;i<listsku.size();i++) {
            // The first sku's "startShop" is shown until another sku is tapped. An empty listsku
            // leaves the text from the layout.
            if (i == 0) {
                tv_animation_production_shu.setText(listsku.get(i).get("startShop"));
            }
            String skuname = listsku.get(i).get("skuName");


            list.add(skuname);
        }
        // The grid shows only names; the full sku maps stay in listsku, which the click handler
        // reads by position, hence the final parameter.
        final Gridviewadapter gridviewadapter = new Gridviewadapter(list,AnimationActivity.this,1);
        gv_animation_production.setAdapter(gridviewadapter);
        gv_animation_production.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_animation_production_shu.setText(listsku.get(position).get("startShop"));
                //点击改变背景颜色
                for(int i=0;i<gridviewadapter.getCount();i++ ){
                    gv_animation_production.getChildAt(i).setBackgroundResource(R.drawable.shape_ovalcorner_while_frame);
                }
                view.setBackgroundResource(R.drawable.shape_ovalcorner_red_frame);
            }
        });

        tv_animation_production_price.setText(theservierlist.getPrice());
        // The adapter gets the views list built above, one page per picture.
        vpAdapter = new ViewPagerAdapter(views);

        vp_animation_production.setAdapter(vpAdapter);
        vp_animation_production.setOnPageChangeListener(this);
    }

    private void initListener() {
        btn_animation_productionphy_customer_feedback.setOnClickListener(this);
        btn_animation_productionphy_image_details.setOnClickListener(this);
        btn_animation_productionphy_other_service.setOnClickListener(this);
        btn_animation_productionphy_service_appointment.setOnClickListener(this);
        ib_animation_production_add.setOnClickListener(this);
        ib_animation_production_back.setOnClickListener(this);
        // setOnPageChangeListener holds one listener, so this repeats the registration made in
        // initdata rather than adding a second callback.
        vp_animation_production.setOnPageChangeListener(this);
        //底部四个服务项目监听
        vp_animation_productionphy_list_item.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Page positions 0 to 3 match the four tab buttons in the order listed here; any
                // other position leaves the current selection as it is.
                switch (position) {
                    case 0:
                        setButtonSelected(btn_animation_productionphy_service_appointment);
                        break;
                    case 1:
                        setButtonSelected(btn_animation_productionphy_customer_feedback);
                        break;
                    case 2:
                        setButtonSelected(btn_animation_productionphy_image_details);
                        break;
                    case 3:
                        setButtonSelected(btn_animation_productionphy_other_service);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        ib_animation_production_add = (ImageButton) findViewById(R.id.ib_animation_production_add);
        ib_animation_production_back = (ImageButton) findViewById(R.id.ib_animation_production_back);
        tv_animation_production_service_name = (TextView) findViewById(R.id.tv_animation_production_service_name);
        vp_animation_production = (ViewPager) findViewById(R.id.vp_animation_production);
        ll_animation_production_layout = (LinearLayout) findViewById(R.id.ll_animation_production_layout);
        tv_animation_production_price = (TextView) findViewById(R.id.tv_animation_production_price);
        tv_animation_production_praise = (TextView) findViewById(R.id.tv_animation_production_praise);
        tv_animation_production_shu = (TextView) findViewById(R.id.tv_animation_production_shu);
        tv_animation_production_company = (TextView) findViewById(R.id.tv_animation_production_company);
        tv_animation_production_success = (TextView) findViewById(R.id.tv_animation_production_success);
        ll_animation_productionphy_cartoon = (LinearLayout) findViewById(R.id.ll_animation_productionphy_cartoon);
        ll_animation_productionphy_form = (LinearLayout) findViewById(R.id.ll_animation_productionphy_form);
        ll_animation_productionphy_colour = (LinearLayout) findViewById(R.id.ll_animation_productionphy_colour);
        ll_animation_productionphy_scence = (LinearLayout) findViewById(R.id.ll_animation_productionphy_scence);
        btn_animation_productionphy_service_appointment = (Button) findViewById(R.id.btn_animation_productionphy_service_appointment);
        btn_animation_productionphy_customer_feedback = (Button) findViewById(R.id.btn_animation_productionphy_customer_feedback);
        btn_animation_productionphy_image_details = (Button) findViewById(R.id.btn_animation_productionphy_image_details);
        btn_animation_productionphy_other_service = (Button) findViewById(R.id.btn_animation_productionphy_other_service);
        vp_animation_productionphy_list_item = (CustomViewPager) findViewById(R.id.vp_animation_productionphy_list_item);
        // Asks each tab button's parent, and through it the ancestors, not to intercept touch
        // events.
        btn_animation_productionphy_service_appointment.getParent().requestDisallowInterceptTouchEvent(true);
        btn_animation_productionphy_customer_feedback.getParent().requestDisallowInterceptTouchEvent(true);
        btn_animation_productionphy_image_details.getParent().requestDisallowInterceptTouchEvent(true);
        btn_animation_productionphy_other_service.getParent().requestDisallowInterceptTouchEvent(true);
        gv_animation_production = (NoScrollGridView) findViewById(R.id.gv_animation_production);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_animation_production_back:
                AnimationActivity.this.finish();
                break;
            case R.id.ib_animation_production_add:
                Intent intent = new Intent(this, DiaLogActivity.class);
                startActivity(intent);
                break;
            // setCurrentItem also fires onPageSelected above when the page actually changes, which
            // selects the same button again, so both paths agree.
            case R.id.btn_animation_productionphy_service_appointment:
                setButtonSelected(btn_animation_productionphy_service_appointment);
                vp_animation_productionphy_list_item.setCurrentItem(0);
                break;
            case R.id.btn_animation_productionphy_customer_feedback:
                setButtonSelected(btn_animation_productionphy_customer_feedback);
                vp_animation_productionphy_list_item.setCurrentItem(1);
                break;
            case R.id.btn_animation_productionphy_image_details:
                setButtonSelected(btn_animation_productionphy_image_details);
                vp_animation_productionphy_list_item.setCurrentItem(2);
                break;
            case R.id.btn_animation_productionphy_other_service:
                setButtonSelected(btn_animation_productionphy_other_service);
                vp_animation_productionphy_list_item.setCurrentItem(3);
                break;
        }
    }

    /**
     * Clears the selected state of all four tab buttons and then sets it on the given view, so at
     * most one tab shows as selected; passing a view that is not a tab leaves all four cleared.
     */
    public void setButtonSelected(View view) {
        btn_animation_productionphy_service_appointment.setSelected(false);
        btn_animation_productionphy_customer_feedback.setSelected(false);
        btn_animation_productionphy_image_details.setSelected(false);
        btn_animation_productionphy_other_service.setSelected(false);
        view.setSelected(true);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //设置底部小点选中状态
        for (int j=0;j<imageViews.length;j++){
            imageViews[j].setImageResource(R.drawable.point_normal);
        }
        imageViews[position].setImageResource(R.drawable.point_select);

    }

    /**
     * Left empty because the dots are already updated from onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
