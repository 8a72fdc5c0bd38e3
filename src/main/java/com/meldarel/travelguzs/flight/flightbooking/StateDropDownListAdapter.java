/*
 * Feeds a drop-down with a mixed list of BaseCountry items, showing a country's name or an
 * airline's display name depending on isCountry(). Rows are recycled through a ViewHolder stored
 * as the view tag. Besides the row binding, the class holds a single static "selected" string that
 * is set through an instance method and read through a static one.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarel.travelguzs.flight.flightbooking.pojo.Airline;
import com.meldarel.travelguzs.flight.flightbooking.pojo.BaseCountry;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Country;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

public class StateDropDownListAdapter extends BaseAdapter {

	private List<BaseCountry> countryCol = new ArrayList<BaseCountry>();
	private LayoutInflater layoutInflater;
	private ViewHolder viewHolder;
	/**
	 * Static, so the selection is shared by every instance and outlives any one adapter; the
	 * instance setter writes this same shared value.
	 */
	private static String selected = "";

	public static String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		StateDropDownListAdapter.selected = selected;
	}

	/**
	 * Items are copied into the adapter's own list, so later changes to the caller's list do not
	 * show up in the drop-down.
	 */
	public StateDropDownListAdapter(Context context, List<BaseCountry> items) {
		countryCol.addAll(items);
		this.layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows get a holder attached as their tag; recycled rows reuse it.
		if (convertView == null) {
			convertView = this.layoutInflater.inflate(
					R.layout.drop_down_list_row, null);
			viewHolder = new ViewHolder();
			viewHolder.tv = (TextView) convertView
					.findViewById(R.id.SelectOption);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// Items are either countries or airlines
			BaseCountry baseClass = countryCol.get(position);
			// The cast relies on isCountry() matching the item's real subclass. A mismatch throws
			// a ClassCastException, which is swallowed, and a recycled row keeps its previous
			// text.
			if (baseClass.isCountry()) {
				Country country = (Country) baseClass;
				viewHolder.tv.setText(country.getName());
			} else {
				Airline airline = (Airline) baseClass;
				viewHolder.tv.setText(airline.getAirlineDisplayName());
			}
			
		} catch (Exception ex) {

		}

		return convertView;

	}

	private class ViewHolder {
		TextView tv;

	}

	@Override
	public int getCount() {
		return countryCol.size();
	}

	/**
	 * Returns null for every position and getItemId returns 0, so callers cannot look items up
	 * through the adapter.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
}
