package uk.co.quarator.smpan.http

import uk.co.quarator.smpan.playercontroller.time.TimeStamp

internal class ClockTimeStampProvider : TimeStampProvider {
    /**
     * Wall-clock time, so it can jump when the device clock changes.
     */
    override fun currentTimeStamp(): TimeStamp {
        return TimeStamp.fromMilliseconds(System.currentTimeMillis())
    }
}
