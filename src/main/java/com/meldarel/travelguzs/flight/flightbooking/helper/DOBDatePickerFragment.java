/*
 * Builds a date-of-birth picker dialog whose year range comes from the minimum and maximum ages
 * given to the constructor, measured back from today. onCreateDialog turns the ages into two
 * boundary years, opens the picker on the earlier one at today's month and day, and its
 * onDateChanged override resets the picker when a change crosses those bounds. Subclasses handle
 * the chosen date in onDateSet.
 */
package com.meldarel.travelguzs.flight.flightbooking.helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public abstract class DOBDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private String title = "";
    private int minAge = 0;
    private int maxAge = 0;

    public DOBDatePickerFragment(String title, int minAge, int maxAge) {
        this.title = title;
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);
        // The year is today's year minus the age. With current year Y, maxAge 12 and minAge 2,
        // maxYear is Y-12, minYear is Y-2, and the dialog opens on Y-12.
        final int maxYear = mYear - maxAge;
        final int minYear = mYear - minAge;

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog date = new DatePickerDialog(getActivity(), this, maxYear, mMonth, mDay) {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A year later than maxYear is reset to maxYear, and a year earlier than minYear
                // is reset to minYear. In both cases month and day go back to today's.
                if (year > maxYear) {
                    // maximum year
                    view.updateDate(maxYear, mMonth, mDay);
                }

                if (year < minYear) {
                    // minimum year
                    view.updateDate(minYear, mMonth, mDay);
                }

                // Within maxYear the date may not pass today's month and day. For example, if
                // today is day 10 of month index 4, picking day 12 of month 4 or any month after 4
                // resets the picker to day 10 of month 4.
                if (monthOfYear > mMonth && year == maxYear) {
                    // maximum month
                    view.updateDate(maxYear, mMonth, mDay);
                }

                if (dayOfMonth > mDay && year == maxYear && monthOfYear == mMonth) {
                    // maximum day
                    view.updateDate(maxYear, mMonth, mDay);
                }
            }
        };

        date.setTitle(title);

        return date;
    }

    @Override
    public abstract void onDateSet(DatePicker view, int year, int month, int day);
}
