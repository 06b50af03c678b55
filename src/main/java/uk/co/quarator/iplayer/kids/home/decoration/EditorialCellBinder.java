/*
 * Binds an editorial collection cell. It sets the count label and title in the model's colours,
 * the shared editorial label and an aspect-fit image. It also hides the type label and adds a
 * click handler that runs the Action given at construction. CollectionCellBinder also uses the
 * static bindEditorialLabel.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModel;
import uk.co.quarator.iplayer.common.collections.view.CollectionCountFormatter;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import app.ui.episode.cells.FocusHighlighter;

public class EditorialCellBinder implements CellBinder {

    private Action action;

    EditorialCellBinder(Action action) {
        this.action = action;
    }

    public static void bindEditorialLabel(TextView editorialLabel, CollectionCellViewModel viewModel) {
        // Both branches set the visibility, so a recycled view that showed a label is hidden again
        // when the new model has none; the old text stays but is not shown.
        if (viewModel.hasEditorialLabel()) {
            editorialLabel.setText(viewModel.getEditorialLabel());
            editorialLabel.setVisibility(View.VISIBLE);
            editorialLabel.setTextColor(viewModel.getEditorialLabelTextColour());
            editorialLabel.setBackgroundColor(viewModel.getEditorialLabelBackgroundColour());
        } else {
            editorialLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, CellViewModel viewModel) {

        // The holder must be an EditorialCellViewHolder and the model a CollectionCellViewModel,
        // or these casts throw.
        EditorialCellViewHolder cell = (EditorialCellViewHolder) viewHolder;
        CollectionCellViewModel model = (CollectionCellViewModel) viewModel;


        CollectionCountFormatter formatter =
                new CollectionCountFormatter(cell.getItemView().getContext(), model.getCollectionType(),
                        model.getCount()
                );

        cell.getCountLabel().setText(formatter.getCountLabel());
        cell.getCountLabel().setTextColor(model.getEpisodeSubtitleColour());
        cell.getTitle().setText(model.getTitle());
        cell.getTitle().setTextColor(model.getEpisodeTitleColour());

        bindEditorialLabel(cell.getEditorialLabel(), model);

        new PicassoImageLoader().loadIntoAspectFit(model.getImageUrl(), cell.getImage());
        cell.getTypeLabel().setVisibility(View.GONE);
        // Each bind replaces the previous listener, and the same Action runs for every cell this
        // binder instance binds.
        cell.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });

        FocusHighlighter.setFocusBackground(model.getOverlayColour(), cell.getItemView());
    }
}
