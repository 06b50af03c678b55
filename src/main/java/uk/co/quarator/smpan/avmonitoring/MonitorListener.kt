package uk.co.quarator.smpan.avmonitoring

import uk.co.quarator.smpan.playrequest.errors.ProgressRateEvent

/**
 * Told when playback progresses at a rate outside the tolerance.
 */
interface MonitorListener {
    fun onProgressRateError(progressRateError: ProgressRateEvent)
}
