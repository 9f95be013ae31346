/*
 * Robolectric tests for the WorkSpace tab's two application flows, personal and organisation, each
 * four steps long, and for the entry points on the tab itself. workspaceTab launches the app and
 * shows the tab; personalOne and organisationOne then open step 1 of a flow. step chains the
 * shared pattern of the later steps: the menu icon, the next button, then the back icon, which
 * finishes the current step. Helpers idle the main looper after taps so that dialogs, popups and
 * started activities exist before assertions run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.lang.reflect.Field;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import activity.DiaLogActivity;
import activity.MainActivity;
import activity.QrcodeActivity;
import activity.WorkSpaceOrganizationActivity;
import activity.WorkSpaceOrganizationFourActivity;
import activity.WorkSpaceOrganizationThridPageActivity;
import activity.WorkSpaceOrganizationTwoActivity;
import activity.WorkSpacePersonalActivity;
import activity.WorkSpacePersonalFourPageActivity;
import activity.WorkSpacePersonalThreeActivity;
import activity.WorkSpacePersonalTwoActivity;
import factory.FragmentFactory;
import javabean.LeimuBean;
import views.WSNoScrollViewPager;

@RunWith(RobolectricTestRunner.class)
public class WorkSpaceTest {

	/** The WorkSpace tab, shown. */
	private static MainActivity workspaceTab() {
		MainActivity main = AppRun.launch();
		AppRun.tap(main.findViewById(R.id.rb_workspace));
		// Idling lets the fragment switch complete, so tabView can find views in the WorkSpace
		// fragment's root view.
		idle();
		return main;
	}

	private static View tabView(int id) {
		// Requires the WorkSpace fragment to be showing. Before that, getView() has nothing to
		// search.
		return FragmentFactory.getWorkSpaceFragmentInstance().getView().findViewById(id);
	}

	private static PopupWindow popup() {
		// Returns the most recently shown popup of the whole application, not just one activity's.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		AppRun.tap(a.findViewById(id));
		idle();
	}

	/** Step 1, once its business types (shop/commodity/class) have arrived. */
	private static WorkSpacePersonalActivity personalOne() throws Exception {
		MainActivity main = workspaceTab();
		AppRun.tap(tabView(R.id.workspace_ruzhu_home_btn_personal));
		WorkSpacePersonalActivity one = AppRun.next(main, WorkSpacePersonalActivity.class);
		// listleimu is read reflectively. The wait ends when it holds exactly four entries.
		Field types = WorkSpacePersonalActivity.class.getDeclaredField("listleimu");
		types.setAccessible(true);
		AppRun.waitUntil("business types", () -> {
			try {
				return ((List<?>) types.get(one)).size() == 4;
			} catch (IllegalAccessException e) {
				// The lambda cannot throw a checked exception, so a reflection failure is turned
				// into an AssertionError that fails the test.
				throw new AssertionError(e);
			}
		});
		return one;
	}

	private static WorkSpaceOrganizationActivity organisationOne() {
		MainActivity main = workspaceTab();
		AppRun.tap(tabView(R.id.workspace_ruzhu_home_btn_organization));
		return AppRun.next(main, WorkSpaceOrganizationActivity.class);
	}

	/** A step's "+" opens the menu, next opens the following step, back closes the step. */
	private static <T extends Activity> T step(Activity from, int plus, int next, Class<T> type, int back) {
		click(from, plus);
		AppRun.next(from, DiaLogActivity.class);
		// next must be tapped before back, because back finishes from, and the returned activity
		// is the following step.
		click(from, next);
		T step = AppRun.next(from, type);
		click(from, back);
		assertTrue(from.isFinishing());
		return step;
	}

	/** Taps the text of a row the list shows. */
	private static void tapRow(ListView list, int position) {
		// Uses getChildAt, so position is a child index. It matches the adapter position only
		// while the list is scrolled to its top.
		AppRun.tap(list.getChildAt(position).findViewById(R.id.tv_world_tview_item));
		idle();
	}

	@Test
	public void workspacePageOpensBothStepsQrAndMenu() {
		MainActivity main = workspaceTab();
		AppRun.tap(tabView(R.id.workspace_ruzhu_home_btn_personal));
		AppRun.next(main, WorkSpacePersonalActivity.class);
		AppRun.tap(tabView(R.id.workspace_ruzhu_home_btn_organization));
		AppRun.next(main, WorkSpaceOrganizationActivity.class);
		AppRun.tap(tabView(R.id.tv_title_left));
		AppRun.next(main, QrcodeActivity.class);
		AppRun.tap(tabView(R.id.iv_title_right));
		AppRun.next(main, DiaLogActivity.class);
	}

	@Test
	public void personalStepOneChoosesTypeAndThreeLevelCategory() throws Exception {
		WorkSpacePersonalActivity one = personalOne();
		click(one, R.id.workspace_personalbusiness_apply_btn_service);
		// Backgrounds inflated from the same drawable resource share one ConstantState, so an
		// identity check shows which shape each button uses. The chosen button is green and the
		// other is dark gray.
		assertSame(one.getDrawable(R.drawable.shape_ovalcorner_ws_green).getConstantState(),
				one.findViewById(R.id.workspace_personalbusiness_apply_btn_service).getBackground().getConstantState());
		assertSame(one.getDrawable(R.drawable.shape_ovalcorner_ws_darkgray).getConstantState(),
				one.findViewById(R.id.workspace_personalbusiness_apply_btn_goods).getBackground().getConstantState());
		click(one, R.id.workspace_personalbusiness_apply_tv_category);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("服务", ((TextView) dialog.findViewById(R.id.workspace_person_comm_tv_pinzhong)).getText().toString());
		ListView lv1 = (ListView) dialog.findViewById(R.id.workspace_person_comm_lv1);
		ListView lv2 = (ListView) dialog.findViewById(R.id.workspace_person_comm_lv2);
		ListView lv3 = (ListView) dialog.findViewById(R.id.workspace_person_comm_lv3);
		// Each level is filled from the row picked one level up. Row 1 of level one yields two
		// level-two rows, and row 1 of those yields two level-three rows.
		AppRun.waitUntil("level one", () -> lv1.getAdapter().getCount() == 2);
		tapRow(lv1, 1);
		assertEquals(2, lv2.getAdapter().getCount());
		tapRow(lv2, 1);
		assertEquals(2, lv3.getAdapter().getCount());
		tapRow(lv3, 0);
		// Confirming copies the three picked names into the step's three category fields and
		// closes the dialog.
		AppRun.tap(dialog.findViewById(R.id.iv_leimu_right));
		assertEquals("体力类", ((TextView) one.findViewById(R.id.tv_leimu_yiji)).getText().toString());
		assertEquals("保洁", ((TextView) one.findViewById(R.id.tv_leimu_erji)).getText().toString());
		assertEquals("家庭保洁", ((TextView) one.findViewById(R.id.tv_leimu_sanji)).getText().toString());
		assertFalse(dialog.isShowing());

		click(one, R.id.workspace_person_apply_iv_wenhao);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The question mark opens a separate help dialog instead of reusing the category dialog.
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		click(one, R.id.iv_personalone_right);
		AppRun.next(one, DiaLogActivity.class);
		click(one, R.id.workspace_personalbusiness_apply_btn_next);
		AppRun.next(one, WorkSpacePersonalTwoActivity.class);
	}

	@Test
	public void personalCategorySearchFiltersAsTyped() throws Exception {
		WorkSpacePersonalActivity one = personalOne();
		click(one, R.id.workspace_personalbusiness_apply_et_sousuokuang);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText et = (EditText) dialog.findViewById(R.id.workspace_person_dialog_autosousuo_et_sousuokuang);
		ListView lv = (ListView) dialog.findViewById(R.id.workspace_person_dialog_autosousuo_lv);
		// 未选中就确认：对话框不关，什么也不写
		AppRun.tap(dialog.findViewById(R.id.iv_dialog_right));
		assertTrue(dialog.isShowing());
		// The text is set again on every poll, because the categories may arrive after the first
		// filter ran and each setText filters anew.
		AppRun.waitUntil("categories found", () -> {
			et.setText("果");
			idle();
			return lv.getAdapter().getCount() == 1;
		});
		et.setText("茶");
		idle();
		// The filter for the second character matches three categories, and all three are rendered
		// as rows.
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals(3, lv.getChildCount());
		// 选中一行后改搜索词：那一行不在了，确认不写入
		tapRow(lv, 2);
		et.setText("果");
		idle();
		// The selected row left the list when the filter changed, so confirming leaves the dialog
		// open.
		AppRun.tap(dialog.findViewById(R.id.iv_dialog_right));
		assertTrue(dialog.isShowing());
		et.setText("茶");
		idle();
		tapRow(lv, 1);
		AppRun.tap(dialog.findViewById(R.id.iv_dialog_right));
		assertFalse(dialog.isShowing());
		// The search field shows the name of the item confirmed at adapter position 1.
		assertEquals(((LeimuBean) lv.getAdapter().getItem(1)).getName(),
				((TextView) one.findViewById(R.id.tv_workspace_shousuo)).getText().toString());
	}

	@Test
	public void personalStepTwoShowsEachPickInItsOwnSlot() throws Exception {
		WorkSpacePersonalActivity one = personalOne();
		click(one, R.id.workspace_personalbusiness_apply_btn_next);
		WorkSpacePersonalTwoActivity two = AppRun.next(one, WorkSpacePersonalTwoActivity.class);
		// adds and slots are paired by index, so the picture picked with adds[i] must appear in
		// slots[i].
		int[] adds = {R.id.workspace_personal_qualification_certificate_iv_positiveadd,
				R.id.workspace_personal_qualification_certificate_iv_negativeadd,
				R.id.workspace_personal_qualification_certificate_iv_handheldadd,
				R.id.workspace_personal_qualification_certificate_iv_driving_licence_positiveadd,
				R.id.workspace_personal_qualification_certificate_iv_driving_licence_negativeadd,
				R.id.workspace_personal_qualification_certificate_iv_driving_handheldadd};
		int[] slots = {R.id.workspace_personal_qc_positive, R.id.workspace_personal_qc_iv_negativeadd,
				R.id.workspace_personal_qc_iv_handheldadd, R.id.workspace_personal_qc_iv_driving_licence_positiveadd,
				R.id.workspace_personal_qc_iv_driving_licence_negativeadd, R.id.workspace_personal_qc_iv_driving_handheldadd};
		ShadowActivity shadow = shadowOf(two);
		for (int i = 0; i < adds.length; i++) {
			click(two, adds[i]);
			ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			Uri photo = Uri.parse("content://media/external/images/media/" + i);
			// The decoder is told each picture is 50 pixels wide and 10 times (i + 1) pixels tall,
			// so every slot gets a distinct size.
			ShadowBitmapFactory.provideWidthAndHeightHints(photo, 50, 10 * (i + 1));
			shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
			idle();
		}
		for (int i = 0; i < slots.length; i++) {
			Bitmap shown = ((BitmapDrawable) ((ImageView) two.findViewById(slots[i])).getDrawable()).getBitmap();
			// The shown bitmap is one fifth of the picked picture in each direction. For example,
			// slot 2 gets a 50 by 30 picture and shows 10 by 6.
			assertEquals("slot " + i, 10, shown.getWidth());
			assertEquals("slot " + i, 2 * (i + 1), shown.getHeight());
		}
		// 取消的选择不改图
		click(two, adds[0]);
		// A cancelled pick carries no data, so slot 0 keeps its earlier bitmap, whose height is 2.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, ((BitmapDrawable) ((ImageView) two.findViewById(slots[0])).getDrawable()).getBitmap().getHeight());
		step(two, R.id.iv_personaltwo_right, R.id.workspace_personal_qualification_certificate_btn_next,
				WorkSpacePersonalThreeActivity.class, R.id.iv_personaltwo_left);
	}

	@Test
	public void personalStepsThreeAndFour() throws Exception {
		WorkSpacePersonalActivity one = personalOne();
		click(one, R.id.workspace_personalbusiness_apply_btn_next);
		WorkSpacePersonalTwoActivity two = AppRun.next(one, WorkSpacePersonalTwoActivity.class);
		click(two, R.id.workspace_personal_qualification_certificate_btn_next);
		WorkSpacePersonalThreeActivity three = AppRun.next(two, WorkSpacePersonalThreeActivity.class);
		// The two delivery options act as a radio pair, so choosing the second unchecks the first.
		click(three, R.id.workspace_personal_rb_shangmen_zhichi);
		click(three, R.id.workspace_personal_rb_shangmen_buzhichi);
		assertFalse(((RadioButton) three.findViewById(R.id.workspace_personal_rb_shangmen_zhichi)).isChecked());
		assertEquals("支持", ((RadioButton) three.findViewById(R.id.workspace_personal_rb_shangmen_zhichi)).getText().toString());
		assertEquals("不支持", ((RadioButton) three.findViewById(R.id.workspace_personal_rb_shangmen_buzhichi)).getText().toString());
		click(three, R.id.workspace_personal_ck_zhoubian_peisong);
		assertTrue(((CheckBox) three.findViewById(R.id.workspace_personal_ck_zhoubian_peisong)).isChecked());
		click(three, R.id.workspace_personal_certification_cost_iv_wenhao);
		PopupWindow help = popup();
		assertTrue(help.isShowing());
		// A touch at (0, 0) on the help popup's content dismisses it.
		help.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(help.isShowing());
		WorkSpacePersonalFourPageActivity four = step(three, R.id.iv_personalthree_right,
				R.id.workspace_personal_certification_cost_btn_next, WorkSpacePersonalFourPageActivity.class, R.id.iv_personalthree_left);
		click(four, R.id.iv_personalfour_right);
		AppRun.next(four, DiaLogActivity.class);
		click(four, R.id.iv_personalfour_left);
		assertTrue(four.isFinishing());
	}

	@Test
	public void organisationLicenceTabsAndMenu() {
		WorkSpaceOrganizationActivity one = organisationOne();
		WSNoScrollViewPager pager = (WSNoScrollViewPager) one.findViewById(R.id.nsvp_workspace_orgn);
		TextView code = (TextView) one.findViewById(R.id.workspace_organization_business_apply_tv_organization_code);
		RadioButton fresh = (RadioButton) one.findViewById(R.id.workspace_orgn_rb_yingyezhizhao_new);
		RadioButton old = (RadioButton) one.findViewById(R.id.workspace_orgn_rb_yingyezhizhao_old);
		// Choosing the old kind of licence shows its extra section.
		click(one, R.id.workspace_orgn_rb_yingyezhizhao_old);
		assertEquals(View.VISIBLE, one.findViewById(R.id.workspace_orgn_yingyezhizhao_rl_old).getVisibility());
		// The code and open-permission tabs switch the pager to pages 1 and 3.
		AppRun.tap(code);
		assertEquals(1, pager.getCurrentItem());
		click(one, R.id.workspace_organization_business_apply_tv_open_permission);
		assertEquals(3, pager.getCurrentItem());
		click(one, R.id.workspace_organization_business_apply_tv_business_license);
		AppRun.tap(fresh);
		idle();
		assertTrue(fresh.isChecked());
		assertFalse(old.isChecked());
		assertEquals(View.GONE, one.findViewById(R.id.workspace_orgn_yingyezhizhao_rl_old).getVisibility());
		// Choosing the new kind of licence hides the old-kind section, and the organisation-code
		// tab stops being clickable.
		assertFalse(code.isClickable());
		AppRun.tap(old);
		assertFalse(fresh.isChecked());

		click(one, R.id.workspace_organization_business_apply_iv_wenhao);
		PopupWindow help = popup();
		assertTrue(help.isShowing());
		click(one, R.id.iv_organizationone_right);
		PopupWindow menu = popup();
		assertTrue(menu.isShowing());
		WindowManager.LayoutParams shown = (WindowManager.LayoutParams) menu.getContentView().getRootView().getLayoutParams();
		// The flag lets the menu window receive touches that land outside it.
		assertTrue("a tap outside reaches the menu and closes it", (shown.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
		View qr = menu.getContentView().findViewById(R.id.ll_erweima_bottom);
		// The menu icon inside the popup hides the bottom QR code section.
		AppRun.tap(menu.getContentView().findViewById(R.id.iv_erweima_menu));
		assertEquals(View.GONE, qr.getVisibility());
		// The right icon toggles the menu, so a second tap closes it.
		click(one, R.id.iv_organizationone_right);
		assertFalse(menu.isShowing());
		click(one, R.id.iv_organizationone_left);
		assertTrue(one.isFinishing());
	}

	@Test
	public void organisationStepsTwoToFour() {
		WorkSpaceOrganizationActivity one = organisationOne();
		click(one, R.id.workspace_organization_business_apply_btn_next);
		WorkSpaceOrganizationTwoActivity two = AppRun.next(one, WorkSpaceOrganizationTwoActivity.class);
		// The help popup on each step is checked before step chains to the next one.
		click(two, R.id.workspace_organization_business_person_information_iv_wenhao);
		assertTrue(popup().isShowing());
		WorkSpaceOrganizationThridPageActivity three = step(two, R.id.iv_organizationtwo_right,
				R.id.workspace_organization_business_person_information_btn_next, WorkSpaceOrganizationThridPageActivity.class,
				R.id.iv_organizationtwo_left);
		click(three, R.id.workspace_organization_certification_cost_iv_wenhao);
		assertTrue(popup().isShowing());
		WorkSpaceOrganizationFourActivity four = step(three, R.id.iv_organizationthree_right,
				R.id.workspace_organization_certification_cost_btn_next, WorkSpaceOrganizationFourActivity.class,
				R.id.iv_organizationthree_left);
		click(four, R.id.iv_organizationfour_right);
		AppRun.next(four, DiaLogActivity.class);
		click(four, R.id.iv_organizationfour_left);
		assertTrue(four.isFinishing());
	}
}
