package uk.co.quarator.smpan.playercontroller

import android.view.Surface
import uk.co.quarator.smpan.ui.subtitle.SubtitlesHolder

/**
 * The surfaces and subtitle holders the player may show on; the latest one added is shown.
 */
interface CanManageSurfaces {
    fun pushSurface(surface: Surface)
    fun pushSubtitles(subtitlesHolder: SubtitlesHolder)
    fun removeSurface(surface: Surface)
    fun removeSubtitles(subtitlesHolder: SubtitlesHolder)
}
