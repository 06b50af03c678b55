/*
 * Declares view operations, each keyed by an EpisodeViewModel, plus clear. showVersions also
 * receives stream state listeners and a click listener.
 */
package uk.co.quarator.iplayer.common.episode;

import android.view.View;

import java.util.List;

import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;

public interface EpisodeView2 {

    void setListener(EpisodeViewModel eLoaded);

    void clear();

    void removeListener(EpisodeViewModel programmeViewModel);

    void showVersions(EpisodeViewModel viewModel, List<StreamStateListener> mStreamStateListeners, View.OnClickListener onClickListener);
}
