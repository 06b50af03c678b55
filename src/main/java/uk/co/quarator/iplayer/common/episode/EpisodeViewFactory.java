/*
 * Declares creation of an EpisodeClickListener from an Android View and an EpisodeView2.
 */
package uk.co.quarator.iplayer.common.episode;

import android.view.View;

import uk.co.quarator.iplayer.common.episode.presenter.EpisodeClickListener;

public interface EpisodeViewFactory {
    EpisodeClickListener createView(View v, EpisodeView2 episodeView2);
}
