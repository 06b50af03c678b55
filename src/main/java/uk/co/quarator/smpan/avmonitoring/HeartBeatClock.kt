package uk.co.quarator.smpan.avmonitoring

import android.os.SystemClock

/**
 * The time of the heartbeats: milliseconds since boot.
 */
class HeartBeatClock {
    fun now(): Long = SystemClock.elapsedRealtime()
}
