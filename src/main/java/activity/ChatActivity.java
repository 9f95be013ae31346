/*
 * Shows a one-to-one chat screen. onCreate inflates the layout, lets xUtils fill the annotated
 * view fields from it, builds the picture grids for the input bar, fills the avatar strip and
 * wires the input listeners. Every sent item (text, expression, voice or camera picture) becomes a
 * View appended to chatContent_list, which backs lv_chat, and the list then scrolls to the newest
 * row. A screen-dim wake lock is held while the press-to-speak button is down and is released on
 * lift, cancel or destroy.
 */
package activity;

import adapter.ChatContentAdapter;
import adapter.MyBaseAdapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.ruanxin.R;

import controller.FlyPaperController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javabean.ExpressionBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.CommonUtils;
import utils.DensityUtil;
import utils.MyUtils;
import utils.UIUtils;

import views.ChatInputView;
import views.OvalCornerImageView;

public class ChatActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	@ViewInject(R.id.iv_chat_returnArrow)
	private ImageView iv_chat_returnArrow;// 返回箭头
	@ViewInject(R.id.friend_chatting)
	private LinearLayout friend_chatting;// 好友头像的布局
	@ViewInject(R.id.lv_chat)
	private ListView lv_chat;
	@ViewInject(R.id.civ_chatactivity) // 在聊天内容下面的模块
	private ChatInputView civ_chatactivity;
	private View mActivity_chat;// 整个Activity的布局

	private List<HashMap<String, String>> list;

	/**
	 * This is the list handed to ChatContentAdapter in initData; the send callbacks append to it
	 * and then call notifyDataSetChanged.
	 */
	private List<View> chatContent_list;// 对话框内容集合
	private ChatContentAdapter mContentAdapter;
	
	/**
	 * Set in onCreate, so other code can reach the live screen; onDestroy resets it.
	 */
	public static ChatActivity chatActivityInstance;// 当前实例,销毁时置为null
	
	private String mToUserName;//好友用户名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, otherwise Android throws,
		// so this call precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		super.onCreate(savedInstanceState);
		chatActivityInstance = this;
		// Inflated with no parent so the whole tree can serve as the injection root before it
		// becomes the content view.
		mActivity_chat = LayoutInflater.from(this).inflate(
				R.layout.activity_chat, null);
		// 将整个mActivity_chat加入到org.xutils中以便直接获取对象
		x.view().inject(this, mActivity_chat);
		setContentView(mActivity_chat);
		
		// Injection must finish first because initData and initListener use lv_chat,
		// friend_chatting and civ_chatactivity.
		initView();
		initData();
		initListener();
	}

	// 注册按住说话和发送消息的监听
	private void initListener() {
		
		civ_chatactivity.iv_pressToSpeak.setOnTouchListener(new PressToSpeakListner());
		civ_chatactivity.setOnsendMessage(new MyOnSendMessage());
		civ_chatactivity.functionType = ChatInputView.CHATFUNCTION;
	}

	// 初始化话筒图片
	private void initView() {
		
		// Four microphone frames, indices 0 to 3.
		micImages = new Drawable[] {
				getResources().getDrawable(R.drawable.mic_1),
				getResources().getDrawable(R.drawable.mic_2),
				getResources().getDrawable(R.drawable.mic_3),
				getResources().getDrawable(R.drawable.mic_4) };
	}

	private PowerManager.WakeLock wakeLock;

	private void initData() {
		
	
		//获取传递来的好友用户名
		mToUserName = getIntent().getStringExtra("toUserName");
		
		PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
		// Created once here; the press-to-speak listener acquires and releases it on each press.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		
		list = new ArrayList<HashMap<String, String>>();
		chatContent_list = new ArrayList<View>();

		mContentAdapter = new ChatContentAdapter(chatContent_list);
		lv_chat.setAdapter(mContentAdapter);

		
		// The returned pages go to the input view, which owns how they are shown.
		civ_chatactivity.setDataForChooseDestination(fillDestinationPopWinData());

		civ_chatactivity.setDataForChooseFriend(fillDataForChooseFriPopWin());
		
		fillDataForChooseFacePopWin();
		fillDataForChattingList();
	}

	private void fillDataForChattingList() {
	
		// Adds ten 60 dp square placeholder avatars, centered, to the friend strip; 60 dp is
		// turned into pixels by DensityUtil.dip2px.
		for (int i = 0; i < 10; i++) {
			OvalCornerImageView ociv = new OvalCornerImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60),
					DensityUtil.dip2px(this, 60));
			params.gravity = Gravity.CENTER;
			ociv.setImageResource(R.drawable.test);
			friend_chatting.addView(ociv,params);
			
		}
	}
	
	public String getToUserName(){
		return mToUserName;
	}
	
	/**
	 * Builds two pages, each a five-column GridView of ten 48 dp images, so each page shows two
	 * rows of five.
	 */
	private List<View> fillDataForChooseFriPopWin() {
		ArrayList<View> vp_list = new ArrayList<View>();
		for (int i = 0; i < 2; i++) {
			GridView gv_chatfriend = new GridView(this);
			gv_chatfriend.setNumColumns(5);
			final List<View> gv_list = new ArrayList<View>();
			for (int j = 0; j < 10; j++) {
				ImageView iv = new ImageView(UIUtils.getContext());
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						DensityUtil.dip2px(this, 48),DensityUtil.dip2px(this, 48));
				iv.setLayoutParams(params);
				iv.setImageResource(R.drawable.test);
				gv_list.add(iv);
			}
			// getView returns the prebuilt view for each position and ignores convertView, so
			// every position always shows the same instance.
			gv_chatfriend.setAdapter(new MyBaseAdapter<View>(gv_list) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					return gv_list.get(position);
				}
			});
			vp_list.add(gv_chatfriend);
		}
		return vp_list;
	}

	// 为ChatActivity底部长按bar自定义的gridView提供的数据
	private int[] icons_denstination = { R.drawable.f14, R.drawable.f15,
			R.drawable.f16, R.drawable.d5,R.drawable.f5, R.drawable.f17,
			R.drawable.f18, R.drawable.f19 };
	private String[] strs_denstination = { "朋友圈动态", "手机联系人", "好友", "群",
			"天空飞纸", "聚合搜索", "身边搜索", "定制目的" };


	// 对吱口令中的"选择目的"GridView添加条目及相关设置
	private List<View> fillDestinationPopWinData() {
		// Only one page: a four-column grid of eight items, so two rows of four.
		List<View> vp_longclickH_list = new ArrayList<View>();
		
		GridView gv_longclick = new GridView(UIUtils.getContext());// 每一个GridView,即每一横排是一页
		gv_longclick.setNumColumns(4);
		
		
		
		final List<View> gv_longclick_list = new ArrayList<View>();
		ImageView iv;
		TextView tv;
		LinearLayout gv_item;
		for (int i = 0; i < 8; i++) {
			
			gv_item = (LinearLayout) View.inflate(this, R.layout.chat_longclick_gv_item, null);
			iv = (ImageView) gv_item.findViewById(R.id.iv_civ_destination);
			iv.setImageResource(icons_denstination[i]);
			tv = (TextView) gv_item.findViewById(R.id.tv_civ_destination);
			tv.setText(strs_denstination[i]);
			
			gv_longclick_list.add(gv_item);
		}
		
		MyBaseAdapter<View> adapter = new MyBaseAdapter<View>(gv_longclick_list) {
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				
				return gv_longclick_list.get(position);
			}
		};
		
		gv_longclick.setAdapter(adapter);// 每一个GridView,即每一横排仍需设置adapter
		
		vp_longclickH_list.add(gv_longclick);
		return vp_longclickH_list;
	}

	@Override
	public void onClick(View v) {
		// Only the return arrow is handled; it closes the screen.
		switch (v.getId()) {
		
		// 返回箭头,关闭当前页面
		case R.id.iv_chat_returnArrow:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any result other than RESULT_OK only shows a toast.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_CAMERA_ONLY:
				// The picture path comes from the file the input view holds, not from the returned
				// Intent; the new inner MyOnSendMessage appends to this activity's list, with a
				// null fly-paper id.
				String path = civ_chatactivity.getFile().getAbsolutePath();
				MyUtils.showToast("接收到返回！文件路径为" + path);
				new MyOnSendMessage().sendPic(path, null);
			}
		} else {
			MyUtils.showToast("没有接收到返回！");
		}
	}
	/**
	 * Request code for a camera-only capture.
	 */
	private static final int RESULT_CAMERA_ONLY = 0;// 相机

	// 为ChatActivity底部Toolbar中的表情选择确定具体展开形式
	private List<View> fillDataForChooseFacePopWin() {

		// 初始化chooseFace的PopWindow上ViewPager里的数据
		ArrayList<View> vp_list = new ArrayList<View>();// 返回集合
		// Two pages, each inflated from chat_facechoose_gv, with eighteen placeholder images built
		// per page into gv_list.
		for (int i = 0; i < 2; i++) {// 页
			GridView gv_chat_facechoose = (GridView) View.inflate(UIUtils.getContext(), R.layout.chat_facechoose_gv, null);
			List<View> gv_list = new ArrayList<View>();
			for (int j = 0; j < 18; j++) {// 项
				ImageView iv = new ImageView(UIUtils.getContext());
				iv.setImageResource(android.R.drawable.ic_input_add);
				gv_list.add(iv);
			}
			vp_list.add(gv_chat_facechoose);
		}
		return vp_list;
	}

	private Drawable[] micImages;

	class PressToSpeakListner implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// 按下时检查sdcard并保持屏幕唤醒
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Without an sdcard it shows a toast and skips the lock, so the later lift finds
				// it not held and skips release.
				if(!CommonUtils.isExitsSdcard()){
					String st = "发送语音消息需要sdcard支持!";
					MyUtils.showToast(st);
					break;
				}
				try {
					// Any exception from acquire is ignored so the touch still goes on.
					wakeLock.acquire();
				} catch (Exception e) {
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releasing a wake lock that is not held throws, hence the check.
				if (wakeLock.isHeld()) {
					wakeLock.release();
				}
				break;
				
				
			}
			// Returning false leaves the touch unconsumed, so the button's own touch handling
			// still runs after this one.
			return false;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		civ_chatactivity.setVisibility(View.GONE);
		// Null when onCreate stopped before initData ran; held when the screen closes mid-press.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		//chatActivityInstance设置为null
		chatActivityInstance = null;
	}

	/**
	 * Each callback builds a row view and appends it to chatContent_list, then scrolls to it.
	 */
	class MyOnSendMessage implements ChatInputView.OnSendMessage{

		@Override
		public void sendMessage(String textMessage,int messageType) {
			//将自己(我)发送的信息显示出来
			View sent_message_right = View.inflate(ChatActivity.this, R.layout.send_message_right, null);
			TextView tv_chatcontent = (TextView) sent_message_right.findViewById(R.id.tv_chatcontent);
			tv_chatcontent.setText(textMessage);
			
			chatContent_list.add(sent_message_right);// 加入ListView对应的集合中
			mContentAdapter.notifyDataSetChanged();
			// Selects the last index so the newest row is in view; with one row that is index 0.
			lv_chat.setSelection(mContentAdapter.getCount() - 1);
		}

		@Override
		public void sendFace(ExpressionBean.Expression expression,String expressionCode ,int messageType) {
			int iconSize = DensityUtil.dip2px(ChatActivity.this, 60);
			ImageView iv = new ImageView(ChatActivity.this);
			iv.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
			// The expression URL is a fixed server base plus expression.getUrl(); Glide loads it
			// into iv asynchronously.
			Glide.with(UIUtils.getContext()).load("http://203.0.113.17/" + expression.getUrl()).into(iv);
			showSent(iv);
		}
		
		@Override
		public void sendVoice(String voiceUrl,String flyPaperID) {
			View sent_voice = View.inflate(ChatActivity.this, R.layout.chat_pop_from, null);
			// A 100 by 30 dp bubble; its clicks go to VoiceRowListener, which gets the bubble's
			// icon and the voice URL.
			sent_voice.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(ChatActivity.this, 100), DensityUtil.dip2px(ChatActivity.this, 30)));
			ImageView iv = (ImageView) sent_voice.findViewById(R.id.iv_chat_voice_from);
			sent_voice.setOnClickListener(new FlyPaperController.VoiceRowListener(iv, voiceUrl));
			showSent(sent_voice);
		}
		@Override
		public void sendPic(String picUrl, String FlyPaperID) {
			ImageView iv = new ImageView(ChatActivity.this);
			// xUtils binds the image at picUrl, here a local camera file path, to iv.
			x.image().bind(iv, picUrl);
			showSent(iv);
		}

		// Adds the row as sendMessage does and scrolls to it.
		private void showSent(View row) {
			chatContent_list.add(row);
			mContentAdapter.notifyDataSetChanged();
			lv_chat.setSelection(mContentAdapter.getCount() - 1);
		}

	}

}
