/*
 * Holds the views of one inflated collection cell. They are looked up once in the constructor so
 * that bind calls don't repeat findViewById, and the getters hand the same view instances to
 * CollectionCellBinder.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;

public class CollectionCellViewHolder extends RecyclerView.ViewHolder {
    /**
     * Refers to the same view as the inherited itemView field, kept in a private copy for
     * getItemView.
     */
    private View itemView;
    private TextView title;

    private TextView subtitleTextView;
    private TextView countTextView;
    private ImageChefAspectFitImageView imageView;
    private TextView masterBrandTitleTextView;
    private TextView editorialLabelTextView;

    /**
     * Each lookup returns null when the layout lacks that id; CollectionCellBinder checks only the
     * editorial label for null, so the other ids must exist in every layout this holder wraps.
     */
    public CollectionCellViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        title = itemView.findViewById(ViewIds.collectionCellTitle);
        subtitleTextView = itemView.findViewById(ViewIds.collectionCellSubtitle);
        countTextView = itemView.findViewById(ViewIds.collectionCellCount);
        imageView = itemView.findViewById(ViewIds.collectionCellImage);
        masterBrandTitleTextView = itemView.findViewById(ViewIds.collectionCellMasterBrandTitle);
        editorialLabelTextView = itemView.findViewById(ViewIds.collectionCellEditorialLabel);
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getTitleView() {
        return title;
    }

    public ImageChefAspectFitImageView getImageView() {
        return imageView;
    }

    public TextView getEditorialLabelView() {
        return editorialLabelTextView;
    }

    public TextView getCountView() {
        return countTextView;
    }

    public TextView getSubtitleView() {
        return subtitleTextView;
    }

    public TextView getMasterBrandView() {
        return masterBrandTitleTextView;
    }
}
