package uk.co.quarator.iplayer.common.downloads.observer;

/**
 * Marker interface with no methods.
 */
public interface DownloadObserver {
}
