/*
 * Shows one packing list, picked by the "PackingListIndex" extra from AppGlobalData.mPackingLists,
 * for editing its name, header icon and items. Rows can be reordered by drag and drop, and each
 * drop writes new indices to the database through DBHelper. Rows can also be deleted one at a time
 * with a per-row toggle. Adding an item opens AddItemActivity, and the result handler reloads the
 * entry from the shared global list. Done, or the back key, saves the name and icon and opens
 * PackingListDetailActivity. The delete overlay removes the whole list and returns to
 * PackingListActivity.
 */
package com.meldarel.travelguzs.packinglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.mobeta.android.dslv.DragSortListView;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.packinglist.pojo.Item;
import com.meldarel.travelguzs.packinglist.pojo.ItemIndexComparator;
import com.meldarel.travelguzs.packinglist.pojo.PackingList;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class EditPackingListActivity extends Activity {

	/* UI */
	private EditText txtName;
	private TextView lblAddItem;
	private DragSortListView itemListView;
	private Button btnDelete;
	private Button btnDone;
	private ImageAdapter imageAdapter;

	/**
	 * Confirmation overlay for deleting the whole list: Delete shows it, and Cancel or the back
	 * key hides it.
	 */
	private RelativeLayout rellayoutDeleteConfirm;
	private Button btnCancelConfirm, btnDeleteConfirm;

	
	/* Constants */
	private static final int REQ_ADD_ITEM = 1;

	/* DB */
	private DBHelper dbHelper;
	
	/* Data */
	private int packingListPosition;
	/**
	 * Entry taken from AppGlobalData.mPackingLists at packingListPosition; its mItemList is also
	 * the list that itemsAdapter wraps.
	 */
	private PackingList packingList;
	private ItemsAdapter itemsAdapter;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_packinglist);
		// Keeps the keyboard closed on entry even though the name field can take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dbHelper = new DBHelper(getApplicationContext());
		
		/* views */
		txtName = (EditText) findViewById(R.id.nameEditText);
		lblAddItem = (TextView) findViewById(R.id.addNewItemTextView);
		itemListView = (DragSortListView) findViewById(R.id.itemsListView);
		btnDelete = (Button) findViewById(R.id.deleteButton);
		btnDone = (Button) findViewById(R.id.doneButton);
		
		rellayoutDeleteConfirm = (RelativeLayout) findViewById(R.id.deleteConfLayout);
		btnCancelConfirm = (Button) findViewById(R.id.cancelConfButton);
		btnDeleteConfirm = (Button) findViewById(R.id.deleteConfButton);
		
		
		/* Intent data */
		Intent intent = getIntent();
		if (intent != null) {
			// Position in AppGlobalData.mPackingLists, or -1 when the extra is missing.
			packingListPosition = intent.getIntExtra("PackingListIndex", -1);
			if (packingListPosition == -1) {
				return;
			} else {
				packingList = AppGlobalData.mPackingLists
						.get(packingListPosition);
			}
		} else {
			finish();
		}		
		
		/* Update name */
		txtName.setText(packingList.mName);
		
		/* Sort items according index */
		sortItems();
		
		/* items list */
		itemsAdapter = new ItemsAdapter(this, packingList.mItemList);
		// ArrayAdapter keeps the list it is given, so the adapter's remove() and the drop
		// listener's reordering both change packingList.mItemList directly.
		itemListView.setAdapter(itemsAdapter);
		
		/* List observer to remove scroll bar in case icons */
		final Gallery g = (Gallery) findViewById(R.id.gallery1);
		imageAdapter = new ImageAdapter(this, g);
		g.setAdapter(imageAdapter);
		// Selects the gallery position initialIndex plus the stored icon number, so the carousel
		// opens on the saved icon.
		imageAdapter.setSelectedImage(packingList.mIcon);
		g.setSpacing(0);

		/* observer to listen the change */
		g.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Runs after the first layout and gives the gallery a negative left margin
						// equal to its width minus one item's width, shifting it left. The
						// listener then unregisters itself, so the shift is applied only once.
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) g
								.getLayoutParams();
						mlp.setMargins(
								-(g.getMeasuredWidth() - g.getChildAt(0)
										.getWidth()), mlp.topMargin,
								mlp.rightMargin, mlp.bottomMargin);

						// Remove the listener that was automatically registered
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							// removeOnGlobalLayoutListener exists from API 16; older releases only
							// have the deprecated removeGlobalOnLayoutListener.
							g.getViewTreeObserver().removeOnGlobalLayoutListener(
									this);
						} else {
							g.getViewTreeObserver().removeGlobalOnLayoutListener(
									this);
						}
					}
				});
		
		/* Add new item */
		lblAddItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the same list position, and REQ_ADD_ITEM lets onActivityResult tell this
				// result apart.
				Intent intent = new Intent(EditPackingListActivity.this,
						AddItemActivity.class);
				intent.putExtra("PackingListIndex",
						EditPackingListActivity.this.packingListPosition);
				startActivityForResult(intent, REQ_ADD_ITEM);
			}
		});
		
		/* delete button */
		btnDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						rellayoutDeleteConfirm.setVisibility(View.VISIBLE);
					}
		});
		
		/* done button */
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				// A name judged empty by AppUtility.isEmpty shows an alert and saves nothing, so
				// the user stays on this screen.
				if(!AppUtility.isEmpty(txtName.getText().toString())) {
					packingList.mName = txtName.getText().toString();
					// Persists the name and the icon number from getSelectedImage, then
					// refreshItems reloads the entry's items through dbHelper before the detail
					// screen reads it.
					packingList.updateName(dbHelper, txtName.getText().toString());
					packingList.updateIcon(dbHelper, imageAdapter.getSelectedImage());
					packingList.refreshItems(dbHelper);
					Intent intent = new Intent(EditPackingListActivity.this,PackingListDetailActivity.class);
					intent.putExtra("PackingListIndex", packingListPosition);
					startActivity(intent);
					// Finishing keeps this editor from staying under the detail screen it just
					// opened.
					finish();
				} else {
					AppGlobalData.displayAlertDialog(EditPackingListActivity.this,
							getResources().getString(R.string.app_name),
							getResources().getString(
									R.string.dialog_please_provide_pklist_name));
				}
				
			}
		});
		
		
		/* Listen events */
		btnCancelConfirm.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				rellayoutDeleteConfirm.setVisibility(View.GONE);
				
			}
		});
		
		btnDeleteConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Deletes the list by its database id, then opens the list overview and finishes
				// this screen.
				dbHelper.deletePackingList(packingList.id);
				startActivity(new Intent(EditPackingListActivity.this,PackingListActivity.class));
				finish();
				
			}
		});
		
		// onItemDropListener is a field initialiser, so it is already set when onCreate runs.
		itemListView.setDropListener(onItemDropListener);
	}

	/* Listen drag and drop event to re-arrange the items */
	DragSortListView.DropListener onItemDropListener = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// The dragged item is moved from row from to row to. Rows min to max inclusive then get
			// stored indices counting down from the one row min held, since ItemIndexComparator
			// puts higher indices first, so they stay between their neighbours. For example, A B C
			// D E with indices 5 to 1 and a drop from 1 to 3 give A C D B E, with C, D and B at 4,
			// 3 and 2. The list is then re-sorted with ItemIndexComparator and redrawn.
			int min = Math.min(from, to);
			int max = Math.max(from, to);
			// The index is read before the move, so it is the stored index of the row that was at
			// min originally.
			int index = packingList.mItemList.get(min).mIndex;
			packingList.mItemList.add(to, packingList.mItemList.remove(from));
			for(int i=min; i<=max; i++) {
				Item item = packingList.mItemList.get(i);
				item.updateIndex(dbHelper, index--);
			}
			Collections.sort(packingList.mItemList, new ItemIndexComparator());
			itemsAdapter.notifyDataSetChanged();
		}
	};
	
	/* Sort items before add into adapter */
	private void sortItems() {
		Collections.sort(packingList.mItemList, new ItemIndexComparator());
	}
	
	/* When add activity complete its job */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQ_ADD_ITEM && resultCode == RESULT_OK) {
			// Takes the entry from the global list again at the same position, resorts it and
			// builds a fresh adapter. As a result, any delete toggles set before are dropped.
			packingList = AppGlobalData.mPackingLists.get(packingListPosition);
			sortItems();
			itemsAdapter = new ItemsAdapter(this, packingList.mItemList);
			itemListView.setAdapter(itemsAdapter);
		}
	}

	/* When press back key */
	@Override
	public void onBackPressed() {
		// The back key first closes the delete overlay if it is open; otherwise it acts as Done
		// and goes through the same name check and save.
		if(rellayoutDeleteConfirm.getVisibility() == View.VISIBLE) {
			rellayoutDeleteConfirm.setVisibility(View.GONE);
		} else {
			btnDone.callOnClick();
		}
	}

/* Google Alaytics to track page views */	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}	

	/* Adapter for edit list */
	public class ItemsAdapter extends ArrayAdapter<Item> {

		private LayoutInflater mInflater;
		/**
		 * Positions of rows whose delete checkbox is ticked. They are kept here rather than in the
		 * views because row views are recycled.
		 */
		private ArrayList<Integer> deleteTogglePositions = new ArrayList<Integer>();

		/* Constructor */
		public ItemsAdapter(Context context, List<Item> contentList) {
			// The resource ids are 0 because getView inflates its own row layout.
			super(context, 0, 0, contentList);
			mInflater = LayoutInflater.from(context);
		}

		/* Each row */
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder viewHolder = null;
			// A new row view gets a ViewHolder stored as its tag; a recycled view reuses the one
			// it already carries.
			if (convertView == null) {
				v = mInflater.inflate(R.layout.custom_packing_dragndrop, null);
				viewHolder = new ViewHolder(v);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			
			// The position is rewritten on every bind because a recycled holder may still hold
			// another row's position.
			viewHolder.position = position;
			// Picks the background by place in the list: one row alone gets the single shape,
			// otherwise the first row gets the top, the last gets the bottom and all others the
			// middle shape.
			if(getCount() == 1) {
				viewHolder.container.setBackgroundResource(R.drawable.packing_single);
			} else if(position == 0) {
				viewHolder.container.setBackgroundResource(R.drawable.packing_top);
			} else if(position == getCount()-1) {
				viewHolder.container.setBackgroundResource(R.drawable.packing_bottom);
			} else {
				viewHolder.container.setBackgroundResource(R.drawable.packing_normal);
			}

			Item item = getItem(position);

			viewHolder.itemNameTextView.setText(item.mName);
			// The checkbox state is restored from deleteTogglePositions, and the row's delete
			// button is shown only while the box is ticked.
			viewHolder.deleteCheckbox.setChecked(isDeleteToggleStatus(position));
			viewHolder.deleteCheckbox.setOnClickListener(onDelteToggleListener);
			viewHolder.deleteItemButton.setOnClickListener(onItemDeleteButtonListener);
			
				
			viewHolder.deleteItemButton.setVisibility((viewHolder.deleteCheckbox.isChecked())?View.VISIBLE:View.GONE);

			return v;
		}

		private boolean isDeleteToggleStatus(int position) {
			Integer positionInt = Integer.valueOf(position);
			return (deleteTogglePositions.indexOf(positionInt) > -1);
		}
		
		/**
		 * Adds or removes a position without creating duplicates, so repeated calls with the same
		 * status change nothing.
		 */
		private void setDeleteToggleStatus(int position, boolean status) {
			Integer positionInt = Integer.valueOf(position);
			int index = deleteTogglePositions.indexOf(positionInt);
			
			if(status) {
				if(index == -1) deleteTogglePositions.add(positionInt);
			} else {
				if(index > -1) deleteTogglePositions.remove(index);
			}
		}

		OnClickListener onDelteToggleListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The clicked checkbox has no tag of its own, so getMainTag climbs to the row view
				// to find which row was tapped.
				ViewHolder viewHolder = getMainTag(v);
				viewHolder.deleteItemButton.setVisibility((viewHolder.deleteCheckbox.isChecked())?View.VISIBLE:View.GONE);
				setDeleteToggleStatus(viewHolder.position, viewHolder.deleteCheckbox.isChecked());
			}
		};
		
		OnClickListener onItemDeleteButtonListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewHolder viewHolder = getMainTag(v);
				Item item = getItem(viewHolder.position);
				// Clears the deleted row's toggle, deletes the item in the database, and removes
				// it from the adapter and its list. Toggled positions above it then shift down by
				// one: with rows 2 and 5 ticked, deleting row 2 leaves {4}.
				setDeleteToggleStatus(viewHolder.position, false);
				dbHelper.deletePackingListItem(packingList.id, item.id);
				remove(item);
				for(int i=0; i<deleteTogglePositions.size(); i++) {
					if(deleteTogglePositions.get(i) > viewHolder.position) deleteTogglePositions.set(i, deleteTogglePositions.get(i) - 1);
				}
				notifyDataSetChanged();
			}
		};
		
		/* Walk up the view tree until a view carrying the row holder is found */
		private ViewHolder getMainTag(View v) {
			// Recurses through parents until a view whose tag is a ViewHolder is found; the row
			// root set in getView carries one.
			ViewHolder viewHolder = (ViewHolder) v.getTag();
			if(viewHolder == null) {
				viewHolder = getMainTag((View)v.getParent());
			}
			return viewHolder;
		}

	}

	/* view holder */
	private class ViewHolder {
		LinearLayout container;
		CheckBox deleteCheckbox;
		TextView itemNameTextView;
		TextView deleteItemButton;
		int position;
		/**
		 * Looks up the row's views once so that getView can bind them without searching again.
		 */
		public ViewHolder(View v) {
			container = (LinearLayout) v.findViewById(R.id.container);
			deleteCheckbox = (CheckBox) v.findViewById(R.id.deleteCheckbox);
			itemNameTextView = (TextView) v.findViewById(R.id.itemNameTextView);
			deleteItemButton = (TextView) v.findViewById(R.id.deleteButton);
		}
	}

	/* Image Adapter for header icon gallery */
	public class ImageAdapter extends BaseAdapter {

		private final int[] mImageIds = AppGlobalData.headerIcons;
		/**
		 * A starting position far from both ends of the Integer.MAX_VALUE count, so the gallery
		 * can scroll in either direction from the icon it opens on.
		 */
		private final int initialIndex = 1073741824;

		private final Context mContext;
		private Gallery mGallery;

		public ImageAdapter(Context c, Gallery gallery) {
			mContext = c;
			this.mGallery = gallery;
		}

		public int getCount() {
			// The huge count makes the carousel practically endless. getItem wraps with modulo, so
			// with 4 icons position 6 shows icon 2.
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return mImageIds[position % mImageIds.length];
		}

		public long getItemId(int position) {
			return position % mImageIds.length;
		}

		private void setSelectedImage(int icon) {
			this.mGallery.setSelection((this.initialIndex + icon));
		}

		private int getSelectedImage() {
			// Maps the selected gallery position back to an icon number through the same modulo as
			// getItem.
			return (this.mGallery.getSelectedItemPosition() % mImageIds.length);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// Each icon view is padded 15 pixels on every side inside its background.
				imageView.setPadding(15, 15, 15, 15);
				imageView.setBackgroundResource(R.drawable.packing_meter_item_bg);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageResource((Integer) getItem(position));
			return imageView;
		}
	}
}
