/*
 * Shows and edits a flight search's time filters: takeoff hour, landing hour and layover length,
 * once for the outbound leg and once for the return leg. All filter state lives in static fields
 * of AppGlobalData. onCreate seeds full-range filters when none exist. onCreateView builds six
 * RangeSeekBars, sets their thumbs and labels from that state, then attaches listeners. Each
 * listener rewrites its pair of labels, sets the applied flag and replaces the matching global
 * TimeFilter, so the chosen ranges outlive this fragment. Layover bars move over positions in
 * AppGlobalData's layover lists rather than over hours.
 */
package com.meldarel.travelguzs.flight.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarel.travelguzs.common.RangeSeekBar;
import com.meldarel.travelguzs.flight.filter.pojo.TimeFilter;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

/**
 * Holds only view references; every filter value is read from and written back to AppGlobalData.
 */
public class TimeFilterFragment extends Fragment {

    /**
     * Oneway Seek Bar Container
     */
    private LinearLayout onewayLayoverSeekBarContainer;
    /**
     * Found in onCreateView; each container gets one RangeSeekBar added in code, since the bars
     * are built there rather than inflated from the layout.
     */
    private LinearLayout onewayTakeOffSeekBarContainer;
    private LinearLayout onewayLandingSeekBarContainer;


    /**
     * OneWay
     */
    private TextView onewayLayoverMinHrsLbl;
    /**
     * Takeoff and landing labels show clock times from getMinTime and getMaxTime. Layover labels
     * show layover list entries formatted by AppUtility.
     */
    private TextView onewayLayoverMaxHrsLbl;
    private TextView onewayTakeOffMinHrsLbl;
    private TextView onewayTakeOffMaxHrsLbl;
    private TextView onewayLandingMinHrsLbl;
    private TextView onewayLandingMaxHrsLbl;


    /**
     * Return SeekBar Container
     */
    private LinearLayout returnLayoverSeekBarContainer;
    private LinearLayout returnTakeOffSeekBarContainer;
    private LinearLayout returnLandingSeekBarContainer;

    /**
     * Return Way
     */
    private TextView returnLayoverMinHrsLbl;
    private TextView returnLayoverMaxHrsLbl;
    private TextView returnTakeOffMinHrsLbl;
    private TextView returnTakeOffMaxHrsLbl;
    private TextView returnLandingMinHrsLbl;
    private TextView returnLandingMaxHrsLbl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only takeoff is tested, but initOneWay seeds all three one-way filters together, so
        // choices already made are kept when the fragment is created again.
        if(AppGlobalData.oneWayTackOff == null){
            initOneWay();    
        }
        
        // Seeded even for a one-way search, because onCreateView reads the return filters without
        // checking isRoundTrip.
        if(AppGlobalData.returnWayTackOff == null){
            initReturnWay();
        }
        

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_time_filter, container, false);

        /**
         * Recover references from fragment hierarchy view
         */

        onewayLayoverSeekBarContainer = (LinearLayout) v.findViewById(R.id.oneWayLayOverSeekBarContainer1);
        onewayTakeOffSeekBarContainer = (LinearLayout) v.findViewById(R.id.takeOffSeekBarContainer1);
        onewayLandingSeekBarContainer = (LinearLayout) v.findViewById(R.id.landingSeekBarContainer1);


        onewayLayoverMinHrsLbl = (TextView) v.findViewById(R.id.oneWayLayoverMinHrsLbl);
        onewayLayoverMaxHrsLbl = (TextView) v.findViewById(R.id.oneWayLayoverMaxHrsLbl);
        onewayTakeOffMinHrsLbl = (TextView) v.findViewById(R.id.oneWayTakeoffMinHrsLbl);
        onewayTakeOffMaxHrsLbl = (TextView) v.findViewById(R.id.oneWayTakeoffMaxHrsLbl);
        onewayLandingMinHrsLbl = (TextView) v.findViewById(R.id.oneWayLandingMinHrsLbl);
        onewayLandingMaxHrsLbl = (TextView) v.findViewById(R.id.oneWayLandingMaxHrsLbl);


        returnLayoverSeekBarContainer = (LinearLayout) v.findViewById(R.id.returnWayLayOverSeekBarContainer2);
        returnTakeOffSeekBarContainer = (LinearLayout) v.findViewById(R.id.takeOffSeekBarContainer2);
        returnLandingSeekBarContainer = (LinearLayout) v.findViewById(R.id.landingSeekBarContainer2);

        returnLayoverMinHrsLbl = (TextView) v.findViewById(R.id.returnWayLayOverMinHrsLbl);
        returnLayoverMaxHrsLbl = (TextView) v.findViewById(R.id.returnWayLayOverMaxHrsLbl);
        returnTakeOffMinHrsLbl = (TextView) v.findViewById(R.id.returnTakeOffMinHrsLbl);
        returnTakeOffMaxHrsLbl = (TextView) v.findViewById(R.id.returnTakeOffMaxHrsLbl);
        returnLandingMinHrsLbl = (TextView) v.findViewById(R.id.retrunwayLandingMinHrsLbl);
        returnLandingMaxHrsLbl = (TextView) v.findViewById(R.id.retrunwayLandingMaxHrsLbl);

        TextView onewayCityHeader = (TextView) v.findViewById(R.id.onewayCityHeader);
        // AppGlobalData.departure and arrival must be set before this view is built. The return
        // header swaps them, so "A To B" becomes "B To A".
        onewayCityHeader.setText(AppGlobalData.departure.getIATACode() + " To " + AppGlobalData.arrival.getIATACode());

        // Only the return section's visibility depends on isRoundTrip; the return seek bars below
        // are built, restored and bound either way.
        if (AppGlobalData.isRoundTrip) {
            TextView returnwayCityHeader = (TextView) v.findViewById(R.id.returnwayCityHeader);
            returnwayCityHeader.setText(AppGlobalData.arrival.getIATACode() + " To " + AppGlobalData.departure.getIATACode());

            RelativeLayout returnWayRalativeLayout = (RelativeLayout) v.findViewById(R.id.returnWayRalativeLayout);
            returnwayCityHeader.setVisibility(View.VISIBLE);
            returnWayRalativeLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Seek Bars
         */
        RangeSeekBar<Integer> onewayLayoverSeekBar = new RangeSeekBar<Integer>(0, AppGlobalData.layoverColForOneWayCol.size()-1, getActivity());
        // Hour bars span 0 to 24 so the top thumb can stand for the end of the day, which
        // getMaxTime shows as "11:59 PM".
        RangeSeekBar<Integer> onewayTakeoffSeekBar = new RangeSeekBar<Integer>(0, 24, getActivity());
        RangeSeekBar<Integer> onewayLandingSeekBar = new RangeSeekBar<Integer>(0, 24, getActivity());

        // Layover bars run over list positions, so a list of 5 entries gives positions 0 to 4; the
        // listener maps each position back to its entry.
        RangeSeekBar<Integer> returnLayoverSeekBar = new RangeSeekBar<Integer>(0, AppGlobalData.layoverColForReturnWayCol.size()-1, getActivity());
        RangeSeekBar<Integer> returnTakeoffSeekBar = new RangeSeekBar<Integer>(0, 24, getActivity());
        RangeSeekBar<Integer> returnLandingSeekBar = new RangeSeekBar<Integer>(0, 24, getActivity());

        // Labels are filled from the same global filters the thumbs are restored from, so they
        // match the restored positions without waiting for a listener call.
        setRangeSeekBarSelectedValues();

        // Layover thumbs are restored from the stored indices, not the stored entries. All these
        // calls run before any listener is bound.
        onewayLayoverSeekBar.setSelectedMinValue(AppGlobalData.oneWayLayover.getMinIndex());
        onewayLayoverSeekBar.setSelectedMaxValue(AppGlobalData.oneWayLayover.getMaxIndex());

        onewayTakeoffSeekBar.setSelectedMinValue(AppGlobalData.oneWayTackOff.getMinTime());
        onewayTakeoffSeekBar.setSelectedMaxValue(AppGlobalData.oneWayTackOff.getMaxTime());

        onewayLandingSeekBar.setSelectedMinValue(AppGlobalData.oneWayLanding.getMinTime());
        onewayLandingSeekBar.setSelectedMaxValue(AppGlobalData.oneWayLanding.getMaxTime());

        returnLayoverSeekBar.setSelectedMinValue(AppGlobalData.returnWayLayover.getMinIndex());
        returnLayoverSeekBar.setSelectedMaxValue(AppGlobalData.returnWayLayover.getMaxIndex());

        returnTakeoffSeekBar.setSelectedMinValue(AppGlobalData.returnWayTackOff.getMinTime());
        returnTakeoffSeekBar.setSelectedMaxValue(AppGlobalData.returnWayTackOff.getMaxTime());

        returnLandingSeekBar.setSelectedMinValue(AppGlobalData.returnWayLanding.getMinTime());
        returnLandingSeekBar.setSelectedMaxValue(AppGlobalData.returnWayLanding.getMaxTime());

        /**
         * Add Seek Bar to Their Respective Container
         */
        onewayTakeOffSeekBarContainer.addView(onewayTakeoffSeekBar);
        onewayLandingSeekBarContainer.addView(onewayLandingSeekBar);
        onewayLayoverSeekBarContainer.addView(onewayLayoverSeekBar);

        returnTakeOffSeekBarContainer.addView(returnTakeoffSeekBar);
        returnLandingSeekBarContainer.addView(returnLandingSeekBar);
        returnLayoverSeekBarContainer.addView(returnLayoverSeekBar);

        onewayLayoverSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minHour, Integer maxHour) {
                // Stores both the entries at the two positions and the positions themselves. For
                // example, positions 1 and 3 of [a, b, c, d] give TimeFilter(b, d, 1, 3). An
                // exception from the lookup is logged and leaves the previous global filter in
                // place.
                try {
                    setOneWayLayoverHeader(minHour, maxHour);
                    setIsApplied();
                    AppGlobalData.oneWayLayover = new TimeFilter(AppGlobalData.layoverColForOneWayCol.get(minHour).intValue()
                            , AppGlobalData.layoverColForOneWayCol.get(maxHour).intValue()
                            , minHour
                            , maxHour
                    );
                }catch (Exception e){
                    LogUtils.log("onewayLayoverSeekBar",""+e.toString());
                }
            }
        });

        onewayTakeoffSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minHour, Integer maxHour) {
                // Hour thumbs become the filter range as they are. For example, 6 and 18 give
                // TimeFilter(6, 18), labelled "6:00 AM" to "6:00 PM".
                setOneWayDeptHeader(minHour, maxHour);
                setIsApplied();
                AppGlobalData.oneWayTackOff = new TimeFilter(minHour.intValue(), maxHour.intValue());

            }
        });

        onewayLandingSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minHour, Integer maxHour) {
                setOneWayArrivalHeader(minHour, maxHour);
                setIsApplied();
                AppGlobalData.oneWayLanding = new TimeFilter(minHour.intValue(), maxHour.intValue());
            }
        });

        returnTakeoffSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minHour, Integer maxHour) {
                setReturnWayDeptHeader(minHour, maxHour);

                setIsApplied();
                AppGlobalData.returnWayTackOff = new TimeFilter(minHour.intValue(), maxHour.intValue());


            }
        });

        returnLandingSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minHour, Integer maxHour) {
                setReturnWayArrivalHeader(minHour, maxHour);
                setIsApplied();
                AppGlobalData.returnWayLanding = new TimeFilter(minHour.intValue(), maxHour.intValue());
            }
        });

        // Same mapping as the one-way layover listener, but over layoverColForReturnWayCol.
        returnLayoverSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minHour, Integer maxHour) {
                try {
                    setReturnWayLayoverHeader(minHour, maxHour);
                    setIsApplied();
                    AppGlobalData.returnWayLayover = new TimeFilter(AppGlobalData.layoverColForReturnWayCol.get(minHour).intValue()
                            , AppGlobalData.layoverColForReturnWayCol.get(maxHour).intValue()
                            , minHour
                            , maxHour
                    );

                } catch (Exception e) {
                LogUtils.log("returnWayLayover",""+e.toString());
                }
            }
        });

        return v;

    }


    /**
     * Full-day ranges for takeoff and landing. layoverColForOneWayCol must hold at least one
     * entry, since its first and last entries are read.
     */
    public void initOneWay() {
        AppGlobalData.oneWayTackOff = new TimeFilter(0, 24);
        AppGlobalData.oneWayLanding = new TimeFilter(0, 24);
        // Like the listener, it holds the list entries at both indices: the whole list, so no
        // connection is left out until the layover bar is moved.
        AppGlobalData.oneWayLayover = new TimeFilter(AppGlobalData.layoverColForOneWayCol.get(0), AppGlobalData.layoverColForOneWayCol.get(AppGlobalData.layoverColForOneWayCol.size()-1), 0, AppGlobalData.layoverColForOneWayCol.size()-1);

    }

    /**
     * Mirrors initOneWay over the return layover list, with the same need for at least one entry.
     */
    public void initReturnWay() {
        AppGlobalData.returnWayTackOff = new TimeFilter(0, 24);
        AppGlobalData.returnWayLanding = new TimeFilter(0, 24);
        AppGlobalData.returnWayLayover = new TimeFilter(AppGlobalData.layoverColForReturnWayCol.get(0), AppGlobalData.layoverColForReturnWayCol.get(AppGlobalData.layoverColForReturnWayCol.size()-1), 0, AppGlobalData.layoverColForReturnWayCol.size()-1);
    }

    /**
     * Sets the oneway and returnway min/max hour labels of the respective filters.
     */


    public void setRangeSeekBarSelectedValues() {

        // Needs the label views found in onCreateView and the global filters already seeded.
        // Layover labels are looked up by stored index, hour labels by stored hour.
        setOneWayDeptHeader(AppGlobalData.oneWayTackOff.getMinTime(), AppGlobalData.oneWayTackOff.getMaxTime());
        setOneWayArrivalHeader(AppGlobalData.oneWayLanding.getMinTime(), AppGlobalData.oneWayLanding.getMaxTime());
        setOneWayLayoverHeader(AppGlobalData.oneWayLayover.getMinIndex(), AppGlobalData.oneWayLayover.getMaxIndex());

        setReturnWayDeptHeader(AppGlobalData.returnWayTackOff.getMinTime(), AppGlobalData.returnWayTackOff.getMaxTime());
        setReturnWayArrivalHeader(AppGlobalData.returnWayLanding.getMinTime(), AppGlobalData.returnWayLanding.getMaxTime());
        setReturnWayLayoverHeader(AppGlobalData.returnWayLayover.getMinIndex(), AppGlobalData.returnWayLayover.getMaxIndex());

    }

    /**
     * @param minHour
     * @param maxHour
     * @return void method purpose is to set the min/max oneway takeoff label hour.
     */
    public void setOneWayDeptHeader(int minHour, int maxHour) {
        onewayTakeOffMinHrsLbl.setText(getMinTime(minHour));
        onewayTakeOffMaxHrsLbl.setText(getMaxTime(maxHour));

    }

    public void setOneWayArrivalHeader(int minHour, int maxHour) {
        onewayLandingMinHrsLbl.setText(getMinTime(minHour));
        onewayLandingMaxHrsLbl.setText(getMaxTime(maxHour));
    }

    /**
     * The parameters are list positions, not hours; each label shows the entry at that position.
     * Any exception is swallowed and leaves both labels unchanged.
     */
    public void setOneWayLayoverHeader(int minHour, int maxHour) {
        try {
            onewayLayoverMinHrsLbl.setText(AppUtility.convertMintsToHoursWithHMForLayoverTime(AppGlobalData.layoverColForOneWayCol.get(minHour).intValue()));
            onewayLayoverMaxHrsLbl.setText(AppUtility.convertMintsToHoursWithHMForLayoverTime(AppGlobalData.layoverColForOneWayCol.get(maxHour).intValue()));
        } catch (Exception e) {
        }
    }

    /**
     * @param minHour
     * @param maxHour
     * @return void Set the min/max return way takeoff hour
     */

    public void setReturnWayDeptHeader(int minHour, int maxHour) {
        returnTakeOffMinHrsLbl.setText(getMinTime(minHour));
        returnTakeOffMaxHrsLbl.setText(getMaxTime(maxHour));

    }


    public void setReturnWayArrivalHeader(int minHour, int maxHour) {
        returnLandingMinHrsLbl.setText(getMinTime(minHour));
        returnLandingMaxHrsLbl.setText(getMaxTime(maxHour));

    }

    /**
     * Same as setOneWayLayoverHeader, over the return list.
     */
    public void setReturnWayLayoverHeader(int minHour, int maxHour) {
        try {
            returnLayoverMinHrsLbl.setText(AppUtility.convertMintsToHoursWithHMForLayoverTime(AppGlobalData.layoverColForReturnWayCol.get(minHour).intValue()));
            returnLayoverMaxHrsLbl.setText(AppUtility.convertMintsToHoursWithHMForLayoverTime(AppGlobalData.layoverColForReturnWayCol.get(maxHour).intValue()));
        }catch (Exception e){}
    }

    /**
     * Only ever sets the flag to true; nothing here clears it, so moving a bar back to its full
     * range still counts as applied.
     */
    public void setIsApplied(){
        AppGlobalData.IS_TIME_FILTER_APPLIED = true;
    }

    /**
     * Maps an hour from 0 to 24 to a 12-hour label. 0 gives "12:00 AM", 9 gives "9:00 AM", 12
     * gives "12:00 PM", 15 gives "3:00 PM" and 24 gives "12:00 PM".
     */
    private static String getMinTime(int min){
        return  min == 0? "12:00 AM" : min < 12 ? min+":00 AM" : min == 12 ? min+":00 PM" : min > 12 ? (min-12)+":00 PM":"";
    }

    /**
     * Same mapping as getMinTime except for 24, which becomes "11:59 PM" so a range ending at the
     * day's end stays within that day. The checks run left to right: 18 gives "6:00 PM" and 0
     * gives "12:00 AM".
     */
    private static String getMaxTime(int max){
        return max == 24? "11:59 PM" : max > 12 ? (max-12)+":00 PM" : max == 12 ? max +":00 PM" : max == 0 ? "12:00 AM" : max < 12 ? max+":00 AM" : "";
    }
}
