/*
 * Presents a vertically scrolling list of thirteen month grids, starting with the current month,
 * and returns the tapped date to the caller. onCreate reads the intent extras for the header text,
 * the initial date, whether a flexibility range is offered and that range. It then builds
 * CustomeAdapter, which creates one CalendarAdaptor grid per month and forwards taps back to this
 * activity. A scroll listener snaps the list to whole months, and a one-time layout listener jumps
 * to the month that holds the incoming date. A tap on a current-month day finishes with RESULT_OK,
 * carrying the date millis and the chosen range.
 */
package com.meldarel.travelguzs.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.meldarel.travelguzs.flight.pojo.ScrollableGridView;
import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

@SuppressLint("NewApi")
public class CalendarActivity extends Activity {
	public final static String ARG_TYPE = "Type";
	public final static int TYPE_DEPART = 1;
	public final static int TYPE_RETURN = 2;
	public final static int TYPE_CHECKIN = 3;
	public final static int TYPE_CHECKOUT = 4;
	public final static String ARG_DATE = "Date";
	public final static String ARG_IS_FLEX = "IsFlex";
	public final static String ARG_DATE_RANGE = "DateRange";

	/**
	 * Static, so the value set by the last instance that received an intent carries over to the
	 * next instance.
	 */
	private static boolean isFlexible = true;

	private ListView listView;
	private TextView headerTextView;
	private TextView lblFlexibleDate;
	private RadioGroup mFlexibleRangeGroup;
	private CustomeAdapter adapter;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());

	private Calendar mCal;
	private int mFlexibleRange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar);
		headerTextView = (TextView) findViewById(R.id.headerTextView);
		lblFlexibleDate = (TextView) findViewById(R.id.lblFlexibleDate);
		mCal = Calendar.getInstance(Locale.getDefault());

		final Intent intent = getIntent();
		if (intent != null) {
			switch (intent.getIntExtra(ARG_TYPE, TYPE_DEPART)) {
				case TYPE_DEPART :
					headerTextView.setText("Select Depart Date");
					break;
				case TYPE_RETURN :
					headerTextView.setText("Select Return Date");
					break;
				case TYPE_CHECKIN :
					headerTextView.setText("Select Check-In Date");
					break;
				case TYPE_CHECKOUT :
					headerTextView.setText("Select Check-Out Date");
					break;
				default :
					break;
			}
			// With no date extra the time is 0 millis, which matches none of the thirteen months,
			// so adapter.mSelectedIndex stays 0.
			mCal.setTime(new Date(intent.getLongExtra(ARG_DATE, 0)));
			isFlexible = intent.getBooleanExtra(ARG_IS_FLEX, false);
			mFlexibleRange = intent.getIntExtra(ARG_DATE_RANGE, 0);
		}

		final TextView currentMonthTextView = (TextView) findViewById(R.id.currentMonth);
		// listView must be assigned before the adapter is built, because the CustomeAdapter
		// constructor scrolls it and passes it to every CalendarAdaptor as the view whose size
		// sets the grid layout.
		listView = (ListView) findViewById(R.id.list);
		adapter = new CustomeAdapter(this, mCal) {

			@Override
			public void onDateSelectedCallback(Date date) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra(ARG_DATE, date.getTime());
				returnIntent.putExtra(ARG_DATE_RANGE, mFlexibleRange);
				CalendarActivity.this.setResult(RESULT_OK, returnIntent);
				finish();
			}

			@Override
			public void onNextMonthDateSelectedCallback(Date date) {
				final int index = listView.getFirstVisiblePosition();
				if (index < adapter.getCount()) {
					listView.setSelectionFromTop(index + 1, 0);
					currentMonthTextView.setText(dateFormat.format(date));
				}
			}

			@Override
			public void onPrevMonthDateSelectedCallback(Date date) {
				final int index = listView.getFirstVisiblePosition();
				if (index > 0) {
					listView.setSelectionFromTop(index - 1, 0);
					currentMonthTextView.setText(dateFormat.format(date));
				}
			}

		};

		listView.setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// The month under the top of the list, as last computed by onScroll; when scrolling
			// goes idle, the list snaps to it.
			private Calendar mLastCalendar;
			private int mLastPosition;
			// First visible position when a touch scroll starts, used to tell whether the user is
			// moving toward earlier or later months.
			private int mStartPosition;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						listView.setSelectionFromTop(adapter.getPosition(mLastCalendar), 0);
					}
					else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						mStartPosition = listView.getFirstVisiblePosition();
					}
				} catch (Exception ex) {
					ex.getStackTrace();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				try {
					mLastPosition = firstVisibleItem;
					final View firstVisibleView = listView.getChildAt(0);
					// visible is the number of pixels of the first child still on screen, because
					// getTop is negative once the child has scrolled up. Example: height 900 and
					// top -700 give visible 200.
					final int height = firstVisibleView.getHeight();
					final int visible = height + firstVisibleView.getTop();

					// Snap to the next month once enough of the first one has scrolled away
					if (mLastPosition < mStartPosition) {
						// Moving toward earlier months, the next month is chosen only once less
						// than a quarter is left (200 < 225). Moving forward, it is chosen once
						// less than two thirds is left (200 < 600).
						if (visible < height / 4) {
							firstVisibleItem += 1;
						}
					}
					else {
						if (visible < height / 1.5) {
							firstVisibleItem += 1;
						}
					}
					// Clamp so that moving on from the last visible month never indexes past the
					// thirteenth month.
					firstVisibleItem = (firstVisibleItem >= adapter.getCount()) ? adapter.getCount() - 1 : firstVisibleItem;
					mLastCalendar = adapter.getItem(firstVisibleItem);
					currentMonthTextView.setText(dateFormat.format(mLastCalendar.getTime()));
				} catch (Exception ex) {
					ex.getStackTrace();
				}
			}
		});

		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				listView.setSelectionFromTop(adapter.mSelectedIndex, 0);
				ViewTreeObserver obs = listView.getViewTreeObserver();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					obs.removeOnGlobalLayoutListener(this);
				}
				else {
					obs.removeGlobalOnLayoutListener(this);
				}
			}

		});

		ImageButton todayButton = (ImageButton) findViewById(R.id.todayButton);
		todayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Position 0 is the month the adapter was built from, Calendar.getInstance(),
				// which is the current month.
				listView.setSelectionFromTop(0, 0);
			}
		});

		if (isFlexible) {
			mFlexibleRangeGroup = (RadioGroup) findViewById(R.id.flexibleRange);
			mFlexibleRangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					getFlexibilityRange();
				}
			});
			// Checking a button fires the listener above, which reads the checked id back and
			// pushes the range to the adapter.
			setFlexibilityRange(mFlexibleRange);
		}
	}

	/**
	 * Maps the checked radio button to a range of 0, 1 or 2 days and refreshes the affected grids.
	 * The oneDate case leaves lblFlexibleDate's visibility unchanged.
	 */
	private void getFlexibilityRange() {
		switch (mFlexibleRangeGroup.getCheckedRadioButtonId()) {
			case R.id.exactDate :
				mFlexibleRange = 0;
				lblFlexibleDate.setVisibility(View.GONE);
				break;
			case R.id.oneDate :
				mFlexibleRange = 1;
				break;
			case R.id.twoDate :
				mFlexibleRange = 2;
				lblFlexibleDate.setVisibility(View.VISIBLE);
				break;
			default :
				break;
		}
		adapter.setDateRange(mFlexibleRange);
	}

	/**
	 * Values other than 0, 1 or 2 are stored but check no button.
	 */
	private void setFlexibilityRange(int range) {
		mFlexibleRange = range;
		switch (range) {
			case 0 :
				mFlexibleRangeGroup.check(R.id.exactDate);
				break;
			case 1 :
				mFlexibleRangeGroup.check(R.id.oneDate);
				break;
			case 2 :
				mFlexibleRangeGroup.check(R.id.twoDate);
				break;
			default :
				break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session tracking paired with the onStop call.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds all thirteen month views at construction and caches them, keyed by their month
	 * Calendar. getView therefore ignores convertView and returns the same view every time for a
	 * given position.
	 */
	private abstract class CustomeAdapter extends ArrayAdapter<Calendar> {

		private LinkedHashMap<Calendar, View> hashMap;
		private ArrayList<Calendar> months;
		private LayoutInflater mInflate;
		/**
		 * Index of the month that matches the incoming date's month and year. It stays 0 when no
		 * month matches.
		 */
		private int mSelectedIndex;
		/**
		 * Holds the activity's mCal (the incoming date).
		 */
		final Calendar mSelected;

		public abstract void onDateSelectedCallback(Date date);

		public abstract void onNextMonthDateSelectedCallback(Date date);

		public abstract void onPrevMonthDateSelectedCallback(Date date);

		public CustomeAdapter(Context context, Calendar calender) {
			super(context, 0, 0);
			this.mSelected = calender;
			mInflate = LayoutInflater.from(getContext());
			hashMap = new LinkedHashMap<Calendar, View>();
			months = new ArrayList<Calendar>();

			Calendar cal = Calendar.getInstance();
			// cal advances one month per pass, and each key is a separate clone, so the thirteen
			// keys differ and getItem returns the exact objects used as map keys.
			for (int i = 0; i < 13; i++) {
				Calendar month = (Calendar) cal.clone();
				months.add(month);
				View view = mInflate.inflate(R.layout.calendar_month_item, null);
				ScrollableGridView scrollableGridView = (ScrollableGridView) view.findViewById(R.id.calenderGridView);
				scrollableGridView.setAlwaysDrawnWithCacheEnabled(true);

				if (calender.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && calender.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
					mSelectedIndex = i;
				}
				// Passing the loop's cal is fine because CalendarAdaptor clones it before the
				// cal.add below changes it.
				CalendarAdaptor calenderAdapter = new CalendarAdaptor(getContext(), listView, scrollableGridView, cal, calender) {
					@Override
					public void onMonthChanged(Date date) {
					}

					@Override
					public void onDateSelected(Date date) {
						onDateSelectedCallback(date);
					}

					@Override
					public void onNextMonthDateSelected(Date date) {
						onNextMonthDateSelectedCallback(date);
					}

					@Override
					public void onPrevMonthDateSelected(Date date) {
						onPrevMonthDateSelectedCallback(date);
					}
				};

				scrollableGridView.setAdapter(calenderAdapter);
				scrollableGridView.setEnabled(true);
				hashMap.put(month, view);
				cal.add(Calendar.MONTH, 1);
			}
			listView.setSelectionFromTop(2, 0);
		}

		private void refreshPosition(int adapterIndex, int dateRange) {
			try {
				Calendar tmpCal = getItem(adapterIndex);
				if (tmpCal != null) {
					View v = hashMap.get(tmpCal);
					final ScrollableGridView gridView = (ScrollableGridView) v.findViewById(R.id.calenderGridView);
					final CalendarAdaptor calendarAdaptor = (CalendarAdaptor) gridView.getAdapter();
					calendarAdaptor.setDateRange(dateRange);
					calendarAdaptor.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The selected day can also appear in the spill-over cells of the neighbouring month
		 * grids, so those grids are refreshed too. At either end, an index outside 0 to 12 throws
		 * inside refreshPosition, is caught and is skipped.
		 */
		public void setDateRange(int dateRange) {
			refreshPosition(mSelectedIndex, dateRange);
			refreshPosition(mSelectedIndex - 1, dateRange);
			refreshPosition(mSelectedIndex + 1, dateRange);
		}

		@Override
		public int getPosition(Calendar object) {
			// Relies on equals, which succeeds for the stored month objects handed out by getItem.
			return months.indexOf(object);
		}

		@Override
		public Calendar getItem(int position) {
			return months.get(position);
		}

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return hashMap.get(getItem(position));
		}
	}
}
