/*
 * Callback that receives the stream's RecyclerView to apply custom configuration to it.
 */
package uk.co.quarator.iplayer.common.stream.android;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewConfigurer {

    void configure(RecyclerView recyclerView);
}
