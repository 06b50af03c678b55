/*
 * Remembers the shows tab per profile. Selecting a tab writes its index to the current profile and
 * saves it. The initial tab is that saved index or, when none has been saved, one chosen from the
 * default channel.
 */
package uk.co.quarator.iplayer.kids.ui.tabs;

import uk.co.quarator.iplayer.common.ui.tabs.TabSelectionListener;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.shows.ShowFilter;

public class ShowsTabSelection implements TabSelectionListener {
    private ShowFilter showsRepository;

    private ProfileManager profileRepository;

    public ShowsTabSelection(ShowFilter showsRepository, ProfileManager profileRepository) {
        this.showsRepository = showsRepository;
        this.profileRepository = profileRepository;
    }

    @Override
    public void onTabSelected(int position) {
        // The profile is fetched on each selection, so the index lands on whichever profile is
        // current at that moment.
        Profile profile = profileRepository.getCurrentProfile();
        profile.setShowsTabIndex(position);
        profileRepository.saveProfile(profile);
    }

    @Override
    public int getInitialTab() {
        int startTabIndex = profileRepository.getCurrentProfile().getShowsTabIndex();
        // -1 means no tab has been saved yet, so pick one from the default channel
        if (startTabIndex == -1) {
            String defaultChannel = showsRepository.getDefaultChannel();
            // A default channel equal to this literal opens tab 0, and any other value opens tab
            // 1. The choice is not written back, so the profile keeps -1 until a tab is selected.
            startTabIndex = defaultChannel.equals("cbeebies") ? 0 : 1;
        }
        return startTabIndex;
    }
}
