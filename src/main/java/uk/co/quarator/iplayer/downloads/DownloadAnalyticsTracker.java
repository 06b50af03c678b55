/*
 * Hooks for reporting download lifecycle events. Most take the episode pid; resume, cancel and
 * complete carry no identifier.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadAnalyticsTracker {

    void trackStart(String pid, String version);

    void trackPause(String pid);

    void trackResume();

    void trackCancel();

    void trackError(String pid);

    void trackComplete();

    void trackRetry(String pid);

    void trackNetworkChange(String pid, boolean hasNetworkBeenChanged);

    void trackRemoval(String pid);

    void trackSize(String pid, String size, String duration);

    void trackFailure(String pid);
}
