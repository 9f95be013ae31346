/*
 * Hosts the five bottom tabs and switches between them by hiding and showing fragments in fl_home.
 * The fragments array and rbIds are index-aligned, and curIndex is the index currently shown.
 * onCheckedChanged is the only place that changes it. hideBottom and setButtomState swap the tab
 * bar with a chat input view. updateNotity rebuilds the World fragment, and SwitchToWorld selects
 * its tab.
 */
package activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.example.ruanxin.R;

import constant.Constants;

import factory.FragmentFactory;

import fragment.WorldFragment;

import interfaces.GoToWorldClickWatcher;
import interfaces.Watcher;

import utils.BaseApplication;

import views.ChatInputView;

/**
 * 主界面：底部五个标签（世界、工作台、消息、身边、我的）切换FragmentFactory中的Fragment。
 * 第一次选中时添加，之后只显示/隐藏（MessageFragment靠onHiddenChanged启停飞纸动画）。
 */
public class MainActivity extends BaseActivity implements Watcher, GoToWorldClickWatcher, RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg_home;
	/**
	 * Set only by hideBottom, so it stays null until a page first asks to hide the tab bar.
	 */
	private ChatInputView civ;//最近一次显示的聊天输入框
	//顺序与FragmentFactory和底部按钮一致
	private Fragment[] fragments = {FragmentFactory.getWorldFragmentInstance(), FragmentFactory.getWorkSpaceFragmentInstance(),
			FragmentFactory.getMessageFragmentInstance(), FragmentFactory.getBodyRoundFragmentInstance(), FragmentFactory.getMyFragmentInstance()};
	/**
	 * rbIds[i] is the radio button for fragments[i]. For example, rb_message at index 2 selects
	 * the MessageFragment instance.
	 */
	private int[] rbIds = {R.id.rb_world, R.id.rb_workspace, R.id.rb_message, R.id.rb_bodyround, R.id.rb_my};
	/**
	 * -1 means no fragment has been shown yet, so the first switch has nothing to hide.
	 */
	private int curIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		rg_home = (RadioGroup) findViewById(R.id.rg_home);
		rg_home.setOnCheckedChangeListener(this);
		((BaseApplication) getApplication()).getGoToWorldClickWatched().addWatcher(this);
		//默认显示世界（布局里已选中rb_world时check不会回调，所以直接调用一次）
		rg_home.check(R.id.rb_world);
		// If check did fire the listener, this call finds i equal to curIndex and does nothing.
		// The World fragment is therefore added only once.
		onCheckedChanged(rg_home, R.id.rb_world);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < rbIds.length; i++) {
			// Selecting the tab that is already shown is skipped, so it is never added twice or
			// hidden and re-shown.
			if (rbIds[i] == checkedId && i != curIndex) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (curIndex >= 0) {
					ft.hide(fragments[curIndex]);
				}
				// A fragment is added on its first selection and only shown after that, so its
				// views survive tab switches.
				if (fragments[i].isAdded()) {
					ft.show(fragments[i]);
				} else {
					ft.add(R.id.fl_home, fragments[i]);
				}
				ft.commit();
				curIndex = i;
			}
		}
	}

	/**
	 * mode为Constants.BUTTOM_HIDE时隐藏底部标签栏、显示聊天输入框，CHAT_INPUT_HIDE时相反
	 */
	@Override
	public void hideBottom(ChatInputView inputLayout, int mode) {
		// The view is kept so that setButtomState can hide it later, even when called without an
		// argument.
		civ = inputLayout;
		if (mode == Constants.BUTTOM_HIDE) {
			rg_home.setVisibility(View.GONE);
			civ.setVisibility(View.VISIBLE);
		} else if (mode == Constants.CHAT_INPUT_HIDE) {
			setButtomState();
		}
	}

	//恢复底部标签栏，隐藏聊天输入框
	public void setButtomState() {
		rg_home.setVisibility(View.VISIBLE);
		// A null check is needed because setButtomState is public and may run before hideBottom
		// has stored a view.
		if (civ != null) {
			civ.setVisibility(View.GONE);
		}
	}

	/**
	 * 商城切换页面样式（1或2）：用新样式的WorldFragment替换世界标签的Fragment
	 */
	@Override
	public void updateNotity(int ednum) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The old and new fragments are swapped in one transaction, so the tab never has zero or
		// two fragments visible.
		ft.remove(fragments[0]);
		fragments[0] = WorldFragment.newInstance(ednum);
		ft.add(R.id.fl_home, fragments[0]);
		// If another tab is on screen, the new World fragment is added hidden so it does not cover
		// that tab. onCheckedChanged shows it later because it is then already added.
		if (curIndex != 0) {
			ft.hide(fragments[0]);
		}
		ft.commit();
	}

	@Override
	public void SwitchToWorld() {
		// When another tab is selected, this fires onCheckedChanged and switches to index 0. If
		// World is already checked, RadioGroup does not call the listener and nothing changes.
		rg_home.check(R.id.rb_world);
	}
}
