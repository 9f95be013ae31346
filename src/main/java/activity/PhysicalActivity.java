/*
 * Shows a detail screen for one service item passed in the launching Intent. The screen has a
 * swipeable picture strip with page dots and an "n/total" counter, a grid of selectable SKU names,
 * six labels filled from one comma-separated field, and a lower four-page pager switched by four
 * buttons. onCreate must call initView before initdata and initListenet, because both use the
 * views it looks up. The Intent's three lists go to initdata and are then stored on the
 * TheServierList object before BodyRoundPagerAdapter receives it. Buttons and the lower pager stay
 * in step both ways: a click moves the pager, and a selected page marks its button through
 * setButtonSelected.
 */
package activity;

import adapter.BodyRoundPagerAdapter;
import adapter.Gridviewadapter;
import adapter.ViewPagerAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javabean.TheServierList;

import org.xutils.x;

import views.CustomViewPager;
import views.NoScrollGridView;

public class PhysicalActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Top picture pager. Its scroll callbacks in onPageScrolled drive the dots in imageViews and
	 * the counter in tv_have_pic.
	 */
	private ViewPager vp_phy;
	// 图片资源
	private static final int[] pics = { R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f };

	// 要显示的视图
	private ArrayList<View> views;
	/** ViewPager上面滑动图片的适配器 */
	private ViewPagerAdapter vpAdapter;
	/** 图片的地址 */
	private String[] strings;
	/** ImageView数组 导航的小圆点 */
	private ImageView[] imageViews;
	/** ImageView */
	private ImageView[] points;
	/** 当前选中的页面 */
	private int currentIndex;

	private ImageButton ib_back;
	private ImageButton ib_physical;
	/** 上面的价格 和点赞的数 */
	private TextView tv_price, tv_praise;
	private TextView tv_physical_strength_money_number;
	private TextView tv_physical_strength_title_name;
	private TextView tv_success;
	private TextView tv_shu;

	/** 底部的ImageView */
	private ImageView ib_talk, ib_house, ib_biao;
	/** 立即预定 和预约专家 */
	private Button btn_physical_strength_service_customized, btn_order_server;
	private LinearLayout ll_physical_strength_specifications;
	private TextView tv_carp;
	/** 限制的种类 */
	private TextView tv_xianzhong;
	/** 限制的人群 */
	private TextView tv_xianren;
	/** 是否要年检 */
	private TextView tv_nianjian;
	/** 车灵 */
	private TextView tv_carling;
	/** 自由 */
	private TextView tv_ziyou;

	private RelativeLayout rl_server_tool;

	private LinearLayout ll_physical_strength_layout;
	private TextView tv_have_pic;

	/** 中间的点击图片系列 */
	private LinearLayout ll_rglist;
	private Button btn_service_appointment, btn_customer_feedback, btn_image_details, btn_other_service;

	/** 预约服务的与反馈,以及美图的viewPaper */
	private CustomViewPager vp_list_item;
	/** viewpager展示页 */
	private BodyRoundPagerAdapter bpadapter;

	/** 选择服务的单选的 */
	private NoScrollGridView gv_physical_strength;
	

	private int isclick = 0;
	
	/**
	 * requestWindowFeature has to come before setContentView, since Android rejects window
	 * features once content has been added.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.physical_strength_layout);
		x.view().inject(this);
		initView();
		/* 获取传递过来的数据 */
		TheServierList theServierList = getIntent().getParcelableExtra("theServierList1");
        // The three lists are read as raw ArrayLists and assigned to typed lists without a check.
        // Their elements are later read as maps by keys such as "url", "skuName" and "startShop".
        Bundle bundle=getIntent().getExtras();
        ArrayList arraypics= bundle.getParcelableArrayList("listpics");
        ArrayList arrayclazz= bundle.getParcelableArrayList("listclazz");
        ArrayList arraysku= bundle.getParcelableArrayList("listsku");
        List<Map<String, String >> listpics=arraypics;
        List<Map<String, String >> listclazz=arrayclazz;
        List<Map<String, String >> listsku=arraysku;
		// initdata gets the lists directly; they are stored on theServierList only afterwards.
		initdata(listpics,listclazz,listsku,theServierList);
        theServierList.setShopServiceClazz(listclazz);
        theServierList.setShopSku(listsku);
        theServierList.setShopServicePics(listpics);
		// The adapter is built after the three setters, so the pages it creates see the lists on
		// theServierList.
		bpadapter=new BodyRoundPagerAdapter(getSupportFragmentManager(),theServierList);
		vp_list_item.setAdapter(bpadapter);
        // Without this default, none of the four tab buttons would show as selected until the user
        // clicks one or the lower pager changes page.
        initListenet();
		// 默认先显示预约页面
		setButtonSelected(btn_service_appointment);
	}

	/**
	 * Builds one full-size ImageView and one dot per picture entry. strings, imageViews and views
	 * all end up with listpics.size() entries, and onPageScrolled indexes them by page position,
	 * so they must keep the same length.
	 */
	private void initdata(List<Map<String, String>> listpics,List<Map<String, String>> listclazz,final List<Map<String, String>> listsku,TheServierList theServierList) {
		views = new ArrayList<View>();
		// -1 is MATCH_PARENT, so each picture fills the pager in both directions.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(-1, -1);

		// 从列表循环加载数据
		strings = new String[listpics.size()];
		imageViews = new ImageView[listpics.size()];
		for (int i = 0; i < listpics.size(); i++) {
			String str = listpics.get(i).get("url");
			// The stored path is appended to a fixed server prefix. The full address is kept in
			// strings, whose length also feeds the counter text.
			String url = "http://203.0.113.17" + str;
			strings[i] = url;
			// 绘制 view
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			// xUtils loads the image in the background and sets it on the view when it arrives.
			x.image().bind(iv, strings[i]);
			views.add(iv);

			ImageView point = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 10 px left margin spaces the dots apart inside ll_physical_strength_layout.
			lp.setMargins(10, 0, 0, 0);
			point.setLayoutParams(lp);
			imageViews[i] = point;
			point.setImageResource(R.drawable.point_normal);
			ll_physical_strength_layout.addView(point);
		}

		Resources resource = getBaseContext().getResources();
		resource.getColorStateList(R.color.gray);
		resource.getDrawable(R.drawable.shape_ovalcorner_red_frame);
		
		ArrayList<String> list = new ArrayList<String>();
		// Collects every SKU name for the grid. Only the first SKU's "startShop" value is shown at
		// first, so tv_shu keeps its layout text when listsku is empty.
		for(int i=0;i<listsku.size();i++){
			//设置text
			if (i == 0) {
				tv_shu.setText(listsku.get(i).get("startShop"));
			}
			TextView tv_physical_strength_modle = new TextView(this);
			String skuname=listsku.get(i).get("skuName");
			list.add(skuname);
		}
		Gridviewadapter g=new Gridviewadapter(list, this, 1);
		gv_physical_strength.setAdapter(g);
		// A final alias lets the anonymous click listener below reach the adapter.
		final Gridviewadapter gridviewadapter = g;
		
		// On a click, tv_shu shows the clicked SKU's "startShop". Every cell from 0 to the adapter
		// count is reset to the white frame before the clicked cell gets the red one, so only one
		// cell looks chosen.
		gv_physical_strength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				tv_shu.setText(listsku.get(position).get("startShop"));
				for(int i=0;i<gridviewadapter.getCount();i++ ){
					gv_physical_strength.getChildAt(i).setBackgroundResource(R.drawable.shape_ovalcorner_while_frame);
				}
				view.setBackgroundResource(R.drawable.shape_ovalcorner_red_frame);				
			}
		});

		String servicetool=theServierList.getService_tool();
		Log.i("tap", "servicetool ="+servicetool);
		Pattern pat=Pattern.compile(",");
		// service_tool holds up to six comma-separated fields, mapped in order to the six
		// labels below. Trailing empty fields are kept, and missing fields show as empty text.
		String[] rs=pat.split(servicetool, -1);
		// For example, "a,b" splits into two fields: the first two labels show "a" and "b", and
		// the other four are set to empty text.
		tv_carp.setText( field(rs, 0));
		tv_xianzhong.setText( field(rs, 1));
		tv_xianren.setText( field(rs, 2));
		tv_nianjian.setText( field(rs, 3));
		tv_carling.setText( field(rs, 4));
		tv_ziyou.setText( field(rs, 5));
		
		// 顶部标题栏的赋值
		tv_price.setText(theServierList.getPrice() + "");
		tv_physical_strength_title_name.setText(theServierList.getName() + "");
		vpAdapter = new ViewPagerAdapter(views);

		vp_phy.setAdapter(vpAdapter);

		// initListenet registers this same listener again. setOnPageChangeListener holds a single
		// listener, so the later call just replaces this one.
		vp_phy.setOnPageChangeListener(this);

	}

	/**
	 * Sends all button and image clicks to onClick. A view whose id has no case there falls to its
	 * default branch.
	 */
	private void initListenet() {
		btn_customer_feedback.setOnClickListener(this);
		btn_image_details.setOnClickListener(this);
		btn_other_service.setOnClickListener(this);
		btn_service_appointment.setOnClickListener(this);
		ib_talk.setOnClickListener(this);
		ib_house.setOnClickListener(this);
		ib_biao.setOnClickListener(this);
		btn_physical_strength_service_customized.setOnClickListener(this);
		btn_order_server.setOnClickListener(this);
		ib_physical.setOnClickListener(this);
		ib_back.setOnClickListener(this);
		vp_phy.setOnPageChangeListener(this);

		/*
		 * 适配展示图片的dapter的事件监听的事件
		 */
		vp_list_item.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Page indexes 0 to 3 map to the same four buttons, in the same order, that
				// onClick uses to pick pages, so swiping and clicking keep the same button
				// selected.
				switch (arg0) {
				case 0:
					Log.i("tap", "点击rb_service_appointment运行了onPageSelected");
					setButtonSelected(btn_service_appointment);
					break;
				case 1:
					setButtonSelected(btn_customer_feedback);
					Log.i("tap", "点击rb_customer_feedback运行了onPageSelected");

					break;

				case 2:
					setButtonSelected(btn_image_details);
					Log.i("tap", "点击rb_image_details运行了onPageSelected");

					break;
				case 3:
					setButtonSelected(btn_other_service);
					Log.i("tap", "点击rb_other_service运行了onPageSelected");

					break;
				}
			}

		});

	}

	/**
	 * Returns field i, or "" when the split produced fewer fields. For example, with a 4-element
	 * array and i = 5 the result is "".
	 */
	private static String field(String[] rs, int i) {
		return i < rs.length ? rs[i] : "";
	}

	/**
	 * Looks up every view this activity uses. It must run before any other setup method touches a
	 * field.
	 */
	private void initView() {
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_praise = (TextView) findViewById(R.id.tv_praise);

		tv_physical_strength_money_number = (TextView) findViewById(R.id.tv_physical_strength_money_number);
		tv_physical_strength_title_name = (TextView) findViewById(R.id.tv_physical_strength_title_name);
		tv_success = (TextView) findViewById(R.id.tv_success);
		rl_server_tool = (RelativeLayout) findViewById(R.id.rl_server_tool);

		tv_shu = (TextView) findViewById(R.id.tv_shu);

		ib_talk = (ImageView) findViewById(R.id.ib_talk);
		ib_house = (ImageView) findViewById(R.id.ib_house);
		ib_biao = (ImageView) findViewById(R.id.ib_biao);

		btn_physical_strength_service_customized = (Button) findViewById(R.id.btn_physical_strength_service_customized);
		btn_order_server = (Button) findViewById(R.id.btn_order_server);

		ll_physical_strength_specifications = (LinearLayout) findViewById(R.id.ll_physical_strength_specifications);

		// 标准工具包含的内容
		tv_carp = (TextView) findViewById(R.id.tv_carp);
		tv_xianzhong = (TextView) findViewById(R.id.tv_xianzhong);
		tv_xianren = (TextView) findViewById(R.id.tv_xianren);
		tv_nianjian = (TextView) findViewById(R.id.tv_nianjian);
		tv_carling = (TextView) findViewById(R.id.tv_carling);
		tv_ziyou = (TextView) findViewById(R.id.tv_ziyou);

		ll_physical_strength_layout = (LinearLayout) findViewById(R.id.ll_physical_strength_layout);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		// ib_physical is bound to R.id.ib_add, which is the id onClick switches on to open
		// DiaLogActivity.
		ib_physical = (ImageButton) findViewById(R.id.ib_add);
		vp_phy = (ViewPager) findViewById(R.id.vp_phy);
		vp_list_item = (CustomViewPager) findViewById(R.id.vp_list_item);

		tv_have_pic = (TextView) findViewById(R.id.tv_have_pic);

		ll_rglist = (LinearLayout) findViewById(R.id.ll_rglist);

		btn_service_appointment = (Button) findViewById(R.id.btn_service_appointment);
		btn_customer_feedback = (Button) findViewById(R.id.btn_customer_feedback);
		btn_image_details = (Button) findViewById(R.id.btn_image_details);
		btn_other_service = (Button) findViewById(R.id.btn_other_service);

		gv_physical_strength = (NoScrollGridView) findViewById(R.id.gv_physical_strength);

		// Asks each tab button's parent and its ancestors not to intercept touch events.
		btn_service_appointment.getParent().requestDisallowInterceptTouchEvent(true);
		btn_customer_feedback.getParent().requestDisallowInterceptTouchEvent(true);
		btn_other_service.getParent().requestDisallowInterceptTouchEvent(true);
		btn_image_details.getParent().requestDisallowInterceptTouchEvent(true);

	}

	/**
	 * The four tab buttons set both the selected style and the lower pager page (0 to 3), matching
	 * the order used in the lower pager's onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.ib_add:
			Intent intent=new Intent(PhysicalActivity.this,DiaLogActivity.class);			
			startActivity(intent);
			break;

		case R.id.btn_service_appointment:
			setButtonSelected(btn_service_appointment);
			vp_list_item.setCurrentItem(0);
			break;
		case R.id.btn_customer_feedback:
			setButtonSelected(btn_customer_feedback);
			vp_list_item.setCurrentItem(1);
			break;
		case R.id.btn_image_details:
			setButtonSelected(btn_image_details);
			vp_list_item.setCurrentItem(2);

			break;
		case R.id.btn_other_service:

			setButtonSelected(btn_other_service);
			vp_list_item.setCurrentItem(3);
			break;
		default:
			break;
		}
	}
	/**
	 * ViewPager calls this repeatedly while a drag is in progress, with arg0 as the leftmost
	 * visible page. All dots are cleared and dot arg0 is highlighted. The counter is 1-based: with
	 * 4 pictures and arg0 = 2, it reads "3/4".
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		//页面实时滚动方法
		int j=arg0+1;
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setImageResource(R.drawable.point_normal);
		}
		imageViews[arg0].setImageResource(R.drawable.point_select);
		tv_have_pic.setText(j+"" +"/" +strings.length);
	}
	@Override
	public void onPageSelected(int arg0) {		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {	
	}

	/**
	 * 设置选择点击哪个按钮，让被选中的按钮设置为选中样式
	 * 
	 */
	private void setButtonSelected(View view) {
		// All four buttons are cleared first, so only the passed view ends up selected. The passed
		// view is expected to be one of the four.
		btn_service_appointment.setSelected(false);
		btn_other_service.setSelected(false);
		btn_image_details.setSelected(false);
		btn_customer_feedback.setSelected(false);
		view.setSelected(true);
		Log.i("tap", "运行了setButtonSelected");
	}
}
