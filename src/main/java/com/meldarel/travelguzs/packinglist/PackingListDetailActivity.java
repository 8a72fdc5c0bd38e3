/*
 * Shows one packing list's items with checkboxes and a packed-progress bar, plus actions to add,
 * edit, reset, sort and email the list. The list is looked up through the PackingListIndex extra
 * in the shared AppGlobalData.mPackingLists. Its mItemList is the very list the adapter shows, so
 * sortList reorders rows in place and a clicked row position indexes straight into mItemList.
 * Ticking a row updates the checkbox, the strike-through, the database and the in-memory item,
 * then the progress bar and the sort order. The sort toggle also plays a two-part flip animation
 * whose halves are chained through onAnimationEnd.
 */
package com.meldarel.travelguzs.packinglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.packinglist.pojo.Item;
import com.meldarel.travelguzs.packinglist.pojo.ItemIndexComparator;
import com.meldarel.travelguzs.packinglist.pojo.ItemMarkedComparator;
import com.meldarel.travelguzs.packinglist.pojo.PackingList;
import com.pelvivex.R;

import java.util.Collections;
import java.util.List;

public class PackingListDetailActivity extends Activity implements Animation.AnimationListener {

	/**
	 * Request code checked in onActivityResult to pick out the add-item result.
	 */
	private static final Integer REQ_ADD_ITEM = 1;

	private ListView lstVwListItem;
	private Button btnAdd, btnEdit, btnReset;
	private ToggleButton tglBtnsort;
	private ProgressBar progressBar;
	private ContentListAdapter itemListAdapter;
	
	private PackingList packingList;
	private int packingListPosition;

	private Animation toMiddleAnim, fromMiddleAnim;
	/**
	 * Chooses which icon the next flip shows and is inverted after each completed flip, so the
	 * first flip shows packinglist_sort_icon, the second packinglist_sort_icon_flex, and so on.
	 */
	private boolean flipToSortIcon=true;
	
	private ImageButton imgBtnSendMail;
	private DBHelper dbHelper;

	private TextView lblTitle;

	
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_packing_list_details);

		dbHelper = new DBHelper(getApplicationContext());
		
		lstVwListItem = (ListView) findViewById(R.id.contentHeaderList);
		imgBtnSendMail = (ImageButton) findViewById(R.id.sendMailImgBtn);
		btnAdd = (Button) findViewById(R.id.add_Button);
		btnEdit = (Button) findViewById(R.id.edit_Button);
		btnReset = (Button) findViewById(R.id.resetButton);
		tglBtnsort = (ToggleButton) findViewById(R.id.sortButton);
		lblTitle = (TextView) findViewById(R.id.title);
		
		toMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.sort_anim_to_middle);
		toMiddleAnim.setAnimationListener(this);
		fromMiddleAnim = AnimationUtils.loadAnimation(this, R.anim.sort_anim_from_middle);
		fromMiddleAnim.setAnimationListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		Intent intent = getIntent();

		if (intent != null) {

			// -1 marks a missing extra, and onCreate then returns before any adapter or listener
			// is set up.
			packingListPosition = intent.getIntExtra("PackingListIndex", -1);
			
			if (packingListPosition == -1) {
				return;
			}

			packingList = AppGlobalData.mPackingLists.get(packingListPosition);
			

			// Runs before the adapter exists, so it only orders the items; the null check inside
			// sortList skips the refresh.
			sortList();

	        progressBar.setMax(packingList.mItemList.size());
			progressBar.setProgress(packingList.getCheckedItemCount());
			
		}
		
		lblTitle.setText(packingList.mName);
		itemListAdapter = new ContentListAdapter(this, packingList.mItemList);
		lstVwListItem.setAdapter(itemListAdapter);

		lstVwListItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				
				
				// The tag holds the ViewHolder that ContentListAdapter.getView stores on every row
				// it creates.
				ViewHolder holder = (ViewHolder) view.getTag();
				
				holder.chkBoxItem.toggle();
				
				strikeThroughTextView(holder);
				
				// update the selected packing list item
				dbHelper.updateItemStatus(packingList.mItemList.get(index).id, holder.chkBoxItem.isChecked());
				packingList.mItemList.get(index).isChecked = holder.chkBoxItem.isChecked();
				
				progressBar.setProgress(packingList.getCheckedItemCount());
		        
				// Re-sorting after each tick can move the clicked row when sorting by checked
				// state is on.
				sortList();
			}

		});

		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PackingListDetailActivity.this, AddItemActivity.class);
				intent.putExtra("PackingListIndex", packingListPosition);
				// Started for a result, unlike edit, so this screen stays alive and rebuilds its
				// list in onActivityResult.
				startActivityForResult(intent, REQ_ADD_ITEM);
			}
		});
		
		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(PackingListDetailActivity.this, EditPackingListActivity.class);
				intent.putExtra("PackingListIndex", packingListPosition);
				startActivity(intent);
				// Finishing removes this screen, so it does not sit on the back stack under the
				// edit screen.
				finish();
			}
		});
		
		btnReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(PackingListDetailActivity.this)
			    .setTitle("Reset List")
			    .setMessage("Are you sure you want to uncheck all items?")
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setPositiveButton("Reset", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int whichButton) {
			        	
			        	packingList.resetAllItems(dbHelper);
			        	// Progress is set to zero directly rather than recounted with
			        	// getCheckedItemCount; notifyDataSetChanged then rebinds rows so
			        	// checkboxes and strike-through follow the items.
			        	progressBar.setProgress(0);
						
						itemListAdapter.notifyDataSetChanged();
			        }})
			    .setNegativeButton("Cancel", null).show();
				
				
			}
		});
		
		tglBtnsort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        	
	        	// clears all the animation
	        	tglBtnsort.clearAnimation();
	        	
				tglBtnsort.setAnimation(toMiddleAnim);
	            tglBtnsort.startAnimation(toMiddleAnim);
	            // ToggleButton flips its checked state before calling this listener, so sortList
	            // sees the new state: on sorts with ItemMarkedComparator, off restores
	            // ItemIndexComparator order.
	            sortList();
			}
		});
		
		imgBtnSendMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				sendMail();	
				
				
			}
		});
	}

	
	/**
	 * Sorts the items by checked state when the sort toggle is on, otherwise by index.
	 */
	private void sortList() {

		if (tglBtnsort.isChecked()) {
			// Collections.sort reorders the shared list in place and is stable, so items that
			// compare equal keep their current relative order.
			Collections.sort(packingList.mItemList, new ItemMarkedComparator());
		} else {
			Collections.sort(packingList.mItemList, new ItemIndexComparator());
		}
        
        if (itemListAdapter != null) {
        	// The adapter shows this same list object, now reordered; without this call the rows
        	// would keep the old order until the next redraw.
        	itemListAdapter.notifyDataSetChanged();
        }
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQ_ADD_ITEM) {

			if (resultCode == RESULT_OK) {

				// The list is read again from the shared data at the same position and a new
				// adapter is built, so rows, progress and the edit button reflect the list as it
				// now stands.
				packingList = AppGlobalData.mPackingLists.get(packingListPosition);

				itemListAdapter = new ContentListAdapter(this, packingList.mItemList);
				lstVwListItem.setAdapter(itemListAdapter);
				
				progressBar.setMax(packingList.mItemList.size());
				progressBar.setProgress(packingList.getCheckedItemCount());
				hideEditButtonIfEmpty();
				sortList();
			}

		}

	}
	
	private void strikeThroughTextView(ViewHolder holder) {
		
		// OR sets only the strike-through bit and AND with its complement clears only that bit, so
		// other paint flags, such as anti-aliasing, are kept.
		if (holder.chkBoxItem.isChecked()){
			holder.lblName.setPaintFlags(holder.lblName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.lblName.setPaintFlags(holder.lblName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
		}
		
	}

	/**
	 * Only hides the edit button when the list has no items; nothing in this class makes it
	 * visible again.
	 */
	private void hideEditButtonIfEmpty() {
		if (packingList.mItemList.size() == 0) {
			btnEdit.setVisibility(View.INVISIBLE);
		}
		
	}
	
	
	private class ContentListAdapter extends ArrayAdapter<Item> {

		private LayoutInflater layoutInflater;

		public ContentListAdapter(Context context, List<Item> itemList) {
			super(context, 0, 0, itemList);
			layoutInflater = LayoutInflater.from(context);
			// Each time an adapter is built, the progress maximum is set to that list's item
			// count.
			progressBar.setMax(itemList.size());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;

			if (view == null) {
				view = layoutInflater.inflate(R.layout.custom_packing_contentlist, parent, false);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			

			Item item = getItem(position);

			holder.lblName.setText(item.mName);
			
			// Checkbox and strike-through are set from the item on every bind, so a recycled row
			// never keeps the previous item's state.
			holder.chkBoxItem.setChecked(item.isChecked);
			
			strikeThroughTextView(holder);

			return view;
		}
	}

	private class ViewHolder {

		TextView lblName;
		CheckBox chkBoxItem;

		public ViewHolder(View view) {
			lblName = (TextView) view.findViewById(R.id.itemName1);
			chkBoxItem = (CheckBox) view.findViewById(R.id.itemCheckBox1);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Starts the overview screen explicitly because that screen finished itself when it opened
		// this one.
		startActivity(new Intent(this, PackingListActivity.class));		
		finish();
	}
	
	
	private void sendMail()
	{
		StringBuffer str = new StringBuffer("");
		
		for(int i=0; i<packingList.mItemList.size(); i++)
		{
			Item item = packingList.mItemList.get(i);
			// Names are joined with HTML line breaks, so items Socks and Hat give
			// Socks<br>Hat<br>.
			str.append(item.mName + "<br>");
		}
		
		
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The rfc822 type asks the chooser for apps that handle email messages.
		emailIntent.setType("message/rfc822");
		
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My " +packingList.mName+ " Packing List");
		
		String strItems = "<p><b>"+packingList.mName+"</b></p>"+str.toString()+"<br><br><br>";
		String strHref =  "Download TravelGuzs to your smartphone<br> <a href=>" +getResources().getString(R.string.txt_href_body)+ "</a>"; 
		
		// Html.fromHtml turns the markup into styled text, so the body carries a bold title and
		// line breaks rather than raw tags.
		emailIntent.putExtra(Intent.EXTRA_TEXT,   Html.fromHtml(strItems + strHref));
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		
		// At the end of the first half of the flip, the icon is swapped and the second half
		// starts. Only the end of the second half flips flipToSortIcon.
		if(animation == toMiddleAnim) {
			if(flipToSortIcon) {
		        tglBtnsort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.packinglist_sort_icon, 0, 0); 
			}else {
		        tglBtnsort.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.packinglist_sort_icon_flex, 0, 0); 
			}
			
			// Stops the finished first half before the second half is attached and started.
			tglBtnsort.clearAnimation();
			tglBtnsort.setAnimation(fromMiddleAnim);
			tglBtnsort.startAnimation(fromMiddleAnim);
		}else {
			flipToSortIcon=!flipToSortIcon;
		}
		
	}


	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}


	@Override
	public void onAnimationStart(Animation animation) {
		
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
