/*
 * RecyclerView adapter backed by a CellList: item count, ids, view types, holder creation and
 * binding are all read from the current list.
 */
package app.stream;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

@Deprecated
public class StreamAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CellList cells = new CellList();

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // -1 is RecyclerView.NO_POSITION, meaning the holder has no current adapter position, so
        // there is no cell to read.
        int index = holder.getAdapterPosition();
        if (index != -1) {
            CellEntry entry = cells.getCell(index);
            // A second binding pass on attach, run only when the entry has a renderer.
            CellBinder renderer = entry.getRenderer();
            if (renderer != null) {
                renderer.bind(holder, entry.getModel());
            }
        }
    }

    /**
     * Swaps the list only; no change notification is sent here.
     */
    public void setCells(CellList cells) {
        this.cells = cells;
    }

    @Override
    public int getItemCount() {
        return cells.getCount();
    }

    @Override
    public long getItemId(int position) {
        return cells.getCell(position).getModel().getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model class's index in the list's factory order, which
        // onCreateViewHolder maps back through getViewFactoryAt.
        return cells.indexOfType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        CellViewModel model = cells.getCell(position).getModel();
        cells.getCell(position).getCellFactory().bind(viewholder, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return cells.getViewFactoryAt(viewType).createViewHolder(parent);
    }
}
