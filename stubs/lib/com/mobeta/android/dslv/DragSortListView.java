/* Stand-in for the DragSortListView library (com.mobeta.android.dslv): a ListView whose rows can be
 * dragged, without animation. A touch on a row's R.id.drag_handle view, or a long press on a row,
 * picks the row up; the finger's row is tracked while it moves; lifting it over another row calls
 * DropListener.drop(from, to). The layout's dslv: attributes are not read. */
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvivex.R;

public class DragSortListView extends ListView {
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	private int dragFrom = INVALID_POSITION;
	private int dragTo = INVALID_POSITION;

	public DragSortListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(position);
				return true;
			}
		});
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			View handle = row == null ? null : row.findViewById(R.id.drag_handle);
			if (handle != null && handle.isShown()) {
				Rect bounds = new Rect();
				handle.getDrawingRect(bounds);
				offsetDescendantRectToMyCoords(handle, bounds);
				if (bounds.contains((int) ev.getX(), (int) ev.getY())) {
					startDrag(position);
					return true;
				}
			}
		}
		return dragFrom != INVALID_POSITION || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == INVALID_POSITION) return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) dragTo = position;
			break;
		case MotionEvent.ACTION_UP:
			if (dragTo != dragFrom && dropListener != null) dropListener.drop(dragFrom, dragTo);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			dragFrom = dragTo = INVALID_POSITION;
			break;
		}
		return true;
	}

	private void startDrag(int position) {
		dragFrom = dragTo = position;
		getParent().requestDisallowInterceptTouchEvent(true);
	}
}
