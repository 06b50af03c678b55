/*
 * Inflates the episode cell layout for a RecyclerView and wraps it in a holder that looks its
 * child views up once, so EpisodeCellBinder can bind without any further findViewById calls.
 */
package app.ui.episode.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;
import app.resources.ViewIds;
import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class EpisodeCellFactory implements ViewHolderFactory {


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View cellView = layoutInflater.inflate(LayoutResources.episodeCell, parent, false);
        return new EpisodeViewHolder(cellView);
    }

    /**
     * Keeps the root view, title, subtitle, category, label and image views found at creation.
     */
    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleView;
        private final TextView subtitleView;
        private ImageChefAspectFitImageView imageView;
        private final TextView labelView;
        private final TextView categoryView;

        /**
         * The layout must hold each id with the matching view type; a missing id leaves the field
         * null, and a different view type makes the cast throw ClassCastException.
         */
        public EpisodeViewHolder(View view) {
            super(view);
            rootView = view;
            titleView = (TextView) view.findViewById(ViewIds.episodeTitle);
            subtitleView = (TextView) view.findViewById(ViewIds.episodeSubtitle);
            imageView = (ImageChefAspectFitImageView)view.findViewById(ViewIds.episodeImage);
            labelView = (TextView)view.findViewById(ViewIds.episodeLabel);
            categoryView = (TextView) view.findViewById(ViewIds.episodeCategory);
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public TextView getLabelView() {
            return labelView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public ImageChefAspectFitImageView getImageView() {
            return imageView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
