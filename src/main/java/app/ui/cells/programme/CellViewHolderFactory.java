/*
 * Creates recycler view holders for programme cells: the factory inflates the programme cell
 * layout under the parent. The holder finds the title, subtitle, image, label and overlay views
 * once by ID and exposes them to the binder through getters, so binding never repeats the lookups.
 */
package app.ui.cells.programme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.ui.ImageChefAspectFitImageView;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.ViewHolderFactory;

public class CellViewHolderFactory implements ViewHolderFactory {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to the RecyclerView, which adds holder views itself.
        View
                view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutResources.PROGRAMME_CELL, parent, false);

        return new CellViewHolder(view);
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView labelView;
        private final TextView subtitleView;
        private final View overlayView;
        private final ImageChefAspectFitImageView imageView;
        private final TextView titleView;

        /**
         * The casts assume the layout uses these view types at these IDs; a mismatched type throws
         * ClassCastException, and a missing ID leaves the field null.
         */
        public CellViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = (TextView) rootView.findViewById(ViewIds.TITLE);
            subtitleView = (TextView) rootView.findViewById(ViewIds.SUBTITLE);
            imageView = (ImageChefAspectFitImageView) rootView.findViewById(ViewIds.IMAGE);
            labelView = (TextView) rootView.findViewById(ViewIds.LABEL);
            overlayView = rootView.findViewById(ViewIds.OVERLAY);

        }

        public View getRootView() {
            return rootView;
        }

        public TextView getLabelView() {
            return labelView;
        }

        public TextView getSubtitleView() {
            return subtitleView;
        }

        public View getOverlayView() {
            return overlayView;
        }

        public ImageChefAspectFitImageView getImageView() {
            return imageView;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
