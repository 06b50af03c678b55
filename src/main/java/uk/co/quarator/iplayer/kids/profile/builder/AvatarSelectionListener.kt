package uk.co.quarator.iplayer.kids.profile.builder

import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar

/**
 * Told when an avatar page is picked directly rather than through the continue button.
 */
interface AvatarSelectionListener {
    fun onAvatarSelected(userProfileAvatar: UserProfileAvatar)
}
