/*
 * A ViewPager that catches any IllegalArgumentException thrown by the base class's touch
 * interception, prints its stack trace and declines to intercept rather than letting the exception
 * propagate.
 */
package com.lanrorel.framework.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context)
    {
        super(context);
    }
    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Stays false when the base call throws, so that event is left for the child views.
        boolean returnValue = false;
        try
        {
            returnValue = super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return returnValue;
    }
}
