package uk.co.quarator.smpan.playrequest.errors

/**
 * Playback failed on every connection the media offered.
 */
open class SmpErrorInfo : SmpError {
    override fun id(): String = "5000"
    override fun message(): String = "Playback failed on every available connection"
}
