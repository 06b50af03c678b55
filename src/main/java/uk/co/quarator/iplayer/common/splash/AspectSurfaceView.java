package uk.co.quarator.iplayer.common.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface view that enlarges itself beyond a base area so that video with a different aspect ratio
 * fills it completely. The view is then shifted so the overflow is cut equally on both sides. The
 * base size comes from a ScreenDimensionsProvider on the first measure pass that has one.
 * setVideoSize records the video size and forces a new measure. With no provider, the base stays 0
 * and the view measures 0 by 0.
 */
public class AspectSurfaceView extends SurfaceView {
    private float videoWidth;
    private float videoHeight;
    /**
     * Zero means not captured yet; once both are non-zero they are reused on every later measure,
     * whatever the measure specs are.
     */
    private float baseWidth = 0;
    private float baseHeight = 0;
    private ScreenDimensionsProvider dimensionsProvider;

    public AspectSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requests a new layout so that onMeasure recalculates the scale and offsets for the new video
     * size.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        invalidate();
        requestLayout();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dimensionsProvider != null) {
            if (baseWidth == 0 || baseHeight == 0) {
                baseWidth = dimensionsProvider.getWidth(widthMeasureSpec);
                baseHeight = dimensionsProvider.getHeight(heightMeasureSpec);
            }
        }


        float scaleX = 1, scaleY = 1;

        // Enlarge the view so the video fills it, and centre the overflow.
        if (videoWidth > 0 && videoHeight > 0) {

            // Example: base 1080x1920 with 1920x1080 video gives view ratio 1.78 and video ratio
            // 0.5625. Only scaleX changes, to 1920 / 0.5625 / 1080 ≈ 3.16, so the view is about
            // 3413 wide and is shifted left by about 1167.
            float viewAspectRatio = baseHeight / baseWidth;
            float videoAspectRatio = videoHeight / videoWidth;

            // Only one axis grows: taller video stretches the height and wider video stretches the
            // width. When the ratios are equal, both scales stay 1 and the offsets are 0.
            if (videoAspectRatio > viewAspectRatio) {
                scaleY = videoAspectRatio * baseWidth / baseHeight;
            } else if (videoAspectRatio < viewAspectRatio) {
                scaleX = baseHeight / videoAspectRatio / baseWidth;
            }

            // Negative overflow on each axis. Half of it is applied as translation so that the
            // centre of the enlarged view lines up with the centre of the base area.
            float shiftX = -(baseWidth * scaleX - baseWidth);
            float shiftY = -(baseHeight * scaleY - baseHeight);

            setTranslationX(shiftX / 2);
            setTranslationY(shiftY / 2);
        }

        // Translations change only when both video dimensions are positive; the measured size is
        // always base times scale, truncated to whole pixels.
        setMeasuredDimension((int) (baseWidth * scaleX), (int) (baseHeight * scaleY));
    }

    public void setScreenDimensionsProvider(ScreenDimensionsProvider dimensionsProvider) {
        this.dimensionsProvider = dimensionsProvider;
    }
}
