package com.meldarel.travelguzs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.preferences.AppPref;
import com.meldarel.travelguzs.preferences.LoginActivity;
import com.pelvivex.R;

/**
 * The Home menu's "My Account" screen: who is signed in (or a row that opens the login screen),
 * an e-mail to support and a call to the helpline.
 */
public class MyAccountActivity extends Activity implements View.OnClickListener {

	private TextView lblSignIn;
	private TextView lblSignInActivities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_account);

		lblSignIn = (TextView) findViewById(R.id.lbl_sign_in);
		lblSignInActivities = (TextView) findViewById(R.id.lbl_sign_in_activities);
		lblSignIn.setOnClickListener(this);
		findViewById(R.id.lLContactUs).setOnClickListener(this);
		findViewById(R.id.lLCallUs).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on each return, since the login screen may have signed someone in.
		if (AppPref.isLoggedIn(getApplicationContext())) {
			lblSignIn.setText(AppPref.getUserName(getApplicationContext()));
			lblSignInActivities.setVisibility(View.GONE);
		} else {
			lblSignIn.setText(R.string.lbl_sign_in);
			lblSignInActivities.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lbl_sign_in:
			if (!AppPref.isLoggedIn(getApplicationContext())) {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.lLContactUs:
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@travelapp.example")));
			break;
		case R.id.lLCallUs:
			// The same call About Us places (CALL_PHONE permission).
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:05550100100")));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
