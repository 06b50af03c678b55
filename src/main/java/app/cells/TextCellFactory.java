/*
 * Creates view holders for text cells by inflating the text_cell layout; each holder looks up its
 * title view once, and CellBinder later fills it through getTitleView and getView.
 */
package app.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;
import app.resources.ViewIds;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class TextCellFactory implements ViewHolderFactory {

    public TextCellFactory() {
    }

    public static class TextCellViewHolder  extends RecyclerView.ViewHolder {

        private View view;
        private TextView titleView;

        public TextCellViewHolder(View view) {
            super(view);

            this.view = view;
            this.titleView = view.findViewById(ViewIds.cell_text);
        }

        public View getView() {
            return view;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // parent is passed only so layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.text_cell, parent, false);

        return new TextCellViewHolder(v);
    }
}
