/*
 * Walks through app start-up. The package's launch intent must name SplashScreen, and its skip
 * button must lead to HomeActivity and finish the splash. Home's menu must list five rows in a
 * fixed order, and its fourth row must open About Us. A second test shows that a signed-in user
 * reaches Home on the splash's own timer, with no tap.
 */
package com.meldarel.travelguzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.preferences.AppPref;
import com.pelvivex.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
	}

	@Test
	public void launcherOpensSplashWhoseSkipLeadsHomeWhereARowOpensItsScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pelvivex");
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();

		splash.findViewById(R.id.btnSkip).performClick();
		// Advances the main looper's clock by one second, so work that the skip posted with a
		// delay runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		ListView menu = (ListView) homeActivity.findViewById(R.id.menuList);
		// A ListView has no child rows until it is laid out; populateItems makes the shadow build
		// them, so getChildAt returns rows.
		shadowOf(menu).populateItems();
		String[] names = { "Flights", "Preferences", "Packing List", "About Us", "My Account" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) menu.getChildAt(i).findViewById(R.id.menuName)).getText().toString());
		}
		menu.getChildAt(3).performClick();
		assertEquals(AboutUsActivity.class.getName(),
				shadowOf(homeActivity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInUserReachesHomeAfterThePauseWithoutTapping() {
		AppPref.saveLoginStatus(RuntimeEnvironment.getApplication(), true, false, "ann@example.com");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// peek leaves the intent in place for the assertion below; waitUntil keeps idling the
		// looper for up to fifteen seconds.
		TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
