/*
 * A ViewPager whose touch handling can be switched off. When swipingEnabled is false, both touch
 * hooks return false without reaching ViewPager, so swipes are ignored.
 */
package uk.co.quarator.iplayer.common.ui.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ConfigurableViewPager extends ViewPager {

    private boolean swipingEnabled = true;

    public ConfigurableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so with swiping off the parent is never consulted; setCurrentItem calls
        // made in code still change pages.
        return swipingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipingEnabled && super.onTouchEvent(ev);
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }
}
