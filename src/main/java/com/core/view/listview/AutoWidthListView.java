/*
 * Sizes the list to exactly the width of its widest row by measuring every adapter view with no
 * constraints, and lets its height grow to fit the rows. With no adapter, both specs stay 0, which
 * is UNSPECIFIED with size 0.
 */
package com.core.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.core.view.listview.base.MListView;

/**
 * 自动设置宽度的ListView
 * 当每个子项宽度很接近，但不完全相等时，可以使用
 */

public class AutoWidthListView extends MListView{

	public AutoWidthListView(Context context) {
		super(context);
	}

	public AutoWidthListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoWidthListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        int expandSpec = 0;
        int widthModeSpec = 0;
		if (adapter != null){
            // Width is the widest row plus horizontal padding: rows 120 and 140 wide, with padding
            // 8 and 8, give exactly 156.
            widthModeSpec = MeasureSpec.makeMeasureSpec(getMaxWidthOfChildren() + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
            // The large AT_MOST height lets the list measure tall enough for all rows, and the
            // shift keeps the size within the bits a MeasureSpec can hold.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
		super.onMeasure(widthModeSpec, expandSpec);
	}
	
	/**
	 * 测量并获取所有子项中最大的宽度
	 */
	private int getMaxWidthOfChildren() {
		int count = getAdapter().getCount();
		int maxWidth = 0;
		View view = null;
		for (int i = 0; i < count; i++) {
			// Passing back the previous view lets the adapter reuse one view for every position,
			// and each view is measured before the next call.
			view = getAdapter().getView(i, view, this);
			// A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural width.
			view.measure(0, 0);
			if (view.getMeasuredWidth() > maxWidth) {
				maxWidth = view.getMeasuredWidth();
			}
		}
		return maxWidth;
	}
	
}
