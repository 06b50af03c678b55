/*
 * Builds a RecyclerView layout manager for a context and view flags.
 */
package app.stream;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface LayoutManagerFactory {
    RecyclerView.LayoutManager create(Context context, ViewFlags viewFlags);
}
