/*
 * Creates a new packing list from a name, an icon picked in a looping gallery, and optionally the
 * items of an existing list used as a template. The template list shows the lists in
 * AppGlobalData.mPackingLists, with an "Empty" entry inserted in front. Tapping a row stores that
 * row's item names in pkListItemCol. Done inserts the list with DBHelper.addPackingList and then
 * adds any stored names under the returned id. Both Done and the back key return to
 * PackingListActivity and finish this screen.
 */
package com.meldarel.travelguzs.packinglist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.packinglist.pojo.Item;
import com.meldarel.travelguzs.packinglist.pojo.PackingList;
import com.pelvivex.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NewPackingListActivity extends Activity {

	/* UI */
	private ListView lstVwPkList;
	private Button btnDone;
	private ImageAdapter imageAdapter;
	private EditText txtName;

	/* DB */
	private DBHelper dbHelper;

	/* Data */
	private List<String> pkListItemCol = new ArrayList<String>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_packinglist);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dbHelper = new DBHelper(getApplicationContext());
		
		/* views */
		lstVwPkList = (ListView)findViewById(R.id.new_packingList);
		btnDone = (Button) findViewById(R.id.doneButton);
		txtName = (EditText) findViewById(R.id.nameEditText);
		
		/* Enaable soft done kbd action */
		txtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // The keyboard's Done action only hides the keyboard; returning false lets the
		        // default editor handling run as well.
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		            InputMethodManager inputMgr = (InputMethodManager) NewPackingListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		            inputMgr.hideSoftInputFromWindow(NewPackingListActivity.this.txtName.getWindowToken(), 0);
		        }
		        return false;
		    }
		});
		
		/* Add "Empty" List value in the list */
		final ArrayList<PackingList> mPackingLists = new ArrayList<PackingList>(AppGlobalData.mPackingLists);
		// Goes at position 0, so the list positions here are one ahead of those in
		// AppGlobalData.mPackingLists.
		PackingList empty = new PackingList("Empty",-1);
		mPackingLists.add(0, empty);
		
		/* Populate the list */
		lstVwPkList.setAdapter(new PackingListAdapter(this,mPackingLists));
		
		/* List item clicks */
		lstVwPkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v,	int position, long id) {
				// Each tap replaces pkListItemCol with the item names of the tapped list, so only
				// the last tap counts. With no tap, it stays the empty list from its declaration
				// and no items are copied.
				PackingList packingList = mPackingLists.get(position);
				List<Item> itemCol = packingList.mItemList;
				pkListItemCol = new ArrayList<String>();
				for(Item item : itemCol) {
					pkListItemCol.add(item.mName);
				}
			}
		});
		
		
		/* List observer to remove scroll bar in case icons */
		final Gallery g = (Gallery) findViewById(R.id.gallery1);
		imageAdapter = new ImageAdapter(this, g);
		g.setAdapter(imageAdapter);
		// Opens the gallery on icon 0, the position initialIndex itself.
		imageAdapter.setSelectedImage(0);
		g.setSpacing(0);

		/* observer to listen the change */
		g.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// After the first layout, shifts the gallery left by its width minus one
						// item's width with a negative margin, then removes the listener so this
						// happens once.
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) g
								.getLayoutParams();
						mlp.setMargins(
								-(g.getMeasuredWidth() - g.getChildAt(0)
										.getWidth()), mlp.topMargin,
								mlp.rightMargin, mlp.bottomMargin);

						// Remove the listener that was automatically registered
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							g.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							g.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
		
		/* done button */
		btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {	
				// The name is trimmed first, so a name of only spaces counts as empty and shows
				// the alert.
				String name = txtName.getText().toString().trim(); 
				if(name.length() == 0) {
					AppGlobalData.displayAlertDialog(NewPackingListActivity.this,
							getResources().getString(R.string.app_name),
							getResources().getString(
									R.string.dialog_please_provide_pklist_name));
				} else {
					// The id returned for the new list is the key the template item names are
					// stored under.
					long packinglistId = dbHelper.addPackingList(name, imageAdapter.getSelectedImage());
					// Items are only written when a template with at least one item was tapped.
					if(pkListItemCol.size() > 0) {
						dbHelper.addPackingListItems(packinglistId, pkListItemCol);
					}
					startActivity(new Intent(NewPackingListActivity.this,PackingListActivity.class));
					finish();
				}
				
			}
		});		
	}

	/* When press back key */
	@Override
	public void onBackPressed() {		
		// Back discards the input and returns to the list overview.
		startActivity(new Intent(NewPackingListActivity.this,PackingListActivity.class));
		finish();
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

	/* Adapter customization for generating list */
	public class PackingListAdapter extends ArrayAdapter<PackingList> {
		private LayoutInflater layoutinflater;


		public PackingListAdapter(Context context, List<PackingList> contentList) {
			// The resource ids are 0 because getView inflates its own row layout.
			super(context, 0, 0, contentList);
			layoutinflater = LayoutInflater.from(context);
		}

		/* Each row */
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// A recycled row is reused and its two text views are looked up again on every bind.
			if (convertView == null) {
				v = layoutinflater.inflate(R.layout.custom_new_packinglist, null);
			}

			PackingList packingList = getItem(position);

			TextView contentTextView = (TextView) v.findViewById(R.id.itemsTextView);
			TextView headerTextView = (TextView) v.findViewById(R.id.packingListTextView);

			// Each row shows the list's name as a header above the text returned by getContentStr.
			contentTextView.setText(packingList.getContentStr());
			headerTextView.setText(packingList.mName);			

			return v;
		}

		
	}

	/* Image Adapter for header icon gallery */
	public class ImageAdapter extends BaseAdapter {

		private final int[] mImageIds = AppGlobalData.headerIcons;
		/**
		 * A starting position far from both ends of the Integer.MAX_VALUE count, so the gallery
		 * can scroll either way.
		 */
		private final int initialIndex = 1073741824;

		private Context mContext;
		private Gallery mGallery;

		public ImageAdapter(Context c, Gallery gallery) {
			mContext = c;
			this.mGallery = gallery;
		}

		public int getCount() {
			// The huge count makes the icon carousel practically endless; getItem and getItemId
			// wrap positions with modulo over mImageIds.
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
			// Turns the selected gallery position back into the icon number saved with the new
			// list.
			return (this.mGallery.getSelectedItemPosition() % mImageIds.length);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
