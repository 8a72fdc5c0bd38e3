/*
 * Builds a date picker dialog that opens on today and shows only month and year, leaving what to
 * do with the chosen date to a subclass through onDateSet. onCreateDialog reads today's year,
 * month and day once, and the anonymous dialog compares every change against those values. It then
 * hides the day spinner through reflection.
 */
package com.meldarel.travelguzs.flight.flightbooking.helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

public abstract class CCDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Title shown on the dialog, set by the constructor and applied in onCreateDialog.
     */
    String title = "";

    public CCDatePickerFragment(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        // Captured as final so the anonymous dialog below can compare against them. The month
        // comes from Calendar.MONTH and is zero-based, as the picker expects.
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog date = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay) {
            // Any date before today is pulled back to today. For example, if today is day 10 of
            // month index 4, picking day 3 of that month, any earlier month of this year, or any
            // earlier year resets the picker to day 10 of month 4.
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (year < mYear) {
                    // minimum year
                    view.updateDate(mYear, mMonth, mDay);
                }

                if (monthOfYear < mMonth && year == mYear) {
                    // minimum month
                    view.updateDate(mYear, mMonth, mDay);
                }

                if (dayOfMonth < mDay && year == mYear && monthOfYear == mMonth) {
                    // minimum day
                    view.updateDate(mYear, mMonth, mDay);
                }
            }
        };

        date.setTitle(title);

        //To set Month and Year instead of Date, Month and Year
        Field[] datePickerFields = DatePicker.class.getDeclaredFields();
        Log.d("TAG", "" + datePickerFields);
        // Looks for the DatePicker field named "mDaySpinner" and hides its view, so the dialog
        // shows only month and year. If no field has that name, the loop changes nothing and the
        // day stays visible.
        for (Field datePickerDialogField : datePickerFields) {
            if ("mDaySpinner".equals(datePickerDialogField.getName())) {
                // The field is not public, so access has to be enabled before get() can read it.
                datePickerDialogField.setAccessible(true);
                Object dayPicker = new Object();
                DatePicker datePicker = date.getDatePicker();
                try {
                    dayPicker = datePickerDialogField.get(datePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }

        return date;
    }

    /**
     * Redeclared as abstract so each subclass must decide how to use the chosen year and the
     * zero-based month; the day is also passed even though its spinner is hidden.
     */
    @Override
    public abstract void onDateSet(DatePicker view, int year, int month, int day);
}
