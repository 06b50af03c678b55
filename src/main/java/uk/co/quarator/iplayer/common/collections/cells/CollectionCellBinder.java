/*
 * Fills one collection cell's views from a CollectionItemViewModel and wires up its click and
 * focus behaviour. bind shows or hides the master-brand title, title, editorial label, popularity
 * count and subtitle, depending on whether the model has content for each. It then loads the image
 * through ImageLoader and sets the focus background from the model's overlay colour. Visibility is
 * set in both branches because holders are reused for different items, so a view hidden for one
 * item must be shown again for the next.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import android.view.View;
import android.widget.TextView;

import app.ui.episode.cells.CellLabel;
import app.ui.episode.cells.FocusHighlighter;

import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;

public class CollectionCellBinder implements CellBinder<CollectionCellViewHolder, CollectionItemViewModel> {

    /**
     * Runs on every cell click, and the same action runs whichever item was clicked, because no
     * item is passed to it.
     */
    private Action actionHandler;
    private ImageLoader imageLoader;

    public CollectionCellBinder(Action actionHandler, ImageLoader imageLoader) {

        this.actionHandler = actionHandler;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bind(final CollectionCellViewHolder holder, final CollectionItemViewModel item) {
        CellLabel masterBrandTitle = item.getMasterBrandTitle();
        TextView masterBrandTitleTextView = holder.getMasterBrandView();

        if (masterBrandTitle.hasText()) {
            masterBrandTitleTextView.setText(masterBrandTitle.getText());
            applyTextColour(masterBrandTitle, masterBrandTitleTextView);
            masterBrandTitleTextView.setVisibility(View.VISIBLE);
        } else {
            masterBrandTitleTextView.setVisibility(View.GONE);
        }

        CellLabel title = item.getTitle();
        if (title.hasText()) {
            holder.getTitleView().setVisibility(View.VISIBLE);
            holder.getTitleView().setText(title.getText());

            // Colour is applied only when the label carries one; without it, the view keeps the
            // colour it already had from an earlier bind.
            if (title.getTextColor() != null) {
                holder.getTitleView().setTextColor(title.getTextColor().getColor());
            }
        } else {
            holder.getTitleView().setVisibility(View.GONE);
        }

        // findViewById returns null when the inflated layout has no editorial label view, and in
        // that case this whole block is skipped.
        if (holder.getEditorialLabelView() != null) {
            if (item.isEditorialLabelVisible()) {
                holder.getEditorialLabelView().setVisibility(View.VISIBLE);
                holder.getEditorialLabelView().setText(item.getEditorialLabel());
                holder.getEditorialLabelView().setTextColor(item.getEditorialLabelTextColour());
                holder.getEditorialLabelView().setBackgroundColor(item.getEditorialLabelBackgroundColour());
            } else {
                holder.getEditorialLabelView().setVisibility(View.GONE);
            }
        }

        if (item.isPopular()) {
            // Formats with the default locale; for example, a POPULAR item third in its list shows
            // 3.
            holder.getCountView().setText(String.format("%d", item.getPosition()));
            holder.getCountView().setVisibility(View.VISIBLE);
        } else {
            holder.getCountView().setVisibility(View.GONE);
        }

        CellLabel subTitle = item.getSubtitle();
        if (subTitle.hasText()) {
            holder.getSubtitleView().setVisibility(View.VISIBLE);
            holder.getSubtitleView().setText(subTitle.getText());
            if (subTitle.getTextColor() != null) {
                holder.getSubtitleView().setTextColor(subTitle.getTextColor().getColor());
            }
        } else {
            holder.getSubtitleView().setVisibility(View.GONE);
        }

        imageLoader.loadIntoAspectFit(item.getImageUrl(), holder.getImageView());

        // Setting a new listener replaces the previous one, so reused holders don't stack
        // handlers.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.run();
            }
        });

        FocusHighlighter.setFocusBackground(item.getOverlayColour(), holder.getItemView());
    }

    private void applyTextColour(CellLabel cellLabel, TextView textView) {
        if (cellLabel.getTextColor() != null) {
            textView.setTextColor(cellLabel.getTextColor().getColor());
        }
    }
}
