/*
 * Shows the add-friend menu as its own screen. A tap on the QR entry shows or hides the QR panel,
 * a tap on the add-friend row opens AddFriendActivity, and a touch that reaches the activity
 * itself closes it.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ruanxin.R;

public class DiaLogActivity extends Activity implements View.OnClickListener{

	private LinearLayout ll_erweima_menu_click;
	private LinearLayout ll_erweima_menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ll_addfriend_addmenu);
		initView();
		initListener();
		
	}
	/**
	 * Must run after initView, which fills the fields these listeners go on.
	 */
	private void initListener() {
		ll_erweima_menu_click.setOnClickListener(this);
		ll_addfriend.setOnClickListener(this);
	}
	private LinearLayout ll_addfriend;
	private void initView() {
		// The view with this id is cast to LinearLayout, so the layout must declare it as one.
		ll_erweima_menu_click = (LinearLayout) findViewById(R.id.iv_erweima_menu);
		ll_erweima_menu = (LinearLayout) findViewById(R.id.ll_erweima_bottom);
		ll_addfriend = (LinearLayout) findViewById(R.id.ll_addfriend);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_erweima_menu:
			//	切换装载二维码的父控件的显示
			if (ll_erweima_menu.getVisibility() == View.GONE) {
				ll_erweima_menu.setVisibility(View.VISIBLE);
			}else{
				ll_erweima_menu.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_addfriend:
			startActivity(new Intent(this, AddFriendActivity.class));
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child consumed land here, such as outside the clickable rows; each
		// one closes the screen and returns true to consume it.
		finish();
		return true;
	}

}
