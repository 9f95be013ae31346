/*
 * Robolectric tests of the entertainment page reached from the World tab's third title button. The
 * page's pager holds a mixed grid and four per-kind grids (video, music, pictures, e-books), each
 * filled from the server. Their items open the matching detail screens, carrying an id extra. The
 * helpers launch the app with FunUtils' static lists cleared, open the page, wait for a grid to
 * reach its expected size, and open one item's screen. Each test then drives that screen through
 * its taps, popups and dialogs. Timed behaviour (the pull-to-refresh scroller, music progress and
 * the reading timer) is driven by advancing Robolectric's clock and running the main looper.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;

import com.example.ruanxin.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import activity.E_BookActivity;
import activity.FunBookActivity;
import activity.MainActivity;
import activity.MusicActivity;
import activity.PictureActivity;
import activity.VideoActivity;
import adapter.VideoAroundAdapterb;
import adapter.VideoPreGridViewAdapter;
import controller.SpeechSynthesisController;
import factory.FragmentFactory;
import in.srain.cube.views.ptr.PtrFrameLayout;
import stub.StubServer;
import utils.FunUtils;

@RunWith(RobolectricTestRunner.class)
public class EntertainmentTest {

	/** App start, World tab, its third page (玩乐); FunUtils keeps its lists in statics, so each run loads them afresh. */
	static View funPage(MainActivity main) {
		View world = FragmentFactory.getWorldFragmentInstance().getView();
		AppRun.tap(world.findViewById(R.id.iv_title3));
		idle();
		return world.findViewById(R.id.ptr_frame);
	}

	static MainActivity launch() {
		// The lists are cleared before AppRun.launch rather than after, so nothing this run has
		// begun to load is wiped.
		FunUtils.shuffPicBeanList = null;
		FunUtils.complexBeenList = null;
		FunUtils.videoBeanList = null;
		FunUtils.musicBeanList = null;
		FunUtils.picBeanList = null;
		FunUtils.bookBeanList = null;
		return AppRun.launch();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Grid i of the page's pager, once its list has come back from the server. */
	static GridView grid(View page, int i, int count) {
		ViewGroup pager = page.findViewById(R.id.nsg_world_new);
		// Each pager child is used as a GridView: child 0 is the mixed grid, and children 1 to 4
		// are the video, music, picture and e-book grids.
		GridView grid = (GridView) pager.getChildAt(i);
		AppRun.waitUntil("grid " + i, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return grid;
	}

	static Intent tap(MainActivity main, GridView grid, int position) {
		// The click carries no row view, so the listener must work from the position alone. The
		// assertion makes a tap that starts no screen fail here rather than later.
		grid.performItemClick(null, position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void funPageBannerTabsAndItemsOpenTheirScreens() {
		MainActivity main = launch();
		View page = funPage(main);
		ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.icv_imagecyle)).getChildAt(0);
		// The banner's pager is the cycle view's first child; two or more pages means its images
		// have arrived.
		AppRun.waitUntil("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() >= 2);

		// The mixed grid holds eight items. Its odd positions 1, 3, 5 and 7 open the second video,
		// music, picture and book, hence the ids ending in 2. For t = 2, position 5 must start
		// PictureActivity with pic_id g2.
		GridView mixed = grid(page, 0, 8);
		String[] screens = {"VideoActivity", "MusicActivity", "PictureActivity", "FunBookActivity"};
		String[] keys = {"video_id", "music_id", "pic_id", "book_id"};
		String[] ids = {"v2", "m2", "g2", "k2"};
		int[] tabs = {R.id.tv_complex_video, R.id.tv_complex_music, R.id.tv_complex_photo, R.id.tv_complex_ebook};
		for (int t = 0; t < 4; t++) {
			Intent intent = tap(main, mixed, 2 * t + 1);
			assertEquals("activity." + screens[t], intent.getComponent().getClassName());
			assertEquals(ids[t], intent.getStringExtra(keys[t]));
		}
		for (int t = 0; t < 4; t++) {
			AppRun.tap(page.findViewById(tabs[t]));
			// Each kind's own grid holds two items. Position 1 must carry the id and also the
			// position under a key made from the id key, so music_id gives music_postion.
			Intent intent = tap(main, grid(page, t + 1, 2), 1);
			assertEquals("activity." + screens[t], intent.getComponent().getClassName());
			assertEquals(ids[t], intent.getStringExtra(keys[t]));
			assertEquals(1, intent.getIntExtra(keys[t].replace("_id", "_postion"), -1));
		}
		ViewPager pager = page.findViewById(R.id.nsg_world_new);
		AppRun.tap(page.findViewById(R.id.ll_world_entertainment_music));
		// The music shortcut turns the pager to page 2, the music grid.
		assertEquals(2, pager.getCurrentItem());
		AppRun.tap(page.findViewById(R.id.iv_world_entertainment_comprehensive));
		ListView sort = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_world_entertainment_comprehensive);
		// Choosing the second sort order relabels the sort button and returns the pager to the
		// mixed grid at page 0.
		sort.performItemClick(null, 1, 1);
		assertEquals("评分", ((TextView) page.findViewById(R.id.tv_world_entertainment_comprehensive)).getText().toString());
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void tabsShowTheListsThatTheScreensOpenedFromTheMixedTabLoaded() {
		MainActivity main = launch();
		View page = funPage(main);
		GridView mixed = grid(page, 0, 8);
		Class<?>[] screens = {VideoActivity.class, MusicActivity.class, PictureActivity.class, FunBookActivity.class};
		int[] tabs = {R.id.tv_complex_video, R.id.tv_complex_music, R.id.tv_complex_photo, R.id.tv_complex_ebook};
		for (int t = 0; t < 4; t++) {
			// Returning to the mixed tab each round means every screen is opened from the mixed
			// grid, never from its own kind's grid.
			AppRun.tap(page.findViewById(R.id.ll_world_comprehensive));
			mixed.performItemClick(null, 2 * t + 1, 2 * t + 1);
			AppRun.next(main, screens[t].asSubclass(Activity.class));
			// k copies t because the lambda can only capture an effectively final local.
			int k = t;
			// The opened screen fills the FunUtils list of its kind. The tab's grid is then
			// expected to show the same two entries.
			AppRun.waitUntil("the screen's list", () -> new java.util.List<?>[] {FunUtils.videoBeanList, FunUtils.musicBeanList, FunUtils.picBeanList, FunUtils.bookBeanList}[k].size() == 2);
			AppRun.tap(page.findViewById(tabs[t]));
			grid(page, t + 1, 2);
		}
	}

	@Test
	public void musicFromTheMixedTabFillsItsAlbumAndPlaylistTabs() {
		MainActivity main = launch();
		GridView mixed = grid(funPage(main), 0, 8);
		final MusicActivity music;
		synchronized (StubServer.class) { // the server answers after the screen has built its tabs
			mixed.performItemClick(null, 3, 3);
			music = AppRun.next(main, MusicActivity.class);
			idle();
		}
		// Once the lock is released the answer arrives, and the album list, whose tab already
		// exists, must fill with one entry.
		AppRun.waitUntil("the album", () -> ((ListView) music.findViewById(R.id.lv_fragment_music_album)).getAdapter().getCount() == 1);
		AppRun.tap(music.findViewById(R.id.ll_music_playlist));
		idle();
		assertEquals(2, ((ListView) music.findViewById(R.id.lv_fragment_music_playlist)).getAdapter().getCount());
	}

	@Test
	public void pullDownFinishes() {
		PtrFrameLayout ptr = (PtrFrameLayout) funPage(launch());
		long t = SystemClock.uptimeMillis();
		// A drag from y = 50 down to 850 in 10-pixel steps pulls the header far enough to start a
		// refresh. Every event shares one timestamp.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 850; y += 10)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 850, 0));
		// ultra-ptr's scroller posts itself until its time is up: run it frame by frame on the test clock
		for (int i = 0; i < 300; i++) {
			// 300 steps of 10 ms give the scroller three seconds of test time, running one posted
			// task per step.
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		TextView title = ptr.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_title);
		// After the refresh ends, the classic header must show the library's refresh-complete
		// string, and the frame must no longer be refreshing.
		assertEquals(ptr.getContext().getString(in.srain.cube.views.ptr.R.string.cube_ptr_refresh_complete), title.getText().toString());
		assertFalse(ptr.isRefreshing());
	}

	/** Opens tab t's item at position (tabs 1-4: video, music, pictures, e-books) as a user would, and builds the screen. */
	static <T extends Activity> T open(Class<T> type, int tab, int position) {
		MainActivity main = launch();
		View page = funPage(main);
		int[] tabs = {R.id.ll_world_comprehensive, R.id.tv_complex_video, R.id.tv_complex_music, R.id.tv_complex_photo, R.id.tv_complex_ebook};
		// Tab 0 is the mixed grid with eight items and the others hold two, so position must fall
		// within that count.
		AppRun.tap(page.findViewById(tabs[tab]));
		grid(page, tab, tab == 0 ? 8 : 2).performItemClick(null, position, position);
		T screen = AppRun.next(main, type);
		idle();
		return screen;
	}

	@Test
	public void videoPlaysGoesFullScreenAndBackWithCommentsTabsAndEpisodes() {
		VideoActivity video = open(VideoActivity.class, 1, 1);
		SuperVideoPlayer player = video.findViewById(R.id.sv_video);
		// The play button starts the player on the chosen item's file, and position 1 of the video
		// grid is v2.
		AppRun.tap(video.findViewById(R.id.player_video));
		assertEquals("http://203.0.113.10/files/fun/v2.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
		TextView page = (TextView) ((ViewGroup) player.getChildAt(2)).getChildAt(3);
		// The fourth child of the player's third child is the full-screen toggle. One tap requests
		// landscape, and the next requests portrait again.
		AppRun.tap(page);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		AppRun.tap(page);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());

		ListView comments = video.findViewById(R.id.lv_video_comment_list);
		// The comment list has ten rows; one tap on the first row's like must bring its count to
		// 11.
		assertEquals(10, comments.getAdapter().getCount());
		View row = comments.getChildAt(0);
		AppRun.tap(row.findViewById(R.id.iv_item_click_a_like));
		assertEquals("11", ((TextView) row.findViewById(R.id.tv_comment_list_item_clickalike_number)).getText().toString());
		// Taps the like and reward of both replies; only the second reply's like and reward counts
		// are checked, each ending at 11.
		for (int reply : new int[] {R.id.iv_comment_list_item_rl_first_clickalike, R.id.iv_comment_list_item_rl_second_clickalike,
				R.id.iv_comment_list_item_rl_first_areward, R.id.iv_comment_list_item_rl_second_areward})
			AppRun.tap(row.findViewById(reply));
		assertEquals("11", ((TextView) row.findViewById(R.id.tv_comment_list_item_rl_second_clickalike_number)).getText().toString());
		assertEquals("11", ((TextView) row.findViewById(R.id.tv_comment_list_item_rl_second_areward_number)).getText().toString());
		// The long-click menu's report entry opens a dialog with six reasons, and picking the
		// first only toasts.
		comments.getOnItemLongClickListener().onItemLongClick(comments, row, 0, 0);
		View actions = shadowOf(video.getApplication()).getLatestPopupWindow().getContentView();
		AppRun.tap(actions.findViewById(R.id.iv_video_comment_report));
		GridView reasons = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mgv_reportcontent);
		assertEquals(6, reasons.getAdapter().getCount());
		reasons.performItemClick(null, 0, 0);
		assertEquals("点击了第一项，内容违法", ShadowToast.getTextOfLatestToast());
		// After scrolling by one, child 0 shows row 1, whose like must be counted for that row
		// alone.
		comments.setSelection(1);
		idle();
		AppRun.tap(comments.getChildAt(0).findViewById(R.id.iv_item_click_a_like));
		assertEquals("row 1's own like", "11", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_list_item_clickalike_number)).getText().toString());
		comments.setSelection(2);
		idle();
		// A like given from row 2's long-click menu must still show after the row is redrawn on
		// idle.
		comments.getChildAt(0).performLongClick();
		AppRun.tap(shadowOf(video.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_item_click_a_like));
		idle();
		assertEquals("liked from the menu, redrawn", "11", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_list_item_clickalike_number)).getText().toString());

		AppRun.tap(video.findViewById(R.id.iv_video_comment));
		View tabs = shadowOf(video.getApplication()).getLatestPopupWindow().getContentView();
		AppRun.tap(tabs.findViewById(R.id.video_around));
		// The around tab swaps the list's adapter in place, and that list's long-click menu has no
		// like entry.
		assertTrue(comments.getAdapter() instanceof VideoAroundAdapterb);
		idle();
		comments.getChildAt(0).performLongClick();
		assertNull(shadowOf(video.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_item_click_a_like));
		AppRun.tap(video.findViewById(R.id.iv_video_comment));
		AppRun.tap(tabs.findViewById(R.id.video_pre));
		GridView trailers = video.findViewById(R.id.gv_video_pre);
		// The trailer tab shows its own grid with its own adapter.
		assertTrue(trailers.isShown() && trailers.getAdapter() instanceof VideoPreGridViewAdapter);
		AppRun.tap(video.findViewById(R.id.iv_video_comment));
		AppRun.tap(tabs.findViewById(R.id.video_comment));
		idle();
		// Back on comments, the report reached from a row's select button must build its dialog on
		// the activity itself, checked through the dialog's wrapped base context.
		AppRun.tap(comments.getChildAt(0).findViewById(R.id.iv_video_item_select));
		AppRun.tap(shadowOf(video.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_video_comment_report));
		assertSame(video, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

		AppRun.tap(video.findViewById(R.id.tv_juji_select));
		PopupWindow episodes = shadowOf(video.getApplication()).getLatestPopupWindow();
		assertTrue(episodes.isShowing());
		GridView juji = episodes.getContentView().findViewById(R.id.gv_juji);
		// The episode picker lists 37 episodes labelled from 1. Picking one closes the picker, and
		// reopening it still shows 1 first.
		assertEquals(37, juji.getAdapter().getCount());
		idle();
		assertEquals("1", ((TextView) juji.getChildAt(0).findViewById(R.id.tv_juji)).getText().toString());
		juji.performItemClick(null, 2, 2);
		assertFalse(episodes.isShowing());
		AppRun.tap(video.findViewById(R.id.tv_juji_select));
		idle();
		assertEquals("1", ((TextView) juji.getChildAt(0).findViewById(R.id.tv_juji)).getText().toString());
	}

	static Object bookText(E_BookActivity book) {
		// Reads the private text held by the book screen's speech controller through reflection.
		// The checked reflection exception is rethrown as an AssertionError, so a renamed field
		// fails the test.
		try {
			java.lang.reflect.Field voice = E_BookActivity.class.getDeclaredField("mVoiceController");
			java.lang.reflect.Field text = SpeechSynthesisController.class.getDeclaredField("mText");
			voice.setAccessible(true);
			text.setAccessible(true);
			return text.get(voice.get(book));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void drag(View view, float x) {
		// Down, move and up at the same x, with y at 5, act as one touch at that point; on a
		// SeekBar this sets the progress in proportion to x.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
	}

	@Test
	public void musicPlaysTheChosenTrackShowsProgressSeeksAndFillsItsTabs() {
		// Registers a 600000 ms duration for the track that position 1 of the music grid plays, so
		// the shadow media player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.17/files/fun/m2.mp3"), new ShadowMediaPlayer.MediaInfo(600000, 0));
		MusicActivity music = open(MusicActivity.class, 2, 1);
		SeekBar bar = music.findViewById(R.id.music_progress);
		AppRun.tap(music.findViewById(R.id.but_music_player));
		AppRun.waitUntil("progress", () -> {
			// Each poll advances the test clock by one second so the player moves on and the
			// progress updates run.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
			return bar.getProgress() > 0;
		});
		assertTrue(bar.getProgress() < 40);
		// A touch at 70% of the bar's width moves the progress forward; waiting for at least 60
		// leaves room below 70.
		drag(bar, bar.getWidth() * 0.7f);
		AppRun.waitUntil("the seek", () -> bar.getProgress() >= 60);

		ViewPager pager = music.findViewById(R.id.vp_music);
		int[] tabs = {R.id.ll_music_album, R.id.ll_music_playlist, R.id.ll_music_lyric, R.id.ll_music_comment, R.id.ll_music_song};
		// Tabs are tapped from the last back to the first so every tap moves the pager, and page i
		// must match tab i.
		for (int i = tabs.length - 1; i >= 0; i--) {
			AppRun.tap(music.findViewById(tabs[i]));
			idle();
			assertEquals(i, pager.getCurrentItem());
		}
		ListView album = music.findViewById(R.id.lv_fragment_music_album);
		assertEquals("远方 - 周野", album.getAdapter().getItem(0));
		assertEquals(1, album.getAdapter().getCount());
		assertEquals(2, ((ListView) music.findViewById(R.id.lv_fragment_music_playlist)).getAdapter().getCount());
		AppRun.tap(music.findViewById(R.id.ll_music_lyric));
		idle();
		TextView lyric = music.findViewById(R.id.tv_fragment_music_lyric);
		// The lyric arrives after its tab is shown, so its text is polled.
		AppRun.waitUntil("lyric", () -> lyric.getText().toString().startsWith("远方"));
	}

	@Test
	public void pictureShowsTheChosenPictureItsThumbnailsAndRatings() {
		PictureActivity picture = open(PictureActivity.class, 3, 1);
		ImageView content = picture.findViewById(R.id.id_content);
		// the stand-in serves each picture as one colour taken from its path
		int g2 = ("/files/fun/g2_src.png".hashCode() | 0x404040) & 0xffffff;
		AppRun.waitUntil("the chosen picture", () -> content.getDrawable() instanceof BitmapDrawable
				&& (((BitmapDrawable) content.getDrawable()).getBitmap().getPixel(1, 1) & 0xffffff) == g2);
		ViewGroup strip = (ViewGroup) ((ViewGroup) picture.findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
		// The third thumbnail in the strip replaces the picture with the local drawable c.
		AppRun.tap(strip.getChildAt(2));
		assertEquals(R.drawable.c, shadowOf(content.getDrawable()).getCreatedFromResId());

		AppRun.tap(picture.findViewById(R.id.iv_picture_more));
		PopupWindow more = shadowOf(picture.getApplication()).getLatestPopupWindow();
		idle();
		assertTrue(more.isShowing());
		// The more popup lists ten ratings, and its third header turns its pager to page 2.
		assertEquals(10, ((ListView) more.getContentView().findViewById(R.id.lv_good_rate_comment)).getAdapter().getCount());
		AppRun.tap(more.getContentView().findViewById(R.id.ll_picture_three));
		assertEquals(2, ((ViewPager) more.getContentView().findViewById(R.id.vp_picture)).getCurrentItem());
	}

	@Test
	public void eBookOpensTheChosenBookAndReadsItAloudWithVoiceSpeedAndTimer() {
		FunBookActivity book = open(FunBookActivity.class, 4, 1);
		assertEquals("远行记  李舟", ((TextView) book.findViewById(R.id.book_author)).getText().toString());
		AppRun.waitUntil("the book's text", () -> bookText(book) != null);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The engine's start is reported as a success by hand, through the listener the app
		// registered, before the first read.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
		AppRun.tap(book.findViewById(R.id.iv_book_voice));
		idle();
		// The first tap must speak the book's text. Once it has been read to its end, another tap
		// must start reading again.
		assertTrue(String.join("", tts.getSpokenTextList()).contains("他背起行囊，向北走去。"));
		int read = tts.getSpokenTextList().size();
		AppRun.tap(book.findViewById(R.id.iv_book_voice));
		idle();
		assertTrue("read to its end, the next tap reads again", tts.getSpokenTextList().size() > read);

		AppRun.tap(book.findViewById(R.id.tv_book_voice));
		// The voice tab turns the pager to page 2, where choosing a voice restarts reading.
		assertEquals(2, ((ViewPager) book.findViewById(R.id.vp_e_book)).getCurrentItem());
		int spoken = tts.getSpokenTextList().size();
		AppRun.tap(book.findViewById(R.id.re_voice_women1));
		idle();
		assertTrue("voice change reads again", tts.getSpokenTextList().size() > spoken);

		AppRun.tap(book.findViewById(R.id.liner_voice_speed));
		ListView speeds = shadowOf(book.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_video_speed_select);
		// Speed item 2 labels the speed 快 and stores 90 as speed_preference in
		// com.iflytek.setting.
		speeds.performItemClick(null, 2, 2);
		assertEquals("快", ((TextView) book.findViewById(R.id.tv_voice_speed_select)).getText().toString());
		assertEquals("90", book.getSharedPreferences("com.iflytek.setting", 0).getString("speed_preference", ""));

		AppRun.tap(book.findViewById(R.id.linear_book_marks));
		PopupWindow marks = shadowOf(book.getApplication()).getLatestPopupWindow();
		assertTrue(marks.isShowing());
		// Bookmarks and chapters share one popup: the bookmarks button opens its pager at page 1,
		// and the chapter button opens it at page 0.
		assertEquals(1, ((ViewPager) marks.getContentView().findViewById(R.id.vp_e_book_zhangjie_shuqian)).getCurrentItem());
		marks.dismiss();
		AppRun.tap(book.findViewById(R.id.linear_chapter));
		assertEquals(0, ((ViewPager) marks.getContentView().findViewById(R.id.vp_e_book_zhangjie_shuqian)).getCurrentItem());

		idle(); // the reading that the speed change restarted runs to its end
		AppRun.tap(book.findViewById(R.id.linear_voice_timer));
		// The second timer choice shows 30 until reading starts. From then the label shows the
		// time left in milliseconds, at most 30 × 60 × 1000 = 1800000.
		shadowOf(book.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.re_voice_timer2).performClick();
		assertEquals("30", ((TextView) book.findViewById(R.id.tv_voice_timer)).getText().toString());
		AppRun.tap(book.findViewById(R.id.iv_book_voice));
		idle();
		long left = Long.parseLong(((TextView) book.findViewById(R.id.tv_voice_timer)).getText().toString());
		assertTrue("30 minutes, in ms: " + left, left > 1790000 && left <= 1800000);
		// 暂停时定时归0，再播放时重新开始
		AppRun.tap(book.findViewById(R.id.iv_book_voice));
		// One second of test time plus an idle lets the pause's reset reach the label.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		idle();
		assertEquals("0", ((TextView) book.findViewById(R.id.tv_voice_timer)).getText().toString());
		AppRun.tap(book.findViewById(R.id.iv_book_voice));
		idle();
		assertTrue(Long.parseLong(((TextView) book.findViewById(R.id.tv_voice_timer)).getText().toString()) > 1790000);
	}

	@Test
	public void videoFromTheMixedTabLoadsItsListAndAnIdTheListLacksDoesNotCrash() {
		// Position 0 of the mixed grid opens the first video, v1, and the screen loads the whole
		// video list of two.
		VideoActivity video = open(VideoActivity.class, 0, 0);
		AppRun.waitUntil("the video list", () -> FunUtils.videoBeanList != null && FunUtils.videoBeanList.size() == 2);
		AppRun.tap(video.findViewById(R.id.player_video));
		SuperVideoPlayer player = video.findViewById(R.id.sv_video);
		assertEquals("http://203.0.113.10/files/fun/v1.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());

		// v9 is not in the loaded list. Building the screen and tapping play must not crash, and
		// the play button stays shown.
		Intent lacking = new Intent(video, VideoActivity.class).putExtra("video_id", "v9");
		VideoActivity other = Robolectric.buildActivity(VideoActivity.class, lacking).setup().get();
		AppRun.tap(other.findViewById(R.id.player_video));
		assertTrue(other.findViewById(R.id.player_video).isShown());
	}
}
