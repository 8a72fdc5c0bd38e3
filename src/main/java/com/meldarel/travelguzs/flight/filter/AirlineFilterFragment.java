/*
 * Shows the shared airline list in AppGlobalData.airlinesCol as checkable rows and writes each
 * choice straight back into those shared AirlineFilter objects. All and None flip every entry at
 * once, and a row tap flips one. Every one of these paths raises IS_AIRLINES_FILTER_APPLIED, which
 * FilterActivity reads to tick its airlines box.
 */
package com.meldarel.travelguzs.flight.filter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.filter.pojo.AirlineFilter;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

public class AirlineFilterFragment extends Fragment {
	private Button btnAll;
	private Button btnNone;
	private ListView lstVw;
	private DBHelper dbHelper;
	private AirlineFilterAdapter adapter;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Created before the adapter is set, because getView uses it for every row label.
		dbHelper = new DBHelper(getActivity());
		View v = inflater.inflate(R.layout.fragment_airline_filter, container, false);
		btnAll      = (Button) v.findViewById(R.id.allButton);
		btnNone     = (Button) v.findViewById(R.id.noneButton);
		lstVw       = (ListView) v.findViewById(R.id.airlineFilterList);
		
		// The adapter wraps the list object current at this moment, so the rows follow later
		// changes made to its elements.
		adapter = new AirlineFilterAdapter(getActivity(), AppGlobalData.airlinesCol);
		lstVw.setAdapter(adapter);
				
		btnAll.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				setAll(true,AppGlobalData.airlinesCol);
				// Setting the same adapter again makes the list redraw every row from the flags
				// just changed.
				lstVw.setAdapter(adapter);
			}
			
			
		});
				
		btnNone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setAll(false,AppGlobalData.airlinesCol);
				lstVw.setAdapter(adapter);
			}
		});

		lstVw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				LogUtils.log("" + position + id);
				// The tapped row's checkbox toggles first, and its new state is copied into the
				// entry at the same position. For example, tapping an unchecked third row marks
				// airlinesCol.get(2) as selected.
				CheckBox checkmarkIcon = (CheckBox) v.findViewById(R.id.checkmarkIcon);
				checkmarkIcon.toggle();
				AppGlobalData.airlinesCol.get(position).setIsSelected(checkmarkIcon.isChecked());
				AppGlobalData.IS_AIRLINES_FILTER_APPLIED = true;
			}

		});
				
		return v;
	}

	private static void setAll(boolean status,
			List<AirlineFilter> AirlineFilterList) {
		// A fresh list is built, but it holds the same AirlineFilter objects, so an adapter still
		// wrapping the old list sees the new flags.
		AppGlobalData.airlinesCol = new ArrayList<AirlineFilter>();
		for (AirlineFilter airlineFilter : AirlineFilterList) {
			airlineFilter.setIsSelected(status);
			AppGlobalData.airlinesCol.add(airlineFilter);
		}
		AppGlobalData.IS_AIRLINES_FILTER_APPLIED = true;

	}
	
	
	
	class AirlineFilterAdapter extends ArrayAdapter<AirlineFilter> {
		private LayoutInflater layoutInflater;

		public AirlineFilterAdapter(Context context,	List<AirlineFilter> airlineArrayList) {
			super(context, 0, 0, airlineArrayList);
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;

			// The checkbox is set from the model below on every call, so a recycled row never
			// keeps the previous entry's tick.
			if (convertView != null) {
				v = convertView;
			} else {
				v = layoutInflater.inflate(R.layout.one_way_airline_filter,	parent, false);
			}
			 String airlineName = getItem(position).getName();
			 boolean isSelected = getItem(position).getIsSelected();
			 TextView lblAirlineName = (TextView) v.findViewById(R.id.airlineNameTextView);
			 CheckBox checkmarkIcon=(CheckBox)v.findViewById(R.id.checkmarkIcon);
			 if(isSelected)
			 {
				 checkmarkIcon.setChecked(true);
			 }
			 else
			 {
				 checkmarkIcon.setChecked(false);
			 }
			 // The stored name is passed through DBHelper to get the text shown.
			 lblAirlineName.setText(dbHelper.getAirLinetName(airlineName));
			return v;
		}
	}
}
