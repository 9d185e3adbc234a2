/*
 * A horizontal scroll view that passes each scroll-offset change to one optional listener, after
 * the base class has handled it.
 */
package com.almevik.FamilyPhotoFrames;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LDObservableScrollView extends HorizontalScrollView{
	/**
	 * Holds at most one listener; it stays null until set, and each call to the setter replaces
	 * the previous one.
	 */
	private LDObservableScrollViewListener scrollViewListener = null;
	 public LDObservableScrollView(Context context) {
	        super(context);
	    }

	    public LDObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public LDObservableScrollView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    @Override
	    protected void onScrollChanged(int l, int t, int oldl, int oldt){
	        super.onScrollChanged(l, t, oldl, oldt);
	        // With no listener set, scrolling behaves like a plain HorizontalScrollView.
	        if(scrollViewListener != null) {
	            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
	        }
	    }

	    public void setScrollViewListener(LDObservableScrollViewListener scrollViewListener) {
	        this.scrollViewListener = scrollViewListener;
	    }

		/**
		 * The callback receives the view itself along with the new (l, t) and previous (oldl,
		 * oldt) scroll offsets.
		 */
		public interface LDObservableScrollViewListener {
	        void onScrollChanged(LDObservableScrollView scrollView,
	                             int l, int t, int oldl, int oldt);
	    }
}
