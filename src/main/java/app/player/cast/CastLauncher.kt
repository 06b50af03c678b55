/*
 * Starts cast playback by converting the playable item to a toolkit media item and asking the cast
 * manager's controller to load it, passing the activity, which may be null, and the item's resume
 * position in milliseconds.
 */
package app.player.cast

import android.app.Activity
import uk.co.quarator.cast.toolkit.CastManager
import uk.co.quarator.iplayer.player.factories.CastPlayableItem

class CastLauncher(private val castToolkit: CastManager) : PlayerLauncher {
    override fun launch(castPlayableItem: CastPlayableItem, activity: Activity?) =
            castToolkit.controller.loadMedia(castPlayableItem.toCastItem(), activity, castPlayableItem.resumePositionInMillis)
}
