/*
 * A ViewPager whose touch interception never lets an IllegalArgumentException escape; ImagePager
 * uses it as its image pager.
 */
package com.drarinix.electronmicroscope.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Treats an IllegalArgumentException while intercepting as "not intercepted"
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;

        // If the superclass throws, intercepted stays false, so the touch goes on to the child
        // view.
        try {
            intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {

        }

        return intercepted;
    }
}
