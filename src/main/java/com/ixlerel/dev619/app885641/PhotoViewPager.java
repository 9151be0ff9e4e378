/*
 * Swipe interception depends on one public field that other code sets and clears.
 */
package com.ixlerel.dev619.app885641;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pager of the photo viewer. While a page's view holds the touch (activeTarget), the pager does
 * not take it for a swipe; the viewer clears it when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    public View activeTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a target set, false is returned without calling super, so the pager never takes the
        // gesture from the child.
        return activeTarget == null && super.onInterceptTouchEvent(ev);
    }
}
