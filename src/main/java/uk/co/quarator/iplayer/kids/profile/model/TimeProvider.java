/*
 * Wall-clock milliseconds; ProfileManager uses it to assign new profile ids.
 */
package uk.co.quarator.iplayer.kids.profile.model;

public class TimeProvider {
    public Long now() {
        return System.currentTimeMillis();
    }
}
