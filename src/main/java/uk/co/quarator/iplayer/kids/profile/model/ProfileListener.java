/*
 * Receives the newly selected profile when ProfileManager.setCurrentProfile runs.
 */
package uk.co.quarator.iplayer.kids.profile.model;

public interface ProfileListener {
    void onProfileChanged(Profile profile);
}
