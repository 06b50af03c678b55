/*
 * Reads and writes the stored VersionPreference.
 */
package uk.co.quarator.iplayer.player;

public interface VersionPreferenceStore {
    void setVersionPreference(VersionPreference versionPreference);

    VersionPreference getVersionPreference();

}
