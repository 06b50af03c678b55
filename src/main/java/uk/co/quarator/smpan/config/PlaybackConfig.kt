package uk.co.quarator.smpan.config

/**
 * How a play request wants playback handled. With keepLivePositionOnResume, resuming live media
 * plays on from where it paused instead of seeking to the resume position.
 */
class PlaybackConfig(private val keepLivePositionOnResume: Boolean) {
    fun keepLivePositionOnResume(): Boolean = keepLivePositionOnResume
}
