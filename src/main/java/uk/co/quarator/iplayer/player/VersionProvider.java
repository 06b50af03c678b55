/*
 * Supplies a version as a Timestamp.
 */
package uk.co.quarator.iplayer.player;

public interface VersionProvider {
    Timestamp getVersion();
}
