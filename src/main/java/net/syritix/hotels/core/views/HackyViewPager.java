package net.syritix.hotels.core.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager che tollera i gesti a due dita delle immagini ingrandibili che contiene:
 * un dito che si alza durante lo zoom non deve far cadere lo scorrimento delle pagine.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range durante il pinch
            return false;
        }
    }
}
