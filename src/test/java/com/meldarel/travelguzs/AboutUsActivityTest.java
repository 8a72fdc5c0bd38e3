/*
 * Opens About Us the way a user does, by tapping the fourth Home menu row. It checks the header
 * title, then checks both tappable labels: one starts PolicyActivity with a terms title and page
 * address, and the other places a direct call. It also checks that the manifest requests
 * CALL_PHONE, which ACTION_CALL needs.
 */
package com.meldarel.travelguzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.meldarel.travelguzs.flight.flightbooking.PolicyActivity;
import com.pelvivex.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Before
	public void setUp() throws Exception {
		// Starts the shared test service once per run and points the proxy at it. It also drops
		// the cached login preferences, so a new application's preferences are read afresh.
		TestSupport.service();
	}

	@Test
	public void aboutUsOpensTheTermsPageAndCallsTheHelpline() throws Exception {
		// tapHomeRow(3) gives back the intent that the fourth Home row started, so the screen
		// opens with whatever extras Home puts on it.
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, TestSupport.tapHomeRow(3)).setup().get();
		assertEquals("About Us", ((TextView) about.findViewById(R.id.headerTitleLbl)).getText().toString());

		about.findViewById(R.id.lblTgTc).performClick();
		// getNextStartedActivity removes the intent it returns, so the later call sees only the
		// call intent.
		Intent policy = shadowOf(about).getNextStartedActivity();
		assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
		assertEquals("Terms and Conditions", policy.getStringExtra("title"));
		assertEquals("http://service.travelapp.example/docs/tc.html", policy.getStringExtra("url"));

		about.findViewById(R.id.lblVisitTgSide).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:05550100100", call.getDataString());
		String[] permissions = about.getPackageManager()
				.getPackageInfo(about.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CALL_PHONE));
	}
}
