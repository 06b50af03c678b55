/*
 * Tracks seek timing against a wall clock and builds a DecoderFormat snapshot on request.
 * recordSeek stores the seek's duration and a reference time derived from the clock. getPlayhead
 * combines these with the current time into an offset and an elapsed duration. On its first call
 * after construction or reset, getPlayhead also decides whether playback counts as stalled. reset
 * clears the seek and stall state but leaves lastPosition as it was.
 */
package uk.co.quarator.smpan.position

import uk.co.quarator.smpan.AutoplayPolicy
import uk.co.quarator.smpan.DecoderFormat
import uk.co.quarator.smpan.http.TimeStampProvider
import uk.co.quarator.smpan.playercontroller.media.MediaDurationFactory
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaTime

class PlayheadTracker(private val clock: TimeStampProvider, private val configuration: AutoplayPolicy) : TimeShiftBufferDepthListener {

    private var seekDuration: MediaTime? = null
    private var stalled = false
    private var firstUpdate = true
    private var lastPosition = MediaTime.fromMillis(0)

    private fun checkStall() {
        // Only the first getPlayhead after construction or reset can set stalled; later calls
        // leave it unchanged until reset.
        if (firstUpdate) {
            if (configuration.isAllowed() && TIMEOUT_MS.isGreaterThan(seekDuration)) {
                stalled = true
            }
        }
        firstUpdate = false
    }

    override fun recordSeek(startTime: MediaTime, endTime: MediaTime) {
        // A seek starting at 0 ms is ignored entirely, keeping any earlier seek's values.
        if (startTime.toMillis() == 0L) { return }
        val duration = endTime.minus(startTime)
        // With the clock at 10,000 ms and a seek from 2,000 to 5,000, duration is 3,000 and
        // lastPosition becomes 5,000.
        lastPosition = clock.currentTimeStamp().minus(endTime)
        seekDuration = duration
    }


    fun getPlayhead(playhead: MediaPosition): DecoderFormat {
        val now = clock.currentTimeStamp()
        // Continuing the recordSeek example at clock 12,000, duration is 12,000 − 5,000 = 7,000
        // and seekOffset3 is 12,000 − 3,000 − 5,000 = 4,000.
        val duration = MediaDurationFactory.fromMillis(now.minus(lastPosition).toMillis())
        val seekOffset = MediaTime.fromMillis(0)
        // With no seek recorded since construction or reset, the offset stays zero.
        val seekOffset3 = if (seekDuration != null) {
                MediaTime.fromMillis(now.minus(seekDuration!!).minus(lastPosition).toMillis())
        } else seekOffset

        checkStall()

        return DecoderFormat( seekOffset3, playhead, duration, stalled )
    }

    fun reset() {
        firstUpdate = true
        seekDuration = null
        stalled = false
    }

    companion object {
        /**
         * 300,000 ms is five minutes.
         */
        private val TIMEOUT_MS = MediaTime.fromMillis(300000)
    }

}
