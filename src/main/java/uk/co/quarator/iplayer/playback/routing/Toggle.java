/*
 * Single boolean flag read through isEnabled; it exposes no other state.
 */
package uk.co.quarator.iplayer.playback.routing;

public interface Toggle {
    boolean isEnabled();
}
