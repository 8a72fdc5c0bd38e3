/*
 * Fills the list from CabinType.values() in declaration order, so each row position equals that
 * cabin's ordinal, and answers the caller through setResult before finishing.
 */
package com.meldarel.travelguzs.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.pojo.CabinType;
import com.pelvivex.R;

/**
 * Single-choice list of the cabin types. The one sent as "SelectedCabin" (an ordinal) is checked,
 * and the picked one is returned under the same name.
 */
public class CabinSelectionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cabin_selector);

		ListView list = (ListView) findViewById(R.id.selectorList);
		list.setAdapter(new ArrayAdapter<CabinType>(this, android.R.layout.simple_list_item_single_choice,
				CabinType.values()));
		// Single choice mode is needed for setItemChecked to show exactly one radio button as
		// selected.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// With no extra, the first cabin (ordinal 0) is checked.
		list.setItemChecked(getIntent().getIntExtra("SelectedCabin", 0), true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				// The position is the chosen cabin's ordinal. Leaving with back sets no result, so
				// the caller receives RESULT_CANCELED.
				intent.putExtra("SelectedCabin", position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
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
