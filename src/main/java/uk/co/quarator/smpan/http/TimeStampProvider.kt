package uk.co.quarator.smpan.http

import uk.co.quarator.smpan.playercontroller.media.MediaTime

/**
 * The time now, as a media time in milliseconds.
 */
interface TimeStampProvider {
    fun currentTimeStamp(): MediaTime
}
