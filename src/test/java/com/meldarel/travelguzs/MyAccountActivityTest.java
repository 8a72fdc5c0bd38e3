/*
 * Checks the My Account screen, reached through the fifth Home row, in both login states. Signed
 * out, the sign-in label opens LoginActivity, and the contact and call rows start a mail intent
 * and a call intent. Signed in, the label shows the saved email, the sign-in activities line is
 * hidden, and tapping the label starts nothing.
 */
package com.meldarel.travelguzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.preferences.LoginActivity;
import com.pelvivex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
	}

	/**
	 * Each test calls this only after setting up the login state it needs.
	 */
	private MyAccountActivity open() {
		return Robolectric.buildActivity(MyAccountActivity.class, TestSupport.tapHomeRow(4)).setup().get();
	}

	@Test
	public void signedOutTheRowsOpenLoginMailToSupportAndTheCall() {
		MyAccountActivity account = open();
		assertEquals("Sign In", ((TextView) account.findViewById(R.id.lbl_sign_in)).getText().toString());

		account.findViewById(R.id.lbl_sign_in).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		account.findViewById(R.id.lLContactUs).performClick();
		Intent mail = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@travelapp.example", mail.getDataString());

		account.findViewById(R.id.lLCallUs).performClick();
		Intent call = shadowOf(account).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:05550100100", call.getDataString());
	}

	@Test
	public void signedInTheRowShowsTheUserAndOpensNoLogin() {
		// Saved before open(), so the activity is created already signed in; the saved email is
		// the text the label must show.
		AppPref.saveLoginStatus(RuntimeEnvironment.getApplication(), true, false, "ann@example.com");
		MyAccountActivity account = open();
		TextView signIn = (TextView) account.findViewById(R.id.lbl_sign_in);
		assertEquals("ann@example.com", signIn.getText().toString());
		assertEquals(View.GONE, account.findViewById(R.id.lbl_sign_in_activities).getVisibility());

		signIn.performClick();
		// Null means the tap started no activity at all.
		assertNull(shadowOf(account).getNextStartedActivity());
	}
}
