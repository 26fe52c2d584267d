/*
 * A LinearLayout that lays out one child view per adapter item. It has no scrolling or view
 * recycling of its own, and one click listener is shared by every row. It does not watch the
 * adapter, so after the data changes setAdapter must be called again to redraw.
 */
package com.gartarex.client.hui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 不滚动的竖排列表 a vertical list without its own scrolling (it sits in a ScrollView).
 * Each row's id is its position, so the click listener reads the position from v.getId().
 */
public class MyListView extends LinearLayout {

	private View.OnClickListener onClickListener;

	public MyListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 按适配器重建所有行 rebuilds every row from the adapter */
	public void setAdapter(Adapter adapter) {
		// Every row is rebuilt, with no recycled views. Each row's id is set to its position, 0 to
		// count - 1.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			row.setId(i);
			// A listener set before this call reaches the new rows here. One set later is added by
			// setOnclickLinstener.
			if (onClickListener != null) {
				row.setOnClickListener(onClickListener);
			}
			addView(row);
		}
	}

	/** 行点击监听 the rows' click listener, also given to rows already shown */
	public void setOnclickLinstener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		// Passing null removes the click listener from every row already shown.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(onClickListener);
		}
	}

}
