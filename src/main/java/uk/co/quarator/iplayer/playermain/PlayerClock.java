/*
 * Supplies a Timestamp built from System.currentTimeMillis each time getVersion is called, so the
 * value is read fresh every time and successive calls can differ.
 */
package uk.co.quarator.iplayer.playermain;

import uk.co.quarator.iplayer.player.Timestamp;
import uk.co.quarator.iplayer.player.VersionProvider;

public final class PlayerClock implements VersionProvider {
    @Override
    public Timestamp getVersion() {
        return new Timestamp(System.currentTimeMillis());
    }
}
