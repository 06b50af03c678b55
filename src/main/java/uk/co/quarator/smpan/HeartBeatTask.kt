package uk.co.quarator.smpan

import uk.co.quarator.smpan.avmonitoring.HeartBeatClock

/**
 * One heartbeat: tells the beater and keeps the time it beat.
 */
class HeartBeatTask(private val clock: HeartBeatClock, private val beater: Beater) : Runnable {
    var lastBeat: Long? = null
        private set

    override fun run() {
        lastBeat = clock.now()
        beater.beat()
    }
}
