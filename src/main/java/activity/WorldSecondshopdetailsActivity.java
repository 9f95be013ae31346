/*
 * Shows a product's details as five tabs in a RadioGroup, and each tab swaps its own fragment into
 * the fl_secondsd frame. onCreate reads the product name from the launching intent's "name" extra,
 * writes it under "shangpingname" through the MyUtils editor, then finds views, adds the attribute
 * fragment as the first content and wires the tab listener, in that order. Fragments are created
 * the first time their tab is chosen and reused after that, while the header switches between a
 * title showing the name and a subtitle line. The back icon and the Back key both start
 * WorldShopdetailsActivity and finish this one.
 */
package activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import fragment.WorldSecShopdetailsfragmentattribute;
import fragment.WorldSecShopdetailsfragmentcomment;
import fragment.WorldSecShopdetailsfragmentdescribe;
import fragment.WorldSecShopdetailsfragmentfightalone;
import fragment.WorldSecShopdetailsfragmentguarantee;

import toast.ToastMethod;

import utils.MyUtils;

public class WorldSecondshopdetailsActivity extends Activity {

	/**
	 * Reassigned from beginTransaction before every commit, because a FragmentTransaction can be
	 * committed only once.
	 */
	private FragmentTransaction transaction;

	private ImageView ivSecondsdBack;	
	private TextView tvSecondsdTitle;
	private TextView tvSecondsdTyle;
	private ImageView ivSecondsdSearch;
	private ImageView ivSecondsdMore;
	private RadioGroup grSecondsdTop;
	private RadioButton rbSecondsdAttribute;//主图
	private RadioButton rbSecondsdDescribe;//详情
	private RadioButton rbSecondsdGuarantee;//保障
	private RadioButton rbSecondsdComment;//评论
	private RadioButton rbSecondsdFightalone;//官方旗舰店
	private FrameLayout flSecondsd;
	/**
	 * Each fragment field stays null until its tab is first chosen; the instance is then kept, so
	 * returning to a tab replaces the frame with the same object.
	 */
	private WorldSecShopdetailsfragmentattribute mflattribute;
	private WorldSecShopdetailsfragmentdescribe mfldescribe;
	private WorldSecShopdetailsfragmentguarantee mflguarantee;
	private WorldSecShopdetailsfragmentcomment mflcomment;
	private WorldSecShopdetailsfragmentfightalone mflfightalone;
	ToastMethod toastMethod = new ToastMethod();
	private String name;
	/**
	 * Both are fetched when the activity object is constructed, before onCreate runs.
	 */
	SharedPreferences ruanxin_s = MyUtils.getSP("shop"); 
	SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.world_secondshopdetails_layout);
		// A missing extra leaves name null, so the put stores null and the tab headers concatenate
		// it as the text "null".
		name=getIntent().getStringExtra("name");
		ruanxin_edito.putString("shangpingname", name);
		ruanxin_edito.commit();
		// initview must come first, because init_date and setupWidgets rely on fl_secondsd and
		// grSecondsdTop being found.
		initview();
		init_date();
		setupWidgets();
	}
	private void initview() {
		ivSecondsdBack = (ImageView) this.findViewById(R.id.iv_secondsd_back);
		tvSecondsdTitle=(TextView) findViewById(R.id.tv_secondsd_title);
		tvSecondsdTyle=(TextView) findViewById(R.id.tv_secondsd_tyle);
		ivSecondsdSearch=(ImageView) findViewById(R.id.iv_secondsd_search);
		ivSecondsdMore=(ImageView) findViewById(R.id.iv_secondsd_more);

		grSecondsdTop = (RadioGroup) this.findViewById(R.id.gr_secondsd_top);
		rbSecondsdAttribute = (RadioButton) this.findViewById(R.id.rb_secondsd_attribute);
		rbSecondsdDescribe = (RadioButton) this.findViewById(R.id.rb_secondsd_describe);
		rbSecondsdGuarantee = (RadioButton) this.findViewById(R.id.rb_secondsd_guarantee);
		rbSecondsdComment = (RadioButton) this.findViewById(R.id.rb_secondsd_comment);
		rbSecondsdFightalone = (RadioButton) this.findViewById(R.id.rb_secondsd_fightalone);
		flSecondsd = (FrameLayout) this.findViewById(R.id.fl_secondsd);
		// Each icon gets its own listener instance. shopdetailsonclick has no case for the search
		// icon's id, so its taps fall to default and do nothing.
		ivSecondsdBack.setOnClickListener(new shopdetailsonclick());
		ivSecondsdSearch.setOnClickListener(new shopdetailsonclick());
		ivSecondsdMore.setOnClickListener(new shopdetailsonclick());

	}
	/**
	 * An inner, non-static class, so it can start activities and call finish on the enclosing
	 * activity.
	 */
	class shopdetailsonclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_secondsd_back:
				
				// Starts a new WorldShopdetailsActivity rather than simply returning, then
				// finishes this one so it leaves the back stack.
				Intent inten = new Intent(WorldSecondshopdetailsActivity.this,WorldShopdetailsActivity.class);
				startActivity(inten);
				finish();
				break;
			case R.id.iv_secondsd_more:
				Intent intent = new Intent();
				intent.setClass(WorldSecondshopdetailsActivity.this, DiaLogActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * Uses add because the frame starts empty; later tab switches use replace, so only one
	 * fragment sits in the frame at a time. The header is not updated here, because no tab change
	 * is reported for this initial fragment.
	 */
	private void init_date() {
		// 得到FragmentManager类的实例
		transaction = getFragmentManager().beginTransaction();
		if (mflattribute == null) {
			mflattribute = new WorldSecShopdetailsfragmentattribute();
		}
		transaction.add(R.id.fl_secondsd, mflattribute);
		transaction.commit();
	}

	private void setupWidgets() {
		grSecondsdTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_secondsd_attribute:
					if (mflattribute == null) {
						mflattribute = new WorldSecShopdetailsfragmentattribute();
					}
					tvSecondsdTitle.setVisibility(View.GONE);
					tvSecondsdTyle.setVisibility(View.VISIBLE);
					// The attribute and describe tabs hide the title and show the name in Chinese
					// quotes plus a suffix: for name Pen this gives “Pen”的评论.
					tvSecondsdTyle.setText("“"+name+"”"+"的评论");
					transaction = getFragmentManager().beginTransaction();
					// TRANSIT_FRAGMENT_OPEN applies the platform's standard opening animation when
					// the fragment is replaced.
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.replace(R.id.fl_secondsd, mflattribute);
					transaction.commit();

					break;

				case R.id.rb_secondsd_describe:
					if (mfldescribe == null) {
						mfldescribe = new WorldSecShopdetailsfragmentdescribe();
					}
					tvSecondsdTitle.setVisibility(View.GONE);
					tvSecondsdTyle.setVisibility(View.VISIBLE);
					tvSecondsdTyle.setText("“"+name+"”"+"的评论");
					transaction = getFragmentManager().beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.replace(R.id.fl_secondsd, mfldescribe);
					transaction.commit();

					break;

				case R.id.rb_secondsd_guarantee:
					if (mflguarantee == null) {
						mflguarantee =new WorldSecShopdetailsfragmentguarantee();
					}
					// The guarantee and comment tabs show the plain name in the title line and
					// hide the subtitle.
					tvSecondsdTitle.setVisibility(View.VISIBLE);
					tvSecondsdTitle.setText(name);
					tvSecondsdTyle.setVisibility(View.GONE);
					transaction = getFragmentManager().beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.replace(R.id.fl_secondsd, mflguarantee);
					transaction.commit();

					break;
				case R.id.rb_secondsd_comment:
					if (mflcomment == null) {
						mflcomment = new WorldSecShopdetailsfragmentcomment();
					}
					tvSecondsdTitle.setVisibility(View.VISIBLE);
					tvSecondsdTitle.setText(name);
					tvSecondsdTyle.setVisibility(View.GONE);
					transaction = getFragmentManager().beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.replace(R.id.fl_secondsd, mflcomment);
					transaction.commit();
					break;
				case R.id.rb_secondsd_fightalone:
					if (mflfightalone == null) {
						mflfightalone = new WorldSecShopdetailsfragmentfightalone();
					}
					tvSecondsdTitle.setVisibility(View.GONE);
					tvSecondsdTyle.setVisibility(View.VISIBLE);
					// Unlike the other tabs, this one shows fixed text rather than the product
					// name.
					tvSecondsdTyle.setText("小胖仓鼠官方店");
					transaction = getFragmentManager().beginTransaction();
					transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transaction.replace(R.id.fl_secondsd, mflfightalone);
					transaction.commit();
					break;

				default:
					break;
				}
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens WorldShopdetailsActivity and finishes this one.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		Intent inten = new Intent(WorldSecondshopdetailsActivity.this,WorldShopdetailsActivity.class);
		startActivity(inten);
		finish();
		// Reached only for the Back key, since other keys return at the guard above; the base
		// handler still receives the event after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

}
