/*
 * Robolectric tests of the Message tab and the chat screen it opens. messageTab launches the app,
 * waits until EMClient's current user equals the stored chat id and then switches tabs; deliver
 * sends EMClient a text message addressed to that user, which the app receives as incoming. tapRow
 * and touch simulate presses on list rows, popup() returns the latest popup, Media answers
 * MediaStore queries and file scans, and queued counts a type of runnable waiting in the main
 * looper; FlyPaperTest reuses Media, queued and the other static helpers.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ruanxin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import activity.ChatActivity;
import activity.FastContentEditActivity;
import activity.GuangChangJiShiActivity;
import activity.MainActivity;
import activity.QrcodeActivity;
import activity.RecorderVideoActivity;
import factory.FragmentFactory;
import fragment.MessageFragment;
import views.ChatInputView;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static MessageFragment tab() {
		return (MessageFragment) FragmentFactory.getMessageFragmentInstance();
	}

	/** The app from its start, on the Message tab, with the chat login done. */
	static MainActivity messageTab() {
		MainActivity main = AppRun.launch();
		String me = main.getSharedPreferences("ruanxin", 0).getString("huanxinID", "");
		// Chat login is asynchronous; every later step needs the app logged in as the stored user.
		AppRun.waitUntil("chat login", () -> me.equals(EMClient.getInstance().getCurrentUser()));
		AppRun.tap(((RadioButton) main.findViewById(R.id.rb_message)));
		idle(50);
		return main;
	}

	static ListView list() {
		// The list on views_list page 0 of the Message fragment.
		return (ListView) tab().views_list.get(0).findViewById(R.id.lv_message_message_main_listview);
	}

	static String rowText(int row, int id) {
		// getChildAt takes laid-out children, so row equals the adapter position only while the
		// list is at its top.
		return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Another account sends the logged-in one a message through the chat stand-in. */
	static void deliver(String type, String msg) {
		// Addressed to the current user and then given another sender, so the app treats it as an
		// incoming message.
		EMMessage m = EMMessage.createTxtSendMessage(msg, EMClient.getInstance().getCurrentUser());
		m.setFrom("bob");
		// The type attribute is optional: with fetion the tab adds or updates its fly-paper row,
		// and without it the list stays unchanged.
		if (type != null) m.setAttribute("type", type);
		m.setAttribute("msg_type", "txt");
		m.setAttribute("msg", msg);
		EMClient.getInstance().chatManager().sendMessage(m);
		idle(50);
	}

	static void tapRow(int row) {
		// DOWN and UP run with no idle between them, a short press; a long press needs the looper
		// to run in between, as rowMenuAndPopups does.
		touch(list().getChildAt(row), MotionEvent.ACTION_DOWN);
		touch(list().getChildAt(row), MotionEvent.ACTION_UP);
	}

	static ChatActivity chatFromRow(MainActivity main) {
		tapRow(1);
		ChatActivity chat = AppRun.next(main, ChatActivity.class);
		// The chat must open with the user of row 1.
		assertEquals("demo_user", chat.getToUserName());
		return chat;
	}

	@Test
	public void listRowsFollowTheSelectModes() {
		messageTab();
		assertEquals(5, list().getAdapter().getCount());
		assertEquals("请求加我", rowText(0, R.id.tv_message_lv_nickname));
		assertEquals("今日：15,未处理：8", rowText(0, R.id.tv_message_lv_dialogcontent));
		ImageView select = (ImageView) tab().views_list.get(0).findViewById(R.id.iv_message_message_select);
		// Checkbox visibility for modes 1, 2 and 3.
		int[] visibility = {View.VISIBLE, View.VISIBLE, View.GONE};
		for (int mode = 1; mode <= 3; mode++) {
			AppRun.tap(select);
			idle(50);
			// The select icon's level cycles 1, 2, 0, so mode % 3 gives the expected level.
			assertEquals(mode % 3, select.getDrawable().getLevel());
			CheckBox cb = (CheckBox) list().getChildAt(0).findViewById(R.id.cb_me_touxiang_top);
			assertEquals(visibility[mode - 1], cb.getVisibility());
			// Only mode 2 checks the row's box.
			assertEquals(mode == 2, cb.isChecked());
		}
	}

	@Test
	public void rowMenuAndPopups() {
		messageTab();
		View row = list().getChildAt(0);
		touch(row, MotionEvent.ACTION_DOWN);
		// A press held for a second opens the row menu when the finger lifts.
		idle(1000);
		touch(row, MotionEvent.ACTION_UP);
		assertTrue(popup().isShowing());
		assertNotNull(popup().getContentView().findViewById(R.id.tv_message_message_lv_item_longclick_report));
		PopupWindow rowMenu = popup();
		AppRun.tap(rowMenu.getContentView().findViewById(R.id.tv_message_message_lv_item_longclick_report));
		assertFalse(rowMenu.isShowing());

		View page = tab().views_list.get(0);
		AppRun.tap(page.findViewById(R.id.iv_message_mulityoperation));
		assertTrue(popup().isShowing());
		assertNotNull(popup().getContentView().findViewById(R.id.tv_message_message_lv_item_longclick_report));
		PopupWindow menu = popup();
		// A touch outside the menu dismisses it; the next tap must build a new popup.
		touch(menu.getContentView().getRootView(), MotionEvent.ACTION_OUTSIDE);
		assertFalse(menu.isShowing());
		AppRun.tap(page.findViewById(R.id.iv_message_mulityoperation));
		assertTrue(popup() != menu && popup().isShowing());

		AppRun.tap(page.findViewById(R.id.iv_message_groupsend));
		PopupWindow groupSend = popup();
		assertTrue(groupSend.isShowing());
		AppRun.tap(groupSend.getContentView().findViewById(R.id.iv_message_groupsend_groupsend));
		// The group-send button shows a toast and opens another popup.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("判断余额,确定下一步动作"));
		assertTrue(popup() != groupSend && popup().isShowing());
	}

	@Test
	public void flyPaperMessageAddsThenUpdatesTopRow() {
		messageTab();
		deliver("fetion", "hello");
		// The message text is also shown as a toast.
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// A fetion message adds one row to the five seeded ones and puts it at the top.
		assertEquals(6, list().getAdapter().getCount());
		assertEquals("飞纸消息", rowText(0, R.id.tv_message_lv_nickname));
		assertEquals("hello", rowText(0, R.id.tv_message_lv_dialogcontent));
		// The time is two digits, dash, two digits, then three colon-separated pairs of digits.
		assertTrue(rowText(0, R.id.tv_message_lv_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		deliver("fetion", "again");
		deliver(null, "no type");
		// A second fetion message replaces the top row's text, and the untyped one adds no row.
		assertEquals(6, list().getAdapter().getCount());
		assertEquals("again", rowText(0, R.id.tv_message_lv_dialogcontent));
	}

	@Test
	public void chatSendsTypedTextButNotEmptyText() {
		ChatActivity chat = chatFromRow(messageTab());
		ChatInputView civ = (ChatInputView) chat.findViewById(R.id.civ_chatactivity);
		ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
		// With empty input the add button sends nothing and opens the hidden tool area.
		AppRun.tap(civ.iv_chatinput_add);
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, civ.ll_chat_bottom_canhide.getVisibility());

		civ.et_chat_input.setText("你好吗");
		AppRun.tap(civ.iv_chatinput_add);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("你好吗", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_chatcontent)).getText().toString());
		// A sent text is added to the list and clears the input.
		assertEquals("", civ.et_chat_input.getText().toString());
	}

	@Test
	public void chatFacesPhotoQuickPhrasesAndVideo() throws IOException {
		ChatActivity chat = chatFromRow(messageTab());
		ChatInputView civ = (ChatInputView) chat.findViewById(R.id.civ_chatactivity);
		AppRun.waitUntil("faces", () -> civ.face_list.size() == 4);
		// Opens the tools first, so the face button can be tapped.
		AppRun.tap(civ.iv_chatinput_add);
		AppRun.tap(civ.iv_chat_face);
		idle(50);
		ViewPager pages = (ViewPager) popup().getContentView().findViewById(R.id.vp_chat_face_chooseface);
		// One page holding the four faces.
		assertEquals(1, pages.getAdapter().getCount());
		GridView faces = (GridView) pages.getChildAt(0);
		assertEquals(4, faces.getAdapter().getCount());
		faces.performItemClick(faces.getChildAt(3), 3, 3);
		ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
		// The chat adapter's items are the views themselves, so the image shows its face once
		// loading ends.
		ImageView face = (ImageView) lv.getAdapter().getItem(0);
		AppRun.waitUntil("the face in the chat", () -> face.getDrawable() != null);

		// Mounted storage and the media provider are needed before the picture picker opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		AppRun.tap(chat.findViewById(R.id.iv_chat_camera));
		LinearLayout thumbs = (LinearLayout) popup().getContentView().findViewById(R.id.ll_chatpic_content_1);
		AppRun.waitUntil("a thumbnail", () -> thumbs.getChildCount() == 1);
		AppRun.tap(thumbs.getChildAt(0));
		assertTrue(ShadowToast.showedToast("点击了第0张图片,路径为" + Media.PIC));
		ImageView pic = (ImageView) lv.getAdapter().getItem(1);
		// The shown picture must be loaded from Media's file.
		AppRun.waitUntil("the picture in the chat", () -> pic.getDrawable() != null && SquareTest.shown(pic).startsWith(Media.PIC));
		AppRun.tap(popup().getContentView().findViewById(R.id.ll_chat_takephoto));
		Intent camera = shadowOf(chat).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The output address is the media store's entry for the scanned file; the camera writes that file.
		String shot = Media.scanned;
		try (FileOutputStream out = new FileOutputStream(shot)) {
			// Writes a 40 × 30 JPEG into the scanned file, the image the camera would have saved.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result comes with null data, so the app must use the address it passed to the
		// camera.
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("接收到返回！文件路径为" + shot, ShadowToast.getTextOfLatestToast());
		ImageView photo = (ImageView) lv.getAdapter().getItem(2);
		AppRun.waitUntil("the photo in the chat", () -> photo.getDrawable() != null && SquareTest.shown(photo).startsWith(shot));
		AppRun.tap(popup().getContentView().findViewById(R.id.ll_chat_shortVideo));
		// The short-video button starts RecorderVideoActivity.
		AppRun.next(chat, RecorderVideoActivity.class);
		AppRun.tap(popup().getContentView().findViewById(R.id.ll_pic_dismissPop));

		AppRun.tap(chat.findViewById(R.id.iv_chat_heart));
		idle(50);
		// Puts the first quick phrase into the input, which the add button then sends as the
		// fourth chat item.
		AppRun.tap(popup().getContentView().findViewById(R.id.tv_fast_vp_item1));
		AppRun.tap(civ.iv_chatinput_add);
		assertEquals("你好", ((TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.tv_chatcontent)).getText().toString());
		AppRun.tap(popup().getContentView().findViewById(R.id.tv_fastcontent));
		// The phrase pager's second page; its second item fills the input.
		GridView phrases = (GridView) ((ViewPager) popup().getContentView().findViewById(R.id.nsvp_fast_content)).getChildAt(1);
		phrases.performItemClick(phrases.getChildAt(1), 1, 1);
		assertEquals("当前城市", civ.et_chat_input.getText().toString());
		AppRun.tap(popup().getContentView().findViewById(R.id.ll_fastcontent_edit));
		AppRun.next(chat, FastContentEditActivity.class);
	}

	@Test
	public void holdToTalkNeedsSdcardAndOneSecond() {
		ChatActivity chat = chatFromRow(messageTab());
		View talk = chat.findViewById(R.id.iv_pressToSpeak);
		// With storage removed, pressing to talk only shows a toast and leaves the wake lock
		// released.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		touch(talk, MotionEvent.ACTION_DOWN);
		touch(talk, MotionEvent.ACTION_UP);
		assertTrue(ShadowToast.showedToast("发送语音消息需要sdcard支持!"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		touch(talk, MotionEvent.ACTION_DOWN);
		// A press with storage mounted holds the wake lock while recording.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// 300 ms is under the minimum, so releasing shows the too-short toast.
		idle(300);
		touch(talk, MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

		touch(talk, MotionEvent.ACTION_DOWN);
		String voice = ReflectionHelpers.getField(talk, "mFilePath");
		// 1200 ms passes the one-second minimum, so the recording becomes the chat's first item.
		idle(1200);
		touch(talk, MotionEvent.ACTION_UP);
		View row = (View) ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getItem(0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(500, 0));
		AppRun.tap(row);
		ImageView icon = (ImageView) row.findViewById(R.id.iv_chat_voice_from);
		assertEquals(R.drawable.voice_from_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// 600 ms exceeds the 500 ms recording, so playback ends and the icon has changed.
		idle(600);
		assertEquals("played to its end", R.drawable.chatfrom_voice_playing, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void titleButtonsOpenScreensAndRestoreBottomBar() {
		MainActivity main = messageTab();
		View title = tab().getView();
		// Round 0 leaves by the left title button to QrcodeActivity, round 1 by the right one to
		// GuangChangJiShiActivity.
		for (int i = 0; i < 2; i++) {
			AppRun.tap(title.findViewById(R.id.iv_title3));
			AppRun.tap(tab().views_list.get(2).findViewById(R.id.tv_sendFlypaper));
			assertEquals(View.GONE, main.findViewById(R.id.rg_home).getVisibility());
			// The title buttons restore the bottom bar and hide the fly-paper input before
			// starting their screens.
			AppRun.tap(title.findViewById(i == 0 ? R.id.tv_title_left : R.id.tv_title_Right));
			assertEquals(View.VISIBLE, main.findViewById(R.id.rg_home).getVisibility());
			assertEquals(View.GONE, tab().views_list.get(2).findViewById(R.id.civ_flypaper).getVisibility());
			AppRun.next(main, (Class<? extends Activity>) (i == 0 ? QrcodeActivity.class : GuangChangJiShiActivity.class));
		}
	}

	@Test
	public void flyPaperTitleHighlightsAndRunsOneLoop() throws Exception {
		messageTab();
		View title = tab().getView();
		AppRun.tap(title.findViewById(R.id.iv_title3));
		title.findViewById(R.id.iv_title3).performClick(); // at once, before the loop's next round
		// Counted before idling: while papers fly, each frame moves Robolectric's clock on, so the loop's rounds would run.
		assertEquals(1, queued(Class.forName("controller.FlyPaperController$getFlyingTask")));
		// The third title is selected and the first is not.
		assertTrue(title.findViewById(R.id.iv_title3).isSelected());
		assertFalse(title.findViewById(R.id.iv_title1).isSelected());
		AppRun.tap(title.findViewById(R.id.iv_title1));
		// Leaving for the first title removes the flight task from the queue.
		assertEquals(0, queued(Class.forName("controller.FlyPaperController$getFlyingTask")));
	}

	@Test
	public void closingChatKeepsTheChatSession() {
		MainActivity main = messageTab();
		tapRow(2);
		// Built by hand from the started intent, so the test can drive its lifecycle through
		// destroy.
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		AppRun.tap(chat.get().findViewById(R.id.iv_chat_returnArrow));
		assertTrue(chat.get().isFinishing());
		chat.pause().stop().destroy();
		// Destroying the chat screen must not log the user out, and deliveries still reach the
		// tab.
		assertNotNull(EMClient.getInstance().getCurrentUser());
		deliver("fetion", "still here");
		assertEquals("still here", rowText(0, R.id.tv_message_lv_dialogcontent));
	}

	/** The system's media store, which Robolectric lacks: one picture, and the answer to a file scan. */
	public static class Media extends ContentProvider {
		/**
		 * A picture file in the app's cache directory; query rewrites it on every call.
		 */
		static final String PIC = RuntimeEnvironment.getApplication().getCacheDir() + "/pic.png";

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// One row: the _data column gets PIC and every other requested column gets 7.
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(Arrays.stream(columns).map(col -> col.equals("_data") ? PIC : "7").toArray());
			// Rewrites PIC as a 40 × 30 PNG on every query, so the file exists whenever the app
			// reads the path it got.
			try (FileOutputStream out = new FileOutputStream(PIC)) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return c;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the scanned path and answers with one fixed content address under
			// EXTRA_STREAM.
			scanned = arg;
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return b;
		}

		/** The file of the last scan, which the answer's content address stands for. */
		static String scanned;

		@Override
		public boolean onCreate() {
			// Returns true so the provider can be set up; the remaining operations change nothing.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** How many runnables of this type wait in the main looper's queue. */
	static int queued(Class<?> type) throws Exception {
		// Reads the queue's private head field and each message's next field, walking the pending
		// messages as a linked list.
		Field head = MessageQueue.class.getDeclaredField("mMessages");
		Field next = Message.class.getDeclaredField("next");
		head.setAccessible(true);
		next.setAccessible(true);
		int n = 0;
		for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
			// Counts only callbacks whose class is exactly the given type; subclasses are not
			// counted.
			if (m.getCallback() != null && m.getCallback().getClass() == type) n++;
		}
		return n;
	}
}
