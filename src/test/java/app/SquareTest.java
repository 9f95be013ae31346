/*
 * Robolectric tests that drive the Message tab's square page and the screens it opens: the user
 * grid, the chat bar, the wallpaper and avatar pickers, the settings and password popup, and the
 * notes screen. Each test calls openSquare with its own device serial, which stores the launched
 * MainActivity in main and the Message fragment's root view in sq. The later lookups and
 * preference reads go through those two fields. Server-side effects are checked over HTTP with
 * init and initAnswers, or by reading StubServer's recorded messages through reflection. Work the
 * app posts to the main looper only runs when a test idles that looper.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import activity.GhbizhiActivity;
import activity.GuangChangJiShiActivity;
import activity.MainActivity;
import activity.SettingActivity;
import controller.MessageGuangchangController;
import factory.FragmentFactory;
import fragment.MessageFragment;
import javabean.BizhiBean;
import javabean.GuangchangyhBean;
import stub.StubServer;
import views.ChatInputView;

@RunWith(RobolectricTestRunner.class)
public class SquareTest {

	private MainActivity main;
	private View sq;

	/**
	 * Runs every task already due on the main looper, so that posted UI work happens before the
	 * next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The condition compares against the most recent toast only, so an older toast with the same
	 * text does not satisfy it.
	 */
	static void waitToast(String text) {
		AppRun.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The app from its start on a device of its own, then the Message tab's square page. */
	private void openSquare(String device) {
		// Each test passes a different serial, so the app starts as a separate device and the
		// server keeps a separate record for each test.
		ShadowBuild.setSerial(device);
		main = AppRun.launch();
		AppRun.tap(((RadioButton) main.findViewById(R.id.rb_message)));
		// Idling after the tab tap lets the fragment switch finish, so
		// getMessageFragmentInstance().getView() returns the shown view.
		idle();
		View tab = FragmentFactory.getMessageFragmentInstance().getView();
		AppRun.tap(tab.findViewById(R.id.iv_title2));
		idle();
		sq = tab;
	}

	private String sp(String key) {
		// Mode 0 is Context.MODE_PRIVATE, and a missing key reads as an empty string rather than
		// null.
		return main.getSharedPreferences("GuangChangSetting", 0).getString(key, "");
	}

	private TextView text(int id) {
		return (TextView) sq.findViewById(id);
	}

	/** The address x.image() bound the loaded picture from. */
	static String shown(ImageView iv) {
		try {
			// getMethod only finds a public method, including one declared in a superclass. Any
			// drawable class without it ends in the catch and yields an empty string.
			Method m = iv.getDrawable().getClass().getMethod("getMemCacheKey");
			m.setAccessible(true);
			return String.valueOf(m.invoke(iv.getDrawable()));
		} catch (ReflectiveOperationException e) {
			return "";
		}
	}

	/** The settings screen from the square's settings icon, kept in its controller so that it can be closed. */
	private ActivityController<SettingActivity> settings() {
		AppRun.tap(sq.findViewById(R.id.iv_message_setting));
		// The tap only records the start request. The intent is taken from the shadow and the
		// activity is built by hand below.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible. Returning the
		// controller lets a test destroy the screen before it checks the square.
		return Robolectric.buildActivity(SettingActivity.class, intent).setup();
	}

	static Object field(Object o, Class<?> c, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only c itself, so c must be the class that declares the field.
		// Pass null for o when the field is static.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The last message the server stand-in received. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> lastMessage() throws ReflectiveOperationException {
		// The list is read while holding the StubServer class monitor. An empty list makes get(-1)
		// throw.
		synchronized (StubServer.class) {
			List<Map<String, Object>> all = (List<Map<String, Object>>) field(null, StubServer.class, "messages");
			return all.get(all.size() - 1);
		}
	}

	/** What user/init answers a device (another one registers this way). */
	static String init(String terminal) {
		try {
			// The port comes from the stub.port system property, with 18080 as the default.
			// Proxy.NO_PROXY keeps the request on the local server even when a proxy is
			// configured.
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080)
					+ "/ruanxin_u/user/init").openConnection(Proxy.NO_PROXY);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			// The terminal id is placed into the JSON body as given, so the ids the tests use are
			// plain strings.
			c.getOutputStream().write(("{\"terminalId\":\"" + terminal + "\"}").getBytes(StandardCharsets.UTF_8));
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// The checked exception is wrapped so that init can be called inside the lambdas
			// passed to AppRun.waitUntil.
			throw new UncheckedIOException(e);
		}
	}

	/** Waits until user/init answers this device with the text (what the app posted has reached the server). */
	private void initAnswers(String text) {
		// The id is read from the ruanxin preferences on every call. Each poll then asks the
		// server about this device and checks the raw JSON text for the expected fragment.
		String me = main.getSharedPreferences("ruanxin", 0).getString("SA_terminalId", "");
		AppRun.waitUntil("user/init answering " + text, () -> init(me).contains(text));
	}

	@Test
	public void squareShowsHeaderAndPagesOtherUsers() throws Exception {
		// Registering 45 extra devices gives the square more than the 40 users of the first page,
		// so a second page exists.
		AppRun.startServer();
		for (int i = 0; i < 45; i++) init("square-other-" + i);
		openSquare("square-1");
		assertEquals("软信用户", text(R.id.tv_guangchang_nickName).getText().toString());
		assertEquals(Build.MODEL, text(R.id.tv_xinghao).getText().toString());
		ImageView head = (ImageView) sq.findViewById(R.id.iv_user_header), wall = (ImageView) sq.findViewById(R.id.iv_guangchang_header_bg);
		AppRun.waitUntil("avatar", () -> shown(head).startsWith(sp("sourceUrl")));
		// The wallpaper preference holds a path, so the expected address is built from a fixed
		// host plus that path.
		AppRun.waitUntil("wallpaper", () -> shown(wall).startsWith("http://203.0.113.17" + sp("wallbackurl")));

		GridView gv = (GridView) sq.findViewById(R.id.gv_headers);
		AppRun.waitUntil("first page", () -> gv.getCount() == 40);
		// A full second of looper time passes with the count still at 40, which shows the next
		// page is not fetched before the last row is selected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("no further page before the end", 40, gv.getCount());
		gv.setSelection(39);
		AppRun.waitUntil("second page", () -> gv.getCount() > 40);
		// Looper time and real time both advance here, so any further page request has a chance to
		// arrive before pageNo is read.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		Object square = field(FragmentFactory.getMessageFragmentInstance(), MessageFragment.class, "guangchangController");
		// pageNo is read reflectively from the fragment's controller and must stay at 2 after the
		// list end is reached again.
		assertEquals("no page past the last", 2, field(square, MessageGuangchangController.class, "pageNo"));
		String me = main.getSharedPreferences("ruanxin", 0).getString("huanxinID", "");
		// The signed-in user, identified by huanxinID, must not appear anywhere in the grid.
		for (int i = 0; i < gv.getCount(); i++) assertFalse(me.equals(((GuangchangyhBean) gv.getItemAtPosition(i)).getId()));
	}

	@Test
	public void avatarTapOpensChatBarThatSendsAndEmptySpotClosesIt() throws Exception {
		openSquare("square-2");
		GridView gv = (GridView) sq.findViewById(R.id.gv_headers);
		// At least two rendered cells are needed because the test clicks cell 1 and then measures
		// cell 0.
		AppRun.waitUntil("users", () -> gv.getChildCount() >= 2);
		ChatInputView civ = (ChatInputView) sq.findViewById(R.id.civ_guangchuang);
		assertEquals(View.GONE, civ.getVisibility());
		gv.performItemClick(gv.getChildAt(1), 1, 1);
		assertEquals(View.VISIBLE, civ.getVisibility());
		// Opening the chat bar hides the home radio group. The later touch on empty grid space
		// must restore it.
		assertEquals(View.GONE, main.findViewById(R.id.rg_home).getVisibility());

		civ.et_chat_input.setText("你好");
		AppRun.tap(civ.iv_chatinput_add);
		waitToast("发送成功！");
		Map<String, Object> m = lastMessage();
		// The five fields are compared as one list, so a single failure shows every mismatch. The
		// expected order is sender huanxinID, type 1, msg_type 1, the typed text, then a
		// one-element target list holding the clicked user's id.
		assertEquals(Arrays.asList(main.getSharedPreferences("ruanxin", 0).getString("huanxinID", ""), 1, 1, "你好",
				Arrays.asList(((GuangchangyhBean) gv.getItemAtPosition(1)).getId())),
				Arrays.asList(m.get("from"), m.get("type"), m.get("msg_type"), m.get("text"), m.get("targets")));

		idle();
		View first = gv.getChildAt(0);
		// One pixel right of the first cell's right edge falls in the gap between columns.
		// pointToPosition confirms that no item lies there before the touch is sent.
		float x = first.getRight() + 1, y = first.getTop() + 1;
		assertEquals(GridView.INVALID_POSITION, gv.pointToPosition((int) x, (int) y));
		// The event's arguments are downTime 0, eventTime 0, ACTION_DOWN, then the x and y above
		// and metaState 0.
		gv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		assertEquals(View.GONE, civ.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.rg_home).getVisibility());
	}

	@Test
	public void chosenWallpaperShowsInHeaderAndComesBackFromInit() throws Exception {
		openSquare("square-3");
		sq.findViewById(R.id.iv_guangchang_header_bg).performLongClick();
		GhbizhiActivity pick = AppRun.next(main, GhbizhiActivity.class);
		GridView gv = (GridView) pick.findViewById(R.id.imgv_guangchang_bizhi);
		// The wait also requires every item to have a rendered child, because getChildAt(i) below
		// is indexed by adapter position.
		AppRun.waitUntil("wallpapers", () -> gv.getCount() >= 2 && gv.getChildCount() == gv.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After a second of idle time the picker's pageNo must still be 1, showing that no further
		// page was requested.
		assertEquals("no page past the last", 1, field(pick, GhbizhiActivity.class, "pageNo"));
		String old = sp("wallbackurl"), chosen = null;
		// The loop stops at the first wallpaper whose source differs from the current one, so the
		// choice is always a change.
		for (int i = 0; chosen == null; i++) {
			if (!((BizhiBean) gv.getItemAtPosition(i)).getSourceUrl().equals(old)) {
				gv.performItemClick(gv.getChildAt(i), i, i);
				// The preference is already written when the click returns, so it is read right
				// after the click.
				chosen = sp("wallbackurl");
			}
		}
		assertTrue(pick.isFinishing());
		String url = "http://203.0.113.17" + chosen;
		assertTrue(chosen.startsWith("/files/wall/") && !chosen.equals(old));
		ImageView wall = (ImageView) sq.findViewById(R.id.iv_guangchang_header_bg);
		AppRun.waitUntil("new wallpaper", () -> shown(wall).startsWith(url));
		// The wall_back_url fragment in the init answer shows the server stored the chosen path.
		initAnswers("\"wall_back_url\":\"" + chosen + "\"");
	}

	@Test
	public void settingsSaveNicknameAndSexIntoSquareHeader() {
		openSquare("square-4");
		ActivityController<SettingActivity> ctl = settings();
		SettingActivity set = ctl.get();
		// The settings screen starts with the same default nickname the square header showed, and
		// with the stored password in plain text.
		assertEquals("软信用户", ((EditText) set.findViewById(R.id.et_nickname)).getText().toString());
		assertEquals("男", ((EditText) set.findViewById(R.id.et_sex)).getText().toString());
		assertEquals(sp("password"), ((TextView) set.findViewById(R.id.tv_password)).getText().toString());
		((EditText) set.findViewById(R.id.et_nickname)).setText("小明");
		((EditText) set.findViewById(R.id.et_sex)).setText("女");
		AppRun.tap(set.findViewById(R.id.btn_save));
		assertTrue(set.isFinishing());
		// The settings activity is torn down before the square is checked, and the header then
		// shows the saved nickname.
		ctl.pause().stop().destroy();
		assertEquals("小明", text(R.id.tv_guangchang_nickName).getText().toString());
		assertEquals("女", sp("sex"));
	}

	@Test
	public void avatarFromLibraryIsUploadedAndComesBackFromInit() {
		openSquare("square-5");
		ActivityController<SettingActivity> ctl = settings();
		SettingActivity set = ctl.get();
		AppRun.tap(set.findViewById(R.id.iv_select));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView icons = (GridView) pop.getContentView().findViewById(R.id.gv_headericons);
		AppRun.waitUntil("avatar library", () -> icons.getCount() >= 2);
		String old = sp("sourceUrl");
		// Picks the second icon when the current avatar already ends in p1.png and the first icon
		// otherwise. For example, a current p1.png gives i = 1 and chooses p2.png, so the choice
		// always changes.
		int i = old.endsWith("/p1.png") ? 1 : 0;
		icons.performItemClick(icons.getChildAt(i), i, i);
		String chosen = "http://203.0.113.10/files/portrait/p" + (i + 1) + ".png";
		// The full address is stored as soon as the click returns, and the popup has closed by
		// then.
		assertEquals(chosen, sp("sourceUrl"));
		assertFalse(pop.isShowing());
		ImageView head = (ImageView) set.findViewById(R.id.iv_header);
		AppRun.waitUntil("settings avatar", () -> shown(head).startsWith(chosen));
		ctl.pause().stop().destroy();
		ImageView square = (ImageView) sq.findViewById(R.id.iv_user_header);
		AppRun.waitUntil("square avatar", () -> shown(square).startsWith(chosen));
		// The server answers with the path alone, so the host prefix is cut off the expected
		// fragment.
		initAnswers("\"sourceUrl\":\"" + chosen.substring("http://203.0.113.10".length()) + "\"");
	}

	/** The device's media store: the picked picture (column 1 is its file) and the scan of the camera's output file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the provider is registered. query reads it for every row it
		 * returns.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The uri, projection, selection, arguments and sort order are all ignored. Every
			// query gets one row with id 7 whose _data column holds path.
			MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "mime_type"});
			c.addRow(new Object[]{7, path, new File(path).getName(), "image/png"});
			return c;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			// The arg string is treated as a file path and answered as a file uri under
			// Intent.EXTRA_STREAM.
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// Writes are not supported: insert returns null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	static void write(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Writes a small fixed byte sequence so that a real file exists at the path the app
			// reads from.
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		}
	}

	@Test
	public void avatarFromGalleryAndFromCameraAreUploaded() throws Exception {
		openSquare("square-6");
		SettingActivity set = settings().get();
		Gallery.path = new File(Environment.getExternalStorageDirectory(), "pick.png").getPath();
		write(Gallery.path);
		Robolectric.setupContentProvider(Gallery.class, "media");
		AppRun.tap(set.findViewById(R.id.iv_photoAlbum));
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		AppRun.tap(pop.getContentView().findViewById(R.id.tv_album_left));
		Intent pick = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The returned uri ends in 7, matching the id of the single row Gallery returns, whose
		// _data column is the file just written.
		shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(Gallery.path, sp("sourceUrl"));
		// The server stores uploads under a name that ends with an underscore followed by the
		// file's own name, so the test matches only that suffix.
		initAnswers("_pick.png\"");

		AppRun.tap(set.findViewById(R.id.iv_photoAlbum));
		AppRun.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_takephoto));
		Intent camera = shadowOf(set).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file is written at the EXTRA_OUTPUT location to act as the camera's photo, since the
		// camera result carries no data.
		write(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(set).getNextStartedActivity();
		// A successful camera result makes the app ask for a crop of the photo. The crop intent's
		// output extra names the file the app uploads afterwards.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra("output");
		write(out.getPath());
		// The result intent uses the output uri string as its action and carries an empty extras
		// bundle.
		shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent(out.toString()).putExtras(new Bundle()));
		assertEquals(out.getPath(), sp("sourceUrl"));
		initAnswers("_" + new File(out.getPath()).getName() + "\"");
	}

	@Test
	public void passwordChangesWithTheCodeGetCodeMakes() {
		openSquare("square-7");
		SettingActivity set = settings().get();
		String old = sp("password");
		AppRun.tap(set.findViewById(R.id.iv_modifypassword));
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(old, ((TextView) pop.findViewById(R.id.et_oldPassword)).getText().toString());
		((EditText) pop.findViewById(R.id.et_newPassword)).setText("abc1234");
		((EditText) pop.findViewById(R.id.et_telePhoneNO)).setText("13812345678");
		// rb_selfPhone must be selected before the code is requested. Here the code arrives as the
		// latest toast and is typed back in below.
		AppRun.tap(pop.findViewById(R.id.rb_selfPhone));
		AppRun.tap(pop.findViewById(R.id.tv_getAuthCode));
		((EditText) pop.findViewById(R.id.et_authCode)).setText(ShadowToast.getTextOfLatestToast());
		AppRun.tap(pop.findViewById(R.id.bt_commitModification));
		assertEquals("修改提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("abc1234", sp("password"));
		assertEquals("13812345678", sp("telephoneNo"));
		// After a change the settings screen no longer shows the password itself, only a row of
		// seven asterisks.
		assertEquals("*******", ((TextView) set.findViewById(R.id.tv_password)).getText().toString());
	}

	@Test
	public void settingsRefuseWrongSexAndPasswordInputAndLockAfterFiveWrongOldPasswords() {
		openSquare("square-8");
		SettingActivity set = settings().get();
		((EditText) set.findViewById(R.id.et_sex)).setText("未知");
		// A sex value outside the accepted ones is refused with a toast, and the screen stays
		// open.
		AppRun.tap(set.findViewById(R.id.btn_save));
		assertEquals("请输入正确的性别！", ShadowToast.getTextOfLatestToast());
		assertFalse(set.isFinishing());

		AppRun.tap(set.findViewById(R.id.iv_modifypassword));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View pop = popup.getContentView();
		EditText fresh = (EditText) pop.findViewById(R.id.et_newPassword), phone = (EditText) pop.findViewById(R.id.et_telePhoneNO);
		fresh.setText("12345");
		// The checks run in a fixed order, and each later failure needs the earlier inputs fixed
		// first. The order is: new password length, then the phone number's form, then the auth
		// code, which is still empty here.
		AppRun.tap(pop.findViewById(R.id.bt_commitModification));
		assertEquals("新密码6~9位！", ShadowToast.getTextOfLatestToast());
		fresh.setText("123456");
		phone.setText("12812345678");
		AppRun.tap(pop.findViewById(R.id.bt_commitModification));
		assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
		phone.setText("15912345678");
		AppRun.tap(pop.findViewById(R.id.bt_commitModification));
		assertEquals("验证码输入有误！", ShadowToast.getTextOfLatestToast());

		((TextView) pop.findViewById(R.id.et_oldPassword)).setText("wrong");
		// The old-password field is set to a wrong value. The popup must still be showing before
		// each of the five commits, so the first four failures do not close it.
		for (int i = 1; i <= 5; i++) {
			assertTrue(popup.isShowing());
			AppRun.tap(pop.findViewById(R.id.bt_commitModification));
		}
		assertEquals("您已连续5次输入密码有误，请两小时以后再尝试！", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
		AppRun.tap(set.findViewById(R.id.iv_modifypassword));
		assertEquals("由于您之前连续5次输入密码有误，暂不可修改，请稍候再试！", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
		// Advancing the main looper's clock by ten seconds is enough for the popup to open again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		AppRun.tap(set.findViewById(R.id.iv_modifypassword));
		assertTrue(popup.isShowing());
		((TextView) pop.findViewById(R.id.et_oldPassword)).setText("wrong");
		// The failure count starts over after the lock lifts, so five more wrong old passwords
		// close the popup once more.
		for (int i = 1; i <= 5; i++) AppRun.tap(pop.findViewById(R.id.bt_commitModification));
		assertFalse("five more wrong passwords lock again", popup.isShowing());
	}

	@Test
	public void squareRecordsAddTypedAndSpokenNotesAndMarkThemDone() {
		openSquare("square-9");
		AppRun.tap(sq.findViewById(R.id.tv_title_Right));
		GuangChangJiShiActivity rec = AppRun.next(main, GuangChangJiShiActivity.class);
		EditText et = (EditText) rec.findViewById(R.id.guangchang_jishi_et_sendmessage);
		View send = rec.findViewById(R.id.guangchang_jishi_iv_redsend);
		// The send icon stays hidden while the input is empty and appears once text is entered.
		assertEquals(View.GONE, send.getVisibility());
		et.setText("买牛奶");
		assertEquals(View.VISIBLE, send.getVisibility());
		AppRun.tap(send);
		assertEquals("", et.getText().toString());

		AppRun.tap(rec.findViewById(R.id.guangchang_jishi_iv_yuyin));
		idle();
		SpeechRecognizer sr = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		Bundle said = new Bundle();
		said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("明天开会")));
		// The first recognised phrase is written into the input field. It is then sent like typed
		// text.
		shadowOf(sr).triggerOnResults(said);
		assertEquals("明天开会", et.getText().toString());
		AppRun.tap(send);

		ListView list = (ListView) rec.findViewById(R.id.guangchangjishi_list);
		idle();
		// Notes appear in the order they were added, so the spoken note is row 1.
		assertEquals(2, list.getChildCount());
		assertEquals("明天开会", ((TextView) list.getChildAt(1)).getText().toString());
		CheckedTextView done = (CheckedTextView) list.getChildAt(0);
		// Clicking row 0 ticks it and strikes its text through. The tick belongs to that note
		// alone, so row 1 stays unticked.
		list.performItemClick(done, 0, 0);
		assertTrue(done.isChecked());
		assertTrue((done.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertFalse(((CheckedTextView) list.getChildAt(1)).isChecked());

		// Thirty more notes make the list longer than the screen, so scrolling reuses row views
		// for other notes.
		for (int i = 0; i < 30; i++) {
			et.setText("第" + i + "条");
			AppRun.tap(send);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue("a new note keeps the ticks", ((CheckedTextView) list.getChildAt(0)).isChecked());
		// Scrolling by three row heights moves row 0 off screen. Only note 0 is ticked, so every
		// visible row must be unticked and unstruck.
		list.scrollListBy(done.getHeight() * 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertTrue(list.getFirstVisiblePosition() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			CheckedTextView row = (CheckedTextView) list.getChildAt(i);
			assertFalse("a reused row shows no tick of another note", row.isChecked());
			assertEquals(0, row.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
		}
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Back at the top, the view for position 0 shows the tick again, because the state is kept
		// per note and not per row view.
		done = (CheckedTextView) list.getChildAt(0);
		assertTrue(done.isChecked());
		list.performItemClick(done, 0, 0);
		assertFalse(done.isChecked());
		assertEquals("untick clears the line and keeps the other paint flags",
				Paint.ANTI_ALIAS_FLAG, done.getPaintFlags() & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
		assertEquals(0xff333333, done.getCurrentTextColor());
	}
}
