/*
 * Lists stop categories from AppGlobalData.stopsCol as checkable rows, filling that list through
 * AppUtility when it is empty, and writes each choice back into the shared AirlineFilter entries.
 * All and None flip every entry and mark the stop filter applied. A single row tap instead sets
 * the applied flag from the whole list. FilterActivity reads IS_STOP_FILTER_APPLIED to tick its
 * stops box.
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

import com.meldarel.travelguzs.flight.filter.pojo.AirlineFilter;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

public class StopFilterFragment extends Fragment {

	private Button btnAll;
	private Button btnNone;
	private ListView lstVw;
	private StopFilterAdapter stopFilterAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_stop_filter, container, false);
		// Filled only when empty, so returning to this tab keeps the selections already made.
		if(AppGlobalData.stopsCol.size() == 0){
			AppGlobalData.stopsCol = AppUtility.getStopCatagoryList();
		}
		btnAll      = (Button) v.findViewById(R.id.allButton);
		btnNone     = (Button) v.findViewById(R.id.noneButton);
		lstVw       = (ListView) v.findViewById(R.id.stopFilterList);
		
		stopFilterAdapter = new StopFilterAdapter(getActivity(), AppGlobalData.stopsCol);
		lstVw.setAdapter(stopFilterAdapter);
				
		btnAll.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				setAll(true,AppGlobalData.stopsCol);
				// Re-setting the same adapter redraws the rows from the changed flags. The adapter
				// still wraps the old list object, but setAll puts the same entries into the new
				// one.
				lstVw.setAdapter(stopFilterAdapter);
			}
			
			
		});
				
		btnNone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setAll(false,AppGlobalData.stopsCol);
				lstVw.setAdapter(stopFilterAdapter);
			}
		});

		lstVw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				// The row's checkbox toggles first, and its new state is copied into the entry at
				// the tapped position.
				CheckBox checkmarkIcon = (CheckBox) v.findViewById(R.id.checkmarkIcon);
				checkmarkIcon.toggle();
				AppGlobalData.stopsCol.get(position).setIsSelected(checkmarkIcon.isChecked());
                // Unlike All and None, a tap takes the flag from what AppUtility reports for the
                // whole list instead of forcing it to true.
                AppGlobalData.IS_STOP_FILTER_APPLIED = AppUtility.getAirlinesFilterStatus(AppGlobalData.stopsCol);
			}

		});
				
		return v;
	}

	/**
	 * Like the airline version, this marks the stop filter as applied for both All and None.
	 */
	private static void setAll(boolean status, List<AirlineFilter> AirlineFilterList) {
		AppGlobalData.stopsCol = new ArrayList<AirlineFilter>();
		for (AirlineFilter airlineFilter : AirlineFilterList) {
			airlineFilter.setIsSelected(status);
			AppGlobalData.stopsCol.add(airlineFilter);
		}
		AppGlobalData.IS_STOP_FILTER_APPLIED = true;
	}
	

	
	class StopFilterAdapter extends ArrayAdapter<AirlineFilter> {
		private LayoutInflater layoutInflater;

		public StopFilterAdapter(Context context,	List<AirlineFilter> airlineArrayList) {
			super(context, 0, 0, airlineArrayList);
			layoutInflater = LayoutInflater.from(context);
		}

		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;

			// The checkbox is reset from the model on every call, so a recycled row never keeps a
			// tick from its previous entry.
			if (convertView != null) {
				v = convertView;
			} else {
				v = layoutInflater.inflate(R.layout.one_way_airline_filter, parent, false);
			}
			 String catagoryName = getItem(position).getName();
			 boolean isSelected = getItem(position).getIsSelected();
			 TextView lblCategory = (TextView) v.findViewById(R.id.airlineNameTextView);
			 CheckBox checkmarkIcon=(CheckBox)v.findViewById(R.id.checkmarkIcon);
			 if(isSelected)
			 {
				 checkmarkIcon.setChecked(true);
			 }
			 else
			 {
				 checkmarkIcon.setChecked(false);
			 }
			 // The category name is shown as stored, with no database lookup as in the airline
			 // list.
			 lblCategory.setText(catagoryName);
			return v;
		}
	}

}
