/*
 * Implements RecyclerViewConfigurer by leaving the given RecyclerView unchanged, for callers that
 * need a configurer but no setup.
 */
package uk.co.quarator.iplayer.common.collections.view;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.stream.android.RecyclerViewConfigurer;

public class NoOpRecyclerViewListener implements RecyclerViewConfigurer {

    @Override
    public void configure(RecyclerView layout2) {
        // No-op
    }

}
