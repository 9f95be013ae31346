/*
 * Drives the app's fly-paper page end to end under Robolectric. openFlyPaper launches the app,
 * clears this user from every paper's caught list in StubServer, opens the Message tab's third
 * title and pauses the Choreographer, so flights move only as the tests let looper time run.
 * shift, at and covers place a flying view by its live Animation transform, and flying polls until
 * a matching paper is visible and uncovered, so that catchPaper's press lands on it. The tests
 * then check the page, the chat table read through ChatDBHelper, and StubServer's papers and
 * messages lists read by reflection. Every test calls openFlyPaper first, because all the helpers
 * use the fields it sets.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import activity.MainActivity;
import database.ChatDBHelper;
import factory.FragmentFactory;
import fragment.MessageFragment;
import javabean.FlyPaperBean;
import stub.StubServer;
import views.ChatInputView;
import views.FlyPaperItemView;
import views.ParentView;

/** Message tab, fly paper: papers fly, are caught, answered and thrown; the pause after fifteen seconds. */
@RunWith(RobolectricTestRunner.class)
public class FlyPaperTest {
	private MainActivity main;
	/**
	 * The chat id stored under "huanxinID" in the "ruanxin" preferences, or empty when unset;
	 * StubServer records catches, senders and paper owners under this value.
	 */
	private String me;
	private View page;
	/**
	 * The container whose children are the flying FlyPaperItemView papers; catches are dispatched
	 * to it and its catch count is read from it.
	 */
	private ParentView sky;
	private ChatInputView civ;

	/**
	 * Advances the main looper's clock by ms and runs every task that falls due on the way.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** From the app's start: the Message tab, then its 飞纸 title. */
	private void openFlyPaper() {
		main = AppRun.launch();
		me = main.getSharedPreferences("ruanxin", 0).getString("huanxinID", "");
		// every run in this JVM is the same device, so the same user (Constants keeps the first run's token): forget its catches, as on a fresh start
		synchronized (StubServer.class) {
			// server() copies only the list, and the maps in it are StubServer's own, so removing
			// from each caught list changes the server's state; the lock is the same one server()
			// takes.
			for (Map<String, Object> p : server("papers")) ((List<?>) p.get("caught")).remove(me);
		}
		AppRun.tap(((RadioButton) main.findViewById(R.id.rb_message)));
		// Lets the tab switch settle before the fragment is looked up and its title tapped.
		idle(50);
		MessageFragment tab = (MessageFragment) FragmentFactory.getMessageFragmentInstance();
		AppRun.tap(tab.getView().findViewById(R.id.iv_title3));
		idle(50);
		// Index 2 of views_list is the page that the third title shows; the container and input
		// view are both found inside it.
		page = tab.views_list.get(2);
		sky = (ParentView) page.findViewById(R.id.rl_flypaper_container);
		civ = (ChatInputView) page.findViewById(R.id.civ_flypaper);
		// frames only as time is let run, or idling would land every flight at once
		ShadowChoreographer.setPaused(true);
	}

	/** How far a flying paper's animation has moved it now. */
	private float[] shift(View v) {
		Animation a = v.getAnimation();
		// An animation that has not been drawn yet has no sizes, so it is initialised with the
		// view's and the container's sizes; otherwise the translation would be computed against
		// zero sizes.
		if (!a.isInitialized()) a.initialize(v.getWidth(), v.getHeight(), sky.getWidth(), sky.getHeight());
		Transformation t = new Transformation();
		// Sampled at the current animation time, which advances with the looper clock, so the
		// result matches what a draw at this moment would show.
		a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// Only the translation is kept, so positions assume the flight is a pure translate; any
		// scale or rotation in the matrix is ignored.
		return new float[]{m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]};
	}

	/** Where a flying paper's centre is now. */
	private float[] at(View v) {
		float[] d = shift(v);
		// Layout box plus the animated shift plus half the size: for example, left 100, shift 30
		// and width 40 give a centre x of 150.
		return new float[]{v.getLeft() + d[0] + v.getWidth() / 2f, v.getTop() + d[1] + v.getHeight() / 2f};
	}

	private boolean covers(View v, float[] xy) {
		float[] d = shift(v);
		// A half-open test of the shifted bounds, so a point on the right or bottom edge counts as
		// outside and two touching papers never both cover it.
		return xy[0] >= v.getLeft() + d[0] && xy[0] < v.getRight() + d[0] && xy[1] >= v.getTop() + d[1] && xy[1] < v.getBottom() + d[1];
	}

	/** Lets time run in small steps until the condition holds (a paused frame holds back the looper, so plain idling is not enough). */
	private static void waitFor(String what, BooleanSupplier condition) {
		// The limit is 20 seconds of wall-clock time, not looper time; each round advances the
		// looper by only 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			idle(10);
			try {
				// The real pause gives other threads time to finish their work and post results,
				// which idling the looper alone cannot do.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets time run until such a paper flies inside the page, with no other over it; touch it before idling again (idling lands the flights). */
	private FlyPaperItemView flying(Predicate<FlyPaperBean.FlyPapers> which) {
		// A one-element array, so that the lambda can hand the found view back out.
		FlyPaperItemView[] found = new FlyPaperItemView[1];
		waitFor("such a paper flying", () -> {
			List<View> papers = new ArrayList<>();
			// The children are copied once per poll, so that the outer and inner loops see the
			// same set.
			for (int i = 0; i < sky.getChildCount(); i++) papers.add(sky.getChildAt(i));
			for (View v : papers) {
				// Skips papers not yet laid out (width 0), papers whose flight has ended, and
				// papers the predicate rejects.
				if (v.getWidth() == 0 || v.getAnimation().hasEnded() || !which.test(((FlyPaperItemView) v).getFlyPaper())) continue;
				float[] xy = at(v);
				// The centre must lie inside the container, and the view must still hang in it,
				// because a landed paper is removed.
				boolean alone = v.getParent() == sky && xy[0] >= 0 && xy[1] >= 0 && xy[0] < sky.getWidth() && xy[1] < sky.getHeight();
				// Any other attached paper whose shifted box covers this centre would take the
				// touch, so the candidate is rejected.
				for (View o : papers) alone &= o == v || o.getParent() != sky || !covers(o, xy);
				// A later match overwrites an earlier one, so the last qualifying child in drawing
				// order is chosen.
				if (alone) found[0] = (FlyPaperItemView) v;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** A finger on such a flying paper. */
	private FlyPaperBean.FlyPapers catchPaper(Predicate<FlyPaperBean.FlyPapers> which) {
		FlyPaperItemView v = flying(which);
		float[] xy = at(v);
		// flying returns without idling, so the centre computed here is still where the paper is
		// when the DOWN arrives; only a DOWN is sent, never an UP.
		long t = SystemClock.uptimeMillis();
		sky.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		return v.getFlyPaper();
	}

	private static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// DOWN or UP at (5, 5) in the view's own coordinates, with event and down time both set to
		// now.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
	}

	/** The rows ChatDAO stored under an id: contenttype|textcontent|srcpath|sender. */
	private List<String> rows(String id) {
		SQLiteDatabase db = new ChatDBHelper(main).getReadableDatabase();
		// Ordered by _id, so rows come back in insertion order; for example, a caught paper and
		// then one answer gives two entries.
		Cursor c = db.rawQuery("select contenttype, textcontent, srcpath, sender from chat where id=? order by _id", new String[]{id});
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) out.add(c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
		c.close();
		db.close();
		return out;
	}

	/** What the server stand-in keeps: its list of papers or messages. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> server(String list) {
		try {
			// Reads a private static field of StubServer, named by the list argument, by
			// reflection.
			Field f = StubServer.class.getDeclaredField(list);
			f.setAccessible(true);
			synchronized (StubServer.class) {
				// The copy is made under the class lock, so the caller can iterate it while the
				// app's threads add entries to the original.
				return new ArrayList<>((List<Map<String, Object>>) f.get(null));
			}
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field turns into a test failure, not a checked exception.
			throw new AssertionError(e);
		}
	}

	private static Map<String, Object> serverPaper(String id) {
		// A linear search by id that returns null when no paper has it, so callers that read from
		// the result fail there.
		for (Map<String, Object> p : server("papers")) if (id.equals(p.get("id"))) return p;
		return null;
	}

	private static void waitToast(String text) {
		// Only the latest toast counts, so a matching toast that has already been replaced by
		// another is never seen.
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int styleOf(ImageView v) {
		// The resource id the drawable was created from, so it can be compared directly with
		// R.drawable constants.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void papersFromTheServerFlyInTheirStyles() {
		openFlyPaper();
		Set<String> seen = new HashSet<>();
		// Stops after four distinct paper ids; with fewer than four distinct papers on the server,
		// flying times out.
		while (seen.size() < 4) {
			FlyPaperItemView v = flying(p -> !seen.contains(p.getId()));
			FlyPaperBean.FlyPapers p = v.getFlyPaper();
			assertNotNull(serverPaper(p.getId()));
			// The paper's icon name is resolved as a drawable of the app's package and must be the
			// drawable shown in the view's style image.
			assertEquals(main.getResources().getIdentifier(p.getIcon(), "drawable", main.getPackageName()), styleOf((ImageView) v.findViewById(R.id.flyPaperStyle)));
			float[] from = at(v);
			// A tenth of a second moves the flight; a paper that lands in that time and leaves the
			// container also passes.
			idle(100);
			assertTrue("moves", v.getParent() == null || !Arrays.equals(from, at(v)));
			seen.add(p.getId());
		}
	}

	@Test
	public void catchingATextPaperOpensItStoresItAndReportsIt() {
		openFlyPaper();
		// A text paper (type 1) whose content lacks the ee_ prefix that face papers carry, as the
		// face test below shows.
		FlyPaperBean.FlyPapers p = catchPaper(f -> f.getContent_type() == 1 && !f.getContent().startsWith("ee_"));
		// Catching takes every flying paper off the container and adds one to its catch count.
		assertEquals(0, sky.getChildCount());
		assertEquals(1, sky.getCatchCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_catch_flypaper_pop).getVisibility());
		ViewGroup content = (ViewGroup) page.findViewById(R.id.sc_flyPaperContentContainer);
		assertEquals(p.getContent(), ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals("评论输入", civ.et_chat_input.getHint().toString());
		assertFalse(civ.headerIsFlyPaper);
		// Stored as content type 0 with the paper's text, no source path, and the paper's writer
		// as sender.
		assertEquals(Arrays.asList("0|" + p.getContent() + "|null|" + p.getUserid()), rows(p.getId()));
		// The catch report reaches StubServer asynchronously, so the test polls until this user
		// appears in the paper's caught list.
		waitFor("the catch reported", () -> ((List<?>) serverPaper(p.getId()).get("caught")).contains(me));
		// Three seconds of looper time with the paper still open, and no new flight may start.
		idle(3000);
		assertEquals("flights stay stopped while a paper is open", 0, sky.getChildCount());
	}

	@Test
	public void pictureVoiceAndFacePapersShowTheirContent() {
		openFlyPaper();
		ViewGroup content = (ViewGroup) page.findViewById(R.id.sc_flyPaperContentContainer);
		// Faces load asynchronously; the test waits for all four before catching any paper.
		waitFor("faces", () -> civ.face_list.size() == 4);

		FlyPaperBean.FlyPapers p = catchPaper(f -> f.getContent_type() == 3);
		assertTrue(content.getChildAt(0) instanceof ImageView);
		// A picture paper (type 3) is stored as content type 2, with a source path made of the
		// server address followed by its source_url.
		assertEquals(Arrays.asList("2|null|http://203.0.113.17" + p.getSource_url() + "|" + p.getUserid()), rows(p.getId()));
		AppRun.tap(page.findViewById(R.id.ll_dismissPop));
		// Closing the open paper puts the input header back into throwing mode.
		assertTrue(civ.headerIsFlyPaper);

		p = catchPaper(f -> f.getContent_type() == 2);
		String voice = "http://203.0.113.17" + p.getSource_url();
		// Registers 500 ms of media for the voice address, so the player can prepare and complete
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(500, 0));
		View bubble = content.getChildAt(0);
		AppRun.tap(bubble);
		ImageView icon = (ImageView) bubble.findViewById(R.id.iv_chat_voice_from);
		assertEquals(R.drawable.voice_from_icon, styleOf(icon));
		// 600 ms exceeds the 500 ms voice, so playback reaches its end and the icon has changed.
		idle(600);
		assertEquals("played to its end", R.drawable.chatfrom_voice_playing, styleOf(icon));
		// A voice paper (type 2) is stored as content type 1, with the full remote address as its
		// source path.
		assertEquals(Arrays.asList("1|null|" + voice + "|" + p.getUserid()), rows(p.getId()));
		AppRun.tap(page.findViewById(R.id.ll_dismissPop));

		// A face paper is text with the ee_ prefix: it is shown as an image but stored as content
		// type 0 with its text.
		p = catchPaper(f -> f.getContent_type() == 1 && f.getContent().startsWith("ee_"));
		assertTrue(content.getChildAt(0) instanceof ImageView);
		assertEquals(Arrays.asList("0|" + p.getContent() + "|null|" + p.getUserid()), rows(p.getId()));
	}

	@Test
	public void answeringACaughtPaperGoesToItsWriter() {
		openFlyPaper();
		FlyPaperBean.FlyPapers p = catchPaper(f -> true);
		civ.et_chat_input.setText("我捡到了");
		AppRun.tap(civ.iv_chatinput_add);
		waitToast("评论成功！");
		// The newest message on the server, since the answer is the last one sent.
		Map<String, Object> m = server("messages").get(server("messages").size() - 1);
		// An answer is message type 1 from this user, carrying the text, the paper's id as
		// fetion_id and the paper's writer as its only target.
		assertEquals(Arrays.asList(me, 1, "我捡到了", p.getId(), Arrays.asList(p.getUserid())),
				Arrays.asList(m.get("from"), m.get("msg_type"), m.get("text"), m.get("fetion_id"), m.get("targets")));
		// Entry 1, because entry 0 is the caught paper's own row.
		assertEquals("0|我捡到了|null|" + me, rows(p.getId()).get(1));
		assertEquals(View.GONE, page.findViewById(R.id.ll_catch_flypaper_pop).getVisibility());
		assertTrue("back to throwing papers", civ.headerIsFlyPaper);

		// A different paper, so the face answer cannot be confused with the first answer's
		// records.
		FlyPaperBean.FlyPapers q = catchPaper(f -> !f.getId().equals(p.getId()));
		int sent = server("messages").size();
		waitFor("faces", () -> civ.face_list.size() == 4);
		AppRun.tap(civ.iv_chat_face);
		idle(50);
		PopupWindow faces = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) ((ViewPager) faces.getContentView().findViewById(R.id.vp_chat_face_chooseface)).getChildAt(0);
		// Position 3 is the fourth face, which is sent as the text ee_3.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		waitFor("a face answer", () -> server("messages").size() > sent);
		// The first message added after the count taken above.
		m = server("messages").get(sent);
		assertEquals(Arrays.asList("ee_3", q.getId()), Arrays.asList(m.get("text"), m.get("fetion_id")));
	}

	@Test
	public void aSecondAnswerBeforeTheServerRepliesKeepsOneFlightLoop() throws Exception {
		openFlyPaper();
		FlyPaperBean.FlyPapers p = catchPaper(f -> true);
		for (int i = 0; i < 2; i++) {
			civ.et_chat_input.setText("我捡到了");
			// Both clicks run without idling, so the second send starts before StubServer has
			// replied to the first.
			civ.iv_chatinput_add.performClick();
		}
		// Both answers restart the flights, and exactly one flight task may be waiting in the main
		// looper.
		assertEquals(1, MessageTest.queued(Class.forName("controller.FlyPaperController$getFlyingTask")));
		// Three rows: the caught paper and the two answers.
		waitFor("both answers stored", () -> rows(p.getId()).size() == 3);
	}

	@Test
	public void aVoiceAnswerAndAPictureThrowCarryTheirFiles() throws Exception {
		openFlyPaper();
		FlyPaperBean.FlyPapers p = catchPaper(f -> true);
		int sent = server("messages").size();
		touch(civ.iv_pressToSpeak, MotionEvent.ACTION_DOWN);
		// The path the press-to-speak view records into, read from its private field.
		String voice = ReflectionHelpers.getField(civ.iv_pressToSpeak, "mFilePath");
		Files.write(Paths.get(voice), new byte[]{1, 2, 3}); // the recording: Robolectric's recorder writes none
		// 1200 ms passes the one-second minimum that MessageTest shows is enforced for voice
		// messages.
		idle(1200);
		touch(civ.iv_pressToSpeak, MotionEvent.ACTION_UP);
		waitFor("the voice answer", () -> server("messages").size() > sent);
		Map<String, Object> m = server("messages").get(sent);
		// A voice answer is message type 2, tied to the paper by fetion_id and sent to its writer;
		// its upload address is only checked for presence.
		assertEquals(Arrays.asList(2, p.getId(), Arrays.asList(p.getUserid())), Arrays.asList(m.get("msg_type"), m.get("fetion_id"), m.get("targets")));
		assertNotNull(m.get("source_url"));
		waitFor("the answer stored", () -> rows(p.getId()).size() == 2);
		// Stored as content type 1 with the local recording's path and this user as sender.
		assertEquals("1|null|" + voice + "|" + me, rows(p.getId()).get(1));
		flying(f -> true); // papers fly again after the answer

		int papers = server("papers").size();
		// Registers MessageTest's media provider so the picture picker finds one picture.
		Robolectric.setupContentProvider(MessageTest.Media.class, MediaStore.AUTHORITY);
		AppRun.tap(civ.findViewById(R.id.iv_chat_camera));
		ViewGroup thumbs = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_chatpic_content_1);
		waitFor("a thumbnail", () -> thumbs.getChildCount() == 1);
		AppRun.tap(thumbs.getChildAt(0));
		waitFor("the picture paper", () -> server("papers").size() > papers);
		Map<String, Object> f = server("papers").get(papers);
		// With no paper caught after the answer, the chosen picture is thrown as a new paper of
		// type 3 owned by this user.
		assertEquals(Arrays.asList(3, "a17", me), Arrays.asList(f.get("content_type"), f.get("icon"), f.get("userid")));
		assertNotNull(f.get("source_url"));
		// Stored as content type 2 with the local picture's path.
		waitFor("the paper stored", () -> rows((String) f.get("id")).equals(Arrays.asList("2|null|" + MessageTest.Media.PIC + "|" + me)));
	}

	@Test
	public void throwingAPaperInAChosenStyleLetsItFly() {
		openFlyPaper();
		assertEquals("hidden until 发飞纸", View.GONE, civ.getVisibility());
		AppRun.tap(page.findViewById(R.id.tv_sendFlypaper));
		// Throwing mode hides the bottom tab bar and shows the input view.
		assertEquals(View.GONE, main.findViewById(R.id.rg_home).getVisibility());
		assertEquals(View.VISIBLE, civ.getVisibility());
		// a face thrown before any paper was caught is a new paper
		int papers = server("papers").size();
		waitFor("faces", () -> civ.face_list.size() == 4);
		AppRun.tap(civ.iv_chat_face);
		idle(50);
		GridView faces = (GridView) ((ViewPager) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.vp_chat_face_chooseface)).getChildAt(0);
		faces.performItemClick(faces.getChildAt(3), 3, 3);
		waitFor("the face paper", () -> server("papers").size() > papers);
		// The face goes out as a paper whose content is ee_3, not as a message.
		assertEquals("ee_3", server("papers").get(papers).get("content"));
		// A long press on the header opens the style picker.
		civ.iv_header.performLongClick();
		PopupWindow styles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup row = (ViewGroup) styles.getContentView().findViewById(R.id.ll_flypaper_style);
		// The picker row holds twenty styles; the fifth (index 4) is a5.
		assertEquals(20, row.getChildCount());
		AppRun.tap(row.getChildAt(4));
		// Picking a style closes the picker and shows that style on the header.
		assertFalse(styles.isShowing());
		assertEquals(R.drawable.a5, styleOf(civ.iv_header));

		civ.et_chat_input.setText("谁来捡");
		AppRun.tap(civ.iv_chatinput_add);
		// papers + 1, because the face paper above was already added.
		waitFor("the text paper", () -> server("papers").size() > papers + 1);
		Map<String, Object> sent = server("papers").get(server("papers").size() - 1);
		assertEquals(Arrays.asList("a5", "谁来捡", me, 1), Arrays.asList(sent.get("icon"), sent.get("content"), sent.get("userid"), sent.get("content_type")));
		String id = (String) sent.get("id");
		waitFor("the paper stored", () -> rows(id).equals(Arrays.asList("0|谁来捡|null|" + me)));
		// The thrown paper later flies in the chosen a5 style.
		assertEquals(R.drawable.a5, styleOf((ImageView) flying(f -> f.getId().equals(id)).findViewById(R.id.flyPaperStyle)));
	}

	@Test
	public void afterFifteenSecondsThePauseCountsCatchesThenFliesOnOrGoesToTheWorld() {
		openFlyPaper();
		catchPaper(f -> true);
		AppRun.tap(page.findViewById(R.id.ll_dismissPop));
		View pause = page.findViewById(R.id.ll_interruptView);
		// 14 900 ms in, the pause view is still hidden; the next 100 ms brings it to 15 000 ms,
		// when it must show.
		idle(14900);
		assertEquals(View.GONE, pause.getVisibility());
		idle(100);
		assertEquals(View.VISIBLE, pause.getVisibility());
		assertEquals("1", text(R.id.tv_catchFlyPaperCount));
		// The reward text shows the one paper caught in this round.
		assertEquals("奖励1软信币（按住飞纸1个）", text(R.id.tv_awardRuanxinMoney));
		// After four more seconds the pause closes and papers fly again.
		idle(4000);
		assertEquals(View.GONE, pause.getVisibility());
		flying(f -> true);

		// A round of 15 seconds with no catch shows a count of 0.
		idle(15000);
		assertEquals("0", text(R.id.tv_catchFlyPaperCount));
		// Leaving for the World tab checks its bottom button, shows the World fragment and hides
		// the pause.
		AppRun.tap(page.findViewById(R.id.tv_goToWorld));
		idle(50);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_world)).isChecked());
		assertTrue(FragmentFactory.getWorldFragmentInstance().isVisible());
		assertEquals(View.GONE, pause.getVisibility());
	}

	@Test
	public void blankTextSendsNothingAndChatOnlyToolsAreRefused() {
		openFlyPaper();
		AppRun.tap(page.findViewById(R.id.tv_sendFlypaper));
		AppRun.tap(civ.findViewById(R.id.iv_chat_settime));
		// Timed and anonymous sending belong only to chat; here each tap just shows a refusal
		// toast.
		assertEquals("飞纸页面不支持定时发送！", ShadowToast.getTextOfLatestToast());
		AppRun.tap(civ.findViewById(R.id.iv_chat_anonymity));
		assertEquals("飞纸页面不支持匿名发送！", ShadowToast.getTextOfLatestToast());
		civ.et_chat_input.setText("   ");
		AppRun.tap(civ.iv_chatinput_add);
		// Whitespace-only input is not sent; the add button's drawable level becomes 2, the
		// tools-open state.
		assertEquals("not sent: the tools open instead", 2, civ.iv_chatinput_add.getDrawable().getLevel());
	}
}
