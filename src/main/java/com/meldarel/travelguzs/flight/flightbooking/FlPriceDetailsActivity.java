/*
 * Shows a travel-insurance price breakdown screen whose total premium, selected plan and
 * processing fee come from the launching intent. Its rows come from the shared list
 * AppGlobalData.travelersColForDetail. The inner adapter renders every position but the last as a
 * traveller row (name, age, trip cost, base premium). It renders the last position as a summary
 * row showing the total premium and fee, which it reads from the activity's fields. Those fields
 * are set in onCreate before the adapter is attached. onStart and onStop report the activity's
 * visibility to EasyTracker in a matching start/stop pair.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

import java.util.List;
import java.util.Locale;

public class FlPriceDetailsActivity extends Activity {
	private ListView lstVw;
	private String totalPrimium;
	private String selectedPlan = "", proccesingFee = "0.0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fl_booking_price_details);
		TextView lblHeader = (TextView) findViewById(R.id.headerTitleLbl);
		// These extras overwrite the field defaults, except that a missing or null fee keeps the
		// "0.0" default.
		totalPrimium = getIntent().getStringExtra("total_primium");
		selectedPlan = getIntent().getStringExtra("insurance_selected");
		proccesingFee = getIntent().getExtras().getString("insurance_processing_fee", proccesingFee);
		lstVw = (ListView) findViewById(R.id.flPriceDetailList);

		TextView lblSelectedPlan = (TextView) findViewById(R.id.lblPriceDetailVwselectedPlan);
		lblHeader.setText("Price Details");
		// Upper-casing with Locale.US keeps the text independent of the device locale; for
		// example, "gold" becomes "TRAVEL GOLD TRAVEL INSURANCE".
		lblSelectedPlan.setText("TRAVEL "
				+ selectedPlan.toUpperCase(Locale.US) + " TRAVEL INSURANCE");
		// The adapter renders whatever element is last in the shared list as the summary row, not
		// as a traveller.
		PriceDetailsListAdapter priceDetailsListAdapter = new PriceDetailsListAdapter(
				FlPriceDetailsActivity.this,
				AppGlobalData.travelersColForDetail);
		lstVw.setAdapter(priceDetailsListAdapter);

	}

	/**
	 * An inner (non-static) class, so getView can read totalPrimium and proccesingFee straight
	 * from the enclosing activity.
	 */
	public class PriceDetailsListAdapter extends ArrayAdapter<Traveller> {
		private LayoutInflater layoutinflater;
		private List<Traveller> travelrLists;

		public PriceDetailsListAdapter(Context context, List<Traveller> objects) {
			super(context, 0, 0, objects);
			this.layoutinflater = LayoutInflater.from(context);
			this.travelrLists = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// The element is fetched for every position, including the last one, where it is not
			// used.
			Traveller traveler = travelrLists.get(position);
			try {

				// The last row shows the premium total instead of a traveller
				if (position == travelrLists.size() - 1) {
					v = layoutinflater.inflate(
							R.layout.fl_price_details_row_bottom, parent, false);
					// Each call inflates a fresh view and ignores convertView, so the tag set here
					// is never read back for reuse.
					v.setTag(v);
					TextView totalPremiumLbl = (TextView) v
							.findViewById(R.id.totalPremiumLbl);
					totalPremiumLbl.setText("$" + totalPrimium);
					TextView lblProccesingFee = (TextView) v.findViewById(R.id.lblProcessingFee);
					lblProccesingFee.setText("Including $"+ proccesingFee +" processing fee");
				} else {
					v = layoutinflater.inflate(
							R.layout.fl_booking_price_details_row, parent,
							false);
					DetailPriceViewHolder viewHolder = new DetailPriceViewHolder(
							v);
					v.setTag(v);

					viewHolder.lblTravellerName.setText(traveler.getFirstName());
					viewHolder.lblTravellerAge.setText(traveler.getAge());
					viewHolder.lblTravellerTripCost.setText("$"
							+ traveler.getTripCoast());
					viewHolder.lblTravellerBasePrimium.setText("$"
							+ traveler.getBasePrimium());
				}
			} catch (Exception ex) {
				// Any exception is logged, and the method returns whatever v holds at that point,
				// which may be a row that is only partly filled.
				LogUtils.log("Exception", "" + ex.getMessage());
			}
			return v;
		}

		/**
		 * Built once per inflated traveller row; it looks up the four labels that the else branch
		 * fills.
		 */
		private class DetailPriceViewHolder {
			TextView lblTravellerName, lblTravellerAge, lblTravellerTripCost,
					lblTravellerBasePrimium;

			public DetailPriceViewHolder(View v) {
				lblTravellerName = (TextView) v
						.findViewById(R.id.travelerNameLbl);
				lblTravellerAge = (TextView) v
						.findViewById(R.id.travelerAgeLbl);
				lblTravellerTripCost = (TextView) v
						.findViewById(R.id.travelerTripCostLbl);
				lblTravellerBasePrimium = (TextView) v
						.findViewById(R.id.travelerBasePrimiumLbl);
			}
		}
	}
	
	 @Override
	    protected void onStart() {
	        super.onStart();
	        // Paired with activityStop in onStop, so the tracker sees one start and one stop per
	        // visible period.
	        EasyTracker.getInstance(this).activityStart(this);
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        EasyTracker.getInstance(this).activityStop(this); 
	    }

}
