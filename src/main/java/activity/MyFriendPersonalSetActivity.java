/*
 * Shows a friend's personal settings screen with no title bar, where the left image closes the
 * screen and the right one opens DiaLogActivity. onCreate requests the no-title feature before
 * setting the content, as Android requires, and looks up both views before initListner attaches
 * the shared click listener to them.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.ruanxin.R;

public class MyFriendPersonalSetActivity extends Activity implements View.OnClickListener{
	private ImageView iv_setting_left;
	private ImageView iv_setting_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_friend_personal_setting);
		initView();
		initData();
		initListner();
	}


	private void initView() {
		iv_setting_left = (ImageView) findViewById(R.id.iv_setting_left);
		iv_setting_right = (ImageView) findViewById(R.id.iv_setting_right);
	}

	private void initData() {
	}

	private void initListner() {
		iv_setting_left.setOnClickListener(this);
		iv_setting_right.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; any other id is ignored.
		switch (v.getId()) {
		case R.id.iv_setting_left:
			finish();
			break;
		case R.id.iv_setting_right:
			Intent intent = new Intent(MyFriendPersonalSetActivity.this,DiaLogActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
