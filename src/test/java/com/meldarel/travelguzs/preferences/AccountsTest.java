/*
 * Exercises sign-up, sign-in, forgotten password, the form checks, home-airport selection, logout
 * and Facebook sign-in. The login screen is reached from the splash buttons, from the Home menu's
 * preferences row, or by building it directly. Work behind each button finishes later, so
 * alertMessage waits for the resulting AlertDialog before reading it, and clickOk presses its
 * positive button and idles the main looper. Login state is read back through AppPref, and
 * accounts a test needs are created beforehand with WebServiceUtils.signUp. The Facebook user is
 * supplied through system properties, which tearDown clears after every test.
 */
package com.meldarel.travelguzs.preferences;

import static com.meldarel.travelguzs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.HomeActivity;
import com.meldarel.travelguzs.SplashScreen;
import com.meldarel.travelguzs.TestSupport;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
	}

	@After
	public void tearDown() {
		// Clears every property facebookUser may set, even after tests that never set them,
		// because system properties last for the whole JVM and would leak into later tests.
		for (String field : new String[] { "email", "name", "last_name", "gender", "id" }) {
			System.clearProperty("facebook.standin." + field);
		}
	}

	@Test
	public void signUpFromSplashPicksTheHomeAirportAndLandsHome() {
		// The Sign Up button must open LoginActivity with flags 3, and the screen must then show
		// its sign-up layout.
		LoginActivity login = fromSplash(R.id.btnSignUp, 3);
		assertEquals(View.VISIBLE, login.findViewById(R.id.preferences_signup_layout).getVisibility());
		type(login, R.id.preferences_signup_username, "sue@example.com");
		type(login, R.id.preferences_signup_password, "longenough");

		login.findViewById(R.id.preferences_signup_homeairport_layout).performClick();
		// The home airport comes from a screen started for a result; the test builds that screen
		// from the intent, searches, and passes the result intent back by hand.
		Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
		AirPortSelectionActivity airports = Robolectric.buildActivity(AirPortSelectionActivity.class, pick).setup().get();
		ListView list = search(airports, "bos");
		// Airport rows read name(code), while the sign-up form afterwards shows only the name
		// part.
		assertEquals("Logan International(BOS)", rowText(list, 0));
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(airports).getResultCode());
		shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(airports).getResultIntent());
		assertEquals("Logan International", text(login, R.id.preferences_signup_homeairport));

		login.findViewById(R.id.prefernces_signup_btn).performClick();
		assertEquals(login.getString(R.string.diaglog_sign_up_successfully), alertMessage());
		clickOk();
		// Pressing OK on the success alert starts Home and finishes the login screen.
		assertStarted(login, HomeActivity.class);
		assertTrue(AppPref.isLoggedIn(login));
		assertEquals("sue@example.com", AppPref.getUserName(login));

		// The same email again is refused.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent().setFlags(3)).setup().get();
		type(again, R.id.preferences_signup_username, "sue@example.com");
		type(again, R.id.preferences_signup_password, "longenough");
		again.findViewById(R.id.preferences_signup_homeairport_layout).performClick();
		shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("code", "BOS").putExtra("name", "Logan International"));
		again.findViewById(R.id.prefernces_signup_btn).performClick();
		// The email taken by the first sign-up is refused with the sign-up-failed alert.
		assertEquals(again.getString(R.string.diaglog_sign_up_faild), alertMessage());
	}

	@Test
	public void signInFromSplashFailsOnAWrongPasswordThenLandsHome() {
		// The account is created directly so only the sign-in path is under test; flags 2 must
		// show the login layout.
		WebServiceUtils.signUp("tom@example.com", "rightpass", "IAD");
		LoginActivity login = fromSplash(R.id.btnSignIn, 2);
		assertEquals(View.VISIBLE, login.findViewById(R.id.preferences_login_layout).getVisibility());
		signIn(login, "tom@example.com", "wrongpass");
		assertEquals(login.getString(R.string.dialog_login_failed), alertMessage());
		// A failed attempt leaves the user logged out, and OK is pressed before retrying so the
		// next alert read is the new one.
		assertFalse(AppPref.isLoggedIn(login));

		clickOk();
		signIn(login, "tom@example.com", "rightpass");
		assertEquals(login.getString(R.string.diaglog_log_in_successfully), alertMessage());
		clickOk();
		assertStarted(login, HomeActivity.class);
		assertTrue(AppPref.isLoggedIn(login));
		// A plain sign-in sets the logged-in flag but not the Facebook flag.
		assertFalse(AppPref.isFacebookLoggedIn(login));
		assertEquals("tom@example.com", AppPref.getUserName(login));
	}

	@Test
	public void forgotPasswordSendsItForAKnownEmailAndShowsTheServersErrorOtherwise() {
		WebServiceUtils.signUp("kim@example.com", "kimspassword", "ATL");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, "kim@example.com");
		login.findViewById(R.id.preferences_forgot_button).performClick();
		View panel = login.findViewById(R.id.forgotPasswordLayout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		login.findViewById(R.id.forgotPasswordButton).performClick();
		// For a registered email, the password-sent alert appears and the forgot-password panel is
		// hidden again.
		assertEquals(login.getString(R.string.diaglog_password_sent_to_your_mail_id), alertMessage());
		assertEquals(View.GONE, panel.getVisibility());

		clickOk();
		type(login, R.id.login_username, "nobody@example.com");
		login.findViewById(R.id.preferences_forgot_button).performClick();
		login.findViewById(R.id.forgotPasswordButton).performClick();
		// For an unknown email, the alert shows the server's text as it arrived rather than a
		// string resource.
		assertEquals("Email not registered", alertMessage());
	}

	@Test
	public void eachFormCheckShowsItsMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().setFlags(3)).setup().get();
		// Each row holds an email, a password and the name of the expected message resource; each
		// row is invalid in only one field, and the last row has valid fields but no home airport.
		String[][] signUps = { { "", "longenough", "dialog_enter_email_address" },
				{ "not-an-email", "longenough", "dialog_enter_email_address" },
				{ "amy@example.com", "", "dialog_enter_password" },
				{ "amy@example.com", "short", "dialog_psw_must_be_minimum_eight_char" },
				{ "amy@example.com", "longenough", "dialog_select_home_airport" } };
		for (String[] form : signUps) {
			type(login, R.id.preferences_signup_username, form[0]);
			type(login, R.id.preferences_signup_password, form[1]);
			login.findViewById(R.id.prefernces_signup_btn).performClick();
			// The resource name serves as the assertion message, so a failure names the row that
			// broke.
			assertEquals(form[2], message(login, form[2]), alertMessage());
			clickOk();
		}
		login.findViewById(R.id.preferences_login_tab).performClick();
		signIn(login, "amy@example.com", "");
		assertEquals(login.getString(R.string.dialog_enter_password), alertMessage());
		clickOk();
		// An incomplete address makes the forgot button alert at once, and the panel stays hidden.
		type(login, R.id.login_username, "amy@");
		login.findViewById(R.id.preferences_forgot_button).performClick();
		assertEquals(login.getString(R.string.dialog_enter_email_address), alertMessage());
		assertEquals(View.GONE, login.findViewById(R.id.forgotPasswordLayout).getVisibility());
		assertFalse(AppPref.isLoggedIn(login));
	}

	@Test
	public void airportSearchForTheDepartureMatchesTheCityAndSetsTheDeparture() {
		// Opened directly with the from-airport type, the screen labels its search From Airport; a
		// pick sets the global departure and also returns the code and name.
		Intent from = new Intent(RuntimeEnvironment.getApplication(), AirPortSelectionActivity.class)
				.putExtra(AirPortSelectionActivity.ARG_SEL_TYPE, AirPortSelectionActivity.TYPE_FROM_AIRPORT);
		AirPortSelectionActivity airports = Robolectric.buildActivity(AirPortSelectionActivity.class, from).setup().get();
		assertEquals("From Airport", ((TextView) airports.findViewById(R.id.searchCity)).getHint().toString());
		ListView list = search(airports, "london");
		// "london" matches two airports, Gatwick then Heathrow, and row 1 (Heathrow) is picked.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Gatwick(LGW)", rowText(list, 0));
		assertEquals("Heathrow(LHR)", rowText(list, 1));
		shadowOf(list).performItemClick(1);
		assertEquals("LHR", AppGlobalData.departure.getIATACode());
		Intent result = shadowOf(airports).getResultIntent();
		assertEquals("LHR", result.getStringExtra("code"));
		assertEquals("Heathrow", result.getStringExtra("name"));
		assertTrue(airports.isFinishing());
	}

	@Test
	public void preferencesFromHomeOpenTheLoginWhenLoggedOutAndLogOutWhenLoggedIn() {
		PrefsActivity prefs = prefsFromHome();
		assertEquals(prefs.getString(R.string.lbl_you_are_not_logged_in), text(prefs, R.id.notLoggedInLbl));
		prefs.findViewById(R.id.prefernces_kayak_login).performClick();
		assertStarted(prefs, LoginActivity.class);

		// After a login is saved directly, a rebuilt preferences screen shows the logged-in
		// labels, and the same row now logs out instead of opening the login screen.
		AppPref.saveLoginStatus(prefs, true, false, "lee@example.com");
		prefs = prefsFromHome();
		assertEquals(prefs.getString(R.string.lbl_you_are_logged_in_with_user), text(prefs, R.id.notLoggedInLbl));
		assertEquals("lee@example.com", text(prefs, R.id.loggedInUserNameLbl));
		assertEquals(prefs.getString(R.string.btn_logout), text(prefs, R.id.prefernces_travelguze_login_text));
		prefs.findViewById(R.id.prefernces_kayak_login).performClick();
		// The logout alert text is a literal rather than a resource, and the label switches back
		// to logged out straight away.
		assertEquals("Logout successful", alertMessage());
		assertFalse(AppPref.isLoggedIn(prefs));
		assertEquals(prefs.getString(R.string.lbl_you_are_not_logged_in), text(prefs, R.id.notLoggedInLbl));
	}

	@Test
	public void facebookFromSplashSignsTheFacebookUserInAndLandsHome() {
		facebookUser("fay@example.com");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// With the properties set, the Facebook button signs in without opening any other screen
		// and records a Facebook login with the email as the user name.
		splash.findViewById(R.id.btnFacebook).performClick();
		assertEquals(splash.getString(R.string.diaglog_log_in_successfully), alertMessage());
		assertTrue(AppPref.isFacebookLoggedIn(splash));
		assertEquals("fay@example.com", AppPref.getUserName(splash));
		clickOk();
		assertStarted(splash, HomeActivity.class);
	}

	@Test
	public void facebookFromPreferencesSignsTheFacebookUserInThere() {
		facebookUser("finn@example.com");
		PrefsActivity prefs = prefsFromHome();
		prefs.findViewById(R.id.prefernces_facebook_login).performClick();
		assertEquals(prefs.getString(R.string.diaglog_log_in_successfully), alertMessage());
		assertTrue(AppPref.isFacebookLoggedIn(prefs));
		assertEquals("finn@example.com", text(prefs, R.id.loggedInUserNameLbl));
		assertEquals(prefs.getString(R.string.btn_logout), text(prefs, R.id.prefernces_facebook_login_text));
		// While the user is logged in through Facebook, the regular login row is hidden.
		assertEquals(View.GONE, prefs.findViewById(R.id.prefernces_kayak_login).getVisibility());
	}

	private static LoginActivity fromSplash(int button, int flags) {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		splash.findViewById(button).performClick();
		// The next screen is only seen as started after the main looper has run, so the test idles
		// a second before checking the target and its flags.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(flags, intent.getFlags());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static PrefsActivity prefsFromHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView menu = (ListView) home.findViewById(R.id.menuList);
		shadowOf(menu).populateItems();
		// Row 1 of the Home menu opens the preferences screen; rows are populated first so that
		// the row exists to be clicked.
		menu.getChildAt(1).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PrefsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PrefsActivity.class, intent).setup().get();
	}

	private static void facebookUser(String email) {
		System.setProperty("facebook.standin.email", email);
		System.setProperty("facebook.standin.name", "Fay Finn");
		System.setProperty("facebook.standin.last_name", "Finn");
		System.setProperty("facebook.standin.gender", "female");
		System.setProperty("facebook.standin.id", "1000" + email.length());
	}

	private static ListView search(AirPortSelectionActivity airports, String text) {
		type(airports, R.id.searchCity, text);
		ListView list = (ListView) airports.findViewById(R.id.citylistView);
		// The search results arrive some time after typing, so the test waits for an adapter to
		// exist before laying out the rows.
		TestSupport.waitUntil(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		return list;
	}

	private static String rowText(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.cityOrHotelName)).getText().toString();
	}

	private static void signIn(LoginActivity login, String email, String password) {
		type(login, R.id.login_username, email);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.preferences_login_button).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}


	private static String message(Activity activity, String name) {
		// Looks up a string resource by name in the com.pelvivex package, turning a row's resource
		// name into the text the alert should show.
		return activity.getString(activity.getResources().getIdentifier(name, "string", "com.pelvivex"));
	}

	private static void assertStarted(Activity from, Class<?> screen) {
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		// Both checks are required: the next screen must have been started and the current one
		// must be finishing.
		assertTrue(from.isFinishing());
	}

	/** The message of the alert shown once the background work is done (not the loading dialog). */
	private static String alertMessage() {
		// Waiting for a showing AlertDialog skips the loading dialog, which can be the latest
		// dialog while the work is still running.
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return TestSupport.dialogMessage();
	}

	private static void clickOk() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button posts, such as starting Home, before the next check
		// reads its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
