/*
 * Fills a month grid with 42 day cells (six Sunday-first weeks), including spill-over days from
 * the neighbouring months, and renders each cell's state. calculateDays flags every cell as
 * current, previous or next month, past, today or selected, and records the selected cell's index.
 * getView draws the cell colours and marks the cells within mDateRange of the selected one. Cell
 * size is derived from the host view once it has been laid out. Taps are routed to one of the
 * abstract callbacks, depending on the kind of cell.
 */
package com.meldarel.travelguzs.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvivex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class CalendarAdaptor extends ArrayAdapter<Object> {
	/**
	 * When false, gotoNextMonth refuses to go more than one year past now. When
	 * SHOW_CUR_MONTH_ONLY is false, calculateDays keeps six rows.
	 */
	private static final boolean NAVIGATE_MONTHS = false;
	private static final boolean SHOW_CUR_MONTH_ONLY = false;
	private static final boolean SHOW_PREV_DAYS = false;
	/**
	 * Row counting in calculateDays ends each week before a Sunday.
	 */
	private static final int FIRST_DAY_OF_WEEK = Calendar.SUNDAY;

	public abstract void onDateSelected(Date date);

	public abstract void onMonthChanged(Date date);

	public abstract void onPrevMonthDateSelected(Date date);

	public abstract void onNextMonthDateSelected(Date date);

	private LayoutInflater mInflater;
	private ArrayList<DateHolder> monthDays;
	private Calendar mNow;
	private Calendar mCal;
	private Calendar mSelected;
	private int mDateRange = 0;

	private int gridHeight;
	protected int gridWidth;
	private int rowHeight;
	protected int colWidth;
	/**
	 * Cell index of the selected date within monthDays, or -1 when this grid does not show it.
	 */
	private int selectedIndex = -1;

	@SuppressLint("NewApi")
	public CalendarAdaptor(Context context, final View view, final GridView gridView, Calendar calendar, Calendar selecedCal) {
		super(context, 0);
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				// Each cell is one sixth of the host height minus 5dp, and leftover pixels become
				// top padding. Example: a host 605px high at density 2 gives gridHeight 595,
				// rowHeight 99 and paddTop 1. Columns are split the same way into sevenths, with
				// the remainder as left padding.
				gridHeight = (view.getHeight() - dpToPx(5));
                rowHeight = (int) Math.floor(gridHeight / 6);
                
                int paddTop = 0, paddLeft = 0;
                if (rowHeight * 6 < gridHeight) {
                    paddTop = gridHeight - (rowHeight * 6);
                }
                
                gridWidth = (view.getWidth() - dpToPx(6));
                colWidth = (int) Math.floor(gridWidth / 7);
                if (colWidth * 7 < gridWidth) {
                	paddLeft = gridWidth - (colWidth * 7);
                }
                                
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.height = gridHeight + dpToPx(5);
                gridView.setLayoutParams(params);
                gridView.setPadding(paddLeft, paddTop, 0, 0);
                
				ViewTreeObserver obs = view.getViewTreeObserver();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					obs.removeOnGlobalLayoutListener(this);
				}
				else {
					obs.removeGlobalOnLayoutListener(this);
				}
                
                // Cells bound before layout used rowHeight 0, so they are rebound with the
                // measured height.
                notifyDataSetChanged();
            }
        });

		mInflater = LayoutInflater.from(context);

		mNow = Calendar.getInstance();
		mNow.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);
		// Midnight today, so past and today checks compare whole days.
		mNow.set(Calendar.HOUR_OF_DAY, 0);
		mNow.clear(Calendar.MINUTE);
		mNow.clear(Calendar.SECOND);
		mNow.clear(Calendar.MILLISECOND);

		if (selecedCal != null) {
			mSelected = (Calendar) selecedCal.clone();
		}

		mCal = (Calendar) calendar.clone();
		mCal.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);
		mCal.set(Calendar.HOUR_OF_DAY, 0);
		mCal.clear(Calendar.MINUTE);
		mCal.clear(Calendar.SECOND);
		mCal.clear(Calendar.MILLISECOND);
		// mCal always points at the first day of the shown month at midnight, which the click
		// handler relies on when it builds dates.
		mCal.set(Calendar.DATE, 1);

		calculateDays();
	}

	/**
	 * The month moves only while it stays within one year of today; otherwise the add is undone
	 * and the days are not recalculated.
	 */
	public void gotoNextMonth() {
		Calendar maxDate = Calendar.getInstance();
		maxDate.add(Calendar.YEAR, 1);
		mCal.add(Calendar.MONTH, 1);
		if (!NAVIGATE_MONTHS) {
			if (mCal.after(maxDate))
				mCal.add(Calendar.MONTH, -1);
			else
				calculateDays();
		}
		else {
			calculateDays();
		}
	}

	public void gotoPrevMonth() {
		if (mCal.after(mNow)) {
			mCal.add(Calendar.MONTH, -1);
			calculateDays();
		}
	}

	private void calculateDays() {

		Calendar cal = Calendar.getInstance();
		cal.setTime(mCal.getTime());

		// Steps back to FIRST_DAY_OF_WEEK, whatever week start the locale has.
		cal.setFirstDayOfWeek(FIRST_DAY_OF_WEEK);
		// Moves back to the Sunday on or before the 1st. For a month that starts on a Wednesday,
		// cells 0 to 2 are the previous month's Sunday to Tuesday.
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

		int curMonth = mCal.get(Calendar.MONTH);

		monthDays = new ArrayList<DateHolder>();
		selectedIndex = -1;
		int rowCount = 7;
		if(SHOW_CUR_MONTH_ONLY) rowCount = 1;
		// Six week rows, each ending when the next week starts on Sunday
		for (int row = 1; row < rowCount;) {

			DateHolder df = new DateHolder(cal.get(Calendar.DATE), true);

			if (cal.get(Calendar.MONTH) != curMonth) {
				df.mCurMonth = false;
				// Comparing years first keeps December and January spill-over days correct when
				// the grid crosses a year boundary.
				if (cal.get(Calendar.YEAR) == mCal.get(Calendar.YEAR)) {
					if (cal.get(Calendar.MONTH) < mCal.get(Calendar.MONTH)) {
						df.mPrevMonth = true;
					}
					else {
						df.mNextMonth = true;
					}
				}
				else if (cal.get(Calendar.YEAR) < mCal.get(Calendar.YEAR)) {
					df.mPrevMonth = true;
				}
				else {
					df.mNextMonth = true;
				}
			}

			if (cal.before(mNow)) {
				df.mPastDate = true;
			}

			if (cal.get(Calendar.MONTH) == mNow.get(Calendar.MONTH) && cal.get(Calendar.DATE) == mNow.get(Calendar.DATE) && cal.get(Calendar.YEAR) == mNow.get(Calendar.YEAR)) {
				df.mToday = true;
			}

			if (mSelected != null && cal.get(Calendar.MONTH) == mSelected.get(Calendar.MONTH) && cal.get(Calendar.DATE) == mSelected.get(Calendar.DATE) && cal.get(Calendar.YEAR) == mSelected.get(Calendar.YEAR)) {
				df.mSelected = true;
				// Because the spill-over days are flagged as well, a neighbouring month's grid can
				// also record a selectedIndex.
				selectedIndex = monthDays.size();
			}

			monthDays.add(df);

			cal.add(Calendar.DATE, 1);
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				row++;
			}

		}

		notifyDataSetChanged();

		onMonthChanged(mCal.getTime());
	}

	public int getCount() {
		return monthDays == null ? 0 : monthDays.size();
	}

	public DateHolder getItem(int i) {
		return monthDays.get(i);
	}

	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup viewgroup) {
		View view = mInflater.inflate(R.layout.calendar_layout, null);
		DateHolder df = getItem(position);
		TextView textView = (TextView) view.findViewById(R.id.dateTextView);
		textView.setText(df.toString());
		textView.setHeight(rowHeight);
		view.setTag(df);
		view.setOnClickListener(dateClickListener);
		
		boolean inSelectedRange = false;

		// Range is counted in cells, so it can wrap across week rows and into spill-over days.
		// Example: selectedIndex 10 with range 2 marks cells 8, 9, 11 and 12.
		if (mDateRange > 0 && selectedIndex >= 0 && position != selectedIndex && position >= selectedIndex - mDateRange && position <= selectedIndex + mDateRange) {
			inSelectedRange = true;
		}

		if (!df.mCurMonth) {
			view.setBackgroundColor(this.getContext().getResources().getColor(R.color.light_gray));
			textView.setTextColor(Color.GRAY);
		}
		else {
			view.setBackgroundColor(Color.WHITE);
			textView.setTextColor(Color.BLACK);
		}

		if (df.mPastDate) {
			textView.setTextColor(Color.GRAY);
		}
		// Today's cell gets a small blue dot above its number, which turns white on a dark or
		// ranged background.
		if (df.mToday) {			
			textView.setCompoundDrawablePadding(10);
			textView.setTextColor(Color.BLACK);
			textView.setPadding(0, 15, 0, 15);
			textView.setCompoundDrawablePadding(0);
			
			ShapeDrawable sd = new ShapeDrawable(new OvalShape());
			sd.setIntrinsicHeight(10);
			sd.setIntrinsicWidth(10);
			sd.setBounds(new Rect(0, 0, 10, 10));
			sd.getPaint().setColor(Color.BLUE);
			sd.setPadding(50, 50, 50, 50);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, sd, null, null);

			if (df.mSelected) {
				view.setBackgroundColor(Color.DKGRAY);
				sd.getPaint().setColor(Color.WHITE);
				textView.setTextColor(Color.WHITE);
			}
			else if (inSelectedRange) {
				sd.getPaint().setColor(Color.WHITE);
			}
		}
		else {
			if (df.mSelected) {
				view.setBackgroundColor(Color.DKGRAY);
				textView.setTextColor(Color.WHITE);
			}
		}
		
		// Applied last, so the range colours override the past, month and today colours.
		if(inSelectedRange) {
			view.setBackgroundColor(Color.LTGRAY);
			textView.setTextColor(Color.WHITE);
		}

		return view;
	}

	private class DateHolder {

		public DateHolder(int date, boolean curMonth) {
			mDate = date;
			mCurMonth = curMonth;
		}

		@Override
		public String toString() {
			return String.valueOf(mDate);
		}

		public boolean mPastDate;
		public boolean mToday;
		public boolean mNextMonth;
		public boolean mPrevMonth;
		public boolean mCurMonth;
		public boolean mSelected;
		public int mDate;
	}

	private View.OnClickListener dateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			DateHolder df = (DateHolder) view.getTag();
			Calendar cal = (Calendar) mCal.clone();

			// Spill-over taps pass the first day of the adjacent month, not the tapped day. Taps
			// on past days in the current month do nothing.
			if (df.mPrevMonth) {
				cal.add(Calendar.MONTH, -1);
				onPrevMonthDateSelected(cal.getTime());
			} else if (df.mNextMonth) {
				cal.add(Calendar.MONTH, 1);
				onNextMonthDateSelected(cal.getTime());
			} else if (!df.mPastDate && df.mCurMonth) {
				cal.set(Calendar.DATE, df.mDate);
				onDateSelected(cal.getTime());
			}
		}
	};

	private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5, which truncates to 8.
        int px = (int) (dp * displayMetrics.density + 0.5);
        return px;
    }

	/**
	 * Only stores the value; the caller must call notifyDataSetChanged, as refreshPosition does,
	 * for the cells to redraw.
	 */
	public void setDateRange(int dateRange) {
		mDateRange = dateRange;
	}
}
