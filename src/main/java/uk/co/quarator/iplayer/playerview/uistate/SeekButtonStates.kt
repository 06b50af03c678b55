/*
 * Extension functions that style a PlayerButton as a seek-backward or seek-forward control, giving
 * it an icon and a spoken description that includes the 10-second interval.
 */
package uk.co.quarator.iplayer.playerview.uistate

import uk.co.quarator.iplayer.playerview.PlayerButton
import uk.co.quarator.iplayer.playerview.R

private const val SEEK_INTERVAL_SECONDS = 10

internal fun PlayerButton.applySeekBackwardStyle() {
    // Supplies 10 as the format argument of the string resource, so the description can state how
    // far the button seeks.
    contentDescription =
        resources.getString(
            R.string.seekBackwards_content_description,
            SEEK_INTERVAL_SECONDS,
        )
    setIcon(R.drawable.ic_seek_backwards,)
}

internal fun PlayerButton.applySeekForwardStyle() {
    contentDescription =
        resources.getString(
            R.string.seekForwards_content_description,
            SEEK_INTERVAL_SECONDS,
        )
    setIcon(R.drawable.ic_seek_forwards,)
}
