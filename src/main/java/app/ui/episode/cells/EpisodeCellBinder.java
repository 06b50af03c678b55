/*
 * Fills an episode cell's holder from an EpisodeCellViewModel: four text labels, the image loaded
 * from the model's key, a click action and a focus background. Labels without text are removed
 * from the layout, and unset colours fall back as bindLabel describes.
 */
package app.ui.episode.cells;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;

public class EpisodeCellBinder implements CellBinder<EpisodeCellFactory.EpisodeViewHolder, EpisodeCellViewModel> {

    /**
     * The same action runs for a click on any cell bound by this binder.
     */
    private Action clickListener;

    public EpisodeCellBinder(Action clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bind(EpisodeCellFactory.EpisodeViewHolder holder, EpisodeCellViewModel viewModel) {
        bindLabel(holder.getTitleView(), viewModel.getTitle());
        bindLabel(holder.getSubtitleView(), viewModel.getSubtitle());
        bindLabel(holder.getCategoryView(), viewModel.getCategory());
        bindLabel(holder.getLabelView(), viewModel.getLabel());
        // getKey carries the display image URL that EpisodeCellMapper passes in.
        new PicassoImageLoader().loadIntoAspectFit(viewModel.getKey(), holder.getImageView());
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.run();
            }
        });
        // getIndex holds the colour passed to the model's index slot; EpisodeCellMapper fills it
        // with the dimmed subtitle colour, which becomes the focused, pressed and checked
        // background.
        FocusHighlighter.setFocusBackground(viewModel.getIndex(), holder.getRootView());
    }

    private void bindLabel(TextView labelView, CellLabel cellLabel) {
        if (cellLabel.hasText()) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(cellLabel.getText());
            OptionalColor textColor = cellLabel.getTextColor();
            // An unset text colour is skipped, so a recycled view keeps whatever text colour it
            // was last given.
            if (textColor.isEnabled()) {
                labelView.setTextColor(textColor.getColor());
            }
            OptionalColor backgroundColor = cellLabel.getBackgroundColor();
            // Unlike the text colour, an unset background is reset to transparent, so a recycled
            // view never shows an earlier cell's background.
            if (backgroundColor.isEnabled()) {
                labelView.setBackgroundColor(backgroundColor.getColor());
            } else {
                labelView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            // GONE also frees the label's space in the layout.
            labelView.setVisibility(View.GONE);

        }
    }
}
