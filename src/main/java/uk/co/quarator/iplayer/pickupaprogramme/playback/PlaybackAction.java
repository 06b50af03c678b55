/*
 * Playback action kinds, each carrying a lowercase string name in mName.
 */
package uk.co.quarator.iplayer.pickupaprogramme.playback;

public enum PlaybackAction {
    START("start"),
    PAUSE("pause"),
    END("end"),
    HEARTBEAT("heartbeat");

    public final String mName;

    PlaybackAction(String name) {
        this.mName = name;
    }
}
