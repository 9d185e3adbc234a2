/*
 * An ImageView subclass adding no behaviour; both constructors only pass their arguments to
 * ImageView.
 */
package com.almevik.FamilyPhotoFrames;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {
	public CollageView(Context context) {
		super(context);
	}

	public CollageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
