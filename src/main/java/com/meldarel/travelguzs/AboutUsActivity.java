/*
 * Shows an About screen with three tappable labels. Two of them open PolicyActivity, passing a
 * title and a page URL as extras, and the third places a phone call. onStart and onStop report the
 * screen's visibility to Google Analytics through EasyTracker.
 */
package com.meldarel.travelguzs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.flightbooking.PolicyActivity;
import com.pelvivex.R;

public class AboutUsActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_us);
		
		TextView titleText = (TextView) findViewById(R.id.headerTitleLbl);
		titleText.setText("About Us");
		
		TextView lblTgTc =(TextView) findViewById(R.id.lblTgTc);
		TextView lblTgPrivacyPolicy = (TextView) findViewById(R.id.lblTgPrivacyPolicy);
		TextView lblVisitTgSide = (TextView) findViewById(R.id.lblVisitTgSide);
		
		lblTgTc.setOnClickListener(this);
		lblTgPrivacyPolicy.setOnClickListener(this);
		lblVisitTgSide.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// The intent is built on every click but started only for the two policy labels; the call
		// label uses its own intent.
		Intent intent = new Intent(this, PolicyActivity.class);
		
		switch (v.getId()) {
		case R.id.lblTgTc:
			intent.putExtra("title", "Terms and Conditions");
			intent.putExtra("url", "http://service.travelapp.example/docs/tc.html");
			startActivity(intent);
			break;
		case R.id.lblTgPrivacyPolicy:
			intent.putExtra("title", "Privacy Policy");
			intent.putExtra("url", "http://service.travelapp.example/docs/privacypolicy.html");
			startActivity(intent);
			break;
       case R.id.lblVisitTgSide:
	       // ACTION_CALL dials at once without showing the dialer first, so the app needs the
	       // CALL_PHONE permission.
	       Intent callIntent = new Intent(Intent.ACTION_CALL);
		     callIntent.setData(Uri.parse("tel:05550100100"));
		     startActivity(callIntent);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop are paired so analytics sees each visible
		// session of this screen.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
