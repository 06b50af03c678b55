/*
 * Pops views in by scaling them from zero to full size with an overshoot. One instance is shared
 * across a row's items, so each call starts later than the one before.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu.smash;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import uk.co.quarator.iplayer.kids.browse.view.ViewClickListener;

/**
 * Scales each view in from zero, staggering the start of every further view.
 */
public class ItemScaleAnimator implements ViewClickListener {
    /**
     * Start delay for the next view; it grows by 150 ms per call and is never reset. The first
     * view therefore waits 250 ms, the second 400 and the third 550.
     */
    private int delay = 250;
    @Override
    public void onViewClick(View view) {

        // Zeroed before the delayed start so the view is not shown at full size while it waits.
        view.setScaleX(0f);
        view.setScaleY(0f);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        AnimatorSet scale = new AnimatorSet();
        scale.playTogether(scaleX, scaleY);
        scale.setInterpolator(new OvershootInterpolator());
        scale.setDuration(250);
        scale.setStartDelay(delay);
        scale.start();

        delay += 150;
    }
}
