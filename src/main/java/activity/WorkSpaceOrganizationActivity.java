/*
 * First step of a multi-step application flow: a pager of four inflated pages, selected by tapping
 * title tabs. initView inflates the pages and finds the widgets, some of them inside the first
 * page. initData hands the pages to MyViewPagerAdapter, and initListner wires the tabs, radio
 * groups, next button and two popups, so this call order is needed. Picking the new-format licence
 * greys out and disables the second and third tabs, while the old format gives them listeners. The
 * next button opens WorkSpaceOrganizationTwoActivity, and the top-right icon toggles a drop-down
 * menu.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import utils.UIUtils;

import views.WSNoScrollViewPager;

/**
 * 业务申请的第一个界面：输入营业执照；
 * PopupWindow;
 * 业务流程一
 *
 */
public class WorkSpaceOrganizationActivity extends Activity implements View.OnClickListener {
	private Button btn_workspace_organization_business_apply_btn_next;
	private ImageView iv_workspace_organization_business_apply_iv_wenhao;
	private ImageView iv_workspace,iv_organizationone_left;//右上角按钮//左上角按钮
	private WSNoScrollViewPager nsvp_workspace_orgn;//切换布局
	private TextView workspace_organization_business_apply_tv_business_license,workspace_organization_business_apply_tv_organization_code,
	workspace_organization_business_apply_tv_tax_registration,workspace_organization_business_apply_tv_open_permission;
	/**
	 * Drop-down menu under the top-right icon, kept so that a second tap or the back key can
	 * dismiss it.
	 */
	PopupWindow pw_ll_addfriend_addmenu;//右上角菜单PopupWindow
	/**
	 * Found inside the drop-down menu's layout, so it is null until getPopupWindow1 has built the
	 * menu.
	 */
	private LinearLayout ll_erweima_menu;

	//PopupWindow//
	private PopupWindow pw_ll_workspace_organization_business_apply_explain;
	/**
	 * Content view of the explanation popup, inflated again each time the popup is rebuilt.
	 */
	private LinearLayout ll_workspace_organization_business_apply_explain;
	private RadioButton workspace_orgn_rb_yingyezhizhao_new;
	private RadioButton workspace_orgn_rb_yingyezhizhao_old;
	private RelativeLayout workspace_orgn_yingyezhizhao_rl_new;
	private RelativeLayout workspace_orgn_yingyezhizhao_rl_old;
	//PopupWindow//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workspace_organization_business_apply);

		initView();
		initData();
		initListner();
	}
	private void initView() {
		btn_workspace_organization_business_apply_btn_next = (Button)findViewById(R.id.workspace_organization_business_apply_btn_next);
		// Gives the next button focus when the screen opens, including in touch mode.
		btn_workspace_organization_business_apply_btn_next.setFocusable(true);
		btn_workspace_organization_business_apply_btn_next.setFocusableInTouchMode(true);
		btn_workspace_organization_business_apply_btn_next.requestFocus();
		btn_workspace_organization_business_apply_btn_next.requestFocusFromTouch();
		
		iv_workspace_organization_business_apply_iv_wenhao = (ImageView)findViewById(R.id.workspace_organization_business_apply_iv_wenhao);
		iv_workspace =(ImageView)findViewById(R.id.iv_organizationone_right);
		nsvp_workspace_orgn = (WSNoScrollViewPager)findViewById(R.id.nsvp_workspace_orgn);//切换布局

		LayoutInflater inflater = getLayoutInflater();
		// Pages are inflated without a parent. The adapter attaches and detaches them as the pager
		// needs them.
		view1 = inflater.inflate(R.layout.workspace_orgn_yingyezhizhao, null);
		view2 = inflater.inflate(R.layout.workspace_orgn_zuzhidaima, null);
		view3 = inflater.inflate(R.layout.workspaceshuiwudengji,null);
		view4 = inflater.inflate(R.layout.workspace_kaihuxuke, null);
		//四个标题栏//
		workspace_organization_business_apply_tv_business_license = (TextView)findViewById(R.id.workspace_organization_business_apply_tv_business_license);
		workspace_organization_business_apply_tv_organization_code = (TextView)findViewById(R.id.workspace_organization_business_apply_tv_organization_code);
		workspace_organization_business_apply_tv_tax_registration = (TextView)findViewById(R.id.workspace_organization_business_apply_tv_tax_registration);
		workspace_organization_business_apply_tv_open_permission = (TextView)findViewById(R.id.workspace_organization_business_apply_tv_open_permission);
		//营业执照的是否显示新执照或者老执照的RelativeLayout//
		workspace_orgn_yingyezhizhao_rl_old = (RelativeLayout)view1.findViewById(R.id.workspace_orgn_yingyezhizhao_rl_old);
		workspace_orgn_yingyezhizhao_rl_new = (RelativeLayout)view1.findViewById(R.id.workspace_orgn_yingyezhizhao_rl_new);
		workspace_orgn_rg1 = (RadioGroup)view1.findViewById(R.id.workspace_orgn_rg1);
		workspace_orgn_rg2 = (RadioGroup)view1.findViewById(R.id.workspace_orgn_rg2);
		iv_organizationone_left = (ImageView)findViewById(R.id.iv_organizationone_left);
		
		workspace_orgn_rb_yingyezhizhao_new = (RadioButton)view1.findViewById(R.id.workspace_orgn_rb_yingyezhizhao_new);
		workspace_orgn_rb_yingyezhizhao_old = (RadioButton)view1.findViewById(R.id.workspace_orgn_rb_yingyezhizhao_old);
	}
	/**
	 * The four pages in tab order. The index given to MyOnClickListener is a position in this
	 * list.
	 */
	private List<View> nsvp_list;
	private View view1,view2,view3,view4;
	private RadioGroup workspace_orgn_rg1,workspace_orgn_rg2;

	/**
	 * Must run after initView, because it reads view1 to view4.
	 */
	private void initData() {
		//ViewPager//
		nsvp_list = new ArrayList<View>();
		nsvp_list.add(view1);
		nsvp_list.add(view2);
		nsvp_list.add(view3);
		nsvp_list.add(view4);
		nsvp_workspace_orgn.setAdapter(new MyViewPagerAdapter(nsvp_list));
		nsvp_workspace_orgn.setCurrentItem(0);
		//ViewPager//
	}
	/**
	 * Only the first and fourth tabs get listeners here. The second and third are wired only when
	 * the old-format licence is chosen in onClick.
	 */
	private void initListner() {
		//点击按钮切换布局//
		workspace_organization_business_apply_tv_business_license.setOnClickListener(new MyOnClickListener(0));
		workspace_organization_business_apply_tv_open_permission.setOnClickListener(new MyOnClickListener(3));
		//基本资料中切换营业执照的单选按钮//
		workspace_orgn_rb_yingyezhizhao_new.setOnClickListener(this);
		workspace_orgn_rb_yingyezhizhao_old.setOnClickListener(this);
		//基本资料中切换营业执照的单选按钮//
		workspace_orgn_rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				boolean isSelect = false;
				if(workspace_orgn_rg1 != null && checkedId > -1 && isSelect ==false){
					workspace_orgn_rg2.clearCheck();
					workspace_orgn_rg1.check(checkedId);
				}
			}
		});
		workspace_orgn_rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				boolean isSelect = false;
				if(workspace_orgn_rg2 != null && checkedId > -1 && isSelect == false){
					workspace_orgn_rg1.clearCheck();
					workspace_orgn_rg2.check(checkedId);
				}
			}
		});
		
		//基本资料中提交按钮//
		btn_workspace_organization_business_apply_btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WorkSpaceOrganizationActivity.this,WorkSpaceOrganizationTwoActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);//执行动画
				}
		});
		//PopupWindow//
		iv_workspace_organization_business_apply_iv_wenhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap builds the popup. On later taps, an existing popup is dismissed
				// inside getPopupWindow and then shown again by the next line.
				getPopupWindow();
				pw_ll_workspace_organization_business_apply_explain.showAtLocation(iv_workspace_organization_business_apply_iv_wenhao, Gravity.BOTTOM, 10,30);
			}
		});
		//PopupWindow//
		iv_workspace.setOnClickListener(this);//右上角按钮
		//左上角按钮返回按钮//
		iv_organizationone_left.setOnClickListener(this);
		
	}
	//PopupWindow//
	/**
	 * 创建PopupWindow
	 */
	private void getPopupWindow() {
		// A non-null popup is only dismissed here. The caller then shows that same instance again.
		if(pw_ll_workspace_organization_business_apply_explain !=null){
			pw_ll_workspace_organization_business_apply_explain.dismiss();
			return;
		}else{
			initPopuptWindow();
			
		}
	
	}
	private void initPopuptWindow() {
		ll_workspace_organization_business_apply_explain = (LinearLayout) View.inflate(UIUtils.getContext(), 
				R.layout.workspace_organization_business_apply_explain, null);
		// Fills the width, is 450 px high, and is focusable, so it receives key and touch events
		// while shown.
		pw_ll_workspace_organization_business_apply_explain = new PopupWindow(ll_workspace_organization_business_apply_explain, ViewGroup.LayoutParams.MATCH_PARENT, 450,true);
		ll_workspace_organization_business_apply_explain.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any touch on the popup content dismisses it and clears the field, so the next
				// question-mark tap builds a new popup. Returning false leaves the touch event
				// unconsumed.
				if(pw_ll_workspace_organization_business_apply_explain !=null&&pw_ll_workspace_organization_business_apply_explain.isShowing()){
					pw_ll_workspace_organization_business_apply_explain.dismiss();
					pw_ll_workspace_organization_business_apply_explain = null;
				}
				return false;
			}
		});
	}
	//PopupWindow//

	private class MyOnClickListener implements View.OnClickListener{
		/**
		 * Page position to show, fixed at construction.
		 */
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			 nsvp_workspace_orgn.setCurrentItem(index);
		}
		
	}
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;
		public MyViewPagerAdapter(List<View> mListViews){
			this.mListViews = mListViews;
		}
		/**
		 * The same four View objects are reused for every position, so a page must be removed here
		 * before instantiateItem can add it again.
		 */
		@Override
		/**销毁布局*/
		public void destroyItem(ViewGroup container, int position, Object object){
			container.removeView(mListViews.get(position));
		}
		@Override
		/**实例化布局*/
		public Object instantiateItem(ViewGroup container, int position){
			container.addView(mListViews.get(position), 0);
			// Returns the page itself as the key object, which isViewFromObject then compares by
			// identity.
			return mListViews.get(position);
		}
		@Override
		public int getCount() {
			return mListViews.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_organizationone_right:
			//顶部栏目中右上角绿色按钮//
			getPopupWindow1();
			break;	
		case R.id.iv_organizationone_left:
			finish();
			break;
		// New-format licence: shows its section, greys the second and third tabs, and makes them
		// non-clickable.
		case R.id.workspace_orgn_rb_yingyezhizhao_new: 
			workspace_orgn_yingyezhizhao_rl_old.setVisibility(View.GONE);
			workspace_orgn_yingyezhizhao_rl_new.setVisibility(View.VISIBLE);
			workspace_organization_business_apply_tv_organization_code.setTextColor(getResources().getColor(R.color.gainsboro));
			workspace_organization_business_apply_tv_tax_registration.setTextColor(getResources().getColor(R.color.gainsboro));
			workspace_organization_business_apply_tv_organization_code.setClickable(false);
			workspace_organization_business_apply_tv_tax_registration.setClickable(false);
			break;
		// Old-format licence: setting the listeners also makes the second and third tabs clickable
		// again, undoing the new-format branch. The text colour 0x99000000 is black at partial
		// alpha.
		case R.id.workspace_orgn_rb_yingyezhizhao_old:
			workspace_orgn_yingyezhizhao_rl_new.setVisibility(View.GONE);
			workspace_orgn_yingyezhizhao_rl_old.setVisibility(View.VISIBLE);
			workspace_organization_business_apply_tv_organization_code.setOnClickListener(new MyOnClickListener(1));
			workspace_organization_business_apply_tv_tax_registration.setOnClickListener(new MyOnClickListener(2));//组织机构代码证//税务登记证
			workspace_organization_business_apply_tv_organization_code.setTextColor(0x99000000);
			workspace_organization_business_apply_tv_tax_registration.setTextColor(0x99000000);
			break;
		
		// Shows or hides the bottom section of the drop-down menu. The listener for this id is
		// attached in getPopupWindow1.
		case R.id.iv_erweima_menu:
			if(ll_erweima_menu.getVisibility() ==View.GONE){
				ll_erweima_menu.setVisibility(View.VISIBLE);
			}else{
				ll_erweima_menu.setVisibility(View.GONE);
			}
		default:
			break;
		}
	}
	//右上角绿色按钮//
	private void getPopupWindow1() {
		// If the menu is showing, the tap closes it. Otherwise a new menu view and popup are built
		// on each tap.
		if(pw_ll_addfriend_addmenu != null && pw_ll_addfriend_addmenu.isShowing()){
			pw_ll_addfriend_addmenu.dismiss();
		}else{
			View v = View.inflate(this, R.layout.ll_addfriend_addmenu, null);
			v.setBackground(getResources().getDrawable(R.color.white));
			pw_ll_addfriend_addmenu = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			pw_ll_addfriend_addmenu.showAsDropDown(iv_workspace, 0, 22);
			pw_ll_addfriend_addmenu.setFocusable(false);//按返回按钮不消失
			pw_ll_addfriend_addmenu.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			//点击其他地方消失
			pw_ll_addfriend_addmenu.setOutsideTouchable(true);
			pw_ll_addfriend_addmenu.update();//已显示的弹窗要update后上面的设置才生效
			// Looked up in the newly inflated view, replacing any reference kept from an earlier
			// menu.
			ll_erweima_menu = (LinearLayout)v.findViewById(R.id.ll_erweima_bottom);
			v.findViewById(R.id.iv_erweima_menu).setOnClickListener(this);
		}
	}
	/**
	 * The menu check runs after super.onBackPressed, which finishes the activity by default.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(pw_ll_addfriend_addmenu != null && pw_ll_addfriend_addmenu.isShowing()){
			pw_ll_addfriend_addmenu.dismiss();
		}
	}
}
