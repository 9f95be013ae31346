/*
 * Third step of the flow. A question-mark icon shows an explanation popup, and the next button
 * opens WorkSpaceOrganizationFourActivity with a zoom transition. The top-left icon finishes the
 * activity and the top-right icon opens DiaLogActivity. The popup is built by helpers inside the
 * question-mark listener but stored in activity fields. This lets the popup's touch handler clear
 * the field, so the next tap builds it again.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.ruanxin.R;

import utils.UIUtils;

/**
 * 业务申请第三页面：开户许可证，组织机构代码，税务登记证右上角闪电
 * 
 *业务流程三
 */
public class WorkSpaceOrganizationThridPageActivity extends Activity implements View.OnClickListener {
	private ImageView iv_workspace_organization_certification_cost_iv_wenhao;
	private Button btn_workspace_organization_certification_cost_btn_next;
	private ImageView iv_workSpace_shanDian;
	private ImageView iv_organizationthree_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workspace_organization_certification_cost);
		initView();
		initData();
		initListner();
	}
	private void initView() {
		iv_workspace_organization_certification_cost_iv_wenhao = (ImageView)findViewById(R.id.workspace_organization_certification_cost_iv_wenhao);
		btn_workspace_organization_certification_cost_btn_next = (Button)findViewById(R.id.workspace_organization_certification_cost_btn_next);
		iv_workSpace_shanDian = (ImageView)findViewById(R.id.iv_organizationthree_right);
		iv_organizationthree_left = (ImageView)findViewById(R.id.iv_organizationthree_left);
	}
	private void initData() {
		
	}
	////PopupWindow//
	private LinearLayout ll_workspace_organization_business_apply_explain;
	/**
	 * Null until the first question-mark tap, and set back to null when a touch on its content
	 * dismisses it.
	 */
	private PopupWindow pw_ll_workspace_organization_business_apply_explain;
	private void initListner() {
		iv_organizationthree_left.setOnClickListener(this);
		//PopupWindow//
		iv_workspace_organization_certification_cost_iv_wenhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If a popup already exists, it is dismissed here and then shown again by the next
				// line. If none exists, a new one is built and shown.
				getPopupWindow();
				pw_ll_workspace_organization_business_apply_explain.showAtLocation(iv_workspace_organization_certification_cost_iv_wenhao, Gravity.BOTTOM, 10,30);
			}
			/**
			 * 初始化PopupWindow的内容
			 */
			private void initPopuptWindow() {
				ll_workspace_organization_business_apply_explain = (LinearLayout) View.inflate(UIUtils.getContext(), 
						R.layout.workspace_organization_business_apply_explain, null);
				// Full width, 450 px high, and focusable.
				pw_ll_workspace_organization_business_apply_explain = new PopupWindow(ll_workspace_organization_business_apply_explain, ViewGroup.LayoutParams.MATCH_PARENT, 450,true);
				ll_workspace_organization_business_apply_explain.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						// A touch on the content dismisses the popup and clears the field.
						// Returning false leaves the event unconsumed.
						if(pw_ll_workspace_organization_business_apply_explain !=null&&pw_ll_workspace_organization_business_apply_explain.isShowing()){
							pw_ll_workspace_organization_business_apply_explain.dismiss();
							pw_ll_workspace_organization_business_apply_explain = null;
						}
						return false;
					}
				});
			}
			private void getPopupWindow() {
				if(pw_ll_workspace_organization_business_apply_explain !=null){
					pw_ll_workspace_organization_business_apply_explain.dismiss();
					return;
				}else{
					initPopuptWindow();
					
				}
			
			}
		});
		//PopupWindow//
		btn_workspace_organization_certification_cost_btn_next.setOnClickListener(new View.OnClickListener() {//下一步按钮
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WorkSpaceOrganizationThridPageActivity.this,WorkSpaceOrganizationFourActivity.class);
				startActivity(intent);
				// Replaces the default transition with the zoom animations. It follows
				// startActivity so that it applies to this launch.
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		iv_workSpace_shanDian.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_organizationthree_left:
			finish();
			break;
		case R.id.iv_organizationthree_right:
			Intent intent = new Intent(this,DiaLogActivity.class);
			startActivity(intent);
			break;
		}
	}
}
