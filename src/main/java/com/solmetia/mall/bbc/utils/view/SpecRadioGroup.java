/*
 * Replaces RadioGroup's linear layout with a grid of equal cells. onMeasure forces every visible
 * child to exactly mCellWidth by mCellHeight and sizes the group from the number of rows. onLayout
 * works out the column count again from its final width and places children in reading order,
 * skipping GONE ones. Both cell sizes stay 0 until the setters run, and each setter asks for a new
 * layout.
 */
package com.solmetia.mall.bbc.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup that lays its buttons out as cells of mCellWidth x mCellHeight, left to right,
 * wrapping to a new row when the next cell does not fit the width.
 */
public class SpecRadioGroup extends RadioGroup {
	//单元格宽度
	private int mCellWidth;
	//单元格高度
	private int mCellHeight;

	public SpecRadioGroup(Context context) {
		super(context);
	}

	public SpecRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmCellWidth(int cellWidth) {
		mCellWidth = cellWidth;
		requestLayout();
	}

	public void setmCellHeight(int cellHeight) {
		mCellHeight = cellHeight;
		requestLayout();
	}

	//每行可放的单元格数，至少一个
	private int columns(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// Always at least one column, even when a cell is wider than the space or no cell width is
		// set.
		if (mCellWidth <= 0 || available < mCellWidth)
			return 1;
		// For example, width 330 with 15 padding on each side leaves 300, which cells of 100
		// divide into 3 columns.
		return available / mCellWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
		int visible = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.measure(cellWidthSpec, cellHeightSpec);
				visible++;
			}
		}
		int width;
		int columns;
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// No width limit: everything on one row
			columns = Math.max(visible, 1);
			width = getPaddingLeft() + getPaddingRight() + visible * mCellWidth;
		} else {
			width = MeasureSpec.getSize(widthMeasureSpec);
			columns = columns(width);
		}
		// Ceiling division: 7 visible cells in 3 columns give (7+2)/3 = 3 rows, and 0 visible
		// cells give 0 rows, so only the padding height remains.
		int rows = (visible + columns - 1) / columns;
		int height = getPaddingTop() + getPaddingBottom() + rows * mCellHeight;
		// resolveSize caps the wanted size at an AT_MOST limit and takes an EXACTLY size as given.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Columns come from the final width, which may differ from the one used in onMeasure.
		int columns = columns(r - l);
		int index = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			// With 3 columns, the fifth visible child (index 4) lands in column 1 of row 1.
			int left = getPaddingLeft() + (index % columns) * mCellWidth;
			int top = getPaddingTop() + (index / columns) * mCellHeight;
			child.layout(left, top, left + mCellWidth, top + mCellHeight);
			index++;
		}
	}
}
