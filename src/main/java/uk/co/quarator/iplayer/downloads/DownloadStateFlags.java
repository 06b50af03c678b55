/*
 * Three boolean state flags: paused, stopped and queued.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadStateFlags {
    boolean isPaused();

    boolean isStopped();

    boolean isQueued();
}
