/*
 * A View subclass that adds no drawing or state of its own; its two constructors let code or XML
 * layouts create it.
 */
package com.gartarex.client.hui.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 方位指示 direction pointer of a list cell (only held as a field type in CommonAdapter)
 */
public class CompassView extends View {

	public CompassView(Context context) {
		super(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
