package com.meldarel.travelguzs.flight.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TabWidget;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

/**
 * 
 * <h1>FilterActivity</h1>
 * 
 * The Class FilterActivity has tab host which shows 4 fragments. which is 
 * managed through filters like airline filter , stop filter , price filter and time filter.
 * 
 *
 */
public class FilterActivity extends FragmentActivity {	
    private Button resetButton;
    private Button applyButton;
    private CheckedTextView airlinesChkTxt;
    private CheckedTextView stopsChkTxt;
    private CheckedTextView priceChkTxt;
    private CheckedTextView timeChkTxt;
    private CheckBox airlinesChk;
    private CheckBox stopsChk;
    private CheckBox pricesChk;
    private CheckBox timeChk;
    
    /**
     * These values are stored in AppGlobalData.SELECTED_FILTER and equal the tab indexes given by
     * the order of addTab in onCreate.
     */
    private static final int AIRLINE_FILTER = 0;
    private static final int STOP_FILTER = 1;
    private static final int PRICE_FILTER = 2;
    private static final int TIME_FILTER = 3;

	private FragmentTabHost mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_filter_activty);
		
		// The fields must be bound before setFilterFlag and the tab selection below, which both
		// use them.
		getIds();
		// The four checkboxes show the global applied flags as they are when the screen opens.
		setFilterFlag();
		
		// The built-in tab strip is hidden; the custom labels switch tabs through setCurrentTab
		// instead.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabcontent);
		TabWidget tw = (TabWidget) findViewById(android.R.id.tabs);
		tw.setVisibility(View.GONE);
		// setup must run before any addTab. The order of the tabs added fixes their indexes 0 to
		// 3, which must stay in step with the filter constants and the setCurrentTab calls.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.container);		
	    mTabHost.addTab(  mTabHost.newTabSpec("airlines").setIndicator("airlines", getResources().getDrawable(R.drawable.filter_airlines)),AirlineFilterFragment.class, null);
	    mTabHost.addTab(  mTabHost.newTabSpec("stops").setIndicator("stops", getResources().getDrawable(R.drawable.filter_stops)),StopFilterFragment.class, null);
	    mTabHost.addTab(  mTabHost.newTabSpec("price").setIndicator("price", getResources().getDrawable(R.drawable.filter_price)),PriceFilterFragment.class, null);
	    mTabHost.addTab(  mTabHost.newTabSpec("time").setIndicator("time", getResources().getDrawable(R.drawable.filter_time)),TimeFilterFragment.class, null);
	    

	    resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// the flags value tells the caller that the filters were reset
				intent.setFlags(AppConstant.REQ_RESET);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

	    applyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
	            Intent intent = new Intent();
				// the flags value tells the caller that the filters were applied
				intent.setFlags(AppConstant.REQ_APPLY);
	            setResult(Activity.RESULT_OK, intent);
	            finish();
			}
		});

	    // Reopens the tab chosen last time. For a value outside 0 to 3 no label is highlighted and
	    // the host stays on its first tab.
	    if (AppGlobalData.SELECTED_FILTER == AIRLINE_FILTER) {
	    	setAirlinesTabSelected();
	    } else if (AppGlobalData.SELECTED_FILTER == STOP_FILTER) {
	    	setStopTabSelected();
	    } else if (AppGlobalData.SELECTED_FILTER == PRICE_FILTER) {
	    	setPriceTabSelected();
	    }

	    // The values are exclusive, so this separate check acts like one more else branch.
	    if (AppGlobalData.SELECTED_FILTER == TIME_FILTER) {
	    	setTimeTabSelected();
	    }
	}
	
	/**
	 * This method will useCast the view with xml  ids and 
	 * the all the filter widget will be initialized through out this call life cycle.
	 * 
	 */
	private void getIds() {
	      resetButton = (Button) findViewById(R.id.resetButton);
	      applyButton = (Button) findViewById(R.id.applyButton);
	      airlinesChkTxt = (CheckedTextView) findViewById(R.id.airlinesTextView);
	      stopsChkTxt = (CheckedTextView) findViewById(R.id.stopsTextView);
	      priceChkTxt = (CheckedTextView) findViewById(R.id.priceTextView);
	      timeChkTxt = (CheckedTextView) findViewById(R.id.timeTextView);
	      airlinesChk = (CheckBox) findViewById(R.id.airlinesChk);
	      stopsChk = (CheckBox) findViewById(R.id.stopsChk);
	      pricesChk = (CheckBox) findViewById(R.id.priceChk);
	      timeChk = (CheckBox) findViewById(R.id.timeChk);
	}
	
	/**
	 * 
	 * This method will execute for getting filter status from Appdata.
	 */
	private void setFilterFlag() {
	      if (AppGlobalData.IS_AIRLINES_FILTER_APPLIED) {
	    	  airlinesChk.setChecked(true);
	      } else {
	    	  airlinesChk.setChecked(false);
	      }

	      if (AppGlobalData.IS_STOP_FILTER_APPLIED) {
	    	  stopsChk.setChecked(true);
	      } else {
	    	  stopsChk.setChecked(false);
	      }

	      if (AppGlobalData.IS_PRICE_FILTER_APPLIED) {
	    	  pricesChk.setChecked(true);
	      } else {
	    	  pricesChk.setChecked(false);
	      }

	      if (AppGlobalData.IS_TIME_FILTER_APPLIED) {
	    	  timeChk.setChecked(true);
	      } else {
	    	  timeChk.setChecked(false);
	      }

	}
	/**
	 * Handles a click on one of the filter tabs: unselects all tabs,
	 * then selects and remembers the clicked one.
	 * 
	 * @param v the clicked tab view
	 */
	public void tabHandler(View v) {
		// All four labels are cleared first so that only the tapped one ends up selected. A view
		// with any other id leaves every label unselected and SELECTED_FILTER unchanged.
		airlinesChkTxt.setChecked(false);
		stopsChkTxt.setChecked(false);
		priceChkTxt.setChecked(false);
		timeChkTxt.setChecked(false);
		setAirlinesTabUnSelected();
		setStopTabUnSelected();
		setPriceTabUnSelected();
		setTimeTabUnSelected();
		
		// These ids must match the label views bound in getIds.
		if (v.getId() == R.id.airlinesTextView) {
			AppGlobalData.SELECTED_FILTER = AIRLINE_FILTER;
			setAirlinesTabSelected();
		} else if (v.getId() == R.id.stopsTextView) {
			AppGlobalData.SELECTED_FILTER = STOP_FILTER;
			setStopTabSelected();
		} else if (v.getId() == R.id.priceTextView) {
			AppGlobalData.SELECTED_FILTER = PRICE_FILTER;
			setPriceTabSelected();
		} else if (v.getId() == R.id.timeTextView) {
			AppGlobalData.SELECTED_FILTER = TIME_FILTER;
			setTimeTabSelected();
		}
		
	}
	
	/**
	 * <p>
	 * This method will execute here when the airlines tab selected
	 * on tab host it will set the airline tab images.
	 * accrudingly the tab host will be anchored on the setCurrentTab(0)
	 * </p>
	 */
	public void setAirlinesTabSelected() {		
		// Index 0 is the airlines tab as added in onCreate.
		mTabHost.setCurrentTab(AIRLINE_FILTER);
	    airlinesChkTxt.setChecked(true);
	    airlinesChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_airlines_selected,0,0);
	    airlinesChkTxt.setTextColor(Color.WHITE);
	    
	}	
	
	/**
	 * <p>
	 * This method will execute when the airlines tab was unselected.
	 * it will set the unselected airline tab image.
	 * </p>
	 */
	public void setAirlinesTabUnSelected() {		
	    airlinesChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_airlines,0,0);
	    airlinesChkTxt.setTextColor(Color.BLACK);
	}
	
	/**
	 * <p>
	 * This method will execute when the stop tab selected
	 * on tab host it will set the stop tab images.
	 * accrudingly the tab host will be anchored on the setCurrentTab(1)
	 * </p>
	 */	
	public void setStopTabSelected() {		
		// Index 1 is the stops tab as added in onCreate.
		mTabHost.setCurrentTab(STOP_FILTER);
	    stopsChkTxt.setChecked(true);
	    stopsChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_stops_selected,0,0);
	    stopsChkTxt.setTextColor(Color.WHITE);
	}
	
	/**
	 * <p>
	 * This method will execute when the stop tab was unselected.
	 * it will set the unselected stop tab image.
	 * </p>
	 */
	public void setStopTabUnSelected() {		
	    stopsChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_stops,0,0);
	    stopsChkTxt.setTextColor(Color.BLACK);
	}
	
	/**
	 * <p>
	 * This method will execute when the price tab selected
	 * on tab host it will set the price tab images.
	 * accrudingly the tab host will be anchored on the setCurrentTab(2)
	 * </p>
	 */	
	public void setPriceTabSelected() {		
		// Index 2 is the price tab as added in onCreate.
		mTabHost.setCurrentTab(PRICE_FILTER);
	    priceChkTxt.setChecked(true);
	    priceChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_price_selected,0,0);
	    priceChkTxt.setTextColor(Color.WHITE);
	}
	
	/**
	 * <p>
	 * This method will execute when the price tab was unselected.
	 * it will set the unselected price tab image.
	 * </p>
	 */
	public void setPriceTabUnSelected() {		
	    priceChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_price,0,0);
	    priceChkTxt.setTextColor(Color.BLACK);
	}
	
	/**
	 * <p>
	 * This method will execute when the time tab selected.
	 * on tab host it will set the time tab images.
	 * accrudingly the tab host will be anchored on the setCurrentTab(3)
	 * </p>
	 */	
	public void setTimeTabSelected() {		
		// Index 3 is the time tab as added in onCreate.
		mTabHost.setCurrentTab(TIME_FILTER);
	    timeChkTxt.setChecked(true);
	    timeChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_time_selected,0,0);
	    timeChkTxt.setTextColor(Color.WHITE);
	}
	
	/**
	 * <p>
	 * This method will execute when the time tab was unselected.
	 * it will set the unselected time tab image.
	 * </p>
	 */
	public void setTimeTabUnSelected() {	
	    timeChkTxt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_time,0,0);
	    timeChkTxt.setTextColor(Color.BLACK);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees this screen start and end.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
