/*
 * Lets callers register a PlayerViewEvent listener through one method.
 */
package uk.co.quarator.iplayer.playerview;

public interface PlayerEventSource {
    void addEventListener(PlayerViewEvent listener);
}
