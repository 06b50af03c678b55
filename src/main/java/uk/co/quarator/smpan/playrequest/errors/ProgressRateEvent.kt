package uk.co.quarator.smpan.playrequest.errors

/**
 * Playback moved at a rate outside the tolerance: percent of the expected distance.
 */
class ProgressRateEvent(val percent: Int) : SmpError {
    override fun id(): String = "progress_rate"
    override fun message(): String = "Playback progressed at $percent% of the expected rate"
}
