/*
 * Inflates the collection cell layout and wraps it in a holder type chosen by a resource flag and
 * the orientation.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class CollectionViewHolderFactory implements ViewHolderFactory {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup container) {
        final View view = LayoutInflater.from(container.getContext()).inflate(
                R.layout.stream_collection_view, container, false);

        // The flag wins: when it is set, the holder is EditorialCellViewHolder. Otherwise portrait
        // gives CollectionCellViewHolder and any other orientation gives
        // CollectionCoverViewHolder. EditorialCellBinder and CollectionCellBinder cast to these
        // types, so the holder chosen here must match the binder in use.
        boolean editorialMode = new ResourceFlagChecker(view.getContext()).check();
        return editorialMode ?
                new EditorialCellViewHolder(view) : new OrientationHelper(view.getContext()).isPortrait() ?
                new CollectionCellViewHolder(view) : new CollectionCoverViewHolder(view);
    }
}
