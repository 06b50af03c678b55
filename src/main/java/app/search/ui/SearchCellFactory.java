/*
 * Creates row view holders for search results by inflating the search cell layout. Each holder
 * looks up its image, title, subtitle and label views once in its constructor, so SearchCellBinder
 * can set them on every bind without searching the view tree again.
 */
package app.search.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;
import app.resources.ViewIds;
import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class SearchCellFactory implements ViewHolderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.searchCell, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageChefAspectFitImageView image;
        private TextView title;
        private TextView subtitle;
        private TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The layout must hold an ImageChefAspectFitImageView at ViewIds.image and TextViews
            // at the other three ids, or these casts fail.
            image = (ImageChefAspectFitImageView) itemView.findViewById(ViewIds.image);
            title = (TextView) itemView.findViewById(ViewIds.title);
            subtitle = (TextView) itemView.findViewById(ViewIds.subtitle);
            label = (TextView) itemView.findViewById(ViewIds.label);
        }

        public View getItemView() {
            return itemView;
        }

        public ImageChefAspectFitImageView getImage() {
            return image;
        }

        public TextView getLabel() {
            return label;
        }

        public TextView getSubtitle() {
            return subtitle;
        }

        public TextView getTitle() {
            return title;
        }
    }
}
