/*
 * Robolectric tests that drive the My tab's friends page and the screens it opens, using the real
 * activities and fragments on the main looper. Shared steps go through small helpers: click taps a
 * view by id and then advances the main looper 50 ms so that work posted by the click runs; touch
 * sends a raw motion event at a chosen y; popup reads the latest popup window the application
 * showed. Every test starts from AppRun.launch and usually reaches the friends page through
 * friends, which taps the My tab before it reads the page from the My fragment. Each assertion
 * relies on the looper having been advanced after the step before it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.ruanxin.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import activity.AddFriendActivity;
import activity.DiaLogActivity;
import activity.MainActivity;
import activity.MyDialog;
import activity.MyDialog2;
import activity.MyFriendPersonalSetActivity;
import activity.MyWalletActivity;
import activity.QrcodeActivity;
import factory.FragmentFactory;
import fragment.BaseFragment;
import views.PullToRefreshLayout;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

	/**
	 * Runs the main-looper tasks that fall due within the next ms milliseconds of simulated time,
	 * so delayed posts such as a 300 ms refresh result fire without real waiting.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * The id is looked up under root only. The 50 ms idle after the tap lets the handlers and
	 * short delays started by the click finish before the caller asserts.
	 */
	static void click(View root, int id) {
		AppRun.tap(root.findViewById(id));
		idle(50);
	}

	static void click(Activity a, int id) {
		// The decor view covers the whole window, so ids inside any fragment shown by the activity
		// are found too.
		click(a.getWindow().getDecorView(), id);
	}

	static void touch(View v, int action, float y) {
		// Down time and event time are both now, x is fixed at 5 and metaState is 0; only the
		// action and y vary between calls.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
	}

	static PopupWindow popup() {
		// This always returns the most recent popup, so a reference taken earlier still points at
		// the old window once a new popup opens.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The friends page, after the app's start and a click on the My tab. */
	static View friends(MainActivity main) {
		click(main, R.id.rb_my);
		// The cast is needed to read views_list. Index 0 holds the friends page, and it is read
		// only after the tab click above.
		return ((BaseFragment) FragmentFactory.getMyFragmentInstance()).views_list.get(0);
	}

	/** The group lists the friends pager holds now (the shown page and its neighbours), each laid out. */
	static List<ExpandableListView> lists(ViewPager pager) {
		List<ExpandableListView> lists = new ArrayList<>();
		// Children that are not ExpandableListView are skipped, so the result can be shorter than
		// the pager's child count.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof ExpandableListView) {
				lists.add((ExpandableListView) pager.getChildAt(i));
			}
		}
		return lists;
	}

	@Test
	public void groupTabsMoveThePagers() {
		View page = friends(AppRun.launch());
		ViewPager pager = (ViewPager) page.findViewById(R.id.nsvp_my_friend);
		int[] tabs = {R.id.ll_friend_shuren, R.id.ll_friend_qinren, R.id.ll_friend_shangyou, R.id.ll_friend_shequn,
				R.id.ll_friend_haoyou, R.id.ll_friend_shebei};
		// Pairs with tabs by index: clicking tabs[i] must leave the pager on pages[i]. For example
		// ll_friend_haoyou is page 0 although it comes fifth here, so each check moves the pager
		// from a different item.
		int[] pages = {1, 2, 3, 4, 0, 5};
		for (int i = 0; i < tabs.length; i++) {
			click(page, tabs[i]);
			assertEquals(pages[i], pager.getCurrentItem());
		}
		// The tour above ends on page 5. The new-device button must then reset the inner device
		// pager to its first page.
		click(page, R.id.ll_me_shebeiliebiao_newshebei);
		assertEquals(0, ((ViewPager) page.findViewById(R.id.nsvp_shebeiliebiao_item_ll2)).getCurrentItem());
		// 标题栏只留中间的“好友”
		assertFalse(FragmentFactory.getMyFragmentInstance().getView().findViewById(R.id.iv_title3).isShown());
	}

	@Test
	public void eachListHasItsOwnAddFriendWays() {
		MainActivity main = AppRun.launch();
		View page = friends(main);
		ViewPager pager = (ViewPager) page.findViewById(R.id.nsvp_my_friend);
		int[] tabs = {R.id.ll_friend_haoyou, R.id.ll_friend_shuren, R.id.ll_friend_qinren, R.id.ll_friend_shangyou,
				R.id.ll_friend_shequn};
		// An identity set counts every row object separately even if two rows compare equal, so 5
		// at the end means each of the five lists keeps its own add-friend row and none is shared
		// between lists.
		Set<View> rows = Collections.newSetFromMap(new IdentityHashMap<>());
		for (int tab : tabs) {
			click(page, tab);
			for (ExpandableListView list : lists(pager)) {
				// Each list holds three children, and child 2 is the add-friend row, which must
				// belong to that list.
				assertEquals(3, list.getChildCount());
				assertSame(list, list.getChildAt(2).getParent());
				rows.add(list.getChildAt(2));
			}
		}
		assertEquals(5, rows.size());
		// ViewPager places page n at n × width, so this finds the list on screen. For example,
		// current item 4 with a 480 px width gives left 1920.
		ExpandableListView list = lists(pager).stream().filter(l -> l.getLeft() == pager.getCurrentItem() * pager.getWidth()).findFirst().get();
		// Holding the press 1000 ms before lifting makes it a long press, which must open a popup.
		touch(list, MotionEvent.ACTION_DOWN, 5);
		idle(1000);
		touch(list, MotionEvent.ACTION_UP, 5);
		assertTrue(popup().isShowing());
		// list groups expand, the add-friend group does not
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(list.isGroupExpanded(0));
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertFalse(list.isGroupExpanded(2));

		// the ways panel toggles, also after its list left the pager and came back
		View row = list.getChildAt(2);
		View ways = row.findViewById(R.id.ll_addfriend_waysu_container);
		// The expected visibility after each tap on the add icon. Page 0 lies more than one page
		// from page 4 (shequn), so the round trip in between takes the list out of the pager and
		// puts it back, and the same row object must still toggle.
		for (int visibility : new int[] {View.VISIBLE, View.GONE, View.VISIBLE}) {
			click(row, R.id.rl_friend_addfriend_rl1_iv_addtubiao);
			assertEquals(visibility, ways.getVisibility());
			click(page, R.id.ll_friend_haoyou);
			click(page, R.id.ll_friend_shequn);
		}
		click(row, R.id.rl_friend_addfriend_rl1_btn__tongxunlu);
		// The contacts button only shows a toast and starts no screen.
		assertEquals("点击了通讯录", ShadowToast.getTextOfLatestToast());
		click(row, R.id.rl_friend_addfriend_rl1_btn__addfriend);
		// AppRun.next checks that the add-friend button started AddFriendActivity from main.
		AppRun.next(main, AddFriendActivity.class);
	}

	@Test
	@Config(qualifiers = "+land") // only a short screen scrolls past the bar
	public void groupSendBarPinsAndPullsFinish() {
		View page = friends(AppRun.launch());
		ScrollView scroll = (ScrollView) page.findViewById(R.id.pullsv_world_earch_me);
		View bar = page.findViewById(R.id.rl_friend_qunfa);
		// ScrollView clamps 10000 to its maximum scroll, which reaches the bottom on any screen
		// height. The bar must then sit in the pinned top container, and it must return to its
		// place in the content at 0.
		scroll.scrollTo(0, 10000);
		idle(50);
		assertSame(page.findViewById(R.id.ll_me_myfriend_top), bar.getParent());
		scroll.scrollTo(0, 0);
		idle(50);
		assertSame(page.findViewById(R.id.me_myfriend_top), bar.getParent());

		PullToRefreshLayout pull = (PullToRefreshLayout) page.findViewById(R.id.ptrl_shoptwosetsactivity_me);
		// Child 1 is the header text and child 2 the footer text; both show the pull state.
		TextView head = (TextView) pull.getChildAt(1);
		TextView foot = (TextView) pull.getChildAt(2);
		// Dragging down from y 10 to y 1000 triggers a refresh. The header shows the busy text at
		// once and the success text after 300 ms of simulated time.
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 1000);
		touch(pull, MotionEvent.ACTION_UP, 1000);
		assertEquals("正在刷新...", head.getText().toString());
		idle(300);
		assertEquals("刷新成功", head.getText().toString());
		// The 2000 ms idle lets the finished refresh run its remaining delayed steps before the
		// next gesture starts.
		idle(2000);
		// Pulling up to load more needs the content scrolled to the bottom first, then a drag from
		// y 1000 to y 10.
		scroll.scrollTo(0, 10000);
		idle(50);
		touch(pull, MotionEvent.ACTION_DOWN, 1000);
		touch(pull, MotionEvent.ACTION_MOVE, 10);
		touch(pull, MotionEvent.ACTION_UP, 10);
		assertEquals("正在加载...", foot.getText().toString());
		idle(300);
		assertEquals("加载成功", foot.getText().toString());
	}

	@Test
	public void headerOpensQrCardWalletAndSettings() {
		MainActivity main = AppRun.launch();
		View page = friends(main);
		// The avatar, wallet and settings entries each start their own screen from main, and each
		// start is checked before the next click.
		click(page, R.id.iv_friend_touxiang);
		AppRun.next(main, QrcodeActivity.class);
		click(page, R.id.rb_friend_qianbao);
		AppRun.next(main, MyWalletActivity.class);
		click(page, R.id.rb_friend_shezhi);
		AppRun.next(main, MyFriendPersonalSetActivity.class);
	}

	static String decode(ImageView img) throws Exception {
		// The cast fails unless the image holds a BitmapDrawable. Pixels are copied row by row
		// with stride equal to the width, so the buffer holds exactly width × height ARGB values.
		Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
		// HybridBinarizer turns luminance into black and white before QRCodeReader decodes it. If
		// no code is found the reader throws, and the test fails.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void qrCardModesShowTheirCodes() throws Exception {
		MainActivity main = AppRun.launch();
		// Pairs with fragments by index: every tab's left title icon must open the QR card. card
		// keeps the last one, opened from the My tab.
		int[] tabs = {R.id.rb_world, R.id.rb_workspace, R.id.rb_message, R.id.rb_bodyround, R.id.rb_my};
		Fragment[] fragments = {FragmentFactory.getWorldFragmentInstance(), FragmentFactory.getWorkSpaceFragmentInstance(),
				FragmentFactory.getMessageFragmentInstance(), FragmentFactory.getBodyRoundFragmentInstance(),
				FragmentFactory.getMyFragmentInstance()};
		QrcodeActivity card = null;
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			click(fragments[i].getView(), R.id.tv_title_left);
			card = AppRun.next(main, QrcodeActivity.class);
		}
		// Mode 0 is private mode. The id must be non-empty, or the expected strings below would
		// reduce to their bare prefixes.
		String loginid = main.getSharedPreferences("GuangChangSetting", 0).getString("loginid", "");
		assertFalse(loginid.isEmpty());
		ImageView img = (ImageView) card.findViewById(R.id.qrcode_img);
		TextView note = (TextView) card.findViewById(R.id.qrcode_tv_zhishi);
		// Each mode changes the note text and encodes "mode:loginid" in the same image view. The
		// add-friend mode also shows the account line.
		click(card, R.id.qrcode_add_friend);
		assertEquals("注：本次操作“加好友”", note.getText().toString());
		assertEquals("账号：" + loginid, ((TextView) card.findViewById(R.id.qrcode_tv_zhanghao)).getText().toString());
		assertEquals("addfriend:" + loginid, decode(img));
		// The collect mode shows the amount 99 and hides the account line.
		click(card, R.id.qrcode_shoukuan);
		assertEquals("注：本次操作“收款”", note.getText().toString());
		assertEquals("99", ((TextView) card.findViewById(R.id.qrcode_tv_shu)).getText().toString());
		assertEquals(View.GONE, card.findViewById(R.id.qrcode_tv_zhanghao).getVisibility());
		assertEquals("shoukuan:" + loginid, decode(img));
		click(card, R.id.qrcode_fukuan);
		assertEquals("注：本次操作“付款”", note.getText().toString());
		assertEquals("fukuan:" + loginid, decode(img));
	}

	@Test
	public void walletSortsBackAndMenu() {
		MainActivity main = AppRun.launch();
		click(friends(main), R.id.rb_friend_qianbao);
		MyWalletActivity wallet = AppRun.next(main, MyWalletActivity.class);
		click(wallet, R.id.me_mywallet_btn_paixu);
		PopupWindow sort = popup();
		assertTrue(sort.isShowing());
		ListView lv = (ListView) sort.getContentView().findViewById(R.id.lv_my_wallet_item);
		// The sort popup offers four choices. Choosing index 2 writes its label, with its two
		// trailing spaces, into the wallet and closes the popup.
		assertEquals(4, lv.getAdapter().getCount());
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		assertEquals("大金额  ", ((TextView) wallet.findViewById(R.id.me_mywallet_tv_spiner_item)).getText().toString());
		assertFalse(sort.isShowing());
		// After that, the sort button toggles: the first tap shows the popup and the second hides
		// it. popup() is read again each time.
		click(wallet, R.id.me_mywallet_btn_paixu);
		assertTrue(popup().isShowing());
		click(wallet, R.id.me_mywallet_btn_paixu);
		assertFalse(popup().isShowing());
		// The right icon opens the menu screen, and the left icon finishes the wallet.
		click(wallet, R.id.iv_mywallet_right);
		AppRun.next(wallet, DiaLogActivity.class);
		click(wallet, R.id.iv_mywallet_left);
		assertTrue(wallet.isFinishing());
	}

	@Test
	public void settingsAndAddFriendBackAndMenu() {
		MainActivity main = AppRun.launch();
		click(friends(main), R.id.rb_friend_shezhi);
		MyFriendPersonalSetActivity set = AppRun.next(main, MyFriendPersonalSetActivity.class);
		click(set, R.id.iv_setting_right);
		// The menu is kept so it can still be clicked after the settings screen finishes.
		DiaLogActivity menu = AppRun.next(set, DiaLogActivity.class);
		click(set, R.id.iv_setting_left);
		assertTrue(set.isFinishing());

		click(menu, R.id.ll_addfriend);
		AddFriendActivity add = AppRun.next(menu, AddFriendActivity.class);
		click(add, R.id.rl_sousuo_addfriend_iv_menu);
		AppRun.next(add, DiaLogActivity.class);
		click(add, R.id.rl_sousuo_addfriend_iv_back);
		assertTrue(add.isFinishing());
	}

	@Test
	public void plusMenuTogglesAndClosesOutside() {
		MainActivity main = AppRun.launch();
		friends(main);
		click(FragmentFactory.getMyFragmentInstance().getView(), R.id.iv_title_right);
		DiaLogActivity menu = AppRun.next(main, DiaLogActivity.class);
		// The menu must float or be translucent so that the screen beneath it stays drawn.
		assertTrue(menu.getWindow().isFloating() || menu.obtainStyledAttributes(
				new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
		View qr = menu.findViewById(R.id.ll_erweima_bottom);
		// The QR icon toggles the bottom QR panel: the first tap hides it and the second shows it
		// again, and neither tap closes the menu.
		click(menu, R.id.iv_erweima_menu);
		assertEquals(View.GONE, qr.getVisibility());
		click(menu, R.id.iv_erweima_menu);
		assertEquals(View.VISIBLE, qr.getVisibility());
		assertFalse(menu.isFinishing());
		long t = SystemClock.uptimeMillis();
		// A touch down at (5, 460) falls outside the menu's panel and must finish the menu at
		// once, with no idle.
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 460, 0));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void sideDialogsSitBelowTheirAnchor() {
		MainActivity main = AppRun.launch();
		// A new, unattached button serves only as the anchor passed to both dialogs.
		ImageButton eye = new ImageButton(main);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		int height = main.getResources().getDisplayMetrics().heightPixels;
		for (android.app.Dialog d : new android.app.Dialog[] {new MyDialog(main, R.style.Dialog, eye, main),
				new MyDialog2(main, R.style.Dialog, eye, main)}) {
			d.show();
			idle(50);
			// The dialog width is the screen width minus 80 px, and its height is 70% of the
			// screen height truncated; for example, 1080 × 1920 gives 1000 × 1344.
			assertEquals(width - 80, d.getWindow().getAttributes().width);
			assertEquals((int) (height * 0.7), d.getWindow().getAttributes().height);
			assertTrue(d.findViewById(R.id.scroll) instanceof ScrollView);
		}
	}
}
