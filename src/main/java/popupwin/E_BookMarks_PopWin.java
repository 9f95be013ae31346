/*
 * A full-width popup that holds two swipeable pages, bookmarks and chapters, under two text tabs.
 * The constructor inflates the given layout, sets up the window, then runs initViews, initData and
 * initEvent. Tab clicks and page swipes both go through selBookmarksViePager, which keeps the tab
 * highlight and the pager page in step. curPagerIndex records which tab is currently highlighted.
 */
package popupwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ruanxin.R;

import adapter.MyVPAdapter;

import java.util.ArrayList;
import java.util.List;

//
//阅读器中书签弹窗
//
public class E_BookMarks_PopWin extends PopupWindow implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private Activity 		 mContext;
	private LayoutInflater   mInflater;
	private View			 mContentView;
	
	private int 	screenHeight;
	private int 	screenWidth;
	
	private TextView[] tvBookmarks;
	private ViewPager  bookmarksViewPager;
	private int 	   curPagerIndex = 0;  //当前页面
	private List<View> bookmarksListView;
	private ImageView ivBack;
	private ImageView ivMore;
	private	View	  bookmarksView;
	
	public E_BookMarks_PopWin(Activity context, int id){
		
		// Returning here skips all setup, so the popup has no content view and every view field
		// stays null.
		if(context == null || id <= 0){
			return;
		}

		mContext = context;
		mInflater = mContext.getLayoutInflater();
		mContentView = mInflater.inflate(id, null);
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		this.setContentView(mContentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);		//获得焦点
		this.setOutsideTouchable(true); //点击弹窗外部可关闭弹窗
		this.update();
	
		//去掉边框
		//实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// A fully transparent drawable removes the popup's frame while still giving the window a
		// background.
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.voice_timer_animation);
		
		// initViews must run before initEvent, because initEvent loops over the tvBookmarks array
		// that initViews creates.
		initViews();
		initData();
		initEvent();
	}
	
	private void initViews(){
		
		//书签弹窗中的一些触发元素
		ivBack = (ImageView) mContentView.findViewById(R.id.iv_bookmarks_back);
		ivMore = (ImageView) mContentView.findViewById(R.id.iv_bookmarks_more);

		tvBookmarks  = new TextView[2];
		tvBookmarks[0] = (TextView)mContentView.findViewById(R.id.tv_boomarks_bookmarks);
		tvBookmarks[1] = (TextView)mContentView.findViewById(R.id.tv_bookmarks_chapter);
		// Only the tab at curPagerIndex, 0 at start, is painted white here; the other tab keeps
		// its layout color until a switch repaints it gray.
		tvBookmarks[curPagerIndex].setBackgroundColor(mContext.getResources().getColor(R.color.white));
	
		bookmarksViewPager = (ViewPager) mContentView.findViewById(R.id.vp_bookmarks);
		View bookmarks = mInflater.inflate(R.layout.vp_shuqian, null);
		View chapter = mInflater.inflate(R.layout.vp_zhangjie, null);
		bookmarksListView = new ArrayList<View>();
		// The list order sets the page indexes: 0 is vp_shuqian and 1 is vp_zhangjie, matching
		// tvBookmarks[0] and tvBookmarks[1].
		bookmarksListView.add(bookmarks);
		bookmarksListView.add(chapter);
		bookmarksViewPager.setAdapter(new MyVPAdapter<View>(bookmarksListView));
		bookmarksViewPager.setCurrentItem(curPagerIndex);
		bookmarksViewPager.setOnPageChangeListener(this);
		
	}
	
	private void initData(){
		
	}
	
	private void initEvent(){
		for(int i = 0; i < tvBookmarks.length; i++){
			tvBookmarks[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The chapter tab selects page 1 and the bookmarks tab selects page 0, matching the list
		// order built in initViews.
		case R.id.tv_bookmarks_chapter:
			Log.d("E_Bookmarks_PopWin", "onClick:.....");
			selBookmarksViePager(1);
			break;
		case R.id.tv_boomarks_bookmarks:
			Log.d("E_Bookmarks_PopWin", "onClick:.....");
			selBookmarksViePager(0);
			break;
		}	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Log.d("E_Bookmarks_PopWin", "onPageSelected:.....");
		selBookmarksViePager(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	/**
	 * The guard skips all work when index is already current, for example a click on the active
	 * tab. Moving from 0 to 1 paints tab 0 gray and tab 1 white, moves the pager, then stores 1.
	 */
	private void selBookmarksViePager(int index){
		if(curPagerIndex != index){
			tvBookmarks[curPagerIndex].setBackgroundColor(mContext.getResources().getColor(R.color.viewgray));
			tvBookmarks[index].setBackgroundColor(mContext.getResources().getColor(R.color.white));
			
			bookmarksViewPager.setCurrentItem(index);
			curPagerIndex = index;
		}
	}
	
}
