/*
 * Supplies the current wall-clock time, milliseconds since the Unix epoch, as MediaTime.
 */
package uk.co.quarator.smpan.http

import uk.co.quarator.smpan.playercontroller.media.MediaTime

internal class ClockTimeStampProvider : TimeStampProvider {
    override fun currentTimeStamp(): MediaTime {
        return MediaTime.fromMillis(System.currentTimeMillis())
    }
}
