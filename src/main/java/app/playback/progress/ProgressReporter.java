/*
 * Reports progress for a media id to a listener; the nested Listener declares no methods.
 */
package app.playback.progress;

public interface ProgressReporter {

    void reportProgress(String mediaId, Listener listener);

    interface Listener {
    }
}
