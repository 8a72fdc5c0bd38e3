/*
 * Lets the user pick a passenger count or a child's age from a single-choice list and returns the
 * choice to the caller. The intent's flags choose the string array, and the "index" extra chooses
 * the checked row after an offset that depends on the request type. Tapping a row sends the row's
 * position back as "selected_values", plus 2 for child age, and finishes the activity.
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
import com.meldarel.travelguzs.helper.AppConstant;
import com.pelvivex.R;

public class NumberOfTravellerActivity extends Activity {
	private ArrayAdapter<String> mAdapter;
	/**
	 * Starts as the caller's "index" extra, 0 by default, and is shifted below into a list row
	 * number.
	 */
	private int mSelectedCount = 0;
	/**
	 * Kept so the click listener knows which offset to apply.
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cabin_selector);
		Intent intent=getIntent();
		if(intent!=null){
		 mSelectedCount =intent.getIntExtra("index", 0);
		}
		
		ListView list = (ListView) findViewById(R.id.selectorList); 
		flag =  intent.getFlags();
		// flags: 1 travellers, 2 children, 4 child age, 3 infants
		if(AppConstant.REQ_ADULT_TRAVELER == intent.getFlags()){
			mAdapter = new ArrayAdapter<String>(NumberOfTravellerActivity.this, android.R.layout.simple_list_item_single_choice, 
		    		getResources().getStringArray(R.array.travelersArray));
		}else if(AppConstant.REQ_CHILD_TRAVELER == intent.getFlags()){
			mAdapter = new ArrayAdapter<String>(NumberOfTravellerActivity.this, android.R.layout.simple_list_item_single_choice, 
		    		getResources().getStringArray(R.array.childArray));
			        // Children add 1 here, and the check below subtracts 1. For example, an index
			        // of 2 becomes 3, and row 2 is checked.
			        mSelectedCount = mSelectedCount+1;
		}else if(AppConstant.REQ_CHILD_TRAVELER_AGE == intent.getFlags()){
			// Child age subtracts 1 here, and the check below subtracts 1 more. For example, an
			// index of 5 becomes 4, and row 3 is checked.
			mSelectedCount = mSelectedCount-1;
			mAdapter = new ArrayAdapter<String>(NumberOfTravellerActivity.this, android.R.layout.simple_list_item_single_choice, 
		    		getResources().getStringArray(R.array.ageArray));
		}else if(AppConstant.REQ_INFANTS_TRAVELER == intent.getFlags()){
			mAdapter = new ArrayAdapter<String>(NumberOfTravellerActivity.this, android.R.layout.simple_list_item_single_choice, 
		    		getResources().getStringArray(R.array.infantsArray));
		}
		
		list.setAdapter(mAdapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// For infants, the row checked is the index itself. The other types check mSelectedCount
		// minus 1, so an adult index of 1 checks row 0.
		if(AppConstant.REQ_INFANTS_TRAVELER == flag){
			list.setItemChecked(mSelectedCount, true);
		}else{
		 list.setItemChecked(mSelectedCount-1, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				// Adding 2 undoes the two shifts applied to child age. Tapping row 3 returns 5,
				// the same value as the index in that example.
				if(AppConstant.REQ_CHILD_TRAVELER_AGE ==flag){
					
					intent.putExtra("selected_values", position+2);
				
				}else{
				
				intent.putExtra("selected_values", position);
				
				}

				// The result must be set before finish so that the caller receives it.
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
