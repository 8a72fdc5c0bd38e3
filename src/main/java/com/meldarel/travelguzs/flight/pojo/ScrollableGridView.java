package com.meldarel.travelguzs.flight.pojo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A month's grid of days inside a calendar list row: it measures all its rows, so the list
 * scrolls and the grid does not.
 */
public class ScrollableGridView extends GridView {

	public ScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
