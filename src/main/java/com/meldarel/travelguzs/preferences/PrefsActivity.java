/*
 * Shows whether a user is signed in and lets them sign in through LoginActivity or Facebook, or
 * sign out. The sign-in state lives in AppPref, and showLoginStatus redraws the buttons and labels
 * from it after create, after logout and after each sign-in result. A Facebook sign-in runs as a
 * chain: loginToFacebook opens the authorize dialog, and its listener saves the token and calls
 * getProfileInformation. That method reads the profile off the UI thread and starts
 * FBSignInAsyncTask, which reports back to onComplete(int, Object). The email stored in userName
 * by the profile step is what onComplete saves as the user name.
 */
package com.meldarel.travelguzs.preferences;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.meldarel.travelguzs.SplashScreen;
import com.meldarel.travelguzs.flight.FlightDetailsActivity;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.flight.asynctask.FBSignInAsyncTask;
import com.meldarel.travelguzs.flight.flightbooking.FlightBookingActivity;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.webservice.ConnectionDetector;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefsActivity extends Activity implements View.OnClickListener,AsyncTaskResponseHandler{
	
	private LinearLayout lnrLayoutFbLogin,lnrLayoutTgLogin;
	private TextView lblFbLogin,lblTgLogin,lblUserNotLoggedIn,lblUserLoggedIn;
	/**
	 * Compared by value in onComplete to choose between opening booking and showing a success
	 * message.
	 */
	private int activityTypeFlag;
	/**
	 * Set to the Facebook email on the UI thread just before FBSignInAsyncTask starts; onComplete
	 * saves it as the logged-in name.
	 */
	private String userName;
	private Button btnDone;
	
	/**
	 * Activity-private preferences that hold the Facebook token and expiry once authorization
	 * succeeds.
	 */
	private SharedPreferences mPrefs;
    private Facebook facebook  = new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Runs the profile request and the logout for this Facebook instance away from the UI thread.
	 */
	private AsyncFacebookRunner mAsyncRunner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_prefs);
		// The intent flags are read as a plain number: 1 selects the slide-in animation and 4
		// makes a successful sign-in continue to flight booking. They are handed on to LoginActivity.
		activityTypeFlag = getIntent().getFlags();
		if(activityTypeFlag == SplashScreen.SPLASH_SCREEN)
			overridePendingTransition(R.anim.activity_pull_in_right, R.anim.activity_push_out_left);
		// assign the ids to the view objects
		getIds();
		
		
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		// Draws the starting state from AppPref, so getIds must already have bound every view.
		showLoginStatus();
	}

	/**
	 * Binds the views and sends clicks on Done and on both login rows to onClick, which tells them
	 * apart by view id.
	 */
	private void getIds() {
		lnrLayoutFbLogin = (LinearLayout)findViewById(R.id.prefernces_facebook_login);
		lnrLayoutTgLogin = (LinearLayout)findViewById(R.id.prefernces_kayak_login);
		lblTgLogin = (TextView)findViewById(R.id.prefernces_travelguze_login_text);
		lblFbLogin = (TextView)findViewById(R.id.prefernces_facebook_login_text);
		lblUserNotLoggedIn = (TextView)findViewById(R.id.notLoggedInLbl);
		lblUserLoggedIn = (TextView)findViewById(R.id.loggedInUserNameLbl);
		btnDone = (Button)findViewById(R.id.btnPreferencedDone);
		btnDone.setOnClickListener(this);
		lnrLayoutFbLogin.setOnClickListener(this);
		lnrLayoutTgLogin.setOnClickListener(this);
	}
	
	/**
	 * When logged in, Done and the name are shown, and only the provider row that was used turns
	 * into a logout button while the other is hidden. When logged out, both rows come back with
	 * their sign-in labels, and Done is hidden but keeps its space in the layout.
	 */
	private void showLoginStatus(){
		if(AppPref.isLoggedIn(getApplicationContext())){
			
			btnDone.setVisibility(View.VISIBLE);
			lblUserLoggedIn.setVisibility(View.VISIBLE);
			lblUserNotLoggedIn.setText(R.string.lbl_you_are_logged_in_with_user);
			lblUserLoggedIn.setText(AppPref.getUserName(getApplicationContext()));
			if(AppPref.isFacebookLoggedIn(getApplicationContext())){
				lnrLayoutTgLogin.setVisibility(View.GONE);
				lblFbLogin.setText(R.string.btn_logout);
			} else{
				lnrLayoutFbLogin.setVisibility(View.GONE);
				lblTgLogin.setText(R.string.btn_logout);
			}
				
		} else{
			btnDone.setVisibility(View.INVISIBLE);
			lnrLayoutTgLogin.setVisibility(View.VISIBLE);
			lblTgLogin.setText(R.string.btn_travelguzs);
			lnrLayoutFbLogin.setVisibility(View.VISIBLE);
			lblFbLogin.setText(R.string.btn_facebbook);
			lblUserLoggedIn.setVisibility(View.GONE);
			lblUserNotLoggedIn.setText(R.string.lbl_you_are_not_logged_in);
		}
	}
	
	/** User is not already logged into Facebook
     ** Function For Calling Facebook Login Dialog
     */
    public void loginToFacebook(){
        try{
                // Assigned here, before authorize, because the dialog's onComplete writes into it.
                mPrefs = getPreferences(MODE_PRIVATE);
                /** Setting Access Token to FaceBook Instance**/   
                facebook.setAccessToken(null);
                
                /** Setting Access Expires to FaceBook Instance**/
                facebook.setAccessExpires(0); 
        
                // The email permission is what lets getProfileInformation read the email field;
                // when authorization runs as a separate activity, its result reaches this listener
                // only through authorizeCallback in onActivityResult.
                facebook.authorize(this,new String[] { "email", "publish_stream" },
                                new Facebook.DialogListener() {
 
                        @Override
                        public void onComplete(Bundle values) {
                                /** Saving Access Token in the PREFERENCE File**/
                                SharedPreferences.Editor editor = mPrefs.edit();
                                editor.putString("access_token",
                                                facebook.getAccessToken());
                                editor.putLong("access_expires",
                                                                facebook.getAccessExpires());
                                editor.commit();
                                // Reached only after a successful authorization, so the profile
                                // request carries the new token.
                                getProfileInformation();
                        }
 
                        @Override
                        public void onFacebookError(FacebookError error) {
                                
                        }
 
                        @Override
                        public void onError(DialogError e) {
                        }
 
                        @Override
                        public void onCancel() {
                        }
                });
        }catch(Exception exception){
        }
    }
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
 
		try {
			// The login request code only refreshes the status; every other code goes to the
			// Facebook SDK to finish a pending authorize.
			switch (requestCode) {
			case AppConstant.REQ_LOGIN_SUCCSESS:
				showLoginStatus();
				break;
			default:
				facebook.authorizeCallback(requestCode, resultCode, data);
				break;
			}
		} catch (Exception e) {
		}
	}
	
	public void getProfileInformation() {
		// Requests the signed-in user's own profile; the listener runs on a background thread, so
		// UI work and the task start are posted with runOnUiThread.
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
 
			@Override
			public void onMalformedURLException(MalformedURLException e,
					final Object state) {
				
			}
 
			@Override
			public void onIOException(IOException e, final Object state) {
			}
 
			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					final Object state) {
			}
 
			@Override
			public void onFacebookError(FacebookError e, final Object state) {
				
			}
 
			@Override
			public void onComplete(final String response, final Object state) {
 
				LogUtils.log("Profile", response);
 
				try {
					// getString throws when a field is absent, for example when email was not
					// granted; no sign-in task starts then and the login failure is shown.
					JSONObject profile = new JSONObject(response);
					// getting name of the user
					final String name = profile.getString("name");
 
					// getting id and email of the user
					final String id = profile.getString("id");
					final String email = profile.getString("email");
					final String lastname = profile.getString("last_name");
					final String gender = profile.getString("gender");
 
					// The AsyncTask is started from the UI thread, and userName is set first so
					// that it is ready when the task reports to onComplete.
					runOnUiThread(new Runnable() {
 
						@Override
						public void run() {
							userName = email;
							// Passes the fields in the order email, name, last name, gender, id;
							// this activity is both the context and the response handler.
							new FBSignInAsyncTask(PrefsActivity.this,PrefsActivity.this).execute(email,name,lastname,gender,id);
						}
 
					});
 
				} catch (JSONException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMessage(getString(R.string.dialog_login_failed));
						}
					});
				}
 
			}
 
		});
	}
 
	/**
	 * Get Access Token
	 */
	public void showAccessTokens() {
		String access_token = facebook.getAccessToken();
 
		Toast.makeText(getApplicationContext(),
				"Access Token: " + access_token, Toast.LENGTH_LONG).show();
	}
 
 
	public void logoutFromFacebook() {
		// Completes asynchronously; onClick has already cleared the stored status and shown its
		// message without waiting for this result.
		mAsyncRunner.logout(PrefsActivity.this, new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				LogUtils.log("Logout from Facebook", response);
				// Boolean.parseBoolean treats any text other than "true", ignoring case, as false.
				if (Boolean.parseBoolean(response) == true) {
					// User successfully Logged out
					runOnUiThread(new Runnable() {
 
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

	@Override
	public void onClick(View v) {
		// Done is checked first, so it only closes the screen whether or not anyone is logged in.
		if(v.getId() == R.id.btnPreferencedDone){
			callPreviousActivity();
		} else if(AppPref.isLoggedIn(getApplicationContext())){
			// any login button acts as logout while a user is logged in
			showMessage("Logout successful");
			if(AppPref.isFacebookLoggedIn(getApplicationContext())){
				logoutFromFacebook();
			}
			// Clears the status with both flags false and an empty name, then redraws so both
			// sign-in rows reappear.
			AppPref.saveLoginStatus(getApplicationContext(), false,false,"");
			showLoginStatus();
		} else{
			switch(v.getId()){
			case R.id.prefernces_kayak_login:
				Intent intent = new Intent(this,LoginActivity.class);
				intent.setFlags(activityTypeFlag);
				startActivity(intent);
				finish();
				break;
			case R.id.prefernces_facebook_login:
				// Facebook sign-in needs the network; without it only an alert is shown and no
				// authorization starts.
				if(ConnectionDetector.isNetworkAvailable(getApplicationContext())){
					loginToFacebook();
				} else{
					AppGlobalData.displayAlertDialog(this, getString(R.string.app_name), getString(R.string.diaglog_net_connection_is_not_available));
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through the same path as Done before the default key handling
		// runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			callPreviousActivity();	
		}
		return super.onKeyDown(keyCode, event);
	}

	private void callPreviousActivity() {
		this.finish();
	}
	
	/**
	 * Opens flight booking and closes this screen; it is used when the launch flags equal
	 * FlightDetailsActivity.POPUP_SCREEN_SIGN_IN.
	 */
	private void callBookingActivity(){
		Intent intent = new Intent(this,FlightBookingActivity.class);
		startActivityForResult(intent,0);
		this.finish();
	}

protected void showMessage(String message) {
	
	AppGlobalData.displayAlertDialog(this, getResources().getString(R.string.app_name),message);
}

/**
 * Receives the FBSignInAsyncTask result. A null result, a result that is not a LoginResponse, or
 * any exception along the way shows the server error. A status equal to "true" ignoring case, such
 * as "TRUE", saves the login with both flags true and userName. Any other status shows the login
 * failure.
 */
@Override
public void onComplete(int callType, Object result) {
	try{
		if(result!=null){
			LoginResponse loginResponse = (LoginResponse)result;
			if("true".equalsIgnoreCase(loginResponse.getStatus())){
				AppPref.saveLoginStatus(getApplicationContext(), true,true,userName);
				showLoginStatus();
				if(activityTypeFlag == FlightDetailsActivity.POPUP_SCREEN_SIGN_IN){
					callBookingActivity();
				} else {
					showMessage(getString(R.string.diaglog_log_in_successfully));
				}
			} else{
				showMessage(getString(R.string.dialog_login_failed));
			}
		} else{
			showMessage(getString(R.string.diaglog_server_error));
		}
	} catch(Exception e){
		showMessage(getString(R.string.diaglog_server_error));
		
	}
}
	
}
