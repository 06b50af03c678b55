/*
 * Fills a programme cell's views from its view model: title text and styling, episode count, image
 * and background. It also sets a click listener on the whole cell that runs the Action given to
 * the constructor.
 */
package uk.co.quarator.iplayer.kids.shows.list.cell;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class ProgrammeCellBinder implements CellBinder {

    private Action clickListener;
    private ImageLoader imageLoader;

    public ProgrammeCellBinder(Action clickListener, ImageLoader imageLoader) {
        this.clickListener = clickListener;
        this.imageLoader = imageLoader;
    }

    private void onClick(View view) {
        clickListener.run();
    }

    @Override
    public void bind(RecyclerView.ViewHolder vh, CellViewModel vm) {
        // Both casts throw ClassCastException if given any other holder or view model type.
        ProgrammeCellViewFactory.ProgrammeCellViewHolder holder = (ProgrammeCellViewFactory.ProgrammeCellViewHolder) vh;
        ProgrammeCellViewModel viewModel = (ProgrammeCellViewModel) vm;

        /* Set Title */
        holder.getTitleView().setText(viewModel.getTitle());
        holder.getTitleView().setTextColor(viewModel.getMainTextColor());
        holder.getTitleView().setTypeface(viewModel.getTitleTypeface());

        /* Set Episode Count */
        if (viewModel.hasMultipleEpisodes()) {
            holder.getEpisodeCountView().setVisibility(View.VISIBLE);
            // Layouts that have a separate episodes label show only the number in the count view.
            // Without that label the count view shows the whole phrase, so a count of 3 reads "3
            // Episodes".
            if (holder.getEpisodesTextView() != null) {
                holder.getEpisodesTextView().setVisibility(View.VISIBLE);
                holder.getEpisodesTextView().setTextColor(viewModel.getEpisodesTextColor());
                holder.getEpisodeCountView().setText(viewModel.getCountText());
            } else {
                holder.getEpisodeCountView().setText(String.format("%s Episodes", viewModel.getCountText()));
            }
            holder.getEpisodeCountView().setTextColor(viewModel.getEpisodesTextColor());
        } else {
            // Both views are hidden explicitly because holders are reused, and an earlier bind may
            // have left them visible.
            if (holder.getEpisodesTextView() != null) {
                holder.getEpisodesTextView().setVisibility(View.GONE);
            }
            holder.getEpisodeCountView().setVisibility(View.GONE);
        }

        imageLoader.loadIntoAspectFit(viewModel.getImageUrl(), holder.getImageView());

        // A new listener is set on each bind, replacing the one from any earlier bind of this
        // reused view.
        holder.getRootView().setOnClickListener(v -> {
            onClick(v);
        });

        holder.getRootView().setBackground(viewModel.getBackground());
    }

}
