/*
 * Drives the app end to end under Robolectric, with network calls answered by StubServer. launch
 * starts the server, replaces the cached tab fragments, builds SplashActivity, waits for its data,
 * then moves the clock to open MainActivity. waitUntil and tap run the main looper in between, so
 * callbacks posted from network threads and scroll animations can finish before each check.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import activity.MainActivity;
import activity.SplashActivity;
import factory.FragmentFactory;
import stub.StubServer;

/** Runs the app as Android would under Robolectric, against the server stand-in. */
public final class AppRun {
	private AppRun() {
	}

	public static void startServer() {
		// The port comes from the stub.port system property, or 18080 when it is unset.
		StubServer.start(Integer.getInteger("stub.port", 18080));
	}

	/** FragmentFactory keeps its five fragments for the life of the process: give each test run new ones. */
	@SuppressWarnings("unchecked")
	private static void freshTabs() {
		try {
			// Reads the private static list by reflection and replaces each fragment with a new
			// instance of the same class through its no-argument constructor; any reflection
			// failure fails the test.
			Field field = FragmentFactory.class.getDeclaredField("mFragments_list");
			field.setAccessible(true);
			List<Fragment> tabs = (List<Fragment>) field.get(null);
			for (int i = 0; i < tabs.size(); i++) {
				tabs.set(i, tabs.get(i).getClass().newInstance());
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds (the network runs on xutils' threads). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// Gives up after 15 seconds, failing the test with the given description.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Running queued main-thread tasks lets posted network callbacks run; the short sleep
			// gives background threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * One 720 x 1280 offscreen canvas is shared by every tap and used only to force drawing.
	 */
	private static final Canvas SCREEN = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.RGB_565));

	/** Taps a view as a finger would, once the screen has settled: scrolled into sight where it can be, it must be shown with a size, its middle on the screen. */
	public static void tap(View v) {
		assertTrue("no view", v != null);
		int[] at = new int[2], was = new int[2];
		// Runs up to 60 frames of 16 ms and stops once the view's screen position is the same
		// before and after a frame; the first frame always runs.
		for (int frames = 0; frames < 60 && (frames == 0 || at[0] != was[0] || at[1] != was[1]); frames++) {
			v.getLocationOnScreen(was);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			v.getRootView().draw(SCREEN); // a drawn frame moves scrolls on, as on a device
			v.getLocationOnScreen(at);
		}
		// Asks the parents to scroll the whole view into sight at once, without animation.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		v.getLocationOnScreen(at);
		DisplayMetrics screen = v.getResources().getDisplayMetrics();
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		// The tap is refused unless the view is shown, has a size, and its center falls inside the
		// screen metrics.
		assertTrue("can't tap " + v + " (" + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1] + ")",
				v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels);
		// Clicks through performClick instead of touch events, then drains the main looper so the
		// click's effects are in place.
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that {@code from} started last, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the most recent intent the activity started, so only the last started activity is
		// checked.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		// setup runs the activity through create, start and resume with the intent it was started
		// with.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches SplashActivity, waits for its server calls, and opens MainActivity after three seconds. */
	public static MainActivity launch() {
		startServer();
		freshTabs();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Splash is done loading once the preferences file "shop" holds the key "shangpinglb".
		waitUntil("the product list", () -> splash.getSharedPreferences("shop", 0).contains("shangpinglb"));
		// Moves the main looper's clock three seconds, so a delayed start of MainActivity gets to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return next(splash, MainActivity.class);
	}
}
