/*
 * Robolectric tests of the World tab's headline page and the article screen that opens from it.
 * headlines() taps the second title and waits until the news list's adapter holds two items, and
 * article() taps the second row's front and takes the started NewDetailActivity from AppRun.next.
 * The tests cover the banner's timed advance, the 国际/国内 tabs, the region popup, pull-to-refresh, a
 * row's back side, and on the article its text, pictures, video, counters, reading aloud, comments
 * and report dialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.ruanxin.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import activity.MainActivity;
import activity.NewDetailActivity;
import factory.FragmentFactory;
import views.ChatInputView;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

	/** Opens World → 头条 and waits for the news list. */
	private static View headlines(MainActivity main) {
		// Read through FragmentFactory; the test taps no bottom tab before using this view.
		View world = FragmentFactory.getWorldFragmentInstance().getView();
		AppRun.tap(world.findViewById(R.id.iv_title2));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) world.findViewById(R.id.nsl_world_new);
		// The list loads asynchronously; two items are what the test data supplies.
		AppRun.waitUntil("the news list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return world;
	}

	@Test
	public void headlinesListBannerTabsRegionAndRefresh() {
		MainActivity main = AppRun.launch();
		View page = headlines(main);
		ListView list = (ListView) page.findViewById(R.id.nsl_world_new);
		// Builds the second row fresh from the adapter, independent of which rows are laid out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("夜市延长营业", ((TextView) row.findViewById(R.id.tv_world_new_title)).getText().toString());
		ViewPager banner = (ViewPager) page.findViewById(R.id.vp_news_phy);
		AppRun.waitUntil("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		int before = banner.getCurrentItem();
		// 3.5 seconds of looper time, enough for the banner's timed advance to run; the index read
		// above is the baseline.
		shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);
		AppRun.waitUntil("the banner to advance", () -> banner.getCurrentItem() != before);

		// 国际 / 国内 tabs swap the underline
		AppRun.tap(page.findViewById(R.id.tv_new_guoji));
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_new_guoji).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_new_guonei).getVisibility());
		TextView select = (TextView) page.findViewById(R.id.tv_select);
		AppRun.tap(select);
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_new_guonei).getVisibility());
		assertEquals("国内", select.getText().toString());

		// region popup: pick 国外
		AppRun.tap(page.findViewById(R.id.rl_world_new_popuwindow));
		PopupWindow pw = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		ListView regions = (ListView) pw.getContentView().findViewById(R.id.lv_shop_popup);
		// Region list position 1 sets the selection text and closes the popup.
		shadowOf(regions).performItemClick(1);
		assertEquals("国外", select.getText().toString());
		assertFalse(pw.isShowing());

		// pull down to refresh, and it finishes
		View ptrl = page.findViewById(R.id.ptrl_newshopfragment);
		// A down at y 10, a move to y 600 and an up there: a 590-pixel pull, with event times 0,
		// 10 and 20.
		ptrl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ptrl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
		ptrl.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
		// The refreshing text must show right after release; about three seconds later it has
		// become the success text.
		assertTrue(hasText(ptrl, "正在刷新..."));
		shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
		assertTrue(hasText(ptrl, "刷新成功"));
		// 每行翻到自己的背面
		AppRun.tap(list.getChildAt(0).findViewById(R.id.iv_world_new_back));
		View back = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("2017-06-01分享", ((TextView) back.findViewById(R.id.tv_world_new_back_sharetime)).getText().toString());
	}

	/** Opens the second article from its row, as a user would. */
	private static NewDetailActivity article(MainActivity main) {
		ListView list = (ListView) headlines(main).findViewById(R.id.nsl_world_new);
		// The second laid-out row, which is adapter item 1 only while the list is at its top.
		AppRun.tap(list.getChildAt(1).findViewById(R.id.ll_world_new_front));
		return AppRun.next(main, NewDetailActivity.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void articleShowsItsTextAndCounters() {
		NewDetailActivity detail = article(AppRun.launch());
		assertEquals("夜市延长营业", text(detail, R.id.tv_world_new_content_title));
		assertEquals("城市快讯", text(detail, R.id.tv_new_content_author));
		assertEquals("2017-06-02", text(detail, R.id.tv_detail_date));
		assertEquals("夏季夜市营业时间延长到晚上十一点。", text(detail, R.id.tv_new_content));
		// 展开 lists the article's pictures
		AppRun.tap(detail.findViewById(R.id.tv_new_content_zhangkai));
		assertEquals(1, ((ListView) detail.findViewById(R.id.nlv_new_content_image)).getAdapter().getCount());
		// video mode plays the article's own video
		AppRun.tap(detail.findViewById(R.id.ll_video));
		VideoView video = (VideoView) detail.findViewById(R.id.vv_new_detail_video);
		assertEquals(View.VISIBLE, video.getVisibility());
		// Video mode must load the article's own video address into the VideoView.
		assertEquals("http://203.0.113.1/files/news/n2.mp4", shadowOf(video).getVideoURIString());
		// a counter goes up on the first tap and back on the second
		AppRun.tap(detail.findViewById(R.id.btn_detail_prize1));
		// The first tap raises the counter from 0 to 1 and the second tap lowers it back, so the
		// counter toggles per tap.
		assertEquals("1", text(detail, R.id.tv_detail_prize1));
		AppRun.tap(detail.findViewById(R.id.btn_detail_prize1));
		assertEquals("0", text(detail, R.id.tv_detail_prize1));
	}

	@Test
	public void articleIsReadAloudPausedAndStopped() {
		NewDetailActivity detail = article(AppRun.launch());
		View voice = detail.findViewById(R.id.iv_new_voice);
		// performClick is used here, not a simulated touch.
		voice.performClick();
		TextToSpeech tts = speaking();
		// The spoken pieces joined together must equal the article text, so the app may split it
		// into several utterances.
		assertEquals(text(detail, R.id.tv_new_content), String.join("", shadowOf(tts).getSpokenTextList()));
		voice.performClick();
		// A second click while speaking stops the engine; the click after that builds a new engine
		// and speaks again.
		assertTrue(shadowOf(tts).isStopped());
		// the next tap reads it again, and leaving the screen stops it
		voice.performClick();
		TextToSpeech again = speaking();
		assertEquals(text(detail, R.id.tv_new_content), String.join("", shadowOf(again).getSpokenTextList()));
		detail.findViewById(R.id.iv_newcontent_back).performClick();
		// The back arrow finishes the screen and also stops the engine that is speaking.
		assertTrue(detail.isFinishing());
		assertTrue(shadowOf(again).isStopped());
	}

	/** The speech engine comes up; the test does not idle, so no sentence has ended yet. */
	private static TextToSpeech speaking() {
		// The engine the app built last; its init listener is called by hand with SUCCESS, which
		// starts the speech.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	@Test
	public void sentCommentJoinsTheListAndAnEmptyOneIsNot() {
		NewDetailActivity detail = article(AppRun.launch());
		ListView comments = (ListView) detail.findViewById(R.id.slv_activity_newconten_comment);
		ChatInputView input = (ChatInputView) detail.findViewById(R.id.civ_newcontentchatactivity);
		int rows = comments.getAdapter().getCount();
		input.et_chat_input.setText("   ");
		AppRun.tap(input.iv_chatinput_add);
		// A whitespace-only comment leaves the list's count unchanged.
		assertEquals(rows, comments.getAdapter().getCount());
		input.et_chat_input.setText("夜市不错");
		AppRun.tap(input.iv_chatinput_add);
		assertEquals(rows + 1, comments.getAdapter().getCount());
		// The new comment is the item at index rows, at the end of the list, and the input is
		// cleared afterwards.
		View row = comments.getAdapter().getView(rows, null, comments);
		assertEquals("夜市不错", ((TextView) row.findViewById(R.id.tv_item_comment_content)).getText().toString());
		assertEquals("", input.et_chat_input.getText().toString());
	}

	@Test
	public void reportDialogOffersReasons() {
		NewDetailActivity detail = article(AppRun.launch());
		AppRun.tap(detail.findViewById(R.id.iv_new_content_jubao));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView reasons = (GridView) dialog.findViewById(R.id.mgv_reportcontent);
		// The report dialog's grid offers six reasons.
		assertEquals(6, reasons.getAdapter().getCount());
		// The grid's items are built first, so that the item click has a child to act on.
		shadowOf(reasons).populateItems();
		shadowOf(reasons).performItemClick(0);
		assertEquals("点击了第一项，内容违法", ShadowToast.getTextOfLatestToast());
	}

	private static boolean hasText(View group, String text) {
		// Looks only at direct children, so text nested deeper in the group is never found.
		for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
			View v = ((ViewGroup) group).getChildAt(i);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return true;
			}
		}
		return false;
	}
}
