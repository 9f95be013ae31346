/*
 * Builds and drives a friends screen: initView inflates the main layout and several detached
 * layouts, initData turns them into a non-swiping pager of five expandable lists plus a device
 * page, and initListner wires clicks, scrolling and pull-to-refresh. Tab clicks in onClick pick
 * pager pages by fixed index, and scroll events move the group-send bar between two containers
 * around a threshold measured after layout. Every expandable list shows one group per inner list
 * of eLV_child_list plus a trailing add-friend group; child clicks open the chat screen and long
 * presses show a popup. initView must run before initData and initListner, since both use the
 * views it finds.
 */
package controller;

import activity.AddFriendActivity;
import activity.ChatActivity;
import activity.MyFriendPersonalSetActivity;
import activity.MyWalletActivity;
import activity.QrcodeActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.ruanxin.R;

import interfaces.Watched;
import interfaces.Watcher;

import java.util.ArrayList;
import java.util.List;

import utils.UIUtils;

import views.ChatInputView;
import views.NoScollViewPager;
import views.PullToRefreshLayout;
import views.PullToRefreshLayout.OnRefreshListener;
import views.PullableScrollView;
import views.PullableScrollView.OnPullScrollListener;

/**
 * Acts as its own click, scroll and refresh listener, and as both Watcher and Watched so that
 * updates it receives are passed on to its one registered watcher.
 */
public class MyFriendController extends BaseController implements OnClickListener, OnRefreshListener,
		OnPullScrollListener, Watcher, Watched {
	
	/**
	 * The single watcher set by addWatcher; notifyWatcher calls it directly, so addWatcher must be
	 * called before any update arrives.
	 */
	Watcher watcher;
	private RelativeLayout ll_myFriendContainer;
	private NoScollViewPager nsvp_my_friend;
	private Activity activity;
	private List<View> vp_list;
	private LinearLayout ll_friend_shuren;
	private LinearLayout ll_friend_qinren;
	private LinearLayout ll_friend_haoyou;
	private LinearLayout ll_friend_shangyou;
	private LinearLayout ll_friend_shequn;
	private LinearLayout ll_friend_shebei;
	private RelativeLayout rl_me_shebeiliebiao_item;

	private MyFriendPagerAdapter myFriendPagerAdapter;
	private LinearLayout ll_me_shebeiliebiao_newshebei;
	private LinearLayout ll_me_shebeiliebiao_yaokongqi;
	private LinearLayout ll_me_shebeiliebiao_icyingjian;
	private LinearLayout ll_me_shebeiliebiao_sendpaper;
	private NoScollViewPager nsvp_shebeiliebiao_item_ll;
	private LinearLayout ll_me_friendliebiao_item_center;
	private PullableScrollView pullsv_world_earch_me;
	private RelativeLayout rl_friend_qunfa;
	private PullToRefreshLayout ptrl_me_myfriend_friend;
	/**
	 * Scroll offset at which the group-send bar switches containers. It stays 0 until the first
	 * layout pass, so until then any scrollY of 0 or more counts as past it.
	 */
	private int searchLayoutTop;
	private LinearLayout llayout;
	private EditText et_friend_qunfa;
	private LinearLayout ll_me_myfriend_top;
	private LinearLayout me_myfriend_top;
	private RelativeLayout rl_qinren_addfriend;
	private RelativeLayout rl_shangyou_addfriend;
	private RelativeLayout rl_shuren_addfriend;
	private RadioButton rb_rb_friend_qianbao;
	
	private RadioButton rb_rb_friend_shezhi;
	private ImageView iv_friend_touxiang;
	private RelativeLayout rl_shequn_addqun;
	private RelativeLayout rl_rl_friend_addfriend;
	private LinearLayout rl_ll_friend_biggroup;
	private RelativeLayout ll_friend_biggroup_rl;
	/**
	 * One inner list of child views per list group, shared by all five expandable lists and their
	 * adapters. initData adds two empty inner lists, so both groups start with no children.
	 */
	private List<List<View>> eLV_child_list;
	
	private ExpandableListView elv_friendgroup;
	
	private LinearLayout ll_ll_friend_biggroup;
	private LinearLayout ll_me_groupmanager_add;
	private LinearLayout ll_ll_group_manager;
	/**
	 * Created in initData and shown above a long-pressed list item.
	 */
	private PopupWindow pw_ll_group_manager;
	private List<View> addfd_list;
	/**
	 * The activity is kept as the context for every startActivity call.
	 */
	public MyFriendController(Activity activity){
		this.activity=activity;
	}
	
	@Override
	public View initView() {
		// Layouts are inflated with no parent so they can later be handed to pagers and adapters;
		// a view that already had a parent could not be added there.
		ll_myFriendContainer = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.me_myfriend_friend, null);
		rl_me_shebeiliebiao_item = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.me_shebeiliebiao_item, null);
		rl_ll_friend_biggroup = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.ll_friend_biggroup, null);
		ll_ll_group_manager = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.ll_group_manager, null);
		ll_me_groupmanager_add = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.me_groupmanager_add, null);
		
		nsvp_my_friend = (NoScollViewPager) ll_myFriendContainer.findViewById(R.id.nsvp_my_friend);
		ll_me_shebeiliebiao_newshebei = (LinearLayout) rl_me_shebeiliebiao_item.findViewById(R.id.ll_me_shebeiliebiao_newshebei);
		ll_me_shebeiliebiao_yaokongqi = (LinearLayout) rl_me_shebeiliebiao_item.findViewById(R.id.ll_me_shebeiliebiao_yaokongqi);
		ll_me_shebeiliebiao_icyingjian = (LinearLayout) rl_me_shebeiliebiao_item.findViewById(R.id.ll_me_shebeiliebiao_icyingjian);
		ll_me_shebeiliebiao_sendpaper = (LinearLayout) rl_me_shebeiliebiao_item.findViewById(R.id.ll_me_shebeiliebiao_sendpaper);
		nsvp_shebeiliebiao_item_ll = (NoScollViewPager) rl_me_shebeiliebiao_item.findViewById(R.id.nsvp_shebeiliebiao_item_ll2);
		ll_friend_shuren = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_friend_shuren);
		ll_friend_qinren = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_friend_qinren);
		ll_friend_haoyou = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_friend_haoyou);
		ll_friend_shangyou = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_friend_shangyou);
		ll_friend_shequn = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_friend_shequn);
		ll_friend_shebei = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_friend_shebei);
		
		rb_rb_friend_shezhi = (RadioButton) ll_myFriendContainer.findViewById(R.id.rb_friend_shezhi);
		rb_rb_friend_qianbao = (RadioButton) ll_myFriendContainer.findViewById(R.id.rb_friend_qianbao);
		
		ll_me_friendliebiao_item_center = (LinearLayout) rl_me_shebeiliebiao_item.findViewById(R.id.ll_me_friendliebiao_item_center);
		ll_friend_biggroup_rl = (RelativeLayout) rl_ll_friend_biggroup.findViewById(R.id.ll_friend_biggroup_rl);
		
		me_myfriend_top = (LinearLayout) ll_myFriendContainer.findViewById(R.id.me_myfriend_top);
		rl_friend_qunfa = (RelativeLayout) ll_myFriendContainer.findViewById(R.id.rl_friend_qunfa);
		pullsv_world_earch_me = (PullableScrollView) ll_myFriendContainer.findViewById(R.id.pullsv_world_earch_me);
		ptrl_me_myfriend_friend = (PullToRefreshLayout) ll_myFriendContainer.findViewById(R.id.ptrl_shoptwosetsactivity_me);
		llayout = (LinearLayout) ll_myFriendContainer.findViewById(R.id.llayout);
		et_friend_qunfa = (EditText) ll_myFriendContainer.findViewById(R.id.et_friend_qunfa);
		ll_me_myfriend_top = (LinearLayout) ll_myFriendContainer.findViewById(R.id.ll_me_myfriend_top);
		// Must come after llayout is found, because the listener reads it.
		getwindowFocusVoid();

		iv_friend_touxiang = (ImageView) ll_me_myfriend_top.findViewById(R.id.iv_friend_touxiang);
		// These add-friend layouts are only stored in addfd_list by the tab clicks in onClick.
		rl_rl_friend_addfriend = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.rl_friend_addfriend, null);
		rl_shuren_addfriend = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.rl_shuren_addfriend, null);
		rl_qinren_addfriend = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.rl_qinren_addfriend, null);
		rl_shangyou_addfriend = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.rl_shangyou_addfriend, null);
		rl_shequn_addqun = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.rl_shequn_addqun, null);
		
		return ll_myFriendContainer;
	}
	
	/**
	 * The listener is never removed, so searchLayoutTop is recomputed on each layout pass; for
	 * example, llayout ending at 900 px gives a threshold of 700.
	 */
	private void getwindowFocusVoid() {
		ViewTreeObserver vto = llayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				searchLayoutTop = llayout.getBottom() - 200;
			}
		});
	}

	@Override
	public void onScroll(int scrollY) {
		// At or past the threshold the bar moves into ll_me_myfriend_top, below it back into
		// me_myfriend_top. The parent checks stop it being moved on every scroll event, and
		// removing before adding is needed because a view can have only one parent.
		if (scrollY >= searchLayoutTop) {
			if (rl_friend_qunfa.getParent() != ll_me_myfriend_top) {
				me_myfriend_top.removeView(rl_friend_qunfa);
				ll_me_myfriend_top.addView(rl_friend_qunfa);
			}
		} else {
			if (rl_friend_qunfa.getParent() != me_myfriend_top) {
				ll_me_myfriend_top.removeView(rl_friend_qunfa);
				me_myfriend_top.addView(rl_friend_qunfa);
			}
		}
	}
	@Override
	public void initData() {
		// Builds the five list pages and the device page, then creates the long-press popup.
		vp_list = new ArrayList<View>();
		addfd_list=new ArrayList<View>();
		eLV_child_list=new ArrayList<List<View>>();
		List<View> netFri_list=new ArrayList<View>();
		List<View> hunlian_list=new ArrayList<View>();
		eLV_child_list.add(netFri_list);
		eLV_child_list.add(hunlian_list);
		// Indices 0 to 4 of vp_list are the five expandable lists and index 5 is the device layout
		// added after the loop; onClick relies on this order.
		for (int i = 0; i < 5; i++) {
			elv_friendgroup = (ExpandableListView) View.inflate(UIUtils.getContext(), R.layout.elv_friendgroup, null);
			
			elv_friendgroup.setOnChildClickListener(new OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
						long id) {
					
					// Only positions within the group's inner list open the chat screen; returning
					// true marks the click as handled in every case.
					if(childPosition<eLV_child_list.get(groupPosition).size()){
						Toast.makeText(UIUtils.getContext(), "跳转到聊天界面（ChatActivity）", Toast.LENGTH_SHORT).show();
						Intent intent=new Intent(activity, ChatActivity.class);
						activity.startActivity(intent);
					}
					return true;
				}
			});
			elv_friendgroup.setOnGroupClickListener(new OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					// Returning false lets groups backed by eLV_child_list expand and collapse
					// normally; the trailing add-friend group (index 2 with two inner lists)
					// returns true, so it never expands.
					if(groupPosition<eLV_child_list.size()){
						return false;
					}else{
						return true;
					}
					
				}
			});
			// Each list gets its own adapter, and so its own add-friend view, because one view
			// cannot be shown in two lists.
			elv_friendgroup.setAdapter(new MyExpandableListViewAdapter());
			elv_friendgroup.setGroupIndicator(null);
			elv_friendgroup.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The popup is placed one item height above the item: an item at screen y 500
					// with height 120 puts it at y 380. Any popup already showing is closed first
					// by getPopupWindow.
					int[] location = new int[2];
					//拿到条目在屏幕上的位置和条目的高度
					view.getLocationOnScreen(location);
					int itemH = view.getHeight();  //条目高度
					getPopupWindow();
					pw_ll_group_manager.showAtLocation(view, Gravity.NO_GRAVITY,
							location[0], location[1] - itemH);
					
					return true;
				}
			});
			vp_list.add(elv_friendgroup);
		}

		vp_list.add(rl_me_shebeiliebiao_item);
		myFriendPagerAdapter = new MyFriendPagerAdapter<View>(vp_list);
		nsvp_my_friend.setAdapter(myFriendPagerAdapter);

		// The inner device pager has only this one page at index 0; ViewPager clamps
		// setCurrentItem to its last page.
		List<View> sheibei_list = new ArrayList<View>();
		sheibei_list.add(rl_ll_friend_biggroup);
		nsvp_shebeiliebiao_item_ll.setAdapter(new MyFriendPagerAdapter<View>(sheibei_list));
		// This local variable hides the field of the same name, so the popup content is a fresh
		// inflate rather than the view inflated in initView.
		LinearLayout ll_ll_group_manager = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.ll_group_manager, null);
		// Full width, 80 px high. A non-null background together with outside touchable lets a tap
		// outside the popup close it.
		pw_ll_group_manager = new PopupWindow(ll_ll_group_manager, LayoutParams.MATCH_PARENT, 80, true);
		pw_ll_group_manager.setFocusable(false);
		pw_ll_group_manager.setBackgroundDrawable(new BitmapDrawable());
		pw_ll_group_manager.setOutsideTouchable(true);
	}
	/**
	 * 关闭长按弹出的popupwindow
	 */
	private void getPopupWindow() {
		if(pw_ll_group_manager!=null){
			pw_ll_group_manager.dismiss();//如果不为空，就关闭显示
		}
	}

	@Override
	public void initListner() {
		ll_friend_shuren.setOnClickListener(this);
		ll_friend_haoyou.setOnClickListener(this);
		ll_friend_qinren.setOnClickListener(this);
		ll_friend_shangyou.setOnClickListener(this);
		ll_friend_shequn.setOnClickListener(this);
		ll_friend_shebei.setOnClickListener(this);
		ll_me_shebeiliebiao_newshebei.setOnClickListener(this);
		ll_me_shebeiliebiao_yaokongqi.setOnClickListener(this);
		ll_me_shebeiliebiao_icyingjian.setOnClickListener(this);
		ll_me_shebeiliebiao_sendpaper.setOnClickListener(this);
		pullsv_world_earch_me.setOnScrollListener(this);
		ptrl_me_myfriend_friend.setOnRefreshListener(this);
		rb_rb_friend_shezhi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, MyFriendPersonalSetActivity.class);
				activity.startActivity(intent);
				
			}
		});
		iv_friend_touxiang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, QrcodeActivity.class);
				activity.startActivity(intent);
			}
		});
		rb_rb_friend_qianbao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(activity, MyWalletActivity.class);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tab page indices are haoyou 0, shuren 1, qinren 2, shangyou 3, shequn 4, shebei 5. Every
		// tab except shebei also appends its add-friend layout to addfd_list, so repeated clicks
		// add the same view again. The four device entries select pages 0 to 3 of the inner pager.
		switch (v.getId()) {
			case R.id.ll_friend_shuren:
				addfd_list.add(rl_shuren_addfriend);
				nsvp_my_friend.setCurrentItem(1);
				break;
			case R.id.ll_friend_qinren:
				Toast.makeText(UIUtils.getContext(),"1111111111", Toast.LENGTH_SHORT).show();
				addfd_list.add(rl_qinren_addfriend);
				nsvp_my_friend.setCurrentItem(2);
				break;
			case R.id.ll_friend_haoyou:
				addfd_list.add(rl_rl_friend_addfriend);
				nsvp_my_friend.setCurrentItem(0);
	
				break;
			case R.id.ll_friend_shangyou:
				addfd_list.add(rl_shangyou_addfriend);
				nsvp_my_friend.setCurrentItem(3);
	
				break;
			case R.id.ll_friend_shequn:
				addfd_list.add(rl_shequn_addqun);
				nsvp_my_friend.setCurrentItem(4);
	
				break;
			case R.id.ll_friend_shebei:
				nsvp_my_friend.setCurrentItem(5);
				break;
			case R.id.ll_me_shebeiliebiao_newshebei:
				nsvp_shebeiliebiao_item_ll.setCurrentItem(0);
				break;
			case R.id.ll_me_shebeiliebiao_yaokongqi:
				nsvp_shebeiliebiao_item_ll.setCurrentItem(1);
				Toast.makeText(UIUtils.getContext(),"22222222222", Toast.LENGTH_SHORT).show();
				break;
			case R.id.ll_me_shebeiliebiao_icyingjian:
				nsvp_shebeiliebiao_item_ll.setCurrentItem(2);
				break;
			case R.id.ll_me_shebeiliebiao_sendpaper:
				nsvp_shebeiliebiao_item_ll.setCurrentItem(3);
				break;
			default:
				break;
		}
	}

	/**
	 * Wires one add-friend layout: the icon toggles the container of add-friend ways, and both
	 * buttons share one listener class that branches on view id.
	 */
	private void initAddFriendWaysParamAndListner(
			RelativeLayout rl_friend_addfriend) {
		ImageView rl_friend_addfriend_rl1_iv_addtubiao=(ImageView) rl_friend_addfriend.findViewById(R.id.rl_friend_addfriend_rl1_iv_addtubiao);
		final LinearLayout ll_addfriend_ways_container=(LinearLayout) rl_friend_addfriend.findViewById(R.id.ll_addfriend_waysu_container);
		Button btn_addfriend=(Button) rl_friend_addfriend.findViewById(R.id.rl_friend_addfriend_rl1_btn__addfriend);
		Button btn_rl_friend_addfriend_rl1_btn__tongxunlu=(Button) rl_friend_addfriend.findViewById(R.id.rl_friend_addfriend_rl1_btn__tongxunlu);
		
		rl_friend_addfriend_rl1_iv_addtubiao.setOnClickListener(new OnClickListener() {
			// Per-listener flag starting false, so the first click shows the container; it assumes
			// the container starts hidden.
			private boolean isShow;
			
			@Override
			public void onClick(View v) {
				if(isShow){
					ll_addfriend_ways_container.setVisibility(View.GONE);
					isShow=false;
				}else{
					ll_addfriend_ways_container.setVisibility(View.VISIBLE);
					isShow=true;
				}
				
			}
		});
		btn_addfriend.setOnClickListener(new AddFriendWaysListner());
		btn_rl_friend_addfriend_rl1_btn__tongxunlu.setOnClickListener(new AddFriendWaysListner());
		
	}

	/**
	 * Opens the add-friend screen or shows a toast, depending on the button id; other ids do
	 * nothing.
	 */
	class AddFriendWaysListner implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.rl_friend_addfriend_rl1_btn__addfriend:
					Intent intent =new Intent(activity, AddFriendActivity.class);
					activity.startActivity(intent);
					break;
				case R.id.rl_friend_addfriend_rl1_btn__tongxunlu:
					Toast.makeText(UIUtils.getContext(),"点击了通讯录", Toast.LENGTH_SHORT).show();
					break;
			}		
		}
		
	}
	/**
	 * The pages are the list's views themselves: instantiateItem adds the view and returns it as
	 * the page key, isViewFromObject compares by identity, and destroyItem removes it. A view must
	 * have no parent when instantiated, or addView throws IllegalStateException.
	 */
	class MyFriendPagerAdapter<E> extends PagerAdapter {
		List<E> list;

		MyFriendPagerAdapter(List<E> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView((View) list.get(position));

			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onRefresh(final PullToRefreshLayout ptrl_me_myfriend_friend) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				ptrl_me_myfriend_friend.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 300);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout ptrl_me_myfriend_friend) {
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 千万别忘了告诉控件刷新完毕了哦！
				ptrl_me_myfriend_friend.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 300);

	}
	
	/**
	 * Gives one row per inner list of eLV_child_list, and every row is the same outer
	 * rl_rl_friend_addfriend view; items are null and ids 0.
	 */
	class MyFriendChildLVAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			
			return eLV_child_list.size();
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return rl_rl_friend_addfriend;
		}
		
	}
	/**
	 * Group count is the number of inner lists plus one; the field initializer and the instance
	 * block run on construction, so each adapter inflates and wires its own add-friend view.
	 */
	class MyExpandableListViewAdapter extends BaseExpandableListAdapter{
		// 每个列表有自己的添加好友布局（一个View只能有一个父控件），监听只设一次
		private RelativeLayout rl_rl_friend_addfriend = (RelativeLayout) View.inflate(UIUtils.getContext(), R.layout.rl_friend_addfriend, null);
		{ initAddFriendWaysParamAndListner(rl_rl_friend_addfriend); }

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// The view shown is the one stored in eLV_child_list at that group and child position;
			// convertView is not reused.
			ListView lv_myFriend_childLV=new ListView(UIUtils.getContext());
			lv_myFriend_childLV.setAdapter(new MyFriendChildLVAdapter());
			
			return eLV_child_list.get(groupPosition).get(childPosition);
		}
		@Override
		public int getChildrenCount(int groupPosition) {
			// With the two empty inner lists this is 0 for both list groups.
			return eLV_child_list.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return eLV_child_list.get(groupPosition);//返回二级对象
		}

		@Override
		public int getGroupCount() {
			// Two inner lists give three groups: 0 and 1 are list headers and 2 is the add-friend
			// group.
			return eLV_child_list.size()+1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewGroup group;
			// List groups inflate a new header on every call and ignore convertView. The trailing
			// group returns this list's own add-friend view each time.
			if(groupPosition<eLV_child_list.size()){
				ll_ll_friend_biggroup = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.ll_friend_biggroup,null);
				group=ll_ll_friend_biggroup;
			}else{
				// 最后一组显示添加好友的布局
				group=rl_rl_friend_addfriend;
			}
				return group;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are the positions themselves, as returned by getGroupId and getChildId.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}

	@Override
	public void addWatcher(Watcher watcher) {
		this.watcher=watcher;
	}
	@Override
	public void removeWatcher(Watcher watcher) {
		
	}
	@Override
	public void notifyWatcher(int nopage) {
		// Forwards the page number to the registered watcher.
		watcher.updateNotity(nopage);
	}
	@Override
	public void updateNotity(int pagenum) {
		notifyWatcher(pagenum);
		
	}
	@Override
	public void hideBottom(ChatInputView civ, int i) {
		//不需要具体的实现
	}
	

}
