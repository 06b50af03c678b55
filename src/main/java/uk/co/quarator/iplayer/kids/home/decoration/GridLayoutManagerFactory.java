/*
 * Chooses a GridLayoutManager's span count and orientation from two view flags, never with
 * reversed layout.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stream.LayoutManagerFactory;
import app.stream.ViewFlags;

public class GridLayoutManagerFactory implements LayoutManagerFactory {
    @Override
    public RecyclerView.LayoutManager create(Context context, ViewFlags viewFlags) {

        final int columns;
        final int orientation;

        // With HORIZONTAL orientation the span count is the number of rows. Enabled gives two
        // sideways-scrolling rows when visible and one row otherwise; disabled gives a two-column
        // vertical grid.
        if (viewFlags.getEnabled()) {
            if (viewFlags.getVisible()) {
                columns = 2;
                orientation = RecyclerView.HORIZONTAL;
            } else {
                columns = 1;
                orientation = RecyclerView.HORIZONTAL;
            }

        } else {
            columns = 2;
            orientation = RecyclerView.VERTICAL;
        }

        return new GridLayoutManager(context, columns, orientation, false);
    }
}
