/*
 * Lists additional baggage allowances and shows each item's label in a row inflated from a layout.
 * The base ArrayAdapter gets resource id 0 because getView builds the rows itself. Items are read
 * from allowancesCol, the same list that is handed to the superclass.
 */
package com.meldarel.travelguzs.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldarel.travelguzs.flight.filter.pojo.AdditionalBaggageAllowances;
import com.pelvivex.R;

import java.util.List;

class AdditionalBaggageAllowancesAdapter extends ArrayAdapter<AdditionalBaggageAllowances> {

    List<AdditionalBaggageAllowances> allowancesCol;
    private LayoutInflater layoutInflater;

    public AdditionalBaggageAllowancesAdapter(Context context, List<AdditionalBaggageAllowances> allowancesCol) {
        super(context, 0, 0, allowancesCol);
        this.layoutInflater = LayoutInflater.from(context);
        this.allowancesCol = allowancesCol;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // A recycled convertView is reused as it is. Only its label text is rebound below,
            // because the row holds no other per-item state.
            if (view == null) {
                view = getNewView(position);
            }

            final AdditionalBaggageAllowances baggageAllowances = allowancesCol.get(position);

            TextView lblHeader = (TextView) view.findViewById(R.id.lbl_allowances);
            lblHeader.setText(baggageAllowances.getAdditionallabel());

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private View getNewView(int position) {
        // Inflates with no parent, so no parent generates layout params for the row root; the
        // position argument is not used.
        return layoutInflater.inflate(R.layout.activity_additional_baggage_allowances_adapter, null, false);
    }

}
