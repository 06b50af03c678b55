package uk.co.quarator.smpan.position

import uk.co.quarator.smpan.playercontroller.media.MediaTime

/**
 * Told the window a live stream can be played in, from its start to its end.
 */
interface TimeShiftBufferDepthListener {
    fun recordSeek(startTime: MediaTime, endTime: MediaTime)
}
