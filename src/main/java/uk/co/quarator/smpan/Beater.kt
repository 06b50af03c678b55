package uk.co.quarator.smpan

/**
 * Told on every heartbeat.
 */
interface Beater {
    fun beat()
}
