/*
 * Shows a date as three labels (an upper-cased short weekday, a two-digit day of month and an
 * upper-cased short month) inside a transparent, clickable, centered layout. The constructors read
 * an optional day offset from XML, and then init inflates the labels and sets the date to today
 * plus that offset. setDate either stores a new Calendar or updates the held one, and both then
 * re-render through extractFacets. getDate returns a copy.
 */
package com.meldarel.travelguzs.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTextView extends RelativeLayout {

	private int mDefaultDateSpan;
	private Calendar mDate;
	private SimpleDateFormat dayOfWeekFormat, monthFormat, dayOfMonthFormat;
	private TextView dayOfWeekTextView, monthTextView, dayOfMonthTextView;

	public DateTextView(Context context) {
		super(context);
		init();
	}

	public DateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttr(attrs);
		init();
	}

	public DateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttr(attrs);
		init();
	}

	/**
	 * Reads the defaultDate attribute of the DateButton styleable, with 0 as the default. It must
	 * run before init so that the offset is applied; the single-argument constructor skips it,
	 * which leaves the date at today.
	 */
	private void parseAttr(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DateButton);
		mDefaultDateSpan = a.getInt(R.styleable.DateButton_defaultDate, 0);
		a.recycle();
	}

	private void init() {
		this.setBackgroundResource(android.R.color.transparent);
		int horizontalPadding = 0;
		int verticalPadding = 0;
		this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		this.setClickable(true);
		this.setGravity(Gravity.CENTER);
		try {
			View dateLayout = LayoutInflater.from(getContext()).inflate(R.layout.date_txt_layout, null);
			dateLayout.setPadding(5, 0, 5, 0);
			dayOfMonthTextView = (TextView) dateLayout.findViewById(R.id.dayOfMonthTextView);
			dayOfWeekTextView = (TextView) dateLayout.findViewById(R.id.dayOfWeekTextView);
			monthTextView=(TextView) dateLayout.findViewById(R.id.monthTextView);
			this.addView(dateLayout);

			mDate = Calendar.getInstance();
			// Shifts the date by mDefaultDateSpan days and rolls into the next month when needed:
			// a span of 3 on the 30th of a 31-day month gives the 2nd.
			mDate.add(Calendar.DAY_OF_MONTH, mDefaultDateSpan);
			extractFacets();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Uses the default locale, and dd pads single digits, so the 5th shows as 05.
	 */
	private void extractFacets() {
		dayOfWeekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        monthFormat=new SimpleDateFormat("MMM",Locale.getDefault());
		dayOfMonthFormat = new SimpleDateFormat("dd", Locale.getDefault());
		dayOfWeekTextView.setText(dayOfWeekFormat.format(mDate.getTime()).toUpperCase(Locale.getDefault()));
		dayOfMonthTextView.setText(dayOfMonthFormat.format(mDate.getTime()));
        monthTextView.setText(monthFormat.format(mDate.getTime()).toUpperCase(Locale.getDefault()));
	}

	public void setDate(Calendar date) {
		// Keeps the caller's own Calendar rather than a copy, so later changes the caller makes to
		// it show up here.
		mDate = date;
		extractFacets();
	}

	public void setDate(Long milliDate) {
		// Updates the held Calendar in place, so a Calendar passed earlier to setDate(Calendar)
		// changes too. A null argument throws on unboxing.
		mDate.setTime(new Date(milliDate.longValue()));
		extractFacets();
	}
	
	public Calendar getDate() {
		return (Calendar) mDate.clone();
	}
}
