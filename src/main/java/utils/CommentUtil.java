/*
 * Builds the interaction popups for a comment item: a small animated menu above a tapped button, a
 * report dialog with a grid of six reasons, and a like toggle. videolist inflates the menu and
 * wires its three icons to one click listener. The report icon opens reportdialog, and the like
 * icon passes the reviewer at the given position to changeclickalike. reportdialog fills its grid
 * through ShopGridreportdata and getreportData, which must run in that order because the second
 * appends to the list the first creates. The like state is a single flag per instance, shared by
 * every item it handles.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.TheReviewers;

import views.MyGridView;

public class CommentUtil {
	private Context context;
	private View view;
	private Activity activity;
	private MyGridView myGridView;
	private List<Map<String, Object>> listreport;
	private TheReviewersGetData theReviewersGetData;
	private TheReviewers theReviewers;
	private int ifclickalike = 1;//判断是否能点赞，1为可点赞，0为不可点赞
	private int awewardjudge = 0;
	private int awewardnumber = 0;
	private int clickalikejudge;
	private int clickalikenumber = 0;
	/**
	 * Screen size read once in the constructor; videolist declares locals with the same names for
	 * the popup size.
	 */
	int width;
	int height;

	public CommentUtil(View view,Context context,Activity activity){
		this.view = view;
		this.context = context;
		this.activity = activity;
		theReviewersGetData = new TheReviewersGetData();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		width=wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

	}

	/**
	 * iv must be a LinearLayout whose first two children are an ImageView and then a TextView,
	 * because the like handler reads them by index.
	 */
	public void videolist(View butview, final LinearLayout iv, final int position) {
		View view = LayoutInflater.from(activity).inflate(R.layout.video_listitem_pupwin, null);
		// Measuring before showing gives the popup's natural size, which the placement below
		// needs; unmeasured views report 0 for both values.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		final ImageView iv_report = (ImageView) view.findViewById(R.id.iv_video_comment_report);
		final ImageView iv_item_comment = (ImageView) view.findViewById(R.id.iv_item_comment);
		final ImageView iv_item_click_a_like = (ImageView) view.findViewById(R.id.iv_item_click_a_like);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.iv_video_comment_report:
						reportdialog(iv_report);
						break;
					case R.id.iv_item_comment:

						break;
					case R.id.iv_item_click_a_like:
						// position must be a valid index into the list returned by getData.
						changeclickalike(iv, (TheReviewers) theReviewersGetData.getData().get(position));
						break;

				}
			}
		};
		iv_report.setOnClickListener(onClickListener);
		iv_item_comment.setOnClickListener(onClickListener);
		iv_item_click_a_like.setOnClickListener(onClickListener);


		// Focusable so it takes touches and the back key; the background drawable set below lets
		// outside touches dismiss it.
		PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		int[] location = new int[2];
		pw.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.nocolor)));
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		butview.getLocationOnScreen(location);

		//创建动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		scaleAnimation.setDuration(200);
		alphaAnimation.setDuration(200);
		// false lets each animation keep its own interpolator; together they scale the view from
		// 30% about its centre and fade it in over 200 ms.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		view.startAnimation(animationSet);
		// x centres the popup on the button: a button at x 100 that is 60 wide, with a 200-wide
		// popup, gives 100 + 30 - 100 = 30. y places the popup's bottom 20 px below the button's
		// top edge.
		pw.showAtLocation(butview, Gravity.NO_GRAVITY, location[0] + butview.getWidth() / 2 - width / 2, location[1] - height + 20);
	}

	//举报按钮
	public void reportdialog(View butview) {
		final View v = LayoutInflater.from(context).inflate(R.layout.void_report_layout, null);//填充对话框布局
		Dialog dialog = new Dialog(context, R.style.collection_dialog); //创建对话框
		myGridView = (MyGridView) v.findViewById(R.id.mgv_reportcontent);
		ShopGridreportdata();
		dialog.setContentView(v);//设置显示内容为填充布局
		dialog.getWindow().setWindowAnimations(R.style.popWindow_up_down);//添加动画
		dialog.show();//显示对话框
		//将对话框显示在按钮右上方附近
		WindowManager m = activity.getWindowManager();
		Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
		int witdh = d.getWidth();
		Window dialogWindow = dialog.getWindow();
		int[] location = new int[2];
		butview.getLocationOnScreen(location);
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
		p.gravity = Gravity.TOP | Gravity.RIGHT;
		Rect outRect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		// The top of the visible frame is taken as the status bar height and subtracted below to
		// turn screen coordinates into window offsets.
		int statusBarHeight = outRect.top;

		int yheight = (statusBarHeight);
		// With TOP|RIGHT gravity, p.y counts from the top and p.x from the right edge. A button
		// top at 300, 40 high, with a 60 px status bar, gives 40 + 300 - 60 + 15 = 295.
		p.y = butview.getHeight() + location[1] - yheight + 15;
		p.x = butview.getWidth() + 120;
		dialogWindow.setAttributes(p);
	}

	private void ShopGridreportdata() {
		// Recreated on each call so that repeated dialogs do not accumulate duplicate reasons.
		listreport = new ArrayList<Map<String, Object>>();
		//GridView键名
		String item[] = {"text"};
		SimpleAdapter reportadapter = new SimpleAdapter(context, getreportData(), R.layout.textviewhite_item, item, new int[]{R.id.tv_whiet_item});
		myGridView.setAdapter(reportadapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> map = listreport.get(position);
				Log.i("tap", "触发了点击");
				// Positions follow getreportData's order; only the first reason shows a toast, and
				// the others only log.
				if (position == 0) {
					Log.i("tap", "点击了第一项，内容违法");
					Toast.makeText(activity, "点击了第一项，内容违法", Toast.LENGTH_SHORT).show();
				}
				if (position == 1) {
					Log.i("tap", "点击了第二项，恶心广告");
				}
				if (position == 2) {
					Log.i("tap", "点击了第三项，违规装载");
				}
				if (position == 3) {
					Log.i("tap", "点击了第四项，淫秽信息");
				}
				if (position == 4) {
					Log.i("tap", "点击了第五项，恶意诱导");
				}
				if (position == 5) {
					Log.i("tap", "点击了其他项");
				}
			}
		});

	}

	class listOnitemonclic implements AdapterView.OnItemLongClickListener {

		/**
		 * Returning true consumes the long click so no further handling follows.
		 */
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			return true;
		}
	}

	//初始化listreport
	private List<Map<String, Object>> getreportData() {
		// The array order fixes the grid positions 0 to 5 that the click listener checks.
		String[] content = {"内容违法", "恶心广告", "违规装载", "淫秽信息", "恶意诱导", "自定义"};
		for (int i = 0; i < content.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", content[i]);
			listreport.add(map);
		}
		return listreport;
	}

	//点赞
	public void changeclickalike(LinearLayout v, TheReviewers theReviewers) {
		final ImageView iv = (ImageView) v.getChildAt(0);
		final TextView tv = (TextView) v.getChildAt(1);
		// Flag 1 adds a like and switches to 0; flag 0 removes it and switches back. A count of 10
		// shows 11, then 10 on the next tap.
		if (ifclickalike == 1) {
			iv.setBackgroundResource(R.drawable.n26);
			int i = theReviewers.getClickALikeNumber();
			i++;
			Log.i("tap", "i = " + i);
			theReviewers.setClickALikeNumber(i);
			ifclickalike = 0;
			tv.setText("" + theReviewers.getClickALikeNumber());
		} else if (ifclickalike == 0) {
			iv.setBackgroundResource(R.drawable.s9);
			int i = theReviewers.getClickALikeNumber();
			i--;
			theReviewers.setClickALikeNumber(i);
			ifclickalike = 1;
			tv.setText("" + (theReviewers.getClickALikeNumber()));
		}
	}
}
