/*
 * Measures how far playback moves over fixed checking windows and reports a ProgressRateEvent once
 * when that distance falls outside a percentage band around the distance expected at the current
 * rate. Updates reach processProgress only between playing() and notPlaying(). The first update in
 * a window records the start position, and the update numbered checksPerEvent records the end and
 * makes the comparison. Seek range events, rate changes and notPlaying restart the window, while
 * playback reset events and clearEventSent re-arm the report.
 */
package uk.co.quarator.smpan.avmonitoring

import app.errors.EventBus
import uk.co.quarator.smpan.MediaPlayer2
import uk.co.quarator.smpan.PlayingListener
import uk.co.quarator.smpan.livetolerance.HideDelay
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playercontroller.media.PlaybackRate
import uk.co.quarator.smpan.playerevents.PlaybackResetEvent
import uk.co.quarator.smpan.playerevents.SeekRangeEvent
import uk.co.quarator.smpan.playrequest.errors.ProgressRateEvent
import kotlin.math.roundToInt

class ProgressRatePeriodicMonitor(private val checkingInterval: HideDelay,
                                  private val progressEventInterval: HideDelay,
                                  private var tolerancePercent: Int,
                                  eventBus: EventBus) : PlayingListener,
                                                        MediaPlayer2.ProgressListener {

    private var checkCount: Int = 0
    private var startTime = 0L
    private var endTime = 0L
    /**
     * This is never reassigned here, so it stays 0, and checkCount returns to it whenever a window
     * restarts.
     */
    private var resetCount: Int = 0
    private var playingListener: ((MediaProgress) -> Unit)? = null
    private var monitorListener: MonitorListener? = null
    private var eventSent = false
    private var playbackRate = 1f

    private val progressListener = object: EventBus.Consumer<PlaybackResetEvent> {
        override fun invoke(event: PlaybackResetEvent) {
            eventSent = false
        }
    }

    private val resetListener = object: EventBus.Consumer<SeekRangeEvent> {
        override fun invoke(event: SeekRangeEvent) {
            resetCheckCount()
        }
    }

    init {
        eventBus.register(SeekRangeEvent::class.java, resetListener)
        eventBus.register(PlaybackResetEvent::class.java, progressListener)
    }

    // The first progress update of a checking window records the start position,
    // the last one measures how far playback moved within the window.
    private fun processProgress(progress: MediaProgress) {
        when (checkCount) {
            resetCount -> startTime = progress.position()
            checksPerEvent() -> {
                endTime = progress.position()
                val percentage = calculateProgressPercent()
                if (eventSent.not() && isWithinTolerance(percentage).not()) sendProgressRate(percentage)
                resetCheckCount()
                // Returning skips the increment, so the next update sees checkCount at resetCount
                // and records a fresh start position.
                return
            }
        }
        checkCount++
    }

    /**
     * This is a whole count of progress updates per window, from integer division: durations of
     * 10000 and 1000 give 10.
     */
    private fun checksPerEvent(): Int = (checkingInterval.duration() / progressEventInterval.duration()).toInt()

    /**
     * Multiplying by the rate scales the expected distance. With a duration of 10000, a rate of 1
     * and positions moving from 0 to 9000, the result is 90.
     */
    private fun calculateProgressPercent() = ((endTime - startTime) / (checkingInterval.duration() * playbackRate) * 100).roundToInt()

    /**
     * Both bounds are inclusive, so a tolerance of 5 accepts 95 through 105 and a result of 90 is
     * reported.
     */
    private fun isWithinTolerance(percent: Int): Boolean = (100 - tolerancePercent) <= percent && (100 + tolerancePercent) >= percent

    private fun resetCheckCount() {
        if (checkCount != resetCount) checkCount = resetCount
    }

    private fun sendProgressRate(percent: Int) {
        val event = ProgressRateEvent(percent)
        monitorListener?.onProgressRateError(event)
        eventSent = true
    }

    fun onPlaybackRateChanged(rate: PlaybackRate?) {
        // Only an actual change restarts the window, because a window that spans two rates would
        // be compared with the wrong expected distance.
        if (rate != null && playbackRate != rate.value()) {
            resetCheckCount()
            playbackRate = rate.value()
        }
    }

    override fun notPlaying() {
        playingListener = null
        resetCheckCount()
    }

    override fun playing() {
        // Progress is measured only after playing; notPlaying detaches it again.
        playingListener = { processProgress(it) }
    }

    override fun progress(progress: MediaProgress?) {
        progress?.let { playingListener?.invoke(it) }
    }

    fun clearEventSent() {
        eventSent = false
    }

    fun setMonitorListener(listener: MonitorListener) {
        monitorListener = listener
    }
}
