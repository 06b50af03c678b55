package uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Writes one cell's view model into its view holder.
 */
public interface CellBinder<VH extends RecyclerView.ViewHolder, VM extends CellViewModel> {
    void bind(VH holder, VM viewModel);
}
