/*
 * Holds one collection cell's views, looked up by id once when the holder is created. It serves
 * them through the CollectionCellViews accessors that the binder and row presenter use. Each
 * accessor returns a fixed field, and a few map to views of a different role than their names.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.kids.R;

public class CollectionCellViewHolder extends RecyclerView.ViewHolder implements CollectionCellViews {

    private final TextView typeLabel;
    private final TextView titleView;
    private final TextView countView;
    private final LinearLayout detailsContainer;
    private final ImageChefAspectFitImageView imageView;
    private final View rootView;
    private final FrameLayout container;
    private final TextView editorialLabel;

    public CollectionCellViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // Each cast assumes the layout declares that view type, and throws ClassCastException
        // otherwise. A missing id leaves the field null.
        this.typeLabel = (TextView) itemView.findViewById(R.id.programme_collection_type_label);
        this.titleView = (TextView) itemView.findViewById(R.id.collection_title);
        this.countView = (TextView) itemView.findViewById(R.id.collection_programme_count);
        this.detailsContainer = (LinearLayout) itemView.findViewById(R.id.collection_details_container);
        this.imageView = (ImageChefAspectFitImageView) itemView.findViewById(R.id.collection_cell_image);
        this.container = (FrameLayout) itemView.findViewById(R.id.container);
        this.editorialLabel = (TextView) itemView.findViewById(R.id.editorial_label);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the collection image view. The row presenter uses it as the title container that
     * parallax scrolling fades.
     */
    @Override
    public ImageChefAspectFitImageView getTitleContainer() {
        return imageView;
    }

    /**
     * Returns the frame that receives the row's RecyclerStreamView.
     */
    @Override
    public FrameLayout getImageContainer() {
        return container;
    }

    /**
     * Returns the editorial label text view.
     */
    @Override
    public TextView getCoverView() {
        return editorialLabel;
    }

    @Override
    public TextView getCountView() {
        return countView;
    }

    /**
     * Returns the programme collection type label, which the row presenter makes invisible.
     */
    @Override
    public TextView getEditorialLabel() {
        return typeLabel;
    }

    /**
     * Returns the details container, which the parallax scroller moves as its overlay.
     */
    @Override
    public LinearLayout getContentContainer() {
        return detailsContainer;
    }
}
