/*
 * A ViewPager whose page scroll animations are stretched or shortened by a factor. At construction
 * it swaps the pager's private scroller for a DurationScroller built with the pager's own
 * interpolator. That scroller multiplies each requested duration, by 4.0 by default, until
 * setScrollDurationFactor changes it.
 */
package com.selnovia.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {
    private DurationScroller scroller = null;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    // Replaces the pager's private scroller through reflection so the scroll duration can be scaled
    private void initScroller()
    {
        try
        {
            // These field names are ViewPager internals. If either lookup fails, the exception is
            // swallowed and the pager keeps its default scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is static, so get(null) reads it.
            this.scroller = new DurationScroller( getContext(), (Interpolator)interpolator.get(null));
            scroller.set(this, this.scroller);
        }
        catch (Exception e)
        {

        }
    }

    public void setScrollDurationFactor(double scrollFactor)
    {
        scroller.setDurationFactor(scrollFactor);
    }

    class DurationScroller extends Scroller
    {
        private double durationFactor = 4.0;

        public DurationScroller(Context context, Interpolator interpolator)
        {
            super(context, interpolator);
        }

        public void setDurationFactor(double scrollFactor)
        {
            durationFactor = scrollFactor;
        }

        @Override
        public void startScroll(int x, int y, int dx, int dy, int duration)
        {
            // E.g. a 250 ms scroll with the default factor 4.0 becomes 1000 ms, and the int cast
            // truncates any fraction.
            super.startScroll(x, y, dx, dy, (int)(duration * durationFactor));
        }
    }
}
