package uk.co.quarator.iplayer.playerview;

import a.g.q.h0.b_2;

import android.view.animation.Interpolator;

public final class EaseOutInterpolators {

    /**
     * Built once when the class loads and shared by every caller.
     */
    private static final Interpolator EASE_OUT_CUBIC = b_2.a(0.215f, 0.61f, 0.355f, 1);

    /**
     * Returns the same instance on every call. Callers must not expect a fresh interpolator each
     * time.
     */
    public final static Interpolator getInterpolator() {
        return EASE_OUT_CUBIC;
    }
}
