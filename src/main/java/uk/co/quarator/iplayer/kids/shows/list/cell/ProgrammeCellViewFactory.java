/*
 * Inflates the shows_programme_cell layout into a view holder. The holder looks up the title,
 * episode count, image and optional episodes label views once and keeps them, so the binder does
 * not search the layout on every bind.
 */
package uk.co.quarator.iplayer.kids.shows.list.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class ProgrammeCellViewFactory implements ViewHolderFactory {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so the layout params resolve.
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.shows_programme_cell, viewGroup, false);

        return new ProgrammeCellViewHolder(rootView);
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to the factory that
     * made it.
     */
    public class ProgrammeCellViewHolder extends RecyclerView.ViewHolder {
        private TextView episodeCountView;
        private TextView titleView;
        private ImageChefAspectFitImageView imageView;
        private View rootView;
        private final TextView episodesTextView;

        public ProgrammeCellViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            episodeCountView = itemView.findViewById(R.id.number_episodes);
            titleView = itemView.findViewById(R.id.programme_cell_title);
            imageView = itemView.findViewById(R.id.cell_image);
            // Null when the inflated layout has no view with this id; the binder checks for that
            // case.
            episodesTextView = itemView.findViewById(R.id.episodes_textview);
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getEpisodesTextView() {
            return episodesTextView;
        }

        public ImageChefAspectFitImageView getImageView() {
            return imageView;
        }

        public TextView getEpisodeCountView() {
            return episodeCountView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
