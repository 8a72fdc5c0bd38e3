/*
 * Lists the legs of a flight itinerary. Every row shows the same airline name and cabin, taken
 * from AppGlobalData, next to that leg's own departure, arrival, estimated journey time and
 * aircraft type. Rows are reused through convertView, with a ViewHolder stored as the tag. The
 * labels are still looked up again on each call and stored into that holder. When the list holds
 * exactly one leg, the row's divider is hidden.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldarel.travelguzs.flight.flightbooking.pojo.ItineraryDetails;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

import java.util.List;

public class ItinerarayDetailsAdapter extends ArrayAdapter<ItineraryDetails> {

	/**
	 * A single holder field that each getView call overwrites, so it only describes the row being
	 * bound during that call.
	 */
	private ViewHolder viewHolder;
	private List<ItineraryDetails> itineraryDetailsCol;
	private LayoutInflater layoutinflater;

	public ItinerarayDetailsAdapter(Context context,
			List<ItineraryDetails> itineraryDetailsCol) {
		super(context, 0, 0, itineraryDetailsCol);
		this.itineraryDetailsCol = itineraryDetailsCol;
		layoutinflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {

			// A recycled view already carries the holder in its tag; only a new inflation creates
			// a holder and attaches it.
			if (convertView == null) {
				convertView = this.layoutinflater.inflate(
						R.layout.activity_fl_booking_confirmation_itinerary_adapter,
						null);
				viewHolder = new ViewHolder();
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ItineraryDetails itineraryDetails = itineraryDetailsCol
					.get(position);
			// These lookups run on every call, recycled rows included, so the holder's fields
			// always refer to the current convertView.
			viewHolder.airLineName = (TextView) convertView
					.findViewById(R.id.airLineName);
			viewHolder.flightClass = (TextView) convertView
					.findViewById(R.id.flightClass);
			viewHolder.wayDeptLbl = (TextView) convertView
					.findViewById(R.id.wayDeptLbl);
			viewHolder.wayArrivalLbl = (TextView) convertView
					.findViewById(R.id.wayArrivalLbl);
			viewHolder.journeyTime = (TextView) convertView
					.findViewById(R.id.journeyTime);
			viewHolder.airCraftType = (TextView) convertView
					.findViewById(R.id.airCraftType);
			viewHolder.airLineName.setText(AppGlobalData.airLineName);
			viewHolder.flightClass.setText(AppGlobalData.cabin);
			viewHolder.wayDeptLbl.setText(itineraryDetails.getDeparture());
			viewHolder.wayArrivalLbl.setText(itineraryDetails.getArrival());
			viewHolder.journeyTime.setText("Est Journey Time:"
					+ itineraryDetails.getEstJourneyTime());
			viewHolder.airCraftType.setText("Aircraft Type:"
					+ itineraryDetails.getAirCraftType());
			viewHolder.itineraryDivider = convertView
					.findViewById(R.id.itineraryDivider);
			// Only a one-element list hides the divider; no branch sets it back to visible.
			if (itineraryDetailsCol.size() == 1) {
				viewHolder.itineraryDivider.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			// A failure is printed, and the row is returned as far as it was bound.
			ex.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Has no constructor; getView fills all its fields after the holder is attached to the view.
	 */
	private class ViewHolder {
		TextView airLineName, flightClass, wayDeptLbl, wayArrivalLbl,
				journeyTime, airCraftType;
		View itineraryDivider;

	}

}
