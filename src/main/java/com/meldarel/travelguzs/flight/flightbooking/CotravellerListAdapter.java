/*
 * Shows a fixed snapshot of travellers as drop-down rows. Each row reads title, first name, last
 * name and the age that AppUtility derives from the birth date. The constructor copies the given
 * list, so later changes to the caller's list are not shown. getView recycles rows through a
 * ViewHolder stored in the view tag.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.helper.AppUtility;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

public class CotravellerListAdapter extends BaseAdapter {

private List<Traveller> travellersCol;
	
	private LayoutInflater mInflater;
	
	
	public static String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		CotravellerListAdapter.selected = selected;
	}

	/**
	 * Static, so one value is shared by every instance: the instance setter writes it and the
	 * static getter reads it.
	 */
	private static String  selected ="";
	
	
	public CotravellerListAdapter(Context context, List<Traveller> items, boolean isActivityName) {
		travellersCol = new ArrayList<Traveller>(items);
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drop_down_list_row, null);
			holder = new ViewHolder();
			holder.lblName = (TextView) convertView.findViewById(R.id.SelectOption);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Traveller traveller = travellersCol.get(position);
		holder.lblName.setText(traveller.getTitle() + " " + traveller.getFirstName() + " " + traveller.getLastName() + " " + AppUtility.getAge(traveller.getBirthDate()));
		
		return convertView;
	}

	@Override
	public int getCount() {
		return travellersCol.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private ViewHolder holder;

	private class ViewHolder {
		TextView lblName;
	}
}
