/*
 * Holds the views of one collection cell inflated from a single layout, covering both its cover
 * face and its expanded list, and exposes them through the CellViews contract. Every lookup
 * happens once in the constructor. Several getters return a view whose field name differs from the
 * getter's name, so callers must go by the mapping below rather than the names.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.episode.cells.CellViews;
import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.kids.R;

public class CollectionCoverViewHolder extends RecyclerView.ViewHolder implements CellViews {

    private final FrameLayout container;
    private final TextView countLabel;
    private final TextView title;
    private final TextView typeLabel;
    private final LinearLayout contentContainer;
    private final ImageButton closeButton;
    private final RelativeLayout titleContainer;
    private final LinearLayout coverContainer;
    private final ImageChefAspectFitImageView coverImage;
    private final TextView coverTitle;
    private final TextView coverCountLabel;
    private final TextView coverTypeLabel;
    private final TextView editorialLabelView;

    /**
     * The same instance as itemView, kept for the getter.
     */
    private View rootView;
    public CollectionCoverViewHolder(View view) {
        super(view);
        rootView = view;
        // Each cast assumes the view type at that id in the layout; a mismatch throws
        // ClassCastException here, and an id missing from the layout leaves the field null.
        coverContainer = (LinearLayout) rootView.findViewById(R.id.collection_cover);
        coverImage = (ImageChefAspectFitImageView) rootView.findViewById(R.id.collection_cell_image);
        coverTypeLabel = (TextView) rootView.findViewById(R.id.programme_cover_collection_type_label);
        coverTitle = (TextView) rootView.findViewById(R.id.collection_cover_title);
        coverCountLabel = (TextView) rootView.findViewById(R.id.collection_cover_programme_count);
        editorialLabelView = (TextView) rootView.findViewById(R.id.editorial_label);
        contentContainer = (LinearLayout) view.findViewById(R.id.collection_content_container);
        typeLabel = (TextView) view.findViewById(R.id.programme_collection_type_label);
        title = (TextView) view.findViewById(R.id.collection_title);
        countLabel = (TextView) view.findViewById(R.id.collection_programme_count);
        closeButton = (ImageButton) view.findViewById(R.id.collection_cell_list_close_button);
        container = (FrameLayout) view.findViewById(R.id.container);
        titleContainer = (RelativeLayout)rootView.findViewById(R.id.collection_title_container);
    }

    @Override
    public View getRootView() {
        return rootView;
    }


    @Override
    public TextView getTitleView() {
        return title;
    }

    /**
     * The footer is the cover title text.
     */
    @Override
    public TextView getFooterView() {
        return coverTitle;
    }

    /**
     * The info container is the cover's count label.
     */
    @Override
    public TextView getInfoContainer() {
        return coverCountLabel;
    }

    /**
     * The header is the cover's type label.
     */
    @Override
    public TextView getHeaderView() {
        return coverTypeLabel;
    }

    /**
     * The content container is the FrameLayout with id container, not the content-container
     * LinearLayout.
     */
    @Override
    public FrameLayout getContentContainer() {
        return container;
    }

    /**
     * The description is the expanded list's count label.
     */
    @Override
    public TextView getDescriptionView() {
        return countLabel;
    }

    /**
     * The controls panel is the LinearLayout from collection_content_container.
     */
    @Override
    public LinearLayout getControlsPanel() {
        return contentContainer;
    }

    @Override
    public TextView getLabelView() {
        return typeLabel;
    }

    /**
     * The toggle is the list's close button.
     */
    @Override
    public ImageButton getToggleButton() {
        return closeButton;
    }

    /**
     * The details view is the cover LinearLayout.
     */
    @Override
    public LinearLayout getDetailsView() {
        return coverContainer;
    }

    /**
     * The touch area is the title container.
     */
    @Override
    public RelativeLayout getTouchArea() {
        return titleContainer;
    }


    /**
     * Not part of CellViews; CollectionCellBinder reaches this view and the cover image through
     * the concrete class.
     */
    public TextView getEditorialLabel() {
        return editorialLabelView;
    }

    public ImageChefAspectFitImageView getCoverImage() {
        return coverImage;
    }
}
