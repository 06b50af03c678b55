/*
 * Starts PlayerActivity for one episode by wrapping the raw id string in EpisodeId and
 * PlayableItemDescriptor, and passes the version preference, which may be null, through unchanged.
 */
package uk.co.quarator.iplayer.playermain

import android.app.Activity
import uk.co.quarator.iplayer.player.EpisodeId
import uk.co.quarator.iplayer.player.PlayableItemDescriptor
import uk.co.quarator.iplayer.player.VersionPreference

object PlayerLauncher {
    fun launch(activity: Activity, episodeId: String, versionPreference: VersionPreference?) {
        activity.startActivity(
            PlayerActivity.createIntent(activity, PlayableItemDescriptor(EpisodeId(episodeId)), versionPreference)
        )
    }
}
