/*
 * EpisodeClickListener signals a start when another episode is tapped and a finish after a load
 * succeeds.
 */
package uk.co.quarator.iplayer.common.episode.callbacks;

public interface EpisodeLoadingListener {

    void onLoadStarted();

    void onLoadFinished();
}
