package uk.co.quarator.smpan.ui.medialayer

import android.view.ViewGroup

/**
 * Shows the player's video (and its subtitles) inside a view group.
 */
interface MediaLayer {
    fun attachTo(hole: ViewGroup)
}
