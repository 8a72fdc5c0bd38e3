package com.meldarel.travelguzs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.preferences.AppPref;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInService;

/** What the app's tests share: the stand-in service, waiting for background work, dialogs. */
public final class TestSupport {

	private static StandInService service;

	private TestSupport() {
	}

	/**
	 * The stand-in service, started once for the test run, with this JVM's proxy pointing at it.
	 * The app's cached login preferences are dropped, since each test has a new application.
	 */
	public static synchronized StandInService service() throws IOException {
		if (service == null) {
			service = new StandInService();
		}
		service.useAsProxy();
		AppPref.prefs = null;
		return service;
	}

	/** Runs the main looper, letting background tasks finish, until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The message of the latest dialog shown, once it is showing. */
	public static String dialogMessage() {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
			return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(com.pelvivex.R.id.dialogMessage)).getText().toString();
	}

	/** Opens Home, taps the menu row at the index and gives the intent that row started. */
	public static Intent tapHomeRow(int index) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView menu = (ListView) home.findViewById(com.pelvivex.R.id.menuList);
		shadowOf(menu).populateItems();
		menu.getChildAt(index).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** The text that the view with this id, within the view given, shows. */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text that the activity's view with this id shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
