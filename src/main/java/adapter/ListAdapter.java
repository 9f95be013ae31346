/*
 * Adapts a list of Headlines items into two-sided news rows for a ListView. For each recycled
 * holder, getView inflates a front row plus a separate back layout. It fills the title and the
 * back-side sharer, time and source text, and binds the item's first picture through xUtils.
 * Tapping the front opens NewDetailActivity with the item and its picture and video lists. Tapping
 * the flip image puts that holder's back layout into one PopupWindow shared by all rows, and the
 * back's close button dismisses it. The ViewPager page callbacks are implemented but empty.
 */
package adapter;

import activity.MainActivity;
import activity.NewDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javabean.Headlines;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import utils.UIUtils;

////////////////////////////ListView的适配器/////////////////////////////////
public class ListAdapter extends BaseAdapter implements ViewPager.OnPageChangeListener {
	private Context mContext;

	private int flag = 1;
	/**
	 * Reassigned to a newly inflated back layout each time a fresh holder is built; each holder
	 * keeps its own reference in llNewBack, so this field only points at the most recent one.
	 */
	private LinearLayout ll_news_item_backpopwin;// 背面弹出布局
	/** 定义Viewpager对应的适配器 */
	private ViewPagerAdapter vpAdapter;
	/** 定义一个ArrayList来存放View */
	private ArrayList<View> views;
	private LayoutInflater mInflater;
	private MainActivity activity;
	/**
	 * One popup serves the whole adapter, full width and 540 pixels high; whichever row's flip
	 * image is tapped loads that row's back layout into it, so only one back side can be on screen
	 * at a time.
	 */
	PopupWindow popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
	        540);

	private final static String TAG = "ListAdapter";

	// 界面列表//负责更新包含头条数据的列表

	private ArrayList<Headlines> data;
	/**
	 * The list is kept by reference, so later changes to it show up after notifyDataSetChanged;
	 * activity is used both to launch the detail screen and as the Toast context.
	 */
	public ListAdapter(Context c, ArrayList<Headlines> data,
			MainActivity activity) {
		this.activity = activity;
		this.mContext = c;
		this.data = data;
		this.mInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position boxed as a Long rather than the Headlines item; callers that want the
	 * item must read it from data themselves.
	 */
	@Override
	public Object getItem(int position) {
		return getItemId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches one row's front views and its separately inflated back layout; the holder is stored
	 * as the row's tag, so the back layout stays paired with its row through recycling.
	 */
	static class NewViewHolder {
		LinearLayout llNewFront;// 正面布局
		LinearLayout llNewBack;// 背面布局

		TextView tvTitle;
		TextView tvFavorNums;

		TextView tvDate;
		TextView tvPublisher;
		TextView tvRecentDays;

		TextView tvBackSharer;
		TextView tvBackComments;
		TextView tvBackShareTime;
		TextView tvBackShareFrom;

		ImageButton ibFrontComment;//评论按钮
		ImageButton ibFrontClose;//不喜欢按钮
		ImageView ibBack;//点击翻转到背面
		Button ibBackClose; //翻转到正面
		ImageView iv_new_pic;//新闻中的图片
		LinearLayout llComment;//评论列表
		ImageView iv_news_item_pic;//网络下载的图片
		ListView lvComment;

	}

	/**
	 * Written on every getView with the item being bound; the front click listener does not read
	 * it but calls data.get(position) itself, so each row opens its own item.
	 */
	private Headlines headlines;//某条新闻
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		headlines = data.get(position);
		final NewViewHolder holder;
		// Only a fresh row inflates layouts and looks up views; a recycled row gets its holder
		// back from the tag, and everything after this branch rebinds it for the new position.
		if (contentView == null) {
			holder = new NewViewHolder();
			//1.正面
			contentView = mInflater.inflate(R.layout.news_item, null);
			ImageButton ib_world_new_front_comment = (ImageButton) contentView
			        .findViewById(R.id.ib_world_new_front_comment);
			ImageButton ibFrontClose = (ImageButton) contentView
			        .findViewById(R.id.ib_world_new_front_close);
			ImageView ibFront=(ImageView) contentView
			        .findViewById(R.id.iv_world_new_favor);

			holder.llNewFront = (LinearLayout) contentView
					.findViewById(R.id.ll_world_new_front);
			holder.tvTitle = (TextView) contentView
					.findViewById(R.id.tv_world_new_title);
			holder.tvFavorNums = (TextView) contentView
					.findViewById(R.id.tv_world_new_favornums);
			holder.ibBack = (ImageView) contentView
					.findViewById(R.id.iv_world_new_back);
			holder.iv_news_item_pic= (ImageView) contentView.findViewById(R.id.iv_news_item_pic);
			holder.ibFrontClose=(ImageButton)contentView.findViewById(R.id.ib_world_new_front_close);
			holder.ibFrontComment=(ImageButton) contentView.findViewById(R.id.ib_world_new_front_comment);
			//背面的处理
			WindowManager wm = (WindowManager) UIUtils.getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();

			// The back side is inflated apart from the row and never added to it; it becomes
			// visible only as the shared popup's content.
			ll_news_item_backpopwin = (LinearLayout) View.inflate(
					UIUtils.getContext(), R.layout.news_item_backpopwin, null);
			holder.llNewBack = ll_news_item_backpopwin;
			holder.tvBackSharer = (TextView) ll_news_item_backpopwin
					.findViewById(R.id.tv_world_new_back_sharer);
			holder.tvBackComments = (TextView) ll_news_item_backpopwin
					.findViewById(R.id.tv_world_new_back_commentnums);
			holder.tvBackShareTime = (TextView) ll_news_item_backpopwin
					.findViewById(R.id.tv_world_new_back_sharetime);
			holder.tvBackShareFrom = (TextView) ll_news_item_backpopwin
					.findViewById(R.id.tv_world_new_back_sharefrom);
			holder.ibBackClose = (Button) ll_news_item_backpopwin
					.findViewById(R.id.tv_world_new_back_close);
			holder.llComment = (LinearLayout) ll_news_item_backpopwin
					.findViewById(R.id.ll_world_new_back_comment);
			holder.lvComment = (ListView) ll_news_item_backpopwin
					.findViewById(R.id.lv_world_new_back);

			contentView.setTag(holder);
		} else {
			holder = (NewViewHolder) contentView.getTag();
		}
		String[] ss =new String[headlines.getPics().size()];//得到的是图片的集合
		LinearLayout.LayoutParams mL = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ImageOptions imageOptions = new ImageOptions.Builder().setCrop(true)
		        .setSize(600, 400).build();
		// With no pictures the row's image is cleared. Otherwise the first image is cropped to
		// 600x400 and loaded from the fixed host plus the picture's relative "url".
		if (headlines.getPics().isEmpty()) {
			holder.iv_news_item_pic.setImageDrawable(null);
		} else {
			x.image().bind(holder.iv_news_item_pic, "http://203.0.113.17" +headlines.getPics().get(0).get("url"),
			        imageOptions);
		}

		// 正面的新闻的点击事件
		holder.llNewFront.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Headlines headlines=data.get(position);//得到当前的新闻
				Log.i("tap","headlines = " + headlines.toString());
				Intent intent = new Intent(activity, NewDetailActivity.class);
				Bundle mBundle = new Bundle();
				
				// The item goes in as a Parcelable and its picture and video lists go under
				// separate keys; the casts need those lists to be ArrayList instances, or a
				// ClassCastException is thrown at click time.
				mBundle.putParcelable("headlines", headlines);
				List<Map<String, String>> listpics = headlines.getPics();
				List<Map<String, String>> listvideo = headlines.getVideo();
				mBundle.putParcelableArrayList("listpics", (ArrayList) listpics);
				mBundle.putParcelableArrayList("listvideo", (ArrayList) listvideo);
				intent.putExtras(mBundle);
				// Request code 1 identifies this launch when a result comes back to the activity.
				activity.startActivityForResult(intent, 1);
			}
		});


		// 设置适配器
		holder.lvComment.setAdapter(new VideoCommentAdapter(
				UIUtils.getContext(),activity));
		// 背面布局弹窗
		holder.ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Acts only while the shared popup is hidden; tapping another row's flip image
				// while a back side is open does nothing.
				if ((popupWindow == null) || (!popupWindow.isShowing())) {
					popupWindow.update();
					popupWindow.setContentView(holder.llNewBack);
					popupWindow.setOutsideTouchable(true);
					// A background drawable lets outside touches dismiss the popup on older
					// platform versions, where setOutsideTouchable alone does not.
					popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景

					popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
					// This second setSoftInputMode call replaces the value set just before it, so
					// the resize mode is the one in effect.
					popupWindow
							.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					// The negative y offset lifts the popup 72 pixels, so it overlaps the flip
					// image instead of starting fully below it.
					popupWindow.showAsDropDown(holder.ibBack, 0, -72); // 在翻转按钮下方弹出


				}

			}
		});

		holder.ibBackClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismisses the shared popup whichever row's close button is pressed; b is only
				// logged.
				boolean b = popupWindow.isShowing();
				Log.e(TAG, "-------------" + b);
				popupWindow.dismiss();

			}
		});

		// 设置新闻内容
		
		Headlines hd = data.get(position);
		holder.tvTitle.setText(hd.getTitle());
		holder.tvBackSharer.setText(headlines.getUpload_person());
		// Shows the upload time followed by the suffix 分享, so a time of "10:30" is displayed as
		// "10:30分享".
		holder.tvBackShareTime.setText(headlines.getUpload_tiem() + "分享");
		holder.tvBackShareFrom.setText(headlines.getAuthor());

		// 设置评论列表的监听
		holder.llComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the back side's comment area only shows a fixed toast.
				Toast.makeText(activity, "点击了有话要说", Toast.LENGTH_SHORT)
						.show();
			}
		});

		return contentView;
	}

	/**
	 * The ViewPager.OnPageChangeListener callbacks are empty, so page changes have no effect on
	 * the list.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/** 当前所在的界面改变时 */
	@Override
	public void onPageSelected(int position) {

	}

	/** * 当滑动状态改变时调用 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
