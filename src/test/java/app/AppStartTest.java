/*
 * Robolectric tests of the app's start. The first test launches through AppRun to the main screen.
 * It checks what the splash stored in the "ruanxin" and "GuangChangSetting" preferences and that
 * the chat client logged in as the stored id. It then taps each bottom tab and checks that only
 * its fragment shows. The second test sets the http.proxyPort property to 9 so the splash's
 * request fails, and checks that the splash shows the error toast and stores no login data.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.ruanxin.R;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activity.MainActivity;
import activity.SplashActivity;
import factory.FragmentFactory;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashRegistersThenMainShowsEachTab() {
		MainActivity main = AppRun.launch();
		SharedPreferences ruanxin = main.getSharedPreferences("ruanxin", 0);
		assertFalse(ruanxin.getString("token", "").isEmpty());
		String chatId = ruanxin.getString("huanxinID", "");
		// The login is polled rather than checked once: the test waits until the chat client's
		// current user equals the id the splash stored.
		AppRun.waitUntil("chat login", () -> chatId.equals(EMClient.getInstance().getCurrentUser()));
		assertTrue(main.getSharedPreferences("GuangChangSetting", 0).getString("sourceUrl", "").startsWith("http://"));

		Fragment[] tabs = {FragmentFactory.getWorldFragmentInstance(), FragmentFactory.getWorkSpaceFragmentInstance(),
				FragmentFactory.getMessageFragmentInstance(), FragmentFactory.getBodyRoundFragmentInstance(),
				FragmentFactory.getMyFragmentInstance()};
		assertVisible(tabs, 0);
		int[] buttons = {R.id.rb_world, R.id.rb_workspace, R.id.rb_message, R.id.rb_bodyround, R.id.rb_my};
		// Tabs are tapped from the last back to the first. Tab 0 is already shown, so starting at
		// tab 4 makes every tap switch away from a different tab, and the final tap returns to tab
		// 0 from tab 1.
		for (int i = buttons.length - 1; i >= 0; i--) {
			AppRun.tap(((RadioButton) main.findViewById(buttons[i])));
			// Runs what the tap posted to the main looper, such as a committed fragment
			// transaction, before visibility is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertVisible(tabs, i);
		}
	}

	@Test
	public void withoutTheServerSplashSaysSoAndStoresNothing() {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "9"); // nothing listens there
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			AppRun.waitUntil("the error toast", () -> ShadowToast.showedToast("网络访问失败！"));
			assertFalse(splash.getSharedPreferences("ruanxin", 0).contains("token"));
			assertFalse(splash.getSharedPreferences("GuangChangSetting", 0).contains("loginid"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/**
	 * Only the tab at index shown must have a view and be visible. Every other tab must report not
	 * visible, which also holds for a fragment never added and so without a view.
	 */
	private static void assertVisible(Fragment[] tabs, int shown) {
		for (int i = 0; i < tabs.length; i++) {
			if (i == shown) {
				assertNotNull("tab " + i + " has no view", tabs[i].getView());
				assertTrue("tab " + i + " hidden", tabs[i].isVisible());
			} else {
				assertEquals("tab " + i, false, tabs[i].isVisible());
			}
		}
	}
}
