/*
 * A single shared ProgressReporter listener that declares no behaviour of its own, passed by
 * EpisodeClickListener.loadItemList when reporting progress.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import app.playback.progress.ProgressReporter;

public final class EmptyFetchCallback implements ProgressReporter.Listener {
    public static final EmptyFetchCallback INSTANCE = new EmptyFetchCallback();

    private EmptyFetchCallback() {
    }
}
