/*
 * Robolectric tests of the World tab's shop: its two list styles, the style switch dialog, search,
 * product details, second details, custom tags, and screens the app never opens, built directly
 * here. click fails with the view id when a view is missing, then taps it and runs the tasks
 * already due on the main looper. itemClick gets the row from the adapter, so rows need not be
 * laid out. dialog returns the decor of the latest dialog, which must still be showing. started
 * waits until a start is recorded, for starts that come after background work. The style lives in
 * a static field that outlives each test, so the @After method resets it through reflection;
 * otherwise a test that switches styles would change how the next launch looks.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity.MainActivity;
import activity.WorldSecondshopdetailsActivity;
import activity.WorldShopdetailsActivity;
import activity.WorldShopswitchDialogSecondClass;
import activity.WorldShoptwosetsxhibitionactivity;
import activity.WorldshopSearchActivity;
import activity.WorldshopdingzhitActivity;
import fragment.WorldFragment;
import popupwin.WorldShopSearchActivityswitchviewpupwin;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** The shop style is a static of WorldFragment: leave style 1 for the next test. */
	@After
	public void styleOne() throws ReflectiveOperationException {
		// The field is static, so setInt takes null as its target. setAccessible lets the write
		// through whatever the field's access modifier is.
		Field f = WorldFragment.class.getDeclaredField("pagenums");
		f.setAccessible(true);
		f.setInt(null, 1);
	}

	private static void idle() {
		// Unlike a timed idle, this runs only the tasks due at the current simulated time; delayed
		// posts stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View root, int id) {
		View v = root.findViewById(id);
		// The message names the numeric id, so a missing view fails here and not somewhere inside
		// tap.
		assertNotNull("no view " + id, v);
		AppRun.tap(v);
		idle();
	}

	private static int count(View root, int id) {
		// Throws ClassCastException if the id is not an AdapterView, and fails if no view has that
		// id.
		return ((AdapterView<?>) root.findViewById(id)).getAdapter().getCount();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void itemClick(View root, int id, int position) {
		AdapterView<?> list = root.findViewById(id);
		// The row is made by the adapter with no convert view and is never attached; position also
		// serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Drags a pull-to-refresh layout down far enough to refresh and lets go. */
	private static void pullDown(View ptrl) {
		// Down, move and up share one timestamp. Moving from y 10 to y 1200 pulls far enough to
		// refresh, and the 3 s idle lets the delayed refresh steps finish, so callers can read the
		// success text right away.
		long t = SystemClock.uptimeMillis();
		ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1200, 0));
		ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1200, 0));
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
	}

	private static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Asserting that the dialog shows catches one already dismissed.
		assertTrue(d.isShowing());
		return d.getWindow().getDecorView();
	}

	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// peekNextStartedActivity leaves the recorded start in place, so AppRun.next can still
		// take it afterwards.
		AppRun.waitUntil("a started screen", () -> shadowOf(from).peekNextStartedActivity() != null);
		return AppRun.next(from, type);
	}

	/** The switch dialog's style button, then the World tab as it is afterwards. */
	private static void switchStyle(MainActivity main, int opener, int style) {
		// The opener is looked up on the main window and the style button inside the dialog it
		// opens.
		click(main.getWindow().getDecorView(), opener);
		click(dialog(), style);
	}

	@Test
	public void styleOneShowsCachedListAndRefreshReloadsIt() {
		MainActivity main = AppRun.launch();
		View w = main.getWindow().getDecorView();
		// The image cycle view's child 1 must hold two children; the icon grid holds 5 entries and
		// the cached product grid 2.
		assertEquals(2, ((ViewGroup) ((ViewGroup) w.findViewById(R.id.icv_imagecyle)).getChildAt(1)).getChildCount());
		assertEquals(5, count(w, R.id.mgv_worldshop_firsticon));
		assertEquals(2, count(w, R.id.gv_shopdetails));
		String[] labels = {"啊时", "50", "新鲜"};
		int[][] drops = {{R.id.ll_shopping_bill, R.id.tv_shopping_bill}, {R.id.ll_shopping_money, R.id.tv_shopping_money},
				{R.id.ll_shopping_comprehensive, R.id.tv_shopping_comprehensive}};
		// Each dropdown picks row 1 from the popup it opened, and that row's text must become the
		// label. labels and drops pair by index.
		for (int i = 0; i < 3; i++) {
			click(w, drops[i][0]);
			itemClick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.lv_shop_popup, 1);
			assertEquals(labels[i], text(w, drops[i][1]));
		}

		main.getSharedPreferences("shop", 0).edit().remove("shangpinglb").commit();
		Object before = ((AdapterView<?>) w.findViewById(R.id.gv_shopdetails)).getAdapter();
		((ViewGroup) w.findViewById(R.id.ptrl_shopfragment)).getChildAt(0).scrollTo(0, 0); // to the top, as a user would before pulling
		pullDown(w.findViewById(R.id.ptrl_shopfragment));
		// The old adapter is compared by identity, so the wait ends only when the grid gets a new
		// adapter.
		AppRun.waitUntil("the reloaded list", () -> ((AdapterView<?>) w.findViewById(R.id.gv_shopdetails)).getAdapter() != before);
		assertTrue(main.getSharedPreferences("shop", 0).contains("shangpinglb"));
		assertEquals(2, count(w, R.id.gv_shopdetails));
	}

	@Test
	public void styleTwoShowsCardsPinsSearchBarAndRefreshes() {
		MainActivity main = AppRun.launch();
		switchStyle(main, R.id.iv_shop_order, R.id.iv_shop_styletwo);
		View w = main.getWindow().getDecorView();
		// Style two has its own image cycle id, and it holds two cards; the second card is named
		// 绿茶.
		assertEquals(2, ((ViewGroup) ((ViewGroup) w.findViewById(R.id.icv_imagecylee)).getChildAt(1)).getChildCount());
		assertEquals(5, count(w, R.id.mgv_worldshop_firsticon));
		ViewGroup cards = w.findViewById(R.id.fl_shopwosets_shopdata);
		assertEquals(2, cards.getChildCount());
		assertEquals("绿茶", text(cards.getChildAt(1), R.id.tv_shoptwosets_name));

		ScrollView sv = w.findViewById(R.id.pullsv_world_earch);
		View bar = w.findViewById(R.id.ll_search_layouttop);
		// No idle follows the scrolls, so the search bar must move between search01 and search02
		// within scrollTo itself.
		sv.scrollTo(0, 400);
		assertSame(w.findViewById(R.id.search01), bar.getParent());
		sv.scrollTo(0, 0);
		assertSame(w.findViewById(R.id.search02), bar.getParent());

		ViewGroup ptrl = w.findViewById(R.id.ptrl_shoptwosetsactivity);
		pullDown(ptrl);
		assertEquals("刷新成功", ((TextView) ptrl.getChildAt(1)).getText().toString());
	}

	@Test
	public void switchDialogSwapsStylesAndSavesTheIconRow() {
		MainActivity main = AppRun.launch();
		View w = main.getWindow().getDecorView();
		// The switch dialog is opened from style one.
		click(w, R.id.iv_shop_order);
		// 点上面一行第一个图标，移到下面一行，确定后按新图标行重建当前样式
		ViewGroup shown = dialog().findViewById(R.id.mgv_shopdel_icon);
		// The idle lets the dialog's icon grid create its children before getChildAt(0) reads
		// them.
		idle();
		AppRun.tap(shown.getChildAt(0).findViewById(R.id.iv_shopgridview_adddel));
		click(dialog(), R.id.bt_switchview_ok);
		// Confirming rebuilds style one with one icon fewer, 4, and the first remaining icon's map
		// entry must be 批量购.
		assertEquals(4, count(w, R.id.mgv_worldshop_firsticon));
		assertEquals("批量购", ((Map<?, ?>) ((AdapterView<?>) w.findViewById(R.id.mgv_worldshop_firsticon)).getAdapter().getItem(0)).get("shopiconname"));

		// The saved icon row must still hold 4 icons in style two. Style two opens the dialog from
		// its own switch icon, and after switching back only style one's grid exists.
		switchStyle(main, R.id.iv_shop_order, R.id.iv_shop_styletwo);
		assertNotNull(w.findViewById(R.id.fl_shopwosets_shopdata));
		assertEquals(4, count(w, R.id.mgv_worldshop_firsticon));
		switchStyle(main, R.id.iv_shoptwosetssecond_qiehuan, R.id.iv_shop_styleone);
		assertNotNull(w.findViewById(R.id.gv_shopdetails));
		assertEquals(null, w.findViewById(R.id.fl_shopwosets_shopdata));
	}

	@Test
	public void currentStyleIsRefusedWithAToast() {
		MainActivity main = AppRun.launch();
		// Choosing the style already shown only raises a toast. The dialog stays open and style
		// one's grid stays in place.
		switchStyle(main, R.id.iv_shop_order, R.id.iv_shop_styleone);
		assertEquals("您已在当前风格", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(main.findViewById(R.id.gv_shopdetails));
	}

	@Test
	public void searchListsCachedProductsAndOpensTheTappedOne() {
		MainActivity main = AppRun.launch();
		click(main.getWindow().getDecorView(), R.id.et_search);
		WorldshopSearchActivity search = AppRun.next(main, WorldshopSearchActivity.class);
		View s = search.getWindow().getDecorView();
		// The search screen lists the 2 cached products, and the filter dialog's service spinner
		// shows the service grid.
		assertEquals(2, count(s, R.id.mgv_shopswitchviewt));
		click(s, R.id.iv_shopsearch_order);
		View filters = dialog();
		click(filters, R.id.sp_shopsearch_server);
		assertEquals(View.VISIBLE, filters.findViewById(R.id.gv_world_shopsearch_pupwin_service).getVisibility());
		// The filter dialog is closed by hand before row 1 is tapped, which opens the details of
		// 绿茶.
		ShadowDialog.getLatestDialog().dismiss();

		itemClick(s, R.id.mgv_shopswitchviewt, 1);
		WorldShopdetailsActivity details = started(search, WorldShopdetailsActivity.class);
		assertEquals("绿茶", text(details.getWindow().getDecorView(), R.id.tv_shopdetails_shopname));
	}

	@Test
	public void detailsShowSkuPricesTotalAndTabs() {
		MainActivity main = AppRun.launch();
		// Item 0 opens at price 25 with total 25. Choosing option 1 sets the price to 45, and plus
		// raises the quantity to 2, so the total is 45 × 2 = 90. Adding to the cart then shows 2.
		itemClick(main.getWindow().getDecorView(), R.id.gv_shopdetails, 0);
		WorldShopdetailsActivity details = started(main, WorldShopdetailsActivity.class);
		View d = details.getWindow().getDecorView();
		assertEquals("葡萄干详情", text(d, R.id.tv_shopdetails_shoptitle));
		assertEquals(2, ((ViewGroup) ((ViewGroup) d.findViewById(R.id.icv_shopdetails_imagecyle)).getChildAt(1)).getChildCount());
		assertEquals("25", text(d, R.id.tv_shopdetails_prick));
		assertEquals("25", text(d, R.id.tv_shopdetails_money));
		assertEquals(2, count(d, R.id.mgv_shopdeteils_one));
		itemClick(d, R.id.mgv_shopdeteils_one, 1);
		assertEquals("45", text(d, R.id.tv_shopdetails_prick));
		click(d, R.id.iv_shopdetails_plus);
		assertEquals("90", text(d, R.id.tv_shopdetails_money));
		click(d, R.id.bt_shopdetails_shop);
		assertEquals("2", text(d, R.id.tv_shop_shuliang));
		// 数量减到0为止
		for (int i = 0; i < 3; i++) {
			click(d, R.id.iv_shopdetails_reduce);
		}
		assertEquals("0", text(d, R.id.et_shopdetails_shopnum));
		assertEquals("0", text(d, R.id.tv_shopdetails_money));
		// 清空数量后加一得1
		((TextView) d.findViewById(R.id.et_shopdetails_shopnum)).setText("");
		click(d, R.id.iv_shopdetails_plus);
		assertEquals("1", text(d, R.id.et_shopdetails_shopnum));

		((ScrollView) d.findViewById(R.id.sv_shangping)).scrollTo(0, 0); // up to the tabs: at the bottom a tab switch opens the next page
		// The discount tab shows the rule 满200 and 减30, and the service tab shows 5 tags.
		AppRun.tap(((RadioButton) d.findViewById(R.id.rb_shopdetails_discount)));
		idle();
		assertEquals("满200", text(d, R.id.tv_shopdetails_left2));
		assertEquals("减30", text(d, R.id.tv_shopdetails_right2));
		AppRun.tap(((RadioButton) d.findViewById(R.id.rb_shopdetails_service)));
		idle();
		assertEquals(5, ((ViewGroup) d.findViewById(R.id.tagview)).getChildCount());
		// 只有返回键关闭详情
		details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(details.isFinishing());
		details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(details.isFinishing());
	}

	@Test
	public void secondDetailsShowFiveTabs() {
		MainActivity main = AppRun.launch();
		itemClick(main.getWindow().getDecorView(), R.id.gv_shopdetails, 0);
		WorldShopdetailsActivity details = started(main, WorldShopdetailsActivity.class);
		// Tapping the title opens the second details screen, whose attribute list holds 2 rows.
		click(details.getWindow().getDecorView(), R.id.tv_shopdetails_shoptitle);
		WorldSecondshopdetailsActivity second = AppRun.next(details, WorldSecondshopdetailsActivity.class);
		View v = second.getWindow().getDecorView();
		assertEquals(2, count(v, R.id.list_shop_shuxing));
		shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); // a frame lays the tab out
		assertTrue("the attribute list has room", v.findViewById(R.id.list_shop_shuxing).getHeight() > 0);
		int[] tabs = {R.id.rb_secondsd_comment, R.id.rb_secondsd_describe, R.id.rb_secondsd_fightalone, R.id.rb_secondsd_guarantee};
		int[] lists = {R.id.tlv_secondsd_comment_tagview, R.id.hl_secondsd_describe, R.id.lv_fightalone, R.id.lv_secondsd_guarantee};
		// Pairs with tabs and lists by index. AdapterViews are counted through their adapter, and
		// other views through their child count.
		int[] sizes = {8, 8, 2, 7};
		for (int i = 0; i < tabs.length; i++) {
			AppRun.tap(((RadioButton) v.findViewById(tabs[i])));
			idle();
			View list = v.findViewById(lists[i]);
			assertEquals(sizes[i], list instanceof AdapterView ? count(v, lists[i]) : ((ViewGroup) list).getChildCount());
		}
		assertEquals("葡萄干", text(v, R.id.tv_shop_name));
		// 拼单数量清空后加一得1
		AppRun.tap(((RadioButton) v.findViewById(R.id.rb_secondsd_fightalone)));
		idle();
		// Row 0 of the group-buy list: an emptied count followed by a plus must give 1.
		View row = ((ViewGroup) v.findViewById(R.id.lv_fightalone)).getChildAt(0);
		((TextView) row.findViewById(R.id.et_fightaloneitem_num)).setText("");
		AppRun.tap(row.findViewById(R.id.iv_shopdetails_jia));
		assertEquals("1", text(row, R.id.et_fightaloneitem_num));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(second.isFinishing());
		// Back does more than finish this screen: it must start the first details screen again.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRun.next(second, WorldShopdetailsActivity.class);
	}

	@Test
	public void customTagsTakeAtMostTwo() {
		MainActivity main = AppRun.launch();
		click(main.getWindow().getDecorView(), R.id.iv_shop_order);
		// The brand entry in the switch dialog opens the custom tag screen.
		click(dialog(), R.id.tv_shopswitchview_brand);
		WorldshopdingzhitActivity tags = AppRun.next(main, WorldshopdingzhitActivity.class);
		View t = tags.getWindow().getDecorView();
		ViewGroup options = t.findViewById(R.id.mgv_shopswitchviewt_ctz);
		// Three options are tapped, but only two tags are taken, and the remaining counter shows
		// 2.
		for (int i = 0; i < 3; i++) {
			AppRun.tap(options.getChildAt(i).findViewById(R.id.rb_shopdetaildingzhi_item));
		}
		idle();
		assertEquals(2, count(t, R.id.world_wd_shopdetails));
		assertEquals("2", text(t, R.id.tv_dingzhi_kexian));
		// Deleting the first tag lowers the counter to 1. The option can be chosen again and lands
		// after the tag still left, at index 1.
		AppRun.tap(((ViewGroup) t.findViewById(R.id.world_wd_shopdetails)).getChildAt(0).findViewById(R.id.iv_secshgridviw_items));
		idle();
		assertEquals("1", text(t, R.id.tv_dingzhi_kexian));
		// 删掉的标签可以再选
		AppRun.tap(options.getChildAt(0).findViewById(R.id.rb_shopdetaildingzhi_item));
		idle();
		assertEquals("优惠促销", ((AdapterView<?>) t.findViewById(R.id.world_wd_shopdetails)).getAdapter().getItem(1));
	}

	/** Nothing opens these yet (see the README): they are built here as their code implies. */
	@Test
	public void unreachedSearchDialogsAndShowcaseWork() {
		MainActivity main = AppRun.launch();
		click(main.getWindow().getDecorView(), R.id.et_search);
		WorldshopSearchActivity search = AppRun.next(main, WorldshopSearchActivity.class);
		View anchor = search.findViewById(R.id.refresh_view);
		// The popup is built and shown against the search screen's refresh view. Its tag grid
		// holds 10 entries, and its switch icon opens the filter dialog with 服务 selected.
		WorldShopSearchActivityswitchviewpupwin pup = new WorldShopSearchActivityswitchviewpupwin(search);
		pup.showPopupWindow(anchor);
		assertEquals(10, count(pup.getContentView(), R.id.mgv_shopsearchswitchviewpup_downTag));
		click(pup.getContentView(), R.id.iv_shopsearchswitchview_qiehuan);
		View filters = dialog();
		assertEquals("服务", ((Spinner) filters.findViewById(R.id.sp_shopsearch_server)).getSelectedItem());
		assertTrue(filters.findViewById(R.id.iv_searchsecondpup_qiehuan).performClick());
		// The second filter dialog, shown against the same anchor, starts with 特色服务 selected.
		new WorldShopswitchDialogSecondClass(search).dialogpmt(anchor);
		assertEquals("特色服务", ((Spinner) dialog().findViewById(R.id.sp_shopsearch_tsserver)).getSelectedItem());

		// setup() takes the showcase screen through create, start and resume with no intent from
		// the app. It shows two cards and refreshes like style two.
		WorldShoptwosetsxhibitionactivity show = Robolectric.buildActivity(WorldShoptwosetsxhibitionactivity.class).setup().get();
		assertEquals(2, ((ViewGroup) show.findViewById(R.id.fl_shoptwosetssgubitionactivity_shopdata)).getChildCount());
		ViewGroup ptrl = show.findViewById(R.id.ptrl_shoptwosetxhibtionsactivity);
		pullDown(ptrl);
		assertEquals("刷新成功", ((TextView) ptrl.getChildAt(1)).getText().toString());
	}
}
