package com.meldarel.travelguzs.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvivex.R;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CalendarGridTest {

	/** The grid's columns run Sunday to Saturday, under the weekday header, in every locale. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void daysSitUnderTheirWeekdayWhereWeeksStartOnMonday() {
		assertEquals(Calendar.MONDAY, Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek());
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
				new Intent().putExtra("Date", System.currentTimeMillis())).setup().get();
		ListView months = (ListView) calendar.findViewById(R.id.list);
		Adapter days = ((GridView) months.getAdapter().getView(0, null, months)
				.findViewById(R.id.calenderGridView)).getAdapter();
		int first = 0;
		while (!"1".equals(days.getItem(first).toString())) {
			first++;
		}
		Calendar firstOfMonth = Calendar.getInstance();
		firstOfMonth.set(Calendar.DATE, 1);
		assertEquals(firstOfMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, first);
	}
}
