/*
 * Shows every saved packing list in a ListView and sends the user to the detail screen or the
 * new-list screen. onCreate loads the lists from DBHelper into the shared
 * AppGlobalData.mPackingLists, and that same list object backs the adapter. A row's position is
 * therefore also its index into the shared list, and that index is what gets passed on as
 * PackingListIndex. Each row shows the list's name, a content summary, an icon and, when any items
 * are checked, a packed count. Both navigation paths finish this activity, so coming back means
 * starting it again.
 */
package com.meldarel.travelguzs.packinglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.packinglist.pojo.PackingList;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.pelvivex.R;

import java.util.List;

public class PackingListActivity extends Activity {

	private DBHelper dbHelper;
	private ListView lstVwPkList;
	private Button btnNew;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_packinglist);
		
		// assign the dbHelper
		dbHelper = new DBHelper(getApplicationContext());
		
		// read packing lists from the database
		AppGlobalData.mPackingLists = dbHelper.getPackingLists();
		
		lstVwPkList = (ListView) findViewById(R.id.packageList);
		btnNew = (Button) findViewById(R.id.new_Button);
		
		PackingListAdapter packageListAdapter = new PackingListAdapter(this, AppGlobalData.mPackingLists);
		lstVwPkList.setAdapter(packageListAdapter);
		
		lstVwPkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				
				Intent intent = new Intent(PackingListActivity.this, PackingListDetailActivity.class);
				// The row position equals the index into AppGlobalData.mPackingLists because the
				// adapter holds that list in its own order.
				intent.putExtra("PackingListIndex", index);
				startActivity(intent);
				// Finishing removes this screen from the back stack; the detail screen's back
				// handler starts it again, which also reloads the lists from the database.
				finish();
			}
		});
		
		btnNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PackingListActivity.this, NewPackingListActivity.class));
				finish();
			}
		});
		
	}
	
	/**
	 * <p>
	 * Adapter class for the Packing List activity screen. 
	 * </p>
	 */
	public class PackingListAdapter extends ArrayAdapter<PackingList> {

		private LayoutInflater layoutinflater;
		private List<PackingList> mPackingLists;
		
		public PackingListAdapter(Context context, List<PackingList> objects) {
			// The zero resource ids are never used because getView inflates its own row layout.
			super(context, 0, 0, objects);
			layoutinflater = LayoutInflater.from(context);
			mPackingLists = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			
			try {
				
				// a fresh row each time, so no stale checked count is shown
				view = layoutinflater.inflate(R.layout.custom_packing_list, parent, false);
				ViewHolder viewHolder = new ViewHolder(view);
				view.setTag(view);
				
				PackingList packingList = mPackingLists.get(position);
				
				viewHolder.lblListName.setText(packingList.mName);
				viewHolder.lblListContent.setText(packingList.getContentStr());
				// mIcon is used directly as an index into headerIcons, so it must lie within that
				// array's bounds; an out-of-range value throws and is caught below.
				viewHolder.imgListIcon.setImageResource(AppGlobalData.headerIcons[packingList.mIcon]);
				// With no items checked, the count label is left as the freshly inflated layout
				// defines it.
				if(packingList.getCheckedItemCount() > 0) {
					viewHolder.lblCheckedCount.setText("(" + packingList.getCheckedItemCount() + " of " 
																	+ packingList.mItemList.size() + " items packed)");
				}
				
				
			} catch(Exception e){
				// Any failure while filling the row is only logged, and the row is still returned,
				// possibly partly filled.
				LogUtils.log("Exception", "" + e.getMessage());
			}


			return view;
		}
		
		private class ViewHolder{
			
			TextView lblListName, lblListContent, lblCheckedCount;
			ImageView imgListIcon;
			
			public ViewHolder(View view) {
				
				imgListIcon = (ImageView) view.findViewById(R.id.headerIcon); 
				lblListName = (TextView) view.findViewById(R.id.headerName);
				lblListContent = (TextView) view.findViewById(R.id.headerContent);
				lblCheckedCount = (TextView) view.findViewById(R.id.checkedCountLbl);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics records each period this screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  EasyTracker.getInstance(this).activityStop(this);
	}
	
	
}
