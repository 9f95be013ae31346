/*
 * Shows the detail screen for one service item passed in through the launching Intent. The upper
 * part holds a picture carousel with page dots, price and remaining-count text, and two grids: one
 * of sku names and one of bundled goods. The lower part is a fragment pager that four tab buttons
 * switch between. onCreate looks up the views first, then initdata fills the upper part from three
 * lists of string maps, then those same lists are attached to the TheServierList before it is
 * handed to BodyRoundPagerAdapter. Tabs and the lower pager stay in step both ways, so exactly one
 * tab shows as selected.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javabean.TheServierList;

import org.xutils.x;

import views.NoScrollGridView;

public class ResourcesActivity extends FragmentActivity  implements View.OnClickListener,ViewPager.OnPageChangeListener{
	private ImageButton ib_resources_add, ib_resources_back;
	private TextView tv_resources_title_name,tv_resources_price,tv_resources_have_kuchunliang;
	private ViewPager vp_resources_phy,vp_resources_list_item;
	private LinearLayout ll_resources_strength_layout,ll_resources_introduce;
	/**
	 * Full image URLs, one per picture entry, filled in the same order as views and imageViews so
	 * one index refers to the same picture in all three.
	 */
	private String strings[];
	/**
	 * Dot indicators, where dot i belongs to carousel page i; onPageScrolled lights exactly one of
	 * them.
	 */
	private ImageView imageViews[];
	/**
	 * Carousel pages handed to ViewPagerAdapter in picture order.
	 */
	private ArrayList<View> views;
	private ViewPagerAdapter vpAdapter;
	private Button btn_resources_service_appointment,btn_resources_customer_feedback,btn_resources_image_details,btn_resources_other_service;
	private TextView tv_resources_praise,tv_resources_success;
	private NoScrollGridView gv_resources_production,gv_resources_peitao;
	private CheckBox cb_resources_res1,cb_resources_res2,cb_resources_res3,cb_resources_res4,cb_resources_res5,cb_resources_res6,cb_resources_res7,cb_resources_res8;
	private int isclick = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resources_layout);
		x.view().inject(this);
		// Must run before initdata, which writes into the views looked up here.
		initView();
		TheServierList theServierList = getIntent().getParcelableExtra("theServierList1");
		Bundle bundle = getIntent().getExtras();
		// The extras carry three parcelable lists, read as lists of string maps. Picture entries
		// use the "url" key, and sku entries use the "skuName" and "startShop" keys.
		ArrayList arraypics = bundle.getParcelableArrayList("listpics");
		ArrayList arrayclazz = bundle.getParcelableArrayList("listclazz");
		ArrayList arraysku = bundle.getParcelableArrayList("listsku");
		List<Map<String, String>> listpics = (List)arraypics,listclazz = (List)arrayclazz,listsku = (List)arraysku;

		// initdata only reads the lists; they are attached to theServierList afterwards, so the
		// fragment adapter receives the item with all three lists set.
		initdata(listpics,listclazz,listsku,theServierList);
		theServierList.setShopServiceClazz(listclazz);
		theServierList.setShopSku(listsku);
		theServierList.setShopServicePics(listpics);
		bpadapter = new BodyRoundPagerAdapter(getSupportFragmentManager(), theServierList);

		vp_resources_list_item.setAdapter(bpadapter);
		initListener();
		// Starts with the first tab marked, matching page 0 of the lower pager.
		setButtonSelected(btn_resources_service_appointment);
	}

	/**
	 * Builds the carousel pages and dots from listpics and splits the goods string into the
	 * bundled-goods grid. It also fills the sku grid and the title, price and remaining-count
	 * text, and attaches the carousel adapter. Both grid click handlers keep one red-framed cell
	 * by resetting all cells to the white frame first.
	 */
	private void initdata(List<Map<String,String>> listpics,List<Map<String,String>> listclazz,final List<Map<String,String>> listsku,TheServierList theServierList){

		views = new ArrayList<>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// An empty pictures list gives empty arrays, no carousel pages and no dots.
		strings = new  String[listpics.size()];
		imageViews = new ImageView[listpics.size()];
		for (int i = 0; i < listpics.size(); i++) {


			String str= listpics.get(i).get("url");

			// Each "url" value is a relative path appended to a fixed host prefix.
			String url = "http://203.0.113.10"+str;
			strings[i] = url;
			ImageView iv = new ImageView(ResourcesActivity.this);
			iv.setLayoutParams(mParams);

			// Loads the image from the URL into iv, which is already added to the page list.
			x.image().bind(iv, strings[i]);
			views.add(iv);

			ImageView point = new ImageView(ResourcesActivity.this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A left margin of 10 pixels spaces the dots apart.
			lp.setMargins(10, 0, 0, 0);
			point.setLayoutParams(lp);

			imageViews[i] = point;
			point.setImageResource(R.drawable.point_normal);
			// Dots are appended in picture order, so their position in the layout matches their
			// index in imageViews.
			ll_resources_strength_layout.addView(point);
		}
		String servicetool = theServierList.getGoods();
		Log.i("tap","servicetool ="+servicetool);
		String regEx=",";
		Pattern pat = Pattern.compile(regEx);
		// The goods string is split on commas. For example, "a,b,c" gives three grid cells: "a",
		// "b" and "c".
		String[] rs = pat.split(servicetool);
		ArrayList<String> rslist = new ArrayList<String>();
		for (int i = 0; i < rs.length; i++) {
			rslist.add(rs[i]);
		}
		final Gridviewadapter gridviewadapter1 = new Gridviewadapter(rslist,ResourcesActivity.this,1);
		gv_resources_peitao.setAdapter(gridviewadapter1);
		// Resets every cell to the white frame, then frames the tapped cell in red, so only the
		// last tapped cell is highlighted.
		gv_resources_peitao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for(int i = 0 ; i < gridviewadapter1.getCount() ; i++){
					gv_resources_peitao.getChildAt(i).setBackgroundResource(R.drawable.shape_ovalcorner_while_frame);
				}
				view.setBackgroundResource(R.drawable.shape_ovalcorner_red_frame);
			}
		});

		tv_resources_title_name.setText(""+theServierList.getName());
		Resources resource = getBaseContext().getResources();
		resource.getColorStateList(R.color.gray);
		resource.getDrawable(R.drawable.shape_ovalcorner_red_frame);
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < listsku.size(); i++) {
			// Only the first sku's "startShop" value is shown at first, so the text matches the
			// first cell before any tap.
			if (i == 0) {
				tv_resources_have_kuchunliang.setText("元起/间（剩"+listsku.get(i).get("startShop")+"间）");
			}
			new TextView(ResourcesActivity.this);

			String skuname = listsku.get(i).get("skuName");
			list.add(skuname);

		}
		final Gridviewadapter gridviewadapter = new Gridviewadapter(list,ResourcesActivity.this,1);
		gv_resources_production.setAdapter(gridviewadapter);
		// list was built from listsku in the same order, so position indexes listsku directly.
		// Tapping the third cell shows listsku.get(2)'s "startShop" count.
		gv_resources_production.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_resources_have_kuchunliang.setText("元起/间（剩"+listsku.get(position).get("startShop")+"间）");

				for(int i = 0 ; i < gridviewadapter.getCount() ; i++){
					gv_resources_production.getChildAt(i).setBackgroundResource(R.drawable.shape_ovalcorner_while_frame);
				}
				view.setBackgroundResource(R.drawable.shape_ovalcorner_red_frame);
			}
		});

		tv_resources_price.setText(theServierList.getPrice());
		vpAdapter = new ViewPagerAdapter(views);
		vp_resources_phy.setAdapter(vpAdapter);
		// 绑定监听器
		vp_resources_phy.setOnPageChangeListener(this);
	}
	
	/**
	 * Looks up every view this screen writes to; it must run before initdata and initListener use
	 * these fields.
	 */
	private void initView() {
		ib_resources_add = (ImageButton) findViewById(R.id.ib_resources_add);
		ib_resources_back = (ImageButton) findViewById(R.id.ib_resources_back);
		tv_resources_title_name = (TextView) findViewById(R.id.tv_resources_title_name);//标题
		vp_resources_phy = (ViewPager) findViewById(R.id.vp_resources_phy);//图片轮播
		ll_resources_strength_layout = (LinearLayout) findViewById(R.id.ll_resources_strength_layout);//图片点的滚动
		ll_resources_introduce = (LinearLayout) findViewById(R.id.ll_resources_introduce);//商品简介
		tv_resources_price = (TextView) findViewById(R.id.tv_resources_price);//价格
		tv_resources_have_kuchunliang = (TextView) findViewById(R.id.tv_resources_have_kuchunliang);//库存
		tv_resources_praise = (TextView) findViewById(R.id.tv_resources_praise);//好评度
		tv_resources_success = (TextView) findViewById(R.id.tv_resources_success);//成交量
		vp_resources_list_item = (ViewPager) findViewById(R.id.vp_resources_list_item);//BaseFragmentViewpager
		//商品各种功能的按钮
		btn_resources_service_appointment = (Button) findViewById(R.id.btn_resources_service_appointment);
		btn_resources_customer_feedback = (Button) findViewById(R.id.btn_resources_customer_feedback);
		btn_resources_image_details = (Button) findViewById(R.id.btn_resources_image_details);
		btn_resources_other_service = (Button) findViewById(R.id.btn_resources_other_service);
		//保证滑动操作和点击操作可以并存
		btn_resources_service_appointment.getParent().requestDisallowInterceptTouchEvent(true);
		btn_resources_customer_feedback.getParent().requestDisallowInterceptTouchEvent(true);
		btn_resources_other_service.getParent().requestDisallowInterceptTouchEvent(true);
		btn_resources_image_details.getParent().requestDisallowInterceptTouchEvent(true);

		gv_resources_production = (NoScrollGridView) findViewById(R.id.gv_resources_production);//商品款式
		gv_resources_peitao = (NoScrollGridView) findViewById(R.id.gv_resources_peitao);
	}

	/**
	 * Adapter for the lower pager, built in onCreate from the fully populated item.
	 */
	private BodyRoundPagerAdapter bpadapter;

	/**
	 * Wires the back and add buttons and the four tabs to onClick, and maps lower-pager page
	 * changes back to tabs.
	 */
	private void initListener() {
		ib_resources_add.setOnClickListener(this);
		ib_resources_back.setOnClickListener(this);
		btn_resources_service_appointment.setOnClickListener(this);
		btn_resources_other_service.setOnClickListener(this);
		btn_resources_image_details.setOnClickListener(this);
		btn_resources_customer_feedback.setOnClickListener(this);
		// 绑定监听器
		vp_resources_phy.setOnPageChangeListener(this);
		vp_resources_list_item.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pages 0 to 3 select the matching tab; any other position leaves the selection as
				// it was.
				switch (position){
					case 0:setButtonSelected(btn_resources_service_appointment);
						break;
					case 1:setButtonSelected(btn_resources_customer_feedback);
						break;
					case 2:setButtonSelected(btn_resources_image_details);
						break;
					case 3:setButtonSelected(btn_resources_other_service);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		int position;
		switch (v.getId()) {
		case R.id.ib_resources_back :
			finish();
			break;
		case R.id.ib_resources_add :
			Intent intent = new Intent(ResourcesActivity.this,DiaLogActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_resources_service_appointment:
			position = 0;
			setButtonSelected(btn_resources_service_appointment);
			vp_resources_list_item.setCurrentItem(position);
			break;
		case R.id.btn_resources_customer_feedback:
			position = 1;
			setButtonSelected(btn_resources_customer_feedback);
			vp_resources_list_item.setCurrentItem(position);
			break;
		case R.id.btn_resources_image_details:
			position = 2;
			setButtonSelected(btn_resources_image_details);
			vp_resources_list_item.setCurrentItem(position);
			break;
		case R.id.btn_resources_other_service:
			position = 3;
			setButtonSelected(btn_resources_other_service);
			vp_resources_list_item.setCurrentItem(position);
			break;

		default :
			break;
		}
	}

	/**
	 * Clears all four tabs before marking the given view, so callers need not know which tab was
	 * selected before.
	 */
	private  void setButtonSelected(View button) {
		btn_resources_customer_feedback.setSelected(false);
		btn_resources_image_details.setSelected(false);
		btn_resources_other_service.setSelected(false);
		btn_resources_service_appointment.setSelected(false);
		button.setSelected(true);
		Log.i("tap","运行了setButtonSelected");

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// ViewPager reports the leftmost visible page here; the +1 and -1 cancel out, so dot
		// `position` is lit. For example, while swiping from page 2 toward page 3, dot 2 stays lit
		// until page 3 becomes leftmost.
		position = position + 1;
		// Called repeatedly while scrolling, so all dots are reset on each call before one is lit.
		for (int index = 0; index < imageViews.length; index++) {
			imageViews[index].setImageResource(R.drawable.point_normal);
		}
		imageViews[position - 1].setImageResource(R.drawable.point_select);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
