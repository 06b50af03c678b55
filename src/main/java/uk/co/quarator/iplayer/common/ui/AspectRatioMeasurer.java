/*
 * Measures an image view to a fixed or drawable-derived aspect ratio when exactly one side is
 * match_parent and the other wrap_content, and otherwise defers to the view's own measure. The
 * view calls onMeasure, which chooses the path; applyAspectRatio derives the free side from the
 * match_parent side and clamps both against their measure specs before setting the result through
 * the view.
 */
package uk.co.quarator.iplayer.common.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class AspectRatioMeasurer {
    private final MeasurableImageView view;
    private float aspectRatio;

    public AspectRatioMeasurer(MeasurableImageView view, float aspectRatio) {
        this.view = view;
        this.aspectRatio = aspectRatio;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = view.getLayoutParams().height;
        int width = view.getLayoutParams().width;

        // only apply aspect ratio when exactly one dimension is match_parent and exactly one is wrap_content
        boolean onlyOneDimensionSet =
                !((height == ViewGroup.LayoutParams.MATCH_PARENT) == (width == ViewGroup.LayoutParams.MATCH_PARENT)) // xor is what we want
                        &&
                        !((height == ViewGroup.LayoutParams.WRAP_CONTENT) == (width == ViewGroup.LayoutParams.WRAP_CONTENT));

        if (onlyOneDimensionSet) {
            applyAspectRatio(widthMeasureSpec, heightMeasureSpec);
        } else {
            view.callSuperOnMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void applyAspectRatio(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        float finalAspect = resolveAspectRatio();

        int w;
        int h;

        if (isMatchParentHeight()) {
            h = originalHeight;
            // Height drives width: a height of 900 with ratio 16/9 gives w = round(900 * 1.777...)
            // = 1600.
            w = Math.round(h * finalAspect);

        } else {
            w = originalWidth;
            // Width drives height: a width of 1600 at 16/9 gives h = 900.
            h = Math.round(w / finalAspect);

        }

        int finalWidth = resolveSize(widthMeasureSpec, originalWidth, w);
        int finalHeight = resolveSize(heightMeasureSpec, originalHeight, h);

        view.setMeasuredDimension2(finalWidth, finalHeight);
    }

    /**
     * EXACTLY keeps the spec size even over the computed one, AT_MOST caps the computed size at
     * the spec size, and UNSPECIFIED takes the computed size.
     */
    private int resolveSize(int measureSpec, int size, int desiredSize) {
        int result;
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                result = size;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, size);
                break;
            default:
                result = desiredSize;
        }
        return result;
    }

    private boolean isMatchParentHeight() {
        return view.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private float resolveAspectRatio() {
        float finalAspect = aspectRatio;
        Drawable drawable = view.getDrawable();
        // A drawable with positive intrinsic size overrides the configured ratio, so a 400x300
        // image gives 1.333.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            finalAspect = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        }
        return finalAspect;
    }
}
