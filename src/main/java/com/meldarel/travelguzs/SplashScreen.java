/*
 * Entry screen that sends an already logged-in user to HomeActivity after a 2.5-second wait, and
 * otherwise offers skip, sign-in, sign-up and Facebook buttons. Skip, sign-in and sign-up set a
 * flag and slide the buttons out, and the end of the animation opens the chosen screen. Facebook
 * login authorizes, reads the "me" profile and sends it through FBSignInAsyncTask, and onComplete
 * then saves the login status. For a logged-in user with network, a chain runs in the background:
 * fetch co-travellers, upload pending co-travellers, then upload activity logs, with each step
 * started from onComplete after the one before it.
 */
package com.meldarel.travelguzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.flight.asynctask.FBSignInAsyncTask;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.preferences.LoginActivity;
import com.meldarel.travelguzs.preferences.LoginResponse;
import com.meldarel.travelguzs.syncdata.GetCoTravellerThread;
import com.meldarel.travelguzs.syncdata.SyncActivityLogThread;
import com.meldarel.travelguzs.syncdata.SyncCoTravellerThread;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceHelper;
import com.pelvivex.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements View.OnClickListener,
		Animation.AnimationListener, AsyncTaskResponseHandler {
	/**
	 * Both animations report to this activity, so one listener handles the end of every button's
	 * slide.
	 */
	private Animation leftMoveAnim, rightMoveAnim;

	/**
	 * Four buttons animate at once and each end fires onAnimationEnd; this flag lets only the
	 * first end open the next screen.
	 */
	private boolean isAnimStarted = false;

	private Button btnFacebook, btnSignUp, btnSignIn, btnSkip;

	/**
	 * Checked in the order skip, sign-in, sign-up when the animation ends.
	 */
	private boolean isSkiped = false, isSignIn = false, isSignUp = false;

	private Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	private AsyncFacebookRunner mAsyncRunner;
	private SharedPreferences mPrefs;

	/**
	 * Holds the email read from the Facebook profile until onComplete stores it with the login
	 * status.
	 */
	private String userName;
	/**
	 * Call-type codes that tell onComplete which background step has finished.
	 */
	public static final int CALL_GET_CO_TRAVELLER = 1;
	public static final int CALL_SAVE_CO_TRAVELLER = 2;
	public static final int CALL_SAVE_ACTIVITY_LOG = 3;
	public static final int CALL_FACEBOOK_SIGN_IN = 4;
	
	/**
	 * The sign-in and sign-up values are put into the intent's flags to tell LoginActivity which
	 * mode to open in.
	 */
	public static final int SPLASH_SCREEN = 1;
	public static final int SPLASH_SCREEN_SIGN_IN = 2;
	public static final int SPLASH_SCREEN_SIGN_UP = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen_activity);
		// Resets the shared global flag each time the splash screen is created.
		AppGlobalData.isCotravellerCalled = false;
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		btnSignUp = (Button) findViewById(R.id.btnSignUp);
		btnSignIn = (Button) findViewById(R.id.btnSignIn);
		btnSkip = (Button) findViewById(R.id.btnSkip);

		btnFacebook.setOnClickListener(this);
		btnSignUp.setOnClickListener(this);
		btnSignIn.setOnClickListener(this);
		btnSkip.setOnClickListener(this);

		leftMoveAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		rightMoveAnim = AnimationUtils
				.loadAnimation(this, R.anim.push_right_out);
		leftMoveAnim.setAnimationListener(this);
		rightMoveAnim.setAnimationListener(this);
		
		syncDataFromServer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onClick(View v) {
		// Set before the animations start so that onAnimationEnd acts on them.
		isAnimStarted = true;
		switch (v.getId()) {
		case R.id.btnSkip:
			isSkiped = true;
			// The tapped button slides right while all the others slide left; here the skip button
			// goes right.
			btnSignUp.startAnimation(leftMoveAnim);
			btnSignIn.startAnimation(leftMoveAnim);
			btnSkip.startAnimation(rightMoveAnim);
			btnFacebook.startAnimation(leftMoveAnim);
			break;
		case R.id.btnSignUp:
			isSignUp = true;
			btnSignUp.startAnimation(rightMoveAnim);
			btnSignIn.startAnimation(leftMoveAnim);
			btnSkip.startAnimation(leftMoveAnim);
			btnFacebook.startAnimation(leftMoveAnim);
			break;
		case R.id.btnSignIn:
			isSignIn = true;
			btnSignUp.startAnimation(leftMoveAnim);
			btnSignIn.startAnimation(rightMoveAnim);
			btnSkip.startAnimation(leftMoveAnim);
			btnFacebook.startAnimation(leftMoveAnim);
			break;
		case R.id.btnFacebook:
			// With no network an alert is shown and no animation or login starts.
			if(!ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
				AppGlobalData.displayAlertDialog(SplashScreen.this, getString(R.string.app_name), getString(R.string.diaglog_net_connection_is_not_available));
				return;
			}
			loginToFacebook();
			break;
		default:
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (isAnimStarted) {
			isAnimStarted = false;
			setBtnVisibility(View.INVISIBLE);
			Intent intent = new Intent();
			if (isSkiped)
				intent.setClass(getApplicationContext(), HomeActivity.class);
			else if (isSignIn) {
				intent.setClass(getApplicationContext(), LoginActivity.class);
				intent.setFlags(SPLASH_SCREEN_SIGN_IN);
			} else if (isSignUp) {
				intent.setClass(getApplicationContext(), LoginActivity.class);
				intent.setFlags(SPLASH_SCREEN_SIGN_UP);
			}
			startActivity(intent);
			// Finishing removes the splash screen, so Back from the next screen does not return
			// here.
			finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume: the buttons are hidden and Waitthead opens the home screen after
		// its delay.
		if (AppPref.isLoggedIn(getApplicationContext())) {
			setBtnVisibility(View.INVISIBLE);
			new Waitthead().execute();
		}
	}

	private void setBtnVisibility(int visibilityStatus) {
		btnFacebook.setVisibility(visibilityStatus);
		btnSignUp.setVisibility(visibilityStatus);
		btnSignIn.setVisibility(visibilityStatus);
		btnSkip.setVisibility(visibilityStatus);
	}
	
	private void loginToFacebook() {
		try {
			// mPrefs is assigned here because the authorize callback writes the token into it.
			mPrefs = getPreferences(MODE_PRIVATE);
			
			// always start a fresh Facebook session
			facebook.setAccessToken(null);
			facebook.setAccessExpires(0);

			// With the token just cleared this check fails, so the authorize dialog is shown.
			if (!facebook.isSessionValid()) {
				facebook.authorize(this, new String[] { "email",
						"publish_stream" }, new Facebook.DialogListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onComplete(Bundle values) {
						// Token and expiry are saved in this activity's private preferences before
						// the profile is requested.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("access_token",
								facebook.getAccessToken());
						editor.putLong("access_expires",
								facebook.getAccessExpires());
						editor.commit();
						
						getProfileInformation();
					}

					@Override
					public void onError(DialogError error) {
					}

					@Override
					public void onFacebookError(FacebookError fberror) {
					}

				});
			} else {
				getProfileInformation();
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			 LogUtils.log(data.getFlags()+"");
			// Results for REQ_LOGIN_SUCCSESS are ignored; all other request codes go to
			// authorizeCallback, which completes the authorize flow started in loginToFacebook.
			switch (requestCode) {
			case AppConstant.REQ_LOGIN_SUCCSESS:
				break;
			default:
				facebook.authorizeCallback(requestCode, resultCode, data);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);

		} catch (Exception e) {
		}
	}
	
	public void getProfileInformation() {
		// AsyncFacebookRunner calls back off the UI thread, so UI work below is posted with
		// runOnUiThread.
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				LogUtils.log("Profile", response);
				try {
					JSONObject profile = new JSONObject(response);
					// getting name of the user
					final String name = profile.getString("name");
					// If any of these fields is missing, getString throws JSONException, no
					// sign-in request is sent and the login failure is shown.
					final String id = profile.getString("id");
					
					// getting email of the user
					final String email = profile.getString("email");

					final String lastname = profile.getString("last_name");
					
					final String gen = profile.getString("gender");

					SplashScreen.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// userName is set before the task starts so that onComplete can save
							// it once sign-in succeeds.
							userName = email;
							// This activity is passed as both the context and the response
							// handler; the arguments go in the order email, first name, last name,
							// gender, id. onComplete casts a CALL_FACEBOOK_SIGN_IN result to
							// LoginResponse.
							new FBSignInAsyncTask(SplashScreen.this, SplashScreen.this)
							.execute(email, name, lastname, gen, id);
							
						}

					});

				} catch (JSONException e) {
					e.printStackTrace();
					SplashScreen.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMessage(getString(R.string.dialog_login_failed));
						}
					});
				}
			}

			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}
		});
	}
	
	
	public void showAccessTokens() {
		String access_token = facebook.getAccessToken();
		Toast.makeText(getApplicationContext(),
				"Access Token: " + access_token, Toast.LENGTH_LONG).show();
	}
	
	public void logoutFromFacebook() {
		mAsyncRunner.logout(this, new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				LogUtils.log("Logout from Facebook", response);
				// Boolean.parseBoolean accepts only "true", ignoring case; any other response
				// counts as failure.
				if (Boolean.parseBoolean(response) == true) {
					SplashScreen.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							

						}
					});

				}
			}

			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}
		});
	}
	
	/**
	 * The chain starts only when there is network and the user is logged in, and it begins with
	 * getCotraveller.
	 */
	public void syncDataFromServer() {
		if(ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
			if(AppPref.isLoggedIn(getApplicationContext())) {
				if(AppPref.isLoggedIn(getApplicationContext())) 
					{
					getCotraveller();
				}
				else {
					syncActivityLog();
				}
			}
		}
	}
	
	/**
	 * callType is fixed, so only the first case builds a thread. Nothing starts if a fetch is
	 * already running, and the thread reports back to onComplete with CALL_GET_CO_TRAVELLER.
	 */
	private void getCotraveller() {
		GetCoTravellerThread thread = null;
		int callType = CALL_GET_CO_TRAVELLER;
		if(!GetCoTravellerThread.isRunning()) {
			switch (callType) {
			case CALL_GET_CO_TRAVELLER:
				DBHelper dbHelper =	new DBHelper(getApplicationContext());
				thread = new GetCoTravellerThread(dbHelper, AppPref.getUserName(getApplicationContext()), this);
				break;
			case CALL_SAVE_ACTIVITY_LOG:
				break;
			case CALL_SAVE_CO_TRAVELLER:
				break;

			default:
				break;
			}
			new Thread(thread).start();
		}
	}
	
	private void syncCotraveller() {
		DBHelper dbHelper =	new DBHelper(getApplicationContext());
		List<Traveller> coTravellerCol = dbHelper.getCoTravelerList(AppPref.getUserName(getApplicationContext()), 0, true);
		// With no rows for this user nothing is sent, and the chain goes on to the activity-log
		// step.
		if(coTravellerCol.size() > 0) {
			// Pending rows are turned into one XML payload for SyncCoTravellerThread, which
			// reports back with CALL_SAVE_CO_TRAVELLER.
			String coTravellerXml =  WebServiceHelper.getCoTravellerXml(coTravellerCol);
			SyncCoTravellerThread thread = null;
			int callType = CALL_SAVE_CO_TRAVELLER;
			if(!SyncCoTravellerThread.isRunning()) {
				switch (callType) {
				case CALL_SAVE_CO_TRAVELLER:
					
					thread = new SyncCoTravellerThread(dbHelper, AppPref.getUserName(getApplicationContext()), coTravellerXml, this);
					break;

				default:
					break;
				}
				new Thread(thread).start();
			}
		} else {
			syncActivityLog();
		}
	}
	
	private void syncActivityLog() {
		DBHelper dbHelper =	new DBHelper(getApplicationContext());
		List<ActivityLog> activityLogsList = dbHelper.getActivityLogs();
		// An empty log list ends the chain without any request.
		if(activityLogsList.size() > 0) {
			String activityLogXml =  WebServiceHelper.getActivityLogXml(activityLogsList);
			SyncActivityLogThread thread = null;
			int callType = CALL_SAVE_ACTIVITY_LOG;
			if(!SyncActivityLogThread.isRunning()) {
				switch (callType) {
				case CALL_SAVE_ACTIVITY_LOG:
					
					thread = new SyncActivityLogThread(dbHelper, activityLogXml, this);
					break;

				default:
					break;
				}
				new Thread(thread).start();
			}
		}
	}
	
	@Override
	public void onComplete(int callType, Object result) {
		// Each finished step starts the next: fetch leads to the co-traveller upload, and the
		// upload leads to the activity-log step. Other call types, including
		// CALL_SAVE_ACTIVITY_LOG, fall through without action unless they are the Facebook
		// sign-in.
		if(callType == CALL_GET_CO_TRAVELLER) {
			syncCotraveller();
		}
		else if(callType == CALL_SAVE_CO_TRAVELLER) {
			syncActivityLog();
		}else if(callType == CALL_FACEBOOK_SIGN_IN) {
			try {
				if(result != null) {
					LoginResponse loginResponse = (LoginResponse) result;
					// The status is compared to "true" ignoring case. On success the login is
					// saved under the profile email, and the dialog leads on to the home screen.
					if("true".equalsIgnoreCase(loginResponse.getStatus())) {
						AppPref.saveLoginStatus(getApplicationContext(), true, true, userName);
						displayAlertDialog(getString(R.string.diaglog_log_in_successfully));
					}
					else {
						showMessage(getString(R.string.dialog_login_failed));
					}
				}
				else {
					showMessage(getString(R.string.diaglog_server_error));
				}
			} catch (Exception e) {
				// Any failure here, such as a result that is not a LoginResponse, is reported as a
				// server error.
				showMessage(getString(R.string.diaglog_server_error));
			}
		}
	}
	
	protected void showMessage(String message) {
		AppGlobalData.displayAlertDialog(this, getResources().getString(R.string.app_name), message);
	}
	
	/**
	 * Sleeps 2500 ms off the UI thread, then onPostExecute runs on the UI thread to open
	 * HomeActivity and finish; an interrupted sleep simply ends the wait early.
	 */
	class Waitthead extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... params) {
			try {
				Thread.sleep(2500);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Intent intent = new Intent();
			intent.setClass(SplashScreen.this, HomeActivity.class);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * The dialog cannot be cancelled, so the user must press OK, which opens HomeActivity and
	 * closes the splash screen.
	 */
	public void displayAlertDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder
				.setTitle(this.getString(R.string.app_name));

		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(
										SplashScreen.this, HomeActivity.class);
								startActivity(intent);
								SplashScreen.this.finish();
							}
						});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	
	@Override
	protected void onStart() {
	  super.onStart();
	  // Paired with activityStop in onStop so analytics records each visible session.
	  EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
}
