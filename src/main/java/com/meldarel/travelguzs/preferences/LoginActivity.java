/*
 * Shows a two-tab screen for logging in or signing up, and sends a password reset from the login
 * tab's email. Entered values are checked locally before one of three background tasks calls
 * WebServiceUtils. The intent flags read in onCreate pick the tab that opens first. They also pick
 * where callPreviousActivity sends the user after the success dialog or a back press. The home
 * airport code comes back from AirPortSelectionActivity through onActivityResult and stays in a
 * field until sign-up uses it. Each task shows a non-cancelable loading dialog and skips all UI
 * work if the activity has gone or is finishing.
 */
package com.meldarel.travelguzs.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.HomeActivity;
import com.meldarel.travelguzs.SplashScreen;
import com.meldarel.travelguzs.common.CustomizeDialog;
import com.meldarel.travelguzs.flight.FlightDetailsActivity;
import com.meldarel.travelguzs.flight.flightbooking.FlightBookingActivity;
import com.meldarel.travelguzs.flight.flightbooking.helper.ScreenTypeEnum;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.lang.ref.WeakReference;

public class LoginActivity extends Activity implements OnClickListener {
	

	private EditText txtLoginUName, txtLoginPwd, txtSignUpUName, txtSignUpPwd;
	private TextView lblLogin, lblSignUp, lblCancelBtn, lblForgotPswBtn,
			lblHeaderTitle, lblSignUpHomeAirPort;
	private LinearLayout loginTab, signUpTab, lnrLayoutLogin,
			lnrLayoutSignUp, lnrLayoutSignUpHomeAirport;
	private RelativeLayout relLayoutForgotPassword;
	/**
	 * Trimmed address that passed validation in forgotPassword. The reset button later sends this
	 * stored value, not whatever the field holds at that moment.
	 */
	private String emailId;
	/**
	 * Starts empty, so signUp's isEmpty check blocks sign-up until the airport picker returns a
	 * code. clearSignUpField empties it again.
	 */
	private String homeAirPortCode = "";
	/**
	 * Holds the whole flag set of the launching intent. Equality checks against SplashScreen and
	 * FlightDetailsActivity constants choose the first tab and the exit route.
	 */
	private int activityTypeFlag;
	/**
	 * Request code passed to the airport picker and matched again in onActivityResult.
	 */
	private static final int REQ_CITY_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, otherwise
		// Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		activityTypeFlag = getIntent().getFlags();

		overridePendingTransition(R.anim.activity_pull_in_right,
				R.anim.activity_push_out_left);

		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Runs before the tab click at the end of onCreate, because that click needs the tab views
		// and listeners that init sets up.
		init();

		lblHeaderTitle = (TextView) findViewById(R.id.headerTitleLbl);
		// Only the starting text. Later tab clicks replace it with "Log in" or "Sign up".
		lblHeaderTitle.setText("Login");
		

		relLayoutForgotPassword = (RelativeLayout) findViewById(R.id.forgotPasswordLayout);
		lblForgotPswBtn = (TextView) findViewById(R.id.forgotPasswordButton);
		lblCancelBtn = (TextView) findViewById(R.id.cancelfForgotButton);
		lblForgotPswBtn.setOnClickListener(this);
		lblCancelBtn.setOnClickListener(this);

		// performClick goes through onClick, so a sign-up launch gets the same tab styling, layout
		// switch and header as a tap. It relies on lblHeaderTitle being assigned above.
		if (activityTypeFlag == SplashScreen.SPLASH_SCREEN_SIGN_UP || activityTypeFlag == FlightDetailsActivity.POPUP_SCREEN_SIGN_UP)
			signUpTab.performClick();

	}

	private void init() {
		loginTab = (LinearLayout) findViewById(R.id.preferences_login_tab);
		signUpTab = (LinearLayout) findViewById(R.id.preferences_signup_tab);
		lblLogin = (TextView) findViewById(R.id.preferences_login_tab_text);
		lblSignUp = (TextView) findViewById(R.id.preferences_signup_tab_text);

		loginTab.setOnClickListener(this);
		signUpTab.setOnClickListener(this);
		// The login tab starts out styled as selected, matching the styles that onClick swaps
		// between the two tabs.
		lblLogin.setTextColor(getResources().getColor(R.color.white));
		loginTab.setBackgroundResource(R.drawable.preferences_login_tab_pressed);

		lnrLayoutLogin = (LinearLayout) findViewById(R.id.preferences_login_layout);
		lnrLayoutSignUp = (LinearLayout) findViewById(R.id.preferences_signup_layout);
		lnrLayoutSignUpHomeAirport = (LinearLayout) findViewById(R.id.preferences_signup_homeairport_layout);
		lnrLayoutSignUpHomeAirport.setOnClickListener(this);
		
		txtLoginUName = (EditText) findViewById(R.id.login_username);
		txtLoginPwd = (EditText) findViewById(R.id.login_password);
		txtSignUpUName = (EditText) findViewById(R.id.preferences_signup_username);
		txtSignUpPwd = (EditText) findViewById(R.id.preferences_signup_password);
		lblSignUpHomeAirPort = (TextView) findViewById(R.id.preferences_signup_homeairport);

		// Rejects any input chunk that contains a space character
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isSpaceChar(source.charAt(i))) {
						return "";
					}
				}
				return null;
			}
		};
		// Only the two password fields get this filter, so usernames can still contain spaces.
		txtSignUpPwd.setFilters(new InputFilter[] { filter });
		txtLoginPwd.setFilters(new InputFilter[] { filter });
		
		setTextChangeListner();

	}

	/**
	 * Each username field clears its paired password on every change, so a password never stays
	 * attached to an edited address.
	 */
	private void setTextChangeListner() {
		txtLoginUName.addTextChangedListener(new TextWatcher() {
		   public void afterTextChanged(Editable s) {
			   // Also fires for programmatic setText calls, such as those in clearLoginField and
			   // ForgotPswAsyncTask.
			   txtLoginPwd.setText("");
		      }
		   public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
		      }
		   public void  onTextChanged (CharSequence s, int start, int before, int count) {
		      }
		});
		
		txtSignUpUName.addTextChangedListener(new TextWatcher() {
			   public void afterTextChanged(Editable s) {
				   txtSignUpPwd.setText("");
			      }
			   public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
			      }
			   public void  onTextChanged (CharSequence s, int start, int before, int count) {
			      }
			});
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// A cancelled picker returns no OK result, which leaves the earlier airport label and code
		// in place.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_CITY_CODE: {
				try {
					// The "name" extra is only displayed; the "code" extra is what signUp sends.
					// If data is null, the first call throws and the catch leaves both unchanged.
					String selectedItem = data.getStringExtra("name");
					homeAirPortCode = data.getStringExtra("code");
					lblSignUpHomeAirPort.setText(selectedItem);
				} catch (Exception e) {
					e.getStackTrace();
				}
				break;
			}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void signUp(View v) {

		AppUtility.setActivityLog(ScreenTypeEnum.SIGN_IN_POP_UP_PAGE.ID);

		String email = txtSignUpUName.getText().toString();
		String password = txtSignUpPwd.getText().toString();
		String homeAirport = homeAirPortCode;

		if (AppUtility.isEmpty(email)) {
			showMessage(getResources().getString(
					R.string.dialog_enter_email_address));

		} else if ((!AppUtility.isEmailValid(email))) {
			showMessage(getResources().getString(
					R.string.dialog_enter_email_address));

		}

		else if (AppUtility.isEmpty(password)) {
			showMessage(getResources().getString(
					R.string.dialog_enter_password));

		}

		else if (password.length() < 8) {
			showMessage(getResources().getString(
					R.string.dialog_psw_must_be_minimum_eight_char));

		} else if (AppUtility.isEmpty(homeAirport)) {
			showMessage(getResources().getString(
					R.string.dialog_select_home_airport));
		} else if (!ConnectionDetector
				.isNetworkAvailable(getApplicationContext())) {
			showMessage(getString(R.string.diaglog_net_connection_is_not_available));
		} else {
			// The argument order (email, password, airport code) must match params[0..2] in
			// SignUpAsyncTask.doInBackground.
			new SignUpAsyncTask(this).execute(email, password, homeAirport);
		}

	}

	/**
	 * Runs the same email and empty-password checks as signUp but has no length or airport rule.
	 */
	public void login(View v) {

		AppUtility.setActivityLog(ScreenTypeEnum.SIGN_IN_POP_UP_PAGE.ID);

		String email = txtLoginUName.getText().toString();
		String password = txtLoginPwd.getText().toString();

		if (AppUtility.isEmpty(email)) {
			showMessage(getResources().getString(
					R.string.dialog_enter_email_address));
			txtLoginUName.setFocusable(true);
		} else if ((!AppUtility.isEmailValid(email))) {
			showMessage(getResources().getString(
					R.string.dialog_enter_email_address));

		}

		else if (AppUtility.isEmpty(password)) {
			showMessage(getResources().getString(
					R.string.dialog_enter_password));
			txtLoginPwd.setFocusable(true);
		} else if (!ConnectionDetector
				.isNetworkAvailable(getApplicationContext())) {
			showMessage(getResources().getString(
					R.string.diaglog_net_connection_is_not_available));
		} else {

			// The argument order (email, password) must match params[0] and params[1] in
			// LoginAsyncTask.doInBackground.
			new LoginAsyncTask(this).execute(email, password);

		}

	}

	
	/**
	 * Only validates the login email and reveals the confirmation panel. The request itself is
	 * sent when forgotPasswordButton is clicked in onClick.
	 */
	public void forgotPassword(View v) {
		emailId = txtLoginUName.getText().toString().trim();
		if (AppUtility.isEmpty(emailId)) {
			showMessage(getResources().getString(
					R.string.dialog_enter_email_address));
		} else if ((!AppUtility.isEmailValid(emailId))) {
			showMessage(getResources().getString(
					R.string.dialog_enter_email_address));
		} else {
			relLayoutForgotPassword.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both tab cases swap background and text colour between the tabs and show exactly one of
		// the two form layouts.
		case R.id.preferences_login_tab:
			loginTab.setBackgroundResource(R.drawable.preferences_login_tab_pressed);
			signUpTab.setBackgroundResource(R.drawable.preferences_login_tab_bg);

			lblSignUp.setTextColor(getResources().getColor(R.color.black));
			lblLogin.setTextColor(getResources().getColor(R.color.white));

			lnrLayoutLogin.setVisibility(View.VISIBLE);
			lnrLayoutSignUp.setVisibility(View.GONE);
			lblHeaderTitle.setText("Log in");

			break;
		case R.id.preferences_signup_tab:
			signUpTab.setBackgroundResource(R.drawable.preferences_login_tab_pressed);
			loginTab.setBackgroundResource(R.drawable.preferences_login_tab_bg);

			lblLogin.setTextColor(getResources().getColor(R.color.black));
			lblSignUp.setTextColor(getResources().getColor(R.color.white));

			lnrLayoutLogin.setVisibility(View.GONE);
			lnrLayoutSignUp.setVisibility(View.VISIBLE);
			lblHeaderTitle.setText("Sign up");

			break;
		case R.id.forgotPasswordButton:

			if (!ConnectionDetector
					.isNetworkAvailable(getApplicationContext())) {
				showMessage(getResources().getString(
						R.string.diaglog_net_connection_is_not_available));
			} else {
				// Sends emailId as stored by forgotPassword, which is only reachable once the
				// panel is visible.
				new ForgotPswAsyncTask(this).execute(emailId);

			}
			break;
		case R.id.cancelfForgotButton:
			relLayoutForgotPassword.setVisibility(View.GONE);
			break;

		case R.id.preferences_signup_homeairport_layout: {
			// Hides the soft keyboard using the row's window token before starting the picker for
			// a result.
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(
					lnrLayoutSignUpHomeAirport.getWindowToken(), 0);
			Intent intent = new Intent(LoginActivity.this,
					AirPortSelectionActivity.class);
			startActivityForResult(intent, REQ_CITY_CODE);

			break;

		}
		}
	}

	/**
	 * Clearing the username also fires its text watcher, which clears the password again.
	 */
	private void clearLoginField() {
		txtLoginUName.setText("");
		txtLoginPwd.setText("");
	}

	/**
	 * Also resets the airport label and code, so the next sign-up attempt needs a new airport
	 * choice.
	 */
	private void clearSignUpField() {
		txtSignUpUName.setText("");
		txtSignUpPwd.setText("");
		lblSignUpHomeAirPort.setText("");
		homeAirPortCode = "";
	}

	/**
	 * Used only for success. The dialog is non-cancelable, so the OK button is the only way out.
	 * That button saves the login status with AppGlobalData.userName, which the task set just
	 * before, and then leaves the screen.
	 */
	public void displayAlertDialog(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getString(R.string.app_name));
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)

				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") DialogInterface dialog,
									@SuppressWarnings("unused") int id) {
								AppPref.saveLoginStatus(
										getApplicationContext(), true, false,
										AppGlobalData.userName);
								callPreviousActivity();
							}

						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates through callPreviousActivity, which finishes this activity, and the key
		// event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callPreviousActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	// Returns to the screen this activity was opened from, based on the intent flags
	private void callPreviousActivity() {

		// Either flight popup flag leads to FlightBookingActivity and either splash flag leads to
		// HomeActivity. Any other flag value, including combined flags that equal none of the
		// constants, leads to PrefsActivity.
		if (activityTypeFlag != FlightDetailsActivity.POPUP_SCREEN_SIGN_IN && activityTypeFlag != FlightDetailsActivity.POPUP_SCREEN_SIGN_UP) {
			Intent intent = new Intent();
			if (activityTypeFlag != SplashScreen.SPLASH_SCREEN_SIGN_UP && activityTypeFlag != SplashScreen.SPLASH_SCREEN_SIGN_IN) {
				intent.setClass(LoginActivity.this, PrefsActivity.class);
				startActivity(intent);
				finish();

			} else {
				intent.setClass(LoginActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		} else {
			Intent intent = new Intent(LoginActivity.this,
					FlightBookingActivity.class);
			startActivityForResult(intent, 0);
			finish();
		}

	}

	/**
	 * All validation and task messages go through the shared AppGlobalData dialog, titled with the
	 * app name.
	 */
	protected void showMessage(String errMsg) {
		AppGlobalData.displayAlertDialog(LoginActivity.this,
				getResources().getString(R.string.app_name), errMsg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking begins here and is ended in onStop, following the activity's visible
		// lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Holds the activity through a weak reference so onPostExecute can return early when the
	 * activity is gone or finishing.
	 */
	class LoginAsyncTask extends AsyncTask<String, Void, LoginResponse> {
		CustomizeDialog customizeDialog;
		private final WeakReference<LoginActivity> activity;
		String userName;

		public LoginAsyncTask(LoginActivity activity) {
			this.activity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		protected void onPreExecute() {
			if (activity.get() != null && !activity.get().isFinishing()) {
				// The loading dialog's OK button dismisses the dialog and finishes the activity,
				// giving a way to leave while the request runs.
				customizeDialog = new CustomizeDialog(LoginActivity.this);
				customizeDialog.setTitle(" ");
				customizeDialog.setMessage(getResources().getString(
						R.string.dialog_loading_msg));
				customizeDialog.setCancelable(false);
				customizeDialog.show();
				customizeDialog.okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
						LoginActivity.this.finish();

					}
				});
			}
		}

		@Override
		protected LoginResponse doInBackground(String... params) {
			// Stored on the background thread and read in onPostExecute. AsyncTask makes fields
			// written in doInBackground visible there.
			userName = params[0];
			return WebServiceUtils.signIn(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(LoginResponse result) {
			if (activity.get() == null || activity.get().isFinishing())
				return;
			try {
				if (result != null) {

					// The status is compared as text, ignoring case, so "TRUE" succeeds. Any other
					// value, including null, counts as a failed login.
					if ("true".equalsIgnoreCase(result.getStatus())) {
						// Set before the success dialog so that its OK handler saves this
						// username.
						AppGlobalData.userName = userName;
						displayAlertDialog(getResources().getString(
								R.string.diaglog_log_in_successfully));

					} else {
						clearLoginField();
						showMessage(getResources().getString(
								R.string.dialog_login_failed));
					}

				} else {
					showMessage(getResources().getString(
							R.string.diaglog_server_error));
				}
			} catch (Exception e) {
				showMessage(getResources().getString(
						R.string.diaglog_server_error));

			} finally {
				// Runs on every path that got past the liveness check, so the loading dialog
				// closes on success, failure and exception.
				customizeDialog.dismiss();
			}
		}

	}

	class SignUpAsyncTask extends AsyncTask<String, Void, LoginResponse> {
		CustomizeDialog customizeDialog;
		private final WeakReference<LoginActivity> activity;
		String userName;

		public SignUpAsyncTask(LoginActivity activity) {
			this.activity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		protected void onPreExecute() {
			if (activity.get() != null && !activity.get().isFinishing()) {
				customizeDialog = new CustomizeDialog(LoginActivity.this);
				customizeDialog.setTitle(" ");
				customizeDialog.setMessage(getResources().getString(
						R.string.dialog_loading_msg));
				customizeDialog.setCancelable(false);
				customizeDialog.show();
				customizeDialog.okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
						LoginActivity.this.finish();

					}
				});
			}
		}

		@Override
		protected LoginResponse doInBackground(String... params) {
			userName = params[0];

			return WebServiceUtils
					.signUp(params[0], params[1], params[2]);

		}

		@Override
		protected void onPostExecute(LoginResponse result) {
			if (activity.get() == null || activity.get().isFinishing())
				return;
			try {
				if (result != null) {
					// Any non-null response clears the whole sign-up form, whether or not it
					// succeeded.
					clearSignUpField();
					if ("true".equalsIgnoreCase(result.getStatus())) {
						AppGlobalData.userName = userName;
						displayAlertDialog(getResources().getString(
								R.string.diaglog_sign_up_successfully));

					} else if ("false".equalsIgnoreCase(result.getStatus())) {
						if (!AppUtility.isEmpty(result.getErrMsg())) {
							showMessage(getResources().getString(
									R.string.diaglog_sign_up_faild));
						}

					}

				} else {
					showMessage(getResources().getString(
							R.string.diaglog_server_error));
				}
			} catch (Exception e) {
				showMessage(getResources().getString(
						R.string.diaglog_server_error));
			} finally {
				customizeDialog.dismiss();
			}
		}

	}

	class ForgotPswAsyncTask extends AsyncTask<String, Void, LoginResponse> {
		CustomizeDialog customizeDialog;
		private final WeakReference<LoginActivity> activity;

		public ForgotPswAsyncTask(LoginActivity activity) {
			this.activity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		protected void onPreExecute() {
			if (activity.get() != null && !activity.get().isFinishing()) {
				customizeDialog = new CustomizeDialog(LoginActivity.this);
				customizeDialog.setTitle(" ");
				customizeDialog.setMessage(getResources().getString(
						R.string.dialog_loading_msg));
				customizeDialog.setCancelable(false);
				customizeDialog.show();
				customizeDialog.okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
						LoginActivity.this.finish();

					}
				});
			}
		}

		@Override
		protected LoginResponse doInBackground(String... params) {

			return WebServiceUtils.forgotPassword(params[0]);
		}

		@Override
		protected void onPostExecute(LoginResponse result) {
			if (activity.get() == null || activity.get().isFinishing())
				return;
			try {
				// The confirmation panel closes before the result is examined, whatever the
				// outcome.
				relLayoutForgotPassword.setVisibility(View.GONE);
				if (result != null) {

					if ("true".equalsIgnoreCase(result.getStatus())) {
						showMessage(getResources().getString(
								R.string.diaglog_password_sent_to_your_mail_id));

					} else if ("false".equalsIgnoreCase(result.getStatus())
							&& !AppUtility.isEmpty(result.getErrMsg())) {
						clearLoginField();
						showMessage(result.getErrMsg());

					} else {
						showMessage(getResources().getString(
								R.string.dialog_forgot_psw_failed));
						txtLoginUName.setText("");
						txtLoginUName.setFocusable(true);

					}

				} else {
					showMessage(getResources().getString(
							R.string.diaglog_server_error));
				}
			} catch (Exception e) {
				showMessage(getResources().getString(
						R.string.diaglog_server_error));
			} finally {
				customizeDialog.dismiss();
			}
		}

	}

}
