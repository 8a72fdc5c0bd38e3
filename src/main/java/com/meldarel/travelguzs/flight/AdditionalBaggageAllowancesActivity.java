/*
 * Builds one allowance object per string, in the extra's order, and hands the list to
 * AdditionalBaggageAllowancesAdapter; it also reports start and stop to EasyTracker.
 */
package com.meldarel.travelguzs.flight;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.filter.pojo.AdditionalBaggageAllowances;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the baggage lines sent as the "response" string array, one row each.
 */
public class AdditionalBaggageAllowancesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_additional_baggage_allowances);

		List<AdditionalBaggageAllowances> allowancesCol = new ArrayList<AdditionalBaggageAllowances>();
		// The "response" extra must be present: getStringArrayExtra returns null when it is
		// missing, and the loop then throws. An empty array gives an empty list.
		for (String line : getIntent().getStringArrayExtra("response")) {
			AdditionalBaggageAllowances allowances = new AdditionalBaggageAllowances();
			allowances.setAdditionallabel(line);
			allowancesCol.add(allowances);
		}
		ListView lstVwAllowances = (ListView) findViewById(R.id.lstVwAllowances);
		lstVwAllowances.setAdapter(new AdditionalBaggageAllowancesAdapter(this, allowancesCol));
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
