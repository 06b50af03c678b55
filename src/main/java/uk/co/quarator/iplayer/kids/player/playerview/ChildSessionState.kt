package uk.co.quarator.iplayer.kids.player.playerview

import app.data.query.StateSource
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager

/**
 * The active child profile as the recommendation query sees it: its age as the age bracket and
 * its id as the session state. Read on each call, so a profile switch is followed.
 */
class ChildSessionState(private val profileManager: ProfileManager) : StateSource {
    override fun getId(): String = profileManager.currentProfile?.age?.toString().orEmpty()

    override fun getState(): String = profileManager.currentProfile?.id?.toString().orEmpty()
}
