/*
 * Sets a RecyclerView's item animator by orientation: the reduced animator in landscape and the
 * default one otherwise. It then adjusts the move duration and applies the composite callback.
 */
package uk.co.quarator.iplayer.kids.home.animation;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.stream.android.RecyclerViewConfigurer;
import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.kids.w.recyclerview.CompositeRecyclerViewCallback;

public class ItemAnimatorSetup implements RecyclerViewConfigurer {

    private final CompositeRecyclerViewCallback callback;
    private RecyclerView.ItemAnimator defaultAnimator;
    private RecyclerView.ItemAnimator reducedAnimator;

    public ItemAnimatorSetup(RecyclerView.ItemAnimator defaultAnimator, RecyclerView.ItemAnimator reducedAnimator,
                             CompositeRecyclerViewCallback callback) {
        this.defaultAnimator = defaultAnimator;
        this.reducedAnimator = reducedAnimator;
        this.callback = callback;
    }

    @Override
    public void configure(RecyclerView view) {
        if (new OrientationHelper(view.getContext()).isLandscape()) {
            view.setItemAnimator(reducedAnimator);
        } else {
            view.setItemAnimator(defaultAnimator);
        }
        // The duration is set on the animator instance passed to the constructor, and a null
        // animator in the chosen slot makes this call throw.
        view.getItemAnimator().setMoveDuration(200);
        // Runs last, so the callback sees the view with its animator already in place.
        callback.apply(view);
    }
}
