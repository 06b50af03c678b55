package uk.co.quarator.smpan.playback.exo

import uk.co.quarator.smpan.BooleanResult
import uk.co.quarator.smpan.playercontroller.exo.TrackRenderers

/**
 * Subtitles are available when the loaded renderers include a text renderer.
 */
class CapabilityChecker(private val trackRenderers: TrackRenderers?) {
    fun check(): BooleanResult = BooleanResult().apply { valid = trackRenderers?.getTextRenderer() != null }
}
