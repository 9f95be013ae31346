/*
 * Drives the home messages tab. initView inflates the page and the popup layouts it reuses,
 * initData builds the list model and binds it to a SwipeListViewAdapter, and initListner wires the
 * buttons and the adapter callbacks. They must run in that order, because each uses fields the
 * previous one sets. The adapter holds the same mMessageList_list instance, so entries are changed
 * in place and then shown with notifyDataSetChanged. Button taps cycle the adapter's selection
 * mode or open drop-down popups under the group-send button, and the selection and group-send
 * popups share the selectPopWin field. refreshUI turns incoming EMMessage objects of type fetion
 * into one list entry, added at the top and updated in place afterwards.
 */
package controller;

import activity.ChatActivity;

import adapter.SwipeListViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;
import com.hyphenate.chat.EMMessage;

import database.ChatDAO;

import interfaces.OnGetDataListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javabean.MessageListItemBean;

import utils.UIUtils;

/**
 * 首页消息
 */
public class MessageMessageContrllor extends BaseController implements
		View.OnClickListener, SwipeListViewAdapter.OnDealClick {
	/**
	 * Supplies the Context used to start ChatActivity in onClick(). It must be set through
	 * setOnGetDataListener before any row is tapped, because onClick dereferences it without a
	 * null check.
	 */
	private OnGetDataListener listener;
	private static final String TAG = "MessageMessageContrllor";
	private LinearLayout message_message_main;// 这个页面最上面的 View
	private LinearLayout message_message_groupsend;
	private LinearLayout message_message_lv_item_longclick;
	private LinearLayout ll_message_abovepart;
	private TextView tv_message_message_lv_item_longclick_report;
	private ListView lv_message_message_main_listview;
	private SwipeListViewAdapter mAdapte;
	private LinearLayout message_message_listview_item;
	private ImageView iv_message_groupsend;
	private ImageView iv_message_mulityoperation;
	private ImageView iv_message_message_select;
	private PopupWindow popupWindow;
	private PopupWindow selectPopWin;
	private int mWidth;
	private ChatDAO mChatDAO;
	private View mList_item_view;
	/**
	 * Handed to the adapter by reference, so additions and edits here appear after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private List<MessageListItemBean> mMessageList_list;

	@Override
	public View initView() {
		// 整个View
		message_message_main = (LinearLayout) View.inflate(UIUtils.getContext(),
				R.layout.message_message_main, null);
		// Child views are looked up once on the inflated root and kept in fields for initData and
		// initListner.
		iv_message_groupsend = (ImageView) message_message_main
				.findViewById(R.id.iv_message_groupsend);
		iv_message_mulityoperation = (ImageView) message_message_main
				.findViewById(R.id.iv_message_mulityoperation);
		lv_message_message_main_listview = (ListView) message_message_main
				.findViewById(R.id.lv_message_message_main_listview);
		iv_message_message_select = (ImageView) message_message_main
				.findViewById(R.id.iv_message_message_select);
		ll_message_abovepart = (LinearLayout) message_message_main
				.findViewById(R.id.ll_message_abovepart);
		//获取一条
		message_message_listview_item = (LinearLayout) View.inflate(
				UIUtils.getContext(), R.layout.message_message_listview_item,
				null);
		//获取一条
		message_message_groupsend = (LinearLayout) View.inflate(
				UIUtils.getContext(), R.layout.message_message_groupsend, null);
		mList_item_view = View.inflate(UIUtils.getContext(),
				R.layout.message_message_listview_item, null);
		return message_message_main;
	}

	@Override
	public void initData() {
		WindowManager wm = (WindowManager) UIUtils.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		mWidth = wm.getDefaultDisplay().getWidth();
		mChatDAO = new ChatDAO(UIUtils.getContext());
		// 1.准备数据
		mMessageList_list = new ArrayList<MessageListItemBean>();
		// Filled before the adapter is created, so the first render already shows the fixed
		// entries.
		initListDate();
		// 2.准备适配器
		mAdapte = new SwipeListViewAdapter(UIUtils.getContext(),
				iv_message_message_select, mMessageList_list);
		lv_message_message_main_listview.setAdapter(mAdapte);
	}

	/**
	 * Adds five fixed entries in the order case 0 to case 4, because the loop index only picks the
	 * branch. Each entry has item type 1, the same type that refreshUI matches, plus a drawable
	 * header, a title, a description and a time.
	 */
	private void initListDate() {
		mChatDAO.queryLastMessage("0");
		for (int i = 0; i < 5; i++) {
			MessageListItemBean messageListItemBean;
			switch (i) {
			case 0:
				messageListItemBean = new MessageListItemBean();
				messageListItemBean.setHeaderID(R.drawable.k19);
				messageListItemBean.setFoldedName("请求加我");
				messageListItemBean.setFoldedDes("今日：15,未处理：8");
				messageListItemBean.setTime("12:00");
				messageListItemBean.setItemType(1);
				mMessageList_list.add(messageListItemBean);
				break;
			case 1:
				messageListItemBean = new MessageListItemBean();
				messageListItemBean.setHeaderID(R.drawable.k25);
				messageListItemBean.setFoldedName("发现好友");
				messageListItemBean.setFoldedDes("发现8个可能认识的人");
				messageListItemBean.setItemType(1);
				messageListItemBean.setTime("12:00");
				mMessageList_list.add(messageListItemBean);
				break;
			case 2:
				messageListItemBean = new MessageListItemBean();
				messageListItemBean.setHeaderID(R.drawable.k21);
				messageListItemBean.setFoldedName("卖方通知");
				messageListItemBean.setFoldedDes("未发货订单：999");
				messageListItemBean.setItemType(1);
				messageListItemBean.setTime("12:00");
				mMessageList_list.add(messageListItemBean);
				break;
			case 3:
				messageListItemBean = new MessageListItemBean();
				messageListItemBean.setHeaderID(R.drawable.k20);
				messageListItemBean.setFoldedName("买方通知");
				messageListItemBean.setFoldedDes("顺丰提示：您的快递已到");
				messageListItemBean.setItemType(1);
				messageListItemBean.setTime("12:00");
				mMessageList_list.add(messageListItemBean);
				break;
			case 4:
				messageListItemBean = new MessageListItemBean();
				messageListItemBean.setHeaderID(R.drawable.k22);
				messageListItemBean.setFoldedName("陌生人和@我");
				messageListItemBean.setFoldedDes("张三丰，能不能教下我。。");
				messageListItemBean.setItemType(1);
				messageListItemBean.setTime("12:00");
				mMessageList_list.add(messageListItemBean);
				break;
			}
		}
	}

	/**
	 * Needs initView and initData to have run first: the image views come from initView and
	 * mAdapte from initData.
	 */
	@Override
	public void initListner() {
		iv_message_message_select.setOnClickListener(this);
		iv_message_groupsend.setOnClickListener(this);
		iv_message_mulityoperation.setOnClickListener(this);
		mAdapte.setOnDealClick(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This listener is only attached inside showListViewItemPopupWindow, so popupWindow has
		// been created by the time this runs.
		case R.id.tv_message_message_lv_item_longclick_report:// 举报
			popupWindow.dismiss();
			break;
		case R.id.iv_message_message_select:// 选择按钮
			Drawable drawable_message_message_select = iv_message_message_select
					.getDrawable();
			// The select icon's drawable level is a three-state cycle kept in step with the
			// adapter's selectMode. A tap at level 0 sets 1 (checkboxes), the next tap sets 2
			// (radio buttons), and the third returns to 0. Levels outside 0 to 2 leave everything
			// unchanged.
			switch (drawable_message_message_select.getLevel()) {
			case 0:
				// 显示复选框
				drawable_message_message_select.setLevel(1);
				mAdapte.selectMode = 1;
				mAdapte.notifyDataSetChanged();
				break;
			case 1:
				// 显示单选框
				drawable_message_message_select.setLevel(2);
				mAdapte.selectMode = 2;
				mAdapte.notifyDataSetChanged();
				break;
			case 2:
				// 隐藏单选
				drawable_message_message_select.setLevel(0);
				mAdapte.selectMode = 0;
				mAdapte.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		case R.id.iv_message_mulityoperation:// 选择，左边第一个按钮
			// dismissPopupWindow closes whatever selectPopWin holds, including an open selection
			// popup, so the call below then builds a fresh one. The content layout is also
			// inflated anew on each tap.
			dismissPopupWindow();
			message_message_lv_item_longclick = (LinearLayout) View.inflate(
					UIUtils.getContext(),
					R.layout.message_message_lv_item_longclick, null);
			showAndDismissSelectPopWin(message_message_lv_item_longclick,
					iv_message_groupsend, 0, 10);
			break;
		case R.id.iv_message_groupsend:// 群发消息
			// Each tap wraps the same message_message_groupsend view, inflated once in initView,
			// in a new popup. It then sets the send icon's click listener again, replacing the
			// previous one.
			dismissPopupWindow();
			showGroupSendPopuWindow(message_message_groupsend,
					iv_message_groupsend, 0, 10);
			// 给"群发上面的按钮添加监听"
			message_message_groupsend.findViewById(
					R.id.iv_message_groupsend_groupsend).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Toast.makeText(
									UIUtils.getContext(),
									"判断余额,确定下一步动作 ",
									Toast.LENGTH_SHORT).show();
							// Opens a second popup on top of the group-send one.
							judgeMoneyBeforeSend();
						}
					});
			break;
		}
	}

	private void showAndDismissSelectPopWin(View contentView, View anchor,
			int xoff, int yoff) {
		// Builds and shows a popup with a fixed height of 100 pixels when none is held or the held
		// one is no longer showing. Being non-focusable but outside-touchable, it closes on a
		// touch outside without taking key focus.
		if (selectPopWin == null || !selectPopWin.isShowing()) {
			selectPopWin = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					100);
			selectPopWin.setFocusable(false); // 点击外部时是否消失
			selectPopWin.setOutsideTouchable(true);
			selectPopWin.setBackgroundDrawable(new ColorDrawable(0));// 如果popu =true;
																		// 此处必须设置一个背景，否则点外部无法消失！
			selectPopWin.showAsDropDown(anchor, xoff, yoff);
		} else {
			// Only a showing selectPopWin counts as open: one closed by a touch outside or by
			// dismissPopupWindow is made again above on the next tap.
			selectPopWin.dismiss();
			selectPopWin = null;
		}
	}

	private void showGroupSendPopuWindow(View contentView, View anchor,
			int xoff, int yoff) {
		// Unlike the selection popup, this always creates a new window and stores it in
		// selectPopWin, so dismissPopupWindow and showAndDismissSelectPopWin act on it afterwards.
		selectPopWin = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		selectPopWin.setFocusable(true); // 点击外部时是否消失
		selectPopWin.setOutsideTouchable(true);
		selectPopWin.setBackgroundDrawable(new ColorDrawable(0));// 如果popu =true;
																// 此处必须设置一个背景，否则点外部无法消失！
		// 开启一个缩放动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The content grows from 30% to full size around its own centre (pivot 0.5 of its width
		// and height) over 200 ms.
		scaleAnimation.setDuration(200);
		contentView.startAnimation(scaleAnimation);
		selectPopWin.showAsDropDown(anchor, xoff, yoff);
	}

	private void showListViewItemPopupWindow(View view) {
		// A new report popup is built only when none is showing, so a second long press while it
		// is open does nothing.
		if (popupWindow == null || (popupWindow != null && !popupWindow.isShowing())) {
			LinearLayout report_delete = (LinearLayout) View.inflate(UIUtils.getContext(),
					R.layout.message_message_lv_item_longclick, null);
			popupWindow = new PopupWindow(report_delete, LinearLayout.LayoutParams.MATCH_PARENT, 100);
			tv_message_message_lv_item_longclick_report = (TextView) report_delete
					.findViewById(R.id.tv_message_message_lv_item_longclick_report);
			tv_message_message_lv_item_longclick_report
					.setOnClickListener(this);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Each later setter call replaces the earlier one, so the transparent ColorDrawable
			// background applies here, and SOFT_INPUT_ADJUST_RESIZE applies below.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 如果popu =true;
																	// 此处必须设置一个背景，否则点外部无法消失！
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// The pressed row must contain a tv_message_lv_nickname view to anchor to. The popup
			// drops 10 pixels below that view.
			popupWindow.showAsDropDown(view.findViewById(R.id.tv_message_lv_nickname), 0, 10);
		}

	}

	/**
	 * Only closes the window and keeps the reference, so showAndDismissSelectPopWin later sees it
	 * as not showing and builds a new one.
	 */
	private void dismissPopupWindow() {
		if (selectPopWin != null && selectPopWin.isShowing()) {
			selectPopWin.dismiss();
		}
	}

	/**
	 * 判断余额充足，确定下一步操作
	 */
	private void judgeMoneyBeforeSend() {
		// 点击弹出popupWindows
		LinearLayout message_message_groupsend_popwin_send_popwin = (LinearLayout) View
				.inflate(
						UIUtils.getContext(),
						R.layout.message_message_groupsend_popwin_send_popwin,
						null);
		ImageView iv_message_groupsend_groupsend = (ImageView) message_message_groupsend
				.findViewById(R.id.iv_message_groupsend_groupsend);
		// A MeasureSpec of 0 is UNSPECIFIED, so the icon reports its natural height even though it
		// may not have been laid out yet.
		iv_message_groupsend_groupsend.measure(0, 0);
		int mSpinner1H = iv_message_groupsend_groupsend
				.getMeasuredHeight(); // 获取measure后的高度
		Toast.makeText(
				UIUtils.getContext(),
				"判断余额,确定下一步动作   x=" + mSpinner1H + "--y="
						+ message_message_groupsend_popwin_send_popwin.getMeasuredHeight(),
				Toast.LENGTH_SHORT).show();
		// This local shadows the popupWindow field, so dismissPopupWindow and the report-popup
		// check never see it. It closes on a touch outside, which works because a background is
		// set.
		final PopupWindow popupWindow = new PopupWindow(
				message_message_groupsend_popwin_send_popwin,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));// 如果popu =true;
																// 此处必须设置一个背景，否则点外部无法消失！
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置好参数之后再show
		popupWindow.showAsDropDown(iv_message_groupsend, 0, -90);
		// 开启缩放动画
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		message_message_groupsend_popwin_send_popwin
				.startAnimation(scaleAnimation);
	}

	public void setOnGetDataListener(OnGetDataListener l) {
		listener = l;
	}

	/**
	 * The adapter's row-tap callback. It opens ChatActivity with toUserName fixed to "demo_user"
	 * whichever row was tapped, and starts it from the Context that listener returns.
	 */
	@Override
	public void onClick() {
		Context context = listener.getActivityFromFrag();
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("toUserName", "demo_user");
		context.startActivity(intent);

	}

	/**
	 * The adapter's long-press callback passes the row view so the report popup can anchor under
	 * it.
	 */
	@Override
	public void onLongClick(View view) {
		showListViewItemPopupWindow(view);
	}
	
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};
	

	/**
	 * Branches on the custom "type" attribute: friend and nimin do nothing, and fetion updates or
	 * adds an entry. An exception from either attribute lookup, or from switching on a null type,
	 * is caught and printed, so callers never see it.
	 */
	public void refreshUI(EMMessage message) {
		try {
			String type = message.getStringAttribute("type");
			switch (type) {
				case "friend":
						break;
				case "fetion":
					String msg = message.getStringAttribute("msg");
					// The shown time is when this method runs, formatted as month-day
					// hours:minutes:seconds, not a time taken from the message.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");//收到消息的时间
				    Date currentTime = new Date();//获取当前时间  
				    String dateString = sdf.format(currentTime);
					MessageListItemBean itemBean;
					// Looks for an existing type-1 entry titled 飞纸消息. If one is found, its text
					// and time are updated and the method returns, so repeated messages share one
					// entry. Otherwise a new entry is inserted at index 0 so it is listed first.
					for (MessageListItemBean item : mMessageList_list) {
						if(item.getItemType()==1 && item.getFoldedName().equals("飞纸消息")){//已经有一条显示的记录
							item.setFoldedDes(msg);
							item.setTime(dateString);
							mAdapte.notifyDataSetChanged();
							Log.e(TAG, "执行到1"+msg);//刷新
							return;//终止方法
						}
					}
					Log.e(TAG, "执行到2"+msg);//新增
					itemBean = new MessageListItemBean();
					itemBean.setItemType(1);
					itemBean.setFoldedName("飞纸消息");
					itemBean.setFoldedDes(msg);
					itemBean.setHeaderID(R.drawable.f13a);
					itemBean.setTime(dateString);
					mMessageList_list.add(0,itemBean);
					mAdapte.notifyDataSetChanged();
					break;
				case "nimin":
					break;
					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
    
}
