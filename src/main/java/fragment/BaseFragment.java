/*
 * Base class for tabbed fragments that share a fixed title bar over a paging container.
 * onCreateView inflates basefragment_fl and looks up the title views. It lets the subclass style
 * them through setRelativeLayoutparam and setTitleParam, then builds the pager from the pages the
 * subclass adds in addPagerViewsToList. Clicks on the title widgets go to changeBackgroud and page
 * switches, or to the subclass's three title hooks. The fragment opens on the first title and
 * page.
 */
package fragment;

import activity.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import views.NoScollViewPager;

//继承于Fragment,自定义Fragment的基类，用于规定子Fragment的统一样式
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * The pages shown by the pager; onCreateView recreates this list empty each time and
	 * addPagerViewsToList fills it, with list position equal to page index.
	 */
	public List<View> views_list;
	public NoScollViewPager nsvp_viewContainer;
	public MyAdapter myAdapter;
	private RelativeLayout basefragment_fl;
	protected ImageView iv_title1;
	protected ImageView iv_title2;
	protected ImageView iv_title3;
	protected ImageView iv_title_right;
	protected RelativeLayout ll_title;
	protected RelativeLayout rl_title_cotainer1;
	protected RelativeLayout rl_title_cotainer2;
	protected RelativeLayout rl_title_cotainer3;
	protected TextView tv_title1;
	protected TextView tv_title2;
	protected TextView tv_title3;
	protected TextView tv_title_left;
	protected TextView tv_title_right;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 让Xutils3初始化该View,以注解的形式
		x.view().inject(this, basefragment_fl);
		super.onCreate(savedInstanceState);
	}

	// Fragment与Activity建立关联的函数
	@Override
	public void onAttach(Activity activity) {
		// 必须强制转换为MainActivity
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any activity other
		// than MainActivity.
		mActivity = (MainActivity) activity;
	}

	// 所关联的MainActivity
	public MainActivity mActivity;

	/**
	 * 为子类固定形式，标题与页面内容由子类通过抽象方法设置
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views must exist before initBaseData, which attaches the adapter and registers
		// listeners on them.
		initBaseView();
		// 为各个ivtitl和tvtitle赋初始值

		initBaseData();

		// 默认第一个ivtitle被选择，
		iv_title1.setSelected(true);
		// Marks title one selected and shows page 0 without calling changeBackgroud, so the title
		// text colors stay as setTitleParam set them until a title is tapped.
		nsvp_viewContainer.setCurrentItem(0);
		// Each call inflates a new root, so all the view fields point into the views of the latest
		// call.
		return basefragment_fl;
	}

	public void initBaseData() {
		myAdapter = new MyAdapter();
		// 将需要的控件添加到View的集合中去
		addPagerViewsToList(views_list);
		// The subclass has already filled views_list, so the adapter's first getCount sees the
		// full page set.
		nsvp_viewContainer.setAdapter(myAdapter);
		// 给各各ViewPager的标题条加单击事件
		iv_title1.setOnClickListener(this);
		iv_title2.setOnClickListener(this);
		iv_title3.setOnClickListener(this);
		// 设置左上角的TextView的单击事件
		tv_title_left.setOnClickListener(this);
		// 设置右上角的ImageView Button 的单击事件
		iv_title_right.setOnClickListener(this);
		// 设置右上角的TextView的单击事件
		tv_title_right.setOnClickListener(this);
	}

	private void initBaseView() {
		views_list = new ArrayList<View>();
		basefragment_fl = (RelativeLayout) View.inflate(getActivity().getApplicationContext(), R.layout.basefragment_fl,
				null);
		// Fragment的结构按样式要求固定
		nsvp_viewContainer = (NoScollViewPager) basefragment_fl.findViewById(R.id.nsv_viewContainer);
		// title标题部分内容每个按自己的需求定制
		ll_title = (RelativeLayout) basefragment_fl.findViewById(R.id.ll_title);
		tv_title_left = (TextView) basefragment_fl.findViewById(R.id.tv_title_left);
		iv_title_right = (ImageView) basefragment_fl.findViewById(R.id.iv_title_right);
		iv_title1 = (ImageView) basefragment_fl.findViewById(R.id.iv_title1);
		iv_title2 = (ImageView) basefragment_fl.findViewById(R.id.iv_title2);
		iv_title3 = (ImageView) basefragment_fl.findViewById(R.id.iv_title3);
		tv_title1 = (TextView) basefragment_fl.findViewById(R.id.tv_title1);
		tv_title2 = (TextView) basefragment_fl.findViewById(R.id.tv_title2);
		tv_title3 = (TextView) basefragment_fl.findViewById(R.id.tv_title3);
		tv_title_right = (TextView) basefragment_fl.findViewById(R.id.tv_title_Right);
		rl_title_cotainer1 = (RelativeLayout) basefragment_fl.findViewById(R.id.rl_title_cotainer1);
		rl_title_cotainer2 = (RelativeLayout) basefragment_fl.findViewById(R.id.rl_title_cotainer2);
		rl_title_cotainer3 = (RelativeLayout) basefragment_fl.findViewById(R.id.rl_title_cotainer3);

		// The subclass hooks run before initBaseData sets click listeners, so any click listener a
		// hook sets on these same widgets is replaced afterwards.
		setRelativeLayoutparam(ll_title);
		setTitleParam(tv_title_left, iv_title_right, tv_title_right, iv_title1, iv_title2, iv_title3, tv_title1,
				tv_title2, tv_title3, rl_title_cotainer1, rl_title_cotainer2, rl_title_cotainer3);
	}

	/*
	 * 继承于BaseFragment的子类Fragment在初始化时将标题部分的ImageView容器RelativeLayout和TextView.
	 * 的布局与内容全部确定下来
	 */
	// 将各页面的View添加到集合中
	public abstract void addPagerViewsToList(List<View> list);

	// 设置标题栏各控件的内容与样式
	public abstract void setTitleParam(TextView tv_title_left, ImageView iv_title_right, TextView tv_title_right,
			ImageView iv_title1, ImageView iv_title21, ImageView iv_title3, TextView tv_title1, TextView tv_title2,
			TextView tv_title3, RelativeLayout view, RelativeLayout view2, RelativeLayout view3);

	// 设置标题栏容器ll_title的样式
	public abstract void setRelativeLayoutparam(RelativeLayout ll_title);

	@Override
	public void onClick(View v) {
		// Clicks arrive from the six title widgets registered in initBaseData. The left text and
		// right icon/text go to subclass hooks, while the three titles move the highlight and the
		// page.
		switch (v.getId()) {
		case R.id.tv_title_left:
			setTitleLeftTvListener();
			break;
		case R.id.iv_title_right:
			setTitleRightIvListener();
			break;
		case R.id.iv_title1:
			changeBackgroud(R.id.iv_title1);
			// 设置第一个页面
			nsvp_viewContainer.setCurrentItem(0);
			break;
		case R.id.iv_title2:
			changeBackgroud(R.id.iv_title2);
			// The highlight moves even when the page is missing: with one page, tapping title two
			// highlights it while page 0 stays shown.
			if (myAdapter.getCount() >= 2) {
				nsvp_viewContainer.setCurrentItem(1);
			}
			break;
		case R.id.iv_title3:
			changeBackgroud(R.id.iv_title3);
			if (myAdapter.getCount() >= 3) {
				nsvp_viewContainer.setCurrentItem(2);
			}
			break;
		case R.id.tv_title_Right:
			setTitleRightTvListener();
			break;
		default:
			break;
		}
	}

	/**
	 * The chosen title gets selected state and orange text #ff6600, and the other two get white
	 * text; any id other than the three titles changes nothing.
	 */
	protected void changeBackgroud(int resID) {
		switch (resID) {
		case R.id.iv_title1:
			iv_title1.setSelected(true);
			iv_title2.setSelected(false);
			iv_title3.setSelected(false);
			tv_title1.setTextColor(Color.parseColor("#ff6600"));
			tv_title2.setTextColor(Color.parseColor("#ffffff"));
			tv_title3.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.iv_title2:
			iv_title1.setSelected(false);
			iv_title2.setSelected(true);
			iv_title3.setSelected(false);
			tv_title1.setTextColor(Color.parseColor("#ffffff"));
			tv_title2.setTextColor(Color.parseColor("#ff6600"));
			tv_title3.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.iv_title3:
			iv_title1.setSelected(false);
			iv_title2.setSelected(false);
			iv_title3.setSelected(true);
			tv_title1.setTextColor(Color.parseColor("#ffffff"));
			tv_title2.setTextColor(Color.parseColor("#ffffff"));
			tv_title3.setTextColor(Color.parseColor("#ff6600"));
			break;
		}
	}

	// 抽象方法
	public abstract void setTitleLeftTvListener();

	public abstract void setTitleRightIvListener();

	public abstract void setTitleRightTvListener();

	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Returns zero before views_list exists, so the pager shows no pages instead of
			// failing.
			return views_list != null ? views_list.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The page view itself is the key handed back to the pager, which is why
			// isViewFromObject compares by identity and destroyItem casts the key back to a View
			// to remove it.
			container.addView(views_list.get(position));
			return views_list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}
	}

	// 跳转页面，可选择结束当前Activity
	public void jumpTo(Intent intent, boolean isFinish) {
		// Starts the intent from this fragment; when isFinish is true the host activity is
		// finished right after, so it leaves the back stack.
		startActivity(intent);
		if (isFinish) {
			getActivity().finish();
		}
	}

}
