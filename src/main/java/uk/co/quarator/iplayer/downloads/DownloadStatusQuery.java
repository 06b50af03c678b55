/*
 * Five boolean status checks for completion, failure, cancellation, queueing and progress.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadStatusQuery {
    boolean isCompleted();

    boolean isFailed();

    boolean isCancelled();

    boolean isQueued();

    boolean isInProgress();
}
