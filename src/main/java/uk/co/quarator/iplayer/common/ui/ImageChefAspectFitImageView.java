/*
 * Image view that measures itself through an AspectRatioMeasurer, defaulting to 16:9, and after
 * its first layout with a positive width reports a size rounded to a multiple of 16 to a
 * DimensionListener. whenMeasured swaps in a measurer and listener. The size is computed once per
 * view and reused for any later listener.
 */
package uk.co.quarator.iplayer.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageChefAspectFitImageView extends AppCompatImageView implements MeasurableImageView {
    private AspectRatioMeasurer aspectMeasurer = new AspectRatioMeasurer(this, 16f / 9);
    private DimensionListener dimensionListener;
    private int measuredWidth, measuredHeight;
    private boolean laidOut = false;

    public ImageChefAspectFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageChefAspectFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void whenMeasured(AspectRatioMeasurer aspectMeasurer, DimensionListener dimensionListener) {
        this.aspectMeasurer = aspectMeasurer;
        this.dimensionListener = dimensionListener;
        // Before the first layout the listener is called from onLayout; afterwards it is called at
        // once with the cached size.
        if (!laidOut) {
            requestLayout();
        } else {
            dimensionListener.onSizeChanged(measuredWidth, measuredHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the measurer can overwrite the measured size or, when it
        // applies no ratio, measure again through callSuperOnMeasure.
        aspectMeasurer.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setMeasuredDimension2(int measuredWidth, int measuredHeight) {
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @SuppressLint("WrongCall")
    @Override
    public void callSuperOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // computed once: width rounded up to a multiple of 16, clamped to 16..1920, with a 16:9 height
        if (laidOut || isInEditMode()) return;

        int width = right - left;
        if (!hasWidth(width)) return;

        // Width 1000 gives ceil(62.5) * 16 = 1008 and height 567; width 2000 is capped at 1920
        // with height 1080.
        measuredWidth = (int) Math.ceil(width / (float) 16) * 16;
        if (measuredWidth < 16) {
            measuredWidth = 16;
        }
        if (measuredWidth > 1920) {
            measuredWidth = 1920;
        }

        measuredHeight = measuredWidth * 9 / 16;
        if (dimensionListener != null) {
            dimensionListener.onSizeChanged(measuredWidth, measuredHeight);
        }

        laidOut = true;
    }

    private boolean hasWidth(int width) {
        return width > 0;
    }
}
