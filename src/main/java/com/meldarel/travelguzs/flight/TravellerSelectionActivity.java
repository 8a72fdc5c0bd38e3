/*
 * Lets the user choose how many children are travelling and each child's age, keeping the results
 * in the shared AppGlobalData.childCol list and GLOBAL_CHILDS_COUNT. The traveller type comes from
 * the launching intent, and only the child type fills the list. Picking a count or an age opens
 * NumberOfTravellerActivity for a result. onActivityResult then rebuilds or patches the shared
 * list, and setAdapter copies it into travellerCol and rebinds the ListView. The back key and the
 * done button close the screen only when no listed child has an age of 0.
 */
package com.meldarel.travelguzs.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.pojo.TravellerSelection;
import com.meldarel.travelguzs.helper.AppConstant;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

public class TravellerSelectionActivity extends Activity {
    private ListView list;
    /**
     * Sent to the picker as "index" when choosing a count; set from childCol's size on create and
     * from the picker's count result.
     */
    private int childCount = 0;
    private TextView lblTravellerHeader;
    private TextView lblTravellerHeaderCnt;
    /**
     * Row last tapped; onActivityResult uses it to replace that child's entry, so it must hold
     * until the age result arrives.
     */
    private int selectedIndex;
    /**
     * Copy of the list on screen; row clicks and checkTravellerStatus read this, not the shared
     * list.
     */
    private List<TravellerSelection> travellerCol = new ArrayList<TravellerSelection>();
    private int travellerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_traveller_selection);
        list = (ListView) findViewById(R.id.lstVwTravellerSelection);
        lblTravellerHeader = (TextView) findViewById(R.id.lblTravellerHeader);
        lblTravellerHeaderCnt = (TextView) findViewById(R.id.lblTravellerHeaderCnt);
        Intent intentObj = getIntent();
        // The traveller type is passed in the intent flags
        travellerType = intentObj.getFlags();

        if (AppConstant.REQ_CHILD_TRAVELER == travellerType) {
            lblTravellerHeader.setText(getString(R.string.lbl_select_child));
            lblTravellerHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.child, 0, 0, 0);
            // Shows the saved children; when childCol is empty the count label is left unchanged
            // and childCount stays 0.
            setAdapter(AppGlobalData.childCol);

            if (AppGlobalData.childCol.size() > 0) {
                childCount = AppGlobalData.childCol.size();
                lblTravellerHeaderCnt.setText(AppGlobalData.childCol.size() + " Child(s)");
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Kept so the age result for this row replaces the right entry.
                selectedIndex = position;
                Intent intent = new Intent();
                intent.setClass(TravellerSelectionActivity.this, NumberOfTravellerActivity.class);
                TravellerSelection traveller = travellerCol.get(position);

                if (travellerType == AppConstant.REQ_CHILD_TRAVELER) {
                    // Current age goes out as "index"; 0 means the age is not set yet.
                    intent.putExtra("index", traveller.getAge());
                    // The same code is used as flag and request code, so the result lands in the
                    // age branch.
                    intent.setFlags(AppConstant.REQ_CHILD_TRAVELER_AGE);
                    startActivityForResult(intent, AppConstant.REQ_CHILD_TRAVELER_AGE);

                }
            }
        });
    }

    public void getTraveller(View v) {

        Intent intent = new Intent();
        intent.setClass(TravellerSelectionActivity.this, NumberOfTravellerActivity.class);

        if (travellerType == AppConstant.REQ_CHILD_TRAVELER) {
            // Current count goes to the picker as the starting value.
            intent.putExtra("index", childCount);
            intent.setFlags(AppConstant.REQ_CHILD_TRAVELER);
            startActivityForResult(intent, AppConstant.REQ_CHILD_TRAVELER);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored and the list stays as it was.
        if (resultCode == RESULT_OK) {

            try {
                // Falls back to 1 when the picker sends no value.
                int selectedvalues = data.getIntExtra("selected_values", 1);

                switch (requestCode) {

                    case AppConstant.REQ_CHILD_TRAVELER:
                        // A new count rebuilds the list with blank entries, dropping any ages set
                        // earlier: ages 5 and 7, then a count of 3, gives three entries of age 0.
                        childCount = selectedvalues;
                        AppGlobalData.GLOBAL_CHILDS_COUNT = selectedvalues;
                        setChildTraveller(AppGlobalData.GLOBAL_CHILDS_COUNT);
                        break;

                    case AppConstant.REQ_CHILD_TRAVELER_AGE:
                        TravellerSelection temp = new TravellerSelection();

                        // The chosen age is stored both as age and as selected index.
                        temp.setAge(selectedvalues);
                        temp.setSelectedIndex(selectedvalues);
                        // Replaces only the tapped child; the rebind is needed because the adapter
                        // holds a copy.
                        AppGlobalData.childCol.set(selectedIndex, temp);
                        setAdapter(AppGlobalData.childCol);

                        break;

                    default:
                        // Do Nothing

                        break;
                }
            } catch (Exception er) {
                // Any exception, such as a null data intent or a selectedIndex past the list's
                // end, is caught here and the screen is left as it was.
                er.getStackTrace();
            }
        }
    }

    private void setChildTraveller(int noOfTraveller) {

        // A new list of noOfTraveller default entries; a count of 0 leaves it empty.
        AppGlobalData.childCol = new ArrayList<TravellerSelection>();
        lblTravellerHeaderCnt.setText(noOfTraveller + " Child(s)");

        for (int index = 0; index < noOfTraveller; index++) {
            TravellerSelection traveller = new TravellerSelection();
            AppGlobalData.childCol.add(traveller);
        }

        setAdapter(AppGlobalData.childCol);
    }

    private void setAdapter(List<TravellerSelection> travellerColTemp) {
        // Copied, so later changes to the shared list show up only after another setAdapter call.
        travellerCol = new ArrayList<TravellerSelection>(travellerColTemp);
        TravellerAdapter adapter = new TravellerAdapter(getApplicationContext(), travellerCol);
        list.setAdapter(adapter);
    }

    /**
     * Builds one row per child; it is an inner class so it can read travellerType.
     */
    public class TravellerAdapter extends ArrayAdapter<TravellerSelection> {
        private LayoutInflater layoutinflater;

        private List<TravellerSelection> traList;

        public TravellerAdapter(Context context, List<TravellerSelection> traListTemp) {
            super(context, 0, 0, traListTemp);
            layoutinflater = LayoutInflater.from(context);
            this.traList = traListTemp;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            try {
                // Inflates a fresh row on every call instead of reusing convertView.
                v = layoutinflater.inflate(R.layout.activity_traveller_selcetion_row, parent, false);

                TextView childCntHeaderTxt = (TextView) v.findViewById(R.id.lblTravellerName11);
                TextView childCntTxt = (TextView) v.findViewById(R.id.lblTravellerAge11);

                TravellerSelection traveller = traList.get(position);

                // Labels are one-based: position 0 shows "Child 1 Age".
                int childIndex = position + 1;

                if (AppConstant.REQ_CHILD_TRAVELER == travellerType) {
                    childCntHeaderTxt.setText("Child " + childIndex + " Age");
                    childCntHeaderTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.child, 0, 0, 0);
                    // An age of 0 shows as blank, so unset children look empty.
                    childCntTxt.setText(traveller.getAge() == 0 ? "" : "" + traveller.getAge());

                }
            } catch (Exception ex) {
                // After a failure, v is the inflated row if inflation worked, otherwise
                // convertView.
                LogUtils.log("Exception", "" + ex.getMessage());
            }

            return v;
        }
    }

    public void done(View arg0) {
        checkTravellerStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and never passed to super, so leaving by back always goes
        // through the age check.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkTravellerStatus();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Finishes only if no entry in travellerCol has age 0; an empty list finishes at once,
     * otherwise an alert asks for the ages.
     */
    private void checkTravellerStatus() {
        boolean checkStatus = true;

        for (TravellerSelection traveller : travellerCol) {
            if (traveller.getAge() == 0) {
                checkStatus = false;
            }
        }

        if (checkStatus) {
            finish();
        } else {

            AppGlobalData.displayAlertDialog(TravellerSelectionActivity.this, getString(R.string.app_name),
                    "Please Set ages");

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts analytics tracking here and stops it in onStop, keeping the calls paired with the
        // visible lifetime.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

}
