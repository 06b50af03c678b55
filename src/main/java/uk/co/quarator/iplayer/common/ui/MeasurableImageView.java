/*
 * Lets AspectRatioMeasurer read a view's drawable and layout params, then set its size or defer to
 * the superclass measure.
 */
package uk.co.quarator.iplayer.common.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public interface MeasurableImageView {
    void setMeasuredDimension2(int widthSize, int heightSize);

    void callSuperOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    Drawable getDrawable();

    ViewGroup.LayoutParams getLayoutParams();
}
