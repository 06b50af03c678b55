/*
 * Reports whether content is available offline.
 */
package uk.co.quarator.iplayer.playback;

public interface OfflineCheck {
    boolean isAvailableOffline();
}
