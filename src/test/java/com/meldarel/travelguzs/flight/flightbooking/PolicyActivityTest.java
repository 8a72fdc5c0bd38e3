/*
 * Drives the About Us screen's privacy-policy link through to the policy screen, then checks the
 * screen's title, the page URL loaded into its WebView, and that the loading dialog stays up until
 * the page-finished callback fires.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldarel.travelguzs.AboutUsActivity;
import com.meldarel.travelguzs.TestSupport;
import com.pelvivex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before the test so the screens built below start from the state that
		// TestSupport.service prepares.
		TestSupport.service();
	}

	@Test
	public void privacyPolicyShowsItsTitleAndLoadsItsPageBehindTheLoadingDialog() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, TestSupport.tapHomeRow(3)).setup().get();
		about.findViewById(R.id.lblTgPrivacyPolicy).performClick();
		// The policy screen is built by hand from the intent the click recorded, because
		// Robolectric records started activities rather than running them.
		PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();

		assertEquals("Privacy Policy", ((TextView) policy.findViewById(R.id.headerTitleLbl)).getText().toString());
		WebView web = (WebView) policy.findViewById(R.id.policyWebView);
		String url = "http://service.travelapp.example/docs/privacypolicy.html";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("Loading, please wait...", TestSupport.dialogMessage());

		// The dialog is captured before the page-finished callback, so the later check refers to
		// this loading dialog and not to whichever dialog is latest afterwards.
		Dialog loading = ShadowDialog.getLatestDialog();
		// Pages do not really load under Robolectric, so the client's page-finished callback is
		// called by hand; that call is what should dismiss the loading dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(loading.isShowing());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}
}
