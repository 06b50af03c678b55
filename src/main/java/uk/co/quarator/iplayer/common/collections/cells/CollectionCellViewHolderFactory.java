/*
 * Inflates the collection cell layout and wraps it in a CollectionCellViewHolder. Passing parent
 * with attachToRoot false gives the view the parent's layout params while leaving attachment to
 * RecyclerView.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class CollectionCellViewHolderFactory implements ViewHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.collectionCell, parent, false);
        return new CollectionCellViewHolder(v);
    }
}
