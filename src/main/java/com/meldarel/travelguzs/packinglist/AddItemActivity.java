/*
 * Shows the stored item names not yet in one packing list, lets the user narrow them by typing and
 * tick several, and on Done writes the ticked names to the database and reloads that list. The
 * PackingListIndex extra selects the list by its index in AppGlobalData.mPackingLists. onCreate
 * must set that list before onResume builds the adapter from it. The adapter collects ticked names
 * in its checkList, which the Done handler saves.
 */
package com.meldarel.travelguzs.packinglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.packinglist.pojo.PackingList;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddItemActivity extends Activity {

	private ListView lstVwItem;
	private Button btnCancel;
	private Button btnDone;
	private EditText txtSearchItem;
	
	private ArrayList<String> itemCol;
	private ContentListAdapter itemListAdapter;

	private DBHelper dbHelper;
	private int packingListPosition;
	private PackingList packingList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_add_item_to_packing_list);

		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dbHelper = new DBHelper(getApplicationContext());

		lstVwItem = (ListView) findViewById(R.id.contentListView);
		btnCancel = (Button) findViewById(R.id.cancelButton);
		txtSearchItem = (EditText) findViewById(R.id.search_content);
		btnDone = (Button) findViewById(R.id.done_Button);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives -1, and setup then stops here, before the listeners below are
			// attached.
			packingListPosition = intent.getIntExtra("PackingListIndex", -1);
			if(packingListPosition == -1) return;
			packingList = AppGlobalData.mPackingLists.get(packingListPosition);
		}

		// filter items as the user types
		txtSearchItem.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses ArrayAdapter's built-in filter on the adapter that onResume creates, which
				// runs before the user can type.
				itemListAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {

				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {

				// Items are saved before refreshItems so that the reload from the database
				// includes them.
				dbHelper.addPackingListItems(packingList.id, itemListAdapter.getSelected());
				packingList.refreshItems(dbHelper);
				
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override protected void onResume() {
		super.onResume();
		// Fetches every stored name except those already in the list, then sorts them in String
		// natural order, which is case-sensitive, so "Zip" sorts before "apple".
		itemCol = dbHelper.getAllListItemsExcept(packingList.mItemList);
		Collections.sort(itemCol);

		// A fresh adapter on every resume starts with an empty checkList, so ticks made before
		// leaving the screen are dropped.
		itemListAdapter = new ContentListAdapter(this, itemCol);
		lstVwItem.setAdapter(itemListAdapter);

	}

	private class ViewHolder {

		TextView ItemNameTextView;
		CheckBox ItemCheckBox;
		/**
		 * Updated whenever the view is reused, so the click handler reads the row that the view
		 * now shows.
		 */
		int position;

		public ViewHolder(View v, int pos) {

			ItemNameTextView = (TextView) v.findViewById(R.id.itemName);
			ItemCheckBox = (CheckBox) v.findViewById(R.id.itemCheckBox);
			position = pos;
		}
	}

	class ContentListAdapter extends ArrayAdapter<String> {

		private LayoutInflater layoutInflater;
		
		private ArrayList<String> checkList;

		public ContentListAdapter(Context context, List<String> listItems) {
			// The resource ids are 0 because getView inflates its own row layout and never uses a
			// default one.
			super(context, 0, 0, listItems);

			layoutInflater = LayoutInflater.from(context);
			checkList = new ArrayList<String>();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder holder;

			if (convertView == null) {
				v = layoutInflater.inflate(R.layout.custom_addcontentlist, null);

				holder = new ViewHolder(v, position);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
				holder.position = position;
			}

			String itemName = getItem(position);
			holder.ItemNameTextView.setText(itemName);

			// A recycled view keeps its previous check state, so the state is reset from checkList
			// by name on every bind.
			holder.ItemCheckBox.setChecked(checkList.contains(itemName));

			v.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Reads the holder from the clicked view's tag, so the current position is
					// used. getItem returns from the filtered list, which matches that position.
					ViewHolder holder = (ViewHolder) v.getTag();
					
					holder.ItemCheckBox.setChecked(!holder.ItemCheckBox.isChecked());
					
					if(holder.ItemCheckBox.isChecked())
						checkList.add(getItem(holder.position));
					else
						checkList.remove(getItem(holder.position));
				}
			});

			return v;
		}

		public ArrayList<String> getSelected() {
			return checkList;
		}
	}

	@Override protected void onStart() {
		super.onStart();
		// Starts Google Analytics tracking for this screen, and onStop makes the matching stop
		// call.
		EasyTracker.getInstance(this).activityStart(this);
	}



	@Override protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
