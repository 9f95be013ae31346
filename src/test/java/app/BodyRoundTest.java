/*
 * Robolectric tests of the main screen's BodyRound tab: its service grid and self-advancing
 * banner, the filter popup and the custom-order screen it leads to, the four service detail
 * screens, voice input with and without the recognizer dialog, and the title bar's QR code, menu
 * and map screens. Each test launches the app through AppRun. bodyRound switches to the tab and
 * waits until the grid's four services have loaded. The small helpers tap or item-click and then
 * idle the main looper, so posted work has run before each assertion.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import activity.AnimationActivity;
import activity.DiaLogActivity;
import activity.MainActivity;
import activity.MapActivity;
import activity.PhysicalActivity;
import activity.PropertyActivity;
import activity.QrcodeActivity;
import activity.ResourcesActivity;
import activity.WorldshopdingzhitActivity;
import factory.FragmentFactory;

@RunWith(RobolectricTestRunner.class)
public class BodyRoundTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(View root, int id) {
		AppRun.tap(root.findViewById(id));
		idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The app from its start, on the BodyRound tab, with its service grid loaded. */
	private static View bodyRound(MainActivity main) {
		AppRun.tap(((RadioButton) main.findViewById(R.id.rb_bodyround)));
		idle();
		View tab = FragmentFactory.getBodyRoundFragmentInstance().getView();
		AdapterView<?> grid = tab.findViewById(R.id.gridview);
		// The grid fills later, so this polls until the adapter exists and holds all four
		// services. The detail test opens one screen for each of positions 0 to 3.
		AppRun.waitUntil("the services", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		return tab;
	}

	private static void itemClick(AdapterView<?> list, int position) {
		// The row is built with the adapter's own getView, with nothing to reuse, so the listener
		// receives a real row view; the position doubles as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	@Test
	public void pageShowsServicesAndABannerThatAdvances() {
		View tab = bodyRound(AppRun.launch());
		AdapterView<?> grid = tab.findViewById(R.id.gridview);
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("动画制作", text(first, R.id.tv_body_round_gridview_item_name));
		assertEquals("3000元/分钟", text(first, R.id.tv_body_round_gridview_item_price_number));
		ViewPager banner = tab.findViewById(R.id.vp_bodyroundfragment_phy);
		AppRun.waitUntil("the banner", () -> banner.getAdapter() != null);
		assertEquals(2, banner.getAdapter().getCount());
		int shown = banner.getCurrentItem();
		// The banner turns its pages by itself, so it is enough to wait until the current page
		// differs from the one first seen.
		AppRun.waitUntil("the banner to advance", () -> banner.getCurrentItem() != shown);
	}

	@Test
	public void filterPopupOpensItsGridsAndTheCustomScreen() {
		MainActivity main = AppRun.launch();
		// The shop popup is opened first and its icon count kept, so the later tap in the
		// BodyRound popup can show that the two icon grids do not share data.
		click(main.getWindow().getDecorView(), R.id.iv_shop_order);
		AdapterView<?> shop = ShadowDialog.getLatestDialog().findViewById(R.id.mgv_shopdel_icon);
		int icons = shop.getAdapter().getCount();
		// Closes the shop popup through its clean button before the BodyRound tab is opened.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_switchview_clean);
		click(bodyRound(main), R.id.iv_Side_eye);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		View v = popup.getWindow().getDecorView();
		// its icons are its own: a tap moves none of the shop popup's
		AppRun.tap(((ViewGroup) v.findViewById(R.id.mgv_shopdel_icon)).getChildAt(0).findViewById(R.id.iv_shopgridview_adddel));
		assertEquals(icons, shop.getAdapter().getCount());
		// The service grid starts hidden and the spinner shows it, while the item list below it
		// stays hidden.
		assertFalse(v.findViewById(R.id.gv_world_shopsearch_pupwin_service).isShown());
		click(v, R.id.sp_shopsearch_server);
		assertTrue(v.findViewById(R.id.gv_world_shopsearch_pupwin_service).isShown());
		assertFalse(v.findViewById(R.id.ll_world_shopsearch_pupwin_service_item).isShown());
		click(v, R.id.iv_shop_styleone);
		// The first style is the one in use, so choosing it only toasts.
		assertEquals("您已在当前风格", ShadowToast.getTextOfLatestToast());
		click(v, R.id.tv_shopswitchview_brand);
		assertFalse(popup.isShowing());
		// The brand entry closes the popup and starts the custom-order screen.
		AppRun.next(main, WorldshopdingzhitActivity.class);
	}

	@Test
	public void tappedServiceOpensTheDetailOfItsClassWithFourTabs() {
		MainActivity main = AppRun.launch();
		AdapterView<?> grid = bodyRound(main).findViewById(R.id.gridview);
		Class<?>[] screens = {AnimationActivity.class, ResourcesActivity.class, PropertyActivity.class, PhysicalActivity.class};
		int[][] ids = { // 轮播图、规格、"其他服务"按钮、四个标签页
				{R.id.vp_animation_production, R.id.gv_animation_production, R.id.btn_animation_productionphy_other_service, R.id.vp_animation_productionphy_list_item},
				{R.id.vp_resources_phy, R.id.gv_resources_production, R.id.btn_resources_other_service, R.id.vp_resources_list_item},
				{R.id.ll_hsv_property_right_phy, 0, R.id.btn_property_right_other_service, R.id.vp_property_right_list_item},
				{R.id.vp_phy, R.id.gv_physical_strength, R.id.btn_other_service, R.id.vp_list_item}};
		String[] desc = {"原创二维动画短片", "十人会议室，含投影", "商标查询与注册代理", "小型货车同城搬运"};
		String[] sku = {"三分钟    ￥8000", "半天    ￥800", "图形商标    ￥2500", "厢式货车    ￥500"};
		for (int i = 0; i < 4; i++) {
			itemClick(grid, i);
			@SuppressWarnings("unchecked")
			Activity detail = AppRun.next(main, (Class<Activity>) screens[i]);
			View d = detail.getWindow().getDecorView();
			View pics = d.findViewById(ids[i][0]);
			// The property screen shows its two pictures as children of a plain layout rather than
			// as pager pages, so the count is taken either way.
			assertEquals(2, pics instanceof ViewPager ? ((ViewPager) pics).getAdapter().getCount() : ((ViewGroup) pics).getChildCount());
			// A zero in the spec column marks the property screen, which has no spec grid, so the
			// chip check is skipped for it.
			if (ids[i][1] != 0) {
				AdapterView<?> chips = d.findViewById(ids[i][1]);
				assertEquals(2, chips.getAdapter().getCount());
				chips.performItemClick(chips.getChildAt(1), 1, 1);
				// Picking the second spec must give that row the red-framed background, identified
				// by the drawable resource it was created from.
				assertEquals(R.drawable.shape_ovalcorner_red_frame, shadowOf(chips.getChildAt(1).getBackground()).getCreatedFromResId());
			}
			assertEquals(desc[i], text(d, R.id.tv_service_appointment_service_desc1));
			if (detail instanceof PropertyActivity) {
				assertEquals("2000", text(d, R.id.tv_property_right_price));
			}
			// The other-services button selects itself and turns the four-tab pager to its last
			// page, index 3. That page's list holds, at index 1, the spec and price line for the
			// service.
			click(d, ids[i][2]);
			assertTrue(d.findViewById(ids[i][2]).isSelected());
			assertEquals(3, ((ViewPager) d.findViewById(ids[i][3])).getCurrentItem());
			AdapterView<?> others = d.findViewById(R.id.lv_other_service);
			assertEquals(sku[i], others.getAdapter().getItem(1));
		}
	}

	/** Speaks into the recognizer the stand-in handed the dictation to. */
	private static void speak(String words) {
		SpeechRecognizer sr = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		Bundle b = new Bundle();
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
		// The shadow hands a results bundle, with the single phrase as its only candidate, to
		// whatever listener the app gave the recognizer.
		shadowOf(sr).triggerOnResults(b);
		idle();
	}

	@Test
	public void voiceInputDialogPutsTheWordsIntoTheBox() {
		View tab = bodyRound(AppRun.launch());
		click(tab, R.id.iv_Side_input);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof com.iflytek.cloud.ui.RecognizerDialog && dialog.isShowing());
		assertEquals("请开始说话", ShadowToast.getTextOfLatestToast());
		speak("附近的餐厅");
		assertEquals("附近的餐厅", text(tab, R.id.et_Side_input));
		// The recognized words replace the box's text, and the dialog closes itself.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutTheDialogTheRecognizerListensAndReportsErrors() {
		MainActivity main = AppRun.launch();
		// With iat_show false, the input button listens without the dialog. commit writes
		// synchronously, so the setting is in place before the tab's button is tapped.
		main.getSharedPreferences("com.iflytek.setting", 0).edit().putBoolean("iat_show", false).commit();
		View tab = bodyRound(main);
		click(tab, R.id.iv_Side_input);
		assertEquals("开始听写", ShadowToast.getTextOfLatestToast());
		speak("景点");
		assertEquals("景点", text(tab, R.id.et_Side_input));
		// A second tap starts a new session and clears the box first.
		click(tab, R.id.iv_Side_input);
		assertEquals("", text(tab, R.id.et_Side_input));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		idle();
		// ERROR_NO_MATCH is 7, and the app's message carries that code.
		assertEquals("没有匹配的识别结果(错误码:7)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void titleOpensQrCodeMenuAndTheMap() {
		MainActivity main = AppRun.launch();
		View tab = bodyRound(main);
		click(tab, R.id.tv_title_left);
		AppRun.next(main, QrcodeActivity.class);
		click(tab, R.id.iv_title_right);
		AppRun.next(main, DiaLogActivity.class);
		click(tab, R.id.iv_title3);
		MapActivity map = AppRun.next(main, MapActivity.class);
		assertTrue(map.findViewById(R.id.mv_map).isShown());
		assertTrue(map.findViewById(R.id.location_errInfo_text).isShown());
		LocationManager lm = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setTime(1);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is enabled and given a last known location before the locate button is tapped, so
		// the map screen can read a position from the location manager.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		click(map.getWindow().getDecorView(), R.id.map_ctiv);
		assertFalse(map.findViewById(R.id.location_errInfo_text).isShown());
		// Once a position is read, the error text hides and the label shows the latitude and
		// longitude set above.
		assertEquals("当前位置：39.9，116.4", text(map.getWindow().getDecorView(), R.id.map_text));
	}
}
