/*
 * Shares one interpolator, built once when the class loads, through a static getter.
 */
package uk.co.quarator.iplayer.playerview;

import androidx.core.view.animation.PathInterpolatorCompat;

import android.view.animation.Interpolator;

public final class EaseOutInterpolators {

    /**
     * Cubic Bezier from (0,0) to (1,1) with control points (0.215, 0.61) and (0.355, 1), so output
     * climbs steeply early and flattens as it nears 1.
     */
    private static final Interpolator EASE_OUT_CUBIC = PathInterpolatorCompat.create(0.215f, 0.61f, 0.355f, 1);

    /**
     * Returns the same shared instance on every call.
     */
    public final static Interpolator getInterpolator() {
        return EASE_OUT_CUBIC;
    }
}
