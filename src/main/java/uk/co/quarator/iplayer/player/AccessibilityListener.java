/*
 * Receives mute and audio-description on/off changes as boolean flags.
 */
package uk.co.quarator.iplayer.player;

public interface AccessibilityListener {
    void setMuted(boolean muted);

    void setAudioDescription(boolean isEnabled);
}
