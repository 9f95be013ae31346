package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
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
		StubServer.start(Integer.getInteger("stub.port", 18080));
	}

	/** FragmentFactory keeps its five fragments for the life of the process: give each test run new ones. */
	@SuppressWarnings("unchecked")
	private static void freshTabs() {
		try {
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
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Builds the activity that {@code from} started last, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches SplashActivity, waits for its server calls, and opens MainActivity after three seconds. */
	public static MainActivity launch() {
		startServer();
		freshTabs();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitUntil("the product list", () -> splash.getSharedPreferences("shop", 0).contains("shangpinglb"));
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		return next(splash, MainActivity.class);
	}
}
