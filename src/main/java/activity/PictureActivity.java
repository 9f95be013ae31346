/*
 * Shows one large picture picked by the "pic_id" extra, with a horizontal strip of bundled
 * drawables that replaces the large image when an item is clicked or becomes current. A long press
 * on the image opens a popup, and a "more" icon opens a full-screen popup holding a three-page
 * pager switched by three tab layouts. The picture list lives in the static FunUtils.picBeanList:
 * when it is null or empty, onCreate asks a new FunUtils to load it; otherwise getDataCallback
 * runs at once. initView must run before initEvent, which attaches listeners to views initView
 * finds. Tab highlighting is kept in step by resetView followed by painting the chosen tab white.
 */
package activity;

import adapter.PictureGoodRateAdapter;
import adapter.PictureHorizontalScrollViewAdapter;
import adapter.PictureProductAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javabean.FunPicBean;

import org.xutils.x;

import utils.FunUtils;

import views.MyPictureHorizontalScrollView;
import views.NoScrollListView;
import views.NoScrollViewPager;

public class PictureActivity extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, FunUtils.OnGetDataListener {

	private ImageView contentView;
	private ImageView moreImageView;
	private LinearLayout llOne, llTwo, llThird;
	private TextView tvGoodRate, tvStudioName;
	private TextView tvOrderProduct;
	private FrameLayout fl_layout;
	private NoScrollListView lvProduct;
	private ListView lvComment;
	private NoScrollViewPager mViewPager;

	/**
	 * Screen size in pixels, read once in initView and used only as popup offsets.
	 */
	private int width, height;
	private View moreView;
	private View longClikView;
	private PopupWindow morePopupWindow;
	private PopupWindow mLongClickPopupWindow = null;
	private PagerAdapter pagerAdapter;
	private List<View> mViews = new ArrayList<View>();
	private MyPictureHorizontalScrollView mHorizontalScrollView;
	private PictureHorizontalScrollViewAdapter mAdapter;
	private MyListener listener = new MyListener();

	/**
	 * Nine bundled drawables. Strip positions index this list directly, so the strip's adapter and
	 * both strip listeners must use the same order.
	 */
	private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.drawable.a, R.drawable.b, R.drawable.c,
	// 顶部轮播移动栏点击图片的需要加载数据的资源集合
			R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h, R.drawable.l));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture);
		initView();
		initEvent();
		// 大图显示传入的pic_id那张图片，图片列表还没加载时先加载
		if (FunUtils.picBeanList == null || FunUtils.picBeanList.isEmpty()) {
			new FunUtils(this).initPicData();
		} else {
			getDataCallback(FunUtils.FUN_PIC);
		}
	}

	/**
	 * dataType is not checked. Every loaded picture whose id equals the "pic_id" extra is bound to
	 * the large view; if none matches, the large view keeps its current content.
	 */
	@Override
	public void getDataCallback(int dataType) {
		for (FunPicBean b : FunUtils.picBeanList) {
			if (b.getId().equals(getIntent().getStringExtra("pic_id"))) {
				x.image().bind(contentView, "http://203.0.113.17" + b.getSourceFileBean().getUrl());
			}
		}
	}

	private void initView() {

		moreImageView = (ImageView) findViewById(R.id.iv_picture_more);
		contentView = (ImageView) findViewById(R.id.id_content);
		mHorizontalScrollView = (MyPictureHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);

		mAdapter = new PictureHorizontalScrollViewAdapter(this, mDatas);

		// Both strip callbacks swap the large image for the drawable at the same position and tint
		// that item's view with a translucent blue.
		mHorizontalScrollView.setCurrentImageChangeListener(new MyPictureHorizontalScrollView.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
				contentView.setImageResource(mDatas.get(position));
				viewIndicator.setBackgroundColor(Color.parseColor("#AA024DA4"));
			}
		});

		mHorizontalScrollView.setOnItemClickListener(new MyPictureHorizontalScrollView.OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				contentView.setImageResource(mDatas.get(position));
				view.setBackgroundColor(Color.parseColor("#AA024DA4"));
			}
		});

		mHorizontalScrollView.initDatas(mAdapter);

		// 长按时的View
		longClikView = LayoutInflater.from(this).inflate(R.layout.picture_longclick_popuwin, null);
		fl_layout = (FrameLayout) findViewById(R.id.fl_layout);

		// 加载底部的View

		moreView = LayoutInflater.from(this).inflate(R.layout.picture_bottom_popupwin, null);

		llOne = (LinearLayout) moreView.findViewById(R.id.ll_picture_one);
		llTwo = (LinearLayout) moreView.findViewById(R.id.ll_picture_two);
		llThird = (LinearLayout) moreView.findViewById(R.id.ll_picture_three);
		mViewPager = (NoScrollViewPager) moreView.findViewById(R.id.vp_picture);
		tvGoodRate = (TextView) moreView.findViewById(R.id.picture_goodRate);
		tvStudioName = (TextView) moreView.findViewById(R.id.tv_studioName);
		tvOrderProduct = (TextView) moreView.findViewById(R.id.tv_order_product);

		LayoutInflater mInflater = LayoutInflater.from(this);
		View tab02 = mInflater.inflate(R.layout.picture_viewpager_one, null);
		View tab03 = mInflater.inflate(R.layout.picture_viewpager_two, null);
		// tab01 is inflated from the "three" layout and added first. Page 0 is therefore the
		// comment list, page 1 is the "one" layout and page 2 holds the product list.
		View tab01 = mInflater.inflate(R.layout.picture_viewpage_three, null);

		lvProduct = (NoScrollListView) tab03.findViewById(R.id.lv_picture_order);
		lvProduct.setAdapter(new PictureProductAdapter(this));
		lvComment = (NoScrollListView) tab01.findViewById(R.id.lv_good_rate_comment);
		lvComment.setAdapter(new PictureGoodRateAdapter(this));

		mViews.add(tab01);
		mViews.add(tab02);
		mViews.add(tab03);

		// Pages are the three stored views, reused every time. instantiateItem returns the view
		// itself, so isViewFromObject can compare by identity, and destroyItem must detach the
		// view before it is added again, because a view can have only one parent.
		pagerAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(mViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return mViews.size();
			}
		};

		// With only three pages, a limit of 3 keeps every page attached. Normal paging then never
		// destroys one, and resetViewPagerHeight can find its child.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setOnPageChangeListener(listener);
		mViewPager.setAdapter(pagerAdapter);
		// 初始化弹出窗口
		mLongClickPopupWindow = new PopupWindow(longClikView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopupWindow = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// 获取屏幕宽高
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = manager.getDefaultDisplay().getWidth();
		height = manager.getDefaultDisplay().getHeight();

	}

	private void initEvent() {
		moreImageView.setOnClickListener(this);
		contentView.setOnLongClickListener(this);
		llOne.setOnClickListener(this);
		llTwo.setOnClickListener(this);
		llThird.setOnClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.id_content:
			// Drops the popup from the image, shifted up by half the screen height. For example, a
			// 1920 px tall screen gives a y offset of -960.
			ShowAsPopupWindow(mLongClickPopupWindow, contentView, 0, -(height / 2));
			break;
		default:
			break;
		}
		// Returning false reports the long press as not consumed.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_picture_more:
			// An x offset of -width + 10 moves the popup left by nearly the screen width, for
			// example -1070 on a 1080 px wide screen.
			ShowAsPopupWindow(morePopupWindow, moreImageView, -width + 10, 10);
			// 开始初始化加载第一页
			mViewPager.setCurrentItem(0);
			break;
		case R.id.ll_picture_one:
			// Only the first tab resizes here. The other tabs rely on the page change to call
			// resetViewPagerHeight through MyListener.
			resetViewPagerHeight(0);
			mViewPager.setCurrentItem(0);
			resetView();
			llOne.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.ll_picture_two:
			mViewPager.setCurrentItem(1);
			resetView();
			llTwo.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case R.id.ll_picture_three:
			mViewPager.setCurrentItem(2);
			resetView();
			llThird.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}

	private void ShowAsPopupWindow(PopupWindow mPopupWindow, View view, int mWidth, int mHeight) {
		// Returns early while the popup is already showing, so repeated taps do not show it again.
		// A null popup gets past this check.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			return;
		}
		// 设置好参数之后再show
		mPopupWindow.setOutsideTouchable(true);// 设置PopupWindow外部区域可触摸
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
		// This second background replaces the BitmapDrawable set just above.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));// 窗口背景默认为黑色，必须要设置此属性
		mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);// 解决弹出菜单输入法覆盖问题
		// This call overrides the soft-input mode set on the previous line.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		mPopupWindow.showAsDropDown(view, mWidth, mHeight);
	}

	// 将底部的ViewPager滑动栏的颜色全部恢复

	private void resetView() {
		llOne.setBackgroundColor(getResources().getColor(R.color.viewgray));
		llTwo.setBackgroundColor(getResources().getColor(R.color.viewgray));
		llThird.setBackgroundColor(getResources().getColor(R.color.viewgray));
	}

	/**
	 * 底部ViewPager的页面切换监听
	 */
	public class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Resizes the pager to the newly selected page before repainting the tabs. Page 2 also
			// turns the order text orange, and no other case changes it back.
			resetViewPagerHeight(position);
			switch (position) {
			case 0:
				resetView();
				llOne.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 1:
				resetView();
				llTwo.setBackgroundColor(getResources().getColor(R.color.white));
				break;
			case 2:
				resetView();
				llThird.setBackgroundColor(getResources().getColor(R.color.white));
				tvOrderProduct.setTextColor(Color.parseColor("#ff6600"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public View makeView() {
		return null;
	}

	// 重置viewPager页面的高度
	public void resetViewPagerHeight(int position) {
		View child = mViewPager.getChildAt(position);
		if (child != null) {
			child.measure(0, 0);
			int h = child.getMeasuredHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
			params.height = h + 50;
			mViewPager.setLayoutParams(params);
		}
	}
}
