/*
 * onMeasure and onLayout run the same row walk over the children that are not GONE: each child
 * goes at x, and when x is past 0 and x plus its width exceeds the content width, it starts a new
 * row below the tallest child of the previous row plus spacing. onMeasure measures each child at
 * most as wide as the content; onLayout reuses those measured sizes, so it relies on a measure
 * pass at the same width.
 */
package cn.selrivo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next one does not fit (the
 * teacher's tag cloud). Its measured height is the height of all rows.
 */
public class AutoWrapLayout extends ViewGroup {

	/** Padding, in pixels, that each tag view gets inside. */
	public static int paddingHorizontal = 16;
	public static int paddingVertical = 8;

	/** Gap between neighbouring children and between rows. */
	private int spacing;

	public AutoWrapLayout(Context context) {
		this(context, null);
	}

	public AutoWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 8 dp in pixels: at density 2 this is 16 px.
		spacing = (int) (8 * density);
		// These fields are static, so every layout that is constructed rewrites them for all
		// users: at density 2 they become 24 and 8 px.
		paddingHorizontal = (int) (12 * density);
		paddingVertical = (int) (4 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			// With no width limit every child fits, so all children stay on one row.
			maxWidth = Integer.MAX_VALUE;
		}
		int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(contentWidth, 0), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x > 0 puts a child wider than the row alone on a row of its own instead of leaving
			// an empty row above it.
			if (x > 0 && x + w > contentWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += w + spacing;
			// Drops the trailing gap: children 100 and 60 px wide with 16 px spacing give x = 192
			// and usedWidth = 176.
			usedWidth = Math.max(usedWidth, x - spacing);
			rowHeight = Math.max(rowHeight, h);
		}
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		// An exact width is kept as given; otherwise the widest row plus padding, capped at the
		// offered width.
		int width = widthMode == MeasureSpec.EXACTLY ? maxWidth
				: Math.min(usedWidth + getPaddingLeft() + getPaddingRight(), maxWidth);
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > contentWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + w, top + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
