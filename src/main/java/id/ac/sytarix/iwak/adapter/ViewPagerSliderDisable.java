/*
 * A ViewPager whose two touch handlers both return false, so it neither intercepts nor consumes
 * swipes and its children still get touches; code moves pages with setCurrentItem.
 */
package id.ac.sytarix.iwak.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the user cannot swipe; pages change only through setCurrentItem.
 */
public class ViewPagerSliderDisable extends ViewPager {
    public ViewPagerSliderDisable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
