/*
 * Shows a wallet screen with a sort picker: the sort button toggles a popup list of the four
 * labels from getBillList, and picking one writes it into the spinner text view and closes the
 * popup. The popup field persists between taps, so a tap while it is open dismisses it instead of
 * building another, and each opening inflates a fresh layout and adapter. The left and right
 * images finish the screen or open DiaLogActivity through the shared onClick.
 */
package activity;

import adapter.PopupListViewAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;

import utils.UIUtils;

public class MyWalletActivity extends Activity implements View.OnClickListener {
	private ImageView iv_myWallet;
	private ImageView iv_mywallet_left;
	private PopupWindow pw_my_wallet_choose_item;
	private LinearLayout my_wallet_choose_item;
	private TextView my_wallet_choose_item_one;
	private TextView my_wallet_choose_item_two;
	private TextView my_wallet_choose_item_three;
	private TextView my_wallet_choose_item_four;
	private Button me_mywallet_btn_paixu;
	private ArrayList<String> arraylistbill;
	/**
	 * Index of the last chosen label, -1 until a label is picked.
	 */
	private int clickPsition = -1;
	private TextView me_mywallet_tv_spiner_item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_mywallet);
		initView();
		initData();
		initListner();
	}


	private void initView() {
		iv_myWallet = (ImageView) findViewById(R.id.iv_mywallet_right);
		me_mywallet_btn_paixu = (Button) findViewById(R.id.me_mywallet_btn_paixu);
		my_wallet_choose_item = (LinearLayout) View.inflate(UIUtils.getContext(),R.layout.my_wallet_choose_item, null);
		iv_mywallet_left = (ImageView) findViewById(R.id.iv_mywallet_left);
		// The label list is built once here and shared by every popup's adapter and item listener,
		// so a row position maps straight to its label.
		arraylistbill = getBillList();
	}

	private void initData() {
	}

	private void initListner() {
		iv_myWallet.setOnClickListener(this);
		iv_mywallet_left.setOnClickListener(this);
		me_mywallet_btn_paixu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPopupwindow();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void getPopupwindow() {
		// A popup that is showing is dismissed; otherwise, including the first tap while the field
		// is still null, a new one is built and shown.
		if (pw_my_wallet_choose_item != null	&& pw_my_wallet_choose_item.isShowing()) {
			pw_my_wallet_choose_item.dismiss();
		} else {
			View v = View.inflate(this, R.layout.my_wallet_choose_item,null);
			ListView lv = (ListView) v.findViewById(R.id.lv_my_wallet_item);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)lv.getLayoutParams(); // 取列表当前的布局参数
			// The list and the popup are both fixed at 150 pixels wide, so setWidth replaces the
			// FILL_PARENT width passed to the constructor.
			linearParams.width = 150;
			lv.setLayoutParams(linearParams); 
			pw_my_wallet_choose_item = new PopupWindow(v,LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pw_my_wallet_choose_item.setWidth(150);
			pw_my_wallet_choose_item.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.nocolor)));
			me_mywallet_tv_spiner_item = (TextView) findViewById(R.id.me_mywallet_tv_spiner_item);
			lv.setAdapter(new PopupListViewAdapter(this, arraylistbill));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The row position indexes arraylistbill, so tapping the fourth row (position
					// 3) shows the fourth label.
					me_mywallet_tv_spiner_item.setText(arraylistbill.get(position));
					if (clickPsition != position) {
						clickPsition = position;
					}
					pw_my_wallet_choose_item.dismiss();
				}
			});
			// A negative y offset equal to the text view's height moves the popup up so its top
			// lines up with the view's top instead of its bottom; for a 40 pixel view the offset
			// is -40.
			int itemH =me_mywallet_tv_spiner_item.getHeight();
			//与控件顶部对齐显示，覆盖在控件上
	        pw_my_wallet_choose_item.showAsDropDown(me_mywallet_tv_spiner_item,0,-itemH);  
			pw_my_wallet_choose_item.setFocusable(false);
			pw_my_wallet_choose_item.setBackgroundDrawable(new BitmapDrawable());
			pw_my_wallet_choose_item.setOutsideTouchable(true);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mywallet_left:
			finish();
			break;
		case R.id.iv_mywallet_right:
			Intent intent = new Intent(MyWalletActivity.this,DiaLogActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new list on each call; the order here is the row order in the popup.
	 */
	public ArrayList<String> getBillList() {
		ArrayList<String> Billlist = new ArrayList<String>();
		Billlist.add("综合排序");
		Billlist.add("快到期  ");
		Billlist.add("大金额  ");
		Billlist.add("红包优先");
		return Billlist;
	}

}
