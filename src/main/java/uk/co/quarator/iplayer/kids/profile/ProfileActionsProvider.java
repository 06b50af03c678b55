package uk.co.quarator.iplayer.kids.profile;

/**
 * Implemented by the activity that hosts the profile screens.
 */
public interface ProfileActionsProvider {
    ProfileActions getProfileActions();
}
