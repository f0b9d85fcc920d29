package com.selrotia.technology.widget.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.carbrands.ContactBrandListAdapter;

/**
 * ListView with an index bar of the adapter's sections drawn at its right side once
 * setFastScrollEnabled(true); a touch on the bar selects the first row of the touched section.
 * The sections come from the adapter (behind any header views): one that is a SectionIndexer
 * itself, or a ContactBrandListAdapter's indexer. With no such adapter there is no bar.
 */
public class ContactListViewImpl extends ListView {

	private boolean indexBar;
	private boolean barTouched;
	private final float barWidth;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
		barWidth = 20 * getResources().getDisplayMetrics().density;
		paint.setColor(getResources().getColor(R.color.commont_717171));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Turns the index bar on, in place of the platform's fast scroller. */
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		indexBar = enabled;
		invalidate();
	}

	private SectionIndexer getIndexer() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof ContactBrandListAdapter) {
			return ((ContactBrandListAdapter) adapter).getIndexer();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		SectionIndexer indexer = indexBar ? getIndexer() : null;
		if (indexer == null) {
			return;
		}
		Object[] sections = indexer.getSections();
		float step = (float) getHeight() / sections.length;
		paint.setTextSize(Math.min(step, barWidth) * 0.8f);
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(sections[i].toString(), getWidth() - barWidth / 2, step * (i + 0.8f), paint);
		}
	}

	private boolean onBar(MotionEvent ev) {
		return indexBar && ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= getWidth() - barWidth && getIndexer() != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return onBar(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!barTouched && !onBar(ev)) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		barTouched = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		SectionIndexer indexer = getIndexer();
		int count = indexer.getSections().length;
		int section = Math.max(0, Math.min(count - 1, (int) (ev.getY() / getHeight() * count)));
		setSelection(indexer.getPositionForSection(section) + getHeaderViewsCount());
		return true;
	}
}
