package uk.co.quarator.iplayer.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Alpha animators from the view's current alpha; the caller starts them.
 */
public class FadeAnimations {

    /**
     * The view is made visible when the fade starts.
     */
    public static Animator fadeIn(final View view) {
        Animator animator = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    public static Animator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
    }
}
