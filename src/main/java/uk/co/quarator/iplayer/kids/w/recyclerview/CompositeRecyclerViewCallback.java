package uk.co.quarator.iplayer.kids.w.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Extra set-up applied to a stream's RecyclerView after its item animator. Its callers build it
 * with nothing to add, so apply leaves the view as it is.
 */
public class CompositeRecyclerViewCallback {
    public void apply(RecyclerView recyclerView) {
    }
}
