/*
 * Picks a one-span grid layout manager whose orientation depends on two view flags.
 */
package uk.co.quarator.iplayer.kids.collections;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stream.LayoutManagerFactory;
import app.stream.ViewFlags;

public class CollectionLayoutManagerFactory implements LayoutManagerFactory {
    @Override
    public RecyclerView.LayoutManager create(Context context, ViewFlags flags) {
        // The layout is vertical when the enabled and visible flags agree (both true or both
        // false) and horizontal when they differ. The layout is never reversed.
        if (flags.getEnabled()) {
            if (flags.getVisible()) {
                return new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            } else {
                return new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            }
        } else {
            if (flags.getVisible()) {
                return new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            } else {
                return new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            }
        }
    }
}
