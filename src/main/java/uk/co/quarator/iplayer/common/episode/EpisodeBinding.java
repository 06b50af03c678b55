/*
 * Presents a Programme already in hand as a Fetcher. fetch reports the current programme as a
 * success immediately, on the caller's thread. setEpisode changes what later fetches return.
 */
package uk.co.quarator.iplayer.common.episode;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

import uk.co.quarator.iplayer.common.model.Programme;

public class EpisodeBinding implements Fetcher<Programme> {

    private Programme episode;

    public EpisodeBinding(Programme episode) {

        this.episode = episode;
    }

    @Override
    public void fetch(FetchCallback<Programme> callback) {

        callback.onSuccess(episode);

    }

    /**
     * There is never pending work to stop, because fetch completes before it returns.
     */
    @Override
    public void cancel() {

    }

    public void setEpisode(Programme episode) {

        this.episode = episode;
    }
}
