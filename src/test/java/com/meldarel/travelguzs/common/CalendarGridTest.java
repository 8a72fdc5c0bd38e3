/*
 * Tests CalendarActivity's month list, where each row holds a grid of day cells fed by a
 * CalendarAdaptor. One test checks that day columns stay Sunday-first even under a Monday-first
 * locale. The other checks that the light grey flexible-range cells follow the picked month and
 * are gone after paging to the next month.
 */
package com.meldarel.travelguzs.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
		// Guards the premise: if this locale did not start weeks on Monday, the test would prove
		// nothing.
		assertEquals(Calendar.MONDAY, Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek());
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class,
				new Intent().putExtra("Date", System.currentTimeMillis())).setup().get();
		ListView months = (ListView) calendar.findViewById(R.id.list);
		Adapter days = ((GridView) months.getAdapter().getView(0, null, months)
				.findViewById(R.id.calenderGridView)).getAdapter();
		int first = 0;
		// Cells before the 1st are leading padding, so their count is the column of the 1st.
		while (!"1".equals(days.getItem(first).toString())) {
			first++;
		}
		Calendar firstOfMonth = Calendar.getInstance();
		firstOfMonth.set(Calendar.DATE, 1);
		// Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so 4 - 1 = 3 padding cells are
		// expected, whatever day the locale's week starts on.
		assertEquals(firstOfMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY, first);
	}

	/** A grid paged away from the picked day marks none of its cells as in the flexible range. */
	@Test
	public void pagingAwayFromThePickedDayLeavesNoRange() {
		Calendar picked = Calendar.getInstance();
		picked.add(Calendar.MONTH, 1);
		picked.set(Calendar.DATE, 15);
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, new Intent().putExtra("Date",
				picked.getTimeInMillis()).putExtra("IsFlex", true).putExtra("DateRange", 2)).setup().get();
		ListView months = (ListView) calendar.findViewById(R.id.list);
		// Row 1 is the month after the current one, as row 0 is in the first test; the picked 15th
		// falls in it.
		GridView grid = (GridView) months.getAdapter().getView(1, null, months).findViewById(R.id.calenderGridView);
		CalendarAdaptor days = (CalendarAdaptor) grid.getAdapter();
		// Four grey cells is the count expected from DateRange 2 around the picked day.
		assertEquals(4, rangeCells(days, grid));
		days.gotoNextMonth();
		assertEquals(0, rangeCells(days, grid));
	}

	private static int rangeCells(CalendarAdaptor days, GridView grid) {
		int count = 0;
		for (int i = 0; i < days.getCount(); i++) {
			// Range cells are told apart by a plain light grey ColorDrawable background; any other
			// drawable type would fail the cast.
			if (((ColorDrawable) days.getView(i, null, grid).getBackground()).getColor() == Color.LTGRAY) {
				count++;
			}
		}
		return count;
	}
}
