/*
 * Shows the home menu without a title bar and reports the screen's start and stop to EasyTracker.
 */
package com.meldarel.travelguzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

/**
 * Home screen: lists AppGlobalData.homeMenu. HomeMenuAdaptor opens the row's screen on a tap.
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before setContentView, so this call must come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		ListView menuList = (ListView) findViewById(R.id.menuList);
		// If building the adapter fails, the error is only logged and the list is left with no
		// adapter, so it shows no rows.
		try {
			menuList.setAdapter(new HomeMenuAdaptor(this, this));
		} catch (Exception e) {
			LogUtils.log("HomeActivity", "" + e.toString());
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
