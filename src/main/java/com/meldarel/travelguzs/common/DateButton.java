package com.meldarel.travelguzs.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvivex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Clickable chicklet that shows the day of week, month and day of month of one Calendar, plus a
 * date-range label.
 */
public class DateButton extends RelativeLayout {

    /** The m default date span. */
    public int mDefaultDateSpan;

	/** The m date. */
	private Calendar mDate;
    
    /** The monthFormat. */
    private SimpleDateFormat   monthFormat;
	
	/** The day of week format. */
	private SimpleDateFormat dayOfWeekFormat;
	
	/** The day of month format. */
	private SimpleDateFormat dayOfMonthFormat;
	
	/** The day of week. */
	private TextView         dayOfWeekTextView;
	private TextView         monthTextView;
	
	/** The day of month. */
	private TextView         dayOfMonthTextView;

	private TextView         dateRangeTextView;
	
	private View dateLayout;

    public int mDateRange = 0;
	
	/**
	 * Instantiates a new date button.
	 * 
	 * @param context
	 *            the context
	 */
	public DateButton(Context context) {
		super(context);
		init();
	}

	/**
	 * Instantiates a new date button.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public DateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttr(attrs);
		init();
	}

	/**
	 * Instantiates a new date button.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public DateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttr(attrs);
		init();
	}

	private void parseAttr(AttributeSet attrs) {
		// Reads index 0 of the DateButton styleable as an int, which is 0 when the attribute is
		// absent.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DateButton);
		mDefaultDateSpan = a.getInt(R.styleable.DateButton_defaultDate, 0);
		// The TypedArray must not be used after recycle, so the value is copied out first.
		a.recycle();
	}

	/**
	 * Inflates the date layout and shows the current date.
	 */
	private void init() {
		this.setBackgroundResource(R.drawable.chicklet_btn);
		this.setClickable(true);
		this.setGravity(Gravity.CENTER);
		try {
            dateLayout = LayoutInflater.from(getContext()).inflate(R.layout.date_btn_layout, null);



            // Resets this view's padding to 2dp on every global layout pass of the inflated
            // layout, which replaces any padding set earlier.
            dateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                        setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
                }
            });

            dayOfMonthTextView = (TextView) dateLayout.findViewById(R.id.dayOfMonthTextView);
            dayOfWeekTextView = (TextView) dateLayout.findViewById(R.id.dayOfWeekTextView);
            monthTextView=(TextView) dateLayout.findViewById(R.id.monthTextView);
            dateRangeTextView=(TextView)dateLayout.findViewById(R.id.dateRange);

            this.addView(dateLayout);

            // The date is today until setDate is called. The range starts at 0 with the label
            // "EXACT", while setDateRange(0) later clears the label to empty.
            mDate = Calendar.getInstance();
            mDateRange=0;
            dateRangeTextView.setText("EXACT");

            extractFacets();
        } catch (Exception e) {
            e.getStackTrace();
        }
	}

	/**
	 * Extract facets.
	 */
	private void extractFacets() {
		dayOfWeekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        monthFormat=new SimpleDateFormat("MMM",Locale.getDefault());
		dayOfMonthFormat = new SimpleDateFormat("dd", Locale.getDefault());
		// The text depends on the locale, e.g. "Mon" becomes "MON" in English.
		dayOfWeekTextView.setText(dayOfWeekFormat.format(mDate.getTime()).toUpperCase(Locale.getDefault()));
		dayOfMonthTextView.setText(dayOfMonthFormat.format(mDate.getTime()));
        monthTextView.setText(monthFormat.format(mDate.getTime()).toUpperCase(Locale.getDefault()));
	}

	/**
	 * Sets the date.
	 * 
	 * @param date
	 *            the new date
	 */
	public void setDate(Calendar date) {
		// Stores the passed instance itself, so later changes the caller makes to it show up in
		// getDate. A null date throws in extractFacets.
		mDate = date;
		extractFacets();
	}

	public void setDate(long date) {
		// Mutates the current Calendar in place, which may be an instance a caller passed to
		// setDate(Calendar).
		if(mDate == null) {
			mDate = Calendar.getInstance();
		}
		mDate.setTimeInMillis(date);
		extractFacets();
	}
	
	/**
	 * Gets the date.
	 * 
	 * @return the date
	 */
	public Calendar getDate() {
		// Returns a copy, so callers cannot change the shown date without calling setDate.
		return (Calendar) mDate.clone();
	}

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 2dp at density 1.5 gives 3.0 + 0.5 = 3.5, so 3px.
        int px = (int)(dp * (displayMetrics.density) + 0.5);

        return px;
    }

    public void setDateRange(int dateRange)
    {
        // Zero or negative clears the label. Any positive value shows the same "+/- 3 days" text,
        // and mDateRange keeps the exact value.
        if(dateRange<=0)
        {
            mDateRange=dateRange;
            dateRangeTextView.setText("");
            return;
        }

        mDateRange=dateRange;
        dateRangeTextView.setText("+/- 3 days");
    }
}
