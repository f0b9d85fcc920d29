package com.selrotia.technology.widget.seekbarpressure;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrotia.technology.R;

/**
 * Range bar with two thumbs, in whole value units from minValue to maxValue (attributes; 0 and
 * 21 by default, the top value above 20 meaning "不限" to the callers). Dragging a thumb tells the
 * listener the new range; the setters move the thumbs without telling it.
 */
public class SeekBarPressure extends View {

	private final double min, max;
	private double low, high;
	// The thumb being dragged: 0 low, 1 high.
	private int dragged;
	private final Drawable track, range, thumb;
	private OnSeekBarChangeListener listener;

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPressure);
		min = low = a.getFloat(R.styleable.SeekBarPressure_minValue, 0);
		max = high = a.getFloat(R.styleable.SeekBarPressure_maxValue, 21);
		a.recycle();
		track = getResources().getDrawable(R.drawable.rangeseekbar);
		range = getResources().getDrawable(R.drawable.rangegradient);
		thumb = getResources().getDrawable(R.drawable.thumb);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setProgressLowInt(int value) {
		low = value;
		invalidate();
	}

	public void setProgressHighInt(int value) {
		high = value;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(thumb.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	/** The x of a value's thumb centre. */
	private int x(double value) {
		int half = thumb.getIntrinsicWidth() / 2;
		return (int) (getPaddingLeft() + half
				+ (value - min) / (max - min) * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * half));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cy = getHeight() / 2, tw = thumb.getIntrinsicWidth() / 2, th = thumb.getIntrinsicHeight() / 2;
		track.setBounds(x(min), cy - th / 4, x(max), cy + th / 4);
		track.draw(canvas);
		range.setBounds(x(low), cy - th / 4, x(high), cy + th / 4);
		range.draw(canvas);
		for (double value : new double[] { low, high }) {
			thumb.setBounds(x(value) - tw, cy - th, x(value) + tw, cy + th);
			thumb.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			float toLow = Math.abs(x - x(low)), toHigh = Math.abs(x - x(high));
			// On one spot, the thumb on the side of the touch is taken.
			dragged = toLow < toHigh || toLow == toHigh && x < x(low) ? 0 : 1;
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			double value = Math.round(min + (max - min) * (x - x(min)) / (x(max) - x(min)));
			value = Math.max(min, Math.min(max, value));
			if (dragged == 0) {
				low = Math.min(value, high);
			} else {
				high = Math.max(value, low);
			}
			invalidate();
			listener.onProgressChanged(this, low, high, (int) low, (int) high, max, min);
		}
		return true;
	}

	public interface OnSeekBarChangeListener {
		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
				int mprogressLow, int mprogressHigh, double max, double min);
	}
}
