package uk.co.quarator.iplayer.kids.profile;

import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;

/**
 * The age of the current profile, read on every call, so a profile switch is seen at once.
 */
public class ProfileAgeSource implements AgeProvider {
    private final ProfileManager profileManager;

    public ProfileAgeSource(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    @Override
    public Integer getAge() {
        return profileManager.getCurrentProfile().getAge();
    }
}
