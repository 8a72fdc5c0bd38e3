/*
 * Lets the user pick a price ceiling with a seek bar whose positions index
 * AppGlobalData.priceFilterCol. It stores the chosen index and price in AppGlobalData.priceFilter
 * and raises IS_PRICE_FILTER_APPLIED.
 */
package com.meldarel.travelguzs.flight.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldarel.travelguzs.helper.AppGlobalData;
import com.pelvivex.R;

public class PriceFilterFragment extends Fragment implements SeekBar.OnSeekBarChangeListener{
	private SeekBar seekBar;
	private TextView lblPrice;
	private TextView lblMinPrice;
	private TextView lblMaxPrice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_price_filter, container, false);
		seekBar      = (SeekBar) v.findViewById(R.id.seekBar);
		lblPrice     = (TextView) v.findViewById(R.id.priceTextView);
		lblMinPrice  = (TextView) v.findViewById(R.id.minpriceTextView);
		lblMaxPrice  = (TextView) v.findViewById(R.id.maxPriceTextView);
		
		// Each progress step is used as an index into priceFilterCol, so the far end is its last
		// entry.
		seekBar.setMax(AppGlobalData.priceFilterCol.size()-1);
		// A saved price above zero means an earlier pick exists, so the bar and label return to
		// it. Otherwise the thumb sits at the last index and the label shows the maximum; for
		// example, five prices put the thumb at progress 4.
		if(AppGlobalData.priceFilter.getSelectPrice() > 0.00)
		{
			seekBar.setProgress(AppGlobalData.priceFilter.getSelectIndex());
			lblPrice.setText("$"+AppGlobalData.priceFilter.getSelectPrice());
		}
		else
		{
			seekBar.setProgress(AppGlobalData.priceFilterCol.size()-1);
			lblPrice.setText("$"+AppGlobalData.priceFilter.getMaxPrice());
		}
		lblMinPrice.setText("$"+AppGlobalData.priceFilter.getMinPrice());
		lblMaxPrice.setText("$"+AppGlobalData.priceFilter.getMaxPrice());
		// Registered after the initial setProgress, so restoring the bar does not count as a pick
		// or set the applied flag.
		seekBar.setOnSeekBarChangeListener(this);
		return v;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try{
			AppGlobalData.IS_PRICE_FILTER_APPLIED = true;
			// Both values are kept: the index restores the thumb, and the price decides whether
			// onCreateView restores it at all.
			AppGlobalData.priceFilter.setSelectIndex(progress);
			AppGlobalData.priceFilter.setSelectPrice(AppGlobalData.priceFilterCol.get(progress).doubleValue());
			lblPrice.setText("$"+String.valueOf(AppGlobalData.priceFilterCol.get(progress)));
		}catch(Exception ex){}
		
	}
}
