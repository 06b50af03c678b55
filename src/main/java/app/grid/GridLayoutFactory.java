/*
 * Supplies the RecyclerView layout manager used for grid stream views.
 */
package app.grid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stream.LayoutManagerFactory;
import app.stream.ViewFlags;

public class GridLayoutFactory implements LayoutManagerFactory {
    @Override
    public RecyclerView.LayoutManager create(Context context, ViewFlags viewFlags) {
        // A one-span grid laid out vertically (orientation 1) and not reversed, so items stack in
        // a single column; the view flags are not read.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1, 1, false);
        return layoutManager;
    }
}
