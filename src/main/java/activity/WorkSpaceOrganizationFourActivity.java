/*
 * Fourth step of the flow, showing the submit page. The top-left icon finishes this activity and
 * the top-right icon opens DiaLogActivity. initView finds both icons before initListner registers
 * this activity as their click listener.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.ruanxin.R;

/**
 *业务申请第四页面：提交资料；右上角闪电
 * 
 *业务流程四
 */
public class WorkSpaceOrganizationFourActivity extends Activity implements View.OnClickListener {
	private ImageView iv_wordSpace_shanDian;
	private ImageView iv_organizationfour_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workspace_organization_business_submitdata);
		initView();
		initData();
		initListner();
	}
	private void initView() {
		iv_wordSpace_shanDian = (ImageView)findViewById(R.id.iv_organizationfour_right);
		iv_organizationfour_left = (ImageView)findViewById(R.id.iv_organizationfour_left);
	}
	private void initData() {
		
	}
	private void initListner() {
		iv_wordSpace_shanDian.setOnClickListener(this);
		iv_organizationfour_left.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_organizationfour_left:
			finish();
			break;
		case R.id.iv_organizationfour_right:
			Intent intent = new Intent(this, DiaLogActivity.class);
			startActivity(intent);
			break;
		}
		
	}
}
