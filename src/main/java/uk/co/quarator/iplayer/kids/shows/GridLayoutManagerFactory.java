/*
 * Chooses a RecyclerView grid layout from two view flags. When enabled, it builds a horizontal
 * grid with two rows if visible and one row otherwise. When not enabled, it builds a single-column
 * vertical grid whatever the visible flag says.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stream.LayoutManagerFactory;
import app.stream.ViewFlags;

public class GridLayoutManagerFactory implements LayoutManagerFactory {

    @Override
    public RecyclerView.LayoutManager create(Context context, ViewFlags viewFlags) {
        if (viewFlags.getEnabled()) {
            if (viewFlags.getVisible()) {
                // For a horizontal GridLayoutManager the span count is the number of rows, so
                // items are laid out in two rows that scroll sideways.
                return new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
            } else {
                return new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            }
        } else {
            // Both branches build the same one-column vertical grid.
            if (viewFlags.getVisible()) {
                return new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            } else {
                return new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            }
        }
    }

}
