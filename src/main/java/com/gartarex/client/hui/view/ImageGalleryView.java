/*
 * A Gallery subclass with the two constructors needed to create it from code or to inflate it from
 * a layout XML.
 */
package com.gartarex.client.hui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 评论图片的画廊 the comment pictures' gallery (layout user_reply)
 */
@SuppressWarnings("deprecation")
public class ImageGalleryView extends Gallery {

	public ImageGalleryView(Context context) {
		super(context);
	}

	public ImageGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
