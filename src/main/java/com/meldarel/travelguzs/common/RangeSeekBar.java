/*
 * The selection is kept as two doubles between the absolute bounds. toX maps a value to a pixel
 * and toValue(float) maps a pixel back to a value, leaving one thumb radius of margin at each end.
 * A touch-down picks the nearer thumb. Moves and the release drag that thumb without letting it
 * cross the other. Only the release calls the listener, after toValue(double) turns the doubles
 * back into T.
 */
package com.meldarel.travelguzs.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. It draws its
 * own bar and thumbs, and reports the selected range when a thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private final T absoluteMinValue, absoluteMaxValue;
	/**
	 * Both start at the full absolute range; the setters and touch handling keep selectedMin no
	 * greater than selectedMax.
	 */
	private double selectedMin, selectedMax;
	private boolean draggingMin;
	private OnRangeSeekBarChangeListener<T> listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Twelve density-independent units in pixels, for example 24 px at density 2; it is also the
	 * track margin and sets the view height.
	 */
	private final float thumbRadius;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		selectedMin = absoluteMinValue.doubleValue();
		selectedMax = absoluteMaxValue.doubleValue();
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setSelectedMinValue(T value) {
		// Clamps to the range from absoluteMin to selectedMax. For example, with bounds 0..100 and
		// max 60, a value of 80 becomes 60.
		selectedMin = Math.max(absoluteMinValue.doubleValue(), Math.min(value.doubleValue(), selectedMax));
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		selectedMax = Math.min(absoluteMaxValue.doubleValue(), Math.max(value.doubleValue(), selectedMin));
		invalidate();
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	private T toValue(double value) {
		// Integer bounds round to the nearest whole number, so 42.6 becomes 43; bounds of any
		// other type get a Double.
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(value));
		}
		return (T) Double.valueOf(value);
	}

	private float toX(double value) {
		double range = absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue();
		// With range 0..100, width 248 and radius 24, the value 50 gives 24 + 0.5 * 200 = 124. A
		// zero range puts every value at the left margin.
		double part = range == 0 ? 0 : (value - absoluteMinValue.doubleValue()) / range;
		return (float) (thumbRadius + part * (getWidth() - 2 * thumbRadius));
	}

	private double toValue(float x) {
		double width = getWidth() - 2 * thumbRadius;
		// Touches past either end give the absolute min or max; a view no wider than two radii
		// maps every touch to the minimum.
		double part = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius) / width));
		return absoluteMinValue.doubleValue() + part * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes 200 px when the parent sets no width limit; the height fits one thumb plus 4 px.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (2 * thumbRadius) + 4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(0, 120, 200));
		canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
		canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
		canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		double value = toValue(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// When both thumbs sit at 50, the distances tie, so a touch at 60 takes the max thumb
			// because it lies right of selectedMax.
			draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) && value <= selectedMax;
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		// The release also moves the thumb, so the values reported match where the finger left the
		// bar.
		case MotionEvent.ACTION_UP:
			if (draggingMin) {
				selectedMin = Math.min(value, selectedMax);
			} else {
				selectedMax = Math.max(value, selectedMin);
			}
			invalidate();
			if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
				listener.onRangeSeekBarValuesChanged(this, toValue(selectedMin), toValue(selectedMax));
			}
			break;
		default:
			// Other actions, such as cancel, leave the selection unchanged and send nothing to the
			// listener.
			return super.onTouchEvent(event);
		}
		return true;
	}
}
